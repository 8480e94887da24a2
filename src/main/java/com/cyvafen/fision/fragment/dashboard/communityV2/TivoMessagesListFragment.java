/*
 * Shows one account's inbox messages in a list that reloads from the server on each resume, sorted
 * newest first, with removal done in two stages. A swipe, a tap on a swiped row or a Delete in
 * long-press selection mode first drops rows from the displayed list only, then starts a countdown
 * with an undo bar. Only when the countdown ends is a delete request sent, after a token refresh;
 * a failed request, empty reply or false status puts the rows back. allMessages holds the server
 * copy until a delete is confirmed, while filteredMessagesList and the adapter's list hold what is
 * shown, so every restore rebuilds from allMessages. selectedPos, selectedId, selectedIdsList,
 * isMultiSelect and isTimerRunning carry one pending delete from removal through to confirmation
 * or undo. Message ids removed elsewhere arrive through an application-wide observable and are
 * dropped from the list, and a deep link can open a message's details once the list has loaded.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.tivo.CommunityFragmentV3;
import com.cyvafen.fision.fragment.dashboard.tivo.TivoMessageDetailsFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.GlobalDeleteApi;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.Message;
import com.cyvafen.fision.response_models_v2.community.MessagesResponse;
import com.cyvafen.fision.swipeControllers.MessagesSwipeControllers;
import com.cyvafen.fision.swipeControllers.RecyclerItemClickListener;
import com.cyvafen.fision.swipeControllers.RecyclerItemClickListenerV2;
import com.cyvafen.fision.swipeControllers.SwipeController;
import com.cyvafen.fision.swipeControllers.SwipeControllerActions;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The fragment is its own item click handler, receiving taps and long presses from
 * RecyclerItemClickListenerV2, and its own network listener, receiving the inbox reply through
 * onSuccess or onError.
 */
public class TivoMessagesListFragment extends BaseFragment implements RecyclerItemClickListener.OnItemClickListener
        , HotwireNetworkResponseListener {


    /**
     * The full class name; within this class it is used only as the log tag when the deep link
     * logout finishes.
     */
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.TivoMessagesListFragment";
    /**
     * Used as the log tag for the delete flow, while TAG is used for most other logs.
     */
    public static final String IDENTIFIER_TAG = "TivoMessagesListFragment";
    private static final String TAG = "TivoMessagesListFragment";
    private common_class cc;
    private Context context;
    private Global_Api global_messages_api;
    private Response_string<String> CommunityMessagesResponse;
    /**
     * Opened in onCreateView from the ComonData file, so it stays null when getActivity returns
     * null there. It supplies the community JSON and stores the position, type and id of the
     * message being opened.
     */
    private SharedPreferences prefs = null;
    private LayoutInflater inflater;
    private TextView Txt_exception;
    /**
     * Starts empty and is not reassigned here, so the empty value is what goes into preferences
     * and the intent extras.
     */
    private String messageType = "";
    private RelativeLayout Rel_exception;
    private RecyclerView recyclerView;
    private MenuItem bulletMenu, deleteMenu;
    /**
     * Server copy of the inbox. It is read through getAllMessages and replaced through
     * setAllMessages. Rows removed locally stay in it until the server confirms their delete,
     * which is what lets undo restore them.
     */
    private ArrayList<Message> allMessages = new ArrayList<>();
    /**
     * At most one countdown is pending. runTimer cancels and replaces it, and the undo button
     * cancels it.
     */
    private CountDownTimer countDownTimer;
    private ConstraintLayout mConsTxtSelectLayout, mRelUndoLayout;
    private TextView txt_SelectCount;
    private TextView mTvDelete;
    private CheckBox radioBtnSelectAll;
    /**
     * Adapter position of the row removed by a single delete; undo reinserts the message at this
     * index. Reset to 0 after undo and before each inbox load.
     */
    private int selectedPos = 0;
    /**
     * Id of the message removed by a single delete. It is sent to the server, removed from
     * allMessages on success and used by getJsonObjectData to find the message again for undo.
     */
    private int selectedId = 0;
    private SwipeController swipeController = null;
    private ItemTouchHelper itemTouchhelper;
    /**
     * Position of the row whose delete layout was long-pressed once; a second long press on the
     * same row closes that layout. -1 means none.
     */
    private int prevPos = -1;
    /**
     * Row that was long-pressed to enter selection mode. onBindViewHolder marks it selected when
     * it binds; -1 means no row.
     */
    private int prevRadioPos = -1;
    /**
     * Tells UpdateSelectedText what to do: 1 selects every row, 0 clears every row, -1 only
     * counts. UpdateSelectedText always sets it back to -1.
     */
    private int selectAllRadioButtonValue = -1;
    private boolean isLoadFirst = true;
    /**
     * Set by UpdateSelectedText just before it unchecks the select-all box because one row was
     * cleared. The checkbox listener then leaves the value at -1 instead of clearing every row.
     */
    private boolean isUnCheckedSelect = false;
    /**
     * Ids of every message in a multi delete, filled when the rows are removed, sent when the
     * countdown ends and cleared by undo.
     */
    private ArrayList<Integer> selectedIdsList = new ArrayList<>();
    /**
     * Callback given to GlobalDeleteApi. It is rebuilt by getMessageDeleteResponse before each
     * request so it captures that request's multiSelect value.
     */
    private Response_string<String> getMessageDeleteResponse;
    /**
     * Whether the pending delete is a multi delete. It is read when the countdown finishes and
     * when the user presses undo.
     */
    private boolean isMultiSelect = false;
    /**
     * Last parsed inbox reply. Its message list is set again after a confirmed multi delete and in
     * refreshMessages.
     */
    MessagesResponse messagesResponse;
    ArrayList<Message> updatedList;
    private TivoMessagesListFragment.MessagesListAdapter adapter;

    private GlobalDeleteApi messages_delete_api;
    /**
     * Told on each resume that this fragment has loaded.
     */
    CommunityFragmentV3.FragmentListener fragmentListener;
    /**
     * Message id taken from the latest deep link and matched against the displayed rows in
     * checkForMessageId.
     */
    private String branchIOMsgId;
    /**
     * Rows currently shown, that is, allMessages minus any pending delete. After loadMessages the
     * adapter holds this same list object; it stops doing so once updateData gives the adapter a
     * copy.
     */
    private ArrayList<Message> filteredMessagesList = new ArrayList<>();

    /**
     * Reloads the inbox on every resume. getInboxMessages clears positions and both lists first,
     * so a selection or swipe does not survive a pause. The host activity must be a
     * DashBoardActivity because of the cast below.
     */
    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();
        getInboxMessages();
        if (fragmentListener != null) {
            fragmentListener.fragmentLoaded(this);
        }
        cc.setorientatmode(((DashBoardActivity) context).getorientfromactivity());

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Builds the view, sets the title from stored community data, wires swipe and click handling,
     * the undo button, the select-all checkbox and the back key, then subscribes to
     * removed-message ids. The subscription is removed again in onDestroyView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.inflater = inflater;
        context = getActivity();
        setHasOptionsMenu(true);
        if (context != null) {
            cc = new common_class(context);
        }

        View view = inflater.inflate(R.layout.fragment_tivo_messages_list, container, false);

        ProgressBar progressBar = view.findViewById(R.id.loadingProgressbar);
        progressBar.setVisibility(View.GONE);

        recyclerView = view.findViewById(R.id.recyclerView);
        Txt_exception = view.findViewById(R.id.Txt_exception);
        Rel_exception = view.findViewById(R.id.Rel_exception);
        mRelUndoLayout = view.findViewById(R.id.mRelUndoLayout);
        mConsTxtSelectLayout = view.findViewById(R.id.mConsTxtSelectLayout);
        txt_SelectCount = view.findViewById(R.id.txt_SelectCount);
        radioBtnSelectAll = view.findViewById(R.id.radioBtnSelectAll);
        ImageView ivDeleteUndo = view.findViewById(R.id.mIvBtnDeleteUndo);
        mTvDelete = view.findViewById(R.id.mTvDelete);
        context = getActivity();

        if (context != null) {
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }

        // Any failure here falls into the catch, which shows the no-messages view. That includes
        // null prefs, stored text that is not JSON, and JSON without a name key.
        try {
            if (prefs.contains("CMM_JsonObj")) {
                JSONObject jsonObject = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                String communityName = jsonObject.getString("name");
                setActionBarTitle(communityName);
            }
        } catch (Exception e) {
            Txt_exception.setText(getResources().getString(R.string.no_messages));
            displayNoData();
            e.printStackTrace();
        }

        // Attaches the swipe controller, its drawing and the tap and long-press listener to the
        // list once for each created view.
        setUpRecyclerViewActions();

        // Acts only while a countdown exists. Clearing isTimerRunning and cancelling the timer
        // before unDoDelete means onFinish cannot send the delete for rows that are being
        // restored.
        ivDeleteUndo.setOnClickListener(view1 -> {
            if (countDownTimer != null) {
                isTimerRunning = false;
                countDownTimer.cancel();
                unDoDelete(isMultiSelect);
            }

        });

        // A user check selects every row and a user uncheck clears every row. When
        // UpdateSelectedText unchecks the box because one row was cleared, isUnCheckedSelect keeps
        // the value at -1, so only the count is refreshed.
        radioBtnSelectAll.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                selectAllRadioButtonValue = 1;
            } else if (!isUnCheckedSelect) {
                selectAllRadioButtonValue = 0;
            }
            UpdateSelectedText();

        });

        // The root view must hold focus for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // Only a back release is handled here; it is consumed when onBackNavigationCheck closes
        // selection mode, and every other key event passes through.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return !onBackNavigationCheck();
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        // The application keeps the id of a message removed elsewhere; onPropertyChangedCallback
        // drops that message from this list.
        HotwireApplication.getInstance().getMessageRemovedID().addOnPropertyChangedCallback(onPropertyChangedCallback);
        return view;
    }

    private void setActionBarTitle(String actionBarTitle) {
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * Shows the list and hides the empty view. Only loadMessages passes true, so a deep link is
     * checked after a fresh load and not after an undo.
     */
    private void displayData(boolean isFromBranchIO) {
        hideProgressDialog();
        recyclerView.setVisibility(View.VISIBLE);
        Rel_exception.setVisibility(View.GONE);
        if (isFromBranchIO)
            navigateToBranchIO();
    }

    /**
     * Shows the spinner and hides both the list and the empty view while a load is running.
     */
    private void displayProgress() {
        showProgressDialog(true);
        recyclerView.setVisibility(View.GONE);
        Rel_exception.setVisibility(View.GONE);
    }

    /**
     * Uses the hotwireUtil dialog with the loading text, which is separate from the
     * showProgressDialog spinner used by the rest of the flow.
     */
    private void showProgress() {
        hotwireUtil.showProgressDialog(activity, context.getResources().getString(R.string.loading));
    }

    private void hideProgress() {
        hotwireUtil.hideProgressDialog(activity);
    }

    /**
     * Hides the spinner and shows the empty view in place of the list; callers set Txt_exception
     * first.
     */
    private void displayNoData() {
        hideProgressDialog();
        recyclerView.setVisibility(View.GONE);
        Rel_exception.setVisibility(View.VISIBLE);
    }

    /**
     * Returns a new list on every call that holds the same Message objects. Callers can add,
     * remove or sort it without changing allMessages, but setting read or selected on an element
     * changes the shared message as well.
     */
    public synchronized ArrayList<Message> getAllMessages() {
        ArrayList<Message> list = new ArrayList<>();
        for (Message data : allMessages) {
            list.add(data);
        }
        return list;
    }

    /**
     * Stores the given list itself, not a copy, so the caller must not keep changing it. The list
     * must not be null because its size is logged first.
     */
    public synchronized void setAllMessages(ArrayList<Message> allMessages) {
        Log.e(TAG, "setAllMessages: " + allMessages.size());
        this.allMessages = allMessages;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (global_messages_api != null && global_messages_api.getStatus() == AsyncTask.Status.RUNNING) {
            global_messages_api.cancel(true);
        }
    }

    /**
     * Builds a fresh layout manager and a fresh adapter over the given list object. A null or
     * empty list leaves the recycler untouched, so any earlier adapter keeps its old rows.
     */
    private void loadRecyclerView(ArrayList<Message> jsonObjects) {
        try {
            Log.e(TAG, "loadRecyclerView: " + (jsonObjects != null ? jsonObjects.size() : "EMPTY"));
            if (recyclerView != null) {
                if (jsonObjects != null && jsonObjects.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
                    recyclerView.setLayoutManager(layoutManager);
                    adapter = new MessagesListAdapter(jsonObjects);
                    recyclerView.setAdapter(adapter);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Only request code 65003, the one getInboxMessages sets, is handled. A true status with
     * non-null data stores the list and shows it; every other reply shows the no-messages view. An
     * exception only hides the spinner.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        try {
            hotwireUtil.logs(TAG, " onSuccess " + requestCode);
            if (requestCode == 65003) {
                hideProgressDialog();
                messagesResponse = (MessagesResponse) jsonObject;
                if (messagesResponse.getStatus()) {
                    if (messagesResponse.getData() != null) {
                        setAllMessages(messagesResponse.getData().getMessageTOList());
                        loadMessages();
                        return;
                    }
                }
                Txt_exception.setText(getResources().getString(R.string.no_messages));
                displayNoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
            hideProgressDialog();
        }

    }

    /**
     * Any failed request, whatever its code, ends in the no-messages view.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        try {
            hideProgressDialog();
            Txt_exception.setText(getResources().getString(R.string.no_messages));
            displayNoData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {

    }

    public void setListener(CommunityFragmentV3.FragmentListener listener) {
        this.fragmentListener = listener;
    }

    /**
     * Shows the spinner and clears all list state before requesting the inbox. The reply comes
     * back to onSuccess or onError with request code 65003.
     */
    private void getInboxMessages() {
        try {
            showProgressDialog(true);
            resetAllValues();
            String tivoCustomerNumber = sharedPreference.getTIVOCustomerNumber();
            String mduId = sharedPreference.getMduId();
            // The account id is getMduId when TV services are not enabled and the MDU id is
            // non-empty; in every other case it is getTIVOCustomerNumber.
            String url = String.format("https://validationservices.tvprovider.example:9750/residentialService/restService/mobile/v2/getMessageInbox?accountId=%s&platform=mobile", (!HotwireUtil.isTVServicesEnabled(sharedPreference) && !TextUtils.isEmpty(mduId)) ? mduId : tivoCustomerNumber);
            hotwireUtil.logs(TAG, url);
            HotwireNetworkRequest hotwireNetworkRequest =
                    new HotwireNetworkRequest(Request.Method.GET, requireActivity(), url, 65003, this, MessagesResponse.class, TAG, sharedPreference);
            hotwireNetworkRequest.executeCommunityApi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sorts a copy of allMessages newest first, so allMessages keeps the server's order. The
     * sorted rows go into filteredMessagesList, which becomes the adapter's own list through
     * loadRecyclerView. An empty inbox shows the no-messages view instead.
     */
    private void loadMessages() {
        try {
            filteredMessagesList.clear();
            ArrayList<Message> allMessages = getAllMessages();
            allMessages.sort(new MessageDateComparator());
            Log.e(TAG, "loadMessages: " + allMessages.size());
            if (allMessages.size() > 0) {
                filteredMessagesList.addAll(allMessages);
                loadRecyclerView(filteredMessagesList);
                displayData(true);
            } else {
                Txt_exception.setText(getResources().getString(R.string.no_messages));
                displayNoData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the message read locally before opening the details screen. The details screen gets
     * the position, id and type as intent extras.
     */
    private void launchMessagesDetailsScreen(Activity activity, int pos, String messageType, Integer messageID) {
        updateMessageStatus(messageID);
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", TivoMessageDetailsFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", "Messages");
        intent.putExtra("COMMUNITY_MESSAGE_POSITION", pos);
        intent.putExtra("COMMUNITY_MESSAGE_ID", messageID);
        intent.putExtra("COMMUNITY_MESSAGE_TYPE", messageType);
        startActivity(intent);
    }

    /**
     * Expects a date string split by spaces into a date, a time and an AM/PM part, matching the
     * comparator's pattern. When the date part equals today's date from hotwireUtil, the result is
     * the time and AM/PM, such as 04:05 PM. Otherwise the date part is split on slashes: the first
     * field is a month number passed to getMonthName, and the second field is appended after a
     * space. Empty input gives an empty string, and on an exception whatever was built so far is
     * returned.
     */
    private String getTime(String date) {
        String msgTime = "";
        try {
            if (hotwireUtil.isnotempty(date)) {
                String[] dateTime = date.split("\\s+");
                String time, hour;
                if (dateTime[0].equalsIgnoreCase(hotwireUtil.getCurrentDate())) {
                    time = dateTime[1];
                    hour = dateTime[2];
                    time += " ".concat(hour);

                    msgTime = time;
                } else {
                    String[] split = dateTime[0].split("/");
                    msgTime = hotwireUtil.getMonthName(Integer.parseInt(split[0]));
                    String date1 = split[1];
                    msgTime += " ".concat(date1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return msgTime;
    }

    private boolean isTimerRunning = false;

    /**
     * Counts 5000 + 1000 = 6000 ms in 1000 ms ticks, so the undo bar stays up for about six
     * seconds, refreshed on each tick.
     */
    private void runTimer() {
        try {
            // A countdown still running is replaced, so only the latest one sends the delete.
            if (countDownTimer != null) countDownTimer.cancel();
            countDownTimer = new CountDownTimer((5000 + 1000), 1000) {
                public void onTick(long millisUntilFinished) {
                    setTextUndo();
                    mRelUndoLayout.setVisibility(View.VISIBLE);
                }

                // Sends the delete only if undo has not cleared isTimerRunning in the meantime,
                // and hides the undo bar in both cases.
                public void onFinish() {
                    if (isTimerRunning) {
                        isTimerRunning = false;
                        messageDeleteApi(isMultiSelect);
                    }
                    mRelUndoLayout.setVisibility(View.GONE);

                }
            }.start();
        } catch (Exception RE) {
            RE.printStackTrace();
        }
    }

    /**
     * Shows the spinner and builds the reply callback for this multiSelect value. It then
     * refreshes the access token and sends the DELETE with the fresh token. If the token refresh
     * fails, the rows are restored.
     */
    private void messageDeleteApi(boolean multiSelect) {
        showProgressDialog(true);
        getMessageDeleteResponse(multiSelect);
        HotwireNetworkRequest.refreshTokenJWT(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject response) {
                try {
                    // Multi select sends the ids captured when the rows were removed, because
                    // those rows are no longer in the adapter; single delete sends the removed
                    // message's selectedId. Ids are sent as a bracketed list, for example
                    // [12, 15].
                    String params = "";
                    if (multiSelect)
                        params = Arrays.toString(selectedIdsList.toArray(new Integer[selectedIdsList.size()]));
                    else
                        params = getSelectedMessageIds();
                    hotwireUtil.logs(IDENTIFIER_TAG, "  message Delete API is Multi select " + multiSelect + " getSelectedMessageIds " + getSelectedMessageIds() + "  params " + params);
                    messages_delete_api = new GlobalDeleteApi("https://validationservices.tvprovider.example:9750/residentialService/restService/mobile/v2/deleteMessagePerAccount/messageSentDetailsIdList?platform=mobile", sharedPreference.getAccessToken(), getMessageDeleteResponse, params);
                    messages_delete_api.execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                hideProgressDialog();
                unDoDelete(multiSelect);
            }
        }, false);
    }

    /**
     * Builds the reply handler. A confirmed delete logs an analytics event and drops the ids from
     * allMessages. An empty reply, a false status or an exception calls unDoDelete, which puts the
     * rows back on screen.
     */
    private void getMessageDeleteResponse(boolean multiSelect) {
        getMessageDeleteResponse = result -> {
            try {
                hideProgressDialog();
                hotwireUtil.logs(IDENTIFIER_TAG, "analyse msg list " + result);
                boolean status = showMessageDeleteApiStatus(result, multiSelect);
                hotwireUtil.logs(IDENTIFIER_TAG, " delete messages response " + status + " " + multiSelect);
                if (hotwireUtil.isnotempty(result)) {
                    if (status) {
                        if (multiSelect) {
                            FabricIOUtils.logCustomEvent(context, "Community_Messages_Deleted", "EventType", "Button_Click");
                        } else {
                            FabricIOUtils.logCustomEvent(context, "Community_Message_Deleted", "EventType", "Button_Click");
                        }
                    }
                }
                if (multiSelect) {
                    if (hotwireUtil.isnotempty(result)) {
                        if (status) {
                            // Removes the first match for each selected id from a copy of
                            // allMessages. For example, ids [1, 2, 3, 4] with selectedIdsList [2,
                            // 4] leave [1, 3]. filteredMessagesList is then reset to the same
                            // rows.
                            ArrayList<Message> newList = getAllMessages();
                            ArrayList<Message> filterdList = new ArrayList<>();
                            Log.e(TAG, "getMessageDeleteResponse: " + selectedIdsList.size());
                            if (newList.size() > 0) {
                                for (int i = 0; i < selectedIdsList.size(); i++) {
                                    for (int j = 0; j < newList.size(); j++) {
                                        if (newList.get(j).getId().equals(selectedIdsList.get(i))) {
                                            hotwireUtil.logs(IDENTIFIER_TAG, "OnRead_response: remove id from list " + selectedIdsList.get(i) + " " + newList.get(j).getId());
                                            newList.remove(j);
                                            break;
                                        }
                                    }
                                }

                            }
                            Log.e(TAG, "getMessageDeleteResponse: " + newList.size() + " ");
                            setAllMessages(newList);
                            messagesResponse.getData().setMessageTOList(getAllMessages());
                            filteredMessagesList.clear();
                            filteredMessagesList.addAll(newList);
                        } else {
                            unDoDelete(multiSelect);
                        }
                    } else {
                        unDoDelete(multiSelect);
                    }
                } else {
                    if (hotwireUtil.isnotempty(result)) {
                        if (status) {
                            // filteredMessagesList already lacks this row from
                            // deleteMessageFromArray, so only allMessages is updated here. An
                            // empty copy leaves allMessages as it is.
                            ArrayList<Message> newList = getAllMessages();
                            Log.e(TAG, "getMessageDeleteResponse: " + newList.size() + " " + selectedId);
                            if (newList.size() > 0) {
                                for (int i = 0; i < newList.size(); i++) {
                                    if (newList.get(i).getId().equals(selectedId)) {
                                        newList.remove(i);
                                        break;
                                    }
                                }
                                Log.e(TAG, "getMessageDeleteResponse: after " + newList.size());
                                setAllMessages(newList);
                            }
                        } else {
                            unDoDelete(multiSelect);
                        }
                    } else {
                        unDoDelete(multiSelect);
                    }
                }

            } catch (Exception e) {
                Log.e(TAG, "getMessageDeleteResponse: unDoDelete exception ");
                unDoDelete(multiSelect);
                e.printStackTrace();
            }
        };
    }

    private boolean isMessagesDeleteApiStatus() {
        return messages_delete_api != null && messages_delete_api.getStatus() == AsyncTask.Status.RUNNING;
    }

    /**
     * Sets the undo bar label on each tick, skipped while mTvDelete or context is null.
     */
    private void setTextUndo() {
        try {
            if (mTvDelete != null && context != null) {
                mTvDelete.setText(getResources().getString(R.string.message_deleted));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the selected ids as text such as [3, 7]. Outside selection mode this is the single
     * removed message, selectedId; in selection mode it is every adapter row marked
     * selected. On error the ids gathered so far are returned.
     */
    private String getSelectedMessageIds() {
        Message data;
        ArrayList<Integer> selectedIds = new ArrayList<>();
        try {
            if (!adapter.isRadioBtnDisplay()) {
                selectedIds.add(selectedId);
            } else {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getData().get(i).isMessageSelected()) {
                        data = adapter.getData().get(i);
                        selectedIds.add(data.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Arrays.toString(selectedIds.toArray(new Integer[selectedIds.size()]));
    }

    /**
     * Same selection rules as getSelectedMessageIds, but returns the ids as a list. Outside
     * selection mode it reads the row at selectedPos from filteredMessagesList, not selectedId.
     */
    private ArrayList<Integer> getSelectedMessageIdsList() {
        Message data;
        ArrayList<Integer> selectedIds = new ArrayList<>();
        try {
            if (!adapter.isRadioBtnDisplay()) {
                data = filteredMessagesList.get(selectedPos);
                selectedIds.add(data.getId());
            } else {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getData().get(i).isMessageSelected()) {
                        data = adapter.getData().get(i);
                        selectedIds.add(data.getId());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return selectedIds;
    }

    /**
     * A multi delete is restored by rebuilding the display from allMessages. That list still holds
     * every pending message, because it changes only after the server confirms. A single delete
     * reinserts the message found by selectedId at selectedPos: for example, [A, C] after removing
     * B at position 1 becomes [A, B, C]. The adapter then gets a copy. Both paths end by resetting
     * selectedPos and selectedId to 0.
     */
    private void unDoDelete(boolean multiSelect) {
        try {
            hotwireUtil.logs("analyse key ", selectedPos + " " + multiSelect + " " + getAllMessages().size());
            if (multiSelect) {
                ArrayList<Message> allMessages = getAllMessages();
                for (int i = 0; i < allMessages.size(); i++) {
                    // Clears the selected flags so the restored rows come back unticked.
                    allMessages.get(i).setMessageSelected(false);
                }
                filteredMessagesList = allMessages;
                selectedIdsList.clear();
                if (adapter != null)
                    adapter.updateData(allMessages);

                Log.e(TAG, "unDoDelete: " + allMessages.size() + " " + getAllMessages().size());
                displayData(false);
                mRelUndoLayout.setVisibility(View.GONE);
            } else {
                // With no adapter the single-delete undo does nothing on screen. The empty-adapter
                // branch also shows the list again, since displayNoMessages had hidden it.
                if (adapter != null) {
                    if (adapter.getItemCount() > 0) {
                        ArrayList<Message> newList = new ArrayList<>();
                        filteredMessagesList.add(selectedPos, getJsonObjectData());
                        for (int i = 0; i < filteredMessagesList.size(); i++) {
                            Message data = filteredMessagesList.get(i);
                            newList.add(i, data);
                        }
                        adapter.updateData(newList);
                        mRelUndoLayout.setVisibility(View.GONE);
                    } else if (adapter.getItemCount() <= 0) {
                        ArrayList<Message> newList = new ArrayList<>();
                        filteredMessagesList.add(selectedPos, getJsonObjectData());
                        for (int i = 0; i < filteredMessagesList.size(); i++) {
                            Message data = filteredMessagesList.get(i);
                            newList.add(i, data);
                        }
                        adapter.updateData(newList);
                        displayData(false);
                        mRelUndoLayout.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        selectedPosReset();
    }

    private void selectedPosReset() {
        selectedId = 0;
        selectedPos = 0;
    }

    private void loadItemHelper() {
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            private int prevViewPos = -1;

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    final View foregroundView = viewHolder.itemView;
                    int viewPos = viewHolder.getAdapterPosition();
                    if (prevViewPos != viewPos) {
                        if (prevViewPos != -1)
                            recyclerView.getChildAt(prevViewPos).setBackgroundColor(context.getResources().getColor(android.R.color.white));
                        prevViewPos = viewPos;
                        foregroundView.setBackgroundColor(context.getResources().getColor(R.color.background_blur_color_community_v2));
                    } else if (prevViewPos == viewPos) {
                        foregroundView.setBackgroundColor(context.getResources().getColor(android.R.color.white));
                        prevViewPos = -1;
                    }
                }
            }
        };
        ItemTouchHelper itemTouchhelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchhelper.attachToRecyclerView(recyclerView);
    }

    /**
     * Finds the two menu items each time the menu is prepared and hides them both. They are shown
     * again by showBulletMenu(false) once a row is selected.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        bulletMenu = menu.findItem(R.id.options);
        deleteMenu = menu.findItem(R.id.Delete);
        showBulletMenu(true);
    }

    /**
     * The home button closes selection mode if it is open, and the result is not used here. Delete
     * acts only in selection mode. Both cases still pass on to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                onBackNavigationCheck();
                break;
            case R.id.Delete:
                if (adapter.isRadioBtnDisplay()) {
                    deleteMultipleMessages();
                }
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Takes the selected ids and drops those rows from a copy of allMessages for display. It then
     * leaves selection mode and starts the countdown; allMessages itself is unchanged until the
     * server confirms. With nothing selected, nothing happens.
     */
    private void deleteMultipleMessages() {
        try {
            selectedIdsList.clear();
            selectedIdsList.addAll(getSelectedMessageIdsList());
            hotwireUtil.logs(IDENTIFIER_TAG, "deleteMultipleMessages: " + selectedIdsList.size() + " :  " + getSelectedMessageIds());
            if (selectedIdsList.size() > 0) {
                ArrayList<Message> allMessages = getAllMessages();
                hotwireUtil.logs(IDENTIFIER_TAG, "deleteMultipleMessages: selected  before " + allMessages.size() + " " + getAllMessages().size());
                // A delete whose countdown is still running joins this one, so its messages stay
                // out of the list and are sent, or restored by undo, with the selected ones.
                for (Message message : allMessages) {
                    // For example, with ids 1 to 5, a pending single delete of 2 and row 4
                    // selected, selectedIdsList becomes [4, 2] and the list shows 1, 3 and 5.
                    if (isTimerRunning && !filteredMessagesList.contains(message)) selectedIdsList.add(message.getId());
                }
                for (Integer id : selectedIdsList) {
                    for (int i = 0; i < allMessages.size(); i++) {
                        if (Objects.equals(allMessages.get(i).getId(), id)) {
                            hotwireUtil.logs(IDENTIFIER_TAG, " deleteMultipleMessages remove from list " + id);
                            allMessages.remove(i);
                            break;
                        }
                    }
                }
                filteredMessagesList.clear();
                filteredMessagesList.addAll(allMessages);
                hotwireUtil.logs(IDENTIFIER_TAG, "deleteMultipleMessages: selected filter " + filteredMessagesList.size() + " " + getAllMessages().size());
                // Makes the countdown and undo work from selectedIdsList instead of selectedPos
                // and selectedId.
                isMultiSelect = true;
                prevRadioPos = -1;
                showBulletMenu(true);
                // Shows the empty view only when every row has been removed.
                displayNoMessages();
                if (adapter != null) {
                    adapter.setRadioBtnDisplay(false);
                    adapter.updateData(allMessages);
                }
                UpdateSelectedText();
                isTimerRunning = true;
                runTimer();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true and leaves selection mode if it was on. Returns false when it was off, or when
     * there is no activity or adapter.
     */
    public boolean checkRadioButtonVisibility() {
        boolean isVisible = false;
        if (getActivity() != null) {
            if (adapter != null) {
                if (adapter.isRadioBtnDisplay) {
                    isVisible = true;
                    adapter.setRadioBtnDisplay(false);
                    adapter.notifyDataSetChanged();
                    UpdateSelectedText();
                }
            }
        }
        return isVisible;
    }

    /**
     * true hides both items. false shows only Delete, and the options item stays hidden in both
     * cases. Does nothing until onPrepareOptionsMenu has found the items.
     */
    public void showBulletMenu(boolean isShow) {
        if (bulletMenu != null && deleteMenu != null) {
            if (isShow) {
                bulletMenu.setVisible(false);
                deleteMenu.setVisible(false);
            } else {
                bulletMenu.setVisible(false);
                deleteMenu.setVisible(true);
            }
        }
    }

    /**
     * SwipeController handles swipes as an ItemTouchHelper callback and draws through an item
     * decoration on each frame. RecyclerItemClickListenerV2 sends taps and long presses to
     * onItemClick and onItemLongPress. The right-click action only logs.
     */
    private void setUpRecyclerViewActions() {
        try {

            swipeController = new SwipeController(new SwipeControllerActions() {
                @Override
                public void onRightClicked(int position) {
                    Log.d(TAG, "onRightClicked() returned: " + position);
                }
            }, adapter, this);
            itemTouchhelper = new ItemTouchHelper(swipeController);
            itemTouchhelper.attachToRecyclerView(recyclerView);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    swipeController.onDraw(c);
                }
            });

            RecyclerItemClickListenerV2 recyclerItemClickListener = new RecyclerItemClickListenerV2(context, this);
            recyclerItemClickListener.setRecyclerView(recyclerView);
            recyclerView.addOnItemTouchListener(recyclerItemClickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setUpRecyclerViewActionsV2() {
        MessagesSwipeControllers messagesSwipeControllers = new MessagesSwipeControllers();
        new ItemTouchHelper(messagesSwipeControllers).attachToRecyclerView(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                messagesSwipeControllers.onDraw(c);
            }
        });
    }

    /**
     * While the swipe controller holds a swiped row, a tap deletes the tapped row. Otherwise, on a
     * row whose delete layout is hidden, a tap opens the details screen in normal mode and toggles
     * the row's selection in selection mode.
     */
    @Override
    public void onItemClick(View childView, int position) {
        try {
            Log.e(TAG, "onItemClick: " + position);

            Message data;
            if (swipeController.currentItemViewHolder != null) {
                Log.e(TAG, "swipe action handled, ignore item click");
                selectedPos = position;
                data = adapter.getData().get(selectedPos);
                selectedId = data.getId();
                deleteMessageFromArray();
            } else {
                Log.e(TAG, "item click " + childView.findViewById(R.id.mConsDeleteLayout).getVisibility());
                if (childView.findViewById(R.id.mConsDeleteLayout).getVisibility() == View.GONE) {
                    Log.e(TAG, "item click  isRadioBtnDisplay " + adapter.isRadioBtnDisplay);
                    if (!adapter.isRadioBtnDisplay()) {
                        data = adapter.getData().get(position);
                        int msgId = data.getId();
                        Log.e(TAG, "onItemClick: " + msgId);
                        SharedPreferences.Editor editor = prefs.edit();
                        // The position comes from the row's tag, which onBindViewHolder sets to
                        // the bound position.
                        editor.putInt("COMMUNITY_MESSAGE_POSITION", (Integer) childView.getTag());
                        editor.putString("COMMUNITY_MESSAGE_TYPE", messageType);
                        editor.putInt("message_id", msgId);
                        editor.apply();
                        launchMessagesDetailsScreen(activity, position, messageType, msgId);
                    } else {
                        RadioButton radioBtn = childView.findViewById(R.id.radioBtn);
                        if (adapter.data.get(position).isMessageSelected()) {
                            adapter.data.get(position).setMessageSelected(false);
                            adapter.notifyItemChanged(position);
                        } else {
                            adapter.data.get(position).setMessageSelected(true);
                            adapter.notifyItemChanged(position);
                            // Selecting a row shows Delete; clearing one does not hide it again.
                            showBulletMenu(false);
                        }
                        UpdateSelectedText();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getAllMessages returns a copy, but setRead changes the shared Message, so allMessages sees
     * it too. The adapter loop then redraws each matching row.
     */
    private void updateMessageStatus(int id) {
        try {
            for (int j = 0; j < getAllMessages().size(); j++) {
                if (Objects.equals(getAllMessages().get(j).getId(), id)) {
                    getAllMessages().get(j).setRead(true);
                }
            }
            for (int j = 0; j < adapter.getData().size(); j++) {
                if (Objects.equals(adapter.getData().get(j).getId(), id)) {
                    adapter.getData().get(j).setRead(true);
                    adapter.notifyItemChanged(j);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void launchMessagesDetailsScreen(Activity activity, String toolBarTitle, String identifier) {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", identifier);
        intent.putExtra("toolBarTitle", toolBarTitle);
        startActivity(intent);
    }

    /**
     * On a row with its delete layout open, the first long press records the position and a second
     * one on the same row closes the layout. On any other row, a long press closes any open swiped
     * row and enters selection mode. The pressed row is preselected through prevRadioPos, which
     * onBindViewHolder applies when every row rebinds.
     */
    @Override
    public void onItemLongPress(View childView, int position) {

        Log.e("onItemLongPress", "onItemLongPress ---> " + position);
        if (childView.findViewById(R.id.mConsDeleteLayout).getVisibility() == View.VISIBLE) {
            Log.e("onItemLongPress", "swipe action handled, ignore long press");
            if (prevPos != position) {
                Log.e("pos", "prevPos and position are not same ---> " + prevPos + ", " + position);
                prevPos = position;
            } else {
                Log.e("pos", "prevPos and position are same ---> " + prevPos + ", " + position + " , =--------- ");
                childView.findViewById(R.id.mConsDeleteLayout).setVisibility(View.GONE);
                swipeController.currentItemViewHolder = null;
                swipeController.setSwiped(false);
                prevPos = -1;
                showBulletMenu(true);
            }
        } else {
            if (swipeController.currentItemViewHolder != null) {
                swipeController.currentItemViewHolder.itemView.findViewById(R.id.mConsDeleteLayout).setVisibility(View.GONE);
                swipeController.currentItemViewHolder = null;
                prevPos = -1;
                showBulletMenu(true);
            }

            showBulletMenu(false);
            prevRadioPos = position;
            adapter.setRadioBtnDisplay(true);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Clears every selection, leaves selection mode, hides the menu items and refreshes the
     * selection bar.
     */
    private void setAllItemsFalse() {
        try {
            if (adapter.getItemCount() > 0) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    adapter.data.get(i).setMessageSelected(false);
                }
            }
            adapter.setRadioBtnDisplay(false);
            prevRadioPos = -1;
            adapter.notifyDataSetChanged();
            showBulletMenu(true);
            UpdateSelectedText();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void deleteAlert() {
        if (mRelUndoLayout.getVisibility() != View.VISIBLE) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(context.getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "?").setCancelable(false)
                    .setPositiveButton(context.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (adapter.isRadioBtnDisplay()) {
                                messageDeleteApi(true);
                                showProgress();
                                resetSelectText();
                            } else {
                                deleteMessageFromArray();
                            }
                        }
                    })
                    .setNegativeButton(context.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            AlertDialog alert11 = builder.create();
            alert11.setCancelable(false);
            alert11.show();
        }
    }


    /**
     * Closes the swiped row's delete layout, clears swipe state and removes the row at selectedPos
     * from the displayed list. It then starts the countdown. allMessages keeps the message until
     * the server confirms. selectedPos must be a valid index; failures are reported to
     * Crashlytics.
     */
    private void deleteMessageFromArray() {
        try {
            hotwireUtil.logs(TAG, " deleteMessageFromArray ");
            hotwireUtil.logs("analyse selected Pos ", selectedPos + " selectedId " + selectedId);
            RecyclerView.ViewHolder holder = null;
            if (recyclerView != null) {
                if (recyclerView.findViewHolderForAdapterPosition(selectedPos) != null)
                    holder = recyclerView.findViewHolderForAdapterPosition(selectedPos);
            }
            ConstraintLayout mConsDeleteLayout = null;
            if (holder != null && holder.itemView != null) {
                mConsDeleteLayout = holder.itemView.findViewById(R.id.mConsDeleteLayout);
            }
            if (mConsDeleteLayout != null) {
                mConsDeleteLayout.setVisibility(View.GONE);
            }

            swipeController.currentItemViewHolder = null;
            prevPos = -1;
            showBulletMenu(true);
            // The adapter gets its own copy, so undo can insert into filteredMessagesList without
            // changing the adapter's rows before updateData refreshes them.
            ArrayList<Message> newList = new ArrayList<>();
            Log.e(TAG, "deleteMessageFromArray: " + filteredMessagesList.size());
            filteredMessagesList.remove(selectedPos);
            displayNoMessages();
            for (int i = 0; i < filteredMessagesList.size(); i++) {
                Message data = filteredMessagesList.get(i);
                newList.add(i, data);
            }
            Log.e(TAG, "deleteMessageFromArray: after " + filteredMessagesList.size() + " " + newList.size());
            adapter.updateData(newList);
            // Marks this as a single delete so the timer and undo use selectedPos and selectedId,
            // not selectedIdsList, unless a delete's countdown is still running: that one joins
            // this one, and every message now out of the list goes in selectedIdsList, to be sent
            // or restored as a multi delete.
            isMultiSelect = isTimerRunning;
            isTimerRunning = true;
            selectedIdsList.clear();
            for (Message message : getAllMessages()) {
                if (isMultiSelect && !filteredMessagesList.contains(message)) selectedIdsList.add(message.getId());
            }
            runTimer();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Msg Exc : " + e.toString()));
            e.printStackTrace();
        }
    }

    private void getMessagesResponse() {
        CommunityMessagesResponse = new Response_string<String>() {

            @Override
            public void OnRead_response(String result) {
                boolean isDisplaydata = false;
                try {
                    if (hotwireUtil.isnotempty(result)) {
                        JSONObject jsonObject = new JSONObject(result);

                        jsonObject = hotwireUtil.messagesDateSorting(jsonObject);

                        jsonObject = jsonObject.getJSONObject("data");
                        if (jsonObject.length() > 0) {
                            if (jsonObject.has("messageTOList")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("messageTOList");
                                if (jsonArray.length() > 0) {
                                    hideProgress();
                                    displayProgress();
                                    isDisplaydata = true;
                                    loadMessages();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    displayNoData();
                }
                if (!isDisplaydata) {
                    hideProgress();
                    displayNoData();
                }
            }
        };
    }

    /**
     * Runs before every inbox load. It clears positions and replaces both lists, but leaves the
     * timer, selectedIdsList and selection mode as they are.
     */
    private void resetAllValues() {
        Log.e(TAG, "resetAllValues: ");
        selectedPos = 0;
        selectedId = 0;
        prevPos = -1;
        prevRadioPos = -1;
        filteredMessagesList = new ArrayList<>();
        setAllMessages(new ArrayList<>());
    }

    /**
     * In selection mode it counts, selects all or clears all rows according to
     * selectAllRadioButtonValue, then writes the count label. Outside selection mode it hides the
     * selection bar. Then it keeps the select-all box in step with the count and sets the value
     * back to -1.
     */
    private void UpdateSelectedText() {
        int selectedCount = 0;
        isUnCheckedSelect = false;
        try {
            if (adapter.isRadioBtnDisplay()) {
                recyclerView.scrollTo(0, 0);
                if (selectAllRadioButtonValue == -1) {
                    mConsTxtSelectLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        if (adapter.data.get(i).isMessageSelected()) {
                            selectedCount++;
                        }
                    }
                } else if (selectAllRadioButtonValue == 1) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.data.get(i).setMessageSelected(true);
                    }
                    selectedCount = adapter.getItemCount();
                    adapter.notifyDataSetChanged();

                } else if (selectAllRadioButtonValue == 0) {
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        adapter.data.get(i).setMessageSelected(false);
                    }
                    prevRadioPos = -1;
                    adapter.notifyDataSetChanged();
                }
                if (selectedCount > 0) {

                    // Takes the word after the first space in R.string.dvr_select, so that string
                    // needs at least two words.
                    String split = context.getResources().getString(R.string.dvr_select);
                    String[] spittedVal = split.split(" ");

                    txt_SelectCount.setText(String.valueOf(selectedCount).concat(" ").concat(spittedVal[1]));
                } else {
                    radioBtnSelectAll.setChecked(false);
                    txt_SelectCount.setText(context.getResources().getString(R.string.select_all));
                }
            } else {
                mConsTxtSelectLayout.setVisibility(View.GONE);
            }

            // With 5 rows and 4 selected, the box is unchecked with isUnCheckedSelect set, so its
            // listener leaves the four selected rows alone. With all 5 selected, the box is
            // checked.
            if (selectedCount == adapter.getItemCount()) {
                radioBtnSelectAll.setChecked(true);
            } else if (selectedCount == (adapter.getItemCount() - 1)) {
                isUnCheckedSelect = true;
                radioBtnSelectAll.setChecked(false);
            }
            selectAllRadioButtonValue = -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false after closing selection mode, so the back key is consumed, and true when there
     * was nothing to close.
     */
    public boolean onBackNavigationCheck() {
        if (checkRadioButtonVisibility()) {
            if (adapter != null) {
                setAllItemsFalse();
            }
            return false;
        } else {
            return true;
        }

    }

    /**
     * Hides the selection bar and resets the select-all box and its label.
     */
    private void resetSelectText() {
        mConsTxtSelectLayout.setVisibility(View.GONE);
        radioBtnSelectAll.setChecked(false);
        txt_SelectCount.setText(context.getResources().getString(R.string.select_all));
    }

    /**
     * Returns true only when the reply is JSON with a true status field. A false status shows the
     * not-deleted toast; an empty reply or bad JSON returns false with no toast.
     */
    private boolean showMessageDeleteApiStatus(String result, boolean isMultiSelect) {
        boolean isDelete = false;
        String statusMessage = "";
        try {
            if (hotwireUtil.isnotempty(result)) {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("status")) {
                    if (jsonObject.getBoolean("status")) {
                        isDelete = true;
                        if (isMultiSelect) {
                            if (getActivity() != null) {

                                String split = context.getResources().getString(R.string.dvr_select);
                                String[] spittedVal = split.split(" ");

                                statusMessage = (spittedVal[1] + " ").concat(getActivity().getResources().getString(R.string.messages_deleted));
                            }
                        } else {
                            if (getActivity() != null)
                                statusMessage = (getActivity().getResources().getString(R.string.messages_deleted));
                        }
                    } else {
                        if (getActivity() != null) {
                            if (isMultiSelect) {
                                if (getActivity() != null) {

                                    String split = context.getResources().getString(R.string.dvr_select);
                                    String[] spittedVal = split.split(" ");

                                    statusMessage = (spittedVal[1] + " ").concat(getActivity().getResources().getString(R.string.messages_not_deleted));
                                }
                            } else {
                                if (getActivity() != null) {
                                    statusMessage = getActivity().getResources().getString(R.string.messages_not_deleted);
                                }
                            }
                            hotwireUtil.showToast(getActivity(), getActivity().getResources().getString(R.string.messages_not_deleted), Toast.LENGTH_SHORT);
                        }
                    }
                }
            }
            hotwireUtil.isnotempty(statusMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDelete;
    }

    /**
     * The first time the fragment becomes visible, it only clears isLoadFirst. Each later time, it
     * detaches and reattaches itself, which rebuilds the view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (getFragmentManager() != null) {
                if (!isLoadFirst) {
                    getFragmentManager().beginTransaction()
                            .detach(this)
                            .attach(this)
                            .commit();
                }
                isLoadFirst = false;
            }
        }
    }

    /**
     * Finds the message with selectedId in allMessages, which still holds it while a delete is
     * pending. Returns a new empty Message when no id matches.
     */
    private Message getJsonObjectData() {
        Message data = new Message();
        try {
            ArrayList<Message> jsonArray = getAllMessages();
            if (jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    Message jsonObject1 = jsonArray.get(i);
                    if (selectedId == (jsonObject1.getId())) {
                        return jsonObject1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Shows the empty view only when the displayed list is empty; it never shows the list again.
     */
    private void displayNoMessages() {
        if (filteredMessagesList != null) {
            if (filteredMessagesList.size() <= 0) {
                recyclerView.setVisibility(View.GONE);
                Txt_exception.setText(context.getResources().getString(R.string.no_messages));
                hideProgressDialog();
                Rel_exception.setVisibility(View.VISIBLE);
            }
        }
    }


    private void navigateToBranchIO() {
        BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference).hashCode();
        // Acts only when the latest deep link contains type=message. It takes the messageId
        // parameter, and once the link session's logout callback runs, looks for that message.
        String deepLinkURL = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
        if (hotwireUtil.isnotempty(deepLinkURL) && deepLinkURL.contains("type=message")) {
            branchIOMsgId = BranchIOUtils.getMessageId(activity, "messageId");
            BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                @Override
                public void onLogout(boolean loggedOutStatus) {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status type=message : " + loggedOutStatus);
                    checkForMessageId();
                }
            });
        }
    }


    /**
     * Outside selection mode it compares each displayed id, as text, with the deep link id. On a
     * match it stores that message's main position and type, opens the details fragment and closes
     * the host's progress bar. An empty list, no id or no match shows a not-found toast and closes
     * the progress bar. In selection mode nothing happens.
     */
    private void checkForMessageId() {
        try {
            if (!adapter.isRadioBtnDisplay) {
                Message data;
                if (filteredMessagesList != null) {
                    if (filteredMessagesList.size() > 0) {
                        if (hotwireUtil.isnotempty(branchIOMsgId)) {
                            for (int i = 0; i < filteredMessagesList.size(); i++) {
                                data = filteredMessagesList.get(i);
                                if (data != null) {
                                    if (String.valueOf(data.getId()).equals(branchIOMsgId)) {
                                        int messageMainPosition = filteredMessagesList.get(i).getMessageMainPosition();
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putInt("COMMUNITY_MESSAGE_POSITION", messageMainPosition);
                                        editor.putString("COMMUNITY_MESSAGE_TYPE", messageType);
                                        editor.apply();
                                        hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, MessagesDetailsFragmentV3.IDENTIFIER, "", true, false);
                                        ((DashBoardActivity) context).closeProgressBar(0);
                                        return;
                                    }
                                }
                            }
                            hotwireUtil.showToast(context, context.getResources().getString(R.string.msg_not_found), Toast.LENGTH_SHORT);
                        } else {
                            hotwireUtil.showToast(context, context.getResources().getString(R.string.msg_not_found), Toast.LENGTH_SHORT);
                        }
                    } else {
                        hotwireUtil.showToast(context, context.getResources().getString(R.string.msg_not_found), Toast.LENGTH_SHORT);
                    }
                } else {
                    hotwireUtil.showToast(context, context.getResources().getString(R.string.msg_not_found), Toast.LENGTH_SHORT);
                }
                ((DashBoardActivity) context).closeProgressBar(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reacts only when the changed property id is 2. The removed id is handled, then set back to
     * -1, so it is handled once; the change to -1 is ignored by the id check.
     */
    Observable.OnPropertyChangedCallback onPropertyChangedCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            Log.e(TAG, "onPropertyChanged: " + i);
            if (i == 2) {
                try {
                    int messageId = HotwireApplication.getInstance().getMessageRemovedID().get();
                    Log.e(TAG, "onPropertyChanged: " + messageId);
                    if (messageId != -1) {
                        refreshMessages(messageId);
                        HotwireApplication.getInstance().setMessageRemovedID(-1);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    };

    /**
     * Undoes the subscription made in onCreateView, so each detach and attach leaves just one
     * callback registered.
     */
    @Override
    public void onDestroyView() {
        HotwireApplication.getInstance().getMessageRemovedID().removeOnPropertyChangedCallback(onPropertyChangedCallback);
        super.onDestroyView();
    }

    /**
     * Keeps every message whose id differs from messageId. For example, ids [5, 6, 7] with
     * messageId 6 give [5, 7]. The list is then redisplayed through loadMessages.
     */
    private void refreshMessages(int messageId) {
        try {
            ArrayList<Message> newList = new ArrayList<>();
            for (Message data : getAllMessages()) {
                if (messageId != (data.getId())) {
                    newList.add(data);
                }
            }
            messagesResponse.getData().setMessageTOList(newList);
            Log.e(TAG, "refreshMessages: " + getAllMessages().size() + " " + newList.size());
            setAllMessages(newList);
            loadMessages();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows whatever list it was given or last received through updateData. isRadioBtnDisplay
     * switches every row between normal and selection mode, and the fragment reads it as a field
     * as well as through its getter.
     */
    public class MessagesListAdapter extends RecyclerView.Adapter<TivoMessagesListFragment.MessagesListAdapter.MyViewHolder> {
        public ArrayList<Message> data = new ArrayList<>();
        boolean isRadioBtnDisplay = false;

        private MessagesListAdapter(ArrayList<Message> data) {
            this.data = data;
        }

        public boolean isRadioBtnDisplay() {
            return isRadioBtnDisplay;
        }

        void setRadioBtnDisplay(boolean radioBtnDisplay) {
            isRadioBtnDisplay = radioBtnDisplay;
        }

        public ArrayList<Message> getData() {
            return data;
        }

        @Override
        public TivoMessagesListFragment.MessagesListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = inflater.inflate(R.layout.tivo_messages_list_layout, parent, false);
            return new TivoMessagesListFragment.MessagesListAdapter.MyViewHolder(itemView);
        }

        /**
         * Binds from the holder's absolute position. Each rebind closes the row's delete layout. A
         * priority of H shows the priority icon, and unread messages get a bold title and the
         * unread dot.
         */
        @Override
        public void onBindViewHolder(final TivoMessagesListFragment.MessagesListAdapter.MyViewHolder holder, final int position) {
            try {
                final int pos = holder.getAbsoluteAdapterPosition();
                holder.message.setText(data.get(pos).getSubject());
                holder.title.setText(data.get(pos).getMsgfrom());
                holder.txt_date.setText(getTime(data.get(pos).getDate()));
                holder.mConsDeleteLayout.setVisibility(View.GONE);
                if (data.get(pos).getPriority().equalsIgnoreCase("H")) {
                    holder.img_priority.setVisibility(View.VISIBLE);
                } else {
                    holder.img_priority.setVisibility(View.GONE);
                }
                if (isRadioBtnDisplay) {
                    holder.radioBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.radioBtn.setVisibility(View.GONE);
                }
                holder.consLay.setTag(pos);
                // The long-pressed row is marked selected the first time it binds, and the
                // selection count is refreshed.
                if (prevRadioPos == pos) {
                    holder.radioBtn.setChecked(true);
                    data.get(pos).setMessageSelected(true);
                    UpdateSelectedText();
                } else {
                    holder.radioBtn.setChecked(false);
                }
                // This final call makes the checked state always match the message's selected
                // flag.
                holder.radioBtn.setChecked(data.get(pos).isMessageSelected());
                if (data.get(pos).getRead()) {
                    holder.title.setTypeface(holder.title.getTypeface(), Typeface.NORMAL);
                    holder.img_unread.setVisibility(View.INVISIBLE);
                } else {
                    holder.img_unread.setVisibility(View.VISIBLE);
                    holder.title.setTypeface(holder.title.getTypeface(), Typeface.BOLD);
                }
                // The icon's tag, set below on each bind, gives the position to delete, and the
                // message id is read from data at that position.
                holder.mIvDelete.setOnClickListener(view -> {
                    selectedPos = (int) view.getTag();
                    selectedId = data.get(selectedPos).getId();
                    deleteMessageFromArray();
                });

                holder.radioBtn.setTag(pos);
                try {
                    holder.itemView.setTag(pos);
                    holder.itemView.setId(data.get(pos).getId());

                    holder.mIvDelete.setId(data.get(pos).getId());
                    holder.mIvDelete.setTag(pos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Replaces the list reference and redraws every row.
         */
        void updateData(ArrayList<Message> data) {
            this.data = data;
            notifyDataSetChanged();
        }

        /**
         * Each position gets its own view type, so a holder is never reused for a different
         * position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            final ImageView img_priority;
            final TextView message;
            final TextView title;
            final TextView txt_date;
            final RadioButton radioBtn;
            final ConstraintLayout consLay;
            final ConstraintLayout mConsDeleteLayout;
            final ImageView img_unread;
            final ImageView mIvDelete;

            MyViewHolder(View view) {
                super(view);
                img_priority = view.findViewById(R.id.img_priority);
                title = view.findViewById(R.id.txt_title);
                message = view.findViewById(R.id.txt_message);
                txt_date = view.findViewById(R.id.txt_date);
                radioBtn = view.findViewById(R.id.radioBtn);
                consLay = view.findViewById(R.id.consLay);
                mConsDeleteLayout = view.findViewById(R.id.mConsDeleteLayout);
                mIvDelete = view.findViewById(R.id.mIvDelete);
                img_unread = view.findViewById(R.id.img_unread);
            }
        }
    }

    // Orders messages newest first.
    static class MessageDateComparator implements Comparator<Message> {
        /**
         * Parses both dates with the pattern MM/dd/yyyy hh:mm a in the US locale. Comparing the
         * second value with the first puts later messages first. If either date fails to parse,
         * the pair counts as equal.
         */
        @Override
        public int compare(Message dataModel1, Message dataModel2) {
            try {
                String first = dataModel1.getDate();
                String second = dataModel2.getDate();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);

                long firstItem = simpleDateFormat.parse(first).getTime();
                long scondItem = simpleDateFormat.parse(second).getTime();

                return Long.compare(scondItem, firstItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

}
