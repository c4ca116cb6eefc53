package com.selneto.privacyvault.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;

/**
 * Bottom menu with a title, two choices and cancel, built on the contacts_popupwindow layout. The
 * contacts tab uses the layout's own texts (new contact, import from contacts); the settings screen
 * sets its own texts on the title and the two choices before handing the view in.
 */
public class ContactsPopupWindow extends PopupWindow implements View.OnClickListener {

    private View view;

    private OnContactsClickListener listener;

    public interface OnContactsClickListener {
        void onNewClick();
        void onChoiceClick();
    }

    public void setOnContactsClickListener(OnContactsClickListener listener) {
        this.listener = listener;
    }

    public ContactsPopupWindow(Context context, View view) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.view = view;
        TextView newText = view.findViewById(R.id.contacts_popupwindow_new);
        TextView choice = view.findViewById(R.id.contacts_popupwindow_choice);
        TextView cancel = view.findViewById(R.id.contacts_popupwindow_cancel);
        newText.setOnClickListener(this);
        choice.setOnClickListener(this);
        cancel.setOnClickListener(this);
        // 点击外部或返回键关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contacts_popupwindow_new:
                if (listener != null) {
                    listener.onNewClick();
                }
                break;
            case R.id.contacts_popupwindow_choice:
                if (listener != null) {
                    listener.onChoiceClick();
                }
                break;
            case R.id.contacts_popupwindow_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Slides up from below the screen edge.
        view.measure(0, 0);
        ObjectAnimator.ofFloat(view, "translationY", view.getMeasuredHeight(), 0f).setDuration(100).start();
    }
}
