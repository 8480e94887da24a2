package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.List;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Appointments of the Account and Upgrade tabs: the customer's work orders (WIP) with their free service times,
 * reschedule and cancel offers; the home-survey (RSS) appointment of a site, its free slots, booking and cancel.
 * Data: upgrade.json (wipOrders, serviceWindows, rssAppointments, surveySlots; a booked slot leaves the free ones).
 * Also the Upgrade tab's shop: the property's rate sheet (ratesheetItems by category), the customer's final and pending
 * products (customerProducts), the digital package comparison (channelPackages, channels) and the self-service upgrade,
 * which adds a pending product for an active customer (status 5) with nothing past due. The setting
 * orderSystem.pendingOffline (true) makes the pending products call answer 500 order_system_offline, as the servers do
 * while the order system is down.
 */
public class UpgradeApi implements Area {

    @Override
    public void routes(Routes r) {
        r.on("GET", "/Appointment/wipOrders/([^/]+)/customer", (q, s) -> signedIn(q, s, () -> {
            JsonArray list = new JsonArray();
            for (JsonObject o : s.all("wipOrders", "ebsCustomerId", q.group(1))) {
                if (!"CANCELLED".equals(text(o, "orderStatusDesc"))) list.add(o);
            }
            JsonObject data = new JsonObject();
            data.add("wipInfoDataList", list);
            return Reply.ok(data);
        }));
        r.on("POST", "/Appointment/serviceTime", (q, s) -> signedIn(q, s, () -> serviceTime(q, s)));
        r.on("POST", "/Appointment/reschedule", (q, s) -> signedIn(q, s, () -> reschedule(q, s)));
        r.on("POST", "/Appointment/cancelOffer", (q, s) -> signedIn(q, s, () -> {
            JsonObject order = order(q, s);
            if (order == null) return Reply.error(500, "order_not_found", "This appointment could not be found.");
            order.addProperty("orderStatusDesc", "CANCELLED");
            order.addProperty("cancelReasonCode", text(q.data().getAsJsonObject("wipRequestData"), "cancelReasonCode"));
            return Reply.ok(new JsonObject());
        }));
        r.on("GET", "/Appointment/rss/([^/]+)/split", (q, s) -> signedIn(q, s, () -> {
            JsonObject appt = s.find("rssAppointments", "siteId", q.group(1));
            if (appt == null) return Reply.error(500, "appointment_not_found", "No appointment was found.");
            JsonObject data = new JsonObject();
            data.add("rssAppointmentData", State.without(appt, "siteId"));
            return Reply.ok(data);
        }));
        r.on("POST", "/Appointment/available", (q, s) -> signedIn(q, s, () -> available(q, s)));
        r.on("POST", "/Appointment/schedule", (q, s) -> signedIn(q, s, () -> schedule(q, s)));
        r.on("GET", "/Service/ratesheet/grouped", (q, s) -> current(q, s, a -> Reply.ok(grouped(s, a))));
        r.on("GET", "/Service/ratesheet/product/([^/]+)", (q, s) -> current(q, s, a -> {
            JsonObject item = rateItem(s, a, q.group(1));
            if (item == null) return Reply.error(500, "no_products_for_property_by_code", "This product is not offered at your property.");
            JsonObject data = new JsonObject();
            data.add("ratesheetItemData", product(s, a, item));
            return Reply.ok(data);
        }));
        r.on("GET", "/Service/products/(final|pending)", (q, s) -> current(q, s, a -> products(s, a, q.group(1))));
        r.on("POST", "/Service/compareDigitalPackages", (q, s) -> current(q, s, a -> compare(q, s, a)));
        r.on("POST", "/Service/selfUpgrade", (q, s) -> current(q, s, a -> selfUpgrade(q, s, a)));
        r.on("POST", "/Appointment/cancel", (q, s) -> signedIn(q, s, () -> {
            JsonObject appt = s.find("rssAppointments", "taskNumber", text(q.data(), "taskId"));
            if (appt == null) return Reply.error(500, "appointment_not_found", "No appointment was found.");
            appt.addProperty("taskStatus", "Canceled");
            JsonObject data = new JsonObject();
            data.add("taskData", State.without(appt, "siteId"));
            return Reply.ok(data);
        }));
    }

    private interface Body {
        Reply get();
    }

    private static Reply signedIn(Req q, State s, Body b) {
        if (s.user(q.header("Authorization")) == null) {
            return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
        }
        return b.get();
    }

    private interface OfAccount {
        Reply get(JsonObject account);
    }

    /** Runs the body with the signed-in user's current account. */
    private static Reply current(Req q, State s, OfAccount b) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
        JsonObject account = s.find("accounts", "id", text(user, "currentAccount"));
        if (account == null) return Reply.error(500, "customer_not_found", "No account for this user.");
        return b.get(account);
    }

    /** The account's product of that rate code: "final", "pending" or "" (not ordered). */
    private static String owned(State s, JsonObject account, String ratecode) {
        for (JsonObject p : s.all("customerProducts", "ebsCustomerId", text(account, "ebsCustomerId"))) {
            if (text(p, "ratecode").equals(ratecode)) return text(p, "state");
        }
        return "";
    }

    private static JsonObject rateItem(State s, JsonObject account, String ratecode) {
        for (JsonObject i : s.all("ratesheetItems", "apiPropertyId", text(account, "apiPropertyId"))) {
            if (text(i, "ratecode").equals(ratecode)) return i;
        }
        return null;
    }

    /** {ratesheetItemsData{category:[item with isCustomerProduct, showUpgrade]}} for the account's property. */
    private static JsonObject grouped(State s, JsonObject account) {
        JsonObject byCategory = new JsonObject();
        for (JsonObject i : s.all("ratesheetItems", "apiPropertyId", text(account, "apiPropertyId"))) {
            JsonObject item = State.without(i, "apiPropertyId", "category");
            boolean has = !owned(s, account, text(i, "ratecode")).isEmpty();
            item.addProperty("isCustomerProduct", has ? 1 : 0);
            item.addProperty("showUpgrade", has || i.get("isBulk").getAsInt() == 1 ? 0 : 1);
            if (!byCategory.has(text(i, "category"))) byCategory.add(text(i, "category"), new JsonArray());
            byCategory.getAsJsonArray(text(i, "category")).add(item);
        }
        JsonObject data = new JsonObject();
        data.add("ratesheetItemsData", byCategory);
        return data;
    }

    /** One rate-sheet item in the by-code shape (RateSheetProductByCodeDetailModel). */
    private static JsonObject product(State s, JsonObject account, JsonObject i) {
        JsonObject p = State.without(i, "apiPropertyId", "category");
        p.addProperty("productName", text(i, "displayName"));
        p.addProperty("productDescription", text(i, "displayDescription"));
        p.addProperty("productServiceName", text(i, "category"));
        p.addProperty("isCustomerProduct", owned(s, account, text(i, "ratecode")).isEmpty() ? 0 : 1);
        p.addProperty("canSelfUpgrade", Integer.parseInt(text(i, "canSelfUpgrade")));
        return p;
    }

    /** {productData[{isBulk, productServiceName, displayName, ratecode}]}: the account's final or pending products. */
    private static Reply products(State s, JsonObject account, String state) {
        if (state.equals("pending") && "true".equals(text(s.object("orderSystem"), "pendingOffline"))) {
            return Reply.error(500, "order_system_offline", "Pending orders can't be read right now.");
        }
        JsonArray list = new JsonArray();
        for (JsonObject p : s.all("customerProducts", "ebsCustomerId", text(account, "ebsCustomerId"))) {
            JsonObject i = rateItem(s, account, text(p, "ratecode"));
            if (i == null || !text(p, "state").equals(state)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("isBulk", text(i, "isBulk"));
            o.addProperty("productServiceName", text(i, "category"));
            o.addProperty("displayName", text(i, "displayName"));
            o.addProperty("ratecode", text(i, "ratecode"));
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("productData", list);
        return Reply.ok(data);
    }

    /** {data{ebsCustomerId, ebsSiteId}}: channels in rows, the property's base and add-on packages, the customer's own. */
    private static Reply compare(Req q, State s, JsonObject account) {
        if (!text(q.data(), "ebsCustomerId").equals(text(account, "ebsCustomerId"))) {
            return Reply.error(500, "customer_not_found", "This customer is not on your account.");
        }
        List<JsonObject> packages = s.all("channelPackages", "apiPropertyId", text(account, "apiPropertyId"));
        if (packages.isEmpty()) return Reply.error(500, "cannot_query_channel_lineups", "No channel lineup for this property.");
        JsonObject property = new JsonObject(), customer = new JsonObject();
        for (String k : new String[]{"propertyChannelPackages", "propertyAddonPackages"}) property.add(k, new JsonArray());
        for (String k : new String[]{"customerChannelPackages", "customerAddonPackages"}) customer.add(k, new JsonArray());
        for (JsonObject p : packages) {
            String kind = text(p, "packageType").equals("Addon") ? "Addon" : "Channel";
            JsonObject out = State.without(p, "apiPropertyId", "packageType");
            property.getAsJsonArray("property" + kind + "Packages").add(out);
            if (!owned(s, account, text(p, "ratecodeProduct")).isEmpty()) customer.getAsJsonArray("customer" + kind + "Packages").add(out);
        }
        JsonArray channels = new JsonArray();
        for (JsonObject c : s.all("channels", "apiPropertyId", text(account, "apiPropertyId"))) {
            JsonObject row = State.without(c, "apiPropertyId", "packageIds");
            JsonArray in = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("packageIds")) {
                JsonObject p = State.without(s.find("channelPackages", "packageId", id.getAsString()), "apiPropertyId");
                p.addProperty("isCustomerProduct", owned(s, account, text(p, "ratecodeProduct")).isEmpty() ? "0" : "1");
                in.add(p);
            }
            row.add("packageData", in);
            channels.add(row);
        }
        JsonObject compare = new JsonObject();
        compare.add("channelData", channels);
        compare.add("propertyData", property);
        compare.add("customerData", customer);
        JsonObject data = new JsonObject();
        data.add("channelCompareData", compare);
        return Reply.ok(data);
    }

    /** {selfServiceUpgradeData{ebsCustomerId, ebsSiteId, addRatecode}}: orders a self-upgradable product (pending). */
    private static Reply selfUpgrade(Req q, State s, JsonObject account) {
        JsonObject d = q.data().getAsJsonObject("selfServiceUpgradeData");
        String customerId = text(d, "ebsCustomerId");
        if (!customerId.equals(text(account, "ebsCustomerId")) || !text(d, "ebsSiteId").equals(text(account, "ebsSiteId"))) {
            return Reply.error(500, "customer_not_found", "This customer is not on your account.");
        }
        JsonObject item = rateItem(s, account, text(d, "addRatecode"));
        if (item == null || !"1".equals(text(item, "canSelfUpgrade"))) {
            return Reply.error(500, "product_not_self_upgradable", "This product can't be added in the app.");
        }
        if (!owned(s, account, text(item, "ratecode")).isEmpty()) {
            return Reply.error(500, "product_already_ordered", "You already have this product.");
        }
        JsonObject statement = null;
        for (JsonObject st : s.all("statements", "ebsCustomerId", customerId)) {
            if (statement == null || text(st, "statementDate").compareTo(text(statement, "statementDate")) > 0) statement = st;
        }
        boolean pastDue = statement != null && Double.parseDouble(text(statement, "accountPastAmountDue")) > 0;
        if (!"5".equals(text(s.find("customers", "ebsCustomerId", customerId), "status")) || pastDue) {
            return Reply.error(500, "account_not_eligible_for_upgrade", "Your account can't add products right now.");
        }
        JsonObject order = new JsonObject();
        order.addProperty("ebsCustomerId", customerId);
        order.addProperty("ratecode", text(item, "ratecode"));
        order.addProperty("state", "pending");
        order.addProperty("selfServiceChannel", text(d, "selfServiceChannel"));
        s.list("customerProducts").add(order);
        return Reply.ok(new JsonObject());
    }

    private static JsonObject order(Req q, State s) {
        JsonObject w = q.data().getAsJsonObject("wipRequestData");
        JsonObject o = s.find("wipOrders", "offerNumber", text(w, "offerNumber"));
        return o != null && text(o, "ebsCustomerId").equals(text(w, "ebsCustomerId")) ? o : null;
    }

    /** {wipRequestData{ebsCustomerId, offerNumber, daysToReturn, startDate}}: weekdays from startDate, each window. */
    private static Reply serviceTime(Req q, State s) {
        JsonObject w = q.data().getAsJsonObject("wipRequestData");
        if (order(q, s) == null) return Reply.error(500, "order_not_found", "This appointment could not be found.");
        LocalDate day = date(text(w, "startDate"));
        int days = w.has("daysToReturn") ? w.get("daysToReturn").getAsInt() : 30;
        JsonArray dates = new JsonArray();
        for (int i = 0; i < days; i++, day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            JsonObject d = new JsonObject();
            d.addProperty("date", day.toString());
            d.add("times", s.list("serviceWindows").deepCopy());
            dates.add(d);
        }
        JsonObject slots = new JsonObject();
        slots.addProperty("ebsCustomerId", text(w, "ebsCustomerId"));
        slots.addProperty("offerNumber", text(w, "offerNumber"));
        slots.add("availableDateTime", dates);
        JsonObject data = new JsonObject();
        data.add("WipInfoTimeSlotsData", slots);
        return Reply.ok(data);
    }

    /** {wipRequestData{ebsCustomerId, offerNumber, startDate, fromTime}}: the window must start at fromTime on a weekday. */
    private static Reply reschedule(Req q, State s) {
        JsonObject w = q.data().getAsJsonObject("wipRequestData");
        JsonObject order = order(q, s);
        if (order == null) return Reply.error(500, "order_not_found", "This appointment could not be found.");
        JsonObject window = null;
        for (JsonElement e : s.list("serviceWindows")) {
            if (text(e.getAsJsonObject(), "fromTime").equals(text(w, "fromTime"))) window = e.getAsJsonObject();
        }
        LocalDate day = date(text(w, "startDate"));
        if (window == null || day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
            return Reply.error(500, "requested_time_slot_not_available", "That time is no longer available.");
        }
        order.addProperty("scheduleDate", day.toString());
        order.addProperty("isAppointmentScheduled", 1);
        order.addProperty("wfmScheduleTime", text(window, "fromTime") + " - " + text(window, "toTime"));
        return Reply.ok(new JsonObject());
    }

    /**
     * Free survey slots after fromDateTime, in time order: those of the first maxDaysToReturn days that have any, within
     * maxDaysToScan days; the app asks again from the last slot's end for the next page.
     */
    private static Reply available(Req q, State s) {
        JsonObject d = q.data();
        String from = text(d, "fromDateTime");
        LocalDate end = date(from).plusDays(d.has("maxDaysToScan") ? d.get("maxDaysToScan").getAsInt() : 180);
        int days = d.has("maxDaysToReturn") ? d.get("maxDaysToReturn").getAsInt() : 7;
        List<JsonObject> free = new java.util.ArrayList<>();
        for (JsonElement e : s.list("surveySlots")) {
            JsonObject slot = e.getAsJsonObject();
            String start = text(slot, "fromDate");
            if (start.compareTo(from) > 0 && date(start).isBefore(end) && !slot.has("bookedBy")) free.add(slot);
        }
        free.sort(java.util.Comparator.comparing(o -> text(o, "fromDate")));
        java.util.Set<String> dates = new java.util.HashSet<>();
        JsonArray out = new JsonArray();
        for (JsonObject slot : free) {
            dates.add(text(slot, "fromDate").substring(0, 10));
            if (dates.size() > days) break;
            out.add(slot.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("availableServiceTimeData", out);
        return Reply.ok(data);
    }

    /** {taskData{taskNumber...}, reservationData{fromDateTime, toDateTime, employeeNumber}}: books a free slot. */
    private static Reply schedule(Req q, State s) {
        JsonObject task = q.data().getAsJsonObject("taskData");
        JsonObject res = q.data().getAsJsonObject("reservationData");
        JsonObject appt = s.find("rssAppointments", "taskNumber", text(task, "taskNumber"));
        JsonObject slot = s.find("surveySlots", "fromDate", text(res, "fromDateTime"));
        if (appt == null) return Reply.error(500, "appointment_not_found", "No appointment was found.");
        if (slot == null || slot.has("bookedBy")) {
            return Reply.error(500, "requested_time_slot_not_available", "That time is no longer available.");
        }
        for (JsonElement e : s.list("surveySlots")) {
            if (text(appt, "taskNumber").equals(text(e.getAsJsonObject(), "bookedBy"))) e.getAsJsonObject().remove("bookedBy");
        }
        slot.addProperty("bookedBy", text(appt, "taskNumber"));
        appt.addProperty("startDateTime", text(slot, "fromDate"));
        appt.addProperty("dueDateTime", text(slot, "toDate"));
        appt.addProperty("taskStatus", "Assigned");
        appt.addProperty("consultationPhone", text(task, "consultationPhone"));
        appt.addProperty("taskType", text(task, "taskType"));
        JsonObject data = new JsonObject();
        data.add("taskData", State.without(appt, "siteId"));
        return Reply.ok(data);
    }

    private static LocalDate date(String text) {
        return text == null || text.length() < 10 ? LocalDate.now() : LocalDate.parse(text.substring(0, 10));
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
