/*
 * Runs HTTP calls with OkHttp and turns each reply into a Gson-parsed response object plus a
 * ReturnCodes value. createOkRequest builds the client and request from an IConnectionRequest;
 * sendRequestSync and sendRequestSyncForString execute them with retries; the Observable methods
 * defer those calls to subscription; and the callback methods subscribe on the io scheduler and
 * report on the Android main thread. One static OkHttpClient is shared by all instances and
 * replaced on every request, while each instance keeps its own Gson, which the instance methods
 * hand to the static ones.
 */
package ro.elnozo.funnybitslibrary.connection.base;

import android.util.Log;

import com.dynatrace.android.callback.OkCallback;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Manager for connections with the server
 */
public class ConnectionManager {

    private static final String TAG = "ConnectionManager";

    /**
     * Gates only the log calls that check it; most Log calls in this class run regardless of it.
     */
    public static boolean LogEnabled;

    /** Shared client, rebuilt with the timeouts of each request */
    private static OkHttpClient client;

    /** Needed to do POST JSON */
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /** Used to parse object to JSON and vice-versa */
    private Gson gson;

    public ConnectionManager() {
        // Default Gson; a caller can supply its own through the other constructor or through
        // setGson.
        gson = new Gson();
    }

    /**
     * Add All available credentials to the request
     *
     * @param url pentru Log
     * @param request request-ul la care adaugam credential-urile
     * @param credential credential-ul adaugat
     * @return Request cu credential-ul adaugat
     */
    private static Request addCredential(String url, Request request, Credential credential) {
        // Basic auth is added only when the credential and both of its parts are non-null;
        // otherwise the request comes back unchanged.
        if (credential != null
                && credential.getUsername() != null
                && credential.getPassword() != null) {

            String username = credential.getUsername();
            String password = credential.getPassword();
            Log.i(TAG, url + " addCredential username: " + username);
            String auth = Credentials.basic(username, password);
            Request.Builder builder = request.newBuilder();
            // header() replaces any existing Authorization value, unlike the addHeader used for
            // the custom headers.
            builder.header("Authorization", auth);
            return builder.build();
        }

        return request;
    }

    /**
     * Add custom headers to the request
     *
     * @param url url-ul pentru care trimit request pentru Log
     * @param request request-ul la care adaugam headers
     * @param headers header-ele adaugate
     * @return request cu header-ele adaugate
     */
    private static Request addHeaders(String url, Request request, List<Header> headers) {
        // A null or empty list leaves the request exactly as built.
        if (headers == null || headers.size() == 0) return request;
        Request.Builder reqBuilder = request.newBuilder();
        for (int i = 0; i < headers.size(); i++) {
            // Headers with a null key or value are skipped, so a null token simply leaves out the
            // Authorization header.
            if (headers.get(i).getKey() != null && headers.get(i).getValue() != null) {
                Log.i(TAG, url + " addHeaders header: " + headers.get(i).getKey());
                // addHeader appends, so a key that is already present is sent a second time rather
                // than overwritten.
                reqBuilder.addHeader(headers.get(i).getKey(), headers.get(i).getValue());
            }
        }
        return reqBuilder.build();
    }

    private static RequestWrapper createOkRequest(String url, IConnectionRequest connectionRequest, Gson gson) {
        OkHttpClient.Builder builder;
        // Deriving from the last client keeps its settings and shares its connection pool, so a
        // request whose timeout is zero or less inherits whatever timeout the previous request
        // set.
        if (client == null) {
            builder = new OkHttpClient.Builder();
        } else {
            builder = client.newBuilder();
        }

        RequestBody body = null;

        RequestWrapper wrapper = new RequestWrapper();
        // Defaults used when connectionRequest is null: exactly one attempt.
        wrapper.maxRetries = 1;
        wrapper.numRetries = 0;

        String gsonStr = null;

        if (connectionRequest != null) {
            wrapper.maxRetries = connectionRequest.getMaxRetries();
            // Gson skips transient fields and serializes the runtime class, so only a subclass's
            // own fields appear: GetEventRequest gives {}, UpdateUserPointsRequest gives
            // {"totalPoints":120}.
            gsonStr = gson.toJson(connectionRequest);
            // A body, and with it a POST, is made for a non-empty object, or for {} when
            // sendEmptyBody() is true, as CheckinRequest sets it.
            if ((!gsonStr.isEmpty() && !gsonStr.equals("{}")) || connectionRequest.sendEmptyBody()) {
                body = RequestBody.create(JSON, gsonStr);
            }

            if (connectionRequest.getConnectTimeout() > 0) {
                Log.i(TAG, url + " set connect timeout: " + connectionRequest.getConnectTimeout());
                builder.connectTimeout(connectionRequest.getConnectTimeout(), TimeUnit.MILLISECONDS);
            }

            if (connectionRequest.getReadTimeout() > 0) {
                Log.i(TAG, url + " sendRequest set read timeout: " + connectionRequest.getReadTimeout());
                builder.readTimeout(connectionRequest.getReadTimeout(), TimeUnit.MILLISECONDS);
            }
        } else {
            if (LogEnabled) Log.i(TAG, url + " no body");
        }

        Log.i(TAG, "" + url + "" +
                (gsonStr != null ? " body=\'" + gsonStr + "\'" : ""));
        // The shared field is replaced, and the wrapper keeps the client built for this request.
        wrapper.client = builder.build();
        client = wrapper.client;
        Request.Builder request = new Request.Builder();
        request.url(url);

        // Without a body the builder keeps its default method, GET.
        if (body != null) {
            request.post(body);
        }

        Request r = request.build();
        Log.i(TAG, url + " method: " + r.method());
        r = addCredential(url, r, connectionRequest != null ? connectionRequest.getCredential() : null);
        // getHeaders() is called here, once per built request, which is when onPrepareHeaders adds
        // a subclass's own headers.
        r = addHeaders(url, r, connectionRequest != null ? connectionRequest.getHeaders() : null);

        wrapper.request = r;
        return wrapper;
    }

    public <T extends ConnectionBaseResponse> void sendRequest(String url,
            IConnectionRequest connectionRequest, IResponseCallback<T> listener, Class<T> clazz) {
        // Instance overloads like this one only pass this manager's Gson on to the static version.
        sendRequest(url, connectionRequest, listener, clazz, gson);
    }

    public void sendRequestForString(String url, IConnectionRequest connectionRequest,
            IStringResponseCallback listener) {
        sendRequestForString(url, connectionRequest, listener, gson);
    }

    public <T extends ConnectionBaseResponse> Observable<Wrapper<T>> sendRequestObservable(
            String baseUrl, IConnectionRequest connectionRequest, Class<T> clazz) {
        return sendRequestObservable(baseUrl, connectionRequest, clazz, gson);
    }

    public <T extends ConnectionBaseResponse> Wrapper<T> sendRequestSync(String baseUrl,
            IConnectionRequest connectionRequest, Class<T> clazz) {
        return sendRequestSync(baseUrl, connectionRequest, clazz, gson);
    }

    /**
     * Call a request without observable
     *
     * @param url url-ul request-ului
     * @param connectionRequest obiectul request pe care vrem sa-l trimita la server
     * @param listener callback pentru request
     * @param clazz model-ul de raspuns
     * @param gson instanta Gson de pe modulul care faca request-ul
     */
    public static <T extends ConnectionBaseResponse>
        void sendRequest(final String url, final IConnectionRequest connectionRequest,
            final IResponseCallback<T> listener, final Class<T> clazz, final Gson gson) {
        // The network work runs on the io scheduler, and every listener call below runs on the
        // Android main thread.
        sendRequestObservable(url, connectionRequest, clazz, gson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // Any exception that escapes sendRequestSync, such as an invalid URL
                        // rejected while the request is built, reaches the listener as
                        // NO_CONNECTIVITY with a null response.
                        if (listener != null) listener.onError(ReturnCodes.RETURN_CODE_NO_CONNECTIVITY, null);
                    }
                })
                .subscribe(new Consumer<Wrapper<T>>() {
                    @Override public void accept(Wrapper<T> wrapper) throws Exception {
                        if (listener != null) {
                            // Only SUCCESS, set for a 2xx status, calls onResponse; SERVER_ERROR
                            // and NO_CONNECTIVITY go to onError together with whatever instance
                            // was parsed, possibly null.
                            if (wrapper.returnCode == ReturnCodes.RETURN_CODE_SUCCESS) {
                                listener.onResponse(wrapper.instance);
                            } else {
                                listener.onError(wrapper.returnCode, wrapper.instance);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Without this consumer the error would also be passed to RxJava's global
                    // error handler.
                    @Override public void accept(Throwable throwable) {
                        // Already passed to the listener in doOnError.
                    }
                });
    }

    /**
     * Call a request without observable and returns a String (use it only if you don't want to parse
     * a response from json)
     *
     * @param url url-ul request-ului
     * @param connectionRequest obiectul request pe care vrem sa-l trimita la server
     * @param listener callback pentru request
     * @param gson instanta Gson de pe modulul care faca request-ul
     */
    public static void sendRequestForString(final String url, final IConnectionRequest connectionRequest,
            final IStringResponseCallback listener, final Gson gson) {
        sendRequestForStringObservable(url, connectionRequest, gson)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) throws Exception {
                        // String variant: failures carry only the code, since there is no response
                        // object.
                        if (listener != null) listener.onError(ReturnCodes.RETURN_CODE_NO_CONNECTIVITY);
                    }
                })
                .subscribe(new Consumer<StringWrapper>() {
                    @Override public void accept(StringWrapper wrapper) {
                        if (listener != null) {
                            // A null response is the failure signal here, and the code comes from
                            // the wrapper.
                            if (wrapper.response != null) {
                                listener.onResponse(wrapper.response);
                            } else {
                                listener.onError(wrapper.returnCode);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        // Already passed to the listener in doOnError.
                    }
                });
    }

    /**
     * Send a request to the specified url; the request object is serialized to JSON by the Gson
     * and sent as a POST body when not empty
     *
     * @param url url to send the request
     * @param connectionRequest request object
     * @param clazz the model in which the response should be parsed
     * @param gson instance for parsing json
     * @return an observable with wrapper for response or error code
     */
    public static <T extends ConnectionBaseResponse> Observable<Wrapper<T>> sendRequestObservable(
            final String url, final IConnectionRequest connectionRequest, final Class<T> clazz, final Gson gson) {
        // The call runs at subscription time, so nothing is sent until subscribe. Each new subscription
        // sends the request again.
        return Observable.fromCallable(new Callable<Wrapper<T>>() {
            @Override public Wrapper<T> call()
                    throws Exception {
                return sendRequestSync(url, connectionRequest, clazz, gson);
            }
        });
    }

    public static <T extends ConnectionBaseResponse> Wrapper<T> sendRequestSync(final String url,
            IConnectionRequest connectionRequest, Class<T> clazz, Gson gson) {
        // Built outside the try, so an exception here leaves this method and, through
        // fromCallable, becomes the Observable's error.
        RequestWrapper wrapper = createOkRequest(url, connectionRequest, gson);
        // returnCode starts at 0, the same value as RETURN_CODE_SUCCESS; if maxRetries is zero or
        // less the loop never runs and this empty wrapper is returned as is.
        Wrapper<T> globalWrapper = new Wrapper<>();

        // maxRetries counts attempts: with 3 attempts and timeouts on the first two, the third
        // reply is returned after two 100 ms pauses, while a timeout on the third returns
        // NO_CONNECTIVITY at once.
        while (wrapper.numRetries < wrapper.maxRetries) {
            wrapper.numRetries++;

            try {
                Response response = OkCallback.execute(wrapper.client.newCall(wrapper.request));
                if (LogEnabled) Log.w(TAG, url + " response code: " + response.code());
                // string() reads the whole body and closes it, so the body can be read only this
                // once.
                String json = response.body().string();
                Log.i(TAG, url + " response: " + json);

                T resp = null;
                try {
                    // A body that is not valid JSON for clazz is logged and leaves resp null; an
                    // empty body also yields null.
                    resp = gson.fromJson(json, clazz);
                    Log.i(TAG, url + " response object: " + resp);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                globalWrapper.instance = resp;
                // Any non-2xx status ends the call without a retry; the HTTP status, for example
                // 404, is copied into the parsed body's errorCode so hasError() turns true, while
                // returnCode is SERVER_ERROR.
                if (!response.isSuccessful()) {
                    if (LogEnabled) Log.w(TAG, url + " unsuccessful response");
                    globalWrapper.returnCode = ReturnCodes.RETURN_CODE_SERVER_ERROR;

                    if (resp != null) resp.setErrorCode(response.code());
                } else {
                    globalWrapper.returnCode = ReturnCodes.RETURN_CODE_SUCCESS;
                }
                return globalWrapper;
            } catch (SocketTimeoutException | ConnectException ex) {
                Log.w(TAG, url + " timeout at retry:" + wrapper.numRetries + "/" + wrapper.maxRetries);
                // A timeout before the last attempt leaves returnCode as it was and falls through
                // to the pause and the next attempt.
                if (wrapper.numRetries == wrapper.maxRetries) {
                    Log.i(TAG, url + " timeout at last retry, will create 'not connected' response");
                    try {
                        globalWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
                        return globalWrapper;
                    } catch (Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                Log.w(TAG, url + " error: " + ex.getMessage());
                ex.printStackTrace();
                // Other failures, such as an I/O error while reading, are retried as well; if no
                // later attempt succeeds, the loop ends with this code.
                globalWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
            }

            try {
                // Fixed 100 ms pause between attempts, spent on the calling thread, which is the
                // io scheduler when called through sendRequest.
                Thread.sleep(100);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
                // Restores the interrupt flag that catching the exception cleared, then stops
                // retrying.
                Thread.currentThread().interrupt();
                globalWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
                return globalWrapper;
            }
        }

        // Reached when the last attempt failed with a non-timeout exception, or when the loop
        // never ran at all.
        return globalWrapper;
    }

    private static Observable<StringWrapper> sendRequestForStringObservable(final String url,
            final IConnectionRequest connectionRequest, final Gson gson) {
        // Deferred like sendRequestObservable: nothing is sent until subscription, and each
        // subscription sends again.
        return Observable.fromCallable(new Callable<StringWrapper>() {
            @Override public StringWrapper call() {
                return sendRequestSyncForString(url, connectionRequest, gson);
            }
        });
    }

    private static StringWrapper sendRequestSyncForString(final String url,
            IConnectionRequest connectionRequest, Gson gson) {
        RequestWrapper wrapper = createOkRequest(url, connectionRequest, gson);
        StringWrapper returnWrapper = new StringWrapper();

        while (wrapper.numRetries < wrapper.maxRetries) {
            wrapper.numRetries++;

            try {
                Log.i(TAG, url + " retry:" + wrapper.numRetries + "/" + wrapper.maxRetries);
                Response response = OkCallback.execute(wrapper.client.newCall(wrapper.request));
                String json = response.body().string();
                Log.i(TAG, url + " response: " + json);
                // Measured from when createOkRequest made the wrapper, so it includes earlier
                // attempts and pauses; 2500 ms logs as 2 because of integer division.
                long responseTime = wrapper.getPassedTime() / 1000;
                Log.d(TAG, url + " Server response time: " + responseTime);

                // Non-2xx leaves response null, which the callback treats as an error; the body in
                // that case is only logged.
                if (!response.isSuccessful()) {
                    returnWrapper.returnCode = ReturnCodes.RETURN_CODE_SERVER_ERROR;
                } else {
                    returnWrapper.response = json;
                }
                return returnWrapper;
            } catch (SocketTimeoutException | ConnectException ex) {
                Log.w(TAG, url + " timeout at retry:" + wrapper.numRetries + "/" + wrapper.maxRetries);
                if (wrapper.numRetries == wrapper.maxRetries) {
                    Log.i(TAG, url + " timeout at last retry, will return null");
                    returnWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
                    return returnWrapper;
                }
            } catch (Exception ex) {
                Log.w(TAG, url + " error: " + ex.getMessage());
                ex.printStackTrace();
                returnWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
            }

            try {
                Thread.sleep(100);
            } catch (InterruptedException ex1) {
                ex1.printStackTrace();
                Log.w(TAG, url + " thread error: " + ex1.getMessage());
                Thread.currentThread().interrupt();
                returnWrapper.returnCode = ReturnCodes.RETURN_CODE_NO_CONNECTIVITY;
                return returnWrapper;
            }
        }

        return returnWrapper;
    }

    /**
     * Set your gson if you want to receive responses in a certain format
     *
     * @param gson The gson that will serialize and deserialize the JSON for request and responses
     */
    protected void setGson(Gson gson) {
        // Affects only later calls of the instance methods; the static methods take their Gson as
        // a parameter.
        this.gson = gson;
    }

    public ConnectionManager(Gson gson) {
        this.gson = gson;
    }

    /**
     * Maps a ReturnCodes value to a Romanian user message; any other number, such as an HTTP
     * status taken from errorCode, gets the generic message.
     */
    public static String getErrorMessage(int errorCode) {
        switch (errorCode) {
            case ReturnCodes.RETURN_CODE_SUCCESS:
                return "Succes";
            case ReturnCodes.RETURN_CODE_SERVER_ERROR:
                return "A aparut o problema pe server";
            case ReturnCodes.RETURN_CODE_NO_CONNECTIVITY:
                return "Nu exista conectivitate cu serverul";
            default:
                return "A aparut o problema";
        }
    }

    /**
     * onError receives a ReturnCodes value, not an HTTP status, plus the parsed response, which
     * may be null.
     */
    public interface IResponseCallback<T extends ConnectionEmptyResponse> {

        void onError(int returnCode, T emptyResponse);

        void onResponse(T response);
    }

    /**
     * String counterpart of IResponseCallback: errors carry only the code, successes the raw body
     * text.
     */
    public interface IStringResponseCallback {

        void onError(int returnCode);

        void onResponse(String response);
    }

    /**
     * Error or success return codes used in responses
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReturnCodes {

        /**
         * Failures are negative and success is 0, which is also the default int value of the
         * wrappers' returnCode.
         */
        int RETURN_CODE_SERVER_ERROR = -2;
        int RETURN_CODE_NO_CONNECTIVITY = -1;
        int RETURN_CODE_NULL_RESPONSE = -3;
        int RETURN_CODE_SUCCESS = 0;
    }

    /**
     * Per-call state from createOkRequest: the built request, the client holding this request's
     * timeouts, and the attempt counters read by the retry loops.
     */
    private static class RequestWrapper {

        Request request;
        OkHttpClient client;
        int maxRetries = 1;
        int numRetries = 0;
        /**
         * Set when createOkRequest constructs the wrapper, which makes that moment the origin of
         * getPassedTime.
         */
        long startTime = Calendar.getInstance().getTimeInMillis();

        public long getPassedTime() {
            return Calendar.getInstance().getTimeInMillis() - startTime;
        }
    }

    /**
     * Result handed to the callbacks; instance is null when parsing failed or no reply arrived.
     */
    private static class Wrapper<T> {

        T instance;
        int returnCode;
    }

    /**
     * Result of the string path; response stays null on every failure.
     */
    private static class StringWrapper {

        String response;
        int returnCode;
    }

}
