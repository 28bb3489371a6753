/*
 * Memberless plain class; separate instances are never equal to each other.
 */
package jalnetec

class JalnetecStateT
