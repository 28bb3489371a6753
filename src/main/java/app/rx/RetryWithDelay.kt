/*
 * Turns each error from the source into either a delayed retry signal or the error itself,
 * matching the handler shape that Flowable's retryWhen expects.
 */
package app.rx

import io.reactivex.Flowable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import org.reactivestreams.Publisher

class RetryWithDelay(private val maxRetries: Int, private val delay: Long, private val unit: TimeUnit) : Function<Flowable<Throwable>, Publisher<*>> {
    private var retryCount = 0

    override fun apply(flowable: Flowable<Throwable>): Publisher<*> {
        return flowable.flatMap { throwable -> retryOrError(throwable) }
    }

    private fun retryOrError(throwable: Throwable): Publisher<*> {
        // retryCount is shared by all errors and never reset, so with maxRetries 3 the first two
        // errors each wait delay, and the third is passed on.
        return if (++retryCount < maxRetries) Flowable.timer(delay, unit) else Flowable.error<Any>(throwable)
    }
}
