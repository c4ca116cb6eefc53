/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which is not served here.
 * Photo: one picked image or video.
 */
package com.huantansheng.easyphotos.models.album.entity;

import android.net.Uri;

public class Photo {

    /** The file on the device. */
    public String path;
    /** What the picker returned. */
    public Uri uri;

    public Photo(String path, Uri uri) {
        this.path = path;
        this.uri = uri;
    }
}
