/*
 * Rewrites URLs that contain "video-urari" and returns all other URLs unchanged. Every
 * "openExternal" becomes "openInternal", and "mobilelogin" is appended after each "video-urari/".
 */
package com.orange.contultauorange.util

object UrlRewriter {

    @JvmStatic
    fun rewrite(url: String): String {
        return rewriteVideoUrl(url)
    }

    private fun rewriteVideoUrl(url: String): String {
        return if (url.contains("video-urari")) {
            url.replace("openExternal", "openInternal").replace("video-urari/", "video-urari/mobilelogin")
        } else {
            url
        }
    }
}
