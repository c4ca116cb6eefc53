/*
 * Robolectric tests that drive the photo and video tabs of the main activity and the two album
 * activities through real clicks on views, popups and dialogs, then check what is shown, what
 * files are on disk and what album records the database holds. Each test seeds its own albums with
 * album(), which writes a record and a folder named by the record id, with files whose
 * modification times rise in the order given. Every interaction helper idles the main looper
 * afterwards, so posted work has run before the next assertion. waitFor polls the looper for
 * results that worker threads post back later.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.activity.PVPhotoActivity;
import com.selneto.privacyvault.activity.PVVideoActivity;
import com.selneto.privacyvault.activity.PVVideoPlayActivity;
import com.selneto.privacyvault.adapter.PhotoActivityAdapter;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** Photo and video tabs, album screens, and the album pick rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class MediaVaultTest {

    /**
     * Set afresh in setUp for each test and used as the context for preferences, strings and the
     * database.
     */
    private Application app;
    /** Albums made here are older than the ones the app seeds and the ones made through its dialog. */
    private long clock = System.currentTimeMillis() - 86_400_000L;

    @Before
    public void setUp() throws Exception {
        // Preferences are stored for this application, so the agreement flag below is in place
        // before any screen is built.
        app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        // Must run before any activity is created in the test, because the cache fills on first
        // use and would resolve against an earlier test's folders.
        clearFileProviderRoots();
    }

    /** FileProvider keeps the roots it first saw (an earlier test's temp folders) in a static cache. */
    static void clearFileProviderRoots() throws Exception {
        // The private static field is read by reflection; if it is absent, getDeclaredField throws
        // and every test fails in setUp.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    // ---- jobs ----

    @Test
    public void photoTabListsAddsRenamesSortsAndDeletesAlbums() throws Exception {
        // Trip holds one file, so its brief text is expected to read "1".
        album("photo", "Trip", "a.jpg");
        View tab = openTab(R.id.photoFragment);
        RecyclerView rv = tab.findViewById(R.id.recyclerview);
        // The seeded default photo album is shown ahead of Trip.
        assertEquals(Arrays.asList(app.getString(R.string.default_folder_photo), "Trip"), names(rv));
        assertEquals("1", text(named(rv, "Trip"), R.id.fragment_recycler_item_textBrief));

        click(tab.findViewById(R.id.layout_title_more));                    // "+": new album
        // The new-album dialog is filled with the name and confirmed with its create button.
        typeAndConfirm(R.id.again_name_edit, "Beach", R.id.again_name_create);
        assertEquals("Beach", names(rv).get(0));                            // newest first
        assertEquals("0", text(named(rv, "Beach"), R.id.fragment_recycler_item_textBrief));
        // The new album's folder is named by its record id under PrivateFile/photo, the same
        // layout album() builds by hand.
        FileEntry beach = albumNamed("photo", "Beach");
        assertTrue(beach.getFilePath().endsWith("PrivateFile/photo/" + beach.getId()));
        assertTrue(new File(beach.getFilePath()).isDirectory());

        // The record fetched above keeps the folder path, which holds the id and not the name, so
        // the rename leaves that path valid for the delete check below.
        click(named(rv, "Beach").findViewById(R.id.fragment_recycler_item_image2));   // more -> rename
        click(popup().getContentView().findViewById(R.id.folder_menu_rename));
        typeAndConfirm(R.id.again_name_edit, "Sea", R.id.again_name_create);
        assertEquals("Sea", names(rv).get(0));

        click(tab.findViewById(R.id.layout_title_window));                  // menu -> sort by name
        click(popup().getContentView().findViewById(R.id.folder_popupwindow_sort));
        // The third choice of the sort dialog is expected to order by name; the result is compared
        // with a case-insensitive sort of the names as shown.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        idle();
        // A copy is sorted, and names() is called again for the comparison, so the test checks the
        // adapter's order and not the list it sorted.
        List<String> sorted = new ArrayList<>(names(rv));
        sorted.sort(String.CASE_INSENSITIVE_ORDER);
        assertEquals(sorted, names(rv));

        click(tab.findViewById(R.id.layout_title_window));                  // menu -> list mode
        click(popup().getContentView().findViewById(R.id.folder_popupwindow_show));
        // The default "GRID" is returned only when nothing was stored, so reading "LIST" proves
        // the menu item wrote the setting.
        assertEquals("LIST", SharePreferenceUtil.get(app, "Show_Grid_And_List", "GRID"));
        // In list mode the row image is the fixed photo background resource rather than a
        // thumbnail.
        assertEquals(R.mipmap.photo_background, shadowOf(((ImageView) named(rv, "Sea")
                .findViewById(R.id.fragment_recycler_item_image)).getDrawable()).getCreatedFromResId());

        click(named(rv, "Sea").findViewById(R.id.fragment_recycler_item_delete_text));   // swipe menu: delete
        // The delete dialog is confirmed only after the album's name is typed into it.
        typeAndConfirm(R.id.delete_dialog_edit, "Sea", R.id.delete_dialog_create);
        assertFalse(new File(beach.getFilePath()).exists());
        assertEquals(Arrays.asList(app.getString(R.string.default_folder_photo), "Trip"), names(rv));
        // Two records remain: the default album and Trip.
        assertEquals(2, albums("photo").size());
    }

    /** Edit mode on the photo tab; a redraw between the picks must not drop any of them. */
    @Test
    public void photoTabEditModeSharesExportsAndDeletesPickedAlbums() throws Exception {
        // Keep is never picked; its folder must still exist after A and B are deleted.
        File keep = album("photo", "Keep", "k.jpg");
        album("photo", "A", "a.jpg");
        album("photo", "B", "b.jpg");
        Activity main = openMain();
        View tab = tab(main, R.id.photoFragment);
        RecyclerView rv = tab.findViewById(R.id.recyclerview);
        View bar = startEditMode(tab);
        // The picks go through redraws, so the adapter must hold them rather than the bound views.
        pick(rv, "A", "B");

        click(bar.findViewById(R.id.function_share));
        // Share starts a chooser for a result; the send intent sits inside it as EXTRA_INTENT,
        // with two streams for the two picked albums of one file each.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(2, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        click(bar.findViewById(R.id.function_preserve));
        // The export dialog states the count of picked albums, here 2.
        assertTrue(dialogText(R.id.dialog_shift_text2).contains("2"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        // The export runs off the main thread, so its MediaStore inserts and the success toast are
        // waited for.
        waitFor(() -> gallery() == 2);
        waitFor(() -> app.getString(R.string.success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // Edit mode is started again and the same two albums picked before deleting.
        bar = startEditMode(tab);
        pick(rv, "A", "B");
        click(bar.findViewById(R.id.function_delete));
        assertTrue(dialogText(R.id.dialog_shift_text2).contains("2"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        assertEquals(Arrays.asList(app.getString(R.string.default_folder_photo), "Keep"), names(rv));
        assertEquals(2, albums("photo").size());
        assertTrue(keep.exists());
    }

    /** Newest first, preview at the tapped photo, import through the picker (then the originals go), export. */
    @Test
    public void photoAlbumOpensPreviewAndImportsFromTheDevice() throws Exception {
        File dir = album("photo", "Trip", "old.jpg", "new.jpg");
        // album() names the folder by the record id, which the activity takes as its extra.
        long id = Long.parseLong(dir.getName());
        PVPhotoActivity a = Robolectric.buildActivity(PVPhotoActivity.class,
                new Intent(app, PVPhotoActivity.class).putExtra("photoFileID", id)).setup().get();
        RecyclerView rv = a.findViewById(R.id.activity_photo_recycler);
        // Laying out the recycler makes it create view holders, so rows can be looked up.
        relayout(rv);

        // Files are listed newest first, so position 1 is old.jpg; the preview gets that index
        // into a static path list in the same order.
        click(row(rv, 1).findViewById(R.id.photo_recycler_item1_image));
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(PVImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("currentPhotoPosition", -1));
        assertTrue(PVImagePreviewActivity.pathList.get(0).endsWith("new.jpg"));
        assertTrue(PVImagePreviewActivity.pathList.get(1).endsWith("old.jpg"));

        // A camera folder in the sandboxed public storage stands in for photos already on the
        // device.
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File p1 = write(new File(camera, "p1.jpg"));
        File p2 = write(new File(camera, "p2.jpg"));
        click(a.findViewById(R.id.import_icon));
        // Tapping import stores "phone" under ISPHONE before opening the picker.
        assertEquals("phone", SharePreferenceUtil.get(a, "ISPHONE", ""));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // A ClipData with two file URIs mimics a multi-select answer from the picker; its label is
        // left empty.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(p1));
        clip.addItem(new ClipData.Item(Uri.fromFile(p2)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the activity as the picker would.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        // The copy runs on a worker thread; once done, a dialog offers to delete the originals.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create) != null);
        // Two seeded files plus two imported copies give 4 before the originals are removed.
        assertEquals(4, dir.listFiles().length);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));  // delete the originals
        assertFalse(p1.exists());
        assertFalse(p2.exists());
        // The list reload arrives later on the looper, so the count is waited for.
        waitFor(() -> rv.getAdapter().getItemCount() == 4);

        click(a.findViewById(R.id.layout_title_edit));                      // edit: all to the gallery
        View bar = popup().getContentView();
        click(bar.findViewById(R.id.function_checkAll));
        click(bar.findViewById(R.id.function_preserve));
        // Select-all picks all four photos, and the export dialog states that count.
        assertTrue(dialogText(R.id.dialog_shift_text2).contains("4"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        waitFor(() -> gallery() == 4);
        waitFor(() -> app.getString(R.string.success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    /** Lengths, the player, and edit mode: share, move, select all, delete. */
    @Test
    public void videoAlbumShowsLengthsOpensPlayerAndEditsFiles() throws Exception {
        File dir = album("video", "Clips", "a.mp4", "b.mp4");
        // Other starts empty and is the target of the move below.
        File other = album("video", "Other");
        // Durations are served by path from the shadow retriever: 75000 ms gives "01:15" and 5000
        // ms gives "00:05".
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "a.mp4").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "75000");
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "b.mp4").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        long id = Long.parseLong(dir.getName());
        PVVideoActivity a = Robolectric.buildActivity(PVVideoActivity.class,
                new Intent(app, PVVideoActivity.class).putExtra("videoFileID", id)).setup().get();
        RecyclerView rv = a.findViewById(R.id.activity_video_recycler);
        relayout(rv);
        // Lengths load in the background; b.mp4 is newer so it is row 0 and a.mp4 row 1.
        waitFor(() -> "01:15".equals(rowText(rv, 1, R.id.video_recycler_item_time)));
        assertEquals("00:05", rowText(rv, 0, R.id.video_recycler_item_time));

        click(row(rv, 0).findViewById(R.id.video_recycler_item_image));
        Intent play = shadowOf(a).getNextStartedActivity();
        assertEquals(PVVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertTrue(play.getStringExtra("VideoPlayPath").endsWith("b.mp4"));
        // The player gets the tapped path and a static list holding both videos.
        assertEquals(2, PVVideoPlayActivity.videoList.size());

        click(a.findViewById(R.id.layout_title_edit));
        View bar = popup().getContentView();
        // With nothing picked, share only shows the prompt toast and starts nothing.
        click(bar.findViewById(R.id.function_share));
        assertEquals(app.getString(R.string.photo_shift_text), ShadowToast.getTextOfLatestToast());
        click(row(rv, 0).findViewById(R.id.video_recycler_item_linear));     // pick b
        click(bar.findViewById(R.id.function_share));
        Intent send = shadowOf(a).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());

        click(bar.findViewById(R.id.function_shift));                        // move b to "Other"
        // The move popup lists albums as rows in the tab's layout, so named() finds Other there.
        RecyclerView targets = popup().getContentView().findViewById(R.id.recyclerview);
        relayout(targets);
        click(named(targets, "Other").findViewById(R.id.fragment_recycler_item_linner));
        // The confirm text ends with the target album's name.
        assertTrue(dialogText(R.id.dialog_shift_text2).endsWith("Other"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        // The move runs off the main thread; the wait covers the file arriving, the source file
        // going and the list shrinking to a.mp4.
        waitFor(() -> other.listFiles().length == 1 && !new File(dir, "b.mp4").exists()
                && rv.getAdapter().getItemCount() == 1);

        // Select-all now covers only a.mp4, so the delete dialog states 1.
        click(bar.findViewById(R.id.function_checkAll));
        click(bar.findViewById(R.id.function_delete));
        assertTrue(dialogText(R.id.dialog_shift_text2).contains("1"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        assertEquals(0, dir.listFiles().length);
        // With the album empty, the empty-state background is shown.
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_layout_background).getVisibility());
    }

    /** The gallery export skips a photo that cannot be decoded and closes each picture it writes. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void photoExportSkipsAnUndecodablePhotoAndClosesWhatItWrites() throws Exception {
        // broken.jpg holds only the three bytes from write(), so it cannot be decoded as a
        // picture.
        File dir = album("photo", "Trip", "broken.jpg");
        // Native graphics mode lets this compress produce a real JPEG that can be decoded again.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "good.jpg"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        AtomicInteger opened = new AtomicInteger();
        AtomicInteger closed = new AtomicInteger();
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        // Insert ids start at 1, so the first two inserts get URIs ending in /1 and /2; a supplier
        // is registered for each to count opened streams.
        resolver.setNextDatabaseIdForInserts(1);
        for (int i = 1; i <= 2; i++) {
            resolver.registerOutputStreamSupplier(Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/" + i), () -> {
                opened.incrementAndGet();
                // The overridden close counts each stream the export closes.
                return new ByteArrayOutputStream() {
                    @Override
                    public void close() {
                        closed.incrementAndGet();
                    }
                };
            });
        }
        PVPhotoActivity a = Robolectric.buildActivity(PVPhotoActivity.class,
                new Intent(app, PVPhotoActivity.class).putExtra("photoFileID", Long.parseLong(dir.getName()))).setup().get();
        click(a.findViewById(R.id.layout_title_edit));
        View bar = popup().getContentView();
        click(bar.findViewById(R.id.function_checkAll));
        click(bar.findViewById(R.id.function_preserve));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        waitFor(() -> app.getString(R.string.success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only good.jpg reaches MediaStore, and its one stream is both opened and closed; the
        // broken file never opens a stream.
        assertEquals(1, gallery());
        assertEquals(1, opened.get());
        assertEquals(1, closed.get());
    }

    /** Tabs and the video album leave the event bus when destroyed. */
    @Test
    public void albumScreensLeaveTheEventBusWhenDestroyed() throws Exception {
        // An empty video album is enough to open the album screen.
        File dir = album("video", "Clips");
        Activity main = openMain();
        // Each fragment is captured while its tab shows; going back to photos leaves the first
        // photo fragment and the video fragment behind.
        tab(main, R.id.photoFragment);
        Fragment photo = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        tab(main, R.id.videoFragment);
        Fragment video = ((FragmentActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        tab(main, R.id.photoFragment);
        assertFalse(EventBus.getDefault().isRegistered(photo));
        assertFalse(EventBus.getDefault().isRegistered(video));

        ActivityController<PVVideoActivity> album = Robolectric.buildActivity(PVVideoActivity.class,
                new Intent(app, PVVideoActivity.class).putExtra("videoFileID", Long.parseLong(dir.getName()))).setup();
        // The full teardown runs pause, stop and destroy in lifecycle order.
        album.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(album.get()));
    }

    // ---- rules the jobs rest on ----

    /** Picks made after the photo list is reloaded from another folder are that folder's files. */
    @Test
    public void photoPicksFollowTheFolderTheListWasReloadedFrom() throws Exception {
        File trip = album("photo", "Trip", "t.jpg");
        File beach = album("photo", "Beach", "b1.jpg", "b2.jpg");
        PVPhotoActivity a = Robolectric.buildActivity(PVPhotoActivity.class,
                new Intent(app, PVPhotoActivity.class).putExtra("photoFileID", Long.parseLong(trip.getName()))).setup().get();
        RecyclerView rv = a.findViewById(R.id.activity_photo_recycler);
        click(a.findViewById(R.id.layout_title_edit));
        View bar = popup().getContentView();
        // The adapter is pointed at Beach while the activity still shows Trip, then reloaded.
        PhotoActivityAdapter adapter = (PhotoActivityAdapter) rv.getAdapter();
        adapter.setFilePath(beach.getPath());
        // After this reload both Beach files are expected picked, since the next tap unticks b2,
        // the newer file and so row 0.
        adapter.notifyData(true);
        click(row(rv, 0).findViewById(R.id.photo_recycler_item1_linear));    // untick b2
        click(bar.findViewById(R.id.function_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        // Only b1 goes: Trip's file was never in the reloaded list and b2 was unticked.
        assertTrue(new File(trip, "t.jpg").exists());
        assertFalse(new File(beach, "b1.jpg").exists());
        assertTrue(new File(beach, "b2.jpg").exists());
    }

    /** A cell bound again while its length loads, and a file without a length, both end as a label. */
    @Test
    public void videoLengthSurvivesARebindAndAMissingDuration() throws Exception {
        File dir = album("video", "Clips", "none.mp4", "long.mp4");
        // 3725000 ms is 3725 s, which shows as "62:05", so minutes are not wrapped into hours.
        ShadowMediaMetadataRetriever.addMetadata(new File(dir, "long.mp4").getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3725000");
        long id = Long.parseLong(dir.getName());
        PVVideoActivity a = Robolectric.buildActivity(PVVideoActivity.class,
                new Intent(app, PVVideoActivity.class).putExtra("videoFileID", id)).setup().get();
        RecyclerView rv = a.findViewById(R.id.activity_video_recycler);
        relayout(rv);
        rv.getAdapter().notifyDataSetChanged();                             // bound again before any reply
        relayout(rv);
        // none.mp4 has no duration and ends as "00:00"; long.mp4 is newer and so row 0.
        waitFor(() -> "00:00".equals(rowText(rv, 1, R.id.video_recycler_item_time))
                && "62:05".equals(rowText(rv, 0, R.id.video_recycler_item_time)));
        // About 200 ms of sleeps with idles between lets replies from the first binding arrive and
        // run after the labels are set.
        for (int i = 0; i < 20; i++) {                                      // late replies must not crash
            Thread.sleep(10);
            idle();
        }
    }

    /** In list mode too, picks survive a redraw, and select-all toggled off drops them. */
    @Test
    public void listModeKeepsPicksAcrossRedrawsUntilSelectAllIsUndone() throws Exception {
        // List mode is set before the tab is opened so it is drawn that way from the start.
        SharePreferenceUtil.put(app, "Show_Grid_And_List", "LIST");
        album("video", "A");
        album("video", "B");
        View tab = openTab(R.id.videoFragment);
        RecyclerView rv = tab.findViewById(R.id.recyclerview);
        View bar = startEditMode(tab);
        pick(rv, "A", "B");
        click(bar.findViewById(R.id.function_delete));
        assertTrue(dialogText(R.id.dialog_shift_text2).contains("2"));
        // Cancel closes the dialog and deletes nothing.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_cancel));

        click(bar.findViewById(R.id.function_checkAll));
        click(bar.findViewById(R.id.function_checkAll));                    // all, then none
        click(bar.findViewById(R.id.function_delete));
        // With select-all undone nothing is picked, so delete only shows the prompt toast.
        assertEquals(app.getString(R.string.photo_shift_text), ShadowToast.getTextOfLatestToast());
        // Three albums remain: the default one, A and B.
        assertEquals(3, albums("video").size());
    }

    // ---- helpers ----

    /** An album as DialogUtil makes it, with files whose ages follow their order (last = newest). */
    private File album(String type, String name, String... files) throws Exception {
        // The record is saved with an empty path first because the folder is named by the id it
        // returns; the order value is one past the count of all records.
        FileDaoManager dao = new FileDaoManager(app);
        clock += 1000;
        long id = dao.setFolderDao(new FileEntry(null, "", name, type, true, clock, dao.queryAllFile().size() + 1));
        String path = FileUtil.getMyFilePath(app, "PrivateFile/" + type + "/" + id);
        File dir = new File(path);
        dir.mkdirs();
        // The record gets its real path only after the folder exists.
        dao.updateFilePath(id, path);
        for (String f : files) {
            clock += 1000;
            // Each file's modification time is set from the advancing clock, so later names in the
            // list are newer.
            write(new File(dir, f)).setLastModified(clock);
        }
        return dir;
    }

    /**
     * Choosing edit in the title menu opens the edit bar as the newest popup, which is returned.
     */
    private static View startEditMode(View tab) {
        click(tab.findViewById(R.id.layout_title_window));
        click(popup().getContentView().findViewById(R.id.folder_popupwindow_edit));
        return popup().getContentView();
    }

    /** Taps the named albums, with a redraw after each tap. */
    private static void pick(RecyclerView rv, String... names) {
        for (String name : names) {
            click(named(rv, name).findViewById(R.id.fragment_recycler_item_linner));
            // The forced rebind and layout mean a pick held only in a bound view would be lost.
            rv.getAdapter().notifyDataSetChanged();
            relayout(rv);
        }
    }

    /**
     * Throws AssertionError carrying the name when no album of that type has it.
     */
    private FileEntry albumNamed(String type, String name) {
        for (FileEntry e : albums(type)) {
            if (e.getTextName().equals(name)) {
                return e;
            }
        }
        throw new AssertionError(name);
    }

    /** Pictures the export put into MediaStore. */
    private int gallery() {
        // Counts inserts whose URI begins with the images collection URI; inserts elsewhere are
        // ignored, and statements gather over the whole test.
        int n = 0;
        for (ShadowContentResolver.InsertStatement i : shadowOf(app.getContentResolver()).getInsertStatements()) {
            n += i.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()) ? 1 : 0;
        }
        return n;
    }

    private List<FileEntry> albums(String type) {
        // Album records of the type, copied into a list the caller may change.
        return new ArrayList<>(new FileDaoManager(app).queryFolderAll(type, true));
    }

    private static File write(File f) throws Exception {
        // Parent folders are created first so files can go straight into a new camera folder or
        // album.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        return f;
    }

    private Activity openMain() {
        // setup runs create, start and resume; the idle then runs work those posted.
        Activity main = Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idle();
        return main;
    }

    private View openTab(int item) {
        return tab(openMain(), item);
    }

    private View tab(Activity main, int item) {
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigation_view)).setSelectedItemId(item);
        idle();
        View tab = main.findViewById(R.id.nav_host_fragment);
        // The new tab's recycler is laid out so its rows have view holders.
        relayout(tab.findViewById(R.id.recyclerview));
        return tab;
    }

    static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        // performClick returns false when the view has no click listener, which fails the test at
        // that step.
        assertTrue(v.performClick());
        idle();
    }

    static void relayout(View v) {
        // An exact 1080 by 4000 size lets many rows fit; findViewHolderForAdapterPosition returns
        // null for rows not laid out.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        idle();
    }

    /** The view of the adapter position (laid out). */
    static View row(RecyclerView rv, int position) {
        // Laying out first makes the holders reflect the latest data; a position without a holder,
        // such as -1, throws NullPointerException here.
        relayout(rv);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView rv, int position, int id) {
        return text(row(rv, position), id);
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Album names in the order shown. */
    static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        // Reads the name text of each adapter position, laying the list out for every row.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            names.add(rowText(rv, i, R.id.fragment_recycler_item_textName));
        }
        return names;
    }

    static View named(RecyclerView rv, String name) {
        // A missing name gives index -1, so the row lookup fails rather than returning a wrong
        // row.
        return row(rv, names(rv).indexOf(name));
    }

    private static PopupWindow popup() {
        // Popups are tracked by the application shadow, so the latest one is found without a
        // reference from the screen.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void typeAndConfirm(int editId, String text, int okId) {
        // Acts on whichever dialog was shown last, so it must follow the click that opened the
        // intended dialog.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(editId)).setText(text);
        click(d.findViewById(okId));
    }

    /** Runs the main looper until cond holds; worker threads post their results to it. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        // Up to 500 rounds with 10 ms sleeps give worker threads at least five seconds; the
        // failure message carries the last toast to show what the app reported.
        for (int i = 0; i < 500; i++) {
            idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("condition not reached; last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
