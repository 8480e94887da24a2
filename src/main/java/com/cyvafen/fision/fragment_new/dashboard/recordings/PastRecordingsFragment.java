/*
 * Hosts the past-recordings screen, which has a DVR disk-usage bar above a two-tab pager listing
 * recordings by date or by title. onCreateView binds the views and builds the pager.
 * onActivityCreated then starts a background storage-info request whose result fills the usage
 * bar, and onDestroy cancels that request if it is still running. The sub-items flag in
 * common_class is set when the view is created and cleared when it is destroyed. onResume sets the
 * toolbar title once per load, and updateFragment forces a fresh load.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class PastRecordingsFragment extends BaseFragment {

    public static final String IDENTIFIER = "com.cyvafen.fision.fragment_new.dashboard.recordings.PastRecordingsFragment";
    public static final String IDENTIFIER_TAG = "PastRecordingsFragment";

    private common_class cc;
    /**
     * True until onResume has set the toolbar title; updateFragment resets it so that the next
     * resume sets the title again.
     */
    private boolean isFirstLoad = true;

    private DashBoardInnerActivity mParentActivity;
    private Context context;
    private TextView dvr_space_percentage;
    private ProgressBar progressBar;
    private Getstorageinfo getstorageinfo;
    private LinearLayout dvrSpaceLayout;

    @Override
    public void onResume() {
        super.onResume();
        // The context is cast to AppCompatActivity to reach its action bar; the action bar's own
        // title is blanked while the parent's toolbar title carries the screen name.
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null) {
            if (isFirstLoad) {
                isFirstLoad = false;
                if (mParentActivity != null) {
                    mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.past_recordings));
                    actionBar.setTitle("");
                }
            }
        }
     }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // cc is created before the task starts because doInBackground builds its URL from it.
        cc = new common_class(context);
        getstorageinfo = new Getstorageinfo();
        getstorageinfo.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        context = getActivity();
        try {
            // If the host is not a DashBoardInnerActivity, the cast fails, mParentActivity stays
            // null and onResume skips setting the title.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        new common_class(context).setFisionTVSubItems(true);
        View view = inflater.inflate(R.layout.fragment_past_recordings_new, container, false);
        initViews(view);

        return view;
    }

    private void initViews(View view) {

        dvrSpaceLayout = view.findViewById(R.id.dvr_space_past_recordings);

        DVRSpaceManager dvrSpaceManager = new DVRSpaceManager(activity, dvrSpaceLayout);
        dvr_space_percentage = dvrSpaceLayout.findViewById(R.id.dvr_space_percentage);
        // Placeholder until the storage request completes; the bar's progress is updated at the
        // same moment.
        dvr_space_percentage.setText("0%");
        progressBar = dvrSpaceLayout.findViewById(R.id.progressbar);

        TabLayout tabLayout = view.findViewById(R.id.tabs);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        setupViewPager(viewPager, tabLayout);


    }

    private void setupViewPager(final ViewPager viewPager, final TabLayout tabLayout) {

        // The tab count read below sizes the pager adapter, with position 0 meaning by date and
        // position 1 by title.
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Bydate)));
        tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.Bytitle)));
        tabLayout.setupWithViewPager(viewPager);

        CustomPagerAdapter adapterCat = new CustomPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapterCat);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Initial backgrounds mark the left tab as selected, matching page 0; later selections
        // restyle the tabs through setTabBgDynamically.
        hotwireUtil.setTabBG(R.drawable.tab_left_select, R.drawable.tab_right_unselect, tabLayout);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                sendFabricEvent(tab.getPosition());

                hotwireUtil.setTabBgDynamically(tabLayout);
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        // The listener is added after the first tab is already selected, so the screen-view event
        // for the first tab is sent by hand here.
        sendFabricEvent(0);
        viewPager.setCurrentItem(0);
    }


    /**
     * Each request builds a new Past_recording_tab_bydate that differs only in its past_url
     * argument. Position 0 orders groups by ScheduledStartUtc descending, so the newest come
     * first, and every other position orders them by Title.
     */
    private class CustomPagerAdapter extends FragmentStatePagerAdapter {
        int numFragments;

        private CustomPagerAdapter(FragmentManager fragmentManager, int numTabs) {
            super(fragmentManager);
            this.numFragments = numTabs;
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            Past_recording_tab_bydate fragment;

            if (position == 0) {
                    bundle.putString("past_url", "recordedrecordingsgroup?$orderby=ScheduledStartUtc%20desc");

            } else {
                    bundle.putString("past_url", "recordedrecordingsgroup?$orderby=Title");

            }
            fragment = new Past_recording_tab_bydate();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return numFragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Any position other than 0 or 1 falls back to the by-date label.
            switch (position) {
                case 0:
                    return getResources().getString(R.string.Bydate);
                case 1:
                    return getResources().getString(R.string.Bytitle);
                default:
                    return getResources().getString(R.string.Bydate);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels with interruption only while the task is running; a finished or pending task is
        // left alone.
        if (getstorageinfo != null && getstorageinfo.getStatus() == AsyncTask.Status.RUNNING)
            getstorageinfo.cancel(true);
    }

    /**
     * Detaching and re-attaching this fragment rebuilds its view, and because isFirstLoad is
     * reset, the next onResume sets the toolbar title again.
     */
    public void updateFragment() {
        if (getFragmentManager() != null) {
            isFirstLoad = true;
            getFragmentManager().beginTransaction()
                    .detach(this).attach(this).commit();
        }
    }

    private class Getstorageinfo extends AsyncTask<String, Void, String> {


        /**
         * Reads the whole StorageInfo response line by line, keeping the line breaks, and returns
         * null if anything fails.
         */
        protected String doInBackground(String... params) {
            String json = null;
            try {

                URL url = new URL(cc.getIpaddr() + "StorageInfo");
                hotwireUtil.logs("Disk space api", String.valueOf(url));
                HttpURLConnection con = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader in = new BufferedReader(
                        new InputStreamReader(con.getInputStream()));
                String inputLine;
                StringBuilder response = new StringBuilder();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine).append('\n');
                }
                json = response.toString();

            } catch (Exception e) {
                e.printStackTrace();
            }

            return json;
        }


        /**
         * A null or malformed result makes the JSONObject constructor throw, so the bar keeps its
         * 0% placeholder. Otherwise the percentage from GetDiskSpca is rounded once for both the
         * text and the bar; 42.6, for example, shows as 43% with progress 43. The layout is then
         * made visible.
         */
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                hotwireUtil.logs("Disk space api result", result);
                JSONObject jsonObject = new JSONObject(result);

                float per = cc.GetDiskSpca(jsonObject);
                dvr_space_percentage.setText(Math.round(per)+"%");
                progressBar.setProgress(Math.round(per));
                hotwireUtil.diskSpacePercentColorChange(per,dvr_space_percentage,context);
                dvrSpaceLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }






    /**
     * Negative positions log nothing; position 0 logs the by-date screen view and any positive
     * position logs the by-title one.
     */
    private void sendFabricEvent(int pos) {

        if (pos >= 0) {
            if (pos == 0) {

                FabricIOUtils.logCustomEvent(context, "Fision_TV_PastRecordingsList_ViewByDate", "EventType", "Screen_View");
            } else {
                FabricIOUtils.logCustomEvent(context, "Fision_TV_PastRecordingsList_ViewByTitle", "EventType", "Screen_View");
            }
        }

    }



    @Override
    public void onDestroyView() {
        // Clears the flag that onCreateView set before the view is torn down.
        new common_class(context).setFisionTVSubItems(false);

        super.onDestroyView();
    }
}
