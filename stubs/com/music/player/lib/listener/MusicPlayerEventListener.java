/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicPlayerEventListener: what MusicPlayerManager tells its listeners, always on the main thread.
 */
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

public interface MusicPlayerEventListener {
    /** state: 0 stopped, 1 preparing, 2 buffering, 3 playing, 4 paused, 5 error (msg says what failed). */
    void onMusicPlayerState(int state, String msg);

    /** A track is prepared and has started; duration in ms. */
    void onPrepared(long duration);

    void onBufferingUpdate(int percent);

    void onInfo(int what, int extra);

    /** A track of the list is about to be played. */
    void onPlayMusiconInfo(BaseAudioInfo audio, int position);

    /** The track's file could not be opened. */
    void onMusicPathInvalid(BaseAudioInfo audio, int position);

    /**
     * Sent every second: total and current position in ms (both -1 when nothing is playing), the
     * sleep timer's seconds left (0 when off) and the buffered percent.
     */
    void onTaskRuntime(long duration, long position, long alarmSecondsLeft, int bufferPercent);

    /** The play mode (0 list loop, 1 single, 3 random) or the sleep-timer model changed. */
    void onPlayerConfig(int playModel, int alarmModel, boolean isToast);
}
