package com.cyvafen.fision.fragment.dashboard.communityV2;

import com.cyvafen.fision.network.Response_stb_login;

import org.json.JSONObject;

class DetailsResponseListener implements Response_stb_login<String>{
    final MessagesDetailsFragmentV2 fragment;

    DetailsResponseListener(final MessagesDetailsFragmentV2 fragment) {
        this.fragment = fragment;
    }
    @Override
    public void OnRead_response(String s, String s1) {
        JSONObject response;
        boolean success=false;
        try {
            if (fragment.hotwireUtil.isnotempty(s)) {
                fragment.hotwireUtil.logs("analyse " + "deta res ", s);
                response = new JSONObject(s);
                if (s != null && s.length() > 0) {
                    JSONObject dataArray = response.optJSONObject("data");
                    if (dataArray != null && dataArray.length() > 0) {
                        fragment.jsonObjectsFiltered.get(Integer.parseInt(s1)).optInt("COMMUNITY_MESSAGES_MAIN_POSITION", 0);
                        fragment.jsonObjectsFiltered.get(Integer.parseInt(s1)).put("COMMUNITY_MESSAGES_DETAILS", response);
                        if (fragment.jsonObjectMessages.getJSONObject("data").getJSONArray("messageTOList").length() > 0 && fragment.adapter != null) {
                            success=true;
                            fragment.adapter.notifyItemChanged(Integer.parseInt(s1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            if (!success && fragment.adapter != null) {
                try {
                    fragment.jsonObjectsFiltered.get(Integer.parseInt(s1)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                    fragment.adapter.notifyItemChanged(Integer.parseInt(s1));

                } catch (Exception jsonException) {
                    jsonException.printStackTrace();
                }
            }
            e.printStackTrace();
        }

        if (!success && fragment.adapter != null) {
            try {
                fragment.jsonObjectsFiltered.get(Integer.parseInt(s1)).put("COMMUNITY_MESSAGES_DETAIL_EXCEPTION", true);
                fragment.adapter.notifyItemChanged(Integer.parseInt(s1));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
