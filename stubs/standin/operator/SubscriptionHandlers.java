package standin.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpsExchange;

import java.time.Instant;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;
import static standin.operator.OperatorServer.section;

/**
 * The operator stand-in's subscription, notification and promotion calls (see OperatorServer); the state is the data
 * file's "subscription" section; each number's subscription (core's msisdnResource) is this section's. Options (legacy SubscriptionsManager): the subscriber's active options and the
 * catalogue less those; PUT activates, DELETE deactivates, refused with 422 (the app's label pair) when a change is
 * pending, the price is above the number's spending limit or the option can't be deactivated. Migration (legacy
 * MigrationManager): contract details, offers (the catalogue less the current plan) and pending changes per number;
 * the offer's redeem URL records a pending change. OPNS notification items per SSO id, with their read flags.
 * Campaign service: the ads of the asked layouts, less those the install (uuid) postponed; this one call answers
 * the inbox and the home banners alike, from this section's "ads" and the "account" section's "ads" if it has any.
 */
final class SubscriptionHandlers {

    static void register() {
        // Core's msisdnResource answers each number's "subscription": this section's, hung on the users' numbers.
        for (JsonElement u : OperatorServer.data.getAsJsonArray("users")) {
            for (JsonObject number : numbers(u.getAsJsonObject())) {
                JsonElement subscription = data().getAsJsonObject("subscriptions").get(str(number, "subscriberId"));
                if (subscription != null) number.add("subscription", subscription);
            }
        }
        route("GET", "/myaccount/api/v3/([\\w-]+)/options", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonObject subscriber = number(call.user(), "subscriberId", call.group(1));
            if (subscriber == null) return Reply.error(404, "not_found", "No such subscriber");
            JsonArray active = activeOptions(subscriber);
            JsonArray available = new JsonArray();
            for (JsonElement o : data().getAsJsonArray("catalog")) {
                if (find(active, "vantiveId", str(o, "vantiveId")) == null) available.add(o);
            }
            return Reply.ok(available);
        });
        route("PUT", "/myaccount/api/v3/([\\w-]+)/options/([\\w-]+)", SubscriptionHandlers::changeOption);
        route("DELETE", "/myaccount/api/v3/([\\w-]+)/options/([\\w-]+)", SubscriptionHandlers::changeOption);

        route("GET", "/myaccount/api/v3/migration/contracts/(\\w+)", call -> {
            if (call.user() == null) return Reply.unauthorized();
            if (number(call.user(), "msisdn", call.group(1)) == null) return Reply.error(404, "not_found", "No such number");
            JsonElement contract = data().getAsJsonObject("contracts").get(call.group(1));
            return contract == null ? Reply.error(404, "not_found", "No contract for this number") : Reply.ok(contract);
        });
        route("GET", "/myaccount/api/v3/migration/offers", call -> {
            if (call.user() == null) return Reply.unauthorized();
            String msisdn = call.query.get("msisdn");
            JsonObject subscriber = number(call.user(), "msisdn", msisdn);
            if (subscriber == null) return Reply.error(404, "not_found", "No such number");
            String current = str(subscriber.getAsJsonObject("subscription"), "subscriptionName");
            JsonArray items = new JsonArray();
            for (JsonElement e : data().getAsJsonArray("offers")) {
                JsonObject offer = e.getAsJsonObject().deepCopy();
                if (offer.get("name").getAsString().equals(current)) continue;
                offer.addProperty("targetMsisdn", msisdn);
                offer.addProperty("redeemUrl", (call.exchange instanceof HttpsExchange ? "https://" : "http://")
                        + call.header("Host") + "/myaccount/api/v3/migration/offers/" + str(offer, "packageCode") + "/redeem");
                items.add(offer);
            }
            return Reply.ok(list(items, call.path));
        });
        route("GET", "/myaccount/api/v3/migration/pending-changes", call -> {
            if (call.user() == null) return Reply.unauthorized();
            if (number(call.user(), "msisdn", call.query.get("msisdn")) == null) return Reply.error(404, "not_found", "No such number");
            return Reply.ok(list(pending(call.query.get("msisdn")), call.path));
        });
        route("POST", "/myaccount/api/v3/migration/offers/(\\w+)/redeem", call -> {
            if (call.user() == null) return Reply.unauthorized();
            JsonObject body = call.json();
            String msisdn = str(body, "msisdn");
            JsonObject offer = find(data().getAsJsonArray("offers"), "packageCode", call.group(1));
            if (offer == null || number(call.user(), "msisdn", msisdn) == null) return Reply.error(404, "not_found", "No such offer or number");
            if (!offer.getAsJsonArray("availableAgreementTerms").contains(body.get("agreementTerm"))) {
                return Reply.error(400, "invalidAgreementTerm", "The offer has no such agreement term");
            }
            JsonArray pending = pending(msisdn);
            if (pending.size() > 0) return Reply.error(409, "changeInProcess", "A change is already pending for this number");
            JsonObject change = new JsonObject();
            String id = "chg-" + System.currentTimeMillis();
            change.addProperty("id", id);
            change.addProperty("status", "PENDING");
            change.addProperty("type", "MIGRATION to " + str(offer, "name") + ", " + str(body, "agreementTerm") + " months");
            JsonObject properties = new JsonObject();
            properties.addProperty("changeId", id);
            properties.addProperty("msisdn", msisdn);
            change.add("properties", properties);
            pending.add(change);
            log("migration of " + msisdn + " to " + str(offer, "name") + " requested");
            return Reply.ok(new JsonObject());
        });

        route("GET", "/notificationHub/v2/pn/users/(\\w+)/notifications/items/?", call -> {
            JsonArray items = notifications(call);
            if (items == null) return Reply.unauthorized();
            JsonObject reply = new JsonObject();
            reply.add("userItems", items);
            return Reply.ok(reply);
        });
        route("GET", "/notificationHub/v2/pn/users/(\\w+)/notifications/items/unread", call -> {
            JsonArray items = notifications(call);
            if (items == null) return Reply.unauthorized();
            int unread = 0;
            for (JsonElement e : items) if (!e.getAsJsonObject().get("read").getAsBoolean()) unread++;
            JsonObject reply = new JsonObject();
            reply.addProperty("newItems", unread);
            reply.addProperty("totalItems", items.size());
            return Reply.ok(reply);
        });
        route("GET", "/notificationHub/v2/pn/users/(\\w+)/notifications/items/(\\d+)", call -> {
            JsonArray items = notifications(call);
            if (items == null) return Reply.unauthorized();
            JsonObject item = find(items, "id", call.group(2));
            return item == null ? Reply.error(404, "not_found", "No such notification") : Reply.ok(item);
        });
        route("PUT", "/notificationHub/v2/pn/users/(\\w+)/notifications/items/(\\d+)", call -> {
            JsonArray items = notifications(call);
            if (items == null) return Reply.unauthorized();
            JsonObject item = find(items, "id", call.group(2));
            if (item == null) return Reply.error(404, "not_found", "No such notification");
            String markAs = str(call.json(), "markAs");
            if (!"read".equals(markAs) && !"unread".equals(markAs)) return Reply.error(400, "invalid_request", "markAs is read or unread");
            item.addProperty("read", markAs.equals("read"));
            return Reply.ok(new JsonObject());
        });

        route("GET", "/campaign-service/v1/ads(/status)?", call -> {
            String asked = call.query.getOrDefault("layouts", call.query.getOrDefault("layout", ""));
            Set<String> layouts = new HashSet<>(Arrays.asList(asked.toUpperCase().split(",")));
            JsonArray postponed = postponed(call.query.get("uuid"));
            JsonArray ads = new JsonArray();
            JsonObject account = OperatorServer.data.getAsJsonObject("account");
            for (JsonArray source : new JsonArray[]{data().getAsJsonArray("ads"), account == null ? null : account.getAsJsonArray("ads")}) {
                if (source == null) continue;
                for (JsonElement ad : source) {
                    if (layouts.contains(str(ad, "layout")) && !postponed.contains(ad.getAsJsonObject().get("id"))) ads.add(ad);
                }
            }
            return Reply.ok(ads);
        });
        route("PUT", "/campaign-service/v1/ads/(\\d+)/(postpone|action)", call -> {
            String uuid = str(call.json(), "uuid");
            if (uuid == null) return Reply.error(400, "invalid_request", "No uuid");
            if (call.group(2).equals("postpone")) postponed(uuid).add(Integer.parseInt(call.group(1)));
            log("ad " + call.group(1) + " " + call.group(2) + " by " + uuid);
            return Reply.ok("");
        });
    }

    /** PUT activates a catalogue option for the subscriber, DELETE deactivates an active one. */
    private static Reply changeOption(OperatorServer.Call call) {
        if (call.user() == null) return Reply.unauthorized();
        JsonObject subscriber = number(call.user(), "subscriberId", call.group(1));
        if (subscriber == null || !subscriber.has("subscription")) return Reply.error(404, "not_found", "No such subscriber");
        String optionId = call.group(2);
        JsonArray active = activeOptions(subscriber);
        boolean activate = call.method.equals("PUT");
        JsonObject option = find(activate ? data().getAsJsonArray("catalog") : active, "vantiveId", optionId);
        if (option == null || (activate && find(active, "vantiveId", optionId) != null)) {
            return Reply.error(404, "not_found", activate ? "No such option to activate" : "The option is not active");
        }
        String msisdn = str(subscriber, "msisdn");
        if (pending(msisdn).size() > 0) return refused("changeInProcess");
        JsonElement limit = data().getAsJsonObject("spendingLimits").get(call.group(1));
        if (activate && limit != null && option.get("optionAmountEurWithVat").getAsDouble() > limit.getAsDouble()) {
            return refused("notEnoughCredit");
        }
        if (!activate && !option.get("canBeDeactivated").getAsBoolean()) return refused("notAllowed");
        if (activate) {
            JsonObject added = option.deepCopy();
            added.addProperty("status", "ACTIVE");
            active.add(added);
        } else {
            for (Iterator<JsonElement> it = active.iterator(); it.hasNext(); ) {
                if (optionId.equals(str(it.next(), "vantiveId"))) it.remove();
            }
        }
        log("option " + optionId + (activate ? " activated" : " deactivated") + " for " + msisdn);
        JsonObject operation = new JsonObject();
        operation.addProperty("changeId", "op-" + System.currentTimeMillis());
        operation.addProperty("createdAt", Instant.now().toString());
        operation.addProperty("status", "IN_PROGRESS");
        operation.addProperty("type", activate ? "ACTIVATE" : "DEACTIVATE");
        operation.addProperty("msisdn", msisdn);
        operation.addProperty("optionID", optionId);
        return Reply.ok(operation);
    }

    /** A refusal in the form the app reads: a label pair of the status and the reason. */
    private static Reply refused(String reason) {
        JsonObject body = new JsonObject();
        body.addProperty("firstLabel", "422");
        body.addProperty("secondLabel", reason);
        return Reply.json(422, body);
    }

    private static JsonObject data() {
        return section("subscription");
    }

    /** The user's number (of any profile) whose key has this value, or null. */
    private static JsonObject number(JsonObject user, String key, String value) {
        for (JsonObject number : numbers(user)) {
            if (value != null && value.equals(str(number, key))) return number;
        }
        return null;
    }

    private static java.util.List<JsonObject> numbers(JsonObject user) {
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        if (!user.has("profiles")) return all;
        for (JsonElement p : user.getAsJsonArray("profiles")) {
            for (JsonElement n : p.getAsJsonObject().getAsJsonArray("numbers")) all.add(n.getAsJsonObject());
        }
        return all;
    }

    private static JsonArray activeOptions(JsonObject subscriber) {
        JsonObject subscription = subscriber.getAsJsonObject("subscription");
        if (!subscription.has("activeOptions")) subscription.add("activeOptions", new JsonArray());
        return subscription.getAsJsonArray("activeOptions");
    }

    private static JsonArray pending(String msisdn) {
        JsonObject all = data().getAsJsonObject("pendingChanges");
        if (msisdn == null) return new JsonArray();
        if (!all.has(msisdn)) all.add(msisdn, new JsonArray());
        return all.getAsJsonArray(msisdn);
    }

    private static JsonArray postponed(String uuid) {
        JsonObject all = data().getAsJsonObject("postponedAds");
        if (uuid == null) return new JsonArray();
        if (!all.has(uuid)) all.add(uuid, new JsonArray());
        return all.getAsJsonArray(uuid);
    }

    /** The SSO id's notification items, or null when the OPNS token (sent without "Bearer") isn't that user's. */
    private static JsonArray notifications(OperatorServer.Call call) {
        String token = call.header("Authorization");
        JsonObject user = token == null ? null : Tokens.userOfAccessToken(token.replaceFirst("^Bearer ", "").trim());
        if (user == null || !call.group(1).equals(user.get("ssoId").getAsString())) return null;
        JsonObject all = data().getAsJsonObject("notifications");
        if (!all.has(call.group(1))) all.add(call.group(1), new JsonArray());
        return all.getAsJsonArray(call.group(1));
    }

    private static JsonObject list(JsonArray items, String uri) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("uri", uri);
        return o;
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        if (array == null || value == null) return null;
        for (JsonElement e : array) {
            if (value.equals(str(e, key))) return e.getAsJsonObject();
        }
        return null;
    }

}
