/*
 * Combines a local data source with a remote API service, mapping DTOs and entities into UI models
 * for every call. For points, eligible actions, levels and rules, a concat first emits the cached
 * value, or a default if the cache read fails, and then emits the network value. Each successful
 * network result is written back to the cache, and, except for levels, a network error clears that
 * cache. The terms status calls write to the cache but never read it, and the remaining methods
 * only forward to the API and map the result. Callers of the concat-based getters receive two
 * items, cached then fresh, and can see an error only from the network half.
 */
package app.zenrorio

import app.jalnetec.model.ActivePointsEntity
import app.jalnetec.model.EligibleJalnetecActionEntity
import app.jalnetec.model.JalnetecLevelEntity
import app.jalnetec.model.JalnetecTncStatusEntity
import app.jalnetec.model.RulesEntity
import com.orange.contultauorange.data.alvanex.JalnetecAllocateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecEligibleMsisdnDTO
import com.orange.contultauorange.data.alvanex.JalnetecEventDTO
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.data.alvanex.JalnetecRedeemRequestDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateAddressResponseDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpDTO
import com.orange.contultauorange.data.alvanex.JalnetecValidateOtpResponseDTO
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleProfileModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecAllocateAddressModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecEligibleMsisdn
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryStatusModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecHistoryType
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLevelModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecRulesModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTncStatusModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecTutorialStepModel
import com.orange.contultauorange.fragment.alvanex.repository.JalnetecApiService
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import jalnetec.data.JalnetecDataSource

class JalnetecRepositoryImpl(
        private val jalnetecDao: JalnetecDataSource,
        private val apiService: JalnetecApiService): JalnetecApi {

    /**
     * Concat subscribes to the API call only after the cache source completes, so cached points
     * always reach the UI first. If the cache read fails, the first item is a default
     * ActivePointsModel() instead of an error. If the network call fails, the cached points are
     * cleared and the error still propagates, after the cached item has already been emitted.
     */
    override fun getActivePoints(): Observable<ActivePointsModel> = Observable.concat(
            jalnetecDao.activePoints.map { ActivePointsModel.fromEntity(it) }.onErrorReturnItem(ActivePointsModel()).toObservable(),
            apiService.getActivePoints()
                    .doOnSuccess {
                        // Because doOnSuccess runs before map, the cache is updated before the
                        // fresh model reaches subscribers.
                        jalnetecDao.setActivePoints(ActivePointsEntity.fromDto(it))
                    }.doOnError {
                        jalnetecDao.clearActivePoints()
                    }.map {
                        ActivePointsModel.fromDTO(it)
                    }.toObservable()
    )

    /**
     * Single call with no caching, where each DTO is mapped to one model.
     */
    override fun getEligibleMsisdns(userReedemId: Long): Single<List<JalnetecEligibleMsisdn>> = apiService.getEligibleMsisdns(userReedemId).map { list ->
        list.map { JalnetecEligibleMsisdn.fromDTO(it) }
    }

    /**
     * The cached list is flattened, mapped item by item and collected again. Any error in that
     * chain becomes an empty list, so concat still moves on to the network half.
     */
    override fun getEligibleJalnetecActions(): Observable<List<EligibleJalnetecActionModel>> = Observable.concat(
            jalnetecDao.eligibleJalnetecActions.toObservable()
                    .flatMapIterable { it }
                    .map {
                        EligibleJalnetecActionModel.fromEntity(it)
                    }
                    .toList()
                    .onErrorReturnItem(emptyList())
                    .toObservable(),
            apiService.getEligibleJalnetecActions()
                    .doOnSuccess {
                        // The whole DTO list is stored as entities before the models are built.
                        // The toList here is Kotlin's copy into a list, not the Rx operator.
                        jalnetecDao.setEligibleJalnetecActions(
                                it.map {
                                    dto -> EligibleJalnetecActionEntity.fromDto(dto)
                                }.toList())
                    }
                    .doOnError {
                        jalnetecDao.clearEligibleJalnetecActions()
                    }
                    .toObservable()
                    .flatMapIterable { it }
                    .map {
                        EligibleJalnetecActionModel.fromDTO(it)
                    }.toList()
                    .toObservable()
    )

    override fun getEligibleProfiles(jalnetecId: Int): Single<List<EligibleProfileModel>> = apiService.getEligibleProfiles(jalnetecId).map {
        list -> list.map { EligibleProfileModel.fromDTO(it) }
    }

    /**
     * Both sources build models directly from minLevel, maxLevel and title. Unlike the other
     * cached getters, a network error here leaves the cached levels untouched.
     */
    override fun getLevels(): Observable<List<JalnetecLevelModel>> = Observable.concat(
            jalnetecDao.levels.map { levels ->
                levels.map { JalnetecLevelModel(it.minLevel, it.maxLevel, it.title) }
            }.onErrorReturn { emptyList<JalnetecLevelModel>() }.toObservable(),
            apiService.getLevels().doOnSuccess { list ->
                jalnetecDao.setLevels(list.map { JalnetecLevelEntity.fromDTO(it) })
            }.map { list ->
                list.map { JalnetecLevelModel(it.minLevel, it.maxLevel, it.title) }
            }.toObservable()
    )

    override fun getLimits(): Single<JalnetecLimitsModel> = apiService.getLimits().map { JalnetecLimitsModel.fromDTO(it) }

    override fun getLotterySetup(): Single<JalnetecLotteryModel> = apiService.getLotterySetup()
            .map { JalnetecLotteryModel.fromDto(it) }

    /**
     * Prize types are sent as their value field, and page and pageSize are forwarded unchanged.
     */
    override fun getMyPrizes(type: List<JalnetecPrizeType>, page: Int, pageSize: Int): Observable<List<JalnetecMyPrizeModel>> = apiService
            .getMyPrizes(type.map { it.value }, page, pageSize).map { list -> list.map { JalnetecMyPrizeModel.fromDto(it) } }.toObservable()

    /**
     * Prize groups returned by the API are flattened into one list, and a group whose prizes is
     * null contributes nothing. For example, groups holding 2, null and 3 prizes yield 5 models.
     */
    override fun getPrizes(type: List<JalnetecPrizeType>): Observable<List<JalnetecPrizeModel>> = apiService.getPrizes(type.map { it.value }).map { list ->
        list.flatMap {
            it.prizes?.map {
                dto -> JalnetecPrizeModel.fromDto(dto) } ?: emptyList()
        }
    }.toObservable()

    /**
     * Follows the same cache-then-network pattern as the points getter. A failed cache read emits
     * a default JalnetecRulesModel().
     */
    override fun getRules(): Observable<JalnetecRulesModel> = Observable.concat(
            jalnetecDao.rules.map {
                JalnetecRulesModel.fromEntity(it)
            }.onErrorReturnItem(JalnetecRulesModel()).toObservable(),
            apiService.getRules()
                    .doOnSuccess {
                        jalnetecDao.setRules(RulesEntity.fromDTO(it))
                    }.doOnError {
                        jalnetecDao.clearRules()
                    }.map {
                        JalnetecRulesModel.fromDTO(it)
                    }.toObservable()
    )

    /**
     * Network only: the result is saved to the cache but never read from it here.
     * flatMapObservable wraps the single model, so the Observable emits exactly one item and then
     * completes.
     */
    override fun getTncStatus(): Observable<JalnetecTncStatusModel> = apiService.getTncStatus()
            .doOnSuccess {
                jalnetecDao.setTncStatus(JalnetecTncStatusEntity.fromDTO(it))
            }.flatMapObservable {
                Observable.just(JalnetecTncStatusModel.fromDto(it))
            }

    override fun getTutorial(): Single<List<JalnetecTutorialStepModel>> = apiService.getTutorial().map { list ->
        list.map { JalnetecTutorialStepModel.fromDto(it) }
    }

    override fun cancelLotteryEnrollment(): Completable = apiService.cancelLotteryEnrollment()

    override fun enrollToLottery(): Completable = apiService.enrollToLottery()

    /**
     * user and userRedeem are optional in the response and become null when absent. pointsWon and
     * actionName are copied as they are.
     */
    override fun breakJalnetecPrize(jalnetecId: String): Single<BreakJalnetecPrizeModel> = apiService.breakJalnetec(jalnetecId).map {
        BreakJalnetecPrizeModel(
                pointsWon = it.pointsWon,
                user = if (it.user != null) ActivePointsModel.fromDTO(it.user) else null,
                userRedeem = if(it.userRedeem != null) JalnetecMyPrizeModel.fromDto(it.userRedeem) else null,
                actionName = it.actionName
        )
    }

    override fun resetJalnetecEvent(userReedemId: Long): Completable = apiService.resendOTP(userReedemId)

    /**
     * Wraps the otp string in a request DTO and returns the raw response DTO without mapping.
     */
    override fun validateOtp(
            userReedemId: Long,
            otp: String
    ): Single<JalnetecValidateOtpResponseDTO> = apiService.validateOTP(userReedemId, JalnetecValidateOtpDTO(otp))

    /**
     * Sends the chosen msisdn with the flag set to true and maps the returned prize.
     */
    override fun getMyPrize(
            userReedemId: Long,
            msisdn: String
    ): Single<JalnetecMyPrizeModel> = apiService.selectMsisdn(userReedemId, JalnetecEligibleMsisdnDTO(msisdn, true)).map { JalnetecMyPrizeModel.fromDto(it) }

    override fun saveEvent(
            dto: JalnetecEventDTO
    ): Completable = apiService.postJalnetecEvent(dto)

    /**
     * A null model sends a null DTO, and userReedemId may also be null; both are forwarded as
     * given.
     */
    override fun allocateAddress(
            userReedemId: Long?,
            model: JalnetecAllocateAddressModel?
    ): Single<JalnetecAllocateAddressResponseDTO> = apiService.allocateAddress(userReedemId, model?.toJalnetecAllocateAddressDTO())

    override fun validateAddress(model: JalnetecAllocateAddressModel?): Single<JalnetecValidateAddressResponseDTO> = apiService.validateAddress(model?.toJalnetecAllocateAddressDTO())

    /**
     * Uses the same cache-write path as getTncStatus, but the request is acceptTnc. The cache
     * therefore holds the status returned after accepting.
     */
    override fun fetchTncStatus(): Observable<JalnetecTncStatusModel> = apiService.acceptTnc()
            .doOnSuccess {
                jalnetecDao.setTncStatus(JalnetecTncStatusEntity.fromDTO(it))
            }.flatMapObservable {
                Observable.just(JalnetecTncStatusModel.fromDto(it))
            }

    /**
     * The actions flag chooses between the actions and prizes history endpoints. Both branches map
     * their items the same way.
     */
    override fun getHistory(page: Int, pageSize: Int, actions: Boolean): Observable<List<JalnetecHistoryModel>> {
        return if (actions) {
            apiService.getActionsHistory(page, pageSize).map {
                it.items.map { historyDTO -> JalnetecHistoryModel.fromDto(historyDTO) }
            }.toObservable()
        } else {
            apiService.getPrizesHistory(page, pageSize).map {
                it.items.map { historyDTO -> JalnetecHistoryModel.fromDto(historyDTO) }
            }.toObservable()
        }
    }

    /**
     * doOnSubscribe clears the cached terms status as soon as the Completable is subscribed,
     * before declineTnc finishes. The cache stays cleared even if the request then fails.
     */
    override fun resetProgress(): Completable = apiService.declineTnc().doOnSubscribe { jalnetecDao.clearTncStatus() }

    /**
     * Sends the id in a redeem request and maps the returned prize.
     */
    override fun getPrizeById(prizeId: Long): Single<JalnetecMyPrizeModel> {
        return apiService.redeemPrize(JalnetecRedeemRequestDTO(prizeId)).map {
            JalnetecMyPrizeModel.fromDto(it)
        }
    }

    /**
     * Both history endpoints fetch page 0 with size 2, and each turns an error into an empty list
     * so zip still emits when one call fails. The combiner flattens sublistHistoryItems, keeps the
     * first two per type and drops types with no items. For example, if actions fails and prizes
     * returns one item, the result is a single PRIZES entry; if both are empty, the result is an
     * empty list.
     */
    override fun getHistoryStatuses(): Observable<List<JalnetecHistoryStatusModel>> {
        return Observable.zip(apiService.getActionsHistory(0, 2).map {
            it.items.map { historyDTO -> JalnetecHistoryStatusModel.fromDto(historyDTO) }
        }.onErrorReturn { listOf() }.toObservable(),
                apiService.getPrizesHistory(0, 2).map {
                    it.items.map { historyDTO -> JalnetecHistoryStatusModel.fromDto(historyDTO) }
                }.onErrorReturn { listOf() }.toObservable(),
                BiFunction { t1: List<JalnetecHistoryStatusModel>, t2: List<JalnetecHistoryStatusModel> ->
                    listOf(
                            JalnetecHistoryStatusModel(JalnetecHistoryType.ACTIONS, t1.flatMap { it.sublistHistoryItems }.take(2)),
                            JalnetecHistoryStatusModel(JalnetecHistoryType.PRIZES, t2.flatMap { it.sublistHistoryItems }.take(2))
                    ).filter { it.sublistHistoryItems.isNotEmpty() }
                })
    }
}
