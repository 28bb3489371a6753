package app.recharge.model

import com.orange.contultauorange.fragment.recharge.common.RechargeFlowType
import com.orange.contultauorange.fragment.recharge.model.RechargeHistoryEntryModel

/**
 * extraAmount and rechargeInProgress stay null unless the caller supplies them.
 */
class RechargeFlowModel(
    val entry: RechargeHistoryEntryModel,
    val flowType: RechargeFlowType,
    val amount: Double,
    val extraAmount: Double? = null,
    val rechargeInProgress: Boolean? = null
)
