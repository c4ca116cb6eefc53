package com.selneto.privacyvault.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks for the PIN whenever the app comes to the foreground: at its start and on each return from
 * the background, it posts START_PASSWORD_ACTIVITY, which PVMainActivity answers with the lock.
 * A return from a picker or the dialer, marked by "ISPHONE" just before leaving, is let through
 * once; the mark is then cleared. A screen that resumes without the app having left (a launch that
 * was cancelled or failed) clears it too, so that no later return is let through.
 */
public class LockOnForeground implements Application.ActivityLifecycleCallbacks {
    private int started;
    private boolean launched;
    private boolean changing;

    @Override
    public void onActivityStarted(Activity activity) {
        // A configuration change restarts an activity without leaving the foreground.
        if (changing || started++ > 0) {
            changing = false;
            return;
        }
        String isPhone = (String) SharePreferenceUtil.get(activity, "ISPHONE", "null");
        SharePreferenceUtil.put(activity, "ISPHONE", "null");
        // The mark counts only for a return within this process, never for a fresh start.
        if (!launched || isPhone.equals("null")) {
            EventBus.getDefault().post(new EventBusBean("START_PASSWORD_ACTIVITY"));
        }
        launched = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            changing = true;
        } else {
            started--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SharePreferenceUtil.put(activity, "ISPHONE", "null");
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
