/*
 * Fills the card from one message-detail object. setDataDto stores it and sets bit 0x1, a full
 * invalidation sets 0x2, and executeBindings reads and clears the mask before touching views. On
 * either bit, each text view gets the trimmed header or body text and is hidden when the untrimmed
 * text is empty, and the image URL is loaded. Only a full refresh reapplies the left-margin
 * fraction on both text views. With no observable slots, views change only after another
 * setDataDto or invalidateAll call.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class TivoMessageDetailsImgTxtBindingImpl extends TivoMessageDetailsImgTxtBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 4 to 8 come from view ids; slots 0 to 3 are the root and the three views located
        // by binding tag, so mapBindings needs 9 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 4);
        sViewsWithIds.put(R.id.start_guideline, 5);
        sViewsWithIds.put(R.id.top_guideline, 6);
        sViewsWithIds.put(R.id.img_trash, 7);
        sViewsWithIds.put(R.id.body_text_start_guideline, 8);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TivoMessageDetailsImgTxtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private TivoMessageDetailsImgTxtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        // Clears the binding tags used to find these views; setRootTag then records this binding
        // on the root.
        this.bodyText.setTag(null);
        this.detailsImgView.setTag(null);
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after all view fields are set, because the scheduled rebind touches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone passes both the 0x3 data check and the 0x2 margin check, so one full
                // pass binds everything.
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
        // Only dataDto is accepted; any other id returns false.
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
        // Example: calling this alone leaves the mask at 0x1. 0x1 & 0x3 rebinds the texts and the
        // image, and 0x1 & 0x2 is 0, so the margins stay as last applied.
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
        // Copies and clears the mask atomically so bits set during this pass are kept for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO dataDto = mDataDto;
        java.lang.String dataDtoBodyText = null;
        int bodyTextVisibility = 0;
        java.lang.String dataDtoBodyTextJavaLangStringTrim = null;
        java.lang.String dataDtoMobileTemplate = null;
        java.lang.String dataDtoHeaderTextJavaLangStringTrim = null;
        boolean dataDtoHeaderTextIsEmpty = false;
        boolean dataDtoBodyTextIsEmpty = false;
        int headerTextVisibility = 0;
        java.lang.String dataDtoHeaderText = null;

        // With a null object every string stays null and both empty flags stay false, so both text
        // views get null text but stay VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dataDto != null) {
                    // read dataDto.bodyText
                    dataDtoBodyText = dataDto.getBodyText();
                    // read dataDto.headerText
                    dataDtoHeaderText = dataDto.getHeaderText();
                    // read dataDto.mobileTemplate
                    dataDtoMobileTemplate = dataDto.getMobileTemplate();
                }


                // Emptiness is tested before trimming. A body of "  " is not empty, so the view
                // stays VISIBLE and shows "". A null body also stays VISIBLE.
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


                // Example: a header of " Hello " is VISIBLE and shows "Hello"; a header of "" is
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
        // The URL may be null and is passed to loadImage unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, dataDtoBodyTextJavaLangStringTrim);
            this.bodyText.setVisibility(bodyTextVisibility);
            com.cyvafen.fision.adapter.community.DataBindingUtils.loadImage(this.detailsImgView, dataDtoMobileTemplate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, dataDtoHeaderTextJavaLangStringTrim);
            this.headerText.setVisibility(headerTextVisibility);
        }
        // The left-margin fraction is applied only on a full refresh, since no variable feeds it.
        if ((dirtyFlags & 0x2L) != 0) {

            com.cyvafen.fision.adapter.community.DataBindingUtils.setLeftMargin(this.bodyText, 0.04615);
            com.cyvafen.fision.adapter.community.DataBindingUtils.setLeftMargin(this.headerText, 0.04615);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
