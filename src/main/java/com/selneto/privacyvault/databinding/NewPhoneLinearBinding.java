/*
 * Wraps the four views with ids in R.layout.new_phone_linear: an EditText, an ImageView, a
 * LinearLayout and a TextView. Static factories inflate or bind that layout through
 * ViewDataBinding.inflateInternal and ViewDataBinding's bind, keyed by R.layout.new_phone_linear;
 * the shorter overloads fill in DataBindingUtil.getDefaultComponent(). The fields are set once, by
 * a subclass constructor that calls the protected constructor.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.new_phone_linear. Its fields are the views that have ids in that layout,
 * fixed at construction.
 */
public abstract class NewPhoneLinearBinding extends ViewDataBinding {
  /**
   * The only editable view here.
   */
  @NonNull
  public final EditText newPhoneLinearEditText;

  @NonNull
  public final ImageView newPhoneLinearImageView;

  /**
   * Held as a LinearLayout, so a different container type at this id in the layout would fail the
   * subclass's cast.
   */
  @NonNull
  public final LinearLayout newPhoneLinearLayout;

  @NonNull
  public final TextView newPhoneLinearText;

  /**
   * Stores each view as given, in this parameter order, without checks. _localFieldCount tells the
   * base class how many observable fields to track.
   */
  protected NewPhoneLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText newPhoneLinearEditText, ImageView newPhoneLinearImageView,
      LinearLayout newPhoneLinearLayout, TextView newPhoneLinearText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.newPhoneLinearEditText = newPhoneLinearEditText;
    this.newPhoneLinearImageView = newPhoneLinearImageView;
    this.newPhoneLinearLayout = newPhoneLinearLayout;
    this.newPhoneLinearText = newPhoneLinearText;
  }

  @NonNull
  public static NewPhoneLinearBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so getRoot() must be attached by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static NewPhoneLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The library inflates the layout and binds the new tree, with the return type inferred as
    // this class.
    return ViewDataBinding.inflateInternal(inflater, R.layout.new_phone_linear, null, false, bindingComponent);
  }

  @NonNull
  public static NewPhoneLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static NewPhoneLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the views are added under root, while the binding still wraps this
    // layout's views.
    return ViewDataBinding.<NewPhoneLinearBinding>inflateInternal(inflater, R.layout.new_phone_linear, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static NewPhoneLinearBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static NewPhoneLinearBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of an inflated new_phone_linear tree; the library resolves the binding
    // by layout id, and the cast narrows it.
    return (NewPhoneLinearBinding)bind(bindingComponent, view, R.layout.new_phone_linear);
  }
}
