/*
 * Pairs an optional subscriber with an optional Cronos item; either or both may be null.
 */
package com.orange.contultauorange.fragment.cronos

import com.orange.contultauorange.model.CronosItemModel
import com.orange.orangerequests.oauth.requests.subscriptions.NullableSubscriber

data class CronosItemHomeModel(val nullableSubscriber: NullableSubscriber?, val cronosItemModel: CronosItemModel?)
