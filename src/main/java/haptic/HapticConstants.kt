/*
 * Holds the two haptic type codes, each read through a getter from a private value.
 */
package haptic

object HapticConstants {
    val longPress: Int
        get() = LongPress
    private val LongPress = HapticUtils.identity(0)
    val textHandleMove: Int
        get() = TextHandleMove
    private val TextHandleMove = HapticUtils.identity(9)
}
