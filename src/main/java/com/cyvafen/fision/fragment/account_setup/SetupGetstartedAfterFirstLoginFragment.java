/*
 * Shows the welcome screen at the end of first-login setup, with the stored first and last name as
 * the title. The get-started button records the next first-login status and lets the flow pick the
 * following screen. The host must be an AccountSetupActivity, whose toolbar is hidden once the
 * latest terms and privacy policy are both accepted.
 */
package com.cyvafen.fision.fragment.account_setup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.AccountSetupActivity;
import com.cyvafen.fision.fragment.BaseFragment;

public class SetupGetstartedAfterFirstLoginFragment extends BaseFragment implements View.OnClickListener
{
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.account_setup.SetupGetstartedAfterFirstLoginFragment";
    private AccountSetupActivity accountSetupActivity;
    TextView tvTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_setup_get_started_after_first_login, container, false);
        initViews(view);
        try {
            // The toolbar is hidden only when both acceptances are stored and the activity
            // reference set in onAttach exists. Any exception is printed, and the view is still
            // returned.
            if (sharedPreference.hasAcceptedLatestTos() && sharedPreference.hasAcceptedLatestPP()) {
                if (accountSetupActivity != null) {
                    accountSetupActivity.hideToolbar(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other kind of
        // host.
        accountSetupActivity = (AccountSetupActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tvTitle.setText(TextUtils.concat(sharedPreference.getFirstName(), " ", sharedPreference.getLastName()));
    }

    private void initViews(View view) {
        Button btnGetStarted = view.findViewById(R.id.button_get_started);
        btnGetStarted.setOnClickListener(this);
        tvTitle = view.findViewById(R.id.title);
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId()) {
            case R.id.button_get_started:
                // Status 2 is written first, so it is already stored when
                // loadScreenOfFirstLoginFlow runs.
                sharedPreference.setFirstTimeLoginStatus(2);
                sharedPreference.loadScreenOfFirstLoginFlow(fragmentChangeListener,activity);
                break;
        }
    }
}
