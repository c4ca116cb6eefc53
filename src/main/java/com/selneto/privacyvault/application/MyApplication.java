package com.selneto.privacyvault.application;

import android.app.Application;
import android.content.Context;

import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.umeng.commonsdk.UMConfigure;

public class MyApplication extends Application {
    public static Context instance;

    public static Context getContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new LockOnForeground());
        // Consent given on an earlier run: configure as the consent callback does.
        if ((Boolean) SharePreferenceUtil.get(this, "AGREE_PRIVACYPOLICY", false)) {
            initLaunchConfig();
        }
    }

    /** Starts what needs the user's consent to the privacy policy: usage statistics. */
    public void initLaunchConfig() {
        UMConfigure.submitPolicyGrantResult(this, true);
    }
}
