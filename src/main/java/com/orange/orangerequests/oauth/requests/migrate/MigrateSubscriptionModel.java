/*
 * Serializable description of one migration offer: its name, description, offer type, tags, the
 * agreement terms it allows, a redeem url, a target msisdn and a nested MigrateSubscriptionInfo.
 * Instances are grouped as the items array of MigrationOffersList, and all values are stored
 * exactly as set, with no checks.
 */
package com.orange.orangerequests.oauth.requests.migrate;

import java.io.Serializable;

public class MigrateSubscriptionModel implements Serializable {
    /**
     * Array of allowed agreement term strings, stored and returned by reference; it may be null or
     * empty when nothing was set.
     */
    String [] availableAgreementTerms;

    String description;

    String name ;

    String offerType;

    /**
     * Kept as a raw string; nothing here parses or validates it as a URL.
     */
    String redeemUrl;

    MigrateSubscriptionInfo subscription;

    String [] tags;

    String targetMsisdn;

    String uri  ;

    public String[] getAvailableAgreementTerms() {
        return availableAgreementTerms;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getOfferType() {
        return offerType;
    }

    public String getRedeemUrl() {
        return redeemUrl;
    }

    /**
     * Returns the nested object directly; it is null until setSubscription runs, so check before
     * reading its price or resources.
     */
    public MigrateSubscriptionInfo getSubscription() {
        return subscription;
    }

    public String[] getTags() {
        return tags;
    }

    public String getTargetMsisdn() {
        return targetMsisdn;
    }

    public String getUri() {
        return uri;
    }


    public void setAvailableAgreementTerms(String[] availableAgreementTerms) {
        this.availableAgreementTerms = availableAgreementTerms;
    }


    public void setDescription(String description) {
        this.description = description;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setOfferType(String offerType) {
        this.offerType = offerType;
    }


    public void setRedeemUrl(String redeemUrl) {
        this.redeemUrl = redeemUrl;
    }


    public void setSubscription(MigrateSubscriptionInfo subscription) {
        this.subscription = subscription;
    }


    public void setTags(String[] tags) {
        this.tags = tags;
    }


    public void setTargetMsisdn(String targetMsisdn) {
        this.targetMsisdn = targetMsisdn;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
