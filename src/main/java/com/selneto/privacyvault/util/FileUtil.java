/*
 * Static helpers for a file-vault app: they list a directory into FileBean rows sorted newest
 * first, classify files by extension through FormatEnum, delete, copy and import files, export
 * images and videos to the system gallery, share files and open them in viewers. An import starts
 * in an EasyPhotos album picker. The picker stores the chosen paths in CopyPasteUtil's shared
 * source list and calls pasteFile, which copies them one at a time on a worker thread through
 * pasteSingleFile. pasteFile then deletes the sources, or offers to move them, and posts an
 * EventBus refresh. Several methods cast the Context to Activity, so they need an Activity to run.
 */
package com.selneto.privacyvault.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;

import com.bifan.txtreaderlib.main.TxtConfig;
import com.bifan.txtreaderlib.ui.HwTxtPlayActivity;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.music.player.lib.bean.BaseAudioInfo;
import com.music.player.lib.listener.MusicInitializeCallBack;
import com.music.player.lib.listener.MusicPlayerInfoListener;
import com.music.player.lib.manager.MusicPlayerManager;
import com.music.player.lib.model.MusicPlayerConfig;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVMusicPlayActivity;
import com.selneto.privacyvault.activity.PVPdfPreviewActivity;
import com.selneto.privacyvault.activity.PVWebActivity;
import com.selneto.privacyvault.activity.PVWordPreviewActivity;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.models.EventBusBean;
import com.selneto.privacyvault.models.FormatEnum;
import com.selneto.privacyvault.util.easyphotos.GlideEngine;
import com.selneto.privacyvault.util.share2.Share2;
import com.selneto.privacyvault.view.FileDialog;
import com.selneto.privacyvault.view.RoundProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Semaphore;

import org.greenrobot.eventbus.EventBus;

public class FileUtil {

    /**
     * 获取目录下所有文件(按时间排序)
     *
     * @param path
     */
    public static void getAllChildFiles(String path, List<FileBean> listFile, boolean ischeck) {
        // The caller's list is emptied first, so a missing or unreadable directory leaves it empty
        // rather than stale.
        listFile.clear();
        File mFile = new File(path);
        File[] files = null;
        if (!mFile.exists()) {
            // A missing directory is created with mkdir, which makes one level only, and the
            // method returns with nothing listed. The next call finds the empty directory.
            mFile.mkdir();
            return;
        } else {
            files = mFile.listFiles();
        }
        if (files == null) return;
        for (int i = 0; i < files.length; i++) {
            FileBean bean = new FileBean();
            bean.setFilePath(files[i].getAbsolutePath());
            bean.setFile(files[i]);
            bean.setIsChoice(ischeck);
            if (files[i].isDirectory()) {
                bean.setFolder(true);
                // Folders get an empty type string here, while getFileType would return
                // FormatEnum.FOLDER.TYPE for them.
                bean.setType("");
            } else {
                bean.setFolder(false);
                String type = FileUtil.getFileType(files[i]);
                bean.setType(type);
            }
            listFile.add(bean);
        }
        // Sorting happens after every entry is added, so the list the caller sees is ordered by
        // last-modified time, newest first.
        sortFile(listFile);
    }

    /**
     * listFiles returns null when the path is not a directory or cannot be read, and an empty list
     * is returned in that case.
     */
    public static List<File> getAllChildFile(File path) {
        File[] files = path.listFiles();
        if (files == null) {
            return new ArrayList<File>();
        }
        List<File> list = Arrays.asList(files);
        // Arrays.asList gives a fixed-size view of the array. Wrapping it in an ArrayList lets
        // callers add or remove entries.
        return new ArrayList<File>(list);
    }

    /**
     * 对文件排序(按修改时间，新的在前)
     *
     * @param listFile
     */
    private static void sortFile(List<FileBean> listFile) {
        // This sorts the FileBeans in place. Every element must have a non-null File, because the
        // comparator calls getFile().lastModified().
        Collections.sort(listFile, new Comparator<FileBean>() {
            @Override
            public int compare(FileBean first, FileBean second) {
                long firstModified = first.getFile().lastModified();
                long secondModified = second.getFile().lastModified();
                // Only the sign of the difference is used. A newer first file (larger timestamp)
                // gives a positive result and returns -1, so it sorts ahead. For example, 2000
                // against 1000 puts 2000 first.
                long result = firstModified - secondModified;
                if (result > 0) {
                    return -1;
                } else if (result < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

    }


    /**
     * 判断当前目录是否为 PrivateFile
     * @param context
     * @return
     */
    public static boolean getIsPrivacy(Context context) {
        // The preference "current" holds the name of the active area. When it has never been
        // written, the default "PrivateFile" applies, so the method returns true.
        String current = (String) SharePreferenceUtil.get(context, "current", "PrivateFile");
        return current.equals("PrivateFile");
    }


    // 返回文件的类型
    public static String getFileType(File file) {
        // Directories are classified before any extension is read, so a folder named "a.pdf" is
        // still reported as a folder.
        if (file.isDirectory()) {
            return FormatEnum.FOLDER.TYPE;
        }
        // The extension is lowercased, so "IMG.JPG" and "img.jpg" map to the same FormatEnum
        // entry.
        String formatName = FileUtil.getFormatName(file.getName()).toLowerCase();
        if (TextUtils.isEmpty(formatName)) {
            return FormatEnum.UNKNOWN.TYPE;
        }
        return FormatEnum.getFormat(formatName).TYPE;
    }

    // 判断文件的图标
    public static int getFileIcon(File file) {
        // This uses the same lookup as getFileType but returns the enum's ICON resource instead of
        // its TYPE string.
        if (file.isDirectory()) {
            return FormatEnum.FOLDER.ICON;
        }
        String formatName = FileUtil.getFormatName(file.getName()).toLowerCase();
        if (TextUtils.isEmpty(formatName)) {
            return FormatEnum.UNKNOWN.ICON;
        }
        return FormatEnum.getFormat(formatName).ICON;
    }


    /**
     * 获得文件格式
     *
     * @param fileName
     * @return
     */
    public static String getFormatName(String fileName) {
        // Splitting on literal dots keeps only the last piece: "a.tar.gz" gives "gz". ".gitignore"
        // splits into "" and "gitignore", so it gives "gitignore".
        String fName = fileName.trim();
        // 分割字符串
        String[] items = fName.split("\\.");
        // 有效的类型名称至少是两项
        if (items.length >= 2) {
            // 获得文件扩展名
            return items[items.length - 1];
        } else {
            // A name with no dot, such as "README", gives one item. "a." also gives one item,
            // because split drops trailing empty strings. Both return an empty string, which
            // callers treat as unknown.
            return "";
        }
    }



    /**
     * 获取文件的完整路径
     *
     * @param context
     * @param folderName 文件夹名字
     * @return
     */
    public static String getMyFilePath(Context context, String folderName) {
        String path;
        // When external storage is mounted, the app-specific external files directory is used.
        // Otherwise the path is built under the shared external storage root.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            path  = context.getExternalFilesDir(folderName).getAbsolutePath();
        } else {
            path = Environment.getExternalStorageDirectory() + File.separator + folderName;
        }
        return path;
    }


    /**
     * 删除文件夹
     *
     * @param fileEntry
     */
    public static void deleteFolder(Context context, FileEntry fileEntry) {
        // If the folder is already gone from disk, the method returns before the database row is
        // removed or a toast is shown.
        File entryFile = new File(fileEntry.getFilePath());
        if (!entryFile.exists()) {
            return;
        }
        // The files on disk are removed first, then the FileDaoManager record with this entry's
        // id, and only then is success shown.
        FileUtil.deleteFile(entryFile, context);
        FileDaoManager fileDaoManager = new FileDaoManager(context);
        fileDaoManager.deleteFolder(fileEntry.getId());
        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除文件(包括文件夹)
     *
     * @param deleteFile
     * @param context
     */
    public static void deleteFile(File deleteFile, Context context) {
        // Deletion is recursive: a directory's children are deleted before the directory itself.
        if (!deleteFile.exists()) {
            return;
        } else {
            if (deleteFile.isFile()) {
                deleteFile.delete();
            } else if (deleteFile.isDirectory()) {
                // listFiles can return null for an unreadable directory. In that case no children
                // are visited and the final delete runs on the directory as it is.
                File[] files = deleteFile.listFiles();
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i], context);
                    }
                }
            }
            // This runs for both files and directories. A directory only disappears once its
            // children are gone, because File.delete removes empty directories only.
            deleteFile.delete();
        }
    }

    /**
     * 删除多个文件
     * @param listFile
     * @param context
     */
    public static void deleteFileArray(List<File> listFile, Context context) {
        // The loop walks the caller's list in order, and the list is not modified here.
        for (int i = 0; i < listFile.size(); i++) {
            if (!listFile.get(i).exists()) {
                return;
            } else {
                if (listFile.get(i).isFile()) {
                    // A file that reports a failed delete and still exists is handed, with the
                    // whole list, to the MediaStore delete request. The method then stops, leaving
                    // any later entries for that flow.
                    if (!listFile.get(i).delete() && listFile.get(i).exists()) {//删除不了
                        String fileType = getFileType(listFile.get(i));
                        delete(context, listFile, fileType);
                        return;
                    }
                } else if (listFile.get(i).isDirectory()) {
                    // Directory children are removed with the recursive deleteFile, and the
                    // directory itself is deleted afterwards by the shared delete call below.
                    File[] files = listFile.get(i).listFiles();
                    if (files != null) {
                        for (int j = 0; j < files.length; j++) {
                            deleteFile(files[j], context);
                        }
                    }
                }
                listFile.get(i).delete();
            }
        }
    }

    /**
     * Android R 及以上通过 MediaStore 请求用户确认删除图片或视频
     * @param context
     * @param listFile
     * @param fileType
     */
    private static void delete(Context context, List<File> listFile, String fileType) {
        // On Android R and later, every file is mapped to a MediaStore content URI. The system is
        // then asked to confirm deleting them all in one request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentResolver resolver = context.getContentResolver();
            ArrayList<Uri> idList = new ArrayList<>();
            Uri uri = null;
            for (File file : listFile) {
                // The media id comes from a lookup by absolute path and is 0 when MediaStore has
                // no row for the file.
                long id = getFilePathToMediaID(file.getAbsolutePath(), context);
                if (fileType.equals("img")) {
                    uri = ContentUris.withAppendedId(MediaStore.Images.Media.getContentUri("external"), id);
                } else if (fileType.equals("video")) {
                    uri = ContentUris.withAppendedId(MediaStore.Video.Media.getContentUri("external"), id);
                }
                idList.add(uri);
            }
            // createDeleteRequest returns a PendingIntent whose IntentSender shows the system
            // confirmation. It is launched with request code 222, so the Activity's
            // onActivityResult must check for that code.
            PendingIntent editPendingIntent = MediaStore.createDeleteRequest(resolver, idList);
            if (editPendingIntent != null){
                try {
                    ((Activity) context).startIntentSenderForResult(editPendingIntent.getIntentSender(), 222, null, 0, 0, 0);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据文件路径获取媒体uriId
     *
     * @param filePath 文件路径
     * @param context  Context
     * @return
     */
    private static long getFilePathToMediaID(String filePath, Context context) {
        //使用ContentResolver查询外部文件
        ContentResolver cr = context.getContentResolver();
        //1.指定URI（音频、视频、多媒体）
        Uri uri = MediaStore.Files.getContentUri("external");
        //2. 指定列名（返回哪些列）
        String[] projection = new String[]{
                MediaStore.Files.FileColumns._ID,
        };
        //3. 设置条件
        String selection = MediaStore.Files.FileColumns.DATA + "=?";
        //4. 具体条件
        String[] selectionArgs = new String[]{
                filePath
        };
        //5. 指定排序
        String sortOrder = MediaStore.Files.FileColumns.TITLE + " ASC";
        // The id stays 0 when the cursor is null or has no rows, and callers get 0 in that case.
        long id = 0;
        Cursor query = cr.query(uri, projection, selection, selectionArgs, sortOrder);
        if (query != null) {
            // Each matching row overwrites id, so with several rows the last one in TITLE
            // ascending order wins.
            while (query.moveToNext()) {
                //取出 id
                id = Long.parseLong(query.getString(query.getColumnIndex(MediaStore.Files.FileColumns._ID)));
            }
            // The cursor is closed after reading, so nothing is held open once the id is returned.
            query.close();
        }

        return id;
    }


    /**
     * 文件重命名
     *
     * @param context
     * @param fileEntry
     * @param newName
     */
    public static void AgainNameFile(Context context, FileEntry fileEntry, String newName) {
        // The rename is applied through FileDaoManager.update on the stored entry. Nothing on disk
        // is renamed in this method.
        FileDaoManager fileDaoManager = new FileDaoManager(context);
        fileDaoManager.update(fileEntry, newName);
        Toast.makeText(context, "更改成功", Toast.LENGTH_SHORT).show();
    }


    /**
     * 相册选择图片(支持多选)
     * 添加到自己的目录中
     * @param activity
     */
    public static void selectAlbumImage(Context activity, String path, String type, String mediaType) {
        // The picker allows up to 100 items, GIFs included, and copies from the album into the
        // app's own folder.
        EasyPhotos.createAlbum((Activity) activity, true, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selneto.privacyvault.privacy")
                .setCount(100)
                .setGif(true).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // Each selected Photo's path becomes a File for the copy step.
                List<File> file = new ArrayList<>();
                for (Photo photo : photos) {
                    file.add(new File(photo.path));
                }
                if (file.size() != 0) {
                    // The picked files are stored as a list, and the single-file slot is cleared,
                    // so pasteFile takes its multi-file branch. The cut flag makes pasteFile ask
                    // afterwards whether the originals should be moved.
                    CopyPasteUtil.setmSourceFileList(file);//复制文件
                    CopyPasteUtil.setmSourceFile(null);//不要文件
                    CopyPasteUtil.setIsCut(true);
                    pasteFile(activity, path, type, mediaType);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * A callback that receives the path of the one picture chosen in selectAlbumIcon.
     */
    public interface OnPhotoClickListener {
        void onPhotoClick(String path);
    }

    /**
     * 相册选择图片(仅仅是选择自己的图片)
     * 不添加到自己的目录中
     */
    public static void selectAlbumIcon(Context activity,final OnPhotoClickListener listener) {
        // The count is set to 1 because only a single picture is wanted here. The result is handed
        // back by path and not copied.
        EasyPhotos.createAlbum((Activity) activity, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selneto.privacyvault.privacy")
                .setCount(1)
                .setGif(true).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // The listener is called only when exactly one photo came back. A cancel, or any
                // other count, does nothing.
                if (photos.size() == 1) {
                    listener.onPhotoClick(photos.get(0).path);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }


    /**
     * 相册选择视频(支持多选)
     * 移动
     */
    public static void selectAlbumVideo(Context activity, String path, String type, String mediaType) {
        // This works like selectAlbumImage, but the album is filtered to videos and the puzzle
        // menu is turned off.
        EasyPhotos.createAlbum((Activity) activity, true, true, GlideEngine.getInstance())
                .setFileProviderAuthority("com.selneto.privacyvault.privacy")
                .setCount(100)
                .setPuzzleMenu(false)
                .filter("video")
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        List<File> file = new ArrayList<>();
                        for (Photo photo : photos) {
                            file.add(new File(photo.path));
                        }
                        if (file.size() != 0) {
                            CopyPasteUtil.setmSourceFileList(file);
                            CopyPasteUtil.setmSourceFile(null);
                            CopyPasteUtil.setIsCut(true);
                            pasteFile(activity, path, type, mediaType);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


    /**
     * 根据文件的重复和不重复，
     * 返回可用的文件名称
     * @param src         原文件
     * @param dst         目标文件
     */
    public static String renameTo(String src, String dst) {
        // When src equals dst or dst already exists, a numbered name is searched for. Otherwise
        // dst is returned unchanged.
        File dstFile = new File(dst);

        // 如果目标文件和源文件不重复，且不存在路径名相同的文件，则直接返回对象的路径
        if (src.equals(dst) || dstFile.exists()) {
            // 找到文件名与文件后缀名
            String dstName = dstFile.getName();
            // The extension is split off only when a dot exists and is not the last character.
            // "x.jpg" gives "x" plus ".jpg", while "x." keeps the whole name and an empty
            // extension.
            int index = dstName.lastIndexOf('.');
            String extension = "";
            if (index > -1 && index < (dstName.length() - 1)) {
                extension = dstName.substring(index);
                dstName = dstName.substring(0, index);
            }

            // i counts attempts. Each taken name raises it and builds "name(i)ext" in the same
            // parent directory.
            int i = 0;
            boolean result = false;
            while (!result) {
                // This retries until the candidate is free. If "/d/x.jpg" and "/d/x(1).jpg" exist,
                // it returns "/d/x(2).jpg". When src equals dst but nothing exists there yet, the
                // first check passes and dst is returned as it is.
                if (!new File(dst).exists()) {
                    result = true;
                } else {
                    i++;
                    dst = dstFile.getParentFile().getAbsolutePath() + File.separator +
                            String.format("%s(%d)%s", dstName, i, extension);
                }
            }
        }

        return dst;
    }

    /**
     * 返回格式化后的时间戳与文件名
     * @param file       文件
     * @return 格式化后的时间戳与文件名
     */
    public static String fileNameTimer(File file) {
        // Despite the variable name, this holds only the lowercased extension of the original
        // file.
        String filename = FileUtil.getFormatName(file.getName()).toLowerCase();
        // The new name is the current time in milliseconds plus the extension, for example
        // 1234567890123.jpg. Two copies in the same millisecond can clash, and pasteSingleFile's
        // renameTo turns the second one into "1234567890123(1).jpg".
        filename = new Date().getTime() + "." + filename;
        return filename;
    }

    /**
     * 文件复制
     * 也可以用于移动文件，剪切时可在复制完成后删除源文件
     * @param context
     * @param target    目标文件夹
     * @param type      刷新类型
     * @param mediaType 用于统计的媒体类型
     */
    public static void pasteFile(Context context, String target, String type, String mediaType) {

        // Nothing happens beyond a toast unless the album picker or another caller has first set a
        // source file or a source file list in CopyPasteUtil.
        if (CopyPasteUtil.getmSourceFile() == null && CopyPasteUtil.getmSourceFileList() == null) {
            BToast.showToast(context, R.string.paste_no_file, Toast.LENGTH_SHORT);
            return;
        }

        // Only the multi-file list is processed in this method.
        if (CopyPasteUtil.getmSourceFileList() != null) {//多选移动
            final List<File> fileList = CopyPasteUtil.getmSourceFileList();
            // The worker starts each copy and then blocks on this semaphore until the copy
            // callback releases it, so the files are copied strictly one after another. A failed
            // copy releases it too, and its source is kept rather than deleted.
            final Semaphore semaphore =new Semaphore(0);
            // The callback collects failed sources here, so they can be excluded before the
            // originals are deleted.
            final List<File> failedFiles = new ArrayList<>();
            final ProgressDialog dialog = new ProgressDialog(context);
            dialog.setCancelable(false);// 需要通过程序手动控制
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(R.string.progressDialog_importing_file);// 设置进度条标题
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置样式为水平进度条
            // The horizontal bar shows "done / total". Its maximum is the number of files, and
            // each successful copy sets the position to that file's index plus one.
            dialog.setProgressNumberFormat("%1d /%2d ");
            dialog.setIndeterminate(false);//设置确切的进度
            dialog.setMax(fileList.size());//设置进度条最大长度
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loop runs off the UI thread. Each iteration waits on the semaphore, so
                    // the callbacks arrive in the same order as the list.
                    for (int i = 0; i < fileList.size(); i++) {
                        try {
                            String source = fileList.get(i).getAbsolutePath();
                            // Each copy gets a fresh timestamp name inside the target folder, so
                            // the source name is not kept.
                            String filename = target + "/" + fileNameTimer(fileList.get(i));
                            int finalI = i;
                            pasteSingleFile(context, source, filename, new CopyPasteUtil.OnCopyPasteCallbackListener() {
                                @Override
                                public void handleCopyResult(boolean success, String targetFile) {
                                    if (success) {
                                        // The success toast appears only when the last file in the
                                        // list succeeds. A failure on the last file shows no
                                        // toast, even if earlier files were copied.
                                        if (finalI == fileList.size() - 1){
                                            Toast.makeText(context,R.string.operation_file_success, Toast.LENGTH_SHORT).show();
                                        }
                                        // A failed copy does not move the progress bar, so after
                                        // failures it can stop short of the maximum.
                                        dialog.setProgress(finalI + 1);
                                        CopyPasteUtil.setmSourceFile(null);
                                    } else {
                                        // finalI is a per-iteration copy of i, so each callback
                                        // refers to its own source file even though it runs later.
                                        failedFiles.add(fileList.get(finalI));
                                    }
                                    semaphore.release();
                                }

                            },false);
                            semaphore.acquire();
                        }catch (InterruptedException e){
                            e.printStackTrace();
                        }
                    }
                    // After this, fileList holds only the sources that copied successfully. Those
                    // are the only ones later deleted or moved.
                    fileList.removeAll(failedFiles);
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        // With the cut flag set, the user is asked in a dialog whether to move the
                        // files. Without it, the sources are deleted straight away.
                        if (CopyPasteUtil.getIsCut()) {
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
                                    final FileDialog dialog1;
                                    // The "fileRefresh" type selects the file-manager wording of
                                    // the dialog. Every other type gets the generic import text.
                                    if (type.equals("fileRefresh")) {//文件管理页面
                                        dialog1 = new FileDialog(context,R.style.AgainName,dialogView, context.getString(R.string.dialog_file_import_true), context.getString(R.string.dialog_import_title));
                                    } else {
                                        dialog1 = new FileDialog(context,R.style.AgainName,dialogView, context.getString(R.string.dialog_import_true), context.getString(R.string.dialog_import_title));
                                    }
                                    dialog1.show();
                                    dialog1.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                                        @Override
                                        public void onClick(boolean isShift) {
                                            // Choosing to move deletes the copied originals.
                                            // Otherwise the dialog just closes and both copies
                                            // remain.
                                            if (isShift) { //迁移文件
                                                deleteFileArray(fileList,context);
                                            }
                                            dialog1.dismiss();
                                        }
                                    });
                                }
                            });
                        } else {
                            deleteFileArray(fileList, context);//删除源文件
                        }
                        // The refresh event is posted only when the progress dialog was still
                        // showing. Its payload comes from EventBusUtil for the same type, so the
                        // page that asked for the import reloads.
                        EventBus.getDefault().post(new EventBusBean(EventBusUtil.getInstance().getEventBusBean(type,context)));
                    }
                }
            }).start();
            //进行统计图片或视频个数
            if (mediaType != null) {
                // This counting runs on the calling thread right after the worker starts, not
                // after it finishes. It counts files two levels below the private photo or video
                // folder and sends the total to MobclickAgent when it is non-zero.
                if (mediaType.equals("photo")) {//图片
                    if (target.contains("PrivateFile")) {
                        String myFilePath = getMyFilePath(context, "PrivateFile/photo");
                        int allFileSize = getAllFileSize(myFilePath);
                        if (allFileSize != 0) {
                            MobclickAgent.onEvent(context, "Number_of_statistical_files", "import_photo_number" + "=" + allFileSize);
                        }
                    }
                } else if (mediaType.equals("video")) {//视频
                    if (target.contains("PrivateFile")) {
                        String myFilePath = getMyFilePath(context, "PrivateFile/video");
                        int allFileSize = getAllFileSize(myFilePath);
                        if (allFileSize != 0) {
                            MobclickAgent.onEvent(context, "Number_of_statistical_files", "import_video_number" + "=" + allFileSize);
                        }
                    }
                }
            }
            // The shared list is cleared right away. The worker keeps its own fileList reference,
            // so clearing does not affect the copy in progress.
            CopyPasteUtil.setmSourceFileList(null);
        }
    }


    /**
     * The target is first passed through renameTo, so an existing file is never overwritten. The
     * copy is then handed to CopyPasteUtil's directory or file routine, and the listener receives
     * the outcome.
     */
    public static void pasteSingleFile(Context context, String source, String target, CopyPasteUtil.OnCopyPasteCallbackListener onCopyPasteCallbackListener, boolean showProgressDialog) {
        // 如果复制的文件名和源文件名相同，名称后面添加后缀
        target = FileUtil.renameTo(source, target);
        File file = new File(source);
        if (file.isDirectory()) {
            CopyPasteUtil.pasteDirectory(context, source, target, onCopyPasteCallbackListener, showProgressDialog);
        } else {
            CopyPasteUtil.pasteFile(context, source, target, onCopyPasteCallbackListener, showProgressDialog);
        }
    }

    /**
     * onProgressChange runs once per input path, and onProgressEnd runs once with the number of
     * images and videos saved. AddPicFilesToGallery invokes both on the UI thread.
     */
    private interface FileUtilProgressChangeListener {
        void onProgressChange(long current, long max);
        void onProgressEnd(long savedNumber);
    }
    /**
     * 把图片和视频保存到相册
     * @param
     */
    public static void picFilesToGallery(Context context, ArrayList<String> filePaths){
        try {
            // The round dialog starts at 0 and is updated as a percentage from the per-item
            // progress.
            final RoundProgressDialog mDialog = new RoundProgressDialog(context, context.getString(R.string.add_to_gally));
            mDialog.show();
            mDialog.setProgress(0);
            AddPicFilesToGallery(context, filePaths, new FileUtilProgressChangeListener() {
                @Override
                public void onProgressChange(long current, long max) {
                    // The value is computed in double to avoid integer division. Three of four
                    // items gives 0.75, which becomes 75.
                    int percent = (int) (((double) current / max) * 100);
                    mDialog.setProgress(percent);
                }
                @Override
                public void onProgressEnd(long savedCount) {
                    if (mDialog != null && mDialog.isShowing()) {
                        // The dialog is dismissed only while the host Activity is not finishing,
                        // and the toast is shown after that.
                        if (!((Activity) context).isFinishing() || !mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                    }
                    BToast.showToast(context, R.string.success, Toast.LENGTH_SHORT); //保存到相册成功
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The work runs on a new thread, and every listener call is posted back through runOnUiThread,
     * so the context must be an Activity.
     */
    private static void AddPicFilesToGallery(Context context, ArrayList<String> filePaths, FileUtilProgressChangeListener listener) throws IOException {
        new Thread(new Runnable() {
            @Override
            public void run() {
                int savedCount = 0;
                // One base time is taken before the loop, and each image title uses base plus
                // index. Titles therefore stay distinct within a batch.
                long currentTime = System.currentTimeMillis();
                for (int i = 0; i < filePaths.size(); i++) {
                    String filePath = filePaths.get(i);
                    File file = new File(filePath);
                    String fileType = getFileType(file);
                    // Only non-directory files classified as images or videos are exported and
                    // counted. Other entries still advance the progress.
                    if (!file.isDirectory() && fileType.equals("img")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            InsertImageOrVideoUtil.savePhoto(context, file.getAbsolutePath());
                        } else {
                            try {
                                // Before Android R, insertImage copies the file into MediaStore
                                // under the generated title, with the extension taken from the
                                // path.
                                MediaStore.Images.Media.insertImage(context.getContentResolver(), filePath, String.valueOf(i + currentTime) + "." + getFileExtension(filePath), "");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            Uri uri = Uri.parse("file://" + filePath);
                            context.sendBroadcast(intent);
                        }
                        savedCount++;
                    } else if  (!file.isDirectory() && fileType.equals("video")) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            InsertImageOrVideoUtil.saveVideo(context, file);
                        } else {
                            ContentResolver resolver = context.getContentResolver();
                            ContentValues contentValues = InsertImageOrVideoUtil.getVideoContentValues(context, file, System.currentTimeMillis());
                            Uri insertUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                            context.sendBroadcast(mediaScanIntent.setData(insertUri));
                        }
                        savedCount++;
                    }
                    // The index is copied into an effectively final local, so the posted Runnable
                    // reports this item's position. The first file reports 1 of size.
                    int finalI = i;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgressChange(finalI + 1, filePaths.size());
                        }
                    });
                }
                // The final count is copied the same way before being handed to the UI-thread
                // callback.
                int tempSavedCount = savedCount;
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onProgressEnd(tempSavedCount);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取文件扩展名
     * @param name
     * @return
     */
    private static String getFileExtension(String name) {
        // A null or empty name is returned unchanged, the same as a name with no usable dot.
        if (name != null && name.length() > 0) {
            // 查找上一个点的索引位置
            int index = name.lastIndexOf('.');
            // 如果点没有找到，或者点是作为文本中的最后一个字符，返回原字符串
            if (index > -1 && index < (name.length() - 1)) {
                // Everything after the last dot is returned, without the dot: "photo.JPG" gives
                // "JPG" and keeps its case.
                return name.substring(index + 1);
            }
        }
        // Reached when there is no dot or the dot is the last character, for example "a." gives
        // "a.".
        return name;
    }

    /**
     * 分享文件列表
     * @param listFile       要分享的文件列表
     */
    public static void shareFiles(List<File> listFile, Activity activity, String title) {
        if (listFile.size() == 1) {
            String fileType = FileUtil.getFileType(listFile.get(0));
            // "img" is renamed to "photo" only so the branch below can match it.
            if (fileType.equals("img")) {
                fileType = "photo";
            }
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".privacy", listFile.get(0));
            } else {
                uri = Uri.fromFile(listFile.get(0));
            }
            if (fileType.equals("photo")) {
                new Share2.Builder(activity).setContentType("image/*").setShareFileUri(uri).setTitle("分享文件").setOnActivityResult(120).build().shareBySystem();
            } else if (fileType.equals("video")) {
                new Share2.Builder(activity).setContentType("video/*").setShareFileUri(uri).setTitle("分享文件").setOnActivityResult(120).build().shareBySystem();
            } else {
                new Share2.Builder(activity).setContentType("*/*").setShareFileUri(uri).setTitle("分享文件").setOnActivityResult(120).build().shareBySystem();
            }
        } else {
            // Each file gets its own URI, built the same version-dependent way, and all of them go
            // into one multi-file share.
            ArrayList<Uri> shareList = new ArrayList<>();
            for (File file : listFile) {
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".privacy", file);
                } else {
                    uri = Uri.fromFile(file);
                }
                shareList.add(uri);
            }
            // Request code 120 is used for every share, so results can be told apart in
            // onActivityResult.
            new Share2.Builder(activity).setContentType("*/*").setShareArrayFileUri(shareList).setTitle("分享文件").setOnActivityResult(120).build().shareBySystem();
        }
    }

    /**
     * The bitmap is written as a JPEG into the public DCIM directory. The absolute path is
     * returned on success, and null on an IOException.
     */
    public static String saveBitmapToDCIM(Context context, Bitmap bitmap) {
        // mkdir makes the DCIM directory itself only when it is missing.
        File dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dcimDir.exists()) {
            dcimDir.mkdir();
        }
        // The name comes from the local time down to the second, so two saves within the same
        // second target the same file name.
        String format = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date());
        String displayName = format + ".jpg";
        File imagePath = new File(dcimDir, displayName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(imagePath);
            // JPEG quality 85 trades size for fidelity. The stream is flushed and closed before
            // the scan is requested.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // A media-scan broadcast for the new file lets gallery apps see it.
            Uri uri = Uri.fromFile(imagePath);
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            mediaScanIntent.setData(uri);
            context.sendBroadcast(mediaScanIntent);
            return imagePath.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 清除缓存
     * @param context       上下文
     */
    public static void clearCache(Context context) {
        // Only the contents of the app's cache directory are removed. The directory itself stays.
        File file = context.getCacheDir();
        if (!file.exists()) {// 若目录项不存在，则返回
            return;
        } else {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                // Each child goes through the recursive deleteFile, so nested cache folders are
                // emptied and removed as well.
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i], context);
                }
            }
        }
    }


    /**
     * 解析raw中的文件
     * @param context
     * @param insourceId   raw中的资源id
     * @param filename     文件新名称
     * @param path         目标文件夹
     */
    public static void copyFilesFromRaw(Context context, int insourceId, String filename, String path) {
        // The raw resource is opened as a stream and written into path/filename. The target
        // directory tree is created first with mkdirs.
        InputStream is = context.getResources().openRawResource(insourceId);
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        readInputStream(path + File.separator + filename, is);
    }

    /**
     * 读取InputStream写入文件
     *
     * @param fileName  路径
     * @param is        inputStream流
     */
    public static void readInputStream(String fileName, InputStream is) {
        // The write happens only when the target does not exist yet, so an earlier copy is left
        // untouched and the call does nothing.
        File file = new File(fileName);
        FileOutputStream fos = null;
        try {
            if (!file.exists()) {
                fos = new FileOutputStream(file);
                // The buffer is sized from available(), the number of bytes the stream says can be
                // read without blocking. The loop keeps reading until read returns -1.
                byte[] readByte = new byte[is.available()];
                int readLen = 0;
                while ((readLen = is.read(readByte)) != -1) {
                    fos.write(readByte, 0, readLen);
                }

                fos.flush();
                fos.close();
                is.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据获取到的uri获取真实的文件名称
     * @param context
     * @param uri
     * @return
     */
    public static String getFileRealNameFromUri(Context context, Uri uri){
        // Null is returned for a null context or uri, and also when DocumentFile cannot wrap the
        // uri.
        if(context == null || uri == null) {
            return null;
        }
        // fromSingleUri wraps one document URI, and getName resolves its display name through the
        // content provider instead of the URI path.
        DocumentFile file = DocumentFile.fromSingleUri(context, uri);
        if(file == null){
            return null;
        }
        String fileName = file.getName();
        return fileName;   //获取真实的文件名称
    }


    /**
     * 打开文件
     * @param context
     * @param temporaryFile  文件
     */
    public static void openFile(Context context, File temporaryFile, List<FileBean> fileBeanList) {
        // The viewer is chosen from the extension category. Categories without a case, for example
        // images or videos, fall to default and do nothing.
        String type = getFileType(temporaryFile);
        switch (type) {
            case "html"://浏览器
                Intent intent = new Intent(context, PVWebActivity.class);
                intent.putExtra("url", "file://" + temporaryFile.getAbsolutePath());
                intent.putExtra("privacy_or_agreement", "返回");
                intent.putExtra("fragment_setting", "文件夹");
                context.startActivity(intent);
                break;
            // The vertical page mode is switched off before the reader opens, so text files open
            // in horizontal paging.
            case "txt":
                TxtConfig.saveIsOnVerticalPageMode(context, false);
                HwTxtPlayActivity.loadTxtFile(context, temporaryFile.getAbsolutePath());
                break;
            // Presentations, spreadsheets and documents all open in the same preview activity,
            // with the path under "FilePath" and the name under "fileName".
            case "ppt":
                Intent intent1 = new Intent(context, PVWordPreviewActivity.class);
                intent1.putExtra("FilePath", temporaryFile.getAbsolutePath());
                intent1.putExtra("fileName", temporaryFile.getName());
                context.startActivity(intent1);
                break;
            case "xls":
                Intent intent4 = new Intent(context, PVWordPreviewActivity.class);
                intent4.putExtra("FilePath", temporaryFile.getAbsolutePath());
                intent4.putExtra("fileName", temporaryFile.getName());
                context.startActivity(intent4);
                break;
            case "word":
                Intent intent2 = new Intent(context, PVWordPreviewActivity.class);
                intent2.putExtra("FilePath", temporaryFile.getAbsolutePath());
                intent2.putExtra("fileName", temporaryFile.getName());
                context.startActivity(intent2);
                break;
            case "pdf":
                Intent intent3 = new Intent(context, PVPdfPreviewActivity.class);
                intent3.putExtra("FilePath", temporaryFile.getAbsolutePath());
                intent3.putExtra("fileName", temporaryFile.getName());
                context.startActivity(intent3);
                break;
            // APK files are not opened directly. DialogUtil shows its own prompt for the file.
            case "apk": //弹出提示框
                DialogUtil.showAPKDialog(context, temporaryFile);
                break;
            // Archives are sent to a fixed package and activity only when CommonUtil reports that
            // package as installed. Otherwise a toast appears.
            case "zip":
                String unZipPackage = "com.fileunzip.selneto";
                String unZipClassName = "com.fileunzip.selneto.activity.UHLaunchActivity";
                // The URI is built with the same FileProvider-or-file rule as shareFiles, and the
                // share is aimed at that one component.
                if (CommonUtil.isApkInstalled(context, unZipPackage)) {
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(context, context.getPackageName() + ".privacy", temporaryFile);
                    } else {
                        uri = Uri.fromFile(temporaryFile);
                    }
                    new Share2.Builder((Activity) context)
                            .setContentType("*/*")
                            .setShareFileUri(uri)
                            .setTitle("分享文件")
                            .setOnActivityResult(120)
                            .setShareToComponent(unZipPackage, unZipClassName)
                            .build()
                            .shareBySystem();
                } else {
                    BToast.showToast(context, R.string.file_zip_toast, Toast.LENGTH_SHORT);
                }
                break;
            // For audio, a playlist is built from the current listing. In this case fileBeanList
            // must not be null.
            case "mp3"://播放音乐
                // The player service is set up only when nothing is playing, so a running playback
                // is not reinitialised.
                if (!MusicPlayerManager.getInstance().isPlaying()) {
                    initMusic(context);//初始化 MusicService
                }
                // Only entries whose extension classifies as "mp3" go into the playlist, and they
                // keep the listing order.
                final ArrayList<String> list = new ArrayList<>();
                for (FileBean fileBean : fileBeanList) {
                    if (FileUtil.getFileType(new File(fileBean.getFilePath())).equals("mp3")) {
                        list.add(fileBean.getFilePath());
                    }
                }
                Intent intent5 = new Intent(context, PVMusicPlayActivity.class);
                intent5.putExtra("MusicPlayPath", temporaryFile.getAbsolutePath());
                intent5.putExtra("MusicPlayName", temporaryFile.getName());
                intent5.putStringArrayListExtra("MusicList", list);
                context.startActivity(intent5);
                break;
            // Unrecognised files go to the system ACTION_VIEW chooser, with a MIME type from
            // MapTable and read permission granted on the URI.
            case "unknown":
                Intent intent6 = new Intent();
                intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 设置intent的Action属性
                intent6.setAction(Intent.ACTION_VIEW);
                Uri uri;
                // This case uses the hard-coded authority "com.selneto.privacyvault.privacy",
                // while other methods build it from the package name plus ".privacy".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(context, "com.selneto.privacyvault.privacy", temporaryFile);
                } else {
                    uri = Uri.fromFile(temporaryFile);
                }
                // FLAG_ACTIVITY_NEW_TASK is set above, so this start also works when the context
                // is not an Activity.
                if (uri != null) {
                    // 获取文件file的MIME类型
                    String mimeType = MapTable.getMIMEType(temporaryFile.getAbsolutePath());
                    intent6.setDataAndType(uri, mimeType);
                    intent6.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // 跳转
                    context.startActivity(intent6);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 将inputStream转换成String
     *
     * @param inputStream
     * @return
     */
    public static String formatStreamToString(InputStream inputStream) {
        // Bytes are read in 1024-byte chunks into a growing buffer until read returns -1.
        byte[] temp = new byte[1024];
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            int len = 0;
            while ((len = inputStream.read(temp)) != -1) {
                bos.write(temp, 0, len);
            }
            byte[] toByteArray = bos.toByteArray();
            bos.close();
            // new String(byte[]) decodes with the platform default charset, so text in another
            // encoding can come out garbled.
            return new String(toByteArray);
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception during reading gives null, so callers must handle a null result.
        return null;
    }



    /**
     * 初始化播放服务
     *
     * @param context
     */
    public static void initMusic(Context context) {
        // Both model values are passed as 0. The info listener and init callback are empty, so the
        // manager only needs a context and this config to start.
        MusicPlayerConfig config = MusicPlayerConfig.Build().setDefaultAlarmModel(0).setDefaultPlayModel(0);
        MusicPlayerManager.getInstance().init(context)
                .setMusicPlayerConfig(config)
                .setPlayInfoListener(new MusicPlayerInfoListener() {

                    @Override
                    public void onPlayMusiconInfo(BaseAudioInfo audioInfo, int time) {
                    }
                })
                .initialize(context, new MusicInitializeCallBack() {
                    @Override
                    public void onSuccess() {
                    }
                });
    }






    /**
     * 获取指定文件夹的文件个数(一层)
     * @param f
     * @return
     */
    public static int getFileNumber(File f) {
        // Only one level is counted, and entries reported hidden by isHidden are skipped. A
        // directory holding a.txt, b/ and .nomedia gives 2.
        if (f.isDirectory()) {
            File[] list = f.listFiles(new FileFilter() {//listFiles(FileFilter filter)  返回一个抽象路径名数组，这些路径名表示此抽象路径名表示的目录中满足指定过滤器的文件和目录。
                public boolean accept(File file) {//file	此抽象路径名要接受的文件
                    if (file.isHidden()) {//检测隐藏
                        return false;
                    }
                    return true;
                }
            });
            // listFiles returns null when the directory cannot be read, and this counts as 0.
            return list == null ? 0 : list.length;
        } else {
            // A non-directory counts as 1, whether or not it exists.
            return 1;
        }
    }

    /**
     * 获取指定文件夹下各子文件夹中的文件个数之和(两层)
     *
     * @param fileName
     * @return
     */
    public static int getAllFileSize(String fileName) {
        // A missing path or a plain file gives 0.
        File file = new File(fileName);
        if (file.isDirectory()) {
            int count = 0;
            File[] files = file.listFiles();
            if (files == null) {
                return 0;
            }
            // Each child's entries are added up, one level deeper. A folder holding a/ with 3
            // files, b/ with 2 files and a loose x.jpg gives 5.
            for (int i = 0; i < files.length; i++) {
                //如果files[i]中的文件为空的话，会报空指针异常
                File[] files2 = files[i].listFiles();
                // listFiles returns null for plain files, so loose files at the top level add
                // nothing to the total.
                if (files2 != null) {
                    count = count + files[i].listFiles().length;
                }
            }
            return count;
        } else {//文件不一定存在
            return 0;
        }
    }
}
