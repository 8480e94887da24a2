/*
 * Builds one tab per active survey from menu JSON stored in the ComonData preferences under
 * CMM_JsonObj, and shows a SurveyFragment page for each. onAttach keeps the context, and
 * onCreateView opens the preferences and calls initViews, which finds the views and runs
 * filterJSON. That keeps submenu entries with no expiry or an expiry not yet passed, then loadTabs
 * shows either the tabs and pager or the exception layout. surveyMenuArray is shared by the
 * filter, the tab labels, and the adapter's page count and menu ids. onBackPressed lets the
 * visible survey submit itself.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment.BaseFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SurveyTabsFragment extends BaseFragment {

    public static final String IDENTIFIER = SurveyTabsFragment.class.getName();
    public static final String IDENTIFIER_TAG = SurveyTabsFragment.class.getSimpleName();
    /**
     * With this false, onCreate always locks the host activity to portrait.
     */
    public static final boolean LANDSCAPE_MODE_ENABLED = false;
    RelativeLayout contentLayout;
    RelativeLayout exceptionLayout;
    private TabLayout tabLayout;
    private NonSwipeableViewPager viewPager;
    private SurveyTabsAdapter surveyTabsAdapter;
    /**
     * Starts empty, so loadTabs shows the exception layout if parsing fails before any entry is
     * kept.
     */
    private JSONArray surveyMenuArray = new JSONArray();
    Context context;
    private SharedPreferences prefs;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored here because onCreateView needs it to open preferences, and onAttach runs before
        // onCreateView.
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            if (!LANDSCAPE_MODE_ENABLED)
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey_tabs, container, false);

        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        initViews(view);
        return view;
    }

    private void initViews(View view) {

        try {
            contentLayout = view.findViewById(R.id.content_layout);
            exceptionLayout = view.findViewById(R.id.survey_exception);
            ProgressBar loadingProgressbar = view.findViewById(R.id.loadingProgressbar);
            tabLayout = view.findViewById(R.id.survey_tabs);
            viewPager = view.findViewById(R.id.survey_viewpager);

            filterJSON();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private void filterJSON() {
        try {
            // A missing preference yields an empty string, which JSONObject rejects with a
            // JSONException. That exception is caught below, and loadTabs then shows the
            // exception layout.
            JSONObject surveyJSONObject = new JSONObject(prefs.getString("CMM_JsonObj",""));

            // Without a submenus key loadTabs is not called, so neither layout's visibility is
            // changed here.
            if (surveyJSONObject.has("submenus")) {
                JSONArray optJSONArray = surveyJSONObject.getJSONArray("submenus");
                // A fresh array on each run, so filtering again does not duplicate entries.
                surveyMenuArray = new JSONArray();
                for (int index = 0; index < optJSONArray.length(); index++) {
                    JSONObject jsonObject = optJSONArray.getJSONObject(index);
                    hotwireUtil.logs( IDENTIFIER_TAG,""+jsonObject);
                    String surveyExpiryDateStr = "";
                    if(jsonObject.has("surveyExpiryDate")){
                        surveyExpiryDateStr = jsonObject.getString("surveyExpiryDate");
                    }

                    // Surveys without an expiry date are always shown; expired ones are skipped
                    if(!TextUtils.isEmpty(surveyExpiryDateStr)){
                        // The format is 12-hour time with an AM/PM marker, parsed with Locale.US
                        // so the marker is read in English whatever the device language. A string
                        // that does not match throws ParseException, and only that entry is skipped.
                        String DATE_FORMAT_1 = "MM/dd/yyyy hh:mm a";
                        // SimpleDateFormat is lenient by default, so out-of-range fields such as
                        // month 13 roll over into a later date instead of throwing.
                        SimpleDateFormat sdf1 = new SimpleDateFormat(DATE_FORMAT_1, Locale.US);
                        Date surveyExpiryDate;
                        try {
                            surveyExpiryDate = sdf1.parse(surveyExpiryDateStr);
                        } catch (ParseException e) {
                            e.printStackTrace();
                            continue;
                        }
                        long currentTimeStamp = System.currentTimeMillis();

                        hotwireUtil.logs(IDENTIFIER_TAG, " survey items filter " + currentTimeStamp + " " + surveyExpiryDate.getTime());
                        // The check is inclusive, so a survey stays listed up to and including its
                        // expiry millisecond; the date is read in the device's default time zone.
                        if(currentTimeStamp <= surveyExpiryDate.getTime())
                        surveyMenuArray.put(jsonObject);

                    }else surveyMenuArray.put(jsonObject);
                }
                loadTabs();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any other failure still reaches loadTabs with the entries kept so far: none gives
            // the exception layout, and some gives tabs for just those entries.
            loadTabs();
        }
    }

    private void loadTabs() {
        try {
            if (surveyMenuArray != null && surveyMenuArray.length() > 0) {
                contentLayout.setVisibility(View.VISIBLE);
                exceptionLayout.setVisibility(View.GONE);

                // Tabs are cleared first so a rerun does not append to old ones. Each label is the
                // entry's name, and a missing name throws before the pager is set up.
                tabLayout.removeAllTabs();
                for (int index = 0; index < surveyMenuArray.length(); index++) {
                    tabLayout.addTab(tabLayout.newTab().setText(surveyMenuArray.getJSONObject(index).getString("name")));
                }
                setupViewPager(viewPager, tabLayout);
            } else {
                contentLayout.setVisibility(View.GONE);
                exceptionLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupViewPager(final NonSwipeableViewPager viewPager, TabLayout tabLayout) {

        // Only the page on screen is resumed; neighbouring pages stop at STARTED.
        surveyTabsAdapter = new SurveyTabsAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(surveyTabsAdapter);
        // Page changes move the tab indicator and tab selection moves the pager.
        // setupWithViewPager is not used, so labels stay the ones set in loadTabs.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
        viewPager.setCurrentItem(0);
        viewPager.setCanScroll(true);
    }

    public class SurveyTabsAdapter extends FragmentStatePagerAdapter{
        public SurveyTabsAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            try {
                // If menuid is missing or not numeric, the bundle has no menu_id and the page is
                // still created.
                bundle.putLong("menu_id", surveyMenuArray.getJSONObject(position).getLong("menuid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            SurveyFragment surveyFragment = new SurveyFragment();
            surveyFragment.setArguments(bundle);
            return surveyFragment;
        }

        @Override
        public int getCount() {
            // Read live from surveyMenuArray, which also supplied the tabs in loadTabs, so pages
            // and tabs match.
            return (surveyMenuArray.length());
        }
    }


    public void onBackPressed() {
        try {
            int currentPosition = viewPager.getCurrentItem();
            if(surveyTabsAdapter!= null) {
                // instantiateItem hands back the fragment already held for the current position
                // when there is one, so this reaches the survey on screen.
                Fragment fragment = (Fragment) surveyTabsAdapter.instantiateItem(viewPager, currentPosition);
                if (fragment instanceof SurveyFragment) {
                    // A survey whose isBackPressed returns true is left alone; any other is asked
                    // to submit with true.
                    if(!((SurveyFragment) fragment).isBackPressed())
                        ((SurveyFragment) fragment).submitSurvey(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
