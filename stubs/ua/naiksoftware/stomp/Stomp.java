// Stand-in for StompProtocolAndroid (not served): builds a STOMP client over a websocket.
package ua.naiksoftware.stomp;

import java.util.Map;

import okhttp3.OkHttpClient;
import ua.naiksoftware.stomp.client.StompClient;

public final class Stomp {
    public enum ConnectionProvider {
        OKHTTP, JWS
    }

    private Stomp() {
    }

    public static StompClient over(ConnectionProvider provider, String uri) {
        return over(provider, uri, null);
    }

    public static StompClient over(ConnectionProvider provider, String uri, Map<String, String> connectHttpHeaders) {
        return new StompClient(new OkHttpClient(), uri, connectHttpHeaders);
    }
}
