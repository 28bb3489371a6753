/*
 * Supplies the Romanian locale used by the date formatters.
 */
package com.orange.contultauorange.util

import java.util.Locale

val locale = Locale("RO", "RO")
