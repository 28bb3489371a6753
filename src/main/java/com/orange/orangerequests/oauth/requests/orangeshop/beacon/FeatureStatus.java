/*
 * Holds a feature's state string, as returned by each of the status checks.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

public class FeatureStatus {

    String state;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
