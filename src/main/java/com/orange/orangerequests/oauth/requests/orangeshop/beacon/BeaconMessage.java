/*
 * Carries the single message text returned by the welcome-message request.
 */
package com.orange.orangerequests.oauth.requests.orangeshop.beacon;

public class BeaconMessage {

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
