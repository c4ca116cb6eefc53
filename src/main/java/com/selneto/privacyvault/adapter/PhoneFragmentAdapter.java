/*
 * Shows contact entries loaded from PhoneDaoManager in a RecyclerView, for the vault chosen by
 * isPrivacy, and supports a multi-select mode. Each row shows a name and up to three numbers
 * joined by "/". When isShow is on, a row tap toggles the entry's choice flag and adds the entry
 * to listFile or removes it. When isShow is off, taps, long presses and the more, edit and delete
 * controls go to the OnPhoneItemClickListener. notifyData sets every entry's choice flag at once.
 * upList reloads from the DAO and reports an empty result through the listener but does not rebind
 * the rows.
 */
package com.selneto.privacyvault.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.greenDao.PhoneDaoManager;
import com.selneto.privacyvault.greenDao.PhoneEntry;
import com.selneto.privacyvault.util.FileUtil;
import com.selneto.privacyvault.util.PhoneUtil;
import com.selneto.privacyvault.view.PhonePopupWindow;
import com.selneto.privacyvault.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人信息
 */

public class PhoneFragmentAdapter extends RecyclerView.Adapter<PhoneFragmentAdapter.MyHolder> {

    private Context context;
    private List<PhoneEntry> list;
    //是否显示选择框
    private boolean isShow = false;
    //是否已经全选
    private boolean isCheckAll = false;
    /**
     * Selected entries. Row taps and notifyData keep it in step with the choice flags, and
     * getListFile refills it from list while isCheckAll is true.
     */
    private List<PhoneEntry> listFile;

    /**
     * The click handlers and upList call this without a null check, so it must be set before any
     * of them run.
     */
    private OnPhoneItemClickListener listener;

    private PhoneDaoManager phoneDaoManager;
    /**
     * Passed to queryAllPhone here and in upList; upList reads it anew, so a reload after a switch
     * between the vaults reads the current set of entries.
     */
    private boolean isPrivacy;

    public PhoneFragmentAdapter(Context context, boolean isPrivacy){
        this.context = context;
        this.isPrivacy = isPrivacy;
        // listFile has no initializer, so this branch always creates the list.
        if (listFile == null) {
            listFile = new ArrayList<>();
        }
        phoneDaoManager = new PhoneDaoManager(context);
        // list comes straight from queryAllPhone; getItemCount and onBindViewHolder dereference
        // it.
        list = phoneDaoManager.queryAllPhone(isPrivacy);
    }

    public void setOnPhoneItemClickListener(OnPhoneItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.phone_recycler_item,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // Counts the non-empty numbers placed in numbersText so far, so each later number is appended
        // after "/" and does not replace it. For example, number1 "111", number2 empty and number3
        // "333" give "111/333".
        int numberCount = 0;
        // Visibility follows isShow on each bind, so a change made through setIsShow shows only
        // after the rows are bound again.
        if (isShow) {
            holder.radio.setVisibility(View.VISIBLE);
        } else {
            holder.radio.setVisibility(View.GONE);
        }
        // The icon comes from the entry's choice flag, not from listFile, and the row click
        // handler reads this icon back to decide which way to toggle.
        if (list.get(position).getPhoneBean().getIsChoice()) {
            holder.radio.setImageResource(R.mipmap.photo_recycler_select_icon);
        } else {
            holder.radio.setImageResource(R.mipmap.photo_recycler_choice_icon);
        }
        holder.avatar.setImageResource(R.mipmap.phone_people_icon);
        holder.nameText.setText(list.get(position).getPhoneBean().getName());
        // Holders are reused, so clearing first keeps an entry with no numbers from showing the
        // previous row's numbers.
        holder.numbersText.setText("");

        if (!TextUtils.isEmpty(list.get(position).getPhoneBean().getNumber1())) {
            holder.numbersText.setText(list.get(position).getPhoneBean().getNumber1());
            numberCount = numberCount+1;
        }
        if (!TextUtils.isEmpty(list.get(position).getPhoneBean().getNumber2())) {
            if (numberCount == 1) {
                holder.numbersText.setText(holder.numbersText.getText()+"/"+list.get(position).getPhoneBean().getNumber2());
            } else {
                holder.numbersText.setText(list.get(position).getPhoneBean().getNumber2());
            }
            numberCount = numberCount+1;
        }
        if (!TextUtils.isEmpty(list.get(position).getPhoneBean().getNumber3())) {
            // numberCount is 0 here only when number1 and number2 were both empty. It is not incremented
            // afterwards because no number follows.
            if (numberCount == 0) {
                holder.numbersText.setText(list.get(position).getPhoneBean().getNumber3());
            } else {
                holder.numbersText.setText(holder.numbersText.getText()+"/"+list.get(position).getPhoneBean().getNumber3());
            }
        }

        // Each handler captures the position from bind time and resolves it with list.get when the
        // tap happens.
        holder.row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    // The toggle direction comes from what the row currently shows: the drawable's
                    // constant state is compared with a freshly loaded select icon.
                    if  (holder.radio.getDrawable().getCurrent().getConstantState().equals(context.getResources().getDrawable(R.mipmap.photo_recycler_select_icon).getConstantState())) {
                        // Any deselection clears isCheckAll, so getListFile then returns listFile
                        // as it stands instead of the whole list.
                        isCheckAll = false;
                        list.get(position).getPhoneBean().setIsChoice(false);
                        int i = 0;
                        while (i<listFile.size()) {
                            // Entries are matched by id; == compares the Long objects, which are the
                            // same ones because listFile takes its entries from list.
                            if (listFile.get(i).getId() == list.get(position).getId()) {
                                listFile.remove(i);
                            }
                            i++;
                        }
                        holder.radio.setImageResource(R.mipmap.photo_recycler_choice_icon);
                    } else {
                        list.get(position).getPhoneBean().setIsChoice(true);
                        // The entry is appended without checking whether listFile already holds
                        // it.
                        listFile.add(list.get(position));
                        int i = 0;
                        // Counts the chosen entries. isCheckAll becomes true only when all of them
                        // are chosen; for example, this tap makes 3 of 3.
                        for (PhoneEntry listBean : list) {
                            if (listBean.getPhoneBean().getIsChoice()) {
                                i++;
                            }
                        }
                        if (i == list.size()) {
                            isCheckAll = true;
                        }
                        holder.radio.setImageResource(R.mipmap.photo_recycler_select_icon);
                    }
                } else {
                    // Outside selection mode, a row tap hands the entry to the listener.
                    listener.onPhoneClick(list.get(position));
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeleteClick(list.get(position));
            }
        });

        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The popup opens only outside selection mode. Its rename and delete actions reuse
                // the listener callbacks of the edit and delete texts, and its call action goes
                // through PhoneUtil.
                if (!isShow) {
                    PhonePopupWindow popupWindow = new PhonePopupWindow(context, holder.more);
                    popupWindow.setOnPhoneClickListener(new PhonePopupWindow.OnPhoneClickListener() {
                        @Override
                        public void onReNameClick() {
                            listener.onEditClick(list.get(position));
                        }

                        @Override
                        public void onDeleteClick() {
                            listener.onDeleteClick(list.get(position));
                        }

                        @Override
                        public void onCallClick() {
                            new PhoneUtil().playPhone(context, list.get(position).getPhoneBean());
                        }
                    });
                }
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onEditClick(list.get(position));
            }
        });

        holder.row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long press is consumed even in selection mode, but the listener hears of it
                // only outside that mode.
                if (!isShow) {
                    listener.onLongCilckListener(list.get(position));
                }
                return true;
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
        // Clears listFile and, on true, refills it with every entry. It then sets all choice flags
        // to match and binds all rows again. For example, with 4 entries, notifyData(true) leaves
        // 4 in listFile and every icon selected.
        this.isCheckAll = isCheckAll;
        if (list == null) {
            list = new ArrayList<>();
        }
        listFile.clear();
        if (isCheckAll) {
            for (PhoneEntry entry : list) {
                listFile.add(entry);
            }
        }
        for (int i = 0;i<list.size();i++) {
            list.get(i).getPhoneBean().setIsChoice(isCheckAll);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置选择框是否显示
     * @param isShow  true 显示  false 隐藏
     */
    public void setIsShow(boolean isShow) {
        // Rows are not bound again here; a later notifyData or another refresh makes the
        // checkboxes appear or disappear.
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
     * 更新集合中的数据
     */
    public void upList() {
        // The vault flag is read from FileUtil here, not taken from the constructor argument.
        isPrivacy = FileUtil.getIsPrivacy(context);
        // listFile is not cleared when list is replaced.
        list = phoneDaoManager.queryAllPhone(isPrivacy);
        // An empty result passes true to the listener and a non-empty one passes false.
        if (list.size()<1) {
            listener.onBackGroundClick(true);
        } else {
            listener.onBackGroundClick(false);
        }
    }

    /**
     * 获取选中的集合对象
     */
    public List<PhoneEntry> getListFile(){
        // While isCheckAll is set, the selection is rebuilt from the whole list. Otherwise the
        // adapter's own listFile is returned, not a copy.
        if (isCheckAll) {
            listFile.clear();
            for (PhoneEntry entry : list) {
                listFile.add(entry);
            }
        }
        return listFile;
    }

    /**
     * Looks up the row's views by id once for each inflated item layout.
     */
    class MyHolder extends RecyclerView.ViewHolder{
        RelativeLayout row;
        ImageView radio;
        ImageView more;
        RoundImageView avatar;
        TextView nameText;
        TextView numbersText;
        TextView delete,edit;

        public MyHolder(View itemView) {
            super(itemView);
            row = itemView.findViewById(R.id.phone_recycler_item_linner);
            avatar = itemView.findViewById(R.id.phone_recycler_item_image);
            radio = itemView.findViewById(R.id.phone_recycler_item_radio);
            more = itemView.findViewById(R.id.phone_recycler_item_image2);
            nameText = itemView.findViewById(R.id.phone_recycler_item_textName);
            numbersText = itemView.findViewById(R.id.phone_recycler_item_textBrief);
            delete = itemView.findViewById(R.id.phone_recycler_item_delete_text);
            edit = itemView.findViewById(R.id.phone_recycler_item_edit_text);
        }
    }

    /**
     * onBackGroundClick gets true when upList loads an empty list; the other callbacks receive the
     * tapped entry.
     */
    public interface OnPhoneItemClickListener {
        void onBackGroundClick(boolean show);
        void onPhoneClick(PhoneEntry entry);
        void onDeleteClick(PhoneEntry entry);
        void onEditClick(PhoneEntry entry);
        void onLongCilckListener(PhoneEntry entry);
    }
}
