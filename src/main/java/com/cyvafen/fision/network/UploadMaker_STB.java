/*
 * Background GET of one URL. doInBackground opens the connection, sets the headers and reads the
 * whole body as text, and onPostExecute passes that text to the Response_string callback. The URL,
 * token and callback are fixed in the constructor, so each instance serves one call, and as an
 * AsyncTask it can be executed only once.
 */
package com.cyvafen.fision.network;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GET of a main-API page (home features menu, help items) with the raw JWT as Authorization, as
 * the other main-API calls send it. The body, or null on any failure or HTTP error, goes to the
 * callback on the main thread. The last constructor flag is not used: both callers pass false.
 */
public class UploadMaker_STB extends AsyncTask<String, String, String> {

    private final String URL;
    private final String Access_token;
    private final Response_string<String> response;

    /**
     * get_post is not stored; the request method is always GET.
     */
    public UploadMaker_STB(String url, String Access_token, Response_string<String> Response, boolean get_post) {
        this.URL = url;
        this.Access_token = Access_token;
        this.response = Response;
    }

    @Override
    public String doInBackground(String... params) {
        String str;
        try {
            HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(URL).openConnection();
            httpURLConnection.setRequestMethod("GET");
            httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            // 20-second connect and read limits. A timeout throws, and the callback then gets
            // null.
            httpURLConnection.setConnectTimeout(20000);
            httpURLConnection.setReadTimeout(20000);
            // A null or empty token leaves the Authorization header off altogether.
            if (!TextUtils.isEmpty(Access_token)) {
                httpURLConnection.setRequestProperty("Authorization", Access_token);
            }
            // getInputStream throws on a 4xx or 5xx reply, so the catch below turns an HTTP error
            // into null.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line ends, so a '\n' is added back after each line; a non-empty
                // body always ends with a newline even when the server sent none.
                sb.append(line).append('\n');
            }
            str = sb.toString();
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }
        return str;
    }

    @Override
    protected void onPostExecute(String string_response) {
        super.onPostExecute(string_response);
        // If the callback itself throws, it is called a second time with an empty string, so a
        // failed handling ("") is told apart from a failed request (null).
        try {
            response.OnRead_response(string_response);
        } catch (Exception ex) {
            response.OnRead_response("");
            ex.printStackTrace();
        }
    }
}
