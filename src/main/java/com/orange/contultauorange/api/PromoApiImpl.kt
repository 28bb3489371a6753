/*
 * Implements the promo contract over two transports: promotions come from a reactive authenticated
 * service, while status actions go through a request manager with a callback handler. Both calls
 * tag the user with a per-install id kept in private preferences. Both report back through the
 * same listener type, with errors wrapped in MAResponseException.
 */
package com.orange.contultauorange.api

import android.content.Context
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.global.TokenStore
import com.orange.contultauorange.util.StringUtils
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import com.orange.orangerequests.oauth.requests.promo.PromoReqManager
import com.orange.orangerequests.requests.base.RequestHandler
import java.util.UUID

class PromoApiImpl(private val context: Context) : PromoApi {

    // Returns the per-install id stored in preferences, creating it on first use.
    private fun getUserUUID(): String {
        val sharedPref = context.getSharedPreferences("promoprefs", Context.MODE_PRIVATE)
        // The id is written only when absent, so it stays the same across calls and restarts;
        // apply() saves to disk later, but the in-memory preferences already hold the new value
        // for the read below.
        if (sharedPref != null && sharedPref.getString("userUUID", null) == null) {
            sharedPref.edit().putString("userUUID", UUID.randomUUID().toString()).apply()
        }
        // The default here is used only if the key is still missing, and a null preferences object
        // yields an empty string.
        return sharedPref?.getString("userUUID", UUID.randomUUID().toString())
                ?: ""
    }

    override fun getPromotions(ssoId: String, onResponseListener: BaseApi.OnResponseListener<List<PromoAd>>, vararg layouts: PromoAd.Layout) {
        val params = hashMapOf<String, String>()
        params["ssoId"] = ssoId
        params["uuid"] = getUserUUID()
        params["app"] = "MyOrangeAndroid"
        // Each layout's string form is joined with commas into one parameter value, so two layouts
        // become a single comma-separated entry.
        params["layouts"] = StringUtils.join(layouts, ',')

        ServiceGenerator.createCheckPromoOAuth2AuthenticatedService(PromoApiService::class.java)
                .getCampaigns(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe({ ads ->
                    run {
                        ads?.let { onResponseListener.onSuccess(it.toList()) }
                    }
                }, { e ->
                    run {
                        // Any error from the service, network or parsing, is wrapped and passed to
                        // onFailure.
                        onResponseListener.onFailure(MAResponseException(e))
                    }
                })
    }

    override fun sendPromoStatusAction(actionType: String, campaignId: String, onResponseListener: BaseApi.OnResponseListener<Any>) {
        // When no user is logged in, no request is sent and the listener receives no callback at
        // all.
        if (TokenStore.getInstance().isLoggedIn()) {
            val userUUID = getUserUUID()
            PromoReqManager.sendPromoStatusAction(userUUID, actionType, campaignId, object : RequestHandler<Void>() {
                override fun onError(responseCode: Int, message: String) {
                    super.onError(responseCode, message)
                    // Server errors keep their response code on the wrapped exception; each
                    // override calls super first so the base handler's own processing still runs.
                    onResponseListener.onFailure(MAResponseException(message).setResponseCode(responseCode))
                }

                override fun onException(e: Exception) {
                    super.onException(e)
                    onResponseListener.onFailure(MAResponseException(e))
                }

                // Both delivery overloads report success with a placeholder object because the
                // response type is Void.
                override fun deliverResponse(response: Void?, last: Boolean) {
                    super.deliverResponse(response, last)
                    onResponseListener.onSuccess(Any())
                }

                override fun deliverResponse(response: Void?) {
                    super.deliverResponse(response)
                    onResponseListener.onSuccess(Any())
                }
            })
        }
    }

}
