/*
 * Ten-argument callable type; in-projected arguments let a handler of supertypes stand in for
 * subtypes.
 */
package app.functions

interface TenArgFunction<in T1, in T2, in T3, in T4, in T5, in T6, in T7, in T8, in T9, in T10, out R> : Function<R> {
    operator fun invoke(
        arg1: T1,
        arg2: T2,
        arg3: T3,
        arg4: T4,
        arg5: T5,
        arg6: T6,
        arg7: T7,
        arg8: T8,
        arg9: T9,
        arg10: T10
    ): R
}
