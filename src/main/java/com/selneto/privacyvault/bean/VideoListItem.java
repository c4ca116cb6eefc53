package com.selneto.privacyvault.bean;

import android.graphics.Bitmap;

/**
 * One row of the player's playlist: the video's full path, its thumbnail, whether the thumbnail
 * has been extracted (sum 0 = not yet) and the row colour marker ("color" = paint green once,
 * "nothing" = default).
 */
public class VideoListItem {

    private String name;
    private Bitmap img;
    private int sum;
    private String color;

    public VideoListItem(String name, Bitmap img, int sum, String color) {
        this.name = name;
        this.img = img;
        this.sum = sum;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
