/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicUtils: formats play times for the player's labels.
 */
package com.music.player.lib.util;

import java.util.Locale;

public class MusicUtils {
    private static final MusicUtils INSTANCE = new MusicUtils();

    public static MusicUtils getInstance() {
        return INSTANCE;
    }

    /** "mm:ss", or "hh:mm:ss" from one hour up. */
    public String stringForAudioTime(long ms) {
        long seconds = ms / 1000;
        long h = seconds / 3600;
        long m = seconds / 60 % 60;
        long s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }
}
