package jalnetec

import com.orange.contultauorange.util.CountdownTimer
import com.orange.contultauorange.util.extensions.parseDateToMillis
import time.TimeFormatter
import java.util.concurrent.TimeUnit

/**
 * Counts down from the server time to an expiration date, both as yyyy-MM-dd'T'HH:mm:ss.SSS, and
 * reports the remaining time as text each minute.
 */
class JalnetecCountDownTimerHelper {

    var expirationTimer: CountdownTimer? = null
        private set

    private var expirationListener: ((String?) -> Unit)? = null

    fun setExpirationListener(listener: (String?) -> Unit) {
        expirationListener = listener
    }

    fun createAndStartTimer(expirationDate: String, serverDateTime: String) {
        expirationTimer?.cancel()
        val expiration = expirationDate.parseDateToMillis()
        val server = serverDateTime.parseDateToMillis()
        if (expiration == null || server == null) {
            expirationListener?.invoke(null)
            return
        }
        expirationTimer = object : CountdownTimer() {
            override fun onTick(millisUntilFinished: Long) {
                expirationListener?.invoke(TimeFormatter.formatMillis(millisUntilFinished.coerceAtLeast(0)))
            }
        }.also { it.start(expiration - server, TimeUnit.MINUTES) }
    }
}
