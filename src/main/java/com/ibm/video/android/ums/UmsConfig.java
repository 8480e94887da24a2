/*
 * Holds the immutable identity and device data that a UMS client reports, built only through two
 * static factories that pick the connection type. createForPlayerSdk checks length limits and
 * fills blank device fields with fixed placeholders, while createForControlLayerSdk leaves device
 * and key fields null and sets a multicast key. equals, hashCode and toString all cover the same
 * full field set, so instances compare by value and can serve as map keys.
 */
package com.ibm.video.android.ums;

import javax.annotation.Nullable;

import quince.Strings;
import quince.Verify;

public final class UmsConfig {

    public final int appId;
    public final int appVersion;

    /**
     * Same constant for every instance, yet still part of equals, hashCode and toString.
     */
    public final String appFlavor = "default";
    /**
     * Set to viewer by createForPlayerSdk and to multicastProxy by createForControlLayerSdk; the
     * constructor rejects null.
     */
    public final String type;
    public final String buildNumber;
    public final String buildTime;

    /**
     * rpin and rsid are passed through unchecked by both factories and may be null in either type.
     */
    @Nullable public final String rpin;
    @Nullable public final String rsid;
    /**
     * apiKey, apiKeyVersion and applicationBundle are null in multicastProxy configs; in viewer
     * configs apiKey and applicationBundle, when given, are at most 255 characters.
     */
    @Nullable public final String apiKey;
    @Nullable public final Double apiKeyVersion;
    @Nullable public final String applicationBundle;
    /**
     * Device fields are never null in viewer configs, since blanks become Unknown placeholders,
     * and always null in multicastProxy configs.
     */
    @Nullable public final String deviceManufacturer;
    @Nullable public final String deviceModel;
    @Nullable public final String deviceVersion;
    @Nullable public final String deviceOS;
    @Nullable public final String deviceType;
    /**
     * Set only by createForControlLayerSdk; viewer configs always carry null here.
     */
    @Nullable public final String multicastKey;


    /**
     * Parameter order differs from both factory signatures and from field order (bundle sits
     * before the build fields, device fields run manufacturer, model, version, os, type), and most
     * are Strings, so a swapped argument still compiles; check positions when editing a call.
     */
    private UmsConfig(
            int appId, int appVersion,
            String type, @Nullable String apiKey, @Nullable Double apiKeyVersion,
            @Nullable String bundle, String buildNumber, String buildTime, @Nullable String manufacturer, @Nullable String model,
            @Nullable String version, @Nullable String os, @Nullable String deviceType,
            @Nullable String rpin, @Nullable String rsid,
            @Nullable String multicastKey) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.apiKey = apiKey;
        this.apiKeyVersion = apiKeyVersion;
        this.applicationBundle = bundle;
        this.buildNumber = buildNumber;
        this.buildTime = buildTime;
        this.deviceManufacturer = manufacturer;
        this.deviceModel = model;
        this.deviceVersion = version;
        this.deviceOS = os;
        this.deviceType = deviceType;
        this.rpin = rpin;
        this.rsid = rsid;
        this.multicastKey = multicastKey;

        // The only null check in the constructor; every other argument is stored as given.
        this.type = Verify.verifyNotNull(type);
    }

    /**
     * Builds a viewer config; each blank device value becomes its Unknown placeholder, so a
     * deviceModel of "" or null is stored as UnknownModel. deviceOS and deviceType come before the
     * manufacturer in this signature but after it in the constructor call.
     */
    public static UmsConfig createForPlayerSdk(int appId, int appVersion,
            @Nullable String apiKey, @Nullable Double apiKeyVersion,
            @Nullable String applicationBundle,
            String buildNumber, String buildTime, @Nullable String deviceOS,
            @Nullable String deviceType, @Nullable String deviceManufacturer,
            @Nullable String deviceModel, @Nullable String deviceVersion,
            @Nullable String rpin, @Nullable String rsid) {
        // Length limits apply only to non-null values; a 256-character apiKey fails verification
        // before any object is built.
        if (apiKey != null) {
            Verify.verify(apiKey.length() <= 255);
        }

        if (applicationBundle != null) {
            Verify.verify(applicationBundle.length() <= 255);
        }

        return new UmsConfig(
                appId, appVersion,
                "viewer", apiKey, apiKeyVersion, applicationBundle,
                buildNumber, buildTime,
                Strings.isNullOrEmpty(deviceManufacturer) ? "UnknownManufacturer" : deviceManufacturer,
                Strings.isNullOrEmpty(deviceModel) ? "UnknownModel" : deviceModel,
                Strings.isNullOrEmpty(deviceVersion) ? "UnknownVersion" : deviceVersion,
                Strings.isNullOrEmpty(deviceOS) ? "UnknownOS" : deviceOS,
                Strings.isNullOrEmpty(deviceType) ? "UnknownType" : deviceType,
                rpin, rsid,
                null);
    }

    /**
     * Builds a multicastProxy config with no api key, bundle or device data, only ids, build info,
     * the optional rpin and rsid, and the multicast key.
     */
    public static UmsConfig createForControlLayerSdk(int appId, int appVersion, String multicastKey, String buildNumber, String buildTime,
        @Nullable String rpin, @Nullable String rsid) {
        return new UmsConfig(appId, appVersion,
                "multicastProxy", null, null,
                null, buildNumber, buildTime, null, null, null,
                null, null, rpin, rsid,
                multicastKey);
    }

    /**
     * Value equality over every field, appFlavor included; nullable fields count as equal when
     * both are null.
     */
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) {
            return true;
        }
        // Exact class match rather than instanceof; the class is final, so the two agree.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        UmsConfig umsConfig = (UmsConfig) o;

        if (appId != umsConfig.appId) {
            return false;
        }
        if (appVersion != umsConfig.appVersion) {
            return false;
        }
        // type, buildNumber, buildTime and appFlavor are dereferenced without null checks, relying
        // on the package's non-null default.
        if (!type.equals(umsConfig.type)) {
            return false;
        }
        if (!buildNumber.equals(umsConfig.buildNumber)) {
            return false;
        }
        if (!buildTime.equals(umsConfig.buildTime)) {
            return false;
        }
        if (!appFlavor.equals(umsConfig.appFlavor)) {
            return false;
        }
        if (rpin != null ? !rpin.equals(umsConfig.rpin) : umsConfig.rpin != null) {
            return false;
        }
        if (rsid != null ? !rsid.equals(umsConfig.rsid) : umsConfig.rsid != null) {
            return false;
        }
        if (apiKey != null ? !apiKey.equals(umsConfig.apiKey) : umsConfig.apiKey != null) {
            return false;
        }
        if (apiKeyVersion != null ? !apiKeyVersion.equals(umsConfig.apiKeyVersion) : umsConfig.apiKeyVersion != null) {
            return false;
        }
        if (applicationBundle != null ? !applicationBundle.equals(umsConfig.applicationBundle) : umsConfig.applicationBundle != null) {
            return false;
        }
        if (deviceManufacturer != null ? !deviceManufacturer.equals(umsConfig.deviceManufacturer) : umsConfig.deviceManufacturer != null) {
            return false;
        }
        if (deviceModel != null ? !deviceModel.equals(umsConfig.deviceModel) : umsConfig.deviceModel != null) {
            return false;
        }
        if (deviceVersion != null ? !deviceVersion.equals(umsConfig.deviceVersion) : umsConfig.deviceVersion != null) {
            return false;
        }
        if (deviceOS != null ? !deviceOS.equals(umsConfig.deviceOS) : umsConfig.deviceOS != null) {
            return false;
        }
        if (deviceType != null ? !deviceType.equals(umsConfig.deviceType) : umsConfig.deviceType != null) {
            return false;
        }
        return multicastKey != null ? multicastKey.equals(umsConfig.multicastKey) : umsConfig.multicastKey == null;

    }

    /**
     * A 31-multiplier hash over the same fields that equals compares, with null contributing 0, so
     * equal configs hash equally; for appId 1 and appVersion 2 the running value is 31*1+2 = 33
     * before type is mixed in, and int overflow simply wraps.
     */
    @Override
    public int hashCode() {
        int result = appId;
        result = 31 * result + appVersion;
        result = 31 * result + type.hashCode();
        result = 31 * result + buildNumber.hashCode();
        result = 31 * result + buildTime.hashCode();
        result = 31 * result + appFlavor.hashCode();
        result = 31 * result + (rpin != null ? rpin.hashCode() : 0);
        result = 31 * result + (rsid != null ? rsid.hashCode() : 0);
        result = 31 * result + (apiKey != null ? apiKey.hashCode() : 0);
        result = 31 * result + (apiKeyVersion != null ? apiKeyVersion.hashCode() : 0);
        result = 31 * result + (applicationBundle != null ? applicationBundle.hashCode() : 0);
        result = 31 * result + (deviceManufacturer != null ? deviceManufacturer.hashCode() : 0);
        result = 31 * result + (deviceModel != null ? deviceModel.hashCode() : 0);
        result = 31 * result + (deviceVersion != null ? deviceVersion.hashCode() : 0);
        result = 31 * result + (deviceOS != null ? deviceOS.hashCode() : 0);
        result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
        result = 31 * result + (multicastKey != null ? multicastKey.hashCode() : 0);
        return result;
    }

    /**
     * Prints every field, apiKey included; a null string field shows as 'null', the same as the
     * literal text null.
     */
    @Override
    public String toString() {
        return "UmsConfig{" +
                "appId=" + appId +
                ", appVersion=" + appVersion +
                ", type='" + type + '\'' +
                ", buildNumber='" + buildNumber + '\'' +
                ", buildTime='" + buildTime + '\'' +
                ", appFlavor='" + appFlavor + '\'' +
                ", rpin='" + rpin + '\'' +
                ", rsid='" + rsid + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", apiKeyVersion=" + apiKeyVersion +
                ", applicationBundle='" + applicationBundle + '\'' +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", multicastKey='" + multicastKey + '\'' +
                '}';
    }

}
