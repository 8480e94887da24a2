/*
 * Lists Tve entries by network name using the channel line-up row layout. Only the name view is
 * filled on bind. Each holder registers itself as the click listener of its row in the
 * constructor. A tap logs and toasts the adapter position, then passes the view's tag and that
 * position to AccountListItemClickListener.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.interfaces.AccountListItemClickListener;
import com.cyvafen.fision.responseModels.Tve;

import java.util.List;

public class TveListAdapter extends RecyclerView.Adapter<TveListAdapter.MyViewHolder> {
    private final List<Tve> mTveItemList;
    private final Context mContext;
    private final AccountListItemClickListener mAccountListItemClickListener;


    public TveListAdapter(List<Tve> tveItemList, Context context,
                          AccountListItemClickListener accountListItemClickListener) {
        mTveItemList = tveItemList;
        mContext = context;
        mAccountListItemClickListener = accountListItemClickListener;
    }

    @Override
    public TveListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int rowType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_line_up_list_item, parent, false);

        return new TveListAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final TveListAdapter.MyViewHolder holder,
                                 int position) {
        final Tve tve = mTveItemList.get(position);
        // Only the name is set here. The number and the two icon views keep whatever the inflated
        // layout gives them.
        holder.name.setText(tve.getNetwork());
    }

    @Override
    public int getItemCount() {
        return mTveItemList.size();
    }


    /**
     * Declared as an inner, non-static class so onClick can reach the adapter's context and
     * listener fields.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView number;
        public final TextView name;
        public final ImageView replayIcon;
        public final ImageView hdIcon;


        public MyViewHolder(View view) {
            super(view);
            number = (TextView) view.findViewById(R.id.tv_number);
            name = (TextView) view.findViewById(R.id.tv_name);
            replayIcon = (ImageView) view.findViewById(R.id.replay_icon);
            hdIcon = (ImageView) view.findViewById(R.id.hd_icon);
            // The tag is always 0 here, so the first argument of every callback is 0. The Integer
            // cast in onClick depends on this tag having been set.
            view.setTag(0);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getBindingAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder is
            // no longer bound to this adapter, and that value is passed on unchanged.
            Log.d("item", "onClick" + " " + getBindingAdapterPosition() + " ");
            Toast.makeText(mContext, "" + getBindingAdapterPosition(), Toast.LENGTH_SHORT).show();
            mAccountListItemClickListener.onItemClick(
                    (Integer) v.getTag(),
                    getBindingAdapterPosition());


        }



    }
}
