/*
 * Plays or shows audio on a screen with two pages, a player page and a lyrics page, switched by
 * tabs above a view pager. When the launching intent carries a track path and a list of paths, it
 * builds a new playlist from those paths and starts playback at that track. Otherwise it reads the
 * playlist and, while something is playing, the current track from the shared player manager. The
 * player page's lyric tap moves the pager to the lyrics page, and a tap on the lyrics page calls
 * back into the player page.
 */
package com.selneto.privacyvault.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.manager.MusicPlayerManager;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.MusicPlayAdapter;
import com.selneto.privacyvault.databinding.ActivityMusicLayoutBinding;
import com.selneto.privacyvault.fragment.MusicFragment;
import com.selneto.privacyvault.fragment.MusicLyricFragment;
import com.selneto.privacyvault.music.AudioInfo;
import com.selneto.privacyvault.util.MediaUtils;
import com.selneto.privacyvault.util.share2.Share2;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放页
 */
public class PVMusicPlayActivity extends PVBaseActivity implements View.OnClickListener {
    private ActivityMusicLayoutBinding binding;
    /**
     * Playlist, either built from pathList or read from the player manager; fileName and filePath
     * start as intent values and may be replaced by the current track in getIntentParams.
     */
    private List<AudioInfo> list;
    private List<String> pathList;
    private String fileName, filePath;
    private Handler handler;
    private MusicPlayAdapter playAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#2A2A2A"));
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_music_layout);
        // initView must run first: it creates the handler and reads the intent fields that
        // startMusic depends on.
        initView();
        startMusic();
    }

    private void initView() {
        handler = new Handler();
        fileName = getIntent().getStringExtra("MusicPlayName");
        filePath = getIntent().getStringExtra("MusicPlayPath");
        pathList = getIntent().getStringArrayListExtra("MusicList");
        binding.musicActivityImage.setOnClickListener(this);
        binding.musicActivityShare.setOnClickListener(this);
    }

    private void startMusic() {
        // A path from the intent starts a new playlist; otherwise show what is already playing
        if (filePath != null) {
            // The post defers playback until after onCreate returns, so the pager and tabs set up
            // below already exist when the track starts. indexOf gives -1 when filePath is not in
            // pathList, and that index is passed on unchanged.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Without a path list nothing is queried or played, even though a path was
                    // given.
                    if (pathList != null) {
                        list = new MediaUtils().queryLocationMusics(pathList);
                        MusicPlayerManager.getInstance().onReset();
                        MusicPlayerManager.getInstance().setPlayingChannel(1);
                        MusicPlayerManager.getInstance().startPlayMusic(list, pathList.indexOf(filePath));
                    }
                }
            });
        }else {
            getIntentParams();
        }
        viewPagerOrFragment();
        // The tabs exist only after viewPagerOrFragment links the tab layout to the pager, so this
        // call must come after it.
        tabLayoutSetting();
    }

    private void getIntentParams() {
        list = MusicPlayerManager.getInstance().getCurrentPlayList();
        // Name and path are overwritten only while a track is playing; when nothing plays they
        // keep the intent values, which may be null.
        if (MusicPlayerManager.getInstance().isPlaying()) {
            filePath = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioPath();
            fileName = MusicPlayerManager.getInstance().getCurrentPlayerMusic().getAudioName();
        }
    }

    private void viewPagerOrFragment() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        MusicFragment musicFragment = new MusicFragment();
        MusicLyricFragment lyricFragment = new MusicLyricFragment();
        // Adding order fixes the pages: index 0 is the player and index 1 the lyrics, which the
        // listener below relies on.
        fragments.add(musicFragment);
        fragments.add(lyricFragment);
        playAdapter = new MusicPlayAdapter(getSupportFragmentManager(), fragments);
        binding.activityMusicViewpager.setAdapter(playAdapter);
        binding.activityMusicTablayout.setupWithViewPager(binding.activityMusicViewpager);

        musicFragment.setOnMusicLrcClickListener(new MusicFragment.OnMusicLrcClickListener() {
            @Override
            public void onClick(int position) {
                // The position argument is ignored; every lyric tap jumps to page 1, the lyrics
                // page.
                binding.activityMusicViewpager.setCurrentItem(1);
            }
        });

        lyricFragment.setOnMusicLyricClickListener(new MusicLyricFragment.OnMusicLyricClickListener() {
            @Override
            public void onClick() {
                musicFragment.setLrcMusic();
            }
        });
    }

    private void tabLayoutSetting() {
        binding.activityMusicTablayout.setTabMode(TabLayout.MODE_FIXED);
        // Both getTabAt calls need the two tabs made by setupWithViewPager, and the custom layouts
        // need a TextView root because the listener casts getCustomView to TextView.
        binding.activityMusicTablayout.getTabAt(0).setCustomView(R.layout.music_layout_tablayout);
        binding.activityMusicTablayout.getTabAt(1).setCustomView(R.layout.music_layout_tablayout2);
        // A zero-height indicator hides the underline, so the selected tab is shown only by white
        // bold text against grey normal text.
        binding.activityMusicTablayout.setSelectedTabIndicatorHeight(0);

        binding.activityMusicTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTextColor(Color.parseColor("#FFFFFF"));
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                binding.activityMusicTablayout.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView textView = (TextView) tab.getCustomView();
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(Color.parseColor("#717171"));
                binding.activityMusicTablayout.setTabIndicatorFullWidth(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_activity_image:
                onBackPressed();
                break;
            case R.id.music_activity_share:
                // Only the name of the track playing now is shared as plain text, not the audio file.
                BaseAudioInfo current = MusicPlayerManager.getInstance().getCurrentPlayerMusic();
                Share2.Builder builder = new Share2.Builder(this)
                        .setContentType("text/plain")
                        .setTextContent(current != null ? current.getAudioName() : fileName)
                        .setTitle("Music");
                builder.build().shareBySystem();
                break;
        }
    }

    private void returnDialog() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a back press (repeat count 0) goes to returnDialog, and
        // returning true stops the default back handling; repeated events and all other keys go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            returnDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
