/*
 * Opens an empty preview screen; onCreate only runs PVBaseActivity's setup.
 */
package com.selneto.privacyvault.activity;

import android.os.Bundle;

public class PVFilePreviewActivity extends PVBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
