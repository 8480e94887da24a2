/*
 * Fetches a JSON list of series recordings from the server and shows each entry as a row with a
 * title, a date label and a status icon. Tapping a row opens a detail or schedule screen.
 * onCreateView reads the arguments and shows progress. onActivityCreated then starts GetRecordList
 * and registers a local broadcast receiver that reruns the fetch on each refresh action. The
 * task's result lands in the shared jsonObject, which filterItems may cut down to upcoming items
 * before setAdapterToListView builds parallel title and date lists from it. A tap saves the row's
 * JSON and a type code in the ComonData preferences before the next fragment is added.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.Scheduled_Series_ProgressRecording_optional;
import com.cyvafen.fision.fragment_new.listeners.Tab_TitleListener;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class Series_Episode_Recordings_Tab extends BaseFragment {

    private LayoutInflater inflater;
    private common_class cc;
    private GetRecordList getRecordList;
    /**
     * Parsed server response, shared by the task and the list code. onPostExecute replaces it and
     * filterItems may swap its Items array. setAdapterToListView and each row's getView both read
     * Items from it, so row positions line up with the title and date lists built from that same
     * array.
     */
    private JSONObject jsonObject;
    private ListView recordings;
    private Context context;
    /**
     * URL is the path from the past_url argument; it is appended to cc.getIpaddr() for the request
     * and also tested in getView to pick the row type. titleSP is the fallback row title.
     */
    private String URL, titleSP;
    private TextView txtException;
    private SharedPreferences prefs = null;
    private Tab_TitleListener tab_titleListener;
    /**
     * Comes from the urltype argument. 1 titles the tab as recorded; 2 titles it as scheduled and
     * drops items that have already started. -1 or any other value does neither.
     */
    private int tabtype = -1;
    /**
     * Kept so the receiver can be unregistered before registering again and in onDestroy.
     */
    private BroadCastManager.LocalBroadcastReceiver RefreshView;

    /**
     * Must be set before a fetch finishes when tabtype is 1 or 2, because onPostExecute calls the
     * listener without a null check. A NullPointerException there is caught and shows the error
     * text instead of the list.
     */
    public void setListener(Tab_TitleListener listener) {
        tab_titleListener = listener;
    }

    /**
     * Runs after onCreateView, so context, URL, tabtype and the views are all set before the first
     * fetch starts.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        getRecordList = new GetRecordList();
        getRecordList.execute();
        RefreshViewOnProgramRecodingChange();
    }

    /**
     * The fragment arguments must be present. It reads past_url, urltype (default -1) and the
     * fallback title, which is stored under the key given by the titleSP string resource (default
     * empty).
     */
    @Override
    public View onCreateView(LayoutInflater inflaterr, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        inflater = inflaterr;
        URL = getArguments().getString("past_url");
        tabtype = getArguments().getInt("urltype", -1);
        titleSP = getArguments().getString(context.getResources().getString(R.string.titleSP), "");
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        View view = inflaterr.inflate(R.layout.series_episode_recordings_tab, container, false);
        // Shown before the first fetch; the result handling hides it on its error paths and after
        // the adapter is attached.
        showProgressDialog(true);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        ProgressBar progress_bar = view.findViewById(R.id.loadingProgressbar);
        recordings = view.findViewById(R.id.recordings);
        txtException = view.findViewById(R.id.Txt_exception);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no later broadcast starts a fetch for a destroyed fragment.
        // cancel(true) on a running task means onPostExecute is not called for it.
        BroadCastManager.unRegisterReceiver(RefreshView);
        // Only the task held in getRecordList is cancelled. Each refresh replaces that reference,
        // so an earlier task that is still running is left alone.
        if (getRecordList != null && getRecordList.getStatus() == AsyncTask.Status.RUNNING) {
            getRecordList.cancel(true);
        }
    }

    //---automatically refresh the view after change the program from to recoding....
    public void RefreshViewOnProgramRecodingChange() {
        String actions[] = {"REFRESH_RECORING_SCHEDULE_TAB"};
        // A view created again registers anew, so the previous receiver is removed first.
        BroadCastManager.unRegisterReceiver(RefreshView);
        // Each broadcast with the refresh action starts a new GetRecordList, because an AsyncTask
        // instance can be executed only once. The result handling then rebuilds the adapter from
        // scratch.
        RefreshView = BroadCastManager.registerReceiver(actions, new BroadCastManager.LocalBroadcastReceiverCallBack() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "REFRESH_RECORING_SCHEDULE_TAB":
                        // Exceptions from starting the task are logged and dropped, leaving the
                        // current list on screen.
                        try {
                            getRecordList = new GetRecordList();
                            getRecordList.execute();
                        } catch (IllegalStateException i) {
                            i.printStackTrace();
                        } catch (NullPointerException n) {
                            n.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Performs the HTTP GET off the main thread and returns the body text, or null on any failure.
     * onPostExecute turns that text into the list and the tab title, or into the error text.
     */
    private class GetRecordList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The full address is the server address from cc followed directly by the past_url
                // path, with no separator added between them.
                java.net.URL url = new java.net.URL(cc.getIpaddr() + URL);
                hotwireUtil.logs("analyse series ", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // Each line is appended with a trailing newline, so a two-line body comes back as
                // the two lines each ending in a line break.
                while ((line = br.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // null means the request or the read failed. An empty body takes the same error
                // path in the last branch.
                if (s == null) {
                    txtException.setVisibility(View.VISIBLE);
                    recordings.setVisibility(View.GONE);
                    hideProgressDialog();
                } else if (s.length() > 0) {
                    jsonObject = new JSONObject(s);
                    // Filtering runs before the count is read, so a scheduled tab's title counts
                    // only items that have not started yet.
                    if (tabtype == 2) {
                        filterItems();
                    }
                    //---setting the title of tabs based on the item length...
                    final JSONArray item = jsonObject.optJSONArray("Items");
                    if (tabtype == 1) {
                        // With three items on a recorded tab the title becomes the recorded string
                        // followed by "/3". An empty array gives "/0".
                        if (item.length() > 0) {
                            tab_titleListener.onTab_title_change(context.getResources().getString(R.string.recorded) + "/" + item.length());
                        } else {
                            tab_titleListener.onTab_title_change(context.getResources().getString(R.string.recorded) + "/0");
                        }
                    } else if (tabtype == 2) {
                        if (item.length() > 0) {
                            tab_titleListener.onTab_title_change(context.getResources().getString(R.string.series_manage_schedule) + "/" + item.length());
                        } else {
                            tab_titleListener.onTab_title_change(context.getResources().getString(R.string.series_manage_schedule) + "/0");
                        }
                    }
                    setAdapterToListView();
                } else {
                    txtException.setVisibility(View.VISIBLE);
                    recordings.setVisibility(View.GONE);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                // Malformed JSON, a missing Items array or a missing listener all end here with
                // the error text shown and the list hidden.
                txtException.setVisibility(View.VISIBLE);
                recordings.setVisibility(View.GONE);
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds two lists in Items order: itemsinroles with each row's title and itemsinroleslabel
     * with its formatted start date. It then attaches an adapter that reads both by position. An
     * empty Items array shows the no-recordings text instead.
     */
    private void setAdapterToListView() {
        final ArrayList<String> itemsinroles = new ArrayList<>();
        final ArrayList<String> itemsinroleslabel = new ArrayList<>();
        try {
            final JSONArray item = jsonObject.getJSONArray("Items");
            if (item.length() > 0) {
                for (int i = 0; i < item.length(); i++) {
                    JSONObject jsonObject = item.getJSONObject(i);
                    // Title choice: EpisodeTitle if present, non-empty and not the literal text
                    // "null"; else Title by the same test; else titleSP. For example,
                    // {EpisodeTitle:"null", Title:"Pilot"} gives Pilot. has() is checked first
                    // because getString throws on a missing key.
                    if (jsonObject.has("EpisodeTitle")
                            && jsonObject.getString("EpisodeTitle").length() > 0
                            && jsonObject.getString("EpisodeTitle") != null
                            && !jsonObject.getString("EpisodeTitle").isEmpty()
                            && !jsonObject.getString("EpisodeTitle").equals("null")) {
                        itemsinroles.add(jsonObject.getString("EpisodeTitle"));
                    } else if (jsonObject.has("Title")
                            && jsonObject.getString("Title").length() > 0
                            && jsonObject.getString("Title") != null
                            && !jsonObject.getString("Title").isEmpty()
                            && !jsonObject.getString("Title").equals("null")) {
                        itemsinroles.add(jsonObject.getString("Title"));
                    } else {
                        itemsinroles.add(titleSP);
                    }


                    String datearr[];
                    // Both IsEpisode branches take ScheduledStartUtc when present and StartUtc
                    // otherwise. getBoolean throws if IsEpisode is missing; the outer catch then
                    // only logs it, so no adapter is attached and the progress indicator stays as
                    // it was.
                    if (jsonObject.getBoolean("IsEpisode")) {
                        if (jsonObject.has("ScheduledStartUtc")) {
                            datearr = hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("ScheduledStartUtc")).split("T");
                        } else {
                            datearr = hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("StartUtc")).split("T");
                        }
                    } else {
                        if (jsonObject.has("ScheduledStartUtc")) {
                            datearr = hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("ScheduledStartUtc")).split("T");
                        } else {
                            datearr = hotwireUtil.COnvertUTCtoLocalTime(jsonObject.getString("StartUtc")).split("T");
                        }
                    }

                    // datearr[0] is the part of the COnvertUTCtoLocalTime result before the first
                    // "T". It is formatted by getdate_customformat and later passed to the
                    // date-label helpers in getView.
                    itemsinroleslabel.add(hotwireUtil.getdate_customformat(datearr[0], context));
                }

                // Views are not cached in a holder. Each getView call looks up its child views
                // again and attaches a new click listener.
                recordings.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return itemsinroles.size();
                    }

                    @Override
                    public Object getItem(int i) {
                        return itemsinroles.get(i);
                    }

                    @Override
                    public long getItemId(int i) {
                        return i;
                    }

                    @Override
                    public View getView(int i, View view, ViewGroup viewGroup) {
                        if (view == null) {
                            view = inflater.inflate(R.layout.series_episode_recording_tab_list_item, viewGroup, false);
                        }
                        TextView Txt_title = view.findViewById(R.id.Txt_title);
                        TextView Txt_date = view.findViewById(R.id.Txt_date);
                        ImageView img_dots = view.findViewById(R.id.img_dots);
                        TextView Txt_rec_type = view.findViewById(R.id.Txt_rec_type);
                        LinearLayout recordSet = view.findViewById(R.id.LinLay_record);
                        // The row position is stored on the clickable layout so the listener can
                        // find the matching Items entry.
                        recordSet.setTag(i);
                        try {
                            // Reads the Items entry at the same position that produced
                            // itemsinroles.get(i) and itemsinroleslabel.get(i).
                            JSONObject jsonObject = Series_Episode_Recordings_Tab.this.jsonObject.getJSONArray("Items").getJSONObject(i);
                            // Sets the type code held in the row's Txt_rec_type. It is 0 when URL
                            // contains the lower-cased recorded string and IsCurrentlyRecording is
                            // true, 1 for such a URL otherwise, and 2 for any other URL. The click
                            // handler reads it back to choose the next screen.
                            if (URL.contains(context.getResources().getString(R.string.recorded).toLowerCase())) {
                                if (jsonObject.has("IsCurrentlyRecording")) {
                                    if (jsonObject.getBoolean("IsCurrentlyRecording")) {
                                        Txt_rec_type.setText(String.valueOf(0));
                                    } else {
                                        Txt_rec_type.setText(String.valueOf(1));
                                    }
                                } else {
                                    Txt_rec_type.setText(String.valueOf(1));
                                }
                            } else {
                                Txt_rec_type.setText(String.valueOf(2));
                            }

                            // Icon order: when recording now, img_dots is made visible without
                            // setting an image. Otherwise IsConflicted true shows the conflict
                            // icon. After that, IsHD true shows the HD icon and false hides it.
                            // isNull is also true for a missing IsHD, and in that case visibility
                            // is left unchanged.
                            if (jsonObject.has("IsCurrentlyRecording")) {
                                if (jsonObject.getBoolean("IsCurrentlyRecording")) {
                                    img_dots.setVisibility(View.VISIBLE);
                                } else {
                                    if (!jsonObject.isNull("IsHD")) {
                                        if (jsonObject.getBoolean("IsHD")) {
                                            img_dots.setImageResource(R.drawable.ic_hd_dark_tiny);
                                            img_dots.setVisibility(View.VISIBLE);
                                        } else {
                                            img_dots.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            } else if (jsonObject.has("IsConflicted")) {
                                if (jsonObject.getBoolean("IsConflicted")) {
                                    img_dots.setImageResource(R.drawable.ic_series_recording_conflict);
                                    img_dots.setVisibility(View.VISIBLE);
                                } else {
                                    if (!jsonObject.isNull("IsHD")) {
                                        if (jsonObject.getBoolean("IsHD")) {
                                            img_dots.setImageResource(R.drawable.ic_hd_dark_tiny);
                                            img_dots.setVisibility(View.VISIBLE);
                                        } else {
                                            img_dots.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                }
                            } else {
                                if (!jsonObject.isNull("IsHD")) {
                                    if (jsonObject.getBoolean("IsHD")) {
                                        img_dots.setImageResource(R.drawable.ic_hd_dark_tiny);
                                        img_dots.setVisibility(View.VISIBLE);
                                    } else {
                                        img_dots.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // A bad entry leaves the icon and type text as they were, but the
                            // title and date below are still filled in.
                            e.printStackTrace();
                        }

                        Txt_title.setText(itemsinroles.get(i));
                        // Uses the label from get_today_yes_tomor_fromdate when it is non-null;
                        // otherwise it falls back to the getdate_customformat1 form of the same
                        // date text.
                        String dayLabel = hotwireUtil.get_today_yes_tomor_fromdate(itemsinroleslabel.get(i), context);
                        if (dayLabel != null) {
                            Txt_date.setText(dayLabel);
                        } else {
                            Txt_date.setText(hotwireUtil.getdate_customformat1(itemsinroleslabel.get(i), context));
                        }

                        recordSet.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Reads the position and the type code back from the clicked
                                // layout. The Txt_rec_type lookup searches only inside that
                                // layout.
                                int spos = (int) view.getTag();
                                TextView Txt_rec_type = view.findViewById(R.id.Txt_rec_type);
                                SharedPreferences.Editor editor = prefs.edit();
                                // Integer.valueOf throws NumberFormatException if Txt_rec_type was
                                // never set.
                                editor.putInt("prgm_type_series_record", Integer.valueOf(Txt_rec_type.getText().toString()));
                                try {
                                    // item is the Items array captured when this adapter was
                                    // built. Its entry at spos is saved as text for the next
                                    // screen, and RRG_Json_Object_New is cleared.
                                    editor.putString("RRG_Json_Object", item.get(spos).toString());
                                    editor.putString("RRG_Json_Object_New", "");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background.
                                editor.apply();
                                // Code 2 opens one of two schedule fragments, chosen by whether
                                // the RouteScheduledbyRecording setting equals "true" in any
                                // letter case. Codes 0 and 1 open the recording details fragment.
                                if (Integer.valueOf(Txt_rec_type.getText().toString()) == 2) {
                                    if (SharedPreferenceManager.get("RouteScheduledbyRecording", "false")
                                            .equalsIgnoreCase("true")) {
                                        hotwireUtil.addFragmentBy((AppCompatActivity) context, R.id.fragment_container, Scheduled_Series_ProgressRecording_optional.IDENTIFIER, hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)), true, false);
                                    } else {
                                        hotwireUtil.addFragmentBy((AppCompatActivity) context, R.id.fragment_container, Scheduled_Series_ProgressRecording.IDENTIFIER, hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)), true, false);
                                    }
                                } else {
                                    hotwireUtil.addFragmentBy((AppCompatActivity) context, R.id.fragment_container, Series_Recording_Tab_Record_Details.IDENTIFIER, hotwireUtil.capfirstletter(context.getResources().getString(R.string.RECORDING)), true, false);
                                }
                            }
                        });
                        return view;
                    }
                });
                //----getting dynamic height of every list view items...
                hotwireUtil.setListViewHeightBasedOnChildren(recordings);
                hideProgressDialog();
                recordings.setVisibility(View.VISIBLE);
            } else {
                // Empty Items array: the error view is shown with the no-recordings string set as
                // its text.
                txtException.setVisibility(View.VISIBLE);
                txtException.setText(context.getResources().getString(R.string.norec));
                recordings.setVisibility(View.GONE);
                hideProgressDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps only items whose StartUtc, as milliseconds from milliseconds_from_date_TIME, is later
     * than now. Scanning stops at the first item without StartUtc, so items after it are not kept.
     * If nothing qualifies, Items is left as it was. Example: [upcoming A, past B, C without
     * StartUtc, upcoming D] becomes [A], while [past B] stays [past B].
     */
    private void filterItems() {
        try {
            if (jsonObject != null && jsonObject.length() > 0) {
                JSONArray item = jsonObject.optJSONArray("Items");
                JSONArray newArray = new JSONArray();
                int index = 0;
                if (item != null && item.length() > 0) {
                    for (int i = 0; i < item.length(); i++) {
                        JSONObject jsonObj = item.getJSONObject(i);
                        if (!jsonObj.has("StartUtc")) {
                            break;
                        }
                        long dateinmillisecond = hotwireUtil.milliseconds_from_date_TIME(jsonObj.getString("StartUtc"), context);
                        if (dateinmillisecond > Calendar.getInstance().getTimeInMillis()) {
                            newArray.put(index, jsonObj);
                            index++;
                        }
                    }
                    if (newArray.length() > 0) {
                        jsonObject.put("Items", newArray);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
