/*
 * Nested Gson model: reply → Data → an array of LicenseData, one element per project. The array
 * keeps the server's order and is null when the key is missing.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

/** Reply of the acknowledgements: data.licenseData, one entry per third-party project with its license text. */
public class AcknowledgementResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private LicenseData[] licenseData;

        public LicenseData[] getLicenseData() {
            return licenseData;
        }
    }

    public static class LicenseData {
        private String projectName;
        private String licenseText;

        public String getProjectName() {
            return projectName;
        }

        public String getLicenseText() {
            return licenseText;
        }
    }
}
