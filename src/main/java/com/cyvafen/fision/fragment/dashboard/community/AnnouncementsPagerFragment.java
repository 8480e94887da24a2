/*
 * Shows the announcement pages of one community submenu entry as a swipeable pager. onCreateView
 * reads the submenu array from the "ComonData" preferences. onActivityCreated then starts
 * GetMenuList when that array has entries; it fetches the pages JSON on a background thread and
 * stores the data object and page count. Load_viewPager builds CustomPagerAdapter from that data
 * and wires the arrows and the "n of m" label, which share the static viewpagercurrentPosition as
 * the selected page. A delayed Runnable reloads the pager once and reveals the content, and
 * onConfigurationChanged rebuilds the pager for the new orientation on the same page.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementsPagerFragment extends BaseFragment implements Const {

    public static final String IDENTIFIER = AnnouncementsPagerFragment.class.getName();
    /**
     * Static, so it is shared by every instance. It is reset to 0 in each onCreateView and kept in
     * step with the pager by onPageSelected, the arrow clicks and orientation changes.
     */
    public static int viewpagercurrentPosition;
    /**
     * Index into jsonArraySubmenu of the entry whose pages GetMenuList fetches. Nothing in this
     * class assigns it, so it must be set before the task runs; otherwise it stays at 0.
     */
    public static int Position;
    private ImageView imgRightarrow;
    private ImageView imgLeftarrow;
    private ImageView imgLeftarrowLand;
    private ImageView imgRightarrowLand;
    private TextView txtPagecount;
    private Context context;
    private common_class cc;
    /**
     * Page total reported by the server. It drives the adapter count, the label and the
     * right-arrow cutoff, and stays 0 until a successful fetch.
     */
    private int pageCount = 0;
    private RelativeLayout relPagecount;
    private RelativeLayout relPagecountLand;
    private ViewPager viewPager;
    private GetMenuList getMenuList;
    /**
     * Written on the background thread and read in onPostExecute, which resets it to 0 on both
     * branches so a later run never sees a stale 200.
     */
    private int responseCode;
    private JSONObject jsonObjectData;
    private JSONArray jsonArraySubmenu = new JSONArray();
    /**
     * Lets the delayed reload in getindicatorheighht run only once per instance.
     */
    private boolean communityisfirst = true;
    /**
     * onDestroy clears this handler's pending callbacks, so the delayed reload never touches the
     * views of a destroyed fragment.
     */
    private final Handler handler = new Handler();
    private RelativeLayout relException;
    private TextView txtException;

    private RelativeLayout relRecord;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        context = getActivity();

        cc = new common_class(context);

        // Each new view starts on the first page.
        viewpagercurrentPosition = 0;

        View view = inflater.inflate(R.layout.layout_pager_fragment, container, false);

        viewPager = (ViewPager) view.findViewById(R.id.viewpager_announcements);
        TabLayout tabDots = view.findViewById(R.id.tabDots);
        tabDots.setVisibility(View.GONE);

        ProgressBar loadingProgressBar = view.findViewById(R.id.loadingProgressbar);


        relException = view.findViewById(R.id.Rel_exception);
        relRecord = view.findViewById(R.id.Rel_record);


        relPagecount = view.findViewById(R.id.Rel_pagecount);
        relPagecountLand = view.findViewById(R.id.Rel_pagecount_land);


        txtException = view.findViewById(R.id.Txt_exception);
        txtPagecount = view.findViewById(R.id.txt_pagecount);
        imgRightarrow = view.findViewById(R.id.img_rightarrow);
        imgLeftarrow = view.findViewById(R.id.img_leftarrow);
        imgLeftarrowLand = view.findViewById(R.id.img_leftarrow_land);
        imgRightarrowLand = view.findViewById(R.id.img_right_arrow);


        // The cast requires the host to be DashBoardInnerActivity; any other host throws
        // ClassCastException here.
        cc.setorientatmode(((DashBoardInnerActivity) context).getorientfromactivity());


        // The progress stays up until the fetch fails, finds no pages, or the delayed reload runs.
        showProgressDialog();


        SharedPreferences sharedPreferences = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        try {
            // Parse failures are swallowed. The submenu array then stays empty and the "no data"
            // message is shown.
            if (sharedPreferences.contains("CMM_JsonObj")) {
                JSONObject object = new JSONObject(sharedPreferences.getString("CMM_JsonObj", ""));

                if (object.has("submenus"))
                    jsonArraySubmenu = object.getJSONArray("submenus");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // With no submenus there is nothing to request, so the no-data message is shown at once.
        if (jsonArraySubmenu.length() > 0) {
            getMenuList = new GetMenuList();
            getMenuList.execute();
        } else {
            relException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.nodata));
            hideProgressDialog();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a running task is cancelled. cancel(true) interrupts its thread, and a cancelled
        // AsyncTask skips onPostExecute.
        if (getMenuList != null && getMenuList.getStatus() == AsyncTask.Status.RUNNING) {
            getMenuList.cancel(true);
        }
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs after a successful fetch, once more from the delayed reload, and on every orientation
     * change. Each call installs a fresh adapter built from jsonObjectData.
     */
    private void Load_viewPager() {
        setpagecounttext();

        relPagecount.setVisibility(View.VISIBLE);
        relPagecountLand.setVisibility(View.VISIBLE);
        // Records the portrait indicator height and schedules the one-time delayed reload.
        getindicatorheighht();

        CustomPagerAdapter adapter = new CustomPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        hotwireUtil.logs("viewPager", "" + pageCount);

        // Must follow setAdapter, because showhidearrows, reached from here, moves the pager to
        // the saved position.
        setuplandscape();


        viewPager.setCurrentItem(viewpagercurrentPosition);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared position in step with swipes, so the label and arrows match the
                // visible page.
                viewpagercurrentPosition = i;
                setpagecounttext();
                showhidearrows();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);


        // The current item is captured before Load_viewPager replaces the adapter, so the same
        // page reappears after rotation.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            // The values 2 here and 1 below equal Configuration.ORIENTATION_LANDSCAPE and
            // ORIENTATION_PORTRAIT, which setuplandscape compares against.
            cc.setorientatmode(2);

            viewpagercurrentPosition = viewPager.getCurrentItem();


        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            cc.setorientatmode(1);

            viewpagercurrentPosition = viewPager.getCurrentItem();


        }


        Load_viewPager();


    }


    /**
     * Steps the shared position by one, and showhidearrows then moves the pager to it. Left stops
     * at 0. For example, with 3 pages a right click at position 1 gives 2, the last index, and
     * both right arrows are hidden.
     */
    private void imageclick(boolean isleft) {

        if (isleft) {
            if (viewpagercurrentPosition > 0) {
                viewpagercurrentPosition--;
            }

        } else {
            if (viewpagercurrentPosition < pageCount) {
                viewpagercurrentPosition++;
            }
        }

        showhidearrows();
        setpagecounttext();
    }


    private void setpagecounttext() {

        // The label is 1-based: position 0 of 3 pages reads "1 of 3", with the localized word in
        // between.
        txtPagecount.setText((viewpagercurrentPosition + 1) + " " + context.getResources().getString(R.string.of) + " " + pageCount);
    }


    private void showhidearrows() {

        // This call also moves the pager, so every arrow click and page change ends up here.
        viewPager.setCurrentItem(viewpagercurrentPosition);

        if (viewpagercurrentPosition == 0) {
            imgLeftarrow.setVisibility(View.GONE);
            imgLeftarrowLand.setVisibility(View.GONE);
        } else {
            imgLeftarrow.setVisibility(View.VISIBLE);
            imgLeftarrowLand.setVisibility(View.VISIBLE);
        }

        // The last index is pageCount - 1. With pageCount 0 that is -1, which the position never
        // equals, so the right arrows stay visible.
        if (viewpagercurrentPosition == pageCount - 1) {
            imgRightarrow.setVisibility(View.GONE);
            imgRightarrowLand.setVisibility(View.GONE);
        } else {
            imgRightarrow.setVisibility(View.VISIBLE);
            imgRightarrowLand.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Gives the portrait and landscape arrow pairs the same handlers, so either bar steps the
     * pager. Each call replaces the earlier listeners, because a view holds only one click
     * listener.
     */
    private void setpagecountsetup() {

        setpagecounttext();

        imgLeftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(true);
            }
        });

        imgLeftarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(true);
            }
        });

        imgRightarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(false);
            }
        });

        imgRightarrowLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageclick(false);
            }
        });
    }


    private void setuplandscape() {
        // Landscape shows the landscape bar and asks the activity to hide its tab layout; portrait
        // does the reverse.
        if (cc.getorientatmode() == Configuration.ORIENTATION_LANDSCAPE) {
            relPagecount.setVisibility(View.GONE);
            relPagecountLand.setVisibility(View.VISIBLE);
            ((DashBoardInnerActivity) context).settablayoutshown(false);


        } else {

            relPagecount.setVisibility(View.VISIBLE);
            relPagecountLand.setVisibility(View.GONE);
            ((DashBoardInnerActivity) context).settablayoutshown(true);

        }
        setpagecountsetup();
        showhidearrows();
    }

    private void getindicatorheighht() {
        // The height is read at call time and can still be 0 before the first layout pass.
        hotwireUtil.setcomm_indicator_height(relPagecount.getHeight());

        // Reload the pager once after the layout has settled
        handler.postDelayed(new Runnable() {
            public void run() {
                // Only the first run after pages exist does any work; runnables scheduled by later
                // calls do nothing. Reloading after two seconds lets the layout settle, then hides
                // the progress and reveals the content.
                if (communityisfirst && pageCount > 0) {
                    communityisfirst = false;

                    Load_viewPager();

                    hideProgressDialog();
                    relRecord.setVisibility(View.VISIBLE);
                }

            }
        }, 2000);


    }

    /**
     * Creates one HotwireAnnouncementsFragment per page from the "pages" array. The count comes
     * from pageCount, not from the array length.
     */
    public class CustomPagerAdapter extends FragmentStatePagerAdapter {


        public CustomPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Fragment hotwireAnnouncementsFragment = null;
            try {
                hotwireAnnouncementsFragment = new HotwireAnnouncementsFragment();
                JSONArray jsonArray = jsonObjectData.getJSONArray("pages");

                // If pageCount exceeds the array length, the extra positions get a fragment
                // without arguments. A missing "pages" key is caught and also returns that bare
                // fragment.
                if (position < jsonArray.length()) {
                    JSONObject jsonObject = jsonArray.getJSONObject(position);

                    Bundle bundle = new Bundle();
                    // The page object is passed as a JSON string under a fixed key for the child
                    // to parse.
                    bundle.putString("Comm_Ann_Temp_page", jsonObject.toString());
                    hotwireAnnouncementsFragment.setArguments(bundle);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            return hotwireAnnouncementsFragment;
        }

        @Override
        public int getCount() {
            return pageCount;
        }
    }


    private class GetMenuList extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            try {

                URL url = null;

                // The URL combines the selected entry's menuid and communityMainMenuKey with the
                // language code. An empty menuid leaves url null.
                if (jsonArraySubmenu.getJSONObject(Position).getString("menuid").length() > 0)
                    url = new URL(cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/secondLevelMenu/" + jsonArraySubmenu.getJSONObject(Position).getString("menuid") + "/communityMainMenuKey/" + jsonArraySubmenu.getJSONObject(Position).getString("communityMainMenuKey") + "/pages?langCode=" + cc.getComm_lang());


                HttpURLConnection httpURLConnection = hotwireUtil.gethttpconnection(context, url, false);

                httpURLConnection = hotwireUtil.addJwt(context, httpURLConnection);

                BufferedReader in = new BufferedReader(new InputStreamReader(httpURLConnection.getInputStream()));
                StringBuilder response = new StringBuilder();
                String line;

                // Read only after getInputStream succeeds. For an error status getInputStream
                // throws first, responseCode stays 0, and onPostExecute shows the no-data message.
                responseCode = httpURLConnection.getResponseCode();

                while ((line = in.readLine()) != null) {
                    response.append(line).append('\n');
                }

                return response.toString();


            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Only a 200 response with a "data" object is parsed. A "data" object without
                // "pageCount" changes nothing and leaves the progress showing.
                if (responseCode == 200) {
                    responseCode = 0;

                    JSONObject jsonObject = new JSONObject(s);

                    if (jsonObject.has("data")) {
                        jsonObjectData = jsonObject.getJSONObject("data");

                        if (jsonObjectData.has("pageCount")) {
                            pageCount = jsonObjectData.getInt("pageCount");


                            if (pageCount > 0) {


                                // The pager is built, but the progress stays and relRecord is
                                // hidden; the delayed reload scheduled inside Load_viewPager later
                                // reverses both.
                                Load_viewPager();
                                showProgressDialog();
                                relRecord.setVisibility(View.GONE);


                            } else {
                                relException.setVisibility(View.VISIBLE);
                                txtException.setText(getResources().getString(R.string.nodata));
                                hideProgressDialog();

                            }


                        }


                    } else {
                        relException.setVisibility(View.VISIBLE);
                        txtException.setText(getResources().getString(R.string.nodata));
                        hideProgressDialog();
                    }


                } else {
                    responseCode = 0;
                    relException.setVisibility(View.VISIBLE);
                    txtException.setText(getResources().getString(R.string.nodata));
                    hideProgressDialog();


                }


            } catch (Exception e) {
                // On a parse failure the exception panel is shown without setting its text.
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }
}
