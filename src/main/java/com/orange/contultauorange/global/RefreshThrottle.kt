/*
 * Contract for time-window checks that decide whether cached data needs refetching.
 */
package com.orange.contultauorange.global

interface RefreshThrottle {

    fun isGlobalFresh(): Boolean

    fun isShortFresh(): Boolean

    fun isUrlFresh(out: String): Boolean

    //curata store-urile
    fun resetThrottle()
}
