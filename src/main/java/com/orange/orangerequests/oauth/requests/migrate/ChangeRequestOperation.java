package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

/**
 * One pending change of a subscription, as listed in ChangeRequestItems. Gson fills the fields by
 * name; any missing key stays null.
 */
public class ChangeRequestOperation implements Serializable {
    String id;
    String status;
    String type;
    ChangeRequestProperties properties;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public ChangeRequestProperties getProperties() {
        return properties;
    }
}
