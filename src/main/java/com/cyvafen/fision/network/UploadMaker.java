/*
 * Fetches text from a URL on a background thread and passes it to a Response_string listener. When
 * common_class holds a subscriber id, a "Token/" segment with that id is appended to the URL
 * first. Only the GET branch opens a connection, sending the access token as a Bearer
 * Authorization header plus one optional extra header. On any exception the result is null, the
 * exception is reported through HotwireUtil.recordException, and the listener is still called.
 */
package com.cyvafen.fision.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;

public class UploadMaker extends AsyncTask<String, String, String> {

    private static final String TAG = UploadMaker.class.getSimpleName();
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    private final List<NameValuePair> Params;
    private final ArrayList<String> headers;
    private final boolean isPost;
    private final Response_string<String> response;
    private final common_class cc;
    private final String Access_token;
    /**
     * Holds the GET status once read; it is not passed to the listener.
     */
    int responseCode = 0;
    /**
     * Not final because doInBackground appends the token segment to it.
     */
    private String URL;

    public UploadMaker(Context context, String url, List<NameValuePair> Params, String Access_token, ArrayList<String> headers, Response_string<String> Response, boolean get_post) {
        this.URL = url;
        this.Params = Params;
        this.headers = headers;
        this.response = Response;
        this.isPost = get_post;
        this.Access_token = Access_token;
        // Built from the caller's Context and read later on the background thread for the
        // subscriber id.
        cc = new common_class(context);
    }

    @Override
    public String doInBackground(String... params) {
        hotwireUtil.logs("asyncBack", "asyncBack");
        String str;
        HttpURLConnection httpURLConnection;
        try {
            // Example: URL ".../list/" with id "42" becomes ".../list/Token/42"; no slash is
            // added, so the base URL must end with one.
            if (cc.getMrsubID().length() > 0) {
                URL = URL + "Token/" + cc.getMrsubID();
            }
            Log.e(TAG, "doInBackground: " + URL);
            if (isPost) {
                // The POST request is only built, never sent; the result stays empty
                HttpPost httpPost = new HttpPost(URL);
                httpPost.setEntity(new UrlEncodedFormEntity(Params));
                httpURLConnection = null;
            } else {

                URL url = new URL(URL);
                httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((url.openConnection()));
                httpURLConnection.setRequestMethod("GET");
                httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                httpURLConnection.setRequestProperty("Accept", "*/*");
                httpURLConnection.setRequestProperty("Authorization", "Bearer " + Access_token);
                httpURLConnection.setConnectTimeout(20000);
                httpURLConnection.setReadTimeout(20000);
                // headers is read as a name/value pair: element 0 names the header and element 1
                // is its value, so a one-element list throws and yields null.
                if (headers.size() > 0) {
                    httpURLConnection.setRequestProperty(headers.get(0), headers.get(1));
                }
            }
            BufferedReader reader = null;
            // With no connection the reader stays null and the result is the empty string rather
            // than null.
            if (httpURLConnection != null) {
                responseCode = httpURLConnection.getResponseCode();
                reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            }
            StringBuilder sb = new StringBuilder();
            String line;
            if (reader != null) {
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            }
            str = sb.toString();
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
        return str;
    }


    @Override
    protected void onPostExecute(String string_response) {
        super.onPostExecute(string_response);

        try {
            response.OnRead_response(string_response);
        } catch (Exception ex) {
            // If the listener throws, it is called again with an empty string.
            response.OnRead_response("");
            ex.printStackTrace();
        }
    }
}
