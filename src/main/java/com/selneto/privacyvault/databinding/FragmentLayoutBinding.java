/*
 * Gives typed access to the fragment_layout layout: a TextView, an included title bar held as its
 * own binding, and a DeleteRecycler list from the app's view package. It offers static factories
 * to inflate the layout or bind an existing view. Those without a component argument use
 * DataBindingUtil's default component and forward to the overloads that accept one. The protected
 * constructor sets each final field once.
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
import com.selneto.privacyvault.view.DeleteRecycler;

/**
 * Binding for R.layout.fragment_layout. layoutTab is the binding of an included layout; the other
 * fields are views found by id.
 */
public abstract class FragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView fragmentLayoutBackground;

  /**
   * The binding of the included title bar layout, through which its views are reached, rather than
   * a view itself.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTab;

  /**
   * Typed as the app's DeleteRecycler, so callers can use its own methods without a cast.
   */
  @NonNull
  public final DeleteRecycler recyclerview;

  /**
   * _localFieldCount is the number of observed fields the concrete subclass tracks. The three
   * values follow this parameter order.
   */
  protected FragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fragmentLayoutBackground, LayoutTitleBarBinding layoutTab,
      DeleteRecycler recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLayoutBackground = fragmentLayoutBackground;
    this.layoutTab = layoutTab;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the returned root is detached.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_layout, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root provides layout parameters, and the view is added to it only when attachToRoot is true.
    return ViewDataBinding.<FragmentLayoutBinding>inflateInternal(inflater, R.layout.fragment_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Creates the binding registered for the fragment_layout layout id over view and casts it to
    // this type. The view passed in is expected to be the root of that layout.
    return (FragmentLayoutBinding)bind(bindingComponent, view, R.layout.fragment_layout);
  }
}
