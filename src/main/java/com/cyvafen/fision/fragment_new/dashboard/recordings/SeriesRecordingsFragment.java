/*
 * Loads a list of recording series and a storage-usage figure from the recorder's HTTP API and
 * shows them as a grid of posters under a usage bar. onCreateView inflates the layout and shows a
 * progress indicator. onActivityCreated starts the storage task at once, and it starts the series
 * task only after the token refresh succeeds. The series text goes through LoadDatafromJson into
 * pastRecordingsModelDatas, and then loadseries sets a counted title and fills the grid. Tapping a
 * poster saves that item's raw JSON to shared preferences and opens the episode screen, and an
 * orientation change rebuilds the grid from the same list.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.model.PastRecordingsModelData;
import com.cyvafen.fision.network.HotwireNetworkRequest;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesRecordingsFragment extends BaseFragment implements Const {
    public static final String IDENTIFIER = SeriesRecordingsFragment.class.getCanonicalName();
    /**
     * Stays null if the host is not a DashBoardInnerActivity; every toolbar-title call below
     * checks for null first.
     */
    private DashBoardInnerActivity mParentActivity;

    private RelativeLayout relException;
    private TextView txtException, dvrSpacePercentage;
    private GridView recordingsGrid;
    private ProgressBar progressBar;
    private ActionBar actionBar;
    private AppCompatActivity activity;
    private LinearLayout dvrInfoLayout;
    private Context context;
    private SharedPreferences prefs = null;
    private common_class cc;
    private GetStorageinfo getStorageinfo;
    private GetSeriesList getSeriesList;
    /**
     * Number of grid columns, worked out in populateSeriesRecordings from the device type and
     * orientres.
     */
    private int rowcount = 0;
    /**
     * Orientation code: onConfigurationChanged stores 1 for portrait and 2 for landscape, and the
     * first value comes from cc.getorientationmode().
     */
    private int orientres = 0;
    private LayoutInflater inflater;

    /**
     * Starts empty, so onResume falls back to the plain title until data arrives; LoadDatafromJson
     * replaces it with a new list instead of adding to the old one.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater mInflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc = new common_class(context);
        // The cast sits in a try so a different host leaves mParentActivity null instead of
        // failing here.
        try {
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mark that a Fision TV sub-screen is showing
        cc.setFisionTVSubItems(true);

        FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_List_Viewed", "EventType", "Screen_View");

        getorientmode();

        // Kept so the adapter's getView can inflate grid cells later.
        inflater = mInflater;
        View view = mInflater.inflate(R.layout.seriesrecordingsfragment, container, false);

        // Stays visible until a task result or an error path calls hideProgressDialog.
        showProgressDialog(true);

        // Has to run before the title line, because initViews is where activity gets its value.
        initViews(view);

        // This first title is later replaced by loadseries or onResume through SetToolbarTitle.
        toolbarTitleChangeListner.onTitleChange(activity.getString(R.string.Recording_Series_type).concat("s"));

        return view;
    }

    private void getorientmode() {
        orientres = cc.getorientationmode();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once series are loaded, the title includes their count; otherwise the plain series title
        // is shown.
        if (actionBar != null && pastRecordingsModelDatas != null && pastRecordingsModelDatas.size() > 0) {
            setTitle();
        } else if (mParentActivity != null) {
            mParentActivity.SetToolbarTitle(context.getResources()
                    .getString(R.string.series));
        }
    }

    private void initViews(View view) {
        // Assumes the host activity is an AppCompatActivity; any other host fails this cast.
        activity = (AppCompatActivity) context;
        actionBar = activity.getSupportActionBar();

        txtException = view.findViewById(R.id.Txt_exception);
        relException = view.findViewById(R.id.Rel_exception);

        recordingsGrid = view.findViewById(R.id.series_recordings_grid);
        dvrInfoLayout = view.findViewById(R.id.dvr_space_series_recordings);
        DVRSpaceManager dvrSpaceManager = new DVRSpaceManager(activity, dvrInfoLayout);
        ProgressBar progressbar = view.findViewById(R.id.loadingProgressbar);
        dvrSpacePercentage = dvrInfoLayout.findViewById(R.id.dvr_space_percentage);
        // Shows "0%" until the storage task parses a result; the surrounding layout becomes
        // visible only after that parse succeeds.
        dvrSpacePercentage.setText("0%");
        progressBar = dvrInfoLayout.findViewById(R.id.progressbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prefs must be set before any grid cell is tapped, since the click handler writes to it;
        // the grid is only filled after this point.
        prefs = context.getSharedPreferences(
                "ComonData", Context.MODE_PRIVATE);

        // An AsyncTask instance can execute only once, so a new pair is created each time this
        // runs.
        getSeriesList = new GetSeriesList();
        getStorageinfo = new GetStorageinfo();
        // The storage request does not wait for the token refresh, unlike the series request.
        getStorageinfo.execute();

        HotwireNetworkRequest.refreshMDSToken(sharedPreference, context,
                false, new HotwireNetworkRequest.OnTokenRefreshListener() {
                    @Override
                    public void onTokenRefreshSuccess(JSONObject jsonObject) {
                        // The series list is requested only after the token refresh succeeds; on a
                        // refresh error nothing is fetched and the no-series message is shown.
                        getSeriesList.execute();
                    }

                    @Override
                    public void onTokenRefreshError(VolleyError volleyerror) {
                        relException.setVisibility(View.VISIBLE);
                        txtException.setText(R.string.norec_series);
                        hideProgressDialog();
                    }
                });
    }

    /**
     * Reads the StorageInfo endpoint as text and returns null on any exception, so onPostExecute
     * always runs, even after a failure.
     */
    private class GetStorageinfo extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            try {
                URL connectURL = new URL(cc.getIpaddr()
                        + "StorageInfo");
                hotwireUtil.logs("get disk space in series recordings api",
                        String.valueOf(connectURL));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, connectURL, true);

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    // Each line is joined with '\n', so the JSON comes through with its line
                    // breaks intact.
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result makes the JSONObject parse in onPostExecute throw; the catch then
            // hides progress and leaves the storage layout hidden.
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // Progress is hidden before parsing, and the catch hides it again, so either path
                // clears it.
                hideProgressDialog();
                hotwireUtil.logs("get disk space in series recordings api result", s);
                JSONObject obj = new JSONObject(s);
                float dspace = cc.GetDiskSpca(obj);
                // The value is rounded for both the text and the bar, so 42.6 shows as "43%" with
                // the bar at 43.
                dvrSpacePercentage.setText(Math.round(dspace) + "%");
                progressBar.setProgress(Math.round(dspace));
                // The colour is picked from the unrounded value, not the rounded one shown.
                hotwireUtil.diskSpacePercentColorChange(dspace, dvrSpacePercentage, context);
                dvrInfoLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    private class GetSeriesList extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... strings) {
            try {
                // The server sorts the series by title through the $orderby query; this fragment
                // does no sorting itself.
                URL connectURL = new URL(cc.getIpaddr()
                        + "Series".concat("?$orderby=Title"));
                hotwireUtil.logs("get series list api", String.valueOf(connectURL));
                HttpURLConnection conn = hotwireUtil.gethttpconnection(context, connectURL, true);

                // The code and message are only logged; for error status codes
                // HttpURLConnection.getInputStream throws, so the catch returns null.
                int responsecode = conn.getResponseCode();
                String rmessage = conn.getResponseMessage();
                hotwireUtil.logs("series_responsecode", String.valueOf(responsecode).concat(rmessage));

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
                return sb.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                // A null or empty body shows the no-series message instead of parsing.
                if (!TextUtils.isEmpty(s)) {
                    hotwireUtil.logs("get series list api result", s);
                    hideProgressDialog();
                    LoadDatafromJson(s);
                } else {
                    relException.setVisibility(View.VISIBLE);
                    txtException.setText(R.string.norec_series);
                    hideProgressDialog();
                }
            } catch (Exception e) {
                hideProgressDialog();
                e.printStackTrace();
            }
        }
    }

    /**
     * Columns: a handset gets 2, or 4 when orientres is 2; a tablet gets 3 for orientres 1 and 4
     * for 2, and any other value keeps whatever rowcount already holds.
     */
    private void populateSeriesRecordings(ArrayList<PastRecordingsModelData> data) {
        // A new adapter is built on each call, so an orientation change rebinds every cell.
        SeriesRecordingsAdapter recordingsAdapter = new SeriesRecordingsAdapter(data);
        if (cc.setHandset(getActivity())) {
            rowcount = 2;
            if (orientres == 2) {
                rowcount = 4;
            }
        } else {
            if (orientres == 1) {
                rowcount = 3;
            } else if (orientres == 2) {
                rowcount = 4;
            }
        }
        recordingsGrid.setNumColumns(rowcount);
        recordingsGrid.setAdapter(recordingsAdapter);
        recordingsGrid.setVisibility(View.VISIBLE);
        hideProgressDialog();

        recordingsAdapter.notifyDataSetChanged();
    }

    private class SeriesRecordingsAdapter extends BaseAdapter {
        private final ArrayList<PastRecordingsModelData> data;

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        SeriesRecordingsAdapter(ArrayList<PastRecordingsModelData> pastRecordingModeldatas) {
            this.data = pastRecordingModeldatas;
        }

        private class ViewHolder {
            TextView txtid, Txt_parts;
            RelativeLayout Rel_record;
            RelativeLayout Rel_sub;
            ImageView record_img;
        }

        /**
         * Uses the standard ViewHolder pattern: views are looked up once when a cell is inflated
         * and taken from the tag when it is recycled.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.series_recording_grid_item_new,
                        parent, false);
                holder = new ViewHolder();

                holder.Rel_sub = convertView.findViewById(R.id.Rel_sub);
                holder.Rel_record = convertView.findViewById(R.id.Rel_record);
                holder.txtid = convertView.findViewById(R.id.Txt_rec_id);
                holder.Txt_parts = convertView.findViewById(R.id.Txt_parts);
                holder.record_img = convertView.findViewById(R.id.recording_image);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.Txt_parts.setText(data.get(position).getRecord_Title());
            holder.txtid.setText(data.get(position).getRecord_Id());
            // The item's raw JSON goes on Rel_sub as a tag so the click handler can read it back
            // without going through the adapter.
            holder.Rel_sub.setTag(data.get(position).getDuration());

            // getPosterUri is never null here because LoadDatafromJson sets "" when there is no
            // poster id; an empty value loads the default program drawable through Glide.
            if (!data.get(position).getPosterUri().equalsIgnoreCase("")) {
                hotwireUtil.picassoGlobal(context, holder.record_img,
                        data.get(position).getPosterUri(),
                        R.mipmap.ic_place_holder, R.mipmap.ic_error_image, 0, 0, 0, 0);
            } else {
                Glide.with(context).load("")
                        .thumbnail(Glide.with(context).load(R.drawable.programdefault))
                        .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .skipMemoryCache(true)).into(holder.record_img);
            }

            // The listener is set again on every bind, so a recycled cell always opens its current
            // item.
            holder.Rel_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Looks up Rel_sub from the clicked Rel_record, which only works while Rel_sub
                    // is Rel_record itself or sits inside it in the item layout.
                    RelativeLayout Rel_sub = view.findViewById(R.id.Rel_sub);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("RRG_Json_Object", Rel_sub.getTag().toString());
                    // Both keys are written and applied before the fragment is replaced, so the
                    // next screen can read them when it opens.
                    editor.putInt("prgm_type", 1);
                    editor.apply();

                    hotwireUtil.replaceFragmentByStringIdentification(activity, R.id.fragment_container,
                            Series_Episode_ProgressRecording.IDENTIFIER, context.getResources()
                                    .getString(R.string.Recording_Series_type).concat("s"),
                            true, false);
                }
            });
            return convertView;
        }
    }

    /**
     * Expects an object whose "Items" value is an array; getString returns that array's JSON text,
     * which is then parsed again.
     */
    private void LoadDatafromJson(String result) {
        try {
            pastRecordingsModelDatas = new ArrayList<>();

            JSONObject obj;
            obj = new JSONObject(result);
            String Items = obj.getString("Items");
            JSONArray arry = new JSONArray(Items);
            PastRecordingsModelData epg;
            for (int i = 0; i < arry.length(); i++) {
                JSONObject item = arry.getJSONObject(i);
                epg = new PastRecordingsModelData();
                // The whole item JSON is kept in the duration field; this is the string the click
                // handler passes to the episode screen.
                epg.setDuration(item.toString());
                epg.setRecord_Title(item.getString("Title"));
                epg.setRecord_Id(item.getString("Id"));
                epg.setStarttime(hotwireUtil.
                        COnvertUTCtoLocalTime(item.getString("OriginalStartUtc")));

                if (item.has("SeriesDataExtId")
                        && !item.isNull("SeriesDataExtId")) {
                    // The third "/"-separated part of SeriesDataExtId picks the poster: for
                    // "p/q/r" the URL becomes base + "image/r/seriesposter". With fewer than three
                    // parts the index throws, and the whole list is dropped.
                    String uri = item.get("SeriesDataExtId").toString();
                    String[] urisplit = uri.split("/");
                    String v = urisplit[2];
                    URL urinew = new URL(cc.getIpaddr() + "image/" + v + "/seriesposter");
                    epg.setPosterUri(String.valueOf(urinew));
                } else
                    epg.setPosterUri("");

                // Only items that carry IsCanceled set to false are kept; an item with no
                // IsCanceled key is dropped as well.
                if (item.has("IsCanceled") && !item.getBoolean("IsCanceled")) {
                    pastRecordingsModelDatas.add(epg);
                }
            }
            loadseries();
        } catch (Exception e) {
            e.printStackTrace();
            relException.setVisibility(View.VISIBLE);
            hideProgressDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only tasks that are still running are cancelled; AsyncTask skips onPostExecute after a
        // cancel, so no views are touched once the fragment is destroyed.
        if (getStorageinfo != null && getStorageinfo.getStatus() == AsyncTask.Status.RUNNING)
            getStorageinfo.cancel(true);
        if (getSeriesList != null && getSeriesList.getStatus() == AsyncTask.Status.RUNNING)
            getSeriesList.cancel(true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Only portrait and landscape rebuild the grid; any other orientation value is ignored.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientres = 2;
            loadseries();
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientres = 1;
            loadseries();
        }
    }

    /**
     * Both the grid path and the empty path end the loading state; with an empty list the
     * no-series message is shown instead of the grid.
     */
    private void loadseries() {
        hideProgressDialog();

        if (pastRecordingsModelDatas.size() > 0) {

            if (mParentActivity != null) {
                mParentActivity.SetToolbarTitle(context.getResources()
                        .getString(R.string.series) + "  ("
                        + pastRecordingsModelDatas.size() + ")");
            }

            ((DashBoardInnerActivity) context).data = pastRecordingsModelDatas;

            populateSeriesRecordings(pastRecordingsModelDatas);
        } else {
            relException.setVisibility(View.VISIBLE);
            txtException.setText(R.string.norec_series);
            hideProgressDialog();

            if (mParentActivity != null)
                mParentActivity.SetToolbarTitle(context.getResources().getString(R.string.series));
        }
    }

    /**
     * Shows the counted title only when the parent activity is known and the list is not empty.
     */
    private void setTitle() {
        if (context != null && pastRecordingsModelDatas != null) {
            if (mParentActivity != null && pastRecordingsModelDatas.size() > 0) {
                mParentActivity.SetToolbarTitle(context.getResources()
                        .getString(R.string.series) + "  ("
                        + pastRecordingsModelDatas.size() + ")");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Clears the sub-screen flag that onCreateView set, using a new common_class built from
        // the same context.
        common_class commonClass = new common_class(context);
        commonClass.setFisionTVSubItems(false);
        super.onDestroyView();
    }
}
