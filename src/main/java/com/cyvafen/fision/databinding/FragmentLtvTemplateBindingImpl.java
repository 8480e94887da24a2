/*
 * Shows a ThirdLevelMenu's name in the title text and its background image URL in the poster
 * image, through TextViewBindingAdapter.setText and HotwireUtil.setImageUrl. setMenu sets dirty
 * bit 0x2 and requests a rebind. executeBindings takes and clears the bits under the lock and
 * writes both views when bit 0x2 or the full-refresh bit 0x4 is set. setUiCode only stores the
 * reference. The error text, play icon, player view and barrier are exposed to callers but never
 * written here.
 */
package com.cyvafen.fision.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.cyvafen.fision.BR;
import com.cyvafen.fision.R;

public class FragmentLtvTemplateBindingImpl extends FragmentLtvTemplateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These four views are found by id; the title and poster image come from bound slots 2 and
        // 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.error_view, 3);
        sViewsWithIds.put(R.id.iv_vod_play, 4);
        sViewsWithIds.put(R.id.exo_player_view, 5);
        sViewsWithIds.put(R.id.barrier_poster, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentLtvTemplateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: 0 is the root layout, 1 and 2 are the poster image and title, and 3 to 6
        // are the id-mapped views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FragmentLtvTemplateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observable slot 0, the only case handled by onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // Tags are cleared only on the root, title and poster image, the views taken from bound
        // positions.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.vodImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies inside the 0x6 mask, so the first pass writes the title and image even
                // before setMenu, using null values.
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
        // Any other ID returns false.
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
            // Bit 0x2 marks the menu for the next executeBindings pass.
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
        // Sets bit 0x1 on a whole-object change; executeBindings tests only 0x6, so this bit alone
        // updates no view.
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
        java.lang.String menuBackgroundImage = null;
        java.lang.String menuName = null;
        // With a null menu, name and image stay null and are still written: the title is cleared
        // and HotwireUtil.setImageUrl receives null.
        com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu menu = mMenu;

        if ((dirtyFlags & 0x6L) != 0) {



                if (menu != null) {
                    // read menu.name
                    menuName = menu.getName();
                    // read menu.backgroundImage
                    menuBackgroundImage = menu.getBackgroundImage();
                }
        }
        // Reached through bit 0x2 from setMenu or 0x4 from invalidateAll; a pass caused only by
        // bit 0x1 writes nothing.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, menuName);
            com.cyvafen.fision.util.HotwireUtil.setImageUrl(this.vodImage, menuBackgroundImage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): uiCode
        flag 1 (0x2L): menu
        flag 2 (0x4L): null
    flag mapping end*/
}
