package com.selneto.privacyvault.activity;

import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.selneto.privacyvault.util.SharePreferenceUtil;

public class PVBaseActivity extends AppCompatActivity implements SensorEventListener {
    /** The settings' flip to hide and shake to hide switches, read when the listener is set. */
    private boolean overturnHide, shakeHide;

    /** Hides the navigation bar until the user swipes from the edge. */
    public void hideSystemNavigationBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attrs);
    }

    @Override
    protected void onResume() {
        super.onResume();
        watchHideSwitches();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(this);
    }

    /** Listens to the accelerometer while flip to hide or shake to hide is on. */
    protected void watchHideSwitches() {
        SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        sensorManager.unregisterListener(this);
        overturnHide = (boolean) SharePreferenceUtil.get(this, "OVERTURN_HIDE", false);
        shakeHide = (boolean) SharePreferenceUtil.get(this, "SHAKE_HIDE", false);
        if (overturnHide || shakeHide) {
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        // Face down, gravity points out of the screen's back (z near -g); a shake goes well past g.
        boolean faceDown = z < -0.8f * SensorManager.GRAVITY_EARTH;
        float shakeLimit = 2.5f * SensorManager.GRAVITY_EARTH;
        boolean shaken = x * x + y * y + z * z > shakeLimit * shakeLimit;
        if ((overturnHide && faceDown) || (shakeHide && shaken)) {
            // The app goes behind the home screen; coming back asks for the PIN as any return does.
            startActivity(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
