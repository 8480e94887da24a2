package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/**
 * An answer: status and JSON body. The main API's shape is what HotwireNetworkRequest reads: success is
 * "success":"true" (anything else goes to onError with messageKey and message); errors carry messageKey and message.
 */
public final class Reply {
    public final int status;
    public final JsonElement body;
    /** A non-JSON body (an image) with its content type, or null. */
    public final byte[] bytes;
    public final String type;

    private Reply(int status, JsonElement body) {
        this(status, body, null, null);
    }

    private Reply(int status, JsonElement body, byte[] bytes, String type) {
        this.status = status;
        this.body = body;
        this.bytes = bytes;
        this.type = type;
    }

    /** 200 with a PNG image as the body. */
    public static Reply png(byte[] image) {
        return new Reply(200, null, image, "image/png");
    }

    /** 200 {"success":"true","messageKey":"","message":"","data":data}. */
    public static Reply ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("messageKey", "");
        o.addProperty("message", "");
        o.add("data", data);
        return new Reply(200, o);
    }

    /** {"success":"false","messageKey":key,"message":message} with that status. */
    public static Reply error(int status, String messageKey, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("messageKey", messageKey);
        o.addProperty("message", message);
        return new Reply(status, o);
    }

    /** An XML body with that status (the DVR API answers an XML edit in XML). */
    public static Reply xml(int status, String body) {
        return new Reply(status, null, body.getBytes(StandardCharsets.UTF_8), "application/xml; charset=utf-8");
    }

    /** Any JSON body as it is (the DVR and community APIs have no success wrapper). */
    public static Reply json(int status, JsonElement body) {
        return new Reply(status, body);
    }
}
