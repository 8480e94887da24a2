/*
 * Abstract view binding for the tivo_msg_details_vod_tmplt layout. It holds typed references to
 * that layout's views and a bindable DataDTO. Its static inflate and bind factories all pass that
 * layout id to ViewDataBinding. The concrete subclass supplies setDataDto and copies the DTO's
 * fields into the views, so callers inflate or bind first and then set the DTO.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.MessageDetailResponse;

public abstract class TivoMsgDetailsVodTmpltBinding extends ViewDataBinding {
  @NonNull
  public final TextView bodyText;

  @NonNull
  public final Guideline bodyTextStartGuideline;

  @NonNull
  public final Button btnId1;

  @NonNull
  public final Button btnId2;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView detailsImgView;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ImageView imgTrash;

  @NonNull
  public final Guideline startGuideline;

  /**
   * This is the current message payload, returned by getDataDto. Only the subclass's setter writes
   * it and schedules the views to refresh.
   */
  @Bindable
  protected MessageDetailResponse.DataDTO mDataDto;

  /**
   * Receives views the subclass has already located and stores them. _localFieldCount goes to
   * ViewDataBinding as the number of observed local fields.
   */
  protected TivoMsgDetailsVodTmpltBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bodyText, Guideline bodyTextStartGuideline, Button btnId1, Button btnId2,
      CardView cardView, ImageView detailsImgView, TextView headerText, ImageView imgTrash,
      Guideline startGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bodyText = bodyText;
    this.bodyTextStartGuideline = bodyTextStartGuideline;
    this.btnId1 = btnId1;
    this.btnId2 = btnId2;
    this.cardView = cardView;
    this.detailsImgView = detailsImgView;
    this.headerText = headerText;
    this.imgTrash = imgTrash;
    this.startGuideline = startGuideline;
  }

  public abstract void setDataDto(@Nullable MessageDetailResponse.DataDTO dataDto);

  @Nullable
  public MessageDetailResponse.DataDTO getDataDto() {
    return mDataDto;
  }

  @NonNull
  public static TivoMsgDetailsVodTmpltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component, so this is the overload to call unless a custom
    // component is needed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TivoMsgDetailsVodTmpltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params, and the caller must add the
    // returned view itself.
    return ViewDataBinding.<TivoMsgDetailsVodTmpltBinding>inflateInternal(inflater, R.layout.tivo_msg_details_vod_tmplt, root, attachToRoot, component);
  }

  @NonNull
  public static TivoMsgDetailsVodTmpltBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TivoMsgDetailsVodTmpltBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the inflated root gets no parent layout params.
    return ViewDataBinding.<TivoMsgDetailsVodTmpltBinding>inflateInternal(inflater, R.layout.tivo_msg_details_vod_tmplt, null, false, component);
  }

  public static TivoMsgDetailsVodTmpltBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TivoMsgDetailsVodTmpltBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of this layout. The cast relies on the binding created for this
    // layout id being of this type.
    return (TivoMsgDetailsVodTmpltBinding)bind(component, view, R.layout.tivo_msg_details_vod_tmplt);
  }
}
