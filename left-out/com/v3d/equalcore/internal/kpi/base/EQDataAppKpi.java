/*
 * Records one data-app measurement as a row of the data_app_kpi table, keeping the measured values
 * in a separate part row that this row references. Duration and the formatted text are both read
 * from that part, and each constructor creates an empty part, so neither getter finds it unset.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQDataAppKpiPart;

@DatabaseTable(tableName = "data_app_kpi")
public class EQDataAppKpi extends EQKpiBaseFull {


    private static final long serialVersionUID = 1L;

    /**
     * Id of table
     */
    @DatabaseField(columnName = "data_app_id", generatedId = true)
    private int mId;

    /**
     * Main data app specific part
     */
    @DatabaseField(columnName = "data_app_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references data_app_kpipart (data_app_part_id) on delete cascade", canBeNull = false)
    public EQDataAppKpiPart mDataAppKpiPart;

    /**
     * Constructor
     */
    public EQDataAppKpi(EQServiceMode pServiceMode){
        super(EQService.DATA_APP, pServiceMode, EQPriorirtyAggregate.BEARER_AND_WIFI);
        // The part starts empty, and because of foreignAutoCreate, ORMLite inserts it when this
        // KPI row is created if the part has no id yet.
        mDataAppKpiPart = new EQDataAppKpiPart();
    }

    /**
     * used by ORM !!
     */
    @Deprecated
    public EQDataAppKpi() {
        // ORMLite builds loaded rows through this no-argument constructor, and foreignAutoRefresh
        // then loads the stored part in place of this empty placeholder.
        mDataAppKpiPart = new EQDataAppKpiPart();
    }

    public EQDataAppKpiPart getDataAppKpiPart (){
        return mDataAppKpiPart;
    }

    @Override
    public long getDuration() {
        // Duration is the running time kept in the data-app part. The base class does not compute
        // it from timestamps.
        return getDataAppKpiPart().getRunningTime().intValue();
    }

    @Override
    public String getFormattedKpi() {
        return getDataAppKpiPart().formatKpi();
    }

    @Override
    public int getId() {
        return mId;
    }
}
