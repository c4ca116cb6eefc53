package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.selneto.privacyvault.databinding.ActivityNewPhoneBinding;
import com.selneto.privacyvault.databinding.FragmentSettingBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DataBindingTest {

    private AppCompatActivity plainActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** Includes are matched in order inside tagged parents and bound to their own bindings. */
    @Test
    public void setContentViewBindsIncludesAndRebindsOnTheMainLoop() {
        AppCompatActivity activity = plainActivity();
        ActivityNewPhoneBinding b = DataBindingUtil.setContentView(activity, R.layout.activity_new_phone);

        assertSame(b.getRoot(), activity.<FrameLayout>findViewById(android.R.id.content).getChildAt(0));
        assertEquals(R.id.new_phone_email, b.newPhoneEmail.getRoot().getId());
        assertEquals(R.id.new_phone_address, b.newPhoneAddress.getRoot().getId());
        assertEquals(R.id.title_bar, b.titleBar.layoutTitleRelativelayout.getId());
        // The id-mapped EditText is the one in phone_linear4, not the one inside an include.
        assertSame(b.phoneLinear4, b.newPhoneLinearEditText.getParent());
        assertNull(b.phoneLinear1.getTag());

        assertTrue(b.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.hasPendingBindings());

        // A change in an include is executed on the next main-loop pass.
        b.newPhoneJob.invalidateAll();
        assertTrue(b.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(b.newPhoneJob.hasPendingBindings());
    }

    /** A layout no mapper knows gives null instead of throwing. */
    @Test
    public void unmappedLayoutGivesNull() {
        assertNull(DataBindingUtil.setContentView(plainActivity(), R.layout.activity_lunch));
    }

    /** Inflating into a parent binds the added root; includes may sit under untagged views. */
    @Test
    public void inflateAttachedFindsIncludesBelowUntaggedViews() {
        AppCompatActivity activity = plainActivity();
        FrameLayout parent = new FrameLayout(activity);
        FragmentSettingBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.fragment_setting, parent, true);

        assertSame(parent.getChildAt(0), b.getRoot());
        assertEquals(R.id.fragment_setting_VIP, b.fragmentSettingVIP.settingItem1Layout.getId());
        assertEquals(R.id.fragment_setting_shake_hide, b.fragmentSettingShakeHide.getRoot().getId());
        assertEquals(R.id.layout_title_back, b.layoutTitleBack.getId());
    }
}
