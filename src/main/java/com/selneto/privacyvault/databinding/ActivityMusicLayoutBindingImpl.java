/*
 * Fills the activity_music_layout binding. One mapping pass over the inflated tree puts the four
 * views with IDs into array slots, and those slots are handed to the base constructor. No
 * variables or observed fields exist, so rebinding only flips a single dirty bit. invalidateAll
 * sets it and requests a rebind, executeBindings clears it, and hasPendingBindings checks it under
 * the same lock.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class ActivityMusicLayoutBindingImpl extends ActivityMusicLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers follow document order: the image is 1, share is 2, the tab layout is 3 and
        // the pager is 4. Slot 0 is reserved for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_activity_image, 1);
        sViewsWithIds.put(R.id.music_activity_share, 2);
        sViewsWithIds.put(R.id.activity_music_tablayout, 3);
        sViewsWithIds.put(R.id.activity_music_viewpager, 4);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityMusicLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus four views with IDs. There are no includes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMusicLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes its parameters in alphabetical field order, so the slots are
        // passed as 3, 4, 1, 2 rather than in sequence.
        super(bindingComponent, root, 0
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager.widget.ViewPager) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so the root can later be resolved back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Reads and writes of mDirtyFlags happen under the lock on this, so a rebind on
                // another thread sees a consistent value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
