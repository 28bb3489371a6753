/*
 * Persists a questionnaire event's end identifier as an ORMLite-backed KPI part with a
 * database-generated row id; formatKpi and toString both render only that identifier through
 * ValueFormatter.
 */
package com.v3d.equalcore.internal.kpi.part;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.internal.utils.ValueFormatter;

/**
 * Event for questionnaire
 */
@DatabaseTable(tableName = EventQuestionnaireKpiPart.TABLE_NAME)
public class EventQuestionnaireKpiPart extends KpiPart {

    public final static String TABLE_NAME = "event_questionnaire_kpipart";
    private static final long serialVersionUID = 1L;
    /* Constants */
    public static final int END_ID_SUCCES = 1;
    /**
     * End codes are not contiguous: success is 1, failure 2, timeout 4, cancel 5, with no 3.
     */
    public static final int END_ID_FAILURE = 2;
    public static final int END_ID_TIMEOUT = 4;
    public static final int END_ID_CANCEL = 5;
    public static final String FIELD_ID = "event_questionnaire_part_id";

    /**
     * End identifier
     */
    @DatabaseField(columnName = "event_questionnaire_end_id")
    private Integer mEndId = null;

    /**
     * The database fills this in on insert, so an unsaved instance reports 0.
     */
    @DatabaseField(columnName = FIELD_ID, generatedId = true)
    private int mId;

    // /////////////////////////////////////////
    // ///////// Methods
    // /////////////////////////////////////////

    public Integer getProtoEndId() {
        // Null means no end identifier was set; no default is substituted.
        return mEndId;
    }

    public void setEndId(Integer endId) {
        mEndId = endId;
    }

    @Override
    public String formatKpi() {
        return this.toString();
    }

    @Override
    public int getId() {
        return mId;
    }

    @Override
    public String toString() {
        // String.valueOf keeps the result non-null, giving "null" if ValueFormatter.format returns
        // null.
        return String.valueOf(ValueFormatter.format(mEndId));
    }

}
