/*
 * Renders one status screen for a service chosen by the toolbar title argument, filling its
 * headline, description, header image and call controls from a second argument that holds the
 * account's service state code. onCreateView reads both arguments and calls initViews, which binds
 * the views and then runs manageScreen followed by manageScreenBaseOnServices. The second pass
 * overwrites some texts and visibilities set by the first, so their order decides what the user
 * sees. The second pass also stores the number that the green call button later hands to the
 * dialer through a confirmation dialog and onPositiveButtonClick. onResume fixes orientation, sets
 * the toolbar title and, for two stored user types, disables back navigation, which onStop turns
 * back on; the contact button opens a contact form in a new activity and closes this screen's host
 * when that request returns.
 */
package com.cyvafen.fision.fragment.dashboard.tv;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.support.ContactUsFormFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;

/**
 * Shows the status screen for TV related services (Fision Go, Fision TV, Fision TV+, TV Everywhere),
 * Community and Auto Pay, depending on the title and the service state passed in the arguments.
 */
public class TvEquipmentStatusFragment extends BaseFragment implements View.OnClickListener, DialogButtonClickListener {
    /**
     * Identify called fragment
     */
    public static final String IDENTIFIER = TvEquipmentStatusFragment.class.getName();
    /**
     * Loggers Identifier
     */
    private static final String TAG = "TvEquipmentStatusFragme";
    /**
     * request for manager contact
     */
    private static final int CONTACT_MANAGER_REQUEST_ID = 1;
    /*
       Dialog for calling number from Installation texts
     **/
    private static final int CALL_BUTTON_DIALOG_ID = 5;
    /**
     * Context Field
     */
    private Context context;
    /**
     * Logo label that only the first title case of manageScreen makes visible; the other TV and
     * Community cases hide it.
     */
    private TextView mTvGoLogo;
    /**
     * Reused in the Community case as a full-width overlay on the header image that shows the
     * stored community name, with its compound drawables removed.
     */
    private TextView mTvEveryWhereText;
    private TextView mFisionTv;
    /**
     * Headline status text, such as installation required or service disconnected, set mainly by
     * manageScreenBaseOnServices.
     */
    private TextView mTvInstallationType;
    /**
     * Secondary text below the headline; manageScreen fills it for Community, and
     * manageScreenBaseOnServices shows, clears or hides it for the TV titles.
     */
    private TextView mTvDescription;
    private ImageView mHeaderImage;
    /**
     * Contact button; its clicks reach the contact case of onClick. Every branch of
     * manageScreenBaseOnServices that touches it sets it to GONE or INVISIBLE.
     */
    private TextView mTvContactManager;
    /**
     * Green call icon, shown and hidden together with mCallNumberLayout; tapping it opens the dial
     * dialog for mSetCustomerNumber.
     */
    private ImageView mCallButtonImage;
    private TextView mCallNumber;
    private TextView mInstallationSubtext;
    /**
     * Toolbar title from the "toolBarTitle" argument; it selects the branch in both screen methods
     * and is set as the toolbar title in onResume. It stays null when the fragment has no
     * arguments.
     */
    private String mTitleName;
    /**
     * Service state code from the "fragment_to_tv_equipment" argument, always compared
     * case-insensitively; when it is null, no state-specific text or call control is changed.
     */
    private String mServicesTypeScreen;
    /**
     * Main status content; hidden only in the Auto Pay case, where noStatementAvailable is shown
     * in its place.
     */
    private LinearLayout mConstraintLayout;
    private LinearLayout noStatementAvailable;
    private LinearLayout mCallNumberLayout;
    /**
     * Lead-in line shown only for disconnect states; other states make it INVISIBLE, which keeps
     * its layout space, unlike GONE.
     */
    private TextView mToReconnect;
    /**
     * Text just before the displayed number; it is set per state to finish the sentence, for
     * example "To upgrade call" or "please call" after the reconnect line.
     */
    private TextView mCallText;
    /**
     * Number that the green call button's dialog shows and passes to the dialer. It is assigned
     * only by manageScreenBaseOnServices and stays null for a state that no branch assigns.
     */
    private String mSetCustomerNumber;

    /**
     * Dispatches on the clicked view's id; initViews registers this fragment as the listener for
     * exactly the four ids handled here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.contact_button:
                // Collects the property manager's name and id, a fixed subject code, a subject
                // string and body text as extras for the activity started below.
                Bundle bundle = new Bundle();
                bundle.putString("manager_name_key", HotwireApplication.getInstance().getLoginResponse().getPropertyData().getManagerName());
                bundle.putString("manager_id_key", HotwireApplication.getInstance().getLoginResponse().getPropertyData().getMsaPropertyId());
                bundle.putBoolean("source", true);
                bundle.putString("subject_key", activity.getString(R.string.notconfigured));
                // Button-style title: the "contact" string, a space, then the manager name taken
                // from the cached login response.
                bundle.putString("Title", activity.getString(R.string.contact) + " " + HotwireApplication.getInstance().getLoginResponse().getPropertyData().getManagerName());
                bundle.putString("subject_code_key", "CONTACTACCOUNTMANAGER");
                // Opens a new DashBoardInnerActivity and tags the intent with the contact form's
                // identifier under "fragment_to_contact".
                Intent intent = new Intent(activity, DashBoardInnerActivity.class);
                bundle.putBoolean("body_boolean_key", true);
                bundle.putString("body_key", getString(R.string.assist_services));
                intent.putExtra("fragment_to_contact", ContactUsFormFragment.IDENTIFIER);
                intent.putExtras(bundle);
                // Uses CONTACT_MANAGER_REQUEST_ID so onActivityResult can recognise this return
                // and close the host.
                startActivityForResult(intent, CONTACT_MANAGER_REQUEST_ID);
                break;
            case R.id.call_button_green:
                // The dialog appears only when telephonyChecker returns true; otherwise the tap
                // has no effect here.
                if (hotwireUtil.telephonyChecker(activity)) {
                    // The dialog reports back to onPositiveButtonClick with CALL_BUTTON_DIALOG_ID,
                    // which dials mSetCustomerNumber, the same value shown in the message.
                    hotwireUtil.createDialogNew(activity, CALL_BUTTON_DIALOG_ID, this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + mSetCustomerNumber,
                            R.string.yes, R.string.cancel, true).show();
                }
                break;
            case R.id.call_button:
                // Same telephony gate as the green button, but the dialog is built from the care
                // number in its start-one format instead of the stored field.
                if (hotwireUtil.telephonyChecker(activity)) {
                    // Dialog id 6 shows the care number in the start-one format. The positive
                    // button passes the same care number to the dialer for this id.
                    hotwireUtil.createDialogNew(activity, 6, this, getString(R.string.open_dialer),
                            getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_START_ONE"),
                            R.string.yes, R.string.cancel, true).show();
                }
                break;
            // The survey button only logs a debug line; no navigation happens.
            case R.id.btn_schedule_home_my_fision:
                Logger.getInstance().LogD(TAG, "Schedule Home Survey");
                break;


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code for the contact request, including a cancel, finishes the host activity,
        // so returning from the contact form also closes this status screen.
        if (requestCode == CONTACT_MANAGER_REQUEST_ID) {
            activity.finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Host context kept for onResume's tablet check, the common_class helper and the Community
        // image load.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_tv_equipment_status, container, false);
        // Without arguments both fields stay null. manageScreen then matches no case, and
        // manageScreenBaseOnServices throws on its first title comparison and catches it, so the
        // views keep their inflated state.
        if (getArguments() != null) {
            mTitleName = getArguments().getString("toolBarTitle");
            mServicesTypeScreen = getArguments().getString("fragment_to_tv_equipment");

        }
        // reference assigning here
        initViews(view);
        // The returned view already holds every text and visibility, because initViews ran both
        // screen methods before this point.
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Phones are locked to portrait directly on the host, while tablets go through the
        // lockOrientation helper.
        if (!hotwireUtil.isTablet(context)) {
            // getActivity can return null once the fragment is detached; the null check skips the
            // orientation call in that case.
            Activity hostActivity = this.getActivity();
            if (hostActivity != null) {
                hostActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            hotwireUtil.lockOrientation(getActivity());
        }
        // The up button defaults to shown. A title equal to "Community" in any letter case hides
        // it, and a null title keeps the default.
        boolean toggleActionBar = true;
        if (mTitleName != null) {
            toggleActionBar = !mTitleName.equalsIgnoreCase("Community");
        }
        // The casts to DashBoardInnerActivity and the action bar calls below can throw; the catch
        // prints the trace, and every step after the failing one is skipped.
        try {
            // The title and the community-navigation check run only when the helper reports the
            // title as non-empty.
            if (hotwireUtil.isnotempty(mTitleName)) {
                ((DashBoardInnerActivity) getActivity()).setFragmentTitle(mTitleName);
                if (context != null) {
                    // When the action bar is present and isTitleBar says its title is not
                    // "Community", the helper's community navigation flag is cleared with
                    // setNavigateCommunityFrag(false).
                    common_class common_class = new common_class(context);
                    if (((DashBoardInnerActivity) getActivity()).getSupportActionBar() != null && !common_class
                            .isTitleBar(((DashBoardInnerActivity) getActivity()).getSupportActionBar(), "Community"))
                        common_class.setNavigateCommunityFrag(false);
                }
                // Debug log of the action bar title as it stands after setFragmentTitle.
                hotwireUtil.logs("aanalyse equip ", String.valueOf(((DashBoardInnerActivity) getActivity()).getSupportActionBar().getTitle()));
            }
            // User types "1" and "7", compared as strings from shared preferences, get the back
            // button disabled instead of the up-button toggle; onStop re-enables it for the same
            // two types.
            if ("1".equals(sharedPreference.getAppUserType())
                    || "7".equals(sharedPreference.getAppUserType())) {
                //disable back button for these user types
                hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, true);
            } else {
                //hide up button on the Community screen
                ((DashBoardInnerActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(toggleActionBar);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.getInstance().LogD(IDENTIFIER, "onStop");
        // Mirrors the check in onResume, so the back button disabled there is turned back on when
        // this screen stops, not left off for the next screen.
        if ("1".equals(sharedPreference.getAppUserType())
                || "7".equals(sharedPreference.getAppUserType())) {
            //enable back button again
            hotwireUtil.setBackButtonDisable((AppCompatActivity) activity, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only logs; the views and fields are not released here.
        Logger.getInstance().LogD(IDENTIFIER, "onDestroy");
    }

    /**
     * UI View References are assign in this method
     *
     * @param view of fragment
     */
    private void initViews(View view) {
        mHeaderImage = view.findViewById(R.id.header_image);
        mTvGoLogo = view.findViewById(R.id.tv_fision_go_logo);
        mTvEveryWhereText = view.findViewById(R.id.tv_every_ew_logo);
        mFisionTv = view.findViewById(R.id.tv_fision_tv_logo);
        mTvInstallationType = view.findViewById(R.id.txt_notConfigured);
        mTvDescription = view.findViewById(R.id.txt_configuremsg_green);
        mInstallationSubtext = view.findViewById(R.id.txt_installation_subtext);
        mTvContactManager = view.findViewById(R.id.contact_button);

        mCallNumberLayout = view.findViewById(R.id.call_number_layout);
        mCallButtonImage = view.findViewById(R.id.call_button_green);
        mCallText = view.findViewById(R.id.app_off_second_tv);
        mToReconnect = view.findViewById(R.id.to_reconnect_tv);
        mCallNumber = view.findViewById(R.id.call_number);
        // The plain call button needs no field, because only its listener is used after binding.
        ImageView mCallButton = view.findViewById(R.id.call_button);
        noStatementAvailable = view.findViewById(R.id.no_billing_statement__linearlayout);
        mConstraintLayout = view.findViewById(R.id.constraint_layout);
        // All four clickable views route to onClick, which tells them apart by id.
        mCallButton.setOnClickListener(this);
        mTvContactManager.setOnClickListener(this);
        mCallButtonImage.setOnClickListener(this);
        HotwireButton mBtnSheduleSurvey = view.findViewById(R.id.btn_schedule_home_my_fision);
        mBtnSheduleSurvey.setOnClickListener(this);
        // manageScreen must run first: manageScreenBaseOnServices then overwrites the headline,
        // description, subtext and call controls for many states. Swapping the two calls would let
        // the first pass's texts win instead.
        manageScreen();
        manageScreenBaseOnServices();
    }

    /**
     * This method is managing screen based on title
     */
    private void manageScreen() {
        // A null title becomes empty because a switch on a null String throws
        // NullPointerException; an empty title matches no case, so nothing changes.
        String title = mTitleName;
        if (title == null) {
            title = "";
        }
        // The String switch matches with equals, so it is case-sensitive. A title that differs
        // only in letter case skips every case here but still matches the case-insensitive checks
        // in manageScreenBaseOnServices.
        switch (title) {
            // Shows the logo and this title's header image, then picks the subtext from three
            // groups of state codes; a state in none of the groups leaves the layout's subtext
            // unchanged.
            case "Fision Go": {
                mConstraintLayout.setVisibility(View.VISIBLE);
                noStatementAvailable.setVisibility(View.GONE);
                mTvGoLogo.setVisibility(View.VISIBLE);
                mTvEveryWhereText.setVisibility(View.GONE);
                mFisionTv.setVisibility(View.GONE);
                mHeaderImage.setImageResource(R.drawable.img_fision_go_section);
                // Codes are matched case-insensitively, so a state of "disconnect" falls into this
                // first group and gets the subscription message.
                if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID") || (mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb")) ||
                        (mServicesTypeScreen.equalsIgnoreCase("Disconnect")))) {
                    // The message embeds mTitleName, so the exact title text passed in appears in
                    // the sentence.
                    mInstallationSubtext.setText(("To use the " + mTitleName + " streaming app, you must subscribe to Fision TV service (Digitial Access or higher tier)."));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("SURCOMP") ||
                        mServicesTypeScreen.equalsIgnoreCase("0SC") || mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") ||
                        mServicesTypeScreen.equalsIgnoreCase("NEEDS SURVEY"))) {
                    mInstallationSubtext.setText(("The Hotwire " + mTitleName + " is not available until your service has been installed."));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasStreaming") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_HAS_STREAMING") || mServicesTypeScreen.equalsIgnoreCase(" Fision Go Service Required screen"))) {

                    mInstallationSubtext.setText(("To use the " + mTitleName + " streaming app, you must have the Fision Go streaming service enabled on your account.\n" +
                            " Please call customer service to add Fision Go to your account."));
                }

                break;
            }
            // Same three state groups as the first case, but all logo labels are hidden, and the
            // header image and messages name this title's tier.
            case "Fision Tv+": {
                mConstraintLayout.setVisibility(View.VISIBLE);
                noStatementAvailable.setVisibility(View.GONE);
                mTvGoLogo.setVisibility(View.GONE);
                mTvEveryWhereText.setVisibility(View.GONE);
                mFisionTv.setVisibility(View.GONE);
                mHeaderImage.setImageResource(R.drawable.img_fision_tv_plus);
                if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID") || (mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb")) ||
                        (mServicesTypeScreen.equalsIgnoreCase("Disconnect")))) {
                    mInstallationSubtext.setText(("To use the " + mTitleName + " streaming app, you must subscribe to Fision TV+ service (Digitial Access or higher tier)."));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("SURCOMP") ||
                        mServicesTypeScreen.equalsIgnoreCase("0SC") || mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") ||
                        mServicesTypeScreen.equalsIgnoreCase("NEEDS SURVEY"))) {
                    mInstallationSubtext.setText(("The Hotwire " + mTitleName + " is not available until your service has been installed."));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasStreaming") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_HAS_STREAMING") || mServicesTypeScreen.equalsIgnoreCase(" Fision Go Service Required screen"))) {

                    mInstallationSubtext.setText(("To use the " + mTitleName + " streaming app, you must have the Fision TV+ streaming service enabled on your account.\n" +
                            " Please call customer service to add Fision TV+ to your account."));
                }
                break;
            }
            // Unlike the first two cases, "hasMrSubIdNoStb" is grouped with the install-pending
            // states here, and there is no group for the streaming states.
            case "Fision TV": {
                mConstraintLayout.setVisibility(View.VISIBLE);
                noStatementAvailable.setVisibility(View.GONE);
                mTvGoLogo.setVisibility(View.GONE);
                mTvEveryWhereText.setVisibility(View.GONE);
                mFisionTv.setVisibility(View.GONE);
                mHeaderImage.setImageResource(R.drawable.img_fision_tv);
                // The subscription message for this title spans three lines through embedded
                // newlines.
                if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") || mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID") || (mServicesTypeScreen.equalsIgnoreCase("Disconnect")))) {
                    mInstallationSubtext.setText(("To use the " + mTitleName + " guide, remote control and DVR* features, you must subscribe to Fision TV service.\n (Digitial Access or higher tier) \n (*DVR box required)  "));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("SURCOMP") ||
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") || mServicesTypeScreen.equalsIgnoreCase("0SC") ||
                        mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb"))) {
                    mInstallationSubtext.setText((" The " + mTitleName + " features are not available until your service has been installed."));
                }
                break;
            }
            // Only the subscription and install-pending groups apply here; "hasMrSubIdNoStb" and
            // the streaming states leave the subtext as the layout set it.
            case "TV Everywhere": {
                mConstraintLayout.setVisibility(View.VISIBLE);
                noStatementAvailable.setVisibility(View.GONE);
                mTvGoLogo.setVisibility(View.GONE);
                mTvEveryWhereText.setVisibility(View.GONE);
                mFisionTv.setVisibility(View.GONE);
                mHeaderImage.setImageResource(R.drawable.img_fision_tve);
                if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") || mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID") || (mServicesTypeScreen.equalsIgnoreCase("Disconnect")))) {
                    mInstallationSubtext.setText(("To use your Hotwire account to access network provider apps on this device, you must subscribe to Fision TV service. (Digitial Access or higher tier)."));
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("SURCOMP") ||
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") || mServicesTypeScreen.equalsIgnoreCase("0SC"))) {
                    mInstallationSubtext.setText(("The TV Everywhere apps are not available until your service has been installed."));
                }
                break;
            }
            // Community shows the overlay label on a header image loaded from the stored
            // background URL, and writes its state text into mTvDescription rather than the
            // subtext.
            case "Community": {
                mConstraintLayout.setVisibility(View.VISIBLE);
                noStatementAvailable.setVisibility(View.GONE);

                mTvGoLogo.setVisibility(View.GONE);
                mTvEveryWhereText.setVisibility(View.VISIBLE);
                mTvEveryWhereText.setCompoundDrawables(null, null, null, null);
                // The header keeps a 0.56 height-to-width ratio of the screen width; for example,
                // a width of 1080 gives 604.8, truncated to 604 by the int cast.
                int width = HotwireUtil.getwidth(getActivity());
                int height = (int)(width * 0.56);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
                mHeaderImage.setLayoutParams(layoutParams);
                // The overlay gets the same size as the image, so its tinted background covers the
                // header image exactly.
                mTvEveryWhereText.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
                mTvEveryWhereText.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.background_blur_color_community_v2));

                // TextUtils.isEmpty treats null and empty alike, so either one falls back to
                // showing the title itself.
                if (!TextUtils.isEmpty(sharedPreference.getCommunity())) {
                    mTvEveryWhereText.setText(sharedPreference.getCommunity());
                } else {
                    mTvEveryWhereText.setText(mTitleName);
                }
                mTvEveryWhereText.setGravity(Gravity.CENTER);
                mTvEveryWhereText.setAllCaps(true);
                mFisionTv.setVisibility(View.GONE);
                // A non-empty stored URL is loaded into the header image; otherwise the helper
                // gets an empty URL with the community banner drawable among its extra arguments.
                if (sharedPreference.getBackgroundPicUrl().length() > 0) {
                    hotwireUtil.picassoGlobal(context, mHeaderImage, sharedPreference.getBackgroundPicUrl(), R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0, 0, 0);
                } else {
                    hotwireUtil.picassoGlobal(context, mHeaderImage, "", R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0,R.drawable.img_community_banner,1);
                }
                // Only "NO_HAVE_IPTV" and "Disconnect" land here; "NO_COMMUNITY" has its own
                // branch below.
                if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") || (mServicesTypeScreen.equalsIgnoreCase("Disconnect")))) {
                    mTvDescription.setText(("To use the " + mTitleName + " streaming app, you must subscribe to Fision TV service (Digitial Access or higher tier)."));
                    // Inside this case the title equals "Community", so this branch runs: it hides
                    // the subtext and replaces the text set on the line above with a lower-cased
                    // account message.
                    if (mTitleName.equals("Community")) {
                        mInstallationSubtext.setVisibility(View.GONE);
                        mTvDescription.setText("To use the " + mTitleName.toLowerCase() + " feature you must have an active Hotwire account.");
                    }
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("SURCOMP") || mServicesTypeScreen.equalsIgnoreCase("0SC"))) {
                    if (mTitleName.equals("Community")) {
                        mTvDescription.setText(("This feature is not available until your service has been installed."));
                    } else {
                        mTvDescription.setText(("This app is not available until your service has been installed."));
                    }
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasStreaming"))) {
                    mTvDescription.setText(("To use the " + mTitleName + " streaming app, you must have the Fision Go streaming service enabled on your account.\n" +
                            " Please call customer service to add Fision Go to your account."));
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("NO_COMMUNITY")) {
                    if (mTitleName.equals("Community")) {
                        mTvDescription.setText(("This feature is not available for your account."));
                    }
                }

                break;
            }
            case "Auto Pay": {
                // Auto Pay swaps the main content for the no-statement panel and leaves every
                // other view as inflated.
                noStatementAvailable.setVisibility(View.VISIBLE);
                mConstraintLayout.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Manage screen base on current status of services
     */

    private void manageScreenBaseOnServices() {
        // A null title throws on the first equalsIgnoreCase; the catch prints the trace, and
        // nothing in this method is applied.
        try {
            // subText starts empty and is assigned only in the third TV-title branch; the non-TV
            // fallback further down reads it.
            String subText = "";
            // The first stage sets the headline and description for each TV title; the second
            // stage, from the title check after the log call, sets the call controls.
            if (mTitleName.equalsIgnoreCase("Fision Go")) {
                // Install-pending codes, including "0SN", which manageScreen does not test, show
                // the services-tab hint as the description.
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR")
                                || mServicesTypeScreen.equalsIgnoreCase("0SN") || mServicesTypeScreen.equalsIgnoreCase("0SC") ||
                                mServicesTypeScreen.equalsIgnoreCase("SURCOMP")
                )) {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvInstallationType.setText("Installation Required");
                    mTvDescription.setText("Tap on the Services tab below to view the status of your Services.");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV")) {
                    mTvDescription.setText("");
                    mTvInstallationType.setText("Fision TV Service Required");
                    mTvDescription.setVisibility(View.GONE);
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_HAS_STREAMING")) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision Go Service Required");
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID"))) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("hasStreaming")) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision Go Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {
                    mTvDescription.setText("");
                    mTvInstallationType.setText("Service Disconnected");
                    mTvDescription.setVisibility(View.GONE);
                }
            } else if (mTitleName.equalsIgnoreCase("Fision Tv+")) {
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR")
                                || mServicesTypeScreen.equalsIgnoreCase("0SN") || mServicesTypeScreen.equalsIgnoreCase("0SC")
                                || mServicesTypeScreen.equalsIgnoreCase("SURCOMP"))) {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvInstallationType.setText("Installation Required");
                    mTvDescription.setText("Tap on the Services tab below to view the status of your Services.");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV")) {
                    mTvDescription.setText("");
                    mTvInstallationType.setText("Fision TV Service Required");
                    mTvDescription.setVisibility(View.GONE);
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_HAS_STREAMING")) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV+ Service Required");
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb") ||
                        mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID"))) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("hasStreaming")) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV+ Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {
                    mTvDescription.setText("");
                    mTvInstallationType.setText("Service Disconnected");
                    mTvDescription.setVisibility(View.GONE);
                }
            } else if (mTitleName.equalsIgnoreCase("Fision TV")) {

                // For this title, "hasMrSubIdNoStb" counts as install pending, and only this
                // branch assigns subText.
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") || mServicesTypeScreen.equalsIgnoreCase("0SN")
                                || mServicesTypeScreen.equalsIgnoreCase("SURCOMP") || mServicesTypeScreen.equalsIgnoreCase("0SC") || mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb")
                )) {
                    subText = "The Fision TV features are not available until your service has been installed.";
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvDescription.setText("Tap on the Services tab below to view the status of your Services.");
                    mTvInstallationType.setText("Installation Required");
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") || mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID"))) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {

                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Service Disconnected");
                }

            } else if (mTitleName.equalsIgnoreCase("TV Everywhere")) {
                // Same grouping as the branch above, with a singular "Service tab" hint.
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR")
                                || mServicesTypeScreen.equalsIgnoreCase("0SN") || mServicesTypeScreen.equalsIgnoreCase("0SC")
                                || mServicesTypeScreen.equalsIgnoreCase("SURCOMP") || mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb")
                )) {
                    mTvDescription.setVisibility(View.VISIBLE);
                    mTvInstallationType.setText("Installation Required");
                    mTvDescription.setText("Tap on the Service tab below to view the status of your Services.");
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV") || mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID"))) {
                    mTvDescription.setText("");
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Fision TV Service Required");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {
                    mTvDescription.setVisibility(View.GONE);
                    mTvInstallationType.setText("Service Disconnected");
                    mTvDescription.setText("");
                }
            }
            // Logged at error level on every call, whether or not any branch matched.
            Log.e(TAG, "manageScreenBaseOnServices: " + mTitleName);
            // Call controls for the four TV titles, matched case-insensitively; any other title,
            // including Community and Auto Pay, goes to the else branch, which also sets the
            // headline.
            if (mTitleName.equalsIgnoreCase("TV Everywhere") || mTitleName.equalsIgnoreCase("Fision TV") || mTitleName.equalsIgnoreCase("Fision Go") || mTitleName.equalsIgnoreCase("Fision Tv+")) {
                // "0SC" and "0SN" match none of these branches, so for those states the call
                // controls keep whatever the layout set.
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR") || mServicesTypeScreen.equalsIgnoreCase("SURCOMP") || mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb")
                )) {
                    // Install-pending states hide every call control, yet still store a fixed
                    // number literal in both the field and the number text.
                    mCallNumberLayout.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = "(555) 555-0100";
                    mCallNumber.setText("(555) 555-0100");
                    mCallButtonImage.setVisibility(View.GONE);
                    mTvContactManager.setVisibility(View.GONE);


                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV")) {

                    // The dialog and dialer get the brace format, while the on-screen number uses
                    // the dash-separated format of the same care number.
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("To upgrade call");

                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_MR_SUB_ID")) {
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("To upgrade call");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {
                    // Disconnect shows the reconnect lead-in, and "please call" continues that
                    // sentence before the number.
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.VISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mToReconnect.setText("To reconnect your services,");
                    mCallText.setText("please call");
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("HAS_IPTV_AND_NO_HAS_STREAMING"))) {
                    // The missing-streaming state uses the short lead-in "call".
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("call");
                }
            } else {
                // Non-TV titles: "NEEDSUR" and "0SN" set the install headline and hide every call
                // control.
                if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("NEEDSUR")
                                || mServicesTypeScreen.equalsIgnoreCase("0SN"))) {
                    mTvInstallationType.setText(getString(R.string.installationRequired));

                    // Community takes its subtext from a string resource; any other title gets
                    // subText.
                    if (mTitleName.equals("Community")) {
                        mInstallationSubtext.setText(getString(R.string.featured_not_installed));
                    } else {
                        mInstallationSubtext.setText(subText);
                    }
                    mTvDescription.setText("Tap on the Service tab below to view the status of your Services.");
                    mCallNumberLayout.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = "(555) 555-0100";
                    mCallNumber.setText("(555) 555-0100");
                    mCallButtonImage.setVisibility(View.GONE);
                    mTvContactManager.setVisibility(View.GONE);

                } else if (mServicesTypeScreen != null && (
                        mServicesTypeScreen.equalsIgnoreCase("SURCOMP")
                                || mServicesTypeScreen.equalsIgnoreCase("0SC") || mServicesTypeScreen.equalsIgnoreCase("NO_COMMUNITY")
                )) {
                    // "NO_COMMUNITY" shares this branch with the install codes, but sets the
                    // not-available headline and hides the subtext instead of showing the install
                    // text.
                    if (mServicesTypeScreen.equalsIgnoreCase("NO_COMMUNITY") ){
                        mTvInstallationType.setText(getString(R.string.community_not_available));
                        mInstallationSubtext.setVisibility(View.GONE);
                    }else{
                        mTvInstallationType.setText(getString(R.string.installationRequired));
                        mInstallationSubtext.setVisibility(View.VISIBLE);
                        mInstallationSubtext.setText(("This feature is not available until your service has been installed"));
                        mTvDescription.setText("Tap on the Service tab below to view the status of your Services.");
                    }


                    // Both paths hide the number row, icon and reconnect line.
                    mCallNumberLayout.setVisibility(View.GONE);
                    mCallButtonImage.setVisibility(View.GONE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);

                    // The contact label is built from the cached manager name, but the button ends
                    // INVISIBLE, keeping its space without being tappable.
                    String buttonText = getString(R.string.contact) + " " + HotwireApplication.getInstance().getLoginResponse().getPropertyData().getManagerName();
                    mTvContactManager.setText(buttonText != null ? buttonText : "");
                    mTvContactManager.setVisibility(View.INVISIBLE);
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("NO_HAVE_IPTV")) {
                    // Same call controls and number formats as the TV-title branch for this state.
                    mTvInstallationType.setText("Fision TV Service Required");
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("To upgrade call");
                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("Disconnect")) {


                    // In this branch both the stored and displayed numbers use the dash-separated
                    // format, unlike the brace format used for the TV titles.
                    mTvInstallationType.setText("Service Disconnected");
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mToReconnect.setVisibility(View.VISIBLE);
                    mCallText.setText("please call");


                } else if (mServicesTypeScreen != null && mServicesTypeScreen.equalsIgnoreCase("hasMrSubId&NEEDSUR")) {


                    // Combined state "hasMrSubId&NEEDSUR": an install headline with a survey
                    // description, and the call controls stay visible.
                    mInstallationSubtext.setVisibility(View.VISIBLE);
                    mTvInstallationType.setText(getString(R.string.installationRequired));
                    mInstallationSubtext.setText(getString(R.string.featured_not_installed));
                    mTvDescription.setText(R.string.need_servey_desc);
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity,"FORMAT_TYPE_DASH_SEPARATOR");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);

                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasMrSubId&SURCOMP") ||
                        mServicesTypeScreen.equalsIgnoreCase("hasMrSubIdNoStb"))) {
                    // "hasMrSubIdNoStb" reaches this branch only for non-TV titles, since the TV
                    // titles take their own branch above.
                    mTvInstallationType.setText(getString(R.string.installationRequired));
                    mInstallationSubtext.setText(("The Fision TV features are not available until your service has been installed."));
                    mTvDescription.setText("Tap on the Service tab below to view the status of your Services.");
                    mCallNumberLayout.setVisibility(View.GONE);
                    mCallButtonImage.setVisibility(View.GONE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    String buttonText = getString(R.string.contact) + " " + HotwireApplication.getInstance().getLoginResponse().getPropertyData().getManagerName();
                    mTvContactManager.setText(buttonText != null ? buttonText : "");
                    mTvContactManager.setVisibility(View.INVISIBLE);
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase("hasStreaming"))) {
                    // The missing-streaming state hides the subtext and uses the lead-in "Call "
                    // with a trailing space before the number.
                    mTvInstallationType.setText("Fision Go Service Required");
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("Call ");
                    mInstallationSubtext.setVisibility(View.GONE);
                } else if (mServicesTypeScreen != null && (mServicesTypeScreen.equalsIgnoreCase(" Fision Go Service Required screen"))) {
                    mTvInstallationType.setText("Fision Go Service Required");
                    mCallNumberLayout.setVisibility(View.VISIBLE);
                    mCallButtonImage.setVisibility(View.VISIBLE);
                    mTvContactManager.setVisibility(View.GONE);
                    mToReconnect.setVisibility(View.INVISIBLE);
                    mSetCustomerNumber = hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR");
                    mCallNumber.setText(hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_DASH_SEPARATOR"));
                    mCallText.setText("Call ");
                    mInstallationSubtext.setVisibility(View.GONE);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPositiveButtonClick(int id, DialogInterface dialogInterface) {
        // The dialog is dismissed before the dialer opens, so it is not left showing when the user
        // returns.
        dialogInterface.dismiss();
        // The dialog id and the number are passed together. The id tells the helper which
        // button opened the dialog; id 6 dials the care number shown in its dialog.
        String number = id == 6 ? hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_START_ONE") : mSetCustomerNumber;
        // For CALL_BUTTON_DIALOG_ID the helper receives mSetCustomerNumber as the state branch
        // left it.
        hotwireUtil.openDialerForEquipment(activity,id,number);
    }

    /**
     * Cancel needs no action in this fragment.
     */
    @Override
    public void onNegativeButtonClick(int id, DialogInterface dialogInterface) {

    }

}
