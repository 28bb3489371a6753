/*
 * Declares the RxJava contract for recharge features: history, options, payment methods and cards,
 * amount submission with OTP validation, scheduled recharges, status polling and address lookups.
 * Every call returns a Single that emits one result or an error, except deleteScheduledRecharge.
 * Address results are plain DTO lists, while most other calls emit app models. Nothing is fetched
 * until a caller subscribes.
 */
package app.recharge.api

import app.recharge.model.CardModel
import app.recharge.model.RechargeAddressModel
import app.recharge.model.RechargeCreditLimitModel
import app.recharge.model.RechargeEligibleMsisdnModel
import app.recharge.model.RechargeHistoryModel
import app.recharge.model.RechargeKeyResponseModel
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeResponseModel
import app.recharge.model.RechargeScheduledModel
import app.recharge.model.RechargeStatusModel
import app.recharge.model.RechargeTransactionModel
import app.recharge.model.RequestOTPResponseModel
import app.recharge.model.ValidateOTPResponseModel
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressCountyDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressLocalityDetailsDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetBlockScaleDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetDTO
import com.orange.contultauorange.data.recharge.addresses.RechargeAddressStreetNumberDTO
import com.orange.contultauorange.data.recharge.cards.DeleteCardDTO
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel
import com.orange.contultauorange.fragment.recharge.model.RechargeOptionModel
import io.reactivex.Completable
import io.reactivex.Single

interface RechargeApi {
    /**
     * pageSize and pageNumber select one slice of the history of flowType.
     */
    fun getHistory(flowType: String, pageSize: Int, pageNumber: Int): Single<RechargeHistoryModel>

    fun getRechargeHistoryEntries(): Single<List<RechargeHistoryEntryModel>>

    fun getOptions(): Single<List<RechargeOptionModel>>

    fun getPaymentMethods(type: String, destinationMsisdn: String): Single<List<RechargeEligibleMsisdnModel>>

    fun getCards(msisdn: String): Single<List<CardModel>>

    /**
     * Emits a list, so callers must handle an empty list or more than one card rather than a
     * single card.
     */
    fun getDefaultCard() : Single<List<CardModel>>

    fun getRechargeCardStatus(guid: String): Single<RechargeCardStatusDTO>

    /**
     * A false result is a normal emission, separate from a failed call, which arrives as an error.
     */
    fun checkCardValidity(sourceMsisdn: String, destinationMsisdn: String):Single<Boolean>

    /**
     * The amount is a Double, so callers must expect fractional values.
     */
    fun submitRechargeAmount(msisdnSource: String, msisdnDest: String, amount: Double) : Single<RechargeKeyResponseModel>

    fun validateOtp(msisdn: String, otp: String): Single<ValidateOTPResponseModel>

    fun saveRechargeCard(msisdn: String, code: String): Single<RechargeKeyResponseModel>

    /**
     * The id is nullable, so implementations must decide what a null receipt id means.
     */
    fun getRechargeReceipt(id:Int?): Single<RechargeCreditLimitModel>

    /**
     * The otp and otpToken parameters are nullable, so the same call serves both with and without
     * an OTP step.
     */
    fun scheduleRecharge(data: RechargeTransactionModel, otp: String?, otpToken: String?)
            : Single<RechargeResponseModel>

    fun getScheduledRecharges(): Single<List<RechargeScheduledModel>>

    /**
     * The isTransfer flag lets the same status lookup serve both recharges and transfers.
     */
    fun getRechargeStatus(rechargeRequestId: String, isTransfer: Boolean): Single<RechargeStatusModel>

    /**
     * Takes a nullable id like getRechargeReceipt.
     */
    fun fetchRechargeDetail(id : Int?): Single<RechargeRecurrenceConfig>

    fun requestOtpSMS(token: String): Single<RequestOTPResponseModel>

    /**
     * The Triple holds a String and a Boolean, and its third element is a Boolean that may be
     * null, so callers must handle a missing third flag.
     */
    fun getRechargeFlags(msisdn: String): Single<Triple<String, Boolean, Boolean?>>

    fun deleteCard(cardId : String) : Single<DeleteCardDTO>

    /**
     * Typed Completable rather than Single, unlike the other calls in this interface.
     */
    fun deleteScheduledRecharge(rechargeId : String): Completable

    /**
     * Emits one model rather than a list, unlike the other address calls.
     */
    fun getAddresses(): Single<RechargeAddressModel>

    fun getStreets(localityId: String): Single<List<RechargeAddressStreetDTO>>

    fun getStreetsNumbers(streetId: String): Single<List<RechargeAddressStreetNumberDTO>>

    /**
     * Address lookups chain: a county id from here feeds getLocalities, a locality id feeds
     * getComune and getStreets, a street id feeds getStreetsNumbers and getBlock, and a block id feeds
     * getBlockScale.
     */
    fun getCounties(): Single<List<RechargeAddressCountyDTO>>

    fun getLocalities(countyId: String): Single<List<RechargeAddressLocalityDTO>>

    fun getBlock(streetId: String): Single<List<RechargeAddressStreetBlockDTO>>

    fun getBlockScale(blockId: String): Single<List<RechargeAddressStreetBlockScaleDTO>>

    /**
     * Emits a single details object for the locality instead of a list.
     */
    fun getComune(localityId: String): Single<RechargeAddressLocalityDetailsDTO>
}
