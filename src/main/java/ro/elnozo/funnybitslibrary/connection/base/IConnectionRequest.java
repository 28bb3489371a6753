package ro.elnozo.funnybitslibrary.connection.base;

import java.util.List;

/**
 * Base interface for every GET or POST request
 */
public interface IConnectionRequest {

    /** Get the url connect timeout */
    long getConnectTimeout();

    /** Get the url read timeout */
    long getReadTimeout();

    /**
     * Headers to be put on the request
     */
    List<Header> getHeaders();

    /**
     * Total attempts, not extra retries. 1 sends once, and values below 1 send nothing.
     */
    int getMaxRetries();

    /**
     * Null, or a credential with a null username or password, adds no Basic auth header.
     */
    Credential getCredential();

    /**
     * Return true if the request should be sent as a POST even when its serialized body is empty
     *
     * @return true to send a body even if it is empty
     */
    boolean sendEmptyBody();
}
