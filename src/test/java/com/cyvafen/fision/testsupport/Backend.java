/*
 * Gives each test the same server data and a view of only its own requests. The first fresh()
 * takes a deep copy of the server's data as the seed, and every later call swaps that copy back
 * in. fresh() also records how many requests were already received in mark, and calls() and
 * lastAnswers() skip everything before it. fresh() must therefore run before each test (in
 * @Before), or the counts include requests from earlier tests.
 */
package com.cyvafen.fision.testsupport;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandIn;
import standin.State;

/**
 * The stand-in server for a test: started once, its data put back as first seeded before each test, and the requests
 * it received since then.
 */
public final class Backend {
    /**
     * Deep copy of the server data as it stood on the first fresh(); nothing writes to it after
     * that, so later edits to the live data do not reach it.
     */
    private static JsonObject seed;
    /**
     * Size of the received-request list when fresh() last ran; requests at indexes below it belong
     * to earlier tests.
     */
    private static int mark;

    private Backend() {
    }

    /** Starts the stand-in if needed and restores its seeded data; call in @Before. */
    public static State fresh() {
        State s = StandIn.start();
        // Holds the State's lock so the data swap and the mark are taken as one step against other
        // code that also locks the State.
        synchronized (s) {
            if (seed == null) {
                seed = s.data.deepCopy();
            } else {
                // Copies the keys into a new list first, because removing entries while iterating
                // the live key set would break the iteration.
                for (String key : new ArrayList<>(s.data.keySet())) s.data.remove(key);
                // Adds a fresh deep copy of the seed each time, so a test that changes nested
                // objects (such as a feature flag) cannot change the seed itself.
                for (Map.Entry<String, JsonElement> e : seed.deepCopy().entrySet()) s.data.add(e.getKey(), e.getValue());
            }
            mark = s.received().size();
        }
        return s;
    }

    public static State state() {
        return StandIn.state();
    }

    /** The requests with that method and path received since {@link #fresh}, oldest first. */
    public static List<State.Received> calls(String method, String path) {
        List<State.Received> all = StandIn.state().received();
        List<State.Received> out = new ArrayList<>();
        // Math.min keeps the start index within the list. For example, with mark 5 and 12 requests
        // received, only requests 5 to 11 are searched.
        for (State.Received r : all.subList(Math.min(mark, all.size()), all.size())) {
            if (r.method.equals(method) && r.path.equals(path)) out.add(r);
        }
        return out;
    }

    /** The last few requests since {@link #fresh}, as "METHOD path status", for failure messages. */
    public static String lastAnswers() {
        List<State.Received> all = StandIn.state().received();
        StringBuilder out = new StringBuilder();
        // Takes at most the last eight requests, and never any from before mark. With mark 3 and
        // 20 received it starts at 12 (eight entries); with mark 15 and 20 received it starts at
        // 15 (five entries).
        for (State.Received r : all.subList(Math.max(mark, all.size() - 8), all.size())) {
            out.append(r.method).append(' ').append(r.path).append(' ').append(r.status).append("; ");
        }
        return out.toString();
    }

    /** One seeded user by username. */
    public static JsonObject user(String username) {
        return StandIn.state().find("users", "username", username);
    }
}
