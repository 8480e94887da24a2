/*
 * Shows the community menu screen inside the dashboard. When the fragment becomes visible it
 * requests app-feature info. The reply then chooses one of several displays: a loaded menu list, a
 * "not configured" panel with a contact-manager link, a no-device panel, or an offline panel.
 * onSuccess runs checkSTB first to pick the content path, then uses the MYPROPERTY feature flag to
 * decide whether the offline container covers the community content. The menu path runs
 * GetMenuList off the main thread, builds its URL from values held by common_class, and hands the
 * JSON menu array to CustomEventsAdapter. Most methods read and write the visibility of the same
 * overlapping layouts, so the order of calls decides what the user finally sees.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.PlayerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommunityFragment extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {
    private View retrylayout;
    private TextView txtCntManager, img_retry;
    private ProgressBar pastRecLoading;
    private RecyclerView recyclerView;
    private RelativeLayout relException, relRecord;
    private TextView txtException;
    /**
     * Kept in a field so onDestroy can cancel a fetch that is still running.
     */
    private GetMenuList getMenuList;
    private LayoutInflater inflater;
    private common_class cc;
    private Context context;
    /**
     * The "ComonData" preferences, opened in both onCreateView and onActivityCreated; menu row
     * clicks also write into them.
     */
    private SharedPreferences prefs = null;
    /**
     * Counts taps on the banner area; a 3-second timer resets it to 0, and so does a third tap
     * made before the timer finishes.
     */
    private int bannerCount = 0;
    private CountDownTimer bannerTimer;
    private View viewnotconfigured;
    private boolean timerRunning = false;
    private LoginResponse.PropertyData PropertyData = null;
    /**
     * Lets checkRetryLayout fire the retry click automatically only once per fragment instance;
     * after that the user must tap retry.
     */
    private boolean isRetryDefault = true;
    /**
     * propertyId taken from the last successful menu response; it is saved alongside the clicked
     * row's JSON.
     */
    private String PropertyId = "";
    private TextView mTvCommunityName;
    private ScrollView mAppUpdateContainer, mCommunityScrollContainer;
    private LinearLayout mLayoutOnlineDetails, mLayoutOffLine;
    private TextView mTvAppUpdateTitle, mTvOffLineFirstText;
    private AppUpdationResponse.Data mData;
    private String mUpgradeType;
    private ApiInfoResponse.AppFeature mAppFeature;
    private String mAppUpdateVersion;
    private View retryContact, retryCall;
    RelativeLayout retryNoMrSubIdLayout;
    /**
     * Set to true when the feature-info request is sent, and cleared in onSuccess, onError and
     * onNOInternet; while true, getApiInfoDetails sends nothing.
     */
    private boolean isAppControllerApiRunning;
    /**
     * Last value passed to setUserVisibleHint; onResume refetches only when it is true.
     */
    private boolean isFragmentVisible;
    private String mIsCoreApiOnline;
    /**
     * Written by GetMenuList on its background thread and read in onPostExecute on the main
     * thread; every path that consumes it sets it back to 0, so a stale 200 cannot be reused.
     */
    private int responseCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off the base-class flag handleTitleAuto for this fragment.
        handleTitleAuto = false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context was already set in onAttach, so it is available here. A default is written only
        // when the key is missing, which keeps any value saved through the config dialog.
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (!prefs.contains("com_ipaddr")) {
            cc.setComm_Ipaddr("https://resiportal-api.gethotwired.com/residentialService/");
        }
        if (!prefs.contains("com_extension")) {
            cc.setComm_extension("");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the last visibility hint was false, a resume does not start a request.
        if (isFragmentVisible) {
            getApiInfoDetails();
        }
    }

    private void getApiInfoDetails() {
        // Prevents overlapping feature-info requests. The layouts below are reset so only the
        // spinner shows while waiting.
        if (!isAppControllerApiRunning) {
            viewnotconfigured.setVisibility(View.GONE);
            relException.setVisibility(View.GONE);
            // Keeps the spinner from appearing on top of the no-device panel when that panel is
            // showing.
            if (retryNoMrSubIdLayout.getVisibility() != View.VISIBLE) {
                pastRecLoading.setVisibility(View.VISIBLE);
            }
            relRecord.setVisibility(View.GONE);
            isAppControllerApiRunning = true;
            // This fragment is passed as the listener, so the reply comes back through onSuccess,
            // onError or onNOInternet.
            new HotwireNetworkRequest(Request.Method.GET, this.activity, GET_API_INFO_REQUEST, 1, this, ApiInfoResponse.class, getClass().getSimpleName(), sharedPreference)
                    .executeToServer();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isFragmentVisible = isVisibleToUser;
        // A visibility hint can arrive before onCreateView has assigned the views, hence the null
        // check.
        if (retryNoMrSubIdLayout != null) {
            retryNoMrSubIdLayout.setVisibility(View.GONE);
        }
        // isVisible() is false until the view is attached. An early hint therefore only records
        // isFragmentVisible, and onResume does the fetch later.
        if (isVisible() && isFragmentVisible)
            getApiInfoDetails();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stores the host activity, not the context argument; this cast-compatible Activity is
        // what the later dialogs and casts rely on.
        this.context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflaters, ViewGroup container, Bundle savedInstanceState) {

        /*pre conditions*/
        context = getActivity();
        // Defaults are seeded here as well, because onCreateView runs before onActivityCreated.
        // The account id and language defaults are written only here.
        cc = new common_class(context);
        inflater = inflaters;
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (!prefs.contains("com_ipaddr")) {
            cc.setComm_Ipaddr("https://resiportal-api.gethotwired.com/residentialService/");
        }
        if (!prefs.contains("com_extension")) {
            cc.setComm_extension("");
        }
        if (!prefs.contains("com_acc_id")) {
            cc.setComm_acc_id("IPH8005_DEV0");
        }
        if (!prefs.contains("com_lang")) {
            cc.setComm_lang("en-us");
        }
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        retrylayout = rootView.findViewById(R.id.retryLayout);
        retryNoMrSubIdLayout = rootView.findViewById(R.id.retryStbLayout);
        retryContact = rootView.findViewById(R.id.retryContact);
        retryCall = rootView.findViewById(R.id.retryCall);
        LinearLayout txtStream = (LinearLayout) rootView.findViewById(R.id.txtStream);
        // img_retry is the txt_cntmanager view inside the retry layout. Tapping it hides the other
        // layouts and reloads the device list via Load_STBList. The cast requires the host to be a
        // DashBoardActivity.
        img_retry = (TextView) retrylayout.findViewById(R.id.txt_cntmanager);
        img_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                retryNoMrSubIdLayout.setVisibility(View.GONE);
                viewnotconfigured.setVisibility(View.GONE);
                retrylayout.setVisibility(View.GONE);
                pastRecLoading.setVisibility(View.VISIBLE);
                relRecord.setVisibility(View.GONE);
                hotwireUtil.Load_STBList(context,
                        ((DashBoardActivity) context).getCurrentFragment());

            }
        });
        txtStream.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The stream row always opens PlayerActivity, whatever the current content state.
                context.startActivity(new Intent(context, PlayerActivity.class));

            }
        });

        // Initialize view
        initViews(rootView);

        return rootView;
    }

    private void initViews(View rootView) {
        TextView txt_opts = (TextView) rootView.findViewById(R.id.Txt_opts);
        mTvCommunityName = rootView.findViewById(R.id.tv_community_name);
        pastRecLoading = (ProgressBar) rootView.findViewById(R.id.loadingProgressbar);
        recyclerView = rootView.findViewById(R.id.RecyclerView);
        relException = rootView.findViewById(R.id.Rel_exception);
        relRecord = rootView.findViewById(R.id.Rel_record);
        RelativeLayout rel_img = (RelativeLayout) rootView.findViewById(R.id.Rel_img);
        txtException = (TextView) rootView.findViewById(R.id.Txt_exception);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        final ImageView banner = (ImageView) rootView.findViewById(R.id.img_banner);
        viewnotconfigured = rootView.findViewById(R.id.notconfiguredLayout);

        //app update screen
        mAppUpdateContainer = rootView.findViewById(R.id.app_control_container);
        mCommunityScrollContainer = rootView.findViewById(R.id.community_scroll_container);

        mTvAppUpdateTitle = rootView.findViewById(R.id.app_title);
        ImageView logo = rootView.findViewById(R.id.icon_id);
        TextView mOffTvSecond = rootView.findViewById(R.id.app_off_second_tv);
        TextView mTvSecond = rootView.findViewById(R.id.app_update_second_tv);
        Button updateButton = rootView.findViewById(R.id.btn_update_app);
        mLayoutOnlineDetails = rootView.findViewById(R.id.online_linearlayout);
        mLayoutOffLine = rootView.findViewById(R.id.offline_linearlayout);
        Button btnNextTime = rootView.findViewById(R.id.btn_next_time);
        Button btnSkip = rootView.findViewById(R.id.btn_skip);

        mTvOffLineFirstText = rootView.findViewById(R.id.app_off_fisrt_tv);
        recyclerView.setLayoutManager(llm);
        // A non-empty saved background URL is loaded directly. Otherwise the call gets an empty
        // URL plus the local community banner drawable and different trailing arguments.
        if (sharedPreference.getBackgroundPicUrl().length() > 0) {
            hotwireUtil.logs("CommunityBG", "URL".concat("  ").concat(sharedPreference.getBackgroundPicUrl()));
            hotwireUtil.picassoGlobal(context, banner, sharedPreference.getBackgroundPicUrl(), R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0, 0, 0);
        } else {
            hotwireUtil.picassoGlobal(context, banner, "", R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0, R.drawable.img_community_banner, 1);
        }

        txt_opts.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                show_config();


            }
        });
        rel_img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Each tap cancels any pending timer and starts a new 3-second one whose finish
                // clears the count. Example: taps at 0s, 2s and 4s reach 3 and reset at once. With
                // taps at 0s and then 3.5s, the first timer has already cleared the count, so the
                // second tap counts as 1.
                bannerCount = bannerCount + 1;
                if (timerRunning) {
                    bannerTimer.cancel();
                    timerRunning = false;
                }
                if (bannerCount != 3) {

                    bannerTimer = new CountDownTimer(3000, 1000) {
                        public void onTick(long millisUntilFinished) {
                            timerRunning = true;
                        }

                        public void onFinish() {
                            timerRunning = false;
                            bannerCount = 0;
                        }
                    }.start();

                } else {
                    // By the third tap, the two earlier taps have each created a timer, so
                    // bannerTimer is set here.
                    bannerTimer.cancel();
                    timerRunning = false;
                    bannerCount = 0;

                }


            }
        });

    }

    /**
     * Builds a dialog that overrides the server base, account id and language held in
     * common_class. The current values are shown as hints.
     */
    private void show_config() {

        AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
        FrameLayout container = new FrameLayout(context);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.community_config_layout, container);
        builder2.setView(dialoglayout);

        Button btnok = dialoglayout.findViewById(R.id.btn_ok);
        Button btncancel = dialoglayout.findViewById(R.id.btn_cancel);

        final EditText edt_ipaddr = dialoglayout.findViewById(R.id.Edt_ipaddr);
        final EditText edt_acc_id = dialoglayout.findViewById(R.id.Edt_acc_id);
        final EditText edt_lang = dialoglayout.findViewById(R.id.Edt_lang);


        hotwireUtil.logs("com_ipaddr", cc.getComm_Ipaddr());
        String comm_ip_addr = cc.getComm_Ipaddr();
        String[] separated = comm_ip_addr.split("//");
        comm_ip_addr = separated[1];
        comm_ip_addr = comm_ip_addr.substring(0, comm_ip_addr.length() - 1);

        edt_ipaddr.setHint(comm_ip_addr + "  -- Ipaddr");
        edt_acc_id.setHint(cc.getComm_acc_id() + "  -- Account Id");
        edt_lang.setHint(cc.getComm_lang() + "  -- Lang Code");

        final AlertDialog alertDialog = builder2.create();
        // Touching outside does not close the dialog; it is dismissed only by the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);

        btncancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three fields must be non-empty; otherwise nothing is saved and a toast is
                // shown.
                if (edt_ipaddr.getText().length() > 0 && edt_acc_id.getText().length() > 0
                        && edt_lang.getText().length() > 0) {
                    alertDialog.dismiss();
                    cc.setComm_Ipaddr("http://" + edt_ipaddr.getText().toString().trim() + "/");
                    cc.setComm_acc_id(edt_acc_id.getText().toString().trim());
                    cc.setComm_lang(edt_lang.getText().toString().trim());

                    // Detaching and reattaching this fragment rebuilds its view through
                    // onCreateView using the new settings.
                    getFragmentManager().beginTransaction().detach(CommunityFragment.this).attach(CommunityFragment.this).commit();
                } else {

                    Toast.makeText(context, getResources().getString(R.string.please) +
                            " " + getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();

                }
            }
        });
        alertDialog.show();
    }

    @Override
    public void onDestroy() {
        // cancel(true) stops a running fetch. A cancelled AsyncTask calls onCancelled instead of
        // onPostExecute, so the result does not reach views of a destroyed fragment.
        super.onDestroy();
        if (getMenuList != null) {
            if (getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
                getMenuList.cancel(true);
            }
        }
    }

    /**
     * Always opens the announcements fragment identifier. Only the toolbar title comes from the
     * tapped row.
     */
    private void startDashBoardInnerActivity(Activity activity, String fragmentTitle) {
        Intent intent = new Intent(activity, DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", AnnouncementsFragment.IDENTIFIER);
        intent.putExtra("toolBarTitle", fragmentTitle);
        startActivity(intent);
    }

    /**
     * Public entry point that reruns the content decision in checkSTB.
     */
    public void retry() {
        checkSTB();
    }

    private void checkSTB() {
        // Needs a subscriber id list with at least one entry; otherwise the no-device layout is
        // chosen.
        if (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount() > 0) {
            // When the device did not come from login, the list is first checked with
            // HotwireUtil.isStbList before anything is loaded.
            if (!cc.isStbFromLogin()) {
                if (HotwireUtil.isStbList(cc)) {

                    mTvCommunityName.setText(sharedPreference.getCommunity());
                    hotwireUtil.logs("Load_frag", sharedPreference.getCommunity());
                    // The community id is the last variable part of the menu URL, so an empty id
                    // skips the fetch and shows the no-data message.
                    if (cc.getMrSubIdCommunity().length() > 0) {

                        pastRecLoading.setVisibility(View.VISIBLE);
                        getMenuList = new GetMenuList();
                        getMenuList.execute();
                    } else {
                        // Cleared so a later onPostExecute cannot act on a leftover code.
                        responseCode = 0;
                        relException.setVisibility(View.VISIBLE);
                        txtException.setVisibility(View.VISIBLE);
                        viewnotconfigured.setVisibility(View.GONE);
                        txtException.setText(getResources().getString(R.string.nodata));
                        pastRecLoading.setVisibility(View.GONE);
                    }

                } else {
                    // A failed list check shows the retry layout, and the first time it also
                    // triggers the retry tap automatically.
                    retryNoMrSubIdLayout.setVisibility(View.GONE);
                    retrylayout.setVisibility(View.VISIBLE);
                    checkRetryLayout();
                }

            } else {
                if (cc.getMrSubIdCommunity().length() > 0) {

                    hotwireUtil.logs("analyse mrrr ", cc.getMrSubIdCommunity());
                    pastRecLoading.setVisibility(View.VISIBLE);
                    getMenuList = new GetMenuList();
                    getMenuList.execute();
                } else {

                    // contactmanager returns false when no manager name is stored; the no-data
                    // text is then set too. The not-configured panel is made visible afterwards in
                    // both cases.
                    if (!contactmanager(viewnotconfigured)) {
                        txtException.setText(getResources().getString(R.string.nodata));
                        txtException.setVisibility(View.VISIBLE);
                        viewnotconfigured.setVisibility(View.GONE);

                    }
                    viewnotconfigured.setVisibility(View.VISIBLE);
                    relException.setVisibility(View.VISIBLE);
                    pastRecLoading.setVisibility(View.GONE);
                }
            }

        } else {
            // Missing or empty subscriber ids lead to the install/call panels instead of the menu.
            checkNoStbLayout();


        }
    }

    /**
     * Acts only when the retry layout is showing and the auto retry has not yet been used. The
     * flag is cleared before performClick, so a later pass cannot click again.
     */
    private void checkRetryLayout() {
        if (retrylayout.getVisibility() == View.VISIBLE && isRetryDefault) {
            isRetryDefault = false;
            img_retry.performClick();
        }
    }

    /**
     * Fills the txt_cntmanager label inside the given layout and wires it to the contact form.
     * Returns true only when stored property data has a non-empty manager name.
     */
    private boolean contactmanager(View layout) {
        boolean flag = false;
        // Property data is re-read on every call and kept in a field. Click listeners read the
        // field when tapped, so a later call also changes what earlier listeners send.
        PropertyData = fetchpropertydata();
        txtCntManager = layout.findViewById(R.id.txt_cntmanager);
        txtCntManager.setVisibility(View.VISIBLE);
        // Cleared first so text from an earlier call does not remain if the branches below change.
        txtCntManager.setText("");
        if (PropertyData != null) {
            if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                hotwireUtil.logs("analyse manage name ", " community " + PropertyData.getManagerName());
                flag = true;
                txtCntManager.setText(context.getResources().getString(R.string.contact) + " "
                        + PropertyData.getManagerName());
            } else {
                flag = false;
                txtCntManager.setText(context.getResources().getString(R.string.contact_manager));
            }

        } else {
            flag = false;
            txtCntManager.setText(context.getResources().getString(R.string.contact_manager));
        }
        txtCntManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Missing property data or missing fields are sent as empty strings, so the form
                // always receives both manager keys.
                Bundle bundle = new Bundle();
                if (PropertyData != null) {
                    if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                        bundle.putString("manager_name_key", PropertyData.getManagerName());
                    } else {
                        bundle.putString("manager_name_key", "");
                    }

                    if (hotwireUtil.isnotempty(PropertyData.getMsaPropertyId())) {
                        bundle.putString("manager_id_key", PropertyData.getMsaPropertyId());
                    } else bundle.putString("manager_id_key", "");
                } else {
                    bundle.putString("manager_name_key", "");
                    bundle.putString("manager_id_key", "");
                }
                // Fixed subject, body, title and subject code prefill the contact form for an
                // unconfigured property.
                bundle.putBoolean("source", true);
                bundle.putString("subject_key", getString(R.string.notconfigured));
                bundle.putString("body_key", getString(R.string.assist_property));
                bundle.putString("Title", activity.getString(R.string.contact_manager));
                bundle.putBoolean("body_boolean_key", true);
                bundle.putString("subject_code_key", "CONTACTACCOUNTMANAGER");
                Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_contact", ContactUsFormFragment.IDENTIFIER);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });
        return flag;
    }

    /**
     * Every panel is hidden first, so only the one chosen below remains visible.
     */
    private void checkNoStbLayout() {
        viewnotconfigured.setVisibility(View.GONE);
        retryNoMrSubIdLayout.setVisibility(View.GONE);
        retryContact.setVisibility(View.GONE);
        retryCall.setVisibility(View.GONE);
        pastRecLoading.setVisibility(View.GONE);
        relException.setVisibility(View.GONE);
        retrylayout.setVisibility(View.GONE);
        LoginResponse.SiteData siteData = fetchHouseInfoCode();
        // Site data can be null when nothing usable is stored. Only a house info code equal to the
        // literal "0SN" selects the call panel; anything else gets the install-required contact
        // panel.
        if (siteData != null && hotwireUtil.isnotempty(siteData.getHouseInfoCode()) &&
                siteData.getHouseInfoCode().equals("0SN")) {
            pastRecLoading.setVisibility(View.GONE);
            changeCallString();
        } else {
            pastRecLoading.setVisibility(View.GONE);
            relRecord.setVisibility(View.GONE);
            retrylayout.setVisibility(View.GONE);
            retryNoMrSubIdLayout.setVisibility(View.GONE);
            viewnotconfigured.setVisibility(View.GONE);
            changeStringsNoStb();
        }

    }

    /**
     * Parses the property JSON held by common_class with Gson. The result may be null, and callers
     * check for that.
     */
    private LoginResponse.PropertyData fetchpropertydata() {

        final String jsonSTring = cc.getpropertydata();
        Gson gson = new Gson();
        LoginResponse.PropertyData propertyData = gson.fromJson(jsonSTring, new TypeToken<LoginResponse.PropertyData>() {
        }.getType());
        return propertyData;
    }

    /**
     * Parses the stored site data the same way; checkNoStbLayout handles a null result.
     */
    private LoginResponse.SiteData fetchHouseInfoCode() {
        final String jsonSTring = cc.getHouseInfoData();
        Gson gson = new Gson();
        LoginResponse.SiteData siteData = gson.fromJson(jsonSTring, new TypeToken<LoginResponse.SiteData>() {
        }.getType());
        return siteData;
    }

    /**
     * Fills the retryContact panel with install-required text and hides its extra message line.
     */
    private void changeStringsNoStb() {
        View layout = retryContact;
        ImageView img = layout.findViewById(R.id.ic_app_offline);
        txtCntManager = layout.findViewById(R.id.txt_cntmanager);
        img.setImageResource(R.drawable.ic_app_offline);
        TextView txt_notConfigured = layout.findViewById(R.id.txt_notConfigured);
        txt_notConfigured.setText(getResources().getString(R.string.installationRequired));
        TextView txt_configuremsg = layout.findViewById(R.id.txt_configuremsg);
        txt_configuremsg.setText(getResources().getString(R.string.featured_not_installed));
        TextView txt_msg = layout.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        // contactmanager reassigns txtCntManager to the first txt_cntmanager under
        // retryNoMrSubIdLayout. The GONE at the end therefore applies to that view, not
        // necessarily the one looked up just above.
        contactmanager(retryNoMrSubIdLayout);
        retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
        retryCall.setVisibility(View.GONE);
        retryContact.setVisibility(View.VISIBLE);
        txtCntManager.setVisibility(View.GONE);
    }

    /**
     * Fills the retryCall panel with install-required text plus a survey note, and wires its call
     * button.
     */
    private void changeCallString() {
        View layout = retryCall;
        ImageView logo = layout.findViewById(R.id.icon_id);
        logo.setImageResource(R.drawable.ic_app_update);
        TextView update_title_tv = layout.findViewById(R.id.app_title);
        update_title_tv.setText(getResources().getString(R.string.installationRequired));
        TextView first_tv = layout.findViewById(R.id.app_off_fisrt_tv);
        // The two strings are joined with a space and blank lines so they show as separate
        // paragraphs in one text view.
        String desc = getResources().getString(R.string.featured_not_installed).concat(" \n\n\n").concat(getResources()
                .getString(R.string.need_servey_desc)
        );
        first_tv.setText(desc);
        ImageView callButton = layout.findViewById(R.id.call_button);
        callButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog appears only when the telephony check passes. Its yes button is
                // handled by onPositiveButtonClick, because this fragment is passed as the
                // listener.
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialog(activity, 5, CommunityFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
            }
        });
        viewnotconfigured.setVisibility(View.GONE);
        retrylayout.setVisibility(View.GONE);
        retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
        retryContact.setVisibility(View.GONE);
        retryCall.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int apiCode) {
        // checkSTB runs before the feature flag is examined, so the menu fetch can start even when
        // the offline container then covers the content. The running flag is cleared only after
        // that call.
        checkSTB();
        isAppControllerApiRunning = false;
        try {
            ApiInfoResponse.Data data = ((ApiInfoResponse) jsonObject).getData();
            if (data != null) {
                ApiInfoResponse mainResponse = new ApiInfoResponse();
                // The probe feature carries only a code. List contains and indexOf compare with
                // equals, so finding MYPROPERTY depends on how AppFeature defines equality.
                ApiInfoResponse.AppFeature appFeature = mainResponse.new AppFeature();
                appFeature.setCode("MYPROPERTY");
                if (data != null) {
                    if (data.getAppFeatures().contains(appFeature)) {
                        int index = data.getAppFeatures().indexOf(appFeature);
                        // Only the string "0" counts as disabled. Any other value, including a
                        // missing match, leaves the community content as it is or shows it.
                        if (data != null &&
                                data.getAppFeatures().get(index).getIsEnabled().equals("0")) {
                            // property feature disabled: show the offline screen
                            mAppUpdateContainer.setVisibility(View.VISIBLE);
                            mCommunityScrollContainer.setVisibility(View.GONE);
                            relException.setVisibility(View.GONE);
                            mAppFeature = data.getAppFeatures().get(index);
                            setScreenWhenMrApiOffLine();
                        } else {
                            mAppUpdateContainer.setVisibility(View.GONE);
                            mCommunityScrollContainer.setVisibility(View.VISIBLE);
                            // The spinner is brought back only when both it and the record layout
                            // are INVISIBLE; the GONE state does not qualify.
                            if (relRecord.getVisibility() == View.INVISIBLE) {
                                if (pastRecLoading.getVisibility() == View.INVISIBLE) {
                                    pastRecLoading.setVisibility(View.VISIBLE);
                                }
                            }
                            relException.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while reading the reply, such as a null feature list or an unexpected
            // response type, falls back to showing the community container, just as onError does.
            e.printStackTrace();
            isAppControllerApiRunning = false;
            mAppUpdateContainer.setVisibility(View.GONE);
            mCommunityScrollContainer.setVisibility(View.VISIBLE);
            if (relRecord.getVisibility() == View.INVISIBLE) {
                if (pastRecLoading.getVisibility() == View.INVISIBLE) {
                    pastRecLoading.setVisibility(View.VISIBLE);
                }
            }
            relException.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches the container to its offline layout and describes when the feature returns, using
     * the re-enable time when one is provided.
     */
    private void setScreenWhenMrApiOffLine() {
        try {
            mLayoutOffLine.setVisibility(View.VISIBLE);
            mLayoutOnlineDetails.setVisibility(View.GONE);
            mTvAppUpdateTitle.setText(getString(R.string.my_property_offline));
            if (mAppFeature != null && mAppFeature.getReenabledTime() != null) {
                // The time string is split on spaces: token 0 is the date, and tokens 1 and 2 form
                // the time. Example: "a/b/c t p" gives the ending "a/b at t p".
                String date = mAppFeature.getReenabledTime() != null && !mAppFeature.getReenabledTime().equalsIgnoreCase("") ?
                        mAppFeature.getReenabledTime().split(" ")[0] : "";
                String time = mAppFeature.getReenabledTime() != null && !mAppFeature.getReenabledTime().equalsIgnoreCase("") ?
                        mAppFeature.getReenabledTime().split(" ")[1] + " " + mAppFeature.getReenabledTime().split(" ")[2] : " ";
                mTvOffLineFirstText.setText(getString(R.string.my_property_api_offline_first_text) +
                        (date != null ? (date.split("/")[0] + "/" + date.split("/")[1]) : "")
                        + " at " + time);
            } else {
                mTvOffLineFirstText.setText(getString(R.string.my_property_offline_no_time));
            }
        } catch (Exception e) {
            // A re-enable time with fewer parts than expected throws here; the title is already
            // set and the first text keeps its previous value.
            e.printStackTrace();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int apiCode) {
        // Clears the request guard and shows the community content instead of the offline
        // container, so the menu path chosen elsewhere stays visible.
        isAppControllerApiRunning = false;
        mAppUpdateContainer.setVisibility(View.GONE);
        mCommunityScrollContainer.setVisibility(View.VISIBLE);
        if (relRecord.getVisibility() == View.INVISIBLE) {
            if (pastRecLoading.getVisibility() == View.INVISIBLE) {
                pastRecLoading.setVisibility(View.VISIBLE);
            }
        }
        relException.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNOInternet() {
        // Only the guard and the spinner change; every other layout keeps its current visibility.
        hideProgressDialog();
        isAppControllerApiRunning = false;
        pastRecLoading.setVisibility(View.GONE);
    }

    /**
     * Turns the retry layout into a connection-timeout message whose action label reads retry.
     */
    private void changeStringsRetryMDS() {

        View layout = retrylayout;
        ImageView img = layout.findViewById(R.id.ic_app_offline);
        img.setImageResource(R.drawable.ic_app_offline);
        TextView txt_notConfigured = layout.findViewById(R.id.txt_notConfigured);
        txt_notConfigured.setText(getResources().getString(R.string.connectionTimeout));
        TextView txt_configuremsg = layout.findViewById(R.id.txt_configuremsg);
        txt_configuremsg.setText(getResources().getString(R.string.connectionTimeoutMessage));
        TextView txt_msg = layout.findViewById(R.id.txt_msg);
        txt_msg.setVisibility(View.GONE);
        TextView txt_cntmanager = layout.findViewById(R.id.txt_cntmanager);
        txt_cntmanager.setText(getResources().getString(R.string.retry));

    }

    @Override
    public void onPositiveButtonClick(int requestCode) {
        // Places the call directly when CALL_PHONE is already granted; otherwise it asks for the
        // permission with request code 101. The dialog's requestCode is not checked.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            hotwireUtil.makePhoneCall(context);
        } else {
            ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.CALL_PHONE}, 101);
        }
    }

    @Override
    public void onNegativeButtonClick(int requestCode) {

    }

    private class GetMenuList extends AsyncTask<String, Void, String> {

        protected String doInBackground(String... params) {
            try {
                // The final "&langCode=" parameter assumes the earlier parts already opened the
                // query string and end with the key that takes the community id.
                URL mUrl = new URL(cc.getComm_Ipaddr() + cc.getComm_extension() +
                        hotwireUtil.getCommunityExtension() +
                        cc.getMrSubIdCommunity() + "&langCode=" + cc.getComm_lang());
                hotwireUtil.logs("community menu api url", String.valueOf(mUrl));
                // The connection comes from gethttpconnection and then goes through addJwt before
                // any data is read.
                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, mUrl, false);
                httpURLConnection = hotwireUtil.addJwt(context, httpURLConnection);
                httpURLConnection.setConnectTimeout(30 * 1000);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line;
                // getInputStream throws for HTTP error codes of 400 and above, so those responses
                // reach the catch and return null. responseCode then keeps its earlier value,
                // usually 0, and onPostExecute takes the not-configured path.
                responseCode = httpURLConnection.getResponseCode();
                while ((line = bufferedReader.readLine()) != null) {
                    // Lines are joined back with '\n' because readLine strips line endings.
                    stringBuilder.append(line).append('\n');
                }
                return stringBuilder.toString();

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Only 200 counts as success. The body must contain a data object with a menu
                // array; otherwise a JSONException sends control to the catch below.
                if (responseCode == 200) {
                    responseCode = 0;
                    hotwireUtil.logs("community menu api result", result);
                    JSONObject response = new JSONObject(result);
                    JSONObject jsonobject = response.getJSONObject("data");
                    if (jsonobject.has("propertyName")) {
                        // A stored community name always wins. propertyName is used only when no
                        // name has been stored, and when both are absent the label is left
                        // untouched.
                        if (TextUtils.isEmpty(sharedPreference.getCommunity())) {
                            mTvCommunityName.setText(jsonobject.getString("propertyName"));
                        } else {
                            mTvCommunityName.setText(sharedPreference.getCommunity());
                        }
                    } else {
                        if (TextUtils.isEmpty(sharedPreference.getCommunity())) {
                        } else {
                            mTvCommunityName.setText(sharedPreference.getCommunity());
                        }
                    }
                    if (jsonobject.has("propertyId")) {
                        // Saved so a row click can store it next to that row's JSON.
                        PropertyId = jsonobject.optString("propertyId", "");
                    }
                    hotwireUtil.logs("Load_frag11", jsonobject.optString("propertyName"));
                    JSONArray jkdata = jsonobject.getJSONArray("menu");
                    // A new adapter replaces the old one on each successful fetch, so the list
                    // always matches the latest response.
                    CustomEventsAdapter adp = new CustomEventsAdapter(jkdata);
                    recyclerView.setAdapter(adp);
                    pastRecLoading.setVisibility(View.GONE);
                    relException.setVisibility(View.GONE);
                    relRecord.setVisibility(View.VISIBLE);
                    retryNoMrSubIdLayout.setVisibility(View.GONE);
                    retrylayout.setVisibility(View.GONE);
                } else {
                    // Any non-200 code shows the same not-configured display that checkSTB uses
                    // when the community id is empty.
                    if (!contactmanager(viewnotconfigured)) {
                        txtException.setText(getResources().getString(R.string.nodata));
                        txtException.setVisibility(View.VISIBLE);
                        viewnotconfigured.setVisibility(View.GONE);
                    }
                    responseCode = 0;
                    viewnotconfigured.setVisibility(View.VISIBLE);
                    relException.setVisibility(View.VISIBLE);
                    pastRecLoading.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed parse or a null result gets the same not-configured display, and
                // responseCode is cleared as well.
                if (!contactmanager(viewnotconfigured)) {
                    txtException.setText(getResources().getString(R.string.nodata));
                    txtException.setVisibility(View.VISIBLE);
                    viewnotconfigured.setVisibility(View.GONE);
                }

                responseCode = 0;
                relException.setVisibility(View.VISIBLE);
                viewnotconfigured.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);

            }
        }
    }

    // Adapter Class start Point ....
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        /**
         * Each element is a JSON object with name and menuid strings and an optional submenus
         * array; a missing field only stops the binding of that row.
         */
        final JSONArray data;

        private CustomEventsAdapter(JSONArray DATA) {

            data = DATA;
        }

        @Override
        public int getItemCount() {
            return data.length();
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.community_menu_layout, parent, false);
            return new MyViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
            // The hidden secondary text holds the submenus JSON as a string. The click handler
            // uses its length to decide whether the row can open.
            holder.tv_secondry_text.setVisibility(View.GONE);
            try {
                holder.tv_title.setText(data.getJSONObject(position).getString("name"));
                holder.Txt_id.setText(data.getJSONObject(position).getString("menuid"));

                if (data.getJSONObject(position).has("submenus")) {

                    holder.tv_secondry_text.setText(data.getJSONObject(position).getJSONArray("submenus").toString());

                } else {
                    holder.tv_secondry_text.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The adapter position is stored as the row tag, so the click looks up the same
            // element in data.
            holder.item_row.setTag(position);
            holder.item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    TextView secText = v.findViewById(R.id.tv_secondry_text);
                    TextView title_tv = v.findViewById(R.id.tv_title);
                    // Rows without submenus show a no-data toast. Other rows have their JSON and
                    // PropertyId written with apply before the inner activity starts.
                    if (secText.getText().toString().length() > 0) {
                        try {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("CMM_JsonObj", data.get((int) v.getTag()).toString());
                            editor.putString("cmm_PropertyId_c", PropertyId);
                            editor.apply();
                            startDashBoardInnerActivity(activity, title_tv.getText().toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {

                        Toast.makeText(context, getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();

                    }

                }
            });

        }

        /**
         * Caches the four row views so binding does not repeat findViewById calls.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            final TextView tv_title;
            final TextView Txt_id;
            final RelativeLayout item_row;
            final TextView tv_secondry_text;

            public MyViewHolder(View calEvent) {

                super(calEvent);
                tv_title = calEvent.findViewById(R.id.tv_title);
                Txt_id = calEvent.findViewById(R.id.Txt_id);
                item_row = calEvent.findViewById(R.id.item_row);
                tv_secondry_text = calEvent.findViewById(R.id.tv_secondry_text);

            }
        }
    }
}
