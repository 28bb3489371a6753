/*
 * One-argument function returning R whose apply may throw any Throwable.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingFunction<T, R> {
    R apply(T t) throws Throwable;
}
