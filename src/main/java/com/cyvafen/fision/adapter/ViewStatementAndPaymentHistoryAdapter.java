/*
 * Supplies a three-page billing pager: page 0 is the bill statement, page 1 is payment history and
 * page 2 is call history. Each getItem call builds a new fragment and attaches one shared billing
 * data object to it. The arguments carry that object under the key "billing_StatementList".
 * getPageTitle uses the same three positions to label the tabs. getCount keeps the pager from
 * asking for any other position.
 */
package com.cyvafen.fision.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.CallHistoryFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.PaymentHistoryFragment;
import com.cyvafen.fision.fragment.dashboard.account.billing.StatementBillHistoryFragment;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;

import java.util.Objects;

public class ViewStatementAndPaymentHistoryAdapter extends FragmentStatePagerAdapter {


    /**
     * Every page gets this same reference, since each getItem call puts it into a new Bundle with
     * putSerializable.
     */
    private final GetBillingAddressDateWise.Data mGetBillingStatementList;

     public ViewStatementAndPaymentHistoryAdapter(FragmentManager fm, int behavior,
                                                  final GetBillingAddressDateWise.Data getBillingAddressDateWise) {
        super(fm, behavior);
        mGetBillingStatementList = getBillingAddressDateWise;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        Bundle bundle = new Bundle();
        // All three pages use one key, so the billing data is stored under the same name whatever
        // the position.
        bundle.putSerializable("billing_StatementList", mGetBillingStatementList);

        switch (position) {
            case 0:
                fragment = new StatementBillHistoryFragment();
                break;

            case 1:
                fragment = new PaymentHistoryFragment();
                break;

            case 2:
                fragment = new CallHistoryFragment();
                break;
        }
        // A position outside 0 to 2 leaves fragment null, and requireNonNull then throws
        // NullPointerException. getCount returning 3 means the pager never asks for such a
        // position.
        Objects.requireNonNull(fragment).setArguments(bundle);
        return Objects.requireNonNull(fragment);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return "Bill Statement";
            case 1:
                return "Payment History";
            case 2:
                return "Call History";
        }
        // This is the fallback title for any position that the switch does not cover.
        return "";
    }

    @Override
    public int getCount() {
        // This count must match the cases in getItem and getPageTitle.
        return 3;
    }
}
