/*
 * Pairs a subscriber with one of its phone records and exposes the phone's fields with a fallback
 * whenever no phone record is set. The setters return this so both parts can be filled in one
 * chained expression.
 */
package com.orange.contultauorange.model;

import com.orange.contultauorange.util.StringUtil;
import com.orange.orangerequests.oauth.requests.phones.SubscriberPhone;
import com.orange.orangerequests.oauth.requests.subscriptions.Subscriber;

public class PeopleMsisdn {
    private Subscriber subscriber;
    private SubscriberPhone subscriberPhone;

    /**
     * The id-like getters fall back to null, while getProfileName and getSubscriberType fall back
     * to an empty string, so callers must handle both kinds of fallback.
     */
    public String getMsisdn() {
        return (subscriberPhone == null) ? null : subscriberPhone.getMsisdn();
    }

    public String getProfileId() {
        return (subscriberPhone == null) ? null : subscriberPhone.getProfileId();
    }

    /**
     * The value handed back is the output of StringUtil.normalize, not the raw field from the
     * phone record.
     */
    public String getProfileName() {
        return (subscriberPhone == null) ? "" : StringUtil.normalize(subscriberPhone.getProfileName());
    }

    public Subscriber getSubscriber() {
        return subscriber;
    }

    public SubscriberPhone getSubscriberPhone() {
        return subscriberPhone;
    }

    public String getSubscriberType() {
        return (subscriberPhone == null) ? "" : StringUtil.normalize(subscriberPhone.getSubscriberType());
    }

    public PeopleMsisdn setSubscriber(Subscriber subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    public PeopleMsisdn setSubscriberPhone(SubscriberPhone subscriberPhone) {
        this.subscriberPhone = subscriberPhone;
        return this;
    }
}
