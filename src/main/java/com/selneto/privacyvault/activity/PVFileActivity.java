/*
 * Shows the files of one vault folder in a three-column grid and lets the user import, select,
 * move, delete and share them. The folder's database id arrives in the intent, and initView looks
 * up the folder's path and title from it. That path goes to FileAdapter, and the page switches
 * between the grid and an empty-folder background. The title edit button enters selection mode by
 * showing a bottom popup, whose move, delete and share buttons act on adapter.getListFile().
 * close() restores browse mode and is called from the cancel button, the import button and the key
 * handler. The list is redrawn through adapter.notifyData(false), both after actions and on a
 * LIST_FILE_REFRESH event from EventBus.
 */
package com.selneto.privacyvault.activity;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.FileAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.databinding.ActivityFileBinding;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.CopyPasteUtil;
import com.selneto.privacyvault.util.FileImportUtil;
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

public class PVFileActivity extends PVBaseActivity implements View.OnClickListener {

    private ActivityFileBinding binding;
    private String filePath;
    /**
     * Read from the "fileFileID" extra, which defaults to 0 when absent; it is also handed to
     * ShiftPopupWindow when moving files.
     */
    private long pathId;  //文件路径数据库中的id。
    /**
     * Backs the grid; the move, delete and share actions all read their files from
     * adapter.getListFile().
     */
    private FileAdapter adapter;
    /**
     * Built lazily when edit mode is entered, so it is null until the first edit click and may
     * hold a dismissed instance after close().
     */
    private FunctionButtonPopuoWindow popuoWindow;   //底部功能按钮PopupWindow

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hideSystemNavigationBar();
        // The guard avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {  //判断页面是否已经注册到EventBus，没有则注册
            EventBus.getDefault().register(this);
        }
        initView();
    }

    private void initView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_file);
        pathId = getIntent().getLongExtra("fileFileID", 0);
        FileDaoManager manager = new FileDaoManager(this);
        // The id must match at least one row, because the first entry of the result is read
        // without a size check; that entry's path and text name drive the rest of the page.
        List<FileEntry> list = manager.queryFolderPathId(pathId);
        FileEntry fileEntry = list.get(0);
        filePath = fileEntry.getFilePath();
        binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);  //标题栏右侧编辑按钮可见。
        binding.layoutTab.layoutTitleLinearBack.setVisibility(View.VISIBLE); //标题栏左侧返回按钮可见。
        binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);  //标题栏右侧按钮不可见。
        binding.layoutTab.layoutTitleName.setText(R.string.notifications_file); //标题栏标题名字。
        binding.layoutTab.layoutTitleTitleText.setText(fileEntry.getTextName()); //标题栏标题文件夹的名字。
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);  //第一个参数 为上下文对象  第二个参数：要显示的列数。
        layoutManager.setOrientation(RecyclerView.VERTICAL);  //设置recyclerView滚动的方向 默认是垂直的方向
        adapter = new FileAdapter(this, filePath); //传递参数，文件的父路径 的filePath，查询该路径下所有文件。
        binding.activityFileRecycler.setLayoutManager(layoutManager);  //设置布局方式
        binding.activityFileRecycler.setAdapter(adapter);
        binding.importIcon.setOnClickListener(this);  //导入文件的点击事件
        binding.layoutTab.layoutTitleLinearBack.setOnClickListener(this); //返回键的点击事件
        binding.layoutTab.layoutTitleEdit.setOnClickListener(this); //编辑键的点击事件
        binding.layoutTab.layoutTitleCenter2.setOnClickListener(this); //取消编辑的点击事件
        // The adapter reports true when its list is empty and false otherwise, so exactly one of
        // the grid and the background is visible after each report.
        adapter.setOnItemClickListener(new FileAdapter.OnItemClickListener() {
            @Override
            public void onBackGroundClick(boolean isShow) {
                if (isShow) {  //recyclerView没有文件，显示后面的背景
                    binding.activityFileRecycler.setVisibility(View.GONE);  //设置recyclerView不可见。
                    binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);//设置背景可见。
                } else {  //recyclerView有文件，去掉后面的背景
                    binding.activityFileRecycler.setVisibility(View.VISIBLE);
                    binding.fragmentLayoutBackground.setVisibility(View.GONE);
                }
            }
        });
        List<FileBean> listFile = new ArrayList<>();
        // The initial empty check scans the folder on disk with getAllChildFiles (false as the
        // last argument) rather than waiting for an adapter callback; with no child files the
        // background replaces the grid from the start.
        FileUtil.getAllChildFiles(filePath, listFile, false);  //查询文件夹下面的所有子文件
        if (listFile.size() < 1) {  //如果文件文件夹下面没有文件，显示后面的背景
            binding.activityFileRecycler.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Dispatches the four views whose click listener was set to this activity in initView.
        switch (view.getId()) {
            case R.id.import_icon:   //文件导入的点击事件
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "import_File");
                // Stores "file" under the "ISPHONE" preference key before the picker is launched.
                SharePreferenceUtil.put(binding.getRoot().getContext(), "ISPHONE", "file");
                // Opens the system picker for openable content of any MIME type with multiple
                // selection allowed; request code 1 is what onActivityResult checks to recognize
                // this result.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("*/*");
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(intent, 1);
                // Puts the page back into browse mode while the picker is in front.
                close();
                break;
            case R.id.layout_title_edit:   //进入编辑状态的点击事件
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "titleBar_edit");
                binding.importIcon.setVisibility(View.GONE);  //隐藏添加图标
                binding.layoutTab.layoutTitleEdit.setVisibility(View.GONE);  //隐藏编辑图标
                binding.layoutTab.layoutTitleCenter2.setVisibility(View.VISIBLE);  //显示“取消编辑”图标
                // A new popup is created only when none is showing, so repeated edit clicks do not
                // stack popups; popupWindowClick has to run after showAtLocation because it only
                // attaches listeners to a showing popup.
                if (popuoWindow == null || !popuoWindow.isShowing()) {  //创建底部功能按钮PopupWindow对象
                    View contentView = getLayoutInflater().inflate(R.layout.bottom_function_button, null);
                    popuoWindow = new FunctionButtonPopuoWindow(this, contentView, "preserve");
                    popuoWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.activityFileRecycler, null);  //底部弹出
                    popupWindowClick();
                }
                if (adapter != null) {  //adapter 不为空时
                    // setIsShow(true) puts the adapter into edit state, the counterpart of
                    // setIsShow(false) in close(), and notifyData(false) redraws it.
                    adapter.setIsShow(true);
                    adapter.notifyData(false);
                }
                break;
            case R.id.layout_title_center2:   //取消编辑状态
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "titleBar_center");
                close();
                break;
            case R.id.layout_title_linear_back:  //点击标题栏返回图标，退出页面。
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "titleBar_back");
                onBackPressed();
                break;
        }
    }

    //底部功能按钮的点击事件
    private void popupWindowClick() {
        // On a popup that is null or not showing, this method does nothing and the buttons get no
        // listeners.
        if (popuoWindow != null && popuoWindow.isShowing()) {  //底部功能按钮PopupWindow不为空，且正在显示状态时。
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {
                @Override
                public void onPreserveClick() {
                }

                @Override
                public void onCheckAllClick() {   //全选图标
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "edit_file_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "checkAll_FileActivity");
                    // Each tap flips the direction: the current getIsCheckAll flag decides whether
                    // notifyData receives true or false.
                    if (adapter != null) {  //adapter不为空时，做出反应
                        if (!adapter.getIsCheckAll()) {  //判断是否是 全选或者反选 状态。默认false是全选状态。
                            adapter.notifyData(true);
                        } else {
                            adapter.notifyData(false);
                        }
                    }
                }

                @Override
                public void onShiftClick() {  //移动图标
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "edit_file_shift");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "shift_FileActivity");
                    // Moving needs at least one file in adapter.getListFile(); with none, the
                    // photo_shift_text toast is shown instead.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.fragment_layout, null);
                        ShiftPopupWindow popupWindow = new ShiftPopupWindow(PVFileActivity.this, view, "file", pathId, false);
                        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                        popupWindow.setOnShiftClickListener(new ShiftPopupWindow.OnShiftClickListener() {
                            @Override
                            public void onShiftClick(FileEntry targetFolder) {
                                // The folder picker is dismissed before the confirmation dialog
                                // opens, so only one of them is on screen.
                                popupWindow.dismiss();
                                View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                                // The message puts the file count and the target folder's name
                                // between two string resources; with 3 files it reads
                                // dialog_shift_text1 + "3" + dialog_shift_text2 + the folder name.
                                FileDialog dialog = new FileDialog(PVFileActivity.this, R.style.AgainName, view, getString(R.string.dialog_shift_text1) +
                                        adapter.getListFile().size() + getString(R.string.dialog_shift_text2) + targetFolder.getTextName(), getString(R.string.dialog_shift_title));
                                dialog.show();
                                dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                                    @Override
                                    public void onClick(boolean isOk) {
                                        if (isOk) {   //如果是点击了确定按钮，进行移动操作
                                            // Only the first file is checked for existence; if it
                                            // is gone the move is skipped and the list is redrawn
                                            // to match the disk.
                                            if (adapter.getListFile().get(0).exists()) {  //判断第一个文件是否存在。
                                                CopyPasteUtil.setmSourceFileList(adapter.getListFile());  //设置“剪切板”中的被选文件。
                                                CopyPasteUtil.setmSourceFile(null);  //设置所剪切的旧文件路径为空。
                                                CopyPasteUtil.setIsCut(false);  //“剪切”状态为false。
                                                // pasteFile receives the target folder's path and
                                                // the "fileRefresh" tag, and is called only after
                                                // the three CopyPasteUtil setters above; this branch
                                                // does not redraw the adapter itself.
                                                FileUtil.pasteFile(PVFileActivity.this, targetFolder.getFilePath(), "fileRefresh", null);
                                            } else {  //刷新当前界面。
                                                adapter.notifyData(false);
                                            }
                                        }
                                        // Runs for both answers, so the navigation bar is hidden
                                        // again and the dialog is closed whether or not the move
                                        // went ahead.
                                        hideSystemNavigationBar();
                                        dialog.dismiss();
                                    }
                                });
                            }
                        });
                    } else {
                        BToast.showToast(PVFileActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);  //提示。
                    }
                }

                @Override
                public void onDeleteClick() {  //删除图标
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "edit_file_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "delete_FileActivity");
                    // Same non-empty rule and toast as the move action.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(PVFileActivity.this, R.style.AgainName, view, getString(R.string.dialog_delete_text1) +
                                adapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isOk) {
                                if (isOk) {  //确定按钮被点击时
                                    List<File> list = adapter.getListFile();
                                    // Each listed file is deleted one at a time through
                                    // FileUtil.deleteFile before the list is redrawn.
                                    for (File file : list) {
                                        FileUtil.deleteFile(file, PVFileActivity.this);
                                    }
                                    // Counts the files left under "PrivateFile/file" and reports
                                    // the count as an analytics event, e.g.
                                    // "delete_file_number=12"; a count of 0 sends nothing.
                                    int fileNumber = FileUtil.getAllFileSize(FileUtil.getMyFilePath(PVFileActivity.this, "PrivateFile/file"));
                                    if (fileNumber != 0) {
                                        MobclickAgent.onEvent(PVFileActivity.this, "Number_of_statistical_files", "delete_file_number=" + fileNumber);
                                    }
                                    adapter.notifyData(false);
                                }
                                hideSystemNavigationBar();
                                dialog.dismiss();
                            }
                        });

                    } else {
                        BToast.showToast(PVFileActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_Activity_FileActivity", "edit_file_share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "share_FileActivity");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        // Passes the list straight to FileUtil.shareFiles with the "file" type; an
                        // empty list gets the same toast as move and delete.
                        FileUtil.shareFiles(adapter.getListFile(), PVFileActivity.this, "file");
                    } else {
                        BToast.showToast(PVFileActivity.this, R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be redrawn directly; event types other than
     * "LIST_FILE_REFRESH" are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean bean) {
        switch (bean.getType()) {
            case "LIST_FILE_REFRESH":
                if (adapter != null) {
                    adapter.notifyData(false);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) { //选择文件后的回调。
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 from the import button is handled, and a null result intent imports
        // nothing.
        if (requestCode == 1) {  //导入文件的请求。
            if (data != null) {
                ClipData clipData = data.getClipData();//单选为空，多选不为空
                // With multiple selection the picker returns a ClipData, and every item's URI is
                // collected; three picked files give three URIs, which are copied into filePath in
                // one call.
                if (clipData != null) { //选择多个文件时。
                    ArrayList<Uri> uriList = new ArrayList<>();
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        uriList.add(item.getUri());
                    }
                    if (uriList.size() > 0) {
                        new FileImportUtil().copyFileToMyFile(uriList, filePath, this);  //文件路径信息，文件目标地，上下文。
                    }
                } else if (data != null) {  //选择一个文件时。
                    Uri uri = data.getData();
                    ArrayList<Uri> uriList = new ArrayList<>();
                    uriList.add(uri);
                    new FileImportUtil().copyFileToMyFile(uriList, filePath, this);//文件路径信息，文件目标地，上下文。
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in onCreate and dismisses a still-showing bottom popup
        // so it does not outlive the window.
        EventBus.getDefault().unregister(this);
        hideBottomBottonPopupWindow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Edit mode is detected by the cancel-edit button being visible; in that state any key
        // press only leaves edit mode and skips the default handling in super.
        if (binding.layoutTab.layoutTitleCenter2.getVisibility() == View.VISIBLE) {  //已经进入编辑模式，点击返回键
            close();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the import and edit buttons, hides the cancel button, dismisses the popup and takes
     * the adapter out of edit state with a redraw; when the page is already in browse mode these
     * steps repeat its current state.
     */
    private void close() {
        binding.importIcon.setVisibility(View.VISIBLE);  //显示添加图标
        binding.layoutTab.layoutTitleEdit.setVisibility(View.VISIBLE);  //显示编辑图标
        binding.layoutTab.layoutTitleCenter2.setVisibility(View.GONE);  //隐藏“取消编辑”图标
        hideBottomBottonPopupWindow();
        if (adapter != null) {  //adapter不为空时，退出编辑状态
            adapter.setIsShow(false);
            adapter.notifyData(false);
        }
    }

    /**
     * Public and tolerant of a null popup; dismiss receives the grid view, just as showAtLocation
     * did when the popup was opened.
     */
    public void hideBottomBottonPopupWindow() {
        if (popuoWindow != null && popuoWindow.isShowing()) {  //底部功能按钮PopupWindow不为空，且正在显示状态时。
            popuoWindow.dismiss(binding.activityFileRecycler, null);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Hides the navigation bar again on every resume, e.g. after returning from the file
        // picker.
        hideSystemNavigationBar();
    }

}
