/*
 * Background service that fills the local programme-guide database for the channel lineup. After a
 * token refresh it works out a time window, checks whether guide data for that window is already
 * stored, and fetches the channel map and the EPG feed only when it is not. Control passes through
 * chained asynchronous callbacks: callTimeSlots sets the window, populateTimeSlots starts
 * ExecuteQuery, and its result leads to stopping, to DayEPGReset, or to the station lookup and
 * EPGApiCall. The EPG response reaches ExecuteInsertQueryEpg through the shared
 * globalAsyncResponse listener. Counters, the station array and the accumulated channel lists are
 * instance fields shared by all these steps, and the service ends itself through stopService.
 */
package com.cyvafen.fision.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.database.Epg12hrsChannelEntity;
import com.cyvafen.fision.database.Epg12hrsEntity;
import com.cyvafen.fision.database.EpgDatabase;
import com.cyvafen.fision.database.EpgEntity;
import com.cyvafen.fision.database.MyExecutor;
import com.cyvafen.fision.network.Global_Async_New;
import com.cyvafen.fision.network.Global_Async_Response;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EPGService extends Service {

    private static final String TAG = "EPGService";
    /**
     * End of the guide window after endMilliNearestRound. It stays zero until the first
     * populateTimeSlots run, and callTimeSlots reads a non-zero value as the sign that the
     * following day should be requested. It is also the key for the database lookups and is stored
     * as each entity's dateTime.
     */
    private long endTimeMillis = 0;
    /**
     * Start of the current half-hour slot; diff holds the minutes subtracted to reach it.
     */
    long timeSlotStartTime;
    int diff = 0;
    /**
     * Incremented once per ExecuteQuery run and reset to 0 by DayEPGReset; its value is stored on
     * each EpgEntity and passed to isEpgExists.
     */
    private int prePaginationCount = 0;
    private EpgDatabase epgDatabase;
    /**
     * Channel-map entries, loaded from preferences or the channel map API. A length of 0 makes
     * ExecuteQuery go through the station lookup again before any EPG call.
     */
    private JSONArray jsonArray_Stations = new JSONArray();
    private Context context;
    private SharedPreferences prefs = null;
    /**
     * Number of DayEPGReset calls so far; 0 means the first pass is still running.
     */
    private int countResult = 0;
    /**
     * Window bounds in the form yyyy-MM-ddTHH:mm:00Z; EPGApiCall converts them with
     * COnvertLocaltoUTCTime before building the URL.
     */
    private String startUtcPrev,endUtcPrev;
    /**
     * The pattern has no separator between date and time, so the first 10 characters are always
     * the date and the "T" is inserted at that index afterwards.
     */
    private SimpleDateFormat dateFormat;
    private Calendar calendar = null;
    /**
     * These four lists are appended on each insert run and never cleared in this class, so a later
     * run stores the earlier run's entries again along with its own.
     */
    private final List<JSONArray> jsonArrayListEpgDb = new ArrayList<>();
    private final List<String> jsonArrayListEpgStnIds = new ArrayList<>();
    private final List<String> jsonArrayListEpgStnExtIds = new ArrayList<>();
    private final ArrayList<String> channelNames = new ArrayList<>();
    private final ArrayList<String> channelNos = new ArrayList<>();


    protected HotwireSharedPreference sharedPreference;
    private HotwireUtil hotwireUtil;
    private common_class cc;
    private Global_Async_New global_async;
    /**
     * A single listener serves every Global_Async_New request; request id 1 marks the EPG feed and
     * id 2 marks the channel map.
     */
    private Global_Async_Response<String, Integer> globalAsyncResponse;
    Response_string<String> getResponse;

    /**
     * Sets up shared helpers in an order the later steps rely on: the listener must exist before
     * any request is sent, and the database is opened before deletePastEpg queues its cleanup.
     * Guide work starts only when the token refresh succeeds. On failure the error is printed and
     * nothing else runs, so the service stays started.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        context = getApplicationContext();
        cc = new common_class(context);
        sharedPreference = new HotwireSharedPreference(context);

        prefs = context.getSharedPreferences("ComonData", MODE_PRIVATE);

        dateFormat = new SimpleDateFormat("yyyy-MM-ddHH:mm", Locale.US);

        hotwireUtil = HotwireUtil.getInstance();
        hotwireUtil.logs("analyse","onCreate S ");
        HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse", "onCreate S ");

        globalApiResponse();

        epgDatabase = getEpgDatabaseInstanceLocal(context);
        deletePastEpg();

        // callTimeSlots treats this "now" value as the start of the first window.
        calendar = Calendar.getInstance();
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context,false,new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject tokenRespJson) {
                callTimeSlots();
            }

            @Override
            public void onTokenRefreshError(VolleyError volleyError) {
                volleyError.printStackTrace();
            }
        });



    }

    @Override
    public void onDestroy() {
        hotwireUtil.logs("analyse","onDestroy S ");
        HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse", "onDestroy S ");
        super.onDestroy();
    }

    /**
     * Returning null means clients cannot bind; the service only works when it is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Starts the stored-data check for the current endTimeMillis on the thread pool; its
     * onPostExecute decides the next step.
     */
    private void isEpgExistsInDB() {
        HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "isEpgExistsInDB");
        ExecuteQuery task = new ExecuteQuery();
        task.setReqId();
        task.setSb(new StringBuilder());
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Rounds the window start down to the last half hour. c starts at currentMillis only when that
     * time is later than the device clock (a next-day pass); otherwise it starts now. Example: at
     * 10:47:25, minute 47 gives diff 17, so c moves back to 10:30:25, and the modulo step below
     * drops the 25 seconds, giving 10:30:00.
     */
    private void populateTimeSlots(long currentMillis, long endmilli) {
        try {
            Calendar c = Calendar.getInstance();
            if (getCurrentDay(currentMillis))
                c.setTimeInMillis((currentMillis));
            int remainmins = c.get(Calendar.MINUTE);
            if(remainmins<30){
                diff=remainmins;
            }
            else if(remainmins<60){
                diff=remainmins-30;
            }
            long currentTime = c.getTimeInMillis() - diff * 60 * 1000;
            timeSlotStartTime =  currentTime;
            // Both branches subtract the same remainder, so the result is always truncated to a
            // whole minute.
            if ((timeSlotStartTime % (60 * 1000)) < 1000) {
                timeSlotStartTime = timeSlotStartTime - (timeSlotStartTime % (60 * 1000));
            } else {
                timeSlotStartTime = timeSlotStartTime - (timeSlotStartTime % (60 * 1000));
            }
            c.setTimeInMillis((timeSlotStartTime));
            long endDifferencemilli = endmilli;
            // For a next-day pass the end is that day's 23:59 from callTimeSlots. For today,
            // HotwireUtil.getMaxTime() replaces endmilli.
            if (getCurrentDay(currentMillis)) {
                endDifferencemilli = endmilli;
            } else {
                endDifferencemilli = HotwireUtil.getMaxTime();
            }
            // Only the first pass takes startUtcPrev from the slot start; later passes keep the
            // midnight start set by callTimeSlots. Example: slot 10:30 formats as date followed by
            // "10:30:00Z", and splitting at index 10 gives date + "T10:30:00Z".
            if (endTimeMillis == 0) {
                startUtcPrev = dateFormat.format(c.getTimeInMillis()) + ":00Z";
                String getDate = startUtcPrev.substring(0, 10);
                String getTime = startUtcPrev.substring(10);
                startUtcPrev = getDate+"T"+getTime;
            }
            endTimeMillis = hotwireUtil.endMilliNearestRound(endDifferencemilli);

            // These logs read the shared calendar field, not the local c.
            hotwireUtil.logs("analyse ", "MILLISE--  " + calendar.getTimeInMillis());
            hotwireUtil.logs("analyse ", "MILLISE------  " + endTimeMillis);

            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, " populate time slots  calender "+calendar.getTimeInMillis()+" end time "+endmilli);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The lookup must follow the assignment of endTimeMillis, because ExecuteQuery queries
            // by that value.
            isEpgExistsInDB();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for a time strictly later than the device clock, which happens after
     * callTimeSlots moves the calendar to the next midnight; equal or earlier times give false.
     */
    private boolean getCurrentDay(long ntpsytemtime) {
        HotwireUtil.getInstance().logs("analyse getCurrentDay ", ntpsytemtime + "  " + System.currentTimeMillis() + (ntpsytemtime > System.currentTimeMillis()));
        return  ntpsytemtime > System.currentTimeMillis();
    }


    /**
     * Lazily opens the database once and caches it in the field, so every later call returns the
     * same instance.
     */
    private EpgDatabase getEpgDatabaseInstanceLocal(Context context) {
        if (epgDatabase == null)
            epgDatabase = hotwireUtil.getEpgDatabaseInstance(context.getApplicationContext());
        return epgDatabase;
    }

    /**
     * Builds the EPG request from the base address and the two window bounds; id 1 sends the reply
     * to channelProgramApiResponse. A malformed URL is only printed, which ends the chain without
     * stopping the service.
     */
    private void EPGApiCall() {
        try {
            String epgapi = cc.getIpaddr()+"EPG?startUtc="+hotwireUtil.COnvertLocaltoUTCTime(context,startUtcPrev)+"&endUtc="+hotwireUtil.COnvertLocaltoUTCTime(context,endUtcPrev);
            URL epgurl = new URL(epgapi);
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, " EPG API call "+epgapi);
            } catch (Exception e) {
                e.printStackTrace();
            }
            hotwireUtil.logs("analyseURL "+countResult,"  "+epgapi);
            global_async = new Global_Async_New(context, epgurl, globalAsyncResponse, 1);
            global_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * For the EPG feed, an empty body or any exception counts as a failed day and goes to
     * DayEPGReset. For the channel map, an empty body stops the service, while invalid JSON is
     * only printed. onError only logs, so a failed request ends the chain with the service still
     * running.
     */
    private void globalApiResponse() {
        globalAsyncResponse = new Global_Async_Response<String, Integer>() {
            @Override
            public void OnRead_response(String result, int requestId, int responsecode) {
                try {
                    HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "global API Response " + requestId + "  " + responsecode);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                //EPG Api
                if (requestId == 1) {
                    try {
                        if (hotwireUtil.isnotempty(result))
                            channelProgramApiResponse(result, responsecode);
                        else
                            DayEPGReset();
                    } catch (Exception e) {
                        e.printStackTrace();
                        DayEPGReset();
                    }

                } else if (requestId == 2) {
                    try {
                        if (result != null && result.length() > 0) {
                            JSONObject json = new JSONObject(result);
                            LoadStationIdsFromJSON(json);
                        } else
                            stopService();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception e, int requestId) {
                try {
                    HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "  API call on error " + requestId + " " + e);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        };
    }

    //Read the EPG Response
    private void channelProgramApiResponse(String response, int responsecode) {
        hotwireUtil.logs("analyse response ", response);
        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse response ", response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only status 200 is handled; any other code is logged above and ends the chain without a
        // reset or stop.
        if (responsecode == 200) {
            if (response != null && response.length() > 0) {
                try {
                    hotwireUtil.logs("analyse daTA -- ", response);
                    try {
                        HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "channelProgramApiResponse "+response.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    insertDataToDB(response);
                } catch (Exception e) {
                    e.printStackTrace();
                    DayEPGReset();
                }
            } else {
                DayEPGReset();
            }
        }
    }

    /**
     * Parsing and database writes run off the main thread in ExecuteInsertQueryEpg.
     */
    private void insertDataToDB(String result) {
        ExecuteInsertQueryEpg executeInsertQueryEpg = new ExecuteInsertQueryEpg();
        executeInsertQueryEpg.setResultQuery(result);
        executeInsertQueryEpg.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    //Station IDs from shared preference
    private void checkStationIdFromSharedPref() {
        try {
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse checkStationIdFromSharedPref ", String.valueOf(cc.getGuideStartMillis()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            hotwireUtil.logs("analyse checkStationIdFromSharedPref ", String.valueOf(cc.getGuideStartMillis()));
            // A stored list under EPG_Channel_data is reused instead of calling the channel map.
            // If the key exists but holds an empty string, nothing further runs. Without the key
            // the channel map API is requested.
            if (prefs != null && prefs.contains("EPG_Channel_data")) {
                if (hotwireUtil.isnotempty(prefs.getString("EPG_Channel_data", ""))) {
                    jsonArray_Stations = new JSONArray(prefs.getString("EPG_Channel_data", ""));
                    // Both branches pass through Load_Channel_data_to_sharedPref, which writes the
                    // array back and calls the EPG API only when it is non-empty.
                    if (jsonArray_Stations.length() > 0) {
                        Load_Channel_data_to_sharedPref(jsonArray_Stations);
                    } else {
                        Load_Channel_data_to_sharedPref(new JSONArray());
                    }
                    hotwireUtil.logs("analyse log ", "EPG 5");
                }
            } else {
                getStnIdsApiCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the array as a JSON string (apply writes asynchronously), then starts the EPG request
     * only for a non-empty array; an empty array ends the chain here without stopping the service.
     */
    private void Load_Channel_data_to_sharedPref(JSONArray mJsonArray_Stations) {
        prefs = context.getSharedPreferences("ComonData", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putString("EPG_Channel_data", mJsonArray_Stations.toString());
        prefsEditor.apply();

        if (mJsonArray_Stations.length() > 0) {
            EPGApiCall();
        }
    }

    //Station IDs API call
    private void getStnIdsApiCall() {
        try {
            // Requests up to 1000 recordable channels ordered by ChannelNumber; id 2 routes the
            // reply to LoadStationIdsFromJSON.
            URL channelLineupApiUrl = new URL(cc.getIpaddr()+"channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
            global_async = new Global_Async_New(context, channelLineupApiUrl, globalAsyncResponse, 2);
            global_async.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        }
    }

    //Station IDs from JSON
    private void LoadStationIdsFromJSON(JSONObject json) {
        // Reads the Items array. If it is missing or not an array, an empty array is stored and no
        // EPG call follows.
        try {
            jsonArray_Stations = json.getJSONArray("Items");
            if (jsonArray_Stations.length() > 0) {
                Load_Channel_data_to_sharedPref(jsonArray_Stations);
            } else {
                Load_Channel_data_to_sharedPref(new JSONArray());
            }
            hotwireUtil.logs("analyse log ", "EPG 1");
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "Load Station Ids from json ");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e1) {
            Load_Channel_data_to_sharedPref(new JSONArray());
            e1.printStackTrace();
        }
    }

    //Compute the day's start/end UTC window and populate time slots
    private void callTimeSlots() {
        hotwireUtil.logs("analyse ", "MI--  " + endTimeMillis);
        // Runs only after a first pass has set endTimeMillis. It moves the calendar forward one
        // day and back to midnight, so the next request covers the following day from 00:00.
        // Example: 21:15 today becomes 00:00 tomorrow.
        if (endTimeMillis > 0 && calendar != null) {
            calendar.add(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            startUtcPrev = dateFormat.format(calendar.getTimeInMillis()) + ":00Z";
            String getDate = startUtcPrev.substring(0, 10);
            String getTime = startUtcPrev.substring(10);
            startUtcPrev = getDate+"T"+getTime;
        }

        // On the first pass millis is the onCreate time; on later passes it is the next midnight.
        long millis = calendar != null ? calendar.getTimeInMillis() : 0;

        if (millis > 0) {
            // The calendar is replaced by "now" and moved to millis only when millis is in the
            // future, then set to 23:59 for endUtcPrev. The first pass therefore ends at 23:59
            // today, and a next-day pass ends at 23:59 of that day.
            calendar = Calendar.getInstance();
            if(getCurrentDay(millis))
                calendar.setTimeInMillis(millis);
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            endUtcPrev = dateFormat.format(calendar.getTimeInMillis()) + ":00Z";
            String getDate = endUtcPrev.substring(0, 10);
            String getTime = endUtcPrev.substring(10);
            endUtcPrev = getDate+"T"+getTime;
            hotwireUtil.logs("analyse ", "MILLISE  "+calendar.getTimeInMillis());
            populateTimeSlots(millis, calendar.getTimeInMillis());
        }
    }

    //Stop the EPG Service
    private void stopService() {

        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "stop service ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {

            // stopSelf is posted with a 100 ms delay instead of being called directly, so the
            // calling method returns first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hotwireUtil.logs("analyse stopService ","stopService 1");
                    stopSelf();
                }
            }, 100);


        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    //Refresh MDS Token
    private void callMDSToken() {
        // Refreshes the token with the flag set to true, then requests the Token endpoint by GET
        // with the new access token and empty params and headers. UploadMakerTest.onPostExecute
        // stores the result and reruns callTimeSlots.
        hotwireUtil.logs(TAG, "callMDSToken: MDS token  is expired or empty. ");
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, this, true, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject tokenRespJson) {
                hotwireUtil.logs(TAG, " callMDSToken onTokenRefreshSuccess: ");
                readresponseToken();
                final ArrayList<String> headers = new ArrayList<>();
                final List<NameValuePair> params = new ArrayList<>();
                // This local instance shadows the field and re-reads the access token that the
                // refresh has just saved.
                HotwireSharedPreference sharedPreference = new HotwireSharedPreference(context);
                String accessToken = sharedPreference.getAccessToken();
                new UploadMakerTest(context, cc.getIpaddr(), params, accessToken, headers, getResponse, false).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

            @Override
            public void onTokenRefreshError(VolleyError volleyError) {
                volleyError.printStackTrace();
            }

        });
    }

    /**
     * Assigns a listener that ignores any value it receives.
     */
    private void readresponseToken() {
        getResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String value) {
            }
        };
    }

    //Fetch the MDS token and reload the time slots
    public class UploadMakerTest extends AsyncTask<String, String, String> {
        /**
         * doInBackground appends to this field, so each instance builds its request URL once.
         */
        private String URL;
        private final List<NameValuePair> Params;
        private final java.util.ArrayList<String> headers;
        /**
         * true selects the form-post branch, false selects the GET branch.
         */
        private final boolean type;
        private final String Access_token;
        private final common_class cc;


        UploadMakerTest(Context context, String URL, List<NameValuePair> Params, String access_token,
                        java.util.ArrayList<String> headers, Response_string<String> Response, boolean type) {
            super();

            this.URL = URL;
            this.Params = Params;
            this.headers = headers;
            this.type = type;
            this.Access_token = access_token;
            cc = new common_class(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hotwireUtil.logs("asyncPreEx", "asyncPreEx");
        }

        @Override
        public String doInBackground(String... params) {
            hotwireUtil.logs("asyncBack", "asyncBack");
            try {
                String sightID = cc.getMrsubID();

                // "Token/<id>" is appended only when the subscriber id is non-empty; otherwise the
                // base address is requested unchanged.
                if (sightID.length() > 0) {
                    URL = URL + "Token/" + sightID;
                }

                HttpURLConnection connect = null;
                if (type) {
                    HttpPost httpPost = new HttpPost(URL);
                    UrlEncodedFormEntity Params_entity = new UrlEncodedFormEntity(Params);
                    httpPost.setEntity(Params_entity);
                } else {


                    URL requestUrl = new URL(URL);
                    // The connection is wrapped by Firebase Performance instrumentation before the
                    // request is configured.
                    connect = (HttpURLConnection) FirebasePerfUrlConnection.instrument(requestUrl.openConnection());
                    connect.setRequestMethod("GET");
                    connect.setRequestProperty("User-Agent", "Mozilla/5.0");
                    connect.setRequestProperty("Accept", "*/*");
                    connect.setRequestProperty("Authorization", "Bearer " + Access_token);
                    connect.setConnectTimeout(20000);
                    connect.setReadTimeout(20000);
                    // When headers is non-empty, its first two entries are used as header name and
                    // value, so it must then hold at least two items.
                    if (headers.size() > 0) {
                        connect.setRequestProperty(headers.get(0), headers.get(1));
                    }
                }

                // Without an open connection the reader stays null and the method returns an empty
                // string.
                BufferedReader bufferedReader = null;
                if (connect != null) {
                    bufferedReader = new BufferedReader(new InputStreamReader(connect.getInputStream()));
                }
                StringBuilder result = new StringBuilder();
                String line;
                if (bufferedReader != null) {
                    // A '\n' is appended after each line, so a non-empty result always ends with a
                    // newline.
                    while ((line = bufferedReader.readLine()) != null) {
                        result.append(line).append('\n');
                    }
                }

                return result.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hotwireUtil.logs("asyncPost", "asyncPOst");
            hotwireUtil.logs("tokenRCU", result == null ? "null" : "length " + result.length());

            // The stored token is cleared before parsing, so a failed or empty response leaves it
            // empty.
            try {
                try {
                    HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, " token API response "+result.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                cc.setTokenEmpty();
                if (result != null && result.length() > 0) {
                    JSONObject json = new JSONObject(result);
                    // contains is a plain substring test on the raw text. "Token" also matches
                    // inside "RemoteControlToken", and then getString("Token") throws if that key
                    // is absent, which leads to the JSONException branch and stopService.
                    if (result.contains("Token"))
                    {
                        String mds = json.getString("Token");
                        cc.setMDSToken(mds);
                        cc.setJWTFromMDSToken(Access_token);
                    }
                    if (result.contains("RemoteControlToken"))
                        cc.setRemoteControlToken(json.getString("RemoteControlToken"));
                    if (result.contains("ExpirationDate"))
                        cc.setMDSToken_Expiry(json.getString("ExpirationDate"));

                    // A successful token response restarts the window computation.
                    callTimeSlots();
                } else
                    stopService();
            } catch (JSONException e) {
                e.printStackTrace();
                stopService();
            }
        }
    }

    /**
     * Counts a failed or skipped day and restarts paging at 0. The first call (count becomes 1)
     * stops the service. From the second call on, callTimeSlots runs again and, with endTimeMillis
     * already set, moves to the following day. The catch branch repeats the same decision.
     */
    private void DayEPGReset() {
        countResult++;
        prePaginationCount = 0;
        try {

            if (countResult > 1)
                callTimeSlots();
            else
                stopService();
        } catch (Exception e) {
            e.printStackTrace();
            if (countResult > 1)
                callTimeSlots();
            else
                stopService();
        }
    }

    //Delete Past EPG details from DB
    private void deletePastEpg() {
        // Runs on MyExecutor and deletes entries older than the current time from both tables; it
        // is skipped when context is null.
        if (context != null) {
            MyExecutor executor = new MyExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    getEpgDatabaseInstanceLocal(context).EpgDao().deletePastEpg(System.currentTimeMillis());
                    getEpgDatabaseInstanceLocal(context).EpgEntityDao().deletePastEpgpaginationCount(System.currentTimeMillis());
                }
            });
        }
    }

    //Insert query EPG data into DB
    private class ExecuteInsertQueryEpg extends AsyncTask<String, Void, Boolean> {
        /**
         * Raw EPG response; it must be set before execute.
         */
        String resultQuery;

        void setResultQuery(String resultQuery) {
            this.resultQuery = resultQuery;
        }

        @Override
        protected Boolean doInBackground(String... strings) {

            boolean isProgramUpdated = false;
            try {
                ArrayList<JSONObject> jsonObjectArrayList = new ArrayList<>();
                JSONArray jsonArray = new JSONArray(resultQuery);
                Hashtable<String, JSONObject> Stationidentifiers = new Hashtable<>();

                // Keys each programme object by the third "/"-separated part of StationExtId, or
                // of OriginalStationExtId when StationExtId is absent. Example: "a/b/123" gives
                // "123". A later object with the same key replaces the earlier one, and fewer than
                // three parts throws into the catch below.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    jsonObjectArrayList.add(jsonObject);
                    String[] stationExtId = jsonObject.has("StationExtId") ? jsonObject.get("StationExtId").toString().split("/") : jsonObject.get("OriginalStationExtId").toString().split("/");
                    String getstationExtID = String.valueOf(stationExtId[2]);
                    Stationidentifiers.put(getstationExtID, jsonObject);
                }

                // Walks the stations in channel-map order and keeps only those whose same segment
                // matches a programme key; programmes for stations outside the list are dropped.
                List<EpgEntity> localEpgData = new ArrayList<>();
                if (jsonObjectArrayList.size() > 0) {
                    for (int j = 0; j < jsonArray_Stations.length(); j++) {
                        JSONObject jsonObject = jsonArray_Stations.getJSONObject(j);
                        String[] stationExtId = jsonObject.has("StationExtId") ? jsonObject.get("StationExtId").toString().split("/") : jsonObject.get("OriginalStationExtId").toString().split("/");
                        // StationId is used when present and non-empty; otherwise the extracted
                        // segment is used.
                        String stationIdStr = jsonObject.has("StationId") && hotwireUtil.isnotempty(jsonObject.optString("StationId","")) ? jsonObject.get("StationId").toString() : stationExtId[2];
                        if (Stationidentifiers.size() > 0 && stationExtId.length > 0 && Stationidentifiers.containsKey(stationExtId[2])) {
                            JSONObject mJsonObject = Stationidentifiers.get(stationExtId[2]);
                            // The flag becomes true once any matched station has a non-empty
                            // CallSign, but each matched entity is added either way.
                            if (mJsonObject != null && hotwireUtil.isnotempty(jsonObject.getString("CallSign"))) {
                                isProgramUpdated = true;
                            }
                            EpgEntity epgEntity = new EpgEntity();
                            if (mJsonObject != null) {
                                // A non-numeric ChannelNumber throws here and aborts the whole run
                                // through the catch.
                                epgEntity.channelNumber = Integer.parseInt(jsonObject.getString("ChannelNumber"));
                                epgEntity.channelName = jsonObject.getString("CallSign");
                                epgEntity.stationId = stationIdStr;
                                epgEntity.channelArray = mJsonObject.getJSONArray("Schedules");
                                epgEntity.dateTime = endTimeMillis;
                                epgEntity.paginationCount = prePaginationCount;
                                epgEntity.stationExtId=String.valueOf(mJsonObject.get("StationExtId"));
                                localEpgData.add(epgEntity);
                            }
                        }
                    }
                }

                // Writes happen only when at least one station matched. Otherwise false is
                // returned, onPostExecute does nothing, and the service keeps running.
                if (isProgramUpdated && localEpgData.size() > 0) {

                    // Sorting by channel number ascending keeps the four lists in channel order
                    // for this run.
                    Collections.sort(localEpgData, new OutcomeDescComparatortime());
                    int k = 0;
                    for (int i = 0; i < localEpgData.size(); i++) {
                        jsonArrayListEpgDb.add(localEpgData.get(i).channelArray);
                        jsonArrayListEpgStnIds.add(localEpgData.get(i).stationId);
                        jsonArrayListEpgStnExtIds.add(localEpgData.get(i).stationExtId);

                        channelNames.add(k, localEpgData.get(i).channelName);
                        channelNos.add(k, String.valueOf(localEpgData.get(i).channelNumber));
                        k++;
                    }

                    // Both rows use datedifference -1 and today's date taken from the device
                    // clock.
                    Epg12hrsEntity epg12hrsEntity = new Epg12hrsEntity();
                    epg12hrsEntity.datedifference=-1;
                    epg12hrsEntity.jsonArrayListEpgDb = jsonArrayListEpgDb;
                    epg12hrsEntity.jsonArrayListEpgStnExtIds = jsonArrayListEpgStnExtIds;
                    epg12hrsEntity.jsonArrayListEpgStnIds = jsonArrayListEpgStnIds;
                    epg12hrsEntity.epgDate = hotwireUtil.getCurrentDate(System.currentTimeMillis());
                    hotwireUtil.logs(TAG, "doInBackground: Guide epg Date insert " + epg12hrsEntity.epgDate);
                    getEpgDatabaseInstanceLocal(context).epg12hrsDao().insertEpg12hrsEntity(epg12hrsEntity,-1);

                    Epg12hrsChannelEntity epg12hrsChannelEntity = new Epg12hrsChannelEntity();
                    epg12hrsChannelEntity.datedifference=-1;
                    epg12hrsChannelEntity.channelNames = channelNames;
                    epg12hrsChannelEntity.channelNos = channelNos;
                    epg12hrsChannelEntity.date=epg12hrsEntity.epgDate;
                    getEpgDatabaseInstanceLocal(context).channelDetailDao().addChannel(epg12hrsChannelEntity);
                    epgDatabase.destroyInstance();
                }

            } catch (Exception e) {
                // Any parse or database failure counts as a failed day through DayEPGReset, and
                // false is returned.
                e.printStackTrace();
                DayEPGReset();
            }
            return isProgramUpdated;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean) {
                stopService();
            }
        }
    }

    /**
     * Orders entities by channel number ascending; comparing Integer values avoids subtraction
     * overflow.
     */
    private class OutcomeDescComparatortime implements Comparator<EpgEntity> {
        @Override
        public int compare(EpgEntity o1, EpgEntity o2) {
            return Integer.valueOf(o1.channelNumber).compareTo(o2.channelNumber);
        }
    }

    //Check whether EPG for the current window already exists in DB
    private class ExecuteQuery extends AsyncTask<String, Void, Boolean> {

        int reqId;
        StringBuilder sb;

        void setReqId() {
            this.reqId = 2;
        }

        public void setSb(StringBuilder sb) {
            this.sb = sb;
        }

        /**
         * prePaginationCount is incremented before the query, so the first check after a reset
         * uses 1. A query failure returns false, which is treated as "not stored" and leads to a
         * fetch.
         */
        @Override
        protected Boolean doInBackground(String... strings) {
            boolean isExistsInDb = false;
            try {
                prePaginationCount++;
                hotwireUtil.logs("analyse get query ", String.valueOf(endTimeMillis));

                isExistsInDb = getEpgDatabaseInstanceLocal(context).EpgEntityDao().isEpgExists(prePaginationCount,endTimeMillis);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isExistsInDb;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            hotwireUtil.logs("analyse get result ", String.valueOf(aBoolean));
            try {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse get result ", String.valueOf(aBoolean));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // When data is already stored, the record count is loaded only for logging. With
            // countResult at 0, DayEPGReset raises it to 1 and also stops the service, so both
            // branches end the service here.
            if (aBoolean) {


                List<EpgEntity> epgEntityList = getEpgDatabaseInstanceLocal(context).EpgDao().getEpgEntityTotalRecords(endTimeMillis);
                hotwireUtil.logs("analyse get result count  ", endTimeMillis+" "+epgEntityList.size());
                try {
                    HotwireUtil.saveGuideLogToLocal(getApplicationContext(), "analyse get result count  ", endTimeMillis+" "+epgEntityList.size());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(countResult >= 1)
                    stopService();
                else
                    DayEPGReset();

            }
            else {
                HotwireUtil.saveGuideLogToLocal(getApplicationContext(), TAG, "analyse get result count  " + countResult+" stations "+jsonArray_Stations.length());
                // When nothing is stored: on the first pass or with no stations loaded, the
                // station lookup runs (preferences or API). Otherwise the stations are already in
                // memory and the EPG feed is requested directly.
                if(countResult==0 || (jsonArray_Stations.length()==0))
                    checkStationIdFromSharedPref();
                else
                    EPGApiCall();
            }
        }
    }

}
