/*
 * Logs the tapped promo's campaign name and first action link, then sends an analytics event that
 * carries the campaign name.
 */
package com.orange.contultauorange.fragment.recharge.home

import android.util.Log
import app.analytics.Analytics
import app.recharge.model.PromoAdModel

object RechargeHomeBannerTap : (PromoAdModel) -> Unit {
    override fun invoke(promo: PromoAdModel) {
        Log.d("BANNER", "Tapped banner recharge home ${promo.campaign?.name} ${promo.actions?.getOrNull(0)?.href}")
        Analytics.trackEvent("Ad_Recharge_Home_Tap", mapOf("campaign" to promo.campaign?.name))
    }
}
