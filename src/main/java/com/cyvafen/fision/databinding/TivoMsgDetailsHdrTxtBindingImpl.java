/*
 * Fills the text-only card from one message-detail object. setDataDto sets bit 0x1 and a full
 * invalidation sets 0x2, and executeBindings reads and clears the mask before touching views. On
 * either bit, the header and body views get their trimmed text and are hidden when the untrimmed
 * text is empty. Only a full refresh reapplies the left-margin fraction, and only on the header
 * view. With no observable slots, views change only after another setDataDto or invalidateAll
 * call.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class TivoMsgDetailsHdrTxtBindingImpl extends TivoMsgDetailsHdrTxtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 to 7 come from view ids; slots 0 to 2 are the root and the two tagged text
        // views, hence 8 slots in mapBindings.
        sViewsWithIds.put(R.id.card_view, 3);
        sViewsWithIds.put(R.id.start_guideline, 4);
        sViewsWithIds.put(R.id.top_guideline, 5);
        sViewsWithIds.put(R.id.img_trash, 6);
        sViewsWithIds.put(R.id.body_text_start_guideline, 7);
    }
    /**
     * Root layout from slot 0, kept here because the base class has no field for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TivoMsgDetailsHdrTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private TivoMsgDetailsHdrTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, so onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            );
        // Clears the binding tags used for lookup; setRootTag then records this binding on the
        // root.
        this.bodyText.setTag(null);
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last so the scheduled rebind sees every view field assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both the 0x3 data check and the 0x2 margin check.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only dataDto is accepted; other ids return false.
        boolean variableSet = true;
        if (BR.dataDto == variableId) {
            setDataDto((com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDataDto(@Nullable com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO DataDto) {
        // Example: calling this alone gives a mask of 0x1, which rebinds both texts but fails the
        // 0x2 check, so the header margin is not reapplied.
        this.mDataDto = DataDto;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataDto);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear happen under one lock, so bits set meanwhile are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO dataDto = mDataDto;
        java.lang.String dataDtoBodyText = null;
        int bodyTextVisibility = 0;
        java.lang.String dataDtoBodyTextJavaLangStringTrim = null;
        java.lang.String dataDtoHeaderTextJavaLangStringTrim = null;
        boolean dataDtoHeaderTextIsEmpty = false;
        boolean dataDtoBodyTextIsEmpty = false;
        int headerTextVisibility = 0;
        java.lang.String dataDtoHeaderText = null;

        // With a null object both strings stay null and both empty flags stay false, so both views
        // get null text and stay VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dataDto != null) {
                    // read dataDto.bodyText
                    dataDtoBodyText = dataDto.getBodyText();
                    // read dataDto.headerText
                    dataDtoHeaderText = dataDto.getHeaderText();
                }


                // Emptiness is checked on the untrimmed text: a body of "  " stays VISIBLE showing
                // "", and a null body stays VISIBLE too.
                if (dataDtoBodyText != null) {
                    // read dataDto.bodyText.isEmpty()
                    dataDtoBodyTextIsEmpty = dataDtoBodyText.isEmpty();
                    // read dataDto.bodyText.trim()
                    dataDtoBodyTextJavaLangStringTrim = dataDtoBodyText.trim();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoBodyTextIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
                // read dataDto.bodyText.isEmpty() ? View.GONE : View.VISIBLE
                bodyTextVisibility = ((dataDtoBodyTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));


                // Example: a header of "Title " is VISIBLE showing "Title"; a header of "" is
                // GONE.
                if (dataDtoHeaderText != null) {
                    // read dataDto.headerText.trim()
                    dataDtoHeaderTextJavaLangStringTrim = dataDtoHeaderText.trim();
                    // read dataDto.headerText.isEmpty()
                    dataDtoHeaderTextIsEmpty = dataDtoHeaderText.isEmpty();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoHeaderTextIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
                // read dataDto.headerText.isEmpty() ? View.GONE : View.VISIBLE
                headerTextVisibility = ((dataDtoHeaderTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, dataDtoBodyTextJavaLangStringTrim);
            this.bodyText.setVisibility(bodyTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, dataDtoHeaderTextJavaLangStringTrim);
            this.headerText.setVisibility(headerTextVisibility);
        }
        // Only the header gets the margin fraction, and only on a full refresh, since no variable
        // feeds it.
        if ((dirtyFlags & 0x2L) != 0) {

            com.cyvafen.fision.adapter.community.DataBindingUtils.setLeftMargin(this.headerText, 0.04615);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
