/*
 * Binds a simpler list-item layout to a MenuPage: one guideline, a header text view, an image view
 * and a body text view, plus the page they show. inflate and bind reach the concrete subclass
 * through the data binding library with R.layout.third_level_pages_item_layout. The caller then
 * hands over a page with setMenuPage, which the subclass turns into view updates.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.MenuPage;

public abstract class ThirdLevelPagesItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView templateImage;

  @NonNull
  public final TextView textviewBodytext;

  @Bindable
  protected MenuPage mMenuPage;

  protected ThirdLevelPagesItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline guideLineLeft, TextView headerText, ImageView templateImage,
      TextView textviewBodytext) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLineLeft = guideLineLeft;
    this.headerText = headerText;
    this.templateImage = templateImage;
    this.textviewBodytext = textviewBodytext;
  }

  /**
   * Accepts null; the implementation defers writing the views to its next binding pass.
   */
  public abstract void setMenuPage(@Nullable MenuPage menuPage);

  @Nullable
  public MenuPage getMenuPage() {
    return mMenuPage;
  }

  /**
   * Uses the default binding component; with attachToRoot false the caller adds the view later.
   */
  @NonNull
  public static ThirdLevelPagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_item_layout, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the view is neither attached nor sized by a parent's layout params.
   */
  @NonNull
  public static ThirdLevelPagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_item_layout, null, false, component);
  }

  /**
   * The view must be the root of this layout; the result is cast to this type.
   */
  @NonNull
  public static ThirdLevelPagesItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ThirdLevelPagesItemLayoutBinding)bind(component, view, R.layout.third_level_pages_item_layout);
  }
}
