/*
 * Gives typed access to the activity_new_phone layout: a header icon, a remarks text, an edit text
 * and four row containers. It also exposes nested bindings for a title bar and eight included row
 * layouts. Each NewPhoneLinearBinding field is a full child binding with its own views, reached
 * through the field instead of through this class. The inflate and bind overloads reach the
 * concrete subclass through ViewDataBinding, using DataBindingUtil's default component when none
 * is given. The constructor then stores all sixteen references.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.view.RoundImageView;

public abstract class ActivityNewPhoneBinding extends ViewDataBinding {
  /**
   * All eight NewPhoneLinearBinding fields are separate instances of the same included row layout.
   * Only the field name tells the rows apart.
   */
  @NonNull
  public final NewPhoneLinearBinding newPhoneAddress;

  @NonNull
  public final NewPhoneLinearBinding newPhoneCompany;

  @NonNull
  public final NewPhoneLinearBinding newPhoneEmail;

  @NonNull
  public final RoundImageView newPhoneIcon;

  @NonNull
  public final NewPhoneLinearBinding newPhoneJob;

  /**
   * A plain EditText held directly by this binding, not one inside an included row.
   */
  @NonNull
  public final EditText newPhoneLinearEditText;

  @NonNull
  public final NewPhoneLinearBinding newPhoneName;

  @NonNull
  public final NewPhoneLinearBinding newPhoneNumber1;

  @NonNull
  public final NewPhoneLinearBinding newPhoneNumber2;

  @NonNull
  public final NewPhoneLinearBinding newPhoneNumber3;

  @NonNull
  public final TextView newPhoneRemarks;

  /**
   * Containers for the included rows. The subclass finds phoneLinear1 to phoneLinear3 by tag and
   * phoneLinear4 by ID.
   */
  @NonNull
  public final LinearLayout phoneLinear1;

  @NonNull
  public final LinearLayout phoneLinear2;

  @NonNull
  public final LinearLayout phoneLinear3;

  @NonNull
  public final LinearLayout phoneLinear4;

  /**
   * The nested binding for the included title bar. Its views are reached through it.
   */
  @NonNull
  public final LayoutTitleBarBinding titleBar;

  /**
   * Parameters are in alphabetical field order. A subclass has to match this order exactly,
   * because several of them share the type NewPhoneLinearBinding, so a wrong order would still
   * compile.
   */
  protected ActivityNewPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NewPhoneLinearBinding newPhoneAddress, NewPhoneLinearBinding newPhoneCompany,
      NewPhoneLinearBinding newPhoneEmail, RoundImageView newPhoneIcon,
      NewPhoneLinearBinding newPhoneJob, EditText newPhoneLinearEditText,
      NewPhoneLinearBinding newPhoneName, NewPhoneLinearBinding newPhoneNumber1,
      NewPhoneLinearBinding newPhoneNumber2, NewPhoneLinearBinding newPhoneNumber3,
      TextView newPhoneRemarks, LinearLayout phoneLinear1, LinearLayout phoneLinear2,
      LinearLayout phoneLinear3, LinearLayout phoneLinear4, LayoutTitleBarBinding titleBar) {
    // _localFieldCount sizes the base class's observer table. The subclass passes 9, one for each
    // nested binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.newPhoneAddress = newPhoneAddress;
    this.newPhoneCompany = newPhoneCompany;
    this.newPhoneEmail = newPhoneEmail;
    this.newPhoneIcon = newPhoneIcon;
    this.newPhoneJob = newPhoneJob;
    this.newPhoneLinearEditText = newPhoneLinearEditText;
    this.newPhoneName = newPhoneName;
    this.newPhoneNumber1 = newPhoneNumber1;
    this.newPhoneNumber2 = newPhoneNumber2;
    this.newPhoneNumber3 = newPhoneNumber3;
    this.newPhoneRemarks = newPhoneRemarks;
    this.phoneLinear1 = phoneLinear1;
    this.phoneLinear2 = phoneLinear2;
    this.phoneLinear3 = phoneLinear3;
    this.phoneLinear4 = phoneLinear4;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityNewPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view tree is returned detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Uses R.layout.activity_new_phone, so the result is one of this class's subclasses and not a
    // binding for another layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_new_phone, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityNewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNewPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passes root and attachToRoot straight through to inflateInternal.
    return ViewDataBinding.<ActivityNewPhoneBinding>inflateInternal(inflater, R.layout.activity_new_phone, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityNewPhoneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNewPhoneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is valid only for a view that was inflated from activity_new_phone.
    return (ActivityNewPhoneBinding)bind(bindingComponent, view, R.layout.activity_new_phone);
  }
}
