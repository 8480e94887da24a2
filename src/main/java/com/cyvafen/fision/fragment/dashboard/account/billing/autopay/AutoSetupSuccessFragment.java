/*
 * Shows a confirmation screen once auto payment is set up. It reads an optional payment method
 * from the fragment arguments and shows it with the customer number and email from the inherited
 * sharedPreference. Tapping the submit button closes the host activity.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing.autopay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

public class AutoSetupSuccessFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Stays null when there are no arguments or no "payment_method" key, so the method view shows
     * nothing.
     */
    private String mPaymentMethod;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_setup_success, container, false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            try {
                if (bundle.containsKey("payment_method")) {
                    mPaymentMethod = bundle.getString("payment_method");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Must follow the argument read, because initViews shows mPaymentMethod.
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        try {
            TextView payment_costomer_id = view.findViewById(R.id.payment_costomer_id);
            TextView payment_method_id = view.findViewById(R.id.payment_method_id);
            TextView tv_mail_id = view.findViewById(R.id.tv_mail_id);
            Button btn_submit = view.findViewById(R.id.btn_submit);
            TextView note_text = view.findViewById(R.id.note_text);

            payment_costomer_id.setText(sharedPreference.getCustomerNumber());
            tv_mail_id.setText(sharedPreference.getEmail());
            payment_method_id.setText(mPaymentMethod);
            note_text.setText("Important! Your auto payment will take effect durring your next billing cycle.");
            btn_submit.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Null once the fragment is detached, so finish is skipped.
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }
}
