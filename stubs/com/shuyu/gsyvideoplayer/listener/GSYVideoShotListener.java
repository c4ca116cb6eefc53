/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYVideoShotListener: receives the frame taken by taskShotPic.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.graphics.Bitmap;

public interface GSYVideoShotListener {
    void getBitmap(Bitmap bitmap);
}
