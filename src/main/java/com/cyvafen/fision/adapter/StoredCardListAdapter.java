/*
 * Shows a customer's stored payment cards as checkbox rows and writes each choice back into the
 * card objects with setCardSelected. The static lastChecked and lastCheckedPos fields track the
 * checked checkbox and its position, so checking another card unchecks that one first. Each change
 * goes to the OnStoredCardSelectListener, which must be set with setOnStoredCardSelectListener
 * before any checkbox is clicked.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.GetCostomerCardsResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class StoredCardListAdapter extends RecyclerView.Adapter<StoredCardListAdapter.StoredCardListViewHolder> {
    private final List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList;
    /**
     * Static, so this selection state is shared by every instance of the adapter and lives past
     * it; the constructor clears it for each new list.
     */
    private static CheckBox lastChecked;
    private static int lastCheckedPos;
    private OnStoredCardSelectListener onStoredCardSelectListener;


    /**
     * The context is not kept; the constructor stores the list and resets the shared selection to
     * none, at position 0.
     */
    public StoredCardListAdapter(List<GetCostomerCardsResponse.PaycardInfoDatum> storedCardList, Context context) {
        this.storedCardList = storedCardList;
        lastChecked = null;
        lastCheckedPos = 0;
    }



    @Override
    public StoredCardListViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_stored_card, viewGroup, false);
        return new StoredCardListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final StoredCardListViewHolder storedCardListViewHolder, int position) {


        // The label is the card name, a space, and the getStringFromLast result for the card
        // number with a count of 4.
        storedCardListViewHolder.tvCardNameType.setText(storedCardList.get(position).getCardName() + " " + HotwireUtil.getInstance().getStringFromLast(storedCardList.get(position).getCreditCardNumber(), 4));
        storedCardListViewHolder.checkBox.setChecked(storedCardList.get(position).isCardSelected());
        // The position is stored in the tag so the click handler can tell, at click time, which
        // card this checkbox belongs to.
        storedCardListViewHolder.checkBox.setTag(position);

        // Remember a preselected first card so a later selection can uncheck it
        if (position == 0 && storedCardList.get(0).isCardSelected()) {
            if (storedCardListViewHolder.checkBox.isChecked()) {
                lastChecked = storedCardListViewHolder.checkBox;
                lastCheckedPos = 0;
            }
        }

        storedCardListViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                int clickedPos = (Integer) cb.getTag();

                // For example, with card 0 checked and card 2 clicked, box 0 is unchecked, card
                // 0's flag turns false, and lastCheckedPos becomes 2; unchecking a box only
                // forgets the selection, and in both cases the clicked card's flag follows its box
                // before the listener is told.
                if (cb.isChecked()) {
                    if (lastChecked != null) {
                        lastChecked.setChecked(false);

                        storedCardList.get(lastCheckedPos).setCardSelected(false);
                    }

                    lastChecked = cb;
                    lastCheckedPos = clickedPos;

                } else

                    lastChecked = null;

                storedCardList.get(clickedPos).setCardSelected(cb.isChecked());
                onStoredCardSelectListener.onStoredCardSelect(storedCardList.get(clickedPos));

            }
        });

    }




    @Override
    public int getItemCount() {
        return storedCardList.size();
    }

    /**
     * Call this before any checkbox can be clicked, because the click handler calls the listener
     * without a null check.
     */
    public void setOnStoredCardSelectListener(OnStoredCardSelectListener onStoredCardSelectListener) {
        this.onStoredCardSelectListener = onStoredCardSelectListener;
    }

    public interface OnStoredCardSelectListener {
        public void onStoredCardSelect(GetCostomerCardsResponse.PaycardInfoDatum paycardInfoDatum);
    }

    static class StoredCardListViewHolder extends RecyclerView.ViewHolder {


        public TextView tvCardNameType;
        public CheckBox checkBox;

        public StoredCardListViewHolder(View itemView) {
            super(itemView);

            checkBox = (CheckBox) itemView.findViewById(R.id.check_box_single_row);
            tvCardNameType = (TextView) itemView.findViewById(R.id.tv_single_row);


        }
    }
}
