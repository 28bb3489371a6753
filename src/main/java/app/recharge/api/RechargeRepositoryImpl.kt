/*
 * Adapts a remote recharge service to the RechargeApi interface by calling the injected apiService
 * and reshaping its RxJava replies into app models. Most methods follow one of three patterns: map
 * a single response into a model, flatten a returned list into an Observable to filter or decorate
 * each element and collect it back into a Single, or hand back the service's DTO or Completable
 * unchanged. The class keeps no state of its own, so methods can be called in any order. Errors
 * from the service pass through to the subscriber untouched.
 */
package app.recharge.api

import app.recharge.model.CardModel
import app.recharge.model.CreditLimitModel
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
import com.orange.contultauorange.api.services.PrepayRechargeApiService
import com.orange.contultauorange.data.recharge.RechargeAddressDTO
import com.orange.contultauorange.data.recharge.RechargeCardStatusDTO
import com.orange.contultauorange.data.recharge.RechargeCodeDTO
import com.orange.contultauorange.data.recharge.RechargeRequestDTO
import com.orange.contultauorange.data.recharge.RechargeStatus
import com.orange.contultauorange.data.recharge.RechargeStatusDTO
import com.orange.contultauorange.data.recharge.RechargeTransferRequestDTO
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
import com.orange.contultauorange.util.TimeUtils
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Every method delegates to apiService. Rx errors propagate unchanged because no operator here
 * catches or retries.
 */
class RechargeRepositoryImpl(private val apiService: PrepayRechargeApiService) : RechargeApi {

    override fun requestOtpSMS(msisdn: String): Single<RequestOTPResponseModel> {
        return apiService
            .requestOtpSMS(msisdn)
            .map { RequestOTPResponseModel(it.smsSent) }
    }

    override fun validateOtp(msisdn: String, otp: String): Single<ValidateOTPResponseModel> {
        return apiService
            .validateOTP(msisdn, otp)
            .map { ValidateOTPResponseModel(it.otp, it.token) }
    }

    /**
     * The Double amount is truncated toward zero by toInt() before sending, so 12.9 goes out as
     * 12.
     */
    override fun submitRechargeAmount(msisdnSource: String, msisdnDest: String, amount: Double): Single<RechargeKeyResponseModel> {
        return apiService
            .rechargeTransfer(RechargeTransferRequestDTO(msisdnSource, amount.toInt(), msisdnDest))
            .map { RechargeKeyResponseModel(it.key) }
    }

    /**
     * Builds the request DTO positionally, so the argument order must match RechargeRequestDTO's
     * constructor. Swapping two adjacent same-typed values would compile and still send wrong
     * data.
     */
    override fun scheduleRecharge(
        data: RechargeTransactionModel,
        otp: String?,
        otpToken: String?
    ): Single<RechargeResponseModel> {
        // The address block is sent as null only when both addressData and userInfo are null. If
        // either is present, a RechargeAddressDTO is built and the missing half is passed as null.
        return apiService
            .initiateRecharge(
                RechargeRequestDTO(
                    data.rechargeType,
                    data.optionId,
                    data.amountInEuro,
                    data.recurrenceConfirmation,
                    data.skipThisMonth,
                    data.msisdnDestination,
                    data.payment,
                    if (data.addressData == null && data.userInfo == null) null else
                        RechargeAddressDTO(data.addressData?.toDto(), data.userInfo?.toDto()),
                    data.rechargeNow,
                    data.scheduleRechargeOnDate,
                    otp,
                    otpToken,
                    data.acceptMultipleRecharge
                )
            )
            .map {
                RechargeResponseModel(
                    it.rechargeRequestId,
                    it.recurrentRechargeRequestId,
                    it.manualPaymentResponse,
                    it.automaticPaymentResponse
                )
            }
    }

    /**
     * The queried msisdn is echoed as the Triple's first element, so each result names the number
     * it describes. The third element stays nullable because rechargeInProgress may be absent.
     */
    override fun getRechargeFlags(msisdn: String): Single<Triple<String, Boolean, Boolean?>> {
        return apiService
            .validatePrepay(msisdn)
            .map { Triple(msisdn, it.isPrepay, it.rechargeInProgress) }
    }

    /**
     * Requests only the five latest successful recharges and converts each entry with
     * RechargeHistoryEntryModel.toHistoryModel.
     */
    override fun getRechargeHistoryEntries(): Single<List<RechargeHistoryEntryModel>> = apiService.getLatestSuccessfulRecharges(5).map { list -> list.map { RechargeHistoryEntryModel.toHistoryModel(it) } }

    /**
     * Flattens the card list so each card can be filtered individually, then collects the
     * survivors back into a Single. An empty reply, or one where every card is filtered out,
     * yields an empty list rather than an error.
     */
    override fun getDefaultCard(): Single<List<CardModel>> {
        return apiService
            .getDefaultCard()
            .toObservable()
            .flatMapIterable { it }
            .filter { !it.id.isNullOrEmpty() && !it.cardPANlast4digits.isNullOrEmpty() }
            .map {
                // The filter above has already rejected null or empty id and last-4 values, so
                // toString() here only turns the nullable strings into non-null ones.
                CardModel(
                    it.id.toString(),
                    it.cardPANlast4digits.toString(),
                    it.cardType,
                    it.expirationMonth,
                    it.expirationYear,
                    it.primary
                )
            }
            .toList()
    }

    /**
     * When the response has no data object, success and statusList are both null while arrived is
     * still passed through.
     */
    override fun getRechargeStatus(rechargeRequestId: String, isTransfer: Boolean): Single<RechargeStatusModel> {
        return apiService
            .getRechargeStatus(rechargeRequestId, isTransfer)
            .map { t: RechargeStatusDTO ->
                RechargeStatusModel(
                    t.arrived,
                    t.data?.success,
                    t.data?.statusList
                )
            }
    }

    override fun getHistory(flowType: String, pageSize: Int, pageNumber: Int): Single<RechargeHistoryModel> {
        return apiService
            .getHistory(flowType, pageSize, pageNumber)
            .map { RechargeHistoryModel.fromDto(it) }
    }

    /**
     * Maps each option entry field by field. The recommendation and exclusive-online flags default
     * to false when null. A null id stays null instead of failing.
     */
    override fun getOptions(): Single<List<RechargeOptionModel>> {
        return apiService
            .getOptions()
            .map {
                // If additionalInfo contains duplicate hrefKey values, associateBy keeps the last
                // text for that key. A null additionalInfo leaves attributes null.
                it.map { entry ->
                    RechargeOptionModel(
                        optionId = entry.id?.toLong(),
                        name = entry.name,
                        title = entry.primaryResources.internet,
                        quantity = entry.amountInEuro,
                        price = entry.amountInLeiWithVat,
                        fee = entry.exchangeRate,
                        subtitle = entry.primaryResources.bonus,
                        attributes = entry.additionalInfo?.associateBy({ info -> info.hrefKey }, { info -> info.hrefText }),
                        unit = entry.primaryResources.availability,
                        defaultOption = entry.orangeRecommends ?: false,
                        type = entry.type,
                        category = entry.category,
                        enabled = entry.exclusiveOnline ?: false,
                        // fall back to the generic resources when no mobile description is given
                        tags = if (entry.mobileDescriptionList.isNullOrEmpty())
                            entry.resources else entry.mobileDescriptionList
                    )
                }
            }
    }

    /**
     * Shares the getRechargeConfig call with fetchRechargeDetail but reads only transferCredit.
     * When that block is missing, every field and the limit list come out null.
     */
    override fun getRechargeReceipt(tranzTotal: Int?): Single<RechargeCreditLimitModel> {
        return apiService.getRechargeConfig(tranzTotal).map {
            RechargeCreditLimitModel(
                it.transferCredit?.min,
                it.transferCredit?.max,
                it.transferCredit?.exchangeRate,
                it.transferCredit?.vat,
                it.transferCredit?.currentCreditLimitInformation?.creditAmountRON,
                it.transferCredit?.creditLimitInformation?.map { limit ->
                    CreditLimitModel(limit.min, limit.max, limit.activePeriod, limit.gracePeriod)
                }
            )
        }
    }

    /**
     * The conversion to models is delegated entirely to
     * RechargeEligibleMsisdnModel.fromEligibleMsisdnsDto.
     */
    override fun getPaymentMethods(type: String, destinationMsisdn: String): Single<List<RechargeEligibleMsisdnModel>> {
        return apiService.getEligibleMsisdns(type, destinationMsisdn).map { RechargeEligibleMsisdnModel.fromEligibleMsisdnsDto(it) }
    }

    /**
     * Applies the same id and last-4 filtering and mapping as getDefaultCard, but to the cards of
     * the given msisdn.
     */
    override fun getCards(msisdn: String): Single<List<CardModel>> {
        return apiService
            .getCard(msisdn)
            .toObservable()
            .flatMapIterable { it }
            .filter { !it.id.isNullOrEmpty() && !it.cardPANlast4digits.isNullOrEmpty() }
            .map {
                CardModel(
                    it.id.toString(),
                    it.cardPANlast4digits.toString(),
                    it.cardType,
                    it.expirationMonth,
                    it.expirationYear,
                    it.primary
                )
            }
            .toList()
    }

    /**
     * Returns the service DTO as is, with no mapping, as do the two methods below.
     */
    override fun deleteCard(id: String): Single<DeleteCardDTO> {
        return apiService.deleteCard(id)
    }

    override fun deleteScheduledRecharge(id: String): Completable {
        return apiService.deleteScheduledRecharge(id)
    }

    override fun getRechargeCardStatus(merchantTransactionId: String): Single<RechargeCardStatusDTO> {
        return apiService.getRechargeCardStatus(merchantTransactionId)
    }

    /**
     * Each call issues its own config request. The recurrence interval falls back to fixed start
     * and end strings when recurrentRecharges or either bound is null.
     */
    override fun fetchRechargeDetail(tranzTotal: Int?): Single<RechargeRecurrenceConfig> = apiService.getRechargeConfig(tranzTotal).map {
        // currentDate wins when present. Otherwise the date and hour are joined with one space,
        // e.g. "2020-01-01" and "10:00" give "2020-01-01 10:00", so TimeUtils.parseDateTime must accept that
        // joined form.
        val serverDate = it.currentDate ?: "${it.serverDate} ${it.serverHour}"
        RechargeRecurrenceConfig(
            it.recurrentRecharges?.intervalEnd ?: "08:50",
            it.recurrentRecharges?.intervalStart ?: "00:00",
            TimeUtils.parseDateTime(serverDate)
        )
    }

    /**
     * RechargeAddressModel.fromDto does all the conversion.
     */
    override fun getAddresses(): Single<RechargeAddressModel> = apiService.getAddresses().map { RechargeAddressModel.fromDto(it) }

    /**
     * apply mutates each county in place and returns the same object, copying name into
     * addressName.
     */
    override fun getCounties(): Single<List<RechargeAddressCountyDTO>> {
        return apiService
            .getCounties()
            .toObservable()
            .flatMapIterable { it }
            .map { county -> county.apply { addressName = name } }
            .toList()
    }

    /**
     * Localities take their addressName from uniqueNameOnCounty rather than from a plain name.
     */
    override fun getLocalities(countyId: String): Single<List<RechargeAddressLocalityDTO>> {
        return apiService
            .getLocalities(countyId)
            .toObservable()
            .flatMapIterable { it }
            .map { locality -> locality.apply { addressName = uniqueNameOnCounty } }
            .toList()
    }

    /**
     * Handles a single object, not a list, and fills addressName the same way localities do.
     */
    override fun getComune(localityId: String): Single<RechargeAddressLocalityDetailsDTO> {
        return apiService.getComune(localityId).map { it.apply { addressName = this.uniqueNameOnCounty } }
    }

    /**
     * Each raw element is wrapped in a new RechargeAddressStreetBlockDTO, and its value becomes
     * the addressName.
     */
    override fun getBlock(concatSirute: String): Single<List<RechargeAddressStreetBlockDTO>> {
        return apiService
            .getBlock(concatSirute)
            .toObservable()
            .flatMapIterable { it }
            .map { RechargeAddressStreetBlockDTO(it).apply { addressName = this.value } }
            .toList()
    }

    /**
     * Same wrapping as getBlock, producing block-scale DTOs.
     */
    override fun getBlockScale(concatSirute: String): Single<List<RechargeAddressStreetBlockScaleDTO>> {
        return apiService
            .getBlockScale(concatSirute)
            .toObservable()
            .flatMapIterable { it }
            .map { RechargeAddressStreetBlockScaleDTO(it).apply { addressName = this.value } }
            .toList()
    }

    /**
     * Same wrapping as getBlock, producing street-number DTOs.
     */
    override fun getStreetsNumbers(concatSirute: String): Single<List<RechargeAddressStreetNumberDTO>> {
        return apiService
            .getStreetsNumbers(concatSirute)
            .toObservable()
            .flatMapIterable { it }
            .map { streetNumber -> RechargeAddressStreetNumberDTO(streetNumber).apply { addressName = this.value } }
            .toList()
    }

    /**
     * The key is null when the response carries no data object.
     */
    override fun saveRechargeCard(msisdn: String, code: String): Single<RechargeKeyResponseModel> {
        return apiService
            .rechargeCode(RechargeCodeDTO(code, msisdn))
            .map { RechargeKeyResponseModel(it.data?.key) }
    }

    /**
     * Inside apply, name is rewritten first, so addressName receives the prefixed text. For
     * example, type null and name "Lalelelor" set both fields to "Strada Lalelelor".
     */
    override fun getStreets(localityId: String): Single<List<RechargeAddressStreetDTO>> {
        return apiService
            .getStreets(localityId)
            .toObservable()
            .flatMapIterable { it }
            .map { it.apply { name = "${it.type ?: "Strada"} ${it.name}"; addressName = it.name } }
            .toList()
    }

    // true when a non-failed scheduled recharge already exists between the two numbers
    override fun checkCardValidity(sourceMsisdn: String, destinationMsisdn: String): Single<Boolean> {
        // Fetches every scheduled recharge, keeps the matches, and tests whether any remain. An
        // empty list, or one with only FAILURE entries for the pair, gives false.
        return apiService.getScheduledRecharges()
            .toObservable()
            .flatMapIterable { it }
            .filter { it.msisdnSource == sourceMsisdn && it.msisdnDestination == destinationMsisdn && it.status != RechargeStatus.FAILURE }
            .toList()
            .flatMap { Single.just(it.isNotEmpty()) }
    }

    /**
     * Converts each scheduled-recharge DTO one for one with RechargeScheduledModel.create,
     * applying no filtering.
     */
    override fun getScheduledRecharges(): Single<List<RechargeScheduledModel>> {
        return apiService
            .getScheduledRecharges()
            .map { it.map { dto -> RechargeScheduledModel.create(dto) } }
    }
}
