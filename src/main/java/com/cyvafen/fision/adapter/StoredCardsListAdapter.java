/*
 * Binds a list of stored payment cards into rows. Each row shows a label made from the card name
 * and the last four digits of the number, an expiry line, a brand icon and, when the recurring
 * flag is on, an auto-pay tag. The constructor receives the list and the click callback.
 * onBindViewHolder fills one row from the item at its position and sends a tap on that row to the
 * callback with the bound item. setRecurringCardStatus only stores a flag that later binds read,
 * and it does not trigger a rebind itself.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.StoredCardItemClick;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class StoredCardsListAdapter extends RecyclerView.Adapter<StoredCardsListAdapter.CustomViewHolder> {

    private final Context mContext;
    private final List<GetCostomerCardsResponse.PaycardInfoDatum> mPaycardInfoData;
    private final StoredCardItemClick mStoredCardItemClick;

    /**
     * Read by onBindViewHolder on each bind. When true, bound rows show the auto-pay text in the
     * right-hand view. It defaults to false until setRecurringCardStatus is called.
     */
    private boolean mIsRecurringCard;

    public StoredCardsListAdapter(Context context,
                                  List<GetCostomerCardsResponse.PaycardInfoDatum> paycardInfoData,
                                  StoredCardItemClick storedCardItemClick) {
        mContext = context;
        mPaycardInfoData = paycardInfoData;
        mStoredCardItemClick = storedCardItemClick;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_stored_card_info, parent, false);
        return new StoredCardsListAdapter.CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StoredCardsListAdapter.CustomViewHolder holder, int position) {
        // The whole bind is wrapped so that any runtime failure is printed instead of crashing the
        // list, for example a card number shorter than four characters making substring throw. The
        // row then keeps whatever its views already held.
        try {
            final GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum = mPaycardInfoData.get(position);
            // Rows whose card name is null are skipped entirely: no label, expiry, icon or click
            // listener is set for them.
            if (paycardInfoDatum.getCardName() != null) {
                if (paycardInfoDatum.getCardName().equalsIgnoreCase("American Express")) {
                    // The last four digits come from substring(length - 4). For example, number
                    // "123456789012" yields "9012", so the label reads "AMEX (9012)" with a space
                    // before the parenthesis.
                    holder.mTvCardName.setText("AMEX" + " (" + paycardInfoDatum.getCreditCardNumber().substring(paycardInfoDatum.getCreditCardNumber().length() - 4) + ")");
                } else {
                    // Other names are joined to the digits with no space: name "X" with digits
                    // "9012" gives "X(9012)".
                    holder.mTvCardName.setText(paycardInfoDatum.getCardName() + "(" + paycardInfoDatum.getCreditCardNumber().substring(paycardInfoDatum.getCreditCardNumber().length() - 4) + ")");
                }

                // The expiry line is the localized prefix string, one space, then whatever
                // HotwireUtil.getCreditCardExpDate returns for the raw expiration value.
                holder.mTvCardExDate.setText(mContext.getString(R.string.txt_expires) + " " + HotwireUtil.getCreditCardExpDate(paycardInfoDatum.getCreditCardExpiration()));
                holder.mTvCardName.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));

                // When the flag is false this block is skipped and the right-hand text is not
                // touched here.
                if (mIsRecurringCard) {
                    holder.mTvRightText.setText(mContext.getString(R.string.auto_pay_on_str));
                    holder.mTvRightText.setTextColor(ContextCompat.getColor(mContext, R.color.verified));
                    holder.mTvRightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
                }
                // setCardType needs a non-null string because a switch on a null String throws. An
                // empty name falls through to that method's default branch.
                String cardName = paycardInfoDatum.getCardName() != null ? paycardInfoDatum.getCardName() : paycardInfoDatum.getCreditCardType();
                if (cardName == null) {
                    cardName = "";
                }

                setCardType(cardName, holder.mCardImage);
                // The lambda captures this bind's item, so a tap reports the item bound here
                // rather than looking the position up again.
                holder.mRowContainer.setOnClickListener(view -> {
                    mStoredCardItemClick.onSelectedCard(paycardInfoDatum);
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches the name exactly and case-sensitively; each brand has a full name and a two-letter
     * code that lead to the same drawable. Any other value hides the image with INVISIBLE, so it
     * still takes up its space in the row. The catch absorbs the exception a null argument would
     * raise in the switch.
     */
    private void setCardType(String card, ImageView mCardImage) {
        try {
            switch (card) {
                case "MasterCard":
                case "MC":
                    mCardImage.setImageResource(R.drawable.img_mc_paycard_sm);
                    break;
                case "Visa":
                case "VI":
                    mCardImage.setImageResource(R.drawable.img_visa_paycard_sm);
                    break;
                case "Discover":
                case "DI":
                    mCardImage.setImageResource(R.drawable.img_discover_paycard_sm);
                    break;
                case "American Express":
                    mCardImage.setImageResource(R.drawable.img_american_express_paycard);
                    break;
                case "AX":
                    mCardImage.setImageResource(R.drawable.img_american_express_paycard);
                    break;
                default:
                    mCardImage.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mPaycardInfoData.size();
    }

    /**
     * Only stores the flag. Rows already on screen keep their current right-hand text until they
     * are bound again.
     */
    public void setRecurringCardStatus(boolean isRecurringCard) {
        this.mIsRecurringCard = isRecurringCard;
    }

    /**
     * Looks up the row's child views once per inflated row, so binds can reuse them without
     * repeating findViewById.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvCardName;
        private final TextView mTvCardExDate;
        private final ImageView mCardImage;
        private final LinearLayout mRowContainer;
        private final TextView mTvRightText;

        public CustomViewHolder(View itemView) {
            super(itemView);
            mTvCardName = itemView.findViewById(R.id.tv_title);
            mTvCardExDate = itemView.findViewById(R.id.tv_secondry_text);
            mCardImage = itemView.findViewById(R.id.img_left_icon);
            mRowContainer = itemView.findViewById(R.id.row_container);
            mTvRightText = itemView.findViewById(R.id.tv_right_text);
        }
    }
}
