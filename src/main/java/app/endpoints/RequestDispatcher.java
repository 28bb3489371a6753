package app.endpoints;

import android.content.Context;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import dispatcherconfig.DispatcherConfig;

/**
 * The app's Volley queue with its in-memory response cache. Requests enqueued before init wait in
 * pendingRequests and start with the queue.
 */
public class RequestDispatcher {

    public static final RequestDispatcher instance = new RequestDispatcher();

    private static final Gson gson = new Gson();

    private final ResponseCache cache = new ResponseCache();
    private final List<Request<?>> pendingRequests = new ArrayList<>();
    private RequestQueue queue;
    private DispatcherConfig config;

    public static RequestDispatcher getInstance() {
        return instance;
    }

    public static RequestDispatcher get() {
        return instance;
    }

    public synchronized void init(Context context, DispatcherConfig config) {
        this.config = config;
        if (queue == null) {
            queue = new RequestQueue(cache, new BasicNetwork(new HurlStack()));
            queue.start();
        }
        for (Request<?> request : pendingRequests) {
            queue.add(request);
        }
        pendingRequests.clear();
    }

    public DispatcherConfig getConfig() {
        return config;
    }

    public synchronized <T> Request<T> enqueue(Request<T> request) {
        if (queue == null) {
            pendingRequests.add(request);
        } else {
            queue.add(request);
        }
        return request;
    }

    public <T> Request<T> execute(Request<T> request) {
        return enqueue(request);
    }

    public synchronized void cancelAll(RequestQueue.RequestFilter filter) {
        if (queue != null) {
            queue.cancelAll(filter);
        }
    }

    public List<Request<?>> getPendingRequests() {
        return pendingRequests;
    }

    public ResponseCache getCache() {
        return cache;
    }

    public Map<String, Cache.Entry> getEntries() {
        return cache.entries;
    }

    /** The stored answer for this URL read into the class, or null. */
    public <T> T getCachedResponse(String url, Class<T> clazz) {
        Cache.Entry entry = cache.get(url);
        if (entry == null || entry.data == null) {
            return null;
        }
        try {
            return gson.fromJson(parseResponseString(entry.data, entry.responseHeaders), clazz);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The body as text: unzipped when the server says gzip, in the charset the headers give. */
    public static String parseResponseString(byte[] data, Map<String, String> headers) throws IOException {
        if (data == null) {
            return "";
        }
        byte[] bytes = data;
        String encoding = headers != null ? headers.get("Content-Encoding") : null;
        if (encoding == null && headers != null) {
            encoding = headers.get("content-encoding");
        }
        if (encoding != null && encoding.toLowerCase().contains("gzip")) {
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                bytes = out.toByteArray();
            }
        }
        return new String(bytes, headers != null ? HttpHeaderParser.parseCharset(headers, "UTF-8") : "UTF-8");
    }

    /** Volley cache kept in memory, keyed by the request URL. */
    public static class ResponseCache implements Cache {

        final Map<String, Cache.Entry> entries = new ConcurrentHashMap<>();

        @Override
        public Entry get(String key) {
            return entries.get(key);
        }

        @Override
        public void put(String key, Entry entry) {
            entries.put(key, entry);
        }

        @Override
        public void initialize() {
        }

        @Override
        public void invalidate(String key, boolean fullExpire) {
            Entry entry = entries.get(key);
            if (entry != null) {
                entry.softTtl = 0;
                if (fullExpire) {
                    entry.ttl = 0;
                }
            }
        }

        @Override
        public void remove(String key) {
            entries.remove(key);
        }

        @Override
        public void clear() {
            entries.clear();
        }
    }
}
