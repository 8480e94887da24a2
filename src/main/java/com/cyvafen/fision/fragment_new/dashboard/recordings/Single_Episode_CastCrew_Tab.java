/*
 * Shows the cast and crew of the item passed as JSON text in the json_obj_PI argument, grouped by
 * role. PopulatefromJsonPI collects the distinct Role values of the Roles array in first-seen
 * order. populatecast_specific_role and setAdapterToListView then call each other once per role,
 * using count as the shared cursor. Each pass appends a title and a fully expanded ListView to
 * relRecord. Missing, empty or unreadable data shows the no-record text.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Single_Episode_CastCrew_Tab extends BaseFragment {

    private LayoutInflater inflater;
    private JSONObject jsonObjPI;
    private ArrayList<String> castRolesList;
    /**
     * Index of the next role in castRolesList; it must be 0 when PopulatefromJsonPI starts, which
     * initViews ensures.
     */
    private int count = 0;
    private LinearLayout relRecord;
    private TextView txtException;

    /**
     * Runs after onCreateView, when the role blocks have already been added; resetting count here
     * does not rebuild them.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        count = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflaterr, ViewGroup container, Bundle savedInstanceState) {
        getActivity();
        inflater = inflaterr;
        try {
            // A missing argument leaves jsonObjPI null, and text that does not parse is logged and
            // also leaves it null; initViews then shows the no-record text.
            if (getArguments() != null && getArguments().containsKey("json_obj_PI"))
                jsonObjPI = new JSONObject(getArguments().getString("json_obj_PI", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflaterr.inflate(R.layout.single_episode_castcrew_tab, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        relRecord = view.findViewById(R.id.Rel_record);
        txtException = view.findViewById(R.id.Txt_exception);
        castRolesList = new ArrayList<>();
        count = 0;
        if (jsonObjPI != null) {
            PopulatefromJsonPI();
        } else {
            txtException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.norecord));
        }
    }

    //-------Based on the Roles populate the cast and crew list view----//
    private void PopulatefromJsonPI() {
        try {
            // getString throws when Roles is absent, which lands in the catch. Under Android's
            // org.json, an array value comes back as its JSON text, so an empty array gives "[]"
            // rather than an empty string and reaches the length check below.
            String roles = jsonObjPI.getString("Roles");
            if (!roles.isEmpty()) {
                if (jsonObjPI.optJSONArray("Roles") != null) {
                    JSONArray RolesarrarJSONArray = jsonObjPI.optJSONArray("Roles");
                    castRolesList = new ArrayList<>();
                    if (RolesarrarJSONArray.length() > 0) {
                        for (int i = 0; i < RolesarrarJSONArray.length(); i++) {
                            JSONObject ChildjsonObject = RolesarrarJSONArray.getJSONObject(i);
                            // contains() keeps each role once, in first-seen order; for example,
                            // roles Actor, Director, Actor give [Actor, Director].
                            if (!castRolesList.contains(ChildjsonObject.getString("Role"))) {
                                castRolesList.add(ChildjsonObject.getString("Role"));
                            }
                        }

                        // Starts the chain with the first role; setAdapterToListView then moves on
                        // to the remaining roles.
                        populatecast_specific_role(castRolesList.get(0));

                    } else {
                        txtException.setVisibility(View.VISIBLE);
                        txtException.setText(getResources().getString(R.string.norecord));
                    }
                } else {
                    txtException.setVisibility(View.VISIBLE);
                    txtException.setText(getResources().getString(R.string.norecord));
                }
            } else {
                txtException.setVisibility(View.VISIBLE);
                txtException.setText(getResources().getString(R.string.norecord));
            }


        } catch (Exception e) {
            txtException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.norecord));
            e.printStackTrace();
        }
    }

    private void populatecast_specific_role(String Role) {
        final ArrayList<String> itemsinroles = new ArrayList<>();
        try {
            JSONArray Items = jsonObjPI.getJSONArray("Roles");
            for (int i = 0; i < Items.length(); i++) {
                JSONObject jsonObject = Items.getJSONObject(i);
                if (Role.equals(jsonObject.getString("Role"))) {
                    // Actors always use FullName; other roles use FirstName when that key exists,
                    // else FullName. A missing name key throws, and the catch shows the no-record
                    // text while any blocks already added stay in place.
                    if (jsonObject.getString("Role").equals("Actor")) {
                        itemsinroles.add(jsonObject.getString("FullName"));
                    } else {
                        {
                            if (jsonObject.has("FirstName")) {
                                itemsinroles.add(jsonObject.getString("FirstName"));
                            } else {
                                itemsinroles.add(jsonObject.getString("FullName"));
                            }
                        }
                    }
                }
            }
            setAdapterToListView(Role, itemsinroles);

        } catch (Exception e) {
            e.printStackTrace();
            txtException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.norecord));
        }
    }

    /**
     * Wraps the role title and its name list in a vertical LinearLayout appended to relRecord,
     * then advances count and recurses for the next role. For n roles the two methods therefore
     * nest n levels deep.
     */
    private void setAdapterToListView(final String Role, final ArrayList<String> itemsinroles) {
        LinearLayout linearLayout = new LinearLayout(getActivity());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // -----add the role title first......//
        View titleView = inflater.inflate(R.layout.cast_title_layout, relRecord, false);
        TextView title_rec = titleView.findViewById(R.id.title);

        title_rec.setText(Role);
        linearLayout.addView(titleView);

        //----Add the distinct roles records to linear layout
        ListView listView = new ListView(getActivity());

        listView.setAdapter(new BaseAdapter() {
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
                    view = inflater.inflate(R.layout.cast_crew_list_layout, viewGroup, false);
                }
                TextView Txt_title = view.findViewById(R.id.Txt_title);
                TextView Txt_desc = view.findViewById(R.id.Txt_desc);
                RelativeLayout Rel_record = view.findViewById(R.id.Rel_record);
                Txt_desc.setVisibility(View.GONE);
                Txt_title.setText(itemsinroles.get(i));
                Rel_record.setTag(Role);
                return view;
            }
        });

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The fixed height, the sum of all rows, replaces MATCH_PARENT so every name shows without
        // the list scrolling inside itself.
        lp.height = setListViewHeightBasedOnChildren(listView);
        listView.setLayoutParams(lp);

        linearLayout.addView(listView);
        relRecord.addView(linearLayout);
        count++;
        if (count < castRolesList.size()) {
            populatecast_specific_role(castRolesList.get(count));
        }
    }

    /**
     * Measures each row unconstrained (measure(0, 0) is UNSPECIFIED in both directions) and adds
     * one divider between each pair of rows. For example, three 48 px rows with a 2 px divider
     * give 144 + 4 = 148.
     */
    private int setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return 0;
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        totalHeight += listView.getDividerHeight() * (listAdapter.getCount() - 1);

        return totalHeight;
    }
}
