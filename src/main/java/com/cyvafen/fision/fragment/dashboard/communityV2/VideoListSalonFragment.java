/*
 * Shows a single salon video as a one-row list built from a JSON object passed in the fragment
 * arguments, and opens it in YoutubePlayerActivity when tapped. initView finds the views, hides
 * the title, and parses the "Salon_Object" argument. AddVideoList then turns that object into one
 * row model, and SetAdapter binds it with this fragment as the click listener. A missing argument,
 * bad JSON or a missing "name" hides the list and shows the Rel_exception layout. Click handling
 * and the no-URL alert match VideoFragmentCommunity.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import org.json.JSONObject;

public class VideoListSalonFragment extends BaseFragment implements VideoListAdapter.MyvideoClick {

    /**
     * Only AddVideoList changes this list, and it clears it before each add.
     */
    private final ArrayList<VideoListCommunityModel> listCommunityModels = new ArrayList<>();
    private RecyclerView recyclerView;
    private RelativeLayout Rel_exception;
    /**
     * Parsed from the "Salon_Object" argument in initView and read only by AddVideoList.
     */
    private JSONObject jsonObject;
    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.videolistlayout, container, false);
        context = getActivity();
        initView(view);

        return view;
    }

    public void initView(View view) {

        recyclerView = (RecyclerView) view.findViewById(R.id.rv_video);

        // Hide title
        TextView title = (TextView) view.findViewById(R.id.videos_title);
        title.setVisibility(View.GONE);

        Rel_exception = (RelativeLayout) view.findViewById(R.id.Rel_exception);

        try {
            // A null getArguments() makes this line throw, and a missing "Salon_Object" key yields
            // null, which the JSONObject constructor rejects; both cases land in the catch below.
            String jsonDataSalonObject = getArguments().getString("Salon_Object");
            jsonObject = new JSONObject(jsonDataSalonObject);
            AddVideoList();
        } catch (Exception e) {
            e.printStackTrace();
            Rel_exception.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new adapter and layout manager per call; the adapter reads the same final list and
     * reports taps back through IvideoClick.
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
            VideoListCommunityModel videoListCommunityModel = new VideoListCommunityModel();
            String url = "";
            // Without "vodURL" the URL stays empty, and IvideoClick then answers a tap with the
            // error popup instead of starting the player.
            if (jsonObject.has("vodURL")) {
                url = jsonObject.getString("vodURL");
            }
            // A missing "name" throws before the list is touched, so the catch shows the exception
            // layout and leaves any earlier row in place.
            videoListCommunityModel.setTitle(jsonObject.getString("name"));
            videoListCommunityModel.setContent(url);
            // The one URL is used both as the playable content and as the thumbnail source.
            videoListCommunityModel.setThumbnail(url);

            // The list is final and is cleared first, so it always holds exactly one row.
            listCommunityModels.clear();
            listCommunityModels.add(videoListCommunityModel);
            SetAdapter();

        } catch (Exception e) {
            e.printStackTrace();
            Rel_exception.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void IvideoClick(VideoListCommunityModel videoListCommunityModel) {
        try {
            // A null content throws here and is swallowed by the catch, so the tap has no effect.
            if (videoListCommunityModel.getContent().isEmpty()) {
                showErrorPopup();
                return;
            }
            Intent intent = new Intent(activity, YoutubePlayerActivity.class);
            // The vodURL string is sent to the player as the "videoId" extra, and below it is
            // logged together with the title as an analytics event.
            intent.putExtra("videoId", videoListCommunityModel.getContent());
            HashMap<String, String> tempMap = new HashMap<>();
            tempMap.put("VideoId", videoListCommunityModel.getContent());
            tempMap.put("VideoName", videoListCommunityModel.getTitle());
            FabricIOUtils.logCustomEvent(context, "Community_VOD_Event_Youtube", tempMap);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showErrorPopup() {
        try {
            // Builds the alert with the no-URL message and OK/Cancel labels; any failure while
            // building or showing it is printed and swallowed.
            HotwireUtil.getInstance().createContinueWatchingDialog(getActivity(),
                    70001, null, "Alert!", getString(R.string.no_video_url_provided),
                    getString(R.string.ok), getString(R.string.cancel),
                    false).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
