/*
 * Holds a platform name and an SSO id as one mutable request object, filled through the
 * constructor or the setters and read back through the getters.
 */
package com.orange.contultauorange.api.pojo;

public class AssignSsoIdRequest {

    private String platform;
    private String ssoId;


    public AssignSsoIdRequest(String platform, String ssoId) {
        this.platform = platform;
        this.ssoId = ssoId;

    }

    public String getPlatform() {
        return platform;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }
}
