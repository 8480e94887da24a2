/*
 * Shows an on-screen remote for a set-top box and turns each button press into a JSON POST to a
 * remote-command service for the selected box. onCreate builds the full-screen window and layout
 * and registers a broadcast receiver. One second later, checkSTB starts a once-a-minute token
 * expiry check and loads the STB list. A token refresh through Load_MdsToken then leads to
 * initViews, which binds the controls, while each failure leads to the retry layout. onClick maps
 * view ids to sendrequest, which stores the command in fields that each SendPostReqAsyncTask
 * copies when it is made, and the task's outcome drives the record/stop toggle. The common_class
 * instance cc holds the selected box, device id and tokens shared by all these steps, and the
 * pairing dialog reports back through the DialogOptionsInterface methods.
 */
package com.cyvafen.fision.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.interfaces.DialogOptionsInterface;
import com.cyvafen.fision.model.StbModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is the one click listener for every remote control, and it passes itself to
 * hotwireUtil.createRcuPairedDialog so that the dialog's choices come back to option1Selected,
 * option2Selected, option3Selected and alertDisplayed.
 */
public class RemoteControlActivity extends BaseActivity implements View.OnClickListener, DialogOptionsInterface {

    private static final String TAG = RemoteControlActivity.class.getSimpleName();
    Response_string<String> getResponse;
    private RelativeLayout bottomLayout, searchLayout, keyboardLayout, navigationLayout, relativeLayoutSearch, rel_btn_exit, relLay;
    private ImageView microPhone, exitButton, navigationEnter,
            channelUp, channelDown, buttonInfo, buttonSearch, buttonDvr, keyboard, record, menu, guide, rewind, playpause, forward,
            remoteUp, remoteRight, remoteDown, remoteLeft, btnKeyboard1, btnKeyboard2, btnKeyboard3, buttonOndemand, buttonRemoteBack, buttonLast, buttonExitBtn,
            btnKeyboard4, btnKeyboard5, btnKeyboard6, btnKeyboard7, btnKeyboard8, btnKeyboard9, btnKeyboard0, btnKeyboardOk, btnKeyboardDelete, buttonSkipback, buttonStop, buttonSkipforward;
    private RelativeLayout maskLayout;
    private LinearLayout actionBarCustom;
    private FrameLayout fragment_container;
    private Handler handlerToken;
    private Runnable runnable;
    private TextView txtCancel, img_retry;
    private EditText txtInput, txtInputSearch;
    private Context context;
    /**
     * Set by sendrequest. Each SendPostReqAsyncTask copies them when it is made, so it sends and
     * judges the request it was made for.
     */
    private String URL_BODY = "", PARAMS_VALUE = "", PARAMS_KEY = "";
    private View retrylayout;
    /**
     * Record button state: 1 means the next press sends record, -1 means it sends stop, and 0
     * means a request is in flight and presses are ignored. manageRecordStop moves it out of 0
     * when the task finishes.
     */
    private int btnRec = 1;
    public stbReciever stbReciever;
    /**
     * Holds the last recognized phrase for the voice path. onPostExecute of every command task
     * clears it, voice or not.
     */
    private String voiceInput = "";
    /**
     * True only for the length of the sendrequest call in onActivityResult, which is when a new
     * SendPostReqAsyncTask reads it.
     */
    private boolean voicecommand = false;
    /**
     * searchState and keyboardState record which panel replaces the navigation pad. Each toggle
     * method clears the other flag, so at most one is true at a time.
     */
    private boolean searchState;
    private boolean keyboardState;
    private ScrollView scrollview;
    private TextView stbName;
    private Toast toast;
    /**
     * Stays null if the window setup in onCreate throws, and hideStatusBar checks for that.
     */
    View decorView = null;
    private common_class cc;
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    protected HotwireSharedPreference sharedPreference;
    /**
     * When true, the next play/pause press sends play. It flips locally on every press, whatever
     * the request's outcome.
     */
    private boolean playpausedynamic = true;
    /**
     * Filled from the stored JSON list in getstblist. Its size decides whether tapping the box
     * name opens the chooser (two or more), shows a one-box message (one), or does nothing (none).
     */
    private ArrayList<StbModel> stbModels = new ArrayList<>();
    /**
     * Lets checkRetryLayout press retry automatically only once for the life of this activity
     * instance.
     */
    private boolean isRetryDefault = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // Window features must be requested before any content view is set, so this runs
            // before setContentView. A failure is caught so the activity still starts, with
            // decorView left null.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            decorView = this.getWindow().getDecorView();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // context, cc and sharedPreference are set before the receiver, the retry listener and the
        // delayed checkSTB, all of which read them.
        context = this;
        cc = new common_class(context);
        sharedPreference = new HotwireSharedPreference(context);
        super.onCreate(savedInstanceState);
        // xxxhdpi screens get their own layout. Both layouts must carry the same view ids, because
        // every later findViewById assumes them.
        if (hotwireUtil.getDeviceDensityString(context).equals("xxxhdpi")) {
            setContentView(R.layout.remotecontrol_layout_560);
        } else {
            setContentView(R.layout.remotecontrol_new_layout);
        }
        // The progress indicator stays up until initViews or the retry layout hides it.
        showProgressDialog();

        // Registered here and unregistered in onDestroy. An "stbResponse" broadcast rebuilds the
        // views and reruns checkSTB.
        registerreciever();
        actionBarCustom = (LinearLayout) findViewById(R.id.actionBar);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        maskLayout = (RelativeLayout) findViewById(R.id.mask_layout);
        exitButton = (ImageView) findViewById(R.id.button_exit);
        rel_btn_exit = (RelativeLayout) findViewById(R.id.rel_btn_exit);
        retrylayout = findViewById(R.id.retryLayout);
        ProgressBar progress = (ProgressBar) findViewById(R.id.progress);
        img_retry = (TextView) retrylayout.findViewById(R.id.txt_cntmanager);
        scrollview = (ScrollView) findViewById(R.id.scrollview);
        bottomLayout = (RelativeLayout) findViewById(R.id.bottom_layout);
        // Retry hides the remote and shows progress again. With an STB list and a stored
        // remote-control token it only rebuilds the views. Without the token it also refreshes it,
        // and success calls initViews a second time while an error brings the retry layout back.
        // Without an STB list it asks hotwireUtil to load one.
        img_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrylayout.setVisibility(View.GONE);
                showProgressDialog();
                scrollview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                if (HotwireUtil.isStbList(cc)) {
                    if (cc.getRemoteControlToken().length() > 0) {
                        initViews();
                    } else {
                        initViews();
                        Load_MdsToken(false);
                    }
                } else {
                    hotwireUtil.Load_STBList(context);
                }
            }
        });
        // Posted on the main thread one second after creation, so checkSTB runs after layout and
        // receiver setup are done.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkSTB();
            }
        }, 1000);
    }

    /**
     * Shows the remote and binds every control. It runs again on each token success, retry or
     * broadcast. Each run finds the views again and sets their listeners again, which replaces the
     * old listeners rather than adding more, since a view keeps one click listener.
     */
    private void initViews() {
        hotwireUtil.logs(TAG, " initViews ");
        // Hiding the mask re-enables the exit paths in onClick, which do nothing while the mask is
        // visible, as it is during a box switch.
        maskLayout.setVisibility(View.GONE);
        exitButton.setVisibility(View.VISIBLE);
        rel_btn_exit.setVisibility(View.VISIBLE);
        // stbName must be found before setStbName writes to it and before setOnClickListener
        // attaches to it.
        stbName = (TextView) findViewById(R.id.stb_name);
        setStbName();
        retrylayout.setVisibility(View.GONE);
        hideProgressDialog();
        scrollview.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        navigationLayout = (RelativeLayout) findViewById(R.id.navigation_layout);
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_layout);
        searchLayout = (RelativeLayout) findViewById(R.id.search_layout);
        btnKeyboard1 = (ImageView) findViewById(R.id.btn_keyboard_1);
        btnKeyboard2 = (ImageView) findViewById(R.id.btn_keyboard_2);
        btnKeyboard3 = (ImageView) findViewById(R.id.btn_keyboard_3);
        btnKeyboard4 = (ImageView) findViewById(R.id.btn_keyboard_4);
        btnKeyboard5 = (ImageView) findViewById(R.id.btn_keyboard_5);
        btnKeyboard6 = (ImageView) findViewById(R.id.btn_keyboard_6);
        btnKeyboard7 = (ImageView) findViewById(R.id.btn_keyboard_7);
        btnKeyboard8 = (ImageView) findViewById(R.id.btn_keyboard_8);
        btnKeyboard9 = (ImageView) findViewById(R.id.btn_keyboard_9);
        btnKeyboard0 = (ImageView) findViewById(R.id.btn_keyboard_0);
        btnKeyboardOk = (ImageView) findViewById(R.id.btn_keyboard_ok);
        btnKeyboardDelete = (ImageView) findViewById(R.id.btn_keyboard_delete);
        exitButton = (ImageView) findViewById(R.id.button_exit);
        microPhone = (ImageView) findViewById(R.id.button_microphone);
        navigationEnter = (ImageView) findViewById(R.id.button_navigation_enter);
        channelUp = (ImageView) findViewById(R.id.button_channel_up);
        channelDown = (ImageView) findViewById(R.id.button_channel_down);
        buttonDvr = (ImageView) findViewById(R.id.button_dvr);
        buttonInfo = (ImageView) findViewById(R.id.button_info);
        record = (ImageView) findViewById(R.id.button_record);
        keyboard = (ImageView) findViewById(R.id.button_keyboard);
        menu = (ImageView) findViewById(R.id.button_menu);
        guide = (ImageView) findViewById(R.id.button_guide);
        rewind = (ImageView) findViewById(R.id.button_rewind);
        playpause = (ImageView) findViewById(R.id.button_play_pause);
        forward = (ImageView) findViewById(R.id.button_forward);
        remoteDown = (ImageView) findViewById(R.id.button_remote_down);
        remoteUp = (ImageView) findViewById(R.id.button_remote_up);
        remoteRight = (ImageView) findViewById(R.id.button_remote_right);
        remoteLeft = (ImageView) findViewById(R.id.button_remote_left);
        txtInput = (EditText) findViewById(R.id.txt_input);
        txtInputSearch = (EditText) findViewById(R.id.txt_input_search);
        buttonSearch = (ImageView) findViewById(R.id.button_search);
        TextView txtChannelDown = (TextView) findViewById(R.id.ch_text);
        TextView txtChannelUp = (TextView) findViewById(R.id.channel_up_layout);
        relativeLayoutSearch = (RelativeLayout) findViewById(R.id.Rel_search_txt);
        txtCancel = (TextView) findViewById(R.id.txt_cancel);
        relLay = (RelativeLayout) findViewById(R.id.Rel_lay);
        buttonOndemand = (ImageView) findViewById(R.id.button_ondemand);
        buttonRemoteBack = (ImageView) findViewById(R.id.button_remote_back);
        buttonLast = (ImageView) findViewById(R.id.button_last);
        buttonExitBtn = (ImageView) findViewById(R.id.button_exit_btn);

        buttonSkipback = (ImageView) findViewById(R.id.button_skipback);
        buttonStop = (ImageView) findViewById(R.id.button_stop);
        buttonSkipforward = (ImageView) findViewById(R.id.button_skipforward);
        // INVISIBLE keeps the microphone's layout space but the view receives no touches, so the
        // voice path in onClick cannot be reached from it while it is hidden.
        microPhone.setVisibility(View.INVISIBLE);
        txtChannelDown.setText("CH -");
        txtChannelUp.setText("CH +");
        txtInput.setHint(context.getResources().getString(R.string.RCU_channel_input_toast));
        setOnClickListener();
        hideStatusBar();
        // If the selected box is not paired for remote control, the pairing dialog is shown on
        // every rebuild of the views.
        if (!hotwireUtil.isStbPairedRCU(cc)) {
            hotwireUtil.createRcuPairedDialog((Activity) context, RemoteControlActivity.this, cc);
        }
    }

    /**
     * Every control routes to onClick. The box-name label is included so that tapping it can open
     * the box chooser.
     */
    private void setOnClickListener() {
        rel_btn_exit.setOnClickListener(this);
        txtCancel.setOnClickListener(this);
        btnKeyboard1.setOnClickListener(this);
        btnKeyboard2.setOnClickListener(this);
        btnKeyboard3.setOnClickListener(this);
        btnKeyboard4.setOnClickListener(this);
        btnKeyboard5.setOnClickListener(this);
        btnKeyboard6.setOnClickListener(this);
        btnKeyboard7.setOnClickListener(this);
        btnKeyboard8.setOnClickListener(this);
        btnKeyboard9.setOnClickListener(this);
        btnKeyboard0.setOnClickListener(this);
        btnKeyboardOk.setOnClickListener(this);
        btnKeyboardDelete.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        microPhone.setOnClickListener(this);
        navigationEnter.setOnClickListener(this);
        remoteDown.setOnClickListener(this);
        remoteLeft.setOnClickListener(this);
        remoteRight.setOnClickListener(this);
        remoteUp.setOnClickListener(this);
        channelUp.setOnClickListener(this);
        channelDown.setOnClickListener(this);
        buttonInfo.setOnClickListener(this);
        buttonDvr.setOnClickListener(this);
        menu.setOnClickListener(this);
        keyboard.setOnClickListener(this);
        buttonSearch.setOnClickListener(this);
        record.setOnClickListener(this);
        guide.setOnClickListener(this);
        rewind.setOnClickListener(this);
        playpause.setOnClickListener(this);
        forward.setOnClickListener(this);
        buttonOndemand.setOnClickListener(this);
        buttonRemoteBack.setOnClickListener(this);
        buttonOndemand.setOnClickListener(this);
        buttonLast.setOnClickListener(this);
        buttonExitBtn.setOnClickListener(this);
        buttonSkipback.setOnClickListener(this);
        buttonStop.setOnClickListener(this);
        buttonSkipforward.setOnClickListener(this);
        stbName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A toast left from an earlier press is cancelled so that messages do not queue up behind
        // rapid presses.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        int id = v.getId();
        // The top exit area first closes an open number pad back to the navigation pad. Only when
        // no pad is open does it leave, and only while the mask is hidden. super.onBackPressed
        // skips this class's own onBackPressed fragment check.
        if (id == R.id.rel_btn_exit) {
            if (keyboardLayout.getVisibility() == View.VISIBLE) {
                keyboard.setSelected(false);
                keyboardState = false;
                navigationLayout.setVisibility(View.VISIBLE);
                keyboardLayout.setVisibility(View.GONE);
            } else {
                if (maskLayout.getVisibility() == View.GONE) {
                    super.onBackPressed();
                    hidekeyboard();
                }
            }
        } else if (id == R.id.button_exit_btn) {
            // Plain buttons post to RemoteCommand/<device>/button_press with {"button": name}. For
            // example, exit sends {"button":"exit","bypassExit":"true"}.
            sendrequest("button_press", "button", "exit");
        } else if (id == R.id.button_last) {
            sendrequest("button_press", "button", "recent");
        } else if (id == R.id.button_ondemand) {
            sendrequest("button_press", "button", "vod");
        } else if (id == R.id.button_remote_back) {
            sendrequest("button_press", "button", "back");
        } else if (id == R.id.txt_cancel) {
            searchVisibility();
        } else if (id == R.id.btn_keyboard_1) {
            appendChannelNumber("1");
        } else if (id == R.id.btn_keyboard_2) {
            appendChannelNumber("2");
        } else if (id == R.id.btn_keyboard_3) {
            appendChannelNumber("3");
        } else if (id == R.id.btn_keyboard_4) {
            appendChannelNumber("4");
        } else if (id == R.id.btn_keyboard_5) {
            appendChannelNumber("5");
        } else if (id == R.id.btn_keyboard_6) {
            appendChannelNumber("6");
        } else if (id == R.id.btn_keyboard_7) {
            appendChannelNumber("7");
        } else if (id == R.id.btn_keyboard_8) {
            appendChannelNumber("8");
        } else if (id == R.id.btn_keyboard_9) {
            appendChannelNumber("9");
        } else if (id == R.id.btn_keyboard_0) {
            appendChannelNumber("0");
        } else if (id == R.id.btn_keyboard_ok) {
            if (channelNumInputValidation()) {
                sendrequest("channel_tune", "channel", txtInput.getText().toString().trim());
                txtInput.setText("");
            }
        } else if (id == R.id.btn_keyboard_delete) {
            deleteChannelInputNum();
        } else if (id == R.id.button_keyboard) {
            toggleKeyboardVisibility();
        } else if (id == R.id.button_search) {
            searchVisibility();
        } else if (id == R.id.button_navigation_enter) {
            sendrequest("button_press", "button", "select");
        } else if (id == R.id.button_remote_right) {
            sendrequest("button_press", "button", "right");
        } else if (id == R.id.button_remote_left) {
            sendrequest("button_press", "button", "left");
        } else if (id == R.id.button_remote_up) {
            sendrequest("button_press", "button", "up");
        } else if (id == R.id.button_remote_down) {
            sendrequest("button_press", "button", "down");
        } else if (id == R.id.button_channel_up) {
            sendrequest("button_press", "button", "channelup");
        } else if (id == R.id.button_channel_down) {
            sendrequest("button_press", "button", "channeldown");
        } else if (id == R.id.button_info) {
            sendrequest("button_press", "button", "info");
        } else if (id == R.id.button_record) {
            // btnRec == 0 means a record/stop request is still pending
            if (btnRec == 1) {
                // Trace: with btnRec at 1 a press sets 0 and sends record. Success sets -1, so the
                // next press sends stop, and success on that sets 1 again. While btnRec is 0,
                // further presses send nothing.
                btnRec = 0;
                sendrequest("button_press", "button", "record");
            } else if (btnRec == -1) {
                btnRec = 0;
                sendrequest("button_press", "button", "stop");
            }
        } else if (id == R.id.button_menu) {
            sendrequest("button_press", "button", "menu");
        } else if (id == R.id.button_guide) {
            sendrequest("button_press", "button", "guide");
        } else if (id == R.id.button_rewind) {
            sendrequest("button_press", "button", "rwd");
        } else if (id == R.id.button_play_pause) {
            // Nothing is read back from the box, so the first press after opening always sends
            // play and each press after that alternates.
            if (playpausedynamic == true) {
                playpausedynamic = false;
                sendrequest("button_press", "button", "play");
            } else {
                playpausedynamic = true;
                sendrequest("button_press", "button", "pause");
            }
        } else if (id == R.id.button_forward) {
            sendrequest("button_press", "button", "ffwd");
        } else if (id == R.id.button_dvr) {
            sendrequest("button_press", "button", "recordedtv");
        } else if (id == R.id.button_skipback) {
            sendrequest("button_press", "button", "skipback");
        } else if (id == R.id.button_stop) {
            sendrequest("button_press", "button", "stop");
        } else if (id == R.id.button_skipforward) {
            sendrequest("button_press", "button", "skipfwd");
        } else if (id == R.id.button_microphone) {
            startVoiceRecognitionActivity();
        } else if (id == R.id.button_exit) {
            if (maskLayout.getVisibility() == View.GONE) {
                super.onBackPressed();
                hidekeyboard();
            }
        } else if (id == R.id.stb_name) {
            // The chooser is only useful with two or more boxes. With one box a message is shown,
            // and with an empty list the tap is ignored.
            if (stbModels.size() > 0) {
                if (stbModels.size() > 1) {
                    showalertforDvrSelectionDynamic();
                } else {
                    hotwireUtil.showToast(context, context.getResources().getString(R.string.stb_one_msg), Toast.LENGTH_SHORT);
                }
            }
        }
        if (toast != null) {
            toast.show();
        }
    }

    /**
     * Closes the search panel and clears searchState first, so the number pad and search never
     * show together. Mode 1 anchors the content below the exit button. Opening the pad also
     * empties the channel field.
     */
    private void toggleKeyboardVisibility() {
        hidekeyboard();
        searchLayout.setVisibility(View.GONE);
        buttonSearch.setSelected(false);
        relativeLayoutSearch.setVisibility(View.GONE);
        exitButton.setVisibility(View.VISIBLE);
        rel_btn_exit.setVisibility(View.VISIBLE);
        setRelativelayoutBelow(1);
        searchState = false;
        if (keyboardState) {
            keyboard.setSelected(false);
            keyboardState = false;
            navigationLayout.setVisibility(View.VISIBLE);
            keyboardLayout.setVisibility(View.GONE);
        } else {
            keyboard.setSelected(true);
            keyboardState = true;
            navigationLayout.setVisibility(View.GONE);
            keyboardLayout.setVisibility(View.VISIBLE);
            txtInput.setText("");
        }
    }

    /**
     * The number pad is closed first, so that opening search never leaves both panels showing.
     */
    private void searchVisibility() {
        hideStatusBar();
        hidekeyboard();
        keyboardLayout.setVisibility(View.GONE);
        keyboard.setSelected(false);
        keyboardState = false;
        if (searchState) {
            // setRelativelayoutBelow reads searchState before it is flipped here. When closing,
            // searchState is still true, so the content goes back below the exit button at full
            // height.
            setRelativelayoutBelow(0);
            buttonSearch.setSelected(false);
            searchState = false;
            // While search is open the scroll view fits system windows. The exit controls are
            // hidden then, so only the cancel text or the search button closes the panel.
            scrollview.setFitsSystemWindows(false);
            navigationLayout.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.GONE);
            relativeLayoutSearch.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            rel_btn_exit.setVisibility(View.VISIBLE);
        } else {
            // When opening, searchState is still false at this call, so the content is placed
            // below the search text row and wraps its height.
            setRelativelayoutBelow(0);
            buttonSearch.setSelected(true);
            searchState = true;
            scrollview.setFitsSystemWindows(true);
            navigationLayout.setVisibility(View.GONE);
            searchLayout.setVisibility(View.VISIBLE);
            txtInputSearch.setText("");
            relativeLayoutSearch.setVisibility(View.VISIBLE);
            exitButton.setVisibility(View.GONE);
            rel_btn_exit.setVisibility(View.GONE);
        }
    }

    /**
     * The fields must be set before the task is created, because SendPostReqAsyncTask copies them
     * in its field initializers. They are overwritten even when no request is sent. The request
     * goes out only if a device id and an STB list both exist and the network is up; otherwise a
     * toast explains which check failed.
     */
    private void sendrequest(String url_body, String param_key, String param_value) {
        URL_BODY = url_body;
        PARAMS_KEY = param_key;
        PARAMS_VALUE = param_value;
        if (isStbAvialable()) {
            if (hotwireUtil.isNetConnected(context, false)) {
                new SendPostReqAsyncTask().execute();
            } else {
                hotwireUtil.customToast(context, getString(R.string.no_internet_dialog_title), Toast.LENGTH_SHORT);
            }
        } else {
            Toast.makeText(context, getString(R.string.nodevices), Toast.LENGTH_SHORT).show();
        }
    }

    public void startVoiceRecognitionActivity() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Google Voice Recognition Demo...");
        // Request code 1234 is the one onActivityResult matches to recognize the reply.
        startActivityForResult(intent, 1234);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or other results are ignored. Whatever the number of results, voiceInput ends
        // as entry 0 of the list.
        if (requestCode == 1234 && resultCode == RESULT_OK) {
            ArrayList<String> thingsYouSaid = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            for (int i = 0; i < thingsYouSaid.size(); i++) {
                voiceInput = thingsYouSaid.get(0);
            }
            // An empty phrase sends nothing, and voicecommand stays false.
            if (checkVoiceInput()) {
                voicecommand = true;
                // An empty URL body with voicecommand set makes the task post to the Voice
                // endpoint with {"utterance": text}. The task has taken the flag, so the next
                // request goes back to RemoteCommand.
                sendrequest("", "utterance", voiceInput);
                voicecommand = false;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Unless the orientation is locked, it is reset to unspecified after every configuration
        // change.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    /**
     * Sets the record button for the next press from the outcome of a request for that command.
     * Success after "record" gives -1 (next press sends stop), and success after "stop" gives 1.
     * Failure restores the value before the press. Any other command leaves btnRec unchanged.
     */
    private void manageRecordStop(boolean status, String command) {
        if (status) {
            if (command.equals("record")) {
                btnRec = -1;
            } else if (command.equals("stop")) {
                // button_stop also sends "stop", so its success sets btnRec to 1 here as well, and
                // the next record press sends record.
                btnRec = 1;
            }
        } else {
            if (command.equals("record")) {
                btnRec = 1;
            } else if (command.equals("stop")) {
                // This branch also runs after a failed button_stop press, even if record was never
                // pressed, so the next record press then sends stop.
                btnRec = -1;
            }
        }
    }

    private boolean channelNumInputValidation() {
        // Surrounding whitespace is ignored, and a blank field shows the same text as the field's
        // hint instead of sending.
        String channelInputNumber = txtInput.getText().toString().trim();
        if (channelInputNumber.length() > 0) {
            return true;
        } else {
            Toast.makeText(this, getResources().getString(R.string.RCU_channel_input_toast), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Caps the channel field at four characters: "123" plus "4" gives "1234", and a further digit
     * only shows a toast. An empty field takes the digit directly. A field holding only whitespace
     * takes nothing.
     */
    private void appendChannelNumber(String number) {
        String channelInputNumber = txtInput.getText().toString().trim();
        if (!TextUtils.isEmpty(channelInputNumber)) {
            if (txtInput.getText().toString().length() <= 3) {
                channelInputNumber = channelInputNumber + number;
                txtInput.setText(channelInputNumber);
            } else {
                Toast.makeText(this, getResources().getString(R.string.RCU_channel_input_num_toast), Toast.LENGTH_SHORT).show();
            }
        } else {
            if (txtInput.getText().toString().length() <= 0) {
                txtInput.setText(number);
            }
        }
    }

    private void deleteChannelInputNum() {
        // Removes the last character. On an empty field this does nothing.
        String channelInputNumber = txtInput.getText().toString();
        if (channelInputNumber.length() > 0) {
            channelInputNumber = channelInputNumber.substring(0, channelInputNumber.length() - 1);
            txtInput.setText(channelInputNumber);
        }
    }

    private boolean checkVoiceInput() {
        if (voiceInput.length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the fullscreen flag is set, so it is applied again in onResume, initViews and
     * searchVisibility rather than relied on once.
     */
    private void hideStatusBar() {
        if (decorView != null) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    /**
     * The soft keyboard can only be hidden through a focused view's window token, so with no focus
     * nothing happens.
     */
    private void hidekeyboard() {
        InputMethodManager inputMode = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null && inputMode != null) {
            inputMode.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            inputMode.hideSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Mode 1 always anchors relLay below the exit button at full height. Mode 0 depends on the
     * current searchState: if it is false, relLay goes below the search text row with wrapped
     * height; if it is true, relLay goes below the exit button at full height.
     */
    private void setRelativelayoutBelow(int value) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (value == 0) {
            if (searchState == false) {
                lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.BELOW, R.id.Rel_search_txt);
            } else {
                lp.addRule(RelativeLayout.BELOW, R.id.button_exit);
            }
        } else {
            lp.addRule(RelativeLayout.BELOW, R.id.button_exit);
        }
        relLay.setGravity(Gravity.CENTER);
        relLay.setLayoutParams(lp);
    }

    /**
     * Both a stored device id and a stored STB list are needed before any command is sent.
     */
    private boolean isStbAvialable() {
        if (cc.getDeviceid().length() > 0 && HotwireUtil.isStbList(cc)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the remote for the connection-timeout retry screen, then lets checkRetryLayout press
     * retry once automatically.
     */
    private void showRetryLayout() {
        try {
            changeStringsRetryMDS();
            retrylayout.setVisibility(View.VISIBLE);
            hideProgressDialog();
            scrollview.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            checkRetryLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getstblist() {
        hotwireUtil.logs(TAG, " get STB list");
        try {
            // The list is reset first, so a missing or blank stored list leaves it empty and leads
            // to the retry layout. If parsing throws, the stack trace is printed and the screen is
            // left as it is.
            stbModels = new ArrayList<>();
            if (!TextUtils.isEmpty(cc.getstblist())) {
                stbModels = new Gson().fromJson(cc.getstblist(), new TypeToken<ArrayList<StbModel>>() {
                }.getType());
            }
            if (stbModels.size() > 0) {
                hotwireUtil.logs("stbModels", String.valueOf(stbModels.size()));
                // With at least one box the token is refreshed without a box change, and success
                // shows the remote.
                Load_MdsToken(false);
            } else {
                showRetryLayout();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showalertforDvrSelectionDynamic() {
        // Dialog rows are the boxes' locations, in stbModels order, so a row index is also a
        // stbModels index.
        CharSequence[] items = new CharSequence[stbModels.size()];
        for (int i = 0; i < stbModels.size(); i++) {
            items[i] = stbModels.get(i).getEbsLocation();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(RemoteControlActivity.this, R.style.RadioDialogTheme);
        builder.setTitle(getResources().getString(R.string.select_box));
        // The stored index preselects the current box. OK starts disabled in onShow and is enabled
        // by the first row tap.
        final int pos = new common_class(RemoteControlActivity.this).getDVRslected_pos();
        builder.setSingleChoiceItems(items, pos, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ((AlertDialog) dialog).getButton(
                        AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                ((AlertDialog) dialog).getButton(
                        AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(RemoteControlActivity.this, R.color.comm_Popup_Textcolor));
            }
        });

        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog alert = (AlertDialog) dialog;
                // Nothing changes unless a row is checked and it differs from the preselected
                // index.
                if (alert.getListView().getCheckedItemPosition() != -1) {
                    if (pos != alert.getListView().getCheckedItemPosition()) {
                        // The old subscriber id is kept before cc is overwritten, so that the
                        // change below can be detected.
                        String mrsub = cc.getMrsubID();
                        int position = alert.getListView().getCheckedItemPosition();
                        // The base address for later RemoteCommand and Voice posts is set to a
                        // fixed value on every switch.
                        new common_class(RemoteControlActivity.this).setIpaddr("https://voice.remote-dvr.example/RemoteDVRApi/api/v1/");
                        new common_class(RemoteControlActivity.this).setDVRslected_pos(position);
                        new common_class(RemoteControlActivity.this).setLivingroom_DVRslected(false);
                        // cc now describes the chosen box, and its equipment GUID becomes the
                        // device id used in command URLs.
                        cc.setMrsubID(stbModels.get(position).getMrSubscriberId());
                        cc.setequipGuid(stbModels.get(position).getEquipmentGuid());
                        cc.setebsLoc(stbModels.get(position).getEbsLocation());
                        cc.setMrSubIdDVREnabled(stbModels.get(position).isMrSubIdDvr());
                        cc.setIsRcuPaired(stbModels.get(position).isPairedForRemoteControl());
                        cc.setDeviceid(stbModels.get(position).getEquipmentGuid());
                        setStbName();
                        dialog.dismiss();

                        // A different subscriber needs a new token: the "dvr_menu" broadcast is
                        // sent, the exit controls are hidden, the mask is shown, and the token is
                        // refreshed as a box change. initViews lifts the mask on success. The same
                        // subscriber only needs the pairing check.
                        if (!mrsub.equals(stbModels.get(position).getMrSubscriberId())) {
                            context.sendBroadcast(new Intent().setAction("dvr_menu"));
                            exitButton.setVisibility(View.INVISIBLE);
                            rel_btn_exit.setVisibility(View.INVISIBLE);
                            maskLayout.setVisibility(View.VISIBLE);
                            Load_MdsToken(true);
                        } else {
                            if (!hotwireUtil.isStbPairedRCU(cc)) {
                                hotwireUtil.createRcuPairedDialog((Activity) context, RemoteControlActivity.this, cc);
                            }
                        }
                    }
                }
            }
        });
        hotwireUtil.logs("analyse cancel RCU ", context.getResources().getString(R.string.cancel));
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.setCancelable(true);
        final AlertDialog alert = builder.create();
        // Styles the buttons once the dialog is shown, because the buttons do not exist before
        // show. OK is greyed out and disabled until a row is picked.
        alert.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                AlertDialog alertDialog = (AlertDialog) dialog;
                Button okayButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button cancelButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) okayButton.getLayoutParams();
                LinearLayout.LayoutParams layoutParams_cancel = (LinearLayout.LayoutParams) okayButton.getLayoutParams();
                layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
                layoutParams_cancel.width = LinearLayout.LayoutParams.FILL_PARENT;
                okayButton.setEnabled(false);
                okayButton.setTextColor(Color.DKGRAY);
                okayButton.setAllCaps(false);
                cancelButton.setEnabled(true);
                cancelButton.setTextColor(ContextCompat.getColor(RemoteControlActivity.this, R.color.comm_Popup_Textcolor));
                cancelButton.setAllCaps(false);
                alertDialog.getListView().setDivider(ContextCompat.getDrawable(RemoteControlActivity.this, R.drawable.grey_line));
            }
        });
        // The fullscreen flag is applied again before the dialog opens.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        alert.show();
        // Set after show, this replaces the builder's cancelable setting, so back and outside
        // touches do not close the dialog; only OK or Cancel do.
        alert.setCancelable(false);
        hotwireUtil.alertBtnsCenterAlignAppAlert(alert, this);
    }

    private void setStbName() {
        // Shows the stored box location, or the no-devices text when sending is not possible.
        if (isStbAvialable()) {
            stbName.setText(cc.getebsLoc());
        } else {
            stbName.setText(getString(R.string.nodevices));
        }
    }

    /**
     * Stops the token timer. onResume posts it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (handlerToken != null) {
            handlerToken.removeCallbacks(runnable);
        }
    }

    /**
     * Stops the token timer, cancels a running token download, and unregisters the receiver that
     * onCreate registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerToken != null) {
            handlerToken.removeCallbacks(runnable);
        }
        if (UploadMakerTest != null) {
            if (UploadMakerTest.getStatus() == AsyncTask.Status.RUNNING) {
                UploadMakerTest.cancel(true);
            }
        }
        unRegisterReciever();
    }

    private UploadMakerTest UploadMakerTest;

    /**
     * Downloads a token as JSON and stores its parts in cc. A non-empty subscriber id is appended
     * as Token/<id> to the given URL.
     */
    public class UploadMakerTest extends AsyncTask<String, String, String> {
        private final boolean type;
        private final List<NameValuePair> Params;
        private final ArrayList<String> headers;
        private final String Access_token;
        private final common_class cc;
        private String URL = "";

        UploadMakerTest(Context c, String Uri, List<NameValuePair> Param, String access_token, ArrayList<String> header, Response_string<String> response, boolean BodyType) {
            this.URL = Uri;
            this.Params = Param;
            this.headers = header;
            this.type = BodyType;
            this.Access_token = access_token;
            cc = new common_class(c);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            hotwireUtil.logs("asyncPreEx", "asyncPreEx");
        }

        @Override
        public String doInBackground(String... paths) {
            hotwireUtil.logs("asyncBack", "asyncBack");
            try {
                HttpURLConnection httpURLConnection = null;
                if (cc.getMrsubID().length() > 0) {
                    URL = URL + "Token/" + cc.getMrsubID();
                }
                // Only the GET branch opens a connection. With BodyType true the reader stays null
                // and the result is an empty string.
                if (type) {
                    HttpPost httpPost = new HttpPost(URL);
                    UrlEncodedFormEntity entity = new UrlEncodedFormEntity(Params);
                    httpPost.setEntity(entity);
                } else {
                    httpURLConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(URL).openConnection());
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    httpURLConnection.setRequestProperty("Accept", "*/*");
                    httpURLConnection.setRequestProperty("Authorization", "Bearer " + Access_token);
                    // Both connecting and reading time out after 20000 ms each.
                    httpURLConnection.setConnectTimeout(20000);
                    httpURLConnection.setReadTimeout(20000);
                    // When headers is non-empty, entry 0 is used as a header name and entry 1 as
                    // its value.
                    if (headers.size() > 0) {
                        httpURLConnection.setRequestProperty(headers.get(0), headers.get(1));
                    }
                }
                BufferedReader r = null;
                if (httpURLConnection != null) {
                    r = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                }
                StringBuilder total = new StringBuilder();
                String line;
                if (r != null) {
                    while ((line = r.readLine()) != null) {
                        total.append(line).append('\n');
                    }
                }
                return total.toString();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hotwireUtil.logs("asyncPOst", "asyncPOst");
            // Stored tokens are cleared before parsing, so a failed parse leaves cc without
            // tokens.
            cc.setTokenEmpty();
            try {
                if (result != null && result.length() > 0) {
                    JSONObject objectMain = new JSONObject(result);
                    if (result.contains("Token"))
                        cc.setMDSToken(objectMain.getString("Token"));
                    cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                    if (result.contains("RemoteControlToken"))
                        cc.setRemoteControlToken(objectMain.getString("RemoteControlToken"));
                    if (result.contains("ExpirationDate"))
                        cc.setMDSToken_Expiry(objectMain.getString("ExpirationDate"));
                    // The remote is only shown if an STB list is stored; otherwise the retry
                    // layout appears.
                    if (hotwireUtil.isnotempty(cc.getstblist())) {
                        initViews();
                    } else {
                        showRetryLayout();
                    }
                } else {
                    showRetryLayout();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                showRetryLayout();
            }
        }
    }

    /**
     * Delegates the refresh to HotwireNetworkRequest. Success shows the remote and an error shows
     * the retry layout. isStbChanged is passed through as given.
     */
    public void Load_MdsToken(boolean isStbChanged) {
        try {
            hotwireUtil.logs(TAG, " Load Mds Token");
            HotwireNetworkRequest.refreshMDSToken(sharedPreference, RemoteControlActivity.this, isStbChanged, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject response) {
                    initViews();
                }

                @Override
                public void onTokenRefreshError(VolleyError error) {
                    error.printStackTrace();
                    showRetryLayout();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void readresponseToken() {
        // Builds a token callback that parses like UploadMakerTest.onPostExecute. An empty result
        // or a parse error calls retry, which starts checkSTB over.
        getResponse = new Response_string<String>() {

            @Override
            public void OnRead_response(String result) {

                cc.setTokenEmpty();
                try {
                    if (result != null && result.length() > 0) {
                        JSONObject objectMain = new JSONObject(result);
                        if (result.contains("Token")) {
                            cc.setMDSToken(objectMain.getString("Token"));
                            cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                        }
                        if (result.contains("RemoteControlToken"))
                            cc.setRemoteControlToken(objectMain.getString("RemoteControlToken"));
                        if (result.contains("ExpirationDate"))
                            cc.setMDSToken_Expiry(objectMain.getString("ExpirationDate"));
                        if (hotwireUtil.isnotempty(cc.getstblist())) {
                            initViews();
                        }
                    } else {
                        retry();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    retry();
                }
            }

        };
    }

    /**
     * Restarts the whole load sequence through checkSTB. Errors are only printed.
     */
    public void retry() {
        Log.e(TAG, " retry: ");
        try {
            checkSTB();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the once-a-minute token expiry check and loads the STB list. Without an STB list or a
     * stored box location it shows the retry layout and auto-presses retry once.
     */
    private void checkSTB() {
        try {
            hotwireUtil.logs("retry000", "retry000");
            hotwireUtil.logs(TAG, " check STB ");
            if (HotwireUtil.isStbList(cc)) {
                // A new Handler and Runnable are created on each call, so the one stored before
                // is removed first. onPause and onDestroy remove the one stored last.
                if (handlerToken != null) {
                    handlerToken.removeCallbacks(runnable);
                }
                handlerToken = new Handler();
                // checks the token expiry once a minute
                runnable = new Runnable() {
                    @Override
                    public void run() {
                        cc.TokenTimeout();
                        handlerToken.postDelayed(this, 60000);
                    }
                };
                // post, rather than postDelayed, runs the first expiry check at once. Each run
                // then schedules the next one 60000 ms later.
                handlerToken.post(runnable);
                // A stored box location is also required. Without one the retry layout is shown
                // even though the list exists.
                if (cc.getebsLoc().length() > 0) {
                    getstblist();
                } else {
                    showRetryLayout();
                }
            } else {
                // The same steps as showRetryLayout, used when no STB list is stored.
                changeStringsRetryMDS();
                retrylayout.setVisibility(View.VISIBLE);
                hideProgressDialog();
                scrollview.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                checkRetryLayout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void registerreciever() {
        stbReciever = new stbReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("stbResponse");
        // From API 33, dynamically registered receivers must declare an export flag. This one is
        // not exported; the broadcast comes from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(stbReciever, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(stbReciever, intentFilter);
        }
    }

    private void unRegisterReciever() {
        // stbReciever is set in onCreate, so this unregisters the receiver registered there.
        if (stbReciever != null) {
            unregisterReceiver(stbReciever);
        }
    }

    /**
     * Presses retry once, on the first failure only, by running the retry listener from onCreate
     * directly. A second failure leaves the retry screen up for the user.
     */
    private void checkRetryLayout() {
        if (retrylayout.getVisibility() == View.VISIBLE && isRetryDefault) {
            isRetryDefault = false;
            img_retry.performClick();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideStatusBar();
        // Removing before posting keeps a single chain of expiry checks, and the first check after
        // a pause runs at once. Before checkSTB has run, handlerToken is null and nothing is
        // posted.
        if (handlerToken != null) {
            handlerToken.removeCallbacks(runnable);
            handlerToken.post(runnable);
        }
    }

    private class stbReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            hotwireUtil.logs("RCU", "inrecieve");
            initViews();
            retry();

        }
    }

    /**
     * Fills the retry screen with the connection-timeout image and texts, hides the extra message,
     * and labels the button as retry.
     */
    private void changeStringsRetryMDS() {
        ((ImageView) retrylayout.findViewById(R.id.ic_app_offline)).setImageResource(R.drawable.ic_app_offline);
        ((TextView) retrylayout.findViewById(R.id.txt_notConfigured)).setText(getResources().getString(R.string.connectionTimeout));
        ((TextView) retrylayout.findViewById(R.id.txt_configuremsg)).setText(getResources().getString(R.string.connectionTimeoutMessage));
        ((TextView) retrylayout.findViewById(R.id.txt_msg)).setVisibility(View.GONE);
        ((TextView) retrylayout.findViewById(R.id.txt_cntmanager)).setText(getResources().getString(R.string.retry));
    }


    /**
     * Shows an HtmlTextFragment over the remote, with the toolbar as the action bar and an up
     * arrow. Back or up then reaches removeFragments. toolbar and toolbar_title are inherited
     * fields.
     */
    @Override
    public void option1Selected(androidx.appcompat.app.AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            actionBarCustom.setVisibility(View.VISIBLE);
            fragment_container.setVisibility(View.VISIBLE);
            alertDialog.dismiss();
            hidekeyboard();
            HtmlTextFragment fragment = new HtmlTextFragment();
            hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, getString(R.string.article), true, true);
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle(null);
            toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setIcon(null);
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setHomeButtonEnabled(true);
                toolbar_title.setText(getString(R.string.article));
            }
        }
    }

    @Override
    public void option2Selected(androidx.appcompat.app.AlertDialog alertDialog) {
        // Hides the fragment area and shows progress while the STB list is reloaded. Without a
        // stored list nothing is requested and the progress indicator stays up.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            fragment_container.setVisibility(View.GONE);
            actionBarCustom.setVisibility(View.GONE);
            retrylayout.setVisibility(View.GONE);
            showProgressDialog();
            scrollview.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            if (HotwireUtil.isStbList(cc)) {
                hotwireUtil.Load_STBList(context);
            }
        }
    }

    @Override
    public void option3Selected(androidx.appcompat.app.AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            // Dismisses the dialog and closes the activity.
            finish();
        }
    }

    /**
     * Finishes the activity when the dialog is dismissed while neither the
     * fragment container nor the progress indicator is showing.
     */
    @Override
    public void alertDisplayed(androidx.appcompat.app.AlertDialog alertDialog) {
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // option1Selected makes the fragment container visible before it dismisses the
                    // dialog, so that choice keeps the activity open. Any dismissal seen with the
                    // container gone and no progress showing ends the activity.
                    if (fragment_container.getVisibility() == View.GONE && !getProgressVisibility()) {
                        finish();
                    }
                }
            });
        }
    }

    /**
     * Removes the article fragment and returns to the remote. Committing with state loss allowed
     * avoids an exception if state was already saved. If the box is still unpaired, the pairing
     * dialog opens again.
     */
    private void removeFragments() {
        if (fragment_container != null) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);

            if (fragment != null) {
                getSupportFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
            }
            if (!hotwireUtil.isStbPairedRCU(cc)) {
                hotwireUtil.createRcuPairedDialog((Activity) context, RemoteControlActivity.this, cc);
            }
            actionBarCustom.setVisibility(View.GONE);
            fragment_container.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // While the article is showing, back only closes it. Otherwise back leaves the activity.
        if (fragment_container.getVisibility() == View.VISIBLE) {
            removeFragments();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow enabled in option1Selected is handled exactly like back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends one remote command: the URL_BODY, PARAMS_KEY, PARAMS_VALUE and voicecommand fields as
     * they were when sendrequest made the task, so a later press does not change what it sends.
     */
    private class SendPostReqAsyncTask extends AsyncTask<String, Void, String> {
        private final String URL_BODY = RemoteControlActivity.this.URL_BODY,
                PARAMS_KEY = RemoteControlActivity.this.PARAMS_KEY,
                PARAMS_VALUE = RemoteControlActivity.this.PARAMS_VALUE;
        private final boolean voicecommand = RemoteControlActivity.this.voicecommand;
        /**
         * Status code of this task's own request. It stays 0 when execute never returns.
         */
        private int response_code;

        @Override
        protected String doInBackground(String... params) {
            String data = "";
            InputStream inputStream = null;
            HttpResponse httpResponse = null;
            StringBuilder sb = new StringBuilder();
            try {
                // Each request uses a fresh client, and the device id is read from storage in the
                // background.
                HttpClient client = new DefaultHttpClient();
                String deviceID = new common_class(RemoteControlActivity.this).getDeviceid();
                String appendURL = "";
                HttpPost httpPost;
                // Only the voice path sets voicecommand, for its one request.
                if (voicecommand) {
                    appendURL = "Voice";
                    // Voice posts go to base + "Voice/" + device with {"utterance": text}.
                    // Commands go to base + "RemoteCommand/" + device + "/" + URL_BODY.
                    httpPost = new HttpPost(new common_class(RemoteControlActivity.this).getIpaddr() + appendURL + "/" + deviceID);
                } else {
                    appendURL = "RemoteCommand";
                    httpPost = new HttpPost(new common_class(RemoteControlActivity.this).getIpaddr() + appendURL + "/" + deviceID + "/" + URL_BODY);
                }

                JSONObject json = new JSONObject();
                json.put(PARAMS_KEY, PARAMS_VALUE);
                // Every button press adds "bypassExit":"true" to its body. Channel tunes and voice
                // requests do not.
                if (PARAMS_KEY.equals("button")) {
                    json.put("bypassExit", "true");
                }
                // Seek buttons add a 30000 duration, so rwd sends
                // {"button":"rwd","bypassExit":"true","duration":30000}.
                if (PARAMS_VALUE.equals("rwd") || PARAMS_VALUE.equals("ffwd") || PARAMS_VALUE.equals("skipback") || PARAMS_VALUE.equals("skipfwd")) {
                    json.put("duration", 30000);
                }
                data = json.toString();
                hotwireUtil.logs("Remote command url", " " + httpPost.toString().concat("  ").concat(data).concat(URL_BODY));
                StringEntity se = new StringEntity(data);
                httpPost.setEntity(se);
                httpPost.setHeader("Accept", "application/json");
                httpPost.setHeader("Content-type", "application/json");
                // The bearer token is the remote-control token in cc, as stored when the task
                // runs.
                httpPost.setHeader("Authorization", "Bearer " + cc.getRemoteControlToken());
                httpResponse = FirebasePerfHttpClient.execute(client, httpPost);
                inputStream = httpResponse.getEntity().getContent();
                if (inputStream != null) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                    String line;
                    // Lines are joined with no separator between them.
                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    inputStream.close();
                } else {
                    // With no content stream, the placeholder text makes the result non-empty, so
                    // onPostExecute counts it as a failure unless the code is 200.
                    sb = new StringBuilder("Did not work!");
                }
                // response_code is set only when execute returns. If anything throws before this
                // line it stays 0.
                response_code = httpResponse.getStatusLine().getStatusCode();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // After an exception, whatever text was read so far is still returned, possibly an
            // empty string.
            data = sb.toString();
            return data;
        }

        @Override

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                voiceInput = "";
                // A non-empty body with any code but 200 is a failure, so a 401 with text restores
                // btnRec. An empty body counts as success whatever the code, including when the
                // request threw before any text was read.
                if (!result.equals("") && response_code != 200) {
                    response_code = 0;
                    manageRecordStop(false, PARAMS_VALUE);
                } else {
                    manageRecordStop(true, PARAMS_VALUE);
                    hotwireUtil.logs("Remote command res", " " + PARAMS_KEY + " " + PARAMS_VALUE + response_code);
                    response_code = 0;
                }
            } catch (Exception e) {
                // If classification itself throws, the command is treated as failed.
                response_code = 0;
                manageRecordStop(false, PARAMS_VALUE);
                e.printStackTrace();
            }
        }
    }
}
