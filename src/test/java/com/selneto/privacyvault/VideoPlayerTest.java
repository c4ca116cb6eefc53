/*
 * Robolectric tests of the video player screen over three fake videos. setUp writes one-byte files
 * and registers each path with ShadowMediaPlayer as a 60-second clip, so the player treats them as
 * real media. open() hands the list to the activity through a static field and starts it on the
 * first file. The tests press controls, send synthetic touches and advance the paused main
 * looper's clock to trigger timed behaviour such as hiding controls and finishing a clip. The last
 * test drives the playlist adapter directly, polling while its thumbnails load on worker threads.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selneto.privacyvault.activity.PVVideoPlayActivity;
import com.selneto.privacyvault.adapter.VideoPlayListAdapter;
import com.selneto.privacyvault.bean.VideoListItem;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.MyVideoPlayer;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/** The video player screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private Application app;
    /**
     * Paths in playlist order; tests compare the playing path against these indexes.
     */
    private final ArrayList<String> videos = new ArrayList<>();
    private PVVideoPlayActivity activity;
    private MyVideoPlayer player;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        // getExternalFilesDir creates the directory when it is missing, so the files can be
        // written straight away.
        File dir = app.getExternalFilesDir("PrivateFile/video/1");
        for (String name : new String[]{"v1.mp4", "v2.mp4", "v3.mp4"}) {
            File f = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(1);
            }
            // The byte content is never decoded. MediaInfo(60_000, 0) gives each path a 60000 ms
            // duration and no preparation delay, which is where the "01:00" total label comes
            // from.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(60_000, 0));
            videos.add(f.getPath());
        }
    }

    private void open() {
        // Set before the activity is built, so it finds the list during setup. Being static, it
        // keeps the last value assigned.
        PVVideoPlayActivity.videoList = videos;
        activity = Robolectric.buildActivity(PVVideoPlayActivity.class,
                new Intent(app, PVVideoPlayActivity.class).putExtra("VideoPlayPath", videos.get(0))).setup().get();
        idle();
        player = activity.findViewById(R.id.video_player);
    }

    /**
     * Runs only tasks already due; it does not move the clock, unlike the idleFor calls below.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View v) {
        // performClick returns true only when a click listener ran, so this also asserts that the
        // view has one.
        assertTrue(v.performClick());
        idle();
    }

    /** Runs the main looper until cond holds; worker threads post their results to it. */
    private static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 500 rounds of a real 10 ms sleep, about 5 s, give worker threads time to finish.
        // Each idle then delivers what they posted, and the final assertion fails the test on
        // timeout.
        for (int i = 0; i < 500 && !cond.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(cond.getAsBoolean());
    }

    private String label(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A tap at (100, 100) whose up comes 50 ms after its down by event time; the looper clock is
     * not moved.
     */
    private void tapVideo(long at) {
        player.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
        player.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void playsPausesSeeksAndMovesThroughThePlaylist() throws Exception {
        open();
        assertTrue(player.getIsPlay());
        assertEquals(videos.get(0), player.getPath());
        // Opening the screen counts as the first play.
        assertEquals(1, SharePreferenceUtil.get(app, "PLAY_VIDEO_NUMBER", 0));
        assertEquals("01:00", label(R.id.video_progress_text2));

        CompoundButton playIcon = activity.findViewById(R.id.video_play_icon);
        click(playIcon);                                                    // pause
        assertFalse(player.getIsPlay());
        assertTrue(playIcon.isChecked());
        click(playIcon);                                                    // resume
        assertTrue(player.getIsPlay());
        assertFalse(playIcon.isChecked());

        SeekBar seek = activity.findViewById(R.id.video_progress);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(seek).getOnSeekBarChangeListener();
        // setProgress alone does not act like a drag, so the start and stop callbacks are called
        // by hand around it.
        drag.onStartTrackingTouch(seek);
        seek.setProgress(50);
        drag.onStopTrackingTouch(seek);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // With the bar's range of 100, progress 50 is half of 60 s, so the current-time label
        // reads 00:30 once 400 ms of delayed updates have run.
        assertEquals("00:30", label(R.id.video_progress_text1));

        View controls = activity.findViewById(R.id.two_btn_layout);        // hide after 3.5 s, tap shows
        // 3600 ms passes the 3.5 s hide delay with 100 ms to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3600));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        tapVideo(SystemClock.uptimeMillis());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.VISIBLE, controls.getVisibility());

        long t = SystemClock.uptimeMillis();                                // double tap pauses
        tapVideo(t);
        tapVideo(t + 150);
        idle();
        assertFalse(player.getIsPlay());

        click(activity.findViewById(R.id.video_play_next));
        assertEquals(videos.get(1), player.getPath());
        assertTrue(player.getIsPlay());
        click(activity.findViewById(R.id.video_play_last));
        click(activity.findViewById(R.id.video_play_last));                 // stays at the first
        assertEquals(videos.get(0), player.getPath());
        // After the opening play and these three clicks, the play counter must read 4.
        assertEquals(4, SharePreferenceUtil.get(app, "PLAY_VIDEO_NUMBER", 0));

        // 61 s of clock passes the 60 s duration, so the first clip, which is playing, completes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));   // at the end: the next one
        assertEquals(videos.get(1), player.getPath());
        assertTrue(player.getIsPlay());

        click(activity.findViewById(R.id.video_play_choice));               // playlist: tap the third
        PopupWindow panel = shadowOf(app).getLatestPopupWindow();
        ListView list = panel.getContentView().findViewById(R.id.video_list_layout);
        // getView(2, null, list) builds a row to pass as the clicked view, with position and id
        // both 2. The count is read first so the check is relative: one choice adds exactly one
        // play.
        View third = list.getAdapter().getView(2, null, list);
        int plays = (int) SharePreferenceUtil.get(app, "PLAY_VIDEO_NUMBER", 0);
        list.performItemClick(third, 2, 2);
        idle();
        assertEquals(videos.get(2), player.getPath());
        assertEquals(plays + 1, SharePreferenceUtil.get(app, "PLAY_VIDEO_NUMBER", 0));
        assertFalse(panel.isShowing());
    }

    @Test
    @Config(shadows = MusicPlayerTest.SpeedShadow.class)
    public void speedRatioLockAndScreenshot() throws Exception {
        Bitmap frame = Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888);
        // addFrame takes microseconds, so ms * 1000 registers the same bitmap for every whole
        // millisecond from 0 to 3 s. That is 3001 entries, so a screenshot anywhere in the first 3
        // s finds a frame.
        for (long ms = 0; ms <= 3000; ms++) {                               // the frame at the current position
            ShadowMediaMetadataRetriever.addFrame(videos.get(0), ms * 1000, frame);
        }
        open();
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        View notify = activity.findViewById(R.id.display_screenshot_snv);
        click(activity.findViewById(R.id.screen_cut_img));
        // Exactly one file must appear in DCIM after one click. It is deleted so the next count
        // starts at zero.
        File[] shots = dcim.listFiles();
        assertEquals(1, shots.length);
        assertEquals(View.VISIBLE, notify.getVisibility());
        assertTrue(shots[0].delete());
        click(activity.findViewById(R.id.screen_cut_img));                 // one screenshot at a time
        assertEquals(0, dcim.listFiles().length);
        // 2100 ms lets the screenshot notice time out to GONE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(View.GONE, notify.getVisibility());

        click(activity.findViewById(R.id.speed_btn));
        PopupWindow speeds = shadowOf(app).getLatestPopupWindow();
        click(speeds.getContentView().findViewById(R.id.speed_layout_text_1_5X));
        assertEquals("1.5X", ((TextView) activity.findViewById(R.id.speed_btn).findViewById(R.id.tv)).getText().toString());
        assertTrue(player.getIsPlay());
        // The speed is read from GSYBaseVideoPlayer's private mediaPlayer field, so the check
        // reaches the MediaPlayer itself rather than the button label. The 0f delta demands exact
        // rates.
        Field playing = GSYBaseVideoPlayer.class.getDeclaredField("mediaPlayer");
        playing.setAccessible(true);
        int[] choices = {R.id.speed_layout_text_2_0X, R.id.speed_layout_text_1_0X};
        float[] rates = {2f, 1f};
        for (int i = 0; i < choices.length; i++) {                          // each speed reaches the player
            click(activity.findViewById(R.id.speed_btn));
            click(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(choices[i]));
            assertEquals(rates[i], ((MediaPlayer) playing.get(player)).getPlaybackParams().getSpeed(), 0f);
        }

        View ratio = activity.findViewById(R.id.proportion_btn);
        TextView ratioText = ratio.findViewById(R.id.tv);
        // Four clicks from the start cycle through the pairs texts[i] and types[i] and end on the
        // default show type.
        int[] types = {GSYVideoType.SCREEN_TYPE_FULL, GSYVideoType.SCREEN_TYPE_4_3, GSYVideoType.SCREEN_TYPE_16_9, GSYVideoType.SCREEN_TYPE_DEFAULT};
        String[] texts = {"N:N", "4:3", "16:9", "1:N"};
        for (int i = 0; i < 4; i++) {
            click(ratio);
            assertEquals(texts[i], ratioText.getText().toString());
            assertEquals(types[i], GSYVideoType.getShowType());
        }

        View lock = activity.findViewById(R.id.lock_radio);
        click(lock);                                                        // locked: others do nothing
        click(activity.findViewById(R.id.video_play_next));
        assertEquals(videos.get(0), player.getPath());
        // While locked, a double tap that would pause must leave playback running.
        long t = SystemClock.uptimeMillis();
        tapVideo(t);
        tapVideo(t + 150);
        idle();
        assertTrue(player.getIsPlay());
        click(lock);                                                        // unlocked
        click(activity.findViewById(R.id.video_play_next));
        assertEquals(videos.get(1), player.getPath());
    }

    /** Thumbnails land on the rows shown, whatever order the list asks for its rows in. */
    @Test
    public void playlistThumbnailsReachTheLatestRowViews() throws Exception {
        // One 16 by 9 frame per video at time 1; only its width is checked later.
        Bitmap frame = Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888);
        ArrayList<VideoListItem> items = new ArrayList<>();
        for (String v : videos) {
            ShadowMediaMetadataRetriever.addFrame(v, 1, frame);
            items.add(new VideoListItem(v, null, 0, "nothing"));
        }
        VideoPlayListAdapter adapter = new VideoPlayListAdapter(app, R.layout.video_play_list_item, items);
        ListView list = new ListView(app);
        // Asking for row 2, then row 0, then row 2 again with no convertView inflates a new view
        // each time. Two views therefore exist for row 2, and the thumbnail must reach the newer
        // one.
        View thirdOld = adapter.getView(2, null, list);
        View first = adapter.getView(0, null, list);
        View third = adapter.getView(2, null, list);
        assertNotSame(thirdOld, third);
        // Thumbnails load off the main thread, so each check polls until the row image holds a
        // bitmap 16 pixels wide.
        for (View row : new View[]{first, third}) {
            ImageView image = row.findViewById(R.id.video_list_item_img);
            waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) image.getDrawable()).getBitmap() != null
                    && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 16);
        }
    }
}
