/*
 * Holds one non-null type string, unvalidated and fixed after construction.
 */
package jalnetec

class JalnetecLabelState(val type: String)
