/*
 * Keeps the state of one recharge flow in RxJava BehaviorSubjects and volatile fields, and wraps
 * RechargeApi calls that read or update that state. Callers set the destination with
 * setPhoneNumber and push a flow type into flowTypeSubject; offersFlowable then loads eligible
 * source numbers and destination cards, picks the selected source and payment type, and caches the
 * combined list. getRechargeQuote stores the OTP and token that submitRecharge later sends with
 * the transaction held in statusSubject. submitRecharge, resetCompletable and cancelCompletable
 * store the returned keys, and reset and clearSelection drop per-transaction state.
 */
package app.recharge

import app.recharge.api.RechargeApi
import app.recharge.model.AddressModel
import app.recharge.model.CardModel
import app.recharge.model.CardPaymentType
import app.recharge.model.EmptyItem
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.RechargeEligibleMsisdnModel
import app.recharge.model.RechargeResponseModel
import app.recharge.model.RechargeStatusModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.model.RequestOTPResponseModel
import app.recharge.model.ToggleState
import app.recharge.model.UserDetailsAddressModel
import app.recharge.model.ValidateOTPResponseModel
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.data.recharge.cards.DeleteCardDTO
import com.orange.contultauorange.fragment.recharge.address.RechargeAddressSelection
import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.payment.PaymentResultCardKeyInfoModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Every network call goes through repository. Only savedCards sets schedulers itself, so the other
 * Singles run wherever the subscriber puts them.
 */
class RechargeUseCaseImpl(
    val repository: RechargeApi
) : RechargeStore {

    /**
     * Written inside response callbacks of resetCompletable, cancelCompletable and submitRecharge,
     * and read later, possibly from another thread; reset clears it.
     */
    @Volatile
    override var lastRechargeKey: String? = null
    @Volatile
    override var lastRechargeRecurrenceKey: String? = null
    /**
     * When set, offersFlowable selects the source whose msisdn equals this value instead of the
     * default, and also uses it to match an InvoicePaymentType; offersFlowable sets it back to
     * null after each emission, so it applies once.
     */
    override var msisdnSourcePickAgain: String? = null
    /**
     * Only true makes offersFlowable look for the invoice matching msisdnSourcePickAgain; null and
     * false go straight to selectPaymentTypeFor. It is also cleared after each emission.
     */
    override var isPickedAgainInvoicePaymentType: Boolean? = null

    /**
     * Set only by setPhoneNumber. While null, loadEligibleMsisdns and getDestinationCards return
     * empty lists without a network call.
     */
    private var msisdnDestination: String? = null

    /**
     * Filled by offersFlowable on success and exposed as eligibleMsisdns; setPhoneNumber and reset
     * clear it so a list for a previous number is not reused.
     */
    @Volatile
    private var cachedEligibleMsisdns: List<RechargeEligibleMsisdnModel>? = null

    @Volatile
    private var cachedPaymentTypes: List<ModelBase>? = null

    /**
     * Set by getRechargeQuote after a successful validation, sent by submitRecharge, and cleared
     * by clearSelection.
     */
    @Volatile
    var otpToken: String? = null

    @Volatile
    var otp: String? = null

    /**
     * setPhoneNumber seeds this with EmptyItem, which selectPaymentTypeFor reads as nothing chosen
     * yet.
     */
    override val selectedOfferSubject = BehaviorSubject.create<ModelBase>()
    /**
     * The flow type's toString is sent to getPaymentMethods; with no value here,
     * loadEligibleMsisdns skips the call.
     */
    private val selectedFlowTypeSubject = BehaviorSubject.create<RechargeFlowType>()

    override val selectedCardSubject = BehaviorSubject.create<RechargeEligibleMsisdnModel>()
    /**
     * Exposed as statusSubject and read by resetCompletable, cancelCompletable, submitRecharge and
     * fetchPaymentInfo; reset replaces it with a blank model.
     */
    private val rechargeStatusSubject = BehaviorSubject.create<RechargeTransactionModel>()
    override val cardKeyInfoSubject = BehaviorSubject.create<PaymentResultCardKeyInfoModel>()

    override val rechargeSubject = BehaviorSubject.create<AddressModel>()
    override val addressSubject = BehaviorSubject.create<RechargeAddressSelection>()
    override val offersSubject = BehaviorSubject.create<List<AddressModel>>()
    /**
     * Holds (count, companyCount) from the address response, with 0 for a missing value.
     */
    override val amountSubject = BehaviorSubject.create<Pair<Int, Int>>()
    override val rechargeResultSubject = BehaviorSubject.create<UserDetailsAddressModel>()

    /**
     * Spaces are stripped from the destination, so "07 12 34" is sent as "071234". Errors become
     * an empty list, so offersFlowable still emits.
     */
    private fun loadEligibleMsisdns(): Single<List<RechargeEligibleMsisdnModel>> {
        val destinationNumber = msisdnDestination?.replace(" ", "")
        return if (destinationNumber == null || selectedFlowTypeSubject.value == null) {
            Single.just(emptyList())
        } else {
            repository.getPaymentMethods(
                selectedFlowTypeSubject.value.toString(),
                destinationNumber
            ).onErrorReturn { emptyList() }
        }
    }

    override val statusSubject: BehaviorSubject<RechargeTransactionModel>
        get() = rechargeStatusSubject

    override val eligibleMsisdns: List<RechargeEligibleMsisdnModel>?
        get() = cachedEligibleMsisdns

    override val flowTypeSubject: BehaviorSubject<RechargeFlowType>
        get() = selectedFlowTypeSubject

    override var selectedOffers: List<ModelBase>?
        get() = cachedPaymentTypes
        set(paymentTypes) {
            this.cachedPaymentTypes = paymentTypes
        }

    // Keeps an invoice payment selected if one is available, otherwise falls back to the first entry
    private fun selectPaymentTypeFor(paymentTypes: List<ModelBase>) {
        val invoiceOps = paymentTypes.firstOrNull { it is InvoicePaymentType }

        // Replaces a selected invoice with the one from the new list, so the selection points at
        // an instance inside the freshly built list; a selected card is left as it is here.
        if (invoiceOps != null &&
            selectedOfferSubject.value is InvoicePaymentType
        ) {
            selectedOfferSubject.onNext(invoiceOps)
        }

        // EmptyItem is the marker that setPhoneNumber sets. If the subject has never had a value,
        // this check fails and nothing is selected. Lists built in offersFlowable always hold a
        // ToggleState, so with no debit cards the ToggleState becomes the selection.
        if (selectedOfferSubject.value is EmptyItem) {
            paymentTypes.getOrNull(0)?.let(selectedOfferSubject::onNext)
        }
    }

    /**
     * Makes one getAddresses call. It first publishes blank address and selection models, so
     * observers see a cleared selection before the new values, and it completes after that single
     * response.
     */
    override val submitCompletable: Completable get() {
        return repository.getAddresses()
            .toObservable()
            .flatMapCompletable { response ->
                addressSubject.onNext(RechargeAddressSelection())
                rechargeSubject.onNext(AddressModel())
                amountSubject.onNext(
                    Pair(
                        response.count ?: 0,
                        response.companyCount ?: 0
                    )
                )
                rechargeResultSubject.onNext(
                    response.userInfo ?: UserDetailsAddressModel()
                )

                val userAddresses = response.addresses
                // The user info's isUserSelected is compared with each address's isUserAddress.
                val addressId = response.userInfo?.isUserSelected

                val selectedAddress = userAddresses?.firstOrNull {
                    it.isSelected == true && it.isUserAddress == addressId
                }

                // Example: A is selected and matches, B is selected and does not match, so A is
                // kept and B is cleared. If no address is both selected and matching, the first
                // matching one is flagged, and the other flags stay as received. If none match,
                // rechargeSubject keeps the blank AddressModel.
                val anyAddressStillSelected =
                    if (selectedAddress != null) {
                        userAddresses
                            ?.filter { it != selectedAddress }
                            ?.forEach { it.isSelected = false }
                        selectedAddress
                    } else {
                        userAddresses?.firstOrNull { it.isUserAddress == addressId }
                    }

                anyAddressStillSelected?.let {
                    it.isSelected = true
                    rechargeSubject.onNext(it)
                }

                // Publishes the list with its isSelected flags changed in place.
                offersSubject.onNext(userAddresses ?: emptyList())

                Completable.complete()
            }
    }

    /**
     * Fails without a network call unless the current transaction has a non-empty destination and
     * source and a credit amount. It then submits the amount, and a response without a key counts
     * as an error.
     */
    override val resetCompletable: Completable get() {
        val msisdnDestination = statusSubject.value?.msisdnDestination
        val msisdnSource = statusSubject.value?.msisdnSource
        val rechargeAmount = statusSubject.value?.creditAmount

        return if (msisdnDestination.isNullOrEmpty() || msisdnSource.isNullOrEmpty() || rechargeAmount == null) {
            Completable.error(Throwable("missing msisdn/source/amount"))
        } else {
            repository.submitRechargeAmount(
                msisdnSource, msisdnDestination, rechargeAmount
            )
                .flatMapCompletable { response ->
                    if (response.key == null) {
                        Completable.error(Throwable("recharge transfer error"))
                    } else {
                        lastRechargeKey = response.key
                        Completable.complete()
                    }
                }
        }
    }

    /**
     * Same pattern as resetCompletable, but it needs a destination and a code and calls
     * saveRechargeCard.
     */
    override val cancelCompletable: Completable get() {
        val msisdnDestination = statusSubject.value?.msisdnDestination
        val code = statusSubject.value?.code

        return if (msisdnDestination.isNullOrEmpty() || code.isNullOrEmpty()) {
            Completable.error(Throwable("missing msisdn/code"))
        } else {
            repository.saveRechargeCard(msisdnDestination, code)
                .flatMapCompletable { response ->
                    if (response.key == null) {
                        Completable.error(Throwable("recharge code error"))
                    } else {
                        lastRechargeKey = response.key
                        Completable.complete()
                    }
                }
        }
    }

    /**
     * Does not load anything itself. It clears the cached sources and resets the offer selection,
     * so the next offersFlowable run picks a default for the new number.
     */
    override fun setPhoneNumber(msisdn: String) {
        cachedEligibleMsisdns = null
        selectedOfferSubject.onNext(EmptyItem())
        msisdnDestination = msisdn
    }

    /**
     * Leaves msisdnDestination, the offer and card selections, and otp/otpToken untouched; those
     * change through setPhoneNumber and clearSelection.
     */
    override fun reset() {
        cachedEligibleMsisdns = null
        rechargeStatusSubject.onNext(RechargeTransactionModel())
        lastRechargeKey = null
        lastRechargeRecurrenceKey = null
        cardKeyInfoSubject.onNext(PaymentResultCardKeyInfoModel())
    }

    override fun requestOtp(msisdn: String): Single<RequestOTPResponseModel> {
        return repository.requestOtpSMS(msisdn)
    }

    /**
     * Stores the token and OTP only when validation succeeds; on error the earlier values stay.
     */
    override fun getRechargeQuote(msisdn: String, otp: String): Single<ValidateOTPResponseModel> {
        return repository.validateOtp(msisdn, otp)
            .flatMap {
                this.otpToken = it.token
                this.otp = otp
                Single.just(it)
            }
    }

    /**
     * Both keys are stored even when null, before the check. The call fails only when both are
     * null, so either key alone counts as success.
     */
    override fun submitRecharge(): Completable {
        return if (rechargeStatusSubject.value == null) {
            Completable.error(Throwable("Missing transaction model"))
        } else {
            repository.scheduleRecharge(rechargeStatusSubject.value!!, otp, otpToken)
                .flatMapCompletable {
                    lastRechargeKey = it.rechargeKey
                    lastRechargeRecurrenceKey = it.recurrentRechargeKey
                    if (it.rechargeKey == null && it.recurrentRechargeKey == null) {
                        Completable.error(Throwable("recharge error"))
                    } else {
                        Completable.complete()
                    }
                }
        }
    }

    /**
     * Does not use msisdnDestination. It subscribes on the io scheduler, delivers on the main
     * thread, and turns errors into an empty list.
     */
    override val savedCards: Single<List<RechargeEligibleMsisdnModel>> get() {

        return repository.getPaymentMethods(
            selectedFlowTypeSubject.value.toString(),
            ""
        )
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .onErrorReturn { listOf() }

    }

    /**
     * Errors become an empty list instead of reaching the subscriber.
     */
    override fun getDefaultCard(): Single<List<CardModel>> {
        return repository.getDefaultCard().onErrorReturn { emptyList() }
    }


    override fun getRechargeStatus(
        rechargeRequestId: String,
        newVersion: Boolean
    ): Single<RechargeStatusModel> {
        return repository.getRechargeStatus(rechargeRequestId, newVersion)
    }

    /**
     * Each subscription makes a fresh load. Without a pick-again number, the current source stays
     * selected if it is still in the list, otherwise the first one is selected, and an empty list
     * leaves the old selection. With a pick-again number, the matching source is used, or else the
     * first one.
     */
    override val offersFlowable: Observable<List<ModelBase>> get() {
        return loadEligibleMsisdns()
            .doOnSuccess { msisdns ->
                cachedEligibleMsisdns = msisdns
                val defaultMsisdn = msisdns.firstOrNull()

                when (msisdnSourcePickAgain) {
                    null -> {
                        if (!msisdns.contains(selectedCardSubject.value) &&
                            defaultMsisdn != null
                        ) {
                            selectedCardSubject.onNext(defaultMsisdn)
                        }
                    }
                    else -> {
                        val msisdnSourcePickedAgain =
                            msisdns.find {
                                it.msisdn == msisdnSourcePickAgain
                            }

                        if (msisdnSourcePickedAgain == null) {
                            defaultMsisdn?.let(this.selectedCardSubject::onNext)
                        } else {
                            this.selectedCardSubject.onNext(msisdnSourcePickedAgain)
                        }
                    }
                }
            }.toObservable()
            .flatMap { cards ->
                Observable.zip(
                    Observable.just(cards),
                    getDestinationCards().toObservable(),
                    { creditCardsMsisdnList, debitCardsList ->
                        val paymentTypesList = mutableListOf<ModelBase>()

                        paymentTypesList += debitCardsList.map {
                            CardPaymentType(
                                it.lastDigits,
                                it.cardType,
                                "${it.expirationMonth} ${it.expirationYear}",
                                it.primary
                            )
                        }

                        paymentTypesList += ToggleState()

                        if (!creditCardsMsisdnList.isNullOrEmpty()) {
                            // Added only when the selected source has an msisdn; otherwise the
                            // list ends with the ToggleState.
                            buildCardRequest(selectedCardSubject.value)?.let(paymentTypesList::add)
                        }

                        paymentTypesList
                    }
                )
            }
            .map { availableCardsAndOffers ->
                if (isPickedAgainInvoicePaymentType == true) {
                    val invoiceTypes =
                        availableCardsAndOffers.filterIsInstance<InvoicePaymentType>()

                    val pickedAgainInvoicePaymentType = invoiceTypes.find { invoiceModel ->
                        invoiceModel.msisdnSource == msisdnSourcePickAgain
                    }

                    if (pickedAgainInvoicePaymentType == null) {
                        selectPaymentTypeFor(availableCardsAndOffers)
                    } else {
                        selectedOfferSubject.onNext(pickedAgainInvoicePaymentType)
                    }
                } else {
                    selectPaymentTypeFor(availableCardsAndOffers)
                }
                // The list is cached before the pick-again fields are cleared, so they affect only
                // this emission.
                selectedOffers = availableCardsAndOffers.toMutableList()
                msisdnSourcePickAgain = null

                isPickedAgainInvoicePaymentType = null
                availableCardsAndOffers
            }
    }


    /**
     * Errors become an empty list, so the zip in offersFlowable still emits.
     */
    private fun getDestinationCards(): Single<List<CardModel>> {
        val destinationNumber = msisdnDestination?.replace(" ", "")
            ?: return Single.just(listOf())
        return repository.getCards(destinationNumber)
            .onErrorReturn { listOf() }
    }

    /**
     * Returns null when the model or its msisdn is null; a missing name or bill day is replaced
     * with an empty value.
     */
    override fun buildCardRequest(cardModel: RechargeEligibleMsisdnModel?): InvoicePaymentType? {
        return cardModel?.let {
            it.msisdn?.let { msisdn ->
                InvoicePaymentType(
                    cardModel.customerName ?: "",
                    msisdn,
                    cardModel.customerBillDay ?: "",
                    cardModel.checkOtp
                )
            }
        }
    }

    /**
     * Sends the current transaction without an OTP or token, and unlike submitRecharge it does not
     * store the returned keys.
     */
    override fun fetchPaymentInfo(): Single<RechargeResponseModel> {
        return if (statusSubject.value != null) {
            repository.scheduleRecharge(statusSubject.value as RechargeTransactionModel, null, null)
        } else {
            Single.error(
                Throwable(
                    "No value passed"
                )
            )
        }
    }

    override fun deleteCard(id: String): Single<DeleteCardDTO> {
        return repository.deleteCard(id)
    }

    /**
     * Clears only the OTP values; the offer and card subjects keep their values.
     */
    override fun clearSelection() {
        otp = null
        otpToken = null
    }

    override fun getRechargeCardStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO> {
        return repository.getRechargeCardStatus(merchantTransactionId)
    }
}
