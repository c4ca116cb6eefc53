/*
 * Shows one contact record from the phone store, either as a blank form for a new contact or as a
 * read-only view of a stored one that the title bar can switch into editing. The long extra
 * PhoneEntryId picks the case: 0 means create, and any other id is loaded through PhoneDaoManager
 * and displayed with editing off. The shared mode flag separates editing (true) from display
 * (false). In display mode, taps on a non-empty number, email or address hand the number to
 * DialogUtil.playPhone, open a mail chooser, or copy the address. Saving in create mode inserts
 * through PhoneUtil and finishes with a result; in update mode it writes back and returns to
 * display.
 */
package com.selneto.privacyvault.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.bean.PhoneBean;
import com.selneto.privacyvault.databinding.ActivityNewPhoneBinding;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.PhoneUtil;
import com.selneto.privacyvault.util.PrivilegeUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The back, save, cancel and edit title-bar buttons and the avatar share the activity's onClick,
 * which dispatches by view id. Field rows get their own listeners in onItemClick, and text fields
 * get theirs in setEditTextEnable.
 */
public class PVNewPhoneActivity extends PVBaseActivity implements View.OnClickListener {
    private ActivityNewPhoneBinding binding;
    /**
     * Id of the contact being shown, read once from the intent. 0, which is also the default when
     * the extra is absent, marks create mode, and it is tested again on save and when an avatar is
     * picked.
     */
    private long entryId;
    /**
     * Read once at start and passed to PhoneUtil.EntryInsert when a new entry is created; updates
     * do not use it.
     */
    private boolean isPrivacy;
    /**
     * True while fields are editable and false while they only display. Every row and field click
     * handler tests it before acting, and each assignment after the initial value is followed by
     * editTextEnable so the listeners match.
     */
    private boolean mode = false;
    /**
     * Must equal the literal tested in setEditTextEnable; any other value would match no branch
     * there and leave the field's input type unchanged.
     */
    private String textInputKind = "text";//带键盘的文本输入类型
    /**
     * Same rule as textInputKind: setEditTextEnable compares it against the literal "number".
     */
    private String numberInputKind = "number";//带键盘的电话号码输入类型
    /**
     * Used only in create mode: set when an avatar is picked and read by getPhoneBean("create").
     * It stays null if no avatar is picked. In update mode the picked avatar goes straight to the
     * database instead.
     */
    private String iconPath;//新建联系人选择的头像，创建时保存

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

    }

    private void initView() {
        // The binding must exist before anything else, because every later step reaches the views
        // through it.
        binding = DataBindingUtil.setContentView(PVNewPhoneActivity.this, R.layout.activity_new_phone);
        entryId = getIntent().getLongExtra("PhoneEntryId", 0);
        isPrivacy = FileUtil.getIsPrivacy(binding.getRoot().getContext());
        binding.titleBar.layoutTitleName.setText(R.string.notifications_number);
        binding.newPhoneName.newPhoneLinearText.setText(R.string.new_phone_name);
        binding.newPhoneCompany.newPhoneLinearText.setText(R.string.new_phone_company);
        binding.newPhoneJob.newPhoneLinearText.setText(R.string.new_phone_job);
        binding.newPhoneNumber1.newPhoneLinearText.setText(R.string.new_phone_number1);
        binding.newPhoneNumber2.newPhoneLinearText.setText(R.string.new_phone_number2);
        binding.newPhoneNumber3.newPhoneLinearText.setText(R.string.new_phone_number3);
        binding.newPhoneEmail.newPhoneLinearText.setText(R.string.new_phone_email);
        binding.newPhoneAddress.newPhoneLinearText.setText(R.string.new_phone_address);
        binding.newPhoneRemarks.setText(R.string.new_phone_remarks);

        if (entryId == 0) {//0为新建状态；非0为更新状态
            // Create mode shows only the save button and applies hints and phone keyboards.
            // editTextEnable is not called, so the fields keep the layout's focus settings and
            // stay editable even though mode is false.
            binding.titleBar.layoutTitleCenter2.setVisibility(View.VISIBLE);
            setEditTextHint();
        } else {
            PhoneDaoManager manager = new PhoneDaoManager(PVNewPhoneActivity.this);
            // Requires the id to exist: an empty result from queryPhoneAtId makes get(0) throw.
            PhoneEntry entry = manager.queryPhoneAtId(entryId).get(0);
            // Update mode starts read-only: the edit button replaces save and cancel, stored
            // values fill the fields, and editTextEnable(false) locks them.
            binding.titleBar.layoutTitleEdit.setVisibility(View.VISIBLE);
            binding.titleBar.layoutTitleCenter2.setVisibility(View.GONE);
            binding.titleBar.layoutTitleCenter3.setVisibility(View.GONE);
            setEditTextBean(entry.getPhoneBean());
            mode = false;
            editTextEnable(mode);
        }

        // Set after the branch, so the save button carries the create label in both modes,
        // including when it reappears for saving edits.
        binding.titleBar.layoutTitleCenter2.setText(R.string.create);
        binding.titleBar.layoutTitleMore.setVisibility(View.GONE);
        binding.titleBar.layoutTitleLinearBack.setVisibility(View.VISIBLE);
        binding.newPhoneIcon.setOnClickListener(this);
        binding.titleBar.layoutTitleLinearBack.setOnClickListener(this);
        binding.titleBar.layoutTitleCenter2.setOnClickListener(this);
        binding.titleBar.layoutTitleEdit.setOnClickListener(this);
        binding.titleBar.layoutTitleCenter3.setOnClickListener(this);
        // Row listeners are installed only once, here, while the field listeners are rebuilt on
        // every editTextEnable call.
        onItemClick();
    }

    private void onItemClick() {
        // In display mode a tap on the number 1 row passes its text to DialogUtil.playPhone. The
        // icon check stands for "value not empty": setEditTextBean shows the icon only for
        // non-empty values, and editTextEnable hides it while editing.
        binding.newPhoneNumber1.newPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mode) {
                    if (binding.newPhoneNumber1.newPhoneLinearImageView.getVisibility() == View.VISIBLE) {
                        PrivilegeUtil.phoneApply(PVNewPhoneActivity.this);
                        DialogUtil.playPhone(PVNewPhoneActivity.this, binding.newPhoneNumber1.newPhoneLinearEditText.getText().toString());
                    }
                }
            }
        });
        // Same rule as number 1, applied to number 2.
        binding.newPhoneNumber2.newPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mode) {
                    if (binding.newPhoneNumber2.newPhoneLinearImageView.getVisibility() == View.VISIBLE) {
                        PrivilegeUtil.phoneApply(PVNewPhoneActivity.this);
                        DialogUtil.playPhone(PVNewPhoneActivity.this, binding.newPhoneNumber2.newPhoneLinearEditText.getText().toString());
                    }
                }
            }
        });
        // Same rule as number 1, applied to number 3.
        binding.newPhoneNumber3.newPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mode) {
                    if (binding.newPhoneNumber3.newPhoneLinearImageView.getVisibility() == View.VISIBLE) {
                        PrivilegeUtil.phoneApply(PVNewPhoneActivity.this);
                        DialogUtil.playPhone(PVNewPhoneActivity.this, binding.newPhoneNumber3.newPhoneLinearEditText.getText().toString());
                    }
                }
            }
        });
        // Email row: in display mode, with the icon showing, the address is checked before the
        // send intent is built.
        binding.newPhoneEmail.newPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mode) {
                    if (binding.newPhoneEmail.newPhoneLinearImageView.getVisibility() == View.VISIBLE) {
                        Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                        Matcher m = p.matcher(binding.newPhoneEmail.newPhoneLinearEditText.getText().toString());
                        if (m.matches()) {
                            SharePreferenceUtil.put(PVNewPhoneActivity.this, "ISPHONE", "phone");
                            // ACTION_SEND with type message/rfc822 offers mail-handling apps in
                            // the chooser; the address goes in EXTRA_EMAIL, and the subject and
                            // body are left empty.
                            Intent data = new Intent(Intent.ACTION_SEND);
                            data.setType("message/rfc822");
                            data.putExtra(Intent.EXTRA_EMAIL,
                                    new String[]{binding.newPhoneEmail.newPhoneLinearEditText.getText().toString()});
                            data.putExtra(Intent.EXTRA_SUBJECT, "");
                            data.putExtra(Intent.EXTRA_TEXT, "");
                            startActivity(Intent.createChooser(data, getString(R.string.phone_play_email)));
                        } else {
                            // Text that does not match the pattern only shows an error toast;
                            // nothing is launched.
                            BToast.showToast(PVNewPhoneActivity.this, R.string.setting_dialog_email_error, Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
        });
        // Address row: in display mode it copies the address to the clipboard as plain text and
        // confirms with a toast.
        binding.newPhoneAddress.newPhoneLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!mode) {
                    if (binding.newPhoneAddress.newPhoneLinearImageView.getVisibility() == View.VISIBLE) {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Label", binding.newPhoneAddress.newPhoneLinearEditText.getText().toString());
                        clipboard.setPrimaryClip(clip);
                        BToast.showToast(PVNewPhoneActivity.this, R.string.phone_copy_address, Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_title_linear_back:
                onBackPressed();
                break;
            case R.id.layout_title_center2:
                // Save needs a name and at least one of the three numbers. For example, the name
                // "Li" with only number 3 filled passes, while a name with all numbers empty shows
                // the toast and nothing is stored.
                if (!TextUtils.isEmpty(binding.newPhoneName.newPhoneLinearEditText.getText()) && (
                        !TextUtils.isEmpty(binding.newPhoneNumber1.newPhoneLinearEditText.getText()) ||
                                !TextUtils.isEmpty(binding.newPhoneNumber2.newPhoneLinearEditText.getText()) ||
                                !TextUtils.isEmpty(binding.newPhoneNumber3.newPhoneLinearEditText.getText()))) {
                    if (entryId == 0) {
                        // New entry: the bean is built from the fields plus any picked avatar and
                        // inserted. The activity then returns result code 1 with upPhone=update
                        // and finishes.
                        PhoneUtil.EntryInsert(PVNewPhoneActivity.this, getPhoneBean("create"), isPrivacy);
                        Intent data = new Intent(PVNewPhoneActivity.this, PVMainActivity.class);
                        data.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        data.putExtra("upPhone", "update");
                        setResult(1, data);
                        finish();
                    } else {
                        // Existing entry: the title bar returns to its display layout before the
                        // write.
                        binding.titleBar.layoutTitleEdit.setVisibility(View.VISIBLE);
                        binding.titleBar.layoutTitleLinearBack.setVisibility(View.VISIBLE);
                        binding.titleBar.layoutTitleCenter3.setVisibility(View.GONE);
                        binding.titleBar.layoutTitleCenter2.setVisibility(View.GONE);
                        PhoneDaoManager manager = new PhoneDaoManager(PVNewPhoneActivity.this);
                        // Reloads the stored entry and replaces its bean with one that takes every
                        // text field from the screen and keeps the stored avatar.
                        PhoneEntry entry = manager.queryPhoneAtId(entryId).get(0);
                        entry.setPhoneBean(getPhoneBean("modify"));
                        manager.upPhoneEntry(entry);
                        // Reads the entry again through a new manager and redisplays it, which
                        // also works out again which action icons show for the saved values.
                        setEditTextBean(new PhoneDaoManager(PVNewPhoneActivity.this).queryPhoneAtId(entryId).get(0).getPhoneBean());
                        mode = false;
                        editTextEnable(mode);
                    }
                } else {
                    BToast.showToast(PVNewPhoneActivity.this, "姓名或电话号码输入为空", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.layout_title_center3:
                // A visible save button means editing is in progress, so cancel reloads the stored
                // values over any unsaved changes and locks the fields again. Otherwise this
                // button acts as back.
                if (binding.titleBar.layoutTitleCenter2.getVisibility() == View.VISIBLE) {
                    binding.titleBar.layoutTitleCenter2.setVisibility(View.GONE);
                    binding.titleBar.layoutTitleEdit.setVisibility(View.VISIBLE);
                    binding.titleBar.layoutTitleLinearBack.setVisibility(View.VISIBLE);
                    binding.titleBar.layoutTitleCenter3.setVisibility(View.GONE);
                    PhoneDaoManager manager = new PhoneDaoManager(PVNewPhoneActivity.this);
                    PhoneEntry entry = manager.queryPhoneAtId(entryId).get(0);
                    setEditTextBean(entry.getPhoneBean());
                    mode = false;
                    editTextEnable(mode);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.layout_title_edit:
                // Enter editing: save and cancel replace edit, and back turns INVISIBLE so it
                // keeps its space. The fields then unlock.
                binding.titleBar.layoutTitleEdit.setVisibility(View.GONE);
                binding.titleBar.layoutTitleCenter2.setVisibility(View.VISIBLE);
                binding.titleBar.layoutTitleLinearBack.setVisibility(View.INVISIBLE);
                binding.titleBar.layoutTitleCenter3.setVisibility(View.VISIBLE);
                mode = true;
                editTextEnable(mode);
                break;
            case R.id.new_phone_icon:
                // Opens image selection. The callback logs an analytics event and previews the
                // image, showing the default avatar if loading fails.
                FileUtil.selectAlbumIcon(PVNewPhoneActivity.this, new FileUtil.OnPhotoClickListener() {
                    @Override
                    public void onPhotoClick(String path) {
                        MobclickAgent.onEvent(binding.getRoot().getContext(), "Main_PhoneActivity_HeadIcon");
                        Glide.with(PVNewPhoneActivity.this).load(path).error(R.mipmap.phone_people_icon).into(binding.newPhoneIcon);
                        if (entryId == 0) {//尚未保存：头像随创建一起保存
                            iconPath = path;
                            return;
                        }
                        // Existing entry: the avatar is stored at once, without waiting for save.
                        PhoneDaoManager manager = new PhoneDaoManager(PVNewPhoneActivity.this);
                        PhoneEntry entry = manager.queryPhoneAtId(entryId).get(0);
                        // Stores the current text of every field along with the new icon.
                        PhoneBean bean = getPhoneBean("modify");
                        bean.setIconPath(path);
                        entry.setPhoneBean(bean);
                        manager.upPhoneEntry(entry);
                    }
                });
                break;
        }
    }

    /**
     * 修改edit的内容，并修改默认显示
     *
     * @param bean 要显示的联系人数据
     */
    private void setEditTextBean(PhoneBean bean) {
        // A null or empty path shows the bundled default avatar. Otherwise Glide loads the path
        // and falls back to the same default on error.
        if (TextUtils.isEmpty(bean.getIconPath())) {
            binding.newPhoneIcon.setImageResource(R.mipmap.phone_people_icon);
        } else {
            Glide.with(PVNewPhoneActivity.this).load(bean.getIconPath()).error(R.mipmap.phone_people_icon).into(binding.newPhoneIcon);
        }
        binding.newPhoneName.newPhoneLinearEditText.setText(bean.getName());
        binding.newPhoneCompany.newPhoneLinearEditText.setText(bean.getCompany());
        binding.newPhoneJob.newPhoneLinearEditText.setText(bean.getJob());
        binding.newPhoneNumber1.newPhoneLinearEditText.setText(bean.getNumber1());
        // Each number, address and email row shows its action icon only when its value is
        // non-empty. The row click handlers in onItemClick rely on this to decide whether to act.
        if (!TextUtils.isEmpty(bean.getNumber1())) {
            binding.newPhoneNumber1.newPhoneLinearImageView.setVisibility(View.VISIBLE);
            binding.newPhoneNumber1.newPhoneLinearImageView.setImageResource(R.mipmap.phone_details_icon);
        } else {
            binding.newPhoneNumber1.newPhoneLinearImageView.setVisibility(View.GONE);
        }
        binding.newPhoneNumber2.newPhoneLinearEditText.setText(bean.getNumber2());
        if (!TextUtils.isEmpty(bean.getNumber2())) {
            binding.newPhoneNumber2.newPhoneLinearImageView.setVisibility(View.VISIBLE);
            binding.newPhoneNumber2.newPhoneLinearImageView.setImageResource(R.mipmap.phone_details_icon);
        } else {
            binding.newPhoneNumber2.newPhoneLinearImageView.setVisibility(View.GONE);
        }
        binding.newPhoneNumber3.newPhoneLinearEditText.setText(bean.getNumber3());
        if (!TextUtils.isEmpty(bean.getNumber3())) {
            binding.newPhoneNumber3.newPhoneLinearImageView.setVisibility(View.VISIBLE);
            binding.newPhoneNumber3.newPhoneLinearImageView.setImageResource(R.mipmap.phone_details_icon);
        } else {
            binding.newPhoneNumber3.newPhoneLinearImageView.setVisibility(View.GONE);
        }
        binding.newPhoneAddress.newPhoneLinearEditText.setText(bean.getAddress());
        if (!TextUtils.isEmpty(bean.getAddress())) {
            binding.newPhoneAddress.newPhoneLinearImageView.setVisibility(View.VISIBLE);
            binding.newPhoneAddress.newPhoneLinearImageView.setImageResource(R.mipmap.phone_details_address_icon1);
        } else {
            binding.newPhoneAddress.newPhoneLinearImageView.setVisibility(View.GONE);
        }
        binding.newPhoneEmail.newPhoneLinearEditText.setText(bean.getEmail());
        if (!TextUtils.isEmpty(bean.getEmail())) {
            binding.newPhoneEmail.newPhoneLinearImageView.setVisibility(View.VISIBLE);
            binding.newPhoneEmail.newPhoneLinearImageView.setImageResource(R.mipmap.phone_details_email_icon1);
        } else {
            binding.newPhoneEmail.newPhoneLinearImageView.setVisibility(View.GONE);
        }
        // Remarks have no action icon; only the text is filled in.
        binding.newPhoneLinearEditText.setText(bean.getRemarks());
    }

    /**
     * 提取editText内的文字内容
     *
     * @param action create 新建数据
     *               modify 更新数据
     * @return phoneBean
     */
    private PhoneBean getPhoneBean(String action) {
        PhoneBean bean;
        // "create" starts from a fresh bean that holds only the picked avatar path. Any other
        // action starts from the stored bean, so the avatar keeps its saved value. The text fields
        // are then copied over in both cases.
        if (action.equals("create")) {
            bean = new PhoneBean();
            bean.setIconPath(iconPath);
        } else {
            PhoneDaoManager manager = new PhoneDaoManager(PVNewPhoneActivity.this);
            // Needs entryId to name an existing entry, because get(0) throws on an empty result.
            bean = manager.queryPhoneAtId(entryId).get(0).getPhoneBean();
        }
        // Every form field overwrites the bean, so a cleared field is saved as an empty string
        // rather than keeping its old value.
        bean.setName(binding.newPhoneName.newPhoneLinearEditText.getText().toString());
        bean.setCompany(binding.newPhoneCompany.newPhoneLinearEditText.getText().toString());
        bean.setJob(binding.newPhoneJob.newPhoneLinearEditText.getText().toString());
        bean.setNumber1(binding.newPhoneNumber1.newPhoneLinearEditText.getText().toString());
        bean.setNumber2(binding.newPhoneNumber2.newPhoneLinearEditText.getText().toString());
        bean.setNumber3(binding.newPhoneNumber3.newPhoneLinearEditText.getText().toString());
        bean.setAddress(binding.newPhoneAddress.newPhoneLinearEditText.getText().toString());
        bean.setEmail(binding.newPhoneEmail.newPhoneLinearEditText.getText().toString());
        bean.setRemarks(binding.newPhoneLinearEditText.getText().toString());//备注
        return bean;
    }


    /**
     * 设置editText编辑状态
     *
     * @param editText    要设置的输入框
     * @param mode        true - 状态一：文本编辑
     *                    false - 状态二：文本显示
     * @param inputKind   输入类型：text、number 或 linear
     * @param contentKind 内容类型，决定显示状态下点击的动作
     */
    private void setEditTextEnable(final EditText editText, final boolean mode, String inputKind, final String contentKind) {
        // In display mode the field cannot take focus or long-press, so a tap arrives as a click
        // for the listener below instead of starting text entry.
        editText.setFocusable(mode);           //是否可以输入文字
        editText.setFocusableInTouchMode(mode);//设置是否可以获得焦点
        editText.setLongClickable(mode);       //设置是否可以长按

        // Replaces any listener set by an earlier call. It captures this call's mode, which is why
        // each change of mode has to rebuild every field's listener through editTextEnable.
        editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the phone, email and address kinds react, and only in display mode with
                // text present; name, company, job and remarks do nothing on click.
                if (!mode && !TextUtils.isEmpty(editText.getText()) && contentKind.equals("phone")) {
                    PrivilegeUtil.phoneApply(PVNewPhoneActivity.this);
                    DialogUtil.playPhone(PVNewPhoneActivity.this, editText.getText().toString());
                } else if (!mode && !TextUtils.isEmpty(editText.getText()) && contentKind.equals("email")) {
                    Pattern p = Pattern.compile("^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$");
                    // Matches the email field rather than editText. The email kind is passed only
                    // for that field, so both hold the same text.
                    Matcher m = p.matcher(binding.newPhoneEmail.newPhoneLinearEditText.getText().toString());
                    if (m.matches()) {
                        SharePreferenceUtil.put(PVNewPhoneActivity.this, "ISPHONE", "phone");
                        Intent data = new Intent(Intent.ACTION_SEND);
                        data.setType("message/rfc822");
                        data.putExtra(Intent.EXTRA_EMAIL, new String[]{editText.getText().toString()});
                        data.putExtra(Intent.EXTRA_SUBJECT, "");
                        data.putExtra(Intent.EXTRA_TEXT, "");
                        startActivity(Intent.createChooser(data, getString(R.string.phone_play_email)));
                    } else {
                        BToast.showToast(PVNewPhoneActivity.this, R.string.setting_dialog_email_error, Toast.LENGTH_SHORT);
                    }
                } else if (!mode && !TextUtils.isEmpty(editText.getText()) && contentKind.equals("address")) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Label", editText.getText().toString());
                    clipboard.setPrimaryClip(clip);
                    BToast.showToast(PVNewPhoneActivity.this, R.string.phone_copy_address, Toast.LENGTH_SHORT);
                }
            }
        });

        // In display mode the text and number kinds get TYPE_NULL, so no keyboard opens.
        if (inputKind.equals("text")) {
            editText.setInputType(mode ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_NULL);
        } else if (inputKind.equals("number")) {
            // In edit mode number fields get the phone keyboard.
            editText.setInputType(mode ? InputType.TYPE_CLASS_PHONE : InputType.TYPE_NULL);
        } else if (inputKind.equals("linear")) {
            // The linear kind ignores mode for its input type and stays multi-line text.
            // Display-mode locking for it comes only from the focus settings above.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);//多行编辑
            editText.setSingleLine(false);
            editText.setHorizontallyScrolling(false);
        }
    }

    /**
     * 设置editText 的hint
     */
    private void setEditTextHint() {
        // Used only in create mode: it sets hints on every field and gives the three number fields
        // phone keyboards, because editTextEnable does not run there.
        binding.newPhoneName.newPhoneLinearEditText.setHint(R.string.new_phone_name_hint);
        binding.newPhoneCompany.newPhoneLinearEditText.setHint(R.string.new_phone_company_hint);
        binding.newPhoneJob.newPhoneLinearEditText.setHint(R.string.new_phone_job_hint);

        binding.newPhoneNumber1.newPhoneLinearEditText.setHint(R.string.new_phone_number1_hint);
        binding.newPhoneNumber1.newPhoneLinearEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        binding.newPhoneNumber2.newPhoneLinearEditText.setHint(R.string.new_phone_number2_hint);
        binding.newPhoneNumber2.newPhoneLinearEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        binding.newPhoneNumber3.newPhoneLinearEditText.setHint(R.string.new_phone_number3_hint);
        binding.newPhoneNumber3.newPhoneLinearEditText.setInputType(InputType.TYPE_CLASS_PHONE);

        binding.newPhoneAddress.newPhoneLinearEditText.setHint(R.string.new_phone_address_hint);
        binding.newPhoneEmail.newPhoneLinearEditText.setHint(R.string.new_phone_email_hint);
        binding.newPhoneLinearEditText.setHint(R.string.new_phone_remarks_hint);

    }

    /**
     * 设置所有的editText
     *
     * @param mode true - 状态一：文本编辑
     *             false - 状态二：文本显示
     */
    private void editTextEnable(boolean mode) {
        // Applies one mode to every field, pairing each with its keyboard kind and its click
        // action.
        setEditTextEnable(binding.newPhoneName.newPhoneLinearEditText, mode, textInputKind, "name");
        setEditTextEnable(binding.newPhoneCompany.newPhoneLinearEditText, mode, textInputKind, "company");
        setEditTextEnable(binding.newPhoneJob.newPhoneLinearEditText, mode, textInputKind, "job");
        setEditTextEnable(binding.newPhoneNumber1.newPhoneLinearEditText, mode, numberInputKind, "phone");
        // While editing, each action icon is hidden, so taps on the rows do nothing. In display
        // mode the icons are left as setEditTextBean set them.
        if (mode)
            binding.newPhoneNumber1.newPhoneLinearImageView.setVisibility(View.GONE);
        setEditTextEnable(binding.newPhoneNumber2.newPhoneLinearEditText, mode, numberInputKind, "phone");
        if (mode)
            binding.newPhoneNumber2.newPhoneLinearImageView.setVisibility(View.GONE);
        setEditTextEnable(binding.newPhoneNumber3.newPhoneLinearEditText, mode, numberInputKind, "phone");
        if (mode)
            binding.newPhoneNumber3.newPhoneLinearImageView.setVisibility(View.GONE);
        setEditTextEnable(binding.newPhoneAddress.newPhoneLinearEditText, mode, textInputKind, "address");
        if (mode)
            binding.newPhoneAddress.newPhoneLinearImageView.setVisibility(View.GONE);
        setEditTextEnable(binding.newPhoneEmail.newPhoneLinearEditText, mode, textInputKind, "email");
        if (mode)
            binding.newPhoneEmail.newPhoneLinearImageView.setVisibility(View.GONE);
        // The remarks field uses the multi-line input kind, and its content kind matches no click
        // action.
        setEditTextEnable(binding.newPhoneLinearEditText, mode, "linear", "linear");
    }


}
