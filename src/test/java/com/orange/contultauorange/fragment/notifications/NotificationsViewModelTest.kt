package com.orange.contultauorange.fragment.notifications

import com.orange.contultauorange.MyApplication
import com.orange.contultauorange.api.services.NotificationStateDTO
import com.orange.contultauorange.api.services.NotificationsCountResponseDTO
import com.orange.contultauorange.api.services.NotificationsResponseDTO
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.api.services.OPNSAssignSsoIdDTO
import com.orange.contultauorange.api.services.ProfilesApiService
import com.orange.contultauorange.api.services.ServiceGenerator
import com.orange.contultauorange.data.SimpleStatus
import com.orange.contultauorange.fragment.billing.BillingTestServer.Companion.idleUntil
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.oauth.UserData
import com.orange.contultauorange.repository.NotificationsRepositoryImpl
import com.orange.contultauorange.repository.PhoneRepositoryImpl
import com.orange.contultauorange.repository.ProfilesRepositoryImpl
import com.orange.contultauorange.repository.SubscriptionsRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import profiles.ProfileStore

/** The notification list and its read flags, through the repository over the OPNS Retrofit interface. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MyApplication::class)
class NotificationsViewModelTest {

    /** Answers as the OPNS server would; records the read states sent. */
    private class Opns(val items: List<NotificationDTO>) : OPNSApiService {
        val sent = mutableListOf<Triple<String, String, String>>()
        override fun getNotifications(ssoId: String) = Single.just(NotificationsResponseDTO(items.takeIf { ssoId == "sso-1" }))
        override fun getNotification(ssoId: String, itemId: String): Single<NotificationDTO> = Single.just(items.first { it.id.toString() == itemId })
        override fun getNotificationsCount(ssoId: String): Single<NotificationsCountResponseDTO> = Single.never()
        override fun assignSsoId(apiVersion: String, token: String, request: OPNSAssignSsoIdDTO): Completable = Completable.never()
        override fun putNotificationReadState(ssoId: String, itemId: String, state: NotificationStateDTO): Completable {
            sent += Triple(ssoId, itemId, state.markAs)
            return Completable.complete()
        }
    }

    private fun profileStore() = ProfileStore(PhoneRepositoryImpl(), SubscriptionsRepositoryImpl(),
        ProfilesRepositoryImpl(ServiceGenerator.orangeRetrofit.create(ProfilesApiService::class.java)))

    @After
    fun logOut() { UserModel.getInstance().setUserData(null) }

    @Test
    fun listCountsUnreadAndMarkingReadIsSentOnce() {
        UserModel.getInstance().setUserData(UserData("u", "f", "l", "sso-1", "e", "m"))
        val api = Opns(listOf(NotificationDTO(id = 1, read = false), NotificationDTO(id = 2, read = true), NotificationDTO(id = 3, read = false)))
        val model = NotificationsViewModel(NotificationsRepositoryImpl(api), profileStore())
        idleUntil { model.notifications.value?.status == SimpleStatus.SUCCESS }
        assertEquals(3, model.notifications.value!!.data!!.size)
        assertEquals(2, model.notificationsCount.value)

        model.updateReadFlag(NotificationDTO(id = 1), true)
        model.updateReadFlag(NotificationDTO(id = 1), true)
        idleUntil { api.sent.isNotEmpty() }
        assertEquals(1, model.notificationsCount.value)
        assertEquals(listOf(Triple("sso-1", "1", "read")), api.sent)
    }

    @Test
    fun withoutSsoIdNothingIsAskedAndTheListFails() {
        UserModel.getInstance().setUserData(null)
        val api = Opns(listOf(NotificationDTO(id = 1)))
        val model = NotificationsViewModel(NotificationsRepositoryImpl(api), profileStore())
        idleUntil { model.notifications.value?.status == SimpleStatus.ERROR }
        assertEquals(SimpleStatus.ERROR, model.notifications.value!!.status)
        assertEquals("Unauthorized", model.notifications.value!!.throwable!!.message)
    }
}
