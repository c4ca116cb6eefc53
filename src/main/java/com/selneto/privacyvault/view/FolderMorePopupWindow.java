/*
 * A small rename/delete dropdown menu that appears as soon as it is constructed. The constructor
 * inflates folder_more_popupwindow into a 100 by 100 dp PopupWindow, anchors it to the given
 * ImageView and dims the host activity to alpha 0.7. Alpha returns to 1 when the popup closes for
 * any reason, and also after each menu tap. initView binds the two entries, and a tap calls the
 * matching OnFolderClickListener method before closing, so the listener has to be set before the
 * user can tap.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;

public class FolderMorePopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View view;
    private TextView rename;
    private TextView delete;
    private Context context;

    private OnFolderClickListener listener;

    public interface OnFolderClickListener {
        void onReNameClick();
        void onDeleteClick();
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public FolderMorePopupWindow(Context context, ImageView imageView) {
        // The cast means context must be an Activity, since its window is what gets dimmed.
        Activity activity = (Activity) context;
        view = LayoutInflater.from(context).inflate(R.layout.folder_more_popupwindow, null);
        this.context = context;
        // The popup is a fixed square of 100 dp per side, whatever size the inflated layout
        // measures.
        popupWindow = new PopupWindow(view, CommonUtil.dip2px(context, 100), CommonUtil.dip2px(context,100));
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

        // The negative y offset lifts the popup 40 dp so it overlaps the anchor instead of sitting
        // fully below it; at density 2.0 that is 80 px up.
        popupWindow.showAsDropDown(imageView,0,-CommonUtil.dip2px(context,40),Gravity.RIGHT);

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

        initView();
    }

    private void initView() {
        // The inflated layout must contain folder_menu_rename and folder_menu_delete for the click
        // handlers to attach.
        rename = view.findViewById(R.id.folder_menu_rename);
        delete = view.findViewById(R.id.folder_menu_delete);
        rename.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // The callback runs before the popup closes and the full opacity is restored.
        switch (v.getId()) {
            case R.id.folder_menu_rename:
                listener.onReNameClick();
                popupWindow.dismiss();
                setBackgroundAlpha((Activity) context, 1f);
                break;
            case R.id.folder_menu_delete:
                listener.onDeleteClick();
                popupWindow.dismiss();
                setBackgroundAlpha((Activity) context, 1f);
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    private void setBackgroundAlpha(Activity context, float bgAlpha) {
        // Only alpha changes in the read-back attributes, so the other window settings are kept.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
