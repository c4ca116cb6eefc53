/*
 * Builds the activity_new_phone binding, which holds a title bar and eight included row bindings
 * inside tagged containers. A static include table and an ID table guide one mapping pass, and
 * that pass fills a seventeen-slot array. The constructor casts the slots into the base fields and
 * links each nested binding as contained. Every call to invalidateAll, hasPendingBindings,
 * setLifecycleOwner or executeBindings acts on this binding's own dirty bits and then on each
 * child in a fixed order. Changes reported by a child reach onFieldChange and set that child's bit
 * in mDirtyFlags.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.BR;
import com.selneto.privacyvault.R;

public class ActivityNewPhoneBindingImpl extends ActivityNewPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the seventeen binding slots. Each setIncludes call names the slot of a
        // container view and the slots that its included layouts fill.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // Slot 0, the root, holds the title bar include, which lands in slot 4.
        sIncludes.setIncludes(0, 
            new String[] {"layout_title_bar"},
            new int[] {4},
            new int[] {R.layout.layout_title_bar});
        // Slot 1 (phoneLinear1) holds three rows in slots 5, 6 and 7. The constructor passes these
        // as name, company and job.
        sIncludes.setIncludes(1, 
            new String[] {"new_phone_linear", "new_phone_linear", "new_phone_linear"},
            new int[] {5, 6, 7},
            new int[] {R.layout.new_phone_linear, R.layout.new_phone_linear, R.layout.new_phone_linear});
        // Slot 2 (phoneLinear2) holds slots 8 to 10, which become phone numbers 1 to 3.
        sIncludes.setIncludes(2, 
            new String[] {"new_phone_linear", "new_phone_linear", "new_phone_linear"},
            new int[] {8, 9, 10},
            new int[] {R.layout.new_phone_linear, R.layout.new_phone_linear, R.layout.new_phone_linear});
        // Slot 3 (phoneLinear3) holds slots 11 and 12, which become email and then address.
        sIncludes.setIncludes(3, 
            new String[] {"new_phone_linear", "new_phone_linear"},
            new int[] {11, 12},
            new int[] {R.layout.new_phone_linear, R.layout.new_phone_linear});
        // Views outside any include are found by ID and take the remaining slots, 13 to 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.new_phone_icon, 13);
        sViewsWithIds.put(R.id.phone_linear4, 14);
        sViewsWithIds.put(R.id.new_phone_remarks, 15);
        sViewsWithIds.put(R.id.new_phone_linear_editText, 16);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityNewPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: 0 to 3 are tagged containers, 4 to 12 are included bindings, and 13 to
        // 16 are views with IDs.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityNewPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 9 gives one observed index per nested binding. These indexes
        // follow the flag mapping below, not this argument order. The arguments follow the base
        // class's alphabetical parameters, so for example newPhoneAddress comes from slot 12 and
        // newPhoneName from slot 5.
        super(bindingComponent, root, 9
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[12]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[6]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[11]
            , (com.selneto.privacyvault.view.RoundImageView) bindings[13]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[7]
            , (android.widget.EditText) bindings[16]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[5]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[8]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[9]
            , (com.selneto.privacyvault.databinding.NewPhoneLinearBinding) bindings[10]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[14]
            , (com.selneto.privacyvault.databinding.LayoutTitleBarBinding) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links each child to this binding, so that a rebind a child requests is sent up to this
        // binding.
        setContainedBinding(this.newPhoneAddress);
        setContainedBinding(this.newPhoneCompany);
        setContainedBinding(this.newPhoneEmail);
        setContainedBinding(this.newPhoneJob);
        setContainedBinding(this.newPhoneName);
        setContainedBinding(this.newPhoneNumber1);
        setContainedBinding(this.newPhoneNumber2);
        setContainedBinding(this.newPhoneNumber3);
        // Clears the tags used to find the containers during mapping. phoneLinear4 was found by
        // ID, so it is not cleared here.
        this.phoneLinear1.setTag(null);
        this.phoneLinear2.setTag(null);
        this.phoneLinear3.setTag(null);
        setContainedBinding(this.titleBar);
        setRootTag(root);
        // Called after the field initializer, so the all-ones start value becomes 0x200.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is bit 9, above the nine child bits 0x1 to 0x100. It marks this binding
                // dirty without recording a change in any child. The lock covers only this write,
                // and the child calls below run outside it.
                mDirtyFlags = 0x200L;
        }
        // Each child keeps its own dirty state, so each one is invalidated on its own.
        titleBar.invalidateAll();
        newPhoneName.invalidateAll();
        newPhoneCompany.invalidateAll();
        newPhoneJob.invalidateAll();
        newPhoneNumber1.invalidateAll();
        newPhoneNumber2.invalidateAll();
        newPhoneNumber3.invalidateAll();
        newPhoneEmail.invalidateAll();
        newPhoneAddress.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // When this binding has no dirty bits, each child is asked in turn, and the first child
        // with pending work ends the check with true.
        if (titleBar.hasPendingBindings()) {
            return true;
        }
        if (newPhoneName.hasPendingBindings()) {
            return true;
        }
        if (newPhoneCompany.hasPendingBindings()) {
            return true;
        }
        if (newPhoneJob.hasPendingBindings()) {
            return true;
        }
        if (newPhoneNumber1.hasPendingBindings()) {
            return true;
        }
        if (newPhoneNumber2.hasPendingBindings()) {
            return true;
        }
        if (newPhoneNumber3.hasPendingBindings()) {
            return true;
        }
        if (newPhoneEmail.hasPendingBindings()) {
            return true;
        }
        if (newPhoneAddress.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is passed down to every nested binding so their observers follow the same
        // lifecycle as this binding.
        titleBar.setLifecycleOwner(lifecycleOwner);
        newPhoneName.setLifecycleOwner(lifecycleOwner);
        newPhoneCompany.setLifecycleOwner(lifecycleOwner);
        newPhoneJob.setLifecycleOwner(lifecycleOwner);
        newPhoneNumber1.setLifecycleOwner(lifecycleOwner);
        newPhoneNumber2.setLifecycleOwner(lifecycleOwner);
        newPhoneNumber3.setLifecycleOwner(lifecycleOwner);
        newPhoneEmail.setLifecycleOwner(lifecycleOwner);
        newPhoneAddress.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so nothing is stored, and true is returned for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is an observed index from 0 to 8. Each case casts the object to that
        // child's type and passes it to its handler. Any other id falls through and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeNewPhoneNumber1((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 1 :
                return onChangeNewPhoneAddress((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 2 :
                return onChangeNewPhoneNumber2((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 3 :
                return onChangeNewPhoneCompany((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 4 :
                return onChangeNewPhoneNumber3((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 5 :
                return onChangeNewPhoneName((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 6 :
                return onChangeTitleBar((com.selneto.privacyvault.databinding.LayoutTitleBarBinding) object, fieldId);
            case 7 :
                return onChangeNewPhoneJob((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
            case 8 :
                return onChangeNewPhoneEmail((com.selneto.privacyvault.databinding.NewPhoneLinearBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNewPhoneNumber1(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneNumber1, int fieldId) {
        // Only a change to the whole child (BR._all) sets bit 0x1 and returns true. A narrower
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneAddress(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneAddress, int fieldId) {
        // Same rule as above, for the address row, using bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneNumber2(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneNumber2, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneCompany(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneCompany, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneNumber3(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneNumber3, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneName(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBar(com.selneto.privacyvault.databinding.LayoutTitleBarBinding TitleBar, int fieldId) {
        // The title bar uses bit 0x40, which sits among the row bits in the order of the observed
        // indexes.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneJob(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneJob, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNewPhoneEmail(com.selneto.privacyvault.databinding.NewPhoneLinearBinding NewPhoneEmail, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The flags are zeroed before the children run. A change reported while they execute
            // sets a fresh bit, which hasPendingBindings will then see.
            mDirtyFlags = 0;
        }
        // executeBindingsOn runs each child's pending work right away, in the same order
        // invalidateAll uses.
        executeBindingsOn(titleBar);
        executeBindingsOn(newPhoneName);
        executeBindingsOn(newPhoneCompany);
        executeBindingsOn(newPhoneJob);
        executeBindingsOn(newPhoneNumber1);
        executeBindingsOn(newPhoneNumber2);
        executeBindingsOn(newPhoneNumber3);
        executeBindingsOn(newPhoneEmail);
        executeBindingsOn(newPhoneAddress);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): newPhoneNumber1
        flag 1 (0x2L): newPhoneAddress
        flag 2 (0x4L): newPhoneNumber2
        flag 3 (0x8L): newPhoneCompany
        flag 4 (0x10L): newPhoneNumber3
        flag 5 (0x20L): newPhoneName
        flag 6 (0x40L): titleBar
        flag 7 (0x80L): newPhoneJob
        flag 8 (0x100L): newPhoneEmail
    flag mapping end*/
}
