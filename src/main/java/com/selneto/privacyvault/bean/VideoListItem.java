package com.selneto.privacyvault.bean;

import android.graphics.Bitmap;

/**
 * One row of the player's playlist: the video's full path, its thumbnail, whether the thumbnail
 * has been extracted (thumbnailState 0 = not yet) and the row colour marker ("color" = paint green once,
 * "nothing" = default).
 */
public class VideoListItem {

    private String path;
    private Bitmap img;
    private int thumbnailState;
    private String color;

    public VideoListItem(String path, Bitmap img, int thumbnailState, String color) {
        this.path = path;
        this.img = img;
        this.thumbnailState = thumbnailState;
        this.color = color;
    }

    public String getPath() {
        return path;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public int getThumbnailState() {
        return thumbnailState;
    }

    public void setThumbnailState(int thumbnailState) {
        this.thumbnailState = thumbnailState;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
