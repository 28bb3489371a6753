/*
 * Declares a nullable selected id, a detail lookup by id, and a reset.
 */
package app.recharge

import app.recharge.model.RechargeCreditLimitModel
import io.reactivex.Single

interface SelectedIdStore {
    var selectedId: Int?

    fun loadDetails(id: Int?): Single<RechargeCreditLimitModel>
    fun reset()
}
