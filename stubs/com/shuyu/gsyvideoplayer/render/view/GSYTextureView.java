/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYTextureView: the TextureView the video is drawn into. It sizes itself through MeasureHelper
 * and passes its surface to the player.
 */
package com.shuyu.gsyvideoplayer.render.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

public class GSYTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    private final IGSYSurfaceListener surfaceListener;
    private final MeasureHelper.MeasureFormVideoParamsListener videoParamsListener;
    private Surface surface;

    public GSYTextureView(Context context, IGSYSurfaceListener surfaceListener,
                          MeasureHelper.MeasureFormVideoParamsListener videoParamsListener) {
        super(context);
        this.surfaceListener = surfaceListener;
        this.videoParamsListener = videoParamsListener;
        setSurfaceTextureListener(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] size = MeasureHelper.measure(widthMeasureSpec, heightMeasureSpec,
                videoParamsListener.getCurrentVideoWidth(), videoParamsListener.getCurrentVideoHeight());
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        surfaceListener.onSurfaceAvailable(surface);
    }

    /**
     * Size changes go nowhere in this stub, unlike GSYVideoPlayer, whose texture view passes them
     * on to its surface listener.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (surface != null) {
            surfaceListener.onSurfaceDestroyed(surface);
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
