/*
 * Two-argument function returning R whose apply may throw any Throwable.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingBiFunction<T1, T2, R> {
    public R apply(T1 t1, T2 t2) throws Throwable;
}
