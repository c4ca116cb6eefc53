/*
 * Sets up a two-column vertical grid for a DeleteRecycler backed by a FragmentGridAdapter, and
 * handles the adapter's item callbacks. Tapping an item opens a photo, video or file viewer
 * activity, chosen by the entry's type. The swipe-menu delete and rename actions close the menu,
 * open a dialog, and call the adapter's notifyData once the dialog's action has run. All three
 * actions first read the stored AGREE_PRIVACYPOLICY flag and show the privacy dialog instead while
 * it is false. The empty-state callback decides whether the list or the supplied background view
 * is visible.
 */
package com.selneto.privacyvault.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVFileActivity;
import com.selneto.privacyvault.activity.PVPhotoActivity;
import com.selneto.privacyvault.activity.PVVideoActivity;
import com.selneto.privacyvault.adapter.FragmentGridAdapter;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.view.AgainNameDialog;
import com.selneto.privacyvault.view.DeleteDialog;
import com.selneto.privacyvault.view.DeleteRecycler;

import java.io.File;

public class GridRecyclerUtil {

    /**
     * The class has no other fields, so this one shared instance carries no per-list state; each
     * list's state lives in the listeners that settingRecycler builds.
     */
    private static GridRecyclerUtil recyclerUtil;

    /**
     * synchronized so that two threads calling this at the same moment cannot each create their
     * own instance.
     */
    public static synchronized GridRecyclerUtil getInstance() {
        if (recyclerUtil == null) {
            recyclerUtil = new GridRecyclerUtil();
        }
        return recyclerUtil;
    }

    /**
     * context is used for preferences, strings, analytics and startActivity, and is cast to
     * Activity when the privacy dialog is needed, so it must be an Activity. backGroundView is the
     * view shown in place of the list when the adapter reports that it is empty.
     */
    public void settingRecycler(Context context, DeleteRecycler recyclerView, FragmentGridAdapter fragmentAdapter, View backGroundView) {
        // The span count is 2, so items fill two per row; for example, 5 items take three rows,
        // and the last row is half filled.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        // 把LayoutManager设置给RecyclerView
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setAdapter(fragmentAdapter);

        fragmentAdapter.setOnItemClickListener(new FragmentGridAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, FileEntry fileEntry, RelativeLayout relativeLayout) {
                // The flag defaults to false when it was never stored, so until the user agrees, a
                // tap only shows the privacy dialog.
                Boolean privacyPolicy = (Boolean) SharePreferenceUtil.get(context, "AGREE_PRIVACYPOLICY", false);
                if (!privacyPolicy) {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog((Activity) context);
                    // The listener body is empty, so the original tap is not retried after the
                    // dialog closes; the user has to tap the item again.
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    // 根据不同类别，跳转到不同的展示页面
                    Intent intent = null;
                    // Types are matched exactly against "photo", "video" and "file", and getType()
                    // must not be null. The photo and video viewers receive only the entry id,
                    // while the file viewer also gets the folder path.
                    if (fileEntry.getType().equals("photo")) {
                        MobclickAgent.onEvent(context, "Main_fragment_recycler", "import_photo_activity");
                        intent = new Intent(context, PVPhotoActivity.class);
                        intent.putExtra("photoFileID", fileEntry.getId());
                    } else if (fileEntry.getType().equals("video")) {
                        MobclickAgent.onEvent(context, "Main_fragment_recycler", "import_video_activity");
                        intent = new Intent(context, PVVideoActivity.class);
                        intent.putExtra("videoFileID", fileEntry.getId());
                    } else if (fileEntry.getType().equals("file")) {
                        MobclickAgent.onEvent(context, "Main_fragment_recycler", "import_file_activity");
                        intent = new Intent(context, PVFileActivity.class);
                        intent.putExtra("fileFilePath", fileEntry.getFilePath());
                        intent.putExtra("fileFileID", fileEntry.getId());
                    }
                    context.startActivity(intent);
                }
            }

            @Override
            public void onDeleteClick(int position, FileEntry fileEntry) {
                MobclickAgent.onEvent(context, "Main_fragment_recycler", "Sideslip_delete_item");
                // closeMenu runs before the policy check, so the swipe menu closes even when the
                // privacy dialog is shown instead of the delete dialog.
                recyclerView.closeMenu();

                Boolean privacyPolicy = (Boolean) SharePreferenceUtil.get(context, "AGREE_PRIVACYPOLICY", false);
                if (!privacyPolicy) {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog((Activity) context);
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    View deleteView = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);

                    String titlestring = context.getString(R.string.delete);
                    String editString = context.getString(R.string.dialog_delete_filename);
                    String namestring = context.getString(R.string.dialog_delete_content1);
                    String folderName = fileEntry.getTextName();
                    String sizetring = context.getString(R.string.dialog_delete_content2);
                    String folderPath = fileEntry.getFilePath();
                    String filetring = context.getString(R.string.dialog_delete_content3);

                    File file = new File(folderPath);
                    // fileSize counts the direct children of the entry's folder, not bytes.
                    // It is 0 when the path is not a readable directory.
                    String fileSize = String.valueOf(FileUtil.getAllChildFile(file).size());
                    // Builds the message as content1 + name + content2 + count + content3. For
                    // example, a folder "Trip" with 12 children gives content1 + "Trip" + content2
                    // + "12" + content3.
                    String all = namestring + folderName + sizetring + fileSize + filetring;

                    final DeleteDialog deleteDialog = new DeleteDialog(context, R.style.AgainName, deleteView, titlestring, editString, all);
                    deleteDialog.show();

                    // The listener is attached after show(); a confirmation can only come from a
                    // later user action on the main thread, by which time the listener is set.
                    deleteDialog.setOnDeleteClickListener(new DeleteDialog.OnDeleteClickListener() {

                        @Override
                        public void onClick(String deleteText) {
                            // The folder is deleted only when the typed text exactly equals the
                            // entry's name. Any other text just closes the dialog without deleting.
                            if (deleteText.equals(fileEntry.getTextName())) {
                                // notifyData comes after deleteFolder, so the adapter's refresh
                                // sees the folder already deleted.
                                FileUtil.deleteFolder(context, fileEntry);
                                fragmentAdapter.notifyData();
                                deleteDialog.dismiss();
                            } else {
                                deleteDialog.dismiss();
                            }
                        }
                    });
                }
            }

            @Override
            public void onAgainNameClick(int position, FileEntry fileEntry) {
                MobclickAgent.onEvent(context, "Main_fragment_recycler", "rename_item");
                recyclerView.closeMenu();

                Boolean privacyPolicy = (Boolean) SharePreferenceUtil.get(context, "AGREE_PRIVACYPOLICY", false);
                if (!privacyPolicy) {
                    DialogUtil dialogUtil = new DialogUtil();
                    dialogUtil.checkPrivacyDialog((Activity) context);
                    dialogUtil.setOnDialogClickListener(new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onClick() {
                        }
                    });
                } else {
                    View againNameView = LayoutInflater.from(context).inflate(R.layout.photo_again_name_dialoge, null);
                    String titlestring = context.getString(R.string.dialog_again_title);
                    String hintstring = context.getString(R.string.dialog_again_hint);
                    final AgainNameDialog againNameDialog = new AgainNameDialog(context, R.style.AgainName, againNameView, titlestring, hintstring);
                    againNameDialog.show();
                    againNameDialog.setOnAgainNameClickListener(new AgainNameDialog.OnAgainNameClickListener() {

                        @Override
                        public void onClick(String newName) {
                            // Unlike delete, there is no confirmation check here: whatever text
                            // the dialog returns goes straight to AgainNameFile, followed by the
                            // refresh and then the dismissal.
                            FileUtil.AgainNameFile(context, fileEntry, newName);
                            fragmentAdapter.notifyData();
                            againNameDialog.dismiss();
                        }
                    });
                }
            }

            @Override
            public void onBackGroundClick(boolean isEmpty) {
                // GONE also removes the hidden view from layout, so after each call exactly one of
                // the list and the background view is visible and takes up space.
                if (isEmpty) {
                    recyclerView.setVisibility(View.GONE);
                    backGroundView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    backGroundView.setVisibility(View.GONE);
                }
            }
        });
    }
}
