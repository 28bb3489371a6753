/*
 * Empty class whose instances hold nothing beyond their runtime type.
 */
package jalnetec

class JalnetecStateK
