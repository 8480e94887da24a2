/*
 * Performs a GET on a background thread and returns the response text to a Response_stb_login
 * listener together with the subscriber id given at construction, so the caller can match the
 * reply to that id. When the token is neither null nor empty, it goes in the Authorization header
 * as is, with no scheme prefix. Failures yield null and are reported through
 * HotwireUtil.recordException.
 */
package com.cyvafen.fision.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadMaker_Stb_Login extends AsyncTask<String, String, String> {


    private final String URL;
    private final Response_stb_login<String> response;
    private String Access_token;
    private String mrSubId;

    public UploadMaker_Stb_Login(String url, String Access_token, Response_stb_login<String> Response, boolean stb_login, String mrSubId) {
        this.URL = url;
        this.response = Response;
        this.Access_token = Access_token;
        this.mrSubId = mrSubId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public String doInBackground(String... params) {
        String str;
        HttpURLConnection httpURLConnection;
        try {
            URL url = new URL(URL);
            httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((url.openConnection()));
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            // Connect and read each time out after 20 seconds.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            if (!TextUtils.isEmpty(Access_token)) {
                httpURLConnection.setRequestProperty("Authorization", Access_token);
            }
            // The status code is read but discarded; an error status still makes getInputStream
            // throw, turning the result into null.
            httpURLConnection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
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
            // mrSubId is passed through unchanged as the second argument; if the listener throws,
            // it is called again with an empty body.
            response.OnRead_response(string_response, mrSubId);
        } catch (Exception ex) {
            response.OnRead_response("", mrSubId);
            ex.printStackTrace();
        }
    }
}
