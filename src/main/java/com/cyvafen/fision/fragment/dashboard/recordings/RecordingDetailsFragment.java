/*
 * Shows the details of one recording picked on an earlier screen and fills a DVR storage gauge
 * from a network request. onCreateView inflates the layout, and initViews loads the recording list
 * from JSON kept in the "ComonData" shared preferences. onActivityCreated then reads the picked
 * index and a past-or-scheduled flag from the same preferences, starts Getstorageinfo, and fills
 * the detail fields. Getstorageinfo fetches storage data on a background thread, then updates the
 * percentage label and progress bar in onPostExecute. The record list, the flag and the inflated
 * view are fields shared by these steps.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.model.PastRecordingsModelData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class RecordingDetailsFragment extends BaseFragment implements Const {

    public static final String IDENTIFIER = RecordingDetailsFragment.class.getName();

    private View view;
    private Context context;
    private LayoutInflater inflater;
    private  LinearLayout castCrewLayout;
    private TextView dvr_space_percentage;
    private ProgressBar progressBar;
    /**
     * True when the picked item is a past recording, false when it is a scheduled one; it decides
     * which time field is shown.
     */
    private boolean PastRec_Click;
    SharedPreferences prefs = null;
    /**
     * Deserialized records; an index into this list selects what the detail view shows.
     */
    private ArrayList<PastRecordingsModelData> data;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        this.inflater = inflater;
        view = inflater.inflate(R.layout.fragment_recording_details, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // The saved index points into the list that loadFavorites restores, so both values must
        // come from the same stored data.
        int rec_id = prefs.getInt("PastRec_Click_Pos", -1);
        PastRec_Click = prefs.getBoolean("PastRec_Click",false);
        // The storage request runs at the same time as the detail fill, so the gauge can update
        // after the details are already visible.
        new Getstorageinfo().execute();
        showclickedrecord_details(rec_id);
    }

    private void initViews(View view) {
        LinearLayout mLinearLayout = view.findViewById(R.id.dvr_space_past_recordings);
        castCrewLayout = (LinearLayout) view.findViewById(R.id.castncrew_layout);
        DVRSpaceManager dvrSpaceManager =new DVRSpaceManager(activity, mLinearLayout);
        dvr_space_percentage = mLinearLayout.findViewById(R.id.dvr_space_percentage);
        // The label starts at 0% and keeps that value if the storage request fails.
        dvr_space_percentage.setText("0%");
        progressBar = mLinearLayout.findViewById(R.id.progressbar);
        data = loadFavorites();
    }

    /**
     * i must be a valid index into data; every field below reads from the same record.
     */
    private void showclickedrecord_details(int i)
    {
        ((TextView)this.view.findViewById(R.id.recording_desc_title)).setText(data.get(i).getRecord_Title());
        ((TextView)this.view.findViewById(R.id.date_field)).setText(data.get(i).getRecord_Date());
        TextView durationfield = (TextView) this.view.findViewById(R.id.duration_field);
        TextView durationfield_title = (TextView) this.view.findViewById(R.id.duration_label);
        TextView durationfield_recordeddate = (TextView) this.view.findViewById(R.id.recorded_date_label);
        // Past recordings keep the layout's own labels and show the duration. Scheduled ones
        // relabel the field to "Start Time" and "Scheduled" and show the start time.
        if(PastRec_Click) {
            durationfield.setText(data.get(i).getDuration());
        }
        else {
            durationfield_title.setText("Start Time");
            durationfield_recordeddate.setText("Scheduled");
            durationfield.setText(data.get(i).getStarttime());
        }
        ((TextView)this.view.findViewById(R.id.Channel_field)).setText(data.get(i).getChannelname());
        ((TextView)this.view.findViewById(R.id.recording_synopsis)).setText(data.get(i).getRecord_Desc());
        TextView episodeField = view.findViewById(R.id.episode_num);
        // Season and episode values are joined into one label. If the joined text is empty, the
        // view is hidden so no blank line is left.
        episodeField.setText(data.get(i).getSeasonNumber()+data.get(i).getEpisodeNumber());
        if(episodeField.getText().length() <= 0)
            episodeField.setVisibility(View.GONE);
    }

    private void populateRecordings() {
        for(int i = 0; i< data.size(); i++) {
            View rowView = inflater.inflate(R.layout.recorded_list_row_element, castCrewLayout,false);
            // Each row's tag is its list position, so the shared click listener can read back
            // which record to show.
            rowView.setTag(i);
            TextView eventTitle =(TextView) rowView.findViewById(R.id.recorded_event_title);
            TextView eventDate = (TextView) rowView.findViewById(R.id.recorded_event_date);
            eventTitle.setText(data.get(i).getRecord_Title());
            eventDate.setText(data.get(i).getRecord_Date());
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    showclickedrecord_details(tag);
                }
            });
            castCrewLayout.addView(rowView);
        }
    }

    /**
     * Returns null when "array_data" is missing, so callers get no list rather than an empty one.
     */
    public ArrayList loadFavorites(){
        SharedPreferences prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (prefs.contains("array_data")) {
            String jsonFavorites = prefs.getString("array_data", null);
            Gson gson = new Gson();
            PastRecordingsModelData[] Upcomingitem = gson.fromJson(jsonFavorites,PastRecordingsModelData[].class);
            List<PastRecordingsModelData> alist_UpcomingRecords = Arrays.asList(Upcomingitem);
            // Arrays.asList gives a fixed-size view over the array; copying it into an ArrayList
            // makes the list resizable and matches the return cast.
            alist_UpcomingRecords = new ArrayList<PastRecordingsModelData>(alist_UpcomingRecords);
            return (ArrayList) alist_UpcomingRecords;
        } else return null;
    }

    private class Getstorageinfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... param) {
            HttpURLConnection urlConnection = null;
            BufferedReader bufferedReader;
            try {
                // The endpoint is the configured base address with "StorageInfo" appended.
                String dataUrl = new common_class(getActivity()).getIpaddr() + "StorageInfo";
                URL url = new URL(dataUrl);
                hotwireUtil.logs("All Channels",""+url);
                urlConnection = hotwireUtil.gethttpconnection(context, url,true);

                bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // readLine strips line endings, so each line gets a newline added back to keep the
                // body's line structure.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line).append("\n");
                }
                return stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any connection or read error ends up here, and onPostExecute receives null.
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Any failure in this block, including a null response, is caught and printed, so
                // the label stays at 0%.
                JSONObject jobj = new JSONObject(response);
                float disk_space =  new common_class(getActivity()).GetDiskSpca(jobj);
                // The label and the progress bar use the same rounded value. For example, 42.6
                // rounds to 43, giving "43%" and a progress of 43.
                dvr_space_percentage.setText(Math.round(disk_space)+"%");
                progressBar.setProgress(Math.round(disk_space));
                hotwireUtil.diskSpacePercentColorChange(disk_space,dvr_space_percentage,getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
