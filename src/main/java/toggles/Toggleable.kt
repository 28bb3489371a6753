package toggles

/**
 * Reports whether selection is enabled and takes a position.
 */
interface Toggleable {

    fun isSelectionEnabled(): Boolean

    fun setPosition(position: Int)
}
