package com.cyvafen.fision.response_models_v2.community;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Message list payload; status and critical come from CommunityBaseResponse.
 */
public class MessagesResponse extends CommunityBaseResponse implements Serializable {

    @SerializedName("data")
    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        /**
         * Boxed value, so it is null when the key "unreadmsgcount" is missing; check before
         * unboxing.
         */
        @SerializedName("unreadmsgcount")
        private Integer unReadMessagesCount;

        /**
         * Empty list by default, so a missing key still gives a list to iterate.
         */
        @SerializedName("messageTOList")
        private ArrayList<Message> messageTOList = new ArrayList<>();

        public Integer getUnReadMessagesCount() {
            return unReadMessagesCount;
        }

        public void setUnReadMessagesCount(Integer messagesCount) {
            this.unReadMessagesCount = messagesCount;
        }

        public ArrayList<Message> getMessageTOList() {
            return messageTOList;
        }

        public void setMessageTOList(ArrayList<Message> messageTOList) {
            this.messageTOList = messageTOList;
        }


    }
}
