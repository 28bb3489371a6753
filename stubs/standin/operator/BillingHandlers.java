package standin.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsExchange;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;
import static standin.operator.OperatorServer.section;

/**
 * The operator stand-in's billing calls (see OperatorServer); its state is the data file's "billing" section:
 * "accounts" (postpaid numbers with their customer number, owner and invoices; an invoice's "paid" is what was paid
 * of it), "cards" (saved cards per user name) and the payments started in the run. Also the card acquirer's payment
 * page, a plain stand-in that answers unpaid (declined):
 * GET /acquirer/pay?tx=TRANSACTION&returnUrl=URL-ENCODED-RETURN-URL redirects to the return URL with
 * status=declined&tx=TRANSACTION; declined(tx) tells other areas what it answered.
 */
final class BillingHandlers {

    private static final String API = "/myaccount/api/v3";
    private static final Map<String, String> OTP = new HashMap<>();
    private static final Map<String, String> DECLINED = new HashMap<>();
    private static final Random RANDOM = new Random();

    static void register() {
        route("GET", API + "/([^/]+)/(\\w+)/invoiceInfo", call -> {
            JsonObject account = own(call, call.group(2));
            if (call.user() == null) return Reply.unauthorized();
            if (account == null || !call.group(1).equals(str(account, "profileId"))) return notFound();
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 200);
            reply.add("data", bill(account));
            return Reply.ok(reply);
        });
        route("GET", API + "/invoiceHistory", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonObject account = account(call.query.get("customerNumber"));
            if (account == null || !owner(call, account)) return notFound();
            JsonArray list = new JsonArray();
            for (JsonElement e : account.getAsJsonArray("invoices")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.addProperty("customerNumber", str(account, "customerNumber"));
                item.addProperty("msisdn", str(account, "msisdn"));
                item.addProperty("status", unpaid(item) > 0 ? "neachitata" : "achitata");
                list.add(item);
            }
            JsonObject reply = new JsonObject();
            reply.add("data", list);
            return Reply.ok(reply);
        });
        route("GET", API + "/invoice/download/pdf/([^/]+)/([\\w-]+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            for (JsonElement a : accounts()) {
                JsonObject invoice = invoice(a.getAsJsonObject(), call.group(2));
                if (invoice == null || !owner(call, a.getAsJsonObject()) || !call.group(1).equals(str(a.getAsJsonObject(), "profileId"))) continue;
                boolean detailed = "true".equals(call.query.get("detailed"));
                String name = "Factura_" + call.group(2) + (detailed ? "_detaliata" : "") + ".pdf";
                call.exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=" + name);
                return Reply.bytes("application/pdf", pdf((detailed ? "Factura detaliata " : "Factura ")
                        + call.group(2) + " " + num(invoice, "issuedAmount") + " lei"));
            }
            return notFound();
        });
        route("POST", API + "/invoice/(initialize-payment|initialize-anonymous-payment)", BillingHandlers::startPayment);
        route("GET", "/acquirer/pay", call -> {
            String tx = call.query.get("tx");
            JsonObject payment = payments().has(tx) ? payments().getAsJsonObject(tx) : null;
            String back = call.query.getOrDefault("returnUrl", payment != null ? str(payment, "returnUrl") : null);
            if (tx == null || back == null) return Reply.error(400, "bad_request", "No transaction or return URL");
            DECLINED.put(tx, "declined");
            if (payment != null) payment.addProperty("status", "ERROR");
            log("acquirer: card payment " + tx + " declined (unpaid)");
            call.exchange.getResponseHeaders().set("Location", back + (back.contains("?") ? "&" : "?")
                    + "status=declined&tx=" + URLEncoder.encode(tx, StandardCharsets.UTF_8));
            return Reply.json(302, "");
        });
        route("GET", API + "/invoice/payment-status/([\\w-]+)", call -> {
            JsonObject payment = payments().has(call.group(1)) ? payments().getAsJsonObject(call.group(1)) : null;
            if (payment == null) return notFound();
            JsonObject reply = new JsonObject();
            reply.add("status", payment.get("status"));
            return Reply.ok(reply);
        });
        route("POST", API + "/invoice/saveCard", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject payment = payments().has(str(call.json(), "merchantTransactionId"))
                    ? payments().getAsJsonObject(str(call.json(), "merchantTransactionId")) : null;
            if (payment == null || !"CAPTURED".equals(str(payment, "status"))) {
                return Reply.error(400, "not_paid", "Only the card of a paid transaction is saved");
            }
            JsonObject card = new JsonObject();
            card.addProperty("id", "C" + (1000 + RANDOM.nextInt(9000)));
            card.addProperty("cardPANlast4digits", str(payment, "last4"));
            card.addProperty("cardType", "VISA");
            cards(user).add(card);
            return Reply.ok(new JsonObject());
        });
        route("GET", API + "/payment/defaultCard", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject reply = new JsonObject();
            reply.add("data", cards(user).size() > 0 ? cards(user).get(0) : JsonNull.INSTANCE);
            return Reply.ok(reply);
        });
        route("GET", API + "/recharge/defaultCard", call ->
                call.user() == null ? Reply.unauthorized() : Reply.ok(cards(call.user())));
        route("DELETE", API + "/recharge/card/(\\w+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonArray cards = cards(call.user());
            for (int i = 0; i < cards.size(); i++) {
                if (!call.group(1).equals(str(cards.get(i).getAsJsonObject(), "id"))) continue;
                cards.remove(i);
                if (cards.size() > 0) cards.get(0).getAsJsonObject().addProperty("primary", true);
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "OK");
                reply.addProperty("message", "Cardul a fost sters");
                return Reply.ok(reply);
            }
            return notFound();
        });
        route("GET", API + "/invoice/validateCustomer/(\\w+)", call -> {
            JsonObject account = account(call.group(1));
            JsonObject reply = new JsonObject();
            reply.addProperty("valid", account != null);
            reply.addProperty("type", account == null ? null
                    : call.group(1).equals(str(account, "msisdn")) ? "MSISDN" : "OCN");
            reply.addProperty("canRequestBalance", account != null && call.group(1).equals(str(account, "msisdn")));
            return Reply.ok(reply);
        });
        route("POST", API + "/invoice/sms/sendOTP/(\\w+)", call -> {
            if (account(call.group(1)) == null) return notFound();
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            OTP.put(call.group(1), code);
            log("SMS to " + call.group(1) + ": balance code " + code);
            return Reply.ok(new JsonObject());
        });
        route("POST", API + "/invoice/checkBalance/(\\w+)/(\\w+)", call -> {
            JsonObject account = account(call.group(1));
            if (account == null || !call.group(2).equals(OTP.get(call.group(1)))) {
                return error(400, "invalid_otp", "The code is wrong");
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("amount", balance(account));
            return Reply.ok(reply);
        });
        route("GET", API + "/invoice/confirmPaymentSetup/(\\w+)", call -> {
            JsonObject account = own(call, call.group(1));
            if (account == null) return notFound();
            if (balance(account) <= 0) return error(400, "all_invoice_paid", "All invoices are paid");
            return data("invoiceDueDate", str(current(account), "dueDate"));
        });
        route("POST", API + "/invoice/confirmPayment/(\\w+)", call -> {
            JsonObject account = own(call, call.group(1));
            if (account == null) return notFound();
            if (account.has("declared")) return error(400, "confirm_request_pending", "A payment is already declared");
            double amount = Double.parseDouble(call.query.getOrDefault("amount", "0"));
            if (amount > balance(account) + 0.001) return data("warning", "exceeding_payment_validation");
            pay(account, amount);
            account.addProperty("declared", amount);
            account.addProperty("canConfirmPayment", false);
            log("payment of " + amount + " declared for " + call.group(1));
            return data("invoiceDueDate", str(current(account), "dueDate"));
        });
        route("GET", API + "/invoice/delayPaymentSetup/(\\w+)", call -> {
            JsonObject account = own(call, call.group(1));
            if (account == null) return notFound();
            if (balance(account) <= 0) return error(400, "svc01", "All invoices are paid");
            if (account.has("extension")) return error(400, "postpone_already_exists", "Already postponed");
            LocalDate due = LocalDate.parse(str(current(account), "dueDate").substring(0, 10));
            JsonObject data = new JsonObject();
            data.addProperty("minDate", due.plusDays(1) + "T00:00:00");
            data.addProperty("maxDate", due.plusDays(15) + "T00:00:00");
            JsonObject reply = new JsonObject();
            reply.add("data", data);
            return Reply.ok(reply);
        });
        route("POST", API + "/invoice/delayPayment/(\\w+)", call -> {
            JsonObject account = own(call, call.group(1));
            if (account == null) return notFound();
            if (account.has("extension")) return error(400, "postpone_already_exists", "Already postponed");
            JsonObject invoice = current(account);
            LocalDate due = LocalDate.parse(str(invoice, "dueDate").substring(0, 10));
            LocalDate chosen;
            try {
                chosen = LocalDate.parse(call.query.getOrDefault("selectedDate", "").substring(0, 10));
            } catch (DateTimeParseException | StringIndexOutOfBoundsException e) {
                return error(400, "error", "No date");
            }
            if (!chosen.isAfter(due) || chosen.isAfter(due.plusDays(15))) {
                return error(400, "nsd_before_today", "The date is outside the allowed range");
            }
            invoice.addProperty("dueDate", chosen + "T00:00:00");
            account.addProperty("extension", chosen.toString());
            account.addProperty("canDelayPayment", false);
            log("payment of " + call.group(1) + " postponed to " + chosen);
            JsonObject reply = new JsonObject();
            JsonObject data = new JsonObject();
            data.addProperty("responseStatus", "OK");
            data.addProperty("maxDate", chosen + "T00:00:00");
            reply.add("data", data);
            return Reply.ok(reply);
        });
    }

    /** Whether the acquirer's page declined this transaction (it declines every one it is shown). */
    static boolean declined(String tx) {
        return DECLINED.containsKey(tx);
    }

    private static Reply startPayment(OperatorServer.Call call) {
        JsonObject user = call.user();
        boolean anonymous = call.group(1).startsWith("initialize-anonymous");
        if (user == null && !anonymous) return Reply.unauthorized();
        JsonObject body = call.json();
        JsonObject account = account(str(body, "customerNumber") != null ? str(body, "customerNumber") : str(body, "msisdn"));
        double amount;
        try {
            amount = Double.parseDouble(str(body, "paymentAmount"));
        } catch (RuntimeException e) {
            amount = 0;
        }
        JsonObject reply = new JsonObject();
        String card = str(body, "cardID");
        JsonObject saved = null;
        if (card != null && user != null) {
            for (JsonElement c : cards(user)) if (card.equals(str(c.getAsJsonObject(), "id"))) saved = c.getAsJsonObject();
        }
        if (account == null || amount <= 0 || (card != null && saved == null) || (!anonymous && !owner(call, account))) {
            reply.addProperty("status", "ERROR");
            reply.addProperty("errorCode", account == null ? "invalid_customer" : amount <= 0 ? "invalid_amount" : "invalid_card");
            reply.addProperty("errorMessage", "The payment can't be started");
            return Reply.json(400, reply);
        }
        String tx = "M" + System.currentTimeMillis() % 100000000;
        JsonObject payment = new JsonObject();
        payment.addProperty("msisdn", str(account, "msisdn"));
        payment.addProperty("amount", amount);
        payment.addProperty("cardID", card);
        payment.addProperty("last4", saved != null ? str(saved, "cardPANlast4digits") : null);
        payment.addProperty("returnUrl", str(body, "returnUrl"));
        payment.addProperty("status", "INITIATED");
        payments().add(tx, payment);
        String back = str(body, "returnUrl") == null ? "" : "&returnUrl=" + URLEncoder.encode(str(body, "returnUrl"), StandardCharsets.UTF_8);
        reply.addProperty("status", "OK");
        reply.addProperty("paymentUrl", (call.exchange instanceof HttpsExchange ? "https://" : "http://") + call.header("Host") + "/acquirer/pay?tx=" + tx + back);
        reply.addProperty("merchantTransactionId", tx);
        reply.addProperty("errorMessage", "");
        log("card payment " + tx + " of " + amount + " for " + str(account, "msisdn") + (saved != null ? " with saved card " + card : ""));
        return Reply.ok(reply);
    }

    /** The current bill: the last invoice, what is left to pay of all, and what the customer may ask. */
    private static JsonObject bill(JsonObject account) {
        JsonObject last = current(account);
        JsonObject info = new JsonObject();
        info.add("lastBillIssueDate", last.get("issueDate"));
        info.add("lastBillIssuedAmount", last.get("issuedAmount"));
        info.add("nextBillDate", account.get("nextBillDate"));
        info.addProperty("canRequestPaymentAnnouncement", !account.has("declared"));
        info.add("barcodeString", account.get("barcodeString"));
        JsonObject lastBill = new JsonObject();
        for (String key : new String[]{"dueDate", "reference", "hasInstallments", "hasDetailedInvoice", "hasConsolidatedInvoice"}) {
            lastBill.add(key, last.get(key));
        }
        JsonObject balance = new JsonObject();
        double total = balance(account);
        double penalty = 0;
        for (JsonElement e : account.getAsJsonArray("invoices")) {
            if (unpaid(e.getAsJsonObject()) > 0) penalty += num(e.getAsJsonObject(), "omyLatePenalty");
        }
        balance.addProperty("totalBalanceAmount", total);
        balance.addProperty("serviceBalanceAmount", Math.round((total - penalty) * 100) / 100.0);
        balance.addProperty("installmentsBalanceAmount", 0.0);
        balance.addProperty("omyLatePenalty", penalty);
        JsonObject data = new JsonObject();
        data.add("invoiceInfo", info);
        data.add("lastBill", lastBill);
        data.add("balanceData", balance);
        data.add("infoText", account.get("infoText"));
        data.addProperty("serverDate", LocalDateTime.now().withNano(0).toString());
        data.add("customerNumber", account.get("customerNumber"));
        data.add("msisdn", account.get("msisdn"));
        data.addProperty("invoiceType", str(last, "invoiceTypeDescription"));
        data.addProperty("canConfirmPayment", total > 0 && !account.has("declared"));
        data.addProperty("canDelayPayment", total > 0 && !account.has("extension"));
        return data;
    }

    /** Pays the amount on the oldest unpaid invoices first. */
    private static void pay(JsonObject account, double amount) {
        JsonArray invoices = account.getAsJsonArray("invoices");
        for (int i = invoices.size() - 1; i >= 0 && amount > 0; i--) {
            JsonObject invoice = invoices.get(i).getAsJsonObject();
            double part = Math.min(amount, unpaid(invoice));
            invoice.addProperty("paid", Math.round((num(invoice, "paid") + part) * 100) / 100.0);
            amount -= part;
        }
    }

    private static double balance(JsonObject account) {
        double total = 0;
        for (JsonElement e : account.getAsJsonArray("invoices")) total += unpaid(e.getAsJsonObject());
        return Math.round(total * 100) / 100.0;
    }

    private static double unpaid(JsonObject invoice) {
        return Math.max(0, num(invoice, "issuedAmount") - num(invoice, "paid"));
    }

    /** The newest invoice of services (invoices are listed newest first). */
    private static JsonObject current(JsonObject account) {
        for (JsonElement e : account.getAsJsonArray("invoices")) {
            if ("Servicii abonamente".equals(str(e.getAsJsonObject(), "invoiceTypeDescription"))) return e.getAsJsonObject();
        }
        return account.getAsJsonArray("invoices").get(0).getAsJsonObject();
    }

    private static JsonObject invoice(JsonObject account, String reference) {
        for (JsonElement e : account.getAsJsonArray("invoices")) {
            if (reference.equals(str(e.getAsJsonObject(), "reference"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonArray accounts() {
        return section("billing").getAsJsonArray("accounts");
    }

    /** The account of a number or customer number. */
    private static JsonObject account(String key) {
        if (key == null) return null;
        for (JsonElement e : accounts()) {
            JsonObject a = e.getAsJsonObject();
            if (key.equals(str(a, "msisdn")) || key.equalsIgnoreCase(str(a, "customerNumber"))) return a;
        }
        return null;
    }

    /** The caller's own account of this number, or null. */
    private static JsonObject own(OperatorServer.Call call, String msisdn) {
        JsonObject account = account(msisdn);
        return call.user() != null && account != null && owner(call, account) ? account : null;
    }

    private static boolean owner(OperatorServer.Call call, JsonObject account) {
        return str(call.user(), "username").equalsIgnoreCase(str(account, "owner"));
    }

    private static JsonArray cards(JsonObject user) {
        JsonObject all = section("billing").getAsJsonObject("cards");
        String name = str(user, "username");
        if (!all.has(name)) all.add(name, new JsonArray());
        return all.getAsJsonArray(name);
    }

    /** The card payments of the run (billing and recharge), with the acquirer's answers. */
    static JsonObject payments() {
        JsonObject billing = section("billing");
        if (!billing.has("payments")) billing.add("payments", new JsonObject());
        return billing.getAsJsonObject("payments");
    }

    private static Reply data(String key, String value) {
        JsonObject data = new JsonObject();
        data.addProperty(key, value);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        return Reply.ok(reply);
    }

    /** The app's error body: the screens read its errorCode. */
    private static Reply error(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", String.valueOf(status));
        o.addProperty("errorCode", code);
        o.addProperty("message", message);
        return Reply.json(status, o);
    }

    private static Reply notFound() {
        return Reply.error(404, "not_found", "No such customer or invoice");
    }

    /** A PDF file of one line (the viewer is outside the app). */
    private static byte[] pdf(String text) {
        return ("%PDF-1.4\n% " + text + "\n%%EOF\n").getBytes(StandardCharsets.UTF_8);
    }


    private static double num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : 0;
    }
}
