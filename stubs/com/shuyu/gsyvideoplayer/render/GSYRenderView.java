/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYRenderView: puts a GSYTextureView into the player's container and gives access to its
 * layout and its current frame. The GL arguments of addView are accepted and not used.
 */
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYTextureView;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYRenderView {

    private GSYTextureView showView;

    /** Replaces whatever the container holds with a new texture view, centred. */
    public void addView(Context context, ViewGroup textureViewContainer, int rotate,
                        IGSYSurfaceListener surfaceListener,
                        MeasureHelper.MeasureFormVideoParamsListener videoParamsListener,
                        GSYVideoGLView.ShaderInterface effect, float[] transform,
                        GSYVideoGLViewBaseRender customRender, int renderMode) {
        showView = new GSYTextureView(context, surfaceListener, videoParamsListener);
        showView.setRotation(rotate);
        if (textureViewContainer.getChildCount() > 0) {
            textureViewContainer.removeAllViews();
        }
        textureViewContainer.addView(showView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public ViewGroup.LayoutParams getLayoutParams() {
        return showView.getLayoutParams();
    }

    public void setLayoutParams(ViewGroup.LayoutParams params) {
        showView.setLayoutParams(params);
    }

    public void requestLayout() {
        showView.requestLayout();
    }

    /** The frame on screen, or null while the view has no surface yet. */
    public Bitmap getCurrentFrame() {
        return showView == null ? null : showView.getBitmap();
    }
}
