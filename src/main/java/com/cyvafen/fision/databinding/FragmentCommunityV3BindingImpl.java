/*
 * Maps one observable int, uiCode, onto four views. A value of 0 shows loadingProgressbar, 2 shows
 * TxtException, and 1 shows communityTabs and communityViewPager together, which share a single
 * computed visibility. Every view that does not match its value is GONE. setUiCode and value
 * changes inside the ObservableInt mark mDirtyFlags and request a rebind. executeBindings then
 * takes and clears the flags under a lock and applies the visibilities only when bit 0x1 (uiCode)
 * or 0x2 (full invalidate) is set.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;

public class FragmentCommunityV3BindingImpl extends FragmentCommunityV3Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentCommunityV3BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 5 slots. Read by the casts below, slot 0 is the root ConstraintLayout,
        // 1 TxtException, 2 communityTabs, 3 communityViewPager and 4 loadingProgressbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentCommunityV3BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: uiCode, under id 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (androidx.viewpager2.widget.ViewPager2) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            );
        // Removes the tags mapBindings relied on to locate these views.
        this.TxtException.setTag(null);
        this.communityTabs.setTag(null);
        this.communityViewPager.setTag(null);
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so DataBindingUtil.getBinding can find it later.
        setRootTag(root);
        // Queues the first pass; with uiCode still null, that pass shows only the progress bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever a flag has been set since executeBindings last cleared them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.uiCode == variableId) {
            setUiCode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUiCode(@Nullable androidx.databinding.ObservableInt UiCode) {
        // Re-points the listener at id 0 to the new observable and drops the old one, so only the
        // latest ObservableInt drives the views.
        updateRegistration(0, UiCode);
        this.mUiCode = UiCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiCode);
        // Only schedules the rebind; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiCode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiCode(androidx.databinding.ObservableInt UiCode, int fieldId) {
        // ObservableInt.set reports BR._all, and only for a value different from the current one,
        // so every real change ends here and marks uiCode dirty.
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
        // Snapshotting and zeroing the flags under the setters' lock keeps a change made during
        // this pass for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiCode = mUiCode;
        boolean uiCodeGetEq0 = false;
        int loadingProgressbarVisibility = 0;
        int TxtExceptionVisibility = 0;
        boolean uiCodeGetEq2 = false;
        int uiCodeGet = 0;
        boolean uiCodeGetEq1 = false;

        int communityTabsCommunityViewPagerAndroidVisibilityVISIBLEViewGONE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null uiCode leaves the value at 0, so the progress bar is shown.
                if (uiCode != null) {
                    // read uiCode.get()
                    uiCodeGet = uiCode.get();
                }


                // read uiCode.get() == 2
                uiCodeGetEq2 = (uiCodeGet) == (2);
                // read uiCode.get() == 1
                uiCodeGetEq1 = (uiCodeGet) == (1);
                // read uiCode.get() == 0
                uiCodeGetEq0 = (uiCodeGet) == (0);
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeGetEq2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeGetEq1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeGetEq0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read uiCode.get() == 2 ? View.VISIBLE : View.GONE
                TxtExceptionVisibility = ((uiCodeGetEq2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));


                // read uiCode.get() == 1 ? View.VISIBLE : View.GONE
                communityTabsCommunityViewPagerAndroidVisibilityVISIBLEViewGONE = ((uiCodeGetEq1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiCode.get() == 0 ? View.VISIBLE : View.GONE
                loadingProgressbarVisibility = ((uiCodeGetEq0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a value of 1 makes the tabs and pager VISIBLE and hides the text and
        // progress bar, while 2 shows only TxtException.
        if ((dirtyFlags & 0x3L) != 0) {

            this.TxtException.setVisibility(TxtExceptionVisibility);
            this.communityTabs.setVisibility(communityTabsCommunityViewPagerAndroidVisibilityVISIBLEViewGONE);
            this.communityViewPager.setVisibility(communityTabsCommunityViewPagerAndroidVisibilityVISIBLEViewGONE);
            this.loadingProgressbar.setVisibility(loadingProgressbarVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiCode
        flag 1 (0x2L): null
        flag 2 (0x4L): uiCode.get() == 2 ? View.VISIBLE : View.GONE
        flag 3 (0x8L): uiCode.get() == 2 ? View.VISIBLE : View.GONE
        flag 4 (0x10L): uiCode.get() == 0 ? View.VISIBLE : View.GONE
        flag 5 (0x20L): uiCode.get() == 0 ? View.VISIBLE : View.GONE
        flag 6 (0x40L): uiCode.get() == 1 ? View.VISIBLE : View.GONE
        flag 7 (0x80L): uiCode.get() == 1 ? View.VISIBLE : View.GONE
    flag mapping end*/
}
