/*
 * Hosts a ViewPager of statement tabs with a TabLayout bound to it. It reads one serializable
 * statement from its arguments and hands it to the pager adapter together with the child fragment
 * manager. setupWithViewPager then builds the tabs from the adapter's page titles.
 */
package com.cyvafen.fision.fragment.dashboard.account.billing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.ViewStatementAndPaymentHistoryAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;
import com.google.android.material.tabs.TabLayout;

/**
 * "View Statement & Payment History" from Billing Info: tabs Bill Statement, Payment History and
 * Call History (ViewStatementAndPaymentHistoryAdapter), each given the current statement passed as
 * "billing_StatementList".
 */
public class ViewStatementAndPaymentHistoryFragment extends BaseFragment {

    public static final String IDENTIFIER = ViewStatementAndPaymentHistoryFragment.class.getName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_statement_and_payment_history, container, false);
        // With no arguments or no such key, statement is null, and the adapter still receives it.
        GetBillingAddressDateWise.Data statement = getArguments() == null ? null
                : (GetBillingAddressDateWise.Data) getArguments().getSerializable("billing_StatementList");
        ViewPager viewPager = view.findViewById(R.id.view_pager);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the shown tab resumed and holds the
        // others at STARTED.
        viewPager.setAdapter(new ViewStatementAndPaymentHistoryAdapter(getChildFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, statement));
        TabLayout tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }
}
