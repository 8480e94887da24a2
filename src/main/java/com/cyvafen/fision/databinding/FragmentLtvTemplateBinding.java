/*
 * Exposes typed references to the views of fragment_ltv_template: a title, a poster image, a play
 * icon, a player view, an error text and a layout barrier. It also carries two bindable values, a
 * ThirdLevelMenu and an observable integer. The static inflate and bind entry points obtain the
 * concrete binding for that layout. The subclass implements setMenu and setUiCode and decides how
 * each value reaches the views. Both getters return whatever was last stored, or null before any
 * set.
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

public abstract class FragmentLtvTemplateBinding extends ViewDataBinding {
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
   * Menu whose name and background image the subclass writes into title and vodImage; with a null
   * menu both views receive null.
   */
  @Bindable
  protected ThirdLevelMenu mMenu;

  @Bindable
  protected ObservableInt mUiCode;

  /**
   * Receives the views the subclass pulled out of the layout; the parameter order here matches the
   * casts there, not the layout positions.
   */
  protected FragmentLtvTemplateBinding(Object _bindingComponent, View _root, int _localFieldCount,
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

  public abstract void setMenu(@Nullable ThirdLevelMenu menu);

  @Nullable
  public ThirdLevelMenu getMenu() {
    return mMenu;
  }

  public abstract void setUiCode(@Nullable ObservableInt uiCode);

  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  @NonNull
  public static FragmentLtvTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component kept by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLtvTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the inflated layout is added to root; the
    // binding still refers to the layout's own root view.
    return ViewDataBinding.<FragmentLtvTemplateBinding>inflateInternal(inflater, R.layout.fragment_ltv_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentLtvTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentLtvTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must attach the returned root.
    return ViewDataBinding.<FragmentLtvTemplateBinding>inflateInternal(inflater, R.layout.fragment_ltv_template, null, false, component);
  }

  public static FragmentLtvTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentLtvTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_ltv_template resource id and casts it to this type.
    return (FragmentLtvTemplateBinding)bind(component, view, R.layout.fragment_ltv_template);
  }
}
