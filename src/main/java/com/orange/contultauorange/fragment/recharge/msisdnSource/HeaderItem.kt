/*
 * Holds the title shown above one customer's group of numbers.
 */
package com.orange.contultauorange.fragment.recharge.msisdnSource

data class HeaderItem(
    val name: String?,
)
