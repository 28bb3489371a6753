package rxbus

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * App-wide event bus: every event posted reaches the listeners of its type subscribed at that time.
 */
object RxBus {

    private val bus = PublishSubject.create<Any>().toSerialized()

    @JvmStatic
    fun post(event: Any) {
        bus.onNext(event)
    }

    @JvmStatic
    fun send(event: Any) = post(event)

    @JvmStatic
    fun <T> listen(eventType: Class<T>): Observable<T> = bus.ofType(eventType)
}
