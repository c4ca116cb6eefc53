/*
 * Runs the vault's settings screen and keeps each row in step with values held through
 * SharePreferenceUtil. onCreate binds the layout, then initView labels the rows, makes this
 * activity the click handler and calls isShow, and then setOnChickClick attaches the switch
 * listeners. onResume repeats the password check and isShow, so changes made on other screens show
 * up on return. Clicks go through onClick to the lock, intrusion, web, share, store and VIP
 * screens, while settingPassword and showEmailDialog open a popup or dialog on this screen. The
 * stored string "null" is the default that marks a password or email as never set.
 */
package com.selneto.privacyvault.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.FragmentSettingBinding;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.RomUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.util.share2.Share2;
import com.selneto.privacyvault.view.ContactsPopupWindow;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//该类为设置类Activity
public class PVSettingActivity extends PVBaseActivity implements View.OnClickListener {


    /**
     * Assigned once in onCreate by DataBindingUtil; every other method reaches its views and its
     * Context through it, so none of them may run before onCreate has set it.
     */
    private FragmentSettingBinding binding;
    /**
     * isPrivacy holds the last value read by isShow and decides which settings rows are visible.
     */
    private boolean isPrivacy;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be bound before initView and setOnChickClick, because both dereference
        // binding. initView runs isShow first, so the switches take their stored states before any
        // change listener exists, and those first setChecked calls write nothing back.
        binding = DataBindingUtil.setContentView(this, R.layout.fragment_setting);
        initView();// 初始化
        setOnChickClick();// 设置开关监听
    }


    /**
     * Labels every row and wires the plain rows to onClick. The three switch rows (contacts,
     * overturn, shake) get text only, because their changes are handled by the checked-change
     * listeners from setOnChickClick.
     */
    private void initView() {

        // isShow sets only images, switch states and visibility, never text, so running it before
        // the labels below changes nothing they do.
        isShow();

        // 绑定资源
        binding.fragmentSettingContacts.settingItem3Text.setText(getString(R.string.setting_contacts));// 伪装相册访问设置（联系人）
        binding.fragmentSettingPassword.settingItem1Text.setText(getString(R.string.setting_password));// 密码设置
        binding.fragmentSettingShamPassword.settingItem1Text.setText(getString(R.string.setting_sham_password));// 伪装密码设置
        binding.fragmentSettingOverturnHide.settingItem3Text.setText(getString(R.string.setting_overturn_hide));// 翻转隐藏功能
        binding.fragmentSettingShakeHide.settingItem3Text.setText(getString(R.string.setting_Shake_hide));// 摇晃隐藏功能
        binding.fragmentSettingIntrusion.settingItem1Text.setText(getString(R.string.setting_intrusion));// 入侵拍照
        binding.fragmentSettingModifyIcon.settingItem1Text.setText(getString(R.string.setting_modify_icon));// 更改伪装
        binding.fragmentSettingEmail.settingItem1Text.setText(getString(R.string.setting_email));// 入侵拍照建立邮箱
        binding.fragmentSettingWifiPassword.settingItem1Text.setText((getString(R.string.setting_wifi_password)));// 无线访问
        binding.fragmentSettingClear.settingItem1Text.setText(R.string.setting_clear);// 清理缓存
        binding.fragmentSettingContactUs.settingItem1Text.setText(getString(R.string.setting_contact_us));// 联系我们
        binding.fragmentSettingPing.settingItem1Text.setText(getString(R.string.setting_ping));// 应用程序评分
        binding.fragmentSettingShare.settingItem1Text.setText(getString(R.string.setting_share));// 分享该应用
        binding.fragmentSettingVersion.settingItem1Text.setText(getString(R.string.setting_version));// 当前应用程序版本
        binding.fragmentSettingPrivacy.settingItem1Text.setText(getString(R.string.setting_privacy));// 隐私政策
        binding.fragmentSettingUser.settingItem1Text.setText(getString(R.string.setting_user));// 用户协议
        binding.fragmentSettingVIP.settingItem1Text.setText(getString(R.string.openvip_title));// VIP

        // 点击监听
        binding.layoutTitleBack.setOnClickListener(this);
        // Every row below uses this activity as its listener, so each one needs a matching case in
        // onClick keyed by its view id; an id with no case reaches default and does nothing.
        binding.fragmentSettingPassword.settingItem1Layout.setOnClickListener(this);// 密码设置
        binding.fragmentSettingShamPassword.settingItem1Layout.setOnClickListener(this);// 伪装密码设置
        binding.fragmentSettingIntrusion.settingItem1Layout.setOnClickListener(this);// 入侵拍照
        binding.fragmentSettingModifyIcon.settingItem1Layout.setOnClickListener(this);// 更改伪装
        binding.fragmentSettingEmail.settingItem1Layout.setOnClickListener(this);// 入侵拍照建立邮箱
        binding.fragmentSettingWifiPassword.settingItem1Layout.setOnClickListener(this);// 无线访问
        binding.fragmentSettingClear.settingItem1Layout.setOnClickListener(this);// 清理缓存
        binding.fragmentSettingContactUs.settingItem1Layout.setOnClickListener(this);// 联系我们
        binding.fragmentSettingPing.settingItem1Layout.setOnClickListener(this);// 应用程序评分
        binding.fragmentSettingShare.settingItem1Layout.setOnClickListener(this);// 分享该应用
        binding.fragmentSettingVersion.settingItem1Layout.setOnClickListener(this);// 当前应用程序版本
        binding.fragmentSettingPrivacy.settingItem1Layout.setOnClickListener(this);// 隐私政策
        binding.fragmentSettingUser.settingItem1Layout.setOnClickListener(this);// 用户协议
        binding.fragmentSettingVIP.settingItem1Layout.setOnClickListener(this);// VIP

    }

    /**
     * Dispatches on the clicked view's id. The password rows choose between creating and changing
     * a password by whether the stored value is still the "null" default. The language-dependent
     * rows test whether the configured language code, lowercased, ends with "zh".
     */
    @Override
    public void onClick(View v) {
        // onCLick事件

        switch (v.getId()) {

            case R.id.layout_title_back:// 返回按钮
                onBackPressed();
                break;

            case R.id.fragment_setting_password:// 密码设置

                // 读取私密密码
                String passwordCurrent = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");

                // A "null" default means no private password exists yet, so the lock screen opens
                // in creation mode for the PrivateFile key; otherwise the change or remove popup
                // is shown. The second extra is the same preference key that is read here.
                if (passwordCurrent.equals("null")) {
                    Intent i = new Intent(PVSettingActivity.this, PVNumberLockActivity.class);
                    i.putExtra("PVNumberLockActivity1", "CREATE_PASSWORD");
                    i.putExtra("PVNumberLockActivity2", "PrivateFile");
                    startActivity(i);
                } else {// 修改密码
                    settingPassword("PrivateFile");

                }
                break;
            // The sham password depends on the private one. With no private password, only a
            // prompt is shown. With a private password but no sham one, the lock screen creates
            // one under PublicFile. With both set, the popup opens for PublicFile.
            case R.id.fragment_setting_sham_password:// 伪装密码设置

                // 读取私密密码和伪装密码
                String passwordPrivate = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");
                String passwordSham = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PublicFile", "null");

                if (passwordPrivate.equals("null")) {// 私密密码为空
                    Toast.makeText(binding.getRoot().getContext(),
                            R.string.numberlock_create_text2, Toast.LENGTH_SHORT).show();
                } else if (passwordSham.equals("null")) {// 创建伪装密码
                    Intent i = new Intent(PVSettingActivity.this, PVNumberLockActivity.class);
                    i.putExtra("PVNumberLockActivity1", "CREATE_PASSWORD");
                    i.putExtra("PVNumberLockActivity2", "PublicFile");
                    startActivity(i);

                } else {// 修改伪装密码
                    settingPassword("PublicFile");

                }

                break;
            case R.id.fragment_setting_intrusion:// 入侵拍照
                startActivity(new Intent(PVSettingActivity.this, PVIntrusionActivity.class));
                break;
            case R.id.fragment_setting_email:// 入侵拍照建立邮箱
                showEmailDialog(binding.getRoot().getContext());
                break;
            case R.id.fragment_setting_wifi_password:// 无线访问
                startActivity(new Intent(binding.getRoot().getContext(), PVHTTPServerActivity.class));
                break;
            case R.id.fragment_setting_clear:// 清理缓存
                // The toast follows without checking any outcome of clearCache.
                FileUtil.clearCache(binding.getRoot().getContext());
                BToast.showToast(binding.getRoot().getContext(), R.string.cache_is_clear, Toast.LENGTH_SHORT);
                break;
            case R.id.fragment_setting_contact_us:// 联系我们
                DialogUtil.showContactusDialog(PVSettingActivity.this);
                break;
            case R.id.fragment_setting_ping:// 应用程序评分
                // On devices whose language is Chinese, the store package is picked by
                // RomUtil.isMiui or isEmui; any other ROM leaves marketPkg null. The app's page
                // opens only if CommonUtil reports that package installed; otherwise a toast asks
                // the user to rate the app in a store.
                if (getResources().getConfiguration().locale.getLanguage().toLowerCase().endsWith("zh")) {// 中文
                    String marketPkg = null;
                    if (RomUtil.isMiui()) {// 小米系统
                        marketPkg = "com.xiaomi.market";
                    } else if (RomUtil.isEmui()) {// 华为系统
                        marketPkg = "com.huawei.appmarket";
                    }
                    if (CommonUtil.isApkInstalled(binding.getRoot().getContext(), marketPkg)) {// 是否安装了应用商店，有则跳转
                        CommonUtil.launchAppDetail(binding.getRoot().getContext(), "com.selneto.privacyvault",
                                marketPkg);
                    } else {
                        BToast.showToast(binding.getRoot().getContext(),
                                getString(R.string.goto_sotre_rate), Toast.LENGTH_SHORT);
                    }
                } else {
                    // 跳转到应用商店中查看该程序的评分
                    try {
                        // Other languages open a market details URI for the app's own package id.
                        // ActivityNotFoundException is thrown when no installed app handles that
                        // URI, and the same rate-in-store toast is shown instead.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selneto.privacyvault")));
                    } catch (ActivityNotFoundException e) {
                        BToast.showToast(binding.getRoot().getContext(),
                                getString(R.string.goto_sotre_rate), Toast.LENGTH_SHORT);
                    }
                }
                break;
            case R.id.fragment_setting_share:// 分享该应用

                // The payload is a text string rather than a file, which is why the content type
                // is text/plain; Share2 then hands it to the system share path.
                Share2.Builder builder = new Share2.Builder(this)
                        .setContentType("text/plain")
                        .setTextContent("https://app-support.example/support/index.html")
                        .setTitle("Home Page");
                builder.build().shareBySystem();

                break;
            case R.id.fragment_setting_version:// 当前应用程序版本
                String versionName = CommonUtil.getVersionName(binding.getRoot().getContext());
                // The prefix is a string literal rather than a resource, so it reads the same
                // under every locale.
                BToast.showToast(binding.getRoot().getContext(), "当前版本V" + versionName, 300);
                break;
            case R.id.fragment_setting_privacy:// 隐私政策

                Intent intent_privacy = new Intent(PVSettingActivity.this, PVWebActivity.class);
                // Both branches load the same bundled privacy HTML with the same title extra. Only
                // privacy_or_agreement differs: "设置" on Chinese-language devices and "privacy" on
                // all others.
                if (getResources().getConfiguration().locale.getLanguage().toLowerCase().endsWith("zh")) {// 中文
                    // 隐私政策
                    intent_privacy.putExtra("url", "file:///android_res/raw/android_spv_privacy.html");
                    intent_privacy.putExtra("privacy_or_agreement", "设置");

                    intent_privacy.putExtra("fragment_setting", getString(R.string.setting_privacy));
                }else {
                    // 隐私政策
                    intent_privacy.putExtra("url", "file:///android_res/raw/android_spv_privacy.html");
                    intent_privacy.putExtra("privacy_or_agreement", "privacy");

                    intent_privacy.putExtra("fragment_setting", getString(R.string.setting_privacy));
                }
                startActivity(intent_privacy);
                break;

            case R.id.fragment_setting_user:// 用户协议

                Intent intent_user = new Intent(PVSettingActivity.this, PVWebActivity.class);
                // Same pattern as the privacy row, but with the user-terms HTML and title; again
                // only privacy_or_agreement changes with the language.
                if (getResources().getConfiguration().locale.getLanguage().toLowerCase().endsWith("zh")) {// 中文
                    // 用户协议
                    intent_user.putExtra("url", "file:///android_res/raw/android_spv_user_terms.html");
                    intent_user.putExtra("privacy_or_agreement", "设置");
                    intent_user.putExtra("fragment_setting", getString(R.string.setting_user));
                }else {
                    // 用户协议
                    intent_user.putExtra("url", "file:///android_res/raw/android_spv_user_terms.html");
                    intent_user.putExtra("privacy_or_agreement", "privacy");
                    intent_user.putExtra("fragment_setting", getString(R.string.setting_user));
                }
                startActivity(intent_user);
                break;

            case R.id.fragment_setting_VIP:
                // 设置VIP

                startActivity(new Intent(PVSettingActivity.this,PVOpenVipActivity.class));


                break;

            default:
                break;
        }
    }

    // 修改密码
    private void settingPassword(String passwordKey) {
        // Builds a bottom popup from contacts_popupwindow with a title and two actions.
        // passwordKey is expected to be PrivateFile or PublicFile, and any value other than
        // PrivateFile gets the sham-password texts and behaviour. The popup is anchored to the
        // window's decor view at Gravity.BOTTOM with zero offsets.
        View view = getLayoutInflater().inflate(R.layout.contacts_popupwindow, null);
        TextView Title = view.findViewById(R.id.contacts_popupwindow_title);
        TextView New = view.findViewById(R.id.contacts_popupwindow_new);
        TextView Choice = view.findViewById(R.id.contacts_popupwindow_choice);

        if (passwordKey.equals("PrivateFile")) {
            Title.setText(R.string.numberlock_setting_title1);
            New.setText(R.string.numberlock_setting_text1);
            Choice.setText(R.string.numberlock_setting_text3);
        } else {
            Title.setText(R.string.numberlock_setting_title2);
            New.setText(R.string.numberlock_setting_text2);
            Choice.setText(R.string.numberlock_setting_text4);
        }
        ContactsPopupWindow popupWindow = new ContactsPopupWindow(binding.getRoot().getContext(), view);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        // The listener is attached after showAtLocation. Both callbacks capture passwordKey and
        // end by dismissing the popup.
        popupWindow.setOnContactsClickListener(new ContactsPopupWindow.OnContactsClickListener() {
            @Override
            public void onNewClick() {
                // For either key, the lock screen opens in change mode; only the key extra
                // differs.
                if (passwordKey.equals("PrivateFile")) {// 修改私密密码
                    Intent i = new Intent(PVSettingActivity.this, PVNumberLockActivity.class);
                    i.putExtra("PVNumberLockActivity1", "CHANGE_PASSWORD");
                    i.putExtra("PVNumberLockActivity2", "PrivateFile");
                    startActivity(i);
                } else {// 修改伪装密码

                    Intent i = new Intent(PVSettingActivity.this, PVNumberLockActivity.class);
                    i.putExtra("PVNumberLockActivity1", "CHANGE_PASSWORD");
                    i.putExtra("PVNumberLockActivity2", "PublicFile");
                    startActivity(i);
                }
                popupWindow.dismiss();
            }

            @Override
            public void onChoiceClick() {
                // Removal differs by key. The private password goes through the lock screen in
                // deactivate mode, so the user must pass that screen. The sham password is cleared
                // right here with no further check: the "null" default is written back, an
                // analytics event is logged and a toast is shown.
                if (passwordKey.equals("PrivateFile")) {// 移除私密密码
                    Intent i = new Intent(PVSettingActivity.this, PVNumberLockActivity.class);
                    i.putExtra("PVNumberLockActivity1", "DEACTIVE_PASSWORD");
                    i.putExtra("PVNumberLockActivity2", "PrivateFile");
                    startActivity(i);
                } else {

                    // Writing "null" returns PublicFile to the never-set state that onClick tests,
                    // so the next tap on the sham row offers creation again.
                    SharePreferenceUtil.put(binding.getRoot().getContext(), "PublicFile", "null");

                    MobclickAgent.onEvent(binding.getRoot().getContext(), "False_PassWord_is_create", "false");


                    Toast.makeText(binding.getRoot().getContext(), R.string.numberlock_deactive_text1,
                            Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
    }


    // 控件点击事件
    private void setOnChickClick() {

        // 伪装相册访问设置（联系人）点击事件监听
        binding.fragmentSettingContacts.settingItem3Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Turning this switch on is accepted only when a private password exists. Without one,
            // setChecked(false) flips the switch back and nothing is stored on that path, so
            // SETTING_CONTACTS keeps its earlier value. Turning it off always stores false.
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b:开关状态
                String passwordCurrent = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");

                if (b) {// 开关打开
                    if (passwordCurrent.equals("null")) {// 还没设置密码
                        binding.fragmentSettingContacts.settingItem3Switch.setChecked(false);// 打开开关无效
                        Toast.makeText(binding.getRoot().getContext(),
                                R.string.numberlock_create_text, Toast.LENGTH_SHORT).show();
                    } else {// 已经设置密码
                        SharePreferenceUtil.put(binding.getRoot().getContext(), "SETTING_CONTACTS", true);// 打开联系人访问功能开关
                    }
                } else {// 开关关闭
                    SharePreferenceUtil.put(binding.getRoot().getContext(), "SETTING_CONTACTS", false);// 关闭联系人访问功能开关
                }
            }
        });

        // 翻转隐藏功能点击事件监听
        binding.fragmentSettingOverturnHide.settingItem3Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b:开关状态
                if (b) {// 开关打开
                    // Same gate as the contacts switch, for OVERTURN_HIDE: PrivateFile is checked
                    // only when turning on, and turning off stores false with no check.
                    String passwordText = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");
                    if (passwordText.equals("null")) {// 还没设置密码
                        binding.fragmentSettingOverturnHide.settingItem3Switch.setChecked(false);// 打开开关无效
                        Toast.makeText(binding.getRoot().getContext(),
                                R.string.numberlock_create_text, Toast.LENGTH_SHORT).show();
                    } else {// 已经设置密码
                        SharePreferenceUtil.put(binding.getRoot().getContext(), "OVERTURN_HIDE", true);// 打开翻转隐藏功能开关
                    }
                } else {// 开关关闭
                    SharePreferenceUtil.put(binding.getRoot().getContext(), "OVERTURN_HIDE", false);// 关闭翻转隐藏功能开关
                }
                watchHideSwitches();// the switch takes effect on this screen at once
            }
        });

        // 摇晃隐藏功能点击事件监听
        binding.fragmentSettingShakeHide.settingItem3Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // b:开关状态
                if (b) {// 开关打开
                    // Same gate again, for SHAKE_HIDE.
                    String passwordText = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");
                    if (passwordText.equals("null")) {// 还没设置密码
                        binding.fragmentSettingShakeHide.settingItem3Switch.setChecked(false);// 打开开关无效
                        Toast.makeText(binding.getRoot().getContext(),
                                R.string.numberlock_create_text, Toast.LENGTH_SHORT).show();
                    } else {// 已经设置密码
                        SharePreferenceUtil.put(binding.getRoot().getContext(), "SHAKE_HIDE", true);// 打开摇晃隐藏功能开关
                    }
                } else {// 开关关闭
                    SharePreferenceUtil.put(binding.getRoot().getContext(), "SHAKE_HIDE", false);// 关闭摇晃隐藏功能开关
                }
                watchHideSwitches();// the switch takes effect on this screen at once
            }
        });

    }


    // 设置邮箱
    public void showEmailDialog(final Context context) {

        // Edits the address kept under USER_EMAIL. The field is filled with the saved address, or
        // shows a hint when the stored value is still the "null" default.
        String email = (String) SharePreferenceUtil.get(context, "USER_EMAIL", "null");
        // 内容（EditText）
        final EditText editText = new EditText(context);
        if (email.equals("null")) {
            editText.setHint(R.string.setting_dialog_email_message);
        } else {
            editText.setText(email);
        }


        // The pixel value from CommonUtil.dip2px(context, 20f) is used as padding on all four
        // sides of the field.
        int padding = CommonUtil.dip2px(context, 20f);
        editText.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(R.string.setting_dialog_email_title);

        builder.setView(editText);

        //确定
        builder.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            // Validation happens inside the button handler. AlertDialog closes after any button,
            // so an empty or rejected address only leaves a toast, and the user must reopen the
            // dialog to try again.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // isEmpty catches only a zero-length entry; a string of spaces goes on to the
                // regex and fails there.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    Toast.makeText(context, R.string.input_is_null, Toast.LENGTH_SHORT).show();
                } else {
                    String regex = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(editText.getText().toString());
                    if (matcher.matches()) {
                        // On a match, the text is stored and the email row's red dot is hidden at
                        // once, without waiting for the next isShow.
                        SharePreferenceUtil.put(context, "USER_EMAIL", editText.getText());
                        binding.fragmentSettingEmail.settingItem1Image1.setVisibility(View.GONE);// 取消设置邮箱红点
                    } else {
                        Toast.makeText(context, R.string.setting_dialog_email_error, Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });
        //取消
        builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            // An empty handler is enough, because the dialog closes on its own after any button.
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);// 点击外部时不取消弹窗
        if (context != null) {
            dialog.show();
        }
    }

    /**
     * Runs on first display and on every return, for example from the lock screen. When
     * PrivateFile is still the default, the three switches are forced off. By now their listeners
     * are attached, so each switch that was on runs its listener with b false and stores false,
     * which also turns those features off in the preferences.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding != null) {
            String passwordCurrent = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");
            if (passwordCurrent.equals("null")) {
                binding.fragmentSettingPassword.settingItem1Image1.setVisibility(View.VISIBLE);// 图标提示显示
                binding.fragmentSettingContacts.settingItem3Switch.setChecked(false);// 关闭开关
                binding.fragmentSettingOverturnHide.settingItem3Switch.setChecked(false);// 关闭开关
                binding.fragmentSettingShakeHide.settingItem3Switch.setChecked(false);// 关闭开关
            } else {
                // isShow only ever shows this dot, so this branch is where it is cleared once a
                // password exists.
                binding.fragmentSettingPassword.settingItem1Image1.setVisibility(View.GONE);// 图标提示隐藏
            }

            // isShow runs after the forced switch-off, so the flags it reads already reflect it.
            // It then sets the switches from the preferences and reapplies row visibility.
            isShow();// 判断布局是否显示
        }
    }


    // 判断布局是否显示
    private void isShow() {
        // isShow runs again from every onResume, so isPrivacy is refreshed on each call.
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());

        // 伪装相册访问设置（联系人）
        boolean mSettingContacts = (boolean) SharePreferenceUtil.get(binding.getRoot().getContext(), "SETTING_CONTACTS", false);
        // The switch states come from the stored flags. From initView this happens before the
        // listeners exist; from onResume, each state change made here runs the matching listener.
        binding.fragmentSettingContacts.settingItem3Image.setImageResource(R.mipmap.contacts_icon);// 图标
        binding.fragmentSettingContacts.settingItem3Switch.setChecked(mSettingContacts);

        // 密码设置
        String passwordCurrent = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "PrivateFile", "null");
        // The overturn and shake switches are set again from their stored flags further down, so
        // when no password exists only the contacts switch is certain to end unchecked by this
        // block.
        if (passwordCurrent.equals("null")) {
            binding.fragmentSettingPassword.settingItem1Image1.setVisibility(View.VISIBLE);// 图标提示显示
            binding.fragmentSettingContacts.settingItem3Switch.setChecked(false);// 关闭开关
            binding.fragmentSettingOverturnHide.settingItem3Switch.setChecked(false);// 关闭开关
            binding.fragmentSettingShakeHide.settingItem3Switch.setChecked(false);// 关闭开关
        }
        binding.fragmentSettingPassword.settingItem1Image.setImageResource(R.mipmap.password_icon);// 图标

        // 伪装密码设置
        binding.fragmentSettingShamPassword.settingItem1Image.setImageResource(R.mipmap.sham_password_icon);// 图标

        // 翻转隐藏功能
        boolean mSettingOverturnHide = (boolean) SharePreferenceUtil.get(binding.getRoot().getContext(), "OVERTURN_HIDE", false);
        binding.fragmentSettingOverturnHide.settingItem3Image.setImageResource(R.mipmap.overturn_icon);// 图标
        binding.fragmentSettingOverturnHide.settingItem3Switch.setChecked(mSettingOverturnHide);

        // 摇晃隐藏功能
        boolean mSettingShakeHide = (boolean) SharePreferenceUtil.get(binding.getRoot().getContext(), "SHAKE_HIDE", false);
        binding.fragmentSettingShakeHide.settingItem3Image.setImageResource(R.mipmap.shake_icon);// 图标
        binding.fragmentSettingShakeHide.settingItem3Switch.setChecked(mSettingShakeHide);

        // 入侵拍照
        binding.fragmentSettingIntrusion.settingItem1Image.setImageResource(R.mipmap.intrusion_icon);// 图标

        // 更改伪装界面
        binding.fragmentSettingModifyIcon.settingItem1Image.setImageResource(R.mipmap.modify_icon);// 图标
        // The modify-disguise row is hidden on every call, whatever isPrivacy is.
        binding.fragmentSettingModifyIcon.settingItem1Layout.setVisibility(View.GONE);

        // 入侵拍照建立邮箱
        String email = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "USER_EMAIL", "null");
        // This dot is only ever shown here; it is hidden by a successful save in showEmailDialog.
        if (email.equals("null")) {
            binding.fragmentSettingEmail.settingItem1Image1.setVisibility(View.VISIBLE);// 显示红色圆点
        }
        binding.fragmentSettingEmail.settingItem1Image.setImageResource(R.mipmap.email_icon);// 图标

        // 无线访问
        binding.fragmentSettingWifiPassword.settingItem1Image.setImageResource(R.mipmap.wifi_icon);// 图标

        // 清理缓存
        binding.fragmentSettingClear.settingItem1Image.setImageResource(R.drawable.ic_clean);// 图标

        // 联系我们
        binding.fragmentSettingContactUs.settingItem1Image.setImageResource(R.mipmap.contact_us_icon);// 图标

        // 应用程序评分
        binding.fragmentSettingPing.settingItem1Image.setImageResource(R.mipmap.ping_icon);// 图标

        // 分享该应用
        binding.fragmentSettingShare.settingItem1Image.setImageResource(R.mipmap.share_icon);// 图标

        // 当前应用程序版本
        binding.fragmentSettingVersion.settingItem1Image.setImageResource(R.mipmap.version_icon);// 图标

        // 隐私政策
        binding.fragmentSettingPrivacy.settingItem1Image.setImageResource(R.mipmap.privacy_icon);// 图标

        // 用户协议
        binding.fragmentSettingUser.settingItem1Image.setImageResource(R.mipmap.agreement);// 图标

        // VIP
        binding.fragmentSettingVIP.settingItem1Image.setImageResource(R.mipmap.vip_icon);// 图标

        // 伪装界面显示
        if (!isPrivacy) {
            // When FileUtil.getIsPrivacy returns false, the section header and eight rows are
            // hidden: contacts, both passwords, overturn, shake, intrusion, email and wireless
            // access. The else branch shows exactly the same views, so a view added to one list
            // must also be added to the other.
            binding.fragmentSettingText3.settingItem2TextName.setVisibility(View.GONE);
            binding.fragmentSettingContacts.settingItem3Layout.setVisibility(View.GONE);
            // 密码设置
            binding.fragmentSettingPassword.settingItem1Layout.setVisibility(View.GONE);
            // 伪装密码设置
            binding.fragmentSettingShamPassword.settingItem1Layout.setVisibility(View.GONE);
            // 翻转隐藏功能
            binding.fragmentSettingOverturnHide.settingItem3Layout.setVisibility(View.GONE);
            // 摇晃隐藏功能
            binding.fragmentSettingShakeHide.settingItem3Layout.setVisibility(View.GONE);
            // 入侵拍照
            binding.fragmentSettingIntrusion.settingItem1Layout.setVisibility(View.GONE);
            // 入侵拍照建立邮箱
            binding.fragmentSettingEmail.settingItem1Layout.setVisibility(View.GONE);
            // 无线访问
            binding.fragmentSettingWifiPassword.settingItem1Layout.setVisibility(View.GONE);
        } else {
            binding.fragmentSettingText3.settingItem2TextName.setVisibility(View.VISIBLE);
            binding.fragmentSettingContacts.settingItem3Layout.setVisibility(View.VISIBLE);
            // 密码设置
            binding.fragmentSettingPassword.settingItem1Layout.setVisibility(View.VISIBLE);
            // 伪装密码设置
            binding.fragmentSettingShamPassword.settingItem1Layout.setVisibility(View.VISIBLE);
            // 翻转隐藏功能
            binding.fragmentSettingOverturnHide.settingItem3Layout.setVisibility(View.VISIBLE);
            // 摇晃隐藏功能
            binding.fragmentSettingShakeHide.settingItem3Layout.setVisibility(View.VISIBLE);
            // 入侵拍照
            binding.fragmentSettingIntrusion.settingItem1Layout.setVisibility(View.VISIBLE);
            // 入侵拍照建立邮箱
            binding.fragmentSettingEmail.settingItem1Layout.setVisibility(View.VISIBLE);
            // 无线访问
            binding.fragmentSettingWifiPassword.settingItem1Layout.setVisibility(View.VISIBLE);
        }
    }
}
