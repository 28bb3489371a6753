/*
 * No fields or methods, so only the class itself tells instances apart.
 */
package jalnetec

class JalnetecStateD
