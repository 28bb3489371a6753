/*
 * Holds a pattern matching each non-digit character, so removing its matches leaves digits.
 */
package com.orange.contultauorange.fragment.recharge.credit

object AmountRegex {
    private const val EURO = " €"

    val nonDigitRegex = Regex("[^0-9]")
}
