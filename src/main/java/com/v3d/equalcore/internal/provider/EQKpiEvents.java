package com.v3d.equalcore.internal.provider;

/**
 * Allows to identify all event KPI supported by the library.<br/>
 */
public enum EQKpiEvents {

	/**Reserved Alarm*/
	RESERVED_ALARM_TBM(0),
	/**Device Power off*/
	DEVICE_POWER_OFF(1),
    /**An abnormal event occurs: DQA configuration has changed.*/
    DQA_CONFIGURATION_HAS_CHANGED(2),
    /**An abnormal event occurs: System deactive the DQA service.*/
    DQA_STOPPED_OR_KILLED(3),
    /**This event is fired each time the radio network status changes.*/
    RADIO_NETSTAT_CHANGED(4),
    /**This event is fired each time the Radio Bearer (Radio Technology) changes to GPRS, EDGE, UMTS, HSPA, LTE..*/
    RADIO_BEARER_CHANGED(5),
    /**Received Signal Strength Indicator (RSSI) depends of the Radio access technology used by the cellphone: 2G, 3G, 4G*/
    RADIO_RSSI_CHANGED(6),
    /**Update the current RSSI in dBm each time the Wi-Fi RSSI changes.*/
    WIFI_RSSI_CHANGED(7),
    /**This event is fired when the Wi-Fi status changes.*/
    WIFI_STATUS_CHANGED(8),
    /**This event is fired each time the aggregated technology (Best bearer) layer changes.*/
    AGGREGATE_BEARER_CHANGED(9),
    /**Update the current battery level in percentage.*/
    BATTERY_LEVEL_CHANGED(10),
    /**Battery Status State: i.e (Full, Charging, Not Charging, Discharging,...)*/
    BATTERY_STATE_CHANGED(11),
    /** This event is fired when the system BatteryPower status mode is updated (Power saving mode or not) */
    BATTERY_POWER_MODE_CHANGE(12),
    /**This event is fired when the aggregated data state change (Connected / Disconnected /.. ) */
    AGGREGATE_DATA_STATE_CHANGED(13),
    /**This event is fired in each time that the Longitude/Latitude/Speed position change.*/
    GPS_LOCATION_CHANGED(15),
    /**This event is fired when the user switches on/off the screen.*/
    SCREEN_STATE_CHANGED(16),
    /** Voice call hang up*/
    VOICE_CALL_HANGUP(17),
    /**This event is fired each time the Voice call state change: call ended, call idle,..*/
    VOICE_CALL_STATE_CHANGED(18),
    /**This event is fired each time the Radio Network technology data state (GPRS/EDGE/UMTS/HSDPA/LTE) change: (Connecting, Connected, Suspended, Disconnecting) */
    RADIO_DATA_STATE_CHANGED(19),
    /**This event is fired each time the CallState change to Off hook*/
    VOICE_CALL_STARTED(20),
    /**This event is fired when the Android system is in Power saving mode.*/
    BATTERY_PROTECTION_MODE_ACTIVATED(21),
    /**This event is fired after each recognition activity.*/
    GLS_ACTIVITY_CHANGE(22),
    /**This event is fired each time the RadioLocation change.*/
    RADIO_LOCATION_CHANGED(23),
    /**
     * Declared out of numeric order: its server id is 30 although it sits between 23 and 24.
     * Neither ordinal() nor declaration position follows the server id.
     */
    EVENT_APP_VOLUME(30),
    /**This kpis is not an event. This KPI is an aggregated KPI that contains all aggregated network quality KPIs and user interaction KPIs.*/
    AGGREGATED_KPI(24),
    /**This event is fired each time the user switches the screen on.*/
    SCREEN_ON(25),
    /**This event is fired each time the user switches the screen off.*/
    SCREEN_OFF(26),
	SCHEDULING_PROTECTION_MODE(27),
    ROAMING_PROTECTION_MODE(28),
    /**This event is fired each time the system clock is changed.*/
    SYSTEM_CLOCK_CHANGED(29),
    TETHERING_STATUS_CHANGED(31),
    EVENT_APP_USAGE(32),
    EVENT_APP_THROUGHPUT(33),
    /**
     * Server ids jump from 33 to 36 here; ids 34 and 35, like 14, match no constant.
     */
    BLUETOOTH_CONNECTION_STATE_CHANGED(36),
    BLUETOOTH_ACTION_AUDIO_STATE_CHANGED(37),
    WIRED_HEADSET_STATE_CHANGED(38),
    IP_PUBLIC_CHANGED(39),

    VOICE_CALL_ENDED_NO_VSC(40),

    /**
     * This event is fired at the start of a connection
     */
    CONNECTION_CONNECTING(41),
    /**
     * This event is fired after the connection has been established
     */
    CONNECTION_CONNECTED(42),
    /**
     * This event is fired when the connection is closed
     */
    CONNECTION_STOP(43),
    /**
     * This event is fired when the device finishes network measurements
     */
    RADIO_UPDATED(44),
    /**
     * This event is fired when WiFi scan process has finished.
     */
    WIFI_SCAN_COMPLETED(45);



    /** Unique Identifier used by the server*/
    private int mServerId;

    /**
     * Constructor
     * @param id : unique Identifier used by the server
     */
    EQKpiEvents(int id) {
        mServerId = id;
    } ;

    /**
     * Convert the server id to an enum object
     * @param id server id
     */
    public static EQKpiEvents fromInt(int id) {
        // Linear scan in declaration order. If two constants ever share an id, the first declared
        // one wins, so ids must stay unique.
        for (EQKpiEvents v : values())
            if (v.getServerId()==id)
                return v;
        // Any id with no matching constant returns null, so callers must handle that case.
        return null;
    }

    /**
     * Getter
     * @return mServerId : unique Identifier used by the server
     */
    public int getServerId() {
        // This is the value exchanged with the server. Store and compare this id rather than
        // ordinal(), since the ids have gaps and do not follow declaration order.
        return mServerId;
    }
};
