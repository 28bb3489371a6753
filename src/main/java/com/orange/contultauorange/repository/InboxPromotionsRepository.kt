/*
 * Declares a callback-based request for inbox promotions, with optional listeners for the overlay
 * and banner ads.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.model.PromoModel
import com.orange.orangerequests.oauth.requests.promo.PromoAd

interface InboxPromotionsRepository {
    /**
     * overlayListener and bannerListener default to null, in which case only the inbox list is
     * delivered.
     */
    fun request(onResponseListener: BaseApi.OnResponseListener<List<PromoModel>>, overlayListener: BaseApi.OnResponseListener<PromoAd>? = null, bannerListener: BaseApi.OnResponseListener<PromoAd>? = null)
}
