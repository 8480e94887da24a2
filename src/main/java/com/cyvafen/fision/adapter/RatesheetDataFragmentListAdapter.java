/*
 * Shows one row per key of a map of ratesheet items, with the key as the title and an icon chosen
 * from that key; the item lists stored under each key are not read here. A row's position is
 * matched to a key by walking the map's key set on every bind. Rows therefore keep a stable order
 * only while the map's iteration order stays the same. Row taps are caught but trigger nothing.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RatesheetDataFragmentListAdapter extends RecyclerView.Adapter<RatesheetDataFragmentListAdapter.CustomViewHolder> {

    private final Map<String, List<RatesheetListItemResponse>> mPropertyProductDataMapList;
    /**
     * Held from construction; nothing in this adapter reads it.
     */
    private final ServiceFragment mServiceFragment;

    public RatesheetDataFragmentListAdapter(Context context, Map<String, List<RatesheetListItemResponse>> ratesheetListItemDataMap, ServiceFragment serviceFragment) {
        mPropertyProductDataMapList = ratesheetListItemDataMap;
        mServiceFragment = serviceFragment;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_upgrade_item_list, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int pos) {
        // The key list is rebuilt on every bind, copying all keys for each row. Position N maps to
        // the Nth key in the map's iteration order.
        final List<String> keyList = new ArrayList<>(mPropertyProductDataMapList.keySet());
        // set the icon according to name of the item
        setItemIcon(keyList.get(pos), holder.leftIcon);
        holder.tvTitleName.setText(keyList.get(pos));
        holder.upgradeItemParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clicks on a row currently trigger no action
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPropertyProductDataMapList.size();
    }

    /**
     * Caches the row's title, icon and parent layout, found once for each inflated row.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitleName;
        ImageView leftIcon;
        LinearLayout upgradeItemParentLayout;

        public CustomViewHolder(View view) {
            super(view);
            leftIcon = view.findViewById(R.id.img_left_icon);
            tvTitleName = view.findViewById(R.id.tv_title);
            upgradeItemParentLayout = view.findViewById(R.id.row_upgrade_parent_layout);

        }
    }

    /**
     * Maps known section names to drawables, and any other name falls back to the equipment icon.
     * Matching is exact and case-sensitive, so "fision tv" gets the fallback.
     */
    private void setItemIcon(String itemName, ImageView tvLeftIcon) {
        switch (itemName) {
            case "Bulk Services":
                tvLeftIcon.setImageResource(R.drawable.ic_bundles);
                break;
            case "Fision TV":
            case "DirecTV":
                tvLeftIcon.setImageResource(R.drawable.ic_tv);
                break;
            case "Fision Internet":
                tvLeftIcon.setImageResource(R.drawable.ic_internet);
                break;
            case "Fision Voice":
                tvLeftIcon.setImageResource(R.drawable.ic_phone);
                break;
            case "Home Security":
            case "Fision Security":
                tvLeftIcon.setImageResource(R.drawable.ic_security);
                break;
            case "Wiring and Maintenance":
                tvLeftIcon.setImageResource(R.drawable.ic_equipment);
                break;
            // An empty name hides the icon. Only this case changes visibility; every other case
            // sets the drawable alone.
            case "":
                tvLeftIcon.setVisibility(View.GONE);
                tvLeftIcon.setImageResource(R.drawable.ic_equipment);
                break;

            default:
                tvLeftIcon.setImageResource(R.drawable.ic_equipment);
        }
    }
}
