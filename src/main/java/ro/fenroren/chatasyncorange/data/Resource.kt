/*
 * Pairs possibly-null data with a Status saying whether it came from the network or the cache, or
 * which of them failed; the factories below fix that status.
 */
package ro.fenroren.chatasyncorange.data

/**
 * A generic class that contains data and status about loading this data.
 */
data class Resource<T>(val status: Status, val data: T?, val message: String? = null) {
    companion object {
        fun <T> successNetwork(data: T?): Resource<T> {
            return Resource(Status.SUCCESS_FROM_NETWORK, data)
        }

        fun <T> errorNetwork(message: String?, data: T?): Resource<T> {
            return Resource(Status.ERROR_NETWORK, data, message)
        }

        fun <T> successCache(data: T?): Resource<T> {
            return Resource(Status.SUCCESS_FROM_CACHE, data)
        }

        /**
         * Both arguments default to null here, unlike errorNetwork, so a bare errorCache() is
         * allowed.
         */
        fun <T> errorCache(message: String? = null, data: T? = null): Resource<T> {
            return Resource(Status.ERROR_CACHE, data, message)
        }
    }
}
