/*
 * Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), which is not served here.
 * GSYBaseVideoPlayer: plays one path or URL through android.media.MediaPlayer into a TextureView
 * (GSYRenderView). It keeps the state (normal, preparing, playing, buffering, pause, complete,
 * error), updates the progress bar and the time labels, seeks from the seek bar or a sideways
 * swipe, toggles play/pause on a double tap, hides the controls after a delay, sets the speed and
 * takes a frame for a screenshot. The control views are built by StandardGSYVideoPlayer, which also
 * decides what each state shows.
 */
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.render.GSYRenderView;
import com.shuyu.gsyvideoplayer.render.glrender.GSYVideoGLViewBaseRender;
import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.render.view.listener.IGSYSurfaceListener;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.MeasureHelper;

import java.util.Locale;

/**
 * This stub plays the video itself through android.media.MediaPlayer and cannot switch to a
 * full-screen window, whereas in the library playback goes through GSYVideoManager and a
 * selectable player core, and GSYBaseVideoPlayer offers startWindowFullscreen.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout implements SeekBar.OnSeekBarChangeListener,
        IGSYSurfaceListener, MeasureHelper.MeasureFormVideoParamsListener {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PLAYING_BUFFERING_START = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    private static final int PROGRESS_INTERVAL_MS = 300;

    protected Context mContext;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected String mOriginUrl;
    protected String mTitle;

    protected boolean mHadPlay;
    protected boolean mTouchingProgressBar;
    /** Sideways swipe seeks, outside / inside full screen. */
    protected boolean mIsTouchWiget = true;
    protected boolean mIsTouchWigetFull = true;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLockCurScreen;
    protected boolean mNeedLockFull;

    protected int mRotate;
    protected int mMode;
    protected GSYVideoGLView.ShaderInterface mEffectFilter;
    protected float[] mMatrixGL;
    protected GSYVideoGLViewBaseRender mRenderer;
    protected GSYRenderView mTextureView;
    protected ViewGroup mTextureViewContainer;

    /** Built by StandardGSYVideoPlayer; a subclass may swap them for its own views. */
    protected ViewGroup mTopContainer;
    protected ViewGroup mBottomContainer;
    protected View mStartButton;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected ImageView mLockScreen;
    protected TextView mTitleTextView;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected SeekBar mProgressBar;
    protected ProgressBar mBottomProgressBar;

    protected int mDismissControlTime = 2500;
    protected int mEnlargeImageRes;
    protected int mShrinkImageRes;
    protected float mSpeed = 1f;
    protected VideoAllCallBack mVideoAllCallBack;

    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private boolean pauseBeforePrepared;
    private int stateBeforeBuffering = CURRENT_STATE_PLAYING;
    private Surface surface;
    private int videoWidth;
    private int videoHeight;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private GestureDetector gestureDetector;
    private float downX;
    private float downY;
    private int downPosition;
    private int seekPosition;
    private boolean changingPosition;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            setProgressAndTime();
            if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private final Runnable dismissTask = new Runnable() {
        @Override
        public void run() {
            if (mCurrentState != CURRENT_STATE_NORMAL && mCurrentState != CURRENT_STATE_ERROR
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
                hideAllWidget();
            }
        }
    };

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mTextureViewContainer = new FrameLayout(context);
        addView(mTextureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp(e);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (!changingPosition) {
                    onClickUiToggle(e);
                }
                return true;
            }
        });
    }

    // ---- what each state shows: StandardGSYVideoPlayer ----

    protected abstract void hideAllWidget();

    protected abstract void changeUiToNormal();

    protected abstract void changeUiToPreparingShow();

    protected abstract void changeUiToPlayingShow();

    protected abstract void changeUiToPauseShow();

    protected abstract void changeUiToPlayingBufferingShow();

    protected abstract void changeUiToCompleteShow();

    protected abstract void changeUiToError();

    protected abstract void onClickUiToggle(MotionEvent e);

    // ---- set-up ----

    /** Sets the source and the title; a video already playing here is released. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        // cacheWithPlay is ignored in this stub, while in the library it makes the stream be
        // cached while it plays.
        releaseMediaPlayer();
        mOriginUrl = url;
        mTitle = title;
        if (mTitleTextView != null) {
            mTitleTextView.setText(title);
        }
        setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    /** Prepares the source and starts it as soon as it is ready. */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        releaseMediaPlayer();
        GSYVideoManager.setCurrentPlayer(this);
        if (mTextureView == null) {
            addTextureView();
        }
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onPlayerPrepared();
                }
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    onPlayerCompleted();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    setStateAndUi(CURRENT_STATE_ERROR);
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mp != mediaPlayer) {
                    return false;
                }
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && mCurrentState == CURRENT_STATE_PLAYING) {
                    stateBeforeBuffering = mCurrentState;
                    setStateAndUi(CURRENT_STATE_PLAYING_BUFFERING_START);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END
                        && mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
                    setStateAndUi(stateBeforeBuffering);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                videoWidth = width;
                videoHeight = height;
                if (mTextureView != null) {
                    mTextureView.requestLayout();
                }
            }
        });
        prepared = false;
        pauseBeforePrepared = false;
        videoWidth = 0;
        videoHeight = 0;
        setStateAndUi(CURRENT_STATE_PREPAREING);
        try {
            player.setDataSource(mOriginUrl);
            if (surface != null) {
                player.setSurface(surface);
            }
            player.prepareAsync();
        } catch (Exception e) {
            setStateAndUi(CURRENT_STATE_ERROR);
        }
    }

    private void onPlayerPrepared() {
        prepared = true;
        mHadPlay = true;
        setTextAndProgress(0, mediaPlayer.getDuration());
        if (pauseBeforePrepared) {
            setStateAndUi(CURRENT_STATE_PAUSE);
            return;
        }
        startMediaPlayer();
        setStateAndUi(CURRENT_STATE_PLAYING);
    }

    private void onPlayerCompleted() {
        int duration = mediaPlayer.getDuration();
        setTextAndProgress(duration, duration);
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this);
        }
    }

    private void startMediaPlayer() {
        mediaPlayer.start();
        applySpeed();
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                mediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            } catch (RuntimeException e) {
                // the decoder refuses this rate: keep playing at the current one
            }
        }
    }

    /** Releases the media player and its timers, without reporting a state. */
    private void releaseMediaPlayer() {
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(dismissTask);
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    /** Called by GSYVideoManager when this player's video is released. */
    public void onVideoReleased() {
        releaseMediaPlayer();
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    protected void releaseVideos() {
        GSYVideoManager.releaseAllVideos();
    }

    // ---- controls ----

    /** Start, pause or resume, as the state asks. */
    protected void clickStartIcon() {
        if (TextUtils.isEmpty(mOriginUrl)) {
            return;
        }
        switch (mCurrentState) {
            case CURRENT_STATE_NORMAL:
            case CURRENT_STATE_ERROR:
                startPlayLogic();
                break;
            case CURRENT_STATE_PLAYING:
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                mediaPlayer.pause();
                setStateAndUi(CURRENT_STATE_PAUSE);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickStop(mOriginUrl, mTitle, this);
                }
                break;
            case CURRENT_STATE_PAUSE:
            case CURRENT_STATE_AUTO_COMPLETE:
                if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                    mediaPlayer.seekTo(0);
                }
                startMediaPlayer();
                setStateAndUi(CURRENT_STATE_PLAYING);
                if (mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickResume(mOriginUrl, mTitle, this);
                }
                break;
            default:
                break;
        }
    }

    /** Pauses playback, for example when the screen goes to the background. */
    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PREPAREING) {
            pauseBeforePrepared = true;
        } else if (mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PLAYING_BUFFERING_START) {
            mediaPlayer.pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /** Playback rate, for example 1.5f; applied now if playing, otherwise at the next start. */
    public void setSpeed(float speed) {
        mSpeed = speed;
        if (prepared && mCurrentState == CURRENT_STATE_PLAYING) {
            applySpeed();
        }
    }

    /** Hands the current frame to the listener: the one on screen, else the one decoded from the
     *  source at the current position. Nothing is handed over when there is no frame. */
    public void taskShotPic(GSYVideoShotListener listener) {
        Bitmap bitmap = mTextureView == null ? null : mTextureView.getCurrentFrame();
        if (bitmap == null && !TextUtils.isEmpty(mOriginUrl)) {
            long positionUs = (prepared ? mediaPlayer.getCurrentPosition() : 0) * 1000L;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mOriginUrl);
                bitmap = retriever.getFrameAtTime(positionUs, MediaMetadataRetriever.OPTION_CLOSEST);
            } catch (RuntimeException e) {
                bitmap = null;
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        if (bitmap != null) {
            listener.getBitmap(bitmap);
        }
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setDismissControlTime(int dismissControlTime) {
        mDismissControlTime = dismissControlTime;
    }

    public void setEnlargeImageRes(int res) {
        mEnlargeImageRes = res;
        updateFullscreenImage();
    }

    public void setShrinkImageRes(int res) {
        mShrinkImageRes = res;
        updateFullscreenImage();
    }

    private void updateFullscreenImage() {
        int res = mIfCurrentIsFullscreen ? mShrinkImageRes : mEnlargeImageRes;
        if (mFullscreenButton != null && res != 0) {
            mFullscreenButton.setImageResource(res);
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    // ---- state ----

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        handler.removeCallbacks(progressTask);
        switch (state) {
            case CURRENT_STATE_NORMAL:
                changeUiToNormal();
                break;
            case CURRENT_STATE_PREPAREING:
                changeUiToPreparingShow();
                break;
            case CURRENT_STATE_PLAYING:
                changeUiToPlayingShow();
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PLAYING_BUFFERING_START:
                changeUiToPlayingBufferingShow();
                handler.post(progressTask);
                break;
            case CURRENT_STATE_PAUSE:
                changeUiToPauseShow();
                setProgressAndTime();
                break;
            case CURRENT_STATE_AUTO_COMPLETE:
                changeUiToCompleteShow();
                break;
            case CURRENT_STATE_ERROR:
                changeUiToError();
                break;
            default:
                break;
        }
        setKeepScreenOn(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PLAYING_BUFFERING_START);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    protected void startDismissControlViewTimer() {
        handler.removeCallbacks(dismissTask);
        handler.postDelayed(dismissTask, mDismissControlTime);
    }

    protected void cancelDismissControlViewTimer() {
        handler.removeCallbacks(dismissTask);
    }

    private void setProgressAndTime() {
        if (mediaPlayer != null && prepared) {
            setTextAndProgress(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration());
        }
    }

    private void setTextAndProgress(int position, int duration) {
        if (!mTouchingProgressBar && !changingPosition) {
            if (duration > 0) {
                if (mProgressBar != null) {
                    mProgressBar.setProgress((int) ((long) position * mProgressBar.getMax() / duration));
                }
                if (mBottomProgressBar != null) {
                    mBottomProgressBar.setProgress((int) ((long) position * mBottomProgressBar.getMax() / duration));
                }
            }
            if (mCurrentTimeTextView != null) {
                mCurrentTimeTextView.setText(stringForTime(position));
            }
        }
        if (mTotalTimeTextView != null) {
            mTotalTimeTextView.setText(stringForTime(duration));
        }
    }

    /** "mm:ss", or "h:mm:ss" from one hour on. */
    public static String stringForTime(int timeMs) {
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    // ---- seek bar ----

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && prepared && mCurrentTimeTextView != null) {
            mCurrentTimeTextView.setText(stringForTime((int) ((long) progress * mediaPlayer.getDuration() / seekBar.getMax())));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = true;
        cancelDismissControlViewTimer();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTouchingProgressBar = false;
        if (prepared && seekBar.getMax() > 0) {
            mediaPlayer.seekTo((int) ((long) seekBar.getProgress() * mediaPlayer.getDuration() / seekBar.getMax()));
        }
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            startDismissControlViewTimer();
        }
    }

    // ---- touch ----

    /** Double tap: play or pause once playback has started. */
    protected void touchDoubleUp(MotionEvent e) {
        if (mHadPlay) {
            clickStartIcon();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean swipeAllowed = mIfCurrentIsFullscreen ? mIsTouchWigetFull : mIsTouchWiget;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                changingPosition = false;
                downPosition = prepared ? mediaPlayer.getCurrentPosition() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Only a sideways swipe does anything here, and it seeks without a dialog, whereas
                // the library also turns vertical swipes into brightness or volume changes and
                // shows a dialog for each kind of swipe.
                if (!changingPosition && swipeAllowed && prepared && Math.abs(dx) > slop * 2 && Math.abs(dx) > Math.abs(dy)) {
                    changingPosition = true;
                    cancelDismissControlViewTimer();
                }
                if (changingPosition && getWidth() > 0) {
                    int duration = mediaPlayer.getDuration();
                    seekPosition = Math.max(0, Math.min(duration, downPosition + (int) (dx * duration / getWidth())));
                    if (mCurrentTimeTextView != null) {
                        mCurrentTimeTextView.setText(stringForTime(seekPosition));
                    }
                    if (mProgressBar != null && duration > 0) {
                        mProgressBar.setProgress((int) ((long) seekPosition * mProgressBar.getMax() / duration));
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (changingPosition && prepared) {
                    mediaPlayer.seekTo(seekPosition);
                    if (mCurrentState == CURRENT_STATE_PLAYING) {
                        startDismissControlViewTimer();
                    }
                }
                break;
            default:
                break;
        }
        gestureDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            changingPosition = false;
        }
        return true;
    }

    // ---- render view ----

    protected void addTextureView() {
        mTextureView = new GSYRenderView();
        mTextureView.addView(getContext(), mTextureViewContainer, mRotate, this, this,
                mEffectFilter, mMatrixGL, mRenderer, mMode);
    }

    /** Sizes the render view for the current GSYVideoType show type. */
    protected void changeTextureViewShowType() {
        if (mTextureView != null) {
            int params = getTextureParams();
            ViewGroup.LayoutParams layoutParams = mTextureView.getLayoutParams();
            layoutParams.width = params;
            layoutParams.height = params;
            mTextureView.setLayoutParams(layoutParams);
        }
    }

    /** MATCH_PARENT for the video's own ratio, WRAP_CONTENT for a fixed one; MeasureHelper
     *  then fits the frame inside the container. */
    protected int getTextureParams() {
        return GSYVideoType.getShowType() != GSYVideoType.SCREEN_TYPE_DEFAULT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onSurfaceAvailable(Surface newSurface) {
        surface = newSurface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(newSurface);
        }
    }

    @Override
    public boolean onSurfaceDestroyed(Surface oldSurface) {
        if (oldSurface == surface) {
            surface = null;
            if (mediaPlayer != null) {
                mediaPlayer.setSurface(null);
            }
        }
        return true;
    }

    @Override
    public int getCurrentVideoWidth() {
        return videoWidth;
    }

    @Override
    public int getCurrentVideoHeight() {
        return videoHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(progressTask);
        handler.removeCallbacks(dismissTask);
    }
}
