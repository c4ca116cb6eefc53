/*
 * Dialog that shows a supplied view at a size given in dp, with one text field and two buttons.
 * Tapping no reports code 1 to the listener, and tapping ok reports code 2 with the field's text.
 * onCreate uses view, height and width, and only the five-argument constructor sets them.
 */
package com.selneto.privacyvault.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selneto.privacyvault.R;

public class VideoPlayDiolog extends Dialog implements View.OnClickListener {
    private Context context;
    private View view;
    private TextView edittext, notext, oktext;
    /**
     * Sizes in dp; onCreate converts them to pixels for the window.
     */
    private int height, width;

    public VideoPlayDiolog(Context context) {
        super(context);
        this.context = context;
    }

    protected VideoPlayDiolog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public VideoPlayDiolog(Context context, int themeResId, View view, int height, int width) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        this.height = height;
        this.width = width;
    }

    public interface OnTxtReaderBookMarkDeleteClickListener {
        void onClick(int code, String text);
    }

    /**
     * Not null-checked in onClick, so set it before either button can be tapped.
     */
    private OnTxtReaderBookMarkDeleteClickListener listener;

    public void setOnTxtReaderBookMarkDeleteClickListener(OnTxtReaderBookMarkDeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Touches outside the dialog do not cancel it.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // At density 2.0 a height of 300 dp becomes 600 px.
        lp.height = VideoPlayDiolog.dip2px(context, height);
        lp.width = VideoPlayDiolog.dip2px(context, width);
        window.setAttributes(lp);
        // initView searches the supplied view directly, so it only needs view to be non-null.
        initView();
    }

    private void initView() {
        edittext = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text);
        notext = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text_no);
        oktext = view.findViewById(R.id.txt_reader_bookmark_dialoge_delate_text_ok);
        notext.setOnClickListener(this);
        oktext.setOnClickListener(this);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_reader_bookmark_dialoge_delate_text_no:
                // Code 1 comes with the four-letter string "null", not a null reference.
                listener.onClick(1, "null");
                break;
            case R.id.txt_reader_bookmark_dialoge_delate_text_ok:
                // Appending "" turns the field's CharSequence into a String.
                listener.onClick(2, edittext.getText() + "");
                break;
        }
    }


}
