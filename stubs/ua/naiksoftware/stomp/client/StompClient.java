// Stand-in for StompProtocolAndroid (not served): a STOMP 1.1 client speaking real frames over OkHttp's WebSocket.
package ua.naiksoftware.stomp.client;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;
import io.reactivex.subjects.PublishSubject;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import ua.naiksoftware.stomp.LifecycleEvent;

public class StompClient {
    private final OkHttpClient httpClient;
    private final String uri;
    private final Map<String, String> connectHttpHeaders;
    private final FlowableProcessor<LifecycleEvent> lifecycle = PublishProcessor.<LifecycleEvent>create().toSerialized();
    private final PublishSubject<StompMessage> messages = PublishSubject.create();
    private final Map<String, String> subscriptions = new ConcurrentHashMap<>(); // id -> destination
    private final AtomicInteger ids = new AtomicInteger();
    private volatile WebSocket webSocket;
    private volatile boolean connected;

    public StompClient(OkHttpClient httpClient, String uri, Map<String, String> connectHttpHeaders) {
        this.httpClient = httpClient;
        this.uri = uri;
        this.connectHttpHeaders = connectHttpHeaders;
    }

    public boolean isConnected() {
        return connected;
    }

    public synchronized void connect() {
        if (webSocket != null) {
            return;
        }
        Request.Builder request = new Request.Builder().url(uri);
        if (connectHttpHeaders != null) {
            for (Map.Entry<String, String> header : connectHttpHeaders.entrySet()) {
                request.addHeader(header.getKey(), header.getValue());
            }
        }
        webSocket = httpClient.newWebSocket(request.build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket ws, Response response) {
                Map<String, String> headers = new LinkedHashMap<>();
                headers.put("accept-version", "1.1,1.0");
                headers.put("heart-beat", "0,0");
                ws.send(new StompMessage("CONNECT", headers, null).compile());
            }

            @Override
            public void onMessage(WebSocket ws, String text) {
                StompMessage message = StompMessage.from(text);
                if ("CONNECTED".equals(message.getStompCommand())) {
                    connected = true;
                    for (Map.Entry<String, String> subscription : subscriptions.entrySet()) {
                        sendSubscribe(subscription.getKey(), subscription.getValue());
                    }
                    lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.OPENED));
                } else if ("MESSAGE".equals(message.getStompCommand())) {
                    messages.onNext(message);
                }
            }

            @Override
            public void onClosing(WebSocket ws, int code, String reason) {
                ws.close(code, reason);
            }

            @Override
            public void onClosed(WebSocket ws, int code, String reason) {
                closed(ws, new LifecycleEvent(LifecycleEvent.Type.CLOSED));
            }

            @Override
            public void onFailure(WebSocket ws, Throwable t, Response response) {
                Exception e = t instanceof Exception ? (Exception) t : new Exception(t);
                closed(ws, new LifecycleEvent(LifecycleEvent.Type.ERROR, e));
            }
        });
    }

    private synchronized void closed(WebSocket ws, LifecycleEvent event) {
        if (webSocket != ws) {
            return;
        }
        webSocket = null;
        connected = false;
        lifecycle.onNext(event);
    }

    public void reconnect() {
        disconnect();
        connect();
    }

    public void disconnect() {
        WebSocket ws;
        synchronized (this) {
            ws = webSocket;
            webSocket = null;
            connected = false;
        }
        if (ws != null) {
            ws.send(new StompMessage("DISCONNECT", null, null).compile());
            ws.close(1000, null);
            lifecycle.onNext(new LifecycleEvent(LifecycleEvent.Type.CLOSED));
        }
    }

    public Completable disconnectCompletable() {
        return Completable.fromAction(this::disconnect);
    }

    public Flowable<LifecycleEvent> lifecycle() {
        return lifecycle;
    }

    /** A send made before the connection is open waits for it, as the library does. */
    public Completable send(final String destination, final String data) {
        Completable opened = Flowable.merge(lifecycle.filter(event -> event.getType() == LifecycleEvent.Type.OPENED).map(event -> true),
                Flowable.fromCallable(() -> connected).filter(open -> open)).firstElement().ignoreElement();
        return opened.andThen(Completable.fromAction(() -> {
            WebSocket ws = webSocket;
            if (ws == null || !connected) {
                throw new IllegalStateException("Not connected");
            }
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("destination", destination);
            if (!ws.send(new StompMessage("SEND", headers, data).compile())) {
                throw new IllegalStateException("Websocket closed");
            }
        }));
    }

    private void sendSubscribe(String id, String destination) {
        WebSocket ws = webSocket;
        if (ws != null && connected) {
            Map<String, String> headers = new LinkedHashMap<>();
            headers.put("id", id);
            headers.put("destination", destination);
            headers.put("ack", "auto");
            ws.send(new StompMessage("SUBSCRIBE", headers, null).compile());
        }
    }

    public Flowable<StompMessage> topic(final String destination) {
        return Flowable.defer(() -> {
            final String id = String.valueOf(ids.incrementAndGet());
            subscriptions.put(id, destination);
            sendSubscribe(id, destination);
            return messages
                    .filter(message -> message.findHeader("subscription") != null
                            ? id.equals(message.findHeader("subscription"))
                            : destination.equals(message.findHeader("destination")))
                    .toFlowable(BackpressureStrategy.BUFFER)
                    .doOnCancel(() -> {
                        subscriptions.remove(id);
                        WebSocket ws = webSocket;
                        if (ws != null && connected) {
                            Map<String, String> headers = new LinkedHashMap<>();
                            headers.put("id", id);
                            ws.send(new StompMessage("UNSUBSCRIBE", headers, null).compile());
                        }
                    });
        });
    }
}
