/*
 * Declares the views of the fragment_community_v3 layout (an error text, a TabLayout, a ViewPager2
 * and a progress bar) together with one bindable ObservableInt, uiCode. A concrete subclass
 * implements setUiCode and turns the value into view visibility. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to deprecated versions, which call
 * ViewDataBinding with this layout id.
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

public abstract class FragmentCommunityV3Binding extends ViewDataBinding {
  @NonNull
  public final TextView TxtException;

  @NonNull
  public final TabLayout communityTabs;

  @NonNull
  public final ViewPager2 communityViewPager;

  @NonNull
  public final ProgressBar loadingProgressbar;

  /**
   * Null until setUiCode runs. In FragmentCommunityV3BindingImpl, 0 shows the progress bar, 1
   * shows the tabs and pager together and 2 shows TxtException.
   */
  @Bindable
  protected ObservableInt mUiCode;

  protected FragmentCommunityV3Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView TxtException, TabLayout communityTabs, ViewPager2 communityViewPager,
      ProgressBar loadingProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.TxtException = TxtException;
    this.communityTabs = communityTabs;
    this.communityViewPager = communityViewPager;
    this.loadingProgressbar = loadingProgressbar;
  }

  /**
   * The implementation observes the given ObservableInt, so changing its value later updates the
   * views without another call to this setter.
   */
  public abstract void setUiCode(@Nullable ObservableInt uiCode);

  /**
   * Returns the observable object, or null if none has been set.
   */
  @Nullable
  public ObservableInt getUiCode() {
    return mUiCode;
  }

  @NonNull
  public static FragmentCommunityV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunityV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunityV3Binding>inflateInternal(inflater, R.layout.fragment_community_v3, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root is not attached anywhere.
   */
  @NonNull
  public static FragmentCommunityV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCommunityV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCommunityV3Binding>inflateInternal(inflater, R.layout.fragment_community_v3, null, false, component);
  }

  /**
   * Binds a view that is already inflated; the cast assumes that view comes from
   * fragment_community_v3.
   */
  public static FragmentCommunityV3Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCommunityV3Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCommunityV3Binding)bind(component, view, R.layout.fragment_community_v3);
  }
}
