/*
 * Sets up a RecyclerView adapter for community Message rows. getItemCount reports zero, so the
 * list shows no rows. RecyclerView then never has a position to create or bind a holder for.
 */
package com.cyvafen.fision.adapter.community;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.response_models_v2.community.Message;

import java.util.ArrayList;

public class MessagesViewAdapter extends RecyclerView.Adapter<MessagesViewAdapter.MessagesViewHolder> {
    ArrayList<Message> messageArrayList = new ArrayList<>();

    @NonNull
    @Override
    public MessagesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MessagesViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return 0;
    }

    /**
     * The holder only wraps the row view and keeps no references to its child views.
     */
    static class MessagesViewHolder extends RecyclerView.ViewHolder {

        public MessagesViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
