package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.regex.Pattern;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * First-login setup steps: add or change the email and mobile number, send and check the verification codes (by
 * email, text or call), create the security PIN, list and set the security question, accept the terms of use and
 * privacy policy, turn push notifications on or off. Every code sent is kept under data.codesSent (what the user
 * would read in the email or text); a customer with adminLock "1" refuses account changes with cannot_lock_account.
 * Data: setup.json (the security questions, and Dana, a locked first-login user).
 */
public class SetupApi implements Area {
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    private static final long CODE_MILLIS = 15 * 60_000L;
    private static final Random RANDOM = new Random();

    @Override
    public void routes(Routes r) {
        r.on("POST", "/User/update", SetupApi::updateUser);
        r.on("POST", "/User/email/sendOtp", (q, s) -> sendEmailCode(q, s));
        r.on("POST", "/User/email/verifyOtp", (q, s) -> verify(q, s, "email", "emailVerified"));
        r.on("POST", "/User/mobile/sendOtp", (q, s) -> sendMobileCode(q, s, "SMS"));
        r.on("POST", "/User/mobile/callOtp", (q, s) -> sendMobileCode(q, s, "ROBO"));
        r.on("POST", "/User/mobile/verifyOtp", (q, s) -> verify(q, s, "mobilePhone", "mobilePhoneVerified"));
        r.on("POST", "/Account/pin", SetupApi::createPin);
        r.on("OPTIONS", "/Account/securityQuestion", (q, s) -> questions(q, s));
        r.on("POST", "/Account/securityQuestion", SetupApi::setQuestion);
        r.on("POST", "/User/contractAcceptance", SetupApi::acceptContract);
        r.on("POST", "/User/push/(on|off)", SetupApi::push);
    }

    /** {userData:{id, email | mobilePhone}, mobileVerifyType?}: a new address starts unverified, and a code goes to it. */
    private static Reply updateUser(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject d = q.data().has("userData") ? q.data().getAsJsonObject("userData") : new JsonObject();
        if (!text(d, "id").equals(text(user, "id"))) {
            return Reply.error(400, "user_not_found", "No user " + text(d, "id") + " for this session.");
        }
        if (d.has("email")) {
            String email = text(d, "email").trim();
            if (!EMAIL.matcher(email).matches()) {
                return Reply.error(400, "contains_invalid_characters", "The email address contains invalid characters.");
            }
            JsonObject other = s.find("users", "email", email);
            if (other != null && other != user) {
                return Reply.error(400, "email_not_unique", "This email address is already in use.");
            }
            user.addProperty("email", email);
            user.addProperty("emailVerified", "0");
            sendCode(s, user, "email", email, "EMAIL");
        }
        if (d.has("mobilePhone")) {
            String mobile = text(d, "mobilePhone");
            if (mobile.length() != 10) {
                return Reply.error(400, "invalid_phone_number", "Enter a 10-digit mobile number.");
            }
            JsonObject other = s.find("users", "mobilePhone", mobile);
            if (other != null && other != user) {
                return Reply.error(400, "mobilePhone_not_unique", "This mobile number is already in use.");
            }
            user.addProperty("mobilePhone", mobile);
            user.addProperty("mobilePhoneVerified", "0");
            String how = text(q.data(), "mobileVerifyType");
            if (!how.isEmpty()) sendCode(s, user, "mobilePhone", mobile, how);
        }
        return Reply.ok(State.without(user, "password", "userKey", "currentAccount", "tosAccepted", "ppAccepted"));
    }

    /** {email, username, language}: a new code to the signed-in user's own email. */
    private static Reply sendEmailCode(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        String email = text(q.data(), "email");
        if (email.isEmpty() || !email.equalsIgnoreCase(text(user, "email"))) {
            return Reply.error(400, "user_not_found", "No user with the email " + email + ".");
        }
        sendCode(s, user, "email", email, "EMAIL");
        return Reply.ok(new JsonObject());
    }

    /** {mobilePhone, username, language}: a new code by text (SMS) or read out in a call (ROBO). */
    private static Reply sendMobileCode(Req q, State s, String how) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        String mobile = text(q.data(), "mobilePhone");
        if (mobile.length() != 10) {
            return Reply.error(400, "invalid_phone_number", "Enter a 10-digit mobile number.");
        }
        if (!mobile.equals(text(user, "mobilePhone"))) {
            return Reply.error(400, "user_not_found", "No user with the mobile number " + mobile + ".");
        }
        sendCode(s, user, "mobilePhone", mobile, how);
        return Reply.ok(new JsonObject());
    }

    /** {email | mobilePhone, otp}: the latest code sent to that address, not expired, marks it verified. */
    private static Reply verify(Req q, State s, String field, String verifiedField) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        String address = text(q.data(), field);
        JsonObject sent = null;
        for (JsonObject c : s.all("codesSent", "address", address)) {
            if (text(c, "userId").equals(text(user, "id"))) sent = c;
        }
        if (sent == null || !text(sent, "code").equals(text(q.data(), "otp"))) {
            return Reply.error(400, "unable_to_locate_verification_code", "The code entered is not valid.");
        }
        if (sent.get("expires").getAsLong() < System.currentTimeMillis()) {
            return Reply.error(400, "verification_code_expired", "The code has expired.");
        }
        s.list("codesSent").remove(sent);
        user.addProperty(field, address);
        user.addProperty(verifiedField, "1");
        return Reply.ok(new JsonObject());
    }

    /** {udkPinData:{ebsSiteId, ebsCustomerId, pin}}: 4 digits, on the user's own customer account. */
    private static Reply createPin(Req q, State s) {
        JsonObject pin = q.data().has("udkPinData") ? q.data().getAsJsonObject("udkPinData") : new JsonObject();
        Object customer = ownCustomer(q, s, pin);
        if (customer instanceof Reply) return (Reply) customer;
        if (!text(pin, "pin").matches("\\d{4}")) {
            return Reply.error(400, "invalid_pin", "The PIN must be 4 digits.");
        }
        ((JsonObject) customer).addProperty("pin", text(pin, "pin"));
        ((JsonObject) customer).addProperty("hasPin", "1");
        return Reply.ok(new JsonObject());
    }

    /** OPTIONS {userData:{}}: the questions a user may choose from. */
    private static Reply questions(Req q, State s) {
        if (s.user(q.header("Authorization")) == null) return expired();
        JsonObject data = new JsonObject();
        data.add("securityQuestions", s.list("securityQuestions").deepCopy());
        return Reply.ok(data);
    }

    /** {udkQuestionData:{ebsSiteId, ebsCustomerId, questionCode, answer}}: a listed question, an answer of 3+ characters. */
    private static Reply setQuestion(Req q, State s) {
        JsonObject qa = q.data().has("udkQuestionData") ? q.data().getAsJsonObject("udkQuestionData") : new JsonObject();
        Object customer = ownCustomer(q, s, qa);
        if (customer instanceof Reply) return (Reply) customer;
        if (s.find("securityQuestions", "code", text(qa, "questionCode")) == null) {
            return Reply.error(400, "invalid_question_code", "Choose one of the listed questions.");
        }
        if (text(qa, "answer").trim().length() < 3) {
            return Reply.error(400, "answer_too_short", "The answer must have at least 3 characters.");
        }
        ((JsonObject) customer).addProperty("securityQuestionCode", text(qa, "questionCode"));
        ((JsonObject) customer).addProperty("securityAnswer", text(qa, "answer").trim());
        ((JsonObject) customer).addProperty("hasSecurityQuestion", "1");
        return Reply.ok(new JsonObject());
    }

    /** {contractType: CONTRACTTYPETOS | CONTRACTTYPEPP}: records the user's acceptance of the current document. */
    private static Reply acceptContract(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        String type = text(q.data(), "contractType");
        if (type.equals("CONTRACTTYPETOS")) {
            user.addProperty("tosAccepted", "1");
        } else if (type.equals("CONTRACTTYPEPP")) {
            user.addProperty("ppAccepted", "1");
        } else {
            return Reply.error(400, "invalid_contract_type", "Unknown contract type " + type + ".");
        }
        return Reply.ok(new JsonObject());
    }

    /** {username} (not wrapped in data): the user's push notification setting. */
    private static Reply push(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        if (!text(q.json(), "username").equalsIgnoreCase(text(user, "username"))) {
            return Reply.error(400, "user_not_found", "No user " + text(q.json(), "username") + " for this session.");
        }
        boolean on = q.group(1).equals("on");
        user.addProperty("pushNotificationEnabled", on ? "1" : "0");
        JsonObject reply = Reply.ok(new JsonObject()).body.getAsJsonObject();
        reply.addProperty("message", on ? "Push notifications are on." : "Push notifications are off.");
        return Reply.json(200, reply);
    }

    /** The customer named in the body if it is the signed-in user's, and not locked; else the error reply. */
    private static Object ownCustomer(Req q, State s, JsonObject body) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        String customerId = text(body, "ebsCustomerId");
        boolean own = false;
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            own |= text(a, "ebsCustomerId").equals(customerId) && text(a, "ebsSiteId").equals(text(body, "ebsSiteId"));
        }
        JsonObject customer = s.find("customers", "ebsCustomerId", customerId);
        if (!own || customer == null) {
            return Reply.error(400, "customer_not_found", "No customer " + customerId + " for this user.");
        }
        if (text(customer, "adminLock").equals("1")) {
            return Reply.error(403, "cannot_lock_account", "This account is locked by an administrator.");
        }
        return customer;
    }

    /** Keeps a new 6-digit code for the address; an earlier one for the same address is replaced. */
    private static void sendCode(State s, JsonObject user, String field, String address, String how) {
        JsonArray codes = s.list("codesSent");
        for (JsonObject old : s.all("codesSent", "address", address)) codes.remove(old);
        JsonObject code = new JsonObject();
        code.addProperty("userId", text(user, "id"));
        code.addProperty("field", field);
        code.addProperty("address", address);
        code.addProperty("via", how);
        code.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
        code.addProperty("expires", System.currentTimeMillis() + CODE_MILLIS);
        codes.add(code);
    }

    private static Reply expired() {
        return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
