/*
 * Shows community messages in two tabs whose titles are the first word of the app name and the
 * community string. A load shows progress, refreshes the JWT token, builds the inbox URL from
 * common_class settings and the account id, and calls Global_Api with the callback built in
 * getMessagesResponse. Loads run after activity creation, on resume after a pause that saved a
 * tab, and from updateFragment. A response with a non-empty data.messageTOList is date-sorted and
 * loaded into tabs; other outcomes load the tabs with an empty object. Each page is a
 * MessagesListFragmentV2 of type H or P. After display, a branch link of type=message may switch
 * to the tab of the linked message after a 100 ms delay.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.android.volley.VolleyError;
import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessagesFragmentV2 extends BaseFragment {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.communityV2.MessagesFragmentV2";
    public static final String IDENTIFIER_TAG = "MessagesFragmentV2";
    private TabLayout tabLayout;
    /**
     * Set to not scroll in setupViewPager, so pages change only through tab taps.
     */
    private NonSwipeableViewPager viewPager;
    private RelativeLayout Rel_exception, contentLayout;
    private SharedPreferences prefs = null;
    private Context context;
    private final ArrayList<String> tabNames = new ArrayList<>();
    /**
     * Saved in onPause and updateFragment, restored when the pager is set up, and overwritten by a
     * deep-linked message.
     */
    private int tabSelectedPosition = 0;
    /**
     * Holds the last date-sorted response; checkForMessageId searches it for the linked message.
     */
    private JSONObject jsonObject;
    private Response_string<String> CommunityMessagesResponse;
    /**
     * Becomes true only if tabs existed at pause. The first onResume after creation therefore does
     * not repeat the load from onActivityCreated.
     */
    private boolean isOnPause = false;
    private String branchIOMsgId;
    private Handler handler;
    /**
     * Created only in checkForMessageId and removed in onDestroy.
     */
    private Runnable myRunnable;

    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();

        if(isOnPause){
            displayProgress();
            getMessagesApi();
        }
    }

    @Override
    public void onPause(){
        super.onPause();
        // A pause before any tab is loaded leaves isOnPause false, so the next resume does not
        // reload.
        if (tabLayout != null && tabLayout.getTabCount() > 0)
        {
            tabSelectedPosition = tabLayout.getSelectedTabPosition();
            isOnPause = true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Activity activity  = getActivity();
        if(activity != null)
        {
            // Applied again in setUserVisibleHint each time the fragment becomes visible, not only
            // at creation.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(IDENTIFIER_TAG, "setUserVisibleHint: "+isVisibleToUser );
        if(isVisibleToUser)
        {
            Activity activity  = getActivity();
            if(activity != null)
            {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        displayProgress();
        getMessagesApi();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.messages_fragment_v2, container, false);
        ProgressBar progressbar = view.findViewById(R.id.loadingProgressbar);
        contentLayout = view.findViewById(R.id.content_layout);
        tabLayout = view.findViewById(R.id.tabs);
        viewPager = view.findViewById(R.id.viewpager);
        Rel_exception = view.findViewById(R.id.Rel_exception);
        context = getActivity();
        setHasOptionsMenu(false);
        showProgressDialog(true);
        if (context != null) {
            ((DashBoardInnerActivity) context).closeProgressBar(0);
            // Splits on runs of whitespace and keeps the first word, e.g. "Alpha Beta" gives
            // "Alpha" as the first tab title.
            String[] broadBandPhone = context.getString(R.string.app_name).split("\\s+");
            tabNames.add(broadBandPhone[0]);
            // Tab order must match getItem: index 0 gets type H and index 1 gets type P.
            tabNames.add(context.getString(R.string.community));
        }

        if (context != null) {
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        }
        try {
            // The stored object needs a "name" field; without it getString throws, and the catch
            // shows the no-data state.
            if (prefs.contains("CMM_JsonObj")) {

                JSONObject p_names_Obj = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                String propName = p_names_Obj.getString("name");
                setActionBarTitle(propName);

                if (p_names_Obj.has("submenus")) {

                    p_names_Obj.getJSONArray("submenus");

                }
                if (prefs.contains("cmm_PropertyId_c")) {
                    prefs.getString("cmm_PropertyId_c", "");

                }
            }
        } catch (Exception e) {
            displayNoData();
            e.printStackTrace();
        }

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the back key is consumed; a released back key goes through the activity's
                // own back handling, and every other key passes through.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        return onBackNavigationCheck();
                    } else {

                        return false;
                    }
                } else {

                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            }
        });

        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through the custom back handling only while the exception layout is visible;
        // super is called in every case.
        if (item.getItemId() == android.R.id.home) {
            Log.e(IDENTIFIER, "onOptionsItemSelected: " + (Rel_exception != null && Rel_exception.getVisibility() == View.VISIBLE));
            if (Rel_exception != null && Rel_exception.getVisibility() == View.VISIBLE) {
                onBackNavigationCheck();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupViewPager(final NonSwipeableViewPager Pager, final TabLayout tab, JSONObject jsonObject) {
        tab.setupWithViewPager(Pager);
        // The page count is the current tab count, so tabs must be added before this call, as
        // loadTabs does.
        Pager.setAdapter(new CustomPagerAdapter(getChildFragmentManager(), tab.getTabCount(), jsonObject));
        Pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tab));
        // Starts with the left tab drawn as selected; later selections redraw through
        // setTabBgDynamically.
        hotwireUtil.setTabBG(R.drawable.tab_left_select,R.drawable.tab_right_unselect,tabLayout);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                hotwireUtil.setTabBgDynamically(tabLayout);
                Pager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Pager.setCurrentItem(tab.getPosition());
            }
        });

        // Restores the saved or deep-linked tab before the content becomes visible in displayData.
        Pager.setCurrentItem(tabSelectedPosition);
        Pager.setCanScroll(false);
        displayData();
    }

    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments = 0;
        JSONObject jsonObject;

        private CustomPagerAdapter(FragmentManager fm, int numFragments, JSONObject jsonObject) {
            super(fm);
            this.jsonObject = jsonObject;
            this.numFragments = numFragments;
        }

        @Override
        public Fragment getItem(final int position) {
            Bundle args = new Bundle();
            // Position 0 gets type H and every other position gets P; checkForMessageId uses the
            // same mapping for messageTriggeredBy.
            if (position == 0) {
                args.putString("COMMUNITY_MESSAGE_TYPE", "H");
            } else {
                args.putString("COMMUNITY_MESSAGE_TYPE", "P");
            }
            common_class cc = new common_class(context);
            // The whole response, or "{}" after displayNoData, is written to common_class on each
            // page creation; only the type code travels in the arguments.
            cc.setCommunityMessages(jsonObject.toString());
            MessagesListFragmentV2 frag = new MessagesListFragmentV2();
            frag.setArguments(args);
            return frag;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabNames.get(position);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops a pending deep-link tab switch so it cannot touch the pager after the fragment
            // is destroyed.
            handler.removeCallbacks(myRunnable);
        }
    }

    private void setActionBarTitle(String title) {
        ((AppCompatActivity) context).getSupportActionBar();
    }

    /**
     * The tab loop and setupViewPager run only when tabNames has entries, which happens only when
     * a context was present in onCreateView.
     */
    private void loadTabs(JSONObject jsonObject) {
        try {
            for (int i = 0; i < tabNames.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(tabNames.get(i)));
            }
            if (tabNames.size() > 0) {
                setupViewPager(viewPager, tabLayout, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached from setupViewPager once the pager is ready, so the deep-link check runs against a
     * populated pager.
     */
    private void displayData() {
        hideProgressDialog();
        contentLayout.setVisibility(View.VISIBLE);
        navigateToBranchIO();
    }

    /**
     * Still builds the tabs, using an empty object in place of data, so the pager shows with empty
     * lists instead of the exception layout.
     */
    private void displayNoData() {
        ((DashBoardInnerActivity) context).closeProgressBar(0);
        hideProgressDialog();
        Rel_exception.setVisibility(View.GONE);
        loadTabs(new JSONObject());
    }

    private void displayProgress() {
        showProgressDialog(true);
        Rel_exception.setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        common_class cc = null;
        if (context != null && tabLayout != null) {
            cc = new common_class(context);
        }
        // Stores 2 for landscape and 1 for portrait. Other orientations leave the stored mode as
        // it is, and nothing is stored before tabLayout exists.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (cc != null) {
                cc.setorientatmode(2);
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (cc != null) {
                cc.setorientatmode(1);
            }
        }
    }

    private void getMessagesApi() {
        // Builds the response callback first so Global_Api gets a live callback when the request
        // is made.
        getMessagesResponse();
        try {
            // The token is refreshed before the request so Global_Api sends the latest access
            // token from sharedPreference.
            HotwireNetworkRequest.refreshTokenJWTListener(sharedPreference, context, new HotwireNetworkRequest.OnTokenRefreshListener() {
                @Override
                public void onTokenRefreshSuccess(JSONObject jsonObject) {
                    try {
                        common_class cc = new common_class(context);
                        String propertyId = cc.getMrSubIdCommunity();
                        String accountId = propertyId;
                        // Same account choice as elsewhere: the MDU id replaces the property id
                        // only when TV services are off and the MDU id is non-empty.
                        if (!HotwireUtil.isTVServicesEnabled(sharedPreference)) {
                            String mduId = sharedPreference.getMduId();
                            if (!TextUtils.isEmpty(mduId)) {
                                accountId = mduId;
                            }
                        }
                        String URL = cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/getMessageInbox?accountId=" + accountId;
                        new Global_Api(URL, sharedPreference.getAccessToken(), CommunityMessagesResponse).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTokenRefreshError(VolleyError message) {
                    // A failed token refresh skips the request and goes straight to the no-data
                    // state.
                    displayNoData();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getMessagesResponse() {
        CommunityMessagesResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String response) {
                // Stays false unless messageTOList has at least one entry, e.g. {"data":{}} or an
                // empty list both end in displayNoData.
                boolean isValidResponse = false;
                try {
                    if (hotwireUtil.isnotempty(response)) {
                        jsonObject = new JSONObject(response);
                        // Sorted before the checks, so the stored field holds the sorted order
                        // that checkForMessageId walks.
                        jsonObject = hotwireUtil.messagesDateSorting(jsonObject);
                        if (jsonObject.has("data")) {
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            if (dataObj.length() > 0 && dataObj.has("messageTOList")) {
                                JSONArray messageTOList = dataObj.getJSONArray("messageTOList");
                                if (messageTOList.length() > 0) {
                                    isValidResponse = true;
                                    loadTabs(jsonObject);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    displayNoData();
                }
                if (!isValidResponse) {
                    displayNoData();
                }
            }
        };
    }

    private boolean onBackNavigationCheck() {
        Log.e(IDENTIFIER, "onBackNavigationCheck: ");
        if (getActivity() != null) {
            ((DashBoardInnerActivity) getActivity()).customOnBackPressed();
        }
        // Always returns true, so the key listener consumes the released back key.
        return true;
    }

    /**
     * Public refresh that keeps the current tab: the position is saved before the views are
     * cleared and the load is repeated.
     */
    public void updateFragment() {
        if (tabLayout != null && tabLayout.getTabCount() > 0) {
            tabSelectedPosition = tabLayout.getSelectedTabPosition();
        }
        displayProgress();
        getMessagesApi();
    }

    private void navigateToBranchIO(){
        boolean isBranchIO = false;

        BranchIOUtils.getLatestLinkEndPoint(activity,sharedPreference).hashCode();
        String latestEndPoint = BranchIOUtils.getLatestLinkEndPoint(activity, sharedPreference);

        if (hotwireUtil.isnotempty(latestEndPoint)){
            // A plain substring test on the latest link endpoint decides whether this is a message
            // link.
            if( latestEndPoint.contains("type=message") ){
                isBranchIO = true;
                branchIOMsgId = BranchIOUtils.getMessageId(activity,"messageId");
            }
        }

        if (isBranchIO) {
           checkForMessageId();
        }else{
            ((DashBoardInnerActivity) context).closeProgressBar(0);
        }
    }

    private void checkForMessageId(){
        try {
            if (hotwireUtil.isnotempty(branchIOMsgId))
            {
                if (jsonObject !=null && jsonObject.length()>0)
                {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    JSONArray tosList = dataObj.getJSONArray("messageTOList");
                    if (tosList.length() > 0)
                    {
                        for(int i=0;i<tosList.length();i++)
                        {
                            JSONObject newModel = tosList.getJSONObject(i);
                            // Compares as text. optInt returns 0 when there is no id, so "0" would
                            // match such an entry. Example: id 42 matches branchIOMsgId "42".
                            if (null!=newModel && newModel.length()>0 && String.valueOf(newModel.optInt("id")).equals(branchIOMsgId)){

                                // Messages triggered by H open the first tab, and any other value
                                // opens the second.
                                if (newModel.getString("messageTriggeredBy").equals("H")){
                                    tabSelectedPosition=0;
                                }else{
                                    tabSelectedPosition=1;
                                }
                                Log.e("analyse tab g ",String.valueOf(tabSelectedPosition).concat(String.valueOf(newModel)));
                                handler=new Handler();
                                myRunnable = new Runnable() {
                                    public void run() {
                                        if(null!=viewPager && viewPager.getChildCount()>0){
                                            viewPager.setCurrentItem(tabSelectedPosition);
                                        }
                                    }
                                };
                                // The 100 ms delay gives the pager time to create its pages; if it
                                // still has no child views, no switch happens.
                                handler.postDelayed(myRunnable, 100);
                                // Stops at the first matching message.
                                break;
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }
}
