/*
 * Defines immutable value objects for outgoing UMS messages: a connection request, playback
 * statistics, seeks, play state and pong replies. Connect is built from a ContentDescriptor and a
 * UmsConfig. It copies most settings straight from the config and derives the application name,
 * media id, type and phone description. The statistics message is a tree: Stats holds a
 * StatObject, which holds an optional Benchmark of BandwidthReports and an optional Common with a
 * ResolutionReport. Every class has only final fields set in its constructor, and equals, hashCode
 * and toString work over those fields, so messages compare by value. Pong is the one type that
 * also implements OutboundSubscribeMessage.
 */
package com.ibm.video.android.ums;

import com.ibm.video.android.content.ContentDescriptor;
import com.ibm.video.android.content.ContentType;
import com.ibm.video.android.ums.subscribe.OutboundSubscribeMessage;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import quince.Joiner;
import quince.MoreObjects;
import quince.Preconditions;
import quince.Strings;
import quince.UnmodifiableMap;

/**
 * Marker interface with no methods. Connect, Stats, Seek, Playing and Pong implement it.
 * StatObject, Benchmark, BandwidthReport, Common and ResolutionReport do not; they only appear as
 * payload nested inside Stats.
 */
public interface OutboundUmsMessage {

    /**
     * Connection request whose fields are all fixed at construction. Its two public constructors
     * resolve a ContentDescriptor and pass it to the private one, which does all the field
     * assignment.
     */
    final class Connect implements OutboundUmsMessage {

        /**
         * Default for the type field, used when the config supplies no type of its own.
         */
        static final String TYPE_VIEWER = "viewer";
        static final String TYPE_MULTICAST_PROXY = "multicastProxy";

        /**
         * Maps a content type to its application name. Only LIVE and RECORDED have entries, so for
         * any other content type get returns null and the private constructor's checkNotNull on
         * application fails.
         */
        private static final Map<ContentType, String> applications =
            UnmodifiableMap.<ContentType, String>builder()
                .put(ContentType.LIVE, "channel")
                .put(ContentType.RECORDED, "recorded")
                .build();

        public final String application;
        public final String media;
        public final int appId;
        public final int appVersion;
        @Nullable
        public final String session;
        @Nullable
        public final String rpin;
        @Nullable
        public final String rsid;
        @Nullable
        public final String userId;
        @Nullable
        public final String password;
        @Nullable
        public final String hash;
        @Nullable
        public final String viewerAuthToken;
        public final String type;
        @Nullable
        public final String phoneType;
        public final String buildNumber;
        public final String buildTime;
        @Nullable
        public final String appFlavor;
        /**
         * Every instance carries the value 1. It still takes part in equals, hashCode and toString
         * like the other fields.
         */
        public final int brandId = 1;
        @Nullable
        public final String deviceType;
        @Nullable
        public final String deviceOS;
        @Nullable
        public final String apiKey;
        @Nullable
        public final Double apiKeyVersion;
        @Nullable
        public final String applicationBundle;
        @Nullable
        public final String referrer;
        public final boolean reconnecting;
        @Nullable
        public final String multicastKey;


        /**
         * Shorthand for a first connection with no session, user credentials, hash or viewer
         * token, and with reconnecting set to false.
         */
        public Connect(ContentDescriptor descriptor, UmsConfig config) {
            this(descriptor, config, null, null,null, null, null, false);
        }

        public Connect(
            ContentDescriptor descriptor,
            UmsConfig config,
            @Nullable String session,
            @Nullable String userId,
            @Nullable String password,
            @Nullable String hash,
            @Nullable String viewerAuthToken,
            boolean reconnecting
        ) {
            // Resolves the descriptor before delegating. The application name comes from the
            // applications map, and media is the decimal text of contentId; for example, contentId
            // 12345 becomes "12345".
            this(
                applications.get(descriptor.contentType),
                Long.toString(descriptor.contentId),
                config,
                session,
                userId,
                password,
                hash,
                viewerAuthToken,
                reconnecting
            );
        }

        /**
         * Receives already resolved application and media strings and fills every field, most of
         * them from config.
         */
        private Connect(
            String application,
            String media,
            UmsConfig config,
            @Nullable String session,
            @Nullable String userId,
            @Nullable String password,
            @Nullable String hash,
            @Nullable String viewerAuthToken,
            boolean reconnecting
        ) {
            // A null application here means the content type had no map entry; construction fails
            // instead of producing a message without an application.
            this.application = Preconditions.checkNotNull(application);
            this.media = Preconditions.checkNotNull(media);
            this.appId = config.appId;
            this.appVersion = config.appVersion;
            this.session = session;
            this.rpin = config.rpin;
            this.rsid = config.rsid;
            this.userId = userId;
            this.password = password;
            this.hash = hash;
            this.viewerAuthToken = viewerAuthToken;
            // When config.type is null the message type falls back to "viewer", so type is never
            // null after construction.
            this.type = MoreObjects.firstNonNull(config.type, TYPE_VIEWER);
            // Joins manufacturer, model and version with single spaces and drops null parts. For
            // example, "Acme", null and "9" give "Acme 9". If all three are null the join yields
            // "", which emptyToNull turns into null.
            this.phoneType = Strings.emptyToNull(
                Joiner.on(" ").skipNulls().join(config.deviceManufacturer,
                    config.deviceModel,
                    config.deviceVersion)
            );
            this.buildNumber = config.buildNumber;
            this.buildTime = config.buildTime;
            // Always "default", whatever the config holds.
            this.appFlavor = "default";
            this.deviceType = config.deviceType;
            this.deviceOS = config.deviceOS;
            this.apiKey = config.apiKey;
            this.apiKeyVersion = config.apiKeyVersion;
            this.applicationBundle = config.applicationBundle;
            // Copies applicationBundle, so referrer and applicationBundle always hold the same
            // value.
            this.referrer = this.applicationBundle;
            this.reconnecting = reconnecting;
            this.multicastKey = config.multicastKey;
        }

        /**
         * Value equality over all 25 instance fields. Application, media and type are non-null
         * after construction and are compared directly. The nullable fields use a null-safe test
         * in which two nulls count as equal.
         */
        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Connect connect = (Connect) o;

            if (appId != connect.appId) return false;
            if (appVersion != connect.appVersion) return false;
            if (brandId != connect.brandId) return false;
            if (reconnecting != connect.reconnecting) return false;
            if (!application.equals(connect.application)) return false;
            if (!media.equals(connect.media)) return false;
            if (!type.equals(connect.type)) return false;
            if (!buildNumber.equals(connect.buildNumber)) return false;
            if (!buildTime.equals(connect.buildTime)) return false;
            if (rpin != null ? !rpin.equals(connect.rpin) : connect.rpin != null) return false;
            if (rsid != null ? !rsid.equals(connect.rsid) : connect.rsid != null) return false;
            if (appFlavor != null ? !appFlavor.equals(connect.appFlavor) : connect.appFlavor != null) return false;
            if (session != null ? !session.equals(connect.session) : connect.session != null) return false;
            if (userId != null ? !userId.equals(connect.userId) : connect.userId != null) return false;
            if (password != null ? !password.equals(connect.password) : connect.password != null) return false;
            if (hash != null ? !hash.equals(connect.hash) : connect.hash != null) return false;
            if (viewerAuthToken != null ? !viewerAuthToken.equals(connect.viewerAuthToken) : connect.viewerAuthToken != null)
                return false;
            if (phoneType != null ? !phoneType.equals(connect.phoneType) : connect.phoneType != null)
                return false;
            if (deviceType != null ? !deviceType.equals(connect.deviceType) : connect.deviceType != null) return false;
            if (deviceOS != null ? !deviceOS.equals(connect.deviceOS) : connect.deviceOS != null) return false;
            if (apiKey != null ? !apiKey.equals(connect.apiKey) : connect.apiKey != null) return false;
            if (apiKeyVersion != null ? !apiKeyVersion.equals(connect.apiKeyVersion) : connect.apiKeyVersion != null)
                return false;
            if (applicationBundle != null ? !applicationBundle.equals(connect.applicationBundle) : connect.applicationBundle != null) return false;
            if (referrer != null ? !referrer.equals(connect.referrer) : connect.referrer != null) return false;
            return multicastKey != null ? multicastKey.equals(connect.multicastKey) : connect.multicastKey == null;
        }

        /**
         * Hashes the same 25 fields that equals compares, so equal messages always hash equally.
         * Each step multiplies the running result by 31 and adds the next field. A null field adds
         * 0, and reconnecting adds 1 or 0. The order differs from the declaration order, but any
         * fixed order keeps the hash stable.
         */
        @Override
        public int hashCode() {
            int result = application.hashCode();
            result = 31 * result + media.hashCode();
            result = 31 * result + appId;
            result = 31 * result + appVersion;
            result = 31 * result + type.hashCode();
            result = 31 * result + buildNumber.hashCode();
            result = 31 * result + buildTime.hashCode();
            result = 31 * result + (rpin != null ? rpin.hashCode() : 0);
            result = 31 * result + (rsid != null ? rsid.hashCode() : 0);
            result = 31 * result + (appFlavor != null ? appFlavor.hashCode() : 0);
            result = 31 * result + brandId;
            result = 31 * result + (reconnecting ? 1 : 0);
            result = 31 * result + (session != null ? session.hashCode() : 0);
            result = 31 * result + (userId != null ? userId.hashCode() : 0);
            result = 31 * result + (password != null ? password.hashCode() : 0);
            result = 31 * result + (hash != null ? hash.hashCode() : 0);
            result = 31 * result + (viewerAuthToken != null ? viewerAuthToken.hashCode() : 0);
            result = 31 * result + (phoneType != null ? phoneType.hashCode() : 0);
            result = 31 * result + (deviceType != null ? deviceType.hashCode() : 0);
            result = 31 * result + (deviceOS != null ? deviceOS.hashCode() : 0);
            result = 31 * result + (apiKey != null ? apiKey.hashCode() : 0);
            result = 31 * result + (apiKeyVersion != null ? apiKeyVersion.hashCode() : 0);
            result = 31 * result + (applicationBundle != null ? applicationBundle.hashCode() : 0);
            result = 31 * result + (referrer != null ? referrer.hashCode() : 0);
            result = 31 * result + (multicastKey != null ? multicastKey.hashCode() : 0);
            return result;
        }

        /**
         * Lists every field by name. A null string field prints inside its quotes, e.g.
         * rpin='null', while the unquoted apiKeyVersion prints as plain null.
         */
        @Override
        public String toString() {
            return "Connect{" +
                "application='" + application + '\'' +
                ", media='" + media + '\'' +
                ", appId=" + appId +
                ", appVersion=" + appVersion +
                ", type='" + type + '\'' +
                ", buildNumber='" + buildNumber + '\'' +
                ", buildTime='" + buildTime + '\'' +
                ", rpin='" + rpin + '\'' +
                ", rsid='" + rsid + '\'' +
                ", appFlavor='" + appFlavor + '\'' +
                ", brandId=" + brandId +
                ", reconnecting=" + reconnecting +
                ", session='" + session + '\'' +
                ", userId='" + userId + '\'' +
                ", password='" + password + '\'' +
                ", hash='" + hash + '\'' +
                ", viewerAuthToken='" + viewerAuthToken + '\'' +
                ", phoneType='" + phoneType + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceOS='" + deviceOS + '\'' +
                ", apiKey='" + apiKey + '\'' +
                ", apiKeyVersion=" + apiKeyVersion +
                ", applicationBundle='" + applicationBundle + '\'' +
                ", referrer='" + referrer + '\'' +
                ", multicastKey='" + multicastKey + '\'' +
                '}';
        }
    }

    /**
     * Message wrapping a single StatObject. Equals and hashCode dereference statObject without a
     * null check, so it must be non-null.
     */
    final class Stats implements OutboundUmsMessage {
        final public StatObject statObject;

        public Stats(StatObject statObject) {
            this.statObject = statObject;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Stats stats = (Stats) o;

            return statObject.equals(stats.statObject);
        }

        @Override
        public int hashCode() {
            return statObject.hashCode();
        }

        @Override
        public String toString() {
            return "Stats{" +
                "statObject=" + statObject +
                '}';
        }
    }

    /**
     * Payload of Stats. Either part, or both, may be null, and equals treats two null parts as
     * matching.
     */
    final class StatObject {
        @Nullable
        final public Benchmark benchmark;
        @Nullable
        final public Common common;

        public StatObject(@Nullable Benchmark benchmark, @Nullable Common common) {
            this.benchmark = benchmark;
            this.common = common;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StatObject that = (StatObject) o;

            if (benchmark != null ? !benchmark.equals(that.benchmark) : that.benchmark != null)
                return false;
            return common != null ? common.equals(that.common) : that.common == null;
        }

        @Override
        public int hashCode() {
            // Combines the two part hashes with the same 31-multiplier scheme as Connect; a null
            // part contributes 0.
            int result = benchmark != null ? benchmark.hashCode() : 0;
            result = 31 * result + (common != null ? common.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "StatObject{" +
                "benchmark=" + benchmark +
                ", common=" + common +
                '}';
        }
    }

    /**
     * Group of bandwidth reports. Equality and hash come from List.equals and List.hashCode, which
     * compare element by element in order, so the same reports in a different order make a
     * different Benchmark. The list must be non-null.
     */
    final class Benchmark {
        final public List<BandwidthReport> bwrpt;

        public Benchmark(List<BandwidthReport> bwrpt) {
            this.bwrpt = bwrpt;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Benchmark benchmark = (Benchmark) o;

            return bwrpt.equals(benchmark.bwrpt);
        }

        @Override
        public int hashCode() {
            return bwrpt.hashCode();
        }

        @Override
        public String toString() {
            return "Benchmark{" +
                "bwrpt=" + bwrpt +
                '}';
        }
    }

    /**
     * One bandwidth sample made of a size, a time, a url and the ecdn flag. Equals calls
     * url.equals directly, so url must be non-null.
     */
    final class BandwidthReport {
        final public long size;
        final public long time;
        final public String url;
        final public boolean ecdn;

        public BandwidthReport(long size, long time, String url, boolean ecdn) {
            this.size = size;
            this.time = time;
            this.url = url;
            this.ecdn = ecdn;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BandwidthReport that = (BandwidthReport) o;

            if (size != that.size) return false;
            if (time != that.time) return false;
            if (ecdn != that.ecdn) return false;
            return url.equals(that.url);
        }

        @Override
        public int hashCode() {
            // Folds the 64-bit long into 32 bits by XORing its high half into its low half. For
            // example, size 2^32 + 5 has high half 1 and low half 5, which gives 4.
            int result = (int) (size ^ (size >>> 32));
            result = 31 * result + (int) (time ^ (time >>> 32));
            result = 31 * result + url.hashCode();
            result = 31 * result + (ecdn ? 1 : 0);
            return result;
        }

        @Override
        public String toString() {
            return "BandwidthReport{" +
                "size=" + size +
                ", time=" + time +
                ", url='" + url + '\'' +
                ", ecdn=" + ecdn +
                '}';
        }
    }


    /**
     * Common playback statistics; all three fields are optional. The constructor takes strUrl
     * first, then bufempty, then resolutionReport, which is not the order in which the fields are
     * declared.
     */
    final class Common {
        @Nullable
        final public Boolean bufempty;
        @Nullable
        final public ResolutionReport resolutionReport;
        @Nullable
        final public String strUrl;

        public Common(@Nullable String strUrl, @Nullable Boolean bufempty, @Nullable ResolutionReport resolutionReport) {
            this.strUrl = strUrl;
            this.bufempty = bufempty;
            this.resolutionReport = resolutionReport;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Common common = (Common) o;

            // Each field is compared null-safely, so two instances match when the same fields are
            // null and the rest are equal.
            if (strUrl != null ? !strUrl.equals(common.strUrl) : common.strUrl != null) return false;
            if (bufempty != null ? !bufempty.equals(common.bufempty) : common.bufempty != null)
                return false;
            return resolutionReport != null ? resolutionReport.equals(common.resolutionReport) : common.resolutionReport == null;
        }

        @Override
        public int hashCode() {
            int result = strUrl != null ? strUrl.hashCode() : 0;
            result = 31 * result + (bufempty != null ? bufempty.hashCode() : 0);
            result = 31 * result + (resolutionReport != null ? resolutionReport.hashCode() : 0);
            return result;
        }

        @Override
        public String toString() {
            return "Common{" +
                "strUrl='" + strUrl + '\'' +
                ", bufempty=" + bufempty +
                ", resolutionReport=" + resolutionReport +
                '}';
        }
    }

    /**
     * Frame size as a width and a height in one value object.
     */
    final class ResolutionReport {
        final public int width;
        final public int height;

        public ResolutionReport(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ResolutionReport that = (ResolutionReport) o;

            if (width != that.width) return false;
            return height == that.height;
        }

        @Override
        public int hashCode() {
            // Hash is 31 * width + height; for example, 1280 x 720 gives 39680 + 720 = 40400.
            int result = width;
            result = 31 * result + height;
            return result;
        }

        @Override
        public String toString() {
            return "ResolutionReport{" +
                "width=" + width +
                ", height=" + height +
                '}';
        }
    }

    /**
     * Seek from one position to another, in seconds. Nothing enforces an order, so fromSeconds may
     * be greater than toSeconds.
     */
    final class Seek implements OutboundUmsMessage {
        final public long fromSeconds;
        final public long toSeconds;

        public Seek(long fromSeconds, long toSeconds) {
            this.fromSeconds = fromSeconds;
            this.toSeconds = toSeconds;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Seek seek = (Seek) o;

            if (fromSeconds != seek.fromSeconds) return false;
            return toSeconds == seek.toSeconds;
        }

        @Override
        public int hashCode() {
            // Each long is folded to 32 bits in the same way as in BandwidthReport before the two
            // are combined.
            int result = (int) (fromSeconds ^ (fromSeconds >>> 32));
            result = 31 * result + (int) (toSeconds ^ (toSeconds >>> 32));
            return result;
        }

        @Override
        public String toString() {
            return "Seek{" +
                "fromSeconds=" + fromSeconds +
                ", toSeconds=" + toSeconds +
                '}';
        }
    }

    /**
     * Play state: true while playing, false otherwise.
     */
    final class Playing implements OutboundUmsMessage {
        final public boolean playing;

        public Playing(boolean playing) {
            this.playing = playing;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Playing playing = (Playing) o;

            return this.playing == playing.playing;
        }

        @Override
        public int hashCode() {
            // Two possible hashes, 1 for playing and 0 for not playing, which matches equals on
            // the single flag.
            return (playing ? 1 : 0);
        }

        @Override
        public String toString() {
            return "Playing{" +
                "playing=" + playing +
                '}';
        }
    }

    /**
     * Reply carrying a timestamp. It is usable both as an OutboundUmsMessage and as an
     * OutboundSubscribeMessage.
     */
    final class Pong implements OutboundUmsMessage, OutboundSubscribeMessage {
        final public long timestamp;

        public Pong(long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Pong pong = (Pong) o;

            return timestamp == pong.timestamp;
        }

        @Override
        public int hashCode() {
            return (int) (timestamp ^ (timestamp >>> 32));
        }

        @Override
        public String toString() {
            return "Pong{" +
                "timestamp=" + timestamp +
                '}';
        }

        /**
         * Fixed command name required by OutboundSubscribeMessage; it does not depend on the
         * timestamp.
         */
        @Override
        public String commandName() {
            return "pong";
        }
    }
}
