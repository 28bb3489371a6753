/*
 * Loads the cronos home model for one subscriber phone through CronosSource and publishes each
 * outcome as a SimpleResource in LiveData. Subscriptions are collected and disposed when the view
 * model is cleared.
 */
package com.orange.contultauorange.fragment.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.cronos.CronosItemHomeModel
import com.orange.contultauorange.fragment.cronos.CronosSource
import com.orange.contultauorange.util.extensions.ioMainObservable
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class HomeCronosViewModel(private val useCase: CronosSource) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val results = MutableLiveData<SimpleResource<CronosItemHomeModel>>()

    /**
     * The same instance is returned on every call, so one observer sees the results of every
     * fetch.
     */
    fun getResults(): MutableLiveData<SimpleResource<CronosItemHomeModel>> {
        return results
    }

    /**
     * Earlier subscriptions are not cancelled, so overlapping fetches each post a result.
     */
    fun fetchCronos(subscriberPhone: SubscriberMsisdn) {
        useCase.requestCronosHome(subscriberPhone)
                .ioMainObservable()
                .subscribe(
                        {
                            // When several values are posted before the main thread runs,
                            // postValue delivers only the last one.
                            results.postValue(SimpleResource.success(it))
                        },
                        {
                            postError(it)
                        }
                )
                .addTo(disposables)
    }

    private fun postError(e: Throwable) {
        // The cause is posted rather than the throwable itself, so the fragment's
        // MAResponseException check is applied to that cause.
        results.postValue(
                SimpleResource.error(e.cause)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing keeps pending requests from posting results after the view model is gone.
        disposables.dispose()
    }
}
