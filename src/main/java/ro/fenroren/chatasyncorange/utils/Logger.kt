/*
 * Offers warning, error, verbose, debug and info entry points taking a tag and a message; the
 * error variant also accepts a throwable.
 */
package ro.fenroren.chatasyncorange.utils

// All logging methods are no-ops.
object Logger {
    private const val LOG_PREFIX = "chatAsync/"

    fun logWarning(tag: Any, message: String?) {
    }

    fun logError(tag: Any, message: String?, throwable: Throwable?) {
    }

    fun logVerbose(tag: Any, message: String?) {
    }

    fun logDebug(tag: String, message: String?) {
    }

    fun logInfo(tag: String, message: String?) {
    }
}
