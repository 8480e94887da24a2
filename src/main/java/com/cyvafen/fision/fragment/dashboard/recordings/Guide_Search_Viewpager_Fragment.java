/*
 * Shows a two-tab screen, Search and Guide, on a pager whose paging is turned off, so pages change
 * through tab taps or code. onCreateView inflates the layout, takes the host activity and locks it
 * to portrait, then initView wires the back button, registers a date-change receiver and builds
 * the tabs and adapter. The pager opens on the Guide page, and each later page selection fetches
 * that page from the adapter and calls fragmentBecameVisible through IisFragmentVisibale.
 * reloadData lets outside callers refresh the Guide page if it is showing. onDestroyView
 * unregisters the receiver that initView registered.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.adapter.Guide_Search_ViewPagerAdapter;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.custom_views.NonswipeViewpager;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.Objects;

public class Guide_Search_Viewpager_Fragment extends BaseFragment{
    /**
     * Used as the log tag in the date-change receiver.
     */
    public static String IDENTIFIER = Guide_Search_Viewpager_Fragment.class.getName();
    private TabLayout tabLayout;
    private NonswipeViewpager viewPager;
    Guide_Search_ViewPagerAdapter adapter;
    protected common_class cc;
    private DashBoardInnerActivity mParentActivity;

    private ImageView guide_refresh;
    private final int GUIDE_REFRESH_ID = 11;
    Dialog refreshDialog;

    public Guide_Search_Viewpager_Fragment() {

    }

    public NonswipeViewpager getViewPager(){
        return  viewPager;
    }

    public static Guide_Search_Viewpager_Fragment newInstance() {
        Guide_Search_Viewpager_Fragment fragment = new Guide_Search_Viewpager_Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment object and its fields across activity recreation, but the views are
        // still rebuilt in onCreateView each time.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_guide_search_viewpager, container, false);

        cc = new common_class(getActivity());
        // The host must be a DashBoardInnerActivity, or this cast throws; the null checks below
        // only cover a fragment with no activity.
        mParentActivity = (DashBoardInnerActivity) getActivity();
        initView(view);
        if (mParentActivity!= null){
            mParentActivity.manageVisibilityofToolbarText(true);
            Activity parentActivity = getActivity();
            if (parentActivity!= null){
                parentActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
        return view;
    }

    private void initView(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);

        viewPager = (NonswipeViewpager) view.findViewById(R.id.viewpager);
        // Paging is off, so the tab selection listener below moves the pager with setCurrentItem.
        viewPager.setPagingEnabled(false);

        guide_refresh = view.findViewById(R.id.guide_refresh);
        guide_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ImageView guide_back = view.findViewById(R.id.img_back);
        guide_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mParentActivity != null) mParentActivity.onBackPressed();
            }
        });

        // A failed registration, such as one with a null parent activity, is only logged;
        // onDestroyView makes the matching unregister call.
        try {
            mParentActivity.registerReceiver(receiver, new IntentFilter(Intent.ACTION_DATE_CHANGED));
        } catch (Exception e) {
            e.printStackTrace();
        }

        LoadGuideandSearchViewPager();
    }

    /**
     * Asks the adapter for the page at the current index and reloads it only when it is a
     * GuideCanvasEPGNewFragment; on the Search page it does nothing, and errors such as a null
     * adapter before the view exists are logged.
     */
    final void reloadData() {
        try {
            Fragment currentFragment = (Fragment) adapter.instantiateItem(viewPager, viewPager.getCurrentItem());
            if (currentFragment instanceof GuideCanvasEPGNewFragment) {
                ((GuideCanvasEPGNewFragment) currentFragment).reloadScreen();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void LoadGuideandSearchViewPager() {

        if (mParentActivity!= null){
            mParentActivity.manageVisibilityofToolbarText(true);
        }

        // Tab order sets the page indexes: Search is 0 and Guide is 1, and the page listener below
        // branches on these numbers.
        tabLayout.addTab(tabLayout.newTab().setText("Search"));
        tabLayout.addTab(tabLayout.newTab().setText("Guide"));

        // The page count comes from the tab count, so the adapter is built for two pages.
        adapter = new Guide_Search_ViewPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Moves the tab indicator when the pager changes page in code, so the tabs and pages stay
        // in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        hideKeyboard(getActivity());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // Selecting or reselecting either tab hides the refresh icon.
                    guide_refresh.setVisibility(View.GONE);
                    viewPager.setCurrentItem(tab.getPosition());

                } catch (Exception E) {
                    E.printStackTrace();

                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                try {
                    guide_refresh.setVisibility(View.GONE);
                    viewPager.setCurrentItem(tab.getPosition());
                } catch (Exception E) {
                    E.printStackTrace();
                }

            }
        });
        // Opens on index 1, Guide, with no animation; the custom page listener is added after this
        // call, so it does not see this first move.
        viewPager.setCurrentItem(1, false);


        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // This callback fires on each scroll step, so while page 1 is the first page
                // shown, fragmentBecameVisible can run many times for one transition.
                switch (position) {
                    case 1:
                        try {
                            // If the page does not implement IisFragmentVisibale, the cast throws
                            // and the error is only logged.
                            IisFragmentVisibale iFragmentVisibale = (IisFragmentVisibale) adapter.instantiateItem(viewPager, position);
                            iFragmentVisibale.fragmentBecameVisible();
                        } catch (Exception E) {
                            E.printStackTrace();
                        }

                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

                try {

                    // Both branches notify the page; the Search page (0) also hides the progress
                    // dialog, while any other page hides the keyboard.
                    switch (position) {

                        case 0:

                            IisFragmentVisibale iFragmentVisibale = (IisFragmentVisibale) adapter.instantiateItem(
                                    viewPager, position);
                            iFragmentVisibale.fragmentBecameVisible();
                            hideProgressDialog();
                            break;
                        default:
                            iFragmentVisibale = (IisFragmentVisibale) adapter.instantiateItem(
                                    viewPager, position);
                            iFragmentVisibale.fragmentBecameVisible();
                            hideKeyboard(getActivity());
                            break;
                    }
                } catch (Exception E) {
                    E.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    public interface IisFragmentVisibale {
        void fragmentBecameVisible();
    }

    /**
     * Sets the window's soft input mode to always hidden, then hides the input method from the
     * focused view's window token if both exist; a null or non-Activity context throws, and the
     * exception is logged.
     */
    private void hideKeyboard(Context context) {
        try {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null && Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken(), 0);
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // A null action throws here and is caught; a date change is only logged with the
                // current date.
                if (intent.getAction().equalsIgnoreCase(Intent.ACTION_DATE_CHANGED)) {
                    hotwireUtil.logs(IDENTIFIER, " ACTION_DATE_CHANGED" + hotwireUtil.getCurrentDate());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onDestroyView() {
        try {
            // Pairs with the registration in initView; if the receiver was never registered, the
            // exception is caught so super.onDestroyView still runs.
            mParentActivity.unregisterReceiver(receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroyView();
    }
}
