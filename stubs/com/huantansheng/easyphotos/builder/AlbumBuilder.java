/*
 * Stand-in for EasyPhotos (com.huantansheng.easyphotos), which is not served here.
 * AlbumBuilder: opens the system picker (ACTION_GET_CONTENT, several items when the count allows)
 * for images, or for videos with filter("video"), and hands the picked items to the SelectCallback
 * as Photo objects with their file paths. A path is read from MediaStore; an item that has no
 * readable file (e.g. from a cloud app) is copied into the cache and that copy's path is given.
 * The system picker draws its own thumbnails and has no camera, puzzle menu or original toggle,
 * so those settings and the image engine are only kept.
 */
package com.huantansheng.easyphotos.builder;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

public class AlbumBuilder {

    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    private final boolean showCamera;
    private final boolean useWidth;
    private final ImageEngine imageEngine;
    private String fileProviderAuthority;
    private int count = 1;
    private boolean gif;
    private boolean puzzleMenu = true;
    private final List<String> filterTypes = new ArrayList<>();

    public AlbumBuilder(Activity activity, boolean showCamera, boolean useWidth, ImageEngine imageEngine) {
        this.activity = activity;
        this.showCamera = showCamera;
        this.useWidth = useWidth;
        this.imageEngine = imageEngine;
    }

    /** Authority of the app's FileProvider, for camera shots (kept; no camera here). */
    public AlbumBuilder setFileProviderAuthority(String authority) {
        fileProviderAuthority = authority;
        return this;
    }

    /** The most items handed back. */
    public AlbumBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    /** Whether GIF images may be picked. */
    public AlbumBuilder setGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public AlbumBuilder setPuzzleMenu(boolean puzzleMenu) {
        this.puzzleMenu = puzzleMenu;
        return this;
    }

    /** "image" and/or "video"; none means images. */
    public AlbumBuilder filter(String... types) {
        filterTypes.addAll(Arrays.asList(types));
        return this;
    }

    /** Opens the picker; the activity must be a ComponentActivity (AppCompatActivity is one). */
    public void start(final SelectCallback callback) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        boolean videos = filterTypes.contains("video");
        boolean images = filterTypes.contains("image") || !videos;
        if (images && videos) {
            intent.setType("*/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        } else {
            intent.setType(videos ? "video/*" : "image/*");
        }
        if (count > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }

        final LauncherHolder holder = new LauncherHolder();
        holder.launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "EasyPhotos#" + NEXT_KEY.getAndIncrement(),
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        holder.launcher.unregister();
                        ArrayList<Photo> photos = new ArrayList<>();
                        if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                            photos = toPhotos(result.getData());
                        }
                        if (photos.isEmpty()) {
                            callback.onCancel();
                        } else {
                            callback.onResult(photos, false);
                        }
                    }
                });
        holder.launcher.launch(intent);
    }

    private static class LauncherHolder {
        ActivityResultLauncher<Intent> launcher;
    }

    private ArrayList<Photo> toPhotos(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            // The system picker has no cap on how many items are picked, unlike EasyPhotos' own
            // album, which stops selection at the count, so items past the count are dropped here
            // in the order the picker gives them.
            if (photos.size() >= count) {
                break;
            }
            // The system picker still lists GIFs, so with gif off they are dropped only after the
            // pick, and a pick of nothing but GIFs ends in onCancel.
            if (uri == null || (!gif && isGif(uri))) {
                continue;
            }
            String path = pathOf(activity, uri);
            if (path != null) {
                photos.add(new Photo(path, uri));
            }
        }
        return photos;
    }

    private boolean isGif(Uri uri) {
        String type = activity.getContentResolver().getType(uri);
        if (type != null) {
            return type.equals("image/gif");
        }
        String last = uri.getLastPathSegment();
        return last != null && last.toLowerCase(Locale.ROOT).endsWith(".gif");
    }

    /** The file behind a picked item, or a copy of it in the cache. */
    private static String pathOf(Context context, Uri uri) {
        String path = null;
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            path = uri.getPath();
        } else if (DocumentsContract.isDocumentUri(context, uri)
                && "com.android.providers.media.documents".equals(uri.getAuthority())) {
            String[] typeAndId = DocumentsContract.getDocumentId(uri).split(":");
            if (typeAndId.length == 2) {
                Uri table = "video".equals(typeAndId[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                path = queryData(context, table, MediaStore.MediaColumns._ID + "=?", new String[]{typeAndId[1]});
            }
        } else if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            path = queryData(context, uri, null, null);
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no DATA column here
        }
        return null;
    }

    private static String copyToCache(Context context, Uri uri) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name: one is made up below
        }
        if (name == null) {
            name = "picked_" + System.currentTimeMillis();
        }
        File dir = new File(context.getCacheDir(), "easyphotos");
        File target = new File(dir, name);
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
