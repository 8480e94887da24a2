/*
 * Shows a TV channel lineup in a list, with tabs (digital or all, HD, replay, and optionally
 * analog) and a search box that narrow what is listed. When the activity is created, channels the
 * retained instance already holds are reused; otherwise one of two lineup endpoints is requested,
 * chosen by the application's isFisionTvSelected flag. The response handlers parse the "data" JSON
 * with Gson into mChannels, and into mChannelsAnalog where present, then add the tabs and bind an
 * adapter. The adapter is built on the mFilteredChannels list object itself, so filterChannels
 * rebuilds that list in place and only notifies the adapter. Errors show a dialog whose confirm
 * button leaves the screen.
 */
package com.cyvafen.fision.fragment.dashboard.tv;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.adapter.ChannelListAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ChannelListResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.Logger;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@SuppressWarnings ("ALL")
public class ChannelListFragment
        extends BaseFragment
        implements DialogButtonClickListener, HotwireNetworkResponseListener, AccountListItemClickListener, HotwireNetworkDynamicallyResponseListener, View.OnClickListener {
    public static final  String IDENTIFIER                        = "com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragment";
    public static final  int    UPDATE_TOOLBAR_TITLE_RESULT_CODE = 324;
    private static final String TAG                              = "ChannelListFragment";
    // Full digital lineup as parsed from the server; final and kept across configuration changes
    // by setRetainInstance, so onActivityCreated can rebuild the screen without a new request.
    private final        List<ChannelListResponse.Channels> mChannels       = new ArrayList<>();
    // Analog channels, filled only when the response carries a non-null propertyAnalogChannelData
    // array; its size decides whether the Analog tab is added.
    private final        List<ChannelListResponse.Channels> mChannelsAnalog = new ArrayList<>();
    private              RecyclerView                       mRecyclerView;
    private              TabLayout                          mTabLayout;
    private              TextView                           mTvNoChannels, mTvViewOtherChannelDetail;
    private              ChannelListAdapter                 mAdapter;
    // mSearchQueryText starts as "" so that filterChannels treats the search as inactive until the
    // user types; mPackageId stays null unless the arguments carry package_id.
    private              String                             mPackageId, mSearchQueryText = "";
    // List the adapter displays; it is cleared and refilled in place by filterChannels and by the
    // response handlers, never replaced while an adapter is bound to it.
    private              List<ChannelListResponse.Channels> mFilteredChannels;

    public ChannelListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_channel_list, container, false);
        // A new list per view creation, so a recreated view gets its own list; setList later binds
        // the new adapter to it.
        mFilteredChannels = new ArrayList<>();
        initViews(v);
        return v;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it mChannels and mChannelsAnalog, alive across
        // configuration changes, so onCreate and this analytics event run once per instance rather
        // than per rotation.
        setRetainInstance(true);
        Bundle b = getArguments();
        if (b != null) {
            if (b.containsKey("package_id")) {
                // Default "" applies only when the key exists with a null value; without the key
                // mPackageId is left as it was.
                mPackageId = b.getString("package_id", "");
            }
        }

        FabricIOUtils.logCustomEvent(getActivity(), "Fision_TV_Channel_Lineup", "EventType", "Screen_View");

    }

    private void initViews(View v) {
        mTvViewOtherChannelDetail = v.findViewById(R.id.view_other_channel_tv);
        mTvNoChannels = v.findViewById(R.id.tv_no_channels);
        mRecyclerView = v.findViewById(R.id.rv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mTvViewOtherChannelDetail.setOnClickListener(this);
        mTabLayout = v.findViewById(R.id.tab_layout);
        // Adding the first tab to an empty TabLayout selects it, which fires onTabSelected, so
        // addTabs itself triggers a first filterChannels pass.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                filterChannels();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        SearchView searchView = v.findViewById(R.id.search_view);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // filtering has already happened on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Trimmed and lowercased once here so filterChannels can compare against
                // lowercased names; for example, typing "ESPN " stores "espn", which matches a
                // channel named "ESPN2 HD".
                mSearchQueryText = newText.trim().toLowerCase();
                filterChannels();
                return false;
            }
        });


    }

    // Tab order must match the positions filterChannels checks: 0 is Digital or All over
    // mChannels, 1 HD, 2 Replay, 3 Analog over mChannelsAnalog; call only after the channel lists
    // are filled, since the Analog tab depends on them.
    private void addTabs() {
        final boolean isFisionTvSelected = ((HotwireApplication) getActivity().getApplication()).isFisionTvSelected;
        if (!isFisionTvSelected) {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.digital));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.hd));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.replay));

            // With no analog data only three tabs exist, so position 3 can never be selected and
            // the analog branch of filterChannels is not reached.
            if (mChannelsAnalog.size() > 0) {
                mTabLayout.addTab(mTabLayout.newTab().setText(R.string.analog));
            }

            mTvViewOtherChannelDetail.setVisibility(View.VISIBLE);
        } else {
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.all));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.hd));
            mTabLayout.addTab(mTabLayout.newTab().setText(R.string.replay));

            mTvViewOtherChannelDetail.setVisibility(View.GONE);
        }
    }

    // Rebuilds mFilteredChannels from the selected tab and the current query, then toggles the
    // empty-state text. A channel passes the search when its lowercased name contains the query or
    // its number contains it; for example, query "20" keeps channel number "206" on any tab whose
    // own condition it meets.
    private void filterChannels() {
        mFilteredChannels.clear();
        if (mTabLayout.getSelectedTabPosition() == 0) {
            if (!mSearchQueryText.equals("")) {
                for (ChannelListResponse.Channels channels : mChannels) {
                    // Tab 0 applies only the search, so with an empty query every channel in
                    // mChannels is listed.
                    if (channels.getName_channel().toLowerCase().contains(mSearchQueryText) || channels.getNumber().contains(mSearchQueryText)) {
                        mFilteredChannels.add(channels);
                    }

                }
            } else {
                mFilteredChannels.addAll(mChannels);
            }


        } else if (mTabLayout.getSelectedTabPosition() == 1) {
            for (ChannelListResponse.Channels channels : mChannels) {
                // HD membership is the field being exactly the string "1"; any other value leaves
                // the channel out of this tab.
                if (channels.getHd().equals("1")) {
                    if (!mSearchQueryText.equals("")) {
                        if (channels.getName_channel().toLowerCase().contains(mSearchQueryText) || channels.getNumber().contains(mSearchQueryText)) {
                            mFilteredChannels.add(channels);
                        }
                    } else {
                        mFilteredChannels.add(channels);
                    }

                }
            }

        } else if (mTabLayout.getSelectedTabPosition() == 2) {
            for (ChannelListResponse.Channels channels : mChannels) {
                // Replay tab keeps channels whose replay_out field is exactly the string "1", then
                // applies the search like the other tabs.
                if (channels.getReplay_out().equals("1")) {
                    if (!mSearchQueryText.equals("")) {
                        if (channels.getName_channel().toLowerCase().contains(mSearchQueryText) || channels.getNumber().contains(mSearchQueryText)) {
                            mFilteredChannels.add(channels);
                        }
                    } else {
                        mFilteredChannels.add(channels);
                    }

                }
            }

        } else if (mTabLayout.getSelectedTabPosition() == 3) {
            if(mChannelsAnalog!=null){
                // Analog tab lists the separate analog list rather than mChannels, still narrowed
                // by the search.
                for (ChannelListResponse.Channels channels : mChannelsAnalog) {
                    if (!mSearchQueryText.equals("")) {
                        if (channels.getName_channel().toLowerCase().contains(mSearchQueryText) || channels.getNumber().contains(mSearchQueryText)) {
                            mFilteredChannels.add(channels);
                        }
                    } else {
                        mFilteredChannels.add(channels);
                    }

                }
            }
        }

        // The adapter is null during the first pass fired by addTabs before setList runs; setList
        // then binds a fresh adapter to the already-filled list.
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();

        if (mFilteredChannels.size() > 0) {
            mTvNoChannels.setVisibility(View.GONE);
        } else {
            mTvNoChannels.setVisibility(View.VISIBLE);
        }

    }

    // The adapter holds the given list object itself, which is why callers pass mFilteredChannels
    // rather than a copy.
    private void setList(List<ChannelListResponse.Channels> channels) {
        mAdapter = new ChannelListAdapter(channels, activity, this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A retained instance returning here already has channels, so tabs are rebuilt on the new
        // TabLayout, the list is filtered and bound again; only an empty lineup triggers a network
        // request.
        if (mChannels != null && mChannels.size() > 0) {
            addTabs();
            filterChannels();
            setList(mFilteredChannels);
        } else {
            getChannelLineUpList();
        }

    }

    private void getChannelList() {
        HotwireNetworkRequest request;
        // URL is the channels base plus package id, a slash and the property id from shared
        // preferences, with request id 1 and ChannelListResponse as the expected type.
        request = new HotwireNetworkRequest(activity, GET_CHANNELS_URL + mPackageId + "/" + sharedPreference.getApiPropertyId(), 1, this, ChannelListResponse.class,
                getClass().getSimpleName(), sharedPreference);

        showProgressDialog();
        request.executeToServer();

    }

    /**
     * Requests the channel line up from the server: the package channels when Fision TV is selected,
     * otherwise the digital and analog channel line up.
     */
    private void getChannelLineUpList() {

        final boolean isFisionTvSelected = ((HotwireApplication) getActivity().getApplication()).isFisionTvSelected;
        if (isFisionTvSelected) {
            Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNELLINE_PACKAGES_URL + mPackageId);

            // Package lineup request with id 12345; its result is expected through the requestId
            // variant of onSuccess, per that method's comment.
            HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_CHANNELLINE_PACKAGES_URL + mPackageId, 12345, this, HotwireBaseResponse.class,
                    getClass().getSimpleName(), sharedPreference, "");
            showProgressDialog();
            request.executeToServer();


        } else {
            Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNEL_LINE_UP_URL);

            // Digital and analog lineup request with id 1234, expected as the JSONObject that the
            // single-argument onSuccess parses, per that method's comment.
            HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_CHANNEL_LINE_UP_URL, 1234, this, ChannelListResponse.class,
                    getClass().getSimpleName(), sharedPreference, "");
            showProgressDialog();
            request.executeToServer();

        }

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {


    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // Only dismisses the progress dialog; no channel data is taken from this response type.
        hideProgressDialog();

    }

    /**
     * Got the channel list and add tabs based on the data {@link #addTabs()}
     *
     * @param jsonObject with digital and analog channel data
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        hideProgressDialog();
        try {
            // Any missing key or malformed array below throws, lands in the catch, and leaves the
            // lists and tabs as they were, with the progress dialog already hidden.
            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
            Gson gson = new Gson();
            Type type = new TypeToken<List<ChannelListResponse.Channels>>() {
            }.getType();

            List<ChannelListResponse.Channels> channels =
                    gson.fromJson(jsonObject1.getJSONArray("customerDigitalChannelData").toString(), type);

            // JSONObject.get returns JSONObject.NULL for a JSON null, and NULL.equals(null) is
            // true, so a null analog field is skipped and no Analog tab appears.
            if (!jsonObject1.get("propertyAnalogChannelData").equals(null)) {
                List<ChannelListResponse.Channels> analogChannels =
                        gson.fromJson(jsonObject1.getJSONArray("propertyAnalogChannelData").toString(), type);
                mChannelsAnalog.addAll(analogChannels);
            }


            // Both lists are filled before addTabs, because adding tabs fires filterChannels,
            // which clears mFilteredChannels and rebuilds it from mChannels.
            mChannels.addAll(channels);

            mFilteredChannels.addAll(channels);
            addTabs();
            setList(mFilteredChannels);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the channel line up data of the selected package
     *
     * @param jsonObject
     * @param requestId
     */
    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        try {
            hideProgressDialog();
            final JSONObject jsonObject1 = jsonObject.getJSONObject("data");

            // Only the first key of "data", in the order keys() returns them, is used; any further
            // keys are ignored.
            final List<String> keys = getJSONObjectKey(jsonObject1);
            if (keys != null && keys.size() > 0) {
                JSONObject jsonObjectKey = jsonObject1.getJSONObject(keys.get(0));
                final List<String> keysChannels = getJSONObjectKey(jsonObjectKey);
                // Three payload shapes are handled: a package object wrapping a further object
                // that holds channelData, a package object holding channelData directly, and
                // otherwise the first data entry read for channelData itself; for example
                // {"data":{"p":{"x":{"channelData":[...]}}}} takes the first branch. This handler
                // adds nothing to mChannelsAnalog.
                if (keysChannels != null && keysChannels.size() > 0 && (!keys.get(0).equals("propertyAnalogPackageData"))
                        && (!keysChannels.contains("channelData"))) {


                    JSONObject jsonChannelDetail = jsonObjectKey.getJSONObject(keysChannels.get(0));
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ChannelListResponse.Channels>>() {
                    }.getType();

                    List<ChannelListResponse.Channels> channels =
                            gson.fromJson(jsonChannelDetail.getJSONArray("channelData").toString(), type);
                    mChannels.addAll(channels);
                    mFilteredChannels.addAll(channels);
                } else if (keysChannels != null && keysChannels.size() > 0 && keysChannels.contains("channelData")) {
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ChannelListResponse.Channels>>() {
                    }.getType();

                    List<ChannelListResponse.Channels> channels =
                            gson.fromJson(jsonObjectKey.getJSONArray("channelData").toString(), type);
                    mChannels.addAll(channels);
                    mFilteredChannels.addAll(channels);
                } else {

                    JSONObject jsonChannelDetail = jsonObject1.getJSONObject(keys.get(0));
                    Gson gson = new Gson();
                    Type type = new TypeToken<List<ChannelListResponse.Channels>>() {
                    }.getType();

                    List<ChannelListResponse.Channels> channels =
                            gson.fromJson(jsonChannelDetail.getJSONArray("channelData").toString(), type);
                    mChannels.addAll(channels);
                    mFilteredChannels.addAll(channels);

                }


                // Tabs and adapter are set up only when "data" had at least one key; an empty
                // object leaves the screen without tabs or list.
                addTabs();
                setList(mFilteredChannels);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    // Copies the object's key iterator into a list so callers can index and search it; an empty
    // object gives an empty list, never null.
    private List<String> getJSONObjectKey(JSONObject object) {
        Iterator<String> keys = object.keys();
        List<String> stringList = new ArrayList<>();
        while (keys.hasNext()) {
            String value = keys.next();
            stringList.add(value);
        }
        return stringList;
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // The fragment registers as the dialog's listener, so confirming this alert reaches
        // onPositiveButtonClick and closes the screen.
        hotwireUtil.createDialogNew(activity, 1, this,
                activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok,
                0, false).show();

    }


    @Override
    public void onNOInternet() {
        // Only hides the progress dialog; nothing is retried and no message is shown from this
        // method.
        hideProgressDialog();
    }

    @Override
    public void onItemClick(int itemIndex, int position) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_other_channel_tv:
                // The cast assumes the host is a DashBoardInnerActivity; under any other host the
                // ClassCastException is caught and only printed, so the tap does nothing.
                try {
                    ((DashBoardInnerActivity) getActivity()).redirectToServiceTab();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;


        }
    }


    @Override
    public void onPositiveButtonClick(int areaType, DialogInterface dialog) {
        dialog.dismiss();
        // Shared by every dialog created with this fragment as listener, including the error
        // alert, so confirming it leaves this screen.
        activity.onBackPressed();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onNegativeButtonClick(int areaType, DialogInterface dialog) {
        // Dismisses without leaving, keeping the user on the current list.
        dialog.dismiss();
    }


}
