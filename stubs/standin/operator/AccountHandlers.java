package standin.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;

/**
 * The operator stand-in's account calls (see OperatorServer): sign-up with its field checks and SMS code, adding a
 * mobile number by SMS code, a fixed service by customer code (OCN) and OTY password, becoming administrator,
 * consumption (cronos) and customer info. Profiles and numbers are the data file's users[].profiles[] with their
 * "numbers" (served by CoreHandlers; added to here, each with the "subscription" section's plan of its type, stored in
 * that section's "subscriptions" as the data's numbers have theirs). The rest of its state is the "account" section:
 * "operatorNumbers" (numbers that exist on the network, with their type), "fixedServices" (by customer code),
 * "otyCodes" (by profile), "cronos" (by number), "customerInfo" (by profile or subscriber id; a "prepayInfo" gets its
 * "mainBalance", in euro cents, from the profile's number's credit in RechargeHandlers) and the home banners
 * "ads" (served by SubscriptionHandlers' campaign calls). An SMS code that it "sends" is printed in its log.
 */
final class AccountHandlers {

    private static final Random RANDOM = new Random();
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[a-zA-Z]{2,}");
    private static final Pattern MSISDN = Pattern.compile("07\\d{8}");
    private static final Pattern STRONG = Pattern.compile("(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?=.*[^a-zA-Z\\d]).{8,}");

    static void register() {
        // Sign-up: the field checks, the SMS code, then the account (a user of the data file).
        route("POST", "/myaccount/api/v[34]/register/check/(email|msisdn)", call -> {
            JsonObject body = call.json();
            String field = call.group(1);
            JsonObject error = field.equals("email") ? emailError(str(body, "email")) : msisdnError(str(body, "msisdn"));
            return error != null ? invalid(error) : Reply.ok(new JsonObject());
        });
        route("POST", "/myaccount/api/v3/register/validation-code", call -> {
            JsonObject body = call.json();
            JsonObject error = signUpError(body);
            if (error != null) return invalid(error);
            String code = sendCode("sign-up", str(body, "msisdn"));
            codes().addProperty("signup:" + str(body, "msisdn"), code);
            return Reply.ok(new JsonObject());
        });
        route("POST", "/myaccount/api/v[34]/register", call -> {
            JsonObject body = call.json();
            JsonObject error = signUpError(body);
            if (error != null) return invalid(error);
            String msisdn = str(body, "msisdn");
            String code = str(codes(), "signup:" + msisdn);
            if (code == null || !code.equals(str(body, "msisdnValidationCode"))) {
                return invalid(paramError("msisdnvalidationcode", "invalid"));
            }
            codes().remove("signup:" + msisdn);
            JsonObject user = new JsonObject();
            user.addProperty("username", str(body, "email"));
            user.addProperty("password", str(body, "password"));
            user.addProperty("ssoId", String.valueOf(2000 + OperatorServer.data.getAsJsonArray("users").size()));
            user.addProperty("brand", "orange");
            user.addProperty("msisdn", msisdn);
            user.addProperty("newsLetter", body.has("newsLetter") && body.get("newsLetter").getAsBoolean());
            user.add("profiles", new JsonArray());
            OperatorServer.data.getAsJsonArray("users").add(user);
            if (account().getAsJsonObject("operatorNumbers").has(msisdn)) addOwnNumber(user, msisdn);
            log("account created: " + str(body, "email") + " (ssoId " + str(user, "ssoId") + ", number " + msisdn + ")");
            JsonObject reply = new JsonObject();
            reply.addProperty("ssoId", str(user, "ssoId"));
            JsonArray identities = new JsonArray();
            identities.add(identity("email", str(body, "email")));
            identities.add(identity("msisdn", msisdn));
            reply.add("userIdentities", identities);
            return Reply.json(201, reply);
        });

        // Adding a mobile number by SMS code.
        route("GET", "/myaccount/api/v3/validatemsisdn/([^/]+)", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            String msisdn = call.group(1);
            if (!MSISDN.matcher(msisdn).matches()) return svcError(400, "SVC01", "The number is not valid");
            if (numberOf(user, msisdn) != null) return svcError(400, "SVC02", "The number is already in the account");
            if (!account().getAsJsonObject("operatorNumbers").has(msisdn)) return svcError(400, "SVC03", "Not a number of this network");
            codes().addProperty("add:" + str(user, "ssoId") + ":" + msisdn, sendCode("add number", msisdn));
            return Reply.ok(success(null));
        });
        route("GET", "/myaccount/api/v3/addmsisdn/([^/]+)/([^/]+)", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            String msisdn = call.group(1);
            String key = "add:" + str(user, "ssoId") + ":" + msisdn;
            String code = str(codes(), key);
            if (code == null || !code.equals(call.group(2))) return svcError(400, "SVC02", "The code is not valid");
            codes().remove(key);
            return Reply.ok(success(addOwnNumber(user, msisdn)));
        });

        // Becoming administrator of a profile with its OTY code.
        route("GET", "/myaccount/api/v3/becomeadmin/([^/]+)/([^/]+)", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject profile = CoreHandlers.profile(user, call.group(1));
            if (profile == null) return svcError(404, "SVC02", "No such profile");
            if (profile.has("admin") && profile.get("admin").getAsBoolean()) {
                return svcError(400, "SVC02", "Already administrator");
            }
            if (!call.group(2).equals(str(account().getAsJsonObject("otyCodes"), call.group(1)))) {
                return svcError(400, "SVC00", "The OTY code is not valid");
            }
            profile.addProperty("admin", true);
            log("administrator of profile " + call.group(1) + ": " + str(user, "username"));
            return Reply.ok(success(call.group(1)));
        });

        // Adding a fixed service by customer code and OTY password: check, then add, each answered by a poll.
        route("POST", "/myaccount/api/v4/profiles/check-ocn", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            String ocn = call.query.get("ocn");
            JsonObject service = ocn == null ? null : account().getAsJsonObject("fixedServices").getAsJsonObject(ocn);
            if (service == null) return svcError(400, "SVC01", "Unknown customer code");
            if (!str(service, "otyPassword").equals(call.query.get("otyPassword"))) {
                return svcError(400, "SVC04", "The OTY password is not valid");
            }
            if (profileByOcn(user, ocn) != null) return svcError(400, "SVC06", "The service is already in the account");
            JsonObject data = new JsonObject();
            data.addProperty("success", true);
            data.addProperty("hasMobileVoice", service.has("mobileNumber"));
            data.addProperty("mobileNumber", str(service, "mobileNumber"));
            data.addProperty("key", ocn);
            if (service.has("mobileNumber")) {
                codes().addProperty("ocn:" + str(user, "ssoId") + ":" + ocn, sendCode("add service " + ocn, str(service, "mobileNumber")));
            }
            return Reply.ok(correlation(data, "SUCCESS"));
        });
        route("POST", "/myaccount/api/v4/profiles/check-ocn-result/([^/]+)", call -> pollResult(call));
        route("POST", "/myaccount/api/v4/profiles/add", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            String ocn = call.query.get("ocn");
            JsonObject service = ocn == null ? null : account().getAsJsonObject("fixedServices").getAsJsonObject(ocn);
            if (service == null) return svcError(400, "SVC01", "Unknown customer code");
            String key = "ocn:" + str(user, "ssoId") + ":" + ocn;
            JsonObject data = new JsonObject();
            if (service.has("mobileNumber") && !String.valueOf(str(codes(), key)).equals(call.query.get("otp"))) {
                data.addProperty("success", false);
                data.addProperty("message", "invalid_code");
                return Reply.ok(correlation(data, "SVC04"));
            }
            codes().remove(key);
            String profileId = addProfile(user, str(service, "name"), ocn, "FIXED", true);
            for (JsonElement e : service.getAsJsonArray("subscribers")) {
                JsonObject s = e.getAsJsonObject();
                addNumber(user, profileId, str(s, "msisdn"), str(s, "subscriberType"));
            }
            data.addProperty("success", true);
            data.addProperty("message", "success");
            return Reply.ok(correlation(data, null));
        });
        route("POST", "/myaccount/api/v4/profiles/add-result/([^/]+)", call -> pollResult(call));

        // Consumption and customer info, for the Retrofit services and the legacy SummaryManager alike.
        route("GET", "/myaccount/api/v3/cronos", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonArray list = new JsonArray();
            for (JsonObject n : numbersOf(user)) list.add(cronos(n));
            JsonObject reply = new JsonObject();
            reply.add("subscribersCronosList", list);
            return Reply.ok(reply);
        });
        route("GET", "/myaccount/api/v3/([^/]+)/cronos", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject number = numberOf(user, call.group(1));
            return number == null ? Reply.error(404, "not_found", "Not a number of this account") : Reply.ok(cronos(number));
        });
        route("GET", "/myaccount/api/v4/([^/]+)/customerInfo", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject profile = CoreHandlers.profile(user, call.group(1));
            if (profile == null) return Reply.error(404, "not_found", "Not a profile of this account");
            JsonObject infos = account().getAsJsonObject("customerInfo");
            String subscriberId = call.query.get("subscriberId");
            JsonObject info = subscriberId != null && infos.has(subscriberId) ? infos.getAsJsonObject(subscriberId)
                    : infos.getAsJsonObject(call.group(1));
            if (info == null) {
                info = new JsonObject();
                info.addProperty("customerType", str(profile, "customerType"));
            } else if (info.has("prepayInfo")) {
                info = info.deepCopy();
                for (JsonElement e : profile.getAsJsonArray("numbers")) {
                    JsonElement euro = RechargeHandlers.credit().get(str(e, "msisdn"));
                    if (euro != null) {
                        info.getAsJsonObject("prepayInfo").addProperty("mainBalance", Math.round(euro.getAsDouble() * 100));
                    }
                }
            }
            return Reply.ok(info);
        });
    }

    // ---- state ----

    static JsonObject account() {
        return OperatorServer.section("account");
    }

    private static JsonObject child(JsonObject parent, String name) {
        if (!parent.has(name)) parent.add(name, new JsonObject());
        return parent.getAsJsonObject(name);
    }

    private static JsonObject codes() {
        return child(account(), "codes");
    }

    /** The numbers of all the user's profiles (the core shape: users[].profiles[].numbers). */
    static java.util.List<JsonObject> numbersOf(JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject p : CoreHandlers.profiles(user)) {
            for (JsonElement e : p.getAsJsonArray("numbers")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonObject numberOf(JsonObject user, String msisdn) {
        for (JsonObject n : numbersOf(user)) if (msisdn.equals(str(n, "msisdn"))) return n;
        return null;
    }

    /** Adds a number of the network to the user's account, in a profile of its own; gives the profile id. */
    private static String addOwnNumber(JsonObject user, String msisdn) {
        String type = str(account().getAsJsonObject("operatorNumbers").getAsJsonObject(msisdn), "subscriberType");
        boolean prepay = type.equalsIgnoreCase("PREPAY");
        String profileId = addProfile(user, (prepay ? "Cartela " : "Abonament ") + msisdn, null, prepay ? "PREPAY" : "POSTPAY", true);
        addNumber(user, profileId, msisdn, type);
        return profileId;
    }

    private static void addNumber(JsonObject user, String profileId, String msisdn, String type) {
        JsonObject n = new JsonObject();
        n.addProperty("subscriberId", "s" + msisdn);
        n.addProperty("msisdn", msisdn);
        n.addProperty("subscriberType", type);
        n.addProperty("subscriberTypeDisplayName", type);
        n.addProperty("status", "active");
        JsonObject section = OperatorServer.section("subscription");
        JsonObject subscription = section.getAsJsonObject("plans").getAsJsonObject(type).deepCopy();
        section.getAsJsonObject("subscriptions").add(str(n, "subscriberId"), subscription);
        n.add("subscription", subscription);
        CoreHandlers.profile(user, profileId).getAsJsonArray("numbers").add(n);
        log("number " + msisdn + " (" + type + ") added to profile " + profileId + " of " + str(user, "username"));
    }

    private static String addProfile(JsonObject user, String name, String ocn, String customerType, boolean admin) {
        JsonObject profile = new JsonObject();
        String id = "p" + UUID.randomUUID().toString().substring(0, 8);
        profile.addProperty("id", id);
        profile.addProperty("name", name);
        profile.addProperty("ocn", ocn);
        profile.addProperty("status", "ACTIVE");
        profile.addProperty("customerType", customerType);
        profile.addProperty("admin", admin);
        profile.add("numbers", new JsonArray());
        user.getAsJsonArray("profiles").add(profile);
        if (str(user, "lastProfileId") == null) user.addProperty("lastProfileId", id);
        return id;
    }

    private static JsonObject profileByOcn(JsonObject user, String ocn) {
        for (JsonObject p : CoreHandlers.profiles(user)) if (ocn.equals(str(p, "ocn"))) return p;
        return null;
    }

    /** Consumption of a number: the data file's resources and costs for it, stamped now. */
    private static JsonObject cronos(JsonObject number) {
        JsonObject stored = account().getAsJsonObject("cronos").getAsJsonObject(str(number, "msisdn"));
        JsonObject item = stored == null ? new JsonObject() : stored.deepCopy();
        String type = String.valueOf(str(number, "subscriberType"));
        item.addProperty("msisdn", str(number, "msisdn"));
        item.addProperty("subscriberId", str(number, "subscriberId"));
        item.addProperty("isPrepay", type.equalsIgnoreCase("PREPAY"));
        item.addProperty("isHybrid", type.equalsIgnoreCase("HYBRID"));
        item.addProperty("generatedAt", DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC).format(Instant.now()));
        if (!item.has("resources")) item.add("resources", new JsonArray());
        if (!item.has("cost")) item.add("cost", new JsonArray());
        return item;
    }

    // ---- replies ----

    private static String sendCode(String what, String msisdn) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        log("SMS to " + msisdn + " (" + what + "): code " + code);
        return code;
    }

    private static JsonObject success(String profileId) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        o.addProperty("profileId", profileId);
        return o;
    }

    /** Answers a check or an add with a correlation id; its poll then gets the result. */
    private static JsonObject correlation(JsonObject data, String message) {
        String id = UUID.randomUUID().toString();
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.addProperty("message", message);
        child(account(), "results").add(id, result);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", id);
        return reply;
    }

    private static Reply pollResult(OperatorServer.Call call) {
        if (call.user() == null) return Reply.unauthorized();
        JsonElement result = child(account(), "results").get(call.group(1));
        if (result == null) return svcError(404, "SVC03", "No such request");
        JsonObject r = result.getAsJsonObject();
        if (r.get("message").isJsonPrimitive() && r.get("message").getAsString().startsWith("SVC")) {
            return svcError(400, r.get("message").getAsString(), "The request failed");
        }
        return Reply.ok(r);
    }

    private static Reply svcError(int status, String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", code);
        o.addProperty("status", String.valueOf(status));
        o.addProperty("message", message);
        return Reply.json(status, o);
    }

    private static JsonObject identity(String type, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("value", value);
        o.addProperty("verified", type.equals("msisdn"));
        return o;
    }

    // ---- sign-up checks ----

    private static JsonObject paramError(String parameter, String type) {
        JsonObject error = new JsonObject();
        error.addProperty("parameterName", parameter);
        JsonArray errors = new JsonArray();
        JsonObject e = new JsonObject();
        e.addProperty("type", type);
        e.addProperty("description", parameter + " " + type);
        errors.add(e);
        error.add("parameterErrors", errors);
        return error;
    }

    private static Reply invalid(JsonObject paramError) {
        JsonObject o = new JsonObject();
        o.addProperty("errorCode", "invalid_record");
        o.addProperty("errorMessage", "The record is not valid");
        o.addProperty("statusCode", "400");
        JsonArray errors = new JsonArray();
        errors.add(paramError);
        o.add("errors", errors);
        return Reply.json(400, o);
    }

    private static JsonObject emailError(String email) {
        if (email == null || !EMAIL.matcher(email).matches()) return paramError("email", "invalid");
        if (Tokens.user(email) != null) return paramError("email", "duplicate");
        return null;
    }

    private static JsonObject msisdnError(String msisdn) {
        if (msisdn == null || !MSISDN.matcher(msisdn).matches()) return paramError("msisdn", "invalid");
        for (JsonElement e : OperatorServer.data.getAsJsonArray("users")) {
            if (msisdn.equals(str(e.getAsJsonObject(), "msisdn"))) return paramError("msisdn", "duplicate");
        }
        return null;
    }

    private static JsonObject signUpError(JsonObject body) {
        JsonObject error = emailError(str(body, "email"));
        if (error == null) error = msisdnError(str(body, "msisdn"));
        String password = str(body, "password");
        if (error == null && (password == null || password.length() < 8)) error = paramError("password", "length_error");
        if (error == null && !STRONG.matcher(password).matches()) error = paramError("password", "strength_error");
        return error;
    }
}
