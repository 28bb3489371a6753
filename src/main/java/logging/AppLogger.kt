/*
 * Wraps android.util.Log behind a global switch and prefixes each message with a calling method's
 * name, as in "loadData() : started". enabled starts false, so nothing reaches Log until
 * setEnabled(true) is called. Every level method builds the prefix the same way and differs only
 * in the Log call it makes.
 */
package logging

import android.util.Log

object AppLogger {
    private var enabled = false
    private var DEPTH = 4

    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * Takes the frame at index depth of the current thread's stack trace. Adding another call
     * layer between user code and this helper shifts which method gets named.
     */
    private fun getCallerMethodName(depth: Int): String {
        val stackTrace: Array<StackTraceElement> = Thread.currentThread().stackTrace
        return stackTrace[depth].methodName
    }

    fun setEnabled(enabled: Boolean) {
        AppLogger.enabled = enabled
    }

    fun debug(tag: String, msg: String): Int {
        val message = getCallerMethodName(DEPTH) + "() : " + msg
        // Returns Log's result when enabled and 0 when disabled, so a 0 does not tell callers
        // which case happened.
        return if (enabled) Log.d(tag, message) else 0
    }

    fun error(tag: String, msg: String, throwable: Throwable): Int {
        val message = getCallerMethodName(DEPTH) + "() : " + msg
        return if (enabled) Log.e(tag, message, throwable) else 0
    }

    fun info(tag: String, msg: String): Int {
        val message = getCallerMethodName(DEPTH) + "() : " + msg
        return if (enabled) Log.i(tag, message) else 0
    }

    fun verbose(tag: String, msg: String): Int {
        val message = getCallerMethodName(DEPTH) + "() : " + msg
        return if (enabled) Log.v(tag, message) else 0
    }

    fun warning(tag: String, msg: String): Int {
        val message = getCallerMethodName(DEPTH) + "() : " + msg
        return if (enabled) Log.w(tag, message) else 0
    }
}
