/*
 * Concrete binding for the lyric layout. Five ids map to slots 1 to 5, and mapBindings fills a
 * 6-slot array, with slot 0 kept privately as the root LinearLayout. The constructor casts the
 * slots into the parent's fields, then invalidateAll sets the only dirty flag and requests a
 * rebind that executeBindings answers by clearing it.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class MusicLyricFragmentBindingImpl extends MusicLyricFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers come from this table; for example, the LrcView id maps to 3. The size 6
        // covers slot 0 plus these five.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_lyric_fragment_textView1, 1);
        sViewsWithIds.put(R.id.music_lyric_fragment_textView2, 2);
        sViewsWithIds.put(R.id.music_lyric_fragment_recyclerView, 3);
        sViewsWithIds.put(R.id.music_lyric_fragment_linner, 4);
        sViewsWithIds.put(R.id.music_lyric_fragment_button, 5);
    }
    /**
     * Root LinearLayout from slot 0, which is not in the id table and so has no parent field.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MusicLyricFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MusicLyricFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's parameter order: slot 5 comes first as the Button, and
        // slot 3 is cast to LrcView.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (com.selneto.privacyvault.music.LrcView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag used to find the root, then setRootTag links this binding to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty only once every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initializer during construction, leaving 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings has stored 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so nothing can change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind; there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
