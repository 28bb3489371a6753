/*
 * Declares a repository that exposes prize and points state as RxJava BehaviorSubjects, which
 * replay their latest value to each new subscriber, alongside operations on the remote side. The
 * Completable methods return no data, so their results are meant to be read from the subjects; the
 * Single methods hand their result straight to the caller.
 */
package app.obvito

import com.orange.contultauorange.data.SimpleResource
import com.orange.contultauorange.data.alvanex.JalnetecPrizeType
import com.orange.contultauorange.fragment.alvanex.model.ActivePointsModel
import com.orange.contultauorange.fragment.alvanex.model.BreakJalnetecPrizeModel
import com.orange.contultauorange.fragment.alvanex.model.EligibleJalnetecActionModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLimitsModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecLotteryModel
import com.orange.contultauorange.fragment.alvanex.model.JalnetecPrizeModel
import io.reactivex.Completable
import io.reactivex.Single

interface JalnetecRepository
{
    val limitsSubject: io.reactivex.subjects.BehaviorSubject<JalnetecLimitsModel>
    val pointsAvailableSubject: io.reactivex.subjects.BehaviorSubject<Int>
    val pinatasAvailableSubject: io.reactivex.subjects.BehaviorSubject<Int>
    // The SimpleResource wrapper lets these three subjects carry either a value or an error,
    // whereas the limits, points and pinatas subjects carry plain values only.
    val activePointsSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<ActivePointsModel>>
    val eligibleActionsSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<List<EligibleJalnetecActionModel>>>
    val prizesSubject: io.reactivex.subjects.BehaviorSubject<SimpleResource<List<JalnetecPrizeModel>>>

    var isEnabled: Boolean

    fun getLimits(): Completable

    fun getActivePoints(): Completable


    fun getPrizes(types: List<JalnetecPrizeType>): Completable

    fun breakJalnetec(jalnetecId: String): Single<BreakJalnetecPrizeModel>

    fun getLotterySetup(): Single<JalnetecLotteryModel>

    fun setLotteryEnrollment(isEnrollment: Boolean): Completable

    fun getEligibleJalnetecActions(): Completable
}
