/*
 * Exposes the five views with ids in R.layout.music_lyric_fragment as typed fields, including one
 * of the app's LrcView type. Static factories inflate or bind the layout through
 * ViewDataBinding.inflateInternal and ViewDataBinding's bind, keyed by
 * R.layout.music_lyric_fragment; the shorter overloads only add
 * DataBindingUtil.getDefaultComponent(). MusicLyricFragmentBindingImpl supplies the views to the
 * protected constructor after casting them from its mapped array.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.music.LrcView;

/**
 * Binding for R.layout.music_lyric_fragment. Its fields are the views that have ids in that
 * layout, fixed at construction.
 */
public abstract class MusicLyricFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button musicLyricFragmentButton;

  /**
   * A LinearLayout that the Impl reads from slot 4.
   */
  @NonNull
  public final LinearLayout musicLyricFragmentLinner;

  /**
   * Typed LrcView despite its name; the Impl casts slot 3 to that class, so the view at that id in
   * the layout must be an LrcView.
   */
  @NonNull
  public final LrcView musicLyricFragmentRecyclerView;

  @NonNull
  public final TextView musicLyricFragmentTextView1;

  @NonNull
  public final TextView musicLyricFragmentTextView2;

  /**
   * Parameter order must match what the Impl passes, because the two TextView parameters could be
   * swapped without a compile error.
   */
  protected MusicLyricFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button musicLyricFragmentButton, LinearLayout musicLyricFragmentLinner,
      LrcView musicLyricFragmentRecyclerView, TextView musicLyricFragmentTextView1,
      TextView musicLyricFragmentTextView2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.musicLyricFragmentButton = musicLyricFragmentButton;
    this.musicLyricFragmentLinner = musicLyricFragmentLinner;
    this.musicLyricFragmentRecyclerView = musicLyricFragmentRecyclerView;
    this.musicLyricFragmentTextView1 = musicLyricFragmentTextView1;
    this.musicLyricFragmentTextView2 = musicLyricFragmentTextView2;
  }

  @NonNull
  public static MusicLyricFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller has to attach getRoot() itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicLyricFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The library inflates the layout and binds the new tree, and the result type is inferred from
    // the generic call.
    return ViewDataBinding.inflateInternal(inflater, R.layout.music_lyric_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static MusicLyricFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicLyricFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // If attachToRoot is true the views go under root, but the binding wraps this layout's views.
    return ViewDataBinding.<MusicLyricFragmentBinding>inflateInternal(inflater, R.layout.music_lyric_fragment, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MusicLyricFragmentBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static MusicLyricFragmentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // view must be the root of an inflated music_lyric_fragment tree, and the cast narrows the
    // library's result.
    return (MusicLyricFragmentBinding)bind(bindingComponent, view, R.layout.music_lyric_fragment);
  }
}
