/*
 * Binds one video item row using a bit mask of pending changes. Setters, observable callbacks and
 * full invalidation set bits; executeBindings reads and clears them to decide which views to
 * refresh. The menu page supplies the image URL for the image view in slot 2. The observable
 * playing flag sets the fullscreen controls' visibility. A full invalidation also reapplies a
 * fixed top-and-bottom margin on the text view in slot 1. Bit 0x1 marks the playing flag, 0x8 the
 * menu page and 0x10 a full refresh, and the constructor calls invalidateAll so the first pass
 * applies every binding.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class ThirdLevelPagesVodItemLayoutBindingImpl extends ThirdLevelPagesVodItemLayoutBinding  {

    /**
     * Null because no included layouts are mapped for this row.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 4 to 9 of the array that mapBindings fills. Slots 0 to 3 are the
        // root and the views found by their binding tags, so the slot count passed to mapBindings
        // must stay 10.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_view, 4);
        sViewsWithIds.put(R.id.iv_vod_play, 5);
        sViewsWithIds.put(R.id.exo_player_view, 6);
        sViewsWithIds.put(R.id.ibm_player_view, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
        sViewsWithIds.put(R.id.youtube_container_view, 9);
    }
    /**
     * Root and text view from slots 0 and 1, kept here because the base class exposes no field for
     * them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ThirdLevelPagesVodItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the 10-slot array; the private
        // constructor casts each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ThirdLevelPagesVodItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 for the playing flag and slot 1 for the
        // portrait flag, matching the cases in onFieldChange.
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
        // Views found by tag have that tag cleared after lookup, and setRootTag then records this
        // binding on the root view.
        this.fullscreenControls.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vodImage.setTag(null);
        setRootTag(root);
        // Runs last, after every view field is assigned, because the rebind it schedules touches
        // those views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the mask rather than or-ing into it. 0x10 alone passes all three checks
                // in executeBindings (0x18, 0x11 and 0x10), so it already covers any earlier bits.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the mask under the same lock the setters and executeBindings use.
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
        if (BR.index == variableId) {
            setIndex((java.lang.Integer) variable);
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

    @Override
    public void setIndex(@Nullable java.lang.Integer Index) {
        // Only stores the value; no dirty bit is set and no rebind is requested.
        this.mIndex = Index;
    }

    @Override
    public void setMenuPage(@Nullable com.cyvafen.fision.response_models_v2.community.MenuPage MenuPage) {
        // Example: calling this alone leaves the mask at 0x8. That passes the 0x18 check, so the
        // image reloads, but fails 0x11 and 0x10, so the visibility and the margin are left as
        // they are.
        this.mMenuPage = MenuPage;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.menuPage);
        super.requestRebind();
    }

    @Override
    public void setIsPlaying(@Nullable androidx.databinding.ObservableBoolean IsPlaying) {
        // Moves the listener in slot 0 from the old observable to the new one, so later set()
        // calls on it arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, IsPlaying);
        this.mIsPlaying = IsPlaying;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isPlaying);
        super.requestRebind();
    }

    @Override
    public void setIsPortrait(@Nullable androidx.databinding.ObservableBoolean IsPortrait) {
        // Only stores the reference; no listener is registered in slot 1 and no bit is set.
        this.mIsPortrait = IsPortrait;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false for an unknown slot means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeIsPlaying((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeIsPortrait((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIsPlaying(androidx.databinding.ObservableBoolean IsPlaying, int fieldId) {
        // Only the whole-object change id counts, and ObservableBoolean.set notifies with that id.
        // So each value change sets 0x1 and returns true to request a rebind.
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
        // Copies and clears the mask in one locked step, so a setter that runs during this pass
        // sets bits for the next pass instead of losing them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works from one snapshot.
        com.cyvafen.fision.response_models_v2.community.MenuPage menuPage = mMenuPage;
        androidx.databinding.ObservableBoolean isPlaying = mIsPlaying;
        java.lang.String menuPageMobileTemplate = null;
        boolean isPlayingGet = false;
        int fullscreenControlsVisibility = 0;

        // 0x18 covers a menu-page change (0x8) and a full refresh (0x10). A null menu page leaves
        // the URL null, and that null is still passed to the image helper below.
        if ((dirtyFlags & 0x18L) != 0) {



                if (menuPage != null) {
                    // read menuPage.mobileTemplate
                    menuPageMobileTemplate = menuPage.getMobileTemplate();
                }
        }
        if ((dirtyFlags & 0x11L) != 0) {



                // read isPlaying.get()
                isPlayingGet = isPlaying != null ? isPlaying.get() : false;
            if((dirtyFlags & 0x11L) != 0) {
                if(isPlayingGet) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
                // read isPlaying.get() ? View.VISIBLE : View.GONE
                fullscreenControlsVisibility = ((isPlayingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x11L) != 0) {

            this.fullscreenControls.setVisibility(fullscreenControlsVisibility);
        }
        // The margin fraction is applied only on a full refresh, since no variable feeds it.
        if ((dirtyFlags & 0x10L) != 0) {

            com.cyvafen.fision.adapter.community.DataBindingUtils.setTopBottomMargin(this.mboundView1, 0.01223);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.vodImage, menuPageMobileTemplate);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
