/*
 * On any broadcast, forces a JWT refresh and, once that succeeds, posts a request with the new
 * access token to the address from common_class. The reply's Token, RemoteControlToken and
 * ExpirationDate values are stored through common_class. The stored tokens are cleared whenever a
 * reply arrives, before any new values are written, and they stay cleared if the reply is
 * unusable. A failed refresh sends no request and leaves the stored tokens untouched.
 */
package com.cyvafen.fision.observable;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.VolleyError;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.network.UploadMaker;
import com.cyvafen.fision.util.HotwireSharedPreference;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenReciever extends BroadcastReceiver {

    /**
     * Replaced with a fresh instance on every load.
     */
    private common_class cc;
    /**
     * The constructor's context, which is used for all work instead of the one passed to
     * onReceive.
     */
    private final Context context;
    private static final String TAG = TokenReciever.class.getSimpleName();

    public TokenReciever(Context con) {
        this.context = con;
        cc = new common_class(con);

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Load_MdsToken();

    }

    private void Load_MdsToken() {

        Log.e(TAG, "Load_MdsToken: ");
        cc = new common_class(context);
        // Sent empty: no body parameters or extra headers are added to the post.
        List nameValuePairs = new ArrayList<>();

        ArrayList<String> Headers = new ArrayList<>();


        final HotwireSharedPreference sharedPreference = new HotwireSharedPreference(context);

        final Response_string getResponse = new Response_string<String>() {

            @Override
            public void OnRead_response(String result) {

                // Clears stored tokens first, so a reply that lacks some fields never leaves old
                // values mixed with new ones.
                cc.setTokenEmpty();
                Log.e(TAG, "OnRead_response");

                try {
                    // These are plain substring checks on the raw text. A reply holding only
                    // RemoteControlToken also contains Token, so it passes here;
                    // getString("Token") then throws, and the catch clears the tokens.
                    if (result != null && result.contains("Token")) {
                        JSONObject keyObject = new JSONObject(result);
                        if (result.contains("Token")) {
                            cc.setMDSToken(keyObject.getString("Token"));
                            // Records the access token that was in use when this MDS token
                            // arrived.
                            cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                        }
                        if (result.contains("RemoteControlToken"))
                                cc.setRemoteControlToken(keyObject.getString("RemoteControlToken"));

                        if (result.contains("ExpirationDate"))
                            cc.setMDSToken_Expiry(keyObject.getString("ExpirationDate"));
                    }
                    else {
                        cc.setTokenEmpty();
                    }

                } catch (JSONException e) {
                    cc.setTokenEmpty();
                    e.printStackTrace();
                }
            }
        };

        try
        {
            // Refresh the JWT first, then request the MDS token with the new access token
            HotwireNetworkRequest.forceRefreshTokenJWT(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject result) {

                    try {
                        Log.e(TAG, "onTokenRefreshSuccess");
                        // Reads the access token only now, after the refresh, so the post carries
                        // the new one.
                        UploadMaker postDataResponsepost = new UploadMaker(context, cc.getIpaddr(), nameValuePairs, sharedPreference.getAccessToken(), Headers, getResponse, false);
                        postDataResponsepost.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onTokenRefreshError(VolleyError result) {
                    // Only logs; no MDS request is made.
                    result.printStackTrace();
                }
            },true);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

}
