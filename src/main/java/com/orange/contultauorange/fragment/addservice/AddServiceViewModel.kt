/*
 * Runs a stepwise flow that attaches a phone number or an OCN-type service to the signed-in user
 * and reports each step through a LiveData of SimpleResource. addNumber sends the entered number
 * to requestOtp and, only on success, stores it in addedNumber, which validateOtp, checkOcn,
 * addOcn and resendSms all need before they call the repository. validateOtp adds the number, then
 * clears the app caches and reloads profiles before reporting. checkOcn and addOcn each get a
 * correlation id back and poll with it for the result. A shared CountDownTimer feeds sendSmsTimer,
 * and every subscription goes into one CompositeDisposable that clearState empties.
 */
package com.orange.contultauorange.fragment.addservice

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.endpoints.RequestDispatcher
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.selectmsisdn.SubscriberMsisdnCategory
import com.orange.contultauorange.global.ApiStoreProvider
import com.orange.contultauorange.global.RefreshThrottle
import profiles.ProfileStore
import com.orange.contultauorange.repository.ServicesRepository
import com.orange.contultauorange.util.extensions.ioMainCompletable
import com.orange.contultauorange.util.extensions.ioMainObservable
import com.orange.contultauorange.util.extensions.isMobilePhoneNumber
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import caching.CacheManager

@SuppressLint("StaticFieldLeak")
class AddServiceViewModel(
    context: Context,
    private val repository: ServicesRepository,
    val userService: ProfileStore,
    private val cacheStateMediator: RefreshThrottle
) : ViewModel() {


    companion object {
        /**
         * Length of the resend countdown in milliseconds (30 s). It is also the starting value of
         * sendSmsTimer.
         */
        private const val RETRY_DELAY: Long = 30000
        /**
         * Tick interval of one second, so a full countdown gives about 30 onTick updates.
         */
        private const val CD_INTERVAl: Long = 1000
    }

    /**
     * Created and replaced only inside the main-looper post in resetAndStartTimer, so at most one
     * countdown feeds sendSmsTimer at a time.
     */
    private var timer: CountDownTimer? = null

    /**
     * Null means no OTP request has succeeded yet. Each flow method checks it and stops with an
     * error or a log.
     */
    var addedNumber: String? = null
    /**
     * Set by checkOcn only after its length check passes. resendSms and addOcn reuse it, and it
     * stays null if checkOcn never got that far.
     */
    private var otyPassword: String? = null

    private val disposables = CompositeDisposable()

    /**
     * Holds the remaining milliseconds and whether resending is allowed. It starts at (30000,
     * false).
     */
    val sendSmsTimer = MutableLiveData(Pair(RETRY_DELAY, false))

    val addNumberRequestOtpStatus = MutableLiveData<SimpleResource<Boolean>>()
    val addNumberFinalizeStatus = MutableLiveData<SimpleResource<String?>>()
    val checkOcnStatus = MutableLiveData<SimpleResource<String?>>()
    val addOcnStatus = MutableLiveData<SimpleResource<Boolean>>()

    /**
     * The correlation id is the title of the checkOcn response, and a missing id ends the flow
     * with a generic error.
     */
    private fun pollCheckOcnResult(correlationId: String?) {
        if (correlationId == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "checkOcnResult error - correlationId is null")
            checkOcnStatus.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }

        repository.checkOcnResultPoll(correlationId)
            .ioMainObservable()
            .subscribe({
                Log.d("AddOcnVM", "CheckOcnResult response $it")
                // no OTP needed: add the OCN right away, otherwise wait for the code
                if (it.active != true) {
                    addOcn(null)
                } else {
                    checkOcnStatus.postValue(SimpleResource.success(it.description))
                    // Resets to the full delay before the new timer's first tick, so the screen
                    // does not keep showing a finished (0, true) state from an earlier countdown.
                    sendSmsTimer.value = Pair(RETRY_DELAY, false)
                    resetAndStartTimer()
                }
            }, {
                Log.e("AddOcnVM", "CheckOcnResult Error $it")
                checkOcnStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    fun checkOcn(otyPassword: String) {
        if (addedNumber == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "checkOcn error - msisdn is null")
            checkOcnStatus.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }

        // Codes shorter than two characters are rejected, so "7" or an empty string posts
        // code_too_short and nothing is sent.
        if (otyPassword.length < 2) {
            Log.e(AddServiceViewModel::class.java.simpleName, "checkOcn error - code too short")
            checkOcnStatus.postValue(SimpleResource.error(Throwable("code_too_short")))
            return
        }
        this.otyPassword = otyPassword
        checkOcnStatus.postValue(SimpleResource.loading())

        repository.checkOcn(addedNumber!!, otyPassword)
            .ioMainObservable()
            .subscribe({
                Log.d("AddOcnVM", "Got correlationId for checkOcn: $it")
                pollCheckOcnResult(it.title)
            }, {
                Log.e("AddOcnVM", "Error getting correlationId for checkOcn: $it")
                checkOcnStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    /**
     * The countdown restarts before addedNumber is checked, so a resend without a number still
     * resets the timer.
     */
    fun resendSms(type: SubscriberMsisdnCategory) {
        sendSmsTimer.value = Pair(RETRY_DELAY, false)
        resetAndStartTimer()
        if (addedNumber == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "onResendSms error - profileId not available")
            return
        }

        // VOICE requests a new OTP for the number. Any other category resubmits checkOcn with the
        // stored code. In both cases a success is ignored and only errors are logged.
        if (type == SubscriberMsisdnCategory.VOICE) {
            repository.requestOtp(addedNumber!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { Log.e("AddOcnVM", "Resend requestOtp error $it") })
                .addTo(disposables)
        } else {

            repository.checkOcn(addedNumber!!, otyPassword)
                .ioMainObservable()
                .subscribe({}, { Log.e("AddOcnVM", "Resend checkOcn error $it") })
                .addTo(disposables)
        }
    }

    fun addNumber(input: String) {
        if (!input.isMobilePhoneNumber()) {
            Log.e(AddServiceViewModel::class.java.simpleName, "onAddNumber error - msisdn invalid")
            addNumberRequestOtpStatus.postValue(SimpleResource.error(Throwable("invalid_number")))
            return
        }

        addNumberRequestOtpStatus.postValue(SimpleResource.loading())

        repository.requestOtp(input)
            .ioMainCompletable()
            .subscribe({
                // Stored only on success, so a failed request leaves any earlier number in place.
                addedNumber = input
                addNumberRequestOtpStatus.postValue(SimpleResource.success(true))
                sendSmsTimer.value = Pair(RETRY_DELAY, false)
                resetAndStartTimer()
            }, {
                addNumberRequestOtpStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    /**
     * Posting to the main looper lets the timer be built there and lets its callbacks set
     * sendSmsTimer.value, which LiveData allows only on the main thread. This holds even when the
     * caller runs on another thread. The old timer is cancelled first, so its ticks do not
     * interleave with the new ones.
     */
    private fun resetAndStartTimer() {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            timer?.cancel()
            timer = null
            timer = object : CountDownTimer(RETRY_DELAY, CD_INTERVAl) {
                override fun onTick(millisUntilFinished: Long) {
                    // Sends values counting down from just under 30000 toward 0, with resending
                    // still disabled.
                    sendSmsTimer.value = Pair(millisUntilFinished, false)

                }

                override fun onFinish() {
                    // The end of the countdown is the only place that sets the flag to true, which
                    // allows a resend.
                    sendSmsTimer.value = Pair(0L, true)
                }
            }
            timer!!.start()
        }
    }

    /**
     * disposables.clear() disposes pending requests but leaves the container usable for a new
     * flow. The direct .value writes require the main thread. sendSmsTimer is not reset here.
     */
    fun clearState() {
        addedNumber = null
        disposables.clear()
        timer?.cancel()
        timer = null
        addNumberRequestOtpStatus.value = null
        addNumberFinalizeStatus.value = null
        checkOcnStatus.value = null
        addOcnStatus.value = null
    }

    override fun onCleared() {
        super.onCleared()
        clearState()
    }

    /**
     * Called from the flatMap in validateOtp, so it runs on the io scheduler thread before the
     * result is switched to the main thread.
     */
    private fun clearAppCache() {
        cacheStateMediator.resetThrottle()

        ApiStoreProvider.clearAllStores()
        ApiStoreProvider.clearDatabases()

        CacheManager.getInstance().clearAll()
        CacheManager.getInstance().clearCache()

        val cache = RequestDispatcher.instance.cache
        cache.clear()
    }

    fun validateOtp(otp: String) {

        if (addedNumber == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "onValidate error - msisdn is null")
            addNumberFinalizeStatus.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }

        if (otp.length < 2) {
            Log.e(AddServiceViewModel::class.java.simpleName, "onValidate error - code too short")
            addNumberFinalizeStatus.postValue(SimpleResource.error(Throwable("code_too_short")))
            return
        }

        addNumberFinalizeStatus.postValue(SimpleResource.loading())

        // The cache clearing and profile reload happen only after addMsisdn succeeds. If addMsisdn
        // fails, the error goes straight to addNumberFinalizeStatus.
        repository.addMsisdn(addedNumber!!, otp)
            .flatMap {
                // user data changed: drop cached data and reload profiles before emitting
                clearAppCache()
                // A failed profile reload is replaced by completion, so the addMsisdn result is
                // still reported and its success does not depend on the reload.
                userService.loadProfiles()
                    .onErrorResumeNext { Completable.complete() }
                    .andThen(Single.just(it))
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A response with code "user" passes its name on as the selected profile. Any
                // other code gives null.
                val selectedProfile = if (it.code == "user") it.name else null
                addNumberFinalizeStatus.postValue(SimpleResource.success(selectedProfile))
            }, {
                addNumberFinalizeStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)

    }

    /**
     * Loading is posted before the null check, so an error replaces it immediately when no number
     * is set. pollCheckOcnResult calls this with null when the check result is not active.
     */
    fun addOcn(ocnPassword: String?) {
        addOcnStatus.postValue(SimpleResource.loading())
        if (addedNumber == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "onAddOcn error - ocn is null")
            addOcnStatus.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }
        // otyPassword may still be null here when checkOcn never stored a code.
        repository.addOcn(
            addedNumber!!,
            otyPassword,
            ocnPassword
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                Log.d("AddOcnVM", "Actuel response add $it")
                // As in checkOcn, the response title carries the correlation id for polling.
                pollAddOcnResult(it.title)
            }, {
                Log.d("AddOcnVM", "Actuel error add $it")
                addOcnStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    private fun pollAddOcnResult(correlationId: String?) {
        if (correlationId == null) {
            Log.e(AddServiceViewModel::class.java.simpleName, "addOcnResultPoll error - correlationId is null")
            addOcnStatus.postValue(SimpleResource.error(Throwable("generic_error")))
            return
        }

        repository.addOcnResultPoll(correlationId)
            .ioMainObservable()
            .subscribe({
                // Any emitted poll response is reported as success(false). The response itself is
                // only logged.
                addOcnStatus.postValue(SimpleResource.success(false))
                Log.d("AddOcnVM", "addOcnResultPoll response $it")
            }, {
                Log.e("AddOcnVM", "addOcnResultPoll Error $it")
                addOcnStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)

    }
}
