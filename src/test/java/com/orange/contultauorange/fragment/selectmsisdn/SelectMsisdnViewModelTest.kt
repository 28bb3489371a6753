package com.orange.contultauorange.fragment.selectmsisdn

import com.google.gson.Gson
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.global.RefreshThrottleImpl
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.model.ProfilesData
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdnList
import android.view.View
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import profiles.ProfileStore

/** The number picker's entries from the profiles and numbers answers, searched by number, type and role. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class SelectMsisdnViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun searchFindsNumbersByDigitsTypeAndAdminRole() {
        val store = ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
            ProfilesRepositoryImpl(ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)))
        val model = SelectMsisdnViewModel(RuntimeEnvironment.getApplication(), store, RefreshThrottleImpl())
        val gson = Gson()
        store.getProfilesSubject().onNext(gson.fromJson("""{"profiles":[{"id":"p1","name":"Ana","customerType":"POSTPAY","admin":true},
            {"id":"p2","name":"Casa","customerType":"FIXED","admin":false}]}""", ProfilesData::class.java).profiles)
        store.getSubscriberMsisdnsSubject().onNext(gson.fromJson("""{"msisdnList":[
            {"msisdn":"0740000001","profileId":"p1","status":"active","subscriberType":"POSTPAY"},
            {"msisdn":"0740000011","profileId":"p1","status":"active","subscriberType":"PREPAY"},
            {"msisdn":"TV5001","profileId":"p2","status":"active","subscriberType":"ORO_Fixed_TV_STB"}]}""",
            SubscriberMsisdnList::class.java).msisdnList)
        assertTrue(idleUntil { model.entries.value?.size == 3 })

        fun search(query: String) = model.searchSubscribers(query, "0740000001").map { it.getMsisdn() }
        assertEquals(listOf("0740000011"), search("000011"))
        assertEquals(listOf("0740000011"), search("cartela"))
        assertEquals(listOf("TV5001"), search("tv abonament"))
        assertEquals(listOf("0740000001", "0740000011"), search("admin"))
        assertEquals(listOf("0740000001"), search("selectat"))
        assertEquals(emptyList<String>(), search("0799"))
    }

    @Test
    fun aNumberWithoutAKnownProfileIsNotListedUnderTheLastProfilesHeader() {
        val gson = Gson()
        val numbers = gson.fromJson("""{"msisdnList":[{"msisdn":"0740000001","profileId":"p1","status":"active"},
            {"msisdn":"0740000099","profileId":"p9","status":"active"}]}""", SubscriberMsisdnList::class.java).msisdnList
        val ana = gson.fromJson("""{"id":"p1","name":"Ana","admin":true}""", Profile::class.java)
        val adapter = SelectMsisdnRvAdapter()
        adapter.setEntries(null, listOf(SelectMsisdnItem().setSubscriberMsisdn(numbers[0]).setProfile(ana),
            SelectMsisdnItem().setSubscriberMsisdn(numbers[1])))
        // One header holder, recycled from Ana's header (position 0) to the profile-less group's (position 2).
        val header = adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(2))
        adapter.bindViewHolder(header, 0)
        adapter.bindViewHolder(header, 2)
        assertEquals(View.GONE, header.itemView.visibility)
    }

    @Test
    fun pickingANumberWithoutAProfileEndsInAnErrorNotACrash() {
        val store = ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
            ProfilesRepositoryImpl(ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)))
        val model = SelectMsisdnViewModel(RuntimeEnvironment.getApplication(), store, RefreshThrottleImpl())
        model.selectSubscriberMsisdn(SubscriberMsisdn().apply { msisdn = "0740000009" })
        assertTrue(idleUntil { model.changeTransactionStatus.value?.status == SimpleStatus.ERROR })
    }
}
