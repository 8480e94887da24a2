/*
 * Shows TveData network entries in rows with alternating background shades. Each row shows the
 * network name, an optional dot, and a forward arrow when the item has a non-empty Android URL.
 * setAdapter swaps in a new list and rebinds everything. onBindViewHolder chooses the background
 * by row parity and then delegates to MyViewHolder.bind. bind sets the views and forwards a tap to
 * the TveItemClick listener together with the item.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.tve.TveData;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class TvEverywhereFragmentAdapter extends RecyclerView.Adapter<TvEverywhereFragmentAdapter.MyViewHolder> {

    private final Context mContext;
    private List<TveData> mList;
    public TveItemClick listener;
    private HotwireUtil hotwireUtil = HotwireUtil.getInstance();

    public TvEverywhereFragmentAdapter(List<TveData> tveData, TveItemClick listener, final Context context) {
        this.mList = tveData;
        this.listener = listener;
        this.mContext = context;

    }


    /**
     * Keeps the given list reference and notifies a full data change, so every visible row is
     * rebound. A null list makes getItemCount return zero.
     */
    public void setAdapter(List<TveData> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.tve_list_item_new, parent, false);
        return new MyViewHolder(v);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Even positions get the app background colour and odd ones get white: position 0 shaded,
        // 1 white, 2 shaded. Both branches assign a colour, so a recycled row always gets the
        // colour for its new parity.
        if (position % 2 == 0) {
            holder.relativeLayoutRoot.setBackgroundColor(mContext.getResources().getColor(R.color.app_bg_color));
        } else {
            holder.relativeLayoutRoot.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        }

        holder.bind(mList.get(position), listener);

    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so onBindViewHolder is never asked for a
        // position in either case.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        }
        return 0;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView networkName;
        private final ImageView forwardArrow;
        private final ImageView dotImageView;
        private final RelativeLayout relativeLayoutRoot;

        public MyViewHolder(View itemView) {
            super(itemView);
            dotImageView = itemView.findViewById(R.id.iv_red_dot);
            forwardArrow = itemView.findViewById(R.id.iv_forward_arrow);
            networkName = itemView.findViewById(R.id.tv_network_name);
            relativeLayoutRoot = itemView.findViewById(R.id.rl);


        }

        public void bind(final TveData item, final TveItemClick listener) {
            // The dot shows only when the global flag from HotwireUtil is on and the item's
            // included value is nonzero. Every other case hides it with INVISIBLE, which keeps its
            // space.
            if (HotwireUtil.isTveGreenDotEnabled()) {
                if (item.getIsIncluded() == 0) {
                    dotImageView.setVisibility(View.INVISIBLE);
                } else {
                    dotImageView.setVisibility(View.VISIBLE);
                }
            } else {
                dotImageView.setVisibility(View.INVISIBLE);
            }
            networkName.setText(item.getNetworkName());
            // An Android URL with no characters hides the arrow with GONE, which removes its space
            // so the name can take the width.
            if (item.getAndroidUrl().equalsIgnoreCase("")) {
                forwardArrow.setVisibility(View.GONE);
            } else {
                forwardArrow.setVisibility(View.VISIBLE);
            }
            // The listener is reassigned on every bind, so a recycled row reports the item it
            // currently shows.
            itemView.setOnClickListener(view -> listener.onItemClick(item));
        }


    }


    /**
     * Callback through which the hosting screen receives the tapped TveData.
     */
    public interface TveItemClick {
        void onItemClick(TveData item);
    }

}
