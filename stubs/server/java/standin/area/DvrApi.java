package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * The DVR API ("RemoteDVRApi") a set-top box's cloud side offers: channel map, guide (EPG and Schedules computed
 * from each channel's repeating line-up), search, programs, and per box (the subscriber of the MDS token) the
 * Scheduled, Series and Recorded lists with their XML POST / PUT and DELETE, recording groups, conflicts, storage and
 * remote channel tune. A scheduled recording whose start has passed becomes a Recorded one. A recording is conflicted
 * when as many earlier-scheduled recordings as the box has tuners overlap it. Data: dvr.json (dvrChannels,
 * dvrPrograms, dvrBoxes). Every call needs a live MDSToken header; remote commands the Bearer remote-control token.
 */
public class DvrApi implements Area {
    private static final String D = Routes.DVR + "/?";
    private static final String EXT = "Tribune Media Services/";
    private static final long EPOCH = 1767225600000L; // 2026-01-01T00:00:00Z, start of every line-up cycle

    @Override
    public void routes(Routes r) {
        r.on("GET", "(?i)" + D + "channelmap", (q, s) -> box(q, s) == null ? denied() : channelMap(q, s));
        r.on("GET", "(?i)" + D + "EPG", (q, s) -> box(q, s) == null ? denied() : epg(q, s));
        r.on("GET", "(?i)" + D + "Schedules", (q, s) -> box(q, s) == null ? denied() : schedules(q, s));
        r.on("GET", "(?i)" + D + "Search", (q, s) -> box(q, s) == null ? denied() : search(q, s));
        r.on("GET", "(?i)" + D + "Search/([^/]+)/schedule", (q, s) -> box(q, s) == null ? denied() : searchSchedule(q, s));
        r.on("GET", "(?i)" + D + "Program", (q, s) -> box(q, s) == null ? denied() : program(q, s));
        r.on("GET", "(?i)" + D + "image/([^/]+)/(programPoster|seriesposter)", (q, s) -> notFound("No poster."));
        r.on("GET", "(?i)" + D + "StorageInfo", (q, s) -> box(q, s) == null ? denied() : storage(box(q, s)));
        r.on("GET", "(?i)" + D + "recordedrecordingsgroup", (q, s) -> box(q, s) == null ? denied() : groups(q, box(q, s)));
        r.on("GET", "(?i)" + D + "(Scheduled|Series|Recorded)", (q, s) -> box(q, s) == null ? denied() : list(q, s));
        r.on("GET", "(?i)" + D + "(Scheduled|Series|Recorded)/([^/]+)", (q, s) -> box(q, s) == null ? denied() : one(q, s));
        r.on("POST", "(?i)" + D + "(Scheduled|Series)", (q, s) -> box(q, s) == null ? denied() : create(q, s));
        r.on("PUT", "(?i)" + D + "(Scheduled|Series|Recorded)/([^/]+)", (q, s) -> box(q, s) == null ? denied() : update(q, s));
        r.on("DELETE", "(?i)" + D + "(Scheduled|Series|Recorded)/([^/]+)", (q, s) -> box(q, s) == null ? denied() : delete(q, s));
        r.on("GET", "(?i)" + D + "ScheduledConflicts/([^/]+)", (q, s) -> box(q, s) == null ? denied() : conflicts(q, s));
        r.on("PUT", "(?i)" + D + "ScheduledConflicts/([^/]+)", (q, s) -> box(q, s) == null ? denied() : solveConflict(q, s));
        r.on("POST", "(?i)" + D + "RemoteCommand/([^/]+)/(channel_tune|button_press)", DvrApi::remote);
    }

    // ---- tokens and boxes ----

    /** The box (dvrBoxes entry) of the MDS token's subscriber, after moving started recordings to Recorded. */
    private static JsonObject box(Req q, State s) {
        JsonElement token = s.object("mdsTokens").get(String.valueOf(q.header("MDSToken")));
        if (token == null || token.getAsJsonObject().get("expires").getAsLong() < System.currentTimeMillis()) return null;
        String sub = token.getAsJsonObject().get("mrSubscriberId").getAsString();
        JsonObject boxes = s.object("dvrBoxes");
        if (!boxes.has(sub)) boxes.add(sub, new JsonObject());
        JsonObject box = boxes.getAsJsonObject(sub);
        for (String l : new String[]{"Scheduled", "Series", "Recorded"}) {
            if (!box.has(l)) box.add(l, new JsonArray());
        }
        materialize(s, box);
        startDue(box);
        return box;
    }

    /**
     * Seeded recordings name their airing ({"Seed":{"ProgramId","StationId","At"}} or, for upcoming ones, "Next":n,
     * the n-th airing from now); the first access fills in the airing's fields.
     */
    private static void materialize(State s, JsonObject box) {
        for (String kind : new String[]{"Scheduled", "Recorded"}) {
            JsonArray list = box.getAsJsonArray(kind);
            for (int i = 0; i < list.size(); i++) {
                JsonObject seeded = list.get(i).getAsJsonObject();
                if (!seeded.has("Seed")) continue;
                JsonObject seed = seeded.getAsJsonObject("Seed");
                JsonObject channel = channelByStation(s, text(seed, "StationId"));
                JsonObject airing = null;
                if (seed.has("At")) {
                    long at = millis(text(seed, "At"));
                    airing = airing(channel, programById(s, text(seed, "ProgramId")), at, at + minutes(s, text(seed, "ProgramId")) * 60000L);
                } else {
                    long now = System.currentTimeMillis();
                    int n = seed.get("Next").getAsInt();
                    for (JsonObject a : airings(s, channel, now, now + 14 * 86400_000L)) {
                        if (millis(text(a, "StartUtc")) > now && text(a, "ProgramId").equals(text(seed, "ProgramId")) && --n == 0) airing = a;
                    }
                }
                JsonObject x = State.without(seeded, "Seed", "Id", "SeriesDefinitionId");
                JsonObject item = scheduled(airing, x, seeded.has("SeriesDefinitionId") ? seeded.get("SeriesDefinitionId") : JsonNull.INSTANCE);
                if (seeded.has("Id")) item.add("Id", seeded.get("Id"));
                item.addProperty("Created", i);
                if ("Recorded".equals(kind)) {
                    for (String f : new String[]{"Scheduled", "Actual"}) {
                        item.add(f + "StartUtc", item.get("StartUtc"));
                        item.add(f + "EndUtc", item.get("EndUtc"));
                    }
                }
                list.set(i, item);
            }
        }
    }

    private static void startDue(JsonObject box) {
        long now = System.currentTimeMillis();
        JsonArray scheduled = box.getAsJsonArray("Scheduled");
        for (int i = scheduled.size() - 1; i >= 0; i--) {
            JsonObject item = scheduled.get(i).getAsJsonObject();
            if (millis(text(item, "StartUtc")) <= now && !item.get("IsConflicted").getAsBoolean()) {
                scheduled.remove(i);
                JsonObject rec = item.deepCopy();
                rec.addProperty("ScheduledStartUtc", text(item, "StartUtc"));
                rec.addProperty("ScheduledEndUtc", text(item, "EndUtc"));
                rec.addProperty("ActualStartUtc", text(item, "StartUtc"));
                rec.addProperty("ActualEndUtc", text(item, "EndUtc"));
                box.getAsJsonArray("Recorded").add(rec);
            }
        }
        for (JsonElement e : box.getAsJsonArray("Recorded")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.has("StoppedAt")) continue;
            long end = millis(text(rec, "ScheduledEndUtc")) + 1000L * rec.get("HardEndPadding").getAsInt();
            rec.addProperty("IsCurrentlyRecording", now < end);
        }
        markConflicts(box);
    }

    /** Conflicted: at least `tuners` recordings scheduled before it overlap it (padding included). */
    static void markConflicts(JsonObject box) {
        int tuners = box.has("Tuners") ? box.get("Tuners").getAsInt() : 2;
        JsonArray scheduled = box.getAsJsonArray("Scheduled");
        for (int i = 0; i < scheduled.size(); i++) {
            JsonObject item = scheduled.get(i).getAsJsonObject();
            item.addProperty("IsConflicted", overlapping(box, item).size() >= tuners);
        }
    }

    /** The recordings (earlier in the Scheduled list, or recording now) that overlap the item. */
    private static List<JsonObject> overlapping(JsonObject box, JsonObject item) {
        List<JsonObject> out = new ArrayList<>();
        long start = millis(text(item, "StartUtc")) - 1000L * item.get("HardStartPadding").getAsInt();
        long end = millis(text(item, "EndUtc")) + 1000L * item.get("HardEndPadding").getAsInt();
        for (JsonElement e : box.getAsJsonArray("Recorded")) {
            JsonObject rec = e.getAsJsonObject();
            if (rec.get("IsCurrentlyRecording").getAsBoolean() && millis(text(rec, "ScheduledEndUtc")) > start) out.add(rec);
        }
        for (JsonElement e : box.getAsJsonArray("Scheduled")) {
            JsonObject other = e.getAsJsonObject();
            if (other == item) break;
            long os = millis(text(other, "StartUtc")) - 1000L * other.get("HardStartPadding").getAsInt();
            long oe = millis(text(other, "EndUtc")) + 1000L * other.get("HardEndPadding").getAsInt();
            if (os < end && start < oe) out.add(other);
        }
        return out;
    }

    private static Reply denied() {
        JsonObject body = new JsonObject();
        body.addProperty("Message", "Authorization has been denied for this request.");
        return Reply.json(401, body);
    }

    private static Reply notFound(String message) {
        JsonObject body = new JsonObject();
        body.addProperty("Message", message);
        return Reply.json(404, body);
    }

    // ---- channels, guide, search, programs ----

    private static Reply channelMap(Req q, State s) {
        String filter = q.query.getOrDefault("$filter", "");
        JsonArray items = new JsonArray();
        for (JsonElement e : s.list("dvrChannels")) {
            JsonObject c = e.getAsJsonObject();
            boolean keep = filter.contains("IsRecordable") ? c.get("IsRecordable").getAsBoolean()
                    : !filter.contains("StationExtId") || filter.contains("'" + text(c, "StationExtId") + "'");
            if (keep) items.add(c);
        }
        return page(q, items);
    }

    /** Airings of a channel overlapping [from, to): its line-up repeats from EPOCH. */
    static List<JsonObject> airings(State s, JsonObject channel, long from, long to) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray lineup = channel.getAsJsonArray("Lineup");
        long cycle = 0;
        for (JsonElement id : lineup) cycle += minutes(s, id.getAsString()) * 60000L;
        long t = EPOCH + Math.floorDiv(from - EPOCH, cycle) * cycle;
        for (int i = 0; t < to; i = (i + 1) % lineup.size()) {
            JsonObject p = programById(s, lineup.get(i).getAsString());
            long end = t + minutes(s, text(p, "ProgramId")) * 60000L;
            if (end > from) out.add(airing(channel, p, t, end));
            t = end;
        }
        return out;
    }

    private static JsonObject airing(JsonObject channel, JsonObject p, long start, long end) {
        JsonObject a = State.without(p, "Minutes");
        a.addProperty("StartUtc", utc(start));
        a.addProperty("EndUtc", utc(end));
        a.addProperty("Duration", (end - start) / 1000);
        a.add("StationId", channel.get("StationId"));
        a.add("StationExtId", channel.get("StationExtId"));
        a.add("ChannelNumber", channel.get("ChannelNumber"));
        a.add("CallSign", channel.get("CallSign"));
        a.add("IsHd", channel.get("IsHD"));
        return a;
    }

    private static Reply epg(Req q, State s) {
        long from = millis(q.query.get("startUtc")), to = millis(q.query.get("endUtc"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("dvrChannels")) {
            JsonObject station = new JsonObject();
            station.add("StationExtId", e.getAsJsonObject().get("StationExtId"));
            station.add("Schedules", toArray(airings(s, e.getAsJsonObject(), from, to)));
            out.add(station);
        }
        return Reply.json(200, out);
    }

    private static Reply schedules(Req q, State s) {
        long from = millis(q.query.get("startUtc")), to = millis(q.query.get("endUtc"));
        List<String> sids = new ArrayList<>();
        if (q.rawQuery != null) {
            for (String pair : q.rawQuery.split("&")) {
                if (pair.startsWith("sid=")) sids.add(pair.substring(4));
            }
        }
        JsonArray stations = new JsonArray();
        for (JsonElement e : s.list("dvrChannels")) {
            JsonObject c = e.getAsJsonObject();
            if (!sids.isEmpty() && !sids.contains(text(c, "StationId"))) continue;
            JsonObject station = new JsonObject();
            station.add("StationId", c.get("StationId"));
            station.add("StationExtId", c.get("StationExtId"));
            station.add("Schedules", toArray(airings(s, c, from, to)));
            stations.add(station);
        }
        JsonObject body = new JsonObject();
        body.add("Stations", stations);
        return Reply.json(200, body);
    }

    private static Reply search(Req q, State s) {
        String term = q.query.getOrDefault("searchTerm", "").trim().toLowerCase(Locale.US);
        JsonArray items = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonElement e : s.list("dvrPrograms")) {
            JsonObject p = e.getAsJsonObject();
            boolean series = p.get("IsEpisode").getAsBoolean();
            String id = series ? text(p, "SeriesId") : text(p, "ProgramId");
            if (term.isEmpty() || !text(p, "Title").toLowerCase(Locale.US).contains(term) || seen.contains(id)) continue;
            seen.add(id);
            JsonObject hit = new JsonObject();
            hit.addProperty("Id", id);
            hit.add("Name", p.get("Title"));
            hit.addProperty("ResultType", series ? "Series" : "Program");
            hit.add("ShowType", p.get("ShowType"));
            hit.addProperty("Domain", "Guide");
            hit.addProperty("IsHD", true);
            hit.add("Ratings", p.get("Ratings"));
            hit.addProperty("IsAdultLocked", false);
            items.add(hit);
        }
        return page(q, items);
    }

    /** The next 14 days' airings of the searched program, or of every episode of the searched series. */
    private static Reply searchSchedule(Req q, State s) {
        String id = q.group(1);
        long now = System.currentTimeMillis();
        JsonArray out = new JsonArray();
        for (JsonElement c : s.list("dvrChannels")) {
            for (JsonObject a : airings(s, c.getAsJsonObject(), now, now + 14 * 86400_000L)) {
                if (id.equals(text(a, "ProgramId")) || id.equals(text(a, "SeriesId"))) {
                    JsonObject row = new JsonObject();
                    for (String f : new String[]{"StationId", "StationExtId", "ChannelNumber", "CallSign", "ProgramId",
                            "ProgramExtId", "EpisodeTitle", "SeriesId", "SeriesExtId", "StartUtc", "EndUtc", "Duration"}) {
                        row.add(f, a.get(f));
                    }
                    // The series keys are there, empty where the airing has no series.
                    row.addProperty("SeriesId", text(a, "SeriesId"));
                    row.addProperty("SeriesExtId", text(a, "SeriesExtId"));
                    row.addProperty("IsHd", String.valueOf(a.get("IsHd")));
                    // Search airings carry the zone suffix: the app parses them with 'Z' and strips it when it passes one on.
                    row.addProperty("StartUtc", text(a, "StartUtc") + "Z");
                    row.addProperty("EndUtc", text(a, "EndUtc") + "Z");
                    row.add("Program", a);
                    out.add(row);
                }
            }
        }
        return Reply.json(200, out);
    }

    private static Reply program(Req q, State s) {
        String id = q.query.get("programId");
        if (id == null && q.query.containsKey("externalProgramId")) {
            String[] ext = q.query.get("externalProgramId").split("/");
            id = ext[ext.length - 1];
        }
        JsonObject p = programById(s, id);
        return p == null ? notFound("Program " + id + " not found.") : Reply.json(200, State.without(p, "Minutes"));
    }

    // ---- recordings ----

    private static Reply list(Req q, State s) {
        String kind = cap(q.group(1));
        JsonArray items = new JsonArray();
        String filter = q.query.getOrDefault("$filter", "");
        for (JsonElement e : box(q, s).getAsJsonArray(kind)) {
            if (!filter.startsWith("SeriesDefinitionId") || filter.contains("\"" + text(e.getAsJsonObject(), "SeriesDefinitionId") + "\"")) {
                items.add(e);
            }
        }
        return page(q, items);
    }

    private static Reply one(Req q, State s) {
        JsonObject item = find(box(q, s), cap(q.group(1)), q.group(2));
        return item == null ? notFound(q.group(1) + " " + q.group(2) + " not found.") : Reply.json(200, item);
    }

    private static Reply create(Req q, State s) {
        JsonObject box = box(q, s);
        JsonObject x = xml(q.body);
        if (x == null) return Reply.json(400, message("The request body is not valid XML."));
        return "Series".equalsIgnoreCase(q.group(1)) ? createSeries(s, box, x) : createScheduled(s, box, x);
    }

    /** Episode: the airing at StartUtc on the station (ProgramId given); manual: StationId, StartUtc, Duration. */
    private static Reply createScheduled(State s, JsonObject box, JsonObject x) {
        JsonObject channel = channelByStation(s, text(x, "StationId"));
        if (channel == null) return Reply.json(400, message("Unknown station."));
        long start = millis(text(x, "StartUtc"));
        JsonObject item;
        if (!text(x, "ProgramId").isEmpty()) {
            item = null;
            for (JsonObject a : airings(s, channel, start, start + 1)) {
                if (millis(text(a, "StartUtc")) == start && text(a, "ProgramId").equals(text(x, "ProgramId"))) item = a;
            }
            if (item == null) return Reply.json(400, message("No such airing."));
        } else {
            long duration = Long.parseLong(text(x, "Duration").isEmpty() ? "0" : text(x, "Duration"));
            if (duration <= 0 || start <= System.currentTimeMillis()) return Reply.json(400, message("Invalid time."));
            item = airing(channel, manualProgram(), start, start + duration * 1000L);
        }
        for (JsonElement e : box.getAsJsonArray("Scheduled")) {
            JsonObject o = e.getAsJsonObject();
            if (text(o, "StartUtc").equals(text(item, "StartUtc")) && text(o, "StationId").equals(text(item, "StationId"))) {
                return Reply.json(409, message("This recording is already scheduled."));
            }
        }
        JsonObject added = scheduled(item, x, JsonNull.INSTANCE);
        box.getAsJsonArray("Scheduled").add(added);
        sortScheduled(box);
        markConflicts(box);
        return Reply.json(201, added);
    }

    private static JsonObject scheduled(JsonObject airing, JsonObject x, JsonElement seriesId) {
        JsonObject item = airing.deepCopy();
        item.addProperty("Id", UUID.randomUUID().toString());
        item.addProperty("HardStartPadding", number(x, "HardStartPadding"));
        item.addProperty("HardEndPadding", number(x, "HardEndPadding"));
        item.addProperty("KeepUntil", text(x, "KeepUntil").isEmpty() ? "SpaceIsNeeded" : text(x, "KeepUntil"));
        item.add("SeriesDefinitionId", seriesId);
        item.addProperty("IsHD", item.get("IsHd").getAsBoolean());
        item.addProperty("IsConflicted", false);
        item.addProperty("Created", System.nanoTime());
        return item;
    }

    /**
     * A series from an airing (OriginalProgramId at OriginalStartUtc) or an existing recording: its episodes airing
     * in the next 3 days on that channel are scheduled (first-run only when ShowTypeChoice says so). A series of the
     * same show already on the box is updated instead (settings replaced).
     */
    private static Reply createSeries(State s, JsonObject box, JsonObject x) {
        JsonObject origin;
        JsonObject channel;
        if (!text(x, "ExistingRecordingId").isEmpty()) {
            origin = find(box, "Recorded", text(x, "ExistingRecordingId"));
            if (origin == null) origin = find(box, "Scheduled", text(x, "ExistingRecordingId"));
            if (origin == null) return Reply.json(404, message("Recording not found."));
            channel = channelByStation(s, text(origin, "StationId"));
        } else {
            origin = programById(s, text(x, "OriginalProgramId"));
            channel = channelByStation(s, text(x, "OriginalStationId"));
            if (origin == null || channel == null) return Reply.json(400, message("Unknown program or station."));
        }
        if (!origin.get("IsEpisode").getAsBoolean()) return Reply.json(400, message("Not a series."));
        JsonObject series = null;
        for (JsonElement e : box.getAsJsonArray("Series")) {
            if (text(e.getAsJsonObject(), "SeriesExtId").equals(text(origin, "SeriesExtId"))) series = e.getAsJsonObject();
        }
        boolean isNew = series == null;
        if (isNew) {
            series = new JsonObject();
            series.addProperty("Id", UUID.randomUUID().toString());
            box.getAsJsonArray("Series").add(series);
        }
        series.add("Title", origin.get("Title"));
        series.add("SeriesExtId", origin.get("SeriesExtId"));
        series.add("SeriesDataExtID", origin.get("SeriesExtId"));
        series.add("SeriesDataExtId", origin.get("SeriesExtId"));
        series.add("SeriesId", origin.get("SeriesId"));
        series.add("OriginalProgramId", origin.get("ProgramId"));
        series.add("OriginalProgramExtId", origin.get("ProgramExtId"));
        series.add("OriginalStationId", channel.get("StationId"));
        series.add("OriginalStationExtId", channel.get("StationExtId"));
        series.add("OriginalChannelNumber", channel.get("ChannelNumber"));
        series.addProperty("OriginalStartUtc", text(x, "OriginalStartUtc").isEmpty() ? text(origin, "StartUtc") : text(x, "OriginalStartUtc"));
        series.addProperty("HardStartPadding", number(x, "HardStartPadding"));
        series.addProperty("HardEndPadding", number(x, "HardEndPadding"));
        series.addProperty("KeepAtMost", number(x, "KeepAtMost"));
        series.addProperty("KeepUntil", text(x, "KeepUntil").isEmpty() ? "SpaceIsNeeded" : text(x, "KeepUntil"));
        series.addProperty("ShowTypeChoice", text(x, "ShowTypeChoice").isEmpty() ? "Any" : text(x, "ShowTypeChoice"));
        series.addProperty("StartTimeChoice", text(x, "StartTimeChoice").isEmpty() ? "AnyTime" : text(x, "StartTimeChoice"));
        series.addProperty("ChannelChoice", "OriginalChannel");
        series.addProperty("IsCanceled", false);
        long now = System.currentTimeMillis();
        for (JsonObject a : airings(s, channel, now, now + 3 * 86400_000L)) {
            if (!text(a, "SeriesExtId").equals(text(series, "SeriesExtId")) || millis(text(a, "StartUtc")) <= now) continue;
            if (text(series, "ShowTypeChoice").toLowerCase(Locale.US).startsWith("first") && !"FirstRun".equals(text(a, "ShowType"))) continue;
            boolean have = false;
            for (JsonElement e : box.getAsJsonArray("Scheduled")) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "StartUtc").equals(text(a, "StartUtc")) && text(o, "StationId").equals(text(a, "StationId"))) {
                    o.add("SeriesDefinitionId", series.get("Id"));
                    have = true;
                }
            }
            if (!have) box.getAsJsonArray("Scheduled").add(scheduled(a, x, series.get("Id")));
        }
        sortScheduled(box);
        markConflicts(box);
        return Reply.json(isNew ? 201 : 201, series);
    }

    /** PUT: padding and keep options of a scheduled item or series; Recorded: KeepUntil, or stop recording. */
    private static Reply update(Req q, State s) {
        JsonObject box = box(q, s);
        String kind = cap(q.group(1));
        JsonObject item = find(box, kind, q.group(2));
        if (item == null) return notFound(kind + " " + q.group(2) + " not found.");
        JsonObject x = xml(q.body);
        if (x == null) return Reply.json(400, message("The request body is not valid XML."));
        if ("false".equalsIgnoreCase(text(x, "IsCurrentlyRecording")) && "Recorded".equals(kind)) {
            item.addProperty("IsCurrentlyRecording", false);
            item.addProperty("StoppedAt", utc(System.currentTimeMillis()));
            item.addProperty("ActualEndUtc", utc(System.currentTimeMillis()));
        }
        for (String f : new String[]{"HardStartPadding", "HardEndPadding", "KeepAtMost"}) {
            if (!text(x, f).isEmpty() && !"Recorded".equals(kind)) item.addProperty(f, number(x, f));
        }
        for (String f : new String[]{"KeepUntil", "ShowTypeChoice", "StartTimeChoice"}) {
            if (!text(x, f).isEmpty()) item.addProperty(f, text(x, f));
        }
        if ("Series".equals(kind)) {
            for (JsonElement e : box.getAsJsonArray("Scheduled")) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "SeriesDefinitionId").equals(text(item, "Id"))) {
                    o.add("HardEndPadding", item.get("HardEndPadding"));
                    o.add("KeepUntil", item.get("KeepUntil"));
                }
            }
        }
        markConflicts(box);
        return Reply.xml(200, xmlOf(kind, item));
    }

    /** The item as the app reads an edit's answer: a root element named for its kind, its plain fields as attributes. */
    private static String xmlOf(String kind, JsonObject item) {
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<" + kind);
        for (java.util.Map.Entry<String, JsonElement> e : item.entrySet()) {
            if (!e.getValue().isJsonPrimitive()) continue;
            x.append(' ').append(e.getKey()).append("=\"").append(e.getValue().getAsString().replace("&", "&amp;")
                    .replace("<", "&lt;").replace("\"", "&quot;")).append('"');
        }
        return x.append(" />").toString();
    }

    /** DELETE; a series takes its scheduled episodes with it (recorded ones stay). */
    private static Reply delete(Req q, State s) {
        JsonObject box = box(q, s);
        String kind = cap(q.group(1));
        JsonObject item = find(box, kind, q.group(2));
        if (item == null) return notFound(kind + " " + q.group(2) + " not found.");
        box.getAsJsonArray(kind).remove(item);
        if ("Series".equals(kind)) {
            JsonArray scheduled = box.getAsJsonArray("Scheduled");
            for (int i = scheduled.size() - 1; i >= 0; i--) {
                if (text(scheduled.get(i).getAsJsonObject(), "SeriesDefinitionId").equals(text(item, "Id"))) scheduled.remove(i);
            }
        }
        markConflicts(box);
        return Reply.json(200, new JsonObject());
    }

    /** Recordings grouped by series (one row per series with ItemCount, the newest episode's fields), single ones alone. */
    private static Reply groups(Req q, JsonObject box) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : box.getAsJsonArray("Recorded")) {
            JsonObject rec = e.getAsJsonObject();
            JsonObject group = null;
            for (JsonObject r : rows) {
                if (!text(rec, "SeriesDefinitionId").isEmpty() && text(r, "SeriesDefinitionId").equals(text(rec, "SeriesDefinitionId"))) group = r;
            }
            if (group == null) {
                group = rec.deepCopy();
                group.addProperty("ItemCount", 1);
                rows.add(group);
            } else {
                group.addProperty("ItemCount", group.get("ItemCount").getAsInt() + 1);
                if (text(rec, "ScheduledStartUtc").compareTo(text(group, "ScheduledStartUtc")) > 0) {
                    int count = group.get("ItemCount").getAsInt();
                    rows.set(rows.indexOf(group), group = rec.deepCopy());
                    group.addProperty("ItemCount", count);
                }
            }
        }
        String order = q.query.getOrDefault("$orderby", "");
        Comparator<JsonObject> by = order.startsWith("Title") ? Comparator.comparing(o -> text(o, "Title"))
                : Comparator.comparing((JsonObject o) -> text(o, "ScheduledStartUtc")).reversed();
        rows.sort(by);
        return page(q, toArray(rows));
    }

    private static Reply conflicts(Req q, State s) {
        JsonObject box = box(q, s);
        JsonObject item = find(box, "Scheduled", q.group(1));
        if (item == null) return notFound("Scheduled " + q.group(1) + " not found.");
        JsonArray ids = new JsonArray();
        ids.add(text(item, "Id"));
        for (JsonObject o : overlapping(box, item)) ids.add(text(o, "Id"));
        JsonObject slice = new JsonObject();
        slice.add("ConflictedRecordings", ids);
        JsonArray slices = new JsonArray();
        if (item.get("IsConflicted").getAsBoolean()) slices.add(slice);
        JsonObject body = new JsonObject();
        body.add("Id", item.get("Id"));
        body.addProperty("RemoveConflictSolutionId", "remove-" + text(item, "Id"));
        body.add("ConflictSlices", slices);
        return Reply.json(200, body);
    }

    /** PUT <Conflicts SolutionId="remove-<id>">: drops that recording. */
    private static Reply solveConflict(Req q, State s) {
        JsonObject box = box(q, s);
        JsonObject x = xml(q.body);
        String solution = x == null ? "" : text(x, "SolutionId");
        JsonObject item = solution.startsWith("remove-") ? find(box, "Scheduled", solution.substring(7)) : null;
        if (item == null) return Reply.json(400, message("Unknown solution."));
        box.getAsJsonArray("Scheduled").remove(item);
        markConflicts(box);
        return Reply.json(200, new JsonObject());
    }

    /** Free space: TotalBytes less BytesPerMinute for every recorded minute. */
    private static Reply storage(JsonObject box) {
        long total = box.has("TotalBytes") ? box.get("TotalBytes").getAsLong() : 500_000_000_000L;
        long perMinute = box.has("BytesPerMinute") ? box.get("BytesPerMinute").getAsLong() : 50_000_000L;
        long used = 0;
        for (JsonElement e : box.getAsJsonArray("Recorded")) {
            JsonObject rec = e.getAsJsonObject();
            used += (millis(text(rec, "ActualEndUtc")) - millis(text(rec, "ActualStartUtc"))) / 60000L * perMinute;
        }
        JsonObject body = new JsonObject();
        body.addProperty("TotalBytes", total);
        body.addProperty("FreeBytes", Math.max(0, total - used));
        return Reply.json(200, body);
    }

    /** The box of the Bearer remote-control token tunes to the channel; the command is kept in the box's Commands. */
    private static Reply remote(Req q, State s) {
        String auth = String.valueOf(q.header("Authorization"));
        JsonObject token = null;
        for (java.util.Map.Entry<String, JsonElement> e : s.object("mdsTokens").entrySet()) {
            if (auth.equals("Bearer " + text(e.getValue().getAsJsonObject(), "remoteControlToken"))) token = e.getValue().getAsJsonObject();
        }
        if (token == null) return denied();
        boolean own = false;
        for (JsonObject d : s.all("customerDevices", "guid", q.group(1))) {
            for (JsonObject a : s.all("accounts", "userId", text(token, "userId"))) {
                own |= a.getAsJsonArray("mrSubscriberId").contains(d.get("mrSubscriberId"));
            }
        }
        if (!own) return notFound("Device " + q.group(1) + " not found.");
        JsonObject body = q.json();
        if ("channel_tune".equals(q.group(2)) && channelByNumber(s, text(body, "channel")) == null) {
            return Reply.json(400, message("Channel " + text(body, "channel") + " is not available."));
        }
        JsonObject boxes = s.object("dvrBoxes");
        String sub = text(token, "mrSubscriberId");
        if (!boxes.has(sub)) boxes.add(sub, new JsonObject());
        JsonObject command = body.deepCopy();
        command.addProperty("device", q.group(1));
        command.addProperty("command", q.group(2));
        JsonObject box = boxes.getAsJsonObject(sub);
        if (!box.has("Commands")) box.add("Commands", new JsonArray());
        box.getAsJsonArray("Commands").add(command);
        if ("channel_tune".equals(q.group(2))) box.addProperty("TunedChannel", text(body, "channel"));
        return Reply.json(200, new JsonObject());
    }

    // ---- helpers ----

    /** OData-like page: $orderby (field [desc]), $skip, $top over the items; {"TotalCount":n,"Items":[...]}. */
    private static Reply page(Req q, JsonArray all) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : all) items.add(e.getAsJsonObject());
        String order = q.query.getOrDefault("$orderby", q.query.getOrDefault("$OrderBy", "")).trim();
        if (!order.isEmpty() && !q.path.toLowerCase(Locale.US).endsWith("recordedrecordingsgroup")) {
            String field = order.split(" ")[0];
            Comparator<JsonObject> by = "ChannelNumber".equals(field) ? Comparator.comparingInt(o -> o.get(field).getAsInt())
                    : Comparator.comparing(o -> text(o, field));
            items.sort(order.endsWith("desc") ? by.reversed() : by);
        }
        int skip = Integer.parseInt(q.query.getOrDefault("$skip", "0"));
        int top = Integer.parseInt(q.query.getOrDefault("$top", String.valueOf(Integer.MAX_VALUE)));
        JsonArray out = new JsonArray();
        for (int i = skip; i < items.size() && out.size() < top; i++) out.add(items.get(i));
        JsonObject body = new JsonObject();
        body.addProperty("TotalCount", items.size());
        body.add("Items", out);
        return Reply.json(200, body);
    }

    /** The attributes of the XML body's root element, or null if it is not XML. */
    static JsonObject xml(String body) {
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(body.trim().getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            JsonObject o = new JsonObject();
            NamedNodeMap attributes = root.getAttributes();
            for (int i = 0; i < attributes.getLength(); i++) {
                o.addProperty(attributes.item(i).getNodeName(), attributes.item(i).getNodeValue().trim());
            }
            return o;
        } catch (Exception e) {
            return null;
        }
    }

    private static JsonObject manualProgram() {
        JsonObject p = new JsonObject();
        p.addProperty("Title", "Manual recording");
        p.addProperty("IsEpisode", false);
        p.addProperty("ShowType", "Manual");
        return p;
    }

    private static void sortScheduled(JsonObject box) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : box.getAsJsonArray("Scheduled")) items.add(e.getAsJsonObject());
        items.sort(Comparator.comparingLong(o -> o.has("Created") ? o.get("Created").getAsLong() : 0));
        box.add("Scheduled", toArray(items));
    }

    private static JsonObject find(JsonObject box, String kind, String id) {
        for (JsonElement e : box.getAsJsonArray(kind)) {
            if (text(e.getAsJsonObject(), "Id").equals(id)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject programById(State s, String id) {
        return id == null ? null : s.find("dvrPrograms", "ProgramId", id);
    }

    private static long minutes(State s, String programId) {
        return programById(s, programId).get("Minutes").getAsLong();
    }

    private static JsonObject channelByStation(State s, String stationId) {
        return s.find("dvrChannels", "StationId", stationId);
    }

    private static JsonObject channelByNumber(State s, String number) {
        return s.find("dvrChannels", "ChannelNumber", number);
    }

    private static JsonArray toArray(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("Message", text);
        return o;
    }

    private static String cap(String kind) {
        return kind.substring(0, 1).toUpperCase(Locale.US) + kind.substring(1).toLowerCase(Locale.US);
    }

    private static int number(JsonObject x, String field) {
        try {
            return Integer.parseInt(text(x, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** UTC times as the DVR API writes them: no zone suffix (the app appends "Z" when it sends one back). */
    static String utc(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static long millis(String utc) {
        if (utc == null || utc.isEmpty()) return 0;
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return f.parse(utc).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + utc);
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
