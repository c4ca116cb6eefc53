/*
 * Shows a bottom popup that lists the folder entries of the current category so the user can pick
 * one, and dims the host Activity while it is open. The constructor wires the title bar and the
 * list, lowers the window alpha and sizes the popup. showAtLocation slides the content up, and
 * dismiss slides it back down before the real dismiss runs. A tap on a row passes its FileEntry to
 * OnShiftClickListener, unless the row's id equals pathId and isCheck is false, in which case the
 * row only flashes. The swipe menu's delete and rename actions open dialogs that change the entry
 * through FileUtil and then refresh the adapter.
 */
package com.selneto.privacyvault.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.adapter.FragmentAdapter;
import com.selneto.privacyvault.greenDao.FileEntry;
import com.selneto.privacyvault.util.DialogUtil;
import com.selneto.privacyvault.util.FileUtil;

import java.io.File;

public class ShiftPopupWindow extends PopupWindow {
    private Context context;
    private View view;
    /**
     * 判断当前页面
     */
    private String current;
    /**
     * 判断当前保险柜
     */
    private boolean isPrivacy;
    /**
     * 返回以及标题的类
     */
    private TextView center;
    private ImageView more;
    private TextView text;
    /**
     * Created in recyclerSetting, which runs after initView; the more-button handler reads it only
     * when tapped, so it is set by then.
     */
    private FragmentAdapter adapter;
    private DeleteRecycler recycler;
    /**
     * Id of the entry compared against each tapped row; together with isCheck it decides whether a
     * tap selects the row or only flashes it.
     */
    private long pathId;
    private boolean isCheck;
    /**
     * The host Activity window's attributes: alpha 0.4 is set in the constructor and 1.0 is
     * restored in dismiss.
     */
    private WindowManager.LayoutParams lp;
    private View titleView;

    public interface OnShiftClickListener {
        void onShiftClick(FileEntry fileEntry);
    }

    /**
     * Not null-checked where it is called, so it must be set before any row other than the pathId
     * row can be tapped.
     */
    private ShiftPopupWindow.OnShiftClickListener listener;

    public void setOnShiftClickListener(ShiftPopupWindow.OnShiftClickListener listener) {
        this.listener = listener;
    }

    /**
     * context is cast to Activity throughout, so it must be one; width is read from the content
     * view now, so it is 0 if that view has not been laid out yet.
     */
    public ShiftPopupWindow(Context context, View view, String current, long pathId, boolean isCheck) {
        setContentView(view);
        this.view = view;
        this.context = context;
        this.current = current;
        this.pathId = pathId;
        this.isCheck = isCheck;
        // Order matters: initView finds recycler and reads isPrivacy, and recyclerSetting needs
        // both to build the adapter.
        initView();
        recyclerSetting();
        lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 0.4f; //0.0-1.0
        ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);

        setWidth(((Activity) context).findViewById(android.R.id.content).getWidth());
        // Fixed 600 dp height, converted to pixels; at density 2.0 this is 1200 px.
        setHeight(dip2px(context, 600));
        // Not focusable and outside touches ignored, so the center title control is the way to
        // close it through the animated dismiss.
        setFocusable(false);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
    }

    private void initView() {
        titleView = view.findViewById(R.id.layout_tab);
        center = titleView.findViewById(R.id.layout_title_center);
        text = titleView.findViewById(R.id.layout_title_titleText);
        more = titleView.findViewById(R.id.layout_title_more);
        recycler = view.findViewById(R.id.recyclerview);
        center.setVisibility(View.VISIBLE);

        isPrivacy = FileUtil.getIsPrivacy(context);
        // A current value other than these three leaves the title with its layout text.
        if (current.equals("photo")) {
            text.setText(R.string.notifications_photo);
        } else if (current.equals("video")) {
            text.setText(R.string.notifications_video);
        } else if (current.equals("file")) {
            text.setText(R.string.notifications_file);
        }

        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both strings stay empty if current matches none of the three categories.
                String dialogTittle = "";
                String dialogHint = "";
                if (current.equals("photo")) {
                    dialogTittle = context.getString(R.string.dialog_add_photo_title);
                    dialogHint = context.getString(R.string.dialog_add_photo_hint);
                } else if (current.equals("file")) {
                    dialogTittle = context.getString(R.string.dialog_add_file_title);
                    dialogHint = context.getString(R.string.dialog_add_file_hint);
                } else if (current.equals("video")) {
                    dialogTittle = context.getString(R.string.dialog_add_video_title);
                    dialogHint = context.getString(R.string.dialog_add_video_hint);
                }
                // The adapter is passed so the dialog can refresh this list after adding a folder.
                DialogUtil.showAddFolderDialog(context, current, adapter, null, isPrivacy,
                        dialogTittle, dialogHint);

            }
        });
    }

    private void recyclerSetting() {
        adapter = new FragmentAdapter(context, current, isPrivacy, false);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new FragmentAdapter.OnItemClickListener() {
            @Override
            public void onClick(int position, FileEntry fileEntry, RelativeLayout rLayout) {
                // Tapping the entry whose id equals pathId while isCheck is false flashes the row
                // white to grey to white over 200 ms instead of selecting it.
                if (fileEntry.getId() == pathId && !isCheck) {
                    ObjectAnimator colorAnim = ObjectAnimator.ofInt(rLayout, "backgroundColor", Color.parseColor("#FFFFFF"), Color.parseColor("#CCCCCC"), Color.parseColor("#FFFFFF"));
                    colorAnim.setDuration(200);
                    // ArgbEvaluator blends each colour channel separately; without it the packed
                    // ints would be blended as plain numbers and pass through unrelated colours.
                    colorAnim.setEvaluator(new ArgbEvaluator());
                    colorAnim.start();
                } else {
                    ShiftPopupWindow.this.listener.onShiftClick(fileEntry);
                }
            }

            @Override
            public void onDeleteClick(int position, FileEntry fileEntry) {
                // Close the open swipe menu before the dialog covers the list.
                recycler.closeMenu();
                View dialoge = LayoutInflater.from(context).inflate(R.layout.dialog_delete, null);
                // The message joins the entry name with the number of files FileUtil finds under
                // its path.
                DeleteDialog dialog = new DeleteDialog(context, R.style.AgainName,
                        dialoge, context.getString(R.string.delete),
                        context.getString(R.string.dialog_delete_filename),
                        context.getString(R.string.dialog_delete_content1)
                                + fileEntry.getTextName()
                                + context.getString(R.string.dialog_delete_content2)
                                + FileUtil.getAllChildFile(new File(fileEntry.getFilePath())).size()
                                + context.getString(R.string.dialog_delete_content3));
                dialog.show();
                dialog.setOnDeleteClickListener(new DeleteDialog.OnDeleteClickListener() {
                    @Override
                    public void onClick(String deleteText) {
                        // The folder is deleted only if the typed text equals the entry name
                        // exactly; any other text just closes the dialog.
                        if (deleteText.equals(fileEntry.getTextName())) {
                            FileUtil.deleteFolder(context, fileEntry);
                            adapter.notifyData();
                            dialog.dismiss();
                        } else {
                            dialog.dismiss();
                        }
                    }
                });
                // This refresh runs right after the dialog is shown, before the user answers; the
                // refresh that follows a delete is the one inside the listener.
                adapter.notifyData();
            }

            @Override
            public void onAgainNameClick(int position, FileEntry fileEntry) {
                recycler.closeMenu();
                View dialoge = LayoutInflater.from(context).inflate(R.layout.photo_again_name_dialoge, null);
                AgainNameDialog dialog = new AgainNameDialog(context, R.style.AgainName,
                        dialoge, context.getString(R.string.dialog_again_title),
                        context.getString(R.string.dialog_again_hint));
                dialog.show();
                dialog.setOnAgainNameClickListener(new AgainNameDialog.OnAgainNameClickListener() {
                    @Override
                    public void onClick(String newName) {
                        if (pathId == fileEntry.getId()) {
                            FileUtil.AgainNameFile(context, fileEntry, newName);
                        } else {
                            FileUtil.AgainNameFile(context, fileEntry, newName);
                        }
                        // The list is refreshed after the rename and before the dialog closes.
                        adapter.notifyData();
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onBackGroundClick(boolean isEmpty) {

            }
        });
    }

    /**
     * Rounds half up: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Starts the content one popup height below its place and slides it up to 0 over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(getContentView(), "translationY",
                new float[]{getHeight(), 0f});
        animator.setDuration(500);
        animator.start();

    }

    /**
     * Dismisses with no animation; the slide-out's end callback calls it.
     */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // The popup stays attached until the slide-out ends, but the dim and alpha are restored at
        // once.
        animateOut(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                superDismiss();
            }
        });
        lp.alpha = 1.0f; //0.0-1.0
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        ((Activity) context).getWindow().setAttributes(lp);
    }

    private void animateOut(final Animator.AnimatorListener listener) {
        // Slides the view down by the popup height; the listener is cleared at the end because the
        // view's animator is shared and would otherwise fire it again on later animations.
        view.animate().translationY(getHeight()).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.onAnimationEnd(animation);
                view.animate().setListener(null);
            }
        }).setDuration(500).start();
    }
}
