/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYVideoManager: keeps the one player that is playing; starting another player, or
 * releaseAllVideos(), releases it.
 */
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {

    private static GSYBaseVideoPlayer sCurrentPlayer;

    /** Called by a player that starts preparing: any other player is released first. */
    public static void setCurrentPlayer(GSYBaseVideoPlayer player) {
        if (sCurrentPlayer != null && sCurrentPlayer != player) {
            releaseAllVideos();
        }
        sCurrentPlayer = player;
    }

    /** Releases the media player of the current player, which goes back to its normal state. */
    public static void releaseAllVideos() {
        GSYBaseVideoPlayer player = sCurrentPlayer;
        sCurrentPlayer = null;
        if (player != null) {
            player.onVideoReleased();
        }
    }
}
