/*
 * Shows the account that is already registered to the customer number entered during sign-up,
 * using the HotwireUser kept in HotwireApplication, and lets the user log in or reset the
 * password. Both choices finish the hosting sign-up activity. The host must be a SignupActivity
 * that also implements UserLoginInterface, since both casts are made without checks.
 * onActivityCreated hides the up button and clears the activity padding, and onStop restores both.
 */
package com.cyvafen.fision.fragment.signup;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.ForgotLoginActivity;
import com.cyvafen.fision.activity.SignupActivity;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.forgotlogin.ChooseResetOptionFragment;
import com.cyvafen.fision.interfaces.UserLoginInterface;
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.Locale;
import java.util.Objects;

public class UserAlreadyExistFragment extends BaseFragment {
    private TextView mTxtUserMessageWithCustomerNumber;
    private TextView mTxtCustomerFullName;
    private TextView mTxtCustomerUserName;
    private TextView mTxtCustomerEmail;
    private TextView mTxtCustomerMobileNumber;
    private Button mLoginButton;
    private Button mResetPasswordButton;

    /**
     * Set from the host activity in onActivityCreated; the login button calls it.
     */
    private UserLoginInterface mUserLoginInterface;

    private SignupActivity mActivity;

    public UserAlreadyExistFragment() {
    }

    public static UserAlreadyExistFragment newInstance() {
        UserAlreadyExistFragment fragment = new UserAlreadyExistFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cast early because onActivityCreated and onStop call SignupActivity methods through this
        // field.
        mActivity = (SignupActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_already_exist, container, false);
        mTxtUserMessageWithCustomerNumber = view.findViewById(R.id.txt_user_message_with_customer_number);
        mTxtCustomerFullName = view.findViewById(R.id.txt_user_full_name);
        mTxtCustomerUserName = view.findViewById(R.id.txt_user_name_value);
        mTxtCustomerEmail = view.findViewById(R.id.txt_user_email_value);
        mTxtCustomerMobileNumber = view.findViewById(R.id.txt_user_mobile_value);
        mLoginButton = view.findViewById(R.id.btn_user_login);
        mResetPasswordButton = view.findViewById(R.id.btn_user_reset_password);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Throws NullPointerException if the activity has no support action bar, so the host must
        // set one.
        Objects.requireNonNull(mActivity.getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        setHasOptionsMenu(true);
        mActivity.clearPadding();

        mUserLoginInterface = (UserLoginInterface) getActivity();

        HotwireUser signUpUser = HotwireApplication.getInstance().getSignUpUser();
        if (signUpUser != null) {
            // When this screen follows the user_already_registered error, the customer number
            // shown is the encrypted value the sign-up screen kept.
            mTxtUserMessageWithCustomerNumber.setText(String.format(Locale.getDefault(), "There is a user account already registered to account # %s", signUpUser.getCustomerNumber()));
            mTxtCustomerFullName.setText(String.format(Locale.getDefault(), "%s %s", signUpUser.getFirstName(), signUpUser.getLastName()));
            // TextUtils.isEmpty is true for both null and "", so either case shows "N/A".
            mTxtCustomerUserName.setText(!TextUtils.isEmpty(signUpUser.getUserName()) ? signUpUser.getUserName() : "N/A");
            mTxtCustomerEmail.setText(!TextUtils.isEmpty(signUpUser.getEmailAddress()) ? signUpUser.getEmailAddress() : "N/A");
            // The mobile number goes through HotwireUtil.getValidNumber before display; the other
            // fields are shown as stored.
            mTxtCustomerMobileNumber.setText(!TextUtils.isEmpty(signUpUser.getMobileNumber()) ? HotwireUtil.getValidNumber(signUpUser.getMobileNumber()) : "N/A");
        }

        mLoginButton.setOnClickListener(v -> {
            // attemptLogin(true) is called on the host before finish, so it runs before the
            // activity closes.
            mUserLoginInterface.attemptLogin(true);
            requireActivity().finish();
        });

        mResetPasswordButton.setOnClickListener(v -> {
            // The flow name is set before ForgotLoginActivity starts, and the extras ask it to
            // open ChooseResetOptionFragment with the reset password title.
            hotwireUtil.setFlowName("forgot_login_password_flow");
            Intent intent = new Intent(activity, ForgotLoginActivity.class);
            intent.putExtra("fragment_to_open", ChooseResetOptionFragment.IDENTIFIER);
            intent.putExtra("toolBarTitle", activity.getString(R.string.reset_password));
            startActivity(intent);
            requireActivity().finish();
        });
    }

    @Override
    public void onStop() {
        // Undoes the padding and up button changes from onActivityCreated so earlier screens look
        // as before once this one stops.
        mActivity.setPadding();
        Objects.requireNonNull(mActivity.getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        super.onStop();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first means only the done item shows, without items added by the activity or
        // earlier fragments.
        menu.clear();
        inflater.inflate(R.menu.done_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_action_done:
                // The done item logs in the same way as the login button, calling the activity
                // through mActivity rather than the interface field.
                mActivity.attemptLogin(true);
                mActivity.finish();
                return true;

            // Home is not handled here, so it falls through to the default handling.
            case android.R.id.home:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
