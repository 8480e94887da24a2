/*
 * Concrete binding that places the inflated layout's views into the base class fields. When a
 * DataDTO is set or the binding is invalidated, it recomputes text and visibility for the header,
 * body, two buttons and image. The long bit mask mDirtyFlags records pending work: setDataDto sets
 * 0x1 and invalidateAll sets 0x2. executeBindings swaps the mask to zero under the lock and
 * redraws when either bit is set. No observable fields are tracked, so changes made inside a DTO
 * appear only after setDataDto or invalidateAll is called again.
 */
package com.cyvafen.fision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class TivoMsgDetailsVodTmpltBindingImpl extends TivoMsgDetailsVodTmpltBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 6);
        sViewsWithIds.put(R.id.start_guideline, 7);
        sViewsWithIds.put(R.id.img_trash, 8);
        sViewsWithIds.put(R.id.body_text_start_guideline, 9);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TivoMsgDetailsVodTmpltBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the size of the bindings array, one slot for each index 0 to 9 that the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TivoMsgDetailsVodTmpltBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            );
        // These tags were needed only while mapBindings placed the views in the array, so they are
        // reset to null afterwards.
        this.bodyText.setTag(null);
        this.btnId1.setTag(null);
        this.btnId2.setTag(null);
        this.detailsImgView.setTag(null);
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show their defaults even before any DTO is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit. It replaces rather than ORs any pending 0x1, which
                // has no effect on the outcome because both bits fall under the 0x3 mask.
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
        boolean variableSet = true;
        // Any other id is ignored and returns false.
        if (BR.dataDto == variableId) {
            setDataDto((com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDataDto(@Nullable com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO DataDto) {
        this.mDataDto = DataDto;
        synchronized(this) {
            // The lock pairs with executeBindings, which reads and clears the mask inside the same
            // monitor, so a set that arrives during a bind is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dataDto);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call declares zero observed fields, so no field id ever reaches here and the
        // method always returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The pass works on a local copy and zeroes the shared mask, so later setDataDto calls
            // can queue another pass while this one runs.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once so every value below comes from the same DTO, even if the field
        // is replaced mid-pass.
        com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO dataDto = mDataDto;
        java.util.List<com.cyvafen.fision.response_models_v2.community.MessageDetailResponse.DataDTO.ActionButtonListDTO> dataDtoActionButtonList = null;
        java.lang.String dataDtoHeaderText = null;
        java.lang.String dataDtoMessageText = null;
        java.lang.String dataDtoMobileTemplate = null;
        // read dataDto.messageText.trim()
        java.lang.String dataDtoMessageTextTrim = null;
        // read dataDto.headerText.trim()
        java.lang.String dataDtoHeaderTextTrim = null;
        // read dataDto.headerText.isEmpty() ? View.GONE : View.VISIBLE
        int dataDtoHeaderTextIsEmptyViewGONEViewVISIBLE = 0;
        // read dataDto.actionButtonList.size() > 0 ? View.VISIBLE : View.GONE
        int dataDtoActionButtonListSizeGt0ViewVISIBLEViewGONE = 0;
        // read dataDto.actionButtonList.size() > 1 ? View.VISIBLE : View.GONE
        int dataDtoActionButtonListSizeGt1ViewVISIBLEViewGONE = 0;
        // read dataDto.messageText.isEmpty() ? View.GONE : View.VISIBLE
        int dataDtoMessageTextIsEmptyViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null DTO leaves every string and the list null. That gives null header and
                // body text with both views visible, both buttons gone, and a null image source.
                if (dataDto != null) {
                    // read dataDto.messageText
                    dataDtoMessageText = dataDto.getMessageText();
                    // read dataDto.headerText
                    dataDtoHeaderText = dataDto.getHeaderText();
                    // read dataDto.actionButtonList
                    dataDtoActionButtonList = dataDto.getActionButtonList();
                    // read dataDto.mobileTemplate
                    dataDtoMobileTemplate = dataDto.getMobileTemplate();
                }


                // read dataDto.messageText != null
                boolean dataDtoMessageTextJavaLangObjectNull = false;
                // read dataDto.messageText != null ? dataDto.messageText.isEmpty() : false
                boolean dataDtoMessageTextIsEmpty = false;

                dataDtoMessageTextJavaLangObjectNull = (dataDtoMessageText) != (null);
                if (dataDtoMessageTextJavaLangObjectNull) {


                    // Emptiness is tested on the untrimmed text. So a body of "  " stays visible
                    // but is shown as an empty string after trim.
                    dataDtoMessageTextIsEmpty = dataDtoMessageText.isEmpty();
                    dataDtoMessageTextTrim = dataDtoMessageText.trim();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoMessageTextIsEmpty) {
                        // Bits 0x4 through 0x200 only record which branch each condition took, on
                        // the local copy. They never reach mDirtyFlags and are not read again in
                        // this pass.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read dataDto.headerText != null
                boolean dataDtoHeaderTextJavaLangObjectNull = false;
                // read dataDto.headerText != null ? dataDto.headerText.isEmpty() : false
                boolean dataDtoHeaderTextIsEmpty = false;

                dataDtoHeaderTextJavaLangObjectNull = (dataDtoHeaderText) != (null);
                if (dataDtoHeaderTextJavaLangObjectNull) {


                    dataDtoHeaderTextTrim = dataDtoHeaderText.trim();
                    dataDtoHeaderTextIsEmpty = dataDtoHeaderText.isEmpty();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoHeaderTextIsEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read dataDto.actionButtonList != null
                boolean dataDtoActionButtonListJavaUtilListNull = false;
                // read dataDto.actionButtonList != null ? dataDto.actionButtonList.size() : 0
                int dataDtoActionButtonListJavaUtilListSize = 0;
                // read dataDto.actionButtonList.size() > 0
                boolean dataDtoActionButtonListSizeGt0 = false;
                // read dataDto.actionButtonList.size() > 1
                boolean dataDtoActionButtonListSizeGt1 = false;

                dataDtoActionButtonListJavaUtilListNull = (dataDtoActionButtonList) != (null);
                if (dataDtoActionButtonListJavaUtilListNull) {


                    // Example: a list of one button gives size 1, so Gt0 is true and Gt1 is false,
                    // which shows btnId1 and hides btnId2. Two or more buttons show both; a null
                    // or empty list hides both.
                    dataDtoActionButtonListJavaUtilListSize = dataDtoActionButtonList.size();
                    dataDtoActionButtonListSizeGt0 = (dataDtoActionButtonListJavaUtilListSize) > (0);
                    dataDtoActionButtonListSizeGt1 = (dataDtoActionButtonListJavaUtilListSize) > (1);
                }
                dataDtoHeaderTextIsEmptyViewGONEViewVISIBLE = ((dataDtoHeaderTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                dataDtoMessageTextIsEmptyViewGONEViewVISIBLE = ((dataDtoMessageTextIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoActionButtonListSizeGt0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dataDtoActionButtonListSizeGt1) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataDtoActionButtonListSizeGt0) {
                        dataDtoActionButtonListSizeGt0ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                        dataDtoActionButtonListSizeGt0ViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(dataDtoActionButtonListSizeGt1) {
                        dataDtoActionButtonListSizeGt1ViewVISIBLEViewGONE = android.view.View.VISIBLE;
                    }
                    else {
                        dataDtoActionButtonListSizeGt1ViewVISIBLEViewGONE = android.view.View.GONE;
                    }
                }
        }
        // Views are written only when the DTO was set or the binding invalidated; otherwise a
        // rebind leaves them unchanged.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.bodyText, dataDtoMessageTextTrim);
            this.bodyText.setVisibility(dataDtoMessageTextIsEmptyViewGONEViewVISIBLE);
            this.btnId1.setVisibility(dataDtoActionButtonListSizeGt0ViewVISIBLEViewGONE);
            this.btnId2.setVisibility(dataDtoActionButtonListSizeGt1ViewVISIBLEViewGONE);
            // The image source string goes to the app's loadImage adapter, and is null when the
            // DTO or its template field is missing.
            com.cyvafen.fision.adapter.community.DataBindingUtils.loadImage(this.detailsImgView, dataDtoMobileTemplate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, dataDtoHeaderTextTrim);
            this.headerText.setVisibility(dataDtoHeaderTextIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
