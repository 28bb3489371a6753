package jalnetec

/**
 * Wraps a non-null type string set once in the constructor.
 */
class JalnetecTypeState(val type: String)
