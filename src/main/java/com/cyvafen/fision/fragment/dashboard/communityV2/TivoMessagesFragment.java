/*
 * Fetches the inbox for the current account once the activity is created and turns the result into
 * a status that the bound layout reads. The status is 0 until a response, 1 when messages exist,
 * and 2 when the data is missing or the list is empty. While its view exists, the fragment also
 * watches the application's removed-message id and resets it to -1 after each change it handles.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableInt;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.databinding.FragmentTivoMessagesBinding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.MessagesResponse;
import com.cyvafen.fision.util.HotwireUtil;

public class TivoMessagesFragment extends BaseFragment implements HotwireNetworkResponseListener {
    private static final String TAG = TivoMessagesFragment.class.getSimpleName();
    FragmentTivoMessagesBinding fragmentTivoMessagesBinding;
    /**
     * Bound to the layout in initViews, so each set() on it reaches the view without further code.
     */
    ObservableInt uiStatus = new ObservableInt(0);
    MessagesResponse messagesResponse;

    public TivoMessagesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        fragmentTivoMessagesBinding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_tivo_messages, container, false);
        initViews();
        return fragmentTivoMessagesBinding.getRoot();
    }

    private void initViews() {
        try {
            fragmentTivoMessagesBinding.setUiCode(uiStatus);
            // Registered here and removed in onDestroyView, so the callback lives only as long as
            // the view.
            HotwireApplication.getInstance().getMessageRemovedID().addOnPropertyChangedCallback(onPropertyChangedCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        try {
            HotwireApplication.getInstance().getMessageRemovedID().removeOnPropertyChangedCallback(onPropertyChangedCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding and uiStatus already exist when the response
        // arrives.
        getInboxMessages();
    }

    private void getInboxMessages() {
        try {
            String tivoCustomerNumber = sharedPreference.getTIVOCustomerNumber();
            String mduId = sharedPreference.getMduId();
            // The accountId is the value from getTIVOCustomerNumber when TV services are enabled
            // or no MDU id is stored, and otherwise the MDU id. For example, with services off and
            // MDU id "M1", the request sends accountId=M1.
            String serviceUrl = String.format("https://api.example:9750/residentialService/restService/mobile/v2/getMessageInbox?accountId=%s&platform=mobile",
                    HotwireUtil.isTVServicesEnabled(sharedPreference) || TextUtils.isEmpty(mduId) ?
                            tivoCustomerNumber : mduId);
            // Request code 65003 is how onSuccess recognises this response.
            HotwireNetworkRequest hotwireNetworkRequest =
                    new HotwireNetworkRequest(Request.Method.GET, requireActivity(), serviceUrl,
                            65003, this,
                            MessagesResponse.class, TAG, sharedPreference);
            hotwireNetworkRequest.executeCommunityApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestCode) {
        // Other request codes are ignored; the cast expects the response to have been parsed as
        // MessagesResponse.
        if (requestCode == 65003) {
            messagesResponse = (MessagesResponse) hotwireBaseResponse;
            loadMessages();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void loadMessages() {
        try {
            // A null message list throws inside the try, so uiStatus keeps its previous value
            // instead of moving to the empty state.
            if (messagesResponse.getData() != null &&
                    messagesResponse.getData().getMessageTOList().size() > 0) {
                uiStatus.set(1);
            } else {
                uiStatus.set(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Errors and a missing connection leave uiStatus at its current value.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {

    }

    @Override
    public void onNOInternet() {

    }

    Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            Log.e(TAG, "onPropertyChanged: " + propertyId);
            // Only notifications with property id 2 are handled; any other id is just logged.
            if (propertyId == 2) {
                try {
                    int id = HotwireApplication.getInstance().getMessageRemovedID().get();
                    Log.e(TAG, "onPropertyChanged: " + id);
                    // The -1 check keeps the reset from running again if setting -1 notifies this
                    // callback.
                    if (id != -1) {
                        HotwireApplication.getInstance().setMessageRemovedID(-1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    };
}
