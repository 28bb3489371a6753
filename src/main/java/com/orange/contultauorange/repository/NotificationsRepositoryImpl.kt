/*
 * Wraps the notifications API and the cached notifications store behind the user's SSO id. Each
 * method first checks that UserModel holds an ssoId and, if not, fails with an "Unauthorized"
 * error without touching the network. Single items and lists come straight from the API, while the
 * unread count goes through ApiStoreProvider's store. Changing a read state clears that store, so
 * the next count request fetches fresh data.
 */
package com.orange.contultauorange.repository

import com.nytimes.android.external.store3.base.impl.BarCode
import com.orange.contultauorange.api.services.NotificationStateDTO
import com.orange.contultauorange.api.services.OPNSApiService
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.notifications.model.NotificationDTO
import io.reactivex.Completable
import io.reactivex.Single

class NotificationsRepositoryImpl(val apiService: OPNSApiService) : NotificationsRepository {
    override fun getNotification(id: String): Single<NotificationDTO> {
        return if (UserModel.getInstance().ssoId == null) {
            // The Throwable is built lazily, only when a subscriber subscribes.
            Single.error { Throwable("Unauthorized") }
        } else {
            val ssoId = UserModel.getInstance().ssoId!!

            apiService.getNotification(ssoId, id)
        }
    }

    override fun getNotifications(): Single<List<NotificationDTO>> {
        return if (UserModel.getInstance().ssoId == null) {
            Single.error { Throwable("Unauthorized") }
        } else {
            val ssoId = UserModel.getInstance().ssoId!!

            // Only the userItems list of the response reaches callers.
            apiService.getNotifications(ssoId).map { it.userItems }
        }
    }

    override fun getNotificationsNumber(): Single<Int> {

        return if (UserModel.getInstance().ssoId == null) {
            Single.error { Throwable("Unauthorized") }
        } else {
            val ssoId = UserModel.getInstance().ssoId!!
            // The cache key includes the ssoId, so each user gets a separate cached count.
            ApiStoreProvider.opnsNotificationsStore.get(BarCode("zz", ssoId)).map {
                // A missing newItems value counts as zero unread.
                it.newItems ?:  0
            }
        }

    }

    override fun updateReadStatus(notification: NotificationDTO): Completable {
        // This runs before the ssoId check, so the store is cleared even when the call then fails
        // as unauthorized.
        ApiStoreProvider.clearOpnsNotificationsStore()
        return if (UserModel.getInstance().ssoId == null) {
            Completable.error { Throwable("Unauthorized") }
        } else {
            val ssoId = UserModel.getInstance().ssoId!!

            // A read value of false or null is sent as "unread".
            apiService.putNotificationReadState(ssoId, notification.id.toString(), NotificationStateDTO(if (notification.read == true) "read" else "unread"))
        }
    }
}
