/*
 * Shows one tab's list of channel packages and opens a channel list when one is picked. The
 * package list arrives as a serialized argument in onCreate and is handed to a
 * ChannelPackageRecyclerAdapter when the view is built. The adapter calls back into this fragment
 * on a row click, which sets an application-wide flag and adds a ChannelListFragmentNew for the
 * chosen package code.
 */
package com.cyvafen.fision.fragment.dashboard.service.channel_lineup;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.tv.ChannelListFragmentNew;
import com.cyvafen.fision.response_models_v2.ChannelPackageListResponse;

import java.util.ArrayList;

public class ChannelDynamicTabFragment extends BaseFragment implements ChannelPackageRecyclerAdapter.RecyclerViewClickListener{

    private static final String TAG = "ChannelDynamicTabFragme";
    private ArrayList<ChannelPackageListResponse.Data.ChannelPackageData.ProductData> productDataList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The key must match the one the parent puts into the argument bundle; if it is absent the
        // list stays null and the adapter reports zero rows.
        if (getArguments() != null && getArguments().containsKey("CHANNEL_PACKAGE_PRODUCT_DATA")) {
            productDataList = (ArrayList<ChannelPackageListResponse.Data.ChannelPackageData.ProductData>) getArguments().getSerializable("CHANNEL_PACKAGE_PRODUCT_DATA");
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_tab, container, false);
        initView(view);
        return view;
    }

    private void initView(View view){
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view_channel_package_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter stores this same list reference, so rows and click lookups both read from
        // the list set in onCreate.
        ChannelPackageRecyclerAdapter adapter = new ChannelPackageRecyclerAdapter(productDataList);
        adapter.setOnRecyclerItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRecyclerItemClick(ChannelPackageListResponse.Data.ChannelPackageData.ProductData data) {
        // Set on the application singleton before the channel list fragment is created and added.
        HotwireApplication.getInstance().isFisionTvSelected=true;
        Fragment fragment = new ChannelListFragmentNew();
        Bundle bundle = new Bundle();
        // The next fragment receives only the package code, under "package_id"; packageName is
        // passed separately to addFragment.
        bundle.putString("package_id", data.packageCode);
        fragment.setArguments(bundle);
        hotwireUtil.addFragment((AppCompatActivity) activity, fragment, data.packageName, true, true);
    }
}
