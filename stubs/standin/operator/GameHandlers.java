package standin.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;
import static standin.operator.OperatorServer.section;

/**
 * The operator stand-in's loyalty game calls (/myorange-apps/gamification/v1 and v2); its state is the data file's
 * "game" section: the campaign's levels, tutorial, rules, prize catalogue, lottery and limits, and per user (by ssoId,
 * a copy of "newPlayer" on first call) the terms answer, points, piñatas, eligible actions, numbers, lottery entry,
 * history and redeemed prizes. Breaking a piñata adds its points (or its prize), a redeemed prize costs its price, an
 * app event earns the piñatas of its action; a physical prize's SMS code is printed in the log.
 */
final class GameHandlers {

    private static final String V1 = "/myorange-apps/gamification/v1";
    private static final String V2 = "/myorange-apps/gamification/v2";
    private static final Random RANDOM = new Random(7);

    interface PlayerHandler {
        Reply handle(OperatorServer.Call call, JsonObject player) throws Exception;
    }

    static void register() {
        JsonObject game = section("game");
        on("GET", V2 + "/terms-and-conditions", (call, p) -> Reply.ok(terms(p)));
        on("POST", V2 + "/terms-and-conditions/(ACCEPT|DECLINE)", (call, p) -> {
            p.addProperty("accepted", call.group(1).equals("ACCEPT"));
            p.addProperty("actionDate", now());
            return Reply.ok(terms(p));
        });
        on("GET", V1 + "/tutorials", (call, p) -> Reply.ok(game.get("tutorial")));
        on("GET", V1 + "/campaigns/statuses", (call, p) -> Reply.ok(game.get("levels")));
        on("GET", V1 + "/rules", (call, p) -> Reply.ok(game.get("rules")));
        on("GET", V1 + "/status", (call, p) -> Reply.ok(status(p)));
        on("POST", V1 + "/pinatas/([^/]+)/break", (call, p) -> {
            JsonObject pinata = byId(p.getAsJsonArray("pinatas"), "id", call.group(1));
            if (pinata == null) return error(404, "pinataNotFound");
            p.getAsJsonArray("pinatas").remove(pinata);
            int points = pinata.has("points") ? pinata.get("points").getAsInt() : 0;
            addPoints(p, points);
            JsonObject reply = new JsonObject();
            reply.addProperty("pointsWon", points);
            reply.addProperty("actionName", str(pinata, "actionName"));
            JsonObject redeem = null;
            if (pinata.has("prizeId")) {
                JsonObject prize = byId(game.getAsJsonArray("prizes"), "id", pinata.get("prizeId").getAsString());
                redeem = newRedeem(call, p, prize);
            }
            history(p, "prizes", redeem != null ? "Ai castigat " + redeem.getAsJsonObject("prize").get("name").getAsString()
                    : "Ai castigat " + points + " puncte", "ACTION_OPEN_APP");
            reply.add("user", status(p));
            reply.add("userRedeem", redeem);
            return Reply.ok(reply);
        });
        on("GET", V1 + "/pinatas/eligible", (call, p) -> Reply.ok(p.get("actions")));
        on("GET", V1 + "/pinatas/(\\d+)/eligible-profiles", (call, p) -> {
            JsonObject action = byId(p.getAsJsonArray("actions"), "jalnetecId", call.group(1));
            if (action == null) return error(404, "pinataNotFound");
            JsonArray profiles = new JsonArray();
            for (JsonElement profile : p.getAsJsonArray("profiles")) {
                if (!action.has("ocns") || action.getAsJsonArray("ocns").contains(profile.getAsJsonObject().get("ocn"))) profiles.add(profile);
            }
            return Reply.ok(profiles);
        });
        on("GET", V1 + "/user-history/(actions|prizes)", (call, p) -> {
            List<JsonObject> items = page(p.getAsJsonObject("history").getAsJsonArray(call.group(1)), call);
            Map<String, JsonArray> groups = new LinkedHashMap<>();
            for (JsonObject item : items) {
                groups.computeIfAbsent(item.get("actionDate").getAsString().substring(0, 10), d -> new JsonArray()).add(item);
            }
            JsonArray groupList = new JsonArray();
            groups.forEach((date, history) -> {
                JsonObject group = new JsonObject();
                group.addProperty("groupDate", date);
                group.add("history", history);
                groupList.add(group);
            });
            JsonObject reply = new JsonObject();
            reply.add("items", groupList);
            return Reply.ok(reply);
        });
        on("GET", V1 + "/prizes/available", (call, p) -> {
            JsonArray groups = new JsonArray();
            for (String type : types(call)) {
                JsonArray prizes = new JsonArray();
                for (JsonElement prize : game.getAsJsonArray("prizes")) {
                    if (type.equals(str(prize.getAsJsonObject(), "type"))) prizes.add(prize);
                }
                JsonObject group = new JsonObject();
                group.addProperty("type", type);
                group.add("prizes", prizes);
                groups.add(group);
            }
            return Reply.ok(groups);
        });
        on("GET", V1 + "/redeemed-prizes/physical/limits", (call, p) -> Reply.ok(limits(game, p)));
        on("GET", V1 + "/redeemed-prizes", (call, p) -> {
            JsonArray mine = new JsonArray();
            List<String> types = types(call);
            for (JsonElement r : p.getAsJsonArray("redeemed")) {
                if (types.contains(r.getAsJsonObject().getAsJsonObject("prize").get("type").getAsString())) mine.add(r);
            }
            JsonArray reply = new JsonArray();
            page(mine, call).forEach(reply::add);
            return Reply.ok(reply);
        });
        on("POST", V1 + "/redeemed-prizes", (call, p) -> {
            JsonObject prize = byId(game.getAsJsonArray("prizes"), "id", str(call.json(), "prizeId"));
            if (prize == null) return error(404, "prizeNotFound");
            if (prize.get("count").getAsLong() == 0) return error(400, "prizeOutOfStock");
            long cost = prize.get("pointsCost").getAsLong();
            if (cost > p.get("availablePoints").getAsInt()) return error(400, "insufficientPoints");
            if ("PHYSICAL".equals(str(prize, "type"))) {
                JsonObject limits = limits(game, p);
                if (limits.get("remainingThisWeek").getAsInt() <= 0) return error(400, "limitReachedPerWeek");
                if (limits.get("remainingThisCampaign").getAsInt() <= 0) return error(400, "limitReachedPerCampaign");
            }
            p.addProperty("availablePoints", p.get("availablePoints").getAsInt() - cost);
            JsonObject redeem = newRedeem(call, p, prize);
            history(p, "prizes", "Ai ales " + prize.get("name").getAsString() + " pentru " + cost + " puncte", "PAYMENT");
            return Reply.ok(redeem);
        });
        on("GET", V1 + "/redeemed-prizes/(\\d+)/eligible-msisdns", (call, p) ->
                redeem(p, call) == null ? error(404, "notFoundUserRedeem") : Reply.ok(p.get("numbers")));
        on("POST", V1 + "/redeemed-prizes/(\\d+)/resend-code", (call, p) -> {
            JsonObject redeem = redeem(p, call);
            if (redeem == null) return error(404, "notFoundUserRedeem");
            sendCode(call, p, redeem);
            return Reply.ok(new JsonObject());
        });
        on("POST", V1 + "/redeemed-prizes/(\\d+)/confirm-code", (call, p) -> {
            JsonObject redeem = redeem(p, call);
            if (redeem == null) return error(404, "notFoundUserRedeem");
            if (!"RESERVED".equals(str(redeem, "status"))) return error(400, "userRedeemAlreadyConfirmed");
            String code = str(p.getAsJsonObject("codes"), call.group(1));
            if (code == null || !code.equals(str(call.json(), "confirmationCode"))) {
                return error(400, "confirmationCodeIncorrect");
            }
            redeem.addProperty("status", "REDEEMED");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "REDEEMED");
            return Reply.ok(reply);
        });
        on("POST", V1 + "/redeemed-prizes/validateForm", (call, p) -> {
            JsonArray errors = validateForm(call.json());
            JsonObject reply = new JsonObject();
            reply.addProperty("valid", errors.size() == 0);
            reply.add("errors", errors);
            return Reply.ok(reply);
        });
        on("POST", V1 + "/redeemed-prizes/(\\d+)/allocate", (call, p) -> {
            JsonObject redeem = redeem(p, call);
            if (redeem == null) return error(404, "notFoundUserRedeem");
            JsonObject body = call.json();
            JsonObject details = redeem.getAsJsonObject("allocationDetails");
            String status = str(redeem, "status");
            if (body.has("fullName") || body.has("address")) {
                if ("RESERVED".equals(status)) return error(400, "userRedeemIsNotConfirmed");
                if (!"REDEEMED".equals(status)) return error(400, "userRedeemAlreadyAllocated");
                if (validateForm(body).size() > 0) return error(400, "invalidAddress");
                JsonObject address = body.getAsJsonObject("address");
                JsonObject delivery = new JsonObject();
                delivery.addProperty("fullName", str(body, "fullName"));
                delivery.addProperty("additionalInfo", str(body, "additionalInfo"));
                // The form sends the county's and the locality's codes: the address catalogue (recharge's) names them
                JsonObject catalogue = section("recharge");
                JsonObject county = byId(catalogue.getAsJsonArray("counties"), "siruta", str(address, "county"));
                JsonArray localities = catalogue.getAsJsonObject("localities").getAsJsonArray(str(address, "county"));
                JsonObject locality = localities == null ? null : byId(localities, "siruta", str(address, "locality"));
                String street = str(address, "streetName");
                String type = str(address, "streetType");
                if (type != null && street != null && !street.startsWith(type)) street = type + " " + street;
                delivery.addProperty("addressLine", String.join(", ", Arrays.asList(
                        locality == null ? str(address, "locality") : str(locality, "name"), street, "nr. " + str(address, "streetNo"),
                        "jud. " + (county == null ? str(address, "county") : str(county, "name")))));
                details.add("deliveryInfo", delivery);
                details.addProperty("msisdn", str(body, "msisdn"));
                details.addProperty("secondaryMsisdn", str(body, "secondaryMsisdn"));
                redeem.addProperty("status", "ALLOCATED");
                log("game: delivery of " + redeem.getAsJsonObject("prize").get("name").getAsString() + " booked to "
                        + delivery.get("addressLine").getAsString());
                JsonObject reply = new JsonObject();
                reply.addProperty("status", "ALLOCATED");
                return Reply.ok(reply);
            }
            if (!"REDEEMED".equals(status)) return error(400, "userRedeemAlreadyAllocated");
            JsonObject number = byId(p.getAsJsonArray("numbers"), "msisdn", str(body, "msisdn"));
            if (number == null || !number.get("eligible").getAsBoolean()) return error(400, "notEligibleMsisdn");
            details.addProperty("msisdn", str(body, "msisdn"));
            redeem.addProperty("status", "ALLOCATED");
            return Reply.ok(redeem);
        });
        on("POST", V1 + "/events", (call, p) -> {
            String type = str(call.json(), "actionType");
            for (JsonElement e : p.getAsJsonArray("actions")) {
                JsonObject action = e.getAsJsonObject();
                if (!type.equals(str(action, "actionType")) || !action.get("active").getAsBoolean()) continue;
                int earned = action.get("jalnetecValue").getAsInt();
                for (int i = 0; i < earned; i++) {
                    JsonObject pinata = new JsonObject();
                    pinata.addProperty("id", "p" + (p.get("nextId").getAsInt()));
                    p.addProperty("nextId", p.get("nextId").getAsInt() + 1);
                    pinata.addProperty("points", action.get("pinataPoints").getAsInt());
                    pinata.addProperty("actionName", str(action, "name"));
                    pinata.addProperty("expires", format(new Date(System.currentTimeMillis() + 7L * 24 * 3600 * 1000)));
                    p.getAsJsonArray("pinatas").add(pinata);
                }
                int done = action.has("done") ? action.get("done").getAsInt() + 1 : 1;
                action.addProperty("done", done);
                if (done >= action.get("max").getAsInt()) {
                    action.addProperty("active", false);
                    action.addProperty("nextDate", format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
                }
                history(p, "actions", str(action, "name") + ": " + earned + " pinata", type);
                log("game: " + type + " earned " + earned + " pinata(s)");
            }
            return Reply.ok(new JsonObject());
        });
        on("GET", V1 + "/promotion", (call, p) -> {
            JsonObject promotion = game.getAsJsonObject("promotion").deepCopy();
            JsonObject enrollment = new JsonObject();
            enrollment.add("enrolled", p.get("enrolled"));
            boolean eligible = p.get("lotteryEligible").getAsBoolean();
            enrollment.addProperty("eligible", eligible);
            enrollment.addProperty("ineligibilityCode", eligible ? null : "noPrimaryMsisdnSet");
            promotion.add("enrollment", enrollment);
            return Reply.ok(promotion);
        });
        on("POST", V1 + "/promotion/(enroll|cancel)", (call, p) -> {
            if (!p.get("lotteryEligible").getAsBoolean()) return error(400, "noPrimaryMsisdnSet");
            p.addProperty("enrolled", call.group(1).equals("enroll"));
            log("game: lottery " + (p.get("enrolled").getAsBoolean() ? "entered" : "left"));
            return Reply.ok(new JsonObject());
        });
    }

    /** Registers a call of a signed-in user, handing on the user's game state. */
    private static void on(String method, String path, PlayerHandler handler) {
        route(method, path, call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject game = section("game");
            JsonObject players = game.getAsJsonObject("players");
            String ssoId = user.get("ssoId").getAsString();
            if (!players.has(ssoId)) players.add(ssoId, game.getAsJsonObject("newPlayer").deepCopy());
            return handler.handle(call, players.getAsJsonObject(ssoId));
        });
    }

    private static JsonObject terms(JsonObject p) {
        JsonObject game = section("game");
        JsonObject terms = new JsonObject();
        terms.add("campaignId", game.get("campaignId"));
        terms.add("activeCampaign", game.get("activeCampaign"));
        terms.add("accepted", p.get("accepted"));
        terms.add("actionDate", p.get("actionDate"));
        return terms;
    }

    private static JsonObject status(JsonObject p) {
        JsonObject status = new JsonObject();
        int total = p.get("totalPoints").getAsInt();
        int level = 0;
        Integer nextLevelPoints = null;
        for (JsonElement e : section("game").getAsJsonArray("levels")) {
            JsonObject l = e.getAsJsonObject();
            if (total < l.get("minLevel").getAsInt()) {
                nextLevelPoints = l.get("minLevel").getAsInt() - total;
                break;
            }
            level++;
        }
        status.add("availablePoints", p.get("availablePoints"));
        status.addProperty("totalPoints", total);
        status.addProperty("statusLevel", level);
        status.addProperty("nextLevelPoints", nextLevelPoints);
        JsonArray pinatas = p.getAsJsonArray("pinatas");
        status.addProperty("availablePinatas", pinatas.size());
        status.addProperty("serverDateTime", now());
        JsonObject next = null;
        for (JsonElement e : pinatas) {
            JsonObject pinata = e.getAsJsonObject();
            if (next == null || str(pinata, "expires").compareTo(str(next, "expires")) < 0) next = pinata;
        }
        status.addProperty("nextJalnetecId", next == null ? null : str(next, "id"));
        status.addProperty("nextJalnetecExpirationDate", next == null ? null : str(next, "expires"));
        return status;
    }

    private static void addPoints(JsonObject p, int points) {
        p.addProperty("availablePoints", p.get("availablePoints").getAsInt() + points);
        p.addProperty("totalPoints", p.get("totalPoints").getAsInt() + points);
    }

    /** A new prize of the user: a voucher gets its code and a document is ready at once; an option waits for its number, a physical prize for its SMS code. */
    private static JsonObject newRedeem(OperatorServer.Call call, JsonObject p, JsonObject prize) {
        int id = p.get("nextId").getAsInt();
        p.addProperty("nextId", id + 1);
        if (prize.get("count").getAsLong() > 0) prize.addProperty("count", prize.get("count").getAsLong() - 1);
        JsonObject redeem = new JsonObject();
        redeem.addProperty("id", id);
        redeem.addProperty("ssoId", call.user().get("ssoId").getAsLong());
        redeem.add("prize", prize.deepCopy());
        redeem.addProperty("redeemDate", now());
        redeem.addProperty("expirationDate", format(new Date(System.currentTimeMillis() + 14L * 24 * 3600 * 1000)));
        JsonObject details = new JsonObject();
        JsonObject userInfo = new JsonObject();
        userInfo.addProperty("email", call.user().get("username").getAsString());
        details.add("userInfo", userInfo);
        redeem.add("allocationDetails", details);
        String type = str(prize, "type");
        if ("VOUCHER".equals(type) || "DOCUMENTS".equals(type)) {
            JsonObject value = new JsonObject();
            value.addProperty("voucherCode", "VJ-" + id + "-" + (1000 + RANDOM.nextInt(9000)));
            redeem.add("redeemValue", value);
            redeem.addProperty("status", "ALLOCATED");
        } else {
            redeem.addProperty("status", "PHYSICAL".equals(type) ? "RESERVED" : "REDEEMED");
        }
        prepend(p.getAsJsonArray("redeemed"), redeem);
        if ("PHYSICAL".equals(type)) sendCode(call, p, redeem);
        return redeem;
    }

    private static void sendCode(OperatorServer.Call call, JsonObject p, JsonObject redeem) {
        String code = String.valueOf(1000 + RANDOM.nextInt(9000));
        p.getAsJsonObject("codes").addProperty(redeem.get("id").getAsString(), code);
        log("SMS to " + call.user().get("msisdn").getAsString() + ": codul pentru premiul "
                + redeem.getAsJsonObject("prize").get("name").getAsString() + " este " + code);
    }

    private static JsonObject limits(JsonObject game, JsonObject p) {
        JsonObject allowed = game.getAsJsonObject("limits");
        int campaign = 0;
        int week = 0;
        String weekAgo = format(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000));
        for (JsonElement e : p.getAsJsonArray("redeemed")) {
            JsonObject r = e.getAsJsonObject();
            if (!"PHYSICAL".equals(str(r.getAsJsonObject("prize"), "type"))) continue;
            campaign++;
            if (str(r, "redeemDate").compareTo(weekAgo) > 0) week++;
        }
        JsonObject limits = new JsonObject();
        limits.addProperty("ssoId", "");
        limits.add("allowedPerCampaign", allowed.get("allowedPerCampaign"));
        limits.addProperty("remainingThisCampaign", Math.max(0, allowed.get("allowedPerCampaign").getAsInt() - campaign));
        limits.add("allowedPerWeek", allowed.get("allowedPerWeek"));
        limits.addProperty("remainingThisWeek", Math.max(0, allowed.get("allowedPerWeek").getAsInt() - week));
        return limits;
    }

    /** The delivery form's checks; each failing field gives its error code. */
    private static JsonArray validateForm(JsonObject form) {
        List<String> codes = new ArrayList<>();
        String name = str(form, "fullName");
        if (name == null || name.isBlank()) codes.add("requiredFullName");
        else if (!name.trim().contains(" ")) codes.add("invalidFullName");
        String cnp = str(form, "cnp");
        if (cnp == null || cnp.isEmpty()) codes.add("requiredCnp");
        else if (!cnp.matches("[1-8]\\d{12}")) codes.add("invalidCnp");
        String series = str(form, "icSeries");
        if (series == null || series.isEmpty()) codes.add("requiredIcSeries");
        else if (!series.matches("[A-Z]{2}")) codes.add("invalidIcSeries");
        String serial = str(form, "icSerialNumber");
        if (serial == null || serial.isEmpty()) codes.add("requiredIcSerialNumber");
        else if (!serial.matches("\\d{6}")) codes.add("invalidIcSerialNumber");
        String msisdn = str(form, "msisdn");
        if (msisdn == null || msisdn.isEmpty()) codes.add("requiredMsisdn");
        else if (!msisdn.matches("07\\d{8}")) codes.add("invalidMsisdn");
        String secondary = str(form, "secondaryMsisdn");
        if (secondary != null && !secondary.isEmpty() && !secondary.matches("07\\d{8}")) codes.add("invalidSecondaryMsisdn");
        JsonObject address = form.has("address") && form.get("address").isJsonObject() ? form.getAsJsonObject("address") : null;
        if (address == null || str(address, "county") == null || str(address, "locality") == null) codes.add("requiredAddress");
        JsonArray errors = new JsonArray();
        for (String code : codes) {
            JsonObject error = new JsonObject();
            error.addProperty("errorCode", code);
            errors.add(error);
        }
        return errors;
    }

    private static void history(JsonObject p, String kind, String title, String actionType) {
        JsonArray list = p.getAsJsonObject("history").getAsJsonArray(kind);
        JsonObject item = new JsonObject();
        item.addProperty("id", list.size() + 1);
        item.addProperty("title", title);
        item.addProperty("actionDate", now());
        item.addProperty("type", kind.equals("actions") ? "ACTION" : "PRIZE");
        item.addProperty("actionType", actionType);
        prepend(list, item);
    }

    private static void prepend(JsonArray list, JsonObject item) {
        list.add(item);
        for (int i = list.size() - 1; i > 0; i--) list.set(i, list.get(i - 1));
        list.set(0, item);
    }

    private static JsonObject redeem(JsonObject p, OperatorServer.Call call) {
        return byId(p.getAsJsonArray("redeemed"), "id", call.group(1));
    }

    private static List<JsonObject> page(JsonArray all, OperatorServer.Call call) {
        int page = Integer.parseInt(call.query.getOrDefault("page", "0"));
        int size = Integer.parseInt(call.query.getOrDefault("size", "20"));
        List<JsonObject> items = new ArrayList<>();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) items.add(all.get(i).getAsJsonObject());
        return items;
    }

    /** The repeated "type" query values (the parsed query keeps only the last one). */
    private static List<String> types(OperatorServer.Call call) {
        List<String> types = new ArrayList<>();
        String raw = call.exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            if (pair.startsWith("type=")) types.add(pair.substring(5));
        }
        return types;
    }

    private static JsonObject byId(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Reply error(int status, String code) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        return Reply.json(status, o);
    }


    private static String now() {
        return format(new Date());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(date);
    }
}
