/*
 * Answers the Branch SDK's install, open and logout calls with no key check, matching the link url
 * from the request body against the seeded branchLinks. Each answer carries a fresh session with
 * random ids, which is kept in branchSessions. Logout only succeeds for a stored session id, which
 * it swaps for a new one.
 */
package standin.area;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * The deep-link service the app's links go through (the Branch SDK, whose API base a test points here with
 * Branch.setAPIUrl(StandIn's "/branch/")): opening the app (install / open) resolves the link the app was started
 * with to its parameters, and logout ends the link session. Sessions are kept under data.branchSessions.
 * Data: signup.json (branchLinks: each link's url and parameters).
 */
public class BranchApi implements Area {

    @Override
    public void routes(Routes r) {
        r.on("POST", "/branch/v1/(install|open)", BranchApi::open);
        r.on("POST", "/branch/v1/logout", BranchApi::logout);
    }

    /** The link's parameters (none when the app was opened without a known link) and a new session. */
    private static Reply open(Req q, State s) {
        JsonObject body = q.json();
        String url = text(body, "external_intent_uri").isEmpty() ? text(body, "android_app_link_url") : text(body, "external_intent_uri");
        JsonObject link = s.find("branchLinks", "url", url);
        JsonObject params = new JsonObject();
        if (link != null) {
            params = link.getAsJsonObject("data").deepCopy();
            params.addProperty("+clicked_branch_link", true);
            params.addProperty("~referring_link", url);
        } else {
            params.addProperty("+clicked_branch_link", false);
        }
        params.addProperty("+is_first_session", q.path.endsWith("install"));
        JsonObject session = session(s, text(body, "hardware_id"));
        session.addProperty("data", params.toString());
        return Reply.json(200, session);
    }

    /** Ends the session: a new anonymous one replaces it. */
    private static Reply logout(Req q, State s) {
        JsonObject body = q.json();
        if (s.object("branchSessions").remove(text(body, "session_id")) == null) {
            JsonObject error = new JsonObject();
            error.addProperty("error", "No session " + text(body, "session_id") + ".");
            return Reply.json(400, error);
        }
        return Reply.json(200, session(s, text(body, "device_fingerprint_id")));
    }

    private static JsonObject session(State s, String device) {
        JsonObject session = new JsonObject();
        session.addProperty("session_id", UUID.randomUUID().toString());
        session.addProperty("identity_id", UUID.randomUUID().toString());
        session.addProperty("device_fingerprint_id", device.isEmpty() ? UUID.randomUUID().toString() : device);
        session.addProperty("link", "https://links.provider.example/a/" + session.get("identity_id").getAsString());
        s.object("branchSessions").add(session.get("session_id").getAsString(), session.deepCopy());
        return session;
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
