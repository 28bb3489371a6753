/*
 * Holds one immutable snapshot of the agent's runtime settings, such as beacon size, send
 * interval, session-splitting limits, capture flags, traffic control and server routing values,
 * plus a status and timestamp. Instances come only from the nested Builder. A Builder starts
 * either from the DEFAULT_ constants or from an existing instance, optionally dropping the
 * server-assigned fields, and its with-methods change single values before build() copies them
 * into a new object. Consumers read the values through getters or derived helpers:
 * createSessionSplitParameters turns the minute and second limits into milliseconds, and
 * maxSendLength turns the beacon size into bytes.
 */
package com.dynatrace.android.agent.conf;

import com.dynatrace.android.agent.SessionSplitParams;
import com.dynatrace.android.agent.data.VisitStoreVersion;

/** holds dynamic agent settings */
public class DynamicSettings {

	/* default values */


    static final int DEFAULT_REPORT_CRASHES = 1;
    /**
     * Default values copied into every new Builder; each setting keeps its default until a
     * with-method or the copy constructor replaces it.
     */
    static final int DEFAULT_REPORT_ERRORS = 1;
    static final int DEFAULT_TRAFFIC_CONTROL_PERCENTAGE = 100;
    static final int DEFAULT_SERVERID = 1;
    static final int DEFAULT_MULTIPLICITY = 1;
    static final int DEFAULT_CAPTURE = 1;
    static final int DEFAULT_CAPTURE_LIFECYCLE = 1;
    static final boolean DEFAULT_SELFMONITORING = true;
    static final boolean DEFAULT_SWITCH_SERVER = false;
    static final int DEFAULT_MAX_BEACON_SIZE_KB_SAAS = 150;
    static final int DEFAULT_MAX_BEACON_SIZE_KB_APPMON = 30;
    static final int DEFAULT_SEND_INTERVAL_SEC  = 120;
    /**
     * Builders default to server-side splitting unless withVisitStoreVersion sets another version.
     */
    static final VisitStoreVersion DEFAULT_VISIT_STORE_VERSION = VisitStoreVersion.V1_SERVER_SPLITTING;

    /** default for maximum duration of a session (in minutes) - after this time, a new session is started */
    static final int DEFAULT_MAX_SESSION_DURATION_MINS = 360; //6h

    /** default for maximum allowed inactivity interval between two events (in seconds) - if this is exceeded, a new session is started */
    static final int DEFAULT_SESSION_TIMEOUT_SEC = 10*60; //10min

    /** default for maximum number of actions in a session (root actions @ top level) - if this is exceeded, a new session is started */
    static final int DEFAULT_MAX_EVENTS_PER_SESSION = 200;

    /**
     * default status of {@link com.dynatrace.android.agent.conf.DynamicSettings} if it is created from {@link com.dynatrace.android.agent.conf.DynamicSettings.Builder#build()}.
     * */
    private static final Status DEFAULT_STATUS = Status.OK;

    /** Status of the runtime configuration: {@link Status#OK} or {@link Status#ERROR}. */
    private final Status status;

	/**
	 * Units differ per field: session duration is in minutes, session timeout and send interval
	 * are in seconds, and maxEventsPerSession is a count.
	 */
	private final int maxSessionDurationMins;
	private final int maxEventsPerSession;
	private final int sessionTimeoutSec;
	private final int sendIntervalSec;
    private final VisitStoreVersion visitStoreVersion;

	/** configured maximum size of a beacon, in KB */
	private final int maxBeaconSizeKb;

    private final boolean selfmonitoring;
	/**
	 * isCaptureOn treats only the exact value 1 as on.
	 */
	private final int capture;
    private final int captureLifecycle;
	private final int reportCrashes;
	private final int reportErrors;
	private final int trafficControlPercentage;
	private final int multiplicity;
	/**
	 * These server-assigned values, together with status, are the fields the Builder copy
	 * constructor can drop back to defaults.
	 */
	private final int serverId;
	private final boolean switchServer;
	/**
	 * Included in equals and hashCode, so two snapshots that differ only in timestamp are not
	 * equal.
	 */
	private final long timestamp;

	/**
	 * Converts to milliseconds with int arithmetic. With the defaults, 360 minutes becomes
	 * 360*60*1000 = 21,600,000 ms and 600 s becomes 600,000 ms, while the event limit of 200
	 * passes through unchanged.
	 */
	public SessionSplitParams createSessionSplitParameters() {
		return new SessionSplitParams(maxSessionDurationMins * 60 * 1000, sessionTimeoutSec * 1000, maxEventsPerSession);
	}

	@Override
	public boolean equals(final Object o) {
		if (this == o) return true;
		// Compares exact classes, so an instance of a subclass is never equal to a plain
		// DynamicSettings.
		if (o == null || DynamicSettings.class != o.getClass()) return false;
		final DynamicSettings that = (DynamicSettings) o;
		// Every field takes part, including status and timestamp; hashCode uses the same set so
		// that equal objects hash alike.
		return maxBeaconSizeKb == that.maxBeaconSizeKb &&
				selfmonitoring == that.selfmonitoring &&
				maxSessionDurationMins == that.maxSessionDurationMins &&
				maxEventsPerSession == that.maxEventsPerSession &&
				sessionTimeoutSec == that.sessionTimeoutSec &&
				sendIntervalSec == that.sendIntervalSec &&
                visitStoreVersion == that.visitStoreVersion &&
				capture == that.capture &&
                captureLifecycle == that.captureLifecycle &&
				reportCrashes == that.reportCrashes &&
				reportErrors == that.reportErrors &&
				trafficControlPercentage == that.trafficControlPercentage &&
				multiplicity == that.multiplicity &&
				serverId == that.serverId &&
				switchServer == that.switchServer &&
				timestamp == that.timestamp &&
				status == that.status;
	}

	public int getCapture() {
		return capture;
	}

    public int getCaptureLifecycle() {
        return captureLifecycle;
    }

	public int getMaxBeaconSizeKb() {
		return maxBeaconSizeKb;
	}

	public int getMaxEventsPerSession() {
		return maxEventsPerSession;
	}

	public int getMaxSessionDurationMins() {
		return maxSessionDurationMins;
	}

	public int getMultiplicity() {
		return multiplicity;
	}

	public int getReportCrashes() {
		return reportCrashes;
	}

	public int getReportErrors() {
		return reportErrors;
	}

	public int getSendIntervalSec() {
		return sendIntervalSec;
	}

	public int getServerId() {
		return serverId;
	}

	public int getSessionTimeoutSec() {
		return sessionTimeoutSec;
	}

	public Status getStatus() {
		return status;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getTrafficControlPercentage() {
		return trafficControlPercentage;
	}

    public VisitStoreVersion getVisitStoreVersion() {
        return visitStoreVersion;
    }

    @Override
	public int hashCode() {
		int result = maxBeaconSizeKb;
		result = 31 * result + (selfmonitoring ? 1 : 0);
		result = 31 * result + maxSessionDurationMins;
		result = 31 * result + maxEventsPerSession;
		result = 31 * result + sessionTimeoutSec;
		result = 31 * result + sendIntervalSec;
        // Uses the ordinal, and status.hashCode() below dereferences status, so both fields must
        // be non-null before hashing. The Builder defaults are non-null unless null is passed to
        // withVisitStoreVersion or withStatus.
        result = 31 * result + visitStoreVersion.ordinal();
		result = 31 * result + capture;
        result = 31 * result + captureLifecycle;
		result = 31 * result + reportCrashes;
		result = 31 * result + reportErrors;
		result = 31 * result + trafficControlPercentage;
		result = 31 * result + multiplicity;
		result = 31 * result + serverId;
		result = 31 * result + (switchServer ? 1 : 0);
		result = 31 * result + status.hashCode();
		// Folds the high 32 bits of the long timestamp into the low 32 before the cast, so both
		// halves affect the hash.
		result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
		return result;
	}

	public boolean isCaptureOn() {
		// Example: capture 0 or 2 both report false; withCaptureOff sets 0.
		return capture == 1;
	}

	public boolean isSelfmonitoring() {
		return selfmonitoring;
	}

	public boolean isSwitchServer() {
		return switchServer;
	}

    public long maxSendLength() {
        // Converts KB to bytes and subtracts 5. The SaaS default of 150 KB gives 150*1024-5 =
        // 153,595, and a value of 30 gives 30,715.
        return maxBeaconSizeKb * 1024 - 5;
    }

	/**
	 * build() uses OK unless withStatus sets something else; the copy constructor can also reset
	 * the status to OK.
	 */
	public enum Status{
		OK,
		ERROR;
	}

	@Override
	public String toString() {
		// Lists every field that equals compares, so two unequal instances show the difference in
		// their output.
		return "DynamicSettings{" +
				"maxBeaconSizeKb=" + maxBeaconSizeKb +
				", selfmonitoring=" + selfmonitoring +
				", maxSessionDurationMins=" + maxSessionDurationMins +
				", maxEventsPerSession=" + maxEventsPerSession +
				", sessionTimeoutSec=" + sessionTimeoutSec +
				", sendIntervalSec=" + sendIntervalSec +
                ", visitStoreVersion=" + visitStoreVersion +
				", capture=" + capture +
                ", captureLifecycle=" + captureLifecycle +
				", reportCrashes=" + reportCrashes +
				", reportErrors=" + reportErrors +
				", trafficControlPercentage=" + trafficControlPercentage +
				", multiplicity=" + multiplicity +
				", serverId=" + serverId +
				", switchServer=" + switchServer +
				", status=" + status +
				", timestamp=" + timestamp +
				'}';
	}

	/**
	 * Reachable only through Builder.build(); the parameter order, with timestamp before status,
	 * must stay in step with the call there.
	 */
	private DynamicSettings(final int maxBeaconSizeKb, final boolean selfmonitoring, final int maxSessionDurationMins, final int maxEventsPerSession, final int sessionTimeoutSec, final int sendIntervalSec,
							final VisitStoreVersion visitStoreVersion, final int capture, final int captureLifecycle, final int reportCrashes, final int reportErrors, final int trafficControlPercentage,
							final int multiplicity, final int serverId, final boolean switchServer,
							final long timestamp, final Status status) {

		this.maxBeaconSizeKb = maxBeaconSizeKb;
		this.selfmonitoring = selfmonitoring;
		this.maxSessionDurationMins = maxSessionDurationMins;
		this.maxEventsPerSession = maxEventsPerSession;
		this.sessionTimeoutSec = sessionTimeoutSec;
		this.sendIntervalSec = sendIntervalSec;
        this.visitStoreVersion = visitStoreVersion;
		this.capture = capture;
        this.captureLifecycle = captureLifecycle;
		this.reportCrashes = reportCrashes;
		this.reportErrors = reportErrors;
		this.trafficControlPercentage = trafficControlPercentage;
		this.multiplicity = multiplicity;
		this.serverId = serverId;
		this.switchServer = switchServer;
		this.status = status;
		this.timestamp = timestamp;
	}

	/**
	 * Mutable accumulator: each with-method overwrites one field and returns the same builder for
	 * chaining, and build() can be called again to get independent snapshots.
	 */
	public static class Builder{

        private int maxBeaconSizeKb = DEFAULT_MAX_BEACON_SIZE_KB_SAAS;
        private boolean selfmonitoring = DEFAULT_SELFMONITORING;
        private int maxSessionDurationMins = DEFAULT_MAX_SESSION_DURATION_MINS;
        private int maxEventsPerSession = DEFAULT_MAX_EVENTS_PER_SESSION;
        private int sessionTimeoutSec = DEFAULT_SESSION_TIMEOUT_SEC;
        private int sendIntervalSec = DEFAULT_SEND_INTERVAL_SEC;
        private VisitStoreVersion visitStoreVersion = DEFAULT_VISIT_STORE_VERSION;
        private int capture = DEFAULT_CAPTURE;
        private int captureLifecycle = DEFAULT_CAPTURE_LIFECYCLE;
        private int reportCrashes = DEFAULT_REPORT_CRASHES;
        private int reportErrors = DEFAULT_REPORT_ERRORS;
        private int trafficControlPercentage = DEFAULT_TRAFFIC_CONTROL_PERCENTAGE;
        private int multiplicity = DEFAULT_MULTIPLICITY;
        private int serverId = DEFAULT_SERVERID;
        private boolean switchServer = DEFAULT_SWITCH_SERVER;
        private Status status = DEFAULT_STATUS;
        private long timestamp = 0;

        /**
         * Assigns the same DEFAULT_ values as the field initializers, so a fresh Builder builds
         * the default configuration with status OK and timestamp 0.
         */
        public Builder(){

            /* set the defaults. */

            maxBeaconSizeKb = DEFAULT_MAX_BEACON_SIZE_KB_SAAS;
            selfmonitoring = DEFAULT_SELFMONITORING;
            maxSessionDurationMins = DEFAULT_MAX_SESSION_DURATION_MINS;
            maxEventsPerSession = DEFAULT_MAX_EVENTS_PER_SESSION;
            sessionTimeoutSec = DEFAULT_SESSION_TIMEOUT_SEC;
            sendIntervalSec = DEFAULT_SEND_INTERVAL_SEC;
            visitStoreVersion = DEFAULT_VISIT_STORE_VERSION;
            capture = DEFAULT_CAPTURE;
            captureLifecycle = DEFAULT_CAPTURE_LIFECYCLE;
            reportCrashes = DEFAULT_REPORT_CRASHES;
            reportErrors = DEFAULT_REPORT_ERRORS;
            trafficControlPercentage = DEFAULT_TRAFFIC_CONTROL_PERCENTAGE;
            multiplicity = DEFAULT_MULTIPLICITY;
            serverId = DEFAULT_SERVERID;
            switchServer = DEFAULT_SWITCH_SERVER;
            status = DEFAULT_STATUS;
            timestamp = 0;
        }

        /**
         * Copies the current builder values into a new immutable instance; later with-calls do not
         * affect objects that were already built.
         */
        public DynamicSettings build(){

            return new DynamicSettings(maxBeaconSizeKb, selfmonitoring, maxSessionDurationMins, maxEventsPerSession, sessionTimeoutSec, sendIntervalSec, visitStoreVersion,
                    capture, captureLifecycle, reportCrashes, reportErrors, trafficControlPercentage, multiplicity, serverId, switchServer, timestamp, status);
        }

        /**
         * Copies every field, including the server-assigned ones, so build() returns an object
         * equal to ds.
         */
        public Builder(final DynamicSettings ds){
            this(ds, false);
        }

        /**
         * Copy constructor. If disregardServerSettings is true, multiplicity, serverId, switchServer and status
         * are not copied and keep their default values.
         * */
        public Builder(final DynamicSettings ds, boolean disregardServerSettings){
            // ds must be non-null, because every field is read from it directly.
            maxBeaconSizeKb = ds.maxBeaconSizeKb;
            selfmonitoring = ds.selfmonitoring;
            maxSessionDurationMins = ds.maxSessionDurationMins;
            maxEventsPerSession = ds.maxEventsPerSession;
            sessionTimeoutSec = ds.sessionTimeoutSec;
            sendIntervalSec = ds.sendIntervalSec;
            visitStoreVersion = ds.visitStoreVersion;
            capture = ds.capture;
            captureLifecycle = ds.captureLifecycle;
            reportCrashes = ds.reportCrashes;
            reportErrors = ds.reportErrors;
            trafficControlPercentage = ds.trafficControlPercentage;
            // The timestamp is copied even when the server settings are dropped.
            timestamp = ds.timestamp;

            // When the server settings are dropped, these four fields keep the defaults set by the
            // field initializers: multiplicity 1, serverId 1, switchServer false and status OK.
            if(!disregardServerSettings) {
                multiplicity = ds.multiplicity;
                serverId = ds.serverId;
                switchServer = ds.switchServer;
                status = ds.status;

            }
        }


        public Builder withCapture(final int capture){
            this.capture = capture;
            return this;
        }

        public Builder withCaptureLifecycle(final int captureLifecycle){
            this.captureLifecycle = captureLifecycle;
            return this;
        }

        /**
         * Same as withCapture(0); isCaptureOn then reports false.
         */
        public Builder withCaptureOff(){
            this.capture = 0;
            return this;
        }

        /**
         * Also changes maxSendLength, which is derived from this value.
         */
        public Builder withMaxBeaconSizeKb(final int maxBeaconSizeKb){
            this.maxBeaconSizeKb = maxBeaconSizeKb;
            return this;
        }

        public Builder withMaxEventsPerSession(final int maxEventsPerSession){
            this.maxEventsPerSession = maxEventsPerSession;
            return this;
        }

        /**
         * Given in minutes; createSessionSplitParameters multiplies by 60,000 to get milliseconds.
         */
        public Builder withMaxSessionDurationMins(final int maxSessionDurationMins){
            this.maxSessionDurationMins = maxSessionDurationMins;
            return this;
        }

        public Builder withMultiplicity(final int multiplicity){
            this.multiplicity = multiplicity;
            return this;
        }

        public Builder withReportCrashes(final int reportCrashes){
            this.reportCrashes = reportCrashes;
            return this;
        }

        public Builder withReportErrors(final int reportErrors){
            this.reportErrors = reportErrors;
            return this;
        }

        public Builder withSelfmonitoring(final boolean selfmonitoring){
            this.selfmonitoring = selfmonitoring;
            return this;
        }

        public Builder withSendIntervalSec(final int sendIntervalSec){
            this.sendIntervalSec = sendIntervalSec;
            return this;
        }

        public Builder withServerId(final int serverId){
            this.serverId = serverId;
            return this;
        }

        /**
         * Given in seconds; createSessionSplitParameters multiplies by 1,000 to get milliseconds.
         */
        public Builder withSessionTimeoutSec(final int sessionTimeoutSec){
            this.sessionTimeoutSec = sessionTimeoutSec;
            return this;
        }

        public Builder withStatus(final Status status){
            this.status = status;
            return this;
        }

        public Builder withSwitchServer(final boolean switchServer){
            this.switchServer = switchServer;
            return this;
        }

        /**
         * The timestamp takes part in equals, so changing it alone makes the built object unequal
         * to its source.
         */
        public Builder withTimestamp(final long timestamp){
            this.timestamp = timestamp;
            return this;
        }

        public Builder withTrafficControlPercentage(final int trafficControlPercentage){
            this.trafficControlPercentage = trafficControlPercentage;
            return this;
        }

        /**
         * The version is stored as given, and hashCode later dereferences it, so the value should
         * be non-null.
         */
        public Builder withVisitStoreVersion(final VisitStoreVersion visitStoreVersion) {
            this.visitStoreVersion = visitStoreVersion;
            return this;
        }
	}
}
