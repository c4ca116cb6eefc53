/*
 * A full-width, 70 dp high bottom action bar with up to five buttons: check all, shift, delete,
 * preserve and share. The type string chooses which of these are hidden. The bar slides in and out
 * and pads a RecyclerView so its last rows are not covered. It is not focusable and ignores
 * outside touches, so it stays up until dismiss(RecyclerView, String) is called. The extended
 * showAtLocation slides it up over 100 ms and adds 70 dp of bottom padding. The dismiss path
 * slides it down, clears that padding and then closes the window. Button taps only notify the
 * listener and do not close the bar.
 */
package com.selneto.privacyvault.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.util.CommonUtil;
import com.selneto.privacyvault.util.SharePreferenceUtil;

public class FunctionButtonPopuoWindow extends PopupWindow implements View.OnClickListener {

    private LinearLayout checkAll;

    private LinearLayout shift;

    private LinearLayout delete;

    private LinearLayout preserve;

    private LinearLayout share;

    private Context context;

    private View view;

    /**
     * type names the button initView hides, or FILEFRAGMENT for a preset pair.
     */
    private String type;

    private FunctionButtonPopuoWindow.OnButtomButtonClickListener listener;

    public interface OnButtomButtonClickListener {
        void onCheckAllClick();
        void onShiftClick();
        void onDeleteClick();
        void onPreserveClick();
        void onShareClick();
    }

    public void setOnButtomButtonClickListener(FunctionButtonPopuoWindow.OnButtomButtonClickListener listener) {
        this.listener = listener;
    }

    /**
     * context must be an Activity because of the cast below.
     */
    public FunctionButtonPopuoWindow(Context context, View view, String type) {
        setContentView(view);
        this.view = view;
        this.context = context;
        this.type = type;

        initView();

        Activity activity = (Activity) context;
        // The width is read once at construction, so the bar takes whatever width the content view
        // has at that moment.
        int screenWidth = activity.findViewById(android.R.id.content).getWidth();
        setWidth(screenWidth);
        // 底部按钮栏高度设置为70dp
        setHeight(dip2px(context, 70));

        // PopupWindow不获得焦点
        setFocusable(false);

        // PopupWindow不可被外部点击关闭
        setOutsideTouchable(false);
    }

    private void initView() {
        checkAll = view.findViewById(R.id.function_checkAll);
        shift = view.findViewById(R.id.function_shift);
        delete = view.findViewById(R.id.function_delete);
        preserve = view.findViewById(R.id.function_preserve);
        share = view.findViewById(R.id.function_share);

        // A single button name hides only that button, FILEFRAGMENT hides both shift and preserve,
        // and an empty or unknown value leaves all five visible.
        if (type.equals("checkAll")) {
            checkAll.setVisibility(View.GONE);
        } else if (type.equals("shift")) {
            shift.setVisibility(View.GONE);
        } else if (type.equals("delete")) {
            delete.setVisibility(View.GONE);
        } else if (type.equals("preserve")) {
            preserve.setVisibility(View.GONE);
        } else if (type.equals("share")) {
            share.setVisibility(View.GONE);
        } else if (type.equals("FILEFRAGMENT")) {
            shift.setVisibility(View.GONE);
            preserve.setVisibility(View.GONE);
        } else if (TextUtils.isEmpty(type)) {
        }
        // Listeners are set on all five buttons, including hidden ones; a GONE view receives no
        // taps.
        checkAll.setOnClickListener(this);
        shift.setOnClickListener(this);
        delete.setOnClickListener(this);
        preserve.setOnClickListener(this);
        share.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.function_checkAll:
                listener.onCheckAllClick();
                break;
            case R.id.function_shift:
                listener.onShiftClick();
                break;
            case R.id.function_delete:
                listener.onDeleteClick();
                break;
            case R.id.function_preserve:
                listener.onPreserveClick();
                break;
            case R.id.function_share:
                listener.onShareClick();
                break;
        }
    }

    /**
     * This overloads showAtLocation rather than overriding it, so only callers of this version get
     * the slide-in and the list padding.
     */
    public void showAtLocation(View rootView, int gravity,
                               int x, int y, RecyclerView recyclerView, String type) {
        super.showAtLocation(rootView, gravity, x, y);

        // The content starts one bar height below its final position and moves to 0 in 100 ms, so
        // the bar rises from the bottom edge.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(getContentView(),
                "translationY", getHeight(), 0f).setDuration(100);
        objectAnimator.start();
        // setPadding replaces all four sides. With a type and GRID mode the list gets 10 dp left
        // and 70 dp bottom padding, for example 20 px and 140 px at density 2.0. Otherwise it gets
        // only the 70 dp bottom padding.
        if (type != null) {
            String fileShowWay =
                    (String) SharePreferenceUtil.get(context, "Show_Grid_And_List", "GRID");
            if (fileShowWay.equals("GRID")) {
                recyclerView.setPadding(CommonUtil.dip2px(context,10), 0, 0,
                        CommonUtil.dip2px(context, 70));
            } else {
                recyclerView.setPadding(0, 0, 0,
                        CommonUtil.dip2px(context, 70));
            }
        } else {
            recyclerView.setPadding(0, 0, 0,
                    CommonUtil.dip2px(context, 70));
        }
    }

    // 密度转换为像素
    public static int dip2px(Context context, float dpi) {
        // Adding 0.5 before truncation rounds positive results: 70 dp at density 1.5 is 105
        // exactly, plus 0.5 gives 105.
        final float scale = context.getResources()
                .getDisplayMetrics().density;
        return (int) (dpi * scale + 0.5f);
    }

    /**
     * Closes the window at once with no animation; the dismiss path calls it when the slide-out
     * ends.
     */
    public void superDismiss() {
        super.dismiss();
    }

    private void animateOut(final Animator.AnimatorListener listener, RecyclerView recyclerView,
                            String type) {
        // view is the bar content set in the constructor, the same view the show path slid up, and
        // it moves down by one bar height in 100 ms.
        view.animate().translationY(getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The outer callback runs first, so the window is already closed when the padding
                // is reset below.
                listener.onAnimationEnd(animator);
                // The ViewPropertyAnimator is shared per view, so the listener is cleared to keep
                // later animations on this view from re-running this callback.
                view.animate().setListener(null);
                // Drops the 70 dp bottom padding but keeps the 10 dp GRID left padding, mirroring
                // the branches used when showing.
                if (type != null) {
                    String fileShowWay =
                            (String) SharePreferenceUtil.get(context, "Show_Grid_And_List", "GRID");
                    if (fileShowWay.equals("GRID")) {
                        recyclerView.setPadding(CommonUtil.dip2px(context,10), 0, 0,
                                0);
                    } else {
                        recyclerView.setPadding(0, 0, 0,
                                0);
                    }
                } else {
                    recyclerView.setPadding(0, 0, 0,
                            0);
                }
            }
        }).setDuration(100).start();
    }

    /**
     * Here view is the RecyclerView to unpad, not the bar's content view, and type must match the
     * value passed on show so the left padding is handled the same way.
     */
    public void dismiss(RecyclerView view, String type) {
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                superDismiss();
            }
        }, view, type);
    }
}
