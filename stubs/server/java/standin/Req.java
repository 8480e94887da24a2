package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;

/** One request as a handler sees it. */
public final class Req {
    public final String method, host, path, rawQuery, body;
    public final int port;
    /** First value of each header; names compare without case. */
    public final Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    public final Map<String, String> query = new LinkedHashMap<>();
    Matcher matcher;

    Req(HttpExchange ex, String body) {
        this.method = ex.getRequestMethod();
        this.path = ex.getRequestURI().getPath();
        this.rawQuery = ex.getRequestURI().getRawQuery();
        this.port = ex.getLocalAddress().getPort();
        this.body = body;
        for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
            headers.put(h.getKey(), h.getValue().isEmpty() ? "" : h.getValue().get(0));
        }
        String h = headers.getOrDefault("Host", "");
        this.host = h.contains(":") ? h.substring(0, h.indexOf(':')) : h;
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    public String header(String name) {
        return headers.get(name);
    }

    /** Group i of the route's path pattern. */
    public String group(int i) {
        return matcher.group(i);
    }

    /** The body as a JSON object (empty if there is none or it is not an object). */
    public JsonObject json() {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The "data" object of the body ({"data":{...}} is how the app wraps every main-API body), or empty. */
    public JsonObject data() {
        JsonElement d = json().get("data");
        return d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
    }
}
