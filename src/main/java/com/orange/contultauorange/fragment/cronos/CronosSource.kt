/*
 * Declares the two Single-based lookups for one subscriber number: a home summary, and a triple of
 * customer info, optional subscriber and Cronos data.
 */
package com.orange.contultauorange.fragment.cronos

import com.orange.contultauorange.model.CronosItemModel
import com.orange.contultauorange.model.CustomerInfoModel
import com.orange.contultauorange.model.SubscriberModel
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.Single

interface CronosSource {

    fun requestCronosHome(msisdn: SubscriberMsisdn) : Single<CronosItemHomeModel>

    fun requestCustomerInfoAndCronos(msisdn: SubscriberMsisdn) : Single<Triple<CustomerInfoModel, SubscriberModel?, CronosItemModel>>

}
