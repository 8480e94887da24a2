/*
 * Shows the details of one scheduled recording and lets the user change when it stops and how long
 * it is kept, then sends the change to the server. The schedule object comes from shared
 * preferences ("RRG_Json_Object") and the program-info object comes from the fragment arguments.
 * initViews fills the text views and builds one tappable row per option. Tapping a row opens a
 * single-choice dialog whose chosen index is stored in stopPos or keepPos. Post_Settings_Data then
 * PUTs an XML body built from the schedule and those indexes, and its result is parsed back with
 * populate_Xml_to_json so the rows are rebuilt from what the server returned.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment_new.listeners.RefreshScheduledFrag;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class Scheduled_Summary_Tab extends BaseFragment {
    private static final String TAG = "Scheduled_Summary_Tab";

    private TextView programOPTS, txtTitle, txtDesc1, txtDesc2, txtSeries, txtAirdate;
    private LayoutInflater inflater;
    private LinearLayout prgmOptsListview;
    private RelativeLayout relRecord;
    private RelativeLayout relException;
    /**
     * jsonObject and jsonObjectRRG start as the same instance. jsonObject is later replaced by
     * each parsed server response and becomes the source for redrawing the rows, while
     * jsonObjectRRG keeps the original schedule whose ids and times feed every PUT. jsonObjPI
     * holds program info and stays null when the argument is absent.
     */
    private JSONObject jsonObject, jsonObjectRRG, jsonObjPI;
    private Post_Settings_Data postSettingsData;
    /**
     * stopPos and keepPos are indexes into defaultItemsStop and defaultItemsKeep. responseCode is
     * written on the background thread and read in onPostExecute; 0 there means the request failed
     * before a status was read.
     */
    private int stopPos = 0, keepPos = 0, responseCode;
    private RefreshScheduledFrag refreshScheduledFrag;
    /**
     * Replaced on every setAdapterToListView call. The string at an index is the exact value sent
     * to the server, so these lists must keep the same order as the choices offered in the
     * dialogs.
     */
    private ArrayList<String> defaultItemsKeep = new ArrayList<String>();
    private ArrayList<String> defaultItemsStop = new ArrayList<String>();
    /**
     * Parallel to the option rows: row i shows itemsDesc.get(i). Entries are appended in the order
     * getstop_pos, then getkeep_pos, then the series entry, which lines them up with the stop,
     * keep and series-info rows.
     */
    private ArrayList<String> itemsDesc = new ArrayList<String>();
    private SharedPreferences prefs = null;
    private Context context;
    private common_class cc;
    /**
     * Shared with onPostExecute and populate_Xml_to_json so they can toast the server's status
     * line; it is set to null when the request throws.
     */
    HttpResponse httpResponse;

    /**
     * The listener's refresh() is called only after the server answers 200, so other screens
     * reload the schedule once the change is stored.
     */
    public void setlistener(RefreshScheduledFrag refreshScheduledFrag) {
        this.refreshScheduledFrag = refreshScheduledFrag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // postSettingsData must exist before any dialog's OK button runs execute(); a new instance
        // is created here and again after every run.
        prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        postSettingsData = new Post_Settings_Data();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        this.inflater = inflater;

        hotwireUtil.logs(TAG, "onCreateView: ");
        prefs = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // The program-info argument is optional; without it initViews shows the exception
            // panel instead of the details.
            if (getArguments() != null) {
                if (getArguments().containsKey("json_obj_PI"))
                    jsonObjPI = new JSONObject(getArguments().getString("json_obj_PI", ""));
            }

            // With no saved value the default "" makes the JSONObject constructor throw, which the
            // catch absorbs, so both schedule fields stay null.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            jsonObject = jsonObjectRRG;

        } catch (Exception e) {
            e.printStackTrace();
        }


        View view = inflater.inflate(R.layout.scheduled_summary_tab, container, false);
        ProgressBar pb = (ProgressBar) view.findViewById(R.id.loadingProgressbar);


        initViews(view);

        return view;
    }

    private void initViews(View view) {
        programOPTS = (TextView) view.findViewById(R.id.program_OPTS);
        prgmOptsListview = (LinearLayout) view.findViewById(R.id.prgm_opts_listview);
        txtTitle = (TextView) view.findViewById(R.id.Txt_title);
        txtDesc1 = (TextView) view.findViewById(R.id.Txt_desc1);
        txtDesc2 = (TextView) view.findViewById(R.id.Txt_desc2);
        txtSeries = (TextView) view.findViewById(R.id.Txt_series);
        txtAirdate = (TextView) view.findViewById(R.id.Txt_airdate);

        relRecord = (RelativeLayout) view.findViewById(R.id.Rel_record);
        relException = view.findViewById(R.id.Rel_exception);

        // The title is filled first, whatever happens next. Option rows and program details are
        // built only when program info was supplied.
        PopulateScheduleData();
        if (jsonObjPI != null) {
            PopulateDatafromjson();

            // The description list is reset before the stop and keep lookups append to it, so the
            // first two entries belong to rows 0 and 1.
            itemsDesc = new ArrayList<String>();
            getstop_pos(jsonObjectRRG);
            getkeep_pos(jsonObjectRRG);
            setAdapterToListView();
        } else {
            relException.setVisibility(View.VISIBLE);
            relRecord.setVisibility(View.GONE);
        }
    }

    private void setAdapterToListView() {
        defaultItemsStop = new ArrayList<String>();
        // Padding values in seconds; index 0..6 means 0 s, 5, 15 and 30 minutes, then 1, 2 and 3
        // hours. For example, stopPos 3 sends "1800".
        defaultItemsStop.add(String.valueOf(0));
        defaultItemsStop.add(String.valueOf(300));
        defaultItemsStop.add(String.valueOf(900));
        defaultItemsStop.add(String.valueOf(1800));
        defaultItemsStop.add(String.valueOf(3600));
        defaultItemsStop.add(String.valueOf(7200));
        defaultItemsStop.add(String.valueOf(10800));

        defaultItemsKeep = new ArrayList<String>();
        // Index 0 and 1 hold the same resource strings that getkeep_pos compares against, so a
        // value sent from here maps back to the same keepPos when the response is parsed.
        defaultItemsKeep.add(getActivity().getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(getActivity().getResources().getString(R.string.forever));

        ArrayList<String> listadapters = new ArrayList<String>();

        listadapters.add(context.getResources().getString(R.string.Recording_type_stop));
        listadapters.add(context.getResources().getString(R.string.keepUntil));


        try {
            // The series-info row appears only for an episode that belongs to a series and only
            // when the activity reports that the series screen is not already active.
            if (!(jsonObjectRRG.isNull("SeriesDefinitionId")) && jsonObjectRRG.getBoolean("IsEpisode")) {
                if (!((DashBoardInnerActivity) requireActivity()).getSeriesFragInfo(false))
                    listadapters.add(context.getResources().getString(R.string.SeriesInfo));

                // Both branches append an empty description, so the series-info row is drawn
                // title-only.
                if (jsonObjectRRG.has((context.getResources().getString(R.string.SeriesInfo)))) {
                    itemsDesc.add("");
                } else
                    itemsDesc.add("");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (listadapters.size() > 0)
            populateOPTSRecordings(listadapters);
        else {
            programOPTS.setVisibility(View.GONE);
            prgmOptsListview.setVisibility(View.GONE);
            hideProgressDialog();
        }
    }

    private void PopulateDatafromjson() {
        try {
            if (jsonObjPI.has("Description")) {
                // JSONObject.getString returns the text "null" for a JSON null, so that literal is
                // treated like a missing description.
                if (jsonObjPI.getString("Description").length() > 0 && jsonObjPI.getString("Description") != null && !jsonObjPI.getString("Description").isEmpty() &&
                        !(jsonObjPI.getString("Description").equals("null"))) {
                    txtDesc1.setText(jsonObjPI.getString("Description"));
                } else
                    txtDesc1.setVisibility(View.GONE);
            } else
                txtDesc1.setVisibility(View.GONE);

            if (jsonObjPI.has("Ratings")) {
                // The series line needs Categories and a non-empty Ratings array. Only the first
                // rating is used and both its Value and System must be non-empty; any failed check
                // hides the line.
                if (jsonObjPI.has("Categories") && !jsonObjPI.getString("Ratings").isEmpty()) {
                    if (jsonObjPI.optJSONArray("Ratings") != null) {
                        JSONArray ratingJsonArray = jsonObjPI.getJSONArray("Ratings");
                        if (ratingJsonArray != null && ratingJsonArray.length() > 0) {
                            JSONObject rating = ratingJsonArray.getJSONObject(0);
                            if (jsonObjPI.getString("Categories").length() > 0) {
                                if (rating.getString("Value").length() > 0 && rating.getString("System").length() > 0) {
                                    // A space is added after each comma in the categories. For
                                    // example, Categories "A,B" with Value "V" and System "S"
                                    // gives the series label followed by ": A, B,  V S".
                                    String cat = jsonObjPI.getString("Categories").contains(",") ? jsonObjPI.getString("Categories").replace(",", ", ") : jsonObjPI.getString("Categories");
                                    String value = cat.concat(",  ").concat(rating.getString("Value")).concat(" ").concat(rating.getString("System"));
                                    String title = context.getResources().getString(R.string.series);

                                    txtSeries.setText(title.concat(": ").concat(value));

                                } else
                                    txtSeries.setVisibility(View.GONE);
                            } else
                                txtSeries.setVisibility(View.GONE);
                        } else
                            txtSeries.setVisibility(View.GONE);
                    } else
                        txtSeries.setVisibility(View.GONE);
                } else
                    txtSeries.setVisibility(View.GONE);
            } else
                txtSeries.setVisibility(View.GONE);

            if (jsonObjPI.has("OriginalAirDate")) {
                if (jsonObjPI.getString("OriginalAirDate").length() > 0 && jsonObjPI.getString("OriginalAirDate") != null && !jsonObjPI.getString("OriginalAirDate").isEmpty()
                        && !(jsonObjPI.getString("OriginalAirDate").equals("null"))) {
                    txtAirdate.setText("Original air date : " + jsonObjPI.getString("OriginalAirDate"));
                } else
                    txtAirdate.setVisibility(View.GONE);
            } else
                txtAirdate.setVisibility(View.GONE);

            // getString throws when "Roles" is missing, which ends this pass and sends control to
            // the catch.
            if (jsonObjPI.getString("Roles").isEmpty())
                txtDesc2.setVisibility(View.GONE);
            else if (jsonObjPI.optJSONArray("Roles") != null) {
                JSONArray jsonarrayResp = jsonObjPI.getJSONArray("Roles");
                StringBuilder strRoles = new StringBuilder();

                if (jsonarrayResp.length() > 0) {
                    // Actors are listed by FullName. Every other role uses FirstName when present
                    // and otherwise FullName. Names are joined with ", " and end with ".". For
                    // example, an actor "Ann Lee" followed by a director with FirstName "Bo" gives
                    // "Ann Lee, Bo.".
                    for (int k = 0; k < jsonarrayResp.length(); k++) {
                        JSONObject roleobj = jsonarrayResp.getJSONObject(k);
                        if (roleobj.getString("Role").equals("Actor")) {
                            strRoles.append(roleobj.getString("FullName"));
                            if (k < (jsonarrayResp.length() - 1))
                                strRoles.append(", ");
                        } else {
                            if (roleobj.has("FirstName"))
                                strRoles.append(roleobj.getString("FirstName"));
                            else
                                strRoles.append(roleobj.getString("FullName"));
                            if (k < (jsonarrayResp.length() - 1))
                                strRoles.append(", ");
                        }
                    }
                    if (strRoles.length() > 0)
                        strRoles.append(".");
                    String preDesc = strRoles.toString();

                    if (preDesc.length() > 0) {
                        txtDesc2.setText(preDesc);
                    } else
                        txtDesc2.setVisibility(View.GONE);
                } else
                    txtDesc2.setVisibility(View.GONE);
            } else
                txtDesc2.setVisibility(View.GONE);
            // the roles pass below only runs when the parsing above fails
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Same role formatting as above, but it checks that the key exists first. A missing or
            // empty Roles value therefore hides the cast line instead of throwing.
            if (jsonObjPI.has("Roles") && jsonObjPI.getString("Roles").length() > 0 && jsonObjPI.getString("Roles") != null && !jsonObjPI.getString("Roles").isEmpty() && !(jsonObjPI.getString("Roles").equals("null"))) {
                if (jsonObjPI.optJSONArray("Roles") != null) {
                    JSONArray jsonarrayResp = jsonObjPI.getJSONArray("Roles");
                    StringBuilder strRoles = new StringBuilder();

                    if (jsonarrayResp.length() > 0) {
                        for (int k = 0; k < jsonarrayResp.length(); k++) {
                            JSONObject roleobj = jsonarrayResp.getJSONObject(k);
                            if (roleobj.getString("Role").equals("Actor")) {
                                strRoles.append(roleobj.getString("FullName"));
                                if (k < (jsonarrayResp.length() - 1))
                                    strRoles.append(", ");
                            } else {
                                if (roleobj.has("FirstName"))
                                    strRoles.append(roleobj.getString("FirstName"));
                                else
                                    strRoles.append(roleobj.getString("FullName"));
                                if (k < (jsonarrayResp.length() - 1))
                                    strRoles.append(", ");
                            }
                        }
                        if (strRoles.length() > 0)
                            strRoles.append(".");
                        String preDesc = strRoles.toString();

                        if (preDesc.length() > 0) {
                            txtDesc2.setText(preDesc);
                        } else
                            txtDesc2.setVisibility(View.GONE);
                    } else
                        txtDesc2.setVisibility(View.GONE);
                } else
                    txtDesc2.setVisibility(View.GONE);
            } else
                txtDesc2.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            txtDesc2.setVisibility(View.GONE);
        }
    }

    private void showalert(CharSequence[] items_local, int sel_Pos, final int tags) {
        if (getActivity() != null) {
            AlertDialog.Builder ScheMenu = new AlertDialog.Builder(getActivity(), R.style.RadioDialogTheme);
            // Tapping any choice enables OK and gives it the active colour; onShow starts it
            // disabled, so OK cannot be pressed until a choice has been made.
            ScheMenu.setSingleChoiceItems(items_local, sel_Pos, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int pos) {
                    AlertDialog mainalert = (AlertDialog) dialog;
                    mainalert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    mainalert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                }
            });

            ScheMenu.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    AlertDialog mainalert = (AlertDialog) dialog;
                    // getCheckedItemPosition returns -1 when nothing is checked, in which case OK
                    // does nothing and the dialog stays open.
                    int position = mainalert.getListView().getCheckedItemPosition();
                    if (position != -1) {
                        // Before the request starts, the rows are hidden and a progress indicator
                        // is shown. Home-up navigation is turned off here and turned back on in
                        // onPostExecute.
                        prgmOptsListview.setVisibility(View.GONE);
                        showProgressDialog(true);
                        dialog.dismiss();
                        // tags is the tapped row's index: 0 updates the stop choice and 1 updates
                        // the keep choice. The new index is used directly against defaultItemsStop
                        // or defaultItemsKeep when the XML body is built.
                        if (tags == 0)
                            stopPos = mainalert.getListView().getCheckedItemPosition();
                        else if (tags == 1)
                            keepPos = mainalert.getListView().getCheckedItemPosition();

                        ((DashBoardInnerActivity) getActivity()).HomeUpNavigation(false);
                        // An AsyncTask instance can run only once; onPostExecute replaces
                        // postSettingsData so the next OK press has a fresh task.
                        postSettingsData.execute();
                    }
                }
            });

            ScheMenu.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            ScheMenu.setCancelable(true);
            AlertDialog alert = ScheMenu.create();
            // Buttons exist only after the dialog is shown, so width, enabled state and colours
            // are set in onShow rather than on the builder.
            alert.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    AlertDialog mainalert = (AlertDialog) dialog;
                    Button pbutton = mainalert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button nbutton = mainalert.getButton(AlertDialog.BUTTON_NEGATIVE);
                    LinearLayout.LayoutParams psLayoutParams = (LinearLayout.LayoutParams) pbutton.getLayoutParams();
                    LinearLayout.LayoutParams nsLayoutParams = (LinearLayout.LayoutParams) nbutton.getLayoutParams();

                    psLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    nsLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    pbutton.setEnabled(false);
                    pbutton.setTextColor(Color.DKGRAY);
                    pbutton.setAllCaps(false);

                    nbutton.setEnabled(true);
                    nbutton.setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                    nbutton.setAllCaps(false);

                    mainalert.getListView().setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright));
                }
            });
            alert.show();
            hotwireUtil.alertBtnsCenterAlignAppAlert(alert, getActivity());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a running task means onPostExecute is not called, so it never touches views
        // after the fragment is destroyed.
        if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING)
            postSettingsData.cancel(true);

    }

    /*
    ############################### http put to the server to post recording rules ###############################
         */
    private class Post_Settings_Data extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            hotwireUtil.logs(TAG, " Post_Settings_Data doInBackground: ");
            String responseString = "";
            String Url;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                String StartUtc, recid, ProgramExtId, StationExtId;
                // A schedule that belongs to a series is updated through the "Series/" path using
                // the series id; a single recording goes through "Scheduled/" using its own Id.
                if (!jsonObjectRRG.isNull("SeriesDefinitionId")) {
                    StartUtc = "Series/";
                    recid = jsonObjectRRG.getString("SeriesDefinitionId");
                } else {
                    StartUtc = "Scheduled/";
                    recid = jsonObjectRRG.getString("Id");
                }


                // The URL is the configured server base address followed by the path and id, for
                // example base + "Scheduled/" + Id. StartUtc is then reused to hold the converted
                // start time.
                Url = new common_class(getActivity()).getIpaddr() + StartUtc + recid;
                HttpPut httpPut = new HttpPut(Url);
                StartUtc = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectRRG.getString("StartUtc"));
                // Only the text before the first '.' is kept and "Z" is appended in the body, so a
                // value "X.123" is sent as "XZ".
                String[] starttime_local = StartUtc.split("\\.");

                StationExtId = jsonObjectRRG.getString("StationExtId");
                // The third '/'-separated segment becomes StationId, and the same rule applies to
                // ProgramId below. For example, "a/b/c" gives "c". With fewer than three segments
                // the array access throws and the request is not sent.
                String[] orgStationExtId = StationExtId.split("/");

                ProgramExtId = jsonObjectRRG.getString("ProgramExtId");
                String[] orgProgramExtId = ProgramExtId.split("/");

                // A -1 index would make the list lookups below throw, so it falls back to the
                // first entry.
                if (keepPos == -1)
                    keepPos = 0;
                if (stopPos == -1)
                    stopPos = 0;

                // Start padding, channel and times come unchanged from the original schedule; only
                // HardEndPadding and KeepUntil carry the user's choice. For example, stopPos 2 and
                // keepPos 1 send HardEndPadding="900" and the second keep string.
                String strParam = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "\n" + "<Scheduled " + "\n" + "  StartUtc=\"" + starttime_local[0] +
                        "Z\" " + "\n" + "  StationId=\"" + orgStationExtId[2] + "\" " + "\n" + "  ProgramId=\"" + orgProgramExtId[2] + "\" " + "\n" +
                        "  ChannelNumber=\"" + jsonObjectRRG.getInt("ChannelNumber") + "\" " + "\n" + "  HardStartPadding=\"" + jsonObjectRRG.getInt("HardStartPadding") + "\" " + "\n" + "  HardEndPadding=\"" +
                        defaultItemsStop.get(stopPos) + "\" " + "\n" + "  Duration=\"\" " + "\n" + "  KeepUntil=\"" + defaultItemsKeep.get(keepPos) + "\" >\n</Scheduled>";

                StringEntity entity = new StringEntity(strParam, "UTF-8");
                entity.setContentType("text/xml");
                httpPut.setEntity(entity);

                httpPut.setHeader("Content-type", "application/xml");
                httpPut.setHeader("MDSToken", new common_class(getActivity()).getMDSToken());
                httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPut);
                // The body is read whatever the status is; lines are joined without separators,
                // which XML parsing does not need.
                responseCode = httpResponse.getStatusLine().getStatusCode();
                InputStream inputStream = httpResponse.getEntity().getContent();
                hotwireUtil.logs(TAG, "doInBackground: " + Url + " " + strParam);
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(
                            new InputStreamReader(inputStream));
                    String line;

                    while ((line = bufferedReader.readLine()) != null)
                        responseString += line;
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // These two values make onPostExecute take the failure branch and show the generic
                // "unable" message instead of a status line.
                responseCode = 0;
                httpResponse = null;
            }
            return responseString;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            hotwireUtil.clickApiValue(true, context);

            // Navigation is re-enabled only while still attached, since the activity can be gone
            // by the time the request finishes.
            if (getActivity() != null)
                ((DashBoardInnerActivity) getActivity()).HomeUpNavigation(true);

            postSettingsData = new Post_Settings_Data();
            try {
                // On success the response XML becomes the new jsonObject and the rows are rebuilt
                // from it. The listener is then told to refresh.
                if (responseCode == HttpStatus.SC_OK) {
                    responseCode = 0;
                    postSettingsData = new Post_Settings_Data();
                    populate_Xml_to_json(result);
                    if (refreshScheduledFrag != null)
                        refreshScheduledFrag.refresh();
                    prgmOptsListview.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                } else {
                    // On failure, showalert has already changed stopPos or keepPos. Rebuilding
                    // from jsonObject (the last settings known from the server) puts the rows and
                    // indexes back to those settings.
                    PopulatePopUp_sel_data_from_json(jsonObject);
                    prgmOptsListview.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    // If a response arrived, its status line is toasted; otherwise the request
                    // threw before a response existed.
                    if (httpResponse != null)
                        Toast.makeText(context, httpResponse.getStatusLine().toString(), Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(context, context.getResources().getString(R.string.unablePrgmOpts), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                relRecord.setVisibility(View.GONE);
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /*
    ############################### Populate_Xml_to_json to populate the xml response from server to the json ###############################
     */
    private void populate_Xml_to_json(String result) {

        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // reject DTDs so the server response cannot pull in external entities
            try {
                factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));
            Document document = builder.parse(is);
            jsonObject = new JSONObject();
            String childval = null;
            // The lookup tag is taken from string resources: one resource when the response has a
            // Scheduled element and the series label when it has a Series element. Those resource
            // texts must match the response's element names.
            if (document.getElementsByTagName("Scheduled").item(0) != null) {
                childval = this.context.getResources().getString(R.string.series_manage_schedule);
            } else if (document.getElementsByTagName("Series").item(0) != null) {
                childval = this.context.getResources().getString(R.string.series);
            }
            // The attributes are stored as strings. getstop_pos later reads HardEndPadding with
            // getInt, which accepts numeric strings, and KeepUntil is compared as text.
            jsonObject.put("Id", document.getElementsByTagName(childval).item(0).getAttributes().getNamedItem("Id").getNodeValue());
            jsonObject.put("HardEndPadding", document.getElementsByTagName(childval).item(0).getAttributes().getNamedItem("HardEndPadding").getNodeValue());
            jsonObject.put("KeepUntil", document.getElementsByTagName(childval).item(0).getAttributes().getNamedItem("KeepUntil").getNodeValue());
            PopulatePopUp_sel_data_from_json(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            // jsonObject has already been replaced by a fresh object, so a parse failure rebuilds
            // the rows from whatever keys were put before the failure.
            PopulatePopUp_sel_data_from_json(jsonObject);
            prgmOptsListview.setVisibility(View.VISIBLE);
            hideProgressDialog();
            if (httpResponse != null && httpResponse.getStatusLine() != null && httpResponse.getStatusLine().toString().length() > 0)
                Toast.makeText(context, httpResponse.getStatusLine().toString(), Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(context, context.getResources().getString(R.string.unablePrgmOpts), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Resets the description list, derives stopPos and keepPos from the given settings object, and
     * redraws the option rows. The stop lookup must run before the keep lookup so descriptions
     * match rows 0 and 1.
     */
    private void PopulatePopUp_sel_data_from_json(JSONObject jsonObject) {
        try {
            prgmOptsListview.setVisibility(View.VISIBLE);
            hideProgressDialog();
            itemsDesc = new ArrayList<String>();
            getstop_pos(jsonObject);
            getkeep_pos(jsonObject);
            setAdapterToListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getkeep_pos(JSONObject jsonObject) {
        try {
            // A KeepUntil matching neither string leaves keepPos unchanged and adds no
            // description.
            if (jsonObject.getString("KeepUntil").equals(getActivity().getResources().getString(R.string.spaceIsNeeded))) {
                keepPos = 0;
                itemsDesc.add(getActivity().getResources().getString(R.string.keepUntil).concat(" ").concat(getActivity().getResources().getString(R.string.spaceneed)));
            } else if (jsonObject.getString("KeepUntil").equals(getActivity().getResources().getString(R.string.forever))) {
                keepPos = 1;
                itemsDesc.add(getActivity().getResources().getString(R.string.keepUntilIErase));
            }
            // This redraws the rows as well, so callers that also call setAdapterToListView build
            // the rows twice.
            setAdapterToListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getstop_pos(JSONObject jsonObject) {
        try {
            // Each known padding maps to its list index and a readable label; for example, 1800
            // gives stopPos 3 and "Stop 30" with the minutes-after text.
            if (jsonObject.getInt("HardEndPadding") == 0) {
                stopPos = 0;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" ").concat(context.getResources().getString(R.string.atscheduledendtime).toLowerCase()));
            } else if (jsonObject.getInt("HardEndPadding") == 300) {
                stopPos = 1;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 5 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.minutesafter))));
            } else if (jsonObject.getInt("HardEndPadding") == 900) {
                stopPos = 2;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 15 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.minutesafter))));
            } else if (jsonObject.getInt("HardEndPadding") == 1800) {
                stopPos = 3;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 30 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.minutesafter))));
            } else if (jsonObject.getInt("HardEndPadding") == 3600) {
                stopPos = 4;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 1 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.hourlater))));
            } else if (jsonObject.getInt("HardEndPadding") == 7200) {
                stopPos = 5;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 2 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.hourlater))));
            } else if (jsonObject.getInt("HardEndPadding") == 10800) {
                stopPos = 6;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" 3 ").concat(hotwireUtil.capfirstletter(getResources().getString(R.string.hourlater))));
            } else {
                // Any other padding value is shown as stopping at the scheduled end and selects
                // index 0.
                stopPos = 0;
                itemsDesc.add(context.getResources().getString(R.string.stop).concat(" ").concat(context.getResources().getString(R.string.atscheduledendtime).toLowerCase()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void PopulateScheduleData() {
        try {
            // EpisodeTitle is preferred over Title; the chosen one is shown in double quotes, and
            // the literal "null" counts as absent. If jsonObjectRRG is null the call throws and
            // the catch leaves the title as laid out.
            if (jsonObjectRRG.has("EpisodeTitle") && jsonObjectRRG.getString("EpisodeTitle").length() > 0 && jsonObjectRRG.getString("EpisodeTitle") != null && !jsonObjectRRG.getString("EpisodeTitle").isEmpty() &&
                    !(jsonObjectRRG.getString("EpisodeTitle").equals("null"))) {
                txtTitle.setText("\"" + jsonObjectRRG.getString("EpisodeTitle") + "\"");
            } else if (jsonObjectRRG.has("Title") && jsonObjectRRG.getString("Title").length() > 0 && jsonObjectRRG.getString("Title") != null && !jsonObjectRRG.getString("Title").isEmpty() &&
                    !(jsonObjectRRG.getString("Title").equals("null"))) {
                txtTitle.setText("\"" + jsonObjectRRG.getString("Title") + "\"");
            } else
                txtTitle.setVisibility(View.GONE);
            // keepPos starts at the first keep choice until getkeep_pos reads the schedule's
            // value.
            keepPos = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void populateOPTSRecordings(final ArrayList<String> options_items) {
        try {
            // Old rows are removed first, because this runs again every time settings are
            // reloaded.
            prgmOptsListview.removeAllViews();
            View view_items;
            for (int i = 0; i < options_items.size(); i++) {
                view_items = inflater.inflate(R.layout.listitems_series, relRecord, false);
                TextView txtTit = (TextView) view_items.findViewById(R.id.Txt_title);
                TextView txtDes = (TextView) view_items.findViewById(R.id.Txt_desc);
                TextView txtId = (TextView) view_items.findViewById(R.id.Txt_id);
                RelativeLayout relRecord = (RelativeLayout) view_items.findViewById(R.id.Rel_record);

                txtTit.setText(options_items.get(i));
                // A row with an empty description hides it and gives the title a bottom margin
                // instead.
                if (itemsDesc.get(i).length() > 0)
                    txtDes.setText(itemsDesc.get(i));
                else {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 0, (int) context.getResources().getDimension(R.dimen.cor_dimens_size_12));
                    txtTit.setLayoutParams(layoutParams);
                    txtDes.setVisibility(View.GONE);
                }
                txtId.setText(" " + i);
                // The row index is stored as the view tag so the click handler knows which dialog
                // to open.
                relRecord.setTag(i);

                relRecord.setOnClickListener(v -> {
                    TextView textTitle = v.findViewById(R.id.Txt_title);

                    try {
                        // The series-info row is recognised by its title text, not by its index.
                        if (textTitle.getText().toString().equals(context.getResources().getString(R.string.SeriesInfo))) {
                            cc.setSettings(true);
                            if (getActivity() != null) {
                                // If the series screen is not active, it is added as a new
                                // fragment. Otherwise the enclosing series fragment detaches
                                // itself.
                                if (!((DashBoardInnerActivity) getActivity()).getSeriesFragInfo(false)) {
                                    hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Series_Episode_ProgressRecording.IDENTIFIER, context.getResources().getString(R.string.series), true, false);
                                } else {
                                    Scheduled_Series_ProgressRecording scheduledSeriesProgressRecording = (Scheduled_Series_ProgressRecording) getParentFragment();
                                    if (scheduledSeriesProgressRecording != null)
                                        scheduledSeriesProgressRecording.detachFragment();
                                }

                            }
                        } else {
                            // Row 0 opens the stop-time choices with the current stopPos
                            // preselected. Row 1 opens the keep choices with the current keepPos
                            // preselected.
                            int idval = (int) v.getTag();

                            if (idval == 0)
                                showalert(hotwireUtil.items_stop, stopPos, idval);
                            else if (idval == 1)
                                showalert(hotwireUtil.items_keep_manual, keepPos, idval);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
                prgmOptsListview.addView(view_items);
            }
            prgmOptsListview.setVisibility(View.VISIBLE);
            hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
