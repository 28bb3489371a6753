/*
 * Lazily creates one instance from the first getInstance argument and ignores later arguments;
 * double-checked locking on the volatile field lets concurrent first calls create it only once.
 */
package ro.fenroren.chatasyncorange.data

/**
 * Handle singletons that are initialized with parameters
 */
open class SingletonHolder<out T, in A>(creator: (A?) -> T) {
    private var creator: ((A?) -> T)? = creator
    @Volatile private var instance: T? = null

    fun getInstance(arg: A?): T {
        val i = instance
        if (i != null) {
            return i
        }

        return synchronized(this) {
            val i2 = instance
            if (i2 != null) {
                i2
            } else {
                val created = creator!!(arg)
                instance = created
                // Releasing creator frees whatever the lambda captured.
                creator = null
                created
            }
        }
    }
}
