/*
 * The dialog inflates nothing itself. onCreate sets the supplied view as content, sizes and dims
 * the window, fills the title and hint, and sends both buttons to this class's onClick. The
 * listener must be set before confirm is pressed, because onClick calls it directly.
 */
package com.selneto.privacyvault.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selneto.privacyvault.R;

/**
 * Asks for a name (new folder, rename) in the caller-supplied photo_again_name_dialoge layout.
 * Confirm hands the typed text, trimmed and not blank, to the listener, which dismisses the dialog
 * itself; cancel closes it.
 */
public class AgainNameDialog extends Dialog implements View.OnClickListener {

    private final Context context;
    private final View view;
    private final String title;
    private final String hint;
    private EditText editText;
    private OnAgainNameClickListener listener;

    public interface OnAgainNameClickListener {
        void onClick(String text);
    }

    public void setOnAgainNameClickListener(OnAgainNameClickListener listener) {
        this.listener = listener;
    }

    public AgainNameDialog(Context context, int themeResId, View view, String title, String hint) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
        this.title = title;
        this.hint = hint;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // A touch outside doesn't close the dialog, while the back key still can, since cancelable
        // is left at its default.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Only the width, 280 dp converted through FileDialog.dip2px, and the dim are changed. The
        // height still comes from the theme and layout.
        lp.width = FileDialog.dip2px(context, 280);
        // 0.3 darkens what lies behind the dialog by 30 percent.
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        // The ids are looked up in the passed view, so that layout must contain all four of them.
        TextView titleView = view.findViewById(R.id.again_name_title);
        editText = view.findViewById(R.id.again_name_edit);
        titleView.setText(title);
        editText.setHint(hint);
        view.findViewById(R.id.again_name_cancel).setOnClickListener(this);
        view.findViewById(R.id.again_name_create).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any other click, meaning the cancel button, dismisses without calling the listener.
        if (v.getId() == R.id.again_name_create) {
            // Surrounding spaces are removed, so "  Trip " reaches the listener as "Trip", and
            // spaces alone count as blank.
            String name = editText.getText().toString().trim();
            // A blank name is refused here, and the dialog stays open.
            if (name.isEmpty()) {
                Toast.makeText(context, R.string.input_is_null, Toast.LENGTH_SHORT).show();
            } else {
                listener.onClick(name);
            }
        } else {
            dismiss();
        }
    }
}
