/*
 * Implements RecurrenceStore by forwarding both lookups straight to RechargeApi, while state lives
 * in four BehaviorSubjects that start empty. Until a value is pushed, subscribers receive nothing;
 * reset seeds every subject with a default.
 */
package app.recharge

import app.recharge.api.RechargeApi
import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeRecurrenceModel
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

class RecurrenceStoreImpl constructor(
    private val repository: RechargeApi,
) : RecurrenceStore {
    override val msisdnSubject: BehaviorSubject<String> = BehaviorSubject.create<String>()
    override val loadingSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    override val successSubject: BehaviorSubject<Boolean> = BehaviorSubject.create<Boolean>()
    override val recurrenceSubject: BehaviorSubject<RechargeRecurrenceModel?> =
        BehaviorSubject.create<RechargeRecurrenceModel?>()

    /**
     * Nothing is cached: each call returns the Single from fetchRechargeDetail, and a null id is
     * passed through as is.
     */
    override fun getRecurrence(id: Int?): Single<RechargeRecurrenceConfig> {
        return repository.fetchRechargeDetail(id)
    }

    override fun checkTransfer(sourceMsisdn: String, destinationMsisdn: String): Single<Boolean> {
        return repository.checkCardValidity(sourceMsisdn, destinationMsisdn)
    }

    /**
     * Emits false, false, a default-constructed model and an empty string, in that order.
     */
    override fun reset() {
        loadingSubject.onNext(false)
        successSubject.onNext(false)
        recurrenceSubject.onNext(RechargeRecurrenceModel())
        msisdnSubject.onNext("")
    }
}
