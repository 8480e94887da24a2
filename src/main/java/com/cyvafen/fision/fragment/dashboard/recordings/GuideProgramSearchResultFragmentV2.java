/*
 * Shows the airings of one guide search result as a list grouped under day headers, marking each
 * airing as scheduled, series-recorded, in conflict or currently recording, and whether its
 * channel is in the customer's lineup. Loading is a chain of callbacks: the scheduled-recordings
 * request, then the past-recordings request, then the channel lineup request, and only then
 * GetInfoResultList fetches the search schedule, so the id lists and lineup are in place before
 * populateData and GroupListitemByDate read them. A failed request at any step jumps straight to
 * GetInfoResultList. Pull-to-refresh and a REFRESH_LIVE_TV broadcast restart the chain from the
 * scheduled request. Tapping an available airing stores its details in the "ComonData" preferences
 * and opens the recording details screen; otherwise a channel-not-subscribed dialog is offered.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.cyvafen.fision.ui.stickyHeader.StickHeaderItemDecoration;
import com.cyvafen.fision.ui.stickyHeader.StickyRecyclerAdapter;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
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

/**
 * Acts as its own list-click listener, network callback for every request id and dialog button
 * listener, so every result of the loading chain arrives in onSuccess or onError here.
 */
public class GuideProgramSearchResultFragmentV2 extends BaseFragment implements GuideProgramInfoListAdapter.IChannelItemClickInterface, HotwireNetworkDynamicallyResponseListener, DialogButtonClickListener {

    public static String TAG = "GuideProgramSearchResultFragmentV2";
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Request ids route responses in onSuccess(JSONObject, int): the schedule and past ids each
     * have their own case, while the two lineup ids and any other id fall to the default branch,
     * which parses the lineup.
     */
    private static final int GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID = 1234;
    private static final int GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID = 12345;
    private static final int Schedule_LIST_API_CALL = 220791;
    private static final int PAST_LIST_API_CALL = 220792;
    /**
     * Bound to the "ComonData" file in initView; the schedule and past responses are cached here,
     * and a tapped airing's details are written here before the details screen opens.
     */
    private SharedPreferences prefs = null;
    /**
     * Replaced as a whole by loadScheduledIds and loadPastRecIds rather than appended to, and read
     * by image_conflict on populateData's worker thread; an empty list means no airing gets a
     * recording mark from that source.
     */
    private ArrayList<EPGConflictModelData> scheduledIds = new ArrayList<>();
    private ArrayList<EPGConflictModelData> pastRecIds = new ArrayList<>();
    private common_class cc;
    private ViewPager viewPager;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Decoded in onCreate; its id and result type build the search schedule URL, and its name
     * becomes the heading.
     */
    private GuideProgramSearchResultListResponse searchResultListResponses;
    /**
     * Registered on the application context in initView and unregistered in onDestroy.
     */
    private GuideReciever guideReciver;
    /**
     * The response travels in the fragment's arguments as JSON and is read back in onCreate, so
     * each instance keeps its own, also when recreated; the search title, pager adapter and
     * schedule request all read it.
     */
    public static GuideProgramSearchResultFragmentV2 newInstance(GuideProgramSearchResultListResponse responses) {
        GuideProgramSearchResultFragmentV2 fragment = new GuideProgramSearchResultFragmentV2();
        Bundle args = new Bundle();
        args.putString("searchResult", new Gson().toJson(responses));
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Filled from the lineup response with DigitalChannel items; the wildcard lets
     * checkchannelavaibleornot also accept ChannelListResponse.Channels entries. Null or empty
     * means the availability pass in GroupListitemByDate is skipped.
     */
    private ArrayList<?> channelListAll;
    private RecyclerView rv_list;
    private RelativeLayout Rel_exception;
    private Gson gson;
    private boolean isGuideClick = false;
    private Context mcontext;
    /**
     * Created with the fragment, which is retained, so the adapter object outlives view recreation
     * and is attached again to each new list in initView.
     */
    StickyRecyclerAdapter recyclerAdapter = new StickyRecyclerAdapter();
    /**
     * The latest search-schedule task; a pull-to-refresh cancels it before starting the chain
     * again.
     */
    GetInfoResultList getInfoResultList;
    ArrayList<Future> threadList = new ArrayList<>();
   public ProgressBar loadingProgressbar;
   BroadCastManager.LocalBroadcastReceiver RefreshView;
    /**
     * Fragments are recreated through this no-argument constructor, so state comes in through the
     * arguments set in newInstance.
     */
    public GuideProgramSearchResultFragmentV2() {
    }
    private SwipeRefreshLayout pullToRefresh;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws if the fragment was built without arguments; a missing key gives
        // null JSON and a null response, which the heading check in initView allows for.
        searchResultListResponses = new Gson().fromJson(requireArguments().getString("searchResult"), GuideProgramSearchResultListResponse.class);
        mcontext = getActivity();
        // Retained so that fields such as the search response, the loaded id lists and the
        // running task survive configuration changes without a refetch.
        setRetainInstance(true);
        // Registered here rather than in initView, so with the retained instance the
        // REFRESH_LIVE_TV receiver exists once per fragment and is removed in onDestroy.
        RefreshViewOnProgramRecodingChange();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragmentguideprogramsearchresult_v2, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onListItemClick(GuideProgramSearchinfolistAllResponse guideProgramInfoListAdapter) {
        // The flag blocks a second tap from opening a second details screen or dialog. It is
        // cleared by the dialog buttons, by a "GuideReceiver" broadcast, and when no dialog can
        // be shown.
        if (!isGuideClick) {
            isGuideClick = true;
            egp_prgm_click(guideProgramInfoListAdapter);
        }

    }



    /**
     * Wires the views, then starts the loading chain with the scheduled request; the progress bar
     * stays visible until LoadDatatoAdapter or one of GetInfoResultList's empty-result paths hides
     * it.
     */
    private void initView(View v) {
        // Runs on every view creation; RegisterBoradcast unregisters the earlier receiver first,
        // so repeated calls do not stack registrations.
        RegisterBoradcast();
        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabLayout);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        gson =new Gson();
        TextView tvClose=(TextView)v.findViewById(R.id.tv_close);
        ImageView imgBack=(ImageView)v.findViewById(R.id.img_back);
        TextView tv_heading=(TextView)v.findViewById(R.id.tv_heading);
        Rel_exception = v.findViewById(R.id.Rel_exception);
        loadingProgressbar=v.findViewById(R.id.loadingProgressbar);
        rv_list = v.findViewById(R.id.rv_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mcontext);
        rv_list.setAdapter(recyclerAdapter);
        rv_list.setLayoutManager(mLayoutManager);
        rv_list.addItemDecoration(new StickHeaderItemDecoration(recyclerAdapter));
        recyclerAdapter.setiChannelItemClickInterface(this);
        pullToRefresh = v.findViewById(R.id.pullToRefresh);
        mcontext=getActivity();
        mParentActivity = (DashBoardInnerActivity)getActivity();
        if(mParentActivity!=null){
            mParentActivity.manageVisibilityofToolbarText(true);
        }
        cc = new common_class(mcontext);
        prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        loadingProgressbar.setVisibility(View.VISIBLE);
// prefs is set just above because the schedule response handler writes the response into it.
CallSchudleList(Schedule_LIST_API_CALL);
        // Guarded because the decoded response can be null.
        if(searchResultListResponses!=null)
        tv_heading.setText(searchResultListResponses.getName());
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mParentActivity!=null)
                    mParentActivity.onBackPressed();
            }
        });
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mParentActivity!=null)
                    mParentActivity.onBackPressed();
            }
        });
        // Only one tab is added and the strip is hidden, so the pager adapter is built with a
        // count of 1 and the two listeners below only keep pager and tab in step.
        tabLayout.addTab(tabLayout.newTab().setText("LIVE TV"));
        tabLayout.setVisibility(View.GONE);
        GuideprogramSearchResultViewPagerAdapter mFragmentAdapter = new GuideprogramSearchResultViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(),searchResultListResponses);
        viewPager.setAdapter(mFragmentAdapter);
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
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }
            @Override
            public void onPageScrollStateChanged(int state) {}
            // With a single page the position is 0, and either branch hides the close text and
            // shows the back arrow.
            public void onPageSelected(int position) {
                if(position==0){
                    tvClose.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                }
                else{
                    tvClose.setVisibility(View.GONE);
                    imgBack.setVisibility(View.VISIBLE);
                }

            }
        });

        // Clears the list, cancels a running schedule fetch and restarts the chain; pastRecIds is
        // reset later in the schedule response handler, and the swipe spinner stops at once while
        // the progress dialog covers the reload.
        pullToRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                try {
                    recyclerAdapter.setHeaderAndData(new ArrayList<>(),null);
                    if (getInfoResultList != null)
                        getInfoResultList.cancel(true);
                    showProgressDialog(false,false);
                    scheduledIds=new ArrayList<>();
CallSchudleList(Schedule_LIST_API_CALL);
                    pullToRefresh.setRefreshing(false); //stop the refresh
                }
                catch (Exception e){e.printStackTrace();}

            }
        });
    }



    /**
     * Reached only through onListItemClick with isGuideClick just set. The stored epg_scheduledId
     * and RRG_Json_Object come from the JSON that image_conflict attached to the item, so they
     * carry its recording flags and stored ids.
     */
    private void egp_prgm_click(GuideProgramSearchinfolistAllResponse item) {

        if (item.isChannelavaible()) {
            populateTimeSlots();

            //save prefs
            SharedPreferences.Editor editor = prefs.edit();
            prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            editor.putString("ChannelName", item.getCallSign());
            editor.putString("ChannelNo", item.getChannelNumber() + "");
            cc.setProgramId(item.getProgramId());
            // Empty when image_conflict matched no scheduled or currently recording entry.
            editor.putString("epg_scheduledId",item.getJsonObject().optString("storeScheduledId",""));

            editor.putString("RRG_Json_Object", String.valueOf(item.getJsonObject()));
            // A leftover epgSearch key is dropped before the details screen opens.
            if (prefs.contains("epgSearch"))
                editor.remove("epgSearch");
editor.apply();
            //open program details
            hotwireUtil.addFragmentBy(mParentActivity, R.id.fragment_container,
                    EPG_Record_Details_Fragmnet.IDENTIFIER,
                    mcontext.getResources().getString(R.string.past_recordings),
                    true,false);
        } else {
            // The click flag is cleared by the dialog's buttons, or inside
            // OpenChannelNotfoundpopUp when no dialog is shown.
            OpenChannelNotfoundpopUp();
        }

    }

    /**
     * Shows the grouped list, or the exception layout when the list is null or empty, and hides
     * both loading indicators either way; it touches views, so it must run on the UI thread, which
     * is why the populateData callback posts the grouping step.
     */
    private void LoadDatatoAdapter(ArrayList<GuideProgramSearchinfolistAllResponse> mlist) {
        if(mlist!=null&&mlist.size()>0){
            Rel_exception.setVisibility(View.GONE);
            rv_list.setVisibility(View.VISIBLE);
            recyclerAdapter.setHeaderAndData(mlist,null);
            recyclerAdapter.notifyDataSetChanged();
            hideProgressDialog();
            loadingProgressbar.setVisibility(View.GONE);
        }
else {
            hideProgressDialog();
            Rel_exception.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
            loadingProgressbar.setVisibility(View.GONE);
        }

    }



    /**
     * Runs on a plain background thread and mutates the given items in place: formatted start and
     * end times, the day label, then the recording flags from image_conflict. The callback is
     * invoked on that same worker thread, so it must switch to the UI thread itself.
     */
    private void populateData(ArrayList<GuideProgramSearchinfolistAllResponse> all_list, Callback callback) {

        new Thread() {
            @Override
            public void run() {
                try {
                    for (int i = 0; i < all_list.size(); i++) {
                        all_list.get(i).setEndtime(convertDatetotime(all_list.get(i).getEndUtc()));
                        all_list.get(i).setStarttime(convertDatetotime(all_list.get(i).getStartUtc()));
                        all_list.get(i).setConvertday(converttoDate(all_list.get(i).getStartUtc()));
                            hotwireUtil.logs(TAG, "Convert day run: " + all_list.get(i).getConvertday());

                        // A fresh JSON copy of the item's key fields; image_conflict adds flags
                        // and ids to it and attaches it to the item.
                        JSONObject jsonObject = setJsonobjectforEachProgramtoNavigatetoPrograminfo(all_list.get(i));
                        if (jsonObject != null) {
                            int image_conflict = image_conflict(jsonObject,all_list.get(i));
                            // Codes map 1 to scheduled, 2 to series recording, 3 to series
                            // conflict and 4 to schedule conflict; any other value clears all four
                            // flags.
                            if(image_conflict==1)
                                all_list.get(i).setScheduleRecoding(true);
                            else if(image_conflict==2)
                                all_list.get(i).setIsseriesRecording(true);
                            else if(image_conflict==3)
                                all_list.get(i).setSeriesConflict(true);
                            else if(image_conflict==4)
                                all_list.get(i).setScheduleConflict(true);
                            else{
                                all_list.get(i).setScheduleConflict(false);
                                all_list.get(i).setSeriesConflict(false);
                                all_list.get(i).setIsseriesRecording(false);
                                all_list.get(i).setScheduleRecoding(false);
                            }

                        }


                    }
                   if(callback!=null) callback.processed(all_list);
                }
                catch (Exception e){e.printStackTrace();}
            }
        }.start();

    }
    /**
     * Walks the list in order and inserts a header item whenever the day label differs from the
     * previous item's, ignoring case. Items labelled Tue, Tue, Wed become header Tue, item, item,
     * header Wed, item; a day reached again after another day gets a second header. The running
     * label starts empty, so leading items whose label failed to format as "" get no header.
     */
    private void GroupListitemByDate(ArrayList<GuideProgramSearchinfolistAllResponse> list_all) {
        ArrayList<GuideProgramSearchinfolistAllResponse> new_list = new ArrayList<>();
        String Date = "";
        for (int i = 0; i < list_all.size(); i++) {
            GuideProgramSearchinfolistAllResponse responseItem = list_all.get(i);
            // Each item and its header share the same day id from convertdatetolong.
            responseItem.setHeaderid(convertdatetolong(responseItem.getStartUtc()));
            if (!Date.equalsIgnoreCase(responseItem.getConvertday())) {
                GuideProgramSearchinfolistAllResponse mHeaderItem = new GuideProgramSearchinfolistAllResponse();
                mHeaderItem.setIsaddHeader(true);
                mHeaderItem.setHeaderid(responseItem.getHeaderid());
                Date = responseItem.getConvertday();
                mHeaderItem.setConvertday(Date);
                new_list.add(mHeaderItem);
            }
            responseItem.setIsaddHeader(false);
            new_list.add(responseItem);
        }
        hotwireUtil.logs(TAG, "GroupListitemByDate 2 : " + list_all.size());
        // Availability is set for headers and items alike, and only when a lineup was loaded;
        // without one the items keep whatever availability the model already holds.
        if (channelListAll != null && channelListAll.size() > 0) {
            for (int i=0;i<new_list.size();i++){
                    new_list.get(i).setChannelavaible(checkchannelavaibleornot(new_list.get(i)));
                }
            LoadDatatoAdapter(new_list);
        }
        else
            LoadDatatoAdapter(new_list);
    }

    /**
     * Parses a UTC timestamp with a literal Z and formats it as weekday, month name and two-digit
     * day in the device's default zone, since only the parser is set to UTC, so an airing near
     * midnight UTC can land on the neighbouring local day. Returns "" when parsing fails,
     * including on null input.
     */
    private String converttoDate(String date){
        try {
            SimpleDateFormat formatter, simpleDateFormat;
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date last = formatter.parse(date);
            simpleDateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);
            return  simpleDateFormat.format(last);
        }
        catch (Exception e){e.printStackTrace();}
        return "";
    }
    /**
     * The id is built from three numbers: years since 1900, month (0–11) and day of month (from
     * getDate), all in the device zone, as year*10000+month*100+day. 5 March 2024 gives
     * 1240205. Returns 0 on parse failure.
     */
    private long convertdatetolong(String date){
        try {
            SimpleDateFormat formatter, simpleDateFormat;
            int day,month,year;
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date last = formatter.parse(date);
            simpleDateFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);
            day=last.getDate();
            month=last.getMonth();
            year=last.getYear();
            return (long) year*10000+month*100+day;

        }
        catch (Exception e){e.printStackTrace();}
        return 0;
    }


    /**
     * Same parse as converttoDate, formatted as a 12-hour clock with AM/PM in the device zone:
     * 18:30 UTC shows as 06:30 PM on a device set to UTC. Returns "" on failure.
     */
    private String convertDatetotime(String d) {
        try {
            SimpleDateFormat formatter, simpleDateFormat;
            formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date last = formatter.parse(d);
            simpleDateFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            return  simpleDateFormat.format(last);
        }
        catch (Exception e){e.printStackTrace();}
        return "";
    }

    private void populateTimeSlots() {

        try {
            long maxTimeForEPG=HotwireUtil.getMaxTime();//this is the end time of epg data in milliseconds

            long curTimeinMilliSecond = Calendar.getInstance().getTimeInMillis();
           long endTime = hotwireUtil.endMilliNearestRound(maxTimeForEPG);;
        }
        catch (Exception e){e.printStackTrace();}

    }

    /**
     * Receives the same list populateData was given, after its items are filled in; it is called
     * on the worker thread.
     */
    interface Callback {
        void processed(ArrayList<GuideProgramSearchinfolistAllResponse> all_list);
    }


    /**
     * Rebuilds scheduledIds from the response's Items array, with defaults for missing fields. A
     * missing Items array throws, the catch swallows it and scheduledIds stays the new empty list;
     * a bad entry midway keeps the entries before it.
     */
    private void loadScheduledIds(JSONObject res) {

        try {
            scheduledIds = new ArrayList<>();
            JSONArray items = res.getJSONArray("Items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                EPGConflictModelData sSchedule = new EPGConflictModelData();
                sSchedule.setConflict(item.optBoolean("IsConflicted", false));

                sSchedule.setPrgmExtId(item.optString("ProgramExtId", ""));
                sSchedule.setStartUtc(item.optString("StartUtc", ""));
                sSchedule.setId(item.optString("Id", ""));
                sSchedule.setChannelNumber(item.optInt("ChannelNumber",0));
                sSchedule.setSeriesExtId(item.optString("SeriesExtId",""));
                // A missing key yields null here, while a JSON null becomes the text "null", which
                // image_conflict reads as no series.
                sSchedule.setSeriesDefinitionId(item.optString("SeriesDefinitionId",null));
                sSchedule.setProgramId(item.optString("ProgramId",""));
                sSchedule.setEpisode(item.optBoolean("IsEpisode",false));

                scheduledIds.add(sSchedule);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as loadScheduledIds but for the recorded list: start and end come from the
     * Scheduled*Utc fields, and the title and currently-recording flag are kept for matching in
     * image_conflict.
     */
    private void loadPastRecIds(JSONObject res) {

        try {
            pastRecIds = new ArrayList<>();
            JSONArray items = res.getJSONArray("Items");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                EPGConflictModelData sSchedule = new EPGConflictModelData();
                sSchedule.setCurrentlyRecording(item.optBoolean("IsCurrentlyRecording", false));
                sSchedule.setPrgmExtId(item.optString("ProgramExtId", ""));
                sSchedule.setStartUtc(item.optString("ScheduledStartUtc", ""));
                sSchedule.setEndUtc(item.optString("ScheduledEndUtc", ""));
                sSchedule.setId(item.optString("Id", ""));
                sSchedule.setChannelNumber(item.optInt("ChannelNumber",0));
                sSchedule.setSeriesExtId(item.optString("SeriesExtId",""));
                sSchedule.setProgramId(item.optString("ProgramId",""));
                sSchedule.setTitle(item.optString("Title",""));
                sSchedule.setSeriesDefinitionId(item.optString("SeriesDefinitionId",null));
                sSchedule.setEpisode(item.optBoolean("IsEpisode",false));



                pastRecIds.add(sSchedule);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * Matches one airing against the scheduled list and then, only if nothing matched there,
     * against the past list, and writes the outcome both as flags on the JSON and as the return
     * code. Each pass runs to the end of its list, so a later match overwrites an earlier one. Any
     * exception, such as a missing key in the JSON, is caught and keeps the code reached so far,
     * and the stored ids are still attached.
     */
    private int image_conflict(JSONObject jsonObject,GuideProgramSearchinfolistAllResponse guideProgramInfoListAdapter) {

        String storeSeriesId = "";
        String storeScheduleSeriesId = "";
        String storeScheduledId = "";
        String storeSeriesPastRecordId = "";
        int returnintvalue=0;
        try {
            // Every flag gets a default first, so the attached JSON carries each of them even
            // without a match; isScheduledRecord starts true and is cleared only for a currently
            // recording match.
            if (jsonObject != null){
                jsonObject.put("ScheduledForRecording", false);
                jsonObject.put("IsSeriesRecording", false);
                jsonObject.put("isScheduledRecord", true);
                jsonObject.put("isScheduleConflict", false);
                jsonObject.put("isSeriesConflict", false);
                jsonObject.put("IsCurrentlyRecording", false);
                jsonObject.put("isCurrentlySeriesRecording", false);
                jsonObject.put("isEpisode", false);
            }
            // With the DVR option off neither list is consulted and the code stays 0.
            if (cc.isDVROptionEnabled()) {
                if (scheduledIds.size() > 0) {

                    for (int i = 0; i < scheduledIds.size(); i++) {
                        boolean someSeriesFound = false;
                        if (scheduledIds.get(i) != null && jsonObject != null) {

                            if (scheduledIds.get(i).getPrgmExtId().length() > 0 && jsonObject.getString("ProgramExtId").length() > 0) {
                                String prgmId, gettingPrgmId;
                                prgmId = scheduledIds.get(i).getProgramId();
                                gettingPrgmId =jsonObject.getString("ProgramId");
                                // Splitting on the dot drops fractional seconds: a stored time of
                                // 18:00:00.000Z keeps 18:00:00, which matches the item's StartUtc
                                // once its Z was removed in
                                // setJsonobjectforEachProgramtoNavigatetoPrograminfo.
                                String startUtc[] = scheduledIds.get(i).getStartUtc().split("\\.");
                                // All three must agree: program id ignoring case, channel number
                                // (a null item channel never matches) and start time.
                                if (prgmId.equalsIgnoreCase(gettingPrgmId) && guideProgramInfoListAdapter.getChannelNumber()!=null&& guideProgramInfoListAdapter.getChannelNumber() ==scheduledIds.get(i).getChannelNumber() && startUtc[0].equals(jsonObject.optString("StartUtc", ""))) {
                                    //program, channel and start time match a scheduled recording
                                    returnintvalue=1;
                                    jsonObject.put("ScheduledForRecording", true);
                                    storeScheduledId= scheduledIds.get(i).getId();
                                    jsonObject.put("isEpisode", scheduledIds.get(i).IsEpisode);
                                    // Outcome of a match: no series and no conflict gives 1,
                                    // series without conflict 2, series with conflict 3, no series
                                    // with conflict 4.
                                    if (!scheduledIds.get(i).getSeriesDefinitionId().equalsIgnoreCase("null")) {
                                        returnintvalue=2;
                                        if (scheduledIds.get(i).isConflict) {
                                            someSeriesFound = true;
                                            returnintvalue=3;
                                            {
                                                jsonObject.put("isSeriesConflict", true);
                                                storeScheduledId= scheduledIds.get(i).getId();
                                                storeScheduleSeriesId=scheduledIds.get(i).getId();
                                            }
                                        } else {
                                            storeScheduledId= scheduledIds.get(i).getId();
                                            storeScheduleSeriesId=scheduledIds.get(i).getId();
                                            storeSeriesId=scheduledIds.get(i).getSeriesDefinitionId();
                                            {
                                                jsonObject.put("IsSeriesRecording", true);
                                            }
                                        }
                                    } else
                                        someSeriesFound = false;
                                    if (!someSeriesFound) {
                                        if (scheduledIds.get(i).isConflict) {
                                            returnintvalue=4;
                                            jsonObject.put("isScheduleConflict", true);
                                            storeScheduledId= scheduledIds.get(i).getId();
                                            storeScheduleSeriesId=scheduledIds.get(i).getId();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
                if (jsonObject != null) {
                    // The past list is searched only when no scheduled match set
                    // ScheduledForRecording.
                    if (pastRecIds.size() > 0 && !jsonObject.optBoolean("ScheduledForRecording", false)) {
                        for (int i = 0; i < pastRecIds.size(); i++) {

                            if (pastRecIds.get(i) != null && jsonObject != null) {

                                if (pastRecIds.get(i).getPrgmExtId().length() > 0 && jsonObject.getString("ProgramExtId").length() > 0) {
                                    // Reads the SeriesExtId key, which was filled from the item's
                                    // series id; an airing without one is never matched to a past
                                    // recording.
                                    if (jsonObject.getString("SeriesExtId").length() > 0) {
                                        String startUtc[] = pastRecIds.get(i).getStartUtc().split("\\.");
                                        String endUtc[] = pastRecIds.get(i).getEndUtc().split("\\.");
                                        if (guideProgramInfoListAdapter.getChannelNumber()==null)
                                            continue;
                                        // A past entry counts only while it is still recording, on
                                        // the same channel with the same title, and when either
                                        // its start or its end matches the airing's, dot-trimmed
                                        // as above.
                                        if (guideProgramInfoListAdapter.getChannelNumber() ==pastRecIds.get(i).getChannelNumber() && (startUtc[0].equals(jsonObject.optString("StartUtc", "")) || endUtc[0].equals(jsonObject.optString("EndUtc", ""))) &&
                                                pastRecIds.get(i).getTitle().equals(jsonObject.getString("Title")) && pastRecIds.get(i).isCurrentlyRecording()) {
                                            jsonObject.put("isScheduledRecord", false);
                                            jsonObject.put("ScheduledForRecording", true);
                                            jsonObject.put("IsCurrentlyRecording", true);
                                            storeScheduledId= pastRecIds.get(i).getId();
                                            storeScheduleSeriesId=pastRecIds.get(i).getId();
                                            returnintvalue=1;
                                            jsonObject.put("isEpisode", pastRecIds.get(i).IsEpisode);
                                            // A series match turns the plain currently-recording
                                            // flag into the series form and raises the code to 2.
                                            if (!pastRecIds.get(i).getSeriesDefinitionId().equalsIgnoreCase("null")) {
                                                storeSeriesId= (pastRecIds.get(i).getSeriesDefinitionId());
                                                storeSeriesPastRecordId= (pastRecIds.get(i).getId());
                                                returnintvalue=2;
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception, so the item gets its JSON with the ids found; the four
        // store keys are empty strings when nothing matched.
        if (jsonObject != null) {
            try {
                jsonObject.put("storeScheduledId",storeScheduledId);
                jsonObject.put("storeSeriesId",storeSeriesId);
                jsonObject.put("storeScheduleSeriesId",storeScheduleSeriesId);
                jsonObject.put("storeSeriesPastRecordId",storeSeriesPastRecordId);
                guideProgramInfoListAdapter.setJsonObject(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return returnintvalue;
    }

    /**
     * Builds the JSON used both for matching and for the details screen; StartUtc and EndUtc have
     * every Z removed so they compare with the dot-trimmed recording times. Returns null on a JSON
     * error, which populateData treats as no recording info.
     */
    private JSONObject setJsonobjectforEachProgramtoNavigatetoPrograminfo(GuideProgramSearchinfolistAllResponse item) {
        try {
            JSONObject json = new JSONObject();
            json.put("StationId", item.getStationId());
            json.put("StationExtId", item.getStationExtId());
            json.put("Duration", item.getDuration());
            json.put("IsHD", item.getIsHd());
            json.put("ProgramId", item.getProgramId());
            json.put("ProgramExtId", item.getProgramExtId());
            json.put("SeriesId", item.getSeriesId());
            json.put("SeriesExtId", item.getSeriesId());
            json.put("Title", item.getProgram().getTitle());
            json.put("EpisodeTitle",  item.getEpisodeTitle());
            json.put("StartUtc", item.getStartUtc().replace("Z", ""));
            json.put("EndUtc", item.getEndUtc().replace("Z", ""));
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reloads on a REFRESH_LIVE_TV local broadcast: both id lists are emptied first so matching
     * does not use earlier entries, then the whole chain restarts.
     */
    private void RefreshViewOnProgramRecodingChange() {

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


    /**
     * Unregisters both receivers; with the retained instance this runs when the fragment is
     * finally destroyed, not on rotation.
     */
    @Override
    public void onDestroy() {
        for (Future future : threadList)
            future.cancel(true);

        BroadCastManager.unRegisterReceiver(RefreshView);
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Picks the package endpoint when the Fision TV flag is set, otherwise the lineup endpoint
     * built from site id and customer number. Neither request id has its own case, so both
     * responses are parsed by the default branch of onSuccess, which then starts
     * GetInfoResultList.
     */
    private void getChannelLineUpList() {
        String requestedURL = null;
        if (HotwireApplication.getInstance().isFisionTvSelected) {
            requestedURL = GET_CHANNELLINE_PACKAGES_URL;
            Logger.getInstance().LogD(TAG, "End Point : " + requestedURL);
            new HotwireNetworkRequest(activity, "" + requestedURL, GET_CHANNEL_PACKAGE_SERVICE_REQUEST_ID, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
        } else {
            requestedURL = GET_CHANNEL_LINE_UP_URL + "";
            requestedURL = GET_CHANNEL_LINE_UP_URL_NEW + sharedPreference.getSiteId() + "/" + sharedPreference.getCustomerNumber();
            Logger.getInstance().LogD(TAG, "End Point : " + requestedURL);
            new HotwireNetworkRequest(activity, requestedURL, GET_CHANNEL_LINE_UP_MY_FISION_REQUEST_ID, this, ChannelListResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
        }
    }
    /**
     * The parameter becomes the request id handed back to onSuccess; only Schedule_LIST_API_CALL
     * continues the chain. The URL asks for at most 2000 entries ordered by start, so airings
     * beyond those never get a scheduled mark.
     */
    private void CallSchudleList(int Listapicall) {
        hotwireUtil.logs( "Scheduled API","Request GET Sucess");
        String scheduledURL = null;
        scheduledURL = new common_class(mcontext).getIpaddr()+"Scheduled?$orderby=StartUtc&$top=2000";
        new HotwireNetworkRequest(activity, scheduledURL, Listapicall, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").excuteGuideApiServer();
    }
    /**
     * Recorded groups, newest first, limited to the fields named in the query; its response
     * continues to the lineup request.
     */
    private void CallPastRecord(int Pastreccall) {
        hotwireUtil.logs( "PAST API","PAST Request GET Sucess");
        String pastRecURL = null;
        pastRecURL = cc.getIpaddr() + "recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc&$select=ItemCount,Id,ActualEndUtc,ActualStartUtc,Duration,HardEndPadding,HardStartPadding,IsCurrentlyRecording,KeepUntil,KeepUntilDate,ChannelNumber,ScheduledEndUtc,ScheduledStartUtc,SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,StationExtId,StationId,Title,Ratings,IsHD,IsEpisode,Description,SeriesExtId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles";
        new HotwireNetworkRequest(activity, pastRecURL, Pastreccall, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").excuteGuideApiServer();
    }

    /**
     * Same lineup handling as the default branch below, for responses reported without a request
     * id.
     */
    @Override
    public void onSuccess(JSONObject response) {
        try {
            JSONObject dataObj = response.getJSONObject("data");
            Type listType = new TypeToken<List<DigitalChannel>>() {
            }.getType();
            JSONArray channelDataObj = dataObj.getJSONArray("channelData");
            channelListAll = gson.fromJson(channelDataObj.toString(), listType);
            getInfoResultList=new GetInfoResultList();
            getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Steps of the chain: the schedule response is cached and parsed, then the past request goes
     * out; the past response is cached and parsed, then the lineup request goes out; anything else
     * is the lineup, after which the search schedule is fetched.
     */
    @Override
    public void onSuccess(JSONObject response, int requestId) {
        try {
            switch (requestId){
                case Schedule_LIST_API_CALL:
                    SharedPreferences.Editor edt = prefs.edit();
                    edt.putString(mcontext.getResources().getString(R.string.scheduledRecordsList), response.toString());
                    edt.apply();
                    loadScheduledIds(response);
                    // Cleared here so that, from this point, only the upcoming past response fills
                    // it.
                    pastRecIds = new ArrayList<>();
CallPastRecord(PAST_LIST_API_CALL);

                    break;
                case PAST_LIST_API_CALL:
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("PastRecordings", response.toString());
                    edit.apply();
                    loadPastRecIds(response);
                    getChannelLineUpList();
                    break;
                default:
                    JSONObject dataObj = response.getJSONObject("data");
                    Type listType = new TypeToken<List<DigitalChannel>>() {
                    }.getType();
                    JSONArray channelDataObj = dataObj.getJSONArray("channelData");
                    channelListAll = gson.fromJson(channelDataObj.toString(), listType);
                    getInfoResultList=new GetInfoResultList();
                    getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failed request, at whatever step, skips the remaining steps and fetches the search
     * schedule, so the list still appears with whatever ids and lineup are already loaded.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        getInfoResultList=new GetInfoResultList();
        getInfoResultList.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onNOInternet() {
hideProgressDialog();
    }

    /**
     * True when any lineup entry has the item's channel number: DigitalChannel entries compare
     * with equals, while ChannelListResponse.Channels entries compare their number text with the
     * item's number turned into text, ignoring case. Header items are checked too.
     */
    private boolean checkchannelavaibleornot(GuideProgramSearchinfolistAllResponse item) {
        if (channelListAll != null && channelListAll.size() > 0)
            for (int i = 0; i < channelListAll.size(); i++)
                if (channelListAll.get(i) instanceof DigitalChannel) {
                    if ((((DigitalChannel) channelListAll.get(i)).getChannelNumber()).equals(item.getChannelNumber()))
                        return true;
                } else if (channelListAll.get(i) instanceof ChannelListResponse.Channels) {
                    if (((ChannelListResponse.Channels) channelListAll.get(i)).getNumber().equalsIgnoreCase(item.getChannelNumber() + ""))
                        return true;
                }
        return false;
    }


    private void OpenChannelNotfoundpopUp () {
        // The dialog is shown only when telephonyChecker passes. Otherwise nothing is shown and
        // isGuideClick is cleared so later taps still work.
        if (hotwireUtil.telephonyChecker(activity)) {
            hotwireUtil.createDialogNew(activity, 1, this, "Channel not subscribed", "You are not subscribed to this channel, to order please call " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE") + ".", R.string.call, R.string.cancel, true).show();
        } else {
            isGuideClick = false;
        }
    }

    /**
     * Dialog id 1 is the only dialog created here, so it is not checked; the flag is cleared
     * before the dialer opens.
     */
    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
        isGuideClick = false;
        hotwireUtil.openDialer(activity);
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialogInterface) {
        isGuideClick = false;
        dialogInterface.dismiss();
    }

    /**
     * Fetches the search result's airings over a direct HTTP GET, then hands the parsed list to
     * populateData; every empty, null or failed outcome ends in the exception layout.
     */
    private class GetInfoResultList extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                // Reads the search response, which must not be null here, or the catch
                // below returns "".
                URL obj = new URL(new common_class(getActivity()).getIpaddr()+"Search/"+searchResultListResponses.getId()+"/schedule?resultType="+searchResultListResponses.getResultType());
                hotwireUtil.logs(TAG,"All Channels"+obj);
                // The request carries the MDSToken header; the connect timeout is 10 seconds and
                // no read timeout is set.
                HttpURLConnection con = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
                con.setRequestMethod("GET");
                con.setConnectTimeout(10000);
                con.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                con.setRequestProperty("User-Agent", "Mozilla/5.0");
                con.setRequestProperty("Accept", "*/*");
                // getInputStream throws for HTTP error statuses, so such responses end in the
                // catch with an empty result.
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();
                while ((inputLine = in.readLine()) != null) {
                    // Lines are rejoined with newlines, which Gson ignores as whitespace.
                    response.append(inputLine).append('\n');
                }
                return response.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "";
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            try{
                if(result!=null){
                    if(!result.isEmpty()){
                        // Guava's TypeToken supplies the list type to Gson; a body that is not a
                        // JSON array throws and reaches the catch below.
                        final ArrayList<GuideProgramSearchinfolistAllResponse> mlist=new Gson().fromJson(result,new com.google.common.reflect.TypeToken<ArrayList<GuideProgramSearchinfolistAllResponse>>(){}.getType());
                        if(mlist!=null&&mlist.size()>0){
                            // populateData calls back on its worker thread, so grouping and
                            // adapter updates are posted to the UI thread; requireActivity needs
                            // the fragment to still be attached when processing ends.
                            populateData(mlist, all_list -> requireActivity().runOnUiThread(() -> GroupListitemByDate(all_list)));
                        }
                        else{
                            loadingProgressbar.setVisibility(View.GONE);
                            hideProgressDialog();
                            Rel_exception.setVisibility(View.VISIBLE);
                            rv_list.setVisibility(View.GONE);
                        }
                    }
                    else{
                        loadingProgressbar.setVisibility(View.GONE);
                        hideProgressDialog();
                        Rel_exception.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    }
                }
                else{
                    loadingProgressbar.setVisibility(View.GONE);
                    hideProgressDialog();
                    Rel_exception.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }
            }
            catch(Exception e){
                loadingProgressbar.setVisibility(View.GONE);
                hideProgressDialog();
                Rel_exception.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
                e.printStackTrace();
            }


        }
    }


    /**
     * Registers on the application context, so the receiver is not tied to one activity instance;
     * on Android 13 and later the exported flag is passed explicitly. Does nothing while mcontext
     * is null.
     */
    private void RegisterBoradcast() {
        if (mcontext!=null){
            unregisterReceiver();
            guideReciver = new GuideReciever();
            hotwireUtil.logs("registered","GuideReceiver");
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("GuideReceiver");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                mcontext.getApplicationContext().registerReceiver(guideReciver,intentFilter,Context.RECEIVER_EXPORTED);
            } else {
                mcontext.getApplicationContext().registerReceiver(guideReciver,intentFilter);
            }

        }

    }
    /**
     * Skips when nothing was registered or no context is known.
     */
    private void unregisterReceiver()
    {if(guideReciver!=null&&mcontext!=null) {
        hotwireUtil.logs("UNregistered","GuideReceiver");
        mcontext.getApplicationContext().unregisterReceiver(guideReciver);
    }
    }

    /**
     * Any broadcast with the "GuideReceiver" action clears isGuideClick so the list accepts a tap
     * again; it touches no other state.
     */
    public class GuideReciever extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            isGuideClick = false;
        }

    }
}
