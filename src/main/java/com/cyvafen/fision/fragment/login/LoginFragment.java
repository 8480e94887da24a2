/*
 * Runs the login screen. It checks that the username and password are not empty, posts them as
 * JSON to the login endpoint, and on success stores the returned user, site, customer and property
 * data in shared preferences, the application singleton and common_class before restarting the app
 * through SplashActivity. A response missing site, customer or property data, or a site division
 * code, opens ResidentialActivity instead. Failures turn the status code into either a
 * server-error or an invalid-login dialog, and both outcomes log a "Login" event with the trimmed
 * username and the status. initViews sets every view field that the later callbacks use.
 */
package com.cyvafen.fision.fragment.login;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.activity.IntroSliderActivity;
import com.cyvafen.fision.activity.ResidentialActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.services.DeleteEPGdatabaseonDayChangeService;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.HashMap;

import org.json.JSONObject;

public class LoginFragment extends BaseFragment implements View.OnClickListener, DialogButtonClickListener, HotwireNetworkResponseListener {

    public final static String IDENTIFIER = LoginFragment.class.getCanonicalName();
    private static final String TAG = "LoginFragment";
    private Button mSubmit;
    private EditText mEtUsername;
    private EditText mEtPassword;
    private TextInputLayout mInputLayoutUsername;
    private TextInputLayout mInputLayoutPassword;
    /**
     * Taken from getActivity in onCreateView and later passed to the helpers that save preferences
     * and to common_class.
     */
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        TextView loginTV = view.findViewById(R.id.tv_take_tour);
        loginTV.setOnClickListener(this);
        TextView signup = view.findViewById(R.id.tv_sign_up);
        signup.setOnClickListener(this);
        TextView forgot = view.findViewById(R.id.tv_forgot);
        forgot.setOnClickListener(this);
        mInputLayoutUsername = (TextInputLayout) view.findViewById(R.id.input_layout_username);
        mEtUsername = (EditText) view.findViewById(R.id.et_username);
        // Input is capped at 32 characters for the username and 20 for the password.
        setEditTextMaxLength(mEtUsername, 32);
        // Fills in the last stored username so returning users only type the password.
        mEtUsername.setText(sharedPreference.getUserName());

        TextView textView = view.findViewById(R.id.build_version);
        // The version shown is the version resource, a space, and a fixed string, for example
        // "Version 2.2.135".
        textView.setText(getString(R.string.version).concat(" ").concat("2.2.135"));

        mInputLayoutPassword = (TextInputLayout) view.findViewById(R.id.input_layout_password);
        mEtPassword = (EditText) view.findViewById(R.id.et_password);
        setEditTextMaxLength(mEtPassword, 20);
        mSubmit = view.findViewById(R.id.submit);
        PushDownAnim.setPushDownAnimTo(mSubmit);
        mSubmit.setOnClickListener(this);
        // The keyboard's Done action on the password field sends a click to submit, so it goes
        // through the same validation and request path.
        mEtPassword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mSubmit.performClick();
                return true;
            }
            return false;
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tv_forgot:
                startActivity(new Intent(activity, ForgotLoginActivity.class));
                break;

            case R.id.submit:
                // The && stops at the first failure, so when both fields are empty only the
                // username error appears and the keyboard opens on that field.
                if (isUsernameNonEMpty(true) && isPasswordNonEMpty(true)) {
                    // The request runs asynchronously, so the service start, the keyboard hiding
                    // and the preference flag all happen before any response arrives.
                    attempLogin();
                    requireActivity().startService(new Intent(getActivity(), DeleteEPGdatabaseonDayChangeService.class));
                    HotwireUtil.hideKeyboard(activity);
                    if (!sharedPreference.getLatestAppInstalled())
                        sharedPreference.setLatestAppInstalled(true);
                }
                break;
            case R.id.tv_take_tour:
                Intent intent = new Intent(activity, IntroSliderActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Flags are ORed together, so the intro opens with NEW_TASK, CLEAR_TOP and
                // CLEAR_TASK, which clears the current task first.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.tv_sign_up:
                userLoginInterface.goToGetStarted();
                break;
        }

    }

    private boolean isUsernameNonEMpty(boolean showError) {
        // The text is not trimmed here, so an entry of only spaces counts as filled in.
        if (!mEtUsername.getText().toString().equals("")) {
            // Clears any error left over from an earlier empty submit.
            mInputLayoutUsername.setError(null);
            return true;
        } else if (showError) {
            mInputLayoutUsername.setError(activity.getString(R.string.empty_username));
            hotwireUtil.showKeyBoard(activity, mEtUsername);
        }
        return false;
    }

    private boolean isPasswordNonEMpty(boolean showError) {
        if (!mEtPassword.getText().toString().equals("")) {
            mInputLayoutPassword.setError(null);
            return true;
        } else if (showError) {
            mInputLayoutPassword.setError(activity.getString(R.string.password_empty));
            hotwireUtil.showKeyBoard(activity, mEtPassword);
        }
        return false;
    }


    private void attempLogin() {
        showProgressDialog();
        // The raw field values are sent, while the extras passed to the splash screen are trimmed.
        JSONObject jsonObjectRequest = JsonRequests.datatUsernamePassword(mEtUsername.getText().toString(), mEtPassword.getText().toString());
        HotwireNetworkRequest networkRequest = new HotwireNetworkRequest(Request.Method.POST, activity, LOGIN_URL, jsonObjectRequest, 1, this,
                true, LoginResponse.class, getClass().getSimpleName(), sharedPreference);
        networkRequest.executeToServer();
    }

    @Override
    public void onNegativeButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onPositiveButtonClick(int dialogId, DialogInterface dialog) {
        dialog.dismiss();


    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // The cast relies on the LoginResponse class that was registered with the request.
        LoginResponse.Data dataResponse = ((LoginResponse) jsonObject).getData();
        addFabricEvent("success");
        hideProgressDialog();
        LoginResponse.SiteData siteData = dataResponse.getSiteData();
        // A missing site section gives a null mduId, which skips the analytics property below.
        String mduId = siteData != null ? siteData.getMduId() : null;
        Log.d(TAG, "MDU ID : " + mduId);
        if (mduId != null && mduId.length() > 0) {
            FirebaseAnalytics.getInstance(activity).setUserProperty("mdu_customer_id", mduId);
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, "LoginScreen", null);
        }
        LoginResponse.CustomerData customerData = dataResponse.getCustomerData();
        LoginResponse.PropertyData propertyData = dataResponse.getPropertyData();

        // All three sections and a non-empty site division code are required. Otherwise the user
        // goes to ResidentialActivity, and this activity is not finished.
        if (null != siteData && null != customerData && null != propertyData && !TextUtils.isEmpty(siteData.getDivisionCode())) {
            hotwireUtil.saveUserDetailsToSharedPrefs(dataResponse, sharedPreference, mContext);

            // The user type comes from the site division code together with the property's
            // division code, service provider id and type, and the customer class code.
            hotwireUtil.saveAppUserTypeNew(activity, siteData.getDivisionCode(), propertyData.getDivisionCode(), propertyData.getServiceProviderId(), propertyData.getServiceProviderType(), customerData.getCustClassCode());

            HotwireApplication.getInstance().setLoginResponse(dataResponse);
            new common_class(mContext).setpropertydata(String.valueOf(new Gson().toJson(propertyData)));
            new common_class(mContext).setHouseInfoData(String.valueOf(new Gson().toJson(siteData)));

            sharedPreference.setLastPasswordEnteredTimeToNow();

            common_class common = new common_class(mContext);

            // When entry came from a deep link, the splash screen is flagged to reload.
            if (common.getIsDeepLink()) {
                common.setSplashReloadStatus(true);
            }

            // An empty email or phone, an unverified email or phone, or a customer without a PIN
            // or security question sets first-time login status 1. Each check compares exactly
            // against "" or "0".
            if (dataResponse.getUser().getEmail().equalsIgnoreCase("") || dataResponse.getUser().getEmailVerified().equalsIgnoreCase("0") || dataResponse.getUser().getMobilePhone().equalsIgnoreCase("") || dataResponse.getUser().getMobilePhoneVerified().equalsIgnoreCase("0") || customerData.getHasPin().equalsIgnoreCase("0") || customerData.getHasSecurityQuestion().equalsIgnoreCase("0")) {
                sharedPreference.setFirstTimeLoginStatus(1);
            }

            Intent intent = new Intent(getActivity(), SplashActivity.class);
            // The splash screen receives the login origin and the trimmed credentials. The zero
            // transition hides the animation, and finish removes login from the back stack.
            intent.putExtra("FROM_LOGIN", true);
            intent.putExtra("USER_NAME_", mEtUsername.getText().toString().trim());
            intent.putExtra("USER_PASS", mEtPassword.getText().toString().trim());
            requireActivity().startActivity(intent);
            requireActivity().overridePendingTransition(0, 0);
            requireActivity().finish();
        } else {
            Intent intent = new Intent(activity, ResidentialActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        try {
            hideProgressDialog();
            // Without a status code the server-error text stays as the default. Codes 500 and 408
            // keep it, and any other code, for example "401", shows the invalid-login text.
            String title = activity.getString(R.string.txt_server_error);
            String message = getString(R.string.server_response_error_msg);

            if (errorResponse != null && errorResponse.getStatusCode() != null) {
                Logger.getInstance().LogD(TAG, "Status Code : " + errorResponse.getStatusCode());

                switch (errorResponse.getStatusCode()) {
                    case "500":
                    case "408":
                        title = getString(R.string.txt_server_error);
                        message = getString(R.string.server_response_error_msg);
                        break;
                    default:
                        title = getString(R.string.invalid_login);
                        message = activity.getString(R.string.login_failed);
                        break;
                }
            }

            // Dialog id 1 with this listener sends the taps to the button callbacks, which only
            // dismiss the dialog.
            hotwireUtil.createDialogNew(activity, 1, this, title, message, R.string.ok, 0, false).show();
            // The failure event is logged only when the dialog was built and shown without an
            // exception.
            addFabricEvent("failure");
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onNOInternet() {
        // The no-internet path only hides the progress dialog and shows the user no message.
        hideProgressDialog();
    }

    /**
     * Logs a "Login" event whose map carries the trimmed username and the given status under
     * "messageKey".
     */
    private void addFabricEvent(String status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Username", mEtUsername.getText().toString().trim());
        map.put("messageKey", status);
        FabricIOUtils.logCustomEvent(activity, "Login", map);
    }
}
