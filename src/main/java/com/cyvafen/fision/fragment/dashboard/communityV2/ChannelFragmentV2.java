/*
 * Resolves this submenu's stream in two steps. First, onCreateView takes the submenu's title and
 * communityMainMenuKey from the cached community menu JSON and requests the property's stream
 * list. Then onStreams picks the matching entry and showStream sets what a tap on the row does.
 * menuId and mainMenuKey are fields because the asynchronous callback reads them after
 * onCreateView has returned.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cyvafen.fision.R;
import com.cyvafen.fision.activity.IBMPlayerActivity;
import com.cyvafen.fision.activity.common_class;
import com.cyvafen.fision.fragment.BaseFragment;
import com.cyvafen.fision.network.Global_Api;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The community channel tab of TemplateFragment (submenu functionalityText "CommunityChannel"):
 * looks up the property's channel streams and offers the one whose menuid and
 * communityMainMenuKey are this submenu's (argument COMMUNITY_CHANNEL_POSITION_ID is the menuid).
 * An IBM stream plays in IBMPlayerActivity (live when ibmStreamType is "Live"); a Zattoo stream,
 * or an entry with only streamURL and licenceURL, is not supported here; none gives "no stream".
 */
public class ChannelFragmentV2 extends BaseFragment {

    public static final String IDENTIFIER = ChannelFragmentV2.class.getName();

    /**
     * Both start empty, and optString also gives "" for a missing key, so an empty menuId matches
     * only entries that have no menuid.
     */
    private String menuId = "", mainMenuKey = "";
    private TextView title, txtException;
    private View row, progress;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_v2, container, false);
        row = view.findViewById(R.id.Rel_lay);
        title = view.findViewById(R.id.item_title);
        txtException = view.findViewById(R.id.Txt_exception);
        progress = view.findViewById(R.id.loadingProgressbar);
        if (getArguments() != null) {
            menuId = getArguments().getString("COMMUNITY_CHANNEL_POSITION_ID", "");
        }
        SharedPreferences prefs = requireContext().getSharedPreferences("ComonData", Context.MODE_PRIVATE);
        String propertyId = prefs.getString("cmm_PropertyId_c", "");
        try {
            // A missing or empty "CMM_JsonObj" makes the JSONObject constructor throw; the catch
            // leaves mainMenuKey empty, which sends the check below to "no stream".
            JSONArray submenus = new JSONObject(prefs.getString("CMM_JsonObj", "")).getJSONArray("submenus");
            for (int i = 0; i < submenus.length(); i++) {
                // There is no break: if several submenus share the menuid, the last one sets the
                // title and the key.
                if (menuId.equals(submenus.getJSONObject(i).optString("menuid"))) {
                    title.setText(submenus.getJSONObject(i).optString("name"));
                    mainMenuKey = submenus.getJSONObject(i).optString("communityMainMenuKey");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Without a property or a key the stream list cannot be matched, so no request is made.
        if (TextUtils.isEmpty(propertyId) || TextUtils.isEmpty(mainMenuKey)) {
            showError(getString(R.string.nostream));
        } else {
            common_class cc = new common_class(requireContext());
            String url = cc.getComm_Ipaddr() + cc.getComm_extension() + "restService/mobile/v2/communityChannelStreamURLList/"
                    + propertyId + "/url?langCode=" + cc.getComm_lang() + "&device=Android";
            // The response arrives later in onStreams, possibly after the fragment has been
            // removed.
            new Global_Api(url, sharedPreference.getAccessToken(), this::onStreams).execute();
        }
        return view;
    }

    private void onStreams(String response) {
        // The callback is dropped if the fragment is no longer attached, since getString and the
        // views need it.
        if (!isAdded()) return;
        progress.setVisibility(View.GONE);
        try {
            JSONArray streams = new JSONObject(response).getJSONArray("data");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject item = streams.getJSONObject(i);
                // Both menuid and communityMainMenuKey must match; the first such entry is used,
                // and the return skips the error below.
                if (menuId.equals(item.optString("menuid")) && mainMenuKey.equals(item.optString("communityMainMenuKey"))) {
                    showStream(item);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        showError(getString(R.string.nostream));
    }

    private void showStream(JSONObject item) {
        String channelId = item.optString("channelId"), ibmStreamType = item.optString("ibmStreamType");
        // IBM means a streamType is present and is not "Zattoo" in any case; an entry with no
        // streamType (only streamURL and licenceURL) counts as not IBM.
        boolean ibm = item.has("streamType") && !item.optString("streamType").equalsIgnoreCase("Zattoo");
        // An IBM entry needs both a channel id and a stream type; otherwise the row stays hidden.
        if (ibm && (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(ibmStreamType))) {
            showError(getString(R.string.nostream));
            return;
        }
        row.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> {
            if (!ibm) {
                showError(getString(R.string.stream_type_not_supported));
                return;
            }
            Intent intent = new Intent(getActivity(), IBMPlayerActivity.class);
            intent.putExtra("content_id", channelId);
            // True only for "Live", ignoring case; any other type plays as a recording.
            intent.putExtra("is_live_stream", ibmStreamType.equalsIgnoreCase("Live"));
            startActivity(intent);
        });
    }

    private void showError(String message) {
        progress.setVisibility(View.GONE);
        txtException.setText(message);
        txtException.setVisibility(View.VISIBLE);
    }
}
