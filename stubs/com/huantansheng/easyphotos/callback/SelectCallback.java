/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which is not served here.
 * SelectCallback: receives the picked items, or the cancel.
 */
package com.huantansheng.easyphotos.callback;

import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.util.ArrayList;

public abstract class SelectCallback {

    /** isOriginal: the user asked for the original files (always false here). */
    public abstract void onResult(ArrayList<Photo> photos, boolean isOriginal);

    public abstract void onCancel();
}
