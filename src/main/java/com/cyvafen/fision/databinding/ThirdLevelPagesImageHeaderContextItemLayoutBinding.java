/*
 * Binds a second list-item layout to a MenuPage with the same shape as the header variant: two
 * guidelines, two text views, one image view, and the page they display. inflate and bind go
 * through the data binding library with
 * R.layout.third_level_pages_image_header_context_item_layout and return the concrete subclass.
 * The caller then passes a page to setMenuPage, and the subclass decides when its data reaches the
 * views.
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

public abstract class ThirdLevelPagesImageHeaderContextItemLayoutBinding extends ViewDataBinding {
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

  protected ThirdLevelPagesImageHeaderContextItemLayoutBinding(Object _bindingComponent, View _root,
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
   * The implementation takes null and schedules the views' update instead of writing them right
   * away.
   */
  public abstract void setMenuPage(@Nullable MenuPage menuPage);

  @Nullable
  public MenuPage getMenuPage() {
    return mMenuPage;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the new view is added to
   * root.
   */
  @NonNull
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesImageHeaderContextItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_image_header_context_item_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and does not attach, so the caller must add the view to a
   * container itself.
   */
  @NonNull
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ThirdLevelPagesImageHeaderContextItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_image_header_context_item_layout, null, false, component);
  }

  /**
   * Expects the root view of this layout; the returned binding is cast to this type.
   */
  @NonNull
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesImageHeaderContextItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ThirdLevelPagesImageHeaderContextItemLayoutBinding)bind(component, view, R.layout.third_level_pages_image_header_context_item_layout);
  }
}
