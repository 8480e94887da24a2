/*
 * Models an app-update reply: the outer object carries a messageKey and a Data wrapper, Data holds
 * one AndroidAppVersion, and that version record holds store and update fields as plain values
 * with getters and setters. Both nested types are non-static inner classes, so building one in
 * code needs an enclosing AppUpdationResponse. Each toString chains into the nested object's
 * toString.
 */
package com.cyvafen.fision.response_models_v2;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.io.Serializable;

/**
 * Adds data and messageKey to whatever the base response class already carries.
 */
public class AppUpdationResponse extends HotwireBaseResponse {


    private Data data;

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

    /**
     * Exists only to wrap the single version record; a null app prints as null in toString.
     */
    public class Data implements Serializable {

        /**
         * Stored as app while its accessors and toString call it androidAppVersion, so anything
         * that maps by field name sees app and anything that maps by accessor sees
         * androidAppVersion.
         */
        private AndroidAppVersion app;

        public AndroidAppVersion getAndroidAppVersion() {
            return this.app;
        }

        public void setAndroidAppVersion(AndroidAppVersion androidAppVersion) {
            this.app = androidAppVersion;
        }

        @Override
        public String toString() {
            return "ClassPojo [androidAppVersion = " + app + "]";
        }
    }


    public class AndroidAppVersion implements Serializable {

        private String baseUrlScheme;

        private String appName;

        /**
         * A primitive int, so when never set it reads 0 rather than null.
         */
        private int maxNextCount;

        private String storeURL;

        private String appCode;

        private String updateType;

        private String appIdentifier;

        private String storeVersion;

        public String getAppIdentifier() {
            return appIdentifier;
        }

        public void setAppIdentifier(String appIdentifier) {
            this.appIdentifier = appIdentifier;
        }

        public String getBaseUrlScheme() {
            return baseUrlScheme;
        }

        public void setBaseUrlScheme(String baseUrlScheme) {
            this.baseUrlScheme = baseUrlScheme;
        }

        public String getAppName() {
            return appName;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public int getMaxNextCount() {
            return maxNextCount;
        }

        public void setMaxNextCount(int maxNextCount) {
            this.maxNextCount = maxNextCount;
        }

        public String getStoreURL() {
            return storeURL;
        }

        public void setStoreURL(String storeURL) {
            this.storeURL = storeURL;
        }

        public String getAppCode() {
            return appCode;
        }

        public void setAppCode(String appCode) {
            this.appCode = appCode;
        }

        public String getUpdateType() {
            return updateType;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public String getStoreVersion() {
            return storeVersion;
        }

        public void setStoreVersion(String storeVersion) {
            this.storeVersion = storeVersion;
        }

        @Override
        public String toString() {
            // Lists seven of the eight fields; appIdentifier is not included in the string.
            return "ClassPojo [baseUrlScheme = " + baseUrlScheme + ", appName = " + appName + ", maxNextCount = " + maxNextCount + ", storeURL = " + storeURL + ", appCode = " + appCode + ", updateType = " + updateType + ", storeVersion = " + storeVersion + "]";
        }
    }
}
