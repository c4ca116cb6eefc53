/*
 * Builds FragmentSettingBinding from a fragment_setting tree: a root LinearLayout holds an inner
 * LinearLayout with eighteen included setting rows, plus a back TextView found by id. Each row
 * binding is tied to this one, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each visit all eighteen rows. One long holds the state: bits 0 to 17 mark a row
 * reported changed through onFieldChange, and bit 18 means invalidate everything. The constructor
 * ends with invalidateAll so the first pass covers every row, and executeBindings clears the bits
 * before running the rows.
 */
package com.selneto.privacyvault.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.BR;
import com.selneto.privacyvault.R;

public class FragmentSettingBindingImpl extends FragmentSettingBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are twenty-one slots: 0 is the root, 1 is the inner LinearLayout that holds every
        // include, 2 to 19 are the eighteen rows in layout order, and 20 is the back TextView.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        // The three arrays are parallel, so entry i gives one row's layout name, slot and layout
        // id. Slot 2 gets a setting_item2 binding, slots 5 to 7 setting_item3 bindings, and slots
        // 3, 4 and 8 to 19 setting_item1 bindings; the first argument, 1, places all of them under
        // the inner container.
        sIncludes.setIncludes(1, 
            new String[] {"setting_item2", "setting_item1", "setting_item1", "setting_item3", "setting_item3", "setting_item3", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1", "setting_item1"},
            new int[] {2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19},
            new int[] {R.layout.setting_item2, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item3, R.layout.setting_item3, R.layout.setting_item3, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1, R.layout.setting_item1});
        sViewsWithIds = new SparseIntArray();
        // Only the back view is found by id; the rows are found as includes under slot 1.
        sViewsWithIds.put(R.id.layout_title_back, 20);
    }
    /**
     * The root LinearLayout from slot 0, used here only to clear its tag.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The inner LinearLayout from slot 1, which holds all eighteen includes.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public FragmentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 must equal the slot total above, since mapBindings sizes its array from it while
        // walking the tree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private FragmentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 18 is the count of observed fields, one per row, and local field k belongs to the row in
        // slot k + 2; for example ContactUs sits in slot 13 and is field 11. The casts take slots
        // in alphabetical parameter order, so each cast type must agree with the layout sIncludes
        // names for that slot.
        super(bindingComponent, root, 18
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[12]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[13]
            , (com.selneto.privacyvault.databinding.SettingItem3Binding) bindings[5]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[10]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[8]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[9]
            , (com.selneto.privacyvault.databinding.SettingItem3Binding) bindings[6]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[3]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[14]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[17]
            , (com.selneto.privacyvault.databinding.SettingItem3Binding) bindings[7]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[4]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[15]
            , (com.selneto.privacyvault.databinding.SettingItem2Binding) bindings[2]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[18]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[19]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[16]
            , (com.selneto.privacyvault.databinding.SettingItem1Binding) bindings[11]
            , (android.widget.TextView) bindings[20]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Both containers lose their lookup tags; only slot 0 then receives this binding through
        // setRootTag.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Each row is told to send its rebind requests through this binding, so a row's change is
        // handled in this binding's pass.
        setContainedBinding(this.fragmentSettingClear);
        setContainedBinding(this.fragmentSettingContactUs);
        setContainedBinding(this.fragmentSettingContacts);
        setContainedBinding(this.fragmentSettingEmail);
        setContainedBinding(this.fragmentSettingIntrusion);
        setContainedBinding(this.fragmentSettingModifyIcon);
        setContainedBinding(this.fragmentSettingOverturnHide);
        setContainedBinding(this.fragmentSettingPassword);
        setContainedBinding(this.fragmentSettingPing);
        setContainedBinding(this.fragmentSettingPrivacy);
        setContainedBinding(this.fragmentSettingShakeHide);
        setContainedBinding(this.fragmentSettingShamPassword);
        setContainedBinding(this.fragmentSettingShare);
        setContainedBinding(this.fragmentSettingText3);
        setContainedBinding(this.fragmentSettingUser);
        setContainedBinding(this.fragmentSettingVIP);
        setContainedBinding(this.fragmentSettingVersion);
        setContainedBinding(this.fragmentSettingWifiPassword);
        setRootTag(root);
        // Overwrites the all-ones start value with bit 18 and invalidates every row, so the first
        // pass binds all of them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40000 is 1 << 18 = 262144, the invalidate-all bit; assignment drops any row
                // bits set earlier, because a full pass covers them.
                mDirtyFlags = 0x40000L;
        }
        // Rows are invalidated in local-field order, 0 (Text3) to 17 (VIP), the same order
        // executeBindings runs them in.
        fragmentSettingText3.invalidateAll();
        fragmentSettingPassword.invalidateAll();
        fragmentSettingShamPassword.invalidateAll();
        fragmentSettingContacts.invalidateAll();
        fragmentSettingOverturnHide.invalidateAll();
        fragmentSettingShakeHide.invalidateAll();
        fragmentSettingIntrusion.invalidateAll();
        fragmentSettingModifyIcon.invalidateAll();
        fragmentSettingEmail.invalidateAll();
        fragmentSettingWifiPassword.invalidateAll();
        fragmentSettingClear.invalidateAll();
        fragmentSettingContactUs.invalidateAll();
        fragmentSettingPing.invalidateAll();
        fragmentSettingShare.invalidateAll();
        fragmentSettingVersion.invalidateAll();
        fragmentSettingPrivacy.invalidateAll();
        fragmentSettingUser.invalidateAll();
        fragmentSettingVIP.invalidateAll();
        // Schedules the pass for this binding's own bit after every row has been marked.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether a row bit or bit 18, counts as pending without asking the rows.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Otherwise the rows are asked in local-field order and the first one with work ends the
        // search; the result is false only when this binding and all eighteen rows are idle.
        if (fragmentSettingText3.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingPassword.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingShamPassword.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingContacts.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingOverturnHide.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingShakeHide.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingIntrusion.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingModifyIcon.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingEmail.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingWifiPassword.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingClear.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingContactUs.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingPing.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingShare.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingVersion.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingPrivacy.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingUser.hasPendingBindings()) {
            return true;
        }
        if (fragmentSettingVIP.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The base class records the owner first, then each row gets the same owner, in
        // local-field order.
        super.setLifecycleOwner(lifecycleOwner);
        fragmentSettingText3.setLifecycleOwner(lifecycleOwner);
        fragmentSettingPassword.setLifecycleOwner(lifecycleOwner);
        fragmentSettingShamPassword.setLifecycleOwner(lifecycleOwner);
        fragmentSettingContacts.setLifecycleOwner(lifecycleOwner);
        fragmentSettingOverturnHide.setLifecycleOwner(lifecycleOwner);
        fragmentSettingShakeHide.setLifecycleOwner(lifecycleOwner);
        fragmentSettingIntrusion.setLifecycleOwner(lifecycleOwner);
        fragmentSettingModifyIcon.setLifecycleOwner(lifecycleOwner);
        fragmentSettingEmail.setLifecycleOwner(lifecycleOwner);
        fragmentSettingWifiPassword.setLifecycleOwner(lifecycleOwner);
        fragmentSettingClear.setLifecycleOwner(lifecycleOwner);
        fragmentSettingContactUs.setLifecycleOwner(lifecycleOwner);
        fragmentSettingPing.setLifecycleOwner(lifecycleOwner);
        fragmentSettingShare.setLifecycleOwner(lifecycleOwner);
        fragmentSettingVersion.setLifecycleOwner(lifecycleOwner);
        fragmentSettingPrivacy.setLifecycleOwner(lifecycleOwner);
        fragmentSettingUser.setLifecycleOwner(lifecycleOwner);
        fragmentSettingVIP.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout has no variables, so any id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId selects the row, and each case casts to that row's binding type, so this
        // switch must agree with the bit layout and slot order above; ids outside 0 to 17 return
        // false.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentSettingText3((com.selneto.privacyvault.databinding.SettingItem2Binding) object, fieldId);
            case 1 :
                return onChangeFragmentSettingPassword((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 2 :
                return onChangeFragmentSettingShamPassword((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 3 :
                return onChangeFragmentSettingContacts((com.selneto.privacyvault.databinding.SettingItem3Binding) object, fieldId);
            case 4 :
                return onChangeFragmentSettingOverturnHide((com.selneto.privacyvault.databinding.SettingItem3Binding) object, fieldId);
            case 5 :
                return onChangeFragmentSettingShakeHide((com.selneto.privacyvault.databinding.SettingItem3Binding) object, fieldId);
            case 6 :
                return onChangeFragmentSettingIntrusion((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 7 :
                return onChangeFragmentSettingModifyIcon((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 8 :
                return onChangeFragmentSettingEmail((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 9 :
                return onChangeFragmentSettingWifiPassword((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 10 :
                return onChangeFragmentSettingClear((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 11 :
                return onChangeFragmentSettingContactUs((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 12 :
                return onChangeFragmentSettingPing((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 13 :
                return onChangeFragmentSettingShare((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 14 :
                return onChangeFragmentSettingVersion((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 15 :
                return onChangeFragmentSettingPrivacy((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 16 :
                return onChangeFragmentSettingUser((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
            case 17 :
                return onChangeFragmentSettingVIP((com.selneto.privacyvault.databinding.SettingItem1Binding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentSettingText3(com.selneto.privacyvault.databinding.SettingItem2Binding FragmentSettingText3, int fieldId) {
        // Only a whole-object change (BR._all) of field 0, the setting_item2 row in slot 2, sets
        // bit 0 (0x1); a narrower field id returns false and marks nothing.
        if (fieldId == BR._all) {
            // The lock is this binding, the same one executeBindings takes to clear flags, so a
            // bit set here is either cleared by a pass starting after it or kept for the next
            // pass.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // A true result tells the caller that this binding now needs a rebind.
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingPassword(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingPassword, int fieldId) {
        // Password is slot 3, field 1, bit 1 (0x2); like every handler here it ignores the row
        // argument and reads only fieldId.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingShamPassword(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingShamPassword, int fieldId) {
        // ShamPassword is slot 4, field 2, bit 2 (0x4).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingContacts(com.selneto.privacyvault.databinding.SettingItem3Binding FragmentSettingContacts, int fieldId) {
        // Contacts is the first setting_item3 row: slot 5, field 3, bit 3 (0x8).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingOverturnHide(com.selneto.privacyvault.databinding.SettingItem3Binding FragmentSettingOverturnHide, int fieldId) {
        // OverturnHide is slot 6, field 4, bit 4 (0x10 = 16).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingShakeHide(com.selneto.privacyvault.databinding.SettingItem3Binding FragmentSettingShakeHide, int fieldId) {
        // ShakeHide is the last setting_item3 row: slot 7, field 5, bit 5 (0x20 = 32).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingIntrusion(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingIntrusion, int fieldId) {
        // Intrusion is slot 8, field 6, bit 6 (0x40 = 64).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingModifyIcon(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingModifyIcon, int fieldId) {
        // ModifyIcon is slot 9, field 7, bit 7 (0x80 = 128).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingEmail(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingEmail, int fieldId) {
        // Email is slot 10, field 8, bit 8 (0x100 = 256).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingWifiPassword(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingWifiPassword, int fieldId) {
        // WifiPassword is slot 11, field 9, bit 9 (0x200 = 512).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingClear(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingClear, int fieldId) {
        // Clear is slot 12, field 10, bit 10 (0x400 = 1024).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingContactUs(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingContactUs, int fieldId) {
        // ContactUs is slot 13, field 11, bit 11 (0x800 = 2048).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingPing(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingPing, int fieldId) {
        // Ping is slot 14, field 12, bit 12 (0x1000 = 4096).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingShare(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingShare, int fieldId) {
        // Share is slot 15, field 13, bit 13 (0x2000 = 8192).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingVersion(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingVersion, int fieldId) {
        // Version is slot 16, field 14, bit 14 (0x4000 = 16384).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingPrivacy(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingPrivacy, int fieldId) {
        // Privacy is slot 17, field 15, bit 15 (0x8000 = 32768).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingUser(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingUser, int fieldId) {
        // User is slot 18, field 16, bit 16 (0x10000 = 65536).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentSettingVIP(com.selneto.privacyvault.databinding.SettingItem1Binding FragmentSettingVIP, int fieldId) {
        // VIP is slot 19, field 17, bit 17 (0x20000 = 131072), the highest row bit; bit 18 is
        // reserved for invalidate-all.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // All bits are cleared under the lock before any row runs, so a change reported while
            // rows run sets a fresh bit that stays for the next pass.
            mDirtyFlags = 0;
        }
        // The bits are never read here: every row is visited whichever bit was set, in local-field
        // order from Text3 to VIP.
        executeBindingsOn(fragmentSettingText3);
        executeBindingsOn(fragmentSettingPassword);
        executeBindingsOn(fragmentSettingShamPassword);
        executeBindingsOn(fragmentSettingContacts);
        executeBindingsOn(fragmentSettingOverturnHide);
        executeBindingsOn(fragmentSettingShakeHide);
        executeBindingsOn(fragmentSettingIntrusion);
        executeBindingsOn(fragmentSettingModifyIcon);
        executeBindingsOn(fragmentSettingEmail);
        executeBindingsOn(fragmentSettingWifiPassword);
        executeBindingsOn(fragmentSettingClear);
        executeBindingsOn(fragmentSettingContactUs);
        executeBindingsOn(fragmentSettingPing);
        executeBindingsOn(fragmentSettingShare);
        executeBindingsOn(fragmentSettingVersion);
        executeBindingsOn(fragmentSettingPrivacy);
        executeBindingsOn(fragmentSettingUser);
        executeBindingsOn(fragmentSettingVIP);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): fragmentSettingText3
        flag 1 (0x2L): fragmentSettingPassword
        flag 2 (0x4L): fragmentSettingShamPassword
        flag 3 (0x8L): fragmentSettingContacts
        flag 4 (0x10L): fragmentSettingOverturnHide
        flag 5 (0x20L): fragmentSettingShakeHide
        flag 6 (0x40L): fragmentSettingIntrusion
        flag 7 (0x80L): fragmentSettingModifyIcon
        flag 8 (0x100L): fragmentSettingEmail
        flag 9 (0x200L): fragmentSettingWifiPassword
        flag 10 (0x400L): fragmentSettingClear
        flag 11 (0x800L): fragmentSettingContactUs
        flag 12 (0x1000L): fragmentSettingPing
        flag 13 (0x2000L): fragmentSettingShare
        flag 14 (0x4000L): fragmentSettingVersion
        flag 15 (0x8000L): fragmentSettingPrivacy
        flag 16 (0x10000L): fragmentSettingUser
        flag 17 (0x20000L): fragmentSettingVIP
        flag 18 (0x40000L): null
    flag mapping end*/
}
