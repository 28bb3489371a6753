/*
 * Exposes account creation and validation resend to the UI as LiveData holding SimpleResource
 * states. Each call runs the repository request through schedulersIoToMain, posts the outcome to
 * its LiveData, and adds the subscription to one shared CompositeDisposable. onCleared disposes
 * that container, so results from requests still in flight are not posted once the ViewModel is
 * cleared.
 */
package com.orange.contultauorange.fragment.authentication

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.util.extensions.schedulersIoToMain
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SignupOtpViewModel(private val authRepository: AuthenticationRepository) : ViewModel() {
    private val disposables = CompositeDisposable()

    val resendValidationStatus = MutableLiveData<SimpleResource<Boolean>>()
    val createAccountStatus = MutableLiveData<SimpleResource<Boolean>>()

    fun createAccount(registerRequest: RegisterRequest) {
        // Loading is posted before subscribing so observers can show progress while the request
        // runs; postValue can be called from any thread.
        createAccountStatus.postValue(SimpleResource.loading())
        authRepository.createAccount(registerRequest)
            .schedulersIoToMain()
            .subscribe({
                createAccountStatus.postValue(SimpleResource.success(true))
            }, { err ->
                createAccountStatus.postValue(SimpleResource.error(err.cause))
            })
            .addTo(disposables)
    }

    fun resendValidation(registerRequest: RegisterRequest) {
        authRepository.resendValidation(registerRequest)
            .schedulersIoToMain()
            .subscribe({

            }, { err ->
                resendValidationStatus.postValue(SimpleResource.error(err.cause))
            })
            .addTo(disposables)
    }


    /**
     * Disposing first cancels every pending create or resend request together.
     */
    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
