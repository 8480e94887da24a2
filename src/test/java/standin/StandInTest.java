/*
 * Checks the HTTPS server that StandIn runs, by opening plain HttpsURLConnections to the host
 * names the app's code uses and reading back JSON. StandIn is started once for the class and both
 * tests share its State, so any record a test edits must be put back, as the password change is.
 * call performs one request, asserts its status and returns the parsed body. login builds the
 * username/password body that the login endpoint takes.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The stand-in reached over HTTPS by the code's host names, under Robolectric (Conscrypt clients), answering from its
 * state. It needs no app class, hence the plain Application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StandInTest {
    private static final String LOGIN = "https://api.provider.example/User/login";

    @BeforeClass
    public static void startStandIn() {
        // Started once per class rather than per test, so the state persists from one test to the
        // next.
        StandIn.start();
    }

    @Test
    public void loginChecksThePasswordTheStateHolds() throws Exception {
        State state = StandIn.state();
        JsonObject alice = state.find("users", "username", "alice");

        // Deriving the wrong password from the seeded one guarantees a mismatch without the test
        // holding a copy of the password.
        JsonObject wrong = call("POST", LOGIN, login("alice", "not-" + alice.get("password").getAsString()), null, 401);
        assertEquals("false", wrong.get("success").getAsString());
        assertEquals("invalid_credentials", wrong.get("messageKey").getAsString());

        JsonObject data = call("POST", LOGIN, login("alice", alice.get("password").getAsString()), null, 200).getAsJsonObject("data");
        assertEquals("1", data.getAsJsonObject("user").get("id").getAsString());
        // The user object sent back has its password removed.
        assertNull(data.getAsJsonObject("user").get("password"));
        assertEquals("30000101", data.getAsJsonObject("customerData").get("ebsCustomerId").getAsString());
        String token = data.get("access_token").getAsString();
        // The state maps the issued token back to the same user object.
        assertEquals(alice, state.user(token));

        String seeded = alice.get("password").getAsString();
        // Each login reads the user record live, so changing the password in place changes what is
        // accepted; the finally restores it for the other test.
        alice.addProperty("password", "Changed#1");
        try {
            call("POST", LOGIN, login("alice", seeded), null, 401);
            call("POST", LOGIN, login("alice", "Changed#1"), null, 200);
        } finally {
            alice.addProperty("password", seeded);
        }
        // Failed requests are recorded with their host and status as well.
        assertTrue(state.received().stream().anyMatch(r -> r.host.equals("api.provider.example") && r.status == 401));
    }

    @Test
    public void refreshAndMdsTokenFollowTheSession() throws Exception {
        JsonObject ben = StandIn.state().find("users", "username", "benok");
        String token = call("POST", LOGIN, login("benok", ben.get("password").getAsString()), null, 200)
                .getAsJsonObject("data").get("access_token").getAsString();

        JsonObject refresh = new JsonObject();
        refresh.add("data", new JsonObject());
        refresh.getAsJsonObject("data").addProperty("username", "benok");
        // A refresh is a login body that carries the stored userKey in place of a password, sent
        // with the old token as Authorization.
        refresh.getAsJsonObject("data").add("userKey", ben.get("userKey"));
        String renewed = call("POST", LOGIN, refresh, token, 200).getAsJsonObject("data").get("access_token").getAsString();
        // The refresh issues a new token and retires the old one.
        assertNull(StandIn.state().user(token));

        String dvr = "https://dvr.example/RemoteDVRApi/api/v1/Token/";
        // The renewed token goes to the DVR host as a Bearer header, and MRS1003 yields an MDS
        // token with a UTC ISO-8601 expiry that is recorded under mdsTokens.
        JsonObject mds = call("GET", dvr + "MRS1003", null, "Bearer " + renewed, 200);
        assertTrue(mds.get("ExpirationDate").getAsString().matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ"));
        assertTrue(StandIn.state().object("mdsTokens").has(mds.get("Token").getAsString()));
        // MRS1001 answers 404, so tokens are not issued for just any id.
        call("GET", dvr + "MRS1001", null, "Bearer " + renewed, 404);
        // An unknown path on the TV portal host, sent with the bare token, is answered with a 404.
        call("GET", "https://api.tvportal.example:9750/residentialService/restService/v2/none", null, renewed, 404);
    }

    private static JsonObject login(String username, String password) {
        JsonObject body = new JsonObject();
        body.add("data", new JsonObject());
        body.getAsJsonObject("data").addProperty("username", username);
        body.getAsJsonObject("data").addProperty("password", password);
        return body;
    }

    private static JsonObject call(String method, String url, JsonObject body, String auth, int status) throws Exception {
        // The cast holds because every URL these tests pass is https.
        HttpsURLConnection c = (HttpsURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (auth != null) c.setRequestProperty("Authorization", auth);
        if (body != null) {
            // getOutputStream throws unless doOutput is set first, and the headers must be set
            // before writing, because writing connects.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        // The URL is the failure message, so a mismatch names the request.
        assertEquals(url, status, c.getResponseCode());
        // getInputStream throws for statuses of 400 and above, so error bodies are read from
        // getErrorStream instead.
        try (InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }
}
