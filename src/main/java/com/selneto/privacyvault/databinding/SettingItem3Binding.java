/*
 * Exposes the four id-bearing views of setting_item3, including a Switch, as final fields. It also
 * provides the static entry points that create the binding by inflating the layout or by binding
 * an already inflated view. Each overload lacking a component argument supplies DataBindingUtil's
 * default component and forwards to the one that takes it, which calls ViewDataBinding with
 * R.layout.setting_item3.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.setting_item3. Its fields are the views that have ids in that layout, fixed
 * at construction.
 */
public abstract class SettingItem3Binding extends ViewDataBinding {
  @NonNull
  public final ImageView settingItem3Image;

  /**
   * The root view of the layout, which SettingItem3BindingImpl takes from slot 0.
   */
  @NonNull
  public final LinearLayout settingItem3Layout;

  /**
   * The view with id setting_item3_switch must be an android.widget.Switch or a subclass of it, or
   * the cast in SettingItem3BindingImpl fails.
   */
  @NonNull
  public final Switch settingItem3Switch;

  @NonNull
  public final TextView settingItem3Text;

  /**
   * The parameters are in alphabetical order by field, not layout order, and
   * SettingItem3BindingImpl passes slots 1, 0, 3, 2 to match.
   */
  protected SettingItem3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView settingItem3Image, LinearLayout settingItem3Layout, Switch settingItem3Switch,
      TextView settingItem3Text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem3Image = settingItem3Image;
    this.settingItem3Layout = settingItem3Layout;
    this.settingItem3Switch = settingItem3Switch;
    this.settingItem3Text = settingItem3Text;
  }

  @NonNull
  public static SettingItem3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must add the result to a
    // hierarchy.
    return ViewDataBinding.inflateInternal(inflater, R.layout.setting_item3, null, false, bindingComponent);
  }

  @NonNull
  public static SettingItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With a parent, root's layout params apply; the view is added to root only if attachToRoot is
    // true.
    return ViewDataBinding.<SettingItem3Binding>inflateInternal(inflater, R.layout.setting_item3, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingItem3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem3Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (SettingItem3Binding)bind(bindingComponent, view, R.layout.setting_item3);
  }
}
