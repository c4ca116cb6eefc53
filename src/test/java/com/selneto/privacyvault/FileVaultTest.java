/*
 * Robolectric tests of the file vault. They cover the main screen's file tab, the folder screen
 * (PVFileActivity), opening a file by its type, and importing files that other apps send or that
 * are picked with the system picker. Each test acts through clicks on views, dialogs and popups,
 * then checks FileDaoManager rows and the files on disk. setUp empties FileProvider's static root
 * cache by reflection, and the @After method drops EventBus's default instance, so roots and
 * subscribers from one test never reach the next. Imports, moves and pastes finish off the main
 * thread, so waitFor polls a condition while idling the looper, up to 250 rounds of 20 ms. Row
 * helpers find rows by their shown text after forcing a layout, and two small providers serve
 * streams with no name or with a download-style id.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selneto.privacyvault.activity.PVFileActivity;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.activity.PVMusicPlayActivity;
import com.selneto.privacyvault.activity.PVPdfPreviewActivity;
import com.selneto.privacyvault.activity.PVVideoPlayActivity;
import com.selneto.privacyvault.activity.PVWebActivity;
import com.selneto.privacyvault.activity.PVWordPreviewActivity;
import com.selneto.privacyvault.adapter.FragmentAdapter;
import com.selneto.privacyvault.adapter.FragmentGridAdapter;
import com.selneto.privacyvault.fragment.FileFragment;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.util.CopyPasteUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.MapTable;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The file vault: file tab, folder screen, opening files, import from other apps. */
@RunWith(RobolectricTestRunner.class)
public class FileVaultTest {
    /**
     * Used both as the context for utilities and, through its shadow, to find the latest popup
     * window.
     */
    private Application app;
    /**
     * Opened per test so every test queries the current database through one manager.
     */
    private FileDaoManager dao;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Stored before any screen is built, so any screen that reads this key finds the policy
        // already accepted.
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        // FileProvider keeps the folders of the first app it served; each test has new ones
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static map; clearing it makes the next getUriForFile read the roots
        // again for this test's app directories.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        dao = new FileDaoManager(app);
    }

    @After
    public void freshEventBus() throws Exception {
        // screens of one test stay subscribed; the next test starts with a new default bus
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static field null, the next EventBus.getDefault() builds a new bus with no
        // subscribers.
        bus.set(null, null);
    }

    // ---- job 1: the file tab

    @Test
    public void fileTabAddsRenamesAndDeletesFoldersThenShowsThePlaceholder() throws Exception {
        // openMain selects the file tab and returns its fragment, whose root view holds the list
        // and title bar.
        View tab = openMain(new Intent(Intent.ACTION_MAIN), R.id.fileFragment).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        assertTrue(list.getAdapter() instanceof FragmentGridAdapter);
        // A fresh private vault starts with one file folder, named "My files".
        assertEquals(Arrays.asList("My files"), names(list));

        click(tab, R.id.layout_title_more);
        // The dialog stays open after the refusal so the name can be typed again, and no folder is
        // added.
        type(R.id.again_name_edit, "  ", R.id.again_name_create);          // a blank name is refused
        assertEquals(app.getString(R.string.input_is_null), ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(1, dao.queryFolderAll("file", true).size());
        type(R.id.again_name_edit, "Docs", R.id.again_name_create);
        // The new folder's directory is named after its database id, under PrivateFile/file, and
        // already exists on disk.
        FileEntry docs = dao.queryFolderAll("file", true).get(1);
        assertEquals("Docs", docs.getTextName());
        assertEquals(FileUtil.getMyFilePath(app, "PrivateFile/file/" + docs.getId()), docs.getFilePath());
        assertTrue(new File(docs.getFilePath()).isDirectory());
        assertEquals(Arrays.asList("Docs", "My files"), names(list));

        folderMenu(list, "Docs", R.id.folder_menu_rename);
        type(R.id.again_name_edit, "Work", R.id.again_name_create);
        assertEquals("Work", dao.queryFolderPathId(docs.getId()).get(0).getTextName());

        folderMenu(list, "Work", R.id.folder_menu_delete);
        // The delete dialog needs the folder name typed exactly; "work" does not match "Work", so
        // nothing is deleted and two folders remain.
        type(R.id.delete_dialog_edit, "work", R.id.delete_dialog_create);
        assertEquals(2, dao.queryFolderAll("file", true).size());
        for (String name : new String[]{"Work", "My files"}) {
            folderMenu(list, name, R.id.folder_menu_delete);
            type(R.id.delete_dialog_edit, name, R.id.delete_dialog_create);
        }
        assertTrue(dao.queryFolderAll("file", true).isEmpty());
        assertFalse(new File(docs.getFilePath()).exists());
        // An empty list is hidden in favour of the placeholder background.
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.fragment_layout_background).getVisibility());
    }

    @Test
    public void fileTabSortsSwitchesToListAndSharesOrDeletesTheSelection() throws Exception {
        // Folders of 3000 and 10 bytes give the sort two different sizes to order by.
        File big = addFolder("b-big", 3000);
        addFolder("a-small", 10);
        PVMainActivity main = (PVMainActivity) openMain(new Intent(Intent.ACTION_MAIN), R.id.fileFragment).getActivity();
        View tab = main.findViewById(R.id.nav_host_fragment);
        RecyclerView list = tab.findViewById(R.id.recyclerview);

        titleMenu(tab, R.id.folder_popupwindow_sort);
        // Sort item 1 lists b-big, a-small, "My files"; item 2 lists a-small, b-big, "My files".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(Arrays.asList("b-big", "a-small", "My files"), names(list));
        titleMenu(tab, R.id.folder_popupwindow_sort);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        assertEquals(Arrays.asList("a-small", "b-big", "My files"), names(list));

        titleMenu(tab, R.id.folder_popupwindow_show);
        // The show item flips the stored Show_Grid_And_List value to "LIST" and swaps in the list
        // adapter.
        assertEquals("LIST", SharePreferenceUtil.get(app, "Show_Grid_And_List", "GRID"));
        assertTrue(list.getAdapter() instanceof FragmentAdapter);

        titleMenu(tab, R.id.folder_popupwindow_edit);
        View bar = popup();
        // In edit mode a row tap selects the folder instead of opening it.
        click(row(list, "b-big"), R.id.fragment_recycler_item_linner);
        // Clearing the queued starts makes the next started activity the one the share opens.
        shadowOf(main).clearNextStartedActivities();
        click(bar, R.id.function_share);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing a folder shares the file inside it, b-big.bin.
        assertEquals("b-big.bin", shared.getLastPathSegment());

        click(bar, R.id.function_delete);
        // Confirming the delete removes the folder's directory, and the list drops it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        assertFalse(big.exists());
        assertEquals(Arrays.asList("a-small", "My files"), names(list));
    }

    @Test
    public void aFolderGoneFromDiskShowsNoItemsAndCanBeAskedForDeleteInTheTabAndThePicker() throws Exception {
        // The folder keeps its database row while its directory is gone from disk.
        FileUtil.deleteFile(addFolder("Gone", 10), app);
        // The expected prompt is content1, the folder name, content2, the file count "0" and
        // content3, joined.
        String ask = app.getString(R.string.dialog_delete_content1) + "Gone"
                + app.getString(R.string.dialog_delete_content2) + "0" + app.getString(R.string.dialog_delete_content3);
        View tab = openMain(new Intent(Intent.ACTION_MAIN), R.id.fileFragment).getView();
        RecyclerView list = tab.findViewById(R.id.recyclerview);
        for (int i = 0; i < 2; i++) {                                       // grid, then list
            // A folder missing on disk shows a count of "0" in its brief.
            assertEquals("0", rowTexts(list, R.id.fragment_recycler_item_textBrief).get(names(list).indexOf("Gone")));
            folderMenu(list, "Gone", R.id.folder_menu_delete);
            assertEquals(ask, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_content)).getText().toString());
            // Toggling the layout at the end of the first round makes the second round check the
            // list layout.
            titleMenu(tab, R.id.folder_popupwindow_show);
        }

        // A text share opens the folder picker popup, which has to offer the same delete prompt
        // for the missing folder.
        Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, shared("note.txt", 10))).setup();
        // idleFor moves the clock 100 ms, so work the screen posts with a delay, such as showing
        // the picker, runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        folderMenu(popup().findViewById(R.id.recyclerview), "Gone", R.id.folder_menu_delete);
        assertEquals(ask, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_content)).getText().toString());
    }

    // ---- job 2: the folder screen

    @Test
    public void folderScreenListsImportsRenamesMovesSharesAndDeletes() throws Exception {
        // With "current" set to PublicFile the folder screen opens a folder of the other vault,
        // taken with false below.
        SharePreferenceUtil.put(app, "current", "PublicFile");
        FileEntry folder = dao.queryFolderAll("file", false).get(0);
        File dir = new File(folder.getFilePath());
        // Modified times of 1,000,000 and 2,000,000 ms give a fixed order; the grid shows the
        // newer b.pdf first.
        file(dir, "a.txt", 100, 1_000_000L);
        file(dir, "b.pdf", 200, 2_000_000L);
        PVFileActivity screen = openFolder(folder);
        RecyclerView grid = screen.findViewById(R.id.activity_file_recycler);
        assertEquals(Arrays.asList("b.pdf", "a.txt"), fileNames(grid));

        click(screen.findViewById(R.id.import_icon));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The import picker allows choosing several files at once.
        assertTrue(pick.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        // Both uris arrive in the ClipData; the label is not checked.
        ClipData clip = ClipData.newRawUri("", shared("c.jpg", 50));
        clip.addItem(new ClipData.Item(shared("d.mp3", 60)));
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, result);
        // The import copies in the background, so the test polls until the grid holds all four
        // files.
        waitFor("import", () -> grid.getAdapter().getItemCount() == 4);
        assertEquals(60, new File(dir, "d.mp3").length());

        // a rename to a name in use keeps both files
        fileMenu(grid, "a.txt", 0);
        // Renaming a.txt to "b.pdf" keeps the existing b.pdf (200 bytes) and gives the renamed
        // file "b(1).pdf", with the suffix before the extension.
        type(R.id.again_name_edit, "b.pdf", R.id.again_name_create);
        assertEquals(200, new File(dir, "b.pdf").length());
        assertEquals(100, new File(dir, "b(1).pdf").length());
        // Item 1 of the long-press menu is delete, item 0 rename; delete is then confirmed.
        fileMenu(grid, "b(1).pdf", 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        assertFalse(new File(dir, "b(1).pdf").exists());

        // edit mode: move b.pdf to a folder made in the picker (it belongs to the open, decoy vault)
        click(screen.findViewById(R.id.layout_title_edit));
        View bar = popup();
        click(fileRow(grid, "b.pdf"), R.id.file_recycler_item1_linear);
        click(bar, R.id.function_shift);
        View picker = popup();
        // A folder made in the picker belongs to the open vault, so the picker then lists Archive
        // beside that vault's "My files".
        click(picker, R.id.layout_title_more);
        type(R.id.again_name_edit, "Archive", R.id.again_name_create);
        RecyclerView targets = picker.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("Archive", "My files"), names(targets));
        // Index 1 of the other vault's file folders is the new Archive.
        File archive = new File(dao.queryFolderAll("file", false).get(1).getFilePath());
        click(row(targets, "Archive"), R.id.fragment_recycler_item_linner);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        // The move runs in the background; it is done once b.pdf has left dir and the grid shows
        // two files.
        waitFor("move", () -> !new File(dir, "b.pdf").exists() && grid.getAdapter().getItemCount() == 2);
        // The moved file keeps its 200 bytes and its .pdf extension, though not necessarily its
        // name.
        assertEquals(200, archive.listFiles()[0].length());
        assertTrue(archive.listFiles()[0].getName().endsWith(".pdf"));

        click(fileRow(grid, "c.jpg"), R.id.file_recycler_item1_linear);
        shadowOf(screen).clearNextStartedActivities();
        click(bar, R.id.function_share);
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
        assertEquals("c.jpg", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
        click(fileRow(grid, "d.mp3"), R.id.file_recycler_item1_linear);
        click(bar, R.id.function_delete);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        // Deleting the last selected file empties the directory and brings back the placeholder.
        assertEquals(0, dir.list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.fragment_layout_background).getVisibility());
    }

    // ---- job 3: opening a file by its type

    @Test
    public void tappingAFileOpensItByType() throws Exception {
        FileEntry folder = dao.queryFolderAll("file", true).get(0);
        File dir = new File(folder.getFilePath());
        String[] names = {"p1.jpg", "p2.png", "v.mp4", "page.html", "doc.pdf", "w.docx", "app.apk", "z.zip", "song.mp3", "t.csv"};
        for (int i = 0; i < names.length; i++) {
            // Each file gets a later modified time, so the grid order is fixed from one run to the
            // next.
            file(dir, names[i], 20, 1_000_000L * (i + 1));
        }
        // Real text, unlike the zero-filled files, so the reader can be checked for content.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "notes.txt"))) {
            out.write("hello vault".getBytes("UTF-8"));
        }
        PVFileActivity screen = openFolder(folder);
        RecyclerView grid = screen.findViewById(R.id.activity_file_recycler);

        Intent image = open(screen, grid, "p2.png");
        assertEquals(PVImagePreviewActivity.class.getName(), image.getComponent().getClassName());
        PVImagePreviewActivity preview = Robolectric.buildActivity(PVImagePreviewActivity.class, image).setup().get();
        // The counter reads "1/2" with two images in the folder and follows the pager to "2/2".
        assertEquals("1/2", ((TextView) preview.findViewById(R.id.mTvImageCount)).getText().toString());
        ((androidx.viewpager.widget.ViewPager) preview.findViewById(R.id.image_preview_view_pager)).setCurrentItem(1);
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.mTvImageCount)).getText().toString());

        assertEquals(PVVideoPlayActivity.class.getName(), open(screen, grid, "v.mp4").getComponent().getClassName());
        Intent web = open(screen, grid, "page.html");
        assertEquals(PVWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("file://" + new File(dir, "page.html").getPath(), web.getStringExtra("url"));
        Intent music = open(screen, grid, "song.mp3");
        assertEquals(PVMusicPlayActivity.class.getName(), music.getComponent().getClassName());
        // The music screen gets the plain path, not a uri.
        assertEquals(new File(dir, "song.mp3").getPath(), music.getStringExtra("MusicPlayPath"));

        Activity reader = Robolectric.buildActivity(HwTxtPlayActivity.class, open(screen, grid, "notes.txt")).setup().get();
        // The reader's view tree must contain the file's text somewhere.
        assertTrue(texts(reader.getWindow().getDecorView()).contains("hello vault"));

        Intent pdf = open(screen, grid, "doc.pdf");
        assertEquals(PVPdfPreviewActivity.class.getName(), pdf.getComponent().getClassName());
        Robolectric.buildActivity(PVPdfPreviewActivity.class, pdf).setup();
        // The zero-filled pdf cannot be rendered; the error toast appears after background work,
        // so it is polled for.
        waitFor("pdf error shown", () -> app.getString(R.string.pdf_priview_error).equals(ShadowToast.getTextOfLatestToast()));

        Intent word = open(screen, grid, "w.docx");
        assertEquals(PVWordPreviewActivity.class.getName(), word.getComponent().getClassName());
        Robolectric.buildActivity(PVWordPreviewActivity.class, word).setup();
        // The zero-filled docx shows the reader error toast.
        assertEquals(app.getString(R.string.word_reader_erro), ShadowToast.getTextOfLatestToast());

        assertNull(open(screen, grid, "app.apk"));
        // An apk starts nothing; an installer dialog is shown instead.
        assertEquals(app.getString(R.string.package_installer), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        assertNull(open(screen, grid, "z.zip"));
        // Without the unzip package installed, a zip starts nothing and shows a toast.
        assertEquals(app.getString(R.string.file_zip_toast), ShadowToast.getTextOfLatestToast());
        android.content.pm.PackageInfo unzip = new android.content.pm.PackageInfo();
        unzip.packageName = "com.fileunzip.selneto";
        shadowOf(app.getPackageManager()).installPackage(unzip);
        // Android 11+ shows the app the unzip app only when its manifest names that package
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml"))).replaceAll("\\s+", " ");
        assertTrue(manifest.contains("<queries> <package android:name=\"com.fileunzip.selneto\" /> </queries>"));
        // With the package installed, opening a zip starts that package's launch activity.
        assertEquals("com.fileunzip.selneto.activity.UHLaunchActivity", open(screen, grid, "z.zip").getComponent().getClassName());

        Intent view = open(screen, grid, "t.csv");
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/csv", view.getType());
        assertEquals("com.selneto.privacyvault.privacy", view.getData().getAuthority());
        // Other types open with ACTION_VIEW through the app's own FileProvider authority, with
        // read permission granted on the uri and the type taken from the extension.
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    // ---- job 4: import from another app

    @Test
    public void aFileSentFromAnotherAppIsCopiedIntoThePickedFolderAndItsTabShows() throws Exception {
        Uri uri = shared("report.pdf", 300);
        // startImport picks "My files" in the picker and confirms.
        PVMainActivity main = startImport(new Intent(Intent.ACTION_SEND).setType("application/pdf").putExtra(Intent.EXTRA_STREAM, uri), "My files");
        File target = new File(dao.queryFolderAll("file", true).get(0).getFilePath(), "report.pdf");
        // The copy is done once the target holds all 300 bytes.
        waitFor("copy", () -> target.length() == 300);
        assertEquals(app.getString(R.string.dialog_import_title), ShadowToast.getTextOfLatestToast());
        // After the import the main screen switches to the file tab and shows the file fragment.
        assertEquals(R.id.fileFragment, selectedTab(main));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof FileFragment);
    }

    @Test
    public void anImageOpenedFromABrowserPathKeepsItsExtension() throws Exception {
        File image = file(new File(app.getCacheDir(), "com.ijinshan.browser_fast"), "cat.jpg", 80, 1_000_000L);
        PVMainActivity main = startImport(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(image), "image/*"), "My photos");
        File folder = new File(dao.queryFolderAll("photo", true).get(0).getFilePath());
        waitFor("copy", () -> folder.list().length == 1 && selectedTab(main) == R.id.photoFragment);
        // The copy gets a digits-only name but keeps the .jpg extension.
        assertTrue(folder.list()[0].matches("\\d+\\.jpg"));
    }

    @Test
    public void photosAndVideosGoToTheirVaultsByTheTypeTheyCarryOrResolveTo() throws Exception {
        // image/jpeg routes the file to the photo vault, and the main screen switches to the photo
        // tab.
        PVMainActivity main = startImport(new Intent(Intent.ACTION_SEND).setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, shared("cat.jpg", 50)), "My photos");
        File album = new File(dao.queryFolderAll("photo", true).get(0).getFilePath());
        waitFor("photo copy", () -> album.list().length == 1 && selectedTab(main) == R.id.photoFragment);

        // no type: the provider's, video/mp4 for a .mp4
        PVMainActivity viewer = startImport(new Intent(Intent.ACTION_VIEW).setData(shared("clip.mp4", 70)), "My videos");
        File videos = new File(dao.queryFolderAll("video", true).get(0).getFilePath());
        waitFor("video copy", () -> videos.list().length == 1 && selectedTab(viewer) == R.id.videoFragment);

        // a type that nothing resolves: an other file
        Robolectric.setupContentProvider(NamelessProvider.class, "nameless");
        Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_VIEW).setData(Uri.parse("content://nameless/x"))).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // NamelessProvider reports no type, so the picker's title is the one for other files.
        assertEquals(app.getString(R.string.notifications_file), ((TextView) popup().findViewById(R.id.layout_title_titleText)).getText().toString());
    }

    @Test
    public void withNoAlbumLeftTheUserMakesOneInThePickerForASharedPhoto() throws Exception {
        // Every photo album is deleted first, so the picker starts with no albums.
        for (FileEntry album : dao.queryFolderAll("photo", true)) {
            FileUtil.deleteFolder(app, album);
        }
        PVMainActivity main = Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_SEND)
                .setType("image/png").putExtra(Intent.EXTRA_STREAM, shared("dog.png", 40))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View picker = popup();
        RecyclerView albums = picker.findViewById(R.id.recyclerview);
        assertEquals(0, albums.getAdapter().getItemCount());
        click(picker, R.id.layout_title_more);
        // The album made in the picker is listed there at once and can be picked and confirmed for
        // the copy.
        type(R.id.again_name_edit, "Pets", R.id.again_name_create);
        click(row(albums, "Pets"), R.id.fragment_recycler_item_linner);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        File album = new File(dao.queryFolderAll("photo", true).get(0).getFilePath());
        waitFor("copy", () -> album.list().length == 1 && selectedTab(main) == R.id.photoFragment);
    }

    @Test
    public void aStreamWithoutANameIsReportedUnreadable() throws Exception {
        // NamelessProvider returns a null cursor, so the import finds no display name for the
        // stream.
        Robolectric.setupContentProvider(NamelessProvider.class, "nameless");
        startImport(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_STREAM, Uri.parse("content://nameless/")), "My files");
        // ProgressDialog is an AlertDialog too, so it is skipped while waiting for the error
        // dialog.
        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(app.getString(R.string.importFile_error_can_not_read_forfile),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // No success toast may follow a failed import.
        assertFalse(app.getString(R.string.dialog_import_title).equals(ShadowToast.getTextOfLatestToast()));
    }

    // ---- rules the jobs rest on

    @Test
    public void eachVaultStartsWithOneFolderOfEachType() {
        // Both vaults, three types each: one folder per type, its directory named after its id
        // under PrivateFile or PublicFile and existing on disk, 2 x 3 = 6 rows in all.
        for (boolean privateVault : new boolean[]{true, false}) {
            for (String type : new String[]{"photo", "video", "file"}) {
                List<FileEntry> folders = dao.queryFolderAll(type, privateVault);
                assertEquals(1, folders.size());
                File dir = new File(FileUtil.getMyFilePath(app,
                        (privateVault ? "PrivateFile/" : "PublicFile/") + type + "/" + folders.get(0).getId()));
                assertEquals(dir.getPath(), folders.get(0).getFilePath());
                assertTrue(dir.isDirectory());
            }
        }
        assertEquals(6, dao.queryAllFile().size());
    }

    @Test
    public void mimeTypeComesFromTheExtension() {
        // The extension is matched regardless of case.
        assertEquals("application/pdf", MapTable.getMIMEType("/v/Report.PDF"));
        // Only the part after the last dot counts, so "a.b.jpg" is a jpeg.
        assertEquals("image/jpeg", MapTable.getMIMEType("/v/a.b.jpg"));
        // A dot in a directory name does not make an extension.
        assertEquals("*/*", MapTable.getMIMEType("/v.d/README"));
        assertEquals("*/*", MapTable.getMIMEType("/v/name."));
        assertEquals("*/*", MapTable.getMIMEType("/v/x.nosuchtype"));
    }

    @Test
    public void aFailedCopyEndsTheMoveAndKeepsItsSource() throws Exception {
        // The folder screen supplies the activity that pasteFile reports through.
        PVFileActivity screen = openFolder(dao.queryFolderAll("file", true).get(0));
        File source = file(app.getCacheDir(), "keep.txt", 10, 1_000_000L);
        // pasteFile reads its sources and the cut flag from CopyPasteUtil's static state, so these
        // are set before the call.
        CopyPasteUtil.setmSourceFileList(new ArrayList<>(Arrays.asList(source)));
        CopyPasteUtil.setmSourceFile(null);
        CopyPasteUtil.setIsCut(false);
        // The target lies under a folder that does not exist, so the copy fails.
        FileUtil.pasteFile(screen, new File(app.getCacheDir(), "missing/folder").getPath(), "fileRefresh", null);
        Dialog progress = ShadowDialog.getLatestDialog();
        // The progress dialog has to close even after the failure, and the source file is kept.
        waitFor("progress closed", () -> !progress.isShowing());
        assertTrue(source.exists());
    }

    // ---- helpers

    /** A content provider that knows no names. */
    public static class NamelessProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * query returns null and getType returns null, so streams from this provider have neither
         * a name nor a type.
         */
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private FileFragment openMain(Intent intent, int tabId) {
        // Builds the main screen with the given intent and switches to the tab through the bottom
        // bar.
        PVMainActivity main = Robolectric.buildActivity(PVMainActivity.class, intent).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigation_view)).setSelectedItemId(tabId);
        idle();
        // Casts to FileFragment, so it only serves tabs hosted by that fragment type.
        return (FileFragment) main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /** Starts the main screen with a shared file, picks the folder and confirms. */
    private PVMainActivity startImport(Intent intent, String folder) throws Exception {
        PVMainActivity main = Robolectric.buildActivity(PVMainActivity.class, intent).setup().get();
        // idleFor instead of idle lets work posted with a delay, such as the picker popup, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        click(row(popup().findViewById(R.id.recyclerview), folder), R.id.fragment_recycler_item_linner);
        // Confirming the dialog starts the copy, which finishes in the background; callers wait
        // for it.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        return main;
    }

    private static int selectedTab(PVMainActivity main) {
        return ((BottomNavigationView) main.findViewById(R.id.bottomnavigation_view)).getSelectedItemId();
    }

    private PVFileActivity openFolder(FileEntry folder) {
        // The folder screen takes the folder's id in the "fileFileID" extra.
        return Robolectric.buildActivity(PVFileActivity.class, new Intent().putExtra("fileFileID", folder.getId())).setup().get();
    }

    private File addFolder(String name, int bytes) throws IOException {
        // The row is stored first with an empty path because the directory is named after the id
        // that this insert returns.
        long id = dao.setFolderDao(new FileEntry(null, "", name, "file", true, System.currentTimeMillis(), 0));
        File dir = new File(FileUtil.getMyFilePath(app, "PrivateFile/file/" + id));
        file(dir, name + ".bin", bytes, 1_000_000L);
        // The folder's path is written back once its directory exists.
        dao.updateFilePath(id, dir.getPath());
        return dir;
    }

    private static File file(File dir, String name, int bytes, long modified) throws IOException {
        // mkdirs creates missing parents and does nothing when the directory already exists.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Zero bytes of the requested length; only the size and name matter to the tests.
            out.write(new byte[bytes]);
        }
        // The modified time decides the grid order in the folder screen.
        file.setLastModified(modified);
        return file;
    }

    /** A file of another app, as a content uri. */
    private Uri shared(String name, int bytes) throws IOException {
        // The uri is served by the app's own FileProvider authority, whose roots include the cache
        // "outside" folder; setUp's cache reset lets them be read for this test.
        return FileProvider.getUriForFile(app, "com.selneto.privacyvault.privacy",
                file(new File(app.getCacheDir(), "outside"), name, bytes, 1_000_000L));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds of a 20 ms sleep, about 5 s; the sleep lets background threads
        // progress and idle runs what they post to the main looper.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        // The final check fails with the given description if the condition never held.
        assertTrue(what, done.getAsBoolean());
    }

    private static void click(View view) {
        // A missing view fails here with an assertion instead of a later NullPointerException.
        assertNotNull(view);
        view.performClick();
        idle();
    }

    private static void click(View root, int id) {
        click(root.findViewById(id));
    }

    /** Types into the latest dialog's field and presses its button. */
    private static void type(int editId, String text, int buttonId) {
        // Always the most recently shown dialog, which has to be the one holding both ids.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(editId)).setText(text);
        click(dialog.findViewById(buttonId));
    }

    private View popup() {
        // Unlike the contacts tests, this does not check that the popup is still showing.
        return shadowOf(app).getLatestPopupWindow().getContentView();
    }

    private void titleMenu(View tab, int item) {
        // The title bar's window button opens the tab's menu popup.
        click(tab, R.id.layout_title_window);
        click(popup(), item);
    }

    private void folderMenu(RecyclerView list, String folder, int item) {
        // image2 is the folder row's menu button.
        click(row(list, folder), R.id.fragment_recycler_item_image2);
        click(popup(), item);
    }

    private static void fileMenu(RecyclerView grid, String file, int item) {
        View image = fileRow(grid, file).findViewById(R.id.file_recycler_item1_image);
        // A long press on a file's image opens a list dialog whose items are clicked by index.
        image.performLongClick();
        idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    private static Intent open(Activity screen, RecyclerView grid, String file) {
        click(fileRow(grid, file), R.id.file_recycler_item1_image);
        // Returns null when the tap starts no activity, as for an apk or a zip with no unzip
        // package.
        return shadowOf(screen).getNextStartedActivity();
    }

    private static List<String> names(RecyclerView list) {
        return rowTexts(list, R.id.fragment_recycler_item_textName);
    }

    private static List<String> fileNames(RecyclerView grid) {
        return rowTexts(grid, R.id.file_recycler_item1_text);
    }

    private static List<String> rowTexts(RecyclerView list, int id) {
        // A tall 480x4000 area lets every row bind a view holder, so all texts can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Texts are collected in adapter order, the order the screen shows.
            texts.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(id)).getText().toString());
        }
        return texts;
    }

    private static View row(RecyclerView list, String folder) {
        // An absent name gives index -1, no holder and a NullPointerException.
        return list.findViewHolderForAdapterPosition(names(list).indexOf(folder)).itemView;
    }

    private static View fileRow(RecyclerView grid, String file) {
        return grid.findViewHolderForAdapterPosition(fileNames(grid).indexOf(file)).itemView;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Collects the text of this view and, recursively, of all its descendants in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    // ---- copying, pasting and importing files

    @Test
    public void aFileUriOrADownloadWithAnAliasIdPickedInTheFolderIsImported() throws Exception {
        FileEntry folder = dao.queryFolderAll("file", true).get(0);
        File dir = new File(folder.getFilePath());
        PVFileActivity screen = openFolder(folder);
        RecyclerView grid = screen.findViewById(R.id.activity_file_recycler);
        click(screen.findViewById(R.id.import_icon));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;

        // a file manager that answers with a file uri
        File plain = file(new File(app.getCacheDir(), "outside"), "plain.txt", 30, 1_000_000L);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(plain)));
        waitFor("file uri import", () -> grid.getAdapter().getItemCount() == 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The file keeps its name and all 30 bytes.
        assertEquals(30, new File(dir, "plain.txt").length());

        // the downloads provider of newer systems names its files "msf:<n>"
        Robolectric.setupContentProvider(DownloadsProvider.class, DownloadsProvider.AUTHORITY);
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = DownloadsProvider.AUTHORITY;
        info.name = DownloadsProvider.class.getName();
        info.packageName = app.getPackageName();
        shadowOf(app.getPackageManager()).addOrUpdateProvider(info);
        // Registering the provider with the PROVIDER_INTERFACE intent filter lets
        // DocumentsContract.isDocumentUri recognise the uri as a document uri.
        shadowOf(app.getPackageManager()).addIntentFilterForProvider(new android.content.ComponentName(app, DownloadsProvider.class),
                new android.content.IntentFilter(android.provider.DocumentsContract.PROVIDER_INTERFACE));
        // A document uri whose id has the "msf:" prefix rather than a plain number.
        Uri download = android.provider.DocumentsContract.buildDocumentUri(DownloadsProvider.AUTHORITY, "msf:31");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(download));
        waitFor("download import", () -> grid.getAdapter().getItemCount() == 2 && !ShadowDialog.getLatestDialog().isShowing());
        // The file is stored under the display name the provider gives, with all 40 bytes.
        assertEquals(40, new File(dir, "paper.pdf").length());
    }

    @Test
    public void noIntentOrOneWithoutAnActionImportsNothingAndAFilePickedAgainAfterAFailedImportIsImported() throws Exception {
        // started by an intent without an action, the main screen only shows its tabs
        PVMainActivity plain = Robolectric.buildActivity(PVMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(R.id.fileFragment, selectedTab(plain));

        // This file is never created, so importing it fails.
        File gone = new File(app.getCacheDir(), "com.tencent.mtt/files/gone.pdf");
        PVMainActivity main = startImport(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(gone), "application/pdf"), "My files");
        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // The error dialog's positive button offers to pick the file again with
        // ACTION_OPEN_DOCUMENT.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());

        // A cancelled pick changes nothing; the next successful pick opens the folder picker
        // again.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        idle();
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(shared("found.pdf", 90)));
        idle();
        click(row(popup().findViewById(R.id.recyclerview), "My files"), R.id.fragment_recycler_item_linner);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create));
        File target = new File(dao.queryFolderAll("file", true).get(0).getFilePath(), "found.pdf");
        waitFor("copy", () -> target.length() == 90);
        // Only the picked file is copied; nothing is made under the missing file's name.
        assertFalse(new File(target.getParentFile(), "gone.pdf").exists());
    }

    @Test
    public void aFolderWhoseFileFailsToCopyIsReportedOnceAsFailed() throws Exception {
        PVFileActivity screen = openFolder(dao.queryFolderAll("file", true).get(0));
        // Source is a folder, album, holding one file.
        File source = file(new File(app.getCacheDir(), "album"), "a.txt", 10, 1_000_000L).getParentFile();
        // A file where a folder should be made, so creating the target folder under it fails.
        File blocker = file(app.getCacheDir(), "blocker", 1, 1_000_000L);   // a file where a folder should be made
        List<Boolean> results = new ArrayList<>();
        // The callback records each reported success flag.
        FileUtil.pasteSingleFile(screen, source.getPath(), new File(blocker, "album").getPath(),
                (success, path) -> results.add(success), false);
        waitFor("result", () -> !results.isEmpty());
        // After the first result, a further wait and idle give any second report the chance to
        // arrive before the count is checked.
        Thread.sleep(200);
        idle();
        // The failed folder is reported exactly once, as false.
        assertEquals(Arrays.asList(false), results);
    }

    /** The downloads documents provider, with one 40-byte file under an "msf:" id. */
    public static class DownloadsProvider extends ContentProvider {
        static final String AUTHORITY = "com.android.providers.downloads.documents";

        private File paper() {
            // The file is created on first use in the provider's own cache and reused afterwards.
            File file = new File(getContext().getCacheDir(), "downloads/paper.pdf");
            try {
                if (!file.exists()) {
                    FileVaultTest.file(file.getParentFile(), file.getName(), 40, 1_000_000L);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return file;
        }

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(
                    new String[]{android.provider.OpenableColumns.DISPLAY_NAME, android.provider.OpenableColumns.SIZE});
            // Every query, whatever its uri or projection, returns one row with the name and the
            // size.
            cursor.addRow(new Object[]{"paper.pdf", paper().length()});
            return cursor;
        }
        @Override public android.os.ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The stream is opened read-only on the same file that query describes.
            return android.os.ParcelFileDescriptor.open(paper(), android.os.ParcelFileDescriptor.MODE_READ_ONLY);
        }
        /**
         * Every uri of this provider reports the pdf type.
         */
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
