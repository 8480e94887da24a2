/*
 * Wraps one contract string in a Data object under the base response; data has no setter, so being
 * private it is filled only from within the class or by reflection.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

public class BillingTermsConditionResponse extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public class Data {
        private String CONTRACTTYPEPBTC;

        public String getCONTRACTTYPEPBTC() {
            return CONTRACTTYPEPBTC;
        }

        public void setCONTRACTTYPEPBTC(String CONTRACTTYPEPBTC) {
            this.CONTRACTTYPEPBTC = CONTRACTTYPEPBTC;
        }

        @Override
        public String toString() {
            return "ClassPojo [LICENSE_AGREEMENT_ANDROID = " + CONTRACTTYPEPBTC + "]";
        }
    }
}
