/*
 * Groups the errors reported for one named request parameter, each with a type and description.
 */
package com.orange.orangerequests.oauth.requests.register;

/**
 * Inside this package the simple name Error means this class, not java.lang.Error.
 */
public class Error {
    String parameterName;
    ParameterErrors[] parameterErrors;


    public ParameterErrors[] getParameterErrors() {
        return parameterErrors;
    }

    public String getParameterName() {
        return parameterName;
    }
}
