/*
 * Two-argument boolean test that may throw any Throwable, checked ones included.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingBiPredicate<T1, T2> {
    boolean test(T1 t1, T2 t2) throws Throwable;
}
