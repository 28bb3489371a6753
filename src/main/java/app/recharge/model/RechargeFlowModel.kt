package app.recharge.model

import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel

/**
 * extraAmount and confirmed stay null unless the caller supplies them.
 */
class RechargeFlowModel(
    val entry: RechargeHistoryEntryModel,
    val flowType: RechargeFlowType,
    val amount: Double,
    val extraAmount: Double? = null,
    val confirmed: Boolean? = null
)
