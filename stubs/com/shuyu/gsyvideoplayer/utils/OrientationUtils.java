/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * OrientationUtils: turns the activity between portrait and landscape, by the full-screen button
 * (resolveByClick) or by the device's orientation sensor while enabled. After a button turn the
 * sensor is ignored until the device is held the same way.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {

    private final Activity activity;
    private final OrientationEventListener orientationEventListener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private boolean enable = true;
    /** Turned by the button; the sensor waits until it reports the same orientation. */
    private boolean clicked;

    /** The player is not needed here: the activity's orientation is all that changes. */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer videoPlayer) {
        this.activity = activity;
        orientationEventListener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                onSensorOrientation(rotation);
            }
        };
        orientationEventListener.enable();
    }

    private void onSensorOrientation(int rotation) {
        if (!enable || rotation == OrientationEventListener.ORIENTATION_UNKNOWN) {
            return;
        }
        int wanted;
        if (rotation <= 30 || rotation >= 330) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (rotation >= 240 && rotation <= 300) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else if (rotation >= 60 && rotation <= 120) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else {
            return;
        }
        boolean wantedPortrait = wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        boolean isPortrait = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (clicked) {
            if (wantedPortrait == isPortrait) {
                clicked = false;
            }
            return;
        }
        if (wanted != screenType) {
            screenType = wanted;
            activity.setRequestedOrientation(wanted);
        }
    }

    /** Portrait to landscape, or back to portrait. */
    public void resolveByClick() {
        clicked = true;
        screenType = screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        activity.setRequestedOrientation(screenType);
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_* value. */
    public int getScreenType() {
        return screenType;
    }

    /** Follows the sensor or not. */
    public void setEnable(boolean enable) {
        this.enable = enable;
        if (enable) {
            orientationEventListener.enable();
        } else {
            orientationEventListener.disable();
        }
    }

    public void releaseListener() {
        orientationEventListener.disable();
    }
}
