/*
 * Empty class with no constructor parameters and identity-based equality.
 */
package jalnetec

class JalnetecStateR
