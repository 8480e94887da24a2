/*
 * Shows the server's series recordings in a grid, with a DVR storage gauge above it, and lets the
 * user open or delete a series. When the activity is created it starts two background tasks,
 * storage first and then the series list. The storage task fills the percentage label and bar. The
 * series task parses its reply into model objects and builds a grid adapter. A delete tap stores
 * the row's id in a shared field and asks for confirmation; confirming sends a DELETE for that id,
 * and an empty reply clears the list and refetches it four seconds later. A manage tap stores the
 * tapped position and the whole list as JSON in shared preferences, then swaps in the details
 * fragment.
 */
package com.cyvafen.fision.fragment.dashboard.recordings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.google.gson.Gson;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.fragment.dashboard.listmanagers.DVRSpaceManager;
import com.cyvafen.fision.model.PastRecordingsModelData;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeriesRecordingsFragment extends BaseFragment implements Const {
    /************  Public constants  ************/
    public static final String IDENTIFIER = SeriesRecordingsFragment.class.getName();

    /************  Private fields ************/
    private Context context;
    private GridView recordingsGrid;
    private ProgressBar loadingProgressbar, progressBar;
    private TextView dvr_space_percentage;
    /**
     * Id of the row whose delete button was last tapped. The delete listener sets it on the UI
     * thread and DeleteRecord reads it when building its URL, so it must be set before that task
     * runs.
     */
    private String clickedidtodelete = "";
    private LayoutInflater inflater;
    /**
     * Latest parsed list. It is replaced at the start of every parse, so a parse that fails
     * partway leaves it holding only the items read so far.
     */
    private ArrayList<PastRecordingsModelData> pastRecordingsModelDatas;
    /**
     * Grid column count chosen in populateSeriesRecordings. It starts at 0 and keeps its previous
     * value when the orientation is neither portrait nor landscape.
     */
    private int rowcount = 0;
    /**
     * Placeholder artwork cycled through grid cells by the adapter's call counter, not by row
     * position.
     */
    private final int[] images = {R.drawable.img_1, R.drawable.img_3, R.drawable.img_4, R.drawable.recorded_img_1};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so the adapter can inflate grid items later.
        this.inflater = inflater;
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_series_recordings, container, false);
        initViews(view);
        //for changing title in the title bar
        ((DashBoardInnerActivity) getActivity()).toggleAddRecording("Add Series Recording");
        // The title becomes the series-type string resource with a plain "s" appended.
        toolbarTitleChangeListner.onTitleChange(activity.getString(R.string.Recording_Series_type).concat("s"));
        return view;
    }

    //to create the UI views
    private void initViews(View view) {
        recordingsGrid = (GridView) view.findViewById(R.id.series_recordings_grid);
        LinearLayout rl = (LinearLayout) view.findViewById(R.id.dvr_space_series_recordings);
        DVRSpaceManager dvrSpaceManager = new DVRSpaceManager(activity, rl);
        loadingProgressbar = (ProgressBar) view.findViewById(R.id.loadingProgressbar);
        // The percentage label and bar are looked up inside the same space layout handed to
        // DVRSpaceManager.
        dvr_space_percentage = (TextView) rl.findViewById(R.id.dvr_space_percentage);
        // Stays at 0% unless GetStorageinfo parses a reply.
        dvr_space_percentage.setText("0%");
        progressBar = (ProgressBar) rl.findViewById(R.id.progressbar);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set again here because the background tasks pass context to gethttpconnection.
        context = getActivity();
        getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);

        // to get the Storage Info
        new GetStorageinfo().execute();

        // to get the records from server
        new GetSeriesList().execute();
    }

    //to inflate series details into grid
    private void populateSeriesRecordings(ArrayList<PastRecordingsModelData> arrayList) {
        SeriesRecordingsAdapter scheduledListAdpater = new SeriesRecordingsAdapter(arrayList);
        // Handsets get 2 columns; otherwise portrait gets 3 and landscape 4, so a tablet turned to
        // landscape shows 4 per row.
        if(new common_class(getActivity()).setHandset(getActivity())){
            rowcount = 2;
        }else{
            int orientationmode= new common_class(getActivity()).getorientationmode();
            if(orientationmode==Configuration.ORIENTATION_PORTRAIT)
                rowcount=3;
            else if(orientationmode==Configuration.ORIENTATION_LANDSCAPE) {
                rowcount=4;
            }
        }
        recordingsGrid.setNumColumns(rowcount);
        // A new adapter is built on every call, so its image counter restarts at 0.
        recordingsGrid.setAdapter(scheduledListAdpater);
        recordingsGrid.setVisibility(View.VISIBLE);
        // Also hides the spinner that DeleteRecord shows while it waits to refetch.
        loadingProgressbar.setVisibility(View.GONE);
    }

    @Override
    public void onDestroyView() {
        ((DashBoardInnerActivity) getActivity()).toggleAddRecording("Add Series Recording");
        super.onDestroyView();
    }

    //to parse the series details from the jsonobj to model objects
    private ArrayList<PastRecordingsModelData> LoadDatafromJson(String response) {

        // Any failure is caught and printed, with the grid left untouched and the spinner still
        // visible. That includes a null response from a failed fetch, which JSONObject rejects,
        // and an item missing Title, Id or OriginalStartUtc.
        try {
            pastRecordingsModelDatas = new ArrayList<PastRecordingsModelData>();
            JSONObject jObj = new JSONObject(response);
            // Items is read as a string and parsed again, so it must hold a JSON array; an empty
            // array leads to the No Records branch.
            JSONArray jsonArray = new JSONArray(jObj.getString("Items"));
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                PastRecordingsModelData model = new PastRecordingsModelData();
                model.setRecord_Title(jsonObject.getString("Title"));
                model.setRecord_Id(jsonObject.getString("Id"));
                String timestamp = jsonObject.getString("OriginalStartUtc");
                model.setStarttime(hotwireUtil.COnvertUTCtoLocalTime(timestamp));
                pastRecordingsModelDatas.add(model);
            }
            if (pastRecordingsModelDatas.size() > 0) {
                ((DashBoardInnerActivity) getActivity()).data = pastRecordingsModelDatas;
                populateSeriesRecordings(pastRecordingsModelDatas);
            } else {
                recordingsGrid.setVisibility(View.VISIBLE);
                loadingProgressbar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "No Records", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // The only caller ignores this value; what matters is the effect on the grid.
        return pastRecordingsModelDatas;
    }

    //class to hold records of series recording in grid
    private class SeriesRecordingsAdapter extends BaseAdapter {
        ArrayList<PastRecordingsModelData> data;
        /**
         * Index into images for the next cell, advanced on each getView call. With four drawables,
         * the first four calls use 0 to 3, the fifth resets to 0 without advancing, and the sixth
         * uses 0 again before moving to 1. A cell's picture can therefore change when it is
         * redrawn.
         */
        int count = 0;

        SeriesRecordingsAdapter(ArrayList<PastRecordingsModelData> arrayList) {
            data = arrayList;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the model; code that needs the item reads
            // data directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Views are recycled: a holder is created once per inflated item and fetched from the
            // tag afterwards, so every field below must be set again on each call.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.series_recording_grid_item, parent, false);
                holder.txtid = (TextView) convertView.findViewById(R.id.Txt_rec_id);
                holder.Txt_parts = (TextView) convertView.findViewById(R.id.Txt_parts);
                holder.del_relativeLayout = (RelativeLayout) convertView.findViewById(R.id.delete_layout);
                holder.imageView = (ImageView) convertView.findViewById(R.id.recording_image);
                holder.btn_manage = (ImageView) convertView.findViewById(R.id.btn_manage);
                convertView.setTag(holder);

            } else
                holder = (ViewHolder) convertView.getTag();
            holder.Txt_parts.setText(data.get(position).getRecord_Title());
            holder.txtid.setText(data.get(position).getRecord_Id());
            // The id rides on the delete view's tag, so a recycled view carries its current row's
            // id when tapped.
            holder.del_relativeLayout.setTag(data.get(position).getRecord_Id());
            holder.btn_manage.setTag(position);

            if (images.length > count) {
                holder.imageView.setImageResource(images[count]);
                count++;
            } else {
                count = 0;
                holder.imageView.setImageResource(images[count]);
            }
            // Listeners are replaced on every bind, so the captured position matches the row now
            // shown.
            holder.del_relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Must be set before showalert, because confirming the dialog starts
                    // DeleteRecord, which reads this field.
                    clickedidtodelete = (String) view.getTag();
                    showalert(data.get(position).getRecord_Title());
                }
            });
            holder.btn_manage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // to save the data in preferences
                    SharedPreferences prefrences = getActivity().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefrences.edit();
                    editor.putInt("PastRec_Click_Pos", position);

                    // Put array list to preferences
                    Gson gson = new Gson();
                    // Serializes the fragment's latest list, which is the same object this adapter
                    // shows.
                    String json = gson.toJson(pastRecordingsModelDatas);
                    editor.putString("array_data", json);
                    // apply updates the in-memory preferences at once and writes to disk later, so
                    // the values are readable when the next fragment is created.
                    editor.apply();
                    hotwireUtil.replaceFragmentByStringIdentification((AppCompatActivity) activity, R.id.fragment_container, SeriesRecordingsDetailsFragmnet.IDENTIFIER, "Past Recordings", true, false);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            TextView txtTitle;
            TextView txtid;
            TextView Txt_parts;
            ImageView imageView, btn_manage;
            RelativeLayout del_relativeLayout;
        }
    }

    // Asks for confirmation before deleting a recording
    private void showalert(String displayvalue) {
        final AlertDialog.Builder alertdialog = new AlertDialog.Builder(getActivity());
        alertdialog.setTitle(getResources().getString(R.string.delete_popup_schedule_list_DeleteRec));
        // The message reads: first string, the title in quotes, second string, the current toolbar
        // title, then " ? ".
        alertdialog.setMessage(getResources().getString(R.string.delete_popup_schedule_list_Deletemsg1) + "\"" + displayvalue + "\" " + getResources().getString(R.string.delete_popup_schedule_list_Deletemsg2) + " " + toolbarTitleChangeListner.getToolBarTitle() + " ? ");
        // Not cancelable, so only the two buttons close it.
        alertdialog.setCancelable(false);
        alertdialog.setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Deletes the id held in clickedidtodelete, not the title shown in the message.
                new DeleteRecord().execute();
            }
        });

        alertdialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog dialog = alertdialog.create();
        dialog.show();
        hotwireUtil.alertBtnsCenterAlign(dialog, getActivity());

    }


                     /*****************   Asynctask classes  ********************/

    private class GetStorageinfo extends AsyncTask<Void, Void, String> {
        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(Void... params) {
            String response = null;
            try {
                URL url = new URL(new common_class(getActivity()).getIpaddr() + "StorageInfo");
                hotwireUtil.logs("All Channels", "" + url);
                HttpURLConnection httpClient = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                // Every line gets a trailing newline, so any non-empty body ends with one.
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                response = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Null when the request or read failed; onPostExecute then fails to parse it and
            // leaves the 0% default.
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            float disk_percent = 0;
            try {
                JSONObject jobj = new JSONObject(response);
                disk_percent = new common_class(getActivity()).GetDiskSpca(jobj);
                // set the disk space
                dvr_space_percentage.setText(Math.round(disk_percent) + "%");
                progressBar.setProgress(Math.round(disk_percent));
                hotwireUtil.diskSpacePercentColorChange(disk_percent, dvr_space_percentage, getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    // To get the series recordings from the server
    private class GetSeriesList extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            String response = null;
            try {
                // Same read loop as GetStorageinfo, against the Series endpoint.
                URL url = new URL(new common_class(getActivity()).getIpaddr() + "Series");
                hotwireUtil.logs("All Channels", "" + url);
                HttpURLConnection httpClient = hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpClient.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    stringBuilder.append(line + "\n");
                }
                response = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // Runs on the UI thread, which LoadDatafromJson needs because it updates views.
                LoadDatafromJson(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //To delete series recordings
    private class DeleteRecord extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @SuppressWarnings("deprecation")
        @Override
        protected String doInBackground(String... params) {
            String response = "";
            try {
                // The endpoint is Series/ followed by the id captured from the tapped delete
                // button.
                URL url = new URL(new common_class(getActivity()).getIpaddr() + "Series/" + clickedidtodelete);
                hotwireUtil.logs("All Channels", "" + url);
                // The connection is built here, not through gethttpconnection. It is wrapped by
                // Firebase Performance's instrument() and given DELETE, a 30-second connect
                // timeout and the MDSToken header directly.
                HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
                connection.setRequestMethod("DELETE");
                connection.setConnectTimeout(30000);
                connection.setRequestProperty("User-Agent", "Mozilla/5.0");
                connection.setRequestProperty("Accept", "*/*");
                connection.setRequestProperty("MDSToken", new common_class(getActivity()).getMDSToken());
                // HttpURLConnection throws when the input stream is requested on an error status,
                // which lands in the catch and returns null.
                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder stringBuilder = new StringBuilder();
                String line = null;
                while ((line = bufferedReader.readLine()) != null) {
                    // Each line gains "\n", so a reply with any text is never empty and is not
                    // treated as a success.
                    stringBuilder.append(line + "\n");
                }
                response = stringBuilder.toString();
            } catch (Exception e) {
                e.printStackTrace();
                response = null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            try {
                // An empty body counts as success: the DELETE reply is expected to carry no
                // content, and doInBackground starts from "" so a body only arrives when the
                // server returns one. A failed request returns null, so it is not reported as a
                // successful delete.
                if (response != null && response.isEmpty()) {
                    // Clears the shared list, then hides the grid and shows the spinner, which
                    // stays up until the refetch completes.
                    pastRecordingsModelDatas.clear();
                    Toast.makeText(getActivity(), "Record Deleted Successfully", Toast.LENGTH_SHORT).show();
                    recordingsGrid.setVisibility(View.GONE);
                    loadingProgressbar.setVisibility(View.VISIBLE);
                    // The Handler is created on the UI thread inside onPostExecute, so the delayed
                    // refetch starts there after 4000 ms.
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            // If the refetch finds no items, the No Records branch makes the grid
                            // visible again and hides the spinner.
                            new GetSeriesList().execute();
                        }
                    }, 4000);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

}
