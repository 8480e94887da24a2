/*
 * Builds a vertical list of community videos from a JSON menu cached in shared preferences, and
 * opens the tapped video in YoutubePlayerActivity. onCreateView fetches the preferences. initView
 * then parses the cached object's "submenus" array, AddVideoList turns each entry into a row model
 * in listCommunityModels, and SetAdapter binds that list with this fragment as the click listener.
 * Any failure along this path hides the list and shows the Rel_exception layout instead. Tapping a
 * row that has no URL shows an alert dialog rather than starting the player.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.YoutubePlayerActivity;
import com.cyvafen.fision.adapter.VideoListAdapter;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.model.VideoListCommunityModel;
import com.cyvafen.fision.util.FabricIOUtils;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class VideoFragmentCommunity extends BaseFragment implements VideoListAdapter.MyvideoClick {
    public static final String IDENTIFIER = VideoFragmentCommunity.class.getName();

    public ArrayList<VideoListCommunityModel> listCommunityModels = new ArrayList<>();
    /**
     * Stays null when the cached JSON is absent or has no "submenus" key; AddVideoList then throws
     * on length() and its catch shows the exception layout.
     */
    private JSONArray jsonArraySubmenu;
    private RecyclerView recyclerView;
    private RelativeLayout Rel_exception;
    private Context context;
    /**
     * Stays null when onCreateView finds no host activity; initView then throws at prefs.contains
     * and its catch shows the exception layout.
     */
    private SharedPreferences prefs = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videolistlayout, container, false);
        context = getActivity();
        if (context != null) {
            prefs = context.getSharedPreferences(
                    "ComonData", Context.MODE_PRIVATE);
        }
        initView(view);

        return view;
    }

    public void initView(View view) {
        try {
            recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);
            Rel_exception = view.findViewById(R.id.Rel_exception);
            // The cached string is parsed only when the key exists, so a first run without cached
            // data leaves jsonArraySubmenu null instead of failing to parse an empty string.
            if (prefs.contains("CMM_JsonObj")) {
                JSONObject jsonObj = new JSONObject(prefs.getString("CMM_JsonObj", ""));
                if (jsonObj.has("submenus")) {
                    jsonArraySubmenu = jsonObj.getJSONArray("submenus");
                }
            }
            Log.e(IDENTIFIER, "initView: menus " + (jsonArraySubmenu != null ? jsonArraySubmenu.length() : 0));
            AddVideoList();
        }catch (Exception e){
            e.printStackTrace();
            Rel_exception.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Creates a fresh adapter and layout manager on each call; the adapter gets the shared list
     * and this fragment, so row taps come back through IvideoClick.
     */
    private void SetAdapter() {
        Rel_exception.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        VideoListAdapter listAdapter = new VideoListAdapter(listCommunityModels, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(listAdapter);
    }

    private void AddVideoList() {
        try {
            // Clearing first keeps a repeated call from appending a second copy of every row.
            listCommunityModels.clear();
            for (int i = 0; i < jsonArraySubmenu.length(); i++) {
                VideoListCommunityModel videoListCommunityModel = new VideoListCommunityModel();
                // The inner catch keeps one bad entry from aborting the whole list, and the model
                // is still added afterwards, so the row count always equals the array length; an
                // entry without "name" throws before any setter runs and is added with nothing
                // set.
                try {
                    // An entry without "vodURL" keeps this empty string, which IvideoClick treats
                    // as no video and answers with the error popup.
                    String vodURL = "";
                    if (jsonArraySubmenu.getJSONObject(i).has("vodURL")) {
                        vodURL = jsonArraySubmenu.getJSONObject(i).getString("vodURL");
                    }
                    videoListCommunityModel.setTitle(jsonArraySubmenu.getJSONObject(i).getString("name"));
                    videoListCommunityModel.setContent(vodURL);
                    // The same vodURL serves as both the playable content and the thumbnail
                    // source.
                    videoListCommunityModel.setThumbnail(vodURL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listCommunityModels.add(videoListCommunityModel);
            }
            Log.e(IDENTIFIER, "AddVideoList: " + (listCommunityModels != null ? listCommunityModels.size() : 0));
            // An empty submenus array produces no rows, so the exception layout is shown instead
            // of a blank list.
            if (listCommunityModels != null && listCommunityModels.size() > 0) {
                SetAdapter();
            } else {
                Rel_exception.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Rel_exception.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void IvideoClick(VideoListCommunityModel videoListCommunityModel) {
        try {
            // A null content would throw here; the catch below swallows it, so the tap does
            // nothing.
            if (videoListCommunityModel.getContent().isEmpty()) {
                showErrorPopup();
                return;
            }
            Intent intent = new Intent(activity, YoutubePlayerActivity.class);
            // The row's content, which is the entry's vodURL, reaches the player under the
            // "videoId" extra.
            intent.putExtra("videoId", videoListCommunityModel.getContent());
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("VideoId", videoListCommunityModel.getContent());
            tempMap.put("VideoName", videoListCommunityModel.getTitle());
            // The same ID and the row title are logged as an analytics event before the player
            // starts.
            FabricIOUtils.logCustomEvent(context, "Community_VOD_Event_Youtube", tempMap);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorPopup() {
        try {
            // Any failure while building or showing the dialog is printed and swallowed, leaving
            // the fragment as it was.
            HotwireUtil.getInstance().createContinueWatchingDialog(getActivity(), 70001,
                    null, "Alert!", getString(R.string.no_video_url_provided),
                    getString(R.string.ok), getString(R.string.cancel),
                    false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
