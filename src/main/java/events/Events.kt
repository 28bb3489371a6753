package events

import jalnetec.RxBusHelper

/**
 * Emits app events on the shared bus.
 */
object Events {
    @JvmStatic
    fun emit(event: Any) {
        RxBusHelper.send(event)
    }
}
