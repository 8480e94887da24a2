/*
 * Shows one tab of a customer's current services as a grouped list whose groups stay expanded.
 * onCreate copies the group headers, the header-to-items map and the tab title out of the fragment
 * arguments. onCreateView inflates the layout, and initView then picks the subheading and chooses
 * between the list and an empty-state panel. setExpAdapter runs only when the list is shown, and
 * it needs both the headers and the map because the adapter is built from the pair.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.MyCurrentServicesExpAdapter;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.HashMap;
import java.util.List;

public class DynamicTabFragment extends BaseFragment {
    private static final String TAG = "DynamicTabFragment";

    private TextView startIncludedServices;

    private ExpandableListView mExpandableListView;
    private List<String> mFilterHeaderList;
    private HashMap<String, List<String>> mFilterDataList;

    private TextView tvSubHeading;
    private String tabTitle;

    public DynamicTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each argument is optional, and a missing key leaves its field null, which initView and
        // setExpAdapter both handle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("TAB_DATA"))
                mFilterDataList = (HashMap<String, List<String>>) bundle.getSerializable("TAB_DATA");

            if (bundle.containsKey("TAB_HEADER"))
                mFilterHeaderList = (List<String>) bundle.getSerializable("TAB_HEADER");

            if (bundle.containsKey("TAB_TITLE"))
                tabTitle = bundle.getString("TAB_TITLE");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dynamic_tab2, container, false);
        initView(view);
        return view;
    }

    /**
     * To initialize view
     *
     * @param view the inflated fragment layout
     */
    private void initView(View view) {
        startIncludedServices = view.findViewById(R.id.start_included_services);
        mExpandableListView = view.findViewById(R.id.exp_item_list);
        LinearLayout layNoPendingServices = view.findViewById(R.id.layout_no_pending_services);

        tvSubHeading = view.findViewById(R.id.tv_sub_heading);

        LinearLayout llExpList = view.findViewById(R.id.ll_exp_list);
        // This test ignores case, so any null or non-pending title gets the included wording.
        if (tabTitle != null && tabTitle.equalsIgnoreCase(activity.getString(R.string.tab_pending))) {
            tvSubHeading.setText("Your Current Services Pending:");
        } else
            tvSubHeading.setText("Your Current Services included:");

        // Only a header list that is present but empty hides the list. A null header list takes
        // the else branch, which shows the container while setExpAdapter returns without setting
        // an adapter. The empty-state panel appears only for the pending tab, so an empty tab with
        // another title shows neither view.
        if (mFilterHeaderList != null && mFilterHeaderList.size() == 0) {
            llExpList.setVisibility(View.GONE);
            if (tabTitle != null && tabTitle.equals(activity.getString(R.string.tab_pending))) {
                layNoPendingServices.setVisibility(View.VISIBLE);
            } else
                layNoPendingServices.setVisibility(View.GONE);
        } else {
            llExpList.setVisibility(View.VISIBLE);
            layNoPendingServices.setVisibility(View.GONE);
            setExpAdapter();
        }
    }

    /**
     * To set the expandable adapter for the view
     */
    private void setExpAdapter() {
        try {
            if (mFilterHeaderList == null || mFilterDataList == null)
                return;

            MyCurrentServicesExpAdapter myCurrentServicesExpAdapter = new MyCurrentServicesExpAdapter(activity,
                    mFilterHeaderList, mFilterDataList);
            mExpandableListView.setAdapter(myCurrentServicesExpAdapter);
            // Every group starts expanded. The listener below re-expands the tapped group and
            // returns true to consume the click, so no group can be collapsed.
            for (int i = 0; i < myCurrentServicesExpAdapter.getGroupCount(); i++) {
                mExpandableListView.expandGroup(i);
            }
            mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    mExpandableListView.expandGroup(groupPosition);
                    return true;
                }
            });
        } catch (Exception e) {
            // A failure while building the adapter is only printed, so the view is still created,
            // just without an adapter.
            e.printStackTrace();
        }
    }
}
