package counting

/**
 * Static sink that ignores its argument, so calls have no effect.
 */
object NoOpHelper {
    @JvmStatic
    fun consume(iValue: Boolean) {
        // Intentionally does nothing with the given value.
    }
}
