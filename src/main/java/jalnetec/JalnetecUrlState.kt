package jalnetec

/**
 * Holds a url string and an enabled flag that defaults to false.
 */
class JalnetecUrlState(val url: String, val enabled: Boolean = false)
