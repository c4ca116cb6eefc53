package com.selneto.privacyvault.activity;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityNumberlockBinding;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The vault's PIN pad. Extra "PVNumberLockActivity1" is the action (CREATE_PASSWORD,
 * CHANGE_PASSWORD, DEACTIVE_PASSWORD or VALIDATE_PASSWORD), extra "PVNumberLockActivity2" the
 * preference key of the PIN: PrivateFile (the real vault) or PublicFile (the decoy vault). A PIN
 * is stored as a string under its key; "null" means none is set.
 */
public class PVNumberLockActivity extends PVBaseActivity implements View.OnClickListener {
    private static final int PIN_LENGTH = 4;

    private static final int[] KEYS = {R.id.numberlock_key_0, R.id.numberlock_key_1, R.id.numberlock_key_2,
            R.id.numberlock_key_3, R.id.numberlock_key_4, R.id.numberlock_key_5, R.id.numberlock_key_6,
            R.id.numberlock_key_7, R.id.numberlock_key_8, R.id.numberlock_key_9};

    private ActivityNumberlockBinding binding;
    private TextView title;
    private TextView input;
    private String action;
    private String key;
    private final StringBuilder pin = new StringBuilder();
    // CREATE: 1 first entry, 2 repeat. CHANGE: 0 old PIN, 1 new, 2 repeat. DEACTIVE/VALIDATE: 0.
    private int step;
    private String firstPin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_numberlock);
        View root = binding.getRoot();
        title = root.findViewById(R.id.numberlock_title);
        input = root.findViewById(R.id.numberlock_input);
        for (int i = 0; i < KEYS.length; i++) {
            root.findViewById(KEYS[i]).setOnClickListener(this);
        }
        root.findViewById(R.id.numberlock_delete).setOnClickListener(this);
        root.findViewById(R.id.numberlock_forgot).setOnClickListener(this);

        action = getIntent().getStringExtra("PVNumberLockActivity1");
        key = getIntent().getStringExtra("PVNumberLockActivity2");
        if (key == null) {
            key = "PrivateFile";
        }
        // Recovery by mail is offered only where the vault is locked and an address is stored.
        String email = (String) SharePreferenceUtil.get(this, "USER_EMAIL", "null");
        root.findViewById(R.id.numberlock_forgot).setVisibility(
                "VALIDATE_PASSWORD".equals(action) && !email.equals("null") ? View.VISIBLE : View.GONE);
        setStep("CREATE_PASSWORD".equals(action) ? 1 : 0);
    }

    private void setStep(int step) {
        this.step = step;
        pin.setLength(0);
        input.setText("");
        if (step == 1) {
            title.setText(R.string.numberlock_enter_new);
        } else if (step == 2) {
            title.setText(R.string.numberlock_enter_again);
        } else if ("VALIDATE_PASSWORD".equals(action)) {
            title.setText(R.string.numberlock_enter);
        } else {
            title.setText(R.string.numberlock_enter_old);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.numberlock_delete) {
            if (pin.length() > 0) {
                pin.setLength(pin.length() - 1);
            }
        } else if (id == R.id.numberlock_forgot) {
            DialogUtil.showGetPasswordDialog(this, (String) SharePreferenceUtil.get(this, "USER_EMAIL", "null"));
            return;
        } else {
            for (int i = 0; i < KEYS.length; i++) {
                if (KEYS[i] == id && pin.length() < PIN_LENGTH) {
                    pin.append(i);
                }
            }
        }
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < pin.length(); i++) {
            dots.append('\u25CF');
        }
        input.setText(dots);
        if (pin.length() == PIN_LENGTH) {
            onPinEntered(pin.toString());
        }
    }

    private void onPinEntered(String entered) {
        if (step == 1) {
            // The two vaults must have different PINs, or validation could not tell them apart.
            String other = (String) SharePreferenceUtil.get(this, key.equals("PrivateFile") ? "PublicFile" : "PrivateFile", "null");
            if (entered.equals(other)) {
                toast(R.string.numberlock_in_use);
                setStep(1);
            } else {
                firstPin = entered;
                setStep(2);
            }
        } else if (step == 2) {
            if (entered.equals(firstPin)) {
                SharePreferenceUtil.put(this, key, entered);
                toast(R.string.numberlock_saved);
                setResult(RESULT_OK);
                finish();
            } else {
                toast(R.string.numberlock_mismatch);
                setStep(1);
            }
        } else if ("VALIDATE_PASSWORD".equals(action)) {
            String privatePin = (String) SharePreferenceUtil.get(this, "PrivateFile", "null");
            String publicPin = (String) SharePreferenceUtil.get(this, "PublicFile", "null");
            // "current" names the vault whose PIN opened the app; FileUtil.getIsPrivacy reads it.
            if (entered.equals(privatePin) || entered.equals(publicPin)) {
                SharePreferenceUtil.put(this, "current", entered.equals(privatePin) ? "PrivateFile" : "PublicFile");
                setResult(RESULT_OK);
                finish();
            } else {
                wrongPin();
            }
        } else if (entered.equals(SharePreferenceUtil.get(this, key, "null"))) {
            if ("DEACTIVE_PASSWORD".equals(action)) {
                SharePreferenceUtil.put(this, key, "null");
                // The decoy PIN needs the private one: removing the private PIN removes both.
                if (key.equals("PrivateFile")) {
                    SharePreferenceUtil.put(this, "PublicFile", "null");
                }
                toast(R.string.numberlock_deactive_text1);
                setResult(RESULT_OK);
                finish();
            } else {
                setStep(1);
            }
        } else {
            wrongPin();
        }
    }

    private void wrongPin() {
        toast(R.string.numberlock_wrong);
        setStep(step);
        if ((boolean) SharePreferenceUtil.get(this, "PHOTO_PERMISSIONS", false)) {
            takeIntrusionPhoto();
        }
    }

    /**
     * Takes a silent picture with the front camera into the "intrusion" folder as
     * &lt;millis&gt;.jpg, the name IntrusionAdapter reads the time from. No front camera, or a camera
     * that cannot be opened, means no picture.
     */
    private void takeIntrusionPhoto() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int front = -1;
        for (int i = 0; i < Camera.getNumberOfCameras() && front < 0; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                front = i;
            }
        }
        if (front < 0) {
            return;
        }
        final Camera camera;
        try {
            camera = Camera.open(front);
            // A preview must run before takePicture; an off-screen texture keeps it invisible.
            camera.setPreviewTexture(new SurfaceTexture(0));
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            return;
        }
        File dir = new File(FileUtil.getMyFilePath(this, "intrusion"));
        dir.mkdirs();
        final File file = new File(dir, System.currentTimeMillis() + ".jpg");
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera c) {
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(data);
                } catch (IOException e) {
                    file.delete();
                }
                camera.release();
            }
        });
    }

    private void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // Leaving the lock must not reveal the vault beneath it: the app goes to the background
        // with the lock still on top.
        if ("VALIDATE_PASSWORD".equals(action)) {
            moveTaskToBack(true);
        } else {
            super.onBackPressed();
        }
    }
}
