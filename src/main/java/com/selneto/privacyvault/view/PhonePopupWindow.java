package com.selneto.privacyvault.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;

/**
 * Call, edit and delete menu for one contact row. It is shown during construction, so set the
 * listener immediately. The context must be an Activity.
 */
public class PhonePopupWindow implements View.OnClickListener {

    private PopupWindow popupWindow;
    private View view;
    private Context context;

    private OnPhoneClickListener listener;

    public interface OnPhoneClickListener {
        void onReNameClick();
        void onDeleteClick();
        void onCallClick();
    }

    public void setOnPhoneClickListener(OnPhoneClickListener listener) {
        this.listener = listener;
    }

    public PhonePopupWindow(Context context, ImageView imageView) {
        final Activity activity = (Activity) context;
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.phone_more_popupwindow, null);
        popupWindow = new PopupWindow(view, CommonUtil.dip2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置点击菜单以外其他地方以及返回键PopupWindow会消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.showAsDropDown(imageView, 0, -CommonUtil.dip2px(context, 40), Gravity.RIGHT);
        // 背景变暗，关闭时恢复
        setBackgroundAlpha(activity, 0.7f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(activity, 1f);
            }
        });

        TextView call = view.findViewById(R.id.phone_menu_call);
        TextView rename = view.findViewById(R.id.phone_menu_rename);
        TextView delete = view.findViewById(R.id.phone_menu_delete);
        call.setOnClickListener(this);
        rename.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is called before the menu closes.
        switch (v.getId()) {
            case R.id.phone_menu_call:
                listener.onCallClick();
                break;
            case R.id.phone_menu_rename:
                listener.onReNameClick();
                break;
            case R.id.phone_menu_delete:
                listener.onDeleteClick();
                break;
        }
        popupWindow.dismiss();
    }

    private void setBackgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().setAttributes(lp);
    }
}
