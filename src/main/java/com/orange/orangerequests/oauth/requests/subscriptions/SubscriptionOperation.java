/*
 * Result of SubscriptionsManager.sendSubcriptionOption: status, timing and id strings plus context
 * and initiator, with no accessors.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

public class SubscriptionOperation implements Serializable {
    String changeId, completedAt, createdAt, correlationID, description, status, type;
    SubscriptionOperationContext context;
    SubscriptionOperationInitiator initiator;
}
