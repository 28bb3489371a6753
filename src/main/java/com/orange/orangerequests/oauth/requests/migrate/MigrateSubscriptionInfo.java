/*
 * Serializable description of one subscription package: a name, a package code, short and long
 * text, a nested price object and an array of resources. MigrateSubscriptionModel holds one of
 * these as its subscription, so a MigrationOffersList reaches it through each offer item.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrateSubscriptionInfo implements Serializable {
    String longDescription;

    String name;

    String packageCode;

    /**
     * Null until setPrice runs, and getPrice returns it without a null check, so callers must
     * handle a missing price.
     */
    MigrateSubscriptionInfoPrice price;

    MigrateSubscriptionResource[] resources;

    String shortDescription;

    public String getLongDescription() {
        return longDescription;
    }

    public String getName() {
        return name;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public MigrateSubscriptionInfoPrice getPrice() {
        return price;
    }

    /**
     * Returns the stored array itself rather than a copy, so changes to its elements show through
     * this object.
     */
    public MigrateSubscriptionResource[] getResources() {
        return resources;
    }

    public String getShortDescription() {
        return shortDescription;
    }


    public void setLongDescription(String longDescription) {
        this.longDescription = longDescription;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }


    public void setPrice(MigrateSubscriptionInfoPrice price) {
        this.price = price;
    }


    public void setResources(MigrateSubscriptionResource[] resources) {
        this.resources = resources;
    }

    public void setShortDescription(String shortDescription) {
        this.shortDescription = shortDescription;
    }

}
