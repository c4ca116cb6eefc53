/*
 * Builds SettingItem3Binding over setting_item3's views. mapBindings gathers the root into slot 0
 * and the image, text and switch into slots 1 to 3, and the constructor casts them into the base
 * fields and schedules a first bind. No variables or observed fields exist, so executeBindings
 * only resets the dirty flag.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class SettingItem3BindingImpl extends SettingItem3Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_item3_image, 1);
        sViewsWithIds.put(R.id.setting_item3_text, 2);
        sViewsWithIds.put(R.id.setting_item3_switch, 3);
    }

    public SettingItem3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SettingItem3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order differ: the layout in slot 0 is the second argument and
        // the switch in slot 3 is the third.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Switch) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Removes the root's plain tag, which is needed only while mapBindings collects views,
        // before setRootTag records this binding.
        this.settingItem3Layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // There is nothing to bind, so clearing the flag is all a pass does; hasPendingBindings
        // then reports false until invalidateAll runs again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
