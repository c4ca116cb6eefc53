/*
 * Copies local images and videos into the shared media store so they appear in the gallery.
 * savePhoto re-encodes an image as JPEG into a new image row. On Android 10 and later, saveVideo
 * copies a video's bytes into a new video row; on older versions it registers the file's existing
 * path and requests a media scan. getVideoContentValues only builds column values and leaves
 * inserting to the caller.
 */
package com.selneto.privacyvault.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InsertImageOrVideoUtil {
    /**
     * Decodes the file at photoPath and inserts it as a new image. The new image's display name is
     * the current time formatted as yyyyMMdd-HHmmss. A file that cannot be decoded is skipped.
     */
    public static void savePhoto(Context context ,String photoPath){
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
        if (bitmap == null) {
            return;
        }
        // The name is only the timestamp, with no extension, so two photos saved within the same
        // second get the same display name value.
        String dateAdd = new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date(System.currentTimeMillis()));
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, dateAdd);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            try {
                OutputStream outputStream = contentResolver.openOutputStream(uri);
                // Quality 100 is the highest JPEG setting, and the stored image is a new encoding,
                // not a byte copy of the source file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                outputStream.close();
                values.clear();
                // After writing, the row is marked not pending and its expiry is cleared, so the
                // image is kept and visible to other apps.
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                values.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
                contentResolver.update(uri, values, null, null);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void saveVideo(Context context,File file){
        ContentResolver contentResolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DATE_TAKEN, System.currentTimeMillis());
        // DATE_TAKEN is in milliseconds while the modified and added dates are in seconds, hence
        // the division by 1000.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        if(Build.VERSION.SDK_INT>Build.VERSION_CODES.P){ //android10以上
            // Writes through a file descriptor in 8192-byte chunks, then clears IS_PENDING. If
            // opening or copying throws, the new row is deleted so no half-written entry remains.
            Uri uri = contentResolver.insert(MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), values);
            if (uri != null) {
                try {
                    ParcelFileDescriptor pfdNew = contentResolver.openFileDescriptor(uri, "w");
                    FileOutputStream out = new FileOutputStream(pfdNew.getFileDescriptor());
                    FileInputStream input = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    int len;
                    while ((len = input.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                    out.close();
                    input.close();
                    pfdNew.close();
                    values.clear();
                    values.put(MediaStore.Video.Media.IS_PENDING, 0);
                    contentResolver.update(uri, values, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    contentResolver.delete(uri, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                    contentResolver.delete(uri, null, null);
                }
            }
        }else {
            // Before Android 10, the row points at the file's own path through DATA, so no bytes
            // are copied. The scan broadcast carries the inserted uri, which is null if the insert
            // fails.
            values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
            Uri uri = contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Builds insert values for a video, using one timestamp in milliseconds for the taken, modified
     * and added dates (the last two stored in seconds). The values include the DATA path. Inserting
     * them is up to the caller.
     */
    public static ContentValues getVideoContentValues(Context context, File file, long time) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.TITLE, file.getName());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        values.put(MediaStore.MediaColumns.DATE_TAKEN, time);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, time / 1000);
        values.put(MediaStore.MediaColumns.DATE_ADDED, time / 1000);
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        return values;
    }
}
