/*
 * Shows the intro fragment in the login theme. The fragment is added only on first creation and
 * not stacked, so back leaves the activity.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.IntroFragment;

/**
 * The intro tour a logged-out user sees after the splash. It hosts IntroFragment, whose Log in and
 * Sign up buttons call this activity's attemptLogin and goToGetStarted; the page dots go into
 * R.id.dot_holder of this activity's layout.
 */
public class IntroSliderActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the window and views are
        // created.
        setTheme(R.style.Theme_Login);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_slider);
        if (savedInstanceState == null) {
            hotwireUtil.replaceFragment(this, R.id.fragment_container, new IntroFragment(), "", false, false);
        }
    }
}
