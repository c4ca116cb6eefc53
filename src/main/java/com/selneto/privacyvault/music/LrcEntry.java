package com.selneto.privacyvault.music;

/**
 * One lyric line and the time (ms from the start of the track) it is sung at.
 */
public class LrcEntry {
    private final long time;
    private final String text;

    public LrcEntry(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}
