/*
 * Concrete binding for the live item layout: it maps the inflated views into slots, tracks which
 * inputs changed in a bit mask, and on each rebind writes only the affected views. Setters record
 * a dirty bit and request a rebind. executeBindings takes and clears the mask under a lock, reads
 * the menu page's mobile template and the playing flag, and then sets the control visibility, the
 * text margin and the image URL. The constructor marks the full-invalidate bit, so the first pass
 * binds every expression.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class ThirdLevelPagesLiveItemLayoutBindingImpl extends ThirdLevelPagesLiveItemLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expression get fixed slots 4 to 9; slots 0 to 3 are the root and
        // the views with expressions, found by their binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_view, 4);
        sViewsWithIds.put(R.id.iv_vod_play, 5);
        sViewsWithIds.put(R.id.exo_player_view, 6);
        sViewsWithIds.put(R.id.ibm_player_view, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.youtube_container_view, 9);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Bits used: 0x1 isPlaying, 0x2 isPortrait, 0x8 menuPage, 0x10 full invalidate;
     * executeBindings sets 0x20 and 0x40 only on its local copy.
     */
    private long mDirtyFlags = -1L;

    public ThirdLevelPagesLiveItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 is the total slot count, covering indices 0 to 9 of the bindings array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesLiveItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields reserve observable slot 0 for isPlaying and slot 1 for isPortrait,
        // matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[4]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (com.ibm.video.android.player.android.PlayerView) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[9]
            );
        // Clearing the binding tags keeps a later bind on these views from treating them as
        // unbound.
        this.fullscreenControls.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vodImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing replaces any pending bits, since 0x10 already
                // forces every expression to re-evaluate.
                mDirtyFlags = 0x10L;
        }
        // Only schedules the pass; the views change when executeBindings runs, not here.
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
        // Returns false for an id this layout does not declare, so generic callers can detect an
        // unused variable.
        boolean variableSet = true;
        if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else if (BR.menuPage == variableId) {
            setMenuPage((com.cyvafen.fision.response_models_v2.community.MenuPage) variable);
        }
        else if (BR.isPlaying == variableId) {
            setIsPlaying((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.isPortrait == variableId) {
            setIsPortrait((androidx.databinding.ObservableBoolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIndex(@Nullable Integer Index) {
        // Only stores the value: no dirty bit and no rebind, and executeBindings never reads it.
        this.mIndex = Index;
    }
    public void setMenuPage(@Nullable com.cyvafen.fision.response_models_v2.community.MenuPage MenuPage) {
        this.mMenuPage = MenuPage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.menuPage);
        super.requestRebind();
    }
    public void setIsPlaying(@Nullable androidx.databinding.ObservableBoolean IsPlaying) {
        // Registers a listener on slot 0, so later set() calls on this ObservableBoolean reach
        // onFieldChange; this also drops the listener from the previous object.
        updateRegistration(0, IsPlaying);
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }
    public void setIsPortrait(@Nullable androidx.databinding.ObservableBoolean IsPortrait) {
        // Stores without registering a listener or setting a dirty bit, so replacing it schedules
        // no rebind.
        this.mIsPortrait = IsPortrait;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true asks the base
        // class to rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsPortrait((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
        // ObservableBoolean reports a change with BR._all, so any other field id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIsPortrait(androidx.databinding.ObservableBoolean IsPortrait, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the mask and zeroing it in one locked step means flags set by another thread
        // during the pass survive for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        java.lang.String menuPageMobileTemplate = null;
        int isPlayingViewVisibility = 0;
        androidx.databinding.ObservableBoolean isPlaying = mIsPlaying;
        boolean isPlayingGet = false;

        // 0x18 is menuPage (0x8) or full invalidate (0x10); with a null menuPage the template
        // stays null.
        if ((dirtyFlags & 0x18L) != 0) {



                if (menuPage != null) {
                    // read menuPage.mobileTemplate
                    menuPageMobileTemplate = menuPage.getMobileTemplate();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {



                // A null isPlaying reads as false, which leads to GONE below.
                if (isPlaying != null) {
                    // read isPlaying.get()
                    isPlayingGet = isPlaying.get();
                }
            if((dirtyFlags & 0x11L) != 0) {
                if(isPlayingGet) {
                        // These branch bits go only into the local copy and are not tested again
                        // in this method.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read isPlaying.get() ? View.VISIBLE : View.GONE
                isPlayingViewVisibility = ((isPlayingGet) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.fullscreenControls.setVisibility(isPlayingViewVisibility);
        }
        // The margin depends on no variable, so it is applied only when the full-invalidate bit
        // 0x10 is set.
        if ((dirtyFlags & 0x10L) != 0) {

            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopBottomMargin(this.mboundView1, 0.01223);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // Receives null when menuPage or its template is null, so the image loader must handle
            // a missing URL.
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.vodImage, menuPageMobileTemplate);
        }
    }
}
