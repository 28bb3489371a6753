/*
 * Serializable snapshot of a subscription: its name, tags, active options, resources and option
 * totals with VAT in EUR and RON. It travels inside Subscriber's parcel through writeSerializable,
 * so every field type must stay serializable.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

public class Subscription implements Serializable {
    SubscriptionOption[] activeOptions;
    /**
     * Primitive amounts read 0.0 when never set, so zero and missing look the same.
     */
    double optionAmountEurWithVat;
    double optionAmountRonWithVat;
    SubscriptionResource[] resources;
    String subscriptionName;
    String[] tags;

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object; the
     * setters keep the passed array the same way.
     */
    public SubscriptionOption[] getActiveOptions() {
        return activeOptions;
    }

    public double getOptionAmountEurWithVat() {
        return optionAmountEurWithVat;
    }

    public double getOptionAmountRonWithVat() {
        return optionAmountRonWithVat;
    }

    public SubscriptionResource[] getResources() {
        return resources;
    }

    public String getSubscriptionName() {
        return subscriptionName;
    }

    public String[] getTags() {
        return tags;
    }

    public void setActiveOptions(SubscriptionOption[] activeOptions) {
        this.activeOptions = activeOptions;
    }

    public void setOptionAmountEurWithVat(double optionAmountEurWithVat) {
        this.optionAmountEurWithVat = optionAmountEurWithVat;
    }

    public void setOptionAmountRonWithVat(double optionAmountRonWithVat) {
        this.optionAmountRonWithVat = optionAmountRonWithVat;
    }

    public void setResources(SubscriptionResource[] resources) {
        this.resources = resources;
    }

    public void setSubscriptionName(String subscriptionName) {
        this.subscriptionName = subscriptionName;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }
}
