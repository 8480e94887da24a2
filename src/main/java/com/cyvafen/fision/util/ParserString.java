/*
 * Holds a flat set of string constants. Every one is a static final literal in a class with
 * package-level access, so only code in this package can refer to them. Many names share one
 * value, and the values mix camelCase and snake_case. Two constants that look alike may therefore
 * not match, and two that look different may be equal. There are no methods and no mutable state.
 * Each constant is a compile-time constant, so callers get its value inlined when they are
 * compiled.
 */
package com.cyvafen.fision.util;

/**
 * Declared without an access modifier, so each constant is reachable only from
 * com.cyvafen.fision.util even though it is marked public; no constructor is declared, so Java
 * supplies the default one.
 */
class ParserString
{
    /**
     * Changing any literal here takes effect only after every class that uses it is recompiled,
     * because compile-time constant Strings are copied into the caller.
     */
    public static final String SEARCH = "search";
    public final static String VERIFY = "verify";
    public final static String DATA = "data";
    public static final String CUSTOMER_DATA = "customerData";
    public static final String CREDIT_CARD_NUMBER = "creditCardNumber";
    public static final String CREDIT_CARD_EXPIRE_DATE = "creditCardExpiration";
    public static final String CREDIT_CARD_PRIMARY = "isPrimary";
    public static final String CREDIT_TYPE = "creditCardType";
    /**
     * USERNAME and USER_NAME hold the same literal "username"; literals are interned, so the two
     * are the same String object and compare equal with both == and equals.
     */
    public final static String USERNAME = "username";
    public final static String NEW_PASSWORD = "newPassword";
    public final static String HOME_PHONE = "homePhone";
    public final static String FIRST_NAME = "firstName";
    public final static String LAST_NAME = "lastName";
    public static final String MIDDLE_NAME = "middleInitial";
    public final static String MESSAGE = "message";
    /**
     * USER_DATA and USERDATA both hold "userData", so either name gives the same string.
     */
    public final static String USER_DATA = "userData";
    public static final String CONTACT_FORM = "contactFormData";
    public final static String ANSWER = "answer";
    public final static String QUESTION_CODE = "questionCode";
    public final static String USER_NAME = "username";
    public final static String PASSWORD = "password";
    public final static String MOBILE_PHONE = "mobilePhone";
    public final static String EMAIL = "email";
    public final static String MOBILE_VERIFY_TYPE = "mobileVerifyType";
    public static final String MAC_ADDRESS = "macAddress";
    public static final String LANGUAGE="language";
    /**
     * These two use snake_case, while TIME_ZONE_ID holds "timezoneId"; string comparison is exact,
     * so "time_zone_name" and "timezoneId" never match each other.
     */
    public static final String LANGUAGE_ISO_CODE = "language_iso_code";
    public static final String TIME_ZONE_NAME = "time_zone_name";
    public final static String USERKEY = "userKey";
    public static final String UDKQUESTIONDATA = "udkQuestionData";
    public static final String CONTACT = "contact";
    public final static String NAME = "name";
    public final static String USERDATA = "userData";
    /**
     * "new_username" is a different string from USERNAME's "username"; OLD_USERNAME uses the same
     * underscore form.
     */
    public static final String NEW_USERNAME = "new_username";
    /**
     * The CUSTOMER_ name constants repeat the exact values of FIRST_NAME, MIDDLE_NAME, LAST_NAME,
     * HOME_PHONE, MOBILE_PHONE and EMAIL, so either set of names yields identical strings.
     */
    public static final String CUSTOMER_FIRST_NAME = "firstName";
    public static final String CUSTOMER_MIDDLE_INTIAL_NAME = "middleInitial";
    public static final String CUSTOMER_LAST_NAME = "lastName";
    public static final String CUSTOMER_HOMEPHONE = "homePhone";
    public static final String CUSTOMER_MOBILE_PHONE = "mobilePhone";
    public static final String CUSTOMER_EMAIL = "email";
    /**
     * "ebsCustomerId" is held three times, here and in EBS_CUSTOMER_ID and EBS_CUSTOMER_ID_LINK,
     * and "ebsSiteId" twice, here and in EBS_SITE_ID.
     */
    public static final String CUSTOMER_EBS_ID = "ebsCustomerId";
    public static final String CUSTOMER_EBS_SITE_ID = "ebsSiteId";
    public static final String CUSTOMER_NUMBER = "customer_number";
    /**
     * CHEQUE_NUMBER and CHEQUE_TYPE hold these same two values; CHECK__TYPE's "check_Type" differs
     * by an underscore and a capital T, so it never equals "checkType".
     */
    public static final String CHECK_NUMBER = "checkNumber";
    public static final String CHECK_TYPE = "checkType";
    public static final String CHECK__TYPE = "check_Type";
    /**
     * ACCOUNT_NUMBER and ACCOUNT__NUMBER are equal ("account_number"), whereas
     * CHEQUE_ACCOUNT_NUMBER and ACCOUNT_NUMBER_BANK hold the camelCase "accountNumber", a
     * different string.
     */
    public static final String ACCOUNT_NUMBER = "account_number";
    public static final String ACCOUNT__NUMBER = "account_number";
    public static final String CHECK__NUMBER = "check_type";
    /**
     * ADDRESS_ONE shares the value "street" with BILLING_STREET.
     */
    public static final String ADDRESS_ONE = "street";
    public static final String ADDRESS_TWO = "addr3";
    public static final String ADDRESS_THREE = "addr2";
    public static final String ADDRESS_FOUR = "addr4";
    public static final String OLD_PASSWORD = "oldPassword";
    public static final String OLD_USERNAME = "old_username";
    public static final String MSA_PRO_ID = "msa_pro_id";
    public static final String ID = "id";
    public static final String REGISTRATION_DATA = "registrationData";
    public static final String DISPLAY_NAME = "displayName";
    /**
     * MOBILE and PAYMENT_SOURCE_MOBILE both hold "mobile".
     */
    public static final String MOBILE = "mobile";
    public static final String EMAILADDRESS = "emailAddress";
    public static final String CONTENT = "content";
    public static final String SUBJECT = "subject";
    public static final String UDKPINDATA = "udkPinData";
    public static final String PIN = "pin";
    public static final String IMAGE = "image";
    public static final String INVITATION_CODE = "invitationCode";
    public static final String REMOVE_CARD = "paymentStoredData";
    public static final String REMOVE_ECHECK = "eftsStoredData";
    public static final String AUTOPAY_ECHECK_DATA = "eftsData";
    public static final String STORE_PAYCARD = "paycardData";
    public static final String CALL_DETAILS_REQUEST_DATA = "callDetailsRequestData";
    public static final String CREDITCARDHOLDER_NAME = "cardHolderName";
    /**
     * The CREDITCARD_ group uses "card"-prefixed values such as "cardNumber", while the
     * CREDIT_CARD_ group holds "creditCardNumber" and "isPrimary". The two groups share no value,
     * so one cannot stand in for the other.
     */
    public static final String CREDITCARD_NUMBER = "cardNumber";
    public static final String CREDITCARD_EXPIREDATE = "cardExpDate";
    public static final String CREDITCARD_PRIMARY = "cardPrimary";
    public static final String CREDITCARD_CVN_NUMBER = "cardCvn";
    public static final String CREDITCARD_EPI_CVN_NUMBER = "epiCvn";
    public static final String CREDITCARD_BILL_POST_CODE = "cardBillPostCode";
    public static final String CREDITCARD_BILL_ADDRESS = "cardBillAddress";
    public static final String CREDITCARD_TYPE = "cardType";
    public static final String CREDITCARD_DELETE = "cardDelete";
    public static final String CHEQUE_ROUTING_NUMBER = "routingNumber";
    public static final String CHEQUE_DELETE = "delete";
    public static final String CHECK_NAME_ACCOUNTHOLDER = "accountNameHolder";
    public static final String CHECK_ACCOUNTHOLDER_NAME = "accountHolderName";
    public static final String CHEQUE_COUNTRY_CODE = "currencyCode";
    public static final String CHEQUE_METHOD = "method";
    public static final String CHEQUE_TYPE = "checkType";
    public static final String CHEQUE_ACCOUNT_NUMBER = "accountNumber";
    public static final String CHEQUE_NUMBER = "checkNumber";
    public static final String MODE = "mode";
    public static final String PAYMENT_SOURCE_MOBILE = "mobile";
    public static final String PAYMENT_SOURCE_KEY = "source";
    public static final String BILLING_ADDRESS_DATA = "billingAddressData";
    /**
     * The BILLING_ values are short generic words; BILLING_STATE, BILLING_CITY and BILLING_ZIP
     * equal CHECK__PAYMENT_STATE, CHECK__PAYMENT_CITY and CHECK__PAYMENT_ZIP, so these names are
     * interchangeable.
     */
    public static final String BILLING_NUMBER = "number";
    public static final String BILLING_DIRECTION = "direction";
    public static final String BILLING_FORMATTED = "formatted";
    public static final String BILLING_STREET = "street";
    public static final String BILLING_PLUSE4 = "plus4";
    public static final String BILLING_PREFIX = "prefix";
    public static final String BILLING_STATE = "state";
    public static final String BILLING_COUNTRY = "country";
    public static final String BILLING_CITY = "city";
    public static final String BILLING_ATTN = "attn";
    public static final String BILLING_UNIT = "unit";
    public static final String BILLING_ZIP = "zip";
    public static final String BILLING_TYPE = "type";
    public static final String CREDITCARD_PAYMENT_DATA = "paymentCCData";
    public static final String CREDITCARD_pay_card_data = "paycardPaymentData";
    public static final String CREDITCARD_pay_AMOUNT= "amount";
    public static final String CHEQUE_PAYMENT_DATA = "paymentACHData";
    public static final String CHECK_TYPE_PAYMENT_DATA = "echeckPaymentData";
    public static final String TIME_ZONE_ID = "timezoneId";
    public static final String OTP = "otp";
    public static final String PHONE = "phone";
    public static final String CONTRATC_TYPE = "contractType";
    public static final String ACCOUNTID = "accountId";
    public static final String ACCOUNT_HOLDER_LAST_NAME = "accountHolderLastName";
    public static final String ACCOUNT_HOLDER_FIRST_NAME = "accountHolderFirstName";
    public static final String ACCOUNT_NUMBER_BANK = "accountNumber";
    public static final String ACC_TYPE = "acctType";
    public static final String STATEMENT_DATE = "statementDate";
    public static final String STATEMENT_DATE_DISPLAY = "statementDateDisplay";
    /**
     * ABA_NUMBER ("abaNumber") and ABA__NUMBER ("aba_number") are different strings despite the
     * similar names.
     */
    public static final String ABA_NUMBER = "abaNumber";
    public static final String ABA__NUMBER = "aba_number";
    public static final String BANK_ACCOUNT_NUMBER = "bankAccountNumber";
    public static final String CHECK__PAYMENT_ADDRESS2 = "address2";
    public static final String CHECK__PAYMENT_ADDRESS = "address";
    public static final String CHECK__PAYMENT_CITY = "city";
    public static final String CHECK__PAYMENT_ZIP = "zip";
    public static final String CHECK__PAYMENT_STATE = "state";
    public static final String HEAD_OF_HOUSE_HOLD = "headOfHousehold";
    public static final String USER_ID = "userId";
    public static final String EBS_CUSTOMER_ID = "ebsCustomerId";
    public static final String EBS_SITE_ID = "ebsSiteId";
    public static final String IN_CARE_OF = "incareof";
    public static final String EBS_CUSTOMER_ID_LINK = "ebsCustomerId";



}
