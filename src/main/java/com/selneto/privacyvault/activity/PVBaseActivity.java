package com.selneto.privacyvault.activity;

import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class PVBaseActivity extends AppCompatActivity {

    /** Hides the navigation bar until the user swipes from the edge. */
    public void hideSystemNavigationBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE;
        getWindow().setAttributes(attrs);
    }
}
