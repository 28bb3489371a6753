package toggles

/**
 * Reports whether it is enabled and takes a position.
 */
interface Toggleable {

    val isEnabled: Boolean

    fun setPosition(position: Int)
}
