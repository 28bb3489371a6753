/*
 * Stores one voice call measurement as an ORMLite row of voice_kpi and answers the EQVoiceData
 * getters from the voice part that it owns. Session time, and therefore duration, depends on the
 * call direction: outgoing calls use the outgoing session time and all other calls use the
 * incoming one. The extra GPS and radio flags exist only in memory, because they carry no
 * DatabaseField annotation.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQVoiceData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQVoiceKpiPart;

/**
 * Voice KPI Definition
 *
 */
@DatabaseTable(tableName="voice_kpi")
public class EQVoiceKpi extends EQKpiBaseFull implements EQVoiceData
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * !!! DO NOT CHANGE THOSE ATTRIBUTES, SQLITE DATABASE IS LINKED TO THEIR NAME
	 */	
	@DatabaseField(columnName = "voice_id", generatedId = true) 
    private int mId;
	
	/**
	 * Foreign key to the voice part. The part is inserted with this KPI and refreshed when this
	 * KPI is read, and this row is deleted in cascade when the part row is deleted.
	 */
	@DatabaseField(columnName="voice_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references voice_kpipart (voice_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	private EQVoiceKpiPart mVoiceKpiPart = new EQVoiceKpiPart();

	/**
	 * These flags are not persisted. Both start false and change only through the setters at the
	 * end of the class.
	 */
	private boolean mExtraGpsCollected = false, mExtraRadioCollected = false;
	
	@Deprecated
	public EQVoiceKpi()
	{
		super();
	}
	
	/**
	 * base constructor
	 * 
	 * @param pMode the service mode
	 */
	public EQVoiceKpi(EQServiceMode pMode)
	{
		// Tags the measurement as VOICE, with BEARER alone as its aggregation priority.
		super(EQService.VOICE, pMode, EQPriorirtyAggregate.BEARER);
	}

	/**
	 * @return the voice KPI part
	 */
	public EQVoiceKpiPart getVoiceKpiPart() 
	{
		return mVoiceKpiPart;
	}

	@Override
	public String getFormattedKpi() 
	{
		final String lFormattedKpi;
		lFormattedKpi = getVoiceKpiPart().formatKpi();
		return lFormattedKpi;
	}
	
	@Override
	public long getDuration() 
	{
		// Duration follows the direction-dependent session time chosen below.
		return getSessionTime();
	}

	@Override
	public int getId() 
	{
		return mId;
	}

	@Override
	public int getCallDirection() 
	{
		return getVoiceKpiPart().getDirection();
	}

	@Override
	public String getDetail()
	{
		// Returns the part's termination code text, which is separate from the numeric end id
		// returned by getTerminationCode.
		return getVoiceKpiPart().getTerminaisonCode();
	}

	@Override
	public String getRemotePnum() 
	{
		return getVoiceKpiPart().getPhoneNumber();
	}

	@Override
	public long getSessionTime() 
	{
		// The direction is unboxed, so it must be set. A direction of 1, or any value other than
		// 2, falls through to the incoming session time.
		long mSessionTime;
		// direction 2 is an outgoing call
		if(getVoiceKpiPart().getDirection().intValue() == 2)
		{
			mSessionTime = getVoiceKpiPart().getOutSessionTime();
		}
		else
		{
			mSessionTime = getVoiceKpiPart().getInSessionTime();
		}
		
		return mSessionTime;
	}

	@Override
	public long getSetupTime() 
	{
		// Setup time is always taken from the outgoing setup time, whatever the call direction.
		return getVoiceKpiPart().getOutSetupTime();
	}

	@Override
	public long getSpeechTime() 
	{
		// Speech time is the part's aggregated connected time.
		return getVoiceKpiPart().getConnectedTimeAgg();
	}
	
	/**
	 * @return the terminaison code end
	 */
	@Override
	public int getTerminationCode()
	{
		return getVoiceKpiPart().getEndId();
	}
	
	public boolean isExtraGpsCollected() {
		return mExtraGpsCollected;
	}
	
	public boolean isExtraRadioCollected() {
		return mExtraRadioCollected;
	}
	
	public void setExtraGpsCollected(boolean pValue) {
		mExtraGpsCollected = pValue;
	}
	
	public void setExtraRadioCollected(boolean pValue) {
		mExtraRadioCollected = pValue;
	}
}
