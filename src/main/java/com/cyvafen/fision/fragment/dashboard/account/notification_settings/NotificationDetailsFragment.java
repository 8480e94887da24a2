/*
 * Shows the delivery channels of one notification type and sends each switch change to the server.
 * onCreate takes the model from the fragment arguments and turns its email, SMS and push fields
 * into list rows. initView hands those rows to the adapter, with this fragment as the listener. A
 * change from the adapter becomes a POST; a successful reply is copied into the shared model and
 * sent back to the target fragment with result code 432. An error or a missing connection rebuilds
 * the rows from the unchanged model instead, and closing the screen sends RESULT_OK to the same
 * target.
 */
package com.cyvafen.fision.fragment.dashboard.account.notification_settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.NotificationSettingsModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDetailsFragment extends BaseFragment implements NotificationDataRecyclerAdapter.NotificationStatusChangeListener, HotwireNetworkDynamicallyResponseListener {

    private static final String TAG = "NotificationDetails";

    /**
     * Request id sent with the POST and checked in onSuccess, so only this update's reply reaches
     * updateNotificationModel.
     */
    public static final int UPDATE_NOTIFICATION_STATUE_TO_API_REQUEST_ID = 321;

    private ArrayList<NotificationData> notificationDataArrayList;
    private NotificationSettingsModel notificationSettingsModel;

    /**
     * Result code the target fragment matches before it reads the updated model from the returned
     * intent; it differs from RESULT_OK, which onDestroy sends.
     */
    public static final int UPDATE_NOTIFICATION_LIST_RESULT_CODE = 432;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // The key must match the one the caller uses when it puts the model in the arguments;
        // without it the model stays null and no rows are built.
        if (bundle != null && bundle.containsKey("NOTIFICATION_SETTINGS_MODEL")) {
            notificationSettingsModel = bundle.getParcelable("NOTIFICATION_SETTINGS_MODEL");
        }

        if (notificationSettingsModel != null) {
            // The list is built from the saved model; server updates go back to the caller rather
            // than redrawing this screen, and a failed update rebuilds it from the model.
            notificationDataArrayList = prepareNotificationDataList(notificationSettingsModel);
        }
        // Needed so that onPrepareOptionsMenu runs and can hide the shared options item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs each time the menu is prepared, so the item stays hidden for as long as this
        // fragment contributes to the menu.
        menu.findItem(R.id.options).setVisible(false);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notification_details, container, false);
        initView(view);
        setHasOptionsMenu(true);
        return view;
    }

    private void initView(View view) {
        TextView tvCommunityNotificationHeaderText = view.findViewById(R.id.tv_community_notification_header_text);
        TextView tvCommunityNotificationContentText = view.findViewById(R.id.tv_community_notification_content_text);
        tvCommunityNotificationHeaderText.setText(notificationSettingsModel.desc.name);
        tvCommunityNotificationContentText.setText(notificationSettingsModel.desc.description);

        CardView cvCommunityNotification = view.findViewById(R.id.cv);

        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_notification_settings_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        // The card is hidden but keeps its space when the model has none of the three channel
        // fields; for example, all three null gives an empty list.
        if (notificationDataArrayList.size() > 0) {
            cvCommunityNotification.setVisibility(View.VISIBLE);
        } else {
            cvCommunityNotification.setVisibility(View.INVISIBLE);
        }

        // Passing this fragment as the listener routes every switch change to
        // onNotificationStatusChanged.
        NotificationDataRecyclerAdapter recyclerAdapter = new NotificationDataRecyclerAdapter(activity, notificationDataArrayList, this);

        recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Adds one row for each channel whose field is non-null, always in email, SMS, push order.
     * Each row carries the model's type code and its own channel code, so the serialized row names
     * both. With only email and push set, the result has two rows: email, then push.
     */
    private ArrayList<NotificationData> prepareNotificationDataList(NotificationSettingsModel notificationSettingsModel) {
        ArrayList<NotificationData> notificationDataArrayList = new ArrayList<>();

        if (notificationSettingsModel.notificationEmail != null) {
            NotificationData notificationData = new NotificationData();
            notificationData.setNotificationText("Send Email Notification");
            notificationData.setNotificationEnabled(notificationSettingsModel.notificationEmail);
            notificationData.setNotificationTypeCode(notificationSettingsModel.notificationTypeCode);
            notificationData.setNotificationDeliveryTypeCode("NOTIFICATION_EMAIL");

            notificationDataArrayList.add(notificationData);
        }

        if (notificationSettingsModel.notificationSms != null) {
            NotificationData notificationData = new NotificationData();
            notificationData.setNotificationText("Send SMS Notification");
            notificationData.setNotificationEnabled(notificationSettingsModel.notificationSms);
            notificationData.setNotificationTypeCode(notificationSettingsModel.notificationTypeCode);
            notificationData.setNotificationDeliveryTypeCode("NOTIFICATION_SMS");

            notificationDataArrayList.add(notificationData);
        }

        if (notificationSettingsModel.notificationPush != null) {
            NotificationData notificationData = new NotificationData();
            notificationData.setNotificationText("Send Push Notification");
            notificationData.setNotificationEnabled(notificationSettingsModel.notificationPush);
            notificationData.setNotificationTypeCode(notificationSettingsModel.notificationTypeCode);
            notificationData.setNotificationDeliveryTypeCode("NOTIFICATION_PUSH");

            notificationDataArrayList.add(notificationData);
        }

        return notificationDataArrayList;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tell the target fragment that this screen has closed
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
    }

    @Override
    public void onNotificationStatusChanged(NotificationData notificationData) {
        Gson gson = new Gson();
        // Only the changed row is sent, not the whole list; its fields, as Gson names them, become
        // the single element of notificationData.
        String jsonString = gson.toJson(notificationData);

        try {
            Logger.getInstance().LogD(TAG, "Notification Data String : " + jsonString);
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONObject jsonObjectRoot = new JSONObject();

            JSONObject jsonObjectData = new JSONObject();
            JSONArray jsonArrayNotificationData = new JSONArray();
            jsonArrayNotificationData.put(jsonObject);
            // The user id comes from shared preferences, so the payload has the shape data →
            // {userId, notificationData: [row]}.
            jsonObjectData.put("userId", sharedPreference.getUserId());
            jsonObjectData.put("notificationData", jsonArrayNotificationData);
            jsonObjectRoot.put("data", jsonObjectData);

            Logger.getInstance().LogD(TAG, "Final Request Object : " + jsonObjectRoot);
            changeNotificationStatusToAPI(jsonObjectRoot);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON failure stops before any request is made, so the toast is the only report of
            // it.
            hotwireUtil.showToast(activity, activity.getString(R.string.txt_some_error_occurs), Toast.LENGTH_SHORT);
        }
    }

    private void changeNotificationStatusToAPI(JSONObject jsonObject) {
        // The dialog opened here is closed by whichever callback the request ends in: onSuccess,
        // onError or onNOInternet.
        showProgressDialog();
        // POST to the settings update endpoint with this fragment as listener; the request id lets
        // the two-argument onSuccess recognise the reply.
        new HotwireNetworkRequest(Request.Method.POST, activity, POST_NOTIFICATION_SETTINGS_UPDATE, jsonObject, UPDATE_NOTIFICATION_STATUE_TO_API_REQUEST_ID, this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference, "").executeToServer();
    }

    private void updateNotificationModel(JSONObject jsonObjectResponse) {
        Logger.getInstance().LogD(TAG,"updateNotificationModel : " + jsonObjectResponse);
        Logger.getInstance().LogD(TAG,"updateNotificationModel : Before " + new Gson().toJson(notificationSettingsModel));
        try {
            // A reply without data throws here; the model then stays as it was but is still sent
            // back below.
            JSONObject dataObject = jsonObjectResponse.getJSONObject("data");
            JSONObject dataObjectChild = null;
            if (dataObject != null && dataObject.has("comMessageNotification")) {
                dataObjectChild = dataObject.getJSONObject("comMessageNotification");
            }

            // Checked after the message block, so if a reply holds both objects the event settings
            // win.
            if (dataObject != null && dataObject.has("comEventNotification")) {
                dataObjectChild = dataObject.getJSONObject("comEventNotification");
            }

            // Each channel is copied only when the reply contains it, so a missing key keeps the
            // earlier value.
            if (dataObjectChild != null && dataObjectChild.has("notificationEmail")) {
                notificationSettingsModel.notificationEmail = dataObjectChild.getString("notificationEmail");
            }

            if (dataObjectChild != null && dataObjectChild.has("notificationSms")) {
                notificationSettingsModel.notificationSms = dataObjectChild.getString("notificationSms");
            }

            if (dataObjectChild != null && dataObjectChild.has("notificationPush")) {
                notificationSettingsModel.notificationPush = dataObjectChild.getString("notificationPush");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        Logger.getInstance().LogD(TAG, "updateNotificationModel : After : " + new Gson().toJson(notificationSettingsModel));
        Intent returnIntent = new Intent();
        // The target reads the model from this key when the result code is
        // UPDATE_NOTIFICATION_LIST_RESULT_CODE.
        returnIntent.putExtra("UPDATE_NOTIFICATION_MODEL", notificationSettingsModel);
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), UPDATE_NOTIFICATION_LIST_RESULT_CODE, returnIntent);
        }
    }

    /*================== API CALLBACKS ==================*/

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // The one-argument callback only closes the dialog; replies are handled in the overload
        // that carries the request id.
        hideProgressDialog();
    }

    @Override
    public void onSuccess(JSONObject jsonObject, int requestId) {
        Logger.getInstance().LogD(TAG, "onSuccess : update Notification Status " + jsonObject);
        hideProgressDialog();
        if (requestId == UPDATE_NOTIFICATION_STATUE_TO_API_REQUEST_ID) {
            if (jsonObject != null) {
                updateNotificationModel(jsonObject);
            }
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // Only a successful reply changes the model, so rebuilding from it puts the rows back to
        // their last confirmed state.
        restoreNotificationList();
        hotwireUtil.showToast(activity, activity.getString(R.string.txt_some_error_occurs), Toast.LENGTH_SHORT);
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
        restoreNotificationList();
    }

    private void restoreNotificationList() {
        View view = getView();
        // Skips the rebuild when there is no view, for example when the reply arrives after the
        // fragment's view was destroyed.
        if (view == null || notificationSettingsModel == null) {
            return;
        }
        notificationDataArrayList = prepareNotificationDataList(notificationSettingsModel);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_notification_settings_list);
        // A new adapter replaces the old one, so every row is bound again from the fresh list.
        recyclerView.setAdapter(new NotificationDataRecyclerAdapter(activity, notificationDataArrayList, this));
    }

}
