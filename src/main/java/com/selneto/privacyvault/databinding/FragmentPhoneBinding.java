/*
 * Declares the typed view fields of the fragment_phone layout and the static ways to obtain a
 * binding for it. inflate builds the view tree and the binding together, while bind wraps a view
 * that already exists. The overloads without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which hand the layout id to ViewDataBinding to choose the concrete
 * class. Field values are set only in the protected constructor.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.view.DeleteRecycler;

/**
 * Binding for R.layout.fragment_phone. Its fields are the views that have ids in that layout,
 * fixed at construction.
 */
public abstract class FragmentPhoneBinding extends ViewDataBinding {
  @NonNull
  public final TextView fragmentLayoutBackground;

  @NonNull
  public final RelativeLayout layoutTabPhone;

  @NonNull
  public final TextView layoutTitleCenter;

  @NonNull
  public final TextView layoutTitleEdit;

  @NonNull
  public final ImageView layoutTitleMore2;

  @NonNull
  public final TextView layoutTitleSetting;

  @NonNull
  public final TextView layoutTitleTitleText;

  @NonNull
  public final DeleteRecycler recyclerview;

  /**
   * Takes views that are already resolved, in alphabetical order of field name rather than layout
   * order; _localFieldCount tells ViewDataBinding how many observed fields the subclass tracks.
   */
  protected FragmentPhoneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView fragmentLayoutBackground, RelativeLayout layoutTabPhone, TextView layoutTitleCenter,
      TextView layoutTitleEdit, ImageView layoutTitleMore2, TextView layoutTitleSetting,
      TextView layoutTitleTitleText, DeleteRecycler recyclerview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentLayoutBackground = fragmentLayoutBackground;
    this.layoutTabPhone = layoutTabPhone;
    this.layoutTitleCenter = layoutTitleCenter;
    this.layoutTitleEdit = layoutTitleEdit;
    this.layoutTitleMore2 = layoutTitleMore2;
    this.layoutTitleSetting = layoutTitleSetting;
    this.layoutTitleTitleText = layoutTitleTitleText;
    this.recyclerview = recyclerview;
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached and the caller must add it to
    // a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null root with attachToRoot false returns the fragment_phone root detached, and
    // ViewDataBinding picks the binding class from the layout id.
    return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_phone, null, false, bindingComponent);
  }

  @NonNull
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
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
  public static FragmentPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // The explicit type argument fixes the result type of inflateInternal.
    return ViewDataBinding.<FragmentPhoneBinding>inflateInternal(inflater, R.layout.fragment_phone, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View view) {
    // The view must come from a fragment_phone layout, because the layout id is what selects the
    // binding class.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static FragmentPhoneBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast is to the abstract type, and the object returned is its concrete subclass.
    return (FragmentPhoneBinding)bind(bindingComponent, view, R.layout.fragment_phone);
  }
}
