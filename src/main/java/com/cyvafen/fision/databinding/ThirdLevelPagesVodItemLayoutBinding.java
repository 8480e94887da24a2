/*
 * Typed access to the views and variables of the VOD list-item layout, which has the same view set
 * as the live layout: two player views, a YouTube container, a progress bar, an error text and
 * image/play controls. The inflate and bind factories target
 * R.layout.third_level_pages_vod_item_layout. The concrete subclass fills the final view fields
 * through the protected constructor and implements the four abstract setters that the getters read
 * back.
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
 * The public final views let callers control playback and visibility directly; variables change
 * only through the abstract setters.
 */
public abstract class ThirdLevelPagesVodItemLayoutBinding extends ViewDataBinding {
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
   * Backing fields for the bindable variables; the getters return whatever the subclass setter
   * last stored.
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
   * The local field count reserves listener slots in the base class for observable variables such
   * as the two ObservableBoolean fields.
   */
  protected ThirdLevelPagesVodItemLayoutBinding(Object _bindingComponent, View _root,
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
  public static ThirdLevelPagesVodItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component so app-wide binding adapters are used.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesVodItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the VOD layout and wraps it; attachToRoot true adds the item to root at once.
    return ViewDataBinding.<ThirdLevelPagesVodItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_vod_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ThirdLevelPagesVodItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesVodItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false attach leave adding the root view to a parent to the caller.
    return ViewDataBinding.<ThirdLevelPagesVodItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_vod_item_layout, null, false, component);
  }

  public static ThirdLevelPagesVodItemLayoutBinding bind(@NonNull View view) {
    // Wraps an already inflated view instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThirdLevelPagesVodItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only for a view inflated from this layout.
    return (ThirdLevelPagesVodItemLayoutBinding)bind(component, view, R.layout.third_level_pages_vod_item_layout);
  }
}
