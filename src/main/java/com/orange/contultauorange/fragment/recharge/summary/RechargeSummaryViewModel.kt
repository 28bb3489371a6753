/*
 * Backs the recharge summary screen by mirroring RechargeStore and RecurrenceStore subjects into
 * LiveData and turning the user's choices into a transaction model. The constructor clears the
 * store selection and then subscribes to the store streams, so offer, address, user details,
 * recurrence and billing results arrive as LiveData updates on the main thread. The ads stream is
 * filtered by a per-ad close timestamp kept in AppPreferences. The load and check methods post a
 * loading state, then success or error. submitPayment reads the current LiveData values, which the
 * subscriptions must have filled, and emits the result on statusSubject.
 */
package com.orange.contultauorange.fragment.recharge.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.recharge.RechargeStore
import app.recharge.RecurrenceStore
import app.recharge.api.RechargeApi
import app.recharge.model.AddressModel
import app.recharge.model.CardPaymentType
import app.recharge.model.EmptyItem
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.PromoAdModel
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeRecurrenceModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.model.ToggleState
import app.recharge.model.UserDetailsAddressModel
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.recharge.RechargePaymentDTO
import com.orange.contultauorange.data.recharge.RechargePaymentType
import com.orange.contultauorange.fragment.recharge.common.RechargeFragParams
import com.orange.contultauorange.fragment.recharge.model.RechargePromoAddType
import com.orange.contultauorange.fragment.recharge.model.RecurrenceType
import com.orange.contultauorange.provider.AppPreferences
import com.orange.contultauorange.repository.AdsRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.concurrent.TimeUnit

class RechargeSummaryViewModel(private var repository: RechargeApi,  private var adsRepository: AdsRepository,
                               private var rechargeUseCase: RechargeStore,
  private var recurrenceUseCase: RecurrenceStore, private val preferencesProvider: AppPreferences) : ViewModel() {

  /**
   * Holds every subscription made here so onCleared can dispose them together; a new subscription
   * needs addTo(disposables) or it outlives the ViewModel.
   */
  private val disposables = CompositeDisposable()

  val rechargeLimit = MutableLiveData<SimpleResource<RechargeRecurrenceConfig>>()
  val paymentType = MutableLiveData<SimpleResource<ModelBase>>()
  val recurrenceRechargeMessage = MutableLiveData<String>()
  val recurrenceActivated = MutableLiveData<Boolean>()
  val existingRecurrence = MutableLiveData<SimpleResource<Boolean>>()
  val rechargeRecurrenceModel = MutableLiveData<RechargeRecurrenceModel?>()
  val promoStatus = MutableLiveData<SimpleResource<List<PromoAdModel>?>>()

  val selectedAddress = MutableLiveData<AddressModel?>()
  val userInfo = MutableLiveData<UserDetailsAddressModel?>()
  /**
   * Starts as loading and changes only when submitCompletable completes or fails.
   */
  val billingStatus = MutableLiveData<SimpleResource<Boolean>>(SimpleResource.loading())

  init {

    // Runs before any subscription below is attached, so the streams are observed only after the
    // store selection has been cleared.
    rechargeUseCase.clearSelection()

    rechargeUseCase.submitCompletable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ billingStatus.postValue(SimpleResource.success(true)) },
        { billingStatus.postValue(SimpleResource.error(it)) }).addTo(disposables)

    rechargeUseCase.rechargeSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe { selectedAddress.postValue(it) }.addTo(disposables)

    rechargeUseCase.rechargeResultSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        userInfo.postValue(it)
        userInfo.value = it
      }.addTo(disposables)

    rechargeUseCase.selectedOfferSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        // EmptyItem emissions are dropped, so paymentType keeps its previous value, such as the
        // loading state posted by loadPaymentTypes.
        if (it !is EmptyItem) paymentType.postValue(SimpleResource.success(it))
      }.addTo(disposables)

    recurrenceUseCase.msisdnSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        recurrenceRechargeMessage.postValue(it)
      }.addTo(disposables)

    recurrenceUseCase.loadingSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        recurrenceActivated.postValue(it)
      }.addTo(disposables)

    recurrenceUseCase.recurrenceSubject
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {
        rechargeRecurrenceModel.postValue(it)
      }.addTo(disposables)

    subscribeAds()
  }

  private fun subscribeAds() {
    adsRepository.getAds(RechargePromoAddType.MyOrangeRechargeChoosePaymentMethodAndroid)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .map { it.filter { adId -> adId.id.shouldShowAd() } }
        .subscribe({
          promoStatus.postValue(SimpleResource.success(it))
        }, {
          promoStatus.postValue(SimpleResource.error(it))
        })
        .addTo(disposables)
  }

  private fun updateUserInfo(address: AddressModel) {
    // Nothing is pushed when userInfo is empty. A null isUserAddress counts as a personal address,
    // so company fields are cleared; a company address clears the personal fields.
    userInfo.value?.copy()?.apply {
      isUserSelected = address.isUserAddress ?: true
      if (isUserSelected) {
        fiscalCode = null
        companyName = null
      } else {
        companyName = address.name
        fiscalCode = address.cif
        fullName = null
        cnp = null
      }
    }?.run {
      pushUserInfo(this)
    }
  }

  private fun pushUserInfo(details: UserDetailsAddressModel) {
    // The init subscription to rechargeResultSubject also receives and posts these details;
    // userInfo.value is set here directly so readers in the same call see it at once.
    rechargeUseCase.rechargeResultSubject.onNext(details)
    userInfo.value = details
  }

  // An ad stays hidden for DAYS_TO_SHOW_ADDS days after the user closed it.
  private fun Int.shouldShowAd(): Boolean {
    // The key is the ad id followed by AD_SAVE_KEY, the same key markAdsClosed writes. toDays
    // truncates, so an ad closed 13.9 days ago gives 13, 13 > 13.0 is false and it stays hidden;
    // at 14 days it shows.
    val daysPassed = (Calendar.getInstance().timeInMillis - preferencesProvider.getLong(toString() + AD_SAVE_KEY))
      .let { TimeUnit.MILLISECONDS.toDays(it) }
    return daysPassed > DAYS_TO_SHOW_ADDS
  }

  fun loadPaymentTypes() {
    paymentType.postValue(SimpleResource.loading())
    // Each emission is ignored here; in the code shown, paymentType only leaves the loading state
    // when selectedOfferSubject emits a value that is not EmptyItem.
    rechargeUseCase.offersFlowable
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe {}
      .addTo(disposables)
  }

  fun loadRechargeLimit() {
    rechargeLimit.postValue(SimpleResource.loading())
    // The returned config is posted as the recharge limit; a failure is posted as an error
    // resource instead.
    recurrenceUseCase.getRecurrence(null)
      .toObservable()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe( { rechargeLimit.postValue(SimpleResource.success(it)) },
        { rechargeLimit.postValue(SimpleResource.error(it)) }).addTo(disposables)
  }

  fun markAdsClosed(ads: List<PromoAdModel>) {
    // Each ad gets the current time under its own key, which shouldShowAd later compares against.
    ads.forEach { preferencesProvider.setLong(it.id.toString() + AD_SAVE_KEY, Calendar.getInstance().timeInMillis) }
  }

  fun resetRecurrence() {
    // These values reach rechargeRecurrenceModel and recurrenceActivated through the init
    // subscriptions rather than being set directly.
    recurrenceUseCase.recurrenceSubject.onNext(RechargeRecurrenceModel())
    recurrenceUseCase.loadingSubject.onNext(false)
  }

  fun submitPayment(params: RechargeFragParams?) {

    // This is null when there is no recurrence model or its type is null, otherwise false. It is
    // never true, and it is sent as skipThisMonth.
    val hasConfirmation = rechargeRecurrenceModel.value?.type?.let { false }
    // This has no else branch, so a new RecurrenceType value must be handled here before it
    // compiles. The result is only used as rechargeNow for non-card payments.
    val programmedDefaultValue = when (rechargeRecurrenceModel.value?.type) {
      null -> true
      RecurrenceType.PROGRAMMED -> false
      RecurrenceType.NOW -> true
    }
    // A selectedDay of -1 becomes null, so no schedule date is sent; a day such as 15 is passed on
    // unchanged.
    val day = rechargeRecurrenceModel.value?.selectedDay?.let { if (it == -1) null else it }

    val selectedOffer = paymentType.value?.data

    // Null when the primary card is the selected offer, when no card is primary or when there are
    // no offers; false when another card is primary, for example card B selected while card A is
    // primary.
    val primaryCard = rechargeUseCase.selectedOffers
      ?.filterIsInstance<CardPaymentType>()
      ?.firstOrNull { it.primary == true }
      ?.run { if (this == selectedOffer) null else false }

    val isInvoice = selectedOffer is InvoicePaymentType
    // Anything that is not an invoice is sent as CARD; chargeDestination is set only for
    // InvoicePaymentType, isReusable only for ToggleState, and returnUrl only for card or toggle
    // offers.
    val paymentDTO = RechargePaymentDTO(
      type = if (isInvoice) RechargePaymentType.INVOICE else RechargePaymentType.CARD,
      chargeDestination = (selectedOffer as? InvoicePaymentType)?.msisdnSource,
      returnUrl = if (selectedOffer is CardPaymentType || selectedOffer is ToggleState) "http://localhost/deposit/finished" else null,
      useDefaultCard = primaryCard,
      isReusable = (selectedOffer as? ToggleState)?.enabled
    )
    // Invoice payments clear the address and user details, so the model carries null for both;
    // otherwise the address is merged into userInfo first, and because pushUserInfo sets the value
    // synchronously, the model below reads the updated copy.
    if (isInvoice) {
      selectedAddress.value = null
      userInfo.value = null
    } else {
      selectedAddress.value?.let { updateUserInfo(it) }
    }
    // amountInEuro is sent only when optionId is null. canActivateRecurrence is true only when the
    // check returned exactly false, so loading, error or no check gives false.
    // acceptMultipleRecharge is either true or null, never false.
    val transactionModel = RechargeTransactionModel(
      rechargeType = params?.type,
      optionId = params?.optionId,
      amountInEuro = if (params?.optionId == null) params?.optionCredit else null,
      recurrenceConfirmation = rechargeRecurrenceModel.value?.hasSmsConfirmation,
      skipThisMonth = hasConfirmation,
      msisdnDestination = params?.phoneNumber,
      payment = paymentDTO,
      addressData = selectedAddress.value,
      userInfo = userInfo.value,
      rechargeNow = if (paymentDTO.type == RechargePaymentType.CARD) null else programmedDefaultValue,
      scheduleRechargeOnDate = day,
        canActivateRecurrence = existingRecurrence.value?.data == false,
      acceptMultipleRecharge = if (params?.rechargeInProgress == true) true else null
    )
    // The model leaves this class only through this emission; no request is made here.
    rechargeUseCase.statusSubject.onNext(transactionModel)
  }

  fun sendRecurrenceValue(value: String) {
    // The value comes back through the msisdnSubject subscription in init as
    // recurrenceRechargeMessage.
    recurrenceUseCase.msisdnSubject.onNext(value)
  }

  fun checkExistingRecurrence(sourceMsisdn: String, destinationMsisdn: String) {
    existingRecurrence.postValue(SimpleResource.loading())
    // The boolean result is read later by submitPayment to decide canActivateRecurrence.
    recurrenceUseCase.checkTransfer(sourceMsisdn, destinationMsisdn)
      .toObservable()
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ existingRecurrence.postValue(SimpleResource.success(it)) },
        { existingRecurrence.postValue(SimpleResource.error(it)) }).addTo(disposables)
  }

  override fun onCleared() {
    super.onCleared()
    // Disposing stops every store, ads and request subscription, so none of them posts to LiveData
    // after the ViewModel is cleared.
    disposables.dispose()
  }

  companion object {
    /**
     * Appended to the ad id to form the preference key, so id 7 gives the key 7ad_closed_at.
     */
    private const val AD_SAVE_KEY = "ad_closed_at"
    /**
     * This is a Double, so the comparison in shouldShowAd is done in floating point.
     */
    private const val DAYS_TO_SHOW_ADDS = 13.0
  }

}
