/*
 * Shows one device's details: a pager of its front and back pictures with dot indicators, its name
 * and model description, and a list of rows built through list managers. The rows cover renaming,
 * pairing, troubleshooting, help and FAQ, and read-only hardware fields. Renaming runs from a
 * dialog to a POST request; on success it updates the header, the toolbar title and the model,
 * reloads the set-top box list and reports to the target fragment. Help and FAQ first fetches
 * support data and then opens it in DashBoardInnerActivity. Pairing and troubleshooting open child
 * fragments with this fragment as their target, and their results come back through
 * onActivityResult. Network replies are told apart by request id.
 */
package com.cyvafen.fision.fragment.dashboard.support.device_management;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.adapter.DeviceImageViewPagerAdapter;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DashBoardItemListManager;
import com.cyvafen.fision.fragment.dashboard.listmanagers.UserAccountItemListManager;
import com.cyvafen.fision.fragment.dashboard.support.FaqFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.DeviceModel;
import com.cyvafen.fision.model.FAQHelp.HelpAndFAQSupportAllResponseNew;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.JsonRequests;

import java.util.ArrayList;

import org.json.JSONObject;

public class DeviceInfoFragment extends BaseFragment
        implements HotwireNetworkResponseListener, DialogButtonClickListener {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.support" +
                                                    ".device_management.DeviceInfoFragment";
    /**
     * Request code given to every child fragment opened from this screen; onActivityResult reacts
     * only to results carrying it.
     */
    public static final int UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE = 2000;
    /**
     * Request id of the rename POST, used by onSuccess and onError to tell its reply from the FAQ
     * fetch.
     */
    public static final int UPDATE_DEVICE_NAME_REQUEST_ID = 4040;
    /**
     * Id of the rename error dialog, matched in onPositiveButtonClick.
     */
    private static final int RENAME_DEVICE_DIALOG_ID = 4041;
    /**
     * Result code sent to this fragment's own target after a rename succeeds.
     */
    public static final int RENAME_DEVICE_RESULT_CODE = 4042;
    /**
     * Request id of the help and FAQ fetch, checked in onSuccess.
     */
    public static final int SUPPORT_ITEM_ALL_ID = 11;
    private TextView tvDeviceNameHeader, tvDeviceType;
    private LinearLayout listContainer;
    private ViewPager viewPager;
    private LinearLayout mDotsLayout;
    /**
     * The device on screen, read from the arguments in onCreate. drawUI, the image list, renaming
     * and onActivityResult all read it, and a successful rename writes its new name back.
     */
    private DeviceModel deviceModel;
    /**
     * Holds the last name accepted from the dialog, because the rename reply is handled later in
     * onSuccess, which needs that name.
     */
    private String inputDeviceName;

    /**
     * Rebuilt on each drawUI; its size sets how many dots createDots draws.
     */
    private ArrayList<Uri> imageList;

    public DeviceInfoFragment() {
        // Required empty public constructor
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // The arguments are optional here; deviceModel is set only when the key "DEVICE_MODEL" is
        // present.
        if (b != null && b.containsKey("DEVICE_MODEL")) {
            deviceModel = b.getParcelable("DEVICE_MODEL");
        }

        //Adding Fabric Event
        HotwireUtil.addFabricEvent(activity, sharedPreference.getUserName(),
                                   "Device_Info_View",
                                   "true");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_device_info, container, false);
        initView(mView);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void initView(View view) {
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        mDotsLayout = (LinearLayout) view.findViewById(R.id.dot_holder);
        tvDeviceNameHeader = (TextView) view.findViewById(R.id.tv_device_name_header);
        tvDeviceType = (TextView) view.findViewById(R.id.tv_device_type);
        listContainer = (LinearLayout) view.findViewById(R.id.services_item_list_container);
        // The first drawing uses the model taken from the arguments; later redraws come from
        // onActivityResult.
        drawUI(deviceModel);
    }

    private void drawUI(final DeviceModel device) {
        // Clearing the container first lets onActivityResult call drawUI again without old rows
        // staying on screen.
        listContainer.removeAllViews();
        final DeviceModel.PrimaryText primaryText = getPrimaryText();

        // The labels are stored on the device, so the click handlers can read
        // device.getPrimaryText() for the titles of the fragments they open.
        device.setPrimaryText(primaryText);

        // getImageList reads the deviceModel field, not the device argument, so a redraw keeps the
        // pictures of the model passed in the arguments.
        imageList = getImageList();
        addViewPager();


        tvDeviceNameHeader.setText(device.getName());
        tvDeviceType.setText(device.getModelDescription());

        DashBoardItemListManager changeDeviceNameManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getChangeDeviceName(),
                                             "", "", 0, 0, true);
        changeDeviceNameManager.getmTitle()
                .setTextColor(ContextCompat.getColor(activity, R.color.account_highlight_text_color));
        changeDeviceNameManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                createChangeNameDialog();
            }
        });

        // A paired device shows the paired text in the verified colour; any other device shows the
        // pairing-required text in icon_red.
        String pairedText = device.isPaired() ? activity.getString(R.string.txt_paired) : activity
                .getString(R.string.txt_pairing_required);

        DashBoardItemListManager pairingManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getDevicePairing(),
                                             "",
                                             pairedText, 0, R.drawable.ic_menu_rightarrow, true);

        if (device.isPaired()) {
            pairingManager.getmRightText()
                    .setTextColor(ContextCompat.getColor(activity, R.color.verified));
        } else {
            pairingManager.getmRightText()
                    .setTextColor(ContextCompat.getColor(activity, R.color.icon_red));
        }
        pairingManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                PairDeviceFragment mFragment = new PairDeviceFragment();
                Bundle b = new Bundle();
                b.putParcelable("DEVICE_MODEL", device);
                mFragment.setArguments(b);
                // With this fragment as target under UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE, the
                // pairing screen's results, including an updated device list, reach
                // onActivityResult here.
                mFragment.setTargetFragment(DeviceInfoFragment.this, UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE);
                hotwireUtil.addFragment((AppCompatActivity) activity, mFragment,
                        device.getPrimaryText().getDevicePairing(), true, true);

            }
        });

        DashBoardItemListManager TroubleShooting =
                new DashBoardItemListManager(activity, listContainer, primaryText.getTroubleShooting(),
                                             "", "", 0, R.drawable.ic_menu_rightarrow, true);

        TroubleShooting.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                TroubleShootingFragment mFragment = new TroubleShootingFragment();
                Bundle b = new Bundle();
                b.putParcelable("DEVICE_MODEL", device);
                mFragment.setArguments(b);
                // Troubleshooting uses the same target and code, so its results are handled by the
                // same branches in onActivityResult.
                mFragment.setTargetFragment(DeviceInfoFragment.this, UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE);
                hotwireUtil.addFragment((AppCompatActivity) activity, mFragment,
                        device.getPrimaryText().getTroubleShooting(), true, true);

            }
        });


        DashBoardItemListManager helpFAQ =
                new DashBoardItemListManager(activity, listContainer, primaryText.getHelpFaq(), "", "", 0,
                                             R.drawable.ic_menu_rightarrow, true);

        helpFAQ.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                try {

                    FaqFragment faqFragment = new FaqFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("IS_FROM_DEVICE_INFO", true);
                    faqFragment.setArguments(bundle);
                    faqFragment.setTargetFragment(DeviceInfoFragment.this, UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE);

                    // Navigation waits for the fetch: the FAQ screen opens from onSuccess through
                    // moveToHelpFAQScreen once the support data arrives.
                    callAPIForHelpAndFaq();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        DashBoardItemListManager deviceInfoManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getDeviceInfo(), "", "", 0, 0,
                                             true);

        DashBoardItemListManager manufectureManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getManufacturer(), "",
                                             device.getManufacturerName(), 0, 0, true);
        manufectureManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });

        DashBoardItemListManager modelNumberManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getModelNumber(), "",
                                             device.getModelNumber(), 0, 0, true);
        modelNumberManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });

        // The DVR row shows the localized yes or no text according to device.isDvr().
        String strDvrText = device.isDvr() ? activity.getString(R.string.yes) :
                activity.getString(R.string.no);

        DashBoardItemListManager dvrManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getDvrEnabled(), "",
                                             strDvrText, 0, 0, true);

        dvrManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });

        DashBoardItemListManager deviceAddressManager =
                new DashBoardItemListManager(activity, listContainer, primaryText.getDeviceAddress(), "",
                                             "", 0, 0, true);

        // The MAC and GUID rows use UserAccountItemListManager, which takes the value as the
        // fourth argument and a single space as the fifth, unlike the DashBoardItemListManager
        // rows above.
        UserAccountItemListManager macAddressManager =
                new UserAccountItemListManager(activity, listContainer, primaryText.getMacAddress(),
                                               device.getMacAddr(), " ", 0, 0, true);

        macAddressManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });

        UserAccountItemListManager guidManager =
                new UserAccountItemListManager(activity, listContainer, primaryText.getGuid(),
                                               device.getGuid(),
                                               " ", 0, 0, true);
        guidManager.getmRowWrapper().setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {

            }
        });
    }

    void callAPIForHelpAndFaq() {
        // The dialog shown here is hidden by onSuccess, onError or onNOInternet.
        showProgressDialog();
        HotwireNetworkRequest helpAndFAQRequest =
                new HotwireNetworkRequest(Request.Method.GET, activity, SUPPORT_ITEM_ALL, SUPPORT_ITEM_ALL_ID,
                                          this, HelpAndFAQSupportAllResponseNew.class,
                                          this.getClass().getSimpleName(), sharedPreference);
        helpAndFAQRequest.executeToServer();
    }

    private void createChangeNameDialog() {
        final Dialog dialog = new Dialog(activity);
        // The dialog cannot be dismissed by back or outside taps, so only OK or Cancel closes it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_layout_change_device_name);
        TextView tvTitle = (TextView) dialog.findViewById(R.id.dialog_title);
        tvTitle.setText(activity.getString(R.string.txt_change_device_name));
        final EditText etDeviceName = (EditText) dialog.findViewById(R.id.et_device_name);
        // Prefilled with the header's current text, trimmed, with the cursor placed at the end so
        // the user can edit straight away.
        etDeviceName.setText(tvDeviceNameHeader.getText().toString().trim());
        etDeviceName.setSelection(etDeviceName.getText().length());

        TextView ok = (TextView) dialog.findViewById(R.id.dialog_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                inputDeviceName = etDeviceName.getText().toString().trim();
                // A trimmed name needs at least three characters: "TV" gets the toast and sends
                // nothing, while "Den" passes on.
                if (TextUtils.isEmpty(inputDeviceName) || inputDeviceName.length() <= 2) {
                    hotwireUtil.showToast(activity, activity.getString(R.string.txt_please_enter_device_name),
                                          Toast.LENGTH_LONG);
                } else {
                    // The name is compared with the model's name, which a successful rename
                    // updates, so re-entering the current name sends no request.
                    if (!inputDeviceName.equals(deviceModel.getName())) {
                        updateNameToAPI(inputDeviceName);

                    }
                }
                // The dialog closes even after the toast, so fixing a rejected name means opening
                // the dialog again.
                dialog.dismiss();
            }
        });
        TextView cancel = (TextView) dialog.findViewById(R.id.dialog_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics display = activity.getResources().getDisplayMetrics();
        int width = display.widthPixels;
        if (dialog.getWindow() != null) {
            // The dialog takes six sevenths of the screen width using integer maths: 1080 px gives
            // 6480 / 7 = 925 px. The transparent background lets the layout's own background show.
            dialog.getWindow().setLayout(width * 6 / 7, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    private void updateNameToAPI(final String deviceName) {
        showProgressDialog();
        JSONObject strPAowerOffObjectReq =
                JsonRequests.updateDeviceNameObjectRequest(deviceModel.getMacAddr(), deviceName);
        // Posted under UPDATE_DEVICE_NAME_REQUEST_ID; the progress dialog shown above is hidden in
        // onSuccess or onError.
        HotwireNetworkRequest strPAowerOffRequest =
                new HotwireNetworkRequest(Request.Method.POST, activity, POST_RENAME_DEVICE,
                                          strPAowerOffObjectReq, UPDATE_DEVICE_NAME_REQUEST_ID, this, true,
                                          HotwireBaseResponse.class, this.getClass().getSimpleName(),
                                          sharedPreference);
        strPAowerOffRequest.executeToServer();


    }

    private void addViewPager() {
        DeviceImageViewPagerAdapter mAdapter =
                new DeviceImageViewPagerAdapter(imageList, activity, getActivity());
        viewPager.setAdapter(mAdapter);
        // The first page starts as the active dot.
        createDots(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override public void onPageSelected(int position) {
                // Each page change redraws all the dots, with the selected position active.
                createDots(position);
            }

            @Override public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void createDots(int position) {
        if (mDotsLayout != null) {
            mDotsLayout.removeAllViews();
        }
        // One dot is made per image. With the two pictures, position 1 makes the first dot
        // inactive and the second active. The margins are 4 pixels on each side.
        ImageView[] dots = new ImageView[imageList.size()];
        for (int i = 0; i < imageList.size(); i++) {
            dots[i] = new ImageView(activity);
            if (i == position) {
                dots[i].setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.active_dots));
            } else {
                dots[i].setImageDrawable(
                        ContextCompat.getDrawable(activity, R.drawable.inactive_dots));
            }

            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                  ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            mDotsLayout.addView(dots[i], params);
        }

    }

    private ArrayList<Uri> getImageList() {
        ArrayList<Uri> mList = new ArrayList<>();

        // There are always two entries, front then back, and this order fixes which dot stands for
        // which picture.
        mList.add(Uri.parse(deviceModel.getFrontPictureUrl()));
        mList.add(Uri.parse(deviceModel.getBackPictureUrl()));
        return mList;
    }

    private DeviceModel.PrimaryText getPrimaryText() {
        // Fills every row label from string resources, so the labels follow the device locale.
        DeviceModel.PrimaryText primaryText = new DeviceModel.PrimaryText();
        primaryText.setChangeDeviceName(activity.getString(R.string.txt_change_device_name));
        primaryText.setDevicePairing(activity.getString(R.string.txt_device_pairing));

        primaryText.setTroubleShooting(activity.getString(R.string.txt_troubleshooting));
        primaryText.setHelpFaq(activity.getString(R.string.txt_help_and_faq));

        primaryText.setDeviceInfo(activity.getString(R.string.txt_device_info));
        primaryText.setManufacturer(activity.getString(R.string.txt_manufacturer));
        primaryText.setModelNumber(activity.getString(R.string.txt_model_number));
        primaryText.setDvrEnabled(activity.getString(R.string.txt_dvr_enabled));
        primaryText.setDeviceAddress(activity.getString(R.string.txt_device_addresses));
        primaryText.setMacAddress(activity.getString(R.string.txt_mac_address));
        primaryText.setGuid(activity.getString(R.string.txt_guid));
        return primaryText;
    }

    /**
     * Left empty; every reply this fragment sends for comes through the two-argument overload.
     */
    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override public void onSuccess(HotwireBaseResponse jsonObject, int requestID) {
        if (requestID == UPDATE_DEVICE_NAME_REQUEST_ID) {
            hideProgressDialog();
            // The rename counts as done only when the success field equals "true", ignoring case.
            // Any other reply only hides the dialog, with no message.
            if (jsonObject != null && jsonObject.getSuccess() != null && jsonObject
                    .getSuccess().equalsIgnoreCase("true")) {
                // getDeviceName is called before setName, so it receives the model with its old
                // name still set.
                tvDeviceNameHeader
                        .setText(hotwireUtil.getDeviceName(inputDeviceName, deviceModel));
                hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, hotwireUtil.getDeviceName(inputDeviceName, deviceModel));
                // Saving the name on the model makes the dialog's equality check skip a later
                // request for this same name.
                deviceModel.setName(inputDeviceName);
                // Reloads the set-top box list so other screens pick up the new name.
                hotwireUtil.Load_STBList(activity);

                if (getTargetFragment() != null) {
                    // The target gets RENAME_DEVICE_RESULT_CODE with no Intent.
                    getTargetFragment()
                            .onActivityResult(getTargetRequestCode(), RENAME_DEVICE_RESULT_CODE, null);
                }
            }
        }
        else if(requestID == SUPPORT_ITEM_ALL_ID)
        {
            hideProgressDialog();
            // The cast relies on this id having been sent with HelpAndFAQSupportAllResponseNew as
            // its response class.
            HelpAndFAQSupportAllResponseNew responseNew = (HelpAndFAQSupportAllResponseNew) jsonObject;
            moveToHelpFAQScreen(responseNew);
        }

    }

    private void moveToHelpFAQScreen(HelpAndFAQSupportAllResponseNew responseNew) {

        try {
            // Clearing the stored scroll positions makes the FAQ screen open without positions
            // held from an earlier visit.
            HotwireApplication.getInstance().faqScrollPosHold.clear();
            Intent mIntent = new Intent(activity, DashBoardInnerActivity.class);
            // DashBoardInnerActivity receives the fragment to open, its toolbar title, the
            // device-info flag and the fetched support data as the "model" extra.
            mIntent.putExtra("fragment_to_open", FaqFragment.IDENTIFIER);
            mIntent.putExtra("toolBarTitle", activity.getString(R.string.faq));
            mIntent.putExtra("IS_FROM_DEVICE_INFO", true);
            mIntent.putExtra("model", responseNew);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override public void onError(ErrorResponse errorResponse, int requestID) {
        // The dialog is hidden for every request id, but only a rename failure with a non-null
        // error shows the error dialog.
        hideProgressDialog();
        if (requestID == UPDATE_DEVICE_NAME_REQUEST_ID) {
            if (errorResponse != null) {
                Dialog mDialog = hotwireUtil
                        .createDialogNew(activity, RENAME_DEVICE_DIALOG_ID, this,
                                         activity.getString(R.string.txt_error), getString(R.string.txt_some_error_occurs),
                                         R.string.ok, R.string.cancel, false);
                mDialog.show();
            }
        }
    }

    @Override public void onNOInternet() {
        // A lost connection only hides the dialog, with no message to the user.
        hideProgressDialog();
    }




    @Override
    public void onDestroy() {
        // The target receives RESULT_OK on every destroy, including after it has already had
        // RENAME_DEVICE_RESULT_CODE from a successful rename.
        if (getTargetFragment() != null) {
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, null);

        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A child that reports RESULT_OK under this screen's code sets the toolbar title back to
        // the device's current name.
        if (Activity.RESULT_OK == resultCode && UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE == requestCode) {
            hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, deviceModel.getName());
        }

        // This branch reads the Intent's "UPDATED_DEVICE_LIST" extra, so a child sending
        // RESULT_CODE_UPDATE_DEVICE_LIST must pass an Intent. The device is found again by MAC
        // address, and the screen is redrawn only when a match exists.
        if (requestCode == DeviceInfoFragment.UPDATE_DEVICE_INFO_TITLE_REQUEST_CODE && resultCode == PairDeviceFragment.RESULT_CODE_UPDATE_DEVICE_LIST) {
            ArrayList<DeviceModel> list = data.getParcelableArrayListExtra("UPDATED_DEVICE_LIST");
            DeviceModel currentDevice = null;
            currentDevice = hotwireUtil.getCurrentDevice(list, deviceModel.getMacAddr());
            if (currentDevice != null) {
                drawUI(currentDevice);
            }
        }

        // The tab bar is hidden on every result. The cast to DashBoardInnerActivity sits in the
        // try, so under another host activity the exception is only logged.
        try {
            if (getActivity() != null) {
                ((DashBoardInnerActivity) getActivity()).showHideTab(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override public void onPositiveButtonClick(int dialogID, DialogInterface dialogInterface) {
        // OK only dismisses the rename error dialog; no retry is attempted.
        if (dialogID == RENAME_DEVICE_DIALOG_ID) {
            dialogInterface.dismiss();
        }
    }

    /**
     * Cancel does nothing here.
     */
    @Override public void onNegativeButtonClick(int dialogID, DialogInterface dialogInterface) {

    }
}
