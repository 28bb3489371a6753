/*
 * Wraps a nullable code string that cannot change after construction.
 */
package jalnetec

class JalnetecCodeState(val code: String?)
