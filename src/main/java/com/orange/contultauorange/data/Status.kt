package com.orange.contultauorange.data

/**
 * Status of a resource: where its data came from and whether fetching it failed.
 */
enum class Status {
    /**
     * Errors and successes both record whether network or cache was involved.
     */
    ERROR_NETWORK,
    ERROR_CACHE,
    SUCCESS_FROM_NETWORK,
    SUCCESS_FROM_CACHE
}
