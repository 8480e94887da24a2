/*
 * Declares the binding for the fragment_tivo_messages layout: it exposes the layout's error text,
 * progress bar and recycler view and holds an observable int uiCode that the concrete subclass
 * turns into view visibility. Callers either inflate the layout through the inflate overloads or
 * attach to an already inflated view through bind. The overloads that take no component pass
 * DataBindingUtil's default component to the ones that do. setUiCode is abstract so that the
 * subclass can register for changes and schedule a rebind.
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

public abstract class FragmentTivoMessagesBinding extends ViewDataBinding {
  @NonNull
  public final TextView TxtException;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final RecyclerView menusList;

  /**
   * The uiCode currently bound. getUiCode reads it, and only the subclass's setUiCode replaces it.
   */
  @Bindable
  protected ObservableInt mUiCode;

  /**
   * Receives view references that the subclass has already located. _localFieldCount is the number
   * of observable slots the base class tracks for change listeners.
   */
  protected FragmentTivoMessagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TxtException, ProgressBar loadingProgressbar, RecyclerView menusList) {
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
  public static FragmentTivoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the new hierarchy is not
    // added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTivoMessagesBinding>inflateInternal(inflater, R.layout.fragment_tivo_messages, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTivoMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTivoMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a
    // container and stays unattached.
    return ViewDataBinding.<FragmentTivoMessagesBinding>inflateInternal(inflater, R.layout.fragment_tivo_messages, null, false, component);
  }

  public static FragmentTivoMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTivoMessagesBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated instead of creating a new one. The cast assumes the
    // view comes from fragment_tivo_messages.
    return (FragmentTivoMessagesBinding)bind(component, view, R.layout.fragment_tivo_messages);
  }
}
