/*
 * Builds a filtered view over a shared cache. On every resume, loadMessages reparses the inbox
 * JSON, keeps the entries whose messageTriggeredBy equals this tab's type, and refreshes the inner
 * adapter, which reads the same messages list. Row taps go through openMessage, so the position
 * passed on is an index into the filtered list, not into the full inbox.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.DashBoardInnerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * One tab of the community inbox (MessagesFragmentV2): the messages of one type ("H" or "P", the
 * argument COMMUNITY_MESSAGE_TYPE) from the inbox that MessagesFragmentV2 cached in common_class,
 * newest first as cached. A tap stores the message's type, position and id in the "ComonData"
 * preferences (which the details screen reads first) and opens MessagesDetailsFragmentV3.
 */
public class MessagesListFragmentV2 extends BaseFragment {

    public static final String IDENTIFIER = MessagesListFragmentV2.class.getName();
    public static final String IDENTIFIER_TAG = MessagesListFragmentV2.class.getSimpleName();

    /**
     * Shared with MessagesAdapter; only loadMessages changes it, clearing and refilling it in
     * full.
     */
    private final ArrayList<JSONObject> messages = new ArrayList<>();
    private String messageType = "H";
    private RecyclerView recyclerView;
    private View relException;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing argument keeps "H"; the type must match messageTriggeredBy exactly, case
            // included.
            messageType = getArguments().getString("COMMUNITY_MESSAGE_TYPE", "H");
        }
        View view = inflater.inflate(R.layout.messages_list_fragment_v2, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        relException = view.findViewById(R.id.Rel_exception);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new MessagesAdapter());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume, not just once, lets the list follow changes to the cached
        // inbox after the details screen closes.
        loadMessages();
    }

    /** Reads the cached inbox again (MessagesFragmentV2 refreshes it on every resume). */
    private void loadMessages() {
        messages.clear();
        try {
            // An empty or malformed cache makes this throw; the catch leaves the list empty, so
            // the empty-state view is shown instead.
            JSONObject inbox = new JSONObject(new common_class(requireContext()).getCommunityMessages());
            JSONArray list = inbox.getJSONObject("data").getJSONArray("messageTOList");
            for (int i = 0; i < list.length(); i++) {
                if (messageType.equals(list.getJSONObject(i).optString("messageTriggeredBy"))) {
                    messages.add(list.getJSONObject(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole list is rebound because it was rebuilt from scratch.
        recyclerView.getAdapter().notifyDataSetChanged();
        relException.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(messages.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openMessage(int position) {
        JSONObject message = messages.get(position);
        SharedPreferences prefs = requireContext().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        // apply() updates the in-memory preferences at once and writes to disk later, so the
        // details screen sees the values when it starts; the same values also travel as intent
        // extras. A message without an id stores 0, as optInt returns.
        prefs.edit().putString("COMMUNITY_MESSAGE_TYPE", messageType)
                .putInt("COMMUNITY_MESSAGE_POSITION", position)
                .putInt("message_id", message.optInt("id"))
                .apply();
        Intent intent = new Intent(getActivity(), DashBoardInnerActivity.class);
        intent.putExtra("fragment_to_open", MessagesDetailsFragmentV3.IDENTIFIER);
        intent.putExtra("toolBarTitle", message.optString("subject"));
        intent.putExtra("COMMUNITY_MESSAGE_TYPE", messageType);
        intent.putExtra("COMMUNITY_MESSAGE_POSITION", position);
        intent.putExtra("message_id", message.optInt("id"));
        startActivity(intent);
    }

    /** "MM/dd/yyyy hh:mm a": today's messages show the time, older ones the month and day. */
    private static String displayDate(String date) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US);
            Date d = in.parse(date);
            // Today is decided by comparing the first ten characters, the MM/dd/yyyy part, with
            // today's date in the device's time zone; a string that fails to parse has already
            // returned "".
            boolean today = new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date()).equals(date.substring(0, 10));
            // Locale.US keeps the AM/PM marker and the month abbreviation in English whatever the
            // device language; today's entries show hours and minutes, older ones the abbreviated
            // month and two-digit day.
            return new SimpleDateFormat(today ? "hh:mm a" : "MMM dd", Locale.US).format(d);
        } catch (Exception e) {
            // Any parse failure shows an empty date label instead of failing the row.
            return "";
        }
    }

    private class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.Row> {

        @NonNull
        @Override
        public Row onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.messages_list_item_v2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Row holder, int position) {
            JSONObject message = messages.get(position);
            holder.title.setText(message.optString("msgfrom"));
            holder.message.setText(message.optString("subject"));
            holder.date.setText(displayDate(message.optString("date")));
            // A missing read flag counts as unread: the sender is bold and the unread mark is
            // shown.
            boolean read = message.optBoolean("read");
            holder.title.setTypeface(null, read ? Typeface.NORMAL : Typeface.BOLD);
            // INVISIBLE rather than GONE keeps the mark's space, so read and unread rows line up.
            holder.unread.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
            // The priority mark shows only for priority "H", in any case; GONE removes its space.
            holder.priority.setVisibility("H".equalsIgnoreCase(message.optString("priority")) ? View.VISIBLE : View.GONE);
            // The position is read when the row is tapped, not captured at bind time, so it
            // follows the row if the list shifts.
            holder.itemView.setOnClickListener(v -> openMessage(holder.getBindingAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        class Row extends RecyclerView.ViewHolder {
            final TextView title, message, date;
            final View unread, priority;

            Row(View view) {
                super(view);
                title = view.findViewById(R.id.txt_title);
                message = view.findViewById(R.id.txt_message);
                date = view.findViewById(R.id.txt_date);
                unread = view.findViewById(R.id.img_unread);
                priority = view.findViewById(R.id.img_priority);
            }
        }
    }
}
