package push

import android.content.Context
import io.reactivex.Single

/**
 * A push service that hands out the device token, plus the limits shared by the push message
 * history: how many recent messages are kept, and the id of the push notification shown.
 */
interface PushTokenSource {

    fun getTokenFromPushService(context: Context): Single<String>

    companion object {
        private const val MAX_RECENT_MESSAGES = 3

        /** Id of the push notification cancelled once the notifications screen is opened. */
        const val notificationId = 0

        /** Number of history entries kept, and cleared when the notifications are read. */
        @JvmStatic
        fun maxRecentMessages(): Int = MAX_RECENT_MESSAGES
    }
}
