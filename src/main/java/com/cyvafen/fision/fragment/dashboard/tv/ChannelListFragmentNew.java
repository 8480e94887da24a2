/*
 * Shows a channel lineup in tabs with a search box. When the view is built it requests either the
 * lineup of one package (chosen by the "package_id" argument) or the customer's own lineup (site
 * id and customer number), and the success callbacks map the JSON into channel lists, pad numbers
 * to three digits and pass them to addTabs. addTabs always creates an All or Digital tab and adds
 * HD, Replay and Analog tabs only when those lists are non-empty, records each tab's position, and
 * gives each child tab fragment its list. Typing in the search box or switching tabs runs
 * filterChannels, which rebuilds one shared filtered list for the selected tab and pushes it into
 * that tab fragment's adapter.
 */
package com.cyvafen.fision.fragment.dashboard.tv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.service.channel_lineup.ChannelLineupDynamicTabFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ChannelListResponse;
import com.cyvafen.fision.response_models_v2.lineup.DigitalChannel;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment created for showing all channel list. It has tabs for
 * All/Digital, HD, Replay and Analog channels
 */
public class ChannelListFragmentNew extends BaseFragment implements HotwireNetworkDynamicallyResponseListener, View.OnClickListener, DialogButtonClickListener {

    /**
     * Id given to the error dialog; the button callbacks below dismiss the dialog whatever id they
     * receive.
     */
    private static final int ERROR_DIALOG_ID = 32;
    /**
     * Request ids for the customer lineup and package lineup calls; onSuccess(JSONObject, int)
     * does not check which one it received.
     */
    private static final int GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID = 1234;
    private static final int GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID = 12345;
    private static final String TAG = "ChannelListFragmentNew";

    private TabLayout mTabLayout;
    private SearchView searchView;
    private ViewPager mViewPager;
    private DashboardPagerAdapter adapter;
    private Gson gson;

    private Fragment currentFragment;
    /**
     * Set by addTabs; on each search the HD and Replay results are derived again from this list
     * rather than from the per-tab lists.
     */
    private ArrayList<ChannelListResponse.Channels> allChannelsList;
    /**
     * One list reused for every filter pass: it is cleared, refilled and then handed to the
     * visible tab's adapter.
     */
    private ArrayList<ChannelListResponse.Channels> filteredChannelList;
    /**
     * Last trimmed, lowercased search text; it stays null until the user types, and while null,
     * filterChannels does nothing.
     */
    private String queryText;
    private ArrayList<ChannelListResponse.Channels> analogChannelList;
    private TextView tvNoChannels, tvViewOtherChannelTv;
    /**
     * Read only in onCreateView, so setLaunchedFromFisionTV has to run before the view is created
     * to have any effect.
     */
    private boolean launchedFromFisionTV = false;
    /**
     * Taken from the "package_id" argument; it is appended to the package lineup URL and used as
     * the key inside channelPackageData.
     */
    private String mPackageId;
    /**
     * Tab index of each optional tab, or -1 when addTabs did not create that tab.
     */
    private int hdTabPosition = -1, replayTabPosition = -1, analogTabPosition = -1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //keep the fragment and all its data across screen rotation
        setRetainInstance(true);
        Bundle mBundle = getArguments();
        if (mBundle != null && mBundle.containsKey("package_id")) {
            mPackageId = mBundle.getString("package_id", "");
        }
        FabricIOUtils.logCustomEvent(getActivity(), "Fision_TV_Channel_Lineup", "EventType", "Screen_View");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View mContentView = inflater.inflate(R.layout.fragment_channel_list_fragment_new, container, false);
        // Created again with each view, so a view rebuilt after rotation starts with an empty
        // filter result.
        filteredChannelList = new ArrayList<>();
        // initView also starts the network request, so a request goes out on every view creation,
        // including after rotation when the retained instance skips onCreate.
        initView(mContentView);
        try {
            // Only true if setLaunchedFromFisionTV(true) ran before this point; onDestroyView
            // turns the sub-items off again.
            if (launchedFromFisionTV) {
                new common_class(getActivity()).setFisionTVSubItems(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mContentView;
    }

    /**
     * Initialize the views and listeners of UI
     *
     * @param mContentView
     */
    private void initView(View mContentView) {
        mTabLayout = mContentView.findViewById(R.id.tab_layout_channel_list);
        searchView = mContentView.findViewById(R.id.search_view_channel_list);
        mViewPager = mContentView.findViewById(R.id.view_pager_channel_list);

        tvNoChannels = mContentView.findViewById(R.id.tv_no_channels);
        tvViewOtherChannelTv = mContentView.findViewById(R.id.view_other_channel_tv);
        tvViewOtherChannelTv.setOnClickListener(this);

        gson = new Gson();

        try {

            // This application-wide flag chooses the source: the lineup of the selected package,
            // or else the customer's own lineup.
            if (HotwireApplication.getInstance().isFisionTvSelected) {
                Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNELLINE_PACKAGES_URL + mPackageId);
                HotwireNetworkRequest mNetworkRequest = new HotwireNetworkRequest(activity, GET_CHANNELLINE_PACKAGES_URL + mPackageId,
                        GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
                // The progress dialog shown here is hidden again in onSuccess, onError or
                // onNOInternet.
                showProgressDialog();
                mNetworkRequest.executeToServer();
            } else  {
                String mUrl = GET_CHANNEL_LINE_UP_URL;
                // The customer lineup URL takes the site id and the customer number as path
                // segments.
                String mNewCHannelListAPI = GET_CHANNEL_LINE_UP_URL_NEW + sharedPreference.getSiteId() + "/" + sharedPreference.getCustomerNumber();
                Logger.getInstance().LogD(TAG, "End Point : " + mNewCHannelListAPI);
                HotwireNetworkRequest mNetworkRequest = new HotwireNetworkRequest(activity, mNewCHannelListAPI,
                        GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, this, ChannelListResponse.class, getClass().getSimpleName(), sharedPreference, "");
                showProgressDialog();
                mNetworkRequest.executeToServer();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Trimmed and lowercased once here so filterChannels can compare it with
                // lowercased channel names.
                queryText = newText.trim().toLowerCase();
                //handle UI changes on text change, to give instant results.
                filterChannels(queryText);
                return false;
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the search box from holding focus when the screen comes back.
        searchView.setFocusable(false);
        searchView.clearFocus();
    }

    /**
     * Call the network service for channel line up
     */
    private void getChannelLineUpList() {
        try {

            // Same choice as in initView, but the customer branch calls GET_CHANNEL_LINE_UP_URL
            // without the site and customer segments.
            if (HotwireApplication.getInstance().isFisionTvSelected) {
                Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNELLINE_PACKAGES_URL + mPackageId);
                HotwireNetworkRequest mNetworkRequest = new HotwireNetworkRequest(activity, GET_CHANNELLINE_PACKAGES_URL + mPackageId,
                        GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
                showProgressDialog();
                mNetworkRequest.executeToServer();
            } else  {
                Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNEL_LINE_UP_URL);
                HotwireNetworkRequest mNetworkRequest = new HotwireNetworkRequest(activity, GET_CHANNEL_LINE_UP_URL,
                        GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, this, ChannelListResponse.class, getClass().getSimpleName(), sharedPreference, "");
                showProgressDialog();
                mNetworkRequest.executeToServer();
            }

        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(JSONObject response) {
        // The progress is hidden first so it goes away even if parsing below fails.
        hideProgressDialog();
        try {
            JSONObject jO = response.getJSONObject("data");
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // DigitalChannel objects and not maps.
            Type channelListType = new TypeToken<List<DigitalChannel>>() {
            }.getType();

            JSONArray array = jO.getJSONArray("channelData");
            ArrayList<DigitalChannel> digitalChannelList = gson.fromJson(array.toString(), channelListType);
            ArrayList<ChannelListResponse.Channels> channelList = new ArrayList<>();
            for (DigitalChannel digitalChannel :
                    digitalChannelList) {
                ChannelListResponse.Channels channel = new ChannelListResponse.Channels();
                channel.setName_channel(digitalChannel.getChannelName());
                // The HD flag is "1" for resolution "HD" in any case and "0" otherwise; number and
                // replay flag become text through + "", and addTabs later puts a channel in the
                // Replay tab only when that text is exactly "1".
                channel.setHd(digitalChannel.getResolutionName().equalsIgnoreCase("HD") ? "1" : "0");
                channel.setNumber(digitalChannel.getChannelNumber() + "");
                channel.setLogo(digitalChannel.getChannelLogo());
                channel.setTribuneCode(digitalChannel.getTribuneCode());
                channel.setReplay_out(digitalChannel.getIsReplay() + "");
                channelList.add(channel);
            }
            // Stays null when the response has no analog key, and addTabs then skips the Analog
            // tab.
            ArrayList<ChannelListResponse.Channels> analogChannels = null;
            if(jO.has("propertyAnalogChannelData")) {
                array = jO.getJSONArray("propertyAnalogChannelData");
                // The analog entries are read with the DigitalChannel list type and mapped to
                // Channels field by field, like the digital entries.
                ArrayList<DigitalChannel> analogDigitalList = gson.fromJson(array.toString(), channelListType);
                analogChannels = new ArrayList<>();
                for (DigitalChannel analogChannel : analogDigitalList) {
                    ChannelListResponse.Channels channel = new ChannelListResponse.Channels();
                    channel.setName_channel(analogChannel.getChannelName());
                    // With the constant first, a null resolution gives "0" here instead of
                    // throwing.
                    channel.setHd("HD".equalsIgnoreCase(analogChannel.getResolutionName()) ? "1" : "0");
                    channel.setNumber(analogChannel.getChannelNumber() + "");
                    channel.setLogo(analogChannel.getChannelLogo());
                    channel.setTribuneCode(analogChannel.getTribuneCode());
                    channel.setReplay_out(analogChannel.getIsReplay() + "");
                    analogChannels.add(channel);
                }
            }
            // Numbers are padded before the tabs are built, so searching by number matches the
            // three-digit form; any exception above, including an unparseable number, leaves the
            // screen without tabs.
            addTabs(addZeroToChannelNumber(channelList), addZeroToChannelNumber(analogChannels));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject response, int requestId) {
        try {
            hideProgressDialog();

            JSONObject jsonObject = response.getJSONObject("data");
            JSONObject channelObj = jsonObject.getJSONObject("channelPackageData");
            // If mPackageId is not a key of channelPackageData the lookup throws and is logged,
            // and channelObj stays the whole channelPackageData object, whose own channelData is
            // then read.
            try {
                channelObj = channelObj.getJSONObject(mPackageId);
            }catch (Exception e){
                Log.e("", e.toString());
            }

            Type channelListTypeNew = new TypeToken<List<ChannelListResponse.Channels>>() {
            }.getType();

            JSONArray arrayNew = channelObj.getJSONArray("channelData");
            ArrayList<ChannelListResponse.Channels> channelList = gson.fromJson(arrayNew.toString(), channelListTypeNew);
            // Shown here for an empty list; filterChannels later sets this text again from the
            // filtered list.
            if (channelList.size() > 0) {
                tvNoChannels.setVisibility(View.GONE);
            } else {
                tvNoChannels.setVisibility(View.VISIBLE);
            }
            // Package lineups get no analog list, so no Analog tab is created for them.
            addTabs(addZeroToChannelNumber(channelList), null);
        } catch (Exception e) {
            // Any parsing failure, such as a missing channelData array, shows the no-channels text
            // instead of tabs.
            tvNoChannels.setVisibility(View.VISIBLE);
            e.printStackTrace();
        }
    }

    /**
     * Adds up tabs for to the various available channel types
     *
     * @param channelListAll  {@link ArrayList< ChannelListResponse.Channels >} of various channels for which the tabs are required to be added.
     * @param channelListAnalog  analog {@link ArrayList< ChannelListResponse.Channels >} of various channels for which the tabs are required to be added.
     */
    private void addTabs(ArrayList<ChannelListResponse.Channels> channelListAll, ArrayList<ChannelListResponse.Channels> channelListAnalog) {
        List<Fragment> fragments;
        ChannelLineupDynamicTabFragment fragment;

        // Stored before showHideTabsAndSearch runs so its size check sees the new list.
        this.allChannelsList = channelListAll;
        this.analogChannelList = channelListAnalog;
        ArrayList<ChannelListResponse.Channels> channelListHd = new ArrayList<>();
        ArrayList<ChannelListResponse.Channels> channelListReplay = new ArrayList<>();
        // Reset so that a tab skipped on this call cannot keep a position from an earlier call.
        hdTabPosition = replayTabPosition = analogTabPosition = -1;
        showHideTabsAndSearch();

        /*---- Collect HD and Replay channels ----*/
        for (ChannelListResponse.Channels channel :
                channelListAll) {
            // HD and Replay hold the same Channels objects as the full list, so the earlier
            // padding shows in every tab, and one channel can appear in both.
            if (channel.getHd().equals("1")) {
                channelListHd.add(channel);
            }
            if (channel.getReplay_out().equals("1")) {
                channelListReplay.add(channel);
            }
        }
        fragments = new ArrayList<>();
        // Add All or Digital Tab
        Bundle data;
        // The first tab always exists: "ALL" in package mode, "DIGITAL" otherwise, and only the
        // latter shows the link to other channels.
        if (HotwireApplication.getInstance().isFisionTvSelected) {
            mTabLayout.addTab(mTabLayout.newTab().setText(activity.getString(R.string.all).toUpperCase()));
            fragment = new ChannelLineupDynamicTabFragment();
            fragments.add(fragment);
            data = new Bundle();
            // Each child tab fragment reads its list from this argument key.
            data.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", channelListAll);
            fragment.setArguments(data);
            tvViewOtherChannelTv.setVisibility(View.GONE);
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(activity.getString(R.string.digital).toUpperCase()));
            fragment = new ChannelLineupDynamicTabFragment();
            fragments.add(fragment);
            data = new Bundle();
            data.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", channelListAll);
            fragment.setArguments(data);
            tvViewOtherChannelTv.setVisibility(View.VISIBLE);
        }
        if (channelListHd.size() > 0) {
            mTabLayout.addTab(mTabLayout.newTab().setText(activity.getString(R.string.hd).toUpperCase()));
            // Positions come from the running tab count: with no HD channels but some replay
            // channels, Replay gets 1 and Analog, if present, gets 2.
            hdTabPosition = mTabLayout.getTabCount() - 1;
            fragment = new ChannelLineupDynamicTabFragment();
            fragments.add(fragment);
            data = new Bundle();
            data.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", channelListHd);
            fragment.setArguments(data);
        }
        if (channelListReplay.size() > 0) {
            mTabLayout.addTab(mTabLayout.newTab().setText(activity.getString(R.string.replay).toUpperCase()));
            replayTabPosition = mTabLayout.getTabCount() - 1;
            fragment = new ChannelLineupDynamicTabFragment();
            fragments.add(fragment);
            data = new Bundle();
            data.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", channelListReplay);
            fragment.setArguments(data);

        }

        if (channelListAnalog != null && channelListAnalog.size() > 0) {
            mTabLayout.addTab(mTabLayout.newTab().setText(activity.getString(R.string.analog).toUpperCase()));
            analogTabPosition = mTabLayout.getTabCount() - 1;
            fragment = new ChannelLineupDynamicTabFragment();
            fragments.add(fragment);
            data = new Bundle();
            data.putSerializable("CHANNEL_PACKAGE_PRODUCT_DATA", channelListAnalog);
            fragment.setArguments(data);
        }


        // ======Create Dashboard Pager Adapter and assign it to the ViewPager
        adapter = new DashboardPagerAdapter(getChildFragmentManager(), mTabLayout.getTabCount(), fragments);
        // The fragments list was filled in the same order as the tabs, so page i and tab i show
        // the same list.
        mViewPager.setAdapter(adapter);

        // ============ setup viewPager
        mViewPager.setOffscreenPageLimit(1);
        // Swiping pages updates the selected tab; selecting a tab moves the pager through the
        // listener below.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        // The listener below is added after the tabs, so the first tab's selection never reaches
        // it; currentFragment is set here instead.
        currentFragment = adapter.getItem(0);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Refiltered with the kept query so the new tab shows only matches; if nothing has
                // been typed, queryText is null and the tab's adapter is left as it is.
                filteredChannelList.clear();
                mViewPager.setCurrentItem(tab.getPosition());
                currentFragment = adapter.getItem(tab.getPosition());
                filterChannels(queryText);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * Pads channel numbers below 100 with leading zeros
     *
     * @param channelListAll {@link ArrayList< ChannelListResponse.Channels >}
     * @return {@link ArrayList< ChannelListResponse.Channels >}
     */
    private ArrayList<ChannelListResponse.Channels> addZeroToChannelNumber(ArrayList<ChannelListResponse.Channels> channelListAll) {
        if (channelListAll != null) {
            for (ChannelListResponse.Channels channel :
                    channelListAll) {
                // For example "7" becomes "007", "45" becomes "045" and "123" is unchanged;
                // parseDouble also accepts "7.5", giving "007.5", while a non-numeric or null
                // number throws to the caller.
                if (Double.parseDouble(channel.getNumber()) < 10) {
                    channel.setNumber("00".concat(channel.getNumber()));
                } else if (Double.parseDouble(channel.getNumber()) < 100) {
                    channel.setNumber("0".concat(channel.getNumber()));
                }
            }
        }
        // Returns the same list, padded in place; a null list comes back as null.
        return channelListAll;
    }

    @Override
    public void onError(ErrorResponse error, int requestId) {
        hideProgressDialog();
        // These defaults are used when no ErrorResponse is given; otherwise the generic error
        // title is shown with the response's own message.
        String mErrorTitle = activity.getString(R.string.txt_server_error);
        String mErrorMessage = activity.getString(R.string.server_response_error_msg);
        if (error != null) {
            mErrorTitle = activity.getString(R.string.txt_error);
            mErrorMessage = error.getMessage(activity);
        }
        // Both dialog buttons only dismiss it (see onPositiveButtonClick and
        // onNegativeButtonClick).
        hotwireUtil.createDialogNew(activity, ERROR_DIALOG_ID, this,
                mErrorTitle, mErrorMessage, R.string.ok, R.string.cancel, false).show();
    }

    @Override
    public void onNOInternet() {
        // Only the progress is hidden; no message and no tabs are shown.
        hideProgressDialog();
    }

    /**
     * Filters the channels of the selected tab by name or number and updates the shown list
     *
     * @param mSearchQueryText : String search query parameters.
     */
    private void filterChannels(String mSearchQueryText) {
        // Null means the user has not typed anything yet.
        if (mSearchQueryText == null) {
            return;
        }
        filteredChannelList.clear();
        // Position 0 is always all channels; the HD, Replay and Analog positions follow the tabs
        // addTabs actually created.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            // An empty query shows the whole list of the tab.
            if (!mSearchQueryText.equals("")) {
                for (ChannelListResponse.Channels channel :
                        allChannelsList) {
                    // The name is lowercased to match the lowercased query, while the number is
                    // compared as it is, so "07" matches "007".
                    if (channel.getName_channel().toLowerCase().contains(mSearchQueryText)
                            || channel.getNumber().contains(mSearchQueryText)) {
                        filteredChannelList.add(channel);
                    }
                }
            } else {
                filteredChannelList.addAll(allChannelsList);
            }
        }  else if (mTabLayout.getSelectedTabPosition() > 0 && mTabLayout.getSelectedTabPosition() == hdTabPosition) {
            for (ChannelListResponse.Channels channel :
                    allChannelsList) {
                if (channel.getHd().equals("1")) {
                    if (!mSearchQueryText.equals("")) {
                        if (channel.getName_channel().toLowerCase().contains(mSearchQueryText)
                                || channel.getNumber().contains(mSearchQueryText)) { // For number
                            filteredChannelList.add(channel);
                        }
                    } else {
                        filteredChannelList.add(channel);
                    }
                }
            }
        } else if (mTabLayout.getSelectedTabPosition() > 0 && mTabLayout.getSelectedTabPosition() == replayTabPosition) {
            for (ChannelListResponse.Channels channel :
                    allChannelsList) {
                if (channel.getReplay_out().equals("1")) {
                    if (!mSearchQueryText.equals("")) {
                        if (channel.getName_channel().toLowerCase().contains(mSearchQueryText)
                                || channel.getNumber().contains(mSearchQueryText)) { // For number
                            filteredChannelList.add(channel);
                        }
                    } else {
                        filteredChannelList.add(channel);
                    }
                }
            }
        } else if (mTabLayout.getSelectedTabPosition() > 0 && mTabLayout.getSelectedTabPosition() == analogTabPosition) {
            // analogChannelList is null for package lineups and for responses without analog data.
            if(analogChannelList != null) {
                for (ChannelListResponse.Channels channel :
                        analogChannelList) {
                    if (!mSearchQueryText.equals("")) {
                        if (channel.getName_channel().toLowerCase().contains(mSearchQueryText)
                                || channel.getNumber().contains(mSearchQueryText)) { // For number
                            filteredChannelList.add(channel);
                        }
                    } else {
                        filteredChannelList.add(channel);
                    }
                }
            }
        }

        // The tab fragment's adapter can still be null if that fragment has not built its view;
        // then only the no-channels text changes.
        if ((currentFragment != null) && (((ChannelLineupDynamicTabFragment) currentFragment).getChannelListRecyclerAdapter() != null) && (filteredChannelList != null)) {
            ((ChannelLineupDynamicTabFragment) currentFragment).getChannelListRecyclerAdapter().updateChannelList(filteredChannelList);
        }
        // The text follows the filtered list, so it also appears when the selected tab has no
        // matches.
        showHideErrorText();
    }

    /**
     * To show/hide error on no channel found for filter
     */
    private void showHideErrorText() {
        if (filteredChannelList != null && filteredChannelList.size() > 0) {
            tvNoChannels.setVisibility(View.GONE);
        } else {
            tvNoChannels.setVisibility(View.VISIBLE);
        }
    }

    private void showHideTabsAndSearch() {
        mTabLayout.setVisibility(View.VISIBLE);
        searchView.setVisibility(View.VISIBLE);
        // Searching is not offered for short lists
        if (allChannelsList != null && allChannelsList.size() <= 5) {
            searchView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_other_channel_tv:
                try {
                    // The redirect happens only when the host is DashBoardInnerActivity.
                    if (activity != null && activity instanceof DashBoardInnerActivity) {
                        ((DashBoardInnerActivity) activity).redirectToServiceTab();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Has to be called before onCreateView to turn the sub-items on.
     */
    public void setLaunchedFromFisionTV(boolean launchedFromFisionTV) {
        this.launchedFromFisionTV = launchedFromFisionTV;
    }

    @Override
    public void onDestroyView() {
        try {
            // Always turned off here, whether or not onCreateView turned it on.
            new common_class(getActivity()).setFisionTVSubItems(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
