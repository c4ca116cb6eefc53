/*
 * Displays the photo folders of the current vault, loaded through FileDaoManager for the "photo"
 * type and the isPrivacy flag, in a RecyclerView driven by either a list adapter or a grid
 * adapter. onCreateView registers with EventBus, wires the title bar in initView and builds the
 * adapter in recyclerSetting, and onResume and LIST_REFRESH events reload whichever adapter
 * exists. The title bar menu switches the layout, sorts, or enters edit mode, which shows a bottom
 * button bar whose actions work on the entries the adapter's getListFile returns. close() is the
 * shared way out of edit mode: it restores the title bar, dismisses the bottom bar and turns off
 * select mode on the adapter.
 */
package com.selneto.privacyvault.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVSettingActivity;
import com.selneto.privacyvault.adapter.FragmentAdapter;
import com.selneto.privacyvault.adapter.FragmentGridAdapter;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.databinding.FragmentLayoutBinding;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.RecyclerUtil;
import com.selneto.privacyvault.util.GridRecyclerUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.FolderEditPopupWindow;
import com.selneto.privacyvault.view.FunctionButtonPopuoWindow;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the photo folders as a grid or a list, chosen by the "Show_Grid_And_List" preference with
 * "GRID" as default. It also provides an edit mode with a bottom bar for select-all, delete,
 * export and share. At most one of adapter and gridAdapter is non-null at a time.
 */
public class PhotoFragment extends Fragment {

    /**
     * Set in onCreateView and read by every handler below, so no method that touches the views may
     * run before the view is created.
     */
    private FragmentLayoutBinding binding;
    /**
     * List-mode adapter, built by recyclerSetting when the preference is "LIST"; it is null in
     * grid mode, and every action tests it before gridAdapter.
     */
    private FragmentAdapter adapter;
    /**
     * Grid-mode adapter, built by recyclerSetting when the preference is "GRID"; it is null after
     * a switch to list mode.
     */
    private FragmentGridAdapter gridAdapter;
    /**
     * The bottom action bar for edit mode; it stays non-null after being dismissed, so
     * isShowing(), not null, tells whether edit mode's bar is up.
     */
    private FunctionButtonPopuoWindow popuoWindow;
    /**
     * Read from FileUtil in initView and read again on each LIST_REFRESH event; the same value
     * goes to the folder query, to both adapter constructors and to the add-folder dialog, so they
     * all work on one data set.
     */
    private boolean isPrivacy;

    /**
     * The order matters: initView sets isPrivacy, and recyclerSetting then uses it for the folder
     * query and the adapter, so swapping those two calls would build the adapter with the default
     * false value.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //注册订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            // The isRegistered guard matters because onCreateView can run again when the view is
            // recreated while onDestroy runs only once, and EventBus throws if the same subscriber
            // is registered twice.
            EventBus.getDefault().register(this);
        }

        //初始化控件
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout, container, false);

        // Wires all title bar buttons; recyclerSetting below then fills the RecyclerView.
        initView();
        recyclerSetting();

        return binding.getRoot();
    }

    private void initView() {
        //界面标题设置
        binding.layoutTab.layoutTitleTitleText.setText(R.string.notifications_photo);
        //获取是否为仿真模式
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());

        // Returning true consumes every touch on the title bar, so presses there never fall
        // through to views drawn behind it.
        binding.layoutTab.layoutTitleRelativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;//防止背景点击事件重叠
            }
        });
        //标题设置按钮显示
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        //标题设置按钮设置
        binding.layoutTab.layoutTitleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before opening the settings screen; the event name
                // and label strings are passed as they are.
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_center_photo_setting");

                Intent intent = new Intent(getActivity(), PVSettingActivity.class);
                startActivity(intent);
            }
        });
        //标题编辑页面取消按钮设置
        binding.layoutTab.layoutTitleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The center title button is the edit-mode cancel button, so tapping it leaves
                // edit mode through close().
                close();
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_center_photo");
            }
        });

        //标题气泡按钮设置
        binding.layoutTab.layoutTitleWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_menu");

                // The stored value is cast to Boolean with false as the default, so a user who has
                // never agreed gets the policy dialog instead of the menu. The dialog's listener
                // is empty, so agreeing does not open the menu; the user has to tap again.
                if (!(Boolean) SharePreferenceUtil.get(getContext(), "AGREE_PRIVACYPOLICY", false)) {
                    DialogUtil dialog = new DialogUtil();
                    dialog.checkPrivacyDialog(getActivity());
                    dialog.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    //点击弹出泡泡窗
                    FolderEditPopupWindow folderEditPopupWindow = new FolderEditPopupWindow(binding.getRoot().getContext(), binding.layoutTab.layoutTitleWindow);
                    // Each tap builds a new popup anchored to the menu button, and its three
                    // callbacks switch the layout, enter edit mode or sort.
                    folderEditPopupWindow.setOnFolderClickListener(new FolderEditPopupWindow.OnFolderClickListener() {
                        @Override
                        public void onShowClick() {
                            //显示方式点击
                            String showGridAndList = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
                            // Each switch sets the outgoing adapter to null before building the
                            // new one. The rest of this class tests adapter before gridAdapter with
                            // else-if, so a leftover list adapter would keep taking the edit,
                            // select-all, delete, export and share actions after switching to
                            // grid. A stored value other than "LIST" or "GRID" matches neither
                            // branch, so nothing changes.
                            if (showGridAndList.equals("LIST")) {
                                // Going from LIST to GRID: the new value is stored first, because
                                // recyclerSetting reads the preference to decide which adapter to
                                // build.
                                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_menu_GRID");
                                SharePreferenceUtil.put(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
                                adapter = null;
                                recyclerSetting();
                            } else if (showGridAndList.equals("GRID")) {
                                // Going from GRID to LIST, with the same order as above: store
                                // "LIST", clear gridAdapter, then rebuild.
                                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_menu_LIST");
                                SharePreferenceUtil.put(binding.getRoot().getContext(), "Show_Grid_And_List", "LIST");
                                gridAdapter = null;
                                recyclerSetting();
                            }
                        }

                        @Override
                        public void onEditClick() {
                            MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_menu_EDIT");

                            // A new bottom bar is only built when none is showing, so tapping Edit
                            // again while already editing does not stack a second bar.
                            // popupWindowClick must follow showAtLocation because it only attaches
                            // listeners to a bar that is showing.
                            if (popuoWindow == null || !popuoWindow.isShowing()) {
                                View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.bottom_function_button, null);
                                popuoWindow = new FunctionButtonPopuoWindow(binding.getRoot().getContext(), view, "shift");
                                // The bar is attached to the activity's decor view at the bottom.
                                // The recyclerview and the "photo" tag are passed here and passed
                                // again to dismiss in hideBottomBottonPopupWindow.
                                popuoWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.recyclerview, "photo");
                                popupWindowClick();
                            }
                            //编辑点击
                            if (adapter != null) {
                                // Turns on selection in whichever adapter is active; notifyData
                                // then redraws it so the selection controls appear.
                                adapter.setIsSelectMode(true);
                                adapter.notifyData();
                            } else if (gridAdapter != null) {
                                gridAdapter.setIsSelectMode(true);
                                gridAdapter.notifyData();
                            }

                            //切换标题页面
                            binding.layoutTab.layoutTitleCenter.setVisibility(View.VISIBLE);
                            binding.layoutTab.layoutTitleSetting.setVisibility(View.GONE);
                            binding.layoutTab.layoutTitleWindow.setVisibility(View.GONE);
                            binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
                        }

                        // The sort dialog stores the chosen order itself; this callback only asks
                        // the active adapter to reload once the dialog reports a click.
                        public void onSortClick() {
                            MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_menu_SORT");

                            //排序点击
                            DialogUtil.showSortDialog(binding.getRoot().getContext(), new DialogUtil.OnDialogClickListener() {
                                @Override
                                public void onClick() {
                                    // Both adapters are checked here with separate ifs rather than
                                    // else-if; since at most one is non-null, the effect is the
                                    // same.
                                    if (adapter != null) {
                                        adapter.notifyData();
                                    }
                                    if (gridAdapter != null) {
                                        gridAdapter.notifyData();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        //标题按钮点击设置
        binding.layoutTab.layoutTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same policy gate as the menu button: until AGREE_PRIVACYPOLICY is true, the
                // add-folder dialog is not offered.
                if (!(Boolean) SharePreferenceUtil.get(getContext(), "AGREE_PRIVACYPOLICY", false)) {
                    DialogUtil dialog = new DialogUtil();
                    dialog.checkPrivacyDialog(getActivity());
                    dialog.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    //添加相册
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "titlebar_click_create_photo_folder");

                    // Both adapter fields are passed, and one of them is null, so the dialog can
                    // refresh whichever layout is active after creating a folder of type "photo"
                    // for the current isPrivacy value.
                    DialogUtil.showAddFolderDialog(binding.getRoot().getContext(), "photo", adapter, gridAdapter, isPrivacy, getString(R.string.dialog_add_photo_title), getString(R.string.dialog_add_photo_hint));
                }
                // close() runs on every tap, whichever branch was taken, so pressing the add
                // button during edit mode also leaves edit mode and hides the bottom bar.
                close();
            }
        });
    }

    /**
     * Reads the folder count and the layout preference on each call, then builds a fresh adapter
     * for that layout. Callers in onShowClick clear the old adapter field before calling, because
     * this method only assigns the field for the chosen layout.
     */
    private void recyclerSetting() {
        // A new DAO manager is made on each call; the query uses the "photo" type and the current
        // isPrivacy flag, and only the result's size is used here.
        FileDaoManager manager = new FileDaoManager(binding.getRoot().getContext());
        int photoSize = manager.queryFolderAll("photo", isPrivacy).size();
        // With no photo folders for the current vault, the list is hidden and the
        // placeholder layout is shown instead.
        if (photoSize < 1) {
            //不显示RecycleView布局,显示默认布局
            binding.recyclerview.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }

        // Read again here, after onShowClick may have just stored a new value. If the stored
        // string is neither "LIST" nor "GRID", no adapter is built, so edit, sort and refresh then
        // find both fields null and do nothing.
        String showGridAndList = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
        if (showGridAndList.equals("LIST")) {
            // List mode uses a white background with no padding, while grid mode below uses a grey
            // background with a 10 dp left inset converted to pixels by dip2px.
            binding.recyclerview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            binding.recyclerview.setPadding(0, 0, 0, 0);
            // The last argument, true, is passed to both adapter constructors in the same way; the
            // placeholder layout is also handed to the helper so it can manage the empty state.
            adapter = new FragmentAdapter(binding.getRoot().getContext(), "photo", isPrivacy, true);
            //加载RecyclerUtil工具
            RecyclerUtil recyclerUtil = RecyclerUtil.getInstance();
            // RecyclerUtil and GridRecyclerUtil are obtained through getInstance and attach the
            // adapter, layout manager and placeholder to the RecyclerView.
            recyclerUtil.settingRecycler(binding.getRoot().getContext(), binding.recyclerview, adapter, binding.fragmentLayoutBackground);
        } else if (showGridAndList.equals("GRID")) {
            binding.recyclerview.setBackgroundColor(Color.parseColor("#E5E5EA"));
            binding.recyclerview.setPadding(CommonUtil.dip2px(binding.getRoot().getContext(), 10), 0, 0, 0);
            gridAdapter = new FragmentGridAdapter(binding.getRoot().getContext(), "photo", isPrivacy, true);
            //加载RecyclerUtil工具
            GridRecyclerUtil gridRecyclerUtil = GridRecyclerUtil.getInstance();
            gridRecyclerUtil.settingRecycler(binding.getRoot().getContext(), binding.recyclerview, gridAdapter, binding.fragmentLayoutBackground);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView.
        EventBus.getDefault().unregister(this);
        // Clearing both adapter fields drops the fragment's references to them once the fragment
        // is destroyed.
        if (adapter != null) {
            adapter = null;
        }
        if (gridAdapter != null) {
            gridAdapter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up changes made on other screens, such as files added or
        // removed inside a folder, for whichever layout is active.
        if (adapter != null) {
            adapter.notifyData();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyData();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, which the adapter updates below need,
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//线程设置,关联订阅者
    public void onEventBus(EventBusBean eventBusBean) {
        switch (eventBusBean.getType()) {
            // The vault flag is read again before reloading, so a refresh after a mode change
            // loads the matching data set. Other event types are ignored.
            case "LIST_REFRESH"://刷新通知，加载新的数据
                if (adapter != null) {
                    //更新是否为仿真模式
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    adapter.setIsPrivacy(isPrivacy);
                    adapter.notifyData();
                }
                if (gridAdapter != null) {
                    //更新是否为仿真模式
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    gridAdapter.setIsPrivacy(isPrivacy);
                    gridAdapter.notifyData();
                }
                break;
        }
    }

    /**
     * Wires the bottom bar's buttons to the active adapter. Every action checks adapter first,
     * then gridAdapter.
     */
    private void popupWindowClick() {
        // If the bar is not showing, no listener is attached, so callers must show the bar first,
        // as onEditClick does.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {

                @Override
                public void onCheckAllClick() {
                    // Two analytics events are sent for each button: one under this screen's name
                    // and one under the bottom bar's name.
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "edit_photo_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "checkAll_PhotoFragment");
                    //全选按钮点击
                    if (adapter != null) {
                        // Acts as a toggle: if not everything is checked, check all; otherwise
                        // clear all. Each branch calls notifyData to redraw the check marks.
                        if (!adapter.getIsCheckAll()) {
                            adapter.setCheckAll(true);
                            adapter.notifyData();
                        } else {
                            adapter.setCheckAll(false);
                            adapter.notifyData();
                        }
                    } else if (gridAdapter != null) {
                        if (!gridAdapter.getIsCheckAll()) {
                            gridAdapter.setCheckAll(true);
                            gridAdapter.notifyData();
                        } else {
                            gridAdapter.setCheckAll(false);
                            gridAdapter.notifyData();
                        }
                    }
                }

                // The shift button has no action on this screen, so tapping it does nothing.
                @Override
                public void onShiftClick() {
                }

                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "edit_photo_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "delete_PhotoFragment");
                    //删除点击
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, view, getString(R.string.dialog_delete_text1) + adapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isDelete) {
                                // Only a confirm deletes anything; a cancel just dismisses the
                                // dialog and stays in edit mode.
                                if (isDelete) {
                                    //删除全部内容
                                    for (FileEntry entry : adapter.getListFile()) {
                                        FileUtil.deleteFile(new File(entry.getFilePath()), binding.getRoot().getContext());
                                        FileDaoManager manager = new FileDaoManager(binding.getRoot().getContext());
                                        manager.deleteFolder(entry.getId());
                                    }
                                    //刷新相册列表
                                    adapter.upFileList();
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        // Same flow as the list branch, applied to the grid adapter's entries;
                        // this dialog is built with the activity as its context.
                        FileDialog dialog = new FileDialog(getActivity(), R.style.AgainName, view, getString(R.string.dialog_delete_text1) + gridAdapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isDelete) {
                                if (isDelete) {
                                    //删除全部内容
                                    for (FileEntry entry : gridAdapter.getListFile()) {
                                        FileUtil.deleteFile(new File(entry.getFilePath()), binding.getRoot().getContext());
                                        FileDaoManager manager = new FileDaoManager(binding.getRoot().getContext());
                                        manager.deleteFolder(entry.getId());
                                    }
                                    //刷新相册列表
                                    gridAdapter.upFileList();
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Shown when there is no adapter or the active adapter's getListFile is
                        // empty; the export and share buttons use the same message.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "edit_photo_Preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "preserve_PhotoFragment");
                    //下载点击
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        //获取文件夹内所有文件信息
                        ArrayList<FileBean> listAll = new ArrayList<>();
                        for (FileEntry entry : adapter.getListFile()) {
                            ArrayList<FileBean> list = new ArrayList<>();
                            // A new list is made for each folder, filled by getAllChildFiles with
                            // the false flag, and then appended, so listAll ends up holding every
                            // folder's files in order.
                            FileUtil.getAllChildFiles(entry.getFilePath(), list, false);
                            listAll.addAll(list);
                        }
                        //弹窗
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, view, getString(R.string.dialog_preserve_text1) + listAll.size() + getString(R.string.dialog_preserve_text2), getString(R.string.dialog_preserve_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                // listAll was gathered before the dialog opened and is captured
                                // here, so files added to a folder while the dialog is up are not
                                // exported.
                                if (isConfirm) {
                                    //导出全部内容
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (FileBean fileBean : listAll) {
                                        arrayList.add(fileBean.getFilePath());
                                    }
                                    // Only the paths are passed on; picFilesToGallery receives
                                    // them as a list of strings. Edit mode is then closed as with
                                    // delete.
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), arrayList);
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        //获取文件夹内所有文件信息
                        ArrayList<FileBean> listAll = new ArrayList<>();
                        // Same expansion as the list branch, over the grid adapter's entries.
                        for (FileEntry entry : gridAdapter.getListFile()) {
                            ArrayList<FileBean> list = new ArrayList<>();
                            FileUtil.getAllChildFiles(entry.getFilePath(), list, false);
                            listAll.addAll(list);
                        }
                        //弹窗
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, view, getString(R.string.dialog_preserve_text1) + listAll.size() + getString(R.string.dialog_preserve_text2), getString(R.string.dialog_preserve_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    //导出全部内容
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (FileBean fileBean : listAll) {
                                        arrayList.add(fileBean.getFilePath());
                                    }
                                    // Same export path as in list mode, followed by leaving edit
                                    // mode.
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), arrayList);
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhotoFragment", "edit_photo_share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "share_PhotoFragment");
                    //分享点击
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        // Like export, sharing expands each folder into its child files.
                        ArrayList<File> listAllFiles = new ArrayList<>();
                        // Each folder's child files come from getAllChildFile and are collected
                        // into one list for a single share call.
                        for (FileEntry fileEntry : adapter.getListFile()) {
                            listAllFiles.addAll(FileUtil.getAllChildFile(new File(fileEntry.getFilePath())));
                        }
                        // Unlike delete and export, sharing opens no confirmation dialog and does
                        // not call close(), so the screen stays in edit mode after the share sheet
                        // returns.
                        FileUtil.shareFiles(listAllFiles, getActivity(), "file");
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        ArrayList<File> listAllFiles = new ArrayList<>();
                        for (FileEntry fileEntry : gridAdapter.getListFile()) {
                            // Same collection as the list branch, over the grid adapter's entries.
                            listAllFiles.addAll(FileUtil.getAllChildFile(new File(fileEntry.getFilePath())));
                        }
                        // The grid branch shares in the same way, with the same "file" argument.
                        FileUtil.shareFiles(listAllFiles, getActivity(), "file");
                    } else {
                        // Reached when neither adapter has any entries to share.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }

    /**
     * The common exit from edit mode, called by the cancel button, the add button, and the delete
     * and export confirmations. It is safe to call outside edit mode: each step either resets
     * state that is already reset or is skipped.
     */
    private void close() {
        //切换回标题页面
        binding.layoutTab.layoutTitleCenter.setVisibility(View.INVISIBLE);
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleMore.setVisibility(View.VISIBLE);
        //关闭功能框
        hideBottomBottonPopupWindow();
        //关闭列表编辑
        if (adapter != null) {
            // Only the active adapter is switched out of select mode, using the same adapter-first
            // order as the other actions.
            adapter.setIsSelectMode(false);
            adapter.notifyData();
        } else if (gridAdapter != null) {
            gridAdapter.setIsSelectMode(false);
            gridAdapter.notifyData();
        }
    }

    //隐藏底部留空
    public void hideBottomBottonPopupWindow() {
        // The bar is dismissed only while it is showing. The field keeps the old instance, so the
        // next onEditClick sees isShowing() as false and builds a new bar.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.dismiss(binding.recyclerview, "photo");
        }
    }
}
