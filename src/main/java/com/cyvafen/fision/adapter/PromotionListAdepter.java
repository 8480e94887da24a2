/*
 * Shows each ratesheet promotion as a row with a labelled promotion text and its footnote. The
 * list is held by reference and read on every bind and count; a null list makes getItemCount
 * throw.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.util.List;

public class PromotionListAdepter extends RecyclerView.Adapter<PromotionListAdepter.PromotionViewHolder> {
    private final List<RatesheetListItemResponse.RatesheetPromotion> getRatesheetPromotions;
    private final Context mContext;

    public PromotionListAdepter(Context context,
                                List<RatesheetListItemResponse.RatesheetPromotion> getRatesheetPromotions) {
        this.mContext = context;
        this.getRatesheetPromotions = getRatesheetPromotions;
    }

    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_promotion_details, parent, false);
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
        // Any exception while binding is printed, and the row keeps whatever it showed before.
        try {
            RatesheetListItemResponse.RatesheetPromotion promotion = getRatesheetPromotions.get(position);
            holder.promotionText.setVisibility(View.VISIBLE);

            // The text is the promotion_colon string, a space, then the promotion. A null
            // promotion is written as "null" by string concatenation.
            holder.promotionText.setText(this.mContext.getString(R.string.promotion_colon) + " " + promotion.getPromotion());

            // A null footnote clears the view, so a recycled row does not keep its old note.
            holder.ftNote.setText(promotion.getFootnote() != null ? promotion.getFootnote() : "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getRatesheetPromotions.size();
    }

    /**
     * Static holder that caches the two text views once for each inflated row.
     */
    public static class PromotionViewHolder extends RecyclerView.ViewHolder {
        private final TextView promotionText;
        private final TextView ftNote;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            promotionText = itemView.findViewById(R.id.promotion_details);
            ftNote = itemView.findViewById(R.id.promotion_ft_note);
        }


    }
}
