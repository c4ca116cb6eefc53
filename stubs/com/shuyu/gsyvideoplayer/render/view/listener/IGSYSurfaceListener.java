/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * IGSYSurfaceListener: the render view hands its drawing surface to the player.
 */
package com.shuyu.gsyvideoplayer.render.view.listener;

import android.view.Surface;

public interface IGSYSurfaceListener {

    void onSurfaceAvailable(Surface surface);

    /** Returns true when the surface may be released. */
    boolean onSurfaceDestroyed(Surface surface);
}
