/*
 * Lets the user change a series recording's options through five spinners and saves them to the
 * DVR. onCreateView builds the spinners, parses the series JSON kept in the "ComonData"
 * preferences and preselects each spinner from it. The save button starts SaveSettings, which
 * posts the whole series as XML with the spinner values. Only on a 201 answer does it write those
 * values back into the same JSON and preference key. The parsed series is the state the view code
 * and the task share, so saving works only after it has parsed.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.listeners.Tab_TitleListener;
import com.google.firebase.perf.network.FirebasePerfHttpClient;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * Settings tab of a series recording (Series_Episode_ProgressRecording): start time, show type,
 * stop padding and keep options of the series in "RRG_Json_Object", saved by posting the series
 * again with the chosen options (the DVR updates a series it already has).
 */
public class Series_Episode_Settings_Tab extends BaseFragment {

    /**
     * Stop padding choices, sent as HardEndPadding. They are strings so the spinner can show them
     * as they are and select() can match String.valueOf of the stored int; on save they go back
     * through Integer.parseInt.
     */
    private static final List<String> STOP_SECONDS = Arrays.asList("0", "300", "900", "1800", "3600", "7200", "10800");
    /**
     * KeepAtMost choices, matched and saved the same way as STOP_SECONDS; a stored value not in
     * this list, say 4, selects "0".
     */
    private static final List<String> KEEP_AT_MOST = Arrays.asList("0", "1", "2", "3", "5", "7", "14");

    private Tab_TitleListener listener;
    /**
     * Stays null when the stored JSON is missing or cannot be parsed, and then the save button
     * does nothing.
     */
    private JSONObject series;
    private Spinner timeSpinner, showSpinner, stopSpinner, keepSpinner, keepAtMostSpinner;
    private List<String> timeChoices, showChoices, keepChoices;
    /**
     * Status of the last save POST, reset to 0 at the start of each run; 0 afterwards means no
     * answer arrived, and only 201 counts as success.
     */
    private int responseCode;

    public void setListener(Tab_TitleListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.series_episode_settings_tab, container, false);
        Context context = getActivity();
        // The spinners show these localized strings, and value() sends and stores the shown text,
        // so these resources double as the StartTimeChoice, ShowTypeChoice and KeepUntil values. A
        // stored value in another language will not match and falls back to the first choice.
        timeChoices = Arrays.asList(getString(R.string.originalTime), getString(R.string.anyTime), getString(R.string.anyTimeOncePerDay));
        showChoices = Arrays.asList(getString(R.string.any), getString(R.string.firstRunOnly));
        keepChoices = Arrays.asList(getString(R.string.spaceIsNeeded), getString(R.string.forever));
        timeSpinner = spinner(view, R.id.series_start_time, timeChoices);
        showSpinner = spinner(view, R.id.series_show_type, showChoices);
        stopSpinner = spinner(view, R.id.series_stop_recording, STOP_SECONDS);
        keepSpinner = spinner(view, R.id.series_keep_until, keepChoices);
        keepAtMostSpinner = spinner(view, R.id.series_keep_at_most, KEEP_AT_MOST);
        try {
            SharedPreferences prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            // With nothing stored, the default "" makes the JSONObject constructor throw; the
            // catch leaves series null and every spinner on its first item.
            series = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            select(timeSpinner, timeChoices, series.optString("StartTimeChoice"));
            select(showSpinner, showChoices, series.optString("ShowTypeChoice"));
            // optInt gives 0 when the key is absent, and the int becomes a string to compare with
            // the list: 900 selects "900", while 600 is not listed and selects "0".
            select(stopSpinner, STOP_SECONDS, String.valueOf(series.optInt("HardEndPadding", 0)));
            select(keepSpinner, keepChoices, series.optString("KeepUntil"));
            select(keepAtMostSpinner, KEEP_AT_MOST, String.valueOf(series.optInt("KeepAtMost", 0)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Button save = view.findViewById(R.id.Btn_save_settings);
        save.setOnClickListener(v -> {
            // Without a parsed series there is nothing to post, so the tap does nothing and no
            // progress dialog is shown.
            if (series != null) {
                showProgressDialog();
                new SaveSettings().execute();
            }
        });
        return view;
    }

    private Spinner spinner(View view, int id, List<String> items) {
        Spinner spinner = view.findViewById(id);
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, items));
        return spinner;
    }

    private static void select(Spinner spinner, List<String> items, String value) {
        // indexOf returns -1 for a value not in the list, and Math.max turns that into 0, the
        // first choice.
        int pos = items.indexOf(value);
        spinner.setSelection(Math.max(pos, 0));
    }

    private String value(Spinner spinner) {
        return String.valueOf(spinner.getSelectedItem());
    }

    private String escape(String text) {
        // Only the title goes through this before entering an XML attribute; replacing quotes and
        // less-than keeps a title with those characters from ending the attribute or tag early.
        return hotwireUtil.removeCharacter(text, "&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    private class SaveSettings extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Cleared first so a status left over from an earlier save is never read as this run's
            // result.
            responseCode = 0;
            try {
                common_class cc = new common_class(getActivity());
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(cc.getIpaddr() + "Series");
                // When OriginalStationId or OriginalProgramId is absent, the third "/"-separated
                // part of the ext id is sent instead ("a/b/123" gives "123"). The fallback is
                // computed even when the id key exists, and anything it throws is caught below,
                // which leaves responseCode at 0.
                String stationExt = series.optString("OriginalStationExtId", "");
                String programExt = series.optString("OriginalProgramExtId", "");
                // HardStartPadding, channel number, start time and title go back from the stored
                // series unchanged, ChannelChoice is always OriginalChannel and Duration is always
                // empty; only the spinner values change.
                StringEntity se = new StringEntity("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Series \n"
                        + "  OriginalStartUtc=\"" + series.optString("OriginalStartUtc", "")
                        + "\" \n  OriginalStationId=\"" + series.optString("OriginalStationId", stationExt.isEmpty() ? "" : stationExt.split("/")[2])
                        + "\" \n  OriginalProgramId=\"" + series.optString("OriginalProgramId", programExt.isEmpty() ? "" : programExt.split("/")[2])
                        + "\" \n  OriginalChannelNumber=\"" + series.optInt("OriginalChannelNumber", 0)
                        + "\" \n  HardEndPadding=\"" + value(stopSpinner)
                        + "\" \n  HardStartPadding=\"" + series.optInt("HardStartPadding", 0)
                        + "\" \n  Title=\"" + escape(series.optString("Title", ""))
                        + "\" \n  KeepAtMost=\"" + value(keepAtMostSpinner)
                        + "\" \n  ShowTypeChoice=\"" + value(showSpinner)
                        + "\" \n  StartTimeChoice=\"" + value(timeSpinner)
                        + "\" \n  Duration=\"\" \n  ChannelChoice=\"OriginalChannel\" \n  KeepUntil=\"" + value(keepSpinner)
                        + "\" >\n</Series>", "UTF-8");
                httpPost.setEntity(se);
                httpPost.setHeader("Content-type", "application/xml");
                httpPost.setHeader("MDSToken", cc.getMDSToken());
                HttpResponse response = FirebasePerfHttpClient.execute(httpClient, httpPost);
                responseCode = response.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Hidden before the isAdded check so the dialog is dismissed even when the fragment
            // has been detached.
            hideProgressDialog();
            // A detached fragment has no activity for preferences or toasts, so the result is
            // dropped.
            if (!isAdded()) {
                return;
            }
            // The local JSON and preferences change only after a 201, so a failed save leaves the
            // stored series as it was while the spinners keep the user's unsaved choices.
            if (responseCode == 201) {
                try {
                    series.put("StartTimeChoice", value(timeSpinner));
                    series.put("ShowTypeChoice", value(showSpinner));
                    series.put("HardEndPadding", Integer.parseInt(value(stopSpinner)));
                    series.put("KeepUntil", value(keepSpinner));
                    series.put("KeepAtMost", Integer.parseInt(value(keepAtMostSpinner)));
                    // Writing back under the same key makes the next onCreateView preselect the
                    // saved values; apply() stores asynchronously.
                    getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE).edit()
                            .putString("RRG_Json_Object", series.toString()).apply();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Toast.makeText(getActivity(), getString(R.string.recordSavedSuccessfully), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
