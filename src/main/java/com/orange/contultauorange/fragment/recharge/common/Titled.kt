/*
 * Declares a contract for types that expose a display title.
 */
package com.orange.contultauorange.fragment.recharge.common

interface Titled {
    val title: String
}
