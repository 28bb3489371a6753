package app.util.throwable

import java.lang.reflect.Method
import kotlin.random.Random

open class ThrowableSuppressor {
    /**
     * Adds the [exception] as a "suppressed" exception to the [cause].
     */
    open fun addSuppressedException(
        cause: Throwable,
        exception: Throwable
    ) {
        // If the method was not found, the safe call skips it and nothing is attached.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open val random: Random
        get() = Random

    /**
     * The nested object defers the reflection until the holder is first used, and runs it only
     * once.
     */
    private object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val throwableMethods = Throwable::class.java.methods
            // Stays null when no matching method exists, so addSuppressedException does nothing.
            addSuppressedMethod = throwableMethods.find {
                it.name == "addSuppressed" &&
                        it.parameterTypes.singleOrNull() == Throwable::class.java
            }
            // getSuppressed is looked up, but the result is not kept
            throwableMethods.find {
                it.name == "getSuppressed"
            }
        }
    }
}
