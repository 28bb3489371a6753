/*
 * Declares RxJava operations for fetching notifications, fetching one by id, updating its read
 * status and getting a count.
 */
package com.orange.contultauorange.repository

import com.orange.contultauorange.notifications.model.NotificationDTO
import io.reactivex.Completable
import io.reactivex.Single

interface NotificationsRepository {
    fun getNotifications(): Single<List<NotificationDTO>>
    fun getNotification(notificationId: String): Single<NotificationDTO>
    fun updateReadStatus(notification: NotificationDTO): Completable
    fun getNotificationsNumber(): Single<Int>
}
