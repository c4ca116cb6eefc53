/*
 * Gives typed access to the activity_video layout and offers static factories that either inflate
 * that layout or bind an existing view. Each factory without a component argument passes
 * DataBindingUtil's default component to the overload that takes one. The protected constructor
 * fills the four final fields once, and ActivityVideoBindingImpl supplies their values from its
 * mapped views.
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
import androidx.recyclerview.widget.RecyclerView;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_video. layoutTab is the binding of an included layout; the other
 * fields are views found by id.
 */
public abstract class ActivityVideoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityVideoRecycler;

  @NonNull
  public final TextView fragmentLayoutBackground;

  @NonNull
  public final TextView importIcon;

  /**
   * This holds the binding of the included title bar, not a view, so the included views are
   * reached through its own fields.
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTab;

  protected ActivityVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityVideoRecycler, TextView fragmentLayoutBackground, TextView importIcon,
      LayoutTitleBarBinding layoutTab) {
    // _localFieldCount tells the base class how many observed fields the subclass tracks.
    // ActivityVideoBindingImpl passes 1, for the title bar.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityVideoRecycler = activityVideoRecycler;
    this.fragmentLayoutBackground = fragmentLayoutBackground;
    this.importIcon = importIcon;
    this.layoutTab = layoutTab;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent and attachToRoot false, so the root of the returned binding is not
    // added to any view group.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Following LayoutInflater, root supplies layout parameters, and the inflated view is added to
    // it only when attachToRoot is true.
    return ViewDataBinding.<ActivityVideoBinding>inflateInternal(inflater, R.layout.activity_video, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The layout id tells the base class which binding to build for view, and the result is cast
    // to this type. The view passed in is expected to be the root of an activity_video layout.
    return (ActivityVideoBinding)bind(bindingComponent, view, R.layout.activity_video);
  }
}
