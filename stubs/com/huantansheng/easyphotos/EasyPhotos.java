/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which is not served here.
 * EasyPhotos: entry point; createAlbum gives an AlbumBuilder that lets the user pick images or
 * videos on the device through the system picker.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;

import com.huantansheng.easyphotos.builder.AlbumBuilder;
import com.huantansheng.easyphotos.engine.ImageEngine;

public class EasyPhotos {

    /**
     * isShowCamera: offer the camera (the system picker has none, so it is only kept);
     * useWidth: measure pictures by width (only kept).
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, boolean useWidth, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, useWidth, imageEngine);
    }
}
