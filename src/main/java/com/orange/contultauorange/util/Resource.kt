/*
 * Pairs an optional payload with a status; only the companion factories build instances, so an
 * ERROR always holds null data, while LOADING may carry earlier data.
 */
package com.orange.contultauorange.util

/**
 * A generic class that contains data and status about loading this data.
 */
class Resource<T> private constructor(private val status: Status, private val data: T?, e: Throwable?) {

    enum class Status {
        SUCCESS, ERROR, LOADING
    }

    fun getStatus() = status

    fun getData() = data

    companion object {

        fun <T> success(data: T?): Resource<T> {
            return Resource(Status.SUCCESS, data, null)
        }

        fun <T> error(e: Throwable?): Resource<T> {
            return Resource(Status.ERROR, null, e)
        }

        fun <T> loading(data: T? = null): Resource<T> {
            return Resource(Status.LOADING, data, null)
        }
    }
}
