/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYVideoType: the aspect-ratio type every render view is measured with (see MeasureHelper).
 */
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    /** The video's own aspect ratio, fitted inside the view. */
    public static final int SCREEN_TYPE_DEFAULT = 0;
    /** A 16:9 frame fitted inside the view. */
    public static final int SCREEN_TYPE_16_9 = 1;
    /** A 4:3 frame fitted inside the view. */
    public static final int SCREEN_TYPE_4_3 = 2;
    /** Stretched over the whole view. */
    public static final int SCREEN_TYPE_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() {
        return sShowType;
    }

    public static void setShowType(int type) {
        sShowType = type;
    }
}
