/*
 * Provides the shared base for the app's activities. It wraps the base context in the language
 * saved in preferences, pins the font scale to 1.0 and manages one lazily created progress dialog.
 * The lifecycle callbacks work together: onCreate builds the connectivity filter and receiver,
 * onStart registers them and onStop unregisters them. onPause captures the toolbar title and marks
 * the activity as backgrounded, and onResume notifies the application and refreshes the token. The
 * class also implements the login interface, opening the login screen or wiping preferences on
 * logout while keeping a chosen set of values.
 */
package com.cyvafen.fision.activity;

import android.Manifest;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.ContextWrapper;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.login.LoginFragment;
import com.cyvafen.fision.interfaces.ToolbarTitleChangeListner;
import com.cyvafen.fision.interfaces.UserLoginInterface;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.ProgressDialogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public abstract class BaseActivity extends AppCompatActivity implements UserLoginInterface, ToolbarTitleChangeListner, Const {

    /**
     * Shared helper used for logging, connectivity checks and the login flow.
     */
    final HotwireUtil hotwireUtil = HotwireUtil.getInstance();
    public String toolbarText = "";
    public boolean isBackground;
    public boolean isVisible;
    Context mContext;
    HotwireSharedPreference sharedPreference;
    Toolbar toolbar;
    TextView toolbar_title;
    /**
     * The only action the filter built in detectNetworkState listens for, and the action
     * MyReceiver matches before acting.
     */
    static final String CONNECTIVITY_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
    IntentFilter intentFilter;
    MyReceiver receiver;
    /**
     * Static, so the onboarding base URL set through one activity is returned by
     * getBaseUrlOnBoarding on every other BaseActivity in the process.
     */
    public static String imageUpdatedURL;
    /**
     * Six relative image paths, each beginning with a slash.
     */
    public String[] onBoardingImageEndpointList = new String[]{"/img_onboarding_welcome.png", "/Appimg_onboarding_billing.png", "/img_onboarding_support.png", "/img_onboarding_community.png", "/img_onboarding_tv.png", "/img_onboarding_rdvr.png"};
    /**
     * Created only by the no-argument showProgressDialog; the two overloads do nothing until it
     * exists.
     */
    private ProgressDialogUtils progressDialog;
    private static final String TAG = "BaseActivity";

    @Override
    protected void attachBaseContext(Context newBase) {
        // attachBaseContext runs before onCreate, so preferences are read here from the incoming
        // context to get the stored language; onCreate later replaces this object with one built
        // on the activity itself.
        sharedPreference = new HotwireSharedPreference(newBase);
        // Resources resolve through this wrapped context, so strings follow the saved language
        // rather than the device locale.
        mContext = ContextWrapper.wrap(newBase, new Locale(sharedPreference.getLanguage()));
        super.attachBaseContext(mContext);
    }

    /**
     * Non-cancelable dialog with a message; it does nothing if showProgressDialog() has not yet
     * created the dialog, or if the dialog is already visible.
     */
    public void showProgressDialog(String msg) {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.setMessage(msg);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean is handed to setCancelable, and no message is set, so whatever message was set
     * before stays.
     */
    public void showProgressDialog(boolean isCanceledOnTouchOutside) {
        try {
            if (progressDialog != null && !progressDialog.isShowing()) {

                progressDialog.setCancelable(isCanceledOnTouchOutside);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Used to show progress loader
     */
    public void showProgressDialog() {
        // Logs the thread and the activity instance, so that show and hide calls can be paired
        // when reading logs.
        Logger.getInstance().LogD(TAG, "Show Progress Dialog BaseActivity : Current Thread Name : " + Thread.currentThread());
        hotwireUtil.logs("analyse Show Act ", String.valueOf((this)));
        try {
            // One dialog per activity, built on first use with the circular style; the isShowing
            // check keeps repeated calls from showing it twice.
            if (this.progressDialog == null) {
                progressDialog = new ProgressDialogUtils(this, R.style.CircularProgressNew);
            }
            if (!progressDialog.isShowing()) {
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used to hide progress loader
     */
    public void hideProgressDialog() {
        try {
            hotwireUtil.logs("analyse Hide Act ", String.valueOf((this)));
            // Calling this when nothing is shown, or before the dialog exists, does nothing.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stores the title under "toolBarText", the key onCreate reads back.
        outState.putString("toolBarText", toolbarText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration configuration = getResources().getConfiguration();
        // Runs right after super.onCreate, so a subclass's later layout inflation already sees a
        // font scale of 1.0.
        adjustFontScale(configuration);

        if (savedInstanceState != null) {
            // getString returns null when the key is absent; setTitleBarText() checks for null
            // before applying it.
            toolbarText = savedInstanceState.getString("toolBarText");
        }
        // Rebuilt on the activity context, replacing the instance created in attachBaseContext.
        sharedPreference = new HotwireSharedPreference(this);
        // Only builds the filter and receiver; registration waits for onStart, so both are null
        // until onCreate has run.
        detectNetworkState();
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
            if (am != null) {
                // Takes the top activity of the single newest task and keeps its simple name with
                // the leading dot, e.g. "a.b.SplashActivity" becomes ".SplashActivity", the form
                // compared below.
                List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                String name = componentInfo.getClassName().substring(componentInfo.getClassName().lastIndexOf(".")); //get top activity name
                boolean isAppInForeground = isAppInForeground(this); // check app is in foreground or background
                // The background flag set in onPause is cleared only when the app is in the
                // foreground, an access token exists, and the top screen is neither the splash nor
                // the app-update activity; otherwise it stays true.
                if (isAppInForeground && isBackground && sharedPreference.getAccessToken() != null &&
                        !name.equals(".SplashActivity") && isBackground && !name.equals(".AppUpdateActivity")) {
                    isBackground = false;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // From Android 13 a receiver registered at runtime needs an explicit export flag;
            // older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(receiver, intentFilter, RECEIVER_EXPORTED);
            } else {
                registerReceiver(receiver, intentFilter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            super.onStop();
            // Pairs with the registration in onStart; if the receiver is not registered,
            // unregisterReceiver throws IllegalArgumentException, which the catch prints.
            unregisterReceiver(receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // Dismisses a visible dialog before the activity's window goes away.
            hideProgressDialog();
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true when the process importance is foreground or visible. Otherwise it returns
     * whether the keyguard is in restricted input mode, and it returns false if any call throws.
     */
    public static boolean isAppInForeground(Context context) {
        try {
            ActivityManager.RunningAppProcessInfo myProcess = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(myProcess);
            if (myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && myProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                KeyguardManager myKM = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
                return myKM.inKeyguardRestrictedInputMode();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    public void adjustFontScale(Configuration configuration) {
        try {
            // Overwrites fontScale in the caller's configuration and recomputes scaledDensity as
            // 1.0 × density, e.g. density 2.75 gives scaledDensity 2.75, so sp sizes match dp
            // sizes whatever the system font setting.
            configuration.fontScale = 1.0f;
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(metrics);
            metrics.scaledDensity = configuration.fontScale * metrics.density;
            getBaseContext().getResources().updateConfiguration(configuration, metrics);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Used to detect network state changes
     */
    private void detectNetworkState() {
        // Called once, from onCreate; onStart and onStop rely on these two fields.
        intentFilter = new IntentFilter();
        intentFilter.addAction(CONNECTIVITY_ACTION);
        receiver = new MyReceiver();
    }

    /**
     * Has no body here, so onTitleChange has no effect unless a subclass overrides this method.
     */
    public void setTitleBarText(String toolbarText) {

    }

    @Override
    protected void onPause() {
        // Copies the toolbar title into toolbarText first, so a later onSaveInstanceState stores
        // the current title.
        getTitleBarText();
        super.onPause();
        // Read by onStart on the next return to decide whether the background flag can be cleared.
        isBackground = true;
        isVisible = true;
        // The paired calls in onPause and onResume keep the application's paused or resumed state
        // in step with each activity.
        HotwireApplication.activityPaused();//On Pause notify the Application
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.getInstance().LogD(TAG, "onResume - BaseActivity");
        HotwireUtil.saveLogToLocal(this,TAG, "onResume - BaseActivity");
        HotwireApplication.activityResumed();//On Resume notify the Application
        // Runs on every resume, including the first one after onCreate.
        HotwireNetworkRequest.refreshToken(sharedPreference, this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // For request code 1, if the first requested permission is granted, a
                // storage-write request follows under code 2.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0) {
                    int p = grantResults[0];
                }
                break;
            }
        }
    }


    /**
     * Returns true if the permission is already granted. Otherwise it starts the system request
     * and returns false at once; the answer comes later through onRequestPermissionsResult with
     * the same code.
     */
    public boolean checkSelfPermission(String permission, int requestCode) {
        if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
            return false;
        }
        return true;
    }


    /**
     * Used to get title bar text from the toolbar
     *
     * @return Tool Bar Text
     */
    private String getTitleBarText() {
        // With no toolbar or no title, toolbarText is reset to an empty string, so an older saved
        // title is dropped.
        if (toolbar != null && toolbar.getTitle() != null) {
            toolbarText = toolbar.getTitle().toString();
            return toolbarText;
        } else {
            return toolbarText = "";
        }
    }

    /**
     * Used to check either Internet is available or not
     */
    public boolean checkForInternet() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting counts as available.
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    /**
     * Used to get user login status
     *
     * @return True if user logged in else False
     */
    private boolean isLoggedIn() {
        // Login state depends only on the stored flag, which attemptLogout sets to false.
        return sharedPreference.getLoginStatus();
    }

    public void setBaseUrlOnBoarding(String imageUpdatedURL) {
        BaseActivity.imageUpdatedURL = imageUpdatedURL;
    }

    public String getBaseUrlOnBoarding() {
        return imageUpdatedURL;
    }

    @Override
    public boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    @Override
    public void attemptLogin(boolean needToClearBackStack) {
        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(),TAG, "  attemptLogin to Show login page  " + needToClearBackStack+" "+hotwireUtil.isNetConnected(this, false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The login screen opens only when connected; otherwise the method ends without
        // navigating.
        if (hotwireUtil.isNetConnected(this, true)) {
            HotwireUtil.saveLogToLocal(this,TAG, "attemptLogin");
            Intent intent = new Intent(this, NonToolBarActivity.class);
            try {
                // Clears cached API info and resets common_class's stored values before login; a
                // failure here is printed and does not stop navigation.
                HotwireApplication.getInstance().setmApiInfoData(null);
                common_class commonclass = new common_class(this);
                commonclass.setebsLoc("");
                commonclass.sharedPrefReset();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (needToClearBackStack) {
                // Together the flags start the login activity in a fresh task with earlier
                // activities removed, so back does not return to signed-in screens.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // Tells NonToolBarActivity which fragment to open.
            intent.putExtra("fragment_to_open", LoginFragment.IDENTIFIER);
            startActivity(intent);
        }
    }


    @Override
    public void attemptLogout() {
        // These values are read before the full clear below and then written back, so they survive
        // logout; other stored values, such as the access token, are not restored.
        String accessTokenUserName = sharedPreference.getUserName();
        String language = sharedPreference.getLanguage();
        boolean appInstalled = sharedPreference.getLatestAppInstalled();
        boolean skipAppUpdation = sharedPreference.getAppUpdationSkip();
        String badCardUserName = sharedPreference.getUserBadCardDetails();
        String mInvitationCode = sharedPreference.getInvitationCodeCustomerNumber();
        String imageUpdatedTimeStamp = sharedPreference.getImageUpdateTimeStamp();
        String deepLinkFlowKey = sharedPreference.getDeepLinkFlowKey();
        sharedPreference.clearAllInSharedPrefrences();
        sharedPreference.setDeepLinkFlowKey(deepLinkFlowKey);
        sharedPreference.setUserName(accessTokenUserName);
        sharedPreference.setLatestAppInstalled(appInstalled);
        sharedPreference.setLanguage(language);
        sharedPreference.setUserBadCardDetails(badCardUserName);
        sharedPreference.setInvitationCodeOrCustomerNumber(mInvitationCode);
        sharedPreference.setAppUpdationSkip(skipAppUpdation);
        // Written explicitly after the restore, so the user is logged out even though the username
        // is kept.
        sharedPreference.setLoginStatus(false);
        sharedPreference.setImageUpdateTimeStamp(imageUpdatedTimeStamp);

        // Runs after the restore, so the event still carries the signed-out user's name.
        addSignOutEvent();
        try {
            HotwireUtil.saveGuideLogToLocal(getApplicationContext(),TAG, "  attemptLogout ");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void goToGetStarted() {
        startActivity(new Intent(this, SignupActivity.class));
    }

    protected void setTitleBarText() {
        // Skips the update when no title was restored or no toolbar was assigned.
        if (toolbarText != null && toolbar != null) {
            toolbar.setTitle(toolbarText);
        }
    }

    @Override
    public void onTitleChange(String title) {
        setTitleBarText("");
    }

    @Override
    public String getToolBarTitle() {
        // Reads from the support action bar rather than the toolbar field, and returns null when
        // there is no action bar or no title.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null && actionBar.getTitle() != null) {
            return actionBar.getTitle().toString();
        } else {
            return null;
        }
    }

    /**
     * Used to detect network state
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Logger.getInstance().LogV(TAG, "Action Of Intent : " + intentAction);
            boolean isInternetAvailable = checkForInternet();
            // Acts only on the connectivity action, and only while a network is present.
            if (intentAction != null && CONNECTIVITY_ACTION.equals(intentAction) && isInternetAvailable) {
                hotwireUtil.isNetConnected(BaseActivity.this, true);
            }
        }
    }

    public boolean getProgressVisibility() {
        // True only when the dialog exists and is on screen.
        return progressDialog != null && progressDialog.isShowing();
    }


    private void addSignOutEvent() {
        try {
            HashMap<String, String> paramMap = new HashMap<>();
            // The custom event is logged under "Account_Sign_Out" with a fixed success flag, the
            // username and a message key; a failure is printed and does not affect logout.
            paramMap.put("Success", "success");
            paramMap.put("Username", sharedPreference.getUserName());
            paramMap.put("messageKey", "SignOut Sucessfully");
            FabricIOUtils.logCustomEvent(this, "Account_Sign_Out", paramMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
