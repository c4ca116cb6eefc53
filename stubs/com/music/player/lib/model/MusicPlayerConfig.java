/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicPlayerConfig: the play mode and sleep-timer model MusicPlayerManager starts with.
 */
package com.music.player.lib.model;

public class MusicPlayerConfig {
    private int defaultAlarmModel;
    private int defaultPlayModel;

    public static MusicPlayerConfig Build() {
        return new MusicPlayerConfig();
    }

    public MusicPlayerConfig setDefaultAlarmModel(int alarmModel) {
        defaultAlarmModel = alarmModel;
        return this;
    }

    public MusicPlayerConfig setDefaultPlayModel(int playModel) {
        defaultPlayModel = playModel;
        return this;
    }

    public int getDefaultAlarmModel() {
        return defaultAlarmModel;
    }

    public int getDefaultPlayModel() {
        return defaultPlayModel;
    }
}
