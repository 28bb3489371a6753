package com.v3d.equalcore.internal.kpi;

/**
 * Constants to be used for the KPI parts TABLE NAMES
 *
 */
public class EQKpiConstants {
	/**
	 * Voice KPI table name.
	 */
	public static final String VOICE_PART_TABLE_NAME = "voice_kpipart";

	/**
	 * SMS KPI table name.
	 */
	public static final String SMS_TABLE_NAME = "sms_kpipart";

	/**
	 * MMS KPI table name.
	 */
	public static final String MMS_PART_DATABASE = "mms_kpipart";

	/**
	 * Radio/Technology KPI table name
	 */
	public static final String RADIO_TABLE_NAME = "radio_kpipart";

	/**
	 * Radio/Technology - new extended KPI table name
	 */
	public static final String RADIO_EXT_TABLE_NAME = "new_radio_kpipart";
	/**
	 * Technology part table name
	 */
	public static final String TECHNOLOGY_TABLE_NAME = "technology_kpipart";

	/**
	 * Connection table name.
	 */
	public static final String CONNECTION_PART_TABLE_NAME = "connection_kpipart";

	/**
	 * Application table name
	 */
	public static final String APPLICATION_PART_TABLE_NAME = "application_kpipart";

	/**
	 * Application STATISTICS table name
	 */
	public static final String APP_VOL_PART_TABLE_NAME = "applicationstatistics_kpipart";

	/**
	 * Network table name
	 */
	public static final String NETWORK_PART_TABLE_NAME = "network_kpipart";

	/**
	 * Activity table name
	 */
	public static final String ACTIVITY_TABLE_NAME = "activity_kpipart";

	/**
	 * Wifi table name.
	 */
	public static final String WIFI_TABLE_NAME = "wifi_kpipart";

	/**
	 * SIM table name
	 */
	public static final String SIM_TABLE_NAME = "sim_kpipart";

	/**
	 * GPS table name.
	 */
	public static final String GPS_TABLE_NAME = "gps_kpipart";

	/**
	 * HTTP table name.
	 */
	public static final String HTTP_PART_TABLE_NAME = "http_kpipart";

	/**
	 * Mail table name.
	 */
	public static final String MAIL_PART_TABLE_NAME = "mail_kpipart";

	/**
	 * Ping table name.
	 */
	public static final String PING_TABLE_NAME = "ping_kpipart";

	/**
	 * Battery table name
	 */
	public static final String BATTERY_TABLE_NAME = "battery_kpipart";

	/**
	 * IP address table name
	 */
	public static final String IP_ADDRESS_PART_TABLE_NAME = "ipaddress_kpipart";

	/**
	 * Device table name
	 */
	public static final String DEVICE_PART_TABLE_NAME = "device_kpipart";

	/**
	 * Shooter kpi table name.
	 */
	public static final String SHOOTER_KPI_TABLE_NAME = "shooter_kpi";

	/**
	 * Shooter part table name
	 */
	public static final String SHOOTER_PART_TABLE_NAME = "shooter_kpipart";

	/**
	 * Scoring kpi table name.
	 */
	public static final String SCORING_KPI_TABLE_NAME = "scoring_kpi";

	/**
	 * Screen table name
	 */
	public static final String SCREEN_PART_TABLE_NAME = "screen_kpipart";
	/**
	 * Custom kpi table name.
	 */
	public static final String CUSTOM_TABLE_NAME = "custom_kpipart";

	/**
	 * ComLink kpi part associated table
	 */
	public static final String COMLINK_PART_TABLE_NAME = "comlink_kpipart";

	/**
	 * Percentiles kpi table name.
	 */
	public static final String PERCENTILES_TABLE_NAME = "percentiles";

	/**
	 * Video quality percentiles kpi table name.
	 */
	public static final String PERCENTILES_VIDEO_QUALITY_TABLE_NAME = "video_quality_percentiles";

	/**
	 * Handsfree kpi table name.
	 */
	public static final String HANDSFREE_PART_TABLE_NAME = "handsfree_kpipart";

	/**
	 * ISHO kpi table name.
	 */
	public static final String ISHO_PART_TABLE_NAME = "isho_kpipart";

	/**
	 * Video kpi table name.
	 */
	public static final String VIDEO_PART_TABLE_NAME = "video_kpipart";

	/**
	 * Web kpi table name
	 */
	public static final String WEB_PART_TABLE_NAME = "web_kpipart";

	/**
	 * Data application kpi table name
	 */
	public static final String DATA_APP_PART_TABLE_NAME = "data_app_kpipart";

	/**
	 * HTTP percentile table name
	 */
	public static final String HTTP_PERCENTILE_TABLE_NAME = "http_percentiles";

	/**
	 * Gateway table name
	 */
	public static final String GATEWAY_PART_TABLE_NAME = "gateway_kpipart";

	/**
	 * Ticket kpi table name
	 */
	public static final String TICKET_TABLE_NAME = "ticket_kpipart";

	/**
	 * Netstat table name
	 */
	public static final String NETSTAT_PART_TABLE_NAME = "netstat_kpipart";

	/**
	 * FTP table name
	 */
	public static final String FTP_PART_TABLE_NAME = "ftp_kpipart";

	/**
	 * TBM table name
	 */
	public static final String TBM_PART_TABLE_NAME = "tbm_kpipart";

    /**
    * Device information table name
    */
	public static final String DEVICE_INFORMATION_TABLE_NAME = "DeviceInformation";

	/**
	 * Wifi - List of access point kpi table name
	 */
	public static final String WIFI_ACCESS_POINTS_TABLE_NAME = "wifi_access_points_kpipart";

	/**
	 * Questionnaire kpi table name
	 */
	public static final String EVENT_QUETIONNAIRE_PART_TABLE_NAME = "event_questionnaire_kpipart";
	
}
