/*
 * Holds the views of a message-details card (header text, body text, image, trash icon,
 * guidelines) and the one data object it shows. It also offers static factories that inflate or
 * bind the card's layout. The overloads without a component pass DataBindingUtil's default
 * component on to the deprecated overloads, which hand the layout id to ViewDataBinding. The
 * concrete subclass fills these fields and turns setDataDto into view updates.
 */
package com.cyvafen.fision.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.MessageDetailResponse;

public abstract class TivoMessageDetailsImgTxtBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline bodyTextStartGuideline;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
    @NonNull
    public final ImageView detailsImgView;
    @NonNull
    public final TextView headerText;
    @NonNull
    public final ImageView imgTrash;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline topGuideline;
    /**
     * Marked Bindable so the subclass setter's notifyPropertyChanged(BR.dataDto) reaches property
     * listeners; getDataDto reads it back.
     */
    @Bindable
    protected MessageDetailResponse.DataDTO mDataDto;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks. The view arguments
     * are cast by the subclass from the array it maps out of the inflated layout.
     */
    protected TivoMessageDetailsImgTxtBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bodyText
        , androidx.constraintlayout.widget.Guideline bodyTextStartGuideline
        , androidx.cardview.widget.CardView cardView
        , ImageView detailsImgView
        , TextView headerText
        , ImageView imgTrash
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline topGuideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.bodyTextStartGuideline = bodyTextStartGuideline;
        this.cardView = cardView;
        this.detailsImgView = detailsImgView;
        this.headerText = headerText;
        this.imgTrash = imgTrash;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
    }

    /**
     * The subclass stores the value, marks it dirty and schedules a rebind.
     */
    public abstract void setDataDto(@Nullable MessageDetailResponse.DataDTO dataDto);

    @Nullable
    public MessageDetailResponse.DataDTO getDataDto() {
        return mDataDto;
    }

    @NonNull
    public static TivoMessageDetailsImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is whatever was set through DataBindingUtil.setDefaultComponent,
        // and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMessageDetailsImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params for the new view; when attachToRoot is true the view is also
        // added to root.
        return ViewDataBinding.<TivoMessageDetailsImgTxtBinding>inflateInternal(inflater, R.layout.tivo_message_details_img_txt, root, attachToRoot, component);
    }
    @NonNull
    public static TivoMessageDetailsImgTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMessageDetailsImgTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, so the root view gets no layout params from a container.
        return ViewDataBinding.<TivoMessageDetailsImgTxtBinding>inflateInternal(inflater, R.layout.tivo_message_details_img_txt, null, false, component);
    }
    @NonNull
    public static TivoMessageDetailsImgTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMessageDetailsImgTxtBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of this same layout, since the layout id decides
        // which binding is created.
        return (TivoMessageDetailsImgTxtBinding)bind(component, view, R.layout.tivo_message_details_img_txt);
    }
}
