/*
 * Popup that lists five playback speeds, colours the current one green and reports taps to an
 * optional listener. The constructor finds the five labels, highlights the one whose text equals
 * currentSpeed, and sizes the popup from the host Activity's content view. A tap makes the chosen
 * label green and the other four white, then sends the matching speed as a float. showAtLocation
 * slides the content in from the right over 500 ms.
 */
package com.selneto.privacyvault.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selneto.privacyvault.R;

public class VideoSpeedPopupWindow extends PopupWindow implements View.OnClickListener {
    /**
     * Optional: each tap checks it for null, so the popup works without one and only the colours
     * change.
     */
    private VideoSpeedPopupWindow.OnSpeedClickListener listener;
    private static final String TAG = "PopupWindowRight";
    private TextView text1, text2, text3, text4, text5;

    public interface OnSpeedClickListener {
        void onClick(float speed);
    }

    public void setOnSpeedClickListener(VideoSpeedPopupWindow.OnSpeedClickListener listener) {
        this.listener = listener;
    }

    /**
     * currentSpeed is compared with the labels' own text, so it must match a label exactly to be
     * highlighted. When nothing matches, every label keeps its layout colour. currentSpeed must be
     * non-null.
     */
    public VideoSpeedPopupWindow(Context context, View view, String currentSpeed) {
        // The inflater it returns is not used.
        LayoutInflater.from(context);
        setContentView(view);
        // Must run before the comparisons below, since it assigns text1 to text5.
        initView(view);
        // Labels are checked in order and the first match wins, so only one label turns green.
        if (currentSpeed.equals(text1.getText().toString())) {
            text1.setTextColor(Color.GREEN);
        } else if (currentSpeed.equals(text2.getText().toString())) {
            text2.setTextColor(Color.GREEN);
        } else if (currentSpeed.equals(text3.getText().toString())) {
            text3.setTextColor(Color.GREEN);
        } else if (currentSpeed.equals(text4.getText().toString())) {
            text4.setTextColor(Color.GREEN);
        } else if (currentSpeed.equals(text5.getText().toString())) {
            text5.setTextColor(Color.GREEN);
        }
        int screenHeight = ((Activity) context).findViewById(android.R.id.content).getHeight();
        int screenWidth = ((Activity) context).findViewById(android.R.id.content).getWidth();
        // width comes from the shorter side; a square screen gets no width
        int cur_width = 0;
        if (screenHeight > screenWidth) {
            cur_width = screenWidth;
        } else if (screenWidth > screenHeight) {
            cur_width = screenHeight;
        }

        // Half the shorter side: a 1080x2200 portrait content view gives a 540 px width, and so
        // does 2200x1080 landscape.
        setWidth(cur_width / 2);
        // The height is the content view's own height, not the longer side, so in landscape it is
        // the shorter side.
        setHeight(screenHeight);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private void initView(View view) {
        // text1 to text5 hold 0.75x, 1.0x, 1.25x, 1.5x and 2.0x in that order, matching the floats
        // sent in onClick.
        text1 = view.findViewById(R.id.speed_layout_text_0_75X);
        text2 = view.findViewById(R.id.speed_layout_text_1_0X);
        text3 = view.findViewById(R.id.speed_layout_text_1_25X);
        text4 = view.findViewById(R.id.speed_layout_text_1_5X);
        text5 = view.findViewById(R.id.speed_layout_text_2_0X);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);
        text4.setOnClickListener(this);
        text5.setOnClickListener(this);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the content one popup width to the right and slides it to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationX",
                new float[]{getWidth(), 0f});
        animator.setDuration(500);
        animator.start();

    }

    @Override
    public void onClick(View v) {
        // Each case sets all five colours, so exactly one label is green afterwards; the others
        // become white even if the layout gave them another colour.
        switch (v.getId()) {
            case R.id.speed_layout_text_0_75X:
                text1.setTextColor(Color.GREEN);
                text2.setTextColor(Color.WHITE);
                text3.setTextColor(Color.WHITE);
                text4.setTextColor(Color.WHITE);
                text5.setTextColor(Color.WHITE);
                if (this.listener != null) {
                    // The float is fixed per label id and is not parsed from the label text, so
                    // changing a label's text does not change the speed sent.
                    this.listener.onClick(0.75F);
                }
                break;
            case R.id.speed_layout_text_1_0X:
                text1.setTextColor(Color.WHITE);
                text2.setTextColor(Color.GREEN);
                text3.setTextColor(Color.WHITE);
                text4.setTextColor(Color.WHITE);
                text5.setTextColor(Color.WHITE);
                if (this.listener != null) {
                    this.listener.onClick(1.0F);
                }
                break;
            case R.id.speed_layout_text_1_25X:
                text1.setTextColor(Color.WHITE);
                text2.setTextColor(Color.WHITE);
                text3.setTextColor(Color.GREEN);
                text4.setTextColor(Color.WHITE);
                text5.setTextColor(Color.WHITE);
                if (this.listener != null) {
                    this.listener.onClick(1.25F);
                }
                break;
            case R.id.speed_layout_text_1_5X:
                text1.setTextColor(Color.WHITE);
                text2.setTextColor(Color.WHITE);
                text3.setTextColor(Color.WHITE);
                text4.setTextColor(Color.GREEN);
                text5.setTextColor(Color.WHITE);
                if (this.listener != null) {
                    this.listener.onClick(1.5F);
                }
                break;
            case R.id.speed_layout_text_2_0X:
                text1.setTextColor(Color.WHITE);
                text2.setTextColor(Color.WHITE);
                text3.setTextColor(Color.WHITE);
                text4.setTextColor(Color.WHITE);
                text5.setTextColor(Color.GREEN);
                if (this.listener != null) {
                    this.listener.onClick(2.0F);
                }
                break;
            // Clicks from any other view are ignored.
            default:
                break;
        }
    }
}
