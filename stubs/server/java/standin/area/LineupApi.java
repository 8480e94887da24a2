/*
 * Serves channel packages, line-ups, TV Everywhere networks and the app's store details as JSON
 * built from State collections, plus one voice route that writes to State. Every GET route except
 * two first looks up a signed-in user from the Authorization header and answers 401 without one.
 * The two per-account routes (line-up and TV Everywhere) instead take a site and customer id from
 * the path and give 401 when no one is signed in, or 403 when the signed-in user has no account
 * with that pair. A customer's packages are the property's bulk packages followed by the
 * customer's own, with repeats dropped, and channels are filtered to that package list. The voice
 * POST checks a Bearer token against the remoteControlToken values in mdsTokens rather than the
 * signed-in session. It appends a command to the Commands array of the matching subscriber's entry
 * in dvrBoxes, creating that entry or array on first use.
 */
package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Channel line-up, packages, TV Everywhere networks, the Fision GO app's store details (main API, signed in) and the remote's voice command (DVR API,
 * Bearer remote-control token). A customer's line-up is every channel of the packages the customer has plus the
 * property's bulk packages; a bulk channel is "included" (isBulk "1"); a TV Everywhere network is included when its
 * package is. Data: lineup.json (lineupPackages, lineupChannels, propertyBulkPackages, customerPackages, tveNetworks,
 * fisionGoApp).
 */
public class LineupApi implements Area {

    @Override
    public void routes(Routes r) {
        r.on("GET", "/Channel/packages/lineup", (q, s) -> signedIn(q, s) == null ? denied() : Reply.ok(lineupPackages(s)));
        r.on("GET", "/Channel/packages", (q, s) -> signedIn(q, s) == null ? denied() : Reply.ok(packageList(q, s)));
        r.on("GET", "/Channel/packageChannels/([^/]+)", (q, s) -> signedIn(q, s) == null ? denied() : packageChannels(q, s));
        r.on("GET", "/Channel/channels/([^/]+)/([^/]+)", (q, s) -> signedIn(q, s) == null ? denied() : packageChannelList(q, s));
        r.on("GET", "/Channel/lineup/property/([^/]+)", (q, s) -> signedIn(q, s) == null ? denied()
                : Reply.ok(lineup(s, bulk(s, q.group(1)), q.group(1), null)));
        r.on("GET", "/Channel/lineup/([^/]+)/([^/]+)", LineupApi::customerLineup);
        r.on("GET", "/Channel/lineup", (q, s) -> signedIn(q, s) == null ? denied() : Reply.ok(currentLineup(q, s)));
        r.on("GET", "/Service/tvEverywhere/([^/]+)/([^/]+)", LineupApi::tvEverywhere);
        r.on("GET", "/App/fisionGoDetails", (q, s) -> {
            if (signedIn(q, s) == null) return denied();
            JsonObject data = new JsonObject();
            data.add("app", s.object("fisionGoApp"));
            return Reply.ok(data);
        });
        r.on("POST", "(?i)" + Routes.DVR + "/?Voice/([^/]+)", LineupApi::voice);
    }

    private static JsonObject signedIn(Req q, State s) {
        return s.user(q.header("Authorization"));
    }

    private static Reply denied() {
        return Reply.error(401, "invalid_token", "Your session has expired. Please sign in again.");
    }

    /** The signed-in user's account on that site and customer number, or null. */
    private static JsonObject account(Req q, State s) {
        JsonObject user = signedIn(q, s);
        if (user == null) return null;
        for (JsonObject a : s.all("accounts", "userId", user.get("id").getAsString())) {
            if (a.get("ebsSiteId").getAsString().equals(q.group(1)) && a.get("ebsCustomerId").getAsString().equals(q.group(2))) return a;
        }
        return null;
    }

    private static List<String> bulk(State s, String propertyId) {
        return strings(s.object("propertyBulkPackages").get(propertyId));
    }

    /** The customer's packages and the property's bulk ones, without repeats. */
    private static List<String> packagesOf(State s, JsonObject account) {
        List<String> out = new ArrayList<>(bulk(s, account.get("apiPropertyId").getAsString()));
        for (String p : strings(s.object("customerPackages").get(account.get("ebsCustomerId").getAsString()))) {
            if (!out.contains(p)) out.add(p);
        }
        return out;
    }

    private static List<String> strings(JsonElement e) {
        List<String> out = new ArrayList<>();
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsString());
        return out;
    }

    private static JsonObject lineupPackages(State s) {
        JsonArray packages = new JsonArray();
        for (JsonElement e : s.list("lineupPackages")) {
            JsonObject p = new JsonObject();
            p.add("package_id", e.getAsJsonObject().get("package_id"));
            p.add("name", e.getAsJsonObject().get("name"));
            packages.add(p);
        }
        JsonObject data = new JsonObject();
        data.add("packages", packages);
        return data;
    }

    /** Packages by group, each marked when the signed-in user's current account has it. */
    private static JsonObject packageList(Req q, State s) {
        List<String> mine = currentPackages(q, s);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        int order = 0;
        for (JsonElement e : s.list("lineupPackages")) {
            JsonObject p = e.getAsJsonObject();
            String group = p.get("group").getAsString();
            if (!groups.containsKey(group)) {
                JsonObject g = new JsonObject();
                g.addProperty("productGroupName", group);
                g.addProperty("productGroupOrder", groups.size() + 1);
                g.add("productData", new JsonArray());
                groups.put(group, g);
            }
            JsonObject product = new JsonObject();
            product.add("packageCode", p.get("package_id"));
            product.add("packageName", p.get("name"));
            product.add("description", p.get("description"));
            product.add("shortDescription", p.get("description"));
            product.addProperty("productGroupName", group);
            product.addProperty("isCustomerProduct", mine.contains(p.get("package_id").getAsString()) ? 1 : 0);
            product.addProperty("productOrder", ++order);
            product.add("channelData", new JsonArray());
            groups.get(group).getAsJsonArray("productData").add(product);
        }
        JsonArray list = new JsonArray();
        groups.values().forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("channelPackageData", list);
        return data;
    }

    /** data.channels: a package's channels for the property (the group screen reads this shape). */
    private static Reply packageChannelList(Req q, State s) {
        if (s.find("lineupPackages", "package_id", q.group(1)) == null) return Reply.error(404, "package_not_found", "No such package.");
        JsonObject data = new JsonObject();
        data.add("channels", channelsOf(s, List.of(q.group(1))));
        return Reply.ok(data);
    }

    /** data.channelPackageData.{id}.channelData: the package's channels as the channel list reads them. */
    private static Reply packageChannels(Req q, State s) {
        String id = q.group(1);
        if (s.find("lineupPackages", "package_id", id) == null) return Reply.error(404, "package_not_found", "No such package.");
        JsonObject pkg = new JsonObject();
        pkg.add("channelData", channelsOf(s, List.of(id)));
        JsonObject byId = new JsonObject();
        byId.add(id, pkg);
        JsonObject data = new JsonObject();
        data.add("channelPackageData", byId);
        return Reply.ok(data);
    }

    private static JsonArray channelsOf(State s, List<String> packages) {
        JsonArray channels = new JsonArray();
        for (JsonElement e : s.list("lineupChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (!packages.contains(c.get("package").getAsString())) continue;
            JsonObject out = new JsonObject();
            out.add("name", c.get("channelName"));
            out.add("number", c.get("channelNumber"));
            out.addProperty("hd", "HD".equals(c.get("resolutionName").getAsString()) ? "1" : "0");
            out.add("replay", c.get("isReplay"));
            out.add("tribuneCode", c.get("tribuneCode"));
            out.addProperty("logo", "");
            channels.add(out);
        }
        return channels;
    }

    /** The packages of the signed-in user's current account (none without one). */
    private static List<String> currentPackages(Req q, State s) {
        JsonObject account = s.find("accounts", "id", signedIn(q, s).get("currentAccount").getAsString());
        return account == null ? new ArrayList<>() : packagesOf(s, account);
    }

    /** data.customerDigitalChannelData: the line-up of the signed-in user's current account (the hub's channel list); no analog channels. */
    private static JsonObject currentLineup(Req q, State s) {
        JsonObject data = new JsonObject();
        data.add("customerDigitalChannelData", channelsOf(s, currentPackages(q, s)));
        data.add("propertyAnalogChannelData", new JsonArray());
        return data;
    }

    private static Reply customerLineup(Req q, State s) {
        JsonObject account = account(q, s);
        if (account == null) return signedIn(q, s) == null ? denied() : Reply.error(403, "account_not_found", "This account is not yours.");
        return Reply.ok(lineup(s, packagesOf(s, account), account.get("apiPropertyId").getAsString(), account));
    }

    /** data.channelData of those packages (ascending number); customerData names the customer's non-bulk packages. */
    private static JsonObject lineup(State s, List<String> packages, String propertyId, JsonObject account) {
        List<String> bulk = bulk(s, propertyId);
        JsonArray channels = new JsonArray();
        for (JsonElement e : s.list("lineupChannels")) {
            JsonObject c = e.getAsJsonObject();
            String pkg = c.get("package").getAsString();
            if (!packages.contains(pkg)) continue;
            JsonObject out = State.without(c, "package");
            out.addProperty("isBulk", bulk.contains(pkg) ? "1" : "0");
            out.addProperty("ratecodeProduct", s.find("lineupPackages", "package_id", pkg).get("name").getAsString());
            out.addProperty("channelLogo", "");
            channels.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("channelData", channels);
        if (account != null) {
            JsonArray own = new JsonArray();
            for (String p : packages) {
                if (bulk.contains(p)) continue;
                JsonObject cp = new JsonObject();
                cp.add("packageName", s.find("lineupPackages", "package_id", p).get("name"));
                own.add(cp);
            }
            JsonObject customer = new JsonObject();
            customer.add("customerChannelPackages", own);
            data.add("customerData", customer);
        }
        return data;
    }

    private static Reply tvEverywhere(Req q, State s) {
        JsonObject account = account(q, s);
        if (account == null) return signedIn(q, s) == null ? denied() : Reply.error(403, "account_not_found", "This account is not yours.");
        List<String> packages = packagesOf(s, account);
        JsonArray list = new JsonArray();
        for (JsonElement e : s.list("tveNetworks")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject out = State.without(n, "package");
            out.addProperty("isIncluded", packages.contains(n.get("package").getAsString()) ? 1 : 0);
            list.add(out);
        }
        JsonObject data = new JsonObject();
        data.add("tveData", list);
        return Reply.ok(data);
    }

    /** POST Voice/{device} {"utterance":text}: kept with the box's commands, as the remote's keys are. */
    private static Reply voice(Req q, State s) {
        JsonObject token = null;
        for (Map.Entry<String, JsonElement> e : s.object("mdsTokens").entrySet()) {
            JsonElement rc = e.getValue().getAsJsonObject().get("remoteControlToken");
            if (rc != null && String.valueOf(q.header("Authorization")).equals("Bearer " + rc.getAsString())) token = e.getValue().getAsJsonObject();
        }
        if (token == null) return Reply.json(401, message("Authorization has been denied for this request."));
        JsonElement utterance = q.json().get("utterance");
        if (utterance == null || utterance.getAsString().trim().isEmpty()) return Reply.json(400, message("Nothing was said."));
        JsonObject boxes = s.object("dvrBoxes");
        String sub = token.get("mrSubscriberId").getAsString();
        if (!boxes.has(sub)) boxes.add(sub, new JsonObject());
        JsonObject box = boxes.getAsJsonObject(sub);
        if (!box.has("Commands")) box.add("Commands", new JsonArray());
        JsonObject command = new JsonObject();
        command.addProperty("device", q.group(1));
        command.addProperty("command", "voice");
        command.add("utterance", utterance);
        box.getAsJsonArray("Commands").add(command);
        return Reply.json(200, new JsonObject());
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }
}
