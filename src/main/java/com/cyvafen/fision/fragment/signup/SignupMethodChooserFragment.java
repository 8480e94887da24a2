/*
 * Runs the first sign-up step: the user picks new or existing customer, or a pending deep link
 * stored in shared preferences picks the path automatically once the user is logged out through
 * BranchIOUtils. An encrypted customer number from the link is checked with the server. The reply
 * fills the HotwireUser kept in HotwireApplication, which is reset to an empty user in
 * onActivityCreated. The next screen depends on whether the user is already registered. A span in
 * the description opens a confirm dialog, and its positive button opens the dialer.
 */
package com.cyvafen.fision.fragment.signup;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.VerifPinResponse;
import com.cyvafen.fision.util.BranchIOUtils;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.Logger;
import com.cyvafen.fision.util.animation.PushDownAnim;

public class SignupMethodChooserFragment extends BaseFragment implements View.OnClickListener, DialogButtonClickListener, HotwireNetworkResponseListener {
    private static final String TAG = "SignupMethodChooserFrag";
    /**
     * Request code passed with the validation request; onSuccess and onError only act on replies
     * that carry this value.
     */
    private final int CustomerNumberValidateRequestId = 1;
    /**
     * Kept so onError can store the encrypted number as the customer number when the server
     * reports the user as already registered.
     */
    private String mEncryptedCN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signup_method_chooser, container, false);
        initViews(view);

        // A non-empty stored invitation code or customer number means a deep link is pending, so
        // the screen routes itself without waiting for a button tap.
        if (!sharedPreference.getInvitationCodeCustomerNumber().equals("")) {
            navigateForBranchIO();
        }

        return view;
    }

    private void navigateForBranchIO() {

        // Repeats the caller's check so the method returns early when nothing is stored, whichever
        // caller it has.
        if (sharedPreference.getInvitationCodeCustomerNumber().equals("")) return;

        // The flow key picks the route: "invitationCode" opens the invitation screen, "encn"
        // validates the stored encrypted number, and any other key opens the customer number
        // screen. Each route first logs out and only moves on inside the logout callback.
        if (sharedPreference.getDeepLinkFlowKey().contains("invitationCode")) {
            BranchIOUtils.logout(activity, isLoggedOut -> {
                Logger.getInstance().LogD(TAG, "Logged Out Status invitationCode : " + isLoggedOut);
                navigateToInvitationCodeScreen();
            });

        } else if (sharedPreference.getDeepLinkFlowKey().contains("encn")) {
            //verifyCustomerNumber call
            BranchIOUtils.logout(activity, isLoggedOut -> {
                Logger.getInstance().LogD(TAG, "Logged Out Status invitationCode : " + isLoggedOut);
                String code = sharedPreference.getInvitationCodeCustomerNumber();
                // Only this branch calls the server; the screen that follows depends on the
                // validation reply.
                if (code != null) verifyCustomerNumber(code);
            });

        } else {
            BranchIOUtils.logout(activity, isLoggedOut -> {
                Logger.getInstance().LogD(TAG, "Logged Out Status customerNumber : " + isLoggedOut);
                navigateToCustomerNumberScreen();
            });
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Replaces any earlier sign-up user with an empty one each time, so data from an earlier
        // attempt does not carry over into this flow.
        HotwireUser user = new HotwireUser();
        HotwireApplication.getInstance().setSignUpUser(user);
    }

    private void initViews(View view) {
        Button mBtnNewCustomer = view.findViewById(R.id.btn_new_cust);
        PushDownAnim.setPushDownAnimTo(mBtnNewCustomer);
        mBtnNewCustomer.setOnClickListener(this);
        Button mBtnExistingCustomer = view.findViewById(R.id.btn_exist_cust);
        PushDownAnim.setPushDownAnimTo(mBtnExistingCustomer);
        mBtnExistingCustomer.setOnClickListener(this);

        TextView mTxtDescription = view.findViewById(R.id.tv_customer_number_description);
        // The customer care number is inserted into the description in the "FORMAT_TYPE_BRACE"
        // format, the same format used in the dialog title below.
        String customerNumberDescriptionText = String.format(activity.getString(R.string.txt_customer_number_desc_text), hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"));
        SpannableString spannableString = new SpannableString(customerNumberDescriptionText);
        String currentLang = sharedPreference.getLanguage();

        // Make the call-to-action span to call customer care..
        ClickableSpan clickableSpanCallCustomerCare = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                // The dialog appears only when the device is online and the telephony check
                // passes; otherwise the tap does nothing here.
                if (hotwireUtil.isNetConnected(activity, true)) {

                    if (hotwireUtil.telephonyChecker(activity)) {
                        hotwireUtil.hideKeyBoard(activity);
                        // Call Hotwire Customer Care with Number Format
                        hotwireUtil.createDialogNew(activity, 5, SignupMethodChooserFragment.this,
                                getString(R.string.open_dialer),
                                getString(R.string.call_to_number_title) + " "
                                        + hotwireUtil.getCustomerCareNumber(activity, "FORMAT_TYPE_BRACE"),
                                R.string.yes, R.string.cancel, true).show();
                    }
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);  // disable underline
            }
        };

        // Every branch, whatever the language, links the same range: from 15 characters before the
        // end up to, but not including, the last character. For a 100-character text the span
        // covers indices 85 to 98. A text shorter than 15 characters makes setSpan throw; the
        // catch logs it and the text is shown without a link.
        try {
            if (currentLang != null) {
                if (currentLang.equals("EN")) {
                    spannableString.setSpan(clickableSpanCallCustomerCare,
                            customerNumberDescriptionText.length() - 15,
                            customerNumberDescriptionText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   // Call Link
                } else {
                    spannableString.setSpan(clickableSpanCallCustomerCare,
                            customerNumberDescriptionText.length() - 15,
                            customerNumberDescriptionText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   // Call Link
                }
            } else {
                spannableString.setSpan(clickableSpanCallCustomerCare,
                        customerNumberDescriptionText.length() - 15,
                        customerNumberDescriptionText.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);   // Call Link
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTxtDescription.setText(TextUtils.concat(spannableString));   // Set spanned description
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        mTxtDescription.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the linked text from flashing a colour while it is
        // pressed.
        mTxtDescription.setHighlightColor(Color.TRANSPARENT);
        mTxtDescription.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both buttons and the description share this listener; the description's id has no case,
        // so a tap outside the span does nothing.
        switch (v.getId()) {
            case R.id.btn_new_cust:
                navigateToInvitationCodeScreen();
                break;
            case R.id.btn_exist_cust:
                navigateToCustomerNumberScreen();
                break;
        }
    }

    private void navigateToCustomerNumberScreen() {
        CustomerNumberFragment customerNumberFragment = new CustomerNumberFragment();
        // Sets the link customer number check to false before the customer number screen opens.
        new HotwireSharedPreference(activity).setLinkCustomerNumberCheck(false);
        Bundle bundle = new Bundle();
        bundle.putString("toolBarTitle", "Register");
        customerNumberFragment.setArguments(bundle);
        fragmentChangeListener.onFragmentChange(customerNumberFragment, true, "Register");
        // Marks this sign-up as not coming from an invitation; navigateToInvitationCodeScreen sets
        // the same flag to true.
        HotwireApplication.getInstance().setInvitationSignupFlow(false);
    }

    private void navigateToInvitationCodeScreen() {
        InvitationCodeFragment invitationCodeFragment = new InvitationCodeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("toolBarTitle", "Register");
        invitationCodeFragment.setArguments(bundle);
        fragmentChangeListener.onFragmentChange(invitationCodeFragment, true, "Register");
        HotwireApplication.getInstance().setInvitationSignupFlow(true);
    }

    @Override
    public void onPositiveButtonClick(int signal, DialogInterface dialogInterface) {
        // Signal 1 is the invalid customer number dialog from onError, so it only closes. Any
        // other signal, including 5 from the call dialog, also opens the dialer.
        if (signal == 1) {
            dialogInterface.dismiss();
        } else {
            dialogInterface.dismiss();
            hotwireUtil.openDialer(activity);
        }
    }

    @Override
    public void onNegativeButtonClick(int signal, DialogInterface dialogInterface) {
        dialogInterface.dismiss();
    }

    private void verifyCustomerNumber(String encryptedCN) {
        sharedPreference.setInvitationCodeOrCustomerNumber("");
        mEncryptedCN = encryptedCN;
        // The encrypted value is added to the end of the validation URL, and the reply is parsed
        // as a VerifPinResponse.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, VALIDATE_CUSTOMER_NUMBER_ENCRYPTED_URL + encryptedCN, CustomerNumberValidateRequestId, this, VerifPinResponse.class, getClass().getSimpleName(), sharedPreference);
        showProgressDialog();
        request.executeToServer();
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {
        hideProgressDialog();
    }

    @Override
    public void onSuccess(HotwireBaseResponse hotwireBaseResponse, int requestCode) {
        hideProgressDialog();
        if (requestCode == CustomerNumberValidateRequestId) {
            try {
                VerifPinResponse verifPinResponse = (VerifPinResponse) hotwireBaseResponse;
                VerifPinResponse.Data data = verifPinResponse.getData();
                if (HotwireApplication.getInstance().getSignUpUser() != null && data != null) {
                    // Take data from Customer Data OBJ
                    if (data.getCustomerData() != null) {
                        HotwireApplication.getInstance().getSignUpUser().setEbsSiteId(data.getCustomerData().getEbsSiteId());
                        HotwireApplication.getInstance().getSignUpUser().setFirstName(data.getCustomerData().getFirstName());
                        HotwireApplication.getInstance().getSignUpUser().setLastName(data.getCustomerData().getLastName());
                        HotwireApplication.getInstance().getSignUpUser().setMobileNumber(data.getCustomerData().getMobilePhone());
                        HotwireApplication.getInstance().getSignUpUser().setEmailAddress(data.getCustomerData().getEmail());
                        HotwireApplication.getInstance().getSignUpUser().setHomeNumber(data.getCustomerData().getHomePhone());
                        HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(data.getCustomerData().getEbsCustomerId());
                    }

                    // Take data from User Data OBJ
                    if (data.getUserData() != null) {
                        HotwireApplication.getInstance().getSignUpUser().setUserName(data.getUserData().getUsername());
                        new HotwireSharedPreference(activity).setUserAlreadyRegistered(true);
                        HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(data.getCustomerData().getEbsCustomerId());
                    }
                    // setVerifiedBy(0) runs for every reply with data, whether or not either data
                    // block was present.
                    HotwireApplication.getInstance().getSignUpUser().setVerifiedBy(0);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            navigateToUserNameScreen();
        }
    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestCode) {
        // Replies with other request codes are ignored, so the progress dialog stays open for
        // them.
        if (requestCode == CustomerNumberValidateRequestId) {
            hideProgressDialog();
            try {
                // User is already exist in system.
                if (errorResponse.getMessageKey().equalsIgnoreCase("user_already_registered")) {
                    new HotwireSharedPreference(activity).setUserAlreadyRegistered(true);
                    HotwireApplication.getInstance().getSignUpUser().setCustomerNumber(mEncryptedCN);
                    navigateToUserNameScreen();
                } else {

                    String title = getString(R.string.customer_number_invalid);
                    String message = getString(R.string.customer_number_not_found);
                    // Signal 1 routes the OK button to the branch of onPositiveButtonClick that
                    // only closes the dialog; 0 leaves the dialog without a second button.
                    hotwireUtil.createDialogNew(activity, 1, this, title, message, R.string.ok, 0, false).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    private void navigateToUserNameScreen() {
        // A local instance that hides the inherited sharedPreference field within this method.
        HotwireSharedPreference sharedPreference = new HotwireSharedPreference(activity);
        // User is already exist in system.
        if (sharedPreference.isUserAlreadyRegistered()) {
            // The flag is cleared as soon as it is read, so a later validation in the same session
            // starts with it unset.
            sharedPreference.clearUserAlreadyRegistered();
            fragmentChangeListener.onFragmentChange(UserAlreadyExistFragment.newInstance(), true, "");
        } else {
            EnterNameFragment enterNameFragment = new EnterNameFragment();
            fragmentChangeListener.onFragmentChange(enterNameFragment, true, "");
        }
    }
}
