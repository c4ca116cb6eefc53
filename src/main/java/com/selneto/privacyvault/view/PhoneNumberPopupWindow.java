package com.selneto.privacyvault.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;

import java.util.ArrayList;

/**
 * Bottom list of a contact's numbers (phone_number_popupwindow). Tapping a number calls it and
 * closes the list; cancel only closes it.
 */
public class PhoneNumberPopupWindow extends PopupWindow {

    public PhoneNumberPopupWindow(final Context context, View view, ArrayList<String> numbers) {
        super(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout list = view.findViewById(R.id.phone_number_popupwindow_list);
        for (final String number : numbers) {
            TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.phone_number_popupwindow_item, list, false);
            item.setText(number);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse("tel:" + number));
                        context.startActivity(intent);
                    } catch (Exception e) {
                        // 无法拨号时忽略
                    }
                    dismiss();
                }
            });
            list.addView(item);
        }
        view.findViewById(R.id.phone_number_popupwindow_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }
}
