/*
 * Exposes the intrusion screen's RecyclerView, a TextView and the binding of an included title bar
 * layout, created by inflating activity_intrusion or by binding a root that is already inflated.
 * Each overload without a component fetches DataBindingUtil's default component and delegates to
 * the overload that takes one. That overload passes the layout id to the ViewDataBinding base
 * class, and the subclass it returns fills the three final fields at construction.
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
 * Binding for R.layout.activity_intrusion. layoutTab is the binding of an included layout; the
 * other fields are views found by id.
 */
public abstract class ActivityIntrusionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityIntrusionRecycler;

  @NonNull
  public final TextView fragmentLayoutBackground;

  @NonNull
  public final LayoutTitleBarBinding layoutTab;

  /**
   * layoutTab is a nested binding object, not a View. Its own root is reached through
   * layoutTab.getRoot(). The intrusion implementation passes 1 for _localFieldCount, and that one
   * observed slot is the nested binding.
   */
  protected ActivityIntrusionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityIntrusionRecycler, TextView fragmentLayoutBackground,
      LayoutTitleBarBinding layoutTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityIntrusionRecycler = activityIntrusionRecycler;
    this.fragmentLayoutBackground = fragmentLayoutBackground;
    this.layoutTab = layoutTab;
  }

  @NonNull
  public static ActivityIntrusionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and attachToRoot false, so the caller must add the returned root
    // to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityIntrusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_intrusion, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityIntrusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true the inflated layout becomes a child of root; when it is false,
    // root is only used to resolve the root view's layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityIntrusionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityIntrusionBinding>inflateInternal(inflater, R.layout.activity_intrusion, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityIntrusionBinding bind(@NonNull View view) {
    // view must be the root of an inflated activity_intrusion, because the layout id passed on
    // decides how the view tree is read into the fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityIntrusionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding the library builds for this layout id, so the included title bar is
    // bound along with the other views.
    return (ActivityIntrusionBinding)bind(bindingComponent, view, R.layout.activity_intrusion);
  }
}
