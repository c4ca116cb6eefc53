/*
 * Exposes the photo screen's RecyclerView, two TextViews and the binding of an included title bar
 * layout. It creates them either by inflating activity_photo or by binding a root that is already
 * inflated. Overloads without a component fetch DataBindingUtil's default component and pass it to
 * the overloads that take one. Those give the layout id to the ViewDataBinding base class, and the
 * concrete subclass it returns fills the four final fields once at construction.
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
 * Binding for R.layout.activity_photo. layoutTab is the binding of an included layout; the other
 * fields are views found by id.
 */
public abstract class ActivityPhotoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView activityPhotoRecycler;

  @NonNull
  public final TextView fragmentLayoutBackground;

  @NonNull
  public final TextView importIcon;

  /**
   * A nested binding rather than a View; the views of the included layout are reached through its
   * own fields or getRoot().
   */
  @NonNull
  public final LayoutTitleBarBinding layoutTab;

  /**
   * Receives the views and nested binding already looked up from the layout. _localFieldCount is
   * how many observable fields the base class reserves slots for.
   */
  protected ActivityPhotoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView activityPhotoRecycler, TextView fragmentLayoutBackground, TextView importIcon,
      LayoutTitleBarBinding layoutTab) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityPhotoRecycler = activityPhotoRecycler;
    this.fragmentLayoutBackground = fragmentLayoutBackground;
    this.importIcon = importIcon;
    this.layoutTab = layoutTab;
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the root returned is not attached to any
    // view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_photo, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated layout to root; false only uses root for the root view's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityPhotoBinding>inflateInternal(inflater, R.layout.activity_photo, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View view) {
    // view must be a root inflated from activity_photo, because the layout id passed on decides
    // how its views and the include are mapped.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityPhotoBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Returns the binding the library builds for this layout id, with layoutTab bound for the
    // included layout.
    return (ActivityPhotoBinding)bind(bindingComponent, view, R.layout.activity_photo);
  }
}
