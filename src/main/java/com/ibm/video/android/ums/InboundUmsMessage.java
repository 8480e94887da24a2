/*
 * Defines immutable value types for messages received from the UMS and for the payloads nested
 * inside them. Ping, ModuleInfoUpdate, Accept and the reject classes implement InboundUmsMessage
 * directly or through RejectBase. A ModuleInfoUpdate maps module types to ModuleInfo payloads, and
 * those payloads lead into trees of records such as StreamOutline, StreamFormatHolder,
 * ContentAccess and the CDN provider, location and server chain. Each class with fields sets them
 * once in its constructor, keeps the given lists and maps by reference, and defines equals,
 * hashCode and toString over every field. Those methods dereference fields without null checks, so
 * a record must be fully populated before it is compared or hashed.
 */
package com.ibm.video.android.ums;

import com.google.gson.JsonElement;
import com.ibm.video.android.ums.subscribe.InboundSubscribeMessage;

import hirondelle.date4j.DateTime;

import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import khernyo.gson.nullsafe.NullSafeNullable;
import khernyo.gson.nullsafe.NullSafeOptional;

import org.joda.time.Duration;

import quince.Optional;

/**
 * A message received from the UMS.
 */
public interface InboundUmsMessage {
    /**
     * Wraps a single viewer count as a module payload. The count is boxed and taken as a Long, so
     * the constructor accepts null, but equals and hashCode then throw NullPointerException.
     */
    @NullSafeNullable
    final class AllViewersModule implements ModuleInfo {
        public final Long count;

        public AllViewersModule(Long count) {
            this.count = count;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            // The identity check short-circuits self-comparison, and getClass is used instead of
            // instanceof, so only objects of exactly this class can be equal; every record in this
            // file follows the same pattern.
            if (o == null || getClass() != o.getClass()) return false;

            AllViewersModule that = (AllViewersModule) o;

            // Long.equals compares numeric values, so two modules holding separately boxed counts
            // of 1000 are equal even though == on the two boxes could be false.
            if (!count.equals(that.count)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Long.hashCode XORs the high and low 32 bits, so a count of 5 hashes to 5, and equal
            // counts always give equal hashes as equals requires.
            return count.hashCode();
        }

        @Override
        public String toString() {
            // String concatenation prints a null count as "null" instead of throwing, so toString
            // stays usable on a half-built object where equals would fail.
            return "AllViewersModule{" +
                    "count=" + count +
                    '}';
        }
    }

    /**
     * Carries one timestamp value as a module payload. It is stored, compared and hashed exactly
     * as given, and its unit and range are not checked.
     */
    @NullSafeNullable
    final class BroadcastStartTimeModule implements ModuleInfo {
        public final Long broadcastStartedAtUnixTs;

        public BroadcastStartTimeModule(Long broadcastStartedAtUnixTs) {
            this.broadcastStartedAtUnixTs = broadcastStartedAtUnixTs;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            BroadcastStartTimeModule that = (BroadcastStartTimeModule) o;

            if (!broadcastStartedAtUnixTs.equals(that.broadcastStartedAtUnixTs))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            return broadcastStartedAtUnixTs.hashCode();
        }

        @Override
        public String toString() {
            return "BroadcastStartTimeModule{" +
                    "broadcastStartedAtUnixTs=" + broadcastStartedAtUnixTs +
                    '}';
        }
    }

    /**
     * Three access modes named like the StreamAccessAppend, StreamAccessDirect and
     * StreamAccessInsert classes below; the code here does not check that a ContentAccess list
     * holds entries of the class matching its mode.
     */
    enum AccessMode {
        APPEND,
        DIRECT,
        INSERT
    }

    /**
     * Pairs an ordered list of StreamAccess entries with one AccessMode. The list is stored by
     * reference, so if the caller changes it later, this object and its hash change too.
     */
    @NullSafeNullable
    final class ContentAccess {
        public final List<StreamAccess> accessList;
        public final AccessMode accessMode;

        public ContentAccess(List<StreamAccess> accessList, AccessMode accessMode) {
            this.accessList = accessList;
            this.accessMode = accessMode;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ContentAccess that = (ContentAccess) o;

            // List.equals compares element by element in order, so the same entries in a different
            // order make two ContentAccess values unequal.
            if (!accessList.equals(that.accessList)) return false;
            // Enum constants are singletons, so != is an identity test that agrees with equals for
            // them.
            if (accessMode != that.accessMode) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = accessList.hashCode();
            // accessMode contributes the constant's identity hash from Object, which can differ
            // between runs of the program, so this hash is stable only within one run.
            result = 31 * result + accessMode.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ContentAccess{" +
                    "accessList=" + accessList +
                    ", accessMode=" + accessMode +
                    '}';
        }
    }

    /**
     * Top of the CDN description: a protocol string plus an ordered list of providers, each
     * holding locations that in turn hold servers.
     */
    @NullSafeNullable
    final class CdnConfig {
        public final String protocol;
        public final List<CdnProvider> cdnProviders;

        public CdnConfig(String protocol, List<CdnProvider> cdnProviders) {
            this.protocol = protocol;
            this.cdnProviders = cdnProviders;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CdnConfig cdnConfig = (CdnConfig) o;

            if (!protocol.equals(cdnConfig.protocol)) return false;
            if (!cdnProviders.equals(cdnConfig.cdnProviders)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Worked example: protocol "a" hashes to 97 and an empty provider list hashes to 1
            // under the List contract, so the result is 31 * 97 + 1 = 3008.
            int result = protocol.hashCode();
            result = 31 * result + cdnProviders.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CdnConfig{" +
                    "protocol='" + protocol + '\'' +
                    ", cdnProviders=" + cdnProviders +
                    '}';
        }
    }

    /**
     * Wraps a CdnConfig so it can sit in ModuleInfoUpdate.moduleInfo beside the other ModuleInfo
     * kinds. Its equality and hash are exactly those of the wrapped config.
     */
    @NullSafeNullable
    final class CdnConfigModule implements ModuleInfo {
        public final CdnConfig cdnConfig;

        public CdnConfigModule(CdnConfig cdnConfig) {
            this.cdnConfig = cdnConfig;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CdnConfigModule that = (CdnConfigModule) o;

            if (!cdnConfig.equals(that.cdnConfig)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return cdnConfig.hashCode();
        }

        @Override
        public String toString() {
            return "CdnConfigModule{" +
                    "cdnConfig=" + cdnConfig +
                    '}';
        }
    }

    /**
     * One location entry of a CDN provider: a fallback flag, an optional location name and an
     * ordered list of servers.
     */
    @NullSafeOptional
    final class CdnLocation {
        public final Boolean cdnFallbackEnabled;
        public final Optional<String> location;
        public final List<CdnServer> cdnServers;

        /**
         * The flag parameter is a primitive boolean that autoboxes into the Boolean field, so an
         * object built here never holds a null flag, and equals and hashCode cannot fail on it.
         */
        public CdnLocation(boolean cdnFallbackEnabled, Optional<String> location,
                           List<CdnServer> cdnServers) {
            this.cdnFallbackEnabled = cdnFallbackEnabled;
            this.location = location;
            this.cdnServers = cdnServers;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CdnLocation that = (CdnLocation) o;

            if (!cdnFallbackEnabled.equals(that.cdnFallbackEnabled)) return false;
            if (!location.equals(that.location)) return false;
            if (!cdnServers.equals(that.cdnServers)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Boolean.hashCode is 1231 for true and 1237 for false, so the flag already separates
            // the two cases before location and servers are mixed in.
            int result = cdnFallbackEnabled.hashCode();
            result = 31 * result + location.hashCode();
            result = 31 * result + cdnServers.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CdnLocation{" +
                    "cdnFallbackEnabled=" + cdnFallbackEnabled +
                    ", location=" + location +
                    ", cdnServers=" + cdnServers +
                    '}';
        }
    }

    /**
     * useBestServer is boxed from a primitive parameter as in CdnLocation, so it is never null
     * here. name and cdnLocations are stored as passed and must be non-null for equals and
     * hashCode to run.
     */
    @NullSafeNullable
    final class CdnProvider {
        public final String name;
        public final Boolean useBestServer;
        public final List<CdnLocation> cdnLocations;

        public CdnProvider(String name, boolean useBestServer, List<CdnLocation> cdnLocations) {
            this.name = name;
            this.useBestServer = useBestServer;
            this.cdnLocations = cdnLocations;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CdnProvider that = (CdnProvider) o;

            if (!name.equals(that.name)) return false;
            if (!useBestServer.equals(that.useBestServer)) return false;
            if (!cdnLocations.equals(that.cdnLocations)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + useBestServer.hashCode();
            result = 31 * result + cdnLocations.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CdnProvider{" +
                    "name='" + name + '\'' +
                    ", useBestServer=" + useBestServer +
                    ", cdnLocations=" + cdnLocations +
                    '}';
        }
    }

    /**
     * Host and path strings for one server, both required to be non-null by equals and hashCode.
     */
    @NullSafeNullable
    final class CdnServer {
        public final String host;
        public final String path;

        public CdnServer(String host, String path) {
            this.host = host;
            this.path = path;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            CdnServer cdnServer = (CdnServer) o;

            if (!host.equals(cdnServer.host)) return false;
            if (!path.equals(cdnServer.path)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // For host "a" and path "b" the result is 31 * 97 + 98 = 3105, while swapping them
            // gives 31 * 98 + 97 = 3135, so the order of the two fields matters.
            int result = host.hashCode();
            result = 31 * result + path.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "CdnServer{" +
                    "host='" + host + '\'' +
                    ", path='" + path + '\'' +
                    '}';
        }
    }

    /**
     * Marker type with no methods for the values in ModuleInfoUpdate.moduleInfo. In this file
     * AllViewersModule, BroadcastStartTimeModule, CdnConfigModule, MetaModule, LogoModule,
     * StreamModule and ViewersModule implement it, and readers must tell them apart by their
     * runtime class.
     */
    interface ModuleInfo {
    }

    /**
     * Inbound message reporting module state: disabled holds module types that are switched off,
     * and moduleInfo maps module types to their payloads. The code does not require the two to be
     * disjoint, so a type may appear in both, in one, or in neither.
     */
    final class ModuleInfoUpdate implements InboundUmsMessage {
        public final Set<ModuleInfoType<?>> disabled;
        public final Map<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> moduleInfo;

        public ModuleInfoUpdate(Set<ModuleInfoType<?>> disabled,
                                Map<ModuleInfoType<?>, InboundUmsMessage.ModuleInfo> moduleInfo) {
            this.disabled = disabled;
            this.moduleInfo = moduleInfo;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ModuleInfoUpdate that = (ModuleInfoUpdate) o;

            // Set and Map equality ignore iteration order, so two updates built from the same
            // entries in different orders are equal.
            if (!disabled.equals(that.disabled)) return false;
            if (!moduleInfo.equals(that.moduleInfo)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Set and Map hash codes are sums over their elements or entries, so the result does
            // not depend on insertion order, which matches equals above.
            int result = disabled.hashCode();
            result = 31 * result + moduleInfo.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ModuleInfoUpdate{" +
                    "disabled=" + disabled +
                    ", moduleInfo=" + moduleInfo +
                    '}';
        }
    }

    /**
     * Descriptive metadata in which every field is an Optional, so a missing value is an absent
     * Optional rather than null. The fields themselves must still be non-null Optional instances,
     * because equals and hashCode call a method on each one.
     */
    @NullSafeOptional
    final class Meta {
        public final Optional<Long> streamId;
        public final Optional<String> title;
        public final Optional<String> tagline;
        public final Optional<String> url;
        public final Optional<String> userName;
        public final Optional<Integer> mainCategoryId;
        public final Optional<String> mainCategoryName;
        public final Optional<Integer> subCategoryId;
        public final Optional<String> subCategoryName;
        public final Optional<String> pageUrl;
        public final Optional<String> countryCode;
        public final Optional<Boolean> adFree;
        public final Optional<RecordedInfo> recordedInfo;
        public final Optional<Long> wentOnlineInUnixTs;

        /**
         * Fourteen parameters in field order. title, tagline, url and userName are all
         * Optional<String>, so passing two of them in swapped order still compiles and goes
         * unnoticed.
         */
        public Meta(Optional<Long> streamId, Optional<String> title, Optional<String> tagline,
                    Optional<String> url, Optional<String> userName,
                    Optional<Integer> mainCategoryId,
                    Optional<String> mainCategoryName, Optional<Integer> subCategoryId,
                    Optional<String> subCategoryName, Optional<String> pageUrl,
                    Optional<String> countryCode, Optional<Boolean> adFree,
                    Optional<RecordedInfo> recordedInfo, Optional<Long> wentOnlineInUnixTs) {
            this.streamId = streamId;
            this.title = title;
            this.tagline = tagline;
            this.url = url;
            this.userName = userName;
            this.mainCategoryId = mainCategoryId;
            this.mainCategoryName = mainCategoryName;
            this.subCategoryId = subCategoryId;
            this.subCategoryName = subCategoryName;
            this.pageUrl = pageUrl;
            this.countryCode = countryCode;
            this.adFree = adFree;
            this.recordedInfo = recordedInfo;
            this.wentOnlineInUnixTs = wentOnlineInUnixTs;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Meta meta = (Meta) o;

            // Fields are compared in declaration order, and the method returns false at the first
            // mismatch. Each step delegates to the Optional's own equals on the wrapped values.
            if (!streamId.equals(meta.streamId)) return false;
            if (!title.equals(meta.title)) return false;
            if (!tagline.equals(meta.tagline)) return false;
            if (!url.equals(meta.url)) return false;
            if (!userName.equals(meta.userName)) return false;
            if (!mainCategoryId.equals(meta.mainCategoryId)) return false;
            if (!mainCategoryName.equals(meta.mainCategoryName)) return false;
            if (!subCategoryId.equals(meta.subCategoryId)) return false;
            if (!subCategoryName.equals(meta.subCategoryName)) return false;
            if (!pageUrl.equals(meta.pageUrl)) return false;
            if (!countryCode.equals(meta.countryCode)) return false;
            if (!adFree.equals(meta.adFree)) return false;
            if (!recordedInfo.equals(meta.recordedInfo)) return false;
            if (!wentOnlineInUnixTs.equals(meta.wentOnlineInUnixTs)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Each of the fourteen steps multiplies the running int by 31 and adds the next hash.
            // Overflow wraps silently, which is fine for a hash as long as equal objects give
            // equal results.
            int result = streamId.hashCode();
            result = 31 * result + title.hashCode();
            result = 31 * result + tagline.hashCode();
            result = 31 * result + url.hashCode();
            result = 31 * result + userName.hashCode();
            result = 31 * result + mainCategoryId.hashCode();
            result = 31 * result + mainCategoryName.hashCode();
            result = 31 * result + subCategoryId.hashCode();
            result = 31 * result + subCategoryName.hashCode();
            result = 31 * result + pageUrl.hashCode();
            result = 31 * result + countryCode.hashCode();
            result = 31 * result + adFree.hashCode();
            result = 31 * result + recordedInfo.hashCode();
            result = 31 * result + wentOnlineInUnixTs.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Meta{" +
                    "streamId=" + streamId +
                    ", title=" + title +
                    ", tagline=" + tagline +
                    ", url=" + url +
                    ", userName=" + userName +
                    ", mainCategoryId=" + mainCategoryId +
                    ", mainCategoryName=" + mainCategoryName +
                    ", subCategoryId=" + subCategoryId +
                    ", subCategoryName=" + subCategoryName +
                    ", pageUrl=" + pageUrl +
                    ", countryCode=" + countryCode +
                    ", adFree=" + adFree +
                    ", recordedInfo=" + recordedInfo +
                    ", wentOnlineInUnixTs=" + wentOnlineInUnixTs +
                    '}';
        }

        /**
         * Nested record reached from Meta only through the Optional recordedInfo field. None of
         * its own fields are Optional, so every one must be non-null before equals or hashCode
         * runs.
         */
        @NullSafeOptional
        public static final class RecordedInfo {
            /**
             * date and originalDate are date4j DateTime values, while dateUtcTs and
             * originalDateUtcTs are separate Long fields; nothing here checks that each pair
             * agrees.
             */
            public final DateTime date;
            public final DateTime originalDate;
            public final Long dateUtcTs;
            public final Long originalDateUtcTs;
            /**
             * videoLength is a Joda-Time Duration, whose equals compares the length in
             * milliseconds.
             */
            public final Duration videoLength;
            public final Long fileSize;

            public RecordedInfo(DateTime date, DateTime originalDate, Long dateUtcTs,
                                Long originalDateUtcTs,
                                Duration videoLength, Long fileSize) {
                this.date = date;
                this.originalDate = originalDate;
                this.dateUtcTs = dateUtcTs;
                this.originalDateUtcTs = originalDateUtcTs;
                this.videoLength = videoLength;
                this.fileSize = fileSize;
            }

            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                RecordedInfo that = (RecordedInfo) o;

                if (!date.equals(that.date)) return false;
                if (!originalDate.equals(that.originalDate)) return false;
                if (!dateUtcTs.equals(that.dateUtcTs)) return false;
                if (!originalDateUtcTs.equals(that.originalDateUtcTs)) return false;
                if (!videoLength.equals(that.videoLength)) return false;
                if (!fileSize.equals(that.fileSize)) return false;

                return true;
            }

            @Override
            public int hashCode() {
                int result = date.hashCode();
                result = 31 * result + originalDate.hashCode();
                result = 31 * result + dateUtcTs.hashCode();
                result = 31 * result + originalDateUtcTs.hashCode();
                result = 31 * result + videoLength.hashCode();
                result = 31 * result + fileSize.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "RecordedInfo{" +
                        "date=" + date +
                        ", originalDate=" + originalDate +
                        ", dateUtcTs=" + dateUtcTs +
                        ", originalDateUtcTs=" + originalDateUtcTs +
                        ", videoLength=" + videoLength +
                        ", fileSize=" + fileSize +
                        '}';
            }
        }
    }

    /**
     * Wraps one Meta as a module payload; equality, hash and text form all pass through to the
     * wrapped value.
     */
    @NullSafeNullable
    final class MetaModule implements ModuleInfo {
        public final Meta meta;

        public MetaModule(Meta meta) {
            this.meta = meta;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MetaModule that = (MetaModule) o;

            if (!meta.equals(that.meta)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return meta.hashCode();
        }

        @Override
        public String toString() {
            return "MetaModule{" +
                    "meta=" + meta +
                    '}';
        }
    }

    /**
     * Reject carrying one authUrl string. As a Reject it is also a RejectBase and thus an
     * InboundUmsMessage, so it can arrive as a message in its own right.
     */
    @NullSafeNullable
    final class ViewerAuthLock implements Reject {
        public final String authUrl;

        public ViewerAuthLock(String authUrl) {
            this.authUrl = authUrl;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewerAuthLock that = (ViewerAuthLock) o;

            if (!authUrl.equals(that.authUrl)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return authUrl.hashCode();
        }

        @Override
        public String toString() {
            return "ViewerAuthLock{" +
                    "authUrl='" + authUrl + '\'' +
                    '}';
        }
    }

    /**
     * Implements both InboundUmsMessage and InboundSubscribeMessage, so one Ping class serves both
     * message families and can be handled by code written against either interface.
     */
    @NullSafeNullable
    final class Ping implements InboundUmsMessage, InboundSubscribeMessage {
        /**
         * Stored as given. equals and hashCode dereference it, so it must be non-null before a
         * Ping is compared or hashed.
         */
        public final Long timestamp;

        public Ping(Long timestamp) {
            this.timestamp = timestamp;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Ping ping = (Ping) o;

            if (!timestamp.equals(ping.timestamp)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return timestamp.hashCode();
        }

        @Override
        public String toString() {
            return "Ping{" +
                    "timestamp=" + timestamp +
                    '}';
        }
    }

    /**
     * Placement and link data for one logo: align and margin are plain fields, while mobile, url
     * and clickUrl are Optional.
     */
    @NullSafeOptional
    final class Logo {
        public final Align align;
        public final Integer margin;
        public final Optional<Boolean> mobile;
        public final Optional<URI> url;
        public final Optional<URI> clickUrl;

        /**
         * Short form that leaves url and clickUrl absent, so a Logo built this way always reports
         * isDefaultLogo() as true.
         */
        public Logo(Align align, Integer margin, Optional<Boolean> mobile) {
            this(align, margin, mobile, Optional.<URI>absent(), Optional.<URI>absent());
        }

        public Logo(Align align, Integer margin, Optional<Boolean> mobile, Optional<URI> url,
                    Optional<URI> clickUrl) {
            this.align = align;
            this.margin = margin;
            this.mobile = mobile;
            this.url = url;
            this.clickUrl = clickUrl;
        }

        /**
         * Only url decides this. A logo with an absent url counts as default even when clickUrl is
         * present, and any present url makes it non-default.
         */
        public boolean isDefaultLogo() {
            return !this.url.isPresent();
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Logo logo = (Logo) o;

            // Fields are compared in a different order than hashCode mixes them. This does not
            // matter, because both methods cover the same five fields.
            if (align != logo.align) return false;
            if (!clickUrl.equals(logo.clickUrl)) return false;
            if (!margin.equals(logo.margin)) return false;
            if (!mobile.equals(logo.mobile)) return false;
            if (!url.equals(logo.url)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // align contributes the enum constant's identity hash, so a Logo's hash can differ
            // between runs even when its field values are the same.
            int result = align.hashCode();
            result = 31 * result + margin.hashCode();
            result = 31 * result + mobile.hashCode();
            result = 31 * result + url.hashCode();
            result = 31 * result + clickUrl.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Logo{" +
                    "align=" + align +
                    ", margin=" + margin +
                    ", mobile=" + mobile +
                    ", url=" + url +
                    ", clickUrl=" + clickUrl +
                    '}';
        }

        /**
         * Each constant carries a grid position in pos, numbered row by row with three per row, so
         * TOP_RIGHT is 2 and MIDDLE_LEFT is 3.
         */
        public enum Align {
            TOP_LEFT(0),
            TOP_MIDDLE(1),
            TOP_RIGHT(2),
            MIDDLE_LEFT(3),
            // no value has position 4
            MIDDLE_RIGHT(5),
            BOTTOM_LEFT(6),
            BOTTOM_MIDDLE(7),
            BOTTOM_RIGHT(8);

            public final int pos;

            Align(int pos) {
                this.pos = pos;
            }

            /**
             * Scans every constant and returns the first whose pos matches. For example, 5 gives
             * MIDDLE_RIGHT, while 4, negative numbers and anything above 8 fall through to absent.
             */
            public static Optional<Align> valueForPosition(int pos) {
                for (Align align : Align.values()) {
                    if (align.pos == pos) return Optional.of(align);
                }
                return Optional.absent();
            }
        }
    }

    /**
     * Module payload holding an ordered list of Logo entries. List equality is order-sensitive, so
     * the same logos in another order make a different module value.
     */
    @NullSafeNullable
    final class LogoModule implements ModuleInfo {
        public final List<Logo> logos;

        public LogoModule(List<Logo> logos) {
            this.logos = logos;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            LogoModule that = (LogoModule) o;

            if (!logos.equals(that.logos)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return logos.hashCode();
        }

        @Override
        public String toString() {
            return "LogoModule{" +
                    "logos=" + logos +
                    '}';
        }
    }

    /**
     * Reject that carries only an error message string.
     */
    @NullSafeNullable
    final class PlayerSdkLock implements Reject {
        public final String errorMessage;

        public PlayerSdkLock(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PlayerSdkLock that = (PlayerSdkLock) o;

            if (!errorMessage.equals(that.errorMessage)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "PlayerSdkLock{" +
                    "errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * Access entry holding a parameter string and a URL; this class only stores them and compares
     * them in that order.
     */
    @NullSafeNullable
    final class StreamAccessAppend implements StreamAccess {
        public final String parameter;
        public final String url;

        public StreamAccessAppend(String parameter, String url) {
            this.parameter = parameter;
            this.url = url;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamAccessAppend that = (StreamAccessAppend) o;

            if (!parameter.equals(that.parameter)) return false;
            if (!url.equals(that.url)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = parameter.hashCode();
            result = 31 * result + url.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "StreamAccessAppend{" +
                    "parameter='" + parameter + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Access entry holding a provider name and a URL, compared and hashed in that order.
     */
    @NullSafeNullable
    final class StreamAccessDirect implements StreamAccess {
        public final String provider;
        public final String url;

        public StreamAccessDirect(String provider, String url) {
            this.provider = provider;
            this.url = url;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamAccessDirect that = (StreamAccessDirect) o;

            if (!provider.equals(that.provider)) return false;
            if (!url.equals(that.url)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = provider.hashCode();
            result = 31 * result + url.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "StreamAccessDirect{" +
                    "provider='" + provider + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Access entry holding a single path string.
     */
    @NullSafeNullable
    final class StreamAccessInsert implements StreamAccess {
        public final String path;

        public StreamAccessInsert(String path) {
            this.path = path;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamAccessInsert that = (StreamAccessInsert) o;

            if (!path.equals(that.path)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return path.hashCode();
        }

        @Override
        public String toString() {
            return "StreamAccessInsert{" +
                    "path='" + path + '\'' +
                    '}';
        }
    }

    /**
     * Module payload wrapping the StreamOutline, through which the available stream formats are
     * reached.
     */
    @NullSafeNullable
    final class StreamModule implements ModuleInfo {
        public final StreamOutline streamOutline;

        public StreamModule(StreamOutline streamOutline) {
            this.streamOutline = streamOutline;
        }

        /**
         * Unboxes the contentAvailable flag on return. A flag built through StreamOutline's
         * constructor is never null, but a null streamOutline, or a null flag set some other way,
         * throws NullPointerException here.
         */
        public boolean isOnline() {
            return streamOutline.contentAvailable;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamModule that = (StreamModule) o;

            if (!streamOutline.equals(that.streamOutline)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return streamOutline.hashCode();
        }

        @Override
        public String toString() {
            return "StreamModule{" +
                    "streamOutline=" + streamOutline +
                    '}';
        }
    }

    /**
     * Summary of one stream: whether content is available, a source media number, the holder of
     * the available formats, and a version number.
     */
    @NullSafeNullable
    final class StreamOutline {
        public final Boolean contentAvailable;
        public final Long sourceMedia;
        public final StreamFormatHolder streamFormats;
        public final Integer version;

        /**
         * The primitive parameters autobox into the Boolean, Long and Integer fields, so an object
         * built here holds non-null values for those three; streamFormats is the only field that
         * can arrive null.
         */
        public StreamOutline(boolean contentAvailable, long sourceMedia,
                             StreamFormatHolder streamFormats, int version) {
            this.contentAvailable = contentAvailable;
            this.sourceMedia = sourceMedia;
            this.streamFormats = streamFormats;
            this.version = version;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamOutline that = (StreamOutline) o;

            if (!contentAvailable.equals(that.contentAvailable)) return false;
            // Long.equals and Integer.equals compare values, so distinct boxes holding the same
            // number still match.
            if (!sourceMedia.equals(that.sourceMedia)) return false;
            if (!streamFormats.equals(that.streamFormats)) return false;
            if (!version.equals(that.version)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = contentAvailable.hashCode();
            result = 31 * result + sourceMedia.hashCode();
            result = 31 * result + streamFormats.hashCode();
            result = 31 * result + version.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "StreamOutline{" +
                    "contentAvailable=" + contentAvailable +
                    ", sourceMedia=" + sourceMedia +
                    ", streamFormats=" + streamFormats +
                    ", version=" + version +
                    '}';
        }
    }

    /**
     * Marker interface with no methods for the entries of ContentAccess.accessList; in this file
     * StreamAccessAppend, StreamAccessDirect and StreamAccessInsert implement it.
     */
    interface StreamAccess {
    }

    /**
     * Format made of a ContentAccess alone; its equality and hash are those of the wrapped access
     * description.
     */
    @NullSafeNullable
    final class SimpleStreamFormat {
        public final ContentAccess contentAccess;

        public SimpleStreamFormat(ContentAccess contentAccess) {
            this.contentAccess = contentAccess;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SimpleStreamFormat that = (SimpleStreamFormat) o;

            if (!contentAccess.equals(that.contentAccess)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return contentAccess.hashCode();
        }

        @Override
        public String toString() {
            return "SimpleStreamFormat{" +
                    "contentAccess=" + contentAccess +
                    '}';
        }
    }

    /**
     * Format with chunk-level data. Beyond its ContentAccess it keeps a target chunk duration in
     * milliseconds, a chunk id, the track list, and a map of hash strings keyed by decimal chunk
     * ids.
     */
    @NullSafeNullable
    final class SegmentedStreamFormat {
        /**
         * Width of each hash range in chunk ids. hashForChunkId rounds down to a multiple of this
         * value, so changing it changes which keys are looked up.
         */
        private static final int HASH_CHUNK_RANGE = 10;
        public final ContentAccess contentAccess;
        public final Integer chunkTargetDurationMillis;
        public final Long chunkId;
        public final List<TrackInfo> tracks;
        /**
         * Lookups build their keys with Long.toString, so only plain decimal keys with no leading
         * zeros or plus sign can ever be found.
         */
        public final Map<String, String> hashes;

        public SegmentedStreamFormat(ContentAccess contentAccess, int chunkTargetDurationMillis,
                                     long chunkId,
                                     List<TrackInfo> tracks, Map<String, String> hashes) {
            this.contentAccess = contentAccess;
            this.chunkTargetDurationMillis = chunkTargetDurationMillis;
            this.chunkId = chunkId;
            this.tracks = tracks;
            this.hashes = hashes;
        }

        // Hashes are keyed by the first chunk id of each range of HASH_CHUNK_RANGE chunks
        @Nullable
        public String hashForChunkId(long chunkId) {
            // The parameter chunkId shadows the field of the same name, and only the argument is
            // used. Integer division truncates before the multiply, so 1234 / 10 * 10 is 1230, and
            // chunks 1230 to 1239 share the key "1230". For negative ids truncation goes toward
            // zero, so -7 maps to "0" and -17 to "-10". A missing key makes Map.get return null.
            String hashKey = Long.toString(chunkId / HASH_CHUNK_RANGE * HASH_CHUNK_RANGE);
            return hashes.get(hashKey);
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SegmentedStreamFormat that = (SegmentedStreamFormat) o;

            if (!contentAccess.equals(that.contentAccess)) return false;
            // chunkTargetDurationMillis and chunkId were boxed from primitive constructor
            // parameters, so these two comparisons never meet null for objects built through the
            // constructor.
            if (!chunkTargetDurationMillis.equals(that.chunkTargetDurationMillis)) return false;
            if (!chunkId.equals(that.chunkId)) return false;
            if (!tracks.equals(that.tracks)) return false;
            // Map equality ignores insertion order, so two hash maps built in any order compare
            // equal when their entries match.
            if (!hashes.equals(that.hashes)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = contentAccess.hashCode();
            result = 31 * result + chunkTargetDurationMillis.hashCode();
            result = 31 * result + chunkId.hashCode();
            result = 31 * result + tracks.hashCode();
            result = 31 * result + hashes.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "SegmentedStreamFormat{" +
                    "contentAccess=" + contentAccess +
                    ", chunkTargetDurationMillis=" + chunkTargetDurationMillis +
                    ", chunkId=" + chunkId +
                    ", tracks=" + tracks +
                    ", hashes=" + hashes +
                    '}';
        }

        /**
         * Per-track description inside a segmented format. contentType, sourceStreamVersion,
         * segmentUrl and bitrate are required plain fields, while the other nine fields are
         * Optional.
         */
        @NullSafeOptional
        public static final class TrackInfo {
            public final String contentType;
            public final Integer sourceStreamVersion;
            public final Optional<String> codec;
            public final String segmentUrl;
            public final Optional<String> initUrl;
            public final Integer bitrate;
            public final Optional<Boolean> transcoded;
            public final Optional<Integer> width;
            public final Optional<Integer> height;
            public final Optional<Boolean> isDefault;
            public final Optional<String> country;
            public final Optional<String> language;
            public final Optional<String> label;

            /**
             * Thirteen parameters in field order. Neighbours such as width and height, both
             * Optional<Integer>, or country, language and label, all Optional<String>, share
             * types, so a swapped pair still compiles.
             */
            public TrackInfo(String contentType, Integer sourceStreamVersion, Optional<String> codec,
                             String segmentUrl, Optional<String> initUrl, Integer bitrate,
                             Optional<Boolean> transcoded, Optional<Integer> width,
                             Optional<Integer> height, Optional<Boolean> isDefault,
                             Optional<String> country, Optional<String> language,
                             Optional<String> label) {
                this.contentType = contentType;
                this.sourceStreamVersion = sourceStreamVersion;
                this.codec = codec;
                this.segmentUrl = segmentUrl;
                this.initUrl = initUrl;
                this.bitrate = bitrate;
                this.transcoded = transcoded;
                this.width = width;
                this.height = height;
                this.isDefault = isDefault;
                this.country = country;
                this.language = language;
                this.label = label;
            }

            @Override
            public boolean equals(@Nullable Object o) {
                if (this == o) return true;
                if (o == null || getClass() != o.getClass()) return false;

                TrackInfo trackInfo = (TrackInfo) o;

                if (!contentType.equals(trackInfo.contentType)) return false;
                if (!sourceStreamVersion.equals(trackInfo.sourceStreamVersion)) return false;
                if (!codec.equals(trackInfo.codec)) return false;
                if (!segmentUrl.equals(trackInfo.segmentUrl)) return false;
                if (!initUrl.equals(trackInfo.initUrl)) return false;
                if (!bitrate.equals(trackInfo.bitrate)) return false;
                if (!transcoded.equals(trackInfo.transcoded)) return false;
                if (!width.equals(trackInfo.width)) return false;
                if (!height.equals(trackInfo.height)) return false;
                if (!isDefault.equals(trackInfo.isDefault)) return false;
                if (!country.equals(trackInfo.country)) return false;
                if (!language.equals(trackInfo.language)) return false;
                if (!label.equals(trackInfo.label)) return false;

                return true;
            }

            @Override
            public int hashCode() {
                // Mixes all thirteen fields in declaration order. sourceStreamVersion and bitrate
                // are taken as boxed Integers, so a caller can pass null, and the failure then
                // shows up here or in equals.
                int result = contentType.hashCode();
                result = 31 * result + sourceStreamVersion.hashCode();
                result = 31 * result + codec.hashCode();
                result = 31 * result + segmentUrl.hashCode();
                result = 31 * result + initUrl.hashCode();
                result = 31 * result + bitrate.hashCode();
                result = 31 * result + transcoded.hashCode();
                result = 31 * result + width.hashCode();
                result = 31 * result + height.hashCode();
                result = 31 * result + isDefault.hashCode();
                result = 31 * result + country.hashCode();
                result = 31 * result + language.hashCode();
                result = 31 * result + label.hashCode();
                return result;
            }

            @Override
            public String toString() {
                return "TrackInfo{" +
                        "contentType='" + contentType + '\'' +
                        ", sourceStreamVersion=" + sourceStreamVersion +
                        ", codec=" + codec +
                        ", segmentUrl='" + segmentUrl + '\'' +
                        ", initUrl=" + initUrl +
                        ", bitrate=" + bitrate +
                        ", transcoded=" + transcoded +
                        ", width=" + width +
                        ", height=" + height +
                        ", isDefault=" + isDefault +
                        ", country=" + country +
                        ", language=" + language +
                        ", label=" + label +
                        '}';
            }
        }
    }

    /**
     * Holds up to five alternative formats of one stream, each present or absent on its own: four
     * SimpleStreamFormat slots and one SegmentedStreamFormat slot. Nothing requires any of them to
     * be present, so a holder with all five absent is valid.
     */
    @NullSafeOptional
    final class StreamFormatHolder {
        public final Optional<SimpleStreamFormat> hlsImproved;
        public final Optional<SimpleStreamFormat> hlsRfc;
        public final Optional<SimpleStreamFormat> hlsMp4Rfc;
        public final Optional<SimpleStreamFormat> mp4;
        public final Optional<SegmentedStreamFormat> mp4Segmented;

        public StreamFormatHolder(Optional<SimpleStreamFormat> hlsImproved,
                                  Optional<SimpleStreamFormat> hlsRfc,
                                  Optional<SimpleStreamFormat> hlsMp4Rfc,
                                  Optional<SimpleStreamFormat> mp4,
                                  Optional<SegmentedStreamFormat> mp4Segmented) {
            this.hlsImproved = hlsImproved;
            this.hlsRfc = hlsRfc;
            this.hlsMp4Rfc = hlsMp4Rfc;
            this.mp4 = mp4;
            this.mp4Segmented = mp4Segmented;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            StreamFormatHolder that = (StreamFormatHolder) o;

            if (!hlsImproved.equals(that.hlsImproved)) return false;
            if (!hlsRfc.equals(that.hlsRfc)) return false;
            if (!hlsMp4Rfc.equals(that.hlsMp4Rfc)) return false;
            if (!mp4.equals(that.mp4)) return false;
            if (!mp4Segmented.equals(that.mp4Segmented)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // With the multiply-by-31 chaining, the slot a format sits in affects the result, so
            // the same format under hlsRfc and under mp4 gives different holder hashes.
            int result = hlsImproved.hashCode();
            result = 31 * result + hlsRfc.hashCode();
            result = 31 * result + hlsMp4Rfc.hashCode();
            result = 31 * result + mp4.hashCode();
            result = 31 * result + mp4Segmented.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "StreamFormatHolder{" +
                    "hlsImproved=" + hlsImproved +
                    ", hlsRfc=" + hlsRfc +
                    ", hlsMp4Rfc=" + hlsMp4Rfc +
                    ", mp4=" + mp4 +
                    ", mp4Segmented=" + mp4Segmented +
                    '}';
        }
    }

    /**
     * Deprecated message with no fields; any two instances are equal.
     */
    @Deprecated
    @NullSafeNullable
    final class Accept implements InboundUmsMessage {
        @Override
        public boolean equals(@Nullable Object o) {
            // Returns true for the same reference and otherwise only when o is non-null and of
            // exactly this class; with no fields, that is all equality depends on.
            return this == o || !(o == null || getClass() != o.getClass());
        }

        @Override
        public String toString() {
            // getSimpleName yields "Accept", so the text is always "Accept{}".
            return getClass().getSimpleName() + "{}";
        }

        @Override
        public int hashCode() {
            // A constant hash is consistent with equals here, because all instances are equal to
            // one another.
            return 0;
        }
    }

    /**
     * Reject that keeps a reason string and a Gson JsonElement. Its fields are private, and the
     * class declares no accessors, so outside code can only use equals, hashCode and toString on
     * it.
     */
    @NullSafeNullable
    final class UnknownReject implements Reject {
        private final String reason;
        /**
         * Kept as a generic JsonElement tree rather than mapped onto a typed field.
         */
        private final JsonElement info;

        public UnknownReject(String reason, JsonElement info) {
            this.reason = reason;
            this.info = info;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            UnknownReject that = (UnknownReject) o;

            // Gson compares JsonElement trees by structure and values, so two separately parsed
            // copies of the same JSON are equal. Checking info before reason only changes which
            // mismatch ends the method first.
            if (!info.equals(that.info)) return false;
            if (!reason.equals(that.reason)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = reason.hashCode();
            result = 31 * result + info.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "UnknownReject{" +
                    "reason='" + reason + '\'' +
                    ", info=" + info +
                    '}';
        }
    }

    /**
     * Deprecated Reject carrying a message token and a URL. Its constructor is deprecated too, so
     * building one gives a deprecation warning at the call site.
     */
    @Deprecated
    @NullSafeNullable
    final class HashLock implements Reject {
        public final String messageToken;
        public final String url;

        @Deprecated
        public HashLock(String messageToken, String url) {
            this.messageToken = messageToken;
            this.url = url;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            HashLock hashLock = (HashLock) o;

            if (!messageToken.equals(hashLock.messageToken)) return false;
            if (!url.equals(hashLock.url)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = messageToken.hashCode();
            result = 31 * result + url.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "HashLock{" +
                    "messageToken='" + messageToken + '\'' +
                    ", url='" + url + '\'' +
                    '}';
        }
    }

    /**
     * Reject with a message token, a country code and an Integer limit. All three are compared and
     * hashed in that order and must be non-null.
     */
    @NullSafeNullable
    final class GeoLock implements Reject {
        public final String messageToken;
        public final String countryCode;
        public final Integer limit;

        /**
         * limit is taken as a boxed Integer, unlike the constructors elsewhere in this file that
         * take primitives. A null is therefore accepted here and fails only when equals or
         * hashCode runs.
         */
        public GeoLock(String messageToken, String countryCode, Integer limit) {
            this.messageToken = messageToken;
            this.countryCode = countryCode;
            this.limit = limit;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GeoLock geoLock = (GeoLock) o;

            if (!messageToken.equals(geoLock.messageToken)) return false;
            if (!countryCode.equals(geoLock.countryCode)) return false;
            if (!limit.equals(geoLock.limit)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = messageToken.hashCode();
            result = 31 * result + countryCode.hashCode();
            result = 31 * result + limit.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "GeoLock{" +
                    "messageToken='" + messageToken + '\'' +
                    ", countryCode='" + countryCode + '\'' +
                    ", limit=" + limit +
                    '}';
        }
    }

    /**
     * Reject holding a single error message string.
     */
    @NullSafeNullable
    final class InvalidApplicationReject implements Reject {
        public final String errorMessage;

        public InvalidApplicationReject(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            InvalidApplicationReject that = (InvalidApplicationReject) o;

            if (!errorMessage.equals(that.errorMessage)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "InvalidApplicationReject{" +
                    "errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * The only class in this file that implements InternalReject instead of Reject. It is
     * therefore a RejectBase and an InboundUmsMessage, but it cannot satisfy the Reject bound of
     * RejectModule.
     */
    @NullSafeNullable
    final class ClusterReject implements InternalReject {
        public final String name;
        public final String host;

        public ClusterReject(String name, String host) {
            this.name = name;
            this.host = host;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ClusterReject that = (ClusterReject) o;

            // host is compared before name, while hashCode mixes name first. Both fields feed both
            // methods, so equal objects still get equal hashes.
            if (!host.equals(that.host)) return false;
            if (!name.equals(that.name)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = name.hashCode();
            result = 31 * result + host.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ClusterReject{" +
                    "name='" + name + '\'' +
                    ", host='" + host + '\'' +
                    '}';
        }
    }

    /**
     * Reject holding a single error message string, with the same shape as
     * InvalidApplicationReject and PlayerSdkLock. Because equals checks the exact class, instances
     * of these three classes never equal one another.
     */
    @NullSafeNullable
    final class MulticastProxyReject implements Reject {
        public final String errorMessage;

        public MulticastProxyReject(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            MulticastProxyReject that = (MulticastProxyReject) o;

            if (!errorMessage.equals(that.errorMessage)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return errorMessage.hashCode();
        }

        @Override
        public String toString() {
            return "MulticastProxyReject{" +
                    "errorMessage='" + errorMessage + '\'' +
                    '}';
        }
    }

    /**
     * Reject pairing a message token with a message text, both compared and hashed in that order.
     */
    @NullSafeNullable
    final class ViewerHourLimitLock implements Reject {
        public final String messageToken;
        public final String message;

        public ViewerHourLimitLock(String messageToken, String message) {
            this.messageToken = messageToken;
            this.message = message;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewerHourLimitLock that = (ViewerHourLimitLock) o;

            if (!messageToken.equals(that.messageToken)) return false;
            if (!message.equals(that.message)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = messageToken.hashCode();
            result = 31 * result + message.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "ViewerHourLimitLock{" +
                    "messageToken='" + messageToken + '\'' +
                    ", message='" + message + '\'' +
                    '}';
        }
    }

    /**
     * Reject with one Boolean flag taken boxed, so the constructor accepts null, and equals and
     * hashCode then throw NullPointerException.
     */
    @NullSafeNullable
    final class PasswordLock implements Reject {
        public final Boolean generatedPassword;

        public PasswordLock(Boolean generatedPassword) {
            this.generatedPassword = generatedPassword;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            PasswordLock that = (PasswordLock) o;

            if (!generatedPassword.equals(that.generatedPassword)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return generatedPassword.hashCode();
        }

        @Override
        public String toString() {
            return "PasswordLock{" +
                    "generatedPassword=" + generatedPassword +
                    '}';
        }
    }

    /**
     * Reject carrying only a message token.
     */
    @NullSafeNullable
    final class ReferrerLock implements Reject {
        public final String messageToken;

        public ReferrerLock(String messageToken) {
            this.messageToken = messageToken;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ReferrerLock that = (ReferrerLock) o;

            if (!messageToken.equals(that.messageToken)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return messageToken.hashCode();
        }

        @Override
        public String toString() {
            return "ReferrerLock{" +
                    "messageToken='" + messageToken + '\'' +
                    '}';
        }
    }

    /**
     * Common parent of Reject and InternalReject. It extends InboundUmsMessage, so every reject of
     * either kind is also an inbound message.
     */
    interface RejectBase extends InboundUmsMessage {
    }

    /**
     * Reject carrying only a message token, with the same shape as ReferrerLock; exact-class
     * equality keeps the two apart even when the tokens match.
     */
    @NullSafeNullable
    final class Nonexistent implements Reject {
        public final String messageToken;

        public Nonexistent(String messageToken) {
            this.messageToken = messageToken;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            Nonexistent that = (Nonexistent) o;

            if (!messageToken.equals(that.messageToken)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return messageToken.hashCode();
        }

        @Override
        public String toString() {
            return "Nonexistent{" +
                    "messageToken='" + messageToken + '\'' +
                    '}';
        }
    }

    /**
     * Branch of RejectBase kept apart from Reject; in this file ClusterReject is its only
     * implementer.
     */
    interface InternalReject extends RejectBase {
    }

    /**
     * Branch of RejectBase implemented by every reject and lock class in this file except
     * ClusterReject; it is also the upper bound of RejectModule's type parameter.
     */
    interface Reject extends RejectBase {
    }

    /**
     * Generic accessor for a reject of type T. The bound limits T to Reject subtypes, so
     * InternalReject types such as ClusterReject are excluded.
     */
    interface RejectModule<T extends Reject> {
        T getReject();
    }

    /**
     * Count-only module with the same shape as AllViewersModule but a separate class. Because
     * equals checks the exact class, a ViewersModule and an AllViewersModule with the same count
     * are not equal.
     */
    @NullSafeNullable
    final class ViewersModule implements ModuleInfo {
        public final Long count;

        public ViewersModule(Long count) {
            this.count = count;
        }

        @Override
        public boolean equals(@Nullable Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ViewersModule that = (ViewersModule) o;

            if (!count.equals(that.count)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            return count.hashCode();
        }

        @Override
        public String toString() {
            return "ViewersModule{" +
                    "count=" + count +
                    '}';
        }
    }
}
