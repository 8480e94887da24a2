/*
 * Hosts the recovery screens in one container under a toolbar with Up enabled. onCreate places the
 * first screen only on a fresh start, not stacked, so back from it leaves the activity. Later
 * screens arrive through onFragmentChange, stacked as they ask.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.forgotlogin.ForgotLoginChooserFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;

/**
 * Account recovery. From the login screen's "forgot" link (no extras) it first asks whether the
 * username or the password was forgotten (ForgotLoginChooserFragment, which sets the flow name);
 * UserAlreadyExistFragment opens it on ChooseResetOptionFragment directly ("fragment_to_open",
 * "toolBarTitle", the password flow already set). Each stacked screen's back-stack entry is named by
 * its class name, which the code screen's "back to the options" looks for.
 */
public class ForgotLoginActivity extends BaseActivity implements FragmentChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backbutton_enabled);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        String title = getIntent().getStringExtra("toolBarTitle");
        // Without a title extra, the toolbar shows the account recovery title.
        toolbar_title.setText(title == null ? getString(R.string.account_recovery) : title);
        if (savedInstanceState == null) {
            String fragmentToOpen = getIntent().getStringExtra("fragment_to_open");
            if (fragmentToOpen != null) {
                // The identifier is also passed as the name. Neither flag is set, the same as on
                // the chooser path below.
                hotwireUtil.replaceFragmentByStringIdentification(this, R.id.fragment_container, fragmentToOpen, fragmentToOpen, false, false);
            } else {
                hotwireUtil.replaceFragment(this, R.id.fragment_container, new ForgotLoginChooserFragment(), "", false, false);
            }
        }
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // A null or blank title keeps the current one.
        if (toolBarTitle != null && !toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        // Naming entries by class rather than by title keeps two screens with the same title
        // distinct in the back stack.
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, fragment.getClass().getName(), isStacked, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up goes through onBackPressed, so it pops stacked screens before closing the
            // activity.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
