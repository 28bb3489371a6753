/*
 * Pairs a value with a SimpleStatus of loading, success or error. The Throwable is kept only for
 * errors, and callers build instances through the companion factories.
 */
package com.orange.contultauorange.data

import com.orange.contultauorange.data.SimpleStatus.ERROR
import com.orange.contultauorange.data.SimpleStatus.LOADING
import com.orange.contultauorange.data.SimpleStatus.SUCCESS

data class SimpleResource<out T>
constructor(
    val status: SimpleStatus,
    val data: T?,
    val throwable: Throwable? = null
) {

    companion object {
        fun <T> success(data: T?): SimpleResource<T> {
            return SimpleResource(
                SUCCESS,
                data,
                null
            )
        }

        /**
         * data defaults to null; passing a value lets a loading state keep one.
         */
        fun <T> loading(data: T? = null): SimpleResource<T> {
            return SimpleResource(
                LOADING,
                data,
                null
            )
        }

        fun <T> error(throwable: Throwable?, data: T? = null): SimpleResource<T> {
            return SimpleResource(
                ERROR,
                data,
                throwable
            )
        }
    }
}
