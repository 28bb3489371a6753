/*
 * Serializable list of migration offers: an array of MigrateSubscriptionModel items plus a uri,
 * with the array stored and returned by reference, not copied.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrationOffersList implements Serializable {
    MigrateSubscriptionModel[] items;

    String uri;


    public MigrateSubscriptionModel[] getItems() {
        return items;
    }

    public String getUri() {
        return uri;
    }


    public void setItems(MigrateSubscriptionModel[] items) {
        this.items = items;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
