/*
 * Answers whether data is still inside its refresh window. A check that finds the window lapsed
 * stamps the current time and returns false, so later calls within the window return true. The
 * global check and resetThrottle also empty every ApiStoreProvider store.
 */
package com.orange.contultauorange.global

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class RefreshThrottleImpl : RefreshThrottle {

    // time to live
    private val ttlMillis:Long = 30L * 60L * 1000L

    private val shortTtlMillis: Long = 5L * 60L * 1000L

    // url -> last refresh timestamp
    private val urlTimestamps:ConcurrentHashMap<String, AtomicLong> = ConcurrentHashMap()

    /**
     * Starts at -1 so the first check always reports stale, since -1 + 1,800,000 is far below any
     * current epoch time.
     */
    private val lastGlobalRefresh: AtomicLong = AtomicLong(-1L)

    private val lastShortRefresh: AtomicLong = AtomicLong(-1L)

    override fun isGlobalFresh(): Boolean {
        // Example: if the last stamp was at minute 0, a call at minute 20 returns true, while a
        // call at minute 31 restamps, clears all stores and returns false.
        return if (lastGlobalRefresh.get() + ttlMillis < System.currentTimeMillis()) {
            lastGlobalRefresh.set(System.currentTimeMillis())
            ApiStoreProvider.clearAllStores()
            //reface tot ce trebuie
            false
        } else {
            true
        }
    }

    override fun isUrlFresh(url: String): Boolean {
        val timeStamp = urlTimestamps[url]
        return if (timeStamp != null) {
            if (timeStamp.get() + ttlMillis < System.currentTimeMillis()) {
                //reface cererea
                urlTimestamps[url] = AtomicLong(System.currentTimeMillis())
                false
            } else {
                //ramane in store-uri
                true
            }
        } else {
            // An unseen url counts as stale and is stamped now.
            urlTimestamps[url] = AtomicLong(System.currentTimeMillis())
            false
        }
    }

    override fun resetThrottle() {
        urlTimestamps.clear()
        lastGlobalRefresh.set(-1L)
        lastShortRefresh.set(-1L)
        //curata store-urile
        ApiStoreProvider.clearAllStores()
    }

    override fun isShortFresh(): Boolean {
        // Unlike the global check, a lapsed short window leaves the stores untouched.
        return if (lastShortRefresh.get() + shortTtlMillis < System.currentTimeMillis()) {
            lastShortRefresh.set(System.currentTimeMillis())
            // reface tot ce trebuie
            false
        } else {
            true
        }
    }
}
