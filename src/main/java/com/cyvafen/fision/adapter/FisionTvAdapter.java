/*
 * Lists rate-sheet entries for one service category in a RecyclerView, showing a name, a rate and
 * an optional description on each row. The category string given to the constructor decides which
 * RateSheetInformation nested type each list element is cast to. All six types are read through
 * the same getters, so rows look alike whatever their source. A tap hands the raw element and the
 * category string to upgradeTabListItemClick, so the receiver can cast it the same way. Because
 * the list is typed List<? extends Object>, the caller must supply elements of the class that
 * matches the category.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.upgradeTabListItemClick;
import com.cyvafen.fision.response_models_v2.RateSheetInformation;

import java.util.List;

public class FisionTvAdapter extends RecyclerView.Adapter<FisionTvAdapter.MyViewHolder> {

    /**
     * Elements are cast according to mFragType in onBindViewHolder. If the element class doesn't
     * match the category, binding throws ClassCastException.
     */
    private final List<? extends Object> mAccountItemList;
    /**
     * The recognised values are bundleFragmentType, Fision TV, Fision Security, Wiring and
     * Maintenance, Bulk Services, Fision Internet and Fision Voice. For any other value, or for
     * null or empty, no text is bound, though the click listener is still attached.
     */
    private final String mFragType;
    private final upgradeTabListItemClick mAccountListItemClickListener;

    public FisionTvAdapter(List<? extends Object> accountItemList, Context mContext, upgradeTabListItemClick accountListItemClickListener,String fragType) {
        this.mAccountItemList = accountItemList;
        this.mAccountListItemClickListener = accountListItemClickListener;
        this.mFragType = fragType;
    }

    @Override
    public MyViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // viewType 1 inflates the header layout and any other value inflates the row layout.
        // MyViewHolder looks up the same view ids in either one.
        View itemView;
        if (viewType == 1) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fision_tv_list_header_item, parent, false);
        } else
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fision_tv_list_row_item, parent, false);

        return new MyViewHolder(itemView, viewType);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        // Each category block repeats the null and empty check. Since the equals tests exclude
        // each other, at most one block binds a given row.
        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("bundleFragmentType")) {
                RateSheetInformation.BUNDLE_PACKAGE bundlePackage = (RateSheetInformation.BUNDLE_PACKAGE) mAccountItemList.get(position);
                // Concatenating with an empty string makes a String for setText. A null name or
                // rate therefore appears as the text null.
                holder.title.setText("" + bundlePackage.getName());
                holder.rightText.setText("" + bundlePackage.getRate());
                // Whether the secondary line shows depends on ftNote being non-empty, but the line
                // displays the description. For example, ftNote "*" with description "HD box"
                // shows "HD box". Both branches set visibility because a recycled holder may still
                // carry another row's state.
                if (!TextUtils.isEmpty(bundlePackage.getFtNote())){
                    holder.secondryText.setText("" + bundlePackage.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }

            } else if (mFragType.equals("Fision TV")){
                // The same name, rate and conditional-description pattern as the bundle case,
                // applied to DIGITAL_CABLE_UPGRADE elements.
                RateSheetInformation.DIGITAL_CABLE_UPGRADE digital_cable_upgrade = (RateSheetInformation.DIGITAL_CABLE_UPGRADE) mAccountItemList.get(position);
                holder.title.setText("" + digital_cable_upgrade.getName());
                holder.rightText.setText("" + digital_cable_upgrade.getRate());
                if (!TextUtils.isEmpty(digital_cable_upgrade.getFtNote())) {
                    holder.secondryText.setText("" + digital_cable_upgrade.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("Fision Security")) {
                RateSheetInformation.HOME_SECURITY home_security = (RateSheetInformation.HOME_SECURITY) mAccountItemList.get(position);
                holder.title.setText("" + home_security.getName());
                holder.rightText.setText("" + home_security.getRate());

                if (!TextUtils.isEmpty(home_security.getFtNote())) {
                    holder.secondryText.setText("" + home_security.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("Wiring and Maintenance")) {
                RateSheetInformation.INSTALLATION installation = (RateSheetInformation.INSTALLATION) mAccountItemList.get(position);
                holder.title.setText("" + installation.getName());
                holder.rightText.setText("" + installation.getRate());

                if (!TextUtils.isEmpty(installation.getFtNote())) {
                    holder.secondryText.setText("" + installation.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("Bulk Services")) {
                RateSheetInformation.INCLUDED_SERVICE includedService = (RateSheetInformation.INCLUDED_SERVICE) mAccountItemList.get(position);
                holder.title.setText("" + includedService.getName());
                holder.rightText.setText("" + includedService.getRate());

                if (!TextUtils.isEmpty(includedService.getFtNote())) {
                    holder.secondryText.setText("" + includedService.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("Fision Internet")) {
                RateSheetInformation.INTERNET internet = (RateSheetInformation.INTERNET) mAccountItemList.get(position);
                holder.title.setText("" + internet.getName());
                holder.rightText.setText("" + internet.getRate());

                if (!TextUtils.isEmpty(internet.getFtNote())) {
                    holder.secondryText.setText("" + internet.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        if (mFragType != null && !mFragType.equals("")) {
            if (mFragType.equals("Fision Voice")) {
                RateSheetInformation.TELEPHONE telephone = (RateSheetInformation.TELEPHONE) mAccountItemList.get(position);
                holder.title.setText("" + telephone.getName());
                holder.rightText.setText("" + telephone.getRate());

                if (!TextUtils.isEmpty(telephone.getFtNote())) {
                    holder.secondryText.setText("" + telephone.getDescription());
                    holder.secondryText.setVisibility(View.VISIBLE);
                } else {
                    holder.secondryText.setVisibility(View.GONE);
                }
            }
        }

        // A new listener replaces the old one on every bind. It captures the position passed to
        // this bind and sends that element together with mFragType, so the receiver knows which
        // type to cast to.
        holder.mItemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                mAccountListItemClickListener.listItemclick(mAccountItemList.get(position), mFragType);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mAccountItemList.size();
    }

    /**
     * Static, so it holds no reference to the adapter. rowType records the view type the holder
     * was created with.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        final int rowType;
        public final TextView secondryText;
        public final TextView rightText;
        /**
         * The tap target set in onBindViewHolder is this item_row container, not the itemView.
         */
        RelativeLayout mItemRow;

        public MyViewHolder(View itemView, int rowType) {
            super(itemView);
            this.rowType = rowType;
            title = (TextView) itemView.findViewById(R.id.tv_title);
            secondryText = (TextView) itemView.findViewById(R.id.tv_secondry_text);
            rightText = (TextView) itemView.findViewById(R.id.tv_right_text);
            mItemRow = (RelativeLayout) itemView.findViewById(R.id.item_row);
        }



        @Override
        public void onClick(View view) {

            Log.d("item","onClick " + getAdapterPosition() + " ");
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports type 0, so onCreateViewHolder inflates the row layout for each
        // item.
        return 0;
    }
}
