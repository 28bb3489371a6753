/*
 * Wraps JalnetecApi calls and caches fetched results in BehaviorSubjects, so observers get the
 * latest value replayed when they subscribe. The Completable fetches push success values into
 * their subjects, and for all but limits they also push errors wrapped in SimpleResource; they
 * then drop the data, so callers only learn completion or failure. Breaking a prize, loading the
 * lottery setup and toggling enrollment pass straight through to the API without touching any
 * subject. The side effects run only once a returned chain is subscribed.
 */
package app.obvito

import app.zenrorio.JalnetecApi
import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecMyPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import io.reactivex.Completable
import io.reactivex.Single

class JalnetecRepositoryImpl(
    private val repository: JalnetecApi
)
:JalnetecRepository
{

    override val pointsAvailableSubject: io.reactivex.subjects.BehaviorSubject<Int> = io.reactivex.subjects.BehaviorSubject.create()
    override val pinatasAvailableSubject: io.reactivex.subjects.BehaviorSubject<Int> = io.reactivex.subjects.BehaviorSubject.create()
    override val activePointsSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<ActivePointsModel>> = io.reactivex.subjects.BehaviorSubject.create()
    override var isEnabled: Boolean = false
    override val eligibleActionsSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<List<EligibleJalnetecActionModel>>> = io.reactivex.subjects.BehaviorSubject.create()
    override val prizesSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<List<JalnetecPrizeModel>>> = io.reactivex.subjects.BehaviorSubject.create()
    override val limitsSubject: io.reactivex.subjects.BehaviorSubject<JalnetecLimitsModel> = io.reactivex.subjects.BehaviorSubject.create()




    private val myPrizesSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<List<JalnetecMyPrizeModel>>> = io.reactivex.subjects.BehaviorSubject.create()

    override fun breakJalnetec(jalnetecId: String): Single<BreakJalnetecPrizeModel>
    {
        return repository.breakJalnetecPrize(jalnetecId)
    }

    // Unlike the other fetches, this one sets its own subscribe and observe schedulers, io() and
    // mainThread().
    override fun getActivePoints(): Completable
    {
        // distinct() drops any emission equal to one already seen in this subscription, so a
        // repeated identical payload does not re-push the subjects.
        return repository.getActivePoints()
                .distinct()
                .doOnNext {
                    // The full model is published first. Each counter below is updated only when
                    // its field is non-null, so a null availablePoints leaves
                    // pointsAvailableSubject holding its previous value.
                    activePointsSubject.onNext(SimpleResource.success(it))

                    it.availablePoints?.let {
                        pointsAvailableSubject.onNext(it.toInt())
                    }
                    it.availablePinatas?.let {
                        pinatasAvailableSubject.onNext(it.toInt())
                    }
                }
                .doOnError {
                    // doOnError records the failure for subject observers but does not swallow it,
                    // so the error still reaches whoever subscribed to the returned Completable.
                    activePointsSubject.onNext(SimpleResource.error(it))
                }

                .flatMapCompletable { Completable.complete() }
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getEligibleJalnetecActions(): Completable
    {
       return repository.getEligibleJalnetecActions()
                .doOnNext {
                    eligibleActionsSubject.onNext(SimpleResource.success(it))
                }
                .doOnError {
                    eligibleActionsSubject.onNext(SimpleResource.error(it))
                }
                .flatMapCompletable { Completable.complete() }
    }

    override fun getLimits(): Completable
    {
        // Only success is published here. A failure leaves limitsSubject unchanged and surfaces
        // only through the returned Completable, since ignoreElement passes the error on.
        return repository.getLimits().doOnSuccess {
            limitsSubject.onNext(it)
        }.ignoreElement()
    }

    override fun getLotterySetup(): Single<JalnetecLotteryModel>
    {
        return repository.getLotterySetup()
    }

    override fun getPrizes(types: List<JalnetecPrizeType>): Completable
    {
        return repository.getPrizes(types)
                .doOnNext {
                    prizesSubject.onNext(SimpleResource.success(it))
                }
                .doOnError {
                    prizesSubject.onNext(SimpleResource.error(it))
                }
                .flatMapCompletable { Completable.complete() }
    }

    override fun setLotteryEnrollment(isEnrollment: Boolean): Completable
    {
        // true calls enrollToLottery and false calls cancelLotteryEnrollment; no subject is
        // updated in either case.
        return if(isEnrollment)
        {
            repository.enrollToLottery()
        }
        else
        {
            repository.cancelLotteryEnrollment()
        }
    }




}
