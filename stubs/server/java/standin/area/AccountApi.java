package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Dashboard and account: customer data updates, user account operations (names, email, phones, username), password
 * change, delete user, profile image, PIN and security question, switch / link (by PIN or ownership code) / unlink accounts, notification settings,
 * Wi-Fi (RG Nets and R1) and What's New. Data: account.json (securityQuestions, notificationSettings, wifi, r1wifi,
 * announcements) with start.json's users, accounts and customers.
 */
public class AccountApi implements Area {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern PASSWORD = Pattern.compile("(?=.*[a-z])(?=.*[A-Z])(?=.*\\d).{8,}");

    @Override
    public void routes(Routes r) {
        r.on("POST", "/Account/customerData", AccountApi::customerData);
        r.on("POST", "/User/update", AccountApi::userUpdate);
        r.on("POST", "/User/changePassword", AccountApi::changePassword);
        r.on("DELETE", "/User/delete", AccountApi::deleteUser);
        r.on("POST", "/User/profileImage", AccountApi::profileImage);
        r.on("POST", "/Account/pin", AccountApi::pin);
        r.on("OPTIONS", "/Account/securityQuestion", (q, s) -> {
            JsonObject data = new JsonObject();
            data.add("securityQuestions", s.list("securityQuestions"));
            return Reply.ok(data);
        });
        r.on("POST", "/Account/securityQuestion", AccountApi::securityAnswer);
        r.on("POST", "/Account/swap", AccountApi::swap);
        r.on("POST", "/Account/unlink", AccountApi::unlink);
        r.on("POST", "/Ownership/linkPin", AccountApi::linkPin);
        r.on("POST", "/Ownership/linkOtp", AccountApi::linkOtp);
        r.on("GET", "/User/notificationSettings/([^/]+)", AccountApi::notificationSettings);
        r.on("POST", "/User/notificationSettings/update", AccountApi::notificationUpdate);
        r.on("POST", "/Device/wifi", AccountApi::wifi);
        r.on("POST", "/Device/wifi/password/([^/]+)", AccountApi::wifiPassword);
        r.on("GET", "/Device/r1wifi/([^/]+)", AccountApi::r1Wifi);
        r.on("POST", "/Device/r1wifi/password", AccountApi::r1WifiPassword);
        r.on("GET", "/App/whatsNew", (q, s) -> {
            JsonObject data = new JsonObject();
            data.add("AnnouncementData", s.list("announcements"));
            return Reply.ok(data);
        });
    }

    /** customerData{ebsCustomerId,...}: the fields sent replace the customer's; the answer carries the customer. */
    private static Reply customerData(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data().has("customerData") ? q.data().getAsJsonObject("customerData") : new JsonObject();
        JsonObject customer = ownCustomer(s, user, text(in, "ebsCustomerId"));
        if (customer == null) return Reply.error(400, "customer_not_found", "No such customer on this account.");
        String email = text(in, "email");
        if (!email.isEmpty() && !EMAIL.matcher(email).matches()) {
            return Reply.error(400, "email_invalid", "The email address is not valid.");
        }
        for (String f : new String[]{"mobilePhone", "homePhone"}) {
            String phone = text(in, f);
            if (!phone.isEmpty() && phone.length() != 10) {
                return Reply.error(400, "mobilePhone_expected_10_characters", "A phone number has 10 digits.");
            }
        }
        for (String f : new String[]{"firstName", "middleInitial", "lastName", "email", "homePhone", "mobilePhone"}) {
            if (in.has(f)) customer.add(f, in.get(f));
        }
        JsonObject data = new JsonObject();
        data.add("customerData", StartApi.customer(s, text(customer, "ebsCustomerId")));
        return Reply.ok(data);
    }

    /** userData{id, one of email / mobilePhone / homePhone / username / displayName / names}: changes the user. */
    private static Reply userUpdate(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data().has("userData") ? q.data().getAsJsonObject("userData") : new JsonObject();
        if (!text(in, "id").equals(text(user, "id"))) return Reply.error(400, "user_not_allowed", "Not your user.");
        if (in.has("username")) {
            String name = text(in, "username");
            if (name.length() < 6) return Reply.error(400, "username_invalid", "A username has at least 6 characters.");
            for (JsonElement e : s.list("users")) {
                if (e != user && text(e.getAsJsonObject(), "username").equalsIgnoreCase(name)) {
                    return Reply.error(400, "username_not_unique", "That username is taken.");
                }
            }
        }
        if (in.has("email")) {
            if (!EMAIL.matcher(text(in, "email")).matches()) return Reply.error(400, "email_invalid", "The email address is not valid.");
            for (JsonElement e : s.list("users")) {
                if (e != user && text(e.getAsJsonObject(), "email").equalsIgnoreCase(text(in, "email"))) {
                    return Reply.error(400, "email_not_unique", "That email address is used by another user.");
                }
            }
            user.addProperty("emailVerified", "0");
        }
        for (String f : new String[]{"mobilePhone", "homePhone"}) {
            if (in.has(f) && text(in, f).length() != 10) {
                return Reply.error(400, "mobilePhone_expected_10_characters", "A phone number has 10 digits.");
            }
        }
        if (in.has("mobilePhone")) user.addProperty("mobilePhoneVerified", "0");
        for (String f : new String[]{"username", "displayName", "firstName", "middleInitial", "lastName", "email", "mobilePhone", "homePhone"}) {
            if (in.has(f)) user.add(f, in.get(f));
        }
        // A new email gets its code; a new mobile number gets one the way mobileVerifyType asks (SMS / ROBO).
        if (in.has("email")) SetupApi.sendCode(s, user, "email", text(in, "email"), "EMAIL");
        String how = text(q.data(), "mobileVerifyType");
        if (in.has("mobilePhone") && !how.isEmpty()) SetupApi.sendCode(s, user, "mobilePhone", text(in, "mobilePhone"), how);
        JsonObject data = new JsonObject();
        data.add("userData", publicUser(user));
        return Reply.ok(data);
    }

    /** {newPassword, oldPassword}: the old one must match, the new one follow the rules (8+, upper, lower, digit). */
    private static Reply changePassword(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data();
        if (!text(user, "password").equals(text(in, "oldPassword"))) {
            return Reply.error(400, "invalid_old_password", "The current password is incorrect.");
        }
        if (!PASSWORD.matcher(text(in, "newPassword")).matches()) {
            return Reply.error(400, "password_invalid", "The new password does not follow the password rules.");
        }
        user.addProperty("password", text(in, "newPassword"));
        return Reply.ok(new JsonObject());
    }

    /** userData{id}: removes the user and its account links, and ends the session. */
    private static Reply deleteUser(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data().has("userData") ? q.data().getAsJsonObject("userData") : new JsonObject();
        if (!text(in, "id").equals(text(user, "id"))) return Reply.error(400, "user_not_allowed", "Not your user.");
        s.list("users").remove(user);
        for (Iterator<JsonElement> it = s.list("accounts").iterator(); it.hasNext(); ) {
            if (text(it.next().getAsJsonObject(), "userId").equals(text(user, "id"))) it.remove();
        }
        s.closeSession(q.header("Authorization"));
        return Reply.ok(new JsonObject());
    }

    /** Multipart with a "profilePicName" part: the picture is kept under a new path, given back in data.userData. */
    private static Reply profileImage(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        if (q.body == null || !q.body.contains("name=\"profilePicName\"")) {
            return Reply.error(400, "image_required", "No picture was sent.");
        }
        String name = text(user, "id") + "-" + UUID.randomUUID() + ".jpg";
        user.addProperty("profilePicName", name);
        user.addProperty("profilePicPathName", "https://api.provider.example/Content/profile/" + name);
        JsonObject data = new JsonObject();
        data.add("userData", publicUser(user));
        return Reply.ok(data);
    }

    /** udkPinData{ebsSiteId, ebsCustomerId, pin}: a 4-digit PIN for the customer. */
    private static Reply pin(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data().has("udkPinData") ? q.data().getAsJsonObject("udkPinData") : new JsonObject();
        JsonObject customer = ownCustomer(s, user, text(in, "ebsCustomerId"));
        if (customer == null) return Reply.error(400, "customer_not_found", "No such customer on this account.");
        if (!text(in, "pin").matches("\\d{4}")) return Reply.error(400, "pin_invalid", "A PIN has 4 digits.");
        customer.addProperty("pin", text(in, "pin"));
        customer.addProperty("hasPin", "1");
        return Reply.ok(new JsonObject());
    }

    /** udkQuestionData{ebsSiteId, ebsCustomerId, questionCode, answer}: a known question, an answer of 3+ characters. */
    private static Reply securityAnswer(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data().has("udkQuestionData") ? q.data().getAsJsonObject("udkQuestionData") : new JsonObject();
        JsonObject customer = ownCustomer(s, user, text(in, "ebsCustomerId"));
        if (customer == null) return Reply.error(400, "customer_not_found", "No such customer on this account.");
        if (s.find("securityQuestions", "code", text(in, "questionCode")) == null) {
            return Reply.error(400, "question_invalid", "Unknown security question.");
        }
        if (text(in, "answer").trim().length() < 3) return Reply.error(400, "answer_invalid", "The answer is too short.");
        customer.addProperty("securityQuestionCode", text(in, "questionCode"));
        customer.addProperty("securityAnswer", text(in, "answer"));
        customer.addProperty("hasSecurityQuestion", "1");
        return Reply.ok(new JsonObject());
    }

    /** {accountId}: makes one of the user's accounts current; answers like login, with a new token. */
    private static Reply swap(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject account = ownAccount(s, user, text(q.data(), "accountId"));
        if (account == null) return Reply.error(400, "account_not_found", "That account is not linked to you.");
        user.addProperty("currentAccount", text(account, "id"));
        s.closeSession(q.header("Authorization"));
        JsonObject data = new JsonObject();
        data.addProperty("access_token", s.openSession(user));
        data.addProperty("token_type", "bearer");
        data.addProperty("expires_in", "3600");
        data.add("language", user.get("language"));
        data.add("user", publicUser(user));
        data.add("userAccount", account);
        data.add("customerData", StartApi.customer(s, text(account, "ebsCustomerId")));
        data.add("siteData", s.find("sites", "siteId", text(account, "ebsSiteId")));
        data.add("propertyData", s.find("properties", "apiPropertyId", text(account, "apiPropertyId")));
        return Reply.ok(data);
    }

    /** {accountId}: drops a link other than the current account; answers with a new token and the count left. */
    private static Reply unlink(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject account = ownAccount(s, user, text(q.data(), "accountId"));
        if (account == null) return Reply.error(400, "account_not_found", "That account is not linked to you.");
        if (text(account, "id").equals(text(user, "currentAccount"))) {
            return Reply.error(400, "cannot_unlink_current_account", "Switch to another account before unlinking this one.");
        }
        s.list("accounts").remove(account);
        s.closeSession(q.header("Authorization"));
        JsonObject userData = new JsonObject();
        userData.addProperty("access_token", s.openSession(user));
        userData.addProperty("expires_in", 3600);
        JsonObject data = new JsonObject();
        data.add("userData", userData);
        data.addProperty("countOfAccountsLinkedToUser", s.all("accounts", "userId", text(user, "id")).size());
        return Reply.ok(data);
    }

    /** {ebsCustomerId, pin}: the customer's PIN proves ownership; the customer's account is added to the user. */
    private static Reply linkPin(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject customer = s.find("customers", "ebsCustomerId", text(q.data(), "ebsCustomerId"));
        if (customer == null || text(customer, "pin").isEmpty() || !text(customer, "pin").equals(text(q.data(), "pin"))) {
            return Reply.error(400, "invalid_pin", "The PIN does not match the account.");
        }
        return link(s, user, customer);
    }

    /** {ebsCustomerId, otp, content}: the latest ownership code sent to content for that customer; then as linkPin. */
    private static Reply linkOtp(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject in = q.data();
        String to = text(in, "content").contains("@") ? text(in, "content").trim() : text(in, "content").replaceAll("\\D", "");
        for (JsonObject code : s.all("codesSent", "address", to)) {
            if (!text(code, "purpose").equals("ownership") || !text(code, "code").equals(text(in, "otp"))
                    || !text(code, "ebsCustomerId").equals(text(in, "ebsCustomerId"))) continue;
            if (code.get("expires").getAsLong() < System.currentTimeMillis()) {
                return Reply.error(400, "verification_code_expired", "The code has expired.");
            }
            s.list("codesSent").remove(code);
            return link(s, user, s.find("customers", "ebsCustomerId", text(in, "ebsCustomerId")));
        }
        return Reply.error(400, "unable_to_locate_verification_code", "The code entered is not valid.");
    }

    /** Adds an account on the customer to the user, unless a user already has one; answers with the customer. */
    private static Reply link(State s, JsonObject user, JsonObject customer) {
        for (JsonObject a : s.all("accounts", "ebsCustomerId", text(customer, "ebsCustomerId"))) {
            if (s.find("users", "id", text(a, "userId")) != null) {
                return Reply.error(400, "user_already_registered", "A user is already registered to this account.");
            }
        }
        JsonObject site = s.find("sites", "siteId", text(customer, "ebsSiteId"));
        JsonObject property = site == null ? null : s.find("properties", "apiPropertyId", text(site, "apiPropertyId"));
        if (property == null) return Reply.error(404, "property_not_found", "The customer's property is not served.");
        JsonObject account = new JsonObject();
        account.addProperty("id", "5" + text(customer, "ebsCustomerId"));
        account.addProperty("accountId", "4" + text(customer, "ebsCustomerId").substring(1));
        account.addProperty("userId", text(user, "id"));
        account.add("ebsCustomerId", customer.get("ebsCustomerId"));
        account.add("ebsSiteId", customer.get("ebsSiteId"));
        account.add("apiPropertyId", property.get("apiPropertyId"));
        account.add("msaPropertyId", property.get("msaPropertyId"));
        account.add("msaPropertyName", property.get("name"));
        account.add("mrSubscriberId", new JsonArray());
        account.add("triadServicePoint", new JsonArray());
        account.addProperty("primary", "0");
        account.addProperty("headOfHousehold", "1");
        s.list("accounts").add(account);
        JsonObject data = new JsonObject();
        data.add("customerData", StartApi.customer(s, text(customer, "ebsCustomerId")));
        return Reply.ok(data);
    }

    /** GET +userId: the user's settings per type (seeded defaults until the user changes one). */
    private static Reply notificationSettings(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        if (!q.group(1).equals(text(user, "id"))) return Reply.error(400, "user_not_allowed", "Not your user.");
        return Reply.ok(settingsOf(s, user));
    }

    /** {userId, notificationData:[{notificationTypeCode, notificationDeliveryTypeCode, notificationEnabled}]}. */
    private static Reply notificationUpdate(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject settings = settingsOf(s, user);
        JsonObject data = new JsonObject();
        JsonArray changes = q.data().has("notificationData") ? q.data().getAsJsonArray("notificationData") : new JsonArray();
        for (JsonElement e : changes) {
            JsonObject c = e.getAsJsonObject();
            String type = "COM_MESSAGE_NOTIFICATION".equals(text(c, "notificationTypeCode")) ? "comMessageNotification"
                    : "COM_EVENT_NOTIFICATION".equals(text(c, "notificationTypeCode")) ? "comEventNotification" : null;
            String field = "NOTIFICATION_EMAIL".equals(text(c, "notificationDeliveryTypeCode")) ? "notificationEmail"
                    : "NOTIFICATION_SMS".equals(text(c, "notificationDeliveryTypeCode")) ? "notificationSms"
                    : "NOTIFICATION_PUSH".equals(text(c, "notificationDeliveryTypeCode")) ? "notificationPush" : null;
            if (type == null || field == null || !text(c, "notificationEnabled").matches("[01]")) {
                return Reply.error(400, "notification_invalid", "Unknown notification setting.");
            }
            settings.getAsJsonObject(type).addProperty(field, text(c, "notificationEnabled"));
            data.add(type, settings.get(type));
        }
        return Reply.ok(data);
    }

    private static JsonObject settingsOf(State s, JsonObject user) {
        JsonObject byUser = s.object("notificationSettingsByUser");
        if (!byUser.has(text(user, "id"))) byUser.add(text(user, "id"), s.object("notificationSettings").deepCopy());
        return byUser.getAsJsonObject(text(user, "id"));
    }

    /** RG Nets Wi-Fi of the current account's property: the card, the network name and the account's key. */
    private static Reply wifi(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject account = currentAccount(s, user);
        JsonObject network = account == null ? null : s.find("wifi", "ebsSiteId", text(account, "ebsSiteId"));
        if (network == null) return Reply.error(400, "wifi_not_found", "No Wi-Fi network for this account.");
        JsonObject data = network.deepCopy();
        data.remove("ebsSiteId");
        return Reply.ok(data);
    }

    /** POST +rgNetsAccountId: a new key for that network; the answer carries it as accountRgNetsData.pre_shared_key. */
    private static Reply wifiPassword(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject account = currentAccount(s, user);
        JsonObject network = account == null ? null : s.find("wifi", "ebsSiteId", text(account, "ebsSiteId"));
        if (network == null || !text(network, "rgNetsAccountId").equals(q.group(1))) {
            return Reply.error(400, "wifi_not_found", "No such Wi-Fi account.");
        }
        network.addProperty("preSharedKey", newKey());
        JsonObject rg = new JsonObject();
        rg.add("pre_shared_key", network.get("preSharedKey"));
        JsonObject data = new JsonObject();
        data.add("accountRgNetsData", rg);
        return Reply.ok(data);
    }

    /** GET +siteId: the R1 network of one of the user's sites. */
    private static Reply r1Wifi(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject network = ownR1(s, user, q.group(1));
        if (network == null) return Reply.error(400, "wifi_not_found", "No Wi-Fi network for this site.");
        return Reply.ok(network.get("data"));
    }

    /** {ebsSiteId}: a new R1 passphrase, given back as newPassword. */
    private static Reply r1WifiPassword(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject network = ownR1(s, user, text(q.data(), "ebsSiteId"));
        if (network == null) return Reply.error(400, "wifi_not_found", "No Wi-Fi network for this site.");
        String key = newKey();
        network.getAsJsonObject("data").getAsJsonObject("ruckusOneData").getAsJsonObject("unitIdentityData")
                .addProperty("dpskPassphrase", key);
        JsonObject data = new JsonObject();
        data.addProperty("newPassword", key);
        return Reply.ok(data);
    }

    private static JsonObject ownR1(State s, JsonObject user, String siteId) {
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            if (text(a, "ebsSiteId").equals(siteId)) return s.find("r1wifi", "ebsSiteId", siteId);
        }
        return null;
    }

    private static JsonObject currentAccount(State s, JsonObject user) {
        List<JsonObject> mine = s.all("accounts", "userId", text(user, "id"));
        for (JsonObject a : mine) {
            if (text(a, "id").equals(text(user, "currentAccount"))) return a;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    /** One of the user's accounts by its id or its account number. */
    private static JsonObject ownAccount(State s, JsonObject user, String id) {
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            if (!id.isEmpty() && (text(a, "id").equals(id) || text(a, "accountId").equals(id))) return a;
        }
        return null;
    }

    private static JsonObject ownCustomer(State s, JsonObject user, String ebsCustomerId) {
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            if (text(a, "ebsCustomerId").equals(ebsCustomerId)) return s.find("customers", "ebsCustomerId", ebsCustomerId);
        }
        return null;
    }

    private static String newKey() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 12);
    }

    private static JsonObject publicUser(JsonObject user) {
        return State.without(user, "password", "currentAccount", "tosAccepted", "ppAccepted");
    }

    private static Reply expired() {
        return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
