package jalnetec

/**
 * Wraps a single read-only Int value; any Int is accepted, unchecked.
 */
class JalnetecValueState(val value: Int)
