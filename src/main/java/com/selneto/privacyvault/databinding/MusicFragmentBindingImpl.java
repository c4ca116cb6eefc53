/*
 * Concrete binding for the music layout. Nineteen view ids map to slots 1 to 19, and mapBindings
 * fills a 20-slot array from the view tree. The constructor casts those slots into the parent's
 * fields and keeps slot 0, the root LinearLayout, in a private field. With no expressions bound,
 * the dirty flag only records a pending rebind: invalidateAll sets it and requests one, and
 * executeBindings clears it.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

public class MusicFragmentBindingImpl extends MusicFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id's slot is fixed here; for example, R.id.music_fragment_seekbar goes to 11. The
        // size 20 given to mapBindings covers slot 0 plus these nineteen.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_fragment_wallpaper0, 1);
        sViewsWithIds.put(R.id.music_fragment_musicName, 2);
        sViewsWithIds.put(R.id.music_fragment_musicPeople, 3);
        sViewsWithIds.put(R.id.music_fragment_music, 4);
        sViewsWithIds.put(R.id.music_fragment_timing, 5);
        sViewsWithIds.put(R.id.music_fragment_timing_show, 6);
        sViewsWithIds.put(R.id.music_fragment_speed_text1, 7);
        sViewsWithIds.put(R.id.music_fragment_speed, 8);
        sViewsWithIds.put(R.id.music_fragment_speed_text, 9);
        sViewsWithIds.put(R.id.music_fragment_playtime, 10);
        sViewsWithIds.put(R.id.music_fragment_seekbar, 11);
        sViewsWithIds.put(R.id.music_fragment_timeAll, 12);
        sViewsWithIds.put(R.id.music_fragment_order, 13);
        sViewsWithIds.put(R.id.music_fragment_retreat, 14);
        sViewsWithIds.put(R.id.music_fragment_playLast, 15);
        sViewsWithIds.put(R.id.music_fragment_playOrstop, 16);
        sViewsWithIds.put(R.id.music_fragment_playNext, 17);
        sViewsWithIds.put(R.id.music_fragment_enter, 18);
        sViewsWithIds.put(R.id.music_fragment_musicList, 19);
    }
    /**
     * Root LinearLayout from slot 0. It has no entry in the id table, so the parent class has no
     * field for it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MusicFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Looks up every view in one tree walk and hands the array to the private constructor,
        // which does all the casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's type in the layout, or construction fails with
     * ClassCastException. For example, slot 18, R.id.music_fragment_enter, becomes the first
     * parameter, musicFragmentEnter.
     */
    private MusicFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[14]
            , (android.widget.SeekBar) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that marked the root for mapBindings before setRootTag links this binding
        // to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, because it marks the binding dirty and
        // schedules executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initializer, which runs right after super(), so after
                // construction the flag is 0x1.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the lock that invalidateAll and executeBindings write under: true
        // after construction, false after the first executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Keeps nothing and returns true whatever variableId is given.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered (count 0), so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flag to 0, which turns hasPendingBindings false; there are no views to
            // refresh.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
