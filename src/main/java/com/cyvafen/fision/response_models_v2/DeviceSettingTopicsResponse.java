/*
 * Nested Gson model: reply → Data → a SupportItemData array, each entry holding one HTML string.
 * The array keeps the server's order and is null when the key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/** Reply of a device help text (how to pair, troubleshooting): data.supportItemData, each with its HTML content. */
public class DeviceSettingTopicsResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private SupportItemData[] supportItemData;

        public SupportItemData[] getSupportItemData() {
            return supportItemData;
        }
    }

    public static class SupportItemData {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
