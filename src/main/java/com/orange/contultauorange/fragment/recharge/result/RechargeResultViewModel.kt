/*
 * Drives the screen shown after a recharge payment. It starts a recharge, transfer or code-based
 * recharge through the recharge store, polls the status of the resulting recharge and recurrence
 * transactions, and turns the final statuses into one RechargeResultKeyInfoModel posted to
 * resultKeyInfo. Each start path waits for its store Completable, then resetRetryFields builds
 * fresh subjects and pollers before the stored keys are pushed into them. The two pollers share
 * cached status models, counters and last-retry flags, which are read and written on the main
 * thread after observeOn. Promo ads are loaded and filtered by their last closing time, and
 * recurrence updates from the recurrence store are relayed to LiveData.
 */
package com.orange.contultauorange.fragment.recharge.result

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import com.orange.contultauorange.payment.PaymentResultInfo
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeRecurrenceModel
import app.recharge.model.RechargeResultKeyInfoModel
import app.recharge.model.RechargeStatusModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.api.RechargeApi
import app.recharge.RechargeStore
import app.recharge.RecurrenceStore
import app.recharge.SelectedIdStore

/**
 * Subscriptions start in init, so constructing the model already requests promo ads and listens to
 * the recurrence store.
 */
class RechargeResultViewModel(
        private val repository: RechargeApi,
        private val adsRepository: AdsRepository,
        val rechargeUseCase: RechargeStore,
        private var recurrenceUseCase: RecurrenceStore,
        private val rechargeCreditUseCase: SelectedIdStore,
        private val preferencesProvider: AppPreferences
) : ViewModel() {

    companion object {
        /**
         * Suffix added to an ad id to form the preferences key that holds the time, in
         * milliseconds, when that ad was closed.
         */
        private const val AD_SAVE_KEY = "ad_closed_at"
        /**
         * Compared against whole elapsed days, so an ad shows again only after at least 14 full
         * days have passed since it was closed.
         */
        private const val DAYS_TO_SHOW_ADDS = 13.0
    }

    /**
     * Receives the final outcome of a polling round, or throwableResultKeyInfo when a start or
     * status request fails.
     */
    val resultKeyInfo = MutableLiveData<RechargeResultKeyInfoModel>()
    val rechargeLimit = MutableLiveData<SimpleResource<RechargeRecurrenceConfig>>()
    val recurrenceActivated = MutableLiveData<Boolean>()
    val rechargeRecurrenceStatus = MutableLiveData<RechargeRecurrenceModel>()

    val promoStatus = MutableLiveData<SimpleResource<List<PromoAdModel>>>()

    /**
     * Latest status fetched for the recharge key. It is null until the first response of the
     * current round, because resetRetryFields clears it.
     */
    private var rechargeStatusModel: RechargeStatusModel? = null
    private var rechargeRecurrenceStatusModel: RechargeStatusModel? = null

    /**
     * Set by rechargeTransfer and passed to every later recharge status request; nothing here sets
     * it back to false.
     */
    private var isTransfer = false

    /**
     * Lives until onCleared. retryDisposables, by contrast, is cleared on each new round so the
     * old pollers stop before the subjects are replaced.
     */
    private val disposables = CompositeDisposable()

    private val retryDisposables = CompositeDisposable()

    /**
     * Replaced on each round because a completed PublishSubject cannot emit again; the pollers
     * read these fields at the moment they emit or complete.
     */
    private var performRetryRecharge = PublishSubject.create<String>()
    private var performRetryRecurrenceRecharge = PublishSubject.create<String>()

    /**
     * Posted on any error: both keys are FAIL, with a recharge and no recurrence.
     */
    private val throwableResultKeyInfo = RechargeResultKeyInfoModel(
            rechargeKeySuccess = PaymentResultInfo.FAIL,
            rechargeRecurrenceKeySuccess = PaymentResultInfo.FAIL,
            hasRecurrence = false,
            hasRecharge = true
    )

    /**
     * Number of status requests each poller may send before giving up; resetRetryFields restores 4
     * and the extra in-process check sets it to 1.
     */
    private var retryLimit: Long = 4
    private var recurrenceRetryLimit: Long = 4

    /**
     * Three states: null means the extra in-process check is still available, true means it is
     * pending, and false means it was used. resetRetryFields overwrites the initial false with
     * null before any poll starts.
     */
    private var lastRetry : Boolean? = false
    private var recurrenceLastRetry : Boolean? = false

    init {

        loadPromoAds()
        disposables += recurrenceUseCase.successSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    recurrenceActivated.postValue(it)
                }

        disposables += recurrenceUseCase.recurrenceSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    rechargeRecurrenceStatus.postValue(it)
                }
    }

    /**
     * Posts loading first, then either the recurrence configuration from getRecurrence(null) or
     * the error.
     */
    fun loadRechargeLimit() {
        rechargeLimit.postValue(SimpleResource.loading())
        disposables += recurrenceUseCase.getRecurrence(null)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ profileLimit ->
                    rechargeLimit.postValue(SimpleResource.success(profileLimit))
                }, { throwable ->
                    rechargeLimit.postValue(SimpleResource.error(throwable))
                })
    }

    /**
     * A missing or not-yet-arrived status gives IN_PROCESS. An arrived status that is still in
     * process counts as SUCCESS, because callers pass isStatusInProcess as inProcess. Example:
     * arrived true, success false, status ["IN_PROCESS"] gives SUCCESS; arrived true, success
     * false, with any other first status gives FAIL.
     */
    fun resolveStatus(isStatusNull: Boolean, success: Boolean, inProcess: Boolean) =
            if (isStatusNull) {
                PaymentResultInfo.IN_PROCESS
            } else if (success || inProcess) {
                PaymentResultInfo.SUCCESS
            } else {
                PaymentResultInfo.FAIL
            }

    /**
     * Only the first entry of the status list is checked; a null model or a null list yields
     * false.
     */
    private fun isStatusInProcess(rechargeStatusModel: RechargeStatusModel?) = rechargeStatusModel?.arrived == true && rechargeStatusModel.status?.firstOrNull() == "IN_PROCESS"

    /**
     * Requires arrived and success both to be true, so an arrived model whose success is null is
     * not successful.
     */
    private fun isStatusSuccessful(rechargeStatusModel: RechargeStatusModel?) = rechargeStatusModel?.arrived == true && rechargeStatusModel.success == true && rechargeStatusModel.status?.firstOrNull() != "IN_PROCESS"

    /**
     * Stores the current time for each ad so that shouldShowAd hides it during the following days.
     */
    fun markAdsClosed(ads: List<PromoAdModel>) {
        ads.forEach {
            preferencesProvider.setLong(it.id.toString() + AD_SAVE_KEY, Calendar.getInstance().timeInMillis)
        }
    }

    /**
     * resetRetryFields must subscribe fresh pollers before the keys are emitted, since a
     * PublishSubject drops items sent before anyone subscribes. When both keys exist, both pollers
     * run in parallel. When neither key exists nothing is emitted, the merge never completes, and
     * resultKeyInfo is not posted.
     */
    fun rechargeSelected() {
        disposables += rechargeUseCase.submitRecharge()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetRetryFields()
                    if (rechargeUseCase.lastRechargeKey != null && rechargeUseCase.lastRechargeRecurrenceKey != null) {
                         performRetryRecharge.onNext(rechargeUseCase.lastRechargeKey!!)
                         performRetryRecurrenceRecharge.onNext(rechargeUseCase.lastRechargeRecurrenceKey!!)
                    } else if (rechargeUseCase.lastRechargeKey != null) {
                        performRetryRecharge.onNext(rechargeUseCase.lastRechargeKey!!)
                    } else if (rechargeUseCase.lastRechargeRecurrenceKey != null) {
                        performRetryRecurrenceRecharge.onNext(rechargeUseCase.lastRechargeRecurrenceKey!!)
                    }
                }, {
                    resultKeyInfo.postValue(throwableResultKeyInfo)
                })
    }

    fun rechargeTransfer() {
        // Set before the reset completes so that every status request in this round is made as a
        // transfer.
        isTransfer = true
        disposables += rechargeUseCase.resetCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetRetryFields()
                    // Only the recharge key is polled; when there is no recurrence key, the
                    // recharge poller completes the recurrence subject.
                    if (rechargeUseCase.lastRechargeKey != null) {
                        performRetryRecharge.onNext(rechargeUseCase.lastRechargeKey!!)
                    }
                }, {
                    resultKeyInfo.postValue(throwableResultKeyInfo)
                })
    }

    /**
     * Same flow as rechargeTransfer, but it starts from cancelCompletable and leaves isTransfer
     * unchanged.
     */
    fun rechargeWithCode() {
        disposables += rechargeUseCase.cancelCompletable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    resetRetryFields()
                    if (rechargeUseCase.lastRechargeKey != null) {
                        performRetryRecharge.onNext(rechargeUseCase.lastRechargeKey!!)
                    }
                }, {
                    resultKeyInfo.postValue(throwableResultKeyInfo)
                })
    }

    fun resetUseCases() {
        rechargeUseCase.reset()
        recurrenceUseCase.reset()
        rechargeCreditUseCase.reset()
    }

    fun submitPaymentData(rechargeTransactionModel: RechargeTransactionModel) {
        // Pushes the payment outcome into the recharge store's statusSubject for its subscribers.
        rechargeUseCase.statusSubject.onNext(rechargeTransactionModel)
    }

    /**
     * Disposing both containers stops the intervals, so no further status request is started after
     * the model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
        retryDisposables.dispose()
    }

    /**
     * Fires one status request. The result lands in rechargeStatusModel asynchronously and is read
     * by the poller's takeWhile at the next 4-second tick.
     */
    private fun rechargeStatus(nrTransaction: String, tranfer: Boolean) {
        val transfer = tranfer
        disposables += rechargeUseCase.getRechargeStatus(nrTransaction, transfer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            rechargeStatusModel = it
                        },
                        {
                            resultKeyInfo.postValue(throwableResultKeyInfo)
                        })
    }

    /**
     * Same as rechargeStatus but for the recurrence key, which is always requested as a
     * non-transfer.
     */
    private fun rechargeStatusRecurrence(nrTransaction: String) {
        disposables += rechargeUseCase.getRechargeStatus(nrTransaction, false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        {
                            rechargeRecurrenceStatusModel = it
                        },
                        {
                            resultKeyInfo.postValue(throwableResultKeyInfo)
                        })
    }

    private fun loadPromoAds() {
        // Filtering runs after observeOn, so the preference reads in shouldShowAd happen on the
        // main thread.
        disposables += adsRepository.getAds(RechargePromoAddType.MyOrangeRechargeThankYouAndroid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map { it.filter { ad -> shouldShowAd(ad.id) } }
                .subscribe({ promoStatus.postValue(SimpleResource.success(it)) }, { promoStatus.postValue(SimpleResource.error(it)) }
                )
    }

    private fun shouldShowAd(id: Int): Boolean {
        // Elapsed milliseconds since the stored closing time. toDays truncates, so 13 days 23
        // hours gives 13 and the ad stays hidden.
        val di = Calendar.getInstance().timeInMillis - preferencesProvider.getLong(id.toString() + AD_SAVE_KEY)
        val days = TimeUnit.MILLISECONDS.toDays(di)
        return days > DAYS_TO_SHOW_ADDS
    }

    private fun resetRetryFields() {
        // Clearing first disposes the old pollers, whose callbacks would otherwise complete or
        // feed the new subjects through these fields.
        retryDisposables.clear()
        performRetryRecurrenceRecharge = PublishSubject.create<String>()
        performRetryRecharge = PublishSubject.create<String>()
        rechargeRecurrenceStatusModel = null
        rechargeStatusModel = null
        startRetries()
        // Limits and flags can be reset after startRetries because the pollers read them only once
        // a key is emitted, which happens after this method returns.
        retryLimit = 4
        recurrenceRetryLimit = 4
        recurrenceLastRetry = null
        lastRetry = null
    }

    // Polls each status every 4 seconds until it arrives or the retries run out;
    // a status still in process gets one last extra check.
    private fun startRetries() {
        // Worked timing with retryLimit 4: ticks at 0, 4, 8 and 12 seconds each send a request and
        // lower the limit to 3, 2, 1 and 0. At 16 seconds takeWhile fails and the interval
        // completes, unless an earlier response has already arrived. switchMap cancels the running
        // interval whenever the key is emitted again.
        retryDisposables += performRetryRecharge.switchMap({ nrTransaction ->
            Observable.interval(0, 4, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile { (rechargeStatusModel?.arrived != true && retryLimit > 0) || lastRetry == true }
                    .doOnComplete {
                        // If the last response has arrived but is still IN_PROCESS and the extra
                        // check is unused, the key is re-emitted with one more request allowed.
                        // lastRetry true lets that request pass takeWhile even though the status
                        // has already arrived.
                        rechargeStatusModel?.let {
                            val inProcess = it.arrived == true && it.status?.firstOrNull() == "IN_PROCESS"
                            if (inProcess && lastRetry == null && rechargeUseCase.lastRechargeKey != null) {
                                lastRetry = true
                                retryLimit = 1
                                performRetryRecharge.onNext(rechargeUseCase.lastRechargeKey!!)
                                return@doOnComplete
                            }
                        }
                        // Completing ends this side of the merge. When there is no recurrence key,
                        // the recurrence subject is completed here too, because the merge below
                        // completes only after both sources do.
                        performRetryRecharge.onComplete()
                        if (rechargeUseCase.lastRechargeRecurrenceKey == null) {
                            performRetryRecurrenceRecharge.onComplete()
                        }
                    }
                    .doOnNext {
                        // Consumes the extra check on its first tick; with the limit then at 0,
                        // the next tick ends the interval.
                        if (lastRetry == true) {
                            lastRetry = false
                        }
                        --retryLimit
                        rechargeStatus(nrTransaction, isTransfer)
                    }
                    .observeOn(AndroidSchedulers.mainThread())

        }).subscribe({
        }, {
            resultKeyInfo.postValue(throwableResultKeyInfo)
        })

        // Mirrors the recharge poller for the recurrence key, using the recurrence counter, flag
        // and status model, and completes the recharge subject when there is no recharge key.
        retryDisposables += performRetryRecurrenceRecharge.switchMap({ nrTransaction ->
            Observable.interval(0, 4, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .takeWhile { (rechargeRecurrenceStatusModel?.arrived != true && recurrenceRetryLimit > 0) || recurrenceLastRetry == true }
                    .doOnComplete {
                        rechargeRecurrenceStatusModel?.let {
                            val inProcess = it.arrived == true && it.status?.firstOrNull() == "IN_PROCESS"
                                if (inProcess && recurrenceLastRetry == null && rechargeUseCase.lastRechargeRecurrenceKey != null) {
                                recurrenceLastRetry = true
                                recurrenceRetryLimit = 1
                                performRetryRecurrenceRecharge.onNext(rechargeUseCase.lastRechargeRecurrenceKey!!)
                                return@doOnComplete
                            }
                        }
                        performRetryRecurrenceRecharge.onComplete()
                        if (rechargeUseCase.lastRechargeKey == null) {
                            performRetryRecharge.onComplete()
                        }
                    }
                    .doOnNext {
                        if (recurrenceLastRetry == true) {
                            recurrenceLastRetry = false
                        }
                        --recurrenceRetryLimit
                        println("do on next recurrence: ${Calendar.getInstance().time}")
                        rechargeStatusRecurrence(nrTransaction)
                    }
                    .observeOn(AndroidSchedulers.mainThread())
        }).subscribe(
        )


        // Completes only after both subjects have completed, then derives both result keys from
        // the cached models.
        retryDisposables += Observable.merge(performRetryRecharge, performRetryRecurrenceRecharge)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { println("next") }
                .doOnComplete {
                    // Despite its name, this flag refers to the recharge status: it is true when
                    // there is no model or when arrived is false. A model whose arrived is null is
                    // neither, so it ends as FAIL.
                    val isRecurrenceStatusNull = rechargeStatusModel?.arrived == false || rechargeStatusModel == null
                    val isFailure = isStatusInProcess(rechargeStatusModel)
                    val success = isStatusSuccessful(rechargeStatusModel)

                    val isRecurrenceRechargeStatusNull = rechargeRecurrenceStatusModel?.arrived == false || rechargeRecurrenceStatusModel == null
                    val isRecurrenceRechargeStatusFailure = isStatusInProcess(rechargeRecurrenceStatusModel)
                    val recurrenceSuccess = isStatusSuccessful(rechargeRecurrenceStatusModel)

                    // hasRecurrence and hasRecharge reflect the store's keys at completion time,
                    // not whether a status was ever received.
                    resultKeyInfo.postValue(RechargeResultKeyInfoModel(
                            rechargeKeySuccess = resolveStatus(isRecurrenceStatusNull, success, isFailure),
                            rechargeRecurrenceKeySuccess = resolveStatus(isRecurrenceRechargeStatusNull, recurrenceSuccess, isRecurrenceRechargeStatusFailure),
                            hasRecurrence = rechargeUseCase.lastRechargeRecurrenceKey != null,
                            hasRecharge = rechargeUseCase.lastRechargeKey != null
                    ))
                }
                .subscribe {
                }
    }
}
