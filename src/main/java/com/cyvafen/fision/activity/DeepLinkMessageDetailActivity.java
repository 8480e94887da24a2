/*
 * Resolves a deep-linked message id into what the details screen expects: the cached, date-sorted
 * inbox plus the message's type and its position within that type. onCreate validates the id and
 * picks the account. Global_Api then passes the inbox text to onInbox, which stores that state and
 * starts the dashboard host before finishing.
 */
package com.cyvafen.fision.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesDetailsFragmentV3;
import com.cyvafen.fision.network.Global_Api;
import com.cyvafen.fision.util.HotwireSharedPreference;
import com.cyvafen.fision.util.HotwireUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Opens a community message from a deep link (extra MessageDeepLinkId, the message id): loads the
 * inbox (of the MR subscriber id, or the MDU id without TV services) into the cache the message
 * screens read, stores the message's type, position and id as the inbox list does, and opens
 * MessagesDetailsFragmentV3; a message not in the inbox opens nothing. Either way this screen
 * closes.
 */
public class DeepLinkMessageDetailActivity extends AppCompatActivity {

    /**
     * Parsed in onCreate and compared with each inbox entry's id in onInbox.
     */
    private int messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        try {
            // String.valueOf keeps trim() from failing on a missing extra; the resulting text
            // "null" then fails to parse and closes the screen.
            messageId = Integer.parseInt(String.valueOf(getIntent().getStringExtra("MessageDeepLinkId")).trim());
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        HotwireSharedPreference sp = new HotwireSharedPreference(this);
        common_class cc = new common_class(this);
        String account = cc.getMrSubIdCommunity();
        // The MDU id replaces the community subscriber id only when TV services are off and an MDU
        // id is present.
        if (!HotwireUtil.isTVServicesEnabled(sp) && !TextUtils.isEmpty(sp.getMduId())) {
            account = sp.getMduId();
        }
        String url = cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/getMessageInbox?accountId=" + account;
        new Global_Api(url, sp.getAccessToken(), this::onInbox).execute();
    }

    private void onInbox(String response) {
        try {
            // The sorted object is both searched and cached, so the position counted below refers
            // to the same order the cache holds.
            JSONObject inbox = HotwireUtil.getInstance().messagesDateSorting(new JSONObject(response));
            JSONArray list = inbox.getJSONObject("data").getJSONArray("messageTOList");
            for (int i = 0; i < list.length(); i++) {
                // optInt gives 0 for an entry without an id.
                if (list.getJSONObject(i).optInt("id") != messageId) continue;
                String type = list.getJSONObject(i).optString("messageTriggeredBy");
                int position = 0;
                // Position counts the earlier messages of the same trigger type. If entries 0 and
                // 2 share entry 3's type and entry 1 differs, the position is 2.
                for (int j = 0; j < i; j++) {
                    if (type.equals(list.getJSONObject(j).optString("messageTriggeredBy"))) position++;
                }
                new common_class(this).setCommunityMessages(inbox.toString());
                getSharedPreferences("ComonData", Context.MODE_PRIVATE).edit()
                        .putString("COMMUNITY_MESSAGE_TYPE", type)
                        .putInt("COMMUNITY_MESSAGE_POSITION", position)
                        .putInt("message_id", messageId).apply();
                Intent intent = new Intent(this, DashBoardInnerActivity.class);
                intent.putExtra("fragment_to_open", MessagesDetailsFragmentV3.IDENTIFIER);
                intent.putExtra("toolBarTitle", list.getJSONObject(i).optString("subject"));
                startActivity(intent);
                // Stops at the first match, so a duplicate id later in the list is ignored.
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached after a match, after no match and after any exception.
        finish();
    }
}
