/*
 * Serves the community portal routes for the MR and TV+ portals from seeded JSON in State. Most
 * handlers first find the signed-in user from the first non-empty token header, then map the
 * account id to a community property through that user's accounts, and fail with 401 or a
 * status-false error when either step fails. Reads turn seed records into reply shapes. Event
 * dates are worked out from dayOffset against today each time, so they are never stored. Writes
 * change state shared across requests: readBy and deletedFor on messages, and the
 * communityFavourites and surveyAnswers lists. Only a missing session gives 401; every other
 * failure comes back as HTTP 200 with status false.
 */
package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * The community portal ("My Property"), for the MR portal (resiportal-api) and the TV+ portal (port 9750) alike:
 * menus by level, template pages, the message inbox with details and delete, calendar dates / events / details and
 * the saved ("_MySaved") events, channel streams, and the survey service. The account in a request is an MR
 * subscriber id or a property's MDU id, and must belong to the signed-in user (token in "mrtoken", "access_token" or
 * "Authorization"). Answers carry {"status":true|false,"message":...,"data":...}. Dates in the seed are offsets from
 * today (dayOffset, minutesAgo), so the data never goes stale.
 * Data: community.json (communityProperties, communityMenus, communityPages, communityMessages, communityEvents,
 * communityStreams, surveys; the state adds communityFavourites and surveyAnswers).
 */
public class CommunityApi implements Area {
    private static final String V2 = Routes.COMMUNITY + "mobile/v2/";
    private static final String SURVEY = "/poaSurveyService/restService/survey/mobile/";
    private static final String MDY = "MM/dd/yyyy";

    @Override
    public void routes(Routes r) {
        r.on("GET", V2 + "community", CommunityApi::menus);
        r.on("GET", "/Support/Menu/menu/([^/]+)/([^/]+)", CommunityApi::supportMenu);
        r.on("GET", Routes.COMMUNITY + "v2/firstLevelMenuMobile", CommunityApi::firstLevel);
        r.on("GET", V2 + "secondLevelMenu/([^/]+)/communityMainMenuKey/([^/]+)/pages", CommunityApi::pages);
        r.on("GET", V2 + "getMessageInbox", CommunityApi::inbox);
        r.on("GET", V2 + "getMessageDetails", CommunityApi::messageDetails);
        r.on("DELETE", V2 + "deleteMessagePerAccount/messageSentDetailsIdList", CommunityApi::deleteMessages);
        r.on("GET", V2 + "getMobileCalenderEventDates", CommunityApi::eventDates);
        r.on("GET", V2 + "getMobileCalendarAllEvents", CommunityApi::events);
        r.on("GET", V2 + "getMobileCalenderEventDetails/([^/]+)/([^/]+)", CommunityApi::eventDetails);
        r.on("POST", V2 + "markMobileCalendarEventAsFavorite", CommunityApi::save);
        r.on("DELETE", V2 + "deleteMobileCalendarEventFromFavourite", CommunityApi::unsave);
        r.on("GET", V2 + "communityChannelStreamURLList/([^/]+)/url", CommunityApi::streams);
        r.on("GET", SURVEY + "surveyQuestionsByMenuId", CommunityApi::surveyQuestions);
        r.on("GET", SURVEY + "property/([^/]+)/account/([^/]+)/([^/]+)/selectedOption", CommunityApi::selectedOption);
        r.on("POST", SURVEY + "(saveAnswers|updateAnswers)", CommunityApi::answers);
    }

    // ------------------------------------------------------------------ menus and pages

    private static Reply menus(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        String mainMenuId = q.query.getOrDefault("mainMenuId", "_MyProperty");
        JsonObject data = State.without(p, "platform", "isPropertyActive");
        JsonArray menu = new JsonArray();
        for (JsonObject m : s.all("communityMenus", "propertyId", text(p, "propertyId"))) {
            if (!text(m, "mainMenuId").equals(mainMenuId)) continue;
            JsonObject entry = State.without(m, "propertyId");
            entry.addProperty("mainMenuiId", mainMenuId); // the Support tab reads this spelling, SecondLevelMenu the other
            menu.add(entry);
        }
        data.addProperty("langCode", q.query.getOrDefault("langCode", "en-us"));
        data.add("menu", menu);
        return ok(data);
    }

    /** A support menu section (the announcements' help videos): its items of that language, as supportMenuData. */
    private static Reply supportMenu(Req q, State s) {
        if (user(q, s) == null) return unauthorized();
        JsonArray items = new JsonArray();
        for (JsonObject i : s.all("supportMenuItems", "section", q.group(1))) {
            if (text(i, "lang").equals(q.group(2))) items.add(State.without(i, "section", "lang"));
        }
        JsonObject section = new JsonObject();
        section.addProperty("menuCode", q.group(1));
        section.add("supportItemsData", items);
        JsonArray menus = new JsonArray();
        menus.add(section);
        JsonObject data = new JsonObject();
        data.add("supportMenuData", menus);
        JsonObject o = new JsonObject();
        o.addProperty("success", true);
        o.add("data", data);
        return Reply.json(200, o);
    }

    /** TV+ portal tabs: the property's menus whose mainMenuId is "_FirstLevel". */
    private static Reply firstLevel(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonObject data = new JsonObject();
        data.add("isPropertyActive", p.get("isPropertyActive"));
        JsonArray menus = new JsonArray();
        for (JsonObject m : s.all("communityMenus", "propertyId", text(p, "propertyId"))) {
            if (text(m, "mainMenuId").equals("_FirstLevel")) menus.add(State.without(m, "propertyId", "submenus"));
        }
        data.add("menus", menus);
        return ok(data);
    }

    /** Pages of a third-level menu; each page also gets the control list (T text, I image, V video) the MR screens read. */
    private static Reply pages(Req q, State s) {
        if (user(q, s) == null) return unauthorized();
        for (JsonObject e : s.all("communityPages", "menuid", q.group(1))) {
            if (!text(e, "communityMainMenuKey").equals(q.group(2))) continue;
            JsonArray pages = new JsonArray();
            for (JsonElement pe : e.getAsJsonArray("pages")) {
                JsonObject page = pe.getAsJsonObject().deepCopy();
                page.add("mobileControlsList", controls(page));
                pages.add(page);
            }
            JsonObject data = new JsonObject();
            data.addProperty("pageCount", pages.size());
            data.add("pages", pages);
            return ok(data);
        }
        return error("No pages for this menu.");
    }

    // ------------------------------------------------------------------ messages

    private static Reply inbox(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        String userId = text(user(q, s), "id");
        JsonArray list = new JsonArray();
        int unread = 0;
        for (JsonObject m : s.all("communityMessages", "propertyId", text(p, "propertyId"))) {
            if (contains(m.getAsJsonArray("deletedFor"), userId)) continue;
            JsonObject row = message(m, userId);
            if (!row.get("read").getAsBoolean()) unread++;
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("unreadmsgcount", unread);
        data.add("messageTOList", list);
        return ok(data);
    }

    /** Marks the message read for the user; data has the message, its pages (MR) and its template fields (TV+). */
    private static Reply messageDetails(Req q, State s) {
        JsonObject u = user(q, s);
        if (u == null) return unauthorized();
        JsonObject m = s.find("communityMessages", "id", q.query.getOrDefault("messageSentId", ""));
        String userId = text(u, "id");
        if (m == null || contains(m.getAsJsonArray("deletedFor"), userId) || !ownsProperty(s, u, text(m, "propertyId"))) {
            return error("Message not found.");
        }
        if (!m.has("readBy")) m.add("readBy", new JsonArray());
        if (!contains(m.getAsJsonArray("readBy"), userId)) m.getAsJsonArray("readBy").add(userId);
        JsonObject data = message(m, userId);
        data.addProperty("messageCreatedDate", text(data, "date"));
        data.addProperty("messageText", text(m, "bodyText"));
        JsonObject page = new JsonObject();
        page.add("mobileControlsList", controls(m));
        JsonArray pages = new JsonArray();
        pages.add(page);
        data.add("messagePageList", pages);
        return ok(data);
    }

    /** Body: the ids to delete, as a JSON array. They go from this user's inbox only. */
    private static Reply deleteMessages(Req q, State s) {
        JsonObject u = user(q, s);
        if (u == null) return unauthorized();
        JsonArray ids;
        try {
            ids = JsonParser.parseString(q.body).getAsJsonArray();
        } catch (RuntimeException e) {
            return error("The message ids are missing.");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement id : ids) {
            JsonObject m = s.find("communityMessages", "id", id.getAsString());
            if (m == null || !ownsProperty(s, u, text(m, "propertyId"))) return error("Message " + id + " not found.");
            found.add(m);
        }
        if (found.isEmpty()) return error("The message ids are missing.");
        for (JsonObject m : found) {
            if (!m.has("deletedFor")) m.add("deletedFor", new JsonArray());
            if (!contains(m.getAsJsonArray("deletedFor"), text(u, "id"))) m.getAsJsonArray("deletedFor").add(text(u, "id"));
        }
        return ok(new JsonObject());
    }

    private static JsonObject message(JsonObject m, String userId) {
        JsonObject row = State.without(m, "propertyId", "minutesAgo", "deletedFor", "readBy");
        row.addProperty("date", new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US)
                .format(new Date(System.currentTimeMillis() - m.get("minutesAgo").getAsLong() * 60_000L)));
        row.addProperty("read", contains(m.getAsJsonArray("readBy"), userId));
        row.addProperty("messageSentId", m.get("id").getAsInt());
        return row;
    }

    // ------------------------------------------------------------------ calendar

    /** Days between startDate and endDate that have events of the category (a menuid, or _MySaved). */
    private static Reply eventDates(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonArray dates = new JsonArray();
        for (Object[] day : days(q, s, p)) {
            JsonObject d = new JsonObject();
            d.addProperty("date", (String) day[0]);
            d.addProperty("eventCount", ((JsonArray) day[1]).size());
            dates.add(d);
        }
        JsonObject data = new JsonObject();
        data.add("calendarMobileEventDateList", dates);
        return ok(data);
    }

    private static Reply events(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonArray groups = new JsonArray();
        for (Object[] day : days(q, s, p)) {
            JsonObject g = new JsonObject();
            Date date = parse((String) day[0]);
            g.addProperty("date", new SimpleDateFormat("EEE, MMM dd, yyyy", Locale.US).format(date));
            g.addProperty("customDateModified", (String) day[0]);
            g.add("calendarEventList", (JsonArray) day[1]);
            groups.add(g);
        }
        JsonObject data = new JsonObject();
        data.add("calendarEventListGroupByDate", groups);
        return ok(data);
    }

    private static Reply eventDetails(Req q, State s) {
        JsonObject u = user(q, s);
        if (u == null) return unauthorized();
        JsonObject e = s.find("communityEvents", "eventid", q.group(1));
        if (e == null || !ownsProperty(s, u, text(e, "propertyId"))) return error("Event not found.");
        JsonObject data = event(e);
        data.addProperty("date", eventDate(e));
        data.addProperty("templateId", "TMP_HTXT_CTXT");
        JsonObject page = new JsonObject();
        page.addProperty("templateId", "TMP_HTXT_CTXT");
        page.add("mobileControlsList", controls(e));
        JsonArray pages = new JsonArray();
        pages.add(page);
        data.add("calendarMobilePageList", pages);
        return ok(data);
    }

    /** Saves the event on the chosen date to the account's "My Saved" list; the date must be one the event is on. */
    private static Reply save(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonObject e = s.find("communityEvents", "eventid", q.query.getOrDefault("calenderEventId", ""));
        String date = q.query.getOrDefault("seletedEventDate", "");
        if (e == null || !text(e, "propertyId").equals(text(p, "propertyId"))) return error("Event not found.");
        if (!date.equals(eventDate(e))) return error("The event is not on " + date + ".");
        if (favourite(s, q.query.get("accountId"), text(e, "eventid")) != null) return error("The event is already saved.");
        JsonObject f = new JsonObject();
        f.addProperty("accountId", q.query.get("accountId"));
        f.addProperty("eventid", text(e, "eventid"));
        f.addProperty("date", date);
        s.list("communityFavourites").add(f);
        return ok(new JsonObject());
    }

    private static Reply unsave(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonObject f = favourite(s, q.query.get("accountId"), q.query.getOrDefault("calenderEventId", ""));
        if (f == null) return error("The event is not saved.");
        s.list("communityFavourites").remove(f);
        return ok(new JsonObject());
    }

    /** [date MM/dd/yyyy, events] for each day in the range with events of the requested category, in date order. */
    private static List<Object[]> days(Req q, State s, JsonObject p) {
        Date start = parse(q.query.getOrDefault("startDate", "")), end = parse(q.query.getOrDefault("endDate", ""));
        String category = q.query.getOrDefault("categoryId", "");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject e : s.all("communityEvents", "propertyId", text(p, "propertyId"))) {
            boolean inCategory = category.equals("_MySaved") ? favourite(s, q.query.get("accountId"), text(e, "eventid")) != null
                    : category.isEmpty() || category.equals(text(e, "categoryId"));
            Date d = parse(eventDate(e));
            if (inCategory && (start == null || !d.before(start)) && (end == null || !d.after(end))) hits.add(e);
        }
        hits.sort((a, b) -> parse(eventDate(a)).compareTo(parse(eventDate(b))));
        List<Object[]> days = new ArrayList<>();
        for (JsonObject e : hits) {
            if (days.isEmpty() || !days.get(days.size() - 1)[0].equals(eventDate(e))) days.add(new Object[]{eventDate(e), new JsonArray()});
            ((JsonArray) days.get(days.size() - 1)[1]).add(event(e));
        }
        return days;
    }

    private static JsonObject event(JsonObject e) {
        return State.without(e, "propertyId", "dayOffset", "headerText", "bodyText");
    }

    private static String eventDate(JsonObject e) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, e.get("dayOffset").getAsInt());
        return new SimpleDateFormat(MDY, Locale.US).format(c.getTime());
    }

    private static JsonObject favourite(State s, String accountId, String eventId) {
        for (JsonObject f : s.all("communityFavourites", "accountId", String.valueOf(accountId))) {
            if (text(f, "eventid").equals(eventId)) return f;
        }
        return null;
    }

    // ------------------------------------------------------------------ channels and survey

    private static Reply streams(Req q, State s) {
        JsonObject u = user(q, s);
        if (u == null) return unauthorized();
        if (!ownsProperty(s, u, q.group(1))) return error("Property not found.");
        JsonArray list = new JsonArray();
        for (JsonObject o : s.all("communityStreams", "propertyId", q.group(1))) list.add(State.without(o, "propertyId"));
        JsonObject reply = new JsonObject();
        reply.addProperty("status", true);
        reply.add("data", list);
        return Reply.json(200, reply);
    }

    private static Reply surveyQuestions(Req q, State s) {
        JsonObject p = property(q, s, q.query.get("accountId"));
        if (p == null) return fail(q, s);
        JsonObject survey = s.find("surveys", "menuId", q.query.getOrDefault("menuId", ""));
        if (survey == null || !text(survey, "propertyId").equals(text(p, "propertyId"))) return error("No survey for this menu.");
        JsonObject data = State.without(survey, "propertyId", "menuId", "allowModify");
        data.addProperty("accountId", q.query.get("accountId"));
        return ok(data);
    }

    /** status false until the account has answered; then its answers and whether they may still change. */
    private static Reply selectedOption(Req q, State s) {
        if (property(q, s, q.group(2)) == null) return fail(q, s);
        JsonObject answer = answer(s, q.group(2), q.group(3));
        if (answer == null) return error("The survey has not been answered.");
        JsonObject survey = s.find("surveys", "surveyId", q.group(3));
        JsonObject data = new JsonObject();
        data.addProperty("allowModify", text(survey, "allowModify"));
        data.add("forceExit", answer.get("isForceExit"));
        JsonArray chosen = new JsonArray();
        for (JsonElement qe : answer.getAsJsonArray("questionTOList")) {
            JsonObject question = question(survey, qe.getAsJsonObject().get("questionId").getAsInt());
            for (JsonElement oid : qe.getAsJsonObject().getAsJsonArray("questionOptionIdList")) {
                JsonObject o = new JsonObject();
                o.addProperty("questionId", question.get("questionId").getAsInt());
                o.addProperty("questionName", text(question, "quetion"));
                o.addProperty("questionSelectedOptionId", oid.getAsInt());
                o.addProperty("questionSelectedOptionValue", optionValue(question, oid.getAsInt()));
                chosen.add(o);
            }
        }
        JsonObject mapping = new JsonObject();
        mapping.add("accountSurveyQuestionOptionAnswerMappingList", chosen);
        JsonArray mappings = new JsonArray();
        mappings.add(mapping);
        data.add("accountSurveyAnswerMappings", mappings);
        return ok(data);
    }

    /** saveAnswers records a first answer; updateAnswers replaces it while the survey allows changes. */
    private static Reply answers(Req q, State s) {
        if (user(q, s) == null) return unauthorized();
        JsonObject body = q.json();
        String accountId = text(body, "accountId"), surveyId = text(body, "surveyId");
        if (property(q, s, accountId) == null) return fail(q, s);
        JsonObject survey = s.find("surveys", "surveyId", surveyId);
        if (survey == null) return error("Survey not found.");
        if (!body.has("questionTOList") || body.getAsJsonArray("questionTOList").size() == 0) return error("No answers.");
        for (JsonElement qe : body.getAsJsonArray("questionTOList")) {
            JsonObject question = question(survey, qe.getAsJsonObject().get("questionId").getAsInt());
            if (question == null) return error("Unknown question.");
            for (JsonElement oid : qe.getAsJsonObject().getAsJsonArray("questionOptionIdList")) {
                if (optionValue(question, oid.getAsInt()) == null) return error("Unknown option.");
            }
        }
        JsonObject old = answer(s, accountId, surveyId);
        boolean update = q.group(1).equals("updateAnswers");
        if (update && old == null) return error("The survey has not been answered.");
        if (!update && old != null) return error("The survey has already been answered.");
        if (update && !"true".equals(text(survey, "allowModify")) && !old.get("isForceExit").getAsBoolean()) {
            return error("The answers can no longer be changed.");
        }
        if (old != null) s.list("surveyAnswers").remove(old);
        s.list("surveyAnswers").add(body);
        return ok(new JsonObject());
    }

    private static JsonObject answer(State s, String accountId, String surveyId) {
        for (JsonObject a : s.all("surveyAnswers", "accountId", accountId)) {
            if (text(a, "surveyId").equals(surveyId)) return a;
        }
        return null;
    }

    private static JsonObject question(JsonObject survey, int id) {
        for (JsonElement e : survey.getAsJsonArray("questionTOList")) {
            if (e.getAsJsonObject().get("questionId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private static String optionValue(JsonObject question, int optionId) {
        for (JsonElement e : question.getAsJsonArray("questionOptionsTOList")) {
            if (e.getAsJsonObject().get("questionOptionId").getAsInt() == optionId) return text(e.getAsJsonObject(), "optionvalue");
        }
        return null;
    }

    // ------------------------------------------------------------------ accounts, tokens, replies

    private static JsonObject user(Req q, State s) {
        for (String h : new String[]{"mrtoken", "access_token", "Authorization"}) {
            if (q.header(h) != null && !q.header(h).isEmpty()) return s.user(q.header(h));
        }
        return null;
    }

    /** The community property of the account id (MR subscriber id or MDU id) if it is the signed-in user's, else null. */
    private static JsonObject property(Req q, State s, String accountId) {
        JsonObject u = user(q, s);
        if (u == null || accountId == null) return null;
        for (JsonObject a : s.all("accounts", "userId", text(u, "id"))) {
            JsonObject prop = s.find("properties", "apiPropertyId", text(a, "apiPropertyId"));
            if (contains(a.getAsJsonArray("mrSubscriberId"), accountId) || (prop != null && accountId.equals(text(prop, "mduId")))) {
                return s.find("communityProperties", "propertyId", text(a, "apiPropertyId"));
            }
        }
        return null;
    }

    private static boolean ownsProperty(State s, JsonObject u, String propertyId) {
        return !s.all("accounts", "userId", text(u, "id")).stream().filter(a -> text(a, "apiPropertyId").equals(propertyId))
                .findAny().isEmpty();
    }

    /** A control list from a page's or message's fields: header and body text, image, video, numbered in the order its
     * template reads them (HotelImg_HTxt_BTxt: image 1, header 2, body 3; the others take the header first). */
    private static JsonArray controls(JsonObject o) {
        JsonArray list = new JsonArray();
        String[][] fields = text(o, "templateId").equals("HotelImg_HTxt_BTxt")
                ? new String[][]{{"mobileTemplate", "I"}, {"headerText", "T"}, {"videoUrl", "V"}, {"bodyText", "T"}}
                : new String[][]{{"headerText", "T"}, {"mobileTemplate", "I"}, {"videoUrl", "V"}, {"bodyText", "T"}};
        for (String[] f : fields) {
            if (text(o, f[0]).isEmpty()) continue;
            JsonObject c = new JsonObject();
            c.addProperty("position", list.size() + 1);
            c.addProperty("controlType", f[1]);
            c.addProperty("sectionData", text(o, f[0]));
            list.add(c);
        }
        return list;
    }

    private static Reply fail(Req q, State s) {
        return user(q, s) == null ? unauthorized() : error("The account is not part of a community.");
    }

    private static Reply unauthorized() {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", "The session has expired.");
        return Reply.json(401, o);
    }

    private static Reply ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("message", "");
        o.add("data", data);
        return Reply.json(200, o);
    }

    private static Reply error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", false);
        o.addProperty("message", message);
        return Reply.json(200, o);
    }

    private static boolean contains(JsonArray a, String value) {
        if (a == null) return false;
        for (JsonElement e : a) {
            if (e.getAsString().equals(value)) return true;
        }
        return false;
    }

    private static Date parse(String mdy) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(MDY, Locale.US);
            f.setLenient(false);
            return f.parse(mdy);
        } catch (Exception e) {
            return null;
        }
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
