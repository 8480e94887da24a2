/*
 * Fetches a list of template pages over HTTP and shows them in a RecyclerView, re-laying it out
 * when the device turns. onCreateView reads the page URL and a stored submenu list.
 * onActivityCreated refreshes the token and starts GetMenuList; its result is filtered by
 * getSubjectPagesCount and fed to CustomEventsAdapter, which builds each row through
 * templateViewType and one TMPLATE_* method per template id. A mode stored through cc (1 after a
 * portrait change, 2 after landscape) steers layout, fullscreen and padding. The shared field
 * pages must hold the current row's JSON before any TMPLATE_* method runs.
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
import androidx.annotation.Nullable;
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
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The host activity must be a DashBoardInnerActivity: onResume, the fullscreen methods,
 * setuplandscape and onConfigurationChanged cast context to it, so any other host would throw
 * ClassCastException on those paths.
 */
public class TemplateViewFragment extends BaseFragment {
    /**
     * Besides naming the fragment, this string is the log tag used when TMPLATE_IMG_TXT_ZOOM logs
     * the HTML it loads.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.TemplateViewFragment";
    private SharedPreferences prefs = null;
    private LinearLayoutManager manager;
    private CustomEventsAdapter adapter;
    private RecyclerView recyclerView;
    private GetMenuList getMenuList;
    private ArrayList<Integer> subjectTextIds;
    /**
     * Comes from the COMMUNITY_TEMPLATE_URL argument; when it is empty, GetMenuList keeps
     * urlActual null and passes that null to gethttpconnection.
     */
    private String url;
    private Runnable runnable;
    private OrientationEventListener myOrientationEventListener;
    private common_class cc;
    /**
     * Filled from the submenus array in the stored CMM_JsonObj. Only its length is used: a
     * non-empty array lets GetMenuList start after the token refresh, otherwise the no-data panel
     * is shown.
     */
    private JSONArray jsonArraySubmenu;
    /**
     * The data object from the last successful response. loadRecyclerView builds the rows from it,
     * and OrientReciever forwards it whole, as a string, to TemplatesActivity.
     */
    private JSONObject jsonObjectData;
    private WebView Webview_text;
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    /**
     * Rebuilt by each getSubjectPagesCount call and returned from it, so it and objectArrayList
     * point to the same list after the first load.
     */
    private ArrayList<JSONObject> jsonObjects;
    /**
     * Backs the adapter once it is created. OrientReciever only opens TemplatesActivity while this
     * list is non-empty.
     */
    private ArrayList<JSONObject> objectArrayList;
    private Context context;
    private ImageView imgLeftarrowLand, imgRightarrowLand;
    private SnapHelper startSnapHelper;
    private RelativeLayout Rel_exception, relPagecountLand;
    private Handler handler;
    private LayoutInflater inflater;
    private ViewGroup container;
    private TextView Txt_exception;
    /**
     * HTML shared by the text templates; each TMPLATE_* method that uses it resets it to "" first,
     * because rows are built one after another and would otherwise inherit the previous row's
     * markup.
     */
    private String Concatenate;
    /**
     * The three paddings are pixel offsets read from dimension resources in onCreateView; they
     * stay 0 when no activity is attached at that point.
     */
    int paddingTopBottom;
    int paddingLeftRight;
    int paddingTopSubject;
    /**
     * responseCode is written on the AsyncTask's background thread and read in onPostExecute.
     * viewpagerCurrentPosition is the first visible row, and pageCount is first the raw count from
     * the response, then replaced by the filtered row count in loadRecyclerView.
     */
    private int responseCode, viewpagerCurrentPosition = 0, pageCount = 0;
    /**
     * The JSON of the row being bound. onBindViewHolder sets it right before templateViewType, and
     * every TMPLATE_* method reads its mobileControlsList instead of taking the page as a
     * parameter.
     */
    private JSONObject pages;
    /**
     * Starts from the configuration when customOrient runs; on phones the sensor callback sets it
     * to false once the device passes the 45–90 or 270–325 degree ranges.
     */
    private boolean isLandscape = false;
    private OrientReciever orientReciever;
    /**
     * Category id from the COMMUNITY_TEMPLATE_POSITION_CAT_ID argument, -1 when absent;
     * OrientReciever reacts only to broadcasts carrying the same id.
     */
    private int tabPos = -1;

    @Override
    public void onResume() {
        super.onResume();
        // A saved item position is used only when rows are already loaded and visible; every
        // clause must hold, so on a first resume before the fetch finishes this block is skipped.
        if (recyclerView != null && recyclerView.getAdapter() != null && recyclerView.getAdapter().getItemCount() > 0 && cc.getTMPItemPos() >= 0 && recyclerView.getVisibility() == View.VISIBLE) {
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
        // The saved position is cleared after each resume whether or not it was used, so it
        // applies to one resume at most.
        cc.setTMPItemPos(-1);

        // With the orientation lock off, the mode is taken from the activity; with it on, the mode
        // is forced to 1 and fragmentPortrait then requests portrait, because it checks for mode
        // 1.
        if (!hotwireUtil.getOrientLockStatus(context)) {
            //These are done for orientation
            int mode = ((DashBoardInnerActivity) context).getorientfromactivity();
            cc.setorientatmode(mode);
        } else {
            cc.setorientatmode(1);
            fragmentPortrait();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The menu is fetched only after the token refresh succeeds, and only when a submenu list
        // was read from preferences; otherwise, or if the refresh fails, the no-data state is shown.
        HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                if (jsonArraySubmenu != null && jsonArraySubmenu.length() > 0) {
                    getMenuList = new GetMenuList();
                    getMenuList.execute();
                } else {
                    displayNoData();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                displayNoData();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        this.inflater = inflater;
        // context stays null when the fragment is not attached; then cc is not created, the
        // receiver is not registered and the paddings keep 0.
        context = this.getActivity();
        if (getActivity() != null) {
            cc = new common_class(context);
            cc.setTMPItemPos(-1);
        }

        // Paired with unregisterReceiver in onDestroy; registration needs a non-null context,
        // which is set just above.
        registerReceiver();
        startSnapHelper = new StartSnapHelper();
        if (getArguments() != null) {
            if (getArguments().containsKey("COMMUNITY_TEMPLATE_URL"))
                url = getArguments().getString("COMMUNITY_TEMPLATE_URL", "");
            if (getArguments().containsKey("COMMUNITY_TEMPLATE_POSITION_CAT_ID"))
                tabPos = getArguments().getInt("COMMUNITY_TEMPLATE_POSITION_CAT_ID", -1);
        }

        if (context != null) {
            paddingTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_15);
            paddingLeftRight = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_20);
            paddingTopSubject = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_7);
        }

        //These are done for orientation
        customOrient();
        if (myOrientationEventListener.canDetectOrientation()) {
            myOrientationEventListener.enable();
            hotwireUtil.logs("analyse if ", "myOrientationEventListener");
        } else {
            hotwireUtil.logs("analyse else ", "myOrientationEventListener");
        }
        View view = inflater.inflate(R.layout.template_view_frag_layout, container, false);
        ProgressBar progressbar = view.findViewById(R.id.loadingProgressbar);
        // The layout's own progress bar is hidden, and the progress dialog from the base fragment
        // is used instead; displayData and displayNoData later hide that dialog.
        progressbar.setVisibility(View.GONE);
        showProgressDialog(true);

        recyclerView = view.findViewById(R.id.recyclerView);
        Txt_exception = view.findViewById(R.id.Txt_exception);
        Rel_exception = view.findViewById(R.id.Rel_exception);
        relPagecountLand = view.findViewById(R.id.Rel_pagecount_land);
        imgLeftarrowLand = view.findViewById(R.id.img_leftarrow_land);
        imgRightarrowLand = view.findViewById(R.id.img_right_arrow);
        context = getActivity();
        if (context != null)
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // If no activity gave a preferences object, or the stored JSON does not parse or lacks
            // name, the exception is caught and the no-data panel is shown, leaving
            // jsonArraySubmenu null so the fetch is skipped too.
            if (prefs.contains("CMM_JsonObj")) {
                JSONObject jsonObjectCMM_JsonObj = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                setActionBarTitle(jsonObjectCMM_JsonObj.getString("name"));
                if (jsonObjectCMM_JsonObj.has("submenus")) {
                    jsonArraySubmenu = jsonObjectCMM_JsonObj.getJSONArray("submenus");
                }
                if (prefs.contains("cmm_PropertyId_c")) {
                    prefs.getString("cmm_PropertyId_c", "");
                }
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
        return view;
    }

    private void setActionBarTitle(String name) {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * Hides the progress dialog and shows the list; it does not touch the exception panel, so
     * callers rely on it still being hidden.
     */
    private void displayData() {
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the progress dialog and shows the exception panel; the list's visibility is left as it
     * is.
     */
    private void displayNoData() {
        hideProgressDialog();
        Rel_exception.setVisibility(View.VISIBLE);
    }

    /**
     * Downloads the page list on a background thread and handles the result on the main thread.
     * The body is returned as text, or null when any step throws, and onPostExecute decides from
     * responseCode which view to show.
     */
    private class GetMenuList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String content = "";
            try {
                URL urlActual = null;
                if (hotwireUtil.isnotempty(url)) {
                    urlActual = new URL(url);
                }
                // A connection is created and then passed to addJwt, which returns the connection
                // actually read from, so the token is added before any request is sent.
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, urlActual, false);
                urlConnection = hotwireUtil.addJwt(context, urlConnection);
                // HttpURLConnection.getInputStream throws for error statuses, so in that case the
                // catch below returns null before responseCode is read and it keeps its reset
                // value of 0.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                responseCode = urlConnection.getResponseCode();
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are rejoined with "\n" since readLine strips line ends; the JSON parse
                    // does not depend on them.
                    sb.append(line).append("\n");
                }
                content = sb.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return content;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // responseCode is reset to 0 on both branches, so a later run that fails before
                // reading a code cannot see a stale 200.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    responseCode = 0;

                } else {
                    responseCode = 0;
                    Rel_exception.setVisibility(View.VISIBLE);
                    Txt_exception.setText(getResources().getString(R.string.nodata));
                    hideProgressDialog();
                    return;
                }
                // On a 200 the body is parsed as JSON; a body that is not a JSON object throws and
                // ends in the catch's no-data path.
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("data")) {
                    jsonObjectData = jsonObject.getJSONObject("data");
                    // The presence of a pageCount key picks this branch, but the count itself is
                    // the length of the pages array; a data object with both keys takes this
                    // branch and never checks subjects.
                    if (jsonObjectData.has("pageCount")) {
                        pageCount = jsonObjectData.getJSONArray("pages").length();
                        if (pageCount > 0) {
                            // Tablets follow the current configuration; phones always ask for
                            // portrait, though loadRecyclerView still switches to landscape when
                            // the stored mode is 2.
                            if (hotwireUtil.isTablet(context)) {
                                boolean isPortrait = true;
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                    isPortrait = true;
                                else
                                    isPortrait = false;
                                loadRecyclerView(isPortrait);
                            } else
                                loadRecyclerView(true);
                            displayData();
                        } else {
                            hideProgressDialog();
                            Rel_exception.setVisibility(View.VISIBLE);
                            Txt_exception.setText(getResources().getString(R.string.nodata));
                        }
                    } else if (jsonObjectData.has("subjects")) {
                        pageCount = jsonObjectData.getJSONArray("subjects").length();
                        if (pageCount > 0) {
                            if (hotwireUtil.isTablet(context)) {
                                boolean isPortrait = true;
                                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                                    isPortrait = true;
                                else
                                    isPortrait = false;
                                loadRecyclerView(isPortrait);
                            } else
                                loadRecyclerView(true);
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

            } catch (Exception ex) {
                ex.printStackTrace();
                // The message is set before displayNoData so the panel shows the no-data text for
                // parse errors and view errors alike.
                Txt_exception.setText(getResources().getString(R.string.nodata));
                displayNoData();
            }
        }
    }


    /**
     * Binds one filtered page JSON per row; the list passed in is used as-is, not copied.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final ArrayList<JSONObject> data;

        private CustomEventsAdapter(ArrayList<JSONObject> DATA) {
            this.data = DATA;
        }

        /**
         * Returning the position makes every row its own view type, so the RecyclerView never
         * reuses a holder from one position for another, and state left on a holder, such as title
         * visibility, stays with its position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            // inflate the item Layout
            View calEvent = inflater.inflate(R.layout.template_view_sub_layout, parent, false);
            return new MyViewHolder(calEvent);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            try {
                // getAdapterPosition is used in place of the position argument; both index the
                // same data list.
                int key = holder.getAdapterPosition();
                // A subject title is shown only on rows whose index is in subjectTextIds, that is
                // the first kept page of each subject, and only in mode 1. In any other mode those
                // views are hidden.
                if (subjectTextIds != null && subjectTextIds.size() > 0) {
                    if (subjectTextIds.contains(key)) {
                        holder.txtTitle.setText(data.get(key).getString("subject"));
                        if (cc.getorientatmode() == 1) {
                            holder.txtTitle.setVisibility(View.VISIBLE);
                            // The property logo is loaded only for PREMIUM property types with a
                            // non-empty logo address; the icon view becomes visible for PREMIUM
                            // even when no logo address is present.
                            if (cc.getPropertyType().equalsIgnoreCase("PREMIUM")) {
                                if (hotwireUtil.isnotempty(cc.getPropertyLogo()))
                                    loadPropertyImage(cc.getPropertyLogo(), holder.img_icon);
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

                // pages must be assigned before templateViewType, since the TMPLATE_* methods read
                // it instead of taking the page as a parameter.
                pages = data.get(key);
                // Clears the previous page view; together with one view type per position this
                // keeps at most one template view in each holder.
                holder.view.removeAllViews();
                // The template id is passed twice: inside the page JSON and as the value argument,
                // which templateViewType uses for the padding rules.
                holder.view.addView(templateViewType(data.get(key), data.get(key).getString("templateId"), key, subjectTextIds));
                // The row's index is stored as a tag on the outer layout.
                holder.relView.setTag(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        @Override
        public int getItemCount() {
            return data.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final RelativeLayout view, relView;
            final ImageView img_icon;
            final TextView txtTitle;

            MyViewHolder(View calEvent) {
                super(calEvent);
                view = calEvent.findViewById(R.id.view);
                relView = calEvent.findViewById(R.id.relView);
                img_icon = calEvent.findViewById(R.id.img_property_icon);
                txtTitle = calEvent.findViewById(R.id.txt_title);
            }
        }
    }

    /**
     * Lays out the list for one orientation: vertical LinearLayoutManager for portrait, horizontal
     * TemplateLayoutManager for landscape. The adapter is created only on the first call; later
     * calls, as from onConfigurationChanged, only swap the layout manager and redo snapping,
     * arrows and scroll listeners.
     */
    private void loadRecyclerView(boolean isPortrait) {
        try {
            // Stored mode 2 forces landscape even when the caller asked for portrait, so a phone
            // rotated to landscape still gets the horizontal layout.
            if (cc.getorientatmode() == 2)
                isPortrait = false;
            hotwireUtil.logs("analyse RV ", String.valueOf(isPortrait));
            if (recyclerView != null && jsonObjectData != null && jsonObjectData.length() > 0) {
                // SnapHelper.attachToRecyclerView throws IllegalStateException when another fling
                // listener is already set, so the existing one is cleared before the helper may be
                // attached again.
                recyclerView.setOnFlingListener(null);
                if (isPortrait) {
                    relPagecountLand.setVisibility(View.GONE);
                    manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                } else {
                    relPagecountLand.setVisibility(View.VISIBLE);
                    manager = new TemplateLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                }
                manager.setSmoothScrollbarEnabled(true);
                recyclerView.setLayoutManager(manager);

                // Rows are built once per fragment; both pages and subjects feed the same
                // getSubjectPagesCount, which itself picks the branch to read.
                if (adapter == null) {
                    objectArrayList = new ArrayList<>();
                    if (jsonObjectData.has("pages")) {
                        objectArrayList = (getSubjectPagesCount(jsonObjectData));
                    }
                    if (jsonObjectData.has("subjects")) {
                        objectArrayList = (getSubjectPagesCount(jsonObjectData));
                    }

                    // If the date filter removes every page, no adapter is set and the else branch
                    // below shows the no-data panel.
                    if (objectArrayList != null && objectArrayList.size() > 0) {
                        pageCount = objectArrayList.size();
                        adapter = new CustomEventsAdapter(objectArrayList);
                        recyclerView.setAdapter(adapter);
                    }
                }

                // In portrait the snap helper is detached; in landscape the branch calls
                // loadSnapHelper.
                if (objectArrayList != null && objectArrayList.size() > 0) {
                    if (viewpagerCurrentPosition >= 0) {
                        if (!isPortrait) {
                            loadSnapHelper();
                        } else {
                            startSnapHelper.attachToRecyclerView(null);
                        }
                    }
                } else {
                    Txt_exception.setText(getResources().getString(R.string.nodata));
                    displayNoData();
                }

                // Applies the landscape arrow panel and tab visibility for the current mode, then
                // scrolls to viewpagerCurrentPosition and refreshes the arrows.
                setuplandscape();

                // Each scroll state change attaches the snap helper in mode 2 and detaches it
                // otherwise, while any scroll movement detaches it again. When scrolling settles,
                // the first visible row becomes the current position and the arrows are refreshed.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (cc.getorientatmode() == 2)
                            startSnapHelper.attachToRecyclerView(recyclerView);
                        else
                            startSnapHelper.attachToRecyclerView(null);

                        if (manager != null && manager.findFirstVisibleItemPosition() >= 0) {
                            viewpagerCurrentPosition = manager.findFirstVisibleItemPosition();
                            hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                            showhidearrows(false);
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        startSnapHelper.attachToRecyclerView(null);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the view for one page: the template id, read from the page or else from value, is
     * mapped to a layout, which is inflated and filled by the matching TMPLATE_* method. Padding
     * is then set from the mode, the template and whether pos starts a subject. Unknown ids, an
     * empty page or any exception give null.
     */
    private View templateViewType(JSONObject key, String value, int pos, ArrayList<Integer> subjectTextIds) {
        View mainLayoutTemp = null;
        try {
            String templateId = "";
            // An empty or null page skips the build and returns null; value is still read in the
            // padding block below, so it must not be null when mode is 1.
            if (key != null && key.length() > 0) {
                if (key.has("templateId")) {
                    templateId = key.getString("templateId");
                } else if (hotwireUtil.isnotempty(value)) {
                    templateId = value;
                }

                if (hotwireUtil.isnotempty(templateId)) {
                    int typePage = -1;
                    // Ids are matched exactly and case-sensitively; an id outside these six leaves
                    // typePage at -1, so no layout is inflated.
                    switch (templateId) {
                        case "TMP_SNGL_IMG":
                            typePage = 0;
                            break;
                        case "TMP_HTXT_CTXT":
                            typePage = 1;
                            break;
                        case "HotelImg_HTxt_BTxt":
                            typePage = 2;
                            break;
                        case "TMP_HTXT_IMG":
                            typePage = 3;
                            break;
                        case "TMP_SNGL_VDO":
                            typePage = 4;
                            break;
                        case "TMP_VDO_TXT":
                            typePage = 5;
                            break;
                    }
                    switch (typePage) {
                        case 0:
                            // Mode 1 uses the zoomable image layout; any other mode uses the plain
                            // full-screen one. The tag set here carries pos into the image
                            // methods, which read it back as the image view's id.
                            if (cc.getorientatmode() == 1) {
                                mainLayoutTemp = inflater.inflate(R.layout.comm_temp_zoom_image, container, false);
                                mainLayoutTemp.setTag(pos);
                                TMPLATE_SNGL_ZOOM_IMG_FULL_SCREEN(mainLayoutTemp);
                            } else {
                                mainLayoutTemp = inflater.inflate(R.layout.comm_temp_full_image, container, false);
                                mainLayoutTemp.setTag(pos);
                                TMPLATE_SNGL_IMG_FULL_SCREEN(mainLayoutTemp);
                            }
                            break;

                        case 1:
                            mainLayoutTemp = inflater.inflate(R.layout.comm_temp_h_text_c_text, container, false);
                            TMPLATE_HTXT_CTXT(mainLayoutTemp, pos);
                            break;
                        case 2:
                            // This template has a landscape layout for mode 2 and a zoomable one
                            // for every other mode.
                            if (cc.getorientatmode() == 2) {
                                mainLayoutTemp = inflater.inflate(R.layout.comm_temp_img_text1_landspace, container, false);
                                TMPLATE_IMG_TXT(mainLayoutTemp, pos);
                            } else {
                                mainLayoutTemp = inflater.inflate(R.layout.comm_temp_img_text1, container, false);
                                TMPLATE_IMG_TXT_ZOOM(mainLayoutTemp, pos);
                            }
                            break;
                        case 3:
                            mainLayoutTemp = inflater.inflate(R.layout.comm_temp_h_text_img1_zoom, container, false);
                            TMPLATE_HTXT_IMG(mainLayoutTemp, pos);
                            break;
                        case 4:
                            mainLayoutTemp = inflater.inflate(R.layout.comm_temp_full_video, container, false);
                            TMPLATETMP_SNGL_VDO(mainLayoutTemp);
                            break;
                        case 5:
                            mainLayoutTemp = inflater.inflate(R.layout.comm_temp_video_text, container, false);
                            TMPLATE_VDO_TXT(mainLayoutTemp);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // setPadding replaces all four sides each time, so later calls override earlier ones. In
        // mode 1, for example, a TMP_SNGL_IMG page at pos 2 gets paddingTopBottom top and bottom,
        // pos 0 gets only the bottom, and HotelImg_HTxt_BTxt and TMP_HTXT_IMG get none.
        if (cc.getorientatmode() == 1) {
            if (!value.equalsIgnoreCase("HotelImg_HTxt_BTxt") && !value.equalsIgnoreCase("TMP_HTXT_IMG")) {
                if (mainLayoutTemp != null) {
                    if (value.equalsIgnoreCase("TMP_SNGL_IMG")) {
                        if (pos == 0) {
                            mainLayoutTemp.setPadding(0, 0, 0, paddingTopBottom);
                        } else {
                            mainLayoutTemp.setPadding(0, paddingTopBottom, 0, paddingTopBottom);
                        }
                    } else {
                        if (pos == 0) {
                            mainLayoutTemp.setPadding(0, 0, 0, paddingTopBottom);
                        } else
                            mainLayoutTemp.setPadding(0, 0, 0, paddingTopBottom);
                    }
                }
            } else if (mainLayoutTemp != null)
                mainLayoutTemp.setPadding(0, 0, 0, 0);

            // The first page of a subject then gets only paddingTopSubject at the top, replacing
            // whatever was set above.
            if (subjectTextIds != null && subjectTextIds.size() > 0 && mainLayoutTemp != null && subjectTextIds.contains(pos)) {
                mainLayoutTemp.setPadding(0, paddingTopSubject, 0, 0);
            }
        } else {
            if (mainLayoutTemp != null)
                mainLayoutTemp.setPadding(0, 0, 0, 0);
        }
        return mainLayoutTemp;
    }

    /**
     * Fills the plain full-screen image layout. Mode 2 stretches the image to fill its parent and
     * turns on fullscreen; mode 1 sizes it to the aspect height and leaves fullscreen. Each image
     * control of the current page then loads into the same view.
     */
    private void TMPLATE_SNGL_IMG_FULL_SCREEN(View view) {
        try {
            ImageView Img_view = view.findViewById(R.id.Img_view);
            // The tag must be the Integer set in templateViewType before this call; a missing tag
            // would fail the unboxing and end in the catch.
            Img_view.setId((Integer) view.getTag());
            if (cc.getorientatmode() == 2) {
                setFullscreen(getActivity());
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else if (cc.getorientatmode() == 1) {
                exitFullscreen(getActivity());
                Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
            }
            // Only controls whose trimmed controlType is "I" are loaded; each new load into the
            // same view replaces Glide's earlier request for it.
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        if (controlList.getString("controlType").trim().equals("I")) {
                            // Addresses containing NOREPLACEMENT go through replaceendpoint and
                            // picassoGlobal with the image and error placeholders; all others go
                            // through Glide.
                            if ((controlList.getString("sectionData").contains("NOREPLACEMENT"))) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(controlList.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                // The GIF placeholder is shown as a thumbnail while loading; the
                                // source data is kept in the disk cache but the decoded image is
                                // not kept in memory.
                                Glide.with(context).load(controlList.getString("sectionData")).thumbnail(Glide.with(context).
                                        load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // Returning true tells Glide the image is already set
                                        // here, so the scale type applied next stays in place.
                                        Img_view.setImageDrawable(resource);
                                        Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
                                        return true;
                                    }
                                }).into(Img_view);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Like the plain image template but for the zoomable view and always in the non-fullscreen
     * layout sized to the aspect height. It is used only in mode 1, by templateViewType.
     */
    private void TMPLATE_SNGL_ZOOM_IMG_FULL_SCREEN(View view) {
        try {
            ZoomImageView2 Img_view = view.findViewById(R.id.Img_view);
            Img_view.setId((Integer) view.getTag());
            exitFullscreen(getActivity());
            Img_view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));

            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        if (controlList.getString("controlType").trim().equals("I")) {
                            if ((controlList.getString("sectionData").contains("NOREPLACEMENT"))) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(controlList.getString("sectionData")), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context).load(controlList.getString("sectionData")).thumbnail(Glide.with(context).
                                        load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        try {
                                            Img_view.setImageResource(R.drawable.error_placeholder);
                                            // Zooming is turned off when the image fails, so only
                                            // the error placeholder cannot be zoomed.
                                            Img_view.setZoomable(false);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        return true;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        // The drawable is set directly and true is returned so
                                        // Glide does not set it a second time.
                                        Img_view.setImageDrawable(resource);
                                        return true;
                                    }
                                }).into(Img_view);
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills a WebView with header and footer text from the current page. Controls are copied into
     * model objects, sorted by position, and only positions 1 and 2 become the header and footer
     * divs; any other position is dropped. For example positions [2, 1, 3] give header, then
     * footer.
     */
    private void TMPLATE_HTXT_CTXT(View custom, int position) {
        // This local WebView hides the field of the same name, so this method leaves the field
        // untouched.
        WebView Webview_text;
        Concatenate = "";
        try {
            if (cc.getorientatmode() == 2) {
                Webview_text = custom.findViewById(R.id.Webview_text);
                Webview_text.setNestedScrollingEnabled(true);
                setFullscreen(getActivity());
            } else if (cc.getorientatmode() == 1) {
                Webview_text = custom.findViewById(R.id.Webview_text);
                exitFullscreen(Objects.requireNonNull(getActivity()));
                // In mode 1 the listener consumes move events, so the WebView itself never scrolls
                // on a drag; other touch actions still reach it.
                Webview_text.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_MOVE) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            } else {
                Webview_text = custom.findViewById(R.id.Webview_text);
            }

            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(controlList.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(controlList.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(controlList.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }
                    // Sorting by position fixes the order in the HTML whatever the order in the
                    // response.
                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int counter = 0; counter < pastRecordingsModelDatas.size(); counter++) {
                        switch (pastRecordingsModelDatas.get(counter).getRec_count()) {
                            case 1:
                                String Concatenate1 = "<div class='header'>" + pastRecordingsModelDatas.get(counter).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(Concatenate1);
                                break;
                            case 2:
                                String Concatenate2 = "<div class='footer'>" + pastRecordingsModelDatas.get(counter).getRecord_Desc() + "</div>";
                                Concatenate = Concatenate.concat(Concatenate2);
                                break;
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate)) {
                        // Nothing is loaded when no control had position 1 or 2, so the WebView
                        // keeps its empty state.
                        Webview_text.loadData(customTextSizeWebContent(Concatenate), "text/html", "UTF-8");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps body HTML in a page whose styles size the header and footer text; empty or null input
     * gives "" instead of an empty page.
     */
    public String customTextSizeWebContent(String data) {
        if (isnotempty(data))
            return "<html><head><style> .header {} .footer {} " +
                    ".header div {font-size: 18px !important; background-color: rgb(240,235,235);text-align:center;padding:5px}" +
                    ".footer div {font-size: 15px !important;}" +
                    "</style>" + "</head><body>".concat(data).concat("</body></html>");
        else
            return "";
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so this returns false for either.
     */
    public boolean isnotempty(String Child) {
        return !TextUtils.isEmpty(Child);
    }

    /**
     * Builds the image-plus-text template for mode 2, though its layout-param branches also cover
     * mode 1. Image controls load into the image view; other controls at position 2 become the
     * header and at position 3 the footer. The image view takes pos as its id.
     */
    private void TMPLATE_IMG_TXT(View custom, int pos) {
        Concatenate = "";
        WebView Webview_text = custom.findViewById(R.id.Webview_text);
        ImageView Img_view = custom.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        // Mode 2 fills the parent and goes fullscreen; mode 1 uses the aspect height and leaves
        // fullscreen; any other mode keeps the layout's own size.
        if (cc.getorientatmode() == 2) {
            setFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (cc.getorientatmode() == 1) {
            exitFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(controlList.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(controlList.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(controlList.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        // Entries are checked in sorted order, so an image control with position 2
                        // or 3 is loaded as an image and never added to the text.
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {
                            if ((pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT"))) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context).load(pastRecordingsModelDatas.get(i).getRecord_Desc()).thumbnail(Glide.with(context).
                                        load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                                }).into(Img_view);
                            }
                        } else {
                            // Here text positions are 2 and 3, not 1 and 2 as in
                            // TMPLATE_HTXT_CTXT, since the image takes the first slot.
                            switch (pastRecordingsModelDatas.get(i).getRec_count()) {
                                case 2:
                                    String Concatenate1 = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(Concatenate1);
                                    break;
                                case 3:
                                    String Concatenate2 = "<div class='footer'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(Concatenate2);
                                    break;
                            }
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate))
                        Webview_text.loadData(customTextSizeWebContent(Concatenate), "text/html", "UTF-8");
                }
            }
            // The first row gets no top padding on its text; every other row gets paddingTopBottom
            // above and below, with paddingLeftRight on both sides.
            if (pos == 0)
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            else
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The non-landscape form of the image-plus-text template: a square image view always sized to
     * the aspect height, fullscreen always exited, and a WebView that can pinch-zoom. Text
     * positions 2 and 3 again become header and footer.
     */
    private void TMPLATE_IMG_TXT_ZOOM(View custom, int pos) {
        SquareImageView Img_view;
        Concatenate = "";
        WebView Webview_text = custom.findViewById(R.id.Webview_text);
        // Zoom uses WebView's built-in gestures; setDisplayZoomControls(false) hides the on-screen
        // zoom buttons while keeping pinch zoom.
        Webview_text.getSettings().setSupportZoom(true);
        Webview_text.getSettings().setBuiltInZoomControls(true);
        Webview_text.getSettings().setDisplayZoomControls(false);

        Img_view = custom.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        Img_view.setScaleType(ImageView.ScaleType.FIT_XY);
        exitFullscreen(getActivity());
        Img_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));

        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(controlList.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(controlList.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(controlList.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {
                            if ((pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT"))) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context).load(pastRecordingsModelDatas.get(i).getRecord_Desc()).thumbnail(Glide.with(context).
                                        load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                                }).into(Img_view);
                            }
                        } else {
                            switch (pastRecordingsModelDatas.get(i).getRec_count()) {
                                case 2:
                                    String Concatenate1 = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(Concatenate1);
                                    break;
                                case 3:
                                    String Concatenate2 = "<div class='footer'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                                    Concatenate = Concatenate.concat(Concatenate2);
                                    break;
                            }
                        }
                    }

                    if (hotwireUtil.isnotempty(Concatenate)) {
                        String html = customTextSizeWebContent(Concatenate);
                        // The complete HTML is written to the error log under IDENTIFIER before
                        // loading.
                        Log.e(IDENTIFIER, "TMPLATE_IMG_TXT_ZOOM: " + html);
                        Webview_text.loadData(html, "text/html", "UTF-8");
                    }
                }
            }

            if (pos == 0)
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            else
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the header-text-plus-image template. The image view's zoom and pan turn on only when
     * getorientationmode returns 1, using MATRIX scaling; otherwise the image is stretched with
     * FIT_XY. Each "T" control is appended as a header div.
     */
    private void TMPLATE_HTXT_IMG(View custom, int pos) {
        Concatenate = "";
        ScrollView scrollview = custom.findViewById(R.id.scrollview);
        // Unlike TMPLATE_HTXT_CTXT, this writes the shared Webview_text field, so it points at the
        // latest row built with this template.
        Webview_text = custom.findViewById(R.id.Webview_text);
        ZoomImageView2 Img_view = custom.findViewById(R.id.Img_view);
        Img_view.setId(pos);
        boolean isTransformable = cc.getorientationmode() == 1;
        Img_view.setScaleType(isTransformable ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_XY);
        Img_view.setZoomable(isTransformable);
        Img_view.setTranslatable(isTransformable);
        Img_view.setAutoResetMode(2);
        Img_view.setRestrictBounds(false);
        Img_view.setAnimateOnReset(false);
        Img_view.setDoubleTapToZoom(false);

        if (cc.getorientatmode() == 2) {
            setFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        } else if (cc.getorientatmode() == 1) {
            exitFullscreen(getActivity());
            Img_view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context)));
        }

        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    pastRecordingsModelDatas = new ArrayList<>();
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(controlList.getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(controlList.getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(controlList.getString("controlType"));
                        pastRecordingsModelDatas.add(pastRecordingsModelData);
                    }

                    Collections.sort(pastRecordingsModelDatas, new OutcomeDescComparatortime());
                    for (int i = 0; i < pastRecordingsModelDatas.size(); i++) {
                        if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("I")) {
                            if ((pastRecordingsModelDatas.get(i).getRecord_Desc().contains("NOREPLACEMENT"))) {
                                hotwireUtil.picassoGlobal(context, Img_view, replaceendpoint(pastRecordingsModelDatas.get(i).getRecord_Desc()), R.drawable.imagee_placeholder, R.drawable.error_placeholder, 0, 0, 0, 0);
                            } else {
                                Glide.with(context).load(pastRecordingsModelDatas.get(i).getRecord_Desc()).thumbnail(Glide.with(context).
                                        load(R.drawable.large_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
                                }).into(Img_view);
                            }
                        } else if (pastRecordingsModelDatas.get(i).getRecord_Title().trim().equals("T")) {
                            String Concatenate1 = "<div class='header'>" + pastRecordingsModelDatas.get(i).getRecord_Desc() + "</div>";
                            Concatenate = Concatenate.concat(Concatenate1);

                            if (hotwireUtil.isnotempty(Concatenate)) {
                                String html = customTextSizeWebContent(Concatenate);
                                Webview_text.loadData(html, "text/html", "UTF-8");
                            }
                        }
                    }
                }
            }

            // Padding follows the same rule as the other text templates: none on top for row 0,
            // paddingTopBottom top and bottom for others.
            if (pos == 0)
                Webview_text.setPadding(paddingLeftRight, 0, paddingLeftRight, paddingTopBottom);
            else
                Webview_text.setPadding(paddingLeftRight, paddingTopBottom, paddingLeftRight, paddingTopBottom);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Plays the page's video: the path comes from the "V" control, and a MediaController anchored
     * to the video view is attached before start is called inside the loop.
     */
    private void TMPLATETMP_SNGL_VDO(View view) {

        VideoView Video_view = view.findViewById(R.id.Video_view);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {

                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        if (controlList.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(controlList.getString("sectionData"));
                        }

                        Video_view.setMediaController(new MediaController(context));
                        MediaController mediaController = new MediaController(context);
                        mediaController.setAnchorView(Video_view);
                        Video_view.setMediaController(mediaController);
                        Video_view.start();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fills the video-plus-text template: a "V" control sets the video path and starts playback
     * with an anchored MediaController, and a "T" control loads its sectionData into the WebView.
     */
    private void TMPLATE_VDO_TXT(View view) {

        VideoView Video_view = view.findViewById(R.id.Video_view);
        Webview_text = view.findViewById(R.id.Webview_text);
        Webview_text = view.findViewById(R.id.Webview_text);
        try {
            if (pages.has("mobileControlsList")) {
                JSONArray mobileControlsList = pages.getJSONArray("mobileControlsList");
                if (mobileControlsList.length() > 0) {
                    for (int i = 0; i < mobileControlsList.length(); i++) {
                        JSONObject controlList = mobileControlsList.getJSONObject(i);
                        if (controlList.getString("controlType").trim().equals("V")) {
                            Video_view.setVideoPath(controlList.getString("sectionData"));
                            Video_view.setMediaController(new MediaController(context));
                            MediaController mediaController = new MediaController(context);
                            mediaController.setAnchorView(Video_view);
                            Video_view.setMediaController(mediaController);
                            Video_view.start();
                        } else if (controlList.getString("controlType").trim().equals("T")) {
                            // The text is loaded as given, without the customTextSizeWebContent
                            // wrapper, so the header and footer styles do not apply here.
                            Webview_text.loadData(controlList.getString("sectionData"), "text/html", "UTF-8");
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Orders controls by their position value, lowest first; Integer.compareTo avoids the overflow
     * a subtraction could give for extreme values.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        @Override
        public int compare(PastRecordingsModelData left, PastRecordingsModelData right) {
            return Integer.valueOf(left.getRec_count()).compareTo(right.getRec_count());
        }
    }

    /**
     * Always true, so setFullscreen always adds the navigation-hiding and sticky immersive flags.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

    /**
     * Enters fullscreen: tabs hidden, drawer locked, status bar hidden through the host activity,
     * system UI flags set and the action bar hidden. The host calls use the field context, while
     * the window and action bar come from the argument.
     */
    public void setFullscreen(Activity context) {
        ((DashBoardInnerActivity) TemplateViewFragment.this.context).settablayoutshown(false);
        ((DashBoardInnerActivity) this.context).setDrawerLocked(true);
        ((DashBoardInnerActivity) this.context).HideStatusBar();
        // LAYOUT_FULLSCREEN and FULLSCREEN hide the status bar. Immersive sticky lets the bars
        // reappear briefly on a swipe, then hide again without a layout change.
        int flags = android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | android.view.View.SYSTEM_UI_FLAG_FULLSCREEN;

        if (isImmersiveAvailable()) {
            flags |= android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | android.view.View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        context.getWindow().getDecorView().setSystemUiVisibility(flags);
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    /**
     * Undoes setFullscreen: tabs shown, drawer unlocked, status bar shown, and the action bar
     * shown again.
     */
    public void exitFullscreen(Activity context) {
        ((DashBoardInnerActivity) TemplateViewFragment.this.context).settablayoutshown(true);
        ((DashBoardInnerActivity) this.context).setDrawerLocked(false);
        ((DashBoardInnerActivity) this.context).ShowStatusBar();
        // SYSTEM_UI_FLAG_VISIBLE is 0, so every flag set by setFullscreen is cleared at once.
        context.getWindow().getDecorView().setSystemUiVisibility(android.view.View.SYSTEM_UI_FLAG_VISIBLE);
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
    }

    // Points the image address at the replacement server
    private String replaceendpoint(String url) {
        hotwireUtil.logs("analyse original url ", url);
        // String.replace swaps every occurrence of the first fixed address for the second; a URL
        // without it is returned unchanged.
        String sub = "203.0.113.20";
        String replace = "203.0.113.75";
        url = url.replace(sub, replace);
        hotwireUtil.logs("analyse  url ", url);
        return url;
    }

    /**
     * Undoes what onCreateView and onResume set up: the receiver, the orientation listener, a
     * still-running fetch and any pending runnable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver();
        if (myOrientationEventListener != null)
            myOrientationEventListener.disable();

        // cancel(true) interrupts the background thread and stops onPostExecute from running, so
        // no view is touched after the fragment is gone.
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING)
            getMenuList.cancel(true);

        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * With the orientation lock off, the new orientation sets the mode and rebuilds the layout.
     * With it on, the layout is forced back to portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {

        if (!hotwireUtil.getOrientLockStatus(context)) {
            super.onConfigurationChanged(newConfig);
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((DashBoardInnerActivity) context).closeDrawerList();
                // Landscape resets the current page to 0 before loadRecyclerView, so the arrows
                // and scroll in setuplandscape start from the first page; portrait resets it
                // afterwards, so that layout scrolls to the page that was showing.
                viewpagerCurrentPosition = 0;
                cc.setorientatmode(2);
                loadRecyclerView(false);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                cc.setorientatmode(1);
                loadRecyclerView(true);
                viewpagerCurrentPosition = 0;
            }
        } else {
            // When locked, a visible landscape arrow panel means the horizontal layout is still
            // up, so it is rebuilt in portrait and portrait is requested; otherwise only the mode
            // and requested orientation are reset.
            if (relPagecountLand.getVisibility() == View.VISIBLE) {
                if (getActivity() != null) {
                    cc.setorientatmode(1);
                    loadRecyclerView(true);
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                cc.setorientatmode(1);
                fragmentPortrait();
            }

        }
    }

    private void loadSnapHelper() {
        new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null)
                    return RecyclerView.NO_POSITION;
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
     * With true it also scrolls to the current page first. The left arrow hides on the first page
     * and the right arrow on the last; for pageCount 5, position 0 hides the left one and position
     * 4 the right one.
     */
    private void showhidearrows(boolean boo) {
        if (boo)
            recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);

        if (viewpagerCurrentPosition == 0) {
            imgLeftarrowLand.setVisibility(View.GONE);
        } else {
            imgLeftarrowLand.setVisibility(View.VISIBLE);
        }
        if (viewpagerCurrentPosition == (pageCount - 1)) {
            imgRightarrowLand.setVisibility(View.GONE);
        } else {
            imgRightarrowLand.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Connects the two landscape arrows to imageclick: the left arrow moves back and the right
     * arrow moves forward.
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
     * In mode 2 the arrow panel is shown and the tabs hidden; in any other mode the reverse.
     * Listeners are then attached and the list scrolls to the current page.
     */
    private void setuplandscape() {
        if (cc.getorientatmode() == 2) {
            relPagecountLand.setVisibility(View.VISIBLE);
            ((DashBoardInnerActivity) context).settablayoutshown(false);
        } else {
            relPagecountLand.setVisibility(View.GONE);
            ((DashBoardInnerActivity) context).settablayoutshown(true);
        }
        setpagecountsetup();
        showhidearrows(true);
    }

    /**
     * Steps the current index one page back, not below 0, or one page forward, then scrolls there
     * and refreshes the arrows through showhidearrows.
     */
    private void imageclick(boolean left) {
        if (left) {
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
     * Builds the sensor listener that picks an orientation from the device angle.
     * OrientationEventListener reports 0 to 359 degrees, or -1 when the device lies flat, which
     * matches none of the ranges below. The listener is created here and enabled in onCreateView.
     */
    private void customOrient() {
        isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        hotwireUtil.logs("analyse Land ", String.valueOf(isLandscape));
        myOrientationEventListener = new OrientationEventListener(context, SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                hotwireUtil.logs("analyse orient ", String.valueOf(orientation));
                hotwireUtil.logs("analyse isLand ", String.valueOf(isLandscape));
                if (!hotwireUtil.getOrientLockStatus(context)) {
                    // Near upright (325–360 and 0–45 degrees) tablets request landscape, while
                    // phones keep landscape if already landscape and request portrait otherwise.
                    if ((orientation >= 325) && (orientation < 360)) {
                        if (hotwireUtil.isTablet(context)) {
                            hotwireUtil.logs("analyse 360 ", String.valueOf(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (isLandscape) {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    } else if ((orientation >= 270) && (orientation < 325)) {
                        if (hotwireUtil.isTablet(context)) {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                        } else {
                            if (isLandscape)
                                isLandscape = false;
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        }
                    } else if ((orientation >= 45) && (orientation < 90)) {
                        if (hotwireUtil.isTablet(context)) {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        } else {
                            if (isLandscape)
                                isLandscape = false;
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                        }
                    } else if (((orientation >= 90) && (orientation < 270))) {
                        // orientations between 90 and 270 are ignored
                    } else if ((orientation >= 0) && (orientation < 45)) {
                        if (hotwireUtil.isTablet(context)) {
                            hotwireUtil.logs("analyse 000 ", String.valueOf(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE));
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else if (isLandscape) {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                        } else {
                            if (getActivity() != null)
                                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                    }
                } else {
                    if (relPagecountLand.getVisibility() == View.VISIBLE) {
                        if (getActivity() != null)
                            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                }
            }
        };
    }

    private void setFullScreen() {
        hotwireUtil.logs("analyse setFullScreen ", String.valueOf(cc.getorientatmode()));
        if (cc.getorientatmode() == 1) {
            isLandscape = true;
            if (getActivity() != null)
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        handlerScroll();
    }

    /**
     * Turns the response into a flat row list and records where each subject starts. Pages pass
     * only when millisecondsFromDateTimeCustomFormat returns true for them with an MM/dd/yyyy
     * format. On an exception, whatever was collected so far is returned.
     */
    private ArrayList<JSONObject> getSubjectPagesCount(JSONObject jsonObjectData) {
        try {
            subjectTextIds = new ArrayList<>();
            jsonObjects = new ArrayList<>();
            if (jsonObjectData.has("pages")) {
                JSONArray jsonArray = jsonObjectData.getJSONArray("pages");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int kount = 0;
                    int size = jsonArray.length();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (hotwireUtil.millisecondsFromDateTimeCustomFormat(jsonArray.getJSONObject(i), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                            // kount always equals the list size here, so add(kount, …) appends and
                            // keeps response order.
                            jsonObjects.add(kount, jsonArray.getJSONObject(i));
                            kount++;
                        }
                    }
                }
            } else if (jsonObjectData.has("subjects")) {
                JSONArray jsonArray = jsonObjectData.getJSONArray("subjects");
                if (jsonArray != null && jsonArray.length() > 0) {
                    int kount = 0;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        if (jsonObject.has("pages")) {
                            JSONArray pages = jsonObject.getJSONArray("pages");
                            if (pages != null && pages.length() > 0) {
                                // The adapter position of the subject's first kept page is
                                // recorded. For example, subjects with 3 and 2 pages give
                                // subjectTextIds [0, 3].
                                subjectTextIds.add(kount);
                                for (int j = 0; j < pages.length(); j++) {
                                    // The subject name and template id are written into the page
                                    // objects themselves, so the response in jsonObjectData, later
                                    // sent by OrientReciever, carries them too, and
                                    // templateViewType can read templateId from each page.
                                    pages.getJSONObject(j).put("subject", jsonObject.getString("subject"));
                                    pages.getJSONObject(j).put("templateId", jsonObject.getString("templateId"));
                                    // A page with no usable date, or one that fails the check, is
                                    // left out here.
                                    if (hotwireUtil.millisecondsFromDateTimeCustomFormat(pages.getJSONObject(j), new SimpleDateFormat("MM/dd/yyyy", Locale.US))) {
                                        jsonObjects.add(kount, pages.getJSONObject(j));
                                        kount++;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonObjects;
    }

    /**
     * Loads a property logo into a small icon with a GIF thumbnail. On failure it shows a circular
     * placeholder, and either way the image is centred inside the view without scaling up.
     */
    private void loadPropertyImage(String logo, ImageView imgPropertyIcon) {
        try {

            Glide.with(context).load(logo).thumbnail(Glide.with(context).
                    load(R.drawable.small_gif_placeholder1)).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true)).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    try {
                        imgPropertyIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        imgPropertyIcon.setImageResource(R.mipmap.circle_place_holder);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return true;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    imgPropertyIcon.setImageDrawable(resource);
                    imgPropertyIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    return true;
                }
            }).into(imgPropertyIcon);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 1 pins the activity to portrait; any other mode hands orientation back to the user's
     * setting with SCREEN_ORIENTATION_USER.
     */
    private void fragmentPortrait() {
        if (cc.getorientatmode() == 1) {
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
     * Opens TemplatesActivity at a given row when a broadcast for this fragment's category arrives
     * and rows have been loaded. The full data object is passed as TemplatesData.
     */
    public class OrientReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras fall back to position 0 and category -1, so a broadcast without a
            // category id matches a fragment whose tabPos is also -1.
            int pos = 0;
            int responseObjCatId = -1;
            if (intent != null && intent.hasExtra("position")) {
                pos = intent.getIntExtra("position", 0);
            }
            if (intent != null && intent.hasExtra("COMMUNITY_TEMPLATE_POSITION_CAT_ID")) {
                responseObjCatId = intent.getIntExtra("COMMUNITY_TEMPLATE_POSITION_CAT_ID", 0);
            }
            hotwireUtil.logs("analyse onReceive ", String.valueOf(tabPos).concat(" ").concat(String.valueOf(responseObjCatId)));
            if (tabPos == responseObjCatId) {
                if (objectArrayList != null && objectArrayList.size() > 0) {
                    Intent intentTemplate = new Intent(getActivity(), TemplatesActivity.class);
                    // The activity is started from the receiver's context argument, with
                    // FLAG_ACTIVITY_NEW_TASK set on the intent.
                    intentTemplate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intentTemplate.putExtra("position", pos);
                    intentTemplate.putExtra("TemplatesData", jsonObjectData.toString());
                    context.startActivity(intentTemplate);
                }
            }
        }
    }

    /**
     * Listens for the action string OrientReciever on the activity context; registration is
     * skipped when there is no context.
     */
    private void registerReceiver() {
        if (context != null) {
            orientReciever = new OrientReciever();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("OrientReciever");
            // From Android 13 the export flag is given explicitly, so apps other than this one can
            // also send this action.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                context.registerReceiver(orientReciever, intentFilter,Context.RECEIVER_EXPORTED);
            }else {
                context.registerReceiver(orientReciever, intentFilter);
            }
        }
    }

    /**
     * Only unregisters a receiver that was registered; unregistering one that never was would
     * throw IllegalArgumentException.
     */
    private void unregisterReceiver() {
        if (orientReciever != null && context != null)
            context.unregisterReceiver(orientReciever);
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

            new Handler().postDelayed(new Runnable() {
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
}
