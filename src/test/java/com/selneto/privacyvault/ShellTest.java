/*
 * Robolectric tests of the app shell, all started through launch(). launch() feeds PVLunchActivity
 * a launcher intent, checks that it forwards to PVMainActivity and finishes, then builds
 * PVMainActivity from that forwarded intent. The tests check three things: the privacy consent
 * dialog keeps the navigation host empty until the user agrees, each bottom tab shows its own
 * fragment, and the dialog's two links open PVWebActivity on bundled raw HTML pages. The only
 * state they set is the "AGREE_PRIVACYPOLICY" preference. Tests that leave it alone rely on
 * Robolectric giving each test fresh preferences, so the dialog shows.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.selneto.privacyvault.activity.PVLunchActivity;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.activity.PVWebActivity;
import com.selneto.privacyvault.fragment.FileFragment;
import com.selneto.privacyvault.fragment.PhoneFragment;
import com.selneto.privacyvault.fragment.PhotoFragment;
import com.selneto.privacyvault.fragment.VideoFragment;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.PrivacyConfirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Robolectric records the next activity but does not start it, so the main activity is built
     * by hand from the recorded intent. The final idle runs work posted to the main looper during
     * setup before any test looks at dialogs or fragments.
     */
    private PVMainActivity launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, PVLunchActivity.class);
        PVLunchActivity lunch = Robolectric.buildActivity(PVLunchActivity.class, launch).setup().get();
        Intent next = shadowOf(lunch).getNextStartedActivity();
        assertEquals(PVMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(lunch.isFinishing());
        PVMainActivity main = Robolectric.buildActivity(PVMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Returns whatever fragment sits under the nav_host_fragment id, or null while none has been
     * shown.
     */
    private Object shownFragment(PVMainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    @Test
    public void freshInstallAsksConsentAndAgreeingShowsTheFileTab() {
        PVMainActivity main = launch();
        // Without consent, neither dismissing the dialog nor tapping a tab shows a fragment. The
        // tab tap raises a second, new dialog, and only its positive button stores true and brings
        // up FileFragment.
        PrivacyConfirmDialog dialog = (PrivacyConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(null, shownFragment(main));

        dialog.dismiss();
        main.findViewById(R.id.photoFragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyConfirmDialog again = (PrivacyConfirmDialog) ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());
        assertEquals(null, shownFragment(main));

        again.findViewById(R.id.privacy_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, SharePreferenceUtil.get(app, "AGREE_PRIVACYPOLICY", false));
        assertTrue(shownFragment(main) instanceof FileFragment);
    }

    @Test
    public void bottomTabsSwapTheFragments() {
        // Agreeing up front means no dialog blocks the tabs.
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        PVMainActivity main = launch();
        assertTrue(shownFragment(main) instanceof FileFragment);
        // tabs[i] and fragments[i] pair each tab with the fragment it must show. The file tab
        // comes last, so the loop also checks the return to the starting tab.
        int[] tabs = {R.id.phoneFragment, R.id.photoFragment, R.id.videoFragment, R.id.fileFragment};
        Class<?>[] fragments = {PhoneFragment.class, PhotoFragment.class, VideoFragment.class, FileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(fragments[i], shownFragment(main).getClass());
        }
    }

    @Test
    public void policyLinksOpenTheBundledPages() {
        PVMainActivity main = launch();
        PrivacyConfirmDialog dialog = (PrivacyConfirmDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(R.id.privacy_dialog_message);
        // The message must hold exactly two clickable spans. pages[i] is the URL that the i-th
        // span, in getSpans order, must open.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        String[] pages = {"file:///android_res/raw/privacy_en.html", "file:///android_res/raw/user_terms.html"};
        for (int i = 0; i < links.length; i++) {
            links[i].onClick(message);
            Intent web = shadowOf(main).getNextStartedActivity();
            assertEquals(PVWebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i], web.getStringExtra("url"));
            // Building the web activity from the captured intent checks that it loads the very URL
            // it was given into its WebView.
            PVWebActivity page = Robolectric.buildActivity(PVWebActivity.class, web).setup().get();
            assertEquals(pages[i], shadowOf((android.webkit.WebView) page.findViewById(R.id.web)).getLastLoadedUrl());
        }
        assertTrue(app.getResources().openRawResource(R.raw.privacy_en) != null);
        assertTrue(app.getResources().openRawResource(R.raw.user_terms) != null);
    }
}
