/*
 * No-argument, no-result action whose run may throw any Throwable.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingRunnable {
    void run() throws Throwable;
}
