/*
 * Popup that slides in from the right, sized from the host Activity's content view: two thirds of
 * the shorter side wide and the full longer side high. The context must be an Activity, and the
 * content view must already be laid out or both sides read as 0.
 */
package com.selneto.privacyvault.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

public class VideoPlayListPopupWindow extends PopupWindow {
    private static final String TAG = "PopupWindowRight";

    public VideoPlayListPopupWindow(Context context, View view) {
        // The inflater it returns is not used.
        LayoutInflater.from(context);
        setContentView(view);
        initView();
        int screenHeight = ((Activity) context).findViewById(android.R.id.content).getHeight();
        int screenWidth = ((Activity) context).findViewById(android.R.id.content).getWidth();
        // shorter side sets the width, longer side the height; a square screen gets no size
        int cur_width = 0, cur_height = 0;
        if (screenHeight > screenWidth) {
            cur_width = screenWidth;
            cur_height = screenHeight;
        } else if (screenWidth > screenHeight) {
            cur_width = screenHeight;
            cur_height = screenWidth;
        }
        // Divides before it multiplies, so remainders are dropped: a 1080 side gives 720 and a
        // 1000 side gives 666.
        setWidth(cur_width / 3 * 2);
        setHeight(cur_height);
        setFocusable(false);
        setOutsideTouchable(true);
    }

    private void initView() {

    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the content one popup width to the right and slides it to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationX",
                new float[]{getWidth(), 0f});
        animator.setDuration(500);
        animator.start();

    }

    /**
     * Size of the whole display in pixels, width first, which is not the same as the content view
     * used above.
     */
    public static int[] getScreenSize(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
    }

    /**
     * Uses the system density, so no Context is needed; rounds half up like the other dp helpers.
     */
    public static int dp2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


}
