/*
 * Declares the binding for the fragment_tivo_text_template layout, which has the same shape as the
 * messages binding: an error text, a progress bar, a recycler view and an observable int uiCode.
 * The static inflate and bind methods produce instances, and the overloads without a component
 * supply DataBindingUtil's default one. Visibility logic and change tracking live in the subclass,
 * which implements the abstract setUiCode.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;

public abstract class FragmentTivoTextTemplateBinding extends ViewDataBinding {
  @NonNull
  public final TextView TxtException;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final RecyclerView menusList;

  @Bindable
  protected ObservableInt mUiCode;

  /**
   * The view references arrive already resolved. _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected FragmentTivoTextTemplateBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView TxtException, ProgressBar loadingProgressbar,
      RecyclerView menusList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TxtException = TxtException;
    this.loadingProgressbar = loadingProgressbar;
    this.menusList = menusList;
  }

  public abstract void setUiCode(@Nullable ObservableInt UiCode);

  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  @NonNull
  public static FragmentTivoTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the parent's layout parameters when a container is given, and adds the view to it only
    // if attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTivoTextTemplateBinding>inflateInternal(inflater, R.layout.fragment_tivo_text_template, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTivoTextTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoTextTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<FragmentTivoTextTemplateBinding>inflateInternal(inflater, R.layout.fragment_tivo_text_template, null, false, component);
  }

  public static FragmentTivoTextTemplateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTivoTextTemplateBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view hierarchy. The cast assumes the view was inflated from
    // fragment_tivo_text_template.
    return (FragmentTivoTextTemplateBinding)bind(component, view, R.layout.fragment_tivo_text_template);
  }
}
