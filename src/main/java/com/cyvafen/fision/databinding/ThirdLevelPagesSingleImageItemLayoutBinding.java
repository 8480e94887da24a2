/*
 * Typed access to a layout holding a single image view, with one bindable page model that decides
 * its content. The static inflate and bind overloads create or attach an instance for
 * R.layout.third_level_pages_single_image_item_layout. The concrete subclass implements
 * setMenuPage and passes the image view into the protected constructor.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.MenuPage;

public abstract class ThirdLevelPagesSingleImageItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView templateImage;

  /**
   * Written only through the subclass setter; getMenuPage returns this stored value without
   * triggering a rebind.
   */
  @Bindable
  protected MenuPage mMenuPage;

  /**
   * The single image view comes from slot 1 of the subclass's bindings array.
   */
  protected ThirdLevelPagesSingleImageItemLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView templateImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.templateImage = templateImage;
  }

  public abstract void setMenuPage(@Nullable MenuPage menuPage);

  @Nullable
  public MenuPage getMenuPage() {
    return mMenuPage;
  }

  @NonNull
  public static ThirdLevelPagesSingleImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so any registered binding adapters take part.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesSingleImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The layout id fixes which XML is inflated; attachToRoot true adds the new item to root right
    // away.
    return ViewDataBinding.<ThirdLevelPagesSingleImageItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_single_image_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ThirdLevelPagesSingleImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ThirdLevelPagesSingleImageItemLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // The caller must add the returned root view to a parent itself.
    return ViewDataBinding.<ThirdLevelPagesSingleImageItemLayoutBinding>inflateInternal(inflater, R.layout.third_level_pages_single_image_item_layout, null, false, component);
  }

  public static ThirdLevelPagesSingleImageItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ThirdLevelPagesSingleImageItemLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view inflated from this same layout.
    return (ThirdLevelPagesSingleImageItemLayoutBinding)bind(component, view, R.layout.third_level_pages_single_image_item_layout);
  }
}
