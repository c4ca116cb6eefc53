/*
 * Shows one category's folders as a grid, loaded from FileDaoManager.queryFolderAll and sorted
 * with SortUtil. Each cell gets a cover and a child count from the folder on disk, or a category
 * placeholder and 0 when the folder is empty. While select mode is on, taps toggle entries in
 * listFile and isCheckAll. While it is off, taps and the more button's popup go to the
 * OnItemClickListener. notifyData and upFileList reload the list and report through
 * onBackGroundClick whether it is empty. The listener is called without a null check, so set it
 * before taps or reloads happen.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.greenDao.FileDaoManager;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SortUtil;
import com.selneto.privacyvault.view.FolderMorePopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 相册编辑 文件编辑
 */
public class FragmentGridAdapter extends RecyclerView.Adapter<FragmentGridAdapter.MyHolder> {

    /**
     * Lists the folders of the category named by current ("photo", "video" or "file"). listFile
     * holds the entries picked in multi-select mode (isSelectMode). isCheckAll marks that every entry
     * is picked.
     */
    private Context context;
    /**
     * Gets row taps, rename and delete requests, and the empty or non-empty signal after each
     * reload.
     */
    private OnItemClickListener listener;
    private List<FileEntry> list;//数据
    private FileDaoManager fileDaoManager;
    private String current;
    private boolean isSelectMode = false;
    private boolean isCheckAll = false;

    /**
     * isPrivacy picks which folder set the DAO query returns. isShow false hides linearLayout2 in
     * every cell.
     */
    private boolean isPrivacy;
    private boolean isShow;

    /**
     * Selected entries, kept in the order they were picked. getListFile returns this same list
     * object, and setListFile replaces it.
     */
    private List<FileEntry> listFile;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Loads the folders for current and isPrivacy from the DAO and sorts them. The selection starts
     * empty.
     */
    public FragmentGridAdapter(Context context, String current, boolean isPrivacy, boolean isShow) {

        this.context = context;
        this.current = current;
        this.isPrivacy = isPrivacy;
        this.isShow = isShow;
        fileDaoManager = new FileDaoManager(context);
        // Is only read again by notifyData and upFileList, so setIsPrivacy has no effect until one
        // of them runs.
        list = fileDaoManager.queryFolderAll(current, isPrivacy);
        listFile = new ArrayList<FileEntry>();
        /**排序*/
        SortUtil.sortFiles(list);
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_recycler_item1, viewGroup, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {

        if(isShow == false) {

            holder.linearLayout2.setVisibility(View.GONE);
        }

        /**是否显示多选*/
        if (isSelectMode == true) {
            // The box and the overlay view appear together in select mode and are hidden together
            // outside it.
            holder.box.setVisibility(View.VISIBLE);
            holder.view.setVisibility(View.VISIBLE);

        } else {
            holder.box.setVisibility(View.GONE);
            holder.view.setVisibility(View.GONE);
        }

        /**判断是否全选*/
        // Otherwise the box shows whether this entry was picked by tapping (listFile is only
        // emptied by setCheckAll(false) and setIsSelectMode(false)).
        if (isCheckAll == true) {
            holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
            // Under check-all, binding any row rebuilds listFile from the whole list. For example,
            // with 3 folders every bind clears it and adds all 3 again, so the selection follows
            // the list after the first row is drawn.
            listFile.clear();

            for (FileEntry file : list) {
                listFile.add(file);
            }
        } else {
            holder.box.setImageResource(R.mipmap.photo_recycler_choice_icon);
            for (FileEntry file : listFile) {
                // Entries are matched by file path, not by object, so entries from a fresh query
                // still count as picked.
                if (file.getFilePath().equals(list.get(position).getFilePath()))
                    holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
            }
        }

        // Counts the folder's direct children with getAllChildFile. The cover comes from the first
        // entry that getAllChildFiles collects, except in the "file" category, which always shows
        // the folder icon.
        if (FileUtil.getAllChildFile(new File(list.get(position).getFilePath())).size() > 0) {

            List<FileBean> listChild = new ArrayList<>();

            FileUtil.getAllChildFiles(list.get(position).getFilePath(), listChild, false);

            FileBean file = listChild.get(0);

            if (current.equals("file")) {
                Glide.with(context).load(R.mipmap.icon_folder1).into(holder.imageView);
            } else {
                Glide.with(context).load(file.getFilePath()).into(holder.imageView);
            }

            holder.text2.setText(String.valueOf(FileUtil.getAllChildFile(new File(list.get(position).getFilePath())).size()));
        } else {

            // An empty folder gets a placeholder for its category. A category other than these
            // three leaves the recycled image in place.
            if (current.equals("photo")) {
                holder.imageView.setImageResource(R.mipmap.photo_background);
            } else if (current.equals("video")) {
                holder.imageView.setImageResource(R.mipmap.video_background);
            } else if (current.equals("file")) {
                holder.imageView.setImageResource(R.mipmap.icon_folder1);
            }

            holder.text2.setText(String.valueOf(0));
        }

        holder.text1.setText(list.get(position).getTextName());

        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSelectMode == true) {

                    // Reads the current pick state from the drawable shown in the box, compared by
                    // ConstantState with the select icon, not from listFile.
                    boolean isSelected = holder.box.getDrawable().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState());

                    if (isSelected) {
                        isCheckAll = false;
                        // Unpicking clears isCheckAll and drops the listFile entries whose path
                        // matches this row.
                        for (int i = 0; i < listFile.size(); i++) {
                            if (listFile.get(i).getFilePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                        }

                        holder.box.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {

                        listFile.add(list.get(position));

                        // Check-all turns on by count alone. For example, with 4 folders the
                        // fourth pick makes both sizes 4.
                        if (listFile.size() == list.size()) {
                            isCheckAll = true;
                        }


                        holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
                    }
                } else {
                    // The position is the one captured when the row was bound.
                    listener.onClick(position, list.get(position), holder.linearLayout);
                }
            }
        });


        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The more button only opens the rename and delete popup outside select mode. Each
                // choice goes to the listener with the bound position and entry.
                if (isSelectMode == false) {
                    FolderMorePopupWindow morePopupWindow = new FolderMorePopupWindow(context, holder.image2);

                    morePopupWindow.setOnFolderClickListener(new FolderMorePopupWindow.OnFolderClickListener() {
                        @Override
                        public void onReNameClick() {
                            listener.onAgainNameClick(position, list.get(position));
                        }

                        @Override
                        public void onDeleteClick() {
                            listener.onDeleteClick(position, list.get(position));
                        }
                    });
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public interface OnItemClickListener {

        void onClick(int position, FileEntry file, RelativeLayout relativeLayout);

        void onAgainNameClick(int position, FileEntry file);

        void onDeleteClick(int position, FileEntry file);

        void onBackGroundClick(boolean isShow);
    }

    /**
     * Inner class, so it reads the adapter's current and context. Photo and video covers are
     * cropped to fill the cell. File icons are padded by 30dp on each side, converted to pixels
     * with dip2px.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        RelativeLayout linearLayout;
        ImageView imageView;
        TextView text1;
        TextView text2;
        LinearLayout linearLayout2;
        ImageView image2;
        ImageView box;
        View view;

        public MyHolder(View view) {
            super(view);
            linearLayout = view.findViewById(R.id.fragment_recycler_item_linner);
            linearLayout2 = view.findViewById(R.id.fragment_recycler_item_delete_linner);
            imageView = view.findViewById(R.id.fragment_recycler_item_image);
            text1 = view.findViewById(R.id.fragment_recycler_item_textName);
            text2 = view.findViewById(R.id.fragment_recycler_item_textBrief);
            image2 = view.findViewById(R.id.fragment_recycler_item_image2);
            box = view.findViewById(R.id.fragment_recycler_item_image1);

            this.view = view.findViewById(R.id.fragment_recycler_item_view);

            if(!current.equals("file")){
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setPadding(0, 0, 0, 0);
            }else{
                imageView.setPadding(CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 30),
                        CommonUtil.dip2px(context, 30), CommonUtil.dip2px(context, 30));
            }
        }
    }

    /**
     * Reloads and sorts the folders, tells the listener whether the list is empty, then redraws
     * every row. listFile is kept as it is.
     */
    public void notifyData() {
        list = fileDaoManager.queryFolderAll(current, isPrivacy);

        /**排序*/
        SortUtil.sortFiles(list);

        if(list.size() < 1){
            listener.onBackGroundClick(true);
        }else{
            listener.onBackGroundClick(false);
        }

        this.notifyDataSetChanged();
    }

    /**
     * Only changes which folders the next notifyData or upFileList loads.
     */
    public void setIsPrivacy(boolean isPrivacy){
        this.isPrivacy = isPrivacy;
    }


    /**
     * Leaving select mode empties the selection but leaves isCheckAll as it is.
     */
    public void setIsSelectMode(boolean isSelectMode) {
        this.isSelectMode = isSelectMode;
        if (!isSelectMode) listFile.clear();
    }

    public boolean getIsCheckAll() {
        return isCheckAll;
    }

    public boolean isSelectMode() {
        return isSelectMode;
    }

    /**
     * Turning check-all on does not fill listFile here; the next row bind does that. Nothing is
     * redrawn, so the caller must notify.
     */
    public void setCheckAll(boolean checkAll) {
        isCheckAll = checkAll;
        if (!checkAll) listFile.clear();
    }

    public List<FileEntry> getListFile() {
        return listFile;
    }

    public void setListFile(List<FileEntry> listFile) {
        this.listFile = listFile;
    }

    /**
     * Does the same reload and empty check as notifyData but does not call notifyDataSetChanged,
     * so the caller must refresh the views.
     */
    public void upFileList(){
        list = fileDaoManager.queryFolderAll(current, isPrivacy);

        /**排序*/
        SortUtil.sortFiles(list);

        if(list.size() < 1){
            listener.onBackGroundClick(true);
        }else{
            listener.onBackGroundClick(false);
        }
    }
}
