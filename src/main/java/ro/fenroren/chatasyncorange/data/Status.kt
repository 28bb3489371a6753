package ro.fenroren.chatasyncorange.data

/**
 * Status of a resource that is provided to the UI.
 */
enum class Status {
    /**
     * Both errors and successes are split by origin: network or cache.
     */
    ERROR_NETWORK,
    ERROR_CACHE,
    SUCCESS_FROM_NETWORK,
    SUCCESS_FROM_CACHE;
}
