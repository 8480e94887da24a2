/*
 * Asks the user to confirm deleting their account and, once confirmed, sends a DELETE request
 * carrying the stored user id. Continue opens the confirmation dialog and Not now returns to the
 * previous screen. In the dialog, the positive button starts the request and the negative button
 * dismisses it and leaves the screen as well. When the server reports success, locally held app
 * data is cleared, the user is logged out, the activity finished and login started again.
 */
package com.cyvafen.fision.fragment.dashboard.account.user_account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import org.json.JSONObject;

/**
 * A class to handle delete user.
 * <p>
 * This class extends {@link BaseFragment} to make network calls.
 * This class also implements {@link View.OnClickListener} to handle the button click events.
 */

public class DeleteUserAccountFragment extends BaseFragment implements
        View.OnClickListener, DialogButtonClickListener,DialogButtonListener, HotwireNetworkResponseListener {

    public static final String IDENTIFIER = DeleteUserAccountFragment.class.getName();

    /**
     * Caller id for the delete request; onSuccess ignores responses tagged with any other id.
     */
    private static final int DELETE_USER_ACCOUNT_ID = 1;
    /**
     * Set from getActivity() in onCreate, so it is null before that runs.
     */
    protected Activity activity;
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Id given to the delete confirmation dialog; onPositiveButtonClick sends the request only for
     * this id.
     */
    private final int DIALOG_ID_SIGN_OUT = 99;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_delete_user_account, container, false);
        initViews(rootView);
        return rootView;
    }
    /**
     * A method to initialize the screen UI views.
     *
     * @param rootView is the reference to the views of the screen.
     */
    private void initViews(View rootView) {
        Button mBtnContinue;
        TextView mTxtNotNow;
        mBtnContinue = (Button) rootView.findViewById(R.id.btn_continue);
        mTxtNotNow = (TextView) rootView.findViewById(R.id.mTxtOptionNotNow);
        mBtnContinue.setOnClickListener(this);
        mTxtNotNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_continue:
                hotwireUtil.createDeleteUserDialog(activity, DIALOG_ID_SIGN_OUT, this);
                break;
            case R.id.mTxtOptionNotNow:
                // Not now leaves without asking, by popping the top back-stack entry.
                this.requireActivity().getSupportFragmentManager().popBackStack();
                break;
        }

    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {

        if(callerId == DIALOG_ID_SIGN_OUT){
            fetchUserDeleteDataFromServer();
        }else {
            // Any other dialog id just dismisses the dialog.
            dialog.dismiss();
        }

    }

    private void fetchUserDeleteDataFromServer(){
        try {
            showProgressDialog();
            // The body holds only the user id kept in shared preferences; any exception while
            // building or queueing the request is caught and reported with a short toast.
            JSONObject dataObject = JsonRequests.dataUserId(sharedPreference.getUserId());
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.DELETE,
                    activity, DELETE_USER, dataObject,
                    DELETE_USER_ACCOUNT_ID, this, true
                    , HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference
            );
            request.executeToServer();
         } catch (Exception e) {
            Toast.makeText(activity, "Unable to get Data from Server",Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

    }

    @Override
    public void onNegativeButtonClick(int callerId,DialogInterface dialog) {
        // Declining in the confirmation dialog both closes it and leaves the screen.
        dialog.dismiss();
        requireActivity().getSupportFragmentManager().popBackStack();
    }
    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        // do not write code here
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int callerId) {
        if (callerId == DELETE_USER_ACCOUNT_ID) {

            try {
                hideProgressDialog();
                // Local state is wiped before logout: the stored location is blanked, the cached
                // announcement, wifi and API data are set to null, shared preferences are reset
                // and deleteEpg is called. An exception at any step skips the remaining steps,
                // hides the progress dialog and leaves the user on this screen.
                common_class mCoreclass = new common_class(activity.getApplicationContext());
                mCoreclass.setebsLoc("");
                HotwireApplication.getInstance().setWhatsNewAnnouncement(null);
                HotwireApplication.getInstance().setWifiResponseData(null);
                mCoreclass.sharedPrefReset();
                HotwireApplication.getInstance().mApiInfoData = null;
                hotwireUtil.deleteEpg(activity.getApplicationContext());
                userLoginInterface.attemptLogout();
                activity.finish();
                userLoginInterface.attemptLogin(true);
            }catch (Exception e){
                hideProgressDialog();
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int callerId) {
        hideProgressDialog();
        // Server errors show their message in an OK-only alert with id 1, whose callbacks here are
        // empty.
        hotwireUtil.createDialog(activity, 1, this,
                activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }



}
