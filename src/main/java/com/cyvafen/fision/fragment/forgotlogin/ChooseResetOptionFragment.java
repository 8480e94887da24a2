package com.cyvafen.fision.fragment.forgotlogin;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonListener;
import com.cyvafen.fision.util.animation.PushDownAnim;

import java.util.Objects;

/**
 * The ChooseResetOptionFragment class to represents the recover fragment
 * use to recover the user username and password.
 */
public class ChooseResetOptionFragment extends BaseFragment implements
        View.OnClickListener, DialogButtonListener {


    /**
     * This constant is used to store the class name.
     */
    public static final String IDENTIFIER = ChooseResetOptionFragment.class.getName();

    /**
     * This method is used to create the view. This method has overridden.
     *
     * @param inflater           object to inflate the layout view.
     * @param container          object of view group
     * @param savedInstanceState instance of the last state of the fragment.
     * @return The root view of this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_reset_option,
                container, false);
        initViews(view);
        return view;
    }

    /**
     * This method is used to initialize the view objects.
     *
     * @param view The root view of this fragment.
     */
    private void initViews(View view) {
        TextView textView=(TextView)view.findViewById(R.id.Instruct_call);
        // The text is the trouble message, a space, the customer care number in the brace format,
        // and a full stop; the clickable range below is counted against this exact string.
        SpannableString ss = new SpannableString(getString(R.string.having_trouble)+" "+hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE")+".");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The call dialog opens only when the device is online and can place calls;
                // otherwise the tap does nothing here.
                if (hotwireUtil.isNetConnected(activity, true) && hotwireUtil.telephonyChecker(activity)) {
                        // Dialog id 5 is the value onPositiveButtonClick checks before it opens
                        // the dialer, so both places must change together.
                        hotwireUtil.createDialog(
                                activity,
                                5,
                                ChooseResetOptionFragment.this,
                                getString(R.string.open_dialer),
                                getString(R.string.call_to_number_title)
                                        + " "
                                        +hotwireUtil.getCustomerCareNumber(ChooseResetOptionFragment.this.activity, "FORMAT_TYPE_BRACE"),
                                R.string.yes,
                                R.string.cancel,
                                true
                        ).show();
                    }

            }

            // The parent call sets the default link look first, and the underline and accent
            // colour set after it override that look; if the order is swapped, the parent values
            // win.
            @Override
            public void updateDrawState(TextPaint ds) {
                // order is very important !!!
                super.updateDrawState(ds);
                ds.setUnderlineText(true);

                ds.setColor(ContextCompat.getColor(activity, R.color.colorAccent));
            }
        };
        try {
        // The span covers the fixed character range 64 to 79 of the composed text, so it only
        // lands on the phone number when the translated prefix and number put it there; if the
        // text is shorter, setSpan throws and the line shows with no link.
        ss.setSpan(clickableSpan, 64, 79, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        catch(Exception e){
            e.printStackTrace();
        }
        textView.setText(ss);
        // Without a LinkMovementMethod, the ClickableSpan draws but never gets touch events.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the whole span from flashing in the system colour while it
        // is pressed.
        textView.setHighlightColor(Color.TRANSPARENT);
        TextView tvRecoveryOption = view.findViewById(R.id.tv_recovery_option);
        Button btnMobileNumber = view.findViewById(R.id.btn_mobile_number);
        PushDownAnim.setPushDownAnimTo(btnMobileNumber);
        btnMobileNumber.setOnClickListener(this);

        Button btnCallMe = view.findViewById(R.id.btn_call_me);
        btnCallMe.setOnClickListener(this);
        PushDownAnim.setPushDownAnimTo(btnCallMe);

        Button btnEmail = view.findViewById(R.id.btn_email);
        PushDownAnim.setPushDownAnimTo(btnEmail);
        btnEmail.setOnClickListener(this);

        Button btnCustomerNumber = view.findViewById(R.id.btn_customer_number);
        // This button is hidden in every flow, and onClick has no case for its id, so a tap on it
        // would do nothing even if it were shown.
        btnCustomerNumber.setVisibility(View.GONE);
        PushDownAnim.setPushDownAnimTo(btnCustomerNumber);
        btnCustomerNumber.setOnClickListener(this);
        if ("forgot_login_username_flow".equals(hotwireUtil.getFlowName())) {
            btnCustomerNumber.setVisibility(View.GONE);
        }
        if (hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            tvRecoveryOption.setText(Objects.requireNonNull(getActivity()).getString(R.string.choose_a_reset_option));
        } else {
            tvRecoveryOption.setText(Objects.requireNonNull(getActivity()).getString(R.string.choose_a_reset_option));
        }

        // The call button exists only in the password flow; every other flow hides it and changes
        // the text and email buttons to their username labels.
        if (!hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            btnCallMe.setVisibility(View.GONE);
            btnMobileNumber.setText(R.string.text_me_username);
            btnEmail.setText(R.string.email_me_username);
        }
    }

    /**
     * This method is used to open the mobile number fragment by this fragment.
     */
    private void openMobileFragment(final boolean isMakeCall) {
        if (hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            MobileNumberForgotLoginFragment mobileNumberForgotLoginFragment = new MobileNumberForgotLoginFragment();
            // The password sub-flow is recorded before the next screen opens, so that screen reads
            // it already set; the username branch leaves it as it was.
            hotwireUtil.setPasswordFlow("forgot_password_by_mobile");
            Bundle bundle = new Bundle();
            // MAKE_CALL tells the mobile number screen whether the user picked a call or a text
            // for the reset code.
            bundle.putBoolean("MAKE_CALL", isMakeCall);
            mobileNumberForgotLoginFragment.setArguments(bundle);
            fragmentChangeListener.onFragmentChange(mobileNumberForgotLoginFragment, true, getString(R.string.reset_password));
        } else {
            MobileNumberForgotLoginFragment mobileNumberForgotLoginFragment = new MobileNumberForgotLoginFragment();
            fragmentChangeListener.onFragmentChange(mobileNumberForgotLoginFragment, true, getString(R.string.recover_username));
        }
    }

    /**
     * This method is used to open the email fragment by this fragment.
     */
    private void openEmailFragment() {
        if (hotwireUtil.getFlowName().equals("forgot_login_password_flow")) {
            EmailForgotLoginFragment emailForgotLoginFragment = new EmailForgotLoginFragment();
            // The email sub-flow is recorded only in the password flow, before the email screen is
            // shown.
            hotwireUtil.setPasswordFlow("forgot_password_by_email");
            fragmentChangeListener.onFragmentChange(emailForgotLoginFragment, true, getString(R.string.reset_password));
        } else {
            EmailForgotLoginFragment emailForgotLoginFragment = new EmailForgotLoginFragment();
            fragmentChangeListener.onFragmentChange(emailForgotLoginFragment, true, getString(R.string.recover_username));
        }
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mobile_number:
                openMobileFragment(false);
                break;
            case R.id.btn_call_me:
                openMobileFragment(true);
                break;
            case R.id.btn_email:
                openEmailFragment();
                break;
            default:
                break;
        }
    }

    /**
     * This method is handle the positive button click event by this fragment.
     *
     * @param iDialogId callerID of the dialog.
     */
    @Override
    public void onPositiveButtonClick(int iDialogId) {
        // Only the call dialog created with id 5 in initViews leads to the dialer.
        if (iDialogId == 5) {
            hotwireUtil.openDialer(activity);

        }
    }

    /**
     * This method is handle the negative button click event by this fragment.
     *
     * @param iDialogId callerID of the dialog.
     */
    @Override
    public void onNegativeButtonClick(int iDialogId) {
        //do nothing
    }

}
