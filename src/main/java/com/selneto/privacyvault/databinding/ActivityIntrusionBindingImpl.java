/*
 * Builds the intrusion binding and keeps it in step with the binding of the included title bar.
 * mapBindings fills a four-slot array from the include table and the id table, and the nested
 * binding lands in slot 1. invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each pass on to layoutTab, so one call on this binding also covers the nested
 * one. Two dirty bits are used: 0x1 for a change reported by layoutTab and 0x2 for a full
 * invalidation.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.BR;
import com.selneto.privacyvault.R;

public class ActivityIntrusionBindingImpl extends ActivityIntrusionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the 4 slots passed to mapBindings. Only the root, at index 0, contains an
        // include.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The include tagged layout_title_bar inside the root goes to slot 1 and is bound as
        // layout_title_bar. The ids below therefore start at slot 2.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {1},
            new int[] {R.layout.layout_title_bar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.activity_intrusion_recycler, 2);
        sViewsWithIds.put(R.id.fragment_layout_background, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityIntrusionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityIntrusionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, index 0, which onFieldChange handles as
        // layoutTab. Slot 1 is cast to the nested binding, and slots 2 and 3 are the RecyclerView
        // and the TextView.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.selneto.privacyvault.databinding.LayoutTitleBarBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Makes this binding the container of layoutTab before the first invalidateAll reaches it.
        setContainedBinding(this.layoutTab);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the 0x2 bit; 0x1 is left for changes reported by layoutTab. Right
                // after construction the flags are 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the nested binding first, so the pass scheduled below finds work in both
        // bindings.
        layoutTab.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the included binding also counts as pending. As a result,
        // executePendingBindings on this binding is needed even when its own flags are 0.
        if (layoutTab.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the nested binding follows the same lifecycle as this one.
        layoutTab.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only one registered; any other id falls through and returns
                // false.
                return onChangeLayoutTab((com.selneto.privacyvault.databinding.LayoutTitleBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutTab(com.selneto.privacyvault.databinding.LayoutTitleBarBinding LayoutTab, int fieldId) {
        // BR._all reports that the whole object changed. Any narrower fieldId is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // ORs in bit 0x1, keeping any pending invalidation: flags of 0x2 become 0x3.
                    // Returning true asks the base class for a rebind.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Flags are reset before the nested pass runs, and layoutTab then runs its own binding
        // pass inside this one.
        executeBindingsOn(layoutTab);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutTab
        flag 1 (0x2L): null
    flag mapping end*/
}
