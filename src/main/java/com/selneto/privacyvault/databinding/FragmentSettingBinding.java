/*
 * Exposes the fragment_setting layout as typed fields, eighteen nested bindings for the setting
 * rows plus a back TextView, and offers static inflate and bind factories. The factories without a
 * component pass DataBindingUtil's default component to the deprecated overloads. Those overloads
 * give the layout id to ViewDataBinding and return the concrete binding it builds. Field values
 * come only from the protected constructor, so a subclass must resolve every row and view before
 * calling it.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.fragment_setting. The 18 fields typed as bindings belong to included
 * layouts; the other fields are views found by id.
 */
public abstract class FragmentSettingBinding extends ViewDataBinding {
  /**
   * Rows typed SettingItem1Binding come from the setting_item1 layout, so their inner views are
   * reached through this nested binding and not through this class.
   */
  @NonNull
  public final SettingItem1Binding fragmentSettingClear;

  @NonNull
  public final SettingItem1Binding fragmentSettingContactUs;

  /**
   * One of three rows built from setting_item3; they have a different binding type from the
   * setting_item1 rows and expose different fields.
   */
  @NonNull
  public final SettingItem3Binding fragmentSettingContacts;

  @NonNull
  public final SettingItem1Binding fragmentSettingEmail;

  @NonNull
  public final SettingItem1Binding fragmentSettingIntrusion;

  @NonNull
  public final SettingItem1Binding fragmentSettingModifyIcon;

  @NonNull
  public final SettingItem3Binding fragmentSettingOverturnHide;

  @NonNull
  public final SettingItem1Binding fragmentSettingPassword;

  @NonNull
  public final SettingItem1Binding fragmentSettingPing;

  @NonNull
  public final SettingItem1Binding fragmentSettingPrivacy;

  @NonNull
  public final SettingItem3Binding fragmentSettingShakeHide;

  @NonNull
  public final SettingItem1Binding fragmentSettingShamPassword;

  @NonNull
  public final SettingItem1Binding fragmentSettingShare;

  /**
   * The only row built from setting_item2.
   */
  @NonNull
  public final SettingItem2Binding fragmentSettingText3;

  @NonNull
  public final SettingItem1Binding fragmentSettingUser;

  @NonNull
  public final SettingItem1Binding fragmentSettingVIP;

  @NonNull
  public final SettingItem1Binding fragmentSettingVersion;

  @NonNull
  public final SettingItem1Binding fragmentSettingWifiPassword;

  /**
   * A plain view rather than an include, found by id in the concrete class.
   */
  @NonNull
  public final TextView layoutTitleBack;

  /**
   * Parameters follow alphabetical field order, not the order the rows appear on screen, and the
   * concrete class must pass each row's binding in the matching position.
   */
  protected FragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingItem1Binding fragmentSettingClear, SettingItem1Binding fragmentSettingContactUs,
      SettingItem3Binding fragmentSettingContacts, SettingItem1Binding fragmentSettingEmail,
      SettingItem1Binding fragmentSettingIntrusion, SettingItem1Binding fragmentSettingModifyIcon,
      SettingItem3Binding fragmentSettingOverturnHide, SettingItem1Binding fragmentSettingPassword,
      SettingItem1Binding fragmentSettingPing, SettingItem1Binding fragmentSettingPrivacy,
      SettingItem3Binding fragmentSettingShakeHide, SettingItem1Binding fragmentSettingShamPassword,
      SettingItem1Binding fragmentSettingShare, SettingItem2Binding fragmentSettingText3,
      SettingItem1Binding fragmentSettingUser, SettingItem1Binding fragmentSettingVIP,
      SettingItem1Binding fragmentSettingVersion, SettingItem1Binding fragmentSettingWifiPassword,
      TextView layoutTitleBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentSettingClear = fragmentSettingClear;
    this.fragmentSettingContactUs = fragmentSettingContactUs;
    this.fragmentSettingContacts = fragmentSettingContacts;
    this.fragmentSettingEmail = fragmentSettingEmail;
    this.fragmentSettingIntrusion = fragmentSettingIntrusion;
    this.fragmentSettingModifyIcon = fragmentSettingModifyIcon;
    this.fragmentSettingOverturnHide = fragmentSettingOverturnHide;
    this.fragmentSettingPassword = fragmentSettingPassword;
    this.fragmentSettingPing = fragmentSettingPing;
    this.fragmentSettingPrivacy = fragmentSettingPrivacy;
    this.fragmentSettingShakeHide = fragmentSettingShakeHide;
    this.fragmentSettingShamPassword = fragmentSettingShamPassword;
    this.fragmentSettingShare = fragmentSettingShare;
    this.fragmentSettingText3 = fragmentSettingText3;
    this.fragmentSettingUser = fragmentSettingUser;
    this.fragmentSettingVIP = fragmentSettingVIP;
    this.fragmentSettingVersion = fragmentSettingVersion;
    this.fragmentSettingWifiPassword = fragmentSettingWifiPassword;
    this.layoutTitleBack = layoutTitleBack;
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // ViewDataBinding picks the binding class from R.layout.fragment_setting; null root and false
    // return the view detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_setting, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null its layout params apply to the new root; attachToRoot true also adds
    // the view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit type argument fixes the result type of inflateInternal.
    return ViewDataBinding.<FragmentSettingBinding>inflateInternal(inflater, R.layout.fragment_setting, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentSettingBinding bind(@NonNull View view) {
    // The view must come from a fragment_setting layout, because the layout id decides which
    // binding class is built.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is to the abstract type, and the object returned is its concrete subclass.
    return (FragmentSettingBinding)bind(bindingComponent, view, R.layout.fragment_setting);
  }
}
