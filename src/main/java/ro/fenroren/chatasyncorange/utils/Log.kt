package ro.fenroren.chatasyncorange.utils

/**
 * Chat library log calls; a null message is logged as an empty line.
 */
object Log {
    fun d(tag: String, message: String?) {
        android.util.Log.d(tag, message ?: "")
    }

    fun e(tag: String, message: String?) {
        android.util.Log.e(tag, message ?: "")
    }
}
