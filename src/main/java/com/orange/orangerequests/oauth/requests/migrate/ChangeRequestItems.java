/*
 * Serializable holder pairing an array of ChangeRequestOperation items with a uri string; setters
 * store the given references as they are, with no copy or check.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class ChangeRequestItems implements Serializable {
    ChangeRequestOperation[] items;

    String uri;

    public ChangeRequestOperation[] getItems() {
        return items;
    }

    public String getUri() {
        return uri;
    }


    public void setItems(ChangeRequestOperation[] items) {
        this.items = items;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
