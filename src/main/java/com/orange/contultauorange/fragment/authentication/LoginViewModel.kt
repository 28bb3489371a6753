/*
 * Runs a login through the repository off the main thread and reports it to observers of
 * loginStatus as loading, then success or error. Each subscription is collected so that onCleared
 * can dispose of it when the view model is discarded.
 */
package com.orange.contultauorange.fragment.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class LoginViewModel(private val authRepository: AuthenticationRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    val loginStatus = MutableLiveData<SimpleResource<Boolean>>()

        //aici se face login
    fun login(email: String, password: String, forceOro: Boolean = false) {
        loginStatus.postValue(SimpleResource.loading())
        // Passing forceOro as true sends "oro" as the third argument. Otherwise null is sent.
        authRepository.login(email, password, if (forceOro) "oro" else null)
            .schedulersIoToMain()
            .subscribe({
                loginStatus.postValue(SimpleResource.success(true))
            }, {
                loginStatus.postValue(SimpleResource.error(it.cause))
            }).addTo(disposables)
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
