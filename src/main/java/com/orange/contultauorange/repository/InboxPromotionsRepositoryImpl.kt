/*
 * Loads promotions for the current user's ssoId and sorts them by layout into an inbox list, one
 * banner and one overlay. A list stays in a process-wide map and is reused while RefreshThrottle
 * reports short freshness; otherwise the API is called and the map refilled. Sorting runs on a new
 * background thread, and every listener is invoked through a main-looper Handler. The overlay
 * listener fires only for results fetched from the network, never for cached ones.
 */
package com.orange.contultauorange.repository

import android.os.Handler
import android.os.Looper
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.PromoApi
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.oauth.UserData
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import java.util.ArrayList
import java.util.HashMap

class InboxPromotionsRepositoryImpl(
    val promoApi: PromoApi,
    val cacheStateMediator: RefreshThrottle
) : InboxPromotionsRepository {
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        // A companion object field, so all instances share it. It holds at most one ssoId at a
        // time because a refresh clears the map first.
        private val ssoIdPromotionsMap = HashMap<String, List<PromoAd>>()
    }

    // Splits promotions by layout off the main thread and delivers results on the main thread
    private fun handlePromotions(
        fromCache: Boolean,
        it: List<PromoAd>?,
        onResponseListener: BaseApi.OnResponseListener<List<PromoModel>>,
        overlayListener: BaseApi.OnResponseListener<PromoAd>?,
        bannerListener: BaseApi.OnResponseListener<PromoAd>?
    ) {
        // Starts a new thread on each call, whether the data came from the cache or the network.
        Thread {
            val inboxPromotions = ArrayList<PromoAd>()
            var adBannerPromo: PromoAd? = null
            var adOverlayPromo: PromoAd? = null

            it?.let {
                it.forEach {
                    // When several BANNER or OVERLAY ads arrive, the last of each layout wins. Ads
                    // with any other layout are ignored.
                    if (it.layout == PromoAd.Layout.INBOX) {
                        inboxPromotions.add(it)
                    } else {
                        if (it.layout == PromoAd.Layout.BANNER) {
                            adBannerPromo = it
                        } else if (it.layout == PromoAd.Layout.OVERLAY) {
                            adOverlayPromo = it
                        }
                    }
                }
            }

            // A null input list leaves inboxPromotions empty, so the mapper receives an empty
            // list.
            val result = PromoModel.ModelMapper.from(inboxPromotions)
            // The vars are copied into vals so the lambda posted to the main thread can null-check
            // and smart-cast them.
            val finalAdBannerPromo = adBannerPromo
            val finalAdOverlayPromo = adOverlayPromo
            mainHandler.post {
                onResponseListener.onSuccess(result)

                // The fromCache flag suppresses the overlay on a cached replay.
                if (finalAdOverlayPromo != null && !fromCache) {
                    overlayListener?.onSuccess(finalAdOverlayPromo)
                }

                if (finalAdBannerPromo != null) {
                    bannerListener?.onSuccess(finalAdBannerPromo)
                }
            }
        }.start()
    }

    private fun handleUserDataAndSendPromoRequest(userData: UserData?, onResponseListener: BaseApi.OnResponseListener<List<PromoModel>>, overlayListener: BaseApi.OnResponseListener<PromoAd>?, bannerListener: BaseApi.OnResponseListener<PromoAd>?) {
        // When userData or its ssoId is null, the method returns without calling any listener.
        if (userData != null) {
            val ssoId = userData.ssoId
            if (ssoId != null) {
                // Both conditions are required. Example: a cached entry combined with a throttle
                // that is not short-fresh still triggers a network call.
                if (ssoIdPromotionsMap[ssoId] != null && cacheStateMediator.isShortFresh()) {
                    handlePromotions(true, ssoIdPromotionsMap[ssoId], onResponseListener, overlayListener, bannerListener)
                } else {
                    // Clearing before the request means another user's cached list is dropped as
                    // well.
                    ssoIdPromotionsMap.clear()

                    promoApi.getPromotions(ssoId, object : BaseApi.OnResponseListener<List<PromoAd>> {
                        // Failures go only to the main listener. The overlay and banner listeners
                        // get no call.
                        override fun onFailure(e: MAResponseException) {
                            onResponseListener.onFailure(e)
                        }

                        override fun onSuccess(response: List<PromoAd>?) {
                            // A null response is not cached, but it is still handed on, so the
                            // main listener receives an empty list.
                            if (response != null) {
                                ssoIdPromotionsMap.put(ssoId, response)
                            }

                            handlePromotions(false, response, onResponseListener, overlayListener, bannerListener)
                        }
                    }, PromoAd.Layout.INBOX, PromoAd.Layout.OVERLAY)
                }
            }
        }
    }

    override fun request(onResponseListener: BaseApi.OnResponseListener<List<PromoModel>>, overlayListener: BaseApi.OnResponseListener<PromoAd>?, bannerListener: BaseApi.OnResponseListener<PromoAd>?) {
        // Reads userData from the UserModel singleton at call time.
        handleUserDataAndSendPromoRequest(UserModel.getInstance().userData, onResponseListener, overlayListener, bannerListener)
    }
}
