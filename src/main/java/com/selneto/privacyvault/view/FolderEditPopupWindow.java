/*
 * A dropdown menu with show-mode, sort and edit entries that appears as soon as it is constructed.
 * The constructor inflates folder_edit_popupwindow into a 140 by 150 dp PopupWindow, drops it
 * below the given ImageView and dims the host activity to alpha 0.7. The dismiss listener and each
 * menu tap both bring the alpha back to 1. initView labels the first entry from the saved
 * Show_Grid_And_List preference. Each tap calls the matching OnFolderClickListener method before
 * closing the menu, so the listener has to be set right after construction.
 */
package com.selneto.privacyvault.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

public class FolderEditPopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View view;
    private LinearLayout show;
    private LinearLayout sort;
    private LinearLayout edit;
    private TextView text;
    private Context context;

    private OnFolderClickListener listener;

    public interface OnFolderClickListener {
        void onShowClick();
        void onSortClick();
        void onEditClick();
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public FolderEditPopupWindow(Context context, ImageView imageView) {
        // The cast means context must be an Activity, since its window is what gets dimmed.
        Activity activity = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.folder_edit_popupwindow, null);
        this.context = context;
        // The popup has a fixed size of 140 dp wide and 150 dp high, converted to pixels, whatever
        // the measured size of the inflated layout.
        popupWindow = new PopupWindow(view, CommonUtil.dip2px(context, 140), CommonUtil.dip2px(context,150));
        view.measure(0, 0);
        //获取布局的宽度和高度
        view.getMeasuredWidth();
        view.getMeasuredHeight();

        int[] location = new int[2];
        //设置点击菜单以外其他地方以及返回键PopupWindow会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        //通过locaiton获取点击位置在屏幕上的绝对位置

        imageView.getLocationOnScreen(location);

        // There are no x or y offsets, and Gravity.RIGHT lines the popup up with the anchor's
        // right side.
        popupWindow.showAsDropDown(imageView,0,0,Gravity.RIGHT);

        // 设置背景透明度为0.7
        setBackgroundAlpha(activity, 0.7f);

        // 设置PopupWindow的关闭事件，背景色会变回之前的颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                setBackgroundAlpha(activity, 1f);
            }
        });

        // The entries are bound after the popup is already on screen; that works because they
        // belong to the same inflated view.
        initView();
    }

    private void initView() {
        show = view.findViewById(R.id.folder_popupwindow_show);
        sort = view.findViewById(R.id.folder_popupwindow_sort);
        edit = view.findViewById(R.id.folder_popupwindow_edit);
        text = view.findViewById(R.id.folder_popupwindow_show_text);
        show.setOnClickListener(this);
        sort.setOnClickListener(this);
        edit.setOnClickListener(this);
        // The stored value is cast to String and defaults to GRID. LIST shows
        // folder_popupwinder_text1_1, GRID shows folder_popupwinder_text1, and any other value
        // keeps the text from the layout.
        String fileShowWay =
                (String) SharePreferenceUtil.get(context, "Show_Grid_And_List", "GRID");
        if (fileShowWay.equals("LIST")) {
            text.setText(R.string.folder_popupwinder_text1_1);
        } else if (fileShowWay.equals("GRID")) {
            text.setText(R.string.folder_popupwinder_text1);
        }
    }

    @Override
    public void onClick(final View v) {
        // Each branch notifies the listener first and then closes the menu. Alpha is also set back
        // to 1 here, in addition to the dismiss listener, so the activity ends fully opaque either
        // way.
        switch (v.getId()) {
            case R.id.folder_popupwindow_show:
                listener.onShowClick();
                popupWindow.dismiss();
                setBackgroundAlpha((Activity) context, 1f);
                break;
            case R.id.folder_popupwindow_sort:
                listener.onSortClick();
                popupWindow.dismiss();
                setBackgroundAlpha((Activity) context, 1f);
                break;
            case R.id.folder_popupwindow_edit:
                listener.onEditClick();
                popupWindow.dismiss();
                setBackgroundAlpha((Activity) context, 1f);
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Reads, changes and writes back the activity window's attributes, so only alpha changes:
        // 0.7 makes the whole window 70% opaque, and 1 restores it.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
