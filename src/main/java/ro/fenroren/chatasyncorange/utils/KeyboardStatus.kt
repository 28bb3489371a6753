/*
 * Enum with two values, OPEN and CLOSED.
 */
package ro.fenroren.chatasyncorange.utils

enum class KeyboardStatus { OPEN, CLOSED }
