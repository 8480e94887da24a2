/*
 * Shows a flat list of channels for one tab. The channel list comes from the fragment arguments in
 * onCreate and is wrapped in a ChannelListAdapter when the view is inflated. The adapter stays
 * reachable through a getter so the owning screen can reach it once the view exists. Item clicks
 * are only logged.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.adapter.ChannelListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.response_models_v2.ChannelListResponse;
import com.cyvafen.fision.util.Logger;

import java.util.ArrayList;

public class ChannelLineupDynamicTabFragment extends BaseFragment implements AccountListItemClickListener {

    private static final String TAG = "ChannelLineupDynamicTab";
    private ArrayList<ChannelListResponse.Channels> channelsList;
    private ChannelListAdapter adapter;

    public ChannelLineupDynamicTabFragment() {
        // Required empty public constructor
    }

    /**
     * Returns null until onCreateView has run, since the adapter is built in initView.
     */
    public ChannelListAdapter getChannelListRecyclerAdapter() {
        return adapter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Uses the same argument key as the package tab, but here the value is read as a list of
        // channels; if the key is missing the list stays null and is passed to the adapter as
        // null.
        if (getArguments() != null && getArguments().containsKey("CHANNEL_PACKAGE_PRODUCT_DATA")) {
            channelsList = (ArrayList<ChannelListResponse.Channels>) getArguments().getSerializable("CHANNEL_PACKAGE_PRODUCT_DATA");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_channel_lineup_dynamic_tab, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_channel_lineup);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // This fragment is passed as the click listener, so row taps arrive at onItemClick.
        adapter = new ChannelListAdapter(channelsList, activity, this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int listItemType, int position) {
        // Neither the item type nor the position is used; a click does nothing beyond this debug
        // log.
        Logger.getInstance().LogD(TAG, "List Item Clicked");
    }
}
