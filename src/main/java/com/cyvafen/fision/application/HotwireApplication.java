/*
 * Serves as the process-wide Android application object. onCreate publishes the instance through a
 * static getter, starts the deep-link, localization, crash-reporting and logging libraries, and
 * creates the observable holders that screens share. Most of the class is a mutable store whose
 * getters and setters let activities hand login, billing, Wi-Fi, signup and rate-sheet data to one
 * another. It also builds ExoPlayer data source factories that read through a lazily created
 * on-disk cache, and it exposes data-binding observables whose setters always fire a change
 * notification. Only the instance getter and the cache getter are synchronized; every other
 * accessor is a plain field read or write.
 */
package com.cyvafen.fision.application;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.CursorWindow;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableInt;

import co.lokalise.android.sdk.LokaliseSDK;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.FileDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.google.android.exoplayer2.util.Util;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.gu.toolargetool.TooLargeTool;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.interfaces.AccHolderAddressCallback;
import com.cyvafen.fision.model.EPGSelectedDaySingelton;
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.model.WhatsNewAnnouncement.AnnouncementResponse;
import com.cyvafen.fision.observable.DashboardTabSelectionObservable;
import com.cyvafen.fision.observable.FaQObservable;
import com.cyvafen.fision.observable.ServiceRequestOnClickTabObservable;
import com.cyvafen.fision.observable.TurnOnOrOffPaperlessBill;
import com.cyvafen.fision.response_models_v2.AccountStatusResponse;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.response_models_v2.GetBillingAddress;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.cyvafen.fision.response_models_v2.LoginResponse;
import com.cyvafen.fision.response_models_v2.R1WifiNetworkResponse;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;
import com.cyvafen.fision.response_models_v2.WifiNetworkResponse;
import com.cyvafen.fision.response_models_v2.appointment_order_response.Data;
import com.cyvafen.fision.response_models_v2.validate_customer.CustomerContactMethodData;
import com.cyvafen.fision.util.HotwireUtil;

import dagger.hilt.android.HiltAndroidApp;

import io.branch.referral.Branch;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

@HiltAndroidApp
public class HotwireApplication extends Hilt_HotwireApplication implements Const {
    private static final String TAG = "HotwireApplication";
    public boolean isSplashScreenVisible = false;
    /**
     * Assigned in onCreate, so getInstance returns null before that point.
     */
    private static HotwireApplication mInstance;
    /**
     * A single static boolean rather than a count: the last call to activityResumed or
     * activityPaused wins, so the value only means something if those calls alternate.
     */
    private static boolean activityVisible;
    public common_class cc_obj;
    public ApiInfoResponse.Data mApiInfoData = null;
    public boolean isMobileNumberEntered = false;
    private Branch branch;
    protected String userAgent;
    private boolean isInvitationSignupFlow;
    private Data appoinmentData;
    private List<ApiInfoResponse.AppFeature> appFeatures = null;
    private List<ApiInfoResponse.AppKeyValue> appKeyValueList = null;
    private String signupFlowName;
    private String MobileNumberForSignUpUser;
    private HotwireUser signUpUser;
    private boolean isStoredPaymentMethodsContentUpdated;
    public boolean isSessionTokenRunning = false;
    private int currentItemIndex;
    private String houseInfoDesc;
    private boolean isAnswerUpdate = false;
    private boolean isDirectLaunch = false;
    private String fName;
    private String LName;
    private boolean isReRun = false;
    private JSONObject branchObject = null;
    public AccountStatusResponse.Data accountStatusData;
    private R1WifiNetworkResponse.Data r1WifiResponseData;
    /**
     * Declares two separate fields of the same type in one statement.
     */
    public AppUpdationResponse.Data data, appUpdateData;
    private List<AnnouncementResponse.AnnouncementData> whatsNewAnnouncement;
    public GetBillingAddress.BillingAddressData billingAddressFromBillingAddressURL;
    public GetBillingAddressDateWise getBillingAddressDateWise;
    /**
     * Created empty in onCreate and is null before it runs.
     */
    public Map<Integer, Integer> faqScrollPosHold;

    private CustomerContactMethodData customerContactMethodData;
    private WifiNetworkResponse.Data wifiResponseData;
    public boolean isFisionTvSelected;
    private ServiceRequestOnClickTabObservable mServiceRequestOnClickTabObservable;
    private DashboardTabSelectionObservable dashboardTabSelectionObservable;
    private FaQObservable mFaQObservable;
    private TurnOnOrOffPaperlessBill mTurnOnOrOffPaperlessBill;
    private LoginResponse.Data mLoginResponse;
    private Map<String, List<RatesheetListItemResponse>> propertyProductDataMapList;
    /**
     * Read through getPropertyProductMErgedDataMapList and written through
     * setPropertyProductMergedDataMapList, which store and return the same reference without
     * copying it.
     */
    private Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductMergedDataMapList;


    /**
     * Resolved lazily by getDownloadDirectory.
     */
    private File downloadDirectory;
    /**
     * Created lazily by getDownloadCache.
     */
    private Cache downloadCache;

    public GetBillingAddressDateWise.Data mBillingStatementList;


    public AccHolderAddressCallback mCallback;

    private boolean switchBtnClicked = false;

    /**
     * A method may share its name with the field it returns, and this one does.
     */
    public boolean switchBtnClicked() {
        return switchBtnClicked;
    }

    public void setSwitchBtnState(boolean switchBtnClicked) {
        this.switchBtnClicked = switchBtnClicked;
    }

    private boolean refreshApiOnService;

    /**
     * A shared pool handed out by getExecutors. It creates threads on demand and reuses idle ones,
     * and it is built when the object is constructed, before onCreate runs.
     */
    ExecutorService executors = Executors.newCachedThreadPool();

    public PaymentCard paymentCardObj;

    public static String FROM_SCREEN = "";

    public ApiInfoResponse.Data getmApiInfoData() {
        return mApiInfoData;
    }

    public void setmApiInfoData(ApiInfoResponse.Data mApiInfoData) {
        this.mApiInfoData = mApiInfoData;
    }

    public JSONObject getBranchObject() {
        return branchObject;
    }

    public void setBranchObject(JSONObject branchObject) {
        this.branchObject = branchObject;
    }


    public Data getAppoinmentData() {
        return appoinmentData;
    }

    public void setAppoinmentData(Data appoinmentData) {
        this.appoinmentData = appoinmentData;
    }

    public List<AnnouncementResponse.AnnouncementData> getWhatsNewAnnouncement() {
        return whatsNewAnnouncement;
    }

    public void setWhatsNewAnnouncement(List<AnnouncementResponse.AnnouncementData> whatsNewAnnouncement) {
        this.whatsNewAnnouncement = whatsNewAnnouncement;
    }

    public WifiNetworkResponse.Data getWifiResponseData() {
        return wifiResponseData;
    }

    public R1WifiNetworkResponse.Data getR1WifiResponseData() {
        return r1WifiResponseData;
    }


    public void setWifiResponseData(WifiNetworkResponse.Data wifiResponseData) {
        this.wifiResponseData = wifiResponseData;
    }

    public void setR1WifiResponseData(R1WifiNetworkResponse.Data r1WifiResponseData) {
        this.r1WifiResponseData = r1WifiResponseData;
    }


    public boolean isReRun() {
        return isReRun;
    }

    public void setReRun(boolean reRun) {
        isReRun = reRun;
    }

    public String getFName() {
        return fName;
    }

    public void setFName(String fName) {
        this.fName = fName;
    }

    public String getLName() {
        return LName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    /**
     * Returns the instance set in onCreate, or null if called earlier.
     */
    public static synchronized HotwireApplication getInstance() {
        return mInstance;
    }

    public int getCurrentItemIndex() {
        return currentItemIndex;
    }

    public CustomerContactMethodData getCustomerContactMethodData() {
        return customerContactMethodData;
    }

    public void setCustomerContactMethodData(CustomerContactMethodData contactMethodData) {
        this.customerContactMethodData = contactMethodData;
    }

    public void setCurrentItemIndex(int currentItemIndex) {
        this.currentItemIndex = currentItemIndex;
    }

    public Branch getBranch() {
        return branch;
    }

    private boolean moveToBillingInfoFromPayBillStatus;

    public boolean getMoveToBillingInfoFromPayBillStatus() {
        return moveToBillingInfoFromPayBillStatus;
    }

    public void setMoveToBillingInfoFromPayBillStatus(boolean moveToBillingInfoFromPayBillStatus) {
        this.moveToBillingInfoFromPayBillStatus = moveToBillingInfoFromPayBillStatus;
    }

    public boolean isStoredPaymentMethodsContentUpdated() {
        return isStoredPaymentMethodsContentUpdated;
    }

    public void setStoredPaymentMethodsContentUpdated(boolean storedPaymentMethodsContentUpdated) {
        isStoredPaymentMethodsContentUpdated = storedPaymentMethodsContentUpdated;
    }


    public void setRefreshApiOnService(boolean refreshApiOnService) {
        this.refreshApiOnService = refreshApiOnService;
    }

    public boolean getRefreshApiOnService() {
        return refreshApiOnService;
    }



    //setting signup flow

    public String getSignupFlowName(){
        // A null name becomes an empty string, so callers can call equals on the result without a
        // null check.
        if(signupFlowName==null){
            return "";
        }
        return signupFlowName;
    }

    public void setSignupFlowName(String signupFlowName){
        this.signupFlowName=signupFlowName;
    }


    public boolean isInvitationSignupFlow() {
        return isInvitationSignupFlow;
    }

    public void setInvitationSignupFlow(boolean invitationSignupFlow) {
        isInvitationSignupFlow = invitationSignupFlow;
    }

    public void setBranch(Branch branch) {
        this.branch = branch;
    }

    public static boolean isActivityVisible() {
        return activityVisible;
    }

    public static void activityResumed() {
        activityVisible = true;
    }

    public static void activityPaused() {
        activityVisible = false;
    }


    public String getMobileNumberForSignUpUser() {
        return MobileNumberForSignUpUser;
    }

    public void setMobileNumberForSignUpUser(String mobileNumberForSignUpUser) {
        MobileNumberForSignUpUser = mobileNumberForSignUpUser;
    }

    public List<ApiInfoResponse.AppFeature> getAppFeatures() {
        return appFeatures;
    }

    public void setAppFeatures(List<ApiInfoResponse.AppFeature> appFeatures) {
        this.appFeatures = appFeatures;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        setBranchObject(null);
        // Starts TooLargeTool logging of oversized saved-state bundles as early as possible, so
        // that it covers activities launched later.
        TooLargeTool.startLogging(this);
        writeApplicationLogs();

        // Any code above this line that reads getInstance gets null.
        mInstance = this;
        // The user agent is needed by buildHttpDataSourceFactory, so factories must not be built
        // before onCreate reaches this line.
        userAgent = Util.getUserAgent(this, getString(R.string.app_name));
        setBranch(Branch.getAutoInstance(this));

        // Each holder is created once per process, and its getter always returns that same object,
        // so publishers and subscribers on different screens share it.
        dashboardTabSelectionObservable = new DashboardTabSelectionObservable();
        mServiceRequestOnClickTabObservable = new ServiceRequestOnClickTabObservable();
        mFaQObservable = new FaQObservable();
        faqScrollPosHold = new HashMap<>();
        mTurnOnOrOffPaperlessBill = new TurnOnOrOffPaperlessBill();


        // The SDK must be initialised before setPreRelease and updateTranslations are called.
        LokaliseSDK.init("YOUR_LOKALISE_SDK_TOKEN", "YOUR_LOKALISE_PROJECT_ID", this);
        LokaliseSDK.setPreRelease(true);
        LokaliseSDK.updateTranslations();

        IncreaseCursorSize();
        // The return value is discarded, so this call matters only for whatever getInstance does
        // on first use.
        EPGSelectedDaySingelton.getInstance();
        // Always passes true, so crash collection is switched on at every launch.
        enableDisableCrashlytics(true);
    }


    private void enableDisableCrashlytics(boolean status) {
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(status);
    }


    public ServiceRequestOnClickTabObservable getServiceRequestObservable() {
        return mServiceRequestOnClickTabObservable;
    }

    public DashboardTabSelectionObservable getObservable() {
        return dashboardTabSelectionObservable;
    }

    public HotwireUser getSignUpUser() {
        return signUpUser;
    }

    public void setSignUpUser(HotwireUser signUpUser) {
        this.signUpUser = signUpUser;
    }

    public LoginResponse.Data getLoginResponse() {
        return mLoginResponse;
    }

    public void setLoginResponse(LoginResponse.Data aplicationResponse) {
        this.mLoginResponse = aplicationResponse;
    }

    public FaQObservable getFaQObservable() {
        return mFaQObservable;
    }

    public TurnOnOrOffPaperlessBill getTurnOnOrOffPaperlessBill() {
        return mTurnOnOrOffPaperlessBill;
    }

    public Map<String, List<RatesheetListItemResponse>> getPropertyProductDataMapList() {
        return propertyProductDataMapList;
    }

    public void setPropertyProductDataMapList(Map<String, List<RatesheetListItemResponse>> propertyProductDataMapList) {
        this.propertyProductDataMapList = propertyProductDataMapList;
    }

    public Map<String, Map<String, List<RatesheetListItemResponse>>> getPropertyProductMErgedDataMapList() {
        return propertyProductMergedDataMapList;
    }

    public void setPropertyProductMergedDataMapList(Map<String, Map<String, List<RatesheetListItemResponse>>> mPropertyProductMerrgedDataMapList) {
        this.propertyProductMergedDataMapList = mPropertyProductMerrgedDataMapList;
    }


    /**
     * Wraps a DefaultDataSourceFactory, which delegates network URIs to the HTTP factory below, in
     * a cache factory backed by the download cache. Each stream therefore reads cached data from
     * disk and fetches anything not cached from upstream.
     */
    public DataSource.Factory buildDataSourceFactory(TransferListener listener) {
                DefaultDataSourceFactory upstreamFactory =
                new DefaultDataSourceFactory(this, listener, buildHttpDataSourceFactory(listener));
                return buildReadOnlyCacheDataSource(upstreamFactory, getDownloadCache());
    }

    public HttpDataSource.Factory buildHttpDataSourceFactory(TransferListener listener) {
        return new DefaultHttpDataSourceFactory(userAgent, listener);
    }


    /**
     * The file source reads cached spans and the null sink means nothing is ever written back.
     * Take a request where the first half is cached and the second is not: the first half comes
     * from disk and the second from upstream, and the second half stays uncached afterwards.
     * FLAG_IGNORE_CACHE_ON_ERROR makes a cache read error fall back to upstream for the rest of
     * the request.
     */
    private static CacheDataSourceFactory buildReadOnlyCacheDataSource(
            DefaultDataSourceFactory upstreamFactory, Cache cache) {
        return new CacheDataSourceFactory(
                cache,
                upstreamFactory,
                new FileDataSourceFactory(),
                /* cacheWriteDataSinkFactory= */ null,
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR,
                /* eventListener= */ null);
    }

    private static final String DOWNLOAD_CONTENT_DIRECTORY = "downloads";



    /**
     * Synchronized and memoized so the process holds a single SimpleCache. ExoPlayer allows only
     * one SimpleCache instance per folder, and it rejects a second one on the same folder.
     */
    private synchronized Cache getDownloadCache() {
        if (downloadCache == null) {
            // For example, this resolves to a folder named downloads inside the app's external
            // files directory.
            File downloadContentDirectory = new File(getDownloadDirectory(), DOWNLOAD_CONTENT_DIRECTORY);

            // NoOpCacheEvictor never removes entries, so the cache grows until content is deleted
            // explicitly.
            downloadCache = new SimpleCache(downloadContentDirectory, new NoOpCacheEvictor());
        }
        return downloadCache;
    }

    /**
     * In the shown code it is called only from the synchronized getDownloadCache, which keeps the
     * lazy assignment single-threaded.
     */
    private File getDownloadDirectory() {
        if (downloadDirectory == null) {
            downloadDirectory = getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, so internal app
            // storage is used instead.
            if (downloadDirectory == null) {
                downloadDirectory = getFilesDir();
            }
        }
        return downloadDirectory;
    }


    public String getHousInfoDesc() {
        return houseInfoDesc;
    }

    public void setHousInfoDesc(String housInfoDesc) {
        this.houseInfoDesc = housInfoDesc;
    }


    private void writeApplicationLogs() {
        try {
            // Logging is skipped entirely unless HotwireUtil.createLocalLog returns true.
            if (HotwireUtil.createLocalLog()) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // The name is the manufacturer and model joined by an underscore, followed by the
                // fixed suffix, for example Manufacturer_Model_ plus that suffix.
                String logfileName = manufacturer + "_" + model + "_prod_release_2.2.135_application_log.txt";

                File file = new File(this.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), logfileName);
                // The first command clears the log buffer and the second starts a logcat process
                // that writes to the file. exec returns without waiting, and the writer process
                // keeps running after this method returns.
                Runtime.getRuntime().exec("logcat -c");
                Runtime.getRuntime().exec("logcat -f " + file);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses reflection to overwrite the private static window size that CursorWindow uses for new
     * windows. 100 * 1024 * 1024 is 104857600 bytes. If the field is missing or inaccessible, the
     * exception is printed and the default size stays in place.
     */
    public void IncreaseCursorSize(){
        try{
            Field field = CursorWindow.class.getDeclaredField("sCursorWindowSize");
            field.setAccessible(true);
            field.set(null, 100 * 1024 * 1024); //the 100MB is the new size
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public List<ApiInfoResponse.AppKeyValue> getAppKeyValueList() {
        return appKeyValueList;
    }

    public void setAppKeyValueList(List<ApiInfoResponse.AppKeyValue> appKeyValueList) {
        this.appKeyValueList = appKeyValueList;
    }

    public boolean isAnswerUpdate() {
        return isAnswerUpdate;
    }

    public void setAnswerUpdate(boolean answerUpdate) {
        isAnswerUpdate = answerUpdate;
    }


    public boolean isDirectLaunch() {
        return isDirectLaunch;
    }

    public void setDirectLaunch(boolean directLaunch) {
        isDirectLaunch = directLaunch;
    }


    /**
     * Always returns false, whatever the device or build.
     */
    public boolean useExtensionRenderers() {
        return false;
    }

    /**
     * Reads the value stored under that meta-data key in the manifest. It returns the empty string
     * only when the package lookup throws NameNotFoundException.
     */
    public String getGoogleApiKey() {
        try {
            ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle bundle = app.metaData;
            return bundle.getString("com.google.android.geo.API_KEY");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public ExecutorService getExecutors() {
        return executors;
    }

    /**
     * The ID starts at -1 and the guide flag starts at false, until a setter is called.
     */
    ObservableInt messageRemovedID = new ObservableInt(-1);
    ObservableBoolean observableBoolean = new ObservableBoolean(false);
    /**
     * These property IDs are passed to notifyPropertyChanged, so listeners can tell a guide
     * refresh (1) from a message refresh (2).
     */
    public static final int OBSERVABLE_GUIDE_REFRESH = 1;
    public static final int OBSERVABLE_MESSAGE_REFRESH = 2;

    public ObservableInt getMessageRemovedID() {
        return messageRemovedID;
    }

    public void setMessageRemovedID(int positionOfItem) {
        // set notifies listeners only when the value actually changes. The explicit
        // notifyPropertyChanged below fires on every call, so setting the same position twice
        // still reaches listeners, tagged with ID 2.
        this.messageRemovedID.set(positionOfItem);
        this.messageRemovedID.notifyPropertyChanged(OBSERVABLE_MESSAGE_REFRESH);
    }

    public ObservableBoolean getGuideRefreshObservable() {
        return observableBoolean;
    }

    public void setRefresh(boolean value) {
        HotwireUtil.getInstance().logs("Application", "setRefresh: " + value);
        // As with the message ID, set alone would stay silent when the value repeats. The
        // following call always notifies, with ID 1, so setRefresh(true) twice triggers two
        // refreshes.
        this.observableBoolean.set(value);
        this.observableBoolean.notifyPropertyChanged(OBSERVABLE_GUIDE_REFRESH);

    }

    /**
     * A static flag shared across the process that starts false.
     */
    public static boolean IS_TEXT_MESSAGE_POLICY = false;
}
