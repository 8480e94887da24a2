/*
 * Lists What's New announcements. Each row shows a title and a description. It also shows a link
 * title, but only when the announcement has a non-empty link URL. Tapping the link title passes
 * that announcement to the listener given at construction. The row divider is hidden on the last
 * entry and shown on every other row, since holders are reused.
 */
package com.cyvafen.fision.adapter.overview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.WhatsNewAnnouncement.AnnouncementResponse.AnnouncementData;

import java.util.ArrayList;

public class WhatsNewAdapter extends RecyclerView.Adapter<WhatsNewAdapter.MyViewHolder> {

    private final Context mContext;
    private final ArrayList<AnnouncementData> mList;
    /**
     * This field is public and can be reassigned after construction. Each onBindViewHolder call
     * passes its current value to the holder.
     */
    public WhatsNewAnnouncementInterface listener;

    public WhatsNewAdapter(final Context mContext, ArrayList<AnnouncementData> announcement , final WhatsNewAnnouncementInterface itemClickListener) {
        this.mContext = mContext;
        this.mList = announcement;
        this.listener = itemClickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.whatsnew_list_item, parent, false));
    }

    public interface WhatsNewAnnouncementInterface{
        void onItemClick(AnnouncementData announcement);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // bind sets the text, the link visibility and the click handler, so everything the row
        // shows comes from this one call.
        holder.bind(mList.get(position),listener);
        // The divider is set both ways because a recycled holder may have been the last row
        // earlier.
        if (position == mList.size()-1){
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 instead of throwing, and so does an empty list. In both cases there
        // is no row to bind.
        if (mList!=null && mList.size()>0)
            return mList.size();
        else
            return 0;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final TextView description;
        private final TextView linkTitle;
        private final FrameLayout line;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.announcementTitle);
            description = itemView.findViewById(R.id.announcementDescription);
            linkTitle = itemView.findViewById(R.id.linkTitle);
            line = itemView.findViewById(R.id.line);
        }

        /**
         * This fills the row from one announcement and rewires the link click every time the
         * holder is rebound.
         */
        public void bind(final AnnouncementData item, final WhatsNewAnnouncementInterface listener){
              title.setText(item.getAnnouncementTitle());
              description.setText(item.getAnnouncementDescription());
              // Only an exactly empty URL hides the link, so a whitespace-only URL still shows it.
              // A null URL makes this call throw NullPointerException.
              if (!item.getAnnouncementLinkUrl().equalsIgnoreCase("")){
                  linkTitle.setText(item.getAnnouncementLinkTitle());
                  linkTitle.setVisibility(View.VISIBLE);
              }else {
                  linkTitle.setVisibility(View.GONE);
              }
              // The handler is attached even when the link title is GONE. A GONE view receives no
              // taps, so it only fires while the link is shown.
              linkTitle.setOnClickListener(view -> listener.onItemClick(item));
        }
    }

}
