package animation

/**
 * A screen whose animations can be played again from the start.
 */
interface AnimationRestartable {
    fun restartAnimations()
}
