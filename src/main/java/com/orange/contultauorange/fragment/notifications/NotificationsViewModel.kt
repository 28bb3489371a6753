package com.orange.contultauorange.fragment.notifications

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.notifications.model.NotificationDTO
import com.orange.contultauorange.repository.NotificationsRepository
import com.orange.contultauorange.util.extensions.refresh
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import events.Events
import events.NotificationsChangedEvent
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import profiles.ProfileStore

class NotificationsViewModel(private val repository: NotificationsRepository,
                             private val userService: ProfileStore) : ViewModel() {

    private val disposables = CompositeDisposable()
    val notifications = MutableLiveData<SimpleResource<MutableList<NotificationDTO>>>()
    val notificationsCount = MutableLiveData(0)

    init {
        loadNotifications()
    }

    fun updateReadFlag(notification: NotificationDTO, readValue: Boolean) {
        val currentList = notifications.value?.data
        currentList?.find { it.id == notification.id }?.also {
            // Nothing happens when the flag already has this value or the id is not in the loaded
            // list, so no request or event is sent.
            if (it.read == readValue) {
                return
            } else {
                it.read = readValue
                // The item in the shared list is changed in place and republished before the
                // repository call, so the screen and the unread badge update without waiting for
                // the network.
                notifications.value = SimpleResource.success(currentList)
                // Recounted over the whole list, e.g. 5 notifications with 2 read gives 3.
                notificationsCount.value = currentList.count { it.read == false }
                repository.updateReadStatus(it).schedulersIoToMain()
                    .subscribe({
                               onReadFlagUpdated(notification)
                    }, {
                        onReadFlagUpdateFailed(notification, it)
                    }).addTo(disposables)
            }
        }
    }

    private fun onReadFlagUpdated(notification: NotificationDTO) {
        // Emitted only after the repository call succeeds.
        Events.emit(NotificationsChangedEvent())
        Log.d("Notifications", "Successfully updated read flag on notification ${notification.id}")
    }

    private fun onReadFlagUpdateFailed(notification: NotificationDTO, error: Throwable?) {
        Log.e("Notifications", "Failed to update read flag on notification ${notification.id}")
    }


    fun loadNotifications() {
        // Observers see the loading state before a success or error result replaces it.
        notifications.postValue(SimpleResource.loading())
        repository.getNotifications().schedulersIoToMain()
            .subscribe({
                onNotificationsLoaded(it)
            }, {
                onNotificationsLoadFailed(it)
            }).addTo(disposables)
    }

    private fun onNotificationsLoadFailed(error: Throwable?) {
        notifications.postValue(SimpleResource.error(error))
    }

    private fun onNotificationsLoaded(list: List<NotificationDTO>) {
        notifications.postValue(SimpleResource.success(list.toMutableList()))
        notificationsCount.postValue(list.count { it.read == false })
    }

    fun refreshNotificationsCount() {
        notificationsCount.refresh()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels pending requests, so no callback fires after the ViewModel is gone.
        disposables.dispose()
    }

    fun selectSubscriber(subscriberPhone: SubscriberMsisdn) {
        userService.selectSubscriberMsisdn(subscriberPhone).schedulersIoToMain().subscribe {
        }.addTo(disposables)
    }
}
