/*
 * Supplies the rows of an account list: each row shows the account number without '#' and two
 * address lines. The row whose account number equals "#" plus the community id gets a tinted card
 * and a visible check mark. Row views are reused through convertView, and their children are
 * looked up again on every call. getItem returns null and getItemId returns 0, so callers can
 * identify a row only by its position.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.AccountListModel;

import java.util.ArrayList;

public class AccountListDialogAdapter extends BaseAdapter
{
    private final ArrayList<AccountListModel> mData;
    private final Context mContext;
    /**
     * Stored without '#'; getView adds the '#' before comparing with account numbers, which carry
     * one.
     */
    private final String mCommunityId;

    public AccountListDialogAdapter(ArrayList<AccountListModel> data, Context context,String CommunityID) {
        mData = data;
        mContext = context;
        mCommunityId=CommunityID;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {

            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.account_list_dialog_row_item, parent, false);
        }

        TextView tvAccountNumber = (TextView) convertView.findViewById(R.id.tvAccountNumber);
        TextView tvAddress1 = (TextView) convertView.findViewById(R.id.tvAddress1);
        TextView tvAddress2 = (TextView) convertView.findViewById(R.id.tvAddress2);
        ImageView iv_check_home_Visit = (ImageView) convertView
                .findViewById(R.id.iv_check_home_visit);
        CardView cardViewSwitchAccount = (CardView) convertView.findViewById(R.id.card_view_account_dialog);
        // highlight the row of the currently selected account
        if(("#"+mCommunityId).equalsIgnoreCase(mData.get(position).getAccountNumber()))
        {
            tvAddress1.setTypeface(null, Typeface.BOLD);
            tvAddress2.setTypeface(null,Typeface.ITALIC);
            tvAccountNumber.setTypeface(null, Typeface.NORMAL);
            Log.e("TAG", "showUnLinkAccountListDialog: ebsCustomerID adapter "+mCommunityId+" "+mData.get(position).getAccountNumber());
            tvAccountNumber.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            tvAddress1.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            tvAddress2.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            cardViewSwitchAccount.setCardBackgroundColor(mContext.getResources().getColor(R.color.switch_account_bg));
            iv_check_home_Visit.setVisibility(View.VISIBLE);
        }
        else
        {
            tvAddress1.setTypeface(null, Typeface.BOLD);
            tvAddress2.setTypeface(null,Typeface.ITALIC);
            tvAccountNumber.setTypeface(null, Typeface.NORMAL);

            tvAccountNumber.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            tvAddress1.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            tvAddress2.setTextColor(mContext.getResources()
                    .getColor(R.color.black));
            // Every property that the highlighted branch changes is set again here, because a
            // recycled row may still carry a previous row's highlight.
            iv_check_home_Visit.setVisibility(View.INVISIBLE);
            cardViewSwitchAccount.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        // Example: "#1234" is displayed as "1234".
        tvAccountNumber.setText(mData.get(position).getAccountNumber().replace("#",""));
        tvAddress1.setText(mData.get(position).getAddressLine1());
        tvAddress2.setText(mData.get(position).getAddressLine2());

        return convertView;
    }
}
