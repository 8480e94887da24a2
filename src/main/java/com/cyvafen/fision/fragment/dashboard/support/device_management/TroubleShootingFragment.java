/*
 * Shows troubleshooting help for one device, which is passed in the arguments under
 * "DEVICE_MODEL". When the view is built, the fragment fetches troubleshooting content. On
 * success, updateUI fills the header, the device picture pager and a WebView with the fetched
 * HTML, or with built-in fallback steps. The restart button posts a reboot request for the
 * device's MAC address, and success swaps the first-step layout for the second-step one. All
 * network results arrive through shared callbacks, and the request-code constants below tell them
 * apart; the same codes also serve as dialog codes so onPositiveButtonClick knows which dialog was
 * answered.
 */
package com.cyvafen.fision.fragment.dashboard.support.device_management;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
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
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;

public class TroubleShootingFragment extends BaseFragment implements HotwireNetworkResponseListener, View.OnClickListener, DialogButtonClickListener {

    /**
     * onSuccess and onError switch on REBOOT_DEVICE_REQUEST_CODE and
     * HELP_TROUBLESHOOT_TV_REQUEST_CODE, and onError also passes them on as the error dialog's
     * code; OPEN_DIALER_REQUEST_ID is only ever a dialog code.
     */
    private static final int REBOOT_DEVICE_REQUEST_CODE = 1000;
    private static final int HELP_TROUBLESHOOT_TV_REQUEST_CODE = 999;
    private static final int OPEN_DIALER_REQUEST_ID = 8289;
    private LinearLayout mTroubleShootingFirstStepLinearLayout, mTroubleShootingSecondStepLinearLayout, mLlFirstScreenBottom, mLlSecondScreenBottom;
    private DeviceModel mDeviceListModel;
    private WebView mWebView;
    private View mDivider;
    private TextView mTextDeviceType, mTxtHeader;
    private LinearLayout mDotsLinearLayout;
    private ViewPager mTroubleshootingViewPager;
    /**
     * Holds the front picture first, then the back picture, skipping null URLs, so it has zero,
     * one or two entries; its size sets both the pager's page source and the number of indicator
     * dots.
     */
    private final ArrayList<Uri> mHeaderImageUris = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without the key, mDeviceListModel stays null, so requestToRebootDevice does nothing
        // while updateUI still reads it.
        if (args != null && args.containsKey("DEVICE_MODEL")) {
            mDeviceListModel = (DeviceModel) args.getParcelable("DEVICE_MODEL");
            if (mDeviceListModel != null) {
                // If only the back URL is present, the list has one entry and the pager shows a
                // single page with one dot.
                if (mDeviceListModel.getFrontPictureUrl() != null) {
                    mHeaderImageUris.add(Uri.parse(mDeviceListModel.getFrontPictureUrl()));
                }
                if (mDeviceListModel.getBackPictureUrl() != null) {
                    mHeaderImageUris.add(Uri.parse(mDeviceListModel.getBackPictureUrl()));
                }
            }
        }

        // Logs the Device_Troubleshooting event on every creation, whether or not a device was
        // supplied.
        HotwireUtil.addFabricEvent(activity, sharedPreference.getUserName(), "Device_Troubleshooting", "true");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trouble_shooting, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        mTroubleShootingFirstStepLinearLayout = v.findViewById(R.id.ll_troubleshoot_first_page);
        mTroubleShootingSecondStepLinearLayout = v.findViewById(R.id.ll_troubleshoot_step_two);

        Button btnCallSupport = v.findViewById(R.id.btn_call_support);

        Button btnChatWithSupport = v.findViewById(R.id.btn_chat_with_support);

        HotwireButton btnRestartBoxNow = v.findViewById(R.id.btn_restart_box_now);

        HotwireButton btnDoneTroubleshooting = v.findViewById(R.id.btn_done_troubleshooting);
        mWebView = v.findViewById(R.id.wv_troubleshoot);

        mDotsLinearLayout = v.findViewById(R.id.dots_troubleshooting);
        mTroubleshootingViewPager = v.findViewById(R.id.vp_troubleshooting);
        mTxtHeader = v.findViewById(R.id.text_header_device_name);
        mTextDeviceType = v.findViewById(R.id.text_device_type);

        btnRestartBoxNow.setOnClickListener(this);
        btnCallSupport.setOnClickListener(this);
        btnChatWithSupport.setOnClickListener(this);
        btnDoneTroubleshooting.setOnClickListener(this);

        mLlFirstScreenBottom = v.findViewById(R.id.ll_trouble_restart_box);
        // The bottom bars and the divider stay hidden until updateUI reveals them once content has
        // arrived.
        mLlFirstScreenBottom.setVisibility(View.GONE);
        mLlSecondScreenBottom = v.findViewById(R.id.ll_trouble_restart_box_step_two);
        mLlSecondScreenBottom.setVisibility(View.GONE);
        mDivider = v.findViewById(R.id.view_divider);
        mDivider.setVisibility(View.GONE);

        // Runs on each view creation, so a recreated view fetches the content again.
        getTroubleshootingInfo();

        // The cast assumes a DashBoardInnerActivity host; any exception, including a
        // ClassCastException, is printed instead of crashing.
        try {
            if (getActivity() != null)
                ((DashBoardInnerActivity) getActivity()).showHideTab(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void getTroubleshootingInfo() {
        // The progress dialog is hidden again in onSuccess, onError or onNOInternet.
        showProgressDialog();

        // The response is parsed as DeviceSettingTopicsResponse, which onSuccess casts back under
        // this request code.
        new HotwireNetworkRequest(activity, GET_TROUBLESHOOTING, HELP_TROUBLESHOOT_TV_REQUEST_CODE, this,
                DeviceSettingTopicsResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
    }

    private void requestToRebootDevice() {
        // With no device model there is no request and no progress dialog, so the restart button
        // has no effect.
        if (mDeviceListModel != null) {
            showProgressDialog();

            // The POST body is built from the device MAC address; the reply is parsed only as the
            // base response, because success alone drives the UI.
            new HotwireNetworkRequest(Request.Method.POST, activity, POST_TROUBLESHOOTING_REBOOT_DEVICE,
                    JsonRequests.getDeviceRebootObjectRequest(mDeviceListModel.getMacAddr()), REBOOT_DEVICE_REQUEST_CODE,
                    this, true, HotwireBaseResponse.class, getClass().getSimpleName(), sharedPreference).executeToServer();
        }
    }

    private void updateUI(String troubleshootResponse) {
        addViewPager();
        // Reads the device model's name and description, so it expects mDeviceListModel to have
        // been set in onCreate.
        mTxtHeader.setText(mDeviceListModel.getName());
        mTextDeviceType.setText(mDeviceListModel.getModelDescription());
        mLlFirstScreenBottom.setVisibility(View.VISIBLE);
        mLlSecondScreenBottom.setVisibility(View.VISIBLE);
        // The HTML first goes through increaseFontSizeHtmlResponse and is then loaded with an
        // empty base URL and UTF-8 encoding.
        mWebView.loadDataWithBaseURL("", hotwireUtil.increaseFontSizeHtmlResponse(troubleshootResponse), "text/html", "UTF-8", "");
        mDivider.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestCode) {
        // Every response hides the progress dialog first, before branching on the code.
        hideProgressDialog();
        switch (requestCode) {
            case REBOOT_DEVICE_REQUEST_CODE:
                HotwireUtil.addFabricEvent(activity, sharedPreference.getUserName(), "Device_Reset", "true");
                // A successful reboot moves the user to step two: the second-step layout is shown
                // and the first is hidden.
                mTroubleShootingSecondStepLinearLayout.setVisibility(View.VISIBLE);
                mTroubleShootingFirstStepLinearLayout.setVisibility(View.GONE);
                break;
            case HELP_TROUBLESHOOT_TV_REQUEST_CODE:
                DeviceSettingTopicsResponse deviceSettingTopicsResponse = (DeviceSettingTopicsResponse) hotwireBaseResponse;
                // If any level of the response is missing or the item array is empty, a built-in
                // five-step HTML list is shown; otherwise the server text is used.
                if (deviceSettingTopicsResponse == null || deviceSettingTopicsResponse.getData() == null || deviceSettingTopicsResponse.getData().getSupportItemData() == null || deviceSettingTopicsResponse.getData().getSupportItemData().length <= 0) {
                    updateUI("<html>\n" +
                            "<body>\n" +
                            "\n" +
                            "<strong>TV Troubleshooting Steps</strong>\n" +
                            "</h3>\n" +
                            "<ol>" +
                            "<li>Check that the box is properly connected to a power source.</li>" +
                            "<li>Check that the network cable is connected properly on the back of the box.</li>" +
                            "<li>Check that the box output is properly connected to the input on the TV.</li>" +
                            "<li>Check that the TV and box are both powered on. Ensure your remote control has power. Replace the batteries if needed.</li>" +
                            "<li>On your TV, ensure the proper Input/Source is selected. It is typically HDMI 1, HDMI 2 or HDMI 3. It must be the one connected to the box.</li>" +
                            "</ol>" +
                            "</body>\n" +
                            "</html>\n\n");
                } else {
                    // Only the first support item's content is shown; any further items are
                    // ignored.
                    updateUI(deviceSettingTopicsResponse.getData().getSupportItemData()[0].getContent());
                }
                break;
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        hideProgressDialog();
        // A failed reboot is logged with "false". For either request, a dialog with only an OK
        // button (0 for the second button) is shown when an error body exists.
        if (requestCode == REBOOT_DEVICE_REQUEST_CODE) {
            HotwireUtil.addFabricEvent(activity, sharedPreference.getUserName(), "Device_Reset", "false");
        }
        if (errorResponse != null) {
            hotwireUtil.createDialogNew(activity, requestCode, this, activity.getString(R.string.txt_error), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
        }
    }

    @Override
    public void onNOInternet() {
        // Loss of connectivity only hides the progress dialog, with no message to the user.
        hideProgressDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_restart_box_now:
                requestToRebootDevice();
                break;
            case R.id.btn_call_support:
                // tap on make call button
                if (hotwireUtil.telephonyChecker(activity)) {
                    hotwireUtil.createDialogNew(activity, OPEN_DIALER_REQUEST_ID, this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                }
                break;
            case R.id.btn_chat_with_support:
                // Passes a newly created HotwireSharedPreference rather than the inherited
                // sharedPreference field.
                hotwireUtil.moveToLiveChatScreen(activity, new HotwireSharedPreference(activity));

                break;
            case R.id.btn_done_troubleshooting:
                // Removing the fragment leads to onDestroy, which notifies the target fragment.
                hotwireUtil.removeFragment((AppCompatActivity) activity, this);
                break;
        }

    }

    private void addViewPager() {
        DeviceImageViewPagerAdapter mDeviceImageViewPagerAdapter = new DeviceImageViewPagerAdapter(mHeaderImageUris, activity, getActivity());

        mTroubleshootingViewPager.setAdapter(mDeviceImageViewPagerAdapter);
        // The first dot starts active; afterwards onPageSelected redraws the dots for the new
        // page.
        createDots(0);
        mTroubleshootingViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                createDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * inflate the indicator
     *
     * @param position
     */
    private void createDots(int position) {
        if (mDotsLinearLayout != null) {
            // Clears the old dots so each call rebuilds the row rather than appending to it.
            mDotsLinearLayout.removeAllViews();
        }
        ImageView[] mDots = new ImageView[mHeaderImageUris.size()];
        // One dot per image URI. For example, with two URIs and position 1, dot 0 gets
        // inactive_dots and dot 1 gets active_dots; with no URIs no dots are drawn.
        for (int i = 0; i < mHeaderImageUris.size(); i++) {
            ImageView imageView = new ImageView(activity);
            mDots[i] = imageView;
            if (i == position) {
                mDots[i].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.active_dots));
            } else {
                mDots[i].setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.inactive_dots));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the dots are spaced 4 px on each side, not 4 dp.
            layoutParams.setMargins(4, 0, 4, 0);
            mDotsLinearLayout.addView(mDots[i], layoutParams);
        }
    }

    @Override
    public void onDestroy() {
        // Reports RESULT_OK with no data to the target fragment, using its target request code, on
        // every destroy, whether or not a reboot took place.
        if (getTargetFragment() != null)
            getTargetFragment().onActivityResult(getTargetRequestCode(), AppCompatActivity.RESULT_OK, null);
        super.onDestroy();
    }

    @Override
    public void onPositiveButtonClick(int dialogCode, DialogInterface dialog) {
        dialog.dismiss();
        // Every dialog is dismissed, but only the call-support dialog goes on to open the dialer;
        // error dialogs just close.
        if (dialogCode == OPEN_DIALER_REQUEST_ID) {
            hotwireUtil.openDialer(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int dialogCode, DialogInterface dialog) {
        dialog.dismiss();
    }
}
