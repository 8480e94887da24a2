/*
 * Hosts one swappable fragment below a toolbar that has a centred title and a back arrow. On first
 * creation it builds the fragment named in the "fragment_to_open" extra by reflection, gives it
 * arguments copied from chosen extras, and shows it through hotwireUtil.replaceFragment. After
 * that, hosted fragments swap content and change the title through the FragmentChangeListener,
 * FragmentChangeWithParamListener and HeaderTitleDisplay callbacks. Both the toolbar arrow and
 * system back are routed according to the fragment in the container, so some screens handle back
 * themselves and others block it. toolbar, toolbar_title and toolbarText are fields inherited from
 * BaseActivity.
 */
package com.cyvafen.fision.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.ModuleBlockFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.bill_delivery.BillDeliveryPaperlessTermsCondFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.FragmentChangeWithParamListener;
import com.cyvafen.fision.interfaces.HeaderTitleDisplay;

import java.io.Serializable;
import java.util.ArrayList;

public class ZeroPaddingBackEnabledActivity extends BaseActivity implements FragmentChangeListener, Const, FragmentChangeWithParamListener, HeaderTitleDisplay {
    private Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_padding_back_enabled);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clears the action bar's built-in title so that the only text shown is the custom
        // toolbar_title view.
        getSupportActionBar().setTitle(null);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Default title, which the "toolBarTitle" extra overrides.
        toolbar_title.setText(getString(R.string.set_up));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs only on the first creation. After a recreation the fragment manager restores the
        // fragment in the container, and building it again would add a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();

            if (extras != null) {
                if (extras.containsKey("toolBarTitle")) {
                    toolbarText = extras.getString("toolBarTitle");
                    toolbar_title.setText(toolbarText);
                }
                if (extras.containsKey("fragment_to_open")) {

                    Fragment fragment = null;

                    String fragmentName = extras.getString("fragment_to_open");
                    try {
                        // Reflection needs a public no-argument constructor. If any of the three
                        // caught exceptions occurs, fragment stays null and the argument blocks
                        // below skip it.
                        fragment = (Fragment) Class.forName(fragmentName).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Each block below builds a new Bundle and calls setArguments, so when several
                    // keys are present the last matching block wins. Example: with both
                    // "fragmentParam" and "isTermconditionScreen" present, the fragment receives
                    // only the bundle built by the terms block, and "fragmentParam" is lost.
                    if (extras.containsKey("billing_StatementList")) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("billing_StatementList", (Serializable) extras.get("billing_StatementList"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("fragmentParam")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("fragmentParam", extras.getString("fragmentParam"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("isTermconditionScreen")) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isTermconditionScreen", extras.getBoolean("isTermconditionScreen"));
                        if (extras.containsKey("toolBarTitle"))
                            bundle.putString("toolBarTitle", extras.getString("toolBarTitle"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("appointmentFlowFlag")) {
                        Bundle bundle = new Bundle();
                        // Copied even when the extras do not contain "wipRequestData", in which
                        // case the value stored is null.
                        bundle.putSerializable("wipRequestData", (Serializable) extras.get("wipRequestData"));
                        if (extras.containsKey("appointmentFlowFlag"))
                            bundle.putInt("appointmentFlowFlag", extras.getInt("appointmentFlowFlag"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("fragment_to_open"))
                        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolbarText, false, false);

                }
            }
        }
    }

    /**
     * Finds the toolbar's title view and centers it horizontally.
     */
    private void centerTitle() {
        ArrayList<View> textViews = new ArrayList<>();
        // The casts below assume the chosen view is an AppCompatTextView; any other view type
        // throws ClassCastException.
        getWindow().getDecorView().findViewsWithText(textViews, "", View.FIND_VIEWS_WITH_TEXT);
        AppCompatTextView titleTextView = null;
        if (textViews.size() > 0) {

            if (textViews.size() == 1) {
                // there is only one TextView, take it as the title
                titleTextView = (AppCompatTextView) textViews.get(0);
            } else {
                // take the first TextView placed directly in a Toolbar
                for (View v : textViews) {
                    if (v.getParent() instanceof Toolbar) {
                        titleTextView = (AppCompatTextView) v;
                        break;
                    }
                }
            }
        } else {
            // no TextView with text found, use the toolbar's first child
            titleTextView = (AppCompatTextView) toolbar.getChildAt(0);
        }

        if (titleTextView != null) {
            ViewGroup.LayoutParams layoutParams = titleTextView.getLayoutParams();
            // The width is made MATCH_PARENT so that horizontal gravity centres the text across
            // the whole toolbar and not just inside a box sized to the text.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            titleTextView.setLayoutParams(layoutParams);
            titleTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleTextView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }
    }

    private void setCustomTitle() {
        if (getSupportActionBar() != null) {
            // The inflated layout replaces the default title as the action bar's custom view, and
            // the Gravity.CENTER layout params centre it; the up arrow is enabled again
            // afterwards.
            final View customNav = getLayoutInflater().inflate(R.layout.action_bar_title, null);
            final ActionBar.LayoutParams params = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            TextView textView = (TextView) customNav.findViewById(R.id.actionbar_title);
            getSupportActionBar().setCustomView(customNav, params);
            getSupportActionBar().setDisplayShowCustomEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu items are inflated; returning true only allows the options menu to be shown.
        return true;
    }

    @Override
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // toolBarTitle must not be null. A blank or whitespace-only title leaves the current title
        // in place, but the blank value is still passed on to replaceFragment.
        if (!toolBarTitle.trim().equals("")){
            toolbar_title.setText(toolBarTitle);
        }
        hotwireUtil.replaceFragment(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow. The terms fragment handles its own back
        // step; every other fragment goes through onBackPressed, so ModuleBlockFragment blocks the
        // arrow as well. If an exception is thrown, it is logged and the event falls through to
        // super.
        if (item.getItemId() == android.R.id.home) {
            try {
                Fragment paperlessTerms = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                if (paperlessTerms != null && (paperlessTerms instanceof BillDeliveryPaperlessTermsCondFragment)) {
                    ((BillDeliveryPaperlessTermsCondFragment) paperlessTerms).manageBackButton();
                } else {
                    onBackPressed();
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            Fragment paperlessTerms = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // While a ModuleBlockFragment is shown, back is swallowed entirely and the user cannot
            // leave through back navigation.
            if (paperlessTerms != null && (paperlessTerms instanceof ModuleBlockFragment)) {
                return;
            } else if (paperlessTerms != null && (paperlessTerms instanceof BillDeliveryPaperlessTermsCondFragment)) {
                ((BillDeliveryPaperlessTermsCondFragment) paperlessTerms).manageBackButton();
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFragmentChangeWithParametre(Fragment fragment, boolean isStacked, String toolBarTitle, String param) {
        // Unlike onFragmentChange, the title is updated only when an action bar exists.
        if (!toolBarTitle.trim().equals("") && getSupportActionBar() != null) {
            toolbar_title.setText(toolBarTitle);
        }
        hotwireUtil.replaceFragmentWithParam(this, R.id.fragment_container, fragment, toolBarTitle, isStacked, false, param);
    }

    public void setBackButtonDisable() {
        // Hides only the up arrow. System back still goes through onBackPressed.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }
    }

    public void setBackButtonEnable() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public void fragmentTitle(String title) {
        // Unlike the change callbacks, this sets the title without checking for blanks.
        toolbar_title.setText(title);
    }
}
