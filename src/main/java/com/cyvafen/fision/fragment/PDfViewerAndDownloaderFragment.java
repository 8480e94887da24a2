/*
 * Displays a remote document in a WebView by appending its URL to the Google Docs viewer address.
 * The caller puts the file URL in the arguments under FILE_URL_KEY. onCreate reads it, and
 * onCreateView then builds the WebView and loads the combined URL.
 */
package com.cyvafen.fision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.util.Logger;

/**
 * This class is used to view  pdf files in web view
 */

public class PDfViewerAndDownloaderFragment extends Fragment {
    /**
     * The file URL is appended as given, with no encoding.
     */
    public static final String GOOGLE_DOC_BASE_URL = "https://docs.google.com/gview?embedded=true&url=";
    public static final String IDENTIFIER = PDfViewerAndDownloaderFragment.class.getName();
    public static final String FILE_URL_KEY = "file_url";
    private static final String TAG = "PDfViewerAndDownloaderF";
    //File url
    private String fileUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        //Get the file path url from the bundle
        if (bundle != null && bundle.containsKey(FILE_URL_KEY)) {
            fileUrl = bundle.getString(FILE_URL_KEY);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pdf_viewer_and_downloader, container, false);
        initView(view);
        return view;
    }

    /**
     * Method for initialising the views
     *
     * @param parent : Parent view
     */
    private void initView(View parent) {
        WebView webView = parent.findViewById(R.id.web_view_load_pdf);
        // A plain WebViewClient keeps page navigation inside this WebView instead of handing links
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        // The viewer page is loaded with JavaScript enabled and zoom supported.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);

        String completePdfFileUrl = GOOGLE_DOC_BASE_URL + fileUrl;
        Logger.getInstance().LogD(TAG, "File Complete Path : " + completePdfFileUrl);
        //load the url in webview
        webView.loadUrl(completePdfFileUrl);
    }
}
