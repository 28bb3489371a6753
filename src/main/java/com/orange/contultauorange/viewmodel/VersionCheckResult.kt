/*
 * Maps integer version-check codes 0, 1 and 2 to constants. fromValue scans a cached values()
 * array and returns null for any other code.
 */
package com.orange.contultauorange.viewmodel

enum class VersionCheckResult(val value: Int = 0) {
    UPDATE_NOT_NEEDED(0), UPDATE_NEEDED(1), UPDATE_RECOMMENDED(2);

    companion object {
        private val ALL_VALUES = values()

        fun fromValue(value: Int): VersionCheckResult? {
            for (result in ALL_VALUES) {
                if (result.value == value) {
                    return result
                }
            }
            return null
        }
    }
}
