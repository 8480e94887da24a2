package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * What the stand-in holds: {@link #data}, seeded from every standin/*.json on the class path (merged in name order:
 * lists of the same name are joined, objects of the same name are merged, other values are replaced) and changed by
 * the handlers; and every request it received. Handlers run one at a time, holding this object's lock.
 */
public final class State {
    private static final long SESSION_MILLIS = 3600_000L;
    public final JsonObject data = new JsonObject();
    private final List<Received> received = new ArrayList<>();

    static State load(ClassLoader cl, List<String> files) throws Exception {
        State s = new State();
        for (String file : files) {
            try (InputStream in = cl.getResourceAsStream("standin/" + file)) {
                JsonObject seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                    JsonElement old = s.data.get(e.getKey());
                    if (old != null && old.isJsonArray() && e.getValue().isJsonArray()) {
                        old.getAsJsonArray().addAll(e.getValue().getAsJsonArray());
                    } else if (old != null && old.isJsonObject() && e.getValue().isJsonObject()) {
                        e.getValue().getAsJsonObject().entrySet().forEach(f -> old.getAsJsonObject().add(f.getKey(), f.getValue()));
                    } else {
                        s.data.add(e.getKey(), e.getValue());
                    }
                }
            }
        }
        return s;
    }

    /** The list of that name in {@link #data}, made empty if absent. */
    public synchronized JsonArray list(String name) {
        if (!data.has(name)) data.add(name, new JsonArray());
        return data.getAsJsonArray(name);
    }

    /** The object of that name in {@link #data}, made empty if absent. */
    public synchronized JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    /** First object in the list whose field has that (string) value, or null. */
    public synchronized JsonObject find(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) return e.getAsJsonObject();
        }
        return null;
    }

    /** Every object in the list whose field has that (string) value. */
    public synchronized List<JsonObject> all(String list, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Opens a session for the user: a new access token, valid for an hour, kept under data.sessions. */
    public synchronized String openSession(JsonObject user) {
        String token = jwt(user.get("id").getAsString());
        JsonObject session = new JsonObject();
        session.addProperty("userId", user.get("id").getAsString());
        session.addProperty("expires", System.currentTimeMillis() + SESSION_MILLIS);
        object("sessions").add(token, session);
        return token;
    }

    public synchronized void closeSession(String authorization) {
        object("sessions").remove(bare(authorization));
    }

    /** The user whose live session token is in the Authorization value ("token" or "Bearer token"), or null. */
    public synchronized JsonObject user(String authorization) {
        JsonElement session = object("sessions").get(bare(authorization));
        if (session == null || session.getAsJsonObject().get("expires").getAsLong() < System.currentTimeMillis()) {
            return null;
        }
        return find("users", "id", session.getAsJsonObject().get("userId").getAsString());
    }

    /** The requests received so far, oldest first. */
    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    synchronized void record(Req req, int status) {
        received.add(new Received(req, status));
    }

    /** A copy of the object without the named fields. */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) copy.remove(f);
        return copy;
    }

    private static String bare(String authorization) {
        if (authorization == null) return "";
        return authorization.startsWith("Bearer ") ? authorization.substring(7) : authorization;
    }

    /** A JWT-shaped token: header and claims readable, the signature a random value the state checks by lookup. */
    private static String jwt(String userId) {
        long now = System.currentTimeMillis() / 1000;
        String claims = "{\"sub\":\"" + userId + "\",\"iat\":" + now + ",\"exp\":" + (now + SESSION_MILLIS / 1000) + "}";
        java.util.Base64.Encoder b64 = java.util.Base64.getUrlEncoder().withoutPadding();
        return b64.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(claims.getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8));
    }

    /** One request as received, with the status it was answered with. */
    public static final class Received {
        public final String method, host, path, query, body;
        public final Map<String, String> headers;
        public final int port, status;

        Received(Req req, int status) {
            this.method = req.method;
            this.host = req.host;
            this.port = req.port;
            this.path = req.path;
            this.query = req.rawQuery;
            this.body = req.body;
            this.headers = Collections.unmodifiableMap(req.headers);
            this.status = status;
        }

        @Override
        public String toString() {
            return method + " https://" + host + ":" + port + path + (query == null ? "" : "?" + query) + " -> " + status;
        }
    }
}
