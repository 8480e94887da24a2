/*
 * Builds a tab screen of channel lineups by making two GET requests one after the other and adding
 * one tab for each lineup that has channels. The first request fetches a lineup keyed by site id
 * and customer number. Both its success handler and its error handler start the second request,
 * which is keyed by property id. From the first response only a flag is kept, and tabs are added
 * once the second request returns, so a Digital tab always comes before a Basics tab. When no tab
 * is added, a dialog is shown, and its OK button leaves the screen.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup_new;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.lineup.ChannelLineupBaseResponse;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;

public class ChannelLineupTabFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = ChannelLineupTabFragment.class.getName();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * Request codes are passed to HotwireNetworkRequest and come back as requestCode or requestId
     * in the callbacks, which tells the two responses apart.
     */
    private static final int GET_DIGITAL_CHANNEL_LINE_UP = 1;
    private static final int GET_BASIC_CHANNEL_LINE_UP = 2;
    /**
     * Set from the first response and read only when the second one returns; it stays false if the
     * first request fails or returns no channels.
     */
    private boolean isDigitalLineUpHasData = false;
    private final int APP_INFO_ID = 10;
    /**
     * Pager pages, kept in tab order; filled only in the second request's callbacks, before
     * addTabView builds the adapter from it.
     */
    ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_channel_lineup_tab, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.tab_layout_package_list);
        mViewPager = view.findViewById(R.id.view_pager_package_list);
        // Starts the request chain; the tabs stay empty until the second response is handled.
        getDigitalChannelLineUpList();
    }

    /**
     * Links the pager and the tabs both ways: swiping selects the matching tab and tapping a tab
     * moves the pager. The adapter is sized by the current tab count, so tabs must be added to
     * mTabLayout and fragmentArrayList in the same order before this runs.
     */
    private void addTabView() {
        DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(),
                mTabLayout.getTabCount(), fragmentArrayList);
        mViewPager.setAdapter(dashboardPagerAdapter);
        // Keeps one page on each side alive, so with two tabs both pages stay loaded.
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void getDigitalChannelLineUpList() {
        Logger.getInstance().LogD("TAG", "End Point : " + GET_CHANNEL_LINE_UP_URL_NEW);
        // The URL is the base URL followed by the site id, a slash and the customer number; for
        // example, site 12 and customer 345 give base + "12/345".
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity,
                GET_CHANNEL_LINE_UP_URL_NEW + sharedPreference.getSiteId() + "/" + sharedPreference.getCustomerNumber(), GET_DIGITAL_CHANNEL_LINE_UP, this, ChannelLineupBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        hotwireNetworkRequest.executeToServer();
    }

    private void getBasicsLineUpList() {
        Logger.getInstance().LogD("TAG", "End Point : " + GET_DIGITAL_CHANNEL_LINE_UP_URL_NEW);
        // Only the property id is appended to this base URL.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity,
                GET_DIGITAL_CHANNEL_LINE_UP_URL_NEW + sharedPreference.getApiPropertyId(), GET_BASIC_CHANNEL_LINE_UP, this, ChannelLineupBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        hotwireNetworkRequest.executeToServer();
    }

    /**
     * Only hides the progress dialog; the tab logic lives in the overload that takes a request
     * code.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        Logger.getInstance().LogD("TAG", "onSuccessPoint : onSuccess1");
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        switch (requestCode) {
            case GET_BASIC_CHANNEL_LINE_UP:
                // The Digital tab is added here, not when the first response arrives, so it lands
                // before Basics in both the tab layout and the fragment list.
                if (isDigitalLineUpHasData) {
                    fragmentArrayList.add(LineupFragment.newInstance("Digital"));
                    mTabLayout.addTab(mTabLayout.newTab().setText(R.string.my_digital_lineup));
                }
                ChannelLineupBaseResponse lineupResponse =
                        (ChannelLineupBaseResponse) jsonObject;
                // A null data object adds no Basics tab, just like an empty channel list.
                if (lineupResponse.getData() != null) {
                    if (!lineupResponse.getData().getChannelData().isEmpty()) {
                        fragmentArrayList.add(LineupFragment.newInstance("Basics"));
                        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.my_basics_lineup));
                    }
                }
                // An empty list means neither lineup had channels; dialog id 5 is handled in
                // onPositiveButtonClick.
                if(fragmentArrayList.isEmpty()){
                    Dialog dialog = hotwireUtil.createDialog(activity, 5,
                            this, activity.getString(R.string.hotwire_communication),
                            activity.getString(R.string.currently_no_data_channel_lineup),
                            R.string.ok, 0, false);
                    dialog.show();
                }
                // Runs even when the list is empty, which leaves a pager with no pages behind the
                // dialog.
                addTabView();
                hideProgressDialog();
                break;
            case GET_DIGITAL_CHANNEL_LINE_UP:
                // The progress dialog is hidden here before the second request shows its own.
                hideProgressDialog();
                getBasicsLineUpList();
                ChannelLineupBaseResponse BaseLineupResponse =
                        (ChannelLineupBaseResponse) jsonObject;
                if (BaseLineupResponse.getData() != null) {
                    if (!BaseLineupResponse.getData().getChannelData().isEmpty()) {
                        isDigitalLineUpHasData = true;
                    }
                }
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        Logger.getInstance().LogD("TAG", "onSuccessPoint : onError");
        hideProgressDialog();
        switch (requestId) {
            // A failed first request leaves the flag false, so only a Basics tab could follow, but
            // this error path adds none.
            case GET_DIGITAL_CHANNEL_LINE_UP:
                getBasicsLineUpList();
                break;
            case GET_BASIC_CHANNEL_LINE_UP:
                // With the second request failed, Digital is the only possible tab, and addTabView
                // runs only in that case.
                if (isDigitalLineUpHasData) {
                    fragmentArrayList.add(LineupFragment.newInstance("Digital"));
                    mTabLayout.addTab(mTabLayout.newTab().setText(R.string.my_digital_lineup));
                    addTabView();
                }
                if(fragmentArrayList.isEmpty()){
                    Dialog dialog = hotwireUtil.createDialog(activity, 5,
                            this, activity.getString(R.string.hotwire_communication),
                            activity.getString(R.string.currently_no_data_channel_lineup),
                            R.string.ok, 0, false);
                    dialog.show();
                }
        }


    }


    @Override
    public void onNOInternet() {
        Logger.getInstance().LogD("TAG", "onSuccessPoint : onNOInternet");
    }

    @Override
    public void onPositiveButtonClick(int requestCode) {
        // Only the no-data dialog (id 5) reacts: it pops the top back-stack entry of the fragment
        // manager and then calls the activity's onBackPressed.
        if(requestCode == 5){
            getFragmentManager().popBackStack();
            activity.onBackPressed();
        }
    }

    @Override
    public void onNegativeButtonClick(int requestCode) {

    }
}
