/*
 * Shows a fixed layout telling the user there is no billing statement. It sends no requests and
 * keeps no state. IDENTIFIER holds the fully qualified class name as a string.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

public class NoBillingStatementFragment extends BaseFragment {
    public static final String IDENTIFIER = "com.cyvafen.fision.fragment.dashboard.account.billing.NoBillingStatementFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_billing_statement, container, false);
        initViews(view);
        return view;
    }


    /**
     * The lookup sits inside a try block that prints any exception instead of passing it on, so
     * inflation can still complete.
     */
    private void initViews(View view) {
        try {
            TextView nostatement= view.findViewById(R.id.no_Statement);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
