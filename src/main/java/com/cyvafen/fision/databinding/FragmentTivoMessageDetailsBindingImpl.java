/*
 * Maps an observable status integer to the visibility of three views. Status 0 shows the loading
 * progress bar, 1 the scroll view and 2 the exception area, and each view not selected is GONE;
 * any other value hides all three, and a null observable counts as 0. setUiStatus registers the
 * observable in listener slot 0, sets bit 0x1 and requests a rebind. Later set calls on the
 * observable come back through onFieldChange and set the same bit. executeBindings takes and
 * clears the bits under the lock and applies visibilities when bit 0x1 or 0x2 is set.
 */
package com.cyvafen.fision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class FragmentTivoMessageDetailsBindingImpl extends FragmentTivoMessageDetailsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These eight views are reached by id; only slots 0 to 3 (root, progress bar, scroll view,
        // exception area) come from bound positions.
        sViewsWithIds.put(R.id.txt_exception, 4);
        sViewsWithIds.put(R.id.mRelUndoLayout, 5);
        sViewsWithIds.put(R.id.mTvDelete, 6);
        sViewsWithIds.put(R.id.mIvBtnDeleteUndo, 7);
        sViewsWithIds.put(R.id.mTvundo, 8);
        sViewsWithIds.put(R.id.message_page_controls, 9);
        sViewsWithIds.put(R.id.img_left_arrow, 10);
        sViewsWithIds.put(R.id.img_right_arrow, 11);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public FragmentTivoMessageDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 to 3 are the bound views and 4 to 11 the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTivoMessageDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0 for uiStatus. Slot 3 is the exception RelativeLayout
        // and slot 2 the ScrollView, so swapping these casts would throw a ClassCastException.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.ScrollView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared only on the views taken from bound positions; the id-mapped views are
        // left as they are.
        this.loadingProgressbar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relException.setTag(null);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass sets all three visibilities even
                // if setUiStatus is never called; status then reads as 0 and the progress bar
                // shows.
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
        // Other IDs return false.
        if (BR.uiStatus == variableId) {
            setUiStatus((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUiStatus(@Nullable androidx.databinding.ObservableInt UiStatus) {
        // Switches listener slot 0 to the new observable; with null the old one is detached and
        // status reads as 0.
        updateRegistration(0, UiStatus);
        this.mUiStatus = UiStatus;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.uiStatus);
        // Only schedules a pass; the views change when executeBindings runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeUiStatus((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeUiStatus(androidx.databinding.ObservableInt UiStatus, int fieldId) {
        // ObservableInt.set notifies with BR._all, so each new value marks bit 0x1; returning true
        // tells the base class a rebind is needed.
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
            // Reading and clearing together under the lock keeps a status change that lands
            // mid-pass: it sets a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt uiStatus = mUiStatus;
        int uiStatusGet = 0;
        boolean uiStatusEquals1 = false;
        boolean uiStatusEquals2 = false;
        boolean uiStatusEquals0 = false;
        int loadingProgressbarVisibility = 0;
        int scrollViewVisibility = 0;
        int relExceptionVisibility = 0;

        // Example: status 2 makes uiStatusEquals2 true, so only relException becomes VISIBLE while
        // the scroll view and progress bar are GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read uiStatus
                    uiStatusGet = (uiStatus != null) ? uiStatus.get() : 0;
            // read uiStatus == 1
            uiStatusEquals1 = (uiStatusGet) == (1);
            // read uiStatus == 2
            uiStatusEquals2 = (uiStatusGet) == (2);
            // read uiStatus == 0
            uiStatusEquals0 = (uiStatusGet) == (0);
            // Each comparison sets one bit of a pair in the local copy; status 1 sets 0x20, 0x4
            // and 0x40. The view updates below test only 0x3.
            if((dirtyFlags & 0x3L) != 0) {
                if(uiStatusEquals1) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiStatusEquals2) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(uiStatusEquals0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read uiStatus == 1 ? VISIBLE : GONE
                scrollViewVisibility = ((uiStatusEquals1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiStatus == 2 ? VISIBLE : GONE
                relExceptionVisibility = ((uiStatusEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read uiStatus == 0 ? VISIBLE : GONE
                loadingProgressbarVisibility = ((uiStatusEquals0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The three setVisibility calls run together from one status value, so at most one of the
        // three views is VISIBLE after each pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.loadingProgressbar.setVisibility(loadingProgressbarVisibility);
            this.relException.setVisibility(relExceptionVisibility);
            this.scrollView.setVisibility(scrollViewVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiStatus
        flag 1 (0x2L): null
        flag 2 (0x4L): uiStatus == 2 false
        flag 3 (0x8L): uiStatus == 2 true
        flag 4 (0x10L): uiStatus == 1 false
        flag 5 (0x20L): uiStatus == 1 true
        flag 6 (0x40L): uiStatus == 0 false
        flag 7 (0x80L): uiStatus == 0 true
    flag mapping end*/
}
