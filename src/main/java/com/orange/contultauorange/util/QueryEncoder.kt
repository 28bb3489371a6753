package com.orange.contultauorange.util

import java.net.URLEncoder

/**
 * Builds a URL query string ("a=1&b=x%20y") from a map of parameters.
 */
class QueryEncoder {
    companion object {
        fun encode(params: Map<*, *>): String =
            params.entries.joinToString("&") { (key, value) ->
                URLEncoder.encode(key.toString(), "UTF-8") + "=" + URLEncoder.encode(value?.toString() ?: "", "UTF-8")
            }
    }
}
