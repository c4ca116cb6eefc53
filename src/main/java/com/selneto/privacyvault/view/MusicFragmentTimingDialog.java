/*
 * Shows a fixed-size modal dialog built from a view supplied by the caller, holding an edit field
 * and "no"/"ok" buttons, and passes each button tap to the registered listener. Only the
 * three-argument constructor stores that view. onCreate uses it both as the content and as the
 * place where initView looks up the three widgets, so the dialog is made with that constructor.
 * The listener is read only when a button is tapped, so it may be set after show().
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

public class MusicFragmentTimingDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;

    private TextView notext, oktext;
    private TextView edittext;

    private OnMusicTimingClickListener listener;

    public interface OnMusicTimingClickListener{
        /**
         * button is 1 for the "no" button and 2 for "ok". For "no", text is the literal text
         * "null"; for "ok", it is the edit field's text.
         */
        void onClick(int button, String text);
    }

    public void setOnMusicTimingClickListener(OnMusicTimingClickListener listener){
        this.listener = listener;
    }

    public MusicFragmentTimingDialog(Context context) {
        super(context);
        this.context = context;
    }

    public MusicFragmentTimingDialog(Context context, int themeResId, View view) {
        super(context, themeResId);
        this.context = context;
        this.view = view;
    }

    protected MusicFragmentTimingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Taps outside the dialog are ignored, so it closes only when code dismisses it, for
        // instance from the listener.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Converts the fixed 150 by 250 dp size to pixels for this screen; at density 2.0 that is
        // 300 by 500 px.
        params.height = dip2px(context, 150);
        params.width = dip2px(context, 250);
        window.setAttributes(params);
        initView();
    }

    private void initView() {
        edittext = view.findViewById(R.id.music_fragment_timing_dialoge_editext);
        notext = view.findViewById(R.id.music_fragment_timing_dialoge_no);
        oktext = view.findViewById(R.id.music_fragment_timing_dialoge_ok);
        notext.setOnClickListener(this);
        oktext.setOnClickListener(this);
    }

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 250 dp at
        // density 1.5 is 375.0 + 0.5, giving 375, and 1 dp at density 1.75 is 1.75 + 0.5 = 2.25,
        // giving 2.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_fragment_timing_dialoge_no:
                listener.onClick(1, "null");
                break;
            case R.id.music_fragment_timing_dialoge_ok:
                // Appending "" turns the field's Editable into a String, so an empty field reaches
                // the listener as "".
                listener.onClick(2, edittext.getText()+"");
                break;
        }
    }
}
