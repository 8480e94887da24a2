/*
 * Shows a list of devices, sorted by name and built from one device-list request per ID in
 * hotwireUtil's unique mrSubId set. Loading starts in onCreateView. Each response lands in
 * onSuccess, which merges it into the shared deviceModels list, re-sorts it and rebinds the
 * RecyclerView adapter, while apiResponseCount tracks how many of the batch have answered. Tapping
 * a row opens DeviceInfoFragment with this fragment as its target. That fragment's results in
 * onActivityResult either restore the toolbar title or trigger a full reload after a rename.
 */
package com.cyvafen.fision.fragment.dashboard.support.device_management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DeviceListRecyclerAdapter;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.DeviceModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.GetDeviceListResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;

public class DeviceListFragment extends BaseFragment implements Const, DeviceListRecyclerAdapter.RecyclerViewItemClickListener, HotwireNetworkResponseListener {

    public static final String IDENTIFIER = DeviceListFragment.class.getName();
    private static final String TAG = DeviceListFragment.class.getSimpleName();
    /**
     * Shared by every per-mrSubId request, so onSuccess and onError tell device-list responses
     * apart only by this ID, not by which mrSubId they answer.
     */
    private static final int REQUEST_ID_LOAD_DEVICE_LIST = 409;
    /**
     * Request code handed to DeviceInfoFragment through setTargetFragment; onActivityResult acts
     * only on results that carry it.
     */
    private static final int UPDATE_DEVICE_LIST_TITLE_REQUEST_CODE = 1000;
    private RecyclerView rvDeviceList;
    private ArrayList<DeviceModel> deviceModels;
    /**
     * Number of device-list responses received in the current batch; compared with the size of the
     * mrSubId set to detect the last one.
     */
    private int apiResponseCount;
    private LinearLayout listContainer;
    private TextView tvNoDeviceFound;
    /**
     * Set once the group header has been added to listContainer, so later responses and reloads
     * don't stack extra headers; nothing clears it for this instance.
     */
    private boolean isDeviceListGroupHeaderShowing = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_list, container, false);
        initView(rootView);
        // The fetch runs after initView because it uses rvDeviceList and tvNoDeviceFound, which
        // initView has just bound.
        getDeviceListFromAPI();
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Track Screen View
        HotwireUtil.addFabricEvent(activity, sharedPreference.getUserName(), "Device_Settings_List_View", "true");
    }

    private void initView(View rootView) {
        rvDeviceList = rootView.findViewById(R.id.recycler_view_device_list);
        rvDeviceList.setLayoutManager(new LinearLayoutManager(activity));
        listContainer = rootView.findViewById(R.id.services_item_list_container);
        tvNoDeviceFound = rootView.findViewById(R.id.text_view_no_device_found);
    }

    @Override
    public void onRecyclerItemClick(View view, int position) {
        navigateToDeviceListItem(deviceModels, position);

    }

    /**
     * pos indexes the sorted deviceModels list, the same list the adapter was built from. The
     * chosen device goes to DeviceInfoFragment under the DEVICE_MODEL key, and this fragment is
     * registered as its target so the result comes back to onActivityResult.
     */
    private void navigateToDeviceListItem(ArrayList<DeviceModel> deviceModels, int pos) {
        DeviceInfoFragment deviceInfoFragment = new DeviceInfoFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("DEVICE_MODEL", deviceModels.get(pos));
        deviceInfoFragment.setArguments(bundle);
        deviceInfoFragment.setTargetFragment(this, UPDATE_DEVICE_LIST_TITLE_REQUEST_CODE);
        hotwireUtil.addFragment((AppCompatActivity) activity, deviceInfoFragment, deviceModels.get(pos).getName(), true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // RESULT_OK puts the list title back on the toolbar after the detail screen closes; the
        // two checks are independent, so a rename result only reloads.
        if (requestCode == UPDATE_DEVICE_LIST_TITLE_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.txt_device_list));
        }
        if (requestCode == UPDATE_DEVICE_LIST_TITLE_REQUEST_CODE && resultCode == DeviceInfoFragment.RENAME_DEVICE_RESULT_CODE) {
            getDeviceListFromAPI();
        }
    }

    private void getDeviceListFromAPI() {
        // A null or empty set means there is nothing to query, so the empty-state text is shown
        // without any request or progress dialog.
        HashSet<String> mrSubIds = hotwireUtil.getUniqueMrSubIdList(activity);
        if (mrSubIds != null && mrSubIds.size() > 0) {
            showProgressDialog();
            // A fresh list and a detached adapter keep a reload from showing or appending to the
            // previous results while the new batch arrives.
            deviceModels = new ArrayList<>();
            rvDeviceList.setAdapter(null);
            for (String mrSubId : mrSubIds) {
                String url = GET_LOAD_DEVICE_LIST + "/" + mrSubId;
                Log.e(TAG, "getDeviceListFromAPI: " + url);
                // The requests run side by side and may answer in any order; onSuccess merges each
                // answer as it comes in.
                HotwireNetworkRequest apiRequest = new HotwireNetworkRequest(Request.Method.GET, activity, url, REQUEST_ID_LOAD_DEVICE_LIST, this, GetDeviceListResponse.class, getClass().getSimpleName(), sharedPreference);
                apiRequest.executeToServer();
            }
        } else {
            showNoDeviceAvailableScreen();
        }
    }

    private void showNoDeviceAvailableScreen() {
        tvNoDeviceFound.setVisibility(View.VISIBLE);
    }

    private void addDeviceListGroupHeader() {
        new DashBoardItemListManager(activity, listContainer, getString(R.string.txt_devices), "", "", 0, 0, true);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        switch (requestID) {
            case REQUEST_ID_LOAD_DEVICE_LIST:
                // Counted before the null check, so a null response still uses up one slot of the
                // batch.
                apiResponseCount++;
                if (jsonObject != null) {
                    if (!isDeviceListGroupHeaderShowing) {
                        addDeviceListGroupHeader();
                        isDeviceListGroupHeaderShowing = true;
                    }
                    GetDeviceListResponse response = (GetDeviceListResponse) jsonObject;
                    ArrayList<DeviceModel> deviceModels = response.getData().getCustomerDeviceData();
                    this.deviceModels.addAll(deviceModels);
                    // Re-sorted after every merge so the partial list is already in order.
                    // String.compareTo is case-sensitive, so for example "Zeta" sorts before
                    // "alpha".
                    Collections.sort(this.deviceModels, new Comparator<DeviceModel>() {
                        @Override
                        public int compare(DeviceModel deviceModel1, DeviceModel deviceModel2) {
                            return deviceModel1.getName().compareTo(deviceModel2.getName());
                        }
                    });
                    // True on the last response of the batch, e.g. after the third onSuccess with
                    // three mrSubIds; the set is fetched again here rather than cached.
                    if (apiResponseCount == hotwireUtil.getUniqueMrSubIdList(activity).size()) {
                        hideProgressDialog();

                        if (this.deviceModels != null && this.deviceModels.size() == 0) {
                            showNoDeviceAvailableScreen();
                        } else {
                            apiResponseCount = 0;
                            addRecyclerViewAdapter();
                        }

                    } else {
                        // Earlier responses also close the dialog and bind what has arrived so
                        // far, so the list grows as each response comes in.
                        hideProgressDialog();

                        if (this.deviceModels != null && this.deviceModels.size() == 0) {
                            showNoDeviceAvailableScreen();
                        } else {
                            addRecyclerViewAdapter();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    private void addRecyclerViewAdapter() {
        DeviceListRecyclerAdapter deviceListRecyclerAdapter = new DeviceListRecyclerAdapter(activity, deviceModels);
        deviceListRecyclerAdapter.setOnRecyclerViewItemClickListener(DeviceListFragment.this);
        rvDeviceList.setAdapter(deviceListRecyclerAdapter);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQUEST_ID_LOAD_DEVICE_LIST:
                // The empty-state text appears only if no earlier response in the batch has
                // supplied a device; otherwise the partial list stays visible.
                if(deviceModels == null || deviceModels.size()<1){
                    showNoDeviceAvailableScreen();
                }

                break;
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }
}
