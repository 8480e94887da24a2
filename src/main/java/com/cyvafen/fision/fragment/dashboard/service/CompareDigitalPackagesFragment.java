/*
 * Fetches a customer's channel-package comparison and draws it as a frozen-pane table: a header of
 * property packages plus an a-la-carte column, a fixed left column of channel names, and a
 * horizontally scrolling body of dot, blank, icon or add cells. A successful compare response
 * (caller 1) prepares the views and stores the package, channel and customer data. It then builds
 * the header, which fills mPackageIdList, and then calls filter(), which rebuilds the body against
 * that list, so the header must always come first. The search box and the package picker both feed
 * filter(). Add buttons go through account-status and past-due checks before a product lookup by
 * rate code (caller PRODUCT_BY_CODE) opens the rate-sheet upgrade fragment.
 */
package com.cyvafen.fision.fragment.dashboard.service;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ActivityWithEnableButton;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.UpdateOrStopAutomaticFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentOptionFragment;
import com.cyvafen.fision.fragment.services.RateSheetCanSelfUpgradeFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.RateSheetProductByCodeDetailModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.digitalpackages.ChannelData;
import com.cyvafen.fision.response_models_v2.digitalpackages.CompareDigitalBaseResponse;
import com.cyvafen.fision.response_models_v2.digitalpackages.CompareDigitalPackageData;
import com.cyvafen.fision.response_models_v2.digitalpackages.CustomerChannelPackage;
import com.cyvafen.fision.response_models_v2.digitalpackages.PackageData;
import com.cyvafen.fision.response_models_v2.digitalpackages.PropertyChannelPackage;
import com.cyvafen.fision.util.BillingUtil;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;

public class CompareDigitalPackagesFragment extends BaseFragment implements DialogButtonListener, HotwireNetworkResponseListener, Runnable, DialogButtonClickListener, View.OnScrollChangeListener {
    public static final String IDENTIFIER = CompareDigitalPackagesFragment.class.getName();
    /**
     * Sentinel filter value: it sits at index 0 of the picker list, and while mFilterValue equals
     * it (ignoring case) no package filter is applied.
     */
    private static final String ALL_PACKAGES = "All Channels";
    /**
     * Request code passed to startActivityForResult when the pay-bill or autopay screen is opened.
     */
    private static final int ACCOUNT_PAY_BILL_REQUEST_CODE = 440;
    /**
     * Caller id that separates the product-by-code response from the compare-data request, which
     * uses caller id 1.
     */
    private static final int PRODUCT_BY_CODE = 3;
    /**
     * Property channel packages followed by property addon packages, refilled on every compare
     * response; it is the source of the picker's package names.
     */
    private final ArrayList<PropertyChannelPackage> mAllPackages = new ArrayList<>();
    /**
     * Integer package ids in header column order, filled by createTableViewHeader; createTableView
     * emits one body cell per entry, so index j here is body column j.
     */
    private final ArrayList<Integer> mPackageIdList = new ArrayList<>();
    private final int mRowCount = 6;
    public View mView;
    /**
     * Payload of the most recent compare response; the cell builders read the customer's packages
     * from it while drawing.
     */
    CompareDigitalPackageData data;
    /**
     * Header and body horizontal scroll views, kept at the same scroll position by onScrollChange
     * and by the tree observer set in addScrollViewListener.
     */
    HorizontalScrollView sb1, sb2;
    /**
     * Picker entries: index 0 is ALL_PACKAGES and index i+1 is the name of mAllPackages entry i.
     * For example, two property packages and one addon give four entries.
     */
    String[] mChannelNameList;
    /**
     * Starts at 270 and is replaced in onViewCreated with a quarter of the screen width. It is
     * only used when there are more than three property packages.
     */
    int cellWidth = 270;
    /**
     * Channel rows from the response; the unfiltered branch of filter() replaces its contents with
     * the merged, de-duplicated list, so later calls start from merged data.
     */
    private ArrayList<ChannelData> mChannelDataList;
    private ArrayList<PropertyChannelPackage> mPropertyChannelPackages;
    private EditText mETSearch;
    private TableLayout mHeader, mFixedColumn, mScrollablePart;
    /**
     * Header row on each compare response, created fresh in loadUIOfOnCreatedView; createTableView
     * then reassigns it to a new row for every channel.
     */
    private TableRow mRow;
    private TextView mNoChannelFound;
    /**
     * Package name chosen in the picker; filter() combines it with the search text.
     */
    private String mFilterValue = ALL_PACKAGES;
    private Spinner mSpinner;
    private TableRow.LayoutParams mWrapWrapTableRowParams;
    /**
     * Set to the last entry of the customer's channel packages; it stays null until a response
     * carries at least one, and a later response with none leaves it unchanged.
     */
    private CustomerChannelPackage mCustomerChannelPackage;

    public CompareDigitalPackagesFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mView = inflater.inflate(R.layout.fragment_compare_digital_packages, container, false);

        return mView;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * POSTs the customer number and site id with caller id 1 and a CompareDigitalBaseResponse
     * result type; the progress dialog shown here is hidden in onSuccess's finally block, in
     * onError or in onNOInternet.
     */
    private void getDataFromServer() {
        showProgressDialog();
        JSONObject jsonObject = JsonRequests.prepareRequestObjectForGetComparePackage(sharedPreference.getCustomerNumber(), sharedPreference.getSiteId());
        new HotwireNetworkRequest(Request.Method.POST, activity, Const.GET_COMPARE_DIGITAL_PACKAGE, jsonObject, 1, this, true, CompareDigitalBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mNoChannelFound = mView.findViewById(R.id.tv_no_channel);
        // With a 1080 px wide screen this gives 270 px per column when there are more than three
        // property packages.
        cellWidth = getResources().getDisplayMetrics().widthPixels / 4;
        getDataFromServer();
        // The listener is registered on the activity's fragment manager under "request_Key" and
        // bound to this view's lifecycle; a result posted there refetches and redraws the whole
        // table.
        requireActivity().getSupportFragmentManager().setFragmentResultListener("request_Key", getViewLifecycleOwner(), (requestKey, bundle) -> {
            bundle.getString("request_Key");
            getDataFromServer();
        });
    }

    /**
     * Called from onSuccess for caller 1 rather than from onViewCreated, so the table views and a
     * fresh mRow exist before createTableViewHeader runs; it runs again on every compare response.
     */
    private void loadUIOfOnCreatedView() {
        addScrollViewListener();
        setTextWatcher();
        mRow = new TableRow(getContext());
        mWrapWrapTableRowParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT);
        mHeader = mView.findViewById(R.id.table_header);
        mFixedColumn = mView.findViewById(R.id.fixed_column);
        mScrollablePart = mView.findViewById(R.id.scrollable_part);
        FrameLayout frameLayout = mView.findViewById(R.id.frame_layout);
        // Tapping the frame around the picker title opens the package selection dialog built in
        // setSpinner.
        frameLayout.setOnClickListener(view -> setSpinner());
    }


    private void setSpinnerListener() {
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mFilterValue = mChannelNameList[position];
                filter();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Builds a list dialog of mChannelNameList on each tap; a selection stores the name, shows it
     * in the title view, reruns filter() and closes the dialog.
     */
    private void setSpinner() {
        mSpinner = mView.findViewById(R.id.spinner);
        TextView mTextView = mView.findViewById(R.id.tv_spinner_title);
        if (mAllPackages == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        View dialogView = View.inflate(activity, R.layout.picker_dialog, null);
        AlertDialog alertDialog = builder.create();
        ListView lvDatePicker = dialogView.findViewById(R.id.date_picker);
        TextView mTvTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        mTvTitle.setText(activity.getString(R.string.select_package));
        ImageView iv_close = dialogView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(view -> alertDialog.cancel());
        // One extra slot holds the ALL_PACKAGES sentinel ahead of the package names.
        mChannelNameList = new String[mAllPackages.size() + 1];

        mChannelNameList[0] = ALL_PACKAGES;
        for (int i = 0; i < mAllPackages.size(); i++) {
            mChannelNameList[i + 1] = mAllPackages.get(i).getPackageName();
        }

        // getView is overridden to force a normal typeface on every row of the default list item
        // layout.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, mChannelNameList) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                TextView tv = view.findViewById(android.R.id.text1);
                tv.setTypeface(null, Typeface.NORMAL);
                return view;
            }


        };
        lvDatePicker.setAdapter(adapter);
        lvDatePicker.setOnItemClickListener((adapterView, view, i, l) -> {
            // filter() hides this progress dialog again after redrawing.
            showProgressDialog();
            mFilterValue = mChannelNameList[i];
            mTextView.setText(mFilterValue);
            filter();
            alertDialog.cancel();
        });
        alertDialog.setView(dialogView);
        alertDialog.show();

    }

    /**
     * Reruns filter() on every text change, so each keystroke rebuilds the body using the current
     * text together with the current package choice.
     */
    private void setTextWatcher() {
        mETSearch = mView.findViewById(R.id.et_search);
        mETSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Shows progress, narrows or merges the channel list, drops entries with a repeated channel
     * name, sorts by name ignoring case and redraws the body. It returns before any of this when
     * no compare response has loaded the channel list yet.
     */
    void filter() {
        showProgressDialog();
        if (mChannelDataList == null) {
            return;
        }
        ArrayList<ChannelData> mFilterList = new ArrayList<>();
        // The narrowing branch runs when there is search text or a package other than ALL_PACKAGES
        // is chosen. For example, the text "hb" with ALL_PACKAGES keeps every channel whose
        // upper-cased name contains "HB".
        if ((mETSearch != null && !mETSearch.getText().toString().trim().isEmpty()) || !mFilterValue.equalsIgnoreCase(ALL_PACKAGES)) {

            for (ChannelData cd : mChannelDataList) {
                // Both sides are upper-cased, so the substring match ignores case; trimmed empty
                // text matches every name because contains("") is true.
                if (cd.getChannelName().toUpperCase().contains(mETSearch.getText().toString().trim().toUpperCase())) {
                    if (!mFilterValue.equalsIgnoreCase(ALL_PACKAGES)) {
                        for (PackageData packageData : cd.getPackageData()) {
                            // A channel is added once for each of its package entries that carry
                            // the chosen name, so it can appear more than once until the distinct
                            // step below.
                            if (packageData.getPackageName().equalsIgnoreCase(mFilterValue)) {
                                mFilterList.add(cd);
                            }
                        }
                    } else {
                        mFilterList.add(cd);
                    }
                }
            }
        } else {
            // With no search text and ALL_PACKAGES selected, every channel is taken, and entries
            // that share a name are merged into one.
            mFilterList.addAll(mChannelDataList);
            // Collapse duplicate channel entries, keeping the larger package list
            ArrayList<ChannelData> filteredList = new ArrayList<>();
            for (int i = 0; i < mFilterList.size(); i++) {
                boolean isAdded = false;
                for (int j = 0; j < filteredList.size(); j++) {
                    // Two entries count as duplicates when the channel name matches ignoring
                    // case, and the size comparison below keeps the larger package list.
                    if (filteredList.get(j).getChannelName().equalsIgnoreCase(mFilterList.get(i).getChannelName())) {
                        ChannelData cd1 = filteredList.get(j);
                        ChannelData cd2 = mFilterList.get(i);
                        // The addAll copy must be taken before the clear below, which empties
                        // cd1's own list object; without the copy, keeping cd1's packages would
                        // leave it with none.
                        ArrayList<PackageData> pd = new ArrayList<>();
                        // On a tie the entry already kept (cd1) wins. For example, if cd1 has 2
                        // packages and cd2 has 3, cd2's 3 are kept under cd1.
                        if (cd1.getPackageData().size() < cd2.getPackageData().size()) {
                            pd.addAll(cd2.getPackageData());
                        } else {
                            pd.addAll(cd1.getPackageData());
                        }
                        filteredList.get(j).getPackageData().clear();
                        filteredList.get(j).setPackageData(pd);
                        isAdded = true;
                        break;
                    }
                }

                if (!isAdded) {
                    filteredList.add(mFilterList.get(i));
                }
            }

            mFilterList.clear();
            mFilterList.addAll(filteredList);
            // The merged result is written back so that later filter calls, and createTableView,
            // see one entry per name.
            mChannelDataList.clear();
            mChannelDataList.addAll(mFilterList);
        }
        // Applied after either branch as a stream filter keyed on the exact channel name, which
        // collapses the repeats the narrowing branch can add.
        List<ChannelData> cleanedList = mFilterList.stream().filter(HotwireUtil.distinctByKey(ChannelData::getChannelName)).collect(Collectors.toList());
        mFilterList.clear();
        mFilterList.addAll(cleanedList);
        // The lower-cased key makes the row order ignore case; the fixed column and body rows
        // follow this order.
        mFilterList.sort(Comparator.comparing(o -> ((ChannelData) o).getChannelName().toLowerCase()));
        if (mFilterList.size() > 0) {
            mNoChannelFound.setVisibility(View.GONE);
        } else {
            mNoChannelFound.setVisibility(View.VISIBLE);
            mNoChannelFound.setText(getString(R.string.package_not_available));
        }

        Log.e("filter:total1 ", String.valueOf(mFilterList.size()));
        // Only the fixed column and the body are rebuilt here; the header row from
        // createTableViewHeader is left as it is.
        createTableView(mFilterList);
        hideProgressDialog();
    }

    /**
     * Each scroll view reports to onScrollChange; in addition, the observer on sb2's view tree
     * pushes sb2's position to sb1 whenever any scroll change happens in that tree.
     */
    private void addScrollViewListener() {
        sb1 = (HorizontalScrollView) mView.findViewById(R.id.sb1);
        sb2 = (HorizontalScrollView) mView.findViewById(R.id.sb2);
        sb1.setOnScrollChangeListener(this);
        sb2.setOnScrollChangeListener(this);
        sb2.getViewTreeObserver().addOnScrollChangedListener(() -> {
            int x = sb2.getScrollX();
            int y = sb2.getScrollY();
            sb1.scrollTo(x, y);
        });
    }

    /**
     * Returns a dot cell or a blank cell of height vw. The width is a third of the screen when
     * there are three or fewer property packages (360 px on a 1080 px screen), and cellWidth
     * otherwise, which keeps body columns aligned with the header.
     */
    public View makeTableRowWithText1(int vw, boolean isDotVisible) {
        View view;
        int width = getResources().getDisplayMetrics().widthPixels;
        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }

        if (isDotVisible) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dot_view, null);
        } else {
            view = LayoutInflater.from(getContext()).inflate(R.layout.blan_dot_view, null);
        }
        view.setLayoutParams(new TableRow.LayoutParams(col, vw));
        return view;
    }

    /**
     * Builds the final a-la-carte body cell for channel i. When a customer package is known, the
     * cell is empty if the customer's package list is now empty. Otherwise it is an add button,
     * but only if the channel is not the customer's current package and the
     * COMPARE_CHANNEL_ADD_NOW feature is present with "1". When no customer package is known, the
     * add button depends only on isCustomerProductForAla. Every other case falls through to an
     * empty cell.
     */
    public View getAddView(int vw, ArrayList<ChannelData> mChannelList, int i, boolean isCustomerProductForAla) {
        View textTitle;
        int width = getResources().getDisplayMetrics().widthPixels;
        List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();

        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }
        if (mCustomerChannelPackage != null && null != mCustomerChannelPackage) {
            if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() == 0) {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
                textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));
            } else {
                textTitle = null;
                boolean isCurrentPackage = false;
                // The channel counts as current only if one of its entries has the name of the
                // customer's first package (index 0) and is marked as a customer product ("1").
                for (int x = 0; x < mChannelList.get(i).getPackageData().size(); x++) {
                    if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().get(0).getPackageName().equalsIgnoreCase(mChannelList.get(i).getPackageData().get(x).getPackageName()) && mChannelList.get(i).getPackageData().get(x).getIsCustomerProduct().equalsIgnoreCase("1")) {
                        isCurrentPackage = true;
                        break;
                    }
                }
                if (!isCurrentPackage && appFeatures != null) {
                    for (ApiInfoResponse.AppFeature feature : appFeatures) {
                        if (feature.getCode().equals("COMPARE_CHANNEL_ADD_NOW")) {
                            if (feature.getIsEnabled().equals("1")) {
                                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.add_view, null);
                                textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));
                                textTitle.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Log.e("TAG", "onClick: " + mChannelList.get(i));
                                        // The last entry with type "Addon" supplies the rate code;
                                        // if there is none, an empty string is passed on.
                                        String rateCode = "";
                                        for (int j = 0; j < mChannelList.get(i).getPackageData().size(); j++) {
                                            if (mChannelList.get(i).getPackageData().get(j).getPackageType().equalsIgnoreCase("Addon")) {
                                                rateCode = mChannelList.get(i).getPackageData().get(j).getRatecodeProduct();
                                            }
                                        }
                                        addButtonClicked(rateCode);
                                    }
                                });
                            }
                        }
                    }
                }

            }
        } else {
            if (isCustomerProductForAla) {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.add_view, null);
                textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));
                textTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("TAG", "onClick: " + mChannelList.get(i));
                        String rateCode = "";
                        for (int j = 0; j < mChannelList.get(i).getPackageData().size(); j++) {
                            if (mChannelList.get(i).getPackageData().get(j).getPackageType().equalsIgnoreCase("Addon")) {
                                rateCode = mChannelList.get(i).getPackageData().get(j).getRatecodeProduct();
                            }
                        }
                        addButtonClicked(rateCode);
                    }
                });
            } else {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
                textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));
            }

        }
        // Reached when the feature entry is missing or disabled, or when the channel is the
        // customer's current package.
        if (textTitle == null) {
            textTitle = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
            textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));
        }
        return textTitle;
    }

    /**
     * Returns an icon cell or an empty cell. With a customer package known, the icon shows
     * whenever the customer still has packages; otherwise it follows isCustomerProductForIcon.
     */
    public View getIconView(int vw, boolean isCustomerProductForIcon) {
        View textTitle;
        int width = getResources().getDisplayMetrics().widthPixels;

        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }

        if (mCustomerChannelPackage != null && null != mCustomerChannelPackage) {
            if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() == 0) {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
            } else {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.icon_view, null);
            }
        } else {
            if (isCustomerProductForIcon) {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.icon_view, null);
            } else {
                textTitle = LayoutInflater.from(getContext()).inflate(R.layout.empty_layout, null);
            }
        }
        textTitle.setLayoutParams(new TableRow.LayoutParams(col, vw));

        return textTitle;
    }

    /**
     * Channel-name cell for the fixed column; the width and height are set on both the TextView
     * and its layout params, so the row matches the body cells of height vw.
     */
    public View getTextRow(String txt, int vw) {
        int width = getResources().getDisplayMetrics().widthPixels;

        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.text_view, null);
        TextView textView = view.findViewById(R.id.tv_cn);

        textView.setText(txt);
        textView.setWidth(col);
        textView.setHeight(vw);
        view.setLayoutParams(new TableRow.LayoutParams(col, vw));
        return view;
    }

    /**
     * Builds one header cell and decides whether its add button shows. For a real package, when a
     * customer package is known, it walks the customer's packages in order. A name match shows the
     * current-package marker, hides the button and stops the walk. A customer package of lower
     * numeric rank shows the button according to the feature flag and wires its click. Without pd
     * or a customer package, every header except a-la-carte gets the button according to the flag.
     */
    public View getTitleRow(String txt, int vw, PropertyChannelPackage pd, String rateCode) {
        int width = getResources().getDisplayMetrics().widthPixels;
        List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();

        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }

        View view = LayoutInflater.from(getContext()).inflate(R.layout.title_view, null);


        TextView textView = view.findViewById(R.id.tv_cn);
        textView.setText(txt);
        Log.e("TAG", "getTitleRow: " + txt);
        if (pd != null && pd.getPackageId() != null && mCustomerChannelPackage != null && null != mCustomerChannelPackage.getPackageId()) {
            ImageView imageView = view.findViewById(R.id.iv_user_current_package);
            TextView add = view.findViewById(R.id.button);
            if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() != 0) {
                for (int i = 0; i < data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size(); i++) {

                    if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().get(i).getPackageName().equalsIgnoreCase(pd.getPackageName())) {
                        imageView.setVisibility(View.VISIBLE);
                        add.setVisibility(View.GONE);
                        break;
                    }
                    // The ranks are parsed as ints, so a non-numeric rank throws, and that
                    // exception is caught in onSuccess. For example, customer packages [A rank 1,
                    // B rank 3] with pd B rank 3: the first pass shows the button because 1 < 3,
                    // and the second pass matches B and hides it again.
                    if (Integer.parseInt(data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().get(i).getPackageRank()) < Integer.parseInt(pd.getPackageRank())) {
                        if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() != 0) {
                            // The button's view id is set to the package rank.
                            add.setId(Integer.parseInt(pd.getPackageRank()));

                            if (appFeatures != null) {
                                for (ApiInfoResponse.AppFeature feature : appFeatures) {
                                    if (feature.getCode().equals("COMPARE_CHANNEL_ADD_NOW")) {
                                        if (feature.getIsEnabled().equals("1")) {
                                            add.setVisibility(View.VISIBLE);
                                        } else {
                                            add.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            }
                        }

                        add.setOnClickListener(v -> {
                            Log.e("TAG", "getTitleRow: " + rateCode);
                            addButtonClicked(rateCode);
                        });

                    }
                }
            }
            if (mCustomerChannelPackage == null) {
                add.setId(Integer.parseInt(pd.getPackageRank()));
                if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() != 0 && appFeatures != null) {
                    for (ApiInfoResponse.AppFeature feature : appFeatures) {
                        if (feature.getCode().equals("COMPARE_CHANNEL_ADD_NOW")) {
                            if (feature.getIsEnabled().equals("1")) {
                                add.setVisibility(View.VISIBLE);
                            } else {
                                add.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                add.setOnClickListener(v -> {
                    Log.e("TAG", "getTitleRow: " + rateCode);
                    addButtonClicked(rateCode);
                });

            }
        } else {
            // The a-la-carte header, built with a null pd, never gets an add button.
            if (!txt.equalsIgnoreCase(activity.getString(R.string.a_la_carte))) {
                TextView add = view.findViewById(R.id.button);

                if (data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() != 0 && appFeatures != null) {
                    for (ApiInfoResponse.AppFeature feature : appFeatures) {
                        if (feature.getCode().equals("COMPARE_CHANNEL_ADD_NOW")) {
                            if (feature.getIsEnabled().equals("1")) {
                                add.setVisibility(View.VISIBLE);
                            } else {
                                add.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                add.setOnClickListener(v -> {
                    Log.e("TAG", "getTitleRow: " + rateCode);
                    addButtonClicked(rateCode);
                });
            }
        }

        view.setLayoutParams(new TableRow.LayoutParams(col, vw));
        return view;
    }

    /**
     * Checks run in order before a product is added. A status code other than "5" shows the
     * call-sales dialog (caller 1). A past-due amount above 0 with autopay on shows the same
     * dialog. A past-due amount above 0 without autopay shows the pay-now dialog (caller 2). Only
     * when none of these apply is the product looked up. The dial and pay actions arrive through
     * onNegativeButtonClick with these caller ids.
     */
    void addButtonClicked(String rateCode) {
        if (!sharedPreference.getStatusCode().equalsIgnoreCase("5")) {
            hotwireUtil.createDialogNew(activity, 1, CompareDigitalPackagesFragment.this, getString(R.string.unable_to_upgrade), getString(R.string.unable_to_add_products_with_out_number) + " " + hotwireUtil.getSalesNumber(activity), R.string.cancel, R.string.call, true).show();
            return;
        }
        else if (HotwireApplication.getInstance().mBillingStatementList != null && Double.parseDouble(HotwireApplication.getInstance().mBillingStatementList.getStatementData().getAccountPastAmountDue()) > 0 && BillingUtil.isAutoPayOn(sharedPreference)) {
            hotwireUtil.createDialogNew(activity, 1, CompareDigitalPackagesFragment.this, getString(R.string.unable_to_upgrade), getString(R.string.unable_to_add_products_with_out_number) + " " + hotwireUtil.getSalesNumber(activity), R.string.cancel, R.string.call, true).show();
        } else if (HotwireApplication.getInstance().mBillingStatementList != null && Double.parseDouble(HotwireApplication.getInstance().mBillingStatementList.getStatementData().getAccountPastAmountDue()) > 0) {
            hotwireUtil.createDialogNew(activity, 2, CompareDigitalPackagesFragment.this, getString(R.string.unable_to_upgrade), getString(R.string.unable_to_add_past_due), R.string.cancel, R.string.pay_now, true).show();
        } else {
            callAPIToGetProductCode(rateCode);
        }
    }

    /**
     * Appends the rate code to the product-by-code URL prefix and issues a GET, so an empty rate
     * code requests the bare prefix; the result comes back in onSuccess or onError under
     * PRODUCT_BY_CODE.
     */
    private void callAPIToGetProductCode(String rateCode) {
        showProgressDialog();
        String url = GET_RATE_SHEET_PRODUCT_BY_CODE + rateCode;
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(Request.Method.GET, activity, url, PRODUCT_BY_CODE, CompareDigitalPackagesFragment.this, RateSheetProductByCodeDetailModel.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int caller) {
        // The order matters. Views and mRow are prepared first, then the old ids are cleared, the
        // new data is stored, the header is built (refilling mPackageIdList) and the body is
        // drawn. An exception at any step is logged and stops the steps after it, and finally
        // still hides the progress dialog.
        if (caller == 1) {
            try {
                loadUIOfOnCreatedView();
                data = null;
                mPackageIdList.clear();
                data = ((CompareDigitalBaseResponse) jsonObject).getData();
                mPropertyChannelPackages = null;
                mPropertyChannelPackages = data.getChannelCompareData().getPropertyData().getPropertyChannelPackages();
                mAllPackages.clear();
                // Property packages come first and addon packages after, which is the order the
                // picker shows.
                mAllPackages.addAll(mPropertyChannelPackages);
                mAllPackages.addAll(data.getChannelCompareData().getPropertyData().getPropertyAddonPackages());

                mChannelDataList = null;
                mChannelDataList = data.getChannelCompareData().getChannelData();

                Log.e("filter: ", String.valueOf(mChannelDataList.size()));


                // Each null link in the chain is checked before the loop; the loop leaves
                // mCustomerChannelPackage at the last customer package.
                if (data.getChannelCompareData() != null && data.getChannelCompareData().getCustomerData() != null && data.getChannelCompareData().getCustomerData().getCustomerChannelPackages() != null && data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size() > 0) {
                    for (int i = 0; i < data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().size(); i++) {
                        mCustomerChannelPackage = data.getChannelCompareData().getCustomerData().getCustomerChannelPackages().get(i);
                    }
                }
                // The header must run before filter(), because createTableView lays out body
                // columns from the mPackageIdList that the header fills.
                createTableViewHeader();
                filter();

            } catch (Exception e) {
                Log.e("TAG", "onSuccess: error " + e.getMessage());
                e.printStackTrace();
            } finally {
                hideProgressDialog();
            }
        } else if (caller == PRODUCT_BY_CODE) {
            hideProgressDialog();
            // The product name, description, rate code and display price from the lookup are
            // passed to the upgrade fragment as arguments.
            RateSheetProductByCodeDetailModel.RatesheetItemData ratesheetItemData = ((RateSheetProductByCodeDetailModel) jsonObject).getData().getRatesheetItemData();

            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
            Fragment rateSheetFiber = new RateSheetCanSelfUpgradeFragment();
            Bundle b = new Bundle();
            b.putString("product_name", ratesheetItemData.getProductName());
            b.putString("description", ratesheetItemData.getProductDescription());
            b.putString("fragment_name", "Compare");
            b.putString("RATE_CODE", ratesheetItemData.getRatecode());
            b.putString("price", ratesheetItemData.getDisplayPrice());
            b.putString("fragment_to_open", RateSheetCanSelfUpgradeFragment.IDENTIFIER);
            rateSheetFiber.setArguments(b);
            // add rather than replace keeps this fragment under the new one, and the back-stack
            // entry lets Back return to the comparison.
            transaction.add(R.id.fragment_container, rateSheetFiber, RateSheetCanSelfUpgradeFragment.IDENTIFIER);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(RateSheetCanSelfUpgradeFragment.IDENTIFIER);
            transaction.commit();
            return;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 22) {
            data.getStringExtra("datafrom C");
        }
    }

    /**
     * Hides progress and then reacts by caller. A product lookup with no products for the property
     * offers the call-sales dialog; other lookup errors show a plain alert. A compare error with
     * the key "cannot_query_channel_lineups" shows an inline message instead of a dialog.
     */
    @Override
    public void onError(ErrorResponse errorResponse, int caller) {
        hideProgressDialog();
        String alertTitle = getString(R.string.alert);
        String errorMessage = errorResponse.getMessage(activity);
        if (caller == PRODUCT_BY_CODE) {
            if (errorResponse.getMessageKey().equalsIgnoreCase("no_products_for_property_by_code")) {
                hotwireUtil.createDialogNew(activity, 1, CompareDigitalPackagesFragment.this, getString(R.string.unable_to_upgrade), getString(R.string.unable_to_add_products_with_out_number) + " " + hotwireUtil.getSalesNumber(activity), R.string.cancel, R.string.call, true).show();
            } else {
                hotwireUtil.createDialog(activity, 1, CompareDigitalPackagesFragment.this, alertTitle, errorMessage, R.string.ok, 0, false).show();
            }
        } else {
            if (errorResponse.getMessageKey().equalsIgnoreCase("cannot_query_channel_lineups")) {
                mNoChannelFound.setVisibility(View.VISIBLE);
                mNoChannelFound.setText(activity.getString(R.string.no_data_available_in_table));
            } else {
                hotwireUtil.createDialog(activity, 1, CompareDigitalPackagesFragment.this, alertTitle, errorMessage, R.string.ok, 0, false).show();
            }
        }
    }

    /**
     * Only the progress dialog is dismissed; the table keeps whatever it last showed.
     */
    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }


    /**
     * Sizes the corner cell to one column by 280 px, then adds a title cell for each property
     * package whose entry, id and name are non-null. Each such id is parsed into mPackageIdList in
     * the same order, and the a-la-carte title (null pd, rate code "0") goes last. A non-numeric
     * package id throws, and that exception is caught in onSuccess.
     */
    private void createTableViewHeader() {
        mHeader.removeAllViews();
        mRow.removeAllViews();
        TextView textView = mView.findViewById(R.id.tv_demo);
        int width = getResources().getDisplayMetrics().widthPixels;
        int col;
        if (mPropertyChannelPackages.size() <= 3) {
            col = width / 3;
        } else {
            col = cellWidth;
        }
        textView.setWidth(col);
        textView.setHeight(280);
        textView.setBackground(getResources().getDrawable(R.drawable.primary_color_outline));

        mRow.setLayoutParams(mWrapWrapTableRowParams);
        mRow.setGravity(Gravity.CENTER);
        mRow.setBackgroundColor(requireContext().getResources().getColor(R.color.colorPrimary));

        for (int i = 0; i < mPropertyChannelPackages.size(); i++) {
            if (mPropertyChannelPackages.get(i) != null && mPropertyChannelPackages.get(i).getPackageId() != null && mPropertyChannelPackages.get(i).getPackageName() != null) {
                mPackageIdList.add(Integer.parseInt(mPropertyChannelPackages.get(i).getPackageId()));
                mRow.addView(getTitleRow(mPropertyChannelPackages.get(i).getPackageName(), 280, mPropertyChannelPackages.get(i), mPropertyChannelPackages.get(i).getRatecodeProduct()));
            }
        }
        mRow.addView(getTitleRow(activity.getString(R.string.a_la_carte), 280, null, "0"));
        mHeader.addView(mRow);
    }


    /**
     * For each channel, this adds a name cell to the fixed column and a body row to the scrollable
     * part, in the same order and at the same 180 px height, so rows line up by index. Each body
     * row holds one cell per header package id plus a final a-la-carte cell.
     */
    private void createTableView(final ArrayList<ChannelData> mChannelList) {

        mFixedColumn.removeAllViews();
        mScrollablePart.removeAllViews();

        for (int i = 0; i < mChannelList.size(); i++) {
            View columnView = getTextRow(mChannelList.get(i).getChannelName(), 180);
            columnView.setBackgroundColor(Color.WHITE);
            mFixedColumn.addView(columnView);
            boolean hasCustomerBasePackage = false;
            boolean isCustomerProductForAla = false;
            int customerPackageId = -1;
            boolean isCustomerProductForAddon = false;
            boolean isLastPackageIdMatch = false;
            mRow = new TableRow(getContext());
            mRow.setLayoutParams(mWrapWrapTableRowParams);
            mRow.setGravity(Gravity.CENTER);
            mRow.setBackgroundColor(Color.WHITE);
            List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();

            // For every header id j, the channel's packages are scanned until one matches. Entries
            // that don't match record the customer-owned package id and whether a non-Addon
            // customer package exists. Addon entries set the a-la-carte flags on every pass,
            // whether or not they match.
            for (int j = 0; j < mPackageIdList.size(); j++) {
                boolean isPackageIdMatch = false;
                for (int k = 0; k < mChannelList.get(i).getPackageData().size(); k++) {
                    if (Integer.parseInt(mChannelList.get(i).getPackageData().get(k).getPackageId()) == mPackageIdList.get(j)) {
                        isPackageIdMatch = true;
                        break;
                    } else {
                        if(mChannelList.get(i).getPackageData().get(k).getIsCustomerProduct().equals("1")){
                            customerPackageId = Integer.parseInt(mChannelList.get(i).getPackageData().get(k).getPackageId());
                        }
                        if(!mChannelList.get(i).getPackageData().get(k).getPackageType().equalsIgnoreCase("Addon")){
                        if (mChannelList.get(i).getPackageData().get(k).getIsCustomerProduct().equalsIgnoreCase("1")) {
                            hasCustomerBasePackage = true;
                        }}
                    }
                    if (mChannelList.get(i).getPackageData().get(k).getPackageType().equalsIgnoreCase("Addon") && mChannelList.get(i).getPackageData().get(k).getIsCustomerProduct().equalsIgnoreCase("0")) {
                        if (appFeatures != null) {
                            for (ApiInfoResponse.AppFeature feature : appFeatures) {
                                if (feature.getCode().equals("COMPARE_CHANNEL_ADD_NOW")) {
                                    if (feature.getIsEnabled().equals("1")) {
                                        isCustomerProductForAla = true;
                                    } else {
                                        isCustomerProductForAla = false;
                                    }
                                }
                            }
                        }
                    }

                    if (mChannelList.get(i).getPackageData().get(k).getPackageType().equalsIgnoreCase("Addon") && mChannelList.get(i).getPackageData().get(k).getIsCustomerProduct().equalsIgnoreCase("1")) {
                        isCustomerProductForAddon = true;
                    }

                }
                // After the loop this reflects only the last header column. For example, with
                // header ids [10, 20] and a channel in package 10 only, it ends as false.
                isLastPackageIdMatch = isPackageIdMatch;
                if (isPackageIdMatch) {
                    mRow.addView(makeTableRowWithText1(180, true));
                } else {
                    mRow.addView(makeTableRowWithText1(180, false));
                }
            }

            // A-la-carte column: blank when the channel is in the customer's base package
            if (!hasCustomerBasePackage) {
                // If the channel is in the last package column and not flagged for a-la-carte, an
                // icon shows only when it carries a customer-owned package whose id differs from
                // the known customer package (or any customer-owned package when none is known);
                // otherwise the cell is blank.
                if (isLastPackageIdMatch && !isCustomerProductForAla) {
                    if (mCustomerChannelPackage != null) {
                        if (customerPackageId > -1 && !mCustomerChannelPackage.getPackageId().equalsIgnoreCase(customerPackageId + "")) {
                            mRow.addView(getIconView(180, isCustomerProductForAddon));
                        } else {
                            mRow.addView(makeTableRowWithText1(180, false));
                        }
                    } else {
                        if (customerPackageId > -1) {
                            mRow.addView(getIconView(180, isCustomerProductForAddon));
                        } else {
                            mRow.addView(makeTableRowWithText1(180, false));
                        }
                    }
                } else {
                    // Otherwise a recorded customer-owned package gives an icon, and no such
                    // package gives the add-or-empty cell from getAddView. For example, a channel
                    // whose only customer-owned entry is Addon id 30 records 30 and gets an icon.
                    if (customerPackageId > -1 ) {
                        mRow.addView(getIconView(180, isCustomerProductForAddon));
                    } else {
                        mRow.addView(getAddView(180, mChannelList, i, isCustomerProductForAla));
                    }
                }
            } else {
                mRow.addView(makeTableRowWithText1(180, false));
            }

            mScrollablePart.addView(mRow);
        }
    }

    /**
     * Caller 1 (call sales) opens the dialer with the sales number, and caller 2 (pay now) opens
     * the pay-bill flow with the application's billing statement.
     */
    @Override
    public void onNegativeButtonClick(int callerId, DialogInterface dialog) {
        Log.e("TAG", "onPositiveButtonClick: ");
        if (callerId == 1) {
            hotwireUtil.openDialerWithSales(activity);
        } else if (callerId == 2) {
            moveToNexScreenOnPayBill(HotwireApplication.getInstance().mBillingStatementList);
        }


    }

    @Override
    public void onPositiveButtonClick(int callerId, DialogInterface dialog) {
        Log.e("TAG", "onPositiveButtonClick: ");
    }

    @Override
    public void onPositiveButtonClick(int callerId) {
        Log.e("TAG", "onPositiveButtonClick: ");
    }

    /**
     * Same routing as the overload with a dialog, except that caller 1 uses the plain dialer
     * helper.
     */
    @Override
    public void onNegativeButtonClick(int callerId) {
        if (callerId == 1) {
            hotwireUtil.openDialer(activity);
        } else if (callerId == 2) {
            moveToNexScreenOnPayBill(HotwireApplication.getInstance().mBillingStatementList);
        }
    }

    /**
     * When autopay is active and either auto debit or the autopay card is active, the autopay
     * management screen opens; otherwise the payment options screen opens with the pay-bill flow
     * name. The statement goes along as an extra in either case.
     */
    private void moveToNexScreenOnPayBill(GetBillingAddressDateWise.Data mBillingStatementList) {
        Intent paybillIntent = new Intent(activity, ActivityWithEnableButton.class);
        if (sharedPreference.getAutoPayActive().equalsIgnoreCase("1") && (sharedPreference.getAutoDebitActive().equalsIgnoreCase("1") || (sharedPreference.getAutoPayCardActive().equalsIgnoreCase("1")))) {
            paybillIntent.putExtra("fragment_to_open", UpdateOrStopAutomaticFragment.IDENTIFIER);
            paybillIntent.putExtra("toolBarTitle", activity.getString(R.string.auto_pay_setup));
        } else {
            paybillIntent.putExtra("fragment_to_open", PaymentOptionFragment.IDENTIFIER);
            paybillIntent.putExtra("toolBarTitle", activity.getString(R.string.pay_bill));
            paybillIntent.putExtra("FLOW_NAME", "PayBillAccount");
        }
        paybillIntent.putExtra("billing_StatementList", mBillingStatementList);
        startActivityForResult(paybillIntent, ACCOUNT_PAY_BILL_REQUEST_CODE);

    }

    @Override
    public void run() {
        // Running this re-applies the current search text and package choice to the loaded
        // channels.
        filter();
    }

    @Override
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        // Keep the header and body scroll views horizontally in sync
        if (view.getId() == R.id.sb1) {
            // The echo stops here because View.scrollTo does nothing when the target already has
            // that position, so the two views do not keep calling each other.
            sb2.scrollTo(view.getScrollX(), view.getScrollY());
        } else {
            if (view.getId() == R.id.sb2) {
                sb1.scrollTo(view.getScrollX(), view.getScrollY());
            }
        }

    }
}
