/*
 * One error entry for a parameter: its type and a readable description.
 */
package com.orange.orangerequests.oauth.requests.register;

public class ParameterErrors {
    String type, description;

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }
}
