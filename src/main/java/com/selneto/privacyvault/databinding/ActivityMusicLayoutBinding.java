/*
 * Gives typed access to the activity_music_layout views: a tab layout, a view pager and two image
 * views. The inflate overloads create the tree through ViewDataBinding.inflateInternal, with or
 * without a parent. The bind overloads attach a binding to a view that is already inflated. Every
 * short overload fills in DataBindingUtil's default component and passes it to the deprecated full
 * form. The concrete subclass constructor then stores the four views in the final fields.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selneto.privacyvault.R;

public abstract class ActivityMusicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout activityMusicTablayout;

  @NonNull
  public final ViewPager activityMusicViewpager;

  @NonNull
  public final ImageView musicActivityImage;

  @NonNull
  public final ImageView musicActivityShare;

  /**
   * The arguments must arrive in the order of the parameter list. The subclass takes them from
   * binding slots 3, 4, 1 and 2, which is a different order from the slots.
   */
  protected ActivityMusicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout activityMusicTablayout, ViewPager activityMusicViewpager, ImageView musicActivityImage,
      ImageView musicActivityShare) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityMusicTablayout = activityMusicTablayout;
    this.activityMusicViewpager = activityMusicViewpager;
    this.musicActivityImage = musicActivityImage;
    this.musicActivityShare = musicActivityShare;
  }

  @NonNull
  public static ActivityMusicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to anything and the caller has
    // to add it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Passes null as the parent and false for attachToRoot into inflateInternal, keyed by
    // R.layout.activity_music_layout.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_music_layout, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // If root is given and attachToRoot is false, root only supplies layout parameters, and the
    // tree is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityMusicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<ActivityMusicLayoutBinding>inflateInternal(inflater, R.layout.activity_music_layout, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMusicLayoutBinding bind(@NonNull View view) {
    // Wraps an existing view of this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityMusicLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (ActivityMusicLayoutBinding)bind(bindingComponent, view, R.layout.activity_music_layout);
  }
}
