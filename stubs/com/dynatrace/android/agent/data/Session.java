// Stand-in for the Dynatrace agent (not served): visitor and session ids of the current visit.
package com.dynatrace.android.agent.data;

public class Session {
    public final long visitorId;
    public final long sessionId;
    public final int sequenceNumber;
    public final VisitStoreVersion visitStoreVersion;

    public Session(long visitorId, long sessionId, int sequenceNumber, VisitStoreVersion visitStoreVersion) {
        this.visitorId = visitorId;
        this.sessionId = sessionId;
        this.sequenceNumber = sequenceNumber;
        this.visitStoreVersion = visitStoreVersion;
    }
}
