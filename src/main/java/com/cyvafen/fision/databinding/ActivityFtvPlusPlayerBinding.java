/*
 * Holds the views of the activity_ftv_plus_player layout: two PlayerViews, an image view, a
 * barrier and a progress bar. An instance is made either by inflating that layout or by binding a
 * view already inflated from it. Each inflate and bind overload without a component argument
 * passes DataBindingUtil's default component to its deprecated counterpart, and that counterpart
 * does the work through ViewDataBinding.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvafen.fision.R;

public abstract class ActivityFtvPlusPlayerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fullscreenControls;

  @NonNull
  public final PlayerView liveTvPlayerView;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final Barrier playerViewBarrier;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Receives views already located in the layout, and the final fields keep these references for
   * the binding's whole life.
   */
  protected ActivityFtvPlusPlayerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView fullscreenControls, PlayerView liveTvPlayerView, PlayerView playerView,
      Barrier playerViewBarrier, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fullscreenControls = fullscreenControls;
    this.liveTvPlayerView = liveTvPlayerView;
    this.playerView = playerView;
    this.playerViewBarrier = playerViewBarrier;
    this.progressBar = progressBar;
  }

  /**
   * root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot true, the new views
   * are added to root.
   */
  @NonNull
  public static ActivityFtvPlusPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFtvPlusPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityFtvPlusPlayerBinding>inflateInternal(inflater, R.layout.activity_ftv_plus_player, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @NonNull
  public static ActivityFtvPlusPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFtvPlusPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityFtvPlusPlayerBinding>inflateInternal(inflater, R.layout.activity_ftv_plus_player, null, false, component);
  }

  /**
   * Wraps a view that is already inflated. The cast assumes the view came from
   * activity_ftv_plus_player, the layout id passed to ViewDataBinding.bind.
   */
  public static ActivityFtvPlusPlayerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFtvPlusPlayerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityFtvPlusPlayerBinding)bind(component, view, R.layout.activity_ftv_plus_player);
  }
}
