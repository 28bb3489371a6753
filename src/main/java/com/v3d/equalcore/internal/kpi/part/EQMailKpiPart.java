package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Mail Kpi Part.<br/>
 * Specific parent : KpiPart.<br/>
 * This class represents a table in database with associated columns.
 * @see KpiPart
 */

@DatabaseTable(tableName = "mail_kpipart")
public class EQMailKpiPart extends KpiPart {

    private static final long serialVersionUID = 1L;

	// Values

    /**
     * Indicate a direction in Upload.
     */
    public static final int DIRECTION_UPLOAD = 1;

    /**
     * Indicate a direction in Download.
     */
    public static final int DIRECTION_DOWNLOAD = 2;
    
    /**
     * Indicate an EndId success.
     */
    public static final int END_ID_SUCCES = 1;
    
    /**
     * Indicate an EndId CAFFailure.
     */
    public static final int END_ID_CAF = 2;
    
    /**
     * Indicate an EndId QosDrop.
     */
    public static final int END_ID_DROP = 3;
    
    /**
     * Indicate an EndId Timeout.
     */
    public static final int END_ID_TIMEOUT = 4;
    
    /**
     * Indicate an EndId cancelation.
     */
    public static final int END_ID_CANCEL = 5;

	// Columns values

    /**
     * Name of Mail KPI part table.
     */
	public static final String TABLE_NAME = "mail_kpipart";

    /**
     * Column "ID" name.
     */
    public static final String FIELD_ID = "mail_part_id";

    
    /**
     * ORMLite fills this in on insert because generatedId is set. A fresh instance holds 0 until
     * it has been stored.
     */
    @DatabaseField(columnName=FIELD_ID, generatedId = true)
    private int mId;
    
    /**
     * Column "End_id" of Mail Table. Data type : {@link Integer}
     */
    @DatabaseField(columnName = "mail_end_id")
    private Integer mEndId = null;

    /**
     * Column "Extended_code" of Mail Table. Data type : {@link Integer}
     */
    @DatabaseField(columnName = "mail_extended_code")
    private Integer mExtendedCode = null;

    /**
     * Column "Terminaison_code" of Mail Table. Data type : {@link String}
     */
    @DatabaseField(columnName = "mail_terminaison_code")
    private String mTerminaisonCode = null;

    /**
     * Column "Direction" of Mail Table. Data type : {@link Integer}
     */
    @DatabaseField(columnName = "mail_direction")
    private Integer mDirection = null;

    /**
     * Column "Data transfer time" of Mail Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_data_transfer_time")
    private Long mDataTransferTime = null;
    
    /**
     * Column "Login access time" of Mail Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_login_access_time")
    private Long mLoginAccessTime = null;
    
    /**
     * Column "Notification push transfer time" of Mail Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_notification_push_transfer_time")
    private Long mNotificationPushTransferTime = null;
    
    /**
     * Column "Time first server received data".
     */
    @DatabaseField(columnName ="mail_time_first_server_received")
    private Long mTimeFirstServerReceived = null;
    
    /**
     * Column "Volume" of Mail Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_volume")
    private Long mVolume = null;

    /**
     * Column "Min throughput" of Mail Table. Data type : {@link Float}
     */
    @DatabaseField(columnName = "mail_min_th")
    private Float mMinThroughput = null;

    /**
     * Column "Average throughput" of Mail Table. Data type : {@link Float}
     */
    @DatabaseField(columnName = "mail_avg_th")
    private Float mAverageThroughput = null;
    
    /**
     * Column "Maximum throughput" of Mail Table. Data type : {@link Float}
     */
    @DatabaseField(columnName = "mail_max_th")
    private Float mMaxTroughput = null;

    /**
     * Column "Min Rtt" of Mail KPI part Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_min_rtt")
	private Long mMinRTT = null;
	
    /**
     * Column "Average Rtt" of Mail KPI part Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_avg_rtt")
	private Long mAverageRTT = null;
	
    /**
     * Column "Max Rtt" of Mail KPI part Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_max_rtt")
	private Long mMaxRTT = null;
	
    /**
     * Column "Percentile" of Mail KPI part Table. Data type : {@link EQPercentile}
     * @see {@link EQPercentile}
     */
    @DatabaseField(columnName = "mail_percentile", dataType=DataType.SERIALIZABLE)
	private EQPercentile mPercentile = new EQPercentile();
	
    /**
     * Column "Server" of Mail KPI part Table. Data type : {@link String}
     */
    @DatabaseField(columnName = "mail_server")
    private String mServer = null;

    /**
     * Column "Protocol" of Mail KPI part Table. Data type : {@link Integer}
     */
    @DatabaseField(columnName = "mail_protocol")
    private Integer mProtocol = null;

    /**
     * Column "Size" of Mail KPI part Table. Data type : {@link Integer}
     */
    @DatabaseField(columnName = "mail_size")
    private Integer mSize = null;
    
    /**
     * Column "Session_Time" of Mail KPI part Table. Data type : {@link Long}
     */
    @DatabaseField(columnName = "mail_session_time")
	private Long mSessionTime = null;

    @Override
    public int getId() {
        // Returns 0 for a part that has not been inserted yet, since the int field defaults to 0.
        return mId;
    }

    /**
     * Set endId.
     *
     * @param pEndId the endId state
     */
    public void setEndId(Integer pEndId) {
    	// Nothing checks this against the END_ID_* constants. Any Integer, null included, is
    	// stored as given.
    	mEndId = pEndId;
    }
    
    /**
	 * Get the endId or null when no value has been set
	 * 
	 * @return endId or null when no value has been set
	 */
    
    public Integer getEndId() {
		return mEndId;
	}

    
    /**
     * Set extendedCode.
     *
     * @param pExtendedCode the extended code
     */
    public void setExtendedCode(Integer pExtendedCode) {
    	mExtendedCode = pExtendedCode;
    }
    
    /**
	 * Get the extendedCode or null when no value has been set
	 * 
	 * @return extendedCode or null when no value has been set
	 */
    public Integer getExtendedCode() {
		return mExtendedCode;
	}
    
    /**
     * Set terminaisonCode.
     *
     * @param pTerminaisonCode the terminaison code
     */
    public void setTerminaisonCode(String pTerminaisonCode) {
    	mTerminaisonCode = pTerminaisonCode;
    }
    
    /**
	 * Get the terminaisonCode or null when no value has been set
	 * 
	 * @return terminaisonCode or null when no value has been set
	 */
    public String getTerminaisonCode() {
		return mTerminaisonCode;
	}
    
    /**
     * Set direction constant.<br/>
     * There are 2 possibilities :<br/>
     * <ul>
     *     <li>{@link #DIRECTION_UPLOAD}</li>
     *     <li>{@link #DIRECTION_DOWNLOAD}</li>
     * </ul>
     *
     * @param pDirection the direction constant.
     * @see #DIRECTION_DOWNLOAD
     * @see #DIRECTION_UPLOAD
     */
    public void setDirection(int pDirection) {
        // The int is boxed into the nullable column and any value is accepted. Only
        // DIRECTION_UPLOAD and DIRECTION_DOWNLOAD carry the documented meaning. Once set, the
        // direction cannot go back to null through this setter.
        mDirection = pDirection;
    }

    
	/**
	 * Get the direction constant, indicate if the direction is UPLOAD or DOWNLOAD.<br/>
     * There are 2 possibilities :<br/>
     * <ul>
     *     <li>{@link #DIRECTION_UPLOAD}</li>
     *     <li>{@link #DIRECTION_DOWNLOAD}</li>
     * </ul>
     *
     * @see #DIRECTION_DOWNLOAD
     * @see #DIRECTION_UPLOAD
	 * @return direction constant.
	 * 		   null when no value has been set
	 */
    public Integer getDirection() {
		return mDirection;
	}
    
    /**
     * Set session time.<br/>
     * 
     * @param pSessionTime session time
     */
    public void setSessionTime(Long pSessionTime) {
		mSessionTime = pSessionTime;
	}
    
    /**
	 * Get session time
	 * 
	 * @return session time.
	 * 		   0 if no value has been set
	 */
	public Long getSessionTime() {
		// Both branches promote to long, so an unset value comes back as 0L rather than null. Use
		// getProtoSessionTime to tell unset from zero.
		return mSessionTime != null ? mSessionTime : 0 ;
	}
    
    /**
     * Set loginAccessTime.<br/>
     * 
     * @param pLoginAccessTime login access time
     */
	public void setLoginAccessTime(Long pLoginAccessTime) {
		mLoginAccessTime = pLoginAccessTime;
	}
	
    /**
	 * Get loginAccessTime
	 * 
	 * @return loginAccessTime .
	 * 		   0 if no value has been set
	 */
	public Integer getLoginAccessTime() {
		// intValue keeps only the low 32 bits, so a time above Integer.MAX_VALUE wraps. For
		// example, 3000000000L becomes -1294967296. An unset value reads as 0, the same as a
		// measured zero.
		return mLoginAccessTime != null ? mLoginAccessTime.intValue() : 0 ;
	}
	
	/**
     * Set dataTransferTime.<br/>
     * 
     * @param pDataTransferTime data transfer time
     */
	public void setDataTransferTime(Long pDataTransferTime) {
		mDataTransferTime = pDataTransferTime;
	}
	
    /**
	 * Get dataTransferTime
	 * 
	 * @return dataTransferTime.
	 * 		   0 if no value has been set
	 */
	public int getDataTransferTime() {
		// Same 32-bit narrowing as getLoginAccessTime, but returned as a primitive int.
		return mDataTransferTime != null ? mDataTransferTime.intValue() : 0 ; 
	}
	
	/**
     * Set notification push transfer time.<br/>
     * @param pSaveNotificationPushTransferTime notification push transfer time.
     */
	public void setNotificationPushTransferTime(Long pSaveNotificationPushTransferTime) {
		mNotificationPushTransferTime = pSaveNotificationPushTransferTime;
	}
	
    /**
	 * Get notification push transfer time.
	 * 
	 * @return notification push transfer time, else 0.
	 */
	public Integer getNotificationPushTransferTime() {
		// Narrowed to int, and 0 when unset, like the other time getters.
		// getProtoNotificationPushTransferTime keeps null instead.
		return mNotificationPushTransferTime != null ? mNotificationPushTransferTime.intValue() : 0 ;
	}
	
	/**
     * Set Time First Server Received.
     */
    public void setTimeFirstServerReceived(Long pTimeFirstServerReceived) {
        mTimeFirstServerReceived = pTimeFirstServerReceived;
    }

    /**
     * Get Time First Server Received, 0 if no value has been set.
     */
    public Integer getTimeFirstServerReceived() {
        return mTimeFirstServerReceived != null ? mTimeFirstServerReceived.intValue() : 0;
    }
	
    /**
     * Set KPI part volume.<br/>
     *
     * @param pVolume the volume
     */
    public void setVolume(Long pVolume) {
        mVolume = pVolume;
    }

	
	/**
	 * Get KPI part volume<br/>
	 * Note : In case value has not been set, this value will be at 0<br/>
	 * 
	 * @return volume value
	 * 		   0 if no value has been set
	 */
    public Integer getVolume() {
		// The stored Long is narrowed to int, so a volume over 2147483647 wraps to a negative
		// number. 0 stands for both unset and a real zero.
		return mVolume != null ? mVolume.intValue() : 0 ;
	}

    /**
     * Set minimal throughput
     *
     * @param pMinThroughput the minimal throughput
     */
    public void setMinThroughput(Float pMinThroughput) {
        mMinThroughput = pMinThroughput;
    }

	
	/**
     * Minimal throughput.<br/>
     * Note : In case value has not been set, this value will be at 0
     *
     * @return minimal throughput
     *         0.0 if no value has been set
	 */
    public Float getMinThroughput() {
		// The Float is unboxed and 0.0f reboxed, so callers never get null here.
		// getProtoMinThroughput returns the raw field.
		return mMinThroughput != null ? mMinThroughput : 0.0f;
	}

    /**
     * Set average throughput
     *
     * @param pAverageThroughput the average throughput
     */
    public void setAverageThroughput(Float pAverageThroughput) {
        mAverageThroughput = pAverageThroughput;
    }

	
	/**
	 * Get average throughput<br/>
     * Note : In case value has not been set, this value will be at 0
     *
	 * @return average throughput value<br/>
     *         0.0 if no value has been set
	 */
    public Float getAverageThroughput() {
		return mAverageThroughput != null ? mAverageThroughput : 0.0f;
	}

    /**
     * Set maximal throughput
     *
     * @param pMaxThroughput the maximal throughput
     */
    public void setMaxTroughput(Float pMaxThroughput) {
        mMaxTroughput = pMaxThroughput;
    }

	
	/**
	 * Get maximum throughput<br/>
	 * Note : In case value has not been set, this value will be at 0
	 * 
	 * @return maximum throughput value<br/>
     *         0.0f if no value has been set
	 */
    public Float getMaxTroughput() {
		return mMaxTroughput != null ? mMaxTroughput : 0.0f;
	}
	
    /**
     * Set min rtt value
     *
     * @param pMinRtt the min rtt value
     */
	public void setMinRTT(Long pMinRtt) {
		mMinRTT = pMinRtt;
	}

    /**
     * Get min rtt value.<br/>
     * Note : In case value has not been set, this value will be at 0
     *
     * @return min rtt value
     *               0 if no value has been set
     */
	public Integer getMinRTT() {
		return mMinRTT != null ? mMinRTT.intValue() : 0;
	}
	
    /**
     * Set average rtt value
     *
     * @param pAvgRtt the average rtt value
     */
	public void setAverageRTT(Long pAvgRtt) {
		mAverageRTT = pAvgRtt;
	}

    /**
     * Get average rtt value.<br/>
     * Note : In case value has not been set, this value will be at 0
     *
     * @return average rtt value
     *               0 if no value has been set
     */
	public Integer getAverageRTT() {
		return mAverageRTT != null ? mAverageRTT.intValue() : 0;
	}
	
    /**
     * @return average RTT as int or null
     */
	public Integer getProtoAverageRTT() {
		// With an int branch and a null branch the conditional has type Integer. An unset value
		// therefore yields null instead of a NullPointerException, which separates this from
		// getAverageRTT, where unset reads as 0.
		return mAverageRTT != null ? mAverageRTT.intValue() : null;
	}
	
    /**
     * Set max rtt value
     *
     * @param pMaxRtt the max rtt value
     */
	public void setMaxRTT(Long pMaxRtt) {
		mMaxRTT = pMaxRtt;
	}

    /**
     * Get max rtt value.<br/>
     * Note : In case value has not been set, this value will be at 0
     *
     * @return max rtt value
     *               0 if no value has been set
     */
	public Integer getMaxRTT() {
		return mMaxRTT != null ? mMaxRTT.intValue() : 0;
	}
	
	/**
     * Set the percentile.
     * @param pPercentile the value of percentile
     */
    public void setPercentile(EQPercentile pPercentile) {
        // Replaces the instance created with the object. Passing null makes toString print "null"
        // in the percentile slot.
        mPercentile = pPercentile;
    }

    /**
     * Get Percentile 
     *
     * @return Percentile
     */
	public EQPercentile getPercentile(){
		return mPercentile;
	}
	
    /**
     * Sets server
     * @param pServer the server
     */
    public void setServer(String pServer) {
        mServer = pServer;
    }

    /**
     * Get server
     *
     * @return server
     *         null if no value has been set
     */
	public String getServer(){
		return mServer;
	}
	
    /**
     * Sets protocol
     * @param pProtocol the protocol
     */
    public void setProtocol(Integer pProtocol) {
        mProtocol = pProtocol;
    }

    /**
     * Get protocol
     *
     * @return protocol
     *         null if no value has been set
     */
	public Integer getProtocol(){
		return mProtocol;
	}

    /**
     * Sets size
     * @param pSize the size
     */
    public void setSize(Integer pSize) {
        mSize = pSize;
    }

    /**
     * Get size
     *
     * @return size
     *         0 if no value has been set
     */
	public Integer getSize(){
		return mSize != null ? mSize.intValue() : 0;
	}

	@Override
	public String formatKpi() {
		// The exported KPI line is exactly toString, so any change to toString changes the format
		// produced here.
		return toString();
	}
	
	
	@Override
    public String toString() {
		// Semicolon-separated record of 19 values in fixed order: end id, extended code,
		// terminaison code, direction, volume, min/avg/max throughput, min/avg/max RTT,
		// percentile, server, protocol, size, data transfer, login access, push transfer, first
		// server received. Meaning comes from position, so reordering shifts every later value.
		// The (Object) casts select the format(Object) overload for the String fields. mPercentile
		// bypasses ValueFormatter and is concatenated through its own toString, or as "null".
		return ValueFormatter.format(mEndId) + ";" + ValueFormatter.format(mExtendedCode) + ";"
				+ ValueFormatter.format((Object) mTerminaisonCode) + ";" + ValueFormatter.format(mDirection)
				+ ";" + ValueFormatter.format(mVolume) + ";" + ValueFormatter.format(mMinThroughput)
				+ ";" + ValueFormatter.format(mAverageThroughput) + ";" + ValueFormatter.format (mMaxTroughput)
				+ ";" + ValueFormatter.format (mMinRTT) + ";" + ValueFormatter.format (mAverageRTT)
				+ ";" + ValueFormatter.format (mMaxRTT) + ";" + mPercentile 
				+ ";" + ValueFormatter.format ((Object) mServer) + ";" + ValueFormatter.format (mProtocol)
				+ ";" + ValueFormatter.format (mSize) + ";" + ValueFormatter.format (mDataTransferTime)
				+ ";" + ValueFormatter.format (mLoginAccessTime) + ";" + ValueFormatter.format (mNotificationPushTransferTime)
				+ ";" + ValueFormatter.format (mTimeFirstServerReceived);
    }


	/**
	 * Returns the percentile for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public EQPercentile getProtoPercentile() {
		// Returns the same object as getPercentile, not a copy, so changes made through it alter
		// this part.
		return mPercentile;
	}

	/**
	 * Returns the max RTT for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoMaxRTT() {
		// Unlike getMaxRTT, an unset value stays null here. Set values are narrowed to int with
		// the same wrap above Integer.MAX_VALUE.
		return mMaxRTT != null ? mMaxRTT.intValue() : null;
	}

	/**
	 * Returns the min RTT for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoMinRTT() {
		return mMinRTT != null ? mMinRTT.intValue() : null;
	}

	/**
	 * Returns the AverageThroughput for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Float getProtoAverageThroughput() {
		return mAverageThroughput;
	}

	/**
	 * Returns the MaxTroughput for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Float getProtoMaxTroughput() {
		return mMaxTroughput;
	}

	/**
	 * Returns the MinThroughput for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Float getProtoMinThroughput() {
		return mMinThroughput;
	}

	/**
	 * Returns the Volume for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoVolume() {
		// Null when unset, while getVolume reports 0. Set values go through the same int
		// narrowing.
		return mVolume != null ? mVolume.intValue() : null;
	}

	/**
	 * Returns the EndId for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoEndId() {
		return mEndId;
	}

	/**
	 * Returns the ExtendedCode for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoExtendedCode() {
		return mExtendedCode;
	}

	/**
	 * Returns the TerminaisonCode for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public String getProtoTerminaisonCode() {
		return mTerminaisonCode;
	}

	/**
	 * Returns the Direction for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoDirection() {
		return mDirection;
	}

	/**
	 * Returns the DataTransferTime for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoDataTransferTime() {
		// Keeps null for an unset time, where getDataTransferTime would report 0.
		return mDataTransferTime != null ? mDataTransferTime.intValue() : null;
	}

	/**
	 * Returns the LoginAccessTime for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoLoginAccessTime() {
		return mLoginAccessTime != null ? mLoginAccessTime.intValue() : null;
	}

	/**
	 * Returns the NotificationPushTransferTime for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoNotificationPushTransferTime()  {
		return mNotificationPushTransferTime != null ? mNotificationPushTransferTime.intValue() : null;
	}

	/**
	 * Returns the TimeFirstServerReceived for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoTimeFirstServerReceived() {
		return mTimeFirstServerReceived != null ? mTimeFirstServerReceived.intValue() : null;
	}

	/**
	 * Returns the Server for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public String getProtoServer() {
		return mServer;
	}

	/**
	 * Returns the Protocol for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoProtocol() {
		return mProtocol;
	}

	/**
	 * Returns the Size for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Integer getProtoSize() {
		return mSize;
	}

	/**
	 * Returns the SessionTime for the protobuffers message.
	 * @return Returns the object for the protobuffers message
	 */
	public Long getProtoSessionTime() {
		// The only time value handed out as a Long without narrowing to int.
		return mSessionTime;
	}
}
