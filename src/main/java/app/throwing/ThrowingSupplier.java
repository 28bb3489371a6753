/*
 * Supplies a T; get may throw any Throwable, checked ones included.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingSupplier<T> {
    T get() throws Throwable;
}
