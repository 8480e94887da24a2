/*
 * Shows the customer's services as up to four tabs, or a disconnected or installation notice,
 * chosen from a stored status code. For active codes it chains two server calls: the final product
 * list (request 9991) and then the pending list (request 9992). The second call starts from both
 * the success and the error callback of the first. Responses are parsed into per-service header
 * lists and name-to-items maps held in fields, which addTab hands to one DynamicTabFragment per
 * tab. A call button opens a confirm dialog, and confirming it places a call once the phone
 * permission is held.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.DashboardPagerAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkDynamicallyResponseListener;
import com.cyvafen.fision.model.GetProductData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own network listener and dialog listener, so request ids (9991, 9992) and dialog ids
 * (1, BUTTON_CALL_DIALOG_ID) decide which handling each callback gets.
 */
public class MyServiceFragment extends BaseFragment implements HotwireNetworkDynamicallyResponseListener, DialogButtonListener {
    /**
     * Used as the log tag for this fragment's debug output.
     */
    public static final String IDENTIFIER = MyServiceFragment.class.getCanonicalName();
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Each tab keeps a pair: a header list giving service names in display order, and a map from
     * service name to the item lines under it. The HashMap has no order, so the header list is
     * what fixes the sequence.
     */
    private HashMap<String, ArrayList<String>> tabAllContentDataMap;
    private ArrayList<String> tabAllContentHeaderList;

    /**
     * Filled by the parser from request 9992, or reset to empty when that request errors.
     */
    private HashMap<String, ArrayList<String>> tabPendingContentDataMap;
    private ArrayList<String> tabPendingContentHeaderList;

    /**
     * Only filterResponseFinalAPI fills the Included and Upgrades pairs. They stay null when the
     * final list was empty or failed, and addTab then skips those tabs.
     */
    private HashMap<String, ArrayList<String>> tabIncludeContentDataMap;
    private ArrayList<String> tabIncludeContentHeaderList;

    private HashMap<String, ArrayList<String>> tabUpgradeContentDataMap;
    private ArrayList<String> tabUpgradeContentHeaderList;

    /**
     * Dialog id for the call confirmation. onPositiveButtonClick acts only on this id, so pressing
     * OK on the error dialogs (id 1) does nothing more.
     */
    public static final int BUTTON_CALL_DIALOG_ID = 5;
    private TextView app_off_fourth_tv;
    private TextView app_off_third_tv;
    private TextView app_title;
    private TextView app_off_second_tv;
    private LinearLayout layoutInstallationRequiredNever;
    private LinearLayout layoutInstallationRequiredDisconnected;
    /**
     * When true, addTab leaves out the Included and Upgrades tabs and passes the flag on to the
     * Pending tab.
     */
    private boolean isRetailsCustomer;

    public MyServiceFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_service, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read only when present, so a missing key keeps the default false.
            if (bundle.containsKey("IS_RETAIL_CUSTOMER")) {
                isRetailsCustomer = bundle.getBoolean("IS_RETAIL_CUSTOMER");
            }
        }
        Logger.getInstance().LogD(IDENTIFIER,"Is Retails Customer : "+isRetailsCustomer);
        // Must run before the switch, which uses the views it looks up.
        initView(view);
        // Chooses the screen by the stored status code: 1-5 and 8 load products, 6 shows the
        // disconnected notice with rewritten texts, and 0 and 7 show both notices with the
        // layout's own texts. Any other code leaves the inflated layout untouched and starts no
        // request. The code must not be null, since a switch on a null String throws
        // NullPointerException.
        switch (sharedPreference.getStatusCode()) {
            case "1":
            case "2":
            case "3":
            case "4":
            case "5":
            case "8":
                layoutInstallationRequiredDisconnected.setVisibility(View.GONE);
                layoutInstallationRequiredNever.setVisibility(View.GONE);
                // Starts the two-request chain; tabs appear only after the pending step finishes.
                getFinalProductList();

                break;
            case "6":
                // Rewrites the texts of the notice layout for the disconnected state; the 0/7
                // branch keeps the layout's own texts.
                mTabLayout.setVisibility(View.GONE);
                layoutInstallationRequiredNever.setVisibility(View.VISIBLE);
                app_off_fourth_tv.setVisibility(View.GONE);
                app_off_third_tv.setText(getResources().getString(R.string.to_connect_your_services));
                app_off_third_tv.setVisibility(View.VISIBLE);
                app_title.setText(getResources().getString(R.string.service_disconnected));
                app_off_second_tv.setText("please call");
                layoutInstallationRequiredDisconnected.setVisibility(View.VISIBLE);
                break;
            // Falls through to case 7, so status 0 shows the same notices.
            case "0":

            case "7":
                mTabLayout.setVisibility(View.GONE);
                layoutInstallationRequiredNever.setVisibility(View.VISIBLE);
                layoutInstallationRequiredDisconnected.setVisibility(View.VISIBLE);
                break;

        }

        return view;
    }

    private void initView(View view) {
        mTabLayout = view.findViewById(R.id.tab_layout_my_services);
        mViewPager = view.findViewById(R.id.view_pager_my_services);
        app_off_fourth_tv = view.findViewById(R.id.app_off_fourth_tv);
        app_off_third_tv = view.findViewById(R.id.app_off_third_tv);
        app_title = view.findViewById(R.id.app_title);
        app_off_second_tv = view.findViewById(R.id.app_off_second_tv);
        // The call button is kept local because only its click listener is needed.
        ImageView call_button = view.findViewById(R.id.call_button);
        layoutInstallationRequiredNever = view.findViewById(R.id.layout_installation_required_never);
        layoutInstallationRequiredDisconnected = view.findViewById(R.id.layout_installation_required_disconnected);
        call_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens on devices that report no telephony support.
                boolean isSupported = hotwireUtil.telephonyChecker(activity);
                if (isSupported) {
                    // The dialog's positive button comes back to onPositiveButtonClick with
                    // BUTTON_CALL_DIALOG_ID.
                    hotwireUtil.createDialog(activity, BUTTON_CALL_DIALOG_ID, MyServiceFragment.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil
                            .getCustomerCareNumber(activity,
                                    "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();

                }
            }
        });
        // Same customer care number as the dialog, formatted with the dash-separator type for
        // on-screen display.
        TextView call_number = view.findViewById(R.id.call_number);
        call_number.setText(hotwireUtil.getCustomerCareNumber(activity,
                "FORMAT_TYPE_DASH_SEPARATOR"));
    }


    private void getFinalProductList() {
        // The progress dialog opened here stays up through the pending request and is closed by
        // its success callback, onError or onNOInternet.
        showProgressDialog();
        // Request id 9991 routes the response to the final-list branches of onSuccess and onError.
        HotwireNetworkRequest hotwireFinalServiceProductListRequest = new HotwireNetworkRequest(activity,
                GET_FINAL_SERVICE_PRODUCT_LIST,
                9991,
                this,
                HotwireBaseResponse.class, MyServiceFragment.this.getClass().getSimpleName(), sharedPreference, "");
        hotwireFinalServiceProductListRequest.executeToServer();
    }

    /**
     * Issues request 9992 without showing progress. It is called only from the 9991 callbacks,
     * after the final list has been handled.
     */
    private void getPendingProduct() {
        HotwireNetworkRequest hotwireFinalServicePendingProductListRequest = new HotwireNetworkRequest(activity,
                GET_PENDING_SERVICE_PRODUCT_LIST,
                9992,
                this,
                HotwireBaseResponse.class, MyServiceFragment.this.getClass().getSimpleName(), sharedPreference, "");
        hotwireFinalServicePendingProductListRequest.executeToServer();
    }

    @Override
    public void onSuccess(JSONObject jsonObject,int requestId) {
        Logger.getInstance().LogD(IDENTIFIER, "onSuccess : request Id : " + requestId + "\njsonObject : " + jsonObject);
        // 9991 parses the final list and then starts 9992; 9992 parses pending data and builds the
        // tabs, so addTab runs once, after both requests have answered.
        switch (requestId) {
            case 9992:
                hideProgressDialog();
                // Mode 1 fills the Pending pair inside the parser, so the returned list is not
                // needed here.
                parseJsonGetProductData(jsonObject, 1);
                addTab();
                break;
            case 9991:
                // Mode 0 fills the All pair with asterisk-marked rows and a footer. For a
                // non-empty list, filterResponseFinalAPI then replaces that pair and fills
                // Included and Upgrades. The parser's All pair is therefore kept only for an empty
                // list, where it holds just the footer entry.
                ArrayList<GetProductData> getProductDataArrayList = parseJsonGetProductData(jsonObject, 0);
                if (getProductDataArrayList != null && getProductDataArrayList.size() > 0) {
                    filterResponseFinalAPI(getProductDataArrayList);
                }
                getPendingProduct();

                break;
        }

    }
    @Override
    public void onError(ErrorResponse errorResponse,int requestId) {
        hideProgressDialog();
        Logger.getInstance().LogD(IDENTIFIER, "onError : " + errorResponse + "\n" + requestId);

        // An error on the pending list clears the pending tab data, builds the tabs from the final
        // list already loaded, and shows the error.
        if (requestId == 9992) {
            filterResponsePendingAPI(null);
            addTab();
            hotwireUtil.createDialog(activity, 1, MyServiceFragment.this, activity.getString(R.string.hotwire_communication), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        } else if (requestId == 9991) {
            // The pending request still runs after a final-list error. onError has already closed
            // the progress dialog, so that request runs without one.
            getPendingProduct();
            hotwireUtil.createDialog(activity, 1, MyServiceFragment.this, activity.getString(R.string.hotwire_communication), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onNOInternet() {
    // Only closes the progress dialog; no further request starts and no tabs are built, whichever
    // request was running.
    hideProgressDialog();
    }

    /**
     * Reads data.productData and returns the rows grouped by service name, compared ignoring case,
     * with one GetProductData per distinct name in first-seen order. requestID 0 or 1 also
     * rebuilds the All or Pending pair from the flat row list. A JSONException is logged, and the
     * method returns the groups built so far. That request's pair is not rebuilt if the failure
     * came before its branch.
     */
    private ArrayList<GetProductData> parseJsonGetProductData(JSONObject jsonObject, int requestID) {
        ArrayList<GetProductData> getProductDataArrayList = new ArrayList<>();
        try {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            JSONArray productArray = dataJsonObject.getJSONArray("productData");
            ArrayList<GetProductData.ProductData> productDataArrayList = new ArrayList<>();

            for (int i = 0; i < productArray.length(); i++) {
                JSONObject getProductDataJsonObject = productArray.getJSONObject(i);
                GetProductData.ProductData productData =
                        new GetProductData.ProductData();
                // Every row needs isBulk, productServiceName and displayName; getString throws
                // JSONException when a key is missing.
                productData.setBulk(getProductDataJsonObject.getString("isBulk"));
                productData.setProductServiceName(getProductDataJsonObject.getString("productServiceName"));
                productData.setProductDisplay(getProductDataJsonObject.getString("displayName"));
                // The product name is set to the display name, so later code that reads
                // getProductName gets the same text.
                productData.setProductName(productData.getProductDisplay());
                productDataArrayList.add(productData);
                GetProductData group = null;
                // Finds an existing group with this service name. The case-insensitive match means
                // "TV" and "tv" share one group.
                for (GetProductData g : getProductDataArrayList) if (g.getProductServiceName().equalsIgnoreCase(productData.getProductServiceName())) group = g;
                if (group == null) {
                    group = new GetProductData();
                    group.setProductServiceName(productData.getProductServiceName());
                    group.setProductData(new ArrayList<>());
                    getProductDataArrayList.add(group);
                }
                group.getProductData().add(productData);
            }
          if (requestID == 0) {
                tabAllContentHeaderList = new ArrayList<>();
                tabAllContentDataMap = new HashMap<>();
                // For each row, collects the display names of every row with the same service
                // name, ignoring case. The key and header are added only the first time an exact
                // name appears. Example: rows Internet/"100M"/bulk "1" and Internet/"200M"/bulk
                // "0" give Internet → ["100M*", "200M"]. "Internet" and "INTERNET" would become
                // two keys, each listing both rows.
                for (int i = 0; i < productDataArrayList.size(); i++) {
                    ArrayList<String> innerArrayList = new ArrayList<>();
                    for (int j = 0; j < productDataArrayList.size(); j++) {
                        if (productDataArrayList.get(j).getProductServiceName().equalsIgnoreCase(productDataArrayList.get(i).getProductServiceName())) {
                            // Bulk (included) products are marked with an asterisk
                            String bulkMarker = productDataArrayList.get(j).isBulk().equalsIgnoreCase("1") ? "*" : "";
                            innerArrayList.add(productDataArrayList.get(j).getProductDisplay() + bulkMarker);
                        }
                    }
                    if (!tabAllContentDataMap.containsKey(productDataArrayList.get(i).getProductServiceName())) {
                        tabAllContentDataMap.put(productDataArrayList.get(i).getProductServiceName(), innerArrayList);
                        tabAllContentHeaderList.add(productDataArrayList.get(i).getProductServiceName());
                    }
                }
                // Appends an empty-string section holding the footer line for the asterisk. This
                // makes the map one key larger than the number of services.
                ArrayList<String> innerArrayList = new ArrayList<>();
                innerArrayList.add("* Included Services");
                tabAllContentDataMap.put("", innerArrayList);
                tabAllContentHeaderList.add("");
            } else if (requestID == 1) {
                // Same grouping as the All branch, but with no asterisks and no footer.
                tabPendingContentDataMap = new HashMap<>();
                tabPendingContentHeaderList = new ArrayList<>();
                for (int i = 0; i < productDataArrayList.size(); i++) {
                    ArrayList<String> innerArrayList = new ArrayList<>();

                    for (int j = 0; j < productDataArrayList.size(); j++) {
                        if (productDataArrayList.get(j).getProductServiceName().equalsIgnoreCase(productDataArrayList.get(i).getProductServiceName())) {
                            innerArrayList.add(productDataArrayList.get(j).getProductDisplay());
                        }
                    }
                    if (!tabPendingContentDataMap.containsKey(productDataArrayList.get(i).getProductServiceName())) {
                        tabPendingContentDataMap.put(productDataArrayList.get(i).getProductServiceName(), innerArrayList);
                        tabPendingContentHeaderList.add(productDataArrayList.get(i).getProductServiceName());
                    }

                }
            }


        } catch (JSONException e) {
            Log.e("TAG", "parseJsonGetProductData: error " + e.getMessage());
            e.printStackTrace();
        }
return getProductDataArrayList;
    }

    /**
     * Returns the object's keys in the order its iterator yields them; an object with no keys
     * gives an empty list.
     */
    private List<String> getJSONObjectKeys(JSONObject bulkPropertyProductDataJsonObject) {
        Iterator<String> iterator = bulkPropertyProductDataJsonObject.keys();
        List<String> categories = new ArrayList<>();

        while (iterator.hasNext()) {
            String key = iterator.next();
            categories.add(key);
        }
        return categories;
    }

    /**
     * Rebuilds the All, Included and Upgrades pairs from the grouped rows. A row counts only when
     * its display name is non-null and not "0". Such a row goes to All, and also to Included when
     * isBulk is "1" or to Upgrades when it is "0". Any other isBulk value leaves the row in All
     * only. A service gets a header only in pairs where at least one of its rows landed. A service
     * whose rows are all bulk appears under All and Included but not Upgrades.
     */
    private void filterResponseFinalAPI(List<GetProductData> getProductDataArrayList) {
        tabAllContentDataMap = new HashMap<>();
        tabIncludeContentDataMap = new HashMap<>();
        tabUpgradeContentDataMap = new HashMap<>();
        tabAllContentHeaderList = new ArrayList<>();
        tabIncludeContentHeaderList = new ArrayList<>();
        tabUpgradeContentHeaderList = new ArrayList<>();
        for (int i = 0; i < getProductDataArrayList.size(); i++) {
            ArrayList<String> allList = new ArrayList<>();
            ArrayList<String> includeList = new ArrayList<>();
            ArrayList<String> upgradeList = new ArrayList<>();
            for (int j = 0; j < getProductDataArrayList.get(i).getProductData().size(); j++) {
                if (getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay() != null && !getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay().equals("0")) {
                    // Adds the product name, which the parser set equal to the display name.
                    allList.add(getProductDataArrayList.get(i).getProductData().get(j).getProductName());
                }
                if (getProductDataArrayList.get(i).getProductData().get(j).isBulk().equalsIgnoreCase("1") && getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay() != null && !getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay().equals("0")) {
                    includeList.add(getProductDataArrayList.get(i).getProductData().get(j).getProductName());
                } else if (getProductDataArrayList.get(i).getProductData().get(j).isBulk().equalsIgnoreCase("0") && getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay() != null && !getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay().equals("0")) {
                    upgradeList.add(getProductDataArrayList.get(i).getProductData().get(j).getProductName());
                }
            }
            if (allList.size() > 0) {
                tabAllContentHeaderList.add(getProductDataArrayList.get(i).getProductServiceName());
                tabAllContentDataMap.put(getProductDataArrayList.get(i).getProductServiceName(), allList);
            }
            if (includeList.size() > 0) {
                tabIncludeContentHeaderList.add(getProductDataArrayList.get(i).getProductServiceName());
                tabIncludeContentDataMap.put(getProductDataArrayList.get(i).getProductServiceName(), includeList);
            }
            if (upgradeList.size() > 0) {
                tabUpgradeContentHeaderList.add(getProductDataArrayList.get(i).getProductServiceName());
                tabUpgradeContentDataMap.put(getProductDataArrayList.get(i).getProductServiceName(), upgradeList);
            }
        }
    }

    /**
     * Rebuilds the Pending pair with the same display-name rule. A null list, as passed by
     * onError, leaves both members empty rather than null.
     */
    private void filterResponsePendingAPI(ArrayList<GetProductData> getProductDataArrayList) {
        tabPendingContentDataMap = new HashMap<>();
        tabPendingContentHeaderList = new ArrayList<>();
        if (getProductDataArrayList != null){
        for (int i = 0; i < getProductDataArrayList.size(); i++) {
            ArrayList<String> allList = new ArrayList<>();
            for (int j = 0; j < getProductDataArrayList.get(i).getProductData().size(); j++) {
                if (getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay() != null && !getProductDataArrayList.get(i).getProductData().get(j).getProductDisplay().equals("0")) {
                    allList.add(getProductDataArrayList.get(i).getProductData().get(j).getProductName());
                }
            }
            if (allList.size() > 0) {
                tabPendingContentHeaderList.add(getProductDataArrayList.get(i).getProductServiceName());
                tabPendingContentDataMap.put(getProductDataArrayList.get(i).getProductServiceName(), allList);
            }
        }
        }
    }

    /**
     * Builds the tab strip and pager from the four pairs. Tabs and fragments are appended together
     * in the same loop, so tab position i shows fragmentList element i.
     */
    private void addTab() {
        mTabLayout.setVisibility(View.VISIBLE);
        ArrayList<String> tabList = new ArrayList<>();
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        tabList.add(activity.getString(R.string.tab_all));
        tabList.add(activity.getString(R.string.tab_included));
        tabList.add(activity.getString(R.string.tab_upgrades));
        tabList.add(activity.getString(R.string.tab_pending));
        for (int i = 0; i < tabList.size(); i++) {
            // A fragment and bundle are made for every candidate title, but only those whose
            // branch matches are added; the others are dropped.
            Fragment dynamicTabFragment = new DynamicTabFragment();
            Bundle bundle = new Bundle();
            // All needs a non-empty header list and a map with more than one key. A footer-only
            // map, left for an empty final list, has size 1 and is skipped. After
            // filterResponseFinalAPI there is no footer key, so a list with a single service also
            // gives size 1 and is skipped.
            if (tabList.get(i).equalsIgnoreCase(activity.getString(R.string.tab_all)) && tabAllContentHeaderList != null && tabAllContentHeaderList.size() > 0) {
                if (tabAllContentDataMap.size() > 1) {
                    bundle.putSerializable("TAB_DATA", tabAllContentDataMap);
                    bundle.putSerializable("TAB_HEADER", tabAllContentHeaderList);
                    bundle.putString("TAB_TITLE", tabList.get(i));
                    mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i)));
                    fragmentList.add(dynamicTabFragment);
                }
            } else if (tabList.get(i).equalsIgnoreCase(activity.getString(R.string.tab_included)) && tabIncludeContentHeaderList != null && tabIncludeContentHeaderList.size() > 0 && !isRetailsCustomer) {
                bundle.putSerializable("TAB_DATA", tabIncludeContentDataMap);
                bundle.putSerializable("TAB_HEADER", tabIncludeContentHeaderList);
                bundle.putString("TAB_TITLE", tabList.get(i));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i)));
                fragmentList.add(dynamicTabFragment);
            } else if (tabList.get(i).equalsIgnoreCase(activity.getString(R.string.tab_upgrades)) && tabUpgradeContentHeaderList != null && tabUpgradeContentHeaderList.size() > 0 && !isRetailsCustomer) {
                bundle.putSerializable("TAB_DATA", tabUpgradeContentDataMap);
                bundle.putSerializable("TAB_HEADER", tabUpgradeContentHeaderList);
                bundle.putString("TAB_TITLE", tabList.get(i));
                mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i)));
                fragmentList.add(dynamicTabFragment);
            } else if (tabList.get(i).equalsIgnoreCase(activity.getString(R.string.tab_pending))) {
                    bundle.putSerializable("TAB_DATA", tabPendingContentDataMap);
                    bundle.putSerializable("TAB_HEADER", tabPendingContentHeaderList);
                    bundle.putString("TAB_TITLE", tabList.get(i));
                    bundle.putBoolean("IS_RETAIL_CUSTOMER", isRetailsCustomer);
                    mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i)));
                    fragmentList.add(dynamicTabFragment);
            }
            dynamicTabFragment.setArguments(bundle);
        }
        try {
            // The tab count passed here equals fragmentList's size, because both grow together in
            // the loop above.
            DashboardPagerAdapter dashboardPagerAdapter = new DashboardPagerAdapter(getChildFragmentManager(), mTabLayout.getTabCount(), fragmentList);
            mViewPager.setAdapter(dashboardPagerAdapter);
            // Keeps one page on each side of the current page alive.
            mViewPager.setOffscreenPageLimit(1);
            // Together with the tab-selected listener below, swipes update the selected tab and
            // tab taps move the pager, keeping both in step.
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // With fewer than four tabs the strip is stretched to full width in fixed mode, so the
        // tabs share the space. With all four, the layout's own settings stay.
        if (mTabLayout != null && mTabLayout.getTabCount() < 4) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            mTabLayout.setLayoutParams(layoutParams);
            mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        }
    }

    @Override
    public void onSuccess(JSONObject jsonObject) {
        // do-nothing
    }

    @Override
    public void onPositiveButtonClick(int dialogId) {
        // Only the call confirmation dialog leads to a call.
        if (dialogId != BUTTON_CALL_DIALOG_ID) {
            return;
        }
        // With CALL_PHONE granted the call is placed at once. Otherwise the permission is
        // requested with code 101 and no call is made on this click; the result goes to the
        // activity's permission callback.
        if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            hotwireUtil.makePhoneCall(activity);
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.CALL_PHONE},
                    101);
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogId) {
        // Do-nothing
    }
}
