/*
 * Lists folder entries for one category and privacy flag, queried from FileDaoManager and ordered
 * by SortUtil, as rows with a cover image, a name and a child count read from disk at bind time.
 * Outside select mode, row taps, the delete and rename buttons and the more-popup all forward to
 * the listener, so the host does navigation and changes. In select mode, taps toggle entries in
 * listFile, matched by file path, and isCheckAll turns on once listFile is as long as list.
 * notifyData reloads and redraws, while upFileList reloads without redrawing. Both reloads
 * dereference the listener, so it must be set before they run.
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
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SortUtil;
import com.selneto.privacyvault.view.FolderMorePopupWindow;
import com.selneto.privacyvault.view.RoundImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FragmentAdapter extends RecyclerView.Adapter<FragmentAdapter.MyHolder> {

    private Context context;
    private List<FileEntry> list;
    /**
     * Category name; binds compare it with "photo", "video" and "file" to choose covers and
     * placeholders.
     */
    private String current;
    private boolean isPrivacy;
    /**
     * Fixed at construction; when false each bind hides the delete/rename bar, when true its
     * visibility is left as the layout sets it.
     */
    private boolean isShow;
    private FileDaoManager fileDaoManager;
    private boolean isSelectMode = false;
    private OnItemClickListener listener;
    private boolean isCheckAll = false;
    /**
     * Entries chosen in select mode, holding the FileEntry objects taken from list.
     */
    private List<FileEntry> listFile;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onBackGroundClick(boolean isEmpty);

        void onClick(int position, FileEntry fileEntry, RelativeLayout linearLayout);

        void onDeleteClick(int position, FileEntry fileEntry);

        void onAgainNameClick(int position, FileEntry fileEntry);
    }

    /**
     * Entries are loaded for category current and the isPrivacy flag, then sorted.
     */
    public FragmentAdapter(Context context, String current, boolean isPrivacy, boolean isShow) {
        this.context = context;
        this.current = current;
        this.isPrivacy = isPrivacy;
        this.isShow = isShow;
        // One DAO per adapter, reused by notifyData and upFileList for every re-query.
        fileDaoManager = new FileDaoManager(context);
        list = fileDaoManager.queryFolderAll(current, isPrivacy);
        listFile = new ArrayList<>();
        SortUtil.sortFiles(list);
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_recycler_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Hides the delete/rename bar when isShow is false.
        if (!isShow) {
            holder.linearLayout2.setVisibility(View.GONE);
        }

        if (isSelectMode) {
            holder.box.setVisibility(View.VISIBLE);
        } else {
            holder.box.setVisibility(View.GONE);
        }
        // With isCheckAll every entry is picked; otherwise the box shows whether this entry was
        // picked by tapping (listFile is only emptied by setCheckAll(false) and setIsSelectMode(false)).
        if (isCheckAll) {
            holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
            // In select-all every bind rebuilds listFile from list, so after any bind the two hold
            // the same entries.
            listFile.clear();
            for (FileEntry fileEntry : list) {
                listFile.add(fileEntry);
            }
        } else {
            holder.box.setImageResource(R.mipmap.photo_recycler_choice_icon);
            // Matching by file path rather than by object lets a selection survive reloads that
            // create new FileEntry objects.
            for (FileEntry fileEntry : listFile) {
                if (fileEntry.getFilePath().equals(list.get(position).getFilePath()))
                    holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
            }
        }
        // A folder with children shows a cover and its direct child count; an empty, missing or
        // unreadable folder shows a per-category placeholder and 0.
        if (FileUtil.getAllChildFile(new File(list.get(position).getFilePath())).size() > 0) {
            List<FileBean> fileBeans = new ArrayList<>();
            FileUtil.getAllChildFiles(list.get(position).getFilePath(), fileBeans, false);
            // The first child bean's path is the cover for photo and video folders; file folders
            // always show the folder icon.
            FileBean bean = fileBeans.get(0);
            //设置文件夹背景
            if (current.equals("file")) {
                Glide.with(context).load(R.mipmap.icon_folder).into(holder.imageView);
            } else {
                Glide.with(context).load(bean.getFilePath()).into(holder.imageView);
            }

            holder.text2.setText(String.valueOf(FileUtil.getAllChildFile(new File(list.get(position).getFilePath())).size()));
        } else {
            if (current.equals("photo")) {
                holder.imageView.setImageResource(R.mipmap.photo_background);
            } else if (current.equals("video")) {
                holder.imageView.setImageResource(R.mipmap.video_background);
            } else if (current.equals("file")) {
                holder.imageView.setImageResource(R.mipmap.icon_folder);
            }

            holder.text2.setText(String.valueOf(0));
        }
        holder.text1.setText(list.get(position).getTextName());
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectMode) {
                    // As in the file list, the current state is read back from the drawable shown,
                    // so the icon set on bind must match listFile.
                    if (holder.box.getDrawable().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState())) {
                        isCheckAll = false;
                        // Removes the entry whose file path equals this row's.
                        for (int i = 0; i < listFile.size(); i++) {
                            if (listFile.get(i).getFilePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                        }
                        holder.box.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {
                        listFile.add(list.get(position));
                        // With 4 folders and 3 already picked, picking the fourth makes listFile's
                        // size 4, equal to list.size(), so isCheckAll turns true.
                        if (listFile.size() == list.size()) {
                            isCheckAll = true;
                        }
                        holder.box.setImageResource(R.mipmap.photo_recycler_select_icon);
                    }
                } else {
                    // Outside select mode the host gets the position, the entry and the row view.
                    listener.onClick(position, list.get(position), holder.linearLayout);
                }

            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete and rename buttons do nothing in select mode.
                if (!isSelectMode)
                    listener.onDeleteClick(position, list.get(position));
            }
        });
        holder.againName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectMode)
                    listener.onAgainNameClick(position, list.get(position));
            }
        });
        holder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectMode) {
                    // The popup is anchored on the more icon, and its menu forwards to the same
                    // rename and delete callbacks as the row buttons.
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


    class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout linearLayout;
        LinearLayout linearLayout2;
        RoundImageView imageView;
        TextView text1;
        TextView text2;
        TextView againName;
        TextView delete;
        ImageView image2;
        ImageView box;

        public MyHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.fragment_recycler_item_linner);
            linearLayout2 = itemView.findViewById(R.id.fragment_recycler_item_delete_linner);
            imageView = itemView.findViewById(R.id.fragment_recycler_item_image);
            text1 = itemView.findViewById(R.id.fragment_recycler_item_textName);
            text2 = itemView.findViewById(R.id.fragment_recycler_item_textBrief);
            againName = itemView.findViewById(R.id.fragment_recycler_item_textAgainName);
            delete = itemView.findViewById(R.id.fragment_recycler_item_delete_text);
            image2 = itemView.findViewById(R.id.fragment_recycler_item_image2);
            box = itemView.findViewById(R.id.fragment_recycler_item_box);
        }
    }

    /**
     * Re-queries and re-sorts the entries, reports emptiness to the listener and redraws; listFile
     * is left as it was.
     */
    public void notifyData() {
        list = fileDaoManager.queryFolderAll(current, isPrivacy);
        SortUtil.sortFiles(list);
        if (list.size() < 1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Takes effect only on the next notifyData or upFileList.
     */
    public void setIsPrivacy(boolean isPrivacy) {
        this.isPrivacy = isPrivacy;
    }

    /**
     * Leaving select mode empties the selection.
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
     * Setting true does not fill listFile itself; binds refill it, so rows must be redrawn before
     * getListFile reflects every entry.
     */
    public void setCheckAll(boolean isAll) {
        isCheckAll = isAll;
        if (!isAll) listFile.clear();
    }

    /**
     * Returns the live selection list that binds and taps keep changing.
     */
    public List<FileEntry> getListFile() {
        return listFile;
    }

    /**
     * Replaces the selection list reference; binds with isCheckAll refill the list passed in.
     */
    public void setListFile(List<FileEntry> fileEntries) {
        listFile = fileEntries;
    }

    /**
     * Same reload and empty report as notifyData without notifyDataSetChanged, so the caller must
     * trigger the redraw.
     */
    public void upFileList() {
        list = fileDaoManager.queryFolderAll(current, isPrivacy);
        SortUtil.sortFiles(list);
        if (list.size() < 1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
    }
}
