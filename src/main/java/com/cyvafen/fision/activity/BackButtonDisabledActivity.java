/*
 * Hosts one fragment under a toolbar that does not enable the up arrow, and ignores the back key,
 * so navigation happens only through fragment changes. On first creation the fragment is named by
 * the string in "fragment_to_open" and handed to hotwireUtil to resolve; later screens arrive
 * through onFragmentChange.
 */
package com.cyvafen.fision.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.interfaces.FragmentChangeListener;

import java.util.Objects;

public class BackButtonDisabledActivity extends BaseActivity implements FragmentChangeListener, DialogButtonListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backbutton_disabled);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getString(R.string.set_up));
        // Skipped on recreation, where the fragment manager restores the shown fragment.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("toolBarTitle")) {
                    toolbarText = extras.getString("toolBarTitle");
                    if (getSupportActionBar() != null) {
                        toolbar_title.setText(toolbarText);
                    }
                }

                String fragName = "";

                // Without this extra nothing is placed and the container stays empty.
                if (extras.containsKey("fragment_to_open")) {
                    fragName = extras.getString("fragment_to_open");
                    hotwireUtil.replaceFragmentByStringIdentification(BackButtonDisabledActivity.this, R.id.fragment_container, fragName, toolbarText,false,false);

                }
            }
        }
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // A blank title keeps the current text; a null one throws.
        if (!toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        hotwireUtil.replaceFragment(BackButtonDisabledActivity.this, R.id.fragment_container, fragment, toolBarTitle, isStacked,true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

        /**
         * The empty override means the back key never leaves this activity or pops a fragment.
         */
        @Override
    public void onBackPressed() {

    }

    /**
     * Dialog button callbacks are accepted but do nothing here.
     */
    @Override
    public void onNegativeButtonClick(int callerId) {

    }

    @Override
    public void onPositiveButtonClick(int callerId) {

    }
}
