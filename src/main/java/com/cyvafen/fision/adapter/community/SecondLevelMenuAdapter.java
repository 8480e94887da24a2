/*
 * Shows community menu cards from a list of SecondLevelMenu items. Each card shows the item's name
 * and short description. The banner comes from the item's background image URL through Glide. When
 * that URL is empty, the banner is a bundled drawable picked by cycling through four resources by
 * position. A tap on a card passes the item at the row's current position to an optional listener.
 * Replacing the list through the setter rebinds every row.
 */
package com.cyvafen.fision.adapter.community;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyvafen.fision.R;
import com.cyvafen.fision.response_models_v2.community.SecondLevelMenu;

import java.util.ArrayList;

public class SecondLevelMenuAdapter extends RecyclerView.Adapter<SecondLevelMenuAdapter.FirstLevelMenuHolder> {

    /**
     * The list starts empty, so getItemCount is 0 until the setter runs. The setter stores the
     * caller's list itself. Passing it null makes getItemCount throw NullPointerException.
     */
    ArrayList<SecondLevelMenu> secondLevelMenuArrayList = new ArrayList<>();
    SecondLevelMenuListener secondLevelMenuListener;

    public void setSecondLevelMenuListener(SecondLevelMenuListener secondLevelMenuListener) {
        this.secondLevelMenuListener = secondLevelMenuListener;
    }

    public void setFirstLevelMenuArrayList(ArrayList<SecondLevelMenu> firstLevelMenuArrayList) {
        this.secondLevelMenuArrayList = firstLevelMenuArrayList;
        // There is no diffing, so every visible row is rebound against the new list.
        notifyDataSetChanged();
    }

    @Override
    public FirstLevelMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.community_menu_item_layout_v3, parent, false);
        return new FirstLevelMenuHolder(v);
    }

    /**
     * These are fallback banners used only when an item has no background image URL. They are
     * indexed by adapter position modulo the array length.
     */
    int[] images = new int[]{
            R.drawable.community_home_banner,
            R.drawable.img_info_blue,
            R.drawable.img_info,
            R.drawable.img_live_tv};

    @Override
    public void onBindViewHolder(@NonNull FirstLevelMenuHolder holder, int position) {

        try {
            // Any exception while binding, such as an index out of range, is printed and
            // swallowed. The rest of that row is then left as it was.
            SecondLevelMenu firstLevelMenu = secondLevelMenuArrayList.get(holder.getAbsoluteAdapterPosition());
            holder.titleTextView.setText(firstLevelMenu.getName());
            holder.descriptionView.setText(firstLevelMenu.getShortDesc());

            String imageUrl = firstLevelMenu.getBgImage();
            if (!TextUtils.isEmpty(imageUrl)) {
                // If the download fails, the error drawable replaces the banner.
                Glide.with(holder.bannerImage).load(imageUrl).error(R.drawable.tivo_default_thumbnail).
                        into(holder.bannerImage);
            } else {
                // For example, position 5 gives 5 % 4 = 1, which is img_info_blue. Position 4
                // wraps back to community_home_banner.
                int index = holder.getAbsoluteAdapterPosition() % images.length;
                holder.bannerImage.setImageResource(images[index]);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is read when the tap happens, not at bind time, so the listener gets the
        // item currently at this row. Failures such as an index out of range are printed and the
        // tap is dropped.
        holder.itemView.setOnClickListener(v -> {
            try {
                if (secondLevelMenuListener != null) {
                    secondLevelMenuListener.onMenuClick(secondLevelMenuArrayList.get(holder.getAbsoluteAdapterPosition()));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public int getItemCount() {
        return secondLevelMenuArrayList.size();
    }


    /**
     * This callback for card taps is optional. Taps are ignored while it is null.
     */
    public interface SecondLevelMenuListener {
        void onMenuClick(SecondLevelMenu firstLevelMenu);

    }

    /**
     * The holder looks each child view up once per inflated row. Later binds reuse these
     * references.
     */
    public class FirstLevelMenuHolder extends RecyclerView.ViewHolder {

        public View bgView;
        public ImageView bannerImage;
        public ImageView thumbnailIcon;
        public TextView titleTextView;
        public TextView descriptionView;
        public TextView detailsTextView;

        public FirstLevelMenuHolder(View itemView) {
            super(itemView);
            bgView = itemView.findViewById(R.id.menu_bg_overlay);
            bannerImage = itemView.findViewById(R.id.menu_image);
            thumbnailIcon = itemView.findViewById(R.id.menu_icon);
            titleTextView = itemView.findViewById(R.id.menu_name);
            descriptionView = itemView.findViewById(R.id.menu_desc);
            detailsTextView = itemView.findViewById(R.id.btn_details);
        }
    }

}
