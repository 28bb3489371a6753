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
import io.reactivex.a_2
import io.reactivex.z_2

interface RechargeApi {
    /**
     * page and pagesize select one slice of the history for msisdn.
     */
    fun getHistory(msisdn: String, page: Int, pagesize: Int): z_2<RechargeHistoryModel>

    fun getRechargeHistoryEntries(): z_2<List<RechargeHistoryEntryModel>>

    fun getOptions(): z_2<List<RechargeOptionModel>>

    fun getPaymentMethods(token: String, msisdnNumber: String): z_2<List<RechargeEligibleMsisdnModel>>

    fun getCards(savedCard :String): z_2<List<CardModel>>

    fun getDefaultCard() : z_2<List<CardModel>>

    fun getRechargeCardStatus(guid: String): z_2<RechargeCardStatusDTO>

    fun checkCardValidity(token: String,guid: String):z_2<Boolean>

    fun submitRechargeAmount(token : String, msisdnNumber : String, recharge : Double) : z_2<RechargeKeyResponseModel>

    fun submitRecharge(token: String,requestId:String): z_2<ValidateOTPResponseModel>

    fun saveRechargeCard(key : String,code:String): z_2<RechargeKeyResponseModel>

    /**
     * id is nullable, and callers pass it through unchanged.
     */
    fun getRechargeReceipt(id:Int?): z_2<RechargeCreditLimitModel>

    fun scheduleRecharge(recurrenceModel: RechargeTransactionModel, subscriptionId: String, planCode: String)
            : z_2<RechargeResponseModel>

    fun getScheduledRecharges(): z_2<List<RechargeScheduledModel>>

    fun getRechargeStatus(msisdnNumber: String, fromPush: Boolean): z_2<RechargeStatusModel>

    /**
     * id is nullable here as in getRechargeReceipt.
     */
    fun fetchRechargeDetail(id : Int?): z_2<RechargeRecurrenceConfig>

    fun requestOtpSMS(token: String): z_2<RequestOTPResponseModel>

    /**
     * The three Triple components are unnamed, so callers must read them by position and keep that
     * order in step with the implementation.
     */
    fun getRechargeFlags(msisdn: String): z_2<Triple<String,Boolean,Boolean>>

    fun deleteCard(cardId : String) : z_2<DeleteCardDTO>

    /**
     * Typed a_2 rather than z_2, unlike the other calls in this interface.
     */
    fun deleteScheduledRecharge(rechargeId : String): a_2

    fun getAddresses(): z_2<RechargeAddressModel>

    fun getStreets(localityId: String): z_2<List<RechargeAddressStreetDTO>>

    fun getStreetsNumbers(streetId: String): z_2<List<RechargeAddressStreetNumberDTO>>

    /**
     * Address lookups chain: a county id from here feeds getLocalities and getComune, a locality
     * id feeds getStreets, a street id feeds getStreetsNumbers and getBlock, and a block id feeds
     * getBlockScale.
     */
    fun getCounties(): z_2<List<RechargeAddressCountyDTO>>

    fun getLocalities(countyId: String): z_2<List<RechargeAddressLocalityDTO>>

    fun getBlock(streetId: String): z_2<List<RechargeAddressStreetBlockDTO>>

    fun getBlockScale(blockId: String): z_2<List<RechargeAddressStreetBlockScaleDTO>>

    fun getComune(countyId: String): z_2<RechargeAddressLocalityDetailsDTO>
}
