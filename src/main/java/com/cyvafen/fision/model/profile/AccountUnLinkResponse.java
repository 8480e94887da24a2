/*
 * Holds the result of an account unlink as a tree of plain public-field objects with no behaviour.
 * The top level carries a message key and a Data block. Data carries the linked-account count and
 * a UserData block, which fans out into user, account, customer, property, site and preflight
 * records. Every nested type is a non-static inner class, so creating one directly needs an
 * enclosing AccountUnLinkResponse instance. There are no constructors or methods, so each int
 * field reads 0 and each object field reads null until something assigns it.
 */
package com.cyvafen.fision.model.profile;

import com.cyvafen.fision.responseModels.HotwireBaseResponse;

import java.util.List;

/**
 * Adds data and messageKey to whatever the base response holds. Both stay null unless assigned, so
 * callers walking data.userData must check each level before dereferencing.
 */
public class AccountUnLinkResponse extends HotwireBaseResponse {

    public Data data;
    public String messageKey;

    public class Data {

        public UserData userData;
        /**
         * As a primitive int, an unset count reads 0, which cannot be told apart from a real count
         * of zero.
         */
        public int countOfAccountsLinkedToUser;
    }

    /**
     * The siteData here and the one on UserAccount share the SiteData type but are separate
     * fields, so they may hold different objects or one may be null.
     */
    public class UserData {

        public String access_token;
        public int expires_in;
        public String token_type;
        public CustomerData customerData;
        public String language;
        public PropertyData propertyData;
        public SiteData siteData;
        public User user;
        public UserAccount userAccount;
        public UserPreflight userPreflight;
    }

    public class UserPreflight {

        /**
         * These two are ints, not booleans, and read 0 when unset.
         */
        public int tosAccepted;
        public int ppAccepted;
    }

    public class PropertyData {

        /**
         * apiPropertyId is an int here, on UserAccount and on SiteData. msaPropertyId is an int
         * here but a String on UserAccount, so comparing the two needs a conversion.
         */
        public int apiPropertyId;
        public int msaPropertyId;
        public int hwRegionId;
        public int jiraCfPropertyId;
        public String launchEscalationId;
        public String name;
        public int propertyLaunch;
        public String totalUnits;
        public String state;
        public String county;
        public String address;
        public String zip;
        public int serviceProviderId;
        public String serviceProviderName;
        public String serviceProviderChannel;
        public String serviceProviderPackage;
        public String serviceProviderType;
        public String containCall;
        public String outage;
        public String outageRank;
        public String maintenance;
        public String outageId;
        public String salesforceId;
        public String mduId;
        public String divisionId;
        public String division;
        /**
         * divisionCode is a String here but an int on SiteData, so matching a property to a site
         * by this field needs a conversion.
         */
        public String divisionCode;
        public String escalationName;
        public String escalationEmail;
        public String city;
        public String dmaRegion;
        public int dmaRegionId;
        public String dwellingType;
        public int lineupPlatformId;
        public String photoMedia;
        public String managerName;
        public String managerId;
        public String managerEmail;
        public String officePhoneNumber;
        public PropertyLaunchData propertyLaunchData;
    }

    public class PropertyLaunchData {

        public String msgType;
        public String surveySchedulingNumber;
        public String installSchedulingNumber;
        public String contactUsNumber;
        /**
         * Like every field in PropertyLaunchData, this date is kept as a raw String. Any
         * comparison or ordering needs parsing by the caller, because this class does none.
         */
        public String welcomeConstructionEndDate;
        public String ospMsgStartDate;
        public String installCtaStartDate;
        public String surveyCtaStartDate;
    }

    public class CustomerData {

        public String ebsCustomerId;
        public String ebsSiteId;
        public String custLanguage;
        public String firstName;
        public String lastName;
        public String businessName;
        public String middleInitial;
        public String email;
        public String mobilePhone;
        public String homePhone;
        public String otherPhone;
        public int eppFlg;
        public int autoPayment;
        public int eftsFlg;
        public int paperlessActive;
        public String statementHandling;
        public int hasPin;
        public int hasSecurityQuestion;
        public String typeCode;
        public String typeCodeDesc;
        public String status;
        public String statusDesc;
        public int storedCC;
        public String custTypeCode;
        public String custTypeDesc;
        public String custClassDesc;
        public String custClassCode;
        public String custInfoDesc;
        public String custInfoCode;
        /**
         * These three nested blocks are null unless set. siteAddressData uses the same
         * SiteAddressData type that SiteData embeds.
         */
        public PaymentAttributesData paymentAttributesData;
        public SiteAddressData siteAddressData;
        public CustomerContactMethodData customerContactMethodData;
    }

    public class PaymentAttributesData {

        public int autoPaycardAllowed;
        public int autoPaycardActive;
        public int autoDebitAllowed;
        public int autoDebitActive;
        public int paycardAllowed;
        public int echeckAllowed;
        public String paymentKind;
        public String paymentAttributeMessage;
        public int autoPayActive;
    }

    public class CustomerContactMethodData {

        public int isEmailAvailable;
        public int isHomeAvailable;
        public int isMobileAvailable;
        public int isPINAvailable;
    }

    public class UserAccount {

        public int id;
        public int userId;
        public int accountId;
        public int apiPropertyId;
        public String msaPropertyName;
        public String msaPropertyId;
        public String commsoftId;
        public String tribuneCodes;
        /**
         * Declared as Object, so its runtime type depends on whatever fills it. The later
         * cacheTime field is a plain String instead.
         */
        public Object tribuneCacheTime;
        public String ebsCustomerId;
        public String ebsSiteId;
        public int primary;
        public SiteData siteData;
        public int headOfHousehold;
        public int status;
        public String statusDesc;
        public String zipCode;
        /**
         * Setting these to null matches the default for a reference field. Elements are typed
         * Object, so readers must cast each one and handle a null list.
         */
        public List<Object> mrSubscriberId = null;
        public List<Object> triadServicePoint = null;
        public String cacheTime;
        public AccountAttributesData accountAttributesData;
    }

    public class AccountAttributesData {

        public String hasAnalog;
        /**
         * The has* flags mix types. hasInternet, hasIptv and hasStreaming are ints, while
         * hasAnalog, hasDvr, hasPhone and hasSecurity are Strings, so each needs its own check.
         */
        public int hasInternet;
        public String hasDvr;
        public int hasIptv;
        public String hasPhone;
        public int hasStreaming;
        public String hasSecurity;
    }

    public class SiteData {

        public int apiPropertyId;
        public String mduId;
        public String siteId;
        public String dmaCode;
        public String dmaDesc;
        public SiteAddressData siteAddressData;
        public int divisionCode;
        public String divisionName;
        public int hwDivisionId;
        public int addressId;
        public String houseInfoCode;
        public String housInfoDesc;
    }

    /**
     * Shared by CustomerData and SiteData, so adding or retyping a field here changes both places.
     */
    public class SiteAddressData {

        public String pobox;
        public String street;
        public String city;
        public String zip;
        public String state;
        public String suite;
        public String number;
        public String apartment;
        public String post;
        public String formatted;
        public String plus4;
        public String addr2;
        public String addr3;
        public String addr4;
        public String country;
        public String type;
        public String prefix;
        public String direction;
        public String county;
        public String attn;
        public String incareof;
        public String street2;
        public String lot;
        public String ccFormatted;
    }

    public class User {

        public int id;
        public String userKey;
        public String username;
        public String firstName;
        public String lastName;
        public String middleInitial;
        public String email;
        public int emailVerified;
        public String mobilePhone;
        public String homePhone;
        public int mobilePhoneVerified;
        public String language;
        public int timezoneId;
        public int active;
        public String profilePicName;
        public String profilePicPathName;
        public String userType;
        public String displayName;
        public String lastLogin;
        /**
         * lastPasswordReset is an Object while lastLogin is a String. passwordResetCount and
         * failedLoginCount are Strings, so counting or comparing them needs parsing first.
         */
        public Object lastPasswordReset;
        public String passwordResetCount;
        public String failedLoginCount;
        public String lastFailedLogin;
        public int legacyPassword;
        public String pushNotificationEnabled;
        /**
         * accountDisabled and hasBillingAccount are ints that read 0 when unset, unlike
         * pushNotificationEnabled above, which is a String.
         */
        public int accountDisabled;
        public int hasBillingAccount;
    }

}
