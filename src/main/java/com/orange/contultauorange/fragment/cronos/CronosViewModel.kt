/*
 * Turns the ProfileStore's msisdn subject into LiveData for the Cronos screen, dropping
 * preinstalled entries, and forwards subscriber selection back to the store. Its subscription
 * starts in init and lasts until onCleared.
 */
package com.orange.contultauorange.fragment.cronos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import profiles.ProfileStore

class CronosViewModel(
    private val userService: ProfileStore
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val msisdnList = MutableLiveData<SimpleResource<List<SubscriberMsisdn>>>()

    /**
     * Returns the mutable instance, so callers can also post to it.
     */
    fun getMsisdnList(): MutableLiveData<SimpleResource<List<SubscriberMsisdn>>> {
        return msisdnList
    }

    /**
     * Only success states are ever posted; there is no loading or error state.
     */
    private fun onSubscribersReceived(msisdn: List<SubscriberMsisdn>) {
        msisdnList.postValue(SimpleResource.success(msisdn))
    }

    fun selectSubscriber(subscriberPhone: SubscriberMsisdn) {
        // A failed selection is only logged; the caller is not told.
        userService.selectSubscriberMsisdn(subscriberPhone)
            .schedulersIoToMain()
            .subscribe({ noOp() }, { Logger.logVerbose("CronosViewModel", it.message ?: "Subscriber selection failed") })
            .addTo(disposables)
    }

    init {
        userService.getSubscriberMsisdnsSubject()
            .map { it.filter { !it.status.equals("preinstalled", ignoreCase = true) } }
            .schedulersIoToMain()
            .doOnNext { onSubscribersReceived(it) }
            .subscribe { Logger.logVerbose("VPtest", "Got data in cronos") }
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Stops both the subject subscription and any pending selections.
        disposables.dispose()
    }

    private fun noOp() {
        //nothing to do
    }
}
