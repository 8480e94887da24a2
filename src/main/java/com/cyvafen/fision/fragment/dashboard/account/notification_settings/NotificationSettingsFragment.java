/*
 * Lists the user's community notification types and opens a detail screen for the one tapped. When
 * the view is created, a GET request for the user's settings starts. Its reply is parsed into at
 * most two models, message first and event second, which become the adapter's list. A tap passes
 * the chosen model to NotificationDetailsFragment with this fragment as the target. That screen's
 * results come back through onActivityResult: RESULT_OK restores the toolbar title, and an update
 * result replaces the matching entry and reloads the list.
 */
package com.cyvafen.fision.fragment.dashboard.account.notification_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.NotificationSettingsRecyclerAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.NotificationSettingsModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationSettingsFragment extends BaseFragment implements NotificationSettingsRecyclerAdapter.RecyclerViewItemClickListener, HotwireNetworkDynamicallyResponseListener {

    public static final String IDENTIFIER = NotificationSettingsFragment.class.getName();
    private static final String TAG = "NotificationSettings";

    /**
     * Request code given to the detail screen as its target code; both its RESULT_OK and its
     * update result arrive under it.
     */
    private static final int UPDATE_TOOLBAR_TITLE_REQUEST_CODE = 32;

    private RecyclerView recyclerView;
    private ArrayList<NotificationSettingsModel> notificationSettingsList;

    /**
     * Request id checked in onSuccess, so the list is parsed only for the settings fetch.
     */
    public static final int GET_NOTIFICATION_LIST_REQUEST_ID = 254;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.options).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_settings, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view_notification_settings);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The fetch starts whenever a view is created; until a reply arrives, the RecyclerView has
        // no adapter.
        getAllCommunityNotifications();
    }

    private void getAllCommunityNotifications() {
        showProgressDialog();
        // The user id is appended as a path segment after the list endpoint.
        String url = GET_NOTIFICATION_SETTINGS_LIST + "/" + sharedPreference.getUserId();
        new HotwireNetworkRequest(activity, url, GET_NOTIFICATION_LIST_REQUEST_ID, this, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
    }

    /*======================= API RESPONSE CALLBACKS =======================*/

    @Override
    public void onSuccess(JSONObject jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        hideProgressDialog();
        Logger.getInstance().LogD(TAG, "onSuccess : JSON Object : " + jsonObject);
        if (requestId == GET_NOTIFICATION_LIST_REQUEST_ID) {

            if (jsonObject != null) {
                ArrayList<NotificationSettingsModel> list = parseJsonResponse(jsonObject);
                // A null list means the reply had no data object or failed to parse, and whatever
                // list is shown stays in place.
                if (list != null) {
                    addRecyclerViewAdapter(list);
                }
            }

        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        Logger.getInstance().LogD(TAG, "onError : Error Response : " + errorResponse);
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /*======================= PARSE JSON RESPONSE =======================*/
    private ArrayList<NotificationSettingsModel> parseJsonResponse(JSONObject jsonObject) {
        // Returns null rather than an empty list when data is absent or malformed; a data object
        // with neither key yields an empty list, which clears the screen.
        ArrayList<NotificationSettingsModel> notificationSettingsList = new ArrayList<>();
        Gson gson = new Gson();

        if (jsonObject != null && jsonObject.has("data")) {
            try {
                JSONObject dataObject = jsonObject.getJSONObject("data");

                if (dataObject != null && dataObject.has("comMessageNotification")) {
                    NotificationSettingsModel notificationSettingsModel = gson.fromJson(dataObject.getJSONObject("comMessageNotification").toString(), NotificationSettingsModel.class);
                    // The display type and type code are set here, not read from the reply; the
                    // code later lets onActivityResult match an updated model to its entry.
                    notificationSettingsModel.notificationType = "Community Message";
                    notificationSettingsModel.notificationTypeCode = "COM_MESSAGE_NOTIFICATION";
                    notificationSettingsList.add(notificationSettingsModel);
                }

                if (dataObject != null && dataObject.has("comEventNotification")) {
                    NotificationSettingsModel notificationSettingsModel = gson.fromJson(dataObject.getJSONObject("comEventNotification").toString(), NotificationSettingsModel.class);
                    notificationSettingsModel.notificationType = "Community Events";
                    notificationSettingsModel.notificationTypeCode = "COM_EVENT_NOTIFICATION";
                    notificationSettingsList.add(notificationSettingsModel);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }

        return notificationSettingsList;
    }

    /*======================= RESPONSE DATA HANDLING =======================*/
    private void addRecyclerViewAdapter(ArrayList<NotificationSettingsModel> list) {

        // Kept in the field because clicks and onActivityResult index into and search this list.
        this.notificationSettingsList = list;

        NotificationSettingsRecyclerAdapter adapter = new NotificationSettingsRecyclerAdapter(activity, notificationSettingsList);
        adapter.setOnRecyclerViewItemClickListener(this);
        recyclerView.setAdapter(adapter);
        HotwireUtil.addRecyclerAnimation(recyclerView);
    }

    @Override
    public void onRecyclerItemClick(View view, int position) {
        NotificationDetailsFragment notificationDetailsFragment = new NotificationDetailsFragment();
        Bundle bundle = new Bundle();
        // The key matches the one NotificationDetailsFragment reads in onCreate.
        bundle.putParcelable("NOTIFICATION_SETTINGS_MODEL", notificationSettingsList.get(position));
        notificationDetailsFragment.setArguments(bundle);
        // Setting this fragment as the target is what lets the detail screen call onActivityResult
        // here directly.
        notificationDetailsFragment.setTargetFragment(NotificationSettingsFragment.this, UPDATE_TOOLBAR_TITLE_REQUEST_CODE);
        hotwireUtil.addFragment((AppCompatActivity) activity, notificationDetailsFragment, notificationSettingsList.get(position).notificationType, true, true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == UPDATE_TOOLBAR_TITLE_REQUEST_CODE) {
            // RESULT_OK arrives from the detail screen's onDestroy, so the title is set back when
            // that screen closes.
            if (resultCode == Activity.RESULT_OK) {
                HotwireUtil.getInstance().changeToolbarTitle((AppCompatActivity) activity, activity.getString(R.string.txt_notification_settings));
            }

            // Update results can arrive while the detail screen is still open, once for each
            // successful change.
            if (resultCode == NotificationDetailsFragment.UPDATE_NOTIFICATION_LIST_RESULT_CODE) {
                if (data != null) {
                    final NotificationSettingsModel model = data.getParcelableExtra("UPDATE_NOTIFICATION_MODEL");
                    Logger.getInstance().LogD(TAG, "Updated List : " + new Gson().toJson(model));

                    // Replace the entry of the same notification type with the updated model
                    ArrayList<NotificationSettingsModel> list = new ArrayList<>();
                    for (NotificationSettingsModel item : notificationSettingsList) {
                        list.add(model.notificationTypeCode.equals(item.notificationTypeCode) ? model : item);
                    }
                    // The new list keeps the original order: with [message, event] and an updated
                    // event model it becomes [message, updated event], and a model whose code
                    // matches no entry leaves the contents unchanged.
                    addRecyclerViewAdapter(list);
                }
            }
        }
    }
}
