package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.util.FabricIOUtils;

/**
 * Ownership check during sign-up as an existing customer. CustomerNumberFragment starts it for a
 * result with "fragment_to_open" = VerifyOwnership and "toolBarTitle"; the code screen ends it with
 * result 2 (verified: sign-up goes on), an account link with 3. The PIN check instead carries on
 * with the sign-up screens here. Cancel in the toolbar gives up the check: the sign-up cancel
 * event is logged and the customer number screen shows again.
 */
public class SignupEnableCancelActivity extends BaseActivity implements FragmentChangeListener {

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
        toolbarText = getIntent().getStringExtra("toolBarTitle");
        toolbar_title.setText(toolbarText == null ? getString(R.string.sign_up) : toolbarText);
        String fragmentToOpen = getIntent().getStringExtra("fragment_to_open");
        if (savedInstanceState == null && fragmentToOpen != null) {
            hotwireUtil.replaceFragmentByStringIdentification(this, R.id.fragment_container, fragmentToOpen, toolbarText, false, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.cancel_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_cancel) {
            FabricIOUtils.addEventsForSignup(this, null);
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        if (toolBarTitle != null && !toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }
}
