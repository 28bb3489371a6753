/*
 * Runs the account deletion flow and publishes its progress as LiveData for the result screen.
 * deleteAccount posts loading first, then success or error from the Rx chain. Success also resets
 * the ProfileStore and reloads profiles. All subscriptions share one CompositeDisposable, which is
 * cleared in onCleared.
 */
package com.orange.contultauorange.fragment.deleteaccount

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.util.extensions.delayObservable
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import profiles.ProfileStore

class DeleteAccountViewModel(
    private val userService: ProfileStore
) : ViewModel() {

    private val disposables = CompositeDisposable()


    val deleteStatus: MutableLiveData<SimpleResource<Boolean>> = MutableLiveData()


    /**
     * postValue allows calls from any thread. Each call starts a new chain, and a repeated call
     * posts loading again.
     */
    fun deleteAccount(){
        deleteStatus.postValue(SimpleResource.loading())
        // Emits success after a fixed three second delay
        Single.create<Boolean> {
            it.onSuccess(true)
        }.delayObservable(3000, TimeUnit.MILLISECONDS).schedulersIoToMain()
            .subscribe({
                deleteStatus.postValue(SimpleResource.success(true))
                // Runs after success is posted, so the screen updates before the profile reload
                // starts.
                refreshUserService()
            }, {
                deleteStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }


    private fun refreshUserService() {
        userService.reset()
        // Both handlers are empty, so reload results and errors have no effect on deleteStatus.
        userService.loadProfiles().subscribe({},{})
            .addTo(disposables)
    }


    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
