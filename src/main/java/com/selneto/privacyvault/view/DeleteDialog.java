package com.selneto.privacyvault.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.selneto.privacyvault.R;

/**
 * Confirms deleting a folder in the caller-supplied dialog_delete layout: the message says what
 * goes, and the user types the folder name. Confirm hands the typed text to the listener, which
 * compares it with the name and dismisses the dialog; cancel closes it.
 */
public class DeleteDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final View view;
    private final String title;
    private final String editHint;
    private final String content;
    private EditText editText;
    private OnDeleteClickListener listener;

    public interface OnDeleteClickListener {
        void onClick(String text);
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    public DeleteDialog(Context context, int themeResId, View view, String title, String editHint,
                        String content) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        this.title = title;
        this.editHint = editHint;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = FileDialog.dip2px(context, 280);
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        ((TextView) view.findViewById(R.id.delete_dialog_title)).setText(title);
        ((TextView) view.findViewById(R.id.delete_dialog_content)).setText(content);
        editText = view.findViewById(R.id.delete_dialog_edit);
        editText.setHint(editHint);
        view.findViewById(R.id.delete_dialog_cancel).setOnClickListener(this);
        view.findViewById(R.id.delete_dialog_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_dialog_create) {
            listener.onClick(editText.getText().toString().trim());
        } else {
            dismiss();
        }
    }
}
