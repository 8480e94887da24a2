/*
 * Fetches the customer's channel packages from the server and lays them out as tabs, one per
 * product group. onCreateView binds the tab strip, pager and empty-state text, then starts a GET
 * request behind a progress dialog. On success each group becomes a ChannelDynamicTabFragment
 * carrying that group's product list, and a pager adapter plus listeners in both directions keep
 * tab and page in step. Failures hide the dialog and show a message text, with a "404" status
 * mapped to a no-package message.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ChannelPackageListResponse;

import java.util.ArrayList;

public class ChannelPackageListFragment extends BaseFragment implements HotwireNetworkResponseListener {

    public static final String IDENTIFIER = ChannelPackageListFragment.class.getName();
    private static final String TAG = "ChannelPackageListFragm";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView tvNoPackageList;
    /**
     * Passed to the request as its id; the callbacks here do not branch on the id they receive.
     */
    private static final int GET_CHANNEL_PACKAGE_LIST_REQUEST_ID = 262;

    public ChannelPackageListFragment() {
        // Required empty public constructor
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_package_list, container, false);
        initView(view);
        // Must run after initView, because the response callbacks write into the views it looks
        // up.
        getChannelPackageList();
        return view;
    }

    private void initView(View view){
        mTabLayout = view.findViewById(R.id.tab_layout_package_list);
        mViewPager = view.findViewById(R.id.view_pager_package_list);
        tvNoPackageList = view.findViewById(R.id.tv_no_package_list);
    }


    private void getChannelPackageList() {
        showProgressDialog();
        // This fragment is the response listener, so onSuccess or onError runs when the call
        // completes; the body is parsed as ChannelPackageListResponse.
        HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.GET, activity, GET_CHANNEL_PACKAGE_LIST, GET_CHANNEL_PACKAGE_LIST_REQUEST_ID,
                this, ChannelPackageListResponse.class, this.getClass().getSimpleName(), sharedPreference);
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse response, int requestId) {
        hideProgressDialog();
        // A null response or null data only hides the dialog: no tabs are added and no error text
        // is shown.
        if (response != null) {
            ChannelPackageListResponse packageListResponse = (ChannelPackageListResponse) response;
            if (packageListResponse.data != null) {
                addTabs(packageListResponse.data.channelPackageData);
            }
        }
    }


    private void addTabs(ArrayList<ChannelPackageListResponse.Data.ChannelPackageData> list){
        mTabLayout.setVisibility(View.VISIBLE);

        // Adding the overall content title in tab
        ArrayList<String> content_titles = new ArrayList<>();

        for (ChannelPackageListResponse.Data.ChannelPackageData data : list){
            // Titles are upper-cased for display and stay in the same order as list, which the
            // next loop relies on to pair each title with its product data; two groups give two
            // titles, two fragments and tabs at positions 0 and 1.
            content_titles.add(data.productGroupName.toUpperCase());
        }

        ArrayList<Fragment> fragmentArrayList = new ArrayList<>();

        for (int i = 0; i < content_titles.size(); i++) {
            Fragment channelDynamicTabFragment = new ChannelDynamicTabFragment();
            Bundle bundle = new Bundle();

            // Each tab's fragment gets its own group's product list under the key
            // ChannelDynamicTabFragment reads in onCreate.
            bundle.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", list.get(i).productData);
            channelDynamicTabFragment.setArguments(bundle);

            fragmentArrayList.add(channelDynamicTabFragment);
            mTabLayout.addTab(mTabLayout.newTab().setText(content_titles.get(i)));
        }

        // Initializing PagerAdapter
        final DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(),
                mTabLayout.getTabCount(), fragmentArrayList);

        mViewPager.setAdapter(dashboardPagerAdapter);

        // Keeps one page on each side of the current one alive instead of recreating it on every
        // swipe.
        mViewPager.setOffscreenPageLimit(1);

        // Swipes move the tab indicator, while the tab listener below moves the pager when a tab
        // is tapped, so the two stay in sync.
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

    @Override
    public void onError(ErrorResponse response, int requestId) {
        hideProgressDialog();
        // Used only when the response is null; otherwise the response's own message replaces it,
        // and a "404" status overrides both, so status "404" shows the no-package text whatever
        // the server message says.
        String errorMessage = activity.getString(R.string.server_response_error_msg);

        if (response != null) {
            errorMessage = response.getMessage(activity);
            if (response.getStatusCode() != null) {
                if (response.getStatusCode().equals("404")) {
                    errorMessage = activity.getString(R.string.txt_error_no_package_for_customer);
                }
            }

        }
        setErrorMessage(errorMessage);
    }

    /**
     * Left empty; results for this request arrive through the overload that carries a request id.
     */
    @Override
    public void onSuccess(HotwireBaseResponse response) {

    }

    @Override
    public void onNOInternet() {
        // Only the dialog is dismissed; no message is written to the empty-state text.
        hideProgressDialog();
    }

    private void setErrorMessage(String errorMessage) {
        tvNoPackageList.setVisibility(View.VISIBLE);
        tvNoPackageList.setText(errorMessage);
    }
}
