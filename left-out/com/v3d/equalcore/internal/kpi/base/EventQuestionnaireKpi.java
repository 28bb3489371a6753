/*
 * Persists one questionnaire event as an ORMLite row of event_questionnaire_kpi and formats it
 * from the single part that it owns. The part field is public and is formatted directly rather
 * than through its getter. No timing is kept, so the duration is always 0.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBase;
import com.v3d.equalcore.internal.kpi.part.EventQuestionnaireKpiPart;

@DatabaseTable(tableName="event_questionnaire_kpi")
public class EventQuestionnaireKpi extends EQKpiBase
{
	private static final String SERVICE_NAME = "SURVEY_SERVICE";
	private static final long serialVersionUID = 1L;
	/**
	 * !!! DO NOT CHANGE THOSE ATTRIBUTES, SQLITE DATABASE IS LINKED TO THEIR NAME
	 */
	@DatabaseField(columnName = "event_questionnaire_id", generatedId = true)
	private int mId;

	/**
	 * Foreign key to the questionnaire part. The part is inserted with this KPI and refreshed on
	 * reads, and this row is deleted in cascade with the part row.
	 */
	@DatabaseField(columnName="event_questionnaire_kpipart", foreign=true, foreignAutoCreate=true, columnDefinition="integer references event_questionnaire_kpipart (event_questionnaire_part_id) on delete cascade", foreignAutoRefresh = true, canBeNull = false)
	public EventQuestionnaireKpiPart mEventQuestionnaireKpiPart = new EventQuestionnaireKpiPart();

	@Deprecated
	public EventQuestionnaireKpi()
	{
		super();
	}


	/**
	 * Registers the event under EVENT_QUESTIONNAIRE, passing only the mode to the base class.
	 */
	public EventQuestionnaireKpi(EQServiceMode pMode)
	{
		super(EQService.EVENT_QUESTIONNAIRE, pMode);
	}


	/**
	 * @return the EventQuestionnaire KPI part
	 */
	public EventQuestionnaireKpiPart getEventQuestionnaireKpiPart() 
	{
		return mEventQuestionnaireKpiPart;
	}

	@Override
	public String getFormattedKpi()
	{
		final String lFormattedKpi;
		lFormattedKpi = mEventQuestionnaireKpiPart.formatKpi();
		return lFormattedKpi;
	}

	@Override
	public int getId() 
	{
		return mId;
	}

	@Override
	public long getDuration()
	{
		return 0;
	}
}
