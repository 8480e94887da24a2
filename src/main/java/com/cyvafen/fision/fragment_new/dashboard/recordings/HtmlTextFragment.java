/*
 * Fetches the device-pairing help article over the network and renders its HTML. initViews binds
 * the web view, progress bar and error text and immediately calls getData. The callback in getData
 * parses the response and finishes in displayContent or displayException, and both of those hide
 * the progress bar.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.HtmlTextViewerFragment;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.network.UploadMaker_STB;

import org.json.JSONArray;
import org.json.JSONObject;

public class HtmlTextFragment extends BaseFragment {
    public static final String IDENTIFIER = HtmlTextViewerFragment.class.getName();



    private WebView wv;
    private ProgressBar progressBar;
    private TextView textException;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes; its view is still rebuilt,
        // which runs initViews and fetches the article again.
        setRetainInstance(true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_html_text, container, false);
        initViews(view);
        return view;

    }

    private void initViews(View view) {


        wv=view.findViewById(R.id.webView);
        progressBar=view.findViewById(R.id.progress);
        textException=view.findViewById(R.id.txt_exception);

        getData();
    }
    /**
     * Requests the HOW_TO_PAIR_DEVICE help item under the base URL, authorised with the stored
     * access token, and runs the request; the result arrives in the callback defined here.
     */
    public void getData(){
        // The response is expected to be an object whose data.helpItems array holds items carrying
        // HTML under content. A missing data object or helpItems array leaves a null whose
        // toString throws, and the handler below turns that into the error view.
        Response_string respons = new Response_string<String>() {

            @Override
            public void OnRead_response(String response) {
                if(hotwireUtil.isnotempty(response)) {

                    String contents = "";
                    try {


                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.has("data")) {
                            JSONObject datajson = jsonObject.optJSONObject("data");


                            if (hotwireUtil.isnotempty(datajson.toString())) {

                                JSONArray helpItems_json_array = datajson.optJSONArray("helpItems");

                                if (hotwireUtil.isnotempty(helpItems_json_array.toString())) {


                                    // Each item that passes the emptiness check overwrites
                                    // contents, so the last such item wins, and an item with no
                                    // content key resets contents to empty.
                                    for (int i = 0; i < helpItems_json_array.length(); i++) {

                                        JSONObject jsonObject1 = helpItems_json_array.optJSONObject(i);

                                        if (hotwireUtil.isnotempty(jsonObject1.toString())) {

                                            contents = jsonObject1.optString("content", "");

                                        }
                                    }


                                    if (hotwireUtil.isnotempty(contents)) {
                                        displayContent(contents);

                                    } else {
                                        displayException();

                                    }

                                } else {

                                    displayException();

                                }
                            } else {

                                displayException();

                            }




                        }else{
                            displayException();
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                        displayException();



                    }



                } else {

                    displayException();

                }



            }

        };

            // How to pair device
            new UploadMaker_STB(BASE_URL.concat("/Content/Help/items/").concat("HOW_TO_PAIR_DEVICE"), sharedPreference.getAccessToken(), respons, false).execute();


    }

    /**
     * JavaScript is enabled before the HTML is loaded so scripts in the article can run, and the
     * web view is shown only after its content has been set.
     */
    private void displayContent(String contents)
    {

        wv.getSettings().setJavaScriptEnabled(true);

        wv.loadDataWithBaseURL("", contents, "text/html", "UTF-8", "");

        progressBar.setVisibility(View.GONE);
        wv.setVisibility(View.VISIBLE);

    }
    /**
     * Shows the error text in place of the article; the web view is left as it was.
     */
    private void displayException()
    {
        progressBar.setVisibility(View.GONE);
        textException.setVisibility(View.VISIBLE);
    }
}
