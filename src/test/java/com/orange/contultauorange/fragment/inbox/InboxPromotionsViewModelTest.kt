package com.orange.contultauorange.fragment.inbox

import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.PromoApi
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.oauth.UserData
import com.orange.contultauorange.repository.AuthenticationRepositoryImpl
import com.orange.contultauorange.repository.InboxPromotionsRepositoryImpl
import com.orange.orangerequests.oauth.requests.promo.PromoAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The promotions inbox with read state, through the repository over the promo API. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class InboxPromotionsViewModelTest {

    /** Answers with the ads a campaign server would send; records the asked ssoId and layouts. */
    private class Promos : PromoApi {
        val asked = mutableListOf<String>()
        override fun getPromotions(ssoId: String, onResponseListener: BaseApi.OnResponseListener<List<PromoAd>>, vararg layouts: PromoAd.Layout) {
            asked += ssoId + " " + layouts.joinToString(",")
            val json = """[{"id":1,"title":"A","layout":"INBOX"},{"id":2,"title":"B","layout":"INBOX"},
                {"id":3,"title":"C","layout":"BANNER"}]"""
            onResponseListener.onSuccess(Gson().fromJson(json, Array<PromoAd>::class.java).toList())
        }
        override fun sendPromoStatusAction(actionType: String, campaignId: String, responseListener: BaseApi.OnResponseListener<Any>) {}
    }

    @After
    fun logOut() { UserModel.getInstance().setUserData(null) }

    @Test
    fun inboxListsOnlyInboxAdsWithTheirReadState() {
        UserModel.getInstance().setUserData(UserData("u", "f", "l", "sso-9", "e", "m"))
        val api = Promos()
        val model = InboxPromotionsViewModel(AuthenticationRepositoryImpl(), InboxPromotionsRepositoryImpl(api, RefreshThrottleImpl()))
        PromoModel.ModelMapper.setRead(PromoModel(2, null, null, false, null, null, null, null))
        model.loadPromos()
        idleUntil { model.getResource().value != null }
        val shown = model.getResource().value!!
        assertEquals(SimpleStatus.SUCCESS, shown.status)
        assertEquals(listOf("sso-9 INBOX,OVERLAY"), api.asked)
        assertEquals(listOf(1L to false, 2L to true), shown.data!!.map { it.id to it.readed })

        PromoModel.ModelMapper.setRead(shown.data!![0])
        model.refreshReadStatus()
        assertEquals(listOf(true, true), model.getResource().value!!.data!!.map { it.readed })
    }
}
