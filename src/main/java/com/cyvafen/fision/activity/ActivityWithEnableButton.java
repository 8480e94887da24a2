/*
 * Hosts a single fragment container under a toolbar whose up arrow is shown, choosing the first
 * fragment from the launching intent. On first creation the class named in the "fragment_to_open"
 * extra is built by reflection. Recognised extras are gathered into one Bundle that is set as its
 * arguments, and the fragment is placed through hotwireUtil. Later screens arrive through
 * onFragmentChange, and hosted fragments retitle the toolbar through fragmentTitle. Back presses
 * from the hardware key and the toolbar arrow both pass through onBackPressed, which blocks
 * leaving two specific screens.
 */
package com.cyvafen.fision.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.account_setup.SetupSecurityQuestion;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.AutoSetupSuccessFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.autopay.ReviewAutoPayFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.AddPaymentDetailsFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.paybill.PaymentReceiveFragment;
import com.cyvafen.fision.interfaces.FragmentChangeListener;
import com.cyvafen.fision.interfaces.HeaderTitleDisplay;
import com.cyvafen.fision.util.HotwireUtil;

import java.io.Serializable;
import java.util.Objects;

public class ActivityWithEnableButton extends BaseActivity implements FragmentChangeListener, HeaderTitleDisplay {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the toolbar lookups below, which search it.
        setContentView(R.layout.activity_backbutton_enabled);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Clearing the action bar's own title leaves only the custom toolbar_title text visible;
        // requireNonNull throws if setSupportActionBar installed no bar.
        Objects.requireNonNull(getSupportActionBar()).setTitle(null);
        toolbar_title = toolbar.findViewById(R.id.toolbar_title);
        // Default heading, replaced below when the intent carries "toolBarTitle".
        toolbar_title.setText(R.string.set_up);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Runs only on first creation; after recreation the fragment manager restores the shown
        // fragment, so building it again would place a second copy.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                if (extras.containsKey("toolBarTitle")) {
                    toolbarText = extras.getString("toolBarTitle");
                    toolbar_title.setText(toolbarText);
                }

                if (extras.containsKey("fragment_to_open")) {
                    String fragName = extras.getString("fragment_to_open");
                    Fragment fragment = null;
                    try {
                        // The extra must name a fully qualified Fragment subclass with a public
                        // no-argument constructor; if lookup or construction fails, the trace is
                        // printed and fragment stays null.
                        fragment = (Fragment) Class.forName(fragName).newInstance();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }

                    // One Bundle collects every recognised extra; each branch below adds its key
                    // and then sets the whole bundle gathered so far as the fragment's arguments.
                    Bundle bundle = new Bundle();
                    if (extras.containsKey("billing_dateList")) {
                        bundle.putSerializable("billing_dateList", extras.getSerializable("billing_dateList"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("billing_StatementList")) {
                        bundle.putSerializable("billing_StatementList", (Serializable) extras.get("billing_StatementList"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    // "isEditMode" is copied only alongside "isPaymentMethod" or
                    // "IS_UPDATE_CARD_NEW_FEATURE"; on its own it is ignored.
                    if (extras.containsKey("isPaymentMethod")) {
                        bundle.putBoolean("isPaymentMethod", extras.getBoolean("isPaymentMethod"));

                        if (extras.containsKey("isEditMode")) {
                            bundle.putBoolean("isEditMode", extras.getBoolean("isEditMode"));
                        }
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("IS_UPDATE_CARD_NEW_FEATURE")) {
                        bundle.putBoolean("IS_UPDATE_CARD_NEW_FEATURE", extras.getBoolean("IS_UPDATE_CARD_NEW_FEATURE"));
                        if (extras.containsKey("isEditMode")) {
                            bundle.putBoolean("isEditMode", extras.getBoolean("isEditMode"));
                        }
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("manage_autopay")) {
                        bundle.putBoolean("manage_autopay", extras.getBoolean("manage_autopay"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    // The key acts only as a flag: the value stored is the card object held on the
                    // application instance, not anything from the extras.
                    if (extras.containsKey("isEditDetails")) {
                        bundle.putParcelable("isEditDetails", HotwireApplication.getInstance().paymentCardObj);
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("isautopayment")) {
                        bundle.putInt("isautopayment", extras.getInt("isautopayment"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    if (extras.containsKey("billing_Address")) {
                        bundle.putSerializable("billing_Address", (Serializable) extras.get("billing_Address"));
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                    // Always true here, since this block is already inside the same check; the
                    // first fragment is placed with no back-stack entry and a final flag of false,
                    // unlike onFragmentChange, which passes true.
                    if (extras.containsKey("fragment_to_open")) {
                        hotwireUtil.replaceFragment(ActivityWithEnableButton.this, R.id.fragment_container, fragment, toolbarText, false, false);
                    }
                    // Renamed to "SCREEN_FLOW_NAME" and added after the fragment was placed;
                    // unlike the other branches it makes no setArguments call of its own.
                    if (extras.containsKey("FLOW_NAME")) {
                        bundle.putString("SCREEN_FLOW_NAME", extras.getString("FLOW_NAME"));
                    }
                    if (extras.containsKey("toolBarTitle")) {
                        bundle.putString("toolBarTitle", toolbarText);
                        if (fragment != null) {
                            fragment.setArguments(bundle);
                        }
                    }
                }


            }
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards only to a visible AddPaymentDetailsFragment; results meant for any other
        // fragment stop here.
        Fragment currentFragment = HotwireUtil.getVisibleFragment(ActivityWithEnableButton.this);
        if (currentFragment != null) {
            if (currentFragment instanceof AddPaymentDetailsFragment) {
                ((AddPaymentDetailsFragment) currentFragment).onActivityResult(requestCode, resultCode, intent);
            }
        }
    }

    /**
     * Hides the toolbar up arrow that onCreate shows; setBackButtonEnable restores it.
     */
    public void setBackButtonDisable() {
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
    public void onFragmentChange(Fragment fragment, boolean isStacked, String toolBarTitle) {
        // A blank or whitespace-only title keeps the current toolbar text, but the untrimmed value
        // is still passed on; a null title throws here.
        if (!toolBarTitle.trim().equals("")) {
            toolbar_title.setText(toolBarTitle);
        }
        hotwireUtil.replaceFragment(ActivityWithEnableButton.this, R.id.fragment_container, fragment, toolBarTitle, isStacked, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow is routed through onBackPressed, so it obeys the same screen
        // blocking as the hardware key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        try {
            // The decision uses whichever fragment currently occupies the container, not the back
            // stack.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            // PaymentReceiveFragment, ReviewAutoPayFragment, any other fragment and an empty
            // container all get the default back behaviour; only the two commented branches
            // swallow the press.
            if (fragment != null && fragment instanceof PaymentReceiveFragment) {
                super.onBackPressed();
            } else if (fragment != null && fragment instanceof AutoSetupSuccessFragment) {
                // back navigation is blocked on this screen
            } else if (fragment != null && fragment instanceof ReviewAutoPayFragment) {
                super.onBackPressed();
            } else if (fragment != null && fragment instanceof SetupSecurityQuestion) {
                // back navigation is blocked on this screen
            } else {
                super.onBackPressed();
            }
        } catch (Exception e) {
            // Any exception from the default back handling is printed and the press is otherwise
            // ignored.
            e.printStackTrace();
        }

    }

    @Override
    public void fragmentTitle(String title) {
        // Called by hosted fragments to retitle the toolbar directly, with no blank check, unlike
        // onFragmentChange.
        toolbar_title.setText(title);
    }
}
