/*
 * Performs a request on a connection built by HotwireUtil.gethttpconnection for a given URL and
 * reports the body text, the caller's request id and the HTTP status to a Global_Async_Response
 * listener. The id lets one listener serve several tasks and tell their replies apart.
 */
package com.cyvafen.fision.network;

import android.content.Context;
import android.os.AsyncTask;

import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Global_Async extends AsyncTask<String, String, String> {


    private final URL URL;
    private final Global_Async_Response<String, Integer> response;
    private final int ReqId;
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    private final Context context;
    private int responseCode = 0;

    public Global_Async(Context con, URL url, Global_Async_Response<String, Integer> Response, int req_id) {
        this.URL = url;
        this.response = Response;
        this.ReqId = req_id;
        this.context = con;
    }

    @Override
    public String doInBackground(String... params) {
        String str;
        try {
            HttpURLConnection httpurlconnection = hotwireUtil.gethttpconnection(context, URL, true);
            httpurlconnection.setRequestProperty("Accept", "application/json");
            httpurlconnection.setConnectTimeout(30000);
            httpurlconnection.setReadTimeout(30000);
            // Reading the status first keeps it in responseCode even when getInputStream then
            // throws for an error status, so a 404 arrives as null text with code 404.
            responseCode = httpurlconnection.getResponseCode();
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpurlconnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            str = sb.toString();
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
            // onError runs here on the background thread, and onPostExecute still follows with a
            // null body, so listeners see both calls.
            if (response != null) {
                response.onError(e, ReqId);
            }
        }

        return str;
    }


    @Override
    protected void onPostExecute(String string_response) {
        super.onPostExecute(string_response);
        try {
            response.OnRead_response(string_response, ReqId, responseCode);


        } catch (Exception ex) {
            // If the listener throws, it is called a second time with an empty string.
            response.OnRead_response("", ReqId, responseCode);
            ex.printStackTrace();

        }
    }
}
