package standin.chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the customer-care chat server (the app's settings chat.websocket.url and chat.api.url), run in its own
 * JVM by the start (start/run). One plain-HTTP port, "standin.chat.port" (default 18580), on 127.0.0.1:
 * - ws://localhost:PORT/async-chat/message: STOMP 1.1 over WebSocket. SEND /app/init (the app's access token: the
 *   conversation is the token's user, the "sub" of its payload), /app/message, /app/pages (history, newest first,
 *   pageSize before startIndex), /app/upload/init, /app/chatAdmin, /app/keepConnectionAlive; the answers go to the
 *   subscriptions of /user/topic/async-chat, /user/topic/pages and /user/topic/chatAdmin.
 * - POST /async-chat/files/image and /async-chat/files/file (multipart, appName and msisdn in the query): the file is
 *   kept and becomes a message of the conversation at the next /app/upload/init; GET /async-chat/files?fileId=N
 *   gives it back.
 * The agent side (the "console": the start owns standard input) is the data file, stubs/standin/chat/data.json (or
 * "standin.chat.data"): "admin" is the admin data answered to /app/chatAdmin, "agent" the agent's name, "script" the
 * agent's answers: the first rule whose "on" pattern finds in a sent text (or "upload" for a file) plays its steps,
 * each "after" seconds after the one before: a Text or DispositionCode (kept in the history), Typing, ParticipantLeft
 * ({text} and {file} are the user's text and file name). "conversations" are the histories by user; what the user sends
 * is added to them for the rest of the run.
 */
public final class ChatServer {

    private static final Gson GSON = new Gson();
    private static final String CHAT = "/user/topic/async-chat";
    private static final ScheduledExecutorService AGENT = Executors.newSingleThreadScheduledExecutor();
    private static final List<Session> SESSIONS = new CopyOnWriteArrayList<>();
    private static final Map<Long, byte[]> FILES = new HashMap<>();
    /** Uploaded files waiting for the user's /app/upload/init, by user. */
    private static final Map<String, List<JsonObject>> UPLOADS = new HashMap<>();
    private static JsonObject data;
    /** Users whose agent is in the conversation (joined at the agent's first text, gone at ParticipantLeft). */
    private static final java.util.Set<String> JOINED = new java.util.HashSet<>();
    private static long nextFileId = 1000;

    /** One WebSocket connection: its user (after /app/init) and its subscriptions (id to destination). */
    private static final class Session {
        final OutputStream out;
        final Map<String, String> subscriptions = new LinkedHashMap<>();
        String user;

        Session(OutputStream out) {
            this.out = out;
        }

        synchronized void frame(String command, Map<String, String> headers, String body) throws IOException {
            StringBuilder text = new StringBuilder(command).append('\n');
            headers.forEach((k, v) -> text.append(k).append(':').append(v).append('\n'));
            byte[] bytes = text.append('\n').append(body).append('\0').toString().getBytes(StandardCharsets.UTF_8);
            out.write(0x81);
            if (bytes.length < 126) {
                out.write(bytes.length);
            } else if (bytes.length < 65536) {
                out.write(126);
                out.write(bytes.length >> 8);
                out.write(bytes.length & 0xff);
            } else {
                out.write(127);
                for (int i = 7; i >= 0; i--) out.write(i < 4 ? (bytes.length >>> (8 * i)) & 0xff : 0);
            }
            out.write(bytes);
            out.flush();
        }

        /** A MESSAGE to each subscription of the destination. */
        void push(String destination, String body) {
            for (Map.Entry<String, String> s : new ArrayList<>(subscriptions.entrySet())) {
                if (!s.getValue().equals(destination)) continue;
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("destination", destination);
                headers.put("subscription", s.getKey());
                headers.put("message-id", Long.toString(System.nanoTime()));
                headers.put("content-type", "application/json;charset=UTF-8");
                try {
                    frame("MESSAGE", headers, body);
                } catch (IOException e) {
                    log("push to a closed connection: " + e.getMessage());
                }
            }
        }
    }

    static void log(String line) {
        System.out.println("[chat] " + line);
    }

    static String setting(String name, String fallback) {
        String value = System.getProperty(name);
        if (value == null) value = System.getenv(name.toUpperCase().replace('.', '_'));
        return value != null ? value : fallback;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").format(new Date());
    }

    static String str(JsonObject o, String key) {
        return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    // ---- the conversation ----

    static JsonArray history(String user) {
        JsonObject all = data.getAsJsonObject("conversations");
        if (!all.has(user)) all.add(user, new JsonArray());
        JsonArray messages = all.getAsJsonArray(user);
        for (int i = 0; i < messages.size(); i++) {
            JsonObject m = messages.get(i).getAsJsonObject();
            if (!m.has("index")) {
                m.addProperty("index", i + 1);
                m.addProperty("id", i + 1);
            }
        }
        return messages;
    }

    /** Adds a message to the user's history (with its id and index) and sends it to the user's connections. */
    static synchronized void post(String user, JsonObject message, boolean keep) {
        if (!message.has("messageDate")) message.addProperty("messageDate", now());
        if (keep) {
            JsonArray messages = history(user);
            message.addProperty("index", messages.size() + 1);
            if (!message.has("id")) message.addProperty("id", messages.size() + 1);
            messages.add(message);
        }
        log("to " + user + ": " + str(message, "messageDirection") + " " + str(message, "messageType") + " \""
                + str(message, "messageBody") + "\"" + (keep ? " (kept, index " + message.get("index") + ")" : ""));
        for (Session s : SESSIONS) {
            if (user.equals(s.user)) s.push(CHAT, message.toString());
        }
    }

    static JsonObject message(String direction, String type, String body) {
        JsonObject m = new JsonObject();
        m.addProperty("messageDirection", direction);
        m.addProperty("messageType", type);
        m.addProperty("messageBody", body);
        return m;
    }

    /** Plays the agent's answer: the steps of the first script rule that fits what the user sent. */
    static void answer(String user, String on, String text, String file) {
        JsonObject agent = data.getAsJsonObject("agent");
        long delay = 0;
        for (JsonElement e : data.getAsJsonArray("script")) {
            JsonObject rule = e.getAsJsonObject();
            String pattern = str(rule, "on");
            if (!(on.equals("upload") ? pattern.equals("upload") : !pattern.equals("upload") && Pattern.compile(pattern).matcher(text).find())) {
                continue;
            }
            for (JsonElement s : rule.getAsJsonArray("steps")) {
                JsonObject step = s.getAsJsonObject();
                delay += (long) (1000 * (step.has("after") ? step.get("after").getAsDouble() : 0));
                String type = str(step, "type");
                JsonObject m = message("Received", type, String.valueOf(str(step, "body"))
                        .replace("{text}", text == null ? "" : text).replace("{file}", file == null ? "" : file));
                // A disposition names the conversation in its owner; the app sends it back to the survey as threadID.
                m.addProperty("ownerName", type.equals("DispositionCode") ? "chat-" + user : str(agent, "name"));
                m.addProperty("employeeId", str(agent, "employeeId"));
                boolean keep = type.equals("Text") || type.equals("DispositionCode");
                AGENT.schedule(() -> {
                    synchronized (ChatServer.class) {
                        if (type.equals("Text") && JOINED.add(user)) {
                            post(user, message("Received", "ParticipantJoined", str(agent, "name")), false);
                        }
                        if (type.equals("ParticipantLeft")) JOINED.remove(user);
                        post(user, m, keep);
                    }
                }, delay, TimeUnit.MILLISECONDS);
            }
            return;
        }
    }

    /** The user of the app's access token: the "sub" of its payload, or null. */
    static String userOfToken(String token) {
        try {
            String payload = new String(Base64.getUrlDecoder().decode(token.split("\\.")[1]), StandardCharsets.UTF_8);
            return str(JsonParser.parseString(payload).getAsJsonObject(), "sub");
        } catch (RuntimeException e) {
            return null;
        }
    }

    // ---- STOMP ----

    static void stomp(Session session, String text) throws IOException {
        int headEnd = text.indexOf("\n\n");
        if (text.trim().isEmpty() || headEnd < 0) return;
        String[] lines = text.substring(0, headEnd).trim().split("\r?\n");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.putIfAbsent(lines[i].substring(0, colon), lines[i].substring(colon + 1));
        }
        String body = text.substring(headEnd + 2);
        if (body.indexOf('\0') >= 0) body = body.substring(0, body.indexOf('\0'));
        String destination = headers.get("destination");
        switch (lines[0].trim()) {
            case "CONNECT":
            case "STOMP":
                Map<String, String> connected = new LinkedHashMap<>();
                connected.put("version", "1.1");
                connected.put("heart-beat", "0,0");
                session.frame("CONNECTED", connected, "");
                break;
            case "SUBSCRIBE":
                session.subscriptions.put(headers.get("id"), destination);
                break;
            case "UNSUBSCRIBE":
                session.subscriptions.remove(headers.get("id"));
                break;
            case "SEND":
                send(session, destination, body);
                break;
            default:
                break;
        }
    }

    static void send(Session session, String destination, String body) {
        log("SEND " + destination + " " + body);
        synchronized (ChatServer.class) {
            if (destination.equals("/app/init")) {
                JsonObject init = JsonParser.parseString(body).getAsJsonObject();
                String token = str(init, "token");
                session.user = token == null ? null : userOfToken(token);
                JsonObject reply = message("Received", "Authentication",
                        session.user != null ? "Successful authentication" : "Failed authentication");
                reply.addProperty("messageDate", now());
                session.push(CHAT, reply.toString());
                return;
            }
            if (destination.equals("/app/chatAdmin")) {
                session.push("/user/topic/chatAdmin", data.getAsJsonObject("admin").toString());
                return;
            }
            if (destination.equals("/app/keepConnectionAlive")) return;
            if (session.user == null) {
                session.push(CHAT, message("Received", "SendingError", "Not authenticated").toString());
                return;
            }
            String user = session.user;
            if (destination.equals("/app/message")) {
                JsonObject sent = JsonParser.parseString(body).getAsJsonObject();
                String text = str(sent, "messageBody");
                if (text == null || text.trim().isEmpty()) {
                    session.push(CHAT, message("Received", "SendingError", "Empty message").toString());
                    return;
                }
                JsonObject kept = message("Sent", "Text", text);
                kept.addProperty("ownerName", str(sent, "ownerName"));
                if (sent.has("replyId")) kept.add("replyId", sent.get("replyId"));
                post(user, kept, true);
                answer(user, "message", text, null);
            } else if (destination.equals("/app/pages")) {
                JsonObject request = JsonParser.parseString(body).getAsJsonObject();
                int size = request.has("pageSize") ? request.get("pageSize").getAsInt() : 50;
                long before = request.has("startIndex") && !request.get("startIndex").isJsonNull()
                        ? request.get("startIndex").getAsLong() : Long.MAX_VALUE;
                JsonArray page = new JsonArray();
                JsonArray messages = history(user);
                for (int i = messages.size() - 1; i >= 0 && page.size() < size; i--) {
                    if (messages.get(i).getAsJsonObject().get("index").getAsLong() < before) page.add(messages.get(i));
                }
                // An empty page is not sent: the app reads a page as the text from "[{" to "}]".
                if (page.size() > 0) session.push("/user/topic/pages", page.toString());
            } else if (destination.equals("/app/upload/init")) {
                List<JsonObject> files = UPLOADS.remove(user);
                for (JsonObject file : files == null ? new ArrayList<JsonObject>() : files) {
                    post(user, file, true);
                    answer(user, "upload", null, str(file, "messageBody"));
                }
            }
        }
    }

    // ---- HTTP and the WebSocket handshake ----

    static void serve(Socket socket) throws Exception {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        ByteArrayOutputStream head = new ByteArrayOutputStream();
        while (!head.toString(StandardCharsets.ISO_8859_1).endsWith("\r\n\r\n")) {
            int b = in.read();
            if (b < 0) return;
            head.write(b);
        }
        String[] lines = head.toString(StandardCharsets.ISO_8859_1).split("\r\n");
        Map<String, String> headers = new HashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0) headers.put(lines[i].substring(0, colon).trim().toLowerCase(), lines[i].substring(colon + 1).trim());
        }
        String[] request = lines[0].split(" ");
        String key = headers.get("sec-websocket-key");
        if (key != null) {
            String accept = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-1")
                    .digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").getBytes(StandardCharsets.ISO_8859_1)));
            out.write(("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\n"
                    + "Sec-WebSocket-Accept: " + accept + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.flush();
            log("websocket opened " + request[1]);
            websocket(new Session(out), in);
            return;
        }
        byte[] body;
        if ("chunked".equalsIgnoreCase(headers.get("transfer-encoding"))) {
            ByteArrayOutputStream chunks = new ByteArrayOutputStream();
            for (int size; (size = Integer.parseInt(line(in).split(";")[0].trim(), 16)) > 0; line(in)) {
                chunks.write(in.readNBytes(size));
            }
            body = chunks.toByteArray();
        } else {
            body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
        }
        String[] reply = http(request[0], request[1], headers, body);
        byte[] bytes = reply[2].getBytes(StandardCharsets.ISO_8859_1);
        log(request[0] + " " + request[1] + " -> " + reply[0]);
        out.write(("HTTP/1.1 " + reply[0] + "\r\nContent-Type: " + reply[1] + "\r\nContent-Length: " + bytes.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }

    static String line(InputStream in) throws IOException {
        StringBuilder s = new StringBuilder();
        for (int b; (b = in.read()) >= 0 && b != '\n'; ) if (b != '\r') s.append((char) b);
        return s.toString();
    }

    /** An HTTP call: status, content type and body (bytes as ISO-8859-1 text). */
    static String[] http(String method, String target, Map<String, String> headers, byte[] body) {
        String path = target.split("\\?")[0];
        Map<String, String> query = new HashMap<>();
        if (target.contains("?")) {
            for (String pair : target.substring(target.indexOf('?') + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        String auth = headers.getOrDefault("authorization", "");
        String user = userOfToken(auth.replaceFirst("^Bearer ", ""));
        if (user == null) return new String[]{"401 Unauthorized", "application/json", "{\"error\":\"invalid_token\"}"};
        synchronized (ChatServer.class) {
            Matcher upload = Pattern.compile("/async-chat/files/(image|file)").matcher(path);
            if (method.equals("POST") && upload.matches()) {
                String text = new String(body, StandardCharsets.ISO_8859_1);
                Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(headers.getOrDefault("content-type", ""));
                Matcher part = Pattern.compile("filename=\"([^\"]*)\"[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n").matcher(text);
                if (!boundary.find() || !part.find() || query.get("msisdn") == null) {
                    return new String[]{"400 Bad Request", "application/json", "{\"error\":\"no file\"}"};
                }
                int end = text.indexOf("\r\n--" + boundary.group(1), part.end());
                String content = text.substring(part.end(), end < 0 ? text.length() : end);
                if (content.isEmpty()) return new String[]{"400 Bad Request", "application/json", "{\"error\":\"empty file\"}"};
                long id = nextFileId++;
                FILES.put(id, content.getBytes(StandardCharsets.ISO_8859_1));
                JsonObject message = message("Sent", upload.group(1).equals("image") ? "Image" : "File", part.group(1));
                message.addProperty("fileSize", content.length());
                message.addProperty("id", id);
                UPLOADS.computeIfAbsent(user, u -> new ArrayList<>()).add(message);
                log("file " + id + " \"" + part.group(1) + "\" (" + content.length() + " bytes) from " + query.get("msisdn"));
                return new String[]{"200 OK", "application/json", "{\"id\":" + id + "}"};
            }
            if (method.equals("GET") && path.equals("/async-chat/files")) {
                byte[] file = FILES.get(Long.parseLong(query.getOrDefault("fileId", "0")));
                if (file == null) return new String[]{"404 Not Found", "application/json", "{\"error\":\"no such file\"}"};
                return new String[]{"200 OK", "application/octet-stream", new String(file, StandardCharsets.ISO_8859_1)};
            }
        }
        return new String[]{"404 Not Found", "application/json", "{\"error\":\"no such call\"}"};
    }

    static void websocket(Session session, InputStream in) throws IOException {
        SESSIONS.add(session);
        try {
            ByteArrayOutputStream message = new ByteArrayOutputStream();
            while (true) {
                int b0 = in.read();
                int b1 = in.read();
                if (b0 < 0 || b1 < 0) return;
                long length = b1 & 0x7f;
                if (length == 126) length = (in.read() << 8) | in.read();
                else if (length == 127) length = new java.math.BigInteger(1, in.readNBytes(8)).longValue();
                byte[] mask = (b1 & 0x80) != 0 ? in.readNBytes(4) : new byte[4];
                byte[] payload = in.readNBytes((int) length);
                for (int i = 0; i < payload.length; i++) payload[i] ^= mask[i % 4];
                int opcode = b0 & 0x0f;
                if (opcode == 8) {
                    synchronized (session) {
                        session.out.write(new byte[]{(byte) 0x88, 0});
                        session.out.flush();
                    }
                    return;
                }
                if (opcode == 9) {
                    synchronized (session) {
                        session.out.write(new byte[]{(byte) 0x8a, 0});
                        session.out.flush();
                    }
                    continue;
                }
                if (opcode != 0 && opcode != 1) continue;
                message.write(payload);
                if ((b0 & 0x80) == 0) continue;
                stomp(session, message.toString(StandardCharsets.UTF_8));
                message.reset();
            }
        } finally {
            SESSIONS.remove(session);
            log("websocket closed" + (session.user != null ? " (user " + session.user + ")" : ""));
        }
    }

    public static void main(String[] args) throws Exception {
        try (FileReader reader = new FileReader(setting("standin.chat.data", "stubs/standin/chat/data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        int port = Integer.parseInt(setting("standin.chat.port", "18580"));
        ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        log("serving ws://localhost:" + port + "/async-chat/message and http://localhost:" + port + "/async-chat/");
        while (true) {
            Socket socket = server.accept();
            new Thread(() -> {
                try (socket) {
                    serve(socket);
                } catch (Exception e) {
                    log("connection ended: " + e);
                }
            }).start();
        }
    }
}
