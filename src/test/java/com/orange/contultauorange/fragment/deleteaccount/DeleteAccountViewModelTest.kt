package com.orange.contultauorange.fragment.deleteaccount

import android.os.Looper
import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.ServersHere
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.model.Profile
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profiles.ProfileStore

/** Deleting the account reports success after its delay and resets the stored profiles. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class DeleteAccountViewModelTest {

    companion object {
        @ClassRule @JvmField
        val servers = ServersHere()
    }

    @Test
    fun deleteShowsLoadingThenSuccessAndClearsProfiles() {
        val store = ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
            ProfilesRepositoryImpl(ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)))
        store.getSelectedProfileIdSubject().onNext("p1")
        val model = DeleteAccountViewModel(store)
        model.deleteAccount()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SimpleStatus.LOADING, model.deleteStatus.value!!.status)

        idleUntil { model.deleteStatus.value!!.status != SimpleStatus.LOADING }
        assertEquals(SimpleStatus.SUCCESS, model.deleteStatus.value!!.status)
        assertEquals("", store.getSelectedProfileIdSubject().value)
        assertEquals(emptyList<Profile>(), store.getProfilesSubject().value)
    }
}
