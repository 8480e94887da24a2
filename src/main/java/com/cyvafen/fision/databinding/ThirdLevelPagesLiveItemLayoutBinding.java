/*
 * Typed access to the views and variables of one inflated list-item layout, which holds an
 * ExoPlayer view, a second player view, a YouTube container, a progress bar, an error text and
 * image/play controls. The static inflate and bind factories create or attach an instance for
 * R.layout.third_level_pages_live_item_layout. The data-binding runtime supplies the concrete
 * subclass, which fills the final view fields through the protected constructor. The same subclass
 * implements the four abstract setters, so the getters return only what those setters stored.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.MenuPage;

/**
 * Views are public and final so adapters can drive the players directly; variables are protected
 * and change only through the abstract setters.
 */
public abstract class ThirdLevelPagesLiveItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorView;

  @NonNull
  public final PlayerView exoPlayerView;

  @NonNull
  public final ImageView fullscreenControls;

  @NonNull
  public final com.ibm.video.android.player.android.PlayerView ibmPlayerView;

  @NonNull
  public final ImageView ivVodPlay;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView vodImage;

  @NonNull
  public final FrameLayout youtubeContainerView;

  /**
   * Bindable backing fields are written by the subclass setters; the getters below just read them
   * back and do no rebinding.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected MenuPage mMenuPage;

  @Bindable
  protected ObservableBoolean mIsPlaying;

  @Bindable
  protected ObservableBoolean mIsPortrait;

  /**
   * The local field count tells the base class how many observable slots to reserve for change
   * listeners; the subclass passes 2 here.
   */
  protected ThirdLevelPagesLiveItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView errorView, PlayerView exoPlayerView,
      ImageView fullscreenControls, com.ibm.video.android.player.android.PlayerView ibmPlayerView,
      ImageView ivVodPlay, ProgressBar progressBar, ImageView vodImage,
      FrameLayout youtubeContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorView = errorView;
    this.exoPlayerView = exoPlayerView;
    this.fullscreenControls = fullscreenControls;
    this.ibmPlayerView = ibmPlayerView;
    this.ivVodPlay = ivVodPlay;
    this.progressBar = progressBar;
    this.vodImage = vodImage;
    this.youtubeContainerView = youtubeContainerView;
  }

  public abstract void setIndex(@Nullable Integer index);

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  public abstract void setMenuPage(@Nullable MenuPage menuPage);

  @Nullable
  public MenuPage getMenuPage() {
    return mMenuPage;
  }

  public abstract void setIsPlaying(@Nullable ObservableBoolean isPlaying);

  @Nullable
  public ObservableBoolean getIsPlaying() {
    return mIsPlaying;
  }

  public abstract void setIsPortrait(@Nullable ObservableBoolean isPortrait);

  @Nullable
  public ObservableBoolean getIsPortrait() {
    return mIsPortrait;
  }

  @NonNull
  public static ThirdLevelPagesLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, so custom binding adapters registered there apply to
    // this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and wraps it in the generated binding; with attachToRoot true the item
    // is added to root immediately.
    return ViewDataBinding.<ThirdLevelPagesLiveItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_live_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ThirdLevelPagesLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params from a ViewGroup are not applied to the inflated root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesLiveItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach mean the caller must add the returned root view to a parent
    // itself.
    return ViewDataBinding.<ThirdLevelPagesLiveItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_live_item_layout, null, false, component);
  }

  public static ThirdLevelPagesLiveItemLayoutBinding bind(@NonNull View view) {
    // Attaches to a view that is already inflated instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThirdLevelPagesLiveItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from this layout; a view from another layout
    // yields a binding of a different type.
    return (ThirdLevelPagesLiveItemLayoutBinding)bind(component, view, R.layout.third_level_pages_live_item_layout);
  }
}
