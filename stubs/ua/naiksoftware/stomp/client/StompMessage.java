// Stand-in for StompProtocolAndroid (not served): one STOMP frame, parsed from or compiled to text.
package ua.naiksoftware.stomp.client;

import java.util.LinkedHashMap;
import java.util.Map;

public class StompMessage {
    public static final String TERMINATE_MESSAGE_SYMBOL = "\u0000";

    private final String stompCommand;
    private final Map<String, String> headers;
    private final String payload;

    public StompMessage(String stompCommand, Map<String, String> headers, String payload) {
        this.stompCommand = stompCommand;
        this.headers = headers != null ? headers : new LinkedHashMap<String, String>();
        this.payload = payload;
    }

    public String getStompCommand() {
        return stompCommand;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getPayload() {
        return payload;
    }

    public String findHeader(String key) {
        return headers.get(key);
    }

    public String compile() {
        StringBuilder builder = new StringBuilder();
        builder.append(stompCommand).append('\n');
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.append(header.getKey()).append(':').append(header.getValue()).append('\n');
        }
        builder.append('\n');
        if (payload != null) {
            builder.append(payload);
        }
        builder.append(TERMINATE_MESSAGE_SYMBOL);
        return builder.toString();
    }

    public static StompMessage from(String data) {
        if (data == null || data.trim().isEmpty()) {
            return new StompMessage("HEARTBEAT", null, null);
        }
        int start = 0;
        while (start < data.length() && (data.charAt(start) == '\n' || data.charAt(start) == '\r')) {
            start++;
        }
        int headerEnd = data.indexOf("\n\n", start);
        String head = headerEnd >= 0 ? data.substring(start, headerEnd) : data.substring(start);
        String body = headerEnd >= 0 ? data.substring(headerEnd + 2) : "";
        int terminator = body.indexOf(TERMINATE_MESSAGE_SYMBOL);
        if (terminator >= 0) {
            body = body.substring(0, terminator);
        }
        String[] lines = head.split("\r?\n");
        Map<String, String> headers = new LinkedHashMap<>();
        for (int i = 1; i < lines.length; i++) {
            int colon = lines[i].indexOf(':');
            if (colon > 0 && !headers.containsKey(lines[i].substring(0, colon))) {
                headers.put(lines[i].substring(0, colon), lines[i].substring(colon + 1));
            }
        }
        return new StompMessage(lines[0].trim(), headers, body);
    }
}
