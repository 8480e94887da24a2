package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.UUID;

import javax.imageio.ImageIO;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Start and sign-in: API info, app update details, the current statement (as SplashActivity asks for it), account
 * status and the switchable accounts, login and the token refresh that re-posts it, the onboarding images under the
 * base API info names, and the DVR API's MDS token. The setting app.offlineUntil makes the start calls answer
 * api_offline. Data: start.json (onboardingImages, app, properties, sites, customers, accounts, users, statements).
 */
public class StartApi implements Area {
    private static final long MDS_MILLIS = 24 * 3600_000L;

    @Override
    public void routes(Routes r) {
        r.on("GET", "/App/apiInfo", unlessOffline((q, s) -> Reply.ok(s.object("app").get("apiInfo"))));
        r.on("GET", "/App/updateDetails", unlessOffline((q, s) -> {
            JsonObject data = new JsonObject();
            data.add("app", s.object("app").get("androidAppVersion"));
            return Reply.ok(data);
        }));
        r.on("POST", "/User/login", unlessOffline(StartApi::login));
        r.on("GET", "/Account/status/([^/]+)", unlessOffline(StartApi::accountStatus));
        r.on("OPTIONS", "/Account/status/?", unlessOffline(StartApi::accountList));
        r.on("GET", "/Billing/statement/?", unlessOffline(StartApi::statement));
        // The onboarding images under the base that API info names (ONBOARDING_IMAGE_URL), per orientation folder;
        // the app joins folder and name with a slash and its names start with one.
        r.on("GET", "/Content/onboarding/(portrait|landscape)/+([^/]+)", StartApi::onboardingImage);
        r.on("GET", Routes.DVR + "Token/([^/]+)", StartApi::mdsToken);
    }

    /**
     * The setting app.offlineUntil ("yyyy-MM-dd HH:mm:ss", UTC), empty or absent normally: while it is set, the
     * start area's calls answer 500 api_offline with that time, as the servers do while the service is switched off.
     */
    private static Area.Handler unlessOffline(Area.Handler handler) {
        return (q, s) -> {
            String until = text(s.object("app"), "offlineUntil");
            if (!until.isEmpty()) return Reply.error(500, "api_offline", until);
            return handler.handle(q, s);
        };
    }

    /** One of the onboarding images that app.onboardingImages names: a plain 36 x 64 PNG of its colour. */
    private static Reply onboardingImage(Req q, State s) {
        JsonObject image = s.find("onboardingImages", "name", q.group(2));
        if (image == null) return Reply.error(404, "not_found", "No onboarding image " + q.group(2));
        JsonArray rgb = image.getAsJsonArray("rgb");
        BufferedImage picture = new BufferedImage(36, 64, BufferedImage.TYPE_INT_RGB);
        int colour = rgb.get(0).getAsInt() << 16 | rgb.get(1).getAsInt() << 8 | rgb.get(2).getAsInt();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 36; x++) picture.setRGB(x, y, colour);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Reply.png(png.toByteArray());
    }

    /** {username,password} signs in; {username,userKey} (the app's token refresh) renews the session. */
    private static Reply login(Req q, State s) {
        JsonObject d = q.data();
        JsonObject user = null;
        for (JsonElement e : s.list("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(text(d, "username"))) {
                user = e.getAsJsonObject();
            }
        }
        boolean refresh = d.has("userKey") && !d.has("password");
        String secret = refresh ? "userKey" : "password";
        if (user == null || !text(user, secret).equals(text(d, secret)) || text(d, secret).isEmpty()) {
            return Reply.error(401, "invalid_credentials", "The username or password is incorrect.");
        }
        if (refresh) s.closeSession(q.header("Authorization"));
        JsonObject account = account(s, user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", s.openSession(user));
        data.addProperty("token_type", "bearer");
        data.addProperty("expires_in", "3600");
        data.add("language", user.get("language"));
        JsonObject preflight = new JsonObject();
        preflight.add("tosAccepted", user.get("tosAccepted"));
        preflight.add("ppAccepted", user.get("ppAccepted"));
        data.add("userPreflight", preflight);
        data.add("user", publicUser(user));
        if (account != null) {
            data.add("userAccount", account);
            data.add("customerData", customer(s, text(account, "ebsCustomerId")));
            data.add("siteData", s.find("sites", "siteId", text(account, "ebsSiteId")));
            data.add("propertyData", s.find("properties", "apiPropertyId", text(account, "apiPropertyId")));
        }
        return Reply.ok(data);
    }

    /** The customer as its answers carry it: with its site's address (siteAddressData) when the record has none. */
    static JsonObject customer(State s, String customerId) {
        JsonObject c = s.find("customers", "ebsCustomerId", customerId);
        if (c == null || c.has("siteAddressData")) return c;
        JsonObject site = s.find("sites", "siteId", text(c, "ebsSiteId"));
        if (site == null || !site.has("siteAddressData")) return c;
        JsonObject copy = c.deepCopy();
        copy.add("siteAddressData", site.get("siteAddressData"));
        return copy;
    }

    /** GET +userId: the signed-in user's current account, its customer, site and property. */
    private static Reply accountStatus(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        if (!text(user, "id").equals(q.group(1))) {
            return Reply.error(500, "user_not_found", "No user " + q.group(1) + " for this session.");
        }
        JsonObject account = account(s, user);
        JsonObject data = new JsonObject();
        JsonObject preflight = new JsonObject();
        preflight.add("tos_accepted", user.get("tosAccepted"));
        preflight.add("pp_accepted", user.get("ppAccepted"));
        data.add("userPreflight", preflight);
        data.add("user", publicUser(user));
        if (account != null) {
            data.add("accountData", withSite(s, account));
            data.add("customerData", customer(s, text(account, "ebsCustomerId")));
            data.add("propertyData", s.find("properties", "apiPropertyId", text(account, "apiPropertyId")));
        }
        return Reply.ok(data);
    }

    /** OPTIONS bare: every account the signed-in user can switch to. */
    private static Reply accountList(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonArray accounts = new JsonArray();
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) accounts.add(withSite(s, a));
        JsonObject data = new JsonObject();
        data.add("accountData", accounts);
        return Reply.ok(data);
    }

    /** GET bare: the latest statement of the current account's customer, with that customer. */
    private static Reply statement(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return expired();
        JsonObject account = account(s, user);
        if (account == null) return Reply.error(500, "customer_not_found", "No account for this user.");
        String customerId = text(account, "ebsCustomerId");
        JsonObject latest = null;
        for (JsonObject st : s.all("statements", "ebsCustomerId", customerId)) {
            if (latest == null || text(st, "statementDate").compareTo(text(latest, "statementDate")) > 0) latest = st;
        }
        JsonObject data = new JsonObject();
        data.add("statementData", latest);
        data.add("customerData", customer(s, customerId));
        return Reply.ok(data);
    }

    /** GET Token/{mrSubscriberId} with "Bearer <JWT>": tokens for one of the user's subscriber ids. */
    private static Reply mdsToken(Req q, State s) {
        JsonObject user = s.user(q.header("Authorization"));
        JsonObject body = new JsonObject();
        if (user == null) {
            body.addProperty("Message", "Authorization has been denied for this request.");
            return Reply.json(401, body);
        }
        boolean owned = false;
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            owned |= a.getAsJsonArray("mrSubscriberId").contains(new JsonPrimitive(q.group(1)));
        }
        if (!owned) {
            body.addProperty("Message", "Subscriber " + q.group(1) + " not found.");
            return Reply.json(404, body);
        }
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long expires = System.currentTimeMillis() + MDS_MILLIS;
        JsonObject token = new JsonObject();
        token.addProperty("mrSubscriberId", q.group(1));
        token.addProperty("userId", text(user, "id"));
        token.addProperty("remoteControlToken", UUID.randomUUID().toString());
        token.addProperty("expires", expires);
        String mds = UUID.randomUUID().toString();
        s.object("mdsTokens").add(mds, token);
        body.addProperty("Token", mds);
        body.addProperty("RemoteControlToken", text(token, "remoteControlToken"));
        body.addProperty("ExpirationDate", utc.format(new Date(expires)));
        return Reply.json(200, body);
    }

    /** The user's current account (users.currentAccount), else the first one linked to the user. */
    private static JsonObject account(State s, JsonObject user) {
        List<JsonObject> mine = s.all("accounts", "userId", text(user, "id"));
        for (JsonObject a : mine) {
            if (text(a, "id").equals(text(user, "currentAccount"))) return a;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static JsonObject withSite(State s, JsonObject account) {
        JsonObject a = account.deepCopy();
        a.add("siteData", s.find("sites", "siteId", text(account, "ebsSiteId")));
        return a;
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
