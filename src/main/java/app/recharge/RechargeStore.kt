/*
 * Declares recharge state and operations without implementing them. One-shot results come back as
 * Rx Singles or Completables, and shared state comes back as BehaviorSubjects, which replay their
 * latest value to each new subscriber. A few values are plain mutable properties. Which calls feed
 * which subjects is left to the implementing class.
 */
package app.recharge

import app.recharge.model.AddressModel
import app.recharge.model.CardModel
import app.recharge.model.InvoicePaymentType
import app.recharge.model.ModelBase
import app.recharge.model.RechargeEligibleMsisdnModel
import app.recharge.model.RechargeResponseModel
import app.recharge.model.RechargeStatusModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.model.RequestOTPResponseModel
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
import io.reactivex.subjects.BehaviorSubject

interface RechargeStore {
    /**
     * A Single, so it delivers one list or an error, whereas eligibleMsisdns is a nullable list
     * read synchronously.
     */
    val savedCards: Single<List<RechargeEligibleMsisdnModel>>
    val eligibleMsisdns: List<RechargeEligibleMsisdnModel>?
    val selectedOfferSubject: BehaviorSubject<ModelBase>
    /**
     * Typed as an Observable rather than a subject, so callers can read offers but cannot push
     * into them.
     */
    val offersFlowable: Observable<List<ModelBase>>
    val amountSubject: BehaviorSubject<Pair<Int, Int>>
    val offersSubject: BehaviorSubject<List<AddressModel>>

    val selectedCardSubject: BehaviorSubject<RechargeEligibleMsisdnModel>
    var lastRechargeRecurrenceKey: String?
    var lastRechargeKey: String?
    var msisdnSourcePickAgain: String?
    var isPickedAgainInvoicePaymentType: Boolean?
    fun setPhoneNumber(msisdn: String)
    fun reset()
    /**
     * A mutable nullable list, separate from selectedOfferSubject, which carries a single
     * ModelBase.
     */
    var selectedOffers: List<ModelBase>?
    fun fetchPaymentInfo(): Single<RechargeResponseModel>
    fun requestOtp(phone: String): Single<RequestOTPResponseModel>
    fun getRechargeQuote(phoneNumber: String, code: String): Single<ValidateOTPResponseModel>
    fun clearSelection()
    /**
     * Takes a nullable item and may return null, so callers must handle a missing
     * InvoicePaymentType.
     */
    fun buildCardRequest(item: RechargeEligibleMsisdnModel?): InvoicePaymentType?
    fun submitRecharge(): Completable
    fun getRechargeStatus(sessionId: String, twoStep: Boolean): Single<RechargeStatusModel>
    val cardKeyInfoSubject: BehaviorSubject<PaymentResultCardKeyInfoModel>
    val submitCompletable: Completable
    val resetCompletable: Completable
    val cancelCompletable: Completable
    val rechargeResultSubject: BehaviorSubject<UserDetailsAddressModel>
    fun getDefaultCard(): Single<List<CardModel>>
    val addressSubject: BehaviorSubject<RechargeAddressSelection>
    val statusSubject: BehaviorSubject<RechargeTransactionModel>
    fun deleteCard(id: String): Single<DeleteCardDTO>
    val rechargeSubject: BehaviorSubject<AddressModel>
    val flowTypeSubject: BehaviorSubject<RechargeFlowType>
    /**
     * Written with the fully qualified io.reactivex.Single, which is the same type as the imported
     * Single used elsewhere.
     */
    fun getRechargeCardStatus(cardId: String): io.reactivex.Single<RechargeCardStatusDTO>
}
