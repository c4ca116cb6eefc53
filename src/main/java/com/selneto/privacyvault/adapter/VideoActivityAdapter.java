/*
 * Shows the files found under a directory as a grid of Glide thumbnails with duration labels, and
 * supports a selection mode. The constructor and upFileList fill list through
 * FileUtil.getAllChildFiles. onBindViewHolder starts measureVideoTime on a worker thread for any
 * item without a duration, and the result comes back through handler to update the row and the
 * FileBean. Selection is kept in three places: each FileBean's choice flag, listFile of chosen
 * File objects, and isCheckAll. Row clicks, notifyData and getListFile keep these in step, and
 * isShow decides whether a tap toggles selection or opens PVVideoPlayActivity.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVVideoPlayActivity;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoActivityAdapter extends RecyclerView.Adapter<VideoActivityAdapter.MyHolder> {

    /**
     * One FileBean per file, filled by FileUtil.getAllChildFiles; an item's index here is its
     * adapter position, and the click listeners and handler index into it.
     */
    private List<FileBean> list;
    /**
     * Chosen files, in the order they were tapped; notifyData clears it, and notifyData and
     * getListFile rebuild it from all of list when select-all is on.
     */
    private List<File> listFile;
    private Context context;
    private String filePath;
    /**
     * Selection mode: when true, the overlay and check icon are shown, overlay taps toggle
     * selection, and image taps no longer open the player.
     */
    private boolean isShow = false;
    /**
     * Becomes true when a tap makes every item chosen, and false when a tap unchoses one;
     * notifyData sets it directly.
     */
    private boolean isCheckAll = false;
    /**
     * Maps a file path to the holder waiting for its duration text. The entry is removed once the
     * handler has run for the path.
     */
    private HashMap<String, MyHolder> holderList = new HashMap<>();
    private OnItemClickListener listener;

    /**
     * The fields have no initializers, so both null checks always pass here and both lists are
     * created before the scan fills list.
     */
    public VideoActivityAdapter(Context context, String filePath) {
        this.context = context;
        this.filePath = filePath;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (listFile == null) {
            listFile = new ArrayList<>();
        }
        FileUtil.getAllChildFiles(filePath, list, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_recycler_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        Glide.with(context).load(new File(list.get(position).getFilePath())).into(holder.imageView);
        // An empty duration means it has not been measured yet. It is measured off the main
        // thread, once per path, and the holder last bound to the path receives the result if it
        // still shows that path (the time view's tag).
        holder.time.setTag(list.get(position).getFilePath());
        if (TextUtils.isEmpty(list.get(position).getVideoTime())) {
            holder.time.setText("");
            if (!holderList.containsKey(list.get(position).getFilePath()))
                measureVideoTime(position, list.get(position).getFilePath());
            // The measurement starts only when no entry exists, so one thread runs per path; a
            // later bind of the same path before the result returns just replaces the holder that
            // will receive it.
            holderList.put(list.get(position).getFilePath(), holder);
        } else {
            holder.time.setText(list.get(position).getVideoTime());
        }
        // isShow is read at bind time, so a change made with setIsShow shows only on rows bound
        // after it.
        if (isShow) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }
        if (list.get(position).getIsChoice()) {
            holder.checkIcon.setImageResource(R.mipmap.photo_recycler_select_icon);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.photo_recycler_choice_icon);
        }
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    // The current state comes from which drawable the icon shows, compared by
                    // constant state against the select icon, not from the FileBean's choice flag.
                    if (holder.checkIcon.getDrawable().getCurrent().getConstantState().equals(context.getResources()
                            .getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState())) {
                        // 已经被选中，再次点击则取消选中;
                        isCheckAll = false;
                        list.get(position).setIsChoice(false);
                        // Drops the entries in listFile whose absolute path equals this item's
                        // path.
                        for (int i = 0; i < listFile.size(); i++) {
                            if (listFile.get(i).getAbsolutePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                        }
                        holder.checkIcon.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {
                        // 未被选中，再次点击则改变状态选中;
                        list.get(position).setIsChoice(true);
                        listFile.add(new File(list.get(position).getFilePath()));

                        // 遍历选中图片数量是否跟 recycler 内所有图片数据数量一致
                        int count = 0;
                        for (FileBean fileBean : list) {
                            if (fileBean.getIsChoice()) {
                                count++;
                            }
                        }
                        if (count == list.size()) {
                            isCheckAll = true;
                        }
                        holder.checkIcon.setImageResource(R.mipmap.photo_recycler_select_icon);
                    }
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShow) {
                    ArrayList<String> paths = new ArrayList<>();
                    for (FileBean fileBean : list) {
                        paths.add(fileBean.getFilePath());
                    }
                    Intent intent = new Intent(context, PVVideoPlayActivity.class);
                    intent.putExtra("VideoPlayPath", list.get(position).getFilePath());
                    // The full path list is handed over through a static field of
                    // PVVideoPlayActivity, not the intent, so it must be set before startActivity;
                    // the intent carries only the tapped path under "VideoPlayPath".
                    PVVideoPlayActivity.videoList = paths;
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Select-all or clear-all: rebuilds listFile to all files or none, sets every choice flag to
     * match, and rebinds every row so the icons follow.
     */
    public void notifyData(boolean isCheckAll) {
        this.isCheckAll = isCheckAll;
        if (list == null) {
            list = new ArrayList<>();
        }
        listFile.clear();
        if (isCheckAll) {
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        setFileListChoice(isCheckAll);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own listFile, not a copy, so later taps change what the caller holds;
     * with isCheckAll on it is first rebuilt from every item in list.
     */
    public List<File> getListFile() {
        if (isCheckAll) {
            // 全选时重新添加所有文件
            listFile.clear();
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        return listFile;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Rescans filePath into the same list object without a redraw; the listener is called
     * unconditionally, so setOnItemClickListener must come first, and it gets true when the scan
     * leaves list empty.
     */
    public void upFileList() {
        FileUtil.getAllChildFiles(filePath, list, false);
        if (list.size() < 1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
    }

    public boolean getIsCheckAll() {
        return isCheckAll;
    }

    // 获取视频时长;
    private void measureVideoTime(int position, final String path) {
        // Each call starts its own thread; the result reaches the UI only through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String video_time = "";
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // A file that cannot be read or has no duration counts as 0 s.
                long duration = 0;
                try {
                    mmr.setDataSource(path);
                    duration = Long.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                } catch (RuntimeException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        mmr.release();
                    } catch (Exception e) { // release() declares IOException from API 29 on
                        e.printStackTrace();
                    }
                }
                // Whole seconds are formatted as mm:ss, with minutes never folded into hours: 7000
                // ms gives "00:07", 42000 ms gives "00:42", 75000 ms gives "01:15" and 3725000 ms
                // gives "62:05".
                int time = (int) (duration / 1000);
                if (time < 10) {
                    video_time = "00:0" + time;
                } else if (time < 60 && time >= 10) {
                    video_time = "00:" + time;
                } else if ((time >= 60)) {
                    int minute = time / 60;
                    time = time - minute * 60;
                    String str = "";
                    if (minute < 10) {
                        str = "0" + minute + ":";
                    } else {
                        str = minute + ":";
                    }
                    if (time < 10) {
                        video_time = str + "0" + time;
                    } else {
                        video_time = str + time;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("filePath", path);
                bundle.putString("videoTime", video_time);
                // The position is sent back so the handler can confirm that the same path still
                // sits at that index before storing the duration.
                bundle.putInt("position", position);
                Message message = new Message();
                message.obj = bundle;
                handler.sendMessage(message);
            }
        }).start();

    }

    /**
     * Built without a Looper argument, so it runs messages on the thread that constructed the
     * adapter, where touching views and list is allowed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Bundle bundle = (Bundle) msg.obj;
            String file = bundle.getString("filePath");
            String video_time = bundle.getString("videoTime");
            int position = bundle.getInt("position");
            // The holder may have been rebound to another path while the thread ran; its tag holds
            // the path it shows now, so the text is set only on a match.
            if (file.equals(holderList.get(file).time.getTag())) {
                holderList.get(file).time.setText(video_time);
            }
            holderList.remove(file);
            // upFileList may have reloaded list since the thread started.
            if (position < list.size() && list.get(position).getFilePath().equals(file)) {
                list.get(position).setVideoTime(video_time);
            }
        }
    };

    /**
     * Receives whether the last rescan in upFileList left the list empty.
     */
    public interface OnItemClickListener {
        void onBackGroundClick(boolean isNull);
    }

    private void setFileListChoice(boolean isCheckAll) {
        // 改变数据，包括全选和取消全选功能;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsChoice(isCheckAll);
        }
    }

    /**
     * Caches each row's views so binding does not look them up again.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView checkIcon;
        View linearLayout;
        TextView time;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.video_recycler_item_image);
            linearLayout = itemView.findViewById(R.id.video_recycler_item_linear);
            checkIcon = itemView.findViewById(R.id.video_recycler_item_image1);
            time = itemView.findViewById(R.id.video_recycler_item_time);
        }
    }

}
