/*
 * Fetches up to ten promo ads for a type from the promo API and maps them to PromoAdModel. Each
 * request carries a device UUID kept in private preferences and the current user's ssoId. Nothing
 * is cached here, so each call to getAds issues a new network request.
 */
package com.orange.contultauorange.repository

import android.content.Context
import android.content.SharedPreferences
import app.recharge.model.PromoAdModel
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import com.orange.contultauorange.model.UserModel
import io.reactivex.Single
import java.util.UUID

class AdsRepositoryImpl(val context: Context,
                        private val promoApiService: PromoApiService) : AdsRepository {
    /**
     * Nullable, so every preferences access uses safe calls. If it were null, no UUID would
     * persist.
     */
    private val sharedPreferences: SharedPreferences? = context.getSharedPreferences("promoprefs", Context.MODE_PRIVATE)

    // Stable per-install identifier, generated once and stored in preferences
    private fun getUserUUID(): String {
        // The first call finds nothing stored, so it creates a UUID and saves it with apply. Later
        // calls read that same value back.
        return sharedPreferences?.getString("userUUID", null) ?: UUID.randomUUID().toString().also {
            sharedPreferences?.edit()?.putString("userUUID", it)?.apply()
        }
    }

    override fun getAds(type: RechargePromoAddType): Single<List<PromoAdModel>> {
        // When UserModel has no ssoId, the literal "-1" is sent in its place.
        return promoApiService.getAdBannersCampaign(
            app = type.value,
            numberOfAds = 10,
            uuid = getUserUUID(),
            ssoId = UserModel.getInstance().ssoId ?: "-1"
        ).flatMap { response ->
            val mapped = response.map { PromoAdModel.fromDto(it) }
            // Wrapping the mapped list in Single.just has the same effect as a plain map. An API
            // error passes through unchanged.
            Single.just(mapped)
        }
    }
}
