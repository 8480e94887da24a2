/*
 * Fetches the subscriber's TVE entries from the server, using the stored site id and customer
 * number, and shows them in a recycler list that a search box narrows by network name.
 * onCreateView builds the views and wires the search box, list adapter and collapsing app bar.
 * onActivityCreated then either reuses retained listings or sends request 2. Its response reaches
 * onSuccess, which drops entries without an Android link and refreshes the list the adapter reads.
 * Tapping an entry opens its link with an ACTION_VIEW intent, and showHideViews swaps the list for
 * a not-subscribed message when there are no results or any error occurs. A launched flag in
 * common_class is set while the view exists and cleared in onDestroyView.
 */
package com.cyvafen.fision.fragment.dashboard.tv;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.TvEverywhereFragmentAdapter;
import com.cyvafen.fision.adapter.TveSectionListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.model.tve.TvEverywhereFragmentResponse;
import com.cyvafen.fision.model.tve.TveData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.TveResponse;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;
import com.l4digital.fastscroll.FastScrollRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment to show list of TVE apps
 */
public class TvEverywhereFragment extends BaseFragment implements View.OnClickListener, HotwireNetworkResponseListener, AccountListItemClickListener {
    public static final String IDENTIFIER = TvEverywhereFragment.class.getName();
    private static final String TAG = "TvEverywhereFragment";

    /**
     * Listings from a request 1 response, holding only entries with a non-empty play link;
     * onActivityCreated checks its size to decide whether to skip the server call.
     */
    private final List<TveResponse.TveListings> mTveList = new ArrayList<>();
    /**
     * Backing list handed to TvEverywhereFragmentAdapter at construction; request 2 responses
     * refill it in place so the adapter sees the change after a notify.
     */
    private final List<TveData> mTVEveryWhereList = new ArrayList<>();
    /**
     * Reused buffer for search matches, cleared before each non-empty query rather than
     * reallocated.
     */
    private final List<TveData> mTVEveryWhereFilterList = new ArrayList<>();
    private FastScrollRecyclerView mRecyclerView;
    private TveSectionListAdapter mAdapter;
    /**
     * Stays null until a request 1 response creates it, and is the list onItemClick indexes by
     * position.
     */
    private List<TveResponse.TveListings> mFilteredList;
    private TextView tvNoResultFound;
    AppBarLayout mAppbarLayout;
    LinearLayout mLinearLayoutToolbar;
    LinearLayout mLLTop;
    LinearLayout mLinearLayoutCurrentPackage;
    LinearLayout ll_search_view;
    TvEverywhereFragmentAdapter mTvEverywhereFragmentAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and so its list fields, across configuration changes; only the
        // views are rebuilt through onCreateView.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tv_everywhere, container, false);
        // Marks the TVE screen as launched for the lifetime of the view; a failure is only printed
        // so the layout is still returned.
        try {
            new common_class(getContext()).setTVELaunched(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        initViews(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A retained instance that already holds listings rebinds them, which avoids a second
        // request and its progress dialog.
        if (mTveList != null && mTveList.size() > 0) {
            setList(mFilteredList);
        } else {
            getDataFromServer();
        }
    }

    /**
     * Method to initialise all widgets of fragment screen
     */
    private void initViews(final View view) {
        mAppbarLayout = (AppBarLayout) view.findViewById(R.id.main_appbar);
        mLinearLayoutToolbar = (LinearLayout) view.findViewById(R.id.linear_layout_toolbar);
        mRecyclerView = view.findViewById(R.id.rv_tv_everywhere);
        mLLTop = view.findViewById(R.id.ll_top);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) view.findViewById(R.id.main_collapsing);
        collapsingToolbarLayout.setContentScrimColor(Color.parseColor("#ffffff"));
        tvNoResultFound = view.findViewById(R.id.tvNoResultFound);
        ll_search_view = view.findViewById(R.id.ll_search_view);
        mLinearLayoutCurrentPackage = (LinearLayout) view.findViewById(R.id.ll_current_package);
        SearchView searchView = (SearchView) view.findViewById(R.id.search_view_tvee);
        // Submit and text change run the same filter, so the list updates on every keystroke as
        // well as on submit.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.e(TAG, "onQueryTextSubmit: ");
                // An empty query points the adapter back at the full list, with no copy, so
                // clearing the box undoes any filter.
                if (query.equalsIgnoreCase("")) {
                    mTvEverywhereFragmentAdapter.setAdapter(mTVEveryWhereList);
                    Log.e(TAG, "onQueryTextSubmit: normal " + mTVEveryWhereList.size());
                } else {
                    mTVEveryWhereFilterList.clear();
                    for (TveData tveData : mTVEveryWhereList) {
                        // Case-insensitive substring match: the query "new" becomes "NEW", and a
                        // network named "News One" becomes "NEWS ONE", which contains it and is
                        // kept.
                        if (tveData.getNetworkName().toUpperCase().contains(query.toUpperCase())) {
                            mTVEveryWhereFilterList.add(tveData);
                        }
                        Log.e(TAG, "onQueryTextSubmit: filter " + mTVEveryWhereFilterList.size());
                    }
                    mTvEverywhereFragmentAdapter.setAdapter(mTVEveryWhereFilterList);
                }
                mTvEverywhereFragmentAdapter.notifyDataSetChanged();
                // Returning false leaves the SearchView to carry out its own default handling
                // after the list is updated.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.e(TAG, "onQueryTextChange: ");
                if (newText.equalsIgnoreCase("")) {
                    mTvEverywhereFragmentAdapter.setAdapter(mTVEveryWhereList);
                    Log.e(TAG, "onQueryTextSubmit: normal " + mTVEveryWhereList.size());
                } else {
                    mTVEveryWhereFilterList.clear();
                    for (TveData tveData : mTVEveryWhereList) {
                        if (tveData.getNetworkName().toUpperCase().contains(newText.toUpperCase())) {
                            mTVEveryWhereFilterList.add(tveData);
                        }
                        Log.e(TAG, "onQueryTextSubmit: filter " + mTVEveryWhereFilterList.size());
                    }
                    mTvEverywhereFragmentAdapter.setAdapter(mTVEveryWhereFilterList);
                }
                mTvEverywhereFragmentAdapter.notifyDataSetChanged();
                return false;
            }
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Tells the RecyclerView that content changes do not alter its own size, so it can skip
        // relayout of the view itself.
        mRecyclerView.setHasFixedSize(true);


        // Row taps open the entry's Android link in whatever app handles it; an empty link is
        // ignored rather than parsed into an intent.
        mTvEverywhereFragmentAdapter = new TvEverywhereFragmentAdapter(mTVEveryWhereList, data -> {
            if (!data.getAndroidUrl().equalsIgnoreCase("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data.getAndroidUrl()));
                startActivity(intent);
            }

        },getContext());
        mRecyclerView.setAdapter(mTvEverywhereFragmentAdapter);


        // Any focus change on the search box collapses the app bar, giving the list and the search
        // field more room.
        searchView.setOnQueryTextFocusChangeListener((v, hasFocus) -> mAppbarLayout.setExpanded(false));
        LinearLayout linearLayoutInner = (LinearLayout) view.findViewById(R.id.linear_layout_inner);
        TextView innerLayoutTitle = view.findViewById(R.id.inner_layout_title);
        TextView mTVText1 = view.findViewById(R.id.tv_inner_layout_tv_txt);
        mAppbarLayout.addOnOffsetChangedListener((AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>) (appBarLayout, verticalOffsetValue) -> {
            // The bar is fully collapsed when the offset's magnitude equals the scroll range, for
            // example offset -300 with range 300. In that case the header turns primary-coloured
            // and its texts are hidden; any other offset restores the white, black-text expanded
            // look.
            if (Math.abs(verticalOffsetValue) - appBarLayout.getTotalScrollRange() == 0) {
                linearLayoutInner.setBackgroundResource(R.color.colorPrimary);
                innerLayoutTitle.setTextColor(activity.getColor(R.color.white));
                mTVText1.setTextColor(activity.getColor(R.color.white));
                innerLayoutTitle.setVisibility(View.GONE);
                mTVText1.setVisibility(View.GONE);
                ll_search_view.setBackgroundResource(R.color.colorPrimary);
            } else {
                innerLayoutTitle.setTextColor(activity.getColor(R.color.black));
                mTVText1.setTextColor(activity.getColor(R.color.black));
                innerLayoutTitle.setVisibility(View.VISIBLE);
                mTVText1.setVisibility(View.VISIBLE);
                linearLayoutInner.setBackgroundResource(R.color.white);
                ll_search_view.setBackgroundResource(R.color.white);
            }
            // Set on every offset change so the search field itself stays white whichever header
            // style is active.
            searchView.setBackgroundResource(R.color.white);
        });
        // Installs a new layout manager bound to the activity, replacing the one set above, plus
        // the default change animations.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Method to filter list
     */
    private void filterList(String searchQueryText) {
        try {
            mFilteredList.clear();

            if (!searchQueryText.equals("")) {
                for (TveResponse.TveListings tveListings : mTveList) {
                    if (tveListings.getNetwork().toLowerCase().contains(searchQueryText)) {
                        mFilteredList.add(tveListings);
                    }
                }
                // Only a non-empty query updates the visible sections, so zero matches shows the
                // no-result message.
                showHideViews(activity, mFilteredList.size());
            } else {
                mFilteredList.addAll(mTveList);
            }
            mAdapter.notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Method to get list of TVE from server
     */
    private void getDataFromServer() {
        String siteId = sharedPreference.getSiteId();
        String customerNumber = sharedPreference.getCustomerNumber();
        // The endpoint path is the base URL followed by siteId/customerNumber. Request id 2 routes
        // the response to the TvEverywhereFragmentResponse branch of onSuccess.
        HotwireNetworkRequest request = new HotwireNetworkRequest(activity, GET_TV_EVERY_WHERE_LIST_URL + siteId + "/" + customerNumber, 2, this, TvEverywhereFragmentResponse.class, this.getClass().getSimpleName(), sharedPreference);
        // Shown before the call starts; every result callback (success, error, no internet) hides
        // it.
        showProgressDialog();
        request.executeToServer();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Method to show or hide views
     */
    public void showHideViews(final Activity activity, final int length) {
        if (length > 0) {
            mAppbarLayout.setVisibility(View.VISIBLE);
            mLinearLayoutToolbar.setVisibility(View.GONE);
            tvNoResultFound.setVisibility(View.GONE);
            ll_search_view.setVisibility(View.VISIBLE);
            // The current-package row appears only when HotwireUtil reports the green-dot option
            // enabled.
            if (HotwireUtil.isTveGreenDotEnabled()) {
                mLinearLayoutCurrentPackage.setVisibility(View.VISIBLE);
            } else {
                mLinearLayoutCurrentPackage.setVisibility(View.GONE);
            }
        } else {
            mAppbarLayout.setVisibility(View.GONE);
            mLinearLayoutToolbar.setVisibility(View.VISIBLE);
            tvNoResultFound.setVisibility(View.VISIBLE);
            tvNoResultFound.setText(activity.getText(R.string.you_are_not_currently_subscribed_to_a_tv_package));
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }

    /**
     * Method to set list in adapter
     */
    private void setList(List<TveResponse.TveListings> filteredTVEverywhereList) {
        try {
            mAdapter = new TveSectionListAdapter(filteredTVEverywhereList, activity, this);
            mRecyclerView.setAdapter(mAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onSuccess(HotwireBaseResponse jsonObject, int requestId) {
        // Request 1 carries TveResponse listings; entries with a null or empty play link are
        // skipped, so the kept entries and their positions match what onItemClick opens.
        if (requestId == 1) {
            hideProgressDialog();
            TveResponse tveResponse = (TveResponse) jsonObject;
            List<TveResponse.TveListings> tveList = Arrays.asList(tveResponse.getData().getTveListings());
            for (TveResponse.TveListings listings : tveList) {
                if (listings.getPlayHref() != null && !listings.getPlayHref().equals("")) {
                    mTveList.add(listings);
                }
            }
            mFilteredList = new ArrayList<>();
            mFilteredList.addAll(mTveList);
            // The adapter is only replaced when at least one listing has a play link, so an
            // all-empty response keeps the current list.
            if (mFilteredList != null && mFilteredList.size() > 0) {
                setList(mFilteredList);
            }
            addFabricEvent(jsonObject.getMessage(), jsonObject.getSuccess());
        } else if (requestId == 2) {
            hideProgressDialog();

            TvEverywhereFragmentResponse tvEverywhereFragmentResponse = (TvEverywhereFragmentResponse) jsonObject;
            List<TveData> result = tvEverywhereFragmentResponse.getData().getTveData();
            // Entries without an Android link are removed before display, so every remaining row
            // can be opened by the click handler.
            result.removeIf(tveData -> tveData.getAndroidUrl() == null || tveData.getAndroidUrl().equalsIgnoreCase(""));

            // Replaced, not appended: a second response overwrites the existing entries.
            mTVEveryWhereList.clear();
            mTVEveryWhereList.addAll(result);
            // The adapter reads mTVEveryWhereList directly, so this notify is what makes the
            // refill visible.
            mTvEverywhereFragmentAdapter.notifyDataSetChanged();

            showHideViews(activity, mTVEveryWhereList.size());
        }

    }

    @Override
    public void onError(ErrorResponse errorResponse, int requestId) {
        hideProgressDialog();
        addFabricEvent(errorResponse.getMessageKey(), errorResponse.getSuccess());
        showHideViews(activity, 0);
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
    }

    /**
     * Method to redirect to application through provided url
     */
    @Override
    public void onItemClick(int aboveOrBelow, int position) {
        FabricIOUtils.logCustomEvent(getActivity(), "My_Fision_TVE_App_Selected", "EventType", "Screen_View");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mFilteredList.get(position).getPlayHref()));
        startActivity(intent);
    }

    /**
     * method to add fabric event
     **/
    private void addFabricEvent(String messageCode, String statusCode) {
        // Event parameters are the stored user name plus the response's message key and success
        // value, logged under one event name for success and error alike.
        HashMap<String, String> map = new HashMap<>();
        map.put("Username", sharedPreference.getUserName());
        map.put("messageKey", messageCode);
        map.put("success", statusCode);
        FabricIOUtils.logCustomEvent(activity, "My_Fision_TVE_Viewed", map);
    }

    @Override
    public void onDestroyView() {
        // Clears the launched flag before the view is torn down, matching the set in onCreateView;
        // failures are printed so teardown continues.
        try {
            new common_class(getContext()).setTVELaunched(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
