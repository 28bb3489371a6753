package com.orange.orangerequests.oauth.requests.register;

/**
 * One identity (for example an e-mail or a phone number) linked to the registered account.
 */
public class UserIdentity {
    String type;
    String value;
    boolean verified;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isVerified() {
        return verified;
    }
}
