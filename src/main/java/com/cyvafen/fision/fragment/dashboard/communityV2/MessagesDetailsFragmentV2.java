/*
 * Shows the details of one community message that was picked elsewhere by type, position and id,
 * read from intent extras and then overridden by the ComonData preferences. The cached message
 * list is filtered to that message, its details are fetched over the network, and the first reply
 * builds a horizontal pager whose adapter renders the stored details as images and a WebView of
 * text. The filtered rows are the same JSON objects the cached list holds, and reply handlers and
 * the adapter pass state through keys written on them. Delete hides the message at once, and the
 * delete request is sent only if the six-second undo window runs out. A successful delete rewrites
 * the cache and leaves for the list screen.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.annotation.SuppressLint;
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
import android.util.Log;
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
import android.widget.ScrollView;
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
import com.cyvafen.fision.network.Response_stb_login;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.ui.SquareImageView;
import com.cyvafen.fision.util.FabricIOUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessagesDetailsFragmentV2 extends BaseFragment {

    /**
     * Fully qualified class name, used as the log tag when the drawer is locked or unlocked.
     */
    public static final String IDENTIFIER = MessagesDetailsFragmentV2.class.getName();

    public static final String IDENTIFIER_TAG = MessagesDetailsFragmentV2.class.getSimpleName();
    @SuppressLint("StaticFieldLeak")
    CustomEventsAdapter adapter;
    private common_class cc;
    private LinearLayoutManager manager;
    private RelativeLayout Rel_exception;
    private TextView Txt_exception;
    private JSONObject jsonObjectData;
    private MenuItem bulletMenu, deleteMenu;
    private Response_string<String> getMessageDeleteResponse;
    private DashBoardInnerActivity mParentActivity;
    private String url;
    /**
     * Opened on the ComonData preferences in onCreateView; the values stored there replace the
     * intent extras for message type, position and id.
     */
    private SharedPreferences prefs = null;
    private final String propertyId = "";
    private final int viewpagerCurrentPosition = 0;
    private JSONArray jsonArraySubmenu;
    private JSONObject pages;
    private int responseCode;
    private Handler handler;
    private Runnable runnable;
    int paddingTopBottom, paddingRight, paddingLeft;
    private Context context;
    private RecyclerView recyclerView;
    /**
     * Compared with each message's messageTriggeredBy in messageTypeFilter. With the empty
     * default, only a message whose trigger is the empty string can match.
     */
    private String messageType = "";
    /**
     * Cached message list from common_class, expected as data.messageTOList. The delete reply
     * rewrites this list and writes it back through setCommunityMessages.
     */
    JSONObject jsonObjectMessages = new JSONObject();
    /**
     * Starts as the opened message's index in the full cached list; loadRecyclerView turns it into
     * a pager row index, and onBindViewHolder compares bound rows against that.
     */
    private int messagesPosition = 0;
    private LayoutInflater inflater;
    private ConstraintLayout mRelUndoLayout;
    private TextView mTvDelete;
    private CountDownTimer countDownTimerdetail;
    /**
     * First visible row after a scroll changes state; reset to 0 by filtering and by
     * selectedIdReset.
     */
    private int selectedPos = 0;
    /**
     * Tag of the first visible row when delete is chosen, which onBindViewHolder sets to that
     * message's COMMUNITY_MESSAGES_MAIN_POSITION, or 0 if the key is absent.
     */
    private int selectedDeletedPos = 0;
    /**
     * Set when a delete starts and cleared by undo. onFinish sends the delete request only while
     * it is still true.
     */
    private boolean isTimerRunning = false;
    /**
     * One-shot flag: the next showBulletMenu call hides both menu items and clears it, whatever
     * argument that call gets.
     */
    private boolean displayNone = false;
    /**
     * Set by displayNoMessages and checked then cleared by navigateListScreen.
     */
    private boolean isDisplayNoMessage = false;
    /**
     * Rows shown in the pager. messageTypeFilter puts at most one message here, and reply handlers
     * add details or an error flag to these same objects. Because org.json returns stored objects,
     * they are also the entries inside jsonObjectMessages.
     */
    ArrayList<JSONObject> jsonObjectsFiltered;
    /**
     * Filled from jsonObjectsFiltered at filter time and on each orientation change. Its first
     * element is the message the delete request names and removes.
     */
    private ArrayList<JSONObject> jsonObjectsFilteredMain;
    /**
     * Ids already requested. Scroll and bind may both ask for the same message, but addIdCallApi
     * fetches each id at most once per fragment instance.
     */
    private final ArrayList<Integer> arrayListIds = new ArrayList<>();
    /**
     * Only a positive id can match in messageTypeFilter. With the default 0 nothing is selected,
     * and the no-data view is shown.
     */
    private int selectedmessageId = 0;

    /**
     * Keeps the host as fullScreenListener when it implements FullScreenListener. loadRecyclerView
     * uses it to leave or enter full screen, and onDetach clears it.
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
     * Replaced by getMessagesResponse before each details request, so every request carries a new
     * handler.
     */
    private Response_stb_login<String> CommunityMessageDetailsResponse;
    FullScreenListener fullScreenListener = null;

    @Override
    public void onResume() {
        super.onResume();

        // Assumes the host is a DashBoardInnerActivity and copies its orientation mode into
        // common_class; cc is created in onCreateView, which runs before this.
        cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity = getActivity();
        if (null != activity) {
            // Orientation is left free while creating; setUserVisibleHint later forces portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Both items come from the host's menu. The detail screen starts with only Delete visible,
        // and the drawer stays locked until onDestroyView unlocks it.
        bulletMenu = menu.findItem(R.id.options);
        deleteMenu = menu.findItem(R.id.Delete);
        bulletMenu.setVisible(false);
        deleteMenu.setVisible(true);
        FragmentActivity activity = getActivity();
        if (activity instanceof DashBoardInnerActivity) {
            Log.e(IDENTIFIER, "  setDrawerLocked true");
            ((DashBoardInnerActivity) activity).setDrawerLocked(true);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has loaded the cached messages and read the selection keys, so
        // filtering sees the final messageType and selectedmessageId.
        if (jsonObjectMessages.length() > 0 && messagesPosition >= 0) {
            messageTypeFilter(jsonObjectMessages);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for onCreateViewHolder, which inflates each page with it.
        this.inflater = inflater;
        context = getActivity();
        FabricIOUtils.logCustomEvent(context, "Community_Messages_Viewed", "EventType", "Screen_View");
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
        // cc stays null when there is no activity.
        if (context != null)
            cc = new common_class(context);

        if (context != null) {
            paddingTopBottom = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_19);
            paddingRight = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_13);
            paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.cor_dimens_size_19);
        }
        try {
            // If the cache can't be parsed, jsonObjectMessages keeps the empty object from its
            // declaration, and onActivityCreated then skips filtering.
            jsonObjectMessages = new JSONObject(cc.getCommunityMessages());
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Intent extras are read first; matching keys in the preferences below replace them.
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
        // The dialog stays up until displayData, displayNoData, displayNoMessages, or a bound row
        // with details or an error hides it.
        showProgressDialog(true);

        View rootView = inflater.inflate(R.layout.messages_details_layout_v2, container, false);

        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.loadingProgressbar);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        Txt_exception = (TextView) rootView.findViewById(R.id.Txt_exception);
        Rel_exception = (RelativeLayout) rootView.findViewById(R.id.Rel_exception);
        mRelUndoLayout = rootView.findViewById(R.id.mRelUndoLayout);
        ImageView mIvBtnDeleteUndo = rootView.findViewById(R.id.mIvBtnDeleteUndo);
        mTvDelete = rootView.findViewById(R.id.mTvDelete);
        try {
            mParentActivity = ((DashBoardInnerActivity) getActivity());
        } catch (Exception e) {

            e.printStackTrace();
        }
        context = getActivity();
        if (context != null)
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            String actionBarTitle;
            // prefs is null when there was no activity; the resulting exception lands in the
            // catch, which shows the no-data view.
            if (prefs.contains("CMM_JsonObj")) {
                // The title is the name field of the JSON stored under CMM_JsonObj; a missing
                // field throws into the same catch.
                actionBarTitle = new JSONObject(prefs.getString("CMM_JsonObj", "")).getString("name");
                setActionBarTitle(actionBarTitle);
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

        // Undo acts only while a delete timer exists. It clears isTimerRunning and cancels the
        // timer so no delete request is sent, then redraws the list with the message back.
        mIvBtnDeleteUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (countDownTimerdetail != null) {
                    isTimerRunning = false;
                    countDownTimerdetail.cancel();
                    unDoDelete();
                }
            }
        });
        return rootView;
    }

    private void setActionBarTitle(String actionBarTitle) {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Activity activity = getActivity();
        if (activity != null) {
            // Forces portrait every time the visibility hint changes, after onCreate left
            // orientation free.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Shows the pager and hides the shared exception panel; displayNoData and displayNoMessages do
     * the reverse with their own text.
     */
    private void displayData() {
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
        Rel_exception.setVisibility(View.GONE);
    }

    private void displayNoData() {
        showBulletMenu(false);
        Txt_exception.setText(context.getResources().getString(R.string.nodata));
        hideProgressDialog();
        Rel_exception.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    private void displayNoMessages() {
        // Set before anything else so navigateListScreen, which calls this first, always finds it
        // true.
        isDisplayNoMessage = true;
        hideProgressDialog();
        Txt_exception.setText(context.getResources().getString(R.string.no_messages));
        Rel_exception.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the host to update fragment info with 1; context must be a DashBoardInnerActivity
        // or the cast throws.
        if (null != handler) handler.removeCallbacks(runnable);
        ((DashBoardInnerActivity) context).updateFragInfo(1);
    }


    /**
     * Builds a horizontal pager with one page per message and scrolls it to the opened message.
     * Portrait leaves full screen and landscape enters it, through the host listener. Nothing is
     * built for a null or empty list, so adapter keeps its earlier value.
     */
    private void loadRecyclerView(final ArrayList<JSONObject> jsonObjects, boolean isPortrait) {
        try {
            if (isPortrait && fullScreenListener != null) {
                fullScreenListener.exitFullScreen();
            } else if (fullScreenListener != null) {
                fullScreenListener.enterFullScreen();
            }
            if (recyclerView != null && jsonObjects != null && jsonObjects.size() > 0) {
                manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                recyclerView.setLayoutManager(manager);
                // A new adapter replaces any earlier one each time this runs, such as on a return
                // to portrait.
                adapter = new CustomEventsAdapter(jsonObjects, isPortrait);
                recyclerView.setAdapter(adapter);
                // getScrollPos maps the cached-list index to the filtered row carrying that
                // COMMUNITY_MESSAGES_MAIN_POSITION, or leaves it as it is. E.g. the message opened
                // at cached index 4 is filtered row 0, so 4 becomes 0.
                messagesPosition = getScrollPos(messagesPosition, jsonObjects);
                recyclerView.scrollToPosition(messagesPosition);
                showBulletMenu(false);
                // On every scroll state change, the first visible row's details are requested;
                // addIdCallApi drops ids it has already fetched.
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        if (manager != null && manager.findFirstVisibleItemPosition() >= 0) {
                            selectedPos = manager.findFirstVisibleItemPosition();
                            addIdCallApi(jsonObjects.get(selectedPos).optInt("id", 0), selectedPos);
                        }
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                    }
                });
                // Attached after the adapter is set so snapping works from the first fling.
                loadSnapHelper();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first message in data.messageTOList whose messageTriggeredBy equals messageType
     * and whose id equals selectedmessageId. It tags that message with its index in the cached
     * list and makes it the only row. Its details are then requested for row 0, and the pager
     * itself is built when that reply arrives. No match shows no data; a missing field throws and
     * is only printed.
     */
    private void messageTypeFilter(JSONObject messagesJson) {
        try {
            jsonObjectsFiltered = new ArrayList<>();
            jsonObjectsFilteredMain = new ArrayList<>();
            JSONArray messageTOList = messagesJson.getJSONObject("data").getJSONArray("messageTOList");
            if (messageTOList.length() > 0) {
                for (int i = 0; i < messageTOList.length(); i++) {
                    // getString throws if an entry has no messageTriggeredBy, which ends the whole
                    // scan in the catch.
                    if (messageTOList.getJSONObject(i).getString("messageTriggeredBy").equals(messageType)) {
                        if (selectedmessageId > 0 && selectedmessageId == messageTOList.getJSONObject(i).getInt("id")) {
                            // Writing the tag into the cached entry itself is what lets the delete
                            // handler later find this message in jsonObjectMessages by the same
                            // key.
                            messageTOList.getJSONObject(i).put("COMMUNITY_MESSAGES_MAIN_POSITION", i);
                            jsonObjectsFiltered.add(messageTOList.getJSONObject(i));
                            break;
                        }
                    }
                }
            }
            if (jsonObjectsFiltered.size() > 0) {
                jsonObjectsFilteredMain.addAll(jsonObjectsFiltered);
                selectedPos = 0;
                // Row 0 because the single match is always the first filtered row.
                addIdCallApi(jsonObjectsFiltered.get(0).optInt("id", 0), 0);
            } else {
                displayNoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Landscape closes the host drawer and keeps the current pager; portrait rebuilds the pager in
     * portrait layout. Both add the filtered rows to jsonObjectsFilteredMain again, which leaves
     * the selected message as its first element. If filtering never ran, the null list throws and
     * is only printed.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                ((DashBoardInnerActivity) context).closeDrawerList();
                if (jsonObjectsFiltered.size() > 0) {
                    jsonObjectsFilteredMain.addAll(jsonObjectsFiltered);
                } else {
                    displayNoData();
                }
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (jsonObjectsFiltered.size() > 0) {
                    jsonObjectsFilteredMain.addAll(jsonObjectsFiltered);
                    loadRecyclerView(jsonObjectsFiltered, true);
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
     * Orders page controls ascending by their position value, which getMessageDetailsView stores
     * in the model's rec_count field.
     */
    private class OutcomeDescComparatortime implements Comparator<PastRecordingsModelData> {
        OutcomeDescComparatortime() {
        }

        @Override
        public int compare(PastRecordingsModelData o1, PastRecordingsModelData o2) {
            Integer count1 = o1.getRec_count();
            Integer count2 = o2.getRec_count();
            return count1.compareTo(count2);
        }
    }

    /**
     * Registers a fresh reply handler, builds the getMessageDetails URL from the community base
     * address and extension, and runs Global_Api with the access token and the row index. The row
     * index comes back to the handler as its position string. With an invalid token no request is
     * sent, and the row is flagged as an error instead.
     */
    private void getMessagesApi(int messageId, int scrollPos) {
        getMessagesResponse();
        common_class cc = new common_class(context);
        try {
            String baseUrl = cc.getComm_Ipaddr();
            String extn = cc.getComm_extension();
            String url = baseUrl + extn + "restService/mobile/v2/getMessageDetails?messageSentId=" + messageId;
            if (hotwireUtil.isTokenValid(sharedPreference))
                new Global_Api(url, sharedPreference.getAccessToken(), CommunityMessageDetailsResponse, scrollPos).execute();
            else
                displayNoDataAdapter(scrollPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the details reply. When the reply has a non-empty data object, it stores the whole
     * reply in the row, then either builds the pager in the current orientation (no adapter yet)
     * or redraws that row, and returns. Every other outcome reaches the error flag at the end.
     */
    private void getMessagesResponse() {
        CommunityMessageDetailsResponse = new Response_stb_login<String>() {
            @Override
            public void OnRead_response(String response, String mPosition) {
                try {
                    if (hotwireUtil.isnotempty(response)) {
                        hotwireUtil.logs("analyse " + "deta res ", response);
                        JSONObject tempResponse = new JSONObject(response);
                        if (response != null && response.length() > 0) {
                            JSONObject dataObject = tempResponse.optJSONObject("data");
                            if (dataObject != null && dataObject.length() > 0) {
                                jsonObjectsFiltered.get(Integer.parseInt(mPosition)).put("COMMUNITY_MESSAGES_DETAILS", tempResponse);
                                if (jsonObjectMessages.getJSONObject("data").getJSONArray("messageTOList").length() > 0) {
                                    if (adapter == null) {
                                        // This first reply is what creates the adapter, since
                                        // messageTypeFilter only requests details and never builds
                                        // the pager.
                                        loadRecyclerView(jsonObjectsFiltered, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                                        displayData();
                                    } else {
                                        adapter.notifyItemChanged(Integer.parseInt(mPosition));
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Without an adapter there is no row to flag or redraw.
                    if (adapter != null) {
                        try {
                            jsonObjectsFiltered.get(Integer.parseInt(mPosition)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                            adapter.notifyItemChanged(Integer.parseInt(mPosition));

                        } catch (Exception jsonException) {
                            jsonException.printStackTrace();
                        }
                    }
                    e.printStackTrace();
                }
                // Reached when the reply is empty, has no data, or threw; on success the return
                // above skips it.
                if (adapter != null) {
                    try {
                        jsonObjectsFiltered.get(Integer.parseInt(mPosition)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                        adapter.notifyItemChanged(Integer.parseInt(mPosition));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        };
    }

    @SuppressLint("SetJavaScriptEnabled")
    private View getMessageDetailsView(JSONObject messagesJsonInner, boolean isPortrait) {
        LinearLayout viewGroup = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewGroup.setLayoutParams(params);
        viewGroup.setOrientation(isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        String htmlText = "";
        try {

            if (messagesJsonInner != null && messagesJsonInner.length() > 0) {
                List<PastRecordingsModelData> outcomes = new ArrayList<>();
                // getJSONObject throws when the row has no stored details, which returns the empty
                // layout.
                JSONObject responseDetails = messagesJsonInner.getJSONObject("COMMUNITY_MESSAGES_DETAILS");
                if (responseDetails != null && responseDetails.length() > 0) {
                    JSONObject dataObject = responseDetails.optJSONObject("data");
                    if (dataObject != null && dataObject.length() > 0) {
                        JSONArray messagePageList = dataObject.getJSONArray("messagePageList");
                        if (messagePageList.length() > 0) {
                            for (int j = 0; j < messagePageList.length(); j++) {
                                JSONArray mobileControlsList = messagePageList.getJSONObject(j).getJSONArray("mobileControlsList");
                                if (mobileControlsList != null && mobileControlsList.length() > 0) {
                                    for (int k = 0; k < mobileControlsList.length(); k++) {
                                        PastRecordingsModelData data = new PastRecordingsModelData();
                                        // position, sectionData and controlType are kept in the
                                        // model's count, description and title fields.
                                        data.setRec_count(mobileControlsList.getJSONObject(k).getInt("position"));
                                        data.setRecord_Desc(mobileControlsList.getJSONObject(k).getString("sectionData"));
                                        data.setRecord_Title(mobileControlsList.getJSONObject(k).getString("controlType"));
                                        outcomes.add(data);
                                    }
                                }
                            }
                            if (outcomes.size() > 0) {
                                Collections.sort(outcomes, new OutcomeDescComparatortime());
                                // The first text entry becomes the header div and every later one
                                // a footer div.
                                boolean isHeader = true;
                                // After any image, imageFlag stays true, because the reset below
                                // runs only inside the text branch, so later text is dropped. E.g.
                                // the order T, I, T gives one header and the image, and the second
                                // text is not shown.
                                boolean imageFlag = false;
                                for (int i = 0; i < outcomes.size(); i++) {
                                    if (outcomes.get(i).getRecord_Title().trim().equalsIgnoreCase("I")) {
                                        imageFlag = true;
                                        SquareImageView mIvEtPackageIcon = new SquareImageView(context);
                                        mIvEtPackageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                        mIvEtPackageIcon.setAdjustViewBounds(true);
                                        mIvEtPackageIcon.setAspectRatio(false);
                                        // Replaced by the wrap-content params set after the load
                                        // is started.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                        mIvEtPackageIcon.setLayoutParams(layoutParams);
                                        int finalI = i;
                                        // The image URL is the control's sectionData. A
                                        // placeholder GIF shows while it loads, the memory cache
                                        // is skipped, and only the source data is cached on disk.
                                        Glide.with(context)
                                                .load(outcomes.get(finalI).getRecord_Desc())
                                                .thumbnail(Glide.with(context).load(R.drawable.large_gif_placeholder1))
                                                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).skipMemoryCache(true))
                                                .addListener(new RequestListener<Drawable>() {
                                                    @Override
                                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                                                        try {
                                                            mIvEtPackageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                                            mIvEtPackageIcon.setImageResource(R.drawable.error_placeholder);
                                                        } catch (Exception d) {
                                                            d.printStackTrace();
                                                        }
                                                        // Returning true tells Glide the failure was
                                                        // handled, so the error drawable set here stays.
                                                        return true;
                                                    }

                                                    @Override
                                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                        mIvEtPackageIcon.setImageDrawable(resource);
                                                        mIvEtPackageIcon.setScaleType(ImageView.ScaleType.FIT_XY);
                                                        // Returning true stops Glide from setting the target
                                                        // itself, which is why the drawable is set by hand
                                                        // just above.
                                                        return true;
                                                    }
                                                })
                                                .into(mIvEtPackageIcon);
                                        LinearLayout.LayoutParams f = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                        f.setMargins(0, 15, 0, 0);
                                        mIvEtPackageIcon.setLayoutParams(f);
                                        viewGroup.addView(mIvEtPackageIcon);
                                    } else if (outcomes.get(i).getRecord_Title().trim().equalsIgnoreCase("T") && !imageFlag) {
                                        if (isHeader) {
                                            isHeader = false;
                                            htmlText = htmlText.concat(("<" + "div class='" + "header" + "'>") + outcomes.get(i).getRecord_Desc() + "</" + "div>");
                                        } else {
                                            htmlText = htmlText.concat(("<" + "div class='" + "footer" + "'>") + outcomes.get(i).getRecord_Desc() + "</" + "div>");
                                        }
                                        imageFlag = false;
                                    }
                                }
                                if (hotwireUtil.isnotempty(htmlText)) {
                                    WebView webView = new WebView(context);
                                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                    // The WebView takes the left, right and top/bottom padding
                                    // dimensions read in onCreateView as margins.
                                    params1.setMargins(paddingLeft, paddingTopBottom, paddingRight, paddingTopBottom);
                                    webView.setLayoutParams(params1);
                                    String htmlTextData = htmlText;
                                    String dataHtml = customTextSizeWebContent(htmlTextData);
                                    // loadData reads its text as a URL-style string, so % and #
                                    // are escaped first. Order matters: a literal 50% becomes
                                    // 50%25, and escaping # first would have its %23 turned into
                                    // %2523.
                                    webView.loadData(dataHtml.replace("%", "%25").replace("#", "%23"), "text/html", "UTF-8");
                                    viewGroup.addView(webView);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewGroup;
    }

    /**
     * True for any non-null string of non-zero length, so a string of spaces counts as not empty.
     */
    public boolean isnotempty(String s) {
        return !TextUtils.isEmpty((CharSequence) s);
    }

    /**
     * Wraps the div markup in a page whose style sets divs nested under header to 18px and under
     * footer to 15px. Empty input gives an empty string, and the only caller checks for that
     * before calling.
     */
    public String customTextSizeWebContent(String htmlContent) {
        if (isnotempty(htmlContent)) {
            String fontSizeDefault = "px";
            return "<html><head>\n" +
                    "<style>\n" +
                    ".header {\n" +
                    "\n" +
                    "}\n" +
                    "\n" +
                    ".footer {\n" +
                    "\n" +
                    "}\n" +
                    "\n" +
                    ".header div {font-size: 18" + fontSizeDefault + " !important;}\n" +
                    ".footer div {font-size: 15" + fontSizeDefault + " !important;}\n" +
                    "\n" +
                    "</style>\n" +
                    "</head><body>" + htmlContent + "</body></html>";

        } else {
            return "";
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Delete removes the shown message from view at once and starts the undo timer; the server
        // is asked only when that timer ends.
        if (item.getItemId() == R.id.Delete) {
            try {
                deleteMessageFromArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a delete for the first message in jsonObjectsFilteredMain, formatted by
     * getSelectedMessageIds, to the deleteMessagePerAccount endpoint through GlobalDeleteApi with
     * the access token. The reply goes to the handler built just before.
     */
    private void messageDeleteApi() {
        showProgressDialog(true);
        getMessageDeleteResponse();
        String baseUrl = cc.getComm_Ipaddr();
        String extn = cc.getComm_extension();
        String apiCall = "restService/mobile/v2/deleteMessagePerAccount/messageSentDetailsIdList";
        String url = baseUrl + extn + apiCall;
        new GlobalDeleteApi(url, sharedPreference.getAccessToken(), getMessageDeleteResponse, getSelectedMessageIds()).execute();
    }

    /**
     * On a reply whose status is true, removes the deleted message from the cached messageTOList,
     * saves the list back to common_class and leaves for the list screen. Any other reply, or a
     * failure before isDeleted is set, hides the progress, shows a not-deleted toast and undoes
     * the removal on screen.
     */
    private void getMessageDeleteResponse() {
        getMessageDeleteResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String response) {
                boolean isDeleted = false;
                try {
                    if (hotwireUtil.isnotempty(response)) {
                        hotwireUtil.logs("analyse " + "deta res del ", response);
                        JSONObject tempResponse = new JSONObject(response);
                        if (tempResponse.has("status") && tempResponse.getBoolean("status")) {
                            if (getActivity() != null) {
                                FabricIOUtils.logCustomEvent(context, "Community_Message_Deleted", "EventType", "Button_Click");
                            }
                            try {
                                JSONArray jsonArrayCurrent = jsonObjectMessages.getJSONObject("data").getJSONArray("messageTOList");
                                if (jsonArrayCurrent.length() > 0) {
                                    ArrayList<JSONObject> tempJsonArray = new ArrayList<>();
                                    for (int i = 0; i < jsonArrayCurrent.length(); i++) {
                                        // Copies the entries into a list so one can be removed by
                                        // index before the array is rebuilt.
                                        tempJsonArray.add(i, jsonArrayCurrent.getJSONObject(i));
                                    }
                                    if (tempJsonArray.size() > 0) {
                                        for (int i = 0; i < tempJsonArray.size(); i++) {
                                            // Matches the cached entry carrying the deleted
                                            // message's COMMUNITY_MESSAGES_MAIN_POSITION; only
                                            // messageTypeFilter writes that key, so only the
                                            // opened message can match. E.g. opened at index 4,
                                            // the entry at 4 is removed and later entries shift
                                            // down by one.
                                            if (tempJsonArray.get(i).has("COMMUNITY_MESSAGES_MAIN_POSITION") && tempJsonArray.get(i).getInt("COMMUNITY_MESSAGES_MAIN_POSITION") == jsonObjectsFilteredMain.get(0).getInt("COMMUNITY_MESSAGES_MAIN_POSITION")) {
                                                tempJsonArray.remove(i);
                                                break;
                                            }
                                        }
                                        JSONArray jsonArray = new JSONArray();
                                        for (int i = 0; i < tempJsonArray.size(); i++) {
                                            jsonArray.put(tempJsonArray.get(i));
                                        }
                                        // The rebuilt array takes the old one's place under data.
                                        jsonObjectMessages.getJSONObject("data").remove("messageTOList");
                                        jsonObjectMessages.getJSONObject("data").put("messageTOList", jsonArray);
                                    }
                                }
                                jsonObjectsFilteredMain.remove(0);
                                // The trimmed list goes back through setCommunityMessages, the
                                // same store onCreateView reads with getCommunityMessages.
                                cc.setCommunityMessages(jsonObjectMessages.toString());
                                navigateListScreen();
                            } catch (Exception e) {
                                hideProgressDialog();
                                e.printStackTrace();
                            }
                            // Set after the inner try, so a failure while editing the cache still
                            // counts as deleted and does not trigger undo; that path only hides
                            // the progress.
                            isDeleted = true;
                        }
                    }
                    if (getActivity() != null && !isDeleted) {
                        hideProgressDialog();
                        hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
                        unDoDelete();
                    }
                } catch (Exception e) {
                    hideProgressDialog();
                    if (getActivity() != null && !isDeleted) {
                        hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
                        unDoDelete();
                    }
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Formats the single id as Arrays.toString does, e.g. id 57 gives [57]. A missing id gives 0,
     * and an empty jsonObjectsFilteredMain throws into the caller.
     */
    private String getSelectedMessageIds() {
        ArrayList<Integer> integerArrayList = new ArrayList<>();
        integerArrayList.add(jsonObjectsFilteredMain.get(0).optInt("id"));
        return Arrays.toString(integerArrayList.toArray(new Integer[integerArrayList.size()]));
    }

    /**
     * Brings the removed message back on screen. The backing list was never changed, so an insert
     * notice plus a full refresh redraws it; then the undo bar is hidden and the pager scrolls to
     * the start. If the adapter reports no rows, the pager is rebuilt from jsonObjectsFiltered
     * instead.
     */
    private void unDoDelete() {
        try {
            hotwireUtil.logs("analyse " + "unDoDelete ", String.valueOf(selectedDeletedPos));
            if (adapter != null) {
                if (adapter.getItemCount() > 0) {
                    adapter.notifyItemInserted(selectedDeletedPos);
                    adapter.notifyDataSetChanged();
                    mRelUndoLayout.setVisibility(View.GONE);
                    scrollToPosition(false, true);
                } else if (adapter.getItemCount() <= 0) {
                    messagesPosition = 0;
                    selectedIdReset();
                    loadRecyclerView(jsonObjectsFiltered, getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
                    displayData();
                    mRelUndoLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the selection back to the first row and restores Delete as the visible menu item.
     */
    private void selectedIdReset() {
        selectedPos = 0;
        selectedDeletedPos = 0;
        showBulletMenu(false);
    }

    // The delete request is only sent once the undo window has run out.
    private void runTimerdetail() {
         // Six seconds with a one-second interval; each tick refreshes the undo text and keeps the
         // undo bar visible.
         countDownTimerdetail = new CountDownTimer(6000, 1000) {
            public void onTick(long millisUntilFinished) {
                setTextUndo();
                mRelUndoLayout.setVisibility(View.VISIBLE);
            }

            public void onFinish() {
                // isTimerRunning was cleared by undo if the user tapped it, so only an untouched
                // countdown sends the delete.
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
            // context is checked first because the timer can tick after the fragment has lost it.
            if (context != null)
                mTvDelete.setText(Objects.requireNonNull(context).getResources().getString(R.string.message_deleted));
        }
    }

    /**
     * Starts the soft delete. It records which message is shown, tells the adapter row 0 was
     * removed, scrolls away, starts the undo timer, and hides both menu items through the next
     * showBulletMenu call. The backing list keeps the message, which is what lets unDoDelete
     * restore it.
     */
    private void deleteMessageFromArray() {
        if (adapter != null && manager != null) {
            if (adapter.getItemCount() > 0) {
                getDeletedPos();
                getJsonObjectData();
                hotwireUtil.logs("analyse " + " deleteMes ", String.valueOf(selectedDeletedPos));
                hotwireUtil.logs("analyse " + " test deta ", String.valueOf(jsonObjectsFiltered.get(0)));
                // getItemCount reads data.size(), which these notices don't change.
                adapter.notifyItemRemoved(0);
                adapter.notifyDataSetChanged();
                isTimerRunning = true;
                scrollToPosition(true, false);
                runTimerdetail();
                // Set just before showBulletMenu so that call hides both Delete and the bullet
                // item while the undo bar is up.
                displayNone = true;
                showBulletMenu(false);
            }
            if (adapter.getItemCount() <= 0) {
                showBulletMenu(false);
                recyclerView.setVisibility(View.GONE);
                displayNoMessages();
            }
        }
    }

    /**
     * Asks for confirmation, but only while no undo bar is showing, so a second delete can't start
     * during the undo window.
     */
    private void deleteAlert() {
        if (mRelUndoLayout.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "?").setCancelable(false).setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                public void onClick(@NonNull DialogInterface dialog, int id) {
                    deleteMessageFromArray();
                }
            }).setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                public void onClick(@NonNull DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            AlertDialog alert = builder.create();
            alert.setCancelable(false);
            alert.show();
        }
    }

    /**
     * With isScrollReset false (after a delete) it moves to row 1 when that child exists; with
     * true (after undo) it goes to row 0. isDeleteIsUndoDelete is only logged.
     */
    private void scrollToPosition(boolean isDeleteIsUndoDelete, boolean isScrollReset) {
        try {
            if (adapter != null && selectedDeletedPos >= 0 && adapter.getItemCount() > 0) {
                hotwireUtil.logs("analyse " + "scroll pos ", String.valueOf(selectedDeletedPos).concat("  ").concat(String.valueOf(isDeleteIsUndoDelete)).concat(String.valueOf(selectedDeletedPos)).concat("  ").concat(String.valueOf(recyclerView.getChildCount())));
                if (!isScrollReset) {
                    if (adapter.getItemCount() > 0) {
                        if (recyclerView.getChildAt(1) != null) {
                            recyclerView.scrollToPosition(1);
                            scrollRecyclerView();
                        }
                    } else if (recyclerView.getChildAt(-1) != null) {
                        recyclerView.scrollToPosition(-1);
                        scrollRecyclerView();
                        recyclerView.scrollTo(0, 0);
                    }
                } else {
                    recyclerView.scrollToPosition(0);
                    scrollRecyclerView();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Selection is reset even when the adapter is missing or empty.
        if (isScrollReset) {
            selectedIdReset();
        }

    }

    /**
     * true shows the bullet item and hides Delete, and false does the reverse, once
     * onPrepareOptionsMenu has found both items. While displayNone is set, a call hides both and
     * clears the flag instead, so the effect lasts for one call.
     */
    public void showBulletMenu(boolean isShowBulletMenu) {
        try {
            if (!displayNone) {
                if (bulletMenu != null && deleteMenu != null) {
                    if (isShowBulletMenu) {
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
     * Snaps one item per fling. From the centred view it targets the previous item for a negative
     * velocity and the next one otherwise, clamped to the list. E.g. at item 0 of 3, a negative
     * fling gives -1, which is clamped to 0.
     */
    private void loadSnapHelper() {
        LinearSnapHelper mSnapHelper = new LinearSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                View centerView = findSnapView(layoutManager);
                if (centerView == null) {
                    return RecyclerView.NO_POSITION;
                }
                int position = layoutManager.getPosition(centerView);
                int targetPosition = -1;
                if (layoutManager.canScrollHorizontally()) {
                    if (velocityX < 0) {
                        targetPosition = position - 1;
                    } else {
                        targetPosition = position + 1;
                    }
                }

                // When both axes can scroll, this vertical result replaces the horizontal one; the
                // pager's manager is horizontal only.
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
        // The old fling listener is cleared first because attachToRecyclerView throws when an
        // OnFlingListener is already set, and this runs again each time the pager is rebuilt.
        recyclerView.setOnFlingListener(null);
        mSnapHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Returns the filtered row whose COMMUNITY_MESSAGES_MAIN_POSITION equals selectedDeletedPos,
     * with a missing key read as 0, or a new empty object when none matches.
     */
    private JSONObject getJsonObjectData() {
        JSONObject jsonObjectData = new JSONObject();
        try {
            if (jsonObjectsFiltered.size() > 0) {
                for (int i = 0; i < jsonObjectsFiltered.size(); i++) {
                    if (selectedDeletedPos == jsonObjectsFiltered.get(i).optInt("COMMUNITY_MESSAGES_MAIN_POSITION", 0)) {
                        jsonObjectData = jsonObjectsFiltered.get(i);
                        return jsonObjectData;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObjectData;
    }

    /**
     * Reads the tag that onBindViewHolder put on the first visible row's view, i.e. that message's
     * index in the cached list.
     */
    private void getDeletedPos() {
        if (adapter != null && adapter.getItemCount() > 0 && manager != null) {
            View view = recyclerView.findViewHolderForLayoutPosition(manager.findFirstVisibleItemPosition()).itemView;
            if (view != null)
                selectedDeletedPos = (int) view.getTag();
        }
    }

    private void scrollRecyclerView() {
        recyclerView.scrollTo(0, 0);
    }

    /**
     * Used when the token is invalid: it flags the row as failed so its next bind shows the error
     * panel. With no adapter yet, nothing is flagged.
     */
    private void displayNoDataAdapter(int scrollPos) {
        try {
            if (adapter != null) {
                try {
                    jsonObjectsFiltered.get(scrollPos).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                    adapter.notifyItemChanged(scrollPos);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One page per message, bound from the shared JSON row objects. A row with stored details
     * renders them, a row with the error flag shows the error panel, and a row with neither starts
     * a fetch when it is the opened message.
     */
    class CustomEventsAdapter extends RecyclerView.Adapter<MessagesDetailsFragmentV2.CustomEventsAdapter.MyViewHolder> {

        final ArrayList<JSONObject> data;
        final boolean isPortrait;

        private CustomEventsAdapter(ArrayList<JSONObject> DATA, final boolean isPortraitP) {
            this.data = DATA;
            isPortrait = isPortraitP;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {

            final ConstraintLayout mConstraintLayout;
            final ProgressBar mProgressbar;
            final ScrollView mScrollView;
            final RelativeLayout mRlvLayout;

            MyViewHolder(View itemView) {
                super(itemView);
                mConstraintLayout = itemView.findViewById(R.id.mCnsLayoutDetails);
                mProgressbar = itemView.findViewById(R.id.mProgressbar);
                mScrollView = itemView.findViewById(R.id.mScrollView);
                mRlvLayout = itemView.findViewById(R.id.Rel_exception);
            }
        }

        @NonNull
        @Override
        public CustomEventsAdapter.MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            final View itemView;
            itemView = inflater.inflate(R.layout.messages_details_item_layout_v2, parent, false);

            return new CustomEventsAdapter.MyViewHolder(itemView);
        }

        @SuppressLint("SetJavaScriptEnabled,StaticFieldLeak")
        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Uses the holder's current adapter position instead of the position argument.
            int tempPos = holder.getAdapterPosition();
            // Shown on every bind; only the details and error branches hide it again.
            showProgressDialog(true);
            if (data.get(tempPos).has("COMMUNITY_MESSAGES_DETAILS")) {
                try {
                    hotwireUtil.logs("COMMUNITY_MESSAGES_DETAILS ", String.valueOf(tempPos).concat("  ").concat(String.valueOf(data.get(tempPos).getJSONObject("COMMUNITY_MESSAGES_DETAILS"))));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                holder.mProgressbar.setVisibility(View.GONE);
                hideProgressDialog();
                // Cleared first because the holder may still hold an earlier render of this row.
                holder.mConstraintLayout.removeAllViews();
                holder.mConstraintLayout.addView(getMessageDetailsView(data.get(tempPos), isPortrait));
                holder.mScrollView.setVisibility(View.VISIBLE);
            } else if (data.get(tempPos).has("COMMUNITY_MESSAGES_DETAIL_EXCEPTION")) {
                // optBoolean defaults to true here, and the shown code only ever writes the flag
                // as true.
                if (data.get(tempPos).optBoolean("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true)) {
                    holder.mProgressbar.setVisibility(View.GONE);
                    hideProgressDialog();
                    holder.mScrollView.setVisibility(View.GONE);
                    holder.mRlvLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // messagesPosition has already been mapped to a filtered index by
                // loadRecyclerView, so this fetches only for the opened row.
                if (tempPos == messagesPosition) {
                    addIdCallApi(data.get(tempPos).optInt("id", 0), tempPos);

                }
            }
            try {
                if (data.get(tempPos).has("COMMUNITY_MESSAGES_MAIN_POSITION")) {
                    hotwireUtil.logs("analyse " + "COMMUNITY_MESSAGES_MAIN_POSITION ", String.valueOf(tempPos).concat("  ").concat(String.valueOf(data.get(tempPos).getInt("COMMUNITY_MESSAGES_MAIN_POSITION"))));
                    // getDeletedPos reads this tag back to learn the message's cached index; the
                    // view id gets the row index.
                    holder.itemView.setTag(data.get(tempPos).getInt("COMMUNITY_MESSAGES_MAIN_POSITION"));
                    holder.itemView.setId(tempPos);
                } else {
                    holder.itemView.setTag(0);
                    holder.itemView.setId(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Returning the position gives every row its own view type, so RecyclerView never reuses
         * one row's holder for a different row.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }
    }

    /**
     * Always shows the no-messages panel; because displayNoMessages sets isDisplayNoMessage, it
     * then clears the flag and asks the parent activity for its message-details fragment.
     */
    private void navigateListScreen() {
        displayNoMessages();
        if (isDisplayNoMessage) {
            isDisplayNoMessage = false;
            hotwireUtil.logs("analyse " + "navigate ", String.valueOf(isDisplayNoMessage));
            if (mParentActivity != null) {
                mParentActivity.getMessageDetailsFragment();
            }
        }
    }

    /**
     * Turns a cached-list index into a pager row index by matching
     * COMMUNITY_MESSAGES_MAIN_POSITION. With the single row that messageTypeFilter makes, a match
     * gives 0 and no match returns the value unchanged.
     */
    private int getScrollPos(int scrollPos, ArrayList<JSONObject> jsonObjectsFiltered) {
        try {
            for (int j = 0; j < jsonObjectsFiltered.size(); j++) {
                JSONObject jsonObject = jsonObjectsFiltered.get(j);
                if (jsonObject.length() > 0 && jsonObject.has("COMMUNITY_MESSAGES_MAIN_POSITION") && jsonObject.getInt("COMMUNITY_MESSAGES_MAIN_POSITION") == (scrollPos)) {
                    scrollPos = j;
                }

            }
        } catch (Exception a) {
            a.printStackTrace();
        }
        return scrollPos;
    }

    private void addIdCallApi(int id, int scrollPos) {
        try {
            // The id is recorded before the request, so a failed fetch is not retried for that id.
            if (!arrayListIds.contains(id)) {
                arrayListIds.add(id);
                getMessagesApi(id, scrollPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        FragmentActivity activity = getActivity();
        // Undoes the drawer lock set in onPrepareOptionsMenu before the view goes away.
        if(activity instanceof DashBoardInnerActivity){
            ((DashBoardInnerActivity)activity).setDrawerLocked(false);
            hotwireUtil.logs(IDENTIFIER," ondestroy setDrawerLocked false");
        }
        super.onDestroyView();
    }

    /**
     * Hides the host's tab layout, status bar and action bar, locks its drawer, and sets system UI
     * flags that lay content out behind hidden status and navigation bars with sticky immersive
     * mode. Both context and activity must be the host activity types the casts name; otherwise
     * the cast throws and is only printed.
     */
    public void setFullscreen(Activity activity) {
        try {
            ((DashBoardInnerActivity) context).settablayoutshown(false);
            ((DashBoardInnerActivity) context).setDrawerLocked(true);
            ((DashBoardInnerActivity) context).HideStatusBar();
            int uiOptions;
            if (MessagesDetailsFragmentV2.isImmersiveAvailable()) {

                uiOptions =
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            } else {
                uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
            activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);

            AppCompatActivity compatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = compatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always true, so setFullscreen always uses the immersive sticky flag set.
     */
    public static boolean isImmersiveAvailable() {
        return true;
    }

}
