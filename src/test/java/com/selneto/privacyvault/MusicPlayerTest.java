/*
 * Tests, under Robolectric, the music player and lyrics screens that open when an audio file is
 * chosen from a vault folder: playback controls, play modes, speed, the sleep timer, the play-list
 * popup, the lyrics page, lyric download from a local HTTP service, and LRC parsing and decoding.
 * setUp creates empty track files and registers their duration and tags with the Robolectric media
 * shadows, so nothing reads real audio. open() builds a folder listing, lets FileUtil.openFile
 * start the player the way the file list does, and launches PVMusicPlayActivity with the intent it
 * produced. Tests then drive the paused main looper with idle(), advance() and click(), and read
 * results from the MusicPlayerManager singleton and the page views. The singleton and the shadows'
 * static maps outlive a test, so both are reset in setUp and tearDown.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.manager.MusicPlayerManager;
import standin.lyric.LyricServer;
import com.selneto.privacyvault.activity.PVMusicPlayActivity;
import com.selneto.privacyvault.adapter.MusicPlayAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.fragment.MusicFragment;
import com.selneto.privacyvault.fragment.MusicLyricFragment;
import com.selneto.privacyvault.music.ConvertFileCode;
import com.selneto.privacyvault.music.LrcEntry;
import com.selneto.privacyvault.music.LrcUtils;
import com.selneto.privacyvault.music.LrcView;
import com.selneto.privacyvault.music.LyricDownloadManager;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The music player and lyrics screen, opened from a vault folder of three tracks a.mp3, b.mp3 and
 * c.mp3 (titles "Song A".., 200 s each) and a text file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {MusicPlayerTest.CoverShadow.class, MusicPlayerTest.SpeedShadow.class})
public class MusicPlayerTest {
    // Title and artist tags, then three timed lines at 0 s, 4 s and 8 s; tests save it as "Song
    // A.lrc", named after the title tag of a.mp3.
    private static final String LRC_A = "[ti:Song A]\n[ar:Artist A]\n[00:00.00]Line one\n[00:04.00]Line two\n[00:08.00]Line three\n";

    // The application context, used for preferences, the files and cache folders, and the latest
    // popup window.
    private Application app;
    // The vault folder that holds the tracks, notes.txt and any lyric files a test writes.
    private File dir;
    // Set by open() and null until then; tearDown uses it to finish the activity.
    private ActivityController<PVMusicPlayActivity> controller;
    // The same singleton the activity plays through, so tests read play state, current track, list
    // and modes straight from it.
    private final MusicPlayerManager player = MusicPlayerManager.getInstance();

    /** Cover art: getEmbeddedPicture is native on the device. OPEN holds the retrievers not yet released. */
    @Implements(MediaMetadataRetriever.class)
    public static class CoverShadow extends ShadowMediaMetadataRetriever {
        /**
         * Embedded picture bytes keyed by the absolute track path; a path with no entry yields no
         * cover.
         */
        static final Map<String, byte[]> PICTURES = new HashMap<>();
        /**
         * Synchronized because retrievers may be created and released off the main thread.
         */
        static final Set<CoverShadow> OPEN = Collections.synchronizedSet(new HashSet<>());
        /**
         * The path given to setDataSource, used to look up this retriever's picture.
         */
        private String path;

        @Implementation
        @Override
        protected void setDataSource(String path) {
            // The path is kept and the retriever marked open before delegating, so the parent
            // shadow still serves the registered tags for it.
            this.path = path;
            OPEN.add(this);
            super.setDataSource(path);
        }

        @Implementation
        protected void release() {
            // Removing the entry is how a test sees that this retriever was released.
            OPEN.remove(this);
        }

        @Implementation
        protected byte[] getEmbeddedPicture() {
            // HashMap.get gives null for a path with no picture, the same as a track without
            // embedded art.
            return PICTURES.get(path);
        }
    }

    /** Playback speed: the PlaybackParams calls are native on the device. */
    @Implements(MediaPlayer.class)
    public static class SpeedShadow extends ShadowMediaPlayer {
        /**
         * Starts at speed 1 so a player reports normal speed before anything sets it.
         */
        private PlaybackParams params = new PlaybackParams().setSpeed(1f);

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            // The object is stored as given, so a later get returns the speed last set on this
            // player.
            this.params = params;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Robolectric's application for this test; its files and cache folders are fresh for each
        // test.
        app = RuntimeEnvironment.getApplication();
        // Stores the privacy-policy flag as true in the app's preferences before any screen
        // starts.
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        dir = new File(app.getFilesDir(), "vault/music");
        dir.mkdirs();
        for (String letter : new String[]{"A", "B", "C"}) {
            String path = path(letter.toLowerCase() + ".mp3");
            // An empty file is enough, because duration and tags come from the shadows, not from
            // the file's bytes.
            new File(path).createNewFile();
            // 200 000 ms long with no preparation delay, so prepare completes without moving the
            // clock.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(200_000, 0));
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_TITLE, "Song " + letter);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Artist " + letter);
            // The tag holds milliseconds as text; 200000 is shown as "03:20".
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
        }
        // Not audio: the default listing puts it between b.mp3 and c.mp3 to check that it is left
        // out of the play list.
        new File(dir, "notes.txt").createNewFile();
        // Both sets are static and outlive a test, so they are emptied here.
        CoverShadow.PICTURES.clear();
        CoverShadow.OPEN.clear();
        // Clears the track, list and modes the singleton kept from an earlier test.
        player.onReset();
    }

    @After
    public void tearDown() {
        // Null when a test never called open().
        if (controller != null) {
            // Runs the activity through the usual end of its lifecycle, in order, before the
            // player is reset.
            controller.pause().stop().destroy();
        }
        player.onReset();
    }

    @Test
    public void openingAnAudioFileOfAFolderPlaysItWithTheFolderAsPlayList() throws Exception {
        // A 7 x 5 image, so the width read from the cover view proves the embedded picture was
        // shown.
        CoverShadow.PICTURES.put(path("b.mp3"), png(7, 5));
        open("b.mp3");

        assertTrue(player.isPlaying());
        assertTrue(shadowOf(player.getMediaPlayer()).isReallyPlaying());
        assertEquals(path("b.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        List<String> list = new ArrayList<>();
        for (Object audio : player.getCurrentPlayList()) {
            list.add(((BaseAudioInfo) audio).getAudioPath());
        }
        // notes.txt is dropped and the three tracks keep their listing order.
        assertEquals(List.of(path("a.mp3"), path("b.mp3"), path("c.mp3")), list);
        View page = playerPage();
        assertEquals("b.mp3", text(page, R.id.music_fragment_musicName));
        assertEquals("Artist B", text(page, R.id.music_fragment_musicPeople));
        // 200 000 ms is 200 s, which is 3 min 20 s.
        assertEquals("03:20", text(page, R.id.music_fragment_timeAll));
        ImageView cover = page.findViewById(R.id.music_fragment_wallpaper0);
        assertEquals(7, ((BitmapDrawable) cover.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void everyMetadataRetrieverIsReleasedWhetherTheTrackReadsOrNot() {
        // The file is not created and no tags are registered for it; only the media player shadow
        // knows the path.
        String untagged = path("e.mp3");    // no tags at all: reading its duration fails
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(untagged), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        // The listing holds only e.mp3 and a.mp3, so next moves from the failing track to a.mp3.
        open("e.mp3", "e.mp3", "a.mp3");
        click(playerPage(), R.id.music_fragment_playNext);
        assertEquals(path("a.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        // Every retriever that got a data source, for either track, must have been released.
        assertTrue(CoverShadow.OPEN.isEmpty());
    }

    @Test
    public void clearingThePagerDropsBothPages() {
        open("a.mp3");
        ViewPager pager = controller.get().findViewById(R.id.activity_music_viewpager);
        ((MusicPlayAdapter) pager.getAdapter()).clearFragment();
        idle();
        assertEquals(0, pager.getAdapter().getCount());
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }

    @Test
    public void playerPagePlaysPausesSkipsAndSeeks() {
        open("a.mp3");
        View page = playerPage();

        click(page, R.id.music_fragment_playOrstop);
        assertFalse(player.isPlaying());
        assertFalse(shadowOf(player.getMediaPlayer()).isReallyPlaying());
        click(page, R.id.music_fragment_playOrstop);
        assertTrue(shadowOf(player.getMediaPlayer()).isReallyPlaying());

        // a second tap within 600 ms is not taken
        page.findViewById(R.id.music_fragment_playNext).performClick();
        page.findViewById(R.id.music_fragment_playNext).performClick();
        idle();
        assertEquals(path("b.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        // Moves past the 600 ms limit so the previous tap is taken.
        advance(700);
        click(page, R.id.music_fragment_playLast);
        assertEquals(path("a.mp3"), player.getCurrentPlayerMusic().getAudioPath());

        SeekBar bar = page.findViewById(R.id.music_fragment_seekbar);
        SeekBar.OnSeekBarChangeListener seek = shadowOf(bar).getOnSeekBarChangeListener();
        seek.onStartTrackingTouch(bar);
        // Progress 50 lands at 100 000 ms, half of the 200 000 ms track.
        bar.setProgress(50);
        seek.onStopTrackingTouch(bar);
        idle();
        assertEquals(100_000, player.getMediaPlayer().getCurrentPosition());

        // the skips start from the position of the last progress report, at most a second ago
        advance(1000);
        int before = player.getMediaPlayer().getCurrentPosition();
        page.findViewById(R.id.music_fragment_enter).performClick();
        idle();
        int ahead = player.getMediaPlayer().getCurrentPosition();
        // Forward skips 15 s from the last reported position, which lags the real one by up to 1
        // s: for example with before at 101 000 the result is between 115 001 and 116 000.
        assertTrue(ahead > before + 14_000 && ahead <= before + 15_000);
        page.findViewById(R.id.music_fragment_retreat).performClick();
        idle();
        // No clock time passes between the two taps, so the back skip lands exactly 15 000 ms
        // before the forward one.
        assertEquals(ahead - 15_000, player.getMediaPlayer().getCurrentPosition());
    }

    @Test
    public void playModeDecidesNextAndPrevious() {
        open("c.mp3");
        View page = playerPage();
        // list loop: both ends wrap round
        click(page, R.id.music_fragment_playNext);
        // From the last track, next wraps to the first; previous then wraps back to the last.
        assertEquals(path("a.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        click(page, R.id.music_fragment_playLast);
        assertEquals(path("c.mp3"), player.getCurrentPlayerMusic().getAudioPath());

        // single: the track repeats when it ends
        click(page, R.id.music_fragment_order);
        // Each tap on the order button moves the mode 0, 1, 3 and back to 0, with a matching icon.
        assertEquals(1, player.getPlayerModel());
        assertEquals(R.mipmap.music_player_single, resId(page, R.id.music_fragment_order));
        // Single mode sets looping on the media player, so the track restarts by itself.
        assertTrue(player.getMediaPlayer().isLooping());

        // random: next and previous stay in the list and reach other tracks
        click(page, R.id.music_fragment_order);
        assertEquals(3, player.getPlayerModel());
        assertEquals(R.mipmap.music_fragment_random, resId(page, R.id.music_fragment_order));
        Set<String> played = new HashSet<>();
        // 30 taps, alternating next and previous; all three tracks must turn up and nothing
        // outside the list.
        for (int i = 0; i < 30; i++) {
            click(page, i % 2 == 0 ? R.id.music_fragment_playNext : R.id.music_fragment_playLast);
            played.add(player.getCurrentPlayerMusic().getAudioPath());
        }
        assertEquals(Set.of(path("a.mp3"), path("b.mp3"), path("c.mp3")), played);

        click(page, R.id.music_fragment_order);
        assertEquals(0, player.getPlayerModel());
        // Back in list loop the media player no longer loops.
        assertFalse(player.getMediaPlayer().isLooping());
    }

    @Test
    public void speedCyclesAndCarriesOverToTheNextTrack() {
        open("a.mp3");
        View page = playerPage();
        click(page, R.id.music_fragment_speed);
        // The first tap sets 1.25 on both the label and the media player; the second sets 1.75.
        assertEquals("x1.25", text(page, R.id.music_fragment_speed_text));
        assertEquals(1.25f, player.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);
        click(page, R.id.music_fragment_speed);
        assertEquals("x1.75", text(page, R.id.music_fragment_speed_text));

        // a.mp3 ends by itself and b.mp3 starts at the same speed
        advance(200_000);
        assertEquals(path("b.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        // The new track's media player gets the speed chosen on the previous one.
        assertEquals(1.75f, player.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);

        // the reset label goes back to normal speed
        click(page, R.id.music_fragment_speed_text1);
        assertEquals("x1.0", text(page, R.id.music_fragment_speed_text));
        assertEquals(1f, player.getMediaPlayer().getPlaybackParams().getSpeed(), 0f);
        assertEquals(View.GONE, page.findViewById(R.id.music_fragment_speed_text1).getVisibility());
    }

    @Test
    public void sleepTimerTakesPresetsAndCustomMinutesUpTo1440AndStopsPlayback() {
        open("a.mp3");
        View page = playerPage();
        click(page, R.id.music_fragment_timing);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The second preset sets alarm mode 2 and shows 15 minutes as "15:00".
        click(popup, R.id.music_popupwindow_timing_text2);
        assertEquals(2, player.getPlayerAlarmModel());
        assertEquals("15:00", text(page, R.id.music_fragment_timing_show));

        // 2000 minutes is past the 1440-minute cap: a toast is shown, mode 7 is set, and the
        // custom item reads "24:00:00", 1440 minutes as hours.
        customMinutes(popup, "2000");
        assertEquals("已达上限", ShadowToast.getTextOfLatestToast());
        assertEquals(7, player.getPlayerAlarmModel());
        assertEquals("24:00:00", text(popup, R.id.music_popupwindow_timing_text6));

        customMinutes(popup, "1");
        // One second into a one-minute timer the display reads between 00:50 and 00:59.
        advance(1000);
        assertTrue(text(page, R.id.music_fragment_timing_show).matches("00:5\\d"));
        // 61 s in all, past the 60 s timer: playback stops, the mode returns to 0, the button
        // shows play and the display is emptied back to its hint.
        advance(60_000);
        assertFalse(player.isPlaying());
        assertEquals(0, player.getPlayerAlarmModel());
        assertEquals(R.mipmap.music_player_play, resId(page, R.id.music_fragment_playOrstop));
        assertEquals("", text(page, R.id.music_fragment_timing_show));
        assertEquals("Timer", ((TextView) page.findViewById(R.id.music_fragment_timing_show)).getHint().toString());
    }

    @Test
    public void playListPopupPlaysTheTappedTrackAndTheLyricLineOpensTheLyricsPage() throws Exception {
        write("Song A.lrc", LRC_A, "UTF-8");
        open("a.mp3");
        View page = playerPage();
        // 5 s is after the line at 4 s and before the one at 8 s, so the player page shows "Line
        // two".
        advance(5000);
        assertEquals("Line two", text(page, R.id.music_fragment_music));
        click(page, R.id.music_fragment_music);
        // Tapping the lyric line moves the pager to the second page.
        assertEquals(1, ((ViewPager) controller.get().findViewById(R.id.activity_music_viewpager)).getCurrentItem());

        click(page, R.id.music_fragment_musicList);
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        // The header names the play mode and counts the three tracks, leaving notes.txt out.
        assertEquals("List loop  (3首)", text(popup, R.id.music_popupwindow_text));
        RecyclerView rows = popup.findViewById(R.id.music_popupwindow_recycler);
        // Measured and laid out at 480 x 800 so the recycler binds rows and a view holder for
        // position 2 exists to be tapped.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        idle();
        assertEquals(path("c.mp3"), player.getCurrentPlayerMusic().getAudioPath());
        assertTrue(shadowOf(player.getMediaPlayer()).isReallyPlaying());
    }

    @Test
    public void playListRowsKeepTheirOwnTrackWhenScrolledBeforeTheirDetailsLoad() throws Exception {
        // 14 tracks, a.mp3 to n.mp3; the first three come from setUp, and the other eleven get an
        // artist and duration but no title.
        String[] files = new String[14];
        for (int i = 0; i < files.length; i++) {
            String letter = String.valueOf((char) ('A' + i));
            files[i] = letter.toLowerCase() + ".mp3";
            String path = path(files[i]);
            if (i >= 3) {
                new File(path).createNewFile();
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(200_000, 0));
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_ARTIST, "Artist " + letter);
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
            }
        }
        open("a.mp3", files);
        click(playerPage(), R.id.music_fragment_musicList);
        RecyclerView rows = shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.music_popupwindow_recycler);
        // The first row's artist appears once its details have loaded.
        waitFor(() -> "Artist A".equals(text(rows.getChildAt(0), R.id.music_list_item_text2)));
        // down to the last row a row at a time and back to the top, before the rows passed on the way have loaded
        while (rows.canScrollVertically(1)) {
            rows.scrollBy(0, rows.getChildAt(0).getHeight());
        }
        while (rows.canScrollVertically(-1)) {
            rows.scrollBy(0, -rows.getChildAt(0).getHeight());
        }
        // Waits until every track in the list has a nickname, that is, until all details have
        // loaded.
        waitFor(() -> {
            for (Object audio : player.getCurrentPlayList()) {
                if (((BaseAudioInfo) audio).getNickname() == null) {
                    return false;
                }
            }
            return true;
        });
        // After the scrolling, each row at the top must still show the name and artist of its own
        // position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(files[i], text(row, R.id.music_list_item_text1));
            assertEquals("Artist " + files[i].substring(0, 1).toUpperCase(), text(row, R.id.music_list_item_text2));
        }
    }

    @Test
    public void lyricsPageFollowsPlaybackAndSeeksToTheLineDraggedTo() throws Exception {
        write("Song A.lrc", LRC_A, "UTF-8");
        open("a.mp3");
        LrcView lyrics = lyricsPage().findViewById(R.id.music_lyric_fragment_recyclerView);
        // The lyric view exposes its current line as its content description.
        assertEquals("Line one", lyrics.getContentDescription());
        advance(5000);
        assertEquals("Line two", lyrics.getContentDescription());

        float x = lyrics.getWidth() / 2f;
        float y = lyrics.getHeight() / 2f;
        touch(lyrics, MotionEvent.ACTION_DOWN, x, y);
        // A 5000 px upward drag goes past the last of the three lines, so the line in the centre
        // becomes "Line three" at 8 s.
        touch(lyrics, MotionEvent.ACTION_MOVE, x, y - 5000);
        touch(lyrics, MotionEvent.ACTION_UP, x, y - 5000);
        // A tap near the right edge, at the centre height, seeks playback to the line in the
        // centre.
        touch(lyrics, MotionEvent.ACTION_DOWN, lyrics.getWidth() - 10, y);
        touch(lyrics, MotionEvent.ACTION_UP, lyrics.getWidth() - 10, y);
        idle();
        // playback goes on from 8 s (the scroll animation moves the clock a little)
        int position = player.getMediaPlayer().getCurrentPosition();
        assertTrue(position >= 8000 && position < 8500);
        assertEquals("Line three", lyrics.getContentDescription());
        // paused, the reports carry no time and the line stays
        click(playerPage(), R.id.music_fragment_playOrstop);
        // Paused, two more seconds leave the current line unchanged.
        advance(2000);
        assertEquals("Line three", lyrics.getContentDescription());
    }

    @Test
    public void withoutALrcTheDownloadButtonFetchesOneOrSaysWhyNot() throws Exception {
        File service = new File(app.getCacheDir(), "lyric-service");
        service.mkdirs();
        // Two candidates: "Song C" with a length of 03:20, which matches the 200 s track, and
        // "Song C live" at 05:10; the test expects the first.
        write(service, "Song C.lrc", "[length:03:20]\n[00:00.00]Studio\n", "UTF-8");
        write(service, "Song C live.lrc", "[length:05:10]\n[00:00.00]Live\n", "UTF-8");
        LyricServer server = new LyricServer(service);
        View page;
        // Port 0 lets the server choose a free port, which it returns.
        int port = server.start(0);
        try {
            SharePreferenceUtil.put(app, LyricDownloadManager.KEY_SERVICE_URL, "http://127.0.0.1:" + port + "/");
            open("c.mp3");
            page = lyricsPage();
            LrcView lyrics = page.findViewById(R.id.music_lyric_fragment_recyclerView);
            // c.mp3 has no lyric file, so the lyric view is hidden and the download area is shown.
            assertEquals(View.GONE, lyrics.getVisibility());
            assertEquals(View.VISIBLE, page.findViewById(R.id.music_lyric_fragment_linner).getVisibility());

            page.findViewById(R.id.music_lyric_fragment_button).performClick();
            // The service answers on another thread, so the result is waited for rather than
            // idled.
            waitFor(() -> "Lyrics downloaded".equals(ShadowToast.getTextOfLatestToast()));
            // The downloaded file is saved in the track's folder under its title.
            assertTrue(new File(dir, "Song C.lrc").isFile());
            assertEquals(View.VISIBLE, lyrics.getVisibility());
            assertEquals("Studio", lyrics.getContentDescription());

            // b.mp3: the service has nothing by that name
            player.startPlayMusic(1);
            idle();
            page.findViewById(R.id.music_lyric_fragment_button).performClick();
            waitFor(() -> "No lyrics found".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop();
        }
        // the service cannot be reached
        page.findViewById(R.id.music_lyric_fragment_button).performClick();
        waitFor(() -> "Lyrics download failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(new File(dir, "Song B.lrc").exists());
    }

    @Test
    public void lyricsPageFollowsEachTrackWithItsHeaderAndItsLyricsOrTheDownloadButton() throws Exception {
        write("Song A.lrc", LRC_A, "UTF-8");
        String untagged = path("d.mp3");    // no title tag: named after its file
        new File(untagged).createNewFile();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(untagged), new ShadowMediaPlayer.MediaInfo(200_000, 0));
        ShadowMediaMetadataRetriever.addMetadata(untagged, MediaMetadataRetriever.METADATA_KEY_DURATION, "200000");
        write("d.lrc", "[00:00.00]Untagged\n", "UTF-8");
        // The play list is a.mp3, c.mp3 and d.mp3, in that order.
        open("a.mp3", "a.mp3", "c.mp3", "d.mp3");
        View page = lyricsPage();
        LrcView lyrics = page.findViewById(R.id.music_lyric_fragment_recyclerView);
        View download = page.findViewById(R.id.music_lyric_fragment_linner);
        assertEquals("Line one", lyrics.getContentDescription());

        player.startPlayMusic(1);
        idle();
        // Index 1 is c.mp3, which has no lyric file, so the download area shows under its title
        // and artist.
        assertEquals(View.VISIBLE, download.getVisibility());
        assertEquals("Song C", text(page, R.id.music_lyric_fragment_textView1));
        assertEquals("Artist C", text(page, R.id.music_lyric_fragment_textView2));

        player.startPlayMusic(0);
        idle();
        // Back to a.mp3: its lyrics return and the download area is hidden again.
        assertEquals(View.VISIBLE, lyrics.getVisibility());
        assertEquals(View.GONE, download.getVisibility());
        assertEquals("Song A", text(page, R.id.music_lyric_fragment_textView1));

        player.startPlayMusic(2);
        idle();
        assertEquals("Untagged", lyrics.getContentDescription());
        // With no title tag, the header shows the file name and the lyric file is found by the
        // file's own base name.
        assertEquals("d.mp3", text(page, R.id.music_lyric_fragment_textView1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp")
    public void tabLabelsReadOnOneLineOnANarrowPhone() {
        open("a.mp3");
        TabLayout tabs = controller.get().findViewById(R.id.activity_music_tablayout);
        // i runs 1 then 0: the lyrics tab is checked while unselected, then after it is selected,
        // then after the first tab is selected again.
        for (int i = 1; i >= 0; i--) {      // the lyrics tab unselected, then both once selected
            assertEquals(1, ((TextView) tabs.getTabAt(1).getCustomView()).getLineCount());
            tabs.getTabAt(i).select();
            idle();
        }
    }

    @Test
    public void shareSendsTheTrackNameThroughTheShareSheet() {
        open("b.mp3");
        // Moves from b.mp3 to c.mp3, so the shared name must follow the current track, not the one
        // opened.
        click(playerPage(), R.id.music_fragment_playNext);
        controller.get().findViewById(R.id.music_activity_share).performClick();
        // The chooser is recorded as started, not shown.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("c.mp3", send.getStringExtra(Intent.EXTRA_TEXT));   // the track playing now
    }

    @Test
    public void parseLrcReadsEveryTimeTagSkipsOtherTagsAndSorts() {
        // A byte-order mark, CRLF endings, two header tags, a line with two time tags, a padded
        // line, an untagged line and a tag without fractions.
        List<LrcEntry> entries = LrcUtils.parseLrc("\uFEFF[ti:Title]\r\n[offset:+200]\r\n"
                + "[00:10.5][01:00.25]Chorus\r\n[00:02.125] First \r\nno tag here\r\n[00:02]Also two\r\n");
        assertEquals(4, entries.size());
        // Fractions are read by their digit count: .5 gives 500 ms, .25 gives 250 ms, .125 gives
        // 125 ms, and none gives 0. The offset tag does not shift these times.
        long[] times = {2000, 2125, 10_500, 60_250};
        // Sorted by time; the two-tag line yields two "Chorus" entries, and " First " is trimmed.
        String[] texts = {"Also two", "First", "Chorus", "Chorus"};
        for (int i = 0; i < 4; i++) {
            assertEquals(times[i], entries.get(i).getTime());
            assertEquals(texts[i], entries.get(i).getText());
        }
        // Input that is empty, or has no timed line, gives null rather than an empty list.
        assertNull(LrcUtils.parseLrc(""));
        assertNull(LrcUtils.parseLrc("[ti:Only tags]\nplain text\n"));
    }

    @Test
    public void utf16LyricFilesAreReadInTheirOwnEncoding() throws Exception {
        String lrc = "[00:01.00]你好, world\n";
        for (String charset : new String[]{"UTF-16LE", "UTF-16BE"}) {
            // Written with a byte-order mark in each UTF-16 byte order, so the converter has to
            // detect the encoding.
            File file = write("utf16.lrc", "\uFEFF" + lrc, charset);
            List<LrcEntry> entries = LrcUtils.parseLrc(new ConvertFileCode().converfile(file.getPath()));
            // The charset is the assertion message, so a failure names the encoding.
            assertEquals(charset, "你好, world", entries.get(0).getText());
        }
    }

    // Opens the custom-minutes item, types the value into the dialog it shows, confirms, then runs
    // the looper.
    private void customMinutes(View popup, String minutes) {
        click(popup, R.id.music_popupwindow_timing_text6);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.music_fragment_timing_dialoge_editext)).setText(minutes);
        dialog.findViewById(R.id.music_fragment_timing_dialoge_ok).performClick();
        idle();
    }

    /** Opens name from the vault folder's listing (a, b, notes.txt, c unless given) as the file list does. */
    private void open(String name, String... files) {
        List<FileBean> listing = new ArrayList<>();
        for (String file : files.length > 0 ? files : new String[]{"a.mp3", "b.mp3", "notes.txt", "c.mp3"}) {
            FileBean bean = new FileBean();
            bean.setFilePath(path(file));
            listing.add(bean);
        }
        // A plain activity, set up, serves as the context that launches the player.
        Activity vault = Robolectric.buildActivity(Activity.class).setup().get();
        FileUtil.openFile(vault, new File(path(name)), listing);
        // The intent is captured, not run, and then used to build the real player activity.
        Intent intent = shadowOf(vault).getNextStartedActivity();
        // setup takes the activity through create, start and resume, and leaves it visible.
        controller = Robolectric.buildActivity(PVMusicPlayActivity.class, intent).setup();
        idle();
    }

    private View playerPage() {
        return fragment(MusicFragment.class).getView();
    }

    private View lyricsPage() {
        return fragment(MusicLyricFragment.class).getView();
    }

    // Finds the first fragment of the given type among those the activity holds; fails the test
    // when there is none.
    private Fragment fragment(Class<? extends Fragment> type) {
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view, then lets the click-rate limit (one tap in 600 ms) pass. */
    private void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
        advance(700);
    }

    // Down time and event time are both the current uptime, so each event stands alone; recycle
    // returns the event to its pool after dispatch.
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The Robolectric drawable shadow keeps the resource id it was loaded from, which lets icons
    // be compared by id.
    private static int resId(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private String path(String name) {
        return new File(dir, name).getAbsolutePath();
    }

    private File write(String name, String text, String charset) throws Exception {
        return write(dir, name, text, charset);
    }

    // Encodes the text in the given charset, and Files.write replaces any existing file of that
    // name.
    private static File write(File folder, String name, String text, String charset) throws Exception {
        File file = new File(folder, name);
        Files.write(file.toPath(), text.getBytes(Charset.forName(charset)));
        return file;
    }

    // An in-memory PNG of the given size; a new image of this type is all black.
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    // Runs every task due now without moving the paused clock.
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Moves the paused clock forward and runs each task that falls due on the way, so timers and
    // progress reports fire.
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until condition holds (the lyric service answers on another thread). */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A five-second limit in wall-clock time, because the other thread runs in real time, not
        // on the looper clock.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Sleeping gives the other thread time; idle() then delivers whatever it posted to the
            // main thread.
            Thread.sleep(20);
            idle();
        }
    }
}
