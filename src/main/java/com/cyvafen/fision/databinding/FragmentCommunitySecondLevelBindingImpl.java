/*
 * Turns one observable int, uiCode, into the visibility of three views. A value of 0 shows
 * loadingProgressbar, 1 shows menusList and 2 shows TxtException, and each view that does not
 * match is GONE. setUiCode and changes inside the ObservableInt set bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under a lock and rewrites
 * the visibilities. Bit 0x1 marks uiCode and 0x2 marks a full invalidate, and either one
 * recomputes all three views.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;

public class FragmentCommunitySecondLevelBindingImpl extends FragmentCommunitySecondLevelBinding {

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

    public FragmentCommunitySecondLevelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array. As the casts below read it, slot 0 is the root
        // ConstraintLayout, 1 the progress bar, 2 the list and 3 the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentCommunitySecondLevelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means uiCode is the only observed object, registered under id
        // 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the tags that mapBindings used to find each view.
        this.TxtException.setTag(null);
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menusList.setTag(null);
        // Stores this binding on the root so that DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Schedules a first pass so the views get a visibility before setUiCode is ever called;
        // with no uiCode, that pass shows only the progress bar.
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
            // A remaining bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is reported back as not set.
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
        // Moves the change listener at local id 0 from the previous ObservableInt to this one;
        // passing null only removes it.
        updateRegistration(0, UiCode);
        this.mUiCode = UiCode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiCode);
        // requestRebind schedules executeBindings rather than running it here.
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
        // ObservableInt.set notifies with BR._all only when the value really changes, so each real
        // change marks uiCode dirty.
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
        // The flags are read and cleared under the same lock the setters use. A change that
        // arrives during this pass therefore sets new bits and requests another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiCode = mUiCode;
        boolean uiCodeGetEq0 = false;
        boolean uiCodeGetEq1 = false;
        int loadingProgressbarVisibility = 0;
        int TxtExceptionVisibility = 0;
        int menusListVisibility = 0;
        boolean uiCodeGetEq2 = false;
        int uiCodeGet = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null uiCode leaves uiCodeGet at 0, which shows the progress bar.
                if (uiCode != null) {
                    // read uiCode.get()
                    uiCodeGet = uiCode.get();
                }


                // read uiCode.get() == 2
                uiCodeGetEq2 = (uiCodeGet) == (2);
                // read uiCode.get() == 0
                uiCodeGetEq0 = (uiCodeGet) == (0);
                // read uiCode.get() == 1
                uiCodeGetEq1 = (uiCodeGet) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeGetEq2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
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
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeGetEq1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read uiCode.get() == 2 ? View.VISIBLE : View.GONE
                TxtExceptionVisibility = ((uiCodeGetEq2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiCode.get() == 0 ? View.VISIBLE : View.GONE
                loadingProgressbarVisibility = ((uiCodeGetEq0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiCode.get() == 1 ? View.VISIBLE : View.GONE
                menusListVisibility = ((uiCodeGetEq1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // For example, a value of 1 gives menusList VISIBLE and the other two GONE, while 5 hides
        // all three.
        if ((dirtyFlags & 0x3L) != 0) {

            this.TxtException.setVisibility(TxtExceptionVisibility);
            this.loadingProgressbar.setVisibility(loadingProgressbarVisibility);
            this.menusList.setVisibility(menusListVisibility);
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
