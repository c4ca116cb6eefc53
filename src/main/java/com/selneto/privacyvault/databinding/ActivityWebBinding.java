/*
 * Gives typed access to the activity_web layout, which holds an included title bar binding and a
 * WebView. It also offers static factories to inflate the layout or bind an existing view.
 * Factories without a component use DataBindingUtil's default component and forward to the
 * overloads that take one.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_web. layoutTitleBar is the binding of an included layout; the
 * other fields are views found by id.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  /**
   * The binding of the included title bar layout; the title bar's views are reached through its
   * fields.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTitleBar;

  /**
   * The page view, typed as WebView so callers can load content without a cast.
   */
  @NonNull
  public final WebView web;

  /**
   * ActivityWebBindingImpl passes 1 as _localFieldCount, for the observed title bar, followed by
   * the two views from its slots.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutTitleBarBinding layoutTitleBar, WebView web) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitleBar = layoutTitleBar;
    this.web = web;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root of the result is not attached to
    // any view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_web, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root supplies layout parameters, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Creates the binding for the activity_web layout id over view and casts it to this type.
    return (ActivityWebBinding)bind(bindingComponent, view, R.layout.activity_web);
  }
}
