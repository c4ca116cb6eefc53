/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * BaseAudioInfo: one track of a play list, the path to play plus the tags shown for it.
 */
package com.music.player.lib.bean;

import java.io.Serializable;

public class BaseAudioInfo implements Serializable {
    private String audioPath;
    private String audioName;
    private String nickname;
    private long audioDurtion;
    private String audioAlbumName;
    private String audioType;

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    /** The track's title. */
    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    /** The artist. */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** Length in milliseconds. */
    public long getAudioDurtion() {
        return audioDurtion;
    }

    public void setAudioDurtion(long audioDurtion) {
        this.audioDurtion = audioDurtion;
    }

    public void setAudioAlbumName(String audioAlbumName) {
        this.audioAlbumName = audioAlbumName;
    }

    /** The MIME type. */
    public void setAudioType(String audioType) {
        this.audioType = audioType;
    }
}
