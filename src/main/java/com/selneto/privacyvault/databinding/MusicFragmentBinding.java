/*
 * Gives typed access to the nineteen views with ids in R.layout.music_fragment and provides static
 * factories that inflate or bind that layout. Each inflate overload ends in
 * ViewDataBinding.inflateInternal, and each bind overload ends in ViewDataBinding's bind, both
 * keyed by R.layout.music_fragment. The shorter forms only supply
 * DataBindingUtil.getDefaultComponent(). The fields are set once by the protected constructor,
 * which MusicFragmentBindingImpl calls with views cast from its mapped array. The layout's root
 * view has no field here; the Impl keeps it privately.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;

/**
 * Binding for R.layout.music_fragment. Its fields are the views that have ids in that layout,
 * fixed at construction.
 */
public abstract class MusicFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView musicFragmentEnter;

  @NonNull
  public final TextView musicFragmentMusic;

  @NonNull
  public final TextView musicFragmentMusicList;

  @NonNull
  public final TextView musicFragmentMusicName;

  @NonNull
  public final TextView musicFragmentMusicPeople;

  /**
   * An ImageView that the Impl fills from slot 13, the slot of R.id.music_fragment_order.
   */
  @NonNull
  public final ImageView musicFragmentOrder;

  @NonNull
  public final TextView musicFragmentPlayLast;

  @NonNull
  public final TextView musicFragmentPlayNext;

  /**
   * Typed ImageView, unlike musicFragmentPlayLast and musicFragmentPlayNext, which are TextViews,
   * so code changing it must use image APIs rather than text.
   */
  @NonNull
  public final ImageView musicFragmentPlayOrstop;

  @NonNull
  public final TextView musicFragmentPlaytime;

  @NonNull
  public final TextView musicFragmentRetreat;

  /**
   * The only SeekBar field; the Impl reads it from slot 11.
   */
  @NonNull
  public final SeekBar musicFragmentSeekbar;

  /**
   * A LinearLayout, as is musicFragmentTiming. The speed-named text views are separate TextView
   * fields.
   */
  @NonNull
  public final LinearLayout musicFragmentSpeed;

  @NonNull
  public final TextView musicFragmentSpeedText;

  @NonNull
  public final TextView musicFragmentSpeedText1;

  @NonNull
  public final TextView musicFragmentTimeAll;

  @NonNull
  public final LinearLayout musicFragmentTiming;

  @NonNull
  public final TextView musicFragmentTimingShow;

  /**
   * An ImageView taken from slot 1, the first entry in the Impl's id table.
   */
  @NonNull
  public final ImageView musicFragmentWallpaper0;

  /**
   * Parameters follow the field order, not the slot order of the Impl's table. Two arguments of
   * the same type can be swapped without a compile error, so edits to the Impl's argument list
   * must keep this order.
   */
  protected MusicFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView musicFragmentEnter, TextView musicFragmentMusic, TextView musicFragmentMusicList,
      TextView musicFragmentMusicName, TextView musicFragmentMusicPeople,
      ImageView musicFragmentOrder, TextView musicFragmentPlayLast, TextView musicFragmentPlayNext,
      ImageView musicFragmentPlayOrstop, TextView musicFragmentPlaytime,
      TextView musicFragmentRetreat, SeekBar musicFragmentSeekbar, LinearLayout musicFragmentSpeed,
      TextView musicFragmentSpeedText, TextView musicFragmentSpeedText1,
      TextView musicFragmentTimeAll, LinearLayout musicFragmentTiming,
      TextView musicFragmentTimingShow, ImageView musicFragmentWallpaper0) {
    // The count passed up is 0 from the Impl, so the base class tracks no observable fields for
    // this layout.
    super(_bindingComponent, _root, _localFieldCount);
    this.musicFragmentEnter = musicFragmentEnter;
    this.musicFragmentMusic = musicFragmentMusic;
    this.musicFragmentMusicList = musicFragmentMusicList;
    this.musicFragmentMusicName = musicFragmentMusicName;
    this.musicFragmentMusicPeople = musicFragmentMusicPeople;
    this.musicFragmentOrder = musicFragmentOrder;
    this.musicFragmentPlayLast = musicFragmentPlayLast;
    this.musicFragmentPlayNext = musicFragmentPlayNext;
    this.musicFragmentPlayOrstop = musicFragmentPlayOrstop;
    this.musicFragmentPlaytime = musicFragmentPlaytime;
    this.musicFragmentRetreat = musicFragmentRetreat;
    this.musicFragmentSeekbar = musicFragmentSeekbar;
    this.musicFragmentSpeed = musicFragmentSpeed;
    this.musicFragmentSpeedText = musicFragmentSpeedText;
    this.musicFragmentSpeedText1 = musicFragmentSpeedText1;
    this.musicFragmentTimeAll = musicFragmentTimeAll;
    this.musicFragmentTiming = musicFragmentTiming;
    this.musicFragmentTimingShow = musicFragmentTimingShow;
    this.musicFragmentWallpaper0 = musicFragmentWallpaper0;
  }

  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must attach getRoot() to a hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The library inflates the layout and binds the new tree with the given component, and the
    // generic result is inferred as this type.
    return ViewDataBinding.inflateInternal(inflater, R.layout.music_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Behaves like the four-argument form using DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the views are added under root, yet the binding still wraps this
    // layout's views rather than root.
    return ViewDataBinding.<MusicFragmentBinding>inflateInternal(inflater, R.layout.music_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MusicFragmentBinding bind(@NonNull View view) {
    // Binds a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of an inflated music_fragment tree; the library finds the binding from
    // the layout id, and the cast narrows it.
    return (MusicFragmentBinding)bind(bindingComponent, view, R.layout.music_fragment);
  }
}
