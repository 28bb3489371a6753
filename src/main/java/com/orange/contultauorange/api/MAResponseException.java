/*
 * Exception that carries an API failure's HTTP status code, a ResponseErrorType category, an
 * optional MAError and extra data. Setters return this, so fields can be chained after
 * construction. The predicate methods classify the failure by status code or by the type of the
 * direct cause.
 */
package com.orange.contultauorange.api;

import com.android.volley.NoConnectionError;
import com.orange.contultauorange.data.MAError;

import java.io.IOException;
import java.net.UnknownHostException;

public class MAResponseException extends Exception {

    public enum ResponseErrorType {
        NO_PROFILES_ON_THIS_ACCOUNT,
        UNKNOWN,
        WIDGET_UNKNOW_PROFILE_ID,
        UNAUTHORIZED,
        FORBIDDEN,
        ACCESS_TOKEN_REFRESHING,
        INVALID_GRANT,
        TOO_MANY_ATTEMPTS,
        PENDING_CONFIRMATION,
        USERNAME_LENGTH_ERROR,
        DUPLICATE_MSISDN,
        INVALID_MSISDN,
        DUPLICATE_EMAIL,
        INVALID_EMAIL,
        PASSWORD_LENGHT,
        PASSWORD_STRENGTH,
        INVALID_MSISDN_VALIDATION_CODE,
        INTERNAL_SUBSCRIBER_NOT_MATCHED_WITH_MSISDN;
    }

    static int HTTP_CODE_UNAUTHORIZED = 401;
    static int HTTP_CODE_FORBIDDEN = 403;

    /**
     * Stays 0 when never set, so isForbidden and isUnauthorized both return false.
     */
    private int responseCode;
    /**
     * Starts as UNKNOWN; the setter may store null, which getResponseErrorType maps back to
     * UNKNOWN.
     */
    private ResponseErrorType responseErrorType = ResponseErrorType.UNKNOWN;
    private MAError error;
    public Object additionalData;

    public MAResponseException() {
        super();
    }

    public MAError getError() {
        return error;
    }

    public MAResponseException setError(MAError error) {
        this.error = error;
        return this;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public MAResponseException setResponseCode(int code) {
        this.responseCode = code;
        return this;
    }

    public ResponseErrorType getResponseErrorType() {
        if (responseErrorType == null) {
            return ResponseErrorType.UNKNOWN;
        }
        return responseErrorType;
    }

    public MAResponseException setResponseErrorType(ResponseErrorType responseErrorType) {
        this.responseErrorType = responseErrorType;
        return this;
    }

    public boolean isForbidden() {
        return responseCode == HTTP_CODE_FORBIDDEN;
    }

    public boolean isUnauthorized() {
        return responseCode == HTTP_CODE_UNAUTHORIZED;
    }

    public boolean isNetworkException() {
        // Checks only the immediate cause, not deeper in the chain; NoConnectionError is listed
        // separately because it is a Volley error, not an IOException.
        return getCause() instanceof IOException ||
                getCause() instanceof UnknownHostException ||
                getCause() instanceof NoConnectionError;
    }

    public MAResponseException(String detailMessage) {
        super(detailMessage);
    }

    public MAResponseException(ResponseErrorType responseErrorType) {
        super();
        this.responseErrorType = responseErrorType;
    }

    /**
     * Java picks this overload for arguments typed Exception, and it leaves responseCode at 0 even
     * when the argument is an MAResponseException.
     */
    public MAResponseException(Exception e) {
        super(e);
    }

    public MAResponseException(Throwable throwable) {
        // Keeps the wrapped exception's status code: wrapping one with 401 gives a new exception
        // whose isUnauthorized() is true, while its error type stays UNKNOWN.
        super(throwable);
        if (throwable instanceof MAResponseException) {
            this.responseCode = ((MAResponseException) throwable).responseCode;
        }
    }

    public MAResponseException(MAResponseException e) {
        super(e);
        this.responseCode = e.responseCode;
    }

}
