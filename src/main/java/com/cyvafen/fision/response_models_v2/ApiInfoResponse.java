/*
 * Models an app-info response whose Data lists key/value settings and feature switches, with Gson
 * annotations naming the JSON keys. AppFeature turns its stored reenabled time into a local
 * display string through HotwireUtil helpers, and it treats two features as equal when their codes
 * match.
 */
package com.cyvafen.fision.response_models_v2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.cyvafen.fision.responseModels.HotwireBaseResponse;
import com.cyvafen.fision.util.HotwireUtil;

import java.util.List;

public class ApiInfoResponse extends HotwireBaseResponse
{
    private Data data;
    /**
     * A plain string kept beside data. Nothing in this class reads or checks its value.
     */
    private String messageKey;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessageKey() {
        return messageKey;
    }

    public void setMessageKey(String messageKey) {
        this.messageKey = messageKey;
    }

    @Override
    public String toString() {
        return "ClassPojo [ data = " + data + ", messageKey = " + messageKey + "]";
    }


    public class Data {

        @SerializedName("appKeyValues")
        @Expose
        private List<AppKeyValue> appKeyValues = null;
        @SerializedName("appFeatures")
        @Expose
        private List<AppFeature> appFeatures = null;

        public List<AppKeyValue> getAppKeyValues() {
            return appKeyValues;
        }

        public void setAppKeyValues(List<AppKeyValue> appKeyValues) {
            this.appKeyValues = appKeyValues;
        }

        public List<AppFeature> getAppFeatures() {
            return appFeatures;
        }

        public void setAppFeatures(List<AppFeature> appFeatures) {
            this.appFeatures = appFeatures;
        }

    }

    public class AppFeature {

        @SerializedName("code")
        @Expose
        private String code;
        @SerializedName("isEnabled")
        @Expose
        private String isEnabled;
        @SerializedName("reenabledTime")
        @Expose
        private String reenabledTime;

        public String getIsEnabled() {
            return isEnabled;
        }

        public void setIsEnabled(String isEnabled) {
            this.isEnabled = isEnabled;
        }

        public String getReenabledTime() {
            // Splits on single spaces and passes the first token through mmddyyformatWitSlash. It
            // then rejoins that result with the second token, formats the pair with
            // mmddyyampmformatWitSlash, and converts from UTC using the pattern "MM/dd/yyyy hh:mm
            // aa". Any tokens after the second are dropped. A value with no space throws
            // ArrayIndexOutOfBoundsException, which is caught and yields null, as does any failure
            // in the helpers.
            try {
                return reenabledTime != null ? HotwireUtil.convertUTCtoLocal(HotwireUtil.mmddyyampmformatWitSlash(HotwireUtil.mmddyyformatWitSlash(reenabledTime.split(" ")[0]) + " " + reenabledTime.split(" ")[1]), "MM/dd/yyyy hh:mm aa") : null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        public String getReenabledTimeForAppOffline() {

                // Returns the stored string untouched, skipping both the conversion and its
                // null-on-failure behavior.
                return reenabledTime;

        }

        public void setReenabledTime(String reenabledTime) {
            this.reenabledTime = reenabledTime;
        }

        /**
         * Equality rests only on code, so features with the same code but different isEnabled
         * values compare equal. A null code on the other object always gives false, even when this
         * object's code is also null.
         */
        @Override
        public boolean equals(Object o) {
            boolean equals = false;
            if (o != null && o instanceof AppFeature) {
                String id = "-1";

                try {
                    id = ((AppFeature) o).getCode();
                } catch(NumberFormatException nfe) {
                    nfe.printStackTrace();
                }

                if (id != null && id.equals(this.code)) {
                    equals = true;
                } else {
                    equals = false;
                }
            }
            return equals;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }


    }


    /**
     * A plain key/value pair. Repeated keys in the list are not merged or checked here.
     */
    public class AppKeyValue {

        @SerializedName("key")
        @Expose
        private String key;
        @SerializedName("value")
        @Expose
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

    }
}
