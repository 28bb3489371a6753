/*
 * Lets a container ask a fragment to reload the content it shows.
 */
package com.orange.contultauorange.fragment.common

interface Refreshable {
    fun refreshContent()
}
