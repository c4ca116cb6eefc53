/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * PlayerFactory: takes the choice of decoder. The stand-in always plays through
 * android.media.MediaPlayer, so the choice is only kept.
 */
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    private static Class<?> sPlayManager;

    public static void setPlayManager(Class<?> playManager) {
        sPlayManager = playManager;
    }
}
