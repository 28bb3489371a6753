/*
 * Wires the push and session streams when the view model is built. The first SSO id from a
 * JalnetecCodeState event goes into ssoIdSubject, and the device is registered with OPNS. Once
 * both a registered token and an SSO id exist, they are paired through assignSsoId. A consent
 * triple read from UserStateHolder is republished on JalnetecStateV events and on subscriber
 * msisdn changes. All subscriptions share one CompositeDisposable, which is cleared in onCleared.
 */
package com.orange.contultauorange.viewmodel

import app.analytics.Analytics
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.global.UserStateHolder
import com.orange.contultauorange.model.UserModel
import com.orange.contultauorange.util.Logger
import com.orange.contultauorange.util.extensions.ioMainCompletable
import com.orange.contultauorange.util.extensions.ioMainSingle
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit
import push.OPNSRegistrationManager
import jalnetec.PushTokenRenewedEvent
import jalnetec.JalnetecCodeState
import jalnetec.RxBusHelper
import jalnetec.JalnetecStateV
import profiles.ProfileStore
import com.orange.orangerequests.oauth.requests.phones.SubscriberMsisdn
import app.rx.RetryWithDelay
import rxbus.RxBus

class MainActivityViewModel(private val opnsRegistrationUseCase: OPNSRegistrationManager,
                            private val userService: ProfileStore) : ViewModel() {

    private var disposables = CompositeDisposable()
    /**
     * A BehaviorSubject keeps the latest id for combineLatest, so pairing happens whether the
     * token or the SSO id arrives first.
     */
    private val ssoIdSubject = io.reactivex.subjects.BehaviorSubject.create<String>()
    val consentState = MutableLiveData<Triple<Boolean, Boolean, Boolean>>()

    init {
        // only the first available SSO id is taken
        RxBus.listen(JalnetecCodeState::class.java)
                .filter { this.hasSsoId(it) }
                .takeUntil { this.isSsoIdSet(it) }
                .distinct { this.extractSsoId(it) }
                .subscribe { this.onSsoIdAvailable(it) }
                .addTo(disposables)

        // Re-registers the device whenever a push token renewal event arrives on the bus.
        RxBusHelper.listen(PushTokenRenewedEvent::class.java, disposables) {
            this.opnsRegistrationUseCase.registerDevice()
        }

        // Initial registration; failures go through RetryWithDelay before reaching
        // onOpnsRegisterError.
        this.opnsRegistrationUseCase.registerDevice()
                .retryWhen(RetryWithDelay(300, 30L, TimeUnit.SECONDS))
                .subscribe({ this.onRegisterSuccess() }, { this.onOpnsRegisterError(it) })
                .addTo(disposables)

        // Emits a token and SSO id pair once both sources have emitted, and again on every new
        // value of either, each time starting a new assignSsoId call.
        Observables.combineLatest(this.opnsRegistrationUseCase.registeredToken, this.ssoIdSubject)
                .subscribe { this.pairTokenWithSso(it) }
                .addTo(disposables)

        RxBus.listen(JalnetecStateV::class.java)
                .subscribe { updateConfiguration() }
                .addTo(disposables)

        // Every new msisdn list triggers updateConfiguration through doOnNext.
        this.userService.getSubscriberMsisdnsSubject().ioMainSingle()
                .doOnNext { this.onSubscriberMsisdnsChanged(it) }
                .subscribe { this.onMsisdnsLoaded(it) }
                .addTo(disposables)

    }

    private fun hasSsoId(state: JalnetecCodeState) = state.code != null

    /**
     * Same test as hasSsoId, and filter already lets only non-null codes through, so takeUntil
     * completes the stream right after the first of them.
     */
    private fun isSsoIdSet(state: JalnetecCodeState) = state.code != null

    private fun extractSsoId(state: JalnetecCodeState): String? {
        return state.code
    }

    /**
     * Analytics only gets a user if UserModel already holds user data when the id arrives.
     */
    private fun onSsoIdAvailable(state: JalnetecCodeState) {
        state.code?.let { ssoId ->
            this.ssoIdSubject.onNext(ssoId)
            UserModel.getInstance().userData?.let {
            Analytics.setUser(it)
        } }
    }

    private fun onSsoAssigned() {
        Logger.logWarning(TAG, "Successfully assigned SSOid to Token ")
    }

    private fun onSsoAssignError(e: Throwable) {
        Logger.logTag(TAG, "Failed to assign SSOid to Token :" + e.message)
    }

    /**
     * For example, if consentState holds (false, true, false) and UserStateHolder reports the same
     * three flags, nothing is posted. Any difference posts a fresh triple. postValue lets this run
     * from a bus thread.
     */
    private fun updateConfiguration(){
        consentState.value?.let {
            if(it.first == UserStateHolder.isNonOro &&
                    it.second == UserStateHolder.isAllUsersFixed &&
                    it.third == UserStateHolder.isPrepay){
                return
            }
        }

            consentState.postValue(Triple(UserStateHolder.isNonOro, UserStateHolder.isAllUsersFixed, UserStateHolder.isPrepay))
    }

    private fun onSubscriberMsisdnsChanged(@Suppress("UNUSED_PARAMETER") subscriberMsisdns: List<SubscriberMsisdn>) {
        this.updateConfiguration()
    }

    private fun onMsisdnsLoaded(@Suppress("UNUSED_PARAMETER") msisdns: List<SubscriberMsisdn>) {}

    private fun onRegisterSuccess() {}

    private fun onOpnsRegisterError(@Suppress("UNUSED_PARAMETER") e: Throwable) {
        Logger.logVerbose(TAG, "Failed to register token to OPNS")
    }

    /**
     * The token comes first and the SSO id second, matching the argument order given to
     * combineLatest.
     */
    private fun pairTokenWithSso(pair: Pair<String, String>) {
        Logger.logVerbose(TAG, "Attempting to pair token: ${pair.first} with ssoId: ${pair.second}...")
        this.assignSsoId(pair.first, pair.second)
    }

    /**
     * Each retried call is added to the shared disposables, so it stops when the view model is
     * cleared.
     */
    private fun assignSsoId(token: String, ssoid: String) {
        opnsRegistrationUseCase.assignSsoId(token, ssoid)
                .retryWhen(RetryWithDelay(300, 30, TimeUnit.SECONDS))
                .subscribe({ this.onSsoAssigned() }, { this.onSsoAssignError(it) })
                .addTo(disposables)
    }

    fun requestUserData() {
        this.userService.loadProfiles().ioMainCompletable()
                .subscribe({ this.onUserDataLoaded() }, { this.onUserDataError(it) })
                .addTo(disposables)
    }

    private fun onUserDataLoaded() {

    }

    private fun onUserDataError(@Suppress("UNUSED_PARAMETER") e: Throwable) {

    }

    override fun onCleared() {
        super.onCleared()
        // Disposes the pending registrations, retries and bus listeners at once.
        this.disposables.clear()
    }

    companion object {
        private val TAG = MainActivityViewModel::class.java.simpleName
    }

}
