/*
 * Memberless class; not a data class, so two instances never compare equal.
 */
package jalnetec

class JalnetecStateB
