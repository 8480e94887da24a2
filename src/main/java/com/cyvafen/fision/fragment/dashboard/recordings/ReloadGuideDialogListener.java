/*
 * Dialog button callback that reloads the held fragment's current Guide page on a positive click;
 * a negative click does nothing, and both ignore the request id.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import com.cyvafen.fision.interfaces.DialogButtonListener;

class ReloadGuideDialogListener implements DialogButtonListener {
    final Guide_Search_Viewpager_Fragment fragment;

    ReloadGuideDialogListener(final Guide_Search_Viewpager_Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositiveButtonClick(int requestId) {
        fragment.reloadData();
    }

    @Override
    public void onNegativeButtonClick(int requestId) {
    }
}
