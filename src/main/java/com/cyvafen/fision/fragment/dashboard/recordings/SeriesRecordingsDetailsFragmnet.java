/*
 * onCreateView reads the stored series list from the "ComonData" preferences, fills the header
 * from the chosen entry and starts GetEpisodes. GetEpisodes is an AsyncTask that downloads the
 * recorded episodes and, in onPostExecute, appends one row per episode. view and inflater are kept
 * as fields because the task builds its rows after onCreateView has returned.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Details of the series picked in SeriesRecordingsFragment: the series row stored with the list
 * ("array_data" at "PastRec_Click_Pos") and the episodes recorded for it.
 */
public class SeriesRecordingsDetailsFragmnet extends BaseFragment {

    public static final String IDENTIFIER = SeriesRecordingsDetailsFragmnet.class.getName();

    private View view;
    private LayoutInflater inflater;
    private PastRecordingsModelData series;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_recording_details, container, false);
        SharedPreferences prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // The "[]" default gives an empty array when nothing was stored, so the range check below
        // fails and no request is made.
        PastRecordingsModelData[] list = new Gson().fromJson(prefs.getString("array_data", "[]"), PastRecordingsModelData[].class);
        int pos = prefs.getInt("PastRec_Click_Pos", -1);
        // A default of -1, or a stale index beyond the list, leaves the header empty and loads no
        // episodes.
        if (pos >= 0 && pos < list.length) {
            series = list[pos];
            ((TextView) view.findViewById(R.id.recording_desc_title)).setText(series.getRecord_Title());
            ((TextView) view.findViewById(R.id.Channel_field)).setText(series.getChannelname());
            ((TextView) view.findViewById(R.id.recording_synopsis)).setText(series.getRecord_Desc());
            // Asks for recordings whose SeriesDefinitionId equals this series' record id, newest
            // ScheduledStartUtc first; %20 and %22 are the URL-encoded space and double quote.
            new GetEpisodes().execute(new common_class(getActivity()).getIpaddr()
                    + "recorded?$filter=SeriesDefinitionId%20eq%20guid(%22" + series.getRecord_Id() + "%22)&$OrderBy=ScheduledStartUtc%20desc");
        }
        return view;
    }

    private class GetEpisodes extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... urls) {
            try {
                HttpURLConnection connection = hotwireUtil.gethttpconnection(getActivity(), new URL(urls[0]), true);
                BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    sb.append(line);
                }
                // readLine drops line breaks, which the JSON parse does not need.
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                // null signals any network or read failure; onPostExecute then adds nothing.
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // The task can finish after the fragment is gone, so rows are added only while it is
            // attached.
            if (result == null || !isAdded()) {
                return;
            }
            try {
                LinearLayout rows = view.findViewById(R.id.castncrew_layout);
                JSONArray items = new JSONObject(result).getJSONArray("Items");
                for (int i = 0; i < items.length(); i++) {
                    JSONObject episode = items.getJSONObject(i);
                    // Rows keep the server's order. The title falls back to Title when
                    // EpisodeTitle is absent, and the date is the converted local time cut at "T",
                    // keeping only its date part.
                    View row = inflater.inflate(R.layout.recorded_list_row_element, rows, false);
                    ((TextView) row.findViewById(R.id.recorded_event_title)).setText(episode.optString("EpisodeTitle", episode.optString("Title")));
                    ((TextView) row.findViewById(R.id.recorded_event_date)).setText(hotwireUtil.COnvertUTCtoLocalTime(episode.optString("ScheduledStartUtc")).split("T")[0]);
                    rows.addView(row);
                }
            } catch (Exception e) {
                // A parse failure part way through keeps the rows already added.
                e.printStackTrace();
            }
        }
    }
}
