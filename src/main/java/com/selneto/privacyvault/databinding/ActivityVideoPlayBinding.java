/*
 * Gives typed access to the fifteen views with ids in the activity_video_play layout, including
 * the custom ScreenshotNotifyView and MyVideoPlayer. It also offers static factories to inflate
 * the layout or bind a view already inflated from it. The factories without a component use
 * DataBindingUtil's default component and forward to the deprecated overloads that accept one.
 * ActivityVideoPlayBindingImpl calls the protected constructor once with views cast from its
 * mapped slots, and every field is final after that.
 */
package com.selneto.privacyvault.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selneto.privacyvault.R;
import com.selneto.privacyvault.view.MyVideoPlayer;
import com.selneto.privacyvault.view.ScreenshotNotifyView;

/**
 * Binding for R.layout.activity_video_play. Its fields are the views that have ids in that layout,
 * fixed at construction.
 */
public abstract class ActivityVideoPlayBinding extends ViewDataBinding {
  /**
   * Custom view from the app's view package, declared with its own type so that callers need no
   * cast.
   */
  @NonNull
  public final ScreenshotNotifyView displayScreenshotSnv;

  @NonNull
  public final RadioButton lockRadio;

  @NonNull
  public final LinearLayout proportionBtn;

  @NonNull
  public final TextView screenCutImg;

  @NonNull
  public final LinearLayout speedBtn;

  @NonNull
  public final RelativeLayout twoBtnLayout;

  @NonNull
  public final TextView videoPlayChoice;

  /**
   * A ToggleButton, so its checked state can be read and set directly from this field.
   */
  @NonNull
  public final ToggleButton videoPlayIcon;

  @NonNull
  public final TextView videoPlayLast;

  @NonNull
  public final TextView videoPlayNext;

  @NonNull
  public final ImageView videoPlayScreen;

  /**
   * The player view itself, typed as MyVideoPlayer rather than a plain View.
   */
  @NonNull
  public final MyVideoPlayer videoPlayer;

  /**
   * A SeekBar field, so its progress and listener can be set without a cast.
   */
  @NonNull
  public final SeekBar videoProgress;

  @NonNull
  public final TextView videoProgressText1;

  @NonNull
  public final TextView videoProgressText2;

  /**
   * Parameters run in alphabetical order of field name, and the subclass passes views from its
   * slot array in exactly this order. Reordering either side swaps views between fields.
   */
  protected ActivityVideoPlayBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScreenshotNotifyView displayScreenshotSnv, RadioButton lockRadio, LinearLayout proportionBtn,
      TextView screenCutImg, LinearLayout speedBtn, RelativeLayout twoBtnLayout,
      TextView videoPlayChoice, ToggleButton videoPlayIcon, TextView videoPlayLast,
      TextView videoPlayNext, ImageView videoPlayScreen, MyVideoPlayer videoPlayer,
      SeekBar videoProgress, TextView videoProgressText1, TextView videoProgressText2) {
    // _localFieldCount is the number of observed fields. For this layout the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.lockRadio = lockRadio;
    this.proportionBtn = proportionBtn;
    this.screenCutImg = screenCutImg;
    this.speedBtn = speedBtn;
    this.twoBtnLayout = twoBtnLayout;
    this.videoPlayChoice = videoPlayChoice;
    this.videoPlayIcon = videoPlayIcon;
    this.videoPlayLast = videoPlayLast;
    this.videoPlayNext = videoPlayNext;
    this.videoPlayScreen = videoPlayScreen;
    this.videoPlayer = videoPlayer;
    this.videoProgress = videoProgress;
    this.videoProgressText1 = videoProgressText1;
    this.videoProgressText2 = videoProgressText2;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false: the returned binding's root is detached until a caller
    // adds it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_video_play, null, false, bindingComponent);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // root, if given, provides layout parameters, and the view is attached to it only when
    // attachToRoot is true.
    return ViewDataBinding.<ActivityVideoPlayBinding>inflateInternal(inflater, R.layout.activity_video_play, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Use the <code>DataBindingUtil</code> class to retrieve the Binding component
   */
  @Deprecated
  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // Asks the base class to build the binding for the activity_video_play layout id around view,
    // then casts it to this type.
    return (ActivityVideoPlayBinding)bind(bindingComponent, view, R.layout.activity_video_play);
  }
}
