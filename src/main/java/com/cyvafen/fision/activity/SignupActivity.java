/*
 * Runs the sign-up flow in one fragment container under a toolbar with an Up arrow. onCreate sets
 * up the toolbar and padding and shows the first screen only on a fresh start. Every later screen
 * arrives through onFragmentChange, which updates the title and swaps the fragment. clearPadding
 * and setPadding change only the container's padding, so a fragment that removes it must restore
 * it itself.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.signup.SignupMethodChooserFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;

/**
 * Sign-up, opened by BaseActivity.goToGetStarted (the intro's and the login screen's Sign up, a
 * sign-up deep link). The first screen asks new or existing customer; every later screen comes
 * through onFragmentChange. UserAlreadyExistFragment shows edge to edge and calls clearPadding,
 * then setPadding when it goes.
 */
public class SignupActivity extends BaseActivity implements FragmentChangeListener {

    /**
     * The fragment container, kept so the padding methods can change it after onCreate.
     */
    private View container;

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
        toolbar_title.setText(R.string.sign_up);
        container = findViewById(R.id.fragment_container);
        // Applied before the first fragment is added, so the first screen is already inset.
        setPadding();
        // After recreation the fragment manager restores the screen shown before.
        if (savedInstanceState == null) {
            hotwireUtil.replaceFragment(this, R.id.fragment_container, new SignupMethodChooserFragment(), getString(R.string.sign_up), false, false);
        }
    }

    public void clearPadding() {
        container.setPadding(0, 0, 0, 0);
    }

    public void setPadding() {
        // Read from resources on every call, so restoring the padding always gives the same
        // dimension.
        int padding = getResources().getDimensionPixelSize(R.dimen.signup_screen_padding);
        container.setPadding(padding, padding, padding, padding);
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // A blank title keeps the one shown.
        if (toolBarTitle != null && !toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        // The title is passed on even when blank; only the toolbar text update above is skipped.
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow behaves like the device back button rather than opening a parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
