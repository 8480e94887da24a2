/*
 * Shared base for fragments built on the YouTube player fragment. It binds the host activity as
 * login, toolbar-title and screen-switch listener, manages progress dialogs and a shimmer
 * placeholder, and holds helpers for statement dates, appointment text and support content. The
 * lifecycle drives the shared state. onCreate and onResume re-read getActivity() through
 * setActivityAndListener, and onCreate reads the current toolbar title. onSaveInstanceState stores
 * that title with the fresh flag, and onActivityCreated restores both and pushes the title back to
 * the activity. The progress dialogs are created lazily, reused by the show overloads and
 * dismissed together by hideProgressDialog.
 */
package com.cyvafen.fision.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.youtube.player.YouTubePlayerFragment;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.SplashActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.FragmentChangeWithParamListener;
import com.cyvafen.fision.interfaces.ToolbarTitleChangeListner;
import com.cyvafen.fision.interfaces.UserLoginInterface;
import com.cyvafen.fision.model.commonResponse.SupportItemDataResponse;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.response_models_v2.GetBillingStatementDateList;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.ProgressDialogUtils;
import com.cyvafen.fision.util.ProgressDialogwithTextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Base Fragment provide common actions of the app
 * */
public class BaseFragmentv2 extends YouTubePlayerFragment implements Const {


    /**
     * App root tag
     */
    public static final String ROOT_TAG = "HOTWIRE";

    /**
     * Fragment root tag
     */
    private static final String BACK_STACK_ROOT_TAG = "root_fragment";

    /**
     * Screen switch listener
     */
   protected FragmentChangeListener fragmentChangeListener;

   /**
    * Set in onCreate only when the host activity implements this interface; otherwise it stays
    * null.
    */
   protected FragmentChangeWithParamListener fragmentChangeWithParamListener;

    public final int timeout = 10000;
    /**
     * Bound from the host activity in setActivityAndListener; onCreate and setAutoTitle call it
     * without a null check, so the host is expected to implement this interface.
     */
    public ToolbarTitleChangeListner toolbarTitleChangeListner;
    /**
     * Preference for storing constants on the Phone
     */
    protected HotwireSharedPreference sharedPreference;
    /**
     * Shared by the show overloads; those without a message create it on first use, while the
     * overload taking a message only shows it if it already exists.
     */
    public ProgressDialogUtils progressDialog;
    /**
     * Created on the first showProgressDialogwithText call using that call's text; later calls
     * only replace its text.
     */
    public ProgressDialogwithTextUtils progressDialogwithTextUtils;
    /**Used in compareDate method*/
    private Date mLatestDate;
    /**
     * View states offered to subclasses: loading, data shown, no data.
     */
    public static final int LOADING = 0;
    public static final int SHOW_DATA = 1;
    public static final int NO_DATA = 2;
    /**
     * Shimmer placeholder attached by showProgressDialog(View, Context, boolean); it is set
     * together with rootLayout while attached and both are cleared on removal.
     */
    public View shimmerView;
    RelativeLayout rootLayout;

    /**
     * App util
     */
    protected final HotwireUtil hotwireUtil = HotwireUtil.getInstance();

    /**
     * User Login interface listener
     */
    protected UserLoginInterface userLoginInterface = null;

    /**
     * Active activity
     */
    protected Activity activity;

    /**
     * To know if the fragment created as fresh start
     */
    protected boolean isFresh = true;

    /**
     * To set title by the fragment
     */
    protected boolean handleTitleAuto = true;

    /**
     * Fragment own title
     */
    private String toolBarTitle = "";
    private static final String TAG = "BaseFragment";

    private boolean isVisible;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (activity != null) {
            Logger.getInstance().LogD(TAG, "onCreate " + activity.toString());
        }

        if (savedInstanceState == null && activity != null) {
            Logger.getInstance().LogD(TAG, "onCreate - Saved Instance is null " + activity.toString());
        }


        // A saved state means the fragment is being recreated rather than started fresh.
        if (savedInstanceState != null) {
            isFresh = false;
        }

        //Need this if the activity comes to Foreground
        setActivityAndListener();
        // Built after setActivityAndListener so it is bound to the activity just read.
        sharedPreference = new HotwireSharedPreference(activity);
        //Read the current toolbar title
        toolBarTitle = toolbarTitleChangeListner.getToolBarTitle();

        // The cast is made only when the host implements the interface, so the catch is not
        // reached in normal flow.
        if (activity instanceof FragmentChangeWithParamListener) {
            try {
                fragmentChangeWithParamListener = (FragmentChangeWithParamListener) activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * Limits the EditText to the given length
     */
    public static void setEditTextMaxLength(EditText editText, int length) {

        // A LengthFilter caps typed and pasted input, e.g. a length of 10 allows at most ten
        // characters; setting filters replaces any the field already had, and a null field is
        // ignored.
        try {
            if (editText != null)
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reuses an existing dialog: if no other overload has created one yet, nothing is shown,
     * and a dialog already on screen keeps its old message.
     */
    public void showProgressDialog(String message) {

        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.setMessage(message);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * Creates the shared dialog with the circular style on first call and shows it as
     * non-cancelable; a dialog already showing is left alone, so repeated calls do not stack.
     */
    public void showProgressDialog() {

        try {

            Logger.getInstance().LogD(TAG, "showProgressDialog : " + activity.toString());

            if (progressDialog == null) {
                progressDialog = new ProgressDialogUtils(activity, R.style.CircularProgressNew);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);

                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * Toggles a shimmer placeholder inside view instead of a dialog. With loadingFlag true it
     * inflates the shimmer layout at full size and adds it to view; with false it removes it and
     * clears both fields. It only adds when nothing is attached, so a second true call adds no
     * duplicate, and a false call with nothing attached does nothing.
     */
    public void showProgressDialog(View view, Context mContext, boolean loadingFlag) {

        try {

            if(rootLayout == null && shimmerView == null && loadingFlag ){
                LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                shimmerView = vi.inflate(R.layout.services_shimmer_layout, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                shimmerView.setLayoutParams(params);
                // view must be a RelativeLayout; any failure here is caught and recorded below.
                rootLayout = (RelativeLayout) view;
                rootLayout.addView(shimmerView);
            }
            else {
                if(rootLayout != null && shimmerView !=null && !loadingFlag) {

                    rootLayout.removeView(shimmerView);
                    rootLayout=null;
                    shimmerView = null;
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * Same as the no-argument overload, but the caller chooses whether back press cancels the
     * dialog; the flag only applies when the dialog is not already showing.
     */
    public void showProgressDialog(boolean setCancelable) {

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogUtils(activity, R.style.CircularProgressNew);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(setCancelable);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * This dialog is separate from progressDialog; its text is updated on every call, even while
     * showing, but the cancelable flag only applies when it is shown anew.
     */
    public void showProgressDialogwithText(boolean setCancelable, String text) {

        try {
            if (progressDialogwithTextUtils == null) {
                progressDialogwithTextUtils = new ProgressDialogwithTextUtils(activity, R.style.CircularProgressNew, text);
            }

            if (progressDialogwithTextUtils!=null) {
                progressDialogwithTextUtils.SetTexttoProgressBar(text);
            }

            if (!progressDialogwithTextUtils.isShowing()) {
                progressDialogwithTextUtils.setCancelable(setCancelable);
                progressDialogwithTextUtils.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * Dismisses whichever of the two dialogs is showing; both objects are kept so later show calls
     * can reuse them.
     */
    public void hideProgressDialog() {

        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            if (progressDialogwithTextUtils != null && progressDialogwithTextUtils.isShowing()) {
                progressDialogwithTextUtils.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Get those variables after the activity is created
        if (savedInstanceState != null) {
            // Restores the values written by onSaveInstanceState; the saved title replaces the one
            // read from the toolbar in onCreate.
            isFresh = savedInstanceState.getBoolean("isFresh", true);
            toolBarTitle = savedInstanceState.getString("title");
        }
        sharedPreference = new HotwireSharedPreference(activity);

        setAutoTitle();
    }

    /**
     * Auto sets the activity title, while resuming the app
     * */
    private void setAutoTitle() {

        // Skipped when a subclass turns off handleTitleAuto or no title is known, e.g. a restored
        // bundle without a title key yields null here.
        if (handleTitleAuto && toolBarTitle != null) {
            toolbarTitleChangeListner.onTitleChange(toolBarTitle);
        }

    }

    @Override
    public void onResume() {
        super.onResume();


        isVisible = false;

        // Re-binds the listeners to the activity returned now, so they follow the current host
        // after a pause.
        setActivityAndListener();

        setAutoTitle();

        //Refresh token for the HTTP requests
        HotwireNetworkRequest.refreshToken(sharedPreference,activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored as false so that a restored fragment reads isFresh as false in onActivityCreated.
        outState.putBoolean("isFresh", false);
        outState.putString("title", toolBarTitle);

    }

    @Override
    public void onPause() {
        isFresh = false;
        isVisible = true;



        // Hides the soft keyboard when any view in the activity has focus, before the superclass
        // pause runs.
        View view = activity.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager)  activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.onPause();


    }

    /**
     * Get the latest activity and make ready the listener
     */
    private void setActivityAndListener() {
        // A listener is replaced only when this activity implements its interface; otherwise the
        // earlier binding stays.
        activity = getActivity();

        if (activity instanceof UserLoginInterface) {
            userLoginInterface = (UserLoginInterface) activity;
        }

        if (activity instanceof ToolbarTitleChangeListner) {
            toolbarTitleChangeListner = (ToolbarTitleChangeListner) activity;
        }

        if (activity instanceof FragmentChangeListener) {
            try {
                fragmentChangeListener = (FragmentChangeListener) activity;
            } catch (ClassCastException e) {
                e.printStackTrace();
            }
        }


    }


    /**
     * To check if the user is logged in or not
     * @return true if the user is logged in
     */
    boolean isUserLoggedIn() {

        // Delegates to the host activity; userLoginInterface is set only when the activity
        // implements UserLoginInterface.
        return userLoginInterface.isUserLoggedIn();
    }


    /**
     * Returns the newest statement date as yyyy-MM-dd. Each statement date is cut at its first
     * space, so a trailing time part is dropped before parsing. The date is kept when it is later
     * than the best so far. An unparsable date stops the scan, and the best date found up to then
     * is returned. An empty list makes get(0) throw, and that exception is not caught here.
     */
    public String compareDate(List<GetBillingStatementDateList.StatementList> mGetBillingStatementDateList) {
        SimpleDateFormat simpleDateFormat = null;
        try {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            mLatestDate = simpleDateFormat.parse(mGetBillingStatementDateList.get(0).getStatementDate().split(" ")[0]);

            // Starts at index 1 because element 0 seeds mLatestDate; on ties the earlier entry is
            // kept, since only a strictly later date replaces it.
            for (int i = 1; i < mGetBillingStatementDateList.size(); i++) {
                Date mDate = simpleDateFormat.parse(mGetBillingStatementDateList.get(i).getStatementDate().split(" ")[0]);
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTime(mLatestDate);
                cal2.setTime(mDate);
                if (cal1.before(cal2)) {
                    mLatestDate = mDate;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // An empty string is returned when no date has been parsed into mLatestDate.
        if (mLatestDate != null && simpleDateFormat != null) {
            return simpleDateFormat.format(mLatestDate);
        } else {
            return "";
        }
    }

    /**
     * Restarts the app from the splash screen
     */
    protected void restartApplication() {
        // NEW_TASK with CLEAR_TASK starts the splash screen in a fresh task and drops the current
        // activity stack; Stb_Reset is passed as false, and finish() then ends this activity.
        Intent intent = new Intent(activity, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra("Stb_Reset", false);
        startActivity(intent);
        activity.finish();
    }

    /**
     * True only while the shared progressDialog is on screen; the text dialog and the shimmer are
     * not counted.
     */
    public boolean getProgressVisibility() {
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * This method builds the detail text about the Appointment.
     * @param rssAppointmentData object of rss appointment details
     */
    public String methodToShowRSSDetailText(RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData) {
        String returnValue;
        // Matching is exact and case-sensitive, and a null propertyConsultationType makes the
        // switch throw. For the four combined types, an In-Home Visit consultation (any case)
        // yields the arrival text and anything else yields the call text. VIRTUAL_VISIT always
        // yields the call text, and any other type falls back to jobDetailText.
        switch (rssAppointmentData.propertyConsultationType) {
            case "NONE":
            case "VIRTUAL_OR_IN_HOME_VISIT":
            case "VIRTUAL_OR_IN_HOME_VISIT_SPLIT":
            case "VITRUAL_OR IN_HOME_VISIT":
                if ("In-Home Visit".equalsIgnoreCase(rssAppointmentData.consultationType)) {
                    returnValue =   "arrive at your door";
                    break;
                } else {
                    returnValue = methodToCallYouWithNumberText(rssAppointmentData.consultationPhone);
                    break;
                }
            case "VIRTUAL_VISIT":
                returnValue = methodToCallYouWithNumberText(rssAppointmentData.consultationPhone);
                break;
            default:
                returnValue =rssAppointmentData.jobDetailText;
                break;
        }

        return returnValue;
    }

    /**
     * This method builds the detail message for the Virtual visit type with the given number.
     * @param phoneNumber consultation phone number.
     * @return virtual visit detail message with the phone number
     */
    public String methodToCallYouWithNumberText(String phoneNumber) {
        // With a null or empty number the text is just "call you"; otherwise the number is
        // appended after formatting by HotwireUtil.formatNumbersAsCode.
        String returnValue = "call you";
        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            returnValue = "call you at " + HotwireUtil.formatNumbersAsCode(phoneNumber);
        }
        return returnValue;
    }

    /**
     * This method is used to check detail message for the Virtual visit type with out number.
     * @return true if detail message is available with out number.
     * @param rssAppointmentData object of rss appointment details
     */
    public boolean isAlternateDetailText(RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData) {
        // True only when there is no consultation type (null or None in any case), no phone
        // number, and the property type is not VIRTUAL_VISIT. For example, type None, an empty
        // phone and property NONE gives true, while the same values with property VIRTUAL_VISIT
        // give false.
        return (rssAppointmentData.consultationType == null || rssAppointmentData.consultationType.equalsIgnoreCase("None"))
                && (rssAppointmentData.consultationPhone == null || rssAppointmentData.consultationPhone.isEmpty())
                && !rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_VISIT");
    }

    /**
     * This method used to open Support page according to its type, YOUTUBE, PDF, HTML.
     * @param itemData object of support storepage data
     */
    public void openPDFArticleYouTube(SupportItemDataResponse.SupportItemData itemData) {

        //handing here for PDF,YOUTUBE,Text Article

        switch (itemData.getTypeCode()) {

            // PDFs open in a viewer fragment added on the current activity. subpath is the text
            // after the last slash of the content URL, e.g. content ending in /guide.pdf gives
            // guide.pdf.
            case "PDFFILE":
                Fragment googleDocumentViewerFragment = new PDfViewerAndDownloaderFragment();
                Bundle args = new Bundle();
                args.putString("file_url", itemData.getContent());
                args.putString("subpath", itemData.getContent().substring(itemData.getContent().lastIndexOf("/") + 1));
                googleDocumentViewerFragment.setArguments(args);
                // The host activity must be an AppCompatActivity for this cast.
                hotwireUtil.addFragment((AppCompatActivity) activity, googleDocumentViewerFragment, itemData.getTitle(), true, true);
                break;
            // For videos the content is the video id passed to the player activity, along with the
            // title.
            case "YOUTUBEVIDEO":
                Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                intent.putExtra("videoId", itemData.getContent());
                intent.putExtra("title", itemData.getTitle());
                activity.startActivity(intent);
                break;
            // HTML articles and FAQs share one viewer; the content is the HTML itself, and the
            // screen is titled with the article string.
            case "HTMLARTICLE":
            case "FAQ":
                Fragment htmlTextViewerFragment = new HtmlTextViewerFragment();
                Bundle argsTextViewer = new Bundle();
                argsTextViewer.putString(HtmlTextViewerFragment.ARTICLE_CONTENT_ID, itemData.getContent());
                htmlTextViewerFragment.setArguments(argsTextViewer);
                hotwireUtil.addFragment((AppCompatActivity) activity, htmlTextViewerFragment, activity.getString(R.string.article), true, true);
                break;
            // Unknown type codes are ignored; a null type code makes the switch throw.
            default:
                break;
        }

    }


    /**
     * This method used to open SupportStore page according to its type for dashboard, YOUTUBE, PDF, HTML.
     * @param itemData object of support storepage data
     */
    public void openPDFArticleYouTubeForDashboard(SupportItemDataResponse.SupportItemData itemData) {

        //handing here for PDF,YOUTUBE,Text Article

        switch (itemData.getTypeCode()) {

            // Unlike openPDFArticleYouTube, this method opens PDF and HTML items in a new
            // DashBoardInnerActivity. That activity is told which fragment to show through
            // fragment_to_contact and receives the same arguments plus a Title extra.
            case "PDFFILE":
                Bundle argPDF = new Bundle();
                argPDF.putString("file_url", itemData.getContent());
                argPDF.putString("subpath", itemData.getContent().substring(itemData.getContent().lastIndexOf("/") + 1));
                argPDF.putString("Title", itemData.getTitle());
                Intent dashboardMenuIntentPDF = new Intent(activity, DashBoardInnerActivity.class);
                dashboardMenuIntentPDF.putExtra("fragment_to_contact",
                    PDfViewerAndDownloaderFragment.IDENTIFIER);
                dashboardMenuIntentPDF.putExtras(argPDF);
                startActivity(dashboardMenuIntentPDF);
                break;
            // Videos open the player activity exactly as in openPDFArticleYouTube.
            case "YOUTUBEVIDEO":
                Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                intent.putExtra("videoId", itemData.getContent());
                intent.putExtra("title", itemData.getTitle());
                activity.startActivity(intent);
                break;
            // Article content and the article title string are passed as extras for the viewer
            // fragment inside the dashboard screen.
            case "HTMLARTICLE":
            case "FAQ":
                Bundle arg=new Bundle();
                arg.putString(HtmlTextViewerFragment.ARTICLE_CONTENT_ID, itemData.getContent());
                arg.putString("Title", activity.getString(R.string.article));
                Intent dashboardMenuIntent = new Intent(activity, DashBoardInnerActivity.class);
                dashboardMenuIntent.putExtra("fragment_to_contact",
                    HtmlTextViewerFragment.IDENTIFIER);
                dashboardMenuIntent.putExtras(arg);
                startActivity(dashboardMenuIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Like showProgressDialog(boolean), but also sets whether touching outside the dialog cancels
     * it; both flags only apply when the dialog is not already showing.
     */
    public void showProgressDialog(boolean cancelable, boolean cancelableOutSide) {

        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogUtils(activity, R.style.CircularProgressNew);
            }

            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(cancelable);
                progressDialog.setCanceledOnTouchOutside(cancelableOutSide);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

}
