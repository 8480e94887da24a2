/*
 * Shows the DVR's past recordings as a grid of poster tiles, with a storage gauge above it. When
 * the activity is created, two background requests start. One fetches storage info and fills the
 * percentage text and progress bar. The other fetches the recorded items; populateRecordingsList
 * parses that JSON into model objects and populateRecordings lays them out. Each grid row is
 * followed by a hidden description panel, which a tile tap fills and opens. From the panel the
 * user can open details, handed over through the "ComonData" preferences, or delete a recording,
 * which reloads the list after a successful DELETE. The click handlers and the delete task share
 * the selection state held in prev_pos, previousDescriptionView and clickedidtodelete.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class PastRecordingsFragment extends BaseFragment implements Const {
    /**
     * Fully qualified class name as a string, the same kind of key that is passed as
     * RecordingDetailsFragment.IDENTIFIER when switching fragments.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.recordings.PastRecordingsFragment";
    LinearLayout pastRecordingsLayout;
    ScrollView pastRecordingsScrollView, recordingDetailsScrollView;
    TextView dvr_space_percentage;
    /**
     * Rebuilt from scratch on every populateRecordingsList call; showRecordingDetails serializes
     * this list, so it always reflects the last parsed response.
     */
    ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    /**
     * progressBar is the DVR space gauge inside dvrSpaceLayout; pastRecLoading is the spinner
     * shown while the list loads or reloads after a delete.
     */
    ProgressBar progressBar,pastRecLoading;
    /**
     * The description panel opened most recently; when a tile in another row opens that row's
     * panel, this one is hidden first.
     */
    View previousDescriptionView;
    SharedPreferences prefs = null;
    LinearLayout dvrSpaceLayout;
    /**
     * Fallback tile images, indexed by the tile's column j when a recording has no poster; the
     * five entries cover the largest column count, 5.
     */
    private final int images[] = new int[]{R.drawable.img_1, R.drawable.img_3, R.drawable.img_4, R.drawable.recorded_img_1, R.drawable.img_3};
    /**
     * Set to the data index of the tile whose panel was opened from a closed state.
     */
    private int clickedItemPosition = -1;
    LayoutInflater inflater;
    private Context context;
    private boolean option_selected;
    /**
     * Data index last shown in an open panel, or -1 for none; compared on each tap to decide
     * whether the panel should close.
     */
    private int prev_pos=-1;
    /**
     * Record id copied from the delete button's tag when deletion is confirmed; DeleteRecord
     * appends it to the request URL on its background thread.
     */
    private String clickedidtodelete="";
    /**
     * Tiles per grid row: 3 on a handset, 4 on a tablet in portrait, 5 on a tablet in landscape;
     * recomputed for every row.
     */
    int rowcount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured early so the background tasks have a context for their HTTP connections.
        context = getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Same preferences file that showRecordingDetails writes its hand-off values into.
        prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // Plain execute() uses AsyncTask's default serial executor, so the storage request and the
        // list request run one after the other, not in parallel.
        new Getstorageinfo().execute();
        new GetRecordList().execute();
        // Uses the listener to set the toolbar title; the delete dialog later reads the same title
        // back through getToolBarTitle.
        toolbarTitleChangeListner.onTitleChange(activity.getString(R.string.past_recordings));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept because populateRecordings inflates rows long after onCreateView returns.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_past_recordings, container, false);
        initViews(view);
        pastRecLoading = view.findViewById(R.id.loadingProgressbar);

        return view;
    }

    private void initViews(View v) {
        dvrSpaceLayout = (LinearLayout) v.findViewById(R.id.dvr_space_past_recordings);
        pastRecordingsScrollView = (ScrollView) v.findViewById(R.id.scrollview_past_recordings);
        recordingDetailsScrollView = (ScrollView) v.findViewById(R.id.scrollview_recording_details);
        pastRecordingsLayout = (LinearLayout) v.findViewById(R.id.past_recordings_layout);


        // The gauge layout is wrapped in a DVRSpaceManager; the percentage text and bar inside it
        // are looked up below and filled later by Getstorageinfo.
        DVRSpaceManager dvrSpaceManager = new DVRSpaceManager(activity, dvrSpaceLayout);
        dvr_space_percentage = (TextView) dvrSpaceLayout.findViewById(R.id.dvr_space_percentage);
        // Placeholder until the storage response arrives; it stays at 0% if that request or its
        // parsing fails.
        dvr_space_percentage.setText("0%");
        progressBar = (ProgressBar) dvrSpaceLayout.findViewById(R.id.progressbar);


    }

    /**
     * Builds the grid into pastRecordingsLayout. Each pass inflates a row and its hidden panel,
     * adds up to rowcount tiles, and appends both. currPos runs across rows, so the tiles take the
     * data in order and a row stops early once the data runs out.
     */
    private void populateRecordings(final ArrayList<PastRecordingsModelData> Data) {
        View rowView;
        LinearLayout recordedListContent;
        View recordedListRowElement;
        try {

            // Clears any earlier grid so that a reload after a delete starts from an empty layout.
            pastRecordingsLayout.removeAllViews();
            pastRecordingsScrollView.smoothScrollTo(0, 0);
            int rowTotal;
            // Ceiling division by 3. With 7 recordings, 7 / 3.0 = 2.33, temp = 2, and since 2.33 >
            // 2, rowTotal = 3.
            float rowTotalF = Data.size() / 3.0f;
            int temp = (int) rowTotalF;
            if (rowTotalF > temp)
                rowTotal = temp + 1;
            else
                rowTotal = temp;
            // currPos is the next data index to place and is shared by every row; counter counts
            // the rows appended.
            int currPos = 0;
            int counter = 0;
            for (int i = 0; i < rowTotal; i++) {
//                   populate recordings row by row, each row followed by its description panel
                rowView = inflater.inflate(R.layout.recorded_list_row, pastRecordingsLayout, false);
                // One panel per row, created hidden; every tile in that row fills and toggles this
                // same panel.
                final View descriptionLayout = inflater.inflate(R.layout.recordings_list_description, pastRecordingsLayout, false);
                descriptionLayout.setVisibility(View.GONE);
                final LinearLayout deleteLayout = (LinearLayout) descriptionLayout.findViewById(R.id.recorded_event_delete);
                deleteLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The title is read from the panel, so the dialog names whichever
                        // recording was last shown in it.
                        final TextView textView = (TextView) descriptionLayout.findViewById(R.id.Txt_Title);

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle(getResources().getString(R.string.delete_popup_schedule_list_DeleteRec));
                        builder.setMessage(getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "\"" + textView.getText().toString() + "\" " + getResources().getString(R.string.delete_popup_schedule_list_Deletemsg2) + " " + toolbarTitleChangeListner.getToolBarTitle() + " ? ");
                        builder.setCancelable(false);
                        builder.setPositiveButton(R.string.delete,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                              // view is the delete button itself, whose tag a tile
                                              // tap set to that recording's Record_Id.
                                              clickedidtodelete=(String)view.getTag();
                                                // Reset so that the first tap after the reload opens
                                                // a panel instead of matching a stale index.
                                                prev_pos=-1;
                                              pastRecordingsScrollView.scrollTo(0, 0);
                                              descriptionLayout.setVisibility(View.GONE);
                                              // The id is already stored in the field before the
                                              // task starts, so the background request reads the
                                              // confirmed value.
                                              new DeleteRecord().execute();
                                    }
                                });
                        builder.setNegativeButton(R.string.cancel,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                });
                        AlertDialog alertdialog = builder.create();
                        alertdialog.show();
                        // Called after show(), because the dialog's buttons only exist once it has
                        // been shown.
                        hotwireUtil.alertBtnsCenterAlign(alertdialog, getActivity());

                    }
                });
                final LinearLayout detailsLayout = (LinearLayout) descriptionLayout.findViewById(R.id.recorded_event_details);
                detailsLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the data index that the last tile tap stored on this
                        // details button.
                        showRecordingDetails((Integer) v.getTag());
                    }
                });
                recordedListContent = (LinearLayout) rowView.findViewById(R.id.recorded_list_content);
                // The column count is decided per row. If a tablet reports neither portrait nor
                // landscape, rowcount keeps its previous value, which starts at 0.
                if (new common_class(getActivity()).setHandset(getActivity())) {
                    rowcount = 3;
                } else {
                    int orientation = new common_class(getActivity()).getorientationmode();
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                        rowcount = 4;
                    } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {

                        rowcount = 5;
                    }
                }
                for (int j = 0; j < rowcount; j++) {
                    recordedListRowElement = inflater.inflate(R.layout.recorded_list_row_element, recordedListContent, false);
                    // The data index is stored under the R.id.item_row key so the shared click
                    // handler can find which recording was tapped.
                    recordedListRowElement.setTag(R.id.item_row, currPos);
                    final int finalCurrPos = currPos;
                    recordedListRowElement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Both the details button and the delete button are retagged on every
                            // tap, so they always act on the tile tapped last.
                            int k = (int) v.getTag(R.id.item_row);
//                              keep the record id on the delete button for the delete request
                            detailsLayout.setTag(k);
                            deleteLayout.setTag(Data.get(k).getRecord_Id());

                            // When this row's panel is already open, tapping a tile refreshes its
                            // text in place instead of reopening it.
                            if (descriptionLayout.getVisibility() == View.VISIBLE) {
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_id)).setText(Data.get(k).getRecord_Id());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Title)).setText(Data.get(k).getRecord_Title());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Channel)).setText(Data.get(k).getChannelname());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Duration)).setText(Data.get(k).getDuration());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Date)).setText(Data.get(k).getRecord_Date());
                                // Tapping the same tile twice closes the panel. Tap index 4: it
                                // opens and prev_pos = 4. Tap 4 again: it is visible and matches,
                                // so it hides. A third tap finds it hidden and opens it again.
                                if(prev_pos == (int)v.getTag(R.id.item_row)) {
                                    descriptionLayout.setVisibility(View.GONE);
                                    return;
                                }
                                // A different tile in the same row keeps the panel open and now
                                // shows that tile's data.
                                prev_pos = k;
                            } else {
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Title)).setText(Data.get(k).getRecord_Title());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Channel)).setText(Data.get(k).getChannelname());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Desc)).setText(Data.get(k).getRecord_Desc());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Duration)).setText(Data.get(k).getDuration());
                                ((TextView) descriptionLayout.findViewById(R.id.Txt_Date)).setText(Data.get(k).getRecord_Date());
                                // Closes another row's open panel, so the new panel is not shown
                                // alongside an older one.
                                if (previousDescriptionView != null) {
                                    previousDescriptionView.setVisibility(View.GONE);
                                }
                                descriptionLayout.setVisibility(View.VISIBLE);

                                // Posted so it runs after the layout pass gives the newly visible
                                // panel its position; getTop read at once could be stale. The 50
                                // px offset keeps part of the row above the panel in view.
                                pastRecordingsScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pastRecordingsScrollView.smoothScrollTo(0, descriptionLayout.getTop() - 50);
                                    }
                                });
                                prev_pos = k;
                                previousDescriptionView = descriptionLayout;
                                clickedItemPosition = finalCurrPos;
                            }
                        }
                    });
                    LinearLayout.LayoutParams params;

                    int height, width;
                    hotwireUtil.logs("Total width=", " " + getWidth() + " ; Height=" + getHeight());
                    if (new common_class(getActivity()).setHandset(getActivity())) {
                        // Tile width in pixels. A 1080 px wide handset with 3 columns gives 1080 /
                        // 3 - 15 = 345, so the image height becomes (int) 517.5 = 517.
                        width = (getWidth() / rowcount - 15);
                    } else {
                        width = (getWidth() / rowcount - 15);
                    }

//                   image height = 1.5*width
                    height = (int) (1.5 * width);
                    params = new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // 5 px margins left, right and bottom, around each tile.
                    params.setMargins(5, 0, 5, 5);
                    recordedListRowElement.setLayoutParams(params);

                    ImageView imageView = recordedListRowElement.findViewById(R.id.recorded_event_image);
                    // The image fills the tile's width and takes the computed fixed height, so
                    // posters in the grid line up.
                    LinearLayout.LayoutParams imageViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                    imageView.setLayoutParams(imageViewParams);
                    // The last row stops adding tiles once the data runs out; the loop breaks and
                    // the row keeps only the tiles added.
                    if (currPos < Data.size()) {
                        ((TextView) recordedListRowElement.findViewById(R.id.recorded_event_title)).setText(Data.get(currPos).getRecord_Title());
                        ((TextView) recordedListRowElement.findViewById(R.id.recorded_event_date)).setText(Data.get(currPos).getRecord_Date());
                        // The parser stores "" when a recording has no poster, so an empty value
                        // falls back to a local drawable. Otherwise Picasso loads the URI into the
                        // view asynchronously.
                        if (Data.get(currPos).getPosterUri().length() > 0) {
                            Picasso.get().load(Data.get(currPos).getPosterUri()).into(imageView);
                        } else {
                            imageView.setImageResource(images[j]);
                        }
                        recordedListContent.addView(recordedListRowElement);
                        // Advances only when a tile is really added, so no recording is skipped
                        // between rows.
                        currPos++;
                    } else break;
                }
                // The panel goes directly after its row, so that it opens beneath the row it
                // belongs to.
                if (counter < Data.size()) {
                    pastRecordingsLayout.addView(rowView);
                    pastRecordingsLayout.addView(descriptionLayout);
                    counter++;
                } else break;

            }
            // Reached only when the whole grid is built; an exception thrown earlier skips this
            // and leaves the spinner visible.
            pastRecLoading.setVisibility(View.GONE);
            pastRecordingsScrollView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands the tapped index, a flag and the full list (as Gson JSON) to RecordingDetailsFragment
     * through the "ComonData" preferences, then replaces this fragment with it.
     */
    private void showRecordingDetails(int pos) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("ComonData",
                Context.MODE_PRIVATE).edit();
        editor.putInt("PastRec_Click_Pos", pos);
        editor.putBoolean("PastRec_Click", true);
        Gson gson = new Gson();
        String array = gson.toJson(pastRecordingsModelDatas);
        editor.putString("array_data", array);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the values can be read right after this call.
        editor.apply();
        hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container, RecordingDetailsFragment.IDENTIFIER, "Past Recordings", true, false);
    }

    /**
     * Returns true if it closed a visible details view and restored the list and the gauge's
     * second child, or false if there was nothing to close.
     */
    public boolean hideRecordingDetails() {
        if (recordingDetailsScrollView.getVisibility() == View.VISIBLE) {
            recordingDetailsScrollView.setVisibility(View.GONE);
            dvrSpaceLayout.getChildAt(1).setVisibility(View.VISIBLE);
            pastRecordingsScrollView.setVisibility(View.VISIBLE);
            return true;
        } else
            return false;
    }

    /**
     * Full display width in pixels, as given by the default display's metrics, not the width of
     * this fragment's container.
     */
    public int getWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public int getHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    /**
     * Expects an object whose "Items" array holds recordings, each with Title, Id, Description,
     * Duration, Channel, ChannelNumber, ActualEndUtc, SeasonNumber, EpisodeNumber and a
     * PlaybackData object. A missing key or a bad value throws and abandons the whole parse.
     */
    public void populateRecordingsList(String result) {
        // parse the recorded items
        try {
            PastRecordingsModelData pastRecordingsModelData;

            // A fresh list each call, so a reload fully replaces the old data.
            pastRecordingsModelDatas = new ArrayList<>();

            JSONObject jsonObj = new JSONObject(result);
            hotwireUtil.logs("len", jsonObj.length() + "");

            // Items is read as JSON text and parsed again into an array.
            JSONArray scheduledetaillist = new JSONArray(jsonObj.getString("Items"));
            for (int i = 0; i < scheduledetaillist.length(); i++) {
                JSONObject j = scheduledetaillist.getJSONObject(i);

                pastRecordingsModelData = new PastRecordingsModelData();
                pastRecordingsModelData.setRecord_Title(j.getString("Title"));
                pastRecordingsModelData.setRecord_Id(j.getString("Id"));
                // For a JSON null, org.json's getString returns the text "null", so this check
                // turns both missing content and null into "".
                if (j.getString("Description").length() > 0 && j.getString("Description") != null && !j.getString("Description").isEmpty() && !j.getString("Description").equals("null")) {
                    pastRecordingsModelData.setRecord_Desc(j.getString("Description"));
                } else {
                    pastRecordingsModelData.setRecord_Desc("");
                }
                // Duration is parsed as whole seconds and shown in minutes; a non-integer value
                // throws NumberFormatException and ends the parse.
                pastRecordingsModelData.setDuration(secToTime(Integer.valueOf(j.getString("Duration"))));
                if (j.getString("Channel").length() > 0 && j.getString("Channel") != null && !j.getString("Channel").isEmpty() && !j.getString("Channel").equals("null")) {
                    // The label joins number and name with a space; when the name is empty or
                    // null, only the number is shown.
                    pastRecordingsModelData.setChannelname(j.getString("ChannelNumber") + " " + j.getString("Channel"));
                } else {

                    pastRecordingsModelData.setChannelname(j.getString("ChannelNumber"));
                }
                // The end time is converted to local time, and the part before "T" is kept as the
                // date passed to getdate_customformat.
                String dateParts[] = hotwireUtil.COnvertUTCtoLocalTime(j.getString("ActualEndUtc")).split("T");
                if (j.getString("SeasonNumber").length() > 0 && j.getString("SeasonNumber") != null && !j.getString("SeasonNumber").isEmpty() && !j.getString("SeasonNumber").equals("null")) {
                    // A non-empty season number gets a ";" appended.
                    pastRecordingsModelData.setSeasonNumber(j.getString("SeasonNumber") + ";");
                } else {
                    pastRecordingsModelData.setSeasonNumber("");
                }  if (j.getString("EpisodeNumber").length() > 0 && j.getString("EpisodeNumber") != null && !j.getString("EpisodeNumber").isEmpty() && !j.getString("EpisodeNumber").equals("null")) {
                    pastRecordingsModelData.setEpisodeNumber(j.getString("EpisodeNumber"));

                } else {
                    pastRecordingsModelData.setEpisodeNumber("");
                }
                pastRecordingsModelData.setRecord_Date(hotwireUtil.getdate_customformat(dateParts[0],getActivity()));

                // PlaybackData comes back nested because the list request asks for
                // $expand=PlaybackData.
                JSONObject playbackdata = new JSONObject(j.getString("PlaybackData"));
                if (playbackdata.getString("PosterUri").length() > 0 && playbackdata.getString("PosterUri") != null && !playbackdata.getString("PosterUri").isEmpty() && !playbackdata.getString("PosterUri").equals("null")) {
                    pastRecordingsModelData.setPosterUri(playbackdata.getString("PosterUri"));
                } else {
                    pastRecordingsModelData.setPosterUri("");
                }
                pastRecordingsModelDatas.add(pastRecordingsModelData);

            }

            // The parsed list is also stored on the host activity's data field; the cast requires
            // the host to be DashBoardInnerActivity.
            if (pastRecordingsModelDatas.size() > 0) {
                DashBoardInnerActivity dashBoardInnerActivity = (DashBoardInnerActivity) getActivity();
                dashBoardInnerActivity.data = pastRecordingsModelDatas;
                populateRecordings(pastRecordingsModelDatas);
            } else {
                // With no recordings, the spinner is replaced by the empty scroll view and a
                // toast.
                pastRecLoading.setVisibility(View.GONE);
                pastRecordingsScrollView.setVisibility(View.VISIBLE);
                Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * returns a human readable date from timestamp (long)
     */
    public String getFormattedDateFromTimestamp(String dateraw) {
        // Treats the string as epoch milliseconds and formats it as MM/dd/yyyy in the default
        // locale and time zone; non-numeric input throws NumberFormatException.
        long timestamp = Long.parseLong(dateraw);
        Date mydate = new Date();
        mydate.setTime(timestamp);
        SimpleDateFormat df2 = new SimpleDateFormat("MM/dd/yyyy");
        return df2.format(mydate);
    }

    /**
     * Integer division truncates: 3599 seconds gives "59 mins" and 59 seconds gives "0 mins".
     */
    private String secToTime(int sec) {
        int seconds = sec;
        int minutes = seconds / 60;
        String playbackTime = (minutes) + " mins";
        return playbackTime;
    }

    /**
     * GETs "StorageInfo" appended to the base address from getIpaddr, then turns the response into
     * the gauge's percentage.
     */
    private class Getstorageinfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {

            try {
                URL url = new URL(new common_class(getActivity()).getIpaddr() + "StorageInfo");
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                String line;

                StringBuilder sb = new StringBuilder();

                while ((line = in.readLine()) != null) {
                    // A newline is added after each line, so the result is empty only when the
                    // body has no lines at all.
                    sb.append(line).append('\n');
                }
                String result = sb.toString();
                return result;

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any failure, including an error HTTP status thrown from getInputStream, ends up as
            // null.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // A null result makes parsing fail; the exception is caught and the gauge keeps
                // its "0%" placeholder.
                JSONObject jsonObj = new JSONObject(result);
                float per = new common_class(getActivity()).GetDiskSpca(jsonObj);
                // The text and the bar use the same rounded value; 49.6 shows as 50%.
                dvr_space_percentage.setText(Math.round(per) + "%");

                progressBar.setProgress(Math.round(per));

                hotwireUtil.diskSpacePercentColorChange(per, dvr_space_percentage, getActivity());

                // Runs after diskSpacePercentColorChange, so below 50 this color wins. Because the
                // raw value is compared, 49.6 still gets it while showing "50%".
                if (per < 50) {
                    dvr_space_percentage.setTextColor(ContextCompat.getColor(getActivity(), R.color.dvr_space_progress_color));
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * GETs the recorded list with PlaybackData expanded and passes the body to
     * populateRecordingsList on the UI thread.
     */
    private class GetRecordList extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                URL url = new URL(new common_class(getActivity()).getIpaddr() + "Recorded?$expand=PlaybackData");
                hotwireUtil.logs("All Channels", url + "");
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, true);

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                String inputLine;
                StringBuilder response = new StringBuilder();
                while ((inputLine = bufferedReader.readLine()) != null) {
                    response.append(inputLine).append('\n');
                }
                String resp = response.toString();
                return resp;


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // Parsing and grid building run here on the main thread, since they change views.
                populateRecordingsList(result);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Sends an HTTP DELETE for the recording in clickedidtodelete and reloads the list when the
     * response body is empty.
     */
    private class DeleteRecord extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... params) {
            try {

                URL url = new URL(new common_class(getActivity()).getIpaddr() + "Recorded/" + clickedidtodelete);
                hotwireUtil.logs("All Channels", url + "");

                // Firebase Performance's instrument wraps the connection so that its network
                // timing is recorded.
                HttpURLConnection httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                httpURLConnection.setRequestMethod("DELETE");
                // A 30,000 ms limit on connecting only.
                httpURLConnection.setConnectTimeout(30000);
                // The MDSToken header comes from common_class, since this request builds its
                // connection here instead of going through gethttpconnection.
                httpURLConnection.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setRequestProperty("Accept", "*/*");
                // getInputStream sends the request; an error status throws, the catch prints it,
                // and null is returned, so no success toast appears.
                BufferedReader in = new BufferedReader(
                        new InputStreamReader(httpURLConnection.getInputStream()));

                String line;
                StringBuilder sb = new StringBuilder();

                while ((line = in.readLine()) != null) {
                    sb.append(line).append('\n');
                }

                return sb.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {

                // an empty response body means the delete succeeded
                if (result != null && result.isEmpty()) {
                    Toast.makeText(getActivity(), "Record Deleted Successfully", Toast.LENGTH_SHORT).show();
                    // The list is hidden behind the spinner until the reload rebuilds it.
                    pastRecordingsScrollView.setVisibility(View.GONE);
                    pastRecLoading.setVisibility(View.VISIBLE);

                    // onPostExecute runs on the main thread, so this Handler posts to the main
                    // looper; the reload starts 1000 ms later.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // A new task instance is needed because an AsyncTask can be executed
                            // only once.
                            new GetRecordList().execute();

                        }
                    }, 1000);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the same delete confirmation without a message. Confirming sets option_selected and
     * starts DeleteRecord for whatever id clickedidtodelete currently holds.
     */
    private boolean showalert(){

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.delete_popup_schedule_list_DeleteRec));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.delete,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        option_selected = true;
                        new DeleteRecord().execute();

                    }
                });
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        option_selected=false;
                        dialog.cancel();
                    }
                });
        AlertDialog alertdialog = builder.create();
        alertdialog.show();
        hotwireUtil.alertBtnsCenterAlign(alertdialog, getActivity());
        return option_selected;

    }

}
