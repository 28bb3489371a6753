// Stand-in for the Dynatrace agent (not served): one lifecycle callback with its time and sequence number.
package com.dynatrace.android.lifecycle.event;

public class LifecycleEvent {
    private final ActivityEventType eventType;
    private final long timestamp;
    private final int sequenceNumber;

    public LifecycleEvent(ActivityEventType eventType, long timestamp, int sequenceNumber) {
        this.eventType = eventType;
        this.timestamp = timestamp;
        this.sequenceNumber = sequenceNumber;
    }

    public ActivityEventType getEventType() {
        return eventType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getSequenceNumber() {
        return sequenceNumber;
    }
}
