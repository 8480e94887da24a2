/*
 * Sends one HTTP DELETE with a JSON body on a background thread using OkHttp and hands the
 * response body text to a Response_string listener on the main thread. The URL, mrtoken header
 * value, listener and body are all fixed at construction, and the strings passed to execute are
 * not read.
 */
package com.cyvafen.fision.network;

import android.os.AsyncTask;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

public class GlobalDeleteApi extends AsyncTask<String, String, String> {

    private final String URL;
    private final String Access_token;
    private final Response_string<String> response;
    private final String bodyParams;

    public GlobalDeleteApi(String url, String Access_token, Response_string<String> Response, String deleteBody) {
        this.URL = url;
        this.response = Response;
        this.Access_token = Access_token;
        bodyParams    = deleteBody;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        String str;
        OkHttpClient client = new OkHttpClient();
        try {
            Request request = new Request.Builder()
                    .addHeader("mrtoken", Access_token)
                    .addHeader("Content-Type", "application/json")
                    .url(URL)
                    .delete(RequestBody.create(MediaType.parse("application/json"), bodyParams)).build();
            // This local Response hides the listener field of the same name inside this method.
            // OkHttp returns a Response for any HTTP status, so error bodies reach the listener
            // too, and only a failed call or body read leaves null.
            Response response = client.newCall(request).execute();
            str = response.body().string();
        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }
        return str;
    }


    @Override
    protected void onPostExecute(String string_response) {
        super.onPostExecute(string_response);

        try {
            // A null listener just drops the result, and listener exceptions are caught and
            // printed.
            if (response != null) {

                response.OnRead_response(string_response);
            }

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
