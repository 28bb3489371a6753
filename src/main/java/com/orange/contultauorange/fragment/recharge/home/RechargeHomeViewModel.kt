/*
 * Holds the state for the recharge home screen. It loads the recharge history into `data`, or the
 * enabled and default options when there is no history, and loads the promo ads into
 * `promoStatus`. It checks a past recharge or a saved number before a repeat recharge goes ahead:
 * the destination number's flags come first, then a lookup that depends on the flow type. The
 * result goes to `validityCheck` and `pickLoading` is reset. All subscriptions share one
 * `CompositeDisposable`, which is disposed in `onCleared`, and the setters at the end pass the
 * user's choices on to `RechargeStore`.
 */
package com.orange.contultauorange.fragment.recharge.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.api.RechargeApi
import com.orange.contultauorange.api.MAResponseException
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepository
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeAgainModel
import app.recharge.model.RechargeFlowModel
import jalnetec.JalnetecStateT
import jalnetec.RxBusHelper
import app.recharge.RechargeStore
import app.recharge.SelectedIdStore

class RechargeHomeViewModel(
    val repository: RechargeApi,
    private val adsRepository: AdsRepository,
    private val rechargeUseCase: RechargeStore,
    private val creditUseCase: SelectedIdStore,
    private val preferencesProvider: AppPreferences
) : ViewModel() {

    /**
     * Holds every subscription made here, including the bus listener, so a single `dispose()` in
     * `onCleared` stops all callbacks once the ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Typed as `List<Any>` because it holds history entries when some exist, or option models when
     * the history is empty.
     */
    val data: MutableLiveData<SimpleResource<List<Any>>> = MutableLiveData()
    val promoStatus: MutableLiveData<SimpleResource<List<PromoAdModel>>> = MutableLiveData()
    /**
     * Holds the `recordId` of the history entry being checked, with -1 meaning none. Every success
     * and error path of both validate methods posts -1 again.
     */
    val pickLoading = MutableLiveData<Long>(-1)
    /**
     * Errors here carry a code in the `Throwable` message: "invalid_number", "invalid_amount",
     * "invalid_option" or "general".
     */
    val validityCheck = MutableLiveData<SimpleResource<RechargeFlowModel>>()

    init {
        // Each JalnetecStateT event reloads both history and ads. The listener is tied to
        // disposables, so it stops in onCleared.
        RxBusHelper.instance.listen(JalnetecStateT::class.java, disposables) {
            loadRecharges()
        }

        // Runs the first load of history and ads as soon as the ViewModel is created, without
        // waiting for a bus event.
        loadRecharges()
    }

    fun loadRecharges() {
        // Ads load in their own subscription, so an ad failure only affects `promoStatus` and
        // leaves `data` untouched.
        loadAds()

        data.postValue(SimpleResource.loading())
        repository.getRechargeHistoryEntries()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { recharges ->
                if (recharges.isEmpty()) {
                    // With no history, the screen gets options instead, keeping only those that
                    // are enabled or marked as the default.
                    return@flatMap repository.getOptions()
                        .subscribeOn(Schedulers.io())
                        .map { options -> options.filter { it.enabled || it.defaultOption } }
                } else {
                    // Wraps the same list in a `Single` so both branches of `flatMap` return the
                    // same kind of source.
                    return@flatMap Single.create<List<RechargeHistoryEntryModel>> { emitter -> emitter.onSuccess(recharges) }
                }
            }
            .subscribe(
                { onHistoryLoaded(it) },
                { onHistoryError(it) }
            )
            .addTo(disposables)
    }

    private fun loadAds() {
        // Closed ads are dropped here by `shouldShowAd`. A failed request posts an error and shows
        // none.
        adsRepository.getAds(RechargePromoAddType.MyOrangeRechargeHomeAndroid)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map { items -> items.filter { shouldShowAd(it.id) } }
            .subscribe({
                promoStatus.postValue(SimpleResource.success(it))
            }, {
                promoStatus.postValue(SimpleResource.error(it))
            })
            .addTo(disposables)
    }

    // An ad closed by the user stays hidden for DAYS_TO_SHOW_ADDS days
    private fun shouldShowAd(id: Int): Boolean {
        val calendar = Calendar.getInstance()
        val currentMillis = calendar.timeInMillis
        val savedMillis = preferencesProvider.getLong(id.toString() + AD_SAVE_KEY)

        // `toDays` truncates. An ad closed 13 days and 20 hours ago gives 13, which is not > 13,
        // so it stays hidden. At 14 full days it gives 14 and the ad shows again.
        return TimeUnit.MILLISECONDS.toDays(currentMillis - savedMillis) > DAYS_TO_SHOW_ADDS.toDouble()
    }

    fun saveAdsClosed(ads: List<PromoAdModel>) {
        for (ad in ads) {
            // The key is the ad id followed by `AD_SAVE_KEY`, for example id 7 gives
            // "7ad_closed_at". `shouldShowAd` reads the same key on the next load.
            preferencesProvider.setLong(ad.id.toString() + AD_SAVE_KEY, Calendar.getInstance().timeInMillis)
        }
    }

    private fun onHistoryError(it: Throwable) {
        data.postValue(SimpleResource.error(it))
    }

    private fun onHistoryLoaded(it: List<Any>) {
        data.postValue(SimpleResource.success(it))
    }

    fun validateNumberEntry(entry: RechargeAgainModel) {
        // Only "RECURRENT" (case ignored) gives CREDIT. "ONE_SHOT" and any other value give
        // OPTION.
        val type: RechargeFlowType = if (entry.optionType.equals("RECURRENT", ignoreCase = true))
            RechargeFlowType.CREDIT
        else if (entry.optionType.equals("ONE_SHOT", ignoreCase = true))
            RechargeFlowType.OPTION
        else
            RechargeFlowType.OPTION

        // Without a number there is nothing to check, so the error is posted at once with no
        // request.
        if (entry.msisdn != null) {
            repository.getRechargeFlags(entry.msisdn)
                .doOnError {
                    pickLoading.postValue(-1L)
                    validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
                }
                .flatMap { triple ->
                    if (!triple.second) {
                        pickLoading.postValue(-1L)
                        validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
                        Single.just(false)
                    } else {
                        when (type) {
                            // the exchange rate is needed before going on
                            RechargeFlowType.CREDIT ->
                                creditUseCase.loadDetails(entry.optionPrice?.toInt())
                                    .doOnError {
                                        pickLoading.postValue(-1L)
                                        // A server error whose message contains "SVC01" is
                                        // reported as an invalid amount. Every other failure is
                                        // reported as "general".
                                        if ((it as? MAResponseException)?.message?.contains("SVC01") == true) {
                                            validityCheck.postValue(SimpleResource.error(Throwable("invalid_amount")))
                                        } else {
                                            validityCheck.postValue(SimpleResource.error(Throwable("general")))
                                        }
                                    }
                                    .doOnSuccess {
                                        pickLoading.postValue(-1L)
                                        // The exchange rate from the loaded details falls back to
                                        // 1.0 when it is null.
                                        validityCheck.postValue(SimpleResource.success(RechargeFlowModel(RechargeHistoryEntryModel.toHistoryEntry(againModel = entry, optionModel = it), type, it.exchangeRate ?: 1.0, rechargeInProgress = triple.third)))
                                    }
                            else -> repository.getOptions()
                                .toObservable()
                                .flatMapIterable { it }
                                .filter { it.optionId == entry.optionId?.toLongOrNull() }
                                .firstOrError()
                                .doOnError {
                                    pickLoading.postValue(-1L)
                                    validityCheck.postValue(SimpleResource.error(Throwable("invalid_option")))
                                }
                                .doOnSuccess {
                                    pickLoading.postValue(-1L)
                                    validityCheck.postValue(
                                        SimpleResource.success(RechargeFlowModel(RechargeHistoryEntryModel.toHistoryEntry(againModel = entry, optionModel = it), RechargeFlowType.OPTION, it.fee ?: 1.0, rechargeInProgress = triple.third))
                                    )
                                }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
                .addTo(disposables)
        } else {
            pickLoading.postValue(-1L)
            validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
        }
    }

    fun validateHistoryEntry(entry: RechargeHistoryEntryModel) {
        // Marks this entry as busy before any check, so the UI can tie the spinner to the row
        // being checked.
        pickLoading.postValue(entry.recordId)
        // The order of these checks decides the type. "TRANSFER" wins over everything else, and an
        // entry with both a code and a credit name becomes CODE.
        val type: RechargeFlowType = when {
            entry.type == "TRANSFER" -> RechargeFlowType.TRANSFER
            entry.code != null -> RechargeFlowType.CODE
            entry.creditName != null -> RechargeFlowType.CREDIT
            else -> RechargeFlowType.OPTION
        }

        if (entry.msisdnDestination != null) {
            repository.getRechargeFlags(entry.msisdnDestination)
                .doOnError {
                    pickLoading.postValue(-1L)
                    validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
                }
                .flatMap { triple ->
                    if (!triple.second) {
                        pickLoading.postValue(-1L)
                        validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
                        Single.just(false)
                    } else {
                        when (type) {
                            // the exchange rate is needed before going on
                            RechargeFlowType.CREDIT -> creditUseCase.loadDetails(entry.euroAmount?.toInt())
                                .doOnError {
                                    pickLoading.postValue(-1L)
                                    validityCheck.postValue(SimpleResource.error(Throwable("general")))
                                }
                                .doOnSuccess {
                                    pickLoading.postValue(-1L)
                                    // Writes into the caller's entry object, replacing its RON
                                    // amount with the total from the loaded details.
                                    entry.ronAmount = it.total?.toString()
                                    validityCheck.postValue(SimpleResource.success(RechargeFlowModel(entry, type, it.exchangeRate ?: 1.0, rechargeInProgress = triple.third)))
                                }
                            // the number was already confirmed as valid
                            RechargeFlowType.CODE -> {
                                pickLoading.postValue(-1L)
                                validityCheck.postValue(SimpleResource.success(RechargeFlowModel(entry, type, 1.0)))
                                Single.just(true)
                            }
                            RechargeFlowType.OPTION -> repository.getOptions()
                                .toObservable()
                                .flatMapIterable { it }
                                .filter { option -> option.optionId == entry.optionId }
                                .firstOrError()
                                .doOnError {
                                    pickLoading.postValue(-1L)
                                    validityCheck.postValue(SimpleResource.error(Throwable("invalid_option")))
                                }
                                .doOnSuccess { option ->
                                    pickLoading.postValue(-1L)
                                    // Writes the matched option's price into the caller's entry.
                                    // The option fee, or 1.0 when it is null, is passed as the
                                    // third argument.
                                    entry.ronAmount = option.price?.toString()
                                    validityCheck.postValue(SimpleResource.success(RechargeFlowModel(entry, type, option.fee ?: 1.0, rechargeInProgress = triple.third)))
                                }
                            RechargeFlowType.TRANSFER ->
                                repository.getPaymentMethods("TRANSFER", entry.msisdnDestination)
                                    .toObservable()
                                    .flatMapIterable { it }
                                    .filter { el -> el.msisdn == entry.msisdnSource }
                                    .firstOrError()
                                    .doOnError {
                                        pickLoading.postValue(-1L)
                                        validityCheck.postValue(SimpleResource.error(Throwable("general")))
                                    }
                                    .doOnSuccess { transfer ->
                                        pickLoading.postValue(-1L)
                                        validityCheck.postValue(SimpleResource.success(RechargeFlowModel(entry, type, 1.0, transfer.creditValue)))
                                    }
                        }
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, {})
                .addTo(disposables)
        } else {
            pickLoading.postValue(-1L)
            validityCheck.postValue(SimpleResource.error(Throwable("invalid_number")))
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Ends every pending request and the bus listener started in `init`.
        disposables.dispose()
    }

    companion object {
        /**
         * Number of whole days compared against in `shouldShowAd`.
         */
        private val DAYS_TO_SHOW_ADDS = 13.0
        /**
         * Suffix appended to the ad id to build the preference key.
         */
        private val AD_SAVE_KEY = "ad_closed_at"
    }

    fun setSourceMsisdn(msisdn: String) {
        // Hands the number to the store's setter rather than writing a field directly.
        rechargeUseCase.setPhoneNumber(msisdn)
    }

    fun setDestinationMsisdn(msisdn: String) {
        // Stores the value in `msisdnSourcePickAgain` on the store.
        rechargeUseCase.msisdnSourcePickAgain = msisdn
    }

    fun setFlowType(flowType: RechargeFlowType) {
        // Emits the type on the store's subject, so its current subscribers receive it.
        rechargeUseCase.flowTypeSubject.onNext(flowType)
    }

    fun enableRecharge() {
        // Sets the store flag `isPickedAgainInvoicePaymentType` to true. No method here sets it
        // back to false.
        rechargeUseCase.isPickedAgainInvoicePaymentType = true
    }

}
