// Stand-in for Fetch2 (not served): what to do when a request for an existing file is enqueued.
package com.tonyodev.fetch2;

public enum EnqueueAction {
    REPLACE_EXISTING(0);

    private final int value;

    EnqueueAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
