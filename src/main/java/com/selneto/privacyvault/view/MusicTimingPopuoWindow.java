/*
 * Offers a choice of timing rows in a bottom popup: a first row, rows for 15, 30, 60 and 90, and a
 * custom row. Each pick is reported to a listener as a code. The constructor reads the current
 * alarm model from MusicPlayerManager and highlights the matching row. Each later tap highlights
 * its own row through setTextColor, which recolours every row in list and moves the indicator
 * image to the chosen one. The custom row opens MusicFragmentTimingDialog and sends the typed
 * number as minutes with code 7. The popup slides in and out like MusicListPopupWindow and closes
 * only through the back area or the close image.
 */
package com.selneto.privacyvault.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.music.player.lib.manager.MusicPlayerManager;
import com.selneto.privacyvault.BToast;
import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class MusicTimingPopuoWindow extends PopupWindow implements View.OnClickListener {
    private View view;

    private ImageView indicatorImage;
    private ImageView closeImage;
    private TextView textView1, textView2, textView3, textView4, textView5, textView6;

    /**
     * Layout params of the indicator image, captured once in initView and changed in place each
     * time a row is highlighted.
     */
    private RelativeLayout.LayoutParams music_params;
    /**
     * Rows in on-screen order, from index 0 for textView1 to index 5 for textView6; the
     * constructor maps alarm models to these indices.
     */
    private List<TextView> list;

    public interface OnMusicTimingClickListener {
        /**
         * timingModel is the code of the tapped row: 0, 2, 3, 4 or 6.
         */
        void onClick(int timingModel);

        /**
         * From this class, timingModel is always 7 and minutes is the whole number typed in the
         * dialog.
         */
        void onTimingClick(int timingModel, long minutes);
    }

    private OnMusicTimingClickListener listener;
    private Context context;

    public void setOnMusicTimingClickListener(OnMusicTimingClickListener listener) {
        this.listener = listener;
    }

    public MusicTimingPopuoWindow(Context context, View inflate) {
        setContentView(inflate);
        view = inflate;
        this.context = context;
        // initView has to run first, because setTextColor below needs list and music_params.
        initView();

        // Maps the stored model to its row: 0 to index 0, 2 to 1, 3 to 2, 4 to 3, 6 to 4 and 7 to
        // the custom row at 5. Any other value leaves every row in its layout colour and does not
        // move the indicator.
        int playerAlarmModel = MusicPlayerManager.getInstance().getPlayerAlarmModel();
        if (playerAlarmModel == 2) {
            setTextColor(list.get(1));
        } else if (playerAlarmModel == 3) {
            setTextColor(list.get(2));
        } else if (playerAlarmModel == 4) {
            setTextColor(list.get(3));
        } else if (playerAlarmModel == 6) {
            setTextColor(list.get(4));
        } else if (playerAlarmModel == 7) {
            setTextColor(list.get(5));
        } else if (playerAlarmModel == 0) {
            setTextColor(list.get(0));
        }


        int[] size = CommonUtil.getScreenSize(context);
        setWidth(size[0]);
        setHeight(size[1] / 2 + 200);
        setFocusable(false);
        setOutsideTouchable(false);
    }

    private void initView() {
        list = new ArrayList<>();
        textView1 = view.findViewById(R.id.music_popupwindow_timing_text1);
        textView2 = view.findViewById(R.id.music_popupwindow_timing_text2);
        textView3 = view.findViewById(R.id.music_popupwindow_timing_text3);
        textView4 = view.findViewById(R.id.music_popupwindow_timing_text4);
        textView5 = view.findViewById(R.id.music_popupwindow_timing_text5);
        textView6 = view.findViewById(R.id.music_popupwindow_timing_text6);

        indicatorImage = view.findViewById(R.id.music_popupwindow_timing_image1);
        closeImage = view.findViewById(R.id.music_popupwindow_timing_image);

        // Only rows 2 to 5 get text here; each is a number followed by the shared unit string. The
        // first row keeps its layout text.
        textView2.setText("15 " + context.getString(R.string.music_fragment_timing_time));
        textView3.setText("30 " + context.getString(R.string.music_fragment_timing_time));
        textView4.setText("60 " + context.getString(R.string.music_fragment_timing_time));
        textView5.setText("90 " + context.getString(R.string.music_fragment_timing_time));
        textView6.setText(context.getString(R.string.music_fragment_timing_dialog));
        list.add(textView1);
        list.add(textView2);
        list.add(textView3);
        list.add(textView4);
        list.add(textView5);
        list.add(textView6);

        // The back area and the close image both just dismiss, which runs the slide-out animation.
        view.findViewById(R.id.music_popupwindow_timing_back).setOnClickListener(this);

        music_params = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);
        textView6.setOnClickListener(this);
        closeImage.setOnClickListener(this);

    }


    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        ObjectAnimator.ofFloat(getContentView(), "translationY", getHeight(), 0)
                .setDuration(500)
                .start();
    }

    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        });
    }

    private void animateOut(final Animator.AnimatorListener listener) {
        view.animate()
                .translationY(getHeight())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        listener.onAnimationEnd(animation);
                        view.animate().setListener(null);
                    }
                })
                .setDuration(500)
                .start();
    }

    /**
     * Row taps highlight the row and notify the listener at once, but the popup stays open. The
     * rows send 0, 2, 3, 4 and 6, the same models the constructor recognises apart from 7.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_popupwindow_timing_back:
                dismiss();
                break;
            case R.id.music_popupwindow_timing_image:
                dismiss();
                break;
            case R.id.music_popupwindow_timing_text1:
                setTextColor(textView1);
                listener.onClick(0);
                break;
            case R.id.music_popupwindow_timing_text2:
                setTextColor(textView2);
                listener.onClick(2);
                break;
            case R.id.music_popupwindow_timing_text3:
                setTextColor(textView3);
                listener.onClick(3);
                break;
            case R.id.music_popupwindow_timing_text4:
                setTextColor(textView4);
                listener.onClick(4);
                break;
            case R.id.music_popupwindow_timing_text5:
                setTextColor(textView5);
                listener.onClick(6);
                break;
            case R.id.music_popupwindow_timing_text6:
                View inflate = LayoutInflater.from(context).inflate(R.layout.music_fragment_timing_dialog, null);
                // The dialog uses the ZipDialog style and takes its content from the freshly
                // inflated layout. The listener can be attached after show() because it is read
                // only on a tap.
                final MusicFragmentTimingDialog dialog = new MusicFragmentTimingDialog(context, R.style.ZipDialog, inflate);
                dialog.show();
                dialog.setOnMusicTimingClickListener(new MusicFragmentTimingDialog.OnMusicTimingClickListener() {
                    @Override
                    public void onClick(int button, String text) {
                        // For "no" the text is "null", which is never empty, so the toast appears
                        // only for "ok" with an empty field. The "no" case does nothing beyond
                        // closing the dialog.
                        if (text.equals("")) {
                            BToast.showToast(context, R.string.music_fragment_timing_dialog_edittext, Toast.LENGTH_SHORT);
                        } else if (button == 1) {
                        } else if (button == 2) {
                            setTextColor(textView6);
                            // parseInt throws NumberFormatException for text that is not a whole
                            // number within int range; a valid int widens to long for
                            // onTimingClick.
                            int minutes = Integer.parseInt(text);
                            listener.onTimingClick(7, minutes);
                        }
                        // This is reached on every path that doesn't throw, including the
                        // empty-field toast, so each tap closes the dialog.
                        dialog.dismiss();
                    }
                });
                break;
        }
    }

    private void setTextColor(TextView textView) {
        for (TextView tv : list) {
            // Rows are matched by view id, so the argument should be one of the six rows held in
            // list.
            if (tv.getId() == textView.getId()) {
                // The chosen row gets the highlight colour and every other row is set to white, so
                // a single row stands out.
                tv.setTextColor(Color.parseColor("#28FFAC"));
                // The old ALIGN_BOTTOM rule is removed before the new one is added, so the
                // indicator aligns only with the bottom of the chosen row. Setting the params
                // again makes the layout apply the change.
                music_params.removeRule(RelativeLayout.ALIGN_BOTTOM);
                music_params.addRule(RelativeLayout.ALIGN_BOTTOM, textView.getId());
                indicatorImage.setLayoutParams(music_params);
            } else {
                tv.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

    }
}
