/*
 * Supplies a primitive boolean; getAsBoolean may throw any Throwable.
 */
package app.throwing;

@FunctionalInterface
public interface ThrowingBooleanSupplier {
    boolean getAsBoolean() throws Throwable;
}
