/*
 * Shows a community submenu screen built from the menu JSON stored under "CMM_JsonObj": a list of
 * submenu entries and, when the menu name contains "help", a list of YouTube help videos fetched
 * from a support-menu request. onCreateView reads the stored menu. initViews then picks a path:
 * skipVOD filters the entries and builds the list through setListData, while displayDataAdapter
 * either starts the video request or settles the list or no-data view. Tapping an entry acts on
 * its functionalityText: it sends a channel-stream request whose callback from getChannelResponse
 * starts a player, opens the pager or calendar fragment, or shows a toast. Each request callback
 * is created just before the request that receives it. The progress dialog opened in initViews is
 * closed by displaydata, displaytemplates or the no-data branches.
 */
package com.cyvafen.fision.fragment.dashboard.community;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.IBMPlayerActivity;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.constant.Const;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.CommunityHelpVideoModel;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.network.Response_string;
import com.cyvafen.fision.network.UploadMaker_STB;
import com.cyvafen.fision.util.FabricIOUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnouncementsFragment extends BaseFragment implements Const {
    /**
     * The class name, used as the log tag when readResponseV2 logs each matched video item.
     */
    public static final String IDENTIFIER = AnnouncementsFragment.class.getName();
    private SharedPreferences prefs = null;
    private common_class cc;
    /**
     * Submenu entries from the stored menu. skipVOD replaces this with the filtered array, so list
     * positions and ClickedPos index the filtered entries, not the stored ones.
     */
    private JSONArray jsonArraySubmenu = new JSONArray();
    private Context context;
    private ListView listView;
    private DashBoardInnerActivity mParentActivity;
    /**
     * For each row of the filtered submenu array, the index that entry had in the unfiltered
     * array. For example, if the middle entry of three is a storefront link, this holds [0, 2].
     * Each row's tag carries this value to AnnouncementsPagerFragment.Position.
     */
    private ArrayList<Integer> arrayListIdsFilter = new ArrayList<>();
    /**
     * Set when the stored menu name contains "help" in any letter case. displayDataAdapter clears
     * it just before starting the video request, so a later call to displayDataAdapter shows
     * templates instead of requesting again.
     */
    private boolean isfisionhelp = false;
    /**
     * Stays empty unless the preference is stored. An empty id makes the channel tap show the
     * no-stream toast instead of sending a request.
     */
    private String propertyId = "";
    private LayoutInflater layoutInflater;
    private RelativeLayout relRecord, relException,relVideos;
    private TextView txtException;
    /**
     * Filtered list position of the last tapped CommunityChannel row. The channel callback reads
     * it later to match menuid and communityMainMenuKey.
     */
    private int ClickedPos;
    /**
     * Kept in fields so onDetach can cancel a request that is still running.
     */
    private Global_Api global_api;
    private UploadMaker_STB helpVideosApi;

    private RecyclerView recyclerView;
    private Response_string<String> DynamicURLResponse;
    /**
     * Parsed help videos. readResponseV2 assigns a fresh list before each request, and the adapter
     * keeps a reference to whichever list it was given.
     */
    private ArrayList<CommunityHelpVideoModel> models;
    private Response_string<String> CommunityChannelResponse;
    private Response_string<String> homeFeaturesResponse;

    /**
     * Reads the stored menu before inflating, because initViews chooses its path from
     * jsonArraySubmenu and isfisionhelp.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle paramBundle) {
        context = getActivity();
        try {
            // If the host is not a DashBoardInnerActivity, the cast throws and mParentActivity
            // stays null. Below, that only skips setting the toolbar title.
            mParentActivity = (DashBoardInnerActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
        cc = new common_class(context);
        prefs = context.getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        layoutInflater = inflater;
        try {
            // When the menu key is absent nothing is read. The empty defaults then lead initViews
            // to the no-data message.
            if (prefs.contains("CMM_JsonObj")) {
                // If the stored string is not valid JSON, the catch leaves the submenu array
                // empty, propertyId blank and the help flag false.
                JSONObject CMM_JsonObj = new JSONObject(prefs.getString("CMM_JsonObj", ""));

                if (CMM_JsonObj.has("submenus")) {
                    jsonArraySubmenu = CMM_JsonObj.getJSONArray("submenus");
                }
                // The property id is only read when a stored menu exists. The channel request URL
                // needs it.
                if (prefs.contains("cmm_PropertyId_c")) {
                    propertyId = prefs.getString("cmm_PropertyId_c", "");
                }

                ActionBar actionBar = ((AppCompatActivity) context).getSupportActionBar();
                if (actionBar != null) {
                    if (mParentActivity != null)
                        mParentActivity.SetToolbarTitle(CMM_JsonObj.getString("name"));
                    // The visible title is set through the parent activity's toolbar, so the
                    // action bar's own title is blanked.
                    actionBar.setTitle("");
                }
                // getString throws if "name" is missing, which skips setting the flag. A name such
                // as "TV Help" lowercases to "tv help" and sets it.
                if (!TextUtils.isEmpty(CMM_JsonObj.getString("name")) && CMM_JsonObj.getString("name").toLowerCase().contains("help")) {
                    isfisionhelp = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        View rootView = inflater.inflate(R.layout.fragment_community_channels, container, false);
        initViews(rootView);
        return rootView;
    }

    /**
     * Binds the views, opens the progress dialog and chooses one of three paths. The plain no-data
     * branch hides the dialog at once; the other paths hide it later in displaytemplates or
     * displaydata.
     */
    private void initViews(View rootView) {
        // The layout's own progress bar stays hidden; loading is shown through showProgressDialog
        // instead.
        ProgressBar mProgress = rootView.findViewById(R.id.loadingProgressbar);
        mProgress.setVisibility(View.GONE);
        showProgressDialog();

        relException = rootView.findViewById(R.id.Rel_exception);
        relVideos = rootView.findViewById(R.id.Rel_videos);
        relRecord = rootView.findViewById(R.id.Rel_record);
        txtException = rootView.findViewById(R.id.Txt_exception);
        TextView tv_title = rootView.findViewById(R.id.channels_title);
        tv_title.setVisibility(View.GONE);
        listView = rootView.findViewById(R.id.channels_listview);

        recyclerView = rootView.findViewById(R.id.RecyclerView);
        // The list of help videos is laid out as a vertical, linear RecyclerView.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);

        if (jsonArraySubmenu != null && jsonArraySubmenu.length() > 0) {
            try {
                skipVOD();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (isfisionhelp) {
            // There are no submenus but this is a help menu, so only the video list is requested.
            loadModelData();
        } else {
            relException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.nodata));
            hideProgressDialog();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Fills the list view from the filtered submenu array and wires the tap handler. It then calls
     * displayDataAdapter, which either starts the help-video request or reveals the list.
     */
    private void setListData() {
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return jsonArraySubmenu.length();
            }

            @Override
            public Object getItem(int position) {
                // Returns the position, not the JSON entry. The tap handler reads jsonArraySubmenu
                // directly.
                return position;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup container) {
                View itemRow = convertView;
                // Recycled rows are reused, so the tag and both texts are set again on each bind.
                if (itemRow == null) {
                    itemRow = layoutInflater.inflate(R.layout.listitem_with_arrow, container, false);
                }
                TextView title = itemRow.findViewById(R.id.item_title);
                TextView Txt_id = itemRow.findViewById(R.id.Txt_id);
                RelativeLayout item_row = itemRow.findViewById(R.id.Rel_lay);
                // The tag holds the unfiltered index, not the row position. This lines up because
                // skipVOD fills arrayListIdsFilter and the filtered array in step.
                item_row.setTag(arrayListIdsFilter.get(position));
                try {
                    title.setText(jsonArraySubmenu.getJSONObject(position).getString("name"));
                    Txt_id.setText(jsonArraySubmenu.getJSONObject(position).getString("menuid"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return itemRow;
            }
        });
        // Runs after the adapter is set, so that displaytemplates sees a non-empty adapter and
        // shows the list container.
        displayDataAdapter();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // An entry without functionalityText only shows the no-data toast.
                    if (jsonArraySubmenu.getJSONObject(position).has("functionalityText")) {
                        if (jsonArraySubmenu.getJSONObject(position).getString("functionalityText").equals("CommunityChannel")) {
                            // The callback must exist before Global_Api receives it. ClickedPos is
                            // stored before execute, so the callback can read it when the result
                            // arrives.
                            getChannelResponse();
                            ClickedPos = position;

                            // For property "42" the path ends in
                            // communityChannelStreamURLList/42/url?langCode=<stored
                            // language>&device=Android, after the stored community address and
                            // extension.
                            final String URL = cc.getComm_Ipaddr().concat(cc.getComm_extension()).
                                    concat("restService/mobile/v2/communityChannelStreamURLList/")
                                    .concat(propertyId).concat("/url?").concat("langCode=").
                                            concat(cc.getComm_lang()).concat("&device=").concat("Android");
                            // The list is hidden only when a request is actually sent. An invalid
                            // token or empty property id gives the no-stream toast instead.
                            if (hotwireUtil.isTokenValid(sharedPreference) && (propertyId.length() > 0)) {
                                showProgress();
                                global_api = new Global_Api(URL, sharedPreference.getAccessToken(), CommunityChannelResponse);
                                global_api.execute();
                            } else {
                                hideProgress();
                                showErrorMessage();
                            }

                        } else if (jsonArraySubmenu.getJSONObject(position).getString("functionalityText").equals("TextAndImageTemplate")) {
                            toolbarTitleChangeListner.onTitleChange(jsonArraySubmenu.getJSONObject(position).getString("name"));
                            if (view != null) {
                                RelativeLayout Rel_lay = view.findViewById(R.id.Rel_lay);
                                if (Rel_lay != null && hotwireUtil.isnotempty(String.valueOf(Rel_lay.getTag()))) {
                                    // The unfiltered submenu index reaches the pager fragment
                                    // through a static field set before the fragment is added.
                                    AnnouncementsPagerFragment.Position = Integer.valueOf(Rel_lay.getTag().toString());
                                }
                            }
                            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, AnnouncementsPagerFragment.IDENTIFIER, "", true, false);
                        } else if (jsonArraySubmenu.getJSONObject(position).getString("functionalityText").equals("Calendar")) {
                            SharedPreferences.Editor editor = prefs.edit();
                            // The tapped entry is saved before the calendar fragment is added.
                            // apply updates the in-memory preferences at once, so the value is
                            // already there when that fragment is created.
                            editor.putString("CMM_Sub_menu_JsonObj", jsonArraySubmenu.getJSONObject(position).toString());
                            editor.apply();
                            hotwireUtil.addFragmentBy((AppCompatActivity) activity, R.id.fragment_container, CommunityCalendarFragment.IDENTIFIER, "", true, false);

                        } else {
                            // The message is the nosupport string, then a space, then the entry's
                            // functionalityText.
                            Toast.makeText(context, getResources().getString(R.string.nosupport).concat(" "
                                    .concat(jsonArraySubmenu.getJSONObject(position).getString("functionalityText"))), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.nodata), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        hotwireUtil.setListViewHeightBasedOnChildren(listView);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stores the orientation in common_class as 2 for landscape and 1 for portrait. Any other
        // orientation value leaves the stored mode unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            cc.setorientatmode(2);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            cc.setorientatmode(1);
        }
    }

    /**
     * readResponseV2 must run first. It resets models and creates homeFeaturesResponse, which
     * would otherwise still be null when passed to UploadMaker_STB.
     */
    private void loadModelData() {
        readResponseV2();
        // The support menu is always requested with the fixed language segment "en".
        final String URL = Const.BASE_URL.concat("/Support/Menu/menu/HOME_FEATURE_SECTION/en");
        helpVideosApi = new UploadMaker_STB(URL, sharedPreference.getAccessToken(), homeFeaturesResponse, false);
        helpVideosApi.execute();
    }

    private void readresponse() {
        models = new ArrayList<>();
        DynamicURLResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONObject LocJSOBJ = new JSONObject(response);
                        if (!TextUtils.isEmpty(LocJSOBJ.toString()) && LocJSOBJ.optBoolean("success")) {
                            JSONObject dataObj = LocJSOBJ.optJSONObject("data");
                            if (!TextUtils.isEmpty(dataObj.toString())) {
                                JSONArray helpItemsArr = dataObj.optJSONArray("helpItems");
                                if(!TextUtils.isEmpty(helpItemsArr.toString()) && helpItemsArr.length()>0){
                                    for(int i=0;i<helpItemsArr.length();i++){
                                        CommunityHelpVideoModel model = new CommunityHelpVideoModel();
                                        JSONObject helpItemObj = helpItemsArr.optJSONObject(i);
                                        if(!TextUtils.isEmpty(helpItemObj.toString())){
                                            model.setTitle(helpItemObj.optString("title", ""));
                                            model.setContent(helpItemObj.optString("content", ""));
                                        }
                                        if (model.getTitle().length() <= 0) {
                                            model = emptymodel(model);
                                        }
                                        models.add(model);
                                    }
                                }
                            }
                        }
                    }
                    displaydata();
                } catch (Exception e) {
                    e.printStackTrace();
                    displaydata();
                }
            }
        };
    }

    /**
     * Builds the help-video callback. It walks data.supportMenuData; for each menu it takes items
     * from every supportSubMenuData entry's supportItemsData, then from the menu's own
     * supportItemsData. Only items whose typeCode is YOUTUBEVIDEO, in any case, are kept. Example:
     * a menu with one sub menu holding a YOUTUBEVIDEO item and an item of another type, plus one
     * direct YOUTUBEVIDEO item, yields two models, the sub-menu one first.
     */
    private void readResponseV2(){
        // Reset when the callback is built rather than when it runs, so results of an earlier
        // request are dropped as soon as a new one is set up.
        models = new ArrayList<>();
        homeFeaturesResponse = new Response_string<String>() {
            @Override
            public void OnRead_response(String response) {
                try {
                    if (!TextUtils.isEmpty(response)) {
                        JSONArray supportMenuArr=new JSONArray();
                        JSONObject LocJSOBJ = new JSONObject(response);
                        // A response without "success" true adds nothing, and displaydata then
                        // falls back to displaytemplates.
                        if (!TextUtils.isEmpty(LocJSOBJ.toString()) && LocJSOBJ.optBoolean("success")) {
                            JSONObject dataObj = LocJSOBJ.optJSONObject("data");
                            if (!TextUtils.isEmpty(dataObj.toString())) {
                                // If "data" or "supportMenuData" is missing, the null value throws
                                // on toString. The catch still calls displaydata.
                                supportMenuArr = dataObj.optJSONArray("supportMenuData");
                                if(!TextUtils.isEmpty(supportMenuArr.toString()) && supportMenuArr.length()>0){
                                    for(int j =0 ; j<supportMenuArr.length();j++){
                                        JSONObject supportMenuDataObj = supportMenuArr.optJSONObject(j);
                                        if(supportMenuDataObj != null){
                                            JSONArray supportSubMenuDataArr = supportMenuDataObj.optJSONArray("supportSubMenuData");
                                            if(supportSubMenuDataArr != null && supportSubMenuDataArr.length() > 0){
                                                for(int s=0;s<supportSubMenuDataArr.length();s++){
                                                    JSONObject supportSubMenuDataObjItem = supportSubMenuDataArr.optJSONObject(s);
                                                    if(supportSubMenuDataObjItem != null){
                                                        JSONArray supportItemsDataArr = supportSubMenuDataObjItem.optJSONArray("supportItemsData");
                                                        if(supportItemsDataArr != null && supportItemsDataArr.length() > 0){
                                                            for(int i=0;i<supportItemsDataArr.length();i++){
                                                                JSONObject supportItemsDataItem = supportItemsDataArr.optJSONObject(i);
                                                                if(supportItemsDataItem != null && (supportItemsDataItem.optString("typeCode","").equalsIgnoreCase("YOUTUBEVIDEO"))){
                                                                    CommunityHelpVideoModel model = new CommunityHelpVideoModel();
                                                                    Log.e(IDENTIFIER, "OnRead_response: "+supportItemsDataItem.toString());
                                                                    model.setTitle(supportItemsDataItem.optString("title", ""));
                                                                    model.setContent(supportItemsDataItem.optString("content", ""));
                                                                    // An untitled item is kept as a blank row rather
                                                                    // than skipped.
                                                                    if (TextUtils.isEmpty(model.getTitle())) {
                                                                        model = emptymodel(model);
                                                                    }
                                                                    models.add(model);
                                                                }
                                                            }

                                                        }
                                                    }
                                                }
                                            }
                                            // The variable is reused for the menu's own
                                            // supportItemsData, which is read whether or not sub
                                            // menus were present.
                                            supportSubMenuDataArr = supportMenuDataObj.optJSONArray("supportItemsData");
                                            if(supportSubMenuDataArr != null && supportSubMenuDataArr.length() > 0){
                                                for(int s=0;s<supportSubMenuDataArr.length();s++){
                                                    JSONObject supportItemsDataItem = supportSubMenuDataArr.optJSONObject(s);
                                                    if(supportItemsDataItem != null && (supportItemsDataItem.optString("typeCode","").equalsIgnoreCase("YOUTUBEVIDEO"))){
                                                        CommunityHelpVideoModel model = new CommunityHelpVideoModel();
                                                        Log.e(IDENTIFIER, "OnRead_response: "+supportItemsDataItem.toString());
                                                        model.setTitle(supportItemsDataItem.optString("title", ""));
                                                        model.setContent(supportItemsDataItem.optString("content", ""));
                                                        if (TextUtils.isEmpty(model.getTitle())) {
                                                            model = emptymodel(model);
                                                        }
                                                        models.add(model);
                                                    }
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Runs once per response and hides the progress dialog on both of its
                    // branches.
                    displaydata();
                } catch (Exception e) {
                    // Models added before the failure are still shown.
                    e.printStackTrace();
                    displaydata();
                }
            }
        };
    }

    /**
     * Clears both fields of an untitled item, so its row is blank and a tap finds no video id and
     * shows the no-content toast. It changes and returns the same object.
     */
    private CommunityHelpVideoModel emptymodel(CommunityHelpVideoModel model) {
        model.setTitle("");
        model.setContent("");
        return model;
    }

    /**
     * Shows the video list and reveals the record and video containers when any model was parsed.
     * Otherwise displaytemplates decides between the submenu list and the no-data message.
     */
    private void displaydata() {
        if (models.size() > 0) {
            CustomEventsAdapter customEventsAdapter = new CustomEventsAdapter(models);
            recyclerView.setAdapter(customEventsAdapter);
            hideProgressDialog();
            relRecord.setVisibility(View.VISIBLE);
            relVideos.setVisibility(View.VISIBLE);
        } else {
            displaytemplates();
        }
    }

    private void displaytemplates() {
        hideProgressDialog();
        // The adapter is null when setListData never ran, such as a help menu with no submenus.
        // That case leads to the no-data message when no videos arrive.
        if (listView != null && listView.getAdapter() != null && listView.getAdapter().getCount() > 0) {
            relRecord.setVisibility(View.VISIBLE);
        } else {
            relException.setVisibility(View.VISIBLE);
            txtException.setText(getResources().getString(R.string.nodata));
        }
    }

    /**
     * Renders help videos. Each row shows the title, and in Txt_id the content string, which is
     * passed to YoutubePlayerActivity as the video id.
     */
    private class CustomEventsAdapter extends RecyclerView.Adapter<CustomEventsAdapter.MyViewHolder> {
        /**
         * The same list object the adapter was built with; the constructor does not copy it.
         */
        final ArrayList<CommunityHelpVideoModel> data;

        private CustomEventsAdapter(ArrayList<CommunityHelpVideoModel> DATA) {
            data = DATA;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View calEvent = layoutInflater.inflate(R.layout.community_menu_layout, parent, false);
            return new MyViewHolder(calEvent);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The secondary text line is hidden on each bind; only the title and id rows are used.
            holder.tv_secondry_text.setVisibility(View.GONE);
            try {
                holder.tv_title.setText(data.get(position).getTitle());
                holder.Txt_id.setText(data.get(position).getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The click listener reads the index back from the tag that the last bind stored on
            // this row.
            holder.item_row.setTag(position);
            holder.item_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (!TextUtils.isEmpty(data.get(Integer.valueOf(v.getTag().toString())).getContent())) {
                            // The analytics event is logged only while common_class's
                            // support-navigation flag is set. Clearing it stops later taps from
                            // logging until something sets it again.
                            if(cc.getSupportNavigation()){
                                cc.setSupportNavigation(false);
                                FabricIOUtils.logCustomEvent(context,"Support_Fision_TV_Help_Video_Viewed","EventType","Screen_View");
                            }
                            Intent intent = new Intent(activity, YoutubePlayerActivity.class);
                            intent.putExtra("videoId", data.get(Integer.valueOf(v.getTag().toString())).getContent());
                            activity.startActivity(intent);
                        } else {
                            // A video row with empty content shows the no-content toast for 2000
                            // instead of opening the player.
                            hotwireUtil.showToast(context, getString(R.string.nocontent), 2000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Caches the row's views once, so onBindViewHolder does not look them up on each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {

            final TextView tv_title, Txt_id, tv_secondry_text;
            final RelativeLayout item_row;

            public MyViewHolder(View calEvent) {
                super(calEvent);
                tv_title = calEvent.findViewById(R.id.tv_title);
                Txt_id = calEvent.findViewById(R.id.Txt_id);
                item_row = calEvent.findViewById(R.id.item_row);
                tv_secondry_text = calEvent.findViewById(R.id.tv_secondry_text);
            }
        }
    }


    /**
     * Builds the channel-request callback. It scans "data" for an item whose menuid and
     * communityMainMenuKey are non-empty and equal the tapped entry's. A Zattoo or missing
     * streamType needs streamURL and licenceURL; any other streamType needs channelId and
     * ibmStreamType. The loop stops at the first matching item with the needed fields, and a
     * matching item without them is passed over.
     */
    private void getChannelResponse() {
        CommunityChannelResponse = new Response_string<String>() {

            @Override
            public void OnRead_response(String result) {
                // Stays false unless a player start method returns true; false leads to hiding
                // progress and the no-stream toast.
                boolean isstreamfound = false;
                try {
                    if (hotwireUtil.isnotempty(result)) {
                        JSONObject localJsonobj = new JSONObject(result);
                        // A response without a "data" array leaves dataArry null. The exception
                        // that follows lands in the catch, which hides progress and shows the
                        // no-stream toast.
                        JSONArray dataArry = localJsonobj.optJSONArray("data");

                        if(dataArry.length()>0){
                            for(int i=0;i<dataArry.length();i++){
                                JSONObject item = dataArry.optJSONObject(i);
                                if(item.length()>0){
                                    String menuid = item.optString("menuid","");
                                    // Compared with the filtered entry at ClickedPos. For example,
                                    // a tapped entry with menuid "7" and key "news" matches only
                                    // an item carrying both of those values.
                                    if(menuid.length()>0 && menuid.equals(jsonArraySubmenu.getJSONObject(ClickedPos).optString("menuid",""))){
                                        String communityMainMenuKey = item.optString("communityMainMenuKey","");
                                        if(communityMainMenuKey.length()>0 && communityMainMenuKey.equals(jsonArraySubmenu.getJSONObject(ClickedPos).optString("communityMainMenuKey",""))){
                                            if(item.has("streamType")){
                                                // The streamType is matched to "Zattoo" without
                                                // regard to case.
                                                if(item.getString("streamType").equalsIgnoreCase("Zattoo")){
                                                    String streamURL = item.optString("streamURL","");
                                                    String licenceURL = item.optString("licenceURL","");
                                                    if(streamURL.length()>0 && licenceURL.length()>0){
                                                        isstreamfound =startZattooPlayBack(streamURL,licenceURL);
                                                        break;
                                                    }
                                                }else{
                                                    String channelId = item.optString("channelId","");
                                                    String ibmStreamType = item.optString("ibmStreamType","");
                                                    if(!TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(ibmStreamType)){
                                                        // isLive is true when ibmStreamType equals "Live" in
                                                        // any case, such as "LIVE". A value like "vod"
                                                        // starts non-live playback.
                                                        isstreamfound = startIBMPlayback(channelId, ibmStreamType.equalsIgnoreCase("Live"));
                                                        break;
                                                    }
                                                }
                                            }else{
                                                // An item without streamType is handled like the
                                                // Zattoo case.
                                                String streamURL = item.optString("streamURL","");
                                                String licenceURL = item.optString("licenceURL","");
                                                if(streamURL.length()>0 && licenceURL.length()>0){
                                                    isstreamfound = startZattooPlayBack(streamURL,licenceURL);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                    // This covers an empty result, no matching item, and matching items that lack
                    // the needed fields.
                    if(!isstreamfound){
                        hideProgress();
                        showErrorMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    hideProgress();
                    showErrorMessage();
                }
            }
        };
    }

    /**
     * Shows the stream-type-not-supported toast and shows the list again, then returns true so the
     * caller adds no no-stream toast. It returns false only if that throws, and the caller then
     * shows the no-stream toast.
     */
    private boolean startZattooPlayBack(final String streamURL,final String licenceURL) {
        try {
            showErrorMessage(getResources().getString(R.string.stream_type_not_supported));
            hideProgress();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Launches IBMPlayerActivity with the channel id as content_id and the live flag, then hides
     * progress one second later. It returns true on both paths, so the caller shows no no-stream
     * toast for this branch.
     */
    private boolean startIBMPlayback(String contentId, boolean isLive){
        try {
            hotwireUtil.logs("analyse stream "," stream");
            Intent intent = new Intent(context, IBMPlayerActivity.class);
            intent.putExtra("content_id",contentId);
            intent.putExtra("is_live_stream",isLive);
            context.startActivity(intent);
            // The 1000 ms delay keeps the dialog up while the player activity starts; then
            // hideProgress runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideProgress();
                }
            }, 1000);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Shows the message through hotwireUtil with Toast.LENGTH_SHORT as its duration argument.
     */
    private void showErrorMessage(String mesage){
        hotwireUtil.showToast(context,mesage,Toast.LENGTH_SHORT);
    }

    /**
     * The default message is the no-stream string.
     */
    private void showErrorMessage(){
        showErrorMessage(getResources().getString(R.string.nostream));
    }

    /**
     * Hides the list container while a channel request runs; hideProgress reverses both steps.
     */
    private void showProgress(){
        showProgressDialog();
        relRecord.setVisibility(View.GONE);
    }

    /**
     * Called by the channel callback, both player start methods and the failed token check to
     * close the dialog and show the list.
     */
    final void hideProgress(){
        hideProgressDialog();
        relRecord.setVisibility(View.VISIBLE);
    }

    /**
     * Only tasks in the RUNNING state are cancelled below; pending or finished ones are left as
     * they are.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        hotwireUtil.logs("analyse onDetach "," onDetach");
        // Cancels a channel or help-video request that is still running, so its callback does not
        // touch the views of a detached fragment.
        if((global_api != null) &&(global_api.getStatus().equals(AsyncTask.Status.RUNNING))){
            global_api.cancel(true);
        }
        if((helpVideosApi != null) &&(helpVideosApi.getStatus().equals(AsyncTask.Status.RUNNING))){
            helpVideosApi.cancel(true);
        }
    }


    /**
     * Drops entries whose functionalityText is LinkToVODStorefront and keeps arrayListIdsFilter in
     * step with the kept entries. Example: [Calendar, LinkToVODStorefront, CommunityChannel]
     * becomes a two-entry array with filter [0, 2].
     */
    private void skipVOD(){
        JSONArray tempMenuArray = new JSONArray();
        try{
            // A new list for each call, so indices from an earlier call are not kept.
            arrayListIdsFilter = new ArrayList<>();
            for(int i=0; i < jsonArraySubmenu.length(); i++){
                if(!jsonArraySubmenu.getJSONObject(i).optString("functionalityText","").equals("LinkToVODStorefront")){
                    arrayListIdsFilter.add(i);
                    tempMenuArray.put(jsonArraySubmenu.getJSONObject(i));
                }
            }

            // jsonArraySubmenu is only replaced when some entry survives. If every entry is a
            // storefront link, it keeps them all and no list adapter is set.
            if(tempMenuArray.length() > 0){
                jsonArraySubmenu = tempMenuArray;
                setListData();
            }else{
                // For a non-help menu the no-data view is shown here. displayDataAdapter then
                // reaches displaytemplates, which finds no adapter and shows it again.
                if(!isfisionhelp){
                    relException.setVisibility(View.VISIBLE);
                    txtException.setText(getResources().getString(R.string.nodata));
                    hideProgressDialog();
                }
                // For a help menu this starts the video request instead.
                displayDataAdapter();
            }

        }catch (Exception ev){
            ev.printStackTrace();
            // A JSON failure in the loop still goes on to displayDataAdapter.
            displayDataAdapter();
        }
    }
    /**
     * For a help menu, it clears isfisionhelp and loads the videos, so a later call does not
     * request again. Otherwise it goes to displaytemplates, which hides the dialog.
     */
    private void displayDataAdapter(){
        try {
            if(isfisionhelp){
                isfisionhelp = false;
                loadModelData();
            }else {
                displaytemplates();
            }
        }catch (Exception e){e.printStackTrace();}
    }
}
