/*
 * Loads one list of past recordings and shows it in a RecyclerView, one row per recording group.
 * onCreateView reads the request path from the "past_url" argument and calls initViews, which
 * refreshes the MDS token and, only on success, runs GetRecordList. That task downloads the JSON
 * on a background thread, and onPostExecute hands it to PopulateRecordings, which builds
 * PastRecordingsModelData rows and installs CustomEventsAdapter. Tapping a row writes the row's
 * program type and raw item JSON to the "ComonData" preferences, then replaces the fragment named
 * in the row. totalItemCount is filled while parsing and read again by setTitle on each resume to
 * restore the toolbar count.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Past_recording_tab_bydate extends BaseFragment
{
    private static final String TAG = "Past_recording_tab_bydate";
    private Context context;
    private RelativeLayout relException;
    private TextView txtException;
    private RecyclerView recyclerView;
    private GetRecordList getRecordList;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Request path and query from the "past_url" argument. The background task appends a "$select"
     * clause that starts with "&", so this value must already carry a query string. It also
     * decides the toolbar title and the analytics event name.
     */
    private String URL;
    /**
     * Sum of every group's ItemCount from the last parse. Groups of 1, 3 and 2 give 6, which is
     * shown as "(6)" after the recorded label.
     */
    private int totalItemCount;
    /**
     * Set in onActivityCreated and read only by the row click handler.
     */
    private SharedPreferences prefs=null;
    /**
     * Kept so the adapter can inflate row layouts with the fragment's inflater.
     */
    private LayoutInflater inflater;
    private common_class cc;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();
        cc = new common_class(context);

        // If the host is not a DashBoardInnerActivity, the failed cast is only logged and
        // mParentActivity stays null, so each toolbar-title update that checks it is skipped.
        try {
            mParentActivity = ((DashBoardInnerActivity) getActivity());
        }catch (Exception e){
            e.printStackTrace();
        }

        this.inflater = inflater;
        // The fragment must be created with arguments that hold "past_url". Without a Bundle this
        // line throws.
        URL = getArguments().getString("past_url");

        View view = inflater.inflate(R.layout.past_recording_tab, container, false);

        ProgressBar progressBar=view.findViewById(R.id.loadingProgressbar);
        // Every outcome of the load (refresh error, empty or unusable result, or a filled list)
        // hides this dialog again. The exception path in PopulateRecordings does not.
        showProgressDialog();

        initViews(view);

        return view;
    }
    private void initViews(View view)
    {
        recyclerView = view.findViewById(R.id.RecyclerView);

        relException=view.findViewById(R.id.Rel_exception);
        txtException=view.findViewById(R.id.Txt_exception);

        // The layout manager is built from the base class's activity field, not from the local
        // context.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        // A new task is created on each view creation, because an AsyncTask instance can be
        // executed only once.
        getRecordList= new GetRecordList();
        // The list is fetched only after the token refresh reports success. On a refresh error
        // nothing is requested; the "no recordings" message is shown and the progress dialog
        // opened in onCreateView is hidden.
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject data) {
                Log.e(TAG, "refreshMDSToken onTokenRefreshSuccess: ");

                if (getRecordList!=null){
                    getRecordList.execute();
                }

            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                Log.e(TAG, "refreshMDSToken onTokenRefreshError: ");
                relException.setVisibility(View.VISIBLE);
                txtException.setText(context.getResources().getString(R.string.no_rec_available));
                hideProgressDialog();

            }
        });
    }
    /**
     * Fetches the recordings JSON as a single string off the main thread. A null result means the
     * request or the read failed.
     */
    private class GetRecordList extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... param)
        {
            try {

                hotwireUtil.logs("getIpaddr()", cc.getIpaddr());
                // The full address is the server base from cc.getIpaddr(), then the URL field,
                // then a fixed $select list. The fields named there are those PopulateRecordings
                // reads.
                URL url = new URL(cc.getIpaddr() + URL+
                        "&$select=ItemCount,Id,ActualEndUtc,ActualStartUtc,Duration,HardEndPadding,HardStartPadding," +
                        "IsCurrentlyRecording,KeepUntil,KeepUntilDate,ChannelNumber,ScheduledEndUtc,ScheduledStartUtc," +
                        "SeriesDefinitionId,ProgramExtId,ProgramId,ShowType,StationExtId,StationId,Title,Ratings,IsHD," +
                        "IsEpisode,Description,SeriesExtId,SeasonNumber,EpisodeNumber,EpisodeTitle,Roles");

                Log.e(TAG, "doInBackground: "+url );

                hotwireUtil.logs("past rec APIIII", String.valueOf(url));

                hotwireUtil.logs("get past record list api",String.valueOf(url));
                // The connection is opened by hotwireUtil with the context and a true flag.
                // Reading its input stream below sends the request.
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context,url, true);

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // Lines are joined with '\n' so the whole body comes back as one string for
                // JSONObject to parse.
                while((line = bufferedReader.readLine()) != null)
                {
                    stringBuilder.append(line).append('\n');
                }
                return stringBuilder.toString();
            }
            catch(Exception e)
            {
                // Any failure (a bad address, a connection error or a read error) collapses to
                // null. onPostExecute treats null like an empty body.
                e.printStackTrace();
                return null ;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {

                if (!TextUtils.isEmpty(result)) {
                    hotwireUtil.logs("get past record list api result",result);
                } else {
                    hotwireUtil.logs("get past record list api result","null");
                }

                if (!TextUtils.isEmpty(result)) {
                    JSONObject json = new JSONObject(result);

                    // The test looks for "Items" anywhere in the serialized text, not for the key
                    // itself. If the text contains it elsewhere while the key is absent, optString
                    // returns "" and the JSONArray constructor throws into the catch below.
                    if (json.toString().contains("Items")) {
                        JSONArray jRecordingList = new JSONArray(json.optString("Items",""));

                        // An empty Items array shows the same "no recordings" message as a missing
                        // or empty body.
                        if (jRecordingList.length() > 0) {
                            PopulateRecordings(json);
                        } else {
                            relException.setVisibility(View.VISIBLE);
                            txtException.setText(getResources().getString(R.string.no_rec_available));
                            hideProgressDialog();
                        }

                    } else {

                        relException.setVisibility(View.VISIBLE);
                        txtException.setText(getResources().getString(R.string.no_rec_available));

                        hideProgressDialog();
                    }
                } else {

                    relException.setVisibility(View.VISIBLE);
                    txtException.setText(getResources().getString(R.string.no_rec_available));

                    hideProgressDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Here the exception panel is made visible, but its text is left as it was.
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Turns each element of the Items array into a row model and installs the adapter. The Items
     * array is parsed again from the object rather than reused from onPostExecute.
     */
    private void PopulateRecordings(JSONObject result)
    {
        try {

            // Reset before counting, so a second call does not add to the old total.
            totalItemCount = 0;
            ArrayList<PastRecordingsModelData> data = new ArrayList<>();
            JSONArray jRecordingList = new JSONArray(result.getString("Items"));

            for (int i = 0; i<jRecordingList.length(); i++) {

                JSONObject obj_under_Items = jRecordingList.getJSONObject(i);

                PastRecordingsModelData contruct_past_data = new PastRecordingsModelData();
                // getString, getInt and getBoolean throw when a key is missing. That applies to
                // Title, EpisodeTitle, Id, ItemCount, IsCurrentlyRecording, IsHD, both scheduled
                // times and IsEpisode. One missing key ends the whole parse in the catch at the
                // bottom.
                contruct_past_data.setRecord_Title(obj_under_Items.getString("Title"));
                contruct_past_data.setEpisodeTitle(obj_under_Items.getString("EpisodeTitle"));
                contruct_past_data.setRecord_Id(obj_under_Items.getString("Id"));
                contruct_past_data.setRec_count(obj_under_Items.getInt("ItemCount"));
                contruct_past_data.setCurrent_rec(obj_under_Items.getBoolean("IsCurrentlyRecording"));

                totalItemCount = totalItemCount + obj_under_Items.optInt("ItemCount", 0);

                boolean isHD = false;
                // Any non-empty IsHD text other than the literals "null" and "false" counts as HD. getString
                // turns booleans into text, so the value is tested as a string only.
                if (obj_under_Items.getString("IsHD") != null &&
                        obj_under_Items.getString("IsHD").length() > 0 &&
                        !obj_under_Items.getString("IsHD").isEmpty() &&
                        !obj_under_Items.getString("IsHD").equals("null") &&
                        !obj_under_Items.getString("IsHD").equals("false"))
                    isHD = true;
                contruct_past_data.setIshd(isHD);
                // The Duration slot holds the entire item as JSON text. The click handler later
                // stores this text under "RRG_Json_Object".
                contruct_past_data.setDuration(obj_under_Items.toString());

                contruct_past_data.setEndUtc(hotwireUtil.COnvertUTCtoLocalTime(obj_under_Items.getString("ScheduledEndUtc")));

                // The description slot receives the converted start time, not the Description
                // field.
                contruct_past_data.setRecord_Desc(hotwireUtil.COnvertUTCtoLocalTime(obj_under_Items.getString("ScheduledStartUtc")));

                // The converted start time is split at "T" into a date part "yyyy-MM-dd" and a
                // time part. Both the day name and the start time below depend on that shape.
                String[] timeStrings = hotwireUtil.COnvertUTCtoLocalTime(obj_under_Items.getString("ScheduledStartUtc")).split("T");
                contruct_past_data.setRecord_Date(hotwireUtil.getdate_customformat(timeStrings[0], context));

                String timeStrings1[] = timeStrings[0].split("-");
                // GregorianCalendar months are zero-based, so a month text of "03" becomes 2.
                GregorianCalendar calendar = new GregorianCalendar(Integer.valueOf(timeStrings1[0]), Integer.valueOf(timeStrings1[1]) - 1, Integer.valueOf(timeStrings1[2]));
                // getWeekdays is indexed by Calendar.DAY_OF_WEEK, with Sunday at 1 and index 0
                // left unused, so the calendar value can index it directly.
                String[] strDays = new DateFormatSymbols().getWeekdays();
                String day = strDays[calendar.get(Calendar.DAY_OF_WEEK)];

                contruct_past_data.setDay(day);

                // Keeps hours and minutes. A time part "14:05:00" gives "14:05".
                contruct_past_data.setStarttime(timeStrings[1].substring(0, 5));

                // The four branches split on whether SeriesDefinitionId is null and on IsEpisode.
                // Each branch picks the poster path and the fragment that opens on tap. Each
                // branch checks that the ext ids it reads exist before reading them.
                if (obj_under_Items.isNull("SeriesDefinitionId") && (!obj_under_Items.getBoolean("IsEpisode"))) {

                    // The poster path uses the third "/"-separated segment of each ext id. An id
                    // "a/b/c" yields "c", and an id with fewer than three segments throws, which
                    // ends the whole parse.
                    if (obj_under_Items.has("ProgramExtId") && !obj_under_Items.isNull("ProgramExtId") &&
                            obj_under_Items.has("StationExtId") && !obj_under_Items.isNull("StationExtId")) {
                        String[] parts = obj_under_Items.get("ProgramExtId").toString().split("/");
                        String[] station = obj_under_Items.get("StationExtId").toString().split("/");
                        contruct_past_data.setPosterUri(String.valueOf(new URL(cc.getIpaddr() + "image/" + parts[2] + "/programPoster?stationId=" + station[2])));
                    }else {
                        contruct_past_data.setPosterUri("");
                    }

                    // Record type is 0 while the recording is still running and 1 otherwise. The
                    // target fragment is the same in both cases.
                    if (obj_under_Items.getBoolean("IsCurrentlyRecording")) {
                        contruct_past_data.setRecord_type(0);
                        contruct_past_data.setRecord_inner_frag_name(Single_Program_ProgressRecording.IDENTIFIER);
                    } else {
                        contruct_past_data.setRecord_type(1);
                        contruct_past_data.setRecord_inner_frag_name(Single_Program_ProgressRecording.IDENTIFIER);
                    }

                } else if (obj_under_Items.isNull("SeriesDefinitionId") && (obj_under_Items.getBoolean("IsEpisode"))) {

                    if (obj_under_Items.has("SeriesExtId") && !obj_under_Items.isNull("SeriesExtId")) {
                        String[] parts = obj_under_Items.get("SeriesExtId").toString().split("/");
                        contruct_past_data.setPosterUri(String.valueOf(new URL(cc.getIpaddr() + "image/" + parts[2] + "/seriesposter")));
                    }else {
                        contruct_past_data.setPosterUri("");
                    }

                    if (obj_under_Items.getBoolean("IsCurrentlyRecording")) {
                        contruct_past_data.setRecord_type(0);
                        contruct_past_data.setRecord_inner_frag_name(Single_Episode_ProgressRecording.IDENTIFIER);
                    } else {
                        contruct_past_data.setRecord_type(1);
                        contruct_past_data.setRecord_inner_frag_name(Single_Episode_ProgressRecording.IDENTIFIER);
                    }

                } else if (obj_under_Items.getString("SeriesDefinitionId").length() > 0 && (obj_under_Items.getBoolean("IsEpisode"))) {

                    if (obj_under_Items.has("SeriesExtId") && !obj_under_Items.isNull("SeriesExtId")) {
                        String[] parts = obj_under_Items.get("SeriesExtId").toString().split("/");
                        contruct_past_data.setPosterUri(String.valueOf(new URL(cc.getIpaddr() + "image/" + parts[2] + "/seriesposter")));
                    }else {
                        contruct_past_data.setPosterUri("");
                    }

                    if (obj_under_Items.getBoolean("IsCurrentlyRecording")) {
                        contruct_past_data.setRecord_type(0);
                        contruct_past_data.setRecord_inner_frag_name(Series_Episode_ProgressRecording.IDENTIFIER);
                    } else {
                        contruct_past_data.setRecord_type(1);
                        contruct_past_data.setRecord_inner_frag_name(Series_Episode_ProgressRecording.IDENTIFIER);
                    }

                } else if (obj_under_Items.getString("SeriesDefinitionId").length() > 0 && (!obj_under_Items.getBoolean("IsEpisode"))) {

                    if (obj_under_Items.has("ProgramExtId") && !obj_under_Items.isNull("ProgramExtId") &&
                            obj_under_Items.has("StationExtId") && !obj_under_Items.isNull("StationExtId")) {
                        String[] parts = obj_under_Items.get("ProgramExtId").toString().split("/");
                        String[] station = obj_under_Items.get("StationExtId").toString().split("/");
                        contruct_past_data.setPosterUri(String.valueOf(new URL(cc.getIpaddr() + "image/" + parts[2] + "/programPoster?stationId=" + station[2])));
                    }else {
                        contruct_past_data.setPosterUri("");
                    }

                    if (obj_under_Items.getBoolean("IsCurrentlyRecording")) {
                        contruct_past_data.setRecord_type(0);
                        contruct_past_data.setRecord_inner_frag_name(Single_Episode_ProgressRecording.IDENTIFIER);
                    } else {
                        contruct_past_data.setRecord_type(1);
                        contruct_past_data.setRecord_inner_frag_name(Single_Episode_ProgressRecording.IDENTIFIER);
                    }
                }
                // Each item is added whichever branch ran, so the row order follows the server's
                // Items order.
                data.add(contruct_past_data);
            }


            if (data.size() > 0){

                if (totalItemCount > 0) {
                    ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                    if (actionBar != null) {
                        // Only the list loaded from this ordered recorded-groups path updates the
                        // toolbar here, using the parent's title plus the count. The action bar's
                        // own title is then blanked.
                        if (URL.contains("recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc")) {

                            if (mParentActivity!=null)
                                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recorded)+"  ("+totalItemCount+")");

                            actionBar.setTitle("");
                        }
                    }
                }

                ((DashBoardInnerActivity) context).data = data;
                // The activity's data field and this adapter now refer to the same ArrayList.
                CustomEventsAdapter customEventsAdapter = new CustomEventsAdapter(data);
                recyclerView.setAdapter(customEventsAdapter);

                hideProgressDialog();
                recyclerView.setVisibility(View.VISIBLE);

            } else {

                relException.setVisibility(View.VISIBLE);
                txtException.setText(context.getResources().getString(R.string.no_rec_available));

                hideProgressDialog();
            }
        } catch (Exception e) {
            // Only the stack trace is printed. The progress dialog and the exception panel are
            // left as they were.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling a running task with interruption means onPostExecute is not called for it.
        // That keeps it from touching views after the fragment is destroyed.
        super.onDestroy();

        if (getRecordList!=null && getRecordList.getStatus() == AsyncTask.Status.RUNNING){
            getRecordList.cancel(true);
        }
    }

    /**
     * Logs a screen-view event whose name depends on the URL. The ordered recorded-groups path
     * counts as the by-title view, and any other non-empty URL counts as the by-date view.
     */
    private void sendFabricEvent()
    {
        if (hotwireUtil.isnotempty(URL))
        {
            if (URL.contains("recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc"))
            {
                // viewbytitle
                FabricIOUtils.logCustomEvent(context,
                        "Fision_TV_PastRecordingsList_ViewByTitle",
                        "EventType",
                        "Screen_View");

            }else {
                FabricIOUtils.logCustomEvent(context,
                        "Fision_TV_PastRecordingsList_ViewByDate",
                        "EventType",
                        "Screen_View");
            }
        }
    }

    /**
     * Restores the toolbar count after the fragment comes back. On the first resume totalItemCount
     * is still 0, so nothing changes until a load has finished. Unlike PopulateRecordings, this
     * method does not check the URL.
     */
    private void setTitle() {
        if (context != null && totalItemCount > 0) {
            ActionBar actionBar=((AppCompatActivity) context).getSupportActionBar();
            if (actionBar!=null) {
                if (mParentActivity!=null)
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.recorded)+"  ("+totalItemCount+")");

                actionBar.setTitle("");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the return from a detail fragment opened by a row tap.
        setTitle();
    }

    /**
     * Binds the parsed rows. Each row also carries hidden text holding its record type and target
     * fragment name, which the click handler reads back.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {

        final ArrayList<PastRecordingsModelData> data;

        private CustomEventsAdapter(ArrayList<PastRecordingsModelData> DATA) {
            this.data = DATA;
        }

        @NonNull
        @Override
        public CustomEventsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = inflater.inflate(R.layout.past_recording_tab_list_layout, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

            // The icon depends on the target fragment: either single-program or single-episode
            // gets the plain recording icon, and a series episode gets the series icon. Rows that
            // are not recording hide the label instead.
            if (data.get(position).isCurrent_rec()) {

                if (data.get(position).getRecord_inner_frag_name().equals(Single_Program_ProgressRecording.IDENTIFIER) ||
                        data.get(position).getRecord_inner_frag_name().equals(Single_Episode_ProgressRecording.IDENTIFIER))
                    holder.record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_recording, 0, 0, 0);
                else
                    holder.record.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_series_recording, 0, 0, 0);

                holder.record.setText(hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)));
            } else
                holder.record.setVisibility(View.INVISIBLE);

            // The count is joined directly to the label, and "s" is added unless the count is
            // exactly 1. A count of 3 gives "3" followed by the plural label.
            if (data.get(position).getRec_count() == 1)
                holder.recCount.setText(data.get(position).getRec_count() + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)));
            else
                holder.recCount.setText(data.get(position).getRec_count() + hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING).concat("s")));

            // These views are filled so the click handler can recover the fragment name and the
            // type "0" or "1" from the row itself.
            holder.txtRecordFragName.setText(data.get(position).getRecord_inner_frag_name());
            holder.txtRecordType.setText("" + data.get(position).getRecord_type());

            // The literal text "null" is treated as an absent episode title, so the view keeps
            // whatever text it already had.
            if (String.valueOf(data.get(position).getEpisodeTitle()).length() > 0 &&
                    data.get(position).getEpisodeTitle() != null &&
                    !data.get(position).getEpisodeTitle().equals("null"))
                holder.recordEpisodetitle.setText(data.get(position).getEpisodeTitle());


            if (String.valueOf(data.get(position).getRecord_Title()).length() > 0)
                holder.recTitle.setText(data.get(position).getRecord_Title());

            // The helper's text is used when it returns non-null. Otherwise the date is formatted
            // with getdate_customformat1 further down.
            String cust = hotwireUtil.get_today_yes_tomor_fromdate(data.get(position).getRecord_Date(), context);
            if (data.get(position).getPosterUri()!=null) {
                // A non-empty URI goes through picassoGlobal with placeholder and error images. An
                // empty or null URI loads an empty model through Glide, with the error image as
                // its thumbnail and the memory cache skipped.
                if (!data.get(position).getPosterUri().equalsIgnoreCase("")) {
                    hotwireUtil.picassoGlobal(context, holder.recordImg, data.get(position).getPosterUri(), R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0, 0, 0);
                }else {
                    Glide.with(context).load("").
                            thumbnail(Glide.with(context).load(R.mipmap.ic_error_image)).
                            apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).
                            skipMemoryCache(true)).
                            into(holder.recordImg);
                }
            }else{
                Glide.with(context).load("").
                        thumbnail(Glide.with(context).load(R.mipmap.ic_error_image)).
                        apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).
                        skipMemoryCache(true)).
                        into(holder.recordImg);
            }

            if (cust != null) {
                holder.Rec_date.setText(cust);
            }
            else {
                holder.Rec_date.setText(hotwireUtil.getdate_customformat1(data.get(position).getRecord_Date(), context));
            }

            // For groups of more than one recording the count is put in front of the date. A count
            // of 3 turns a date text D into "(3)  D".
            if (hotwireUtil.isnotempty(holder.Rec_date.getText().toString()) && data.get(position).getRec_count()>1){
                holder.Rec_date.setText("(".concat(String.valueOf(data.get(position).getRec_count())).concat(")").concat("  ").concat(holder.Rec_date.getText().toString()));
            }

            // The HD badge is only hidden, never made visible again here.
            if (!data.get(position).isHd())
                holder.imgHd.setVisibility(View.INVISIBLE);

            // The tag stores the position at bind time. The click handler uses it to look up the
            // row's JSON.
            holder.relLayListItemRow.setTag(position);
            holder.relLayListItemRow.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {

                    FabricIOUtils.logCustomEvent(context,
                            "Fision_TV_PastRecordings_InfoViewed",
                            "EventType",
                            "Screen_View");

                    // findViewById on the clicked row searches its descendants, so both hidden
                    // TextViews must sit inside Rel_lay_list_item_row.
                    TextView txtPrgmType=v.findViewById(R.id.Txt_record_type);
                    TextView txtFragName=v.findViewById(R.id.Txt_record_frag_name);
                    SharedPreferences.Editor editor=prefs.edit();
                    // The hidden text is always "0" or "1" for rows that went through a branch, so
                    // the parse succeeds for them.
                    editor.putInt("prgm_type", Integer.valueOf(txtPrgmType.getText().toString()));

                    int RecPos =(int)v.getTag();
                    editor.putString("RRG_Json_Object",data.get(RecPos).getDuration());

                    editor.apply();
                    // The fragment is chosen by the identifier text stored in the row and is added
                    // to the back stack with the past-recordings label.
                    hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container, txtFragName.getText().toString(), context.getResources().getString(R.string.past_recordings), true, false);
                }
            });
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is recycled only for the same
            // position.
            return position;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Looks up each row view once when the holder is created, and reuses it on every bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            final TextView record;
            final TextView recordEpisodetitle;
            final TextView recTitle;
            final TextView recCount;
            final TextView txtRecordType;
            final TextView txtRecordFragName;
            final TextView Rec_date;
            final ImageView imgHd;
            final ImageView recordImg;
            final RelativeLayout relLayListItemRow;

            MyViewHolder(View calEvent)
            {
                super(calEvent);
                record = calEvent.findViewById(R.id.record);
                recTitle = calEvent.findViewById(R.id.record_title);
                recordEpisodetitle=calEvent.findViewById(R.id.record_Episodetitle);
                recCount = calEvent.findViewById(R.id.record_count);
                txtRecordType = calEvent.findViewById(R.id.Txt_record_type);
                txtRecordFragName = calEvent.findViewById(R.id.Txt_record_frag_name);
                Rec_date= calEvent.findViewById(R.id.Rec_date);
                imgHd=calEvent.findViewById(R.id.Img_hd);
                recordImg=calEvent.findViewById(R.id.record_img);
                relLayListItemRow=calEvent.findViewById(R.id.Rel_lay_list_item_row);
            }
        }
    }
}
