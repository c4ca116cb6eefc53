/*
 * Shows the photos of one album folder in a three-column grid and offers an edit mode for batch
 * share, move, delete, export to the gallery and select all. The album is looked up by the
 * database id in the intent extra "photoFileID", and its folder path feeds the adapter, the empty
 * check and the import call. The edit button shows a bottom button bar and turns on selection in
 * the adapter; close() undoes both, and it runs on the cancel button, on import, and on any key
 * while edit mode is on. Each batch action reads the selection from adapter.getListFile().
 * EventBus messages of type "LIST_PHOTO_REFRESH" reload the grid; the activity registers in
 * onCreate and unregisters in onDestroy.
 */
package com.selneto.privacyvault.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.PhotoActivityAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.databinding.ActivityPhotoBinding;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.CopyPasteUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.FunctionButtonPopuoWindow;
import com.selneto.privacyvault.view.ShiftPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PVPhotoActivity extends PVBaseActivity implements View.OnClickListener{
    private ActivityPhotoBinding binding;
    /**
     * Bottom bar of edit mode; null until edit mode is first entered, and replaced by a new one
     * each time edit mode opens while no bar is showing.
     */
    private FunctionButtonPopuoWindow popuoWindow;
    private PhotoActivityAdapter adapter;
    /**
     * Database id of the album, used for the lookup in initView and passed to the move picker.
     */
    private long pathId;
    /**
     * Folder of the album on disk, read from its database record and passed to the adapter, the
     * empty check and the import call.
     */
    private String filePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemNavigationBar();
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photo);
        // A missing extra gives id 0; the query must return at least one record, as get(0) throws
        // on an empty list.
        pathId = getIntent().getLongExtra("photoFileID", 0);
        FileDaoManager fileDaoManager = new FileDaoManager(this);
        FileEntry fileEntry = fileDaoManager.queryFolderPathId(pathId).get(0);
        filePath =  fileEntry.getFilePath();
        binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleName.setText(R.string.notifications_photo);
        binding.layoutTab.layoutTitleTitleText.setText(fileEntry.getTextName());

        // Three columns, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        adapter = new PhotoActivityAdapter(this, filePath);
        binding.activityPhotoRecycler.setLayoutManager(gridLayoutManager);
        binding.activityPhotoRecycler.setAdapter(adapter);

        // The more button is hidden on this screen.
        binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
        binding.importIcon.setOnClickListener(this);
        binding.layoutTab.layoutTitleEdit.setOnClickListener(this);
        binding.layoutTab.layoutTitleCenter2.setOnClickListener(this);
        binding.layoutTab.layoutTitleLinearBack.setOnClickListener(this);
        // When the adapter passes true the grid is swapped for the empty-state background, and
        // false brings the grid back.
        adapter.setOnItemClickListener(new PhotoActivityAdapter.OnItemClickListener() {
            @Override
            public void onBackGroundClick(boolean isShow) {
                if(isShow){
                    binding.activityPhotoRecycler.setVisibility(View.GONE);
                    binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
                }else{
                    binding.activityPhotoRecycler.setVisibility(View.VISIBLE);
                    binding.fragmentLayoutBackground.setVisibility(View.GONE);
                }
            }
        });
        // Checked once at start: if the folder yields no files, the empty-state background
        // replaces the grid before the adapter reports anything.
        List<FileBean> files = new ArrayList<>();
        FileUtil.getAllChildFiles(filePath,files,false);
        if (files.size() < 1) {
            binding.activityPhotoRecycler.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.import_icon:
                // Each action logs a MobclickAgent event under this activity's event id, with a
                // label naming the action.
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "import_photo");
                // The "ISPHONE" preference is written before the picker starts, and edit mode is
                // reset afterwards.
                SharePreferenceUtil.put(binding.getRoot().getContext(),"ISPHONE","phone");
                FileUtil.selectAlbumImage(this, filePath, "photoRefresh", "photo");
                close();
                break;
            //回到初始化状态
            case R.id.layout_title_center2:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "titleBar_center");
                close();
                break;
            //进入编辑状态
            case R.id.layout_title_edit:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "titleBar_edit");
                // Edit mode: the edit and import buttons are hidden and layoutTitleCenter2 is
                // shown; onKeyDown tests that view's visibility to know edit mode is on.
                binding.layoutTab.layoutTitleEdit.setVisibility(View.GONE);
                binding.layoutTab.layoutTitleCenter2.setVisibility(View.VISIBLE);
                binding.importIcon.setVisibility(View.GONE);

                // A bar is built only when none is showing, so repeated taps do not stack a second
                // bar over the grid.
                if (popuoWindow == null || !popuoWindow.isShowing()) {
                    @SuppressLint("InflateParams") View bottomButTom = getLayoutInflater().inflate(R.layout.bottom_function_button, null);
                    popuoWindow = new FunctionButtonPopuoWindow(this, bottomButTom, "");
                    popuoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0,
                            binding.activityPhotoRecycler, null);
                    // Listeners are attached after showAtLocation, because popupWindowClick binds
                    // only to a bar that is showing.
                    popupWindowClick();
                }
                if (adapter != null) {
                    // Turns on selection display and refreshes the grid; across this class
                    // notifyData(true) is passed only by select-all, and every other refresh
                    // passes false.
                    adapter.setIsShow(true);
                    adapter.notifyData(false);
                }
                break;
            case R.id.layout_title_linear_back:
                //返回上一级
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "titleBar_back");
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 初始化点击事件
     */
    private void popupWindowClick() {
        // Every handler but select-all first requires a non-empty selection from
        // adapter.getListFile(), and an empty one shows the same photo_shift_text notice.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {

                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "edit_photo_share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow",
                            "share_PhotoActivity");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        // Shares the selected files with the "photo" tag.
                        FileUtil.shareFiles(adapter.getListFile(), PVPhotoActivity.this,"photo");
                    } else {
                        BToast.showToast(PVPhotoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onShiftClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "edit_photo_shift");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow",
                            "shift_PhotoActivity");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        @SuppressLint("InflateParams") View pop = getLayoutInflater().inflate(R.layout.fragment_layout,null);
                        // The picker receives this album's id and the type "photo"; the chosen
                        // album comes back as a FileEntry in onShiftClick.
                        final ShiftPopupWindow shiftPopupWindow = new ShiftPopupWindow(PVPhotoActivity.this, pop, "photo",pathId,false);
                        shiftPopupWindow.showAtLocation(getWindow().getDecorView(),Gravity.BOTTOM,0,0);

                        shiftPopupWindow.setOnShiftClickListener(new ShiftPopupWindow.OnShiftClickListener() {
                            @Override
                            public void onShiftClick(final FileEntry fileEntry) {

                                // The picker is closed before the confirmation, whose text joins
                                // count and target name, e.g. 3 selected photos into album B gives
                                // dialog_shift_text1 + "3" + dialog_shift_text2 + "B".
                                shiftPopupWindow.dismiss();
                                @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                                final FileDialog fileDialog = new FileDialog(PVPhotoActivity.this, R.style.AgainName, dialogLayout, getString(R.string.dialog_shift_text1) + adapter.getListFile().size() + getString(R.string.dialog_shift_text2) + fileEntry.getTextName(), getString(R.string.dialog_shift_title));
                                fileDialog.show();
                                fileDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                                    @Override
                                    public void onClick(boolean isConfirm) {
                                        if (isConfirm) {
                                            // Only the first selected file is tested; if it is
                                            // gone from disk the grid is refreshed and nothing is
                                            // pasted.
                                            if (adapter.getListFile().get(0).exists()) {
                                                // pasteFile takes only the target path, so the
                                                // source list goes through CopyPasteUtil's static
                                                // setters first: the list is set, the single-file
                                                // source cleared and the cut flag set to false.
                                                CopyPasteUtil.setmSourceFileList(adapter.getListFile());
                                                CopyPasteUtil.setmSourceFile(null);
                                                CopyPasteUtil.setIsCut(false);
                                                // Pastes into the chosen album's folder with the
                                                // "photoRefresh" tag.
                                                FileUtil.pasteFile(PVPhotoActivity.this, fileEntry.getFilePath(), "photoRefresh", null);
                                            } else {
                                                adapter.notifyData(false);
                                            }
                                        }
                                        // Runs on both confirm and cancel, so the navigation bar
                                        // is hidden again after every dialog.
                                        hideSystemNavigationBar();
                                        fileDialog.dismiss();
                                    }
                                });
                            }
                        });

                    } else {
                        BToast.showToast(PVPhotoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "edit_photo_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow",
                            "delete_PhotoActivity");
                    if (adapter != null && adapter.getListFile().size() > 0) {

                        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        final FileDialog fileDialog = new FileDialog(PVPhotoActivity.this, R.style.AgainName, dialogLayout, getString(R.string.dialog_delete_text1) + adapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                        fileDialog.show();
                        fileDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {

                                if (isConfirm) {
                                    // Each selected file goes through FileUtil.deleteFile, one at
                                    // a time, before the count below.
                                    for (File file : adapter.getListFile()) {
                                        FileUtil.deleteFile(file,PVPhotoActivity.this);
                                    }
                                    // The count is taken after the deletions, over the photo albums
                                    // of the current space; a count of 0 sends no event.
                                    int num = FileUtil.getAllFileSize(FileUtil.getMyFilePath(PVPhotoActivity.this, SharePreferenceUtil.get(PVPhotoActivity.this, "current", "PrivateFile") + "/photo"));
                                    if (num != 0) {
                                        MobclickAgent.onEvent(PVPhotoActivity.this, "Number_of_statistical_files",
                                                "delete_photo_number=" + num);
                                    }
                                    // Refreshes the grid after the deletions, with false as in
                                    // every refresh other than select-all.
                                    adapter.notifyData(false);
                                }
                                hideSystemNavigationBar();
                                fileDialog.dismiss();
                            }
                        });
                    } else {
                        BToast.showToast(PVPhotoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "edit_photo_preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow",
                            "preserve_PhotoActivity");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        @SuppressLint("InflateParams") View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        final FileDialog fileDialog = new FileDialog(PVPhotoActivity.this, R.style.AgainName, dialogLayout, getString(R.string.dialog_preserve_text1) + adapter.getListFile().size() + getString(R.string.dialog_preserve_text2), getString(R.string.dialog_preserve_title));
                        fileDialog.show();
                        fileDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // The gallery export takes absolute path strings, so the
                                    // selected files are converted one by one in selection order.
                                    ArrayList<String> filePaths = new ArrayList<>();
                                    for (File file : adapter.getListFile()) {
                                        filePaths.add(file.getAbsolutePath());
                                    }
                                    FileUtil.picFilesToGallery(PVPhotoActivity.this, filePaths);
                                }
                                hideSystemNavigationBar();
                                fileDialog.dismiss();
                            }
                        });
                    } else {
                        BToast.showToast(PVPhotoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onCheckAllClick() {

                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_PhotoActivity", "edit_photo_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow",
                            "checkAll_PhotoActivity");

                    if (adapter != null) {
                        // Toggles: when not everything is checked, true selects all; otherwise
                        // false is passed to undo it.
                        if (!adapter.getIsCheckAll()) {
                            adapter.notifyData(true);
                        } else {
                            adapter.notifyData(false);
                        }
                    }
                }
            });
        }
    }

    /**
     * 接受EventBus 消息
     *
     * @param eventBusBean 接收类
     */
    @SuppressLint({"SetTextI18n", "ResourceAsColor", "NotifyDataSetChanged"})
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean eventBusBean) {
        // Delivered on the main thread, so the adapter is refreshed directly; types other than
        // LIST_PHOTO_REFRESH are ignored.
        switch (eventBusBean.getType()) {
            case "LIST_PHOTO_REFRESH":
                if (adapter != null) {
                    adapter.notifyData(false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so EventBus keeps no reference to the destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        //在销毁界面时一定要关闭。
        hideBottomBottonPopupWindow();
    }

    /**
     * keyCode is not tested: while layoutTitleCenter2 is visible, any key here leaves edit mode
     * instead of the screen and returns false; otherwise the default handling runs, so back closes
     * the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 点击关闭按键时监听
         */
        if (binding.layoutTab.layoutTitleCenter2.getVisibility() == View.VISIBLE) {
            close();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 关闭编辑列表返回到初始状态
     */
    private void close() {
        // Restores the title and import buttons, dismisses the bar and turns off selection
        // display, then refreshes the grid.
        binding.importIcon.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleCenter2.setVisibility(View.GONE);
        hideBottomBottonPopupWindow();
        if (adapter != null) {
            adapter.setIsShow(false);
            adapter.notifyData(false);
        }
    }

    /**
     * Dismisses only a bar that exists and is showing, so close() and onDestroy can call it
     * whether or not edit mode is on; the recycler view is handed to the bar's dismiss.
     */
    public void hideBottomBottonPopupWindow() {
        //隐藏popuwindow
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.dismiss(binding.activityPhotoRecycler, null);
        }
    }

    @Override
    protected void onResume() {
        // The navigation bar is hidden again on each resume, as in onCreate and after each dialog.
        super.onResume();
        hideSystemNavigationBar();
    }

}
