/*
 * Concrete title bar binding. A static table maps ten view ids to binding slots, mapBindings fills
 * an 11-slot array from the view tree, and the private constructor casts those slots into the
 * parent's fields. No expressions are bound, so the dirty flag only records whether a rebind is
 * pending: invalidateAll sets it and requests a rebind, and executeBindings clears it without
 * touching any view.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class LayoutTitleBarBindingImpl extends LayoutTitleBarBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 10 follow this table. Slot 0 is not listed and holds the root, which is why
        // mapBindings is given a size of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_title_linear_back, 1);
        sViewsWithIds.put(R.id.layout_title_name, 2);
        sViewsWithIds.put(R.id.layout_title_titleText, 3);
        sViewsWithIds.put(R.id.layout_title_edit, 4);
        sViewsWithIds.put(R.id.layout_title_center, 5);
        sViewsWithIds.put(R.id.layout_title_center2, 6);
        sViewsWithIds.put(R.id.layout_title_center3, 7);
        sViewsWithIds.put(R.id.layout_title_window, 8);
        sViewsWithIds.put(R.id.layout_title_more, 9);
        sViewsWithIds.put(R.id.layout_title_setting, 10);
    }

    public LayoutTitleBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    /**
     * Slot order follows the table, not the parent's parameter order. For example, the first
     * parameter, layoutTitleCenter, reads slot 5, the slot given to R.id.layout_title_center.
     */
    private LayoutTitleBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[8]
            );
        // Drops the tag that marked the root for mapBindings; setRootTag then links this binding
        // to the root view.
        this.layoutTitleRelativelayout.setTag(null);
        setRootTag(root);
        // Runs after every field is set, because it marks the binding dirty and schedules
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The all-ones initial value is overwritten here during construction, since field
                // initializers run right after super() and before this call.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // For example, this is true right after construction (0x1) and false once executeBindings
        // has stored 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any variableId and value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered 0 local fields, so no observable can report a change here.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flag under the same lock hasPendingBindings reads; there is no view to
        // update.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
