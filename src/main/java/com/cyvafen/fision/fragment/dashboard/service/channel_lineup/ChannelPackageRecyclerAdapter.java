/*
 * Binds a list of package products to rows that show a name and a description, and reports row
 * clicks. Each view holder installs its click listener once when it is created. On a click it
 * looks up the product at the holder's current adapter position in the shared list and forwards it
 * to the listener set through setOnRecyclerItemClickListener.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.ChannelPackageListResponse;

import java.util.ArrayList;

public class ChannelPackageRecyclerAdapter extends RecyclerView.Adapter<ChannelPackageRecyclerAdapter.ChannelPackageViewHolder> {

    private RecyclerViewClickListener recyclerItemClickListener;
    /**
     * Holds the caller's list reference; it may be null, which getItemCount treats as an empty
     * list.
     */
    private final ArrayList<ChannelPackageListResponse.Data.ChannelPackageData.ProductData> productDataList;

    ChannelPackageRecyclerAdapter(ArrayList<ChannelPackageListResponse.Data.ChannelPackageData.ProductData> productDataList) {
        this.productDataList = productDataList;
    }

    @NonNull
    @Override
    public ChannelPackageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.single_row_channel_list, viewGroup, false);
        return new ChannelPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ChannelPackageViewHolder channelPackageViewHolder, int i) {
        // Only called for positions below getItemCount, so the list is non-null and the index is
        // in range here.
        channelPackageViewHolder.bindItem(this.productDataList.get(i));
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so no holder is ever bound against a missing
        // list.
        if (productDataList != null && productDataList.size() > 0) {
            return productDataList.size();
        } else {
            return 0;
        }
    }

    class ChannelPackageViewHolder extends RecyclerView.ViewHolder {

        private final TextView tvPackageName;
        private final TextView tvPackageDescription;

        ChannelPackageViewHolder(@NonNull View view) {
            super(view);

            tvPackageName = view.findViewById(R.id.tv_package_name);
            tvPackageDescription = view.findViewById(R.id.tv_package_description);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that come before a listener is registered are dropped.
                    if (recyclerItemClickListener != null) {
                        // The position is read at click time rather than at bind time, so it
                        // follows the row this holder currently shows.
                        recyclerItemClickListener.onRecyclerItemClick(productDataList.get(getAdapterPosition()));
                    }
                }
            });
        }

        /**
         * Runs on every bind of a reused holder, overwriting the text left by the previous row.
         */
        void bindItem(ChannelPackageListResponse.Data.ChannelPackageData.ProductData productData) {
            tvPackageName.setText(productData.packageName);
            tvPackageDescription.setText(productData.description);
        }

    }

    /**
     * Package-private, so only classes in this package, such as ChannelDynamicTabFragment, can
     * implement it.
     */
    interface RecyclerViewClickListener {
        void onRecyclerItemClick(ChannelPackageListResponse.Data.ChannelPackageData.ProductData productData);
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    void setOnRecyclerItemClickListener(RecyclerViewClickListener listener) {
        this.recyclerItemClickListener = listener;
    }
}
