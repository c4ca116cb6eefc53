/*
 * A confirmation dialog that shows a caller-supplied layout with a title and a message and reports
 * which of its two buttons was tapped. The constructor only stores the view and strings. onCreate
 * installs the view, sizes the window and then binds the texts and click handlers, so the view
 * must contain the four dialog_shift ids. Taps reach the registered OnShiftFileClickListener as
 * true for create and false for cancel, and the dialog does not dismiss itself.
 */
package com.selneto.privacyvault.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.selneto.privacyvault.R;

public class FileDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private View view;

    private String title;

    private String content;

    private TextView cancel;

    private TextView create;

    private TextView text1;

    private TextView text2;

    private OnShiftFileClickListener listener;

    /**
     * isConfirmed is true for the create button and false for the cancel button.
     */
    public interface OnShiftFileClickListener {
        void onClick(boolean isConfirmed);
    }

    public void setOnShiftFileClickListener(OnShiftFileClickListener listener) {
        this.listener = listener;
    }

    public FileDialog(Context context, int themeResId, View view, String content,
                      String title) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        this.content = content;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置传入的Layout
        setContentView(view);
        // A touch outside the dialog does not close it, so the user is pushed to answer with a
        // button.
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        // 获取LayoutParams
        WindowManager.LayoutParams lp = window.getAttributes();
        // The size is fixed in dp and converted to pixels, so at density 2.0 the window is 300 px
        // high and 500 px wide.
        lp.height = dip2px(context, 150);
        lp.width = dip2px(context, 250);
        // Dims the content behind the dialog by 0.3 on the 0 to 1 scale.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        initView();
    }

    private void initView() {
        cancel = view.findViewById(R.id.dialog_shift_cancel);
        create = view.findViewById(R.id.dialog_shift_create);
        text1 = view.findViewById(R.id.dialog_shift_text1);
        text2 = view.findViewById(R.id.dialog_shift_text2);
        text1.setText(title);
        text2.setText(content);
        cancel.setOnClickListener(this);
        create.setOnClickListener(this);
    }

    // 密度转换为像素
    public static int dip2px(Context context, float dpi) {
        // Multiplies dp by the display density and adds 0.5 before the int cast, so positive
        // results round to the nearest pixel: 33 dp at density 1.5 is 49.5, plus 0.5 gives 50.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpi * scale + 0.5f);
    }

    @Override
    public void onClick(final View v) {
        // Only the two button ids are handled, and any other view falls through with no callback.
        switch (v.getId()) {
            case R.id.dialog_shift_cancel:
                listener.onClick(false);
                break;
            case R.id.dialog_shift_create:
                listener.onClick(true);
                break;
        }
    }
}
