/*
 * Shows a grid of files read from the app's "intrusion" folder behind a camera-permission check,
 * with an edit mode for selecting and deleting them. onCreate reads a stored flag and either
 * builds the screen at once or requests CAMERA first; a full grant stores the flag and then builds
 * it, so initView runs only after the permission path is settled. The edit button swaps the title
 * controls, shows a bottom popup and turns on selection in the adapter. The popup's select-all and
 * delete actions work on the adapter's selected files, and close() reverses the edit state.
 */
package com.selneto.privacyvault.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.IntrusionAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.databinding.ActivityIntrusionBinding;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.IntrusionPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PVIntrusionActivity extends PVBaseActivity implements View.OnClickListener {
	private ActivityIntrusionBinding binding;
	/**
	 * Stays null until the first edit tap; a new popup is built each time edit mode opens while
	 * none is showing.
	 */
	private IntrusionPopupWindow popuoWindow;
	private IntrusionAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideSystemNavigationBar();
		// A stored true flag skips the request entirely; otherwise the screen has no content until
		// the permission callback calls initView.
		boolean photoPermission = (boolean) SharePreferenceUtil.get(this, "PHOTO_PERMISSIONS", false);
		if (!photoPermission) {
			photoApply(this);
		} else {
			initView();
		}

	}

	private void initView() {
		binding = DataBindingUtil.setContentView(this, R.layout.activity_intrusion);
		binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);
		binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
		binding.layoutTab.layoutTitleTitleText.setText(R.string.setting_intrusion);
		binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE);
		binding.layoutTab.layoutTitleName.setText(R.string.notifications_setting);
		// Three columns, scrolling vertically.
		GridLayoutManager manager = new GridLayoutManager(this, 3);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		adapter = new IntrusionAdapter(this);
		binding.activityIntrusionRecycler.setLayoutManager(manager);
		binding.activityIntrusionRecycler.setAdapter(adapter);
		binding.layoutTab.layoutTitleEdit.setOnClickListener(this);
		binding.layoutTab.layoutTitleLinearBack.setOnClickListener(this);
		binding.layoutTab.layoutTitleCenter.setOnClickListener(this);
		// The adapter reports when it should show the empty state, and the screen swaps the grid
		// for the background view accordingly.
		adapter.setOnItemClickListener(new IntrusionAdapter.OnItemClickListener() {
			@Override
			public void onBackGroundClick(boolean isBackground) {
				if (isBackground) {
					binding.activityIntrusionRecycler.setVisibility(View.GONE);
					binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
				} else {
					binding.activityIntrusionRecycler.setVisibility(View.VISIBLE);
					binding.fragmentLayoutBackground.setVisibility(View.GONE);
				}
			}
		});
		// The folder is read here only to decide the initial empty state; this list is not handed
		// to the adapter.
		List<FileBean> list = new ArrayList<>();
		FileUtil.getAllChildFiles(FileUtil.getMyFilePath(this, "intrusion"), list, false);
		if (list.size() < 1) {
			binding.activityIntrusionRecycler.setVisibility(View.GONE);
			binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_title_linear_back:
				onBackPressed();
				break;
			case R.id.layout_title_center:
				close();
				break;
			case R.id.layout_title_edit:
				// Edit mode hides back and shows the close control, which close() swaps back.
				binding.layoutTab.layoutTitleLinearBack.setVisibility(View.INVISIBLE);
				binding.layoutTab.layoutTitleCenter.setVisibility(View.VISIBLE);
				// Repeated edit taps don't stack windows; popupWindowClick must come after
				// showAtLocation because it only wires listeners onto a popup that is showing.
				if (popuoWindow == null || !popuoWindow.isShowing()) {
					View view = getLayoutInflater().inflate(R.layout.intrusion_popupwindow, null);
					popuoWindow = new IntrusionPopupWindow(this, view);
					popuoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					popupWindowClick();
				}
				if (adapter != null) {
					adapter.setIsShow(true);
					adapter.notifyData(false);
				}
				break;
		}
	}

	private void popupWindowClick() {
		if (popuoWindow != null && popuoWindow.isShowing()) {
			popuoWindow.setOnIntrusionClickListener(new IntrusionPopupWindow.OnIntrusionClickListener() {
				@Override
				public void onCheckAllClick() {
					if (adapter != null) {
						// Toggles select-all: notifyData(true) when the adapter is not in
						// select-all, notifyData(false) when it is.
						if (!adapter.getIsCheckAll()) {
							adapter.notifyData(true);
						} else {
							adapter.notifyData(false);
						}
					}
				}

				@Override
				public void onDeleteClick() {
					// With nothing selected a toast replaces the dialog; with 3 selected the
					// message is text1 + "3" + text2.
					if (adapter != null && adapter.getListFile().size() > 0) {
						View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
						FileDialog dialog = new FileDialog(PVIntrusionActivity.this, R.style.AgainName, view, getString(R.string.dialog_delete_text1) + adapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
						dialog.show();
						dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
							@Override
							public void onClick(boolean isOk) {
								if (isOk) {
									// Each selected file is deleted, then the adapter is
									// refreshed; the dialog is dismissed on either answer.
									for (File file : adapter.getListFile()) {
										FileUtil.deleteFile(file, PVIntrusionActivity.this);
									}
									adapter.notifyData(false);
								}
								dialog.dismiss();
							}
						});
					} else {
						BToast.showToast(PVIntrusionActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
					}
				}
			});
		}

	}

	private void close() {
		binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE);
		binding.layoutTab.layoutTitleCenter.setVisibility(View.INVISIBLE);
		hideIntrusionPopupWindow();
		if (adapter != null) {
			adapter.setIsShow(false);
			adapter.notifyData(false);
		}
	}

	/**
	 * Does nothing when there is no popup or it is already hidden.
	 */
	public void hideIntrusionPopupWindow() {
		if (popuoWindow != null && popuoWindow.isShowing()) {
			popuoWindow.dismiss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result for request code 2 rebuilds the screen.
		if (requestCode == 2) {
			initView();
		}
	}

	public void photoApply(Context context) {
		XXPermissions.with(context)
				.permission(Permission.CAMERA)
				.request(new OnPermissionCallback() {
					@Override
					public void onGranted(List<String> permissions, boolean all) {
						// Only a full grant stores the flag and builds the screen; a partial grant
						// leaves it unbuilt.
						if (all) {
							SharePreferenceUtil.put(context, "PHOTO_PERMISSIONS", true);
							initView();
						}
					}

					@Override
					public void onDenied(List<String> permissions, boolean never) {
						// A permanent denial also shows the settings dialog; the flag is cleared
						// on any denial, so the next launch asks again.
						if (never) {
							DialogUtil.showJurisdictionDialog2(context);
						}
						SharePreferenceUtil.put(context, "PHOTO_PERMISSIONS", false);
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Repeated on each resume as well as in onCreate, so the bar is hidden again after
		// returning to this screen.
		hideSystemNavigationBar();
	}

}
