/*
 * Turns one observable integer into the visibility of four views. Code 0 shows the loading
 * progress bar, 1 shows the tab strip and view pager together, and 2 shows the exception text;
 * every view not selected is set to GONE. Any other value, such as 3, hides all four, and a null
 * observable counts as 0. setUiCode, and each later set on the observable, marks bit 0x1 in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the bits under the
 * object lock and applies the visibilities when bit 0x1 or 0x2 is set.
 */
package com.cyvafen.fision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import androidx.databinding.ViewDataBinding;

public class FragmentFtvPlusTabsBindingImpl extends FragmentFtvPlusTabsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no id lookups: all five views come from the layout's bound
        // positions.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentFtvPlusTabsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a five-slot array; the slot order decides which
        // cast in the private constructor receives which view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentFtvPlusTabsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for uiCode. Array slot 0 is the root ConstraintLayout,
        // and slots 1 to 4 are the progress bar, tab strip, view pager and exception text.
        super(bindingComponent, root, 1
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once the views are captured, so none of them keeps a binding marker.
        this.communityViewPager.setTag(null);
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.thirdLevelTabs.setTag(null);
        this.txtViewException.setTag(null);
        // setRootTag links the root back to this binding; invalidateAll then schedules the first
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones start value; 0x2 alone is enough
                // because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including the all-ones start value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other ID is rejected with false.
        if (BR.uiCode == variableId) {
            setUiCode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUiCode(@Nullable androidx.databinding.ObservableInt UiCode) {
        // Moves listener slot 0 from the previous observable to this one, so later set calls on
        // the ObservableInt reach onFieldChange.
        updateRegistration(0, UiCode);
        this.mUiCode = UiCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiCode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered slot; any other id returns false, meaning no
                // rebind is needed.
                return onChangeUiCode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiCode(androidx.databinding.ObservableInt UiCode, int fieldId) {
        // ObservableInt.set notifies with BR._all, so each new value marks bit 0x1; returning true
        // asks the base class for a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change arriving during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiCode = mUiCode;
        int uiCodeGet = 0;
        boolean uiCodeEquals2 = false;
        boolean uiCodeEquals0 = false;
        boolean uiCodeEquals1 = false;
        int tabsVisibility = 0;
        int loadingProgressbarVisibility = 0;
        int txtViewExceptionVisibility = 0;

        // With a null observable the value reads as 0, which selects the loading progress bar.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read uiCode
                    uiCodeGet = (uiCode != null) ? uiCode.get() : 0;
            // read uiCode == 2
            uiCodeEquals2 = (uiCodeGet) == (2);
            // read uiCode == 0
            uiCodeEquals0 = (uiCodeGet) == (0);
            // read uiCode == 1
            uiCodeEquals1 = (uiCodeGet) == (1);
            // Records in the local copy which way each comparison went; for code 1 this sets 0x4
            // (not 2), 0x10 (not 0) and 0x80 (is 1). The view updates below still test only 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeEquals2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeEquals0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeEquals1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read uiCode == 2 ? VISIBLE : GONE
                txtViewExceptionVisibility = ((uiCodeEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiCode == 0 ? VISIBLE : GONE
                loadingProgressbarVisibility = ((uiCodeEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiCode == 1 ? VISIBLE : GONE
                tabsVisibility = ((uiCodeEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: code 2 leaves only the exception text VISIBLE. One tabsVisibility value drives
        // both the view pager and the tab strip, so they always appear or hide together.
        if ((dirtyFlags & 0x3L) != 0) {

            this.communityViewPager.setVisibility(tabsVisibility);
            this.loadingProgressbar.setVisibility(loadingProgressbarVisibility);
            this.thirdLevelTabs.setVisibility(tabsVisibility);
            this.txtViewException.setVisibility(txtViewExceptionVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiCode
        flag 1 (0x2L): null
        flag 2 (0x4L): uiCode == 2 false
        flag 3 (0x8L): uiCode == 2 true
        flag 4 (0x10L): uiCode == 0 false
        flag 5 (0x20L): uiCode == 0 true
        flag 6 (0x40L): uiCode == 1 false
        flag 7 (0x80L): uiCode == 1 true
    flag mapping end*/
}
