/*
 * Wraps one string, LICENSE_AGREEMENT_ANDROID, inside Data. Under default field naming, that
 * upper-case field name is also its JSON key. getData has no matching setter, so data is filled
 * only by reflection.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public class LicenseAgreementsResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public class Data {
        private String LICENSE_AGREEMENT_ANDROID;

        public String getLICENSE_AGREEMENT_ANDROID() {
            return LICENSE_AGREEMENT_ANDROID;
        }

        public void setLICENSE_AGREEMENT_ANDROID(String LICENSE_AGREEMENT_ANDROID) {
            this.LICENSE_AGREEMENT_ANDROID = LICENSE_AGREEMENT_ANDROID;
        }

        @Override
        public String toString() {
            return "ClassPojo [LICENSE_AGREEMENT_ANDROID = "+ LICENSE_AGREEMENT_ANDROID +"]";
        }
    }
}
