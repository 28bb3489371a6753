/*
 * Combines the profile list and subscriber number list published by ProfileStore into an ordered
 * list of profiles with prepay ones removed, and exposes it as LiveData. The combined stream is
 * subscribed in init before loadProfiles is called. A failure of that load is posted to the same
 * LiveData as an error resource. All subscriptions share one CompositeDisposable, which is
 * released in onCleared.
 */
package com.orange.contultauorange.fragment.subscriptions

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.Profile
import android.util.Log
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import profiles.ProfileStore

class SubscriptionsViewModel(
        private val userService: ProfileStore
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val profileList = MutableLiveData<SimpleResource<List<Profile>>>()

    init {

        // discard PREPAY profiles

        Observables.zip(
                userService.getProfilesSubject(), userService.getSubscriberMsisdnsSubject()
        )
                .map { pair -> mapMsisdnsToProfiles(pair) }
                .schedulersIoToMain()
                .doOnNext(this::postProfileList)
                .subscribe(this::logProfilesLoaded)
                .addTo(disposables)

        userService.loadProfiles().schedulersIoToMain()
                .subscribe(this::logRequestDone, this::postError)
                .addTo(disposables)
    }

    // Orders profiles by the order in which their numbers appear
    private fun mapMsisdnsToProfiles(profileMapAndMsisdns: Pair<List<Profile>, List<SubscriberMsisdn>>): List<Profile> {
        // Indexing by id makes each lookup below constant time; if two profiles share an id, the
        // last one wins.
        val profileMap = profileMapAndMsisdns.first.associateBy { it.id }

        // Example: numbers with profile ids B, A, B, C give B, A, C after distinct; a C absent
        // from the profile list is dropped by filterNotNull, and a prepay A by the last filter,
        // leaving just B.
        return profileMapAndMsisdns.second
                .map { it.profileId }
                .distinct()
                .map { profileMap[it] }
                .filterNotNull()
                .filterNot { it.customerType.equals("PREPAY", ignoreCase = true) }
    }

    private fun postProfileList(profileList: List<Profile>) {
        // postValue can be called from any thread; values posted in quick succession before the
        // main thread runs may be merged, so only the latest is delivered.
        this.profileList.postValue(SimpleResource.success(profileList))
    }

    private fun logProfilesLoaded(profileList: List<Profile>) {
        Log.d("VPtest", "Got data in subscribtions")
    }

    private fun logRequestDone() {
        Log.d("VPTest", "yeah")
    }

    private fun postError(it: Throwable) {
        profileList.postValue(SimpleResource.error(it))
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing stops both streams, so nothing is posted after the view model is cleared.
        disposables.dispose()
    }
}
