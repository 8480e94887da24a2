/*
 * Bridge object for page JavaScript, backed by a YoutubePlayerActivity: it lets the page read the
 * activity's url field, write error-level log lines and show long toasts.
 */
package com.cyvafen.fision.util;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.cyvafen.fision.activity.YoutubePlayerActivity;

public class MyJavascriptInterface {
    private static final String TAG = "MyJavascriptInterface";
    YoutubePlayerActivity mainActivity;

    public MyJavascriptInterface(YoutubePlayerActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @JavascriptInterface
    public String getVideoUrl() {
        return mainActivity.url;
    }

    @JavascriptInterface
    public void printLog(String msg) {
        Log.e(TAG, msg);
    }

    @JavascriptInterface
    public void showToast(String msg) {
        try {
            // Any exception from building or showing the toast is printed instead of reaching the
            // page script.
            Toast.makeText(mainActivity, msg, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
