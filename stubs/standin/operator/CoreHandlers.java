package standin.operator;

import com.google.gson.JsonObject;

import static standin.operator.OperatorServer.Reply;
import static standin.operator.OperatorServer.route;

/**
 * The operator stand-in's sign-in and start calls. Sign-in is a plain stand-in: the data file's users and passwords
 * get tokens, any other pair is refused with invalid_grant; a user with "twoBrands" is answered 409 (brand choice)
 * until the request names a user type.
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
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
