/*
 * A two-button bottom bar, with check all and delete, that spans the activity content width at 70
 * dp high. It overrides showAtLocation and dismiss, so every standard show slides the bar up and
 * every dismiss slides it down before closing. It is not focusable and ignores outside touches, so
 * it stays until dismissed. Taps go only to the OnIntrusionClickListener and do not close the bar.
 */
package com.selneto.privacyvault.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;

public class IntrusionPopupWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout checkAll;

    private LinearLayout delete;

    private Context context;

    private View view;

    private OnIntrusionClickListener listener;

    public interface OnIntrusionClickListener {
        void onCheckAllClick();
        void onDeleteClick();
    }

    public void setOnIntrusionClickListener(IntrusionPopupWindow.OnIntrusionClickListener listener) {
        this.listener = listener;
    }

    /**
     * context must be an Activity because of the cast below, and the content view's width is read
     * at construction time.
     */
    public IntrusionPopupWindow(Context context, View view) {
        setContentView(view);
        this.view = view;
        this.context = context;

        initView();

        Activity activity = (Activity) context;
        int screenWidth = activity.findViewById(android.R.id.content).getWidth();
        setWidth(screenWidth);
        // 底部按钮栏高度设置为70dp
        setHeight(CommonUtil.dip2px(context, 70));

        // PopupWindow不获得焦点
        setFocusable(false);

        // PopupWindow不可被外部点击关闭
        setOutsideTouchable(false);
    }

    /**
     * The layout must contain intrusion_checkAll and intrusion_delete for the handlers to attach.
     */
    private void initView() {
        checkAll = view.findViewById(R.id.intrusion_checkAll);
        delete = view.findViewById(R.id.intrusion_delete);
        checkAll.setOnClickListener(this);
        delete.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.intrusion_checkAll:
                listener.onCheckAllClick();
                break;
            case R.id.intrusion_delete:
                listener.onDeleteClick();
                break;
        }
    }

    /**
     * The content starts one bar height below its final position and slides to 0 in 100 ms.
     */
    @Override
    public void showAtLocation(View rootView, int gravity, int x, int y) {
        super.showAtLocation(rootView, gravity, x, y);

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(),
                "translationY", getHeight(), 0f).setDuration(100);
        objectAnimator.start();
    }

    // 密度转换为像素
    public static int dip2px(Context context, float dpValue) {
        // Multiplies by density and rounds to the nearest pixel: 33 dp at density 1.5 is 49.5,
        // plus 0.5 gives 50.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Reaches PopupWindow.dismiss directly; calling the overridden dismiss from the animation's
     * end would start another slide-out instead of closing.
     */
    public void superDismiss() {
        super.dismiss();
    }

    /**
     * Closing is deferred until the 100 ms slide-out finishes, so the window is still showing
     * during the animation.
     */
    @Override
    public void dismiss() {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                superDismiss();
            }
        });
    }

    private void animateOut(final Animator.AnimatorListener listener) {
        // Clears the shared animator's listener at the end so later animations on this view don't
        // call superDismiss again.
        view.animate().translationY(getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                listener.onAnimationEnd(animator);
                view.animate().setListener(null);
            }
        }).setDuration(100).start();
    }
}
