/*
 * A read-only response model: Data holds a list of DeviceModel entries. Neither class has setters,
 * so their fields are filled only by reflection-based deserialization and otherwise remain null.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.JsonAdapter;
import com.cyvafen.fision.adapter.EmptyStringAsNullTypeAdapter;
import com.cyvafen.fision.model.DeviceModel;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class GetDeviceListResponse extends HotwireBaseResponse implements Serializable {

    private Data data;
    private String messageKey;

    public Data getData() {
        return data;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public static class Data implements Serializable {
        /**
         * Deserialization of this list goes through EmptyStringAsNullTypeAdapter instead of Gson's
         * default list handling.
         */
        @JsonAdapter(EmptyStringAsNullTypeAdapter.class)
        private ArrayList<DeviceModel> customerDeviceData;

        public ArrayList<DeviceModel> getCustomerDeviceData() {
            return customerDeviceData;
        }
    }
}
