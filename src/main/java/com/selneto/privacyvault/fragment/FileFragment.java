/*
 * Shows the stored folders of type file for the current set (the one FileUtil.getIsPrivacy picks)
 * as a list or a grid, and lets the user select folders and act on them. onCreateView registers
 * for EventBus and wires the title bar in initView, then recyclerSetting reads the
 * Show_Grid_And_List preference (default GRID) and builds the matching adapter. The title-bar menu
 * can switch the layout, enter select mode or open a sort dialog. Select mode shows a bottom
 * button popup whose handlers delete the selected folders, save their files to the gallery or
 * share them. close() leaves select mode, and onResume and LIST_REFRESH events reload whichever
 * adapter exists.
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 文件列表页面
 */
public class FileFragment  extends Fragment {

    /**
     * adapter serves the LIST layout and gridAdapter the GRID layout. Each switch in onShowClick
     * nulls the old one before building the other, so at most one is non-null, and the if/else-if
     * chains below act on whichever is live.
     */
    private FragmentLayoutBinding binding;
    /**
     * Bottom edit-button popup, kept in a field so onEditClick can skip building a second one
     * while it is showing and hideBottomBottonPopupWindow can dismiss it later.
     */
    private FunctionButtonPopuoWindow popuoWindow;
    /**
     * Selects which folder set is shown. It is read in initView and again on LIST_REFRESH, then
     * passed to each new adapter, to the DAO query and to the add-folder dialog.
     */
    private boolean isPrivacy;
    private FragmentAdapter adapter;
    private FragmentGridAdapter gridAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!EventBus.getDefault().isRegistered(this)) {//判断EventBus是否以及注册，没有注册则注册
            // EventBus throws if the same subscriber is registered twice, which could happen if
            // the view is created again for this fragment instance.
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout, container, false);
        // initView must run before recyclerSetting, because recyclerSetting uses the isPrivacy
        // value that initView reads for both the DAO query and the new adapter.
        initView();
        recyclerSetting();
        return binding.getRoot();
    }

    private void initView() {
        binding.layoutTab.layoutTitleTitleText.setText(R.string.notifications_file);
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
        // Returning true consumes every touch on the title bar background, so touches there never
        // reach views beneath it.
        binding.layoutTab.layoutTitleRelativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An analytics event is logged before the settings screen is opened.
                MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_center_file_setting");
                Intent intent = new Intent(getActivity(), PVSettingActivity.class);
                startActivity(intent);
            }
        });
        // The center button is the way out of select mode: close() restores the normal title
        // buttons and clears the selection.
        binding.layoutTab.layoutTitleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
                MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_center_file");
            }
        });
        binding.layoutTab.layoutTitleWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_menu");
                // The menu opens only once the AGREE_PRIVACYPOLICY flag is true. Otherwise the
                // policy dialog is shown and the click ends; its listener is empty, so nothing
                // follows when it closes.
                boolean isAgree = (boolean)SharePreferenceUtil.get(getContext(),"AGREE_PRIVACYPOLICY",false);
                if(!isAgree){
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog(getActivity());
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                    return;
                }
                // A new popup is built on each click, anchored on the menu button.
                FolderEditPopupWindow popupWindow = new FolderEditPopupWindow(binding.getRoot().getContext(),
                        binding.layoutTab.layoutTitleWindow);
                popupWindow.setOnFolderClickListener(new FolderEditPopupWindow.OnFolderClickListener() {
                    @Override
                    public void onShowClick() {
                        // The stored mode flips, LIST to GRID or GRID to LIST. The default GRID
                        // matches the one in recyclerSetting, so both read the same mode when
                        // nothing is stored. Any other stored value matches neither branch, and
                        // nothing changes.
                        String fileShowWay = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
                        if (fileShowWay.equals("LIST")) {
                            MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_menu_GRID");
                            // The preference is written before recyclerSetting runs because
                            // recyclerSetting reads it again to decide which adapter to build.
                            SharePreferenceUtil.put(binding.getRoot().getContext(),"Show_Grid_And_List", "GRID");
                            adapter = null;
                            recyclerSetting();
                        } else if (fileShowWay.equals("GRID")) {
                            MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_menu_LIST");
                            SharePreferenceUtil.put(binding.getRoot().getContext(),"Show_Grid_And_List", "LIST");
                            gridAdapter = null;
                            recyclerSetting();
                        }
                    }

                    @Override
                    public void onEditClick() {
                        MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_menu_EDIT");
                        // 是否展示编辑按钮
                        if (popuoWindow == null || !popuoWindow.isShowing()) {
                            // A new popup is made only when none is showing, so a second edit
                            // click during select mode reuses the open popup and its listener.
                            View bottomView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.bottom_function_button, null);
                            popuoWindow = new FunctionButtonPopuoWindow(binding.getRoot().getContext(), bottomView, "FILEFRAGMENT");
                            // The recycler view and the tag file are passed as extra arguments
                            // here, and hideBottomBottonPopupWindow passes the same pair to
                            // dismiss.
                            popuoWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0,binding.recyclerview, "file");
                            // This has to follow showAtLocation, because popupWindowClick attaches
                            // the button listener only while the popup is showing.
                            popupWindowClick();
                        }
                        // Select mode is switched on in the live adapter. Because of the else-if,
                        // the grid adapter is touched only when the list adapter is null.
                        if (adapter != null) {
                            adapter.setIsSelectMode(true);
                            adapter.notifyData();
                        } else if (gridAdapter != null) {
                            gridAdapter.setIsSelectMode(true);
                            gridAdapter.notifyData();
                        }
                        // The title bar takes its select-mode layout: the center button appears,
                        // and the settings, menu and create buttons stay hidden until close()
                        // shows them again.
                        binding.layoutTab.layoutTitleCenter.setVisibility(View.VISIBLE);
                        binding.layoutTab.layoutTitleSetting.setVisibility(View.GONE);
                        binding.layoutTab.layoutTitleWindow.setVisibility(View.GONE);
                        binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSortClick() {
                        MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_menu_SORT");
                        // When the sort dialog reports a click, each adapter that exists is
                        // reloaded. These are two separate if checks, so both would reload if both
                        // existed.
                        DialogUtil.showSortDialog(binding.getRoot().getContext(), new DialogUtil.OnDialogClickListener() {
                            @Override
                            public void onClick() {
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
        });
        // Passes through the same privacy-policy gate as the menu, but this path also calls
        // close() before returning, which leaves select mode.
        binding.layoutTab.layoutTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isAgree = (boolean)SharePreferenceUtil.get(getContext(),"AGREE_PRIVACYPOLICY",false);
                if(!isAgree){
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog(getActivity());
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                    close();
                    return;
                }
                MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","titlebar_click_create_file_folder");
                // Both adapters go in, and one of them is normally null. The dialog receives the
                // current isPrivacy so the new folder lands in the matching set.
                DialogUtil.showAddFolderDialog(binding.getRoot().getContext(),"file",
                        adapter,gridAdapter,isPrivacy,getString(R.string.dialog_add_file_title1),
                        getString(R.string.dialog_add_file_hint1));
                // close() runs right after the dialog is shown, without waiting for its result, so
                // select mode ends whether or not a folder is created.
                close();
            }
        });
    }

    /**
     * Queries the folders of type file in the current set and builds a fresh adapter for the
     * stored layout. Each call replaces that layout's adapter field and hands
     * binding.recyclerview, the adapter and the empty-state background to the matching recycler
     * helper.
     */
    private void recyclerSetting() {
        List<FileEntry> list = new FileDaoManager(binding.getRoot().getContext()).queryFolderAll("file",isPrivacy);
        // With no folders, the recycler is hidden and the empty-state background is shown. The
        // adapter is still built below, and it is the same object later passed to the add-folder
        // dialog.
        if (list.size() < 1) {
            binding.recyclerview.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }
        String fileShowWay = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
        if (fileShowWay.equals("LIST")) {
            // List mode uses a white background with no padding. Grid mode, below, uses a gray
            // background and a 10dp left padding that CommonUtil.dip2px converts to pixels.
            binding.recyclerview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            binding.recyclerview.setPadding(0,0,0,0);
            adapter = new FragmentAdapter(binding.getRoot().getContext(), "file", isPrivacy, true);
            RecyclerUtil.getInstance().settingRecycler(binding.getRoot().getContext(), binding.recyclerview, adapter, binding.fragmentLayoutBackground);
        } else if (fileShowWay.equals("GRID")) {
            binding.recyclerview.setBackgroundColor(Color.parseColor("#E5E5EA"));
            binding.recyclerview.setPadding(CommonUtil.dip2px(binding.getRoot().getContext(),10),0,0,0);
            gridAdapter = new FragmentGridAdapter(binding.getRoot().getContext(), "file", isPrivacy, true);
            GridRecyclerUtil.getInstance().settingRecycler(binding.getRoot().getContext(), binding.recyclerview, gridAdapter, binding.fragmentLayoutBackground);
        }

    }

    @Override
    public void onDestroy() {
        // Once the fragment is destroyed, both adapter references are dropped. The null checks
        // have no effect on the result, since the field ends up null either way.
        super.onDestroy();
        if (adapter != null) {
            adapter = null;
        }
        if (gridAdapter != null) {
            gridAdapter = null;
        }
    }

    @Override
    public void onResume() {
        // Each return to the foreground, for example after PVSettingActivity closes, reloads the
        // live adapter so changes made elsewhere appear.
        super.onResume();
        if (adapter != null) {
            adapter.notifyData();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyData();
        }
    }

    /**
     * This runs on the main thread because it touches adapters and views. Only LIST_REFRESH is
     * handled, and other types fall through the switch. A null type would throw
     * NullPointerException in the string switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean bean) {
        switch (bean.getType()) {
            case "LIST_REFRESH": {
                if (adapter != null) {
                    // isPrivacy is re-read because this event can follow a switch between the two
                    // folder sets. The adapter gets the new flag before it reloads.
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    adapter.setIsPrivacy(isPrivacy);
                    adapter.notifyData();
                }
                if (gridAdapter != null) {
                    // The grid branch repeats the re-read, so whichever adapter exists receives
                    // the current flag before it reloads.
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    gridAdapter.setIsPrivacy(isPrivacy);
                    gridAdapter.notifyData();
                }
                break;
            }
        }
    }

    /**
     * 关闭编辑模式
     */
    private void close() {
        // INVISIBLE, not GONE, keeps the center button's space in the title bar while it is
        // hidden.
        binding.layoutTab.layoutTitleCenter.setVisibility(View.INVISIBLE);
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleMore.setVisibility(View.VISIBLE);
        // The bottom popup is dismissed first, and then the live adapter leaves select mode and
        // reloads. The else-if means at most one adapter is reset.
        hideBottomBottonPopupWindow();
        if (adapter != null) {
            adapter.setIsSelectMode(false);
            adapter.notifyData();
        }else if (gridAdapter != null) {
            gridAdapter.setIsSelectMode(false);
            gridAdapter.notifyData();
        }
    }

    /**
     * 隐藏底部编辑BottomPopupWindow
     */
    public void hideBottomBottonPopupWindow() {
        //判断pop是否显示,显示则关闭
        if (popuoWindow != null && popuoWindow.isShowing()) {
            // dismiss receives the recycler view and the file tag, the same arguments given to
            // showAtLocation.
            popuoWindow.dismiss(binding.recyclerview,"file");
        }
    }

    /**
     * 底部弹窗按钮点击
     */
    private void popupWindowClick() {
        // This does nothing unless the popup is already showing, which is why onEditClick calls it
        // after showAtLocation.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {

                // Move has no action on this page, so the button does nothing.
                @Override
                public void onShiftClick() {

                }

                @Override
                public void onCheckAllClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","edit_file_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"function_Button_PopuoWindow","checkAll_FileFragment");
                    // Check-all toggles: if not everything is checked it checks all, otherwise it
                    // clears all, and then the adapter reloads.
                    if (adapter != null) {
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

                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","edit_file_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"function_Button_PopuoWindow","delete_FileFragment");
                    // Delete needs a live adapter with at least one selected folder. The dialog
                    // message embeds the count, so three selected folders give dialog_delete_text1
                    // + 3 + dialog_delete_text2. With nothing selected, a toast is shown instead.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(),
                                R.style.AgainName, view, getString(R.string.dialog_delete_text1)
                                + adapter.getListFile().size() + getString(R.string.dialog_delete_text2),
                                getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isShift) {
                                // isShift is the dialog's confirm result. When it is true, each
                                // selected folder is deleted from disk and its database row is
                                // removed by id. The dialog is dismissed in every case.
                                if (isShift) {
                                    for (FileEntry bean : adapter.getListFile()) {
                                        File file = new File(bean.getFilePath());
                                        FileUtil.deleteFile(file, binding.getRoot().getContext());
                                        new FileDaoManager(binding.getRoot().getContext()).deleteFolder(bean.getId());
                                    }
                                    // The adapter list is refreshed once, after the whole loop,
                                    // and then close() ends select mode.
                                    adapter.upFileList();
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(getActivity(),
                                R.style.AgainName, view, getString(R.string.dialog_delete_text1)
                                + gridAdapter.getListFile().size() + getString(R.string.dialog_delete_text2),
                                getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isShift) {
                                if (isShift) {
                                    for (FileEntry bean : gridAdapter.getListFile()) {
                                        File file = new File(bean.getFilePath());
                                        FileUtil.deleteFile(file, binding.getRoot().getContext());
                                        new FileDaoManager(binding.getRoot().getContext()).deleteFolder(bean.getId());
                                    }
                                    gridAdapter.upFileList();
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
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","edit_file_Preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"function_Button_PopuoWindow","preserve_FileFragment");
                    // Before the dialog opens, save expands each selected folder into its files
                    // with getAllChildFiles, so the count shown is of files, not folders: two
                    // folders holding 4 and 5 files give 9.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        // 获取所选文件夹下的所有文件
                        ArrayList<FileBean> listFile = new ArrayList<>();
                        for (FileEntry bean : adapter.getListFile()) {
                            // Each folder fills its own temporary list, which is then appended to
                            // listFile.
                            ArrayList<FileBean> beans = new ArrayList<>();
                            FileUtil.getAllChildFiles(bean.getFilePath(), beans, false);
                            listFile.addAll(beans);
                        }
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(),
                                R.style.AgainName, view, getString(R.string.dialog_preserve_text1) + listFile.size() +
                                getString(R.string.dialog_preserve_text2), getString(R.string.dialog_preserve_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isShift) {
                                if (isShift) {
                                    // On confirm, the collected file paths go to picFilesToGallery
                                    // and select mode ends. On cancel, only the dialog closes.
                                    ArrayList<String> list = new ArrayList<>();
                                    for (FileBean bean : listFile) {
                                        list.add(bean.getFilePath());
                                    }
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), list);
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        // 获取所选文件夹下的所有文件
                        ArrayList<FileBean> listFile = new ArrayList<>();
                        // Same expansion as the list branch, but over gridAdapter's selected
                        // folders.
                        for (FileEntry bean : gridAdapter.getListFile()) {
                            ArrayList<FileBean> beans = new ArrayList<>();
                            FileUtil.getAllChildFiles(bean.getFilePath(), beans, false);
                            listFile.addAll(beans);
                        }
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(),
                                R.style.AgainName, view, getString(R.string.dialog_preserve_text1) + listFile.size() +
                                getString(R.string.dialog_preserve_text2), getString(R.string.dialog_preserve_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isShift) {
                                if (isShift) {
                                    ArrayList<String> list = new ArrayList<>();
                                    for (FileBean bean : listFile) {
                                        list.add(bean.getFilePath());
                                    }
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), list);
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
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"Main_fragment_FileFragment","edit_file_Share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(),"function_Button_PopuoWindow","share_FileFragment");
                    // Like save, sharing expands the selected folders into their files, since
                    // receivers cannot read a folder.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        // 分享
                        ArrayList<File> filesPath = new ArrayList<>();
                        // getAllChildFile is called on each selected folder, and its results are
                        // gathered into one list for a single share call.
                        for (FileEntry bean : adapter.getListFile()) {
                            filesPath.addAll(FileUtil.getAllChildFile(new File(bean.getFilePath())));
                        }
                        // Share opens no confirm dialog and does not call close(), so select mode
                        // stays on after sharing.
                        FileUtil.shareFiles(filesPath, getActivity(), "file");
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        // 分享
                        ArrayList<File> filesPath = new ArrayList<>();
                        for (FileEntry bean : gridAdapter.getListFile()) {
                            filesPath.addAll(FileUtil.getAllChildFile(new File(bean.getFilePath())));
                        }
                        FileUtil.shareFiles(filesPath, getActivity(), "file");
                    } else {
                        // With no live adapter or no selected folder, the same toast as delete and
                        // save is shown.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }
            });
        }
    }
}
