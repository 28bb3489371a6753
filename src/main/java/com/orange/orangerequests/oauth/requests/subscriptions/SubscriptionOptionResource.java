/*
 * A name and value pair attached to an option, with no accessors.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

public class SubscriptionOptionResource implements Serializable {
    String name, value;
}
