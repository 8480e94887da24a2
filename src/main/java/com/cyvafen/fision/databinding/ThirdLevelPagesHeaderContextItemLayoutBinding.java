/*
 * Binds one list-item layout to a MenuPage: it holds final references to the layout's two
 * guidelines, two text views and one image view, plus the page whose data those views show.
 * Callers get an instance through inflate or bind, which both go through the data binding library
 * with R.layout.third_level_pages_header_context_item_layout and return the concrete subclass. The
 * caller then passes a page to setMenuPage. The subclass decides when the page is copied onto the
 * views; this class only stores the views and the page.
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

public abstract class ThirdLevelPagesHeaderContextItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline barrierTop;

  @NonNull
  public final Guideline guideLineLeft;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView messageTextView;

  @NonNull
  public final ImageView templateImage;

  @Bindable
  protected MenuPage mMenuPage;

  protected ThirdLevelPagesHeaderContextItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Guideline barrierTop, Guideline guideLineLeft, TextView headerText,
      TextView messageTextView, ImageView templateImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrierTop = barrierTop;
    this.guideLineLeft = guideLineLeft;
    this.headerText = headerText;
    this.messageTextView = messageTextView;
    this.templateImage = templateImage;
  }

  /**
   * The subclass stores the page, accepts null, and schedules a rebind of the text and image views
   * rather than writing them at once.
   */
  public abstract void setMenuPage(@Nullable MenuPage menuPage);

  @Nullable
  public MenuPage getMenuPage() {
    return mMenuPage;
  }

  /**
   * Passes the library's default binding component; with attachToRoot true the inflated view is
   * also added to root.
   */
  @NonNull
  public static ThirdLevelPagesHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesHeaderContextItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_header_context_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so nothing is attached and no parent layout params are applied to the
   * root view.
   */
  @NonNull
  public static ThirdLevelPagesHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesHeaderContextItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_header_context_item_layout, null, false, component);
  }

  /**
   * The view must be the root of an already inflated copy of this layout; the result is cast to
   * this type.
   */
  @NonNull
  public static ThirdLevelPagesHeaderContextItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesHeaderContextItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ThirdLevelPagesHeaderContextItemLayoutBinding)bind(component, view, R.layout.third_level_pages_header_context_item_layout);
  }
}
