/*
 * Declares a store for active points, eligible actions, levels, rules and terms status. Each kind
 * has an add and a clear method. Reads come back as RxJava Single values whose content may be
 * null. The default set methods replace stored data by clearing it before adding.
 */
package jalnetec.data

import app.jalnetec.model.ActivePointsEntity
import app.jalnetec.model.EligibleJalnetecActionEntity
import app.jalnetec.model.JalnetecLevelEntity
import app.jalnetec.model.JalnetecTncStatusEntity
import app.jalnetec.model.RulesEntity
import io.reactivex.Single

interface JalnetecDataSource {

    fun addActivePoints(entity: ActivePointsEntity)

    fun addEligibleJalnetecActions(entity: List<EligibleJalnetecActionEntity>)

    fun addLevels(entity: List<JalnetecLevelEntity>)

    fun addRules(entity: RulesEntity)

    fun addTncStatus(entity: JalnetecTncStatusEntity)

    fun clearActivePoints()

    fun clearEligibleJalnetecActions()

    fun clearLevels()

    fun clearRules()

    fun clearTncStatus()

    val activePoints: Single<ActivePointsEntity?>

    val eligibleJalnetecActions: Single<List<EligibleJalnetecActionEntity>?>

    val levels: Single<List<JalnetecLevelEntity>?>

    val rules: Single<RulesEntity?>

    /**
     * Clearing runs before adding, so the stored value is replaced rather than appended to;
     * swapping the two calls would wipe the new entity.
     */
    fun setActivePoints(activePointsEntity: ActivePointsEntity) {
        clearActivePoints()
        addActivePoints(activePointsEntity)
    }

    /**
     * The same clear-then-add order applies to every set method; an empty list leaves that store
     * cleared.
     */
    fun setEligibleJalnetecActions(eligibleJalnetecActionEntity: List<EligibleJalnetecActionEntity>) {
        clearEligibleJalnetecActions()
        addEligibleJalnetecActions(eligibleJalnetecActionEntity)
    }

    fun setLevels(levels: List<JalnetecLevelEntity>) {
        clearLevels()
        addLevels(levels)
    }

    fun setRules(rulesEntity: RulesEntity) {
        clearRules()
        addRules(rulesEntity)
    }

    fun setTncStatus(tncStatusEntity: JalnetecTncStatusEntity) {
        clearTncStatus()
        addTncStatus(tncStatusEntity)
    }
}
