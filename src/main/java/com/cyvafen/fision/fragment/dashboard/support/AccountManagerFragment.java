/*
 * Shows the user's property account manager: a background picture, profile photo, name and
 * community, plus a "get in touch" button that opens the contact-us subject list. onCreateView
 * binds the views and loads the background, onActivityCreated sends the single account-manager
 * request (code 1), and onSuccess or onError then fills or adapts the header. Whether the button
 * shows depends on the app-wide "CONTACT_US" feature flag. The toolbar title comes from the
 * "toolBarTitle" argument and is set again in every onResume, so it comes back after returning
 * from a child screen.
 */
package com.cyvafen.fision.fragment.dashboard.support;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.AccountManagerResposne;
import com.cyvafen.fision.response_models_v2.ApiInfoResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;

/**
 * Listens for its own dialog buttons, for network replies and for clicks on the get-in-touch
 * button.
 */
public class AccountManagerFragment extends BaseFragment implements DialogButtonClickListener, HotwireNetworkResponseListener, View.OnClickListener {

    public static final String IDENTIFIER = AccountManagerFragment.class.getName();

    private TextView mTvDiaplsyName, mTvCommunity, mTvCommunityChannelName, mTvCommunityComingSoon;
    Button mGetInTouch;
    /**
     * Set from the server reply in onSuccess, or read from saved state in onActivityCreated.
     */
    private AccountManagerResposne.PropertyAccountManager mAccountManager;
    LinearLayout mLinearLayoutHeader;
    private CircleImageView circleImageView;
    private ImageView mBackgroundPic;
    private View mViewOverLap;
    /**
     * Stays null if the fragment is created without any arguments bundle, and is an empty string
     * when a bundle lacks the key.
     */
    String toolbarTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("toolBarTitle")) {
                toolbarTitle = bundle.getString("toolBarTitle");

            } else {
                toolbarTitle = "";
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Reads a saved manager if present, but the network request below is sent every time,
            // so onSuccess replaces this value anyway.
            mAccountManager = (AccountManagerResposne.PropertyAccountManager) savedInstanceState.getSerializable("mContactUsSubjectLists");
        }
        getAccountMangaerData();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_manager, container, false);
        // initViews must run before setBackgroundImage, because it assigns mViewOverLap and
        // mBackgroundPic, which that method uses at once.
        initViews(v);
        NestedScrollView nestedScrollView = (NestedScrollView) v.findViewById(R.id.sv);
        setBackgroundImage(sharedPreference.getBackgroundPicUrl());
        return v;
    }

    /**
     * The overlay starts at 0.95 alpha so the plain background is mostly covered; once Picasso
     * loads the picture it drops to 0.75 so the image shows through, and a failed load keeps 0.95.
     */
    private void setBackgroundImage(String url) {
        mViewOverLap.setAlpha(0.95f);
        if (url != null && url.length() > 0)
            Picasso.get()
                    .load(url)
                    .into(mBackgroundPic, new Callback() {
                        @Override
                        public void onSuccess() {
                            mViewOverLap.setAlpha(0.75f);
                        }

                        @Override
                        public void onError(Exception e) {
                            mViewOverLap.setAlpha(0.95f);
                        }
                    });
        else
            mBackgroundPic.setImageResource(0);

    }

    private void getAccountMangaerData() {
        showProgressDialog();
        HotwireNetworkRequest hotwireNetworkRequest = new HotwireNetworkRequest(activity, GET_ACCOUNT_MANAGER_INFO_URL, 1, this, AccountManagerResposne.class, getClass().getSimpleName(), sharedPreference);
        hotwireNetworkRequest.executeToServer();
    }

    private void setDataOnList(final AccountManagerResposne.PropertyAccountManager accountManager) {
        if (accountManager != null) {
            mTvDiaplsyName.setText(accountManager.getName());
            mTvCommunity.setText(accountManager.getCommunityName());
        }

    }

    /**
     * Null or empty URLs leave the default image in place; otherwise the default profile drawable
     * is used both while loading and if the load fails.
     */
    private void setProfileImage(String url) {
        if (url != null && url.length() > 0)
            Picasso.get().load(url).placeholder(R.drawable.btn_account_profilepic).error(R.drawable.btn_account_profilepic).into(circleImageView);

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initViews(View view) {
        mViewOverLap = view.findViewById(R.id.view_overlap);
        mGetInTouch = (Button) view.findViewById(R.id.btn_get_in_touch);
        circleImageView = view.findViewById(R.id.img_profile);
        mTvDiaplsyName = view.findViewById(R.id.tvDisplayName);
        mTvCommunity = view.findViewById(R.id.tvCommunity);
        mTvCommunityChannelName = view.findViewById(R.id.channel_name);
        mTvCommunityComingSoon = view.findViewById(R.id.txt_coming_soon);
        mBackgroundPic = view.findViewById(R.id.img_profile_background);
        mLinearLayoutHeader = view.findViewById(R.id.ll_header);
        mGetInTouch.setOnClickListener(this);

        setAppFeature();
    }

    /**
     * Scans the app-wide feature list for code "CONTACT_US": an isEnabled of exactly "1" shows the
     * button and any other value hides it. If the list is null or has no such entry, the layout's
     * own visibility stays; with duplicate entries the last one wins.
     */
    private void setAppFeature() {
        List<ApiInfoResponse.AppFeature> appFeatures = HotwireApplication.getInstance().getAppFeatures();
        if (appFeatures != null) {
            for (ApiInfoResponse.AppFeature appFeature : appFeatures) {
                if (appFeature.getCode().equals("CONTACT_US")) {
                    if (appFeature.getIsEnabled().equals("1")) {
                        mGetInTouch.setVisibility(View.VISIBLE);
                    } else {
                        mGetInTouch.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestCode) {
        try {
            hideProgressDialog();
            // Ignores requestCode because this fragment sends only one request. The steps run in
            // order inside one try, so an exception part way through, for example a reply without
            // a manager, leaves the header partly filled and is only printed.
            mTvCommunityChannelName.setText(R.string.i_am_your_personal_rep_if_you_have_any_questions_or_need_assistance_selecting_your_services_please_contact_us);
            mAccountManager = ((AccountManagerResposne) jsonObject).getData().getPropertyAccountManager();
            Log.e("TAG", "onSuccess:image " + mAccountManager.getPicture());
            setDataOnList(mAccountManager);
            setProfileImage(mAccountManager.getPicture());
            // Logs the "Support_Account_Manager_Viewed" event with success set to "success".
            addFabricEvent("success");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        try {
            hideProgressDialog();

            // A message key of "accountManager_not_found", in any case, is not treated as an
            // error: name and community are hidden, a "coming soon" label is shown, the header
            // gets 16 pixels of bottom padding, and no dialog or analytics event is produced.
            if (errorResponse.getMessageKey().equalsIgnoreCase("accountManager_not_found")) {
                mLinearLayoutHeader.setPadding(0, 0, 0, 16);
                mTvDiaplsyName.setVisibility(View.GONE);
                mTvCommunity.setVisibility(View.GONE);
                mTvCommunityComingSoon.setVisibility(View.VISIBLE);
                mTvCommunityComingSoon.setText(R.string.coming_soon);
                mTvCommunityChannelName.setText(R.string.if_you_have_any_questions_or_need_assistance);
            } else {

                // Any other error shows an alert whose buttons only dismiss it, logs a "failure"
                // event, and still shows the default representative text.
                hotwireUtil.createDialogNew(activity, 1, this, activity.getString(R.string.alert), errorResponse.getMessage(activity), R.string.ok, 0, false).show();
                addFabricEvent("failure");
                mTvCommunityChannelName.setText(R.string.i_am_your_personal_rep_if_you_have_any_questions_or_need_assistance_selecting_your_services_please_contact_us);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    @Override
    public void onPositiveButtonClick(int requestCode, DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    public void onNegativeButtonClick(int requestCode, DialogInterface dialog) {
        dialog.dismiss();
    }

    /**
     * Sends the stored user name and the given outcome string under the keys "Username" and
     * "success".
     */
    private void addFabricEvent(String success) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("Username", sharedPreference.getUserName());
        hashMap.put("success", success);
        FabricIOUtils.logCustomEvent(activity, "Support_Account_Manager_Viewed", hashMap);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_get_in_touch) {
            moveToContactUs();
        }
    }

    /**
     * Opens the contact subject list in place of this fragment, passing its identifier and the
     * contact-us title as arguments, with this fragment as target under request code 22.
     */
    private void moveToContactUs() {
        Fragment fragment = new ContactSubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("fragment_to_open", ContactSubjectListFragment.IDENTIFIER);
        bundle.putString("toolBarTitle", activity.getString(R.string.contact_us));
        fragment.setArguments(bundle);
        fragment.setTargetFragment(AccountManagerFragment.this, 22);
        hotwireUtil.replaceFragment((AppCompatActivity) activity, R.id.fragment_container, fragment, activity.getString(R.string.contact_us), true, true);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the title from the arguments is put back after returning from
        // contact-us; a null title is passed through as it is.
        hotwireUtil.changeToolbarTitle((AppCompatActivity) activity, toolbarTitle);
    }

}
