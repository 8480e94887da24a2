/*
 * Fills one layout's header text, image and body text from a MenuPage, and sets fixed top and
 * bottom margins on its text views. The constructor finds the four views and marks a full refresh.
 * setMenuPage marks only a page change, and executeBindings, run after requestRebind, applies the
 * marked work. The marks live in mDirtyFlags and are guarded by a lock on the binding. Bit 0x1
 * stands for the page, and bit 0x2 for a full refresh, which also applies the margins.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class ThirdLevelPagesItemLayoutBindingImpl extends ThirdLevelPagesItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the guideline lacks a binding expression, so it is found by id into slot 4.
        sViewsWithIds.put(R.id.guide_line_left, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ThirdLevelPagesItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root layout, image, header text, body text and the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the parameter order: the image is in slot 1 and the body
        // text in slot 3.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.templateImage.setTag(null);
        // Clears the tags mapBindings used to locate these views.
        this.textviewBodytext.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2 in place of their all-ones start, so the first pass writes the
        // page fields and all three margins.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 drops a pending 0x1, but 0x2 still makes the page block run.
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
        // Unknown ids return false; a value that is not a MenuPage throws ClassCastException at
        // the cast.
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
            // Sets the page bit only. For example, flags 0x1 give 0x1 & 0x3 = 1, so the texts and
            // image are rewritten, and 0x1 & 0x2 = 0, so the margins stay as they were.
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
            // Snapshot and clear happen under one lock, so a concurrent setMenuPage is not lost:
            // it sets a new bit and schedules another pass.
            mDirtyFlags = 0;
        }
        java.lang.String bodyText = null;
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        java.lang.String headerText = null;
        java.lang.String templateImageUrl = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null page leaves the three strings null, and they are still passed to the setters
            // below.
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
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.templateImage, templateImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBodytext, bodyText);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Fixed margins, set only on a full refresh; the header text gets a top margin, and
            // the body text gets both a top and a bottom margin.
            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopMargin(this.headerText, 0.03);
            com.cyvafen.fision.adapter.community.DataBindingUtils.setBottomMargin(this.textviewBodytext, 0.05568);
            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopMargin(this.textviewBodytext, 0.0154);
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
