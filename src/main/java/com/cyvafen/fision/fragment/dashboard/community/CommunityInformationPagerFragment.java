/*
 * Shows a four-page swipeable pager of menu fragments with tab dots, and below it a list of
 * category names that changes with the selected page. onCreateView finds the views and preloads
 * the page-0 categories. onActivityCreated then attaches CustomPagerAdapter, jumps to the static
 * Position and calls PositionDefault, which rebuilds adapterItems for that page and hands it to
 * setListData. Page swipes call PositionDefault again through the page-change listener. Tapping
 * any row opens the same detail fragment in the activity's fragment_container.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

import java.util.ArrayList;

public class CommunityInformationPagerFragment extends BaseFragment implements Const {
    /**
     * Fully qualified class name, used as the string key when fragments are replaced by
     * identifier, as the row click below does with the detail fragment's IDENTIFIER.
     */
    public static final String IDENTIFIER = CommunityInformationPagerFragment.class.getName();
    LayoutInflater layoutInflater;
    TabLayout tabLayout;
    ViewPager viewPager;
    CustomPagerAdapter adapter;
    private ListView listView;
    /**
     * Category names shown by the list. Each page change replaces it with a new list rather than
     * changing it, and the list adapter reads it on every getCount, getItem and getView call.
     */
    private ArrayList<String> adapterItems;
    /**
     * Static, so one value is shared by every instance; onActivityCreated opens the pager at this
     * page. Nothing in this class writes it.
     */
    public static int Position=0;

    public CommunityInformationPagerFragment() {
        // Required empty public constructor
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the toolbar title through the listener supplied by BaseFragment; it runs before any
        // view exists.
        toolbarTitleChangeListner.onTitleChange("Reel Fish & Chips");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        layoutInflater = inflater;
        View v = inflater.inflate(R.layout.layout_community_pager_fragment, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager_announcements);
        tabLayout = (TabLayout)v. findViewById(R.id.tabDots);
        listView = (ListView) v.findViewById(R.id.listview);
        // Same seven names as page 0 in PositionDefault; the list adapter is not attached yet,
        // which happens in onActivityCreated.
        adapterItems = new ArrayList<String>();
        adapterItems.add("Bevarages");
        adapterItems.add("Pan Cakes");
        adapterItems.add("Waffeles");
        adapterItems.add("omletes");
        adapterItems.add("Sandwiches");
        adapterItems.add("Sides");
        adapterItems.add("Bakery");
        return v;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is set before setupWithViewPager, so TabLayout takes its four pages from it
        // at once and builds one tab dot per page.
        adapter= new CustomPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Jumps to the stored page before the listener below is added, so this jump does not reach
        // onPageSelected.
        viewPager.setCurrentItem(Position);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {   PositionDefault(position);}

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Fills the list for the starting page directly, because the listener was not registered
        // when setCurrentItem ran. Example: Position 3 gives the three-item list.
        PositionDefault(Position);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Every row opens the same detail fragment; neither the row position nor its name
                // is passed along. The cast requires the host to be an AppCompatActivity.
                hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container, CommunityInfoPagerDetailedFragment.IDENTIFIER,
                        "Reel Fish & Chips", true, true);
            }
        });
    }

    /**
     * Attaches a new adapter over whatever adapterItems holds at call time, so callers must assign
     * the new list first, as PositionDefault does.
     */
    private void setListData() {

        listView.setAdapter(new BaseAdapter() {

            @Override
            public int getCount() {
                return adapterItems.size();
            }

            @Override
            public Object getItem(int position) {
                return adapterItems.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;

                // Reuses a recycled row when the list provides one and inflates
                // listitem_with_arrow only otherwise.
                if (view == null) {
                    view = layoutInflater.inflate(R.layout.listitem_with_arrow, parent, false);
                }

                TextView itemTitile = (TextView) view.findViewById(R.id.item_title);
                itemTitile.setText(adapterItems.get(position));

                return view;
            }
        });


    }

    /**
     * Supplies the four pager pages. FragmentStatePagerAdapter may destroy off-screen fragments
     * and call getItem again to recreate them, so each call builds a new instance.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {

        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int Fragment_Id) {

            switch (Fragment_Id) {
                case 0: {
                    CommunityInfoPagerImagesFragment fragment = new CommunityInfoPagerImagesFragment();
                    return fragment;
                }
                case 1: {
                    Comm_Info_Lunch_Fragment fragment = new Comm_Info_Lunch_Fragment();
                    return fragment;
                }
                case 2: {
                    Comm_Info_Dinner_Fragment fragment = new Comm_Info_Dinner_Fragment();
                    return fragment;
                }
                case 3: {
                    Comm_Info_Specials_Fragment fragment = new Comm_Info_Specials_Fragment();
                    return fragment;
                }

            }
            // Only reached for ids outside 0 to 3; getCount keeps the pager within that range.
            return null;
        }


        @Override
        public int getCount() {
            return 4;
        }

    }
    /**
     * Rebuilds adapterItems for the given page and reattaches the list adapter. Pages 1 and 2 get
     * the same six names and page 3 gets three; any other position leaves the list as it was.
     */
    private void PositionDefault(int position) {

        switch (position) {

            case 0:
                adapterItems = new ArrayList<String>();
                adapterItems.add("Bevarages");
                adapterItems.add("Pan Cakes");
                adapterItems.add("Waffeles");
                adapterItems.add("omletes");
                adapterItems.add("Sandwiches");
                adapterItems.add("Sides");
                adapterItems.add("Bakery");
                setListData();
                break;


            case 1:
                adapterItems = new ArrayList<String>();
                adapterItems.add("Bevarages");
                adapterItems.add("Appetizers");
                adapterItems.add("Sandwiches");
                adapterItems.add("Entries");
                adapterItems.add("Soups");
                adapterItems.add("Salads");
                setListData();
                break;


            case 2:
                adapterItems = new ArrayList<String>();
                adapterItems.add("Bevarages");
                adapterItems.add("Appetizers");
                adapterItems.add("Sandwiches");
                adapterItems.add("Entries");
                adapterItems.add("Soups");
                adapterItems.add("Salads");
                setListData();
                break;

            case 3:
                adapterItems = new ArrayList<String>();
                adapterItems.add("Bevarages");
                adapterItems.add("Appetizers");
                adapterItems.add("Entries");
                setListData();
                break;
        }
    }

}
