/*
 * Wraps data for a view together with a ViewStatus and an optional message, and each companion
 * factory fixes the status for its case.
 */
package com.orange.contultauorange.data

data class ViewResource<out T>(
        val status: ViewStatus,
        val data: T?,
        val message: String? = null) {

    companion object {
        fun <T> successNetwork(data: T?): ViewResource<T> {
            return ViewResource(ViewStatus.SUCCESS_FROM_NETWORK, data, null)
        }

        fun <T> successCache(data: T?): ViewResource<T> {
            return ViewResource(ViewStatus.SUCCESS_FROM_CACHE_NETWORK_FAILED, data, null)
        }

        fun <T> successCacheNetworkLoading(data: T?): ViewResource<T> {
            return ViewResource(ViewStatus.SUCCESS_FROM_CACHE_NETWORK_LOADING, data, null)
        }

        /**
         * This is the only factory that sets the message. Every factory accepts null data, so
         * callers must check status rather than data.
         */
        fun <T> error(msg: String, data: T? = null): ViewResource<T> {
            return ViewResource(ViewStatus.ERROR, data, msg)
        }

        fun <T> loading(data: T? = null): ViewResource<T> {
            return ViewResource(ViewStatus.LOADING, data, null)
        }
    }
}
