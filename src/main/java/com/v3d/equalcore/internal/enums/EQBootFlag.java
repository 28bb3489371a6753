package com.v3d.equalcore.internal.enums;

/**
 * Describes possible reason codes for boot service
 *
 * This class contains the list of all reason code available in boot KPI
 * <p>
 * Class attributes:
 * <li>{@link #mCode}: String indicating the code for this reason</li>
 * <li>{@link #mIsTechnical}: boolean to indicate if the flag is technical or should sent at server side</li>
 */
public enum EQBootFlag {

	/**
	 * The second argument marks a flag technical: true keeps it off the server side, false
	 * forwards it. Codes are all distinct here; nothing enforces that, so check new codes against
	 * the list.
	 */
	UNKNOWN("U",true),
	
	LICENSE("L",false),
	
	BOOT("B",true),
	
	REBOOT("R",true),
	
	CRASH("CR",true),
	
	START("S",true),
	
	KERNEL_START("KST",true),
	
	KERNEL_STOP("KSP",true),
	
	OPTOUT("D",false),
	
	OPTIN("I",false),

	CONFIG_UPDATE("C",false),
	
	AGENT_UPDATE("A",false),

	AGENT_UPDATE_CANCEL("AC",true),

	POWER_OFF("O",true),
	
	CONFIG_FAILED("CF",true),
	
	LOW_MEMORY("LM",true),
	
	WIFI_MODE_ENABLED("WME",false),
	
	WIFI_MODE_DISABLED("WMD",false),
	
	WIFI_MODE_KPI_DELETED("WMK",false),
	
	DENY_DATA_COLLECT("DDC",false),
	
	ACCEPT_DATA_COLLECT("ADC",false),
	
	SEND_LOGS_FAILED("SLF",true),

	BATTERY_PROTECTION_ACTIVATED("BPA", false),

	BATTERY_PROTECTION_DEACTIVATED("BPD", false),

	LOCATION("LOC", false),
	
	/**
	 * Enrichment SMS outcomes; all are forwarded since none is technical.
	 */
	ENRICHMENT_SMS_SUCCESS("SES", false),
	ENRICHMENT_SMS_MODIFIED("SEM", false),
	ENRICHMENT_SMS_REFUSED("SER", false),
	ENRICHMENT_SMS_CANCELLED("SEC", false),
	ENRICHMENT_SMS_FAILED("SEF", false),

	ACCEPT_COLLECT_ON_ROAMING("ACR", false),
	DENY_COLLECT_ON_ROAMING("DCR", false),

	/**
	 * Permission flags come in pairs whose codes end in _E for enabled and _D for disabled.
	 */
	PERMISSION_LOCATION_ENABLED("PLOC_E", false),
	PERMISSION_LOCATION_DISABLED("PLOC_D", false),
	PERMISSION_PHONE_ENABLED("PPHO_E", false),
	PERMISSION_PHONE_DISABLED("PPHO_D", false),
	PERMISSION_SMS_ENABLED("PSMS_E", false),
	PERMISSION_SMS_DISABLED("PSMS_D", false),
	PERMISSION_APP_ENABLED("PAPP_E", false),
	PERMISSION_APP_DISABLED("PAPP_D", false),
	UPDATE_CUSTOMER_INFORMATION("UCI", false),
	
	/** Boot flag non technical */
	BEST_USER_TECHNO("BUT", false),
	
	/** Cluster ID informations */
	CLUSTER_ID("CID", false),
	
	/** Permissions updated information */
	PERMISSIONS_CHANGED("PERM", false),
	
	/** SIM informations*/
	SIM_INFORMATION_CHANGED("SIM", false);
	
	/** String indicating the code for this reason */
	private String mCode;
	
	/** Boolean to indicate if this flag is technical or to be sent at server side */
	private boolean mIsTechnical;
	
	/**
	 * Constructor
	 * @param pCode the code associated to the boot flag
	 * @param pIsTechnical to indicate if the flag is technical or should sent at server side
	 */
	private EQBootFlag(String pCode, boolean pIsTechnical){
		mCode = pCode;
		mIsTechnical = pIsTechnical;
	}
	
	/**
	 * Get the code associated to a boot flag
	 * @return the code associated to the boot flag
	 */
	public String getCode(){
		return mCode;
	}
	
	/**
	 * Get the technical info
	 * @return true if the flag is technical (not to be forwarded to server) false otherwise (forwarded to server)
	 */
	public boolean isTechnical(){
		// For example, CRASH gives true and LICENSE gives false.
		return mIsTechnical;
	}
}
