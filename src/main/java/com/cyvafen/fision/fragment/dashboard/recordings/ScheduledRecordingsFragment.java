/*
 * Fetches a list of scheduled recordings and a disk-space reading from the server. It shows the
 * recordings grouped under one header per day, and lets the user open or delete each entry. The
 * fragment lifecycle calls onCreateView before onActivityCreated, so the views exist before the
 * two background tasks started there can return. A GetScheduledList response flows through
 * LoadDatafromJson, which builds and sorts pastRecordingsModelDatas, into
 * populateScheduledRecordings. A delete click stores the record id in clickedidtodelete, shows a
 * confirm dialog, and runs DeleteRecord, which reloads the list after a delay. A details click
 * saves the list and position to shared preferences before switching fragments.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.model.PastRecordingsModelData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScheduledRecordingsFragment extends BaseFragment implements Const {
    /**
     * Set in both onCreateView and onActivityCreated; the background tasks pass it to
     * hotwireUtil.gethttpconnection.
     */
    private Context context;

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.recordings.ScheduledRecordingsFragment";
    private LinearLayout recordingsList;
    private LayoutInflater inflater;
    /**
     * Shared between the delete click handler, which writes the tapped row's record id, and
     * DeleteRecord, which reads it to build the DELETE URL; the click must happen before the task
     * runs.
     */
    private String clickedidtodelete = "";
    private ProgressBar progressBar;
    private TextView dvr_space_percentage;

    /**
     * Rebuilt from scratch on each LoadDatafromJson call and kept in sorted order, so row
     * positions stored as tags index straight into it.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    private ScrollView scrollview_schedule_recordings;
    /**
     * Visible while a list load is pending; it is hidden once rows are drawn or the "No Records"
     * case is reached.
     */
    private ProgressBar loadingProgressbar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        // With the default serial executor of AsyncTask, the storage request runs first and the
        // schedule request starts after it finishes.
        new Getstorageinfo().execute();
        new GetScheduledList().execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        View v = inflater.inflate(R.layout.fragment_scheduled_recordings, container, false);

        initViews(v);

        ((DashBoardInnerActivity) getActivity()).toggleAddRecording("Add Recording");

        loadingProgressbar = (ProgressBar) v.findViewById(R.id.loadingProgressbar);
        scrollview_schedule_recordings = (ScrollView) v.findViewById(R.id.scrollview_schedule_recordings);
        // Appends "s" to the localized single-type label to form the plural toolbar title.
        toolbarTitleChangeListner.onTitleChange(activity.getString(R.string.recordings_type_scheduled).concat("s"));
        return v;
    }

    private void initViews(View v) {
        recordingsList = (LinearLayout) v.findViewById(R.id.scheduled_recordings_layout);
        LinearLayout dvrSpaceLayout = (LinearLayout) v.findViewById(R.id.dvr_space_scheduled_recordings);
        // The manager is built only for its effect on dvrSpaceLayout; no reference is kept.
        new DVRSpaceManager(activity, dvrSpaceLayout);
        dvr_space_percentage = dvrSpaceLayout.findViewById(R.id.dvr_space_percentage);
        // Starts at "0%" so the gauge has a value until Getstorageinfo returns.
        dvr_space_percentage.setText("0%");
        progressBar = (ProgressBar) dvrSpaceLayout.findViewById(R.id.progressbar);
    }


    /**
     * Sorts by the formatted record-date strings in reverse string order. Collections.sort is
     * stable, so entries with the same date keep the StartUtc order the server returned.
     */
    public class OutcomeDescComparator implements Comparator<PastRecordingsModelData> {

        public int compare(PastRecordingsModelData left, PastRecordingsModelData right) {
            return right.getRecord_Date().compareTo(left.getRecord_Date());
        }
    }

    private class Getstorageinfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            try {
                common_class connect = new common_class(getActivity());
                // The endpoint is the base address from common_class with "StorageInfo" appended;
                // the body is read whole, one newline per line.
                URL myfeeds = new URL(connect.getIpaddr() + "StorageInfo");
                hotwireUtil.logs("All Channels", myfeeds + "");
                HttpURLConnection con = hotwireUtil.gethttpconnection(context, myfeeds, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line + '\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String page) {
            super.onPostExecute(page);
            try {
                // A null page, from a failed request, makes the JSONObject constructor throw; the
                // catch then leaves the gauge at its previous value.
                JSONObject jObj = new JSONObject(page);
                common_class common_class = new common_class(getActivity());
                float total = common_class.GetDiskSpca(jObj);
                // The float from GetDiskSpca is rounded to a whole percent, so 42.6 shows as "43%"
                // and sets progress to 43.
                dvr_space_percentage.setText(Math.round(total) + "%");
                progressBar.setProgress(Math.round(total));
                hotwireUtil.diskSpacePercentColorChange(total, dvr_space_percentage, getActivity());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class GetScheduledList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            try {
                common_class connect = new common_class(getActivity());
                // Asks the server to order the schedule by StartUtc, which fixes the order within
                // a day after the stable sort.
                URL myfeeds = new URL(connect.getIpaddr() + "Scheduled?$orderby=StartUtc");
                hotwireUtil.logs("All Channels", myfeeds + "");
                HttpURLConnection con = hotwireUtil.gethttpconnection(context, myfeeds, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line + '\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String page) {
            super.onPostExecute(page);
            try {
                // Parsing, sorting and drawing all happen here on the main thread.
                LoadDatafromJson(page);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void populateScheduledRecordings(
            ArrayList<PastRecordingsModelData> scheduledData) {
        LinearLayout ll = null;
        // Clears earlier rows so a reload after a delete does not duplicate entries.
        recordingsList.removeAllViews();
        scrollview_schedule_recordings.smoothScrollTo(0, 0);
        String temp = null;
        // Grouping only works because the list is sorted, so equal dates are contiguous. temp
        // holds the current group's date and ll holds that group's item container.
        for (int i = 0; i < scheduledData.size(); i++) {

            // A new day header starts whenever the record date changes
            if (i == 0) {
                View v = inflater.inflate(R.layout.scheduled_recording_row, null);
                TextView dayOfWeek = (TextView) v.findViewById(R.id.day_of_week);
                temp = scheduledData.get(i).getRecord_Date();

                // When the helper returns null, the header falls back to the weekday name, two
                // spaces, then the formatted date.
                String tdy_tomo = hotwireUtil.get_today_yes_tomor_fromdate(scheduledData.get(i).getRecord_Date(), getActivity());
                if (tdy_tomo != null)
                    dayOfWeek.setText(tdy_tomo);
                else
                    dayOfWeek.setText(scheduledData.get(i).getDay() + "  " + scheduledData.get(i).getRecord_Date());

                recordingsList.addView(v);
                ll = (LinearLayout) v.findViewById(R.id.recording_items_layout);
            } else if (!temp.equals(scheduledData.get(i).getRecord_Date())) {
                View v = inflater.inflate(R.layout.scheduled_recording_row, null);
                TextView dayOfWeek = (TextView) v.findViewById(R.id.day_of_week);
                temp = scheduledData.get(i).getRecord_Date();

                String tdy_tomo = hotwireUtil.get_today_yes_tomor_fromdate(scheduledData.get(i).getRecord_Date(), getActivity());
                if (tdy_tomo != null)
                    dayOfWeek.setText(tdy_tomo);
                else
                    dayOfWeek.setText(scheduledData.get(i).getDay() + "  " + scheduledData.get(i).getRecord_Date());

                recordingsList.addView(v);
                ll = (LinearLayout) v.findViewById(R.id.recording_items_layout);
            }
            View item = inflater.inflate(R.layout.scheduled_recording_item, null);
            item.setVisibility(View.VISIBLE);
            LinearLayout delete = (LinearLayout) item.findViewById(R.id.recorded_event_delete);
            delete.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    // Reads the title from the captured row at click time, for use in the confirm
                    // message.
                    TextView titleView = (TextView) item.findViewById(R.id.Txt_tilte);

                    clickedidtodelete = (String) v.getTag();
                    // Jumps to the top without animation before the dialog appears.
                    scrollview_schedule_recordings.scrollTo(0, 0);
                    showalert(titleView.getText().toString());
                }
            });
            LinearLayout details = (LinearLayout) item
                    .findViewById(R.id.recorded_event_details);
            // The tag is the index into the sorted list, which showRecordingDetails passes on as
            // the clicked position.
            details.setTag(i);

            // The delete button carries the server Id, which the click handler reads back as its
            // tag.
            delete.setTag(scheduledData.get(i).getRecord_Id());

            details.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    int position = (int) v.getTag();
                    showRecordingDetails(position);

                }
            });

            TextView titleTV = (TextView) item.findViewById(R.id.Txt_tilte);
            TextView date = (TextView) item.findViewById(R.id.Txt_date);
            TextView duration = (TextView) item.findViewById(R.id.Txt_duration);
            TextView channel = (TextView) item.findViewById(R.id.Txt_channel);
            TextView descTV = (TextView) item.findViewById(R.id.Txt_desc);

            titleTV.setText(scheduledData.get(i).getRecord_Title());
            date.setText(scheduledData.get(i).getRecord_Date());
            duration.setText(scheduledData.get(i).getStarttime());
            channel.setText(scheduledData.get(i).getChannelname());
            descTV.setText(scheduledData.get(i).getRecord_Desc());
            // ll is always set here because the i == 0 branch creates the first group.
            ll.addView(item);

        }
        scrollview_schedule_recordings.setVisibility(View.VISIBLE);
        loadingProgressbar.setVisibility(View.GONE);
    }

    private class DeleteRecord extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... args) {

            try {
                common_class connect = new common_class(getActivity());
                // The target is "Scheduled/<id>", using the id stored when the delete button was
                // tapped.
                URL myfeeds = new URL(connect.getIpaddr() + "Scheduled" + "/" + clickedidtodelete);
                hotwireUtil.logs("All Channels", myfeeds + "");
                // The connection is wrapped for Firebase Performance monitoring. Only a 30-second
                // connect timeout is set, not a read timeout.
                HttpURLConnection urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(myfeeds.openConnection());
                urlConnection.setRequestMethod("DELETE");
                int timeoutMillis = 30000;
                urlConnection.setConnectTimeout(timeoutMillis);
                common_class common_class = new common_class(getActivity());
                // The MDSToken header carries the token that common_class returns.
                urlConnection.setRequestProperty("MDSToken", common_class.getMDSToken());
                urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                urlConnection.setRequestProperty("Accept", "*/*");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));


                StringBuilder sb = new StringBuilder();

                String line = "";
                while ((line = reader.readLine()) != null) {
                    sb.append(line + '\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String page) {
            super.onPostExecute(page);
            try {
                // Success is taken to mean a body of zero length. Since every read line gets a
                // '\n', any returned line, even a blank one, makes page non-empty. A null page
                // comes from a failed request.
                if (page != null && page.isEmpty()) {
                    pastRecordingsModelDatas.clear();
                    Toast t = Toast.makeText(getActivity(),
                            "Record Deleted Successfully",
                            Toast.LENGTH_SHORT);
                    t.show();
                    scrollview_schedule_recordings.setVisibility(View.GONE);
                    loadingProgressbar.setVisibility(View.VISIBLE);
                    // The Handler is created on the main thread in onPostExecute. It waits 4000
                    // ms, with the loading spinner shown, before fetching the list again.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetScheduledList().execute();
                        }
                    }, 4000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroyView() {
        ((DashBoardInnerActivity) getActivity()).toggleAddRecording("Add Recording");
        super.onDestroyView();
    }

    private ArrayList<PastRecordingsModelData> LoadDatafromJson(String res) {

        try {
            pastRecordingsModelDatas = new ArrayList<>();
            // Any missing key, non-numeric Duration or bad StartUtc throws out of this try. The
            // whole list is then dropped, the partial list is returned, and the spinner stays
            // visible.
            JSONObject jsObj = new JSONObject(res);

            // "Items" is read as text and parsed again as an array.
            JSONArray jArr = new JSONArray(jsObj.getString("Items"));

            for (int j = 0; j < jArr.length(); j++) {
                JSONObject obj = jArr.getJSONObject(j);

                PastRecordingsModelData cl = new PastRecordingsModelData();
                cl.setRecord_Title(obj.getString("Title"));
                cl.setRecord_Id(obj.getString("Id"));
                // A JSON null read with getString comes back as the text "null", so that text and
                // empty strings both count as no description.
                if (obj.getString("Description").length() > 0
                        && (obj.getString("Description") != null)
                        && !obj.getString("Description").isEmpty()
                        && !obj.getString("Description").equals("null"))
                    cl.setRecord_Desc((obj.getString("Description")));
                else
                    cl.setRecord_Desc("");


                // A value such as "5400" becomes the duration text "90 mins".
                int sec = Integer
                        .valueOf(obj.getString("Duration"));
                cl.setDuration(secToTime(sec));
                // The channel label is "<ChannelNumber> <Channel>", or only the number when
                // Channel is empty or "null".
                if (obj.getString("Channel").length() > 0
                        && (obj.getString("Channel") != null)
                        && !obj.getString("Channel").isEmpty()
                        && !obj.getString("Channel").equals("null"))
                    cl.setChannelname(obj.getString("ChannelNumber") + " "
                            + obj.getString("Channel"));
                else
                    cl.setChannelname(obj.getString("ChannelNumber"));
                if (obj.getString("SeasonNumber").length() > 0
                        && (obj.getString("SeasonNumber") != null)
                        && !obj.getString("SeasonNumber").isEmpty()
                        && !obj.getString("SeasonNumber").equals("null"))
                    cl.setSeasonNumber(obj.getString("SeasonNumber") + ";");
                else
                    cl.setSeasonNumber("");

                if (obj.getString("EpisodeNumber").length() > 0
                        && (obj.getString("EpisodeNumber") != null)
                        && !obj.getString("EpisodeNumber").isEmpty()
                        && !obj.getString("EpisodeNumber").equals("null"))
                    cl.setEpisodeNumber(obj.getString("EpisodeNumber"));
                else
                    cl.setEpisodeNumber("");

                String[] tempDateEndDate;
                String Endate = obj.getString("StartUtc");
                // StartUtc is split at "T" into a "yyyy-MM-dd" date part and a time part.
                tempDateEndDate = Endate.split("T");
                cl.setRecord_Date(hotwireUtil.getdate_customformat(tempDateEndDate[0], getActivity()));

                String[] day_date = tempDateEndDate[0].split("-");

                // The month is reduced by one because GregorianCalendar months are zero-based.
                GregorianCalendar dt = new GregorianCalendar(
                        Integer.valueOf(day_date[0]),
                        Integer.valueOf(day_date[1]) - 1,
                        Integer.valueOf(day_date[2]));

                final DateFormatSymbols dfs = new DateFormatSymbols();
                // getWeekdays has an unused slot at index 0, so DAY_OF_WEEK values 1 (Sunday)
                // through 7 index it directly.
                String strDays[] = dfs.getWeekdays();
                int idx = dt.get(Calendar.DAY_OF_WEEK);
                cl.setDay(strDays[idx]);
                // The first five characters of the time part are "HH:mm", which the helper turns
                // into 12-hour text.
                cl.setStarttime(hotwireUtil.convert24to12hrformat(tempDateEndDate[1].substring(0, 5), getActivity()));
                pastRecordingsModelDatas.add(cl);
            }
            if (pastRecordingsModelDatas.size() > 0) {
                ((DashBoardInnerActivity) getActivity()).data = pastRecordingsModelDatas;
                Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparator());
                populateScheduledRecordings(pastRecordingsModelDatas);
            } else {
                // With no items, the empty scroll view is shown in place of the spinner, along
                // with a toast.
                scrollview_schedule_recordings.setVisibility(View.VISIBLE);
                loadingProgressbar.setVisibility(View.GONE);
                Toast t = Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT);
                t.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pastRecordingsModelDatas;

    }

    private String secToTime(int sec) {
        int minutes;
        String time;
        // Integer division truncates, so 59 seconds gives "0 mins" and 119 gives "1 mins".
        minutes = sec / 60;
        time = minutes + " mins";
        return time;
    }

    private void showRecordingDetails(int position) {
        SharedPreferences pref = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = pref.edit();
        // The position indexes the sorted list that is serialized on the next lines. PastRec_Click
        // is set false for this scheduled-list path.
        editor2.putInt("PastRec_Click_Pos", position);
        editor2.putBoolean("PastRec_Click", false);
        editor2.putString("array_data", new Gson().toJson(pastRecordingsModelDatas));
        editor2.apply();
        editor2.commit();

        // Replaces the fragment container with RecordingDetailsFragment, looked up by its
        // identifier, only after the preferences above are written.
        hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container,
                RecordingDetailsFragment.IDENTIFIER, "Past Recordings", true, false);
    }

    private void showalert(String title) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.delete_popup_schedule_list_DeleteRec));

        // The message reads: first resource string, the quoted title, the second string, then the
        // current toolbar title and " ? ".
        final String alertmsg = getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "\""+title+"\" "+getResources().getString(R.string.delete_popup_schedule_list_Deletemsg2)+" " + toolbarTitleChangeListner.getToolBarTitle() + " ? ";

        builder.setMessage(alertmsg);

        // Not cancelable, so the user must choose Delete or Cancel to close it.
        builder.setCancelable(false);

        builder.setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        new DeleteRecord().execute();
                    }
                });

        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();
        // Runs after show() because the dialog's buttons only exist once it is shown.
        hotwireUtil.alertBtnsCenterAlign(alertDialog, getActivity());
    }
}
