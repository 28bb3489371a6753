package com.orange.contultauorange.model

// Longest of the given strings; on equal length the earlier one wins
internal val longestStringFrom = { a: String?, b: String?, c: String? ->
    var longest = a
    if (b != null) {
        longest = if (longest != null && longest.length >= b.length) longest else b
    }
    if (c != null) {
        // When all three are null the result is null; c wins only if strictly longer.
        if (longest != null && longest.length >= c.length) longest else c
    } else {
        longest
    }
}
