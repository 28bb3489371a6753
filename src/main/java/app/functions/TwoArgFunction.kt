/*
 * Two-argument callable with operator invoke, usable with call syntax.
 */
package app.functions

interface TwoArgFunction<in T1, in T2, out R> : Function<R> {
    operator fun invoke(arg1: T1, arg2: T2): R
}
