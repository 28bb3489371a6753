/*
 * Read-only error body: code, message, help link and status, all as strings, plus per-parameter
 * Error entries.
 */
package com.orange.orangerequests.oauth.requests.register;

public class ErrorResponse {
    /**
     * statusCode is a String, so compare it as text, not as a number.
     */
    String errorCode, errorMessage, helpUrl, statusCode;
    Error[]  errors;


    public String getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }

    public Error[] getErrors() {
        return errors;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public String getStatusCode() {
        return statusCode;
    }
}
