/*
 * Romanian locale for the chat's date formatters, which Java callers reach through the Locales
 * class.
 */
@file:JvmName("Locales")

package ro.fenroren.chatasyncorange.utils

import java.util.Locale

val locale = Locale("RO", "RO")
