/*
 * Wraps the views of R.layout.layout_title_bar in typed fields and provides static factories that
 * inflate or bind that layout. Every inflate overload ends in ViewDataBinding.inflateInternal, and
 * every bind overload ends in ViewDataBinding's bind, both keyed by R.layout.layout_title_bar. The
 * one- and three-argument forms only add DataBindingUtil.getDefaultComponent(). The class is
 * abstract and is filled in by LayoutTitleBarBindingImpl, whose private constructor casts views
 * from its mapped array and passes them to the protected constructor here.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.layout_title_bar. Its fields are the views that have ids in that layout,
 * fixed at construction.
 */
public abstract class LayoutTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView layoutTitleCenter;

  @NonNull
  public final TextView layoutTitleCenter2;

  @NonNull
  public final TextView layoutTitleCenter3;

  @NonNull
  public final TextView layoutTitleEdit;

  @NonNull
  public final LinearLayout layoutTitleLinearBack;

  @NonNull
  public final ImageView layoutTitleMore;

  @NonNull
  public final TextView layoutTitleName;

  /**
   * Unlike the other fields, this one holds the layout root itself: the Impl reads it from slot 0
   * of the mapped array and clears its tag.
   */
  @NonNull
  public final RelativeLayout layoutTitleRelativelayout;

  @NonNull
  public final TextView layoutTitleSetting;

  @NonNull
  public final TextView layoutTitleTitleText;

  @NonNull
  public final ImageView layoutTitleWindow;

  /**
   * Stores each view exactly as given, with no checks, so callers must pass them in this parameter
   * order. _localFieldCount is how many observable fields the base class tracks, and the Impl
   * passes 0.
   */
  protected LayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView layoutTitleCenter, TextView layoutTitleCenter2, TextView layoutTitleCenter3,
      TextView layoutTitleEdit, LinearLayout layoutTitleLinearBack, ImageView layoutTitleMore,
      TextView layoutTitleName, RelativeLayout layoutTitleRelativelayout,
      TextView layoutTitleSetting, TextView layoutTitleTitleText, ImageView layoutTitleWindow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTitleCenter = layoutTitleCenter;
    this.layoutTitleCenter2 = layoutTitleCenter2;
    this.layoutTitleCenter3 = layoutTitleCenter3;
    this.layoutTitleEdit = layoutTitleEdit;
    this.layoutTitleLinearBack = layoutTitleLinearBack;
    this.layoutTitleMore = layoutTitleMore;
    this.layoutTitleName = layoutTitleName;
    this.layoutTitleRelativelayout = layoutTitleRelativelayout;
    this.layoutTitleSetting = layoutTitleSetting;
    this.layoutTitleTitleText = layoutTitleTitleText;
    this.layoutTitleWindow = layoutTitleWindow;
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned tree stays detached and the caller must add getRoot() to a
    // hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The library inflates the layout and binds the new tree, and the generic result is inferred
    // as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.layout_title_bar, null, false, bindingComponent);
  }

  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // When attachToRoot is true the inflated views are added to root, but the binding still wraps
    // this layout's views rather than root.
    return ViewDataBinding.<LayoutTitleBarBinding>inflateInternal(inflater, R.layout.layout_title_bar, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static LayoutTitleBarBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of an already inflated layout_title_bar tree; the library resolves the
    // binding from the layout id, and the cast narrows it.
    return (LayoutTitleBarBinding)bind(bindingComponent, view, R.layout.layout_title_bar);
  }
}
