/*
 * Common base for the app's fragments: it caches the host activity and casts it to whichever
 * listener interfaces it implements, creates the shared-preference helper, and pushes a remembered
 * toolbar title to the host. setActivityAndListener runs in onCreate and again in onResume, and
 * everything that uses activity depends on it having run first. The host must implement
 * ToolbarTitleChangeListner, because onCreate and setAutoTitle call that listener without a null
 * check. It also supplies lazily created progress dialogs, a shimmer overlay, and helpers for
 * statement dates, appointment text and opening support content.
 */
package com.cyvafen.fision.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardActivity;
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

public class BaseFragment extends Fragment implements Const {

    public static final String ROOT_TAG = "HOTWIRE";
    private static final String BACK_STACK_ROOT_TAG = "root_fragment";
    private static final String TAG = "BaseFragment";
    public final int timeout = 30 * 1000;
    /**
     * One utility instance obtained through getInstance and shared by every subclass.
     */
    public final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    /**
     * Built lazily by the overloads that take no text; the String overload only reuses an instance
     * that already exists.
     */
    public ProgressDialogUtils progressDialog;
    public ProgressDialogwithTextUtils progressDialogwithTextUtils;
    /**
     * Either shimmerView and rootLayout are both set while the overlay is attached, or both are
     * null; the shimmer overload relies on that pairing.
     */
    public View shimmerView;
    public ToolbarTitleChangeListner toolbarTitleChangeListner;
    protected Activity activity;
    protected HotwireSharedPreference sharedPreference;
    protected UserLoginInterface userLoginInterface = null;
    protected FragmentChangeListener fragmentChangeListener;
    protected FragmentChangeWithParamListener fragmentChangeWithParamListener;
    /**
     * Stays true on a first launch and becomes false once the fragment is paused or recreated from
     * saved state.
     */
    protected boolean isFresh = true;
    /**
     * Subclasses can set this to false so setAutoTitle stops pushing toolBarTitle to the toolbar.
     */
    protected boolean handleTitleAuto = true;
    RelativeLayout rootLayout;

    private boolean isVisible;
    /**
     * Kept as a field, so it still holds the result of an earlier compareDate call if a later call
     * cannot parse its first entry.
     */
    private Date mLatestDate;
    private String toolBarTitle = "";

    public BaseFragment() {
        // Required empty public constructor
    }

    /**
     * Replaces every existing input filter with a single length filter, so any other filters on
     * the field are lost; a null EditText is ignored.
     */
    static public void setEditTextMaxLength(EditText editText, int maxlength) {
        if (editText != null) {
            try {
               editText.setFilters(new InputFilter[]{
                       new InputFilter.LengthFilter(maxlength)});
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    // Progress Dialog to be displayed with Dynamic Text
    public void showProgressDialog(String progressText) {
        try {
            // Does nothing if no other overload has created progressDialog yet, and leaves an
            // already showing dialog and its message unchanged.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.setMessage(progressText);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    public void showProgressDialog() {
        try {
            // If activity is null this throws, and the catch records the exception, so no dialog
            // is shown.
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
    // code added for shimmer effect
    public void showProgressDialog(View rootView, Context context, boolean isVisible) {
        try {
            // Attaches only when nothing is attached and isVisible is true, and removes only when
            // something is attached and isVisible is false, so repeated calls with the same flag
            // are no-ops. rootView must be a RelativeLayout, or the cast throws and is recorded.
            if (rootLayout == null && shimmerView == null && isVisible) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                shimmerView = inflater.inflate(R.layout.services_shimmer_layout, null);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                shimmerView.setLayoutParams(layoutParams);
                rootLayout = (RelativeLayout) rootView;
                rootLayout.addView(shimmerView);
            } else if (rootLayout != null && shimmerView != null && !isVisible) {
                rootLayout.removeView(shimmerView);
                rootLayout = null;
                shimmerView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    public void showProgressDialog(boolean isCancellable) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogUtils(activity, R.style.CircularProgressNew);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(isCancellable);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    public void showProgressDialogwithText(boolean isCancellable, String textDescription) {
        try {
            // Created once with the first description; later calls only change the text through
            // SetTexttoProgressBar.
            if (progressDialogwithTextUtils == null) {
                progressDialogwithTextUtils =
                        new ProgressDialogwithTextUtils(activity, R.style.CircularProgressNew,textDescription);
            }
            if (progressDialogwithTextUtils != null)
                progressDialogwithTextUtils.SetTexttoProgressBar(textDescription);
            if (!progressDialogwithTextUtils.isShowing()) {

                progressDialogwithTextUtils.setCancelable(isCancellable);
                progressDialogwithTextUtils.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    /**
     * Hides both kinds of progress dialog, so a caller need not know which overload showed one.
     */
    public void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();

            if (progressDialogwithTextUtils != null && progressDialogwithTextUtils.isShowing())
                progressDialogwithTextUtils.dismiss();

        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity != null) {
            Logger.getInstance().LogD(TAG, "onCreate " + activity.toString());
        }

        if (savedInstanceState == null) {
            if (activity != null) {
                Logger.getInstance().LogD(TAG, "onCreate - Saved Instance is null " + activity.toString());
            }
        }

        // A non-null bundle means the fragment is being recreated, so it is not treated as fresh.
        if (savedInstanceState != null)
            isFresh = false;

        // Must precede the preference helper and the title read below, since both use the activity
        // and listener it sets.
        setActivityAndListener();
        sharedPreference = new HotwireSharedPreference(activity);

        // Starts from the host's current title; onActivityCreated may overwrite it with the saved
        // one.
        toolBarTitle = toolbarTitleChangeListner.getToolBarTitle();
        if (activity instanceof FragmentChangeWithParamListener) {
            try {
                fragmentChangeWithParamListener = (FragmentChangeWithParamListener) activity;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // The saved title replaces the one read from the host in onCreate, so the screen keeps
            // its own title after recreation.
            isFresh = savedInstanceState.getBoolean("isFresh", true);
            toolBarTitle = savedInstanceState.getString("title");
        }

        sharedPreference = new HotwireSharedPreference(activity);
        setAutoTitle();
    }

    private void setAutoTitle() {
        if (handleTitleAuto) {
            // A null saved title leaves the toolbar as it is.
            if (toolBarTitle != null) {
                toolbarTitleChangeListner.onTitleChange(toolBarTitle);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisible = false;

        setActivityAndListener();

        setAutoTitle();

        // Runs on every resume, using the preference helper created in onCreate and
        // onActivityCreated.
        HotwireNetworkRequest.refreshToken(sharedPreference, activity);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Always stored as false, so any restored instance is treated as not fresh.
        outState.putBoolean("isFresh", false);
        outState.putString("title", toolBarTitle);
    }

    @Override
    public void onPause() {
        isFresh = false;
        isVisible = true;
        // Hides the soft keyboard from whatever view has focus before the fragment stops being
        // active.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.onPause();
    }

    private void setActivityAndListener() {
        // Each listener is assigned only when the activity implements it, so a listener keeps its
        // previous value, or null, when the host does not.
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
     * The host must implement UserLoginInterface, since userLoginInterface is otherwise null here.
     */
    boolean isUserLoggedIn() {
        return userLoginInterface.isUserLoggedIn();
    }

    /**
     * Finds the latest statement date and returns it as yyyy-MM-dd, dropping anything after the
     * first space in each statementDate. The list must be non-empty, because get(0) is unguarded.
     */
    public String compareDate(List<GetBillingStatementDateList.StatementList> mGetBillingStatementDateList) {
        //Converting String to date
        String[] myslicedDate;
        SimpleDateFormat formatter = null;
        try {
            // Create a DateFormatter object for displaying date in specified format.
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            myslicedDate = mGetBillingStatementDateList.get(0).getStatementDate().split(" ");
            // A ParseException on any entry ends the scan, and the latest date found so far is
            // still formatted and returned.
            mLatestDate = formatter.parse(myslicedDate[0]);

            for (int i = 1; i < mGetBillingStatementDateList.size(); i++) {
                myslicedDate = mGetBillingStatementDateList.get(i).getStatementDate().split(" ");
                Date d2 = formatter.parse(myslicedDate[0]);
                Calendar cal1 = Calendar.getInstance();
                Calendar cal2 = Calendar.getInstance();
                cal1.setTime(mLatestDate);
                cal2.setTime(d2);
                // Only a strictly later date replaces the current latest; an equal date keeps the
                // earlier entry.
                if (cal1.before(cal2)) {
                    mLatestDate = d2;
                }
            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        // An empty string is returned only when no date has ever been parsed into mLatestDate.
        if (mLatestDate == null || formatter == null) {
            return "";
        } else {

            return formatter.format(mLatestDate);

        }

    }
    protected void restartApplication() {
        Intent restart = new Intent(activity, SplashActivity.class);
        // Together the two calls set CLEAR_TOP, NEW_TASK and CLEAR_TASK, so the splash screen
        // starts in a fresh task that replaces the existing one.
        restart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |Intent.FLAG_ACTIVITY_NEW_TASK);
        restart.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        restart.putExtra("Stb_Reset", false);
        startActivity(restart);
        // Finishes the current activity after launching the splash screen.
        activity.finish();
    }

    public boolean getProgressVisibility() {
        return progressDialog != null && progressDialog.isShowing();
    }

    public String methodToShowRSSDetailText(RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData) {

        String detailText = "";
        // propertyConsultationType must be non-null, because a string switch on null throws.
        switch (rssAppointmentData.propertyConsultationType) {

            case "VIRTUAL_VISIT":
                detailText = methodToCallYouWithNumberText(rssAppointmentData.consultationPhone);
                break;
            case "VITRUAL_OR IN_HOME_VISIT":
            case "VIRTUAL_OR_IN_HOME_VISIT_SPLIT":
            case "VIRTUAL_OR_IN_HOME_VISIT":
            case "NONE":
                // For these literal type values, consultationType "In-Home Visit" (any case) gives
                // "arrive at your door", and anything else gives the call-you text.
                detailText = "In-Home Visit".equalsIgnoreCase(rssAppointmentData.consultationType)
                        ? "arrive at your door" : methodToCallYouWithNumberText(rssAppointmentData.consultationPhone);
                break;
            default:
                // Any unlisted type falls back to the server-supplied jobDetailText, which may
                // itself be null.
                detailText = rssAppointmentData.jobDetailText;
                break;
        }
        return detailText;
    }

    public String methodToCallYouWithNumberText(String phoneNumber) {
        String returnString;
        // For example, null or "" gives "call you", while a non-empty number gives "call you at "
        // followed by the number as formatted by formatNumbersAsCode.
        if (phoneNumber == null || phoneNumber.isEmpty()) {
            returnString = "call you";
        } else {
            returnString = "call you at " + HotwireUtil.formatNumbersAsCode(phoneNumber);
        }
        return returnString;
    }

    public boolean isAlternateDetailText(RssAppointmentDataResponse.Data.RssAppointmentData rssAppointmentData) {

        // True only when there is no consultation type (null or "None", any case) and no phone,
        // and the property type is not VIRTUAL_VISIT. propertyConsultationType must be non-null.
        return ((rssAppointmentData.consultationType == null || rssAppointmentData.consultationType.equalsIgnoreCase("None"))
                && (rssAppointmentData.consultationPhone == null || rssAppointmentData.consultationPhone.isEmpty()))
                && !rssAppointmentData.propertyConsultationType.equalsIgnoreCase("VIRTUAL_VISIT");
    }

    /**
     * Opens PDF, YouTube video or Article based on the supportItemData type
     */
    public void openPDFArticleYouTube(SupportItemDataResponse.SupportItemData supportItemData) {

        // Dispatches on the type code and opens the matching viewer in place through
        // hotwireUtil.addFragment; unknown codes do nothing.
        switch (supportItemData.getTypeCode()) {
            case "PDFFILE":

                Fragment googleDocumentViewer = new PDfViewerAndDownloaderFragment();

                Bundle bundle = new Bundle();
                bundle.putString("file_url", supportItemData.getContent());
                // The subpath is the text after the last slash, e.g. "docs/guide.pdf" gives
                // "guide.pdf"; content with no slash makes lastIndexOf return -1, so the whole
                // string is used.
                bundle.putString("subpath", supportItemData.getContent().substring(supportItemData.getContent().lastIndexOf("/") + 1));

                googleDocumentViewer.setArguments(bundle);
                hotwireUtil.addFragment((AppCompatActivity) activity, googleDocumentViewer, supportItemData.getTitle(), true, true);
                break;

            case "YOUTUBEVIDEO":
                openYouTubeVideo(supportItemData);
                break;

            case "HTMLARTICLE":
            case "FAQ":
                Fragment htmlTextViewer = new HtmlTextViewerFragment();

                Bundle args = new Bundle();
                args.putString("article_content", supportItemData.getContent());

                htmlTextViewer.setArguments(args);
                hotwireUtil.addFragment((AppCompatActivity) activity, htmlTextViewer, activity.getString(R.string.article), true, true);

            default:

        }
    }

    /**
     * The video id and title are read from the intent extras by the player activity.
     */
    private void openYouTubeVideo(SupportItemDataResponse.SupportItemData supportItemData) {
        Intent intent = new Intent(activity, YoutubePlayerActivity.class);
        intent.putExtra("videoId", supportItemData.getContent());
        intent.putExtra("title", supportItemData.getTitle());
        activity.startActivity(intent);
    }


    /**
     * Opens PDF, YouTube video or Article based on the supportItemData type
     * from Dashboard Activity
     */
    public void openPDFArticleYouTubeForDashboard(SupportItemDataResponse.SupportItemData supportItemData) {
        // Uses the same type codes as openPDFArticleYouTube, but opens PDFs and articles in a new
        // DashBoardInnerActivity. The "fragment_to_contact" identifier selects the fragment, and
        // "Title" carries the heading.
        switch (supportItemData.getTypeCode()) {
            case "PDFFILE":

                Bundle bundle = new Bundle();
                bundle.putString("file_url", supportItemData.getContent());
                bundle.putString("subpath", supportItemData.getContent().substring(supportItemData.getContent().lastIndexOf("/") + 1));
                bundle.putString("Title", supportItemData.getTitle());
                Intent pdf_file_intent = new Intent(activity, DashBoardInnerActivity.class);
                pdf_file_intent.putExtra("fragment_to_contact", PDfViewerAndDownloaderFragment.IDENTIFIER);
                pdf_file_intent.putExtras(bundle);
                startActivity(pdf_file_intent);
                break;

            case "YOUTUBEVIDEO":
                Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                intent.putExtra("videoId", supportItemData.getContent());
                intent.putExtra("title", supportItemData.getTitle());
                activity.startActivity(intent);
                break;

            case "HTMLARTICLE":
            case "FAQ":
                Bundle html_article_bundle = new Bundle();
                html_article_bundle.putString("article_content", supportItemData.getContent());
                html_article_bundle.putString("Title", activity.getString(R.string.article));
                Intent html_article_intent = new Intent(activity, DashBoardInnerActivity.class);
                html_article_intent.putExtra("fragment_to_contact", HtmlTextViewerFragment.IDENTIFIER);
                html_article_intent.putExtras(html_article_bundle);
                startActivity(html_article_intent);


            default:

        }
    }

    /**
     * Same as the cancellable overload, but also controls whether a touch outside the dialog
     * cancels it, and only when the dialog is not already showing.
     */
    public void showProgressDialog(boolean isCancellable, boolean isOutSideCancel) {
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialogUtils(activity, R.style.CircularProgressNew);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(isCancellable);
                progressDialog.setCanceledOnTouchOutside(isOutSideCancel);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            HotwireUtil.recordException(e);
        }
    }

    // Locks or unlocks the navigation drawer of the hosting dashboard activity
    public void lockDrawer() {
        try {
            // Only the two dashboard activity types have a drawer here; any other host is left
            // unchanged.
            if (getActivity() instanceof DashBoardInnerActivity)
                ((DashBoardInnerActivity) getActivity()).setDrawerLocked(true);
            else if (getActivity() instanceof DashBoardActivity)
                ((DashBoardActivity) getActivity()).setDrawerLocked(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void unlockDrawer() {
        try {
            // Mirrors lockDrawer, passing false to release the drawer on either dashboard host.
            if (getActivity() instanceof DashBoardInnerActivity)
                ((DashBoardInnerActivity) getActivity()).setDrawerLocked(false);
            else if (getActivity() instanceof DashBoardActivity)
                ((DashBoardActivity) getActivity()).setDrawerLocked(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
