/*
 * All handlers work on shared State lists without a session. An encrypted link, a matching PIN, or
 * sendOwnershipCode followed by verifyOwnershipCode each add one ownershipProven record.
 * createUser requires that record, unless a live, unclaimed invitation for the same customer is
 * given. Password reset takes three calls in order: sendResetCode stores a passwordReset code with
 * the user's id, the verify call marks it verified, and only then does resetPassword change the
 * password and remove the code. Codes are six zero-padded digits that expire after fifteen
 * minutes, and sendCode replaces only an earlier code with the same purpose and address.
 */
package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.UUID;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Sign-up and account recovery, all without a session: invitation codes, customer numbers (plain and encrypted),
 * ownership proven by a code sent to the customer's mobile, home phone or email, or by the account PIN; phone and
 * username checks; creating the user (and its account on the customer); password reset codes and the new password;
 * the username sent by text or email; the help articles these screens show. Every code sent is kept under
 * data.codesSent with a purpose ("ownership", "passwordReset"), every username sent under data.messagesSent.
 * Data: signup.json (Carla with an invitation, Evan an existing customer, an encrypted number, help articles).
 */
public class SignupApi implements Area {
    private static final long CODE_MILLIS = 15 * 60_000L;
    private static final Random RANDOM = new Random();

    @Override
    public void routes(Routes r) {
        r.on("GET", "/Signup/invitationCode/([^/]+)", SignupApi::invitation);
        r.on("GET", "/Signup/customerNumber/([^/]+)", SignupApi::customerNumber);
        r.on("GET", "/Signup/customerNumberEncrypted/([^/]+)", SignupApi::encryptedNumber);
        r.on("POST", "/Ownership/mobilePhone", (q, s) -> sendOwnershipCode(q, s, "mobilePhone", "SMS"));
        r.on("POST", "/Ownership/homePhone", (q, s) -> sendOwnershipCode(q, s, "homePhone", "ROBO"));
        r.on("POST", "/Ownership/email", (q, s) -> sendOwnershipCode(q, s, "email", "EMAIL"));
        r.on("POST", "/Ownership/verifyOtp", SignupApi::verifyOwnershipCode);
        r.on("POST", "/Ownership/validatePin", SignupApi::validatePin);
        r.on("POST", "/User/validatePhone", SignupApi::validatePhone);
        r.on("POST", "/User/validateUsername", SignupApi::validateUsername);
        r.on("POST", "/User/create", SignupApi::createUser);
        r.on("POST", "/User/passwordReset/mobileOtp", (q, s) -> sendResetCode(q, s, "mobile", "mobilePhone", "SMS"));
        r.on("POST", "/User/passwordReset/callOtp", (q, s) -> sendResetCode(q, s, "phone", "mobilePhone", "ROBO"));
        r.on("POST", "/User/passwordReset/emailOtp", (q, s) -> sendResetCode(q, s, "email", "email", "EMAIL"));
        r.on("POST", "/User/passwordReset/verifyOtp", (q, s) -> resetCode(q, s, false));
        r.on("POST", "/User/resetPassword", (q, s) -> resetCode(q, s, true));
        r.on("POST", "/User/recoverUsername/mobile", (q, s) -> recoverUsername(q, s, "mobile", "mobilePhone", "SMS"));
        r.on("POST", "/User/recoverUsername/email", (q, s) -> recoverUsername(q, s, "email", "email", "EMAIL"));
        r.on("GET", "/Content/Help/items/+(FIND_INVITE_CODE|FIND_CUSTOMER_NUMBER|CREATE_STRONG_PASSWORD)/([^/]+)", SignupApi::helpArticle);
    }

    /** GET +code: the invitation with its customer's name and numbers, unless unknown, claimed or expired. */
    private static Reply invitation(Req q, State s) {
        JsonObject inv = s.find("invitations", "invitationCode", q.group(1));
        if (inv == null) return Reply.error(404, "invitation_not_found", "No invitation has this code.");
        if (!text(inv, "claimDate").isEmpty()) {
            return Reply.error(400, "invitation_code_inactivated", "This invitation has already been used.");
        }
        if (text(inv, "expireDate").compareTo(today()) < 0) {
            return Reply.error(400, "invitation_code_expired", "This invitation has expired.");
        }
        JsonObject customer = s.find("customers", "ebsCustomerId", text(inv, "ebsCustomerId"));
        JsonObject property = property(s, customer);
        JsonObject code = inv.deepCopy();
        code.add("firstName", customer.get("firstName"));
        code.add("middleInitial", customer.get("middleInitial"));
        code.add("lastName", customer.get("lastName"));
        code.add("emailAddress", customer.get("email"));
        code.add("mobilePhone", customer.get("mobilePhone"));
        code.add("homePhone", customer.get("homePhone"));
        code.add("ebsSiteId", customer.get("ebsSiteId"));
        code.add("apiPropertyId", property.get("apiPropertyId"));
        code.add("msaPropertyId", property.get("msaPropertyId"));
        code.addProperty("active", "1");
        JsonObject data = new JsonObject();
        data.add("invitationCode", code);
        return Reply.ok(data);
    }

    /** GET +number: the ways this customer can prove ownership, unless unknown or already registered. */
    private static Reply customerNumber(Req q, State s) {
        JsonObject customer = s.find("customers", "ebsCustomerId", q.group(1));
        if (customer == null) return Reply.error(404, "customer_not_found", "No customer has this number.");
        if (property(s, customer) == null) return Reply.error(404, "property_not_found", "The customer's property is not served.");
        if (registeredUser(s, customer) != null) {
            return Reply.error(400, "user_already_registered", "A user is already registered to this account.");
        }
        JsonObject methods = new JsonObject();
        methods.addProperty("isMobileAvailable", text(customer, "mobilePhone").isEmpty() ? "0" : "1");
        methods.addProperty("isHomeAvailable", text(customer, "homePhone").isEmpty() ? "0" : "1");
        methods.addProperty("isEmailAvailable", text(customer, "email").isEmpty() ? "0" : "1");
        methods.addProperty("isPINAvailable", text(customer, "hasPin").equals("1") ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("customerContactMethodData", methods);
        return Reply.ok(data);
    }

    /** GET +encrypted number (from a sign-up link): the link proves ownership; the customer and any registered user. */
    private static Reply encryptedNumber(Req q, State s) {
        JsonObject link = s.find("encryptedNumbers", "encn", q.group(1));
        JsonObject customer = link == null ? null : s.find("customers", "ebsCustomerId", text(link, "ebsCustomerId"));
        if (customer == null) return Reply.error(404, "customer_not_found", "This link does not name a customer.");
        proven(s, customer);
        return Reply.ok(customerAndUser(s, customer));
    }

    /** {ebsCustomerId, content}: content must be the customer's number or address on record; a code goes to it. */
    private static Reply sendOwnershipCode(Req q, State s, String field, String via) {
        JsonObject d = q.data();
        JsonObject customer = s.find("customers", "ebsCustomerId", text(d, "ebsCustomerId"));
        if (customer == null) return Reply.error(404, "customer_not_found", "No customer has this number.");
        String content = text(d, "content").trim();
        boolean email = field.equals("email");
        boolean same = email ? content.equalsIgnoreCase(text(customer, field))
                : !content.isEmpty() && digits(content).equals(text(customer, field));
        if (!same) {
            String key = email ? "validate_model_email_is_not_correct"
                    : field.equals("mobilePhone") ? "validate_model_mobile_phone_is_not_correct" : "validate_model_phone_is_not_correct";
            return Reply.error(400, key, "This is not the " + (email ? "email address" : "number") + " on the account.");
        }
        JsonObject code = sendCode(s, "ownership", email ? content : digits(content), via);
        code.add("ebsCustomerId", customer.get("ebsCustomerId"));
        return Reply.ok(new JsonObject());
    }

    /** {otp, content}: the latest ownership code sent to content proves the customer's ownership. */
    private static Reply verifyOwnershipCode(Req q, State s) {
        JsonObject d = q.data();
        if (!text(d, "otp").matches("\\d{6}")) {
            return Reply.error(400, "validate_model_otp_not_verify", "The code must be 6 digits.");
        }
        Object found = checkCode(s, "ownership", text(d, "content"), text(d, "otp"));
        if (found instanceof Reply) return (Reply) found;
        JsonObject code = (JsonObject) found;
        s.list("codesSent").remove(code);
        JsonObject customer = s.find("customers", "ebsCustomerId", text(code, "ebsCustomerId"));
        proven(s, customer);
        return Reply.ok(customerAndUser(s, customer));
    }

    /** {ebsCustomerId, pin}: the account PIN proves ownership. */
    private static Reply validatePin(Req q, State s) {
        JsonObject d = q.data();
        JsonObject customer = s.find("customers", "ebsCustomerId", text(d, "ebsCustomerId"));
        if (customer == null || text(customer, "pin").isEmpty() || !text(customer, "pin").equals(text(d, "pin"))) {
            return Reply.error(400, "invalid_pin", "The PIN does not match the account.");
        }
        proven(s, customer);
        return Reply.ok(customerAndUser(s, customer));
    }

    /** {mobilePhone}: 10 digits, a possible US number (the area code does not start with 0 or 1), used by no user yet. */
    private static Reply validatePhone(Req q, State s) {
        String phone = digits(text(q.data(), "mobilePhone"));
        if (phone.isEmpty()) return Reply.error(400, "field_is_empty", "Enter a phone number.");
        if (phone.length() != 10) return Reply.error(400, "mobilePhone_expected_10_characters", "The number must have 10 digits.");
        if (phone.charAt(0) < '2') {
            return Reply.error(400, "invalid_phone_number", "This is not a valid phone number.");
        }
        if (s.find("users", "mobilePhone", phone) != null) {
            return Reply.error(400, "mobilePhone_not_unique", "This number is already in use.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("mobilePhone", phone);
        return Reply.ok(data);
    }

    /** {username}: free if no user has it, whatever the case. */
    private static Reply validateUsername(Req q, State s) {
        String username = text(q.data(), "username").trim();
        if (username.length() < 4) return Reply.error(400, "invalid_username", "The username must have at least 4 characters.");
        if (userNamed(s, username) != null) return Reply.error(400, "username_not_unique", "This username is already in use.");
        return Reply.ok(new JsonObject());
    }

    /**
     * {registrationData}: a free username, a valid password, and a customer either invited (the invitation is then
     * claimed) or proven by ownership check; the user gets an account on that customer and starts with the terms
     * not yet accepted.
     */
    private static Reply createUser(Req q, State s) {
        JsonObject d = q.data().has("registrationData") ? q.data().getAsJsonObject("registrationData") : new JsonObject();
        String username = text(d, "username").trim();
        if (username.length() < 4 || userNamed(s, username) != null) {
            return Reply.error(400, "username_not_unique", "This username is already in use.");
        }
        if (!passwordValid(text(d, "password"))) {
            return Reply.error(400, "password_not_valid", "The password does not follow the rules.");
        }
        JsonObject customer = s.find("customers", "ebsCustomerId", text(d, "ebsCustomerId"));
        if (customer == null) return Reply.error(404, "customer_not_found", "No customer has this number.");
        if (registeredUser(s, customer) != null) {
            return Reply.error(400, "user_already_registered", "A user is already registered to this account.");
        }
        JsonObject inv = s.find("invitations", "invitationCode", text(d, "invitationCode"));
        boolean invited = inv != null && text(inv, "ebsCustomerId").equals(text(customer, "ebsCustomerId"))
                && text(inv, "claimDate").isEmpty() && text(inv, "expireDate").compareTo(today()) >= 0;
        if (!invited && s.find("ownershipProven", "ebsCustomerId", text(customer, "ebsCustomerId")) == null) {
            return Reply.error(400, "ownership_not_verified", "Ownership of this account has not been verified.");
        }
        if (invited) inv.addProperty("claimDate", today());
        int id = 0;
        for (JsonElement u : s.list("users")) id = Math.max(id, Integer.parseInt(text(u.getAsJsonObject(), "id")));
        JsonObject property = property(s, customer);
        JsonObject account = account(customer, property, String.valueOf(id + 1), "1", text(d, "headOfHousehold"));
        s.list("accounts").add(account);
        JsonObject user = new JsonObject();
        user.addProperty("id", String.valueOf(id + 1));
        user.addProperty("username", username);
        for (String f : new String[]{"password", "firstName", "middleInitial", "lastName", "displayName", "email", "homePhone", "language"}) {
            user.addProperty(f, text(d, f));
        }
        user.addProperty("mobilePhone", digits(text(d, "mobilePhone")));
        user.addProperty("homePhone", digits(text(d, "homePhone")));
        user.addProperty("userKey", "uk-" + UUID.randomUUID().toString().substring(0, 8));
        user.add("currentAccount", account.get("id"));
        for (String f : new String[]{"tosAccepted", "ppAccepted", "emailVerified", "mobilePhoneVerified", "pushNotificationEnabled",
                "failedLoginCount", "passwordResetCount", "legacyPassword", "accountDisabled"}) {
            user.addProperty(f, "0");
        }
        user.addProperty("userType", "1");
        user.addProperty("active", "1");
        user.addProperty("hasBillingAccount", "1");
        user.addProperty("timezoneId", "America/New_York");
        s.list("users").add(user);
        JsonObject data = new JsonObject();
        data.add("userData", State.without(user, "password", "userKey"));
        return Reply.ok(data);
    }

    /** {<key>, username, language}: the user's number or address on record gets a password reset code. */
    private static Reply sendResetCode(Req q, State s, String key, String field, String via) {
        JsonObject d = q.data();
        boolean email = field.equals("email");
        String address = email ? text(d, key).trim() : digits(text(d, key));
        if (!email && address.length() != 10) {
            return Reply.error(400, "mobilePhone_expected_10_characters", "The number must have 10 digits.");
        }
        JsonObject user = userNamed(s, text(d, "username").trim());
        boolean same = user != null && (email ? address.equalsIgnoreCase(text(user, field))
                : address.equals(text(user, field)) || via.equals("ROBO") && address.equals(text(user, "homePhone")));
        if (!same) return Reply.error(400, "user_not_found", "No user has this username and " + (email ? "email." : "number."));
        sendCode(s, "passwordReset", address, via).add("userId", user.get("id"));
        return Reply.ok(new JsonObject());
    }

    /** {content, otp}: checks the reset code; with newPassword (the reset itself) the password is changed and the code used up. */
    private static Reply resetCode(Req q, State s, boolean reset) {
        JsonObject d = q.data();
        Object found = checkCode(s, "passwordReset", text(d, "content"), text(d, "otp"));
        if (found instanceof Reply) return (Reply) found;
        JsonObject code = (JsonObject) found;
        if (!reset) {
            code.addProperty("verified", true);
            return Reply.ok(new JsonObject());
        }
        if (!code.has("verified")) return Reply.error(400, "unable_to_locate_verification_code", "The code was not verified.");
        if (!passwordValid(text(d, "newPassword"))) {
            return Reply.error(400, "password_not_valid", "The password does not follow the rules.");
        }
        JsonObject user = s.find("users", "id", text(code, "userId"));
        user.addProperty("password", text(d, "newPassword"));
        user.addProperty("passwordResetCount", String.valueOf(Integer.parseInt(text(user, "passwordResetCount").isEmpty() ? "0" : text(user, "passwordResetCount")) + 1));
        user.addProperty("lastPasswordReset", today());
        s.list("codesSent").remove(code);
        return Reply.ok(new JsonObject());
    }

    /** {mobile | email, language}: every username on record for it is sent there. */
    private static Reply recoverUsername(Req q, State s, String key, String field, String via) {
        boolean email = field.equals("email");
        String address = email ? text(q.data(), key).trim() : digits(text(q.data(), key));
        StringBuilder names = new StringBuilder();
        for (JsonElement e : s.list("users")) {
            String value = text(e.getAsJsonObject(), field);
            if (!address.isEmpty() && (email ? value.equalsIgnoreCase(address) : value.equals(address))) {
                names.append(names.length() == 0 ? "" : ", ").append(text(e.getAsJsonObject(), "username"));
            }
        }
        if (names.length() == 0) {
            return email ? Reply.error(400, "user_not_found_by_email", "No user has this email address.")
                    : Reply.error(400, "user_not_found_by_phone", "No user has this mobile number.");
        }
        JsonObject message = new JsonObject();
        message.addProperty("to", address);
        message.addProperty("via", via);
        message.addProperty("text", "Your username: " + names);
        s.list("messagesSent").add(message);
        return Reply.ok(new JsonObject());
    }

    /** GET key/language: the article's help items, in that language or else in English. */
    private static Reply helpArticle(Req q, State s) {
        JsonObject article = null;
        for (JsonObject a : s.all("helpArticles", "key", q.group(1))) {
            if (article == null || text(a, "language").equalsIgnoreCase(q.group(2))) article = a;
        }
        if (article == null) return Reply.error(404, "article_not_found", "No help article " + q.group(1) + ".");
        JsonArray items = new JsonArray();
        items.add(article);
        JsonObject data = new JsonObject();
        data.add("helpItems", items);
        return Reply.ok(data);
    }

    /** The latest code of that purpose sent to the address, or the error the app shows for a wrong or old code. */
    private static Object checkCode(State s, String purpose, String address, String otp) {
        String to = address.contains("@") ? address.trim() : digits(address);
        for (JsonObject c : s.all("codesSent", "address", to)) {
            if (!text(c, "purpose").equals(purpose) || !text(c, "code").equals(otp)) continue;
            if (c.get("expires").getAsLong() < System.currentTimeMillis()) {
                return Reply.error(400, "verification_code_expired", "The code has expired.");
            }
            return c;
        }
        return Reply.error(400, "unable_to_locate_verification_code", "The code entered is not valid.");
    }

    /** Keeps a new 6-digit code for the address and purpose; an earlier one for both is replaced. */
    private static JsonObject sendCode(State s, String purpose, String address, String via) {
        JsonArray codes = s.list("codesSent");
        for (JsonObject old : s.all("codesSent", "address", address)) {
            if (text(old, "purpose").equals(purpose)) codes.remove(old);
        }
        JsonObject code = new JsonObject();
        code.addProperty("purpose", purpose);
        code.addProperty("address", address);
        code.addProperty("via", via);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        code.addProperty("expires", System.currentTimeMillis() + CODE_MILLIS);
        codes.add(code);
        return code;
    }

    /** {customerData, userData (only when a user is registered to the customer)}. */
    private static JsonObject customerAndUser(State s, JsonObject customer) {
        JsonObject data = new JsonObject();
        data.add("customerData", customer);
        JsonObject user = registeredUser(s, customer);
        if (user != null) {
            JsonObject userData = new JsonObject();
            userData.add("username", user.get("username"));
            data.add("userData", userData);
        }
        return data;
    }

    private static void proven(State s, JsonObject customer) {
        if (s.find("ownershipProven", "ebsCustomerId", text(customer, "ebsCustomerId")) == null) {
            JsonObject p = new JsonObject();
            p.add("ebsCustomerId", customer.get("ebsCustomerId"));
            s.list("ownershipProven").add(p);
        }
    }

    private static JsonObject registeredUser(State s, JsonObject customer) {
        for (JsonObject a : s.all("accounts", "ebsCustomerId", text(customer, "ebsCustomerId"))) {
            JsonObject user = s.find("users", "id", text(a, "userId"));
            if (user != null) return user;
        }
        return null;
    }

    /** A user's account record for the customer at its property (ids made from the customer number). */
    static JsonObject account(JsonObject customer, JsonObject property, String userId, String primary, String headOfHousehold) {
        JsonObject account = new JsonObject();
        account.addProperty("id", "5" + text(customer, "ebsCustomerId"));
        account.addProperty("accountId", "4" + text(customer, "ebsCustomerId").substring(1));
        account.addProperty("userId", userId);
        account.add("ebsCustomerId", customer.get("ebsCustomerId"));
        account.add("ebsSiteId", customer.get("ebsSiteId"));
        account.add("apiPropertyId", property.get("apiPropertyId"));
        account.add("msaPropertyId", property.get("msaPropertyId"));
        account.add("msaPropertyName", property.get("name"));
        account.add("mrSubscriberId", new JsonArray());
        account.add("triadServicePoint", new JsonArray());
        account.addProperty("primary", primary);
        account.addProperty("headOfHousehold", headOfHousehold);
        return account;
    }

    private static JsonObject property(State s, JsonObject customer) {
        JsonObject site = customer == null ? null : s.find("sites", "siteId", text(customer, "ebsSiteId"));
        return site == null ? null : s.find("properties", "apiPropertyId", text(site, "apiPropertyId"));
    }

    private static JsonObject userNamed(State s, String username) {
        for (JsonElement e : s.list("users")) {
            if (text(e.getAsJsonObject(), "username").equalsIgnoreCase(username)) return e.getAsJsonObject();
        }
        return null;
    }

    /** 8 to 20 characters with an upper-case letter, a lower-case letter and a digit (the app's own rule). */
    static boolean passwordValid(String p) {
        return p.length() >= 8 && p.length() <= 20 && p.matches(".*[A-Z].*") && p.matches(".*[a-z].*") && p.matches(".*[0-9].*");
    }

    private static String digits(String s) {
        return s.replaceAll("[^0-9]", "");
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
