/*
 * Attaches the reply to a message-details request to the row at the given position of a
 * MessagesDetailsFragmentV2, then redraws that row. A reply without a non-empty data object, or
 * any parse or index failure, flags the row with COMMUNITY_MESSAGES_DETAIL_EXCEPTION instead, and
 * the adapter then shows its error layout for that row.
 */
package com.cyvafen.fision.fragment.dashboard.communityV2;

import com.cyvafen.fision.network.Response_stb_login;

import org.json.JSONObject;

class DetailsResponseListener implements Response_stb_login<String>{
    final MessagesDetailsFragmentV2 fragment;

    DetailsResponseListener(final MessagesDetailsFragmentV2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void OnRead_response(String result, String pos) {
        JSONObject response;
        boolean success=false;
        try {
            if (fragment.hotwireUtil.isnotempty(result)) {
                fragment.hotwireUtil.logs("analyse " + "deta res ", result);
                response = new JSONObject(result);
                if (result != null && result.length() > 0) {
                    JSONObject data = response.optJSONObject("data");
                    if (data != null && data.length() > 0) {
                        fragment.jsonObjectsFiltered.get(Integer.parseInt(pos)).optInt("COMMUNITY_MESSAGES_MAIN_POSITION", 0);
                        // The whole reply is stored, not just its data object, because
                        // getMessageDetailsView reads data.messagePageList from it.
                        fragment.jsonObjectsFiltered.get(Integer.parseInt(pos)).put("COMMUNITY_MESSAGES_DETAILS", response);
                        if (fragment.jsonObjectMessages.getJSONObject("data").getJSONArray("messageTOList").length() > 0 && fragment.adapter != null) {
                            // success is set only here, so a reply that has data but meets an
                            // empty cached list or no adapter still ends in the error flag below.
                            success=true;
                            fragment.adapter.notifyItemChanged(Integer.parseInt(pos));
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (!success && fragment.adapter != null) {
                try {
                    fragment.jsonObjectsFiltered.get(Integer.parseInt(pos)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                    fragment.adapter.notifyItemChanged(Integer.parseInt(pos));

                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }
            e.printStackTrace();
        }

        // pos is the row index as a decimal string; a non-numeric pos throws inside this try and
        // is only printed.
        if (!success && fragment.adapter != null) {
            try {
                fragment.jsonObjectsFiltered.get(Integer.parseInt(pos)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                fragment.adapter.notifyItemChanged(Integer.parseInt(pos));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
