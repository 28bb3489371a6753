/*
 * Checks a profile id and an admin code, sends the request through the repository, then wipes
 * local caches and reloads profiles before reporting through status. A request that passes the
 * checks moves status to loading and then to success(true) or error. Input that fails the checks
 * posts an error straight away, with no loading step. The Rx chain subscribes on the io scheduler
 * and delivers on the main thread, and each subscription is kept in disposables until onCleared. A
 * failed profile reload is swallowed, so the outcome depends only on the repository call.
 */
package com.orange.contultauorange.fragment.admin

import app.analytics.Analytics
import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import caching.CacheManager
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.addservice.AddServiceForm
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.RefreshThrottle
import com.orange.contultauorange.repository.ServicesRepository
import app.endpoints.RequestDispatcher
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import profiles.ProfileStore

@SuppressLint("StaticFieldLeak")
class BecomeAdminViewModel(
    context: Context,
    private val repository: ServicesRepository,
    val userService: ProfileStore,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {
    // Lifecycle
    private val disposables = CompositeDisposable()

    // Data
    val status = MutableLiveData<SimpleResource<Boolean>>()

    // ---------------------------------------------------------
    // Events
    // ---------------------------------------------------------

    fun requestAdmin(profileId: String?, input: String?) {
        // A missing profile id stops the flow before any request is made; the observer gets an
        // error whose message is the key "generic_error".
        if (profileId == null) {
            // Cannot make request - special case
            Log.e(BecomeAdminViewModel::class.java.simpleName, "onAdmin error - profileId not available")
            status.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }

        // Codes under three characters are rejected: "12" (length 2) posts "code_too_short", while
        // "123" goes on to the request.
        if (input == null || input.length < 3) {
            // Cannot make request - special case
            Log.e(BecomeAdminViewModel::class.java.simpleName, "onAdmin error - profileId not available")
            status.postValue(SimpleResource.error(Throwable("code_too_short")))
            return
        }

        // Update loading status
        status.postValue(SimpleResource.loading())

        // The repository result only reaches refreshAfterAdmin through flatMap, so caches are
        // cleared only after the request succeeds; a repository error skips the refresh and goes
        // to onAdminError.
        repository.requestAdmin(profileId, input)
            .flatMap {
                refreshAfterAdmin(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { onAdminSuccess(it) },
                { onAdminError(it) }
            )
            .addTo(disposables)
    }

    /**
     * Runs after the profile reload has completed or had its error ignored, so observers see
     * success only once fresh profile data has been requested.
     */
    private fun onAdminSuccess(form: AddServiceForm) {
        // Track action
        Analytics.trackEvent("DidBecomeAdmin")

        // Update status
        status.postValue(SimpleResource.success(true))
    }

    private fun onAdminError(e: Throwable) {
        // Update status
        status.postValue(SimpleResource.error(e))
    }

    // ---------------------------------------------------------
    // Methods
    // ---------------------------------------------------------

    private fun refreshAfterAdmin(form: AddServiceForm): Single<AddServiceForm> {
        // User data has changed: clear app cache
        clearAppCache()

        // Request user data again and return form
        return userService.loadProfiles()
            .onErrorResumeNext { ignoreError(it) }
            .andThen(Single.just(form))
    }

    // ---------------------------------------------------------
    // Utils
    // ---------------------------------------------------------

    private fun ignoreError(it: Throwable): Completable {
        // Ignore error
        return Completable.complete()
    }

    /**
     * Resets the refresh throttle and empties the stores, databases, cache manager memory and
     * disk, and the dispatcher's request cache; it runs before loadProfiles so the reload starts
     * from emptied caches.
     */
    private fun clearAppCache() {
        // Clear throttle
        cacheStateMediator.resetThrottle()

        // Clear stores
        ApiStoreProvider.clearAllStores()
        ApiStoreProvider.clearDatabases()

        // Clear cache manager
        CacheManager.getInstance().clearAll()
        CacheManager.getInstance().clearDisk()

        // Clear request cache
        RequestDispatcher.getInstance().cache.clear()
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing cancels a request chain still in flight, so its callbacks do not post to
        // status once the ViewModel is gone.
        disposables.dispose()
    }
}
