/*
 * No properties, so every instance of it is interchangeable in content.
 */
package jalnetec

class JalnetecStateQ
