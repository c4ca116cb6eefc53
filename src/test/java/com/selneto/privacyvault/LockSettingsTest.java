/*
 * Robolectric tests drive the vault's lock and settings screens as a user would: they build
 * activities, press PIN keys, click settings rows and popup entries, and then check the intents
 * started, the toasts and dialogs shown and the shared-preference values written. All helpers
 * share one Application and read preferences through SharePreferenceUtil. "PrivateFile" holds the
 * private PIN, "PublicFile" the decoy PIN and "current" the key of the vault last opened, and a
 * value that was never set or was removed reads as the string "null". Lock screens are built from
 * the intent the previous screen started, so each step follows the real path between screens.
 * Clicks are followed by main-looper idling because dialogs, popups and toasts are posted rather
 * than shown at once.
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
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.selneto.privacyvault.activity.PVHTTPServerActivity;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.activity.PVIntrusionActivity;
import com.selneto.privacyvault.activity.PVMainActivity;
import com.selneto.privacyvault.activity.PVNewPhoneActivity;
import com.selneto.privacyvault.activity.PVNumberLockActivity;
import com.selneto.privacyvault.activity.PVOpenVipActivity;
import com.selneto.privacyvault.activity.PVSettingActivity;
import com.selneto.privacyvault.activity.PVWebActivity;
import com.selneto.privacyvault.bean.PhoneBean;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import standin.mail.MailEndpoint;

/**
 * Robolectric gives each test a new Application, which is why setUp fetches it and stores the
 * consent flag again before every test.
 */
@RunWith(RobolectricTestRunner.class)
public class LockSettingsTest {
    /**
     * Digit key ids in digit order, so KEYS[d] is the key for digit d; enter depends on this
     * order.
     */
    private static final int[] KEYS = {R.id.numberlock_key_0, R.id.numberlock_key_1, R.id.numberlock_key_2,
            R.id.numberlock_key_3, R.id.numberlock_key_4, R.id.numberlock_key_5, R.id.numberlock_key_6,
            R.id.numberlock_key_7, R.id.numberlock_key_8, R.id.numberlock_key_9};
    private Application app;
    /**
     * Kept only so tearDown can take the main screen off the EventBus; tests that never build the
     * main screen leave it null.
     */
    private PVMainActivity main;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks the privacy-policy agreement as accepted before any screen in a test is built.
        SharePreferenceUtil.put(app, "AGREE_PRIVACYPOLICY", true);
    }

    @After
    public void tearDown() {
        // The check turns tearDown into a no-op when no main screen was built or it is not
        // registered on the default bus.
        if (main != null && EventBus.getDefault().isRegistered(main)) {
            EventBus.getDefault().unregister(main);
        }
    }

    /**
     * Reads a string preference and falls back to "null", so pref("PrivateFile") is "1234" after
     * that PIN is stored and "null" before one is or after it is removed. The cast assumes the
     * stored value is a String.
     */
    private String pref(String key) {
        return (String) SharePreferenceUtil.get(app, key, "null");
    }

    /**
     * Pops the next activity start recorded for the activity, so two calls in a row read two
     * different starts. The assertion makes a missing start fail right here.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** The lock as started by intent; created only, so it does not count as a foreground start. */
    private static PVNumberLockActivity lock(Intent intent) {
        // Only onCreate runs; the key views already exist after it, so enter can click them.
        return Robolectric.buildActivity(PVNumberLockActivity.class, intent).create().get();
    }

    /**
     * The first extra carries the mode (CREATE_PASSWORD, CHANGE_PASSWORD, VALIDATE_PASSWORD or
     * DEACTIVE_PASSWORD) and the second the preference key the PIN belongs to; a null key is put
     * as a null extra.
     */
    private static Intent lockIntent(String action, String key) {
        return new Intent(RuntimeEnvironment.getApplication(), PVNumberLockActivity.class)
                .putExtra("PVNumberLockActivity1", action).putExtra("PVNumberLockActivity2", key);
    }

    /**
     * Clicks one key per digit, entry after entry, so enter(lock, "1234", "1234") is eight clicks:
     * a PIN and then its confirmation. The index c - '0' turns '7' into 7, so every character must
     * be a digit.
     */
    private static void enter(Activity lock, String... pins) {
        for (String pin : pins) {
            for (char c : pin.toCharArray()) {
                lock.findViewById(KEYS[c - '0']).performClick();
            }
        }
    }

    /**
     * Takes only the most recent popup, so call it right after the action that opened that popup;
     * the assertion fails if that popup is already closed.
     */
    private void popupClick(int id) {
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(id).performClick();
    }

    /**
     * Clicks a settings row and runs the posted main-looper work, so the dialog, popup, toast or
     * start it causes exists before the test checks it.
     */
    private static void row(Activity settings, int id) {
        settings.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The cast means the dialog must be an android.app.AlertDialog; idling afterwards lets the
     * button's posted effects run.
     */
    private static void positive(android.app.Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String toast() {
        // Idles first because a toast may be posted and not shown yet.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast().toString();
    }

    private File[] intrusionPhotos() {
        File dir = new File(FileUtil.getMyFilePath(app, "intrusion"));
        // Creating the folder first makes listFiles return an empty array rather than null when no
        // photo was taken, so a length of 0 can be asserted.
        dir.mkdirs();
        return dir.listFiles();
    }

    // Job 1: private PIN from settings
    @Test
    public void privatePinIsSetChangedAndRemovedFromSettings() {
        // setup runs create, start and resume, so the rows can be clicked.
        PVSettingActivity settings = Robolectric.buildActivity(PVSettingActivity.class).setup().get();
        row(settings, R.id.fragment_setting_password);
        // With no private PIN stored, the password row starts the lock straight away in create
        // mode.
        Intent create = next(settings);
        assertEquals("CREATE_PASSWORD", create.getStringExtra("PVNumberLockActivity1"));
        PVNumberLockActivity lock = lock(create);
        // Creating asks for the PIN twice; both entries match, so the lock finishes and the PIN is
        // stored.
        enter(lock, "1234", "1234");
        assertTrue(lock.isFinishing());
        assertEquals("1234", pref("PrivateFile"));

        row(settings, R.id.fragment_setting_password);
        // Once a PIN exists, the same row opens a popup instead, and its "new" entry leads to a
        // change.
        popupClick(R.id.contacts_popupwindow_new);
        lock = lock(next(settings));
        // A change takes the old PIN, then the new one twice: 1234, 5678, 5678.
        enter(lock, "1234", "5678", "5678");
        assertTrue(lock.isFinishing());
        assertEquals("5678", pref("PrivateFile"));

        row(settings, R.id.fragment_setting_password);
        // The "choice" entry of the same popup leads to removal, which asks for the current PIN
        // only once.
        popupClick(R.id.contacts_popupwindow_choice);
        Intent remove = next(settings);
        assertEquals("DEACTIVE_PASSWORD", remove.getStringExtra("PVNumberLockActivity1"));
        lock = lock(remove);
        enter(lock, "5678");
        assertTrue(lock.isFinishing());
        assertEquals("null", pref("PrivateFile"));
    }

    // Job 1: the lock at launch and on return; right, wrong PIN and the intrusion photo
    @Test
    public void lockGuardsLaunchAndReturnAndPhotographsAWrongPin() {
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        // The permission flag together with one front camera at index 0 lets a wrong PIN be
        // photographed.
        SharePreferenceUtil.put(app, "PHOTO_PERMISSIONS", true);
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);

        // Launching with ACTION_MAIN through setup is expected to start the lock in validate mode
        // at once.
        ActivityController<PVMainActivity> controller =
                Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        main = controller.get();
        Intent validate = next(main);
        assertEquals(PVNumberLockActivity.class.getName(), validate.getComponent().getClassName());
        assertEquals("VALIDATE_PASSWORD", validate.getStringExtra("PVNumberLockActivity1"));

        PVNumberLockActivity lock = lock(validate);
        // One wrong four-digit entry keeps the lock open, shows the wrong-PIN toast and writes
        // exactly one photo whose name is digits followed by .jpg.
        enter(lock, "9999");
        assertFalse(lock.isFinishing());
        assertEquals(app.getString(R.string.numberlock_wrong), toast());
        File[] photos = intrusionPhotos();
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().matches("\\d+\\.jpg"));
        enter(lock, "1234");
        assertTrue(lock.isFinishing());
        // The right PIN stores the key of the matching PIN, so "current" shows which vault was
        // opened.
        assertEquals("PrivateFile", pref("current"));

        // Leaving the screen and coming back through restart asks for the PIN again.
        controller.pause().stop();
        controller.restart().resume();
        assertEquals("VALIDATE_PASSWORD", next(main).getStringExtra("PVNumberLockActivity1"));

        // Back from a picker or the dialer: no lock, once.
        SharePreferenceUtil.put(app, "ISPHONE", "phone");
        controller.pause().stop();
        controller.restart().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("null", pref("ISPHONE"));
        controller.pause().stop();
        controller.restart().resume();
        assertNotNull(shadowOf(main).getNextStartedActivity());
    }

    // Job 1: the mark of a call lets through the return from the dialer, and no later return
    @Test
    public void aCancelledCallOrChooserLeavesNoPassForALaterReturn() {
        // Grants the contact and call permissions the contact card uses, so its call and email
        // actions can run.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS,
                Manifest.permission.CALL_PHONE);
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        PhoneBean contact = new PhoneBean();
        contact.setName("Ann");
        contact.setNumber1("5550100");
        contact.setEmail("ann@example.com");
        PhoneDaoManager contacts = new PhoneDaoManager(app);
        // Stores one contact; queryAllPhone(true) returns it below, and its id opens its card.
        contacts.setPhoneDao(new PhoneEntry(null, contact, 1L, true, 1));
        // The main screen is only created; lock starts in this test are read from its recorded
        // intents.
        main = Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_MAIN)).create().get();
        ActivityController<PVNewPhoneActivity> controller = Robolectric.buildActivity(PVNewPhoneActivity.class,
                new Intent().putExtra("PhoneEntryId", contacts.queryAllPhone(true).get(0).getId())).setup();
        PVNewPhoneActivity card = controller.get();
        String lock = "VALIDATE_PASSWORD";
        assertEquals(lock, next(main).getStringExtra("PVNumberLockActivity1"));   // at the start

        // Cancelling the "call this number" dialog with its neutral button leaves no pass, so the
        // return after stop and restart is still locked.
        card.findViewById(R.id.new_phone_number1).performClick();         // "Call this number?" - Cancel
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(lock, next(main).getStringExtra("PVNumberLockActivity1"));

        // Pause followed by resume acts as the chooser closing at once; the later trip to the
        // background and back must still be locked.
        card.findViewById(R.id.new_phone_email).performClick();           // the mail chooser, closed at once
        assertEquals(Intent.ACTION_CHOOSER, next(card).getAction());
        controller.pause().resume();
        controller.pause().stop();
        controller.restart().resume();
        assertEquals(lock, next(main).getStringExtra("PVNumberLockActivity1"));

        // Only a confirmed call, which starts ACTION_CALL, lets the return from the dialer through
        // without a lock.
        card.findViewById(R.id.new_phone_number1).performClick();
        positive(ShadowDialog.getLatestDialog());
        assertEquals(Intent.ACTION_CALL, next(card).getAction());
        controller.pause().stop();                                          // off to the dialer and back
        controller.restart().resume();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // Job 2: the contacts tab lists the vault that the PIN opens
    @Test
    public void contactsTabFollowsTheVaultThePinOpens() {
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        // Two PINs: 1234 opens the private vault and 3333 the decoy vault.
        SharePreferenceUtil.put(app, "PublicFile", "3333");
        PhoneBean contact = new PhoneBean();
        contact.setName("mine");
        // The one contact saved here is expected in the list after 1234 and absent after 3333.
        new PhoneDaoManager(app).setPhoneDao(new PhoneEntry(null, contact, 1L, true, 1));
        ActivityController<PVMainActivity> controller =
                Robolectric.buildActivity(PVMainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        main = controller.get();
        ((BottomNavigationView) main.findViewById(R.id.bottomnavigation_view)).setSelectedItemId(R.id.phoneFragment);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // The order 1234, 3333, 1234 checks that the list follows each vault change, including the
        // switch back, with expected counts 1, 0 and 1.
        String[] pins = {"1234", "3333", "1234"};
        for (String pin : pins) {
            Intent validate = next(main);
            enter(lock(validate), pin);
            // The lock here is only created, so its RESULT_OK has to be handed to the main screen
            // by hand before the list reloads.
            shadowOf(main).receiveResult(validate, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pin, pin.equals("1234") ? 1 : 0, list.getAdapter().getItemCount());
            controller.pause().stop();
            // Going to the background and back starts a new lock for the next round.
            controller.restart().resume();
        }
    }

    // Job 2: the decoy PIN and its separate vault
    @Test
    public void decoyPinOpensASeparateVault() {
        ActivityController<PVSettingActivity> controller = Robolectric.buildActivity(PVSettingActivity.class).setup();
        PVSettingActivity settings = controller.get();
        // Without a private PIN the decoy row shows a toast and starts nothing.
        row(settings, R.id.fragment_setting_sham_password);
        assertEquals(app.getString(R.string.numberlock_create_text2), toast());
        assertNull(shadowOf(settings).getNextStartedActivity());

        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        row(settings, R.id.fragment_setting_sham_password);
        Intent create = next(settings);
        // With a private PIN it starts create mode for the key "PublicFile".
        assertEquals("PublicFile", create.getStringExtra("PVNumberLockActivity2"));
        enter(lock(create), "2222", "2222");
        row(settings, R.id.fragment_setting_sham_password);
        popupClick(R.id.contacts_popupwindow_new);
        // The decoy PIN 2222 is changed through the popup: old 2222, then 3333 twice.
        enter(lock(next(settings)), "2222", "3333", "3333");
        assertEquals("3333", pref("PublicFile"));

        FileDaoManager folders = new FileDaoManager(app);
        // A photo folder and a contact, both named "mine", are stored with the same arguments;
        // whether they are listed depends on which vault is current.
        folders.setFolderDao(new FileEntry(null, "", "mine", "photo", true, 1L, 1));
        PhoneBean contact = new PhoneBean();
        contact.setName("mine");
        new PhoneDaoManager(app).setPhoneDao(new PhoneEntry(null, contact, 1L, true, 1));
        // This validate intent carries no key extra; the PIN entered decides which vault opens.
        Intent validate = new Intent(app, PVNumberLockActivity.class).putExtra("PVNumberLockActivity1", "VALIDATE_PASSWORD");
        enter(lock(validate), "3333");
        assertEquals("PublicFile", pref("current"));
        // getIsPrivacy reports which vault is current and is passed as the flag to both queries.
        boolean vault = FileUtil.getIsPrivacy(app);
        assertFalse(hasMine(folders.queryFolderAll("photo", vault), new PhoneDaoManager(app).queryAllPhone(vault)));
        // Once the decoy vault is open, the settings screen hides the decoy row when it resumes.
        controller.pause().resume();
        assertEquals(View.GONE, settings.findViewById(R.id.fragment_setting_sham_password).getVisibility());

        // Reusing the same intent with the private PIN switches the queries back, and both "mine"
        // entries appear.
        enter(lock(validate), "1234");
        vault = FileUtil.getIsPrivacy(app);
        assertTrue(hasMine(folders.queryFolderAll("photo", vault), new PhoneDaoManager(app).queryAllPhone(vault)));
        controller.pause().resume();
        row(settings, R.id.fragment_setting_sham_password);
        // Removing the decoy PIN through the popup clears "PublicFile" right away, without a PIN
        // entry, and shows the deactivated toast.
        popupClick(R.id.contacts_popupwindow_choice);
        assertEquals("null", pref("PublicFile"));
        assertEquals(app.getString(R.string.numberlock_deactive_text1), toast());
    }

    /** Whether the private folder and contact named "mine" are among those listed. */
    private static boolean hasMine(List<FileEntry> folders, List<PhoneEntry> contacts) {
        boolean folder = false;
        for (FileEntry f : folders) {
            // Goes through every folder instead of stopping at the first match; the result is only
            // whether any is named "mine".
            folder |= f.getTextName().equals("mine");
        }
        boolean contact = false;
        for (PhoneEntry p : contacts) {
            contact |= "mine".equals(p.getPhoneBean().getName());
        }
        // A vault that lists the folder but not the contact, or the other way round, fails here
        // instead of in the calling test.
        assertEquals(folder, contact);
        return folder;
    }

    // Job 3: switches need a private PIN; the email row
    @Test
    public void switchesNeedAPinAndEmailMustBeValid() {
        ActivityController<PVSettingActivity> controller = Robolectric.buildActivity(PVSettingActivity.class).setup();
        PVSettingActivity settings = controller.get();
        // The three switch rows and their preference keys line up by index.
        int[] rows = {R.id.fragment_setting_contacts, R.id.fragment_setting_overturn_hide, R.id.fragment_setting_shake_hide};
        String[] keys = {"SETTING_CONTACTS", "OVERTURN_HIDE", "SHAKE_HIDE"};
        for (int i = 0; i < rows.length; i++) {
            CompoundButton sw = settings.findViewById(rows[i]).findViewById(R.id.setting_item3_switch);
            // Without a private PIN each switch refuses: it stays unchecked, its preference stays
            // false and a create-a-PIN toast is shown.
            sw.performClick();
            assertFalse(sw.isChecked());
            assertFalse((Boolean) SharePreferenceUtil.get(app, keys[i], false));
            assertEquals(app.getString(R.string.numberlock_create_text), toast());
        }
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        for (int i = 0; i < rows.length; i++) {
            // With a PIN set, the same click turns each preference true.
            settings.findViewById(rows[i]).findViewById(R.id.setting_item3_switch).performClick();
            assertTrue((Boolean) SharePreferenceUtil.get(app, keys[i], false));
        }
        // When the PIN is cleared to "null" and the screen resumes, all three switches must show
        // off and their preferences must be reset to false.
        SharePreferenceUtil.put(app, "PrivateFile", "null");
        controller.pause().resume();
        for (int i = 0; i < rows.length; i++) {
            assertFalse(((CompoundButton) settings.findViewById(rows[i]).findViewById(R.id.setting_item3_switch)).isChecked());
            assertFalse((Boolean) SharePreferenceUtil.get(app, keys[i], false));
        }

        row(settings, R.id.fragment_setting_email);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("not-an-address");
        positive(dialog);
        assertEquals(app.getString(R.string.setting_dialog_email_error), toast());
        assertEquals("null", pref("USER_EMAIL"));
        row(settings, R.id.fragment_setting_email);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText("owner@example.com");
        positive(dialog);
        // A valid address is stored and the row's first image is hidden.
        assertEquals("owner@example.com", pref("USER_EMAIL"));
        assertEquals(View.GONE, settings.findViewById(R.id.fragment_setting_email)
                .findViewById(R.id.setting_item1_image1).getVisibility());
    }

    // Job 3: flip to hide and shake to hide send the app to the home screen while a screen is shown
    @Test
    public void flipOrShakeHidesTheAppWhileItsSwitchIsOn() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The simulated accelerometer is added before the settings screen is set up.
        shadowOf(sensors).addSensor(accelerometer);
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        ActivityController<PVSettingActivity> controller = Robolectric.buildActivity(PVSettingActivity.class).setup();
        PVSettingActivity settings = controller.get();
        float g = SensorManager.GRAVITY_EARTH;
        // faceDown has z at about -9.81 with a small y, as for a phone lying face down; shake puts
        // x at 3g, about 29.4, with y and z at g. Each vector is expected to trigger only its own
        // switch.
        float[] faceDown = {0, 0.5f, -g};
        float[] shake = {3 * g, g, g};
        int[] rows = {R.id.fragment_setting_overturn_hide, R.id.fragment_setting_shake_hide};
        // Round 0 tests flip to hide, round 1 shake to hide.
        for (int i = 0; i < rows.length; i++) {
            View onOff = settings.findViewById(rows[i]).findViewById(R.id.setting_item3_switch);
            tilt(sensors, accelerometer, faceDown);
            tilt(sensors, accelerometer, shake);
            // With both switches off, neither motion may start anything.
            assertNull(shadowOf(settings).getNextStartedActivity());    // both off: nothing listens
            onOff.performClick();
            // After one switch is on, the other motion still does nothing.
            tilt(sensors, accelerometer, i == 0 ? shake : faceDown);
            assertNull(shadowOf(settings).getNextStartedActivity());    // the other motion does nothing
            // The switch's own motion starts a home intent, ACTION_MAIN with CATEGORY_HOME.
            tilt(sensors, accelerometer, i == 0 ? faceDown : shake);
            Intent home = next(settings);
            assertEquals(Intent.ACTION_MAIN, home.getAction());
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            // After pause the same motion starts nothing.
            controller.pause();
            tilt(sensors, accelerometer, i == 0 ? faceDown : shake);
            assertNull(shadowOf(settings).getNextStartedActivity());    // not while the screen is away
            controller.resume();
            // Turning the switch off again means the next round begins with both off.
            onOff.performClick();
        }
    }

    private static void tilt(SensorManager sensors, Sensor accelerometer, float[] values) {
        // Builds one event with the given values and sends it to every listener registered on the
        // simulated sensor manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(values).build());
    }

    // Job 4: the intrusion photos screen
    @Test
    public void intrusionPhotosAreListedPreviewedAndDeleted() throws Exception {
        // With the camera permission granted, the screen is expected to set PHOTO_PERMISSIONS to
        // true.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        File dir = new File(FileUtil.getMyFilePath(app, "intrusion"));
        // The folder must not exist yet, or mkdirs returns false and the test stops here.
        assertTrue(dir.mkdirs());
        long now = System.currentTimeMillis();
        // Two empty photos named by time in milliseconds: one five minutes old (now - 300000) and
        // one from now.
        assertTrue(new File(dir, (now - 5 * 60_000) + ".jpg").createNewFile());
        assertTrue(new File(dir, now + ".jpg").createNewFile());

        PVIntrusionActivity intrusion = Robolectric.buildActivity(PVIntrusionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((Boolean) SharePreferenceUtil.get(app, "PHOTO_PERMISSIONS", false));
        RecyclerView grid = intrusion.findViewById(R.id.activity_intrusion_recycler);
        assertEquals(2, grid.getChildCount());
        TextView time = grid.getChildAt(0).findViewById(R.id.intrusion_recycler_item_time);
        // The first item's time text is expected to end with the relative-minutes suffix checked
        // here.
        assertTrue(time.getText().toString().endsWith("分钟前"));
        // Clicking the second image opens the preview at position 1.
        grid.getChildAt(1).findViewById(R.id.intrusion_recycler_item_image).performClick();
        Intent preview = next(intrusion);
        assertEquals(PVImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("currentPhotoPosition", -1));

        // Edit opens a popup; check all, then delete, then the dialog's confirm view removes every
        // photo and shows the empty background.
        intrusion.findViewById(R.id.layout_title_edit).performClick();
        popupClick(R.id.intrusion_checkAll);
        popupClick(R.id.intrusion_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_shift_create).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, dir.listFiles().length);
        assertEquals(View.VISIBLE, intrusion.findViewById(R.id.fragment_layout_background).getVisibility());
    }

    // Job 4: the other settings rows
    @Test
    public void settingsRowsOpenTheirTargets() throws Exception {
        PVSettingActivity settings = Robolectric.buildActivity(PVSettingActivity.class).setup().get();
        row(settings, R.id.fragment_setting_wifi_password);
        // The Wi-Fi password row opens the HTTP server screen.
        assertEquals(PVHTTPServerActivity.class.getName(), next(settings).getComponent().getClassName());

        // A file placed in the cache folder must be gone after the clear row is clicked.
        File cached = new File(app.getCacheDir(), "old.tmp");
        assertTrue(cached.createNewFile());
        row(settings, R.id.fragment_setting_clear);
        assertFalse(cached.exists());
        assertEquals(app.getString(R.string.cache_is_clear), toast());

        row(settings, R.id.fragment_setting_contact_us);
        // Contact us shows a MaterialDialog that contains a QR image view.
        MaterialDialog contact = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(contact.isShowing());
        assertNotNull(contact.findViewById(R.id.qrimageview));

        // Both the rate row and the update dialog's positive button must open the same store
        // details URI.
        String market = "market://details?id=com.selneto.privacyvault";
        row(settings, R.id.fragment_setting_ping);
        assertEquals(market, next(settings).getDataString());
        DialogUtil.upDataApk(settings);
        positive(ShadowDialog.getLatestDialog());
        assertEquals(market, next(settings).getDataString());

        row(settings, R.id.fragment_setting_share);
        Intent share = next(settings).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("https://"));

        row(settings, R.id.fragment_setting_version);
        assertTrue(toast().endsWith("V1.0"));

        row(settings, R.id.fragment_setting_privacy);
        Intent privacy = next(settings);
        // Privacy and terms rows pass local raw HTML URLs, and the web screen must load the URL it
        // was given.
        assertEquals("file:///android_res/raw/android_spv_privacy.html", privacy.getStringExtra("url"));
        row(settings, R.id.fragment_setting_user);
        assertEquals("file:///android_res/raw/android_spv_user_terms.html", next(settings).getStringExtra("url"));
        PVWebActivity web = Robolectric.buildActivity(PVWebActivity.class, privacy).setup().get();
        assertEquals(privacy.getStringExtra("url"), shadowOf((android.webkit.WebView) web.findViewById(R.id.web)).getLastLoadedUrl());

        View vip = settings.findViewById(R.id.fragment_setting_VIP);
        // The VIP row is shown, labelled VIP, and opens the purchase screen.
        assertEquals(View.VISIBLE, vip.getVisibility());
        assertEquals("VIP", ((TextView) vip.findViewById(R.id.setting_item1_text)).getText().toString());
        row(settings, R.id.fragment_setting_VIP);
        assertEquals(PVOpenVipActivity.class.getName(), next(settings).getComponent().getClassName());
    }

    // Job 5: forgot password mails the PIN to the stored address
    @Test
    public void forgotPasswordMailsThePin() throws Exception {
        // The endpoint's URL is stored as MAIL_URL, so the mail is sent to it; finally stops it
        // even when an assertion fails.
        MailEndpoint endpoint = new MailEndpoint();
        try {
            SharePreferenceUtil.put(app, "MAIL_URL", endpoint.getUrl());
            SharePreferenceUtil.put(app, "USER_EMAIL", "owner@example.com");
            // The PIN 2468 must appear in the mail text.
            SharePreferenceUtil.put(app, "PrivateFile", "2468");
            PVNumberLockActivity lock = Robolectric.buildActivity(PVNumberLockActivity.class,
                    lockIntent("VALIDATE_PASSWORD", null)).setup().get();
            View forgot = lock.findViewById(R.id.numberlock_forgot);
            // The forgot link is visible because an email address is stored; with none it is
            // hidden, as the back-button test checks.
            assertEquals(View.VISIBLE, forgot.getVisibility());
            forgot.performClick();
            assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString()
                    .startsWith("Send your password to owner@example.com"));
            positive(ShadowDialog.getLatestDialog());
            // Waits up to 10000 ms for one message to arrive.
            assertTrue(endpoint.awaitMessages(1, 10_000));
            Map<String, String> mail = endpoint.getMessages().get(0);
            assertEquals("owner@example.com", mail.get("to"));
            assertTrue(mail.get("text").contains("2468"));
            // the "sent" toast comes back to the main thread: it must land in this test
            for (int i = 0; i < 500 && !"发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        } finally {
            endpoint.stop();
        }
    }

    // Rules: a PIN is stored only when both entries match, the old PIN is right and the vaults differ
    @Test
    public void pinRulesRefuseMismatchWrongOldPinAndSharedPins() {
        PVNumberLockActivity lock = lock(lockIntent("CREATE_PASSWORD", "PrivateFile"));
        // Mismatched entries 1111 and 2222 store nothing and show the mismatch toast; the same
        // lock then takes 1111 twice as a fresh create.
        enter(lock, "1111", "2222");
        assertEquals(app.getString(R.string.numberlock_mismatch), toast());
        assertEquals("null", pref("PrivateFile"));
        enter(lock, "1111", "1111");
        assertEquals("1111", pref("PrivateFile"));

        lock = lock(lockIntent("CHANGE_PASSWORD", "PrivateFile"));
        // A wrong old PIN, 9999, leaves the stored PIN as it was and keeps the lock open.
        enter(lock, "9999", "5555", "5555");
        assertEquals("1111", pref("PrivateFile"));
        assertFalse(lock.isFinishing());

        lock = lock(lockIntent("CREATE_PASSWORD", "PublicFile"));
        // A decoy equal to the private PIN is refused after the first entry with the in-use toast;
        // the next two entries of 3333 are taken as a new create.
        enter(lock, "1111");
        assertEquals(app.getString(R.string.numberlock_in_use), toast());
        enter(lock, "3333", "3333");
        assertEquals("3333", pref("PublicFile"));

        // No camera permission: a wrong PIN leaves no photo. Removing the private PIN drops the decoy.
        lock = lock(lockIntent("DEACTIVE_PASSWORD", "PrivateFile"));
        // Here 3333 is the decoy PIN, which does not remove the private one, and without the photo
        // flag no photo is written.
        enter(lock, "3333");
        assertEquals("1111", pref("PrivateFile"));
        assertEquals(0, intrusionPhotos().length);
        // Removing the private PIN also clears the decoy PIN to "null".
        enter(lock, "1111");
        assertEquals("null", pref("PrivateFile"));
        assertEquals("null", pref("PublicFile"));
    }

    // Rules: back on the lock does not reveal the vault; VIP purchase answers unpaid
    @Test
    public void backFromValidationHidesTheAppAndVipPurchaseFails() {
        SharePreferenceUtil.put(app, "PrivateFile", "1234");
        PVNumberLockActivity lock = lock(lockIntent("VALIDATE_PASSWORD", null));
        // Back on a validating lock does not finish it, and the forgot link stays hidden because
        // no email address is stored.
        lock.onBackPressed();
        assertFalse(lock.isFinishing());
        assertEquals(View.GONE, lock.findViewById(R.id.numberlock_forgot).getVisibility());

        PVOpenVipActivity vip = Robolectric.buildActivity(PVOpenVipActivity.class).setup().get();
        // Buying is expected to end in a dialog with the purchase-failure title.
        vip.findViewById(R.id.openvip_buy).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog fail = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(fail.isShowing());
        assertEquals(app.getString(R.string.weChat_purchase_fail_dialog_title), shadowOf(fail).getTitle().toString());
    }
}
