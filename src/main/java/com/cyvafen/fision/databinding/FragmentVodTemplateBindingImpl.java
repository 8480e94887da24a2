/*
 * Binds a ThirdLevelMenu to the VOD layout: the menu's name goes into the title text, and its
 * background image URL is handed to HotwireUtil.setImageUrl for the poster. The error view, play
 * icon, player view and barrier are located by id and exposed as fields, but this class writes no
 * values to them. setMenu sets bit 0x2 and requests a rebind. executeBindings takes and clears the
 * flags, and when 0x2 or the fresh-binding bit 0x4 is set, it pushes the menu's values to the two
 * views.
 */
package com.cyvafen.fision.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class FragmentVodTemplateBindingImpl extends FragmentVodTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each id-only view its slot in the bindings array. The title and poster, in slots 2
        // and 1, are found by their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.error_view, 3);
        sViewsWithIds.put(R.id.iv_vod_play, 4);
        sViewsWithIds.put(R.id.exo_player_view, 5);
        sViewsWithIds.put(R.id.barrier_poster, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVodTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root, 1 the poster image, 2 the title, and 3 to 6 the id-mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentVodTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the root, the title and the poster have their tags cleared. The id-mapped views are
        // left untouched.
        this.title.setTag(null);
        this.vodImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 marks a fresh binding and falls inside the 0x6 mask, so the first pass runs
                // even if setMenu was never called.
                mDirtyFlags = 0x4L;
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
        // Any other id returns false.
        if (BR.menu == variableId) {
            setMenu((com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu) variable);
        }
        else if (BR.uiCode == variableId) {
            setUiCode((androidx.databinding.ObservableInt) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMenu(@Nullable com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu Menu) {
        this.mMenu = Menu;
        synchronized(this) {
            // 0x2 is the menu bit. Together with 0x4 it forms the 0x6 mask that executeBindings
            // tests.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.menu);
        super.requestRebind();
    }
    public void setUiCode(@Nullable androidx.databinding.ObservableInt UiCode) {
        this.mUiCode = UiCode;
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu menu = mMenu;
        java.lang.String title = null;
        java.lang.String menuBackgroundImage = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null menu leaves both values null, so the title is cleared and setImageUrl
                // receives null.
                if (menu != null) {
                    // read menu.name
                    title = menu.getName();
                    // read menu.backgroundImage
                    menuBackgroundImage = menu.getBackgroundImage();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText compares the new text with the current text and skips
            // the call when they are equal.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, title);
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.vodImage, menuBackgroundImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: uiCode
        0x2L: menu
        0x4L: variable.new
    flag mapping end*/
}
