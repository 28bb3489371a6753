package com.v3d.equalcore.internal.scenario.step.sms.model;

import com.v3d.equalcore.internal.kpi.enums.EQDirection;
import com.v3d.equalcore.internal.kpi.part.EQBatteryKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQGpsKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQSimKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQWiFiKpiPart;

import java.io.Serializable;

/**
 * Object SMS, wrapper between external SMS Provider internal representation.
 *
 */
public class EQSMSEvent implements Serializable
{

    /**
     * SMS status, indicate transfer state.
     */
    public enum State {

        /**
         * Unknown state.
         */
        UNKNOWN,

        /**
         * Transfer in progress.
         */
        TRANSFERING,

        /**
         * Transfer completed.
         */
        TRANSFERED,

        /**
         * Transfer failed.
         */
        FAILED,

        /**
         * Wait for an acknowledge.
         */
        WAITING,

        /**
         * Transfer draft.
         */
        DRAFT,

        /**
         * Received an acknowledge of transfer.
         */
        ACKNOWLEDGE


    }

    /**
     * SMS event provider.
     */
    public enum Provider {

        /** Unknown/undefined provider                    */
        UNKNOWN,     // Unknown provider

        /** Provider for received or sent SMS from Broadcast          */
        BROADCAST,   // Sms from BroadCast receiver

        /** Provider for send SMS messages from database SmsProvider in Draft, Send State            */
        DATABASE,    // Sms from SmsProvider

        /** Provider for received or sent SMS from Cat logs                */
        LOG,
    }
	
	
	/**
	 * Timestamp.
	 */
	private long mTimestamp;
	
	/**
	 * SMS provider (database, broadcast).
	 */
	private Provider mProvider;
	
	/**
	 * Event direction (Incomming or OutGoing).
	 */
	private EQDirection mDirection;
	
	/**
	 * SMS status.
	 */
	private State mStatus;
	
	/**
	 * SMS ID.
	 */
	private int mId;
	
	/**
	 * Android SMS ID.
	 */
	private int mAndroidId;

    /**
     *  Battery information.
     */
    private EQBatteryKpiPart mBattery;

    /**
     * Radio informations.
     */
    private EQRadioKpiPart mRadio;

    /**
     * Wifi informations.
     */
    private EQWiFiKpiPart mWiFi;

    /**
     * Sim informations.
     */
    private EQSimKpiPart mSim;

    /**
     * Gps informations.
     */
    private EQGpsKpiPart mGps = new EQGpsKpiPart();

    /**
     * Default constructor for EQSMSEvent.
     */
    public EQSMSEvent() {

    }

    /**
     * Get the unique ID for this SMS.
     * @return ID.
     */
    public int getId() {
        // Zero when built with the default constructor, because only the full constructor assigns
        // it.
        return this.mId;
    }

    /**
     * Get the Provider for this SMS.
     * @return provider.
     */
    public Provider getProvider() {
        // Null when built with the default constructor, since nothing in this class assigns it
        // afterwards.
        return this.mProvider;
    }

    /**
     * Get the status for this SMS.
     * @return status.
     */
    public State getStatus() {
        // Like the provider, this is null unless the full constructor supplied a status.
        return this.mStatus;
    }

    /**
     * Get the timestamp for this SMS.
     * @return timestamp.
     */
    public long getTimestamp() {
        // Returned exactly as passed in, and this class neither checks nor converts its unit.
        return this.mTimestamp;
    }

    /**
     * Full constructor for EQSMSEvent.
     * @param status EQSMSEvent.State.
     * @param provider EQSMSEvent.Provider.
     * @param id ID.
     * @param timestamp Timestamp.
     * @param batteryKpiPart Battery information.
     * @param radioKpiPart Radio informations.
     * @param wiFiKpiPart Wifi information.
     * @param simKpiPart Sim information.
     * @param gps Gps information (not stored).
     */
    public EQSMSEvent(long timestamp, int id, Provider provider, State status, EQBatteryKpiPart batteryKpiPart, EQRadioKpiPart radioKpiPart, EQWiFiKpiPart wiFiKpiPart, EQSimKpiPart simKpiPart, EQGpsKpiPart gps) {

        // Set Provider.
        this.mProvider = provider;

        // Set ID.
        this.mId = id;

        // Direction.
        this.mDirection = EQDirection.UNKNOWN;

        // Set Timestamp.
        this.mTimestamp = timestamp;

        // Kpi part.
        this.mBattery = batteryKpiPart;
        // The KPI parts are kept by reference, so later changes made through the caller's objects
        // also show up here.
        this.mRadio = radioKpiPart;
        this.mWiFi = wiFiKpiPart;
        this.mSim = simKpiPart;

        // Status.
        this.mStatus = status;
    }

    /**
     * Stringify this object.
     * @return String representation for this object.
     */
    @Override
    public String toString() {
        // Direction prints UNKNOWN for objects from the full constructor and null for those from
        // the default one. String concatenation prints null fields as "null", so this never
        // throws.
        return "Id=" + mId + ", Timestamp = " + mTimestamp + ", provider = " + mProvider + ", status = " + mStatus + ", direction = " + mDirection + ", smsId = " + mAndroidId;
    }
}
