package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.EventType;

/**
 * Privacy configuration based on general opt-in and data collection level
 */
public class PrivacyConfiguration {
    private DataCollectionLevel dataCollectionLevel;
    private boolean crashReportingConfirmed;
    private boolean userOptIn;

    /**
     * With opt-in enabled, nothing is collected, crashes included, until the setters grant it.
     * Without opt-in, crashes and the full USER_BEHAVIOR level are allowed from the start.
     */
    public PrivacyConfiguration(boolean userOptIn) {
        this.userOptIn = userOptIn;
        // crash reporting does not need user opt-in
        crashReportingConfirmed = !userOptIn;
        // default is with opt-in, no data is being collected
        dataCollectionLevel = userOptIn ? DataCollectionLevel.OFF : DataCollectionLevel.USER_BEHAVIOR;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing exact classes means a subclass instance never equals a PrivacyConfiguration,
        // keeping equals symmetric.
        if (o == null || PrivacyConfiguration.class != o.getClass()) return false;

        PrivacyConfiguration that = (PrivacyConfiguration) o;

        return crashReportingConfirmed == that.crashReportingConfirmed &&
                userOptIn == that.userOptIn &&
                dataCollectionLevel == that.dataCollectionLevel;
    }

    @Override
    public int hashCode() {
        int result = dataCollectionLevel != null ? dataCollectionLevel.hashCode() : 0;
        result = 31 * result + (crashReportingConfirmed ? 1 : 0);
        result = 31 * result + (userOptIn ? 1 : 0);
        return result;
    }

    public DataCollectionLevel getDataCollectionLevel() {
        return dataCollectionLevel;
    }

    public boolean isCrashReportingConfirmed() {
        return crashReportingConfirmed;
    }

    public boolean isUserOptIn() {
        return userOptIn;
    }

    public void setCrashReportingConfirmed(boolean crashReportingConfirmed) {
        this.crashReportingConfirmed = crashReportingConfirmed;
    }

    public void setDataCollectionLevel(DataCollectionLevel dataCollectionLevel) {
        this.dataCollectionLevel = dataCollectionLevel;
    }

    /**
     * Checks if the event of given type should be collected on the current configuration state
     *
     * @param type type of the event
     * @return true if the event should be collected, false otherwise
     */
    public boolean shouldCollectEvent(EventType type) {
        // The level check compares enum ordinals, so DataCollectionLevel constants must stay
        // declared from least to most data; reordering them changes which events pass. A null type
        // only fails when opt-in is on, because the opt-in test returns first.
        if (type == EventType.CRASH) {
            // crash reporting is a separate preference that is independent on the data collection level
            // it can be skipped only when user explicitly did NOT provide a confirm
            return !isUserOptIn() || isCrashReportingConfirmed();
        }
        // agent can collect the chunk if opt-in is not configured
        // or (if configured) the chunk would not exceed desired level of user privacy
        return !isUserOptIn() || type.getDataCollectionLevel().ordinal() <= getDataCollectionLevel().ordinal();
    }

    /**
     * Location needs the level to equal USER_BEHAVIOR exactly, not merely reach it by ordinal.
     */
    public boolean shouldCollectLocation() {
        // location alone does not need separate opt-in but is a part of USER_BEHAVIOR data collection level
        return !isUserOptIn() || getDataCollectionLevel() == DataCollectionLevel.USER_BEHAVIOR;
    }

    @Override
    public String toString() {
        return "PrivacyConfiguration{" +
                "dataCollectionLevel=" + dataCollectionLevel +
                ", crashReportingConfirmed=" + crashReportingConfirmed +
                ", userOptIn=" + userOptIn +
                '}';
    }
}
