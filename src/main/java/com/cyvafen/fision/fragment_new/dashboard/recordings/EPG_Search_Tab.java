/*
 * Searches programme titles from an electronic programme guide cached as JSON in shared
 * preferences, then opens a details screen for the chosen programme. initViews loads the cached
 * guide, LoadListAdapter flattens every station's schedules into one list of
 * PastRecordingsModelData and wraps it in Serch_listAdapter, and a text watcher on the search
 * field filters that list by title. Tapping a title writes the schedule's JSON and an epgSearch
 * flag back to preferences, stores the programme id in common_class and adds the record details
 * fragment. onStart clears the search field each time the fragment becomes visible, which hides
 * the list until the user types again.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.recordings.EPG_Record_Details_Fragmnet;
import com.cyvafen.fision.model.PastRecordingsModelData;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class EPG_Search_Tab extends BaseFragment {

    private Serch_listAdapter serchListAdapter;
    private Context context;
    private LayoutInflater inflater;
    private EditText edtSearchView;
    private ArrayList<PastRecordingsModelData> arraylist;
    /**
     * Holds the "ComonData" preferences, read for the guide in initViews and written to when a
     * title is tapped.
     */
    private SharedPreferences prefs = null;
    private common_class cc;
    /**
     * Starts as an empty object, so a missing or unparseable cache leaves its length at 0 and the
     * search shows the no-program hint.
     */
    private JSONObject epgJsonObj = new JSONObject();
    private ProgressBar loadingProgressbar;
    private ListView listviewSearch;
    private TextView txtHint;

    public EPG_Search_Tab() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        loadDefaults();
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container,
                             Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        inflater = layoutInflater;
        ((DashBoardInnerActivity) context).setDrawerLocked(false);// Enable the DRAWER
        View view = layoutInflater.inflate(R.layout.epg_search_tab, container,
                false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {
        loadingProgressbar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        edtSearchView = view.findViewById(R.id.search_view);
        txtHint = view.findViewById(R.id.Txt_hint);
        listviewSearch = view.findViewById(R.id.listview);

        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (prefs.contains("EPG_data")) {
            try {
                // An empty stored string is skipped; a string that is not valid JSON is caught and
                // printed, leaving epgJsonObj empty.
                if (prefs.getString("EPG_data", "").length() > 0)
                    epgJsonObj = new JSONObject(prefs.getString("EPG_data", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // Both views are capped at half the screen width, for example 540 px on a display 1080 px
        // wide.
        edtSearchView.setMaxWidth((displaymetrics.widthPixels) / 2);
        txtHint.setMaxWidth((displaymetrics.widthPixels) / 2);

        // Runs after epgJsonObj is loaded above, since the list is built from it.
        LoadListAdapter();

        edtSearchView.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // Non-empty text is filtered only when guide data and an adapter both exist;
                // otherwise, or when the text is cleared, the list is hidden and a hint explains
                // why.
                if ((edtSearchView.getText().toString().length() > 0)) {
                    if (epgJsonObj.length() > 0 && serchListAdapter != null) {
                        // Lower-cased here and again in filter, which also lower-cases each title,
                        // so matching is case-insensitive.
                        String text = edtSearchView.getText().toString().toLowerCase(Locale.getDefault());
                        serchListAdapter.filter(text);
                    } else {
                        listviewSearch.setVisibility(View.GONE);
                        txtHint.setText(getResources().getString(R.string.noprogram));
                        txtHint.setVisibility(View.VISIBLE);
                    }
                } else {
                    listviewSearch.setVisibility(View.GONE);
                    txtHint.setText(getResources().getString(R.string.epg_search_txt));
                    txtHint.setVisibility(View.VISIBLE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

        });

    }

    private void LoadListAdapter() {

        try {

            arraylist = new ArrayList<>();

            // Expects "Stations" to hold an array whose entries each carry a "Schedules" array of
            // objects with "Title" and "ProgramId".
            if (epgJsonObj.length() > 0) {


                JSONArray jsonarray = new JSONArray(epgJsonObj.getString("Stations"));

                arraylist = new ArrayList<>();

                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);

                    JSONArray scheduleJsonArray = new JSONArray(
                            jsonobject.getString("Schedules"));

                    for (int j = 0; j < scheduleJsonArray.length(); j++) {
                        JSONObject jsonObject = scheduleJsonArray.getJSONObject(j);
                        PastRecordingsModelData pmd = new PastRecordingsModelData();

                        // The whole schedule object is kept as a JSON string in the duration
                        // field; it is shown in Txt_id and later read back from that view when the
                        // title is tapped.
                        pmd.setDuration(scheduleJsonArray.getJSONObject(j).toString());

                        pmd.setRecord_Title(jsonObject.getString("Title"));
                        pmd.setProgramId(jsonObject.getString("ProgramId"));
                        arraylist.add(pmd);
                    }


                }
            }
        } catch (Exception e) {
            // A missing key or bad JSON stops the loops here, but entries added before the failure
            // stay in arraylist and are still listed.
            e.printStackTrace();
        }

        // With no entries no adapter is set, so serchListAdapter stays null and any typing leads
        // to the no-program hint.
        if (arraylist.size() > 0) {
            serchListAdapter = new Serch_listAdapter(arraylist);
            listviewSearch.setAdapter(serchListAdapter);
        } else {
            txtHint.setVisibility(View.VISIBLE);
            loadingProgressbar.setVisibility(View.GONE);
        }
    }


    private void loadDefaults() {
        // setText fires the text watcher with empty text, which shows the search hint; the list is
        // then hidden as well.
        edtSearchView.setText("");
        listviewSearch.setVisibility(View.GONE);
    }


    /**
     * Hides the soft keyboard using the tapped view's window token, before the details screen is
     * opened.
     */
    private void closekeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /**
     * Keeps a full copy in arraylist and filters into filteredList, which is the list
     * passed in and is changed in place.
     */
    private class Serch_listAdapter extends BaseAdapter {
        /**
         * Never changes after construction; each filter pass rebuilds filteredList from it.
         */
        private final ArrayList<PastRecordingsModelData> arraylist;
        /**
         * This is the same list object the fragment built, so filtering also changes the
         * fragment's arraylist field.
         */
        private List<PastRecordingsModelData> filteredList;

        Serch_listAdapter(List<PastRecordingsModelData> filteredList) {
            this.filteredList = filteredList;
            arraylist = new ArrayList<>();
            this.arraylist.addAll(filteredList);

        }

        public int getCount() {
            return filteredList.size();
        }

        public Object getItem(int position) {
            return filteredList.get(position);
        }

        /**
         * Ids are row positions, so they change whenever the filter changes the list.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View view, ViewGroup parent) {


            final ViewHolder holder;
            // Rows are recycled: a new row is inflated and its views cached in a ViewHolder only
            // when no old view is offered.
            if (view == null) {
                holder = new ViewHolder();
                view = inflater.inflate(R.layout.schedule_a_fragment_search_list_layout, parent, false);

                // Locate the TextViews in the row layout
                holder.Txt_id = (TextView) view.findViewById(R.id.Txt_id);
                holder.Txt_prg_id = (TextView) view.findViewById(R.id.Txt_prg_id);
                holder.Txt_title = (TextView) view.findViewById(R.id.Txt_title);
                holder.imageView_add_delete = (ImageView) view.findViewById(R.id.Img_add_delete);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Set the results into the TextViews
            holder.Txt_title.setText(filteredList.get(position).getRecord_Title());
            holder.Txt_id.setText(filteredList.get(position).getDuration());
            holder.Txt_prg_id.setText(filteredList.get(position).getProgramId());

            // A new listener is set on every bind so it fits the recycled row; it reads the
            // programme data from the row's sibling TextViews rather than the position, which
            // needs the title's parent to be the LinearLayout holding Txt_id and Txt_prg_id.
            holder.Txt_title.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    closekeyboard(v);
                    LinearLayout linearLayout = (LinearLayout) v.getParent();
                    TextView Txt_id = linearLayout.findViewById(R.id.Txt_id);
                    TextView Txt_prg_id = linearLayout.findViewById(R.id.Txt_prg_id);

                    // "RRG_Json_Object" gets the schedule JSON and "epgSearch" is set true; apply
                    // writes them asynchronously before the details fragment is added.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object", Txt_id.getText().
                            toString());
                    editor.putBoolean("epgSearch", true);
                    editor.apply();
                    cc.setProgramId(Txt_prg_id.getText().
                            toString());
                    // Adds the details fragment by its identifier into fragment_container, titled
                    // with the past recordings string.
                    hotwireUtil.addFragmentBy(((AppCompatActivity) activity), R.id.fragment_container, EPG_Record_Details_Fragmnet.IDENTIFIER, context.getResources().getString(R.string.past_recordings), true, false);
                }


            });


            holder.imageView_add_delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            return view;
        }


        /**
         * Keeps each item whose lower-cased title contains the text, for example "news" matches
         * "Evening News" but not "Weather"; empty text restores the full list.
         */
        void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filteredList.clear();
            if (charText.length() == 0) {
                filteredList.addAll(arraylist);
            } else {
                for (PastRecordingsModelData wp : arraylist) {
                    if (wp.getRecord_Title().toLowerCase(Locale.getDefault()).contains(charText)) {
                        filteredList.add(wp);
                    }
                }

                // The list is shown first, then hidden again with the no-program hint when nothing
                // matches.
                listviewSearch.setVisibility(View.VISIBLE);
                if (filteredList.size() <= 0) {
                    listviewSearch.setVisibility(View.GONE);
                    txtHint.setVisibility(View.VISIBLE);
                    txtHint.setText(getResources().getString(R.string.noprogram));
                }
            }
            // Called in every case so the ListView redraws from the rebuilt filteredList.
            notifyDataSetChanged();
        }

        private class ViewHolder {
            TextView Txt_title, Txt_id, Txt_prg_id;
            ImageView imageView_add_delete;
        }
    }


}
