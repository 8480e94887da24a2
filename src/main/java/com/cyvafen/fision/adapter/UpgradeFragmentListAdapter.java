/*
 * Shows one row per key of a nested map. Each outer key maps to an inner map from product-group
 * name to lists of ratesheet items. A row shows the first group name of its inner map and an icon
 * chosen from that name. A tap hands the outer key, the position and the whole map to
 * ServiceFragment.onClickUpgradeItemRow. Row order follows the outer map's key iteration order,
 * which is rebuilt into a list on every bind.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.dashboard.ServiceFragment;
import com.cyvafen.fision.response_models_v2.RatesheetListItemResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UpgradeFragmentListAdapter extends RecyclerView.Adapter<UpgradeFragmentListAdapter.CustomViewHolder> {

    /**
     * Row count equals the number of outer keys. Each row's title and icon come from the first key
     * of its inner map.
     */
    private final Map<String, Map<String, List<RatesheetListItemResponse>>> mPropertyProductDataMapList;
    private final ServiceFragment mServiceFragment;

    public UpgradeFragmentListAdapter(Context context, Map<String, Map<String, List<RatesheetListItemResponse>>> propertyProductDataMapList,
                                      ServiceFragment serviceFragment) {
        mPropertyProductDataMapList = propertyProductDataMapList;
        mServiceFragment = serviceFragment;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_and_pricing_item, parent, false);
        return new CustomViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, final int position) {

        try {

            // Only the last row hides its bottom divider; with three entries that is position 2.
            if (position == mPropertyProductDataMapList.size() - 1) {
                holder.bottomBorder.setVisibility(View.GONE);
            }

            // The keys are copied into a list so a position can index them. This assumes the map
            // iterates in the same order on every call, otherwise the same position could bind
            // different keys between binds.
            final List<String> indexes = new ArrayList<>(mPropertyProductDataMapList.keySet());
            final Map<String, List<RatesheetListItemResponse>> productAndPricings = mPropertyProductDataMapList.get(indexes.get(position));

            // Only the first inner key is used. An empty inner map makes get(0) throw, which the
            // catch below prints, leaving the row as it was.
            final List<String> productGroupNames = new ArrayList<String>(productAndPricings.keySet());

            setItemIcon(productGroupNames.get(0), holder.leftIcon);

            holder.tvTitleName.setText(productGroupNames.get(0));

            // The listener captures this bind's key list and position, and passes the whole outer
            // map so the fragment can look up the selected entry itself.
            holder.upgradeItemParentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no fragment, a tap does nothing.
                    if (mServiceFragment != null) {
                        mServiceFragment.onClickUpgradeItemRow(indexes.get(position), position, mPropertyProductDataMapList);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        return mPropertyProductDataMapList.size();
    }

    /**
     * Matches group names exactly and case-sensitively; in several cases a prefixed name and a
     * plain name share one icon. Any unmatched name gets the equipment icon. A null name would
     * throw in the switch, and the caller's catch absorbs that.
     */
    private void setItemIcon(String itemName, ImageView tvLeftIcon) {

        switch (itemName) {
            case "Fision Voice":
            case "Voice":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_voice);
                break;
            case "Fision TV":
            case "Television":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_tv);
                break;
            case "Fision Internet":
            case "Internet":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_internet);
                break;
            case "Additional":
            case "Wiring and Maintenance":
                tvLeftIcon.setImageResource(R.drawable.ic_services_installation);
                break;
            case "Fision Security":
            case "Security":
                tvLeftIcon.setImageResource(R.mipmap.my_services_icon_security);
                break;
            case "Included":
                tvLeftIcon.setImageResource(R.drawable.ic_services_included);
                break;
            case "Bundles":
                tvLeftIcon.setImageResource(R.drawable.ico_product_included);
                break;
            case "Bulk Services":
                tvLeftIcon.setImageResource(R.drawable.ic_included_services);
                break;
            default:
                tvLeftIcon.setImageResource(R.drawable.ic_equipment);
        }

    }

    /**
     * Holds the row's child views, looked up once when the row is inflated.
     */
    public static class CustomViewHolder extends RecyclerView.ViewHolder {

        ImageView leftIcon;
        TextView tvTitleName;
        RelativeLayout bottomBorder;
        LinearLayout upgradeItemParentLayout;


        public CustomViewHolder(View itemView) {
            super(itemView);
            leftIcon = itemView.findViewById(R.id.img_left_icon);
            tvTitleName = itemView.findViewById(R.id.tv_title);
            bottomBorder = itemView.findViewById(R.id.bottom_border);
            upgradeItemParentLayout = itemView.findViewById(R.id.row_upgrade_parent_layout);
        }
    }
}
