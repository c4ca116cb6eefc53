/*
 * A bottom-sheet style popup that spans the screen width and half the screen height plus 200 px.
 * It slides its content up into place when shown and slides it back down before it really closes.
 * dismiss() only starts the exit animation, and the animation's end callback calls superDismiss(),
 * which is the base dismissal.
 */
package com.selneto.privacyvault.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.selneto.privacyvault.util.CommonUtil;

public class MusicListPopupWindow extends PopupWindow {

    private View view;

    public MusicListPopupWindow(Context context, View inflate) {
        setContentView(inflate);
        view = inflate;
        initView();
        // Index 0 of the returned array is used as the width and index 1 as the height.
        int[] size = CommonUtil.getScreenSize(context);
        setWidth(size[0]);
        // With a reported 1080 by 1920 screen, the popup is 1080 px wide and 1920 / 2 + 200 = 1160
        // px tall.
        setHeight(size[1] / 2 + 200);
        // The popup is neither focusable nor outside-touchable, so taps outside it don't close it.
        setFocusable(false);
        setOutsideTouchable(false);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the content one popup height below its final place and moves it to 0 over 500 ms.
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
                        // Clearing the listener stops it from firing again when the same view's
                        // animator runs later.
                        view.animate().setListener(null);
                    }
                })
                .setDuration(500)
                .start();
    }

    private void initView() {

    }

}
