/*
 * Shows the pages of one community message in a scrolling list and lets the user delete the
 * message with a timed undo. On view creation it parses the cached message list and reads the
 * message type and id from the intent, then from shared preferences. onActivityCreated picks the
 * matching message, and after a token refresh a details request returns its page list, which
 * loadRecyclerView hands to CustomEventsAdapter. Each page is built by getMessageDetailsView from
 * its controls: image controls become zoomable image views, and text controls before the first
 * image become one HTML WebView. Portrait scrolls the pages vertically, while landscape pages them
 * horizontally with arrow buttons and full screen. Deleting hides the list and runs a six-second
 * undo timer before the delete request is sent; on success the message is dropped from the cached
 * list, which is saved back.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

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
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.GlobalDeleteApi;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.ui.ZoomImageView2;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.StartSnapHelper;
import com.cyvafen.fision.util.TemplateLayoutManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must be hosted by a DashBoardInnerActivity, because onResume casts the context to it without a
 * check, and the drawer, orientation and full-screen calls go through it.
 */
public class MessagesDetailsFragmentV3 extends BaseFragment {

    public static final String IDENTIFIER_TAG = MessagesDetailsFragmentV3.class.getSimpleName();
    public static final String IDENTIFIER = MessagesDetailsFragmentV3.class.getName();
    private Context context;
    private JSONObject pages;
    private RecyclerView recyclerView;
    private LinearLayoutManager manager;
    private Handler handler;
    private Runnable runnable;
    private common_class cc;
    private String url;
    private SharedPreferences prefs = null;
    private final String propertyId = "";
    private int viewpagerCurrentPosition = 0;
    private TextView Txt_exception;
    private RelativeLayout Rel_exception;
    private String messageType = "";
    /**
     * Cached community message list parsed in onCreateView; it stays an empty object if parsing
     * fails, and onActivityCreated then skips filtering. The selected message inside it gets
     * tagged with its index, and a successful delete rewrites its messageTOList and saves it back
     * through cc.
     */
    private JSONObject jsonObjectMessages = new JSONObject();
    /**
     * Read from the intent or preferences and reset to 0 by unDoDelete; onActivityCreated only
     * checks that it is not negative before filtering.
     */
    private int messagesPosition = 0;
    private int selectedPos = 0;
    RelativeLayout pageControlsLayout;
    ImageView leftSideArrow, rightSideArrow;
    private TextView mTvDelete;

    private JSONObject jsonObjectData;
    /**
     * Delete response handler, rebuilt by getMessageDeleteResponse before each delete request.
     */
    private Response_string<String> getMessageDeleteResponse;
    /**
     * Details response handler, rebuilt by getMessagesResponse before each details request.
     */
    private Response_stb_login<String> CommunityMessageDetailsResponse;
    private LayoutInflater inflater;

    /**
     * Padding applied to a page container only when that page has text; the values come from
     * dimension resources read in onCreateView.
     */
    int paddingTopBottom,paddingLeft,paddingRight;
    /**
     * Undo timer started by deleteMessageFromArray; the undo button cancels it.
     */
    private CountDownTimer countDownTimerdetail;
    private ConstraintLayout mRelUndoLayout;
    private int selectedDeletedPos = 0;
    /**
     * isTimerRunning is set while a delete is pending and cleared by undo or by the timer's
     * onFinish, so one timer sends the delete request at most once. displayNone makes the next
     * showBulletMenu call hide both menu items and then clears itself. isDisplayNoMessage is set
     * by displayNoMessages and consumed by navigateListScreen.
     */
    private boolean isTimerRunning = false, displayNone = false, isDisplayNoMessage = false;
    /**
     * Message ids already requested by addIdCallApi; nothing here clears the list, so each id is
     * fetched once per fragment instance.
     */
    private final ArrayList<Integer> arrayListIds = new ArrayList<>();
    /**
     * Id of the message to show; the default 0 matches no message in messageTypeFilter, which then
     * shows the no-data view.
     */
    private int selectedmessageId = 0;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Pages of the loaded message from the details response, kept so that orientation changes and
     * undo can rebuild the list without a new request.
     */
    JSONArray messagesDetailsArray = new JSONArray();
    private JSONArray jsonArraySubmenu;
    /**
     * Number of pages, set together with messagesDetailsArray; showHideArrows hides the right
     * arrow at index pageCount - 1.
     */
    private int pageCount = 0;
    FullScreenListener fullScreenListener = null;

    /**
     * The listener is set only when the host implements FullScreenListener, so every use of it
     * checks for null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FullScreenListener) {
            fullScreenListener = (FullScreenListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        fullScreenListener = null;
    }

    /**
     * Reapplies the orientation state each time the fragment resumes. With the orientation lock
     * off, cc takes the activity's current mode; with it on, cc is forced to portrait and
     * fragmentPortrait requests a portrait screen. Full screen then follows the real configuration
     * rather than cc: portrait exits it and landscape enters it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!hotwireUtil.getOrientLockStatus(context)) {
            cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());

        } else {
            cc.setorientatmode(Configuration.ORIENTATION_PORTRAIT);
            fragmentPortrait();
        }
        lockDrawer();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (fullScreenListener != null)
                fullScreenListener.exitFullScreen();
        } else {
            if (fullScreenListener != null)
                fullScreenListener.enterFullScreen();
        }
    }

    /**
     * Called from onResume right after cc is set to portrait, so that call takes the first branch;
     * the else branch hands the orientation back to the user's setting.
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
            if (getActivity() != null) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity();
    }

    /**
     * Keeps both menu items in fields for showBulletMenu, with the delete item visible at first.
     * The menu must contain R.id.options and R.id.Delete, because findItem returns null otherwise
     * and setVisible would throw. The dashboard drawer is also locked here, and onDestroyView
     * unlocks it.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        bulletMenu = menu.findItem(R.id.options);
        deleteMenu = menu.findItem(R.id.Delete);
        bulletMenu.setVisible(false);
        deleteMenu.setVisible(true);

        if (getActivity() instanceof DashBoardInnerActivity) {
            ((DashBoardInnerActivity) getActivity()).setDrawerLocked(true);


        }


    }

    /**
     * Runs after onCreateView, so the cached list, message type and id are already loaded here; an
     * empty list means nothing is filtered or requested.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (jsonObjectMessages.length() > 0) {
            if (messagesPosition >= 0) {
                messageTypeFilter(jsonObjectMessages);
            }

        }
    }

    /**
     * Order matters here: cc must exist before getCommunityMessages is read, and intent extras are
     * read before preferences so that stored values win. The progress dialog shown here stays up
     * until the details response or an error path hides it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getActivity();
        FabricIOUtils.logCustomEvent(context, "Community_Messages_Viewed", "EventType", "Screen_View");
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        if (context != null) {
            cc = new common_class(context);
        }
        if (context != null) {
            paddingTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_19);
            paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_13);
            paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_19);
        }
        // On a JSONException the field keeps its empty initial object.
        try {
            jsonObjectMessages = new JSONObject(cc.getCommunityMessages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (getActivity().getIntent() != null) {
            if (getActivity().getIntent().hasExtra("COMMUNITY_MESSAGE_TYPE")) {
                messageType = getActivity().getIntent().getStringExtra("COMMUNITY_MESSAGE_TYPE");
            }
            if (getActivity().getIntent().hasExtra("COMMUNITY_MESSAGE_POSITION")) {
                messagesPosition = getActivity().getIntent().getIntExtra("COMMUNITY_MESSAGE_POSITION", 0);
            }
            if (getActivity().getIntent().hasExtra("message_id")) {
                selectedmessageId = getActivity().getIntent().getIntExtra("message_id", 0);
            }
        }
        showProgressDialog(true);
        View view = inflater.inflate(R.layout.messages_details_layout_v3, container, false);
        ProgressBar loadingProgressbar = view.findViewById(R.id.loadingProgressbar);
        recyclerView = view.findViewById(R.id.recyclerView);
        Txt_exception = view.findViewById(R.id.Txt_exception);
        Rel_exception = view.findViewById(R.id.Rel_exception);
        mRelUndoLayout = view.findViewById(R.id.mRelUndoLayout);
        ImageView mIvBtnDeleteUndo = view.findViewById(R.id.mIvBtnDeleteUndo);
        mTvDelete = view.findViewById(R.id.mTvDelete);
        pageControlsLayout = view.findViewById(R.id.message_page_controls);
        leftSideArrow = view.findViewById(R.id.img_left_arrow);
        rightSideArrow = view.findViewById(R.id.img_right_arrow);
        // Each arrow steps one page; setuplandscape shows the arrow bar only in landscape.
        leftSideArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick(true);
            }
        });
        rightSideArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageClick(false);
            }
        });
        // A host of another type throws a ClassCastException that is caught here, which leaves
        // mParentActivity null; navigateListScreen checks for that.
        try {
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        context = getActivity();
        if (context != null) {
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        // stored preferences override the values passed in the intent
        try {
            // Any failure in this block, such as prefs being null or the stored object lacking
            // "name", shows the no-data view and skips the remaining reads, so the intent values
            // stay in effect.
            if (prefs.contains("CMM_JsonObj")) {
                setActionBarTitle(new JSONObject(prefs.getString("CMM_JsonObj", "")).getString("name"));
            }
            if (prefs.contains("COMMUNITY_MESSAGE_TYPE")) {
                messageType = prefs.getString("COMMUNITY_MESSAGE_TYPE", "");
            }
            if (prefs.contains("COMMUNITY_MESSAGE_POSITION")) {
                messagesPosition = prefs.getInt("COMMUNITY_MESSAGE_POSITION", 0);
            }
            if (prefs.contains("message_id")) {
                selectedmessageId = prefs.getInt("message_id", 0);
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }
        // Created here because loadRecyclerView and its scroll listener use it once the details
        // arrive.
        startSnapHelper = new StartSnapHelper();
        mIvBtnDeleteUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing isTimerRunning before cancel means that onFinish, if it still runs,
                // does not send the delete request; unDoDelete then rebuilds the list from the
                // pages already loaded.
                if (countDownTimerdetail != null) {
                    isTimerRunning = false;
                    countDownTimerdetail.cancel();
                    unDoDelete();
                }
            }
        });
        return view;
    }

    private void setActionBarTitle(String str) {
        ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * Used once pages are loaded; it hides the progress dialog and the message panel.
     */
    private void displayData() {
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
        Rel_exception.setVisibility(View.GONE);
    }

    /**
     * Also puts the delete item back in the menu through showBulletMenu(false).
     */
    private void displayNoData() {
        showBulletMenu(false);
        Txt_exception.setText(context.getResources().getString(R.string.nodata));
        hideProgressDialog();
        Rel_exception.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Sets isDisplayNoMessage, which navigateListScreen reads right after calling this method.
     */
    private void displayNoMessages() {
        isDisplayNoMessage = true;
        hideProgressDialog();
        Txt_exception.setText(context.getResources().getString(R.string.no_messages));
        Rel_exception.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Removes any pending runnable and reports to the dashboard activity through updateFragInfo
     * before the fragment goes away.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        if (context instanceof DashBoardInnerActivity) {
            ((DashBoardInnerActivity) context).updateFragInfo(1);
        }
        super.onDestroy();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    private StartSnapHelper startSnapHelper;
    /**
     * Null until the first details response loads pages; deleteMessageFromArray and unDoDelete do
     * nothing while it is null.
     */
    private CustomEventsAdapter adapter;

    /**
     * Rebuilds the list for the given orientation from a page array and resets the current page to
     * 0. Portrait uses a vertical LinearLayoutManager, hides the page arrows and leaves full
     * screen; landscape uses TemplateLayoutManager, shows the arrows and enters full screen. A new
     * adapter is built each time because CustomEventsAdapter fixes its orientation when it is
     * constructed. Exceptions are only printed.
     */
    private void loadRecyclerView(final JSONArray data, final boolean isPortraitMode) {
        try {
            viewpagerCurrentPosition = 0;
            // Clears any fling handling left from a previous layout before snapping is set up
            // again.
            recyclerView.setOnFlingListener(null);
            if (isPortraitMode) {
                pageControlsLayout.setVisibility(View.GONE);
                manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                if (fullScreenListener != null)
                    fullScreenListener.exitFullScreen();
            } else {
                manager = new TemplateLayoutManager(getActivity(), 0, false);
                pageControlsLayout.setVisibility(View.VISIBLE);
                if (fullScreenListener != null)
                    fullScreenListener.enterFullScreen();
            }


            // With a null or empty array, the layout manager and adapter are not replaced.
            if (recyclerView != null && data != null && data.length() > 0) {
                recyclerView.setLayoutManager(manager);
                manager.setSmoothScrollbarEnabled(true);
                adapter = new CustomEventsAdapter(data, isPortraitMode);
                recyclerView.setAdapter(adapter);
                if (viewpagerCurrentPosition >= 0) {
                    if (!isPortraitMode) {
                        loadSnapHelper();
                    } else {
                        startSnapHelper.attachToRecyclerView(null);
                    }
                }

                showBulletMenu(false);
                // setuplandscape checks cc's orientation mode rather than isPortraitMode, then
                // scrolls to page 0 and updates the arrows.
                setuplandscape();
                // After each scroll state change, the snap helper is attached in landscape and
                // detached in portrait, and the first visible item becomes the current page so the
                // arrows match it. onScrolled detaches the helper on every scroll step, so it is
                // attached again at the next state change.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        try {
                            if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
                                startSnapHelper.attachToRecyclerView(recyclerView);

                            } else {
                                startSnapHelper.attachToRecyclerView(null);
                            }
                            if (manager != null) {
                                if (manager.findFirstVisibleItemPosition() >= 0) {
                                    viewpagerCurrentPosition = manager.findFirstVisibleItemPosition();
                                    hotwireUtil.logs("analyse addOnScrollListener ", String.valueOf(viewpagerCurrentPosition));
                                    showHideArrows(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * With isScroll true, it first smooth-scrolls to viewpagerCurrentPosition. The left arrow then
     * hides on page 0 and the right arrow hides on page pageCount - 1. With 3 pages, page 0 shows
     * only the right arrow and page 2 only the left; with 1 page both are hidden.
     */
    private void showHideArrows(boolean isScroll) {
        try {
            if (isScroll) {
                recyclerView.smoothScrollToPosition(viewpagerCurrentPosition);
            }
            /*  set visibility of left side arrow */
            if (viewpagerCurrentPosition == 0) {
                leftSideArrow.setVisibility(View.GONE);
            } else {
                leftSideArrow.setVisibility(View.VISIBLE);
            }

            if (viewpagerCurrentPosition == pageCount -1) {
                rightSideArrow.setVisibility(View.GONE);
            } else {
                rightSideArrow.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only sets the arrow bar's visibility; scrolling and the state of each arrow come from
     * showHideArrows(true).
     */
    private void setuplandscape() {
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            /*  Condition for landscape */
            pageControlsLayout.setVisibility(View.VISIBLE);
        } else {
            pageControlsLayout.setVisibility(View.GONE);
        }
        showHideArrows(true);
    }

    /**
     * Moves the current page by one and scrolls to it, and the left arrow stops at 0. With
     * pageCount 3 at page 1, a right click gives page 2, and showHideArrows then hides the right
     * arrow.
     */
    private void imageClick(boolean isleft) {
        if (isleft) {
            if (viewpagerCurrentPosition > 0) {
                viewpagerCurrentPosition = viewpagerCurrentPosition - 1;
            }
        } else {
            if (viewpagerCurrentPosition < pageCount) {
                viewpagerCurrentPosition = viewpagerCurrentPosition + 1;
            }
        }
        showHideArrows(true);
    }

    /**
     * jsonObjectsFiltered holds at most one message, because the filter loop breaks on the first
     * match. jsonObjectsFilteredMain copies it for the delete path, where entry 0 supplies the id
     * and the tag and is removed after a successful delete.
     */
    private ArrayList<JSONObject> jsonObjectsFiltered, jsonObjectsFilteredMain;
    private MenuItem bulletMenu, deleteMenu;

    // keeps only the selected message of the current type and loads its details
    private void messageTypeFilter(JSONObject jsonObject) {
        try {
            jsonObjectsFiltered = new ArrayList<>();
            jsonObjectsFilteredMain = new ArrayList<>();
            // Requires data.messageTOList; if it is missing, the exception is only printed.
            JSONArray messagesArray = jsonObject.getJSONObject("data").getJSONArray("messageTOList");
            if (messagesArray.length() > 0) {
                for (int i = 0; i < messagesArray.length(); i++) {
                    // A message matches only if its messageTriggeredBy equals messageType and its
                    // id equals selectedmessageId. The index is written into the cached object
                    // itself, because org.json returns the stored object, so jsonObjectMessages
                    // carries the tag too; a message at index 3 gets tag 3, which the delete
                    // response later uses to find it.
                    if (messagesArray.getJSONObject(i).getString("messageTriggeredBy").equals(messageType)) {
                        if (selectedmessageId > 0) {
                            if (selectedmessageId == messagesArray.getJSONObject(i).getInt("id")) {
                                messagesArray.getJSONObject(i).put("COMMUNITY_MESSAGES_MAIN_POSITION", i);
                                jsonObjectsFiltered.add(messagesArray.getJSONObject(i));
                                break;
                            }
                        }
                    }
                }
            }
            if (jsonObjectsFiltered.size() > 0) {
                jsonObjectsFilteredMain.addAll(jsonObjectsFiltered);
                selectedPos = 0;
                // Requests details for the matched id; the position argument 0 is passed through
                // to the request.
                addIdCallApi(jsonObjectsFiltered.get(0).optInt("id", 0), 0);
            } else {
                displayNoData();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only when the activity handles configuration changes itself instead of being
     * recreated. It records the new mode in cc and rebuilds the list from pages already loaded,
     * without a new request, or shows the no-data view if nothing is loaded. Other orientation
     * values change nothing.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                cc.setorientatmode(Configuration.ORIENTATION_LANDSCAPE);
                if (messagesDetailsArray != null && messagesDetailsArray.length() > 0) {
                    loadRecyclerView(messagesDetailsArray, false);
                    displayData();
                } else {
                    displayNoData();
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                cc.setorientatmode((Configuration.ORIENTATION_PORTRAIT));
                if (messagesDetailsArray != null && messagesDetailsArray.length() > 0) {
                    loadRecyclerView(messagesDetailsArray, true);
                    displayData();
                } else {
                    displayNoData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the response handler first so it exists when the request is issued. After the JWT
     * refresh succeeds, it requests details for message_id with the fresh access token and passes
     * pos through to Global_Api; for message_id 42 the URL ends with
     * getMessageDetails?messageSentId=42. A refresh error shows the no-data view.
     */
    private void getMessagesApi(final int message_id, final int pos) {
        getMessagesResponse();
        try {
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference,
                    context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                        @Override
                        public void onTokenRefreshSuccess(JSONObject jsonObject) {
                            common_class class2 = new common_class(context);
                            try {
                                String url = class2.getComm_Ipaddr() + class2.getComm_extension() + "restService/mobile/v2/getMessageDetails?messageSentId=" + message_id;
                                new Global_Api(url, sharedPreference.getAccessToken(), CommunityMessageDetailsResponse, pos).execute();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onTokenRefreshError(VolleyError error) {
                            displayNoData();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Success needs a non-empty result whose "data" object is non-empty and holds messagePageList.
     * pageCount is set before loadRecyclerView so the arrows see the new count; a response with
     * two pages gives pageCount 2, and page 0 then shows only the right arrow in landscape. Every
     * other outcome, including a parse error, ends in the no-data view, and the pos argument is
     * not read.
     */
    private void getMessagesResponse() {
        CommunityMessageDetailsResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String result, String pos) {
                try {
                    if (hotwireUtil.isnotempty(result)) {
                        hotwireUtil.logs("analyse deta res ", result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (result.length() > 0) {
                            JSONObject jsonDataObject = jsonObject.optJSONObject("data");
                            if (jsonDataObject != null && jsonDataObject.length() > 0) {
                                messagesDetailsArray = jsonDataObject.getJSONArray("messagePageList");
                                pageCount = messagesDetailsArray.length();
                                // The layout is chosen from the configuration current when the
                                // response arrives.
                                loadRecyclerView(messagesDetailsArray, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                                displayData();
                                return;
                            }

                        }
                    }
                    displayNoData();
                } catch (Exception e) {
                    e.printStackTrace();
                    displayNoData();
                }
            }
        };
    }

    /**
     * Fills one page's container from its mobileControlsList, in array order. Each control becomes
     * a model holding position, sectionData and controlType. "I" adds an image view at once, while
     * "T" text is collected into one HTML string that is added as a WebView after the loop, so
     * text appears below every image. Once an image is seen, later text controls are skipped: for
     * T, T, I, T the first T is the header, the second is the footer, then comes the image, and
     * the last T is dropped.
     */
    private void getMessageDetailsView(JSONObject data, final boolean isPortraitMode, LinearLayout linearLayout) {
        try {
            if (data != null && data.length() > 0) {
                ArrayList<PastRecordingsModelData> arrayList_Video_Folder = new ArrayList<>();
                JSONArray jsonArray = data.getJSONArray("mobileControlsList");
                if (jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PastRecordingsModelData pastRecordingsModelData = new PastRecordingsModelData();
                        pastRecordingsModelData.setRec_count(jsonArray.getJSONObject(i).getInt("position"));
                        pastRecordingsModelData.setRecord_Desc(jsonArray.getJSONObject(i).getString("sectionData"));
                        pastRecordingsModelData.setRecord_Title(jsonArray.getJSONObject(i).getString("controlType"));
                        arrayList_Video_Folder.add(pastRecordingsModelData);
                    }
                }
                if (arrayList_Video_Folder.size() > 0) {
                    boolean isTop = true;
                    boolean isImagewidget = false;
                    String linkURL = "";
                    for (int i = 0; i < arrayList_Video_Folder.size(); i++) {
                        if (arrayList_Video_Folder.get(i).getRecord_Title().trim().equalsIgnoreCase("I")) {
                            /* Image widget */
                            final ZoomImageView2 mIv = new ZoomImageView2(context);
                            mIv.setAutoCenter(true);
                            mIv.setScaleType(ImageView.ScaleType.FIT_XY);
                            mIv.setZoomable(isPortraitMode);
                            mIv.setTranslatable(isPortraitMode);
                            mIv.setAutoResetMode(2);
                            mIv.setRestrictBounds(true);
                            mIv.setAnimateOnReset(false);
                            LinearLayout.LayoutParams mIvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isPortraitMode ? HotwireUtil.getAspectHeight(context) : ViewGroup.LayoutParams.MATCH_PARENT);
                            mIv.setLayoutParams(mIvParams);
                            // Shows a placeholder thumbnail while loading, caches the source data
                            // on disk and skips the memory cache.
                            Glide.with(context)
                                    .load(arrayList_Video_Folder.get(i).getRecord_Desc())
                                    .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                    .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                    .addListener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                mIv.setScaleType(ImageView.ScaleType.FIT_XY);
                                                mIv.setZoomable(false);
                                                mIv.setImageResource(R.drawable.error_placeholder);
                                            } catch (Exception e1) {
                                                e1.printStackTrace();
                                            }
                                            // Returning true tells Glide the failure is already
                                            // handled here, so it keeps the error image.
                                            return true;
                                        }

                                        // Returning true means Glide does not set the drawable
                                        // into the target, so it is set here. Portrait switches to
                                        // MATRIX and calls reset so the zoom view lays out the new
                                        // image.
                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            mIv.setImageDrawable(resource);
                                            mIv.setScaleType(isPortraitMode ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_XY);
                                            if (isPortraitMode) {
                                                mIv.reset();
                                            }
                                            return true;
                                        }
                                    }).into(mIv);
                            // These params replace the ones set above, giving the image the aspect
                            // height in both modes, with a 15 px top margin only in portrait.
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HotwireUtil.getAspectHeight(context));
                            layoutParams.setMargins(0, isPortraitMode ? 15 : 0, 0, 0);
                            mIv.setLayoutParams(layoutParams);
                            linearLayout.addView(mIv);
                            isImagewidget = true;
                        } else if (arrayList_Video_Folder.get(i).getRecord_Title().trim().equalsIgnoreCase("T") && !isImagewidget) {
                            /* Text widget */
                            if (isTop) {
                                /* HEAD */
                                linkURL = linkURL.concat("<div class='header'>" + arrayList_Video_Folder.get(i).getRecord_Desc() + "</div>");
                                // The first text control becomes the header div; every later one
                                // that comes before an image becomes a footer div.
                                isTop = false;
                            } else {
                                /* FOOT */
                                linkURL = linkURL.concat("<div class='footer'>" + arrayList_Video_Folder.get(i).getRecord_Desc() + "</div>");
                            }
                            isImagewidget = false;
                        }
                    }
                    // Padding is added to the container only for pages that have text.
                    if (hotwireUtil.isnotempty(linkURL)) {
                        WebView webView = new WebView(context);
                        LinearLayout.LayoutParams viewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearLayout.setPadding(paddingLeft, paddingTopBottom, paddingRight,  paddingTopBottom);
                        webView.setLayoutParams(viewParams);
                        // Without base64, WebView.loadData reads the data as URL-encoded, so a
                        // literal % and # are escaped. % must be replaced first, or the % inside
                        // %23 would be escaped again; "50% #1" is sent as "50%25 %231".
                        webView.loadData(customTextSizeWebContent(linkURL).replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8");
                        linearLayout.addView(webView);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orders models by their position field in ascending order, so 1 sorts before 3.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        @Override
        public int compare(PastRecordingsModelData o1, PastRecordingsModelData o2) {
            return Integer.valueOf(o1.getRec_count()).compareTo(Integer.valueOf(o2.getRec_count()));
        }
    }

    /**
     * Builds a new TextView with the no-messages text on each call, separate from the
     * Txt_exception field.
     */
    public TextView getTxt_exception() {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimensionPixelSize(R.dimen.cor_font_size_20));
        textView.setText(getResources().getString(R.string.no_messages));
        textView.setTextColor(getResources().getColor(R.color.black));
        return textView;
    }

    /**
     * TextUtils.isEmpty treats null as empty, so null gives false.
     */
    public boolean isnotempty(String s1) {
        return !TextUtils.isEmpty(s1);
    }

    /**
     * Wraps the collected header and footer divs into a full HTML page whose style sets font sizes
     * for divs nested inside them: 18px under the header and 15px under the footer. The header and
     * footer rule bodies are empty. For example, "<div class='header'>Hi</div>" becomes the style
     * head followed by "<body><div class='header'>Hi</div></body></html>". An empty or null input
     * returns an empty string.
     */
    public String customTextSizeWebContent(String html) {
        if (isnotempty(html)) {
            String header = "";
            String footer = "";
            String head = "<html><head>\n" +
                    "<style>\n" +
                    ".header {\n" + header + "\n}" + "\n\n" +
                    ".footer {\n" + footer + "\n}" + "\n\n" +
                    ".header div {font-size: 18px !important;}\n" +
                    ".footer div {font-size: 15px !important;}\n" + "\n" +
                    "</style>" + "\n" +
                    "</head><body>";
            html = html.concat("</body></html>");
            html = head.concat(html);
        } else {
            html = "";
        }
        return html;
    }

    /**
     * The Delete item starts the timed delete at once; any other item only reaches super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.Delete) {
            try {
                deleteMessageFromArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private GlobalDeleteApi messages_delete_api;

    /**
     * Sent when the undo timer ends. The response handler is rebuilt before the request, and after
     * the JWT refresh the id list from getSelectedMessageIds goes to GlobalDeleteApi with the new
     * access token. A refresh error restores the list through unDoDelete.
     */
    private void messageDeleteApi() {
        showProgressDialog(true);
        getMessageDeleteResponse();
        HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference,
                context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject jsonObject) {
                        String url = cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/deleteMessagePerAccount/messageSentDetailsIdList";
                        messages_delete_api = new GlobalDeleteApi((url), sharedPreference.getAccessToken(), getMessageDeleteResponse, getSelectedMessageIds());
                        messages_delete_api.execute();
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError error) {
                        unDoDelete();
                    }
                });

    }

    /**
     * A delete counts as successful only when the response has "status" true; anything else,
     * including an empty result, shows a toast and restores the list. isFailureShown keeps the
     * catch block from showing the toast twice, and an exception after isSuccess is set hides the
     * dialog without a toast.
     */
    private void getMessageDeleteResponse() {
        getMessageDeleteResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String result) {
                boolean isSuccess = false;
                boolean isFailureShown = false;
                try {
                    if (hotwireUtil.isnotempty(result)) {
                        hotwireUtil.logs("analyse deta res del ", result);
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("status") && jsonObject.getBoolean("status")) {
                            if (getActivity() != null) {
                                FabricIOUtils.logCustomEvent(context, "Community_Message_Deleted", "EventType", "Button_Click");
                            }
                            isSuccess = true;
                            // removes the deleted message from the cached message list
                            JSONArray messagesArray = jsonObjectMessages.getJSONObject("data").getJSONArray("messageTOList");
                            if (messagesArray.length() > 0) {
                                ArrayList<JSONObject> main = new ArrayList<>();
                                // Copies messageTOList into a list so one entry can be removed by
                                // index; the array is then rebuilt from what remains.
                                for (int i = 0; i < messagesArray.length(); i++) {
                                    main.add(i, messagesArray.getJSONObject(i));
                                }
                                if (main.size() > 0) {
                                    for (int i = 0; i < main.size(); i++) {
                                        // Removes only the first entry tagged with the same main
                                        // position as the deleted message; with tag 3, the entry
                                        // that was at index 3 is removed and the list shrinks by
                                        // one.
                                        if (main.get(i).has("COMMUNITY_MESSAGES_MAIN_POSITION")) {
                                            if (main.get(i).getInt("COMMUNITY_MESSAGES_MAIN_POSITION") == jsonObjectsFilteredMain.get(0).getInt("COMMUNITY_MESSAGES_MAIN_POSITION")) {
                                                main.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                    JSONArray msgUpdatedArray = new JSONArray();
                                    for (int i = 0; i < main.size(); i++) {
                                        msgUpdatedArray.put(main.get(i));
                                    }
                                    jsonObjectMessages.getJSONObject("data").remove("messageTOList");
                                    jsonObjectMessages.getJSONObject("data").put("messageTOList", msgUpdatedArray);
                                }
                            }
                            // After this removal the filtered copy is empty; the updated list is
                            // saved through cc before navigateListScreen runs.
                            jsonObjectsFilteredMain.remove(0);
                            cc.setCommunityMessages(jsonObjectMessages.toString());
                            navigateListScreen();
                        }
                    }
                    if (!isSuccess && getActivity() != null) {
                        hideProgressDialog();
                        isFailureShown = true;
                        hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
                        unDoDelete();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    if (!isSuccess && !isFailureShown && getActivity() != null) {
                        hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
                        unDoDelete();
                    }
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Formats the one selected id as a bracketed list, so id 42 gives "[42]".
     * jsonObjectsFilteredMain must hold an entry here, or get(0) throws.
     */
    private String getSelectedMessageIds() {
        ArrayList<Integer> listMsgIds = new ArrayList<>();
        listMsgIds.add(jsonObjectsFilteredMain.get(0).optInt("id"));

        String selectedIds = Arrays.toString(listMsgIds.toArray(new Integer[listMsgIds.size()]));
        return selectedIds;
    }

    /**
     * Runs on undo, on a failed delete and on a failed token refresh. It needs the adapter and
     * loaded pages; it then resets the position and selection, rebuilds the list for the current
     * orientation, shows it and hides the undo bar.
     */
    private void unDoDelete() {
        try {
            hotwireUtil.logs("analyse unDoDelete ", String.valueOf(selectedDeletedPos));
            if (adapter != null && messagesDetailsArray.length() > 0) {
                messagesPosition = 0;
                selectedIdReset();
                loadRecyclerView(messagesDetailsArray, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                displayData();
                mRelUndoLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets both selection indices to 0 and shows the delete item in the menu.
     */
    private void selectedIdReset() {
        selectedPos = 0;
        selectedDeletedPos = 0;
        showBulletMenu(false);
    }

    /**
     * Runs for 6000 ms with a tick every 1000 ms, and each tick sets the undo text and shows the
     * undo bar. At the end the delete request is sent only if isTimerRunning is still set, and the
     * bar is hidden either way.
     */
    private void runTimerdetail() {
        countDownTimerdetail = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setTextUndo();
                mRelUndoLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (isTimerRunning) {
                    isTimerRunning = false;
                    messageDeleteApi();
                }
                mRelUndoLayout.setVisibility(View.GONE);
            }
        }.start();

    }

    private void setTextUndo() {
        if (mTvDelete != null) {
            if (context != null) {
                mTvDelete.setText(Objects.requireNonNull(context).getResources().getString(R.string.message_deleted));
            }
        }
    }

    /**
     * Does nothing until the adapter, layout manager and pages exist. The list is hidden and the
     * no-messages text is shown at once, but the server request waits for the timer, so undo can
     * still restore the pages.
     */
    private void deleteMessageFromArray() {
        if (adapter != null && manager != null && messagesDetailsArray.length() > 0) {
            showBulletMenu(false);
            recyclerView.setVisibility(View.GONE);
            isTimerRunning = true;
            runTimerdetail();
            displayNoMessages();
        }
    }

    /**
     * Skipped while the undo bar is visible, so a second delete cannot start while one is pending.
     * "Yes" starts the timed delete and "No" just closes the dialog, which cannot be dismissed any
     * other way.
     */
    private void deleteAlert() {
        if (mRelUndoLayout.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "?").setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            deleteMessageFromArray();
                        }
                    }).setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alertDialogDetails = builder.create();
            alertDialogDetails.setCancelable(false);
            alertDialogDetails.show();
        }
    }

    /**
     * With isScrollReset false, it moves to position 1 when a second child view is attached. With
     * isScrollReset true, it moves to 0 and then resets the selection, even if the scroll step was
     * skipped.
     */
    private void scrollToPosition(boolean isLeave, boolean isScrollReset) {
        try {
            if (adapter != null && selectedDeletedPos >= 0 && adapter.getItemCount() > 0) {
                hotwireUtil.logs("analyse scroll pos ", String.valueOf(selectedDeletedPos) + "  " + isLeave +
                        String.valueOf(selectedDeletedPos) + "  " + recyclerView.getChildCount());
                if (!isScrollReset) {
                    if (adapter.getItemCount() > 0) {
                        if (recyclerView.getChildAt(1) != null) {
                            recyclerView.scrollToPosition(1);
                            scrollRecyclerView();
                        }
                    } else {
                        if (recyclerView.getChildAt(-1) != null) {
                            recyclerView.scrollToPosition(-1);
                            recyclerView.scrollTo(0, 0);
                            scrollRecyclerView();
                        }
                    }
                } else {
                    recyclerView.scrollToPosition(0);
                    scrollRecyclerView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isScrollReset) {
            selectedIdReset();
        }
    }

    /**
     * true shows the options item and hides Delete, and false does the reverse. If displayNone is
     * set, both items are hidden once and the flag is cleared. Before onPrepareOptionsMenu runs
     * the items are null, and the normal branch does nothing.
     */
    public void showBulletMenu(boolean isbulletmenu) {
        try {
            if (!displayNone) {
                if (bulletMenu != null && deleteMenu != null) {
                    if (isbulletmenu) {
                        bulletMenu.setVisible(true);
                        deleteMenu.setVisible(false);
                    } else {
                        bulletMenu.setVisible(false);
                        deleteMenu.setVisible(true);
                    }
                }
            } else {
                displayNone = false;
                bulletMenu.setVisible(false);
                deleteMenu.setVisible(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defines a snap rule that moves exactly one item per fling in the direction of the fling.
     * Zero velocity counts as forward, and vertical velocity wins when both axes can scroll. The
     * target is clamped to the list: in a 5-item list, a negative fling at 0 gives 0 and a
     * positive fling at 4 gives 4. The fling listener is then cleared.
     */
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
        recyclerView.setOnFlingListener(null);
    }

    /**
     * Returns the first page object, or an empty object if no pages are loaded.
     */
    private JSONObject getJsonObjectData() {
        JSONObject jsonObjectData = new JSONObject();
        try {
            if (messagesDetailsArray != null && messagesDetailsArray.length() > 0) {
                jsonObjectData = messagesDetailsArray.getJSONObject(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectData;
    }

    /**
     * Reads the tag of the first visible item; onBindViewHolder sets every tag to 0, so the result
     * is 0.
     */
    private void getDeletedPos() {
        if (adapter != null && adapter.getItemCount() > 0) {
            if (manager != null) {
                View v = recyclerView.findViewHolderForLayoutPosition(manager.findFirstVisibleItemPosition()).itemView;
                if (v != null) {
                    selectedDeletedPos = (int) v.getTag();
                }
            }
        }
    }

    private void scrollRecyclerView() {
        recyclerView.scrollTo(0, 0);
    }

    /**
     * Marks the filtered message at selectedId with the exception flag and refreshes that adapter
     * item; the same index is used for both, and JSON errors are only printed.
     */
    private void displayNoDataAdapter(int selectedId) {
        try {
            if (adapter != null) {
                try {
                    jsonObjectsFiltered.get(selectedId).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                    adapter.notifyItemChanged(selectedId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * displayNoMessages sets isDisplayNoMessage, so the branch runs. The flag is cleared and the
     * parent's getMessageDetailsFragment is called when a parent was captured.
     */
    private void navigateListScreen() {
        displayNoMessages();
        if (isDisplayNoMessage) {
            isDisplayNoMessage = false;
            hotwireUtil.logs("analyse navigate ", String.valueOf(isDisplayNoMessage));
            if (mParentActivity != null) {
                mParentActivity.getMessageDetailsFragment();
            }
        }
    }

    /**
     * Reverses what the fragment set on the host before the view is torn down: it unlocks the
     * drawer locked in onPrepareOptionsMenu and leaves full screen.
     */
    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardInnerActivity) {
            ((DashBoardInnerActivity) activity).setDrawerLocked(false);
            hotwireUtil.logs(IDENTIFIER, " ondestroy setDrawerLocked false");
        }
        if (fullScreenListener != null) {
            fullScreenListener.exitFullScreen();
        }
        super.onDestroyView();
    }

    /**
     * Hides the tab layout and status bar, locks the drawer, sets the system UI flags and hides
     * the action bar. If context is not a DashBoardInnerActivity, the first cast throws and the
     * catch leaves all later steps undone.
     */
    public void setFullscreen(Activity activity) {
        try {
            ((DashBoardInnerActivity) context).settablayoutshown(false);
            ((DashBoardInnerActivity) context).setDrawerLocked(true);
            ((DashBoardInnerActivity) context).HideStatusBar();
            // immersive sticky full screen flags, otherwise plain full screen flags
            int flags = isImmersiveAvailable() ? 5894 : 1028;
            activity.getWindow().getDecorView().setSystemUiVisibility(flags);
            ActionBar supportActionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.hide();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true, so setFullscreen uses the immersive flag value.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

    /**
     * Holds one item per page object. isPortraitMode is fixed for each instance, so
     * loadRecyclerView builds a new adapter when the orientation changes.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        final JSONArray data;
        final boolean isPortraitMode;

        private CustomEventsAdapter(JSONArray data, boolean isPortraitMode) {
            this.data = data;
            this.isPortraitMode = isPortraitMode;
        }

        /**
         * Uses the inflater saved in onCreateView.
         */
        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemview = inflater.inflate(R.layout.messages_details_item_layout_v3, parent, false);
            return new MyViewHolder(itemview);
        }

        /**
         * Clears the container before rebuilding, because a holder may be bound again (for example
         * after notifyItemChanged) and its old widgets would otherwise stay. Each item view's tag
         * is set to 0, which getDeletedPos reads.
         */
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int j) {
            final int position = holder.getAdapterPosition();
            try {
                hotwireUtil.logs("COMMUNITY_MESSAGES_DETAILS ", String.valueOf(position) + "  " + data.getJSONObject(position));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            holder.itemView.setTag(0);
            holder.mContentLayout.removeAllViews();
            try {
                getMessageDetailsView(data.getJSONObject(position), isPortraitMode, holder.mContentLayout);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        /**
         * Every position gets its own view type, so a recycled holder is only reused for the same
         * page.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final LinearLayout mContentLayout;

            /* initializing holder variables */
            MyViewHolder(View itemView) {
                super(itemView);
                mContentLayout = itemView.findViewById(R.id.messages_widgets_container);
            }
        }
    }

    /**
     * Maps an index in the cached message list to the index of the filtered entry carrying that
     * tag; if none matches, the input comes back unchanged. With one filtered entry tagged 3,
     * position 3 gives 0 and position 5 gives 5.
     */
    private int getScrollPos(int position, ArrayList<JSONObject> jsonObjectsFiltered) {
        try {
            for (int i = 0; i < jsonObjectsFiltered.size(); i++) {

                JSONObject jsonObject = jsonObjectsFiltered.get(i);
                if (jsonObject.length() > 0) {
                    if (jsonObject.has("COMMUNITY_MESSAGES_MAIN_POSITION")) {
                        int pos = jsonObject.getInt("COMMUNITY_MESSAGES_MAIN_POSITION");
                        if (pos == position) {
                            position = i;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Skips ids already requested, so a repeated call for the same message sends no second
     * request.
     */
    private void addIdCallApi(int messageId, int position) {
        try {
            if (!arrayListIds.contains(messageId)) {
                arrayListIds.add(messageId);
                getMessagesApi(messageId, position);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



}
