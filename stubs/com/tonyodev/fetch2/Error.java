// Stand-in for Fetch2 (not served): why a download failed.
package com.tonyodev.fetch2;

public class Error {
    private final int value;
    private final Throwable throwable;

    public Error(int value, Throwable throwable) {
        this.value = value;
        this.throwable = throwable;
    }

    public int getValue() {
        return value;
    }

    public Throwable getThrowable() {
        return throwable;
    }

    @Override
    public String toString() {
        return "Error(" + value + ", " + throwable + ")";
    }
}
