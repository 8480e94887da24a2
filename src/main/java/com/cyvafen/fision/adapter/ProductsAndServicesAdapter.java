/*
 * Builds product and service rows from ratesheet items. Each row can show a name, a promotion
 * banner, a footnote, an included tag, a description, a price, and either a subscribed label or an
 * add button. Each bind first resets the recycled row's views and then sets visibility from the
 * item's fields. Later blocks override earlier ones, so their order decides what shows. Tapping
 * add passes the item's upgrade flag, upper-cased name, description, price text and product code
 * to the MoveToNewScreenInterface given at construction. Names pass through convertUnicodePoints
 * before they are displayed.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.MoveToNewScreenInterface;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.util.List;

public class ProductsAndServicesAdapter extends RecyclerView.Adapter<ProductsAndServicesAdapter.MyViewHolder> {

    private final Context mContext;
    private final List<RatesheetListItemResponse> mListData;
    /**
     * Receives add-button taps; it is set only in the constructor.
     */
    private MoveToNewScreenInterface moveToNewScreenInterface;

    public ProductsAndServicesAdapter(final Context context, final List<RatesheetListItemResponse> listChildData, boolean isCustomerProduct, MoveToNewScreenInterface moveToNewScreenInterface) {
        mContext = context;
        mListData = listChildData;
        this.moveToNewScreenInterface = moveToNewScreenInterface;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.product_and_service_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A recycled row keeps the state of the item it last showed. These lines reset the
        // subscribed label, price, background, add button and promotion label before this item is
        // applied.
        holder.mTVSubscribed.setVisibility(View.GONE);
        holder.mTVPrice.setVisibility(View.GONE);
        holder.mLLRoot.setBackgroundResource(0);
        holder.mBTNAdd.setVisibility(View.VISIBLE);
        holder.mTVPromotion.setVisibility(View.GONE);
        try {
            // A null name makes convertUnicodePoints throw. The catch then leaves the name text as
            // the recycled row last had it.
            holder.mTVName.setText(convertUnicodePoints(mListData.get(position).getName()));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (mListData.get(position).getPromotionDescription() != null && !mListData.get(position).getPromotionDescription().equalsIgnoreCase("")) {
            holder.mTvPromotionDescription.setVisibility(View.VISIBLE);

            String promotionDes="<font color=\"red\">*</font> " +mListData.get(position).getPromotionDescription();

            // Indexes in this string: 0 to 14 cover " Special Offer " including the space after
            // it, 15 is a space, and 16 is the asterisk.
            String toSpanString= " Special Offer  * " +mListData.get(position).getPromotionDescription();
            SpannableStringBuilder str = new SpannableStringBuilder(toSpanString);
           BackgroundColorSpan reds=new BackgroundColorSpan(Color.RED);
            ForegroundColorSpan red = new ForegroundColorSpan(Color.RED);

            ForegroundColorSpan blue=new ForegroundColorSpan(Color.WHITE);
            // The label gets white text on a red background, and the asterisk alone is drawn in
            // red. These fixed indexes depend on the prefix above keeping its exact length.
            str.setSpan(reds, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(blue, 0, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(red, 16, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.mTvPromotionDescription.setText(str);

        } else {
            holder.mTvPromotionDescription.setVisibility(View.GONE);
        }

        // A null note and an empty note both hide the view, so a missing note leaves no blank gap.
        if (mListData.get(position).getFtNote() != null && !mListData.get(position).getFtNote().equalsIgnoreCase("")) {
            holder.mTVFootNote.setVisibility(View.VISIBLE);
            holder.mTVFootNote.setText(mListData.get(position).getFtNote());
        } else {
            holder.mTVFootNote.setVisibility(View.GONE);
        }

        if (mListData.get(position).isIncludedForIncluded()) {
            holder.mTvIsIncluded.setVisibility(View.VISIBLE);
        } else {
            holder.mTvIsIncluded.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind. When tapped, it reads the list at the position
        // captured during that bind.
        holder.mBTNAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String price = "";
                // The price text is the rate and frequency joined by a space, so "49.99" and
                // "Monthly" give "49.99 Monthly". A null frequency leaves "49.99 ", and a null
                // rate leaves the price empty.
                if (mListData.get(position).getRate() != null) {
                    price = (mListData.get(position).getRate() != null ? mListData.get(position).getRate() : "") + " "
                            + ((mListData.get(position).getFrq() != null ? mListData.get(position).getFrq() : ""));
                }
                moveToNewScreenInterface.moveToNewScreen(mListData.get(position).getCanSelfUpgrade(), mListData.get(position).getName().toUpperCase(), mListData.get(position).getDescription(), price, mListData.get(position).getProductCode());
            }
        });

        // Both are hidden again here, so the add button made visible by the reset above shows only
        // if the checks below turn it on.
        holder.mTVSubscribed.setVisibility(View.GONE);
        holder.mBTNAdd.setVisibility(View.GONE);

        // A customer product shows the subscribed label. Any other product shows the add button
        // only when showUpgrade is 1; with neither flag set, both stay hidden.
        if (mListData.get(position).getIsCustomerProduct() == 1) {
            holder.mTVSubscribed.setVisibility(View.VISIBLE);
            holder.mBTNAdd.setVisibility(View.GONE);
        } else {
            if (mListData.get(position).getShowUpgrade() == 1) {
                holder.mTVSubscribed.setVisibility(View.GONE);
                holder.mBTNAdd.setVisibility(View.VISIBLE);
            }
        }
        if (mListData.get(position).getDescription() != null && !mListData.get(position).getDescription().equals("")) {
            holder.mTVDescription.setVisibility(View.VISIBLE);
            holder.mTVDescription.setText(mListData.get(position).getDescription());
        } else {
            holder.mTVDescription.setVisibility(View.GONE);
        }

        // A null rate leaves the price hidden from the reset. A rate of "Included", in any letter
        // case, hides the price and also the subscribed label, even for a customer product. Any
        // other rate is shown as rate plus frequency.
        if (mListData.get(position).getRate() != null) {
            if (!mListData.get(position).getRate().equalsIgnoreCase("Included")) {
                holder.mTVPrice.setVisibility(View.VISIBLE);
                String price = (mListData.get(position).getRate() != null ? mListData.get(position).getRate() : "") + " " +
                        ((mListData.get(position).getFrq() != null ? mListData.get(position).getFrq() : ""));
                holder.mTVPrice.setText(price);
            } else {
                holder.mTVPrice.setVisibility(View.GONE);
                holder.mTVSubscribed.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Each char whose code point is 125 or higher is written through the format as the same char,
     * so the name reads as given. The input must not be null.
     */
    public String convertUnicodePoints(String text){

        char[] myNameChars = text.toCharArray();

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++)
        {
            // codePointAt at the high half of a surrogate pair returns the full code point, so
            // both halves of the pair go through the format, each as itself.
            if (Character.codePointAt(text, i) < 125)
                sb.append(myNameChars[i]);
            else
                sb.append(String.format("%c", (int) myNameChars[i]));
        }
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called on it.
        if (mListData != null) {
            return mListData.size();
        } else {
            return 0;
        }
    }

    /**
     * Static, so it holds no reference to the adapter. It caches the row's views, which are looked
     * up once for each inflated row.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTvIsIncluded;
        private final TextView mTvPromotionDescription;
        private final TextView mTVName;
        private final TextView mTVDescription;
        private final TextView mTVSubscribed;
        private final TextView mTVFootNote;
        private final TextView mTVPrice;
        private final LinearLayout mLLRoot;
        private final Button mBTNAdd;
        private final TextView mTVPromotion;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvIsIncluded = itemView.findViewById(R.id.tv_included);
            mTvPromotionDescription = itemView.findViewById(R.id.tv_promotion_description);
            mTVName = itemView.findViewById(R.id.tv_name);
            mTVDescription = itemView.findViewById(R.id.tv_description);
            mTVSubscribed = itemView.findViewById(R.id.tv_subscribed);
            mTVFootNote = itemView.findViewById(R.id.tv_foot_note);
            mTVPrice = itemView.findViewById(R.id.tv_price);
            mLLRoot = itemView.findViewById(R.id.ll_root_layout);
            mBTNAdd = itemView.findViewById(R.id.btn_add);
            mTVPromotion = itemView.findViewById(R.id.tv_promotion_text);
        }
    }
}
