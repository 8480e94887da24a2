package standin.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;

import standin.Area;
import standin.Reply;
import standin.Req;
import standin.Routes;
import standin.State;

/**
 * Billing: statements (dates, one statement, its PDF), billing address, stored cards, one-time card / stored-card /
 * e-check payments (they lower the latest statement's amount due and enter the payment history), autopay by card or
 * bank (enrol, convert a stored card, delete), paperless on / off, call history, payment history, terms texts and
 * the billing help items. Data: billing.json (storedCards, autopayEchecks, paymentHistory, callRecords,
 * billingAddresses, billingTerms, billingHelpItems) with start.json's customers, accounts and statements.
 */
public class BillingApi implements Area {
    @Override
    public void routes(Routes r) {
        r.on("OPTIONS", "/Billing/statement/?", BillingApi::statementDates);
        r.on("GET", "/Billing/statement/([0-9-]+)", BillingApi::statementOn);
        r.on("POST", "/Billing/statementPdf", BillingApi::statementPdf);
        r.on("GET", "/Billing/address", (q, s) -> withCustomer(q, s, c -> addressReply(s, c)));
        r.on("POST", "/Billing/address/update", BillingApi::updateAddress);
        r.on("GET", "/Billing/cards/([^/]+)/([^/]+)", (q, s) -> withCustomer(q, s, c -> cardsReply(s, c, false)));
        r.on("GET", "/Billing/autopay/card", (q, s) -> withCustomer(q, s, c -> cardsReply(s, c, true)));
        r.on("GET", "/Billing/autopay/echeck/(?:([^/]+)/([^/]+))?", (q, s) -> withCustomer(q, s, c -> echeckReply(s, c)));
        r.on("POST", "/Billing/pay/card", (q, s) -> withCustomer(q, s, c -> payByCard(q, s, c)));
        r.on("POST", "/Billing/pay/storedCard", (q, s) -> withCustomer(q, s, c -> payByStoredCard(q, s, c)));
        r.on("POST", "/Billing/pay/echeck", (q, s) -> withCustomer(q, s, c -> payByEcheck(q, s, c)));
        r.on("POST", "/Billing/card/store", (q, s) -> withCustomer(q, s, c -> storeCard(q, s, c, false)));
        r.on("POST", "/Billing/autopay/card/save", (q, s) -> withCustomer(q, s, c -> storeCard(q, s, c, true)));
        r.on("POST", "/Billing/card/update", (q, s) -> withCustomer(q, s, c -> updateCard(q, s, c)));
        r.on("DELETE", "/Billing/card/remove", (q, s) -> withCustomer(q, s, c -> removeCard(q, s, c, false)));
        r.on("DELETE", "/Billing/autopay/card/delete", (q, s) -> withCustomer(q, s, c -> removeCard(q, s, c, true)));
        r.on("POST", "/Billing/card/convert", (q, s) -> withCustomer(q, s, c -> convertCard(q, s, c)));
        r.on("POST", "/Billing/autopay/echeck/save", (q, s) -> withCustomer(q, s, c -> saveEcheck(q, s, c)));
        r.on("DELETE", "/Billing/autopay/echeck/delete", (q, s) -> withCustomer(q, s, c -> deleteEcheck(s, c)));
        r.on("POST", "/Billing/paperless/enroll", (q, s) -> withCustomer(q, s, c -> paperless(s, c, true)));
        r.on("POST", "/Billing/paperless/unset", (q, s) -> withCustomer(q, s, c -> paperless(s, c, false)));
        r.on("GET", "/Billing/callHistoryPhones", (q, s) -> withCustomer(q, s, c -> callPhones(s, c)));
        r.on("POST", "/Billing/callDetails", (q, s) -> withCustomer(q, s, c -> callDetails(q, s, c)));
        r.on("GET", "/Billing/payments/([^/]+)/([^/]+)", (q, s) -> withCustomer(q, s, c -> payments(s, c)));
        r.on("GET", "/Content/terms/(oneTimePayment|bankAccount|autopayCard|autopayBank|autopayContract|paperless)/([A-Za-z]*)",
                BillingApi::terms);
        r.on("GET", "/Content/Help/items/(BILLING_EXPLAINED|ROUTING_NUMBER_INFO|ACCOUNT_NUMBER_INFO|WHERE_TO_FIND_CVV"
                + "|CONSUMER_SERVICE_AGREEMENT|PAPERLESS_TERMS|PRIVACY_POLICY_AUTOPAY|PRIVACY_POLICY_REVIEW_AUTOPAY)", BillingApi::helpItem);
    }

    private interface CustomerHandler {
        Reply handle(JsonObject customer);
    }

    /** The signed-in user's current customer, or the error the app reads. */
    private static Reply withCustomer(Req q, State s, CustomerHandler h) {
        JsonObject user = s.user(q.header("Authorization"));
        if (user == null) return Reply.error(401, "session_expired", "Your session has expired. Please log in again.");
        JsonObject account = null;
        for (JsonObject a : s.all("accounts", "userId", text(user, "id"))) {
            if (account == null || text(a, "id").equals(text(user, "currentAccount"))) account = a;
        }
        JsonObject customer = account == null ? null : s.find("customers", "ebsCustomerId", text(account, "ebsCustomerId"));
        if (customer == null) return Reply.error(400, "customer_not_found", "No billing account for this user.");
        return h.handle(customer);
    }

    private static Reply statementDates(Req q, State s) {
        return withCustomer(q, s, c -> {
            JsonArray list = new JsonArray();
            for (JsonObject st : statements(s, c)) {
                JsonObject d = new JsonObject();
                d.add("statementDate", st.get("statementDate"));
                d.add("statementDateDisplay", st.get("statementDateDisplay"));
                list.add(d);
            }
            if (list.isEmpty()) return Reply.error(404, "no_active_financial_statement", "There is no statement yet.");
            JsonObject data = new JsonObject();
            data.add("statementList", list);
            return Reply.ok(data);
        });
    }

    /** GET +date: that statement, with its subtotals per service (FISIONVIDEO, FISIONVOICE) from its ledger. */
    private static Reply statementOn(Req q, State s) {
        return withCustomer(q, s, c -> {
            JsonObject st = statement(s, c, q.group(1));
            if (st == null) return Reply.error(404, "statement_not_found", "There is no statement for that date.");
            JsonObject copy = st.deepCopy();
            JsonObject subtotals = new JsonObject();
            for (JsonElement e : st.has("ledgerProductData") ? st.getAsJsonArray("ledgerProductData") : new JsonArray()) {
                JsonObject line = e.getAsJsonObject();
                String key = "Voice".equalsIgnoreCase(text(line, "productServiceName")) ? "FISIONVOICE" : "FISIONVIDEO";
                JsonObject sub = subtotals.has(key) ? subtotals.getAsJsonObject(key) : new JsonObject();
                sub.addProperty("productServiceName", key.equals("FISIONVOICE") ? "Voice" : "TV & Internet");
                sub.addProperty("productSubtotal", money(amount(text(sub, "productSubtotal")) + amount(text(line, "ledgerAmount"))));
                subtotals.add(key, sub);
            }
            copy.add("statementSubtotals", subtotals);
            JsonObject data = new JsonObject();
            data.add("statementData", copy);
            data.add("customerData", StartApi.customer(s, text(c, "ebsCustomerId")));
            return Reply.ok(data);
        });
    }

    /** {statementDateDisplay, mode}: the statement as a one-page PDF, base64. */
    private static Reply statementPdf(Req q, State s) {
        return withCustomer(q, s, c -> {
            JsonObject st = statement(s, c, text(q.data(), "statementDateDisplay"));
            if (st == null) return Reply.error(404, "statement_not_found", "There is no statement for that date.");
            String line = "Statement " + text(st, "statementDate").split(" ")[0] + "  Customer " + text(c, "ebsCustomerId")
                    + "  Amount due $" + text(st, "amountDue");
            JsonObject data = new JsonObject();
            data.addProperty("pdfData", Base64.getEncoder().encodeToString(pdf(line)));
            return Reply.ok(data);
        });
    }

    private static Reply addressReply(State s, JsonObject c) {
        JsonObject data = new JsonObject();
        data.add("billingAddressData", address(s, c));
        return Reply.ok(data);
    }

    /** billingAddressData{attn,street,city,state,zip,...}: name, street, city, 2-letter state and 5-digit ZIP needed. */
    private static Reply updateAddress(Req q, State s) {
        return withCustomer(q, s, c -> {
            JsonObject in = q.data().has("billingAddressData") ? q.data().getAsJsonObject("billingAddressData") : new JsonObject();
            if (text(in, "attn").trim().isEmpty() || text(in, "street").trim().isEmpty() || text(in, "city").trim().isEmpty()
                    || !text(in, "state").matches("[A-Za-z]{2}") || !text(in, "zip").matches("\\d{5}")) {
                return Reply.error(400, "billing_address_invalid", "Name, street, city, state and ZIP code are needed.");
            }
            JsonObject address = address(s, c);
            for (String f : new String[]{"attn", "incareof", "street", "addr2", "addr3", "addr4", "city", "state", "zip", "plus4"}) {
                address.addProperty(f, text(in, f));
            }
            address.addProperty("ccFormatted", text(in, "street") + ", " + text(in, "city") + ", " + text(in, "state") + " " + text(in, "zip"));
            return addressReply(s, c);
        });
    }

    private static Reply cardsReply(State s, JsonObject c, boolean recurring) {
        JsonArray cards = new JsonArray();
        for (JsonObject card : cards(s, c)) {
            if (recurring == "1".equals(text(card, "recurring"))) cards.add(State.without(card, "recurring"));
        }
        if (recurring && cards.isEmpty()) return Reply.error(404, "recurring_card_not_found", "No card pays this account automatically.");
        JsonObject data = new JsonObject();
        data.add("paycardInfoData", cards);
        return Reply.ok(data);
    }

    private static Reply echeckReply(State s, JsonObject c) {
        JsonObject echeck = s.find("autopayEchecks", "ebsCustomerId", text(c, "ebsCustomerId"));
        if (echeck == null) return Reply.error(404, "echeck_not_found", "No bank account pays this account automatically.");
        JsonObject data = new JsonObject();
        data.add("eftsData", echeck);
        return Reply.ok(data);
    }

    private static Reply payByCard(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "paycardPaymentData");
        String problem = cardProblem(in);
        if (problem != null) return Reply.error(400, "card_declined", problem);
        String number = digits(text(in, "creditCardNumber"));
        return pay(s, c, text(in, "amount"), brand(number), number.substring(number.length() - 4), false);
    }

    private static Reply payByStoredCard(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "paymentStoredData");
        JsonObject card = card(s, c, text(in, "creditCardNumber"));
        if (card == null) return Reply.error(404, "card_not_found", "That card is not stored on this account.");
        String last4 = text(card, "creditCardNumber");
        return pay(s, c, text(in, "amount"), text(card, "creditCardType"), last4.substring(last4.length() - 4), false);
    }

    private static Reply payByEcheck(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "echeckPaymentData");
        String problem = bankProblem(text(in, "aba_number"), text(in, "account_number"));
        if (problem != null) return Reply.error(400, "echeck_declined", problem);
        String account = text(in, "account_number");
        return pay(s, c, text(in, "amount"), "ECHECK", account.substring(account.length() - 4), true);
    }

    /** Lowers the latest statement's amount due (past due first), records the payment, answers with a receipt. */
    private static Reply pay(State s, JsonObject c, String amountText, String type, String last4, boolean echeck) {
        JsonObject st = statement(s, c, null);
        double amount = amount(amountText);
        double due = st == null ? 0 : amount(text(st, "accountAmountDue"));
        double maxAbove = amount(appKey(s, "MAX_PAY_ABOVE_TOTAL_DUE"));
        if (st == null || !(amount > 0) || amount > due + maxAbove + 0.001) {
            return Reply.error(400, "payment_amount_invalid", "The payment amount is not allowed.");
        }
        double pastDue = Math.max(0, amount(text(st, "accountPastAmountDue")) - amount);
        st.addProperty("accountAmountDue", money(due - amount));
        st.addProperty("amountDue", money(due - amount));
        st.addProperty("accountPastAmountDue", money(pastDue));
        st.addProperty("currentPastDueAmt", money(pastDue));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String ref = String.valueOf(700000 + s.list("paymentHistory").size());
        JsonObject history = new JsonObject();
        history.addProperty("ebsCustomerId", text(c, "ebsCustomerId"));
        history.addProperty("paymentAmount", "$" + money(amount));
        history.addProperty("paymentDescription", (echeck ? "Bank account" : type) + " ending " + last4);
        history.addProperty("paymentDetailDescription", "Confirmation " + ref);
        history.addProperty("paymentCategory", echeck ? 2 : 1);
        history.addProperty("paymentCategoryName", echeck ? "Bank account payment" : "Card payment");
        history.addProperty("paymentDate", now);
        history.addProperty("paymentStatementDate", text(st, "statementDate"));
        s.list("paymentHistory").add(history);
        JsonObject receipt = new JsonObject();
        JsonObject data = new JsonObject();
        receipt.addProperty("ebsCustomerId", text(c, "ebsCustomerId"));
        receipt.addProperty("ebsSiteId", text(c, "ebsSiteId"));
        if (echeck) {
            receipt.addProperty("pgResponseType", "A");
            receipt.addProperty("pgResponseCode", "A01");
            receipt.addProperty("pgResponseDescription", "APPROVED");
            receipt.addProperty("pgAuthorizationCode", ref);
            receipt.addProperty("pgTotalAmount", money(amount));
            data.add("fortePaymentResponseData", receipt);
        } else {
            receipt.addProperty("respCode", "00");
            receipt.addProperty("respMessage", "APPROVED");
            receipt.addProperty("hostRefNumber", ref);
            receipt.addProperty("refNumber", ref);
            receipt.addProperty("tranDate", now.split(" ")[0]);
            receipt.addProperty("tranTime", now.split(" ")[1]);
            receipt.addProperty("amount", money(amount));
            receipt.addProperty("totalCharged", money(amount));
            receipt.addProperty("convenienceFee", "0.00");
            receipt.addProperty("cardType", type);
            receipt.addProperty("pan", last4);
            receipt.addProperty("isEcheck", "0");
            data.add("paymentResponseData", receipt);
        }
        return Reply.ok(data);
    }

    /** paycardData{...}: a new stored card (at most two kept), or the autopay card (replacing the old one). */
    private static Reply storeCard(Req q, State s, JsonObject c, boolean autopay) {
        JsonObject in = part(q, "paycardData");
        String problem = cardProblem(in);
        if (problem != null) {
            return Reply.error(400, autopay ? "recurring_credit_card_not_stored" : "credit_card_not_stored", problem);
        }
        String number = digits(text(in, "creditCardNumber"));
        List<JsonObject> mine = cards(s, c);
        if (!autopay && mine.stream().filter(k -> !"1".equals(text(k, "recurring"))).count() >= 2) {
            return Reply.error(400, "stored_card_limit_reached", "Two cards are stored already. Remove one first.");
        }
        if (autopay) {
            for (JsonObject k : mine) k.addProperty("recurring", "0");
            s.list("storedCards").remove(card(s, c, number.substring(number.length() - 4)));
        }
        JsonObject card = new JsonObject();
        card.addProperty("ebsCustomerId", text(c, "ebsCustomerId"));
        card.addProperty("ebsSiteId", text(c, "ebsSiteId"));
        card.addProperty("cardSequenceNumber", s.list("storedCards").size() + 1);
        card.addProperty("creditCardType", brand(number));
        card.addProperty("cardName", brandName(number));
        card.addProperty("isPrimary", mine.isEmpty());
        card.addProperty("cardHolderName", text(in, "cardHolderName"));
        card.addProperty("creditCardNumber", "xxxxxxxxxxxxxxx".substring(0, number.length() - 4) + number.substring(number.length() - 4));
        card.addProperty("creditCardExpiration", expiry(text(in, "creditCardExpiration")));
        card.addProperty("cardBillAddress", text(in, "cardBillAddress"));
        card.addProperty("cardBillPostCode", text(in, "cardBillPostCode"));
        card.addProperty("recurring", autopay ? "1" : "0");
        s.list("storedCards").add(card);
        if (autopay) setAutopay(s, c, "card");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(State.without(card, "recurring"));
        data.add("paycardInfoData", list);
        return Reply.ok(data);
    }

    /** paymentStoredData{creditCardNumber (last four), expiry, name, address, ZIP}: changes a stored card. */
    private static Reply updateCard(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "paymentStoredData");
        JsonObject card = card(s, c, text(in, "creditCardNumber"));
        if (card == null) return Reply.error(404, "card_not_found", "That card is not stored on this account.");
        String expiry = expiry(text(in, "creditCardExpiration"));
        if (expired(expiry) || !text(in, "cardBillPostCode").matches("\\d{5}.*")) {
            return Reply.error(400, "credit_card_not_updated", "The expiry date or ZIP code is not valid.");
        }
        card.addProperty("creditCardExpiration", expiry);
        for (String f : new String[]{"cardHolderName", "cardBillAddress", "cardBillPostCode"}) {
            if (!text(in, f).isEmpty()) card.addProperty(f, text(in, f));
        }
        return Reply.ok(new JsonObject());
    }

    private static Reply removeCard(Req q, State s, JsonObject c, boolean autopay) {
        JsonObject card = card(s, c, text(part(q, "paymentStoredData"), "creditCardNumber"));
        if (card == null) return Reply.error(404, "card_not_found", "That card is not stored on this account.");
        s.list("storedCards").remove(card);
        if ("1".equals(text(card, "recurring"))) setAutopay(s, c, null);
        return Reply.ok(new JsonObject());
    }

    /** A stored card becomes the autopay card. */
    private static Reply convertCard(Req q, State s, JsonObject c) {
        JsonObject card = card(s, c, text(part(q, "paymentStoredData"), "creditCardNumber"));
        if (card == null) return Reply.error(404, "card_not_found", "That card is not stored on this account.");
        for (JsonObject k : cards(s, c)) k.addProperty("recurring", "0");
        card.addProperty("recurring", "1");
        setAutopay(s, c, "card");
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        list.add(State.without(card, "recurring"));
        data.add("paycardInfoData", list);
        return Reply.ok(data);
    }

    /** eftsData{abaNumber,bankAccountNumber,acctType,accountNameHolder}: the bank account that pays automatically. */
    private static Reply saveEcheck(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "eftsData");
        String problem = bankProblem(text(in, "abaNumber"), text(in, "bankAccountNumber"));
        if (problem != null) return Reply.error(400, "echeck_not_stored", problem);
        s.list("autopayEchecks").remove(s.find("autopayEchecks", "ebsCustomerId", text(c, "ebsCustomerId")));
        for (JsonObject k : cards(s, c)) k.addProperty("recurring", "0");
        String account = text(in, "bankAccountNumber");
        JsonObject echeck = new JsonObject();
        echeck.addProperty("ebsCustomerId", text(c, "ebsCustomerId"));
        echeck.addProperty("ebsSiteId", text(c, "ebsSiteId"));
        echeck.addProperty("bankName", "Bank");
        echeck.addProperty("abaNumber", text(in, "abaNumber"));
        echeck.addProperty("bankAccountNumber", "xxxx" + account.substring(account.length() - 4));
        echeck.addProperty("acctType", text(in, "acctType"));
        echeck.addProperty("accountNameHolder", text(in, "accountNameHolder"));
        echeck.addProperty("curPaymentLimit", "");
        s.list("autopayEchecks").add(echeck);
        setAutopay(s, c, "bank");
        JsonObject data = new JsonObject();
        data.add("eftsData", echeck);
        return Reply.ok(data);
    }

    private static Reply deleteEcheck(State s, JsonObject c) {
        JsonObject echeck = s.find("autopayEchecks", "ebsCustomerId", text(c, "ebsCustomerId"));
        if (echeck == null) return Reply.error(404, "echeck_not_found", "No bank account pays this account automatically.");
        s.list("autopayEchecks").remove(echeck);
        setAutopay(s, c, null);
        return Reply.ok(new JsonObject());
    }

    /** Autopay flags of the customer as the statement's customerData carries them: by "card", "bank" or off (null). */
    private static void setAutopay(State s, JsonObject c, String by) {
        JsonObject attributes = c.getAsJsonObject("paymentAttributesData");
        attributes.addProperty("autoPayActive", by == null ? "0" : "1");
        attributes.addProperty("autoPaycardActive", "card".equals(by) ? "1" : "0");
        attributes.addProperty("autoDebitActive", "bank".equals(by) ? "1" : "0");
        c.addProperty("autoPayment", by == null ? "0" : "1");
        if (by == null) {
            for (JsonObject k : cards(s, c)) k.addProperty("recurring", "0");
        }
    }

    private static Reply paperless(State s, JsonObject c, boolean on) {
        if (on && "1".equals(text(c, "paperlessActive"))) {
            return Reply.error(400, "statement_scheme_already_set", "Paperless billing is on already.");
        }
        c.addProperty("paperlessActive", on ? "1" : "0");
        c.addProperty("statementHandling", on ? "EMAIL" : "MAIL");
        return on ? Reply.ok(new JsonObject()) : addressReply(s, c);
    }

    private static Reply callPhones(State s, JsonObject c) {
        JsonArray phones = new JsonArray();
        for (String phone : new TreeSet<String>() {{
            for (JsonObject call : s.all("callRecords", "ebsCustomerId", text(c, "ebsCustomerId"))) add(text(call, "phone"));
        }}) {
            phones.add(phone);
        }
        JsonObject data = new JsonObject();
        data.add("customerPhoneList", phones);
        return Reply.ok(data);
    }

    /** callDetailsRequestData{phone,statementDate}: the calls billed on that statement from that phone. */
    private static Reply callDetails(Req q, State s, JsonObject c) {
        JsonObject in = part(q, "callDetailsRequestData");
        String date = text(in, "statementDate").split(" ")[0];
        if (date.matches("\\d{2}/\\d{2}/\\d{2}(\\d{2})?")) {
            // the screen sends the date as it shows it (MM/dd/yy)
            String[] mdy = date.split("/");
            date = (mdy[2].length() == 2 ? "20" + mdy[2] : mdy[2]) + "-" + mdy[0] + "-" + mdy[1];
        }
        JsonArray calls = new JsonArray();
        for (JsonObject call : s.all("callRecords", "ebsCustomerId", text(c, "ebsCustomerId"))) {
            if (text(call, "phone").equals(text(in, "phone")) && text(call, "statementDate").equals(date)) {
                calls.add(State.without(call, "ebsCustomerId", "phone", "statementDate"));
            }
        }
        JsonObject data = new JsonObject();
        data.add("callDetailsRequest", in);
        data.add("callDetailsList", calls);
        return Reply.ok(data);
    }

    private static Reply payments(State s, JsonObject c) {
        List<JsonObject> mine = s.all("paymentHistory", "ebsCustomerId", text(c, "ebsCustomerId"));
        mine.sort((a, b) -> text(b, "paymentDate").compareTo(text(a, "paymentDate")));
        JsonArray list = new JsonArray();
        for (JsonObject p : mine) list.add(State.without(p, "ebsCustomerId"));
        JsonObject data = new JsonObject();
        data.add("paymentData", list);
        return Reply.ok(data);
    }

    /** The terms text of that kind, under the JSON key its model reads. */
    private static Reply terms(Req q, State s) {
        String key = text(s.object("billingTerms").getAsJsonObject("keys"), q.group(1));
        JsonObject data = new JsonObject();
        data.addProperty(key, text(s.object("billingTerms"), q.group(1)));
        return Reply.ok(data);
    }

    private static Reply helpItem(Req q, State s) {
        JsonObject item = s.find("billingHelpItems", "code", q.group(1));
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject data = new JsonObject();
        data.add("supportItemData", items);
        return Reply.ok(data);
    }

    /** The app key's value in the API info (start.json), or "". */
    private static String appKey(State s, String key) {
        JsonObject apiInfo = s.object("app").getAsJsonObject("apiInfo");
        for (JsonElement e : apiInfo == null ? new JsonArray() : apiInfo.getAsJsonArray("appKeyValues")) {
            if (key.equals(text(e.getAsJsonObject(), "key"))) return text(e.getAsJsonObject(), "value");
        }
        return "";
    }

    private static List<JsonObject> statements(State s, JsonObject c) {
        List<JsonObject> mine = s.all("statements", "ebsCustomerId", text(c, "ebsCustomerId"));
        mine.sort((a, b) -> text(b, "statementDate").compareTo(text(a, "statementDate")));
        return mine;
    }

    /** The statement whose date starts with that day, or the latest one for null. */
    private static JsonObject statement(State s, JsonObject c, String day) {
        for (JsonObject st : statements(s, c)) {
            if (day == null || (!day.isEmpty() && text(st, "statementDate").startsWith(day.split(" ")[0]))) return st;
        }
        return null;
    }

    private static JsonObject address(State s, JsonObject c) {
        JsonObject address = s.find("billingAddresses", "ebsCustomerId", text(c, "ebsCustomerId"));
        if (address == null) {
            JsonObject st = statement(s, c, null);
            address = st != null && st.has("billingAddress") ? st.getAsJsonObject("billingAddress").deepCopy() : new JsonObject();
            address.addProperty("ebsCustomerId", text(c, "ebsCustomerId"));
            s.list("billingAddresses").add(address);
        }
        return address;
    }

    private static List<JsonObject> cards(State s, JsonObject c) {
        return s.all("storedCards", "ebsCustomerId", text(c, "ebsCustomerId"));
    }

    private static JsonObject card(State s, JsonObject c, String number) {
        String last4 = digits(number);
        if (last4.length() < 4) return null;
        for (JsonObject card : cards(s, c)) {
            if (text(card, "creditCardNumber").endsWith(last4.substring(last4.length() - 4))) return card;
        }
        return null;
    }

    private static JsonObject part(Req q, String name) {
        return q.data().has(name) ? q.data().getAsJsonObject(name) : new JsonObject();
    }

    /** Why a card can't be charged (Luhn, brand by first digit, expiry, CVV length by brand, ZIP), or null. */
    static String cardProblem(JsonObject in) {
        String number = digits(text(in, "creditCardNumber"));
        if (brand(number).isEmpty() || number.length() != ("AX".equals(brand(number)) ? 15 : 16) || !luhn(number)) {
            return "The card number is not valid.";
        }
        if (expired(expiry(text(in, "creditCardExpiration")))) return "The card has expired.";
        if (!text(in, "epiCvn").matches("AX".equals(brand(number)) ? "\\d{4}" : "\\d{3}")) return "The security code is not valid.";
        if (!text(in, "cardBillPostCode").matches("\\d{5}.*")) return "The ZIP code is not valid.";
        return null;
    }

    /** Routing number: 9 digits with the ABA check digit; account number 4 to 17 digits. */
    static String bankProblem(String routing, String account) {
        int sum = 0;
        int[] weights = {3, 7, 1};
        if (routing.matches("\\d{9}")) {
            for (int i = 0; i < 9; i++) sum += weights[i % 3] * (routing.charAt(i) - '0');
        }
        if (!routing.matches("\\d{9}") || sum % 10 != 0) return "The routing number is not valid.";
        if (!account.matches("\\d{4,17}")) return "The account number is not valid.";
        return null;
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        return !number.isEmpty() && sum % 10 == 0;
    }

    private static String brand(String number) {
        switch (number.isEmpty() ? ' ' : number.charAt(0)) {
            case '2': case '5': return "MC";
            case '3': return "AX";
            case '4': return "VI";
            case '6': return "DI";
            default: return "";
        }
    }

    private static String brandName(String number) {
        switch (brand(number)) {
            case "MC": return "MasterCard";
            case "AX": return "American Express";
            case "VI": return "Visa";
            default: return "Discover";
        }
    }

    /** "MM/YYYY" (the app's picker) or "YYYY-MM" (stored) as "YYYY-MM". */
    private static String expiry(String value) {
        return value.matches("\\d{2}/\\d{4}") ? value.substring(3) + "-" + value.substring(0, 2) : value;
    }

    private static boolean expired(String yyyyMm) {
        if (!yyyyMm.matches("\\d{4}-\\d{2}")) return true;
        Calendar now = Calendar.getInstance();
        return yyyyMm.compareTo(String.format(Locale.US, "%04d-%02d", now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1)) < 0;
    }

    /** A minimal one-page PDF showing one line of text. */
    private static byte[] pdf(String line) {
        String stream = "BT /F1 12 Tf 40 760 Td (" + line.replace("(", "").replace(")", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.length());
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) out.append(String.format(Locale.US, "%010d 00000 n \n", offset));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private static String digits(String s) {
        return s.replaceAll("\\s", "");
    }

    private static double amount(String s) {
        try {
            return Double.parseDouble(s.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", Math.round(v * 100) / 100.0);
    }

    private static String text(JsonObject o, String field) {
        JsonElement v = o == null ? null : o.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
