package com.v3d.equalcore.internal.configuration.model.scenario.step.http;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickFtpStepDetail;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.configuration.server.model.steps.Throughputtesturl;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.io.Serializable;

/**
 * Step configuration for an HTTP step.
 */
public class HttpStepDetailConfig implements EQOnClickFtpStepDetail, Serializable {

    /**
     * The type of network used
     */
    private final EQNetworkDetailedGeneration mNetworkNorms;

    /**
     * The size of the bytes send/received
     */
    private final int mSize;

    /**
     * The timeout for the transfer
     */
    private final int mTimeout;

    /**
     * Type of speed test
     */
    private final int mType;

    /**
     * Nb of socket to use
     */
    private final int mSocket;

    /**
     * The transfer direction
     */
    private final EQDirection mDirection;

    /**
     * The URL of the HTTP step
     */
    private final String mUrl;

    /**
     * Constructor
     *
     * @param technlology The type of network used
     * @param size        The size of the bytes send/received
     * @param timeout     The timeout for the transfer
     * @param type        Type of speed test
     * @param socket      Nb of socket to use
     * @param direction   Direction transfer
     * @param url         URL of the HTTP step
     */
    public HttpStepDetailConfig(EQNetworkDetailedGeneration technlology, int size, int timeout, int type, int socket, EQDirection direction,String url) {

        // All fields are final and set once here, so an instance never changes after construction.
        // Size, timeout, type and socket are four int parameters in a row, so a swapped argument
        // still compiles. Callers must keep that order.
        this.mType = type;
        this.mNetworkNorms = technlology;
        this.mDirection = direction;
        this.mUrl = url;
        this.mSize = size;
        this.mTimeout = timeout;
        this.mSocket = socket;
    }

    /**
     * Constructor with a {@link Throughputtesturl}
     */
    public HttpStepDetailConfig(Throughputtesturl throughputtesturl) {
        // The throughputtesturl argument must not be null. Its bearer becomes the network norms,
        // which both getNetworkNorms and getTechnology return.
        this.mNetworkNorms = throughputtesturl.getBearer();
        this.mSize = throughputtesturl.getSize();
        this.mTimeout = throughputtesturl.getTimeout();
        this.mType = throughputtesturl.getType();
        this.mSocket = throughputtesturl.getSocket();
        this.mDirection = throughputtesturl.getDirection();
        this.mUrl = throughputtesturl.getUrl();
    }

    /**
     * @return the direction of the download/upload
     */
    public EQDirection getDirection() {
        return mDirection;
    }

    /**
     * @return the number of socket to use for the download/upload
     */
    public int getNbSockets() {
        return mSocket;
    }

    /**
     * @return - EQNetworkDetailedGeneration
     */
    public EQNetworkDetailedGeneration getNetworkNorms() {
        return mNetworkNorms;
    }

    /**
     * @return the size of the bytes send/received
     */
    @Override
    public int getSize() {
        // Overrides the EQOnClickFtpStepDetail accessor, so renaming it or changing its type breaks that
        // interface.
        return mSize;
    }

    /**
     * @return the number of socket to use for the download/upload
     */
    public int getSocket() {
        // Alias of getNbSockets; both read the same field.
        return getNbSockets();
    }

    /**
     * @return URl used by this step
     */
    public String getStepUrl() {
        // Alias of getUrl; both return the same value.
        return getUrl();
    }

    public EQNetworkDetailedGeneration getTechnology() {
        return mNetworkNorms;
    }

    /**
     * @return the timeout for the connection
     */
    public int getTimeOut() {
        return mTimeout;
    }

    /**
     * @return - int
     */
    public int getType() {
        return mType;
    }

    /**
     * @return the URL of the HTTP step
     */
    public String getUrl() {
        return mUrl;
    }
}
