package standin.operator;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the operator's servers: every host of app/endpoints/ApiEndpoints is this one program, run in its own
 * JVM by the start (start/run). It serves HTTPS on "standin.operator.https.port" (default 18443) with the key store
 * "standin.keystore", and plain HTTP on "standin.operator.http.port" (default 18080). Its state is the data file
 * (stubs/standin/operator/data.json, or "standin.operator.data"), read once; what the app sends changes it for the rest
 * of the run. Each area registers its calls in a handler file of its own beside this one.
 */
public final class OperatorServer {

    public interface Handler {
        Reply handle(Call call) throws Exception;
    }

    /** One request: method, path, the path pattern's groups, query and form values, body, the caller's user. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Matcher match;
        public final Map<String, String> query;
        public final String body;
        final HttpExchange exchange;

        Call(HttpExchange exchange, Matcher match, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.match = match;
            this.query = parseForm(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String group(int i) {
            return match.group(i);
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The body as a JSON object; an empty or form body gives its form fields. */
        public JsonObject json() {
            String text = body.trim();
            if (text.startsWith("{")) return JsonParser.parseString(text).getAsJsonObject();
            JsonObject o = new JsonObject();
            parseForm(text).forEach(o::addProperty);
            return o;
        }

        /** The user that the bearer token belongs to, or null. */
        public JsonObject user() {
            String auth = header("Authorization");
            if (auth == null || !auth.startsWith("Bearer ")) return null;
            return Tokens.userOfAccessToken(auth.substring(7).trim());
        }
    }

    public static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply json(int status, Object value) {
            String text = value instanceof String ? (String) value : GSON.toJson(value);
            return new Reply(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Reply ok(Object value) {
            return json(200, value);
        }

        public static Reply error(int status, String error, String description) {
            JsonObject o = new JsonObject();
            o.addProperty("error", error);
            o.addProperty("error_description", description);
            o.addProperty("message", description);
            return json(status, o);
        }

        public static Reply bytes(String type, byte[] body) {
            return new Reply(200, type, body);
        }

        public static Reply unauthorized() {
            return error(401, "invalid_token", "The access token is missing, unknown or expired");
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final Handler handler;

        Route(String method, Pattern pattern, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.handler = handler;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final List<Route> ROUTES = new ArrayList<>();
    /** The data file's content: the state of all areas, changed by what the app sends. */
    public static JsonObject data;

    /** Registers a call: the method and a regular expression for the whole path (groups become Call.group). */
    public static void route(String method, String pathRegex, Handler handler) {
        ROUTES.add(new Route(method, Pattern.compile(pathRegex), handler));
    }

    /** The data file's section of an area. */
    public static JsonObject section(String name) {
        return data.getAsJsonObject(name);
    }

    /** Prints a line of the stand-in's log (an SMS it "sends", a payment it records, ...). */
    /** A member's text, or null where the object, the member or its value is missing. */
    public static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? null : v.getAsString();
    }

    public static void log(String line) {
        System.out.println("[operator] " + line);
    }

    static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        if (value == null) value = System.getenv(name.toUpperCase().replace('.', '_'));
        return value != null ? value : fallback;
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> values = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return values;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    private static void serve(HttpExchange exchange) {
        try (exchange) {
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            String path = exchange.getRequestURI().getPath().replaceAll("/{2,}", "/");
            Reply reply = null;
            boolean pathKnown = false;
            for (Route route : ROUTES) {
                Matcher m = route.pattern.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(exchange.getRequestMethod())) continue;
                try {
                    synchronized (OperatorServer.class) {
                        reply = route.handler.handle(new Call(exchange, m, body));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reply = Reply.error(500, "server_error", String.valueOf(e));
                }
                break;
            }
            if (reply == null) reply = Reply.error(pathKnown ? 405 : 404, "not_found", "No such call");
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + reply.status);
            exchange.getResponseHeaders().set("Content-Type", reply.type);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            if (reply.body.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(reply.body);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void main(String[] args) throws Exception {
        try (FileReader reader = new FileReader(setting("standin.operator.data", "stubs/standin/operator/data.json"),
                StandardCharsets.UTF_8)) {
            JsonElement parsed = JsonParser.parseReader(reader);
            data = parsed.getAsJsonObject();
        }
        CoreHandlers.register();
        AccountHandlers.register();
        BillingHandlers.register();
        RechargeHandlers.register();
        SubscriptionHandlers.register();
        GameHandlers.register();

        int httpsPort = Integer.parseInt(setting("standin.operator.https.port", "18443"));
        int httpPort = Integer.parseInt(setting("standin.operator.http.port", "18080"));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        char[] password = setting("standin.keystore.password", "changeit").toCharArray();
        try (FileInputStream in = new FileInputStream(setting("standin.keystore", "target/start/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", httpsPort), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", OperatorServer::serve);
        https.setExecutor(Executors.newCachedThreadPool());
        https.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", OperatorServer::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        log("serving https://localhost:" + httpsPort + " and http://localhost:" + httpPort);
    }
}
