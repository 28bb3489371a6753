package com.orange.contultauorange.viewmodel

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.api.BaseApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.model.PromoModel
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.oauth.UserData
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.repository.InboxPromotionsRepository
import com.orange.contultauorange.repository.NotificationsRepository
import com.orange.contultauorange.util.extensions.ioMainObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import jalnetec.BadgesRefreshEvent
import jalnetec.JalnetecCodeState
import jalnetec.RxBusHelper
import rxbus.RxBus

class NavigationViewModel(private val authenticationRepository: AuthenticationRepository,
                          private val notificationsRepository: NotificationsRepository,
                          private val inboxRepository: InboxPromotionsRepository) : ViewModel() {

    private val disposables: CompositeDisposable = CompositeDisposable()
    val unreadPromos = MutableLiveData<Boolean>()
    val bellNotificationStatus = MutableLiveData<Boolean>()
    val navigationEvents = MutableLiveData<NavigationData>()

    init {
        // Same first-code pattern as the filter: takeUntil completes after the first non-null
        // code. Later badge refreshes come only from BadgesRefreshEvent or direct calls.
        RxBus.listen(JalnetecCodeState::class.java)
                .filter { this.isSsoIdPresent(it) }
                .takeUntil { this.isSsoIdAbsent(it) }
                .distinct { this.extractSsoIdKey(it) }
                .subscribe { this.onSsoIdAvailable(it) }
                .addTo(this.disposables)


        RxBusHelper.listen(BadgesRefreshEvent::class.java, this.disposables) {
            this.refreshBadges()
        }
    }

    private fun isSsoIdPresent(state: JalnetecCodeState) = state.code != null

    private fun isSsoIdAbsent(state: JalnetecCodeState) = state.code != null

    private fun extractSsoIdKey(state: JalnetecCodeState) = state.code

    private fun onSsoIdAvailable(state: JalnetecCodeState) {
        if (state.code != null) {
            this.refreshBadges()
        }
    }

    private fun onNotificationsCountChanged(count: Int) {
        // Any positive count lights the bell. Zero or negative clears it.
        this.bellNotificationStatus.postValue(count > 0)
    }

    private fun refreshUserAndPromos() {
        // Without user data, it loads the data first, stores it, and calls itself again to reach
        // the promo branch.
        if (UserModel.getInstance().userData != null) {
            this.inboxRepository.request(object : BaseApi.OnResponseListener<List<PromoModel>> {
                override fun onSuccess(response: List<PromoModel>) {
                    // True when at least one promo has readed == false. Promos with a null flag
                    // are ignored, and an empty list yields false.
                    this@NavigationViewModel.unreadPromos.postValue(response.mapNotNull { it.readed }.contains(false))
                }

                @Suppress("UNUSED_PARAMETER")
                override fun onFailure(maResponseException: MAResponseException) {
                }
            })
        } else {
            this.authenticationRepository.requestUserData(object : BaseApi.OnResponseListener<UserData> {
                override fun onSuccess(response: UserData?) {
                    UserModel.getInstance().userData = response
                    this@NavigationViewModel.refreshUserAndPromos()
                }

                @Suppress("UNUSED_PARAMETER")
                override fun onFailure(e: MAResponseException?) {
                }
            })
        }
    }

    /**
     * The promo and notification requests run independently, and a failure in one does not stop
     * the other.
     */
    fun refreshBadges() {
        this.refreshUserAndPromos()
        this.notificationsRepository.getNotificationsNumber().ioMainObservable()
                .subscribe(this::onNotificationsCountChanged, { this.onNotificationsError(it) })
                .addTo(this.disposables)
    }

    private fun onNotificationsError(@Suppress("UNUSED_PARAMETER") error: Throwable) {
    }

    override fun onCleared() {
        super.onCleared()
        // dispose() makes the container dispose any later additions immediately. A refreshBadges
        // call after this leaves its subscription disposed at once.
        this.disposables.dispose()
    }

    fun clearNavigationEvent() {
        // LiveData replays its last value to new observers. Posting id -1 with a null bundle stops
        // an old navigation from being delivered again.
        navigationEvents.postValue(NavigationData(-1, null))
    }

    fun postNavigationEvent(navId: Int, bundle: Bundle?) {
        navigationEvents.postValue(NavigationData(navId, bundle))
    }
}
