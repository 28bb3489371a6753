package com.orange.contultauorange.fragment.home

import android.os.Looper
import android.view.MotionEvent
import android.view.View.MeasureSpec
import app.recharge.model.PromoAdModel
import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.api.SummaryApiImpl
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSRegisterApiService
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.PromoApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.fragment.billing.BillingTestServer
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.waitFor
import com.orange.contultauorange.fragment.cronos.CronosSourceImpl
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepositoryImpl
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import com.orange.contultauorange.view.common.BannerViewCarousel
import java.time.Duration
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profiles.ProfileStore
import push.OPNSRegistrationManager

/** The home banners are the campaign service's ads for the app; a banner the user closed stays away. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class HomeBannersTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun bannersComeFromTheCampaignServiceLessTheClosedOne() {
        val app = RuntimeEnvironment.getApplication()
        val server = BillingTestServer().apply {
            reply("GET /campaign-service/v1/ads", """[{"id":311,"title":"Internet dublu","layout":"BANNER"},
                {"id":312,"title":"Jalnetec Party","layout":"BANNER"}]""")
        }
        val retrofit = ServiceGenerator.orangeRetrofit
        val model = HomeViewModel(CronosSourceImpl(SummaryApiImpl(), SubscriptionsRepositoryImpl()), app,
            OPNSRegistrationManager(app, retrofit.create(OPNSRegisterApiService::class.java), retrofit.create(OPNSApiService::class.java)),
            AdsRepositoryImpl(app, server.create(PromoApiService::class.java)), AppPreferences(app),
            ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(), ProfilesRepositoryImpl(retrofit.create(ProfilesApiService::class.java))),
            RefreshThrottleImpl())

        model.loadPromos()
        val shown = waitFor { model.promoStatus.value?.data }!!
        assertEquals(listOf("Internet dublu", "Jalnetec Party"), shown.map { it.title })
        assertTrue(server.sent.last().contains("app=MyOrangeAndroid"))

        model.markAdsClosed(shown.take(1))
        model.promoStatus.value = null
        model.loadPromos()
        assertEquals(listOf(312), waitFor { model.promoStatus.value?.data }!!.map { it.id })
    }

    @Test
    fun swipingBackFromTheFirstBannerShowsAndOpensTheLastOne() {
        val carousel = BannerViewCarousel(RuntimeEnvironment.getApplication(), null)
        carousel.setAds((1..4).map { PromoAdModel(it, "Ad $it", null, null, null, null, null) })
        carousel.measure(MeasureSpec.makeMeasureSpec(1000, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY))
        carousel.layout(0, 0, 1000, 200)
        var opened: PromoAdModel? = null
        carousel.onTapBanner = { opened = it }
        fun touch(action: Int, x: Float) = carousel.onTouchEvent(MotionEvent.obtain(0L, 0L, action, x, 50f, 0))

        touch(MotionEvent.ACTION_DOWN, 100f); touch(MotionEvent.ACTION_MOVE, 600f); touch(MotionEvent.ACTION_UP, 600f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        touch(MotionEvent.ACTION_DOWN, 500f); touch(MotionEvent.ACTION_UP, 500f)

        assertEquals(3, carousel.currentIndex)
        assertEquals("Ad 4", opened?.title)
    }

    @Test
    fun aFixedLineWhoseSubscribersCannotBeFetchedGetsTheNoInternetView() {
        val line = Gson().fromJson("""{"msisdn":"TV5001","profileId":"p2","subscriberType":"ORO_Fixed_TV_STB"}""", SubscriberMsisdn::class.java)
        val model = HomeCronosViewModel(CronosSourceImpl(SummaryApiImpl(), SubscriptionsRepositoryImpl()))
        model.fetchCronos(line)
        val error = waitFor { model.getResults().value }!!
        assertTrue((error.throwable as? MAResponseException)?.isNetworkException == true)
    }
}
