/*
 * Shows a music-player screen for the track held by the shared MusicPlayerManager singleton, with
 * play/pause, next/previous, a seek bar, 15-second jumps, a playback speed cycle, play-order and
 * sleep-timer controls, a playlist popup, cover art and one lyric line at a time. The fragment
 * registers itself as the manager's event listener in onCreateView and unregisters in onDestroy,
 * and the manager's callbacks drive most screen updates, usually posted through the shared
 * handler. Progress ticks from onTaskRuntime store currentTime and musicAllTime, which the jump
 * buttons read, and pick a lyric line from lrcList, which setLrcMusic fills when a track is
 * prepared. While isTouchSeekBar is true, ticks leave the seek bar and time labels alone; seek-bar
 * drags and player state 4 set it.
 */
package com.selneto.privacyvault.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.util.MusicClickControler;
import com.music.player.lib.util.MusicUtils;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.MusicListAdapter;
import com.selneto.privacyvault.databinding.MusicFragmentBinding;
import com.selneto.privacyvault.music.AudioInfo;
import com.selneto.privacyvault.music.ConvertFileCode;
import com.selneto.privacyvault.music.LrcEntry;
import com.selneto.privacyvault.music.LrcUtils;
import com.selneto.privacyvault.music.MusicSelectLrc;
import com.selneto.privacyvault.util.MediaUtils;
import com.selneto.privacyvault.view.MusicListPopupWindow;
import com.selneto.privacyvault.view.MusicTimingPopuoWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MusicFragment extends Fragment implements MusicPlayerEventListener, View.OnClickListener {

    private MusicFragmentBinding binding;
    private ConvertFileCode convertFileCode;
    /**
     * Receives taps on the lyric line. It must be set through setOnMusicLrcClickListener before
     * the lyric text is tapped, because onClick calls it without a null check.
     */
    private OnMusicLrcClickListener listener;
    /**
     * Parsed lyric entries of the current track, in list order. findShowLine assumes their times
     * rise from one entry to the next.
     */
    private List<LrcEntry> lrcList;
    /**
     * Created in initView on the thread that runs onCreateView. Callbacks and popup results post
     * UI work through it. onDestroy sets it to null.
     */
    private Handler handler;
    private boolean isTouchSeekBar = false;
    private MusicClickControler mClickControler;
    /**
     * Rate applied by setPlaySpeed. It is re-applied after next, previous and resume, so a chosen
     * rate carries over to a new track.
     */
    private float speed = 1.0f;//播放速率
    /**
     * Last timing model whose label setPlayerConfig wrote. It starts at 0, and the label is
     * rewritten only when a different non-zero model arrives.
     */
    private int shownTimingModel = 0;
    /**
     * Updated by each progress tick and by the jump buttons, in milliseconds. The jump buttons
     * move from it rather than asking the player.
     */
    private long currentTime = 0;//当前播放时间，进行快进或者快退判断
    private long musicAllTime = 0;//播放总时间
    /**
     * Last state from onMusicPlayerState. onStopTrackingTouch reads it so that a drag ending in
     * state 4 keeps progress updates frozen.
     */
    private int playerState;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The binding must exist before initView and ininOnClick run, because both read views from
        // it.
        binding = DataBindingUtil.inflate(inflater, R.layout.music_fragment, container, false);
        //初始化UI
        initView();
        //执行点击事件
        ininOnClick();
        // Registers for player callbacks only after the views are bound, since each callback
        // writes to binding.
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);

        return binding.getRoot();
    }

    private void initView() {

        // A Handler with no arguments binds to the current thread's looper, so posted runnables
        // run on the thread that created the view.
        handler = new Handler();
        lrcList = new ArrayList<>();
        convertFileCode = new ConvertFileCode();

        mClickControler = new MusicClickControler();
        // Sets up the controller behind canTrigger(), which decides whether next, previous and
        // play/pause act on a tap.
        mClickControler.init(1, 600);

        //更新播放顺序模式
        setPopupWindowOrderUpdate(binding.musicFragmentOrder, null, 0);
        //初始化musci播放状态
        setMusicPlayerPlayOrStop();
        //加载音频的背景
        setMusicFront();

        binding.musicFragmentPlayNext.setOnClickListener(this);
        binding.musicFragmentPlayLast.setOnClickListener(this);
        binding.musicFragmentPlayOrstop.setOnClickListener(this);
        binding.musicFragmentMusicList.setOnClickListener(this);
        binding.musicFragmentOrder.setOnClickListener(this);
        binding.musicFragmentTiming.setOnClickListener(this);
        binding.musicFragmentMusic.setOnClickListener(this);
        binding.musicFragmentSpeed.setOnClickListener(this);//倍速
        binding.musicFragmentSpeedText1.setOnClickListener(this);
        binding.musicFragmentEnter.setOnClickListener(this);//快进
        binding.musicFragmentRetreat.setOnClickListener(this);//快退

        // Loads lyrics only if a track is already playing when the view is created. Otherwise
        // lyrics arrive later through onPrepared.
        setLrcMusic();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.music_fragment_playNext:
                if (mClickControler.canTrigger()) {
                    // playNextIndex() picks the index and startPlayMusic plays it. Applying the
                    // speed right after keeps the chosen rate on the new track.
                    MusicPlayerManager.getInstance().startPlayMusic(MusicPlayerManager.getInstance().playNextIndex());
                    setPlaySpeed(speed);
                }
                break;
            case R.id.music_fragment_playLast:
                if (mClickControler.canTrigger()) {
                    // Mirrors the next button, using playLastIndex() for the index.
                    MusicPlayerManager.getInstance().startPlayMusic(MusicPlayerManager.getInstance().playLastIndex());
                    setPlaySpeed(speed);
                }
                break;
            case R.id.music_fragment_playOrstop:
                if (mClickControler.canTrigger()) {
                    // The speed is set before resuming because setPlaySpeed only updates the label
                    // while paused. This is where a rate chosen while paused reaches the player.
                    if (!MusicPlayerManager.getInstance().isPlaying()) {
                        setPlaySpeed(speed);
                    }
                    MusicPlayerManager.getInstance().playOrPause();
                }
                break;
            case R.id.music_fragment_musicList:
                musicListPopupWindow();
                break;
            case R.id.music_fragment_order:
                MusicPlayerManager.getInstance().changedPlayerPlayModel();
                break;
            case R.id.music_fragment_timing:
                musicTimingSet();
                break;
            case R.id.music_fragment_music:
                // Passes the fixed index 1 to the host listener.
                listener.onClick(1);
                break;
            case R.id.music_fragment_speed://播放速率
                binding.musicFragmentSpeedText1.setVisibility(View.VISIBLE);
                // The label cycles x1.0 → x1.25 → x1.75 → x2.0 → x0.5 → x0.75 → x1.0. Each new
                // label comes from "x"+speed, so 2f prints as "x2.0" and matches the next
                // comparison. Text that matches none of these leaves speed unchanged.
                if (binding.musicFragmentSpeedText.getText().equals("x1.0")){
                    speed = 1.25f;
                }else if (binding.musicFragmentSpeedText.getText().equals("x1.25")){
                    speed = 1.75f;
                }else if (binding.musicFragmentSpeedText.getText().equals("x1.75")){
                    speed = 2f;
                }else if (binding.musicFragmentSpeedText.getText().equals("x2.0")){
                    speed = 0.5f;
                }else if (binding.musicFragmentSpeedText.getText().equals("x0.5")){
                    speed = 0.75f;
                }else if (binding.musicFragmentSpeedText.getText().equals("x0.75")){
                    speed = 1.0f;
                }
                // While playing, the label changes only if the player accepts the rate in
                // setPlaySpeed. While paused, only the label changes, and the rate is applied on
                // resume.
                if (MusicPlayerManager.getInstance().isPlaying()) {
                    setPlaySpeed(speed);
                }else {
                    binding.musicFragmentSpeedText.setText("x"+speed);
                }
                break;
            case R.id.music_fragment_speed_text1:
                // The reset label is shown by the first tap on the speed button. A tap resets to
                // 1.0 and hides the label again.
                if (binding.musicFragmentSpeedText1.getVisibility() == View.VISIBLE){
                    speed = 1.0F;
                    if (MusicPlayerManager.getInstance().isPlaying()) {
                        setPlaySpeed(1.0F);
                    }else {
                        binding.musicFragmentSpeedText.setText("x"+speed);
                    }
                    binding.musicFragmentSpeedText1.setVisibility(View.GONE);
                }
                break;
            case R.id.music_fragment_enter://快进
                // Jumps 15,000 ms forward from the last tick position. For example, 60,000 of
                // 200,000 ms seeks to 75,000 and sets the bar to (int)(0.375*100)=37. Other cases
                // clamp to one second before the end with the bar at 99.
                if (currentTime+15000<musicAllTime&&currentTime!=0){
                    currentTime +=  15*1000;
                    MusicPlayerManager.getInstance().seekTo(currentTime);
                    int progress = (int) ((currentTime / (float) musicAllTime) * 100);
                    binding.musicFragmentSeekbar.setProgress(progress);
                }else {
                    currentTime = musicAllTime -1000;
                    MusicPlayerManager.getInstance().seekTo(musicAllTime -1000);
                    binding.musicFragmentSeekbar.setProgress(99);
                }
                break;
            case R.id.music_fragment_retreat://快退
                // Jumps back 15,000 ms. For example, 20,000 becomes 5,000 with a bar of 2 out of
                // 200,000 ms. A jump that would go below zero clamps to the start with the bar at
                // 0.
                if (currentTime-15000 >= 0){
                    currentTime -=  15*1000;
                    MusicPlayerManager.getInstance().seekTo(currentTime);
                    int progress = (int) ((currentTime / (float) musicAllTime) * 100);
                    binding.musicFragmentSeekbar.setProgress(progress);
                }else {
                    currentTime = 0;
                    MusicPlayerManager.getInstance().seekTo(0);
                    binding.musicFragmentSeekbar.setProgress(0);
                }
                break;
        }
    }

    /**
     * 点击事件
     */
    private void ininOnClick() {

        // The seek bar is treated as a percentage from 0 to 100. Each time below is progress *
        // duration / 100 in milliseconds.
        binding.musicFragmentSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //更新拖动时时间
                if (fromUser) {
                    // 当前音乐的总时间
                    long totalTime = MusicPlayerManager.getInstance().getDurtion();
                    if (totalTime > 0) {
                        if (totalTime > 0) {
                            //进度条拖动时时间
                            long time = progress * totalTime / 100;
                            binding.musicFragmentTimeAll.setText(MusicUtils.getInstance().stringForAudioTime(time));
                        }
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops updataPlayerParams from moving the bar and time labels while the finger is
                // down.
                isTouchSeekBar = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTouchSeekBar = false;

                // If the player is in state 4 when the drag ends, the flag stays set so ticks
                // still do not move the bar. A later state 3 callback clears it.
                if (playerState == 4) {
                    isTouchSeekBar = true;
                }

                // 当前音乐的总时间
                long totalTime = MusicPlayerManager.getInstance().getDurtion();
                // A duration of zero or less skips the seek, so dragging with no known duration
                // only moves the bar.
                if (totalTime > 0) {
                    //进度条拖动时时间
                    long time = seekBar.getProgress() * totalTime / 100;
                    //跳转到指定位置
                    MusicPlayerManager.getInstance().seekTo(time);
                }
            }
        });
    }

    /**
     * 播放时加载当前音频的歌词
     */
    public void setLrcMusic() {

        // Lyrics are loaded only while the manager reports playing. When not playing, the previous
        // lrcList, possibly empty, is kept.
        boolean isPlaying = MusicPlayerManager.getInstance().isPlaying();
        if (isPlaying) {
            //歌词列表
            lrcList = new ArrayList<>();

            MediaUtils mediaUtils = new MediaUtils();
            // The audio path of the current track is used twice: first to look up its AudioInfo,
            // whose name names the lyric file, then its parent folder is searched for that lyric.
            AudioInfo audioInfo = mediaUtils.queryLocationMusicsAudio(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath());
            String musicLrc = MusicSelectLrc.selectMusicLrc(new File(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath()).getParentFile().getAbsolutePath(), audioInfo.getAudioName());
            // The lyric file's content is passed through convertFileCode before LrcUtils splits it
            // into timed entries.
            lrcList = LrcUtils.parseLrc(convertFileCode.converfile(musicLrc));
        }
    }

    /**
     * 动态追踪歌词
     * @param position：「播放的当前时间」
     */
    private void setSettingLrc(long position) {

        // A null list shows the default lyric text. An empty list gives index 0, fails the size
        // check and leaves the current text as it was.
        if (lrcList != null) {
            //显示的行数
            int showLines = findShowLine(position);
            if (showLines < lrcList.size()) {
                binding.musicFragmentMusic.setText(lrcList.get(showLines).getText() + "");
            }
        } else {
            binding.musicFragmentMusic.setText(getString(R.string.music_fragment_music_text));
        }
    }

    /**
     * 设置播放速率
     * @return 是否设置成功
     */
    private boolean setPlaySpeed(float speed) {
        //大于6.0才可以变音变速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PlaybackParams playbackParams;
            try {
                // Reads the player's current params and changes only the speed, so other fields
                // keep their values. Any exception, including one from the media player, returns
                // false and leaves the label unchanged.
                playbackParams = MusicPlayerManager.getInstance().getMediaPlayer().getPlaybackParams();
                playbackParams.setSpeed(speed);
                MusicPlayerManager.getInstance().getMediaPlayer().setPlaybackParams(playbackParams);
                // The label is written only after the player has accepted the params, so it shows
                // the rate in effect.
                binding.musicFragmentSpeedText.setText("x"+speed);
                return true;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * 设置播放状态
     */
    private void setMusicPlayerPlayOrStop() {

        // Sets the play/pause icon from the manager's current state. This runs once at view
        // creation; later changes come through onMusicPlayerState.
        boolean playing = MusicPlayerManager.getInstance().isPlaying();
        if (playing) {
            binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_pause);

        } else {
            binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_play);

        }

        BaseAudioInfo playerMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
        // Name and artist are written only when present, so a missing field keeps the layout's
        // default text.
        if (playerMusic != null) {
            if (playerMusic.getAudioName() != null) {
                binding.musicFragmentMusicName.setText(playerMusic.getAudioName());
            }
            if (playerMusic.getNickname() != null) {
                binding.musicFragmentMusicPeople.setText(playerMusic.getNickname());
            }
        }
    }

    /**
     * 定时弹窗
     */
    private void musicTimingSet() {
        View settingPopupWindow = getLayoutInflater().inflate(R.layout.music_popupwindow_timing, null);
        TextView textView = settingPopupWindow.findViewById(R.id.music_popupwindow_timing_text6);
        // The popup is inflated without a parent and shown at the bottom of the activity's decor
        // view, so getActivity() must be non-null here.
        MusicTimingPopuoWindow window = new MusicTimingPopuoWindow(binding.getRoot().getContext(), settingPopupWindow);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);

        window.setOnMusicTimingClickListener(new MusicTimingPopuoWindow.OnMusicTimingClickListener() {

            @Override
            public void onClick(int timingModel) {
                // A preset timer is sent with 0 minutes. The label update is posted with
                // playerModel -1, so setPlayerConfig leaves the order icon alone.
                MusicPlayerManager.getInstance().setPlayerAlarmModel(timingModel, 0);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setPlayerConfig(-1, timingModel, true, 0);
                    }
                });
            }

            @Override
            public void onTimingClick(int timingModel, long timing) {
                // Custom timing is in minutes and capped at 1440, which is 24 hours. For example,
                // 90 minutes shows 90*60*1000 = 5,400,000 ms on the popup's custom label.
                if (timing != 0 && timing<=1440){
                    MusicPlayerManager.getInstance().setPlayerAlarmModel(timingModel, timing);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            setPlayerConfig(-1, timingModel, true, timing);
                            textView.setText(MusicUtils.getInstance().stringForAudioTime(timing * 60L * 1000L));
                        }
                    });
                }else if(timing >1440){//最大为1440分钟，24小时
                    // Anything over the cap is stored as 1440 minutes, and a toast reports that
                    // the limit was reached.
                    MusicPlayerManager.getInstance().setPlayerAlarmModel(timingModel, 1440);
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            BToast.showToast(binding.getRoot().getContext(), "已达上限",Toast.LENGTH_SHORT);
                            setPlayerConfig(-1, timingModel, true, 1440);
                            textView.setText(MusicUtils.getInstance().stringForAudioTime(1440 * 60L * 1000L));
                        }
                    });
                }
            }
        });
    }

    /**
     * 播放管理器播放顺序点击事件弹窗
     */
    private void musicListPopupWindow() {

        List<AudioInfo> playList = MusicPlayerManager.getInstance().getCurrentPlayList();
        // With no playlist the popup does not open.
        if (playList == null) {
            return;
        }
        View musicListPopupWindow = getLayoutInflater().inflate(R.layout.music_list_popupwindow, null);
        TextView text = musicListPopupWindow.findViewById(R.id.music_popupwindow_text);
        ImageView imageView = musicListPopupWindow.findViewById(R.id.music_popupwindow_image);
        TextView back = musicListPopupWindow.findViewById(R.id.music_popupwindow_back);

        // Fills the popup's mode icon and text, with the track count after the mode name.
        setPopupWindowOrderUpdate(imageView, text, playList.size());

        RecyclerView recyclerView = musicListPopupWindow.findViewById(R.id.music_popupwindow_recycler);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.VERTICAL, false);
        MusicListAdapter musicListAdapter = new MusicListAdapter(binding.getRoot().getContext(), playList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(musicListAdapter);

        // Scrolling is posted so it runs after the adapter and layout manager are attached. It
        // scrolls to the first entry whose path equals the current track's path and does nothing
        // if none matches.
        handler.post(new Runnable() {

            @Override
            public void run() {

                for (int i = 0; i < playList.size(); i++) {
                    if (MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath().equals(playList.get(i).getAudioPath())) {
                        recyclerView.scrollToPosition(i);
                        break;
                    }
                }
            }
        });

        MusicListPopupWindow window = new MusicListPopupWindow(binding.getRoot().getContext(), musicListPopupWindow);
        window.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cycles the manager's play mode, then redraws the popup's icon and label from the
                // new mode.
                MusicPlayerManager.getInstance().changedPlayerPlayModel();
                setPopupWindowOrderUpdate(imageView, text, playList.size());
            }
        });
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        musicListAdapter.setMusicListClickListener(new MusicListAdapter.OnMusicListClickListener() {

            @Override
            public void onClick(int index) {
                // Rechecks the manager's list at tap time, since it may have been cleared while
                // the popup stayed open.
                if (MusicPlayerManager.getInstance().getCurrentPlayList() == null) {
                    return;
                }
                MusicPlayerManager.getInstance().startPlayMusic(index);
                // Redraws every row so the adapter can reflect the newly started track.
                musicListAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * 初始化MusciPlayerManager播放器的背景
     */
    private void setMusicFront() {

        // Runs posted on the handler. Any exception, including a track with no embedded picture (a
        // null array reaches artwork.length), falls back to the placeholder cover.
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //绘制前景图片
                    String audioPath = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath();
                    MediaUtils mediaUtils = new MediaUtils();
                    AudioInfo audio = mediaUtils.queryLocationMusicsAudio(audioPath);
                    binding.musicFragmentMusicPeople.setText(audio.getNickname());
                    //进行音乐上分析，
                    MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                    // The retriever is released right after the artwork bytes are copied out,
                    // before decoding, so it is not held while the bitmap is built.
                    mediaMetadataRetriever.setDataSource(audioPath);
                    byte[] artwork = mediaMetadataRetriever
                            .getEmbeddedPicture();
                    mediaMetadataRetriever.release();
                    //音乐上的图片背景
                    Bitmap bitmap = BitmapFactory.decodeByteArray(artwork, 0,
                            artwork.length);
                    binding.musicFragmentWallpaper0.setImageBitmap(bitmap);
                } catch (Exception e1) {
                    binding.musicFragmentWallpaper0.setImageResource(R.mipmap.music_player_cover_placeholder);
                }
            }
        });
    }

    @Override
    public void onMusicPlayerState(int state, String audioPath) {

        // Stored first so onStopTrackingTouch sees the latest state even before the posted UI work
        // runs.
        playerState = state;
        // State 5 clears lyrics, cover, artist and total time at once. The play icon, bar and play
        // time are reset later in the posted switch, and a non-empty audioPath is shown as a
        // toast.
        if (state == 5) {
            binding.musicFragmentMusic.setText("- -");
            if (lrcList != null) {
                lrcList.clear();
            }
            binding.musicFragmentWallpaper0.setImageResource(R.mipmap.music_player_cover_placeholder);
            binding.musicFragmentMusicPeople.setText("- -");
            binding.musicFragmentTimeAll.setText("00:00");
        }

        // Name and artist are rewritten for every state from whatever track the manager now
        // reports as current.
        BaseAudioInfo playerMusic = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
        if (playerMusic != null) {
            if (playerMusic.getAudioName() != null) {
                binding.musicFragmentMusicName.setText(playerMusic.getAudioName());
            }
            if (playerMusic.getNickname() != null) {
                binding.musicFragmentMusicPeople.setText(playerMusic.getNickname());
            }
        }

        handler.post(new Runnable() {
            @Override
            public void run() {
                if (state == 5 && !TextUtils.isEmpty(audioPath)) {
                    BToast.showToast(binding.getRoot().getContext(), audioPath, Toast.LENGTH_SHORT);
                }
                // Only states 0, 1, 3, 4 and 5 change the play controls. State 4 shows the play
                // icon and freezes tick updates; state 3 shows the pause icon and lets them
                // resume.
                switch (state){
                    case 0:
                        binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_play);
                        binding.musicFragmentPlaytime.setText("00:00");
                        binding.musicFragmentSeekbar.setSecondaryProgress(0);
                        binding.musicFragmentSeekbar.setProgress(0);
                        binding.musicFragmentTimingShow.setText("");
                        break;
                    case 5:
                        binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_play);
                        binding.musicFragmentSeekbar.setSecondaryProgress(0);
                        binding.musicFragmentSeekbar.setProgress(0);
                        binding.musicFragmentPlaytime.setText("00:00");
                        break;
                    case 1:
                        binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_pause);
                        break;
                    case 4:
                        if (binding.musicFragmentPlayOrstop != null) {
                            isTouchSeekBar = true;
                            binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_play);
                        }
                        break;
                    case 3:
                        if (binding.musicFragmentPlayOrstop != null) {
                            isTouchSeekBar = false;
                            binding.musicFragmentPlayOrstop.setImageResource(R.mipmap.music_player_pause);
                        }
                        break;

                }
            }
        });
    }

    @Override
    public void onInfo(int what, int extra) {
    }

    @Override
    public void onBufferingUpdate(int percent) {
    }

    @Override
    public void onPrepared(long duration) {

        // Shows the new track's length, then reloads its cover and lyrics. The lyrics load only if
        // the manager already reports playing at this point.
        binding.musicFragmentTimeAll.setText(MusicUtils.getInstance().stringForAudioTime(duration));
        setMusicFront();//前景音乐
        setLrcMusic();//歌词
    }

    @Override
    public void onTaskRuntime(long duation, final long position, final long residueAlarmTime, final int percent) {

        // Every progress tick goes to updataPlayerParams, which posts its work to the handler.
        updataPlayerParams(duation, position, residueAlarmTime, percent);
    }

    @Override
    public void onMusicPathInvalid(BaseAudioInfo audio, int position) {
    }

    @Override
    public void onPlayMusiconInfo(BaseAudioInfo audio, int position) {
    }

    @Override
    public void onPlayerConfig(final int playerModel, final int timingModel, final boolean isToast) {

        handler.post(new Runnable() {
            @Override
            public void run() {
                // Forwards mode and timing changes from the manager with 0 custom minutes.
                // setPlayerConfig changes the order icon only when isToast is true.
                setPlayerConfig(playerModel, timingModel, isToast, 0);
            }

        });
    }

    public void setOnMusicLrcClickListener(MusicFragment.OnMusicLrcClickListener listener) {
        this.listener = listener;
    }

    public interface OnMusicLrcClickListener {
        void onClick(int index);
    }

    /**
     * 更新播放器模式界面
     * @param imageView
     * @param text
     */
    private void setPopupWindowOrderUpdate(ImageView imageView, TextView text, int trackCount) {

        // Modes 0, 1 and 3 each map to an icon and label. Any other mode value leaves both as they
        // were. text is null when called for the main screen's order button.
        if (MusicPlayerManager.getInstance().getPlayerModel() == 0) {
            if (text != null) {
                text.setText(getString(R.string.music_fragment_play_order_1) + "  (" + trackCount + "首)");
            }
            imageView.setImageResource(R.mipmap.music_fragment_order_1);
        } else if (MusicPlayerManager.getInstance().getPlayerModel() == 1) {
            if (text != null) {
                text.setText(getString(R.string.music_fragment_play_order_2) + "  (" + trackCount + "首)");
            }
            imageView.setImageResource(R.mipmap.music_player_single);
        } else if (MusicPlayerManager.getInstance().getPlayerModel() == 3) {
            if (text != null) {
                text.setText(getString(R.string.music_fragment_play_order_3) + "  (" + trackCount + "首)");
            }
            imageView.setImageResource(R.mipmap.music_fragment_random);

        }
    }

    private synchronized void setPlayerConfig(final int playerModel, final int timingModel, boolean isToast, long timing) {
        // A playerModel of -1 skips the order icon, which is how timer-only updates leave it
        // untouched.
        if (playerModel > -1) {
            if (binding.musicFragmentOrder != null) {
                if (playerModel == 0 && isToast) {
                    binding.musicFragmentOrder.setImageResource(R.mipmap.music_fragment_order_1);
                } else if (playerModel == 1 && isToast) {
                    binding.musicFragmentOrder.setImageResource(R.mipmap.music_player_single);
                } else if (playerModel == 3 && isToast) {
                    binding.musicFragmentOrder.setImageResource(R.mipmap.music_fragment_random);
                }
            }
        }
        //更新定时模式界面显示定时时间
        if (binding.musicFragmentTimingShow != null) {
            // Model 0 clears the timer label and leaves shownTimingModel unchanged.
            if (timingModel == 0) {
                binding.musicFragmentTimingShow.setText("");

            } else {
                // shownTimingModel holds the last timing model shown, so a label is set only when
                // the model changes.
                if (shownTimingModel != timingModel) {
                    shownTimingModel = timingModel;
                    if (timingModel == 1) {
                        binding.musicFragmentTimingShow.setText("10:00");

                    } else if (timingModel == 2) {
                        binding.musicFragmentTimingShow.setText("15:00");

                    } else if (timingModel == 3) {
                        binding.musicFragmentTimingShow.setText("30:00");

                    } else if (timingModel == 4) {
                        binding.musicFragmentTimingShow.setText("01:00:00");
                    }else if (timingModel == 6) {
                        binding.musicFragmentTimingShow.setText("01:30:00");
                    }else if (timingModel == 7) {//自定义分钟定时
                        // Model 7 shows the custom minutes. For example, 45 becomes 2,700,000 ms
                        // before formatting.
                        binding.musicFragmentTimingShow.setText(MusicUtils.getInstance().stringForAudioTime(timing * 60L * 1000L));
                    } else {
                        binding.musicFragmentTimingShow.setText("00:00");
                    }
                    // Any model that is neither 0 nor one of the listed ones shows "00:00", and
                    // the label color is set each time the label changes.
                    binding.musicFragmentTimingShow.setTextColor(Color.parseColor("#717171"));
                }
            }
        }
    }

    private synchronized void updataPlayerParams(final long duation, final long position, final long residueAlarmTime, final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //当前播放时间、当前播放总时间
                if (duation > -1) {
                    currentTime = position;//当前播放时间
                    musicAllTime = duation;//当前播放总时间
                }
                if (duation > -1) {
                    setSettingLrc(position);
                }
                // The secondary (buffer) progress is only raised while it is below 100, so a full
                // buffer is not overwritten by later percent values.
                if (binding.musicFragmentSeekbar.getSecondaryProgress() < 100) {
                    binding.musicFragmentSeekbar.setSecondaryProgress(percent);
                }
                //更新进度条播放时间
                if (duation > -1 && isTouchSeekBar == false) {
                    // The position is converted to a percentage of the duration. For example,
                    // 45,000 of 180,000 ms gives (int)(0.25*100)=25.
                    int progress = (int) ((position / (float) duation) * 100);
                    binding.musicFragmentSeekbar.setProgress(progress);
                }
                //更新进度条 播放总时间 当前播放时间
                if (isTouchSeekBar == false && duation > -1) {
                    binding.musicFragmentTimeAll.setText(MusicUtils.getInstance().stringForAudioTime(duation));

                    binding.musicFragmentPlaytime.setText(MusicUtils.getInstance().stringForAudioTime(position));
                }
                //设置定时剩余时间
                if (residueAlarmTime <= 0) {
                    binding.musicFragmentTimingShow.setText("");
                } else if (residueAlarmTime > -1 && residueAlarmTime <= 24 * 60 * 60) {
                    binding.musicFragmentTimingShow.setText(MusicUtils.getInstance().stringForAudioTime(residueAlarmTime * 1000));
                }
            }
        });
    }

    /**
     * 歌词逻辑处理
     * @param position
     * @return
     */
    private int findShowLine(long position) {
        // Returns the entry whose time span contains position, or the last entry once position is
        // past its time; otherwise 0. For example, with times 0, 5000 and 9000, a position of 7000
        // gives 1 and 12000 gives 2. An empty list gives 0.
        int i = 0;
        // The loop looks ahead one entry. The last entry has no next entry and matches only when
        // position is strictly past its time.
        for (int index = 0; index < lrcList.size(); index++) {
            LrcEntry item = lrcList.get(index);
            LrcEntry itemNext = null;
            if (index + 1 == lrcList.size()) {
            } else {
                itemNext = lrcList.get(index + 1);
            }
            if (position >= item.getTime() && itemNext != null && position < itemNext.getTime()) {
                i = index;
                break;
            } else if (position > item.getTime() && itemNext == null) {
                i = index;
                break;
            }
        }
        return i;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();


        // Pending runnables are dropped before the handler is released, so queued UI work does not
        // run against this fragment after destroy.
        if(handler!=null){
            handler.removeMessages(0);
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        // Unregisters from the singleton so the manager stops calling back into a destroyed
        // fragment.
        MusicPlayerManager.getInstance().removePlayerListener(this);
        isTouchSeekBar=false;
    }

}
