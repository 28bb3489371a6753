/*
 * Empty class; its instances differ only by identity, never by content.
 */
package jalnetec

class JalnetecStateV
