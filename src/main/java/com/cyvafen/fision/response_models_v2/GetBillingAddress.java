/*
 * Holds a parsed billing-address response. The top-level object carries a Data wrapper, which
 * carries one BillingAddressData record made of plain string fields. Nothing here validates or
 * converts values: every field is stored and returned as given, so null means the value was absent
 * or never set. The classes are mutable beans, filled through setters or reflection and read back
 * through getters.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

public class GetBillingAddress extends HotwireBaseResponse {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance is tied to an enclosing GetBillingAddress. Its
     * only job is to wrap the single address record.
     */
    public class Data {
        private BillingAddressData billingAddressData;

        public BillingAddressData getBillingAddressData() {
            return billingAddressData;
        }

        public void setBillingAddressData(BillingAddressData billingAddressData) {
            this.billingAddressData = billingAddressData;
        }

        @Override
        public String toString() {
            // Labels the nested record as billingAddress and relies on BillingAddressData.toString
            // for its values. Prints "null" when no record has been set.
            return "ClassPojo [billingAddress = "+ billingAddressData +"]";
        }
    }

    /**
     * All eleven fields are Strings, zip and plus4 included, so leading zeros survive and no
     * numeric range or length is enforced.
     */
    public class BillingAddressData implements Serializable {
        private String zip;
        private String ccFormatted;
        private String street;
        private String addr2;
        private String addr3;
        private String addr4;
        private String attn;
        private String state;
        private String plus4;
        private String incareof;
        private String city;

        public String getZip() {
            return zip;
        }

        public void setZip(String zip) {
            this.zip = zip;
        }

        public String getCcFormatted() {
            return ccFormatted;
        }

        public void setCcFormatted(String ccFormatted) {
            this.ccFormatted = ccFormatted;
        }

        /**
         * The addr1 accessor pair reads and writes the street field, because the class has no
         * field named addr1.
         */
        public String getAddr1() {
            return street;
        }

        public void setAddr1(String street) {
            this.street = street;
        }

        public String getAddr2() {
            return addr3;
        }

        public void setAddr2(String addr2) {
            this.addr2 = addr2;
        }

        public String getAddr3() {
            return addr2;
        }

        public void setAddr3(String addr3) {
            this.addr3 = addr3;
        }

        public String getAddr4() {
            return addr4;
        }

        public void setAddr4(String addr4) {
            this.addr4 = addr4;
        }

        public String getAttn() {
            return attn;
        }

        public void setAttn(String attn) {
            this.attn = attn;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPlus4() {
            return plus4;
        }

        public void setPlus4(String plus4) {
            this.plus4 = plus4;
        }

        public String getIncareof() {
            return incareof;
        }

        public void setIncareof(String incareof) {
            this.incareof = incareof;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        @Override
        public String toString() {
            // Prints fields under their own field names, so the value reached through getAddr1
            // appears here as street.
            return "ClassPojo [zip = "+zip+", ccFormatted = "+ccFormatted+", street = "+street+", addr2 = "+addr2+", addr3 = "+addr3+", addr4 = "+addr4+", attn = "+attn+", state = "+state+", plus4 = "+plus4+", incareof = "+incareof+", city = "+city+"]";
        }
    }
}
