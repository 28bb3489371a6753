/*
 * Declares recurrence state as four BehaviorSubjects with a reset, plus two lookups that each
 * return a one-shot Single.
 */
package app.recharge

import app.recharge.model.RechargeRecurrenceConfig
import app.recharge.model.RechargeRecurrenceModel
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject

interface RecurrenceStore {
    val msisdnSubject: BehaviorSubject<String>
    val loadingSubject: BehaviorSubject<Boolean>
    fun getRecurrence(id: Int?): Single<RechargeRecurrenceConfig>
    fun checkTransfer(sourceMsisdn: String, destinationMsisdn: String): Single<Boolean>
    val successSubject: BehaviorSubject<Boolean>
    /**
     * Typed to allow a null model, unlike the other subjects.
     */
    val recurrenceSubject: BehaviorSubject<RechargeRecurrenceModel?>
    fun reset()
}
