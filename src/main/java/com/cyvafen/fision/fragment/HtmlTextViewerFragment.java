/*
 * Shows HTML content passed in the fragment arguments in a WebView, and routes link taps either to
 * the WebView itself or to the splash or dashboard screen. onCreate reads the content, and
 * onCreateView finds the WebView. onActivityCreated, which runs after onCreateView, enables
 * JavaScript, sets the link client and loads the content. For links the app handles itself, the
 * last path segment is saved in shared preferences before navigating.
 */
package com.cyvafen.fision.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.interfaces.DialogButtonListener;

/**
 * Fragment that shows HTML article content in a WebView.
 */
public class HtmlTextViewerFragment extends BaseFragment implements DialogButtonListener {


    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.HtmlTextViewerFragment";

    /**
     * Argument key for the HTML string; openPDFArticleYouTube and its dashboard variant fill it.
     */
    public static final String ARTICLE_CONTENT_ID = "article_content";

    public static final String TITLE_KEY = "title";
    private WebView wv;

    /**
     * web content
     */
    private String mArticleContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (null != bundle) {
            // A missing key gives an empty string, so the WebView loads an empty page rather than
            // null.
            mArticleContent = bundle.getString(ARTICLE_CONTENT_ID, "");
        }
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having set wv, which happens before this callback.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new MyWebViewClient());
        // Loaded as an inline UTF-8 HTML string rather than fetched from a URL.
        wv.loadDataWithBaseURL("", mArticleContent, "text/html", "UTF-8", "");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View viewHtmlText = inflater.inflate(R.layout.fragment_html_text_viewer, container, false);
        initViews(viewHtmlText);
        return viewHtmlText;
    }


    private void initViews(View viewHtmlText) {
        wv = viewHtmlText.findViewById(R.id.webView);

    }

    /**
     * The positive dialog button goes back; the negative button does nothing.
     */
    @Override
    public void onPositiveButtonClick(int callerId) {
        activity.onBackPressed();
    }

    @Override
    public void onNegativeButtonClick(int callerId) {}

    /**
     * Method used for navigation for HTML view link clicked
     * @param stringToCompare last path segment of the clicked link
     */
     private void navigateForWebViewLinkClicked(String stringToCompare) {
            Intent intent;
            // These four endpoints restart at the splash screen in a cleared task; any other
            // endpoint clears the task and opens the dashboard.
            if (stringToCompare.equals("open")||
                    stringToCompare.equals("signup")||
                    stringToCompare.equals("login")||
                    stringToCompare.equals("account_recovery")) {
                intent = new Intent(activity, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
            } else {
                Intent dashboardMenuIntent = new Intent(activity, DashBoardActivity.class);
                dashboardMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                dashboardMenuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dashboardMenuIntent);
                activity.finish();
            }

    }
  class MyWebViewClient extends WebViewClient {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
          String endPoint = Uri.parse(url).getLastPathSegment();
          if (url != null && Uri.parse(url) != null) {
              String host = Uri.parse(url).getHost();
              if (host != null && host.equals("wi.fi")) {
                  return false;
              } else if (host != null && (url.equals("https://app-links.example/full_statement") ||
                      url.equals("https://vendor-site.example/") || url.equals("https://www.vendor-site.example/") || "terms".equals(endPoint))) {
                  return false;
              } else {
                  if (endPoint != null) {
                      try {
                          // Any failure while saving or navigating is caught, so the WebView
                          // callback itself does not throw.
                          sharedPreference.setWebViewEndPoint(endPoint);
                          navigateForWebViewLinkClicked(endPoint);
                      }catch (Exception e){
                          e.printStackTrace();
                      }
                  }
              }
          }
          return true;
      }
    }
}
