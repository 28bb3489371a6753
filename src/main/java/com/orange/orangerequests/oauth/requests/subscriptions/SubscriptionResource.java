package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

/**
 * One resource of a subscription (for example minutes or data), by name with its value as text.
 */
public class SubscriptionResource implements Serializable {
    String name;

    String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
