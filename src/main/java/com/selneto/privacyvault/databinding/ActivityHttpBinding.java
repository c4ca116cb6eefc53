package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_http. layoutTab is the binding of an included layout; the other
 * fields are views found by id.
 */
public abstract class ActivityHttpBinding extends ViewDataBinding {
  @NonNull
  public final Button httpButton;

  @NonNull
  public final Button httpButton2;

  @NonNull
  public final ImageView httpImage2;

  @NonNull
  public final TextView httpText1;

  @NonNull
  public final LayoutTitleBarBinding layoutTab;

  protected ActivityHttpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button httpButton, Button httpButton2, ImageView httpImage2, TextView httpText1,
      LayoutTitleBarBinding layoutTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.httpButton = httpButton;
    this.httpButton2 = httpButton2;
    this.httpImage2 = httpImage2;
    this.httpText1 = httpText1;
    this.layoutTab = layoutTab;
  }

  @NonNull
  public static ActivityHttpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_http, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityHttpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityHttpBinding>inflateInternal(inflater, R.layout.activity_http, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityHttpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityHttpBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityHttpBinding)bind(bindingComponent, view, R.layout.activity_http);
  }
}
