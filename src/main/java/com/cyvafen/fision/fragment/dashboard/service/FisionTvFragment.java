/*
 * Lists the rate-sheet products for one service section, both in a grouped list and in a product
 * RecyclerView, and sends a chosen product to a details screen, a self-upgrade screen, a call to
 * sales or bill payment. onCreateView reads a section name or an included-services flag from the
 * arguments and takes a header-to-items map from the HotwireApplication singleton.
 * setlvExpPropertyProductMergedList builds the grouped list from that map and stores the first
 * group's items in mDataList, which onViewCreated later gives to the RecyclerView, so onCreateView
 * must run first. Dialog buttons come back through the DialogButtonClickListener callbacks,
 * matched by the caller code given when each dialog was built.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.adapter.IncludedServicesExpListAdapter;
import com.cyvafen.fision.adapter.ProductsAndServicesAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.fragment.services.RateSheetCanSelfUpgradeFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.MoveToNewScreenInterface;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;
import com.cyvafen.fision.util.BillingUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FisionTvFragment extends BaseFragment implements MoveToNewScreenInterface, DialogButtonClickListener {


    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.service.FisionTvFragment";
    /**
     * Request code used when moveToNexScreenOnPayBill starts the pay-bill activity.
     */
    private static final int ACCOUNT_PAY_BILL_REQUEST_CODE = 440;
    private ExpandableListView mlvExpIncludedServices;
    /**
     * True only when the arguments hold a boolean true under bundleFragmentType. It selects the
     * included-services data path and is passed on to the adapters and to item taps.
     */
    private boolean isIncludedServices;

    /**
     * Section name read from the same bundleFragmentType key. It is matched against fixed section
     * names in setRateSheetDataAccordingSection, and it is passed as the fragment type when a
     * child is tapped outside included mode.
     */
    private String mUpgradeFragType;
    /**
     * Items of the first group of the last map shown. It stays null if no map was shown, and
     * onViewCreated gives it to the product adapter.
     */
    private List<RatesheetListItemResponse> mDataList;

    public FisionTvFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleTitleAuto = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fision_tv, container, false);

        initViews(view);

        try {

            if (getArguments() != null) {
                mUpgradeFragType = getArguments().getString("bundleFragmentType");
            }
            if (null != getArguments()) {
                // The same key is read twice as two types. When it holds a String,
                // Bundle.getBoolean returns the default false, so the section path runs. When it
                // holds a boolean, getString returns null and the global included-services map is
                // used instead.
                isIncludedServices = getArguments().getBoolean("bundleFragmentType", false);
                if (isIncludedServices)
                {

                    final Map<String,List<RatesheetListItemResponse>> propertyProductDataMapList = HotwireApplication.getInstance().
                            getPropertyProductDataMapList();

                    // An empty or absent map leaves the list without an adapter and leaves
                    // mDataList null.
                    if (propertyProductDataMapList != null && propertyProductDataMapList.size() > 0) {

                        setlvExpPropertyProductMergedList(propertyProductDataMapList);

                    }
                }else
                    setRateSheetDataAccordingSection();
            }
            else
                setRateSheetDataAccordingSection();

        } catch (Exception e) {
            // Exceptions from the data lookups are only printed, so the inflated view is still
            // returned.
            e.printStackTrace();
        }
        return view;
    }

    private void initViews(View view) {
        mlvExpIncludedServices = view.findViewById(R.id.lvExpDisplayProductSplitData);
        mlvExpIncludedServices.setVisibility(View.GONE);
    }

    private void setlvExpPropertyProductMergedList(final Map<String, List<RatesheetListItemResponse>> propertyProductDataMapList) {

        final List<String> listDataHeader  = new ArrayList<>();

        // Header order follows the map's iteration order. The adapter's group positions and the
        // child-click lookup below both index into this list, so they stay consistent with each
        // other.
        for (Map.Entry<String, List<RatesheetListItemResponse>> entry : propertyProductDataMapList.entrySet()) {
            String key = entry.getKey();
            listDataHeader.add(key);
        }

        // This needs at least one entry, because get(0) on an empty list throws, and every caller
        // checks size() > 0 first. For example, with keys A and B in that order, mDataList becomes
        // A's items.
        mDataList = propertyProductDataMapList.get(listDataHeader.get(0));
        IncludedServicesExpListAdapter listAdapter = new IncludedServicesExpListAdapter(getContext(), listDataHeader,
                propertyProductDataMapList,isIncludedServices);
        mlvExpIncludedServices.setAdapter(listAdapter);

        // With one or two groups, all of them are expanded, and the listener consumes taps by
        // re-expanding, so they stay open. With three or more groups, expand and collapse work
        // normally.
        if (propertyProductDataMapList.size()<=2)
        {
            //Expand all groups and disable expand/collapse all groups
            for (int i = 0; i < listAdapter.getGroupCount(); i++) {
                mlvExpIncludedServices.expandGroup(i);
            }

            mlvExpIncludedServices.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    mlvExpIncludedServices.expandGroup(groupPosition);
                    return true;
                }
            });
        }

        // When the application's isFisionTvSelected flag is set, the first group is opened
        // whatever the group count.
        if (((HotwireApplication) getActivity().getApplication()).isFisionTvSelected) {
            mlvExpIncludedServices.expandGroup(0);
        }


        mlvExpIncludedServices.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                // In included mode the tapped group's header is passed as the fragment type;
                // otherwise the section name from the arguments is passed. For example, group 1,
                // child 0 takes the item at index 0 of the list stored under
                // listDataHeader.get(1).
                if (isIncludedServices) {
                    listItemclick(propertyProductDataMapList.get(listDataHeader.get(groupPosition)).get(childPosition),
                            listDataHeader.get(groupPosition), isIncludedServices);
                }else{

                    listItemclick(propertyProductDataMapList.get(listDataHeader.get(groupPosition)).get(childPosition),
                            mUpgradeFragType,isIncludedServices);
                }
                return false;
            }
        });
    }

    /**
     * Picks one sub-map of the application's merged rate-sheet map by section name and shows it.
     * mUpgradeFragType is compared ignoring case, but the lookup uses the fixed capitalised key,
     * so "television" reads the "Television" entry. A null or unknown name, a missing key or an
     * empty sub-map leaves the screen without data.
     */
    public void setRateSheetDataAccordingSection()
    {
       Map<String,Map<String, List<RatesheetListItemResponse>>> dataMapList;
        // The map is fetched before any name check but is only used inside a matched branch, so a
        // null map with a null or unknown section has no effect.
        dataMapList = HotwireApplication.getInstance().getPropertyProductMErgedDataMapList();

        if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Included")) {
            if (dataMapList.containsKey("Included")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListIn;
                propertyProductDataMapListIn = dataMapList.get("Included");
                if (propertyProductDataMapListIn != null && propertyProductDataMapListIn.size() > 0) {

                    setlvExpPropertyProductMergedList(propertyProductDataMapListIn);

                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Bundles")) {
            if (dataMapList.containsKey("Bundles")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListBun;
                propertyProductDataMapListBun = dataMapList.get("Bundles");
                if (propertyProductDataMapListBun != null && propertyProductDataMapListBun.size() > 0) {

                    setlvExpPropertyProductMergedList(propertyProductDataMapListBun);

                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Television")) {
            if (dataMapList.containsKey("Television")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListTel;
                propertyProductDataMapListTel = dataMapList.get("Television");
                if (propertyProductDataMapListTel != null && propertyProductDataMapListTel.size() > 0) {

                    setlvExpPropertyProductMergedList(propertyProductDataMapListTel);

                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Voice")) {
            if (dataMapList.containsKey("Voice")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListVoi;
                propertyProductDataMapListVoi = dataMapList.get("Voice");
                if (propertyProductDataMapListVoi != null && propertyProductDataMapListVoi.size() > 0) {

                    setlvExpPropertyProductMergedList(propertyProductDataMapListVoi);

                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Additional")) {
            if (dataMapList.containsKey("Additional")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListAdd;
                propertyProductDataMapListAdd = dataMapList.get("Additional");
                if (propertyProductDataMapListAdd != null && propertyProductDataMapListAdd.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListAdd);

                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Security")) {
            if (dataMapList.containsKey("Security")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListSec;
                propertyProductDataMapListSec = dataMapList.get("Security");
                if (propertyProductDataMapListSec != null && propertyProductDataMapListSec.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListSec);
                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Internet")) {
            if (dataMapList.containsKey("Internet")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListSec;
                propertyProductDataMapListSec = dataMapList.get("Internet");
                if (propertyProductDataMapListSec != null && propertyProductDataMapListSec.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListSec);
                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Wiring and Maintenance")) {
            if (dataMapList.containsKey("Wiring and Maintenance")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListSec;
                propertyProductDataMapListSec = dataMapList.get("Wiring and Maintenance");
                if (propertyProductDataMapListSec != null && propertyProductDataMapListSec.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListSec);
                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Fision Internet")) {
            if (dataMapList.containsKey("Fision Internet")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListSec;
                propertyProductDataMapListSec = dataMapList.get("Fision Internet");
                if (propertyProductDataMapListSec != null && propertyProductDataMapListSec.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListSec);
                }
            }
        } else if (mUpgradeFragType != null && !mUpgradeFragType.equals("") && mUpgradeFragType.equalsIgnoreCase("Fision Security")) {
            if (dataMapList.containsKey("Fision Security")) {
                Map<String/*header*/, List<RatesheetListItemResponse>/*child*/> propertyProductDataMapListSec;
                propertyProductDataMapListSec = dataMapList.get("Fision Security");
                if (propertyProductDataMapListSec != null && propertyProductDataMapListSec.size() > 0) {
                    setlvExpPropertyProductMergedList(propertyProductDataMapListSec);
                }
            }
        }
    }

    /**
     * Opens package details for a rate-sheet item. If the object is not a
     * RatesheetListItemResponse, the cast throws and the exception is printed. Items with neither
     * a rate nor a description are ignored. The details fragment receives the original object, the
     * fragment type and the included flag before it is passed to fragmentChangeListener.
     */
    public void listItemclick(Object selectedServicesObj, String fragType, boolean isIncludedServices){
        try{
            RatesheetListItemResponse ratesheetListItemResponse = (RatesheetListItemResponse)selectedServicesObj;
            if (ratesheetListItemResponse.getRate()!=null || ratesheetListItemResponse.getDescription()!=null) {

                PackageDetailsFragment mPackageDetailsFragment = new PackageDetailsFragment();
                mPackageDetailsFragment.setlistItem(selectedServicesObj, fragType, isIncludedServices);
                if (toolbarTitleChangeListner != null) {
                    fragmentChangeListener.onFragmentChange(mPackageDetailsFragment,true,fragType);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs after onCreateView, so mDataList already holds the first group's items, or
        // null when no list was built. The fragment, which implements MoveToNewScreenInterface, is
        // passed to the adapter.
        RecyclerView mRvProductList = view.findViewById(R.id.rv_product_list);
        mRvProductList.setHasFixedSize(true);
        mRvProductList.setLayoutManager(new LinearLayoutManager(getActivity()));
        ProductsAndServicesAdapter mProductsAndServicesAdapter = new ProductsAndServicesAdapter(getActivity(), mDataList, isIncludedServices,this);
        mRvProductList.setAdapter(mProductsAndServicesAdapter);
        mRvProductList.setVisibility(View.VISIBLE);
    }

    @Override
    public void moveToNewScreen(String canSelfUpgrade, String mName, String mDescription, String mPrice, String mRatecode) {
        if (canSelfUpgrade.equalsIgnoreCase("1"))
        {
            if (!sharedPreference.getStatusCode().equalsIgnoreCase("5")){
                hotwireUtil.createDialogNew(activity, 3, this,
                        getString(R.string.unable_to_upgrade),
                        getString(R.string.unable_to_add_products_at_this_time)
                        , R.string.call, R.string.cancel, true).show();
                return;
            }
            // The past-due amount is parsed as a double at each check. A value of 12.50 with
            // autopay on shows the call dialog (caller code 3). The same 12.50 without autopay
            // reaches the next check and shows the pay-now dialog (caller code 2). A value of 0.00
            // passes both checks.
            if (Double.parseDouble(HotwireApplication.getInstance().mBillingStatementList.getStatementData().getAccountPastAmountDue())>0.00 && BillingUtil.isAutoPayOn(sharedPreference)){
                hotwireUtil.createDialogNew(activity, 3, this,
                        getString(R.string.unable_to_upgrade),
                        getString(R.string.unable_to_add_products_at_this_time)
                        , R.string.call, R.string.cancel, true).show();
                return;
            }

            if (Double.parseDouble(HotwireApplication.getInstance().mBillingStatementList.getStatementData().getAccountPastAmountDue())>0.00){
                hotwireUtil.createDialogNew(activity, 2, this,
                        getString(R.string.unable_to_upgrade),
                        getString(R.string.unable_to_add_past_due)
                        , R.string.cancel, R.string.pay_now, true).show();
                return;
            }

            // The upgrade fragment is added on top of the current one in fragment_container rather
            // than replacing it, and it is put on the back stack under its IDENTIFIER.
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Fragment fragment = new RateSheetCanSelfUpgradeFragment();
            Bundle bundle = new Bundle();
            bundle.putString("product_name",mName);
            bundle.putString("description",mDescription);
            bundle.putString("price",mPrice);
            bundle.putString("RATE_CODE",mRatecode);
            bundle.putString("fragment_name","RateSheet");
            bundle.putString("fragment_to_open", RateSheetCanSelfUpgradeFragment.IDENTIFIER);

            fragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, fragment,RateSheetCanSelfUpgradeFragment.IDENTIFIER);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(RateSheetCanSelfUpgradeFragment.IDENTIFIER);

            transaction.commit();
            return;
        }
        moveToCallCustomerService();
    }


    /**
     * Shows the call-sales dialog, with the sales number placed in its message. When
     * telephonyChecker returns false, nothing is shown.
     */
    private void moveToCallCustomerService() {
        String mRequiresAFewAdditionalYou = null;

        if (hotwireUtil.telephonyChecker(activity)) {

            mRequiresAFewAdditionalYou = activity.getString(R.string.requires_a_few_additional) + " " +
                    hotwireUtil.getSalesNumber(activity) + " to continue.";

            hotwireUtil.createDialogNew(activity, 3,
                    this,
                    activity.getString(R.string.you_r_just_phone_call_away),
                    mRequiresAFewAdditionalYou,
                    R.string.call, R.string.cancel, true).show();
        }
    }

    @Override
    public void onPositiveButtonClick(int callerCode, DialogInterface dialogInterface) {
        // Every dialog with caller code 3 in this class offers a call. Its positive button
        // dismisses the dialog and opens the dialer with the sales number.
        if (callerCode == 3) {
            dialogInterface.dismiss();
            hotwireUtil.openDialerWithSales(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int callerCode, DialogInterface dialogInterface) {
        Log.e("TAG", "onPositiveButtonClick: ");
        // Code 2 is the past-due dialog. Its negative callback starts the pay-bill flow with the
        // cached billing statement.
        if (callerCode == 1) {
            hotwireUtil.openDialerWithSales(activity);
        } else if (callerCode == 2) {
            moveToNexScreenOnPayBill(HotwireApplication.getInstance().mBillingStatementList);

        }
    }

    private void moveToNexScreenOnPayBill(GetBillingAddressDateWise.Data billing_StatementList) {
        Intent pay_BillIntent = new Intent(activity, ActivityWithEnableButton.class);
        // Autopay counts as on only when the autopay flag is "1" and either the auto-debit flag or
        // the card flag is "1". For example, autopay "1", debit "0" and card "1" opens
        // UpdateOrStopAutomaticFragment; any other combination opens PaymentOptionFragment.
        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") &&
                (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1") ||
                        sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1"))) {

            pay_BillIntent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
            pay_BillIntent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));


        } else {
            pay_BillIntent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
            pay_BillIntent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
            pay_BillIntent.putExtra("FLOW_NAME", "PayBillAccount");


        }
        // Both destinations receive the statement, and the activity is started for a result under
        // ACCOUNT_PAY_BILL_REQUEST_CODE.
        pay_BillIntent.putExtra("billing_StatementList", billing_StatementList);
        startActivityForResult(pay_BillIntent, ACCOUNT_PAY_BILL_REQUEST_CODE);

    }

    /**
     * Callback with the same parameters as the setlistItem call that listItemclick makes on
     * PackageDetailsFragment.
     */
    public interface OnclickUpgradeItem {
        void setlistItem(Object selectedServicesObj, String fragType, boolean isIncludedServices);
    }
}
