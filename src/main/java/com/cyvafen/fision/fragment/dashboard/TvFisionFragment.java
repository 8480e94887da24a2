/*
 * Builds the Fision TV dashboard: a fragment that checks for a stored set-top box list, refreshes
 * the MDS token, loads DVR disk usage and then fills a menu of rows for box selection, guide,
 * channel lineup, remote control and recordings. Control runs from onCreateView's posted checkSTB
 * to getstblist, then to Load_MdsToken, then to disksapcecall/Getstorageinfo, whose onPostExecute
 * calls initViews, which refreshes the token again and calls loadView. The isviewloaded and
 * isDiskLoaded flags are shared across these steps so the menu and disk request are not repeated
 * on each pass. Box, token and subscriber state live in common_class. When the box list or token
 * is missing, retry, contact-manager or call layouts are shown instead.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.RemoteControlActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.recordings.Guide_Search_Viewpager_Fragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelLineupFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragmentNew;
import com.cyvafen.fision.fragment_new.dashboard.recordings.HtmlTextFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.PastRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.ScheduledRecordingsFragment;
import com.cyvafen.fision.fragment_new.dashboard.recordings.SeriesRecordingsFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.DialogOptionsInterface;
import com.cyvafen.fision.model.EPGSelectedDaySingelton;
import com.cyvafen.fision.model.GuideProgramSearchSingelton;
import com.cyvafen.fision.model.StbModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.SharedPreferenceManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the channel lineup icon click, the phone-call confirmation callbacks and the
 * three-option dialog callbacks, besides the fragment lifecycle.
 */
public class TvFisionFragment extends BaseFragment implements View.OnClickListener, DialogButtonListener, DialogOptionsInterface {

    /*Identifier*/
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.TvFisionFragment";
    /* Variable Declarations */
    private RelativeLayout Rel_record;
    /**
     * Boxes parsed from cc.getstblist() in getstblist; its index i is the same as item i in the
     * box chooser dialog, so the checked position indexes straight into this list.
     */
    private ArrayList<StbModel> stbModels = new ArrayList<>();
    private View view;
    private Context context;

    private LinearLayout listContainer;
    private LinearLayout dvrSpaceLayout;
    /**
     * Assigned only by readresponseToken, which stores a token-parsing callback here.
     */
    Response_string<String> getResponse;
    private TextView dvr_space_percentage;
    private ProgressBar progressBar;
    private View retrylayout, retryContact, retryCall;
    /**
     * DVR selection row built by set_titlefor_DVR; stays null if the fragment was not added when
     * loadView ran, and loadView's click wiring checks for that.
     */
    private DashBoardItemListManager DVRSelected;
    private TextView img_retry;
    /**
     * Set true by loadView once the menu is built. initViews skips loadView while it is true, and
     * onStart refreshes disk space only when it is true. Cleared when a different box is picked,
     * when the channel lineup is opened and when a new view is created, so the menu is rebuilt on
     * the next pass.
     */
    private boolean isviewloaded = false;
    private common_class cc;
    /**
     * Lets checkRetryLayout click retry by itself only the first time, so a repeated failure does
     * not keep retrying in a loop.
     */
    private boolean isRetryDefault = true;
    /**
     * Last disk usage percent. It is kept on the fragment instance, so onCreateView can restore
     * the label when the view is recreated.
     */
    private float percentGlobal = (float) 0.0;
    private DashBoardInnerActivity mParentActivity;
    /**
     * Marked true at the start of Getstorageinfo.doInBackground. Load_MdsToken and initViews read
     * it to choose between fetching disk space and going straight on to the menu.
     */
    private boolean isDiskLoaded = false;
    /**
     * Subscriber id saved after a choice in the box dialog; onStart compares it with the current
     * id to spot a change made while this screen was away.
     */
    private String OldMrSubId = "";
    RelativeLayout retryNoMrSubIdLayout;
    /**
     * Parsed by contactmanager and read again by its click lambda to fill the contact form extras.
     */
    private LoginResponse.PropertyData PropertyData = null;
    private static final String TAG = "TvFisionFragment";

    @Override
    public void onAttach(Context con) {
        super.onAttach(con);
        context = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hotwireUtil.logs("analyse ", "oncreate");
        // Logging failures are caught and printed so they never stop the fragment from being
        // created.
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " oncreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
        FabricIOUtils.logCustomEvent(context, "Fision_TV_Main_Tab_Viewed", "EventType", "Screen_View");
        handleTitleAuto = false;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Both flags are reset so that a newly inflated view gets its menu and disk usage loaded
        // again, rather than being skipped because an earlier view had them.
        context = getActivity();
        cc = new common_class(context);
        isviewloaded = false;
        isDiskLoaded = false;
        view = inflater.inflate(R.layout.fragment_tv_fision, container, false);
        cc.setFisionTVLaunched(true);

        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        Rel_record = view.findViewById(R.id.Rel_record);
        dvrSpaceLayout = view.findViewById(R.id.dvr_space_past_recordings);
        // The manager is built only for its work on dvrSpaceLayout; the instance is not kept.
        new DVRSpaceManager(this.activity, dvrSpaceLayout);
        dvr_space_percentage = dvrSpaceLayout.findViewById(R.id.dvr_space_percentage);
        // Restores the last known value, for example percentGlobal 42.6 rounds to "43%"; zero or a
        // negative value shows "0%".
        if (percentGlobal > (float) 0.0) {
            dvr_space_percentage.setText(Math.round(percentGlobal) + "%");
        } else {
            dvr_space_percentage.setText("0%");
        }
        progressBar = dvrSpaceLayout.findViewById(R.id.progressbar);
        retrylayout = view.findViewById(R.id.retryLayout);
        retryContact = view.findViewById(R.id.retryContact);
        retryCall = view.findViewById(R.id.retryCall);
        retryNoMrSubIdLayout = view.findViewById(R.id.retryStbLayout);
        img_retry = retrylayout.findViewById(R.id.txt_cntmanager);
        // Retry hides both retry layouts and the menu and shows progress. Without a box list it
        // asks HotwireUtil to reload that list for whichever fragment sits in fragment_container;
        // with one it only refreshes the MDS token.
        img_retry.setOnClickListener(view -> {
            retrylayout.setVisibility(View.GONE);
            retryNoMrSubIdLayout.setVisibility(View.GONE);
            showProgressDialog();
            Rel_record.setVisibility(View.GONE);
            dvrSpaceLayout.setVisibility(View.GONE);
            if (!HotwireUtil.isStbList(cc)) {
                hotwireUtil.Load_STBList(context, Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            } else {
                Load_MdsToken(false);
            }
        });

        // Posting with zero delay runs checkSTB after onCreateView has returned, so the view is
        // attached before the flow starts changing its layouts and opening dialogs.
        Handler handler = new Handler();
        Runnable r = () -> checkSTB(false);
        handler.postDelayed(r, 0);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        cc = new common_class(context);
        cc.setTvFisionClick(false);
        hotwireUtil.logs("analyse onActivityCreated ","onActivityCreated");
        settitle();
    }

    @Override
    public void onStart() {
        super.onStart();
        hotwireUtil.logs("analyse onStart ","onStart");
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " onstart analyse");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs only when the menu exists and a box location is stored. If the subscriber id has
        // changed since the last dialog choice, it broadcasts dvr_menu, shows progress, clears
        // both flags and reloads with the box-changed token refresh. The first child is the DVR
        // row, because set_titlefor_DVR adds it before any other row.
        if(listContainer!=null && cc!=null && listContainer.getChildCount()>0 && listContainer.getVisibility()==View.VISIBLE && hotwireUtil.isnotempty(cc.getebsLoc())) {
            View  childView = listContainer.getChildAt(0);
            if(hotwireUtil.isnotempty(cc.getebsLoc())) {
                TextView Txt_seleced_dvr = childView.findViewById(R.id.Txt_seleced_dvr);
                if (hotwireUtil.isnotempty(OldMrSubId) && hotwireUtil.isnotempty(cc.getMrsubID()) && !OldMrSubId.equals(cc.getMrsubID())) {
                    //refresh it
                    context.sendBroadcast(new Intent().setAction("dvr_menu"));
                    showprogress();
                    isviewloaded = false;
                    isDiskLoaded = false;
                    Load_MdsToken(true);
                }
                Txt_seleced_dvr.setText(cc.getebsLoc());
            }
        }
        // With the menu already built, disk usage is fetched again on each start; Getstorageinfo
        // then calls initViews, which does not rebuild the menu because isviewloaded is still
        // true.
        if (isviewloaded) {
            hotwireUtil.logs("analyse disk 1","call");
            disksapcecall();
        }
    }

    /**
     * Refreshes the MDS token without the box-changed flag. On success with a box list, it builds
     * the menu once, first fetching disk space if DVR is enabled and not yet loaded, then hides
     * progress and handles a pending Branch link. Without a box list, or when the refresh fails,
     * it shows the retry layout.
     */
    private void initViews() {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " init Views ");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A host other than DashBoardInnerActivity throws ClassCastException here; the catch
        // leaves mParentActivity null, and settitle then skips setting the toolbar title.
        try {
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            HotwireUtil.recordException(e);
            e.printStackTrace();
        }
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, false, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject responseObject) {
                try {
                    HotwireUtil.saveGuideLogToLocal(context, TAG, " init Views Refresh MDS success...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (HotwireUtil.isStbList(cc)) {
                        try {
                            HotwireUtil.saveGuideLogToLocal(context, TAG, " init views mds token is valid ");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isviewloaded) {
                            if (cc.isDVROptionEnabled()) {
                                // DVR enabled but disk not loaded: Getstorageinfo marks the disk
                                // loaded and then calls initViews again, which this time reaches
                                // loadView, so the two methods do not call each other without end.
                                if (isDiskLoaded) {
                                    loadView();
                                } else {
                                    hotwireUtil.logs("analyse disk2 ","call");
                                    disksapcecall();
                                }
                            } else {
                                loadView();
                            }
                        }
                        hideprogress();
                        // Reached on every successful refresh with a box list, even when the menu
                        // was already built, so a pending deep link is handled from either pass.
                        navigateForBranchIO();
                    } else {
                        try {
                            // Each view change runs inside the try, so a call that arrives after
                            // the view is gone is caught and printed rather than crashing.
                            hideProgressDialog();
                            Rel_record.setVisibility(View.GONE);
                            retrylayout.setVisibility(View.VISIBLE);
                            dvrSpaceLayout.setVisibility(View.GONE);
                            // Passing true forces the no-box prompt in checkRetryLayout when the
                            // box list is still empty.
                            checkRetryLayout(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                try {
                    HotwireUtil.saveGuideLogToLocal(context, TAG, " init Views Refresh MDS failure...");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Refresh failure shows the same retry layout as a missing box list and checks
                    // whether the user is still logged in.
                    hideProgressDialog();
                    Rel_record.setVisibility(View.GONE);
                    retrylayout.setVisibility(View.VISIBLE);
                    dvrSpaceLayout.setVisibility(View.GONE);
                    checkRetryLayout(true);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showDialog(final Intent intent)
    {
        // Starts the activity directly; no dialog is shown despite the name.
        startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Only the channel lineup icon registers this listener, in loadView. It clears the
        // application's isFisionTvSelected flag and opens ChannelLineupFragment inside a new
        // DashBoardInnerActivity.
        if (v.getId() == R.id.channel_lineup_btn) {
            ((HotwireApplication) Objects.requireNonNull(getActivity()).getApplication()).isFisionTvSelected = false;
            Intent intent = new Intent(activity, DashBoardInnerActivity.class);
            intent.putExtra("fragment_to_open", ChannelLineupFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.channel_lineup));
            startActivity(intent);
        }
    }

    private void set_titlefor_DVR(LinearLayout listContainer) {
        // getResources needs an attached fragment, so the DVR row is created only when the
        // fragment is added; it goes into the container first, ahead of the other rows.
        if (context != null && isAdded()) {
            String title = getResources().getString(R.string.dvr_select);
            String description = "";
            DVRSelected = new DashBoardItemListManager(context, listContainer, title, description, "", R.drawable.ic_stb, R.drawable.ic_menu_rightarrow, true);
        }
    }

    private boolean istokenavailable() {
        // True if the "ComonData" preferences hold a "Token" key or common_class holds a non-empty
        // MDS token. requireNonNull throws when detached, and the navigation callers catch that.
        SharedPreferences prefs = Objects.requireNonNull(getActivity()).getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        String mdstoken = new common_class(getActivity()).getMDSToken();
        return (prefs.contains("Token") || (mdstoken.length() > 0));
    }

    private void showtoast() {
        Toast.makeText(getActivity(), getString(R.string.UnableToFetchInformation), Toast.LENGTH_LONG).show();
    }

    private void showprogress() {
        // Hides the menu and disk area while a request is running; hideprogress undoes this.
        Rel_record.setVisibility(View.GONE);
        dvrSpaceLayout.setVisibility(View.GONE);
        showProgressDialog();
    }

    public void hideprogress() {
        // Shows the disk area only when DVR is enabled, and hides both retry layouts, so the menu
        // and the retry screens are never shown together after this call.
        Rel_record.setVisibility(View.VISIBLE);
        if (cc.isDVROptionEnabled()) {
            dvrSpaceLayout.setVisibility(View.VISIBLE);
        }
        hideProgressDialog();
        retrylayout.setVisibility(View.GONE);
        retryNoMrSubIdLayout.setVisibility(View.GONE);
    }

    public void settitle() {
        // Sets the toolbar title only through mParentActivity, which initViews fills in, and makes
        // a hidden action bar visible again.
        ActionBar actionBar = Objects.requireNonNull(((AppCompatActivity) getActivity())).getSupportActionBar();
        if (actionBar != null) {
            if(mParentActivity != null)
                mParentActivity.SetToolbarTitle(getResources().getString(R.string.tv_fision));
            if (!actionBar.isShowing()) {
                actionBar.show();
            }
        }
    }

    public void retry() {
        // Public entry that reruns checkSTB as a refresh, which in checkRetryLayout leads to the
        // no-box prompt when the box list is still missing.
        checkSTB(true);
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        // Positive button of the call confirmation from changeCallString. With CALL_PHONE granted
        // it places the call; otherwise it asks for the permission with request code 101, and this
        // method places no call after that request.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            hotwireUtil.makePhoneCall(context);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 101);
        }
    }

    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    private void checkEPGinShared() {
        // Removes the stored "EPG_data" and "epgSearch" entries, and only when each one is
        // present.
        SharedPreferences prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit;
        edit = prefs.edit();
        if (prefs.contains("EPG_data")) {
            edit.remove("EPG_data");
            edit.apply();
        }
        if (prefs.contains("epgSearch")) {
            edit.remove("epgSearch");
            edit.apply();
        }
    }

    private void showalertforDvrSelectionDynamic(View view) {
        // Item labels are the box locations in list order, so item i matches stbModels.get(i).
        final CharSequence[] chars = new CharSequence[stbModels.size()];
        for (int i = 0; i < stbModels.size(); i++) {
            chars[i] = stbModels.get(i).getEbsLocation();
        }
        TextView tv_title = view.findViewById(R.id.tv_title);
        final TextView Txt_seleced_dvr = view.findViewById(R.id.Txt_seleced_dvr);
        tv_title.setText(getResources().getString(R.string.dvr_select));
        // The row shows the stored location straight away, before the user makes any choice in the
        // dialog.
        Txt_seleced_dvr.setText(cc.getebsLoc());
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.RadioDialogTheme);
            builder.setTitle(getResources().getString(R.string.select_box));
            // Stored position read once when the dialog is built; the OK handler compares the new
            // choice against this value.
            int pos = (new common_class(getActivity())).getDVRslected_pos();
            builder.setSingleChoiceItems(chars, pos, (dialog, which) -> {
                AlertDialog alert = ((AlertDialog) dialog);
                // Any tap enables OK, which onShow disabled, and gives it the normal popup text
                // colour.
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.comm_Popup_Textcolor));
            });

            builder.setPositiveButton(R.string.ok, (dialog, which) -> {

                AlertDialog alert = (AlertDialog) dialog;
                int selpos = alert.getListView().getCheckedItemPosition();


                // Acts only when an item is checked and it differs from the starting position;
                // picking the same position skips this block, so neither the fields nor dismiss
                // are reached. Example: three boxes, stored position 0, user picks 2: the fields
                // of stbModels.get(2) are copied into common_class.
                if (alert.getListView().getCheckedItemPosition() != -1 && pos != alert.getListView().getCheckedItemPosition()) {
                    // The previous subscriber id is saved before the setters below replace it, so
                    // the reload check can compare old with new.
                    String mrs = cc.getMrsubID();
                    Txt_seleced_dvr.setText(chars[selpos]);
                    (new common_class(getActivity())).setIpaddr("https://dvr.example/RemoteDVRApi/api/v1/");
                    (new common_class(getActivity())).setDVRslected_pos(selpos);
                    (new common_class(getActivity())).setLivingroom_DVRslected(false);
                    cc.setMrsubID(stbModels.get(selpos).getMrSubscriberId());
                    cc.setequipGuid(stbModels.get(selpos).getEquipmentGuid());
                    cc.setebsLoc(stbModels.get(selpos).getEbsLocation());
                    cc.setMrSubIdDVREnabled(stbModels.get(selpos).isMrSubIdDvr());
                    cc.setIsRcuPaired(stbModels.get(selpos).isPairedForRemoteControl());
                    // The equipment GUID is stored both as the equipment id and as the device id.
                    cc.setDeviceid(stbModels.get(selpos).getEquipmentGuid());
                    hotwireUtil.logs("analyse id stb ", mrs.concat("  ").concat(stbModels.get(selpos).getMrSubscriberId()).concat("  cc ").concat(cc.getMrsubID()));
                    // Reloads only when the subscriber id really changes: clears both flags so the
                    // disk and the menu load again under the new box.
                    if (!mrs.equals(stbModels.get(selpos).getMrSubscriberId())) {
                        //refresh it
                        context.sendBroadcast(new Intent().setAction("dvr_menu"));
                        showprogress();
                        isviewloaded = false;
                        isDiskLoaded = false;
                        Load_MdsToken(true);
                        FabricIOUtils.logCustomEvent(context, "Fision_TV_STB_Selected", "EventType", "Button_Click");
                    }
                    // Saved so that onStart sees no change for a choice already handled here.
                    OldMrSubId = cc.getMrsubID();
                    dialog.dismiss();
                }
            });

            hotwireUtil.logs("analyse cancel ", context.getResources().getString(R.string.cancel));

            builder.setNegativeButton(R.string.cancel, (dialog, id) -> dialog.cancel());

            builder.setCancelable(true);

            final AlertDialog dialog = builder.create();
            // On show, OK starts disabled and dark grey until an item is tapped; Cancel is enabled
            // and coloured. Both lose all caps, and the list gets a grey divider.
            dialog.setOnShowListener(dialogInterface -> {
                AlertDialog alertDialog = (AlertDialog) dialogInterface;
                Button btn_positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                Button btnneg = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btn_positive.getLayoutParams();
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) btn_positive.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                btn_positive.setEnabled(false);
                btn_positive.setTextColor(Color.DKGRAY);
                btn_positive.setAllCaps(false);
                btnneg.setEnabled(true);
                btnneg.setTextColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.comm_Popup_Textcolor));
                btnneg.setAllCaps(false);
                alertDialog.getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.grey_line));
            });
            dialog.show();
            // Runs after show because it works on the dialog's created buttons.
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, Objects.requireNonNull(getActivity()));

        }
    }

    private void getstblist() {
        // Starts with an empty list, so an empty stored value yields no boxes rather than keeping
        // an older list.
        stbModels = new ArrayList<>();
        if (!TextUtils.isEmpty(cc.getstblist())) {
            Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<ArrayList<StbModel>>() {
            }.getType();
            stbModels = gson.fromJson(cc.getstblist(), type);
        }
        // With boxes it refreshes the token and disk usage, which then leads to initViews; with
        // none it goes to initViews, where the box-list check shows the retry layout.
        if (stbModels.size() > 0) {
                hotwireUtil.logs("mds call","1234");
                Load_MdsToken(false);
        } else {
            initViews();
        }
    }

    /**
     * isStbChanged is handed to the token refresh and is true only when a different box was
     * chosen. On success it fetches disk space first unless that is already loaded, in either case
     * ending in initViews. On failure it records the error and opens the connectivity failure
     * dialog.
     */
    public void Load_MdsToken(boolean isStbChanged) {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " analyse Load_MdsToken "+ isStbChanged);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // get new mds token
        hotwireUtil.logs(" analyse Load_MdsToken","Load_MdsToken");
        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context, isStbChanged, new HotwireNetworkRequest.OnTokenRefreshListener() {
            @Override
            public void onTokenRefreshSuccess(JSONObject responseObject) {
                try {
                    if (isDiskLoaded) {
                        initViews();
                    } else {
                        hotwireUtil.logs("analyse disk 3 ","call");
                        disksapcecall();
                    }
                } catch (Exception e) {
                    HotwireUtil.recordException(e);
                    e.printStackTrace();
                }
            }

            @Override
            public void onTokenRefreshError(VolleyError error) {
                error.printStackTrace();
                HotwireUtil.recordException(error);
                try {
                    ((Activity) context).runOnUiThread(() -> {
                        try {
                            hotwireUtil.createConnectivityFailureDialog(context, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // lockDrawer comes from the base fragment and runs on each resume.
        lockDrawer();

        Logger.getInstance().LogD(IDENTIFIER, "onResume-TvFisionFragment");
        // For app user types "1" and "7" the back button is turned off while resumed; onStop turns
        // it on again. This call uses the inherited activity field, and the local declared below
        // shadows it only for the rest of the method.
        if ("1".equals(sharedPreference.getAppUserType()) || "7".equals(sharedPreference.getAppUserType()))
        {
            hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, true);
        }

        Activity activity = getActivity();
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        try
        {
            // Sets the Fision TV title whenever the host is DashBoardInnerActivity, each time the
            // fragment resumes.
            if(activity instanceof DashBoardInnerActivity) ((DashBoardInnerActivity)activity).SetToolbarTitle(getString(R.string.fision_tv));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        hotwireUtil.logs(TAG, "setUserVisibleHint " + isVisibleToUser);
        // Each time the fragment becomes visible to the user, the screen is locked to portrait
        // again.
        if (isVisibleToUser) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().LogD(IDENTIFIER, "onStop");
        // Turns the back button on again for the same user types that onResume turned it off for.
        if ("1".equals(sharedPreference.getAppUserType()) || "7".equals(sharedPreference.getAppUserType()))
        {
            hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.getInstance().LogD(IDENTIFIER, "onDestroy");
    }

    /**
     * Background token request. The subscriber id is added to the URL, and onPostExecute stores
     * Token, RemoteControlToken and ExpirationDate in common_class before starting the channel and
     * storage requests.
     */
    class UploadMakerTest extends AsyncTask<String, String, String> {
        /**
         * HTTP status of the GET request; stays 0 when no connection was opened.
         */
        int responseCode = 0;
        private String URL;
        private final List<NameValuePair> Params;
        private final String Access_token;
        private final ArrayList<String> headers;
        private final common_class cc;
        private final boolean type;

        UploadMakerTest(Context context, String URl, List<NameValuePair> params, String ACCESS_TOKEN, ArrayList<String> header, Response_string<String> response, boolean type) {
            this.URL = URl;
            this.Params = params;
            this.headers = header;
            this.type = type;
            this.Access_token = ACCESS_TOKEN;
            cc = new common_class(context);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            hotwireUtil.logs("asyncPreEx","asyncPreEx");
        }

        @Override
        public String doInBackground(String... data) {
            hotwireUtil.logs("asyncBack","asyncBack");
            String response;
            try {
                HttpURLConnection connection = null;

                // With a subscriber id the path grows, for example base "root/" with id "S1"
                // becomes "root/Token/S1"; with an empty id the URL is used as given.
                if (cc.getMrsubID().length() > 0) {
                    URL = URL + "Token/" + cc.getMrsubID();
                }

                BufferedReader reader = null;

                if (this.type) {
                    HttpPost httpPost = new HttpPost(URL);
                    httpPost.setEntity(new UrlEncodedFormEntity(Params));
                } else {
                    URL obj = new URL(URL);
                    connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(obj.openConnection());
                    connection.setRequestMethod("GET");
                    connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                    connection.setRequestProperty("Accept", "*/*");
                    // GET sends the access token as a Bearer header, with 20-second connect and
                    // read timeouts.
                    connection.setRequestProperty("Authorization", "Bearer " + Access_token);

                    connection.setConnectTimeout(20000); //20 secs
                    connection.setReadTimeout(20000);

                    // A non-empty header list is read as one pair, name at index 0 and value at
                    // index 1, so it needs at least two entries.
                    if (headers.size() > 0) {
                        connection.setRequestProperty(headers.get(0), headers.get(1));
                    }

                }

                if (connection != null) {
                    responseCode = connection.getResponseCode();
                    reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                }
                StringBuilder sb = new StringBuilder();
                String line;
                if (reader != null) {
                    // Each line is appended with a trailing newline. Any exception returns null,
                    // which onPostExecute treats like an empty body.
                    while ((line = reader.readLine()) != null) {
                        sb.append(line).append('\n');
                    }
                }

                response = sb.toString();
                return response;
            } catch (Exception e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            hotwireUtil.logs("asyncPOst","asyncPOst");
            hotwireUtil.logs("token", "response received");
            // The stored token is cleared first, so a failed or empty response leaves no old token
            // behind; networkcallapi then finds it empty and falls back to initViews.
            cc.setTokenEmpty();
            try {

                if ((result != null) && (result.length() > 0)) {
                    JSONObject reader = new JSONObject(result);

                    // Each key is read only if its name appears in the raw text. A key that is
                    // found in the text but not in the JSON makes getString throw, and the catch
                    // goes back to initViews.
                    if (result.contains("Token")) {
                        cc.setMDSToken((reader.getString("Token")));
                        cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                    }

                    if (result.contains("RemoteControlToken")) {
                        cc.setRemoteControlToken((reader.getString("RemoteControlToken")));
                    }

                    if (result.contains("ExpirationDate")) {
                        cc.setMDSToken_Expiry((reader.getString("ExpirationDate")));
                    }

                    networkcallapi();
                } else {
                    initViews();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                initViews();
                HotwireUtil.recordException(e);
            }
        }
    }

    private void readresponseToken() {
        // Callback with the same parsing steps as UploadMakerTest.onPostExecute, except that a
        // JSONException is only printed and not recorded.
        getResponse = new Response_string<String>() {
            public void OnRead_response(String response_str1) {
                cc.setTokenEmpty();
                try {
                    if ((response_str1 != null) && (response_str1.length() > 0)) {
                        JSONObject reader = new JSONObject(response_str1);
                        if (response_str1.contains("Token")) {
                            cc.setMDSToken((reader.getString("Token")));
                            cc.setJWTFromMDSToken(sharedPreference.getAccessToken());
                        }
                        if (response_str1.contains("RemoteControlToken")) {
                            cc.setRemoteControlToken((reader.getString("RemoteControlToken")));
                        }

                        if (response_str1.contains("ExpirationDate")) {
                            cc.setMDSToken_Expiry((reader.getString("ExpirationDate")));
                        }
                        networkcallapi();
                    } else {
                        initViews();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    initViews();
                }
            }
        };
    }

    /**
     * With a token, both requests are started; execute queues them on AsyncTask's default serial
     * executor, so they run one after the other. Only the storage result leads on to initViews;
     * without a token initViews runs at once.
     */
    private void networkcallapi() {
        hotwireUtil.logs("analyse ","network");
        if (cc.getMDSToken().length() > 0) {
            new GetStation_Ids().execute();
            new Getstorageinfo().execute();
        } else {
           initViews();
        }
    }


    private class Getstorageinfo extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // The disk is marked loaded before the request, so even a failed request does not make
            // initViews or Load_MdsToken ask for disk space again, which keeps the disk step from
            // repeating without end.
            percentGlobal = (float) 0.0;
            isDiskLoaded = true;
            try {
                hotwireUtil.logs("analyse ","disksapcecall");
                // Asks the DVR base address for its StorageInfo endpoint; lines are joined with
                // newlines and any exception yields null.
                URL urlToRequest = new URL(cc.getIpaddr() + "StorageInfo");
                hotwireUtil.logs("Disk space api", String.valueOf(urlToRequest));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, urlToRequest, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                Log.e("TV FISION", " storage onPostExecute: " + result);
                hotwireUtil.logs("Disk space api result", result);
                // Any failure in this block, including a null or unparsable result, lands in the
                // catch, which still calls initViews so the menu flow continues.
                JSONObject reader = new JSONObject(result);
                percentGlobal = cc.GetDiskSpca(reader);

                // The same rounded value drives the label and the bar, for example 73.4 becomes 73
                // for both, and diskSpacePercentColorChange then colours the label.
                dvr_space_percentage.setText(Math.round(percentGlobal) + "%");
                progressBar.setProgress(Math.round(percentGlobal));
                hotwireUtil.diskSpacePercentColorChange(percentGlobal, dvr_space_percentage, context);
                if (cc.isDVROptionEnabled()) {
                    dvrSpaceLayout.setVisibility(View.VISIBLE);
                }
                initViews();
            } catch (Exception e) {
                e.printStackTrace();
                initViews();
                HotwireUtil.recordException(e);
            }
        }
    }

    private class GetStation_Ids extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            try {

                // OData query for channels whose IsRecordable is 'true', ordered by ChannelNumber
                // and capped at 1000 rows.
                URL urlToRequest = new URL(cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                Log.e(TAG, "station ids doInBackground: " + cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                hotwireUtil.logs("get station ids list api", String.valueOf(urlToRequest));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, urlToRequest, true);
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                HotwireUtil.recordException(e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("get station ids list api result", result);
                if (result != null) {
                    JSONObject reader = new JSONObject(result);

                    // Only a non-empty JSON object is stored as the channel data; a null result or
                    // an empty object leaves the previous value in place. Nothing here changes the
                    // menu flow.
                    if (reader.length() > 0) {
                        cc.setLoadChannelData(reader.toString());
                    }
                }
            } catch (Exception e) {
                HotwireUtil.recordException(e);
                e.printStackTrace();
            }
        }
    }

    private void checkSTB(boolean comingFromRefresh) {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, "  checkSTB "+ comingFromRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // With a box list: both retry layouts are hidden and progress is shown. A stored box
        // location goes through getstblist; without one initViews runs directly, skipping the
        // box-list parse and the first token refresh.
        if (HotwireUtil.isStbList(cc)) {
            retrylayout.setVisibility(View.GONE);
            retryNoMrSubIdLayout.setVisibility(View.GONE);
            showprogress();
            if (cc.getebsLoc().length() > 0) {
                hotwireUtil.logs("cc.getebsLoc()", cc.getebsLoc());
                getstblist();
            } else {
                hotwireUtil.logs("tvfifioncreate", "tvfifioncreate");
                initViews();
            }

        } else {
            // Without a box list the menu and disk area are hidden and checkRetryLayout chooses
            // between the retry, contact and call screens.
            hideProgressDialog();
            Rel_record.setVisibility(View.GONE);
            retrylayout.setVisibility(View.VISIBLE);
            dvrSpaceLayout.setVisibility(View.GONE);
            checkRetryLayout(comingFromRefresh);

        }
    }

    // Instantiates the fragment by its class name and shows it in the fragment container
    private void redirectFragment(String fragmentName, String toolbarTitle) {
        if (hotwireUtil.isnotempty(fragmentName)) {
            try {
                // Needs a public no-argument constructor on the named class; the three reflection
                // exceptions are recorded and the current screen stays.
                Fragment fragment = (Fragment) Class.forName(fragmentName).newInstance();
                hotwireUtil.replaceFragment((AppCompatActivity) context, R.id.fragment_container, fragment, toolbarTitle, true, false);
            } catch (java.lang.InstantiationException | ClassNotFoundException | IllegalAccessException e) {
                e.printStackTrace();
                HotwireUtil.recordException(e);
            }
        }
    }

    private void loadView() {


        // Set first, so a second success callback that arrives while rows are being added does not
        // build the menu twice.
        isviewloaded = true;

        ImageView img_channelmap = view.findViewById(R.id.channel_lineup_btn);
        img_channelmap.setOnClickListener(this);
        Rel_record = view.findViewById(R.id.Rel_record);
        listContainer = view.findViewById(R.id.services_item_list_container);
        // Empties the container before adding rows, so each rebuild after a box change starts from
        // nothing. Row order: DVR selection, guide if enabled, channel lineup, remote control,
        // then the three recording rows when DVR is enabled.
        listContainer.removeAllViews();
        set_titlefor_DVR(listContainer);


        String title;

        if (cc.isDVROptionEnabled()) {
            title = activity.getString(R.string.schedule_a_recording);
        } else {
            // Without DVR the schedule title keeps only the part before the first "&", for example
            // "A & B" becomes "A " with its trailing space.
            if (activity.getString(R.string.schedule_a_recording).contains("&")) {
                title = activity.getString(R.string.schedule_a_recording).split("&")[0];
            } else {
                title = activity.getString(R.string.schedule_a_recording);
            }
        }

        /*EPG*/
        DashBoardItemListManager EPG = null;
        if(hotwireUtil.isGuideEnabled(context)) EPG = new DashBoardItemListManager(activity, listContainer, title, "", "", R.drawable.ic_schedule_recording, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager CHANNEL = null;
        // No channel lineup row for app user types "1" and "7", or when sharedPreference is null.
        if(sharedPreference != null && !"1".equals(sharedPreference.getAppUserType()) && !"7".equals(sharedPreference.getAppUserType())) CHANNEL = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.channel_lineup), "", "", R.drawable.img_tv_channellineup, R.drawable.ic_menu_rightarrow, true);
        DashBoardItemListManager RemoteControl = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.remote_control), "", "", R.drawable.ic_remote, R.drawable.ic_menu_rightarrow, true);

        DashBoardItemListManager PastRecordings = null;
        DashBoardItemListManager ScheduledRecordings = null, SeriesRecordings = null;
        if (cc.isDVROptionEnabled()) {
            PastRecordings = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.past_recordings), "", "", R.drawable.ic_tv_pastrecordings, R.drawable.ic_menu_rightarrow, true);
            // A plain "s" is appended to make the recording row titles plural; the series title is
            // trimmed after that.
            ScheduledRecordings = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.recordings_type_scheduled).concat("s"), "", "", R.drawable.ic_tv_scheduledrecordings, R.drawable.ic_menu_rightarrow, true);
            SeriesRecordings = new DashBoardItemListManager(activity, listContainer, activity.getString(R.string.Recording_Series_type).concat("s").trim(), "", "", R.drawable.ic_tv_seriesrecordings, R.drawable.ic_menu_rightarrow, true);
            PastRecordings.getmRowWrapper().setOnClickListener(view -> navigateToPastRecordings());
            ScheduledRecordings.getmRowWrapper().setOnClickListener(view -> navigateToScheduledRecordings());
            SeriesRecordings.getmRowWrapper().setOnClickListener(view -> navigateToSeriesRecordings());
        }

        if (EPG != null) EPG.getmRowWrapper().setOnClickListener(view -> {
            // Before opening the guide, the recording-change flag is set, the saved search result
            // is cleared, and the search singleton is destroyed. The selected-day singleton is
            // then either destroyed or reset, depending on the flag read back.
            SharedPreferenceManager.store("isRecordingStatusChange", "true");
            SharedPreferenceManager.store("SaveSearchResult", "");
            GuideProgramSearchSingelton.getInstance().destory();
            if (SharedPreferenceManager.get("isRecordingStatusChange", "false").equalsIgnoreCase("true")) {
                EPGSelectedDaySingelton.getInstance().destory();
            } else {
                EPGSelectedDaySingelton.getInstance().resetSelectedDay();
            }
            navigateToGuide();
        });

        if (CHANNEL != null) CHANNEL.getmRowWrapper().setOnClickListener(view -> navigateToChannelLineUp());

        RemoteControl.getmRowWrapper().setOnClickListener(view -> navigateRCU());

        if (DVRSelected != null) {
            // More than one box opens the chooser; exactly one shows the single-box toast; an
            // empty list does nothing.
            DVRSelected.getmRowWrapper().setOnClickListener(view -> {
                if (stbModels.size() > 0) {
                    if (stbModels.size() > 1) {
                        showalertforDvrSelectionDynamic(view);
                    } else {
                        hotwireUtil.showToast(context, context.getResources().getString(R.string.stb_one_msg), 0);
                    }
                }
            });
        }
    }

    private void checkRetryLayout(boolean comingFromRefresh) {

        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, "  checkRetryLayout "+ comingFromRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            HotwireSharedPreference mHotwireSharedPreference = new HotwireSharedPreference(context);
            try {
                HotwireUtil.saveGuideLogToLocal(context, TAG, "  checkRetryLayout shared Preference login status "+ mHotwireSharedPreference.getLoginStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A stored logged-out status makes a BaseActivity host log out and force a new login,
            // and the method returns before touching any layout. Other hosts fall through to the
            // layouts below.
            if (!mHotwireSharedPreference.getLoginStatus()) {
                if(context instanceof BaseActivity) {
                    ((BaseActivity) context).attemptLogout();
                    ((BaseActivity) context).forceLogin(context, true);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        retryNoMrSubIdLayout.setVisibility(View.GONE);
        retryContact.setVisibility(View.GONE);
        retryCall.setVisibility(View.GONE);
        boolean promptSTB = false;
        // A non-empty subscriber id list means the problem is taken to be the connection: the
        // timeout text is shown and retry is clicked by itself the first time. With no such list
        // the user is prompted about the box.
        if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0) {
            changeStringsRetryMDS();
            if (retrylayout.getVisibility() == View.VISIBLE && isRetryDefault) {
                hotwireUtil.logs("analyse  ", "checkRetryLayout");
                isRetryDefault = false;
                // performClick runs the retry listener at once; isRetryDefault is cleared just
                // before, so only this first failure gets an automatic retry.
                img_retry.performClick();
            }
        } else {
            promptSTB = true;
        }
        // A refresh that still finds no box list also prompts, even when subscriber ids exist.
        if (comingFromRefresh && !HotwireUtil.isStbList(cc)) {
            promptSTB = true;
        }

        if (promptSTB) {
            LoginResponse.SiteData siteData = fetchHouseInfoCode();
            // Site data whose house info code equals "0SN" gets the call variant of the
            // installation screen; any other or missing code gets the contact-manager variant.
            if (siteData != null && hotwireUtil.isnotempty(siteData.getHouseInfoCode()) && siteData.getHouseInfoCode().equals("0SN")) {
                hideProgressDialog();
                changeCallString();
            } else {
                hideProgressDialog();
                Rel_record.setVisibility(View.GONE);
                retrylayout.setVisibility(View.GONE);
                retryNoMrSubIdLayout.setVisibility(View.GONE);
                dvrSpaceLayout.setVisibility(View.GONE);
                changeStringsNoStb();
            }

        }

    }

    private void changeStringsNoStb() {
        // Fills the no-box layout with the installation-required icon and texts, hides the extra
        // message, sets up the contact button, and shows the contact block with the call block
        // hidden.
        try {
            ImageView ic_app_offline = retryNoMrSubIdLayout.findViewById(R.id.ic_app_offline);
            TextView txt_notConfigured = retryNoMrSubIdLayout.findViewById(R.id.txt_notConfigured);
            TextView txt_configuremsg = retryNoMrSubIdLayout.findViewById(R.id.txt_configuremsg);
            TextView txt_msg = retryNoMrSubIdLayout.findViewById(R.id.txt_msg);
            ic_app_offline.setImageResource(R.drawable.ic_app_update);
            txt_notConfigured.setText(getResources().getString(R.string.installationRequired));
            txt_configuremsg.setText(getResources().getString(R.string.installationRequiredMessage));
            txt_msg.setVisibility(View.GONE);
            contactmanager(retryNoMrSubIdLayout);
            retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
            retryCall.setVisibility(View.GONE);
            retryContact.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    private void contactmanager(View viewnotconfigured) {
        // Label is "<contact> <manager name>" when a name is present, otherwise the generic
        // contact-manager text; null property data also gets the generic text.
        PropertyData = fetchpropertydata();
        String ManagerName = "";
        TextView cntmanager = viewnotconfigured.findViewById(R.id.txt_cntmanager);
        cntmanager.setText(ManagerName);

        if (PropertyData != null) {
            if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                hotwireUtil.logs("analyse manage name ", " community " + PropertyData.getManagerName());
                ManagerName = context.getResources().getString(R.string.contact) + " " + PropertyData.getManagerName();
                cntmanager.setText(ManagerName);
            } else {
                ManagerName = context.getResources().getString(R.string.contact_manager);
                cntmanager.setText(ManagerName);
            }
        } else {
            ManagerName = context.getResources().getString(R.string.contact_manager);
            cntmanager.setText(ManagerName);
        }

        // The click opens ContactUsFormFragment in a new DashBoardInnerActivity. Manager name and
        // property id are sent as empty strings when absent, with fixed subject, body and subject
        // code.
        cntmanager.setOnClickListener(v -> {
            Bundle bundleContact = new Bundle();
            if(PropertyData != null) {
                if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                    bundleContact.putString("manager_name_key", PropertyData.getManagerName());
                } else {
                    bundleContact.putString("manager_name_key", "");
                }
                if (hotwireUtil.isnotempty(PropertyData.getMsaPropertyId())) {
                    bundleContact.putString("manager_id_key", PropertyData.getMsaPropertyId());
                } else {
                    bundleContact.putString("manager_id_key", "");
                }
            }
            else
            {
                bundleContact.putString("manager_name_key", "");
                bundleContact.putString("manager_id_key", "");
            }
            bundleContact.putBoolean("source", true);
            bundleContact.putString("subject_key", getString(R.string.services_needed));
            bundleContact.putBoolean("body_boolean_key", true);
            bundleContact.putString("body_key", getString(R.string.assist_services));
            bundleContact.putString("Title", activity.getString(R.string.contact_manager));
            bundleContact.putString("subject_code_key", "CONTACTACCOUNTMANAGER");
            Intent intent = new Intent(activity, DashBoardInnerActivity.class);
            intent.putExtra("fragment_to_contact", ContactUsFormFragment.IDENTIFIER);
            intent.putExtras(bundleContact);
            startActivity(intent);
        });
    }

    private LoginResponse.PropertyData fetchpropertydata() {
        // Gson returns null for a null JSON string, which is why callers check the result for
        // null.
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<LoginResponse.PropertyData>() {
        }.getType();
        return gson.fromJson(cc.getpropertydata(), type);
    }


    private LoginResponse.SiteData fetchHouseInfoCode() {
        // Parses the stored house info JSON; checkRetryLayout uses the result and checks it for
        // null.
        Gson gson = new Gson();
        java.lang.reflect.Type type = new TypeToken<LoginResponse.SiteData>() {
        }.getType();
        return gson.fromJson(cc.getHouseInfoData(), type);
    }


    private void changeStringsRetryMDS() {
        // txt_cntmanager in the retry layout is the same view as img_retry, so this relabels the
        // retry button along with the timeout icon and texts.
        ImageView ic_app_offline = retrylayout.findViewById(R.id.ic_app_offline);
        TextView txt_notConfigured = retrylayout.findViewById(R.id.txt_notConfigured);
        TextView txt_configuremsg = retrylayout.findViewById(R.id.txt_configuremsg);
        TextView txt_msg = retrylayout.findViewById(R.id.txt_msg);
        TextView txt_cntmanager = retrylayout.findViewById(R.id.txt_cntmanager);
        ic_app_offline.setImageResource(R.drawable.ic_app_offline);
        txt_notConfigured.setText(context.getResources().getString(R.string.connectionTimeout));
        txt_configuremsg.setText(context.getResources().getString(R.string.connectionTimeoutMessage));
        txt_msg.setVisibility(View.GONE);
        txt_cntmanager.setText(context.getResources().getString(R.string.retry));
    }

    private void changeCallString() {
        try {
            // Shows the installation-required text plus the home survey line, and a call button
            // that, when the device can place calls, asks for confirmation with caller id 5. Yes
            // on that dialog leads to onPositiveButtonClick.
            ImageView ic_app_offline = retryCall.findViewById(R.id.icon_id);
            TextView txt_notConfigured = retryCall.findViewById(R.id.app_title);
            TextView txt_configuremsg = retryCall.findViewById(R.id.app_off_fisrt_tv);
            ic_app_offline.setImageResource(R.drawable.ic_app_update);
            txt_notConfigured.setText(getResources().getString(R.string.installationRequired));
            String txt_configuremsgString = getResources().getString(R.string.installationRequiredMessage) + " \n" + getResources().getString(R.string.home_survey_inst_str);
            txt_configuremsg.setText(txt_configuremsgString);
            ImageView call_button = retryCall.findViewById(R.id.call_button);

            call_button.setOnClickListener(view -> {
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialog(activity, 5, this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
            });

            // The call block is shown inside the no-box layout while the retry layout and contact
            // block are hidden.
            retrylayout.setVisibility(View.GONE);
            retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
            retryContact.setVisibility(View.GONE);
            retryCall.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    private void disksapcecall() {
        try {
            HotwireUtil.saveGuideLogToLocal(context, TAG, " disk space call");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The disk area stays hidden until Getstorageinfo shows it again, and it does so only when
        // DVR is enabled.
        dvrSpaceLayout.setVisibility(View.GONE);
        new Getstorageinfo().execute();
    }

    @Override
    public void option1Selected(androidx.appcompat.app.AlertDialog dialog) {
        // Each handler acts only on a dialog that is still showing; the first opens the article
        // fragment through fragmentChangeListener.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            HtmlTextFragment hf = new HtmlTextFragment();
            fragmentChangeListener.onFragmentChange(hf, true, activity.getString(R.string.article));
        }
    }

    @Override
    public void option2Selected(androidx.appcompat.app.AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Reloads the box list only when one is already present; otherwise the dialog just
            // closes.
            if (HotwireUtil.isStbList(cc)) {
                retrylayout.setVisibility(View.GONE);
                retryNoMrSubIdLayout.setVisibility(View.GONE);
                showProgressDialog();
                Rel_record.setVisibility(View.GONE);
                dvrSpaceLayout.setVisibility(View.GONE);
                hotwireUtil.Load_STBList(context, Objects.requireNonNull(getActivity()).getSupportFragmentManager().findFragmentById(R.id.fragment_container));
            }
        }
    }

    @Override
    public void option3Selected(androidx.appcompat.app.AlertDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void alertDisplayed(androidx.appcompat.app.AlertDialog dialog) {

    }

    // Branch IO Handling

    private void navigateForBranchIO() {
        // Reads the latest deep-link endpoint. For each known endpoint it runs
        // BranchIOUtils.logout and, in its callback, opens the matching screen; the recording
        // screens open only with DVR enabled. Unknown endpoints do nothing.
        switch (BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference))
        {
            case "fision_tv_guide":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_guide : " + aStatus);
                    navigateToGuide();
                });
                break;
            case "fision_tv_recorded_list":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_recorded_list : " + aStatus);
                    if (cc.isDVROptionEnabled()) {
                        navigateToPastRecordings();
                    }
                });
                break;
            case "fision_tv_scheduled_list":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_scheduled_list : " + aStatus);
                    if (cc.isDVROptionEnabled()) {
                        navigateToScheduledRecordings();
                    }
                });
                break;
            case "fision_tv_series_list":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_series_list : " + aStatus);
                    if (cc.isDVROptionEnabled()) {
                        navigateToSeriesRecordings();
                    }
                });
                break;
            case "fision_tv_channel_lineup":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_channel_lineup : " + aStatus);
                    navigateToChannelLineUp();
                });
                break;
            case "fision_tv_remote_control":
                BranchIOUtils.logout(activity, aStatus -> {
                    Logger.getInstance().LogD(IDENTIFIER, "Logout Status fision_tv_remote_control : " + aStatus);
                    navigateRCU();
                });
                break;
        }
    }

    private void navigateToGuide() {
        try {
            // These four routing keys are reset before every navigation except the
            // scheduled-recordings one, which sets its route flag to "true".
            SharedPreferenceManager.store("RouteScheduledbyRecording", "false");
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
            SharedPreferenceManager.store("Scheduledselectedday", "xyz");
            SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
            // Without a token only a toast is shown. With one, the guide replaces the current
            // fragment in this activity's container, after the TV click flag is set and portrait
            // is locked.
            if (istokenavailable()) {
                cc.setTvFisionClick(true);
                Activity activity = getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                Intent intent = new Intent(this.activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", Guide_Search_Viewpager_Fragment.IDENTIFIER);
                intent.putExtra("toolBarTitle", this.activity.getString(R.string.add_rec));
                redirectFragment(Guide_Search_Viewpager_Fragment.IDENTIFIER, this.activity.getString(R.string.add_rec));
            } else {
                showtoast();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void navigateRCU() {
        try {
            SharedPreferenceManager.store("RouteScheduledbyRecording", "false");
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
            SharedPreferenceManager.store("Scheduledselectedday", "xyz");
            SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
            // A paired remote opens RemoteControlActivity; otherwise the pairing dialog is shown
            // with this fragment as its listener.
            if(hotwireUtil.isStbPairedRCU(cc)) {
                FabricIOUtils.logCustomEvent(context, "Fision_TV_Remote_Control_Viewed", "EventType", "Screen_View");
                showDialog(new Intent(activity, RemoteControlActivity.class));
            }
            else
            {
                hotwireUtil.createRcuPairedDialog((Activity)context,this,cc);
            }

        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void navigateToPastRecordings() {
        try {
            SharedPreferenceManager.store("RouteScheduledbyRecording", "false");
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
            SharedPreferenceManager.store("Scheduledselectedday", "xyz");
            SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");

            // Opens past recordings in the same container when a token exists; otherwise the
            // unable-to-fetch toast is shown.
            if (istokenavailable()) {
                cc.setTvFisionClick(true);
                Intent intent = new Intent(this.activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", PastRecordingsFragment.IDENTIFIER);
                intent.putExtra("toolBarTitle", this.activity.getString(R.string.past_recordings));
                redirectFragment(PastRecordingsFragment.IDENTIFIER, activity.getString(R.string.past_recordings));
            } else {
                showtoast();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void navigateToScheduledRecordings() {
        try {
            // Unlike the other routes, the keys are stored only after the token check passes, and
            // RouteScheduledbyRecording is set to "true".
            if (istokenavailable()) {
                cc.setTvFisionClick(true);
                SharedPreferenceManager.store("RouteScheduledbyRecording", "true");
                SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
                SharedPreferenceManager.store("Scheduledselectedday", "xyz");
                SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
                Intent intent = new Intent(this.activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", ScheduledRecordingsFragment.IDENTIFIER);
                intent.putExtra("toolBarTitle", this.activity.getString(R.string.recordings_type_scheduled).concat("s"));
                redirectFragment(ScheduledRecordingsFragment.IDENTIFIER, this.activity.getString(R.string.recordings_type_scheduled).concat("s"));
            } else {
                showtoast();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void navigateToSeriesRecordings() {
        try {
            SharedPreferenceManager.store("RouteScheduledbyRecording", "false");
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
            SharedPreferenceManager.store("Scheduledselectedday", "xyz");
            SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
            // Series recordings open in the same container through redirectFragment when a token
            // exists.
            if (istokenavailable()) {
                cc.setTvFisionClick(true);
                Intent intent = new Intent(this.activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", SeriesRecordingsFragment.IDENTIFIER);
                intent.putExtra("toolBarTitle", this.activity.getString(R.string.Recording_Series_type).concat("s"));
                redirectFragment(SeriesRecordingsFragment.IDENTIFIER, this.activity.getString(R.string.Recording_Series_type).concat("s"));
            } else {
                showtoast();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }

    private void navigateToChannelLineUp() {
        // No token check here. isviewloaded is cleared so that coming back rebuilds the menu, and
        // the channel list is opened with an empty package id through fragmentChangeListener.
        try {
            SharedPreferenceManager.store("RouteScheduledbyRecording", "false");
            SharedPreferenceManager.store("isScheduledRecordingCancelforcurrentTime", "false");
            SharedPreferenceManager.store("Scheduledselectedday", "xyz");
            SharedPreferenceManager.store("ScheduledRecordingselectedday", "ABC");
            cc.setTvFisionClick(true);
            isviewloaded = false;
            ChannelListFragmentNew clfn = new ChannelListFragmentNew();
            clfn.setLaunchedFromFisionTV(true);
            Bundle bundle = new Bundle();
            bundle.putString("package_id", "");
            clfn.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(clfn, true, activity.getString(R.string.txt_my_channels));
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
    @Override
    public void onDestroyView() {
        // Clears the launched flag that onCreateView set, before super tears down the view;
        // failures are recorded and printed.
        try {
            common_class common_class = new common_class(context);
            common_class.setFisionTVLaunched(false);
        } catch (Exception exception) {
            HotwireUtil.recordException(exception);
            exception.printStackTrace();
        }
        super.onDestroyView();
    }
}
