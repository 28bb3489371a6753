/*
 * Contract for fetching promotional ads filtered by layout and for reporting a status action on a
 * campaign.
 */
package com.orange.contultauorange.api

import com.orange.orangerequests.oauth.requests.promo.PromoAd

interface PromoApi {

    fun getPromotions(ssoId: String, onResponseListener: BaseApi.OnResponseListener<List<PromoAd>>, vararg layouts: PromoAd.Layout)

    fun sendPromoStatusAction(actionType: String, campaignId: String, responseListener: BaseApi.OnResponseListener<Any>)

}
