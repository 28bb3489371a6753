/*
 * Declares the reactive operations callers use for prizes, actions, terms status, history, points,
 * rules, levels, lottery enrollment, delivery addresses, events and OTP checks. Reads that return
 * one value use Single or Observable. Actions with no payload use Completable, which signals only
 * completion or an error. Paging comes in two forms: offset and size for owned prizes, and
 * pageSize and pageNo for history.
 */
package app.zenrorio

import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecEventDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.data.alvanex.JalnetecValidateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpResponseDTO
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleProfileModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecAllocateAddressModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecEligibleMsisdn
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryStatusModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLevelModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecRulesModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTncStatusModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTutorialStepModel
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

interface JalnetecApi {

    /**
     * Takes a list of JalnetecPrizeType, so one call can cover several prize categories at once.
     */
    fun getPrizes(prizeTypes: List<JalnetecPrizeType>): Observable<List<JalnetecPrizeModel>>

    fun getMyPrize(prizeId: Long, prizeType: String): Single<JalnetecMyPrizeModel>

    /**
     * Takes the same JalnetecPrizeType list as getPrizes, plus offset and size to bound the window
     * requested; compare getHistory, which pages by page number instead.
     */
    fun getMyPrizes(prizeTypes: List<JalnetecPrizeType>, offset: Int, size: Int): Observable<List<JalnetecMyPrizeModel>>

    fun getEligibleJalnetecActions(): Observable<List<EligibleJalnetecActionModel>>

    fun getLimits(): Single<JalnetecLimitsModel>

    fun fetchTncStatus(): Observable<JalnetecTncStatusModel>

    /**
     * Has the same signature as fetchTncStatus, so the interface alone does not tell the two
     * apart; check the implementation before swapping one for the other.
     */
    fun getTncStatus(): Observable<JalnetecTncStatusModel>

    fun getTutorial(): Single<List<JalnetecTutorialStepModel>>

    /**
     * forceCacheWrite is handed to the implementation alongside the page parameters; pageNo and
     * pageSize select a page rather than an item offset.
     */
    fun getHistory(pageSize: Int, pageNo: Int, forceCacheWrite: Boolean): Observable<List<JalnetecHistoryModel>>

    fun getActivePoints(): Observable<ActivePointsModel>

    fun getRules(): Observable<JalnetecRulesModel>

    fun getLevels(): Observable<List<JalnetecLevelModel>>

    fun getLotterySetup(): Single<JalnetecLotteryModel>

    /**
     * This and cancelLotteryEnrollment return Completable, so callers get no lottery state back
     * and must read it through getLotterySetup if they need it.
     */
    fun enrollToLottery(): Completable

    fun cancelLotteryEnrollment(): Completable

    fun getEligibleProfiles(status: Int): Single<List<EligibleProfileModel>>

    /**
     * eventId is a String here but a Long in getEligibleMsisdns, so callers holding one form must
     * convert it.
     */
    fun breakJalnetecPrize(eventId: String): Single<BreakJalnetecPrizeModel>

    fun getHistoryStatuses(): Observable<List<JalnetecHistoryStatusModel>>

    fun getPrizeById(prizeId: Long): Single<JalnetecMyPrizeModel>

    fun getEligibleMsisdns(eventId: Long): Single<List<JalnetecEligibleMsisdn>>

    /**
     * Both arguments are nullable, and the raw response DTO is returned rather than a model type,
     * as with validateAddress and validateOtp.
     */
    fun allocateAddress(prizeId: Long?, address: JalnetecAllocateAddressModel?): Single<JalnetecAllocateAddressResponseDTO>

    fun validateAddress(address: JalnetecAllocateAddressModel?): Single<JalnetecValidateAddressResponseDTO>

    fun saveEvent(jalnetecEvent: JalnetecEventDTO): Completable

    fun resetProgress(): Completable

    /**
     * validateOtp and resetJalnetecEvent are both keyed by an otpId.
     */
    fun validateOtp(otpId: Long, otp: String): Single<JalnetecValidateOtpResponseDTO>

    /**
     * Completable: reports only completion or an error, with no response body.
     */
    fun resetJalnetecEvent(otpId: Long): Completable

}
