/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * IjkPlayerManager: names the ijkplayer decoder (native libraries, not available here). It only
 * serves as the argument of PlayerFactory.setPlayManager; playback uses MediaPlayer.
 */
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
