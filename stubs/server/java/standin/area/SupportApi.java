package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Locale;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Support tab: help & FAQ menus and their search, the help texts of About / pairing / troubleshooting / sign-up terms /
 * Wi-Fi info, the acknowledgements, the contact-us web form and its submissions, the property's account manager, and
 * the customer's devices (list, rename, reboot). Data: support.json (helpMenus, helpTexts, acknowledgements, contactForm,
 * accountManagers, customerDevices; contactMessages and deviceReboots grow as the app sends them).
 */
public class SupportApi implements Area {
    private static final int MIN_DEVICE_NAME = 3, MESSAGES_PER_DAY = 3;
    private static final long DAY_MILLIS = 24 * 3600_000L;

    @Override
    public void routes(Routes r) {
        r.on("GET", "/Content/Help/all", (q, s) -> signedIn(q, s, u -> {
            JsonObject data = new JsonObject();
            data.add("supportMenuData", s.list("helpMenus"));
            return Reply.ok(data);
        }));
        r.on("POST", "/Content/Help/search", (q, s) -> signedIn(q, s, u -> search(q, s)));
        r.on("GET", "/Content/Help/items/(PRIVACY_POLICY_ABOUT|TERMS_ABOUT|LICENSE_AGREEMENT|HOW_TO_PAIR_DEVICE|TROUBLESHOOTING"
                        + "|TERMS_SIGNUP|PRIVACY_POLICY_SIGNUP|TEXT_MSG_POLICY|WIFI_SETTINGS_INFO)",
                (q, s) -> {
                    JsonArray items = new JsonArray();
                    items.add(s.find("helpTexts", "code", q.group(1)));
                    JsonObject data = new JsonObject();
                    data.add("supportItemData", items);
                    // The remote's pairing article (HtmlTextFragment) reads the same items as data.helpItems.
                    data.add("helpItems", items);
                    return Reply.ok(data);
                });
        r.on("GET", "/Content/acknowledgements", (q, s) -> {
            JsonObject data = new JsonObject();
            data.add("licenseData", s.list("acknowledgements"));
            return Reply.ok(data);
        });
        r.on("GET", "/Support/contact/subjects", (q, s) -> signedIn(q, s, u -> {
            JsonObject data = new JsonObject();
            data.add("webFormData", s.object("contactForm"));
            return Reply.ok(data);
        }));
        r.on("POST", "/Support/contact/submit", (q, s) -> signedIn(q, s, u -> submit(q, s, u)));
        r.on("GET", "/Account/manager", (q, s) -> signedIn(q, s, u -> manager(s, u)));
        r.on("GET", "/Device/list/([^/]+)", (q, s) -> signedIn(q, s, u -> devices(q, s, u)));
        r.on("POST", "/Device/rename", (q, s) -> signedIn(q, s, u -> rename(q, s, u)));
        r.on("POST", "/Device/reboot", (q, s) -> signedIn(q, s, u -> reboot(q, s, u)));
    }

    private interface UserHandler {
        Reply handle(JsonObject user);
    }

    private static Reply signedIn(Req q, State s, UserHandler h) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
        return h.handle(user);
    }

    /** {search, mode, language}: the help items of every menu and sub-menu whose title or content holds the words. */
    private static Reply search(Req q, State s) {
        String words = text(q.data(), "search").trim().toLowerCase(Locale.ROOT);
        if (words.isEmpty()) return Reply.error(500, "invalid_search", "Enter something to search for.");
        JsonArray found = new JsonArray();
        for (JsonElement menu : s.list("helpMenus")) {
            collect(menu.getAsJsonObject(), words, found);
        }
        if (found.size() == 0) return Reply.error(500, "support_items_not_found", "No help items match your search.");
        JsonObject data = new JsonObject();
        data.add("supportItemData", found);
        return Reply.ok(data);
    }

    private static void collect(JsonObject menu, String words, JsonArray found) {
        JsonElement items = menu.get("supportItemsData");
        if (items != null && items.isJsonArray()) {
            for (JsonElement e : items.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                String hay = (text(item, "title") + " " + text(item, "content")).toLowerCase(Locale.ROOT);
                if (hay.contains(words) && !found.contains(item)) found.add(item);
            }
        }
        JsonElement subs = menu.get("supportSubMenuData");
        if (subs != null && subs.isJsonArray()) {
            for (JsonElement sub : subs.getAsJsonArray()) collect(sub.getAsJsonObject(), words, found);
        }
    }

    /**
     * {webFormSubmissionData:{issueId, field: value...}}: the issue must exist; the message ("comment") and, for a
     * web-form issue, every required field of the form must be filled; at most three messages a day per user.
     */
    private static Reply submit(Req q, State s, JsonObject user) {
        JsonObject sent = q.data().has("webFormSubmissionData") ? q.data().getAsJsonObject("webFormSubmissionData") : new JsonObject();
        JsonObject form = s.object("contactForm");
        String issueId = text(sent, "issueId");
        JsonObject issue = null;
        for (JsonElement e : form.getAsJsonArray("webFormIssuesData")) {
            if (text(e.getAsJsonObject(), "issueId").equals(issueId)) issue = e.getAsJsonObject();
        }
        if (issue == null) return Reply.error(500, "invalid_issue", "Choose what your message is about.");
        List<String> missing = new java.util.ArrayList<>();
        if (text(sent, "comment").trim().isEmpty()) missing.add("comment");
        if (!"GENERAL".equals(text(issue, "issueMapId"))) {
            for (JsonElement f : form.getAsJsonArray("webFormIssueMapsData").get(0).getAsJsonObject().getAsJsonArray("webFormIssueMapData")) {
                JsonObject field = f.getAsJsonObject();
                if ("1".equals(text(field, "required")) && text(sent, text(field, "apiFieldName")).trim().isEmpty()) {
                    missing.add(text(field, "apiFieldName"));
                }
            }
        }
        if (!missing.isEmpty()) return Reply.error(500, "required_fields_missing", "Please fill in: " + String.join(", ", missing));
        long now = System.currentTimeMillis();
        int today = 0;
        for (JsonObject m : s.all("contactMessages", "userId", text(user, "id"))) {
            if (now - m.get("sentAt").getAsLong() < DAY_MILLIS) today++;
        }
        if (today >= MESSAGES_PER_DAY) {
            return Reply.error(500, "contactUs_too_many_requests_sent_24_hours", "You have reached the maximum number of messages for today.");
        }
        JsonObject message = sent.deepCopy();
        message.addProperty("userId", text(user, "id"));
        message.addProperty("issueName", text(issue, "issueName"));
        message.addProperty("sentAt", now);
        s.list("contactMessages").add(message);
        return Reply.ok(new JsonObject());
    }

    /** The account manager of the property of the user's current account. */
    private static Reply manager(State s, JsonObject user) {
        JsonObject account = account(s, user);
        JsonObject manager = account == null ? null : s.find("accountManagers", "apiPropertyId", text(account, "apiPropertyId"));
        if (manager == null) return Reply.error(500, "accountManager_not_found", "This property has no account manager yet.");
        JsonObject data = new JsonObject();
        data.add("propertyAccountManager", State.without(manager, "apiPropertyId"));
        return Reply.ok(data);
    }

    /** GET /{mrSubscriberId}: the devices of one of the user's subscriber ids. */
    private static Reply devices(Req q, State s, JsonObject user) {
        if (!owns(s, user, q.group(1))) return Reply.error(500, "subscriber_not_found", "No subscriber " + q.group(1) + " on this account.");
        JsonArray list = new JsonArray();
        for (JsonObject d : s.all("customerDevices", "mrSubscriberId", q.group(1))) list.add(d);
        JsonObject data = new JsonObject();
        data.add("customerDeviceData", list);
        return Reply.ok(data);
    }

    /** {macAddress, name}: a name of three characters or more, trimmed, becomes the device's name. */
    private static Reply rename(Req q, State s, JsonObject user) {
        JsonObject device = device(s, user, text(q.data(), "macAddress"));
        if (device == null) return Reply.error(500, "device_not_found", "This device is not on your account.");
        String name = text(q.data(), "name").trim();
        if (name.length() < MIN_DEVICE_NAME) return Reply.error(500, "invalid_device_name", "The device name must have at least 3 characters.");
        device.addProperty("name", name);
        return Reply.ok(new JsonObject());
    }

    /** {macAddress}: the reboot is recorded for one of the user's devices. */
    private static Reply reboot(Req q, State s, JsonObject user) {
        JsonObject device = device(s, user, text(q.data(), "macAddress"));
        if (device == null) return Reply.error(500, "device_not_found", "This device is not on your account.");
        JsonObject reboot = new JsonObject();
        reboot.add("macAddress", device.get("macAddress"));
        reboot.addProperty("userId", text(user, "id"));
        reboot.addProperty("at", System.currentTimeMillis());
        s.list("deviceReboots").add(reboot);
        return Reply.ok(new JsonObject());
    }

    private static JsonObject device(State s, JsonObject user, String mac) {
        JsonObject device = s.find("customerDevices", "macAddress", mac);
        return device != null && owns(s, user, text(device, "mrSubscriberId")) ? device : null;
    }

    private static boolean owns(State s, JsonObject user, String mrSubscriberId) {
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            if (a.getAsJsonArray("mrSubscriberId").contains(new JsonPrimitive(mrSubscriberId))) return true;
        }
        return false;
    }

    private static JsonObject account(State s, JsonObject user) {
        List<JsonObject> mine = s.all("accounts", "userId", text(user, "id"));
        for (JsonObject a : mine) {
            if (text(a, "id").equals(text(user, "currentAccount"))) return a;
        }
        return mine.isEmpty() ? null : mine.get(0);
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
