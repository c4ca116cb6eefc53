/*
 * Shows the files under one directory as rows with a thumbnail, name and selection overlay, backed
 * by FileBean items that FileUtil.getAllChildFiles loads from filePath. While isShow is on, taps
 * on the overlay toggle each bean's isChoice, mirror it in listFile and track isCheckAll. While it
 * is off, a thumbnail tap opens the file (image preview, video player or FileUtil.openFile) and
 * raises a stored open counter. A long press offers rename and delete dialogs, and both end in
 * notifyData(false), which reloads from disk and reports emptiness to the listener. That listener
 * is dereferenced on every reload, so setOnItemClickListener must run before notifyData is first
 * called.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.activity.PVImagePreviewActivity;
import com.selneto.privacyvault.activity.PVVideoPlayActivity;
import com.selneto.privacyvault.bean.FileBean;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;
import com.selneto.privacyvault.view.AgainNameDialog;
import com.selneto.privacyvault.view.FileDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileAdapter extends RecyclerView.Adapter<FileAdapter.MyHolder> {

    private Context context;
    /**
     * Files picked in selection mode, matched to beans by absolute path; taps add and remove them,
     * and notifyData and getListFile refill it from every bean when select-all is on.
     */
    private List<File> listFile;
    /**
     * Beans backing the rows; every adapter position indexes into this list.
     */
    private List<FileBean> list;
    /**
     * Directory that notifyData reloads; setFilePath only changes what the next reload reads.
     */
    private String filePath;
    /**
     * Selection mode: shows the overlay and check icon on bind, and blocks opening files on
     * thumbnail taps.
     */
    private boolean isShow = false;
    /**
     * True only after taps have chosen every bean or notifyData(true) ran; any deselection or
     * notifyData(false) resets it.
     */
    private boolean isCheckAll = false;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * onBackGroundClick receives true when a reload leaves no rows, so the host can show an empty
     * state.
     */
    public interface OnItemClickListener {
        void onBackGroundClick(boolean isEmpty);
    }

    public FileAdapter(Context context, String path) {
        this.context = context;
        this.filePath = path;
        if (list == null) {
            list = new ArrayList<>();
        }
        if (listFile == null) {
            listFile = new ArrayList<>();
        }
        // Fills list with the beans found under path, passing false as the flag that notifyData
        // later passes its isChecked value in.
        FileUtil.getAllChildFiles(path, list, false);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.file_recycler_item1, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // The type string from FileUtil picks the thumbnail: "img" and "video" files are handed
        // straight to Glide, while any other type loads the icon FileUtil.getFileIcon returns for
        // it.
        String fileType = FileUtil.getFileType(new File(list.get(position).getFilePath()));
        if (fileType.equals("img")) {
            //图片加载
            Glide.with(context).load(new File(list.get(position).getFilePath())).into(holder.imageView);
        } else if (fileType.equals("video")) {
            //视频加载
            Glide.with(context).load(new File(list.get(position).getFilePath())).into(holder.imageView);
        } else {
            //其他文件图标
            Glide.with(context).load(FileUtil.getFileIcon(new File(list.get(position).getFilePath()))).into(holder.imageView);
        }
        holder.textView.setText(new File(list.get(position).getFilePath()).getName());
        // Visibility follows isShow on each bind, so after setIsShow the rows only change once
        // notifyDatas or notifyData redraws them.
        if (isShow) {
            holder.linearLayout.setVisibility(View.VISIBLE);
            holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            holder.linearLayout.setVisibility(View.GONE);
            holder.checkIcon.setVisibility(View.GONE);
        }

        /**
         * 判断图片是否选中
         */
        if (list.get(position).getIsChoice()) {
            holder.checkIcon.setImageResource(R.mipmap.photo_recycler_select_icon);
        } else {
            holder.checkIcon.setImageResource(R.mipmap.photo_recycler_choice_icon);
        }
        /**
         *选中事件
         */
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow) {
                    int count = 0;
                    // Selection state is read from the icon currently shown, compared by constant
                    // state, not from the bean. So the icon set when binding and on each tap must
                    // always agree with isChoice.
                    if (holder.checkIcon.getDrawable().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState())) {
                        isCheckAll = false;
                        list.get(position).setIsChoice(false);
                        // Drops the File whose absolute path equals the bean's path, keeping
                        // listFile in step with the bean just unchosen.
                        for (int i = 0; i < listFile.size(); i++) {
                            if (listFile.get(i).getAbsolutePath().equals(list.get(position).getFilePath())) {
                                listFile.remove(i);
                            }
                        }
                        holder.checkIcon.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {
                        list.get(position).setIsChoice(true);
                        listFile.add(new File(list.get(position).getFilePath()));
                        // The count walks all beans rather than using listFile's size; with 3
                        // beans, 2 chosen and a tap on the third, count becomes 3, which equals
                        // list.size(), so isCheckAll turns true.
                        for (FileBean fileBean : list) {
                            if (fileBean.getIsChoice()) {
                                count++;
                            }
                        }
                        // Select-all becomes true only once every bean is chosen. Deselecting any
                        // item clears it again.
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
            public void onClick(View v) {
                // In selection mode, taps on the thumbnail do nothing; only the selection overlay
                // reacts.
                if (!isShow) {
                    // Open counter in shared preferences, read as 0 when absent and raised by one
                    // on each thumbnail open of any type.
                    int playFileNumber = (Integer) SharePreferenceUtil.get(context, "PLAY_FILE_NUMBER", 0);
                    playFileNumber = playFileNumber + 1;
                    SharePreferenceUtil.put(context, "PLAY_FILE_NUMBER", playFileNumber);
                    if (FileUtil.getFileType(new File(list.get(position).getFilePath())).equals("img")) {
                        // Image paths are gathered in row order and the start index is the tapped
                        // path's place among them; rows [a.jpg, b.mp4, c.jpg] with c.jpg tapped
                        // give [a.jpg, c.jpg] and index 1.
                        ArrayList<String> pathList = new ArrayList<>();
                        for (FileBean fileBean : list) {
                            if (FileUtil.getFileType(new File(fileBean.getFilePath())).equals("img")) {
                                pathList.add(fileBean.getFilePath());
                            }
                        }
                        Intent intent = new Intent(context, PVImagePreviewActivity.class);
                        intent.putExtra("currentPhotoPosition", pathList.indexOf(list.get(position).getFilePath()));
                        // The path list reaches the preview through a static field, so it is set
                        // before startActivity.
                        PVImagePreviewActivity.pathList = pathList;
                        context.startActivity(intent);
                    } else if (FileUtil.getFileType(new File(list.get(position).getFilePath())).equals("video")) {
                        // Video paths are gathered the same way; the tapped path goes in the
                        // intent extra and the whole list through the player's static field.
                        ArrayList<String> pathList = new ArrayList<>();
                        for (FileBean fileBean : list) {
                            if (FileUtil.getFileType(new File(fileBean.getFilePath())).equals("video")) {
                                pathList.add(fileBean.getFilePath());
                            }
                        }
                        Intent intent = new Intent(context, PVVideoPlayActivity.class);
                        intent.putExtra("VideoPlayPath", list.get(position).getFilePath());
                        PVVideoPlayActivity.videoList = pathList;
                        context.startActivity(intent);
                    } else {
                        // Any other type is handed to FileUtil.openFile together with the whole
                        // bean list.
                        FileUtil.openFile(context, new File(list.get(position).getFilePath()), list);
                    }
                }
            }
        });
        // No isShow check here, so the rename/delete menu opens in selection mode too.
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                DialogUtil.settingFileName(context, new DialogUtil.OnFileDialogClickListener() {
                    @Override
                    public void onReNameDialogClick() {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.photo_again_name_dialoge, null);
                        final AgainNameDialog againNameDialog = new AgainNameDialog(context,
                                R.style.AgainName, inflate, context.getString(R.string.dialog_again_title), context.getString(R.string.dialog_again_hint));
                        againNameDialog.show();
                        againNameDialog.setOnAgainNameClickListener(new AgainNameDialog.OnAgainNameClickListener() {
                            @Override
                            public void onClick(String fileName) {
                                // FileUtil.renameTo gets the old path and the parent directory
                                // plus "/" plus the typed name; only the name part of the path it
                                // returns is kept as againName.
                                String againName = new File(FileUtil.renameTo(list.get(position).getFilePath(), new File(list.get(position).getFilePath()).getParent() + "/" + fileName)).getName();
                                File file = new File(list.get(position).getFilePath());
                                // newPath keeps the old path up to and including its last "/" and
                                // appends againName; "/x/y/a.jpg" with againName "b.jpg" gives
                                // "/x/y/b.jpg".
                                String newPath = list.get(position).getFilePath()
                                        .substring(0, list.get(position).getFilePath()
                                                .lastIndexOf("/") + 1) + againName;
                                // A failed rename shows a toast, yet the list is reloaded and the
                                // dialog closed either way.
                                if (!file.renameTo(new File(newPath))) {
                                    Toast.makeText(context, R.string.fail, Toast.LENGTH_SHORT).show();
                                }
                                notifyData(false);
                                againNameDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onDeleteDialogClick() {
                        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
                        // The message is the two text resources around a fixed "1", since a long
                        // press acts on a single file.
                        FileDialog fileDialog = new FileDialog(context, R.style.AgainName, inflate, context.getString(R.string.dialog_delete_text1) + "1" + context.getString(R.string.dialog_delete_text2), context.getString(R.string.dialog_delete_title));
                        fileDialog.show();
                        fileDialog.setOnShiftFileClickListener(new FileDialog.OnShiftFileClickListener() {
                            @Override
                            public void onClick(boolean isShift) {
                                // The file is deleted only on confirmation; the dialog is
                                // dismissed in both cases.
                                if (isShift) {
                                    FileUtil.deleteFile(new File(list.get(position).getFilePath()), context);
                                    // After a delete the files under the private
                                    // "PrivateFile/file" directory are counted, and the count is
                                    // sent as an analytics event only when it is not zero.
                                    String myFilePath = FileUtil.getMyFilePath(context, "PrivateFile/file");
                                    int allFileSize = FileUtil.getAllFileSize(myFilePath);
                                    if (allFileSize != 0)
                                        MobclickAgent.onEvent(context, "Number_of_statistical_files", "delete_file_number=" + allFileSize);
                                    notifyData(false);
                                }
                                fileDialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onCencelDialogClick() {
                    }
                });
                // Returning true consumes the long press, so the click listener above does not
                // also fire.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Holds the views of one file_recycler_item1 row, looked up once per created holder.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout;
        ImageView imageView;
        TextView textView;
        View linearLayout;
        ImageView checkIcon;

        public MyHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.file_recycler_item1_image);
            linearLayout = itemView.findViewById(R.id.file_recycler_item1_linear);
            checkIcon = itemView.findViewById(R.id.file_recycler_item1_image1);
            textView = itemView.findViewById(R.id.file_recycler_item1_text);
            layout = itemView.findViewById(R.id.file_recycler_item1_relative);
        }
    }

    /**
     * Sets isCheckAll, clears listFile and, when isChecked, refills it with the Files of the beans
     * listed before the reload; it then reloads from filePath, tells the listener whether the list
     * is empty, and redraws every row. Rename and delete call it with false, which drops the
     * selection.
     */
    public void notifyData(boolean isChecked) {
        isCheckAll = isChecked;
        if (list == null) {
            list = new ArrayList<>();
        }
        listFile.clear();
        if (isChecked) {
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        FileUtil.getAllChildFiles(filePath, list, isChecked);
        if (list.size() < 1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
        notifyDataSetChanged();
    }

    public void setFilePath(String path) {
        this.filePath = path;
    }

    /**
     * Only stores the flag; rows change on the next redraw.
     */
    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    /**
     * Redraws all rows without reloading from disk, e.g. after setIsShow.
     */
    public void notifyDatas() {
        notifyDataSetChanged();
    }

    /**
     * Returns the live bean list, so callers see later reloads and choice changes.
     */
    public List<FileBean> getFileBeanList() {
        return list;
    }

    public boolean getIsShow() {
        return this.isShow;
    }

    public boolean getIsCheckAll() {
        return isCheckAll;
    }

    /**
     * With select-all on, the result is rebuilt from every bean, so rows never bound are included
     * too; otherwise it is the tap-built selection. Either way the live list is returned.
     */
    public List<File> getListFile() {
        if (isCheckAll) {
            listFile.clear();
            for (FileBean fileBean : list) {
                listFile.add(new File(fileBean.getFilePath()));
            }
        }
        return listFile;
    }
}
