/*
 * Shows a category's community template pages in a RecyclerView, either as a vertical list or as a
 * horizontal pager with arrow buttons. onCreateView reads the arguments and the saved menu JSON.
 * onActivityCreated refreshes the token, then GetMenuList downloads the template JSON and
 * onPostExecute passes it to loadRecyclerView. getSubjectPagesCount flattens pages or subjects
 * into one list. CustomEventsAdapter builds each item through templateViewType and the TMPLATE_
 * builders, which read the shared pages field set just before them. The orientation mode stored
 * with setorientatmode, the sensor listener and onConfigurationChanged decide layout, padding and
 * fullscreen.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.TemplatesActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.ui.SquareImageView;
import com.cyvafen.fision.ui.ZoomImageView2;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.StartSnapHelper;
import com.cyvafen.fision.util.TemplateLayoutManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Needs a DashBoardInnerActivity host, because onResume, setFullscreen, exitFullscreen and
 * setuplandscape cast the context to that class.
 */
public class TemplateViewFragmentV2 extends BaseFragment {

    public static final String IDENTIFIER = TemplateViewFragmentV2.class.getSimpleName();
    private Context context;
    private LinearLayoutManager manager;
    private GetMenuList getMenuList;
    /**
     * Submenus of the saved menu JSON. It is set in onCreateView only when that JSON has a
     * submenus key, and onActivityCreated checks only its length before starting the download.
     */
    private JSONArray jsonArraySubmenu;
    private ImageView imgLeftarrowLand;
    private ImageView imgRightarrowLand;
    /**
     * Shared by the template builders: each call points it at the WebView of the item being built,
     * so after binding it refers to the last built item's WebView rather than to any fixed page.
     */
    private WebView Webview_text;
    private CustomEventsAdapter adapter;
    /**
     * Download address from the COMMUNITY_TEMPLATE_URL argument; GetMenuList builds a URL from it
     * only when it is non-empty.
     */
    private String url;
    private OrientReciever orientReciever;
    /**
     * Written by GetMenuList on its worker thread and read in onPostExecute, which resets it to 0
     * in both outcomes so an old value cannot pass the HTTP_OK check on a later run.
     */
    private int responseCode;
    private common_class cc;
    /**
     * HTML accumulator shared by the text builders; each of them resets it to an empty string
     * before appending header and footer divs.
     */
    private String Concatenate;
    private SharedPreferences prefs = null;
    private RelativeLayout relPagecountLand;
    /**
     * Category position from the COMMUNITY_TEMPLATE_POSITION_CAT_ID argument, -1 when absent;
     * OrientReciever compares it with the broadcast value to decide whether this instance answers.
     */
    private int tabPos = -1;
    private SnapHelper startSnapHelper;
    /**
     * The data object of the downloaded response; loadRecyclerView builds the list from it and
     * OrientReciever forwards it whole as a JSON string.
     */
    private JSONObject jsonObjectData;
    /**
     * Index of the page treated as current for the arrow buttons; scroll listeners update it from
     * the first visible item and onConfigurationChanged resets it to 0.
     */
    private int viewpagerCurrentPosition = 0;
    /**
     * Kept from onCreateView, together with container, so the adapter and templateViewType can
     * inflate item layouts long after that callback has returned.
     */
    private LayoutInflater inflater;
    private ViewGroup container;
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    /**
     * Pixel offsets read from dimension resources in onCreateView and left at 0 without a context;
     * templateViewType and the text builders use them for item and WebView padding.
     */
    int paddingTopBottom, paddingLeftRight, paddingTopSubject;
    /**
     * JSON of the page being bound. onBindViewHolder sets it right before calling
     * templateViewType, and every TMPLATE_ builder reads mobileControlsList from this field
     * instead of taking it as a parameter.
     */
    private JSONObject pages;
    /**
     * Number of items, used by showhidearrows to hide the right arrow on the last one.
     * onPostExecute sets it from the raw array first, then loadRecyclerView replaces it with the
     * flattened list size when it creates the adapter.
     */
    private int pageCount = 0;
    /**
     * Set from the current configuration in customOrient and read by the sensor callback to choose
     * between landscape and portrait requests on phones.
     */
    private boolean isLandscape = false;
    /**
     * Flattened page list shown by the adapter; OrientReciever acts only when it is non-empty.
     */
    private ArrayList<JSONObject> objectArrayList;
    /**
     * Rebuilt on each getSubjectPagesCount call, which returns it.
     */
    private ArrayList<JSONObject> jsonObjects;
    private OrientationEventListener myOrientationEventListener;
    private RecyclerView recyclerView;
    private RelativeLayout Rel_exception;
    private TextView Txt_exception;
    /**
     * Adapter positions where a new subject starts; those items show the subject title and, in
     * portrait, get top padding instead of bottom padding.
     */
    private ArrayList<Integer> subjectTextIds;
    private Handler handler;
    private Runnable runnable;

    public TemplateViewFragmentV2() {

    }

    @Override
    public void onResume() {
        super.onResume();

        lockDrawer();

        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0) {
            if (cc.getTMPItemPos() >= 0) {
                if (recyclerView.getVisibility() == View.VISIBLE) {
                    viewpagerCurrentPosition = cc.getTMPItemPos();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.getLayoutManager();
                        }
                    };
                    handler.postDelayed(runnable, 100);
                }
            }
        }
        cc.setTMPItemPos(-1);
        // With the orientation lock off, the mode comes from the hosting DashBoardInnerActivity.
        // With it on, the mode is forced to 1, the value of Configuration.ORIENTATION_PORTRAIT,
        // and fragmentPortrait then pins the activity to portrait.
        if (!hotwireUtil.getOrientLockStatus(context)) {
            int orientfromactivity = ((DashBoardInnerActivity) context).getorientfromactivity();
            cc.setorientatmode(orientfromactivity);
        } else {
            cc.setorientatmode(1);
            fragmentPortrait();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu list is fetched only after the token refresh succeeds, so the request carries a
        // current JWT. When the stored menu has no submenus, the no-data view is shown instead.
        HotwireNetworkRequest.refreshTokenJWT(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject jsonObject) {
                // jsonArraySubmenu is only set when the saved menu has "submenus", so it can be
                // null here.
                if (jsonArraySubmenu != null && jsonArraySubmenu.length() > 0) {
                    getMenuList = new GetMenuList();
                    getMenuList.execute();
                } else {
                    displayNoData();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError volleyJSONError) {
                // The text is set before the panel is shown, because displayNoData only changes
                // visibility and leaves the text alone.
                Txt_exception.setText(context.getString(R.string.nodata));
                displayNoData();
            }
        }, false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // inflater and container are stored for templateViewType, which inflates item views long
        // after this method returns.
        this.container = container;
        this.inflater = inflater;
        context = getActivity();
        // cc is created only with an attached activity; later methods use it without a null check,
        // so they depend on this branch having run.
        if (context != null) {
            cc = new common_class(context);
            // Starts with no saved item position; onResume reads this value and resets it to -1.
            cc.setTMPItemPos(-1);
        }
        // Registered here and unregistered in onDestroy, so the receiver stays active for the
        // whole fragment lifetime, not just while resumed.
        registerReceiver();
        // Created once and reused; loadRecyclerView and its scroll listener attach and detach it
        // depending on the orientation mode.
        startSnapHelper = new StartSnapHelper();
        // Both arguments are optional: without them url stays null, so the download yields
        // nothing, and tabPos stays -1.
        if (getArguments() != null) {
            if (getArguments().containsKey("COMMUNITY_TEMPLATE_URL")) {
                url = getArguments().getString("COMMUNITY_TEMPLATE_URL", "");
            }
            if (getArguments().containsKey("COMMUNITY_TEMPLATE_POSITION_CAT_ID")) {
                tabPos = getArguments().getInt("COMMUNITY_TEMPLATE_POSITION_CAT_ID", -1);
            }
        }

        if (context != null) {
            paddingTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_15);
            paddingLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_20);
            paddingTopSubject = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_7);
        }

        Log.e(IDENTIFIER, "onCreateView: ");
        // customOrient must run first because it creates myOrientationEventListener, which the
        // next line dereferences.
        customOrient();
        // The sensor listener is enabled only when the device can report orientation; otherwise
        // rotation is handled only through onConfigurationChanged.
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
            hotwireUtil.logs("analyse if ", "myOrientationEventListener");
        } else {
            hotwireUtil.logs("analyse else ", "myOrientationEventListener");
        }
        View view = inflater.inflate(R.layout.template_view_frag_layout, container, false);
        // The layout's own progress bar stays hidden. The dialog from showProgressDialog is used
        // instead until displayData or displayNoData hides it.
        ProgressBar loadingProgressbar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        loadingProgressbar.setVisibility(View.GONE);
        showProgressDialog(true);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        Txt_exception = (TextView) view.findViewById(R.id.Txt_exception);
        Rel_exception = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        relPagecountLand = (RelativeLayout) view.findViewById(R.id.Rel_pagecount_land);
        imgLeftarrowLand = (ImageView) view.findViewById(R.id.img_leftarrow_land);
        imgRightarrowLand = (ImageView) view.findViewById(R.id.img_right_arrow);
        context = getActivity();
        if (context != null) {
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        // The saved menu JSON under CMM_JsonObj supplies the submenus. If prefs is null or the
        // JSON is malformed, the exception lands in the catch and the no-data panel is shown.
        try {
            if (prefs.contains("CMM_JsonObj")) {
                JSONObject jsonObj = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                setActionBarTitle(jsonObj.getString("name"));
                // Without a submenus key jsonArraySubmenu stays null, which later sends
                // onActivityCreated to displayNoData instead of the download.
                if (jsonObj.has("submenus"))
                    jsonArraySubmenu = jsonObj.getJSONArray("submenus");
                if (prefs.contains("cmm_PropertyId_c")) {
                    String property_image = prefs.getString("cmm_PropertyId_c", "");
                }
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
        return view;
    }

    private void setActionBarTitle(String actionBarTitle) {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * Hides the progress dialog and shows the list; the exception panel's visibility is not
     * changed here.
     */
    private void displayData() {
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Callers that want the no-data message set Txt_exception before calling this, since only
     * visibility changes here.
     */
    private void displayNoData() {
        hideProgressDialog();
        Rel_exception.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreateView.
        unregisterReceiver();
        if (myOrientationEventListener != null)
            myOrientationEventListener.disable();
        // A running download is cancelled with interruption; AsyncTask then calls onCancelled
        // instead of onPostExecute, so the result is not applied to a destroyed fragment.
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
            getMenuList.cancel(true);
        }
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * Builds or rebuilds the list. A true flag gives a vertical LinearLayoutManager with the
     * page-count bar hidden, and false gives a horizontal TemplateLayoutManager with the bar
     * shown. On a phone onPostExecute always passes true; a tablet passes true only when the
     * current configuration is portrait.
     */
    private void loadRecyclerView(boolean isLandscape) {
        try {

            // In landscape mode the flag is forced to false, so landscape always gets the
            // horizontal pager whatever the caller passed.
            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE)
                isLandscape = false;
            hotwireUtil.logs("analyse RV ", String.valueOf(isLandscape));

            if (recyclerView != null) {
                if (jsonObjectData != null && jsonObjectData.length() > 0) {
                    // SnapHelper.attachToRecyclerView throws IllegalStateException when a fling
                    // listener is already set, so the old one is cleared before any snap helper is
                    // attached below.
                    recyclerView.setOnFlingListener(null);
                    if (isLandscape) {
                        relPagecountLand.setVisibility(View.GONE);
                        manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    } else {
                        relPagecountLand.setVisibility(View.VISIBLE);
                        manager = new TemplateLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                    }

                    manager.setSmoothScrollbarEnabled(true);
                    recyclerView.setLayoutManager(manager);

                    // The adapter is created only once. Later calls, such as those from
                    // onConfigurationChanged, keep it and its list and only swap the layout
                    // manager.
                    if (adapter == null) {
                        // Both keys go through getSubjectPagesCount, which itself checks pages
                        // before subjects.
                        objectArrayList = new ArrayList<>();
                        if (jsonObjectData.has("pages")) {
                            objectArrayList = getSubjectPagesCount(jsonObjectData);
                        }
                        if (jsonObjectData.has("subjects")) {
                            objectArrayList = getSubjectPagesCount(jsonObjectData);
                        }
                        if (objectArrayList != null && objectArrayList.size() > 0) {
                            // pageCount now counts flattened pages and replaces the count that
                            // onPostExecute took from the raw array.
                            pageCount = objectArrayList.size();
                            adapter = new CustomEventsAdapter(objectArrayList);
                            recyclerView.setAdapter(adapter);
                        }
                    }

                    // An empty flattened list, for example when every page fails the date test in
                    // getSubjectPagesCount, shows the no-data panel instead of the list.
                    if (objectArrayList != null && objectArrayList.size() > 0) {
                        if (viewpagerCurrentPosition >= 0) {
                            if (!isLandscape) {
                                loadSnapHelper();
                            } else {
                                startSnapHelper.attachToRecyclerView(null);
                            }
                        }
                    } else {
                        //show exception
                        Txt_exception.setText(getResources().getString(R.string.nodata));
                        displayNoData();
                    }
                    // Shows or hides the page-count bar and the tab layout by orientation mode,
                    // wires the arrows and scrolls to viewpagerCurrentPosition.
                    setuplandscape();

                    // When the scroll state changes, the snap helper is attached only in landscape
                    // mode. The first visible item becomes the current position, so the arrows
                    // match what is on screen.
                    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                                startSnapHelper.attachToRecyclerView(recyclerView);
                            } else {
                                startSnapHelper.attachToRecyclerView(null);
                            }

                            if (manager != null && manager.findFirstVisibleItemPosition() >= 0) {
                                viewpagerCurrentPosition = manager.findFirstVisibleItemPosition();
                                hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                                showhidearrows(false);
                            }
                        }

                        @Override
                        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                            // Any movement detaches the snap helper; it is attached again only at
                            // the next state change in landscape mode.
                            startSnapHelper.attachToRecyclerView(null);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Inflates and fills the view for one page. The layout comes from the page's own templateId,
     * with templateIdT as fallback, while the padding below depends on templateIdT alone. It
     * returns null when the page JSON is empty or the id matches no template.
     */
    private View templateViewType(JSONObject jsonObject, String templateIdT, int pos, ArrayList<Integer>
            subjectTextIds, int position) {
        View viewRoot = null;
        String tempId = "";
        try {
            if (jsonObject != null && jsonObject.length() > 0) {

                if (jsonObject.has("templateId")) {
                    tempId = jsonObject.getString("templateId");
                } else if (hotwireUtil.isnotempty(templateIdT)) {
                    tempId = templateIdT;
                }
                Log.e(IDENTIFIER, "templateViewType: " + tempId + " orien " + cc.getorientatmode() + " pos " + position);

                if (hotwireUtil.isnotempty(tempId)) {
                    String finalTempId = tempId;
                    // Any id not listed maps to -1, which matches no case below, so viewRoot stays
                    // null.
                    int templateType = switch (finalTempId) {
                        case "TMP_HTXT_CTXT" -> 1;
                        case "HotelImg_HTxt_BTxt" -> 2;
                        case "TMP_HTXT_IMG" -> 3;
                        case "TMP_SNGL_IMG" -> 0;
                        case "TMP_SNGL_VDO" -> 4;
                        case "TMP_VDO_TXT" -> 5;
                        default -> -1;
                    };
                    switch (templateType) {
                        case 0 -> {
                            // A single image uses the zoomable layout in portrait mode and the
                            // full-screen layout in every other mode.
                            if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
                                viewRoot = inflater.inflate(R.layout.comm_temp_zoom_image_v2, container, false);
                                TMPLATE_SNGL_ZOOM_IMG_FULL_SCREEN(viewRoot);
                            } else {
                                viewRoot = inflater.inflate(R.layout.comm_temp_full_image, container, false);
                                // The tag must be set before the builder runs, because
                                // TMPLATE_SNGL_IMG_FULL_SCREEN reads it back as the image view's
                                // id.
                                viewRoot.setTag(pos);
                                TMPLATE_SNGL_IMG_FULL_SCREEN(viewRoot);
                            }
                        }
                        case 1 -> {
                            viewRoot = inflater.inflate(R.layout.comm_temp_h_text_c_text_v2, container, false);
                            TMPLATE_HTXT_CTXT(viewRoot, pos);
                        }
                        case 2 -> {
                            // HotelImg_HTxt_BTxt uses the side-by-side landscape layout in
                            // landscape mode and the zoomable portrait layout in every other mode.
                            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                                viewRoot = inflater.inflate(R.layout.comm_temp_img_text1_landspace, container, false);
                                TMPLATE_IMG_TXT(viewRoot, pos);
                            } else {
                                viewRoot = inflater.inflate(R.layout.comm_temp_img_text1, container, false);
                                TMPLATE_IMG_TXT_ZOOM(viewRoot, pos);
                            }
                        }
                        case 3 -> {
                            // TMP_HTXT_IMG inflates the same layout in every mode; its builder
                            // sizes the image and toggles zoom instead.
                            viewRoot = inflater.inflate(R.layout.comm_temp_h_text_img1_zoom, container, false);
                            TMPLATE_HTXT_IMG(viewRoot, pos);
                        }
                        case 4 -> {
                            // Both video templates inflate one layout regardless of mode.
                            viewRoot = inflater.inflate(R.layout.comm_temp_full_video, container, false);
                            TMPLATETMP_SNGL_VDO(viewRoot);
                        }
                        case 5 -> {
                            viewRoot = inflater.inflate(R.layout.comm_temp_video_text, container, false);
                            TMPLATE_VDO_TXT(viewRoot);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // In portrait mode most templates get bottom padding, while HotelImg_HTxt_BTxt and
        // TMP_HTXT_IMG, matched ignoring case, get none. For example, a TMP_HTXT_CTXT page gets
        // paddingTopBottom at the bottom. In every other mode the view is unpadded.
        if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            if (!(templateIdT.equalsIgnoreCase("HotelImg_HTxt_BTxt") || templateIdT.equalsIgnoreCase("TMP_HTXT_IMG"))) {
                if (viewRoot != null) {
                    if (templateIdT.equalsIgnoreCase("TMP_SNGL_IMG")) {
                        viewRoot.setPadding(0, 0, 0, paddingTopBottom);
                    } else {
                        if (pos == 0)
                            viewRoot.setPadding(0, 0, 0, paddingTopBottom);
                        else
                            viewRoot.setPadding(0, 0, 0, paddingTopBottom);
                    }
                }
            } else {
                if (viewRoot != null) {
                    viewRoot.setPadding(0, 0, 0, 0);
                }
            }
            // A page that starts a subject gets top padding only. setPadding replaces all four
            // sides, so the bottom padding set above drops to 0.
            if (subjectTextIds != null && subjectTextIds.size() > 0 && viewRoot != null) {
                if (subjectTextIds.contains(pos)) {
                    viewRoot.setPadding(0, paddingTopSubject, 0, 0);
                }
            }
        } else if (viewRoot != null) {
            viewRoot.setPadding(0, 0, 0, 0);
        }


        return viewRoot;
    }

    private void TMPLATE_SNGL_IMG_FULL_SCREEN(View view) {
        try {
            ImageView Img_view = view.findViewById(R.id.Img_view);
            // The tag holds the page position set by templateViewType, so each page's image view
            // gets its own id.
            Img_view.setId((int) view.getTag());
            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                setFullscreen(getActivity());
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
                exitFullscreen(getActivity());
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
            }

            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray1 = pages.getJSONArray("mobileControlsList");
                if (jsonArray1.length() > 0) {
                    for (int g = 0; g < jsonArray1.length(); g++) {
                        JSONObject jsonObject2 = jsonArray1.getJSONObject(g);
                        if (jsonObject2.getString("controlType").trim().equals("I")) {

                            // Addresses containing NOREPLACEMENT go through replaceendpoint and
                            // hotwireUtil.picassoGlobal, and all others load with Glide.
                            if (jsonObject2.getString("sectionData").contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(jsonObject2.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                // Glide shows an animated placeholder as the thumbnail, caches
                                // only the source data on disk and skips the memory cache.
                                Glide.with(context)
                                        .load(jsonObject2.getString("sectionData"))
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {

                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                // Returning true tells Glide the failure is already
                                                // handled here, so it keeps the error image.
                                                return true;
                                            }

                                            // Returning true stops Glide from setting the drawable
                                            // on the target itself, so the listener sets it and
                                            // the FIT_XY scale type here.
                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }

                        }
                    }
                }
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the portrait zoom-image layout: restores the system bars and loads the image into a
     * 16:9 box scaled with FIT_XY.
     */
    private void TMPLATE_SNGL_ZOOM_IMG_FULL_SCREEN(View view) {
        try {
            ImageView Img_view = view.findViewById(R.id.Img_view);
            // The height is 0.5625 of HotwireUtil.getWidth(), which is 9/16: a width of 1080 gives
            // 607.5, cast down to 607 pixels.
            Img_view.getLayoutParams().height = (int) (HotwireUtil.getWidth() * .5625);
            Img_view.setAdjustViewBounds(true);
            Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
            exitFullscreen(getActivity());

            // This loop loads the sectionData of every control, without checking controlType as
            // the full-screen builder does.
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray1 = pages.getJSONArray("mobileControlsList");
                if (jsonArray1.length() > 0) {
                    for (int g = 0; g < jsonArray1.length(); g++) {
                        JSONObject jsonObject2 = jsonArray1.getJSONObject(g);

                        if (jsonObject2.getString("sectionData").contains("NOREPLACEMENT")) {
                            hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(jsonObject2.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                        } else {
                            Glide.with(context)
                                    .load(jsonObject2.getString("sectionData"))
                                    .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                Img_view.setImageResource(R.drawable.error_placeholder);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                            return true;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            Img_view.setImageDrawable(resource);
                                            return true;
                                        }
                                    })
                                    .into(Img_view);
                        }

                    }
                }
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the header-and-content text page in a WebView. Controls are sorted by their position
     * field: position 1 becomes a header div, position 2 a footer div, and other positions are
     * dropped. For example, controls at positions 2 and 1 yield the position 1 header followed by
     * the position 2 footer.
     */
    private void TMPLATE_HTXT_CTXT(View view, int pos) {
        try {
            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                Webview_text = view.findViewById(R.id.Webview_text);
                // In landscape mode the WebView takes part in its parent's nested scrolling, and
                // the screen goes fullscreen.
                Webview_text.setNestedScrollingEnabled(true);
                setFullscreen(getActivity());
            } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
                Webview_text = view.findViewById(R.id.Webview_text);
                exitFullscreen(requireActivity());
                // Returning true for ACTION_MOVE consumes drag events before the WebView handles
                // them, so its content does not scroll by touch in portrait mode.
                Webview_text.setOnTouchListener((v, event) -> event.getAction() == MotionEvent.ACTION_MOVE);
            } else {
                Webview_text = view.findViewById(R.id.Webview_text);
            }

            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    // The list field is rebuilt for this page only; each record holds the
                    // control's position, sectionData and controlType.
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject1.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject1.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject1.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    // Sorting ascending by position puts the header div before the footer whatever
                    // the JSON order.
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    Concatenate = "";
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        int pos1 = pastRecordingsModelDatas.get(i).getRec_count();
                        switch (pos1) {
                            case 1: {
                                String data = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(data);
                                break;
                            }
                            case 2:
                                String data1 = "<div class='footer'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(data1);
                                break;
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate)) {
                        int height = (int) (HotwireUtil.getHeight() * .6658);
                        // Wraps the divs in a full HTML document with the header and footer styles
                        // before loading it.
                        Concatenate = customTextSizeWebContentV2(Concatenate, height);
                        Log.e(IDENTIFIER, "TMPLATE_HTXT_CTXT: \n" + Concatenate);
                        Webview_text.loadData(Concatenate, "text/html", "UTF-8");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps body markup in an HTML document whose style block sets 18px header and 15px footer
     * text; its rules target divs nested inside the header and footer divs. Null or empty input
     * returns an empty string.
     */
    public String customTextSizeWebContent(String concatenate) {
        if (isnotempty(concatenate)) {
            concatenate = "<html>" +
                    "<head>" +
                    "<style>" +
                    ".header {} .footer {}" +
                    ".header div {font-size: 18px !important; background-color: rgb(240,235,235);text-align:center;padding:5px}" +
                    ".footer div {font-size: 15px !important; margin-top: 8px;  margin-left:5px;margin-right:5px} body { margin-left:0px;margin-right:0px}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + concatenate.concat("</body>" +
                    "</html>");
            return concatenate;
        }
        return "";
    }

    /**
     * Same wrapper, except that the footer rule applies to the footer div itself rather than to
     * divs inside it, so plain footer text also gets the 15px size and margins.
     */
    public String customTextSizeWebContentV2(String concatenate, int height) {
        if (isnotempty(concatenate)) {
            concatenate = "<html>" +
                    "<head>" +
                    "<style> " +
                    ".header {} .footer {}" +
                    " .header div {font-size: 18px !important; background-color: rgb(240,235,235);text-align:center;padding : 5px}" +
                    ".footer {font-size: 15px !important; margin-top: 8px;  margin-left:5px;margin-right:5px} body { margin-left:0px;margin-right:0px}" +
                    "</style>" +
                    "</head>" +
                    "<body>" + concatenate.concat("</body>" +
                    "</html>");
            return concatenate;
        }
        return "";
    }


    /**
     * TextUtils.isEmpty is true for null as well as for an empty string, so both return false
     * here.
     */
    public boolean isnotempty(String val) {
        return !TextUtils.isEmpty(val);
    }

    private void TMPLATE_IMG_TXT(View view, int pos) {
        // Cleared before anything else, because the loop below appends to the shared accumulator
        // without resetting it.
        Concatenate = "";
        Webview_text = view.findViewById(R.id.Webview_text);
        ImageView Img_view = view.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen(getActivity());
            // Portrait mode restores the system bars and gives the image the height from
            // HotwireUtil.getAspectHeight; landscape stretches it over the parent.
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }


        try {
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject1.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject1.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject1.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());

                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {

                            if (pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(pastRecordingsModelDatas.get(i).getRecord_Desc())
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {

                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }

                        } else {
                            int pos1 = pastRecordingsModelDatas.get(i).getRec_count();
                            switch (pos1) {
                                case 2: {
                                    String data = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(data);
                                    break;
                                }
                                case 3:
                                    String data1 = "<div class='footer'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(data1);
                                    break;
                            }
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate)) {
                        Concatenate = customTextSizeWebContent(Concatenate);
                        Webview_text.loadData(Concatenate, "text/html", "UTF-8");
                    }
                }
            }

            // The first page gets no top padding on the WebView, later pages get top and bottom
            // padding, and all get side padding. For example, pos 0 gives paddingLeftRight on both
            // sides, 0 on top and paddingTopBottom below.
            if (pos == 0)
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            else
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Portrait variant of the image-and-text page, with a zoomable WebView and a fixed-size image;
     * text is gathered by position as in TMPLATE_IMG_TXT.
     */
    private void TMPLATE_IMG_TXT_ZOOM(View view, int pos) {
        Webview_text = view.findViewById(R.id.Webview_text);
        // Built-in zoom is enabled with its on-screen controls hidden, which leaves pinch gestures
        // only.
        Webview_text.getSettings().setSupportZoom(true);
        Webview_text.getSettings().setBuiltInZoomControls(true);
        Webview_text.getSettings().setDisplayZoomControls(false);
        SquareImageView Img_view = view.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        Img_view.setAspectRatio(false);
        Img_view.setAdjustViewBounds(true);
        Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
        exitFullscreen(getActivity());
        // The image fills the parent's width, and its height is the value of
        // HotwireUtil.getwidth(context).
        Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getwidth(context)));
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject1.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject1.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject1.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    Concatenate = "";
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {

                            if (pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(pastRecordingsModelDatas.get(i).getRecord_Desc())
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }

                        } else {
                            int pos1 = pastRecordingsModelDatas.get(i).getRec_count();
                            switch (pos1) {
                                case 2: {
                                    String data = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(data);
                                    break;
                                }
                                case 3:
                                    String data1 = "<div class='footer'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(data1);
                                    break;
                            }
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate)) {
                        int height = (int) (HotwireUtil.getHeight() * .2);
                        Concatenate = customTextSizeWebContentV2(Concatenate, height);
                        Log.e(IDENTIFIER, "TMPLATE_IMG_TXT_ZOOM: \n " + Concatenate);
                        Webview_text.loadData(Concatenate, "text/html", "UTF-8");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the text-and-image page with a ZoomImageView2. Zoom and panning are enabled only when
     * cc.getorientationmode() returns 1, which also selects MATRIX scaling; otherwise the image
     * uses FIT_XY and stays fixed.
     */
    private void TMPLATE_HTXT_IMG(View view, int pos) {
        Concatenate = "";
        ScrollView scrollview = view.findViewById(R.id.scrollview);
        Webview_text = view.findViewById(R.id.Webview_text);
        ZoomImageView2 Img_view = view.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        boolean zoom = cc.getorientationmode() == 1;
        Img_view.setScaleType(zoom ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_XY);
        Img_view.setZoomable(zoom);
        Img_view.setTranslatable(zoom);
        Img_view.setAutoResetMode(2);
        Img_view.setRestrictBounds(false);
        Img_view.setAnimateOnReset(false);
        Img_view.setDoubleTapToZoom(false);
        // Landscape mode makes the screen fullscreen and stretches the image over its parent;
        // portrait mode restores the bars and uses the aspect height.
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            setFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        } else if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            exitFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonObject1.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonObject1.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonObject1.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());

                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {

                            if (pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT")) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context)
                                        .load(pastRecordingsModelDatas.get(i).getRecord_Desc())
                                        .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                        .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                        .addListener(new RequestListener<Drawable>() {
                                            @Override
                                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                try {

                                                    Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                    Img_view.setImageResource(R.drawable.error_placeholder);
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }
                                                return true;
                                            }

                                            @Override
                                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                Img_view.setImageDrawable(resource);
                                                Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                                return true;
                                            }
                                        })
                                        .into(Img_view);
                            }

                        } else if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("T")) {
                            String data = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                            Concatenate = Concatenate.concat(data);

                            if (hotwireUtil.isnotempty(Concatenate)) {
                                String html = customTextSizeWebContent(Concatenate);
                                Log.e(IDENTIFIER, "TMPLATE_HTXT_IMG: \n " + html);
                                Webview_text.loadData(html, "text/html", "UTF-8");
                            }
                        }
                    }
                }
            }
            // Same WebView padding rule as TMPLATE_IMG_TXT: the first page has no top padding.
            if (pos == 0)
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            else
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays a single-video page in the VideoView; only controls of type V set the video path.
     */
    private void TMPLATETMP_SNGL_VDO(View view) {
        VideoView Video_view = view.findViewById(R.id.Video_view);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        if (jsonObject1.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(jsonObject1.getString("sectionData"));
                        }
                        Video_view.setMediaController(new MediaController(context));
                        MediaController mediaController = new MediaController(context);
                        mediaController.setAnchorView(Video_view);
                        Video_view.setMediaController(mediaController);
                        Video_view.start();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the video-with-text page. A V control sets the path, attaches a media controller
     * anchored to the VideoView and starts playback. A T control's sectionData is loaded into the
     * WebView as is, without the styled wrapper.
     */
    private void TMPLATE_VDO_TXT(View view) {
        VideoView Video_view = view.findViewById(R.id.Video_view);
        Webview_text = view.findViewById(R.id.Webview_text);
        Webview_text = view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray jsonArray = pages.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    for (int g = 0; g < jsonArray.length(); g++) {
                        JSONObject jsonObject1 = jsonArray.getJSONObject(g);
                        if (jsonObject1.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(jsonObject1.getString("sectionData"));
                            Video_view.setMediaController(new MediaController(context));
                            MediaController mediaController = new MediaController(context);
                            mediaController.setAnchorView(Video_view);
                            Video_view.setMediaController(mediaController);
                            Video_view.start();

                        } else if (jsonObject1.getString("controlType").trim().equals("T")) {
                            Webview_text.loadData(jsonObject1.getString("sectionData"), "text/html", "UTF-8");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Hides the activity's tab layout and status bar, the system bars and the action bar. The
     * context must be a DashBoardInnerActivity, and the cast here is outside any try.
     */
    public void setFullscreen(Activity activity) {
        ((DashBoardInnerActivity) context).settablayoutshown(false);
        ((DashBoardInnerActivity) context).HideStatusBar();
        int uiOptions;
        // From KitKat on, the sticky immersive flags also hide the navigation bar and show it only
        // briefly after a swipe; earlier versions hide just the status bar, with the layout
        // extending under it.
        if (isImmersiveAvailable()) {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else {
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        // The flags are applied to the decor view, so they cover the whole window rather than this
        // fragment's views.
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
        if (supportActionBar != null) {
            // The action bar is hidden separately, since system UI flags do not affect it.
            supportActionBar.hide();
        }

    }

    /**
     * Reverses setFullscreen; SYSTEM_UI_FLAG_VISIBLE clears every system UI flag at once. Any
     * failure, including a host of another class, is caught and logged.
     */
    public void exitFullscreen(Activity activity) {
        try {
            ((DashBoardInnerActivity) context).settablayoutshown(true);
            ((DashBoardInnerActivity) context).ShowStatusBar();
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            ActionBar supportActionBar1 = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar1 != null) {
                supportActionBar1.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces every occurrence of one fixed substring with another and logs the text before and
     * after; nothing else in the string changes.
     */
    private String
    replaceendpoint(String data) {
        hotwireUtil.logs("analyse original url ", data);
        String url = data.replace("168.20.54", "168.75.54");
        hotwireUtil.logs("analyse  url ", url);
        return url;
    }

    /**
     * Runs for rotations the activity handles itself. With the lock off, landscape resets the
     * current position to 0 and rebuilds as the horizontal pager, while portrait rebuilds as the
     * vertical list and then resets the position.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        if (!hotwireUtil.getOrientLockStatus(context)) {
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                viewpagerCurrentPosition = 0;
                cc.setorientatmode(Configuration.ORIENTATION_LANDSCAPE);
                loadRecyclerView(false);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
                loadRecyclerView(true);
                viewpagerCurrentPosition = 0;
            }
        } else {
            // With the lock on and the page-count bar showing, the list is rebuilt vertically and
            // portrait is requested; otherwise fragmentPortrait applies the portrait mode just
            // stored.
            if (relPagecountLand.getVisibility() == View.VISIBLE) {
                if (getActivity() != null) {
                    cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
                    loadRecyclerView(true);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
                fragmentPortrait();
            }
        }
    }

    private void loadSnapHelper() {
        SnapHelper snapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null) return RecyclerView.NO_POSITION;

                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                if (layoutManager.canScrollVertically()) {
                    if (velocityY < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                final int firstItem = 0;
                final int lastItem = layoutManager.getItemCount() - 1;
                targetPosition = Math.min(lastItem, Math.max(targetPosition, firstItem));
                return targetPosition;
            }
        };
    }

    /**
     * Hides the left arrow at position 0 and the right arrow at pageCount - 1, showing them
     * elsewhere. For example, with 5 pages position 4 hides the right arrow. When scroll is true
     * the list first smooth-scrolls to the position.
     */
    private void showhidearrows(boolean scroll) {
        if (scroll)
            recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);

        if (viewpagerCurrentPosition == 0) {
            imgLeftarrowLand.setVisibility(View.GONE);
        } else
            imgLeftarrowLand.setVisibility(View.VISIBLE);

        if (viewpagerCurrentPosition == (pageCount - 1)) {
            imgRightarrowLand.setVisibility(View.GONE);
        } else
            imgRightarrowLand.setVisibility(View.VISIBLE);
    }

    /**
     * The left arrow steps back and the right arrow steps forward through imageclick.
     * setOnClickListener replaces any earlier listener, so repeated setup does not stack handlers.
     */
    private void setpagecountsetup() {

        imgLeftarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(true);
            }
        });

        imgRightarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(false);
            }
        });
    }

    /**
     * Landscape mode shows the page-count bar and hides the activity's tab layout; every other
     * mode does the reverse.
     */
    private void setuplandscape() {
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            relPagecountLand.setVisibility(View.VISIBLE);
            ((DashBoardInnerActivity) context).settablayoutshown(false);
        } else {
            relPagecountLand.setVisibility(View.GONE);
            ((DashBoardInnerActivity) context).settablayoutshown(true);
        }
        // Arrows are wired on each rebuild, then the list scrolls to the saved position with the
        // arrows updated.
        setpagecountsetup();
        showhidearrows(true);
    }

    /**
     * Adapter over the flattened pages. Each item is a container into which the view from
     * templateViewType is placed at bind time, above an optional subject title row.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final ArrayList<JSONObject> data;

        private CustomEventsAdapter(ArrayList<JSONObject> DATA) {
            this.data = DATA;
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.template_view_sub_layout, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position1) {
            try {
                // The holder's absolute position is used for both the subject check and the page
                // lookup, instead of the position passed in.
                int position = holder.getAbsoluteAdapterPosition();
                if (subjectTextIds != null && subjectTextIds.size() > 0) {
                    // Only items that start a subject set the title text. In portrait mode the
                    // title shows, and for a PREMIUM property type, matched ignoring case, the
                    // logo is loaded when its address is non-empty.
                    if (subjectTextIds.contains(position)) {
                        holder.txtTitle.setText(data.get(position).getString("subject"));
                        if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
                            holder.txtTitle.setVisibility(View.VISIBLE);
                            if (cc.getPropertyType().equalsIgnoreCase("PREMIUM")) {
                                if (hotwireUtil.isnotempty(cc.getPropertyLogo())) {
                                    loadPropertyImage(cc.getPropertyLogo(), holder.img_icon);
                                }
                                holder.img_icon.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holder.txtTitle.setVisibility(View.GONE);
                            holder.img_icon.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.txtTitle.setVisibility(View.GONE);
                    holder.img_icon.setVisibility(View.GONE);
                }
                // pages must be set before templateViewType runs, because the TMPLATE_ builders
                // read the current page from this field.
                pages = data.get(position);
                // Views from an earlier bind of this holder are removed so the container holds
                // only this page.
                holder.view.removeAllViews();
                // The page needs a templateId key here: getString throws when it is missing, and
                // the catch then leaves the container empty.
                View view = templateViewType(data.get(position), data.get(position).getString("templateId"), position, subjectTextIds, position);
                holder.view.addView(view);
                holder.relView.setTag(position);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }


        /**
         * Returning the position gives every item its own view type, so RecyclerView never reuses
         * one page's holder for another page.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final RelativeLayout view;
            final RelativeLayout relView;
            final ImageView img_icon;
            final TextView txtTitle;

            MyViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                relView = itemView.findViewById(R.id.relView);
                img_icon = itemView.findViewById(R.id.img_property_icon);
                txtTitle = itemView.findViewById(R.id.txt_title);
            }
        }

    }

    /**
     * Moves the current position one step and scrolls there; going left, it never drops below 0.
     */
    private void imageclick(boolean leftarrow) {
        if (leftarrow) {
            if (viewpagerCurrentPosition > 0) {
                viewpagerCurrentPosition = viewpagerCurrentPosition - 1;
            }
        } else {
            if (viewpagerCurrentPosition < pageCount) {
                viewpagerCurrentPosition = viewpagerCurrentPosition + 1;
            }
        }
        showhidearrows(true);

    }

    /**
     * Creates the sensor listener that requests an activity orientation from the device angle. The
     * angle is reported in degrees from 0 to 359, and ORIENTATION_UNKNOWN (-1) matches no branch
     * below.
     */
    private void customOrient() {
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        hotwireUtil.logs("analyse Land ", String.valueOf(isLandscape));

        myOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                hotwireUtil.logs("analyse orient ", String.valueOf(orientation));
                hotwireUtil.logs("analyse isLand ", String.valueOf(isLandscape));

                // With the lock off, 325 to 359 and 0 to 44 degrees request landscape on tablets
                // and, on phones, landscape or portrait by isLandscape. 270 to 324 requests
                // reverse portrait on tablets and landscape on phones, 45 to 89 portrait on
                // tablets and reverse landscape on phones, and 90 to 269 nothing. Example: a phone
                // at 300 degrees clears isLandscape and requests landscape.
                if (!hotwireUtil.getOrientLockStatus(context)) {
                    if (orientation >= 325 && orientation < 360) {
                        if (hotwireUtil.isTablet(context)) {
                            hotwireUtil.logs("analyse 360 ", String.valueOf(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        } else {
                            if (isLandscape) {
                                if (getActivity() != null) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        }
                    } else if (orientation >= 270 && orientation < 325) {
                        if (hotwireUtil.isTablet(context)) {
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                            }
                        } else {
                            if (isLandscape) {
                                isLandscape = false;
                            }
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        }
                    } else if (orientation >= 45 && orientation < 90) {
                        if (hotwireUtil.isTablet(context)) {
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                            }
                        } else {
                            if (isLandscape) {
                                isLandscape = false;
                            }
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                            }
                        }
                    } else if (orientation >= 90 && orientation < 270) {
                    } else if (orientation >= 0 && orientation < 45) {
                        if (hotwireUtil.isTablet(context)) {
                            hotwireUtil.logs("analyse 000 ", String.valueOf(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
                            if (getActivity() != null) {
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                        } else {
                            if (isLandscape) {
                                if (getActivity() != null) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                                }
                            } else {
                                if (getActivity() != null) {
                                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }
                            }
                        }
                    }
                } else {
                    // With the lock on, portrait is requested only while the page-count bar is
                    // visible.
                    if (relPagecountLand.getVisibility() == View.VISIBLE) {
                        if (getActivity() != null) {
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                }
            }
        };
    }

    private void setFullScreen() {
        hotwireUtil.logs("analyse setFullScreen ", String.valueOf(cc.getorientatmode()));
        if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            isLandscape = true;
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

        }
        handlerScroll();
    }


    /**
     * Flattens the response into one list and refills subjectTextIds. Pages are kept, in order,
     * when hotwireUtil.millisecondsFromDateTimeCustomFormat returns true for them with an
     * MM/dd/yyyy US format. In the subjects form each page first gets its subject's name and
     * templateId. Example: subjects with 3 and 2 passing pages give a list of 5 and subjectTextIds
     * 0 and 3.
     */
    private ArrayList<JSONObject> getSubjectPagesCount(JSONObject jsonObject) {
        try {
            subjectTextIds = new ArrayList<>();
            jsonObjects = new ArrayList<>();
            if (jsonObject.has("pages")) {
                JSONArray pages = jsonObject.getJSONArray("pages");
                if (pages != null && pages.length() > 0) {
                    int objcount = pages.length();
                    int dateCount = 0;
                    for (int j = 0; j < pages.length(); j++) {

                        if (hotwireUtil.millisecondsFromDateTimeCustomFormat(pages.getJSONObject(j), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                            // dateCount always equals the list size here, so inserting at that
                            // index appends.
                            jsonObjects.add(dateCount, pages.getJSONObject(j));
                            dateCount++;
                        }

                    }

                }
            } else if (jsonObject.has("subjects")) {
                JSONArray subjects = jsonObject.getJSONArray("subjects");
                if (subjects != null && subjects.length() > 0) {
                    int dateCount = 0;
                    for (int i = 0; i < subjects.length(); i++) {
                        JSONObject jsonObject1 = subjects.getJSONObject(i);
                        if (jsonObject1.has("pages")) {
                            JSONArray pages = jsonObject1.getJSONArray("pages");
                            if (pages != null && pages.length() > 0) {
                                // Index of the first page of this subject, where its title is shown
                                subjectTextIds.add(dateCount);
                                // When none of this subject's pages pass, the index recorded above
                                // is the one the next kept page takes.
                                for (int j = 0; j < pages.length(); j++) {
                                    // Copying the subject name and templateId into each page lets
                                    // onBindViewHolder read both from the page alone.
                                    pages.getJSONObject(j).put("subject", jsonObject1.getString("subject"));
                                    pages.getJSONObject(j).put("templateId", jsonObject1.getString("templateId"));
                                    if (hotwireUtil.millisecondsFromDateTimeCustomFormat(pages.getJSONObject(j), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                                        jsonObjects.add(dateCount, pages.getJSONObject(j));
                                        dateCount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // On a JSON error the pages gathered so far are still returned, so the result can be
            // partial.
            e.printStackTrace();
        }
        return jsonObjects;
    }

    /**
     * Loads the property logo into the subject row icon with Glide, centred inside the view; a
     * failed load shows the round mipmap placeholder. Both listener methods return true, so they
     * set the image themselves.
     */
    private void loadPropertyImage(String propertyImage, final ImageView ImgIcon) {
        try {
            Glide.with(context)
                    .load(propertyImage)
                    .thumbnail(Glide.with(context).load(R.drawable.small_gif_placeholder1))
                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            try {
                                ImgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                ImgIcon.setImageResource(R.mipmap.circle_place_holder);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            return true;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ImgIcon.setImageDrawable(resource);
                            ImgIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            return true;
                        }
                    })
                    .into(ImgIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Pins the activity to portrait when the stored mode is portrait, and otherwise hands
     * orientation back to the user's rotation setting through SCREEN_ORIENTATION_USER.
     */
    private void fragmentPortrait() {
        if (cc.getorientatmode() == Configuration.ORIENTATION_PORTRAIT) {
            if (getActivity() != null) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        } else {
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /**
     * Sorts records ascending by rec count, which the builders fill from each control's position
     * field.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        @Override
        public int compare(PastRecordingsModelData lhs, PastRecordingsModelData rhs) {
            return Integer.valueOf(lhs.getRec_count()).compareTo(rhs.getRec_count());
        }
    }

    /**
     * Answers the OrientReciever broadcast by opening TemplatesActivity with the start position
     * and the whole data object as a JSON string. A missing position extra means 0, and a missing
     * category extra means -1, which matches only an instance whose tabPos is still -1.
     */
    public class OrientReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int pos = 0;
            if (intent != null && intent.hasExtra("position"))
                pos = intent.getIntExtra("position", 0);

            int value = -1;
            if (intent != null && intent.hasExtra("COMMUNITY_TEMPLATE_POSITION_CAT_ID"))
                value = intent.getIntExtra("COMMUNITY_TEMPLATE_POSITION_CAT_ID", 0);
            hotwireUtil.logs("analyse onReceive ", String.valueOf(tabPos).concat(" ").concat(String.valueOf(value)));

            // Only the instance with a matching category and a non-empty list responds; other
            // instances registered for the same action ignore the broadcast.
            if (tabPos == value && objectArrayList != null && objectArrayList.size() > 0) {
                Intent i = new Intent(getActivity(), TemplatesActivity.class);
                // The start goes through the receiver's context, which need not be an activity, so
                // the new-task flag is set.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("position", pos);
                i.putExtra("TemplatesData", jsonObjectData.toString());
                context.startActivity(i);
            }

        }
    }

    /**
     * Listens for the OrientReciever action through the activity context. From Android 13 the
     * overload with an export flag is used, because newer platform targets require that flag on
     * runtime-registered receivers.
     */
    private void registerReceiver() {
        if (context != null) {
            orientReciever = new OrientReciever();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("OrientReciever");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                context.registerReceiver(orientReciever, intentFilter, Context.RECEIVER_EXPORTED);
            else
                context.registerReceiver(orientReciever, intentFilter);
        }
    }

    /**
     * Skipped when no receiver was registered for lack of a context.
     */
    private void unregisterReceiver() {
        if (orientReciever != null) {
            if (context != null)
                context.unregisterReceiver(orientReciever);
        }
    }

    private void handlerScroll() {
        try {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);


                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });


            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (viewpagerCurrentPosition >= 0) {
                        hotwireUtil.logs("analyse v3 ", String.valueOf(viewpagerCurrentPosition));
                        showhidearrows(false);
                        recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);
                        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                if (manager != null && manager.findFirstVisibleItemPosition() >= 0) {
                                    viewpagerCurrentPosition = manager.findFirstVisibleItemPosition();
                                    hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                                    showhidearrows(false);
                                }
                            }

                            @Override
                            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                                super.onScrolled(recyclerView, dx, dy);
                            }

                        });
                    }
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the template JSON from url on a worker thread and renders it in onPostExecute on
     * the main thread.
     */
    private class GetMenuList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String url_PrivData = null;
            URL obj = null;
            HttpURLConnection con;
            StringBuilder response = null;
            try {
                Log.e(IDENTIFIER, "doInBackground: " + url);
                if (hotwireUtil.isnotempty(url)) {
                    obj = new URL(url);
                }
                // The connection comes from hotwireUtil.gethttpconnection and then gets the JWT
                // through hotwireUtil.addJwt, which is why onActivityCreated refreshes the token
                // before starting this task.
                con = hotwireUtil.gethttpconnection(context, obj, false);
                con = hotwireUtil.addJwt(context, con);
                // HttpURLConnection.getInputStream throws for error statuses such as 404. Those
                // requests end in the catch, return null and leave responseCode at 0, so
                // onPostExecute shows the no-data text.
                BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                String inputLine;
                response = new StringBuilder();
                responseCode = con.getResponseCode();
                while ((inputLine = in.readLine()) != null) {
                    // Each line gets its newline back, so the body keeps its line breaks; JSON
                    // parsing is unaffected.
                    response.append(inputLine).append('\n');
                }
                url_PrivData = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return url_PrivData;
        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);

            try {

                // Only HTTP 200 proceeds, and the code is reset to 0 in both branches so it never
                // carries into the next request.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseCode = 0;
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("data")) {
                        jsonObjectData = jsonObject.getJSONObject("data");
                        // A data object with a pageCount key is read as a flat pages array;
                        // without that key a subjects array is expected. For example, a pages
                        // array of 4 gives pageCount 4 and builds the list, while an empty array
                        // shows the no-data panel.
                        if (jsonObjectData.has("pageCount")) {
                            int pageCount = jsonObjectData.getJSONArray("pages").length();
                            TemplateViewFragmentV2.this.pageCount = pageCount;
                            if (pageCount > 0) {
                                boolean loadRecycle = false;
                                // On tablets the list is vertical only when the configuration is
                                // portrait. Phones always ask for the vertical list, though
                                // loadRecyclerView still switches to the pager when the stored
                                // mode is landscape.
                                if (hotwireUtil.isTablet(context)) {
                                    int orientation = getResources().getConfiguration().orientation;
                                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        loadRecycle = true;
                                    }
                                    loadRecyclerView(loadRecycle);

                                } else {
                                    loadRecyclerView(true);

                                }
                                displayData();
                            } else {
                                hideProgressDialog();
                                Rel_exception.setVisibility(View.VISIBLE);
                                Txt_exception.setText(getResources().getString(R.string.nodata));
                            }
                        } else if (jsonObjectData.has("subjects")) {
                            // Here pageCount starts as the number of subjects; loadRecyclerView
                            // then replaces it with the number of flattened pages.
                            int pageCount = jsonObjectData.getJSONArray("subjects").length();
                            TemplateViewFragmentV2.this.pageCount = pageCount;
                            if (pageCount > 0) {
                                boolean loadRecycle = false;
                                if (hotwireUtil.isTablet(context)) {
                                    int orientation = getResources().getConfiguration().orientation;
                                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                                        loadRecycle = true;
                                    }
                                    loadRecyclerView(loadRecycle);

                                } else {
                                    loadRecyclerView(true);
                                }

                                displayData();
                            } else {
                                Rel_exception.setVisibility(View.VISIBLE);
                                Txt_exception.setText(getResources().getString(R.string.nodata));
                                hideProgressDialog();
                            }
                        }


                    } else {
                        Rel_exception.setVisibility(View.VISIBLE);
                        Txt_exception.setText(getResources().getString(R.string.nodata));
                        hideProgressDialog();

                    }


                } else {
                    responseCode = 0;
                    Rel_exception.setVisibility(View.VISIBLE);
                    Txt_exception.setText(getResources().getString(R.string.nodata));
                    hideProgressDialog();
                }
            } catch (Exception e) {
                // Malformed JSON, or a null result after a failed read, ends here and shows the
                // no-data panel.
                e.printStackTrace();
                Txt_exception.setText(getResources().getString(R.string.nodata));
                displayNoData();
            }
        }
    }

    /**
     * Sticky immersive mode needs API 19 (KitKat) or later; below that setFullscreen falls back to
     * plain fullscreen flags.
     */
    public static boolean isImmersiveAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
