/*
 * Places the named fragment on first creation only and swaps in later fragments through
 * onFragmentChange, with no toolbar to retitle.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.FragmentChangeListener;

/**
 * Full-screen host without a toolbar. It opens the fragment named by the "fragment_to_open" extra;
 * BaseActivity.attemptLogin and UserLoginInterface.forceLogin send LoginFragment here.
 */
public class NonToolBarActivity extends BaseActivity implements FragmentChangeListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the login theme takes effect on the window.
        setTheme(R.style.Theme_Login);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_non_tool_bar);
        // After recreation the fragment manager restores the fragment shown before.
        if (savedInstanceState == null && getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("fragment_to_open")) {
            // The first fragment is placed unstacked, so back from it closes the activity.
            hotwireUtil.replaceFragmentByStringIdentification(this, R.id.fragment_container,
                    getIntent().getExtras().getString("fragment_to_open"), "", false, false);
        }
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // The title is only passed on as the entry name; nothing here displays it.
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }
}
