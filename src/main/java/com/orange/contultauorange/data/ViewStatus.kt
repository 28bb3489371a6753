/*
 * Load states carried by ViewResource, including two cache-backed success variants.
 */
package com.orange.contultauorange.data

enum class ViewStatus {
    ERROR,
    LOADING,
    SUCCESS_FROM_NETWORK,
    SUCCESS_FROM_CACHE_NETWORK_FAILED,
    SUCCESS_FROM_CACHE_NETWORK_LOADING
}
