/*
 * Runs one GET, POST or DELETE against a fixed URL on a background thread and delivers the
 * response text to whichever listener the chosen constructor stored. Each constructor fills a
 * different subset of fields: the first sends a plain GET, the second a GET whose listener also
 * gets a position, and the third and fourth send DELETE or POST when their flag is true, otherwise
 * GET. A POST built with the fourth constructor needs setBodyParams before execute. Arguments to
 * execute are not read.
 */
package com.cyvafen.fision.network;

import android.os.AsyncTask;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class Global_Api extends AsyncTask<String, String, String> {

    private final String URL;
    private final String Access_token;
    /**
     * Only the position constructor sets this; with the boolean POST constructor the listener gets
     * "0".
     */
    private int position;
    private Response_string<String> response;
    private Response_stb_login<String> responseWithPosition;
    private String bodyParams;
    private boolean isDelete;
    private boolean isPost;

    /**
     * Needed for a POST built with the boolean constructor, which leaves the body null; a null
     * body makes the write fail and the task return null.
     */
    public void setBodyParams(String bodyParams) {
        this.bodyParams = bodyParams;
    }

    public Global_Api(String url, String Access_token, Response_string<String> Response) {
        this.URL = url;
        this.response = Response;
        this.Access_token = Access_token;
    }

    public Global_Api(String url, String Access_token, Response_stb_login<String> Response, int position) {
        this.URL = url;
        this.responseWithPosition = Response;
        this.Access_token = Access_token;
        this.position = position;
    }

    public Global_Api(String url, String Access_token, Response_string<String> Response, boolean isDelete, String deleteBody) {
        this.URL = url;
        this.response = Response;
        this.Access_token = Access_token;
        this.isDelete = isDelete;
        this.bodyParams = deleteBody;
    }

    public Global_Api(String url, String Access_token, Response_stb_login<String> Response, boolean isPost) {
        this.URL = url;
        this.responseWithPosition = Response;
        this.Access_token = Access_token;
        this.isPost = isPost;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        // Starts as null so any exception, including an HTTP error status that makes
        // getInputStream throw, returns null.
        String str = null;
        try {
            HttpURLConnection urlConnection;
            URL url = new URL(URL);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((url.openConnection()));
            // isDelete takes priority over isPost; the DELETE body is written after the common
            // headers are set.
            if (isDelete) {
                urlConnection.setRequestMethod("DELETE");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
            } else if (isPost) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setUseCaches(false);
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);

            } else {
                urlConnection.setRequestMethod("GET");

            }
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            urlConnection.setRequestProperty("Accept", "application/json");
            // The connect timeout is 20 seconds; no read timeout is set.
            urlConnection.setConnectTimeout(20000);
            urlConnection.setRequestProperty("mrtoken", Access_token);

            // Opening the output stream starts the request, so all headers are set before this.
            if (isDelete || isPost) {
                DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
                // writeBytes keeps only the low eight bits of each char, so the body goes out one
                // byte per character, unlike the UTF-8 encoding GlobalPostApi uses.
                wr.writeBytes(bodyParams);
                wr.flush();
                wr.close();
            }


            // Lines are rejoined with '\n', so the result ends in a newline even if the server
            // sent none.
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            str = sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }


    @Override
    protected void onPostExecute(String string_response) {
        super.onPostExecute(string_response);

        try {
            // Both listeners are checked, though each constructor sets at most one of them.
            if (response != null)
                response.OnRead_response(string_response);
            if (responseWithPosition != null)
                responseWithPosition.OnRead_response(string_response, String.valueOf(position));


        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
