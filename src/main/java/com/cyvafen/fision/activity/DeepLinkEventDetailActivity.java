/*
 * Fetches one event asynchronously and converts the response into the stored event object that the
 * details screen reads. onCreate builds the request, Global_Api hands the response text to
 * onEvent, and onEvent writes SharedPreferences and starts the dashboard host, finishing the
 * activity in every case.
 */
package com.cyvafen.fision.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.R;
import com.cyvafen.fision.fragment_new.dashboard.community_new.Community_Event_Details;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.util.HotwireSharedPreference;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Opens a community event from a deep link (extra EventDeepLinkId, the event id): fetches the
 * event, stores it the way the calendar list does for the details screen (CMM_Sub_menu_Event_JsonObj
 * with EventDate and isPastEvent) and opens Community_Event_Details; an unknown event opens
 * nothing. Either way this screen closes.
 */
public class DeepLinkEventDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A bare progress bar is the whole layout, shown until the response arrives.
        setContentView(new ProgressBar(this));
        String eventId = getIntent().getStringExtra("EventDeepLinkId");
        common_class cc = new common_class(this);
        // A missing extra puts the text "null" into the path.
        String url = cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/getMobileCalenderEventDetails/"
                + eventId + "/" + cc.getComm_lang();
        new Global_Api(url, new HotwireSharedPreference(this).getAccessToken(), this::onEvent).execute();
    }

    private void onEvent(String response) {
        try {
            // A parse failure, or data without eventid, throws here and skips straight to
            // finish().
            JSONObject data = new JSONObject(response).getJSONObject("data");
            JSONObject event = new JSONObject();
            event.put("eventid", data.getString("eventid"));
            event.put("eventname", data.optString("eventname"));
            event.put("startTime", data.optString("startTime"));
            event.put("endTime", data.optString("endTime"));
            event.put("EventDate", data.optString("date"));
            // The date and end time are joined and parsed as MM/dd/yyyy hh:mm a with a US locale;
            // an unparsable pair throws, so no event opens.
            Date end = new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).parse(data.optString("date") + " " + data.optString("endTime"));
            // An event counts as past only once its end, not its start, is before the current
            // time.
            event.put("isPastEvent", end != null && end.getTime() < System.currentTimeMillis());
            // apply() updates the in-memory preferences at once, so the details screen started
            // next can already read the event.
            getSharedPreferences("ComonData", Context.MODE_PRIVATE).edit()
                    .putString("CMM_Sub_menu_Event_JsonObj", event.toString()).apply();
            Intent intent = new Intent(this, DashBoardInnerActivity.class);
            intent.putExtra("fragment_to_open", Community_Event_Details.IDENTIFIER);
            intent.putExtra("toolBarTitle", getString(R.string.txt_event_detail));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after success and after any exception, so this screen never stays open.
        finish();
    }
}
