/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicClickControler: lets at most `counts` taps through in each window of `ms` milliseconds.
 */
package com.music.player.lib.util;

import android.os.SystemClock;

public class MusicClickControler {
    private int counts = 1;
    private long windowMs;
    private long windowStart = -1;
    private int triggered;

    public void init(int counts, int ms) {
        this.counts = counts;
        this.windowMs = ms;
    }

    public boolean canTrigger() {
        long now = SystemClock.uptimeMillis();
        if (windowStart < 0 || now - windowStart >= windowMs) {
            windowStart = now;
            triggered = 0;
        }
        if (triggered < counts) {
            triggered++;
            return true;
        }
        return false;
    }
}
