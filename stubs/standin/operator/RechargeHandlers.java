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
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;
import static standin.operator.OperatorServer.section;

/**
 * The operator stand-in's prepaid recharge calls (/myaccount/api/v3/recharge/...) and the address lookups
 * (/myaccount/api/v4/...). Its state is the data file's "recharge" section: "credit" (euro credit of each prepaid
 * number; a number there is prepaid), "exchangeRate" and "vat", "limits" (euro bounds of a credit recharge),
 * "options", "vouchers" (unused codes and their euro value), "history" and "scheduled" (per user name), "addresses"
 * (receipt data per user name), "addressesShown" (how many of each kind the receipt screen lists) and the address
 * catalogue ("counties", "localities", "streets", "streetNumbers").
 * The user's own numbers come from the users' profiles (PREPAY or POSTPAY). A recharge charged to an invoice adds to
 * the credit and the history at once; one paid by card goes to the card acquirer's page (BillingHandlers'
 * /acquirer/pay, which declines it) and is recorded as failed. An SMS code that it "sends" is printed in the log.
 */
final class RechargeHandlers {

    private static final String API = "/myaccount/api/v3/recharge";
    private static final DateTimeFormatter DAY_TIME = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm");
    private static final Random RANDOM = new Random();
    /** SMS codes sent, per number, and the tokens given for a confirmed code. */
    private static final Map<String, String> OTP = new HashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    /** Status of each recharge request and recurrence asked in the run: true done, false failed. */
    private static final Map<String, Boolean> REQUESTS = new HashMap<>();
    /** Card payments waiting for the acquirer: transaction id to history entry. */
    private static final Map<String, JsonObject> CARD = new HashMap<>();

    static void register() {
        route("GET", API + "/validateMsisdn/(\\w+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonObject reply = new JsonObject();
            reply.addProperty("isPrepay", credit().has(call.group(1)));
            reply.addProperty("rechargeInProgress", false);
            return Reply.ok(reply);
        });
        route("GET", API + "/latestSuccessfulRecharges", call -> {
            if (call.user() == null) return Reply.unauthorized();
            int size = Integer.parseInt(call.query.getOrDefault("size", "5"));
            settle();
            JsonArray list = new JsonArray();
            for (JsonElement e : history(call.user())) {
                if (list.size() < size && "SUCCESS".equals(str(e.getAsJsonObject(), "status"))) list.add(e);
            }
            return Reply.ok(list);
        });
        route("GET", API + "/search", call -> {
            if (call.user() == null) return Reply.unauthorized();
            String types = call.query.getOrDefault("rechargeFlowType", "OPTION,CREDIT");
            int size = Integer.parseInt(call.query.getOrDefault("pageSize", "50"));
            int page = Integer.parseInt(call.query.getOrDefault("pageNumber", "0"));
            settle();
            JsonArray all = new JsonArray();
            for (JsonElement e : history(call.user())) {
                if (("," + types + ",").contains("," + str(e.getAsJsonObject(), "type") + ",")) all.add(e);
            }
            JsonArray slice = new JsonArray();
            for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) slice.add(all.get(i));
            JsonObject reply = new JsonObject();
            reply.add("response", slice);
            reply.addProperty("pageSize", size);
            reply.addProperty("currentPage", page);
            reply.add("nextPageUrl", JsonNull.INSTANCE);
            return Reply.ok(reply);
        });
        route("GET", API + "/options", call ->
                call.user() == null ? Reply.unauthorized() : Reply.ok(section("recharge").get("options")));
        route("GET", API + "/rechargeLimits", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonObject limits = section("recharge").getAsJsonObject("limits");
            JsonObject transfer = new JsonObject();
            transfer.add("min", limits.get("min"));
            transfer.add("max", limits.get("max"));
            transfer.addProperty("exchangeRate", rate());
            transfer.addProperty("vat", vat());
            transfer.add("creditLimitInformation", limits.get("periods"));
            String euro = call.query.get("creditAmountEuro");
            if (euro != null) {
                int amount = Integer.parseInt(euro);
                if (amount < limits.get("min").getAsInt() || amount > limits.get("max").getAsInt()) {
                    return Reply.error(400, "SVC01", "SVC01 The amount is outside the allowed range");
                }
                JsonObject current = new JsonObject();
                current.addProperty("creditAmountEuro", amount);
                current.addProperty("creditAmountRON", ron(amount));
                for (JsonElement p : limits.getAsJsonArray("periods")) {
                    JsonObject period = p.getAsJsonObject();
                    if (amount >= period.get("min").getAsInt() && amount <= period.get("max").getAsInt()) {
                        current.add("creditInfoActivePeriod", period.get("activePeriod"));
                        current.add("creditInfoGracePeriod", period.get("gracePeriod"));
                    }
                }
                transfer.add("currentCreditLimitInformation", current);
            }
            JsonObject hours = new JsonObject();
            hours.addProperty("intervalStart", "00:00");
            hours.addProperty("intervalEnd", "23:59");
            JsonObject reply = new JsonObject();
            reply.add("transferCredit", transfer);
            reply.add("recurrentRecharges", hours);
            reply.addProperty("currentDate", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm")));
            return Reply.ok(reply);
        });
        route("GET", API + "/eligibleMsisdns", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject reply = new JsonObject();
            String dest = call.query.getOrDefault("msisdnDest", "");
            if ("TRANSFER".equals(call.query.get("type"))) {
                JsonArray sources = new JsonArray();
                for (String n : numbers(user, "PREPAY")) {
                    if (n.equals(dest) || !credit().has(n)) continue;
                    JsonObject info = new JsonObject();
                    info.addProperty("msisdn", n);
                    info.addProperty("creditValue", credit().get(n).getAsDouble());
                    sources.add(info);
                }
                reply.add("msisdnCreditInfos", sources);
            } else {
                JsonArray profiles = new JsonArray();
                for (JsonElement p : profiles(user)) {
                    JsonObject profile = p.getAsJsonObject();
                    if (!"POSTPAY".equals(str(profile, "customerType"))) continue;
                    JsonObject info = new JsonObject();
                    info.add("customerName", profile.get("name"));
                    info.add("customerNumber", profile.get("ocn"));
                    info.addProperty("customerBillDay", "15");
                    JsonArray msisdns = new JsonArray();
                    for (JsonElement n : profile.getAsJsonArray("numbers")) {
                        JsonObject entry = new JsonObject();
                        entry.add("msisdn", n.getAsJsonObject().get("msisdn"));
                        entry.addProperty("checkOtp", otpNumbers().contains(n.getAsJsonObject().get("msisdn")));
                        msisdns.add(entry);
                    }
                    info.add("msisdns", msisdns);
                    profiles.add(info);
                }
                reply.add("profileEligibilityInfos", profiles);
            }
            return Reply.ok(reply);
        });
        route("GET", API + "/paymentMethod/(\\w*)", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject cards = section("billing").getAsJsonObject("cards");
            String name = str(user, "username");
            return Reply.ok(cards != null && cards.has(name) ? cards.get(name) : new JsonArray());
        });
        route("GET", API + "/sms/otp/(\\w+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            String code = String.valueOf(1000 + RANDOM.nextInt(9000));
            OTP.put(call.group(1), code);
            log("SMS to " + call.group(1) + ": recharge confirmation code " + code);
            JsonObject reply = new JsonObject();
            reply.addProperty("smsSent", true);
            return Reply.ok(reply);
        });
        route("POST", API + "/otp/(\\w+)/(\\w+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            boolean valid = call.group(2).equals(OTP.get(call.group(1)));
            JsonObject reply = new JsonObject();
            reply.addProperty("otp", valid);
            if (valid) {
                String token = "T" + System.nanoTime();
                TOKENS.put(token, call.group(1));
                OTP.remove(call.group(1));
                reply.addProperty("token", token);
            }
            return Reply.ok(reply);
        });
        route("POST", API + "/recharge", RechargeHandlers::recharge);
        route("POST", API + "/codeRecharge", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject body = call.json();
            String code = str(body, "rechargeCode");
            String dest = str(body, "destinationMsisdn");
            JsonObject vouchers = section("recharge").getAsJsonObject("vouchers");
            if (code == null || !vouchers.has(code) || dest == null || !credit().has(dest)) {
                return Reply.error(400, "invalid_code", "The code is not valid or was used");
            }
            double euro = vouchers.remove(code).getAsDouble();
            addCredit(dest, euro);
            JsonObject entry = entry(user, "CODE", dest, dest, euro);
            entry.addProperty("code", code);
            entry.addProperty("creditName", String.valueOf((int) euro));
            JsonObject key = new JsonObject();
            key.addProperty("key", done(entry));
            JsonObject reply = new JsonObject();
            reply.add("data", key);
            return Reply.ok(reply);
        });
        route("POST", API + "/transferCredit", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject body = call.json();
            String src = str(body, "msisdnSrc");
            String dest = str(body, "msisdnDest");
            int euro = body.has("amountEUR") ? body.get("amountEUR").getAsInt() : 0;
            if (src == null || !numbers(user, "PREPAY").contains(src) || dest == null || !credit().has(dest)
                    || src.equals(dest) || euro <= 0 || credit().get(src).getAsDouble() < euro) {
                return Reply.error(400, "invalid_transfer", "The credit can't be transferred");
            }
            addCredit(src, -euro);
            addCredit(dest, euro);
            JsonObject entry = entry(user, "TRANSFER", src, dest, euro);
            entry.addProperty("creditName", String.valueOf(euro));
            JsonObject reply = new JsonObject();
            reply.addProperty("key", done(entry));
            return Reply.ok(reply);
        });
        route("GET", API + "/recharge/([\\w-]+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            Boolean done = REQUESTS.get(call.group(1));
            if (done == null) return Reply.error(404, "not_found", "No such recharge request");
            JsonObject data = new JsonObject();
            data.addProperty("success", done);
            JsonArray statuses = new JsonArray();
            statuses.add(done ? "SUCCESS" : "FAILURE");
            data.add("statusList", statuses);
            JsonObject reply = new JsonObject();
            reply.addProperty("arrived", true);
            reply.add("data", data);
            return Reply.ok(reply);
        });
        route("GET", API + "/transaction/([\\w-]+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            if (!CARD.containsKey(call.group(1))) return Reply.error(404, "not_found", "No such transaction");
            settle();
            JsonObject reply = new JsonObject();
            reply.add("status", BillingHandlers.payments().getAsJsonObject(call.group(1)).get("status"));
            return Reply.ok(reply);
        });
        route("GET", API + "/scheduledRecharges", call ->
                call.user() == null ? Reply.unauthorized() : Reply.ok(userList("scheduled", call.user())));
        route("DELETE", API + "/scheduledRecharges/([\\w-]+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonArray list = userList("scheduled", call.user());
            for (int i = 0; i < list.size(); i++) {
                if (call.group(1).equals(str(list.get(i).getAsJsonObject(), "id"))) {
                    list.remove(i);
                    log("scheduled recharge " + call.group(1) + " cancelled");
                    return Reply.json(204, "");
                }
            }
            return Reply.error(404, "not_found", "No such scheduled recharge");
        });
        route("GET", API + "/addresses", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject own = addresses(user);
            JsonObject reply = own.deepCopy();
            reply.add("count", section("recharge").get("addressesShown"));
            reply.add("companyCount", section("recharge").get("addressesShown"));
            return Reply.ok(reply);
        });

        route("GET", "/myaccount/api/v4/counties", call -> Reply.ok(section("recharge").get("counties")));
        route("GET", "/myaccount/api/v4/localities/details/(\\w+)", call -> {
            for (Map.Entry<String, JsonElement> county : section("recharge").getAsJsonObject("localities").entrySet()) {
                for (JsonElement l : county.getValue().getAsJsonArray()) {
                    if (!call.group(1).equals(str(l.getAsJsonObject(), "siruta"))) continue;
                    return Reply.ok(l);
                }
            }
            return Reply.error(404, "not_found", "No such locality");
        });
        route("GET", "/myaccount/api/v4/localities/(\\w+)", call -> Reply.ok(catalogue("localities", call.group(1))));
        route("GET", "/myaccount/api/v4/streets/(\\w+)", call -> Reply.ok(catalogue("streets", call.group(1))));
        route("GET", "/myaccount/api/v4/streetNo/(.+)", call -> {
            // county/locality/street gives the street numbers, one more part the blocks, two more the staircases
            String[] parts = call.group(1).split("/");
            JsonArray numbers = catalogue("streetNumbers", parts.length > 2 ? parts[2] : "");
            if (parts.length == 3) return Reply.ok(numbers);
            JsonArray values = new JsonArray();
            if (parts.length == 4 && numbers.contains(new com.google.gson.JsonPrimitive(parts[3]))) {
                for (String b : new String[]{"A", "B"}) values.add(parts[3] + b);
            } else if (parts.length == 5) {
                for (String s : new String[]{"1", "2"}) values.add(s);
            }
            return Reply.ok(values);
        });
    }

    /** POST recharge: credit or an option for a prepaid number, now and/or monthly, charged to an invoice or a card. */
    private static Reply recharge(OperatorServer.Call call) {
        JsonObject user = call.user();
        if (user == null) return Reply.unauthorized();
        JsonObject body = call.json();
        String dest = str(body, "msisdnDestination");
        JsonObject payment = body.has("payment") && body.get("payment").isJsonObject() ? body.getAsJsonObject("payment") : new JsonObject();
        boolean invoice = "INVOICE".equals(str(payment, "type"));
        String payer = str(payment, "chargeDestination");
        JsonObject option = null;
        if (body.has("optionId") && !body.get("optionId").isJsonNull()) {
            for (JsonElement o : section("recharge").getAsJsonArray("options")) {
                if (o.getAsJsonObject().get("id").getAsString().equals(body.get("optionId").getAsString())) option = o.getAsJsonObject();
            }
        }
        int euro = option != null ? option.get("amountInEuro").getAsInt()
                : body.has("amountInEuro") && !body.get("amountInEuro").isJsonNull() ? body.get("amountInEuro").getAsInt() : 0;
        JsonObject limits = section("recharge").getAsJsonObject("limits");
        if (dest == null || !credit().has(dest)) return Reply.error(400, "invalid_number", "The number is not prepaid");
        if (option == null && (euro < limits.get("min").getAsInt() || euro > limits.get("max").getAsInt())) {
            return Reply.error(400, "SVC01", "SVC01 The amount is outside the allowed range");
        }
        if (invoice) {
            if (payer == null || !numbers(user, "POSTPAY").contains(payer)) {
                return Reply.error(400, "invalid_payer", "The number can't pay by invoice");
            }
            if (otpNumbers().contains(new com.google.gson.JsonPrimitive(payer))
                    && !payer.equals(TOKENS.remove(String.valueOf(str(body, "otpToken"))))) {
                return Reply.error(400, "invalid_otp", "The SMS code was not confirmed");
            }
        }
        saveReceiptData(user, body);

        JsonObject reply = new JsonObject();
        boolean now = !invoice || !body.has("rechargeNow") || body.get("rechargeNow").isJsonNull() || body.get("rechargeNow").getAsBoolean();
        Integer day = body.has("scheduleRechargeOnDate") && !body.get("scheduleRechargeOnDate").isJsonNull()
                ? body.get("scheduleRechargeOnDate").getAsInt() : null;
        JsonObject entry = entry(user, option != null ? "OPTION" : "CREDIT", invoice ? payer : dest, dest, euro);
        if (option != null) {
            entry.add("optionId", option.get("id"));
            entry.add("optionName", option.get("name"));
            entry.add("optionCategory", option.get("category"));
            entry.addProperty("ronAmount", String.valueOf(option.get("amountInLeiWithVat").getAsDouble()));
        } else {
            entry.addProperty("creditName", String.valueOf(euro));
        }
        if (invoice) entry.addProperty("billedMsisdn", payer);
        if (!invoice) {
            // the card acquirer's page (the billing area's stand-in) takes the payment and sends the user back
            String tx = "R" + System.currentTimeMillis() % 100000000;
            entry.addProperty("paymentByCard", true);
            entry.addProperty("status", "IN_PROCESS");
            prepend(entry);
            CARD.put(tx, entry);
            JsonObject pending = new JsonObject();
            pending.addProperty("msisdn", dest);
            pending.addProperty("amount", ron(euro));
            pending.addProperty("returnUrl", str(payment, "returnUrl"));
            pending.addProperty("status", "INITIATED");
            BillingHandlers.payments().add(tx, pending);
            String back = str(payment, "returnUrl") == null ? "" : "&returnUrl=" + URLEncoder.encode(str(payment, "returnUrl"), StandardCharsets.UTF_8);
            JsonObject manual = new JsonObject();
            manual.addProperty("paymentUrl", (call.exchange instanceof HttpsExchange ? "https://" : "http://")
                    + call.header("Host") + "/acquirer/pay?tx=" + tx + back);
            JsonObject paid = new JsonObject();
            paid.addProperty("merchantTransactionId", tx);
            manual.add("payment", paid);
            reply.add("manualPaymentResponse", manual);
            log("recharge of " + dest + " (" + euro + " euro) waits for card payment " + tx);
            return Reply.ok(reply);
        }
        if (now) {
            if (option == null) addCredit(dest, euro);
            else log("option " + str(option, "name") + " activated on " + dest);
            reply.addProperty("rechargeRequestId", done(entry));
        }
        if (day != null) {
            JsonObject scheduled = entry.deepCopy();
            String id = "S" + System.nanoTime() % 100000000;
            scheduled.addProperty("id", id);
            LocalDate next = LocalDate.now().withDayOfMonth(Math.min(day, 28));
            if (!next.isAfter(LocalDate.now())) next = next.plusMonths(1);
            scheduled.addProperty("rechargeDate", next.getYear() + "-" + next.getMonthValue() + "-" + String.format("%02d", next.getDayOfMonth()));
            scheduled.addProperty("type", "RECURRENT");
            scheduled.addProperty("status", "SUCCESS");
            scheduled.addProperty("euroAmount", String.valueOf(euro));
            userList("scheduled", user).add(scheduled);
            REQUESTS.put(id, true);
            reply.addProperty("recurrentRechargeRequestId", id);
            log("monthly recharge " + id + " of " + dest + " on day " + day);
        }
        return Reply.ok(reply);
    }

    /** Receipt data sent with a recharge: the person or company and a new address join the user's list. */
    private static void saveReceiptData(JsonObject user, JsonObject body) {
        if (!body.has("addressData") || !body.get("addressData").isJsonObject()) return;
        JsonObject data = body.getAsJsonObject("addressData");
        JsonObject own = addresses(user);
        if (data.has("rechargeUserInfo") && data.get("rechargeUserInfo").isJsonObject()) {
            JsonObject info = own.getAsJsonObject("rechargeUserInfo");
            for (Map.Entry<String, JsonElement> e : data.getAsJsonObject("rechargeUserInfo").entrySet()) {
                if (!e.getValue().isJsonNull()) info.add(e.getKey(), e.getValue());
            }
        }
        if (!data.has("orangeSSOAddress") || !data.get("orangeSSOAddress").isJsonObject()) return;
        JsonObject address = data.getAsJsonObject("orangeSSOAddress");
        boolean company = data.has("rechargeUserInfo") && data.get("rechargeUserInfo").isJsonObject()
                && str(data.getAsJsonObject("rechargeUserInfo"), "fiscalCode") != null;
        JsonArray list = own.getAsJsonArray(company ? "companyAddressList" : "addressList");
        for (JsonElement a : own.getAsJsonArray("addressList")) a.getAsJsonObject().addProperty("selected", false);
        for (JsonElement a : own.getAsJsonArray("companyAddressList")) a.getAsJsonObject().addProperty("selected", false);
        for (JsonElement a : list) {
            if (address.has("id") && !address.get("id").isJsonNull() && address.get("id").equals(a.getAsJsonObject().get("id"))) {
                a.getAsJsonObject().addProperty("selected", true);
                return;
            }
        }
        JsonObject saved = address.deepCopy();
        saved.addProperty("id", 100 + list.size() + own.getAsJsonArray(company ? "addressList" : "companyAddressList").size());
        saved.addProperty("selected", true);
        if (company) {
            JsonObject info = data.getAsJsonObject("rechargeUserInfo");
            saved.add("name", info.get("companyName"));
            saved.add("cif", info.get("fiscalCode"));
        }
        list.add(saved);
        log("receipt address saved for " + str(user, "username") + ": " + data.get("rechargeUserInfo") + " " + saved);
    }

    /** Card recharges whose payment the acquirer answered: paid ones are done, declined ones failed. */
    private static void settle() {
        for (Map.Entry<String, JsonObject> card : CARD.entrySet()) {
            JsonObject entry = card.getValue();
            if (!"IN_PROCESS".equals(str(entry, "status"))) continue;
            String paid = str(BillingHandlers.payments().getAsJsonObject(card.getKey()), "status");
            if ("ERROR".equals(paid)) {
                entry.addProperty("status", "FAILURE");
                entry.addProperty("reason", "Card payment declined");
                REQUESTS.put(str(entry, "id"), false);
            } else if ("CAPTURED".equals(paid)) {
                if (str(entry, "optionId") == null) addCredit(str(entry, "msisdnDestination"), entry.get("euroAmount").getAsDouble());
                done(entry);
            }
        }
    }

    /** A new history entry of the user, first in the list once done. */
    private static JsonObject entry(JsonObject user, String type, String src, String dest, double euro) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", String.valueOf(System.nanoTime() % 1000000000L));
        entry.addProperty("date", LocalDateTime.now().format(DAY_TIME));
        entry.addProperty("rechargeDate", LocalDateTime.now().format(DAY_TIME));
        entry.addProperty("msisdnSource", src);
        entry.addProperty("msisdnDestination", dest);
        entry.addProperty("type", type);
        entry.addProperty("euroAmount", (int) euro);
        entry.addProperty("ronAmount", String.valueOf(ron(euro)));
        entry.addProperty("paymentByCard", false);
        entry.addProperty("user", str(user, "username"));
        return entry;
    }

    /** Records a done recharge: the entry goes first in the user's history; its id is the request's status key. */
    private static String done(JsonObject entry) {
        entry.addProperty("status", "SUCCESS");
        prepend(entry);
        REQUESTS.put(str(entry, "id"), true);
        log(str(entry, "type") + " recharge " + str(entry, "id") + ": " + str(entry, "msisdnDestination") + " credit now "
                + credit().get(str(entry, "msisdnDestination")));
        return str(entry, "id");
    }

    private static void prepend(JsonObject entry) {
        JsonArray updated = new JsonArray();
        updated.add(entry);
        for (JsonElement e : userList("history", Tokens.user(str(entry, "user")))) if (e != entry) updated.add(e);
        section("recharge").getAsJsonObject("history").add(str(entry, "user"), updated);
    }

    private static void addCredit(String msisdn, double euro) {
        credit().addProperty(msisdn, Math.round((credit().get(msisdn).getAsDouble() + euro) * 100) / 100.0);
    }

    private static double ron(double euro) {
        return Math.round(euro * rate() * (1 + vat()) * 100) / 100.0;
    }

    private static double rate() {
        return section("recharge").get("exchangeRate").getAsDouble();
    }

    private static double vat() {
        return section("recharge").get("vat").getAsDouble();
    }

    static JsonObject credit() {
        return section("recharge").getAsJsonObject("credit");
    }

    private static JsonArray otpNumbers() {
        return section("recharge").getAsJsonArray("otpNumbers");
    }

    private static JsonArray history(JsonObject user) {
        return userList("history", user);
    }

    private static JsonArray userList(String name, JsonObject user) {
        JsonObject all = section("recharge").getAsJsonObject(name);
        if (!all.has(str(user, "username"))) all.add(str(user, "username"), new JsonArray());
        return all.getAsJsonArray(str(user, "username"));
    }

    private static JsonObject addresses(JsonObject user) {
        JsonObject all = section("recharge").getAsJsonObject("addresses");
        String name = str(user, "username");
        if (!all.has(name)) {
            JsonObject own = new JsonObject();
            own.add("addressList", new JsonArray());
            own.add("companyAddressList", new JsonArray());
            JsonObject info = new JsonObject();
            info.addProperty("fullName", str(user, "firstName") + " " + str(user, "lastName"));
            own.add("rechargeUserInfo", info);
            all.add(name, own);
        }
        return all.getAsJsonObject(name);
    }

    private static JsonArray catalogue(String name, String key) {
        JsonObject all = section("recharge").getAsJsonObject(name);
        return all.has(key) ? all.getAsJsonArray(key) : new JsonArray();
    }

    private static JsonArray profiles(JsonObject user) {
        return user.has("profiles") ? user.getAsJsonArray("profiles") : new JsonArray();
    }

    /** The user's numbers of a customer type (PREPAY, POSTPAY), from the users' profiles. */
    private static java.util.List<String> numbers(JsonObject user, String type) {
        java.util.List<String> found = new java.util.ArrayList<>();
        for (JsonElement p : profiles(user)) {
            if (!type.equals(str(p.getAsJsonObject(), "customerType"))) continue;
            for (JsonElement n : p.getAsJsonObject().getAsJsonArray("numbers")) found.add(str(n.getAsJsonObject(), "msisdn"));
        }
        return found;
    }
}
