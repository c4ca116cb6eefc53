/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * VideoAllCallBack: the state callbacks the player reports. Each gets the url and then the
 * title and the player.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {

    /** Playback was paused by the start button or a double tap. */
    void onClickStop(String url, Object... objects);

    /** Playback was resumed by the start button or a double tap. */
    void onClickResume(String url, Object... objects);

    /** The video played to its end. */
    void onAutoComplete(String url, Object... objects);
}
