/*
 * A single cancel action with no result that may throw any Throwable.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingCancellable {
    void cancel() throws Throwable;
}
