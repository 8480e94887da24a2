/*
 * Lists payment records as rows showing the local date, category name, a negative dollar amount
 * and a fixed "Processed" status, and reports row taps to the listener passed at construction. The
 * list is held by reference and read on every bind and count. Each bind runs inside a try block,
 * so a failure on one field leaves the later fields of that row unset instead of stopping the
 * list.
 */
package com.cyvafen.fision.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.response_models_v2.PaymentHistoryResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class PaymentHistoryListAdapter extends RecyclerView.Adapter<PaymentHistoryListAdapter.PaymentHistoryViewHolder> {

    private final List<PaymentHistoryResponse.PaymentDatum> mAccountItemList;
    private final AccountListItemClickListener mAccountListItemClickListener;

    public PaymentHistoryListAdapter(List<PaymentHistoryResponse.PaymentDatum> accountItemList,
                                     AccountListItemClickListener accountListItemClickListener) {
        mAccountItemList = accountItemList;
        mAccountListItemClickListener = accountListItemClickListener;
    }

    @NonNull
    @Override
    public PaymentHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int rowType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_payment_history, parent, false);
        return new PaymentHistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentHistoryViewHolder holder, int position) {
        PaymentHistoryResponse.PaymentDatum itemModel = mAccountItemList.get(position);

        try {
            if (holder.date != null) {
                // The payment date goes through HotwireUtil's UTC-to-local conversion before it is
                // shown.
                holder.date.setText(HotwireUtil.convertUTCTimeToLocalTime(itemModel.getPaymentDate()));
            }
            if (holder.title != null) {
                holder.title.setText(itemModel.getPaymentCategoryName());
            }
            if (holder.amount != null) {
                // Drops the first character of the amount and puts "-$" in front, so "$12.50"
                // becomes "-$12.50", and a null amount shows "-$0". An empty amount makes
                // substring throw; the catch absorbs it, and the status text for that row is not
                // set.
                String txt = itemModel.getPaymentAmount() != null ? itemModel.getPaymentAmount().substring(1) : "0";
                txt = "-$" + txt;
                holder.amount.setText(txt);
            }

            // Every row gets the same status text, whatever the payment data holds.
            holder.status.setText("Processed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mAccountItemList.size();
    }

    class PaymentHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView date, title, amount, status;

        PaymentHistoryViewHolder(View view) {
            super(view);
            date = view.findViewById(R.id.date);
            title = view.findViewById(R.id.title);
            amount = view.findViewById(R.id.amount);
            status = view.findViewById(R.id.status);

            // The tag is always 0, and onClick passes it to the listener as the first argument.
            view.setTag(0);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Log.d("item", "onClick " + getBindingAdapterPosition() + " ");
            // getBindingAdapterPosition is the row's position in this adapter, or NO_POSITION if
            // the row is no longer bound.
            mAccountListItemClickListener.onItemClick((Integer) v.getTag(), getBindingAdapterPosition());

        }
    }
}
