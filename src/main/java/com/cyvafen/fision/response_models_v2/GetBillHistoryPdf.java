/*
 * Gson model reply → Data → pdfData. The string must be base64-decoded to get the PDF bytes, and
 * it is null when the key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/**
 * Reply of GET_BILL_HISTORY_BASE64_STRING: one statement as a base64-encoded PDF.
 */
public class GetBillHistoryPdf extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String pdfData;

        public String getPdfData() {
            return pdfData;
        }
    }
}
