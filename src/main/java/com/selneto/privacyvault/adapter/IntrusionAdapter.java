/*
 * Lists the images in the app's "intrusion" directory. Each cell shows an image and the minutes
 * since the time given by its file name. While isShow is on, tapping a cell's overlay toggles that
 * FileBean's choice flag and adds or removes its File in listFile; isCheckAll turns on once every
 * item is chosen. While isShow is off, tapping the image opens PVImagePreviewActivity over all the
 * listed paths, starting at that position. notifyData reloads the directory and reports through
 * the listener whether it is empty.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class IntrusionAdapter extends RecyclerView.Adapter<IntrusionAdapter.MyHolder> {

    private Context context;
    private List<FileBean> list;
    /**
     * Chosen images as File objects, kept in step with the FileBean choice flags by the overlay
     * tap handler.
     */
    private List<File> listFile;
    private OnItemClickListener listener;
    private String filePath;
    /**
     * Acts as select mode: it shows the overlay and the check icon, and it decides which tap
     * handler is active.
     */
    private boolean isShow =  false;
    private boolean isCheckAll = false;

    public interface OnItemClickListener{

        void onBackGroundClick(boolean isBackground);
    }

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public IntrusionAdapter(Context context) {
        this.context = context;


        // Resolves the "intrusion" directory once; notifyData rescans the same path.
        filePath = FileUtil.getMyFilePath(context, "intrusion");

        if(list == null){
            list = new ArrayList<>();
        }

        if(listFile == null){
            listFile = new ArrayList<>();
        }

        // Fills list with the directory's entries. notifyData passes isCheckAll in this last
        // argument instead of false.
        FileUtil.getAllChildFiles(filePath, list, false);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.intrusion_adapter, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {

        /**获得图片*/
        Glide.with(context).load(new File(list.get(position).getFilePath())).into(holder.imageView);

        /**是否显示多选*/
        if(isShow == true){
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.imageView1.setVisibility(View.VISIBLE);
        }else{
            holder.linearLayout.setVisibility(View.GONE);
            holder.imageView1.setVisibility(View.GONE);
        }

        // The icon comes from the bean's own flag, so a recycled holder shows the right state
        // after a rebind.
        if(list.get(position).getIsChoice() == true){
            holder.imageView1.setImageResource(R.mipmap.photo_recycler_select_icon);
        }else{
            holder.imageView1.setImageResource(R.mipmap.photo_recycler_choice_icon);
        }

        // The label is worked out from the file name each time the row binds, so it only changes
        // when rows are redrawn.
        holder.time.setText(getTimeString(list.get(position).getFile().getName()));

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShow == true){
                    // The current state is read from the shown drawable, compared by ConstantState
                    // with the select icon.
                    Drawable.ConstantState iconState = holder.imageView1.getDrawable().getCurrent().getConstantState();
                    boolean isChosen =iconState.equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState());
                    if(isChosen){

                        isCheckAll = false;
                        list.get(position).setIsChoice(false);

                        // Files are matched to beans by absolute path against the bean's stored
                        // path.
                        for (int i = 0; i < listFile.size(); i++) {
                            if (listFile.get(i).getAbsolutePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                        }

                        holder.imageView1.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    }else{

                        list.get(position).setIsChoice(true);
                        listFile.add(new File(list.get(position).getFilePath()));

                        // Counts flags over the whole list after this pick. For example, with 5
                        // images and 4 already chosen, this pick makes 5 of 5 and sets isCheckAll.
                        int chosenCount = 0;
                        for(FileBean file : list){
                            if(file.getIsChoice() == true){
                                chosenCount++;
                            }
                        }

                        if(chosenCount == list.size()){
                            isCheckAll = true;
                        }

                        holder.imageView1.setImageResource(R.mipmap.photo_recycler_select_icon);
                    }
                }
            }
        });

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isShow == false) {
                    // Always passes every listed path, not just the tapped one, so the preview can
                    // page through all of them.
                    ArrayList<String> paths = new ArrayList<>();
                    for(FileBean file : list) {
                        paths.add(file.getFilePath());
                    }
                    Intent intent = new Intent(context, PVImagePreviewActivity.class);
                    intent.putExtra("currentPhotoPosition", position);
                    // The paths go through a static field on the activity, not the intent. Only
                    // the start index travels as an extra.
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

    class MyHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        ImageView imageView1;
        View linearLayout;
        TextView time;

        public MyHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.intrusion_recycler_item_image);
            linearLayout = view.findViewById(R.id.intrusion_recycler_item_linear);
            imageView1 =  view.findViewById(R.id.intrusion_recycler_item_image1);
            time = view.findViewById(R.id.intrusion_recycler_item_time);
        }
    }

    /**刷新UI*/
    public void notifyData(boolean isCheckAll) {

        // listFile is rebuilt from list as it stands before the rescan below. Individual picks are
        // dropped, and under check-all every current item is added.
        this.isCheckAll = isCheckAll;
        if(list == null){
            list = new ArrayList<>();
        }

        listFile.clear();

        if(isCheckAll == true){
            for(FileBean file : list) {
                listFile.add(new File(file.getFilePath()));
            }
        }

        // Rescans the directory into list and passes isCheckAll through. The listener then hears
        // whether the result is empty, and all rows redraw.
        FileUtil.getAllChildFiles(filePath, list, isCheckAll);

        if(list.size() < 1){
            listener.onBackGroundClick(true);
        }else{
            listener.onBackGroundClick(false);
        }

        this.notifyDataSetChanged();
    }


    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getIsCheckAll() {
        return isCheckAll;
    }

    /**获取选中的list*/
    public List<File> getListFile(){

        // Under check-all, the result is rebuilt from the current list, so it covers every item
        // even if listFile has drifted.
        if(isCheckAll == true){
            listFile.clear();
            for(FileBean file : list) {
                listFile.add(new File(file.getFilePath()));
            }
        }

      return listFile;
    }


    /**
     * The base file name must be a millisecond timestamp. The extension is cut only when the dot
     * is neither missing nor the last character, and a non-numeric base makes parseLong throw
     * NumberFormatException.
     */
    private String getTimeString(String fileName) {
        int index = fileName.lastIndexOf('.');
        String baseName = fileName;
        if (index > -1 && index < fileName.length() - 1) {
            baseName = fileName.substring(0, index);
        }

        long intrusionTime = Long.parseLong(baseName);
        long currentTime = System.currentTimeMillis();

        // Integer division truncates. For example, an image taken 119 seconds ago shows 1 minute.
        int minutes = (int) ((currentTime - intrusionTime) / 1000 / 60);

        return minutes + "分钟前";
    }
}
