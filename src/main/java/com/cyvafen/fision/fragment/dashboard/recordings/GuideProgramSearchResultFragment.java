/*
 * Shows the airings found for one guide search result as a list grouped under day headers. Each
 * airing is marked with its recording state and with whether the subscriber's channel lineup
 * carries its channel. Loading is a chain of callbacks: the scheduled-recordings request starts
 * the past-recordings request on success, that one starts the channel-lineup request, and the
 * lineup result, or an error from any request, starts a background fetch of the search schedule
 * itself. The fetched airings get local times and recording flags on a worker thread by matching
 * them against the scheduled and past lists held in fields, then are grouped by day on the UI
 * thread and handed to the list adapter. Pull-to-refresh and a local refresh broadcast restart the
 * chain from the scheduled request, and tapping an airing either stores its details in shared
 * preferences and opens the recording details screen, or offers a call to order a channel that is
 * not in the lineup.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.GuideProgramInfoListAdapter;
import com.cyvafen.fision.adapter.GuideprogramSearchResultViewPagerAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;
import com.cyvafen.fision.responseModels.GuideProgramSearchinfolistAllResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ChannelListResponse;
import com.cyvafen.fision.response_models_v2.lineup.DigitalChannel;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Acts as its own list-item click listener, network response listener and dialog button listener.
 * Every request and the not-subscribed dialog created here report back to the methods of this
 * class, which is how the load chain advances from one call to the next.
 */
public class GuideProgramSearchResultFragment extends BaseFragment implements GuideProgramInfoListAdapter.IChannelItemClickInterface, HotwireNetworkDynamicallyResponseListener, DialogButtonClickListener {
    public static String TAG = GuideProgramSearchResultFragment.class.getName();
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Request ids let onSuccess tell which call answered. The two lineup ids are not tested by
     * name there; they fall into its final branch together with any other id.
     */
    private static final int GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID = 1234;
    private static final int GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID = 12345;
    /**
     * Ids for the scheduled and past recording calls. onSuccess compares against these to decide
     * the next step of the chain, and CallSchudleList and CallPastRecord pass them through to the
     * request.
     */
    private static final int Schedule_LIST_API_CALL = 220791;
    private static final int PAST_LIST_API_CALL = 220792;
    /**
     * Set on the first tap of an airing and blocks further taps until it is cleared by a dialog
     * button, by the GuideReceiver broadcast, or when the not-subscribed popup cannot be shown.
     */
    private boolean isGuideClick = false;
    /**
     * Decoded from the fragment arguments in onCreate. Its id and result type build the search
     * schedule URL in GetInfoResultList, and its name becomes the screen heading.
     */
    private GuideProgramSearchResultListResponse searchResultListResponses;
    private Context mcontext;
    BroadCastManager.LocalBroadcastReceiver RefreshView;
    /**
     * Filled from the lineup response's channelData array and stays null until a lineup arrives;
     * while it is null or empty, GroupListitemByDate skips the availability check. Typed with a
     * wildcard because checkchannelavaibleornot accepts either DigitalChannel or
     * ChannelListResponse.Channels elements.
     */
    private ArrayList<?> channelListAll;
    private RelativeLayout Rel_exception;
    public ProgressBar loadingProgressbar;
    private ViewPager viewPager;
    private DashBoardInnerActivity mParentActivity;
    /**
     * The running search fetch, kept so pull-to-refresh can cancel it. It is replaced by a new
     * task each time the chain reaches its last step.
     */
    GetInfoResultList getInfoResultList;
    private StickyListHeadersListView rv_list;
    private SharedPreferences prefs = null;
    private common_class cc;
    ArrayList<Future> threadList = new ArrayList<>();
    /**
     * Parsed scheduled and past recordings. image_conflict reads both, so they must be loaded
     * before the search results are flagged; each load replaces the list rather than appending to
     * it.
     */
    private ArrayList<EPGConflictModelData> scheduledIds = new ArrayList<>();
    private ArrayList<EPGConflictModelData> pastRecIds = new ArrayList<>();
    private Gson gson;
    private SwipeRefreshLayout pullToRefresh;


    /**
     * The search result travels in the fragment's arguments as JSON, so each instance keeps its
     * own and gets it back when the fragment is recreated.
     */
    public static GuideProgramSearchResultFragment newInstance(GuideProgramSearchResultListResponse SearchList) {
        GuideProgramSearchResultFragment fragment = new GuideProgramSearchResultFragment();
        Bundle args = new Bundle();
        args.putString("searchResult", new Gson().toJson(SearchList));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gson returns null for a null string, so a missing argument gives a null model. The
        // heading is then left unset, and the background fetch fails and shows the empty-state
        // view.
        searchResultListResponses = new Gson().fromJson(requireArguments().getString("searchResult"), GuideProgramSearchResultListResponse.class);
        mcontext = getActivity();
        // Keeps this instance across configuration changes. onCreate and onDestroy, and with them
        // the refresh-broadcast registration, run once per instance, while the view and initView
        // are rebuilt on each change.
        setRetainInstance(true);
        // Paired with the unregister call in onDestroy, so the refresh broadcast is heard for the
        // whole life of the retained instance, even while no view exists.
        RefreshViewOnProgramRecodingChange();

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragmentguideprogramsearchresult, container, false);
        initView(v);
        return v;
    }

    @Override
    public void onListItemClick(GuideProgramSearchinfolistAllResponse guideProgramListinfolistAllResponse) {
        // Only the first tap goes through. After a successful navigation the flag stays true until
        // the GuideReceiver broadcast clears it, so a quick second tap cannot open a second
        // details screen or dialog.
        if (!isGuideClick) {
            isGuideClick = true;
            egp_prgm_click(guideProgramListinfolistAllResponse);
        }
    }

    /**
     * Runs on every view creation. Each rotation therefore registers the GuideReceiver again,
     * after onDestroyView removed it, and restarts the scheduled-recordings chain.
     */
    private void initView(View v) {
        mcontext = getActivity();
        // Needs mcontext, which is set just above and in onCreate. With no activity attached, the
        // receiver is not registered, and unregisterReceiver later does nothing.
        RegisterBoradcast();
        TabLayout tabLayout = v.findViewById(R.id.tabLayout);
        viewPager = v.findViewById(R.id.viewpager);
        gson = new Gson();
        TextView action_cancel = v.findViewById(R.id.tv_close);
        ImageView tv_back = v.findViewById(R.id.img_back);
        TextView Tv_heading = v.findViewById(R.id.tv_heading);
        Rel_exception = v.findViewById(R.id.Rel_exception);
        loadingProgressbar = v.findViewById(R.id.loadingProgressbar);
        rv_list = v.findViewById(R.id.rv_list);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);
        mcontext = getActivity();
        // The cast assumes the host is DashBoardInnerActivity; any other host throws
        // ClassCastException here.
        mParentActivity = (DashBoardInnerActivity) getActivity();

        if (mParentActivity != null) {
            mParentActivity.manageVisibilityofToolbarText(true);
        }
        // cc and prefs must exist before the load chain starts, because onSuccess writes to prefs
        // and image_conflict calls cc.
        cc = new common_class(mcontext);
        prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // The spinner stays visible until LoadDatatoAdapter or one of the empty-state branches in
        // GetInfoResultList hides it.
        loadingProgressbar.setVisibility(View.VISIBLE);
        CallSchudleList(Schedule_LIST_API_CALL);
        if (searchResultListResponses != null) {
            Tv_heading.setText(searchResultListResponses.getName());

        }

        // The close and back controls both delegate to the activity's back handling, so leaving
        // the screen follows whatever the activity does with its back stack.
        action_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentActivity != null) {
                    mParentActivity.onBackPressed();
                }
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentActivity != null) {
                    mParentActivity.onBackPressed();
                }
            }
        });
        // One tab is added and the strip is then hidden. The pager adapter therefore receives a
        // tab count of 1, and the tab listeners only keep the pager and the hidden strip in step.
        tabLayout.addTab(tabLayout.newTab().setText("LIVE TV"));


        tabLayout.setVisibility(View.GONE);
        final GuideprogramSearchResultViewPagerAdapter adapter = new GuideprogramSearchResultViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), searchResultListResponses);
        viewPager.setAdapter(adapter);
        // Mirrors page swipes into the tab strip's selection, while the tab listener below moves
        // the pager when a tab is chosen.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Whatever page is shown, the close action stays hidden and the back arrow stays
                // visible.
                if (position == 0) {
                    action_cancel.setVisibility(View.GONE);
                    tv_back.setVisibility(View.VISIBLE);
                } else {
                    action_cancel.setVisibility(View.GONE);
                    tv_back.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Clears the list by installing an empty adapter, cancels any search fetch still in flight
        // and reruns the chain from the scheduled call. pastRecIds is reset later, when the
        // scheduled response arrives. The swipe indicator is stopped right away instead of waiting
        // for the reload.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    ArrayList<GuideProgramSearchinfolistAllResponse> guideProgramListinfolistAllResponses = new ArrayList<>();
                    FragmentActivity activity = getActivity();
                    GuideProgramInfoListAdapter rv_list_adapter = new GuideProgramInfoListAdapter(guideProgramListinfolistAllResponses, GuideProgramSearchResultFragment.this, activity);
                    rv_list.setAdapter(rv_list_adapter);
                    if (getInfoResultList != null) {
                        // AsyncTask.cancel(true) may interrupt the worker and makes the framework
                        // call onCancelled instead of onPostExecute, so the cancelled fetch does
                        // not reach the list.
                        getInfoResultList.cancel(true);
                    }
                    showProgressDialog(false, false);
                    scheduledIds = new ArrayList<>();
                    CallSchudleList(Schedule_LIST_API_CALL);
                    pullToRefresh.setRefreshing(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    /**
     * The channel-available flag comes from checkchannelavaibleornot in GroupListitemByDate. An
     * available airing has its channel, program and recording JSON saved to shared preferences
     * before the details fragment is added; otherwise the not-subscribed popup is offered.
     */
    private void egp_prgm_click(GuideProgramSearchinfolistAllResponse guideProgramListinfolistAllResponses) {
        if (guideProgramListinfolistAllResponses.isChannelavaible()) {
            populateTimeSlots();
            // The editor is taken from prefs before prefs is read again. Both refer to the
            // ComonData file, so the reassignment does not redirect these edits.
            SharedPreferences.Editor editor1 = prefs.edit();
            prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            editor1.putString("ChannelName", guideProgramListinfolistAllResponses.getCallSign());
            editor1.putString("ChannelNo", "" + guideProgramListinfolistAllResponses.getChannelNumber());
            cc.setProgramId(guideProgramListinfolistAllResponses.getProgramId());
            // storeScheduledId was written into the item's JSON by image_conflict; optString gives
            // an empty string when the key is absent.
            editor1.putString("epg_scheduledId", guideProgramListinfolistAllResponses.getJsonObject().optString("storeScheduledId", ""));
            editor1.putString("RRG_Json_Object", String.valueOf(guideProgramListinfolistAllResponses.getJsonObject()));
            // Clears any earlier epgSearch entry in the same batch, so it is removed together with
            // the new values when apply runs.
            if (prefs.contains("epgSearch")) {
                editor1.remove("epgSearch");
            }
            editor1.apply();
            // apply has already queued the preference edits in memory, so they are visible to
            // readers of the same file by the time the details fragment is added.
            hotwireUtil.addFragmentBy(mParentActivity, R.id.fragment_container, EPG_Record_Details_Fragmnet.IDENTIFIER, mcontext.getResources().getString(R.string.past_recordings), true, false);
        } else {
            OpenChannelNotfoundpopUp();
        }

    }

    /**
     * Shows either the list or the empty-state view, and hides both progress indicators in every
     * case. A new adapter is built each time, with this fragment as the click listener.
     */
    private void LoadDatatoAdapter(ArrayList<GuideProgramSearchinfolistAllResponse> guideProgramListinfolistAllResponses) {
        if (guideProgramListinfolistAllResponses != null && guideProgramListinfolistAllResponses.size() > 0) {
            Rel_exception.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            GuideProgramInfoListAdapter rv_list_adapter = new GuideProgramInfoListAdapter(guideProgramListinfolistAllResponses, GuideProgramSearchResultFragment.this, getActivity());
            rv_list.setAdapter(rv_list_adapter);
            hideProgressDialog();
            loadingProgressbar.setVisibility(View.GONE);
        } else {
            hideProgressDialog();
            Rel_exception.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the processed list back from the worker thread in populateData. An implementation must
     * move to the UI thread itself, as the one in GetInfoResultList does.
     */
    interface Callback {
        void processed(ArrayList<GuideProgramSearchinfolistAllResponse> response);
    }

    /**
     * Formats times and sets recording flags on a new plain thread, because image_conflict loops
     * over every scheduled and past recording for each airing. The elements are changed in place,
     * so the callback receives the same list instance.
     */
    private void populateData(ArrayList<GuideProgramSearchinfolistAllResponse> guideProgramListinfolistAllResponses, Callback onProcessed) {
        new Thread() {

            public void run() {
                Log.e(TAG, "populateData: runnable thread ");
                try {
                    for (int i = 0; i < guideProgramListinfolistAllResponses.size(); i++) {
                        guideProgramListinfolistAllResponses.get(i).setEndtime(convertDatetotime(guideProgramListinfolistAllResponses.get(i).getEndUtc()));
                        guideProgramListinfolistAllResponses.get(i).setStarttime(convertDatetotime(guideProgramListinfolistAllResponses.get(i).getStartUtc()));
                        guideProgramListinfolistAllResponses.get(i).setConvertday(converttoDate(guideProgramListinfolistAllResponses.get(i).getStartUtc()));
                        // A null JSON, which happens only when building it threw a JSONException,
                        // leaves the item's recording flags as parsed.
                        JSONObject jsonObject = setJsonobjectforEachProgramtoNavigatetoPrograminfo(guideProgramListinfolistAllResponses.get(i));
                        if (jsonObject != null) {
                            int image_conflict = image_conflict(jsonObject, guideProgramListinfolistAllResponses.get(i));
                            // A code from 1 to 4 sets only its own flag and leaves the other three
                            // untouched; only a code of 0 clears all four. For example, an item
                            // coded 2 keeps a schedule flag that an earlier pass set to true.
                            if (image_conflict == 1) {
                                guideProgramListinfolistAllResponses.get(i).setScheduleRecoding(true);
                            } else if (image_conflict == 2) {
                                guideProgramListinfolistAllResponses.get(i).setIsseriesRecording(true);
                            } else if (image_conflict == 3) {
                                guideProgramListinfolistAllResponses.get(i).setSeriesConflict(true);
                            } else if (image_conflict == 4) {
                                guideProgramListinfolistAllResponses.get(i).setScheduleConflict(true);
                            } else {
                                guideProgramListinfolistAllResponses.get(i).setScheduleConflict(false);
                                guideProgramListinfolistAllResponses.get(i).setSeriesConflict(false);
                                guideProgramListinfolistAllResponses.get(i).setIsseriesRecording(false);
                                guideProgramListinfolistAllResponses.get(i).setScheduleRecoding(false);

                            }
                        }
                    }

                    // Called on this worker thread, not on the UI thread.
                    if (onProcessed != null) {
                        onProcessed.processed(guideProgramListinfolistAllResponses);
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Runs on the UI thread. It repeats the time, day and flag computation that populateData
     * already did on the same objects, then marks day headers, checks channel availability and
     * shows the list. It requires a non-empty list; its only caller passes one after a size check.
     */
    private void GroupListitemByDate(ArrayList<GuideProgramSearchinfolistAllResponse> guideProgramListinfolistAllResponses) {
        Log.e(TAG, "GroupListitemByDate: ");
        for (int i = 0; i < guideProgramListinfolistAllResponses.size(); i++) {
            guideProgramListinfolistAllResponses.get(i).setEndtime(convertDatetotime(guideProgramListinfolistAllResponses.get(i).getEndUtc()));
            guideProgramListinfolistAllResponses.get(i).setStarttime(convertDatetotime(guideProgramListinfolistAllResponses.get(i).getStartUtc()));
            guideProgramListinfolistAllResponses.get(i).setConvertday(converttoDate(guideProgramListinfolistAllResponses.get(i).getStartUtc()));

            JSONObject jsonObject = setJsonobjectforEachProgramtoNavigatetoPrograminfo(guideProgramListinfolistAllResponses.get(i));
            if (jsonObject != null) {
                int image_conflict = image_conflict(jsonObject, guideProgramListinfolistAllResponses.get(i));
                if (image_conflict == 1) {
                    guideProgramListinfolistAllResponses.get(i).setScheduleRecoding(true);
                } else if (image_conflict == 2) {
                    guideProgramListinfolistAllResponses.get(i).setIsseriesRecording(true);
                } else if (image_conflict == 3) {
                    guideProgramListinfolistAllResponses.get(i).setSeriesConflict(true);
                } else if (image_conflict == 4) {
                    guideProgramListinfolistAllResponses.get(i).setScheduleConflict(true);
                } else {
                    guideProgramListinfolistAllResponses.get(i).setScheduleConflict(false);
                    guideProgramListinfolistAllResponses.get(i).setSeriesConflict(false);
                    guideProgramListinfolistAllResponses.get(i).setIsseriesRecording(false);
                    guideProgramListinfolistAllResponses.get(i).setScheduleRecoding(false);

                }
            }

        }
        // A new list over the same element objects, so the header flags set below also change the
        // objects in the list passed in.
        ArrayList<GuideProgramSearchinfolistAllResponse> mapguideProgramListinfolistAllResponses = new ArrayList<>(guideProgramListinfolistAllResponses);
        // get(0) throws on an empty list, which is why the caller checks the size first.
        String latestdate = mapguideProgramListinfolistAllResponses.get(0).getConvertday();
        mapguideProgramListinfolistAllResponses.get(0).setIsaddHeader(true);
        mapguideProgramListinfolistAllResponses.get(0).setHeaderid(convertdatetolong(mapguideProgramListinfolistAllResponses.get(0).getStartUtc()));

        // A header starts wherever the day label differs from the last header's label, ignoring
        // case. For example, airings on Tuesday 10 PM, Tuesday 11 PM and Wednesday 1 AM get
        // headers on the first and the third item. Equal labels are only grouped when they are
        // adjacent, so the input must already be ordered by start time.
        for (int i = 1; i < mapguideProgramListinfolistAllResponses.size(); i++) {
            mapguideProgramListinfolistAllResponses.get(i).setHeaderid(convertdatetolong(mapguideProgramListinfolistAllResponses.get(i).getStartUtc()));
            if (latestdate.equalsIgnoreCase(mapguideProgramListinfolistAllResponses.get(i).getConvertday())) {
                mapguideProgramListinfolistAllResponses.get(i).setIsaddHeader(false);
            } else {
                mapguideProgramListinfolistAllResponses.get(i).setIsaddHeader(true);
                latestdate = mapguideProgramListinfolistAllResponses.get(i).getConvertday();
            }
        }

        // Availability is only worked out when a lineup was loaded. Otherwise each item keeps the
        // channel-available value it was parsed with, which decides whether a tap opens details or
        // the popup.
        if (channelListAll != null && channelListAll.size() > 0) {
            for (int i = 0; i < mapguideProgramListinfolistAllResponses.size(); i++) {
                mapguideProgramListinfolistAllResponses.get(i).setChannelavaible(checkchannelavaibleornot(mapguideProgramListinfolistAllResponses.get(i)));
            }

            LoadDatatoAdapter(mapguideProgramListinfolistAllResponses);

        } else {
            LoadDatatoAdapter(mapguideProgramListinfolistAllResponses);
        }


    }

    /**
     * Parses a UTC time ending in Z and formats its day in the device's default time zone, because
     * simple4 has no zone set. For example, 2024-03-05T23:30:00Z on a device at UTC-5 gives
     * Tuesday, March 05. A parse failure returns an empty string, so unparsable items share one
     * label.
     */
    private String converttoDate(String inputStartutc) {
        try {
            DateFormat simple2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            simple2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date result = simple2.parse(inputStartutc);
            DateFormat simple4 = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);

            return simple4.format(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Header ids for the sticky list. Because this method and converttoDate both use the device
     * zone, items with the same day label also get the same id. Returns 0 when the text does not
     * parse.
     */
    private long convertdatetolong(String inputedate) {
        try {
            DateFormat simple2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            simple2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date result = simple2.parse(inputedate);
            DateFormat simple4 = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);

            // Combines years-since-1900, zero-based month and day of month into one number, all
            // taken in the device time zone. For example, 5 March 2024 gives 124*10000 + 2*100 + 5
            // = 1240205.
            return result.getYear() * 10000L + result.getMonth() * 100L + result.getDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0l;
    }

    /**
     * Formats the time on a 12-hour clock with an AM or PM marker in the device zone. For example,
     * 2024-03-05T23:30:00Z on a UTC device gives 11:30 PM, and a parse failure gives an empty
     * string.
     */
    private String convertDatetotime(String startUtc) {
        try {
            DateFormat simple2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            simple2.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date result = simple2.parse(startUtc);
            DateFormat simple4 = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            return simple4.format(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    private void populateTimeSlots() {
        try {
            long startEnd = Calendar.getInstance().getTimeInMillis();
            long endEnd = hotwireUtil.endMilliNearestRound(HotwireUtil.getMaxTime());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Replaces scheduledIds with the entries of the response's Items array. If Items is missing,
     * the list stays empty; if one entry fails to parse, the entries before it are kept and the
     * rest are dropped.
     */
    private void loadScheduledIds(JSONObject res) {
        try {
            scheduledIds = new ArrayList<>();
            JSONArray rec = res.getJSONArray("Items");
            for (int i = 0; i < rec.length(); i++) {
                JSONObject items = rec.getJSONObject(i);
                EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setConflict(items.optBoolean("IsConflicted", false));
                epgConflictModelData.setPrgmExtId(items.optString("ProgramExtId", ""));
                epgConflictModelData.setStartUtc(items.optString("StartUtc", ""));
                epgConflictModelData.setId(items.optString("Id", ""));
                epgConflictModelData.setChannelNumber(items.optInt("ChannelNumber", 0));
                epgConflictModelData.setSeriesExtId(items.optString("SeriesExtId", ""));
                // With a null fallback, a missing key leaves the id null, while a JSON null value
                // comes back from org.json as the text null, which image_conflict treats as no
                // series.
                epgConflictModelData.setSeriesDefinitionId(items.optString("SeriesDefinitionId", null));
                epgConflictModelData.setProgramId(items.optString("ProgramId", ""));
                epgConflictModelData.setEpisode(items.optBoolean("IsEpisode", false));
                scheduledIds.add(epgConflictModelData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Past recordings use ScheduledStartUtc and ScheduledEndUtc as their start and end, and Title
     * for matching. image_conflict counts only the entries whose currently-recording flag is true.
     */
    private void loadPastRecIds(JSONObject res) {
        try {
            pastRecIds = new ArrayList<>();
            JSONArray rec = res.getJSONArray("Items");
            for (int i = 0; i < rec.length(); i++) {
                JSONObject items = rec.getJSONObject(i);
                EPGConflictModelData epgConflictModelData = new EPGConflictModelData();
                epgConflictModelData.setCurrentlyRecording(items.optBoolean("IsCurrentlyRecording", false));
                epgConflictModelData.setPrgmExtId(items.optString("ProgramExtId", ""));
                epgConflictModelData.setStartUtc(items.optString("ScheduledStartUtc", ""));
                epgConflictModelData.setEndUtc(items.optString("ScheduledEndUtc", ""));
                epgConflictModelData.setId(items.optString("Id", ""));
                epgConflictModelData.setChannelNumber(items.optInt("ChannelNumber", 0));
                epgConflictModelData.setSeriesExtId(items.optString("SeriesExtId", ""));
                epgConflictModelData.setProgramId(items.optString("ProgramId", ""));
                epgConflictModelData.setTitle(items.optString("Title", ""));
                epgConflictModelData.setSeriesDefinitionId(items.optString("SeriesDefinitionId", null));
                epgConflictModelData.setEpisode(items.optBoolean("IsEpisode", false));
                pastRecIds.add(epgConflictModelData);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Marks the program's recording state in its JSON; returns 1 scheduled, 2 series, 3 series conflict, 4 schedule conflict, 0 none
    private int image_conflict(JSONObject jsonObject, GuideProgramSearchinfolistAllResponse guideProgramListinfolistAllResponse) {
        int i, isFind = 0;
        String storeScheduledId = "";
        String storeSeriesId = "";
        String storeScheduleSeriesId = "";
        String storeSeriesPastRecordId = "";
        try {
            // Resets every recording key before matching. A program that matches nothing ends with
            // isScheduledRecord true and every other flag false.
            if (jsonObject != null) {
                jsonObject.put("ScheduledForRecording", false);
                jsonObject.put("IsSeriesRecording", false);
                jsonObject.put("isScheduledRecord", true);
                jsonObject.put("isScheduleConflict", false);
                jsonObject.put("isSeriesConflict", false);
                jsonObject.put("IsCurrentlyRecording", false);
                jsonObject.put("isCurrentlySeriesRecording", false);
                jsonObject.put("isEpisode", false);
            }

            // With DVR disabled, nothing is matched and the result stays 0 with the defaults just
            // written.
            if (cc.isDVROptionEnabled()) {
                if (scheduledIds.size() > 0) {
                    for (i = 0; i < scheduledIds.size(); i++) {
                        if (scheduledIds.get(i) != null && jsonObject != null) {
                            // A scheduled entry matches when both ProgramExtIds are non-empty, the
                            // ProgramIds are equal ignoring case, the channel numbers are equal
                            // and the start times agree.
                            if (scheduledIds.get(i).getPrgmExtId().length() > 0 && jsonObject.getString("ProgramExtId").length() > 0) {
                                String programId = scheduledIds.get(i).getProgramId();
                                String programIdFromJSON = jsonObject.getString("ProgramId");
                                // Keeps only the text before the first dot of the scheduled start.
                                // A value with fractional seconds such as 2024-03-05T23:30:00.000
                                // then equals the JSON StartUtc 2024-03-05T23:30:00, from which
                                // the trailing Z was removed when the JSON was built.
                                String[] startTimeSelectedProgram = scheduledIds.get(i).getStartUtc().split("\\.");
                                if (programId.equalsIgnoreCase(programIdFromJSON)) {
                                    if (guideProgramListinfolistAllResponse.getChannelNumber() != null) {
                                        int channelNo = guideProgramListinfolistAllResponse.getChannelNumber();
                                        if (channelNo == scheduledIds.get(i).getChannelNumber()) {
                                            // The scan does not stop at a match. A later matching
                                            // entry overwrites isFind and the stored ids, so the
                                            // last match in list order decides the result.
                                            if (startTimeSelectedProgram[0].equals(jsonObject.optString("StartUtc", ""))) {
                                                isFind = 1;
                                                jsonObject.put("ScheduledForRecording", true);
                                                storeScheduledId = scheduledIds.get(i).getId();
                                                jsonObject.put("isEpisode",scheduledIds.get(i).IsEpisode);

                                              // A series definition id other than the text null
                                              // marks a series: conflicted gives 3, otherwise 2
                                              // with the series id stored.
                                              if (!scheduledIds.get(i).getSeriesDefinitionId().equalsIgnoreCase("null")) {
                                                    if (scheduledIds.get(i).isConflict) {
                                                        isFind = 3;
                                                        jsonObject.put("isSeriesConflict", true);
                                                        storeScheduledId = scheduledIds.get(i).getId();
                                                        storeScheduleSeriesId = scheduledIds.get(i).getId();
                                                    } else {
                                                        storeScheduledId = scheduledIds.get(i).getId();
                                                        storeScheduleSeriesId = scheduledIds.get(i).getId();
                                                        storeSeriesId = scheduledIds.get(i).getSeriesDefinitionId();
                                                        isFind = 2;
                                                        jsonObject.put("IsSeriesRecording", true);
                                                    }

                                                } else if (scheduledIds.get(i).isConflict) {
                                                    isFind = 4;
                                                    jsonObject.put("isScheduleConflict", true);
                                                    storeScheduledId = scheduledIds.get(i).getId();
                                                    storeScheduleSeriesId = scheduledIds.get(i).getId();
                                                }

                                            }
                                        }
                                    }

                                }

                            }
                        }
                    }


                    // Past recordings are consulted only when no scheduled entry matched.
                    if (jsonObject != null && pastRecIds.size() > 0 && !jsonObject.optBoolean("ScheduledForRecording", false)) {


                        for (i = 0; i < pastRecIds.size(); i++) {
                            // The past-recording scan also requires a non-empty SeriesExtId in the
                            // JSON, which holds the item's series id.
                            if (pastRecIds.get(i) != null && pastRecIds.get(i).getPrgmExtId().length() > 0 && jsonObject.getString("ProgramExtId").length() > 0 && jsonObject.getString("SeriesExtId").length() > 0) {
                                String[] startTimePastSelectedProgram = pastRecIds.get(i).getStartUtc().split("\\.");
                                String[] endTimePastSelectedProgram = pastRecIds.get(i).getEndUtc().split("\\.");

                                if (guideProgramListinfolistAllResponse.getChannelNumber() != null) {
                                    int channelPastInfo = guideProgramListinfolistAllResponse.getChannelNumber();
                                    // The channel must match, and then either the start or the end
                                    // time before its first dot must match, so a recording with a
                                    // shifted start is still found by its end.
                                    if (channelPastInfo == pastRecIds.get(i).getChannelNumber() && (startTimePastSelectedProgram[0].equals(jsonObject.optString("StartUtc", "")) || endTimePastSelectedProgram[0].equals(jsonObject.optString("EndUtc", "")))) {
                                        // Titles are compared exactly, case included.
                                        if (pastRecIds.get(i).getTitle().equals(jsonObject.getString("Title"))) {
                                            if (pastRecIds.get(i).isCurrentlyRecording()) {
                                                jsonObject.put("isScheduledRecord", false);
                                                jsonObject.put("ScheduledForRecording", true);
                                                jsonObject.put("IsCurrentlyRecording", true);
                                                storeScheduledId = pastRecIds.get(i).getId();
                                                // Takes the id of the matching past recording.
                                                storeScheduleSeriesId = pastRecIds.get(i).getId();
                                                isFind = 1;
                                                jsonObject.put("isEpisode",pastRecIds.get(i).IsEpisode);

                                                // A series recording in progress yields 2.
                                                // IsCurrentlyRecording is switched back off and
                                                // isCurrentlySeriesRecording is switched on in its
                                                // place.
                                                if (!pastRecIds.get(i).getSeriesDefinitionId().equalsIgnoreCase("null")) {
                                                    isFind = 2;
                                                    storeSeriesId = pastRecIds.get(i).getSeriesDefinitionId();
                                                    storeSeriesPastRecordId = pastRecIds.get(i).getId();
                                                    jsonObject.put("IsCurrentlyRecording", false);
                                                    jsonObject.put("isCurrentlySeriesRecording", true);
                                                    jsonObject.put("IsSeriesRecording", true);
                                                }

                                            }

                                        }
                                    }

                                }

                            }
                        }
                    }
                } else {
                    // With an empty scheduled list, the same past-recording scan runs on its own.
                    if (jsonObject != null && pastRecIds.size() > 0 && !jsonObject.optBoolean("ScheduledForRecording", false)) {


                        for (i = 0; i < pastRecIds.size(); i++) {
                            if (pastRecIds.get(i) != null && pastRecIds.get(i).getPrgmExtId().length() > 0 && jsonObject.getString("ProgramExtId").length() > 0 && jsonObject.getString("SeriesExtId").length() > 0) {
                                String[] startTimePastSelectedProgram = pastRecIds.get(i).getStartUtc().split("\\.");
                                String[] endTimePastSelectedProgram = pastRecIds.get(i).getEndUtc().split("\\.");

                                if (guideProgramListinfolistAllResponse.getChannelNumber() != null) {
                                    int channelPastInfo = guideProgramListinfolistAllResponse.getChannelNumber();
                                    if (channelPastInfo == pastRecIds.get(i).getChannelNumber() && (startTimePastSelectedProgram[0].equals(jsonObject.optString("StartUtc", "")) || endTimePastSelectedProgram[0].equals(jsonObject.optString("EndUtc", "")))) {
                                        if (pastRecIds.get(i).getTitle().equals(jsonObject.getString("Title"))) {
                                            if (pastRecIds.get(i).isCurrentlyRecording()) {
                                                jsonObject.put("isScheduledRecord", false);
                                                jsonObject.put("ScheduledForRecording", true);
                                                jsonObject.put("IsCurrentlyRecording", true);
                                                storeScheduledId = pastRecIds.get(i).getId();
                                                storeScheduleSeriesId = pastRecIds.get(i).getId();
                                                isFind = 1;
                                                jsonObject.put("isEpisode",pastRecIds.get(i).IsEpisode);


                                                if (!pastRecIds.get(i).getSeriesDefinitionId().equalsIgnoreCase("null")) {
                                                    isFind = 2;
                                                    storeSeriesId = pastRecIds.get(i).getSeriesDefinitionId();
                                                    storeSeriesPastRecordId = pastRecIds.get(i).getId();
                                                    jsonObject.put("IsCurrentlyRecording", false);
                                                    jsonObject.put("isCurrentlySeriesRecording", true);
                                                    jsonObject.put("IsSeriesRecording", true);

                                                }

                                            }

                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // A JSON lookup failure, such as a missing Title or SeriesExtId key, lands here and
            // keeps whatever code and flags were set before it.
            ex.printStackTrace();
        }
        // The stored ids go into the JSON even when nothing matched, as empty strings.
        // egp_prgm_click later reads storeScheduledId from it.
        if (jsonObject != null) {
            try {
                jsonObject.put("storeScheduledId", storeScheduledId);
                jsonObject.put("storeSeriesId", storeSeriesId);
                jsonObject.put("storeScheduleSeriesId", storeScheduleSeriesId);
                jsonObject.put("storeSeriesPastRecordId", storeSeriesPastRecordId);
                guideProgramListinfolistAllResponse.setJsonObject(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return isFind;

    }

    /**
     * Builds the JSON that image_conflict matches against and that egp_prgm_click saves for the
     * details screen.
     */
    private JSONObject setJsonobjectforEachProgramtoNavigatetoPrograminfo(GuideProgramSearchinfolistAllResponse guideProgramListinfolistAllResponses) {
        try {
            JSONObject rrgJsonObject = new JSONObject();
            rrgJsonObject.put("StationId", guideProgramListinfolistAllResponses.getStationId());
            rrgJsonObject.put("StationExtId", guideProgramListinfolistAllResponses.getStationExtId());
            rrgJsonObject.put("Duration", guideProgramListinfolistAllResponses.getDuration());
            rrgJsonObject.put("IsHD", guideProgramListinfolistAllResponses.getIsHd());
            rrgJsonObject.put("ProgramId", guideProgramListinfolistAllResponses.getProgramId());
            rrgJsonObject.put("ProgramExtId", guideProgramListinfolistAllResponses.getProgramExtId());
            rrgJsonObject.put("SeriesId", guideProgramListinfolistAllResponses.getSeriesId());
            // SeriesExtId is filled from the series id getter, the same value as SeriesId.
            rrgJsonObject.put("SeriesExtId", guideProgramListinfolistAllResponses.getSeriesId());
            rrgJsonObject.put("Title", guideProgramListinfolistAllResponses.getProgram().getTitle());
            rrgJsonObject.put("EpisodeTitle", guideProgramListinfolistAllResponses.getEpisodeTitle());
            // Removing the Z makes the text line up with recording times cut at their first dot,
            // as described in image_conflict.
            rrgJsonObject.put("StartUtc", guideProgramListinfolistAllResponses.getStartUtc().replace("Z", ""));
            rrgJsonObject.put("EndUtc", guideProgramListinfolistAllResponses.getEndUtc().replace("Z", ""));
            return rrgJsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    private void RefreshViewOnProgramRecodingChange() {
        // On the REFRESH_LIVE_TV local broadcast, both recording lists are emptied and the chain
        // restarts, so the flags are recomputed from fresh server data.
        RefreshView = BroadCastManager.registerReceiver(new String[]{"REFRESH_LIVE_TV"}, new BroadCastManager.LocalBroadcastReceiverCallBack() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    showProgressDialog(true);
                    scheduledIds = new ArrayList<>();
                    pastRecIds = new ArrayList<>();
                    CallSchudleList(Schedule_LIST_API_CALL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Removes only the GuideReceiver, which initView registers again with the next view. The
        // refresh receiver stays registered because it belongs to the retained instance.
        unregisterReceiver();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The second unregisterReceiver call does nothing if onDestroyView already ran, because
        // that call set guideReciver to null.
        BroadCastManager.unRegisterReceiver(RefreshView);
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Picks one of two lineup endpoints from an application-wide selection flag. Both responses
     * are handled by the final branch of onSuccess.
     */
    private void getChannelLineUpList() {
        if (HotwireApplication.getInstance().isFisionTvSelected) {
            Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNELLINE_PACKAGES_URL);
            HotwireNetworkRequest getChannelListEquipments = new HotwireNetworkRequest(activity, "" + GET_CHANNELLINE_PACKAGES_URL, GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID, GuideProgramSearchResultFragment.this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
            getChannelListEquipments.executeToServer();

        } else {

            String GET_CHANNEL_LINE_UP_URL_ = GET_CHANNEL_LINE_UP_URL;
            // The lineup URL ends with the site id and the customer number, separated by a slash.
            GET_CHANNEL_LINE_UP_URL_ = GET_CHANNEL_LINE_UP_URL_NEW + sharedPreference.getSiteId() + ("/") + sharedPreference.getCustomerNumber();
            Logger.getInstance().LogD(TAG, "End Point : " + GET_CHANNEL_LINE_UP_URL_);
            HotwireNetworkRequest getChannelListEquipments = new HotwireNetworkRequest(activity, GET_CHANNEL_LINE_UP_URL_, GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, GuideProgramSearchResultFragment.this, ChannelListResponse.class, getClass().getSimpleName(), sharedPreference, "");
            getChannelListEquipments.executeToServer();
        }

    }

    private void CallSchudleList(int ITEM_REQUEST_ID) {
        hotwireUtil.logs("Scheduled API", "Request GET Sucess");
        // Asks for scheduled recordings ordered by StartUtc, at most 2000 of them. Entries beyond
        // that limit are never matched by image_conflict.
        String mAuthURL = new common_class(mcontext).getIpaddr() + "Scheduled?$orderby=StartUtc&$top=2000";
        // The answer comes back through onSuccess or onError with ITEM_REQUEST_ID.
        HotwireNetworkRequest EpgItemListNetworkRequest = new HotwireNetworkRequest(activity, mAuthURL, ITEM_REQUEST_ID, GuideProgramSearchResultFragment.this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
        EpgItemListNetworkRequest.excuteGuideApiServer();
    }

    /**
     * The parameter shadows the constant of the same name; callers pass that constant.
     */
    private void CallPastRecord(int PAST_LIST_API_CALL) {
        hotwireUtil.logs("PAST API", "PAST Request GET Sucess");
        // The select list includes every field loadPastRecIds reads, ordered by scheduled start,
        // newest first.
        String mAuthURL = cc.getIpaddr() + "recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc&$select=ItemCount,Id,ActualEndUtc,ActualStartUtc,Duration,HardEndPadding,HardStartPadding,IsCurrentlyRecording,KeepUntil,KeepUntilDate,ChannelNumber,ScheduledEndUtc,ScheduledStartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,StationExtId,StationId,Title,Ratings,IsHD,IsEpisode,Description,SeriesExtId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles";
        HotwireNetworkRequest pastRecordedItemListNetworkRequest = new HotwireNetworkRequest(activity, mAuthURL, PAST_LIST_API_CALL, GuideProgramSearchResultFragment.this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "");
        pastRecordedItemListNetworkRequest.excuteGuideApiServer();
    }

    @Override
    public void onSuccess(JSONObject Result, int ReqID) {
        try {
            if (ReqID == Schedule_LIST_API_CALL) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putString(mcontext.getResources().getString(R.string.scheduledRecordsList), Result.toString());
                editor1.apply();
                loadScheduledIds(Result);
                // Resets the past list before requesting it, so a failed past call leaves it empty
                // when the search results are flagged.
                pastRecIds = new ArrayList<>();
                CallPastRecord(PAST_LIST_API_CALL);
            } else if (ReqID == PAST_LIST_API_CALL) {
                SharedPreferences.Editor editor1 = prefs.edit();
                editor1.putString("PastRecordings", Result.toString());
                editor1.apply();
                loadPastRecIds(Result);
                getChannelLineUpList();
            } else {
                JSONObject mResponse = Result.getJSONObject("data");
                Type listType = new TypeToken<List<DigitalChannel>>() {
                }.getType();
                ArrayList<DigitalChannel> all_digital_channel_response = gson.fromJson(mResponse.getJSONArray("channelData").toString(), listType);
                channelListAll = all_digital_channel_response;
                // A new task is started each time, and the reference to an earlier one is replaced
                // without cancelling it.
                getInfoResultList = new GetInfoResultList();
                getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    @Override
    public void onSuccess(JSONObject result) {

        try {
            Log.e(TAG, "onSuccess: " + result.toString());
            JSONObject mResponse = result.getJSONObject("data");
            Type listType = new TypeToken<List<DigitalChannel>>() {
            }.getType();
            ArrayList<DigitalChannel> all_digital_channel_response = gson.fromJson(mResponse.getJSONArray("channelData").toString(), listType);
            channelListAll = all_digital_channel_response;
            getInfoResultList = new GetInfoResultList();
            getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse response, int requestId) {
        getInfoResultList = new GetInfoResultList();
        getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Linear search through the lineup that stops at the first channel with the airing's number,
     * and returns false when no lineup is loaded.
     */
    private boolean checkchannelavaibleornot(GuideProgramSearchinfolistAllResponse guideProgramListinfolistAllResponse) {
        boolean isChannelavaible = false;
        if (channelListAll != null && channelListAll.size() > 0) {
            for (int j = 0; j < channelListAll.size(); j++) {
                if (channelListAll.get(j) instanceof DigitalChannel) {
                    DigitalChannel digitalChannel = (DigitalChannel) channelListAll.get(j);

                    // Compares with equals against the airing's boxed channel number.
                    if (digitalChannel.getChannelNumber().equals(guideProgramListinfolistAllResponse.getChannelNumber())) {
                        isChannelavaible = true;
                        break;
                    }
                } else if (channelListAll.get(j) instanceof ChannelListResponse.Channels) {
                    ChannelListResponse.Channels digitalChannel = (ChannelListResponse.Channels) channelListAll.get(j);
                    // String comparison ignoring case. A null airing number becomes the text null
                    // and matches only a channel numbered with that text.
                    if (digitalChannel.getNumber().equalsIgnoreCase("" + guideProgramListinfolistAllResponse.getChannelNumber())) {
                        isChannelavaible = true;
                        break;
                    }
                }
            }
        }

        return isChannelavaible;
    }

    /**
     * The popup is shown only when the device can place calls. The isGuideClick flag then stays
     * set until one of the dialog buttons clears it.
     */
    private void OpenChannelNotfoundpopUp() {
        if (hotwireUtil.telephonyChecker(activity)) {
            final int color_one = R.string.call, color_two = R.string.cancel;
            // Dialog id 1 with this fragment as the listener, so the button callbacks below handle
            // it; the message includes the formatted customer care number.
            Dialog mdialog = hotwireUtil.createDialogNew(activity, 1, this, "Channel not subscribed", "You are not subscribed to this channel, to order please call " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE") + ".", color_one, color_two, true);
            mdialog.show();
        } else {
            // Without telephony, no message is shown, and the flag is reset so the user can tap
            // again.
            isGuideClick = false;
        }


    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface Dialog) {
        Dialog.dismiss();
        isGuideClick = false;
        hotwireUtil.openDialer(activity);
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface Dialog) {
        // Dismisses the dialog and frees taps again, without any other action.
        isGuideClick = false;
        Dialog.dismiss();
    }

    /**
     * Listens for the GuideReceiver action, whose only effect here is to clear isGuideClick.
     */
    private void RegisterBoradcast() {
        if (mcontext != null) {
            guideReciver = new GuideReciever();
            hotwireUtil.logs("registered", "GuideReceiver");
            IntentFilter filter = new IntentFilter();
            filter.addAction("GuideReceiver");
            // From API 33 on, registering a receiver for non-system broadcasts needs an explicit
            // export flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mcontext.registerReceiver(guideReciver, filter, Context.RECEIVER_EXPORTED);
            } else {
                mcontext.registerReceiver(guideReciver, filter);
            }
        }
    }

    /**
     * Setting the field to null makes repeated calls do nothing, which lets onDestroyView and
     * onDestroy both call this method.
     */
    private void unregisterReceiver() {
        if (guideReciver != null && mcontext != null) {
            hotwireUtil.logs("UNregistered", "GuideReceiver");
            mcontext.unregisterReceiver(guideReciver);
            guideReciver = null;
        }

    }

    private GuideReciever guideReciver;


    /**
     * Lets another screen re-enable taps on this list after a navigation started from it.
     */
    public class GuideReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            isGuideClick = false;
        }
    }

    /**
     * Fetches the search schedule over a plain connection on the thread pool, then parses the
     * result on the UI thread and passes it to populateData. Every failure path ends in the
     * empty-state view.
     */
    private class GetInfoResultList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                // Example form: the configured base address followed by Search/, the result id,
                // /schedule?resultType= and the result type.
                String Guide_Menu = new common_class(getActivity()).getIpaddr() + "Search/" + searchResultListResponses.getId() + "/" + "schedule?resultType=" + searchResultListResponses.getResultType();
                URL url = new URL(Guide_Menu);
                hotwireUtil.logs("All Channels", "" + url);
                // The connection is wrapped for performance monitoring and then cast back to
                // HttpURLConnection.
                HttpURLConnection con = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                con.setRequestMethod("GET");
                // Connect timeout of 10,000 milliseconds; the token header comes from the same
                // helper that supplies the base address.
                con.setConnectTimeout(10000);
                con.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setRequestProperty("Accept", "*/*");
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuffer content = new StringBuffer();
                // readLine strips line endings, and each line is terminated again with a newline,
                // which does not affect JSON parsing.
                while ((inputLine = in.readLine()) != null) {
                    content.append(inputLine).append('\n');

                }
                response = content.toString();

            } catch (Exception e) {
                // Any failure, including getActivity returning null after the fragment was
                // detached, leaves the response empty, and onPostExecute treats that as no
                // results.
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if (s != null) {
                    if (!s.isEmpty()) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<GuideProgramSearchinfolistAllResponse>>() {
                        }.getType();
                        // Expects a top-level JSON array of airings.
                        ArrayList<GuideProgramSearchinfolistAllResponse> guideProgramListinfolistAllResponses = gson.fromJson(s, type);
                        if (guideProgramListinfolistAllResponses != null && guideProgramListinfolistAllResponses.size() > 0) {
                            populateData(guideProgramListinfolistAllResponses, new Callback() {
                                @Override
                                public void processed(ArrayList<GuideProgramSearchinfolistAllResponse> response) {
                                    // requireActivity throws if the fragment was detached
                                    // meanwhile; populateData's catch then handles it and nothing
                                    // is shown.
                                    requireActivity().runOnUiThread(() -> GroupListitemByDate(response));
                                }
                            });
                        } else {
                            loadingProgressbar.setVisibility(View.GONE);
                            hideProgressDialog();
                            Rel_exception.setVisibility(View.VISIBLE);
                            rv_list.setVisibility(View.GONE);
                        }
                    } else {
                        loadingProgressbar.setVisibility(View.GONE);
                        hideProgressDialog();
                        Rel_exception.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    }
                } else {
                    loadingProgressbar.setVisibility(View.GONE);
                    hideProgressDialog();
                    Rel_exception.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Gson syntax errors and other parse failures land here and show the empty-state
                // view.
                loadingProgressbar.setVisibility(View.GONE);
                hideProgressDialog();
                Rel_exception.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
                e.printStackTrace();
            }
        }
    }
}
