package com.selneto.privacyvault.music;

import android.graphics.Bitmap;

import com.music.player.lib.bean.BaseAudioInfo;

/**
 * One track of the player's list, with its cover once the play list popup has loaded it. The
 * cover is not serialized with the rest.
 */
public class AudioInfo extends BaseAudioInfo {
    private transient Bitmap audioBitmap;

    public Bitmap getAudioBitmap() {
        return audioBitmap;
    }

    public void setAudioBitmap(Bitmap audioBitmap) {
        this.audioBitmap = audioBitmap;
    }
}
