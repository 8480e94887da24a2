/*
 * Asks the user during first-login setup to turn on push notifications, or lets them skip through
 * a menu item. The turn-on button posts the username to the turn-on endpoint with request id 1. A
 * negative dialog tap with caller id 1 posts it to the turn-off endpoint. A successful reply or a
 * skip records that the user has been asked and loads the next screen of the first-login flow. An
 * error leaves that record unchanged.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.responseModels.HotwireDataResponse;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

public class SetupTurnOnPushNotificationFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, HotwireNetworkResponseListener {

    public static final String IDENTIFIER = SetupTurnOnPushNotificationFragment.class.getCanonicalName();


    public SetupTurnOnPushNotificationFragment() {
        // Required empty public constructor

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the skip item never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setup_turn_on_push_notification, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        Button btnTurnOn = (Button) rootView.findViewById(R.id.btn_turn_on_notif);
        btnTurnOn.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_turn_on_notif:
                setNotificationStatus(true);
                break;
        }
    }

    private void setNotificationStatus(boolean isTurnedOn) {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.getUsernameJson(sharedPreference.getUserName());
        // The boolean only selects the URL. Both calls send the same username body with request id
        // 1 and parse the reply as HotwireDataResponse.
        new HotwireNetworkRequest(Request.Method.POST, activity, isTurnedOn ? TURN_ON_PUSH_NOTIFICATION_URL : TURN_OFF_PUSH_NOTIFICATION_URL, jsonObject, 1, this, true, HotwireDataResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }

    @Override
    public void onNegativeButtonClick(int callerId) {
        // Only caller id 1 triggers the turn-off request. The error dialog in onError uses caller
        // id 3, which falls through here.
        switch (callerId) {
            case 1:
                setNotificationStatus(false);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater);
        // Inflates through the activity's MenuInflater; the menuInflater argument is not used.
        activity.getMenuInflater().inflate(R.menu.skip_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.skip:
                // Skipping records the same asked status as a successful request, so the
                // first-login flow continues past this screen.
                sharedPreference.setNotificationAskedStatus(true);
                sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
                break;
        }

        // Returns false even after handling skip.
        return false;
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // Shows the server's message, then records the asked status and advances, whether
        // notifications were turned on or off.
        hotwireUtil.showCustomToast(activity, jsonObject.getMessage(), Toast.LENGTH_LONG);
        hideProgressDialog();
        sharedPreference.setNotificationAskedStatus(true);
        sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener, activity);
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        // The asked status is left unset, so the screen stays and the user can retry or skip.
        hotwireUtil.createDialog(activity, 3, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        // No retry is made. The screen stays, and the user can tap the button again or skip.
        hideProgressDialog();
    }
}
