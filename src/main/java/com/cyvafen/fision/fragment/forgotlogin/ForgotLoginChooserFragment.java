/*
 * Two buttons share one click handler, which records the chosen flow and opens the next screen
 * with a matching title.
 */
package com.cyvafen.fision.fragment.forgotlogin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.animation.PushDownAnim;

/**
 * First screen of account recovery: forgot username or forgot password. The choice is kept as the
 * flow name the recovery screens read ("forgot_login_username_flow" or
 * "forgot_login_password_flow"), then ChooseResetOptionFragment offers text, call or email.
 */
public class ForgotLoginChooserFragment extends BaseFragment implements View.OnClickListener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot_login_chooser, container, false);
        View forgotUsername = view.findViewById(R.id.btn_forgot_username);
        View forgotPassword = view.findViewById(R.id.btn_forgot_password);
        PushDownAnim.setPushDownAnimTo(forgotUsername);
        PushDownAnim.setPushDownAnimTo(forgotPassword);
        forgotUsername.setOnClickListener(this);
        forgotPassword.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only these two buttons are registered, so any click that is not the password button
        // means the username flow.
        boolean password = v.getId() == R.id.btn_forgot_password;
        // Set before the switch, so the next screen already sees the flow name.
        hotwireUtil.setFlowName(password ? "forgot_login_password_flow" : "forgot_login_username_flow");
        // The toolbar title follows the choice: reset password or recover username.
        fragmentChangeListener.onFragmentChange(new ChooseResetOptionFragment(), true,
                getString(password ? R.string.reset_password : R.string.recover_username));
    }
}
