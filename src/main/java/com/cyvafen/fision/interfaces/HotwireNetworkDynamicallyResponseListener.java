/*
 * Network result callbacks that deliver a raw JSONObject or an ErrorResponse, often with an int
 * request code to match replies, plus a no-connection signal.
 */
package com.cyvafen.fision.interfaces;

import com.cyvafen.fision.responseModels.ErrorResponse;

import org.json.JSONObject;

public interface HotwireNetworkDynamicallyResponseListener {
    void onSuccess(JSONObject response,int requestCode);
    void onError(ErrorResponse error,int requestCode);
    void onNOInternet();
    void onSuccess(JSONObject response);
}
