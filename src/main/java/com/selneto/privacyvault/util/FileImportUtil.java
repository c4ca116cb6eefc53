/*
 * Imports files the user picked into a local folder and shows progress while doing so.
 * getPathFromUri turns a document, content or file uri into a filesystem path when one can be
 * found. The importer uses that path, or else the uri's file descriptor, only to size the progress
 * bar in whole megabytes. copyFileToInternalStorage then streams each uri's bytes into the target
 * folder and reports megabytes copied through OnProgressListener, whose callbacks move the dialog,
 * close it at the end and post a refresh event. For several files, the field finishedMegabytes
 * holds the total of files already done, so the bar keeps climbing across them.
 */
package com.selneto.privacyvault.util;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.models.EventBusBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileImportUtil {
    /**
     * Megabytes finished by earlier files in a multi-file import. It starts at 0 when the instance
     * is created and is only ever added to, so every import run on the same object shares it.
     */
    private int finishedMegabytes = 0;

    /**
     * Returns a filesystem path for the uri, or null. Document uris are mapped by authority:
     * external storage ids split into volume and relative path, download ids become a download
     * content uri, and media ids become a row in the image, video or audio table. Download and
     * media uris are then resolved through queryAbsolutePath. Other uris are handled by scheme.
     */
    public String getPathFromUri(final Context context, Uri uri){
        if (uri == null) return null;

        String imagePath = null;
        // Document uris exist from KitKat on; on older systems every uri takes the scheme branch.
        boolean hasKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // Document uris from the storage access framework
        if (hasKitKat && DocumentsContract.isDocumentUri(context, uri)) {
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // The id must contain a colon, since split[1] is read. For example,
                // "primary:DCIM/a.jpg" yields the external storage directory plus "/DCIM/a.jpg",
                // and "1234-5678:Music/b.mp3" yields "/storage/1234-5678/Music/b.mp3".
                final String[] split = docId.split(":");
                final String type = split[0];
                if ("primary".equals(type)) {
                    imagePath = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(split[1]);
                } else {
                    imagePath = "/storage/".concat(type).concat("/").concat(split[1]);
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already holds an absolute path, so the prefix is stripped and the
                // rest is returned. Any other id must be numeric for Long.parseLong; one that is
                // not, such as "msf:42" on newer systems, gives no path.
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                imagePath = queryAbsolutePath(context, contentUri);
            } else if ("com.android.providers.media.documents".equals(authority)) {
                String docId = DocumentsContract.getDocumentId(uri);
                // The id has the form type:rowId; for example, "image:17" selects row 17 of the
                // external image table. Any other type returns null, and a row id that is not
                // numeric makes Long.parseLong throw.
                String[] split = docId.split(":");
                final String type = split[0];
                Uri mediaUri = null;
                if ("image".equals(type)) {
                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    mediaUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    return null;
                }
                imagePath = queryAbsolutePath(context, ContentUris.withAppendedId(mediaUri, Long.parseLong(split[1])));
            }
        } else {
            // Plain content or file uris
            String scheme = uri.getScheme();
            // Content uris outside the document framework are also resolved through their data
            // column, while file uris already carry the path.
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                imagePath = queryAbsolutePath(context, uri);
            } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                imagePath = uri.getPath();
            }
        }
        // Stays null for an unrecognised document authority or for a scheme that is neither
        // content nor file.
        return imagePath;
    }

    /**
     * Reads the DATA column of the first row the uri returns. It returns null when the query gives
     * no cursor or no rows, or when any exception is thrown, including for a provider without that
     * column. The cursor is closed on every path.
     */
    private String queryAbsolutePath(Context context, Uri uri) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                return cursor.getString(columnIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Copies the uri's bytes into filePath under the uri's display name, or a file uri's own
     * name. If a file of that name already exists, the path returned by FileUtil.renameTo is used
     * instead. The target path is returned whether or not the copy succeeds.
     */
    private String copyFileToInternalStorage(Uri uri, String filePath, final Context context, final OnProgressListener listener) {
        // The display name and size columns are queried first. When a cursor comes back, the
        // provider's display name replaces the name taken from the last path segment.
        Cursor returnCursor =
                context.getContentResolver().query(uri, new String[]{
                        OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE
                }, null, null, null);
        // A file uri has no provider to query, so there is no cursor; its name is then the last
        // segment of its path.
        String name = fileNameOnly(uri.getLastPathSegment());
        if (returnCursor != null) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            int sizeIndex = returnCursor.getColumnIndex(OpenableColumns.SIZE);
            returnCursor.moveToFirst();
            // fileNameOnly drops any directory part of the display name, so the copy lands
            // directly inside filePath; for example, "docs/a.txt" becomes "a.txt".
            name = fileNameOnly(returnCursor.getString(nameIndex));
            String size = (Long.toString(returnCursor.getLong(sizeIndex)));
            returnCursor.close();
        }
        File file;
        // With a non-empty filePath, the folder is created if it is missing, one level only,
        // through mkdir. With an empty one, the target is "/" plus the name and no folder is made.
        if(!filePath.equals("")){
            File dir = new File(filePath);
            if(!dir.exists()){
                dir.mkdir();
            }
            file = new File(filePath + "/" + name);
            if(file.exists()){
                String newPath = FileUtil.renameTo(file.getAbsolutePath(),file.getAbsolutePath());
                file = new File(newPath);
            }
        }
        else {
            file = new File(filePath + "/" + name);
            if(file.exists()){
                String newPath = FileUtil.renameTo(file.getAbsolutePath(),file.getAbsolutePath());
                file = new File(newPath);
            }
        }
        try {
            InputStream inputStream = context.getContentResolver().openInputStream(uri);
            FileOutputStream outputStream = new FileOutputStream(file);
            int read = 0;
            int maxBufferSize = 1024;
            byte[] bufAllIn = new byte[maxBufferSize];
            int allCount = 0;
            // Copies in 1024-byte chunks and reports progress in whole megabytes by integer
            // division, so the value only steps after each further 1048576 bytes. After 1,572,864
            // bytes it reports 1, and a file under 1 MB reports 0 throughout.
            while ((read = inputStream.read(bufAllIn)) != -1) {
                outputStream.write(bufAllIn, 0, read);
                allCount += read;
                listener.onProgress(allCount/1048576);
            }
            // onOver fires once per call: with the final megabyte count after a full copy, or with
            // 0 if opening, reading or writing throws.
            listener.onOver(allCount/1048576);
            inputStream.close();
            outputStream.close();
        } catch (Exception e) {
            listener.onOver(0);
        }
        return file.getPath();
    }

    /**
     * Shows a non-cancellable horizontal progress dialog and starts a background thread. The
     * thread first totals the megabytes to import, then copies each uri into filePath in list
     * order. The dialog is dismissed and a fileRefresh event posted when the onOver of the only
     * file, or of the last one, fires. An empty list shows no dialog and starts no thread.
     */
    public void copyFileToMyFile(final List<Uri> uriList, final String filePath, final Context context){
        // A single uri takes this branch, and its onOver both closes the dialog and posts the
        // refresh without touching finishedMegabytes.
        if(uriList.size()==1){
            final ProgressDialog copysDialog = new ProgressDialog(context);
            copysDialog.setCancelable(false);
            copysDialog.setCanceledOnTouchOutside(false);
            copysDialog.setTitle(R.string.importing_file);
            copysDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            copysDialog.setProgressNumberFormat("%1d MB/%2d MB");
            copysDialog.setIndeterminate(false);
            copysDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int copySize = 0;
                    // The bar's maximum is the file size in whole megabytes. It is read from the
                    // resolved path when there is one and otherwise from the descriptor's stat
                    // size; if that throws, the maximum stays 0.
                    if(getPathFromUri(context,uriList.get(0))!=null){
                        File file = new File(getPathFromUri(context,uriList.get(0)));
                        copySize = (int) (file.length()/1048576);
                    }
                    else {
                        ParcelFileDescriptor file = null;
                        try {
                            file = context.getContentResolver().openFileDescriptor(uriList.get(0), "r");
                            copySize = (int) (file.getStatSize()/1048576);
                            file.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    copysDialog.setMax(copySize);
                    copyFileToInternalStorage(uriList.get(0),filePath, context, new OnProgressListener() {
                        @Override
                        public void onProgress(int MBSize) {
                            copysDialog.setProgress(MBSize);
                        }
                        @Override
                        public void onOver(int MBSize) {
                            copysDialog.dismiss();
                            EventBus.getDefault().post(new EventBusBean(EventBusUtil.getInstance().getEventBusBean("fileRefresh",context)));
                        }
                    });
                }
            }).start();
        }
        else if(uriList.size()!=1&&uriList.size()>0){
            // Two or more uris take this branch.
            final ProgressDialog copysDialog = new ProgressDialog(context);
            copysDialog.setCancelable(false);
            copysDialog.setCanceledOnTouchOutside(false);
            copysDialog.setTitle(R.string.importing_file);
            copysDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            copysDialog.setProgressNumberFormat("%1d MB/%2d MB");
            copysDialog.setIndeterminate(false);
            copysDialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int copySize = 0;
                    // Sums each file's floored megabytes; files of 2.5, 1.7 and 0.9 MB give a
                    // maximum of 2 + 1 + 0 = 3.
                    for(int i=0;i<uriList.size();i++){
                        if(getPathFromUri(context,uriList.get(i))!=null){
                            File file = new File(getPathFromUri(context,uriList.get(i)));
                            copySize = copySize + (int) (file.length()/1048576);
                        }
                        else {
                            ParcelFileDescriptor file = null;
                            try {
                                file = context.getContentResolver().openFileDescriptor(uriList.get(i), "r");
                                copySize = copySize + (int) (file.getStatSize()/1048576);
                                file.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    copysDialog.setMax(copySize);
                    // The copies run one after another on this thread, because
                    // copyFileToInternalStorage returns only after its onOver.
                    for(int i=0;i<uriList.size();i++){
                        final int finalI = i;
                        copyFileToInternalStorage(uriList.get(i),filePath, context, new OnProgressListener() {
                            @Override
                            public void onProgress(int MBSize) {
                                // The bar position is the megabytes of finished files plus the
                                // current file's count so far.
                                copysDialog.setProgress(finishedMegabytes+MBSize);
                            }
                            @Override
                            public void onOver(int MBSize) {
                                // Only the last file's onOver closes the dialog and posts the
                                // refresh. Earlier files add their size to finishedMegabytes instead.
                                if(finalI ==uriList.size()-1){
                                    copysDialog.dismiss();
                                    EventBus.getDefault().post(new EventBusBean(EventBusUtil.getInstance().getEventBusBean("fileRefresh",context)));
                                }
                                else {
                                    finishedMegabytes = finishedMegabytes+MBSize;
                                }
                            }
                        });
                    }
                }
            }).start();
        }
        // Counts the files under the PrivateFile/file folder and logs the total as an analytics
        // event when it is not zero. This runs on the calling thread right after the copy thread
        // starts, so it does not wait for the copies.
        int AllNumber = FileUtil.getAllFileSize(FileUtil.getMyFilePath(context,"PrivateFile/file"));
        if(AllNumber!=0){
            MobclickAgent.onEvent(context,"Number_of_statistical_files","import_file_number="+AllNumber);
        }
    }

    /**
     * Keeps only the last path element of a name, so "a/b/c.pdf" gives "c.pdf"; null stays null.
     */
    private static String fileNameOnly(String displayName) {
        if (displayName == null) {
            return null;
        }
        return new File(displayName).getName();
    }

    /**
     * Progress callbacks in whole megabytes, invoked on the copying thread rather than the main
     * thread.
     */
    private interface OnProgressListener {
        void onProgress(int MBSize);
        void onOver(int MBSize);
    }
}
