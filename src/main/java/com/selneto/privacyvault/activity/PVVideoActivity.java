/*
 * Shows the video files of one vault folder in a three-column grid and lets the user import,
 * select, paste elsewhere, export to the gallery, delete and share them. onCreate registers this
 * activity with EventBus and calls initView. initView looks up the folder row by the id in the
 * intent and hands the folder's path to the adapter. The edit button turns on the adapter's
 * selection mode and shows a bottom button bar, whose five callbacks popupWindowClick wires up.
 * close() undoes both, and the back key calls it while selection mode is on. A
 * "LIST_VIDEO_REFRESH" event reloads the adapter's file list.
 */
package com.selneto.privacyvault.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.VideoActivityAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.databinding.ActivityVideoBinding;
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

/**
 * 视频界面
 */
public class PVVideoActivity extends PVBaseActivity implements View.OnClickListener {

    /**
     * Generated binding for activity_video, created in initView and used by every handler
     * afterwards, so no handler may run before initView.
     */
    private ActivityVideoBinding binding;
    /**
     * Id of the folder row read from the "videoFileID" extra, 0 when the extra is absent; it is
     * also passed to ShiftPopupWindow.
     */
    private long pathId;
    private VideoActivityAdapter adapter;
    /**
     * Directory of the current folder: the adapter lists it and imported videos are written into
     * it.
     */
    private String filePath;
    /**
     * Bottom button bar shown in selection mode; it stays null until edit is first tapped, and a
     * new one is built whenever edit is tapped while none is showing.
     */
    private FunctionButtonPopuoWindow popuoWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The navigation bar is hidden here and again in onResume and after each dialog, since
        // these can bring it back.
        hideSystemNavigationBar();
        // EventBus refuses to register the same subscriber twice, so the check keeps a repeated
        // onCreate on this instance from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video);

        // With the extra missing the query runs for id 0.
        pathId = getIntent().getLongExtra("videoFileID", 0);
        List<FileEntry> listFileEntry = new FileDaoManager(this).queryFolderPathId(pathId);
        // Only the first row is used, so the query must return at least one entry for pathId.
        FileEntry fileEntry = listFileEntry.get(0);
        filePath = fileEntry.getFilePath();

        binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE);

        binding.layoutTab.layoutTitleName.setText(R.string.notifications_video);
        binding.layoutTab.layoutTitleTitleText.setText(fileEntry.getTextName());

        // Three columns, scrolled vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new VideoActivityAdapter(PVVideoActivity.this, filePath);
        binding.activityVideoRecycler.setLayoutManager(gridLayoutManager);
        binding.activityVideoRecycler.setAdapter(adapter);

        // The More button is not offered on this screen.
        binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);

        binding.importIcon.setOnClickListener(this);
        binding.layoutTab.layoutTitleEdit.setOnClickListener(this);
        binding.layoutTab.layoutTitleCenter2.setOnClickListener(this);
        binding.layoutTab.layoutTitleLinearBack.setOnClickListener(this);

        // The adapter reports whether it has nothing to show, and the grid and the empty
        // background are swapped so that exactly one of them is visible.
        adapter.setOnItemClickListener(new VideoActivityAdapter.OnItemClickListener() {
            @Override
            public void onBackGroundClick(boolean isBackGround) {
                if (isBackGround) {
                    binding.activityVideoRecycler.setVisibility(View.GONE);
                    binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
                } else {
                    binding.activityVideoRecycler.setVisibility(View.VISIBLE);
                    binding.fragmentLayoutBackground.setVisibility(View.GONE);
                }
            }
        });

        // The folder is scanned once here so that an empty folder shows the background straight
        // away, before the adapter has called back.
        List<FileBean> listFileBean = new ArrayList<>();
        FileUtil.getAllChildFiles(filePath, listFileBean, false);
        if (listFileBean.size() < 1) {
            binding.activityVideoRecycler.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Import logs the event, stores "ISPHONE" as "phone" in preferences, and opens the
            // video picker aimed at filePath with the "videoRefresh" tag. It then calls close() so
            // that the screen is not left in selection mode.
            case R.id.import_icon:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "import_video");
                SharePreferenceUtil.put(binding.getRoot().getContext(), "ISPHONE", "phone");

                FileUtil.selectAlbumVideo(PVVideoActivity.this, filePath, "videoRefresh", "video");

                close();
                break;
            case R.id.layout_title_linear_back:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "titleBar_back");
                onBackPressed();
                break;
            // Edit hides import and edit and shows layoutTitleCenter2. onKeyDown treats that
            // view's visibility as the flag for selection mode.
            case R.id.layout_title_edit:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "titleBar_edit");
                binding.importIcon.setVisibility(View.GONE);
                binding.layoutTab.layoutTitleEdit.setVisibility(View.GONE);
                binding.layoutTab.layoutTitleCenter2.setVisibility(View.VISIBLE);

                // A new bar is built only when none is showing, so repeated taps do not stack
                // popups. popupWindowClick runs after showAtLocation because it attaches listeners
                // only to a bar that is showing.
                if (popuoWindow == null || !popuoWindow.isShowing()) {
                    View view = getLayoutInflater().inflate(R.layout.bottom_function_button, null);
                    popuoWindow = new FunctionButtonPopuoWindow(PVVideoActivity.this, view, "");
                    popuoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.activityVideoRecycler, null);
                    popupWindowClick();
                }
                // setIsShow(true) makes the adapter show its selection state. notifyData(false)
                // then redraws it with check-all off, the opposite of the true that
                // onCheckAllClick passes to select everything.
                if (adapter != null) {
                    adapter.setIsShow(true);
                    adapter.notifyData(false);
                }
                break;
            case R.id.layout_title_center2:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "titleBar_center");
                close();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While selection mode is on, the back key only leaves selection mode and returns false,
        // so the activity stays open.
        if (binding.layoutTab.layoutTitleCenter2.getVisibility() == View.VISIBLE) {
            close();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Runs on the main thread because it touches the adapter and the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean bean) {
        // Only "LIST_VIDEO_REFRESH" is handled and every other type is ignored; the adapter
        // re-reads its files and redraws with check-all off.
        switch (bean.getType()) {
            case "LIST_VIDEO_REFRESH":
                if (adapter != null) {
                    adapter.upFileList();
                    adapter.notifyData(false);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate so that events no longer reach a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaves selection mode: it restores import and edit, hides the exit button and the bottom
     * bar, and clears the adapter's selection state. It is safe to call when not in selection
     * mode, because each step checks or only sets visibility.
     */
    private void close() {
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
     * Dismisses the bar only if it exists and is showing; the recycler is passed to dismiss
     * together with the bar.
     */
    public void hideBottomBottonPopupWindow() {
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.dismiss(binding.activityVideoRecycler, null);
        }
    }

    /**
     * Attaches handlers for check-all, shift, preserve, delete and share, but only to a bar that
     * is currently showing; otherwise nothing is wired.
     */
    private void popupWindowClick() {
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {

                @Override
                public void onCheckAllClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "edit_Video_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "checkAll_VideoActivity");

                    if (adapter != null) {
                        // Check-all toggles: when not everything is checked it selects all, and
                        // otherwise it clears the selection.
                        if (!adapter.getIsCheckAll()) {
                            adapter.notifyData(true);
                        } else {
                            adapter.notifyData(false);
                        }
                    }
                }

                @Override
                public void onShiftClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "edit_Video_shift");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "shift_VideoActivity");

                    // getListFile() is the file list each action works on. When it is empty,
                    // shift, preserve, delete and share each show the photo_shift_text toast and
                    // do nothing else.
                    if (adapter == null || adapter.getListFile().size() <= 0) {
                        BToast.showToast(PVVideoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    } else {
                        View view = getLayoutInflater().inflate(R.layout.fragment_layout, null);
                        // The picker receives the type "video" and the current folder id, and it
                        // returns the chosen target folder as a FileEntry.
                        ShiftPopupWindow popupWindow = new ShiftPopupWindow(PVVideoActivity.this, view, "video", pathId, false);
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        popupWindow.setOnShiftClickListener(new ShiftPopupWindow.OnShiftClickListener() {
                            @Override
                            public void onShiftClick(FileEntry fileEntry) {
                                popupWindow.dismiss();
                                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                                // The prompt joins text1, the file count, text2 and the target
                                // name; with 3 files and target "Trip" it reads text1 + "3" +
                                // text2 + "Trip".
                                FileDialog dialog = new FileDialog(PVVideoActivity.this, R.style.AgainName,
                                        dialogView, getString(R.string.dialog_shift_text1) + adapter.getListFile().size()
                                        + getString(R.string.dialog_shift_text2) + fileEntry.getTextName(),
                                        getString(R.string.dialog_shift_title));
                                dialog.show();
                                dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                                    @Override
                                    public void onClick(boolean isDetermine) {
                                        if (isDetermine) {
                                            // Only the first listed file is checked for existence.
                                            // If it is gone, the list is reloaded instead of
                                            // pasting.
                                            if (adapter.getListFile().get(0).exists()) {
                                                // The static CopyPasteUtil state must be set before
                                                // pasteFile reads it: the list as the source, no
                                                // single source file, and cut turned off.
                                                CopyPasteUtil.setmSourceFileList(adapter.getListFile());
                                                CopyPasteUtil.setmSourceFile(null);
                                                CopyPasteUtil.setIsCut(false);

                                                FileUtil.pasteFile(PVVideoActivity.this, fileEntry.getFilePath(),
                                                        "videoRefresh", null);
                                            } else {
                                                adapter.upFileList();
                                                adapter.notifyData(false);
                                            }
                                        }
                                        // Runs on both confirm and cancel, so the dialog always
                                        // closes and the navigation bar is hidden again.
                                        hideSystemNavigationBar();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    }
                }

                @Override
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "edit_Video_preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "preserve_VideoActivity");

                    if (adapter == null || adapter.getListFile().size() <= 0) {
                        BToast.showToast(PVVideoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    } else {
                        View preserveView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog preserveDialog = new FileDialog(PVVideoActivity.this, R.style.AgainName, preserveView,
                                getString(R.string.dialog_preserve_text1) + adapter.getListFile().size()
                                        + getString(R.string.dialog_preserve_text2),
                                getString(R.string.dialog_preserve_title));
                        preserveDialog.show();
                        preserveDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isDetermine) {
                                if (isDetermine) {
                                    // 取出文件路径
                                    ArrayList<String> listSrcFiles = new ArrayList<>();
                                    for (File file : adapter.getListFile()) {
                                        listSrcFiles.add(file.getAbsolutePath());
                                    }
                                    FileUtil.picFilesToGallery(PVVideoActivity.this, listSrcFiles);
                                }
                                hideSystemNavigationBar();
                                preserveDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "edit_Video_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "delete_VideoActivity");

                    if (adapter == null || adapter.getListFile().size() <= 0) {
                        BToast.showToast(PVVideoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    } else {
                        View deleteView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog deleteDialog = new FileDialog(PVVideoActivity.this, R.style.AgainName, deleteView,
                                getString(R.string.dialog_delete_text1) + adapter.getListFile().size()
                                        + getString(R.string.dialog_delete_text2),
                                getString(R.string.dialog_delete_title));
                        deleteDialog.show();
                        deleteDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isDetermine) {
                                if (isDetermine) {
                                    // 删除文件
                                    for (File file : adapter.getListFile()) {
                                        FileUtil.deleteFile(file, PVVideoActivity.this);
                                    }
                                    // After deletion, the files still under the app's
                                    // "PrivateFile/video" directory are counted, and the count is
                                    // reported only when it is not zero; for example, 4 files left
                                    // sends "delete_video_number=4".
                                    int size = FileUtil.getAllFileSize(FileUtil.getMyFilePath(PVVideoActivity.this, "PrivateFile/video"));
                                    if (size != 0) {
                                        MobclickAgent.onEvent(PVVideoActivity.this, "Number_of_statistical_files", "delete_video_number=" + size);
                                    }

                                    // The list is reloaded so that deleted items leave the grid,
                                    // and it is redrawn with check-all off.
                                    adapter.upFileList();
                                    adapter.notifyData(false);
                                }
                                hideSystemNavigationBar();
                                deleteDialog.dismiss();
                            }
                        });
                    }
                }

                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_VideoActivity", "edit_Video_share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "share_VideoActivity");

                    if (adapter == null || adapter.getListFile().size() <= 0) {
                        BToast.showToast(PVVideoActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    } else {
                        // The whole list is shared with the "video" type; unlike the other
                        // actions, no confirmation dialog comes first.
                        FileUtil.shareFiles(adapter.getListFile(), PVVideoActivity.this, "video");
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on every return to the foreground.
        hideSystemNavigationBar();
    }
}
