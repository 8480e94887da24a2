/*
 * Shows the series-recording settings for one recording chosen on an earlier screen, and posts the
 * chosen settings to the server as a series rule. onCreateView parses the chosen recording from
 * shared preferences. onActivityCreated then starts GetProgrmInfo, plus GetPosterArt when both IDs
 * are present. The program result fills jsonObjectPI, the channel label comes from a helper or
 * from GetChannelInfo, and setAdapterToListView draws four option rows. Each row opens a
 * single-choice dialog that stores an index in timePos, showPos, stopRecPos or keepPos and then
 * redraws the rows. Saving runs Post_Settings_Data, which turns those indices into XML values
 * through the lists that setAdapterToListView builds, so that method must have run before a save
 * can succeed.
 */
package com.cyvafen.fision.fragment_new.dashboard.recordings;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.perf.network.FirebasePerfHttpClient;
import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.util.FabricIOUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class Single_Episode_Record_Series_Save extends BaseFragment
{
    public static final String IDENTIFIER = Single_Episode_Record_Series_Save.class.getName();
    private Context context;
    private SharedPreferences prefs=null;
    private LayoutInflater inflater;
    /**
     * jsonObjectRRG is the chosen recording parsed in onCreateView and supplies Id, ProgramExtId
     * and StationExtId. jsonObjectPI is the program detail returned by the server and set in
     * PopulateProgrminfo. The time label and the saved XML both read jsonObjectPI.
     */
    private JSONObject jsonObjectPI, jsonObjectRRG;
    private GetProgrmInfo getProgrmInfo;
    private GetChannelInfo getChannelInfo;
    private Post_Settings_Data postSettingsData;
    private common_class cc;
    private int prgmType;
    /**
     * The four position fields index the option lists and start at 0, the first entry of each
     * list. responseCode is shared: GetPosterArt and Post_Settings_Data each write it from their
     * own request, and each onPostExecute reads it.
     */
    private int timePos =0,showPos=0,stopRecPos=0,keepPos=0,responseCode;
    /**
     * itemsDesc holds one description per option row, in row order. The defaultItems lists run
     * parallel to the dialog choices and are indexed by the stored positions to produce the XML
     * attribute values. setAdapterToListView replaces all of them on every call.
     */
    private ArrayList<String> itemsDesc= new ArrayList<>(),defaultItemsTime= new ArrayList<>(),defaultItemsShowtype= new ArrayList<>(),
            defaultItemsStop= new ArrayList<>(),defaultItemsKeep= new ArrayList<>(),defaultItemsKeepAtmost= new ArrayList<>();
    /**
     * Labels for the time dialog. They are seeded in onActivityCreated and replaced in gettime_pos
     * once the program's start time is known.
     */
    private List<String> itemsTime = new ArrayList<>();
    private TextView recordHdNum, recordTitle, txtException;
    private ImageView recImg,recHd;
    private GetPosterArt getPosterArt;
    private LinearLayout settings;
    private RelativeLayout relException,relListview, relRecord;
    private ProgressBar loadingProgressbarInternal, pastRecLoading;
    /**
     * Holds the most recently built choice dialog; each call to showalert or showalert_aaray
     * overwrites it.
     */
    private AlertDialog dialog;
    /**
     * When true, the Recorded endpoint and ScheduledStartUtc are used, and updateFragInfo(2) runs
     * after a save. When false, the Scheduled endpoint, StartUtc and updateFragInfo(0) are used
     * instead.
     */
    private boolean isPastNavigation = false;
    /**
     * Kept so the save path can hide the Save item while the request runs.
     */
    private MenuItem menuItemsave;
    @Override
    public void onResume() {
        super.onResume();
        ((AppCompatActivity)context).getSupportActionBar();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        FabricIOUtils.logCustomEvent(context, "Fision_TV_Series_Recorded","EventType","Screen_View");
        // Seeds the time labels with generic entries so the time dialog has three choices before
        // program info arrives. gettime_pos later puts the actual start time into the first entry.
        itemsTime=new ArrayList<>();
        itemsTime.add(context.getResources().getString(R.string.anyday10PM));
        itemsTime.add(context.getResources().getString(R.string.anydayAnyTime));
        itemsTime.add(context.getResources().getString(R.string.anydayOnce));
        prgmType=prefs.getInt("prgm_type",-1);
        // The flag is read only when the key exists; otherwise it keeps its false default.
        if (prefs.contains("SET_SERIES_SAVE_PAGE_PAST_RECORD")){
           isPastNavigation = prefs.getBoolean("SET_SERIES_SAVE_PAGE_PAST_RECORD", false);
        }
        // An AsyncTask instance can be executed only once, so each task is created here. onDestroy
        // cancels any of them that are still running.
        getProgrmInfo =new GetProgrmInfo();
        getChannelInfo=new GetChannelInfo();
        postSettingsData = new Post_Settings_Data();
        getPosterArt = new GetPosterArt();
        // GetPosterArt splits both ID strings, so it runs only when both keys hold non-null
        // values. Otherwise the image view keeps whatever the layout gives it.
        if (jsonObjectRRG != null && jsonObjectRRG.has("ProgramExtId") && jsonObjectRRG.has("StationExtId") && !jsonObjectRRG.isNull("ProgramExtId") && !jsonObjectRRG.isNull("StationExtId")) {
            getPosterArt.execute();
        }
        // Everything else chains from this task: its onPostExecute fills jsonObjectPI and then
        // starts the channel lookup and the list build.
        getProgrmInfo.execute();


    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        // The menu is cleared before inflating so that items already added by the activity are not
        // duplicated.
        menu.clear();
        inflater.inflate(R.menu.dashboard_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        final MenuItem menuItem = menu.findItem(R.id.options);
          menuItemsave = menu.findItem(R.id.Save);
        // The options item stays visible but is given a transparent icon and disabled, so it
        // occupies its place and does nothing on this screen.
        menuItem.setIcon(R.color.transparent);
        menuItem.setEnabled(false);
        menuItem.setVisible(true);
    }
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // handle button activities
        if (item.getItemId() == R.id.Save && postSettingsData.getStatus() == AsyncTask.Status.PENDING) {

            // The menu path runs the task only while it is still PENDING, because executing a task
            // that has already run throws. The 409 and other-failure branches create a new
            // instance, so this check passes again after those outcomes.
            menuItemsave.setVisible(false);
            relRecord.setVisibility(View.GONE);
            // pastRecLoading is the full-screen spinner; the form stays hidden until onPostExecute
            // shows relRecord again.
            pastRecLoading.setVisibility(View.VISIBLE);
            ((DashBoardInnerActivity)context).HomeUpNavigation(false);
            postSettingsData.execute();

        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        cc=new common_class(context);
        this.inflater = inflater;
        setHasOptionsMenu(true);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        prgmType=prefs.getInt("prgm_type",-1);
        // If the key is missing or its text is not valid JSON, parsing throws and the error is
        // only printed. jsonObjectRRG then stays null, so the poster fetch is skipped and
        // GetProgrmInfo ends in its failure branch.
        try {
            jsonObjectRRG = new JSONObject(prefs.getString("RRG_Json_Object",""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = inflater.inflate(R.layout.single_episode_record_series_save, container, false);
        pastRecLoading = (ProgressBar)view.findViewById(R.id.loadingProgressbar);
        loadingProgressbarInternal = (ProgressBar)view.findViewById(R.id.loadingProgressbar_internal);
        initViews(view);
        return view;
    }

    /**
     * Binds the views that the tasks and dialogs update later. It also wires the on-screen record
     * button to the same save task as the menu item.
     */
    private void initViews(View view) {
        Button buttonsave = (Button) view.findViewById(R.id.Btn_add_rec);
        settings = (LinearLayout) view.findViewById(R.id.series_listview);
        recImg = (ImageView) view.findViewById(R.id.rec_img);
        recHd = (ImageView)view.findViewById(R.id.rec_hd);
        recordHdNum = (TextView) view.findViewById(R.id.record_hd_num);
        recordTitle = (TextView) view.findViewById(R.id.record_title);
        relException = (RelativeLayout) view.findViewById(R.id.Rel_exception);
        relListview = (RelativeLayout) view.findViewById(R.id.Rel_listview);
        txtException = (TextView) view.findViewById(R.id.Txt_exception);
        relRecord = (RelativeLayout) view.findViewById(R.id.Rel_record);
        TextView setRecordView = (TextView) view.findViewById(R.id.record);
        // The heading is built from two resource strings, each upper-cased and joined with a
        // space.
        setRecordView.setText(context.getResources().getString(R.string.series).toUpperCase()
                + " " + context.getResources().getString(R.string.record).toUpperCase());
        buttonsave.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v) {
                // Same steps as the menu Save: hide the form, show the spinner and turn off
                // Home-Up navigation. Post_Settings_Data.onPostExecute turns navigation back on.
                relRecord.setVisibility(View.GONE);
                pastRecLoading.setVisibility(View.VISIBLE);
                ((DashBoardInnerActivity)context).HomeUpNavigation(false);
                postSettingsData.execute();
            }

        });
    }
    /**
     * Fetches the program detail for the Id of the chosen recording. It returns the body text, or
     * null on any error.
     */
    private class GetProgrmInfo  extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... params) {

            try
            {
                URL url;
                // The path depends on where the user came from: "Recorded/" or "Scheduled/",
                // followed by the recording Id, appended to the base address from common_class.
                if (isPastNavigation) {
                    url = new URL(cc.getIpaddr() + "Recorded/" + jsonObjectRRG.get("Id"));
                } else {
                    url = new URL(cc.getIpaddr() + "Scheduled/" + jsonObjectRRG.get("Id"));
                }
                HttpURLConnection httpconnection = hotwireUtil.gethttpconnection(context, url, true);
                HttpURLConnection contenttype = hotwireUtil.contentType(httpconnection);
                // Reads the whole body line by line, restoring a newline after each line. The JSON
                // parser ignores that whitespace.
                BufferedReader in = new BufferedReader(new InputStreamReader(contenttype.getInputStream()));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    json.append(line).append('\n');
                }


               return  json.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            // A null result tells onPostExecute that the request failed.
            return null;


        }

        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            try
            {

                // A failed request shows the no-data message in place of the form.
                if(res==null)
                {
                    txtException.setText(getResources().getString(R.string.nodata));
                    relException.setVisibility(View.VISIBLE);
                    pastRecLoading.setVisibility(View.GONE);
                }
                else
                {

                    // PopulateProgrminfo must come first, because getchannelname leads to
                    // setAdapterToListView, and gettime_pos reads jsonObjectPI.
                    PopulateProgrminfo(res);
                    getchannelname();

                }

            }
            catch (Exception e)
            {
                // Any error while filling the screen falls back to the same no-data view as a
                // failed request.
                e.printStackTrace();
                txtException.setText(getResources().getString(R.string.nodata));
                relException.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Loads the poster image for the program. It builds the URL from the third "/"-separated
     * segment of ProgramExtId and of StationExtId.
     */
    private class GetPosterArt extends AsyncTask<String,Void,Bitmap>
    {
        @Override
        protected Bitmap doInBackground(String... params) {

            Bitmap bitmap = null;
            try
            {
                String programid=jsonObjectRRG.get("ProgramExtId").toString();
                // Example: an ID "a/b/123" splits into ["a","b","123"], and temp[2] is "123". An
                // ID with fewer than three segments throws, the error is caught, and a null bitmap
                // is returned.
                String[] temp=programid.split("/");
                String stationid=jsonObjectRRG.get("StationExtId").toString();
                String[] temp1=stationid.split("/");
                URL url = new URL(cc.getIpaddr()+"image/"+temp[2]+"/programPoster?stationId="+temp1[2]);
                HttpURLConnection httpconnection=hotwireUtil.gethttpconnection(context, url, true);
                bitmap = BitmapFactory.decodeStream(httpconnection.getInputStream());
                // The status code is read after the body is decoded and is stored in the shared
                // responseCode field.
                responseCode=httpconnection.getResponseCode();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return bitmap;


        }

        @Override
        protected void onPostExecute(Bitmap res)
        {
            super.onPostExecute(res);
            try
            {

                // The decoded image is shown only when the stored code is 200.
                if(responseCode==200)
                {
                    recImg.setImageBitmap(res);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

    }
    /**
     * Fallback used when the helper yields no channel name. It queries the channel map for the
     * station and returns the body text, or null on error.
     */
    private class GetChannelInfo  extends AsyncTask<String,Void,String>
    {
        @Override
        protected String doInBackground(String... params) {

            try
            {
                String stationid=jsonObjectRRG.get("StationExtId").toString();
                String[] temp=stationid.split("/");
                // The query is an OData-style $filter with %20 for each space. It matches
                // StationExtId against a fixed path prefix plus the third segment of the
                // recording's station ID.
                URL url = new URL(cc.getIpaddr()+"channelmap?$filter=" +
                        "(StationExtId%20eq%20'Station/Tribune%20Media%20Services/"+temp[2]+"')");
                HttpURLConnection httpconnection=hotwireUtil.gethttpconnection(context, url, true);
                BufferedReader in = new BufferedReader(new InputStreamReader(httpconnection.getInputStream()));
                StringBuilder json = new StringBuilder();
                String line;
                while ((line = in.readLine()) != null) {
                    json.append(line).append('\n');
                }
                return  json.toString();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return null;


        }

        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            try
            {
                // PopulateChannelinfo catches its own errors, so the option rows and the form
                // still appear when the lookup returned null or no items. Only failures after that
                // step reach the catch block below.
                PopulateChannelinfo(res);
                setAdapterToListView();
                relRecord.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);


            }
            catch (Exception e)
            {

                e.printStackTrace();
                // If building the rows fails, the exception view is shown with whatever text it
                // already holds.
                relException.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);

            }
        }

    }
    /**
     * Posts the chosen settings as an XML Series element and returns the body text, or an empty
     * string on failure. The response is kept as a field so that onPostExecute can show its status
     * line.
     */
    private class Post_Settings_Data extends AsyncTask<String,Void,String>
    {
        HttpResponse response;
        @Override
        protected String doInBackground(String... params) {

            String resposne="";
            try
            {
                // Each attribute is read from the lists built by setAdapterToListView, using the
                // stored positions. For example, stopRecPos 2 and keepPos 3 give
                // HardEndPadding="900", KeepAtMost="2", and KeepUntil set to the spaceIsNeeded
                // string. keepPos indexes both keep lists, so those two lists must keep the same
                // length and order.
                DefaultHttpClient hc=new DefaultHttpClient();
                HttpPost httppost = new HttpPost(cc.getIpaddr()+"Series");
                // A position of -1 falls back to index 0, so none of the list get() calls below
                // receives -1.
                if(stopRecPos == -1) {
                    stopRecPos = 0;
                }
                if(keepPos == -1) {
                    keepPos = 0;
                }
                if(showPos == -1) {
                    showPos = 0;
                }
                if(timePos == -1) {
                    timePos = 0;
                }
                // The XML is built by hand, so the title is escaped here. The ampersand must be
                // replaced before "<" and the double quote. If it were replaced afterwards, the
                // "&" inside "&lt;" and "&quot;" would be escaped again into "&amp;lt;" and
                // "&amp;quot;".
                StringEntity requestEntity = new StringEntity(
                        "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"+
                                "<Series \n"+
                                "  ExistingRecordingId=\""+jsonObjectPI.getString("Id")+"\" " +
                                "\n  Title=\""+hotwireUtil.removeCharacter(jsonObjectPI.getString("Title"), "&", "&amp;")
                                        .replace("<", "&lt;").replace("\"", "&quot;")+"" +
                                "\" \n  HardEndPadding=\""+defaultItemsStop.get(stopRecPos)+"\" " +
                                "\n  HardStartPadding=\""+hotwireUtil.default_HardStartPadding+"\" " +
                                "\n  KeepAtMost=\""+defaultItemsKeepAtmost.get(keepPos)+"\" " +
                                "\n  KeepUntil=\""+defaultItemsKeep.get(keepPos)+"\" " +
                                "\n  ShowTypeChoice=\""+defaultItemsShowtype.get(showPos)+"\" " +
                                "\n  StartTimeChoice=\""+defaultItemsTime.get(timePos)+"\"\n" +
                                "  ChannelChoice=\"OriginalChannel\" >\n</Series>", "UTF-8");
                // The text/xml content type is set on the entity, and an application/xml
                // Content-type header is also set on the request.
                requestEntity.setContentType("text/xml");
                httppost.setEntity(requestEntity);
                httppost.setHeader("Content-type", "application/xml");
                // Sends the token held by common_class in the MDSToken header.
                httppost.setHeader("MDSToken", cc.getMDSToken());
                // The call goes through FirebasePerfHttpClient.execute, which performs the request
                // on hc while Firebase Performance records it.
                response = FirebasePerfHttpClient.execute(hc, httppost);
                InputStream content = response.getEntity().getContent();
                // Stored in the shared field for the branch in onPostExecute.
                responseCode = response.getStatusLine().getStatusCode();
                String line;
                // Body lines are joined without separators. A missing entity body leaves the
                // result empty.
                if (content != null)
                {
                    BufferedReader in = new BufferedReader(new InputStreamReader(content));
                    while ((line = in.readLine()) != null)
                    {
                        resposne += line;
                    }
                    content.close();
                }


                return resposne;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return resposne;


        }

        @Override
        protected void onPostExecute(String res)
        {
            super.onPostExecute(res);
            // Navigation is turned back on whatever the outcome.
            hotwireUtil.logs("analyse series past res ",String.valueOf(responseCode));

            ((DashBoardInnerActivity)context).HomeUpNavigation(true);
            try
            {
                // 201 means the series was created. The form is restored, a confirmation toast is
                // shown, and the screen leaves the back stack.
                if(responseCode==201)
                {
                    // Resetting to 0 keeps a later read from seeing this success code.
                    responseCode=0;
                    pastRecLoading.setVisibility(View.GONE);
                    relRecord.setVisibility(View.VISIBLE);
                    Toast.makeText(context, context.getResources().getString(R.string.recordSavedSuccessfully), Toast.LENGTH_SHORT).show();
                    FragmentManager fm =getFragmentManager();
                    if (fm != null) {
                        // Example: with 4 back-stack entries, the entry at index 2 is popped
                        // inclusively, which removes entries 2 and 3. That leaves both this screen
                        // and the one before it. With fewer than two entries, getBackStackEntryAt
                        // throws and the catch block restores the form.
                        fm.popBackStack(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 2).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        // The tab index passed on depends on the navigation source: 2 for a past
                        // recording, 0 otherwise.
                        if (isPastNavigation) {
                            ((DashBoardInnerActivity)context).updateFragInfo(2);
                        } else {
                            ((DashBoardInnerActivity)context).updateFragInfo(0);
                        }
                    }
                }
                else if(responseCode==409)
                {
                    responseCode=0;
                    // A fresh instance lets Save run again, because a finished AsyncTask cannot be
                    // executed a second time.
                    postSettingsData=new Post_Settings_Data();
                    pastRecLoading.setVisibility(View.GONE);
                    relRecord.setVisibility(View.VISIBLE);
                    // 409 is answered with the non-cancelable maximum-schedules dialog.
                    showToastMsgAlert();
                }
                else
                {
                    // For any other code, a new task is made ready and the raw status line
                    // (protocol, code and reason phrase) is shown as a toast. responseCode is not
                    // reset in this branch.
                    postSettingsData=new Post_Settings_Data();
                    Toast.makeText(context, response.getStatusLine().toString(), Toast.LENGTH_SHORT).show();
                    pastRecLoading.setVisibility(View.GONE);
                    relRecord.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e)
            {
                // On any exception, the spinner is hidden and the form is shown again so the user
                // is not left on a spinner.
                pastRecLoading.setVisibility(View.GONE);
                relRecord.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }

        }

    }
    /**
     * Uses only the first entry of Items. The label is the channel number, two spaces, then the
     * call sign; for example 7 and "XYZ" give "7  XYZ". A null body or an empty array throws, is
     * caught, and leaves the label unchanged.
     */
    private void PopulateChannelinfo(String res)
    {
        try
        {
            JSONArray jsonArrayCIListItems = new JSONObject(res).getJSONArray("Items");
            JSONObject jobjectChannelinfo = jsonArrayCIListItems.getJSONObject(0);
            int channelNum = jobjectChannelinfo.getInt("ChannelNumber");
            String channelCallSign = jobjectChannelinfo.getString("CallSign");
            recordHdNum.setText(channelNum+"  "+channelCallSign);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Assigns jsonObjectPI before reading Title. If Title is missing, the object is still stored,
     * so the time label and the save can still read Id and the start time.
     */
    private void PopulateProgrminfo(String res)
    {
        try
        {
            jsonObjectPI = new JSONObject(res);
            String programmName = jsonObjectPI.getString("Title");
            recordTitle.setText(programmName);
            // isNull is true for a missing key as well as for JSON null, so either case hides the
            // HD badge. getBoolean is reached only when a value is present.
            if(jsonObjectPI.isNull("IsHD")){
                recHd.setVisibility(View.GONE);
            } else {
                if(jsonObjectPI.getBoolean("IsHD")) {
                    recHd.setVisibility(View.VISIBLE);
                } else {
                    recHd.setVisibility(View.GONE);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }
    /**
     * cancel(true) interrupts each task that is still RUNNING. AsyncTask then calls onCancelled
     * instead of onPostExecute, so those callbacks do not touch views after the fragment is
     * destroyed. Pending or finished tasks are left alone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (postSettingsData!=null &&postSettingsData.getStatus() == AsyncTask.Status.RUNNING) {
            postSettingsData.cancel(true);
        }
        if (getChannelInfo!=null &&getChannelInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getChannelInfo.cancel(true);
        }
        if (getProgrmInfo!=null &&getProgrmInfo.getStatus() == AsyncTask.Status.RUNNING) {
            getProgrmInfo.cancel(true);
        }
        if (getPosterArt!=null &&getPosterArt.getStatus() == AsyncTask.Status.RUNNING) {
            getPosterArt.cancel(true);
        }
    }

    /**
     * Time-choice dialog for row 0. It takes the runtime itemsTime list, preselects sel_Pos, and
     * writes the confirmed choice to timePos.
     */
    private void showalert_aaray(final List<String> items_local, final int sel_Pos)
    {
        // setup the alert builder
        if(context!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RadioDialogTheme);
            builder.setSingleChoiceItems(items_local.toArray(new String[items_local.size()]), sel_Pos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final AlertDialog d = (AlertDialog) dialog;
                    // Tapping any row enables OK and recolours it; onShow disabled it.
                    d.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context,R.color.comm_Popup_Textcolor));
                }
            });

            // add a button
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final AlertDialog d = (AlertDialog) dialog;
                    // getCheckedItemPosition returns -1 when no row is checked. In that case
                    // timePos and the rows are left untouched.
                    int position = d.getListView().getCheckedItemPosition();
                    if(position != -1) {
                        dialog.dismiss();
                        // The rows are hidden and the inner spinner is shown; setAdapterToListView
                        // reverses both once it has rebuilt the rows.
                        relListview.setVisibility(View.GONE);
                        loadingProgressbarInternal.setVisibility(View.VISIBLE);
                        timePos = d.getListView().getCheckedItemPosition();
                        setAdapterToListView();
                    }

                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            // Back or an outside tap closes the dialog without changing any position.
            builder.setCancelable(true);

            // create and show the alert dialog
            dialog = builder.create();

            // The buttons exist only once the dialog is shown, so their styling is done in the
            // show listener.
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                @Override
                public void onShow(DialogInterface dialog) {
                    final AlertDialog alert = (AlertDialog) dialog;
                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive
                            .getLayoutParams();
                    LinearLayout.LayoutParams negativeLayoutParams = (LinearLayout.LayoutParams) btnPositive
                            .getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    negativeLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    // OK starts disabled even though sel_Pos is preselected, so the user must tap
                    // a row before confirming.
                    btnPositive.setEnabled(false);
                    btnPositive.setTextColor(Color.DKGRAY);
                    btnPositive.setAllCaps(false);
                    btnNegative.setEnabled(true);
                    btnNegative.setTextColor(ContextCompat.getColor(context,R.color.comm_Popup_Textcolor));
                    btnNegative.setAllCaps(false);
                    alert.getListView().setDivider(ContextCompat.getDrawable(context,android.R.drawable.divider_horizontal_bright));
                }
            });
            dialog.show();
            // The shared helper is applied only after show(), once the buttons exist.
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
        }
    }

    /**
     * Rebuilds every value list, then adds one description per row, then redraws the rows. It runs
     * after loading and after each confirmed dialog choice, so the descriptions always reflect the
     * current positions.
     */
    private void setAdapterToListView() {
        itemsDesc = new ArrayList<String>();
        defaultItemsTime = new ArrayList<String>();
        defaultItemsTime.add(context.getResources().getString(R.string.originalTime));
        defaultItemsTime.add(context.getResources().getString(R.string.anyTime));
        defaultItemsTime.add(context.getResources().getString(R.string.anyTimeOncePerDay));
        defaultItemsShowtype = new ArrayList<String>();
        defaultItemsShowtype.add(context.getResources().getString(R.string.any));
        defaultItemsShowtype.add(context.getResources().getString(R.string.firstRunOnly));
        defaultItemsStop = new ArrayList<String>();
        // End-padding values indexed by stopRecPos. There are seven entries, matching cases 0 to 6
        // in getstop_rec_pos.
        defaultItemsStop.add(String.valueOf(0));
        defaultItemsStop.add(String.valueOf(300));
        defaultItemsStop.add(String.valueOf(900));
        defaultItemsStop.add(String.valueOf(1800));
        defaultItemsStop.add(String.valueOf(3600));
        defaultItemsStop.add(String.valueOf(7200));
        defaultItemsStop.add(String.valueOf(10800));
        defaultItemsKeep = new ArrayList<String>();
        // defaultItemsKeep and defaultItemsKeepAtmost are both indexed by keepPos and hold eight
        // entries each. Index 1 pairs forever with 0; index 0 pairs spaceIsNeeded with 0; indices
        // 2 to 7 pair spaceIsNeeded with 1, 2, 3, 5, 7 and 14.
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.forever));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeep.add(context.getResources().getString(R.string.spaceIsNeeded));
        defaultItemsKeepAtmost = new ArrayList<String>();
        defaultItemsKeepAtmost.add(String.valueOf(0));
        defaultItemsKeepAtmost.add(String.valueOf(0));
        defaultItemsKeepAtmost.add(String.valueOf(1));
        defaultItemsKeepAtmost.add(String.valueOf(2));
        defaultItemsKeepAtmost.add(String.valueOf(3));
        defaultItemsKeepAtmost.add(String.valueOf(5));
        defaultItemsKeepAtmost.add(String.valueOf(7));
        defaultItemsKeepAtmost.add(String.valueOf(14));
        // Row titles. A row's position here becomes its click tag and its index into itemsDesc.
        final ArrayList<String> data = new ArrayList<>();
        data.add(context.getResources().getString(R.string.time));
        data.add(context.getResources().getString(R.string.showType));
        data.add(context.getResources().getString(R.string.Recording_type_stop));
        data.add(context.getResources().getString(R.string.keep));
        // The order must match the titles: time, show type, stop, keep. Each call adds one
        // description. A call that adds nothing leaves itemsDesc short, and the row build then
        // fails inside its catch block.
        gettime_pos();
        getshow_pos();
        getstop_rec_pos();
        getkeep_pos();
        populateOPTSRecordings(data);
        relListview.setVisibility(View.VISIBLE);
        loadingProgressbarInternal.setVisibility(View.GONE);
    }

    /**
     * Choice dialog for rows 1 to 3. The tags value picks which position field receives the
     * confirmed choice: 1 for showPos, 2 for stopRecPos, 3 for keepPos. Any other value only
     * rebuilds the rows.
     */
    private void showalert(final CharSequence[] items_local, final int sel_Pos,
                           final int tags)
    {

        // setup the alert builder
        if(context!=null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.RadioDialogTheme);
            builder.setSingleChoiceItems(items_local, sel_Pos, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final AlertDialog d = (AlertDialog) dialog;
                    d.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                    d.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context,R.color.comm_Popup_Textcolor));
                }
            });

            // add a button
            builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final AlertDialog d = (AlertDialog) dialog;
                    int position = d.getListView().getCheckedItemPosition();
                    if(position != -1) {
                        dialog.dismiss();
                        relListview.setVisibility(View.GONE);
                        loadingProgressbarInternal.setVisibility(View.VISIBLE);
                        // Example: confirming the third choice in the stop dialog (tags 2) sets
                        // stopRecPos to 2. The rebuilt rows then describe that choice, and the
                        // save sends "900".
                        if (tags == 1) {
                            showPos = d.getListView().getCheckedItemPosition();
                        } else if (tags == 2) {
                            stopRecPos = d.getListView().getCheckedItemPosition();
                        } else if (tags == 3) {
                            keepPos = d.getListView().getCheckedItemPosition();
                        }
                        setAdapterToListView();
                    }

                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            builder.setCancelable(true);

            // create and show the alert dialog
            dialog = builder.create();
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    final AlertDialog alert = (AlertDialog) dialog;
                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);

                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) btnPositive
                            .getLayoutParams();
                    LinearLayout.LayoutParams negativeLayoutParams = (LinearLayout.LayoutParams) btnPositive
                            .getLayoutParams();
                    layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    negativeLayoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

                    btnPositive.setEnabled(false);
                    btnPositive.setTextColor(Color.DKGRAY);
                    btnPositive.setAllCaps(false);
                    btnNegative.setEnabled(true);
                    btnNegative.setTextColor(ContextCompat.getColor(context,R.color.comm_Popup_Textcolor));
                    btnNegative.setAllCaps(false);
                    alert.getListView().setDivider(ContextCompat.getDrawable(context,android.R.drawable.divider_horizontal_bright));
                }
            });
            dialog.show();
            hotwireUtil.alertBtnsCenterAlignAppAlert(dialog, context);
        }

    }

    /**
     * Position 0 describes the scheduled end time. A position n from 1 to 6 uses
     * getItemsInt_save(n-1) followed by a minutes or hours label; for example, 4 gives
     * getItemsInt_save(3) plus the hourlater string. Other values add nothing.
     */
    private void getstop_rec_pos() {
        try {
            if (stopRecPos == 0) {
                itemsDesc.add(context.getResources().getString(R.string.atscheduledendtime));
            } else if (stopRecPos == 1) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(0)) + " " + context.getResources().getString(R.string.minutesafter));
            } else if (stopRecPos == 2) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(1)) + " " + context.getResources().getString(R.string.minutesafter));
            } else if (stopRecPos == 3) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(2)) + " " + context.getResources().getString(R.string.minutesafter));
            } else if (stopRecPos == 4) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(3)) + " " + context.getResources().getString(R.string.hourlater));
            } else if (stopRecPos == 5) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(4)) + " " + context.getResources().getString(R.string.hourlaterUpdate));
            } else if (stopRecPos == 6) {
                itemsDesc.add(String.valueOf(hotwireUtil.getItemsInt_save(5)) + " " + context.getResources().getString(R.string.hourlaterUpdate));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position 0 describes first runs and reruns; every other value describes first runs only.
     * This matches the two entries of defaultItemsShowtype.
     */
    private void getshow_pos() {
        if (showPos == 0) {
            itemsDesc.add(context.getResources().getString(R.string.firstRunRerun));
        } else {
            itemsDesc.add(context.getResources().getString(R.string.firstRunOnlyUpdate));
        }
    }

    /**
     * Positions 0 and 1 use fixed descriptions, and position 2 uses the latest-episode label with
     * "s" appended. Positions 3 to 7 prefix getepisodesInt_save(n-3) to the lower-cased label plus
     * "s"; for example, 5 uses getepisodesInt_save(2).
     */
    private void getkeep_pos() {
        try {
            if (keepPos == 0) {
                itemsDesc.add(context.getResources().getString(R.string.allepisodesuntilspaceisneeded));
            } else if (keepPos == 1) {
                itemsDesc.add(context.getResources().getString(R.string.allepisodesuntilIerase));
            } else if (keepPos == 2) {
                itemsDesc.add(context.getResources().getString(R.string.latestepisode) + "s");
            } else if (keepPos == 3) {
                itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(0)) + " " + context.getResources().getString(R.string.latestepisode).toLowerCase() + "s");
            } else if (keepPos == 4) {
                itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(1)) + " " + context.getResources().getString(R.string.latestepisode).toLowerCase() + "s");
            } else if (keepPos == 5) {
                itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(2)) + " " + context.getResources().getString(R.string.latestepisode).toLowerCase() + "s");
            } else if (keepPos == 6) {
                itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(3)) + " " + context.getResources().getString(R.string.latestepisode).toLowerCase() + "s");
            } else if (keepPos == 7) {
                itemsDesc.add(String.valueOf(hotwireUtil.getepisodesInt_save(4)) + " " + context.getResources().getString(R.string.latestepisode).toLowerCase() + "s");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The helper's local time string is split at "T", and the first five characters after it, such
     * as "21:30" from "21:30:00", go to the 12-hour helper. The result gets a leading space. This
     * also rebuilds itemsTime so the dialog's first choice shows the real time. On any error,
     * itemsTime keeps its old labels and no description is added.
     */
    private void gettime_pos() {
        try {
            String[] time;
            if (isPastNavigation) {
                time = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectPI.getString("ScheduledStartUtc")).split("T");
            } else {
                time = hotwireUtil.COnvertUTCtoLocalTime(jsonObjectPI.getString("StartUtc")).split("T");
            }
            String time_12 = hotwireUtil.convert24to12hrformat(time[1].substring(0, 5), context);
            time_12 = " " + time_12;
            itemsTime = new ArrayList<String>();
            itemsTime.add(context.getResources().getString(R.string.anydayaround) + time_12);
            itemsTime.add(context.getResources().getString(R.string.anydayAnyTime));
            itemsTime.add(context.getResources().getString(R.string.anydayOnce));

            // Positions 0 to 2 line up with both itemsTime and defaultItemsTime.
            if (timePos == 0) {
                itemsDesc.add(context.getResources().getString(R.string.anydayaround) + time_12);
            } else if (timePos == 1) {
                itemsDesc.add(context.getResources().getString(R.string.anydayAnyTime));
            } else if (timePos == 2) {
                itemsDesc.add(context.getResources().getString(R.string.anydayOnce));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces all rows in the settings container with one inflated row per title. Each row is
     * tagged with its index so a click can open the matching dialog.
     */
    private void populateOPTSRecordings(final ArrayList<String> data)
    {
        try
        {
            settings.removeAllViews();
            for (int i = 0; i < data.size(); i++) {
                // Inflating with relRecord as parent but without attaching gives the row layout
                // parameters; the row is then added to settings.
                View view = inflater.inflate(R.layout.listitems_series, relRecord, false);
                final TextView txtTitle = (TextView) view.findViewById(R.id.Txt_title);
                final TextView txtDesc = (TextView) view.findViewById(R.id.Txt_desc);
                final TextView txtId = (TextView) view.findViewById(R.id.Txt_id);
                RelativeLayout relativeLayout_record = (RelativeLayout) view.findViewById(R.id.Rel_record);
                txtTitle.setText(data.get(i));
                // An empty description hides the second line and adds a bottom margin to the title
                // so the row keeps its spacing.
                if(itemsDesc.get(i).length()>0)
                {
                    txtDesc.setText(itemsDesc.get(i));

                }
                else
                {
                    RelativeLayout.LayoutParams layoutparam=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    layoutparam.setMargins(0, 0, 0, (int)context.getResources().getDimension(R.dimen.cor_dimens_size_12));
                    txtTitle.setLayoutParams(layoutparam);
                    txtDesc.setVisibility(View.GONE);
                }
                txtId.setText(" "+i);
                relativeLayout_record.setTag(i);
                relativeLayout_record.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v)
                    {
                        int tags = (int) v.getTag();
                        // Row 0 uses the runtime itemsTime list; rows 1 to 3 use fixed choice
                        // arrays from the helper class, paired with their current positions.
                        if(tags==0) {
                            showalert_aaray(itemsTime,timePos);
                        } else if(tags==1) {
                            showalert(hotwireUtil.items_showtype,showPos,tags);
                        } else if(tags==2) {
                            showalert(hotwireUtil.items_stop,stopRecPos,tags);
                        } else if(tags==3) {
                            showalert(hotwireUtil.items_keep,keepPos,tags);
                        }


                    }
                });
                settings.addView(view);

            }
            settings.setVisibility(View.VISIBLE);
            // Also hides the full-screen spinner, because this is the last step of the initial
            // load.
            pastRecLoading.setVisibility(View.GONE);
        }

        catch (Exception e)
        {

            e.printStackTrace();
        }

    }
    /**
     * Takes the channel label from the helper first, and falls back to the GetChannelInfo request
     * only when that label is empty. When a label is found, each colon becomes a space (for
     * example "7:XYZ" shows as "7 XYZ") and the rows are built right away.
     */
    private void getchannelname() {
        try {
            String channelname = hotwireUtil.getchannelnameutil(jsonObjectRRG, context);
            if (TextUtils.isEmpty(channelname)) {
                getChannelInfo.execute();
            } else {
                recordHdNum.setText(channelname.replace(":", " "));
                setAdapterToListView();
                relRecord.setVisibility(View.VISIBLE);
                pastRecLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Uses the AndroidX dialog builder. Because it is not cancelable, only OK closes it.
     */
    private void showToastMsgAlert() {
        // Warns that the maximum number of schedules has been reached
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // The message comes from a string resource; the form is already visible again behind this
        // dialog.
        builder.setMessage(getResources().getString(R.string.maximum_schedule_reached));
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog alert11 = builder.create();
        alert11.show();
        hotwireUtil.alertBtnsCenterAlign(alert11, context);
    }
}
