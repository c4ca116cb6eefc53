/*
 * Robolectric tests of the contacts vault. They drive the main screen's contacts tab and the
 * contact form (PVNewPhoneActivity) through clicks, then check the results in three places: the
 * stored PhoneEntry rows read back through PhoneDaoManager, the intents the screens start, and the
 * dialogs, popups and toasts they show. setUp marks the privacy policy as accepted and grants the
 * contact and call permissions before every test. openPhoneTab keeps the started controller in
 * main so that tearDown can take the activity down. Row helpers force a fixed-size layout so view
 * holders exist before they are read. FakeContacts serves a two-contact book under the contacts
 * authority and keeps every cursor it returns, so an import test can check that each one was
 * closed.
 */
package com.selneto.privacyvault;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.activity.PVNewPhoneActivity;
import com.selneto.privacyvault.bean.PhoneBean;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.PhoneUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactsVaultTest {

    /**
     * Shared by the helpers: its shadow grants and denies permissions and reports the latest popup
     * window.
     */
    private Application app;
    /**
     * Set only by openPhoneTab; tests that build PVNewPhoneActivity on their own leave it null,
     * which is why tearDown checks it.
     */
    private ActivityController<PVMainActivity> main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Stored before any screen is built, so any screen that reads this preference key finds
        // the policy already accepted.
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
        // Granted up front so reading, writing and calling proceed without a permission request;
        // copyToTheContactBookWaitsForItsPermission denies WRITE_CONTACTS again to exercise the
        // request path.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE);
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy(); // unregisters the tab from EventBus
        }
    }

    // ---- helpers ----

    private static PhoneBean bean(String name, String n1, String n2, String n3) {
        // Unused number slots are passed as empty strings, not null; the list brief skips them, so
        // ("111", "", "333") shows as "111/333".
        PhoneBean b = new PhoneBean();
        b.setName(name);
        b.setNumber1(n1);
        b.setNumber2(n2);
        b.setNumber3(n3);
        return b;
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by a click, an event or a
        // dialog finishes before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the main screen and opens the contacts tab through the bottom navigation. */
    private Fragment openPhoneTab() {
        // A plain launcher intent with no data or extras, so the main screen only shows its tabs
        // and has nothing to import.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClass(app, PVMainActivity.class);
        // setup() takes the activity through create, start and resume; the controller is kept so
        // tearDown and newContactIsCreatedAndListed can move it through later lifecycle states.
        main = Robolectric.buildActivity(PVMainActivity.class, launch).setup();
        idle();
        BottomNavigationView nav = main.get().findViewById(R.id.bottomnavigation_view);
        // Selects the tab the way a tap on the bottom bar would; the following idle lets the
        // navigation transaction commit before the fragment is looked up.
        nav.setSelectedItemId(R.id.phoneFragment);
        idle();
        return main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    private RecyclerView list() {
        RecyclerView rv = main.get().findViewById(R.id.recyclerview);
        // A RecyclerView only binds view holders after measure and layout, and
        // findViewHolderForAdapterPosition returns null otherwise; an exact 1080x1920 area leaves
        // room for every row these tests insert.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private View row(int position) {
        // Throws a NullPointerException when no holder is bound at that position, for example when
        // the list has fewer rows.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling after the click lets whatever the listener posted (a popup, a dialog, a list
        // refresh) happen before the caller looks for it.
        idle();
    }

    private View latestPopup() {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // getLatestPopupWindow returns the most recently created popup even after it is dismissed,
        // so checking isShowing keeps a stale popup from being used.
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** Presses "confirm" in the FileDialog that is showing. */
    private void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // dialog_shift_create is the confirming button of the FileDialog layout; this helper never
        // cancels.
        dialog.findViewById(R.id.dialog_shift_create).performClick();
        idle();
    }

    private ShadowActivity mainShadow() {
        return shadowOf(main.get());
    }

    private static void setText(EditText editText, String value) {
        editText.setText(value);
    }

    private EditText field(Activity a, int includeId) {
        // Each form row is an include of one layout, so the edit field shares one id across rows
        // and has to be looked up inside the row's include to get that row's field.
        return a.findViewById(includeId).findViewById(R.id.new_phone_linear_editText);
    }

    private List<PhoneEntry> stored(boolean fake) {
        // The flag picks the vault: true gives the entries the tab lists by default, false the
        // ones it lists once "current" is set to PublicFile (see decoyVaultIsSeparate).
        return new PhoneDaoManager(app).queryAllPhone(fake);
    }

    // ---- jobs ----

    /** Job 1, and the slip: the tab registers for LIST_REFRESH, so it refreshes after an import. */
    @Test
    public void phoneTabListsOpensCallsRenamesAndDeletes() {
        openPhoneTab();
        // Before anything is stored the tab shows its empty-list background.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.fragment_layout_background).getVisibility());

        // These inserts go straight through PhoneUtil and bypass the open tab, so only the
        // LIST_REFRESH event posted below makes it reload. The entry stored with false belongs to
        // the other vault, which is why the count is 2 and not 3.
        PhoneUtil.EntryInsert(app, bean("Ada", "111", "", "333"), true);
        PhoneUtil.EntryInsert(app, bean("Bob", "222", "", ""), true);
        PhoneUtil.EntryInsert(app, bean("Decoy", "999", "", ""), false);
        EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
        idle();
        assertEquals(View.GONE, main.get().findViewById(R.id.fragment_layout_background).getVisibility());
        assertEquals(2, list().getAdapter().getItemCount());
        assertEquals("Ada", text(row(0), R.id.phone_recycler_item_textName));
        // The brief joins the non-empty numbers with "/": "111", "" and "333" give "111/333".
        assertEquals("111/333", text(row(0), R.id.phone_recycler_item_textBrief));

        // Stored order matches list order here, so index 1 is Bob, the same row as position 1 on
        // screen.
        long bobId = stored(true).get(1).getId();
        // Tapping the row body opens the form for that entry, passing its id as the PhoneEntryId
        // extra.
        click(row(1), R.id.phone_recycler_item_linner);
        Intent open = mainShadow().getNextStartedActivity();
        assertEquals(PVNewPhoneActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(bobId, open.getLongExtra("PhoneEntryId", 0));

        // more popup: call (one number dials at once), rename (opens the contact), delete (confirm)
        click(row(1), R.id.phone_recycler_item_image2);
        // Bob has only number1, so the call item dials at once with an ACTION_CALL for "tel:222"
        // instead of offering a choice.
        click(latestPopup(), R.id.phone_menu_call);
        Intent call = mainShadow().getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:222", call.getDataString());

        click(row(1), R.id.phone_recycler_item_image2);
        click(latestPopup(), R.id.phone_menu_rename);
        assertEquals(bobId, mainShadow().getNextStartedActivity().getLongExtra("PhoneEntryId", 0));

        click(row(1), R.id.phone_recycler_item_image2);
        // Delete asks for confirmation first; only confirmDialog removes the entry.
        click(latestPopup(), R.id.phone_menu_delete);
        confirmDialog();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals(1, stored(true).size());
        // The other vault's entry is untouched by a delete made in this one.
        assertEquals(1, stored(false).size());
    }

    /** Job 2: the add menu's "new" opens the form; create needs a name and a number. */
    @Test
    public void newContactIsCreatedAndListed() throws Exception {
        openPhoneTab();
        // The title bar's second "more" button opens the add popup, whose "new" item starts the
        // form.
        click(main.get().findViewById(R.id.layout_tab_phone), R.id.layout_title_more2);
        click(latestPopup(), R.id.contacts_popupwindow_new);
        Intent intent = mainShadow().getNextStartedActivity();
        // Paused here and resumed at the end, as when the user returns from the form, so the tab
        // can show the new contact on resume.
        main.pause();

        // The form is built from the exact intent the tab started, as the system would do.
        ActivityController<PVNewPhoneActivity> c = Robolectric.buildActivity(PVNewPhoneActivity.class, intent).setup();
        PVNewPhoneActivity a = c.get();
        View create = a.findViewById(R.id.layout_title_center2);
        assertEquals(View.VISIBLE, create.getVisibility());
        setText(field(a, R.id.new_phone_name), "Grace Hopper");
        create.performClick();
        // A name without any number is refused with the form's empty-field toast and the form
        // stays open.
        assertEquals("姓名或电话号码输入为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        // the avatar picked before the contact exists is kept with it (slip: it looked up entry 0)
        File photo = new File(app.getFilesDir(), "face.jpg");
        // An empty file is enough, since only its path is checked later.
        new FileOutputStream(photo).close();
        a.findViewById(R.id.new_phone_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The picker's result is handed to the form while the contact is still unsaved; the path
        // has to travel with the new entry (checked by getIconPath below).
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();

        setText(field(a, R.id.new_phone_company), "Navy");
        setText(field(a, R.id.new_phone_job), "Admiral");
        setText(field(a, R.id.new_phone_number2), "555");
        setText(field(a, R.id.new_phone_address), "Arlington");
        setText(field(a, R.id.new_phone_email), "grace@navy.mil");
        // The remarks row is the include with id phone_linear4, so it has no named helper lookup.
        setText((EditText) a.findViewById(R.id.phone_linear4).findViewById(R.id.new_phone_linear_editText), "COBOL");
        create.performClick();
        // With a name and number2 set, create saves the entry and finishes the form.
        assertTrue(a.isFinishing());

        PhoneBean saved = stored(true).get(0).getPhoneBean();
        assertEquals("Navy", saved.getCompany());
        assertEquals("Admiral", saved.getJob());
        assertEquals("555", saved.getNumber2());
        assertEquals("Arlington", saved.getAddress());
        assertEquals("grace@navy.mil", saved.getEmail());
        assertEquals("COBOL", saved.getRemarks());
        assertEquals(photo.getPath(), saved.getIconPath());

        main.resume();
        idle();
        assertEquals("Grace Hopper", text(row(0), R.id.phone_recycler_item_textName));
        // Only number2 is set, so the brief is just "555" with no separators.
        assertEquals("555", text(row(0), R.id.phone_recycler_item_textBrief));
    }

    /** Job 3: view mode calls, mails and copies; edit mode saves and cancels; the avatar is kept. */
    @Test
    public void contactScreenViewAndEditModes() throws Exception {
        PhoneBean b = bean("Alan", "100", "200", "");
        b.setEmail("alan@example.org");
        b.setAddress("Bletchley Park");
        PhoneUtil.EntryInsert(app, b, true);
        // The id opens the form on an existing entry, in view mode.
        long id = stored(true).get(0).getId();
        Intent intent = new Intent(app, PVNewPhoneActivity.class).putExtra("PhoneEntryId", id);
        PVNewPhoneActivity a = Robolectric.buildActivity(PVNewPhoneActivity.class, intent).setup().get();
        assertEquals("Alan", field(a, R.id.new_phone_name).getText().toString());

        // number: confirm, then call
        a.findViewById(R.id.new_phone_number2).performClick(); // the row (include root)
        idle();
        // In view mode a number row asks before dialing; only the positive button places an
        // ACTION_CALL, here to number2, "200".
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:200", call.getDataString());

        // email: a mail chooser addressed to the contact
        a.findViewById(R.id.new_phone_email).performClick(); // the row (include root)
        // The email row starts an ACTION_CHOOSER whose wrapped intent carries the address in its
        // EXTRA_EMAIL array.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("alan@example.org", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // address: copied
        a.findViewById(R.id.new_phone_address).performClick(); // the row (include root)
        // The address row copies the address to the clipboard rather than starting anything.
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Bletchley Park", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // edit, save
        a.findViewById(R.id.layout_title_edit).performClick();
        // Fields become focusable in touch mode only after "edit"; assertFalse after saving shows
        // view mode locks them again.
        assertTrue(field(a, R.id.new_phone_name).isFocusableInTouchMode());
        EditText remarks = a.findViewById(R.id.phone_linear4).findViewById(R.id.new_phone_linear_editText);
        // Masking with TYPE_MASK_CLASS compares only the input class, so flags such as multi-line
        // may also be set on the remarks field.
        assertEquals(InputType.TYPE_CLASS_TEXT, remarks.getInputType() & InputType.TYPE_MASK_CLASS);
        setText(field(a, R.id.new_phone_name), "Alan Turing");
        // In edit mode layout_title_center2 saves: the new name is written to the stored entry at
        // once.
        a.findViewById(R.id.layout_title_center2).performClick();
        assertEquals("Alan Turing", new PhoneDaoManager(app).queryPhoneAtId(id).get(0).getPhoneBean().getName());
        assertFalse(field(a, R.id.new_phone_name).isFocusableInTouchMode());

        // edit, cancel
        a.findViewById(R.id.layout_title_edit).performClick();
        setText(field(a, R.id.new_phone_name), "Someone else");
        // layout_title_center3 cancels the edit: the field goes back to the stored name and the
        // store stays unchanged.
        a.findViewById(R.id.layout_title_center3).performClick();
        assertEquals("Alan Turing", field(a, R.id.new_phone_name).getText().toString());
        assertEquals("Alan Turing", new PhoneDaoManager(app).queryPhoneAtId(id).get(0).getPhoneBean().getName());

        // avatar
        File photo = new File(app.getFilesDir(), "alan.png");
        new FileOutputStream(photo).close();
        a.findViewById(R.id.new_phone_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        // The avatar is picked with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
        // For an existing contact the picked path is written to the stored entry directly, without
        // pressing save.
        assertEquals(photo.getPath(), new PhoneDaoManager(app).queryPhoneAtId(id).get(0).getPhoneBean().getIconPath());
    }

    /** A contacts provider holding two contacts, as the phone's contact book would; only 7 has details. */
    public static class FakeContacts extends ContentProvider {
        /**
         * Every cursor returned by query, in order, so importFromPhoneContacts can check that the
         * import closed each one.
         */
        final List<Cursor> handedOut = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            Cursor c = rows(uri, selection, args);
            handedOut.add(c);
            return c;
        }

        private Cursor rows(Uri uri, String selection, String[] args) {
            String path = uri.getPath();
            String sel = selection == null ? "" : selection;
            // A query counts as concerning contact 7 when its first selection argument is "7" or
            // its selection ends with the literal "= 7", so both bound and inlined ids match.
            // Detail queries for any other contact get empty cursors, which is how contact 8 ends
            // up with no details.
            boolean ours = (args != null && "7".equals(args[0])) || sel.endsWith("= 7");
            // The whole book: contact 7 flags a phone number, contact 8 does not.
            if (path.equals("/contacts")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{7, "Ada Lovelace", 1});
                c.addRow(new Object[]{8, "Charles Babbage", 0});
                return c;
            } else if (path.equals("/contacts/7")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "display_name", "has_phone_number"});
                c.addRow(new Object[]{7, "Ada Lovelace", 1});
                return c;
            } else if (path.equals("/data/phones")) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "data1"});
                if (ours) {
                    // Four numbers for contact 7, one more than the three number slots of
                    // PhoneBean.
                    for (String n : new String[]{"+44 1", "+44 2", "+44 3", "+44 4"}) {
                        c.addRow(new Object[]{1, n});
                    }
                }
                return c;
            } else if (path.equals("/data/postals")) {
                // data4 holds the street of a postal address row.
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "data4"});
                if (ours) {
                    c.addRow(new Object[]{1, "12 St James's Square"});
                }
                return c;
            } else if (path.equals("/data") && sel.contains(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "data1", "data4"});
                if (ours) {
                    c.addRow(new Object[]{1, "Analytical Engine Co", "Programmer"});
                }
                return c;
            } else if (path.equals("/data") && sel.contains(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE)) {
                MatrixCursor c = new MatrixCursor(new String[]{"_id", "data1"});
                if (ours) {
                    c.addRow(new Object[]{1, "Note G"});
                }
                return c;
            }
            // Any other path gets an empty cursor with only an _id column.
            return new MatrixCursor(new String[]{"_id"});
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored; the tests check writes through the content resolver's shadow
            // instead.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Job 4: import from the phone's contacts through the contact picker. */
    @Test
    public void importFromPhoneContacts() {
        // Registering under ContactsContract.AUTHORITY makes the app's queries for contacts reach
        // this provider.
        FakeContacts contacts = Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        openPhoneTab();
        click(main.get().findViewById(R.id.layout_tab_phone), R.id.layout_title_more2);
        click(latestPopup(), R.id.contacts_popupwindow_choice);
        ShadowActivity.IntentForResult pick = mainShadow().getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.intent.getData());

        // The picked uri ends in "/contacts/7", which the provider answers with contact 7 alone.
        Uri picked = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "7");
        mainShadow().receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        PhoneBean got = stored(true).get(0).getPhoneBean();
        assertEquals("Ada Lovelace", got.getName());
        assertEquals("Analytical Engine Co", got.getCompany());
        assertEquals("Programmer", got.getJob());
        // Of the four numbers, the first three fill number1 to number3, so number3 is "+44 3" and
        // "+44 4" is not kept; the brief below shows the same three.
        assertEquals("+44 3", got.getNumber3());
        assertEquals("12 St James's Square", got.getAddress());
        assertEquals("Note G", got.getRemarks());
        assertEquals("+44 1/+44 2/+44 3", text(row(0), R.id.phone_recycler_item_textBrief));
        // Every cursor the import received has to be closed by the time the import ends.
        for (Cursor c : contacts.handedOut) {
            assertTrue(c.isClosed());
        }
    }

    /** Importing the whole contact book: a later contact gets none of an earlier one's details. */
    @Test
    public void importOfSeveralContactsKeepsEachOnesOwnDetails() {
        Robolectric.setupContentProvider(FakeContacts.class, ContactsContract.AUTHORITY);
        // With the whole contacts uri and true, every contact in the book is imported into the
        // vault, contact 7 first and contact 8 second.
        PhoneUtil.selectPhone(app, ContactsContract.Contacts.CONTENT_URI, true);
        PhoneBean babbage = stored(true).get(1).getPhoneBean();
        assertEquals("Charles Babbage", babbage.getName());
        // Contact 8's detail queries return no rows, so any value here could only have been
        // carried over from contact 7.
        assertNull(babbage.getNumber1());
        assertNull(babbage.getCompany());
        assertNull(babbage.getAddress());
        assertNull(babbage.getRemarks());
    }

    /** Job 5: edit mode shares the selection as one .vcf, copies it to the contact book, deletes. */
    @Test
    public void editModeSharesCopiesAndDeletes() throws Exception {
        // The card is written under getExternalFilesDir("phone"), so external storage is reported
        // as mounted first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The ";" in the name and the newline in the remarks check vCard escaping: they become
        // "\;" and "\n" in the card below.
        PhoneBean ada = bean("Ada; Countess", "111", "", "333");
        ada.setCompany("Engine");
        ada.setJob("Poet");
        ada.setRemarks("line1\nline2");
        PhoneUtil.EntryInsert(app, ada, true);
        PhoneUtil.EntryInsert(app, bean("Bob", "222", "", ""), true);
        openPhoneTab();
        click(main.get().findViewById(R.id.layout_tab_phone), R.id.layout_title_edit);
        View bar = latestPopup();
        // In edit mode a row tap selects the entry instead of opening it.
        click(row(0), R.id.phone_recycler_item_linner); // select Ada only

        click(bar, R.id.function_share);
        ShadowActivity.IntentForResult share = mainShadow().getNextStartedActivityForResult();
        // Share is started for a result, as a chooser whose wrapped send intent carries the file
        // as EXTRA_STREAM.
        Intent send = share.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        File vcf = new File(app.getExternalFilesDir("phone"), "contacts.vcf");
        String card = new String(Files.readAllBytes(vcf.toPath()), StandardCharsets.UTF_8);
        // Expected card: FN and N escaped alike, N with four empty components, number1 as
        // TYPE=HOME, the empty number2 omitted, number3 as TYPE=WORK, and a blank line after
        // END:VCARD.
        assertEquals("BEGIN:VCARD\nVERSION:3.0\nFN:Ada\\; Countess\nN:Ada\\; Countess;;;;\n"
                + "ORG:Engine\nTITLE:Poet\nNOTE:line1\\nline2\n"
                + "TEL;TYPE=HOME:111\nTEL;TYPE=WORK:333\nEND:VCARD\n\n", card);

        click(bar, R.id.function_preserve);
        confirmDialog();
        List<ShadowContentResolver.InsertStatement> inserts = shadowOf(app.getContentResolver()).getInsertStatements();
        // The raw contact is inserted first and the data rows follow it.
        assertEquals(ContactsContract.RawContacts.CONTENT_URI, inserts.get(0).getUri());
        assertEquals(9, inserts.size()); // one raw contact, eight data rows
        StringBuilder written = new StringBuilder();
        for (ShadowContentResolver.InsertStatement s : inserts) {
            // ContentValues prints as key=value pairs, so "=Engine" and "=333" match stored values
            // rather than column names.
            written.append(s.getContentValues()).append('\n');
        }
        assertTrue(written.toString(), written.toString().contains("Ada; Countess"));
        assertTrue(written.toString(), written.toString().contains("=Engine"));
        assertTrue(written.toString(), written.toString().contains("=333"));
        assertEquals(2, stored(true).size()); // copies stay in the vault

        // Selecting all and deleting empties the vault and brings back the empty-list background.
        click(bar, R.id.function_checkAll);
        click(bar, R.id.function_delete);
        confirmDialog();
        assertEquals(0, stored(true).size());
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.fragment_layout_background).getVisibility());
    }

    /** Job 5: copying to the contact book asks for WRITE_CONTACTS and copies only once it is granted. */
    @Test
    public void copyToTheContactBookWaitsForItsPermission() {
        // Starts denied so the first round can check that nothing is written without the
        // permission.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_CONTACTS);
        PhoneUtil.EntryInsert(app, bean("Ada", "111", "", ""), true);
        openPhoneTab();
        click(main.get().findViewById(R.id.layout_tab_phone), R.id.layout_title_edit);
        View bar = latestPopup();
        click(row(0), R.id.phone_recycler_item_linner);
        // Two rounds: a denied answer first, then a granted one. The copy dialog has to come back
        // each time with its count of selected contacts.
        for (int answer : new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED}) {
            click(bar, R.id.function_preserve);
            assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.dialog_shift_text2)
                    .contains("1 contact(s) will be copied"));
            confirmDialog();
            if (answer == PackageManager.PERMISSION_GRANTED) {
                // The permission is granted before the answer is delivered, so a check made while
                // handling the answer finds it granted.
                shadowOf(app).grantPermissions(Manifest.permission.WRITE_CONTACTS);
            }
            // The answer goes directly to the fragment tagged "XXPermissions" on the platform
            // fragment manager (not the support one), using the request code 1024 and the test's
            // chosen answer.
            main.get().getFragmentManager().findFragmentByTag("XXPermissions").onRequestPermissionsResult(
                    1024, new String[]{Manifest.permission.WRITE_CONTACTS}, new int[]{answer});
            idle();
            int inserts = shadowOf(app.getContentResolver()).getInsertStatements().size();
            // Inserts must appear after the granted round and not after the denied one.
            assertEquals(answer == PackageManager.PERMISSION_GRANTED, inserts > 0);
        }
        assertEquals(app.getString(R.string.success), ShadowToast.getTextOfLatestToast());
    }

    /** The title reads in full beside the title bar's labels, even on a narrow phone. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w320dp-h640dp")
    public void contactsTitleIsClearOfTheTitleBarLabels() {
        openPhoneTab();
        TextView title = main.get().findViewById(R.id.layout_title_titleText);
        assertEquals(0, title.getLayout().getEllipsisCount(0));
        for (int id : new int[]{R.id.layout_title_edit, R.id.layout_title_center}) {
            int[] place = new int[2];
            main.get().findViewById(id).getLocationInWindow(place);
            int[] titlePlace = new int[2];
            title.getLocationInWindow(titlePlace);
            // Both positions are in window coordinates, so the title's right edge has to lie at or
            // left of each label's left edge.
            assertTrue(titlePlace[0] + title.getWidth() <= place[0]);
        }
    }

    // ---- rules ----

    /** Each vault has its own contacts and its own order; the tab shows only the current vault's. */
    @Test
    public void decoyVaultIsSeparate() {
        PhoneUtil.EntryInsert(app, bean("P1", "1", "", ""), true);
        PhoneUtil.EntryInsert(app, bean("D1", "2", "", ""), false);
        PhoneUtil.EntryInsert(app, bean("P2", "3", "", ""), true);
        // Sequences are counted per vault: P2 is the second private entry, so 2, and D1 is the
        // first of the other vault, so 1, though it was inserted second overall.
        assertEquals(2, stored(true).get(1).getSequence());
        assertEquals(1, stored(false).get(0).getSequence());

        // Setting "current" to PublicFile makes the tab list the vault the entries stored with
        // false belong to.
        SharePreferenceUtil.put(app, "current", "PublicFile");
        openPhoneTab();
        assertEquals(1, list().getAdapter().getItemCount());
        assertEquals("D1", text(row(0), R.id.phone_recycler_item_textName));
    }

    /** A number without a name is refused; a contact without a name cannot be exported. */
    @Test
    public void requiredFields() {
        // Built with no extras, the form opens in new-contact mode.
        PVNewPhoneActivity a = Robolectric.buildActivity(PVNewPhoneActivity.class).setup().get();
        setText(field(a, R.id.new_phone_number1), "123");
        a.findViewById(R.id.layout_title_center2).performClick();
        assertFalse(a.isFinishing());
        // A number without a name is refused and nothing is stored.
        assertEquals(0, stored(true).size());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        PhoneUtil.EntryInsert(app, bean("Named", "1", "", ""), true);
        // When every entry has a name the export returns the path of contacts.vcf.
        assertTrue(PhoneUtil.exportAsVCF(stored(true), app).endsWith("contacts.vcf"));
        PhoneUtil.EntryInsert(app, bean(" ", "123", "", ""), true);
        // A single blank-named entry makes the export of the whole list return "", including the
        // named entry's card.
        assertEquals("", PhoneUtil.exportAsVCF(stored(true), app));
    }
}
