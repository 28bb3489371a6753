package com.orange.contultauorange.util.extensions

/**
 * Flag that returns its previous value and marks itself as set on every check,
 * so only the first call to [testAndSet] returns `false`.
 */
class OneShotFlag {
    private var consumed = false
    fun testAndSet(): Boolean {
        // also returns the value read before the assignment, so the old value is returned first.
        return consumed.also { consumed = true }
    }
}
