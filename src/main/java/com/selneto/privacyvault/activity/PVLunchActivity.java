/*
 * Forwards its launch intent to PVMainActivity and finishes, so this screen does not stay in the
 * back stack.
 */
package com.selneto.privacyvault.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityIntrusionBinding;

public class PVLunchActivity extends PVBaseActivity {
	private ActivityIntrusionBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_lunch);
		Intent intent = getIntent();
		// Reusing getIntent keeps the caller's action and extras.
		intent.setClass(this, PVMainActivity.class);
		// An existing main activity at the top of the task is reused instead of stacking another.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
		finish();
	}
}
