/*
 * Gives typed access to the views of fragment_tivo_message_details: a scroll view, a loading
 * progress bar, an exception area with its text, an undo bar with delete and undo controls, and
 * left and right arrow images in a page-control row. One bindable observable integer, set through
 * the abstract setUiStatus, is what the subclass uses to choose which of the scroll view, progress
 * bar and exception area is visible. The static inflate and bind methods obtain the concrete
 * binding for that layout, with or without a parent and an explicit binding component.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.R;

public abstract class FragmentTivoMessageDetailsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgLeftArrow;

  @NonNull
  public final ImageView imgRightArrow;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final ImageView mIvBtnDeleteUndo;

  @NonNull
  public final ConstraintLayout mRelUndoLayout;

  @NonNull
  public final TextView mTvDelete;

  @NonNull
  public final TextView mTvundo;

  @NonNull
  public final RelativeLayout messagePageControls;

  @NonNull
  public final RelativeLayout relException;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView txtException;

  /**
   * Last value given to setUiStatus, or null before any call; the subclass reads null as status 0.
   */
  @Bindable
  protected ObservableInt mUiStatus;

  /**
   * Eleven view references arrive already cast by the subclass. Their order here does not follow
   * the layout positions, so the subclass maps each one explicitly.
   */
  protected FragmentTivoMessageDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgLeftArrow, ImageView imgRightArrow,
      ProgressBar loadingProgressbar, ImageView mIvBtnDeleteUndo, ConstraintLayout mRelUndoLayout,
      TextView mTvDelete, TextView mTvundo, RelativeLayout messagePageControls,
      RelativeLayout relException, ScrollView scrollView, TextView txtException) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgLeftArrow = imgLeftArrow;
    this.imgRightArrow = imgRightArrow;
    this.loadingProgressbar = loadingProgressbar;
    this.mIvBtnDeleteUndo = mIvBtnDeleteUndo;
    this.mRelUndoLayout = mRelUndoLayout;
    this.mTvDelete = mTvDelete;
    this.mTvundo = mTvundo;
    this.messagePageControls = messagePageControls;
    this.relException = relException;
    this.scrollView = scrollView;
    this.txtException = txtException;
  }

  public abstract void setUiStatus(@Nullable ObservableInt uiStatus);

  @Nullable
  public ObservableInt getUiStatus() {
    return mUiStatus;
  }

  @NonNull
  public static FragmentTivoMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component registered in DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true and a non-null root, the layout is added to root as it is inflated;
    // the binding returned still refers to the layout's own root view.
    return ViewDataBinding.<FragmentTivoMessageDetailsBinding>inflateInternal(inflater, R.layout.fragment_tivo_message_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTivoMessageDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoMessageDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false: no parent layout params are applied and the caller must
    // attach the view.
    return ViewDataBinding.<FragmentTivoMessageDetailsBinding>inflateInternal(inflater, R.layout.fragment_tivo_message_details, null, false, component);
  }

  public static FragmentTivoMessageDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTivoMessageDetailsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Finds the binding for a view already inflated from fragment_tivo_message_details and casts
    // it to this type.
    return (FragmentTivoMessageDetailsBinding)bind(component, view, R.layout.fragment_tivo_message_details);
  }
}
