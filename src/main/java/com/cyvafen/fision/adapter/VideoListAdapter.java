/*
 * Shows a list of video titles, one row per VideoListCommunityModel. A tap on a row is reported to
 * MyvideoClick with that row's model. A null or empty list yields zero rows.
 */
package com.cyvafen.fision.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.VideoListCommunityModel;

import java.util.ArrayList;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.Viewholder> {

    private final ArrayList<VideoListCommunityModel> videoListCommunityModels;
    private final MyvideoClick ImyvideoClick;

    public VideoListAdapter(ArrayList<VideoListCommunityModel> videoListCommunityModels, MyvideoClick myvideoClick) {
        this.videoListCommunityModels = videoListCommunityModels;
        ImyvideoClick = myvideoClick;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_videolist, viewGroup, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(Viewholder viewholder, final int position) {

        // getItemCount already returns 0 for a null or empty list, so this guard only repeats that
        // check before indexing.
        if (videoListCommunityModels != null && videoListCommunityModels.size() > 0) {

            viewholder.textView.setText(videoListCommunityModels.get(position).getTitle());
            // The listener captures the position from this bind and reads the model at that index
            // again when the row is tapped.
            viewholder.rl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImyvideoClick.IvideoClick(videoListCommunityModels.get(position));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing, so the adapter can be built before
        // any data exists.
        if (videoListCommunityModels != null && videoListCommunityModels.size() > 0) {

            return videoListCommunityModels.size();
        }
        return 0;
    }

    public static class Viewholder extends RecyclerView.ViewHolder {
        TextView textView;
        RelativeLayout rl_parent;

        public Viewholder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_title);
            rl_parent = (RelativeLayout) itemView.findViewById(R.id.rl_parent);
        }
    }

    /**
     * Callback through which the host receives the tapped video model.
     */
    public interface MyvideoClick {
        void IvideoClick(VideoListCommunityModel videoListCommunityModel);
    }
}
