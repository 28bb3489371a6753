/*
 * Holds nothing; only a type check can tell it apart from others.
 */
package jalnetec

class JalnetecStateS
