/*
 * Typed handle on setting_item2, whose one id-bearing view is a TextView, plus the static ways to
 * obtain it: inflate detached, inflate under a parent, or bind an existing view. Overloads without
 * a component pass DataBindingUtil's default component to the ones that take it. Those in turn
 * defer to ViewDataBinding with the setting_item2 layout id.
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
 * Binding for R.layout.setting_item2. Its fields are the views that have ids in that layout, fixed
 * at construction.
 */
public abstract class SettingItem2Binding extends ViewDataBinding {
  @NonNull
  public final TextView settingItem2TextName;

  /**
   * The root LinearLayout has no field here; SettingItem2BindingImpl keeps it privately instead.
   */
  protected SettingItem2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView settingItem2TextName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.settingItem2TextName = settingItem2TextName;
  }

  @NonNull
  public static SettingItem2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Detached inflate, with a null parent and attachToRoot false, so the view's layout_
    // attributes are not applied until the caller adds it somewhere.
    return ViewDataBinding.inflateInternal(inflater, R.layout.setting_item2, null, false, bindingComponent);
  }

  @NonNull
  public static SettingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Passing root lets its layout params apply, and attachToRoot decides whether the view is also
    // added to root.
    return ViewDataBinding.<SettingItem2Binding>inflateInternal(inflater, R.layout.setting_item2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static SettingItem2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static SettingItem2Binding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Wraps a view already inflated from setting_item2 instead of inflating a new one.
    return (SettingItem2Binding)bind(bindingComponent, view, R.layout.setting_item2);
  }
}
