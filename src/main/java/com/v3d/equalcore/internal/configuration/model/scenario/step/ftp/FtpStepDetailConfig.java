/*
 * Holds the parameters of an FTP transfer: server URL, credentials, transfer size, timeout,
 * direction and network technology, all in final fields. The object can be built from a
 * server-side Ftptesturl or from explicit values. It serves both as the public
 * EQOnClickFtpStepDetail and as a Serializable value. Several getters are aliases that return the
 * same field under another name.
 */
package com.v3d.equalcore.internal.configuration.model.scenario.step.ftp;

import com.v3d.equalcore.external.manager.onclick.stepdetails.EQOnClickFtpStepDetail;
import com.v3d.equalcore.external.manager.result.enums.EQNetworkDetailedGeneration;
import com.v3d.equalcore.internal.configuration.server.model.steps.Ftptesturl;
import com.v3d.equalcore.internal.kpi.enums.EQDirection;

import java.io.Serializable;

/**
 * Step detail configuration for FTP test step, implements {@link EQOnClickFtpStepDetail}.
 */
public class FtpStepDetailConfig implements EQOnClickFtpStepDetail, Serializable {

    /**
     * FTP server URL
     */
    private final String mUrl;

    /**
     * FTP server login
     */
    private final String mLogin;

    /**
     * FTP server password
     */
    private final String mPassword;

    /**
     * Transfer size
     */
    private final int mSize;

    /**
     * Timeout
     */
    private final int mTimeout;

    /**
     * EQDirection chosen for step transfer upload or download.
     */
    private final EQDirection mDirection;

    /**
     * Network technology
     */
    private final EQNetworkDetailedGeneration mNetworkTechnology;

    /**
     * @param ftptesturl to create FtpStepDetailConfig.
     */
    public FtpStepDetailConfig(Ftptesturl ftptesturl) {
        // Each field is copied from the matching Ftptesturl getter, and the bearer becomes the
        // network technology. A null argument throws NullPointerException here.
        this.mNetworkTechnology = ftptesturl.getBearer();
        mLogin = ftptesturl.getLogin();
        mPassword = ftptesturl.getPassword();
        mSize = ftptesturl.getSize();
        mTimeout = ftptesturl.getTimeout();
        mDirection = ftptesturl.getDirection();
        mUrl = ftptesturl.getUrl();
    }

    /**
     * Not backed by any field: always returns 0.
     */
    public int getNbSockets() {
        return 0;
    }

    public EQDirection getDirection() {
        return mDirection;
    }

    public String getLogin() {
        return mLogin;
    }

    public EQNetworkDetailedGeneration getNetworkTechnology() {
        return mNetworkTechnology;
    }

    public String getPassword() {
        return mPassword;
    }

    @Override
    public int getSize() {
        return mSize;
    }

    /**
     * Delegates to getUrl, so both methods always return the same value.
     */
    public String getStepUrl() {
        return getUrl();
    }

    public int getTimeOut() {
        return mTimeout;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Same field as getNetworkTechnology.
     */
    public EQNetworkDetailedGeneration getTechnology() {
        return mNetworkTechnology;
    }

    /**
     * Set FTP step parameters.
     */
    public FtpStepDetailConfig(EQNetworkDetailedGeneration networkTechnology, int transferSize, int timeout, String login, String password, EQDirection direction, String url) {
        // Arguments are positional: transferSize and timeout are both ints, and login and password
        // are both Strings, so swapping either pair compiles but stores the wrong values.
        this.mNetworkTechnology = networkTechnology;
        mLogin = login;
        mPassword = password;
        this.mSize = transferSize;
        this.mTimeout = timeout;
        this.mDirection = direction;
        this.mUrl = url;
    }
}
