package haptic

/**
 * Receives a haptic feedback type (see [HapticConstants]) to play.
 */
interface HapticSink {
    fun perform(hapticType: Int)
}
