/*
 * Fills a list of VideoListItem rows, each showing a file name and a thumbnail. getView inflates a
 * new row on every call and records its ImageView in image under the item's path. For an item with
 * thumbnailState 0, a worker thread pulls a frame with getVideoThumbNail and posts it to handler,
 * which stores the bitmap in each matching item, marks it done, and shows it in the recorded view.
 * An item whose color is "color" gets green text once, then is reset.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.bean.VideoListItem;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class VideoPlayListAdapter extends ArrayAdapter {

    private final int resourceId;
    /**
     * The same list passed to the superclass; handler scans it to store finished thumbnails.
     */
    private List<VideoListItem> listItems;
    /**
     * The ImageView getView made last for each item path. The handler looks up the view to update
     * by the path.
     */
    private HashMap<String, ImageView> image = new HashMap<>();

    public VideoPlayListAdapter(Context context, int videoPlayListItem, List<VideoListItem> objects) {
        super(context, videoPlayListItem, objects);
        resourceId = videoPlayListItem;
        listItems = objects;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        VideoListItem videoListItem = (VideoListItem) getItem(position);
        // convertView is not reused, so each call makes a new row, and image afterwards points at
        // that newest view for the path.
        View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
        TextView text_view = view.findViewById(R.id.video_list_item_text);
        // thumbnailState 0 means no thumbnail yet. The path serves as both the source
        // and the lookup key.
        if (videoListItem.getThumbnailState() == 0) {
            threadVideoThumbNail(videoListItem.getPath(), videoListItem.getPath());
        }
        // A one-shot highlight in opaque green; the color is reset to "nothing", so the next
        // getView for the item leaves the text in its default color.
        if (videoListItem.getColor().equals("color")) {
            text_view.setTextColor(0xff00ff00);
            videoListItem.setColor("nothing");
        }
        ImageView imageView = view.findViewById(R.id.video_list_item_img);
        imageView.setImageBitmap(videoListItem.getImg());
        image.put(videoListItem.getPath(), imageView);
        text_view.setText(new File(videoListItem.getPath()).getName());
        return view;
    }

    /**
     * path is the source read by the retriever and file is the key the handler matches on; getView
     * passes the same value for both.
     */
    private void threadVideoThumbNail(String path, String file) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = getVideoThumbNail(path);
                Bundle bundle = new Bundle();
                bundle.putParcelable("bitmap", bitmap);
                bundle.putString("file", file);
                // Message.obtain takes a message from the shared pool instead of allocating one.
                Message message = Message.obtain();
                message.obj = bundle;
                handler.sendMessage(message);
            }
        }).start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            Bitmap bitmap;
            String file = bundle.getString("file");
            // If the bitmap cannot be read from the bundle, or no frame was found, the
            // ic_file_video icon is used instead.
            try {
                bitmap = bundle.getParcelable("bitmap");
            } catch (Exception e) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_file_video);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.ic_file_video);
            }
            // thumbnailState is set to 1 so that redrawing the row does not start another extraction.
            for (VideoListItem videoListItem : listItems) {
                if (videoListItem.getPath().equals(file)) {
                    videoListItem.setImg(bitmap);
                    videoListItem.setThumbnailState(1);
                }
            }
            // Updates only the view getView recorded last for this path; earlier views for the
            // path keep what they showed.
            image.get(file).setImageBitmap(bitmap);
        }
    };

    /**
     * Returns a frame chosen by getFrameAtTime with no time given, or null when the source cannot
     * be opened or yields no frame; both catches only log, and the retriever is released in every
     * case.
     */
    public Bitmap getVideoThumbNail(String videoPath) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            bitmap = retriever.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) { // release() declares IOException from API 29 on
                e.printStackTrace();
            }
        }
        return bitmap;
    }
}
