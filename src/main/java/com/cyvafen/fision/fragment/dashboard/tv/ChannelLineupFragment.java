/*
 * Shows the TV channel packages in an expandable list grouped by package id, and fetches them from
 * the server only when none are held already. Because setRetainInstance keeps mPackageArray across
 * configuration changes, onActivityCreated can rebuild the list without a new request. The server
 * reply reaches onSuccess(response, id), which hands the packages to setList. setList builds the
 * parent-to-children map and the click listeners, which open a channel list screen for the tapped
 * package through fragmentChangeListener.
 */
package com.cyvafen.fision.fragment.dashboard.tv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.ExpandableListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ChannelLineupPackages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ChannelLineupFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, AccountListItemClickListener {
    public static final String IDENTIFIER = ChannelLineupFragment.class.getName();

    private ExpandableListView mExpandableListView;
    private ChannelLineupPackages.Packages[] mPackageArray;
    /**
     * "D" is the id of the default parent group. Any other id that contains "D" becomes a child of
     * that group.
     */
    private final String defaultPackageId = "D";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_lineup, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mPackageArray != null && mPackageArray.length > 0) {
            setList(mPackageArray);
        } else {
            getPackageList();
        }
    }

    private void getPackageList() {
        // Request id 1, parsed into ChannelLineupPackages. The progress dialog shown here is
        // hidden in onSuccess, onError and onNOInternet.
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(activity, GET_PACKAGES_URL, 1, this, ChannelLineupPackages.class, this.getClass().getSimpleName(), sharedPreference);
        hotwireUtil.showProgressDialog(activity, activity.getString(R.string.loading));
        hotwireNetworkRequest.executeToServer();
    }

    private void initViews(View view) {
        mExpandableListView = view.findViewById(R.id.expandableListView);

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int id) {
        hotwireUtil.hideProgressDialog(activity);
        ChannelLineupPackages model = (ChannelLineupPackages) jsonObject;
        // An empty package array shows a toast and leaves the list without an adapter.
        if (model.getData().getPackages().length > 0) {
            setList(model.getData().getPackages());
        }else{
            hotwireUtil.showCustomToast(activity, getString(R.string.no_data_available_in_table), Toast.LENGTH_LONG);
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int id) {
        hotwireUtil.hideProgressDialog(activity);
        // Error dialog with caller id 1; its positive callback is empty, so it only informs the
        // user.
        hotwireUtil.createDialog(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void setList(ChannelLineupPackages.Packages[] packageArray) {
        this.mPackageArray =packageArray;
        // Maps every id except "D" to its package, so a clicked row's name can be looked up.
        final HashMap<String, ChannelLineupPackages.Packages> packageList = new HashMap<>();
        // A LinkedHashMap keeps the server order of the parents. Ids without "D" become parents
        // with empty child lists, and the default group is always added last, as an empty
        // placeholder if no "D" package came back. For ids A, D, D1, B the groups are A, B, D,
        // with D1 as the only child of D.
        LinkedHashMap<ChannelLineupPackages.Packages, List<ChannelLineupPackages.Packages>> packages = new LinkedHashMap<>();
        List<ChannelLineupPackages.Packages> childList = new ArrayList<>();
        ChannelLineupPackages.Packages defaultParentPackage = new ChannelLineupPackages.Packages();
        for (ChannelLineupPackages.Packages mPackage : packageArray) {
            if (!mPackage.getPackage_id().equals(defaultPackageId)) {
                packageList.put(mPackage.getPackage_id(), mPackage);
            }
            if (!mPackage.getPackage_id().contains(defaultPackageId)) {
                packages.put(mPackage, new ArrayList<ChannelLineupPackages.Packages>());
            } else if (mPackage.getPackage_id().contains(defaultPackageId) && !mPackage.getPackage_id().equals(defaultPackageId)) {
                childList.add(mPackage);
            } else if (mPackage.getPackage_id().equals(defaultPackageId)) {
                defaultParentPackage = mPackage;
            }
        }
        packages.put(defaultParentPackage, childList);
        ArrayList<ChannelLineupPackages.Packages> headerPackageList = new ArrayList<>(packages.keySet());// Get list of parent packages

        ExpandableListAdapter expandableListAdapter = new ExpandableListAdapter(activity, headerPackageList, packages);
        mExpandableListView.setAdapter(expandableListAdapter);

        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The row tag is treated as the package id. The default group opens nothing, and
                // returning false lets the list expand or collapse the group as usual.
                if (!v.getTag().equals(defaultPackageId)) {
                    Fragment fragment = new ChannelListFragment();
                    Bundle b = new Bundle();
                    b.putString("package_id", v.getTag().toString());
                    fragment.setArguments(b);
                    fragmentChangeListener.onFragmentChange(fragment, true, packageList.get(v.getTag().toString()).getName());
                }
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child rows open ChannelListFragmentNew, whereas group rows open
                // ChannelListFragment. Both use the same package_id argument and name lookup.
                if (!v.getTag().equals(defaultPackageId)) {
                    Fragment fragment = new ChannelListFragmentNew();
                    Bundle b = new Bundle();
                    b.putString("package_id", v.getTag().toString());
                    fragment.setArguments(b);
                    fragmentChangeListener.onFragmentChange(fragment, true, packageList.get(v.getTag().toString()).getName());
                }
                return false;
            }
        });
    }

    @Override
    public void onNegativeButtonClick(int callerId) {
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onItemClick(int id, int viewFlag) {

    }
}
