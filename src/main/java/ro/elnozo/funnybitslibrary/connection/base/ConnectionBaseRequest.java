/*
 * Base request holding the send settings ConnectionManager reads through IConnectionRequest:
 * timeouts, attempt count, empty-body flag and headers. Every one of these fields is transient, so
 * Gson leaves them out and only a subclass's own non-transient fields form the JSON body. Each
 * instance starts with the version name, version code and platform headers, and subclasses append
 * more in onPrepareHeaders.
 */
package ro.elnozo.funnybitslibrary.connection.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Base class for every request made to the server (GET or POST)
 */
public class ConnectionBaseRequest implements IConnectionRequest {

    /** App version code header key */
    private static final String HEADER_APP_CODE = "AppVersionCode";
    /** App version name header key */
    private static final String HEADER_APP_VERSION = "AppVersionName";
    /** Platform header key */
    private static final String HEADER_PLATFORM = "Platform";

    /** Platform value */
    private static final String PLATFORM_ANDROID = "Android";

    /**
     * 15 * 1000 ms is 15 seconds; ConnectionManager applies a timeout only when it is above zero.
     */
    protected transient long connectTimeout = 15 * 1000;
    protected transient boolean sendPostWithEmptyBody = false;
    /**
     * Counts total attempts, not extra ones: the default 1 means a single try with no retry.
     */
    protected transient int maxRetries = 1;
    protected transient List<Header> headers = new ArrayList<>();
    protected transient long readTimeout = 15 * 1000;

    public ConnectionBaseRequest() {
        headers.add(new Header(HEADER_APP_VERSION, Utils.appVersionName));
        headers.add(new Header(HEADER_APP_CODE, String.valueOf(Utils.appVersionCode)));
        headers.add(new Header(HEADER_PLATFORM, PLATFORM_ANDROID));
    }

    @Override public long getConnectTimeout() {
        return connectTimeout;
    }

    @Override public List<Header> getHeaders() {
        // The hook appends to the same list on every call; createOkRequest calls this once per
        // send, and each further call on the same object adds the subclass's headers again.
        onPrepareHeaders();
        return headers;
    }

    @Override public int getMaxRetries() {
        return maxRetries;
    }

    @Override public long getReadTimeout() {
        return readTimeout;
    }

    @Override public boolean sendEmptyBody() {
        return sendPostWithEmptyBody;
    }

    @Override public Credential getCredential() {
        return null;
    }

    /**
     * Override this to set additional headers before sending a request
     */
    protected void onPrepareHeaders() {
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    public void setReadTimeout(long readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setSendPostWithEmptyBody(boolean sendPostWithEmptyBody) {
        this.sendPostWithEmptyBody = sendPostWithEmptyBody;
    }
}
