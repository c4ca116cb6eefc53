/*
 * Maps the activity_video_play layout onto ActivityVideoPlayBinding. There are no includes or
 * observed fields, so the binding state is a single dirty bit. The static id table tells
 * mapBindings where to put each of fifteen views in a sixteen-slot array. The private constructor
 * casts the slots in superclass parameter order. Because the layout binds no expressions, a
 * binding pass only clears mDirtyFlags, and onFieldChange reports no change.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class ActivityVideoPlayBindingImpl extends ActivityVideoPlayBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No include tags, so sIncludes is null and mapBindings only places views by id.
        sIncludes = null;
        // Ids take slots 1 to 15 and slot 0 is the root, which gives the count of 16 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_player, 1);
        sViewsWithIds.put(R.id.two_btn_layout, 2);
        sViewsWithIds.put(R.id.video_progress_text1, 3);
        sViewsWithIds.put(R.id.video_progress_text2, 4);
        sViewsWithIds.put(R.id.video_progress, 5);
        sViewsWithIds.put(R.id.video_play_last, 6);
        sViewsWithIds.put(R.id.video_play_icon, 7);
        sViewsWithIds.put(R.id.video_play_next, 8);
        sViewsWithIds.put(R.id.speed_btn, 9);
        sViewsWithIds.put(R.id.proportion_btn, 10);
        sViewsWithIds.put(R.id.video_play_choice, 11);
        sViewsWithIds.put(R.id.video_play_screen, 12);
        sViewsWithIds.put(R.id.lock_radio, 13);
        sViewsWithIds.put(R.id.screen_cut_img, 14);
        sViewsWithIds.put(R.id.display_screenshot_snv, 15);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityVideoPlayBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityVideoPlayBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields, which is why onFieldChange has nothing to handle. Each
        // cast reads the slot the id table assigned; for example, video_player is slot 1 and
        // becomes the MyVideoPlayer argument.
        super(bindingComponent, root, 0
            , (com.selneto.privacyvault.view.ScreenshotNotifyView) bindings[15]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ToggleButton) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[12]
            , (com.selneto.privacyvault.view.MyVideoPlayer) bindings[1]
            , (android.widget.SeekBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag on the root, and setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial dirty value with 0x1 and requests the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag this binding uses, and it means a full rebind is due.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has run once after the last invalidation.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero observed fields, no change is reported, and the false result requests no
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the entire binding pass, because this layout has no bound
            // expressions.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
