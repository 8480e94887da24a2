/*
 * Every route works on the shared State: each handler first finds the signed-in user from the
 * Authorization header and answers 401 when there is none, and the code routes also answer 403
 * when locked finds that the customer of the user's currentAccount is admin-locked. A send call
 * must come before verify. sendCode drops any earlier code for the same address and adds one
 * record with the user id, a zero-padded six-digit code and an expiry fifteen minutes ahead.
 * verify keeps the last record of this user for that address, rejects a wrong or expired code, and
 * then removes the record and marks the field verified.
 */
package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Random;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * First-login setup steps: send and check the verification codes of the email and mobile number (by email, text or
 * call), accept the terms of use and privacy policy, turn push notifications on or off. (The email and mobile
 * changes, the PIN and the security question are AccountApi's.) Every code sent is kept under data.codesSent (what
 * the user would read in the email or text); while an administrator has locked the customer (adminLock "1"), codes
 * are refused with cannot_lock_account. Data: setup.json (Dana, a first-login user whose account is locked).
 */
public class SetupApi implements Area {
    private static final long CODE_MILLIS = 15 * 60_000L;
    private static final Random RANDOM = new Random();

    @Override
    public void routes(Routes r) {
        r.on("POST", "/User/email/sendOtp", (q, s) -> sendEmailCode(q, s));
        r.on("POST", "/User/email/verifyOtp", (q, s) -> verify(q, s, "email", "emailVerified"));
        r.on("POST", "/User/mobile/sendOtp", (q, s) -> sendMobileCode(q, s, "SMS"));
        r.on("POST", "/User/mobile/callOtp", (q, s) -> sendMobileCode(q, s, "ROBO"));
        r.on("POST", "/User/mobile/verifyOtp", (q, s) -> verify(q, s, "mobilePhone", "mobilePhoneVerified"));
        r.on("POST", "/User/contractAcceptance", SetupApi::acceptContract);
        r.on("POST", "/User/push/(on|off)", SetupApi::push);
    }

    /** {email, username, language}: a new code to the signed-in user's own email. */
    private static Reply sendEmailCode(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        if (locked(s, user) != null) return locked(s, user);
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
        if (locked(s, user) != null) return locked(s, user);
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
        if (locked(s, user) != null) return locked(s, user);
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

    /** cannot_lock_account when an administrator locked the customer of the user's current account, else null. */
    private static Reply locked(State s, JsonObject user) {
        JsonObject account = s.find("accounts", "id", text(user, "currentAccount"));
        JsonObject customer = account == null ? null : s.find("customers", "ebsCustomerId", text(account, "ebsCustomerId"));
        if (customer != null && text(customer, "adminLock").equals("1")) {
            return Reply.error(403, "cannot_lock_account", "This account is locked by an administrator.");
        }
        return null;
    }

    /** Keeps a new 6-digit code for the address; an earlier one for the same address is replaced. */
    static void sendCode(State s, JsonObject user, String field, String address, String how) {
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
