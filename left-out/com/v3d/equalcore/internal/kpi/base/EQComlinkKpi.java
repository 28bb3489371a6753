/*
 * Holds a message as a KPI that can be stored, passed through a Parcel and read through EQMessage.
 * All message data lives in an EQComlinkKpiPart stored as a cascaded foreign row. A KPI is built
 * from a service mode with an empty part, copied from another KPI, or filled from an EQMessage;
 * clone uses the copy path. The read status is kept as an int, and getStatus maps it back to an
 * EQMessageStatus. Parceling goes through BeaconsContract, whose CREATOR this class exposes.
 */
package com.v3d.equalcore.internal.kpi.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.message.EQMessageStatus;
import com.v3d.equalcore.external.manager.message.EQMessage;
import com.v3d.equalcore.external.manager.message.BeaconsContract;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.part.EQComlinkKpiPart;

import java.util.Date;

/**
 * Comlink KPI
 *
 */
@DatabaseTable(tableName = "comlink_kpi")
public class EQComlinkKpi extends EQKpiBase implements Parcelable, EQMessage, Cloneable{
	//VARIABLE
	/**
	 * UID serial
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The Parcelable Creator for this class
	 */
	public static final Creator<BeaconsContract> CREATOR = BeaconsContract.CREATOR;
	/**
	 * Unique ID
	 */
	@DatabaseField(columnName = "comlink_id", generatedId = true)
	private int mId;

	/**
	 * Comlink KPI part
	 */
	@DatabaseField(columnName = "comlink_kpipart", canBeNull = false, foreign = true,
	foreignAutoCreate = true, foreignAutoRefresh = true, 
	columnDefinition = "integer references comlink_kpipart (comlink_part_id) on delete cascade")	
	private EQComlinkKpiPart mComlinkKpiPart;
	
	/**
	 * Constructor
	 * forbid the usage of this constructor
	 */
	@Deprecated
	public EQComlinkKpi(){};
	
	/**
	 * Constructor
	 */
	public EQComlinkKpi(EQServiceMode mode) {
		super(EQService.COMLINK, mode);
		mComlinkKpiPart = new EQComlinkKpiPart();
	}

	/**
	 * Copy constructor
	 */
	public EQComlinkKpi(EQComlinkKpi source) {
		// Copies the base fields, then the id so the copy points at the same row.
		super(source);
		mId = source.mId;
		// Copies the part with its own copy constructor, so the clone never shares a part with the
		// source.
		mComlinkKpiPart = new EQComlinkKpiPart(source.mComlinkKpiPart); 
	}
	@Override
	public String formatKpi() {
		// Replaces the base record with the short toString form; getFormattedKpi returns null
		// because there is nothing to add.
		return toString();
}

	@Override
	public long getDuration() {
		return 0;
	}

	/**
	 * Getter
	 * 
	 * @return EQComlinkKpiPart
	 */
	public EQComlinkKpiPart getComlinkKpiPart() {
		return mComlinkKpiPart;
	}
	/**
	 * Setter
	 * 
	 * @param comlinkKpiPart
	 */
	public void setComlinkKpiPart(EQComlinkKpiPart comlinkKpiPart) {
		mComlinkKpiPart = comlinkKpiPart;
	}

	@Override
	public String getFormattedKpi() {		
			return null;
	}

	@Override
	public int getId() { 
		return mId;
	}
	
	
	@Override
	public int describeContents() {
		// Returns 0 because no file descriptors are written to the parcel.
		return 0;
	}
	
	/**
	 * Constructor
	 * Based on a EQMessage
	 * 
	 * @param message
	 */
	public EQComlinkKpi(EQMessage message) {
		// Each EQMessage field is copied into a new part one by one.
		mComlinkKpiPart = new EQComlinkKpiPart();
		mComlinkKpiPart.setMessageID(message.getId());
		mComlinkKpiPart.setTitle(message.getTitle());
		mComlinkKpiPart.setContent(message.getContent());
		mComlinkKpiPart.setReceptionDate(message.getStartDate());
		mComlinkKpiPart.setExpirationDate(message.getEndDate());
		if(message.getStatus() == null){
			// -1 marks a message without status
			mComlinkKpiPart.setReadStatus(-1);
		}
		else{
			// Stores the status ordinal; getStatus decodes only the values 0 to 3.
			mComlinkKpiPart.setReadStatus(message.getStatus().ordinal());
		}
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Wraps this KPI in a BeaconsContract, which writes the data. Reading back through CREATOR
		// therefore yields a BeaconsContract.
		new BeaconsContract(this).writeToParcel(out, flags);
	}

	@Override
	public int getMessageId() {
		return mComlinkKpiPart.getMessageID();
	}

	@Override
	public String getTitle() {
		return mComlinkKpiPart.getTitle();
	}

	@Override
	public String getContent() {
		return mComlinkKpiPart.getContent();
	}

	@Override
	public Date getStartDate() {
		return mComlinkKpiPart.getReceptionDate();
	}

	@Override
	public Date getEndDate() {
		return mComlinkKpiPart.getExpirationDate();
	}

	@Override
	public EQMessageStatus getStatus() {
		// Any value outside 0 to 3, including -1, returns null.
		switch(mComlinkKpiPart.getReadStatus()){
			case 0 :
				return EQMessageStatus.MESSAGE_NEW_STATUS;
			case 1 :
				return EQMessageStatus.MESSAGE_NOT_READ_STATUS;
			case 2 :
				return EQMessageStatus.MESSAGE_READ_STATUS;
			case 3 :
				return EQMessageStatus.MESSAGE_DELETED_STATUS;
			default:
				return null;
		}
	}

	@Override
	public EQComlinkKpi clone(){
		// Builds the clone with the copy constructor instead of super.clone, which gives a deep
		// copy of the part.
		return new EQComlinkKpi(this);
	}

	@Override
	public String toString(){
		// Writes six fields. The session id is divided by 1000 in integer arithmetic, so 1500999
		// becomes 1500.
		return
				(getSessionId() / 1000L)+";"+
						getKpiVersion()+";"+
						getServiceName()+";"+
						getTimezone()+";"+
						getComlinkKpiPart().getReceiptType()+";"+
						getComlinkKpiPart().getMessageID();
	}
}
