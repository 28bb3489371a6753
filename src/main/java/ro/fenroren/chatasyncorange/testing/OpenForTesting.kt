/*
 * Declares a marker annotation with no members that applies only to classes.
 */
package ro.fenroren.chatasyncorange.testing

@Target(AnnotationTarget.CLASS)
annotation class OpenForTesting
