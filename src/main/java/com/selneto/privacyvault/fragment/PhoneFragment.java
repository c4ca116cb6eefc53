/*
 * Shows the phone entries stored for the current vault in a list, and lets the user add, edit,
 * delete, share and copy them to the device contacts. onCreateView inflates the view and calls
 * initView, which builds the adapter and wires its row callbacks. Title-bar taps go to onClick,
 * which can open an edit mode: a bottom button bar whose actions work on the adapter's checked
 * entries (getListFile). After each change to the store the code calls adapter.upList() and then
 * notifyData(false); the same pair runs on resume, after a contact pick and on a LIST_REFRESH
 * event. The callbacks share binding, adapter and popuoWindow, and the fragment stays registered
 * with EventBus from its first view until onDestroy.
 */
package com.selneto.privacyvault.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVNewPhoneActivity;
import com.selneto.privacyvault.activity.PVSettingActivity;
import com.selneto.privacyvault.adapter.PhoneFragmentAdapter;
import com.selneto.privacyvault.databinding.FragmentPhoneBinding;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.PhoneUtil;
import com.selneto.privacyvault.util.PrivilegeUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.ContactsPopupWindow;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.FunctionButtonPopuoWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists stored phone entries. isPrivacy picks which set is shown; it is read when the view is built
 * and again on each LIST_REFRESH, which follows a switch between the two vaults.
 */
public class PhoneFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView. Every callback reaches the context and views through it, so none of
     * them may run before the view has been inflated.
     */
    private FragmentPhoneBinding binding;
    /**
     * Built once per view in initView, using the isPrivacy value read there. It holds the checked
     * entries that the bottom-bar actions delete, share or copy.
     */
    private PhoneFragmentAdapter adapter;
    /**
     * The bottom button bar of edit mode. It is kept so that a second long-press or edit tap does
     * not stack another bar while one is showing, and so that close() can dismiss it.
     */
    private FunctionButtonPopuoWindow popuoWindow;
    /**
     * Passed to the adapter and to PhoneUtil.selectPhone, so an imported contact is stored in the
     * same vault whose entries the list shows.
     */
    private boolean isPrivacy;//区分主副密码

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // onCreateView can run more than once while the fragment lives, because the view may be
        // rebuilt. Registering the same subscriber twice makes EventBus throw, and unregistering
        // only happens in onDestroy, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {//注册EventBus，接收LIST_REFRESH
            EventBus.getDefault().register(this);
        }
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_phone, container, false);
        //防止穿透屏幕点击
        binding.layoutTabPhone.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
        // Must come after the inflate, since initView reads and wires views through binding.
        initView();
        return binding.getRoot();
    }

    private void initView() {
        binding.layoutTitleTitleText.setText(R.string.notifications_number);
        //是否是副密码
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
        //设置可见性
        binding.layoutTitleEdit.setVisibility(View.VISIBLE);
        binding.layoutTitleMore2.setVisibility(View.VISIBLE);
        binding.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTitleSetting.setOnClickListener(this);
        binding.layoutTitleMore2.setOnClickListener(this);
        binding.layoutTitleEdit.setOnClickListener(this);
        // All four title views share this fragment as their listener, and onClick tells them apart
        // by view id.
        binding.layoutTitleCenter.setOnClickListener(this);
        //适配器数据
        adapter = new PhoneFragmentAdapter(binding.getRoot().getContext(), isPrivacy);
        LinearLayoutManager layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerview.setLayoutManager(layoutManager);

        binding.recyclerview.setAdapter(adapter);
        //条目点击事件
        adapter.setOnPhoneItemClickListener(new PhoneFragmentAdapter.OnPhoneItemClickListener() {
            @Override
            public void onPhoneClick(PhoneEntry bean) {
                //进入想转到的Activity
                Intent intent = new Intent(binding.getRoot().getContext(), PVNewPhoneActivity.class);
                //传入id
                intent.putExtra("PhoneEntryId", bean.getId());
                // The same PhoneEntryId extra is used by the edit action. Starting
                // PVNewPhoneActivity without it, as onNewClick does, is the path for adding a new
                // entry.
                startActivity(intent);
                //统计
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "import_phoneActivity");
                // Read-increment-write on a stored counter that starts at 0. For example, a stored
                // 3 becomes 4 after this open. The cast requires the stored value to be an
                // Integer.
                int playPhone = (int) SharePreferenceUtil.get(binding.getRoot().getContext(), "PLAY_PHONE_NUMBER", 0);
                playPhone++;
                SharePreferenceUtil.put(binding.getRoot().getContext(), "PLAY_PHONE_NUMBER", playPhone);
            }

            @Override
            public void onDeleteClick(PhoneEntry bean) {
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "recycler_item_delete");
                // Closes the row's open menu before the dialog appears, so the row is back to
                // normal once the dialog goes away.
                binding.recyclerview.closeMenu();
                //提示弹窗
                View dialogView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.dialog_layout, null);
                // The count in the message is a fixed 1 because only this one row is deleted. The
                // batch delete builds the same sentence with the number of checked entries
                // instead.
                FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, dialogView, getString(R.string.dialog_delete_text1) + 1 + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                dialog.show();
                dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                    @Override
                    public void onClick(boolean isConfirm) {
                        if (isConfirm) {
                            new PhoneDaoManager(binding.getRoot().getContext()).deletePhone(bean.getId());
                            // upList must come before notifyData, so that the redraw uses the list
                            // as reloaded after the delete.
                            adapter.upList();
                            adapter.notifyData(false);
                        }
                        // Runs for both confirm and cancel, so the dialog always closes.
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onEditClick(PhoneEntry bean) {
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "recycler_item_edit");
                binding.recyclerview.closeMenu();
                //进入想转到的Activity
                Intent intent = new Intent(binding.getRoot().getContext(), PVNewPhoneActivity.class);
                //传入id
                intent.putExtra("PhoneEntryId", bean.getId());
                startActivity(intent);
            }

            @Override
            public void onBackGroundClick(boolean isEmpty) {
                // The adapter reports emptiness through this callback, swapping between the list
                // and the empty background. initView's own check only covers the first build.
                if (isEmpty){
                    binding.recyclerview.setVisibility(View.GONE);
                    binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
                }else {
                    binding.recyclerview.setVisibility(View.VISIBLE);
                    binding.fragmentLayoutBackground.setVisibility(View.GONE);
                }
            }

            @Override
            public void onLongCilckListener(PhoneEntry bean) {
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "recycler_item_longCilck");
                // A long-press enters the same edit mode as the title edit button: the centre view
                // is shown and the other three title views are hidden.
                binding.layoutTitleCenter.setVisibility(View.VISIBLE);
                binding.layoutTitleSetting.setVisibility(View.GONE);
                binding.layoutTitleMore2.setVisibility(View.GONE);
                binding.layoutTitleEdit.setVisibility(View.GONE);
                /*
                 * 弹出底部按钮
                 * */
                if (popuoWindow == null || !popuoWindow.isShowing()) {
                    // A new bar is built and shown only when none is showing, so repeated
                    // long-presses in edit mode keep the existing bar and its listener.
                    View popupView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.bottom_function_button, null);
                    popuoWindow = new FunctionButtonPopuoWindow(binding.getRoot().getContext(), popupView, "shift");
                    popuoWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.recyclerview, null);
                    //添加点击事件
                    popupWindowClick();
                }

                /*
                 * 设置显示勾选按钮
                 * */
                if (adapter != null) {
                    // setIsShow(true) turns on the check buttons. false is the same value
                    // onCheckAllClick passes when it turns check-all off.
                    adapter.setIsShow(true);
                    adapter.notifyData(false);
                }
            }
        });

        // The query uses the same isPrivacy as the adapter, so the empty check matches what the
        // adapter shows.
        List<PhoneEntry> entries = new PhoneDaoManager(binding.getRoot().getContext()).queryAllPhone(isPrivacy);
        // Only the empty case is handled here. Showing the list again is left to
        // onBackGroundClick.
        if (entries.size() < 1) {
            binding.recyclerview.setVisibility(View.GONE);
            binding.fragmentLayoutBackground.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_setting:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "titlebar_setting");
                startActivity(new Intent(getActivity(), PVSettingActivity.class));
                break;
            case R.id.layout_title_edit:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "titlebar_edit");
                // Same edit-mode entry as onLongCilckListener, reached from the title bar instead
                // of a row.
                binding.layoutTitleCenter.setVisibility(View.VISIBLE);
                binding.layoutTitleSetting.setVisibility(View.GONE);
                binding.layoutTitleMore2.setVisibility(View.GONE);
                binding.layoutTitleEdit.setVisibility(View.GONE);
                /*
                 * 弹出底部按钮
                 * */
                if (popuoWindow == null || !popuoWindow.isShowing()) {
                    View popupView = getLayoutInflater().inflate(R.layout.bottom_function_button, null);
                    popuoWindow = new FunctionButtonPopuoWindow(binding.getRoot().getContext(), popupView, "shift");
                    popuoWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0, binding.recyclerview, null);
                    //添加点击事件
                    popupWindowClick();
                }

                /*
                 * 设置显示勾选按钮
                 * */
                if (adapter != null) {
                    adapter.setIsShow(true);
                    adapter.notifyData(false);
                }
                break;
            case R.id.layout_title_more2:
                // Leaves edit mode first, so the bottom bar and check buttons do not stay up under
                // the add menu.
                close();
                View popupView = getLayoutInflater().inflate(R.layout.contacts_popupwindow, null);
                //添加view
                ContactsPopupWindow popupWindow = new ContactsPopupWindow(binding.getRoot().getContext(), popupView);
                popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                //设置点击事件
                popupWindow.setOnContactsClickListener(new ContactsPopupWindow.OnContactsClickListener() {
                    @Override
                    public void onNewClick() {
                        Intent intent = new Intent(getActivity(), PVNewPhoneActivity.class);
                        // No PhoneEntryId extra is passed, which sets this apart from the open and
                        // edit paths.
                        startActivity(intent);
                        MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "titlebar_add_phone");
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onChoiceClick() {
                        //导入from通讯录
                        MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "titlebar_choice_phone");
                        PrivilegeUtil.phoneApply(getContext());
                        // Stores the ISPHONE value before the picker starts; what reads it is
                        // outside this class.
                        SharePreferenceUtil.put(binding.getRoot().getContext(), "ISPHONE", "phone");
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        // Request code 1 sends the picked contact back to onActivityResult, which
                        // inserts it.
                        startActivityForResult(intent, 1);
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.id.layout_title_center:
                MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "titlebar_center");
                close();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 is the contact picker started in onChoiceClick. A pick that returns no Intent
        // skips the insert and the refresh.
        if (requestCode == 1) {
            if (data != null && adapter != null) {
                //添加数据到数据库
                PhoneUtil.selectPhone(binding.getRoot().getContext(), data.getData(), isPrivacy);
                adapter.upList();
                adapter.notifyData(false);
            }
        } else if (requestCode == 2) {
            //设置已经授权
            SharePreferenceUtil.put(getContext(), "PHONE_PERMISSIONS", true);
            // The list is reloaded after the permission flag is stored; as elsewhere, upList comes
            // before notifyData.
            if (adapter != null) {
                adapter.upList();
                adapter.notifyData(false);
            }
        }
    }

    private void popupWindowClick() {
        // The listener is attached only to a bar that exists and is showing. Both callers invoke
        // this right after showAtLocation.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.setOnButtomButtonClickListener(new FunctionButtonPopuoWindow.OnButtomButtonClickListener() {
                @Override
                public void onDeleteClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "edit_phone_delete");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "delete_PhoneFragment");
                    // Needs at least one checked entry; with none, only a toast appears. With 3
                    // checked, the message reads text1 + "3" + text2.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        //提示弹窗
                        View dialogView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, dialogView, getString(R.string.dialog_delete_text1) + adapter.getListFile().size() + getString(R.string.dialog_delete_text2), getString(R.string.dialog_delete_title));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // The checked list is read when the user confirms. Each entry
                                    // is deleted by id with its own PhoneDaoManager, and the list
                                    // is reloaded once after the loop.
                                    List<PhoneEntry> entries = adapter.getListFile();
                                    for (PhoneEntry entry : entries) {
                                        new PhoneDaoManager(binding.getRoot().getContext()).deletePhone(entry.getId());
                                    }
                                    adapter.upList();
                                    adapter.notifyData(false);
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        //提示
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onShiftClick() {

                }

                @Override
                public void onShareClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "edit_phone_Share");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "share_PhoneFragment");
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        //导出为vcf格式
                        String path = PhoneUtil.exportAsVCF(adapter.getListFile(), binding.getRoot().getContext());
                        // An empty path is taken as a failed export and only a toast is shown.
                        // Otherwise the single file is handed to FileUtil.shareFiles.
                        if (path.equals("")) {
                            Toast.makeText(binding.getRoot().getContext(), R.string.fail, Toast.LENGTH_SHORT).show();
                        } else {
                            ArrayList<File> list = new ArrayList<>();
                            list.add(new File(path));
                            FileUtil.shareFiles(list, getActivity(), "phone");
                        }
                    } else {
                        //提示
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onPreserveClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "edit_phone_Preserve");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "preserve_PhoneFragment");
                    // Same at-least-one-checked rule as delete and share. The message uses the
                    // checked count the same way.
                    if (adapter != null && adapter.getListFile().size() > 0) {
                        View dialogView = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.dialog_layout, null);
                        FileDialog dialog = new FileDialog(binding.getRoot().getContext(), R.style.AgainName, dialogView, getString(R.string.dialog_preserve_text1) + adapter.getListFile().size() + getString(R.string.dialog_preserve_text3), getString(R.string.dialog_preserve_title1));
                        dialog.show();
                        dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isConfirm) {
                                if (isConfirm) {
                                    // Taken before the permission request, whose callback runs
                                    // later, so the copy uses the entries checked at confirm time.
                                    List<PhoneEntry> entries = adapter.getListFile();
                                    // Writing to the phone's contacts needs WRITE_CONTACTS: the copy
                                    // runs once it is granted; refused, nothing is copied.
                                    XXPermissions.with(getActivity()).permission(Manifest.permission.WRITE_CONTACTS).request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(List<String> permissions, boolean all) {
                                            for (PhoneEntry entry : entries) {
                                                // Each entry is inserted into the device contacts
                                                // separately, through its PhoneBean.
                                                PhoneUtil.phoneInsert(binding.getRoot().getContext(), entry.getPhoneBean());
                                            }
                                            //提示
                                            Toast.makeText(binding.getRoot().getContext(), R.string.success, Toast.LENGTH_SHORT).show();
                                            // Reloads the list after the copy, as the other
                                            // actions do after changing data.
                                            adapter.upList();
                                            adapter.notifyData(false);
                                        }

                                        @Override
                                        public void onDenied(List<String> permissions, boolean never) {
                                        }
                                    });
                                }
                                dialog.dismiss();
                            }
                        });
                    } else {
                        //提示
                        BToast.showToast(binding.getRoot().getContext(), R.string.photo_shift_text, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void onCheckAllClick() {
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_fragment_PhoneFragment", "edit_phone_checkAll");
                    MobclickAgent.onEvent(binding.getRoot().getContext(), "function_Button_PopuoWindow", "checkAll_PhoneFragment");
                    if (adapter != null) {
                        // Acts as a toggle. If not every entry is checked, notifyData(true) checks
                        // all of them; if all are checked, notifyData(false) clears them.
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
     * 关闭
     */
    private void close() {
        // INVISIBLE, unlike GONE, keeps the centre view's space in the title bar when edit mode
        // ends.
        binding.layoutTitleCenter.setVisibility(View.INVISIBLE);
        binding.layoutTitleSetting.setVisibility(View.VISIBLE);
        binding.layoutTitleMore2.setVisibility(View.VISIBLE);
        binding.layoutTitleEdit.setVisibility(View.VISIBLE);
        // Leaving edit mode restores the title bar, dismisses the bottom bar, then hides the check
        // buttons and refreshes the rows.
        hideBottomBottonPopupWindow();
        if (adapter != null) {
            adapter.setIsShow(false);
            adapter.notifyData(false);
        }
    }

    /**
     * 隐藏底部按钮
     */
    public void hideBottomBottonPopupWindow() {
        // Dismisses only a bar that is showing, so this can be called when no bar has been
        // created.
        if (popuoWindow != null && popuoWindow.isShowing()) {
            popuoWindow.dismiss(binding.recyclerview, null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads whenever the fragment returns to the foreground, so edits made in
        // PVNewPhoneActivity or elsewhere show up after coming back.
        if (adapter != null) {
            adapter.upList();
            adapter.notifyData(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the isRegistered check in onCreateView: the subscription lasts across view
        // rebuilds and ends only with the fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivers the event on the UI thread whatever thread posted it, so the view and adapter
     * can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean eventBean) {
        // Only LIST_REFRESH is handled; any other event type is ignored.
        switch (eventBean.getType()) {
            case "LIST_REFRESH":
                //刷新
                isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
                if (adapter != null) {
                    adapter.upList();
                    adapter.notifyData(false);
                }
                break;
        }
    }
}
