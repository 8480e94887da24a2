/*
 * Shows a two-column grid of market place cards in a RecyclerView, and tapping any card replaces
 * the fragment container with the item detail fragment. onCreateView inflates the layout and
 * builds the grid and its adapter. The adapter is attached only in onActivityCreated, once the
 * host activity is available. The inflater saved in onCreateView is reused by the inner adapter to
 * inflate each card, and every card is bound the same way whatever its position.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

/**
 * Dashboard Market Place details .
 */
public class MarketPlaceFragment extends BaseFragment implements Const {

    /**
     * This is used for getting the identifier of this "MarketPlaceFragment".
     */
    public final static String IDENTIFIER =
            "com.cyvafen.fision.fragment.dashboard.community.MarketPlaceFragment";
    /**
     * Saved from onCreateView so the inner adapter can inflate card layouts without needing its
     * own context.
     */
    private LayoutInflater layoutInflater;
    private RecyclerView gridView;
    private MarketGridAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View baseView = inflater.inflate(R.layout.fragment_marketplace, container, false);
        initViews(baseView);

        return baseView;
    }

    /**
     * @param baseView -> Provide the Base View of this fragment from onCreateView().
     *                 This method  initialize all the views of this fragment,e.g GridView.
     */
    private void initViews(View baseView) {
        gridView = (RecyclerView) baseView.findViewById(R.id.market_listview);
        // A span count of 2 lays the cards out in two columns, so the 20 items from getItemCount
        // fill ten rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        gridView.setLayoutManager(gridLayoutManager);
        // Created here but not set on the grid until onActivityCreated.
        adapter = new MarketGridAdapter();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // gridView and adapter are assigned in onCreateView, which runs before this callback, so
        // neither is null here.
        gridView.setAdapter(adapter);

    }


    /**
     * This class is the adapter for grid items.
     */

    private class MarketGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View baseView = layoutInflater.inflate(R.layout.market_place_list_item, parent, false);
            RecyclerView.ViewHolder gridViewHolder = new MyViewHolder(baseView);
            return gridViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // A new listener is set on every bind, so a recycled holder just has its old listener
            // replaced. The position is never used, so every card opens the same detail fragment
            // with the same fixed title string.
            myViewHolder.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container,
                            Market_ListItem_Detail_Fragment.IDENTIFIER, "Lakeside Deli", true, true);

                }
            });
        }

        @Override
        public int getItemCount() {
            // A fixed count with no backing list; onBindViewHolder binds no data, so all 20 cards
            // look alike.
            return 20;
        }

        private class MyViewHolder extends RecyclerView.ViewHolder {


            RelativeLayout relativeLayout;

            public MyViewHolder(View itemView) {
                super(itemView);
                // Rel_lay must exist in market_place_list_item, because onBindViewHolder calls
                // setOnClickListener on this field without a null check.
                relativeLayout = (RelativeLayout) itemView.findViewById(R.id.Rel_lay);

            }
        }


    }

}
