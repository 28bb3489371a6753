package com.dynatrace.android.agent;

/**
 * Carries all the information to determine how sessions are being split on the client side.
 */
public final class SessionSplitParams {

    /**
     * Values are stored as passed, without range checks. No setters exist, so they do not change
     * after construction. DynamicSettings converts its minute and second settings into these
     * millisecond values.
     */
    private long maxSessionDuration;
    private long inactivityTimeout;
    private int maxRootActions;

    /**
     * Constructor
     * @param maxSessionDuration time after which a new session should be started, in ms
     * @param inactivityTimeout time of inactivity after which a new session should be started, in ms
     * @param maxRootActions number of root actions after which a new session should be started
     */
    public SessionSplitParams(long maxSessionDuration, long inactivityTimeout, int maxRootActions) {
        this.maxSessionDuration = maxSessionDuration;
        this.inactivityTimeout = inactivityTimeout;
        this.maxRootActions = maxRootActions;
    }

    /**
     * Returns configured value for maximum allowed inactivity interval between two events, before a new session is started.
     * @return inactivity timeout in ms
     */
    public long getInactivityTimeout() {
        return inactivityTimeout;
    }

    /**
     * Returns configured value for maximum allowed number of actions in a session, after which a new session is started.
     * @return maximum number of actions
     */
    public int getMaxRootActions() {
        return maxRootActions;
    }

    /**
     * Returns configured value for maximum duration of a session, after which a new session is started.
     * @return maximum session duration in ms
     */
    public long getMaxSessionDuration() {
        return maxSessionDuration;
    }
}
