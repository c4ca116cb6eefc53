/*
 * Gives typed access to the four id-bearing views of setting_item1, and offers the ways to get
 * such a binding: inflating the layout with or without a parent, or binding a view that was
 * already inflated. Each static helper without a component argument fills in DataBindingUtil's
 * default component. It then calls the overload that takes one, which hands the work to
 * ViewDataBinding.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.setting_item1. Its fields are the views that have ids in that layout, fixed
 * at construction.
 */
public abstract class SettingItem1Binding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the binding array; settingItem1Image1 below is a second ImageView, taken
   * from slot 3.
   */
  @NonNull
  public final ImageView settingItem1Image;

  @NonNull
  public final ImageView settingItem1Image1;

  /**
   * The layout's root view, taken from slot 0.
   */
  @NonNull
  public final LinearLayout settingItem1Layout;

  @NonNull
  public final TextView settingItem1Text;

  /**
   * _localFieldCount is the number of observable fields the base class tracks;
   * SettingItem1BindingImpl passes 0.
   */
  protected SettingItem1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView settingItem1Image, ImageView settingItem1Image1, LinearLayout settingItem1Layout,
      TextView settingItem1Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem1Image = settingItem1Image;
    this.settingItem1Image1 = settingItem1Image1;
    this.settingItem1Layout = settingItem1Layout;
    this.settingItem1Text = settingItem1Text;
  }

  @NonNull
  public static SettingItem1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent is given and attachToRoot is false, so the inflated view stays detached and its
    // root layout_ attributes are not turned into layout params. The caller must add it to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.setting_item1, null, false, bindingComponent);
  }

  @NonNull
  public static SettingItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies the layout params, and the inflated view is also added to root only when
    // attachToRoot is true.
    return ViewDataBinding.<SettingItem1Binding>inflateInternal(inflater, R.layout.setting_item1, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingItem1Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem1Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells ViewDataBinding which binding to build over the existing view, and the
    // result is cast to this type.
    return (SettingItem1Binding)bind(bindingComponent, view, R.layout.setting_item1);
  }
}
