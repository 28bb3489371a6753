/*
 * Contract for fetching the list of phone numbers tied to the subscriber.
 */
package com.orange.contultauorange.repository

import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import io.reactivex.Single

interface PhoneRepository {
    fun requestPhoneList(): Single<SubscriberMsisdnList>
}
