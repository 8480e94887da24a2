/*
 * Shows a maintenance screen for the My Properties features, using the offline section of the app
 * update layout. onCreateView disables the host's back button, binds the views and sets the title.
 * It then builds the message from the re-enable time of the AppFeature passed to the constructor.
 * With the no-arg constructor the feature is null, so the message text keeps its layout value.
 */
package com.cyvafen.fision.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;

public class MyPropertyOfflinefragment extends BaseFragment {
    /**
     * Final and set only by the constructors; null when the no-arg constructor is used.
     */
    private final ApiInfoResponse.AppFeature mAppFeature;

    public MyPropertyOfflinefragment() {
        this.mAppFeature = null;
    }

    public MyPropertyOfflinefragment(ApiInfoResponse.AppFeature appFeature) {
        this.mAppFeature = appFeature;
    }


    /**
     * Holds ModuleBlockFragment's class name, so it has the same value as
     * ModuleBlockFragment.IDENTIFIER.
     */
    public static final String IDENTIFIER = ModuleBlockFragment.class.getName();

    private TextView mTvAppUpdateTitle;
    private LinearLayout mLayoutOnlineDetails, mLayoutOffLine;
    private TextView mTvOffLineFirstText;
    private String mUpgradeType;
    private String mAppUpdateVersion;
    private String mIsCoreApiOnline;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_updation, container, false);
        // Disables back before binding views; the offline screen is shown even if this fails.
        setBackDisable();
        initViews(view);
        return view;
    }

    /**
     * Disables the back button of the hosting dashboard activity
     */
    private void setBackDisable() {
        // A host other than DashBoardInnerActivity makes the cast throw; the exception is printed
        // and ignored.
        try {
            ((DashBoardInnerActivity) getActivity()).setBackButtonDisable();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews(View base_view) {
        mTvAppUpdateTitle = base_view.findViewById(R.id.app_title);
        ImageView icon = base_view.findViewById(R.id.icon_id);
        TextView two_sec_text = base_view.findViewById(R.id.app_off_second_tv);
        TextView three_sec_text = base_view.findViewById(R.id.app_update_second_tv);
        Button upadate_btn = base_view.findViewById(R.id.btn_update_app);
        mLayoutOnlineDetails = base_view.findViewById(R.id.online_linearlayout);
        mLayoutOffLine = base_view.findViewById(R.id.offline_linearlayout);
        Button next_time_btn = base_view.findViewById(R.id.btn_next_time);
        Button skip_btn = base_view.findViewById(R.id.btn_skip);

        mTvOffLineFirstText = base_view.findViewById(R.id.app_off_fisrt_tv);

        setScreenWhenMyPropertyApiOffLine();
    }

    /**
     * Shows the offline layout with the time the features are re-enabled
     */
    private void setScreenWhenMyPropertyApiOffLine() {
        // Wrapped in a try so a missing view or a malformed time only prints a stack trace.
        try {
            mLayoutOffLine.setVisibility(View.VISIBLE);
            mLayoutOnlineDetails.setVisibility(View.GONE);
            mTvAppUpdateTitle.setText(getString(R.string.my_property_offline));
            if (this.mAppFeature != null) {

                // Splitting "A B" on spaces gives date "A" and time "B"; a value without a space
                // throws on index 1 and the message is left unset.
                String first_date = this.mAppFeature.getReenabledTime() != null && !this.mAppFeature.getReenabledTime().equalsIgnoreCase("") ? this.mAppFeature.getReenabledTime().split(" ")[0] : "";
                String second_time = this.mAppFeature.getReenabledTime() != null && !this.mAppFeature.getReenabledTime().equalsIgnoreCase("") ? this.mAppFeature.getReenabledTime().split(" ")[1] : " ";
                // Message wording is hard-coded, while the title comes from string resources.
                mTvOffLineFirstText.setText("The My Properties features are offline for system maintenance and should be back online by " + first_date + " at " + second_time);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
