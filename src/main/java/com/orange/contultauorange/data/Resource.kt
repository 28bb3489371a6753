/*
 * Wraps a value of type T with a Status that says whether it came from the network or the cache,
 * or which of the two failed, plus an optional message. The companion factories are the usual way
 * to build one.
 */
package com.orange.contultauorange.data

import com.orange.contultauorange.data.Status.ERROR_CACHE
import com.orange.contultauorange.data.Status.ERROR_NETWORK
import com.orange.contultauorange.data.Status.SUCCESS_FROM_CACHE
import com.orange.contultauorange.data.Status.SUCCESS_FROM_NETWORK

/**
 * A generic class that contains data and status from the data layer.
 */
data class Resource<out T>
constructor(val status: Status, val data: T?, val message: String? = null) {

    companion object {
        fun <T> successNetwork(data: T): Resource<T> {
            return Resource(SUCCESS_FROM_NETWORK, data, null)
        }

        fun <T> successCache(data: T): Resource<T> {
            return Resource(SUCCESS_FROM_CACHE, data, null)
        }

        /**
         * Error factories still take data, so a failed fetch can carry a value the caller already
         * has. Success factories always leave the message null.
         */
        fun <T> errorNetwork(msg: String?, data: T?): Resource<T> {
            return Resource(ERROR_NETWORK, data, msg)
        }

        fun <T> errorCache(msg: String? = null, data: T? = null): Resource<T> {
            return Resource(ERROR_CACHE, data, msg)
        }
    }
}
