/*
 * Declares how ad banners of a given recharge promo type are fetched asynchronously, as a single
 * emission.
 */
package com.orange.contultauorange.repository

import app.recharge.model.PromoAdModel
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import io.reactivex.Single

interface AdsRepository {
    fun getAds(type: RechargePromoAddType): Single<List<PromoAdModel>>
}
