/*
 * Shows the lyrics and title of the track the shared music player is playing. On view creation the
 * fragment registers itself as a player listener and loads lyrics right away if a track is already
 * playing; later tracks load through onPrepared. Each load looks for a lyric file in the audio
 * file's folder and shows either the lyric view or a download panel. A download reported as
 * successful reloads through setFilePath. Progress callbacks are posted to a Handler that moves
 * the lyric highlight, and onDestroy clears that Handler and unregisters the fragment.
 */
package com.selneto.privacyvault.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicPlayerEventListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.MusicLyricFragmentBinding;
import com.selneto.privacyvault.music.AudioInfo;
import com.selneto.privacyvault.music.ConvertFileCode;
import com.selneto.privacyvault.music.LrcView;
import com.selneto.privacyvault.music.LyricDownloadManager;
import com.selneto.privacyvault.music.MusicSelectLrc;
import com.selneto.privacyvault.util.MediaUtils;

import java.io.File;

public class MusicLyricFragment extends Fragment implements MusicPlayerEventListener {
    private MusicLyricFragmentBinding binding;
    private Handler handler;
    private ConvertFileCode convertFileCode;
    private LyricDownloadManager lyricDownloadManager;
    /**
     * Called only when a lyric download reports code 1; it is used without a null check, so it
     * must be set before a download can finish.
     */
    private OnMusicLyricClickListener listener;


    public void setOnMusicLyricClickListener(OnMusicLyricClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.music_lyric_fragment, container, false);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        // The no-argument Handler binds to the looper of the thread running onCreateView, which is
        // the main thread, so posted runnables may touch views.
        handler = new Handler();
        convertFileCode = new ConvertFileCode();
        lyricDownloadManager = new LyricDownloadManager();
        // If a track is already playing, its prepare event has passed and onPrepared will not fire
        // for it, so lyrics are loaded here instead.
        MusicPlayerManager.getInstance().addOnPlayerEventListener(this);
        if (MusicPlayerManager.getInstance().isPlaying()) {
            setFilePath();
        }
        // Code 1 swaps the download panel back to the lyric view and reruns setFilePath so the
        // newly saved file can be picked up; codes 2 and 3 only show a message, and any other code
        // is ignored.
        lyricDownloadManager.setOnMusicLrcDowloadClickListener(new LyricDownloadManager.OnMusicLrcDowloadClickListener() {
            @Override
            public void onClick(int code) {
                if (code == 1) {
                    listener.onClick();
                    binding.musicLyricFragmentRecyclerView.setVisibility(View.VISIBLE);
                    binding.musicLyricFragmentLinner.setVisibility(View.GONE);
                    setFilePath();
                    BToast.showToast(binding.getRoot().getContext(), R.string.Music_dowload_url_1, Toast.LENGTH_SHORT);
                } else if (code == 2) {
                    BToast.showToast(binding.getRoot().getContext(), R.string.Music_dowload_url_2, Toast.LENGTH_SHORT);
                } else if (code == 3) {
                    BToast.showToast(binding.getRoot().getContext(), R.string.Music_dowload_url_3, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    public void setFilePath() {
        // The audio file's folder is both where existing lyrics are searched and where a download
        // is saved, for example a track at Music/a.mp3 gives the folder Music.
        String parentFilePath = (new File(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath())).getParentFile().getAbsolutePath();
        AudioInfo info = new MediaUtils().queryLocationMusicsAudio(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath());
        String name = info.getAudioName();
        String nickname = info.getNickname();
        long duration = info.getAudioDurtion();
        String path = MusicSelectLrc.selectMusicLrc(parentFilePath, name);
        binding.musicLyricFragmentTextView1.setText(name);
        binding.musicLyricFragmentTextView2.setText(nickname);
        // An empty path means no lyric file was found, so the lyric view is swapped for the
        // download button; a found one swaps them back.
        if (!path.equals("")) {
            binding.musicLyricFragmentRecyclerView.setVisibility(View.VISIBLE);
            binding.musicLyricFragmentLinner.setVisibility(View.GONE);
            binding.musicLyricFragmentRecyclerView.loadLrc(convertFileCode.converfile(path));
            // Dragging the lyrics and pressing play seeks the player to the time of the chosen
            // line.
            binding.musicLyricFragmentRecyclerView.setDraggable(true, new LrcView.OnPlayClickListener() {
                @Override
                public boolean onPlayClick(long time) {
                    MusicPlayerManager.getInstance().seekTo(time);
                    return true;
                }
            });
        } else {
            binding.musicLyricFragmentRecyclerView.setVisibility(View.GONE);
            binding.musicLyricFragmentLinner.setVisibility(View.VISIBLE);
            // The click listener captures the name, folder and duration of the track loaded by
            // this call, and each call replaces it, so the button always targets the latest track.
            binding.musicLyricFragmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The download target is the folder plus the track name with an .lrc
                            // suffix, so the name Song in folder Music gives Music/Song.lrc.
                            String fullpaht = parentFilePath + "/" + name + ".lrc";
                            lyricDownloadManager.searchLyric(name, fullpaht, duration);
                        }
                    });
                }
            });
        }
    }

    /**
     * 更新歌词位置
     *
     * @param playPosition
     */
    public void updateLrcPosition(long playPosition) {
        binding.musicLyricFragmentRecyclerView.updateTime(playPosition);
    }

    /**
     * Converts dp to whole pixels by rounding half up. With density 2.0, 16dp gives 32.5, which
     * truncates to 32; with density 1.5, 10.3dp gives 15.95, which truncates to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onMusicPlayerState(int state, String msg) {
        // For player state 5 the lyrics are cleared, the title shows the current audio name, and
        // the artist line shows a placeholder.
        if (state == 5) {
            binding.musicLyricFragmentRecyclerView.loadLrc("");
            binding.musicLyricFragmentTextView1.setText(MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioName());
            binding.musicLyricFragmentTextView2.setText("- -");
        }
    }

    @Override
    public void onPrepared(long duration) {
        setFilePath();
    }

    @Override
    public void onPlayMusiconInfo(BaseAudioInfo music, int index) {

    }

    @Override
    public void onMusicPathInvalid(BaseAudioInfo audioInfo, int errorCode) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onTaskRuntime(long totalDurtion, long currentDurtion, long residueAlarmTime, int percent) {
        // The update is posted to the handler so that the lyric view is changed on the handler's
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                updateLrcPosition(currentDurtion);
            }
        });
    }

    @Override
    public void onInfo(int what, int extra) {

    }

    @Override
    public void onPlayerConfig(int playerModel, int timingModel, boolean isToast) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(0);
            // Dropping every pending callback keeps queued lyric updates and download searches
            // from running after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        MusicPlayerManager.getInstance().removePlayerListener(this);
    }

    /**
     * Lets the host react when a lyric download succeeds.
     */
    public interface OnMusicLyricClickListener {
        void onClick();
    }

}
