/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicPlayerInfoListener: told which track of the list starts playing.
 */
package com.music.player.lib.listener;

import com.music.player.lib.bean.BaseAudioInfo;

public interface MusicPlayerInfoListener {
    void onPlayMusiconInfo(BaseAudioInfo audio, int position);
}
