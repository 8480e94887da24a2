/*
 * Lists the subtotal lines of a bill statement, one row per FISIONVIDEO entry. Each row pairs a
 * product or service name with its subtotal, prefixed by the dollar_sign string resource. The last
 * two rows get black text for both the name and the amount. Binding errors are caught and printed,
 * and the row is left as it was.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.GetBillingAddressDateWise;

import java.util.List;

public class StatementBillHistoryAdapter extends RecyclerView.Adapter<StatementBillHistoryAdapter.CustomViewHolder> {
    private final Context mContext;
    private final List<GetBillingAddressDateWise.FISIONVIDEO> mStatementSubtotals;

    public StatementBillHistoryAdapter(List<GetBillingAddressDateWise.FISIONVIDEO> list, Context context) {
        mContext = context;
        mStatementSubtotals = list;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_statement_current_invoice_row, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Any exception while binding, such as a null entry, is printed, and the row keeps
        // whatever it showed before.
        try {
            GetBillingAddressDateWise.FISIONVIDEO statementSubtotals = mStatementSubtotals.get(position);
            // With five entries positions 3 and 4 turn black; with a single entry only position 0
            // matches.
            if (position == mStatementSubtotals.size() - 1 || position == mStatementSubtotals.size() - 2) {
                holder.titleName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                holder.subtotalName.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
            holder.titleName.setText(statementSubtotals.getProductServiceName());
            // The subtotal is appended exactly as the model returns it, right after the
            // dollar_sign resource text.
            String sub_total =mContext.getString(R.string.dollar_sign)+statementSubtotals.getProductSubtotal();
            holder.subtotalName.setText(sub_total);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return mStatementSubtotals.size();
    }

    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView titleName;
        TextView subtotalName;

        public CustomViewHolder(View itemView) {
            super(itemView);
            titleName = (TextView) itemView.findViewById(R.id.title_name);
            subtotalName = (TextView) itemView.findViewById(R.id.subTotalValue);

        }
    }
}
