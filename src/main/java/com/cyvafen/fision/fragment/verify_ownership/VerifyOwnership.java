package com.cyvafen.fision.fragment.verify_ownership;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.response_models_v2.validate_customer.CustomerContactMethodData;
import com.cyvafen.fision.util.FabricIOUtils;

import java.util.HashMap;

/***
 * VerifyOwnership class with basic UI logic implementation
 */
public class VerifyOwnership extends BaseFragment implements View.OnClickListener, DialogButtonListener {
    /**
     * Tag other code can use to identify this fragment; it is the fully qualified class name.
     */
    public static final String IDENTIFIER = VerifyOwnership.class.getCanonicalName();
    private Button mButtonMobile, mButtonHome, mButtonEmail, mButtonPIN;

    /**
     * Initialize the constructor fragment.
     * Set retain instance true.
     *
     * @param savedInstanceState bundle containing the activity's previously frozen state,
     *                           if there was one.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance keeps its fields across configuration changes, but each new view
        // still rebinds the buttons in initViews.
        setRetainInstance(true);
    }


    /**
     * After creating views, shows only the verification options available for the customer.
     * @param view view whose view is created.
     * @param savedInstanceState bundle containing the activity's previously frozen state,
     *                           if there was one.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no contact data, all four buttons keep the visibility set in the layout. If any
        // getter returns null, the equalsIgnoreCase call throws.
        CustomerContactMethodData customerContactMethodData = HotwireApplication.getInstance().getCustomerContactMethodData();
        if (customerContactMethodData != null) {
            // Only the string "1", in any case, shows an option. Every other value hides the
            // button and removes it from the layout.
            mButtonMobile.setVisibility(customerContactMethodData.getIsMobileAvailable().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            mButtonHome.setVisibility(customerContactMethodData.getIsHomeAvailable().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            mButtonEmail.setVisibility(customerContactMethodData.getIsEmailAvailable().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
            mButtonPIN.setVisibility(customerContactMethodData.getIsPinNumberAvailable().equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Inflate the {@link View} and attache it to the given {@link ViewGroup}.
     * @param inflater           object to inflate any views in the fragment
     * @param container          parent view that the fragment's UI should be attached to.
     * @param savedInstanceState state being restored from.
     * @return view of the {@link Fragment}
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_verify_ownership, container, false);
        initViews(view);
        // Called on every view creation, so the signup event is logged again each time the view is
        // recreated.
        addFabricEvent("success");
        return view;
    }

    /**
     * Initialize all views.
     *
     * @param view view whose view is created.
     */
    private void initViews(View view) {
        TextView tvCustomerId = (TextView) view.findViewById(R.id.tv_customerId);

        try {
            // A linked customer number takes precedence over the sign-up user's number. The catch
            // covers a missing sign-up user or a format failure and leaves the layout text
            // unchanged.
            tvCustomerId.setText(sharedPreference.getLinkCustomerNumberCheck() ? String.format(activity.getString(R.string.account_security),
                    sharedPreference.getLinkCustomerNumber()) : String.format(activity.getString(R.string.account_security), HotwireApplication.getInstance().getSignUpUser().getCustomerNumber()));
        } catch (Exception e) {
            e.printStackTrace();
        }


        mButtonMobile = (Button) view.findViewById(R.id.btn_mobile_number);
        mButtonMobile.setOnClickListener(this);

        mButtonHome = (Button) view.findViewById(R.id.btn_home_number);
        mButtonHome.setOnClickListener(this);

        mButtonEmail = (Button) view.findViewById(R.id.btn_email_address);
        mButtonEmail.setOnClickListener(this);

        mButtonPIN = (Button) view.findViewById(R.id.btn_pin);
        mButtonPIN.setOnClickListener(this);

        // The link covers a fixed character range of this sentence, so changing the having_trouble
        // text or the phone format moves the link.
        String instructCall = getString(R.string.having_trouble) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE") + ".";
        SpannableString sSpannableCallHotwire = new SpannableString(instructCall);
        ClickableSpan callHotwire = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds)                 // override updateDrawState
            {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
                // Colouring here instead of using the default link colour keeps the link in the
                // accent colour in every state.
                ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
            }

            @Override
            public void onClick(View tv) {
                // The dialog only opens if the network check passes and the device can place
                // calls. Otherwise the tap does nothing here.
                if (hotwireUtil.isNetConnected(activity, true)) {
                    if (hotwireUtil.telephonyChecker(activity)) {
                        // Caller id 5 routes the Yes button to onPositiveButtonClick, which opens
                        // the dialer.
                        hotwireUtil.createDialog(activity, 5, VerifyOwnership.this, getString(R.string.open_dialer), getString(R.string.call_to_number_title) + " " + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"), R.string.yes, R.string.cancel, true).show();
                    }
                }
            }
        };
        try {
            // Offsets 64 to 79 are absolute. If the string is shorter than 79 characters, setSpan
            // throws, the catch skips it, and the text shows with no link.
            sSpannableCallHotwire.setSpan(callHotwire, 64, 79, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        TextView instruct = (TextView) view.findViewById(R.id.Instruct_call);
        instruct.setText(sSpannableCallHotwire);            // and set it
        instruct.setMovementMethod(LinkMovementMethod.getInstance());      // make it LinkMovementMethod
        // A transparent highlight stops the whole span from flashing when it is tapped.
        instruct.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Invoked when user clicks  on the view
     * Takes to user on another fragment based on user selection
     * @param v
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The linked customer number wins. Otherwise the sign-up user's number is used, or an
        // empty string when the user or the number is null.
        String customer_number = sharedPreference.getLinkCustomerNumberCheck() ? sharedPreference.getLinkCustomerNumber() :
                (HotwireApplication.getInstance().getSignUpUser() == null || HotwireApplication.getInstance().getSignUpUser().getCustomerNumber() == null) ? "" : HotwireApplication.getInstance().getSignUpUser().getCustomerNumber();
        // The empty-string key must match the key the target fragments read from their arguments.
        bundle.putString("", customer_number);
        // Mobile and home share this fragment and are told apart by mode_of_screen. Email and PIN
        // replace it below.
        Fragment fragment = new VerifyOwnershipMobileHomeNumberFragment();
        switch (v.getId()) {
            case R.id.btn_mobile_number:
                bundle.putString("mode_of_screen", "mobile");
                fragment.setArguments(bundle);
                // The flow name is set after the fragment change is requested.
                fragmentChangeListener.onFragmentChange(fragment, true, "");
                HotwireApplication.getInstance().setSignupFlowName("signup_flow_cn_mobile");
                break;
            case R.id.btn_home_number:
                bundle.putString("mode_of_screen", "home_phone");
                fragment.setArguments(bundle);
                fragmentChangeListener.onFragmentChange(fragment, true, "");
                HotwireApplication.getInstance().setSignupFlowName("signup_flow_cn_home");
                break;
            case R.id.btn_email_address:
                bundle.putString("mode_of_screen", "email");
                fragment = new VerifyOwnershipEmailFragment();
                fragment.setArguments(bundle);
                fragmentChangeListener.onFragmentChange(fragment, true, "");
                HotwireApplication.getInstance().setSignupFlowName("signup_flow_cn_email");
                break;
            case R.id.btn_pin:
                // The PIN fragment gets no arguments, so neither the customer number nor a mode
                // reaches it.
                fragment = new VerifyOwnershipPin();
                fragmentChangeListener.onFragmentChange(fragment, true, "");
                HotwireApplication.getInstance().setSignupFlowName("signup_flow_cn_pin");
                break;
            default:
                break;
        }
    }


    /**
     * To move to the call hotwire
     *
     * @param caller_id unique id of the dialog
     */
    @Override
    public void onPositiveButtonClick(int caller_id) {
        // Only the call-support dialog, id 5, has an action. All other ids are ignored.
        switch (caller_id) {
            case 5:
                hotwireUtil.openDialer(activity);
                break;
            default:
                break;
        }
    }

    /**
     * Adds fabric event
     */
    private void addFabricEvent(String value) {
        final HashMap<String, String> hashMap = new HashMap<>();
        // The map key is "Success" with a capital S, holding the value passed in.
        hashMap.put("Success", value);
        FabricIOUtils.addEventsForSignup(activity, hashMap);
    }

    /**
     * Dummy method
     *
     * @param caller_id ID of the dialog
     */
    @Override
    public void onNegativeButtonClick(int caller_id) {

    }
}
