/*
 * Shows the files that FileUtil.getAllChildFiles finds under filePath as images loaded with Glide,
 * with a multi-select mode. In selection mode, taps on each item's overlay toggle its FileBean
 * choice flag and keep listFile, a list of File objects, in step. Outside that mode, a tap on the
 * image opens PVImagePreviewActivity at that position with every path. notifyData rescans
 * filePath, applies select-all or none, reports an empty folder through onBackGroundClick and
 * binds the rows again.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 具体照片信息
 */

public class PhotoActivityAdapter extends RecyclerView.Adapter<PhotoActivityAdapter.MyHolder> {

    private Context context;
    private List<FileBean> list;
    //是否显示选择框
    private boolean isShow = false;
    //是否已经全选
    private boolean isCheckAll = false;
    private List<File> listFile;
    private String filePath;

    private OnItemClickListener listener;

    public PhotoActivityAdapter(Context context, final String filePath){
        this.context = context;
        this.filePath = filePath;
        // list has no initializer, so it is always created here and then filled in place by
        // getAllChildFiles.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (listFile == null) {
            listFile = new ArrayList<>();
        }
        // The constructor scans with false in the third argument; notifyData passes its isCheckAll
        // value there.
        FileUtil.getAllChildFiles(filePath, list, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.photo_recycler_item1,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        Glide.with(context).load(new File(list.get(position).getFilePath())).into(holder.imageView);

        // The overlay and the check icon appear together, and only in selection mode. The overlay
        // takes the toggle taps, so the image's handler only acts outside that mode.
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
                    // The toggle direction comes from the icon the item currently shows, compared
                    // with a freshly loaded select icon.
                    if  (holder.checkIcon.getDrawable().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState())) {
                        isCheckAll = false;
                        list.get(position).setIsChoice(false);
                        int i = 0;
                        while (i<listFile.size()) {
                            // Matches by comparing File.getAbsolutePath with the stored path
                            // string.
                            if (listFile.get(i).getAbsolutePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                            i++;
                        }
                        holder.checkIcon.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {
                        list.get(position).setIsChoice(true);
                        // A new File is appended without checking whether listFile already holds
                        // that path.
                        listFile.add(new File(list.get(position).getFilePath()));
                        int i = 0;
                        for (FileBean fileBean : list) {
                            if (fileBean.getIsChoice()) {
                                i++;
                            }
                        }
                        if (i == list.size()) {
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
                    // Every path is gathered so the preview can move between items. The list goes
                    // through the static pathList, set before startActivity, while the intent
                    // carries only the index.
                    ArrayList<String> paths = new ArrayList<>();
                    for (FileBean fileBean : list) {
                        paths.add(fileBean.getFilePath());
                    }
                    Intent intent = new Intent(context, PVImagePreviewActivity.class);
                    // The index applies to paths because paths keeps the order of list.
                    intent.putExtra("currentPhotoPosition",position);
                    PVImagePreviewActivity.pathList = paths;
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
     * 通知更新数据
     * @param isCheckAll true 全选   false 取消全选
     */
    public void notifyData(boolean isCheckAll){
        this.isCheckAll = isCheckAll;
        if (list == null) {
            list = new ArrayList<>();
        }
        // listFile is built from list after FileUtil refills it for filePath.
        FileUtil.getAllChildFiles(filePath,list, isCheckAll);
        listFile.clear();
        if (isCheckAll) {
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        // The listener is called without a null check, so it must be set before notifyData.
        if (list.size()<1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Only stores the path; nothing is rescanned until the next notifyData.
     */
    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 通知改变数据
     */
    public void notifyDatas() {
        // Binds the rows again without rescanning or changing the selection.
        notifyDataSetChanged();
    }

    /**
     * 获取集合
     */
    public List<FileBean> getFileBeanList() {
        // Returns the adapter's own list, so changes the caller makes affect what is shown.
        return list;
    }

    /**
     * 设置选择框是否显示
     * @param isShow  true 显示  false 隐藏
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * 是否显示选择框
     * @return true 显示  false 隐藏
     */
    public boolean getIsShow() {
        return isShow;
    }

    /**
     * 是否显示全选
     * @return true 显示全选  false 取消全选
     */
    public boolean getIsCheckAll(){
        return this.isCheckAll;
    }

    /**
     * 获取选中的集合对象
     */
    public List<File> getListFile(){
        // While isCheckAll is set, the selection is rebuilt with one File per item. Otherwise
        // listFile itself is returned.
        if (isCheckAll) {
            listFile.clear();
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        return listFile;
    }

    /**
     * Looks up the image, overlay and check icon by id once for each inflated item layout.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        View linearLayout;
        ImageView checkIcon;
        ImageView imageView;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.photo_recycler_item1_image);
            linearLayout = itemView.findViewById(R.id.photo_recycler_item1_linear);
            checkIcon = itemView.findViewById(R.id.photo_recycler_item1_image1);
        }
    }

    /**
     * onBackGroundClick gets true from notifyData when the scan finds nothing under filePath.
     */
    public interface OnItemClickListener {
        void onBackGroundClick(boolean show);
    }
}
