/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYVideoGLViewBaseRender: only the type of a custom GL renderer; the stand-in renders through
 * a TextureView and uses none.
 */
package com.shuyu.gsyvideoplayer.render.glrender;

public abstract class GSYVideoGLViewBaseRender {
}
