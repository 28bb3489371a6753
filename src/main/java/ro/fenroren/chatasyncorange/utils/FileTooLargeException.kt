/*
 * Internal IllegalArgumentException subtype with no message or cause, for callers to catch by
 * type.
 */
package ro.fenroren.chatasyncorange.utils

internal class FileTooLargeException : IllegalArgumentException()
