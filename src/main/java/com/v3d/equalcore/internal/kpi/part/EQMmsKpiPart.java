/*
 * Holds the measured results of one MMS transfer as an ORMLite row in table mms_kpipart, as a
 * KpiPart. Each measured value is a nullable boxed field, so a value that was never set stays
 * separate from zero. Two getter families read the same fields: most plain getters return 0 (or a
 * fixed string for the phone number) when a field is unset, while the getProto* getters pass null
 * through. formatKpi delegates to toString, which writes a fixed-order record separated by
 * semicolons through ValueFormatter.
 */
package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Part used by the MMS bearer
 */
@DatabaseTable(tableName = EQMmsKpiPart.TABLE_NAME)
public class EQMmsKpiPart extends KpiPart {

	/**
	 * Column name of the generated key; the mId annotation below refers to it, so renaming it
	 * changes the schema.
	 */
	public static final String FIELD_ID = "mms_part_id";
	
	/**
	 * Table name
	 */
	public static final String TABLE_NAME = "mms_kpipart";
	
	/**
	 * Values meant for mDirection; setDirection stores any Integer, and getDirection returns 0
	 * when unset, which matches neither constant.
	 */
	public static final int DIRECTION_INCOMING 	= 1;
	public static final int DIRECTION_OUTGOING 	= 2;
	
	/**
	 * Values meant for mEndId; getEndId has no default and returns null when no end id was set.
	 */
	public static final int END_ID_SUCCESS 		= 1;
	public static final int END_ID_CAF 			= 2;
	public static final int END_ID_DROP 		= 3;
	public static final int END_ID_TIMEOUT 		= 4;
	public static final int END_ID_CANCEL 		= 5;
	
	private static final long serialVersionUID = 1L;

	/**
	 * ORMLite assigns this key on insert; until then it holds the int default 0.
	 */
	@DatabaseField(generatedId=true, columnName = FIELD_ID)
	private int mId;
	
	@DatabaseField(columnName = "mms_end_id")
	private Integer mEndId			= null;
	
	@DatabaseField(columnName = "mms_extended_code")
	private Integer mExtendedCode	= null;
	
	@DatabaseField(columnName = "mms_terminaison_code")
	private String mTerminaisonCode	= null;
	
	@DatabaseField(columnName = "mms_direction")
	private Integer mDirection		= null;
	
	/**
	 * Session time is the only time field both getters return as Long; the others are narrowed to
	 * Integer.
	 */
	@DatabaseField(columnName = "mms_session_time")
	private Long mSessionTime 		= null;
	
	/**
	 * Time fields are Long, but most getters narrow them with intValue(), which keeps only the low
	 * 32 bits: 3000000000L is returned as -1294967296.
	 */
	@DatabaseField(columnName = "mms_pdp_setup_time")
	private Long mPDPSetupTime 		= null;
	
	@DatabaseField(columnName = "mms_transfer_time")
	private Long mTransfertTime 		= null;
	
	@DatabaseField(columnName = "mms_network_time")
	private Long mNetworkTime 		= null;
	
	@DatabaseField(columnName = "mms_delivery_time")
	private Long mDeliveryTime 		= null;
	
	@DatabaseField(columnName = "mms_notification_time")
	private Long mNotificationTime 	= null;
	
	@DatabaseField(columnName = "mms_e2e_time")
	private Long mE2ETime 			= null;
	
	@DatabaseField(columnName = "mms_pdp_release_time")
	private Long mPDPReleaseTime = null;
	
	@DatabaseField(columnName = "mms_content_length")
	private Integer mContentLength 	= null;
	
	@DatabaseField(columnName = "mms_network_retry")
	private Integer mNetworkRetry 	= null;
	
	@DatabaseField(columnName = "mms_device_retry")
	private Integer mDeviceRetry 	= null;
	
	@DatabaseField(columnName = "mms_phone_number")
	private String mPhoneNumber 	= null;
	
	/**
	 * Kept in step with mPhoneNumber by setPhoneNumber; no setter writes it alone.
	 */
	@DatabaseField(columnName = "mms_phone_number_length")
	private Integer mPhoneNumberLength = null;
	
	/**
	 * ORMLite needs this constructor; every measured field starts as null.
	 */
	public EQMmsKpiPart(){}

	/**
	 * The 0 default hides the unset case; callers that must tell them apart use
	 * getProtoContentLength.
	 */
	public Integer getContentLength() {
		return (mContentLength != null) ? mContentLength : 0;
	}

	public Integer getDeliveryTime() {
		return (mDeliveryTime != null) ? mDeliveryTime.intValue() : 0;
	}

	public Integer getDeviceRetry() {
		return (mDeviceRetry != null) ? mDeviceRetry : 0;
	}

	public Integer getDirection() {
		return (mDirection != null) ? mDirection : 0;
	}

	public Integer getE2ETime() {
		return (mE2ETime != null) ? mE2ETime.intValue() : 0;
	}

	/**
	 * Unlike most plain getters this can return null, so unboxing the result to int throws
	 * NullPointerException when unset.
	 */
	public Integer getEndId() {
		return mEndId;
	}

	public Integer getExtendedCode() {
		return mExtendedCode;
	}

	@Override
	public int getId() {		
		return mId;
	}

	public Integer getNetworkRetry() {
		return (mNetworkRetry != null) ? mNetworkRetry : 0;
	}

	public Integer getNetworkTime() {
		return (mNetworkTime != null) ? mNetworkTime.intValue() : 0;
	}

	public Integer getNotificationTime() {
		return (mNotificationTime != null) ? mNotificationTime.intValue() : 0;
	}

	public Integer getPDPReleaseTime() {
		return (mPDPReleaseTime != null) ? mPDPReleaseTime.intValue() : 0;
	}

	public Integer getPDPSetupTime() {
		return (mPDPSetupTime != null) ? mPDPSetupTime.intValue() : 0;
	}

	/**
	 * When unset this returns the two-character string made of a backslash and N, never null.
	 */
	public String getPhoneNumber() {
		return (mPhoneNumber != null) ? mPhoneNumber : "\\N";
	}

	public Integer getPhoneNumberLength() {
		return (mPhoneNumberLength != null) ? mPhoneNumberLength : 0;
	}

	/**
	 * The getProto* getters return null for unset fields instead of a default.
	 */
	public Integer getProtoContentLength() {
		return mContentLength;
	}

	/**
	 * Narrows to Integer like getDeliveryTime but keeps null when unset.
	 */
	public Integer getProtoDeliveryTime() {
		return (mDeliveryTime != null) ? mDeliveryTime.intValue() : null;
	}

	public Integer getProtoDeviceRetry() {
		return mDeviceRetry;
	}

	public Integer getProtoDirection() {
		return mDirection;
	}

	public Integer getProtoE2ETime() {
		return (mE2ETime != null) ? mE2ETime.intValue() : null;
	}

	public Integer getProtoEndId() {
		return mEndId;
	}

	public Integer getProtoExtendedCode() {
		return mExtendedCode;
	}

	public Integer getProtoNetworkRetry() {
		return mNetworkRetry;
	}

	public Integer getProtoNetworkTime() {
		return (mNetworkTime != null) ? mNetworkTime.intValue() : null;
	}

	public Integer getProtoNotificationTime() {
		return (mNotificationTime != null) ? mNotificationTime.intValue() : null;
	}

	public Integer getProtoPDPReleaseTime() {
		return (mPDPReleaseTime != null) ? mPDPReleaseTime.intValue() : null;
	}

	public Integer getProtoPDPSetupTime() {
		return (mPDPSetupTime != null) ? mPDPSetupTime.intValue() : null;
	}

	public String getProtoPhoneNumber() {
		return mPhoneNumber;
	}

	public Integer getProtoPhoneNumberLength() {
		return mPhoneNumberLength;
	}

	/**
	 * Returns the stored Long without narrowing, unlike the other time getters.
	 */
	public Long getProtoSessionTime() {
		return mSessionTime;
	}

	public String getProtoTerminaisonCode() {
		return mTerminaisonCode;
	}

	public Integer getProtoTransfertTime() {
		return (mTransfertTime != null) ? mTransfertTime.intValue() : null;
	}

	public Long getSessionTime() {
		return (mSessionTime != null) ? mSessionTime : 0L;
	}

	public String getTerminaisonCode() {
		return mTerminaisonCode;
	}

	/**
	 * Reads mTransfertTime, which setTransferTime writes.
	 */
	public Integer getTransferTime() {
		return (mTransfertTime != null) ? mTransfertTime.intValue() : 0;
	}

	public void setContentLength(Integer contentLength) {
		this.mContentLength = contentLength;
	}

	public void setDeliveryTime(Long deliveryTime) {
		this.mDeliveryTime = deliveryTime;
	}

	public void setDeviceRetry(Integer deviceRetry) {
		this.mDeviceRetry = deviceRetry;
	}

	public void setDirection(Integer direction) {
		this.mDirection = direction;
	}

	public void setE2ETime(Long e2eTime) {
		this.mE2ETime = e2eTime;
	}

	public void setEndId(Integer pEndId) {
		mEndId = pEndId;
	}

	public void setExtendedCode(Integer extendedCode) {
		this.mExtendedCode = extendedCode;
	}

	public void setNetworkRetry(Integer networkRetry) {
		this.mNetworkRetry = networkRetry;
	}

	public void setNetworkTime(Long networkTime) {
		this.mNetworkTime = networkTime;
	}

	public void setNotificationTime(Long notificationTime) {
		this.mNotificationTime = notificationTime;
	}

	public void setPDPReleaseTime(Long pdpReleaseTime) {
		this.mPDPReleaseTime = pdpReleaseTime;
	}

	public void setPDPSetupTime(Long pdpSetupTime) {
		this.mPDPSetupTime = pdpSetupTime;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.mPhoneNumber = phoneNumber;
		// The length comes from the argument, so a null argument throws here after mPhoneNumber is
		// already set to null, leaving the old length in place.
		this.mPhoneNumberLength = phoneNumber.length();
	}

	public void setSessionTime(Long sessionTime) {
		this.mSessionTime = sessionTime;
	}

	public void setTerminaisonCode(String terminaisonCode) {
		this.mTerminaisonCode = terminaisonCode;
	}

	public void setTransferTime(Long transfertTime) {
		this.mTransfertTime = transfertTime;
	}

	/**
	 * Writes the same field as setExtendedCode.
	 */
	public void setpExtendedCode(Integer pExtendedCode) {
	    mExtendedCode = pExtendedCode;
	}

	@Override
	public String formatKpi() {
		// The formatted KPI and toString give the same text.
		return toString();
	}

	@Override
    public String toString() {
        // The record holds 16 values and 15 separators with no trailing separator; mSessionTime is
        // not written, and the order differs from field declaration order.
        StringBuilder strBuilder = new StringBuilder();

        strBuilder.append(ValueFormatter.format(mEndId));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mExtendedCode));
        strBuilder.append(";");
        // The cast makes the compiler choose a format overload taking Object for this String
        // field.
        strBuilder.append(ValueFormatter.format((Object) mTerminaisonCode));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mDirection));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mContentLength));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mNetworkRetry));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mDeviceRetry));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format((Object) mPhoneNumber));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mPhoneNumberLength));
        strBuilder.append(";");
        // The raw fields are passed, not the getters, so unset values reach ValueFormatter as null
        // rather than 0, and the Long values are not narrowed.
        strBuilder.append(ValueFormatter.format(mPDPSetupTime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mTransfertTime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mNetworkTime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mDeliveryTime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mNotificationTime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mE2ETime));
        strBuilder.append(";");
        strBuilder.append(ValueFormatter.format(mPDPReleaseTime));

        return strBuilder.toString();
    }
}
