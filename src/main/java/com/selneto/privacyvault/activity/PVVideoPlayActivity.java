/*
 * Plays local video files full screen in a player view that also drives the activity's own control
 * bar: play/pause, previous and next through the static videoList, a list picker, a speed menu, an
 * aspect-ratio cycle, screenshots and a lock. onCreate reads the path, configures the player
 * through setVideoplay and starts it. videoPath is the shared cursor that playVideo, the list
 * popup and the end-of-video callback all move, each adding one to the PLAY_VIDEO_NUMBER counter.
 * The lock is enforced in two places: onClick drops clicks from every control but the lock, and
 * onTouch swallows touches on the controls while locked. The player callbacks and the lifecycle
 * methods keep the play icon's checked state in step with playback, with checked meaning not
 * playing.
 */
package com.selneto.privacyvault.activity;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.GSYVideoShotListener;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.VideoPlayListAdapter;
import com.selneto.privacyvault.bean.VideoListItem;
import com.selneto.privacyvault.databinding.ActivityVideoPlayBinding;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.ScreenshotNotifyView;
import com.selneto.privacyvault.view.VideoPlayDiolog;
import com.selneto.privacyvault.view.VideoPlayListPopupWindow;
import com.selneto.privacyvault.view.VideoSpeedPopupWindow;

import java.io.File;
import java.util.ArrayList;

public class PVVideoPlayActivity extends PVBaseActivity implements View.OnClickListener,
        View.OnTouchListener {

    /**
     * Data-binding handle for activity_video_play. It is set in initView and read by every
     * handler, so initView must run before anything else touches it.
     */
    private ActivityVideoPlayBinding binding;
    private ImageView mBackButton;
    private boolean screenOver = true;//是否可点击截屏
    private String videoPath;//当前播放的视频路径
    /**
     * Lock cycle: 0 before the first lock, then 1 while locked and 2 while unlocked; videoPlayLock
     * moves it.
     */
    private int lockState = 0;//锁屏状态
    private OrientationUtils orientationUtils;//根据传感器动态切换横竖屏
    /**
     * Kept so onConfigurationChanged can resize the speed popup. It stays null until the speed
     * button is first pressed.
     */
    private VideoSpeedPopupWindow popupWindowSpeed;

    /**
     * Paths used for previous/next and the list popup. Because it is static, every instance shares
     * it and it outlives the activity. The current position is always recomputed with
     * indexOf(videoPath).
     */
    public static ArrayList<String> videoList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //普通计时器，每播放一个视频，自增一次
        int Video_Number = (int) SharePreferenceUtil.get(this, "PLAY_VIDEO_NUMBER", 0);
        // Counts one play for this opening. playVideo and the list popup add one more for each
        // later switch.
        SharePreferenceUtil.put(this, "PLAY_VIDEO_NUMBER", ++Video_Number);
        //设置ui可见性标灯
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Hides the navigation bar. The immersive flag keeps it hidden until the user swipes in
        // from the edge.
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attrs);

        // initView must come first because it sets binding and videoPath, which setVideoplay and
        // the check below both read.
        initView();
        setVideoplay();
        clickCallback();
        // Except when the path ends with this name, a background thread waits 1000 ms and then
        // posts playPopupWindow to the UI thread, since views may only be touched there.
        // playPopupWindow itself re-checks that the activity still exists and that the video is
        // playing.
        if (!videoPath.endsWith("2-电影功夫片段示例.mp4")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    SystemClock.sleep(1000);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playPopupWindow();
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Reads videoPath from the "VideoPlayPath" extra and wires the controls. Clicks go to onClick,
     * while touches on most controls, the progress bar and the screen view go to onTouch, where
     * the lock can consume them. The lock button gets no touch listener, so it stays usable while
     * locked.
     */
    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_play);

        videoPath = getIntent().getStringExtra("VideoPlayPath");

        binding.screenCutImg.setOnClickListener(this);
        binding.speedBtn.setOnClickListener(this);
        binding.proportionBtn.setOnClickListener(this);
        binding.lockRadio.setOnClickListener(this);
        binding.videoPlayNext.setOnClickListener(this);
        binding.videoPlayChoice.setOnClickListener(this);
        binding.videoPlayIcon.setOnClickListener(this);
        binding.videoPlayLast.setOnClickListener(this);

        binding.screenCutImg.setOnTouchListener(this);
        binding.speedBtn.setOnTouchListener(this);
        binding.proportionBtn.setOnTouchListener(this);
        binding.videoPlayChoice.setOnTouchListener(this);
        binding.videoPlayIcon.setOnTouchListener(this);
        binding.videoProgress.setOnTouchListener(this);
        binding.videoPlayScreen.setOnTouchListener(this);
        binding.videoPlayNext.setOnTouchListener(this);
        binding.videoPlayLast.setOnTouchListener(this);
    }


    /**
     * While lockRadio is checked, clicks from any view except lockRadio itself are dropped.
     * video_play_next moves forward ("upper") and video_play_last moves backward ("lower").
     */
    @Override
    public void onClick(View v) {
        if (binding.lockRadio.isChecked() && v.getId() != binding.lockRadio.getId()) {
            return;
        }
        switch (v.getId()) {
            case R.id.screen_cut_img:
                // screenOver is cleared before capturing so that repeated taps start no second
                // capture. It is set back by the screenshot notice's callback or by a failed save.
                if (screenOver) {
                    screenOver = false;
                    screenCut();
                }
                break;
            case R.id.speed_btn:
                setVideoSpeedPopupwindow();
                break;
            case R.id.proportion_btn:
                videoPlayProportion();
                break;
            case R.id.lock_radio:
                videoPlayLock();
                break;
            case R.id.video_play_next:
                playVideo("upper");
                break;
            case R.id.video_play_choice:
                setPopuwindow();
                break;
            case R.id.video_play_icon:
                // Both branches make the same setStartVideo call; only the icon state differs. The
                // icon becomes checked when the video was playing, which is the same state
                // onClickStop and onStop use for a stopped video.
                if (binding.videoPlayer.getIsPlay()) {
                    binding.videoPlayIcon.setChecked(true);
                    binding.videoPlayer.setStartVideo();
                } else {
                    binding.videoPlayIcon.setChecked(false);
                    binding.videoPlayer.setStartVideo();
                }
                break;
            case R.id.video_play_last:
                playVideo("lower");
                break;
        }
    }

    /**
     * When locked, every view wired to this listener, including the player's back button, has its
     * touch consumed by returning true, and the lock button shakes: a 100 ms slide from 10 px
     * right back to 0, repeated 3 more times. When unlocked, returning false lets normal click and
     * touch handling proceed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (binding.lockRadio.isChecked()) {
            TranslateAnimation translateAnimation = new TranslateAnimation(10, 0, 0, 0);
            translateAnimation.setDuration(100);
            translateAnimation.setRepeatCount(3);
            binding.lockRadio.setAnimation(translateAnimation);
            binding.lockRadio.requestLayout();
            return true;
        }
        return false;
    }

    /**
     * Resizes the speed popup on rotation, if it has been opened. The third argument is always
     * half of screenSize[0]; the fourth is screenSize[0] in landscape and screenSize[1] otherwise.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int[] screenSize = CommonUtil.getScreenSize(this);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            if (popupWindowSpeed != null) {
                popupWindowSpeed.update(0, 0, screenSize[0] / 2, screenSize[0]);
            }
        } else {
            if (popupWindowSpeed != null) {
                popupWindowSpeed.update(0, 0, screenSize[0] / 2, screenSize[1]);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player whenever the activity leaves the foreground.
        binding.videoPlayer.onVideoPause();
    }

    /**
     * 视频提示弹框
     */
    private void playPopupWindow() {
        // The delayed thread can fire after the activity is gone, and the prompt only applies
        // while a video is playing, so both cases return early.
        if (PVVideoPlayActivity.this.isDestroyed()) {
            return;
        }
        if (!binding.videoPlayer.getIsPlay()) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.video_play_dialoge_delete, null);
        TextView title = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_title);
        TextView dialoge = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text);
        TextView ok = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text_ok);
        TextView no = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text_no);

        title.setText(R.string.videoplay_dialog_title);
        dialoge.setText(R.string.videoplay_dialog_text);
        ok.setText(R.string.videoplay_dialog_upgrade);
        ok.setTextColor(Color.RED);
        VideoPlayDiolog dialog = new VideoPlayDiolog(PVVideoPlayActivity.this,
                R.style.ZipDialog, view, 180, 250);
        dialog.setOnTxtReaderBookMarkDeleteClickListener(new VideoPlayDiolog.
                OnTxtReaderBookMarkDeleteClickListener() {
            @Override
            public void onClick(int flag, String tag) {
                // Only a non-empty tag together with flag 1 restarts a stopped video and clears
                // the icon's checked state. Every outcome dismisses the dialog.
                if (!tag.equals("") && flag == 1) {
                    if (!binding.videoPlayer.getIsPlay()) {
                        binding.videoPlayer.setStartVideo();
                        binding.videoPlayIcon.setChecked(false);
                    }
                }
                dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (binding.videoPlayer.getIsPlay()) {
            binding.videoPlayer.setStartVideo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the GSY manager and detaches the orientation sensor
        // listener.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back acts like the full-screen button, whose listener calls resolveByClick
        // to rotate back, and the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            binding.videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clears the player callbacks before leaving, so onAutoComplete and the others no longer
        // reach this activity while it closes.
        binding.videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }

    /**
     * 截图提示结束后更新截屏按钮是否可点击
     */
    private void clickCallback() {
        // When it finishes, the screenshot notice reports the new value for screenOver, which
        // re-enables the screenshot button that onClick disabled.
        binding.displayScreenshotSnv.setOnOverClickListener(new ScreenshotNotifyView.OnOverClickListener() {
            @Override
            public void getOver(boolean bool) {
                PVVideoPlayActivity.this.screenOver = bool;
            }
        });
    }

    /**
     * 以下是videoplayer
     */
    private void setVideoplay() {
        // The ijk player manager is chosen before setUp and startPlayLogic so that the player is
        // built on it.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        // Hands the activity's own progress bar, time labels, screen view and lock button, along
        // with the path, to the player view.
        binding.videoPlayer.setTwoBtnLayout(binding.twoBtnLayout, binding.videoProgress,
                binding.videoProgressText1, binding.videoProgressText2, binding.videoPlayScreen,
                binding.lockRadio, videoPath);
        binding.videoPlayer.setDismissControlTime(3500);
        binding.videoPlayer.setEnlargeImageRes(R.mipmap.video_screen);
        binding.videoPlayer.setShrinkImageRes(R.mipmap.video_screen);
        binding.videoPlayer.setUp(videoPath, true, new File(videoPath).getName());
        binding.videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        binding.videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        mBackButton = binding.videoPlayer.getBackButton();
        // Routes the back button through onTouch so it is blocked while locked.
        mBackButton.setOnTouchListener(this);
        // Starts in the default show type, which matches the "1:N" step of the ratio cycle in
        // videoPlayProportion.
        GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
        // Created after setUp with the player view. The full-screen button and onBackPressed
        // rotate through it, and videoPlayLock enables or disables it.
        orientationUtils = new OrientationUtils(this, binding.videoPlayer);
        binding.videoPlayer.getFullscreenButton().setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        orientationUtils.resolveByClick();
                    }
                });
        binding.videoPlayer.setIsTouchWiget(true);
        binding.videoPlayer.setDoubleTapEnabled(true);
        // The player's back button leaves through onBackPressed, so in landscape it first returns
        // to portrait.
        binding.videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Resume and stop clicks on the player keep the activity's play icon in step. At the end
        // of a video the next one in videoList plays, wrapping from the last back to the first.
        binding.videoPlayer.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onClickResume(String url, Object... objects) {
                super.onClickResume(url, objects);
                binding.videoPlayIcon.setChecked(false);
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                super.onClickStop(url, objects);
                binding.videoPlayIcon.setChecked(true);
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
                binding.videoPlayIcon.setChecked(true);
                playVideo("upper");
                binding.videoPlayIcon.setChecked(false);
            }
        });
        // Starts playback only once the player and its callbacks are set up.
        binding.videoPlayer.startPlayLogic();
    }

    /**
     * 视频左右滑动动作，锁屏实现
     */
    private void videoPlayLock() {
        // The first press locks (0 to 1), and later presses toggle between 1 and 2. Locking
        // disables slide gestures, sensor rotation and double tap; unlocking restores all three. Only
        // the 1 and 2 branches set the radio state explicitly.
        if (lockState == 0) {
            lockState = 1;
            binding.videoPlayer.setSlide(false, false);
            orientationUtils.setEnable(false);
            binding.videoPlayer.setDoubleTapEnabled(false);
        } else if (lockState == 1) {
            lockState = 2;
            binding.lockRadio.setChecked(false);
            orientationUtils.setEnable(true);
            binding.videoPlayer.setSlide(true, true);
            binding.videoPlayer.setDoubleTapEnabled(true);
        } else if (lockState == 2) {
            lockState = 1;
            binding.lockRadio.setChecked(true);
            orientationUtils.setEnable(false);
            binding.videoPlayer.setSlide(false, false);
            binding.videoPlayer.setDoubleTapEnabled(false);
        }
    }

    /**
     * 视频播放大小比例
     */
    private void videoPlayProportion() {
        // The label on proportion_btn holds the state. Each press moves 1:N to N:N to 4:3 to 16:9
        // and back to 1:N, setting the matching GSY show type and refreshing the player. An
        // unrecognised label becomes empty and leaves the show type unchanged.
        TextView textView = binding.proportionBtn.findViewById(R.id.tv);
        String text;
        if (textView.getText().toString().equals("1:N")) {
            text = "N:N";
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL);
            binding.videoPlayer.refresh();
        } else if (textView.getText().toString().equals("N:N")) {
            text = "4:3";
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_4_3);
            binding.videoPlayer.refresh();
        } else if (textView.getText().toString().equals("4:3")) {
            text = "16:9";
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_16_9);
            binding.videoPlayer.refresh();
        } else if (textView.getText().toString().equals("16:9")) {
            text = "1:N";
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            binding.videoPlayer.refresh();
        } else {
            text = "";
        }
        textView.setText(text);
    }

    /**
     * 视频截图并保存到相册
     */
    private void screenCut() {
        // The capture arrives in the callback. A null save path shows a failure toast and sets
        // screenOver back to true.
        binding.videoPlayer.taskShotPic(new GSYVideoShotListener() {
            @Override
            public void getBitmap(Bitmap bitmap) {
                String path = FileUtil.saveBitmapToDCIM(PVVideoPlayActivity.this, bitmap);
                if (path == null) {
                    BToast.showToast(PVVideoPlayActivity.this, "截图失败", Toast.LENGTH_SHORT);
                    screenOver = true;
                    return;
                }
                // The notice is shown only after a successful save. screenOver stays false until
                // the notice reports back through clickCallback.
                binding.displayScreenshotSnv.setVisibility(View.GONE);
                binding.displayScreenshotSnv.setPath(path, binding.videoPlayer.getMeasuredWidth(), binding.videoPlayer.getMeasuredHeight(), true);
                binding.displayScreenshotSnv.setVisibility(View.VISIBLE);
            }
        });
    }

    //选择视频列表弹窗
    private void setPopuwindow() {
        // getVideoList builds one item per videoList entry in the same order, so indexOf on
        // videoList also indexes the items. The current video, if present, is marked with
        // setColor.
        ArrayList<VideoListItem> videoLists = getVideoList();
        int index = videoList.indexOf(videoPath);
        if (index != -1) videoLists.get(index).setColor("color");
        VideoPlayListAdapter videoPlayListAdapter =
                new VideoPlayListAdapter(this, R.layout.video_play_list_item, videoLists);
        View view = getLayoutInflater().inflate(R.layout.video_play_list, null);
        ListView listview = view.findViewById(R.id.video_list_layout);
        listview.setAdapter(videoPlayListAdapter);
        VideoPlayListPopupWindow videoPlayListPopupWindowRight = new VideoPlayListPopupWindow(this, view);
        // Anchored to the decor view at the bottom-right corner.
        videoPlayListPopupWindowRight.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes videoList directly, which matches the item order built above.
                videoPath = videoList.get(position);
                TextView tv = view.findViewById(R.id.video_list_item_text);
                tv.setTextColor(Color.GREEN);
                // Every path whose file name equals the tapped row's text is counted as a play,
                // then set up and started. The row is therefore matched by name rather than by
                // position.
                for (String next : videoList) {
                    if (new File(next).getName().equals(tv.getText().toString())) {
                        // 普通计时器，点击一次，算作播放一次
                        int Video_Number = (int) SharePreferenceUtil.get(PVVideoPlayActivity.this, "PLAY_VIDEO_NUMBER", 0);
                        SharePreferenceUtil.put(PVVideoPlayActivity.this, "PLAY_VIDEO_NUMBER", ++Video_Number);
                        binding.videoPlayIcon.setChecked(false);
                        binding.videoPlayer.setUp(next, true, new File(next).getName());
                        binding.videoPlayer.clearAnimation();
                        binding.videoPlayer.startPlayLogic();
                    }
                }
                videoPlayListPopupWindowRight.dismiss();
            }
        });
    }

    //    调整视频播放指定倍数
    private void setVideoSpeedPopupwindow() {
        View view = getLayoutInflater().inflate(R.layout.video_speed_layout, null);
        // A new popup is created on each press, seeded with the current label text, and stored in
        // popupWindowSpeed for onConfigurationChanged.
        popupWindowSpeed = new VideoSpeedPopupWindow(this, view, ((TextView) binding.speedBtn.
                findViewById(R.id.tv)).getText().toString());
        popupWindowSpeed.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT | Gravity.BOTTOM, 0, 0);
        popupWindowSpeed.setOnSpeedClickListener(new VideoSpeedPopupWindow.OnSpeedClickListener() {
            @Override
            public void onClick(float speed) {
                // Applies the picked speed, closes the popup and relabels the button with the
                // float plus X: 1.5 gives "1.5X" and 2 gives "2.0X".
                binding.videoPlayer.setSpeed(speed);
                popupWindowSpeed.dismiss();
                ((TextView) binding.speedBtn.findViewById(R.id.tv)).setText(speed + "X");
            }
        });
    }

    //获取绑定listview的绑定视频列表数据
    private ArrayList<VideoListItem> getVideoList() {
        // One icon bitmap is decoded and shared by every item. An empty videoList yields an empty
        // list.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_file_video);
        ArrayList<VideoListItem> videoListItems = new ArrayList<>();
        for (String next : videoList) {
            VideoListItem videoListItem = new VideoListItem(next, bitmap, 0, "nothing");
            videoListItems.add(videoListItem);
        }
        return videoListItems;
    }

    //upper为下一个，lower为上一个播放
    private void playVideo(String type) {
        // With 3 videos, next from 2 gives 0 and
        // previous from 2 gives 1. Previous from 0 stays at 0, since there is no wrap backward. A
        // path not in the list (-1) goes to 0 either way.
        int index = videoList.indexOf(videoPath);//播放指定列表视频
        if (index < (videoList.size() - 1) && type.equals("upper")) {
            index = index + 1;
        } else if (index == (videoList.size() - 1) && type.equals("upper")) {
            index = 0;
        }
        if (index < (videoList.size()) && index > 0 && type.equals("lower")) {
            index = index - 1;
        } else if (type.equals("lower")) {
            index = 0;
        }
//   普通计时器，点击一次，算作播放一次
        int Video_Number = (int) SharePreferenceUtil.get(this, "PLAY_VIDEO_NUMBER", 0);
        SharePreferenceUtil.put(this, "PLAY_VIDEO_NUMBER", ++Video_Number);
        // videoPath moves before setUp so that later indexOf lookups find the new video. videoList
        // must hold at least one path: when it is empty, index ends at 0 and get throws.
        videoPath = videoList.get(index);
        binding.videoPlayer.setUp(videoList.get(index), true, new File(videoList.get(index)).getName());
        binding.videoPlayer.clearAnimation();
        binding.videoPlayer.startPlayLogic();
        binding.videoPlayIcon.setChecked(false);
    }

    /**
     * Syncs the icon with playback as the activity is hidden: checked when nothing is playing,
     * unchecked otherwise.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (binding.videoPlayer.getIsPlay()) {
            binding.videoPlayIcon.setChecked(false);
        } else {
            binding.videoPlayIcon.setChecked(true);
        }
    }
}
