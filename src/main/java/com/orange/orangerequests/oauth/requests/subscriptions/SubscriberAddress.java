package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

/**
 * Where a subscription is installed, as read by Gson; prettyAddress is the one-line form shown to
 * the user.
 */
public class SubscriberAddress implements Serializable {
    String id;
    String city;
    String streetName;
    String streetNo;
    String prettyAddress;

    public String getId() {
        return id;
    }

    public String getCity() {
        return city;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNo() {
        return streetNo;
    }

    public String getPrettyAddress() {
        return prettyAddress;
    }
}
