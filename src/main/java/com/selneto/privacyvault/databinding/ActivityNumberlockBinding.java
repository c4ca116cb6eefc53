package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_numberlock. The layout has no views with ids, so only the root is
 * reachable, through getRoot().
 */
public abstract class ActivityNumberlockBinding extends ViewDataBinding {
  protected ActivityNumberlockBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityNumberlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNumberlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_numberlock, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityNumberlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNumberlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityNumberlockBinding>inflateInternal(inflater, R.layout.activity_numberlock, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityNumberlockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityNumberlockBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityNumberlockBinding)bind(bindingComponent, view, R.layout.activity_numberlock);
  }
}
