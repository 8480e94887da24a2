/*
 * Wraps the app's HTTP calls over Volley. Each instance holds one request's URL, method code,
 * optional JSON body, request id, and either a typed or a raw-JSON listener; executeToServer or
 * one of the specialised execute methods builds the request and queues it. Responses go either
 * straight to the raw-JSON listener or through startBackgroundTask, which converts the JSON to
 * responseClass on a pool thread and reports the outcome on the main thread. HTTP failures pass
 * through sendError or sendErrorDynamic, which turn server message keys into app-wide actions such
 * as an offline screen, a logout or a lock screen. Static methods renew the login JWT against
 * LOGIN_URL and, through refreshMDSToken and MDSTokenMaker, a second token fetched with that JWT;
 * they share the static listener, the static retry counter and the re-refresh flag kept in
 * HotwireSharedPreference.
 */
package com.cyvafen.fision.network;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AppUpdateActivity;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.AdministrativeLockFragment;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.interfaces.UserLoginInterface;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;
import com.cyvafen.fision.util.JsonUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Const lets LOGIN_URL and the other shared constants be used here without
 * qualification.
 */
public class HotwireNetworkRequest implements Const {

    public static final String TAG = "HotwireNetworkRequest";
    /**
     * Passed with one retry and a multiplier of 1.0 to Volley's DefaultRetryPolicy, which grows
     * the timeout by timeout × multiplier before retrying. A slow call therefore waits 60 s, then
     * up to 120 s on its single retry.
     */
    private static final int CONNECTION_TIMEOUT = 60000; /*milliseconds*/
    /**
     * Used only for the image upload; with the same retry settings it gives 15 s on the first
     * attempt and 30 s on the retry.
     */
    private static final int MULTIPART_REQUEST_TIMEOUT = 15000; /*milliseconds*/
    /**
     * Set to true when refreshToken actually sends a refresh request; nothing in this class sets
     * it back to false.
     */
    public static boolean isRefreshTokenCalled = false;
    /**
     * A single listener shared by every instance and static method, installed through
     * setOnTokenRefreshListener. refreshToken notifies it only when the context is a
     * SplashActivity, while the JWT error paths notify it whatever the context.
     */
    private static OnTokenRefreshListener onTokenRefreshListener;
    /**
     * A static counter shared by every refreshMDSToken call chain. It limits automatic MDS retries
     * to two, and only the success handler of the MDS task that runs after a JWT refresh resets it
     * to zero.
     */
    static   int retryCount = 0;
    /**
     * Chooses how a response is delivered: -1 selects the listener callbacks without an id, and
     * fixed ids in the GET and POST paths send raw JSON to the dynamic listener instead.
     */
    private final int requestId;
    private final String Url;
    private final String tag;
    private final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Used for string resources, preferences, the Volley queue and starting activities, and it is
     * also cast to BaseActivity or FragmentChangeListener when an error needs app-wide handling.
     */
    private final Activity context;
    /**
     * The model type that JsonUtil converts responses into; startBackgroundTask and the community
     * GET cast the result to HotwireBaseResponse.
     */
    private final Class<?> responseClass;
    private String emptyString = "";
    /**
     * Typed listener that receives converted models. Each constructor sets this one or the dynamic
     * one, never both.
     */
    private HotwireNetworkResponseListener hotwireNetworkResponseListener;
    /**
     * Raw-JSON listener, set only by the overloads that take a
     * HotwireNetworkDynamicallyResponseListener.
     */
    private HotwireNetworkDynamicallyResponseListener hotwireNetworkDynamicallyResponseListener;
    /**
     * Uses Volley's Request.Method codes: 0 GET, 1 POST, 2 PUT, 3 DELETE and 5 OPTIONS.
     * executeToServer dispatches on these values, and any other value sends nothing and calls no
     * listener.
     */
    private int inputType;
    /**
     * Request body, which stays null for the constructors that take no JSON.
     */
    private JSONObject Json;
    /**
     * isSavedInDb gates the call to saveInDb after conversion. isAuthNeeded affects only the POST
     * headers, and only the isNeedAuth constructor can make it false.
     */
    private boolean isSavedInDb, isAuthNeeded = true;

    /**
     * When non-null, executeToServer runs refreshToken first and makeGetRequest adds an
     * Authorization header. The community GET creates it on demand if it is missing.
     */
    private HotwireSharedPreference sharedPreferences;

    /**
     * Typed-listener constructor without a body. Passing preferences turns on the token check in
     * executeToServer and the GET Authorization header.
     */
    public HotwireNetworkRequest(int inputType, Activity context, String url, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 Class<?> responseClass, String tag,
                                 HotwireSharedPreference sharedPreferences) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = inputType;
        this.tag = tag;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Typed-listener constructor with a JSON body and the save-in-db flag, used for POST, PUT,
     * DELETE or OPTIONS through executeToServer.
     */
    public HotwireNetworkRequest(int inputType, Activity context, String url,
                                 JSONObject json, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 boolean isSaveInDb, Class<?> responseClass, String tag,
                                 HotwireSharedPreference sharedPreferences) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.Json = json;
        this.isSavedInDb = isSaveInDb;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = inputType;
        this.tag = tag;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Raw-JSON listener variant of the body constructor. The trailing dynamic string only selects
     * this overload and is not stored.
     */
    public HotwireNetworkRequest(int inputType, Activity context, String url,
                                 JSONObject json, int requestId,
                                 HotwireNetworkDynamicallyResponseListener hotwireNetworkResponseListener,
                                 boolean isSaveInDb, Class<?> responseClass, String tag,
                                 HotwireSharedPreference sharedPreferences, String dynamic) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.Json = json;
        this.isSavedInDb = isSaveInDb;
        this.responseClass = responseClass;
        this.hotwireNetworkDynamicallyResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = inputType;
        this.tag = tag;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Has no preferences parameter, so executeToServer skips refreshToken. Passing isNeedAuth as
     * false drops the Authorization header from a POST.
     */
    public HotwireNetworkRequest(int inputType, Activity context, String url,
                                 JSONObject json, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 boolean isSaveInDb, Class<?> responseClass, String tag,
                                 boolean isNeedAuth) {
        this.isAuthNeeded = isNeedAuth;
        this.Url = url;
        this.Json = json;
        this.isSavedInDb = isSaveInDb;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = inputType;
        this.tag = tag;
    }

    /**
     * Raw-JSON listener GET constructor; inputType is fixed at 0, so executeToServer always takes
     * the GET branch.
     */
    public HotwireNetworkRequest(Activity context, String url, int requestId,
                                 HotwireNetworkDynamicallyResponseListener hotwireNetworkResponseListener,
                                 Class<?> responseClass, String tag,
                                 HotwireSharedPreference sharedPreferences, String dynamic) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.responseClass = responseClass;
        this.hotwireNetworkDynamicallyResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = 0;
        this.tag = tag;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * GET constructor without preferences: executeToServer skips the refresh check, and
     * makeGetRequest sends no Authorization header because the field stays null.
     */
    public HotwireNetworkRequest(Activity context, String url, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 Class<?> responseClass, String tag) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = 0;
        this.tag = tag;
    }

    /**
     * GET constructor with preferences, so the refresh check runs and the Authorization header is
     * added.
     */
    public HotwireNetworkRequest(Activity context, String url, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 Class<?> responseClass, String tag,
                                 HotwireSharedPreference sharedPreferences) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = 0;
        this.tag = tag;
        this.sharedPreferences = sharedPreferences;
    }

    /**
     * Upload constructor that queues the multipart POST from inside the constructor itself, so no
     * execute method is needed. The upload path never reads inputType or Json, and no preferences
     * are stored.
     */
    public HotwireNetworkRequest(int inputType, Activity context, String url,
                                 String key, Bitmap bitmap, int requestId,
                                 HotwireNetworkResponseListener hotwireNetworkResponseListener,
                                 boolean isSaveInDb, Class<?> responseClass, String tag) {
        this.isAuthNeeded = true;
        this.Url = url;
        this.isSavedInDb = isSaveInDb;
        this.responseClass = responseClass;
        this.hotwireNetworkResponseListener = hotwireNetworkResponseListener;
        this.context = context;
        this.requestId = requestId;
        this.inputType = inputType;
        this.tag = tag;
        executeMakeMultipartRequest(bitmap, key);
    }

    /**
     * Sends the bitmap as one JPEG part through the shared Volley queue and feeds the JSON reply
     * into the same background conversion as the other typed requests.
     */
    private void executeMakeMultipartRequest(final Bitmap bitmap, final String key) {
        VolleyMultipartRequest volleyMultipartRequest = new VolleyMultipartRequest(Request.Method.POST,
                Url, new Response.Listener<NetworkResponse>() {
            @Override
            public void onResponse(NetworkResponse response) {
                JSONObject json = new JSONObject();
                try {
                    // The raw reply bytes are decoded with the platform default charset before
                    // being parsed as JSON.
                    json = new JSONObject(new String(response.data));
                } catch (JSONException e) {
                    e.printStackTrace();
                    // When the reply is not JSON, the typed listener is told about a server error
                    // straight away, while json keeps the empty object created above.
                    hotwireNetworkResponseListener.onError(
                            new ErrorResponse("response model null"
                                    , context.getString(R.string.server_response_error_msg)),
                            requestId);

                }
                Log.e("Multipart Response", json.toString());
                if (hotwireNetworkResponseListener != null) {
                    Log.e("Response", json.toString());
                    // Passing requestId != -1 decides whether the listener later receives the id
                    // with the model.
                    startBackgroundTask(json, requestId != -1);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                sendError(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Read when Volley sends the request, so a token saved by a refresh that finished
                // earlier is used.
                headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                return headers;
            }

            @Override
            protected Map<String, DataPart> getByteData() {
                Map<String, DataPart> params = new HashMap<>();
                // The image goes under the caller's key as a part named file.jpeg with content
                // type image/jpeg; it is the only part in the body.
                params.put(key, new VolleyMultipartRequest.DataPart("file.jpeg", AppHelper.getFileDataFromBitmap(bitmap), "image/jpeg"));

                return params;
            }
        };
        // One retry; the timeout grows from 15 s to 30 s for that retry.
        volleyMultipartRequest.setRetryPolicy(new DefaultRetryPolicy(MULTIPART_REQUEST_TIMEOUT, 1, 1f));
        // Queued on the shared singleton queue and tagged with the URL.
        VolleySingleton.getInstance(context).
                addToRequestQueue(volleyMultipartRequest, Url);
    }

    /**
     * Converts the JSON to responseClass on AsyncTask's thread pool and reports the outcome in
     * onPostExecute on the main thread. Every caller starts it only when
     * hotwireNetworkResponseListener is non-null, which is why the success branches below call
     * that listener without checking it.
     */
    private void startBackgroundTask(final JSONObject response, final boolean isRequestIdPresent) {
        new AsyncTask<Void, Object, Object>() {
            @Override
            protected Object doInBackground(Void... voids) {
                long startTime = System.currentTimeMillis();

                Log.e("doInBackgroundSrated", String.valueOf(startTime));
                // model stays null when JsonUtil cannot convert the text, and onPostExecute then
                // reports a server error instead of success.
                Object model = null;

                if (response.optString("data").equals("") ||
                        response.optString("data") == null) {

                    model = (HotwireBaseResponse) JsonUtil.convertJsonToModel(response.toString(), responseClass);
                } else {
                    model = (HotwireBaseResponse) JsonUtil.convertJsonToModel(response.toString(), responseClass);
                }


                // Only a non-null model is handed on, and only when the instance was built with
                // the save flag.
                if (model != null && isSavedInDb) saveInDb(model);
                long timeTaken = System.currentTimeMillis() - startTime;
                Log.e("doInBackgroundFinished", String.valueOf(System.currentTimeMillis()));

                Log.e("doInBackgroundTimeTaken", String.valueOf(timeTaken));
                return model;
            }

            @Override
            protected void onPostExecute(Object model) {
                Log.e("onPostExecuteStarted", String.valueOf(System.currentTimeMillis()));

                // optString turns both a boolean true and the string "true" into "true", so either
                // form counts as success. A missing success field gives "" and takes the error
                // branch, using the reply's messageKey and message, which are "" when absent.
                if (!response.optString("success").equals("true")) {
                    if (hotwireNetworkResponseListener != null) {
                        ErrorResponse errorResponse =
                                new ErrorResponse(
                                        response.optString("messageKey"),
                                        response.optString("message"));
                        hotwireNetworkResponseListener.onError(errorResponse, requestId);
                    }
                } else {
                    if (model != null) {
                        // With requestId -1 the single-argument onSuccess is used; any other id,
                        // including 0, uses the two-argument form.
                        if (isRequestIdPresent) {
                            // Only the two-argument callback is guarded: an exception thrown
                            // inside it becomes an onError carrying that exception's message.
                            try {
                                hotwireNetworkResponseListener.onSuccess((HotwireBaseResponse) model, requestId);

                            } catch (Exception e) {
                                hotwireNetworkResponseListener.onError(
                                        new ErrorResponse(
                                                e.getMessage(),
                                                context.getString(R.string.server_response_error_msg)),
                                        requestId);
                                Log.e("inCatch", e.getMessage());
                            }

                        } else {
                            hotwireNetworkResponseListener.onSuccess((HotwireBaseResponse) model);
                        }
                    } else {
                        // success was true but the conversion gave null, so the caller gets the
                        // generic server error message instead.
                        hotwireNetworkResponseListener.onError(
                                new ErrorResponse("response model null"
                                        , context.getString(R.string.server_response_error_msg)),
                                requestId);
                    }
                }
                Log.e("onPostExecuteFinished", String.valueOf(System.currentTimeMillis()));
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Turns a Volley failure into an ErrorResponse and, based on the status code and messageKey,
     * either opens another screen, logs out, or passes the error to the typed listener. Any
     * exception while doing so is reported as a generic error carrying the status code when one
     * exists.
     */
    private void sendError(VolleyError error) {
        try {
            String jsonString = "";

            // When there is no network response (for example a timeout or no connection),
            // jsonString stays empty, and only the else branch below can run.
            if (error != null && error.networkResponse != null)
                jsonString = new String(error.networkResponse.data, "UTF-8");
            Log.e("ErrorResponse", jsonString);

            // Status 500 gets its own handling: a fallback message when the body does not convert,
            // and a Branch logout after the branch finishes.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 500) {
                ErrorResponse errorResponse
                        = (ErrorResponse) JsonUtil.convertJsonToModel(jsonString, ErrorResponse.class);

                // The status code is copied into the parsed error; if the body did not convert, a
                // generic message is used so the checks below never see null.
                if(errorResponse != null) {
                    errorResponse.setStatusCode(String.valueOf(error.networkResponse.statusCode));
                } else {
                    errorResponse = new ErrorResponse(context.getString(R.string.server_response_error_msg));
                    errorResponse.setStatusCode(String.valueOf(error.networkResponse.statusCode));
                }

                // api_offline opens AppUpdateActivity, passing the server's message as the offline
                // time text.
                if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("api_offline")) {
                    Intent intent = new Intent(context, AppUpdateActivity.class);
                    intent.putExtra("appOfflineStatus", true);
                    intent.putExtra("appOfflineStatusTime", errorResponse.getMessage(context));
                    context.startActivity(intent);
                } else if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("user_not_found")) {
                    try {
                        if (sharedPreferences.getLoginStatus()) {
                            // The context must be a BaseActivity. A failed cast is caught by the
                            // enclosing catch, and the listener is not called in that case.
                            BaseActivity baseActivity = (BaseActivity) context;
                            hotwireUtil.hideProgressDialog(baseActivity);
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ,"send Error attempt Logout");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // attemptLogout runs only after the progress dialog has been hidden
                            // and the log written.
                            baseActivity.attemptLogout();
                        } else {
                            if (hotwireNetworkResponseListener != null) {
                                hotwireNetworkResponseListener.onError(errorResponse, requestId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    if (hotwireNetworkResponseListener != null) {
                        hotwireNetworkResponseListener.onError(errorResponse, requestId);
                    }
                }
            } else {
                // Statuses other than 500, and failures without a response. errorResponse may be
                // null here when the body is empty or not valid JSON.
                ErrorResponse errorResponse
                        = (ErrorResponse) JsonUtil.convertJsonToModel(jsonString, ErrorResponse.class);

                // The status code is attached only when both the conversion and the network
                // response exist.
                if (errorResponse != null && error != null && error.networkResponse != null) {
                    errorResponse.setStatusCode(String.valueOf(error.networkResponse.statusCode));
                }
                // Any of the three lock keys replaces the current screen with
                // AdministrativeLockFragment. For example, a 403 whose body converts with
                // messageKey apc_lock takes this branch, and the typed listener is not called.
                if (errorResponse != null && errorResponse.getMessageKey() != null &&
                        (errorResponse.getMessageKey().equalsIgnoreCase("cannot_lock_account") ||
                                errorResponse.getMessageKey().equalsIgnoreCase("cannot_lock_site") ||
                                errorResponse.getMessageKey().equalsIgnoreCase("apc_lock"))) {
                    Fragment fragment = new AdministrativeLockFragment();
                    // Only activities that implement FragmentChangeListener can switch fragments;
                    // for other contexts the lock error is dropped.
                    if (context instanceof FragmentChangeListener) {
                        try {
                            Fragment visibleFragment = HotwireUtil.getVisibleFragment((AppCompatActivity) context);
                            // The visible fragment's progress dialog is hidden before the switch.
                            // A visible fragment that is not a BaseFragment throws
                            // ClassCastException, which the catch below handles by skipping the
                            // switch.
                            if (visibleFragment != null) {
                                String visibleFragmentName = visibleFragment.getClass().getSimpleName();
                                Logger.getInstance().LogD(TAG, "Visible Fragment : " + visibleFragmentName);
                                if (visibleFragmentName.equals(tag)) {
                                    ((BaseFragment) visibleFragment).hideProgressDialog();
                                } else {
                                    ((BaseFragment) visibleFragment).hideProgressDialog();
                                }
                            }
                            // The toolbar title is passed in the fragment's arguments and also
                            // given to onFragmentChange.
                            Bundle bundle = new Bundle();
                            bundle.putString("toolBarTitle", context.getString(R.string.account_locked));
                            fragment.setArguments(bundle);
                            ((FragmentChangeListener) context).onFragmentChange(fragment, true, context.getString(R.string.account_locked));
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }
                } else if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("api_offline")) {
                    // Same offline screen as in the 500 branch, started for any other status.
                    Intent intent = new Intent(context, AppUpdateActivity.class);
                    intent.putExtra("appOfflineStatus", true);
                    intent.putExtra("appOfflineStatusTime", errorResponse.getMessage(context));
                    context.startActivity(intent);
                } else if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("user_not_found")) {
                    // Outside the 500 branch, user_not_found does not log the user out; it is only
                    // passed to the listener.
                    try {
                        if (hotwireNetworkResponseListener != null) {
                            hotwireNetworkResponseListener.onError(errorResponse, requestId);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                } else {
                    // Default path: the listener receives errorResponse, which may be null when
                    // the body could not be converted.
                    if (hotwireNetworkResponseListener != null) {
                        hotwireNetworkResponseListener.onError(errorResponse, requestId);
                    }
                }
            }
            // Runs after every 500 case, including the offline screen and logout cases; the Branch
            // logout's result is only logged.
            if (error != null && error.networkResponse != null && error.networkResponse.statusCode == 500) {
                BranchIOUtils.logout(context, new BranchIOUtils.BranchIOLogoutListener() {
                    @Override
                    public void onLogout(boolean isLogoutSuccess) {
                        Logger.getInstance().LogD(TAG, "Logged out status from " + TAG + " : " + isLogoutSuccess);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception in the handling above becomes a generic error that carries the
            // exception's message.
            ErrorResponse errorResponse
                    = new ErrorResponse(e.getMessage(),
                    context.getString(R.string.server_response_error_msg));
            if (error != null && error.networkResponse != null) {
                errorResponse.setStatusCode(String.valueOf(error.networkResponse.statusCode));
            }
            if (hotwireNetworkResponseListener != null)
                hotwireNetworkResponseListener.onError(
                        errorResponse,
                        requestId
                );
        }
    }

    private void saveInDb(Object model) {
        if (model != null) {
            if (((HotwireBaseResponse) model).getSuccess() != null &&
                    ((HotwireBaseResponse) model).getSuccess().equals("true")) {

            }
        }
    }

    /**
     * Sends a login POST to renew the JWT when the user is logged in with an invalid token, or
     * when the re-refresh flag is set. The application-wide isSessionTokenRunning flag makes sure
     * only one of these refreshes is in flight at a time.
     */
    public static void refreshToken(final HotwireSharedPreference sharedPreferences, final Context context) {
        HotwireUtil.saveLogToLocal(context, TAG, "refreshToken");

        // Both checks read preferences, so a logged-out user with the re-refresh flag set still
        // triggers a refresh.
        if ((sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)

        ) || sharedPreferences.getReRefreshTokemStatus()) {
            // If a refresh is already running the call returns silently, and the caller's request
            // goes ahead with whatever token is currently stored.
            if (!HotwireApplication.getInstance().isSessionTokenRunning) {
                isRefreshTokenCalled = true;
                HotwireApplication.getInstance().isSessionTokenRunning = true;
                // The body is built from the stored username and user key, not from the current
                // token.
                JSONObject jsonObject = JsonRequests.datatUsernameUserkey(sharedPreferences.getUserName(),
                        sharedPreferences.getUsekey());
                Logger.getInstance().LogV("Json Request - ", "" + jsonObject);
                JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                try {
                                    HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onResponse");
                                    // The running flag is cleared first so a new refresh can start
                                    // even if the steps below throw.
                                    HotwireApplication.getInstance().isSessionTokenRunning = false;

                                    // Clearing the re-refresh flag stops the next check from
                                    // forcing another refresh.
                                    sharedPreferences.setReRefreshTokem(false);
                                    Log.e("token refresh Response", "received");

                                    LoginResponse loginResponse = (LoginResponse) JsonUtil.convertJsonToModel(response.toString(), LoginResponse.class);

                                    if (loginResponse != null) {
                                        // The in-memory login data is replaced only when
                                        // conversion succeeded; saveUserDetailsToSharedPrefs then
                                        // stores the same data.
                                        HotwireApplication.getInstance().setLoginResponse(loginResponse.getData());
                                    }
                                    HotwireUtil.getInstance().saveUserDetailsToSharedPrefs(loginResponse.getData(), sharedPreferences, context);

                                    HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onResponse context instanceof SplashActivity : " + (context instanceof SplashActivity));
                                    // The static listener is told about success only while the
                                    // splash screen started the refresh.
                                    if (context instanceof SplashActivity) {
                                        if (onTokenRefreshListener != null) {
                                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onResponse - onTokenRefreshListener not null");
                                            onTokenRefreshListener.onTokenRefreshSuccess(response);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        try {
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse");

                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse context instanceof SplashActivity : " + (context instanceof SplashActivity));
                            // The splash listener receives the Volley error before the running
                            // flag is cleared.
                            if (context instanceof SplashActivity) {
                                if (onTokenRefreshListener != null) {
                                    HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse - onTokenRefreshListener not null");
                                    onTokenRefreshListener.onTokenRefreshError(error);
                                }
                            }
                            // Cleared only after the splash listener returns.
                            HotwireApplication.getInstance().isSessionTokenRunning = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse - 2");

                            // Only logs the error body; a missing network response throws here,
                            // and this separate try keeps that from stopping the reset below.
                            String jsonString = new String(error.networkResponse.data, "UTF-8");
                            ErrorResponse errorResponse
                                    = (ErrorResponse) JsonUtil.convertJsonToModel(jsonString, ErrorResponse.class);
                            Log.e("token refresh onError", jsonString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse - Exception " + e.getMessage());
                        }
                        try {
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse 3");

                            // On a failed refresh, the saved location is cleared, common_class
                            // preferences are reset and the EPG data is deleted before the user is
                            // logged out and sent back to login. The cast requires an Activity
                            // that implements UserLoginInterface, and a failed cast is only
                            // printed.
                            common_class common_class = new common_class(context.getApplicationContext());
                            common_class.setebsLoc("");
                            common_class.sharedPrefReset();
                            HotwireUtil.getInstance().deleteEpg(context);
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ,"attempt to logout onErrorResponse refreshToken.");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            ((UserLoginInterface) (Activity) context).attemptLogout();
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse 4");

                            ((UserLoginInterface) (Activity) context).attemptLogin(true);
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse 5");

                        } catch (Exception e) {
                            e.printStackTrace();
                            HotwireUtil.saveLogToLocal(context, TAG, "refreshToken - onErrorResponse Exception " + e.getMessage());

                        }

                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        Map<String, String> headers = new HashMap<>();
                        HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                        headers.put("Authorization", sharedPreferences.getAccessToken());
                        headers.put("username", sharedPreferences.getUserName());
                        return headers;
                    }
                };
                // One retry; the timeout grows from 60 s to 120 s for that retry.
                jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
                // All token refresh requests share the "TokenRefresh" tag rather than a URL tag.
                VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, "TokenRefresh");
            }
        }
    }

    /**
     * Reports the outcome by broadcast to DashBoardActivity.JWTTokenValidReciever.
     * is_jwt_Token_Expire is false when the refresh succeeds or is not needed, and true when the
     * refresh request fails.
     */
    public static void refreshTokenJWT(final HotwireSharedPreference sharedPreferences, final Context context) {
        // The intent names its receiver class explicitly, so only JWTTokenValidReciever receives
        // it.
        Intent intent = new Intent();
        intent.setAction("jwt_Token_Expire");
        intent.setClass(context, DashBoardActivity.JWTTokenValidReciever.class);
        intent.putExtra("is_jwt_Token_Expire", false);

        if ((sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)

        ) || sharedPreferences.getReRefreshTokemStatus()) {
            JSONObject jsonObject = JsonRequests.datatUsernameUserkey(sharedPreferences.getUserName(),
                    sharedPreferences.getUsekey());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The re-refresh flag is cleared as soon as a reply arrives, before
                            // conversion.
                            sharedPreferences.setReRefreshTokem(false);
                            Log.e("token refresh Response2", "received");

                            LoginResponse loginResponse = (LoginResponse) JsonUtil.convertJsonToModel(response.toString(), LoginResponse.class);

                            if (loginResponse != null) {
                                HotwireApplication.getInstance().setLoginResponse(loginResponse.getData());
                                HotwireUtil.getInstance().saveUserDetailsToSharedPrefs(loginResponse.getData(), sharedPreferences, context);
                            }

                            // Sent with false even when the reply did not convert to a
                            // LoginResponse.
                            context.sendBroadcast(intent);

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    // The same intent object is reused, with its extra switched to true before
                    // sending.
                    intent.putExtra("is_jwt_Token_Expire", true);
                    context.sendBroadcast(intent);

                    Log.e("token refresh onError2", "" + error.getMessage());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                    headers.put("username", sharedPreferences.getUserName());
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, "TokenRefresh");


        } else {

            // No refresh needed: the receiver gets false at once, with no network call.
            context.sendBroadcast(intent);
        }
    }

    /**
     * Main entry point for instances built with an inputType. It checks the token, then
     * connectivity, then sends the request through the method that matches inputType.
     */
    public void executeToServer() {

        Log.d("Thread Name.: ", "" + Thread.currentThread().getName());

        Log.e(TAG, "executeToServer: " + inputType + " " + hotwireUtil.isNetConnected(context, false));

        // refreshToken only queues its own request and returns, so this request is queued right
        // after it without waiting. Headers are read when Volley sends, which lets a refresh that
        // finishes first supply the new token.
        if (sharedPreferences != null) {
            refreshToken(sharedPreferences, context);
        }

        if (hotwireUtil.isNetConnected(context, true)) {

            // The case values match Volley's method codes. 4, and any other value, fall through
            // without sending or calling a listener.
            switch (inputType) {

                case 0: // GET
                    makeGetRequest();

                    break;
                case 1: // POST
                    makePostRequest();
                    break;
                case 2: // PUT
                    makePutRequest();
                    break;

                case 5: // OPTIONS
                    makeOptionsRequest();
                    break;
                case 3: // DELETE
                    makeDeleteRequest();
                break;

            }

        } else {

            // Both listener fields are checked, but only one is ever set, so exactly one
            // onNOInternet call is made when a listener exists. Any progress dialogs are also
            // hidden.
            if (hotwireNetworkResponseListener != null) hotwireNetworkResponseListener.onNOInternet();
            if (hotwireNetworkDynamicallyResponseListener != null) hotwireNetworkDynamicallyResponseListener.onNOInternet();
            Log.e(TAG, "executeToServer: no internet.");
            hotwireUtil.hideProgressDialog(context);
            hotwireUtil.hideProgressDialogUpgrade();

        }


    }

    /**
     * Sends the guide GET directly, with no connectivity check and no token refresh.
     */
    public void excuteGuideApiServer() {


        makeGetRequestForGuide();
    }

    /**
     * Sends the community GET directly, with no connectivity check and no token refresh.
     */
    public void executeCommunityApi() {

        makeGetRequestForCommunity();
    }

    /**
     * Plain GET with a connectivity check but no token refresh. When offline it only hides the
     * progress dialogs and calls no listener.
     */
    public void executeAPIInfo() {


        try {
            if (hotwireUtil.isNetConnected(context, true)) {

                makeGetRequest();
            } else {
                hotwireUtil.hideProgressDialog(context);
                hotwireUtil.hideProgressDialogUpgrade();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * OPTIONS request carrying the Json body. Success goes to the background conversion, and
     * errors go to sendError only when the typed listener is set.
     */
    private void makeOptionsRequest() {


        Logger.getInstance().LogV("API Url", "" + Url);
        Logger.getInstance().LogV("Json", "" + Json);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.OPTIONS, Url, Json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //make sure response has been received by application and listener is not null
                        if (hotwireNetworkResponseListener != null) {
                            Log.e("Response", response.toString());
                            startBackgroundTask(response, requestId != -1);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // With only a dynamic listener, OPTIONS errors are dropped.
                if (hotwireNetworkResponseListener != null)
                    sendError(error);
            }


        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, Url);
    }

    /**
     * DELETE is the only request sent through its own RequestQueue built on CustomHurlStack
     * instead of the shared singleton queue.
     */
    private void makeDeleteRequest() {


        Logger.getInstance().LogV("API Url", "" + Url);
        Logger.getInstance().LogV("Json", "" + Json);
        CustomHurlStack customStack = new CustomHurlStack();

        // A new queue is created for every DELETE call.
        RequestQueue myRequestQueue = Volley.newRequestQueue(context, customStack);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.DELETE, Url, Json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        //make sure response has been received by application and listener is not null
                        if (hotwireNetworkResponseListener != null) {
                            Log.e("Response", response.toString());
                            startBackgroundTask(response, requestId != -1);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (hotwireNetworkResponseListener != null)
                    sendError(error);
            }


        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                // Content-Type is set explicitly along with the token.
                headers.put("Content-Type", "application/json");
                headers.put("Authorization", sharedPreferences.getAccessToken());
                return headers;
            }

            // Returns the Volley error unchanged, so sendError receives it as Volley produced it.
            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                return volleyError;


            }


        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        // Added without a URL tag because this queue belongs to this call alone.
        myRequestQueue.add(jsonObjectRequest);
    }


    /**
     * PUT with a JSON body. Its reply goes through the background conversion unless the request id
     * is 4040.
     */
    private void makePutRequest() {

        Logger.getInstance().LogV("API Url", "" + Url);
        Logger.getInstance().LogV("Json", "" + Json);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, Url, Json,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // For id 4040 the successful reply is ignored and no listener is called;
                        // errors still go through sendError.
                        if (requestId != 4040) {
                            //make sure response has been received by application and listener is not null
                            if (hotwireNetworkResponseListener != null) {
                                Log.e("Response", response.toString());
                                startBackgroundTask(response, requestId != -1);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                if (hotwireNetworkResponseListener != null)
                    sendError(error);
            }


        }) {

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                // Parsing is left to JsonObjectRequest.
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                headers.put("Content-Type", "application/json");
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, Url);
    }

    /**
     * POST with an optional JSON body. Replies go to the typed listener through the background
     * conversion, or as raw JSON to the dynamic listener for a fixed set of ids.
     */
    private void makePostRequest() {

        Logger.getInstance().LogV("API Url", "" + Url);
        Logger.getInstance().LogV("Json", "" + Json);


        // inputType is passed as the Volley method. executeToServer calls this only when inputType
        // is 1, which is Request.Method.POST.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(inputType, Url, Json,
                new Response.Listener<JSONObject>() {
                    // The typed listener takes priority. With only a dynamic listener, ids outside
                    // the list below get no success callback.
                    @Override
                    public void onResponse(JSONObject response) {


                        //make sure response has been received by application and listener is not null

                        if (hotwireNetworkResponseListener != null) {
                            Log.e("Response", response.toString());
                            startBackgroundTask(response, requestId != -1);

                        } else if (hotwireNetworkDynamicallyResponseListener != null &&
                                (requestId == 1993 ||  requestId == 1994 ||  requestId == 1995 ||  requestId == 321
                                        || requestId == 32  || requestId == 261 || requestId == 628 || requestId== 432)) {

                            // Raw reply plus id, with no conversion and no success-field check.
                            hotwireNetworkDynamicallyResponseListener.onSuccess(response, requestId);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go to the typed listener when one is set, otherwise to the dynamic
                // listener.
                if (hotwireNetworkResponseListener != null)
                    sendError(error);
                else if (hotwireNetworkDynamicallyResponseListener != null)
                    sendErrorDynamic(error);
            }

        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                // When isAuthNeeded is false the headers map is sent empty.
                if(isAuthNeeded) {
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                }
                return headers;
            }
        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        VolleySingleton.getInstance(context).
                addToRequestQueue(jsonObjectRequest, Url);
    }

    /**
     * GET that fetches the body as a string and parses it here, so the request id can decide which
     * listener gets the raw JSON and which gets a converted model.
     */
    private void makeGetRequest() {

        Logger.getInstance().LogV("API Url", "" + Url);
        // The StringRequest constructor without a method argument sends GET.
        StringRequest jsonObjectRequest = new StringRequest(Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {




                        try {

                            Log.e(TAG, "onResponse: "+ response );

                            Logger.getInstance().LogV("GET-Response", "**" + response);
                            // Text that is not JSON throws here and goes to the catch, which picks
                            // the listener by id.
                            JSONObject jsonObject = new JSONObject(response);

                            // Ids 9999 and 1234 receive the raw JSON through the single-argument
                            // onSuccess without an id.
                            if (requestId == 9999 || requestId == 1234) {
                                if (hotwireNetworkDynamicallyResponseListener != null) {
                                    hotwireNetworkDynamicallyResponseListener.onSuccess(jsonObject);
                                }
                            } else if (requestId == 9989 || requestId == 9988
                                    || requestId == 12345
                                    || requestId == 12347
                                    || requestId == 9990 || requestId == 9991
                                    || requestId ==9992|| requestId ==254
                                    || requestId ==324 || requestId ==321) {
                                // For this set of ids the dynamic listener receives the raw JSON
                                // together with the id.
                                if (hotwireNetworkDynamicallyResponseListener != null) {
                                    hotwireNetworkDynamicallyResponseListener.onSuccess(jsonObject, requestId);
                                }
                            } else {
                                // All other ids go through the typed listener's background
                                // conversion, and nothing happens when that listener is null.
                                if (hotwireNetworkResponseListener != null) {
                                    Log.e("Response", response);
                                    Log.e("responseTimeStamp", String.valueOf(System.currentTimeMillis()));

                                    startBackgroundTask(jsonObject, requestId != -1);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("inGetCatch", e.getMessage());
                            // Only these four ids report parse failures to the dynamic listener;
                            // every other id, including 1234 and the other dynamic ids, reports to
                            // the typed listener if it is set.
                            if (requestId == 9999 || requestId ==9991
                                    || requestId == 12347 || requestId ==9992) {
                                if (hotwireNetworkDynamicallyResponseListener != null) {
                                    hotwireNetworkDynamicallyResponseListener.onError(
                                            new ErrorResponse(
                                                    e.getMessage(),
                                                    context.getString(R.string.server_response_error_msg)),
                                            requestId);
                                }
                            } else {
                                if (hotwireNetworkResponseListener != null)
                                    hotwireNetworkResponseListener.onError(
                                            new ErrorResponse(
                                                    e.getMessage(),
                                                    context.getString(R.string.server_response_error_msg)),
                                            requestId
                                    );
                            }
                        }
                    }
                }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // The typed listener wins when set; otherwise the dynamic error path is used.
                if (hotwireNetworkResponseListener != null)
                    sendError(error);
                else if (hotwireNetworkDynamicallyResponseListener != null) {
                    sendErrorDynamic(error);
                }

            }

        }) {

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {

                // Runs on Volley's thread before the string is parsed and logs every status code.
                Logger.getInstance().LogD(HotwireNetworkRequest.class.getSimpleName(), "Status Code : makeGetRequest : " + response.statusCode);

                // A 500 that reaches this parse step shows the generic alert; parsing still
                // continues afterwards.
                if (response.statusCode == 500) {
                    showErrorDialog();
                }
                return super.parseNetworkResponse(response);
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The field only decides whether a token is sent; the value comes from a new
                // preferences instance, so it is current at send time.
                if (sharedPreferences != null) {
                    HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                }
                return headers;
            }
        };

        // One retry; the timeout grows from 60 s to 120 s for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
        VolleySingleton.getInstance(context).
                addToRequestQueue(jsonObjectRequest, Url);
    }

    /**
     * Guide GET authenticated with the MDS token. Successful replies go straight to the dynamic
     * listener as raw JSON.
     */
    private void makeGetRequestForGuide() {

        Logger.getInstance().LogV("API Url", "" + Url);
        // Because the body is null, this JsonObjectRequest constructor sends GET.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Url, null,
                response -> hotwireNetworkDynamicallyResponseListener.onSuccess(response, requestId),
                error -> {

                    // Errors are routed only while context is non-null, with the typed listener
                    // checked first.
                    if (hotwireNetworkResponseListener != null) {
                        if (context != null) {
                            sendError(error);
                        }
                    } else if (hotwireNetworkDynamicallyResponseListener != null) {
                        if (context != null) {
                            sendErrorDynamic(error);
                        }
                    }


                }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // Sends the MDS token from common_class instead of the JWT, along with fixed
                // User-Agent and Accept values.
                headers.put("MDSToken", new common_class(context).getMDSToken());
                headers.put("User-Agent", "Mozilla/5.0");
                headers.put("Accept", "*/*");
                return headers;
            }

        };

        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        VolleySingleton.getInstance(context).
                addToRequestQueue(jsonObjectRequest, Url);
    }

    /**
     * Shows a non-cancelable alert with the generic server error message; its OK button only
     * closes the dialog.
     */
    private void showErrorDialog() {

        if (context != null) {
            // The builder is given the application context, not the activity.
            AlertDialog.Builder builder = new AlertDialog.Builder(context.getApplicationContext());
            builder.setCancelable(false);
            builder.setTitle(R.string.alert);
            builder.setMessage(R.string.server_response_error_msg);
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alertDialog = builder.create();
            if (alertDialog != null) {
                if (!alertDialog.isShowing()) {
                    alertDialog.show();
                }
            }
        }

    }

    /**
     * Error path for raw-JSON callers: api_offline opens the offline screen, and every other
     * failure goes to the dynamic listener.
     */
    private void sendErrorDynamic(VolleyError error) {
        try {
            // When there is no network response, this line throws and the catch reports a generic
            // error with the exception's message.
            String jsonString = new String(error.networkResponse.data, "UTF-8");
            Log.e("ErrorResponse", jsonString);

            ErrorResponse errorResponse = (ErrorResponse) JsonUtil.convertJsonToModel(jsonString, ErrorResponse.class);

            // Same offline handling as in sendError, without the status-code split.
            if (errorResponse != null && errorResponse.getMessageKey() != null && errorResponse.getMessageKey().equalsIgnoreCase("api_offline")) {
                Intent intent = new Intent(context, AppUpdateActivity.class);
                intent.putExtra("appOfflineStatus", true);
                intent.putExtra("appOfflineStatusTime", errorResponse.getMessage(context));
                context.startActivity(intent);
            } else {
                // errorResponse may be null when the body did not convert.
                hotwireNetworkDynamicallyResponseListener.onError(errorResponse, requestId);
            }


        } catch (Exception e) {

            hotwireNetworkDynamicallyResponseListener.onError(
                    new ErrorResponse(
                            e.getMessage(),
                            context.getString(R.string.server_response_error_msg)),
                    requestId
            );

        }

    }

    /**
     * Replaces the one shared static listener; a later call overwrites the listener registered
     * earlier.
     */
    public static void setOnTokenRefreshListener(OnTokenRefreshListener onTokenRefreshListener1) {

        onTokenRefreshListener = onTokenRefreshListener1;
    }

    /**
     * Callback pair used both for JWT refreshes and for MDS token fetches. Success may carry an
     * empty JSONObject when no network call was needed.
     */
    public interface OnTokenRefreshListener {
        void onTokenRefreshSuccess(JSONObject response);

        void onTokenRefreshError(VolleyError error);
    }

    /**
     * Like refreshTokenJWT, but it reports to the given listener. On failure it also logs out,
     * sends the user to login, and notifies the static listener.
     */
    public static void refreshTokenJWTListener(final HotwireSharedPreference sharedPreferences, final Context context, OnTokenRefreshListener tokenRefreshListener) {
        // && binds tighter than ||, so the re-refresh flag alone is enough to force the request.
        if (sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)
                || sharedPreferences.getReRefreshTokemStatus()) {
            JSONObject jsonObject = JsonRequests.datatUsernameUserkey(sharedPreferences.getUserName(),
                    sharedPreferences.getUsekey());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, jsonObject,
                    response -> {
                        try {
                            // The flag is cleared before conversion, so a reply that fails to
                            // convert still clears it.
                            sharedPreferences.setReRefreshTokem(false);
                            Log.e("HotwireNetworkRequest", " refreshTokenJWTListener login token refresh Response2 " );

                            LoginResponse loginResponse = (LoginResponse) JsonUtil.convertJsonToModel(response.toString(), LoginResponse.class);

                            if (loginResponse != null) {
                                HotwireApplication.getInstance().setLoginResponse(loginResponse.getData());
                            }
                            // The listener gets success only after the user details have been
                            // saved.
                            HotwireUtil.getInstance().saveUserDetailsToSharedPrefs(loginResponse.getData(), sharedPreferences, context);
                            if(tokenRefreshListener != null) {
                                tokenRefreshListener.onTokenRefreshSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, response -> {
                // Logout and login run only when the context implements UserLoginInterface. Both
                // the static listener and the given listener receive the same error.
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ," JWT failed force logout 12 ");
                    if(context instanceof UserLoginInterface) {
                        ((UserLoginInterface) context).attemptLogout();
                        ((UserLoginInterface) context).attemptLogin(true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if(onTokenRefreshListener != null) {
                    onTokenRefreshListener.onTokenRefreshError(response);
                }

                if(tokenRefreshListener != null) {
                    tokenRefreshListener.onTokenRefreshError(response);
                }
                Log.e("HotwireNetworkRequest", " refreshTokenJWTListener token refresh onError2 ");

                response.printStackTrace();

            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                    headers.put("username", sharedPreferences.getUserName());
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, "TokenRefresh");
        } else {
            // No refresh needed: the listener receives an empty JSONObject as success, with no
            // network call.
            if(tokenRefreshListener != null) {
                tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
            }
        }
    }

    /**
     * Makes sure both the JWT and the MDS token are usable, then calls the listener. If the JWT
     * needs renewing it is refreshed before a new MDS token is fetched; otherwise the MDS token is
     * fetched again only when it is missing, expired, forced or was made from a different JWT. MDS
     * failures retry through a forced call up to twice, then log out and report the error.
     */
    public static void refreshMDSToken(final HotwireSharedPreference sharedPreferences, final Context context, boolean isForceRefresh, OnTokenRefreshListener tokenRefreshListener) {
        try {
            common_class common_class = new common_class(context);
            HotwireUtil hotwireUtil = HotwireUtil.getInstance();
            // An expired JWT, the re-refresh flag, or isForceRefresh sends control down the full
            // JWT-then-MDS path.
            if ((sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)

            ) || sharedPreferences.getReRefreshTokemStatus() || isForceRefresh) {
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ,"refreshMDSToken: JWT is expired , perform force refresh");
                } catch (Exception ignored){
                    ignored.printStackTrace();
                }
                // isForce is true, so forceRefreshTokenJWT always sends the login request here.
                HotwireNetworkRequest.forceRefreshTokenJWT(sharedPreferences, context, new OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject response) {
                        // The MDS request is built only after the JWT refresh succeeds, so it
                        // reads the newly saved access token.
                        MDSTokenMaker task = new MDSTokenMaker(context, common_class.getIpaddr(), sharedPreferences.getAccessToken());
                        task.setTokenRefreshListener(new OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject response) {
                                // A successful MDS fetch clears the shared retry count for the
                                // next failure sequence.
                                retryCount = 0;
                                if(tokenRefreshListener != null) {
                                    tokenRefreshListener.onTokenRefreshSuccess(response);
                                }
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {
                                error.printStackTrace();
                                HotwireUtil.recordException(error);
                                try {
                                    HotwireUtil.saveGuideLogToLocal(context,TAG
                                            ,"refreshMDSToken failed with new JWT MDSTokenMaker onTokenRefreshError: "
                                                    + (error != null?error.getCause():(" error reason Empty retry count " + retryCount)));
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                boolean isForceRefreshed = false;
                                try {

                                    // Trace: the first failure sees 0, retries and leaves 1; the
                                    // second sees 1, retries and leaves 2; the third sees 2, skips
                                    // the retry and falls through to the logout below.
                                    if(retryCount < 2) {
                                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                                ," trying auto force auto retry before popup display");

                                        isForceRefreshed = true;
                                        // The retry passes the caller's listener on. A failed
                                        // retry lands in the retry's own handler and is counted
                                        // against the same retryCount. After two retries that
                                        // handler falls through to logout and reports the error
                                        // to the caller's listener.
                                        refreshMDSToken(sharedPreferences,context,true,tokenRefreshListener);
                                        // The increment happens after the call returns. That call
                                        // only queues network work, so the count is already
                                        // updated before the retry's callbacks run.
                                        retryCount+=1;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Logout and the error callback happen only after the retries are
                                // used up, and only when a listener was given; with a null
                                // listener the failure is silent.
                                if(tokenRefreshListener != null && !isForceRefreshed) {
                                    try {
                                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                                ,"refreshMDSToken failed with new JWT attempting to logout ");
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        // After attemptLogout, forceLogin is used if the user is
                                        // now logged out, and attemptLogin(true) otherwise.
                                        // Contexts that are not a BaseActivity skip both steps.
                                        if(context instanceof BaseActivity) {
                                            ((BaseActivity) context).attemptLogout();
                                            if(!sharedPreferences.getLoginStatus()) {
                                                ((BaseActivity) context).forceLogin(context,true);
                                            } else {
                                                ((BaseActivity) context).attemptLogin(true);
                                            }

                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    tokenRefreshListener.onTokenRefreshError(error);
                                }
                            }
                        });
                        // When FisionTV is not enabled, no MDS token is fetched and success is
                        // reported with an empty JSONObject.
                        if(HotwireUtil.hasFisionTVEnabled(sharedPreferences)) {
                            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        } else {
                            if(tokenRefreshListener != null) {
                                tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
                            }
                        }
                    }

                    // A JWT refresh failure is reported to both the caller's listener and the
                    // static listener, with no MDS retry.
                    @Override
                    public void onTokenRefreshError(VolleyError error) {
                        if(tokenRefreshListener != null) {
                            tokenRefreshListener.onTokenRefreshError(error);
                        }
                        if(onTokenRefreshListener != null) {
                            onTokenRefreshListener.onTokenRefreshError(error);
                        }
                        HotwireUtil.recordException(error);
                    }
                },true);
            }
            else {
                // JWT is still valid: decide whether the MDS token alone must be fetched again.
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ,"refreshMDSToken: JWT is valid check MDS expiry."
                                    + sharedPreferences.getAccessTokenExp() + "  " + System.currentTimeMillis());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                 // The MDS token is tied to the JWT that produced it. If the current access token
                 // differs, a new MDS token is forced even though it may not have expired.
                 if(!sharedPreferences.getAccessToken().equalsIgnoreCase(common_class.getJWTFromMDSToken())) {
                     try {
                         HotwireUtil.saveGuideLogToLocal(context,TAG
                                 ,"refreshMDSToken: both JWT's are not same generate MDS with new JWT");
                     } catch (Exception e) {
                         e.printStackTrace();
                     }
                    isForceRefresh = true;
                }
                // Fetches when the stored MDS token is empty, is present but expired, or the fetch
                // is forced.
                if((hotwireUtil.isnotempty(common_class.getMDSToken())
                    && common_class.isTokenExpired()) || isForceRefresh || !hotwireUtil.isnotempty(common_class.getMDSToken())) {

                    try {
                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                ,"refreshMDSToken: JWT is valid and MDS is expired." + isForceRefresh);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Uses the current, still-valid JWT instead of refreshing it first.
                    MDSTokenMaker task = new MDSTokenMaker(context, common_class.getIpaddr(), sharedPreferences.getAccessToken());
                    task.setTokenRefreshListener(new OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject response) {

                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ," refreshMDSToken with valid MDS MDSTokenMaker onTokenRefreshSuccess: ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(tokenRefreshListener != null) {
                                tokenRefreshListener.onTokenRefreshSuccess(response);
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {
                            HotwireUtil.recordException(error);
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ,"refreshMDSToken with valid JWT MDSTokenMaker onTokenRefreshError: ");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ,"refreshMDSToken failed with new JWT MDSTokenMaker onTokenRefreshError: "
                                                + (error != null?error.getCause():" error reason Empty"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            boolean isForceRefreshed = false;
                            try {

                                // Shares the retry counter with the other branch. The retry is a
                                // forced call, so it takes the first branch and also renews the
                                // JWT before fetching the MDS token again.
                                if(retryCount < 2) {
                                    HotwireUtil.saveGuideLogToLocal(context,TAG
                                            ," trying auto force auto retry before popup display");

                                    isForceRefreshed = true;
                                    refreshMDSToken(sharedPreferences,context,true,tokenRefreshListener);
                                    retryCount+=1;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if(tokenRefreshListener != null && !isForceRefreshed) {
                                try {
                                    HotwireUtil.saveGuideLogToLocal(context,TAG
                                            ,"refreshMDSToken failed with existing JWT attempting to logout retry count " + retryCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Same logout and login choice as in the JWT-refresh branch, but
                                // here without its own try block.
                                if(context instanceof BaseActivity) {
                                    ((BaseActivity) context).attemptLogout();
                                    if(!sharedPreferences.getLoginStatus()) {
                                        ((BaseActivity) context).forceLogin(context,true);
                                    } else {
                                        ((BaseActivity) context).attemptLogin(true);
                                    }
                                }
                                tokenRefreshListener.onTokenRefreshError(error);
                            }
                        }
                    });
                    // When FisionTV is not enabled, success is reported with an empty JSONObject
                    // and no fetch is made.
                    if(HotwireUtil.hasFisionTVEnabled(sharedPreferences)) {
                        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    } else {
                        if(tokenRefreshListener != null) {
                            tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
                        }
                    }
                } else {
                    try {
                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                ,"refreshMDSToken: JWT & MDS both are valid "
                                        + common_class.getMDSToken_Expiry());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Both tokens are valid, so the listener gets an empty JSONObject at once.
                    if(tokenRefreshListener != null) {
                        tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fetches the MDS token with a bearer JWT over HttpURLConnection on a pool thread.
     * onPostExecute then stores the token, remote-control token, expiry and the JWT used, and
     * reports to its listener.
     */
    public static class MDSTokenMaker extends AsyncTask<String, String, String> {
        /**
         * Starts as the base address from common_class; doInBackground appends the subscriber path
         * once, which is safe because an AsyncTask runs only once.
         */
        private String URL;
        private final String Access_token;
        Context context;
        /**
         * Holds the last HTTP status read in doInBackground; the result handling here does not
         * consult it.
         */
        int responseCode = 0;
        boolean isException = false;
        OnTokenRefreshListener tokenRefreshListener = null;
        private final common_class cc;

        /**
         * Package-private, so tasks are created only inside this class, always with the IP address
         * from common_class as the base URL.
         */
        MDSTokenMaker(Context context, String url, String Access_token_new) {
            this.URL = url;
            this.context = context;
            this.Access_token = Access_token_new;
            cc = new common_class(context);
        }

        public void setTokenRefreshListener( OnTokenRefreshListener tokenRefreshListener1) {
            tokenRefreshListener = tokenRefreshListener1;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public String doInBackground(String... params) {
            String result = null;
            HttpURLConnection connection = null;
            try {
                // With a non-empty subscriber id such as "42", the URL becomes the base followed
                // by "Token/42"; with an empty id the base URL is requested unchanged.
                if (cc.getMrsubID().length() > 0) {

                    URL += "Token" + "/" + cc.getMrsubID();
                }
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ," MDS Token maker " + URL);
                } catch (Exception e) {
                    e.printStackTrace();
                    HotwireUtil.recordException(e);
                }

                URL url = new URL(URL);

                // Wrapping the connection with FirebasePerfUrlConnection.instrument lets Firebase
                // Performance Monitoring record the call.
                connection = (HttpURLConnection)FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("GET");
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setRequestProperty("Accept", "*/*");
                // The JWT given to the constructor is sent with the "Bearer " prefix.
                connection.setRequestProperty("Authorization", "Bearer " + Access_token);

                // 20 s to connect and 20 s to read, with no retry.
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);

                BufferedReader in = null;

                if(connection != null) {
                    // For error statuses, HttpURLConnection.getInputStream throws an IOException,
                    // so result stays null and onPostExecute reports a failure.
                    responseCode = connection.getResponseCode();
                    in = new BufferedReader(
                            new InputStreamReader(connection.getInputStream()));
                }

                StringBuilder sb = new StringBuilder();


                String line = null;
                if(in != null) {
                    // Each line is appended with a trailing newline, so a one-line JSON reply ends
                    // in '\n', which the JSON parser accepts.
                    while ((line = in.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                }

                result = sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
            } finally {
                try {
                    // Closes the stream and disconnects only for non-200 statuses; any exception
                    // here is recorded and does not change the result.
                    if(connection != null) {

                        if (connection.getInputStream() != null) {
                            connection.getInputStream().close();
                        }

                        if (connection.getResponseCode() != 200) {
                            connection.disconnect();
                        }
                    }
                } catch (Exception ex) {
                    HotwireUtil.recordException(ex);
                    ex.printStackTrace();
                }

            }
            return result;
        }


        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);


            // Runs before the result is checked, so it happens on both success and failure.
            cc.setTokenEmpty();

            try {
                HotwireUtil.saveGuideLogToLocal(context,TAG
                        ," MDS Token response received " + (result != null && result.length() > 0));
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {


                // A null or empty result, from a failed connection or an empty body, is reported
                // as "MDS Token failure".
                if (result != null && result.length() > 0) {
                    JSONObject token_object = new JSONObject(result);

                    // The key checks are substring tests on the raw text. getString throws when a
                    // key is absent, and the catch below reports that as a failure.
                    if (result.contains("Token")) {
                        cc.setMDSToken(token_object.getString("Token"));
                        // Stores the JWT that produced this MDS token; refreshMDSToken compares it
                        // with the current access token to detect a stale pairing.
                        cc.setJWTFromMDSToken(Access_token);
                    }
                    if (result.contains("RemoteControlToken"))
                        cc.setRemoteControlToken(token_object.getString("RemoteControlToken"));
                    if (result.contains("ExpirationDate"))
                        cc.setMDSToken_Expiry(token_object.getString("ExpirationDate"));

                    // The listener receives the whole parsed reply.
                    if(tokenRefreshListener != null) {
                        tokenRefreshListener.onTokenRefreshSuccess(token_object);
                    }
                } else {
                    if(tokenRefreshListener != null) {
                        tokenRefreshListener.onTokenRefreshError(new VolleyError("MDS Token failure"));
                    }
                }


            } catch (Exception e) {
                // Invalid JSON or a missing key is reported as "MDS Token failure on post 1".
                e.printStackTrace();
                HotwireUtil.recordException(e);
                if(tokenRefreshListener != null) {
                    tokenRefreshListener.onTokenRefreshError(new VolleyError("MDS Token failure on post 1"));
                }
            }
        }


    }

    /**
     * Renews the JWT through the login endpoint whenever isForce is true or the normal expiry
     * check asks for it. Otherwise it reports success with an empty JSONObject. On failure it logs
     * out, restarts login, and notifies both the given listener and the static listener.
     */
    public static void forceRefreshTokenJWT(final HotwireSharedPreference sharedPreferences, final Context context, OnTokenRefreshListener tokenRefreshListener,boolean isForce) {
        if ((sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)
                || sharedPreferences.getReRefreshTokemStatus()) || isForce) {
            try {
                HotwireUtil.saveGuideLogToLocal(context,TAG
                        ,"refreshTokenJWT: force refresh ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = JsonRequests.datatUsernameUserkey(sharedPreferences.getUserName(),
                    sharedPreferences.getUsekey());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, jsonObject,
                    response -> {
                        try {
                            // The re-refresh flag is cleared before conversion, as in the other
                            // refresh paths.
                            sharedPreferences.setReRefreshTokem(false);
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ," force refreshTokenJWT login token refresh Response2 " + System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LoginResponse loginResponse = (LoginResponse) JsonUtil.convertJsonToModel(response.toString(), LoginResponse.class);

                            if (loginResponse != null) {
                                HotwireApplication.getInstance().setLoginResponse(loginResponse.getData());
                            }
                            // The listener is notified only after the user details have been
                            // saved.
                            HotwireUtil.getInstance().saveUserDetailsToSharedPrefs(loginResponse.getData(), sharedPreferences, context);
                            if(tokenRefreshListener != null) {
                                tokenRefreshListener.onTokenRefreshSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HotwireUtil.recordException(e);
                        }
                    }, response -> {
                HotwireUtil.recordException(response);
                // The context must be an Activity that implements UserLoginInterface; a failed
                // cast is caught before logout or login runs.
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ," JWT failed force logout");
                    ((UserLoginInterface) (Activity) context).attemptLogout();
                    ((UserLoginInterface) (Activity) context).attemptLogin(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // The listeners are notified in their own try, so a failed logout does not
                    // stop the error from being reported.
                    if(tokenRefreshListener != null) {
                        tokenRefreshListener.onTokenRefreshError(response);
                    }
                    if(onTokenRefreshListener != null) {
                        onTokenRefreshListener.onTokenRefreshError(response);
                    }
                    try {
                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                ," refreshTokenJWT token refresh onError2 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    response.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                    headers.put("username", sharedPreferences.getUserName());
                    return headers;
                }
            };
            // One retry; the timeout grows from 60 s to 120 s for that retry.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, "TokenRefresh");
        } else {
            // No refresh is needed and isForce is false, so the stored token is treated as
            // current.
            try {
                HotwireUtil.saveGuideLogToLocal(context,TAG
                        ,"refreshTokenJWT: from local");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(tokenRefreshListener != null) {
                tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
            }
        }
    }

    /**
     * Same condition, request, headers and callbacks as forceRefreshTokenJWT; only the log text
     * differs.
     */
    public static void refreshTokenJWT(final HotwireSharedPreference sharedPreferences, final Context context, OnTokenRefreshListener tokenRefreshListener,boolean isForce) {
        if ((sharedPreferences.getLoginStatus() && !HotwireUtil.getInstance().isTokenValid(sharedPreferences)
                || sharedPreferences.getReRefreshTokemStatus()) || isForce) {
            try {
                HotwireUtil.saveGuideLogToLocal(context,TAG
                        ,"refreshTokenJWT: force refresh ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            JSONObject jsonObject = JsonRequests.datatUsernameUserkey(sharedPreferences.getUserName(),
                    sharedPreferences.getUsekey());
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, LOGIN_URL, jsonObject,
                    response -> {
                        try {
                            sharedPreferences.setReRefreshTokem(false);
                            try {
                                HotwireUtil.saveGuideLogToLocal(context,TAG
                                        ," refreshTokenJWT login token refresh Response2 " + System.currentTimeMillis());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LoginResponse loginResponse = (LoginResponse) JsonUtil.convertJsonToModel(response.toString(), LoginResponse.class);

                            if (loginResponse != null) {
                                HotwireApplication.getInstance().setLoginResponse(loginResponse.getData());
                            }
                            HotwireUtil.getInstance().saveUserDetailsToSharedPrefs(loginResponse.getData(), sharedPreferences, context);
                            if(tokenRefreshListener != null) {
                                tokenRefreshListener.onTokenRefreshSuccess(response);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            HotwireUtil.recordException(e);
                        }
                    }, response -> {
                HotwireUtil.recordException(response);
                try {
                    HotwireUtil.saveGuideLogToLocal(context,TAG
                            ," JWT failed force logout");
                    ((UserLoginInterface) (Activity) context).attemptLogout();
                    ((UserLoginInterface) (Activity) context).attemptLogin(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if(tokenRefreshListener != null) {
                        tokenRefreshListener.onTokenRefreshError(response);
                    }
                    if(onTokenRefreshListener != null) {
                        onTokenRefreshListener.onTokenRefreshError(response);
                    }
                    try {
                        HotwireUtil.saveGuideLogToLocal(context,TAG
                                ," refreshTokenJWT token refresh onError2 ");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    response.printStackTrace();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Authorization", new HotwireSharedPreference(context).getAccessToken());
                    return headers;
                }


                @Override
                protected Map<String, String> getParams() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    HotwireSharedPreference sharedPreferences = new HotwireSharedPreference(context);
                    headers.put("Authorization", sharedPreferences.getAccessToken());
                    headers.put("username", sharedPreferences.getUserName());
                    return headers;
                }
            };
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));
            VolleySingleton.getInstance(context).addToRequestQueue(jsonObjectRequest, "TokenRefresh");
        } else {
            try {
                HotwireUtil.saveGuideLogToLocal(context,TAG
                        ,"refreshTokenJWT: from local");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(tokenRefreshListener != null) {
                tokenRefreshListener.onTokenRefreshSuccess(new JSONObject());
            }
        }
    }

    /**
     * Community GET. The reply is converted to responseClass for a typed listener or passed raw to
     * a dynamic listener, without the success-field check that startBackgroundTask applies.
     */
    private void makeGetRequestForCommunity() {

        Logger.getInstance().LogV("API Url", "" + Url);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Url, null,
                response -> {

                    try {
                        HotwireUtil.getInstance().logs("GetRequestForCommunity", requestId + " " + response.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    HotwireBaseResponse responsePojo = null;
                    try {

                        // A conversion failure leaves responsePojo null, and the typed listener
                        // still receives it through onSuccess.
                        responsePojo = (HotwireBaseResponse) JsonUtil.convertJsonToModel(response.toString(), responseClass);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // The typed listener is preferred; the dynamic listener receives the
                    // unconverted JSON with the id.
                    if (hotwireNetworkResponseListener != null) {

                        hotwireNetworkResponseListener.onSuccess(responsePojo, requestId);

                    } else if (hotwireNetworkDynamicallyResponseListener != null) {

                        hotwireNetworkDynamicallyResponseListener.onSuccess(response, requestId);

                    }

                }, error -> {

            // Errors are routed only while context is non-null, with the typed listener checked
            // first.
            if (hotwireNetworkResponseListener != null) {
                if (context != null) {

                    sendError(error);
                }
            } else if (hotwireNetworkDynamicallyResponseListener != null) {
                if (context != null) {
                    sendErrorDynamic(error);
                }
            }


        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                try {
                    // Creates the preferences field on demand, which also makes a later
                    // makeGetRequest on this instance send Authorization.
                    if(sharedPreferences == null){
                        sharedPreferences = new HotwireSharedPreference(context);
                    }
                    // This endpoint receives the JWT in an access_token header, not in
                    // Authorization; a failure reading it leaves the header out.
                    headers.put("access_token", sharedPreferences.getAccessToken());
                } catch (Exception e){
                    e.printStackTrace();
                }
                headers.put("User-Agent", "Mozilla/5.0");
                headers.put("Accept", "*/*");
                return headers;
            }

        };

        // One retry; the timeout grows from 60 s to 120 s for that retry.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(CONNECTION_TIMEOUT, 1, 1.0f));

        VolleySingleton.getInstance(context).
                addToRequestQueue(jsonObjectRequest, Url);
    }

}
