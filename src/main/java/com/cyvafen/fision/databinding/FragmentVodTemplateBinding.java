/*
 * Declares the binding for the fragment_vod_template layout: it exposes a barrier, an error text,
 * an ExoPlayer PlayerView, a play icon, a title and a poster image, and holds two bindable
 * variables, an ObservableInt uiCode and a ThirdLevelMenu. Instances come from the static inflate
 * overloads or from bind on an existing view, and the default data-binding component is used when
 * none is given. Both setters are abstract, so how each variable reaches the views is decided by
 * the concrete subclass.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;

public abstract class FragmentVodTemplateBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrierPoster;

  @NonNull
  public final TextView errorView;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ImageView ivVodPlay;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView vodImage;

  /**
   * The uiCode last passed to setUiCode, returned by getUiCode.
   */
  @Bindable
  protected ObservableInt mUiCode;

  /**
   * The menu entry whose values the subclass writes into the title and poster image.
   */
  @Bindable
  protected ThirdLevelMenu mMenu;

  /**
   * Stores the six child views that the subclass has already resolved. _localFieldCount is the
   * number of observable slots the base class manages.
   */
  protected FragmentVodTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrierPoster, TextView errorView, PlayerView exoPlayerView, ImageView ivVodPlay,
      TextView title, ImageView vodImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierPoster = barrierPoster;
    this.errorView = errorView;
    this.exoPlayerView = exoPlayerView;
    this.ivVodPlay = ivVodPlay;
    this.title = title;
    this.vodImage = vodImage;
  }

  public abstract void setUiCode(@Nullable ObservableInt UiCode);

  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  public abstract void setMenu(@Nullable ThirdLevelMenu Menu);

  @Nullable
  public ThirdLevelMenu getMenu() {
    return mMenu;
  }

  @NonNull
  public static FragmentVodTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component. attachToRoot decides whether the
    // inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVodTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentVodTemplateBinding>inflateInternal(inflater, R.layout.fragment_vod_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentVodTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentVodTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view gets no layout parameters from a container and is not
    // attached.
    return ViewDataBinding.<FragmentVodTemplateBinding>inflateInternal(inflater, R.layout.fragment_vod_template, null, false, component);
  }

  public static FragmentVodTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentVodTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to a hierarchy that is already inflated. The cast assumes it came from
    // fragment_vod_template.
    return (FragmentVodTemplateBinding)bind(component, view, R.layout.fragment_vod_template);
  }
}
