/*
 * Maps an ObservableInt uiCode onto the visibility of three views: code 2 shows the error text, 0
 * the progress bar and 1 the list, and any other code hides all three. setUiCode and change
 * callbacks from the observable only set bits in mDirtyFlags and request a rebind. executeBindings
 * later takes and clears those bits under the lock, then applies the visibilities. The constructor
 * calls invalidateAll, so the first pass sets the initial state even if no uiCode was ever
 * supplied.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import androidx.databinding.ViewDataBinding;

public class FragmentTivoMessagesBindingImpl extends FragmentTivoMessagesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentTivoMessagesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array. Slot 0 is the root ConstraintLayout, 1 the progress
        // bar, 2 the list and 3 the error text, which matches the casts in the next constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTivoMessagesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because only uiCode, in slot 0, is observed.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Clears the binding tags that were used to find these views, so they no longer carry
        // binding markers.
        this.TxtException.setTag(null);
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menusList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing. 0x2 is the new-variables bit, and it alone passes the
                // 0x3 test in executeBindings, which forces every visibility to be recomputed.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including a setter's bit that a scheduled rebind has
            // not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id is refused so callers can try another binding.
        if (BR.uiCode == variableId) {
            setUiCode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUiCode(@Nullable androidx.databinding.ObservableInt UiCode) {
        // Moves the change listener from the previous observable to this one in slot 0, so later
        // set calls on it reach onFieldChange. Passing null only drops the old listener.
        updateRegistration(0, UiCode);
        this.mUiCode = UiCode;
        synchronized(this) {
            // Marks the variable reference as changed. requestRebind below schedules the pass; it
            // does not run it inline.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiCode);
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
        // ObservableInt reports a value change as BR._all, and that marks the uiCode bit.
        // Returning true tells the base class that a rebind is needed.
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
            // Takes a snapshot and clears it under the lock, so a change that arrives mid-pass is
            // kept for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiCode = mUiCode;

        // Starts at 0, so a null uiCode reads as code 0 and shows the progress bar.
        int androidxDatabindingViewDataBindingSafeUnboxUiCodeGet = 0;
        boolean uiCodeInt2 = false;
        boolean uiCodeInt1 = false;
        int TxtExceptionAndroidVisibilityVisibleViewGONE = 0;
        int loadingProgressbarAndroidVisibilityVisibleViewGONE = 0;
        int menusListAndroidVisibilityVisibleViewGONE = 0;
        boolean uiCodeInt0 = false;

        // 0x3 covers both a new uiCode reference (0x1) and a fresh binding (0x2). A change
        // callback also sets 0x1, so a new value in the same observable is picked up.
        if ((dirtyFlags & 0x3L) != 0) {



                if (uiCode != null) {
                    // read uiCode.get()
                    androidxDatabindingViewDataBindingSafeUnboxUiCodeGet = uiCode.get();
                }


                // read (uiCode.get()) == (2)
                uiCodeInt2 = (androidxDatabindingViewDataBindingSafeUnboxUiCodeGet) == (2);
                // read (uiCode.get()) == (0)
                uiCodeInt0 = (androidxDatabindingViewDataBindingSafeUnboxUiCodeGet) == (0);
                // read (uiCode.get()) == (1)
                uiCodeInt1 = (androidxDatabindingViewDataBindingSafeUnboxUiCodeGet) == (1);
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeInt2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeInt0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiCodeInt1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
                // read (uiCode.get()) == (2) ? View.VISIBLE : View.GONE
                TxtExceptionAndroidVisibilityVisibleViewGONE = ((uiCodeInt2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (uiCode.get()) == (0) ? View.VISIBLE : View.GONE
                loadingProgressbarAndroidVisibilityVisibleViewGONE = ((uiCodeInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (uiCode.get()) == (1) ? View.VISIBLE : View.GONE
                menusListAndroidVisibilityVisibleViewGONE = ((uiCodeInt1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: uiCode holding 2 gives TxtException VISIBLE while the progress bar and list are
        // GONE. Holding 5 gives GONE for all three.
        if ((dirtyFlags & 0x3L) != 0) {

            this.TxtException.setVisibility(TxtExceptionAndroidVisibilityVisibleViewGONE);
            this.loadingProgressbar.setVisibility(loadingProgressbarAndroidVisibilityVisibleViewGONE);
            this.menusList.setVisibility(menusListAndroidVisibilityVisibleViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: uiCode
        0x2L: variable.new
        0x4L / 0x8L: uiCode.get() == 2 false / true
        0x10L / 0x20L: uiCode.get() == 0 false / true
        0x40L / 0x80L: uiCode.get() == 1 false / true
    flag mapping end*/
}
