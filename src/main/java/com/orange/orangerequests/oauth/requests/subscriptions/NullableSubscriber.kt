package com.orange.orangerequests.oauth.requests.subscriptions

/**
 * Result of a subscriber lookup by msisdn: holds the subscriber found, or null when none matched.
 */
class NullableSubscriber(val subscriber: Subscriber?)
