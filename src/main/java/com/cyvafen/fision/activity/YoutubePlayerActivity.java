/*
 * Plays a single YouTube video inside a WebView. onCreate takes a title and a video reference from
 * the launching intent's extras and cuts the reference down to a bare id, which it keeps in the
 * public url field. It then loads a player page bundled in the app's assets, enables JavaScript,
 * and exposes a bridge object named "Hotwire" that is built with this activity. The progress bar
 * stays up until the WebViewClient reports that the page has finished loading.
 */
package com.cyvafen.fision.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.cyvafen.fision.R;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.MyJavascriptInterface;

public class YoutubePlayerActivity extends BaseActivity {

    private static  final String TAG = "YoutubePlayerActivity";
    ProgressBar progressBar;
    WebView webView;
    /**
     * Fallback id, used when the intent carries no extras. If extras exist but hold no "videoId",
     * this becomes null; the contains call below then throws, the catch logs it, and url stays
     * null.
     */
    public String url="xJZznnLbW5Q";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbar.setNavigationOnClickListener(v -> finish());
        progressBar = findViewById(R.id.progress_bar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            toolbarTitle.setText(bundle.getString("title"));
            url = bundle.getString("videoId");
            hotwireUtil.logs(TAG," video ID "+url);
            try {
                // Reduce a full YouTube link to its bare video id
                if (url.contains("v=")) {
                    url = url.substring(url.indexOf("v=") + 2);
                    if (url.contains("&"))
                        url = url.split("&")[0];
                } else if (url.contains("/")) {
                    String[] strings = url.split("/");
                    url = strings[strings.length-1];

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            HotwireUtil.getInstance().logs(TAG, " video ID processed " + url);

        }
        webView = findViewById(R.id.web_view);
        // Colour 0 is fully transparent, so the activity's own background shows behind the page.
        webView.setBackgroundColor(0);
        webView.loadUrl("file:///android_asset/youtube_player.html");
        webView.requestFocus(View.FOCUS_DOWN);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        MyJavascriptInterface myJavascriptInterface = new MyJavascriptInterface(this);
        // Page scripts reach the native side through a global object called "Hotwire"; the only
        // route from the page into this activity is the object built just above.
        webView.addJavascriptInterface(myJavascriptInterface, "Hotwire");
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                HotwireUtil.getInstance().logs(TAG, url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                // The bar is hidden after any page load finishes, including later navigations
                // inside the WebView.
                if (progressBar != null)
                    progressBar.setVisibility(View.GONE);
            }
        });
    }
}
