/*
 * Hosts one fragment, chosen by name, under a toolbar whose title comes from the intent. The
 * fragment is placed only on first creation and never stacked, and Up finishes the activity.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.cyvafen.fision.R;

/**
 * A help page over the screen that asked for it: the password rules (PasswordHelpFragment) from the
 * sign-up, reset and change password screens, named by the "fragment_to_open" extra under the
 * "toolBarTitle" title. Up or back returns to that screen.
 */
public class HelpActivity extends BaseActivity {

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
        // A missing title extra leaves the title empty, since setText is given null.
        toolbar_title.setText(getIntent().getStringExtra("toolBarTitle"));
        String fragmentToOpen = getIntent().getStringExtra("fragment_to_open");
        if (savedInstanceState == null && fragmentToOpen != null) {
            // On recreation the fragment manager restores the help fragment, so it is added only
            // when there is no saved state.
            hotwireUtil.replaceFragmentByStringIdentification(this, R.id.fragment_container, fragmentToOpen, "", false, false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes directly rather than going through onBackPressed; with nothing stacked, the
            // result is the same.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
