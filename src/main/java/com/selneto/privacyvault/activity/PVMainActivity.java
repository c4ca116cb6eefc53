/*
 * Hosts the main screen, where a bottom navigation bar swaps one of four list fragments into a
 * container, and imports files that other apps share with or open in the app. On start it checks a
 * remote flag for an update prompt and registers for event bus messages. It builds the screen only
 * after the privacy policy is accepted, either from the stored flag or from the dialog's callback.
 * Incoming intents go through inportFile to importFileFromUri, which copies a readable real file
 * with handleRealFileToMyFolder and otherwise streams the URI in copyTargetFileToMyDirectory. Both
 * paths first ask for a target folder in a popup and a confirmation dialog. Success switches to
 * the tab for the file's kind and posts LIST_REFRESH on the event bus.
 */
package com.selneto.privacyvault.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.hjq.permissions.XXPermissions;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.databinding.ActivityMainBinding;
import com.selneto.privacyvault.fragment.FileFragment;
import com.selneto.privacyvault.fragment.PhoneFragment;
import com.selneto.privacyvault.fragment.PhotoFragment;
import com.selneto.privacyvault.fragment.VideoFragment;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.httpserver.ServerManager;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.CopyPasteUtil;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.ImportFileUtil;
import com.selneto.privacyvault.util.RemoteConfigUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.ShiftPopupWindow;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PVMainActivity extends PVBaseActivity {
    private ActivityMainBinding binding;
    /**
     * Request code that onActivityResult treats as a picked file to import; the other codes
     * handled there are 1, used by startPasswordActivity, and 2.
     */
    public static final int REQUEST_FILE = 11;
    /**
     * Assigned in onCreate, so it points at the most recently created main activity.
     */
    public static PVMainActivity instance = null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        XXPermissions.setScopedStorage(true);

        /**
         * 将控件与activity_main.xml连接
         *
         * 作用同findViewById
         */
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);

        /**
         * 注册EventBus
         */
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus rejects a second registration of the same subscriber, which is why
            // isRegistered is checked first.
            EventBus.getDefault().register(this);
        }

        /**
         * 进行App版本更新下载
         */
        RemoteConfigUtil remoteConfigUtil = RemoteConfigUtil.getInstance();
        // Only the value "1" shows the update prompt; any other value skips it.
        String versonCode = remoteConfigUtil.getXmlVersoncode(this);
        if (versonCode.equals("1")) {
            //更新提示框
            DialogUtil.upDataApk(this);
        }

        // The tab listener is installed before acceptance, so a tap on a tab before the policy is
        // accepted reopens the privacy dialog instead of loading a fragment.
        navigationViewClick();

        isAgree();

        uMeng();
    }

    /**
     * Runs only once the policy is accepted. Selecting the file tab fires the listener, which now
     * passes the policy check and loads FileFragment. The launching intent is imported 50 ms
     * later, after that fragment is in place.
     */
    private void initView() {
        //BottomNavigationBar
        navigationViewClick();
        binding.bottomnavigationView.setSelectedItemId(R.id.fileFragment);

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // For a normal launcher start the action is neither VIEW nor SEND, so inportFile
                // does nothing.
                inportFile(getIntent());
            }
        }, 50);


    }

    /**
     * 是否同意隐私政策
     */
    private void isAgree() {
        // A missing key reads as false, so a fresh install always sees the dialog first.
        boolean isAgreed = (boolean) SharePreferenceUtil.get(this, "AGREE_PRIVACYPOLICY", false);
        if (!isAgreed) {
            showPrivacyDialog();
        } else {
            initView();
        }

    }

    private void showPrivacyDialog() {
        // A new dialog and listener are made on every call, including each tab tap made before
        // acceptance.
        DialogUtil dialogUtil = new DialogUtil();
        dialogUtil.checkPrivacyDialog(this);
        //点击同意后的回调监听事件
        dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
            @Override
            public void onClick() {
                // Builds the screen that isAgree skipped while the policy was not yet accepted.
                initView();
            }
        });
    }

    /**
     * 底部视图切换换页里面的fragment
     */
    private void navigationViewClick() {
        //获取事件
        binding.bottomnavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // The stored flag is read again on every tap. Before acceptance the method still
                // returns true, so the tab is shown as selected, but no fragment is loaded.
                boolean isAgree = (boolean) SharePreferenceUtil.get(PVMainActivity.this, "AGREE_PRIVACYPOLICY", false);//是否已经同意过隐私政策
                if (!isAgree) {
                    showPrivacyDialog();
                    return true;
                }

                switch (item.getItemId()) {
                    case R.id.fileFragment:
                        // commitNow replaces the fragment synchronously, and each selection
                        // creates a fresh fragment instance. Item ids not listed in the switch
                        // change nothing.
                        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new FileFragment()).commitNow();
                        break;
                    case R.id.phoneFragment:
                        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new PhoneFragment()).commitNow();
                        break;
                    case R.id.photoFragment:
                        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new PhotoFragment()).commitNow();
                        break;
                    case R.id.videoFragment:
                        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new VideoFragment()).commitNow();
                        break;
                }
                return true;
            }
        });
    }

    //已设置密码时启动密码验证页面
    private void startPasswordActivity() {
        // Both keys default to the literal string "null", so the lock screen opens only when at
        // least one of them has been saved.
        String PRIVATE_FILE = (String) SharePreferenceUtil.get(this, "PrivateFile", "null");
        String PUBLIC_FILE = (String) SharePreferenceUtil.get(this, "PublicFile", "null");
        if (PRIVATE_FILE.equals("null") && PUBLIC_FILE.equals("null")) {
            return;
        } else {
            Intent intent = new Intent(PVMainActivity.this, PVNumberLockActivity.class);
            // This extra tells the lock activity to check the password rather than set a new one.
            intent.putExtra("PVNumberLockActivity1", "VALIDATE_PASSWORD");
            // CLEAR_TOP together with SINGLE_TOP reuses a lock activity already at the top of the
            // task instead of stacking a second one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 1 brings the result back to onActivityResult, which refreshes the list.
            startActivityForResult(intent, 1);
            //关闭启动页的切换动画
            overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1 the result code is ignored and the list always refreshes. For request 2 it
        // refreshes only if read permission is now granted.
        if (requestCode == 1) {
            //发送命令刷新主页的file列表的key
            EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
        } else if (requestCode == 2) {
            // The grant is read directly from the permission state; the result code is not used.
            if (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) {
                EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
            }
        } else if (requestCode == REQUEST_FILE) {
            // The picker gives no intent when cancelled; otherwise the picked file is the data of
            // an intent without an action, imported as a file opened with the app.
            if (data != null) {
                inportFile(data.setAction(Intent.ACTION_VIEW));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventBusBean eventBusBean) {
        String eventCode = eventBusBean.getType();
        switch (eventCode) {
            case "START_PASSWORD_ACTIVITY":
                startPasswordActivity();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The shared server is stopped whenever this activity is destroyed.
        ServerManager.getInstance().stopServer();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that carry no action, such as a plain relaunch, are skipped here.
        if (intent.getAction() != null) {
            inportFile(intent);
        }
    }

    /**
     * VIEW intents take the URI from their data and SEND intents take it from EXTRA_STREAM; both
     * hand it to importFileFromUri. The image, video and other branches make the same call, and
     * the kind is worked out again later from the type string.
     */
    private void inportFile(Intent intent) {
        //Handle share image/video intent action from other app
        // The intent's type, or without one the type Android resolves for its data.
        String intent_type = intent.resolveType(this);
        String intent_action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(intent_action)) {//查看
            Uri uri = intent.getData();
            if (intent_type == null) {// a type still unknown is an other file
                intent_type = "";
            }
            if (intent_type.startsWith("image/")) {
                if (uri != null) {
                    importFileFromUri(uri, intent_type);
                }

            } else if (intent_type.startsWith("video/")) {
                if (uri != null) {
                    importFileFromUri(uri, intent_type);
                }

            } else {
                if (uri != null) {
                    importFileFromUri(uri, intent_type);
                }
            }
        } else if (Intent.ACTION_SEND.equals(intent_action)) {//发送
            // A SEND without a type is ignored, while a VIEW without one is imported as an other
            // file. Both routes therefore pass a non-null type, which shiftUriFile and
            // handleRealFileToMyFolder require.
            if (intent_type != null) {
                Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
                if (intent_type.startsWith("image/")) {
                    if (uri != null) {
                        importFileFromUri(uri, intent_type);
                    }

                } else if (intent_type.startsWith("video/")) {
                    if (uri != null) {
                        importFileFromUri(uri, intent_type);
                    }

                } else {
                    if (uri != null) {
                        importFileFromUri(uri, intent_type);
                        // Only a shared file of some other type shows this toast, right after the
                        // import flow has started.
                        Toast.makeText(this, R.string.file_type, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    /**
     * Below Android 11 (API 30) the URI is first mapped to a file path. If that file exists and
     * can be read, it is copied directly; in every other case the bytes are streamed from the URI
     * after a folder is chosen.
     */
    private void importFileFromUri(Uri uri, String intent_type) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            String filePathTemp = CommonUtil.convertMediaUriToPath(PVMainActivity.this, uri);
            if (filePathTemp != null) {
                File tempFile = new File(filePathTemp);
                if (tempFile.exists() && tempFile.canRead()) {
                    handleRealFileToMyFolder(tempFile, intent_type);
                } else {
                    shiftUriFile(uri, intent_type);
                }
            } else {
                shiftUriFile(uri, intent_type);
            }
        } else {
            if (uri.toString().indexOf("com.ijinshan.browser_fast") != -1) {
                //Android 11+: URIs from com.ijinshan.browser_fast are still resolved to a real file path
                String filePathTemp = CommonUtil.convertMediaUriToPath(PVMainActivity.this, uri);
                if (filePathTemp != null) {
                    File tempFile = new File(filePathTemp);
                    if (tempFile.exists() && tempFile.canRead()) {
                        handleRealFileToMyFolder(tempFile, intent_type);
                    } else {
                        shiftUriFile(uri, intent_type);
                    }
                } else {
                    shiftUriFile(uri, intent_type);
                }
            } else {
                shiftUriFile(uri, intent_type);
            }
        }
    }

    private void shiftUriFile(Uri uri, String intent_type) {
        FileDaoManager mFileDaoManager = new FileDaoManager(this);
        // The MIME type picks the vault kind: "image/png" gives photo, "video/mp4" gives video,
        // and "" or "application/pdf" gives file.
        String finalType;
        if (intent_type.startsWith("image/")) {
            finalType = "photo";
        } else if (intent_type.startsWith("video/")) {
            finalType = "video";
        } else {
            finalType = "file";
        }
        // The picker starts at the first folder of the type in the current vault; with none, no
        // folder is pre-chosen and the user can make one there.
        List<FileEntry> folders = mFileDaoManager.queryFolderAll(finalType, FileUtil.getIsPrivacy(PVMainActivity.this));
        long id = folders.isEmpty() ? 0 : folders.get(0).getId();
        View shiftView = getLayoutInflater().inflate(R.layout.fragment_layout, null);
        ShiftPopupWindow shiftPopupWindow = new ShiftPopupWindow(this, shiftView, finalType, id, true);
        shiftPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shiftPopupWindow.setOnShiftClickListener(new ShiftPopupWindow.OnShiftClickListener() {
            @Override
            public void onShiftClick(FileEntry fileEntry) {
                // The popup closes before the confirmation dialog opens. If the user declines,
                // nothing is copied and the popup does not come back.
                shiftPopupWindow.dismiss();
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                FileDialog dialog = new FileDialog(PVMainActivity.this, R.style.AgainName, dialogView, getString(R.string.dialog_shift_text1) + "1" + getString(R.string.dialog_shift_text2) + fileEntry.getTextName(), getString(R.string.dialog_shift_title));
                dialog.show();
                //是否确认更改回调
                dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                    @Override
                    public void onClick(boolean isShift) {
                        if (isShift) {
                            //拷贝实现
                            copyTargetFileToMyDirectory(uri, new OnMainActivityCopyListener() {
                                @Override
                                public void handleCopyResult(boolean result, String finalNewFilePath) {
                                    // On success the tab for the kind is selected and its fragment
                                    // shown, then LIST_REFRESH tells subscribers to reload their
                                    // lists.
                                    if (result) {
                                        if (finalType.equals("photo")) {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.photoFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new PhotoFragment()).commitNow();
                                        } else if (finalType.equals("video")) {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.videoFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new VideoFragment()).commitNow();
                                        } else {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.fileFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new FileFragment()).commitNow();
                                        }
                                        Toast.makeText(PVMainActivity.this, R.string.dialog_import_title, Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
                                    } else {
                                        // On failure the second argument holds one of the error
                                        // codes, not a file path.
                                        ImportFileUtil.handleImportUriFileFailue(uri, finalNewFilePath, PVMainActivity.this);
                                    }
                                }
                            }, fileEntry.getFilePath());
                        }
                        // The dialog is dismissed whether or not the user confirmed; the copy
                        // keeps running behind its own progress dialog.
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    //自定义操作回调接口
    public interface OnMainActivityCopyListener {
        /**
         * When result is true the string is the copied file's path; when it is false the string is
         * one of the four error codes checked in onPostExecute.
         */
        void handleCopyResult(boolean result, String finalNewFilePath);
    }

    /**
     * Shows a horizontal progress dialog counted in MB and copies the URI's bytes into
     * shiftToFolderPath on an AsyncTask. The result string reaches mCopyListener on the main
     * thread. Pressing back cancels the dialog, which cancels the task, and the task then deletes
     * its partial file; a touch outside the dialog is ignored.
     */
    private void copyTargetFileToMyDirectory(Uri uri, OnMainActivityCopyListener mCopyListener, String shiftToFolderPath) {
        ProgressDialog progressDialog = new ProgressDialog(PVMainActivity.this);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle(R.string.importing_file);
        // The name is worked out here only for the message; doInBackground works it out again on
        // the worker thread.
        String realFileName = FileUtil.getFileRealNameFromUri(PVMainActivity.this, uri);
        if (realFileName == null) {
            // When the provider gives no name, the last segment of the URI's path is used instead.
            File sourceFileTemp = new File(uri.getPath());
            realFileName = sourceFileTemp.getName();
        }
        if (realFileName == null) {
            realFileName = "";
        }
        progressDialog.setMessage(getString(R.string.importing_file1) + ":" + realFileName + getString(R.string.importing_file_text2));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // ProgressDialog fills this format with the current progress and the max, and both are
        // whole megabytes here.
        progressDialog.setProgressNumberFormat("%1d MB/%2d MB");
        progressDialog.setIndeterminate(false);
        progressDialog.show();
        // These are one-element arrays so the anonymous task can change them. realFileSizeNumber
        // records whether the max has already been set.
        final int[] realFileSize = {0};
        final int[] realFileSizeNumber = {0};
        // Progress is reported as the pair (bytes copied, bytes available). The result is either
        // the new file's path or an error code.
        AsyncTask task = new AsyncTask<Void, Long, String>() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected String doInBackground(Void... voids) {
                InputStream inputStream = null;
                long totalRead = 0;

                String realFileName = FileUtil.getFileRealNameFromUri(PVMainActivity.this, uri);
                if (realFileName == null) {
                    File sourceFileTemp = new File(uri.getPath());
                    realFileName = sourceFileTemp.getName();
                }
                if (realFileName != null) {
                    // getName keeps only the last path part, so a name such as "a/../b.jpg"
                    // becomes "b.jpg" and is written directly in the target folder.
                    realFileName = new File(realFileName).getName();
                }
                // An empty name, "." or ".." cannot name a file, so the task returns before any
                // stream is opened.
                if (realFileName == null || realFileName.equals("") || realFileName.equals(".") || realFileName.equals("..")) {
                    return "Can_Not_Read_ForFile";
                }
                File newFile = new File(shiftToFolderPath, realFileName);
                String newFileTemp = newFile.getPath();
                // Every later step, including cleanup after a failure, uses the path
                // FileUtil.renameTo returns rather than newFile.
                String finalNewFilePath = FileUtil.renameTo(newFileTemp, newFileTemp);
                OutputStream outputwStream = null;
                try {
                    outputwStream = new FileOutputStream(finalNewFilePath);
                    // A "file" URI is read straight from its path; any other scheme is opened
                    // through the ContentResolver.
                    if (uri.getScheme().equalsIgnoreCase("file")) {
                        inputStream = new FileInputStream(uri.getPath());
                    } else {
                        inputStream = getContentResolver().openInputStream(uri);
                    }

                    // The file is copied in 1 KB chunks.
                    byte[] tempBuffer = new byte[1024];
                    int number = inputStream.read(tempBuffer);
                    while (number != -1) {
                        // Cancelling only breaks the loop. The streams are still flushed and
                        // closed below, and the partial file is removed at the isCancelled check
                        // after the try.
                        if (isCancelled()) {
                            break;
                        }
                        outputwStream.write(tempBuffer, 0, number);
                        totalRead = totalRead + number;
                        // The next chunk is read before progress is reported, so available()
                        // describes what is left after that read. It is only an estimate of what
                        // can be read without blocking.
                        number = inputStream.read(tempBuffer);
                        Long readLong = Long.valueOf(totalRead);
                        int unread = inputStream.available();
                        publishProgress(readLong, Long.valueOf(unread));
                    }

                    outputwStream.flush();
                    outputwStream.close();

                    inputStream.close();
                } catch (FileNotFoundException e) {
                    // Each failure branch deletes the partly written file. A FileNotFoundException
                    // whose message contains "EACCES" in any case maps to Not_Permission_ForFile.
                    File newFileTemp2 = new File(finalNewFilePath);
                    if (newFileTemp2.exists()) {
                        FileUtil.deleteFile(newFileTemp2, PVMainActivity.this);
                    }
                    if (e.getMessage() != null && e.getMessage().toLowerCase().contains("eacces")) {
                        return "Not_Permission_ForFile";
                    } else {
                        return "Other_Error_ForFile";
                    }

                } catch (IOException e) {
                    File newFileTemp2 = new File(finalNewFilePath);
                    if (newFileTemp2.exists()) {
                        FileUtil.deleteFile(newFileTemp2, PVMainActivity.this);
                    }
                    // An IOException whose message contains "ENOSPC" means the device is out of
                    // space.
                    if (e.getMessage() != null && e.getMessage().toLowerCase().contains("enospc")) {
                        return "Not_Space_ForFile";
                    } else {
                        return "Other_Error_ForFile";
                    }
                } catch (Exception e) {
                    // Any other exception, including runtime ones thrown while opening or reading,
                    // is cleaned up the same way and reported as a general error.
                    File newFileTemp2 = new File(finalNewFilePath);
                    if (newFileTemp2.exists()) {
                        FileUtil.deleteFile(newFileTemp2, PVMainActivity.this);
                    }
                    return "Other_Error_ForFile";
                }

                if (isCancelled()) {
                    // On a cancelled task, AsyncTask passes this result to onCancelled rather than
                    // onPostExecute, so mCopyListener is not called for a cancelled copy.
                    File newFileTemp2 = new File(finalNewFilePath);
                    if (newFileTemp2.exists()) {
                        FileUtil.deleteFile(newFileTemp2, PVMainActivity.this);
                    }
                    return "Other_Error_ForFile";
                }
                return finalNewFilePath;
            }

            @Override
            protected void onProgressUpdate(Long... values) {
                //进度以MB显示，首次更新时设置最大值
                if (realFileSizeNumber[0] == 0) {
                    realFileSizeNumber[0] = realFileSizeNumber[0] + 1;
                    realFileSize[0] = (int) (values[1] / 1048576);
                    progressDialog.setMax(realFileSize[0]);
                }
                progressDialog.setProgress((int) (values[0] / 1048576));

            }

            @Override
            protected void onPostExecute(String s) {
                // The dialog is dismissed only while the activity is still alive, since dismissing
                // it after the activity has gone would touch a dead window.
                if (progressDialog != null && progressDialog.isShowing()) {
                    if (!isFinishing() && !isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }
                if (mCopyListener != null) {
                    if (s != null) {
                        // These four strings are the only failure markers; any other non-null
                        // string is taken as the new file's path. A new error code returned from
                        // doInBackground must also be listed here.
                        if (s.equals("Not_Permission_ForFile") || s.equals("Not_Space_ForFile") || s.equals("Other_Error_ForFile") || s.equals("Can_Not_Read_ForFile")) {
                            mCopyListener.handleCopyResult(false, s);
                        } else {
                            mCopyListener.handleCopyResult(true, s);
                        }
                    } else {
                        // A null result is reported as a general failure, not as a path.
                        mCopyListener.handleCopyResult(false, "Other_Error_ForFile");
                    }

                }
            }
        }.execute();
        // The listener is attached after execute, so task already holds the running task when the
        // back key cancels the dialog. cancel(true) also interrupts the worker thread.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (task != null && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        });
    }

    /**
     * Uses the same type mapping, folder popup and confirmation as shiftUriFile, but copies from a
     * real file path with FileUtil.pasteSingleFile. The target name comes from
     * FileUtil.fileNameTimer(file) inside the chosen folder. A failure shows the import_fail toast
     * instead of going through error-code handling.
     */
    private void handleRealFileToMyFolder(File file, String intent_type) {
        FileDaoManager mFileDaoManager = new FileDaoManager(this);
        String finalType;
        if (intent_type.startsWith("image/")) {
            finalType = "photo";
        } else if (intent_type.startsWith("video/")) {
            finalType = "video";
        } else {
            finalType = "file";
        }
        List<FileEntry> folders = mFileDaoManager.queryFolderAll(finalType, FileUtil.getIsPrivacy(PVMainActivity.this));
        long id = folders.isEmpty() ? 0 : folders.get(0).getId();
        View shiftView = getLayoutInflater().inflate(R.layout.fragment_layout, null);
        ShiftPopupWindow shiftPopupWindow = new ShiftPopupWindow(this, shiftView, finalType, id, true);
        shiftPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        shiftPopupWindow.setOnShiftClickListener(new ShiftPopupWindow.OnShiftClickListener() {
            @Override
            public void onShiftClick(FileEntry fileEntry) {
                shiftPopupWindow.dismiss();
                View dialogView = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                FileDialog dialog = new FileDialog(PVMainActivity.this, R.style.AgainName, dialogView, getString(R.string.dialog_shift_text1) + "1" + getString(R.string.dialog_shift_text2) + fileEntry.getTextName(), getString(R.string.dialog_shift_title));
                dialog.show();
                //是否确认更改回调
                dialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                    @Override
                    public void onClick(boolean isShift) {
                        if (isShift) {
                            //拷贝实现
                            FileUtil.pasteSingleFile(PVMainActivity.this, file.getAbsolutePath(), fileEntry.getFilePath() + "/" + FileUtil.fileNameTimer(file), new CopyPasteUtil.OnCopyPasteCallbackListener() {
                                @Override
                                public void handleCopyResult(boolean result, String path) {
                                    // The handling on success matches shiftUriFile: select the tab
                                    // for the kind, show its fragment, then post LIST_REFRESH.
                                    if (result == true) {
                                        if (finalType.equals("photo")) {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.photoFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new PhotoFragment()).commitNow();
                                        } else if (finalType.equals("video")) {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.videoFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new VideoFragment()).commitNow();
                                        } else {
                                            binding.bottomnavigationView.setSelectedItemId(R.id.fileFragment);
                                            getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, new FileFragment()).commitNow();
                                        }
                                        Toast.makeText(PVMainActivity.this, R.string.dialog_import_title, Toast.LENGTH_SHORT).show();
                                        EventBus.getDefault().post(new EventBusBean("LIST_REFRESH"));
                                    } else {
                                        Toast.makeText(PVMainActivity.this, R.string.import_fail, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, false);
                        }
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * 向友盟上报使用次数与列表样式
     */
    private void uMeng() {
        // Missing counters read as 0 and send no event.
        int play_video_number = (int) SharePreferenceUtil.get(this, "PLAY_VIDEO_NUMBER", 0);
        int play_photo_number = (int) SharePreferenceUtil.get(this, "PLAY_PHOTO_NUMBER", 0);
        int play_phone_number = (int) SharePreferenceUtil.get(this, "PLAY_PHONE_NUMBER", 0);
        int play_file_number = (int) SharePreferenceUtil.get(this, "PLAY_FILE_NUMBER", 0);
        if (play_video_number > 0) {
            MobclickAgent.onEvent(binding.getRoot().getContext(), "VideoPlayActivity_Play_Number", "play_video=" + play_video_number);
        }
        if (play_photo_number > 0) {
            MobclickAgent.onEvent(binding.getRoot().getContext(), "Preview_Pictures_Play_Number", "play_Pictures=" + play_photo_number);
        }
        if (play_phone_number > 0) {
            MobclickAgent.onEvent(binding.getRoot().getContext(), "Phone_Details_Number", "Phone_Details=" + play_phone_number);
        }
        if (play_file_number > 0) {
            MobclickAgent.onEvent(binding.getRoot().getContext(), "File_Details_Number", "File_Details=" + play_file_number);
        }
        // All four counters are reset after reporting, even those that were already 0, so the next
        // start reports only new activity.
        SharePreferenceUtil.put(this, "PLAY_VIDEO_NUMBER", 0);
        SharePreferenceUtil.put(this, "PLAY_PHOTO_NUMBER", 0);
        SharePreferenceUtil.put(this, "PLAY_PHONE_NUMBER", 0);
        SharePreferenceUtil.put(this, "PLAY_FILE_NUMBER", 0);
        //List 和 Grid
        String show_grid_list = (String) SharePreferenceUtil.get(binding.getRoot().getContext(), "Show_Grid_And_List", "GRID");
        MobclickAgent.onEvent(binding.getRoot().getContext(), "Start_App_List_Style", show_grid_list);
    }
}
