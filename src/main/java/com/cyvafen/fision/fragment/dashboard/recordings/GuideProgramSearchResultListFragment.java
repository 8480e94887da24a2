/*
 * Shows a date-grouped list of program airings for one search result, marking the airings that are
 * already scheduled to record and which of them belong to a series recording. Loading is a strict
 * chain: a token refresh, the series list, another refresh, the scheduled list, another refresh,
 * then the search schedule itself, each step started only from the previous step's success
 * callback. The series and scheduled lists are kept in fields and read when each airing is checked
 * for a recording match. Tapping a row writes the airing's channel and JSON into the shared
 * preferences file and opens the record details screen.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.google.common.reflect.TypeToken;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.GuideProgramInfoListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.EPGConflictModelData;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.GuideProgramSearchResultListResponse;
import com.cyvafen.fision.responseModels.GuideProgramSearchinfolistAllResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class GuideProgramSearchResultListFragment extends BaseFragment implements GuideProgramInfoListAdapter.IChannelItemClickInterface{

    /**
     * Helper built from the host activity; supplies the server base address, the token and the DVR
     * option flag used below.
     */
    private common_class cc;
    /**
     * Search result decoded from the fragment arguments; its id and result type form the schedule
     * request URL.
     */
    GuideProgramSearchResultListResponse searchResultListResponses;

    private Context mcontext;
    private DashBoardInnerActivity mParentActivity;

    private StickyListHeadersListView rv_list;

    /**
     * First task of the loading chain, started once the initial token refresh succeeds.
     */
    private GetSeriesList getSeriesList;

    private RelativeLayout Rel_exception;
    /**
     * Handle to the "ComonData" preferences file, shared with the screen opened on a row tap.
     */
    private SharedPreferences prefs = null;

    /**
     * Series entries from the series request; replaced as a whole on each parse and compared
     * against scheduled airings in image_conflict.
     */
    private ArrayList<PastRecordingsModelData> SeriesIDs = new ArrayList<>();
    /**
     * Scheduled recordings from the scheduled request; entries are only appended, never cleared,
     * and must be filled before the search list is grouped.
     */
    private final ArrayList<EPGConflictModelData> scheduledIds = new ArrayList<>();

    public GuideProgramSearchResultListFragment() {

    }

    /*
     *Method to return new instance of class
     */
    public static GuideProgramSearchResultListFragment newInstance(GuideProgramSearchResultListResponse searchResultResponses) {
        // The response travels in the fragment arguments as JSON, so each instance keeps its own.
        GuideProgramSearchResultListFragment fragment = new GuideProgramSearchResultListFragment();
        Bundle args = new Bundle();
        // Serialised with Gson so onCreateView can rebuild an equal object with fromJson.
        args.putString("searchResult", new Gson().toJson(searchResultResponses));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the search result, caches the host activity and helpers, then starts loading; all
     * fields set here are read by the async callbacks that InitView starts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragmentguideprogramsearchinfolist, container, false);
        // requireArguments throws when the fragment was created without arguments, so instances
        // need to come from newInstance.
        searchResultListResponses = new Gson().fromJson(requireArguments().getString("searchResult"), GuideProgramSearchResultListResponse.class);
        setRetainInstance(true);
        mcontext = getActivity();
        // The cast throws ClassCastException if the host is any other activity type.
        mParentActivity = (DashBoardInnerActivity) getActivity();
        cc=new common_class(mcontext);
        prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // Runs last because the callbacks it starts use cc, prefs and mcontext.
        InitView(view);
        return view;
    }

    /**
     * Binds the list and error views and starts the loading chain; the progress dialog stays up
     * until a step fails or the results are shown.
     */
    private void InitView(View view) {

        rv_list=view.findViewById(R.id.rv_list);
        Rel_exception=view.findViewById(R.id.Rel_exception);
        showProgressDialog(true);

        getSeriesList = new GetSeriesList();
        // Each network step is preceded by a token refresh, since the requests send the token the
        // refresh stores.
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, mcontext, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject mDasTokenResponse) {
                if (getSeriesList != null)
                    getSeriesList.execute();
            }

            // Every failure in the chain ends the same way: hide progress, show the error layout,
            // hide the list.
            @Override
            public void onTokenRefreshError(VolleyError error) {
                hideProgressDialog();
                Rel_exception.setVisibility(View.VISIBLE);
                rv_list.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adapter callback for a row tap; forwards the tapped airing.
     */
    @Override
    public void onListItemClick(GuideProgramSearchinfolistAllResponse EgpProgramResponse) {
        egp_prgm_click(EgpProgramResponse);
    }

    /**
     * Saves the tapped airing's channel and recording data for the details screen, then opens it
     * in the fragment container.
     */
    private void egp_prgm_click(GuideProgramSearchinfolistAllResponse aBean) {
        populateTimeSlots();
        // The editor is taken from the file handle before prefs is reassigned, but both refer to
        // the same "ComonData" file, so the writes land in one place.
        SharedPreferences.Editor editor = prefs.edit();
        prefs = mcontext.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        editor.putString("ChannelName",aBean.getCallSign());
        editor.putString("ChannelNo",aBean.getChannelNumber()+"");
        cc.setProgramId(aBean.getProgramId());
        // storeScheduledId was written by image_conflict; it is an empty string when no scheduled
        // recording matched this airing.
        editor.putString("epg_scheduledId", aBean.getJsonObject().optString("storeScheduledId", ""));
        editor.putString("RRG_Json_Object", String.valueOf(aBean.getJsonObject()));
        // Clears any leftover "epgSearch" entry so the details screen does not see it on this
        // navigation.
        if (prefs.contains("epgSearch"))
            editor.remove("epgSearch");
        editor.apply();
        // Hides the toolbar text before the details fragment is added.
        if (mParentActivity != null)
            mParentActivity.manageVisibilityofToolbarText(false);
        hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, EPG_Record_Details_Fragmnet.IDENTIFIER,mcontext.getResources().getString(R.string.past_recordings), true, false);
    }

    /**
     * Swaps the error view for the list and attaches a new adapter with this fragment as the click
     * listener, which ends the loading chain.
     */
    private void LoadDatatoAdapter(ArrayList<GuideProgramSearchinfolistAllResponse> ResponseArrayList){

        Rel_exception.setVisibility(View.GONE);
        rv_list.setVisibility(View.VISIBLE);
        final GuideProgramInfoListAdapter adapter=new GuideProgramInfoListAdapter(ResponseArrayList,GuideProgramSearchResultListFragment.this,getActivity());
        rv_list.setAdapter(adapter);
        hideProgressDialog();

    }
    /**
     * Fills display fields, recording flags and header data on each airing, then hands the list to
     * the adapter; callers pass only non-empty lists because get(0) is read unguarded.
     */
    private void GroupListitemByDate(ArrayList<GuideProgramSearchinfolistAllResponse> allResponses) {
        for (int i = 0; i < allResponses.size(); i++) {
            allResponses.get(i).setEndtime(convertDatetotime(allResponses.get(i).getEndUtc()));
            allResponses.get(i).setStarttime(convertDatetotime(allResponses.get(i).getStartUtc()));
            allResponses.get(i).setConvertday(converttoDate(allResponses.get(i).getStartUtc()));

            // The per-airing JSON is built first because image_conflict both reads and extends it
            // before storing it on the airing.
            JSONObject jsonObject = setJsonobjectforEachProgramtoNavigatetoPrograminfo(allResponses.get(i));
            if (jsonObject != null)
                image_conflict(jsonObject,allResponses.get(i));
        }
        // Shallow copy: the elements are the same objects that were just updated.
        ArrayList<GuideProgramSearchinfolistAllResponse> tempArrayList = new ArrayList<>(allResponses);

        /* Grouping by dates
         */
        String prevDate=tempArrayList.get(0).getConvertday();
        // The first row always opens a group.
        tempArrayList.get(0).setIsaddHeader(true);
        tempArrayList.get(0).setHeaderid(convertdatetolong(tempArrayList.get(0).getStartUtc()));
        // Headers follow runs of equal day labels in list order, so day labels Monday, Monday,
        // Tuesday give flags true, false, true, and a day that appears again after another day
        // opens a new group.
        for (int p=1;p<tempArrayList.size();p++){
            tempArrayList.get(p).setHeaderid(convertdatetolong(tempArrayList.get(p).getStartUtc()));
            // Day labels are compared ignoring case, as text from converttoDate.
            if(prevDate.equalsIgnoreCase(tempArrayList.get(p).getConvertday())){
                tempArrayList.get(p).setIsaddHeader(false);
            }else{
                tempArrayList.get(p).setIsaddHeader(true);
                prevDate=tempArrayList.get(p).getConvertday();
            }
        }
        LoadDatatoAdapter(tempArrayList);

    }

    /**
     * Turns a UTC timestamp such as one ending "T20:05:00Z" into a day label like "Tuesday, March
     * 05", formatted in the device time zone; a parse failure gives an empty label.
     */
    private String converttoDate(String starUTC) {
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = originalFormat.parse(starUTC);
            // The target format has no time zone set, so the label follows the device zone and can
            // fall on a different day than the UTC date.
            SimpleDateFormat targetFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);
            return targetFormat.format(date);
        } catch (ParseException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Builds the numeric header id for an airing from the same UTC timestamp that gives its day
     * label.
     */
    private long convertdatetolong(String sUTC){
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = originalFormat.parse(sUTC);
            SimpleDateFormat targetFormat = new SimpleDateFormat("EEEE, MMMM dd", Locale.ENGLISH);
            // Combines year minus 1900, zero-based month and day of month (1 to 31) as
            // year*10000 + month*100 + day. All three come from the Date getters, which use the
            // device time zone. For 2024-03-05 this gives 1240205. The header list uses this value
            // as the row's header id, and a parse failure yields 0.
            return date.getYear() * 10000L + date.getMonth() * 100L + date.getDate();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Turns a UTC timestamp into a 12-hour clock time in the device zone; 20:05 UTC on a device
     * set to UTC gives "08:05 PM", and a parse failure gives an empty string.
     */
    private String convertDatetotime(String starUTC) {
        try {
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
            originalFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = originalFormat.parse(starUTC);
            SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm aa", Locale.ENGLISH);
            return targetFormat.format(date);
        } catch (ParseException e){
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Calls the time-rounding helper with the maximum time before navigation; the result is not
     * stored, and any exception is printed so the tap still proceeds.
     */
    private void populateTimeSlots() {

        long startMillSec;
        try {
            startMillSec = Calendar.getInstance().getTimeInMillis();
            hotwireUtil.endMilliNearestRound(HotwireUtil.getMaxTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fetches the series list as raw text on a background thread and, on success, parses it and
     * moves the chain on to the scheduled list.
     */
    private class GetSeriesList extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... param) {
            try {

                StringBuilder sb;
                String str;
                // Asks the server for series ordered by Title.
                String mUrl = cc.getIpaddr() + "Series" + "?$orderby=Title";
                URL url = new URL(mUrl);
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(mcontext, url, true);
                InputStream in = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                sb = new StringBuilder();
                // Lines are joined with '\n', so the returned text ends with a newline.
                while ((str = reader.readLine()) != null) {
                    sb.append(str).append('\n');
                }

                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // null signals failure; onPostExecute treats it like an empty body and stops the
                // chain.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Only a non-empty body continues; parse errors inside LoadSeriesDatafromJson are
                // caught there, so the chain can go on with a partial or empty series list.
                if (!TextUtils.isEmpty(result)) {
                    LoadSeriesDatafromJson(result);
                    HotwireNetworkRequest.refreshMDSToken(sharedPreference, mcontext, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject mDasTokenResponse) {
                            new GetScheduledList().execute();
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {
                            hideProgressDialog();
                            Rel_exception.setVisibility(View.VISIBLE);
                            rv_list.setVisibility(View.GONE);
                        }
                    });
                } else {
                    // An empty or failed series request ends the chain here and shows the error
                    // layout.
                    hideProgressDialog();
                    Rel_exception.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Fetches the scheduled recordings, keeps the raw text in preferences, parses it into
     * scheduledIds, then starts the search request.
     */
    private class GetScheduledList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }


        protected String doInBackground(String... param) {
            try {
                StringBuilder sb;
                String str;
                // Asks for at most 500 scheduled entries ordered by StartUtc, so later entries are
                // not checked against the search airings.
                String mUrl = new common_class(mcontext).getIpaddr() + "Scheduled" + "?$orderby=StartUtc&$top=500";
                URL url = new URL(mUrl);
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(mcontext, url, true);
                InputStream in = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                sb = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    sb.append(str).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // The raw body is stored under the key named by the scheduledRecordsList string
                // resource, even when the request failed and the body is null.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(mcontext.getResources().getString(R.string.scheduledRecordsList), result);
                editor.apply();
                // Parse errors, including a null body, are caught inside loadScheduledIds, so the
                // search request below still runs with whatever entries were read.
                loadScheduledIds(result);
                HotwireNetworkRequest.refreshMDSToken(sharedPreference, mcontext, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject mDasTokenResponse) {
                        new GetInfoResultList().execute();
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {
                        hideProgressDialog();
                        Rel_exception.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fetches the schedule for the search result and, on success, groups and shows it.
     */
    private class GetInfoResultList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            // Shows the progress dialog again, since an earlier step may not have shown it.
            showProgressDialog(true);
            super.onPreExecute();
        }
        protected String doInBackground(String... param) {

            try {

                StringBuilder sb;String str;
                // Reads the response that onCreateView took from the arguments.
                String Url =new common_class(getActivity()).getIpaddr() +"Search/"+searchResultListResponses.getId()+"/schedule?resultType="+searchResultListResponses.getResultType();
                URL url = new URL(Url);
                hotwireUtil.logs("All Channels",""+url);
                // Wrapped with the Firebase performance library so the request is recorded by its
                // network monitoring.
                HttpURLConnection httpURL = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                httpURL.setRequestMethod("GET");
                // Only the connect time is limited to 30 seconds; no read timeout is set.
                httpURL.setConnectTimeout(30000);
                // Sends the token as the MDSToken header, read from the helper after the preceding
                // refresh.
                httpURL.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                httpURL.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURL.setRequestProperty("Accept", "*/*");
                InputStream in = httpURL.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                sb = new StringBuilder();
                while ((str = reader.readLine()) != null) {
                    sb.append(str).append('\n');
                }
                return sb.toString();
            } catch(Exception e) {
                e.printStackTrace();
                // Unlike the other two tasks this returns an empty string on failure, which
                // onPostExecute sends down the same error branch as null.
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Progress is hidden first so every branch below, including the exception path,
                // leaves it closed.
                hideProgressDialog();
                if (result!=null) {
                    if(!result.isEmpty()){
                        // Gson maps the body straight to a list of airings; a body that is not a
                        // JSON array throws and lands in the catch, leaving the current views as
                        // they are.
                        ArrayList<GuideProgramSearchinfolistAllResponse> responseArrayList = new Gson().fromJson(result, new TypeToken<ArrayList<GuideProgramSearchinfolistAllResponse>>(){}.getType());
                        // An empty array shows the error layout instead of the list.
                        if (responseArrayList!=null && responseArrayList.size()>0)
                            GroupListitemByDate(responseArrayList);
                        else {
                            Rel_exception.setVisibility(View.VISIBLE);
                            rv_list.setVisibility(View.GONE);
                        }
                                            }else{
                        Rel_exception.setVisibility(View.VISIBLE);
                        rv_list.setVisibility(View.GONE);
                                            }
                }else{
                    Rel_exception.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                                    }
            } catch(Exception eg) {
                hideProgressDialog();
                eg.printStackTrace();
            }
        }
    }

    /**
     * Parses the "Items" array of the series response into SeriesIDs; a missing Title or Id
     * throws, and the catch keeps the entries read before it.
     */
    private void LoadSeriesDatafromJson(String response){
        JSONObject jsonObject;
        JSONArray jsonArray;
        try {
            // A new list is assigned first, so a failure leaves only the entries parsed so far,
            // not data from an earlier call.
            SeriesIDs = new ArrayList<>();
            JSONObject jsnobject = new JSONObject(response);
            jsonArray = jsnobject.getJSONArray("Items");
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.getJSONObject(i);
                PastRecordingsModelData SeriesModel = new PastRecordingsModelData();
                // The whole item JSON is kept in the duration field of the model.
                SeriesModel.setDuration(jsonObject.toString());
                SeriesModel.setRecord_Title(jsonObject.getString("Title"));
                SeriesModel.setRecord_Id(jsonObject.getString("Id"));
                SeriesModel.setCanceled(jsonObject.optBoolean("IsCanceled", false));
                // The program id is set only when OriginalProgramExtId is non-empty;
                // image_conflict compares its third "/"-separated segment.
                if (hotwireUtil.isnotempty(jsonObject.optString("OriginalProgramExtId", "")))
                    SeriesModel.setProgramId(jsonObject.optString("OriginalProgramExtId", ""));
                if (hotwireUtil.isnotempty(jsonObject.optString("SeriesDataExtId", "")))
                    SeriesModel.setSeasonNumber(jsonObject.optString("SeriesDataExtId", ""));
                SeriesIDs.add(SeriesModel);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends one conflict model per entry of the scheduled response's "Items" array; missing
     * fields fall back to false, empty strings or channel 0.
     */
    private void loadScheduledIds(String stresponse) {
        JSONArray jsonArrayRecords;
        JSONObject cobObj;
        try {
            JSONObject jsnobjecttop = new JSONObject(stresponse);
            jsonArrayRecords = jsnobjecttop.getJSONArray("Items");
            for (int i = 0; i < jsonArrayRecords.length(); i++) {
                cobObj = jsonArrayRecords.getJSONObject(i);
                EPGConflictModelData mConflictModel = new EPGConflictModelData();
                mConflictModel.setConflict(cobObj.optBoolean("IsConflicted", false));
                mConflictModel.setPrgmExtId(cobObj.optString("ProgramExtId", ""));
                mConflictModel.setStartUtc(cobObj.optString("StartUtc", ""));
                mConflictModel.setId(cobObj.optString("Id", ""));
                mConflictModel.setChannelNumber(cobObj.optInt("ChannelNumber", 0));
                mConflictModel.setSeriesExtId(cobObj.optString("SeriesExtId", ""));
                // Entries are added one by one, so an exception mid-array keeps those added before
                // it.
                scheduledIds.add(mConflictModel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks an airing as scheduled and possibly as part of a series recording by matching it
     * against scheduledIds and SeriesIDs, then stores the found ids in the airing's JSON.
     */
    private void image_conflict(JSONObject jsonObject_jloop,GuideProgramSearchinfolistAllResponse allResponses) {
        String scheduleId = "";
        String seriesId = "";
        try {
            if(jsonObject_jloop != null){
                // Both flags start false so an airing with no match still carries them.
                jsonObject_jloop.put("ScheduledForRecording", false);
                jsonObject_jloop.put("IsSeriesRecording", false);
            }
            // Matching happens only when the DVR option is on and scheduled entries exist;
            // otherwise the ids stay empty strings.
            if (cc.isDVROptionEnabled() && scheduledIds.size() > 0) {
                for (int ii = 0; ii < scheduledIds.size(); ii++) {
                    Boolean seriesFound = false;
                    EPGConflictModelData model = scheduledIds.get(ii);
                    // Both program ext ids must be non-empty before they are split.
                    if((model != null && jsonObject_jloop != null)
                            && (model.getPrgmExtId().length() > 0) && jsonObject_jloop.getString("ProgramExtId").length() > 0) {
                        // Ids are compared by their third "/"-separated segment, so "a/b/c/d"
                        // matches by "c"; an id with fewer than three segments throws, the catch
                        // ends the scan, and the second block still stores any ids already found.
                        String[] strings = model.getPrgmExtId().split("/");
                        String[] scheduledstrings = jsonObject_jloop.getString("ProgramExtId").split("/");
                        String[] scheduledBase = model.getStartUtc().split("\\.");

                        // A match also needs the same channel number and the same start time,
                        // where the scheduled StartUtc is cut at its first dot and the airing's
                        // has its "Z" removed, so "...T20:00:00.000" and "...T20:00:00Z" both
                        // become "...T20:00:00".
                        if (strings[2].equals(scheduledstrings[2])
                                && allResponses.getChannelNumber() == model.getChannelNumber()
                                && scheduledBase[0].equals(jsonObject_jloop.optString("StartUtc", "").replace("Z",""))) {
                            jsonObject_jloop.put("ScheduledForRecording", true);
                            allResponses.setScheduleRecoding(true);
                            // Series entries match the airing by the same third segment of their
                            // program id.
                            if (SeriesIDs.size() > 0) {
                                for (int idx = 0; idx < SeriesIDs.size(); idx++) {
                                    // The outer scan has no break, so a later matching scheduled
                                    // entry overwrites scheduleId and the last match wins.
                                    if (SeriesIDs.get(idx).getProgramId().length()>0 && jsonObject_jloop.getString("ProgramExtId").length()>0 &&
                                            SeriesIDs.get(idx).getProgramId().split("/")[2].equals(scheduledstrings[2])) {
                                        seriesFound = true;
                                            if (model.isConflict)
                                                scheduleId = model.getId();
                                            else
                                                scheduleId = model.getId();

                                            // A canceled series entry does not set the series
                                            // flag, and the scan moves on to the next series
                                            // entry.
                                            if (!SeriesIDs.get(idx).isCanceled()) {
                                                seriesId = SeriesIDs.get(idx).getRecord_Id();
                                                jsonObject_jloop.put("IsSeriesRecording", true);
                                                allResponses.setIsseriesRecording(true);
                                                break;
                                            }

                                    }
                                }
                            }
                            // Without a matching series the scheduled entry's id is still
                            // recorded.
                            if (!seriesFound) {
                                if (model.isConflict)
                                    scheduleId = model.getId();
                                else
                                    scheduleId = model.getId();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stores both ids, empty when no match, and hands the updated JSON to the airing, where
        // egp_prgm_click later reads it.
        try {
            if (jsonObject_jloop != null){
                jsonObject_jloop.put("storeScheduledId", scheduleId);
                jsonObject_jloop.put("storeSeriesId", seriesId);
                allResponses.setJsonObject(jsonObject_jloop);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the airing's station, program, series, title and time fields into a new JSON object
     * used for recording matching and for navigation.
     */
    private JSONObject setJsonobjectforEachProgramtoNavigatetoPrograminfo(GuideProgramSearchinfolistAllResponse SchdLizt) {

        JSONObject jsonObject=null;
        try {
            jsonObject =new JSONObject();

            jsonObject.put("StationId",SchdLizt.getStationId());
            jsonObject.put("StationExtId",SchdLizt.getStationExtId());
            jsonObject.put("Duration",SchdLizt.getDuration());
            jsonObject.put("IsHD",SchdLizt.getIsHd());
            jsonObject.put("ProgramId",SchdLizt.getProgramId());
            jsonObject.put("ProgramExtId",SchdLizt.getProgramExtId());
            jsonObject.put("SeriesId",SchdLizt.getSeriesId());
            jsonObject.put("SeriesExtId",SchdLizt.getSeriesId());
            jsonObject.put("Title",SchdLizt.getProgram().getTitle());
            jsonObject.put("EpisodeTitle",SchdLizt.getEpisodeTitle());
            // The trailing "Z" is removed from both times, which image_conflict relies on when
            // comparing start times.
            jsonObject.put("StartUtc",SchdLizt.getStartUtc().replace("Z",""));
            jsonObject.put("EndUtc",SchdLizt.getEndUtc().replace("Z",""));
        } catch (JSONException e) {
            e.printStackTrace();
            // null tells GroupListitemByDate to skip recording matching for this airing.
            return null;
        }
        return jsonObject;
    }


}
