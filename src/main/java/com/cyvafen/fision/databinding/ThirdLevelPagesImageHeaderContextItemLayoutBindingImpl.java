/*
 * Writes a MenuPage's header text, body text and mobile template image URL into one layout's
 * views, and gives the body text view a fixed top margin. The constructor resolves the views once
 * and marks a full refresh. setMenuPage then marks a page change, and executeBindings, scheduled
 * through requestRebind, applies whatever is marked. Changes are kept in the mDirtyFlags bit set
 * under a lock on the binding. Bit 0x1 stands for the page, and bit 0x2 for a full refresh, which
 * also sets the margin. Unlike the header variant, no bottom margin is set here.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class ThirdLevelPagesImageHeaderContextItemLayoutBindingImpl extends ThirdLevelPagesImageHeaderContextItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The two guidelines carry no binding expression, so they are found by id into slots 4 and
        // 5.
        sViewsWithIds.put(R.id.barrier_top, 4);
        sViewsWithIds.put(R.id.guide_line_left, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ThirdLevelPagesImageHeaderContextItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: root layout, image, header text, body text and the two guidelines.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesImageHeaderContextItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed field by field, so onFieldChange has
        // nothing to handle.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            );
        // Removes the tags mapBindings read to place these views in the array.
        this.headerText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageTextView.setTag(null);
        this.templateImage.setTag(null);
        setRootTag(root);
        // The initial all-ones flags are overwritten with 0x2, so the first pass sets both the
        // page fields and the top margin.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough: bit 0x2 alone already makes executeBindings rewrite
                // the page fields.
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
        // Returns false for any other id; a non-MenuPage value fails with ClassCastException.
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
            // Only the page bit is set: flags 0x1 pass the 0x3 mask but not the 0x2 mask, so the
            // margin is not reapplied.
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
            // The flags are read and cleared atomically; a change made during the pass re-marks
            // the flags and requests another pass.
            mDirtyFlags = 0;
        }
        java.lang.String templateImageUrl = null;
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        java.lang.String bodyText = null;
        java.lang.String headerText = null;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null page leaves all three strings null, and they are still written, so old values
            // do not stay on screen.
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
        // A fixed top margin, set only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {
            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopMargin(this.messageTextView, 0.0154);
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
