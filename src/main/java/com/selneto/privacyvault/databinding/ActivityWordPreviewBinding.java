/*
 * Gives typed access to the two views with ids in the activity_word_preview layout, a
 * RelativeLayout and a TextView. It offers static factories to inflate that layout or bind an
 * existing view. The factories without a component pass DataBindingUtil's default component to the
 * overloads that take one. ActivityWordPreviewBindingImpl sets both final fields once through the
 * protected constructor.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_word_preview. Its fields are the views that have ids in that
 * layout, fixed at construction.
 */
public abstract class ActivityWordPreviewBinding extends ViewDataBinding {
  /**
   * This is a view with an id inside the layout and is a separate object from the root.
   * ActivityWordPreviewBindingImpl takes it from slot 1, while the root is slot 0.
   */
  @NonNull
  public final RelativeLayout activityWordPreview;

  @NonNull
  public final TextView imageBack;

  /**
   * ActivityWordPreviewBindingImpl passes 0 observed fields, then the two views in this parameter
   * order.
   */
  protected ActivityWordPreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout activityWordPreview, TextView imageBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityWordPreview = activityWordPreview;
    this.imageBack = imageBack;
  }

  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the caller has to attach the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_word_preview, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWordPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Following LayoutInflater, root gives layout parameters, and the view joins it only if
    // attachToRoot is true.
    return ViewDataBinding.<ActivityWordPreviewBinding>inflateInternal(inflater, R.layout.activity_word_preview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityWordPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityWordPreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Builds the binding that belongs to the activity_word_preview layout id for view and casts it
    // to this type.
    return (ActivityWordPreviewBinding)bind(bindingComponent, view, R.layout.activity_word_preview);
  }
}
