/*
 * Carries no data; any two separately created instances compare unequal.
 */
package jalnetec

class JalnetecStateG
