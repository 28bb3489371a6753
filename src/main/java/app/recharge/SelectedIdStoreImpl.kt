/*
 * Keeps selectedId as a plain field, which is null until set and after reset.
 */
package app.recharge

import app.recharge.api.RechargeApi
import app.recharge.model.RechargeCreditLimitModel
import io.reactivex.Single

class SelectedIdStoreImpl constructor(
    private val repository: RechargeApi,
) : SelectedIdStore {
    override var selectedId: Int? = null

    /**
     * Uses the id argument, not selectedId, and forwards it to getRechargeReceipt.
     */
    override fun loadDetails(id: Int?): Single<RechargeCreditLimitModel> {
        return repository.getRechargeReceipt(id)
    }

    override fun reset() {
        selectedId = null
    }
}
