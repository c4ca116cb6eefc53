/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * MeasureHelper: sizes the render view inside its container from the video size and
 * GSYVideoType's show type.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.view.View;

public class MeasureHelper {

    /** The player tells the render view how big the current video is (0 while unknown). */
    public interface MeasureFormVideoParamsListener {
        int getCurrentVideoWidth();

        int getCurrentVideoHeight();
    }

    /** Returns {width, height} for the given measure specs. */
    public static int[] measure(int widthMeasureSpec, int heightMeasureSpec, int videoWidth, int videoHeight) {
        int maxWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int maxHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        float ratio;
        switch (GSYVideoType.getShowType()) {
            case GSYVideoType.SCREEN_TYPE_FULL:
                return new int[]{maxWidth, maxHeight};
            case GSYVideoType.SCREEN_TYPE_16_9:
                ratio = 16f / 9f;
                break;
            case GSYVideoType.SCREEN_TYPE_4_3:
                ratio = 4f / 3f;
                break;
            default:
                if (videoWidth <= 0 || videoHeight <= 0) {
                    return new int[]{maxWidth, maxHeight};
                }
                ratio = (float) videoWidth / videoHeight;
                break;
        }
        int width = maxWidth;
        int height = Math.round(maxWidth / ratio);
        if (height > maxHeight) {
            height = maxHeight;
            width = Math.round(maxHeight * ratio);
        }
        return new int[]{width, height};
    }
}
