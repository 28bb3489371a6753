package standin.operator;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static standin.operator.OperatorServer.Handler;
import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.log;
import static standin.operator.OperatorServer.route;
import static standin.operator.OperatorServer.str;
import static standin.operator.OperatorServer.section;

/**
 * The operator stand-in's sign-in and start calls: OAuth, user info, the version file, feature flags, the profiles
 * and numbers of a user and push (OPNS) device registration. Sign-in is a plain stand-in: the data file's users and
 * passwords get tokens, any other pair is refused with invalid_grant; a user with "twoBrands" is answered 409 (brand
 * choice) until the request names a user type. A user's profiles and numbers are the "profiles" of the data file's
 * user (each profile with its "numbers"); the "core" section holds the version file, the flags and the devices.
 */
final class CoreHandlers {

    static void register() {
        route("POST", "/oauth/v2/token", call -> {
            JsonObject body = call.json();
            JsonObject user = Tokens.user(str(body, "username"));
            if (user == null || !user.get("password").getAsString().equals(str(body, "password"))) {
                return Reply.error(400, "invalid_grant", "Invalid username or password");
            }
            if (user.has("twoBrands") && user.get("twoBrands").getAsBoolean() && !body.has("user_type")) {
                return Reply.error(409, "multiple_accounts", "The user has accounts of two brands");
            }
            return Reply.ok(Tokens.issue(user, str(body, "scope")));
        });
        route("POST", "/oauth/v2/token/refresh", call -> {
            JsonObject user = Tokens.takeRefreshToken(str(call.json(), "refresh_token"));
            if (user == null) return Reply.error(400, "invalid_grant", "The refresh token is invalid or expired");
            return Reply.ok(Tokens.issue(user, "oauth.userinfo.extended myaccountb2c.access asyncchat.read"));
        });
        route("POST", "/oauth/v2/token/validate", call ->
                call.user() != null ? Reply.ok(new JsonObject()) : Reply.unauthorized());
        route("POST", "/oauth/v2/revoke/(access|refresh)", call -> {
            JsonObject body = call.json();
            String token = str(body, call.group(1) + "_token");
            if (token == null) return Reply.error(400, "invalid_request", "No token");
            Tokens.revoke(token);
            return Reply.ok(new JsonObject());
        });
        route("GET", "/accounts/userinfo", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject info = new JsonObject();
            info.addProperty("Username", str(user, "username"));
            info.addProperty("FirstName", str(user, "firstName"));
            info.addProperty("LastName", str(user, "lastName"));
            info.addProperty("SsoId", str(user, "ssoId"));
            info.addProperty("Email", str(user, "username"));
            info.addProperty("Msisdn", str(user, "msisdn"));
            return Reply.ok(info);
        });

        route("GET", "/aplicatii/config/myorange-android.json", call -> Reply.ok(section("core").get("version")));
        route("GET", "/flags/features/states", call -> {
            JsonObject flags = section("core").getAsJsonObject("flags");
            JsonObject states = new JsonObject();
            for (String pair : String.valueOf(call.exchange.getRequestURI().getQuery()).split("&")) {
                String name = pair.substring(pair.indexOf('=') + 1);
                if (!flags.has(name)) continue;
                JsonObject state = new JsonObject();
                state.add("state", flags.get(name));
                states.add(name, state);
            }
            return Reply.ok(states);
        });

        route("GET", "/myaccount/api/v3/profiles", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject reply = new JsonObject();
            reply.addProperty("ssoId", str(user, "ssoId"));
            reply.addProperty("ssoUsername", str(user, "username"));
            reply.addProperty("lastProfileId", str(user, "lastProfileId"));
            JsonArray profiles = new JsonArray();
            for (JsonObject p : profiles(user)) {
                JsonObject copy = p.deepCopy();
                copy.remove("numbers");
                profiles.add(copy);
            }
            reply.add("profiles", profiles);
            return Reply.ok(reply);
        });
        route("POST", "/myaccount/api/v3/profiles/([^/]+)/selected", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            if (profile(user, call.group(1)) == null) return Reply.error(404, "not_found", "No such profile");
            user.addProperty("lastProfileId", call.group(1));
            return Reply.ok(new JsonObject());
        });
        route("GET", "/myaccount/api/v3/subscribers", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonArray list = new JsonArray();
            for (JsonObject p : profiles(user)) {
                for (JsonElement e : p.getAsJsonArray("numbers")) {
                    JsonObject n = e.getAsJsonObject();
                    JsonObject m = new JsonObject();
                    for (String key : new String[]{"subscriberId", "msisdn", "status", "subscriberTypeDisplayName",
                            "subscriberType", "ppyStatus"}) {
                        if (n.has(key)) m.add(key, n.get(key));
                    }
                    m.addProperty("profileId", str(p, "id"));
                    m.addProperty("subscriberProfileName", str(p, "name"));
                    list.add(m);
                }
            }
            JsonObject reply = new JsonObject();
            reply.add("msisdnList", list);
            return Reply.ok(reply);
        });
        route("GET", "/myaccount/api/v3/([^/]+)/msisdnResource", call -> {
            JsonObject user = call.user();
            if (user == null) return Reply.unauthorized();
            JsonObject profile = profile(user, call.group(1));
            if (profile == null) return Reply.error(404, "not_found", "No such profile");
            JsonArray list = new JsonArray();
            for (JsonElement e : profile.getAsJsonArray("numbers")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject s = new JsonObject();
                for (String key : new String[]{"subscriberId", "msisdn", "subscriberType", "address", "subscription"}) {
                    if (n.has(key)) s.add(key, n.get(key));
                }
                list.add(s);
            }
            return Reply.ok(list);
        });

        Handler registration = call -> {
            String auth = call.header("Authorization");
            if (auth == null || !auth.startsWith("Basic ")) return Reply.unauthorized();
            JsonObject body = call.json();
            JsonObject devices = section("core").getAsJsonObject("devices");
            String token = str(body, "deviceId");
            if (token == null) return Reply.error(400, "invalid_request", "No deviceId");
            if (call.method.equals("PUT") && !devices.has(token)) return Reply.error(404, "not_found", "No such device");
            if (call.method.equals("POST")) {
                body.add("ssoId", null);
                devices.add(token, body);
                log("push device registered: " + token + " (" + str(body, "platform") + ")");
            }
            return Reply.ok(new JsonObject());
        };
        route("POST", "/notificationHub/v3/pn/device/?", registration);
        route("PUT", "/notificationHub/v3/pn/device/?", registration);
        route("PUT", "/notificationHub/v\\d/pn/device/([^/]+)", call -> {
            JsonObject device = section("core").getAsJsonObject("devices").getAsJsonObject(call.group(1));
            if (device == null) return Reply.error(404, "not_found", "No such device");
            device.add("ssoId", call.json().get("ssoId"));
            log("push device " + call.group(1) + " bound to ssoId " + str(device, "ssoId"));
            return Reply.ok(new JsonObject());
        });
        route("DELETE", "/notificationHub/v\\d/pn/device/([^/]+)(/HUAWEI)?/association", call -> {
            JsonObject device = section("core").getAsJsonObject("devices").getAsJsonObject(call.group(1));
            if (device == null) return Reply.error(404, "not_found", "No such device");
            device.add("ssoId", null);
            log("push device " + call.group(1) + " unbound");
            return Reply.ok(new JsonObject());
        });
    }

    /** The profiles of a data-file user (each with its "numbers"). */
    static List<JsonObject> profiles(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        if (user.has("profiles")) {
            for (JsonElement e : user.getAsJsonArray("profiles")) list.add(e.getAsJsonObject());
        }
        return list;
    }

    static JsonObject profile(JsonObject user, String profileId) {
        for (JsonObject p : profiles(user)) {
            if (profileId.equals(str(p, "id"))) return p;
        }
        return null;
    }
}
