/*
 * Shows the active submenus of the selected second-level menu as tabs over a ViewPager2. The
 * nested adapter builds one page per submenu and picks its fragment type from the submenu's
 * category and player type. The fragment reads and filters the menu when its view is created, and
 * builds the tabs and adapter later in onActivityCreated, so the tabs, the pages and the tab names
 * all use the same filtered list. It also serves as the full-screen listener handed to every page:
 * it hides the tabs and asks DashBoardInnerActivity to switch to full screen, and reverses both on
 * exit.
 */
package com.cyvafen.fision.fragment.dashboard.tivo;

import android.os.Bundle;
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

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.databinding.FragmentFtvPlusTabsBinding;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.interfaces.FullScreenListener;
import com.cyvafen.fision.response_models_v2.community.MenuPage;
import com.cyvafen.fision.response_models_v2.community.SecondLevelMenu;
import com.cyvafen.fision.response_models_v2.community.ThirdLevelMenu;

import java.util.ArrayList;

public class FisionTVPlusTemplatePagerFragment  extends BaseFragment implements FullScreenListener{
    /**
     * Bound to the layout through setUiCode. It starts at 0, becomes 1 once tabs and pages are
     * built, and becomes 2 when there is no menu to show.
     */
    ObservableInt uiStatus=new ObservableInt(0);
    FragmentFtvPlusTabsBinding fragmentFtvPlusTabsBinding;
    SecondLevelMenu secondLevelMenu;
    ThirdLevelMenuPagerAdapter thirdLevelMenuPagerAdapter;
    public static final String IDENTIFIER = FisionTVPlusTemplatePagerFragment.class.getName();
    public static final String TAG = FisionTVPlusTemplatePagerFragment.class.getSimpleName();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        fragmentFtvPlusTabsBinding=DataBindingUtil.inflate(inflater, R.layout.fragment_ftv_plus_tabs,container,false);
        initViews();
        return fragmentFtvPlusTabsBinding.getRoot();
    }

    private void initViews() {
        try{
            fragmentFtvPlusTabsBinding.setUiCode(uiStatus);
            fragmentFtvPlusTabsBinding.communityViewPager.setOffscreenPageLimit(1);
            // If the stored menu is null, getSubmenus throws, the catch swallows it and
            // secondLevelMenu stays null, so initializeTabsAndPager shows status 2.
            secondLevelMenu=sharedPreference.getSelectedSecondLevelMenu();
            // keep only active submenus
            ArrayList<ThirdLevelMenu> thirdLevelMenuArrayList = new ArrayList<>();
            for(ThirdLevelMenu thirdLevelMenu:secondLevelMenu.getSubmenus()){
                // Matching ignores case, so "A" and "a" are kept. For statuses [A, I, a], two
                // submenus remain.
                if(thirdLevelMenu.getStatus().equalsIgnoreCase("A")){
                    thirdLevelMenuArrayList.add(thirdLevelMenu);
                }

            }
            // Overwrites the menu's list so the tab count, the adapter's getItemCount and the
            // mediator's tab names all index the same filtered list.
            secondLevelMenu.setSubmenus(thirdLevelMenuArrayList);
            Log.e(TAG, "initViews: "+ secondLevelMenu);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the binding exists and secondLevelMenu is already filtered.
        initializeTabsAndPager();
    }

    private void initializeTabsAndPager() {
        try {
            if (secondLevelMenu == null) {
                uiStatus.set(2);
                return;
            }
            uiStatus.set(1);
            TabLayout thirdLevelTabs = fragmentFtvPlusTabsBinding.thirdLevelTabs;
            // Clears earlier tabs so a repeated call does not duplicate them.
            thirdLevelTabs.removeAllTabs();
            for (int i = 0; i < secondLevelMenu.getSubmenus().size(); i++) {
                thirdLevelTabs.addTab(thirdLevelTabs.newTab().setText(secondLevelMenu.getSubmenus().get(i).getName()));
            }
            // Because the adapter is built from this fragment, its pages live in this fragment's
            // child FragmentManager, which is where onTabUnselected looks for them.
            thirdLevelMenuPagerAdapter = new ThirdLevelMenuPagerAdapter(this);
            // Each page receives this fragment as its FullScreenListener, so a page's full-screen
            // request reaches enterFullScreen and exitFullScreen below.
            thirdLevelMenuPagerAdapter.setFullScreenListener(this);
            thirdLevelMenuPagerAdapter.setSecondLevelMenu(secondLevelMenu);
            fragmentFtvPlusTabsBinding.communityViewPager.setAdapter(thirdLevelMenuPagerAdapter);
            fragmentFtvPlusTabsBinding.communityViewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    Log.e(TAG, "onPageSelected: "+position );
                    super.onPageSelected(position);
                }
            });
            thirdLevelTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    fragmentFtvPlusTabsBinding.communityViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    try{
                        Log.e(TAG, "onTabUnselected: "+tab.getPosition() );
                        // FragmentStateAdapter tags its pages as "f" + item id
                        Fragment f = getChildFragmentManager().findFragmentByTag("f" + tab.getPosition());
                        Log.e(TAG, "onTabUnselected:  fragment instance "+f );
                        // Playback is stopped here only for text-template pages. Other page types
                        // are left to their own lifecycle.
                        if(f instanceof TivoTextTemplateFragment){
                            ((TivoTextTemplateFragment)f).stopPlayback();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    fragmentFtvPlusTabsBinding.communityViewPager.setCurrentItem(tab.getPosition());
                }
            });
            // The mediator links tab selection to pager position and names each tab from the
            // filtered submenu list by position.
            new TabLayoutMediator(thirdLevelTabs, fragmentFtvPlusTabsBinding.communityViewPager, (tab, position) -> {
                try{
                    tab.setText(secondLevelMenu.getSubmenus().get(position).getName());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }).attach();
            // Opens on the first submenu.
            fragmentFtvPlusTabsBinding.communityViewPager.setCurrentItem(0);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void enterFullScreen() {
        try{
            // Nothing happens unless the host is DashBoardInnerActivity. If the fragment is
            // detached, requireActivity throws and the exception is caught here.
            if(requireActivity() instanceof DashBoardInnerActivity){
                ((DashBoardInnerActivity)requireActivity()).enterFullScreen();
                ((DashBoardInnerActivity)requireActivity()).changeActionBarStatus(false);
                // Hides the tab strip so the page can fill the screen. exitFullScreen makes it
                // visible again.
                fragmentFtvPlusTabsBinding.thirdLevelTabs.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void exitFullScreen() {
        if(requireActivity() instanceof DashBoardInnerActivity){
            ((DashBoardInnerActivity)requireActivity()).exitFullScreen();
            ((DashBoardInnerActivity)requireActivity()).changeActionBarStatus(true);
            fragmentFtvPlusTabsBinding.thirdLevelTabs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty: this fragment does not act on action-bar changes requested through the listener.
     */
    @Override
    public void changeActionBarStatus(boolean visibility) {

    }

    /**
     * Creates the pages on demand from the submenu list; the page count is the list size.
     */
    static class ThirdLevelMenuPagerAdapter extends FragmentStateAdapter {
        ArrayList<ThirdLevelMenu> thirdLevelMenus = new ArrayList<>();
        FullScreenListener fullScreenListener;
        public void setFullScreenListener(FullScreenListener fullScreenListener) {
            this.fullScreenListener = fullScreenListener;
        }

        public ThirdLevelMenuPagerAdapter(@NonNull Fragment fragment) {
            super(fragment);
        }

        public void setSecondLevelMenu(SecondLevelMenu secondLevelMenu) {
            ArrayList<ThirdLevelMenu> newLevelMenus = new ArrayList<>();
            // Keeps the menu's own list, so later changes to that list change the page count.
            thirdLevelMenus = secondLevelMenu.getSubmenus();
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // Pages are chosen in order. A "VODAsset" with EXO_PLAYER_LIVE gives
            // LTVTemplateFragment, any other "VODAsset" (for example "vodasset" with EXO_PLAYER)
            // gives VODTemplateFragment, and every other category gives TivoTextTemplateFragment.
            if (thirdLevelMenus.get(position).getFunctionalityCategoryText().equalsIgnoreCase("VODAsset") && thirdLevelMenus.get(position).getPlayerForVideoType().equals(MenuPage.VODAssetType.EXO_PLAYER_LIVE)) {
                return LTVTemplateFragment.newInstance(thirdLevelMenus.get(position),fullScreenListener);
            } else if (thirdLevelMenus.get(position).getFunctionalityCategoryText().equalsIgnoreCase("VODAsset")){
                return VODTemplateFragment.newInstance(thirdLevelMenus.get(position),fullScreenListener);
            }else{
                return TivoTextTemplateFragment.newInstance(thirdLevelMenus.get(position),fullScreenListener);
            }

        }

        @Override
        public int getItemCount() {
            return thirdLevelMenus.size();
        }
    }
}
