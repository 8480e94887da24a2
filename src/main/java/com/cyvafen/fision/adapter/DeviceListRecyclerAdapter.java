/*
 * Binds a list of DeviceModel entries to rows that show the device name, a front picture fetched
 * with Picasso, and an alert icon. A device whose name is empty gets a numbered label the first
 * time it is bound, and that label is written back into the model. Row clicks go, with the adapter
 * position, to the listener given through setOnRecyclerViewItemClickListener. That listener has to
 * be set before any row can be clicked, because the click handler calls it without a check.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.model.DeviceModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DeviceListRecyclerAdapter extends RecyclerView.Adapter<DeviceListRecyclerAdapter.DeviceListViewHolder> {
    private static final String  TAG = "DeviceListRecyclerAdapter";
    private final Context context;
    private final ArrayList<DeviceModel> deviceList;
    /**
     * Counts the labels handed out so far. It lives as long as the adapter and is never reset, so
     * the numbering keeps rising across binds.
     */
    private int boxCount = 0;
    private RecyclerViewItemClickListener recyclerViewItemClickListener;

    public DeviceListRecyclerAdapter(Context context, ArrayList<DeviceModel> deviceList) {
        this.context = context;
        this.deviceList = deviceList;
    }

    @Override
    public DeviceListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_row_device_list, parent, false);
        return new DeviceListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DeviceListViewHolder holder, final int position) {
        String deviceName = deviceList.get(position).getName();
        // Only an empty name is relabelled; a null name is left as it is. Writing the label back
        // means later rebinds of the row see a non-empty name, so the count is not raised again.
        // Example: the first two empty names become the txt_box text followed by 1, then by 2.
        if (deviceName != null && deviceName.length() == 0) {
            boxCount++;
            deviceName = context.getString(R.string.txt_box) + boxCount;
            deviceList.get(position).setName(deviceName);
        }
        holder.tvDeviceName.setText(deviceList.get(position).getName());
        // The placeholder drawable is shown in the image view while the picture loads.
        Picasso.get().load(deviceList.get(position).getFrontPictureUrl()).placeholder(R.drawable.device_place_holder).into(holder.ivDeviceFrontImage);

        // The alert icon marks unpaired devices. It is hidden again for paired ones because
        // holders are reused between rows.
        if (!deviceList.get(position).isPaired()) {
            holder.ivIsPairedIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIsPairedIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (deviceList != null) {
            return deviceList.size();
        }
        return 0;
    }

    /**
     * Interface for Adapter Item click event
     */
    public interface RecyclerViewItemClickListener {
        void onRecyclerItemClick(View recylerView, int position);
    }

    /**
     * View Holder Class for Recycler View
     */
    class DeviceListViewHolder extends RecyclerView.ViewHolder {
        TextView tvDeviceName;
        ImageView ivIsPairedIcon;
        ImageView ivDeviceFrontImage;

        DeviceListViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivIsPairedIcon = itemView.findViewById(R.id.alert_icon);
            ivDeviceFrontImage = itemView.findViewById(R.id.device_image_front);
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    recyclerViewItemClickListener.onRecyclerItemClick(v, getAdapterPosition());
                }
            });
        }
    }

    /**
     * Recycler View item click listener
     */
    public void setOnRecyclerViewItemClickListener(RecyclerViewItemClickListener recyclerViewItemClickListener) {
        this.recyclerViewItemClickListener = recyclerViewItemClickListener;
    }
}
