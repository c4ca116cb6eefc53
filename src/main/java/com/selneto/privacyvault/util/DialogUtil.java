/*
 * Builds and shows the app's dialogs as static helpers: folder creation, prompts that open the
 * app's settings page, contact details, password recovery by email, privacy consent, store update,
 * APK install, sort choice, file actions and phone calls. Many follow one pattern: an AlertDialog
 * with string resources, a positive action and an empty cancel button, with outside-touch cancel
 * turned off, then shown. Choices are kept through SharePreferenceUtil keys such as SORT_TYPE,
 * AGREE_PRIVACYPOLICY and ISPHONE. Results go back to callers through OnDialogClickListener and
 * OnFileDialogClickListener. Several handlers cast the given Context to Activity, so callers of
 * those must pass an Activity.
 */
package com.selneto.privacyvault.util;

import static android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVWebActivity;
import com.selneto.privacyvault.adapter.FragmentAdapter;
import com.selneto.privacyvault.adapter.FragmentGridAdapter;
import com.selneto.privacyvault.application.MyApplication;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.view.AgainNameDialog;
import com.selneto.privacyvault.view.PrivacyConfirmDialog;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

public class DialogUtil {

    /**
     * Shows the rename dialog as a name prompt and, on confirm, records a new folder row and
     * creates its directory. The hint strings go straight to AgainNameDialog. rootPath becomes
     * both the row's parent path and the middle segment of the directory path. Either adapter may
     * be null; each non-null one is refreshed after creation.
     */
    public static void showAddFolderDialog(Context context, String rootPath, FragmentAdapter fragmentAdapter, FragmentGridAdapter adapter, boolean isPrivacy, String hinttext, String filehint) {
        // Read once when the dialog opens, not on confirm; it is the first path segment and
        // defaults to PrivateFile.
        String current = (String) SharePreferenceUtil.get(context, "current", "PrivateFile");
        View dialogView = LayoutInflater.from(context).inflate(R.layout.photo_again_name_dialoge,null);
        AgainNameDialog againNameDialog = new AgainNameDialog(context, R.style.AgainName, dialogView, hinttext, filehint);
        againNameDialog.show();
        againNameDialog.setOnAgainNameClickListener(new AgainNameDialog.OnAgainNameClickListener() {
            @Override
            public void onClick(String newname) {
                long timeMillis = new Date().getTime();
                FileDaoManager manager = new FileDaoManager(context);
                List<FileEntry> list = manager.queryAllFile();
                // New folders sort after the last entry that queryAllFile returns. If that entry's
                // sequence is 7, the new one gets 8; with no entries the sequence starts at 1.
                int sequence = 1;
                if (list.size() != 0) {
                    sequence = list.get(list.size()-1).getSequence() + 1;
                }
                // The row is inserted with an empty path first because the directory name is the
                // generated id, which exists only after the insert.
                long id = manager.setFolderDao(new FileEntry(null,"",newname, rootPath, isPrivacy, timeMillis, sequence));

                // With current PrivateFile, rootPath photo and id 12, the relative path is
                // PrivateFile/photo/12, which FileUtil.getMyFilePath resolves.
                String filePath = FileUtil.getMyFilePath(context, current + "/" + rootPath + "/" + id);
                File file = new File(filePath);
                // mkdir creates only the last level, so this relies on the parent directories
                // already existing.
                if (!file.exists()) {
                    file.mkdir();
                }
                Toast.makeText(context, "创建成功",Toast.LENGTH_SHORT).show();
                // Completes the row with the real path before the adapters below are refreshed.
                manager.updateFilePath(id,filePath);
                if (fragmentAdapter != null)
                    fragmentAdapter.notifyData();
                if (adapter != null)
                    adapter.notifyData();
                againNameDialog.dismiss();
            }
        });
    }

    /**
     * Explains a missing permission and offers to open this app's system details page. The result
     * comes back to the Activity's onActivityResult with request code 2.
     */
    public static void showJurisdictionDialog(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.main_app_jurisdiction1);
        dialog.setMessage(R.string.main_app_jurisdiction_text1);
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //跳转到设置界面
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package scheme with this app's package name selects its own details page.
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
        // Cancel has an empty handler because AlertDialog buttons dismiss the dialog by
        // themselves.
        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        // Outside taps are ignored, so only a button or the back key closes the dialog.
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    /**
     * One-button notice about phone records; the button only closes it.
     */
    public static void deletePhoneDialog(Context context){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.phone_record_dialog_title);
        dialog.setMessage(R.string.phone_record_dialog_message);
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    //联系我们的弹窗
    public static void showContactusDialog(final Activity activity) {
        // Wraps a custom view, holding a support text and a QR image from drawables, in a
        // MaterialDialog with a single positive button.
        MaterialDialog.Builder dialog = new MaterialDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View dialogview = layoutInflater.inflate(R.layout.dialog_contactus, null);
        ImageView qrImageView = dialogview.findViewById(R.id.qrimageview);
        TextView contactus_textView = dialogview.findViewById(R.id.textView);
        contactus_textView.setText(R.string.contactus_support);

        // Glide loads the bundled QR drawable into the view and shows the placeholder drawable if
        // loading fails.
        Glide.with(qrImageView.getContext())
                .load(R.drawable.qr_support_image)
                .error(R.drawable.placeholder)
                .into(qrImageView);

        // Passing false keeps the custom view out of a scroll wrapper.
        dialog.customView(dialogview,false)
                .title(activity.getResources().getString(R.string.contactus_qr))
                .positiveText(R.string.create)
                .canceledOnTouchOutside(false);

        MaterialDialog create = dialog.build();
        // The positive button created by positiveText is enabled explicitly before showing.
        create.getActionButton(DialogAction.POSITIVE).setEnabled(true);
        if (activity == null) return;
        create.show();
    }

    //得到密码的弹窗
    public static void showGetPasswordDialog(Context context, String email) {
        // Asks whether to send the stored password to the given address; the message is two string
        // parts with the email between them.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.dialog_getpassword_title);
        dialog.setMessage(context.getString(R.string.dialog_getpassword_message1) +
                email + context.getString(R.string.dialog_getpassword_message2));
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Reads the value stored under PrivateFile, or the text null if none is stored,
                // and passes it on as the password.
                String password = (String) SharePreferenceUtil.
                        get(context, "PrivateFile", "null");
                startEmail(context, email, password);
            }
        });

        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }


    //发送邮件
    private static void startEmail(final Context context, final String email, String password) {
        // Posts a form-encoded message with from, to, subject and text fields to a mail API and
        // reports the outcome in a toast. The text field is a fixed prefix followed by the
        // password.
        FormBody body = new FormBody.Builder()
            .add("from", "mailgun@mail.sample-sender.example")
            .add("to", email)
            .add("subject", "retrieve password")
            .add("text", "你的密码是" + password)
            .build();
        // Basic credentials for the API. The authenticator below attaches them only when the
        // server answers with an authentication challenge.
        final String credential = Credentials.basic("api", "YOUR_MAILGUN_API_KEY");
        OkHttpClient client = new OkHttpClient.Builder()
            .authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) throws IOException {
                    // Returns a copy of the rejected request with the Authorization header, and
                    // OkHttp then retries that request.
                    return response.request().newBuilder()
                    .header("Authorization", credential)
                    .build();
                }
        }).build();
        //创建一个请求
        Request request = new Request.Builder()
                .url((String) SharePreferenceUtil.get(context, "MAIL_URL", "https://api.mailgun.net/v3/mail.sample-sender.example/messages"))
                .post(body)
                .header("Content-Type", "x-www-form-urlencoded")
                .build();
        //创建一个新的Call
        Call call = client.newCall(request);
        // The endpoint comes from the MAIL_URL preference, with a built-in default. enqueue runs
        // the call on OkHttp's worker threads, so both callbacks switch to the UI thread for their
        // toasts, which needs the context to be an Activity.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ((Activity)context).runOnUiThread(() -> Toast.makeText(context,"发送失败",Toast.LENGTH_SHORT).show());
            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only the status code is used, so the response is closed at once to free the
                // connection; isSuccessful still reads the already received code.
                response.close();
                // Any 2xx status counts as sent; every other code shows the failure toast.
                if (response.isSuccessful()) {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(context,"发送成功",Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    ((Activity)context).runOnUiThread(() -> Toast.makeText(context,"发送失败",Toast.LENGTH_SHORT).show());
                }
            }
        });
    }


    /**
     * Parameterless callback that the sort dialog and the privacy dialog call after a choice.
     */
    public interface OnDialogClickListener{
        void onClick();
    }

    /**
     * Static, so a listener set through any DialogUtil instance is shared by all, and the last one
     * set wins. checkPrivacyDialog calls it on agreement, so it must be set before the user
     * confirms.
     */
    private static OnDialogClickListener listener;

    public void setOnDialogClickListener(OnDialogClickListener listener) {
        DialogUtil.listener = listener;
    }

    /**
     * Shows the consent dialog, whose text highlights the privacy-policy and agreement phrases as
     * links. Agreeing stores AGREE_PRIVACYPOLICY as true, runs the application's launch setup and
     * then calls the shared listener. Declining only dismisses and stores nothing.
     */
    public void checkPrivacyDialog(final Activity activity){

        // These strings must match the clickable text, because clickStringLink compares the tapped
        // text with the agreement string.
        String highLights[] = new String[]{
            activity.getString(R.string.privacy_dialog_privacy),
            activity.getString(R.string.privacy_dialog_agreement)};

        final PrivacyConfirmDialog dialog = new PrivacyConfirmDialog(activity);
        dialog
            .setMessage(activity.getString(R.string.privacy_dialog_content))
            .setTitle(activity.getString(R.string.privacy))
            .setHighlightMessages(highLights)
            .setPositive(activity.getString(R.string.privacy_dialog_sure))
            .setNegtive(activity.getString(R.string.privacy_dialog_cancel))
            .setSingle(false)
            .setOnClickBottomListener(new PrivacyConfirmDialog.OnClickBottomListener() {

                @Override
                public void onPositiveClick() {
                    dialog.dismiss();
                    // Saved first, so the flag is already set when launch setup and the listener
                    // run.
                    SharePreferenceUtil.put(activity, "AGREE_PRIVACYPOLICY", true);
                    //同意隐私政策后再初始化启动配置
                    ((MyApplication)MyApplication.instance).initLaunchConfig();
                    listener.onClick();
                }

                @Override
                public void onNegtiveClick() {
                    dialog.dismiss();
                }
            })
            .setClickLinks(new PrivacyConfirmDialog.OnClickStringLinkListener() {
                @Override
                public void clickStringLink(String text) {
                    // Opens the in-app web page for the tapped link and passes which document it
                    // is and a local raw-resource URL.
                    Intent intent = new Intent(activity, PVWebActivity.class);
                    // The lower-cased language code picks the page set: a code ending in zh gets
                    // the Chinese pages, and any other language gets the English ones.
                    String language = activity.getResources().getConfiguration().locale.
                        getLanguage().toLowerCase();
                    if (language.endsWith("zh")){
                        // Any link text other than the agreement string is treated as the privacy
                        // policy.
                        if (text.equals(activity.getString(R.string.privacy_dialog_agreement))){
                            intent.putExtra("privacy_or_agreement", "agreement");
                            intent.putExtra("url", "file:///android_res/raw/android_spv_user_terms.html");
                        } else {
                            intent.putExtra("privacy_or_agreement", "privacy");
                            intent.putExtra("url", "file:///android_res/raw/android_spv_privacy.html");
                        }
                    } else {
                        if (text.equals(activity.getString(R.string.privacy_dialog_agreement))){
                            intent.putExtra("privacy_or_agreement", "agreement");
                            intent.putExtra("url", "file:///android_res/raw/user_terms.html");
                        } else {
                            intent.putExtra("privacy_or_agreement", "privacy");
                            intent.putExtra("url", "file:///android_res/raw/privacy_en.html");
                        }
                    }
                    activity.startActivity(intent);
                }
            })
            .show();
    }

    /**
     * Same settings prompt as showJurisdictionDialog, with its own title and message and the same
     * request code 2.
     */
    public static void showJurisdictionDialog1(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.main_app_jurisdiction);
        dialog.setMessage(context.getString(R.string.main_app_jurisdiction_text));
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //跳转到设置界面
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    /**
     * Another variant of the settings prompt with a third pair of title and message strings; it
     * also opens the details page with request code 2.
     */
    public static void showJurisdictionDialog2(Context context) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.main_app_jurisdiction2);
        dialog.setMessage(context.getString(R.string.main_app_jurisdiction_text2));
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                //跳转到设置界面
                Intent intent = new Intent(ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                ((Activity) context).startActivityForResult(intent, 2);
            }
        });
        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    //去应用市场更新APK
    public static void upDataApk(final Context context) {
        // Offers an update and, on confirm, sends the user to a store page for this package,
        // choosing the store by language and device ROM.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.dialog_app_up_title);
        dialog.setMessage(R.string.dialog_app_up_message);
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String language = context.getResources().getConfiguration().locale.
                        getLanguage().toLowerCase();
                // For zh locales, each of the two ROM checks selects a store package. Any other
                // ROM leaves target null, and that null is passed to isApkInstalled as is. If the
                // chosen store is not installed, a toast points the user to a store.
                if (language.endsWith("zh")) {
                    String target = null;
                    if (RomUtil.isMiui()) {
                        target = "com.xiaomi.market";
                    } else if (RomUtil.isEmui()) {
                        target = "com.huawei.appmarket";
                    }
                    if (CommonUtil.isApkInstalled(context, target)) {
                        CommonUtil.launchAppDetail(context, "com.selneto.privacyvault", target);
                    } else {
                        BToast.showToast(context, context.getString(R.string.goto_sotre_download), Toast.LENGTH_SHORT);
                    }
                } else {
                    //谷歌应用市场
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selneto.privacyvault"));
                    // Other languages open a market link. ActivityNotFoundException means no
                    // installed app handles it, and the same store toast is shown.
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        BToast.showToast(context, context.getString(R.string.goto_sotre_download), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        create.show();
    }

    //微信购买失败的弹窗
    public static void weChatPurchaseFailDialog (Context context, String path) {
        // One-button notice for a failed purchase; the button only closes it.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.weChat_purchase_fail_dialog_title);
        dialog.setMessage(R.string.weChat_purchase_fail_dialog_message);
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    //安装APK的弹窗
    public static void showAPKDialog(Context context, File file) {
        // Asks before installing the given APK file; CommonUtil.installApk does the install
        // itself.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.package_installer);
        dialog.setMessage(R.string.package_installer_text);
        dialog.setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                CommonUtil.installApk(context, file);
            }
        });

        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    //排序dialog
    public static void showSortDialog(Context context, OnDialogClickListener linster) {
        // Labels for time, size and name order, in that index order, matching the indexes that
        // SORT_TYPE maps to below.
        final String[] items = {"时间排序","大小排序","名称排序"};
        String sortType = (String) SharePreferenceUtil.get(
            context, "SORT_TYPE", "TIME");
        // Any stored value other than TIME, SIZE or NAME leaves index 0, so time order is
        // preselected; SIZE, for example, preselects index 1.
        int sort = 0;

        if (sortType.equals("TIME")){
            sort = 0;
        } else if (sortType.equals("SIZE")){
            sort = 1;
        } else if (sortType.equals("NAME")){
            sort = 2;
        }

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.sort_app);
        // Tapping an item applies it at once, with no confirm step. The choice is logged as an
        // analytics event and saved, then the dialog closes and linster is called so the caller
        // can re-sort.
        dialog.setSingleChoiceItems(items, sort,
            new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    // Starts from TIME, so an index outside 0 to 2 saves time order.
                    String sortType = "TIME";
                    if (which == 0){
                        MobclickAgent.onEvent(context, "fragment__list_sort_order","time");
                        sortType = "TIME";
                    } else if (which == 1){
                        MobclickAgent.onEvent(context, "fragment__list_sort_order","size");
                        sortType = "SIZE";
                    } else if (which == 2){
                        MobclickAgent.onEvent(context, "fragment__list_sort_order","name");
                        sortType = "NAME";
                    }
                    SharePreferenceUtil.put(context, "SORT_TYPE", sortType);
                    dialog.dismiss();
                    linster.onClick();
                }
            });

        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    //重命名、删除、取消的dialog
    public interface OnFileDialogClickListener{
        void onCencelDialogClick();
        void onReNameDialogClick();
        void onDeleteDialogClick();
    }

    /**
     * Plain item list for rename, delete and cancel. Indexes 0, 1 and 2 map to the listener's
     * rename, delete and cancel callbacks, and tapping an item also closes the dialog.
     */
    public static void settingFileName(Context context, final OnFileDialogClickListener listener) {
        //重命名 删除 取消
        final String[] items = {"修改名称","删除","取消"};
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);

        dialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0){
                    listener.onReNameDialogClick();
                } else if (which == 1){
                    listener.onDeleteDialogClick();
                } else if (which == 2){
                    listener.onCencelDialogClick();
                }
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

    /**
     * Confirms a call to the given number, which is shown as the message. On confirm, the call is
     * placed directly with ACTION_CALL.
     */
    public static void playPhone(final Context context, final String number){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setTitle(R.string.phone_dialog_text1);
        dialog.setMessage(number);
        dialog.setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The mark lets the return from the dialer through without the lock; a call that
                // can't start takes it back.
                SharePreferenceUtil.put(context, "ISPHONE", "phone");
                // The catch covers any failure to start the call, such as a missing call
                // permission or no app to handle it.
                try {
                    Intent intent =new Intent(Intent.ACTION_CALL);
                    // number is used unchanged in the tel URI.
                    intent.setData(Uri.parse("tel:" + number));
                    context.startActivity(intent);
                } catch (Exception e) {
                    SharePreferenceUtil.put(context, "ISPHONE", "null");
                }

            }
        });

        dialog.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog create = dialog.create();
        create.setCanceledOnTouchOutside(false);
        if (context == null) return;
        create.show();
    }

}
