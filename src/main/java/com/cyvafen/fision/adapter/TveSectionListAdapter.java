/*
 * Shows Tve listings with a letter header on the first row of each group sharing the same
 * upper-cased first letter of the network name. Each row also gets a logo loaded through Volley.
 * The constructor builds mMapIndex once, mapping each letter to the first position where it
 * occurs. onBindViewHolder compares that entry with the row's position to decide whether to show
 * the header. The class also implements FastScroller.SectionIndexer, so the scroller bubble shows
 * the first character at a position. Because the map is built only in the constructor, it reflects
 * the list as it was then.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.network.VolleySingleton;
import com.cyvafen.fision.response_models_v2.TveResponse;
import com.l4digital.fastscroll.FastScroller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class TveSectionListAdapter extends RecyclerView.Adapter<TveSectionListAdapter.tveViewHolder> implements FastScroller.SectionIndexer {
    private final List<TveResponse.TveListings> mTveList;
    private final Context mContext;
    private final AccountListItemClickListener mAccountListItemClickListener;
    /**
     * Key is the upper-cased first character and value is the index of the first item starting
     * with it, kept in scan order. For example, networks "abc", "Axe", "Bee" give {A=0, B=2}.
     */
    private LinkedHashMap<String, Integer> mMapIndex;

    @Override
    public String getSectionText(int position) {
        TveResponse.TveListings tveItem = getItem(position);
        if (tveItem != null && tveItem.getNetwork() != null && tveItem.getNetwork().length() > 0) {
            return String.valueOf(tveItem.getNetwork().charAt(0));
        }
        return "";
    }

    public TveSectionListAdapter(List<TveResponse.TveListings> tveItemList, Context context,
                                 AccountListItemClickListener accountListItemClickListener) {
        mTveList = tveItemList;
        mContext = context;
        mAccountListItemClickListener = accountListItemClickListener;
        fillSections();

    }

    /**
     * Scans the list once from index 0, so each letter keeps its earliest position. In a list not
     * sorted by name, each letter still gets exactly one header, at its first occurrence.
     */
    private void fillSections() {
        mMapIndex = new LinkedHashMap<String, Integer>();
        if (mTveList != null) {
            for (int i = 0; i < mTveList.size(); i++) {
                String network = mTveList.get(i).getNetwork();
                // A null or empty network name is skipped, as in getSection.
                if (network != null && network.length() > 0) {
                    // Upper-casing puts "a…" and "A…" in the same section.
                    String section = network.substring(0, 1).toUpperCase();
                    if (!mMapIndex.containsKey(section)) { // keep the first position of each letter
                        mMapIndex.put(section, i);
                    }
                }
            }
        }

        // LinkedHashMap to ArrayList
        Set<String> sectionLetters = mMapIndex.keySet();
        ArrayList<String> sectionList = new ArrayList<String>(sectionLetters);

        // sort the sections
        Collections.sort(sectionList);

        // convert back to string array
        String[] sections = new String[sectionList.size()];
        sectionList.toArray(sections);
    }

    @Override
    public tveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext.getApplicationContext())
                .inflate(R.layout.tve_list_item, parent, false);
        return new tveViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(tveViewHolder holder, int position) {
        TveResponse.TveListings tveItem = getItem(position);
        if (tveItem == null)
            return;

        String title = getSection(tveItem);
        // A row with no network name, or a bind before the map exists, returns without setting any
        // views.
        if (title.length() <= 0 || mMapIndex == null) {
            return;
        }

        // The Integer from the map is unboxed for the comparison; the key is present because
        // getSection applies the same rule as fillSections. With {A=0, B=2}, position 2 ("Bee")
        // shows header B and position 1 ("Axe") shows none.
        holder.bind(tveItem, title, mMapIndex.get(title) == position);
    }

    private String getSection(TveResponse.TveListings item) {
        if (item == null || item.getNetwork() == null || item.getNetwork().length() == 0) {
            return "";
        }
        return item.getNetwork().substring(0, 1).toUpperCase();
    }

    /**
     * Bounds-checked lookup that returns null instead of throwing. getSectionText relies on it
     * because the scroller may pass any position.
     */
    private TveResponse.TveListings getItem(int pPosition) {
        if (mTveList == null || pPosition < 0 || pPosition >= mTveList.size()) {
            return null;
        }

        return mTveList.get(pPosition);
    }

    @Override
    public int getItemCount() {
        if (mTveList != null) {
            return mTveList.size();
        }
        return 0;
    }


    public class tveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView mName;
        private final NetworkImageView mThumbNail;
        private final TextView mSectionName;

        tveViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mThumbNail = itemView.findViewById(R.id.thumbnail);
            mSectionName = itemView.findViewById(R.id.section_title);
            itemView.setOnClickListener(this);
        }

        void bind(TveResponse.TveListings tveItem, String sectionTitle, boolean showSection) {
            mName.setText(tveItem.getNetwork());
            mSectionName.setText(sectionTitle);
            // GONE removes the header's space, so rows without a header are not padded.
            mSectionName.setVisibility(showSection ? View.VISIBLE : View.GONE);
            mThumbNail.setDefaultImageResId(R.drawable.ic_live_tv_black_24dp);
            mThumbNail.setErrorImageResId(R.drawable.ic_live_tv_black_24dp);

            // Requests the logo through the shared Volley ImageLoader. Both the default and the
            // error image are the same TV icon. The + "" makes a null logo the string "null" for
            // the get call, while setImageUrl receives the raw value.
            ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
            imageLoader.get(tveItem.getLogo() + "",
                    ImageLoader.getImageListener(mThumbNail,
                            R.drawable.ic_live_tv_black_24dp, R.drawable.ic_live_tv_black_24dp));
            mThumbNail.setImageUrl(tveItem.getLogo(), imageLoader);
        }

        @Override
        public void onClick(View v) {
            // The first argument is always 0 and the second is the adapter position, which is -1
            // when the holder is unbound.
            mAccountListItemClickListener.onItemClick(
                    0,
                    getBindingAdapterPosition());
        }
    }

}
