/*
 * Loads a first-level community menu for the signed-in account and shows it as tabs over a
 * ViewPager2, one page per menu entry plus an appended Messages page. onCreateView inflates the
 * data-bound layout and fixes the screen orientation, and onActivityCreated then sends the menu
 * request. The network listener callbacks either build the tabs or switch uiState to its error
 * value with a message. uiState is shared with the layout through the binding: it is 1 after menus
 * load and 2 on an error. The inner adapter creates a page fragment per menu key and keeps the
 * fragment reported back most recently, which getCurrentFragment returns.
 */
package com.cyvafen.fision.fragment.dashboard.tivo;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableInt;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.Request;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.BaseActivity;
import com.cyvafen.fision.databinding.FragmentCommunityV3Binding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.CommunitySecondLevelFragment;
import com.cyvafen.fision.fragment.dashboard.communityV2.TivoMessagesListFragment;
import com.cyvafen.fision.interfaces.HotwireNetworkResponseListener;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.responseModels.ErrorResponse;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.response_models_v2.community.FirstLevelMenu;
import com.cyvafen.fision.response_models_v2.community.FirstLevelMenuResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;

public class CommunityFragmentV3 extends BaseFragment implements HotwireNetworkResponseListener {
    /**
     * Bundle key under which each non-Messages page receives its menu key.
     */
    public static final String MENU_ID = "MENU_ID";
    private static final String TAG = "CommunityFragmentV3";
    BaseActivity baseActivity;
    View view;
    FragmentCommunityV3Binding communityV3Binding;
    /**
     * Shared with the layout via setUiCode. It starts at 0, is set to 1 when tabs are built, and
     * is set to 2 by the error paths.
     */
    ObservableInt uiState = new ObservableInt(0);
    /**
     * Only updated by setUserVisibleHint; while it is false, fetchMenuList skips the progress
     * dialog.
     */
    private boolean isFragmentVisible;
    private FirstLevelMenuResponse firstLevelMenuResponse;

    @Override
    public void onAttach(@NonNull Context context) {
        try {
            // If the host is not a BaseActivity the cast fails, the exception is printed and
            // baseActivity stays null.
            baseActivity = (BaseActivity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so communityV3Binding exists by the time a response callback
        // fills it.
        fetchMenuList();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        communityV3Binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_v3, container, false);
        communityV3Binding.setUiCode(uiState);
        view = communityV3Binding.getRoot();

        try {
            // Non-tablets are pinned to portrait; tablets use hotwireUtil.lockOrientation instead.
            if (!hotwireUtil.isTablet(requireActivity())) {
                Activity activity = this.getActivity();
                if (activity != null) {
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                hotwireUtil.lockOrientation(this.getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        initViewsV2();
        return view;
    }

    private void initViewsV2() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("Visible", "Visible  " + isVisibleToUser);
        isFragmentVisible = isVisibleToUser;
    }


    private void fetchMenuList() {
        try {
            boolean isWebMREnabled = HotwireUtil.isTVServicesEnabled(sharedPreference);

            if (isFragmentVisible) {
                showProgressDialog(false);
            }

            // The TiVo customer number is the default account. It is replaced by the MDU id only
            // when TV services are disabled and an MDU id is stored; for example, services off
            // with MDU id "M1" gives accountId=M1.
            String tivoAccountNumber = sharedPreference.getTIVOCustomerNumber();
            String mduId = sharedPreference.getMduId();
            if (!isWebMREnabled && !TextUtils.isEmpty(mduId)) {
                tivoAccountNumber = mduId;
            }
            String firstLevelApiLink = String.format("https://api.tvportal.example:9750/residentialService/restService/v2/firstLevelMenuMobile?accountId=%s&platform=mobile", tivoAccountNumber);

            hotwireUtil.logs(TAG, "fetchMenuList: " + tivoAccountNumber + " " + firstLevelApiLink);

            // onSuccess only handles requestCode 65000, the same number given here, and this
            // fragment receives the result.
            HotwireNetworkRequest request = new HotwireNetworkRequest(Request.Method.GET,
                    requireActivity(),
                    firstLevelApiLink,
                    65000,
                    this,
                    FirstLevelMenuResponse.class,
                    TAG,
                    sharedPreference);

            request.executeCommunityApi();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public Fragment getCurrentFragment() {

        try {
            // getItem ignores currentItem and returns whichever page fragment last reported itself
            // through its listener. It returns null before any page has done so, or when a
            // different adapter is set.
            if (this.communityV3Binding.communityViewPager.getAdapter() instanceof CommunityTabsAdapter) {
                int currentItem = this.communityV3Binding.communityViewPager.getCurrentItem();
                CommunityTabsAdapter communityPagerAdapter = (CommunityTabsAdapter) this.communityV3Binding.communityViewPager.getAdapter();
                return communityPagerAdapter.getItem(currentItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject,
                          int requestCode) {
        try {

            Log.e(TAG, "onSuccess: " + requestCode);
            // The dialog is hidden on every success callback, before the response is checked.
            hideProgressDialog();
            switch (requestCode) {
                case 65000: {
                    if (jsonObject != null) {
                        firstLevelMenuResponse = (FirstLevelMenuResponse) jsonObject;
                        // A false status shows the server's message, and a true status with no
                        // data or an inactive property shows a fixed message. Only an active
                        // property with data builds tabs.
                        if (firstLevelMenuResponse.getStatus()) {
                            if (firstLevelMenuResponse.getData() != null && firstLevelMenuResponse.getData().isPropertyActive()) {
                                loadFirstLevelMenus(firstLevelMenuResponse);
                            } else {
                                showError("No Menu Data Available");
                            }
                        } else {
                            showError(firstLevelMenuResponse.getMessage());
                        }
                    } else {
                        showError("No Data");
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while handling the response, such as a failed cast, ends in the same
            // "No Data" state as a network error.
            e.printStackTrace();
            launchMRCommunity();
        }
    }

    private void showError(String error) {
        try {
            // uiState goes to 2 before the text is set, so the layout switches to its error state
            // even if setting the text throws.
            uiState.set(2);
            communityV3Binding.TxtException.setText(error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void loadFirstLevelMenus(FirstLevelMenuResponse firstLevelMenuResponse) {
        try {
            ArrayList<FirstLevelMenu> firstLevelMenuArrayList = firstLevelMenuResponse.getData().getMenus();
            if (firstLevelMenuArrayList.size() > 0) {
                // A local Messages entry with key "_Messages" is appended after the server menus,
                // so it is the last entry in the list given to the pager. createFragment matches
                // this key to open the messages list.
                FirstLevelMenu messagesMenu = new FirstLevelMenu();
                messagesMenu.setMenuKey("_Messages");
                messagesMenu.setName("Messages");
                firstLevelMenuArrayList.add(messagesMenu);

                uiState.set(1);
                TabLayout tabLayout = communityV3Binding.communityTabs;
                // Tabs are cleared and re-added by name here. setupViewPager then attaches a
                // TabLayoutMediator, whose attach rebuilds the tabs from the adapter's item count.
                tabLayout.removeAllTabs();
                for (int i = 0; i < firstLevelMenuArrayList.size(); i++) {
                    tabLayout.addTab(tabLayout.newTab().setText(firstLevelMenuArrayList.get(i).getName()));
                }

                // Swiping is disabled, so pages change only through tab selection.
                communityV3Binding.communityViewPager.setUserInputEnabled(false);
                communityV3Binding.communityViewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                setupViewPager(communityV3Binding.communityViewPager, tabLayout, firstLevelMenuArrayList);
            } else {
                // An empty menu list sets the error state without changing the error text.
                uiState.set(2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupViewPager(ViewPager2 viewPager, TabLayout tabLayout, ArrayList<FirstLevelMenu> firstLevelMenuArrayList) {
        // Keeps one page on each side of the visible page alive.
        viewPager.setOffscreenPageLimit(1);
        CommunityTabsAdapter communityPagerAdapter = new CommunityTabsAdapter(this);
        communityPagerAdapter.setFirstLevelMenuArrayList(firstLevelMenuArrayList);
        viewPager.setAdapter(communityPagerAdapter);

        // Tab names are read again by position from the response's menu list, not from the list
        // handed to the adapter.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) ->
                tab.setText(firstLevelMenuResponse.getData().getMenus().get(position).getName())).attach();

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selecting or reselecting a tab moves the pager to the same index.
                viewPager.setCurrentItem(tab.getPosition());
                Log.e(TAG, "onTabSelected: " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
                Log.e(TAG, "onTabReselected: " + tab.getPosition());

            }
        });

        viewPager.setCurrentItem(0);
    }

    public interface FragmentListener {
        void fragmentLoaded(Fragment fragment);
    }


    public class CommunityTabsAdapter extends FragmentStateAdapter {
        /**
         * Starts empty, so getItemCount is 0 until setFirstLevelMenuArrayList is called.
         */
        ArrayList<FirstLevelMenu> firstLevelMenuArrayList = new ArrayList<>();
        /**
         * Set by each created page's listener callback. It holds the last fragment that reported
         * itself, not necessarily the visible one.
         */
        Fragment fragment;

        public CommunityTabsAdapter(@NonNull Fragment fm) {
            super(fm);
        }

        public void setFirstLevelMenuArrayList(ArrayList<FirstLevelMenu> firstLevelMenuArrayList) {
            this.firstLevelMenuArrayList = firstLevelMenuArrayList;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        public Fragment getItem(int index) {
            try {
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }


        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Menu keys are compared case-insensitively with "_Messages". Every other key opens a
            // second-level page that gets its key under MENU_ID.
            if (firstLevelMenuArrayList.get(position).getMenuKey().equalsIgnoreCase("_Messages")) {
                TivoMessagesListFragment fragment = new TivoMessagesListFragment();
                fragment.setListener(frag -> this.fragment = frag);
                return fragment;
            } else {
                Bundle bundle = new Bundle();
                bundle.putString(MENU_ID, firstLevelMenuArrayList.get(position).getMenuKey());
                CommunitySecondLevelFragment fragment = new CommunitySecondLevelFragment();
                fragment.setListener(frag -> this.fragment = frag);
                fragment.setArguments(bundle);
                return fragment;
            }

        }


        @Override
        public int getItemCount() {
            return firstLevelMenuArrayList.size();
        }
    }

    /**
     * Shows the "No Data" error state; the response-exception, error and no-internet paths all end
     * here.
     */
    private void launchMRCommunity() {
        try {
            showError("No Data");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onSuccess(HotwireBaseResponse jsonObject) {

    }


    @Override
    public void onError(ErrorResponse jsonObject,
                        int requestCode) {
        // Errors and lost connectivity hide the dialog and show the "No Data" error state.
        hideProgressDialog();
        launchMRCommunity();
    }

    @Override
    public void onNOInternet() {
        hideProgressDialog();
        launchMRCommunity();
    }

    @Override
    public void onResume() {
        super.onResume();
        lockDrawer();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
