/*
 * Customises the GSYVideoPlayer library's StandardGSYVideoPlayer so that playback controls live in
 * an external layout, handed in through setTwoBtnLayout, instead of the player's own start button,
 * bottom progress bar and bottom container. The UI-state overrides call the base version first,
 * then hide those built-in widgets and set the external layout's visibility. onClickUiToggle flips
 * that layout, the title and the back button on a tap, then picks the matching clear or show
 * state. Double-tap play/pause stays off until setDoubleTapEnabled(true), and entering the error
 * state releases playback and shows a toast.
 */
package com.selneto.privacyvault.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * External control bar. This class only ever sets it VISIBLE or INVISIBLE, and onClickUiToggle
     * flips only between those two values.
     */
    private RelativeLayout mTwoBtnLayout;
    private String filePath;
    /**
     * Lock toggle supplied by the caller; when it is checked, revealing the controls shakes it.
     */
    private RadioButton mLockRadioButton;
    private int currentState;
    /**
     * False by default, so double taps do nothing until setDoubleTapEnabled(true) is called.
     */
    private boolean doubleTapEnabled;
    public MyVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyVideoPlayer(Context context) {
        super(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * onClickUiToggle reads mTwoBtnLayout and mLockRadioButton directly, so this call has to come
     * before the first tap.
     */
    public void setTwoBtnLayout(RelativeLayout layout,
                                SeekBar progressBar, TextView currentTime, TextView totalTime,
                                ImageView fullscreen, RadioButton radioButton, String path) {
        this.mTwoBtnLayout = layout;
        // Points the base player's progress, current-time, total-time and fullscreen fields at the
        // external widgets, so the base player's handling of those fields acts on them.
        this.mProgressBar = progressBar;
        this.mCurrentTimeTextView = currentTime;
        this.mTotalTimeTextView = totalTime;
        this.mFullscreenButton = fullscreen;
        this.filePath = path;
        // Rebuilds the render view through the addTextureView override below.
        addTextureView();
        mLockRadioButton = radioButton;
        // Routes seek-bar events to this player's overrides.
        mProgressBar.setOnSeekBarChangeListener(this);
    }

    @Override
    protected void hideAllWidget() {
        super.hideAllWidget();
        // Leaves the external bar INVISIBLE rather than GONE, so onClickUiToggle can bring it
        // back.
        setViewShowState(mTwoBtnLayout, INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToNormal() {
        super.changeUiToNormal();
        // The bar is set VISIBLE in the normal, buffering-show, error, preparing-clear and clear
        // states. The preparing, playing, pause and complete show states leave it as it was. The
        // other clear states set it INVISIBLE.
        setViewShowState(mTwoBtnLayout, VISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingShow() {
        super.changeUiToPlayingBufferingShow();
        setViewShowState(mTwoBtnLayout, VISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToCompleteShow() {
        super.changeUiToCompleteShow();
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToError() {
        super.changeUiToError();
        setViewShowState(mTwoBtnLayout, VISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPrepareingClear() {
        super.changeUiToPrepareingClear();
        setViewShowState(mTwoBtnLayout, VISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        setViewShowState(mTwoBtnLayout, INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToPauseClear() {
        // Unlike the other clear states, this one hides only the bar and the bottom progress bar,
        // and keeps whatever the base set for the start button and the bottom container.
        super.changeUiToPauseClear();
        setViewShowState(mTwoBtnLayout, INVISIBLE);
        setViewShowState(mBottomProgressBar, GONE);
    }

    @Override
    protected void changeUiToPlayingBufferingClear() {
        super.changeUiToPlayingBufferingClear();
        setViewShowState(mTwoBtnLayout, INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToClear() {
        super.changeUiToClear();
        setViewShowState(mTwoBtnLayout, VISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    protected void changeUiToCompleteClear() {
        super.changeUiToCompleteClear();
        setViewShowState(mTwoBtnLayout, INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mBottomProgressBar, GONE);
        setViewShowState(mBottomContainer, GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        super.onProgressChanged(seekBar, progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        super.onStartTrackingTouch(seekBar);
        // The flag is set after the base call to mark that the user is dragging the external seek
        // bar; onStopTrackingTouch clears it again.
        mTouchingProgressBar = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        mTouchingProgressBar = false;
    }

    public void setStartVideo() {
        clickStartIcon();
    }

    public boolean getIsPlay() {
        currentState = mCurrentState;
        // Only CURRENT_STATE_PLAYING counts, so paused, buffering or preparing playback returns
        // false.
        return mCurrentState == CURRENT_STATE_PLAYING;
    }

    public String getTitle() {
        return mTitleTextView.getText().toString();
    }

    /**
     * Applies the single value from getTextureParams to both the width and the height; refresh()
     * calls this and then requests a new layout.
     */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            int params = getTextureParams();
            ViewGroup.LayoutParams textureParams = mTextureView.getLayoutParams();
            textureParams.width = params;
            textureParams.height = params;
            mTextureView.setLayoutParams(textureParams);
        }
    }

    @Override
    protected void addTextureView() {
        // Each call replaces mTextureView with a new GSYRenderView and adds it to
        // mTextureViewContainer with the current rotation, effect filter, matrix, renderer and
        // mode.
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this,
                this, mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    public void refresh() {
        changeTextureViewShowType();
        mTextureView.requestLayout();
    }

    public void setSlide(boolean touchWiget, boolean touchWigetFull) {
        // Base-player flags for touch gestures in normal mode and in fullscreen mode.
        mIsTouchWiget = touchWiget;
        mIsTouchWigetFull = touchWigetFull;
    }

    public void setDoubleTapEnabled(boolean enabled) {
        doubleTapEnabled = enabled;
    }

    /**
     * A double tap toggles playback only after setDoubleTapEnabled(true) and only once playback has started
     * (mHadPlay).
     */
    protected void touchDoubleUp(MotionEvent e) {
        if (!doubleTapEnabled) {
            return;
        }
        if (!mHadPlay) {
            return;
        }
        // Does what a tap on the start button does for the current state.
        clickStartIcon();
    }

    @Override
    protected void setStateAndUi(int state) {
        // super runs first, so the state and UI are updated before an error releases playback and
        // shows a short toast through mContext.
        super.setStateAndUi(state);
        if (state == CURRENT_STATE_ERROR) {
            releaseVideos();
            Toast.makeText(mContext, "播放视频发生错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        // A tap flips the bar, the title and the back button together between VISIBLE and
        // INVISIBLE. A bar that is GONE matches neither branch, so nothing is flipped.
        if (this.mTwoBtnLayout.getVisibility() == VISIBLE) {
            this.mTwoBtnLayout.setVisibility(INVISIBLE);
            getTitleTextView().setVisibility(INVISIBLE);
            getBackButton().setVisibility(INVISIBLE);
        } else if (this.mTwoBtnLayout.getVisibility() == INVISIBLE) {
            this.mTwoBtnLayout.setVisibility(VISIBLE);
            getTitleTextView().setVisibility(VISIBLE);
            getBackButton().setVisibility(VISIBLE);
            if (mLockRadioButton.isChecked()) {
                // Slides the lock button from 10 px to its place in 100 ms. With a repeat count of
                // 3, the slide runs four times in all.
                TranslateAnimation translateAnim = new TranslateAnimation(10, 0, 0, 0);
                translateAnim.setDuration(100);
                translateAnim.setRepeatCount(3);
                mLockRadioButton.setAnimation(translateAnim);
                mLockRadioButton.requestLayout();
            }
        }
        // In locked fullscreen, only the lock icon is shown and the state-based UI below is
        // skipped.
        if (mIfCurrentIsFullscreen && mLockCurScreen && mNeedLockFull) {
            setViewShowState(mLockScreen, VISIBLE);
            return;
        }
        // Picks the clear variant when mBottomContainer is visible and the show variant otherwise.
        // The overrides above set it GONE, so the show variant follows whenever one of them ran
        // last. States other than the five listed get no further change.
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    changeUiToPrepareingClear();
                } else {
                    changeUiToPreparingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    changeUiToPlayingClear();
                } else {
                    changeUiToPlayingShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    changeUiToPauseClear();
                } else {
                    changeUiToPauseShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    changeUiToCompleteClear();
                } else {
                    changeUiToCompleteShow();
                }
            }
        } else if (mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            if (mBottomContainer != null) {
                if (mBottomContainer.getVisibility() == VISIBLE) {
                    changeUiToPlayingBufferingClear();
                } else {
                    changeUiToPlayingBufferingShow();
                }
            }
        }
    }
    /**
     * Returns the base player's mOriginUrl.
     */
    public String getPath(){
        return mOriginUrl;
    }
}
