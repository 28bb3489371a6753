/*
 * Stores one ISHO result as an isho_kpi row whose values live in a referenced isho_kpipart row,
 * which each constructor creates empty. It reports no duration, and its formatted text comes
 * entirely from that part.
 */
package com.v3d.equalcore.internal.kpi.base;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.v3d.equalcore.external.EQService;
import com.v3d.equalcore.external.EQServiceMode;
import com.v3d.equalcore.external.manager.result.data.full.EQIshoData;
import com.v3d.equalcore.internal.kpi.EQKpiBaseFull;
import com.v3d.equalcore.internal.kpi.enums.EQPriorirtyAggregate;
import com.v3d.equalcore.internal.kpi.part.EQIshoKpiPart;

@DatabaseTable(tableName = "isho_kpi")
public class EQIshoKpi extends EQKpiBaseFull implements EQIshoData{

    private static final long serialVersionUID = 1L;

    /**
     * Id of table
     */
    @DatabaseField(columnName = "isho_id", generatedId = true)
    private int mId;

    /**
     * Main ISHO specific part
     */
    @DatabaseField(columnName = "isho_kpipart", foreign = true , foreignAutoCreate = true, foreignAutoRefresh = true, columnDefinition = "integer references isho_kpipart (isho_part_id) on delete cascade", canBeNull = false)
    private EQIshoKpiPart mIshoKpiPart;

    /**
     * Constructor
     */
    public EQIshoKpi(EQServiceMode pServiceMode){
        // This KPI is aggregated with BEARER priority only, while the other services in this
        // package use BEARER_AND_WIFI.
        super(EQService.ISHO, pServiceMode, EQPriorirtyAggregate.BEARER);
        mIshoKpiPart = new EQIshoKpiPart();
    }

    /**
     * used by ORM !!
     */
    @Deprecated
    public EQIshoKpi() {
        // ORMLite builds loaded rows through this constructor, and foreignAutoRefresh loads the
        // stored part over the placeholder.
        mIshoKpiPart = new EQIshoKpiPart();
    }

    @Override
    public long getDuration() {
        // Always returns 0, since no duration is kept for this service.
        return 0L;
    }

    @Override
    public String getFormattedKpi() {
        return getIshoKpiPart().formatKpi();
    }

    @Override
    public int getId() {
        return mId;
    }

    public EQIshoKpiPart getIshoKpiPart(){
        return mIshoKpiPart;
    }
}
