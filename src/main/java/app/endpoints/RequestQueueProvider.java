package app.endpoints;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import java.io.IOException;
import java.util.Map;

/**
 * Entry of the request managers into the shared queue and its cache (see RequestDispatcher).
 */
public class RequestQueueProvider {

    private static final String TAG = "RequestQueueProvider";

    private static final RequestQueueProvider instance = new RequestQueueProvider();

    /** Sign-up calls go to the V2 paths. */
    public static boolean useNewEndpoints = true;

    public static RequestQueueProvider getInstance() {
        return instance;
    }

    public <T> Request<T> add(Request<T> request) {
        return RequestDispatcher.getInstance().enqueue(request);
    }

    public <T> Request<T> addRequest(Request<T> request) {
        return add(request);
    }

    public void cancelAll(RequestQueue.RequestFilter filter) {
        RequestDispatcher.getInstance().cancelAll(filter);
    }

    public <T> T getCached(String url, Class<T> clazz) {
        return RequestDispatcher.getInstance().getCachedResponse(url, clazz);
    }

    public static boolean hasCache(String url) {
        return RequestDispatcher.getInstance().getCache().get(url) != null;
    }

    public boolean isCached(String url) {
        return hasCache(url);
    }

    public void invalidateCache(String url) {
        RequestDispatcher.getInstance().getCache().remove(url);
    }

    public void invalidate(String url) {
        invalidateCache(url);
    }

    public static void expireCache(String url) {
        RequestDispatcher.getInstance().getCache().invalidate(url, true);
    }

    public void logRequestUrl(String url) {
        Log.d(TAG, "request " + url);
    }

    public String parseErrorBody(byte[] data, Map<String, String> headers) throws IOException {
        return RequestDispatcher.parseResponseString(data, headers);
    }

    public static String decodeErrorBody(byte[] data, Map<String, String> headers) throws IOException {
        return RequestDispatcher.parseResponseString(data, headers);
    }
}
