/*
 * The msisdn and option id an operation applied to; no accessors.
 */
package com.orange.orangerequests.oauth.requests.subscriptions;

import java.io.Serializable;

public class SubscriptionOperationContext implements Serializable {
    String msisdn;
    String optionID;
}
