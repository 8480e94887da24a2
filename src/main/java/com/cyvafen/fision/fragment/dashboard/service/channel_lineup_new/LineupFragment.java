/*
 * Shows one channel lineup as a searchable, sortable list; the "TitleFragment" argument ("Digital"
 * or "Basics") chooses which one. onViewCreated sets up the heading and fires one GET request. The
 * single-argument onSuccess parses the "data" object, pads channel numbers and passes the list to
 * addList, which builds the RecyclerView, the channel count text and the search and spinner
 * listeners. filter() derives the shown list, always starting from mChannelListAll: it applies the
 * search text, then sorts by the spinner's current choice, which mFilterValue holds as text and
 * the switch matches by string.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup_new;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.LineupAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.response_models_v2.lineup.ChannelData;
import com.cyvafen.fision.response_models_v2.lineup.ChannelLineupBaseResponse;
import com.cyvafen.fision.response_models_v2.lineup.ChannelLineupDataResponse;
import com.cyvafen.fision.util.Logger;

import java.lang.reflect.Type;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;

public class LineupFragment extends BaseFragment implements HotwireNetworkDynamicallyResponseListener, DialogButtonClickListener {

    private String flagValue;
    private static final String TAG = "ChannelListFragmentNew";
    /**
     * Both requests use this same id, so the argument, not the id, decides how a response is
     * treated.
     */
    private static final int GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID = 1234;
    private static final int ERROR_DIALOG_ID = 32;
    /**
     * Must equal one of the strings in filter()'s switch; the initial value sorts by name until
     * the user picks another entry.
     */
    private String mFilterValue = "All Channels (Sorted by Name)";
    RecyclerView mRecyclerView;
    private LineupAdapter mLineupAdapter;
    private Spinner mSpinner;
    private String[] mFilterValueList;
    /**
     * The full parsed lineup; filter() reads only this, never the adapter's list, so every search
     * and sort works from the whole set.
     */
    private ArrayList<ChannelData> mChannelListAll;
    private EditText mETSearch;
    private TextView mTVNoChannel;
    private View mView;
    /**
     * Number of HD channels, counted in addList; it stays 0 until a response is handled.
     */
    private int count = 0;
    TextView mTVHeading;
    LinearLayout llReplay;
    ArrayAdapter<CharSequence> adapter;

    /**
     * The flag is stored in the arguments bundle so it survives the fragment being recreated by
     * the system.
     */
    public static LineupFragment newInstance(String flag) {
        Bundle bundle = new Bundle();
        bundle.putString("TitleFragment",flag);
        LineupFragment fragment = new LineupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_lineup, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mETSearch = view.findViewById(R.id.et_search);
        mSpinner = view.findViewById(R.id.spinner);
        mTVNoChannel = view.findViewById(R.id.tv_no_channel);
        mTVHeading = view.findViewById(R.id.tv_heading);
        llReplay = view.findViewById(R.id.ll_replay);

        // getArguments() must be non-null here, so instances need to come from newInstance.
        if(getArguments().getString("TitleFragment").equals("Digital")){
            llReplay.setVisibility(View.VISIBLE);
            mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "HD Channels", "Replay TV Channels", "Included Channels"};
            mTVHeading.setTextSize(30.0f);
            mTVHeading.setTypeface(null, Typeface.BOLD);
            getChannelLineUpList();
        }else {
            llReplay.setVisibility(View.GONE);
            // count is 0 on a fresh instance; it is positive only if this view is recreated after
            // addList has run.
            if(count<=0)
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)"};
            else
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "HD Channels"};
            mTVHeading.setTextSize(20.0f);
            mTVHeading.setTypeface(null, Typeface.NORMAL);
            mTVHeading.setText(R.string.heading_of_basic_lineup);
            getBasicsLineUpList();
        }
         // Replaces whichever array was picked above and installs the spinner adapter before any
         // data arrives.
         setFilterList(false);
    }


    /**
     * A true flag drops "HD Channels": Digital then has 4 entries instead of 5, and Basics has 3
     * instead of 4. Each call builds a new adapter, which resets the spinner's entries.
     */
    private void setFilterList(boolean flag){
        if(getArguments().getString("TitleFragment").equals("Digital")){
            if(flag){
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "Replay TV Channels", "Included Channels"};
            }else{
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "HD Channels", "Replay TV Channels", "Included Channels"};
            }
        }else{
            if(flag){
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "Included Channels"};
            }else{
                mFilterValueList = new String[]{"All Channels (Sorted by Name)", "All Channels (Sorted by Number)", "HD Channels", "Included Channels"};
            }
        }
        adapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_spinner_item, mFilterValueList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(adapter);
    }
    /**
     * The listener reads mFilterValueList at pick time, so a position maps to the latest array;
     * for example, position 2 is "Replay TV Channels" in an FTV+ Digital list but "HD Channels"
     * otherwise.
     */
    private void setSpinnerData() {

        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                mFilterValue = mFilterValueList[position];
                filter();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void getChannelLineUpList() {
        Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNEL_LINE_UP_URL_NEW);

        // The URL is the base URL followed by the site id, a slash and the customer number.
        HotwireNetworkRequest serverRequest = new HotwireNetworkRequest(activity,
                GET_CHANNEL_LINE_UP_URL_NEW +sharedPreference.getSiteId()+"/"+sharedPreference.getCustomerNumber(),
                GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, this, ChannelLineupBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference,"");
        showProgressDialog();
        serverRequest.executeToServer();
    }

    private void getBasicsLineUpList() {
        Logger.getInstance().LogD(TAG, "End Point : " + GET_DIGITAL_CHANNEL_LINE_UP_URL_NEW);

        // Only the property id is appended to this base URL.
        HotwireNetworkRequest serverRequest = new HotwireNetworkRequest(activity,
                GET_DIGITAL_CHANNEL_LINE_UP_URL_NEW +sharedPreference.getApiPropertyId(),
                GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, this, ChannelLineupBaseResponse.class,
                this.getClass().getSimpleName(), sharedPreference,"");
        showProgressDialog();
        serverRequest.executeToServer();
    }

    /**
     * Only the "data" object is parsed with Gson, and it drives the heading and the list. Any
     * exception, including a missing "data" key, is printed, and the progress dialog is still
     * hidden because the hide call comes after the try.
     */
    @Override
    public void onSuccess(JSONObject jsonObject) {
        try {
            Gson gson=new Gson();
            JSONObject dataJson;
            dataJson = jsonObject.getJSONObject("data");
            Type type =  new TypeToken<ChannelLineupDataResponse>(){}.getType();
            ChannelLineupDataResponse lineupDataResponse=  gson.fromJson(String.valueOf(dataJson),type);
            if(getArguments().getString("TitleFragment").equals("Digital")) {
                // The Digital heading is the first customer package's name; with no customer data
                // or no packages, the heading is hidden.
                if(lineupDataResponse.getCustomerData()!=null&&lineupDataResponse.getCustomerData().getCustomerChannelPackages()!=null&&lineupDataResponse.getCustomerData().getCustomerChannelPackages().size()>0){
                    mTVHeading.setVisibility(View.VISIBLE);
                    mTVHeading.setText(lineupDataResponse.getCustomerData().getCustomerChannelPackages().get(0).getPackageName());
                }else {
                    mTVHeading.setVisibility(View.GONE);
                }
            }
            // The Basics heading text was already set in onViewCreated; here it is only made
            // visible when channels exist.
            if(getArguments().getString("TitleFragment").equals("Basics")){
                if(lineupDataResponse.getChannelData()!=null&&lineupDataResponse.getChannelData().size()>0){
                    mTVHeading.setVisibility(View.VISIBLE);
                }
            }
            mChannelListAll=lineupDataResponse.getChannelData();
            // Padding happens before addList, so display and number sorting both use padded
            // strings; the numeric value is kept, so "007" still parses as 7.
            mChannelListAll = addZeroToChannelNumber(mChannelListAll);
            addList( mChannelListAll);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideProgressDialog();
    }

    /**
     * true shows the list and hides the no-channel text; false does the reverse.
     */
    private void showHideView(boolean flag) {
        if (flag) {
            mTVNoChannel.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mTVNoChannel.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Each call looks up the RecyclerView again and gives it a new adapter wrapping the passed
     * list; filter() then replaces what the adapter shows.
     */
    private void addList(ArrayList<ChannelData> mChannelList) {
        TextView tvCount = mView.findViewById(R.id.tv_count);
        mRecyclerView = mView.findViewById(R.id.rv_channel_lineup);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLineupAdapter = new LineupAdapter(getActivity(), mChannelList);
        mRecyclerView.setAdapter(mLineupAdapter);
        // mRecyclerView and mLineupAdapter must be set before this call, since filter() uses both.
        filter();
        count=0;
        for(ChannelData channelData: mChannelList){
            // The comparison ignores case, so "hd" also counts.
            if(channelData.getResolutionName().equalsIgnoreCase("HD")){
                count++;
            }
        }
        // Restores the list that includes "HD Channels"; the loop below may swap it for the FTV+
        // list.
        setFilterList(false);

        // Only the first channel decides whether the lineup is FTV+
        StringBuilder channelCount=null;
        // For example, 120 channels with 30 in HD show "120 channels (30 in HD)", while an FTV+
        // first channel shows "120 channels" and removes the HD filter. With an empty list the
        // loop body never runs and channelCount stays null.
        for(ChannelData data : mChannelList){
        if(data.getRatecodeProduct().contains("FTV+")){
           channelCount= new StringBuilder(mChannelList.size() + " channels");
            setFilterList(true);
        }else {
            channelCount= new StringBuilder(mChannelList.size() + " channels (" + count + " in HD)");
        }
      break;
        }
        tvCount.setText(channelCount);
        // Each keystroke re-runs filter(), which applies the current sort again to the matching
        // channels.
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                filter();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // The spinner listener is attached only once data exists, since filter() needs
        // mChannelListAll and the adapter.
        setSpinnerData();
    }


    void filter() {
        ArrayList<ChannelData> channelDataArrayList = new ArrayList<>();
        // Matching is a substring test on the trimmed text that ignores case; for example, " news
        // " matches "World News".
        if (mETSearch != null && !mETSearch.getText().toString().trim().isEmpty()) {
            for (ChannelData channelData : mChannelListAll) {
                if (channelData.getChannelName().toLowerCase().contains(mETSearch.getText().toString().trim().toLowerCase())) {
                    channelDataArrayList.add(channelData);
                }
            }
        } else {
            channelDataArrayList.addAll(mChannelListAll);
        }

        // A value that matches no case leaves the list in search order.
        switch (mFilterValue) {

            case "All Channels (Sorted by Name)":
                channelDataArrayList.sort((o1, o2) -> {
                    // A French collator at PRIMARY strength ignores accents and case, so "Été" and
                    // "ete" compare equal and keep their relative order, since List.sort is
                    // stable.
                    Collator collator = Collator.getInstance(Locale.FRENCH);
                    collator.setStrength(Collator.PRIMARY);
                    return collator.compare(o1.getChannelName().toLowerCase(), o2.getChannelName().toLowerCase());
                });
                break;

            case "All Channels (Sorted by Number)":
                // Numbers are parsed as doubles so padded strings sort by value, for example "007"
                // (7) before "042" (42) before "100". A number that fails to parse throws
                // NumberFormatException out of filter().
                channelDataArrayList.sort((d1, d2) -> Double.compare(Double.parseDouble(d1.getChannelNumber()), Double.parseDouble(d2.getChannelNumber())));
                break;
            case "HD Channels":
                // Sorts by resolution name in ascending string order, for example "HD" before
                // "SD"; no channel is removed.
                channelDataArrayList.sort(Comparator.comparing(ChannelData::getResolutionName));
                break;

            case "Replay TV Channels":
                // The arguments are reversed, which gives descending order of the replay value.
                Collections.sort(channelDataArrayList, (d1, d2) -> d2.getIsReplay().compareTo(d1.getIsReplay()));
                break;

            case "Included Channels":
                // The arguments are reversed, which gives descending order of the bulk value.
                channelDataArrayList.sort((d1, d2) -> d2.getIsBulk().compareTo(d1.getIsBulk()));
                break;
        }

        mLineupAdapter.updateList(channelDataArrayList);

        // Returns to the top after every change, so a new sort or search starts at the first row.
        mRecyclerView.scrollToPosition(0);
        showHideView(channelDataArrayList.size() > 0);
    }

    /**
     * Pads channel numbers below 100 with leading zeros to three digits
     * @param mChannelListAll channel list
     * @return updated List
     */
    private ArrayList<ChannelData> addZeroToChannelNumber(ArrayList<ChannelData> mChannelListAll) {
        // Edits each ChannelData in place and returns the same list; a null list is returned as
        // null. For example, "7" becomes "007", "42" becomes "042", "150" is unchanged, and "7.5"
        // becomes "007.5".
        if (mChannelListAll != null)
            for (ChannelData channelData : mChannelListAll) {
                if (Double.parseDouble(channelData.getChannelNumber()) < 10) {
                    channelData.setChannelNumber("00".concat(channelData.getChannelNumber()));
                } else if (Double.parseDouble(channelData.getChannelNumber()) < 100) {
                    channelData.setChannelNumber("0".concat(channelData.getChannelNumber()));
                }
            }

        return mChannelListAll;
    }

    /**
     * Only hides the progress dialog; the lineup is handled in the single-argument onSuccess.
     */
    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        hideProgressDialog();
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // A null errorResponse skips this branch and reaches the generic dialog below.
        if(errorResponse != null && errorResponse.getMessageKey().equalsIgnoreCase("cannot_query_channel_lineups")){
            // This message key shows a no-data text in the empty-list view instead of a dialog.
            mTVNoChannel.setVisibility(View.VISIBLE);
            mTVNoChannel.setText(activity.getString(R.string.no_data_available_in_table));
        }else {
            try {
                String strTitle = activity.getString(R.string.txt_server_error);
                String message = activity.getString(R.string.server_response_error_msg);
                // With no response, the generic server error title and message stay; otherwise the
                // error title and the response's own message are used.
                if (errorResponse != null) {
                    strTitle = activity.getString(R.string.txt_error);
                    message = errorResponse.getMessage(activity);
                }
                // This is dialog id 32; both button handlers below do nothing.
                Dialog dialog = hotwireUtil.createDialogNew(activity, ERROR_DIALOG_ID,
                        this, strTitle, message, R.string.ok, R.string.cancel, false);
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }



    /**
     * Only hides the progress dialog; no message is shown.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestCode, DialogInterface dialog) {

    }

    @Override
    public void onNegativeButtonClick(int requestCode, DialogInterface dialog) {

    }
}
