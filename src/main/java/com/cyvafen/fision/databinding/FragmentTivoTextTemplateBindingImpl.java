/*
 * Turns an ObservableInt uiCode into exactly one visible view for the known codes: 0 shows the
 * progress bar, 1 the recycler view and 2 the error text, and any other value hides all three.
 * Setters and the observable's change callback record work as bits in mDirtyFlags and ask for a
 * rebind. executeBindings consumes those bits under the lock and writes the three visibilities
 * together. invalidateAll in the constructor guarantees one initial pass.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import androidx.databinding.ViewDataBinding;

public class FragmentTivoTextTemplateBindingImpl extends FragmentTivoTextTemplateBinding {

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

    public FragmentTivoTextTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are requested: the root ConstraintLayout and three tagged children, ordered
        // as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentTivoTextTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the local field count, because uiCode in slot 0 is the only observable this
        // binding listens to.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Removes the tags that mapBindings relied on to locate each view.
        this.TxtException.setTag(null);
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.menusList.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass, so the views get a visibility even if setUiCode is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites all bits with the new-variables bit 0x2, which the 0x3 mask in
                // executeBindings accepts.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true while any flag remains, for example between setUiCode and the scheduled
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returning false tells the caller this binding has no such variable.
        if (BR.uiCode == variableId) {
            setUiCode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUiCode(@Nullable androidx.databinding.ObservableInt UiCode) {
        // Registers a listener on the new observable and unregisters it from the old one. Without
        // this, later set calls on the observable would not trigger a rebind.
        updateRegistration(0, UiCode);
        this.mUiCode = UiCode;
        synchronized(this) {
            // Bit 0x1 tells executeBindings that uiCode must be re-read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiCode);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other localFieldId is ignored.
                return onChangeUiCode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiCode(androidx.databinding.ObservableInt UiCode, int fieldId) {
        // A change notification for the whole value marks uiCode dirty. Other field ids are not
        // handled and return false.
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
            // Reading and resetting the flags as one locked step means concurrent setters either
            // land in this pass or leave bits for the next.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiCode = mUiCode;

        // A null uiCode leaves this at 0, which selects the progress bar.
        int androidxDatabindingViewDataBindingSafeUnboxUiCodeGet = 0;
        boolean uiCodeInt2 = false;
        boolean uiCodeInt1 = false;
        int TxtExceptionAndroidVisibilityVisibleViewGONE = 0;
        int loadingProgressbarAndroidVisibilityVisibleViewGONE = 0;
        boolean uiCodeInt0 = false;
        int menusListAndroidVisibilityVisibleViewGONE = 0;

        // The block runs when uiCode was replaced, changed in place, or the binding was
        // invalidated.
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
        // Example: with uiCode at 1, the list is VISIBLE and the error text and progress bar are
        // GONE.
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
