/*
 * Shows each task string in its own text row of a RecyclerView, trimmed and with its last
 * character removed. The task list is stored as passed in, so later changes to it appear only
 * after the caller notifies the adapter.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;

import java.util.List;

public class AppointmentTasksAdapter extends RecyclerView.Adapter<AppointmentTasksAdapter.MyViewHolder> {

    private final List<String> mListTask;
    private final Context mContext;

    public AppointmentTasksAdapter(
            Context context, final List<String> taskList) {
        this.mContext = context;
        this.mListTask = taskList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context, not the parent's.
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.task_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Example: " Install modem; " trims to "Install modem;", loses the ";", and trims again to
        // "Install modem".
        try {
            // drop the task's trailing character
            holder.mTVTaskName.setText(mListTask.get(position).trim().substring(0, mListTask.get(position).trim().length() - 1).trim());
        } catch (Exception e) {
            // An empty or whitespace-only task makes substring(0, -1) throw. The exception is
            // logged, and the row keeps whatever text its recycled view already had.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mListTask.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTVTaskName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTVTaskName = itemView.findViewById(R.id.tv_task_name);
        }
    }
}
