/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicInitializeCallBack: told when the player is ready to take play lists.
 */
package com.music.player.lib.listener;

public interface MusicInitializeCallBack {
    void onSuccess();
}
