/*
 * Empty class; identity equality applies, as there is no equals override.
 */
package jalnetec

class JalnetecStateF
