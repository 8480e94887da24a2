/*
 * Builds the JSON request bodies for the app's account, verification, billing, payment, device and
 * appointment calls, one static factory method per request shape. Nearly every method nests its
 * fields under a top-level "data" key, sometimes one level deeper (userData, registrationData,
 * paycardData and so on); only getUsernameJson and getUsernameImageJsonObject return flat objects.
 * Inputs come as plain strings, a HotwireUser, a PaymentCard, appointment response models or a
 * HotwireSharedPreference, and phone-like values are usually reduced to digits first. No state is
 * kept between calls, so the methods can be called in any order. On a JSONException most methods
 * print the trace and return whatever was built so far, while getUsernameJson,
 * getUsernameImageJsonObject and scheduleAppointment return null instead.
 */
package com.cyvafen.fision.util;

import com.cyvafen.fision.application.HotwireApplication;
import com.cyvafen.fision.model.HotwireUser;
import com.cyvafen.fision.model.PaymentCard;
import com.cyvafen.fision.response_models_v2.RssAppointmentDataResponse;
import com.cyvafen.fision.response_models_v2.ShowAvailableAppointmentsResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and every method is static, so each call builds and returns brand-new JSONObject
 * instances that the caller owns and may change freely.
 */
public class JsonRequests {

    /**
     * Returns {"username": userName} with no "data" wrapper. A null userName gives an empty object
     * rather than an error, because org.json removes the key when the value put is null. The
     * method returns null only when the try block throws, so a caller posting the result must
     * handle null.
     */
    public static JSONObject getUsernameJson(String userName) {
        try {
            JSONObject data = new JSONObject();
            data.put("username", userName);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Produces {"data": {"registrationData": {...}}} for creating a user from a HotwireUser, plus
     * the language and time zone id passed in. The mobile number is the only field with fallback
     * logic; every other value is copied from the user object as it stands, with no digit
     * stripping or trimming.
     */
    public static JSONObject dataCreateUserJson(HotwireUser user,
                                                String language, String timeZoneId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject mainObject = new JSONObject();
        try {
            String mobileNumber = "";
            // Uses the user's own mobile number unless it is null or empty. For example, a user
            // with mobile "" falls through to the number that the HotwireApplication singleton
            // holds for the sign-up flow, so that singleton must already be set up before this
            // runs.
            if (user.getMobileNumber() != null && !user.getMobileNumber().equals(""))
                mobileNumber = user.getMobileNumber();
            else
                mobileNumber = HotwireApplication.getInstance().getMobileNumberForSignUpUser();

            mainObject.put("ebsCustomerId", user.getCustomerNumber());
            mainObject.put("ebsSiteId", user.getEbsSiteId());
            mainObject.put("invitationCode", user.getInvitaionCode());
            mainObject.put("ebsCustomerId", user.getCustomerNumber());
            // Always sent as the string "1", not as a JSON number or boolean.
            mainObject.put("headOfHousehold", "1");
            mainObject.put("username", user.getUserName());
            mainObject.put("password", user.getPassword());
            mainObject.put("firstName", user.getFirstName());
            mainObject.put("middleInitial", user.getMiddleName());
            mainObject.put("lastName", user.getLastName());
            // displayName reuses the first name; there is no separate display name input here.
            mainObject.put("displayName", user.getFirstName());
            mainObject.put("email", user.getEmailAddress());
            mainObject.put("mobilePhone", mobileNumber);
            mainObject.put("homePhone", user.getHomeNumber());
            mainObject.put("language", language);
            mainObject.put("timezoneId", timeZoneId);

            childJsonObject.put("registrationData", mainObject);

            jsonObject.put("data", childJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Flat {"username", "image"} object with no "data" wrapper, built like getUsernameJson: it
     * returns null only if the block throws, and a null argument simply leaves that key out.
     */
    public static JSONObject getUsernameImageJsonObject(String userName, String image) {
        try {
            JSONObject data = new JSONObject();
            data.put("username", userName);
            data.put("image", image);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps the username and password under "data" as given; neither value is trimmed or checked
     * here.
     */
    public static JSONObject datatUsernamePassword(String sUserName,
                                                   String sPassword) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("username", sUserName);
            childJsonObject.put("password", sPassword);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends a single ebsSiteId under "data".
     */
    public static JSONObject dataEBSSiteId(String sEBSSiteId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsSiteId", sEBSSiteId);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Nests the id two levels deep, giving {"data": {"userData": {"id": userId}}}; the
     * dataUserDataUserId* builders further down add one more field beside "id" in the same
     * userData object.
     */
    public static JSONObject dataUserId(String userId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("id", userId);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The type argument goes out under the key "mode". Unlike most builders here, this one catches
     * every Exception, and it still returns the outer object, which stays {} if anything fails
     * before "data" is added.
     */
    public static JSONObject getHelpAndFAQSearch(String query, String type, String language) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childObject = new JSONObject();
        try {
            childObject.put("search", query);
            childObject.put("mode", type);
            childObject.put("language", language);
            jsonObject.put("data", childObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Sends the customer id and site id side by side under "data", with no deeper nesting.
     */
    public static JSONObject prepareRequestObjectForGetComparePackage(String ebsCustomerId, String ebsSiteId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsCustomerId", ebsCustomerId);
            childJsonObject.put("ebsSiteId", ebsSiteId);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Puts username and userKey directly under "data"; the local object named childJsonObject2 is
     * the only child here.
     */
    public static JSONObject datatUsernameUserkey(String username,
                                                  String userKey) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("username", username);
            childJsonObject2.put("userKey", userKey);
            jsonObject.put("data", childJsonObject2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The argument order is (mobile, language, userName); DataPhoneLanguage takes (phone,
     * userName, language), so swapping callers between them needs care.
     */
    public static JSONObject dataMobileLanguage(String mobile, String language, String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            // Removes every character that is not a digit, so "(555) 123-4567" becomes
            // "5551234567". A null mobile throws NullPointerException, which the JSONException
            // handler does not catch.
            childJsonObject.put("mobile", mobile.replaceAll("[^0-9]", ""));
            childJsonObject.put("language", language);
            // The username key is added only for a non-empty name, so "" leaves it out. userName
            // must not be null, because equals is called on it directly.
            if (!userName.equals(""))
                childJsonObject.put("username", userName);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Like dataMobileLanguage but with the key "mobilePhone", and the username is always included,
     * even when it is empty.
     */
    public static JSONObject dataMobilePhoneLanguage(String mobile, String language, String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("mobilePhone", mobile.replaceAll("[^0-9]", ""));
            childJsonObject.put("username", userName);
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Uses the key "phone" and takes its arguments as (phone, userName, language); the phone is
     * reduced to digits the same way as in the mobile builders above.
     */
    public static JSONObject DataPhoneLanguage(String phone, String userName, String language) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("phone", phone.replaceAll("[^0-9]", ""));
            childJsonObject.put("username", userName);
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
    /**
     * The content is sent exactly as given, with no digit stripping; dataOtpContent is the variant
     * that normalises phone-like content.
     */
    public static JSONObject dataContentOtp(String content, String otp) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("content", content);
            childJsonObject.put("otp", otp);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Carries content, otp and the new password under "data"; the parameter newpassword becomes
     * the key "newPassword".
     */
    public static JSONObject dataContentOtpNewPassword(String content, String otp, String newpassword) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("content", content);
            childJsonObject.put("otp", otp);
            childJsonObject.put("newPassword", newpassword);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The mobile number is reduced to digits before it is sent with the OTP; a null mobilePhone
     * throws NullPointerException, which the handler does not catch.
     */
    public static JSONObject dataMobilePhoneOtp(String mobilePhone, String otp) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("mobilePhone", mobilePhone.replaceAll("[^0-9]", ""));
            childJsonObject.put("otp", otp);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The OTP comes first in the parameter list, the reverse of dataContentOtp. The second value
     * may be an email address or a phone number, and the check below decides how it is sent.
     */
    public static JSONObject dataOtpContent(String otp, String sMobileHomeOrEmail) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            String sMobileNumberOrEmail = sMobileHomeOrEmail;
            if (!sMobileHomeOrEmail.contains("@")) {
                sMobileNumberOrEmail = sMobileNumberOrEmail.replaceAll("[^0-9]", "");
            }
            childJsonObject.put("otp", otp);
            childJsonObject.put("content", sMobileNumberOrEmail);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends only the digits of the mobile number, so "+1 555 0100" becomes "15550100".
     */
    public static JSONObject dataMobilePhone(String mobilePhone) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("mobilePhone", mobilePhone.replaceAll("[^0-9]", ""));
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The content is passed through unchanged beside the customer id; nothing here strips
     * non-digits from it.
     */
    public static JSONObject dataCustomerIdContent(String custmerId, String Content) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsCustomerId", custmerId);
            childJsonObject.put("content", Content);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends ebsCustomerId and pin under "data".
     */
    public static JSONObject dataCustomerIdPin(String customerId, String pin) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsCustomerId", customerId);
            childJsonObject.put("pin", pin);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds exactly the same shape as dataCustomerIdPin: ebsCustomerId and pin under "data".
     */
    public static JSONObject dataCustomertLinkPin(String CustomertId, String pin) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsCustomerId", CustomertId);
            childJsonObject.put("pin", pin);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Combines customer id, OTP and content under "data"; the content is sent unchanged.
     */
    public static JSONObject dataCustomertIDOtpContent(String CustomertId, String otp, String content) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsCustomerId", CustomertId);
            childJsonObject.put("otp", otp);
            childJsonObject.put("content", content);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the email and OTP as given; the email is not lower-cased or trimmed.
     */
    public static JSONObject dataEmailOtp(String email, String otp) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("email", email);
            childJsonObject.put("otp", otp);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A single "email" key under "data".
     */
    public static JSONObject dataEmail(String email) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("email", email);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends email, username and language, and the username key is included even when it is empty.
     */
    public static JSONObject dataEmailLanguage(String email, String language, String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("email", email);
            childJsonObject.put("username", userName);
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Despite the method name, only email and language are sent; no username key is added.
     */
    public static JSONObject dataEmailLanguageUserName(String email, String language) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("email", email);
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Produces the same payload as dataEmailLanguage: email, username and language under "data".
     */
    public static JSONObject dataEmailLanguageForgotPass(String email, String language, String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("email", email);
            childJsonObject.put("username", userName);
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A single "username" key under "data".
     */
    public static JSONObject dataUsername(String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("username", userName);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A single "language" key under "data".
     */
    public static JSONObject dataLanguage(String language) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("language", language);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The custmerId argument is written to "id" and Content is the phone number, reduced to
     * digits, both inside userData. A null Content throws NullPointerException, which the handler
     * does not catch.
     */
    public static JSONObject dataUserDataUserIdMobilePhone(String custmerId, String Content) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("mobilePhone", Content.replaceAll("[^0-9]", ""));
            childJsonObject2.put("id", custmerId);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Same userData as the two-argument overload, but mobileVerifyType is placed beside userData
     * at the "data" level, not inside it.
     */
    public static JSONObject dataUserDataUserIdMobilePhone(String custmerId, String Content, String verifyType) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("mobilePhone", Content.replaceAll("[^0-9]", ""));
            childJsonObject2.put("id", custmerId);
            childJsonObject.put("userData", childJsonObject2);
            childJsonObject.put("mobileVerifyType", verifyType);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The site id comes before the customer id in the parameter list. The package code is sent
     * under the key "addRatecode", inside data.selfServiceUpgradeData.
     */
    public static JSONObject dataSelfUpgrade(String sEBSSiteId, String sEBCustomerId, String sPackageCode) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            JSONObject subChildJsonObject = new JSONObject();
            subChildJsonObject.put("ebsCustomerId", sEBCustomerId);
            subChildJsonObject.put("ebsSiteId", sEBSSiteId);
            // The channel is always the fixed string "SSMOB"; no argument controls it.
            subChildJsonObject.put("selfServiceChannel", "SSMOB");
            // Putting a null value makes org.json remove the key, so selfServiceSlug and
            // selfServicePromoId do not appear in the output at all.
            subChildJsonObject.put("selfServiceSlug", null);
            subChildJsonObject.put("selfServicePromoId", null);
            subChildJsonObject.put("addRatecode", sPackageCode);
            childJsonObject.put("selfServiceUpgradeData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * The new PIN comes first in the parameter list. The locals are named the reverse of their
     * depth: childJsonObject holds the fields and subChildJsonObject wraps it, which gives
     * {"data": {"udkPinData": {...}}}.
     */
    public static JSONObject dataSecurityPin(String newPin, String sEBSSiteId, String sEBCustomerId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsSiteId", sEBSSiteId);
            childJsonObject.put("ebsCustomerId", sEBCustomerId);
            childJsonObject.put("pin", newPin);
            subChildJsonObject.put("udkPinData", childJsonObject);
            jsonObject.put("data", subChildJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the target accountId under "data".
     */
    public static JSONObject dataSwapAccount(String accountId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("accountId", accountId);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Takes no input and always returns {"data": {"userData": {}}}, with an empty userData object.
     */
    public static JSONObject dataSecurityQuestion() {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            childJsonObject.put("userData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the question code and answer with both ids inside data.udkQuestionData; as in
     * dataSecurityPin, the object named childJsonObject is the innermost one.
     */
    public static JSONObject dataQestionCodeAnwser(String qCode, String anser, String sEBSSiteId, String sEBCustomerId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            childJsonObject.put("ebsSiteId", sEBSSiteId);
            childJsonObject.put("ebsCustomerId", sEBCustomerId);
            childJsonObject.put("questionCode", qCode);
            childJsonObject.put("answer", anser);
            subChildJsonObject.put("udkQuestionData", childJsonObject);
            jsonObject.put("data", subChildJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Like the mobile-phone variant, but the digits-only number goes under "homePhone"; the
     * custmerId argument is written as userData.id.
     */
    public static JSONObject dataUserDataUserIdHomePhone(String custmerId, String Content) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("homePhone", Content.replaceAll("[^0-9]", ""));
            childJsonObject2.put("id", custmerId);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the email unchanged beside userData.id.
     */
    public static JSONObject dataUserDataUserIdEmail(String userId, String mail) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("email", mail);
            childJsonObject2.put("id", userId);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * middleName is sent under "middleInitial" exactly as given; nothing here cuts it down to one
     * character.
     */
    public static JSONObject dataUserDataUserIdFirstNameLastName(String userId, String firstName,
                                                                 String middleName, String lastName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("id", userId);
            childJsonObject2.put("firstName", firstName);
            childJsonObject2.put("lastName", lastName);
            childJsonObject2.put("middleInitial", middleName);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Pairs userData.id with a new username.
     */
    public static JSONObject dataUserDataUserIdUsername(String userId, String userName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("id", userId);
            childJsonObject2.put("username", userName);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Pairs userData.id with a new displayName.
     */
    public static JSONObject dataUserDataUserIdDisplayName(String userId, String displayName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childJsonObject2 = new JSONObject();
        try {
            childJsonObject2.put("id", userId);
            childJsonObject2.put("displayName", displayName);
            childJsonObject.put("userData", childJsonObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Nests the four values under data.callDetailsRequestData. The date argument is sent as
     * "statementDate", and the phone is not stripped to digits here.
     */
    public static JSONObject getCallHistoryJSONBodyObject(final String custmerId, final String siteId,
                                                          final String phone, final String date) {
        JSONObject jsonObject = new JSONObject();
        JSONObject callDetailsRequestObj = new JSONObject();
        JSONObject innerObj = new JSONObject();
        try {
            innerObj.put("ebsCustomerId", custmerId);
            innerObj.put("ebsSiteId", siteId);
            innerObj.put("phone", phone);
            innerObj.put("statementDate", date);
            callDetailsRequestObj.put("callDetailsRequestData", innerObj);
            jsonObject.put("data", callDetailsRequestObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the new and old passwords side by side under "data"; the new password is listed first
     * in the parameters.
     */
    public static JSONObject dataNewPasswordOldPassword(String newPassword, String oldPassword) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("newPassword", newPassword);
            childJsonObject.put("oldPassword", oldPassword);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A single "contractType" key under "data".
     */
    public static JSONObject dataContractType(String contractType) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        try {
            childJsonObject.put("contractType", contractType);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Wraps subject and message in data.contactFormData; both are sent unchanged.
     */
    public static JSONObject dataSubjectMessage(String subject, String message) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject childObject2 = new JSONObject();
        try {
            childObject2.put("message", message);
            childObject2.put("subject", subject);
            childJsonObject.put("contactFormData", childObject2);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds data.customerData for a profile update. The phone values are normalised here, while
     * names and email pass through unchanged.
     */
    public static JSONObject customerDataUpdateRequest(String customerId, String firstName,
                                                       String middleName, String lastName, String email, String homePhone,
                                                       String mobilePhone, String ebsSiteId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            // Both phones are stripped to digits before any put, so "(555) 010-0200" becomes
            // "5550100200". A null homePhone or mobilePhone throws NullPointerException, which the
            // JSONException handler does not catch.
            String sHomeNumber = homePhone.replaceAll("[^0-9]", "");
            String sMobileNumber = mobilePhone.replaceAll("[^0-9]", "");

            subChildJsonObject.put("ebsCustomerId", customerId);
            subChildJsonObject.put("firstName", firstName);
            subChildJsonObject.put("lastName", lastName);
            subChildJsonObject.put("middleInitial", middleName);
            subChildJsonObject.put("email", email);
            subChildJsonObject.put("homePhone", sHomeNumber);
            subChildJsonObject.put("mobilePhone", sMobileNumber);
            subChildJsonObject.put("ebsSiteId", ebsSiteId);

            childJsonObject.put("customerData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Maps long parameter names to short keys under data.billingAddressData: streetDir becomes
     * "direction", zip4 becomes "plus4", formattedAddress becomes "formatted" and attention
     * becomes "attn". No value is trimmed or validated.
     */
    public static JSONObject UpdateBillingAddress(String billingAddressType, String streetNumber,
                                                  String streetPrefix, String streetDir, String streetName,
                                                  String unitNumber, String country, String city, String state,
                                                  String zip, String zip4, String formattedAddress, String attention) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("type", billingAddressType);
            subChildJsonObject.put("number", streetNumber);
            subChildJsonObject.put("prefix", streetPrefix);
            subChildJsonObject.put("direction", streetDir);
            subChildJsonObject.put("street", streetName);
            subChildJsonObject.put("unit", unitNumber);
            subChildJsonObject.put("country", country);
            subChildJsonObject.put("city", city);
            subChildJsonObject.put("state", state);
            subChildJsonObject.put("zip", zip);
            subChildJsonObject.put("plus4", zip4);
            subChildJsonObject.put("formatted", formattedAddress);
            subChildJsonObject.put("attn", attention);
            childJsonObject.put("billingAddressData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds the address in its own object and then places the two ids beside it, giving {"data":
     * {"billingAddressData": {...}, "ebsCustomerId", "ebsSiteId"}}.
     */
    public static JSONObject updateBillingAddressOnPaperless(String sATTn,
                                                             String sIncareOf, String sADDR1, String sADDR2,
                                                             String sADDR3, String sADDR4, String sCity, String sState,
                                                             String sZip, String sPlus4, String ebsCustomerId, String sEBSSiteId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            // The first address line goes out under "street"; the other numbered lines map to the
            // addr keys listed below.
            childJsonObject.put("attn", sATTn);
            childJsonObject.put("incareof", sIncareOf);
            childJsonObject.put("street", sADDR1);
            childJsonObject.put("addr3", sADDR2);
            childJsonObject.put("addr2", sADDR3);
            childJsonObject.put("addr4", sADDR4);
            childJsonObject.put("city", sCity);
            childJsonObject.put("state", sState);
            childJsonObject.put("zip", sZip);
            childJsonObject.put("plus4", sPlus4);

            subChildJsonObject.put("billingAddressData", childJsonObject);
            subChildJsonObject.put("ebsCustomerId", ebsCustomerId);
            subChildJsonObject.put("ebsSiteId", sEBSSiteId);

            jsonObject.put("data", subChildJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds data.paycardPaymentData for a one-time card payment. The card number is copied as the
     * PaymentCard holds it, with no whitespace removal, unlike storeCreditCardDetailsOneTime.
     */
    public static JSONObject oneTimePaymentCreditCardDetails(String custId, String siteId,
                                                             final PaymentCard paymentCard) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("cardHolderName", paymentCard.getCardHolderName());
            subChildJsonObject.put("creditCardNumber", paymentCard.getCardNumber());
            subChildJsonObject.put("creditCardExpiration", paymentCard.getExpirationDate());
            subChildJsonObject.put("epiCvn", paymentCard.getCcvCode());
            subChildJsonObject.put("cardBillAddress", paymentCard.getBillingAddress());
            subChildJsonObject.put("cardBillPostCode", paymentCard.getBillingZipCode());
            // The amount is optional here: a null pay amount leaves the key out, and a present one
            // is trimmed, so " 25.00 " becomes "25.00".
            if (paymentCard.getPayAmount() != null)
                subChildJsonObject.put("amount", paymentCard.getPayAmount().trim());
            // The source is always the fixed string "mobile".
            subChildJsonObject.put("source", "mobile");

            childJsonObject.put("paycardPaymentData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds data.echeckPaymentData for a one-time bank payment. Several keys use snake case
     * ("account_number", "check_Type", "aba_number"), unlike the camel-case keys that
     * AutoPayCheque uses for the same card fields.
     */
    public static JSONObject oneTimeEcheckPaymentRequest(String ebsCustomerId, String ebsSiteId,
                                                         final PaymentCard paymentCard) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", ebsCustomerId);
            subChildJsonObject.put("ebsSiteId", ebsSiteId);
            subChildJsonObject.put("account_number", paymentCard.getAccountNumber());
            subChildJsonObject.put("accountHolderFirstName", paymentCard.getFirstName());
            subChildJsonObject.put("accountHolderLastName", paymentCard.getLastName());
            subChildJsonObject.put("address", paymentCard.getAddress());
            subChildJsonObject.put("address2", paymentCard.getAddress2());
            subChildJsonObject.put("city", paymentCard.getCity());
            subChildJsonObject.put("state", paymentCard.getState());
            subChildJsonObject.put("zip", paymentCard.getZip());
            subChildJsonObject.put("check_Type", paymentCard.getAccountType());
            subChildJsonObject.put("aba_number", paymentCard.getRoutingNumber());
            // Unlike the card payment above, the amount is required: trim() is called on it
            // without a null check, so a null pay amount throws NullPointerException past the
            // JSONException handler.
            subChildJsonObject.put("amount", paymentCard.getPayAmount().trim());
            subChildJsonObject.put("source", "mobile");

            childJsonObject.put("echeckPaymentData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds data.paycardData with the full card details and no amount.
     */
    public static JSONObject storeCreditCardDetailsOneTime(String custId, String siteId,
                                                           final PaymentCard paymentCard) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("cardHolderName", paymentCard.getCardHolderName());

            String cardNumber = paymentCard.getCardNumber();

            // Whitespace is collapsed only when a plain space is present, so "1234 5678 9012 3456"
            // is sent as "1234567890123456"; a number that holds other whitespace but no space is
            // left as it is.
            if (cardNumber.contains(" ")) {
                cardNumber = cardNumber.replaceAll("\\s+", "");
            }
            subChildJsonObject.put("creditCardNumber", cardNumber);
            subChildJsonObject.put("creditCardExpiration", paymentCard.getExpirationDate());
            subChildJsonObject.put("epiCvn", paymentCard.getCcvCode());
            subChildJsonObject.put("cardBillAddress", paymentCard.getBillingAddress());
            subChildJsonObject.put("cardBillPostCode", paymentCard.getBillingZipCode());

            childJsonObject.put("paycardData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Pays with an already stored card by sending only its last four characters and getCardType,
     * unlike UpdateCreditCard, ConvertCard and RemovingCard, which call getCreditCardType.
     */
    public static JSONObject OntTimePaymentStoredCreditCard(String custId, String siteId,
                                                            final PaymentCard paymentCard) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            // Takes the last four characters, so "1234567890123456" becomes "3456". A card number
            // shorter than four characters makes substring throw StringIndexOutOfBoundsException,
            // and null throws NullPointerException; neither is caught here.
            subChildJsonObject.put("creditCardNumber", paymentCard.getCardNumber().substring(paymentCard.getCardNumber().length() - 4));
            subChildJsonObject.put("creditCardType", paymentCard.getCardType());
            // trim() runs on the pay amount without a null check, so the amount must be set before
            // this call.
            subChildJsonObject.put("amount", paymentCard.getPayAmount().trim());
            subChildJsonObject.put("source", "mobile");

            childJsonObject.put("paymentStoredData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Produces the same data.paycardData payload as storeCreditCardDetailsOneTime, with the same
     * space-removal rule for the card number.
     */
    public static JSONObject AutoPayCreditCard(String custId, String siteId,
                                               final PaymentCard paymentCard) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("cardHolderName", paymentCard.getCardHolderName());

            String cardNumber = paymentCard.getCardNumber();

            // Collapses all whitespace only when a space is present, so "1111 2222" becomes
            // "11112222".
            if (cardNumber.contains(" ")) {
                cardNumber = cardNumber.replaceAll("\\s+", "");
            }
            subChildJsonObject.put("creditCardNumber", cardNumber);
            subChildJsonObject.put("creditCardExpiration", paymentCard.getExpirationDate());
            subChildJsonObject.put("epiCvn", paymentCard.getCcvCode());
            subChildJsonObject.put("cardBillAddress", paymentCard.getBillingAddress());
            subChildJsonObject.put("cardBillPostCode", paymentCard.getBillingZipCode());

            childJsonObject.put("paycardData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the full set of card details for a stored card under data.paymentStoredData, but only
     * the last four characters of the card number, with the same four-character minimum as the
     * stored-card payment.
     */
    public static JSONObject UpdateCreditCard(String custId, String siteId,
                                              final PaymentCard paymentCard) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("cardHolderName", paymentCard.getCardHolderName());
            subChildJsonObject.put("creditCardNumber", paymentCard.getCardNumber().substring(paymentCard.getCardNumber().length() - 4));
            subChildJsonObject.put("creditCardExpiration", paymentCard.getExpirationDate());
            subChildJsonObject.put("epiCvn", paymentCard.getCcvCode());
            subChildJsonObject.put("creditCardType", paymentCard.getCreditCardType());
            subChildJsonObject.put("cardBillAddress", paymentCard.getBillingAddress());
            subChildJsonObject.put("cardBillPostCode", paymentCard.getBillingZipCode());

            childJsonObject.put("paymentStoredData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    /**
     * Builds data.eftsData for bank-account autopay from the routing number, account number and
     * account type of the PaymentCard.
     */
    public static JSONObject AutoPayCheque(String custId, String siteId,
                                           final PaymentCard paymentCard) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("abaNumber", paymentCard.getRoutingNumber());
            subChildJsonObject.put("bankAccountNumber", paymentCard.getAccountNumber());
            subChildJsonObject.put("acctType", paymentCard.getAccountType());
            // Joins the holder's names with one space, so first "X" and last "Y" give "X Y". A
            // null part becomes the text "null" through string concatenation rather than failing.
            subChildJsonObject.put("accountNameHolder", paymentCard.getFirstName()
                    + " " + paymentCard.getLastName());

            childJsonObject.put("eftsData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the last four characters of the card number and its type under data.paymentStoredData;
     * the card number must be at least four characters long.
     */
    public static JSONObject ConvertCard(String custId, String siteId, final PaymentCard paymentCard) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("creditCardNumber", paymentCard.getCardNumber().substring(paymentCard.getCardNumber().length() - 4));
            subChildJsonObject.put("creditCardType", paymentCard.getCreditCardType());

            childJsonObject.put("paymentStoredData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds exactly the same payload as ConvertCard: the ids, the last four card characters and
     * getCreditCardType under data.paymentStoredData.
     */
    public static JSONObject RemovingCard(String custId, String siteId,
                                          final PaymentCard paymentCard) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);
            subChildJsonObject.put("creditCardNumber", paymentCard.getCardNumber().substring(paymentCard.getCardNumber().length() - 4));
            subChildJsonObject.put("creditCardType", paymentCard.getCreditCardType());

            childJsonObject.put("paymentStoredData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Needs no account details: only the two ids go under data.eftsStoredData.
     */
    public static JSONObject RemovingAccount(String custId, String siteId) {

        JSONObject jsonObject = new JSONObject();
        JSONObject childJsonObject = new JSONObject();
        JSONObject subChildJsonObject = new JSONObject();
        try {
            subChildJsonObject.put("ebsCustomerId", custId);
            subChildJsonObject.put("ebsSiteId", siteId);

            childJsonObject.put("eftsStoredData", subChildJsonObject);
            jsonObject.put("data", childJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the email under the key "emailAddress" inside "data"; the payload is identical to
     * unsetPaperless.
     */
    public static JSONObject enrollPaperless(String emailId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childObject = new JSONObject();
        try {
            childObject.put("emailAddress", emailId);
            jsonObject.put("data", childObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Identical body to enrollPaperless: the same single "emailAddress" key under "data".
     */
    public static JSONObject unsetPaperless(String emailId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childObject = new JSONObject();
        try {
            childObject.put("emailAddress", emailId);
            jsonObject.put("data", childObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Sends the statement date display string under "statementDateDisplay", together with the
     * mode, inside "data". Every Exception is caught, and the possibly empty outer object is still
     * returned.
     */
    public static JSONObject getBillingPdf(String statementDisplay, String mode) {
        JSONObject jsonObject = new JSONObject();
        JSONObject childObject = new JSONObject();
        try {
            childObject.put("statementDateDisplay", statementDisplay);
            childObject.put("mode", mode);
            jsonObject.put("data", childObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Identifies the device by its MAC address alone, under "data".
     */
    public static JSONObject getDeviceRebootObjectRequest(String macAddress) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInner = new JSONObject();
        try {
            jsonObjectInner.put("macAddress", macAddress);
            jsonObject.put("data", jsonObjectInner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Pairs the device's MAC address with the new name, sent under the key "name".
     */
    public static JSONObject updateDeviceNameObjectRequest(String macAddress, String newDeviceName) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectInner = new JSONObject();
        try {
            jsonObjectInner.put("macAddress", macAddress);
            jsonObjectInner.put("name", newDeviceName);
            jsonObject.put("data", jsonObjectInner);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Flattens the appointment lookup parameters straight into "data", without another wrapper.
     * Most values come from the RssAppointmentData and its siteData, so siteData must not be null;
     * a null reference there throws NullPointerException, which the JSONException handler does not
     * catch.
     */
    public static JSONObject showAvailableAppointmentsRequest(RssAppointmentDataResponse.Data.RssAppointmentData
                                                                      rssAppointmentData,
                                                              String startDate, int maxDaysToReturn,
                                                              int maxDaysToScan,
                                                              final HotwireSharedPreference sharedPreference) {
        JSONObject jsonObject = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            data.put("fromDateTime", startDate);
            data.put("taskType", rssAppointmentData.taskType);
            data.put("distributionAreaNumber", rssAppointmentData.siteData.distributionAreaNumber);
            // serviceTimeFrameTypeCode and arrivalWindowCodes are sent as JSON booleans false, not
            // as strings.
            data.put("serviceTimeFrameTypeCode", false);
            // The two day limits are put as int overloads, so they go out as JSON numbers rather
            // than strings.
            data.put("maxDaysToReturn", maxDaysToReturn);
            data.put("maxDaysToScan", maxDaysToScan);
            data.put("arrivalWindowCodes", false);
            // serviceTime is the fixed number 60 and options the fixed string "None"; no argument
            // changes them.
            data.put("serviceTime", 60);
            data.put("locationX", rssAppointmentData.siteData.locationX);
            data.put("locationY", rssAppointmentData.siteData.locationY);
            data.put("options", "None");
            // The customer number comes from the shared preferences passed in, not from the
            // appointment data, while the site id just below comes from siteData.
            data.put("customerNumber", sharedPreference.getCustomerNumber());
            data.put("siteId", rssAppointmentData.siteData.siteID);

            jsonObject.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Wraps the customer id, offer number, day count and start date in data.wipRequestData; the
     * local named arrayObject is a plain JSONObject, not an array.
     */
    public static JSONObject showAvailableServiceTimeRequest(String ebsCustomerId, String offerNumber,
                                                             int daysToReturn, String startDate) {
        JSONObject jsonObject = new JSONObject();
        JSONObject subJsonObject = new JSONObject();
        JSONObject arrayObject = new JSONObject();
        try {
            arrayObject.put("ebsCustomerId", ebsCustomerId);
            arrayObject.put("offerNumber", offerNumber);
            arrayObject.put("daysToReturn", daysToReturn);
            arrayObject.put("startDate", startDate);

            subJsonObject.put("wipRequestData", arrayObject);
            jsonObject.put("data", subJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Puts the reschedule target in wipRequestData and an audit block in logData, as siblings
     * under "data".
     */
    public static JSONObject rescheduleOffer(final String ebsCustomerId, final String offerNumber,
                                             final String startDate, final String fromDate,
                                             final String oldDateTime, final String actionStr) {
        JSONObject jsonObject = new JSONObject();
        JSONObject subJsonObject = new JSONObject();
        JSONObject wipArrayObject = new JSONObject();
        JSONObject logObject = new JSONObject();
        try {
            wipArrayObject.put("ebsCustomerId", ebsCustomerId);
            wipArrayObject.put("offerNumber", offerNumber);
            wipArrayObject.put("startDate", startDate);
            // The fromDate argument is sent under the key "fromTime".
            wipArrayObject.put("fromTime", fromDate);

            // The platform is always the fixed string "Mobile".
            logObject.put("platform", "Mobile");
            // A null previous date-time is sent as "" so the key is always present; org.json would
            // drop it if null were put.
            logObject.put("oldDateTime", (oldDateTime == null) ? "" : oldDateTime);
            logObject.put("action", actionStr);

            subJsonObject.put("wipRequestData", wipArrayObject);
            subJsonObject.put("logData", logObject);
            jsonObject.put("data", subJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Sends the offer to cancel and the reason code in data.wipRequestData; unlike
     * rescheduleOffer, no logData is added.
     */
    public static JSONObject cancelOffer(final String ebsCustomerId, final String offerNumber,
                                         final String cancelReasonCode) {
        JSONObject jsonObject = new JSONObject();
        JSONObject subJsonObject = new JSONObject();
        JSONObject wipArrayObject = new JSONObject();
        try {
            wipArrayObject.put("ebsCustomerId", ebsCustomerId);
            wipArrayObject.put("offerNumber", offerNumber);
            wipArrayObject.put("cancelReasonCode", cancelReasonCode);

            subJsonObject.put("wipRequestData", wipArrayObject);
            jsonObject.put("data", subJsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Builds {"data": {"taskData", "reservationData", "logData"}} from the chosen time slot, the
     * appointment being booked and the customer number in shared preferences. The customer id
     * comes from sharedPreference rather than from the appointment's customerData.
     */
    public static JSONObject scheduleAppointment(ShowAvailableAppointmentsResponse.Data.AvailableServiceTimeData
                                                         serviceTimeData,
                                                 RssAppointmentDataResponse.Data.RssAppointmentData
                                                         appointmentData,
                                                 final boolean isReschedule, final HotwireSharedPreference sharedPreference) {
        // The whole build sits inside one try that catches every Exception, so a null nested field
        // such as customerData or siteData ends in the null return at the end instead of a crash.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject data = new JSONObject();
            JSONObject taskData = new JSONObject();
            taskData.put("taskNumber", appointmentData.taskNumber);
            taskData.put("email", appointmentData.customerData.email);
            taskData.put("phone1", appointmentData.customerData.phone1);
            taskData.put("taskType", appointmentData.taskType);
            taskData.put("phone2", appointmentData.customerData.phone2);
            taskData.put("ebsCustomerId", sharedPreference.getCustomerNumber());
            taskData.put("consultationType", appointmentData.consultationType);
            taskData.put("consultationPhone", appointmentData.consultationPhone);
            // The time window and employee come from the selected service time, while the area and
            // location come from the appointment's site data.
            JSONObject reservationData = new JSONObject();
            reservationData.put("fromDateTime", serviceTimeData.fromDate);
            reservationData.put("toDateTime", serviceTimeData.toDate);
            reservationData.put("distributionAreaNumber", appointmentData.siteData.distributionAreaNumber);
            reservationData.put("locationX", appointmentData.siteData.locationX);
            reservationData.put("locationY", appointmentData.siteData.locationY);
            reservationData.put("employeeNumber", serviceTimeData.employeeNumber);

            JSONObject logData = new JSONObject();
            logData.put("platform", "Mobile");
            // A missing start time is sent as "" so oldDateTime is always present in logData, as
            // in rescheduleOffer.
            logData.put("oldDateTime", (appointmentData.startDateTime != null) ? appointmentData.startDateTime : "");
            logData.put("action", appointmentData.getAction());

            data.put("taskData", taskData);
            data.put("reservationData", reservationData);
            data.put("logData", logData);
            jsonObject.put("data", data);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when something in the try block threw; callers must check for null before
        // using the result.
        return null;
    }

    /**
     * Sends the task id to cancel under "data"; no customer id or log block is added.
     */
    public static JSONObject cancelAppointmentRequest(String taskId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("taskId", taskId);
            jsonObject.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A single "employeeNumber" key under "data".
     */
    public static JSONObject getEmployeeLocationRequest(String employeeNumber) {
        JSONObject jsonObject = new JSONObject();
        JSONObject object = new JSONObject();
        try {
            object.put("employeeNumber", employeeNumber);
            jsonObject.put("data", object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
