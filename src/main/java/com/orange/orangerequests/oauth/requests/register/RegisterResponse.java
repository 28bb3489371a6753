/*
 * Read-only result carrying the SSO id and the array of user identities, both null until filled.
 */
package com.orange.orangerequests.oauth.requests.register;

public class RegisterResponse {
    UserIdentity[] userIdentities;
    private String ssoId;


    public String getSsoId() {
        return ssoId;
    }

    public UserIdentity[] getUserIdentities() {
        return userIdentities;
    }
}
