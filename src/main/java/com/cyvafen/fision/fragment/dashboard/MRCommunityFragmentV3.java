/*
 * Shows a property's community menu as a vertical list of tiles and opens a detail screen for a
 * tapped tile. When the page becomes visible or resumes while visible, getApiInfoDetails asks
 * whether the MYPROPERTY feature is enabled. onSuccess then shows an offline notice or runs
 * checkErrorValidations, which opens the equipment-status screen or calls callApi. callApi
 * refreshes the JWT, ClearGlideCache clears the image cache and starts GetMenuList, which binds
 * the downloaded menu to MenusAdapter or shows a timeout, no-property or no-token screen. Tile
 * taps and deep links store the chosen menu JSON and property ids in the "ComonData" preferences
 * before opening DashBoardInnerActivity.
 */
package com.cyvafen.fision.fragment.dashboard;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.community.AnnouncementsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarEventsListFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CalendarFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.RealEstateFragmentV2;
import com.cyvafen.fision.fragment.dashboard.communityV2.SurveyTabsFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.TemplateFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.VideoFragmentCommunity;
import com.cyvafen.fision.fragment.dashboard.communityV2.VideoSalonCommunityFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.fragment.dashboard.tv.TvEquipmentStatusFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.TabViewTemplate;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.BroadCastManager;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives the app-info request's results as the network response listener and the
 * call-confirmation dialog's buttons as the dialog listener. Views are looked up only in
 * onCreateView and initViews, so the methods that toggle panels (getApiInfoDetails, NoProperty,
 * timeOutException and the rest) must run only after the view has been built.
 */
public class MRCommunityFragmentV3 extends BaseFragment implements HotwireNetworkResponseListener, DialogButtonListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.MRCommunityFragmentV3";
    /**
     * Tag used by the Log.e calls in this fragment.
     */
    public static final String IDENTIFIER_TAG = "MRCommunityFragmentV3";

    private View view=null;

    private ProgressBar progressBar=null;
    /**
     * retryCall and retryContact are alternative panels shown inside retryNoMrSubIdLayout;
     * retrylayout holds the img_retry text, whose click calls Load_STBList.
     */
    private View retrylayout,retryCall,retryContact;
    /**
     * networkLayout is the no-internet panel with its own retry text; viewnotconfigured carries
     * the timeout and no-property messages and a txt_cntmanager action whose click handler is
     * replaced by whichever screen shows it.
     */
    private View networkLayout,viewnotconfigured;
    private RecyclerView recyclerView;
    private LayoutInflater inflater;
    private common_class cc;
    /**
     * Written on the GetMenuList worker thread and read in onPostExecute; it is reset to 0 once
     * consumed, so a later request that fails before getResponseCode cannot read an old 200.
     */
    private int responseCode=0;
    private SharedPreferences prefs=null;
    private int bannerCount=0;
    private TextView txtException=null;
    private RelativeLayout relException= null;
    /**
     * Receiver for the "REFRESH_COMMUNITY" broadcast, registered in onCreate and unregistered in
     * onDestroy.
     */
    BroadCastManager.LocalBroadcastReceiver RefreshView;
    private TextView img_retry;
    private CountDownTimer bannerTimer;
    private boolean timerRunning=false;
    /**
     * Re-parsed by contactmanager on each call from the stored property JSON; it is null when that
     * JSON is null or empty.
     */
    private LoginResponse.PropertyData PropertyData=null;
    private boolean isRetryDefault=true;
    /**
     * Holds the last value passed to setUserVisibleHint; onCreateView, onResume and
     * setUserVisibleHint use it to decide on the progress bar, the orientation lock and the info
     * request.
     */
    private boolean isFragmentVisible;
    /**
     * PropertyId and propertyUniqueId come from the menu response and are copied into preferences
     * with each menu navigation; both stay "" until a response carries them, and propertyName
     * stays null until then.
     */
    private String PropertyId="", propertyUniqueId="",propertyName;
    private Context context=null;
    /**
     * The delayed closeProgress call is kept here so onDestroy can remove it before it runs.
     */
    private Handler handler = null;
    private Runnable myRunnable = null;
    /**
     * Handles to the two background tasks, kept so onDestroy and stopProcess can cancel them while
     * they are running.
     */
    private ClearGlideCache clearGlideCache = null;
    private GetMenuList getMenuList = null;
    private final int[] community_tiles_static_img = {R.drawable.community_tile_1, R.drawable.community_tile_2, R.drawable.community_tile_3};
    /**
     * Subscriber id used for the last menu URL, written on the worker thread; setUserVisibleHint
     * compares it with the current community id to decide whether to send the info request again.
     */
    private String mrSubId="";
    /**
     * Menu array from the last successful load; the deep-link handlers search it, and the initial
     * empty array makes those searches find nothing before a load.
     */
    private JSONArray jsonArray_menu=new JSONArray();
    /**
     * Set to true when getApiInfoDetails sends its request, and while true getApiInfoDetails does
     * nothing. onError, the no-internet retry, setUserVisibleHint, movetoTvEquipmentFragment and
     * stopProcess set it back to false.
     */
    private boolean isAppControllerApiRunning = false;
    /**
     * callApi does nothing while this is true; retry, the refresh broadcast, the no-internet retry
     * and onError set it to false before the next attempt.
     */
    private boolean isCallApicalledonce = false;
    private AppUpdationResponse.Data mData;
    private LinearLayout mLayoutOnlineDetails;
    private TextView mTvOffLineFirstText;
    private LinearLayout mLayoutOffLine;
    /**
     * The MYPROPERTY feature entry from the info response, kept so setScreenWhenMrApiOffLine can
     * read its re-enable time.
     */
    private ApiInfoResponse.AppFeature mAppFeature;
    private String mUpgradeType;
    private String mIsCoreApiOnline;
    private ScrollView mAppUpdateContainer;
    private TextView mTvAppUpdateTitle;
    private String mAppUpdateVersion;
    /**
     * Container that shows either retryContact or retryCall; getApiInfoDetails skips the progress
     * bar while it is visible.
     */
    RelativeLayout retryNoMrSubIdLayout;


     @Override
     public void onAttach(Context context) {
          super.onAttach(context);
          // Keeps the host activity rather than the given context, because later code casts
          // context to DashBoardActivity, AppCompatActivity and Activity.
          this.context = getActivity();
     }

     @Override
     public void onCreate(@Nullable Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          this.handleTitleAuto = false;
          // Registered in onCreate rather than in onCreateView, so there is one receiver per
          // fragment instance, matched by the unregister in onDestroy.
          RefreshViewOnProgramRecodingChange();
     }

     @Override
     public void onActivityCreated(@Nullable Bundle savedInstanceState) {
          super.onActivityCreated(savedInstanceState);
          // Opens the same preferences file that onCreateView uses; a default is written only when
          // its key is missing, so stored values are left as they are.
          prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
          if (!prefs.contains("com_ipaddr"))
               cc.setComm_Ipaddr("https://community-api.example/residentialService/");
          if (!prefs.contains("com_extension"))
               cc.setComm_extension("");
     }

     /**
      * Reloads the menu after a configuration change under the same condition callApi uses:
      * community available, and either TV service enabled or a subscriber id list reported present
      * with a count above 0 and a non-empty community sub id. A refreshed JWT leads to
      * clearGlideCache and from there to GetMenuList; a refresh error shows the no-token screen.
      */
     @Override
     public void onConfigurationChanged(@NonNull Configuration newConfig) {
          super.onConfigurationChanged(newConfig);
          String equipmentStatus = hotwireUtil.equipmentStatusForCommunity();
          boolean isTvService = HotwireUtil.isTVServicesEnabled(sharedPreference);
          if (equipmentStatus != null && equipmentStatus.equals("COMMUNITY_AVAILABLE") &&
               (isTvService || (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount()>0 &&  cc.getMrSubIdCommunity().length() > 0))){
               Log.e(IDENTIFIER_TAG, " ClearGlideCache onConfigurationChanged: refresh Token ");
               HotwireNetworkRequest.refreshTokenJWT(sharedPreference, context,
                       new HotwireNetworkRequest.OnTokenRefreshListener() {
                            @Override
                            public void onTokenRefreshSuccess(JSONObject jsonObject) {
                                 clearGlideCache();
                            }

                            @Override
                            public void onTokenRefreshError(VolleyError error) {
                                 NoJwtToken();
                            }
                       }, false);
          }
     }

     /**
      * Starts the cache-clear task only when online, otherwise shows the no-internet panel. The
      * task's onPostExecute starts GetMenuList, so the menu download begins only after the clear
      * has finished, and keeping the handle lets onDestroy cancel the task.
      */
     private void clearGlideCache() {
          try {
               if (checkForInternet(context)) {
                    clearGlideCache = new ClearGlideCache();
                    clearGlideCache.execute();
               } else {
                    displayNoInternet();
               }
          } catch (Exception e){
               e.printStackTrace();
          }
     }

     /**
      * Builds the view and writes defaults for any missing community setting: host with a trailing
      * slash, an empty path extension, an account id and the language "en-us". Stored community
      * messages are reset to "" on each build. The retry click and the orientation lock are set up
      * here, then initViews finds the remaining views.
      */
     @Override
     public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
          context = getActivity();
          cc = new common_class(context);
          if (context != null)
               new common_class(context).setCommunityMessages("");
          this.inflater = inflater;
          String ipAddress = "https://community-api.example/residentialService";
          prefs  = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
          if(!prefs.contains("com_ipaddr"))
               cc.setComm_Ipaddr(ipAddress+"/");

          if(!prefs.contains("com_extension"))
               cc.setComm_extension("");

          if(!prefs.contains("com_acc_id"))
               cc.setComm_acc_id("ACCOUNT_ID_PLACEHOLDER");

          if(!prefs.contains("com_lang"))
               cc.setComm_lang("en-us");

          view = inflater.inflate(R.layout.fragment_community_mr_v3, container, false);

          // The view can be built while this page is not the one on screen, so the progress bar
          // appears here only when setUserVisibleHint last reported the page as visible.
          try {
               if (isFragmentVisible) {
                    Log.e(IDENTIFIER_TAG, "onCreateView: showProgressDialog");
                    showProgressDialog();
               }
          }catch (Exception e){
               e.printStackTrace();
          }

          retrylayout = view.findViewById(R.id.retryLayout);
          retryNoMrSubIdLayout = view.findViewById(R.id.retryStbLayout);
          retryContact = view.findViewById(R.id.retryContact);
          retryCall = view.findViewById(R.id.retryCall);
          // img_retry is the txt_cntmanager text inside retrylayout. Its click hides every error
          // panel and the list, shows progress and calls Load_STBList with DashBoardActivity's
          // current fragment, which requires context to be a DashBoardActivity.
          img_retry = (TextView) retrylayout.findViewById(R.id.txt_cntmanager);
          img_retry.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    retryNoMrSubIdLayout.setVisibility(View.GONE);
                    viewnotconfigured.setVisibility(View.GONE);
                    networkLayout.setVisibility(View.GONE);
                    retrylayout.setVisibility(View.GONE);
                    showProgressDialog();
                    Log.e(IDENTIFIER_TAG, "onCreateView: showProgressDialog img_retry click");
                    recyclerView.setVisibility(View.GONE);
                    hotwireUtil.Load_STBList(context, ((DashBoardActivity) context).getCurrentFragment());
               }
          });

          // Phones are forced to portrait and tablets are locked through the helper.
          // requireActivity throws IllegalStateException when the fragment is detached, and the
          // catch absorbs it. onPause and onDestroyView release the lock.
          try {
               if (!hotwireUtil.isTablet(requireActivity())) {
                    Activity activity =getActivity();
                    if(activity != null) {
                         activity.setRequestedOrientation(
                                 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
               }else {
                    hotwireUtil.lockOrientation(getActivity());
               }
          } catch (Exception e) {
               e.printStackTrace();
          }
          initViews(view);
          return view;
     }

     private void initViews(View view) {
          progressBar= view.findViewById(R.id.loadingProgressbar);
          recyclerView =view.findViewById(R.id.RecyclerView);
          // Each tile gets top, left and right offsets from the dimens_size_17, dimens_size_14 and
          // dimens_size_13 resources, and only the last adapter position also gets a bottom
          // offset; with 5 items, position 4 is the only one padded below.
          recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
               @Override
               public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = getResources().getDimensionPixelSize(R.dimen.dimens_size_17);
                    outRect.left = getResources().getDimensionPixelSize(R.dimen.dimens_size_14);
                    outRect.right = getResources().getDimensionPixelSize(R.dimen.dimens_size_13);
                    try {
                         if (parent.getChildAdapterPosition(view) == (state.getItemCount() - 1)) {
                              outRect.bottom = getResources().getDimensionPixelSize(R.dimen.dimens_size_14);
                         }
                    }catch (Exception e){
                         e.printStackTrace();
                    }
               }
          });
          relException= view.findViewById(R.id.Rel_exception);
          txtException= view.findViewById(R.id.Txt_exception);

          LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
          layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
          layoutManager.setReverseLayout(false);

          GridLayoutManager GridlayoutManager = new GridLayoutManager(activity, 3, LinearLayoutManager.VERTICAL,false);

          viewnotconfigured = view.findViewById(R.id.notconfiguredLayout);
          mAppUpdateContainer = view.findViewById(R.id.app_control_container);
          networkLayout=view.findViewById(R.id.no_internet_layout);

          mTvAppUpdateTitle = view.findViewById(R.id.app_title);
          ImageView mTvAppUpdateIcon = view.findViewById(R.id.icon_id);
          TextView mTvAppUpdateSecondLine = view.findViewById(R.id.app_off_second_tv);
          TextView mTvAppUpdateDescription = view.findViewById(R.id.app_update_second_tv);
          Button mBtnUpdate = view.findViewById(R.id.btn_update_app);
          mLayoutOnlineDetails = view.findViewById(R.id.online_linearlayout);
          mLayoutOffLine = view.findViewById(R.id.offline_linearlayout);
          Button mBtnNextTime = view.findViewById(R.id.btn_next_time);
          Button mBtnSkip = view.findViewById(R.id.btn_skip);
          mTvOffLineFirstText = view.findViewById(R.id.app_off_fisrt_tv);
          recyclerView.setLayoutManager(layoutManager);

     }

     private void show_config() {
          AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
          FrameLayout container = new FrameLayout(context);
          final AlertDialog alertDialog;
          View dialogView = getActivity().getLayoutInflater().inflate(R.layout.community_config_layout, container);
          dialogBuilder.setView(dialogView);
          Button btn_ok = (Button) dialogView.findViewById(R.id.btn_ok);
          Button btn_cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
          EditText Edt_ipaddr = (EditText) dialogView.findViewById(R.id.Edt_ipaddr);
          EditText Edt_acc_id = (EditText) dialogView.findViewById(R.id.Edt_acc_id);
          EditText Edt_lang = (EditText) dialogView.findViewById(R.id.Edt_lang);
          hotwireUtil.logs("com_ipaddr",cc.getComm_Ipaddr());
          String[] g = cc.getComm_Ipaddr().split("//");
          String ret = g[1].substring(0,g[1].length()-1);
          Edt_ipaddr.setHint(ret+"  -- Ipaddr");
          Edt_acc_id.setHint(cc.getComm_acc_id()+"  -- Account Id");
          Edt_lang.setHint(cc.getComm_lang()+"  -- Lang Code");
          alertDialog = dialogBuilder.create();
          alertDialog.setCanceledOnTouchOutside(false);

          btn_ok.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if ((Edt_ipaddr.getText().length() > 0) && (Edt_acc_id.getText().length() > 0) && (Edt_lang.getText().length() > 0)) {
                         alertDialog.dismiss();
                         cc.setComm_Ipaddr("http://"+Edt_ipaddr.getText().toString().trim()+"/");
                         cc.setComm_acc_id(Edt_acc_id.getText().toString().trim());
                         cc.setComm_lang(Edt_lang.getText().toString().trim());
                         getFragmentManager().beginTransaction().detach(MRCommunityFragmentV3.this).attach(MRCommunityFragmentV3.this).commit();
                    } else
                         Toast.makeText(context, getActivity().getResources().getString(R.string.please) + " " + getActivity().getResources().getString(R.string.enterEmptyFields), Toast.LENGTH_SHORT).show();
               }
          });
          btn_cancel.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    alertDialog.dismiss();
               }
          });
          alertDialog.show();
     }


     /**
      * Unregisters the refresh receiver, cancels any running background task and removes a pending
      * closeProgress callback. A cancelled AsyncTask does not run onPostExecute, so a task
      * cancelled here cannot touch views or start GetMenuList after destruction.
      */
     @Override
     public void onDestroy() {
          super.onDestroy();
          hotwireUtil.logs("analyse community ", "onDestroy()");
          BroadCastManager.unRegisterReceiver(RefreshView);
          if(getMenuList != null) {
               if(getMenuList.getStatus()== AsyncTask.Status.RUNNING)
                    getMenuList.cancel(true);
          }

          if(clearGlideCache != null) {
               if(clearGlideCache.getStatus()== AsyncTask.Status.RUNNING)
                    clearGlideCache.cancel(true);
          }

          if(handler!=null)
               handler.removeCallbacks(myRunnable);
     }

     /**
      * doInBackground runs the helper's cache clearing off the main thread. onPostExecute runs on
      * the main thread and launches GetMenuList; the returned "" is only written to the log.
      */
     private class ClearGlideCache extends AsyncTask<String,Void,String> {
          @Override
          protected String doInBackground(String... params) {
               hotwireUtil.glideClearCache(context);
               return "";
          }

          @Override
          protected void onPostExecute(String s) {
               super.onPostExecute(s);
               Log.e(IDENTIFIER_TAG, " ClearGlideCache onPostExecute: " + s);
               getMenuList = new GetMenuList();
               getMenuList.execute();
          }
     }

     /**
      * Binds the menu array to tiles: each entry's name, shortDescription, menuid and submenus
      * fill a holder, and its backgroundImage or a local icon fills the image. menuNames and
      * mr_menu are parallel arrays, so entry i of one goes with entry i of the other, and images
      * is the fallback cycle.
      */
     private class MenusAdapter extends RecyclerView.Adapter<MenusAdapter.MyViewHolder> {

          int[] images = {
                  R.drawable.ic_mr_5,
                  R.drawable.ic_mr_6,
                  R.drawable.ic_mr_7,
                  R.drawable.ic_mr_1,
                  R.drawable.ic_mr_2,
                  R.drawable.ic_mr_3,
                  R.drawable.ic_mr_4
          };

          int[] mr_menu = {
                  R.drawable.ic_mr_community,
                  R.drawable.ic_msg_mr,
                  R.drawable.ic_mr_calender,
                  R.drawable.ic_mr_calender,
                  R.drawable.ic_mr_welcomeback,
                  R.drawable.ic_fision_news,
                  R.drawable.ic_fision_news
          };
          /**
           * Index i here selects mr_menu[i]; "_Calender" and "_Calendars" both map to the same
           * calendar icon.
           */
          String[] menuNames = {"_CommunityInfo",  //0
                  "_Messages",  //1
                  "_Calender" , //2
                  "_Calendars", //3
                  "_WelcomeBack", //4
                  "_FisionEntertainment", //5
                  "_FisionNews" //6
          };
          int[] bgs = {R.drawable.community_red_bg,   // community-red-bg.png
                  R.drawable.community_blue_bg,   // community-blue-bg.png
                  R.drawable.community_grey_bg};   // community-grey-bg.png
          /**
           * Cursor into images that is shared by all binds. It advances only for tiles with no
           * background and no key match, and it wraps at 7. Nine such binds in a row use images 0
           * to 6, then 0 and 1, so the fallback image depends on bind order rather than position.
           */
          int index = 0;

          final JSONArray data;

          private MenusAdapter(JSONArray data) {
               this.data = data;
          }

          @Override
          public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
               View v = inflater.inflate(R.layout.mr_community_menu_item_layout_v3, parent, false);
               return new MyViewHolder(v);
          }

          /**
           * The optional fields fall back to "" on their own. A missing name or menuid throws into
           * the outer catch and leaves the holder partly bound, but the click listener below is
           * still attached.
           */
          @Override
          public void onBindViewHolder(final MyViewHolder holder, final int position) {
               try {

                    String mBackgroundImage;
                    String mMenuKey ="";
                    String mShortDescription = "";
                    try {
                         // getString throws JSONException when the key is absent, so each optional
                         // field has its own try with a "" fallback.
                         mBackgroundImage=data.getJSONObject(position).getString("backgroundImage");
                    }catch (Exception e){
                         e.printStackTrace();
                         mBackgroundImage = "";
                    }

                    try {
                         mMenuKey = data.getJSONObject(position).getString("menuKey");
                    }catch (Exception e){
                         e.printStackTrace();
                         mMenuKey = "";
                    }

                    try {
                         if (data.getJSONObject(position).has("shortDescription")){
                              mShortDescription = data.getJSONObject(position).getString("shortDescription");
                         }
                    }catch (Exception e){
                         e.printStackTrace();
                         mShortDescription = "";
                    }

                    // Key matching is case-insensitive, first by equality and then by containment,
                    // and it stops at the first hit. "_calendars" equals entry 3, while
                    // "_CommunityInfoV2" contains "_communityinfo" and so takes entry 0's icon.
                    if (TextUtils.isEmpty(mBackgroundImage)){
                         // No background image: pick an icon by menu key, else cycle the default images
                         int imageResource = -1;
                         try {
                              for (int i = 0; i < menuNames.length; i++) {
                                   if (mMenuKey.equalsIgnoreCase(menuNames[i])) {
                                        imageResource = mr_menu[i];
                                        break;
                                   }else if(mMenuKey.toLowerCase().contains(menuNames[i].toLowerCase())){
                                        imageResource = mr_menu[i];
                                        break;
                                   }
                              }
                         }catch (Exception e){
                              e.printStackTrace();
                         }
                         // -1 means no menu name matched, so the next image in the fallback cycle
                         // is used.
                         if (imageResource == -1){
                              if (index >= images.length) {
                                   index = 0;
                              }
                              imageResource = images[index];
                              index++;

                         }
                         holder.imageView.setImageResource(imageResource);
                    }else{
                         // Glide.with(view) ties the load to this view, and a new into() on the
                         // same view replaces the earlier load made for a recycled holder.
                         Glide.with(holder.imageView).load(mBackgroundImage).into(holder.imageView);
                    }

                    holder.titleView.setText(data.getJSONObject(position).getString("name"));
                    holder.descView.setText(mShortDescription);
                    // The adapter position is stored as the tag; the click handler reads it back
                    // with (Integer) v.getTag() to index data.
                    holder.itemView.setTag(position);
                    holder.setMenuId(data.getJSONObject(position).getString("menuid"));

                    // Submenus are kept as JSON text, or "" when absent; the tile navigation
                    // methods show the no-data toast for "".
                    if(data.getJSONObject(position).has("submenus"))
                         holder.setSubMenus((data.getJSONObject(position).getJSONArray("submenus")).toString());
                    else
                         holder.setSubMenus("");

               } catch (Exception e){
                    e.printStackTrace();
               }

               // On a click, being offline shows the internet dialog and stops, the shared
               // TabViewTemplate is then reset, and an empty menu id ends the click. With a
               // menuKey, the all-VOD test comes first, so a "_Messages" entry whose submenus are
               // all VODAsset opens the video screen. Survey, messages and calendars follow by
               // key, then any single VODAsset goes to the salon screen. Everything else,
               // including entries without menuKey and any exception, goes to
               // communityTilesNavigation.
               holder.itemView.setOnClickListener(v -> {
                    View menu_name = v.findViewById(R.id.menu_name);
               try {

                    if(!checkForInternet(context)) {
                         hotwireUtil.createInternetDialog(getActivity());
                         return;
                    }

                    TabViewTemplate.getInstance().destory();

                    if ( ! hotwireUtil.isnotempty(holder.getMenuId()))
                         return;
                    if ( data.getJSONObject((Integer) v.getTag()).has("menuKey")){

                         JSONObject jsonObject = data.getJSONObject((Integer) v.getTag());
                         // For example, submenus [VODAsset, VODAsset] give isVod true, while
                         // [VODAsset, Template] give isVod false and isOneVod true.
                         boolean isVod = checkIfAllVodAssets(jsonObject.toString());
                         boolean isOneVod = checkIfOneVodAsset(jsonObject.toString());

                         if (isVod){
                              communityNavigateToVOD(data,v, jsonObject);
                         }else if (data.getJSONObject((Integer)v.getTag()).getString("menuKey").equalsIgnoreCase("_survey")) {
                              communitySurveyNavigation(data, v, jsonObject);
                         } else if (data.getJSONObject((Integer) v.getTag()).getString("menuKey").equalsIgnoreCase("_Messages")) {
                              try {
                                   // Stores the entry under "CMM_JsonObj" with both property ids,
                                   // logs the analytics event and uses the tile's visible title as
                                   // the toolbar title.
                                   SharedPreferences.Editor editor = prefs.edit();
                                   editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
                                   editor.putString("cmm_PropertyId_c", PropertyId);
                                   editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                   editor.apply();
                                   dynamicCommunityEvent(data.get((Integer) v.getTag()).toString());
                                   startDashBoardInnerActivity(activity, ((TextView) menu_name).getText().toString(), MessagesFragmentV2.IDENTIFIER);
                              } catch (Exception e) {
                                   e.printStackTrace();
                              }
                         } else if (data.getJSONObject((Integer) v.getTag()).getString("menuKey").equalsIgnoreCase("_Calendars")) {
                              try {
                                   // Calendars need at least one submenu, otherwise the no-events
                                   // toast is shown. The entry goes under "CMM_Sub_menu_JsonObj"
                                   // rather than "CMM_JsonObj", and the title is the fixed
                                   // "Calendar".
                                   if (checkSubMenu(data.get((Integer) v.getTag()).toString())) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("CMM_Sub_menu_JsonObj", data.get((Integer) v.getTag()).toString());
                                        editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                        editor.putString("cmm_PropertyId_c", PropertyId);
                                        editor.apply();
                                        dynamicCommunityEvent(data.get((Integer) v.getTag()).toString());
                                        startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                                   } else {
                                        hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                                   }

                              } catch (Exception e) {
                                   e.printStackTrace();
                              }
                         } else if (isOneVod) {
                              hotwireUtil.logs(IDENTIFIER_TAG, " One VOD Asset found ");
                              communityTilesNavigationSalon(holder.getSubMenus(), data, v, (TextView) menu_name);
                         }else{
                              communityTilesNavigation(holder.getSubMenus(), data, v, (TextView) menu_name);
                         }


                    }else{
                         communityTilesNavigation(holder.getSubMenus(), data, v, (TextView) menu_name);
                    }
               }catch (Exception e){
                    e.printStackTrace();
                    communityTilesNavigation(holder.getSubMenus(), data, v, (TextView) menu_name);
               }

               });

          }

          @Override
          public int getItemCount() {
               return data.length();
          }

          /**
           * menuId and subMenus start as "", so on a fresh holder whose bind threw before setting
           * them, a click is ignored or gets the no-data toast.
           */
          class MyViewHolder extends RecyclerView.ViewHolder {
               final TextView titleView;
               final TextView descView;
               final TextView browseText;
               final View overlayView;
               final ImageView imageView;
               String menuId="",subMenus="";

               public String getMenuId() {
                    return menuId;
               }
               public String getSubMenus() {
                    return subMenus;
               }

               public MyViewHolder(View itemView) {
                    super(itemView);
                    descView = (TextView) itemView.findViewById(R.id.menu_desc);
                    browseText = (TextView) itemView.findViewById(R.id.menu_browse);
                    imageView = (ImageView) itemView.findViewById(R.id.menu_bg_image);
                    titleView = (TextView) itemView.findViewById(R.id.menu_name);
                    overlayView = (View) itemView.findViewById(R.id.gradient_bg);
               }

               public void setSubMenus(String submenus) {
                    this.subMenus = submenus;
               }
               public void setMenuId(String _menuId) {
                    this.menuId = _menuId;
               }

          }
     }

     /**
      * After movetoTvEquipmentFragment sets the navigate flag, returning here while visible clears
      * the flag and finishes the host activity instead of reloading. Otherwise a visible page asks
      * for app info again, which does nothing while a request is marked running. An invisible page
      * only hides the progress bar.
      */
     @Override
     public void onResume() {
          super.onResume();
          lockDrawer();
          if (isFragmentVisible) {
               if (!hotwireUtil.isTablet(context)) {
                    Activity activity =getActivity();
                    if(activity != null){
                         activity.setRequestedOrientation(
                                 ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
               }else {
                    hotwireUtil.lockOrientation(getActivity());
               }
          } else {
               hideProgressDialog();
          }
          if (cc.getNavigateCommunityFrag() && isFragmentVisible) {
               cc.setNavigateCommunityFrag(false);
               if (getActivity() != null)
                    getActivity().finish();
          } else {
               if (isFragmentVisible) {
                    getApiInfoDetails();
               }
          }
     }

     /**
      * Can be called before onCreateView, so the null checks keep it away from the helper and the
      * views until they exist. isVisible() is false until the view is attached and shown, which
      * also keeps getApiInfoDetails from touching missing views.
      */
     @Override
     public void setUserVisibleHint(boolean isVisibleToUser) {
          super.setUserVisibleHint(isVisibleToUser);
          Log.e(IDENTIFIER_TAG, "setUserVisibleHint: " + isVisibleToUser);
          // Clearing the running flag whenever the fragment is not shown lets the next visible
          // call send a fresh info request.
          if (!isVisible()) {
               isAppControllerApiRunning = false;
          }
          this.isFragmentVisible = isVisibleToUser;
          if (this.cc != null) {
               boolean isTvService = HotwireUtil.isTVServicesEnabled(sharedPreference);
               // For example, a menu loaded for sub id "A" while the community id is now "B"
               // clears the flag, so the next request is made for "B". When either id is empty and
               // TV service is enabled, the flag is cleared as well.
               if (hotwireUtil.isnotempty(mrSubId) && hotwireUtil.isnotempty(cc.getMrSubIdCommunity()) ) {
                    if (!mrSubId.equalsIgnoreCase(cc.getMrSubIdCommunity())) {
                         isAppControllerApiRunning = false;
                    }
               }else if (isTvService){
                    isAppControllerApiRunning = false;
               }
          }

          if (retryNoMrSubIdLayout != null) {
               retryNoMrSubIdLayout.setVisibility(View.GONE);
          }

          if (isVisible() && isFragmentVisible) {

               getApiInfoDetails();

          }

          if (isFragmentVisible) {
               if (context != null) {
                    if (!hotwireUtil.isTablet(context)) {
                         Activity activity = getActivity();
                         if (activity != null) {
                              activity.setRequestedOrientation(
                                      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                         }
                    } else {
                         hotwireUtil.lockOrientation(getActivity());
                    }
               }
          }
     }

     /**
      * Sends the app-info GET only when no request is marked running, and marks it running before
      * sending, so a second call from setUserVisibleHint or onResume before the answer sends
      * nothing. The answer arrives in onSuccess, and onError treats requestId 1 as this request's
      * failure.
      */
     private void getApiInfoDetails() {
          if (!isAppControllerApiRunning) {
               viewnotconfigured.setVisibility(View.GONE);
               relException.setVisibility(View.GONE);
               networkLayout.setVisibility(View.GONE);
               if (retryNoMrSubIdLayout.getVisibility() != View.VISIBLE) {
                    Log.e(IDENTIFIER_TAG, "getApiInfoDetails: showProgressDialog ");
                    showProgressDialog();
               }
               recyclerView.setVisibility(View.GONE);
               isAppControllerApiRunning = true;
               new HotwireNetworkRequest(Request.Method.GET, activity, GET_API_INFO_REQUEST, 1, this, ApiInfoResponse.class, getClass().getSimpleName(), sharedPreference).executeAPIInfo();
          }
     }

     /**
      * Loads the menu only when TV service is enabled or a subscriber id list is present with a
      * non-empty community sub id, otherwise shows the no-property panel. For example, TV off with
      * a list of count 2 but sub id "" gives NoProperty. The in-memory image cache is cleared
      * before the JWT refresh. A refreshed token continues through clearGlideCache to GetMenuList,
      * and a refresh error shows the no-token text when online or the no-internet panel when
      * offline.
      */
     private void callApi() {
          Log.e(IDENTIFIER_TAG, "callApi: " + isCallApicalledonce );
          if (!isCallApicalledonce) {
               boolean isTvService = HotwireUtil.isTVServicesEnabled(sharedPreference);
               if (isTvService || (cc.getHasMrSubscriberIdList() && cc.getMrSubscriberIdListCount()>0 && cc.getMrSubIdCommunity().length() > 0)){
                    Log.e(IDENTIFIER_TAG, "callApi: showProgressDialog");
                    showProgressDialog();
                    networkLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    relException.setVisibility(View.GONE);
                    hotwireUtil.logs("analyse mrrr ", cc.getMrSubIdCommunity());
                    Log.e(IDENTIFIER_TAG, "callApi: ");
                    hotwireUtil.glideClearMemory(context);
                    HotwireNetworkRequest.refreshTokenJWT(sharedPreference, context,
                            new HotwireNetworkRequest.OnTokenRefreshListener() {
                                 @Override
                                 public void onTokenRefreshSuccess(JSONObject jsonObject) {
                                      clearGlideCache();
                                 }

                                 @Override
                                 public void onTokenRefreshError(VolleyError error) {
                                      if (checkForInternet(context)) {
                                           NoJwtToken();
                                      } else {
                                           displayNoInternet();
                                      }
                                 }
                            }, false);
               } else {
                    NoProperty();
               }
          }
     }

     /**
      * Shows the no-internet panel and binds its retry text again each time; setOnClickListener
      * replaces the old handler. A retry while online clears both flags and restarts from the info
      * request, so the feature and equipment checks run again, while a retry still offline shows
      * this panel again.
      */
     private void displayNoInternet() {
          try {
               hideProgressDialog();
               TextView txt_retry = (TextView) networkLayout.findViewById(R.id.txt_retry);
               txt_retry.setOnClickListener(view -> {
               try {
                    if (checkForInternet(context)) {
                         Log.e(IDENTIFIER_TAG, "displayNoInternet: showProgressDialog getApiInfoDetails ");
                         isCallApicalledonce = false;
                         isAppControllerApiRunning = false;
                         showProgressDialog();
                         getApiInfoDetails();
                    } else {
                         displayNoInternet();
                    }
               } catch (Exception e) {
                    e.printStackTrace();
               }
               });
               relException.setVisibility(View.VISIBLE);
               networkLayout.setVisibility(View.VISIBLE);
          } catch (Exception e) {
               e.printStackTrace();
          }
     }

     private void checkNoStbLayout() {

          viewnotconfigured.setVisibility(View.GONE);
          networkLayout.setVisibility(View.GONE);
          retryNoMrSubIdLayout.setVisibility(View.GONE);
          retryContact.setVisibility(View.GONE);
          retryCall.setVisibility(View.GONE);
          hideProgressDialog();
          relException.setVisibility(View.GONE);
          retrylayout.setVisibility(View.GONE);

          LoginResponse.SiteData siteData = fetchHouseInfoCode();
          if (siteData != null && hotwireUtil.isnotempty(siteData.getHouseInfoCode()) && siteData.getHouseInfoCode().equals("0SN")) {
               hideProgressDialog();
               changeCallString();
          } else {
               hideProgressDialog();
               recyclerView.setVisibility(View.GONE);
               retrylayout.setVisibility(View.GONE);
               retryNoMrSubIdLayout.setVisibility(View.GONE);
               viewnotconfigured.setVisibility(View.GONE);
               networkLayout.setVisibility(View.GONE);
               changeStringsNoStb();
          }
     }

     private void changeStringsNoStb() {
          ((ImageView) retryContact.findViewById(R.id.ic_app_offline)).setImageResource(R.drawable.ic_app_offline);
          ((TextView) retryContact.findViewById(R.id.txt_notConfigured)).setText(getActivity().getResources().getString(R.string.notconfigured));
          ((TextView) retryContact.findViewById(R.id.txt_configuremsg)).setText(getActivity().getResources().getString(R.string.notconfiguredmsg));
          TextView txt_msg = (TextView) retryContact.findViewById(R.id.txt_msg);
          contactmanager(retryNoMrSubIdLayout);
          retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
          retryCall.setVisibility(View.GONE);
          retryContact.setVisibility(View.VISIBLE);
     }

     /**
      * Sets txt_cntmanager in the given view to the contact text plus the manager name when the
      * stored property data has one, or the generic contact text otherwise, and returns true only
      * in the first case. The click opens ContactUsFormFragment in DashBoardInnerActivity with the
      * manager name and property id, each "" when missing.
      */
     private boolean contactmanager(View viewnotconfigured) {
          boolean btnContactManager = false;
          // PropertyData is re-parsed on each call, and the click handler reads the field at click
          // time, so it sees the most recent parse.
          PropertyData = fetchpropertydata();
          TextView txt_cntmanager = ((TextView) viewnotconfigured.findViewById(R.id.txt_cntmanager));

          txt_cntmanager.setText("");

          if (PropertyData != null) {
               if (hotwireUtil.isnotempty(PropertyData.getManagerName())) {
                    hotwireUtil.logs("analyse manage name ", " community " + PropertyData.getManagerName());
                    txt_cntmanager.setText(context.getResources().getString(R.string.contact) + " " + PropertyData.getManagerName());
                    btnContactManager = true;
               } else {
                    txt_cntmanager.setText(context.getResources().getString(R.string.contact_manager));
               }
          } else {
               txt_cntmanager.setText(context.getResources().getString(R.string.contact_manager));
          }
          txt_cntmanager.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    if (PropertyData != null) {
                         if (hotwireUtil.isnotempty(PropertyData.getManagerName()))
                              bundle.putString("manager_name_key", PropertyData.getManagerName());
                         else
                              bundle.putString("manager_name_key", "");

                         if (hotwireUtil.isnotempty(PropertyData.getMsaPropertyId())) {
                              bundle.putString("manager_id_key", PropertyData.getMsaPropertyId());
                         } else
                              bundle.putString("manager_id_key", "");

                    } else {
                         bundle.putString("manager_name_key", "");
                         bundle.putString("manager_id_key", "");
                    }

                    // The form opens with the not-configured subject, the property-assist body and
                    // the fixed subject code "CONTACTACCOUNTMANAGER".
                    bundle.putBoolean("source", true);
                    bundle.putString("subject_key", getString(R.string.notconfigured));
                    bundle.putString("body_key", getString(R.string.assist_property));
                    bundle.putString("Title", activity.getString(R.string.contact_manager));
                    bundle.putBoolean("body_boolean_key", true);
                    bundle.putString("subject_code_key", "CONTACTACCOUNTMANAGER");
                    Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                    String fragmentIdentifier = ContactUsFormFragment.IDENTIFIER;
                    intent.putExtra("fragment_to_contact", fragmentIdentifier);
                    intent.putExtras(bundle);
                    startActivity(intent);

               }
          });
          return btnContactManager;

     }

     /**
      * Gson.fromJson returns null for a null or empty string, so callers must handle a null
      * result.
      */
     private LoginResponse.PropertyData fetchpropertydata() {
          Gson gson = new Gson();
          Type listType = new TypeToken<LoginResponse.PropertyData>() {}.getType();
          return gson.fromJson(cc.getpropertydata(), listType);
     }


     /**
      * Public entry point that skips the info request and goes straight to callApi after clearing
      * its flag.
      */
     public void retry() {
          Log.e(IDENTIFIER_TAG, "retry: ");
          isCallApicalledonce = false;
          callApi();
     }

     private void checkRetryLayout() {

          if (retrylayout.getVisibility() == View.VISIBLE && isRetryDefault) {
               isRetryDefault = false;
               img_retry.performClick();
          }
     }

     private void changeStringsRetryMDS() {
          ((ImageView) retrylayout.findViewById(R.id.ic_app_offline)).setImageResource(R.drawable.ic_app_offline);
          ((TextView) retrylayout.findViewById(R.id.txt_notConfigured)).setText(getActivity().getResources().getString(R.string.connectionTimeout));
          ((TextView) retrylayout.findViewById(R.id.txt_configuremsg)).setText(getActivity().getResources().getString(R.string.connectionTimeoutMessage));
          TextView txt_msg = (TextView) retrylayout.findViewById(R.id.txt_msg);
          txt_msg.setVisibility(View.GONE);
          ((TextView) retrylayout.findViewById(R.id.txt_cntmanager)).setText(getActivity().getResources().getString(R.string.retry));
     }

     private LoginResponse.SiteData fetchHouseInfoCode() {
          Gson gson = new Gson();
          Type listType = new TypeToken<LoginResponse.SiteData>() {}.getType();
          return gson.fromJson(cc.getHouseInfoData(), listType);
     }

     private void changeCallString() {
          ((ImageView) retryCall.findViewById(R.id.icon_id)).setImageResource(R.drawable.ic_app_update);
          ((TextView) retryCall.findViewById(R.id.app_title)).setText(getActivity().getResources().getString(R.string.notconfigured));
          ((TextView) retryCall.findViewById(R.id.app_off_fisrt_tv)).setText(getActivity().getResources().getString(R.string.installationRequiredMessage).concat(" \n").concat(getActivity().getResources().getString(R.string.home_survey_inst_str)));
          ImageView call_button = (ImageView) retryCall.findViewById(R.id.call_button);
          call_button.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    if (hotwireUtil.telephonyChecker(activity))
                         hotwireUtil.createDialog(activity, 5, MRCommunityFragmentV3.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity,"FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
               }
          });
          networkLayout.setVisibility(View.GONE);
          viewnotconfigured.setVisibility(View.GONE);
          retrylayout.setVisibility(View.GONE);
          retryNoMrSubIdLayout.setVisibility(View.VISIBLE);
          retryContact.setVisibility(View.GONE);
          retryCall.setVisibility(View.VISIBLE);
     }

     private void setActionBarTitle() {
          try {
               ((AppCompatActivity) context).getSupportActionBar();
          } catch (Exception e){
               e.printStackTrace();
          }
     }

     /**
      * Looks up the MYPROPERTY feature through contains and indexOf with a probe that has only its
      * code set, so a match depends on how AppFeature.equals compares entries. An isEnabled of "0"
      * shows the offline container and returns without calling checkErrorValidations. Any other
      * value, a missing feature or null data continue to checkErrorValidations. A null isEnabled
      * throws, and the catch shows the list area before continuing the same way.
      */
     @Override
     public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestId) {
          try {
               final ApiInfoResponse response = (ApiInfoResponse) hotwireBaseResponse;
               ApiInfoResponse.Data data = response.getData();
               int mAppFeatureIndex;
               String mFeatureCode = "MYPROPERTY";
               final ApiInfoResponse apiInfoResponse = new ApiInfoResponse();
               final ApiInfoResponse.AppFeature appFeature = apiInfoResponse.new AppFeature();
               appFeature.setCode(mFeatureCode);
               if (data != null) {
                    if (data.getAppFeatures().contains(appFeature)) {
                         mAppFeatureIndex = data.getAppFeatures().indexOf(appFeature);
                         if (data != null) {
                              if (data.getAppFeatures().get(mAppFeatureIndex).getIsEnabled().equals("0")) {
                                   mAppUpdateContainer.setVisibility(View.VISIBLE);
                                   recyclerView.setVisibility(View.GONE);
                                   relException.setVisibility(View.GONE);
                                   mAppFeature = data.getAppFeatures().get(mAppFeatureIndex);
                                   setScreenWhenMrApiOffLine();
                                   hideProgressDialog();
                                   return;
                              } else {
                                   mAppUpdateContainer.setVisibility(View.GONE);
                                   recyclerView.setVisibility(View.VISIBLE);
                                   if (recyclerView.getVisibility() == View.INVISIBLE && progressBar.getVisibility() == View.INVISIBLE) {
                                        Log.e(IDENTIFIER_TAG, "onSuccess: showProgressDialog else");
                                        showProgressDialog();
                                   }
                                   relException.setVisibility(View.VISIBLE);
                              }
                         }
                    }
               }
          } catch (Exception e){
               e.printStackTrace();
               mAppUpdateContainer.setVisibility(View.GONE);
               recyclerView.setVisibility(View.VISIBLE);
               if (recyclerView.getVisibility() == View.INVISIBLE && progressBar.getVisibility() == View.INVISIBLE) {
                    Log.e(IDENTIFIER_TAG, "onSuccess: exception showprogressdialog");
                    showProgressDialog();
               }
               relException.setVisibility(View.VISIBLE);
          }
          // Runs unless the offline screen is shown, including after an exception. It goes on
          // to callApi or to the equipment screen.
          checkErrorValidations();
     }

     /**
      * Builds the offline first line from the re-enable time, which needs at least three
      * space-separated parts with a slash in the first. For example, "MM/DD/YYYY hh:mm AM" becomes
      * the prefix text followed by "MM/DD at hh:mm AM". A null time gives the no-time text, and a
      * value that does not split this way throws, so the catch leaves the first line as it was.
      */
     private void setScreenWhenMrApiOffLine() {
          try {
               mLayoutOffLine.setVisibility(View.VISIBLE);
               mLayoutOnlineDetails.setVisibility(View.GONE);
               mTvAppUpdateTitle.setText(getString(R.string.my_property_offline));

               if (mAppFeature != null && mAppFeature.getReenabledTime() != null) {
                    String mReEnabledDate = mAppFeature.getReenabledTime();
                    String mReOnlyDate = "";
                    String mReOnlyTime = " ";
                    if (mReEnabledDate != null && !mAppFeature.getReenabledTime().equalsIgnoreCase("")) {
                         mReOnlyDate = mAppFeature.getReenabledTime().split(" ")[0];
                    }
                    if (mAppFeature.getReenabledTime() != null &&
                            !mAppFeature.getReenabledTime().equalsIgnoreCase("")) {
                         mReOnlyTime = mAppFeature.getReenabledTime().split(" ")[1] +
                                 " " + mAppFeature.getReenabledTime().split(" ")[2];
                    }
                    mTvOffLineFirstText.setText(getString(R.string.my_property_api_offline_first_text) +
                            (mReOnlyDate != null ? (mReOnlyDate.split("/")[0] + "/" +
                                    mReOnlyDate.split("/")[1]) : "") + " at " + mReOnlyTime);
               } else {
                    mTvOffLineFirstText.setText(getString(R.string.my_property_offline_no_time));
               }
          } catch (Exception e){
               e.printStackTrace();
          }
     }

     @Override
     public void onSuccess(HotwireBaseResponse hotwireBaseResponse) {

     }

     /**
      * requestId 1 is the info request. Both flags are cleared, so the retry on the timeout panel
      * reruns the whole chain from getApiInfoDetails. Other ids keep the update container hidden
      * and show the list area.
      */
     @Override
     public void onError(ErrorResponse error, int requestId) {
          Log.e(IDENTIFIER_TAG, "onError: " + requestId + " " + error);
          if (requestId == 1) {
               hideProgressDialog();
               isCallApicalledonce = false;
               isAppControllerApiRunning = false;
               timeOutException();
          } else {
               mAppUpdateContainer.setVisibility(View.GONE);
               recyclerView.setVisibility(View.VISIBLE);
               if (recyclerView.getVisibility() == View.INVISIBLE && progressBar.getVisibility() == View.INVISIBLE) {
                    Log.e(IDENTIFIER_TAG, "onError: showProgressDialog requestId  " + requestId );
                    showProgressDialog();
               }
               relException.setVisibility(View.VISIBLE);
          }
     }

     @Override
     public void onNOInternet() {
          hideProgressDialog();
     }

     /**
      * Only the exact status "COMMUNITY_AVAILABLE" loads the menu; any other value, including
      * null, opens the equipment-status screen with that status.
      */
     private void checkErrorValidations() {
          String checkInstalledSevey = hotwireUtil.equipmentStatusForCommunity();
          Log.e(IDENTIFIER_TAG, "checkErrorValidations: " + checkInstalledSevey);
          if (checkInstalledSevey != null && checkInstalledSevey.equals("COMMUNITY_AVAILABLE")) {
               callApi();
          }  else {
               movetoTvEquipmentFragment(checkInstalledSevey, "Community");
          }
     }

     /**
      * The navigate flag makes onResume finish the host activity when the user comes back while
      * visible. The running flag is cleared so a later visit can ask for app info again.
      */
     private void movetoTvEquipmentFragment(String checkInstalledSevey, String communityStr) {
          cc.setNavigateCommunityFrag(true);
          isAppControllerApiRunning = false;
          Intent intent = new Intent(activity, DashBoardInnerActivity.class);
          String fragmentIdentifier = TvEquipmentStatusFragment.IDENTIFIER;
          intent.putExtra("fragment_to_open", fragmentIdentifier);
          intent.putExtra("fragment_to_tv_equipment", checkInstalledSevey);
          intent.putExtra("toolBarTitle", communityStr);
          startActivity(intent);
     }

     /**
      * Shows viewnotconfigured as a timeout screen, with the banner from the stored background URL
      * and the community name. When online, its retry restarts from getApiInfoDetails if the
      * running flag is clear, or calls callApi if it is set. onError clears the flag before coming
      * here and a GetMenuList timeout does not, so a retry resumes at the step that failed. When
      * offline, the banner is hidden and the no-internet panel is shown.
      */
     private void timeOutException() {

          ((ImageView) viewnotconfigured.findViewById(R.id.ic_app_offline)).setVisibility(View.GONE);
          RelativeLayout child_layout = view.findViewById(R.id.Rel_img1);
          ImageView bannerview = view.findViewById(R.id.img_banner1);
          TextView comm_name = view.findViewById(R.id.tv_community_name1);
          // getBackgroundPicUrl must not return null here; an empty URL hides the banner with
          // INVISIBLE, which keeps its space in the layout.
          if (sharedPreference.getBackgroundPicUrl().length() > 0) {
               bannerview.setVisibility(View.VISIBLE);
               hotwireUtil.picassoGlobalNoPlaceholder(context, bannerview, sharedPreference.getBackgroundPicUrl());
          } else
               bannerview.setVisibility(View.INVISIBLE);
          if (!TextUtils.isEmpty(sharedPreference.getCommunity()))
               comm_name.setText(sharedPreference.getCommunity());

          ((TextView) viewnotconfigured.findViewById(R.id.txt_notConfigured)).setText(context.getResources().getString(R.string.connectionTimeout));
          TextView txt_configuremsg = ((TextView) viewnotconfigured.findViewById(R.id.txt_configuremsg));
          txt_configuremsg.setText(context.getResources().getString(R.string.community_time_out_msg));
          txt_configuremsg.setVisibility(View.VISIBLE);
          TextView txt_cntmanager = ((TextView) viewnotconfigured.findViewById(R.id.txt_cntmanager));
          txt_cntmanager.setText(context.getResources().getString(R.string.retry));
          ((TextView) viewnotconfigured.findViewById(R.id.txt_msg)).setVisibility(View.GONE);
          txt_cntmanager.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                    try {
                         if (checkForInternet(context)) {
                              if(!isAppControllerApiRunning) {
                                   getApiInfoDetails();
                              }else
                                   callApi();
                         } else{
                              child_layout.setVisibility(View.GONE);
                              displayNoInternet();
                         }
                    } catch (Exception e) {
                         e.printStackTrace();
                    }
               }
          });

          networkLayout.setVisibility(View.GONE);
          viewnotconfigured.setVisibility(View.VISIBLE);
          relException.setVisibility(View.VISIBLE);
          hideProgressDialog();
          child_layout.setVisibility(View.VISIBLE);
     }

     /**
      * Fetches the menu JSON over HttpURLConnection on a worker thread. doInBackground returns the
      * body text, the sentinel "STE" for a socket timeout, or null for any other failure.
      * onPostExecute turns these into the menu list, the timeout screen or the no-property screen.
      */
     private class GetMenuList extends AsyncTask<String, Void, String> {

          @Override
          protected String doInBackground(String... strings) {
               HttpURLConnection httpURLConnection = null;
               BufferedReader bufferedReader = null;
               StringBuilder output = new StringBuilder();
               String result = null;
               String line = "";
               try {

                    // With TV service off, a non-empty getMduId() value replaces the community sub
                    // id. For example, TV off, MDU id "M1" and sub id "S1" give "M1"; with TV on
                    // the id stays "S1".
                    mrSubId = cc.getMrSubIdCommunity();
                    String mduId = sharedPreference.getMduId();

                    if (!HotwireUtil.isTVServicesEnabled(sharedPreference)) {
                         if (!TextUtils.isEmpty(mduId)) {
                              mrSubId = mduId;
                         }
                    }

                    // The id is appended directly after getCommunityExtension(), followed by the
                    // language and the fixed main menu id "_MyProperty" as query parameters. With
                    // extension "" and language "en-us" the URL is the host, then the extension
                    // text, then "S1&langCode=en-us&mainMenuId=_MyProperty".
                    String urlString = cc.getComm_Ipaddr()+cc.getComm_extension()+hotwireUtil.getCommunityExtension() + mrSubId + "&langCode="+cc.getComm_lang()+"&mainMenuId=_MyProperty";
                    URL url = new URL(urlString);
                    hotwireUtil.logs("community menu api url",String.valueOf(url));
                    httpURLConnection = (HttpURLConnection)hotwireUtil.gethttpconnection(context,url,false);
                    httpURLConnection = hotwireUtil.addJwt(context,httpURLConnection);
                    // Both timeouts are 30 seconds; a timeout surfaces as SocketTimeoutException
                    // and becomes "STE" below.
                    httpURLConnection.setReadTimeout(30000);
                    httpURLConnection.setConnectTimeout(30000);

                    // getInputStream comes before getResponseCode. For an HTTP status of 400 or
                    // above, getInputStream throws, so such responses end in the generic catch as
                    // null and responseCode keeps its earlier value.
                    bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                    responseCode = httpURLConnection.getResponseCode();
                    while ((line = bufferedReader.readLine()) != null) {
                         // Lines are joined with '\n', so the text keeps one newline per line,
                         // which JSON parsing ignores.
                         output.append(line).append('\n');
                    }
                    result = output.toString();
               } catch (SocketTimeoutException ste){
                    ste.printStackTrace();
                    HotwireUtil.recordException(ste);
                    // "STE" is the sentinel that onPostExecute checks before anything else.
                    result = "STE";
               } catch (Exception e) {
                    e.printStackTrace();
                    HotwireUtil.recordException(e);
                    result = null;
               }
               return result;
          }

          /**
           * Only a 200 response with parseable JSON reaches the menu, and responseCode is reset to
           * 0 before parsing. A missing "data" or "menu" throws JSONException and ends in
           * NoProperty, as does any status other than 200. For example, {"data":{"menu":[]}} shows
           * the no-data text and then the no-property panel.
           */
          @Override
          protected void onPostExecute(String result) {
               super.onPostExecute(result);
               try {
                    if( hotwireUtil.isnotempty(result) && result.equals("STE") ){
                         timeOutException();
                    }else{
                         if (responseCode == 200) {
                              responseCode = 0;
                              hotwireUtil.logs("community menu api result",result);
                              JSONObject rootObject = new JSONObject(result);
                              JSONObject jsonObject = rootObject.getJSONObject("data");
                              if (jsonObject.has("propertyName")) {
                                   propertyName = jsonObject.getString("propertyName");
                                   TextUtils.isEmpty(sharedPreference.getCommunity());
                              } else {
                                   TextUtils.isEmpty(sharedPreference.getCommunity());
                              }

                              // The property id, unique id, logo and type are copied only when
                              // present, so a response without them keeps the earlier values.
                              if (jsonObject.has("propertyId")) {
                                   PropertyId = jsonObject.optString("propertyId", "");
                              }

                              if (jsonObject.has("propertyUniqueId")) {
                                   propertyUniqueId = jsonObject.optString("propertyUniqueId", "");
                              }

                              if (jsonObject.has("propertyLogo")) {
                                   String logoPath = jsonObject.optString("propertyLogo","");
                                   cc.setPropertyLogo(logoPath);
                              }

                              if (jsonObject.has("propertyType")) {
                                   String propertyType = jsonObject.optString("propertyType","");
                                   cc.setPropertyType(propertyType);
                              }

                              setActionBarTitle();
                              // optString("propertyName") gives "" when the key is absent, matching
                              // the has() check above, so the menu is still shown.
                              hotwireUtil.logs("Load_frag11","propertyName"+jsonObject.optString("propertyName", "")+" "+propertyName);

                              // A non-empty menu is bound with a new adapter, and the deep link is
                              // handled only after that, because navigateToBranchIO looks entries
                              // up in jsonArray_menu.
                              jsonArray_menu = jsonObject.getJSONArray("menu");    // get menus
                              if (jsonArray_menu.length() > 0) {
                                   MenusAdapter adapter = new MenusAdapter(jsonArray_menu);
                                   recyclerView.setAdapter(adapter);
                                   hideProgressDialog();
                                   relException.setVisibility(View.GONE);
                                   recyclerView.setVisibility(View.VISIBLE);
                                   retryNoMrSubIdLayout.setVisibility(View.GONE);
                                   retrylayout.setVisibility(View.GONE);
                                   // This method is to deal Community deep linking
                                   navigateToBranchIO();
                              } else {
                                   recyclerView.setVisibility(View.GONE);
                                   hideProgressDialog();
                                   relException.setVisibility(View.VISIBLE);
                                   retryNoMrSubIdLayout.setVisibility(View.GONE);
                                   retrylayout.setVisibility(View.GONE);
                                   txtException.setText(getActivity().getResources().getString(R.string.nodata));
                                   txtException.setVisibility(View.VISIBLE);
                                   networkLayout.setVisibility(View.GONE);
                                   viewnotconfigured.setVisibility(View.GONE);
                                   NoProperty();
                              }
                         } else
                              NoProperty();
                    }
               } catch (Exception e) {
                    e.printStackTrace();
                    NoProperty();
                    HotwireUtil.recordException(e);
               }
          }
     } // END of inner-class using for Get menu list async task

     /**
      * Shows viewnotconfigured as the no-property screen with the banner. contactmanager fills its
      * action text, and when there is no manager name the nodata text is also set on txtException.
      * responseCode is reset so a later check does not reuse a 200.
      */
     private void NoProperty() {
          try {
               boolean bln = contactmanager(viewnotconfigured);

               if (!bln) {
                    txtException.setText(requireActivity().getResources().getString(R.string.nodata));
                    txtException.setVisibility(View.VISIBLE);
                    networkLayout.setVisibility(View.GONE);
                    viewnotconfigured.setVisibility(View.GONE);
               }

               responseCode = 0;
               ((ImageView) viewnotconfigured.findViewById(R.id.ic_app_offline)).setVisibility(View.GONE);
               RelativeLayout child_layout = (RelativeLayout) view.findViewById(R.id.Rel_img1);
               ImageView bannerview = (ImageView) view.findViewById(R.id.img_banner1);
               TextView comm_name = (TextView) view.findViewById(R.id.tv_community_name1);
               if (sharedPreference.getBackgroundPicUrl().length() > 0) {
                    bannerview.setVisibility(View.VISIBLE);
                    hotwireUtil.picassoGlobalNoPlaceholder(context, bannerview, sharedPreference.getBackgroundPicUrl());
               } else
                    bannerview.setVisibility(View.INVISIBLE);
               viewnotconfigured.setVisibility(View.VISIBLE);
               relException.setVisibility(View.VISIBLE);
               networkLayout.setVisibility(View.GONE);
               hideProgressDialog();
               child_layout.setVisibility(View.VISIBLE);

          } catch (Exception e){
               e.printStackTrace();
          }
     }

     /**
      * Shows the network-exception text and the banner after a failed token refresh. The note
      * written to the local guide log comes first, inside its own try, so a failure to write it
      * still lets the screen appear.
      */
     private void NoJwtToken() {
          try {
               HotwireUtil.saveGuideLogToLocal(context,IDENTIFIER_TAG," NoJwtToken ");
          } catch (Exception e){
               e.printStackTrace();
          }
          txtException.setText(getActivity().getResources().getString(R.string.netexception));
          txtException.setVisibility(View.VISIBLE);
          viewnotconfigured.setVisibility(View.GONE);
          networkLayout.setVisibility(View.GONE);
          responseCode = 0;
          ((ImageView) viewnotconfigured.findViewById(R.id.ic_app_offline)).setVisibility(View.GONE);
          RelativeLayout child_layout = view.findViewById(R.id.Rel_img1);
          ImageView bannerview = view.findViewById(R.id.img_banner1);
          TextView comm_name = view.findViewById(R.id.tv_community_name1);
          if(sharedPreference.getBackgroundPicUrl().length() > 0) {
               bannerview.setVisibility(View.VISIBLE);
               hotwireUtil.picassoGlobalNoPlaceholder(context,bannerview,sharedPreference.getBackgroundPicUrl());
          } else
               bannerview.setVisibility(View.INVISIBLE);
          if(!TextUtils.isEmpty(sharedPreference.getCommunity()))
               comm_name.setText(sharedPreference.getCommunity());
          relException.setVisibility(View.VISIBLE);
          hideProgressDialog();
          child_layout.setVisibility(View.VISIBLE);
     }


     /**
      * Returns the functionalityText of the last submenu that is "TextAndImageTemplate" or
      * "CommunityChannel", or "" when no submenu is. The loop has no break, so submenus
      * [TextAndImageTemplate, CommunityChannel] give "CommunityChannel". A missing submenus array
      * throws inside the try and also gives "".
      */
     private String checkIfTemplate(String menuJsonObject) {
          String subtitle="";
          try{

               if (hotwireUtil.isnotempty(menuJsonObject) ){
                    JSONObject object = new JSONObject(menuJsonObject);
                    JSONArray array = object.getJSONArray("submenus");
                    for(int i=0; i<array.length();i++){
                         JSONObject jsonObject = array.getJSONObject(i);
                         if (jsonObject != null && jsonObject.length()>0){
                              String functionalityText = jsonObject.optString("functionalityText", "");
                              if (hotwireUtil.isnotempty(functionalityText) && ( functionalityText.equalsIgnoreCase("TextAndImageTemplate") || functionalityText.equalsIgnoreCase("CommunityChannel"))){
                                   subtitle = functionalityText;
                              }
                         }

                    }

               } else {
                    subtitle = "";
               }
          } catch (Exception e){
               e.printStackTrace();
          }
          return subtitle;
     }


     /**
      * True when any submenu has functionalityCategoryText "VODAsset", compared
      * case-insensitively; the loop stops at the first one. A missing or empty submenus array
      * gives false.
      */
     private boolean checkIfOneVodAsset(String menuJsonObject) {
          boolean isOneVOD=false;
          try{

               if (hotwireUtil.isnotempty(menuJsonObject) ){
                    JSONObject object = new JSONObject(menuJsonObject);
                    if (object.has("submenus")) {
                         JSONArray array = object.getJSONArray("submenus");
                         for (int i = 0; i < array.length(); i++) {
                              JSONObject jsonObject = array.getJSONObject(i);
                              if (jsonObject != null && jsonObject.length() > 0) {
                                   String functionalityCategoryText = jsonObject.optString("functionalityCategoryText", "");
                                   if (hotwireUtil.isnotempty(functionalityCategoryText) && ( functionalityCategoryText.equalsIgnoreCase("VODAsset")) ) {
                                        isOneVOD = true;
                                        break;
                                   }
                              }

                         }
                    }

               } else {
                    isOneVOD = false;
               }
          } catch (Exception e){
               e.printStackTrace();
          }
          return isOneVOD;
     }

     /**
      * True only when every submenu from the first to the last is "VODAsset". The loop breaks at
      * the first other or empty entry, and only reaching the last index sets true. [VODAsset,
      * VODAsset, VODAsset] sets true at index 2, [VODAsset, Other] breaks at index 1 and stays
      * false, and an empty array stays false.
      */
     private boolean checkIfAllVodAssets(String menuJsonObject) {
          boolean isVOD=false;
          try{

               if (hotwireUtil.isnotempty(menuJsonObject) ){
                    JSONObject object = new JSONObject(menuJsonObject);
                    if (object.has("submenus")) {
                         JSONArray array = object.getJSONArray("submenus");
                         for (int i = 0; i < array.length(); i++) {
                              JSONObject jsonObject = array.getJSONObject(i);
                              if (jsonObject != null && jsonObject.length() > 0) {
                                   String functionalityCategoryText = jsonObject.optString("functionalityCategoryText", "");
                                   if (hotwireUtil.isnotempty(functionalityCategoryText) && ( functionalityCategoryText.equalsIgnoreCase("VODAsset")) ) {
                                        if(i == array.length()-1){
                                             isVOD = true;
                                        }
                                   }else {
                                        break;
                                   }
                              } else {
                                   break;
                              }

                         }
                    }

               } else {
                    isVOD = false;
               }
          } catch (Exception e){
               e.printStackTrace();
          }
          return isVOD;
     }

     private void communityRealEstateNavigation(JSONArray data, View v, JSONObject jsonObject){
          try {
               systemClean();
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
               editor.putString("cmm_PropertyId_c", PropertyId);
               editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
               startDashBoardInnerActivity(activity, "Real Estate", RealEstateFragmentV2.IDENTIFIER);
          }catch (JSONException e){
               e.printStackTrace();
          }
     }

     /**
      * Also stores the property name and uses the entry's name as the screen title.
      */
     private void communitySurveyNavigation(JSONArray data, View v, JSONObject jsonObject){
          try {
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
               editor.putString("cmm_PropertyId_c", PropertyId);
               editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
               editor.putString("cmm_PropertyId_name", propertyName);
               editor.apply();
               startDashBoardInnerActivity(activity, jsonObject.getString("name"), SurveyTabsFragment.IDENTIFIER);
          }catch (JSONException e){
               e.printStackTrace();
          }
     }

     private void systemClean(){
          System.gc();
     }

     /**
      * Needs non-empty submenu text, otherwise it shows the no-data toast. The entry and property
      * ids are applied first. The default AnnouncementsFragment target then becomes
      * TemplateFragment when a submenu names a template, and "COMMUNITY_TEMP_TYPE_NAME" is written
      * true for "CommunityChannel", false for "TextAndImageTemplate", and not written when there
      * is no template. The same editor is applied a second time to store that flag.
      */
     private void communityTilesNavigation(String subMenus, JSONArray data, View v, TextView community_tile_menu_item) {
          try{if(subMenus.toString().length() > 0) {
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
               editor.putString("cmm_PropertyId_c", PropertyId);
               editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
               editor.apply();

               String functionalityText =checkIfTemplate( data.get((Integer) v.getTag()).toString());

               String featureid  = AnnouncementsFragment.IDENTIFIER;
               if (hotwireUtil.isnotempty(functionalityText) ) {
                    editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", false);
                    if (functionalityText.equalsIgnoreCase("CommunityChannel")) {
                         editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", true);
                         featureid = TemplateFragment.IDENTIFIER;
                    } else if (functionalityText.equalsIgnoreCase("TextAndImageTemplate")) {
                         featureid = TemplateFragment.IDENTIFIER;
                    } else {
                         featureid = null;
                    }
                    editor.apply();
               }

               dynamicCommunityEvent(data.get((Integer) v.getTag()).toString());
               startDashBoardInnerActivity(activity, community_tile_menu_item.getText().toString(), featureid);
          } else {
               Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
          }
          }catch (Exception e){
               e.printStackTrace();
          }
     }


     private void communityNavigationOnDemandFiteness(JSONArray data, View v) {
          try{
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
               editor.putString("cmm_PropertyId_c", PropertyId);
               editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
               editor.apply();
               startDashBoardInnerActivity(activity, "On Demand Fitness", VideoFragmentCommunity.IDENTIFIER);
          } catch (JSONException e){
               e.printStackTrace();
          }
     }

     /**
      * Stores the clicked object itself and uses its name as the title of the video screen.
      */
     private void communityNavigateToVOD(JSONArray data, View v,JSONObject jsonObject) {
          try{
               Log.e(IDENTIFIER_TAG, "communityNavigateToVOD: "+jsonObject);
               SharedPreferences.Editor editor = prefs.edit();
               editor.putString("CMM_JsonObj", jsonObject.toString());
               editor.putString("cmm_PropertyId_c", PropertyId);
               editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
               editor.apply();
               startDashBoardInnerActivity(activity, jsonObject.getString("name"), VideoFragmentCommunity.IDENTIFIER);
          } catch (JSONException e){
               e.printStackTrace();
          }
     }

     /**
      * Works like communityTilesNavigation, but the target is VideoSalonCommunityFragment for
      * either template type and stays null when no submenu names one.
      */
     private void communityTilesNavigationSalon(String subMenus, JSONArray data, View v, TextView community_tile_menu_item) {

          try{

               if(subMenus.toString().length() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("CMM_JsonObj", data.get((Integer) v.getTag()).toString());
                    editor.putString("cmm_PropertyId_c", PropertyId);
                    editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                    editor.apply();

                    String functionalityText =checkIfTemplate( data.get((Integer) v.getTag()).toString());
                    String featureid  = null;
                    if (hotwireUtil.isnotempty(functionalityText) ) {
                         editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", false);
                         if (functionalityText.equalsIgnoreCase("CommunityChannel")) {
                              editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", true);
                              featureid = VideoSalonCommunityFragment.IDENTIFIER;
                         } else if (functionalityText.equalsIgnoreCase("TextAndImageTemplate")) {
                              featureid = VideoSalonCommunityFragment.IDENTIFIER;
                         }
                         editor.apply();
                    }

                    dynamicCommunityEvent(data.get((Integer) v.getTag()).toString());
                    startDashBoardInnerActivity(activity, community_tile_menu_item.getText().toString(), featureid);
               } else {
                    Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
               }
          }catch (Exception  e){
               e.printStackTrace();
          }

     }

     private String getSubMenuName(JSONObject jsonObject) {
          String subMenuName = "";
          try{
               if (jsonObject != null && jsonObject.length()>0 ){
                    if ( jsonObject.has("submenus")) {
                         JSONArray mJsonArray = jsonObject.optJSONArray("submenus");
                         if ( mJsonArray != null && mJsonArray.length() > 0 ){
                              if ( mJsonArray.getJSONObject(0) != null && mJsonArray.getJSONObject(0).length()>0 ) {
                                   if (mJsonArray.getJSONObject(0).has("name"))
                                        mJsonArray.getJSONObject(0).optString("name");
                              }
                         }
                    }
               }
          }catch (Exception  e){
               e.printStackTrace();
          }
          return  subMenuName;
     }

     /**
      * Opens DashBoardInnerActivity with the fragment identifier under "fragment_to_open" and the
      * title under "toolBarTitle"; the activity argument is used only to build the intent.
      */
     private void startDashBoardInnerActivity(Activity activity, String toolbarTitle, String fragmentIdentifier) {
          Intent intent = new Intent(activity, DashBoardInnerActivity.class);
          intent.putExtra("fragment_to_open", fragmentIdentifier);
          intent.putExtra("toolBarTitle", toolbarTitle);
          startActivity(intent);
     }

     /**
      * Releases the orientation lock set in onCreateView, onResume and setUserVisibleHint.
      */
     @Override
     public void onPause() {
          super.onPause();
          hotwireUtil.unlockOrientation(getActivity());
     }

     @Override
     public void onDestroyView() {
          super.onDestroyView();
          hotwireUtil.unlockOrientation(getActivity());
     }

     private void sendNonFatal() {
          if ("prod".equals("dev")) {
               hotwireUtil.showToast(context, "Is Tablet".concat(" ").concat(String.valueOf(hotwireUtil.isTablet(context))).concat("  ").concat(String.valueOf(hotwireUtil.isTabletSample1(context)).concat("  ").concat(String.valueOf(context.getResources().getBoolean(R.bool.isHandest)))), Toast.LENGTH_LONG);
          }

     }

     private void loadMenu() {

     }

     /**
      * Logs a "Community_Menu_Viewed" screen-view event with the entry's name, only when the entry
      * has a name. The keys are sent exactly as written, leading spaces included.
      */
     private void dynamicCommunityEvent(String jsonObject){
          if (hotwireUtil.isnotempty(jsonObject)) {
               try {
                    JSONObject object = new JSONObject(jsonObject);
                    if (object.has("name")) {
                         HashMap<String, String> map = new HashMap<>();
                         map.put(" Selected_Item", object.getString("name"));
                         map.put("EventType", "Screen_View");
                         FabricIOUtils.logCustomEvent(context," Community_Menu_Viewed",map);
                    }
               }catch (JSONException e){
                    e.printStackTrace();
               }

          }
     }

     /**
      * Places the call when CALL_PHONE is granted, otherwise requests that permission with code
      * 101 through the host activity; the dialog id is not checked.
      */
     @Override
     public void onPositiveButtonClick(int dialogId) {
          if (ContextCompat.checkSelfPermission(context,
                  Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
               hotwireUtil.makePhoneCall(context);
          } else {
               ActivityCompat.requestPermissions((Activity) context,
                       new String[]{Manifest.permission.CALL_PHONE}, 101);
          }
     }

     @Override
     public void onNegativeButtonClick(int dialogId) {

     }

     /**
      * Key passed to the deep-link helper to read the menu id for "type=menu" links.
      */
     private final String BRANCH_IO_MENU_ID = "menuId";

     /**
      * Runs after each successful menu bind. "community_messages" and "community_calendar" open
      * their screens once the deep-link logout callback fires. Other endpoints are checked by
      * substring: "type=message" and "type=event" only log out, and "type=menu" reads the menu id
      * first and opens that entry from the callback. A null endpoint would throw in the string
      * switch.
      */
     private void navigateToBranchIO(){
          String endPoint = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);

          switch (endPoint) {
               case "community_messages":
                    BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                         @Override
                         public void onLogout(boolean status) {
                              Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER,"Logout Status community_messages : " + status);
                              navigateToMessages();
                         }
                    });
                    break;
               case "community_calendar":
                    BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                         @Override
                         public void onLogout(boolean status) {
                              Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER,"Logout Status community_calendar : " + status);

                              navigateToCalendar();
                         }
                    });

                    break;
               default:
                    String endpointurl = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);
                    if (endpointurl.contains("type=message")){
                         BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                              @Override
                              public void onLogout(boolean status) {
                                   Logger.getInstance().LogD(CalendarEventsListFragment.IDENTIFIER,"Logout Status type=message : " + status);
                              }
                         });
                    }
                    if (endpointurl.contains("type=event")){
                         BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                              @Override
                              public void onLogout(boolean status) {
                                   Logger.getInstance().LogD(CalendarEventsListFragment.IDENTIFIER,"Logout Status type=event : " + status);
                              }
                         });

                    }
                    // Invoking MenuId
                    if (endpointurl.contains("type=menu")){
                         // The id is read before logout and held in a final local, so the callback
                         // uses the value read before logout.
                         final String menuId = BranchIOUtils.getMessageId(activity, BRANCH_IO_MENU_ID);
                         BranchIOUtils.logout(activity, new BranchIOUtils.BranchIOLogoutListener() {
                              @Override
                              public void onLogout(boolean status) {
                                   Logger.getInstance().LogD(CommunityFragmentV2.IDENTIFIER,"Logout Status type=menu : " + status);

                                   checkMenuId(menuId);
                              }
                         });

                    }
                    break;
          }
     }

     /**
      * Opens the first "_Messages" entry with its name as the title, then schedules closeProgress;
      * closeProgress is scheduled even when no entry matches.
      */
     private void navigateToMessages(){
          try {
               if (jsonArray_menu.length()>0){
                    for(int i=0; i< jsonArray_menu.length();i++){
                         if (jsonArray_menu.getJSONObject(i).has("menuKey") && jsonArray_menu.getJSONObject(i).getString("menuKey").equalsIgnoreCase("_Messages")) {
                              SharedPreferences.Editor editor = prefs.edit();
                              editor.putString("CMM_JsonObj", jsonArray_menu.get(i).toString());
                              editor.putString("cmm_PropertyId_c", PropertyId);
                              editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                              editor.apply();
                              dynamicCommunityEvent(jsonArray_menu.get(i).toString());
                              String subMenuName = getSubMenuName(jsonArray_menu.getJSONObject(i));
                              String title = hotwireUtil.isnotempty(subMenuName) && !jsonArray_menu.getJSONObject(i).getString("name").equalsIgnoreCase("calendar") ? subMenuName : jsonArray_menu.getJSONObject(i).getString("name");
                              startDashBoardInnerActivity(activity, title, MessagesFragmentV2.IDENTIFIER);
                              break;
                         }
                    }
               }
               closeProgress();
          } catch (Exception e){
               e.printStackTrace();
          }

     }

    /**
     * Handles each "_Calendars" entry in order, opening the calendar when the entry has submenus
     * and showing the no-events toast otherwise, then schedules closeProgress.
     */
    private void navigateToCalendar(){
        try {
            if (jsonArray_menu.length()>0){
                for(int i=0; i< jsonArray_menu.length();i++){
                    if (jsonArray_menu.getJSONObject(i).has("menuKey") && jsonArray_menu.getJSONObject(i).getString("menuKey").equalsIgnoreCase("_Calendars")) {

                        if (checkSubMenu(jsonArray_menu.get(i).toString())) {
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putString("CMM_Sub_menu_JsonObj", jsonArray_menu.get(i).toString());
                            editor.putString("cmm_PropertyId_c", PropertyId);
                            editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                            editor.apply();
                            dynamicCommunityEvent(jsonArray_menu.get(i).toString());
                            startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                        } else {
                            hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                        }

                    }
                }
            }
            closeProgress();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * True only when the text parses to an object whose submenus is a non-empty array.
     * {"submenus":[]} and {"submenus":"x"} both give false, and unparseable text is caught and
     * also gives false.
     */
    private boolean checkSubMenu(String CMM_Sub_menu_JsonObj){
          boolean isValid=false;
          try{
               JSONObject object = new JSONObject(CMM_Sub_menu_JsonObj);
               if (object.length()>0 && object.has("submenus")){
                    JSONArray subMenuJsonArray = object.optJSONArray("submenus");
                    if(subMenuJsonArray !=null && subMenuJsonArray.length()>0){
                         isValid=true;
                    }
               }

          }catch (Exception e){
               e.printStackTrace();
          }
          return isValid;
    }


     /**
      * Finds the first entry whose "menuid" equals menuId exactly and stops there whatever
      * follows. Messages and calendars open their screens, and any other key goes to
      * communityTilesNavigationDeepLink. An entry without "menuKey" just ends the search, and so
      * does a calendar without submenus, after the no-events toast.
      */
     private void checkMenuId(String menuId) {
          try {
               if(jsonArray_menu!=null && jsonArray_menu.length()>0 && hotwireUtil.isnotempty(menuId)) {
                    hotwireUtil.logs("analyse menu Id ", menuId);
                    for (int i = 0; i < jsonArray_menu.length(); i++) {
                         JSONObject menuJsonObject = jsonArray_menu.getJSONObject(i);
                         if(menuJsonObject !=null && menuJsonObject.length()>0 && menuJsonObject.has("menuid") && menuJsonObject.getString("menuid").equals(menuId)){
                              if (menuJsonObject.has("menuKey")) {
                                   String menuKey = menuJsonObject.getString("menuKey");
                                   if (menuKey.equalsIgnoreCase("_Messages")) {
                                        SharedPreferences.Editor editor = prefs.edit();
                                        editor.putString("CMM_JsonObj", menuJsonObject.toString());
                                        editor.putString("cmm_PropertyId_c", PropertyId);
                                        editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                        editor.apply();
                                        dynamicCommunityEvent(menuJsonObject.toString());
                                        startDashBoardInnerActivity(activity, menuJsonObject.optString("name", ""), MessagesFragmentV2.IDENTIFIER);
                                        break;
                                   } else if (menuKey.equalsIgnoreCase("_Calendars")) {
                                        if (checkSubMenu(menuJsonObject.toString())) {
                                             SharedPreferences.Editor editor = prefs.edit();
                                             editor.putString("CMM_Sub_menu_JsonObj", menuJsonObject.toString());
                                             editor.putString("cmm_PropertyId_c", PropertyId);
                                             editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                                             editor.apply();
                                             dynamicCommunityEvent(menuJsonObject.toString());
                                             startDashBoardInnerActivity(activity, "Calendar", CalendarFragmentV2.IDENTIFIER);
                                             break;
                                        } else {
                                             hotwireUtil.showToast(context, context.getResources().getString(R.string.txt_no_events), Toast.LENGTH_SHORT);
                                        }
                                   } else {
                                        communityTilesNavigationDeepLink(menuJsonObject);
                                        break;
                                   }
                              }
                              break;
                         }
                    }
               }
          } catch (Exception e){
               e.printStackTrace();
          }
     }

     /**
      * Needs a "submenus" key whose text form is non-empty; an empty array reads as "[]", length
      * 2, so it passes. The target and flag rules match communityTilesNavigation, and the title
      * comes from the entry's name.
      */
     private void communityTilesNavigationDeepLink(JSONObject jsObject) {

          try{
               if(jsObject.has("submenus") && jsObject.optString("submenus", "").length()>0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("CMM_JsonObj", jsObject.toString());
                    editor.putString("cmm_PropertyId_c", PropertyId);
                    editor.putString("cmm_PropertyUniqueId_c", propertyUniqueId);
                    editor.apply();

                    // check Community Is it text template
                    String functionalityText = checkIfTemplate(jsObject.toString());
                    String featureid = AnnouncementsFragment.IDENTIFIER;
                    if (hotwireUtil.isnotempty(functionalityText) ) {
                         editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", false);
                         if (functionalityText.equalsIgnoreCase("CommunityChannel")) {
                              editor.putBoolean("COMMUNITY_TEMP_TYPE_NAME", true);
                              featureid = TemplateFragment.IDENTIFIER;
                         } else if (functionalityText.equalsIgnoreCase("TextAndImageTemplate")) {
                              featureid = TemplateFragment.IDENTIFIER;
                         } else {
                              featureid = null;
                         }
                         editor.apply();
                    }

                    dynamicCommunityEvent(jsObject.toString());
                    startDashBoardInnerActivity(activity, jsObject.optString("name", ""), featureid);
               } else {
                    if (getActivity() != null)
                         Toast.makeText(context, getActivity().getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
               }
          }catch (Exception  e){
               e.printStackTrace();
          }
     }

     /**
      * Posts the progress close to the calling thread's looper after 1000 ms, and keeps the
      * handler and runnable so onDestroy can remove the post. The runnable casts context to
      * DashBoardActivity.
      */
     private void closeProgress(){
          handler = new Handler();
          myRunnable = new Runnable() {
               public void run() {
                    ((DashBoardActivity) context).closeProgressBar(0);
               }
          };

          handler.postDelayed(myRunnable, 1000);
     }

     /**
      * Registers for "REFRESH_COMMUNITY". On receipt it clears the callApi flag and reloads when
      * online, or shows the no-internet panel and dialog when offline. The lambda's context
      * parameter hides the field, so the connectivity check uses the broadcast's context.
      */
     public void RefreshViewOnProgramRecodingChange(){

          RefreshView = BroadCastManager.registerReceiver(new String[]{"REFRESH_COMMUNITY"}, (context, intent) -> {
               try {
                    switch (Objects.requireNonNull(intent.getAction())) {
                         case "REFRESH_COMMUNITY":
                         try{
                              isCallApicalledonce = false;
                              hotwireUtil.logs(IDENTIFIER_TAG," RefreshViewOnProgramRecodingChange on receive");
                              if(checkForInternet(context)){
                                   callApi();
                              }else {
                                   displayNoInternet();
                                   hotwireUtil.createInternetDialog(getActivity());
                              }
                         }catch (IllegalStateException ise){
                              ise.printStackTrace();
                         }catch (NullPointerException npe){
                              npe.printStackTrace();
                         }catch (Exception e){
                              e.printStackTrace();
                         }
                         break;
                    }
               } catch (Exception e){
                    e.printStackTrace();
               }
          });
     }




     /**
      * Returns true when the active network is connected or connecting. A null active network
      * gives false, and so does any exception, such as one caused by a null context.
      */
     public boolean checkForInternet(Context context) {
          try {
               // register activity with the connectivity manager service
               ConnectivityManager connectivityManager = (ConnectivityManager)
                       context.getSystemService(Context.CONNECTIVITY_SERVICE);

               // Returns details about the currently active default data network
               NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

               // if there is a network connection, fetch data
               return networkInfo != null && networkInfo.isConnectedOrConnecting();
          } catch (Exception e){
               e.printStackTrace();
          }
          return false;
     }

     /**
      * Cancels whichever background task is running and clears the running flag for each one
      * cancelled, so the next visible call asks for app info again. The progress dialog is hidden
      * in every case.
      */
     public void stopProcess() {
          if(getMenuList != null) {
               if(getMenuList.getStatus()== AsyncTask.Status.RUNNING) {
                    getMenuList.cancel(true);
                    isAppControllerApiRunning = false;
               }

          }

          if(clearGlideCache != null) {
               if(clearGlideCache.getStatus()== AsyncTask.Status.RUNNING) {
                    clearGlideCache.cancel(true);
                    isAppControllerApiRunning = false;
               }
          }
          hotwireUtil.hideProgressDialog(activity);
     }

     /**
      * A true status shows the no-token screen; false clears the in-memory image cache and
      * restarts the menu load through clearGlideCache.
      */
     public void isJwtValid(boolean status) {
          hotwireUtil.hideProgressDialog(activity);
          if (status){
               NoJwtToken();
          } else {
               hotwireUtil.glideClearMemory(context);
               clearGlideCache();
          }
     }

}
