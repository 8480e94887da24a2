/*
 * Fragment that shows a three-tab screen (guide, search and manual) for scheduling recordings,
 * with a DVR disk-space row above the tabs. Once the host activity exists, it starts a background
 * storage request that fills the space percentage. It also loads the channel list, either from
 * cached "ChannelData" JSON in the "ComonData" preferences or by fetching the recordable channel
 * map over HTTP. After the list loads, its Items array is stored under EPG_Channel_data, EPG_data
 * is seeded if missing, the tabs are built, the tab strip is shown and the progress indicator is
 * hidden. Selecting a tab swaps the matching child fragment into a container, and any tasks still
 * running are cancelled on destroy.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.custom_epg_view.GuideCanvasEPGNewFragment;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Manual_Tab;
import com.cyvafen.fision.fragment_new.dashboard.recordings.EPG_Search_Tab;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScheduleARecordingFragment extends BaseFragment implements Const
{
    /**
     * Fully qualified class name, fixed once the class loads.
     */
    public static final String IDENTIFIER = ScheduleARecordingFragment.class.getName();
    private Context context;
    private common_class cc;
    private RelativeLayout horizontalScrollView;
    /**
     * Null until onActivityCreated; several methods later reassign it to the same "ComonData"
     * preferences file before reading or writing.
     */
    private SharedPreferences prefs = null;
    private String dynamicIdsUrl;
    private int responseCode;
    private StringBuilder sb;
    private GetStation_Ids getStationIds;
    private ProgressBar progressBar;
    private TextView dvrSpacePercentage;
    private TabLayout tabLayout;
    private Getstorageinfo getstorageinfo;
    private RelativeLayout relException;
    /**
     * The three tab fragments are created anew in setupViewPager, and setCurrentTabFragment
     * expects them to exist before it runs.
     */
    private GuideCanvasEPGNewFragment allEventsFragment;
    private EPG_Search_Tab epgSearchTab;
    private EPG_Manual_Tab epgManualTab;

    public ScheduleARecordingFragment()
    {
    }

    /**
     * The context is taken from the host activity here and used by every later method. The cast
     * below needs the host to be a DashBoardInnerActivity, or it throws ClassCastException.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        context = getActivity();
        cc = new common_class(context);
        View view = inflater.inflate(R.layout.fragment_schedule_a_recording, container, false);
        // Shown before the views exist; it is hidden only once the tabs are set up or a channel
        // load fails.
        showProgressDialog(true);
        hideKeyboard(context);
        initViews(view);
        ((DashBoardInnerActivity) context).setDrawerLocked(false);
        hotwireUtil.lockOrientation(getActivity());
        return view;
    }

    /**
     * A retained instance keeps its fields, including running tasks, across configuration changes,
     * so onCreate is skipped on re-creation while onCreateView still runs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    /**
     * Looks up the views the loaders update later; the DVR row starts at "0%" until Getstorageinfo
     * reports.
     */
    private void initViews(View view)
    {
        relException = view.findViewById(R.id.Rel_exception);
        ProgressBar loadingProgressBar = view.findViewById(R.id.loadingProgressbar);
        horizontalScrollView = view.findViewById(R.id.horizontalScrollView);
        LinearLayout dvrSpace = view.findViewById(R.id.dvr_space_schedule_a_recording);
        DVRSpaceManager dvrSpaceManager = new DVRSpaceManager(activity, dvrSpace);
        dvrSpacePercentage = dvrSpace.findViewById(R.id.dvr_space_percentage);
        dvrSpacePercentage.setText("0%");

        progressBar = dvrSpace.findViewById(R.id.progressbar);
        tabLayout = view.findViewById(R.id.tabs);
        // Visibility here comes from the layout as inflated. When the strip is visible, the root
        // view consumes every touch by returning true, so touches do not reach views behind the
        // fragment.
        if (horizontalScrollView.getVisibility() == View.VISIBLE)
        {
            view.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    // No Action required.
                    return true;
                }
            });
        }
    }

    /**
     * Clears the action bar title on every resume; the null check covers an activity without a
     * support action bar.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
        if (actionBar != null)
            actionBar.setTitle("");
    }

    /**
     * Order matters: the manual-tab flag is cleared, the storage fetch starts on its own, and then
     * the channel list is loaded. The network fetch is the fallback in three cases: the key is
     * absent, the stored text fails the emptiness check, or the text is not valid JSON.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("ismanualtabnav", false);
        editor.apply();
        // Runs independently of channel loading; its result only updates the DVR space row.
        getstorageinfo = new Getstorageinfo();
        getstorageinfo.execute();

        if (prefs.contains("ChannelData"))
        {
            if (hotwireUtil.isnotempty(prefs.getString("ChannelData", "")))
            {
                try
                {
                    // A cached object goes through the same path as a network response, so it must
                    // also carry an "Items" array.
                    JSONObject jsonObject = new JSONObject(prefs.getString("ChannelData", ""));
                    LoadStationIdsFromJSON(jsonObject);
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    getStationIds = new GetStation_Ids();
                    getStationIds.execute();
                }
            }
            else
            {
                getStationIds = new GetStation_Ids();
                getStationIds.execute();
            }
        }
        else
        {
            getStationIds = new GetStation_Ids();
            getStationIds.execute();
        }
    }

    /**
     * Builds the tabs in a fixed order (0 guide, 1 search, 2 manual), which must match the switch
     * in setCurrentTabFragment. Each call adds three more tabs and another listener to the same
     * TabLayout.
     */
    private void setupViewPager(final TabLayout tabLayout)
    {
        allEventsFragment = new GuideCanvasEPGNewFragment();
        epgSearchTab = new EPG_Search_Tab();
        epgManualTab = new EPG_Manual_Tab();
        int pos = 0;
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.guide)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.schedule_search_tab)));
        tabLayout.addTab(tabLayout.newTab().setText(context.getResources().getString(R.string.schedule_manual_tab)));
        // Swaps text and background colours between the selected and unselected states. The custom
        // view can still be null for a selection made before the styling loop below has set it.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tab)
            {
                if (tab.getCustomView() != null)
                {
                    TextView tv = tab.getCustomView().findViewById(R.id.tab_title);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                    tab.getCustomView().setBackgroundColor(ContextCompat.getColor(context, R.color.default_button_bg));
                }
                setCurrentTabFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {
                if (tab.getCustomView() != null)
                {
                    TextView tv = tab.getCustomView().findViewById(R.id.tab_title);
                    tv.setTextColor(ContextCompat.getColor(context, R.color.default_button_bg));
                    tab.getCustomView().setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {
                // No Action required.
            }
        });


        // "epgSearch" works as a one-shot flag: only its presence is checked, and it is removed at
        // once, so the next visit opens the guide. pos records which tab to highlight; for
        // example, with the key present, pos is 1 and the search tab is styled and selected.
        if (prefs.contains("epgSearch"))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove("epgSearch");
            editor.apply();
            setCurrentTabFragment(1);
            pos = 1;
        }
        else
        {
            setCurrentTabFragment(0);
        }


        try
        {
            // Gives each tab an inflated custom view carrying its title. Only the tab at pos gets
            // the selected colours (white text on default_button_bg) and is selected.
            for (int i = 0; i < tabLayout.getTabCount(); i++)
            {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                LayoutInflater mInflater = LayoutInflater.from(context);
                RelativeLayout relativeLayout = (RelativeLayout) mInflater.inflate(R.layout.tab_layout, horizontalScrollView, false);
                TextView mTitleTv = relativeLayout.findViewById(R.id.tab_title);
                mTitleTv.setText(tab.getText());
                relativeLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.tab_bg_));
                tab.setCustomView(relativeLayout);
                if (pos == i)
                {
                    if (tab.getCustomView() != null)
                    {
                        TextView tv = tab.getCustomView().findViewById(R.id.tab_title);
                        tv.setTextColor(ContextCompat.getColor(context, R.color.white));
                        tab.getCustomView().setBackgroundColor(ContextCompat.getColor(context, R.color.default_button_bg));
                    }
                    tab.select();
                }
            }
            tabLayout.setBackground(getResources().getDrawable(R.drawable.tab_layout_background));

        }
        catch (Exception e)
        {
            // If styling fails, the trace is printed and the tabs keep their default look; the
            // content fragment has already been placed.
            e.printStackTrace();
        }
    }

    /**
     * Only tasks in the RUNNING state are cancelled. cancel(true) interrupts the worker thread,
     * and AsyncTask then skips onPostExecute, so no views are touched after destroy.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (getstorageinfo != null)
        {
            if (getstorageinfo.getStatus() == AsyncTask.Status.RUNNING)
            {
                getstorageinfo.cancel(true);
            }
        }

        if (getStationIds != null)
        {
            if (getStationIds.getStatus() == AsyncTask.Status.RUNNING)
            {
                getStationIds.cancel(true);
            }
        }
    }

    /**
     * Parses the "Items" value as a JSON array and stores it as the channel list, seeds EPG_data,
     * builds the tabs and reveals the strip.
     */
    private void LoadStationIdsFromJSON(JSONObject jsonObj)
    {
        try
        {
            sb = new StringBuilder();
            JSONArray chn_prgms = new JSONArray(jsonObj.getString("Items"));
            // Both branches store an array; an empty Items array is stored as "[]".
            if (chn_prgms.length() > 0)
            {
                Load_Channel_data_to_sharedPref(chn_prgms);
            }
            else
            {
                chn_prgms = new JSONArray();
                Load_Channel_data_to_sharedPref(chn_prgms);
            }
            // Because Load_data_to_sharedPref writes only when the key is absent, an existing
            // EPG_data value is kept and the empty string only seeds a missing key.
            Load_data_to_sharedPref("");

            setupViewPager(tabLayout);
            horizontalScrollView.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
        catch (Exception e)
        {
            // A missing or non-array "Items" value lands here: the empty list "[]" is stored and
            // the tab setup above is not reached.
            JSONArray chn_prgms = new JSONArray();
            Load_Channel_data_to_sharedPref(chn_prgms);
            e.printStackTrace();
        }
    }


    private void Timeslot_change()
    {
        String[] utc_time = Roundoff_Time();
        Calendar cal = Calendar.getInstance();
        Date today = new Date();
        cal.setTime(today);

        if (utc_time != null)
        {
            dynamicIdsUrl = cc.getIpaddr() + "Schedules?" + sb.toString() + "startUtc="
                    + hotwireUtil.COnvertLocaltoUTCTime(context, utc_time[0]) + "&endUtc=" + hotwireUtil.COnvertLocaltoUTCTime(context, utc_time[1]);

            new GetChannel_Prgms_List().execute();
        }
        else
        {
            Toast.makeText(context, context.getResources().getString(R.string.endofday), Toast.LENGTH_SHORT).show();
        }
    }

    private String[] Roundoff_Time()
    {
        String timechangeFormat = "yyyy-MM-ddHH:mm";
        Calendar cal = Calendar.getInstance();
        Calendar calnew = Calendar.getInstance();
        Date today = new Date();
        cal.setTime(today);
        int currentmin = cal.get(Calendar.MINUTE);

        if (currentmin > 0 && currentmin < 30)
        {
            cal.add(Calendar.MINUTE, -(currentmin));
        }
        else if (currentmin > 30 && currentmin < 60)
        {
            cal.add(Calendar.MINUTE, -(currentmin - 30));
        }

        Calendar calday = Calendar.getInstance();
        Date today1 = new Date();
        calday.setTime(today1);

        if (cal.get(Calendar.HOUR_OF_DAY) >= calday.get(Calendar.HOUR_OF_DAY) && cal.get(Calendar.HOUR_OF_DAY) <= 23)
        {
            String slot[] = new String[3];
            SimpleDateFormat simpleDateFormat;
            simpleDateFormat = new SimpleDateFormat(timechangeFormat, Locale.US);
            slot[0] = simpleDateFormat.format(cal.getTime()) + ":00Z";
            slot[0] = slot[0].substring(0, 10) + "T" + slot[0].substring(10);
            calnew.setTime(cal.getTime());
            calnew.add(Calendar.MINUTE, 30);
            slot[2] = simpleDateFormat.format(calnew.getTime()) + ":00Z";
            slot[2] = slot[2].substring(0, 10) + "T" + slot[2].substring(10);
            cal.add(Calendar.MINUTE, 60);
            slot[1] = simpleDateFormat.format(cal.getTime()) + ":00Z";
            slot[1] = slot[1].substring(0, 10) + "T" + slot[1].substring(10);
            return slot;
        }
        else
        {
            return null;
        }
    }

    /**
     * Write-once store. For example, a first call with "" creates EPG_data, and later calls with
     * real text are ignored while the key exists.
     */
    private void Load_data_to_sharedPref(String res)
    {
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        if (!prefs.contains("EPG_data"))
        {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("EPG_data", res);
            editor.apply();
        }
    }

    /**
     * Unlike EPG_data, this key is overwritten on every call with the array's JSON text.
     */
    private void Load_Channel_data_to_sharedPref(JSONArray res)
    {
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("EPG_Channel_data", res.toString());
        editor.apply();
    }

    /**
     * Fetches the recordable channels, ordered by channel number and capped at 1000, from the base
     * address supplied by cc. Lines are rejoined with '\n'; any failure, including a non-success
     * response that makes getInputStream throw, returns null.
     */
    private class GetStation_Ids extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                // The URL carries an OData-style query with spaces and quotes percent-encoded by
                // hand, so it can be passed to URL as is.
                URL url = new URL(cc.getIpaddr() + "channelmap?$filter=(IsRecordable%20eq%20'true')&$orderby=ChannelNumber&$top=1000");
                hotwireUtil.logs("get station ids api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader buffStats = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder result = new StringBuilder();
                String data;
                while ((data = buffStats.readLine()) != null)
                {
                    result.append(data).append('\n');
                }
                return result.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * A null result makes "result".concat(null) throw NullPointerException, which leads to the
         * catch: an empty channel list is stored, the error panel is shown and the progress
         * indicator is hidden.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                hotwireUtil.logs("get station ids api result", "result".concat(result));
                JSONObject jsonObj = new JSONObject(result);
                // A body that parses but lacks a usable Items array is handled inside
                // LoadStationIdsFromJSON, so this catch does not see it.
                LoadStationIdsFromJSON(jsonObj);
            }
            catch (Exception e)
            {
                hotwireUtil.logs("get station ids api result", "result");
                JSONArray chn_prgms = new JSONArray();
                Load_Channel_data_to_sharedPref(chn_prgms);
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    private class GetChannel_Prgms_List extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                URL url = new URL(dynamicIdsUrl);
                hotwireUtil.logs("get epg info api", String.valueOf(url));
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);
                urlConnection.setRequestProperty("Accept", "application/json");

                BufferedReader buffStats = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                StringBuilder result = new StringBuilder();
                String data;
                responseCode = urlConnection.getResponseCode();
                while ((data = buffStats.readLine()) != null)
                {
                    result.append(data).append('\n');
                }
                return result.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }


        @Override
        protected void onPostExecute(String s)
        {
            super.onPostExecute(s);
            try
            {

                if (responseCode == HttpURLConnection.HTTP_OK)
                {
                    responseCode = 0;
                    if (s != null && s.length() > 0)
                    {
                        hotwireUtil.logs("get epg info api result", s);
                        Load_data_to_sharedPref(s);
                    }
                    else
                    {
                        Load_data_to_sharedPref("");
                    }

                    setupViewPager(tabLayout);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
                else
                {
                    Load_data_to_sharedPref("");
                    setupViewPager(tabLayout);
                    horizontalScrollView.setVisibility(View.VISIBLE);
                    hideProgressDialog();
                }
            }
            catch (Exception e)
            {
                Load_data_to_sharedPref("");
                e.printStackTrace();
                relException.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        }
    }

    /**
     * Fetches the StorageInfo resource and shows the disk-usage percent from cc.GetDiskSpca in
     * both the label and the progress bar.
     */
    private class Getstorageinfo extends AsyncTask<String, Void, String>
    {
        @Override
        protected String doInBackground(String... strings)
        {
            try
            {
                URL url = new URL(cc.getIpaddr() + "StorageInfo");
                HttpURLConnection urlConnection = hotwireUtil.gethttpconnection(context, url, true);

                BufferedReader buffStats = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

                StringBuilder result = new StringBuilder();
                String data;
                while ((data = buffStats.readLine()) != null)
                {
                    result.append(data).append('\n');
                }
                return result.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            try
            {
                // A null or non-JSON result throws here and ends in the catch, leaving the row at
                // its initial "0%".
                JSONObject jsonObj = new JSONObject(result);
                float percent = cc.GetDiskSpca(jsonObj);
                // The label and the bar use the same rounded value; for example, 42.6 becomes
                // "43%" and progress 43.
                dvrSpacePercentage.setText(Math.round(percent) + "%");
                progressBar.setProgress(Math.round(percent));
                // The colour choice gets the unrounded percent, so it can differ from the
                // displayed number near a threshold.
                hotwireUtil.diskSpacePercentColorChange(percent, dvrSpacePercentage, context);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each tab swaps its fragment into frame_container, a container inside this fragment's view,
     * through the child fragment manager.
     */
    private void replaceFragment(Fragment fragment)
    {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace removes whatever fragment is currently in the container, so only one tab's
        // content is attached at a time.
        ft.replace(R.id.frame_container, fragment);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }


    /**
     * Shows the fragment for a tab position. Moving to search or manual clears the
     * "ismanualtabnav" flag, while the guide tab leaves it unchanged. Any other position only
     * changes the flag and shows nothing.
     */
    private void setCurrentTabFragment(int tabPosition)
    {
        if (tabPosition != 0)
        {
            prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("ismanualtabnav", false);
            editor.apply();
        }
        switch (tabPosition)
        {
            case 0:
                replaceFragment(allEventsFragment);
                break;
            case 1:
                replaceFragment(epgSearchTab);
                break;
            case 2:
                replaceFragment(epgManualTab);
                break;
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    /**
     * Sets the window so the soft keyboard stays hidden when focus arrives. It then hides any
     * keyboard already open for the focused view, but only when that view has a window token. The
     * cast requires an Activity context, and any exception is printed and ignored.
     */
    private void hideKeyboard(Context context)
    {
        try
        {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            if (((Activity) context).getCurrentFocus() != null
                    && Objects.requireNonNull(((Activity) context).getCurrentFocus()).getWindowToken() != null)
            {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
