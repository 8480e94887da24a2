/*
 * Gives the phone list through getData().getCustomerPhoneList(). The list is not initialised here,
 * so when the reply lacks them, both the data object and the list are null rather than empty.
 */
package com.cyvafen.fision.response_models_v2.call_history;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Reply of GET_PHONE_LIST_FOR_CALL_HISTORY_URL: the customer's phone numbers that have call records.
 */
public class CallHistoryResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> customerPhoneList;

        public List<String> getCustomerPhoneList() {
            return customerPhoneList;
        }
    }
}
