/*
 * Holds the views of a text-only message-details card (header, body, trash icon, guidelines) and
 * the one data object it shows. It also offers static factories that inflate or bind that layout.
 * Overloads without a component pass DataBindingUtil's default component to the deprecated
 * overloads, which give ViewDataBinding the layout id. The concrete subclass fills these fields
 * and turns setDataDto into view updates.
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

public abstract class TivoMsgDetailsHdrTxtBinding extends ViewDataBinding {
    @NonNull
    public final TextView bodyText;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline bodyTextStartGuideline;
    @NonNull
    public final androidx.cardview.widget.CardView cardView;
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
     * _localFieldCount is the number of observable slots the subclass tracks; the views are cast
     * by the subclass from its mapped array.
     */
    protected TivoMsgDetailsHdrTxtBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView bodyText
        , androidx.constraintlayout.widget.Guideline bodyTextStartGuideline
        , androidx.cardview.widget.CardView cardView
        , TextView headerText
        , ImageView imgTrash
        , androidx.constraintlayout.widget.Guideline startGuideline
        , androidx.constraintlayout.widget.Guideline topGuideline
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bodyText = bodyText;
        this.bodyTextStartGuideline = bodyTextStartGuideline;
        this.cardView = cardView;
        this.headerText = headerText;
        this.imgTrash = imgTrash;
        this.startGuideline = startGuideline;
        this.topGuideline = topGuideline;
    }

    /**
     * The subclass stores the value, sets a dirty bit and requests a rebind.
     */
    public abstract void setDataDto(@Nullable MessageDetailResponse.DataDTO dataDto);

    @Nullable
    public MessageDetailResponse.DataDTO getDataDto() {
        return mDataDto;
    }

    @NonNull
    public static TivoMsgDetailsHdrTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null if none was set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMsgDetailsHdrTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root supplies layout params; with attachToRoot true the new view is also added to it.
        return ViewDataBinding.<TivoMsgDetailsHdrTxtBinding>inflateInternal(inflater, R.layout.tivo_msg_details_hdr_txt, root, attachToRoot, component);
    }
    @NonNull
    public static TivoMsgDetailsHdrTxtBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMsgDetailsHdrTxtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so no container layout params are applied.
        return ViewDataBinding.<TivoMsgDetailsHdrTxtBinding>inflateInternal(inflater, R.layout.tivo_msg_details_hdr_txt, null, false, component);
    }
    @NonNull
    public static TivoMsgDetailsHdrTxtBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TivoMsgDetailsHdrTxtBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of this same layout.
        return (TivoMsgDetailsHdrTxtBinding)bind(component, view, R.layout.tivo_msg_details_hdr_txt);
    }
}
