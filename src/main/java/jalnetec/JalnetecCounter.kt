/*
 * Wraps one read-only Int index; no range check, so negatives pass.
 */
package jalnetec

class JalnetecCounter(
    val index: Int
)
