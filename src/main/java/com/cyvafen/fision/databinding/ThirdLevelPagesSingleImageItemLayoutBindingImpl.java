/*
 * Concrete binding for the single-image layout: it keeps a two-bit dirty mask and, on rebind,
 * loads the page model's mobile template into the image view. setMenuPage sets the model bit and
 * requests a rebind, and executeBindings clears the mask under a lock before reading the model.
 * The constructor calls invalidateAll, so the image is bound on the first pass even if no page is
 * ever set.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;

public class ThirdLevelPagesSingleImageItemLayoutBindingImpl extends ThirdLevelPagesSingleImageItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view outside the binding tags needs a slot, so both lookup tables are null.
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Bits: 0x1 menuPage, 0x2 full invalidate.
     */
    private long mDirtyFlags = -1L;

    public ThirdLevelPagesSingleImageItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the root layout and index 1 is the image view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesSingleImageItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, because nothing observable is bound, so no listener slots are
        // reserved.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.templateImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the pending bits with 0x2, which alone re-runs every expression.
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
        // Any other variable id returns false, so generic binders can detect it.
        if (BR.menuPage == variableId) {
            setMenuPage((com.cyvafen.fision.response_models_v2.community.MenuPage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenuPage(@Nullable com.cyvafen.fision.response_models_v2.community.MenuPage MenuPage) {
        this.mMenuPage = MenuPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.menuPage);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is ever registered, so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen in one locked step, so a concurrent setMenuPage stays
            // pending for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        java.lang.String menuPageMobileTemplate = null;

        // 0x3 means menuPage changed or a full invalidate; for example, the first pass after
        // construction (0x2) with no page set leaves the template null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (menuPage != null) {
                    // read menuPage.mobileTemplate
                    menuPageMobileTemplate = menuPage.getMobileTemplate();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Called with a null URL when there is no page or template, so the image loader must
            // accept null.
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.templateImage, menuPageMobileTemplate);
        }
    }
    /* flag mapping
        flag 0 (0x1L): menuPage
        flag 1 (0x2L): null
    flag mapping end*/
}
