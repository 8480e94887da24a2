/*
 * Shows a blocking screen that either says the app's service is offline or asks the user to update
 * to a newer store version. onCreate reads the launching intent: with the offline flag set it
 * keeps only the offline time, otherwise it keeps the version data, update type and store version.
 * initVies then picks the offline screen, the forced screen when the saved next-time count has
 * reached its maximum, or the screen for type "1", "2" or "3". The back key does nothing, so the
 * user leaves only through the next-time or skip buttons, which report "-1" or "-2" to the caller
 * and finish.
 */
package com.cyvafen.fision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.AppUpdationResponse;
import com.cyvafen.fision.util.HotwireUtil;

public class AppUpdateActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvAppUpdateTitle,mTvAppUpdateAvailable,mTvAppOffLine,mTvOffLineFirstText;
    private Button mButtonAppUpdate,mButtonNexttimeUpdate,mButtonSkipVersion;
    private String mUpgradeType,mAppOfflineStatusTime,mAppUpdateVersion;
    /**
     * When true, the offline screen is chosen and the version data is never read, leaving mData
     * null.
     */
    private boolean mAppOfflineStatus;
    private AppUpdationResponse.Data mData;
    private LinearLayout mLayoutOnlineDetails,mLayoutOffLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_app_updation);

        /* Initialization of all variable from intent*/

        try {
            if(getIntent()!=null){
                mAppOfflineStatus =  getIntent().getBooleanExtra("appOfflineStatus",false);
            }

            if(mAppOfflineStatus){
                mAppOfflineStatusTime =  getIntent().getStringExtra("appOfflineStatusTime");
            }else {
                // If the extra is missing, mData is null and the next call throws; the catch
                // leaves mUpgradeType null, so initVies shows the forced screen only when the
                // count limit is reached and otherwise changes no layout.
                mData = (AppUpdationResponse.Data) getIntent().getSerializableExtra("appUpdateDetails");
                mUpgradeType = mData.getAndroidAppVersion().getUpdateType();
                mAppUpdateVersion = mData.getAndroidAppVersion().getStoreVersion();
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        initVies();
    }

    /* Initialization of all view of this activity*/
    private void initVies() {
        mTvAppUpdateTitle =  findViewById(R.id.app_title);
        ImageView imageView = findViewById(R.id.icon_id);
        mTvAppOffLine = findViewById(R.id.app_off_second_tv);
        mTvAppUpdateAvailable = findViewById(R.id.app_update_second_tv);
        mButtonAppUpdate = findViewById(R.id.btn_update_app);
        mLayoutOnlineDetails = findViewById(R.id.online_linearlayout);
        mLayoutOffLine = findViewById(R.id.offline_linearlayout);
        mButtonNexttimeUpdate = findViewById(R.id.btn_next_time);
        mButtonSkipVersion = findViewById(R.id.btn_skip);
        mTvOffLineFirstText  = findViewById(R.id.app_off_fisrt_tv);

        mButtonAppUpdate.setOnClickListener(this);
        mButtonSkipVersion.setOnClickListener(this);
        mButtonNexttimeUpdate.setOnClickListener(this);
        if(mAppOfflineStatus){
            setScreenWhenApiOffLine();

        }else {
            // The count check comes before the type: once "next time" has been used the maximum
            // number of times, the forced screen replaces any type. For example, with a maximum of
            // 3 and a stored count of 3, type "2" still shows only the update button.
            if(sharedPreference.getNextButtonClick()>=sharedPreference.getMaxNextCount()){
                setForcefullyUpdateDetails();
                return;
            } else if(mUpgradeType!=null&&!mUpgradeType.equalsIgnoreCase("")) {
                displayUiAccordingCondition();
            }
        }
    }

    /* This method call when app Api are offline*/
    private void setScreenWhenApiOffLine(){
        try {
         mLayoutOffLine.setVisibility(View.VISIBLE);
         mLayoutOnlineDetails.setVisibility(View.GONE);

            // Expects the offline time as two space-separated parts, date first and time second; a
            // null or empty value gives two empty strings, and a value without a space throws on
            // index 1, which is caught below and leaves the default text.
            String mDate = (mAppOfflineStatusTime!=null&&!mAppOfflineStatusTime.equals(""))?mAppOfflineStatusTime.split(" ")[0]:"";
            String mTime = (mAppOfflineStatusTime!=null&&!mAppOfflineStatusTime.equals(""))?mAppOfflineStatusTime.split(" ")[1]:"";
            // The date and time are reformatted, joined by a space, and converted from UTC to
            // local time in the "MM/dd/yyyy hh:mm aa" pattern.
            String offlineTime = HotwireUtil.convertUTCtoLocal(HotwireUtil.mmddyyampmformatWitSlash(HotwireUtil.mmddyyformatWitSlash(mDate)+" "+mTime), "MM/dd/yyyy hh:mm aa");

            String date = (offlineTime!=null)?offlineTime.split(" ")[0]:"";
            // That pattern yields three space-separated tokens, so the date is the first and the
            // time is rebuilt from the clock and the am/pm marker, as "hh:mm" plus "aa".
            String time = (offlineTime!=null)?offlineTime.split(" ")[1]+" "+offlineTime.split(" ")[2]:"";

            mTvOffLineFirstText.setText(getString(R.string.app_offline_first_text)+" "+date+" "+getString(R.string.at)+" "+time);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /* This method called when UpGrade type is 1 or the next-time count has reached its maximum*/
    private void setForcefullyUpdateDetails() {
        // Hides the next-time and skip buttons; with the back key ignored, the update button is
        // the only control left.
        mLayoutOnlineDetails.setVisibility(View.VISIBLE);
        mLayoutOffLine.setVisibility(View.GONE);
        mTvAppUpdateTitle.setText(getString(R.string.app_update_available));
        mTvAppOffLine.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setText(getString(R.string.new_version_available_first_txt)+" "+mAppUpdateVersion+" "+getString(R.string.new_version_available_second_txt));
        mButtonAppUpdate.setVisibility(View.VISIBLE);
        mButtonNexttimeUpdate.setVisibility(View.GONE);
        mButtonSkipVersion.setVisibility(View.GONE);

    }

    /* This method called when UpGrade type is 1,2 or 3*/
    private void displayUiAccordingCondition() {
        // Any value other than "1", "2" or "3" matches no case and leaves the layout as inflated.
        switch (mUpgradeType) {
            case "1":
                setForcefullyUpdateDetails();
                break;
            case "2":
                setNextAppVersionDetails();
                break;
            case "3":
                setSkipAppVersionDetails();
                break;
        }

    }

    /* This method called to skip  App version details */
    private void setSkipAppVersionDetails() {
        // Same as the next-time screen but with the skip button also shown and a different lead
        // text.
        mLayoutOnlineDetails.setVisibility(View.VISIBLE);
        mLayoutOffLine.setVisibility(View.GONE);
        mTvAppUpdateTitle.setText(getString(R.string.app_update_available));
        mTvAppOffLine.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setText(getString(R.string.skip_version_first_text)+" "+mAppUpdateVersion+" "+getString(R.string.next_version_second_text_2));
        mButtonAppUpdate.setVisibility(View.VISIBLE);
        mButtonNexttimeUpdate.setVisibility(View.VISIBLE);
        mButtonSkipVersion.setVisibility(View.VISIBLE);

    }

    /* This method called to next time App version details*/
    private void setNextAppVersionDetails() {
        mLayoutOnlineDetails.setVisibility(View.VISIBLE);
        mLayoutOffLine.setVisibility(View.GONE);
        mTvAppUpdateTitle.setText(getString(R.string.app_update_available));
        mTvAppOffLine.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setVisibility(View.VISIBLE);
        mTvAppUpdateAvailable.setText(getString(R.string.next_version_first_text)+" "+mAppUpdateVersion+" "+getString(R.string.next_version_second_text_2));
        mButtonAppUpdate.setVisibility(View.VISIBLE);
        mButtonNexttimeUpdate.setVisibility(View.VISIBLE);
        mButtonSkipVersion.setVisibility(View.GONE);

    }

    /**
     * The empty override swallows the back key, so the screen cannot be dismissed except through
     * its buttons.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View view) {
        Intent returnIntent = new Intent();
        switch (view.getId()){
            case R.id.btn_update_app:
                // Opens the store link from the parsed response; the activity stays open and no
                // result is set.
                HotwireUtil.launchPlayStore(AppUpdateActivity.this, "com.cyvafen.fision", mData.getAndroidAppVersion().getStoreURL());
                break;
            case R.id.btn_next_time:
                // The count rises only while below the maximum, so it stops there, and reaching it
                // makes the next launch show the forced screen; for example, with a maximum of 3,
                // a stored 2 becomes 3 after a tap.
                if(sharedPreference.getNextButtonClick()<sharedPreference.getMaxNextCount()) sharedPreference.setNextButtonClick(sharedPreference.getNextButtonClick()+1);
                // The result string tells the caller which choice was made: "-1" for next time,
                // "-2" for skip.
                returnIntent.putExtra("result","-1");
                setResult(RESULT_OK,returnIntent);
                finish();
                break;
            case R.id.btn_skip:
                returnIntent.putExtra("result","-2");
                setResult(RESULT_OK,returnIntent);
                finish();
                break;

        }
    }

}
