/*
 * Copies a MenuPage's header text, body text and mobile template image URL onto one layout's
 * views, and sets fixed margins on the body text view. Views are found once in the constructor.
 * Each change is then recorded as a bit in mDirtyFlags and applied later by executeBindings, which
 * requestRebind schedules. Bit 0x1 marks a new page and bit 0x2 a full refresh. The page fields
 * are written on either bit, but the margins are set only on a full refresh. Every read and write
 * of the flags is synchronized on the binding.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class ThirdLevelPagesHeaderContextItemLayoutBindingImpl extends ThirdLevelPagesHeaderContextItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with no binding expression are found by id and placed at slots 4 and 5, after the
        // tagged slots 0 to 3.
        sViewsWithIds.put(R.id.barrier_top, 4);
        sViewsWithIds.put(R.id.guide_line_left, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ThirdLevelPagesHeaderContextItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root layout, image, header text, body text and the two guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesHeaderContextItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A count of 0 means no observable field is tracked, which matches onFieldChange always
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Clears the tags that mapBindings used to find these views.
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageTextView.setTag(null);
        this.templateImage.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2, so the first pass both writes the page
        // data (null until a page is set) and applies the margins.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, yet no pending page change is lost: 0x2 alone
                // already triggers the page block.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false so the caller knows it was not handled; a value of the wrong
        // type throws ClassCastException at the cast.
        if (BR.menuPage == variableId) {
            setMenuPage((com.cyvafen.fision.response_models_v2.community.MenuPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMenuPage(@Nullable com.cyvafen.fision.response_models_v2.community.MenuPage MenuPage) {
        this.mMenuPage = MenuPage;
        synchronized(this) {
            // Sets only the page bit, so a later page change rewrites the texts and image but not
            // the margins. For example, flags 0x1 give 0x1 & 0x3 = 1, so the texts are written,
            // and 0x1 & 0x2 = 0, so the margins are skipped.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuPage);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are taken and cleared under the lock, so a setMenuPage made during this
            // pass sets a fresh bit and gets its own pass.
            mDirtyFlags = 0;
        }
        java.lang.String templateImageUrl = null;
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        java.lang.String bodyText = null;
        java.lang.String headerText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null page the three strings stay null and are still passed to the view
            // setters below.
            if (menuPage != null) {
                // read menuPage.bodyText
                bodyText = menuPage.getBodyText();
                // read menuPage.headerText
                headerText = menuPage.getHeaderText();
                // read menuPage.mobileTemplate
                templateImageUrl = menuPage.getMobileTemplate();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.headerText, headerText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageTextView, bodyText);
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.templateImage, templateImageUrl);
        }
        // Fixed margin values, applied only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopMargin(this.messageTextView, 0.0154);
            com.cyvafen.fision.adapter.community.DataBindingUtils.setBottomMargin(this.messageTextView, 0.05568);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): menuPage
        flag 1 (0x2L): null
    flag mapping end*/
}
