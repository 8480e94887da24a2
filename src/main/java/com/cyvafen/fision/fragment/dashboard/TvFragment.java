/*
 * Builds two rows with DashBoardItemListManager, and each row starts DashBoardInnerActivity with a
 * fragment identifier and a toolbar title as extras. A common_class instance carries the shared
 * flags: FisionTVLaunched blocks a second launch of the hub, RDVRRedirect marks a pending
 * redirect, and DVRMenuEnabled gates that redirect. onResume and setUserVisibleHint both lead into
 * redirectToDvr, so the redirect runs on whichever of the two arrives last.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.tv.TvEverywhereFragment;

/**
 * Root of the dashboard's TV tab. Its rows open the TV hub (TvFisionFragment) and TV Everywhere
 * (TvEverywhereFragment) in DashBoardInnerActivity; the hub's back finishes that activity and returns here. The drawer's
 * "DVR" item opens the hub too: directly through navigateToFisionTvFragment when this tab is
 * current, otherwise through the RDVRRedirect flag read when the tab becomes visible.
 */
public class TvFragment extends BaseFragment {

    public static final String IDENTIFIER_TAG = TvFragment.class.getSimpleName();

    private common_class cc;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv, container, false);
        // cc is created here, so it is null before the view exists; the null check in
        // setUserVisibleHint covers hints that arrive earlier.
        cc = new common_class(getActivity());
        LinearLayout listContainer = view.findViewById(R.id.services_item_list_container);
        DashBoardItemListManager fisionTv = new DashBoardItemListManager(getActivity(), listContainer,
                getString(R.string.fision_tv), "", "", R.drawable.ic_tv_fisiongotv, R.drawable.ic_menu_rightarrow, true);
        fisionTv.getmRowWrapper().setOnClickListener(v -> navigateToFisionTvFragment());
        DashBoardItemListManager tvEverywhere = new DashBoardItemListManager(getActivity(), listContainer,
                getString(R.string.tv_everywhere), "", "", R.drawable.ic_tve, R.drawable.ic_menu_rightarrow, true);
        tvEverywhere.getmRowWrapper().setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), DashBoardInnerActivity.class);
            // The extras name the fragment by its IDENTIFIER and give the toolbar title.
            intent.putExtra("fragment_to_open", TvEverywhereFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", getString(R.string.tv_everywhere));
            startActivity(intent);
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The hub has closed when this tab shows again, so the drawer may open it anew.
        cc.setFisionTVLaunched(false);
        // Only the visible tab redirects; a tab that is resumed but hidden waits for
        // setUserVisibleHint(true).
        if (getUserVisibleHint()) {
            redirectToDvr();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isResumed stops a hint that arrives while paused from launching anything; onResume
        // handles that case later.
        if (isVisibleToUser && cc != null && isResumed()) {
            redirectToDvr();
        }
    }

    private void redirectToDvr() {
        // Both flags must be set. The redirect flag is cleared before navigating, so a repeated
        // resume or hint does not open the hub twice.
        if (cc.isRDVRRedirect() && cc.isDVRMenuEnabled()) {
            cc.setRDVRRedirect(false);
            navigateToFisionTvFragment();
        }
    }

    public void navigateToFisionTvFragment() {
        // Nothing happens when the fragment is detached or the hub is already marked as launched.
        if (getActivity() == null || cc.isFisionTVLaunched()) {
            return;
        }
        Intent intent = new Intent(getActivity(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", TvFisionFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", getString(R.string.fision_tv));
        startActivity(intent);
    }
}
