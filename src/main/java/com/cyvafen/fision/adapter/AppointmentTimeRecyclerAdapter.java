/*
 * Shows a flat list of appointment records, where each record's itemType picks a date header (0),
 * a "none of these times" footer (2) or a selectable time slot (any other value). getItemViewType
 * turns itemType into a view type, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the whole list to the holder, which reads its own entry by adapter
 * position. Tapping a slot passes that record to the listener. The footer's button shows a stored
 * scheduling number, or a customer care number when none is stored, and asks for confirmation
 * before opening the dialer. The list is kept by reference, so the caller's list is the adapter's
 * data.
 */
package com.cyvafen.fision.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.custom_views.HotwireButton;
import com.cyvafen.fision.interfaces.DialogButtonClickListener;
import com.cyvafen.fision.response_models_v2.ShowAvailableAppointmentsResponse;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.ArrayList;

public class AppointmentTimeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types returned by getItemViewType; they are separate from the record's itemType values,
     * which are mapped onto them there.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Shared by the adapter and its inner holders; every holder indexes into this same list.
     */
    private final ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList;
    private final AppointmentTimeItemClickListener appointmentTimeItemClickListener;
    private final Context context;

    public AppointmentTimeRecyclerAdapter(final Context context, final ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList, final AppointmentTimeItemClickListener appointmentTimeItemClickListener) {
        this.context = context;
        this.availableServiceTimeDataList = availableServiceTimeDataList;
        this.appointmentTimeItemClickListener = appointmentTimeItemClickListener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // getItemViewType only yields these three values, so the final null return is not reached
        // by this adapter's own view types.
        if (viewType == TYPE_HEADER) {
            return new ViewHolderHeader(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_appointment_header, parent, false));
        } else if (viewType == TYPE_ITEM) {
            return new ViewHolderItem(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_schedule_appointment_time_slot, parent, false));
        } else if (viewType == TYPE_FOOTER) {
            return new ViewHolderFooter(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_none_of_time_available, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // Each holder receives the full list and picks its entry with getAdapterPosition, not with
        // the position argument.
        if (holder instanceof ViewHolderItem) {
            ((ViewHolderItem) holder).addItem(availableServiceTimeDataList);
        } else if (holder instanceof ViewHolderHeader) {
            ((ViewHolderHeader) holder).addHeader(availableServiceTimeDataList);
        } else if (holder instanceof ViewHolderFooter) {
            ((ViewHolderFooter) holder).addFooter();
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so getItemViewType and binding are never asked
        // for a position.
        if (availableServiceTimeDataList != null && availableServiceTimeDataList.size() > 0) {
            return availableServiceTimeDataList.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(final int position) {
        // Example: itemType 0 gives TYPE_HEADER, 2 gives TYPE_FOOTER, and 1 or 3 both fall through
        // to TYPE_ITEM.
        if (availableServiceTimeDataList.get(position).itemType == 0) {
            return TYPE_HEADER;
        } else if (availableServiceTimeDataList.get(position).itemType == 2) {
            return TYPE_FOOTER;
        } else {
            return TYPE_ITEM;
        }
    }

    /**
     * Inner (non-static) so the click handler can reach the adapter's list and listener.
     */
    class ViewHolderItem extends RecyclerView.ViewHolder {
        TextView tvTime;

        public ViewHolderItem(@NonNull final View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.txt_schedule_appointment_time_slot);
            // Set once per holder; the position is read when the click happens, so a recycled
            // holder reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (appointmentTimeItemClickListener != null) {
                        appointmentTimeItemClickListener.onAppointmentTimeItemClick(availableServiceTimeDataList.get(getAdapterPosition()));
                    }
                }
            });
        }

        public void addItem(final ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList) {
            // Formats the slot's from and to values into one time-range string, passing true as
            // the formatter's flag.
            tvTime.setText(HotwireUtil.getInstance().scheduledFromToTime(availableServiceTimeDataList.get(getAdapterPosition()).fromDate, availableServiceTimeDataList.get(getAdapterPosition()).toDate, true));

        }
    }

    /**
     * Static because it needs nothing from the adapter; day name and date are both taken from
     * fromDate.
     */
    static class ViewHolderHeader extends RecyclerView.ViewHolder {
        TextView tvDate, tvDayOfWeek;

        public ViewHolderHeader(@NonNull final View itemView) {
            super(itemView);
            tvDayOfWeek = itemView.findViewById(R.id.txt_day_time_appointment_header);
            tvDate = itemView.findViewById(R.id.txt_date_time_appointment_header);
        }

        public void addHeader(final ArrayList<ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData> availableServiceTimeDataList) {
            tvDayOfWeek.setText(HotwireUtil.getInstance().getDayOfWeek(availableServiceTimeDataList.get(getAdapterPosition()).fromDate));
            tvDate.setText(HotwireUtil.getInstance().getAppointmentDateString(availableServiceTimeDataList.get(getAdapterPosition()).fromDate));
        }
    }

    /**
     * Inner so it can use the adapter's context; all footer content is set up here in the
     * constructor.
     */
    class ViewHolderFooter extends RecyclerView.ViewHolder {
        ViewHolderFooter(final View view) {
            super(view);
            String surveySchedulingNumber;
            HotwireButton btnCallCustomerCare=view.findViewById(R.id.btn_call_customer_care);
            // An empty stored scheduling number falls back to the customer care number; both are
            // requested in the brace format.
            if (new HotwireSharedPreference(context).getSurveySchedulingNumber().length() == 0) {
                surveySchedulingNumber = HotwireUtil.getInstance().getCustomerCareNumber(context, "FORMAT_TYPE_BRACE");
            } else {
                surveySchedulingNumber = HotwireUtil.getInstance().formatCustomerCareNumber(new HotwireSharedPreference(context).getSurveySchedulingNumber(), "FORMAT_TYPE_BRACE");
            }

            btnCallCustomerCare.setText(String.format(context.getResources().getString(R.string.call_to_number), surveySchedulingNumber));

            // Final copy so the anonymous listeners below can capture the chosen number.
            final String finalSurveySchedulingNumber = surveySchedulingNumber;
            btnCallCustomerCare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // When telephonyChecker returns false the tap does nothing.
                    if (HotwireUtil.getInstance().telephonyChecker(context)) {
                        HotwireUtil.getInstance().createDialogNew(context, 432, new DialogButtonClickListener() {
                            @Override
                            public void onPositiveButtonClick(final int dialogType, final DialogInterface dialog) {
                                dialog.dismiss();
                                // The number shown in the dialog is not passed here; openDialer
                                // receives only the context.
                                HotwireUtil.getInstance().openDialer(context);
                            }

                            @Override
                            public void onNegativeButtonClick(final int dialogType, final DialogInterface dialog) {
                                dialog.dismiss();
                            }
                        }, context.getString(R.string.open_dialer), context.getString(R.string.call_to_number_title) + " " + finalSurveySchedulingNumber, R.string.yes, R.string.cancel, true).show();
                    }
                }
            });

        }

        /**
         * Nothing to bind per position, since the footer's text and click handling were fixed at
         * construction.
         */
        public void addFooter() {
        }
    }

    /**
     * Receives the tapped time-slot record itself rather than its position.
     */
    public interface AppointmentTimeItemClickListener {
        void onAppointmentTimeItemClick(ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData availableServiceTimeData);
    }
}
