/*
 * Holds typed references to a screen's view pager, loading progress bar, tab strip and exception
 * text, plus one bindable observable integer that the subclass turns into their visibility. The
 * static inflate methods build the fragment_ftv_plus_tabs layout through the data-binding library
 * and return the concrete binding it creates. The bind methods wrap a view that was already
 * inflated from that layout. Callers hand in the observable through the abstract setUiCode and
 * read it back with getUiCode.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;

public abstract class FragmentFtvPlusTabsBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 communityViewPager;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final TabLayout thirdLevelTabs;

  @NonNull
  public final TextView txtViewException;

  /**
   * Last value passed to setUiCode, or null before any call; the subclass reads a null observable
   * as code 0.
   */
  @Bindable
  protected ObservableInt mUiCode;

  /**
   * Receives views the subclass has already located and cast; _localFieldCount tells the base
   * class how many observable listener slots to keep.
   */
  protected FragmentFtvPlusTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 communityViewPager, ProgressBar loadingProgressbar, TabLayout thirdLevelTabs,
      TextView txtViewException) {
    super(_bindingComponent, _root, _localFieldCount);
    this.communityViewPager = communityViewPager;
    this.loadingProgressbar = loadingProgressbar;
    this.thirdLevelTabs = thirdLevelTabs;
    this.txtViewException = txtViewException;
  }

  public abstract void setUiCode(@Nullable ObservableInt uiCode);

  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  @NonNull
  public static FragmentFtvPlusTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the component registered as default in
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtvPlusTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFtvPlusTabsBinding>inflateInternal(inflater, R.layout.fragment_ftv_plus_tabs, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFtvPlusTabsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFtvPlusTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the returned root view has no parent and the caller
    // must attach it.
    return ViewDataBinding.<FragmentFtvPlusTabsBinding>inflateInternal(inflater, R.layout.fragment_ftv_plus_tabs, null, false, component);
  }

  public static FragmentFtvPlusTabsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFtvPlusTabsBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks the binding up by the fragment_ftv_plus_tabs resource id and casts it to this type.
    return (FragmentFtvPlusTabsBinding)bind(component, view, R.layout.fragment_ftv_plus_tabs);
  }
}
