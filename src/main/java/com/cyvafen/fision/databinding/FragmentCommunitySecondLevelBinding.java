/*
 * Declares the views of the fragment_community_second_level layout (an error text, a progress bar
 * and a RecyclerView) together with one bindable ObservableInt, uiCode. A concrete subclass
 * supplies setUiCode and reacts to the value. The static inflate and bind overloads fill in
 * DataBindingUtil's default component and then delegate to their deprecated counterparts, which
 * call ViewDataBinding with this layout id.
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

public abstract class FragmentCommunitySecondLevelBinding extends ViewDataBinding {
  @NonNull
  public final TextView TxtException;

  @NonNull
  public final ProgressBar loadingProgressbar;

  @NonNull
  public final RecyclerView menusList;

  /**
   * Stays null until setUiCode runs. In FragmentCommunitySecondLevelBindingImpl its value picks
   * the visible view: 0 shows loadingProgressbar, 1 shows menusList and 2 shows TxtException.
   */
  @Bindable
  protected ObservableInt mUiCode;

  protected FragmentCommunitySecondLevelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView TxtException, ProgressBar loadingProgressbar,
      RecyclerView menusList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TxtException = TxtException;
    this.loadingProgressbar = loadingProgressbar;
    this.menusList = menusList;
  }

  /**
   * The implementation registers on the passed ObservableInt, so later set() calls on it refresh
   * the views too, not only this assignment.
   */
  public abstract void setUiCode(@Nullable ObservableInt uiCode);

  /**
   * Returns the observable itself, not its int value.
   */
  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  @NonNull
  public static FragmentCommunitySecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunitySecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunitySecondLevelBinding>inflateInternal(inflater, R.layout.fragment_community_second_level, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must place the root view itself.
   */
  @NonNull
  public static FragmentCommunitySecondLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunitySecondLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunitySecondLevelBinding>inflateInternal(inflater, R.layout.fragment_community_second_level, null, false, component);
  }

  /**
   * Binds an existing view; the cast relies on that view having been inflated from
   * fragment_community_second_level.
   */
  public static FragmentCommunitySecondLevelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommunitySecondLevelBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentCommunitySecondLevelBinding)bind(component, view, R.layout.fragment_community_second_level);
  }
}
