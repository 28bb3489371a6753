/*
 * Provides the helpers the haptic code uses to compare types and to look them up.
 */
package haptic

object HapticUtils {
    fun identity(value: Int): Int = value
    fun sameType(first: Int, second: Int): Boolean = first == second
    val types: HapticTypes = HapticTypes
    /**
     * Each call reads the current code from HapticConstants rather than caching it.
     */
    object HapticTypes {
        fun longPress(): Int {
            return HapticConstants.longPress
        }

        fun textHandleMove(): Int {
            return HapticConstants.textHandleMove
        }
    }
}
