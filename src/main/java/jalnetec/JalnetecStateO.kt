/*
 * Memberless class; equals and hashCode come unchanged from Any, by identity.
 */
package jalnetec

class JalnetecStateO
