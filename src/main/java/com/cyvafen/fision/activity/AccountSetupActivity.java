/*
 * Hosts the first-login setup steps in one fragment container under a shared toolbar title.
 * onCreate picks the first step only on a fresh start. Later steps arrive through
 * onFragmentChange, which retitles the toolbar and replaces the fragment. Fragments reach the
 * toolbar through hideToolbar and fragmentTitle, and both the Up button and the system back key go
 * through onBackPressed.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.account_setup.SetupTosPpUpdatedFragment;
import com.cyvafen.fision.fragment.account_setup.SetupTurnOnPushNotificationFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.HeaderTitleDisplay;

/**
 * Opened by the splash for a logged-in user. Updated terms of use or privacy policy not yet
 * accepted come first, then the push-notification question if notifications are off and it was
 * never asked; otherwise
 * HotwireSharedPreference.loadScreenOfFirstLoginFlow picks the first missing setup step, or the
 * dashboard when setup is complete. Each step calls the same router when it is done.
 */
public class AccountSetupActivity extends BaseActivity implements FragmentChangeListener, HeaderTitleDisplay {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_setup);
        // toolbar and toolbar_title are inherited fields, and they must be assigned here before
        // hideToolbar, fragmentTitle or onFragmentChange use them.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            // Clearing the action bar's own title leaves toolbar_title as the only visible title.
            getSupportActionBar().setTitle(null);
        }
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(R.string.set_up);
        // After recreation the fragment manager restores the step shown before.
        if (savedInstanceState == null) {
            // Either agreement being out of date sends the user to the terms screen; the
            // notification check is not made on this pass.
            if (!sharedPreference.hasAcceptedLatestTos() || !sharedPreference.hasAcceptedLatestPP()) {
                onFragmentChange(new SetupTosPpUpdatedFragment(), true, getString(R.string.terms_of_use));
            } else if (!sharedPreference.hasNotificationAskedStatus() && !sharedPreference.getNotificatioStatus()) {
                onFragmentChange(new SetupTurnOnPushNotificationFragment(), true, getString(R.string.set_up));
            } else {
                sharedPreference.loadScreenOfFirstLoginFlow(this, this);
            }
        }
    }

    /**
     * Hides the toolbar (the welcome screen shows without one) or shows it again for the steps.
     */
    public void hideToolbar(boolean hide) {
        toolbar.setVisibility(hide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // A null or blank title keeps the current one, so a step can move on without retitling.
        if (toolBarTitle != null && !toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        // The title goes in the fourth argument, the position ForgotLoginActivity fills with the
        // back-stack entry name.
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts exactly like the back key, including leaving setup from the first step.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every step is stacked; back from the first one leaves setup instead of showing an empty
     * screen.
     */
    @Override
    public void onBackPressed() {
        // With one entry left, popping would empty the container. For example, on the terms screen
        // the count is 1, so back finishes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() <= 1) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void fragmentTitle(String title) {
        // Unlike onFragmentChange, this sets the title even when it is null or blank.
        toolbar_title.setText(title);
    }
}
