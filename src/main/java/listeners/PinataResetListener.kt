package listeners

/**
 * A page that can put its piñata back in its starting state.
 */
interface PinataResetListener {
    fun resetJalnetec()
}
