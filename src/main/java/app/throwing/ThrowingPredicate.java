/*
 * One-argument boolean test that may throw any Throwable, checked ones included.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingPredicate<T> {
    boolean test(T t) throws Throwable;
}
