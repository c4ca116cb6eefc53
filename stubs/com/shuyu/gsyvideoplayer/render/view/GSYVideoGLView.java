/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYVideoGLView: only the type of a GL effect filter. The stand-in renders through a
 * TextureView and applies no GL effects.
 */
package com.shuyu.gsyvideoplayer.render.view;

public class GSYVideoGLView {

    /** A GL shader effect; none is used by the stand-in. */
    public interface ShaderInterface {
    }
}
