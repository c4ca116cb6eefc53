/*
 * Gives direct access to two TextViews and a ViewPager in activity_image_preview, obtained either
 * by inflating that layout or by binding a root that is already inflated. The overloads without a
 * component fetch DataBindingUtil's default component and pass it to the overloads that take one.
 * Those hand the layout id to the ViewDataBinding base class, which returns an instance of the
 * concrete subclass. That subclass's constructor fills the final view fields once, so they never
 * change afterwards.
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
import androidx.viewpager.widget.ViewPager;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.activity_image_preview. Its fields are the views that have ids in that
 * layout, fixed at construction.
 */
public abstract class ActivityImagePreviewBinding extends ViewDataBinding {
  @NonNull
  public final TextView imageBack;

  @NonNull
  public final ViewPager imagePreviewViewPager;

  @NonNull
  public final TextView mTvImageCount;

  /**
   * Subclasses pass views they have already looked up in the layout, so none are searched for
   * here. _localFieldCount is the number of observable fields the base class tracks; the image
   * preview implementation passes 0.
   */
  protected ActivityImagePreviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView imageBack, ViewPager imagePreviewViewPager, TextView mTvImageCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageBack = imageBack;
    this.imagePreviewViewPager = imagePreviewViewPager;
    this.mTvImageCount = mTvImageCount;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the component overload with a null parent and attachToRoot false, so the returned root
    // is not added to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to build for the inflated tree, and the
    // result comes back typed through inflateInternal's generic return.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_image_preview, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters for the inflated root view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityImagePreviewBinding>inflateInternal(inflater, R.layout.activity_image_preview, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View view) {
    // view is expected to be the root inflated from activity_image_preview, because the layout id
    // passed on decides how its children are mapped to fields.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityImagePreviewBinding)bind(bindingComponent, view, R.layout.activity_image_preview);
  }
}
