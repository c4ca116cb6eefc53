/*
 * Stand-in for the iMusic player library (com.music.player.lib), which is not served here.
 * MusicPlayerManager: plays a list of audio files with android.media.MediaPlayer in this process:
 * play/pause, next and previous by play mode (0 list loop, 1 single, 3 random), seek, a speed that
 * is kept across tracks, a sleep timer, and a progress report every second. Every listener call
 * is made on the main thread.
 */
package com.music.player.lib.manager;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.model.MusicPlayerConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayerManager {
    private static final int MODEL_LOOP = 0;
    private static final int MODEL_SINGLE = 1;
    private static final int MODEL_RANDOM = 3;

    private static final int STATE_STOP = 0;
    private static final int STATE_PREPARE = 1;
    private static final int STATE_BUFFER = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSE = 4;
    private static final int STATE_ERROR = 5;

    private static MusicPlayerManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<MusicPlayerEventListener> listeners = new ArrayList<>();
    private final Random random = new Random();
    private MusicPlayerInfoListener infoListener;

    private List<BaseAudioInfo> playList;
    private int index = -1;
    private MediaPlayer mediaPlayer;
    private boolean prepared;
    private int state = STATE_STOP;
    private int playModel = MODEL_LOOP;
    private float speed = 1f;

    private int alarmModel;
    /** elapsedRealtime at which the sleep timer stops playback; 0 when it is off. */
    private long alarmEnd;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long secondsLeft = 0;
            if (alarmEnd > 0) {
                long msLeft = alarmEnd - SystemClock.elapsedRealtime();
                if (msLeft <= 0) {
                    alarmModel = 0;
                    alarmEnd = 0;
                    releasePlayer();
                    setState(STATE_STOP, null);
                } else {
                    secondsLeft = (msLeft + 999) / 1000;
                }
            }
            final boolean playing = state == STATE_PLAYING;
            final long duration = playing ? mediaPlayer.getDuration() : -1;
            final long position = playing ? mediaPlayer.getCurrentPosition() : -1;
            final long left = secondsLeft;
            toListeners(new Call() {
                @Override
                public void on(MusicPlayerEventListener l) {
                    l.onTaskRuntime(duration, position, left, 100);
                }
            });
            if (mediaPlayer != null || alarmEnd > 0) {
                mainHandler.postDelayed(this, 1000);
            }
        }
    };

    public static synchronized MusicPlayerManager getInstance() {
        if (instance == null) {
            instance = new MusicPlayerManager();
        }
        return instance;
    }

    /** There is no service to bind: the player lives in this process. */
    public MusicPlayerManager init(Context context) {
        return this;
    }

    public MusicPlayerManager setMusicPlayerConfig(MusicPlayerConfig config) {
        playModel = config.getDefaultPlayModel();
        setPlayerAlarmModel(config.getDefaultAlarmModel(), 0);
        return this;
    }

    public MusicPlayerManager setPlayInfoListener(MusicPlayerInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public void initialize(Context context, MusicInitializeCallBack callBack) {
        callBack.onSuccess();
    }

    /** Which screen owns playback; the player behaves the same for every channel. */
    public void setPlayingChannel(int channel) {
    }

    public void addOnPlayerEventListener(MusicPlayerEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removePlayerListener(MusicPlayerEventListener listener) {
        listeners.remove(listener);
    }

    /** Replaces the play list and plays the track at index; an index below 0 is ignored. */
    public void startPlayMusic(List<? extends BaseAudioInfo> audios, int index) {
        if (index < 0) {
            return;
        }
        playList = new ArrayList<BaseAudioInfo>(audios);
        startPlayMusic(index);
    }

    /** Plays the track at index of the current list; an index below 0 is ignored. */
    public void startPlayMusic(final int position) {
        if (position < 0 || playList == null) {
            return;
        }
        releasePlayer();
        index = position;
        final BaseAudioInfo audio = playList.get(position);
        if (infoListener != null) {
            infoListener.onPlayMusiconInfo(audio, position);
        }
        toListeners(new Call() {
            @Override
            public void on(MusicPlayerEventListener l) {
                l.onPlayMusiconInfo(audio, position);
            }
        });
        final MediaPlayer player = new SpeedKeepingPlayer();
        mediaPlayer = player;
        player.setLooping(playModel == MODEL_SINGLE);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) {
                    setState(STATE_STOP, null);
                    startPlayMusic(playModel == MODEL_SINGLE ? index : playNextIndex());
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    releasePlayer();
                    setState(STATE_ERROR, "Playback failed (" + what + ", " + extra + ")");
                }
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
                if (mp == mediaPlayer) {
                    toListeners(new Call() {
                        @Override
                        public void on(MusicPlayerEventListener l) {
                            l.onInfo(what, extra);
                        }
                    });
                }
                return false;
            }
        });
        try {
            player.setDataSource(audio.getAudioPath());
        } catch (Exception e) {
            releasePlayer();
            toListeners(new Call() {
                @Override
                public void on(MusicPlayerEventListener l) {
                    l.onMusicPathInvalid(audio, position);
                }
            });
            setState(STATE_ERROR, "Cannot open " + audio.getAudioPath());
            return;
        }
        setState(STATE_PREPARE, null);
        player.prepareAsync();
        mainHandler.removeCallbacks(tick);
        mainHandler.postDelayed(tick, 1000);
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        if (mp != mediaPlayer) {
            return;
        }
        prepared = true;
        mp.start();
        if (speed != 1f && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mp.setPlaybackParams(mp.getPlaybackParams().setSpeed(speed));
        }
        final long duration = mp.getDuration();
        toListeners(new Call() {
            @Override
            public void on(MusicPlayerEventListener l) {
                l.onPrepared(duration);
            }
        });
        setState(STATE_PLAYING, null);
    }

    /** The index next plays: the following track (wrapping round) or, in random mode, any track; -1 without a list. */
    public int playNextIndex() {
        if (playList == null || playList.isEmpty()) {
            return -1;
        }
        if (playModel == MODEL_RANDOM) {
            return random.nextInt(playList.size());
        }
        return (index + 1) % playList.size();
    }

    /** The index previous plays: the track before (wrapping round) or, in random mode, any track; -1 without a list. */
    public int playLastIndex() {
        if (playList == null || playList.isEmpty()) {
            return -1;
        }
        if (playModel == MODEL_RANDOM) {
            return random.nextInt(playList.size());
        }
        return index <= 0 ? playList.size() - 1 : index - 1;
    }

    /** Pauses while playing, resumes while paused, and after a stop or an error plays the current track again. */
    public void playOrPause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            setState(STATE_PAUSE, null);
        } else if (state == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING, null);
        } else if (state == STATE_STOP || state == STATE_ERROR) {
            startPlayMusic(index);
        }
    }

    /** True while a track is preparing, buffering or playing. */
    public boolean isPlaying() {
        return state == STATE_PREPARE || state == STATE_BUFFER || state == STATE_PLAYING;
    }

    public void seekTo(long ms) {
        if (prepared) {
            mediaPlayer.seekTo((int) ms);
        }
    }

    /** The current track's length in ms once it is prepared (playing or paused), else 0. */
    public long getDurtion() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    /** The track being played, or null before anything was played. */
    public BaseAudioInfo getCurrentPlayerMusic() {
        if (playList == null || index < 0 || index >= playList.size()) {
            return null;
        }
        return playList.get(index);
    }

    /** The live play list (its entries are the caller's BaseAudioInfo subclass), or null. */
    public List getCurrentPlayList() {
        return playList;
    }

    /** Cycles the play mode: list loop 0, single 1, random 3. */
    public void changedPlayerPlayModel() {
        playModel = playModel == MODEL_LOOP ? MODEL_SINGLE : playModel == MODEL_SINGLE ? MODEL_RANDOM : MODEL_LOOP;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(playModel == MODEL_SINGLE);
        }
        toListeners(new Call() {
            @Override
            public void on(MusicPlayerEventListener l) {
                l.onPlayerConfig(playModel, alarmModel, true);
            }
        });
    }

    public int getPlayerModel() {
        return playModel;
    }

    /**
     * Sets the sleep timer: model 0 off, 2 for 15 minutes, 3 for 30, 4 for 60, 6 for 90, and 7 for
     * the given minutes. When it runs out, playback stops.
     */
    public void setPlayerAlarmModel(int model, long minutes) {
        long runMinutes;
        switch (model) {
            case 2:
                runMinutes = 15;
                break;
            case 3:
                runMinutes = 30;
                break;
            case 4:
                runMinutes = 60;
                break;
            case 6:
                runMinutes = 90;
                break;
            case 7:
                runMinutes = minutes;
                break;
            default:
                runMinutes = 0;
                break;
        }
        alarmModel = runMinutes > 0 ? model : 0;
        alarmEnd = runMinutes > 0 ? SystemClock.elapsedRealtime() + runMinutes * 60L * 1000L : 0;
        if (alarmEnd > 0) {
            mainHandler.removeCallbacks(tick);
            mainHandler.postDelayed(tick, 1000);
        }
    }

    public int getPlayerAlarmModel() {
        return alarmModel;
    }

    /** The player of the current track (for its playback speed), or null. */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    /** Stops and releases the current track, without telling the listeners; the next list starts at normal speed. */
    public void onReset() {
        releasePlayer();
        state = STATE_STOP;
        speed = 1f;
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            prepared = false;
            player.release();
        }
    }

    private void setState(final int newState, final String msg) {
        state = newState;
        toListeners(new Call() {
            @Override
            public void on(MusicPlayerEventListener l) {
                l.onMusicPlayerState(newState, msg);
            }
        });
    }

    private interface Call {
        void on(MusicPlayerEventListener l);
    }

    /** Calls every listener on the main thread; a listener may remove itself meanwhile. */
    private void toListeners(final Call call) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    toListeners(call);
                }
            });
            return;
        }
        for (MusicPlayerEventListener l : new ArrayList<>(listeners)) {
            if (listeners.contains(l)) {
                call.on(l);
            }
        }
    }

    /** Remembers the speed the app sets on it, so that the next track starts at that speed too. */
    private class SpeedKeepingPlayer extends MediaPlayer {
        @Override
        public void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
            super.setPlaybackParams(params);
        }
    }
}
