/*
 * Posts a JSON body to a fixed URL on a background thread with HttpURLConnection and returns the
 * response text to a Response_stb_login listener. The body comes from the first argument to
 * execute, not from the constructor, and the mrtoken header carries the token. Each line of the
 * reply is read and rejoined with a trailing newline. Any failure, including an HTTP error status
 * that makes getInputStream throw, yields null.
 */
package com.cyvafen.fision.network;

import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class GlobalPostApi extends AsyncTask<String, String, String> {

    private static final String TAG = GlobalPostApi.class.getSimpleName();
    private final String URL;
    private final Response_stb_login<String> responseWithPosition;
    private  Response_string<String> response;
    private final String Access_token;
    /**
     * Never assigned here, so the listener's second argument is always "0".
     */
    private int position;

    public GlobalPostApi(String url, String Access_token, Response_stb_login<String> Response) {
        this.URL = url;
        this.responseWithPosition = Response;
        this.Access_token = Access_token;
    }

    /**
     * Has no body; the POST body is taken from execute's first argument instead.
     */
    public void setBodyParams(String bodyParams) {
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    public String doInBackground(String... params) {
        String str;
        HttpURLConnection urlConnection;


        try {
            Log.e(TAG, "doInBackground: "+URL );
            // execute must be given at least one argument; with none, params[0] throws and the
            // task returns null.
            Log.e(TAG, "doInBackground: "+params[0] );
            URL url = new URL(URL);
            urlConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument((url.openConnection()));
            urlConnection.setRequestMethod("POST");
            urlConnection.setUseCaches(false);
            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);
            urlConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
            urlConnection.setRequestProperty("Content-Type", "application/json");
            urlConnection.setRequestProperty("mrtoken", Access_token);
            // Only the connect timeout is set; reads use the connection's default.
            urlConnection.setConnectTimeout(20000);
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            // The body is encoded as UTF-8, so non-ASCII JSON goes out as multi-byte sequences.
            wr.write(params[0].getBytes(StandardCharsets.UTF_8));
            wr.flush();
            wr.close();

            BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) { sb.append(line).append('\n'); }
            str = sb.toString();

        } catch (Exception e) {
            str = null;
            e.printStackTrace();
        }

        return str;
    }


    @Override
    protected void onPostExecute(String string_response) {
        Log.e(TAG, "onPostExecute: "+string_response );
        super.onPostExecute(string_response);

        try {
            // The constructor never sets this field, so only responseWithPosition is ever called here.
            if (response != null)
                response.OnRead_response(string_response);
            if (responseWithPosition != null)
                responseWithPosition.OnRead_response(string_response, String.valueOf(position));


        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }
}
