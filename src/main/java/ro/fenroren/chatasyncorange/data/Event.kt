/*
 * Wraps a value so it can be taken once: getContentIfNotHandled returns it only on the first call,
 * while peekContent always returns it.
 */
package ro.fenroren.chatasyncorange.data

open class Event<out T>(private val content: T) {
    @get:Synchronized
    var hasBeenHandled : Boolean = false
        private set

    @Synchronized
    fun getContentIfNotHandled() : T? = if (hasBeenHandled) null
    else {
        hasBeenHandled = true
        content
    }

    fun peekContent() = content
}
