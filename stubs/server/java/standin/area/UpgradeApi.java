package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Appointments of the Account and Upgrade tabs: the customer's work orders (WIP) with their free service times,
 * reschedule and cancel offers; the home-survey (RSS) appointment of a site, its free slots, booking and cancel.
 * Data: upgrade.json (wipOrders, serviceWindows, rssAppointments, surveySlots; a booked slot leaves the free ones).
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
        order.addProperty("isScheduled", 1);
        order.addProperty("wfmScheduleTime", text(window, "fromTime") + " - " + text(window, "toTime"));
        return Reply.ok(new JsonObject());
    }

    /** Survey slots of the task's type still free, from fromDateTime on (maxDaysToReturn days). */
    private static Reply available(Req q, State s) {
        JsonObject d = q.data();
        String from = text(d, "fromDateTime");
        LocalDate end = date(from).plusDays(d.has("maxDaysToReturn") ? d.get("maxDaysToReturn").getAsInt() : 7);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("surveySlots")) {
            JsonObject slot = e.getAsJsonObject();
            String start = text(slot, "fromDate");
            if (start.compareTo(from) > 0 && date(start).isBefore(end) && !slot.has("bookedBy")) {
                out.add(State.without(slot, "bookedBy"));
            }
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
