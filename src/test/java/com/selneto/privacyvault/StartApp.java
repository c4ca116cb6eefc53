/*
 * Follows the app's launcher path and dumps the first screen as text and as a PNG instead of
 * asserting anything, so it fails only when a step throws.
 */
package com.selneto.privacyvault;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selneto.privacyvault.activity.PVLunchActivity;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * Starts the app as a launcher does, follows PVLunchActivity to PVMainActivity, prints the visible
 * texts and writes the window to target/start.png. CONSENT=1 starts with the privacy policy agreed.
 * Run: CONSENT=1 mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Only the exact value "1" sets consent; unset or any other value leaves the preference as
        // a fresh test has it.
        if ("1".equals(System.getenv("CONSENT"))) {
            SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "AGREE_PRIVACYPOLICY", true);
        }
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), PVLunchActivity.class);
        Activity lunch = Robolectric.buildActivity(PVLunchActivity.class, launch).setup().get();
        Intent next = shadowOf(lunch).getNextStartedActivity();
        // The activity class comes from the recorded intent, so this follows whatever the launch
        // activity starts. If it starts none, next is null and this line throws.
        Activity main = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + main.getClass().getSimpleName());
        View window = main.getWindow().getDecorView();
        printTexts(window);
        // When a dialog is showing, its window replaces the activity's as the one printed and
        // written to the PNG.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            window = dialog.getWindow().getDecorView();
            printTexts(window);
        }
        // Bitmap.createBitmap rejects a zero width or height, which an unmeasured window can
        // report, so each side is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(window.getWidth(), 1), Math.max(window.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target
        // does not exist there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to target/start.png");
    }

    /**
     * Walks the tree depth first in child order and prints each non-empty TextView. isShown is
     * false when the view or any ancestor is not visible, so hidden subtrees are skipped whole.
     */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
