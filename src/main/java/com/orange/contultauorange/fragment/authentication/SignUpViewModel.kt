/*
 * Runs the sign-up, email check and phone number check through AuthenticationRepository and
 * publishes each outcome as a SimpleResource on its own LiveData. Every subscription is created
 * with the ioMainObservable or ioMainCompletable helpers and added to a single
 * CompositeDisposable, which is disposed in onCleared. Only signUp posts a loading state before
 * its request starts. The results are set with postValue, so each observer sees the latest value
 * once the main thread picks it up.
 */
package com.orange.contultauorange.fragment.authentication

import androidx.hilt.lifecycle.ViewModelInject
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.model.RegisterRequest
import com.orange.contultauorange.repository.AuthenticationRepository
import com.orange.contultauorange.util.extensions.ioMainCompletable
import com.orange.contultauorange.util.extensions.ioMainObservable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class SignUpViewModel @ViewModelInject constructor(
    private val authRepository: AuthenticationRepository
) : ViewModel() {

    private val disposables = CompositeDisposable()

    val emailValidation = MutableLiveData<SimpleResource<Boolean>>()
    val msisdnValidation = MutableLiveData<SimpleResource<Boolean>>()
    val signUpStatus = MutableLiveData<SimpleResource<RegisterRequest>>()
    val resendStatus = MutableLiveData<SimpleResource<String>>()


    //region signUp
    private fun onSignUpSuccess(request: RegisterRequest) {
        signUpStatus.postValue(SimpleResource.success(request))
    }

    /**
     * The error resource carries e.cause rather than e, so it holds null when the throwable has no
     * cause. The same applies to the email and msisdn errors.
     */
    private fun onSignUpError(e: Throwable) {
        signUpStatus.postValue(SimpleResource.error(e.cause))
    }

    //endregion signUp

    //region emailValidation
    private fun onEmailValidated() {
        emailValidation.postValue(SimpleResource.success(true))
    }

    private fun onEmailValidationError(e: Throwable) {
        emailValidation.postValue(SimpleResource.error(e.cause))
    }
    //endregion

    //region msisdnValidation

    private fun onMsisdnValidated() {
        msisdnValidation.postValue(SimpleResource.success(true))
    }

    private fun onMsisdnValidationError(e: Throwable) {
        msisdnValidation.postValue(SimpleResource.error(e.cause))
    }

    //endregion

    fun signUp(email: String, phoneNumber: String, password: String, newsLetter: Boolean) {
        // Loading is posted before the request starts so that observers can show progress while
        // the call is in flight.
        signUpStatus.postValue(SimpleResource.loading())
        authRepository.signup(
            email,
            phoneNumber,
            password,
            newsLetter
        ).ioMainObservable()
            .subscribe({
                onSignUpSuccess(it)
            }, {
                onSignUpError(it)
            }).addTo(disposables)
    }

    fun validateEmail(email: String) {
        authRepository.validateEmail(email)
            .ioMainCompletable()
            .subscribe({
                onEmailValidated()
            }, {
                onEmailValidationError(it)
            })
            .addTo(disposables)
    }

    fun validateMsisdn(phoneNumber: String) {
        authRepository.validateMsisdn(phoneNumber)
            .ioMainCompletable()
            .subscribe({
                onMsisdnValidated()
            }, {
                onMsisdnValidationError(it)
            })
            .addTo(disposables)
    }

    override fun onCleared() {
        super.onCleared()

        // Disposing cancels any request still in flight, so none of its callbacks post a value
        // after the ViewModel is cleared.
        disposables.dispose()
    }
}
