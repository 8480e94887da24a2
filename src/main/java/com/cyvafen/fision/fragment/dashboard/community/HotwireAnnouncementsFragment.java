package com.cyvafen.fision.fragment.dashboard.community;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public class HotwireAnnouncementsFragment extends BaseFragment implements Const {

    /**
     * Root view returned by onCreateView. Because it is a field, a call with no argument or an
     * unknown template returns the previously inflated view, or null the first time.
     */
    private View view;
    /**
     * Parsed page JSON. It is set in onCreateView before any fill method runs, and every fill
     * method reads mobileControlsList from it.
     */
    private JSONObject pages;
    private WebView Webview_text;
    /**
     * HTML that the text templates assemble from controls in position order; each of those
     * templates resets it to null first.
     */
    private String Concatenate;
    private Context context;
    private common_class cc;
    /**
     * Controls of the current page held as model objects so they can be sorted by position.
     * position goes into rec_count, sectionData into record_Desc and controlType into
     * record_Title.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;


    public HotwireAnnouncementsFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        cc = new common_class(context);
        // Keeps this instance across configuration changes, so fields such as pages survive a
        // rotation. onCreate then is not called again, which is why onCreateView sets context and
        // cc once more.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set again here because a retained instance may be attached to a new activity after
        // rotation.
        context = getActivity();
        cc = new common_class(context);
        try {
            if (getArguments() != null && getArguments().containsKey("Comm_Ann_Temp_page")) {
                pages = new JSONObject(getArguments().getString("Comm_Ann_Temp_page"));
                // Stays -1 for an unknown templateId, in which case the second switch inflates
                // nothing.
                int page =-1;


                // getString throws JSONException when templateId is missing. The catch below
                // swallows it and the current view field is returned.
                String templateId = pages.getString("templateId");
                switch (templateId) {

                    case "TMP_SNGL_IMG": {
                        page=0;
                        break;
                    }
                    case "TMP_HTXT_CTXT": {
                        page=1;
                        break;
                    }
                    case "HotelImg_HTxt_BTxt": {
                        page=2;
                        break;
                    }
                    case "TMP_HTXT_IMG": {
                        page=3;
                        break;
                    }
                    case "TMP_SNGL_VDO": {
                        page=4;
                        break;
                    }case "TMP_VDO_TXT": {
                        page=5;
                        break;
                    }
                }
                // Each case inflates the layout for its template and hands the new view to the
                // fill method, which finds its child views inside it.
                switch (page) {

                    case 0: {
                        view = inflater.inflate(R.layout.comm_temp_full_image, container, false);
                        TMPLATE_SNGL_IMG_FULL_SCREEN(view);
                        break;
                    }
                    case 1: {
                        view = inflater.inflate(R.layout.comm_temp_h_text_c_text, container, false);
                        TMPLATE_HTXT_CTXT(view);
                        break;
                    }
                    case 2: {
                        view = inflater.inflate(R.layout.comm_temp_img_text, container, false);
                        TMPLATE_IMG_TXT(view);
                        break;
                    }
                    case 3: {
                        view = inflater.inflate(R.layout.comm_temp_h_text_img, container, false);
                        TMPLATE_HTXT_IMG(view);
                        break;
                    }
                    case 4: {
                        view = inflater.inflate(R.layout.comm_temp_full_video, container, false);
                        TMPLATETMP_SNGL_VDO(view);
                        break;
                    }
                    case 5: {
                        view = inflater.inflate(R.layout.comm_temp_video_text, container, false);
                        TMPLATE_VDO_TXT(view);
                        break;
                    }
                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void TMPLATE_SNGL_IMG_FULL_SCREEN(View view) {
        try {
            ImageView imgView = (ImageView) view.findViewById(R.id.Img_view);
            hotwireUtil.logs("analyse orr ", String.valueOf(cc.getorientatmode()));
            if (cc.getorientatmode()==Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreen(getActivity());
                imgView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));            } else
            if (cc.getorientatmode()==Configuration.ORIENTATION_PORTRAIT) {
                exitFullscreen(getActivity());
                RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context));
                imgView.setLayoutParams(params);

            }
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("controlType").trim().equals("I")) {
                            if (object.getString("sectionData").contains("NOREPLACEMENT")){
                                hotwireUtil.picassoGlobal(context, imgView, replaceendpoint(object.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else{
                                hotwireUtil.picassoGlobal(context, imgView, object.getString("sectionData"), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Joins the HTML of the controls at positions 1 and 2 and shows it in the WebView; other
     * positions are ignored. Example: controls at positions 2 and 1 are sorted to 1, 2, so the
     * result is text1 followed by text2.
     */
    private void TMPLATE_HTXT_CTXT(View view) {


        Concatenate=null;
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PastRecordingsModelData data = new PastRecordingsModelData();
                        data.setRec_count(object.getInt("position"));
                        data.setRecord_Desc(object.getString("sectionData"));
                        data.setRecord_Title(object.getString("controlType"));
                        pastRecordingsModelDatas.add(data);
                    }
                    // Sorting first is what lets position 1 set the string before position 2
                    // appends to it.
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        switch (pastRecordingsModelDatas.get(i).getRec_count()) {
                            case 1: {
                                Concatenate = pastRecordingsModelDatas.get(i).getRecord_Desc();
                                break;
                            }
                            case 2: {
                                Concatenate = Concatenate.concat(pastRecordingsModelDatas.get(i).getRecord_Desc());
                                break;
                            }

                        }
                    }
                    Webview_text.loadData(Concatenate, "text/html", "UTF-8");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void TMPLATE_IMG_TXT(View view) {
        Concatenate=null;
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        ImageView imgView = (ImageView) view.findViewById(R.id.Img_view);
        setpadding(scrollView);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PastRecordingsModelData data = new PastRecordingsModelData();
                        data.setRec_count(object.getInt("position"));
                        data.setRecord_Desc(object.getString("sectionData"));
                        data.setRecord_Title(object.getString("controlType"));
                        pastRecordingsModelDatas.add(data);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {
                            if (pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, imgView, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);

                            } else {
                                hotwireUtil.picassoGlobal(context, imgView, pastRecordingsModelDatas.get(i).getRecord_Desc(), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);

                            }
                        } else{
                            switch (pastRecordingsModelDatas.get(i).getRec_count()) {
                                case 2: {
                                    // Position 2 starts the text and position 3 appends to it, so
                                    // the order from the sort matters.
                                    Concatenate = pastRecordingsModelDatas.get(i).getRecord_Desc();
                                    break;
                                }
                                case 3: {
                                    Concatenate = Concatenate.concat(pastRecordingsModelDatas.get(i).getRecord_Desc());
                                    break;
                                }

                            }
                        }

                    }

                    // Runs once after the loop, so the WebView gets the whole joined string in one
                    // load.
                    Webview_text.loadData(Concatenate, "text/html", "UTF-8");

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void TMPLATE_HTXT_IMG(View view) {

        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        setpadding(scrollView);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        ImageView imgView = (ImageView) view.findViewById(R.id.Img_view);

        try {
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        PastRecordingsModelData data = new PastRecordingsModelData();
                        data.setRec_count(object.getInt("position"));
                        data.setRecord_Desc(object.getString("sectionData"));
                        data.setRecord_Title(object.getString("controlType"));
                        pastRecordingsModelDatas.add(data);
                    }
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {
                            // Both branches pass the URL through replaceendpoint, so every image
                            // URL here is rewritten. The rewrite changes nothing when the URL
                            // lacks the matched text.
                            if (pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, imgView, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);

                            } else {
                                hotwireUtil.picassoGlobal(context, imgView, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);

                            }

                        } else if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("T")) {
                            Webview_text.loadData(pastRecordingsModelDatas.get(i).getRecord_Desc(), "text/html", "UTF-8");

                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Points the video view at the sectionData of V controls and starts playback. For every
     * control, V or not, a fresh MediaController anchored to the video view is set and start is
     * called. With several V controls, the last path set wins.
     */
    private void TMPLATETMP_SNGL_VDO(View view) {
        VideoView simpleVideoView = (VideoView) view.findViewById(R.id.Video_view);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("controlType").trim().equals("V")) {
                            simpleVideoView.setVideoPath(object.getString("sectionData"));
                        }
                        simpleVideoView.setMediaController(new MediaController(context));
                        MediaController media = new MediaController(context);
                        media.setAnchorView(simpleVideoView);
                        simpleVideoView.setMediaController(media);
                        simpleVideoView.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Walks the controls in array order, unsorted. A V control sets the video path, attaches an
     * anchored MediaController and starts playback. A T control loads its HTML into the WebView.
     * Any other controlType is skipped.
     */
    private void TMPLATE_VDO_TXT(View view) {
        VideoView simpleVideoView = (VideoView) view.findViewById(R.id.Video_view);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        Webview_text = (WebView) view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray array = pages.getJSONArray("mobileControlsList");
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        if (object.getString("controlType").trim().equals("V")) {
                            simpleVideoView.setVideoPath(object.getString("sectionData"));
                            simpleVideoView.setMediaController(new MediaController(context));
                            MediaController media = new MediaController(context);
                            media.setAnchorView(simpleVideoView);
                            simpleVideoView.setMediaController(media);
                            simpleVideoView.start();
                        } else
                        if (object.getString("controlType").trim().equals("T")) {
                            Webview_text.loadData(object.getString("sectionData"), "text/html", "UTF-8");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders models by ascending position. Integer.compareTo avoids the overflow a subtraction
     * could give, and because Collections.sort is stable, equal positions keep their array order.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        @Override
        public int compare(PastRecordingsModelData lhs, PastRecordingsModelData rhs) {
            Integer lhsCount = lhs.getRec_count();
            Integer rhsCount = rhs.getRec_count();
            return lhsCount.compareTo(rhsCount);
        }
    }

    /**
     * Returns the URL with every occurrence of one fixed host fragment replaced by another, since
     * String.replace changes all matches, and logs the URL before and after. A URL without the
     * fragment comes back unchanged.
     */
    private String replaceendpoint(String imageurl) {
        hotwireUtil.logs("analyse original url ", imageurl);
        imageurl = imageurl.replace("168.20.54", "168.75.54");
        hotwireUtil.logs("analyse  url ", imageurl);
        return imageurl;
    }

    /**
     * Only logs hotwireUtil.communityindicatorheight; the scroll view argument is not used.
     */
    private void setpadding(ScrollView scrollView){
        hotwireUtil.logs("communityindicatorheight",hotwireUtil.communityindicatorheight+"");
        }

    /**
     * Hides the tab layout, locks the drawer and hides the status bar on the host, then sets the
     * system UI flags and hides the action bar. The host calls cast the context field, so that
     * activity must be a DashBoardInnerActivity or a ClassCastException is thrown; the window
     * comes from the activity argument.
     */
    public void setFullscreen(final Activity activity) {
        ((DashBoardInnerActivity)context).settablayoutshown(false);
        ((DashBoardInnerActivity)context).setDrawerLocked(true);
        ((DashBoardInnerActivity)context).HideStatusBar();
        int newUiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;

        // Immersive mode also hides the navigation bar and keeps it hidden (sticky)
        if (isImmersiveAvailable()) {
            // Adds hiding of the navigation bar. With IMMERSIVE_STICKY, a swipe shows the bars
            // only briefly before they hide again.
            newUiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // setSystemUiVisibility replaces all flags in one call, which is what lets exitFullscreen
        // reset them with a single value.
        activity.getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
        // The cast needs an AppCompatActivity; the action bar is hidden only when the activity has
        // one.
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();
    }

    /**
     * Undoes setFullscreen. SYSTEM_UI_FLAG_VISIBLE clears every system UI flag that was set there.
     */
    public void exitFullscreen(final Activity activity) {
        ((DashBoardInnerActivity)context).settablayoutshown(true);
        ((DashBoardInnerActivity)context).setDrawerLocked(false);
        ((DashBoardInnerActivity)context).ShowStatusBar();
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (actionBar != null)
            actionBar.show();
    }


    /**
     * Returns true with no device or API-level check, so setFullscreen always takes its immersive
     * branch.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

}
