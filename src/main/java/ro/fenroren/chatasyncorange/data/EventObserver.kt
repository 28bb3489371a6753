/*
 * A LiveData observer that runs the callback only for events not yet consumed, so redelivered
 * events do nothing.
 */
package ro.fenroren.chatasyncorange.data

import androidx.lifecycle.Observer

class EventObserver<T: Any>(
    private val onEventUnhandledContent: (T) -> Unit,
): Observer<Event<T>> {
    override fun onChanged(event: Event<T>) {
        event?.getContentIfNotHandled()?.run(onEventUnhandledContent)
    }
}
