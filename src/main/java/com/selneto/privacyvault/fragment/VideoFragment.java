/*
 * Shows the vault's video folders in one RecyclerView, as a list or a grid chosen by the
 * "Show_Grid_And_List" preference, and runs an edit mode in which the folders the adapter reports
 * can be deleted, saved to the gallery or shared. onCreateView registers with the default
 * EventBus, inflates the binding, then initView reads the privacy flag and wires the title bar
 * before recyclerSetting queries the "video" folders and builds the adapter for the current mode.
 * The title-bar toggle clears the adapter of the old mode before rebuilding, and every edit action
 * tries adapter first and gridAdapter second. The edit menu turns on select mode and opens the
 * bottom FunctionButtonPopuoWindow, whose button callbacks popupWindowClick attaches, and close()
 * hides that window and turns select mode off again. A "LIST_REFRESH" event rereads the privacy
 * flag and refreshes whichever adapter exists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class VideoFragment extends Fragment {
    /**
     * Inflated in onCreateView; every other method reads views and the Context through it, so none
     * of them may run before onCreateView.
     */
    private FragmentLayoutBinding binding;
    /**
     * Adapter for list mode; null while grid mode is active, before the first recyclerSetting and
     * after onDestroy.
     */
    private FragmentAdapter adapter;
    /**
     * Adapter for grid mode; null while list mode is active, before the first recyclerSetting and
     * after onDestroy.
     */
    private FragmentGridAdapter gridAdapter;
    /**
     * Bottom button bar created by onEditClick; kept so later taps can test isShowing and so
     * close() can dismiss it.
     */
    private FunctionButtonPopuoWindow popuoWindow;
    /**
     * Passed to the folder query, to both adapters and to the add-folder dialog; set in initView
     * and again on each "LIST_REFRESH" event.
     */
    private boolean isPrivacy;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once for the same fragment instance when its view is
        // recreated, and EventBus throws if a subscriber registers twice, so registration happens
        // only when it is not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // attachToParent is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout, container, false);

        // initView must run before recyclerSetting, since it sets isPrivacy.
        initView();

        recyclerSetting();

        return binding.getRoot();
    }

    /**
     * Sets the title text, reads the privacy flag and attaches listeners to the title bar's four
     * controls: settings, center, edit menu and plus.
     */
    private void initView() {
        binding.layoutTab.layoutTitleTitleText.setText(R.string.notifications_video);

        // isPrivacy must be read before recyclerSetting runs, because both the folder query and the
        // adapters are built with it.
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());

        //防止子布局的点击事件影响到整体布局
        binding.layoutTab.layoutTitleRelativelayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches that land on the bar but on none of its
                // clickable children, so they stop at the bar; children with their own click
                // listeners still get their taps first.
                return true;
            }
        });

        //点击set按钮监听
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        // Settings shows only in normal mode; onEditClick hides it and close() shows it again.
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records an analytics event before opening the settings screen; returning from
                // that screen triggers onResume, which refreshes the adapters.
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_center_video_setting");
                Intent intent = new Intent(getActivity(), PVSettingActivity.class);
                startActivity(intent);
            }
        });

        //退出编辑状态
        binding.layoutTab.layoutTitleCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The center control is visible only in edit mode, so tapping it is the way out of
                // edit mode.
                close();
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_center_file");
            }
        });

        //点击编辑按钮监听
        binding.layoutTab.layoutTitleWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否弹窗并隐私政策
                final boolean AGREE_PRIVACYPOLICY = (boolean) SharePreferenceUtil.get(getContext(), "AGREE_PRIVACYPOLICY", false);
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_menu");
                if (!AGREE_PRIVACYPOLICY) {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog(getActivity());
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    // Menu anchored at the window button, offering show (grid or list toggle),
                    // edit and sort.
                    FolderEditPopupWindow popupWindow = new FolderEditPopupWindow(binding.getRoot().getContext(), binding.layoutTab.layoutTitleWindow);
                    popupWindow.setOnFolderClickListener(new FolderEditPopupWindow.OnFolderClickListener() {
                        @Override
                        public void onShowClick() {
                            //右边编辑按钮点击Show
                            String showGridAndList = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
                            // Example: stored "LIST" means list mode is on, so "GRID" is written,
                            // adapter is cleared and recyclerSetting builds gridAdapter from the
                            // new value.
                            if (showGridAndList.equals("LIST")) {
                                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_menu_GRID");
                                SharePreferenceUtil.put(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
                                // Only the adapter for the current mode may stay non-null. The
                                // other one is cleared before rebuilding, because the else-if
                                // chains in edit, close, delete, check-all, preserve and share
                                // always try adapter before gridAdapter.
                                adapter = null;
                                recyclerSetting();
                            } else if (showGridAndList.equals("GRID")) {
                                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_menu_LIST");
                                SharePreferenceUtil.put(binding.getRoot().getContext(), "Show_Grid_And_List", "LIST");
                                gridAdapter = null;
                                recyclerSetting();
                            }
                        }

                        @Override
                        public void onEditClick() {
                            MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_menu_EDIT");
                            //右边编辑按钮POP Edit
                            if (popuoWindow == null || !popuoWindow.isShowing()) {
                                View popView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.bottom_function_button, null);
                                popuoWindow = new FunctionButtonPopuoWindow(binding.getRoot().getContext(), popView, "shift");
                                popuoWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.recyclerview, "video");
                                popupWindowClick();
                            }
                            //让列表的check button显示
                            if (adapter != null) {
                                adapter.setIsSelectMode(true);
                                adapter.notifyData();
                            } else if (gridAdapter != null) {
                                gridAdapter.setIsSelectMode(true);
                                gridAdapter.notifyData();
                            }

                            // In edit mode the title bar shows only the center control; close()
                            // restores the other three and hides the center again.
                            binding.layoutTab.layoutTitleCenter.setVisibility(View.VISIBLE);
                            binding.layoutTab.layoutTitleSetting.setVisibility(View.GONE);
                            binding.layoutTab.layoutTitleWindow.setVisibility(View.GONE);
                            binding.layoutTab.layoutTitleMore.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSortClick() {
                            MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_menu_SORT");
                            //右边编辑按钮点击Sort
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
            }
        });

        //点击加号按钮事件监听
        binding.layoutTab.layoutTitleMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断是否弹窗并隐私政策
                final boolean AGREE_PRIVACYPOLICY = (boolean) SharePreferenceUtil.get(getContext(), "AGREE_PRIVACYPOLICY", false);
                // Same privacy-agreement gate as the edit menu, but close() below still runs when
                // the gate is not passed.
                if (!AGREE_PRIVACYPOLICY) {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog(getActivity());
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "titlebar_click_create_video_folder");
                    // Both adapters are passed, one of them normally null, together with the
                    // privacy flag so the new folder is created under the same flag the list is
                    // showing.
                    DialogUtil.showAddFolderDialog(binding.getRoot().getContext(),
                            "video",
                            adapter,
                            gridAdapter,
                            isPrivacy,
                            getString(R.string.dialog_add_video_title),
                            getString(R.string.dialog_add_video_hint)
                    );
                }
                // Runs on every plus tap, whichever branch ran, so creating a folder also ends
                // edit mode and dismisses the bottom bar.
                close();
            }
        });
    }

    //列表设置相关方法
    private void recyclerSetting() {

        // A new FileDaoManager is created for each query; the result is used here only to decide
        // whether the empty background is shown, and the adapters load their own data.
        List<FileEntry> list = new FileDaoManager(binding.getRoot().getContext()).queryFolderAll("video", isPrivacy);

        // When there are no video folders, the empty-state background replaces the list.
        if (list.size() < 1) {
            binding.recyclerview.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }

        // Read again here rather than passed in, so after onShowClick has written the new value
        // the rebuild picks it up.
        String showGridAndList = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");

        if (showGridAndList.equals("LIST")) {
            // List mode draws on white with no padding, and a new FragmentAdapter replaces any
            // previous one.
            binding.recyclerview.setBackgroundColor(Color.parseColor("#FFFFFF"));
            binding.recyclerview.setPadding(0, 0, 0, 0);
            adapter = new FragmentAdapter(binding.getRoot().getContext(), "video", isPrivacy, true);

            RecyclerUtil.getInstance().settingRecycler(
                    binding.getRoot().getContext(),
                    binding.recyclerview,
                    adapter,
                    binding.fragmentLayoutBackground
            );

        } else if (showGridAndList.equals("GRID")) {
            // Grid mode draws on grey with a 10 dp left padding, which dip2px converts to pixels
            // for the current screen density.
            binding.recyclerview.setBackgroundColor(Color.parseColor("#E5E5EA"));
            binding.recyclerview.setPadding(CommonUtil.dip2px(binding.getRoot().getContext(), 10.0F), 0, 0, 0);
            gridAdapter = new FragmentGridAdapter(
                    binding.getRoot().getContext(),
                    "video",
                    isPrivacy,
                    true);
            // The empty-state view is handed to the helper along with the adapter, in the same way
            // as in list mode.
            GridRecyclerUtil.getInstance().settingRecycler(binding.getRoot().getContext(), binding.recyclerview, gridAdapter, binding.fragmentLayoutBackground);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in onCreateView.
        EventBus.getDefault().unregister(this);

        // Dropping both adapters here means that any late callback reaching onResume or onEventBus
        // finds them null and skips the refresh.
        if (adapter != null) {
            adapter = null;
        }
        if (gridAdapter != null) {
            gridAdapter = null;
        }
    }

    @Override
    public void onResume() {
        // Refreshes whichever adapter exists, so folder changes made on other screens show when
        // this one returns to the foreground.
        super.onResume();
        if (adapter != null) {
            adapter.notifyData();
        }
        if (gridAdapter != null) {
            gridAdapter.notifyData();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the adapter and view updates below
     * run there even when the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean eventBusBean) {
        // Only "LIST_REFRESH" is handled; any other type falls through and is ignored.
        switch (eventBusBean.getType()) {
            case "LIST_REFRESH":
                if (adapter != null) {
                    // isPrivacy is read again and pushed into the adapter before notifyData, so the
                    // refresh uses the current flag. The field is updated only when an adapter
                    // exists.
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    adapter.setIsPrivacy(isPrivacy);
                    adapter.notifyData();
                }
                // Same refresh for grid mode; when both adapters are null the privacy flag keeps
                // its previous value.
                if (gridAdapter != null) {
                    isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                    gridAdapter.setIsPrivacy(isPrivacy);
                    gridAdapter.notifyData();
                }
                break;
        }
    }

    //恢复默认状态
    private void close() {
        // INVISIBLE instead of GONE keeps the center control's layout space in normal mode.
        binding.layoutTab.layoutTitleCenter.setVisibility(View.INVISIBLE);
        binding.layoutTab.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleWindow.setVisibility(View.VISIBLE);
        binding.layoutTab.layoutTitleMore.setVisibility(View.VISIBLE);

        // The bottom bar is dismissed before select mode is turned off, so the edit buttons
        // disappear along with the check buttons.
        hideBottomBottonPopupWindow();

        //让列表的check button隐藏
        if (adapter != null) {
            adapter.setIsSelectMode(false);
            adapter.notifyData();
        } else if (gridAdapter != null) {
            gridAdapter.setIsSelectMode(false);
            gridAdapter.notifyData();
        }
    }

    /**
     * Dismisses only when a bar exists and is showing, so calling it outside edit mode does
     * nothing.
     */
    public void hideBottomBottonPopupWindow() {
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.dismiss(binding.recyclerview, "video");
        }
    }

    private void popupWindowClick() {
        // Listeners are attached only while the bar is showing; onEditClick calls this right after
        // showAtLocation for that reason.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            //实现PopUpWindow里面选择按钮点击事件，利用接口的方式
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {
                //移出操作
                @Override
                public void onShiftClick() {

                }

                //删除操作
                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "edit_Video_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "delete_VideoFragment");
                    // Example: with 3 entries, the message reads dialog_delete_text1 + "3" +
                    // dialog_delete_text2, and the adapter-first order means list mode wins
                    // whenever adapter is non-null.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View vi = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(
                                binding.getRoot().getContext(),
                                R.style.AgainName,
                                vi,
                                getString(R.string.dialog_delete_text1) + adapter.getListFile().size() + getString(R.string.dialog_delete_text2),
                                getString(R.string.dialog_delete_title)
                        );
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // For each entry the files on disk are deleted first and then
                                    // its database row is removed by id, using a new
                                    // FileDaoManager each time; upFileList then reloads the
                                    // adapter and close() leaves edit mode.
                                    for (FileEntry entry : adapter.getListFile()) {
                                        FileUtil.deleteFile(new File(entry.getFilePath()), binding.getRoot().getContext());

                                        FileDaoManager fileDaoManager = new FileDaoManager(binding.getRoot().getContext());
                                        fileDaoManager.deleteFolder(entry.getId());
                                    }
                                    adapter.upFileList();

                                    close();
                                }
                                // The dialog is dismissed whether or not the user confirmed; on
                                // cancel nothing is deleted and edit mode stays on.
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View vi = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(
                                getActivity(),
                                R.style.AgainName,
                                vi,
                                getString(R.string.dialog_delete_text1) + gridAdapter.getListFile().size() + getString(R.string.dialog_delete_text2),
                                getString(R.string.dialog_delete_title)
                        );
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // Same two-step delete for grid mode: files on disk, then the
                                    // database row, and afterwards upFileList reloads and close()
                                    // leaves edit mode.
                                    for (FileEntry entry : gridAdapter.getListFile()) {
                                        FileUtil.deleteFile(new File(entry.getFilePath()), binding.getRoot().getContext());

                                        FileDaoManager fileDaoManager = new FileDaoManager(binding.getRoot().getContext());
                                        fileDaoManager.deleteFolder(entry.getId());
                                    }
                                    gridAdapter.upFileList();

                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Reached when neither adapter reports any entries, so there is nothing to
                        // delete.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                //全选操作
                @Override
                public void onCheckAllClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "edit_Video_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "checkAll_VideoFragment");
                    if (adapter != null) {
                        // Acts as a toggle: when not all items are checked it checks all,
                        // otherwise it unchecks all, and notifyData redraws the check buttons.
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

                //保存到相册
                @Override
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "edit_Video_Preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "preserve_VideoFragment");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View vi = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        // Each folder is expanded into its child files, so the count in the dialog
                        // is files, not folders; for example two folders holding 4 and 1 files
                        // give 5.
                        final ArrayList<FileBean> list = new ArrayList<>();
                        for (FileEntry fileEntry : adapter.getListFile()) {
                            ArrayList<FileBean> picFiles = new ArrayList<>();
                            FileUtil.getAllChildFiles(fileEntry.getFilePath(), picFiles, false);
                            list.addAll(picFiles);
                        }

                        FileDialog dialog = new FileDialog(
                                binding.getRoot().getContext(),
                                R.style.AgainName,
                                vi,
                                getString(R.string.dialog_preserve_text1) + list.size() + getString(R.string.dialog_preserve_text2),
                                getString(R.string.dialog_preserve_title)
                        );
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // On confirm the collected FileBeans are reduced to their
                                    // paths and passed to picFilesToGallery, then close() leaves
                                    // edit mode; on cancel edit mode stays on.
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (FileBean f : list) {
                                        arrayList.add(f.getFilePath());
                                    }
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), arrayList);
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        View vi = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                        // Same expansion for grid mode; the list is final so the dialog callback
                        // below can read it.
                        final ArrayList<FileBean> list = new ArrayList<>();
                        for (FileEntry fileEntry : gridAdapter.getListFile()) {
                            ArrayList<FileBean> picFiles = new ArrayList<>();
                            FileUtil.getAllChildFiles(fileEntry.getFilePath(), picFiles, false);
                            list.addAll(picFiles);
                        }

                        FileDialog dialog = new FileDialog(
                                binding.getRoot().getContext(),
                                R.style.AgainName,
                                vi,
                                getString(R.string.dialog_preserve_text1) + list.size() + getString(R.string.dialog_preserve_text2),
                                getString(R.string.dialog_preserve_title)
                        );
                        dialog.show();

                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                // Same confirm path as list mode: file paths go to the gallery and
                                // close() ends edit mode.
                                if (isConfirm) {
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (FileBean f : list) {
                                        arrayList.add(f.getFilePath());
                                    }
                                    FileUtil.picFilesToGallery(binding.getRoot().getContext(), arrayList);
                                    close();
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        // Reached when neither adapter reports any entries, so there is nothing to
                        // save.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                //分享操作
                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_VideoFragment", "edit_Video_share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "share_VideoFragment");
                    // Share expands each folder into its child files. It
                    // shows no confirmation and does not call close(), so edit mode stays on
                    // afterwards.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        // getAllChildFile expands each folder into its files, and the combined
                        // list is passed to shareFiles with the type "file".
                        ArrayList<File> arrayList = new ArrayList<>();
                        for (FileEntry f : adapter.getListFile()) {
                            arrayList.addAll(FileUtil.getAllChildFile(new File(f.getFilePath())));
                        }
                        FileUtil.shareFiles(arrayList, getActivity(), "file");
                    } else if (gridAdapter != null && gridAdapter.getListFile().size() > 0) {
                        // Same expansion and sharing for grid mode.
                        ArrayList<File> arrayList = new ArrayList<>();
                        for (FileEntry f : gridAdapter.getListFile()) {
                            arrayList.addAll(FileUtil.getAllChildFile(new File(f.getFilePath())));
                        }
                        FileUtil.shareFiles(arrayList, getActivity(), "file");
                    } else {
                        // Reached when neither adapter reports any entries, so there is nothing to
                        // share.
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }
            });
        }


    }


}
