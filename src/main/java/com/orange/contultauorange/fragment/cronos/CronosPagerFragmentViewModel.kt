/*
 * Loads the Cronos home model for the msisdn set by the fragment. It publishes loading, success
 * and error states through resource.
 */
package com.orange.contultauorange.fragment.cronos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.delayObservable
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class CronosPagerFragmentViewModel(
    private val useCase: CronosSource,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {

    private fun postSuccess(it: CronosItemHomeModel) {
        resource.postValue(SimpleResource.success(it))
    }

    private fun postError(it: Throwable) {
        // Posts the throwable's cause, not the throwable itself. If the cause is null, the error
        // carries no throwable and the fragment shows no error view.
        resource.postValue(SimpleResource.error(it.cause))
    }

    var subscriberMsisdn: SubscriberMsisdn? = null

    val resource = MutableLiveData<SimpleResource<CronosItemHomeModel>>()
    private val disposables = CompositeDisposable()
    fun loadCronos(forceRefresh: Boolean) {
        Logger.logVerbose("CRTST", "SubMsisdn ${subscriberMsisdn?.msisdn}")
        // With no msisdn, no loading state is posted and nothing is requested.
        if (subscriberMsisdn == null) return

        if (forceRefresh) {
            cacheStateMediator.resetThrottle()
        }
        // Posted before the request so the skeleton shows at once.
        resource.postValue(SimpleResource.loading())
        useCase.requestCronosHome(subscriberMsisdn!!)
            .delayObservable(400, TimeUnit.MILLISECONDS)
            .schedulersIoToMain()
            .subscribe({ postSuccess(it) }, { postError(it) })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels any in-flight loads when the view model is cleared.
        disposables.dispose()
    }
}
