/*
 * Guides the user through pairing one device. It shows that device's name and type, a swipeable
 * front/back picture pager, and how-to-pair instructions fetched from the server, falling back to
 * built-in HTML when the response has none. The device arrives as the DEVICE_MODEL argument and
 * must be present, since getImageList and initView read it. When the user confirms pairing, it
 * fetches the device list again with one request per unique mrSubId, merges and sorts the
 * responses, hands the full list to the target fragment, and removes itself. Errors from either
 * request raise a generic error dialog.
 */
package com.cyvafen.fision.fragment.dashboard.support.device_management;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.adapter.DeviceImageViewPagerAdapter;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.DeviceModel;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.DeviceSettingTopicsResponse;
import com.cyvafen.fision.response_models_v2.GetDeviceListResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public class PairDeviceFragment extends BaseFragment implements HotwireNetworkResponseListener, View.OnClickListener, DialogButtonClickListener {
    /**
     * Request ID of the how-to-pair help fetch; it routes that response in onSuccess and onError.
     */
    public static final int HOW_TO_PAIR_DEVICE_REQUEST_ID = 4001;
    public static final int ERROR_PAIR_DEVICE_HELP_DIALOG = 4004;
    /**
     * Result code sent to the target fragment together with the UPDATED_DEVICE_LIST extra once
     * every refresh response has been merged.
     */
    public static final int RESULT_CODE_UPDATE_DEVICE_LIST = 4005;
    private static final String TAG = PairDeviceFragment.class.getSimpleName();
    /**
     * Shared by all per-mrSubId refresh requests, so responses are told apart only by count, not
     * by mrSubId.
     */
    private static final int REQUEST_ID_REFRESH_DEVICE_LIST = 4002;
    /**
     * Dialog ID that onError uses for failures of both requests; onPositiveButtonClick just
     * dismisses it.
     */
    private static final int ERROR_REFRESH_DEVICE_LIST_DIALOG = 4003;
    private ViewPager viewPager;
    private LinearLayout mDotsLayout;
    private DeviceModel deviceModel;
    private TextView tvDeviceNameHeader, tvDeviceType, tvHeaderText, tvStepOne, tvStepTwo, tvStepTwoText;
    private WebView webView;
    private HotwireButton btnICompleteDevicePairing;
    private ArrayList<Uri> imageList;
    private ArrayList<DeviceModel> deviceModels;
    /**
     * Number of refresh responses received; reaching the size of the mrSubId set marks the batch
     * complete.
     */
    private int apiResponseCount;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pair_device, container, false);

        // Must run before getImageList and initView, which both dereference deviceModel.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("DEVICE_MODEL")) {
            deviceModel = bundle.getParcelable("DEVICE_MODEL");
        }
        imageList = getImageList();
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        viewPager = rootView.findViewById(R.id.view_pager_pair_device);
        mDotsLayout = rootView.findViewById(R.id.dot_holder);
        tvDeviceNameHeader = rootView.findViewById(R.id.tv_device_name_header);
        tvDeviceType = rootView.findViewById(R.id.tv_device_type);
        tvHeaderText = rootView.findViewById(R.id.tv_header_text);
        tvStepOne = rootView.findViewById(R.id.tv_step_one);
        webView = rootView.findViewById(R.id.web_view_living_room);
        tvStepTwo = rootView.findViewById(R.id.tv_step_two);
        tvStepTwoText = rootView.findViewById(R.id.tv_step_two_text);
        btnICompleteDevicePairing = rootView.findViewById(R.id.btn_refresh_device_list);

        tvDeviceNameHeader.setText(deviceModel.getName());
        tvDeviceType.setText(deviceModel.getModelDescription());
        try {
            // The cast assumes a DashBoardInnerActivity host; under any other activity the
            // ClassCastException is caught and printed, and the tab state is left as it was.
            if (getActivity() != null)
                ((DashBoardInnerActivity) getActivity()).showHideTab(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Help content is requested as soon as the views are bound; the pager, instructions and
        // confirm button appear only when updateUI runs on the response.
        getPairDeviceHelpDataFromApi();
    }

    private void getPairDeviceHelpDataFromApi() {
        showProgressDialog();
        HotwireNetworkRequest apiRequest = new HotwireNetworkRequest(activity, GET_HOW_TO_PAIR_DEVICE, HOW_TO_PAIR_DEVICE_REQUEST_ID, this, DeviceSettingTopicsResponse.class, getClass().getSimpleName(), sharedPreference);
        apiRequest.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        switch (requestID) {
            case HOW_TO_PAIR_DEVICE_REQUEST_ID:
                hideProgressDialog();
                DeviceSettingTopicsResponse response = (DeviceSettingTopicsResponse) jsonObject;
                // Only the first support item's content is used. A null response, missing data or
                // an empty array falls through to the built-in HTML.
                if (response != null && response.getData() != null && response.getData().getSupportItemData() != null && response.getData().getSupportItemData().length > 0) {
                    updateUI(response.getData().getSupportItemData()[0].getContent());
                } else {
                    // The built-in instructions keep the same heading-then-answer shape, so
                    // updateUI drops the h3 question just as it does for server content.
                    updateUI("<html>\n" +
                            "<body>\n" +
                            "\n" +
                            "<h3> <strong>How do I pair my set top box to the mobile app remote control?</strong></h3> <p>Using the remote control for your set top box, you can pair the mobile app remote control to your set top box by performing the following steps:</p>" +
                            "<ol> <li>Select <strong>Menu</strong> from your remote control. </li>" +
                            " <li>Navigate to <strong>HELP&nbsp;</strong>and select <strong>OK.</strong></li>" +
                            " <li>Navigate to <strong> Mobile App</strong> and select <strong>OK.</strong></li>" +
                            " <li>Navigate to <strong>Pair Mobile Remote</strong> icon and follow the instructions. </li></ol>" +
                            "</body>\n" +
                            "</html>\n" +
                            "\n");
                }
                break;
            case REQUEST_ID_REFRESH_DEVICE_LIST:
                apiResponseCount++;
                if (jsonObject != null) {
                    GetDeviceListResponse response1 = (GetDeviceListResponse) jsonObject;
                    ArrayList<DeviceModel> deviceModels = response1.getData().getCustomerDeviceData();
                    this.deviceModels.addAll(deviceModels);
                    // Comparator.comparing uses String's natural, case-sensitive order, the same
                    // order DeviceListFragment sorts by, and the list is re-sorted after every
                    // merge.
                    this.deviceModels.sort(Comparator.comparing(DeviceModel::getName));
                    // Only the last response of the batch, e.g. the second of two mrSubIds,
                    // publishes the list; earlier ones just accumulate and leave the progress
                    // dialog up.
                    if (apiResponseCount == hotwireUtil.getUniqueMrSubIdList(activity).size()) {
                        hideProgressDialog();
                        apiResponseCount = 0;
                        Intent deviceListUpdatedIntent = new Intent();
                        deviceListUpdatedIntent.putParcelableArrayListExtra("UPDATED_DEVICE_LIST", this.deviceModels);
                        // The merged list goes back through onActivityResult on the target
                        // fragment; with no target it is dropped, and the screen still closes.
                        if (getTargetFragment() != null) {
                            getTargetFragment().onActivityResult(getTargetRequestCode(), RESULT_CODE_UPDATE_DEVICE_LIST, deviceListUpdatedIntent);
                        }
                        hotwireUtil.removeFragment((AppCompatActivity) getActivity(), this);
                    }
                }

        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestID) {
        // Both requests share one error dialog; other request IDs are ignored.
        if (requestID == HOW_TO_PAIR_DEVICE_REQUEST_ID || requestID == REQUEST_ID_REFRESH_DEVICE_LIST) {
            hideProgressDialog();
            try {
                hotwireUtil.createDialogNew(activity, ERROR_REFRESH_DEVICE_LIST_DIALOG, this, getString(R.string.txt_error), getString(R.string.txt_some_error_occurs), R.string.ok, R.string.cancel, false).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void updateUI(@NonNull String content) {
        addViewPager();
        tvDeviceNameHeader.setVisibility(View.VISIBLE);
        tvDeviceType.setVisibility(View.VISIBLE);

        // Everything up to the first "</h3>" (the question heading) is dropped. If the content has
        // no "</h3>", the whole content is shown.
        String[] arr_answer_html_data = content.split("</h3>");
        tvHeaderText.setText(getString(R.string.txt_header_text_pair_device));
        tvStepOne.setText(getString(R.string.txt_step_one));

        // With several headings, only the text between the first and second "</h3>" survives. For
        // example, "<h3>Q</h3>A<h3>Q2</h3>B" splits into "<h3>Q", "A<h3>Q2" and "B", and only
        // "A<h3>Q2" is loaded.
        webView.loadDataWithBaseURL(null, hotwireUtil.increaseFontSizeHtmlResponse(arr_answer_html_data.length > 1 ? arr_answer_html_data[1] : content), "text/html", "UTF-8", null);

        tvStepTwo.setText(getString(R.string.txt_step_two));
        tvStepTwoText.setText(getString(R.string.txt_please_confirm_device_pairing));
        // The confirm button is wired only here, so it cannot start a refresh before the help
        // content has loaded.
        btnICompleteDevicePairing.setVisibility(View.VISIBLE);
        btnICompleteDevicePairing.setText(getString(R.string.txt_i_complete_device_pairing));
        btnICompleteDevicePairing.setOnClickListener(this);
    }

    private void getDeviceListFromAPI() {
        showProgressDialog();
        // Resets the list and the counter so that a second confirmation starts a fresh batch
        // instead of appending to the last one.
        deviceModels = new ArrayList<>();
        apiResponseCount = 0;
        HashSet<String> mrSubIdList = hotwireUtil.getUniqueMrSubIdList(activity);
        for (String mrSubId : mrSubIdList) {
            String url = GET_LOAD_DEVICE_LIST + "/" + mrSubId;
            HotwireNetworkRequest apiRequest = new HotwireNetworkRequest(Request.Method.GET, activity, url, REQUEST_ID_REFRESH_DEVICE_LIST, this, GetDeviceListResponse.class, getClass().getSimpleName(), sharedPreference);
            apiRequest.executeToServer();
        }
    }

    private void addViewPager() {
        DeviceImageViewPagerAdapter viewPagerAdapter = new DeviceImageViewPagerAdapter(imageList, activity, getActivity());
        viewPager.setAdapter(viewPagerAdapter);
        // Page 0 starts out active, and the listener redraws the dots on each page change.
        createDots(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                createDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Rebuilds the indicator from scratch with one dot per image (two, from getImageList), marking
     * only current_position as active; the margins are in pixels.
     */
    private void createDots(int current_position) {
        if (mDotsLayout != null) {
            mDotsLayout.removeAllViews();
        }

        ImageView[] dots = new ImageView[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            dots[i] = new ImageView(activity);
            if (i == current_position) {
                dots[i].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.active_dots));
            } else {
                dots[i].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.inactive_dots));
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);

            mDotsLayout.addView(dots[i], params);
        }
    }

    /**
     * Front picture first, then back, so pager page 0 shows the front view.
     */
    private ArrayList<Uri> getImageList() {
        ArrayList<Uri> imageList = new ArrayList<>();
        imageList.add(Uri.parse(deviceModel.getFrontPictureUrl()));
        imageList.add(Uri.parse(deviceModel.getBackPictureUrl()));
        return imageList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_refresh_device_list:
                getDeviceListFromAPI();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Every destruction, whether or not pairing was confirmed, reports RESULT_OK with no data
        // to the target fragment.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);
        }
        super.onDestroy();
    }

    @Override
    public void onPositiveButtonClick(int dialogID, DialogInterface dialog) {
        switch (dialogID) {
            // Both dialog IDs are only dismissed; the failed request is not retried.
            case ERROR_REFRESH_DEVICE_LIST_DIALOG:
            case ERROR_PAIR_DEVICE_HELP_DIALOG:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogID, DialogInterface dialog) {

    }
}
