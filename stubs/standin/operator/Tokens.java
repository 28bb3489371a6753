package standin.operator;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The stand-in's OAuth tokens, kept in memory for the run. An access token is a JWT-shaped string whose payload
 * carries the user's brand (the app reads the "brand" claim); it lives "standin.token.seconds" (default 3600), a
 * refresh token "standin.refresh.seconds" (default 86400), so that a run can let them expire.
 */
final class Tokens {

    private static final class Grant {
        final String username;
        final long expiresAt;

        Grant(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    private static final Map<String, Grant> ACCESS = new HashMap<>();
    private static final Map<String, Grant> REFRESH = new HashMap<>();

    static long accessSeconds() {
        return Long.parseLong(OperatorServer.setting("standin.token.seconds", "3600"));
    }

    /** Issues a token pair for the user: the token reply of the password and refresh grants. */
    static synchronized JsonObject issue(JsonObject user, String scope) {
        long now = System.currentTimeMillis();
        String payload = "{\"sub\":\"" + user.get("ssoId").getAsString() + "\",\"brand\":\""
                + user.get("brand").getAsString() + "\",\"jti\":\"" + UUID.randomUUID() + "\"}";
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String access = b64.encodeToString("{\"alg\":\"none\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".standin";
        String refresh = UUID.randomUUID().toString();
        String username = user.get("username").getAsString();
        ACCESS.put(access, new Grant(username, now + 1000 * accessSeconds()));
        REFRESH.put(refresh, new Grant(username,
                now + 1000 * Long.parseLong(OperatorServer.setting("standin.refresh.seconds", "86400"))));
        JsonObject reply = new JsonObject();
        reply.addProperty("access_token", access);
        reply.addProperty("refresh_token", refresh);
        reply.addProperty("expires_in", accessSeconds());
        reply.addProperty("scope", scope == null ? "" : scope);
        reply.addProperty("token_type", "Bearer");
        return reply;
    }

    static synchronized JsonObject userOfAccessToken(String token) {
        Grant grant = ACCESS.get(token);
        if (grant == null || grant.expiresAt < System.currentTimeMillis()) return null;
        return user(grant.username);
    }

    /** The user of a refresh token that is still valid; the token is used up. */
    static synchronized JsonObject takeRefreshToken(String token) {
        Grant grant = REFRESH.remove(token);
        if (grant == null || grant.expiresAt < System.currentTimeMillis()) return null;
        return user(grant.username);
    }

    static synchronized void revoke(String token) {
        ACCESS.remove(token);
        REFRESH.remove(token);
    }

    /** The data file's user with this user name (e-mail or number), or null. */
    static JsonObject user(String username) {
        if (username == null) return null;
        for (JsonElement e : OperatorServer.data.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equalsIgnoreCase(u.get("username").getAsString())) return u;
        }
        return null;
    }
}
