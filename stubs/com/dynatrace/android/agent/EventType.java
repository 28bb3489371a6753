// Stand-in for the Dynatrace agent (not served): event kinds with the collection level each needs.
package com.dynatrace.android.agent;

import com.dynatrace.android.agent.conf.DataCollectionLevel;

public enum EventType {
    CRASH(DataCollectionLevel.OFF),
    WEB_REQUEST(DataCollectionLevel.PERFORMANCE);

    private final DataCollectionLevel dataCollectionLevel;

    EventType(DataCollectionLevel dataCollectionLevel) {
        this.dataCollectionLevel = dataCollectionLevel;
    }

    public DataCollectionLevel getDataCollectionLevel() {
        return dataCollectionLevel;
    }
}
