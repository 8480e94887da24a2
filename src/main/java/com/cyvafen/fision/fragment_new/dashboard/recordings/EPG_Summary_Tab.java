/*
 * Shows the summary tab for one programme. onCreateView parses the program JSON passed in the
 * arguments and a saved recording-group JSON from shared preferences. initViews then either fills
 * the title, description, category and rating, air date and cast lines from them, or, when no
 * program JSON arrived, shows the exception text and hides the record section. Fields with no
 * usable value are hidden rather than left blank, and populateOPTSRecordings inflates one option
 * row per string into the options container. Views, the inflater and the parsed objects live in
 * fields that these steps share, so onCreateView must run before any of them.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EPG_Summary_Tab extends BaseFragment {

    /**
     * Set from the host activity in onCreateView; onActivityCreated and the population code read
     * it, so they depend on that method having run first.
     */
    private Context context;
    /**
     * jsonObjPI stays null when the "json_obj_PI" argument is absent or fails to parse, which
     * switches initViews to the error state; jsonObjectRRG is only consulted when choosing the
     * title.
     */
    private JSONObject jsonObjPI, jsonObjectRRG;
    private SharedPreferences prefs=null;
    private TextView txtTitle, txtDesc1, txtDesc2, txtSeries, txtAirdate;
    /**
     * Kept from onCreateView so populateOPTSRecordings can inflate rows after view creation has
     * returned.
     */
    private LayoutInflater inflater;
    private LinearLayout prgmOptsListview;
    /**
     * Record section of the main layout, hidden in the error state and used as the
     * layout-parameter parent when option rows are inflated.
     */
    private RelativeLayout relRecord;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the same preferences file as onCreateView; this relies on context already being
        // set there, which holds because onCreateView runs before this callback.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.context = getActivity();
        this.inflater = inflater;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {

            // The program JSON is parsed first, so if it throws, the catch below also skips the
            // recording-group parse and both objects stay null together.
            if(getArguments()!=null && getArguments().containsKey("json_obj_PI")) {
                jsonObjPI = new JSONObject(getArguments().getString("json_obj_PI",""));
            }
            // A malformed saved value makes this constructor throw and leaves jsonObjectRRG null;
            // the title logic checks for null before using it.
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object",""));
        }catch (Exception e){e.printStackTrace();}

        View layout = inflater.inflate(R.layout.single_episode_summary_tab, container, false);

        ProgressBar mProgressbar = layout.findViewById(R.id.loadingProgressbar);

        initViews(layout);

        return layout;
    }

    private void initViews(View layout) {

        TextView tvOptions = (TextView) layout.findViewById(R.id.program_OPTS);
        prgmOptsListview = layout.findViewById(R.id.prgm_opts_listview);
        txtTitle = layout.findViewById(R.id.Txt_title);
        txtDesc1 = layout.findViewById(R.id.Txt_desc1);
        txtDesc2 = layout.findViewById(R.id.Txt_desc2);
        txtSeries = layout.findViewById(R.id.Txt_series);
        txtAirdate = layout.findViewById(R.id.Txt_airdate);

        relRecord = layout.findViewById(R.id.Rel_record);
        TextView txtException = layout.findViewById(R.id.Txt_exception);


        // Only the presence of the program object decides which state is shown; the
        // recording-group object may still be null here, and PopulateDatafromjson copes with that.
        if(jsonObjPI!= null){
            PopulateDatafromjson();
            tvOptions.setVisibility(View.GONE);
            prgmOptsListview.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }else {
            txtException.setVisibility(View.VISIBLE);
            relRecord.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a one-entry list holding the "more showtimes" string and hands it to
     * populateOPTSRecordings; if the resource lookup throws, the list stays empty and the
     * container is simply cleared.
     */
    private void setAdapterToListView() {

        ArrayList<String> mContentList= new ArrayList<>();
        try {
            mContentList.add(getResources().getString(R.string.MoreShowtimes));
        }catch (Exception e){e.printStackTrace();}

        populateOPTSRecordings(mContentList);
    }

    /**
     * Fills each text field from the program object and hides any field whose source is missing,
     * empty or the literal text "null". All the work sits in one try block, so an exception at any
     * step leaves every later field in its current state; the handler only hides the cast line.
     */
    private void PopulateDatafromjson() {


        try {
            // When the recording group has both keys, a title is set only for a non-episode with a
            // null series definition, and any other combination leaves the title view untouched.
            // When the group is null or lacks either key, the else branch chooses a title
            // regardless.
            if(jsonObjectRRG != null && jsonObjectRRG.has("SeriesDefinitionId") && jsonObjectRRG.has("IsEpisode")){

                if (jsonObjectRRG.isNull("SeriesDefinitionId") && jsonObjectRRG.getBoolean("IsEpisode") == false) {
                    // The episode title takes priority over the group title, and the chosen one is
                    // wrapped in double quotes, so Pilot is shown as "Pilot".
                    if(jsonObjPI.has("EpisodeTitle") && jsonObjPI.getString("EpisodeTitle").length() > 0 &&
                            jsonObjPI.getString("EpisodeTitle") != null && !jsonObjPI.getString("EpisodeTitle").isEmpty()
                            && !jsonObjPI.getString("EpisodeTitle").equals("null"))
                        txtTitle.setText("\"" + jsonObjPI.getString("EpisodeTitle") + "\"");
                    else if (jsonObjectRRG.has("Title") && jsonObjectRRG.getString("Title").length() > 0 &&
                            jsonObjectRRG.getString("Title") != null && !jsonObjectRRG.getString("Title").isEmpty()
                            && !jsonObjectRRG.getString("Title").equals("null")) {
                        txtTitle.setText("\"" + jsonObjectRRG.getString("Title") + "\"");
                    } else {        //No Text ---hide layout
                        txtTitle.setVisibility(View.GONE);
                    }
                }

            }else{

                if(jsonObjPI.has("EpisodeTitle") && (jsonObjPI.getString("EpisodeTitle").length() > 0 &&
                        jsonObjPI.getString("EpisodeTitle") != null && !jsonObjPI.getString("EpisodeTitle").isEmpty()
                        && !jsonObjPI.getString("EpisodeTitle").equals("null"))) {
                    txtTitle.setText("\"" + jsonObjPI.getString("EpisodeTitle") + "\"");
                } else if (jsonObjectRRG != null && jsonObjectRRG.has("Title") && (jsonObjectRRG.getString("Title").length() > 0 &&
                        jsonObjectRRG.getString("Title") != null && !jsonObjectRRG.getString("Title").isEmpty()
                        && !jsonObjectRRG.getString("Title").equals("null"))) {
                    txtTitle.setText("\"" + jsonObjectRRG.getString("Title") + "\"");
                } else {        //No Text ---hide layout
                    txtTitle.setVisibility(View.GONE);
                }

            }
            //Description 1
            if(jsonObjPI.has("Description") && (jsonObjPI.getString("Description").length()>0 &&
                    jsonObjPI.getString("Description")!=null && !jsonObjPI.getString("Description").isEmpty() && !jsonObjPI.getString("Description").equals("null"))) {

                txtDesc1.setText(jsonObjPI.getString("Description"));

            } else {        //No Text ---hide layout
                txtDesc1.setVisibility(View.GONE);
            }


            // The series line needs both keys, a Ratings value that is a non-empty array,
            // non-empty Categories, and a first rating with non-empty Value and System; any failed
            // check hides the line. A Ratings value that is not an array makes optJSONArray return
            // null, which also hides it.
            if(jsonObjPI.has("Ratings") && jsonObjPI.has("Categories")) {
                if (!jsonObjPI.getString("Ratings").isEmpty()) {

                    if (jsonObjPI.optJSONArray("Ratings") != null) {
                        JSONArray jsonArrayRat = jsonObjPI.getJSONArray("Ratings");

                        if (jsonArrayRat.length() > 0) {

                            JSONObject jsonObjectR = jsonArrayRat.getJSONObject(0);

                            if (jsonObjPI.getString("Categories").length() > 0) {

                                if (jsonObjectR.getString("Value").length() > 0 &&
                                        jsonObjectR.getString("System").length() > 0) {
                                    // for Category series, tv-genre,tv-14,dv
                                    // Replacing ',' with ', '
                                    String  s =jsonObjPI.getString("Categories");
                                    // Adds a space after each comma. For example, Categories
                                    // "Series,Drama" with a first rating of Value "PG" and System
                                    // "MPAA" gives the series label followed by ": Series, Drama,
                                    // PG MPAA", with two spaces before the rating.
                                    if(s.contains(","))
                                    {
                                        s=s.replace(","  , ", " )       ;
                                    }
                                    else
                                        s = jsonObjPI.getString("Categories");

                                    txtSeries.setText(context.getResources().getString(R.string.series) + ": " + s + ",  "
                                            + jsonObjectR.getString("Value") + " " + jsonObjectR.getString("System"));
                                } else {
                                    txtSeries.setVisibility(View.GONE);
                                }

                            } else {
                                txtSeries.setVisibility(View.GONE);
                            }

                        } else {//--hide layout
                            txtSeries.setVisibility(View.GONE);
                        }
                    } else {//--hide layout
                        txtSeries.setVisibility(View.GONE);
                    }
                } else {//--hide layout
                    txtSeries.setVisibility(View.GONE);
                }

            }else {//--hide layout
                txtSeries.setVisibility(View.GONE);
            }

            // The air date is shown exactly as received, after a fixed prefix, with no date
            // parsing or formatting.
            if(jsonObjPI.has("OriginalAirDate") && (jsonObjPI.getString("OriginalAirDate").length() > 0 &&
                    jsonObjPI.getString("OriginalAirDate") != null && !jsonObjPI.getString("OriginalAirDate").isEmpty()
                    && !jsonObjPI.getString("OriginalAirDate").equals("null"))){
                txtAirdate.setText("Original air date : " + jsonObjPI.getString("OriginalAirDate"));
            }else {        //No Text ---hide layout
                txtAirdate.setVisibility(View.GONE);
            }


            // getString throws when Roles is absent; that jumps to the handler below, which hides
            // the cast line.
            if (!jsonObjPI.getString("Roles").isEmpty()) {
                JSONArray jsonArrayRoles = jsonObjPI.getJSONArray("Roles");
                StringBuilder roles = new StringBuilder();


                if (jsonArrayRoles.length() > 0) {
                    // Actors contribute FullName, while other roles use FirstName and fall back to
                    // FullName. A separator follows every index but the last, and a period closes
                    // a non-empty list, so actor "A B" followed by a director with FirstName "C"
                    // gives "A B, C.".
                    for (int i = 0; i < jsonArrayRoles.length(); i++) {

                        JSONObject childJSONObject = jsonArrayRoles.getJSONObject(i);
                        if (childJSONObject.getString("Role").equals("Actor")) {
                            roles.append(childJSONObject.getString("FullName"));
                            if (i < jsonArrayRoles.length() - 1) {
                                roles.append(", ");
                            }
                        } else {
                            if (childJSONObject.has("FirstName")) {
                                roles.append(childJSONObject.getString("FirstName"));
                            } else {
                                roles.append(childJSONObject.getString("FullName"));
                            }


                            if (i < jsonArrayRoles.length() - 1) {
                                roles.append(", ");
                            }
                        }

                    }


                    if (roles.length() > 0) {

                        roles.append(".");


                    }
                }

                // An empty Roles array leaves the builder empty, and the cast line is then hidden.
                String sb = roles.toString();
                if (sb.length() > 0) {

                    txtDesc2.setText(sb);

                } else {
                    txtDesc2.setVisibility(View.GONE);
                }

            } else {//--hide layout
                txtDesc2.setVisibility(View.GONE);
            }


        }catch (Exception e){
            // Whichever branch runs, the cast line ends up hidden; the nested try keeps a second
            // failure from leaving the handler.
            try {

                if(jsonObjPI.has("Roles") && (jsonObjPI.getString("Roles").length()>0 && jsonObjPI.getString("Roles")!=null &&
                        !jsonObjPI.getString("Roles").isEmpty() && !jsonObjPI.getString("Roles").equals("null"))) {

                    txtDesc2.setVisibility(View.GONE);
                }else{
                    txtDesc2.setVisibility(View.GONE);
                }

            }catch (Exception e2){e2.printStackTrace();}
            e.printStackTrace();
        }

    }


    /**
     * Clears the container first, so repeated calls replace rows instead of appending to them.
     * Each string gets its own inflated row: the string becomes the title, a bottom margin comes
     * from the dimension resource, and the description is hidden. The row's list index is stored
     * both as the id text (" 0" for the first row) and as the tag of the row's record section.
     */
    private void populateOPTSRecordings(final ArrayList<String> mContentList) {
        try {
            prgmOptsListview.removeAllViews();
            for (int i = 0; i < mContentList.size(); i++) {
                // The main record section supplies only layout parameters; attachToRoot is false,
                // and the row is added to the options container below instead.
                View mView = inflater.inflate(R.layout.listitems_series, relRecord, false);
                TextView txtTitle = mView.findViewById(R.id.Txt_title);
                TextView txtId = mView.findViewById(R.id.Txt_id);
                TextView txtDes = mView.findViewById(R.id.Txt_desc);
                // This local shadows the field of the same name and refers to the row's own
                // section.
                RelativeLayout relRecord = mView.findViewById(R.id.Rel_record);

                txtTitle.setText(mContentList.get(i));
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,(int)context.getResources().getDimension(R.dimen.cor_dimens_size_12));
                txtTitle.setLayoutParams(layoutParams);
                txtDes.setVisibility(View.GONE);

                txtId.setText(" " + i);
                relRecord.setTag(i);

                prgmOptsListview.addView(mView);
            }

            // On success the progress indicator is dismissed and the container shown; an exception
            // anywhere in the loop skips both steps.
            hideProgressDialog();
            prgmOptsListview.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
