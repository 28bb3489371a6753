/*
 * Maps known push action strings to RxBusHelper events; null, empty or unmatched actions send
 * nothing.
 */
package push

import jalnetec.OpenAlvaNexEvent
import jalnetec.CustomerInfoRefreshEvent
import jalnetec.RxBusHelper

object PushActionDispatcher {
    fun dispatchAction(action: String?) {
        if (action.isNullOrEmpty()) return
        when (action) {
            "OPEN_JALNETEC_PARTY" -> RxBusHelper.send(OpenAlvaNexEvent())
            "REFRESH_CUSTOMER_INFO", "OPEN_AND_REFRESH_CRONOS" -> RxBusHelper.send(CustomerInfoRefreshEvent())
        }
    }
}
