/*
 * Shows the summary tab for one recorded episode and lets the user change how long the recording
 * is kept. onCreateView reads program details from the fragment arguments and the recording record
 * from the "ComonData" preferences. initViews then fills the text views and builds the option rows
 * through setAdapterToListView and populateOPTSRecordings. Confirming the keep dialog stores the
 * choice in keepPos and runs Post_Settings_Data, which PUTs it as XML. On a 200 reply,
 * populate_Xml_to_json parses the returned XML into jsonObject and the rows are rebuilt. Otherwise
 * the rows are rebuilt from the prior values and a toast is shown.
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

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class Single_Episode_Summary_Tab extends BaseFragment {

    private static final String TAG = Single_Episode_Summary_Tab.class.getSimpleName();

    /**
     * Header views filled by PopulateDatafromjson; any view whose data is missing is set to GONE
     * rather than left empty.
     */
    private TextView txtTitle, txtException, txtDesc1, txtDesc2, txtSeries, txtAirdate;
    private RelativeLayout relRecord;
    /**
     * Program details passed in the "json_obj_PI" argument; when absent, only txtException is
     * shown and no option rows are built.
     */
    private JSONObject jsonObjPI;
    /**
     * Descriptions matched by index to the row titles in populateOPTSRecordings, so entry i
     * belongs to row i.
     */
    private ArrayList<String> items_desc = new ArrayList<>();
    private Context context;
    private LinearLayout prgmOptsListview;
    private LayoutInflater inflater;
    private common_class cc;
    private SharedPreferences prefs = null;

    /**
     * Values sent to the server as KeepUntil, in dialog order: index 0 is the spaceIsNeeded string
     * and index 1 the forever string.
     */
    private ArrayList<String> defaultItemsKeep = new ArrayList<>();
    /**
     * Selected index into defaultItemsKeep and the dialog's checked item; 0 means keep until space
     * is needed, 1 means keep forever.
     */
    private int keepPos = 0;
    /**
     * Current keep-until settings. It starts as the same instance as jsonobjectRrg and is replaced
     * by a new object built from the server's XML reply.
     */
    private JSONObject jsonObject;
    /**
     * AsyncTask instances run only once, so onPostExecute creates a fresh one for the next
     * selection.
     */
    private Post_Settings_Data postSettingsData;
    /**
     * Recording record read from preferences; supplies the Id for the PUT URL, the fallback title
     * and the series fields.
     */
    private JSONObject jsonobjectRrg;
    /**
     * Status code of the last PUT; it is written only after the response body has been read.
     */
    private int responseCode = 0;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so context is already set here.
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        postSettingsData = new Post_Settings_Data();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        this.inflater = inflater;
        cc = new common_class(context);
        // Preferences are loaded here as well, because onActivityCreated has not yet run when the
        // stored recording is read below.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            if (getArguments() != null && getArguments().containsKey("json_obj_PI")) {
                jsonObjPI = new JSONObject(getArguments().getString("json_obj_PI", ""));
            }

            // A missing preference yields an empty string, which JSONObject rejects. The catch
            // then leaves jsonobjectRrg null and keepPos at 0.
            jsonobjectRrg = new JSONObject(prefs.getString("RRG_Json_Object", ""));
            jsonObject = jsonobjectRrg;
            // The JSON key is the keepUntil label with spaces removed. A label such as "Keep
            // Until" would become the key "KeepUntil", the same attribute name used in the PUT
            // body.
            if (jsonObject.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.spaceIsNeeded))) {
                keepPos = 0;
            } else if (jsonobjectRrg.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.forever))) {
                keepPos = 1;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        View rootView = inflater.inflate(R.layout.single_episode_summary_tab, container, false);

        ProgressBar progressBar = rootView.findViewById(R.id.loadingProgressbar);

        initViews(rootView);
        return rootView;
    }


    // init all views
    private void initViews(View view) {
        prgmOptsListview = view.findViewById(R.id.prgm_opts_listview);
        txtTitle = view.findViewById(R.id.Txt_title);
        txtException = view.findViewById(R.id.Txt_exception);
        txtDesc1 = view.findViewById(R.id.Txt_desc1);
        txtDesc2 = view.findViewById(R.id.Txt_desc2);
        txtSeries = view.findViewById(R.id.Txt_series);
        txtAirdate = view.findViewById(R.id.Txt_airdate);
        relRecord = view.findViewById(R.id.Rel_record);
        // Without program details there is nothing to show, so the error text replaces the record
        // layout.
        if (jsonObjPI != null) {
            PopulateDatafromjson();
            setAdapterToListView();
        } else {
            txtException.setVisibility(View.VISIBLE);
            relRecord.setVisibility(View.GONE);
        }
    }

    // populate listview contents from json
    private void setAdapterToListView() {
        // Both lists are rebuilt on every call, so a refresh after the server reply does not
        // append to the old rows.
        items_desc = new ArrayList<>();
        defaultItemsKeep = new ArrayList<>();
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.forever));

        ArrayList<String> items_name = new ArrayList<>();
        try {
            items_name.add(context.getResources().getString(R.string.keepUntil));
            // The description for the keep row is chosen by comparing the stored value with the
            // forever and spaceIsNeeded strings. Any other value adds no description.
            if (jsonObject.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.forever))) {
                items_desc.add(context.getResources().getString(R.string.keepUntil).concat(" ").concat("I").concat(" ").concat(context.getResources().getString(R.string.erase)));
            } else if (jsonObject.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.spaceIsNeeded))) {
                items_desc.add(context.getResources().getString(R.string.keepUntil) + " " + context.getResources().getString(R.string.spaceneed));
            }
            // A series row is offered only for an episode that belongs to a series definition, and
            // only when the activity reports no series screen through getSeriesFragInfo(false).
            if (!jsonobjectRrg.isNull("SeriesDefinitionId") && jsonobjectRrg.getBoolean("IsEpisode")) {
                if (!((DashBoardInnerActivity) requireActivity()).getSeriesFragInfo(false)) {
                    items_name.add(context.getResources().getString(R.string.SeriesInfo));
                }
                // The series description is still added when the series title is skipped. The
                // extra entry is never read, because the row loop runs over titles only.
                if (jsonobjectRrg.has(context.getResources().getString(R.string.SeriesInfo))) {
                    items_desc.add(jsonobjectRrg.getString(context.getResources().getString(R.string.SeriesInfo)));
                } else {
                    items_desc.add("");
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        // items_desc must hold at least as many entries as items_name, because
        // populateOPTSRecordings reads the description at each title's index.
        populateOPTSRecordings(items_name);
    }

    // populate data from json
    private void PopulateDatafromjson() {
        try {
            // The title is wrapped in double quotes. The check for the literal text "null" covers
            // JSON null values, which getString returns as that word.
            if (jsonObjPI.has("EpisodeTitle") && jsonObjPI.getString("EpisodeTitle").length() > 0
                    && jsonObjPI.getString("EpisodeTitle") != null && !jsonObjPI.getString("EpisodeTitle").isEmpty() && !jsonObjPI.getString("EpisodeTitle").equals("null")) {
                txtTitle.setText("\"" + jsonObjPI.getString("EpisodeTitle") + "\"");
            } else {
                // When the program has no episode title, the recording's own Title is used before
                // the view is hidden.
                if (jsonobjectRrg.has("Title")
                        && jsonobjectRrg.getString("Title").length() > 0
                        && jsonobjectRrg.getString("Title") != null && !jsonobjectRrg.getString("Title").isEmpty() && !jsonobjectRrg.getString("Title").equals("null")) {
                    txtTitle.setText("\"" + jsonobjectRrg.getString("Title") + "\"");
                } else {
                    txtTitle.setVisibility(View.GONE);
                }
            }
            if (jsonObjPI.has("Description") && jsonObjPI.getString("Description").length() > 0
                    && jsonObjPI.getString("Description") != null && !jsonObjPI.getString("Description").isEmpty() && !jsonObjPI.getString("Description").equals("null")) {
                txtDesc1.setText(jsonObjPI.getString("Description"));
            } else {
                txtDesc1.setVisibility(View.GONE);
            }
            // The category line needs both Ratings as a non-empty array and a non-empty
            // Categories. Every failed check hides txtSeries.
            if (jsonObjPI.has("Ratings") && jsonObjPI.has("Categories") && !jsonObjPI.getString("Ratings").isEmpty()) {
                if (jsonObjPI.optJSONArray("Ratings") != null) {
                    JSONArray array = jsonObjPI.getJSONArray("Ratings");
                    if (array.length() > 0) {
                        JSONObject jObject = array.getJSONObject(0);
                        if (jsonObjPI.getString("Categories").length() > 0) {
                            if (jObject.getString("Value").length() > 0 &&
                                    jObject.getString("System").length() > 0) {
                                // Commas in the category list get a following space, so
                                // "Drama,Comedy" becomes "Drama, Comedy". The first rating's Value
                                // and System are then appended after ",  ".
                                String allcats = jsonObjPI.getString("Categories").contains(",") ? jsonObjPI.getString("Categories").replace(",", ", ") : jsonObjPI.getString("Categories");
                                txtSeries.setText(context.getResources()
                                        .getString(R.string.series).concat(": ").concat(allcats).concat(",  ").concat(jObject.getString("Value")).concat(" ").concat(jObject.getString("System")));
                            } else {
                                txtSeries.setVisibility(View.GONE);
                            }
                        } else {
                            txtSeries.setVisibility(View.GONE);
                        }
                    } else {
                        txtSeries.setVisibility(View.GONE);
                    }
                } else {
                    txtSeries.setVisibility(View.GONE);
                }

            } else {
                txtSeries.setVisibility(View.GONE);
            }
            if (jsonObjPI.has("OriginalAirDate") && jsonObjPI.getString("OriginalAirDate").length() > 0
                    && jsonObjPI.getString("OriginalAirDate") != null && !jsonObjPI.getString("OriginalAirDate").isEmpty() && !jsonObjPI.getString("OriginalAirDate").equals("null")) {
                txtAirdate.setText("Original air date".concat(" : ").concat(jsonObjPI.getString("OriginalAirDate")));
            } else {
                txtAirdate.setVisibility(View.GONE);
            }
            // If "Roles" is missing, getString throws and the catch below hides txtDesc2.
            if (jsonObjPI.getString("Roles").isEmpty()) {

                txtDesc2.setVisibility(View.GONE);

            } else {
                if (jsonObjPI.optJSONArray("Roles") != null) {
                    JSONArray array = jsonObjPI.getJSONArray("Roles");
                    StringBuilder actors = new StringBuilder();
                    // Actors contribute FullName; other roles contribute FirstName when present,
                    // else FullName. A comma follows every entry but the last. For example, an
                    // Actor "Ann Lee" followed by a Host with FirstName "Bo" gives "Ann Lee, Bo.".
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObject = array.getJSONObject(i);
                        if (jObject.getString("Role").equals("Actor")) {
                            actors.append(jObject.getString("FullName"));
                            if (i < array.length() - 1) {
                                actors.append(", ");
                            }
                        } else {
                            if (jObject.has("FirstName")) {
                                actors.append(jObject.getString("FirstName"));
                            } else {
                                actors.append(jObject.getString("FullName"));
                            }
                            if (i < array.length() - 1) {
                                actors.append(", ");
                            }
                        }

                    }
                    // The closing period is added only when at least one name was written, so an
                    // empty array hides the view.
                    if (actors.length() > 0) {
                        actors.append(".");
                    }
                    String actorsnam = actors.toString();
                    if (actorsnam.length() > 0) {
                        txtDesc2.setText(actorsnam);
                    } else {
                        txtDesc2.setVisibility(View.GONE);
                    }
                } else {
                    txtDesc2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // An exception anywhere above leaves the views set so far unchanged and hides the cast
            // line in both branches.
            try {
                if (jsonObjPI.has("Roles") && jsonObjPI.getString("Roles").length() > 0
                        && jsonObjPI.getString("Roles") != null && !jsonObjPI.getString("Roles").isEmpty() && !jsonObjPI.getString("Roles").equals("null")) {
                    txtDesc2.setVisibility(View.GONE);
                } else {
                    txtDesc2.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            e.printStackTrace();
        }
    }

    // show keep until selection dialog
    private void showalertforDvrSelection() {
        // context is set in onCreateView; a call before that shows nothing.
        if (context != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RadioDialogTheme);

            // The checked item starts at keepPos. The dialog's item order must match
            // defaultItemsKeep, because the chosen index is later used to pick the value sent to
            // the server.
            builder.setSingleChoiceItems(hotwireUtil.items_alert, keepPos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                    ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                }
            });
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, int id) {
                    AlertDialog a = (AlertDialog) dialog;
                    // With no checked item, OK does nothing and the dialog stays open.
                    if (a.getListView().getCheckedItemPosition() != -1) {
                        // The list is hidden and a progress indicator is shown while the PUT runs.
                        // HomeUpNavigation(false) is called here, and onPostExecute calls it again
                        // with true.
                        prgmOptsListview.setVisibility(View.GONE);
                        showProgressDialog();
                        dialog.dismiss();
                        // keepPos is written before execute, because doInBackground reads it on
                        // the worker thread to pick the KeepUntil value.
                        keepPos = a.getListView().getCheckedItemPosition();
                        ((DashBoardInnerActivity) context).HomeUpNavigation(false);
                        postSettingsData.execute();
                    }
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);
            final AlertDialog dialog = builder.create();
            // Button styling is done in onShow because the dialog's buttons only exist once it is
            // shown.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialogInterface) {
                    AlertDialog a = (AlertDialog) dialogInterface;
                    Button positiveButton = a.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button negativeButton = a.getButton(DialogInterface.BUTTON_NEGATIVE);
                    LinearLayout.LayoutParams positiveButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    LinearLayout.LayoutParams negativeButtonLL = (LinearLayout.LayoutParams) positiveButton.getLayoutParams();
                    positiveButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    negativeButtonLL.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    positiveButton.setEnabled(false);
                    positiveButton.setTextColor(Color.DKGRAY);
                    positiveButton.setAllCaps(false);
                    negativeButton.setEnabled(true);
                    negativeButton.setTextColor(ContextCompat.getColor(context, R.color.comm_Popup_Textcolor));
                    negativeButton.setAllCaps(false);
                    a.getListView().setDivider(ContextCompat.getDrawable(context, android.R.drawable.divider_horizontal_bright));
                }
            });
            dialog.show();
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling a running task means onPostExecute is not called, so it will not touch views
        // after the fragment is destroyed.
        if (postSettingsData != null && postSettingsData.getStatus() == AsyncTask.Status.RUNNING) {
            postSettingsData.cancel(true);
        }
    }

    // populate view from result after service call
    private void populate_Xml_to_json(String result) {
        // Expects a reply whose first element named by R.string.recorded carries an Id attribute
        // and a keep-until attribute.
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // Entity references are not expanded while parsing the server reply.
            factory.setExpandEntityReferences(false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            InputSource is = new InputSource();
            is.setCharacterStream(new StringReader(result));
            Document doc = builder.parse(is);
            // jsonObject is replaced before any value is read. If an element or attribute is
            // missing, the exception hits after this point, so the catch rebuilds the rows from
            // the new, incomplete object.
            jsonObject = new JSONObject();
            jsonObject.put("Id", doc.getElementsByTagName(context.getResources().getString(R.string.recorded)).item(0).getAttributes().getNamedItem("Id").getNodeValue());
            jsonObject.put(context.getResources().getString(R.string.keepUntil).replace(" ", ""), doc.getElementsByTagName(context.getResources().getString(R.string.recorded)).item(0).getAttributes().getNamedItem(context.getResources().getString(R.string.keepUntil).replace(" ", "")).getNodeValue());
            PopulatePopUp_sel_data_from_json(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the rows are shown again, progress is hidden, and a toast reports that
            // the options could not be updated.
            PopulatePopUp_sel_data_from_json(jsonObject);
            prgmOptsListview.setVisibility(View.VISIBLE);
            hideProgressDialog();
            Toast.makeText(context, context.getResources().getString(R.string.unablePrgmOpts), Toast.LENGTH_SHORT).show();
        }
    }

    // populate data from json and update view
    private void PopulatePopUp_sel_data_from_json(JSONObject jsonObject) {
        try {
            // Progress is hidden and the list shown first, so the user is not left on the spinner
            // if building the rows fails.
            hideProgressDialog();
            prgmOptsListview.setVisibility(View.VISIBLE);
            // keepPos must be set before setAdapterToListView, so the next dialog opens on the
            // value the server confirmed.
            getkeep_pos(jsonObject);
            setAdapterToListView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // setting keep until values to array list
    private void getkeep_pos(JSONObject jsonObject) {
        try {
            // Maps the stored string back to its dialog index, matching the order of
            // defaultItemsKeep. An unknown value leaves keepPos unchanged.
            if (jsonObject.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.spaceIsNeeded))) {
                keepPos = 0;
                items_desc.add(context.getResources().getString(R.string.keepUntil).concat(" ").concat(context.getResources().getString(R.string.spaceneed)));
            } else if (jsonObject.getString(context.getResources().getString(R.string.keepUntil).replace(" ", "")).equals(context.getResources().getString(R.string.forever))) {
                keepPos = 1;
                items_desc.add(context.getResources().getString(R.string.keepUntilIErase));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // populate listview contents
    private void populateOPTSRecordings(final ArrayList<String> data) {
        try {
            // Existing rows are removed so that each rebuild replaces the list instead of adding
            // to it.
            prgmOptsListview.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                final View item = inflater.inflate(
                        R.layout.listitems_series, relRecord, false);
                TextView mTitle = item.findViewById(R.id.Txt_title);
                TextView mDesc = item.findViewById(R.id.Txt_desc);
                TextView mId = item.findViewById(R.id.Txt_id);
                RelativeLayout rel_record = item.findViewById(R.id.Rel_record);


                mTitle.setText(data.get(i));
                // A row with an empty description hides it and gives the title a bottom margin, so
                // the single-line row keeps its spacing.
                if (items_desc.get(i).length() > 0) {
                    mDesc.setText(items_desc.get(i));
                } else {
                    RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT,
                            RelativeLayout.LayoutParams.WRAP_CONTENT);
                    titleParams.setMargins(0, 0, 0, (int) context.getResources()
                            .getDimension(R.dimen.cor_dimens_size_12));
                    mTitle.setLayoutParams(titleParams);
                    mDesc.setVisibility(View.GONE);

                }
                // Each row's index is written into its id view and set as its tag.
                mId.setText(" " + i);
                rel_record.setTag(i);
                // Clicks are dispatched on the title text: the SeriesInfo label opens or leaves
                // the series view, and every other row opens the keep-until dialog.
                rel_record.setOnClickListener(v -> {
                    TextView textView = v.findViewById(R.id.Txt_title);
                    try {
                        String s = textView.getText().toString();
                        if (s.equals(context.getResources().getString(R.string.SeriesInfo))) {
                            cc.setSettings(true);
                            if (getActivity() != null) {
                                // With no series screen, a Series_Episode_ProgressRecording
                                // fragment is added to fragment_container; otherwise the parent
                                // Series_Recording_Tab_Record_Details is asked to detach this
                                // fragment.
                                if (!((DashBoardInnerActivity) getActivity()).getSeriesFragInfo(false)) {
                                    hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, Series_Episode_ProgressRecording.IDENTIFIER, context.getResources().getString(R.string.series), true, false);
                                } else {
                                    Series_Recording_Tab_Record_Details parentFragment = (Series_Recording_Tab_Record_Details) getParentFragment();
                                    if (parentFragment != null) {
                                        parentFragment.detachFragment();
                                    }
                                }
                            }
                        } else {
                            showalertforDvrSelection();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

                prgmOptsListview.addView(item);
            }
            // Progress is hidden only after every row has been added. An exception in the loop
            // skips this step.
            hideProgressDialog();
            prgmOptsListview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // sends the selected keep until setting to the server
    private class Post_Settings_Data extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... openttv_dvr_url) {
            String result = "";
            InputStream inputStream;
            HttpResponse httpResponse;
            DefaultHttpClient httpClient;
            try {
                httpClient = new DefaultHttpClient();
                // The PUT targets "<server address>Recorded/<Id>", using the Id from the stored
                // recording rather than from jsonObject.
                String data = jsonobjectRrg.getString("Id");
                String series_url = cc.getIpaddr() + "Recorded/" + data;
                HttpPut httpPut = new HttpPut(series_url);
                boolean checked_box = false;
                hotwireUtil.logs(TAG, "doInBackground: " + series_url + " series " + checked_box);
                // Guards the index so defaultItemsKeep.get below stays in range at the low end.
                if (keepPos == -1) {
                    keepPos = 0;
                }
                String body;
                String keep_value = defaultItemsKeep.get(keepPos);
                // The body is a single Recorded element whose KeepUntil attribute holds the chosen
                // server value from defaultItemsKeep.
                String update_settings = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<Recorded \n  KeepUntil=\"" + keep_value + "\" >\n</Recorded>";
                body = update_settings;
                StringEntity stringEntity = new StringEntity(body, HTTP.UTF_8);
                hotwireUtil.logs(TAG, "doInBackground: " + series_url + " " + body);
                stringEntity.setContentType("text/xml");
                httpPut.setEntity(stringEntity);

                httpPut.setHeader("Content-type", "application/xml");
                // The MDSToken header carries the token held by common_class, sent with the
                // request.
                httpPut.setHeader("MDSToken", cc.getMDSToken());

                httpResponse = FirebasePerfHttpClient.execute(httpClient, httpPut);
                inputStream = httpResponse.getEntity().getContent();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Lines are concatenated without separators. This is harmless for the XML
                    // parse in populate_Xml_to_json.
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    inputStream.close();
                    // The status code is captured only when the response has a content stream.
                    responseCode = httpResponse.getStatusLine().getStatusCode();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any exception returns the text read so far, often empty. Because responseCode is not
            // 200 then, onPostExecute takes the failure branch.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            ((DashBoardInnerActivity) context).HomeUpNavigation(true);
            // A new task is created before the result is handled, so a later selection can call
            // execute again even if handling throws.
            postSettingsData = new Post_Settings_Data();
            if (result != null) {
                try {
                    hotwireUtil.logs(TAG, "onPostExecute: " + result);
                    // Only a 200 reply is parsed. Any other status rebuilds the rows from the
                    // current jsonObject and shows the unablePrgmOpts toast.
                    if (responseCode == 200) {
                        populate_Xml_to_json(result);
                        prgmOptsListview.setVisibility(View.VISIBLE);
                        hideProgressDialog();

                    } else {
                        PopulatePopUp_sel_data_from_json(jsonObject);
                        prgmOptsListview.setVisibility(View.VISIBLE);
                        hideProgressDialog();
                        Toast.makeText(context, context.getResources().getString(R.string.unablePrgmOpts), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A failure while handling the result shows the error text and hides progress,
                    // leaving the list in whatever state it reached.
                    txtException.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    }
}
